/*
 * Three tests drive FavouriteMusicActivity in its favourite, album and recent modes, chosen by the
 * type extra. Songs are liked through the app's RestClient API with the stored client id, API key
 * and session id, so the screen starts from known data. count() returns -1 while a list has no
 * adapter, so the waits keep polling instead of failing on a null adapter.
 */
package normelix.tv2u.com.karaoke2u.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import normelix.tv2u.com.karaoke2u.AppRun;
import normelix.tv2u.com.karaoke2u.R;
import normelix.tv2u.com.karaoke2u.child_activities.FavouriteMusicMobActivity;
import normelix.tv2u.com.karaoke2u.networking.RestClient;
import normelix.tv2u.com.karaoke2u.utils.Utility;

@RunWith(RobolectricTestRunner.class)
public class FavouriteMusicActivityTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void likedSongsAreListedRemovedOneByOneAndCleared() throws Exception {
        AppRun.signIn("fay@example.com", "secret1");
        like("701");
        like("702");
        like("705");
        FavouriteMusicActivity screen = (FavouriteMusicActivity) AppRun.launch(new Intent(app, FavouriteMusicMobActivity.class).putExtra("type", "favourite")).get();
        RecyclerView songs = screen.findViewById(R.id.recyclerView);
        // Three songs were liked, so exactly 3 rows are awaited; any other count keeps the wait
        // going until 15000.
        assertTrue("the liked songs are not listed", AppRun.runUntil(() -> count(songs) == 3, 15000));

        // Removes through the first row's own remove icon, and the list must go from 3 to 2.
        AppRun.row(songs, 0).findViewById(R.id.imgRemove).performClick();
        assertTrue("a removed song stays listed", AppRun.runUntil(() -> count(songs) == 2, 15000));

        // The menu opens a dialog with Clear, and tapping Clear opens a confirm dialog, so
        // getLatestDialog is read a second time to reach that confirm button.
        screen.findViewById(R.id.imgMenue).performClick();
        AppRun.tap(ShadowDialog.getLatestDialog().findViewById(R.id.txtClear));
        ShadowDialog.getLatestDialog().findViewById(R.id.contact_button).performClick();
        assertTrue("clear all left songs listed", AppRun.runUntil(() -> count(songs) == 0, 15000));
    }

    @Test
    public void theAlbumHeartLikesTheAlbum() throws Exception {
        AppRun.signIn("ali@example.com", "secret1");
        FavouriteMusicActivity album = (FavouriteMusicActivity) AppRun.launch(new Intent(app, FavouriteMusicMobActivity.class)
                .putExtra("type", "album").putExtra("albumId", "601")).get();
        ImageView heart = album.findViewById(R.id.imgFAvouite);
        heart.performClick();
        // The heart counts as liked once its drawable was created from R.drawable.heart; the null
        // check covers polls made before any drawable is set.
        assertTrue(AppRun.runUntil(() -> heart.getDrawable() != null
                && shadowOf(heart.getDrawable()).getCreatedFromResId() == R.drawable.heart, 15000));
    }

    @Test
    public void aRecentlyPlayedSongPlaysWhenTapped() throws Exception {
        AppRun.signIn("rae@example.com", "secret1");
        // Records a play of song 702 under the signed-in session, so the recent list has exactly
        // one song to show.
        AppRun.post("sessions/start", "LoginSessionID", String.valueOf(Utility.getLoginSessionId(app)), "ItemID", "702", "Type", "Song");
        FavouriteMusicActivity recent = (FavouriteMusicActivity) AppRun.launch(new Intent(app, FavouriteMusicMobActivity.class).putExtra("type", "recent")).get();
        RecyclerView songs = recent.findViewById(R.id.recyclerView);
        assertTrue("the played song is not listed", AppRun.runUntil(() -> count(songs) == 1, 15000));
        // Tapping the row's main layout must leave a queue of exactly one item, whose id is 702.
        AppRun.row(songs, 0).findViewById(R.id.layoutMain).performClick();
        assertTrue("the tapped song was not queued", AppRun.runUntil(() -> Utility.getQueue(app).size() == 1
                && "702".equals(Utility.getQueue(app).get(0).getItemID()), 15000));
    }

    private void like(String songId) throws Exception {
        // execute() runs the Retrofit call on the test thread, so the like is stored before the
        // screen is launched.
        assertEquals("SUCCESS", RestClient.getInstance(app).getApiService().addOrRemoveFavourite(Utility.getClientId(app), Utility.getApiKey(app),
                String.valueOf(Utility.getLoginSessionId(app)), songId, "Song").execute().body().getStatus());
    }

    private static int count(RecyclerView list) {
        // -1 never equals a target count, so a wait keeps polling until an adapter is set.
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }
}
