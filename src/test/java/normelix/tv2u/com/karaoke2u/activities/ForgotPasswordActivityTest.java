/*
 * Creates a phone-number account through the backend's OTP sign-up calls, then runs forgot
 * password on it. The number goes into the screen, which must show a dialog with a code field. The
 * test reads the code the backend last issued for that number from BackendServer, types it and
 * taps the dialog's confirm. The screen must then finish and show a toast saying a new password
 * was sent.
 */
package normelix.tv2u.com.karaoke2u.activities;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import normelix.tv2u.com.karaoke2u.AppRun;
import normelix.tv2u.com.karaoke2u.R;
import normelix.tv2u.com.karaoke2u.child_activities.ForgotPasswordMobActivity;

/** Forgot password by phone number: the texted code, confirmed in its dialog, sends the number a new password. */
@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordActivityTest {

    @Test
    public void theTextedCodeConfirmedInItsDialogSendsTheNumberANewPassword() throws Exception {
        AppRun.startApp();
        BackendServer server = AppRun.backend();
        // an account made by phone, as the operator sign-up makes it
        AppRun.post("otp/send", "PhoneNumber", "6281277770000", "Type", "signup");
        // lastOtp is read straight after otp/send, so it gives the pin that send created.
        AppRun.post("otp/verify", "PhoneNumber", "6281277770000", "Pin", server.lastOtp("6281277770000"));
        AppRun.post("users/phone", "PhoneNumber", "6281277770000");
        Activity screen = AppRun.launch(new Intent(RuntimeEnvironment.getApplication(), ForgotPasswordMobActivity.class)).get();
        ((EditText) screen.findViewById(R.id.et_email)).setText("081277770000");
        // The number was typed with a leading 0 where the account holds 62, so the screen or
        // backend has to treat the two forms as the same number.
        screen.findViewById(R.id.bt_continue).performClick();
        assertTrue("no code was asked for", AppRun.runUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.otp_value) != null, 10000));

        // The code is read again after the screen's request, so it is the latest one the backend
        // issued for the number.
        Dialog code = ShadowDialog.getLatestDialog();
        ((EditText) code.findViewById(R.id.otp_value)).setText(server.lastOtp("6281277770000"));
        // the user taps the dialog's "Confirm"
        AppRun.tap(((ViewGroup) code.findViewById(R.id.confirm_layout)).getChildAt(0));
        // The toast is read only once the screen is finishing.
        assertTrue("the code was not confirmed", AppRun.runUntil(screen::isFinishing, 10000));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("A new password has been sent"));
    }
}
