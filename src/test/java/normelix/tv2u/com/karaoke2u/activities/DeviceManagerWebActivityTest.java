/*
 * Signs in on this device, then logs the same account in again with the model OtherPhone, so the
 * account has two sessions. It opens My devices from the Me page, checks that the WebView loads a
 * page under mobile-device-manager, and fetches that page's HTML. A regex finds the sign-out link
 * in the OtherPhone row, and following the link must drop that row. Last, an address ending in
 * chalbai is handed to the page's WebViewClient, and the screen must then be finishing.
 */
package normelix.tv2u.com.karaoke2u.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import normelix.tv2u.com.karaoke2u.AppRun;
import normelix.tv2u.com.karaoke2u.R;
import normelix.tv2u.com.karaoke2u.child_activities.DeviceManagerWebMobActivity;
import normelix.tv2u.com.karaoke2u.networking.RestClient;

@RunWith(RobolectricTestRunner.class)
public class DeviceManagerWebActivityTest {

    @Test
    public void myDevicesListsTheSessionsAndSignsAnotherDeviceOut() throws Exception {
        AppRun.signIn("devices@example.com", "secret1");
        MePage.api("users/login", "Email", "devices@example.com", "Password", "secret1", "Model", "OtherPhone");

        Intent devices = MePage.tap(R.string.devicemanager);
        assertEquals(DeviceManagerWebMobActivity.class.getName(), devices.getComponent().getClassName());
        Activity screen = AppRun.launch(devices).get();
        WebView page = screen.findViewById(R.id.webView1);
        AppRun.runUntil(() -> shadowOf(page).getLastLoadedUrl() != null, 10000);
        String url = shadowOf(page).getLastLoadedUrl();
        assertTrue(url, url.startsWith(RestClient.WEB_BASE_URL + "mobile-device-manager/"));

        String html = MePage.fetch(url);
        // The pattern needs the cells in this order: the model, one cell of any text, then a cell
        // with a link whose target is group 1. For example, OtherPhone</td><td>x</td><td><a
        // href="L" gives L, and any change to that markup makes find() fail.
        Matcher signOut = Pattern.compile("OtherPhone</td><td>[^<]*</td><td><a href=\"([^\"]+)\"").matcher(html);
        assertTrue(signOut.find());
        assertFalse(MePage.fetch(signOut.group(1)).contains("OtherPhone"));

        // The client's hook is called directly with this address; isFinishing is true only once
        // the screen has called finish().
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, RestClient.WEB_BASE_URL + "chalbai");
        assertTrue(screen.isFinishing());
    }
}
