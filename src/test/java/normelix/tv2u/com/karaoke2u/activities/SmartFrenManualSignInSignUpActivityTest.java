/*
 * Drives the Smartfren sign-up and sign-in screens under Robolectric, with AppRun's test backend
 * standing in for the server. autoDetect starts the app from the launcher with a detected number
 * and returns the auto-detect greeting dialog. open taps manual sign-in on that dialog and pulls
 * the sign-in/sign-up dialog out of the manual screen's fragments. sendCodeTo switches that dialog
 * to its sign-up tab and submits a number, and each test then checks toasts, started screens,
 * login state or the codes the backend stored. The backend.detectedNumber system property is
 * shared state: autoDetect sets it, and it is cleared after every test.
 */
package normelix.tv2u.com.karaoke2u.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowViewGroup;

import normelix.tv2u.com.karaoke2u.AppRun;
import normelix.tv2u.com.karaoke2u.R;
import normelix.tv2u.com.karaoke2u.child_activities.HomeMobActivity;
import normelix.tv2u.com.karaoke2u.child_activities.SmartfrenAutoDetectMobActivity;
import normelix.tv2u.com.karaoke2u.custom.SmartfrenSigninSignupDialog;
import normelix.tv2u.com.karaoke2u.custom.VerifyOTPDialog;
import normelix.tv2u.com.karaoke2u.fragments.smartfren.SigninFragment;
import normelix.tv2u.com.karaoke2u.fragments.smartfren.SignupFragment;
import normelix.tv2u.com.karaoke2u.utils.Utility;

