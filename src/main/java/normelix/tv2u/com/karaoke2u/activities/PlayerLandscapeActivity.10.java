package normelix.tv2u.com.karaoke2u.activities;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.common.images.WebImage;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import normelix.tv2u.com.karaoke2u.R;
import normelix.tv2u.com.karaoke2u.adapters.PlayerLiveAdapterVertical;
import normelix.tv2u.com.karaoke2u.adapters.PlayerLiveAdpater;
import normelix.tv2u.com.karaoke2u.chrome_cast.ChromeCastManager;
import normelix.tv2u.com.karaoke2u.fragments.PlayerSeriesEpisodeFragment;
import normelix.tv2u.com.karaoke2u.interfaces.ChromeCastSessionListener;
import normelix.tv2u.com.karaoke2u.interfaces.ClickChannelFullPlayerListener;
import normelix.tv2u.com.karaoke2u.interfaces.DateChangeEpgListener;
import normelix.tv2u.com.karaoke2u.interfaces.EPG.EpgProgramClickListener;
import normelix.tv2u.com.karaoke2u.interfaces.LoadMore;
import normelix.tv2u.com.karaoke2u.interfaces.OnEPGChannelSelectionListener;
import normelix.tv2u.com.karaoke2u.interfaces.OnRenderCompleteListener;
import normelix.tv2u.com.karaoke2u.interfaces.OverlayClickListener;
import normelix.tv2u.com.karaoke2u.interfaces.SelectProgramListener;
import normelix.tv2u.com.karaoke2u.interfaces.ShowLoadMoreIndicator;
import normelix.tv2u.com.karaoke2u.interfaces.ToggleEpgScreenListener;
import normelix.tv2u.com.karaoke2u.models.app_configuration.AppConfiguration;
import normelix.tv2u.com.karaoke2u.models.epg_program.Programs;
import normelix.tv2u.com.karaoke2u.models.series_detail.Seasons;
import normelix.tv2u.com.karaoke2u.player.PlaybackControlView;
import normelix.tv2u.com.karaoke2u.player.SimpleExoPlayerView;
import normelix.tv2u.com.karaoke2u.utils.Utility;

