package normelix.tv2u.com.karaoke2u.chrome_custom_tab;

import android.app.Activity;
import android.net.Uri;

import androidx.browser.customtabs.CustomTabsClient;
import androidx.browser.customtabs.CustomTabsIntent;

/**
 * Opens a URL in a Custom Tab, or hands it to a fallback when no installed browser supports
 * Custom Tabs.
 */
public class CustomTabActivityHelper {

    /**
     * Opens the URL in a Custom Tab of the preferred browser that supports them; without one, the
     * fallback gets the URL (nothing happens when it is null).
     */
    public static void openCustomTab(Activity activity, CustomTabsIntent customTabsIntent, Uri uri, CustomTabFallback fallback) {
        // With no package list given, the default browser is chosen when it supports Custom Tabs,
        // otherwise another installed one that does; null when none does.
        String packageName = CustomTabsClient.getPackageName(activity, null);
        if (packageName == null) {
            if (fallback != null) {
                fallback.openUri(activity, uri);
            }
        } else {
            // Pinning the package sends the intent to that browser instead of letting the system
            // pick a handler.
            customTabsIntent.intent.setPackage(packageName);
            customTabsIntent.launchUrl(activity, uri);
        }
    }

    /**
     * Opens the URL some other way when Custom Tabs are not available.
     */
    public interface CustomTabFallback {
        void openUri(Activity activity, Uri uri);
    }
}
