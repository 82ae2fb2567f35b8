/*
 * Checks e-mail sign-in against the app's backend: a correct password stores the e-mail and a
 * session id the server accepts, a wrong one shows the server's message and leaves no one signed
 * in, and an unverified address is held at a verification dialog until the mail is resent. A
 * further test turns the backend's social sign-in on and checks that the Facebook and Google
 * buttons start those libraries' sign-in activities; the @After method turns it off again after
 * every test. signInOnTheScreen fills and submits the form on a fresh sign-in activity.
 */
package normelix.tv2u.com.karaoke2u.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.CheckBox;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import normelix.tv2u.com.karaoke2u.AppRun;
import normelix.tv2u.com.karaoke2u.R;
import normelix.tv2u.com.karaoke2u.activities.MePage;
import normelix.tv2u.com.karaoke2u.child_activities.SignInSignUpMobActivity;
import normelix.tv2u.com.karaoke2u.utils.Utility;

@RunWith(RobolectricTestRunner.class)
public class SignInFragmentTest {

    /**
     * Built per test instance from the application's default preferences, where the sign-in's
     * e-mail and session id are read back.
     */
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    @Test
    public void signsInWithEmailAndPasswordAndKeepsTheServerSession() throws Exception {
        AppRun.signIn("ann@example.com", "secret1");

        assertEquals("ann@example.com", prefs.getString("email", null));
        // The stored session id is sent back to the server, or 0 if none was stored; the returned
        // profile must contain the e-mail for the test to pass.
        String profile = AppRun.post("users/getProfile", "LoginSessionID", String.valueOf(prefs.getInt("LoginSessionID", 0)));
        assertTrue(profile, profile.contains("ann@example.com"));
    }

    @Test
    public void aWrongPasswordShowsTheServerMessageAndSignsNobodyIn() throws Exception {
        AppRun.startApp();
        // The account is registered first, so the failure comes from the password, not from an
        // unknown address.
        AppRun.post("users/register", "Email", "bob@example.com", "Password", "secret1", "ConfirmPassword", "secret1");
        Activity screen = signInOnTheScreen("bob@example.com", "wrong12");

        // The toast may appear after a delay, so the test waits for one containing "not correct".
        assertTrue(AppRun.runUntil(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().contains("not correct"), 10000));
        assertFalse(Utility.isUserLogin(screen));
    }

    @Test
    public void anUnverifiedAddressIsAskedToVerifyAndSignsInOnceTheMailIsResent() throws Exception {
        AppRun.startApp();
        Activity screen = signInOnTheScreen("pending@example.com", "demo123"); // a seeded account whose e-mail is not verified
        assertTrue("no verification dialog", AppRun.runUntil(() -> verificationDialog() != null, 10000));
        verificationDialog().findViewById(R.id.bt_continue).performClick(); // Cancel
        // Cancel must close the dialog at once, with no wait.
        assertNull(verificationDialog());
        assertFalse(Utility.isUserLogin(screen));

        // A second attempt must show the dialog again; only after Resend closes it does a third
        // attempt sign in.
        screen.findViewById(R.id.signInBtn).performClick();
        assertTrue(AppRun.runUntil(() -> verificationDialog() != null, 10000));
        Dialog verify = verificationDialog();
        verify.findViewById(R.id.btn_Resend).performClick();
        assertTrue(AppRun.runUntil(() -> !verify.isShowing(), 10000));
        screen.findViewById(R.id.signInBtn).performClick();
        assertTrue(AppRun.runUntil(() -> Utility.isUserLogin(screen), 10000));
    }

    @After
    public void socialSigninOff() throws Exception {
        // Runs after every test in the class, not only the social one, so the switch never carries
        // into later tests.
        AppRun.backend().socialSignin(false);
    }

    @Test
    public void facebookAndGoogleButtonsStartTheirSdksSignInScreens() throws Exception {
        AppRun.backend().socialSignin(true);
        AppRun.startApp();
        MePage.dropStartedScreens();
        Activity screen = Robolectric.buildActivity(SignInSignUpMobActivity.class).setup().get();
        // isShown needs each button and all its parents visible, so both social buttons must be
        // fully displayed when the switch is on.
        assertTrue(screen.findViewById(R.id.layout_fb).isShown());
        assertTrue(screen.findViewById(R.id.rl_gmail).isShown());

        screen.findViewById(R.id.fb).performClick();
        Intent facebook = AppRun.nextStartedActivity(5000);
        assertEquals("com.facebook.FacebookActivity", facebook.getComponent().getClassName());
        // A non-null resolveActivity shows the library's activity is declared in the app's
        // manifest, so the intent could really be started.
        assertNotNull(screen.getPackageManager().resolveActivity(facebook, 0));

        screen.findViewById(R.id.gmail).performClick();
        Intent google = AppRun.nextStartedActivity(5000);
        assertEquals("com.google.android.gms.auth.api.signin.internal.SignInHubActivity", google.getComponent().getClassName());
        assertNotNull(screen.getPackageManager().resolveActivity(google, 0));
    }

    /** The shown "e-mail not verified" dialog (the device's Play services notice may be shown over it), or null. */
    private static Dialog verificationDialog() {
        // getShownDialogs also lists dialogs shown earlier and since closed, so only one still
        // showing and holding a btn_Resend view counts.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown.isShowing() && shown.findViewById(R.id.btn_Resend) != null) {
                return shown;
            }
        }
        return null;
    }

    private static Activity signInOnTheScreen(String email, String password) {
        // A new sign-in activity on each call, so state from an earlier screen does not carry over
        // into the attempt.
        Activity screen = Robolectric.buildActivity(SignInSignUpMobActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.loginemail)).setText(email);
        ((EditText) screen.findViewById(R.id.loginpassword)).setText(password);
        ((CheckBox) screen.findViewById(R.id.checkBox)).setChecked(true);
        screen.findViewById(R.id.signInBtn).performClick();
        return screen;
    }
}
