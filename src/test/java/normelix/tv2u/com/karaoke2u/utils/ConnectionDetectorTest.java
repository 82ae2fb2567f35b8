/*
 * Checks ConnectionDetector.isConnectingToInternet against four active networks set on
 * Robolectric's shadow ConnectivityManager. Only a connected Wi-Fi network gives true; a mobile
 * network still connecting, a disconnected Wi-Fi network and no active network at all give false.
 */
package normelix.tv2u.com.karaoke2u.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class ConnectionDetectorTest {

    @Test
    public void onlyAConnectedActiveNetworkCounts() {
        Context context = RuntimeEnvironment.getApplication();
        ShadowConnectivityManager connectivity = shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE));
        // The detector is made once and the shadow's active network is changed afterwards, so each
        // call must read the current network rather than one captured at construction.
        ConnectionDetector detector = new ConnectionDetector(context);

        connectivity.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertTrue(detector.isConnectingToInternet());

        // The available flag passed to newInstance is true in every case, so each result depends
        // on the connection state alone.
        connectivity.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTING,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTING));
        assertFalse(detector.isConnectingToInternet());

        connectivity.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        assertFalse(detector.isConnectingToInternet());

        connectivity.setActiveNetworkInfo(null);
        assertFalse(detector.isConnectingToInternet());
    }
}
