package normelix.tv2u.com.karaoke2u.player;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.mediarouter.app.MediaRouteButton;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.video.VideoSize;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;

import normelix.tv2u.com.karaoke2u.R;
import normelix.tv2u.com.karaoke2u.interfaces.ClickChannelFullPlayerListener;
import normelix.tv2u.com.karaoke2u.interfaces.OverlayClickListener;

/**
 * The video view of the player screens, built like ExoPlayer's own player view: the video surface
 * (behind a black shutter until the first frame), the {@link PlaybackControlView} controls, a
 * casting screen ({@link #cast_notifier} with the poster in {@link #cast_background_image} and the
 * {@link #casting_label}) and an overlay for a stream that cannot be played.
 * <p>
 * A touch on the video first asks the screen to close its channel list, then shows or hides the
 * controls. The screens switch the controls' extra buttons on and off through the methods here.
 */
public class SimpleExoPlayerView extends FrameLayout {

    public PlaybackControlView controller;
    public TextView casting_label;
    public View cast_notifier;
    public ImageView cast_background_image;

    private final AspectRatioFrameLayout contentFrame;
    private final SurfaceView surfaceView;
    private final View shutterView;
    private final View nrChannelLayout;
    private final TextView nrChannelMessageTv;
    private final ComponentListener componentListener;

    private SimpleExoPlayer player;
    private ClickChannelFullPlayerListener channelFullPlayerListener;
    private OverlayClickListener overlayClickListener;
    /**
     * Starts true. setUseController(false) hides the controls and blocks showController.
     */
    private boolean useController = true;
    /**
     * False while the screen does not want the controls at all (for example a small player).
     */
    private boolean isShowControls = true;
    /**
     * True while the stream error overlay is up; the controls stay hidden then.
     */
    private boolean hideControlValue;
    /**
     * Chooses between the one-line tablet title and the phone title with a separate number.
     */
    private boolean isTablet;

    public SimpleExoPlayerView(Context context) {
        this(context, null);
    }

