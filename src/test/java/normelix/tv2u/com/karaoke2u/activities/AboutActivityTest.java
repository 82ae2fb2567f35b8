/*
 * Signs in, follows the Me page's about entry and checks that it targets AboutMobActivity. It then
 * launches that screen and waits for its WebView to load. The loaded address must sit under the
 * about-us path of RestClient.WEB_BASE_URL, and fetching it must return a page that names the
 * signed-in account.
 */
package normelix.tv2u.com.karaoke2u.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import normelix.tv2u.com.karaoke2u.AppRun;
import normelix.tv2u.com.karaoke2u.R;
import normelix.tv2u.com.karaoke2u.child_activities.AboutMobActivity;
import normelix.tv2u.com.karaoke2u.networking.RestClient;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    @Test
    public void aboutFromTheMePageShowsTheAboutPageForTheUsersWebToken() throws Exception {
        AppRun.signIn("about@example.com", "secret1");
        Intent about = MePage.tap(R.string.about);
        assertEquals(AboutMobActivity.class.getName(), about.getComponent().getClassName());

        WebView page = AppRun.launch(about).get().findViewById(R.id.webView1);
        // getLastLoadedUrl stays null until the page is loaded, so the URL is read only after this
        // wait, for up to 10000.
        AppRun.runUntil(() -> shadowOf(page).getLastLoadedUrl() != null, 10000);
        String url = shadowOf(page).getLastLoadedUrl();
        assertTrue(url, url.startsWith(RestClient.WEB_BASE_URL + "about-us/"));
        assertTrue(MePage.fetch(url).contains("Signed in as about@example.com"));
    }
}
