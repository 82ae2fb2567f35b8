package normelix.tv2u.com.karaoke2u.child_activities;

import normelix.tv2u.com.karaoke2u.activities.PlaylistActivity;

/**
 * Adds nothing to PlaylistActivity; all behaviour is inherited.
 */
public class PlaylistTabActivity extends PlaylistActivity {

}
