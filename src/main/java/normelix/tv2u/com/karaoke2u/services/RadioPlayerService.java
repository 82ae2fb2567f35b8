package normelix.tv2u.com.karaoke2u.services;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.media.MediaBrowserServiceCompat;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import normelix.tv2u.com.karaoke2u.R;
import normelix.tv2u.com.karaoke2u.activities.RadioDetailActivity;
import normelix.tv2u.com.karaoke2u.child_activities.RadioDetailMobActivity;
import normelix.tv2u.com.karaoke2u.child_activities.RadioDetailTabActivity;
import normelix.tv2u.com.karaoke2u.models.items_info.AllItem;
import normelix.tv2u.com.karaoke2u.models.radio_feature_model.RadioDataSingleton;

/**
 * Plays radio streams in the background. RadioDetailActivity connects to it through a
 * MediaBrowserCompat and drives it with the session's transport controls: playFromMediaId plays
 * the station with that item id from the list in RadioDataSingleton, pause and play pause and
 * resume it, stop ends it. While a station plays, a notification shows its title and opens the
 * radio screen.
 */
public class RadioPlayerService extends MediaBrowserServiceCompat implements MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener {

    private static final String TAG = RadioPlayerService.class.getSimpleName();
    private static final String MEDIA_ROOT_ID = "radio_root";
    private static final String CHANNEL_ID = "radio_player";
    public static final int NOTIFICATION_ID = 9;

    /**
     * The player of the station now loaded, or null when nothing is loaded. Other screens read
     * isPlaying() on it to know whether radio is on.
     */
    public static MediaPlayer mediaPlayer;
    /**
     * The running service, or null when it is not running.
     */
    public static RadioPlayerService radioPlayerService;
    /**
     * Set when a stop request released the player. The radio screen then restarts the station
     * instead of resuming it, and sets this back to false.
     */
    public boolean needsReInitialize = false;

    private MediaSessionCompat mediaSession;
    private NotificationManager notificationManager;
    private AllItem currentStation;
    /**
     * False when a pause arrives while the stream is still preparing, so it is not started once
     * prepared.
     */
    private boolean playWhenPrepared;

    @Override
    public void onCreate() {
        super.onCreate();
        mediaSession = new MediaSessionCompat(this, TAG);
        mediaSession.setCallback(new SessionCallback());
        setPlaybackState(PlaybackStateCompat.STATE_NONE);
        setSessionToken(mediaSession.getSessionToken());
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        radioPlayerService = this;
    }

    @Nullable
    @Override
    public BrowserRoot onGetRoot(@NonNull String clientPackageName, int clientUid, @Nullable Bundle rootHints) {
        return new BrowserRoot(MEDIA_ROOT_ID, null);
    }

    @Override
    public void onLoadChildren(@NonNull String parentId, @NonNull Result<List<MediaBrowserCompat.MediaItem>> result) {
        // Stations are played by id only; nothing browses them, so the root has no children.
        result.sendResult(new ArrayList<MediaBrowserCompat.MediaItem>());
    }

    /**
     * Transport controls of the media session, called on the main thread.
     */
    private class SessionCallback extends MediaSessionCompat.Callback {

        @Override
        public void onPlayFromMediaId(String mediaId, Bundle extras) {
            AllItem station = findStation(mediaId);
            if (station == null) {
                Log.w(TAG, "No station with id " + mediaId);
                return;
            }
            playStation(station);
        }

        @Override
        public void onPlay() {
            if (mediaPlayer == null) {
                return;
            }
            playWhenPrepared = true;
            if (getPlaybackState() == PlaybackStateCompat.STATE_PAUSED) {
                mediaPlayer.start();
                setPlaybackState(PlaybackStateCompat.STATE_PLAYING);
                showNotification();
            }
        }

        @Override
        public void onPause() {
            playWhenPrepared = false;
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                setPlaybackState(PlaybackStateCompat.STATE_PAUSED);
            }
        }

