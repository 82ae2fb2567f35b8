/*
 * Shows the terms-and-conditions screen full screen, adding a TermsConditionFragment under the
 * playback-controls fragment declared in the layout. The controls' pulse effect follows the
 * "isPlayingRadio" preference. That preference is read once in onCreate and again on every
 * "pulse-animator" local broadcast. The receiver is registered in onCreate and removed in
 * onDestroy, so it only reacts while the activity exists.
 */
package normelix.tv2u.com.karaoke2u.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import normelix.tv2u.com.karaoke2u.R;
import normelix.tv2u.com.karaoke2u.fragments.PlaybackControlsFragment;
import normelix.tv2u.com.karaoke2u.fragments.TermsConditionFragment;

public class TermsConditionActivity extends AppCompatActivity {

    public PlaybackControlsFragment mControlsFragment;
    private SharedPreferences shared;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or the framework throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.terms_cond_layout);
        // The lookup only succeeds after setContentView has inflated the layout that declares this
        // fragment.
        mControlsFragment = (PlaybackControlsFragment) getSupportFragmentManager()
                .findFragmentById(R.id.fragment_playback_controls);


        shared = PreferenceManager.getDefaultSharedPreferences(this);
        // A missing key reads as false, so no pulse is shown until the preference is written.
        if (shared.getBoolean("isPlayingRadio", false)) {
            mControlsFragment.setAlbumArtImage();
            mControlsFragment.pulseEffect.setVisibility(View.VISIBLE);
            mControlsFragment.pulseEffect.startRippleAnimation();
        }

        // Registered after mControlsFragment and shared are assigned, because the receiver reads
        // both.
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver, new IntentFilter("pulse-animator"));


        // On recreation the fragment manager restores the existing fragment, so adding it again
        // would stack a second copy in term_container.
        if (savedInstanceState == null) {
            TermsConditionFragment homeFragment = new TermsConditionFragment();
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.term_container, homeFragment)
                    .commit();
        }


    }

    /**
     * The broadcast carries no data that is used: each delivery re-reads the preference and shows
     * or hides the pulse to match it.
     */
    protected BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // runOnUiThread runs at once when already on the main thread and posts otherwise, so
            // the view changes always happen on the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.i("isPlayingRadio", "" + shared.getBoolean("isPlayingRadio", false));
                    if (shared.getBoolean("isPlayingRadio", false) == true) {
                        mControlsFragment.setAlbumArtImage();
                        mControlsFragment.pulseEffect.setVisibility(View.VISIBLE);
                        mControlsFragment.pulseEffect.startRippleAnimation();
                    } else {
                        mControlsFragment.pulseEffect.setVisibility(View.INVISIBLE);
                        mControlsFragment.pulseEffect.stopRippleAnimation();
                    }
                }
            });
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate so the receiver does not outlive the activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
    }

}
