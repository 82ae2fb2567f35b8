package normelix.tv2u.com.karaoke2u.child_activities;

import normelix.tv2u.com.karaoke2u.activities.ShowAllitemsActivity;

/**
 * Adds nothing to ShowAllitemsActivity; all behaviour is inherited.
 */
public class ShowAllitemsMobActivity extends ShowAllitemsActivity {

}
