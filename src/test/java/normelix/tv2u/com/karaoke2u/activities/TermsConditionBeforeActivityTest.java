/*
 * Checks that the Me page's terms and privacy entries open web screens that load pages under
 * RestClient.WEB_BASE_URL. Each loaded URL is fetched through MePage so its text can be checked,
 * and the terms screen's accept button must set its result.
 */
package normelix.tv2u.com.karaoke2u.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import normelix.tv2u.com.karaoke2u.AppRun;
import normelix.tv2u.com.karaoke2u.R;
import normelix.tv2u.com.karaoke2u.child_activities.PrivacyPolicyBeforeMobActivity;
import normelix.tv2u.com.karaoke2u.child_activities.TermsConditionBeforeMobActivity;
import normelix.tv2u.com.karaoke2u.networking.RestClient;

@RunWith(RobolectricTestRunner.class)
public class TermsConditionBeforeActivityTest {

    @Test
    public void termsFromTheMePageShowTheTermsAndAcceptingReportsAgreement() throws Exception {
        AppRun.signIn("terms@example.com", "secret1");
        Intent terms = MePage.tap(R.string.termscond);
        assertEquals(TermsConditionBeforeMobActivity.class.getName(), terms.getComponent().getClassName());

        Activity screen = AppRun.launch(terms).get();
        // Robolectric's WebView records the URL it is asked to load but does not fetch it. So the
        // page text is fetched separately below.
        String url = shadowOf((WebView) screen.findViewById(R.id.webView1)).getLastLoadedUrl();
        // The URL is the failure message, so a wrong address shows up in the report.
        assertTrue(url, url.startsWith(RestClient.WEB_BASE_URL + "terms-and-conditions/"));
        assertTrue(MePage.fetch(url).contains("This service is provided as is"));

        screen.findViewById(R.id.accept).performClick();
        // Accept must set result code 12 and is_i_agreed true on the result intent for the screen
        // that opened it.
        assertEquals(12, shadowOf(screen).getResultCode());
        assertTrue(shadowOf(screen).getResultIntent().getBooleanExtra("is_i_agreed", false));
    }

    @Test
    public void privacyPolicyFromTheMePageShowsThePolicy() throws Exception {
        AppRun.signIn("privacy@example.com", "secret1");
        Intent privacy = MePage.tap(R.string.privacy_policy);
        assertEquals(PrivacyPolicyBeforeMobActivity.class.getName(), privacy.getComponent().getClassName());

        WebView page = AppRun.launch(privacy).get().findViewById(R.id.webView1);
        // The privacy page is found the same way, by fetching the URL the WebView was last asked
        // to load.
        assertTrue(MePage.fetch(shadowOf(page).getLastLoadedUrl()).contains("in memory only"));
    }
}
