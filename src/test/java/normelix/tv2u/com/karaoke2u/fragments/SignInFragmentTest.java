package normelix.tv2u.com.karaoke2u.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.CheckBox;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import normelix.tv2u.com.karaoke2u.AppRun;
import normelix.tv2u.com.karaoke2u.R;
import normelix.tv2u.com.karaoke2u.child_activities.SignInSignUpMobActivity;
import normelix.tv2u.com.karaoke2u.utils.Utility;

@RunWith(RobolectricTestRunner.class)
public class SignInFragmentTest {

    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    @Test
    public void signsInWithEmailAndPasswordAndKeepsTheServerSession() throws Exception {
        AppRun.signIn("ann@example.com", "secret1");

        assertEquals("ann@example.com", prefs.getString("email", null));
        String profile = AppRun.post("users/getProfile", "LoginSessionID", String.valueOf(prefs.getInt("LoginSessionID", 0)));
        assertTrue(profile, profile.contains("ann@example.com"));
    }

    @Test
    public void aWrongPasswordShowsTheServerMessageAndSignsNobodyIn() throws Exception {
        AppRun.startApp();
        AppRun.post("users/register", "Email", "bob@example.com", "Password", "secret1", "ConfirmPassword", "secret1");
        Activity screen = Robolectric.buildActivity(SignInSignUpMobActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.loginemail)).setText("bob@example.com");
        ((EditText) screen.findViewById(R.id.loginpassword)).setText("wrong12");
        ((CheckBox) screen.findViewById(R.id.checkBox)).setChecked(true);
        screen.findViewById(R.id.signInBtn).performClick();

        assertTrue(AppRun.runUntil(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().contains("not correct"), 10000));
        assertFalse(Utility.isUserLogin(screen));
    }

    @Test
    public void theEmailNotVerifiedDialogClosesOnCancelOnTheSignInScreen() throws Exception {
        AppRun.startApp();
        FragmentActivity screen = Robolectric.buildActivity(SignInSignUpMobActivity.class).setup().get();
        SignInFragment signIn = (SignInFragment) screen.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof SignInFragment).findFirst().get();
        // No account of the backend replacement is unverified: the dialog the server's "user_email_verification_failure" opens.
        signIn.dialogSignInVerificiationError();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.bt_continue).performClick();
        assertFalse(dialog.isShowing());
    }
}
