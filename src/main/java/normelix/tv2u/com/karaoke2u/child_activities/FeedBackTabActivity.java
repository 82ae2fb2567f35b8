package normelix.tv2u.com.karaoke2u.child_activities;

import normelix.tv2u.com.karaoke2u.activities.FeedBackActivity;

/**
 * Adds nothing to FeedBackActivity; all behaviour is inherited.
 */
public class FeedBackTabActivity extends FeedBackActivity {

}
