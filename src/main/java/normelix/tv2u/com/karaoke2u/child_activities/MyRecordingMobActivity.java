package normelix.tv2u.com.karaoke2u.child_activities;

import normelix.tv2u.com.karaoke2u.activities.MyRecordingActivity;

/**
 * Adds nothing to MyRecordingActivity; all behaviour is inherited.
 */
public class MyRecordingMobActivity extends MyRecordingActivity {

}
