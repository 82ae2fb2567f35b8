/*
 * Full-screen host for FeedbackFragment, which is added on a fresh start with the string
 * "leftMenu" as an argument. Two playback-control fragments from the layout show playback state.
 * The radio pulse follows the "isPlayingRadio" preference, read at create and again on each local
 * "pulse-animator" broadcast. The music indicator is set by checkMusicPlayer, which runs only once
 * in onCreate and applies the state one second later. The local receiver is registered in onCreate
 * and unregistered in onDestroy.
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import normelix.tv2u.com.karaoke2u.R;
import normelix.tv2u.com.karaoke2u.fragments.FeedbackFragment;
import normelix.tv2u.com.karaoke2u.fragments.PlaybackControlsFragment;
import normelix.tv2u.com.karaoke2u.fragments.PlaybackPlayerControlsFragment;

public class FeedBackActivity extends AppCompatActivity {


    /**
     * Play state captured by checkMusicPlayer and read by its delayed runnable.
     */
    boolean isMusicPlaying;
    PlaybackPlayerControlsFragment mControlsFragmentMusic;
    private SharedPreferences shared;
    public PlaybackControlsFragment mControlsFragment;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.feedback_layout);
        // Skipped after recreation, when the fragment manager restores the existing fragment.
        if (savedInstanceState == null) {
            Bundle b = new Bundle();
            // The fragment receives the string "leftMenu" under this key in its arguments.
            b.putString("com.ivanx.come.from.where.extra", "leftMenu");
            FeedbackFragment infoFragment = new FeedbackFragment();
            infoFragment.setArguments(b);
            getSupportFragmentManager().beginTransaction().add(R.id.feedback_container, infoFragment).commit();
        }

        // Called only here, not on resume, so the music indicator is not refreshed when the user
        // returns to this screen.
        checkMusicPlayer();
        mControlsFragment = (PlaybackControlsFragment) getSupportFragmentManager()
                .findFragmentById(R.id.fragment_playback_controls);

        shared = PreferenceManager.getDefaultSharedPreferences(FeedBackActivity.this);

        // Restores the radio pulse when the preference says radio is playing.
        if(shared.getBoolean("isPlayingRadio", false)){
            mControlsFragment.setAlbumArtImage();
            mControlsFragment.pulseEffect.setVisibility(View.VISIBLE);
            mControlsFragment.pulseEffect.startRippleAnimation();
        }

        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver,
                new IntentFilter("pulse-animator"));
    }

    protected BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // View changes are posted to the main thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.i("isPlayingRadio", shared.getBoolean("isPlayingRadio", false) + "");
                    if(shared.getBoolean("isPlayingRadio", false)) {
                        mControlsFragment.setAlbumArtImage();
                        mControlsFragment.pulseEffect.setVisibility(View.VISIBLE);
                        mControlsFragment.pulseEffect.startRippleAnimation();
                    }else {
                        // INVISIBLE keeps the pulse view's space; the music indicator uses GONE
                        // instead.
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

    /**
     * Reads play-when-ready now and shows or hides the music pulse after 1000 ms. Any exception is
     * logged and leaves the indicator unchanged.
     */
    public void checkMusicPlayer() {

        try{
            playerScreen = PlayerScreen.getInstance(FeedBackActivity.this);
            isMusicPlaying = playerScreen.getPlayWhenReady();
            android.os.Handler handler = new Handler();
            mControlsFragmentMusic = (PlaybackPlayerControlsFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.fragment_playback_controls_fragment);

            handler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    if(isMusicPlaying){
                        mControlsFragmentMusic.setAlbumArtImage();
                        mControlsFragmentMusic.pulseEffect.setVisibility(View.VISIBLE);
                    }else {
                        mControlsFragmentMusic.pulseEffect.setVisibility(View.GONE);
                    }
                }
            }, 1000);

        } catch (Exception e){
            e.printStackTrace();
        }
    }

    private PlayerScreen playerScreen;
}
