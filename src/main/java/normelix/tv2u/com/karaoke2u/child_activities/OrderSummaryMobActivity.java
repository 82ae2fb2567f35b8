package normelix.tv2u.com.karaoke2u.child_activities;

import normelix.tv2u.com.karaoke2u.activities.OrderSummaryActivity;

/**
 * Adds nothing to OrderSummaryActivity; all behaviour is inherited.
 */
public class OrderSummaryMobActivity extends OrderSummaryActivity {

}
