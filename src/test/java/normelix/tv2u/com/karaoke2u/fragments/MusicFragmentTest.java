/*
 * Hosts the music tab in a bare FragmentActivity and follows one user path through it: the
 * favourite and my-music links, the genre section's heading, a genre screen, and an album's song
 * list. Each tap is checked through the intent it starts; because Robolectric only records started
 * intents, the test launches the genre and album screens itself from those intents and waits for
 * their lists to fill.
 */
package normelix.tv2u.com.karaoke2u.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import normelix.tv2u.com.karaoke2u.AppRun;
import normelix.tv2u.com.karaoke2u.R;
import normelix.tv2u.com.karaoke2u.activities.FavouriteMusicActivity;
import normelix.tv2u.com.karaoke2u.activities.MusicGenreActivity;
import normelix.tv2u.com.karaoke2u.adapters.SectionedRecyclerAdapter;
import normelix.tv2u.com.karaoke2u.child_activities.FavouriteMusicMobActivity;
import normelix.tv2u.com.karaoke2u.child_activities.MusicGenreMobActivity;
import normelix.tv2u.com.karaoke2u.child_activities.MyMusicMobActivity;

@RunWith(RobolectricTestRunner.class)
public class MusicFragmentTest {

    @Test
    public void musicTabLeadsThroughGenresToAnAlbumsSongs() throws Exception {
        AppRun.signIn("mia@example.com", "secret1");
        // A plain FragmentActivity is enough as a host; commitNow adds the fragment synchronously,
        // so its view exists on the next line.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MusicFragment music = new MusicFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, music).commitNow();
        RecyclerView rows = music.getView().findViewById(R.id.recycle_view);
        // The rows arrive asynchronously, so the test waits for at least one before touching
        // anything.
        assertTrue("the music tab shows no rows", AppRun.runUntil(() -> rows.getAdapter().getItemCount() > 0, 15000));
        // the tab ends its set-up 300 ms after it opens, before a user's first tap
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // the "My favourite" and "My music" words above the rows
        AppRun.tap(music.getView().findViewById(R.id.myfavourite));
        // The favourites link must start the favourites screen with type "favourite", the same
        // screen later reached with type "album".
        Intent favourites = AppRun.nextStartedActivity(5000);
        assertEquals(FavouriteMusicMobActivity.class.getName(), favourites.getComponent().getClassName());
        assertEquals("favourite", favourites.getStringExtra("type"));
        AppRun.tap(music.getView().findViewById(R.id.mymusic));
        assertEquals(MyMusicMobActivity.class.getName(), AppRun.nextStartedActivity(5000).getComponent().getClassName());

        // the "Browse by genre" title (see all) -> the genre screen, one album row per genre
        int genreRow = -1;
        // Keeps the index of the last row whose view type is the genre section; if none is found,
        // genreRow stays -1.
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            if (rows.getAdapter().getItemViewType(i) == SectionedRecyclerAdapter.ITEM_VIEW_TYPE_MUSIC_GENRE) {
                genreRow = i;
            }
        }
        // Scrolls first so the genre row is laid out and has a view to click, since a RecyclerView
        // keeps no views for rows off screen.
        rows.scrollToPosition(genreRow);
        AppRun.row(rows, genreRow).findViewById(R.id.section_tv).performClick();
        Intent genres = AppRun.nextStartedActivity(5000);
        assertEquals(MusicGenreMobActivity.class.getName(), genres.getComponent().getClassName());
        // The recorded intent is launched here by the test, as the tap itself opened no screen.
        MusicGenreActivity genreScreen = (MusicGenreActivity) AppRun.launch(genres).get();
        RecyclerView genreRows = genreScreen.findViewById(R.id.recycle_view);
        assertTrue(AppRun.runUntil(() -> genreRows.getAdapter().getItemCount() > 0, 15000));

        // the first album of the first genre -> its songs
        RecyclerView albums = AppRun.row(genreRows, 0).findViewById(R.id.child_ev);
        // Clicks the first album's image in the first genre row; the resulting intent reuses the
        // favourites screen with type "album".
        AppRun.row(albums, 0).findViewById(R.id.imgDisplay).performClick();
        Intent album = AppRun.nextStartedActivity(5000);
        assertEquals(FavouriteMusicMobActivity.class.getName(), album.getComponent().getClassName());
        assertEquals("album", album.getStringExtra("type"));
        FavouriteMusicActivity songs = (FavouriteMusicActivity) AppRun.launch(album).get();
        RecyclerView songRows = songs.findViewById(R.id.recyclerView);
        // The song list's adapter may not be set yet when the screen opens, hence the null check
        // before counting.
        assertTrue("the album shows no songs", AppRun.runUntil(() -> songRows.getAdapter() != null && songRows.getAdapter().getItemCount() > 0, 15000));
    }
}
