package normelix.tv2u.com.karaoke2u.fragments;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.support.v4.media.session.MediaControllerCompat;
import android.view.View;
import android.widget.RelativeLayout;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.facebook.FacebookSdk;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ConcatenatingMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.gms.cast.framework.CastContext;

import java.util.ArrayList;
import java.util.List;
import normelix.tv2u.com.karaoke2u.adapters.EPGChannelAdapter;
import normelix.tv2u.com.karaoke2u.adapters.PlayerLiveAdpater;
import normelix.tv2u.com.karaoke2u.chrome_cast.ChromeCastManager;
import normelix.tv2u.com.karaoke2u.interfaces.ChannelListener;
import normelix.tv2u.com.karaoke2u.interfaces.ClickChannelFullPlayerListener;
import normelix.tv2u.com.karaoke2u.interfaces.DateChangeEpgListener;
import normelix.tv2u.com.karaoke2u.interfaces.EPG.EpgProgramClickListener;
import normelix.tv2u.com.karaoke2u.interfaces.FilterInterface;
import normelix.tv2u.com.karaoke2u.interfaces.LoadMoreListener;
import normelix.tv2u.com.karaoke2u.interfaces.OnEPGChannelSelectionListener;
import normelix.tv2u.com.karaoke2u.interfaces.OnRenderCompleteListener;
import normelix.tv2u.com.karaoke2u.interfaces.OverlayClickListener;
import normelix.tv2u.com.karaoke2u.interfaces.SelectProgramListener;
import normelix.tv2u.com.karaoke2u.interfaces.ShowLoadMoreIndicator;
import normelix.tv2u.com.karaoke2u.interfaces.ToggleEpgScreenListener;
import normelix.tv2u.com.karaoke2u.interfaces.VisibilityInterface;
import normelix.tv2u.com.karaoke2u.models.app_configuration.AppConfiguration;
import normelix.tv2u.com.karaoke2u.models.epg_program.Category;
import normelix.tv2u.com.karaoke2u.models.epg_program.Item;
import normelix.tv2u.com.karaoke2u.models.epg_program.Programs;
import normelix.tv2u.com.karaoke2u.models.items_info.AllItem;
import normelix.tv2u.com.karaoke2u.models.live_tab.FiltersList;
import normelix.tv2u.com.karaoke2u.player.PlaybackControlView;
import normelix.tv2u.com.karaoke2u.player.SimpleExoPlayerView;
import normelix.tv2u.com.karaoke2u.services.RadioPlayerService;
import normelix.tv2u.com.karaoke2u.utils.ConnectionDetector;
import normelix.tv2u.com.karaoke2u.utils.Utility;

/**
 * Fragment for the live channel and EPG screen. It owns the local SimpleExoPlayer and coordinates
 * the nested channel list, the nested EPG grid and the parent LiveFragment or TabFragment. Any
 * parent that is not a LiveFragment is cast to TabFragment, so hosting it elsewhere throws
 * ClassCastException in the visibility callbacks.
 */