        @Override
        public void onStop() {
            handleStopRequest();
        }
    }

    /**
     * The station with this item id in the list the radio screen last published, or null.
     */
    private AllItem findStation(String mediaId) {
        List<AllItem> stations = RadioDataSingleton.getInstance().getDataList();
        if (stations == null || mediaId == null) {
            return null;
        }
        for (AllItem station : stations) {
            if (mediaId.equals(station.getItemID())) {
                return station;
            }
        }
        return null;
    }

    /**
     * Drops the current stream and prepares the station's stream; it starts once prepared.
     */
    private void playStation(AllItem station) {
        releasePlayer();
        currentStation = station;
        playWhenPrepared = true;
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioAttributes(new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build());
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaSession.setMetadata(new MediaMetadataCompat.Builder()
                .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, station.getItemID())
                .putString(MediaMetadataCompat.METADATA_KEY_TITLE, station.getTitle())
                .putString(MediaMetadataCompat.METADATA_KEY_ART_URI, station.getImageURL())
                .build());
        mediaSession.setActive(true);
        // Started as well as bound, so the stream goes on after the radio screen unbinds.
        startService(new Intent(this, RadioPlayerService.class));
        try {
            mediaPlayer.setDataSource(station.getStream());
            setPlaybackState(PlaybackStateCompat.STATE_BUFFERING);
            mediaPlayer.prepareAsync();
        } catch (IOException | IllegalArgumentException | IllegalStateException | SecurityException e) {
            Log.e(TAG, "Cannot open the stream of " + station.getItemID(), e);
            onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        if (!playWhenPrepared) {
            setPlaybackState(PlaybackStateCompat.STATE_PAUSED);
            return;
        }
        mp.start();
        setPlaybackState(PlaybackStateCompat.STATE_PLAYING);
        showNotification();
        // The radio screen waits for this to enable its play/pause button.
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("data-loaded"));
    }

    /**
     * A stream that cannot be opened or breaks while playing is dropped, and the radio screen, if
     * open, shows it as broken.
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        Log.e(TAG, "Stream error " + what + "/" + extra);
        releasePlayer();
        setPlaybackState(PlaybackStateCompat.STATE_ERROR);
        if (RadioDetailActivity.instance != null) {
            RadioDetailActivity.instance.replaceProgressBarToPause();
        }
        return true;
    }

    /**
     * Stops the stream, releases the player and removes the notification. The next play must start
     * the station again, which needsReInitialize tells the radio screen.
     */
    public void handleStopRequest() {
        releasePlayer();
        setPlaybackState(PlaybackStateCompat.STATE_STOPPED);
        mediaSession.setActive(false);
        removeNotificationWidget();
        needsReInitialize = true;
        stopSelf();
    }

    /**
     * Takes the service out of the foreground and removes only the radio notification, by
     * NOTIFICATION_ID.
     */
    public void removeNotificationWidget() {
        stopForeground(true);
        if (notificationManager != null) {
            notificationManager.cancel(NOTIFICATION_ID);
        }
    }

    private void showNotification() {
        if (currentStation == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "Radio", NotificationManager.IMPORTANCE_LOW);
            notificationManager.createNotificationChannel(channel);
        }
        // A tap opens the radio screen of the station playing, for the device's layout.
        Intent intent;
        if (getResources().getBoolean(R.bool.portrait_only)) {
            intent = new Intent(this, RadioDetailMobActivity.class);
        } else {
            intent = new Intent(this, RadioDetailTabActivity.class);
        }
        intent.putExtra("ItemId", currentStation.getItemID());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent contentIntent = PendingIntent.getActivity(this, NOTIFICATION_ID, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.radio_play)
                .setContentTitle(currentStation.getTitle())
                .setContentText(currentStation.getFrequency())
                .setContentIntent(contentIntent)
                .setOngoing(true)
                .setPriority(NotificationCompat.PRIORITY_LOW);
        // In the foreground, so the system does not stop the stream once the radio screen unbinds.
        startForeground(NOTIFICATION_ID, builder.build());
    }

    private void setPlaybackState(int state) {
        mediaSession.setPlaybackState(new PlaybackStateCompat.Builder()
                .setActions(PlaybackStateCompat.ACTION_PLAY | PlaybackStateCompat.ACTION_PAUSE
                        | PlaybackStateCompat.ACTION_PLAY_FROM_MEDIA_ID | PlaybackStateCompat.ACTION_STOP)
                .setState(state, PlaybackStateCompat.PLAYBACK_POSITION_UNKNOWN, 1.0f)
                .build());
    }

    private int getPlaybackState() {
        PlaybackStateCompat state = mediaSession.getController().getPlaybackState();
        return state == null ? PlaybackStateCompat.STATE_NONE : state.getState();
    }

    private void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Swiping the app away from recents ends the radio with it.
     */
    @Override
    public void onTaskRemoved(Intent rootIntent) {
        handleStopRequest();
        super.onTaskRemoved(rootIntent);
    }

    @Override
    public void onDestroy() {
        releasePlayer();
        removeNotificationWidget();
        mediaSession.release();
        radioPlayerService = null;
        super.onDestroy();
    }
}
