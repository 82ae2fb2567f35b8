/*
 * Hosts the notification settings screen and keeps two playback-control fragments in step with
 * what is playing. On first creation it adds a NotificationTabFragment to its container. The radio
 * controls fragment is updated in onCreate and again whenever a local "pulse-animator" broadcast
 * arrives; both times the "isPlayingRadio" flag in default shared preferences decides whether its
 * ripple pulse runs. The music controls fragment is refreshed on every resume: the PlayerScreen
 * singleton is asked whether playback is set to play, and the pulse is shown or hidden one second
 * later. The receiver is registered in onCreate and unregistered in onDestroy, so it stays active
 * for the whole lifetime of the activity.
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
import normelix.tv2u.com.karaoke2u.fragments.NotificationTabFragment;
import normelix.tv2u.com.karaoke2u.fragments.PlaybackControlsFragment;
import normelix.tv2u.com.karaoke2u.fragments.PlaybackPlayerControlsFragment;

public class NotificationsSettingActivity extends AppCompatActivity {


    public PlaybackControlsFragment mControlsFragment;

    private SharedPreferences shared;

    PlaybackPlayerControlsFragment mControlsFragmentMusic;

    boolean isMusicPlaying;

    private PlayerScreen playerScreen;

    /**
     * The broadcast carries no data of its own. The radio state is read from the "isPlayingRadio"
     * preference when the broadcast is delivered, and the work is moved onto the UI thread because
     * it changes views.
     */
    protected BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            NotificationsSettingActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.i("isPlayingRadio", "" +shared.getBoolean("isPlayingRadio", false));
                    if (shared.getBoolean("isPlayingRadio", false)) {
                            mControlsFragment.setAlbumArtImage();
                        mControlsFragment.pulseEffect.setVisibility(View.VISIBLE);
                        mControlsFragment.pulseEffect.startRippleAnimation();
                    } else {
                        // INVISIBLE hides the pulse but keeps its layout space, unlike the GONE
                        // used for the music fragment below.
                        mControlsFragment.pulseEffect.setVisibility(View.INVISIBLE);
                        mControlsFragment.pulseEffect.stopRippleAnimation();
                    }
                }
            });
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Hide status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_settings_notification);

        // This must be assigned before the receiver is registered, because onReceive reads it.
        shared = PreferenceManager.getDefaultSharedPreferences(this);

        mControlsFragment = (PlaybackControlsFragment) getSupportFragmentManager()
                .findFragmentById(R.id.fragment_playback_controls);

        // The receiver only hears broadcasts sent after it is registered, so the state that
        // already exists is applied here once.
        if (shared.getBoolean("isPlayingRadio", false)) {
            mControlsFragment.setAlbumArtImage();
            mControlsFragment.pulseEffect.setVisibility(View.VISIBLE);
            mControlsFragment.pulseEffect.startRippleAnimation();
        }

        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver, new IntentFilter("pulse-animator"));

        // When the activity is recreated, the fragment manager restores the fragment that was
        // added before, so adding it again would stack a second copy in the container.
        if (savedInstanceState == null) {
            NotificationTabFragment fragmentNew = new NotificationTabFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.notification_container, fragmentNew).commit();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        checkMusicPlayer();
    }

    /**
     * The playWhenReady value is read now, but it is applied 1000 ms later by a Handler on the
     * calling thread's looper, which is the main thread when called from onResume. Any exception
     * thrown while the player and fragment are looked up is caught and printed, and the pulse is
     * left as it was.
     */
    public void checkMusicPlayer() {
        try {
            playerScreen = PlayerScreen.getInstance(this);

            isMusicPlaying = playerScreen.getPlayWhenReady();

            mControlsFragmentMusic = (PlaybackPlayerControlsFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.fragment_playback_controls_fragment);

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isMusicPlaying) {
                        mControlsFragmentMusic.setAlbumArtImage();
                        mControlsFragmentMusic.pulseEffect.setVisibility(View.VISIBLE);
                    } else {
                        // GONE also frees the pulse's layout space while music is not playing.
                        mControlsFragmentMusic.pulseEffect.setVisibility(View.GONE);
                    }
                }
            }, 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
