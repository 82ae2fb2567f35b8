package normelix.tv2u.com.karaoke2u.child_activities;

import normelix.tv2u.com.karaoke2u.activities.HelpActivity;

/**
 * Adds nothing to HelpActivity; all behaviour is inherited.
 */
public class HelpTabActivity extends HelpActivity {

}
