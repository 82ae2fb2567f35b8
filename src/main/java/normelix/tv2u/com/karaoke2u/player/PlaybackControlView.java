/*
 * Inflates the control layout and wires each button and the time bar to one private listener. That
 * listener keeps play/pause and the times in step with whichever source is active: the local
 * player or a casting session. Player events, scrubbing and clicks all funnel through
 * ComponentListener, which calls updatePlayPauseButton and updateProgress. updateProgress
 * reschedules itself every second while something is moving. Two posted runnables share the view's
 * message queue, one refreshing progress and one hiding the controls, and both are removed on hide
 * and on detach. Play and pause reach a player only after setPlayer; without one they only notify
 * the screen's listener.
 */
package normelix.tv2u.com.karaoke2u.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.mediarouter.app.MediaRouteButton;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.TimeBar;
import com.google.android.exoplayer2.util.Util;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;

import java.util.Formatter;
import java.util.Locale;

import normelix.tv2u.com.karaoke2u.R;
import normelix.tv2u.com.karaoke2u.interfaces.OverlayClickListener;

/**
 * The controls over the video of a {@link SimpleExoPlayerView}: play, pause, previous, next and the
 * time bar, as in ExoPlayer's own control view, plus the top bar with the back button, the titles
 * and the buttons the player screens switch on and off (pin, chat, catch-up, guide, channels,
 * episodes, subtitles, streaming quality, cast, full screen). Every button is passed on to the
 * screen's {@link OverlayClickListener}; play and pause also drive the player directly.
 * <p>
 * The controls hide themselves {@link #DEFAULT_SHOW_TIMEOUT_MS} after the last use. While a cast
 * session plays a film, the time bar follows and seeks the cast device instead of the local player.
 */
public class PlaybackControlView extends FrameLayout {

    /**
     * Told when the controls are shown or hidden.
     */
    public interface VisibilityListener {
        /**
         * Receives VISIBLE or GONE, read back from getVisibility right after show or hide changed
         * it.
         */
        void onVisibilityChange(int visibility);
    }

    /**
     * Milliseconds from the last show, click or end of a drag until hideAction runs.
     */
    public static final int DEFAULT_SHOW_TIMEOUT_MS = 5000;
    /**
     * Period of the self-rescheduling progress refresh, in milliseconds.
     */
    private static final int PROGRESS_UPDATE_INTERVAL_MS = 1000;

    /**
     * Public because the player screens swap them themselves while casting.
     */
    public final View playButton;
    public final View pauseButton;
    /**
     * The streaming quality button and its bar; the screens hide both where there is no choice.
     */
    public final View exoAbrSettings;
    public final View exoAbrSettingsSeekbar;

    // Read and switched by SimpleExoPlayerView.
    final View topBar;
    final View bottomBar;
    final View backButton;
    final View previousButton;
    final View nextButton;
    final TextView titleView;
    final TextView subTitleView;
    final TextView channelNoView;
    final ImageView pinButton;
    final View chatButton;
    final View catchUpButton;
    final View epgButton;
    final View channelsButton;
    final View galleryButton;
    final View settingButton;
    final FrameLayout castButtonContainer;
    /**
     * Not final because setCastButton sets it later; until then it is null and no click can match
     * it.
     */
    MediaRouteButton castButton;
    final ImageView orientationButton;
    final TextView positionView;
    final TextView durationView;
    final TimeBar timeBar;

    /**
     * One object serves as click, scrub and player listener, so setPlayer removes exactly what it
     * added.
     */
    private final ComponentListener componentListener;
    /**
     * Shared by every time string built here; the formatter writes into this builder.
     */
    private final StringBuilder formatBuilder;
    private final Formatter formatter;

    private Player player;
    /**
     * Null unless a screen sets it, and it counts as casting only while it also has a media
     * session.
     */
    private RemoteMediaClient remoteMediaClient;
    private VisibilityListener visibilityListener;
    private OverlayClickListener overlayClickListener;
    /**
     * Kept so updateProgress keeps the time bar disabled for a live stream even when a duration is
     * reported.
     */
    private boolean isLive;
    /**
     * True between scrub start and scrub stop; while set, updateProgress leaves the position text
     * and thumb to the drag.
     */
    private boolean scrubbing;

    /**
     * Posted by updateProgress itself, so each run schedules the next one while playback moves.
     */
    private final Runnable updateProgressAction = new Runnable() {
        @Override
        public void run() {
            updateProgress();
        }
    };

