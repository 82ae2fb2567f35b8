/*
 * Empty subclass: all of its behaviour is inherited from BrainTreeCheckOutActivity.
 */
package normelix.tv2u.com.karaoke2u.child_activities;

import normelix.tv2u.com.karaoke2u.activities.BrainTreeCheckOutActivity;

public class BrainTreeCheckOutTabActivity extends BrainTreeCheckOutActivity {
}
