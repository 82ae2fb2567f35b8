package normelix.tv2u.com.karaoke2u.activities;

import android.view.View;

/**
 * The same four-step screen contract as BaseActivity, for a screen that is also the click
 * listener of its own views and rows (CardDetailsActivity); the subclass writes onClick.
 */
public abstract class ParentActivity extends BaseActivity implements View.OnClickListener {

}
