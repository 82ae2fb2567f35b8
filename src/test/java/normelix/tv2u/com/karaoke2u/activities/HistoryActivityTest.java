/*
 * Robolectric tests of the watch-history screen against the test backend. The first test signs in,
 * records two viewing sessions through the API and opens the history from the Me page. It then
 * checks that the later session is listed first, that its detail screen hands the player the
 * recorded seconds, and that select-all plus delete empties both the list and the server's record.
 * The second test pulls to refresh with no active network and then with an unreachable server, and
 * expects the spinner to stop each time. The sessions must be recorded before the screen opens,
 * because the list is filled from the server when it loads.
 */
package normelix.tv2u.com.karaoke2u.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import normelix.tv2u.com.karaoke2u.AppRun;
import normelix.tv2u.com.karaoke2u.R;
import normelix.tv2u.com.karaoke2u.child_activities.HistoryMobActivity;
import normelix.tv2u.com.karaoke2u.child_activities.MoviesDetailMobActivity;
import normelix.tv2u.com.karaoke2u.networking.RestClient;

/** Watched movies in the watch history, one resumed from where it was left, all deleted; a refresh that cannot reach the server. */
@RunWith(RobolectricTestRunner.class)
public class HistoryActivityTest {

    /** What the player reports when a movie is watched for some seconds. */
    private static void watch(String movieId, int seconds) throws Exception {
        // Starts a session for the item, reads Data.SessionID from the JSON reply, then ends that
        // same session with the played seconds. A reply without those keys throws, which fails the
        // test; for example, watch("206", 300) ends its session with PlayedDuration "300".
        String session = JsonParser.parseString(MePage.api("sessions/start", "ItemID", movieId, "Type", "video"))
                .getAsJsonObject().getAsJsonObject("Data").get("SessionID").getAsString();
        MePage.api("sessions/end", "SessionID", session, "PlayProgress", "pause", "PlayedDuration", String.valueOf(seconds), "PlayStatus", "0");
    }

    @Test
    public void aWatchedMovieResumesWhereItWasLeftAndTheHistoryIsDeleted() throws Exception {
        AppRun.signIn("watcher@example.com", "secret1");
        // 202 is watched after 206, so the assertions below expect 202 in row 0 and its 120
        // seconds.
        watch("206", 300);
        watch("202", 120);

        Intent history = MePage.tap(R.string.Watchhistory);
        assertEquals(HistoryMobActivity.class.getName(), history.getComponent().getClassName());
        FragmentActivity screen = (FragmentActivity) AppRun.launch(history).get();
        RecyclerView grid = FavouriteActivityTest.page(screen, "Movies", "watched_movies");
        // The grid fills only after the server answers, so the count is polled with a 15000 limit
        // instead of being read once.
        assertTrue("the watched movies are not listed", AppRun.runUntil(() -> grid.getAdapter().getItemCount() == 2, 15000));

        // The last watched first; its detail screen plays from the point left.
        AppRun.row(grid, 0).performClick();
        Intent detail = AppRun.nextStartedActivity(3000);
        assertEquals(MoviesDetailMobActivity.class.getName(), detail.getComponent().getClassName());
        // "202" is the id of the session recorded last, which confirms the newest-first order.
        assertEquals("202", detail.getStringExtra("com.ivanx.movies.detail.id.extra"));
        Activity movie = AppRun.launch(detail).get();
        assertTrue(AppRun.runUntil(() -> movie.findViewById(R.id.play_iv).getVisibility() == View.VISIBLE, 15000));
        // Recorded launches are dropped so that the intent read next comes from the play tap
        // alone.
        MePage.dropStartedScreens();
        movie.findViewById(R.id.play_iv).performClick();
        // 120 is the duration passed in watch("202", 120); the default of -1 would mean the extra
        // was never set.
        assertEquals(120, AppRun.nextStartedActivity(3000).getIntExtra("com.ivanx.last.play.extra", -1));

        // A long press starts the selection, the overflow selects all, delete asks and empties the list.
        AppRun.row(grid, 0).performLongClick();
        screen.findViewById(R.id.overflow_btn).performClick();
        screen.findViewById(R.id.delete_selected_items_btn).performClick();
        // The delete asks for confirmation in a dialog; its contact_button confirms.
        ShadowDialog.getLatestDialog().findViewById(R.id.contact_button).performClick();
        assertTrue("the history was not deleted", AppRun.runUntil(() -> grid.getAdapter().getItemCount() == 0, 15000));
        // The API listing must carry no ItemID key at all, so the delete reached the server and
        // not only the adapter.
        assertFalse(MePage.api("watched").contains("\"ItemID\""));
    }

    /** Pulls the list down, as a drag past the swipe layout's threshold does. */
    private static void pullToRefresh(SwipeRefreshLayout swipe) throws Exception {
        // The refresh listener is private to SwipeRefreshLayout, so it is read by reflection. If
        // the library renames mListener, this throws NoSuchFieldException.
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // The spinner is shown first, as a real drag shows it, so the test can then check that the
        // app turns it off.
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
    }

    @Test
    public void aRefreshThatCannotReachTheServerStopsAndAnOfflineOneKeepsTheHistory() throws Exception {
        AppRun.signIn("rewatcher@example.com", "secret1");
        watch("206", 300);
        FragmentActivity screen = (FragmentActivity) AppRun.launch(MePage.tap(R.string.Watchhistory)).get();
        RecyclerView grid = FavouriteActivityTest.page(screen, "Movies", "watched_movies");
        assertTrue(AppRun.runUntil(() -> grid.getAdapter().getItemCount() == 1, 15000));
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) grid.getParent();

        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo online = connectivity.getActiveNetworkInfo();
        // The original network info is kept in online so it can be put back once the offline case
        // is done.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        pullToRefresh(swipe);
        // The condition is never true, so this only lets posted work run for 1000 ms before the
        // state is checked.
        AppRun.runUntil(() -> false, 1000);
        assertFalse(swipe.isRefreshing());
        assertEquals(View.VISIBLE, grid.getVisibility());
        // Offline, the one listed movie must survive the refresh.
        assertEquals(1, grid.getAdapter().getItemCount());
        shadowOf(connectivity).setActiveNetworkInfo(online);

        // Port 0 binds a free port; leaving the try closes the socket, so the URL points at a port
        // that refuses connections.
        try (java.net.ServerSocket closed = new java.net.ServerSocket(0)) {
            RestClient.BASE_URL = "http://127.0.0.1:" + closed.getLocalPort() + "/";
        }
        try {
            pullToRefresh(swipe);
            assertTrue("the refresh spinner did not stop", AppRun.runUntil(() -> !swipe.isRefreshing(), 10000));
        } finally {
            // BASE_URL is a static that the change above replaced, so this call sits in finally
            // and runs even when the spinner assertion throws.
            AppRun.backend();
        }
    }
}
