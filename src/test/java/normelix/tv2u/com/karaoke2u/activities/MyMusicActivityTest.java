/*
 * Follows one user playlist through its whole life on MyMusicActivity. First the two fixed entries
 * must start a list screen with type "favourite" and type "recent". Then a playlist is created
 * through the name dialog, given a song through UserplaylistActivity's picker, renamed and
 * deleted. After each step the test waits for the RecyclerView to show the server's new state.
 * save fills and submits whatever dialog was shown last, and count returns -1 until an adapter is
 * set, so a list that has not loaded can be told apart from an empty one.
 */
package normelix.tv2u.com.karaoke2u.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import normelix.tv2u.com.karaoke2u.AppRun;
import normelix.tv2u.com.karaoke2u.R;
import normelix.tv2u.com.karaoke2u.child_activities.MyMusicMobActivity;
import normelix.tv2u.com.karaoke2u.child_activities.UserplaylistMobActivity;

@RunWith(RobolectricTestRunner.class)
public class MyMusicActivityTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void aPlaylistIsCreatedGetsASongIsRenamedAndDeleted() throws Exception {
        AppRun.signIn("max@example.com", "secret1");
        // The Mob screen is cast to MyMusicActivity, so it must be one or the cast throws
        // ClassCastException.
        MyMusicActivity myMusic = (MyMusicActivity) AppRun.launch(new Intent(app, MyMusicMobActivity.class)).get();
        RecyclerView lists = myMusic.findViewById(R.id.recyclerView);
        // A new user has no playlists. count must return 0, not -1, so the adapter is loaded and
        // empty.
        assertTrue(AppRun.runUntil(() -> count(lists) == 0, 15000));
        // its "My favourite" and "Recently played" entries, tapped where their words show
        MePage.dropStartedScreens();
        // Each entry's tap must start a screen whose "type" extra names the list it shows.
        AppRun.tap(myMusic.findViewById(R.id.favourite));
        assertEquals("favourite", AppRun.nextStartedActivity(3000).getStringExtra("type"));
        AppRun.tap(myMusic.findViewById(R.id.songname));
        assertEquals("recent", AppRun.nextStartedActivity(3000).getStringExtra("type"));

        // Opens the name dialog that save then fills in.
        myMusic.findViewById(R.id.addnew).performClick();
        save("Road trip");
        // Rows can be null until laid out, so the row is checked before its name is read.
        assertTrue("the new playlist is not listed", AppRun.runUntil(() -> count(lists) == 1 && AppRun.row(lists, 0) != null
                && "Road trip".equals(((TextView) AppRun.row(lists, 0).findViewById(R.id.item_name)).getText().toString()), 15000));

        // any song's "Add to playlist" -> the picker -> tap the playlist
        UserplaylistActivity picker = (UserplaylistActivity) AppRun.launch(new Intent(app, UserplaylistMobActivity.class)
                .putExtra("songID", "701").putExtra("type", "song")).get();
        RecyclerView choices = picker.findViewById(R.id.recyclerView);
        // The picker lists the user's playlists, and only the one just made should be there.
        assertTrue(AppRun.runUntil(() -> count(choices) == 1, 15000));
        AppRun.row(choices, 0).findViewById(R.id.layoutMain).performClick();
        // The picker finishing after the tap is taken as the sign that the song was added.
        assertTrue("the picker did not add the song", AppRun.runUntil(picker::isFinishing, 15000));

        // The open screen is refreshed through userPlaylist() before the song count is checked.
        myMusic.userPlaylist();
        // The text must start with "1 ", so a count of 10 or 11 does not match.
        assertTrue("the playlist does not hold the song", AppRun.runUntil(() -> AppRun.row(lists, 0) != null
                && ((TextView) AppRun.row(lists, 0).findViewById(R.id.songsnmints)).getText().toString().startsWith("1 "), 15000));
        AppRun.row(lists, 0).findViewById(R.id.edit).performClick();
        save("Evening");
        assertTrue("the playlist was not renamed", AppRun.runUntil(() -> AppRun.row(lists, 0) != null
                && "Evening".equals(((TextView) AppRun.row(lists, 0).findViewById(R.id.item_name)).getText().toString()), 15000));

        AppRun.row(lists, 0).findViewById(R.id.cross).performClick();
        // The delete tap shows a confirmation dialog, and contact_button confirms it.
        ShadowDialog.getLatestDialog().findViewById(R.id.contact_button).performClick();
        assertTrue("the playlist was not deleted", AppRun.runUntil(() -> count(lists) == 0, 15000));
    }

    /**
     * Needs the latest dialog to have the name and save views, as both the create and the rename
     * dialogs do.
     */
    private static void save(String name) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.name)).setText(name);
        dialog.findViewById(R.id.save).performClick();
    }

    /**
     * Returns -1 while no adapter is set, otherwise the adapter's item count.
     */
    private static int count(RecyclerView list) {
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }
}
