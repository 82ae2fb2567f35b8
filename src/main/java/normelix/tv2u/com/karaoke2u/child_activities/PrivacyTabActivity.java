/*
 * Declares no members, so PrivacyPolicyActivity supplies every behaviour unchanged.
 */
package normelix.tv2u.com.karaoke2u.child_activities;

import normelix.tv2u.com.karaoke2u.activities.PrivacyPolicyActivity;

public class PrivacyTabActivity extends PrivacyPolicyActivity {
}
