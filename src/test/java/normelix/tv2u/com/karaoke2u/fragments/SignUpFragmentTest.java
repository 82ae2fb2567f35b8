/*
 * Drives the sign-up form end to end under Robolectric and checks what the app does with the
 * result. signUp opens SignInSignUpMobActivity and switches to the SignUpFragment through the
 * createaccount button. It then fills in a name, the given e-mail, matching passwords and the
 * checkbox, and taps the submit row. Each test starts the app through AppRun first and then polls
 * with AppRun.runUntil, because signUp returns right after the tap. A fresh address must end
 * signed in with its e-mail stored in default shared preferences, while an address registered
 * beforehand must be refused with a toast and leave the user signed out.
 */
package normelix.tv2u.com.karaoke2u.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import normelix.tv2u.com.karaoke2u.AppRun;
import normelix.tv2u.com.karaoke2u.R;
import normelix.tv2u.com.karaoke2u.child_activities.SignInSignUpMobActivity;
import normelix.tv2u.com.karaoke2u.utils.Utility;

@RunWith(RobolectricTestRunner.class)
public class SignUpFragmentTest {

    @Test
    public void createMyAccountSignsTheNewUserIn() throws Exception {
        AppRun.startApp();
        Activity screen = signUp("new@example.com");

        // The latest toast text is the failure message, so a refusal from the server shows up in
        // the report if sign-in never happens within the 10000 limit.
        assertTrue(ShadowToast.getTextOfLatestToast(), AppRun.runUntil(() -> Utility.isUserLogin(screen), 10000));
        assertEquals("new@example.com", PreferenceManager.getDefaultSharedPreferences(screen).getString("email", null));
    }

    @Test
    public void anEmailThatIsTakenIsRefused() throws Exception {
        AppRun.startApp();
        // Registering the address straight through AppRun.post, before the form is used, makes the
        // form's own attempt meet an existing account.
        AppRun.post("users/register", "Email", "taken@example.com", "Password", "secret1", "ConfirmPassword", "secret1");
        Activity screen = signUp("taken@example.com");

        // The null check comes first because getTextOfLatestToast gives null while no toast has
        // been shown, and calling contains on that would throw instead of letting runUntil keep
        // polling.
        assertTrue(AppRun.runUntil(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().contains("already exists"), 10000));
        assertFalse(Utility.isUserLogin(screen));
    }

    /** Opens sign-in, taps "Create my account" and sends the sign-up form. */
    public static Activity signUp(String email) {
        Activity screen = Robolectric.buildActivity(SignInSignUpMobActivity.class).setup().get();
        screen.findViewById(R.id.createaccount).performClick();
        // The condition is true at once, so this call only lets whatever runUntil processes happen
        // between the click and the read of the fragment list.
        AppRun.runUntil(() -> true, 100);
        // If no SignUpFragment is attached, form stays null and the first findViewById below
        // throws NullPointerException, which fails the calling test.
        View form = null;
        for (Fragment f : ((FragmentActivity) screen).getSupportFragmentManager().getFragments()) {
            if (f instanceof SignUpFragment) {
                form = f.getView();
            }
        }
        ((EditText) form.findViewById(R.id.sign_up_name)).setText("New User");
        ((EditText) form.findViewById(R.id.sign_up_email)).setText(email);
        ((EditText) form.findViewById(R.id.sign_up_password)).setText("secret1");
        ((EditText) form.findViewById(R.id.sign_up_confirm_password)).setText("secret1");
        ((CheckBox) form.findViewById(R.id.checkBox)).setChecked(true);
        form.findViewById(R.id.sign_up_rl).performClick();
        return screen;
    }
}
