/*
 * Receives Firebase Cloud Messaging data messages, turns each into an FCMNotificationModel and
 * routes it by its "type" value: content refreshes go out on the Otto bus, geo-blocking checks
 * call the server and may log the device out, channel alerts fetch channel details first, and
 * every other type becomes a system notification whose tap opens a home screen with a target
 * screen above it. The parsed message is kept in a field because notificationTrigger reads its
 * title, text and sound from there rather than from its arguments, so a message must be parsed
 * before any notification is posted. Phone or tablet screens are chosen by the portrait_only
 * boolean resource. The service registers itself on the bus in onCreate and unregisters in
 * onDestroy so that its producer method can answer subscribers.
 */
package normelix.tv2u.com.karaoke2u.services;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.squareup.otto.Produce;

import java.util.Random;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import normelix.tv2u.com.karaoke2u.R;
import normelix.tv2u.com.karaoke2u.activities.HomeActivity;
import normelix.tv2u.com.karaoke2u.activities.PackageViewActivity;
import normelix.tv2u.com.karaoke2u.activities.PlayerLandscapeActivity;
import normelix.tv2u.com.karaoke2u.activities.SplashScreen;
import normelix.tv2u.com.karaoke2u.child_activities.FavouriteMusicMobActivity;
import normelix.tv2u.com.karaoke2u.child_activities.FavouriteMusicTabActivity;
import normelix.tv2u.com.karaoke2u.child_activities.HomeMobActivity;
import normelix.tv2u.com.karaoke2u.child_activities.HomeTabActivity;
import normelix.tv2u.com.karaoke2u.child_activities.MoviesDetailMobActivity;
import normelix.tv2u.com.karaoke2u.child_activities.MoviesDetailTabActivity;
import normelix.tv2u.com.karaoke2u.child_activities.MyRecordingMobActivity;
import normelix.tv2u.com.karaoke2u.child_activities.MyRecordingTabActivity;
import normelix.tv2u.com.karaoke2u.child_activities.NotificationsSettingMobActivity;
import normelix.tv2u.com.karaoke2u.child_activities.NotificationsSettingTabActivity;
import normelix.tv2u.com.karaoke2u.child_activities.PurchaseHistoryWebMobActivity;
import normelix.tv2u.com.karaoke2u.child_activities.PurchaseHistoryWebTabActivity;
import normelix.tv2u.com.karaoke2u.child_activities.SeriesDetailMobActivity;
import normelix.tv2u.com.karaoke2u.child_activities.SeriesDetailTabActivity;
import normelix.tv2u.com.karaoke2u.models.fcm_notification.FCMNotificationModel;
import normelix.tv2u.com.karaoke2u.models.geo_blocking.GeoBlockModel;
import normelix.tv2u.com.karaoke2u.models.single_channel_detail.SingleChannelModel;
import normelix.tv2u.com.karaoke2u.networking.RestClient;
import normelix.tv2u.com.karaoke2u.utils.BusProvider;
import normelix.tv2u.com.karaoke2u.utils.ConnectionDetector;
import normelix.tv2u.com.karaoke2u.utils.MyConfiguration;
import normelix.tv2u.com.karaoke2u.utils.TabsDataRefreshEvent;
import normelix.tv2u.com.karaoke2u.utils.Utility;

