/*
 * Checks the branches SplashScreen takes: a first start that authenticates and loads the
 * configuration, back pressed during the logo, an offline start with cached home data, and a
 * refused connection. Each test starts the splash screen with Robolectric and judges it by the
 * first screen it asks to start.
 */
package normelix.tv2u.com.karaoke2u.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;
import android.widget.NumberPicker;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import normelix.tv2u.com.karaoke2u.AppRun;
import normelix.tv2u.com.karaoke2u.R;
import normelix.tv2u.com.karaoke2u.cache.CacheFiles;
import normelix.tv2u.com.karaoke2u.cache.CacheManager;
import normelix.tv2u.com.karaoke2u.child_activities.HomeMobActivity;
import normelix.tv2u.com.karaoke2u.child_activities.PreferedLanguageMobActivity;
import normelix.tv2u.com.karaoke2u.networking.RestClient;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

    @Test
    public void firstStartAuthenticatesLoadsConfigurationAndOpensTheLanguageScreen() throws Exception {
        AppRun.backend();
        Robolectric.buildActivity(SplashScreen.class).setup();

        Intent next = AppRun.nextStartedActivity(15000);
        assertNotNull("the splash screen opened no screen", next);
        assertEquals(PreferedLanguageMobActivity.class.getName(), next.getComponent().getClassName());
        // APIKEY is saved after client authentication, so a value here shows that step ran.
        assertNotNull(PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getString("APIKEY", null));

        NumberPicker languages = AppRun.launch(next).get().findViewById(R.id.number_picker);
        // A max value of 1 means two languages, values 0 and 1, and the input field shows value 0
        // as English.
        assertEquals(1, languages.getMaxValue());
        // NumberPicker's text field has a framework ID, looked up by name in the system resources.
        TextView shown = languages.findViewById(Resources.getSystem().getIdentifier("numberpicker_input", "id", "android"));
        assertEquals("English", shown.getText().toString());
    }

    @Test
    public void backDuringTheLogoLeavesTheAppWithoutOpeningAScreen() throws Exception {
        AppRun.backend();
        Robolectric.buildActivity(SplashScreen.class).setup().get().onBackPressed();

        // Back pressed before the logo ends must cancel the pending navigation, so no screen
        // starts during the wait.
        assertNull(AppRun.nextStartedActivity(10000));
    }

    @Test
    public void offlineASignedInUserWithHomeCachedOpensHome() throws Exception {
        AppRun.signIn("offline@example.com", "secret1");
        ActivityController<?> home = AppRun.launch(new Intent(RuntimeEnvironment.getApplication(), HomeMobActivity.class));
        // Home must have written its HOME_DATA cache file before the network is taken away, since
        // the offline start depends on it.
        assertTrue("home cached nothing", AppRun.runUntil(() -> new CacheManager(RuntimeEnvironment.getApplication()).isInCache(CacheFiles.HOME_DATA.getFileName()), 20000));
        AppRun.closeHome(home);
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info, ConnectivityManager reports the device as offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

        Robolectric.buildActivity(SplashScreen.class).setup();
        Intent next = AppRun.nextStartedActivity(5000);
        while (next.getComponent() == null) {
            // home's permission request may come in between
            next = AppRun.nextStartedActivity(5000);
        }
        assertEquals(HomeMobActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aConnectionThatDropsOpensTheNoInternetScreen() throws Exception {
        AppRun.backend();
        // Port 0 gives a free port, and the socket closes when this block ends. Nothing listens
        // there afterwards, so connections to the new BASE_URL are refused.
        try (java.net.ServerSocket closed = new java.net.ServerSocket(0)) {
            RestClient.BASE_URL = "http://127.0.0.1:" + closed.getLocalPort() + "/";
        }
        try {
            Robolectric.buildActivity(SplashScreen.class).setup();
            assertEquals(NoInternetActivity.class.getName(), AppRun.nextStartedActivity(15000).getComponent().getClassName());
        } finally {
            // backend() runs again in finally, whatever the outcome, as it did at the test's
            // start.
            AppRun.backend();
        }
    }
}
