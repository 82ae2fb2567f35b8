/*
 * Starts the app, then builds HappenChannelListActivity directly with the title, channelID and id
 * extras and waits for its list. The channel must list exactly one playlist, and that row must
 * show City walks.
 */
package normelix.tv2u.com.karaoke2u.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import normelix.tv2u.com.karaoke2u.AppRun;
import normelix.tv2u.com.karaoke2u.R;

/** A Happen TV channel's playlists, as the channel grid opens them (the YouTube player is an outside service). */
@RunWith(RobolectricTestRunner.class)
public class HappenChannelListActivityTest {

    @Test
    public void aChannelListsItsPlaylists() throws Exception {
        AppRun.startApp();
        Activity channel = Robolectric.buildActivity(HappenChannelListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HappenChannelListActivity.class)
                        .putExtra("title", "Travel Clips").putExtra("channelID", "UC-standin-1").putExtra("id", "1")).setup().get();
        RecyclerView playlists = channel.findViewById(R.id.recyclerView);
        // Waits for exactly one row, with a limit of 15000; the adapter is read on every poll.
        assertTrue("no playlists were listed", AppRun.runUntil(() -> playlists.getAdapter().getItemCount() == 1, 15000));
        // Row 0's section_tv holds the playlist's title.
        assertEquals("City walks", ((TextView) AppRun.row(playlists, 0).findViewById(R.id.section_tv)).getText().toString());
    }
}
