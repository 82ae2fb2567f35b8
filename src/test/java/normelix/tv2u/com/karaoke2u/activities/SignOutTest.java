/*
 * Covers two ways a session ends: signing out from the Me page, and the server dropping a session
 * the app still holds. Both tests expect the app to start the splash screen and to count the user
 * as signed out.
 */
package normelix.tv2u.com.karaoke2u.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import normelix.tv2u.com.karaoke2u.AppRun;
import normelix.tv2u.com.karaoke2u.R;
import normelix.tv2u.com.karaoke2u.child_activities.SearchMobActivity;
import normelix.tv2u.com.karaoke2u.utils.Utility;

@RunWith(RobolectricTestRunner.class)
public class SignOutTest {

    /**
     * Default preferences, read after signIn for the LoginSessionID each test ends.
     */
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    @Test
    public void signOutFromMeEndsTheSessionAndRestartsAtTheSplash() throws Exception {
        AppRun.signIn("out@example.com", "secret1");
        // Kept as text before signing out, so the ended session can still be sent to the server
        // afterwards; a missing key gives 0.
        String session = String.valueOf(prefs.getInt("LoginSessionID", 0));
        Activity me = AppRun.launch(new Intent(RuntimeEnvironment.getApplication(), ProfileAvtivity.class)).get();
        me.findViewById(R.id.txtSignOut).performClick();

        assertEquals(SplashScreen.class.getName(), AppRun.nextStartedActivity(2000).getComponent().getClassName());
        assertFalse(Utility.isUserLogin(me));
        assertTrue(AppRun.runUntil(() -> {
            try {
                // An IOException counts as not yet, so a failing request keeps the wait going up
                // to the 5 second limit.
                return AppRun.post("users/getProfile", "LoginSessionID", session).contains("user_not_login");
            } catch (java.io.IOException e) {
                return false;
            }
        }, 5000));
    }

    @Test
    public void aSessionTheServerNoLongerKnowsSignsTheAppOut() throws Exception {
        AppRun.signIn("lost-session@example.com", "secret1");
        // Logging the session out on the server directly leaves the app's stored session in place,
        // so the app's next request is the first to meet it as unknown.
        AppRun.post("users/logout", "LoginSessionID", String.valueOf(prefs.getInt("LoginSessionID", 0)));
        Activity search = AppRun.launch(new Intent(RuntimeEnvironment.getApplication(), SearchMobActivity.class)).get();
        ((EditText) search.findViewById(R.id.search_view)).setText("song");

        assertTrue(AppRun.runUntil(() -> {
            // Each poll takes the next started intent; anything other than SplashScreen is passed
            // over and the wait goes on.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return next != null && next.getComponent() != null && next.getComponent().getClassName().equals(SplashScreen.class.getName());
        }, 10000));
        assertFalse(Utility.isUserLogin(search));
    }
}
