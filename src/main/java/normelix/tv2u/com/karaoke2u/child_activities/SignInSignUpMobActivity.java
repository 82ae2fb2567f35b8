/*
 * Adds nothing of its own, so SignInSignUpActivity governs everything it does.
 */
package normelix.tv2u.com.karaoke2u.child_activities;

import normelix.tv2u.com.karaoke2u.activities.SignInSignUpActivity;

public class SignInSignUpMobActivity extends SignInSignUpActivity {

}
