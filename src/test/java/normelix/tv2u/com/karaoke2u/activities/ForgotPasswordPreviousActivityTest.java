/*
 * Registers an e-mail account through the backend, then uses the e-mail form of forgot password
 * twice. The known address must get a toast saying a reset code was sent; an unknown address must
 * get a toast saying there is no account. send() fills the e-mail field and presses continue.
 */
package normelix.tv2u.com.karaoke2u.activities;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import normelix.tv2u.com.karaoke2u.AppRun;
import normelix.tv2u.com.karaoke2u.R;
import normelix.tv2u.com.karaoke2u.child_activities.ForgotPasswordPreviousMobActivity;

@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordPreviousActivityTest {

    @Test
    public void anEmailOfAnAccountGetsTheResetMailAndAnUnknownOneIsTold() throws Exception {
        AppRun.startApp();
        AppRun.post("users/register", "Email", "lost@example.com", "Password", "secret1", "ConfirmPassword", "secret1");
        // Cleared so that a toast left over from start-up or registration cannot be taken as the
        // reply to the first send.
        ShadowToast.reset();
        Activity screen = AppRun.launch(new Intent(RuntimeEnvironment.getApplication(), ForgotPasswordPreviousMobActivity.class)).get();

        send(screen, "lost@example.com");
        // The first argument puts the latest toast in the failure message if the wait runs out.
        assertTrue(ShadowToast.getTextOfLatestToast(), AppRun.runUntil(() -> "A reset code has been sent".equals(ShadowToast.getTextOfLatestToast()), 10000));
        // Reset again so that the second wait sees only the reply to the unknown address.
        ShadowToast.reset();
        send(screen, "nobody@example.com");
        assertTrue(AppRun.runUntil(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().contains("No account"), 10000));
    }

    private static void send(Activity screen, String email) {
        ((EditText) screen.findViewById(R.id.et_email)).setText(email);
        screen.findViewById(R.id.bt_continue).performClick();
    }
}
