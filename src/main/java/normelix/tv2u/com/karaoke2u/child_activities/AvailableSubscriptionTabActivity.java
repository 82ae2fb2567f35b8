package normelix.tv2u.com.karaoke2u.child_activities;

import normelix.tv2u.com.karaoke2u.activities.AvailableSubscriptionActivity;

/**
 * Adds nothing to AvailableSubscriptionActivity; all behaviour is inherited.
 */
public class AvailableSubscriptionTabActivity extends AvailableSubscriptionActivity {

}
