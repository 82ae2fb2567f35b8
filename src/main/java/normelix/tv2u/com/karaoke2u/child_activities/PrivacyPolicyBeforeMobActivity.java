/*
 * Adds nothing of its own, so PrivacyPolicyBeforeActivity governs all behaviour.
 */
package normelix.tv2u.com.karaoke2u.child_activities;

import normelix.tv2u.com.karaoke2u.activities.PrivacyPolicyBeforeActivity;

public class PrivacyPolicyBeforeMobActivity extends PrivacyPolicyBeforeActivity {

}
