/*
 * Hosts a player fragment declared in the activity_starter layout, hands it the launching intent's
 * extras, and passes back presses to it.
 */
package normelix.tv2u.com.karaoke2u.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import normelix.tv2u.com.karaoke2u.R;
import normelix.tv2u.com.karaoke2u.fragments.PlayerFragment;

public class StarterActivity extends AppCompatActivity {
    /**
     * Public static handle to the layout's player fragment, set again on each onCreate.
     */
    public static PlayerFragment playerFragment;
    public static long playerPosition = 0l;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_starter);
        initEverything();
    }

    private void initEverything() {
        initViews();
        // Must run after initViews, because initVar uses playerFragment, which stays null until
        // the lookup there.
        initVar();
        initValues();
        initActions();
    }

    private void initViews() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        playerFragment = (PlayerFragment) fragmentManager.findFragmentById(R.id.player_fragment);

    }

    private void initActions() {
    }

    private void initVar() {
        Bundle bundle = getIntent().getExtras();
        playerFragment.initValues(bundle);
    }

    private void initValues() {
    }

    @Override
    public void onBackPressed() {

        // super.onBackPressed is not called, so the fragment alone decides what back does.
        playerFragment.onBackPress();
    }
}
