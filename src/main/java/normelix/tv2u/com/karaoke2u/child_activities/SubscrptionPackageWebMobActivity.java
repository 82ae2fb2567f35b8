package normelix.tv2u.com.karaoke2u.child_activities;

import normelix.tv2u.com.karaoke2u.activities.SubscrptionPackageWebActivity;

/**
 * Adds nothing to SubscrptionPackageWebActivity; all behaviour is inherited.
 */
public class SubscrptionPackageWebMobActivity extends SubscrptionPackageWebActivity {

}