/**
 * Smartfren sign-in and phone-number sign-up with a texted code: from the launcher, with an operator number
 * detected (the backend's setting backend.detectedNumber), the auto-detect screen's manual sign-in leads here.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {SmartFrenManualSignInSignUpActivityTest.FrameworkTabHost.class, SmartFrenManualSignInSignUpActivityTest.FrameworkTabSpec.class})
public class SmartFrenManualSignInSignUpActivityTest {

    /**
     * Robolectric's own TabHost shadow keeps tabs in a list and finds the tab strip only in an activity's
     * window, so the sign-in/sign-up dialog's tabs would have none; this one lets Android's TabHost run.
     */
    @Implements(TabHost.class)
    public static class FrameworkTabHost extends ShadowViewGroup {
    }

    // Empty shadow paired with FrameworkTabHost, so tab specs also run Android's own code instead
    // of Robolectric's shadow.
    @Implements(TabHost.TabSpec.class)
    public static class FrameworkTabSpec {
    }

    // Runs after every test, failed ones included, so the number that autoDetect sets never
    // carries into another test's launch.
    @After
    public void noNumberDetected() {
        System.clearProperty("backend.detectedNumber");
    }

    @Test
    public void aPhoneNumberWithTheTextedCodeSignsTheNewUserUpAndHomeAsksForGenres() throws Exception {
        // sendCodeTo returns once the OTP dialog is the latest dialog, or after its 5-second wait
        // runs out.
        sendCodeTo("081234567890");
        Dialog otp = ShadowDialog.getLatestDialog();
        ((EditText) otp.findViewById(R.id.otp_value)).setText(AppRun.backend().lastOtp("6281234567890"));
        otp.findViewById(R.id.confirm_layout).performClick();

        Intent home = AppRun.nextStartedActivity(10000);
        assertEquals(HomeMobActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(home.getBooleanExtra("user_from_sign_up", false));
        assertTrue(Utility.isUserLogin(RuntimeEnvironment.getApplication()));
        assertTrue(Utility.isSmartFrenUser());
        // Home is launched so the genres dialog can be looked for. The finally block closes it
        // through PreferredGenresTest's helper even when the check fails.
        ActivityController<? extends Activity> homeScreen = AppRun.launch(home);
        try {
            // The genres dialog is matched by its recycler, not by its type, among all shown
            // dialogs, and only if it is still showing.
            assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing() && d.findViewById(R.id.genres_recycler) != null));
        } finally {
            PreferredGenresTest.closeHome(homeScreen);
        }
    }

    @Test
    public void aWrongCodeIsRefusedAndSignsNobodyIn() throws Exception {
        sendCodeTo("081234567891");
        String code = AppRun.backend().lastOtp("6281234567891");
        Dialog otp = ShadowDialog.getLatestDialog();
        ((EditText) otp.findViewById(R.id.otp_value)).setText(code.equals("000000") ? "111111" : "000000");
        otp.findViewById(R.id.confirm_layout).performClick();

        // Waits up to 10 seconds for a toast whose text does not begin with "A code", so a toast
        // that starts that way doesn't end the wait.
        assertTrue(AppRun.runUntil(() -> ShadowToast.getTextOfLatestToast() != null && !ShadowToast.getTextOfLatestToast().startsWith("A code"), 10000));
        // No screen may start within half a second of the refusal.
        assertNull(AppRun.nextStartedActivity(500));
        assertFalse(Utility.isUserLogin(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void aNumberTooShortGetsNoCode() throws Exception {
        // Only seven digits. The form must turn this down before any code is sent.
        sendCodeTo("0812345");

        assertTrue(AppRun.runUntil(() -> ShadowToast.getTextOfLatestToast() != null, 2000));
        // The backend holds no code for the number in its 62 form.
        assertNull(AppRun.backend().lastOtp("62812345"));
        // Here sendCodeTo's wait for the OTP dialog simply runs out without failing, and the
        // latest dialog is still not a VerifyOTPDialog.
        assertFalse(ShadowDialog.getLatestDialog() instanceof VerifyOTPDialog);
    }

    @Test
    public void theSignInTabSignsAnAccountInWithItsPasswordAndOpensHome() throws Exception {
        SmartfrenSigninSignupDialog dialog = open();
        // The account is created directly through the backend's users/register call, so only the
        // sign-in tab's own path is exercised.
        AppRun.post("users/register", "Email", "sf@example.com", "Password", "secret1", "ConfirmPassword", "secret1");
        View form = page(dialog, SigninFragment.class);
        ((EditText) form.findViewById(R.id.loginemail)).setText("sf@example.com");
        ((EditText) form.findViewById(R.id.loginpassword)).setText("secret1");
        ((CheckBox) form.findViewById(R.id.checkBox)).setChecked(true);
        form.findViewById(R.id.signInBtn).performClick();

        Intent home = AppRun.nextStartedActivity(10000);
        assertEquals(HomeMobActivity.class.getName(), home.getComponent().getClassName());
        // After sign-in the email is kept in the default shared preferences under "email".
        assertEquals("sf@example.com", PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getString("email", null));
    }

    @Test
    public void startWatchingSignsTheDetectedNumberInWithoutACode() throws Exception {
        // Taps start watching on the greeting, the path that does not go through the manual
        // screen.
        autoDetect().findViewById(R.id.start_watching_button).performClick();

        Intent next = AppRun.nextStartedActivity(10000);
        // Only the class-name suffix is checked, so any of the app's Mob screens passes.
        assertTrue(next.getComponent().getClassName().endsWith("MobActivity"));
        assertTrue(Utility.isSmartFrenUser());
        // The detected number got no code, so this sign-in skipped OTP.
        assertNull(AppRun.backend().lastOtp("6281299990000"));
    }

    /** Opens the manual screen, taps the dialog's sign-up tab, types the number and taps sign-up. */
    private static void sendCodeTo(String phone) throws Exception {
        SmartfrenSigninSignupDialog dialog = open();
        ((TabHost) dialog.getView().findViewById(R.id.tabs)).getTabWidget().getChildAt(1).performClick();
        // Gives queued work a turn after the tab switch, before the sign-up page is looked up.
        AppRun.runUntil(() -> true, 200);
        View form = page(dialog, SignupFragment.class);
        ((EditText) form.findViewById(R.id.phone_et)).setText(phone);
        form.findViewById(R.id.sign_up_rl).performClick();
        // The result of the wait is ignored, so callers decide what a missing OTP dialog means;
        // aNumberTooShortGetsNoCode relies on that.
        AppRun.runUntil(() -> ShadowDialog.getLatestDialog() instanceof VerifyOTPDialog, 5000);
    }

    /** Taps the auto-detect screen's manual sign-in; returns the manual screen's sign-in/sign-up dialog. */
    private static SmartfrenSigninSignupDialog open() throws Exception {
        autoDetect().findViewById(R.id.manual_sign_in_tv).performClick();
        // The manual sign-in tap only records an intent. It is taken within 5 seconds and launched
        // here by hand.
        FragmentActivity screen = (FragmentActivity) AppRun.launch(AppRun.nextStartedActivity(5000)).get();
        AppRun.runUntil(() -> true, 200);
        // Clears toasts left from launching, so later toast waits see only the ones the test's own
        // actions cause.
        ShadowToast.reset();
        Fragment holder = screen.getSupportFragmentManager().findFragmentById(R.id.smartfren_container);
        // The dialog is not on the activity's own fragment manager. It is a child of the fragment
        // in smartfren_container, under this tag.
        return (SmartfrenSigninSignupDialog) holder.getChildFragmentManager().findFragmentByTag("smartfren_signin_signup_dialog");
    }

    /** Starts the app from the launcher with a detected number; returns the auto-detect screen's greeting. */
    private static Dialog autoDetect() throws Exception {
        // The permission and the detected number are both set before AppRun.launcher() picks the
        // first screen, which must be the auto-detect one.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        System.setProperty("backend.detectedNumber", "6281299990000");
        Intent autoDetect = AppRun.launcher();
        assertEquals(SmartfrenAutoDetectMobActivity.class.getName(), autoDetect.getComponent().getClassName());
        AppRun.launch(autoDetect);
        Dialog greeting = ShadowDialog.getLatestDialog();
        // The greeting must show the detected number exactly as the backend gives it.
        assertEquals("6281299990000", ((TextView) greeting.findViewById(R.id.detected_number_tv)).getText().toString());
        return greeting;
    }

    // Returns the view of the first child fragment of the given type in the dialog, or null if
    // none is attached; callers use it without a null check.
    private static View page(SmartfrenSigninSignupDialog dialog, Class<? extends Fragment> type) {
        for (Fragment f : dialog.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        return null;
    }
}
