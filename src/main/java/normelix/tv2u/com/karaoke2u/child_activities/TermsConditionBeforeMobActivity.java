/*
 * Adds nothing of its own, so TermsConditionBeforeActivity governs all behaviour.
 */
package normelix.tv2u.com.karaoke2u.child_activities;

import normelix.tv2u.com.karaoke2u.activities.TermsConditionBeforeActivity;

public class TermsConditionBeforeMobActivity extends TermsConditionBeforeActivity {

}