/**
 * Per-message state lives in fields, so the asynchronous API callbacks below read whatever message
 * and response those fields hold at the moment the callback runs.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFMService";
    /**
     * Most recently parsed data message; set in onMessageReceived and read by notificationTrigger
     * for the title, text and sound flag, including when that method is reached later from the
     * channel API callback.
     */
    private FCMNotificationModel notification;
    private Call<SingleChannelModel> channelModelCall;
    /**
     * Last channel response body; sendApiCall stores it and bindData reads it, so bindData must
     * only run after a successful response has been stored.
     */
    private SingleChannelModel singlemodel;
    /**
     * Lets sendDataRefreshEvent tell a manual post (value 1) from a producer call made by the bus
     * when a subscriber registers (value 0); it is set just before the manual post and cleared
     * inside the producer.
     */
    private boolean shouldSendEventManually = false;

    @Override
    public void onCreate() {
        super.onCreate();
        // Otto throws IllegalArgumentException when an object is registered twice or when a
        // producer for the same event type is already on the bus; the catch lets service creation
        // continue in those cases.
        try {
            BusProvider.getInstance().register(this);
        } catch (Exception ignore) {
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Otto also throws IllegalArgumentException when unregistering an object that is not
        // registered, as happens if registration in onCreate failed; the catch lets destruction
        // finish.
        try {
            BusProvider.getInstance().unregister(this);
        } catch (Exception ignore) {

        }
    }

    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from FCM.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        Log.v("MyFMService", "on Recieved Message: ");
        Log.v(TAG, "FCM Message Id: " + remoteMessage.getMessageId());
        Log.v(TAG, "FCM Notification Message: " + remoteMessage.getNotification());
        Log.v(TAG, "FCM Data Message: " + remoteMessage.getData());

        // Every field is read from the data payload, not from remoteMessage.getNotification(), so
        // the sender must put these keys in the data map.
        if (remoteMessage != null && remoteMessage.getData() != null) {
            notification = new FCMNotificationModel();
            // The id must be a decimal integer string: a missing key passes null to parseInt and a
            // value such as "abc" is rejected, both throwing NumberFormatException out of this
            // method before any routing happens. Example: "42" becomes id 42, which later turns
            // back into "42" for intent extras.
            notification.setId(Integer.parseInt(remoteMessage.getData().get("id")));
            notification.setType(remoteMessage.getData().get("type"));
            notification.setText(remoteMessage.getData().get("text"));
            notification.setImage(remoteMessage.getData().get("image"));
            notification.setTitle(remoteMessage.getData().get("title"));
            notification.setSound(remoteMessage.getData().get("sound"));

            // Types are compared case-insensitively, so "Content_Refresh" matches too.
            if (notification.getType().equalsIgnoreCase("content_refresh")) {
                // The flag has to be set before the call on the next line: sendDataRefreshEvent
                // reads it, returns an event carrying 1 and resets it, and that event is what gets
                // posted to every subscriber.
                shouldSendEventManually = true;
                BusProvider.getInstance().post(sendDataRefreshEvent());
            } else if (notification.getType().equalsIgnoreCase("geo_blocking")) {
                // Geo-blocking messages show no notification; they only start a server check that
                // may log the device out.
                apiGeoBlock();
            } else {
                // Every other type, including ones sendNotification does not list, ends in a
                // visible notification.
                sendNotification(notification);
            }
        }
    }

    private Call<GeoBlockModel> geoBlockCheckCall;
    private GeoBlockModel geoBockCheck;

    /**
     * Returns at once when offline, so a geo-blocking message received without connectivity has no
     * effect. Otherwise it queries the server with the stored client id and API key; only a
     * successful HTTP response whose status is "success" in any case and whose geoBlock value is
     * exactly "1" logs out and returns to SplashScreen. A geoBlock of "0", any other status, an
     * HTTP error or a network failure leaves the session as it is.
     */
    public void apiGeoBlock() {
        ConnectionDetector cd = new ConnectionDetector(this);
        if (!cd.isConnectingToInternet()) {
            return;
        }

        geoBlockCheckCall = RestClient.getInstance(getApplicationContext()).getApiService().getGeoBlockStatus(Utility.getClientId(this), Utility.getApiKey(this));
        geoBlockCheckCall.enqueue(new Callback<GeoBlockModel>() {
            @Override
            public void onResponse(Call<GeoBlockModel> call, Response<GeoBlockModel> response) {
                if (response.isSuccessful()) {
                    geoBockCheck = response.body();
                    if (geoBockCheck.getStatus().equalsIgnoreCase("success")) {
                        if (geoBockCheck.getData().getGeoBlock().equals("1")) {
                            Utility.LogoutDeviceManager(MyFirebaseMessagingService.this, SplashScreen.class);
                        }

                    }

                }
            }

            // A failed request is ignored and no retry is scheduled here.
            @Override
            public void onFailure(Call<GeoBlockModel> call, Throwable t) {

            }
        });
    }

    /**
     * Maps the message type to a pair of intents, a root home intent (phone or tablet variant per
     * R.bool.portrait_only) and a target intent for the screen the tap should show, then hands
     * both to notificationTrigger, which stacks the target above home. Types are matched
     * case-insensitively in branch order, and any unlisted type falls to the last branch. Example:
     * type "NEW_MOVIE" with id 42 on a portrait-only device gives HomeMobActivity below
     * MoviesDetailMobActivity carrying "42" as the movie detail id.
     */
    private void sendNotification(FCMNotificationModel notification) {
        if (notification.getType().equalsIgnoreCase("new_movie")||
                notification.getType().equalsIgnoreCase("tvod_expiring") ||
                notification.getType().equalsIgnoreCase("tvod_expired")) {
                Intent targetIntent, intent;
                if (getResources().getBoolean(R.bool.portrait_only)) {
                    intent = new Intent(this, HomeMobActivity.class);
                    targetIntent = new Intent(this, MoviesDetailMobActivity.class);
                }else {
                    intent = new Intent(this, HomeTabActivity.class);
                    targetIntent = new Intent(this, MoviesDetailTabActivity.class);
                }
                // Root of the stack: NEW_TASK lets it start a task from outside an activity, and
                // CLEAR_TOP removes anything above an existing home instance.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                Bundle extras = new Bundle();
                extras.putString("com.ivanx.movies.detail.id.extra", notification.getId().toString());
                // setFlags replaces rather than adds flags; SINGLE_TOP lets a detail screen
                // already on top receive the new id through onNewIntent instead of opening a
                // second copy.
                targetIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                targetIntent.putExtras(extras);
                notificationTrigger(targetIntent, intent);

        } else if (notification.getType().equalsIgnoreCase("new_movies_collection") ||
                notification.getType().equalsIgnoreCase("new_movies")) {
            // Collection types open the home screen itself on a matching section; the target is
            // the same home class carrying a "Movies" play type extra.
            Intent targetIntent, intent;
            if (getResources().getBoolean(R.bool.portrait_only)) {
                intent = new Intent(this, HomeMobActivity.class);
                targetIntent = new Intent(this, HomeMobActivity.class);
            }else {
                intent = new Intent(this, HomeTabActivity.class);
                targetIntent = new Intent(this, HomeTabActivity.class);
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            targetIntent.putExtra("com.ivanx.play.type.extra", "Movies");
            // With CLEAR_TOP plus SINGLE_TOP, a home instance already in the task is brought
            // forward and receives the play type extra through onNewIntent rather than being
            // recreated, so root and target end up as one screen.
            targetIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            notificationTrigger(targetIntent, intent);

        } else if (notification.getType().equalsIgnoreCase("new_album")) {
            Intent targetIntent, intent;
            if (getResources().getBoolean(R.bool.portrait_only)) {
                intent = new Intent(this, HomeMobActivity.class);
                targetIntent = new Intent(this, FavouriteMusicMobActivity.class);
            }else {
                intent = new Intent(this, HomeTabActivity.class);
                targetIntent = new Intent(this, FavouriteMusicTabActivity.class);
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            Bundle bundle = new Bundle();
            // The favourite music screen gets the album id as a string plus a "type" of "album"
            // under plain keys, not the prefixed extra names used by the other branches.
            bundle.putString("type", "album");
            bundle.putString("albumId", notification.getId().toString());
            targetIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            targetIntent.putExtras(bundle);
            notificationTrigger(targetIntent, intent);

        } else if (notification.getType().equalsIgnoreCase("new_albums_collection")) {
            Intent targetIntent, intent;
            if (getResources().getBoolean(R.bool.portrait_only)) {
                intent = new Intent(this, HomeMobActivity.class);
                targetIntent = new Intent(this, HomeMobActivity.class);
            }else {
                intent = new Intent(this, HomeTabActivity.class);
                targetIntent = new Intent(this, HomeTabActivity.class);
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Same pattern as the movie collections, with "Music" as the section.
            targetIntent.putExtra("com.ivanx.play.type.extra", "Music");
            targetIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            notificationTrigger(targetIntent, intent);

        } else if (notification.getType().equalsIgnoreCase("new_series_collection") ||
                notification.getType().equalsIgnoreCase("new_episodes_collection")) {
            Intent targetIntent, intent;
            if (getResources().getBoolean(R.bool.portrait_only)) {
                intent = new Intent(this, HomeMobActivity.class);
                targetIntent = new Intent(this, HomeMobActivity.class);
            }else {
                intent = new Intent(this, HomeTabActivity.class);
                targetIntent = new Intent(this, HomeTabActivity.class);
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Series and episode collections share this branch and both open the "Series" section.
            targetIntent.putExtra("com.ivanx.play.type.extra", "Series");
            targetIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            notificationTrigger(targetIntent, intent);

        } else if (notification.getType().equalsIgnoreCase("new_series")) {
            Intent targetIntent, intent;
            if (getResources().getBoolean(R.bool.portrait_only)) {
                intent = new Intent(this, HomeMobActivity.class);
                targetIntent = new Intent(this, SeriesDetailMobActivity.class);
            }else {
                intent = new Intent(this, HomeTabActivity.class);
                targetIntent = new Intent(this, SeriesDetailTabActivity.class);
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Both the series and the episode id extras receive the same notification id; only the
            // Utility.TYPE value separates this branch from new_episode below. No flags are set on
            // this target, so it is stacked normally above home.
            Bundle bundle = new Bundle();
            bundle.putString("com.ivanx.series.detail.id.extra", notification.getId().toString());
            bundle.putString("com.ivanx.episode.detail.id.extra", notification.getId().toString());
            bundle.putString(Utility.TYPE, "Series");
            targetIntent.putExtras(bundle);
            notificationTrigger(targetIntent, intent);
        } else if (notification.getType().equalsIgnoreCase("new_episode")) {
            Intent targetIntent, intent;
            if (getResources().getBoolean(R.bool.portrait_only)) {
                intent = new Intent(this, HomeMobActivity.class);
                targetIntent = new Intent(this, SeriesDetailMobActivity.class);
            }else {
                intent = new Intent(this, HomeTabActivity.class);
                targetIntent = new Intent(this, SeriesDetailTabActivity.class);
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            Bundle bundle = new Bundle();
            bundle.putString("com.ivanx.series.detail.id.extra", notification.getId().toString());
            bundle.putString("com.ivanx.episode.detail.id.extra", notification.getId().toString());
            // Here TYPE is "Episode"; the id extras are the same as in the new_series branch.
            bundle.putString(Utility.TYPE, "Episode");
            targetIntent.putExtras(bundle);
            notificationTrigger(targetIntent, intent);
        } else if (notification.getType().equalsIgnoreCase("subscription_expiring")
                || notification .getType().equalsIgnoreCase("subscription_expired")) {
            // Subscription expiry notices open the purchase history screen.
            Intent targetIntent, intent;
            if (getResources().getBoolean(R.bool.portrait_only)) {
                intent = new Intent(this, HomeMobActivity.class);
                targetIntent = new Intent(this, PurchaseHistoryWebMobActivity.class);
            }else {
                intent = new Intent(this, HomeTabActivity.class);
                targetIntent = new Intent(this, PurchaseHistoryWebTabActivity.class);
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // FLAG_ACTIVITY_CLEAR_TASK only takes effect together with FLAG_ACTIVITY_NEW_TASK,
            // which is why both are set; setFlags also drops any flags added earlier.
            targetIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            notificationTrigger(targetIntent, intent);
        } else if (notification.getType().equalsIgnoreCase("recording_ready")
                || notification.getType().equalsIgnoreCase("recording_expiring")
                || notification.getType().equalsIgnoreCase("recording_expired")) {
            Intent targetIntent, intent;
            if (getResources().getBoolean(R.bool.portrait_only)) {
                intent = new Intent(this, HomeMobActivity.class);
            }else {
                intent = new Intent(this, HomeTabActivity.class);
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The portrait_only resource is read again for the target, so root and target always
            // come from the same phone or tablet family.
            if (getResources().getBoolean(R.bool.portrait_only)) {
                targetIntent = new Intent(this, MyRecordingMobActivity.class);
            }else {
                targetIntent = new Intent(this, MyRecordingTabActivity.class);
            }
            targetIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            notificationTrigger(targetIntent, intent);
        } else if (notification.getType().equalsIgnoreCase("new_channel")
                || notification.getType().equalsIgnoreCase("program_onAir")) {
            // Channel alerts need the channel's lock state and stream before a target can be
            // built, so the id goes to the server and the notification is posted later from the
            // response callback, or not at all if the request fails.
            sendApiCall(notification.getId().toString());
        } else if (notification.getType().equalsIgnoreCase("new_channels_collection")) {
            Intent targetIntent, intent;
            if (getResources().getBoolean(R.bool.portrait_only)) {
                intent = new Intent(this, HomeMobActivity.class);
                targetIntent = new Intent(this, HomeMobActivity.class);
            }else {
                intent = new Intent(this, HomeTabActivity.class);
                targetIntent = new Intent(this, HomeTabActivity.class);
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Same collection pattern, opening the "Channels" section.
            targetIntent.putExtra("com.ivanx.play.type.extra", "Channels");
            targetIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            notificationTrigger(targetIntent, intent);
        } else if (notification.getType().equalsIgnoreCase("custom")) {
            // Custom messages open notification settings with the notification id passed as both
            // series and episode id and TYPE "Series", built exactly like the fallback branch
            // below.
            Intent targetIntent, intent;
            if (getResources().getBoolean(R.bool.portrait_only)) {
                intent = new Intent(this, HomeMobActivity.class);
                targetIntent = new Intent(this, NotificationsSettingMobActivity.class);
            }else {
                intent = new Intent(this, HomeTabActivity.class);
                targetIntent = new Intent(this, NotificationsSettingTabActivity.class);
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            Bundle bundle = new Bundle();
            bundle.putString("com.ivanx.series.detail.id.extra", notification.getId().toString());
            bundle.putString("com.ivanx.episode.detail.id.extra", notification.getId().toString());
            bundle.putString(Utility.TYPE, "Series");
            targetIntent.putExtras(bundle);
            notificationTrigger(targetIntent, intent);
        }else {
            // Fallback for any type not matched above, so a new type still shows a notification
            // that opens notification settings.
            Intent targetIntent, intent;
            if (getResources().getBoolean(R.bool.portrait_only)) {
                intent = new Intent(this, HomeMobActivity.class);
                targetIntent = new Intent(this, NotificationsSettingMobActivity.class);
            }else {
                intent = new Intent(this, HomeTabActivity.class);
                targetIntent = new Intent(this, NotificationsSettingTabActivity.class);
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            Bundle bundle = new Bundle();
            bundle.putString("com.ivanx.series.detail.id.extra", notification.getId().toString());
            bundle.putString("com.ivanx.episode.detail.id.extra", notification.getId().toString());
            bundle.putString(Utility.TYPE, "Series");
            targetIntent.putExtras(bundle);
            notificationTrigger(targetIntent, intent);
        }
    }

    /**
     * Returns a value from 1000 to 9998 inclusive: nextInt(8999) yields 0 to 8998 and 1000 is
     * added, so 0 gives 1000 and 8998 gives 9998. The value serves as notification id,
     * PendingIntent request code and channel id, so two notifications only replace each other when
     * a draw repeats.
     */
    public int generateRandom() {
        int range = 9999;
        return new Random().nextInt(range - 1000) + 1000;
    }

    /**
     * Posts one notification whose tap launches intent and then targetIntent as a back stack, so
     * Back from the target returns to home. Title, text and sound come from the notification
     * field, which must therefore hold the message being shown. Each call draws a fresh random id
     * used for the notification, its PendingIntent request code and, on Android 8 and later, its
     * own channel.
     */
    public void notificationTrigger(Intent targetIntent, Intent intent) {
        int randomNotificationId = generateRandom();
        // Array order sets the stack: the first intent becomes the bottom activity and the last is
        // the one shown. FLAG_ONE_SHOT lets the PendingIntent be sent only once, and the distinct
        // request code keeps PendingIntents of different notifications from matching each other.
        PendingIntent pendingIntent = PendingIntent.getActivities(this, randomNotificationId ,new Intent[] {intent, targetIntent} ,PendingIntent.FLAG_ONE_SHOT);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        NotificationCompat.Builder notificationBuilder = null;
        // From Android 8 sound is a channel setting, so a new channel is created per notification,
        // named after the title, with sound on only when the payload's "sound" is "true" in any
        // case; otherwise setSound(null, null) makes it silent. Vibration and lights are off and
        // Do Not Disturb is not bypassed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel;
            channel = new NotificationChannel(String.valueOf(randomNotificationId), notification.getTitle(), NotificationManager.IMPORTANCE_HIGH);
            channel.enableVibration(false);
            channel.enableLights(false);
            channel.setBypassDnd(false);
            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_MOVIE)
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .build();
            if (notification != null && "true".equalsIgnoreCase(notification.getSound()))
            channel.setSound(defaultSoundUri, audioAttributes);
            else channel.setSound(null, null);
            notificationManager.createNotificationChannel(channel);
            // The builder is tied to the channel just created through the same id string.
            notificationBuilder = new NotificationCompat.Builder(this, String.valueOf(randomNotificationId));
        }else {
            // Before Android 8 there are no channels, so the single-argument builder is used.
            notificationBuilder = new NotificationCompat.Builder(this);
        }

        // Sound set on the builder applies only before Android 8; on later versions the channel's
        // own sound setting governs.
        if (notification != null && "true".equalsIgnoreCase(notification.getSound())) {
            // From API 21 the white notification icon is used, earlier the app icon; apart from
            // that the four builder chains differ only in setSound. Auto-cancel dismisses the
            // notification when tapped, and public visibility shows its full content on the lock
            // screen.
            if (Build.VERSION.SDK_INT >= 21) {
                notificationBuilder.setSmallIcon(R.drawable.notification_white_icon)
                        .setContentTitle(notification.getTitle())
                        .setContentText(notification.getText())
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setContentIntent(pendingIntent)
                        .setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
            } else {
                notificationBuilder.setSmallIcon(R.drawable.appicon)
                        .setContentTitle(notification.getTitle())
                        .setContentText(notification.getText())
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setContentIntent(pendingIntent)
                        .setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
            }
        } else {
            if (Build.VERSION.SDK_INT >= 21) {
                notificationBuilder.setSmallIcon(R.drawable.notification_white_icon)
                        .setContentTitle(notification.getTitle())
                        .setContentText(notification.getText())
                        .setAutoCancel(true)
                        .setContentIntent(pendingIntent)
                        .setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
            } else {
                notificationBuilder.setSmallIcon(R.drawable.appicon)
                        .setContentTitle(notification.getTitle())
                        .setContentText(notification.getText())
                        .setAutoCancel(true)
                        .setContentIntent(pendingIntent)
                        .setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
            }
        }
        // Because the id is random, this adds a new notification rather than updating an earlier
        // one, unless the id repeats.
        notificationManager.notify(randomNotificationId, notificationBuilder.build());
    }

    /**
     * Requests one channel by id with client id, API key and login session id. A successful HTTP
     * response whose status is exactly "FAILURE" (case-sensitive) logs out only when its type is
     * "user_not_login" in any case; other failure types are dropped. Any other status stores the
     * body and builds the notification in bindData, while HTTP errors and network failures post
     * nothing.
     */
    private void sendApiCall(String itemId) {
        channelModelCall = RestClient.getInstance(getApplicationContext()).getApiService()
                .getSingleChannel(Utility.getClientId(this), Utility.getApiKey(this), String.valueOf(Utility.getLoginSessionId(this)), itemId);
        channelModelCall.enqueue(new Callback<SingleChannelModel>() {
            @Override
            public void onResponse(Call<SingleChannelModel> call, Response<SingleChannelModel> response) {
                if (response.isSuccessful()) {
                    // Stored in the field because bindData reads the response from there rather
                    // than taking a parameter.
                    singlemodel = response.body();
                    if (singlemodel.getStatus().equals("FAILURE")) {
                        if (singlemodel.getType().equalsIgnoreCase("user_not_login")) {
                            Utility.LogoutDeviceManager(MyFirebaseMessagingService.this, SplashScreen.class);
                        }
                    } else {
                        if (singlemodel == null) return;
                        bindData();
                    }
                }
            }

            @Override
            public void onFailure(Call<SingleChannelModel> call, Throwable t) {

            }
        });
    }

    /**
     * Chooses the screen for a channel alert from the stored response: when isLock is "1" the tap
     * leads to the purchase flow or, if payments are restricted, to notification settings;
     * otherwise it goes straight to the landscape player with the live stream. The root here is
     * HomeActivity on both phone and tablet, unlike the Mob/Tab home pair used in
     * sendNotification.
     */
    private void bindData() {
        if (singlemodel == null) return;
        if (singlemodel.getData().getItemDetail().getIsLock().equalsIgnoreCase("1")) {
            Intent intent = new Intent(this, HomeActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // A MyConfiguration built with a null second argument decides whether payments are
            // restricted; when they are, the package screen is not offered.
            if (new MyConfiguration(this, null).isPaymentRestrict()) {
                Intent targetIntent;
                if (getResources().getBoolean(R.bool.portrait_only)) {
                    targetIntent = new Intent(this, NotificationsSettingMobActivity.class);
                }else {
                    targetIntent = new Intent(this, NotificationsSettingTabActivity.class);
                }
                notificationTrigger(targetIntent, intent);
                Bundle bundle = new Bundle();
                bundle.putString("0", "1");
                targetIntent.putExtras(bundle);
            } else {
                // Otherwise the package screen receives the channel's item id and the response's
                // subscribe flag.
                Intent targetIntent = new Intent(this, PackageViewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("com.ivanx.current.live.extra", singlemodel.getData().getItemDetail().getItemID());
                bundle.putBoolean("com.ivanx.file.name.extra", singlemodel.getData().getSubscribe());

                targetIntent.putExtras(bundle);
                notificationTrigger(targetIntent, intent);
            }
        } else {
            Intent intent = new Intent(this, HomeActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            Bundle bundle = new Bundle();
            // Unlocked channels play directly: stream path, title, item id, channel number, image,
            // channel type, HD flag and purchase type are copied from the item detail into the
            // player's extras, with "live" as play type.
            bundle.putString("com.ivanx.file.player.path.extra", singlemodel.getData().getItemDetail().getStream());
            bundle.putInt("com.ivanx.current.live.extra", 1);
            // A catchupMode of "1" in any case sets the show flag to true; any other value, such
            // as "0", sets it false.
            if (singlemodel.getData().getItemDetail().getCatchupMode().equalsIgnoreCase("1"))
                bundle.putBoolean("com.ivanx.show.extra", true);
            else
                bundle.putBoolean("com.ivanx.show.extra", false);
            Intent targetIntent = new Intent(this, PlayerLandscapeActivity.class);

            bundle.putString("com.ivanx.file.name.extra", singlemodel.getData().getItemDetail().getTitle());
            bundle.putString("com.ivanx.play.item.id.extra", singlemodel.getData().getItemDetail().getItemID());
            bundle.putString("com.ivanx.play.channel_id.extra", singlemodel.getData().getItemDetail().getChannelNo());
            bundle.putString("com.ivanx.play.type.extra", "live");
            bundle.putString("com.ivanx.play.property.extra", "Live");
            bundle.putString("KEY_IMAGE", singlemodel.getData().getItemDetail().getImageURL());
            bundle.putString("KEY_CHANNEL_TYPE", singlemodel.getData().getItemDetail().getChannelType());
            bundle.putString("com.ivanx.play.channel_ishd.extra", singlemodel.getData().getItemDetail().getIsHD());
            bundle.putString("Subscription", singlemodel.getData().getItemDetail().getPurchaseType());
            targetIntent.putExtras(bundle);
            notificationTrigger(targetIntent, intent);
        }
    }

    /**
     * Otto producer for TabsDataRefreshEvent: the bus calls it to hand a newly registered
     * subscriber a current value, and onMessageReceived calls it to build the event it posts. Only
     * the call right after a content_refresh message sees the flag true, returning 1 and clearing
     * it; bus-initiated calls and any later ones return 0. Example: message arrives, flag becomes
     * true, this returns an event with 1 which is posted; a screen registering afterwards receives
     * an event with 0.
     */
    @Produce
    public TabsDataRefreshEvent sendDataRefreshEvent() {

        Log.e("InsideEditingActivity", String.valueOf(shouldSendEventManually));
        if (!shouldSendEventManually) {
            return new TabsDataRefreshEvent(0);
        } else {
            shouldSendEventManually = false;
            return new TabsDataRefreshEvent(1);
        }

    }

    /**
     * Firebase calls this with a new registration token; a non-null token is stored locally
     * through Utility and a null one is skipped.
     */
    @Override
    public void onNewToken(String t) {
        super.onNewToken(t);
        Log.d("MyFMService", "onNewToken received");
        if (t != null) Utility.saveFcmRegistrationToken(this, t);
    }
}
