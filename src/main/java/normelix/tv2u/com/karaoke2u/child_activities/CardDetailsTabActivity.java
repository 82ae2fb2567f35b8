package normelix.tv2u.com.karaoke2u.child_activities;

import normelix.tv2u.com.karaoke2u.activities.CardDetailsActivity;

/**
 * Adds nothing to CardDetailsActivity; all behaviour is inherited.
 */
public class CardDetailsTabActivity extends CardDetailsActivity {

}
