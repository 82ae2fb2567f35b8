/*
 * Starts the app with no sign-in and opens HappenChannelListActivity for one channel, which lists
 * one playlist. Tapping it opens PlayListDetailActivity, which must list two titled videos.
 * Tapping the second video starts YoutubePlayerActivity with that video's id, and its WebView
 * loads the embed page for that id with autoplay on.
 */
package normelix.tv2u.com.karaoke2u.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import normelix.tv2u.com.karaoke2u.AppRun;
import normelix.tv2u.com.karaoke2u.R;

/** A Happen TV playlist's videos and the tap that hands one to the YouTube player (an outside service). */
@RunWith(RobolectricTestRunner.class)
public class PlayListDetailActivityTest {

    @Test
    public void aPlaylistListsItsVideosAndATapPlaysTheVideo() throws Exception {
        AppRun.startApp();
        // Empties the queue of screens started by the app's start, so later reads see only the
        // taps' results.
        MePage.dropStartedScreens();
        Activity channel = AppRun.launch(new Intent(RuntimeEnvironment.getApplication(), HappenChannelListActivity.class)
                .putExtra("title", "Travel Clips").putExtra("channelID", "UC-standin-1").putExtra("id", "1")).get();
        RecyclerView playlists = channel.findViewById(R.id.recyclerView);
        assertTrue(AppRun.runUntil(() -> playlists.getAdapter().getItemCount() == 1, 15000));
        // The playlist opens from its section_tv view, not from the whole row.
        AppRun.row(playlists, 0).findViewById(R.id.section_tv).performClick();

        Intent open = AppRun.nextStartedActivity(5000);
        assertEquals(PlayListDetailActivity.class.getName(), open.getComponent().getClassName());
        Activity playlist = AppRun.launch(open).get();
        RecyclerView videos = playlist.findViewById(R.id.recyclerView);
        assertTrue("no videos were listed", AppRun.runUntil(() -> videos.getAdapter().getItemCount() == 2, 15000));
        assertTrue(MePage.shows(playlist, "City walks"));
        assertTrue(MePage.shows(playlist, "Harbour market"));

        // Row 1 is the second video, so the player must receive that video's id.
        AppRun.row(videos, 1).performClick();
        Intent play = AppRun.nextStartedActivity(5000);
        assertEquals(YoutubePlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("standin-v2", play.getStringExtra("id"));
        WebView player = AppRun.launch(play).get().findViewById(R.id.webView1);
        // The embed address is built from the same id, with autoplay=1 added as a query parameter.
        assertEquals("https://www.youtube.com/embed/standin-v2?autoplay=1", shadowOf(player).getLastLoadedUrl());
    }
}
