package normelix.tv2u.com.karaoke2u.child_activities;

import normelix.tv2u.com.karaoke2u.activities.HomeActivity;

/**
 * Adds nothing to HomeActivity; all behaviour is inherited.
 */
public class HomeTabActivity extends HomeActivity {

}
