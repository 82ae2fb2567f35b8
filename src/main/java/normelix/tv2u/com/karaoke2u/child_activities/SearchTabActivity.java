/*
 * Empty subclass: all of its behaviour is inherited from SearchActivity.
 */
package normelix.tv2u.com.karaoke2u.child_activities;

import normelix.tv2u.com.karaoke2u.activities.SearchActivity;

public class SearchTabActivity extends SearchActivity {
}
