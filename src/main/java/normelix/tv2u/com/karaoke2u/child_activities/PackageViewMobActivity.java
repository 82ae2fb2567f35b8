/*
 * Adds nothing of its own, so PackageViewActivity governs everything it does.
 */
package normelix.tv2u.com.karaoke2u.child_activities;

import normelix.tv2u.com.karaoke2u.activities.PackageViewActivity;

public class PackageViewMobActivity extends PackageViewActivity {

}
