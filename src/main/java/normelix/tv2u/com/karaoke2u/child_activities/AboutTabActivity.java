package normelix.tv2u.com.karaoke2u.child_activities;

import normelix.tv2u.com.karaoke2u.activities.AboutActivity;

/**
 * Adds nothing to AboutActivity; all behaviour is inherited.
 */
public class AboutTabActivity extends AboutActivity {

}
