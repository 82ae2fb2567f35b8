package normelix.tv2u.com.karaoke2u.child_activities;

import normelix.tv2u.com.karaoke2u.activities.FavouriteMusicActivity;

/**
 * Adds nothing to FavouriteMusicActivity; all behaviour is inherited.
 */
public class FavouriteMusicMobActivity extends FavouriteMusicActivity {

}
