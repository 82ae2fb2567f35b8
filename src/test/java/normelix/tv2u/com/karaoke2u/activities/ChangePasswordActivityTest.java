/*
 * Drives the change-password screen of a signed-in account twice. The first try uses a wrong
 * current password and must toast that it is not correct; the second uses the right one and must
 * show any toast. change() fills the three fields and presses the reset button. Success is proved
 * against the backend rather than the screen: a login with the new password must answer SUCCESS.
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
import normelix.tv2u.com.karaoke2u.child_activities.ChangePasswordMobActivity;

@RunWith(RobolectricTestRunner.class)
public class ChangePasswordActivityTest {

    @Test
    public void theNewPasswordSignsInAndAWrongCurrentOneIsRefused() throws Exception {
        AppRun.signIn("change@example.com", "secret1");
        Activity screen = AppRun.launch(new Intent(RuntimeEnvironment.getApplication(), ChangePasswordMobActivity.class)).get();

        change(screen, "wrong12", "better1");
        assertTrue(AppRun.runUntil(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().contains("not correct"), 10000));
        // Cleared because the second wait accepts any toast, and the refusal toast would otherwise
        // pass it at once.
        ShadowToast.reset();
        change(screen, "secret1", "better1");
        assertTrue(AppRun.runUntil(() -> ShadowToast.getTextOfLatestToast() != null, 10000));
        assertTrue(AppRun.post("users/login", "Email", "change@example.com", "Password", "better1").contains("SUCCESS"));
    }

    /**
     * The new value goes into both the new and the confirm field, so the two always match and only
     * the current password varies between calls.
     */
    private static void change(Activity screen, String current, String next) {
        ((EditText) screen.findViewById(R.id.et_currentpass)).setText(current);
        ((EditText) screen.findViewById(R.id.et_newpasssword)).setText(next);
        ((EditText) screen.findViewById(R.id.et_cpasssword)).setText(next);
        screen.findViewById(R.id.btn_reset).performClick();
    }
}
