package normelix.tv2u.com.karaoke2u.child_activities;

import normelix.tv2u.com.karaoke2u.activities.FavouriteActivity;

/**
 * Adds nothing to FavouriteActivity; all behaviour is inherited.
 */
public class FavouriteTabActivity extends FavouriteActivity {

}
