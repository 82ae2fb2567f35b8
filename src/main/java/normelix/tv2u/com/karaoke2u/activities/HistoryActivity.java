/*
 * Hosts MyHistoryFragment full screen and reflects audio playback on two playback-controls
 * fragments. The fragment and the activity share one InternetConnectivityManager, whose receiver
 * is registered in onResume and unregistered in onPause. Radio state comes from the
 * "isPlayingRadio" preference, from RadioPlayerService's player at creation, and from
 * "pulse-animator" broadcasts. Music state is read from PlayerScreen on each resume.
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
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import normelix.tv2u.com.karaoke2u.R;
import normelix.tv2u.com.karaoke2u.cache.InternetConnectivityManager;
import normelix.tv2u.com.karaoke2u.fragments.MyHistoryFragment;
import normelix.tv2u.com.karaoke2u.fragments.PlaybackControlsFragment;
import normelix.tv2u.com.karaoke2u.fragments.PlaybackPlayerControlsFragment;
import normelix.tv2u.com.karaoke2u.services.RadioPlayerService;

public class HistoryActivity extends AppCompatActivity {

    private InternetConnectivityManager internetConnectivityManager;
    private FrameLayout history_container;
    PlaybackPlayerControlsFragment mControlsFragmentMusic;
    private PlayerScreen playerScreen;
    boolean isMusicPlaying;
    public PlaybackControlsFragment mControlsFragment;
    private SharedPreferences shared;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.history_activity);
        history_container =findViewById(R.id.history_container);
        internetConnectivityManager = new InternetConnectivityManager(this,history_container);
        // On recreation the FragmentManager restores the existing fragment, so adding another
        // would stack a duplicate.
        if (savedInstanceState == null) {
            MyHistoryFragment historyFragment = new MyHistoryFragment();
            historyFragment.setInternetConnectivityManager(internetConnectivityManager);
            getSupportFragmentManager().beginTransaction().add(R.id.history_container, historyFragment)
                    .commit();
        }
        // Shows album art and the ripple when the preference says radio is playing at creation.
        mControlsFragment = (PlaybackControlsFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_playback_controls);
        shared = PreferenceManager.getDefaultSharedPreferences(HistoryActivity.this);
        if (shared.getBoolean("isPlayingRadio", false)) {
            mControlsFragment.setAlbumArtImage();
            mControlsFragment.pulseEffect.setVisibility(View.VISIBLE);
            mControlsFragment.pulseEffect.startRippleAnimation();
        }
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver,
                new IntentFilter("pulse-animator"));
        // Also starts the ripple when the service's player is playing, even if the preference says
        // otherwise.
        if (RadioPlayerService.mediaPlayer != null && RadioPlayerService.mediaPlayer.isPlaying()) {
            mControlsFragment.pulseEffect.setVisibility(View.VISIBLE);
            mControlsFragment.pulseEffect.startRippleAnimation();
        }
    }

    // handler for received Intents for the "pulse-animator" event
    protected BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        // Logs and reads "isPlayingRadio" at delivery. True shows album art and starts the ripple,
        // and false hides and stops it.
        @Override
        public void onReceive(Context context, Intent intent) {
            (HistoryActivity.this).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.i("isPlayingRadio",""+shared.getBoolean("isPlayingRadio", false));
                    if (shared.getBoolean("isPlayingRadio", false)) {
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
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
    }


    @Override
    public void onResume() {
        super.onResume();
        checkMusicPlayer();
        // Registered here and unregistered in onPause, so connectivity changes are only received
        // while the screen is in the foreground.
        internetConnectivityManager.registerInternetCheckReceiver();

    }
    @Override
    public void onPause() {
        super.onPause();
        unregisterReceiver(internetConnectivityManager.broadcastReceiver);
    }

    /**
     * Reads PlayerScreen's play-when-ready flag now, then after 1000 ms shows album art and the
     * pulse if it was set, or hides the pulse if not. The try covers only the lookup and
     * scheduling, because the delayed runnable runs later outside it.
     */
    public void checkMusicPlayer(){
        try {
            playerScreen = PlayerScreen.getInstance(this);
            isMusicPlaying = playerScreen.getPlayWhenReady();
            mControlsFragmentMusic = (PlaybackPlayerControlsFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_playback_controls_fragment);
            // The Handler uses the calling thread's looper, which is the main thread when called
            // from onResume. The runnable reads the isMusicPlaying field when it fires, not when
            // it was posted.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isMusicPlaying){
                        mControlsFragmentMusic.setAlbumArtImage();
                        mControlsFragmentMusic.pulseEffect.setVisibility(View.VISIBLE);
                    }else {
                        mControlsFragmentMusic.pulseEffect.setVisibility(View.GONE);
                    }

                }
            }, 1000);

        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
