package normelix.tv2u.com.karaoke2u.child_activities;

import normelix.tv2u.com.karaoke2u.activities.SubscriptionDetailActivity;

/**
 * Adds nothing to SubscriptionDetailActivity; all behaviour is inherited.
 */
public class SubscriptionDetailMobActivity extends SubscriptionDetailActivity {

}