public class EPGChannelFragment extends Fragment
        implements PlaybackControlView.VisibilityListener, ExoPlayer.EventListener, VisibilityInterface, DateChangeEpgListener, FilterInterface, PlayerLiveAdpater.OnLiveChannelsClickListener, PlayerFragment.getCurrentPlayedItem, SelectProgramListener, ChannelListener, OverlayClickListener, ClickChannelFullPlayerListener,
        EPGChannelAdapter.OnSectionClickListener, View.OnClickListener , OnEPGChannelSelectionListener , ToggleEpgScreenListener, LoadMoreListener , ShowLoadMoreIndicator, OnRenderCompleteListener, EpgProgramClickListener, PlayerFragment.orientationClick {

    private static final DefaultBandwidthMeter BANDWIDTH_METER = new DefaultBandwidthMeter();
    private String itemId;
    private int itemIndex = 0;
    private String genre = "", languages = "", sorts = "", types = "";
    private int pageNumber = 1; //used for pagination.
    private int playerIntCount = 0;
    private boolean isPause = false;
    boolean homeToRefresh = false;
    private boolean isThereFirstTime = false;
    private boolean animateToCurrent = false;
    private boolean isRefreshData = false; //to check if need to refresh the EPG data or not.
    private boolean isNavigateToEPG = false;
    public RelativeLayout liveChatFragmentContainer;
    private View chatHeaderRl;
    private boolean isEnableSetting = false;
    boolean isFirstTimeHere = true;
    private boolean isAlreadyIntialized = false;
    private String backupStreamUrl;



    private long liveChannelPlayingSeconds = 0;
    private TrackSelection.Factory adaptiveTrackSelectionFactory;

    private SimpleExoPlayer player;
    private String filePlayerPath;
    public SimpleExoPlayerView simpleExoPlayerView;
    private DefaultTrackSelector trackSelector;
    private MappingTrackSelector.MappedTrackInfo mappedTrackInfo;
    private TrackGroupArray trackGroups;
    public static boolean isPlayingFullScreen = false;
    private boolean isEnded, isPlayerHide;
    private List<normelix.tv2u.com.karaoke2u.models.available_channels.Item> liveList;
    private List<AllItem> itemsList;
    List<Category> categoriesList;
    private boolean isChannelHasProgram;
    private boolean isTablet;
    private ChromeCastManager chromeCastManager;
    private NestedChannelFragment nestedChannelFragment;
    private NestedEPGFragment nestedEPGFragment;
    private PlayerFragment playerFragment;

    SharedPreferences shared;
    public AppConfiguration appConfiguration;
    public View playerIcons;
    public View epgContainer;
    RelativeLayout playerRl;



    Handler handler;


    /**
     * Called when this screen comes to the front. It does nothing unless showChannelPlayer()
     * allows the channel player. Every exception is caught and printed, so a failure part way
     * leaves the views half updated.
     */
    @Override
    public void isShow() {
        if (!showChannelPlayer())
            return;

        try {
            if (playerRl != null && playerIcons != null) {
                playerIcons.setVisibility(View.VISIBLE);
                playerRl.setVisibility(View.VISIBLE);
            }
            if(epgContainer != null)
                epgContainer.setVisibility(View.VISIBLE);
            isCurrentFragmentOnTop = true;
            if (getParentFragment() instanceof LiveFragment) {
                ((LiveFragment) getParentFragment()).isPlayPreview(true);
            }
            setScreenDefaultSize(true);
            // The resume event is sent 100 ms later and only if the fragment is still unpaused,
            // the player exists and nothing is casting. A quick show followed by a hide therefore
            // sends no resume.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!isPause && player != null && !isCasting()) {
                        sendPlayerSessionEnd("resume", String.valueOf(liveChannelPlayingSeconds), "1");
                    }
                }
            }, 100);

            // Channels are fetched when the list was never built, or when it is empty and no
            // first-load player start is pending.
            if (liveList == null || (liveList.size() == 0 && !isThereFirstTime)) {
                getAvailableChannel();
                getAllFavouriteIds();
            }

            // While casting, the channel index comes from the stored cast position, so the UI
            // follows the cast device rather than the last local choice. The local player is
            // disabled before the current channel is cast again.
            if(isCasting()){
                itemIndex = shared.getInt("KEY_CURRENT_CAST_CURRENT",itemIndex);
                disableLocalPlayer();
                castCurrentChannel();
                onChannelSelection();
                setMiniPlayer();
            }else{
                enableLocalPlayer();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called when this screen leaves the front. It cancels any pending delayed player start, then
     * pauses counting and playback and sends a "pause" session event with the seconds played so
     * far.
     */
    @Override
    public void isHide() {
        isCurrentFragmentOnTop = false;
        if (handler != null)
            handler.removeCallbacks(SingalChannelEpgIntializePlayerRunnable);
        if (player != null) {
            pauseSessionCounter();
            pauseChannel();
            sendPlayerSessionEnd("pause", String.valueOf(liveChannelPlayingSeconds), "0");
        }
    }

    boolean isCurrentFragmentOnTop;

    /**
     * Rebuilds the four filter strings from scratch as comma-joined IDs of selected entries, for
     * example genres with IDs 4 and 9 selected give "4,9". A property with no selected entry
     * leaves its string empty. Matching of property names and the "1" flag ignores case.
     */
    @Override
    public void Applyfilter(List<FiltersList> filter) {

        genre = "";
        languages = "";
        sorts = "";
        types = "";
        for (FiltersList items : filter) {
            if (items.getProperty().equalsIgnoreCase("genres")) {
                for (normelix.tv2u.com.karaoke2u.models.live_tab.List item : items.getList()) {
                    if (item.getIsSelected().equalsIgnoreCase("1")) {
                        if (genre.length() == 0) {
                            genre = item.getID();
                        } else {
                            genre = genre + "," + item.getID();
                        }

                    }
                }
            } else if (items.getProperty().equalsIgnoreCase("languages")) {
                for (normelix.tv2u.com.karaoke2u.models.live_tab.List item : items.getList()) {
                    if (item.getIsSelected().equalsIgnoreCase("1")) {
                        if (languages.length() == 0) {
                            languages = item.getID();
                        } else {
                            languages = languages + "," + item.getID();
                        }
                    }
                }
            } else if (items.getProperty().equalsIgnoreCase("sorts")) {
                for (normelix.tv2u.com.karaoke2u.models.live_tab.List item : items.getList()) {
                    if (item.getIsSelected().equalsIgnoreCase("1")) {
                        if (sorts.length() == 0) {
                            sorts = item.getID();
                        } else {
                            sorts = sorts + "," + item.getID();
                        }
                    }
                }
            } else if (items.getProperty().equalsIgnoreCase("types")) {
                for (normelix.tv2u.com.karaoke2u.models.live_tab.List item : items.getList()) {
                    if (item.getIsSelected().equalsIgnoreCase("1")) {
                        if (types.length() == 0) {
                            types = item.getID();
                        } else {
                            types = types + "," + item.getID();
                        }
                    }
                }

            }
        }

        // A new filter restarts paging at page 1 and empties all cached lists before the request.
        // itemsList, categoriesList and liveList must already be non-null here, or clear() throws.
        pageNumber = 1;
        itemsList.clear();
        categoriesList.clear();
        liveList.clear();
        // The stored load-more flag is reset so older pages are not appended to the filtered
        // results.
        shared.edit().putBoolean(Utility.LOAD_MORE, false).apply();
        isRefreshData = true;
        isNavigateToEPG = false;
        sendApiCall(pageNumber, true);
        if (nestedEPGFragment != null) {
            nestedEPGFragment.applyFilters(genre, languages, sorts, types);
        }
    }

    /**
     * Only tablets apply a program selection from the EPG. On phones the call is ignored.
     */
    @Override
    public void setProgram(String channelId, String channelName, String programID, Programs program, int position, int scrollByThis) {
        if (isTablet)
            setProgramValue(channelId, channelName, programID, program, position, scrollByThis);
    }

    /**
     * Only records that the selected channel has program data. The ID and position are not used.
     */
    @Override
    public void setChannel(String channelID, final String clickedPosition) {
        if (!isChannelHasProgram)
            isChannelHasProgram = true;
    }

    /**
     * Re-syncs the action icons and the highlighted channel index across the channel list, the EPG
     * grid and the live channel row without touching the player.
     */
    public void selectionOFChannels(){
        setChannelsIcons();
        setCatchUpIcon();
        setRecordingIcon();

        if (null != nestedChannelFragment && nestedChannelFragment.isAdded()) {
            nestedChannelFragment.updateChannelIndex(itemIndex);
        }
        if (nestedEPGFragment != null && nestedEPGFragment.isAdded()) {
            nestedEPGFragment.updateChannelIndex(itemIndex, animateToCurrent,itemId);
        }
        updateLiveChannelsSelection(itemIndex);
    }

    /**
     * Syncs every view to the current itemIndex, then creates and starts a player only when none
     * exists. On a non-fullscreen screen, simpleExoPlayerView must be non-null before the later
     * null check, because it is dereferenced first.
     */
    private void initializePlayer() {
        if(!isPlayingFullScreen)
            simpleExoPlayerView.isShowNextPrevious(false);
        if (simpleExoPlayerView != null)
            simpleExoPlayerView.clearNrGif();
        setChannelsIcons();
        setCatchUpIcon();
        setRecordingIcon();

        if (null != nestedChannelFragment && nestedChannelFragment.isAdded()) {
            nestedChannelFragment.updateChannelIndex(itemIndex);
        }

        if (nestedEPGFragment != null && nestedEPGFragment.isAdded()) {
            nestedEPGFragment.updateChannelIndex(itemIndex, animateToCurrent,itemId);
        }

        updateLiveChannelsSelection(itemIndex);
       setFullScreenLiveChatAdapter();

        if (player == null) {
            // Create a default TrackSelector
            adaptiveTrackSelectionFactory = new AdaptiveTrackSelection.Factory(BANDWIDTH_METER);
            trackSelector = new DefaultTrackSelector(adaptiveTrackSelectionFactory);
            AdaptiveTrackSelection.Factory factory =
                    new AdaptiveTrackSelection.Factory(BANDWIDTH_METER);

            // The selector is built twice with equal factories, and only this second one stays in
            // trackSelector.
            trackSelector = new DefaultTrackSelector(factory);
            // playChannel can run twice in a row here, once when the player is visible and again
            // when nothing is casting.
            if(!isPlayerHide)
                playChannel();
            if(!chromeCastManager.isCasting())
                playChannel();

        }
        // Wraps the single current stream path. filePlayerPath must be non-null, or Uri.parse
        // throws.
        List<String> list = new ArrayList<String>();
        list.add(filePlayerPath);
        Uri[] files = new Uri[list.size()];
        files[0] = Uri.parse(list.get(0));
        String checker[];
        MediaSource[] mediaSources = new MediaSource[files.length];
        for (int i = 0; i < list.size(); i++) {
            checker = files[i].getPath().split("\\.");
        }
        // With one path, mediaSources has length 1, so its first slot is taken directly rather
        // than concatenated.
        MediaSource mediaSource = mediaSources.length == 1 ? mediaSources[0] : new ConcatenatingMediaSource(mediaSources);
        setCurrentStreamTrack(-1);
        if (showChannelPlayer()) {
            // Player views are forced visible only on the first initialization, so later
            // re-initializations keep any visibility the user set.
            if ((!isAlreadyIntialized && playerRl != null) && playerIcons != null) {
                isAlreadyIntialized = true;
                playerIcons.setVisibility(View.VISIBLE);
                playerRl.setVisibility(View.VISIBLE);
            }
        }
    }

    private DataSource.Factory buildDataSourceFactory(boolean useBandwidthMeter) {
        return Utility.buildDataSourceFactory((useBandwidthMeter ? BANDWIDTH_METER : null));
    }

    /**
     * On a playback error, quality settings are disabled first. With no connection it stops there
     * and leaves the current state, so nothing retries while offline.
     */
    @Override
    public void onPlayerError(ExoPlaybackException error) {
        isEnableSetting = false;
        simpleExoPlayerView.enableAbrSetting(isEnableSetting);
        ConnectionDetector connectionDetector = new ConnectionDetector(getActivity());
        if (!connectionDetector.isConnectingToInternet()) {
            return;
        }
        // It falls back to the backup stream URL at most three times in a row. playerIntCount goes
        // back to 0 once playback reaches READY, so the limit counts only consecutive failures.
        if (backupStreamUrl !=null && !backupStreamUrl.isEmpty() && playerIntCount < 3) {
            filePlayerPath = backupStreamUrl;

            initializePlayer();
            playerIntCount++;
        } else {
            try {
                if (player != null) {
                    // The controls are hidden after 1 s, which leaves the error state visible
                    // before the overlay and message replace them.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            simpleExoPlayerView.setHideControlValue(true);
                            simpleExoPlayerView.hideController();
                        }
                    },1000);
                }
                try {
                    // Any cast session is ended, with failures ignored, so a broken stream is not
                    // left casting.
                    CastContext.getSharedInstance(getActivity()).getSessionManager().endCurrentSession(true);

                }catch (Exception e){
                }
                simpleExoPlayerView.enableCastingButton(false);
                simpleExoPlayerView.showNrChannelGif(true);
                simpleExoPlayerView.setNrChannelMessage(appConfiguration.getData().getTranslations().getStream_error_text());
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * READY while playing clears the retry count and the error overlay, then enables casting and
     * quality settings. ABR settings are enabled only on the first READY since the last error.
     */
    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        if (playbackState == ExoPlayer.STATE_READY && playWhenReady) {
            playerIntCount = 0;
            simpleExoPlayerView.showNrChannelGif(false);
            simpleExoPlayerView.enableCastingButton(true);
            if(isCasting()){
                playPauseWhenCasting(false);
            }
            // Renderer 0's track groups are cached only when mapped track info exists.
            trackGroups = mappedTrackInfo == null ? null : mappedTrackInfo.getTrackGroups(0);
            if(!isEnableSetting) {
                isEnableSetting = true;
                simpleExoPlayerView.enableAbrSetting(isEnableSetting);
            }
        } else {
            simpleExoPlayerView.setHideControlValue(false);
        }

        // A natural end with playback not requested closes the session as "end" and also stops any
        // Chromecast playback.
        if (playbackState == ExoPlayer.STATE_ENDED && !playWhenReady) {
            isEnded = true;
            cancelSessionCounter();
            sendPlayerSessionEnd("end", String.valueOf(liveChannelPlayingSeconds), "0");
            chromeCastManager.stopChromeCast();
        }
    }


    /**
     * Propagates visibility to the player fragment and rewires the parent's tab name, filter
     * listener and menu. Under a non-Live parent it also stops radio playback, because only one
     * player may sound at a time.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser) {
            isPause = true;
            if (playerFragment != null) {
                playerFragment.setUserVisibleHint(false);
            }
        } else {
            isPause = false;
            if (playerFragment != null) {
                playerFragment.setUserVisibleHint(true);
            }
        }
        if (getParentFragment() != null) {

            if (getParentFragment() instanceof LiveFragment) {
                ((LiveFragment) getParentFragment()).setTabName("channels");
                ((LiveFragment) getParentFragment()).setFilterClickListener(this);
                if (isVisibleToUser) {
                    ((LiveFragment) getParentFragment()).setLeftMenu("channels");
                }
            } else {
                if (isVisibleToUser) {
                    stopRadio();
                    ((TabFragment) getParentFragment()).setFilterClickListener(this);
                    ((TabFragment) getParentFragment()).setFilterVisibility(true, "channels");
                    ((TabFragment) getParentFragment()).setLeftMenu("channels");

                    // Posted so the player refresh runs after the current visibility pass, and
                    // only for logged-in users.
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (Utility.isUserLogin(getActivity()))
                                setUpdatedPlayer();
                        }
                    });
                }
            }
        }
        try {
            if (showChannelPlayer()) {
                if (playerRl != null && playerIcons != null){
                    // When live chat is open, the chat header goes to the front and the chat list
                    // is toggled. Without a header the chat is closed instead.
                    if(liveChatFragmentContainer != null && liveChatFragmentContainer.getVisibility() == View.VISIBLE){
                        if(chatHeaderRl != null){
                            chatHeaderRl.setVisibility(View.VISIBLE);
                            chatHeaderRl.bringToFront();
                            toggleChatList();
                        }else{
                            closeLiveChat();
                        }
                    }else{
                        playerIcons.setVisibility(View.VISIBLE);
                    }

                    playerIcons.setVisibility(View.VISIBLE);
                    playerRl.setVisibility(View.VISIBLE);
                }
            }
            if(epgContainer != null)
                epgContainer.setVisibility(View.VISIBLE);

            if (isVisibleToUser) {
                setScreenDefaultSize(isVisibleToUser);
                if (getParentFragment() != null) {
                    isCurrentFragmentOnTop = true;
                    if (getParentFragment() instanceof LiveFragment) {
                        ((LiveFragment) getParentFragment()).isPlayPreview(true);
                    }
                    if (nestedEPGFragment != null && nestedEPGFragment.isAdded()) {
                        nestedEPGFragment.hideProgress();
                    }
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                        }
                    }, 100);

                    // Under casting the channel is cast before the stored cast index is read, so
                    // castCurrentChannel acts on the previous itemIndex.
                    if(chromeCastManager.isCasting()){
                        castCurrentChannel();
                        itemIndex = shared.getInt("KEY_CURRENT_CAST_CURRENT",itemIndex);
                        updateLiveChannelsSelection(itemIndex);
                        disableLocalPlayer();
                        onChannelSelection();
                        setMiniPlayer();
                    }

                    if (filePlayerPath != null) {
                        // The first start of a channel is delayed by 1 s and cancels any earlier
                        // pending start, so repeated visibility changes queue only one start.
                        if (filePlayerPath.length() > 0 && isThereFirstTime) {
                            isThereFirstTime = false;
                            handler.removeCallbacks(SingalChannelEpgIntializePlayerRunnable);
                            handler.postDelayed(SingalChannelEpgIntializePlayerRunnable, 1000);
                        }
                    }
                    if (liveList == null || (liveList.size() == 0 && !isThereFirstTime)) {
                        // On the first visit setValues below loads data, so the fetch here is
                        // skipped to avoid a duplicate request.
                        if(!isFirstTimeHere) {
                            getAvailableChannel();
                            getAllFavouriteIds();
                        }
                    }
                }
            } else {
                if (getParentFragment() != null) {
                    isCurrentFragmentOnTop = false;
                    if (getParentFragment() instanceof LiveFragment) {
                        ((LiveFragment) getParentFragment()).isPlayPreview(false);
                    }
                    if (handler != null)
                        handler.removeCallbacks(SingalChannelEpgIntializePlayerRunnable);
                    if (homeToRefresh)
                        refreshHome();
                }
            }
            // First visibility only: initial values load and a 30-second loop starts that
            // re-renders the EPG time ticker. The loop is never removed, and nestedEPGFragment
            // must be non-null each time it fires.
            if (isVisibleToUser) {
                if (isFirstTimeHere) {
                    setValues();
                    isFirstTimeHere = false;
                    // Re-render the EPG time ticker every 30 seconds
                    final Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            nestedEPGFragment.rerenderTimeTicker();
                            handler.postDelayed(this, 30000);
                        }
                    }, 30000);

                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shrinks the player to the short mini height, turns pager swiping back on and shows
     * navigation on the parent. The player then stays in view while a cast device plays.
     */
    private void setMiniPlayer(){
        setScreenDefaultSize(false);
        if (getParentFragment() instanceof LiveFragment) {
            ((LiveFragment) getParentFragment()).setViewPagerStartScrolling();
        }else{
            ((TabFragment) getParentFragment()).setViewPagerStartScrolling();
        }

        if (getParentFragment() instanceof LiveFragment) {
            ((LiveFragment) getParentFragment()).unHideNavigation();
        }else{
            ((TabFragment) getParentFragment()).unHideNavigation();
        }
        playerRl.getLayoutParams().height= (int)getResources().getDimension(normelix.tv2u.com.karaoke2u.R.dimen.short_player_height);
    }

    /**
     * Pauses radio only if the stored flag says radio is playing, then clears the stored radio
     * item and flag. It sends a "cancel" session with whole seconds since the stored start, for
     * example 125400 ms gives "125". All app notifications are cancelled whenever a media
     * controller exists, even when no radio was playing.
     */
    private void stopRadio() {
        MediaControllerCompat controller = Utility.getMediaControllerCompat();
        if (controller != null) {
            MediaControllerCompat.TransportControls controls = controller.getTransportControls();
            if (controls != null) {
                boolean isLive = shared.getBoolean("isPlayingRadio", false);
                if (isLive) {
                    controls.pause();
                    shared.edit().putString("ItemID", "").apply();
                    shared.edit().putBoolean("isPlayingRadio", false).apply();
                    Intent intent = new Intent("pulse-animator");
                    LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
                    long time = System.currentTimeMillis() - shared.getLong("StartRadioTimer", 0);
                    Utility.sendPlayerSessionEnd(getActivity(), "cancel", String.valueOf(time / 1000), "0", shared);
                    if (RadioPlayerService.radioPlayerService != null)
                        RadioPlayerService.radioPlayerService.removeNotificationWidget();
                }
            }
            NotificationManager manager = (NotificationManager) FacebookSdk.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
            manager.cancelAll();
        }
    }
}
