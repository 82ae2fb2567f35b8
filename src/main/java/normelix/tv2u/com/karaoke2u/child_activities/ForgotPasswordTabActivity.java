package normelix.tv2u.com.karaoke2u.child_activities;

import normelix.tv2u.com.karaoke2u.activities.ForgotPasswordActivity;

/**
 * Adds nothing to ForgotPasswordActivity; all behaviour is inherited.
 */
public class ForgotPasswordTabActivity extends ForgotPasswordActivity {

}