    /**
     * Posted by hideAfterTimeout; removed on hide, on detach, at scrub start and before each
     * repost.
     */
    private final Runnable hideAction = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };

    public PlaybackControlView(Context context) {
        this(context, null);
    }

    public PlaybackControlView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlaybackControlView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        formatBuilder = new StringBuilder();
        formatter = new Formatter(formatBuilder, Locale.getDefault());
        componentListener = new ComponentListener();
        // The inflated layout must contain every id looked up below: a missing button makes the
        // click loop throw NullPointerException.
        LayoutInflater.from(context).inflate(R.layout.playback_control_view, this);
        // FOCUS_AFTER_DESCENDANTS lets a child such as play or pause take focus ahead of this
        // frame, which show relies on.
        setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);

        topBar = findViewById(R.id.player_top_bar);
        bottomBar = findViewById(R.id.exo_bottom_bar);
        backButton = findViewById(R.id.player_back_iv);
        titleView = findViewById(R.id.player_title_tv);
        subTitleView = findViewById(R.id.player_sub_title_tv);
        channelNoView = findViewById(R.id.player_channel_no_tv);
        pinButton = findViewById(R.id.player_pin_iv);
        chatButton = findViewById(R.id.player_chat_iv);
        catchUpButton = findViewById(R.id.player_catch_up_iv);
        epgButton = findViewById(R.id.player_epg_iv);
        channelsButton = findViewById(R.id.player_channels_iv);
        galleryButton = findViewById(R.id.player_gallery_iv);
        settingButton = findViewById(R.id.player_setting_iv);
        exoAbrSettings = findViewById(R.id.player_abr_settings_iv);
        exoAbrSettingsSeekbar = findViewById(R.id.player_abr_settings_bar);
        castButtonContainer = findViewById(R.id.player_cast_button_container);
        orientationButton = findViewById(R.id.player_orientation_iv);
        previousButton = findViewById(R.id.exo_prev);
        playButton = findViewById(R.id.exo_play);
        pauseButton = findViewById(R.id.exo_pause);
        nextButton = findViewById(R.id.exo_next);
        positionView = findViewById(R.id.exo_position);
        durationView = findViewById(R.id.exo_duration);
        timeBar = findViewById(R.id.exo_progress);

        // The cast button is not in this list because setCastButton wires it; the position,
        // duration, subtitle and channel number texts get no click handler.
        View[] buttons = {backButton, titleView, pinButton, chatButton, catchUpButton, epgButton, channelsButton,
                galleryButton, settingButton, exoAbrSettings, orientationButton, previousButton,
                playButton, pauseButton, nextButton};
        for (View button : buttons) {
            button.setOnClickListener(componentListener);
        }
        // Scrub events drive the scrubbing flag, the live position text and the final seek.
        timeBar.addListener(componentListener);
    }

    /**
     * The player the controls show and drive; null detaches them.
     */
    public void setPlayer(@Nullable Player player) {
        // The same player again needs no rewiring, and no refresh is done.
        if (this.player == player) {
            return;
        }
        // The old player must lose the listener first, or its events would keep refreshing these
        // controls.
        if (this.player != null) {
            this.player.removeListener(componentListener);
        }
        this.player = player;
        if (player != null) {
            player.addListener(componentListener);
        }
        // Refreshes at once so buttons and times match the new player; with null (and the view
        // visible and attached) they fall back to the play button and zero times.
        updateAll();
    }

    /**
     * Puts the screen's cast button (set up with the cast framework) into the top bar; its use is
     * passed on as {@link OverlayClickListener#onChromeCastPress()}.
     */
    void setCastButton(MediaRouteButton castButton) {
        // Any earlier cast button is dropped so the container holds only one.
        castButtonContainer.removeAllViews();
        castButtonContainer.addView(castButton, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // A tap then reaches onClick, which passes it on as onChromeCastPress when an overlay
        // listener is set.
        castButton.setOnClickListener(componentListener);
        this.castButton = castButton;
    }

    public Player getPlayer() {
        return player;
    }

    /**
     * While a client is set and has a media session, position, duration and seeks go to the cast
     * device.
     */
    public void setRemoteMediaClient(@Nullable RemoteMediaClient remoteMediaClient) {
        // No listener is registered on the client; the times follow it through the one-second
        // refresh loop, restarted here.
        this.remoteMediaClient = remoteMediaClient;
        updateProgress();
    }

    public void setVisibilityListener(VisibilityListener listener) {
        this.visibilityListener = listener;
    }

    public void setOverlayClickListener(OverlayClickListener overlayClickListener) {
        this.overlayClickListener = overlayClickListener;
    }

    /**
     * A live stream shows no time bar and no times.
     */
    public void setLive(boolean isLive) {
        // Stored so updateProgress keeps the time bar disabled.
        this.isLive = isLive;
        // INVISIBLE rather than GONE keeps the space of the hidden views in the layout.
        int visibility = isLive ? INVISIBLE : VISIBLE;
        positionView.setVisibility(visibility);
        durationView.setVisibility(visibility);
        ((View) timeBar).setVisibility(visibility);
    }

    /**
     * Shows the controls and (re)starts the hide timeout.
     */
    public void show() {
        // Only a hidden-to-visible change notifies the listener, refreshes and moves focus; a
        // repeat call just restarts the timeout.
        if (!isVisible()) {
            setVisibility(VISIBLE);
            if (visibilityListener != null) {
                visibilityListener.onVisibilityChange(getVisibility());
            }
            // Must come after setVisibility, since both update methods return early while the view
            // is not visible; focus then goes to whichever of play or pause is shown.
            updateAll();
            (playButton.getVisibility() == VISIBLE ? playButton : pauseButton).requestFocus();
        }
        // Runs on every call, so show also gives an already visible panel a fresh full timeout.
        hideAfterTimeout();
    }

    public void hide() {
        if (isVisible()) {
            setVisibility(GONE);
            if (visibilityListener != null) {
                visibilityListener.onVisibilityChange(getVisibility());
            }
            // Stops the refresh loop; the next show restarts it through updateAll.
            removeCallbacks(updateProgressAction);
            removeCallbacks(hideAction);
        }
    }

    public boolean isVisible() {
        return getVisibility() == VISIBLE;
    }

    private void hideAfterTimeout() {
        // Removing first keeps at most one hide pending.
        removeCallbacks(hideAction);
        // Nothing is posted while detached; onAttachedToWindow schedules the hide later if the
        // controls are still visible.
        if (isAttachedToWindow()) {
            postDelayed(hideAction, DEFAULT_SHOW_TIMEOUT_MS);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (isVisible()) {
            hideAfterTimeout();
        }
        // Refreshes here because updates made while detached returned early.
        updateAll();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Both runnables refer to this view; removing them ends the loop and any late hide after
        // detach.
        removeCallbacks(updateProgressAction);
        removeCallbacks(hideAction);
    }

    private void updateAll() {
        updatePlayPauseButton();
        updateProgress();
    }

    private void updatePlayPauseButton() {
        // Hidden or detached views are skipped; show and onAttachedToWindow refresh later.
        if (!isVisible() || !isAttachedToWindow()) {
            return;
        }
        // Counts as playing only when the player will advance: playWhenReady is true and the state
        // is BUFFERING or READY. For example, READY with playWhenReady false shows the play
        // button.
        boolean playing = player != null && player.getPlaybackState() != Player.STATE_ENDED
                && player.getPlaybackState() != Player.STATE_IDLE && player.getPlayWhenReady();
        playButton.setVisibility(playing ? GONE : VISIBLE);
        pauseButton.setVisibility(playing ? VISIBLE : GONE);
    }

    private void updateProgress() {
        if (!isVisible() || !isAttachedToWindow()) {
            return;
        }
        // All three stay zero when there is neither a cast session nor a player, which shows 0:00
        // and disables the time bar.
        long position = 0;
        long bufferedPosition = 0;
        long duration = 0;
        if (isCastingMedia()) {
            // No buffered amount is read from the cast client, so the buffered mark equals the
            // position.
            position = remoteMediaClient.getApproximateStreamPosition();
            bufferedPosition = position;
            duration = remoteMediaClient.getStreamDuration();
        } else if (player != null) {
            position = player.getContentPosition();
            bufferedPosition = player.getContentBufferedPosition();
            // C.TIME_UNSET, a duration not yet known, maps to 0, which disables seeking below.
            duration = player.getDuration() == C.TIME_UNSET ? 0 : player.getDuration();
        }
        // During a drag the thumb and position text are left to the drag; onScrubMove writes the
        // text.
        if (!scrubbing) {
            positionView.setText(Util.getStringForTime(formatBuilder, formatter, position));
            timeBar.setPosition(position);
        }
        durationView.setText(Util.getStringForTime(formatBuilder, formatter, duration));
        timeBar.setBufferedPosition(bufferedPosition);
        timeBar.setDuration(duration);
        // Enabled only for non-live content with a known duration: a 90-minute film gives 5400000
        // ms and is seekable, while a live channel stays disabled.
        timeBar.setEnabled(!isLive && duration > 0);

        // Cleared before the repost check so only one refresh is ever pending.
        removeCallbacks(updateProgressAction);
        // The loop keeps running while casting, or while the player is buffering or ready even
        // when paused. It stops at IDLE or ENDED until a player event, seek or show calls
        // updateProgress again.
        boolean moving = isCastingMedia() || player != null && player.getPlaybackState() != Player.STATE_IDLE
                && player.getPlaybackState() != Player.STATE_ENDED;
        if (moving) {
            postDelayed(updateProgressAction, PROGRESS_UPDATE_INTERVAL_MS);
        }
    }

    /**
     * A client without a media session means nothing is cast, so the local player is used.
     */
    private boolean isCastingMedia() {
        return remoteMediaClient != null && remoteMediaClient.hasMediaSession();
    }

    private void seekTo(long positionMs) {
        if (isCastingMedia()) {
            // Only the cast device seeks; the local player stays where it was.
            remoteMediaClient.seek(positionMs);
        } else if (player != null) {
            player.seekTo(positionMs);
        }
        // Refreshes at once instead of waiting for the next tick.
        updateProgress();
    }

    private void play() {
        if (player != null) {
            // From IDLE the player must be prepared before it can play.
            if (player.getPlaybackState() == Player.STATE_IDLE) {
                player.prepare();
            } else if (player.getPlaybackState() == Player.STATE_ENDED) {
                // From ENDED, seeking to the default position of the current window restarts it.
                player.seekTo(player.getCurrentWindowIndex(), C.TIME_UNSET);
            }
            player.setPlayWhenReady(true);
        }
        // The screen is told after the player change, and also when no player is set.
        if (overlayClickListener != null) {
            overlayClickListener.onPlayPressed();
        }
    }

    private void pause() {
        if (player != null) {
            // Only clears playWhenReady; the stream stays prepared and keeps its position.
            player.setPlayWhenReady(false);
        }
        if (overlayClickListener != null) {
            overlayClickListener.onPausePressed();
        }
    }

    private final class ComponentListener implements Player.Listener, TimeBar.OnScrubListener, OnClickListener {

        @Override
        public void onEvents(Player player, Player.Events events) {
            // Only state and playWhenReady changes can flip play and pause.
            if (events.containsAny(Player.EVENT_PLAYBACK_STATE_CHANGED, Player.EVENT_PLAY_WHEN_READY_CHANGED)) {
                updatePlayPauseButton();
            }
            // Timeline changes and position discontinuities also move the times, so they refresh
            // progress as well.
            if (events.containsAny(Player.EVENT_PLAYBACK_STATE_CHANGED, Player.EVENT_PLAY_WHEN_READY_CHANGED,
                    Player.EVENT_TIMELINE_CHANGED, Player.EVENT_POSITION_DISCONTINUITY)) {
                updateProgress();
            }
        }

        @Override
        public void onScrubStart(TimeBar timeBar, long position) {
            // The pending hide is dropped so the controls cannot vanish mid-drag.
            scrubbing = true;
            removeCallbacks(hideAction);
        }

        @Override
        public void onScrubMove(TimeBar timeBar, long position) {
            // Only the text follows the drag; the seek happens at scrub stop.
            positionView.setText(Util.getStringForTime(formatBuilder, formatter, position));
        }

        @Override
        public void onScrubStop(TimeBar timeBar, long position, boolean canceled) {
            // Cleared before seekTo, because its updateProgress would otherwise skip writing the
            // new position.
            scrubbing = false;
            if (!canceled) {
                // A cancelled drag does not seek; the next refresh moves the thumb back to the
                // playing position.
                seekTo(position);
            }
            // The hide countdown restarts from the end of the drag.
            hideAfterTimeout();
        }

        @Override
        public void onClick(View view) {
            // Play and pause act even without an overlay listener; every other button does nothing
            // unless one is set.
            if (view == playButton) {
                play();
            } else if (view == pauseButton) {
                pause();
            } else if (overlayClickListener != null) {
                if (view == previousButton) {
                    overlayClickListener.onPrevoiusPressed();
                } else if (view == nextButton) {
                    overlayClickListener.onForwardPressed();
                } else if (view == backButton) {
                    overlayClickListener.onBackPress();
                } else if (view == titleView) {
                    overlayClickListener.onInfoPressed();
                } else if (view == pinButton) {
                    overlayClickListener.onPinIconPress();
                } else if (view == chatButton) {
                    overlayClickListener.onChatIconPress();
                } else if (view == catchUpButton) {
                    overlayClickListener.onCatchUpPress();
                } else if (view == epgButton) {
                    overlayClickListener.onEpgPress();
                } else if (view == channelsButton) {
                    overlayClickListener.onChannelPress();
                } else if (view == galleryButton) {
                    overlayClickListener.onGallaryPress();
                } else if (view == settingButton) {
                    overlayClickListener.onSettingPress();
                } else if (view == exoAbrSettings) {
                    overlayClickListener.onAbrSettingsPress();
                } else if (view == castButton) {
                    overlayClickListener.onChromeCastPress();
                } else if (view == orientationButton) {
                    overlayClickListener.onToggleScreenOrientationPress();
                }
            }
            // Any click on visible controls restarts the hide countdown.
            if (isVisible()) {
                hideAfterTimeout();
            }
        }
    }
}
