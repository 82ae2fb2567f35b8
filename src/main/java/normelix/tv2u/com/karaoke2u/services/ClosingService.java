/*
 * A started service that, on START_ACTION, waits ten seconds and then moves itself to the
 * foreground with a minimal notification. STOP_ACTION, any other action, or a null intent stops it
 * instead. However it ends, onDestroy tells PlayerScreen to stop its player, and removing the
 * app's task also ends it through stopSelf. The static stateService is set to NOT_CONNECTED on
 * create and destroy, and to CONNECTED when the delayed step runs.
 */
package normelix.tv2u.com.karaoke2u.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.google.android.exoplayer2.util.Log;

import normelix.tv2u.com.karaoke2u.R;
import normelix.tv2u.com.karaoke2u.activities.PlayerScreen;

public class ClosingService extends Service {

    private static final String TAG = ClosingService.class.getSimpleName();
    private NotificationManager mNotificationManager;

    private Handler handler;
    private int count = 0;
    /**
     * The ID passed to startForeground. Posting again under the same ID replaces the foreground
     * notification rather than adding a second one.
     */
    public static final int NOTIFICATION_ID_FOREGROUND_SERVICE = 8466503;
    private static final String FOREGROUND_CHANNEL_ID = "foreground_channel_id";

    /**
     * Static, so the value is shared by every instance of the service and survives between
     * instances until onCreate or onDestroy resets it.
     */
    private static int stateService;

    /**
     * START_ACTION begins the delayed foreground step, STOP_ACTION stops the service, and
     * MAIN_ACTION is only set on the notification's content intent.
     */
    public static class ACTION {
        public static final String MAIN_ACTION = "test.action.main";
        public static final String START_ACTION = "test.action.start";
        public static final String STOP_ACTION = "test.action.stop";
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported, so callers can only drive this service through start intents.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        stateService = STATE_SERVICE.NOT_CONNECTED;


    }

    public static class STATE_SERVICE {
        public static final int CONNECTED = 10;
        public static final int NOT_CONNECTED = 0;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.e("************", "service: onStartCommand");
        // With no intent there is nothing to act on, so the service drops any foreground
        // notification and stops. START_NOT_STICKY keeps the system from recreating it after it is
        // killed.
        if (intent == null) {
            stopForeground(true);
            stopSelf();
            return Service.START_NOT_STICKY;

        }
        switch (intent.getAction()) {
            case ACTION.START_ACTION:
                Log.d(TAG, "Received user starts foreground intent");


                Log.e("************", "service: StartAction");
                // connect only schedules the work and returns at once, so onStartCommand finishes
                // before the service reaches the foreground.
                connect();

                break;
            case ACTION.STOP_ACTION:

                Log.e("************", "service: Stop_Action");
                stopForeground(true);
                stopSelf();
                break;
            default:
                Log.e("************", "service: Default");
                stopForeground(true);
                stopSelf();
        }

        return Service.START_NOT_STICKY;
    }

    /**
     * The Handler is bound to the calling thread's looper. Since onStartCommand runs on the main
     * thread, the runnable runs there too.
     */
    private void connect() {

       // Go to the foreground after a 10 second delay
       new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                Log.d(TAG, "Bluetooth Low Energy device is connected!!");
                // Set before prepareNotification is called, so the notification is built while the
                // state reads CONNECTED.
                stateService = STATE_SERVICE.CONNECTED;
                startForeground(NOTIFICATION_ID_FOREGROUND_SERVICE, prepareNotification());
            }

        }, 10000);
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        Log.e("************", "service: onTaskRemoved");
        // stopSelf leads to onDestroy, which stops the player, so swiping the app away also ends
        // playback.
        stopSelf();
    }

    @Override
    public void onDestroy() {
        Log.e("************", "service: onDestroy");
        // Runs before the state reset and super.onDestroy, so playback stops on every path that
        // destroys the service.
        PlayerScreen.getInstance(getApplicationContext()).stopPlayer();
        stateService = ClosingService.STATE_SERVICE.NOT_CONNECTED;
        super.onDestroy();
    }

    /**
     * Builds the notification shown while the service is in the foreground, creating its channel
     * first on Android 8.0 and later.
     */
    private Notification prepareNotification() {
        // Create notification channel if needed
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel is created only once. Later calls find it already registered and reuse
            // it, with minimum importance and no vibration.
            if (mNotificationManager.getNotificationChannel(FOREGROUND_CHANNEL_ID) == null) {
                CharSequence name = getString(R.string.app_name);
                NotificationChannel mChannel = new NotificationChannel(FOREGROUND_CHANNEL_ID, name, NotificationManager.IMPORTANCE_MIN);
                mChannel.enableVibration(false);
                mNotificationManager.createNotificationChannel(mChannel);
            }
        }


        Intent intent = new Intent(this, ClosingService.class);
        intent.setAction(ACTION.MAIN_ACTION);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);


        Intent stopIntent = new Intent(this, ClosingService.class);
        stopIntent.setAction(ACTION.STOP_ACTION);
        PendingIntent pendingStopIntent = PendingIntent.getService(this, 0, stopIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        switch (stateService) {

            case STATE_SERVICE.CONNECTED:
                break;
        }

        NotificationCompat.Builder notificationBuilder;
        // Channel-aware builder on Android 8.0 and later; the older constructor is used below that
        // level, where channels do not exist.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationBuilder = new NotificationCompat.Builder(this, FOREGROUND_CHANNEL_ID);
        } else {
            notificationBuilder = new NotificationCompat.Builder(this);
        }

        // Not marked ongoing, auto-cancelled when tapped and given minimum priority, so the
        // notification stays as unobtrusive as possible.
        notificationBuilder.setContent(null)
                .setCategory(Notification.CATEGORY_SERVICE)
                .setOnlyAlertOnce(false)
                .setOngoing(false)
                .setAutoCancel(true)
                .setPriority(NotificationCompat.PRIORITY_MIN)
                .setVisibility(NotificationCompat.VISIBILITY_PRIVATE)
                .setContentIntent(pendingIntent);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            notificationBuilder.setVisibility(Notification.VISIBILITY_PRIVATE);
        }


        return notificationBuilder.build();
    }


}
