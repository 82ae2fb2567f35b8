/*
 * Declares no members, so SmartfrenAutoDetectActivity supplies every behaviour unchanged.
 */
package normelix.tv2u.com.karaoke2u.child_activities;

import normelix.tv2u.com.karaoke2u.activities.SmartfrenAutoDetectActivity;

public class SmartfrenAutoDetectMobActivity extends SmartfrenAutoDetectActivity {
}
