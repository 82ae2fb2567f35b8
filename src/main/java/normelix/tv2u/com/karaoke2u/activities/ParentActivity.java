package normelix.tv2u.com.karaoke2u.activities;

/**
 * The same four-step screen contract as BaseActivity, under the name CardDetailsActivity extends.
 */
public abstract class ParentActivity extends BaseActivity {

}
