/*
 * Runs a media browser service that shows a custom-layout playback notification and relays its
 * button taps to the shared PlayerScreen player. onCreate builds the notification, stores it and
 * its RemoteViews in static fields, and registers one receiver for the six notification actions. A
 * START_ACTION intent makes the service go foreground with that notification after a five-second
 * delay. The receiver calls the player for play, pause, next and previous, updates the static
 * RemoteViews and reposts the static notification. customSimpleNotification must run before
 * setWidgetData or the receiver, because both use the static nm, simpleView and notificationItem.
 */
package normelix.tv2u.com.karaoke2u.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.media.MediaBrowserCompat;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.media.MediaBrowserServiceCompat;

import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.List;

import normelix.tv2u.com.karaoke2u.R;
import normelix.tv2u.com.karaoke2u.activities.MusicPlayerActivity;
import normelix.tv2u.com.karaoke2u.activities.PlayerScreen;
import normelix.tv2u.com.karaoke2u.utils.Utility;

public class MusicPlayerService extends MediaBrowserServiceCompat implements AudioManager.OnAudioFocusChangeListener {

    /**
     * Static so the static helpers and the static receiver can repost without a service instance;
     * filled in by customSimpleNotification.
     */
    public static  NotificationManager nm;
    public static final int NOTIFICATION_ID = 7;
    public static  NotificationCompat.Builder notification;
    public static android.app.Notification notificationItem;
    public static RemoteViews simpleView;
    public static final String NOTIFY_PREVIOUS = "com.tutorialsface.notificationdemo.previous";
    public static final String NOTIFY_DELETE = "com.tutorialsface.notificationdemo.delete";
    public static final String NOTIFY_PAUSE = "com.tutorialsface.notificationdemo.pause";
    public static final String NOTIFY_PLAY = "com.tutorialsface.notificationdemo.play";
    public static final String NOTIFY_OPEN = "com.tutorialsface.notificationdemo.open";
    public static final String NOTIFY_NEXT = "com.tutorialsface.notificationdemo.next";
    public static PlayerScreen playerScreen;
    private NotificationManager mNotificationManager;
    private Handler handler;
    private int count = 0;
    /**
     * Holds NOT_CONNECTED until the delayed runnable in connect sets CONNECTED, and goes back to
     * NOT_CONNECTED in onDestroy.
     */
    private static int stateService = 0;
    public static boolean isRunning = false;
    /**
     * Assigned to this in onCreate and never cleared.
     */
    public static MusicPlayerService musicPlayerService;
    NotificationBroadcast notificationBroadcast;
    private static final String TAG = MusicPlayerService.class.getSimpleName();
    private static final String FOREGROUND_CHANNEL_ID = "foreground_channel_id";
    public static final int NOTIFICATION_ID_FOREGROUND_SERVICE = 8466503;
    public static class STATE_SERVICE {
        public static final int NOT_CONNECTED = 0;
        public static final int CONNECTED = 10;
    }
    public static class ACTION {
        public static final String MAIN_ACTION = "test.action.main";
        public static final String START_ACTION = "test.action.start";
        public static final String STOP_ACTION = "test.action.stop";
    }
    @Override
    public void onCreate() {
        super.onCreate();
        playerScreen=PlayerScreen.getInstance(getApplicationContext()); //created player instance

        customSimpleNotification(this);
        notificationBroadcast = new NotificationBroadcast();
        // The same receiver object is registered once per action; the single unregisterReceiver
        // call in onDestroy removes all of these registrations.
        registerReceiver(notificationBroadcast, new IntentFilter(NOTIFY_PLAY));
        registerReceiver(notificationBroadcast, new IntentFilter(NOTIFY_PAUSE));
        registerReceiver(notificationBroadcast, new IntentFilter(NOTIFY_DELETE));
        registerReceiver(notificationBroadcast, new IntentFilter(NOTIFY_OPEN));
        registerReceiver(notificationBroadcast, new IntentFilter(NOTIFY_NEXT));
        registerReceiver(notificationBroadcast, new IntentFilter(NOTIFY_PREVIOUS));
        musicPlayerService = this;
        mNotificationManager = (NotificationManager) this.getSystemService(NOTIFICATION_SERVICE);
        stateService = STATE_SERVICE.NOT_CONNECTED;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.w("my_log_service", "onStartCommand");

        // A null intent reaches this method when the system restarts the service after its process
        // was killed; the service then stops and asks not to be restarted again.
        if (intent == null) {
            stopForeground(true);
            stopSelf();
            return START_NOT_STICKY;
        }
        String action = intent.getAction();
        // The intent must carry an action, since a switch on a null String throws
        // NullPointerException. Any action other than the two listed stops the service.
        switch (action) {
            case ACTION.START_ACTION:
                Log.d(TAG, "Received user starts foreground intent");
                Log.e("************", "service: StartAction");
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
        // START_STICKY is returned even on the branches that just called stopSelf.
        return START_STICKY;
    }

    /**
     * Waits 5000 ms on the calling thread's looper, then promotes the service to foreground using
     * notificationItem built in onCreate.
     */
    private void connect() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                com.google.android.exoplayer2.util.Log.d(TAG,"Bluetooth Low Energy device is connected!!");
                stateService = STATE_SERVICE.CONNECTED;
                // Uses NOTIFICATION_ID 7, the same id that nm.notify posts under, so the
                // foreground notification takes the place of the one already shown.
                startForeground(NOTIFICATION_ID,notificationItem);
            }
        }, 5000);

    }

    /**
     * Builds and posts the playback notification and stores the builder, the built notification
     * and its RemoteViews in static fields for later reposts.
     */
    public static void customSimpleNotification(Context context) {
       simpleView = new RemoteViews(context.getPackageName(), R.layout.custom_notification);
        nm = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // The channel id is the string form of NOTIFICATION_ID, "7", and must match the id given
        // to NotificationChannel below.
        notification = new NotificationCompat.Builder(context, String.valueOf(NOTIFICATION_ID));


        Intent notificationIntent = new Intent(NOTIFY_OPEN);

        // Tapping the notification body sends a NOTIFY_OPEN broadcast, which the receiver handles
        // by opening MusicPlayerActivity.
        PendingIntent pendingIntent =
                PendingIntent.getBroadcast(context, NOTIFICATION_ID, notificationIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT);

        // Channels exist only from API 26; there IMPORTANCE_LOW sets how prominent the
        // notification is, while older versions use the per-notification priority in the else
        // branch.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_LOW;
            NotificationChannel notificationChannel = new NotificationChannel(String.valueOf(NOTIFICATION_ID), "name", importance);
            nm.createNotificationChannel(notificationChannel);
            notificationChannel.enableVibration(false);
            notificationChannel.enableLights(false);
            notificationChannel.setBypassDnd(false);
            nm.createNotificationChannel(notificationChannel);
            notification.setSmallIcon(R.drawable.music)
                    .setAutoCancel(false)
                    .setCustomBigContentView(simpleView)
                    .setOngoing(true);
        } else {
            final int priority = NotificationCompat.PRIORITY_HIGH;
            notification.setSmallIcon(R.drawable.music)
                    .setAutoCancel(false)
                    .setCustomBigContentView(simpleView)
                    .setPriority(priority)
                    .setOngoing(true);
        }
        notification.setContentIntent(pendingIntent);
        // The snapshot is taken here, so builder changes made after this line are not part of
        // notificationItem.
        notificationItem = notification.build();
        nm.notify(NOTIFICATION_ID, notificationItem);
        // Fills in the play or pause state and the song text right after the first post, and
        // reposts the notification.
        setWidgetData();
        setListenerss(simpleView,context);
    }

    private static void setListenerss(RemoteViews simpleView, Context context) {

        Intent open = new Intent(NOTIFY_OPEN);
        Intent previous = new Intent(NOTIFY_PREVIOUS);
        Intent delete = new Intent(NOTIFY_DELETE);
        Intent pause = new Intent(NOTIFY_PAUSE);
        Intent next = new Intent(NOTIFY_NEXT);
        Intent play = new Intent(NOTIFY_PLAY);



        // All five button intents use request code 0 with no flags; they still resolve to separate
        // PendingIntents because their actions differ, and PendingIntent matching compares
        // actions.
        PendingIntent pOpen = PendingIntent.getBroadcast(context, 0, open, 0);
        simpleView.setOnClickPendingIntent(R.id.layout, pOpen);

        PendingIntent pPrevious = PendingIntent.getBroadcast(context, 0, previous, 0);
        simpleView.setOnClickPendingIntent(R.id.layoutPrevious, pPrevious);


        PendingIntent pPause = PendingIntent.getBroadcast(context, 0, pause, 0);
        simpleView.setOnClickPendingIntent(R.id.layoutPause, pPause);

        PendingIntent pNext = PendingIntent.getBroadcast(context, 0, next, 0);
        simpleView.setOnClickPendingIntent(R.id.layoutNext, pNext);

        PendingIntent pPlay = PendingIntent.getBroadcast(context, 0, play, 0);
        simpleView.setOnClickPendingIntent(R.id.layoutPlay, pPlay);
    }

    /**
     * Shows exactly one of the pause and play buttons, chosen from MusicPlayerActivity.isplaying,
     * and then reposts the notification. With isplaying true, pause is VISIBLE and play is GONE,
     * so a tap sends NOTIFY_PAUSE.
     */
    public static void setWidgetData() {
        // A non-null simpleView means customSimpleNotification has run, and that method sets nm
        // right after simpleView, so the repost below has a manager.
        if (null != simpleView) {
            if(MusicPlayerActivity.isplaying) {
                simpleView.setViewVisibility(R.id.layoutPause, View.VISIBLE);
                simpleView.setViewVisibility(R.id.layoutPlay, View.GONE);
            } else {
                simpleView.setViewVisibility(R.id.layoutPause, View.GONE);
                simpleView.setViewVisibility(R.id.layoutPlay, View.VISIBLE);
            }
            simpleView.setViewVisibility(R.id.textSongName, View.VISIBLE);
            // Only an empty or missing list is guarded; getCurrentPlayingIndex must still fall
            // within the list, or get throws.
            if (playerScreen != null && playerScreen.getAllItemList() !=null && playerScreen.getAllItemList().size() > 0) {
                    simpleView.setTextViewText(R.id.textSongName, playerScreen.getAllItemList().get(playerScreen.getCurrentPlayingIndex()).getTitle());
                    simpleView.setTextViewText(R.id.textAlbumName, playerScreen.getAllItemList().get(playerScreen.getCurrentPlayingIndex()).getSingers());
            }
            nm.notify(NOTIFICATION_ID, notificationItem);
        }
    }

    @Override
    public void onAudioFocusChange(int focusChange) {

    }

    @Nullable
    @Override
    public BrowserRoot onGetRoot(@NonNull String clientPackageName, int clientUid, @Nullable Bundle rootHints) {
        // Returning null from onGetRoot means no media browser client can connect to this service.
        return null;
    }

    @Override
    public void onLoadChildren(@NonNull String parentId, @NonNull Result<List<MediaBrowserCompat.MediaItem>> result) {

    }

    /**
     * Static so it can be created and registered without a service instance; it relies on the
     * static playerScreen, simpleView, nm and notificationItem being set.
     */
    public static class NotificationBroadcast extends BroadcastReceiver {

        @Override
        public void onReceive(final Context context, Intent intent) {

            if (intent.getAction().equals(NOTIFY_PLAY)) {
                // Tells the player to start once it is ready, then swaps the buttons so pause
                // shows, the same way setWidgetData does when isplaying is true.
                playerScreen.setPlayWhenPlayerReady(true);
                simpleView.setViewVisibility(R.id.layoutPause, View.VISIBLE);
                simpleView.setViewVisibility(R.id.layoutPlay, View.GONE);
                nm.notify(NOTIFICATION_ID, notificationItem);
            } else if (intent.getAction().equals(NOTIFY_PAUSE)) {
                playerScreen.setPlayWhenPlayerReady(false);
                simpleView.setViewVisibility(R.id.layoutPause, View.GONE);
                simpleView.setViewVisibility(R.id.layoutPlay, View.VISIBLE);
                nm.notify(NOTIFICATION_ID, notificationItem);
            } else if (intent.getAction().equals(NOTIFY_NEXT)) {
                // The shared flag drops further next or previous taps for 1500 ms after one is
                // accepted. For example, taps at 0 ms and 1600 ms both skip a track, but a tap at
                // 1000 ms is ignored.
                if (!Utility.isPlaySongThroughServiceNotification) {
                    Utility.isPlaySongThroughServiceNotification = true;
                    playerScreen.playNext(true);
                    // Refreshes the title and singers after the index moves; the text comes from
                    // whatever getCurrentPlayingIndex returns right after playNext.
                    setWidgetData();
                    // The Handler is bound to the looper of the thread running onReceive, so the
                    // flag is cleared on that same thread.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Utility.isPlaySongThroughServiceNotification = false;
                        }
                    }, 1500);
                }
            } else if (intent.getAction().equals(NOTIFY_DELETE)) {
                // Only shows a toast; the player and notification are left as they are.
                Toast.makeText(context, "NOTIFY_DELETE", Toast.LENGTH_LONG).show();
            } else if (intent.getAction().equals(NOTIFY_PREVIOUS)) {
                if (!Utility.isPlaySongThroughServiceNotification) {
                    Utility.isPlaySongThroughServiceNotification = true;
                    playerScreen.playPrevious();
                    setWidgetData();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Utility.isPlaySongThroughServiceNotification = false;
                        }
                    }, 1500);
                }
            } else {

                // Reached by NOTIFY_OPEN. FLAG_ACTIVITY_NEW_TASK is required because a receiver
                // context is not an activity, and CLEAR_TOP with SINGLE_TOP brings an existing
                // MusicPlayerActivity to the front instead of stacking a new one.
                Intent dialogIntent = new Intent(context, MusicPlayerActivity.class);
                dialogIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                dialogIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                context.startActivity(dialogIntent);
                // Collapses the notification shade so the opened activity is visible.
                context.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
            }
        }
    }

    public void removeNotificationWidget() {
        if (nm != null) {
            // Checks nm only, because it is set solely by customSimpleNotification.
            nm.cancel(NOTIFICATION_ID); //Cancels the notification with the given id.
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Any exception thrown by one step skips the steps after it, and it is swallowed, so the
        // player may keep running if unregistering fails.
        try {
            removeNotificationWidget();
            unregisterReceiver(notificationBroadcast);
            PlayerScreen.getInstance(getApplicationContext()).stopPlayer();
            stateService = STATE_SERVICE.NOT_CONNECTED;
            stopSelf();
        } catch (Exception e){

        }
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        removeNotificationWidget();
        stopSelf();
        super.onTaskRemoved(rootIntent);
    }

    /**
     * Holds a context and an image url for setting the album art bitmap on the shared simpleView.
     */
    private static class asyncTask extends AsyncTask<Void, Void, Void> {
        private Context context;
        private String url;

        public asyncTask(Context context, String url) {
            this.context = context;
            this.url = url;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... Void) {
            // The Handler uses the main looper, so the load and the view update run on the main
            // thread, not on this background thread.
            Handler h = new Handler(context.getMainLooper());
            h.post(new Runnable() {
                public void run() {
                    Bitmap myBitmap = null;
                    try {
                        myBitmap = Picasso.with(context).load(url).get();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    simpleView.setImageViewBitmap(R.id.imageViewAlbumArt, myBitmap);
                }
            });
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
        }
    }


}
