/*
 * Empty subclass: all of its behaviour is inherited from MusicCollectionActivity.
 */
package normelix.tv2u.com.karaoke2u.child_activities;

import normelix.tv2u.com.karaoke2u.activities.MusicCollectionActivity;

public class MusicCollectionTabActivity extends MusicCollectionActivity {
}
