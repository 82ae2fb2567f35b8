package normelix.tv2u.com.karaoke2u.child_activities;

import normelix.tv2u.com.karaoke2u.activities.RadioDetailActivity;

/**
 * Adds nothing to RadioDetailActivity; all behaviour is inherited.
 */
public class RadioDetailTabActivity extends RadioDetailActivity {

}
