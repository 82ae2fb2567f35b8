package normelix.tv2u.com.karaoke2u.child_activities;

import normelix.tv2u.com.karaoke2u.activities.HistoryActivity;

/**
 * Adds nothing to HistoryActivity; all behaviour is inherited.
 */
public class HistoryMobActivity extends HistoryActivity {

}
