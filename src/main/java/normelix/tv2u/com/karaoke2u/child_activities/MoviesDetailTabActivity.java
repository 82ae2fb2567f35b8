package normelix.tv2u.com.karaoke2u.child_activities;

import normelix.tv2u.com.karaoke2u.activities.MoviesDetailActivity;

/**
 * Adds nothing to MoviesDetailActivity; all behaviour is inherited.
 */
public class MoviesDetailTabActivity extends MoviesDetailActivity {

}
