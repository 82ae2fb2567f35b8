/*
 * Empty subclass: all of its behaviour is inherited from ProfileTabActivity.
 */
package normelix.tv2u.com.karaoke2u.child_activities;

import normelix.tv2u.com.karaoke2u.activities.ProfileTabActivity;

public class ProfileTabTabActivity extends ProfileTabActivity {
}
