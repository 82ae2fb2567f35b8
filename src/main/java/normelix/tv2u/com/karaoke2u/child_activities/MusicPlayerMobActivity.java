package normelix.tv2u.com.karaoke2u.child_activities;

import normelix.tv2u.com.karaoke2u.activities.MusicPlayerActivity;

/**
 * Adds nothing to MusicPlayerActivity; all behaviour is inherited.
 */
public class MusicPlayerMobActivity extends MusicPlayerActivity {

}