    public SimpleExoPlayerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleExoPlayerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.simple_exo_player_view, this);
        componentListener = new ComponentListener();
        contentFrame = findViewById(R.id.exo_content_frame);
        surfaceView = findViewById(R.id.player_surface_view);
        shutterView = findViewById(R.id.exo_shutter);
        cast_notifier = findViewById(R.id.cast_notifier);
        cast_background_image = findViewById(R.id.cast_background_image);
        casting_label = findViewById(R.id.casting_label);
        nrChannelLayout = findViewById(R.id.nr_channel_layout);
        nrChannelMessageTv = findViewById(R.id.nr_channel_message_tv);
        controller = findViewById(R.id.exo_controller);
    }

    /**
     * Shows the player's video here and gives it to the controls. Setting the same player again
     * changes nothing.
     */
    public void setPlayer(@Nullable SimpleExoPlayer player) {
        // The same player again changes nothing, so its listener and surface are not set twice.
        if (this.player == player) {
            return;
        }
        if (this.player != null) {
            this.player.removeListener(componentListener);
            // The old player lets go of the surface before the new player takes it.
            this.player.clearVideoSurfaceView(surfaceView);
        }
        this.player = player;
        // Black until the new player renders its first frame. With a null player it stays black.
        shutterView.setVisibility(VISIBLE);
        if (player != null) {
            player.setVideoSurfaceView(surfaceView);
            player.addListener(componentListener);
        }
        // The controls always follow the same player as the video, null included.
        controller.setPlayer(player);
    }

    public void setUseController(boolean useController) {
        this.useController = useController;
        // Turning the controls off hides them now. Turning them on does not show them until the
        // next showController.
        if (!useController) {
            controller.hide();
        }
    }

    public void showController() {
        // All three must allow it: controls in use, wanted by the screen, and no stream error
        // shown.
        if (useController && isShowControls && !hideControlValue) {
            controller.show();
        }
    }

    public void hideController() {
        // Hides regardless of the flags above.
        controller.hide();
    }

    public void setControllerVisibilityListener(PlaybackControlView.VisibilityListener listener) {
        controller.setVisibilityListener(listener);
    }

    public void setOverlayClickListener(OverlayClickListener overlayClickListener) {
        this.overlayClickListener = overlayClickListener;
        // Both need the listener. This view uses it for taps on the video, the controls for their
        // buttons.
        controller.setOverlayClickListener(overlayClickListener);
    }

    public void setChannelFullPlayerListener(ClickChannelFullPlayerListener channelFullPlayerListener) {
        this.channelFullPlayerListener = channelFullPlayerListener;
    }

    public View getVideoSurfaceView() {
        return surfaceView;
    }

    /**
     * Puts the screen's cast button, set up with the cast framework, into the controls. Without
     * one the controls have no cast button.
     */
    public void setMediaRouteButton(MediaRouteButton mediaRouteButton) {
        controller.setCastButton(mediaRouteButton);
    }

    public void setRemoteMediaClient(RemoteMediaClient remoteMediaClient) {
        controller.setRemoteMediaClient(remoteMediaClient);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the press is consumed, so each tap toggles the controls once.
        if (event.getActionMasked() != MotionEvent.ACTION_DOWN) {
            return false;
        }
        // Read first: closing the channel list shows the controls, which this touch keeps.
        boolean wasControllerVisible = controller.isVisible();
        if (channelFullPlayerListener != null) {
            channelFullPlayerListener.hideShowChannelList();
        }
        if (overlayClickListener != null) {
            overlayClickListener.onLayoutClicked();
        }
        // A tap on the video toggles the controls, based on their state before the listeners ran.
        if (wasControllerVisible) {
            controller.hide();
        } else {
            showController();
        }
        return true;
    }

    /**
     * Brings the video back after another panel (such as a chat) covered it.
     */
    public void enableExoPlayerView() {
        // Only shows the controls if showController's conditions allow it.
        setEnabled(true);
        surfaceView.setVisibility(VISIBLE);
        showController();
    }

    /**
     * @param isShowControls whether the controls may be shown at all
     * @param isShowBackButton whether the controls show the back button
     */
    public void isHideAllControls(boolean isShowControls, boolean isShowBackButton) {
        this.isShowControls = isShowControls;
        // The back button follows its own flag, even when the controls are allowed.
        controller.backButton.setVisibility(isShowBackButton ? VISIBLE : GONE);
        if (!isShowControls) {
            controller.hide();
        }
    }

    /**
     * @param isShowBottomLayout whether the time bar row is shown
     */
    public void isHideBottomLayout(boolean isShowBottomLayout) {
        controller.bottomBar.setVisibility(isShowBottomLayout ? VISIBLE : GONE);
    }

    /**
     * True while the stream error is shown: the controls are kept hidden until it is false again.
     */
    public void setHideControlValue(boolean hideControlValue) {
        // This does not hide the controls itself. It only stops showController until it is false
        // again or clearNrGif runs.
        this.hideControlValue = hideControlValue;
    }

    public void setIsTablet(boolean isTablet) {
        this.isTablet = isTablet;
    }

    /**
     * Full screen shows the "exit full screen" icon on the orientation button.
     */
    public void fullScreenMode(boolean isFullScreen) {
        controller.orientationButton.setImageResource(isFullScreen
                ? R.drawable.exo_controls_fullscreen_exit : R.drawable.exo_controls_fullscreen_enter);
    }

    public void isPlayingLive(boolean isLive) {
        controller.setLive(isLive);
    }

    public void isShowNextPrevious(boolean isShow) {
        controller.previousButton.setVisibility(isShow ? VISIBLE : GONE);
        controller.nextButton.setVisibility(isShow ? VISIBLE : GONE);
    }

    /**
     * A live channel's title: on a tablet "number. title" in one line, on a phone the number
     * beside the title; subTitle goes in the second line when given.
     */
    public void playerTitle(String title, String subTitle, String channelNo) {
        if (isTablet) {
            controller.channelNoView.setVisibility(GONE);
            // For example, channelNo "12" and title "News" give "12. News". An empty number leaves
            // only the title.
            controller.titleView.setText(TextUtils.isEmpty(channelNo) ? title : channelNo + ". " + title);
        } else {
            controller.channelNoView.setText(channelNo);
            controller.channelNoView.setVisibility(TextUtils.isEmpty(channelNo) ? GONE : VISIBLE);
            controller.titleView.setText(title);
        }
        setSubTitle(subTitle);
    }

    /**
     * The one-line title a tablet shows for a film or an episode.
     */
    public void setTitleOfVideo(String title) {
        controller.channelNoView.setVisibility(GONE);
        controller.titleView.setText(title);
        // A null subtitle hides the second line.
        setSubTitle(null);
    }

    /**
     * The two-line title a phone shows for a film or an episode.
     */
    public void setTitleOfVideoMobile(String title, String subTitle) {
        controller.channelNoView.setVisibility(GONE);
        controller.titleView.setText(title);
        setSubTitle(subTitle);
    }

    private void setSubTitle(String subTitle) {
        controller.subTitleView.setText(subTitle);
        // An empty or null subtitle hides the line, so no blank row is left.
        controller.subTitleView.setVisibility(TextUtils.isEmpty(subTitle) ? GONE : VISIBLE);
    }

    public void showCatchUpButton() {
        controller.catchUpButton.setVisibility(VISIBLE);
    }

    public void hideCatchUpButton() {
        controller.catchUpButton.setVisibility(GONE);
    }

    public void showChannelsButton() {
        controller.channelsButton.setVisibility(VISIBLE);
    }

    public void hideChannelsButton() {
        controller.channelsButton.setVisibility(GONE);
    }

    public void showEpgButton() {
        controller.epgButton.setVisibility(VISIBLE);
    }

    public void hideEpgButton() {
        controller.epgButton.setVisibility(GONE);
    }

    public void hideGalleryButton() {
        controller.galleryButton.setVisibility(GONE);
    }

    public void showSettingButton() {
        controller.settingButton.setVisibility(VISIBLE);
    }

    public void hideSettingButton() {
        controller.settingButton.setVisibility(GONE);
    }

    public void showChatIcon() {
        controller.chatButton.setVisibility(VISIBLE);
    }

    public void showHidePinButton(boolean isShow) {
        controller.pinButton.setVisibility(isShow ? VISIBLE : GONE);
    }

    /**
     * Shows the pin button in the channel's pinned state.
     */
    public void setPinnedChannel(boolean isPinned) {
        controller.pinButton.setImageResource(isPinned ? R.drawable.pin_selected : R.drawable.pin_normal);
        controller.pinButton.setVisibility(VISIBLE);
    }

    public void showHideChromeCastButton(boolean isShow) {
        controller.castButtonContainer.setVisibility(isShow ? VISIBLE : GONE);
    }

    public void enableCastingButton(boolean isEnabled) {
        controller.castButtonContainer.setEnabled(isEnabled);
        // castButton is null until setMediaRouteButton, and then only the container is switched.
        if (controller.castButton != null) {
            controller.castButton.setEnabled(isEnabled);
        }
    }

    /**
     * The streaming quality button can be used once the stream plays.
     */
    public void enableAbrSetting(boolean isEnabled) {
        controller.exoAbrSettings.setEnabled(isEnabled);
        // Half transparency marks the button as unusable while it is disabled.
        controller.exoAbrSettings.setAlpha(isEnabled ? 1f : 0.5f);
    }

    /**
     * Shows or hides the overlay for a stream that cannot be played.
     */
    public void showNrChannelGif(boolean isShow) {
        nrChannelLayout.setVisibility(isShow ? VISIBLE : GONE);
    }

    public void setNrChannelMessage(String message) {
        nrChannelMessageTv.setText(message);
    }

    /**
     * Takes the stream error away before another stream starts.
     */
    public void clearNrGif() {
        nrChannelLayout.setVisibility(GONE);
        nrChannelMessageTv.setText("");
        // Lets showController show the controls again.
        hideControlValue = false;
    }

    private final class ComponentListener implements com.google.android.exoplayer2.Player.Listener {

        @Override
        public void onVideoSizeChanged(VideoSize videoSize) {
            // Zero sizes are skipped to avoid dividing by zero. For example, 1440x1080 with a
            // pixel ratio of 4/3 gives 1920/1080, about 1.78.
            if (videoSize.height > 0 && videoSize.width > 0) {
                contentFrame.setAspectRatio(videoSize.width * videoSize.pixelWidthHeightRatio / videoSize.height);
            }
        }

        @Override
        public void onRenderedFirstFrame() {
            // INVISIBLE keeps the shutter's layout, and setPlayer shows it again for the next
            // player.
            shutterView.setVisibility(INVISIBLE);
        }
    }
}
