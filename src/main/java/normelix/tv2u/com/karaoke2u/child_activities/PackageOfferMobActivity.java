package normelix.tv2u.com.karaoke2u.child_activities;

import normelix.tv2u.com.karaoke2u.activities.PackageOfferActivity;

/**
 * Adds nothing to PackageOfferActivity; all behaviour is inherited.
 */
public class PackageOfferMobActivity extends PackageOfferActivity {

}
