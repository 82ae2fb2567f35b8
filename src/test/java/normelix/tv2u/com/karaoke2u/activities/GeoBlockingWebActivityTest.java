package normelix.tv2u.com.karaoke2u.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.webkit.WebView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import backend.BackendServer;
import normelix.tv2u.com.karaoke2u.AppRun;
import normelix.tv2u.com.karaoke2u.R;
import normelix.tv2u.com.karaoke2u.child_activities.GeoBlockingWebMobActivity;

@RunWith(RobolectricTestRunner.class)
public class GeoBlockingWebActivityTest {

    @Test
    public void aGeoBlockedConfigurationStopsTheStartOnTheBlockPage() throws Exception {
        JsonObject config = seedConfig(AppRun.backend());
        config.addProperty("GeoBlock", "1");
        try {
            Robolectric.buildActivity(SplashScreen.class).setup();
            Intent next = AppRun.nextStartedActivity(15000);
            assertEquals(GeoBlockingWebMobActivity.class.getName(), next.getComponent().getClassName());
            assertNull(PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getString("MyObject", null));

            WebView page = AppRun.launch(next).get().findViewById(R.id.webView1);
            assertEquals(normelix.tv2u.com.karaoke2u.networking.RestClient.WEB_BASE_URL + "geo-blocked/", shadowOf(page).getLastLoadedUrl());
        } finally {
            config.addProperty("GeoBlock", "0");
        }
    }

    /** The backend's seeded configuration (the stand-in has no switch for a blocked country). */
    private static JsonObject seedConfig(BackendServer server) throws Exception {
        Field catalog = BackendServer.class.getDeclaredField("catalog");
        catalog.setAccessible(true);
        Object c = catalog.get(server);
        Field seed = c.getClass().getDeclaredField("seed");
        seed.setAccessible(true);
        return ((JsonObject) seed.get(c)).getAsJsonObject("config");
    }
}
