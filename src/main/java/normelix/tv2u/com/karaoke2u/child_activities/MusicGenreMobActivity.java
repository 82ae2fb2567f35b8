package normelix.tv2u.com.karaoke2u.child_activities;

import normelix.tv2u.com.karaoke2u.activities.MusicGenreActivity;

/**
 * Adds nothing to MusicGenreActivity; all behaviour is inherited.
 */
public class MusicGenreMobActivity extends MusicGenreActivity {

}
