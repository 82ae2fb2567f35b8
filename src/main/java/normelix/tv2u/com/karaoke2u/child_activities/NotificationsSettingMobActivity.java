package normelix.tv2u.com.karaoke2u.child_activities;

import normelix.tv2u.com.karaoke2u.activities.NotificationsSettingActivity;

/**
 * Adds nothing to NotificationsSettingActivity; all behaviour is inherited.
 */
public class NotificationsSettingMobActivity extends NotificationsSettingActivity {

}
