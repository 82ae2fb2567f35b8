/*
 * Fullscreen screen that hosts MyRecordingFragment and keeps the pulse indicators of two
 * playback-control fragments in step with playback. The radio controls follow the "isPlayingRadio"
 * preference, which is checked in onCreate and again on each "pulse-animator" local broadcast.
 * They also start pulsing when RadioPlayerService's player is playing. The music controls are set
 * once from PlayerScreen, one second after checkMusicPlayer runs, and the receiver is registered
 * in onCreate and unregistered in onDestroy.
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import normelix.tv2u.com.karaoke2u.R;
import normelix.tv2u.com.karaoke2u.fragments.MyRecordingFragment;
import normelix.tv2u.com.karaoke2u.fragments.PlaybackControlsFragment;
import normelix.tv2u.com.karaoke2u.fragments.PlaybackPlayerControlsFragment;
import normelix.tv2u.com.karaoke2u.services.RadioPlayerService;

public class MyRecordingActivity extends AppCompatActivity {

    public PlaybackControlsFragment mControlsFragment;
    PlaybackPlayerControlsFragment mControlsFragmentMusic;
    private PlayerScreen playerScreen;

    boolean isMusicPlaying;

    private SharedPreferences shared;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.my_recording_activity);
        // On recreation the FragmentManager restores the fragment itself, so adding it again would
        // stack a second copy.
        if(savedInstanceState==null){
            MyRecordingFragment myRecordingFragment=new MyRecordingFragment();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.my_recording_container,myRecordingFragment)
                    .commit();
        }
                    checkMusicPlayer();
        // setContentView must run before this so the fragment can be found by its id.
        mControlsFragment = (PlaybackControlsFragment)
                getSupportFragmentManager().findFragmentById(R.id.fragment_playback_controls);

        shared = PreferenceManager.getDefaultSharedPreferences(this);

        if(shared.getBoolean("isPlayingRadio", false)) {
            mControlsFragment.setAlbumArtImage();
            mControlsFragment.pulseEffect.setVisibility(View.VISIBLE);
            mControlsFragment.pulseEffect.startRippleAnimation();
        }

        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver,
                new IntentFilter("pulse-animator"));

        // Also starts the pulse when the service's static player is playing, even if the
        // preference flag is false.
        if(RadioPlayerService.mediaPlayer != null && RadioPlayerService.mediaPlayer.isPlaying()) {
            mControlsFragment.pulseEffect.setVisibility(View.VISIBLE);
            mControlsFragment.pulseEffect.startRippleAnimation();
        }
    }


    @Override
    protected void onDestroy(){
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
    }
    /**
     * Re-reads the preference flag on each broadcast; the intent's contents are not used. A false
     * flag hides the pulse and stops its ripple.
     */
    protected BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.i("isPlayingRadio",shared.getBoolean("isPlayingRadio", false)+"");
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
    public void checkMusicPlayer(){
        try {

            playerScreen = PlayerScreen.getInstance(this);
            // The playing flag is captured now. The delayed check uses this value, not the state
            // one second later.
            isMusicPlaying = playerScreen.getPlayWhenReady();

            mControlsFragmentMusic = (PlaybackPlayerControlsFragment)
                    getSupportFragmentManager().findFragmentById(R.id.fragment_playback_controls_fragment);

            // Only failures before scheduling are caught. The posted runnable runs later, outside
            // this try block.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    if (isMusicPlaying) {
                        mControlsFragmentMusic.setAlbumArtImage();
                        mControlsFragmentMusic.pulseEffect.setVisibility(View.VISIBLE);
                    } else {
                        mControlsFragmentMusic.pulseEffect.setVisibility(View.GONE);
                    }
                }
            }, 1000);
        }catch (Exception e){
            e.printStackTrace();}
    }
}
