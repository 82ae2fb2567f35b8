package normelix.tv2u.com.karaoke2u.cache;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;
import android.view.ViewGroup;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;

import normelix.tv2u.com.karaoke2u.models.app_configuration.AppConfiguration;
import normelix.tv2u.com.karaoke2u.utils.ConnectionDetector;

/**
 * Watches connectivity for one screen: while the connection is gone a snackbar with the
 * configuration's no-connectivity text stays on the screen's root view, and the optional lost /
 * available callbacks run on each change. The owner registers the receiver in onResume and
 * unregisters broadcastReceiver itself in onPause.
 */
public class InternetConnectivityManager {

    /**
     * Public so the owner can unregister it in onPause.
     */
    public BroadcastReceiver broadcastReceiver;

    private Activity activity;
    private ViewGroup rootView;
    private Snackbar snackbar;
    private Runnable onInternetLost;
    private Runnable onInternetAvailable;

    public InternetConnectivityManager(Activity activity, ViewGroup rootView) {
        this.activity = activity;
        this.rootView = rootView;
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Each broadcast checks the connection afresh instead of reading the intent's
                // extras.
                if (new ConnectionDetector(context).isConnectingToInternet()) {
                    hideNoConnection();
                    if (onInternetAvailable != null) {
                        onInternetAvailable.run();
                    }
                } else {
                    showNoConnection();
                    if (onInternetLost != null) {
                        onInternetLost.run();
                    }
                }
            }
        };
    }

    public void setOnInternetLost(Runnable onInternetLost) {
        this.onInternetLost = onInternetLost;
    }

    public void setOnInternetAvailable(Runnable onInternetAvailable) {
        this.onInternetAvailable = onInternetAvailable;
    }

    public void registerInternetCheckReceiver() {
        // Every call must be matched by unregisterReceiver with broadcastReceiver; otherwise the
        // activity leaks the receiver when it is destroyed.
        activity.registerReceiver(broadcastReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /**
     * Shows the no-connection snackbar until the connection comes back; a snackbar already shown
     * is kept.
     */
    public void showNoConnection() {
        // Repeated loss broadcasts keep the one snackbar instead of making and showing a new one
        // each time.
        if (snackbar != null && snackbar.isShownOrQueued()) {
            return;
        }
        // The indefinite length keeps it on screen until hideNoConnection dismisses it.
        snackbar = Snackbar.make(rootView, getNoConnectivityText(), Snackbar.LENGTH_INDEFINITE);
        snackbar.show();
    }

    private void hideNoConnection() {
        if (snackbar != null) {
            snackbar.dismiss();
            // Cleared so that the next loss builds a new snackbar.
            snackbar = null;
        }
    }

    /**
     * The translated text of the stored app configuration ("MyObject"); empty when no
     * configuration has been stored yet.
     */
    private String getNoConnectivityText() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        AppConfiguration appConfiguration = new Gson().fromJson(preferences.getString("MyObject", null), AppConfiguration.class);
        // Gson returns null for the missing preference string, which leads here.
        if (appConfiguration == null) {
            return "";
        }
        return appConfiguration.getData().getTranslations().getPopup_noconnectivity();
    }
}
