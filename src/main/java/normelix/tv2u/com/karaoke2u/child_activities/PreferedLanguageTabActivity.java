package normelix.tv2u.com.karaoke2u.child_activities;

import normelix.tv2u.com.karaoke2u.activities.PreferedLanguageActivity;

/**
 * Adds nothing to PreferedLanguageActivity; all behaviour is inherited.
 */
public class PreferedLanguageTabActivity extends PreferedLanguageActivity {

}
