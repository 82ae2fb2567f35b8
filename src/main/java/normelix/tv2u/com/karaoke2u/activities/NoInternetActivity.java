/*
 * Shows the no-internet layout, where signInBtn opens DownloadActivity; the other hooks do
 * nothing.
 */
package normelix.tv2u.com.karaoke2u.activities;

import android.content.Intent;

import normelix.tv2u.com.karaoke2u.R;

public class NoInternetActivity extends BaseActivity {

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_no_internet;
    }

    @Override
    protected void setActions() {
        findViewById(R.id.signInBtn).setOnClickListener(view -> startActivity(new Intent(context, DownloadActivity.class)));

    }

    @Override
    protected void setViews() {


    }


    @Override
    protected void setValues() {

    }
}
