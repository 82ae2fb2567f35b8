/*
 * Starts a movie download from its detail screen and follows it through DownloadTracker and
 * DownloadTrackerService to DownloadActivity, then removes it again. Robolectric only records the
 * services the app starts. deliverServiceIntents drains those recorded intents, builds the service
 * on the first one and passes each intent to onStartCommand. The waits call it on every poll, so
 * the tracker sees what the service did. The service field keeps one service for the whole test,
 * and its last foreground notification is checked at the end.
 */
package normelix.tv2u.com.karaoke2u.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.offline.Download;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import normelix.tv2u.com.karaoke2u.AppRun;
import normelix.tv2u.com.karaoke2u.R;
import normelix.tv2u.com.karaoke2u.child_activities.MoviesDetailMobActivity;
import normelix.tv2u.com.karaoke2u.services.DownloadTrackerService;
import normelix.tv2u.com.karaoke2u.utils.DownloadTracker;

/** A movie download started from its detail screen, queued (no network in the test), shown and removed on the download screen. */
@RunWith(RobolectricTestRunner.class)
public class DownloadActivityTest {

    /**
     * Null until the first intent arrives, then created once and reused, so every intent reaches
     * the same service instance.
     */
    private ServiceController<DownloadTrackerService> service;

    /** Hands the intents the app sent to DownloadTrackerService to the running service. */
    private void deliverServiceIntents() {
        Intent sent;
        // Loops until getNextStartedService returns null, so each call handles every intent sent
        // since the previous call.
        while ((sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (service == null) {
                service = Robolectric.buildService(DownloadTrackerService.class, sent).create();
            }
            // Every intent is passed with flags 0 and start id 1.
            service.get().onStartCommand(sent, 0, 1);
        }
    }

    @Test
    public void aMovieDownloadedFromItsDetailIsListedOnTheScreenAndGoneWhenRemoved() throws Exception {
        AppRun.signIn("downloader@example.com", "secret1");
        Activity detail = AppRun.launch(new Intent(RuntimeEnvironment.getApplication(), MoviesDetailMobActivity.class)
                .putExtra("com.ivanx.movies.detail.id.extra", "202")).get();
        View download = detail.findViewById(R.id.download_iv);
        // The click is made only once the icon is visible, with a limit of 15000.
        assertTrue("the movie offers no download", AppRun.runUntil(() -> download.getVisibility() == View.VISIBLE, 15000));
        download.performClick();

        // Built from the test backend's API base by swapping the /02032021/ segment for /media/
        // and adding the movie's index.m3u8 path. It must equal the address the app hands the
        // tracker, because the downloads map is keyed by its parsed Uri and cancelDownload takes
        // it.
        String stream = AppRun.backend().apiBaseUrl().replace("/02032021/", "/media/") + "vod/202/index.m3u8";
        Uri uri = Uri.parse(stream);
        DownloadTracker tracker = MyApp.getInstance().getDownloadTracker();
        assertTrue("the download was never handed to the download service", AppRun.runUntil(() -> {
            deliverServiceIntents();
            return tracker.downloads.containsKey(uri);
        }, 15000));
        // The state is read from the tracker's downloads map under the same Uri that the wait
        // found.
        assertEquals("a download that cannot run yet stays queued", Download.STATE_QUEUED, tracker.downloads.get(uri).state);
        assertNotNull(tracker.getDownloadRequest(uri));

        // Built only after the download is tracked, so the header must count exactly one item and
        // row 0 must show the movie's title and Queued.
        DownloadActivity screen = Robolectric.buildActivity(DownloadActivity.class).setup().get();
        RecyclerView downloading = screen.findViewById(R.id.recycle_view_downloading);
        assertEquals("Downloading 1 items", ((TextView) screen.findViewById(R.id.tv_header_downloading)).getText().toString());
        View row = AppRun.row(downloading, 0);
        assertEquals("Paper Kites", ((TextView) row.findViewById(R.id.tv_movie_title)).getText().toString());
        assertEquals("Queued", ((TextView) row.findViewById(R.id.tv_downloading_state)).getText().toString());

        // As at the start, the wait delivers service intents on each poll until the Uri drops out
        // of the map; after that, the request lookup must give null and the screen must show its
        // empty view instead of the list.
        tracker.cancelDownload(stream);
        assertTrue("the removed download stayed tracked", AppRun.runUntil(() -> {
            deliverServiceIntents();
            return !tracker.downloads.containsKey(uri);
        }, 15000));
        assertNull(tracker.getDownloadRequest(uri));
        assertTrue(AppRun.runUntil(() -> screen.findViewById(R.id.tv_empty).getVisibility() == View.VISIBLE, 5000));
        assertFalse(downloading.getVisibility() == View.VISIBLE);

        // The service's notification, shown while the download was removed, holds its actions for DownloadNotificationReceiver.
        Notification shown = shadowOf(service.get()).getLastForegroundNotification();
        // Actions 0, 1 and 2 are joined with spaces, so one assert checks all three titles and
        // their order.
        assertEquals("Pause Resume Cancel", shown.actions[0].title + " " + shown.actions[1].title + " " + shown.actions[2].title);
        // Sends the third action's PendingIntent; the result must be a toast that reads cancel.
        shown.actions[2].actionIntent.send();
        assertTrue(AppRun.runUntil(() -> "cancel".equals(ShadowToast.getTextOfLatestToast()), 5000));
    }
}
