/*
 * Shows the privacy policy fragment beneath a playback controls fragment and keeps the controls'
 * pulse animation matching the "isPlayingRadio" flag in default shared preferences. The flag is
 * read once in onCreate and again on every local broadcast with the action "pulse-animator". The
 * receiver is registered in onCreate and unregistered in onDestroy, so it reacts only while this
 * activity exists.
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
import normelix.tv2u.com.karaoke2u.fragments.PrivacyPolicyFragment;

public class PrivacyPolicyActivity extends AppCompatActivity {
    public PlaybackControlsFragment mControlsFragment;
    private SharedPreferences shared;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.terms_cond_layout);


        // Taken from the inflated layout, so it must be set before the preference check below
        // dereferences it.
        mControlsFragment = (PlaybackControlsFragment) getSupportFragmentManager()
                .findFragmentById(R.id.fragment_playback_controls);
        shared = PreferenceManager.getDefaultSharedPreferences(PrivacyPolicyActivity.this);
        // At creation this only starts the animation. When the flag is false, nothing changes
        // until a broadcast arrives.
        if(shared.getBoolean("isPlayingRadio", false))
        {
            mControlsFragment.setAlbumArtImage();
            mControlsFragment.pulseEffect.setVisibility(View.VISIBLE);
            mControlsFragment.pulseEffect.startRippleAnimation();
        }

        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver,
                new IntentFilter("pulse-animator"));




        // On recreation the fragment manager restores the existing fragment, so adding one only
        // when there is no saved state avoids a second copy in term_container.
        if (savedInstanceState == null) {
            // During initial setup, plug in the privacy policy fragment.
            PrivacyPolicyFragment fragment = new PrivacyPolicyFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.term_container,fragment).commit();
        }



    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);

    }

    /**
     * The field initializer runs before onCreate, so the receiver exists when it is registered. It
     * reads shared, which onCreate sets before registering.
     */
    protected BroadcastReceiver mMessageReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            // The view changes are posted to the main thread through runOnUiThread.
            runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    Log.i("isPlayingRadio", shared.getBoolean("isPlayingRadio", false)+"");
                    // True shows the album art and starts the ripple; false hides the ripple view
                    // and stops its animation.
                    if(shared.getBoolean("isPlayingRadio", false)) {

                        mControlsFragment.setAlbumArtImage();
                        mControlsFragment.pulseEffect.setVisibility(View.VISIBLE);
                        mControlsFragment.pulseEffect.startRippleAnimation();
                    }else {

                        mControlsFragment.pulseEffect.setVisibility(View.INVISIBLE);
                        mControlsFragment.pulseEffect.stopRippleAnimation();
                    }

                }
            });
        }
    };
}
