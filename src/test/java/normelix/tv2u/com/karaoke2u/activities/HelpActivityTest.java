/*
 * Signs in, follows the Me page's help entry to HelpMobActivity and checks the WebView's URL. The
 * URL is built from the web base, the web-help/en path, the login session id and android; for
 * session 42 that is the base plus web-help/en/42/android. The fetched page must contain the
 * sign-in instructions.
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
import org.robolectric.RuntimeEnvironment;

import normelix.tv2u.com.karaoke2u.AppRun;
import normelix.tv2u.com.karaoke2u.R;
import normelix.tv2u.com.karaoke2u.child_activities.HelpMobActivity;
import normelix.tv2u.com.karaoke2u.networking.RestClient;
import normelix.tv2u.com.karaoke2u.utils.Utility;

@RunWith(RobolectricTestRunner.class)
public class HelpActivityTest {

    @Test
    public void helpFromTheMePageShowsTheHelpPageOfTheSession() throws Exception {
        AppRun.signIn("help@example.com", "secret1");
        Intent help = MePage.tap(R.string.help);
        assertEquals(HelpMobActivity.class.getName(), help.getComponent().getClassName());

        WebView page = AppRun.launch(help).get().findViewById(R.id.webView1);
        // Read without waiting, so the page must already be requested by the time launch returns.
        String url = shadowOf(page).getLastLoadedUrl();
        assertEquals(RestClient.WEB_BASE_URL + "web-help/en/" + Utility.getLoginSessionId(RuntimeEnvironment.getApplication()) + "/android", url);
        assertTrue(MePage.fetch(url).contains("Sign in with the e-mail address"));
    }
}
