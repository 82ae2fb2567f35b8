/*
 * Signs in, follows the Me page's feedback entry to FeedBackMobActivity, and checks that the
 * e-mail field is prefilled with the account's address. A message is typed and sent. Success is a
 * thank-you toast and an emptied message field.
 */
package normelix.tv2u.com.karaoke2u.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import normelix.tv2u.com.karaoke2u.AppRun;
import normelix.tv2u.com.karaoke2u.R;
import normelix.tv2u.com.karaoke2u.child_activities.FeedBackMobActivity;

@RunWith(RobolectricTestRunner.class)
public class FeedBackActivityTest {

    @Test
    public void feedbackFromTheMePageIsSentWithTheUsersAddress() throws Exception {
        AppRun.signIn("feedback@example.com", "secret1");
        Intent feedback = MePage.tap(R.string.feedback);
        assertEquals(FeedBackMobActivity.class.getName(), feedback.getComponent().getClassName());

        Activity screen = AppRun.launch(feedback).get();
        EditText email = screen.findViewById(R.id.et_email);
        EditText message = screen.findViewById(R.id.et_message);
        assertEquals("feedback@example.com", email.getText().toString());
        message.setText("The guide is great.");
        screen.findViewById(R.id.btn_send).performClick();

        assertTrue(AppRun.runUntil(() -> "Thank you for your feedback.".equals(ShadowToast.getTextOfLatestToast()), 10000));
        // Read only after the toast wait, so the field must have been cleared by the time the
        // toast shows.
        assertEquals("", message.getText().toString());
    }
}
