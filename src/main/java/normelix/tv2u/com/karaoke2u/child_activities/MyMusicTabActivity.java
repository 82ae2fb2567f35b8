package normelix.tv2u.com.karaoke2u.child_activities;

import normelix.tv2u.com.karaoke2u.activities.MyMusicActivity;

/**
 * Adds nothing to MyMusicActivity; all behaviour is inherited.
 */
public class MyMusicTabActivity extends MyMusicActivity {

}
