/*
 * With the backend running but no active network reported, SplashScreen must route to
 * NoInternetActivity. That screen's button then opens DownloadActivity.
 */
package normelix.tv2u.com.karaoke2u.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import normelix.tv2u.com.karaoke2u.AppRun;
import normelix.tv2u.com.karaoke2u.R;

@RunWith(RobolectricTestRunner.class)
public class NoInternetActivityTest {

    @Test
    public void offlineStartOpensTheNoInternetScreenWhichLeadsToDownloads() throws Exception {
        // With the backend up, only the missing network stands between the splash screen and its
        // usual route.
        AppRun.backend();
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null active network info is how ConnectivityManager reports that there is no connection.
        shadowOf(connectivity).setActiveNetworkInfo(null);

        Robolectric.buildActivity(SplashScreen.class).setup();
        Intent next = AppRun.nextStartedActivity(5000);
        assertEquals(NoInternetActivity.class.getName(), next.getComponent().getClassName());

        AppRun.launch(next).get().findViewById(R.id.signInBtn).performClick();
        assertEquals(DownloadActivity.class.getName(), AppRun.nextStartedActivity(2000).getComponent().getClassName());
    }
}
