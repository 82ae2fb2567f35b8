package normelix.tv2u.com.karaoke2u.child_activities;

import normelix.tv2u.com.karaoke2u.activities.UserplaylistActivity;

/**
 * Adds nothing to UserplaylistActivity; all behaviour is inherited.
 */
public class UserplaylistTabActivity extends UserplaylistActivity {

}
