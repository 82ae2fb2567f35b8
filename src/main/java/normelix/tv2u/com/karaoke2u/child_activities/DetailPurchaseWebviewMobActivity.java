/*
 * Declares no members, so DetailPurchaseWebviewActivity supplies every behaviour unchanged.
 */
package normelix.tv2u.com.karaoke2u.child_activities;

import normelix.tv2u.com.karaoke2u.activities.DetailPurchaseWebviewActivity;

public class DetailPurchaseWebviewMobActivity extends DetailPurchaseWebviewActivity {

}
