/*
 * Empty subclass: all of its behaviour is inherited from DeviceManagerWebActivity.
 */
package normelix.tv2u.com.karaoke2u.child_activities;

import normelix.tv2u.com.karaoke2u.activities.DeviceManagerWebActivity;

public class DeviceManagerWebTabActivity extends DeviceManagerWebActivity {
}
