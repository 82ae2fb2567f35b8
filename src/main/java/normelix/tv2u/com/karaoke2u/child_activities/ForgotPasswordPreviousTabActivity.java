/*
 * Empty subclass: all of its behaviour is inherited from ForgotPasswordPreviousActivity.
 */
package normelix.tv2u.com.karaoke2u.child_activities;

import normelix.tv2u.com.karaoke2u.activities.ForgotPasswordPreviousActivity;

public class ForgotPasswordPreviousTabActivity extends ForgotPasswordPreviousActivity {



}
