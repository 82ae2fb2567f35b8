/*
 * Hosts ProfileTabFragment in a full-screen window and keeps two playback bars in sync with what
 * is playing. The radio bar follows the isPlayingRadio preference, read at creation and again on
 * every "pulse-animator" local broadcast. The music bar follows PlayerScreen's play state, checked
 * on each resume. A connectivity receiver is registered on resume and unregistered on pause; the
 * broadcast receiver lives from onCreate to onDestroy.
 */
package normelix.tv2u.com.karaoke2u.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import normelix.tv2u.com.karaoke2u.R;
import normelix.tv2u.com.karaoke2u.cache.InternetConnectivityManager;
import normelix.tv2u.com.karaoke2u.fragments.PlaybackControlsFragment;
import normelix.tv2u.com.karaoke2u.fragments.PlaybackPlayerControlsFragment;
import normelix.tv2u.com.karaoke2u.fragments.ProfileTabFragment;

public class ProfileTabActivity extends AppCompatActivity {

    private SharedPreferences shared;
    /**
     * Radio bar found in the inflated layout by id; both onCreate and mMessageReceiver change its
     * pulse animation.
     */
    public PlaybackControlsFragment mControlsFragment;
    private RelativeLayout main;
    private InternetConnectivityManager internetConnectivityManager;

    PlaybackPlayerControlsFragment mControlsFragmentMusic;

    private PlayerScreen playerScreen;
    /**
     * Snapshot of PlayerScreen's play-when-ready state, taken in checkMusicPlayer and read by its
     * delayed runnable.
     */
    boolean isMusicPlaying;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so this order is required.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_profile_tab);

        // Only on a fresh start: after recreation the fragment manager restores the existing
        // fragment, and adding again would stack a second copy in profile_container.
        if (savedInstanceState == null) {

            ProfileTabFragment myFragment = new ProfileTabFragment();

            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.profile_container, myFragment)
                    .commit();

        }

        main = (RelativeLayout) findViewById(R.id.main);
        internetConnectivityManager = new InternetConnectivityManager(this, main);

        mControlsFragment = (PlaybackControlsFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_playback_controls);

        shared = PreferenceManager.getDefaultSharedPreferences(this);

        boolean isPlayingRadio = shared.getBoolean("isPlayingRadio", false);
        // Starts the pulse at once if radio was already playing when the screen opened; later
        // changes arrive through mMessageReceiver.
        if (isPlayingRadio) {

            mControlsFragment.setAlbumArtImage();
            mControlsFragment.pulseEffect.setVisibility(View.VISIBLE);
            mControlsFragment.pulseEffect.startRippleAnimation();
        }

        // Registered for the whole activity lifetime, including while paused; removed in
        // onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver, new IntentFilter("pulse-animator"));
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();


        // Unregister since the activity is about to be closed.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);

    }

    @Override
    public void onResume() {
        super.onResume();

        // Re-checked on every resume because music may have started or stopped while another
        // screen was in front.
        checkMusicPlayer();

        internetConnectivityManager.registerInternetCheckReceiver();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Pairs with registerInternetCheckReceiver in onResume, so the connectivity receiver is
        // active only while this screen is in the foreground.
        unregisterReceiver(internetConnectivityManager.broadcastReceiver);

    }

    /**
     * Reads the player state now and applies it to the music bar 100 ms later through a Handler on
     * the main thread; any exception is printed and otherwise ignored.
     */
    public void checkMusicPlayer() {

        try {
            playerScreen = playerScreen.getInstance(ProfileTabActivity.this);
            isMusicPlaying = playerScreen.getPlayWhenReady();

            mControlsFragmentMusic = (PlaybackPlayerControlsFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_playback_controls_fragment);

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    // Playing shows the pulse with album art; not playing hides it with GONE,
                    // which also removes its layout space.
                    if (isMusicPlaying) {

                        mControlsFragmentMusic.setAlbumArtImage();
                        mControlsFragmentMusic.pulseEffect.setVisibility(View.VISIBLE);
                    } else {
                        mControlsFragmentMusic.pulseEffect.setVisibility(View.GONE);
                    }
                }
            }, 100);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Each broadcast re-reads isPlayingRadio: true shows the radio pulse and starts the ripple,
     * false hides it with INVISIBLE, keeping its space, and stops the ripple.
     */
    protected BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            // runOnUiThread runs the block at once when already on the UI thread, otherwise posts
            // it there.
            runOnUiThread(new Runnable() {

                @Override
                public void run() {

                    Log.i("isPlayingRadio", shared.getBoolean("isPlayingRadio", false) + "");
                    boolean isPlayingRadio = shared.getBoolean("isPlayingRadio", false);

                    if (isPlayingRadio) {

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
}
