package normelix.tv2u.com.karaoke2u.child_activities;

import normelix.tv2u.com.karaoke2u.activities.SectionsDetailActivity;

/**
 * Adds nothing to SectionsDetailActivity; all behaviour is inherited.
 */
public class SectionsDetailMobActivity extends SectionsDetailActivity {

}
