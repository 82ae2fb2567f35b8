package normelix.tv2u.com.karaoke2u.child_activities;

import normelix.tv2u.com.karaoke2u.activities.SeriesDetailActivity;

/**
 * Adds nothing to SeriesDetailActivity; all behaviour is inherited.
 */
public class SeriesDetailMobActivity extends SeriesDetailActivity {

}
