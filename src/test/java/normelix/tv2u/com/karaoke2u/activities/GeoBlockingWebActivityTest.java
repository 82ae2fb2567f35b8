/*
 * Stores a country code in the default shared preferences, starts SplashScreen and expects the
 * next activity to be GeoBlockingWebMobActivity. It checks that no MyObject entry was saved, then
 * opens the block screen and checks that its WebView loaded the geo-blocked page under
 * RestClient.WEB_BASE_URL. The finally block clears the static Gps.instance field by reflection,
 * even when an assert fails, so later tests start without this location.
 */
package normelix.tv2u.com.karaoke2u.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import normelix.tv2u.com.karaoke2u.AppRun;
import normelix.tv2u.com.karaoke2u.R;
import normelix.tv2u.com.karaoke2u.child_activities.GeoBlockingWebMobActivity;
import normelix.tv2u.com.karaoke2u.gps.Gps;

@RunWith(RobolectricTestRunner.class)
public class GeoBlockingWebActivityTest {

    @Test
    public void aStartInABlockedCountryStopsOnTheBlockPage() throws Exception {
        AppRun.backend();
        // the device's last known location: a country the server's configuration blocks
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("countryCode", "FR").commit();
        try {
            // setup() takes the splash through its lifecycle; its next screen is then awaited
            // through nextStartedActivity, with a limit of 15000.
            Robolectric.buildActivity(SplashScreen.class).setup();
            Intent next = AppRun.nextStartedActivity(15000);
            assertEquals(GeoBlockingWebMobActivity.class.getName(), next.getComponent().getClassName());
            assertNull(PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getString("MyObject", null));

            WebView page = AppRun.launch(next).get().findViewById(R.id.webView1);
            // The URL is read at once, with no wait, so the block page must be requested during
            // launch.
            assertEquals(normelix.tv2u.com.karaoke2u.networking.RestClient.WEB_BASE_URL + "geo-blocked/", shadowOf(page).getLastLoadedUrl());
        } finally {
            // the app-wide location keeps that country: the next test's start is a new process
            ReflectionHelpers.setStaticField(Gps.class, "instance", null);
        }
    }
}
