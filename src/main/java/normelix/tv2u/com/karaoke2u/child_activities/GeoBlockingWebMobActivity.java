package normelix.tv2u.com.karaoke2u.child_activities;

import normelix.tv2u.com.karaoke2u.activities.GeoBlockingWebActivity;

/**
 * Adds nothing to GeoBlockingWebActivity; all behaviour is inherited.
 */
public class GeoBlockingWebMobActivity extends GeoBlockingWebActivity {

}
