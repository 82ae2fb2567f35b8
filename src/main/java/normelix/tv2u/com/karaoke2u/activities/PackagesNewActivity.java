/*
 * Shows the activity_package_new layout through BaseActivity's hooks, with no views looked up,
 * values set or actions attached.
 */
package normelix.tv2u.com.karaoke2u.activities;

import android.content.Context;

import normelix.tv2u.com.karaoke2u.R;

public class PackagesNewActivity extends BaseActivity {

    Context mContext;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_package_new;
    }

    @Override
    protected void setViews() {

    }

    @Override
    protected void setValues() {

    }

    @Override
    protected void setActions() {


    }
}
