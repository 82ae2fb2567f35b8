package normelix.tv2u.com.karaoke2u.child_activities;

import normelix.tv2u.com.karaoke2u.activities.PurchaseHistoryWebActivity;

/**
 * Adds nothing to PurchaseHistoryWebActivity; all behaviour is inherited.
 */
public class PurchaseHistoryWebTabActivity extends PurchaseHistoryWebActivity {

}
