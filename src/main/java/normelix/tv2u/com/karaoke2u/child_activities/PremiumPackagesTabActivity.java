package normelix.tv2u.com.karaoke2u.child_activities;

import normelix.tv2u.com.karaoke2u.activities.PremiumPackagesActivity;

/**
 * Adds nothing to PremiumPackagesActivity; all behaviour is inherited.
 */
public class PremiumPackagesTabActivity extends PremiumPackagesActivity {

}
