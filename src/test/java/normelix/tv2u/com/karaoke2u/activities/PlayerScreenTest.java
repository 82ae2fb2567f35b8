package normelix.tv2u.com.karaoke2u.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.FacebookSdk;
import com.google.android.exoplayer2.MediaItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import normelix.tv2u.com.karaoke2u.AppRun;
import normelix.tv2u.com.karaoke2u.R;
import normelix.tv2u.com.karaoke2u.child_activities.FavouriteMusicMobActivity;
import normelix.tv2u.com.karaoke2u.child_activities.MusicPlayerMobActivity;
import normelix.tv2u.com.karaoke2u.models.playlistdetails.Item;
import normelix.tv2u.com.karaoke2u.utils.Utility;

@RunWith(RobolectricTestRunner.class)
public class PlayerScreenTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void aTappedSongPlaysInTheMiniPlayerOpensTheFullPlayerAndMovesOnToTheNextSong() throws Exception {
        AppRun.signIn("pia@example.com", "secret1");
        // As in a new process: the app-wide player and the Facebook SDK hold this run's application, not an earlier test's.
        ReflectionHelpers.setStaticField(FacebookSdk.class, "applicationContext", app);
        ReflectionHelpers.setStaticField(PlayerScreen.class, "playerScreen", null);
        FavouriteMusicActivity album = (FavouriteMusicActivity) AppRun.launch(new Intent(app, FavouriteMusicMobActivity.class)
                .putExtra("type", "album").putExtra("albumId", "601")).get();
        RecyclerView songs = album.findViewById(R.id.recyclerView);
        assertTrue(AppRun.runUntil(() -> songs.getAdapter() != null && songs.getAdapter().getItemCount() == 4, 15000));

        AppRun.row(songs, 0).findViewById(R.id.layoutMain).performClick();
        PlayerScreen player = PlayerScreen.getInstance(app);
        assertTrue("the tapped song was not prepared", AppRun.runUntil(() -> playing(player, "701"), 15000));
        assertEquals(List.of("701"), queue());

        album.findViewById(R.id.imgSong).performClick();
        Intent full = AppRun.nextStartedActivity(5000);
        assertNotNull("the mini-player opened no full player", full);
        assertEquals(MusicPlayerMobActivity.class.getName(), full.getComponent().getClassName());
        AppRun.launch(full).get().findViewById(R.id.exo_next).performClick();
        assertTrue("the next song of the album was not prepared", AppRun.runUntil(() -> playing(player, "702"), 15000));
        assertEquals(List.of("701", "702"), queue());
    }

    private static boolean playing(PlayerScreen player, String songId) {
        if (player.getPlayer() == null || !songId.equals(player.currentPlayingItemId)) {
            return false;
        }
        MediaItem item = player.getPlayer().getCurrentMediaItem();
        return item != null && item.playbackProperties.uri.toString().contains("song-" + songId)
                && player.getPlayer().getPlayWhenReady();
    }

    private List<String> queue() {
        List<String> ids = new ArrayList<>();
        for (Item song : Utility.getQueue(app)) {
            ids.add(song.getItemID());
        }
        return ids;
    }
}
