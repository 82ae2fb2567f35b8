/*
 * Declares no members, so SmartFrenManualSignInSignUpActivity supplies every behaviour unchanged.
 */
package normelix.tv2u.com.karaoke2u.child_activities;

import normelix.tv2u.com.karaoke2u.activities.SmartFrenManualSignInSignUpActivity;

public class SmartFrenManualSignInSignUpMobActivity extends SmartFrenManualSignInSignUpActivity {

}
