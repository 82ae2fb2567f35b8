package normelix.tv2u.com.karaoke2u.child_activities;

import normelix.tv2u.com.karaoke2u.activities.TermsConditionActivity;

/**
 * Adds nothing to TermsConditionActivity; all behaviour is inherited.
 */
public class TermsConditionTabActivity extends TermsConditionActivity {

}
