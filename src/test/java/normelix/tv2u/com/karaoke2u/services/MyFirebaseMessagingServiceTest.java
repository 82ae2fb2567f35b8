/*
 * Feeds hand-built FCM data messages to MyFirebaseMessagingService.onMessageReceived under
 * Robolectric after signing in through AppRun, and checks what each message type does.
 * "new_series" must post one notification whose tap opens SeriesDetailMobActivity over
 * HomeMobActivity. "content_refresh" must post a TabsDataRefreshEvent with state 1 on the Otto bus
 * and no notification. "geo_blocking" must leave the session alone until the stored countryCode is
 * "FR", and then start SplashScreen and sign the user out. The last test runs FcmIntentService and
 * polls the backend until it holds the token saved beforehand.
 */
package normelix.tv2u.com.karaoke2u.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.google.firebase.messaging.RemoteMessage;
import com.squareup.otto.Subscribe;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import normelix.tv2u.com.karaoke2u.AppRun;
import normelix.tv2u.com.karaoke2u.activities.MePage;
import normelix.tv2u.com.karaoke2u.activities.SplashScreen;
import normelix.tv2u.com.karaoke2u.child_activities.HomeMobActivity;
import normelix.tv2u.com.karaoke2u.child_activities.SeriesDetailMobActivity;
import normelix.tv2u.com.karaoke2u.utils.BusProvider;
import normelix.tv2u.com.karaoke2u.utils.TabsDataRefreshEvent;
import normelix.tv2u.com.karaoke2u.utils.Utility;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {

    /**
     * Only type and id vary between messages; the title "New series", the text, an empty image and
     * sound "false" are the same for every push.
     */
    private static RemoteMessage push(String type, String id) {
        Map<String, String> data = new HashMap<>();
        data.put("id", id);
        data.put("type", type);
        data.put("title", "New series");
        data.put("text", "Harbour Lights is here.");
        data.put("image", "");
        data.put("sound", "false");
        return new RemoteMessage.Builder("app@gcm.googleapis.com").setData(data).build();
    }

    /**
     * Reads the notifications recorded by Robolectric's shadow of NotificationManager; each call
     * reads afresh, so it reflects the state at that moment.
     */
    private static List<Notification> posted() {
        return shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void aNewSeriesPushIsShownAndItsTapOpensTheSeriesOverHome() throws Exception {
        AppRun.signIn("push@example.com", "secret1");
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(push("new_series", "301"));

        assertEquals(1, posted().size());
        Notification shown = posted().get(0);
        assertEquals("New series", shown.extras.getString(Notification.EXTRA_TITLE));
        // getSavedIntents gives the intents the content PendingIntent was built from in order;
        // index 0 is the activity below and index 1 the one on top, so the series screen opens
        // over home.
        Intent[] tap = shadowOf(shown.contentIntent).getSavedIntents();
        assertEquals(HomeMobActivity.class.getName(), tap[0].getComponent().getClassName());
        assertEquals(SeriesDetailMobActivity.class.getName(), tap[1].getComponent().getClassName());
        Activity series = AppRun.launch(tap[1]).get();
        assertTrue(AppRun.runUntil(() -> MePage.shows(series, "Harbour Lights"), 10000));
    }

    @Test
    public void aContentRefreshPushRefreshesTheTabsWithoutANotification() throws Exception {
        AppRun.signIn("refresh@example.com", "secret1");
        // A one-element array lets the anonymous subscriber write a result, since an inner class
        // can only capture effectively final locals; -1 marks that no event arrived.
        int[] state = {-1};
        Object tabs = new Object() {
            @Subscribe
            public void onRefresh(TabsDataRefreshEvent event) {
                state[0] = event.getState();
            }
        };
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        // Registering only around onMessageReceived limits what state[0] records to events posted
        // during that call, and unregistering keeps the bus singleton free of this subscriber
        // afterwards.
        BusProvider.getInstance().register(tabs);
        service.onMessageReceived(push("content_refresh", "0"));
        BusProvider.getInstance().unregister(tabs);

        assertEquals(1, state[0]);
        assertEquals(0, posted().size());
    }

    @Test
    public void aGeoBlockingPushKeepsTheSessionWhereTheCountryIsAvailableAndEndsItWhereItIsBlocked() throws Exception {
        AppRun.signIn("geo@example.com", "secret1");
        MePage.dropStartedScreens();
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(push("geo_blocking", "0"));

        // With no blocking country code stored yet, the first push must start nothing within 3000,
        // keep the user signed in and post no notification.
        assertNull(AppRun.nextStartedActivity(3000));
        assertTrue(Utility.isUserLogin(RuntimeEnvironment.getApplication()));
        assertEquals(0, posted().size());

        // the device is now located in a country the server's configuration blocks
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("countryCode", "FR").commit();
        // commit above writes synchronously, so this second push already reads "FR"; it must start
        // SplashScreen and end the session.
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(push("geo_blocking", "0"));
        assertEquals(SplashScreen.class.getName(), AppRun.nextStartedActivity(3000).getComponent().getClassName());
        assertFalse(Utility.isUserLogin(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void fcmIntentServiceSendsTheStoredTokenForTheSignedInUser() throws Exception {
        AppRun.signIn("token@example.com", "secret1");
        Utility.saveFcmRegistrationToken(RuntimeEnvironment.getApplication(), "fcm-token-7");
        // onHandleIntent is called directly, so it runs on the test thread instead of the
        // IntentService worker; runUntil then polls until the backend reports the stored token for
        // this user.
        Robolectric.buildIntentService(FcmIntentService.class).get().onHandleIntent(new Intent());
        assertTrue(AppRun.runUntil(() -> {
            try {
                return "fcm-token-7".equals(AppRun.backend().fcmToken("token@example.com"));
            } catch (java.io.IOException e) {
                // The lambda cannot throw a checked exception, so an IOException from the backend
                // query is rethrown as AssertionError and fails the test instead of being polled
                // again.
                throw new AssertionError(e);
            }
        }, 10000));
    }
}