public class PlayerLandscapeActivity extends FragmentActivity implements PlaybackControlView.VisibilityListener,
        Player.EventListener, OverlayClickListener, View.OnClickListener,
        PlayerLiveAdpater.OnLiveChannelsClickListener, PlayerLiveAdapterVertical.OnSectionClickListener,
        DateChangeEpgListener, LoadMore, ClickChannelFullPlayerListener,
        OnEPGChannelSelectionListener, ToggleEpgScreenListener, SelectProgramListener
        , ShowLoadMoreIndicator, OnRenderCompleteListener, EpgProgramClickListener, ChromeCastSessionListener {

    // Chrome cast start module
    public List<JSONObject> castCustomData;
    public String castDeviceName;
    public ChromeCastManager chromeCastManager;
    public AppConfiguration appConfiguration;
    private int currentStreamTrack;
    private TrackGroupArray trackGroups;
    private DefaultTrackSelector trackSelector;
    private MappingTrackSelector.MappedTrackInfo mappedTrackInfo;
    private RadioButton[][] trackViews;
    private RadioButton defaultView;
    private Handler castHandler = new Handler();
    private Runnable castCurrentMedia;
    // Chrome cast end module
    private List<normelix.tv2u.com.karaoke2u.models.available_channels.Item> liveList = new ArrayList<>();
    private SimpleExoPlayer player;
    private AlertDialog mMultystreamDialogue;
    private SimpleExoPlayerView simpleExoPlayerView;
    private Bundle bundle;
    String itemId;
    List<Seasons> seasonList;
    private int selectChannel;
    String vodPosterImage;
    private boolean isEnableSetting = false;
    boolean isInternetConnected;

    public View buildView(Context context) {

        TypedArray attributes = context.getTheme().obtainStyledAttributes(new int[] { android.R.attr.selectableItemBackground });
        int selectableItemBackground = attributes.getResourceId(0, 0);
        attributes.recycle();

        LayoutInflater inflater = LayoutInflater.from(context);

        View view = inflater.inflate(R.layout.track_selection_dialog, null);

        ViewGroup root = view.findViewById(R.id.root);


        // Add default variant.
        defaultView = (RadioButton) inflater.inflate(R.layout.stream_quality_layout, root, false);
        defaultView.setBackgroundResource(selectableItemBackground);
        defaultView.setText(appConfiguration.getData().getTranslations().getAuto_text());

        defaultView.setFocusable(true);
        defaultView.setOnClickListener(this);
        // The id -1 matches the "auto" value of currentStreamTrack, so checkMarkCurrentStreamTrack
        // can treat the default button like a track button by comparing ids.
        defaultView.setId(-1);
        root.addView(inflater.inflate(R.layout.list_divider, root, false));
        // The auto button is only added to the dialog while auto is the current choice; once a
        // fixed track is picked it stays out of the list but is still built and checked or
        // unchecked.
        if (getCurrentStreamTrack() == -1) {
            root.addView(defaultView);
        }

        // Create a view for each track group.
        trackViews = new RadioButton[trackGroups.length][];
        for (int groupIndex = 0; groupIndex < trackGroups.length; groupIndex++) {
            TrackGroup trackGroup = trackGroups.get(groupIndex);
            int groupLength = trackGroup.length;
            trackViews[groupIndex] = new RadioButton[groupLength];

            // Build the radio views for the group.
            for (int trackIndex = 0; trackIndex < trackGroup.length; trackIndex++) {
                // A divider goes before the first track of each group, which visually separates
                // the groups.
                if (trackIndex == 0) {
                    root.addView(inflater.inflate(R.layout.list_divider, root, false));
                }

                //add streaming quality button here
                RadioButton trackView = (RadioButton) inflater.inflate(R.layout.stream_quality_layout, root, false);
                trackView.setBackgroundResource(selectableItemBackground);
                trackView.setText(getParseStreamResolution(Utility.buildTrackNameForABR(trackGroup.getFormat(trackIndex))));
                trackView.setOnClickListener(this);
                // 4: the format is fully handled by the renderer
                if (mappedTrackInfo.getTrackFormatSupport(0, groupIndex,
                        trackIndex) == 4) {
                    trackView.setFocusable(true);
                    // Only supported tracks get a (group, track) tag; disabled ones carry no tag,
                    // so anything reading the tag must expect null on them.
                    trackView.setTag(Pair.create(groupIndex, trackIndex));
                } else {
                    trackView.setFocusable(false);
                    trackView.setEnabled(false);
                }
                // The button id is the track index within its group, not a global index, so
                // buttons in different groups can share an id and a checked id is ambiguous across
                // groups.
                trackView.setId(trackIndex);
                trackViews[groupIndex][trackIndex] = trackView;
                root.addView(trackView);
            }
        }
        checkMarkCurrentStreamTrack();
        return view;
    }

    /**
     * Turns an ABR track name into a short label by keeping the part before the first comma; a
     * "WxH" size becomes the height plus "p", for example "1280x720, 2.5 Mbps" gives "720p".
     * Anything without an "x" is returned unchanged.
     */
    private String getParseStreamResolution(String streamResolution) {

        String newStreamResolution = "";

        String parts[] = streamResolution.split(",");

        if (parts[0].contains("x")) {
            String newparts[] = parts[0].split("x");
            // A first part that contains "x" but has nothing after it makes newparts shorter than
            // two and throws here.
            newStreamResolution = newparts[1] + "p";
        } else {
            newStreamResolution = parts[0];
        }
        return newStreamResolution;
    }

    // chrome cast modules here start
    // displays context menu (multiple stream selection dialogue)
    public void displayContextMenu() {

        // if there is media or player get the track info
        mappedTrackInfo = trackSelector.getCurrentMappedTrackInfo();

        // Renderer index 0 is assumed to be the video renderer; both the dialog and the format
        // support check read renderer 0.
        trackGroups = mappedTrackInfo == null ? null : mappedTrackInfo.getTrackGroups(0);

        // No dialog is shown until the player has mapped tracks, which happens only once media is
        // prepared.
        if (trackGroups == null) {
            return;
        }

        // isEnableSetting gates the dialog even when tracks exist; it starts false.
        if (!isEnableSetting) {
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(PlayerLandscapeActivity.this, R.style.MultipleStreamDialogTheme);

        String streaming_title = appConfiguration.getData().getTranslations().getStreaming_text();

        final ForegroundColorSpan fcs = new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary));

        // The title is coloured with the primary colour over its whole length; with no translated
        // title the dialog simply has none.
        if (streaming_title != null) {
            Spannable spannable = new SpannableStringBuilder(streaming_title);
            spannable.setSpan(fcs, 0, streaming_title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setTitle(spannable);
        }


        // The view must be built with the builder's context so the dialog theme's
        // selectableItemBackground is resolved.
        builder.setView(buildView(builder.getContext())).create();
        mMultystreamDialogue = builder.show();
    }

    /**
     * Syncs the radio buttons to currentStreamTrack: auto (-1) checks the default button and
     * clears all tracks, otherwise the matching track id is checked.
     */
    public void checkMarkCurrentStreamTrack() {
        if (defaultView.getId() == getCurrentStreamTrack()) {
            defaultView.setChecked(true);
            unCheckAllStreamTracks();
        } else {
            checkMarkCurrentStreamTrack(getCurrentStreamTrack());
        }
    }

    public void unCheckAllStreamTracks() {
        for (int groupIndex = 0; groupIndex < trackGroups.length; groupIndex++) {
            TrackGroup trackGroup = trackGroups.get(groupIndex);
            for (int trackIndex = 0; trackIndex < trackGroup.length; trackIndex++) {
                trackViews[groupIndex][trackIndex].setChecked(false);
            }
        }
    }

    /**
     * Every button whose id equals trackIndex is checked, so with several groups one button per
     * group can end up checked.
     */
    public void checkMarkCurrentStreamTrack(int trackIndex) {

        if (trackIndex != -1) {
            defaultView.setChecked(false);
        }
        unCheckAllStreamTracks();
        for (int groupIndex = 0; groupIndex < trackGroups.length; groupIndex++) {
            TrackGroup trackGroup = trackGroups.get(groupIndex);

            // Update the child views to reflect which stream is required.
            for (int index = 0; index < trackGroup.length; index++) {
                RadioButton selectedButton = trackViews[groupIndex][index];
                if (selectedButton.getId() == trackIndex) {
                    selectedButton.setChecked(true);
                } else {
                    selectedButton.setChecked(false);
                }
            }
        }
    }

    // mark the checked track as the currently selected track
    public void markCheckedTrackAsSelected() {
        // Stops at the first checked button across all groups and stores its id; when nothing is
        // checked currentStreamTrack is left as it was, including auto.
        boolean iselected = false;
        for (int groupIndex = 0; groupIndex < trackGroups.length; groupIndex++) {
            iselected = false;
            TrackGroup trackGroup = trackGroups.get(groupIndex);

            for (int index = 0; index < trackGroup.length; index++) {
                RadioButton selectedButton = trackViews[groupIndex][index];
                if (selectedButton.isChecked() == true) {
                    iselected = true;
                    setCurrentStreamTrack(selectedButton.getId());
                    break;
                }

            }
            if (iselected) {
                break;
            }
        }
    }

    /**
     * @return the current_stream_track
     */
    public int getCurrentStreamTrack() {
        return currentStreamTrack;
    }


    /**
     * @param current_stream_track the current_stream_track to set
     */
    public void setCurrentStreamTrack(int current_stream_track) {
        this.currentStreamTrack = current_stream_track;
    }


    //Cast Section Start
    @Override
    public void setProgram(String title, String start, String end, Programs today, int position, int channelIndex) {
    }

    /**
     * While casting, the current media is sent again after 3000 ms instead of resuming local
     * playback.
     */
    @Override
    public void checkCastingStatus() {
        if (chromeCastManager != null) {
            if (chromeCastManager.isCasting()) {
                castHandler.postDelayed(castCurrentMedia, 3000);
            } else {
                enableLocalPlayer();
            }
        }
    }

    @Override
    public void onSessionStarted(CastSession castSession, String s) {
        // Shows the pause button, because the remote device is expected to be playing once the
        // session starts.
        if (chromeCastManager.isCasting()) {
            playPauseWhenCasting(false);
        }
        onCastStarted();
        // castCurrentMedia must already be set before a session starts; it is run straight away
        // here.
        castCurrentMedia.run();
        disableLocalPlayer();
    }

    @Override
    public void onSessionStartFailed(CastSession castSession, int i) {
        enableLocalPlayer();
    }

    @Override
    public void onSessionEnding(CastSession castSession) {
        // Remote playback is stopped before the session ends so it does not keep playing on the
        // device after local playback resumes.
        if (chromeCastManager.remoteMediaClient != null && chromeCastManager.remoteMediaClient.isPlaying()) {
            chromeCastManager.remoteMediaClient.stop();
            enableLocalPlayer();
        }

    }

    @Override
    public void onSessionEnded(CastSession castSession, int i) {
        enableLocalPlayer();

    }

    @Override
    public void onSessionResumeFailed(CastSession castSession, int i) {
        enableLocalPlayer();

    }

    @Override
    public void onSessionSuspended(CastSession castSession, int i) {
        enableLocalPlayer();
    }

    @Override
    public void initializeCast() {

        // The device name is only read when a device is selected; onChromeCastPress runs either
        // way and starts polling.
        if (chromeCastManager.castDevice != null) {
            castDeviceName = chromeCastManager.castDevice.getFriendlyName();
            onCastInitialize();
        }
        onChromeCastPress();

    }

    @Override
    public void enablePlayerOnRouteUnselected() {
        enableLocalPlayer();
    }

    @Override
    public void onRouteUnselected() {
        // The session manager and remote client are dropped before local playback resumes, so
        // later cast calls see no remote client.
        chromeCastManager.removeSessionManager();
        chromeCastManager.remoteMediaClient = null;
        enableLocalPlayer();
    }

    public void castCurrentChannel() {
        castHandler.postDelayed(castCurrentMedia, 3000);
    }

    @Override
    public void onChromeCastPress() {
        onChromeCastStatusUpdated();

        // poll every second until a cast session with a remote media client is available
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                chromeCastManager.mCastSession = chromeCastManager.mSessionManager.getCurrentCastSession();
                if (chromeCastManager.mCastSession != null) {
                    chromeCastManager.remoteMediaClient = chromeCastManager.mCastSession.getRemoteMediaClient();
                    if (chromeCastManager.remoteMediaClient != null) {
                        castCurrentChannel();
                    } else {
                        onChromeCastPress();
                    }
                } else {
                    onChromeCastPress();
                }

            }
        }, 1000);
    }

    public void onChromeCastStatusUpdated() {
        disableLocalPlayer();
    }

    @Override
    public void onRouteSelectedSetup() {

    }

    @Override
    public void onChatIconPress() {

    }

    @Override
    public void onInfoPressed() {

    }

    @Override
    public void onToggleEpgScreen(boolean status) {

    }

    @Override
    public void onLayoutClicked() {

    }

    @Override
    public void onSectionClick(int index) {

    }

    @Override
    public void onToggleScreenOrientationPress() {

    }

    @Override
    public void onLoadingChanged(boolean isLoading) {

    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {

    }

    @Override
    public void onVisibilityChange(int visibility) {

    }

    /**
     * Returns null when subtitle is null, because it doubles as the poster image URL; callers must
     * handle a null MediaInfo.
     */
    public MediaInfo buildMediaInfo(String url, String title, String subtitle, int selectChannel, String licenseUrl) {
        String imageUrl;
        if (subtitle == null) {
            return null;
        } else {
            imageUrl = subtitle;
        }

        castCustomData = new ArrayList<>();

        int playerStreamType = MediaInfo.STREAM_TYPE_BUFFERED;

        MediaMetadata movieMetadata = new MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE);
        movieMetadata.addImage(new WebImage(Uri.parse(imageUrl)));

        // For live content selectChannel must be a valid index into liveList.
        if (isLiveChannel()) {
            movieMetadata.putString("channel_no", String.valueOf(liveList.get(selectChannel).getChannelNo()));
        } else {
            movieMetadata.putString("channel_no", itemId);
            // For VOD, itemId must be a numeric string, or parseInt throws NumberFormatException.
            movieMetadata.putInt("channel_id", Integer.parseInt(itemId));
            simpleExoPlayerView.setRemoteMediaClient(chromeCastManager.remoteMediaClient);
        }

        movieMetadata.putString("channel_logo", subtitle);
        movieMetadata.putString("channel_title", title);

        // Starts from the VOD content type and buffered stream; live channels switch both below.
        String contentType = ContentTypes.M4F.getMediaSourceParamsContentType();

        if (isLiveChannel()) {
            contentType = ContentTypes.DCF.getMediaSourceParamsContentType();
            playerStreamType = MediaInfo.STREAM_TYPE_LIVE;
            // The channel item id must parse as an int for live casting.
            movieMetadata.putInt("channel_id", Integer.parseInt(liveList.get(selectChannel).getItemID()));
        }

        JSONObject customData = new JSONObject();
        try {
            if (isLiveChannel()) {
                // castCustomData is reset on every call and holds only this media's data.
                customData.put("KEY_CURRENT_CAST_CURRENT", selectChannel);
                customData.put("channel_id", liveList.get(selectChannel).getItemID());
                customData.put("title", liveList.get(selectChannel).getTitle());
                customData.put("image", liveList.get(selectChannel).getImageURL());
                customData.put("genre", liveList.get(selectChannel).getChannelType());
                customData.put("is_hd", liveList.get(selectChannel).getIsHD());
                customData.put("type", liveList.get(selectChannel).getType());
            } else {
                customData.put("licenseUrl", licenseUrl);
            }
            castCustomData.add(customData);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return new MediaInfo.Builder(url)
                .setStreamType(playerStreamType)
                .setContentType(contentType)
                .setMetadata(movieMetadata)
                .setCustomData(customData)
                .setStreamDuration(1000)
                .build();


    }

    class MyAdapter extends FragmentPagerAdapter {
        /**
         * mCurrentPosition is never read or written past its initial value of -1.
         */
        private int mCurrentPosition = -1;

        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            PlayerSeriesEpisodeFragment episodeFragment = new PlayerSeriesEpisodeFragment();
            Bundle bundle = new Bundle();
            // Each page only gets its position; the fragment has to look up its season by that
            // index.
            bundle.putInt("com.ivanx.position.selected.extra", position);
            episodeFragment.setArguments(bundle);
            return episodeFragment;
        }

        @Override
        public int getCount() {
            // seasonList must be set before the pager asks for a count, or this throws.
            return seasonList.size();
        }


    }

    /**
     * The flag picks the button shown: true shows play (media paused), false shows pause (media
     * playing).
     */
    public void playPauseWhenCasting(boolean isCasting) {
        if (isCasting) {
            simpleExoPlayerView.controller.playButton.setVisibility(View.VISIBLE);
            simpleExoPlayerView.controller.pauseButton.setVisibility(View.INVISIBLE);
        } else {
            simpleExoPlayerView.controller.playButton.setVisibility(View.INVISIBLE);
            simpleExoPlayerView.controller.pauseButton.setVisibility(View.VISIBLE);
        }
    }


    public void onCastStarted() {
        if (simpleExoPlayerView.controller != null) {
            simpleExoPlayerView.controller.setVisibility(View.VISIBLE);
            String casting_label = appConfiguration.getData().getTranslations().getCasting_to();
            simpleExoPlayerView.casting_label.setText(casting_label);
            if (chromeCastManager.mCastSession != null && chromeCastManager.mCastSession.getCastDevice() != null) {
                simpleExoPlayerView.casting_label.setText(casting_label + ": " + chromeCastManager.mCastSession.getCastDevice().getFriendlyName());
            }
        }
        disableLocalPlayer();
    }

    public void onCastInitialize() {
        simpleExoPlayerView.casting_label.setVisibility(View.VISIBLE);
        String casting_label = appConfiguration.getData().getTranslations().getCasting_to();
        simpleExoPlayerView.casting_label.setText(casting_label);
        if (chromeCastManager.mCastSession != null && chromeCastManager.mCastSession.getCastDevice() != null) {
            simpleExoPlayerView.casting_label.setText(casting_label + ": " + chromeCastManager.mCastSession.getCastDevice().getFriendlyName());
        }

    }

    /**
     * Hides the video surface and shows the cast screen with a poster: the channel logo for live
     * content, the VOD poster otherwise. Local playback is paused when a player exists.
     */
    public void disableLocalPlayer() {
        if (simpleExoPlayerView != null) {
            simpleExoPlayerView.getVideoSurfaceView().setVisibility(View.INVISIBLE);
            simpleExoPlayerView.cast_notifier.setVisibility(View.VISIBLE);
            simpleExoPlayerView.hideController();
            if (player != null) {
                pauseChannel();
            }

            if (isLiveChannel()) {
                // Guards against an empty channel list, but selectChannel still has to be in
                // range.
                if (liveList != null && liveList.size() > 0) {
                    Picasso.with(this).load(liveList.get(selectChannel).getImageURL()).into(simpleExoPlayerView.cast_background_image);
                }
            } else {
                Picasso.with(this).load(vodPosterImage).resize(150, 180).centerCrop().into(simpleExoPlayerView.cast_background_image);
            }

        }
    }

    /**
     * Reverses disableLocalPlayer and restarts local playback when a player exists.
     */
    public void enableLocalPlayer() {
        if (simpleExoPlayerView != null) {
            simpleExoPlayerView.getVideoSurfaceView().setVisibility(View.VISIBLE);
            simpleExoPlayerView.cast_notifier.setVisibility(View.INVISIBLE);
            simpleExoPlayerView.casting_label.setVisibility(View.INVISIBLE);
            if (player != null) {
                playChannel();
            }

        }
    }

    /**
     * When cast is enabled but not casting, nothing plays and the buttons do not change.
     */
    public void playChromeCast() {
        Log.i(">>>>>>>>>>>>>>2", "play chromeCastManager: " + chromeCastManager.isEnabled());
        if (chromeCastManager.isEnabled()) {
            if (chromeCastManager.isCasting()) {
                if (chromeCastManager.remoteMediaClient != null && chromeCastManager.remoteMediaClient.isPaused()) {
                    chromeCastManager.remoteMediaClient.play();
                }
                playPauseWhenCasting(false);
            }
        } else {
            playChannel();
            playPauseWhenCasting(false);
        }
    }

    public void pauseChromeCast() {
        Log.i(">>>>>>>>>>>>>>3", "pause chromeCastManager: " + chromeCastManager.isEnabled());
        if (chromeCastManager.isEnabled()) {
            if (chromeCastManager.isCasting()) {
                if (chromeCastManager.remoteMediaClient != null && chromeCastManager.remoteMediaClient.isPlaying()) {
                    chromeCastManager.remoteMediaClient.pause();
                }
                playPauseWhenCasting(true);
            }
        } else {
            pauseChannel();
            playPauseWhenCasting(true);
        }
    }
    //Cast Section End

    public class ConnectionBroadReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();

            boolean isConnected = activeNetwork != null &&
                    activeNetwork.isConnected();

            // The player is only rebuilt on a change from offline to online, so repeated connected
            // broadcasts do not restart it.
            if (isConnected) {
                if (!isInternetConnected) {
                    isInternetConnected = true;
                    initializePlayer();
                }
            } else {
                // The resume position is saved on every disconnect broadcast so a later reconnect
                // can continue from there.
                updateResumePosition();
                isInternetConnected = false;
            }

        }
    }
}
