package normelix.tv2u.com.karaoke2u.child_activities;

import normelix.tv2u.com.karaoke2u.activities.SettingActivity;

/**
 * Adds nothing to SettingActivity; all behaviour is inherited.
 */
public class SettingTabActivity extends SettingActivity {

}
