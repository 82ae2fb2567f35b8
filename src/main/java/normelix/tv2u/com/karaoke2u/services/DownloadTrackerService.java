/*
 * An ExoPlayer DownloadService that runs downloads with the DownloadManager and
 * DownloadNotificationHelper held by MyApp. When the base class asks for the manager,
 * getDownloadManager also attaches a listener that posts completed and failed notifications. It
 * also fills the static pendingIntent and action buttons that getForegroundNotification and the
 * listener read. Those statics stay null until getDownloadManager has run. The Pause, Resume and
 * Cancel buttons broadcast to DownloadNotificationReceiver.
 */
package normelix.tv2u.com.karaoke2u.services;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import com.google.android.exoplayer2.offline.Download;
import com.google.android.exoplayer2.offline.DownloadManager;
import com.google.android.exoplayer2.offline.DownloadService;
import com.google.android.exoplayer2.scheduler.PlatformScheduler;
import com.google.android.exoplayer2.ui.DownloadNotificationHelper;
import com.google.android.exoplayer2.util.NotificationUtil;
import com.google.android.exoplayer2.util.Util;

import java.util.List;

import normelix.tv2u.com.karaoke2u.R;
import normelix.tv2u.com.karaoke2u.activities.DownloadActivity;
import normelix.tv2u.com.karaoke2u.activities.MyApp;
import normelix.tv2u.com.karaoke2u.receivers.DownloadNotificationReceiver;

public class DownloadTrackerService extends DownloadService {
    /**
     * ID of the ongoing progress notification. Terminal-state notifications start numbering at
     * this value plus one, so they never replace it.
     */
    private static final int FOREGROUND_NOTIFICATION_ID = 1;
    /**
     * Job ID under which the PlatformScheduler registers its job.
     */
    private static final int JOB_ID = 1;
    /**
     * Static so the nested static listener class can attach the same tap target to completed and
     * failed notifications.
     */
    private static PendingIntent pendingIntent;
    private static NotificationCompat.Action[] actions;

    public DownloadTrackerService() {
        // Passes the notification ID, the base class's default update interval, the channel ID and
        // the channel name resource; the final 0 supplies no further resource.
        super(
                FOREGROUND_NOTIFICATION_ID,
                DownloadService.DEFAULT_FOREGROUND_NOTIFICATION_UPDATE_INTERVAL,
                "download_channel_mediastar",
                R.string.exo_download_notification_channel_name,
                0);
    }

    @Override
    protected DownloadManager getDownloadManager() {

        DownloadManager downloadManager = ((MyApp) getApplication()).getDownloadManager();
        DownloadNotificationHelper downloadNotificationHelper =
                ((MyApp) getApplication()).getDownloadNotificationHelper();
        downloadManager.addListener(
                new TerminalStateNotificationHelper(
                        this, downloadNotificationHelper, FOREGROUND_NOTIFICATION_ID + 1));

        Intent intent = new Intent(this, DownloadActivity.class);
        // FLAG_CANCEL_CURRENT discards any earlier pending intent with the same identity, so
        // tapping always opens DownloadActivity with this fresh intent.
        pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);

        Intent intentApply = new Intent(MyApp.getInstance(), DownloadNotificationReceiver.class);
        intentApply.setAction(DownloadNotificationReceiver.RESUME_ACTION);
        // All three broadcasts share one request code and one target class. Pending intents are
        // told apart by intent fields that include the action, so RESUME, PAUSE and CANCEL yield
        // three separate pending intents rather than one being updated.
        PendingIntent pendingSwitchIntent = PendingIntent.getBroadcast(MyApp.getInstance(), DownloadNotificationReceiver.REQUEST_CODE_NOTIFICATION, intentApply, PendingIntent.FLAG_UPDATE_CURRENT);

        intentApply.setAction(DownloadNotificationReceiver.PAUSE_ACTION);
        PendingIntent pendingCloseIntent = PendingIntent.getBroadcast(MyApp.getInstance(), DownloadNotificationReceiver.REQUEST_CODE_NOTIFICATION, intentApply, PendingIntent.FLAG_UPDATE_CURRENT);

        intentApply.setAction(DownloadNotificationReceiver.CANCEL_ACTION);
        PendingIntent pendingResetIntent = PendingIntent.getBroadcast(MyApp.getInstance(), DownloadNotificationReceiver.REQUEST_CODE_NOTIFICATION, intentApply, PendingIntent.FLAG_UPDATE_CURRENT);


        // Buttons appear in the order Pause, Resume, Cancel, each wired to the pending intent
        // carrying the matching action.
        actions = new NotificationCompat.Action[]{new NotificationCompat.Action(0, "Pause", pendingCloseIntent),
                new NotificationCompat.Action(0, "Resume", pendingSwitchIntent), new NotificationCompat.Action(0, "Cancel", pendingResetIntent)};

        return downloadManager;
    }

    @Override
    protected PlatformScheduler getScheduler() {
        // PlatformScheduler relies on JobScheduler, which exists from API 21. Below that, null
        // leaves the service without a scheduler.
        return Util.SDK_INT >= 21 ? new PlatformScheduler(this, JOB_ID) : null;
    }

    @Override
    protected Notification getForegroundNotification(List<Download> downloads) {


        // The helper's progress notification seeds a new builder so the static actions can be
        // appended. This depends on getDownloadManager having filled actions first.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, ((MyApp) getApplication())
                .getDownloadNotificationHelper()
                .buildProgressNotification(this, R.drawable.download_normal, pendingIntent, null, downloads));
        for (NotificationCompat.Action action : actions) {
            builder.addAction(action);
        }
        return builder.build();


    }

    /**
     * Creates and displays notifications for downloads when they complete or fail.
     */
    private static final class TerminalStateNotificationHelper implements DownloadManager.Listener {

        private final Context context;
        private final DownloadNotificationHelper notificationHelper;

        /**
         * Post-incremented for each post, so successive terminal notifications get IDs 2, 3, 4 and
         * so on, and each stays visible instead of replacing the last.
         */
        private int nextNotificationId;

        public TerminalStateNotificationHelper(
                Context context, DownloadNotificationHelper notificationHelper, int firstNotificationId) {
            // Keeps the application context rather than the service, since the listener is
            // registered on a manager that outlives this service object.
            this.context = context.getApplicationContext();
            this.notificationHelper = notificationHelper;
            nextNotificationId = firstNotificationId;
        }

        @Override
        public void onDownloadChanged(DownloadManager downloadManager, Download download, Exception finalException) {
            Notification notification;
            // The request's custom data bytes are decoded as UTF-8 and shown as the notification
            // message. Every state other than completed or failed returns without posting
            // anything.
            if (download.state == Download.STATE_COMPLETED) {
                notification =
                        notificationHelper.buildDownloadCompletedNotification(
                                context, R.drawable.ic_check_rounded_selected,
                                pendingIntent,
                                Util.fromUtf8Bytes(download.request.data));
            } else if (download.state == Download.STATE_FAILED) {
                notification =
                        notificationHelper.buildDownloadFailedNotification(
                                context, R.drawable.ic_check_rounded_selected,
                                pendingIntent,
                                Util.fromUtf8Bytes(download.request.data));
            } else {
                return;
            }
            NotificationUtil.setNotification(context, nextNotificationId++, notification);
        }
    }
}
