/*
 * Full-screen host for MyFavouriteFragment, with two playback-control fragments declared in the
 * layout. The radio control's pulse animation follows the "isPlayingRadio" preference: it is
 * checked once in onCreate and again on each local "pulse-animator" broadcast, and the static
 * radio media player is also checked at create. The music control's indicator is refreshed by
 * checkMusicPlayer on every resume, one second after the player state is read. The connectivity
 * receiver is registered in onResume and unregistered in onPause; the local broadcast receiver is
 * registered in onCreate and unregistered in onDestroy.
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
import normelix.tv2u.com.karaoke2u.fragments.MyFavouriteFragment;
import normelix.tv2u.com.karaoke2u.fragments.PlaybackControlsFragment;
import normelix.tv2u.com.karaoke2u.fragments.PlaybackPlayerControlsFragment;
import normelix.tv2u.com.karaoke2u.services.RadioPlayerService;

public class FavouriteActivity extends AppCompatActivity {


    /**
     * Snapshot taken in checkMusicPlayer and read later by its delayed runnable.
     */
    boolean isMusicPlaying;
    PlaybackPlayerControlsFragment mControlsFragmentMusic;
    private FrameLayout favourite_container;
    /**
     * Handed to the favourites fragment, and its receiver is registered and unregistered around
     * resume and pause.
     */
    private InternetConnectivityManager internetConnectivityManager;
    private SharedPreferences shared;
    public PlaybackControlsFragment mControlsFragment;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.favourite_activity);
        favourite_container = findViewById(R.id.favourite_container);
        internetConnectivityManager = new InternetConnectivityManager(this, favourite_container);

        // Only on a fresh start; after recreation the fragment manager restores the existing
        // fragment, so adding again would stack a duplicate.
        if (savedInstanceState == null) {
            MyFavouriteFragment myFavouriteFragment;
            myFavouriteFragment = new MyFavouriteFragment();
            myFavouriteFragment.setInternetConnectivityManager(internetConnectivityManager);
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.favourite_container, myFavouriteFragment)
                    .commit();
        }

        // Found by id in the layout; the preference and broadcast handling below dereference it.
        mControlsFragment = (PlaybackControlsFragment) getSupportFragmentManager()
                .findFragmentById(R.id.fragment_playback_controls);

        shared = PreferenceManager.getDefaultSharedPreferences(FavouriteActivity.this);

        // Restores the radio pulse at start when the preference says radio is playing.
        if(shared.getBoolean("isPlayingRadio", false)){
            mControlsFragment.setAlbumArtImage();
            mControlsFragment.pulseEffect.setVisibility(View.VISIBLE);
            mControlsFragment.pulseEffect.startRippleAnimation();
        }

        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver,
                new IntentFilter("pulse-animator"));

        // Starts the pulse when the radio player is actually playing, even if the preference is
        // false; album art is not set on this path.
        if(RadioPlayerService.mediaPlayer != null) {
            if (RadioPlayerService.mediaPlayer.isPlaying()) {
                mControlsFragment.pulseEffect.setVisibility(View.VISIBLE);
                mControlsFragment.pulseEffect.startRippleAnimation();
            }
        }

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
                        // INVISIBLE keeps the pulse view's space in the layout, unlike the GONE
                        // used for the music indicator.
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
        // Runs on every resume, so the music indicator reflects playback changes made while this
        // screen was in the background.
        checkMusicPlayer();
        internetConnectivityManager.registerInternetCheckReceiver();
    }

    @Override
    public void onPause() {
        super.onPause();
        unregisterReceiver(internetConnectivityManager.broadcastReceiver);
    }

    /**
     * Reads the player's play-when-ready state immediately, then applies it to the music control
     * fragment after 1000 ms. Any exception is logged and leaves the indicator as it was.
     */
    public void checkMusicPlayer() {

        try{
            playerScreen = PlayerScreen.getInstance(FavouriteActivity.this);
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
