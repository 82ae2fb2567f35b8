/*
 * Drives music playback end to end. A MusicFragment is hosted in a bare FragmentActivity, and the
 * first song of its Trending section is tapped. The test checks that the app-wide PlayerScreen
 * plays that song and that the stored queue holds only it. It then opens the full player from the
 * mini-player, presses next, and expects the song with the next numeric id and a two-entry queue.
 * Finally it builds the MusicPlayerService that the app started and sends its notification's
 * content intent, which must open MusicPlayerActivity. The helpers playing and queue read
 * PlayerScreen's state and Utility's stored queue.
 */
package normelix.tv2u.com.karaoke2u.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.FacebookSdk;
import com.google.android.exoplayer2.MediaItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import normelix.tv2u.com.karaoke2u.AppRun;
import normelix.tv2u.com.karaoke2u.R;
import normelix.tv2u.com.karaoke2u.child_activities.MusicPlayerMobActivity;
import normelix.tv2u.com.karaoke2u.fragments.MusicFragment;
import normelix.tv2u.com.karaoke2u.models.playlistdetails.Item;
import normelix.tv2u.com.karaoke2u.services.MusicPlayerService;
import normelix.tv2u.com.karaoke2u.utils.Utility;

@RunWith(RobolectricTestRunner.class)
public class PlayerScreenTest {

    /**
     * This test's Robolectric application, used for the player singleton, the queue and the
     * service and notification lookups.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void aSongTappedOnTheMusicTabPlaysInTheMiniPlayerOpensTheFullPlayerAndMovesOnToTheNextSong() throws Exception {
        AppRun.signIn("pia@example.com", "secret1");
        // As in a new process: the app-wide player and the Facebook SDK hold this run's application, not an earlier test's.
        ReflectionHelpers.setStaticField(FacebookSdk.class, "applicationContext", app);
        // Clearing the static makes getInstance below build a player bound to this run's
        // application.
        ReflectionHelpers.setStaticField(PlayerScreen.class, "playerScreen", null);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MusicFragment music = new MusicFragment();
        // commitNow attaches the fragment at once, so its view can be read on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, music).commitNow();
        RecyclerView rows = music.getView().findViewById(R.id.recycle_view);
        // More than one row is needed because row 1, the Trending section, is used next.
        assertTrue("the music tab shows no rows", AppRun.runUntil(() -> rows.getAdapter().getItemCount() > 1, 15000));
        // the tab ends its set-up 300 ms after it opens, before a user's first tap
        AppRun.runUntil(() -> false, 1000);

        View trending = AppRun.row(rows, 1);
        assertEquals("Trending songs", ((TextView) trending.findViewById(R.id.section_tv)).getText().toString());
        // child_ev is the section's inner list; its first row's image starts playback.
        AppRun.row(trending.findViewById(R.id.child_ev), 0).findViewById(R.id.imgDisplay).performClick();
        PlayerScreen player = PlayerScreen.getInstance(app);
        // Both conditions must hold: PlayerScreen has recorded an id, and ExoPlayer is set to play
        // that same song.
        assertTrue("the tapped song was not prepared", AppRun.runUntil(() -> player.currentPlayingItemId != null && playing(player, player.currentPlayingItemId), 15000));
        String tapped = player.currentPlayingItemId;
        // For example, a tapped id "41" gives "42". A non-numeric id makes parseInt throw.
        String next = String.valueOf(Integer.parseInt(tapped) + 1); // its album's next song
        assertEquals(List.of(tapped), queue());

        // imgSong is on the fragment's own view, the mini-player, not on a separate screen.
        music.getView().findViewById(R.id.imgSong).performClick();
        Intent full = AppRun.nextStartedActivity(5000);
        assertNotNull("the mini-player opened no full player", full);
        assertEquals(MusicPlayerMobActivity.class.getName(), full.getComponent().getClassName());
        AppRun.launch(full).get().findViewById(R.id.exo_next).performClick();
        assertTrue("the next song of the album was not prepared", AppRun.runUntil(() -> playing(player, next), 15000));
        // The queue keeps play order: the tapped song first, then the one reached by next.
        assertEquals(List.of(tapped, next), queue());

        // the host runs the player's notification service the app started; a tap on its body opens the player
        Intent service;
        // Started services are drained until MusicPlayerService appears; implicit intents without
        // a component are skipped. When none are left, null fails the assertion instead of
        // looping.
        do {
            service = shadowOf((android.app.Application) app).getNextStartedService();
            assertNotNull("the app started no player service", service);
        } while (service.getComponent() == null || !MusicPlayerService.class.getName().equals(service.getComponent().getClassName()));
        // Only create() is run, so the notification looked up below must already be posted when
        // onCreate returns.
        Robolectric.buildService(MusicPlayerService.class, service).create();
        MePage.dropStartedScreens();
        // send() on the content intent acts like a tap on the notification body.
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(MusicPlayerService.NOTIFICATION_ID).contentIntent.send();
        Intent opened = AppRun.nextStartedActivity(3000);
        assertNotNull("the notification opened no player", opened);
        assertEquals(MusicPlayerActivity.class.getName(), opened.getComponent().getClassName());
    }

    private static boolean playing(PlayerScreen player, String songId) {
        // The check fails when no ExoPlayer exists yet or when another song is current.
        if (player.getPlayer() == null || !songId.equals(player.currentPlayingItemId)) {
            return false;
        }
        MediaItem item = player.getPlayer().getCurrentMediaItem();
        // The media URI must name the song, and playWhenReady must be set, so a song that is
        // loaded but not told to play does not count.
        return item != null && item.playbackProperties.uri.toString().contains("song-" + songId)
                && player.getPlayer().getPlayWhenReady();
    }

    /**
     * Maps the stored queue to item ids, keeping its order, so that whole lists can be compared.
     */
    private List<String> queue() {
        List<String> ids = new ArrayList<>();
        for (Item song : Utility.getQueue(app)) {
            ids.add(song.getItemID());
        }
        return ids;
    }
}
