/*
 * Plays a chosen live channel in an ExoPlayer view beside a paged program guide, and can hand
 * playback to a Google Cast receiver instead. Guide pages fill itemsList and the channel call
 * fills liveList, and itemIndex and selectChannel point at the channel being played. Channel
 * changes set filePlayerPath and backupStreamUrl, close the running viewing session, open a new
 * one and call initializePlayer; end reports are dropped until a start response has been stored.
 * Pager, parent and lifecycle callbacks pause and resume playback, and the parent is expected to
 * be a LiveFragment or else a TabFragment.
 */
package normelix.tv2u.com.karaoke2u.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.v4.media.session.MediaControllerCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.ConcatenatingMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.gms.cast.CastStatusCodes;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.images.WebImage;
import com.google.gson.Gson;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.otto.Produce;
import com.squareup.otto.Subscribe;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import normelix.tv2u.com.karaoke2u.R;
import normelix.tv2u.com.karaoke2u.activities.HomeActivity;
import normelix.tv2u.com.karaoke2u.activities.PlayerLandscapeActivity;
import normelix.tv2u.com.karaoke2u.activities.SplashScreen;
import normelix.tv2u.com.karaoke2u.adapters.OnAirAdapter;
import normelix.tv2u.com.karaoke2u.adapters.PlayerLiveAdapterVertical;
import normelix.tv2u.com.karaoke2u.adapters.PlayerLiveAdpater;
import normelix.tv2u.com.karaoke2u.cache.CacheFiles;
import normelix.tv2u.com.karaoke2u.cache.CacheManager;
import normelix.tv2u.com.karaoke2u.chrome_cast.ChromeCastManager;
import normelix.tv2u.com.karaoke2u.custom.CustomNoInternetDialog;
import normelix.tv2u.com.karaoke2u.custom.EPG;
import normelix.tv2u.com.karaoke2u.custom.GridSpacingItemDecoration;
import normelix.tv2u.com.karaoke2u.epg.EPGDataImpl;
import normelix.tv2u.com.karaoke2u.gps.Gps;
import normelix.tv2u.com.karaoke2u.interfaces.ChannelListener;
import normelix.tv2u.com.karaoke2u.interfaces.ClickChannelFullPlayerListener;
import normelix.tv2u.com.karaoke2u.interfaces.DateChangeEpgListener;
import normelix.tv2u.com.karaoke2u.interfaces.DynamicAPIHandler;
import normelix.tv2u.com.karaoke2u.interfaces.FilterInterface;
import normelix.tv2u.com.karaoke2u.interfaces.LoadMore;
import normelix.tv2u.com.karaoke2u.interfaces.OverlayClickListener;
import normelix.tv2u.com.karaoke2u.interfaces.SelectProgramListener;
import normelix.tv2u.com.karaoke2u.interfaces.VisibilityInterface;
import normelix.tv2u.com.karaoke2u.models.all_favourites_ids.AllFavouriteModel;
import normelix.tv2u.com.karaoke2u.models.app_configuration.AppConfiguration;
import normelix.tv2u.com.karaoke2u.models.available_channels.AvailableChannelsModel;
import normelix.tv2u.com.karaoke2u.models.available_channels.Item;
import normelix.tv2u.com.karaoke2u.models.channel_alert.ChannelAlertRecordingModel;
import normelix.tv2u.com.karaoke2u.models.epg_program.Category;
import normelix.tv2u.com.karaoke2u.models.epg_program.EPGResponse;
import normelix.tv2u.com.karaoke2u.models.epg_program.Programs;
import normelix.tv2u.com.karaoke2u.models.favourites.FavouriteModel;
import normelix.tv2u.com.karaoke2u.models.live_tab.FiltersList;
import normelix.tv2u.com.karaoke2u.models.player.PlayerResponseModel;
import normelix.tv2u.com.karaoke2u.models.single_channel_epg.SingleChannelEpgModel;
import normelix.tv2u.com.karaoke2u.networking.RestClient;
import normelix.tv2u.com.karaoke2u.player.PlaybackControlView;
import normelix.tv2u.com.karaoke2u.player.SimpleExoPlayerView;
import normelix.tv2u.com.karaoke2u.services.RadioPlayerService;
import normelix.tv2u.com.karaoke2u.utils.BusProvider;
import normelix.tv2u.com.karaoke2u.utils.ConnectionDetector;
import normelix.tv2u.com.karaoke2u.utils.EpgSingleton;
import normelix.tv2u.com.karaoke2u.utils.HomeDataPINRefreshEvent;
import normelix.tv2u.com.karaoke2u.utils.MyConfiguration;
import normelix.tv2u.com.karaoke2u.utils.TabsDataRefreshEvent;
import normelix.tv2u.com.karaoke2u.utils.PlayerUtils;
import normelix.tv2u.com.karaoke2u.utils.Utility;

/**
 * Implements the listener interfaces of the channel adapters, the player controls, the guide, the
 * filter drawer and ExoPlayer, so each of those components calls back into this one object, which
 * owns all playback and selection state.
 */
public class OnAirFragment extends Fragment implements OnAirAdapter.OnSectionClickListener, PlaybackControlView.VisibilityListener, ExoPlayer.EventListener, VisibilityInterface, DateChangeEpgListener, FilterInterface, PlayerLiveAdpater.OnLiveChannelsClickListener, SelectProgramListener, ChannelListener, LoadMore, OverlayClickListener, ClickChannelFullPlayerListener, PlayerLiveAdapterVertical.OnSectionClickListener {

    // Bandwidth meter to measure and estimate bandwidth.
    private static final DefaultBandwidthMeter BANDWIDTH_METER;

    static {
        // One meter instance is shared by every fragment instance; it is handed both to the player
        // builder and to the data source factory, so both use the same bandwidth estimate.
        BANDWIDTH_METER = new DefaultBandwidthMeter();
    }

    /**
     * Static, so it is shared across instances; setFullScreen sets it and setScreenDefaultSize
     * clears it, and onResume reads it after a short delay to hide the parent's navigation again
     * while the player is full screen.
     */
    public static boolean isPlayingFullScreen = false;

    public boolean epgUpdated;
    public View rootView;
    public String castDeviceName;
    /**
     * Many methods here dereference this view without a null check, so it must be set before the
     * player and control callbacks that drive it run.
     */
    public SimpleExoPlayerView simpleExoPlayerView;
    public List<JSONObject> castCustomData;
    /**
     * Parsed from preferences in onCreate and read for every translated text shown here, so
     * onCreateView and the dialogs depend on it being non-null.
     */
    public AppConfiguration appConfiguration;
    /**
     * Backend id of the channel being played; sent with the session start, favourite and
     * single-channel guide requests, and matched against guide rows ignoring case.
     */
    private String itemId;
    /**
     * Position of the current channel in liveList; several methods also use it as an index into
     * itemsList, checking the size first.
     */
    private int itemIndex;
    private TextView descriptionTitleTv;
    private TextView programTimeTv;
    private TextView programDescrpitionTv;
    private ImageView programIv;
    private ImageView channelIv;
    private ImageView programRecordIv;
    private ImageView programBellIv;
    private ImageView livePlayIv;
    private RelativeLayout LiveRl;
    private ImageView cancelEpgIv;

    private ImageView epgHideIv;
    private ImageView fullIv;
    private ImageView nextDateIv;
    private ImageView previousDateIv;
    private TextView nowTv;
    private TextView dayTimeTv;
    private TextView emptyTv;
    private RelativeLayout mainRl;
    private RelativeLayout now_rl;
    private Gps gps;
    ProgressBar progressBarMain;
    ProgressBar progressBarEpg;
    ProgressBar progressBarLive;
    RelativeLayout playerRl;
    RelativeLayout rlMainChannel;
    ProgressBar liveProgramPb;
    private RelativeLayout epg_title;
    private RecyclerView liveRecycleview;
    private RecyclerView liveRecyclerViewVertical;
    private EPG epg;
    SharedPreferences shared;
    private ConnectionDetector connectionDetector;
    private CacheManager cacheManager;
    List<Category> categoriesList = new ArrayList<>();
    private ChannelAlertRecordingModel channelAlertModel;
    private Call<ChannelAlertRecordingModel> channelAlertModelCall;
    private SingleChannelEpgModel singleChannelEpgModel;
    private Call<SingleChannelEpgModel> singleChannelEpgModelCall;
    private EPGResponse model;
    private Call<EPGResponse> modelCall;
    private PlayerLiveAdpater playerLiveAdpater;
    private PlayerLiveAdapterVertical playerLiveAdpaterVertical;
    private LinearLayoutManager layoutManagerLiveRecycleview;
    private LinearLayoutManager layoutManagerLiveRecyclerViewVertical;
    private Call<AvailableChannelsModel> callAvailableChannelsModel;
    private AvailableChannelsModel availableChannelsModel;
    private Call<AllFavouriteModel> allFavouriteModelCall;
    private AllFavouriteModel allFavouriteModel;
    private Call<PlayerResponseModel> playerStartSessionModelCall;
    private PlayerResponseModel playerStartSessionModel;
    private Call<PlayerResponseModel> playerEndSessionModelCall;
    /**
     * genre, languages and sorts hold comma-joined ids built by Applyfilter and are sent with each
     * guide page request; empty strings send no filter value.
     */
    private String genre = "";
    private String languages = "";
    private String sorts = "";
    private String types = "";
    /**
     * Set by Applyfilter so the next guide response rebuilds the player even when one exists, and
     * so onAvailableChannelsData restarts the highlight at the first channel; the guide handling
     * clears it.
     */
    private boolean isFiltersSelected = false;
    /**
     * Guide page to request next; reset to 1 by filters and tab refreshes, raised by one on each
     * load-more, and restored from preferences when the playing flags are rebuilt.
     */
    private int pageNumber = 1;
    /**
     * Reused as the output holder when releasePlayer reads the current window from the timeline.
     */
    private Timeline.Window window;
    private DefaultTrackSelector trackSelector;
    private DataSource.Factory mediaDataSourceFactory;
    private SimpleExoPlayer player;
    /**
     * Position saved by releasePlayer, or C.TIME_UNSET when the window was not seekable; used for
     * the restore seek in initializePlayer and as the start position when a channel is loaded onto
     * the Cast receiver.
     */
    private long playerPosition;
    private String filePlayerPath;
    private String catchUpItemId;
    private String type;
    /**
     * Alternative stream of the current channel; onPlayerError switches filePlayerPath to it when
     * playback fails.
     */
    private String backupStreamUrl;
    private MyConfiguration myConfiguration;
    /**
     * Counts retries on the backup stream after errors; it goes back to 0 once the player reaches
     * the ready state while set to play.
     */
    private int playerIntCount = 0;
    private int playerWindow;
    /**
     * True until the fragment first becomes visible with a stream chosen; that first time the
     * player is built through the delayed runnable, and the 100 ms resume paths in onResume and
     * setUserVisibleHint skip while it is still true.
     */
    private boolean isThereFirstTime;
    /**
     * While false, initializePlayer skips the restore seek and prepare resets both position and
     * state; only when true do the saved window and position come back.
     */
    private boolean isTimelineStatic;
    /**
     * initializePlayer starts playback of a newly built player only while this is false.
     */
    private boolean isPlayerHide;
    /**
     * Records an explicit pause by the user through the pause or gallery button; the automatic
     * resume paths check it so they do not restart a stream the user stopped.
     */
    private boolean isPause = false;
    /**
     * Position in liveList that the channel strips highlight and that next and previous step from;
     * the selection paths keep it equal to itemIndex.
     */
    private int selectChannel = 0;
    /**
     * Ids of channels whose guide row was fetched alone and inserted at the head of itemsList; the
     * guide page handling removes those rows and ids again so a channel does not appear twice.
     */
    private List<String> selectedChannelItemId = new ArrayList<>();
    private int spacing = 10;
    /**
     * True while a single-channel guide fetch is pending; onEpgPress refuses to open the guide
     * during that time, and both fetch callbacks clear it.
     */
    private boolean singleChannelWebService = false;
    /**
     * Favourite state of the current channel as last reported by the server, mirrored on the pin
     * button.
     */
    boolean currentItemIsPined = false;
    private ChromeCastManager chromeCastManager;
    /**
     * Lets sendHomeDataPinRefreshEvent tell a manual post, which carries state 1, apart from the
     * bus calling the producer when a subscriber registers, which gets state 0.
     */
    private boolean shouldSendEventManually = false;
    /**
     * Set when the user toggles the pin and cleared in onStart; while set, leaving the page posts
     * a home refresh event.
     */
    boolean homeToRefresh = false;
    private boolean isPlayedNext = false;
    /**
     * Seconds of viewing accumulated for the current session; sent as the time value with every
     * session end report.
     */
    private long liveChannelPlayingSeconds;
    /**
     * Created without being added to a layout; only its base time is used, read against
     * SystemClock.elapsedRealtime to measure viewing time.
     */
    private Chronometer mChronometer;
    /**
     * Toggled by the channels button; hideShowChannelList reads it to know whether to close the
     * strips and bring the controls back.
     */
    private boolean liveChannelVisible = false;
    /**
     * Set when the stream reaches its end; onPlayPressed then opens a fresh session instead of
     * resuming the ended one.
     */
    private boolean isEnded;
    private boolean isTabletFullScreen;

    /**
     * Channels from the available-channels call; replaced whole on every successful response, and
     * selectChannel and itemIndex index into it.
     */
    private List<Item> liveList;
    /**
     * Guide rows, one per channel with its programs; filled page by page, possibly with a
     * single-channel row inserted at index 0, and each row's playing flag marks the current
     * channel.
     */
    private List<normelix.tv2u.com.karaoke2u.models.epg_program.Item> itemsList = new ArrayList<>();
    /**
     * Drives the once-a-minute refresh of whichever live progress bar is shown; created lazily by
     * the two places that show a bar.
     */
    Handler ketuhUpHandler;
    /**
     * Remembers that the guide's loading bar was hidden on entering full screen, so
     * setScreenDefaultSize can show it again while the page is still loading.
     */
    private boolean isShowingLoadingWhenFull = false;
    /**
     * Set by a tab refresh so the next channel list response restarts the highlight at the first
     * channel; cleared once that response is bound.
     */
    private boolean isTabRefreshed = false;
    /**
     * True while the guide has replaced the player; the back press then brings the player back
     * instead of leaving full screen.
     */
    private boolean epgIsVisible = false;

    /**
     * ketchUpProgram is the program shown in the dialog and tabletKetchUpProgram the one in the
     * inline panel; UpdateLiveProgressBar recomputes progress from whichever matches the device
     * type.
     */
    Programs ketchUpProgram;
    Programs tabletKetchUpProgram;
    private Timer playerPauserIfCasting;
    /**
     * True while this page is the one the user sees; onResume and the guide response only resume
     * or build the player when it is set.
     */
    boolean isCurrentFragmentOnTop;
    /**
     * Makes setProgram fill the inline panel only for the first program it receives; onCreateView
     * resets it.
     */
    private boolean isProgramSelected;
    private String fileName;
    /**
     * Makes setChannel fill the panel only once, until onCreateView resets it.
     */
    private boolean isChannelHasProgram;
    /**
     * Keeps item decorations from being added each time the channel list is rebound, which would
     * stack the spacing.
     */
    private boolean isSpacingAlreadyAdded = false;
    /**
     * tabLeftMenuSelected, updateLeftMenu and isFragmentVisible work together in setLeftMenu: the
     * first call only arms forwarding, and later calls reach the parent only while
     * isFragmentVisible is true.
     */
    String tabLeftMenuSelected = "channels";
    /**
     * Posts SingalChannelEpgIntializePlayerRunnable; the pause and hide paths remove pending posts
     * from it so a delayed start cannot fire after the page is left.
     */
    Handler handler;
    boolean isFragmentVisible = false;
    boolean updateLeftMenu = false;
    /**
     * Read from a resource flag; it picks between the inline and dialog progress bars, and between
     * shrinking the player by hand and requesting portrait on back.
     */
    private boolean isTablet;

    /**
     * Stores a hook that onAvailableChannelsData runs after every successful channel list load,
     * once liveList and the adapters are set.
     */
    public void setSetupChromeCast(Runnable runnable) {
        setupChromeCast = runnable;
    }

    public Runnable setupChromeCast;

    /**
     * Loads the app configuration from the JSON stored under "MyObject" with Gson and sets up the
     * helpers the rest of the screen uses. Registering on the Otto bus here lets onTabRefreshEvent
     * receive events and exposes the producer method; onDestroy unregisters, so the two stay
     * paired. A failure to register is only printed.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        shared = PreferenceManager.getDefaultSharedPreferences(getActivity());
        String jsonString = shared.getString("MyObject", null);
        appConfiguration = new Gson().fromJson(jsonString, AppConfiguration.class);

        isTablet = getResources().getBoolean(R.bool.is_tablet);
        myConfiguration = new MyConfiguration(getContext(), getActivity());
        chromeCastManager = ChromeCastManager.getInstance();
        connectionDetector = new ConnectionDetector(getActivity());
        try {
            BusProvider.getInstance().register(OnAirFragment.this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_on_air, container, false);
        window = new Timeline.Window();
        // Data sources built from this factory report their transfers to the shared bandwidth
        // meter.
        mediaDataSourceFactory = buildDataSourceFactory(true);
        epgUpdated = false;
        handler = new Handler();
        epg = (EPG) rootView.findViewById(R.id.epg);
        isCurrentFragmentOnTop = false;
        isPlayerHide = false;
        isProgramSelected = false;
        isChannelHasProgram = false;
        isTabletFullScreen = false;
        // Marks the first appearance so setUserVisibleHint builds the player through the delayed
        // runnable rather than the resume paths.
        isThereFirstTime = true;
        progressBarMain = (ProgressBar) rootView.findViewById(R.id.progress_bar_main);
        progressBarEpg = (ProgressBar) rootView.findViewById(R.id.progress_bar_epg);
        now_rl = (RelativeLayout) rootView.findViewById(R.id.now_rl);

        mainRl = (RelativeLayout) rootView.findViewById(R.id.rl_main);
        emptyTv = (TextView) rootView.findViewById(R.id.empty_tv);
        dayTimeTv = (TextView) rootView.findViewById(R.id.day_time_tv);
        nowTv = (TextView) rootView.findViewById(R.id.now_tv);
        nowTv.setText(appConfiguration.getData().getTranslations().getNow_text());
        previousDateIv = (ImageView) rootView.findViewById(R.id.previous_date_iv);
        nextDateIv = (ImageView) rootView.findViewById(R.id.next_date_iv);
        fullIv = (ImageView) rootView.findViewById(R.id.full_iv);
        epgHideIv = (ImageView) rootView.findViewById(R.id.epg_hide_iv);
        playerRl = (RelativeLayout) rootView.findViewById(R.id.player_rl);
        rlMainChannel = (RelativeLayout) rootView.findViewById(R.id.rl_main_channel);
        descriptionTitleTv = (TextView) rootView.findViewById(R.id.program_title_tv);
        programTimeTv = (TextView) rootView.findViewById(R.id.program_time_tv);
        programDescrpitionTv = (TextView) rootView.findViewById(R.id.program_descrpition_tv);
        programIv = (ImageView) rootView.findViewById(R.id.program_iv);
        channelIv = (ImageView) rootView.findViewById(R.id.channel_iv);
        LiveRl = (RelativeLayout) rootView.findViewById(R.id.rl_live);
        liveProgramPb = (ProgressBar) rootView.findViewById(R.id.live_program_pb);
        programRecordIv = (ImageView) rootView.findViewById(R.id.record_iv);
        programBellIv = (ImageView) rootView.findViewById(R.id.bell_iv);
        livePlayIv = (ImageView) rootView.findViewById(R.id.play_iv);
        cancelEpgIv = (ImageView) rootView.findViewById(R.id.cancel_epg_iv);
        epg_title = (RelativeLayout) rootView.findViewById(R.id.epg_title);
        liveRecycleview = (RecyclerView) rootView.findViewById(R.id.live_recycleview);

        liveRecyclerViewVertical = (RecyclerView) rootView.findViewById(R.id.liveRecyclerViewVertical);
        // Turning nested scrolling off keeps the vertical strip from passing its scroll to an
        // enclosing scrolling parent.
        liveRecyclerViewVertical.setNestedScrollingEnabled(false);
        layoutManagerLiveRecycleview = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        liveRecycleview.setLayoutManager(layoutManagerLiveRecycleview);
        layoutManagerLiveRecyclerViewVertical = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        liveRecyclerViewVertical.setLayoutManager(layoutManagerLiveRecyclerViewVertical);
        cacheManager = new CacheManager(getActivity());
        gps = Gps.getInstance(getActivity());
        initView();
        return rootView;
    }

    private int getScreenRotation() {
        return ((WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();
    }

    /**
     * Switches between full screen and the short player on every rotation.
     * Utility.getScreenRotation returning 1 or 3 takes the full-screen branch; any other value, 0
     * and 2 included, restores the short player. The parent is used as a LiveFragment when it is
     * one and otherwise cast to TabFragment, so another parent type throws a ClassCastException
     * here.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        // Checks the orientation of the screen
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        super.onConfigurationChanged(newConfig);
        int orientation = Utility.getScreenRotation(getActivity());
        if (orientation == 1 || orientation == 3) {
            setFullScreen();
            // Asks the parent pager to stop swiping while the player is full screen, and the other
            // branch lets it swipe again.
            if (getParentFragment() instanceof LiveFragment)
                ((LiveFragment) getParentFragment()).setViewPagerStopScrolling();
            else
                ((TabFragment) getParentFragment()).setViewPagerStopScrolling();
            // Replaces the player container's layout params so it fills its parent.
            RelativeLayout.LayoutParams params =
                    new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            playerRl.setLayoutParams(params);
        } else {
            setScreenDefaultSize();
            if (getParentFragment() instanceof LiveFragment)
                ((LiveFragment) getParentFragment()).setViewPagerStartScrolling();
            else
                ((TabFragment) getParentFragment()).setViewPagerStartScrolling();
            if (getParentFragment() instanceof LiveFragment)
                ((LiveFragment) getParentFragment()).unHideNavigation();
            else
                ((TabFragment) getParentFragment()).unHideNavigation();
            // Restores the container height from the short player dimension by writing it into the
            // existing layout params.
            playerRl.getLayoutParams().height = (int) getResources().getDimension(R.dimen.short_player_height);
        }
    }


    @Override
    public void onStart() {
        super.onStart();

        // Clears any pending favourite refresh, so only pin changes made after this start lead to
        // a home refresh when the page is left.
        homeToRefresh = false;
    }

    /**
     * Acts only when a stream has been chosen. While on top it stops any radio playback and, 100
     * ms later, resumes the local player unless the user paused, no player exists, the first start
     * is still pending, the page is no longer on top, or a Cast session holds playback; the resume
     * reports status "1". It then re-marks the playing guide row, and 300 ms later hides the
     * parent's navigation again when full screen.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (filePlayerPath != null && filePlayerPath.length() > 0) {
            if (isCurrentFragmentOnTop) {
                stopRadio();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!isPause && player != null && !isThereFirstTime && isCurrentFragmentOnTop && !isCasting()) {
                            playChannel();
                            resumeSessionCounter();
                            sendPlayerSessionEnd("resume", String.valueOf(liveChannelPlayingSeconds), "1");
                        }
                    }
                }, 100);
            }
            // When the UPDATE_EPG_DATA preference is set and itemIndex lies within itemsList, the
            // flag is cleared and pageNumber restored from LOAD_MORE_INDEX, default 1; in either
            // branch only the row at itemIndex keeps its playing flag. Out of range nothing
            // changes and the flag stays set.
            if (shared.getBoolean(Utility.UPDATE_EPG_DATA, false)) {
                if (itemsList != null && itemsList.size() > 0 && itemsList.size() > itemIndex) {
                    shared.edit().putBoolean(Utility.UPDATE_EPG_DATA, false).apply();
                    pageNumber = shared.getInt(Utility.LOAD_MORE_INDEX, 1);
                    for (int i = 0; i < itemsList.size(); i++) {
                        itemsList.get(i).setPlaying(false);
                    }
                    itemsList.get(itemIndex).setPlaying(true);
                    final EPGDataImpl epgData = new EPGDataImpl(itemsList, categoriesList);
                }
            } else {
                if (itemsList != null && itemsList.size() > 0 && itemsList.size() > itemIndex) {
                    for (int i = 0; i < itemsList.size(); i++) {
                        itemsList.get(i).setPlaying(false);
                    }
                    itemsList.get(itemIndex).setPlaying(true);
                }
            }
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isPlayingFullScreen)
                    if (getParentFragment() instanceof LiveFragment) {
                        ((LiveFragment) getParentFragment()).hideNavigation();
                    } else {
                        ((TabFragment) getParentFragment()).hideNavigation();
                    }
            }
        }, 300);
    }

    /**
     * Removes the pending delayed player start first so it cannot begin playback after the page is
     * left. A playing, not user-paused player is paused, its viewing time banked and a pause
     * reported with status "0"; isPause stays false so coming back resumes. A pending pin change
     * then posts the home refresh.
     */
    @Override
    public void onPause() {
        if (handler != null) {
            handler.removeCallbacks(SingalChannelEpgIntializePlayerRunnable);
        }

        if (player != null && !isPause) {
            pauseChannel();
            pauseSessionCounter();
            sendPlayerSessionEnd("pause", String.valueOf(liveChannelPlayingSeconds), "0");
        }

        if (homeToRefresh) {
            refreshHome();
        }
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Saves the window and, only for a non-empty timeline whose window is seekable, the position;
     * otherwise the position is C.TIME_UNSET. Releasing and clearing player and trackSelector
     * makes the next initializePlayer build a new player.
     */
    private void releasePlayer() {
        if (player != null) {
            playerWindow = player.getCurrentWindowIndex();
            playerPosition = C.TIME_UNSET;
            Timeline timeline = player.getCurrentTimeline();
            if (!timeline.isEmpty() && timeline.getWindow(playerWindow, window).isSeekable) {
                playerPosition = player.getCurrentPosition();
            }
            player.release();
            player = null;
            trackSelector = null;
        }
    }


    /**
     * The position comes from the horizontal channel strip; both indexes are set to it before
     * onChannelSelection reads them. With a Cast session the channel goes to the receiver,
     * otherwise the local surface is shown again.
     */
    @Override
    public void onLiveChannelClick(int position) {
        itemIndex = position;
        selectChannel = position;
        onChannelSelection();
        if (isCasting()) {
            castCurrentChannel();
        } else
            enableLocalPlayer();
    }

    /**
     * Switches playback to the channel at itemIndex. The old session is closed first: the counter
     * banks the running time, a cancel is reported, and the counter returns to zero. The guide row
     * with the same id is marked playing; without one, the id is remembered and its row fetched
     * alone, leaving singleChannelWebService true until that fetch returns. Stream, backup, title
     * and controls are then set, a new session opens, the player is rebuilt, and the strips and
     * pin state follow.
     */
    private void onChannelSelection() {
        singleChannelWebService = true;
        cancelSessionCounter();
        sendPlayerSessionEnd("cancel", String.valueOf(liveChannelPlayingSeconds), "0");
        resetSessionCounter();
        // itemId is taken from the liveList entry at itemIndex when that index is in range.
        if (liveList != null && liveList.size() > itemIndex)
            itemId = liveList.get(itemIndex).getItemID();
        else if (itemsList != null && itemsList.size() > itemIndex)
            itemId = liveList.get(itemIndex).getItemID();
        boolean isExist = false;
        int i1 = 0;
        // The id match ignores case, and every other row is unmarked, so only matching rows carry
        // the playing flag afterwards.
        for (normelix.tv2u.com.karaoke2u.models.epg_program.Item item : itemsList) {
            if (item.getItemID().equalsIgnoreCase(itemId)) {
                itemsList.get(i1).setPlaying(true);
                isExist = true;
            } else {
                itemsList.get(i1).setPlaying(false);
            }
            i1++;
        }
        if (!isExist) {
            selectedChannelItemId.add(itemId);
            getSingleChannelEpg();
        } else {
            singleChannelWebService = false;
        }
        catchUpItemId = itemId;

        // Restart Program from beggining
        if (null != player)
            player.seekTo(0);
        // A catch-up mode of "1" shows the catch-up button; every other value hides it.
        if (liveList.get(itemIndex).getCatchupMode().equalsIgnoreCase("1")) {
            simpleExoPlayerView.showCatchUpButton();
        } else {
            simpleExoPlayerView.hideCatchUpButton();
        }
        simpleExoPlayerView.isShowNextPrevious(true);
        // Both strips are hidden and all controls shown, returning the player view to its normal
        // state after a pick from a strip.
        liveRecycleview.setVisibility(View.GONE);
        liveRecyclerViewVertical.setVisibility(View.GONE);
        simpleExoPlayerView.isHideAllControls(true, true);
        simpleExoPlayerView.showController();
        filePlayerPath = liveList.get(itemIndex).getStream();
        backupStreamUrl = liveList.get(itemIndex).getBackUpStream();
        fileName = liveList.get(itemIndex).getTitle();
        setPlayerLabel(liveList.get(selectChannel));
        // The session start is sent before the player is built; its response arrives
        // asynchronously, and end reports are dropped until one has been stored.
        sendPlayerSessionStart();
        initializePlayer();
        updateLiveChannelsSelection(itemIndex);
        getAllFavouriteIds();
    }

    /**
     * Labels the player with the Cast device, then hides the local surface and pauses local
     * playback.
     */
    public void onCastStarted() {
        onCastInitialize();
        disableLocalPlayer();
    }

    /**
     * Shows the casting label with the translated prefix, then appends the current session
     * device's friendly name, giving the prefix, a colon and the device name. Any exception on the
     * way, for example when the manager has no current session, is caught and printed, leaving the
     * prefix alone.
     */
    public void onCastInitialize() {
        try {
            CastContext castContext = CastContext.getSharedInstance(getActivity());
            SessionManager sessionManager = castContext.getSessionManager();
            simpleExoPlayerView.casting_label.setVisibility(View.VISIBLE);
            String connectedTo = appConfiguration.getData().getTranslations().getCasting_to();
            simpleExoPlayerView.casting_label.setText(connectedTo);
            if (null != sessionManager)
                simpleExoPlayerView.casting_label.setText(connectedTo + ": " + sessionManager.getCurrentCastSession().getCastDevice().getFriendlyName());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**************************************
     * EPG Implemenation
     *********************************************/

    private void sendApiCall(final int pageNumber, final boolean showLoader) {
        // Requests one guide page with the current filters; offline it returns at once without
        // showing a loader. A previous guide call still in flight is cancelled, so only the newest
        // page's response is processed. The response goes to Utility.isFailure, whose onFailure
        // branch repeats this same request and whose goDefault branch merges the page, caches it,
        // rebinds the guide and restores the playing channel and cast state.
        ConnectionDetector connection = new ConnectionDetector(getActivity());
        if (!connection.isConnectingToInternet()) {
            return;
        }
        if (showLoader) {
            progressBarMain.setVisibility(View.VISIBLE);
        }

        if (modelCall != null) {
            modelCall.cancel();
        }
        modelCall = RestClient.getInstance(getActivity()).getApiService().getEpgProgram(
                Utility.getClientId(getActivity()),
                Utility.getApiKey(getActivity()),
                String.valueOf(Utility.getLoginSessionId(getActivity())),
                "1",
                genre,
                languages,
                sorts,
                "",
                pageNumber);
        // Both loaders are hidden and isShowingLoadingWhenFull cleared before anything else, so
        // any response ends the loading state.
        modelCall.enqueue(new Callback<EPGResponse>() {
            @Override
            public void onResponse(@NonNull Call<EPGResponse> call, @NonNull final Response<EPGResponse> response) {
                if (progressBarMain != null) {
                    if (progressBarMain.isShown())
                        progressBarMain.setVisibility(View.GONE);
                }
                if (progressBarEpg != null) {
                    if (progressBarEpg.isShown())
                        progressBarEpg.setVisibility(View.GONE);
                }
                isShowingLoadingWhenFull = false;
                if (isAdded())
                    Utility.isFailure(getActivity(), response.code(), new DynamicAPIHandler() {
                        @Override
                        public void onFailure() {
                            sendApiCall(pageNumber, showLoader);
                        }

                        @Override
                        public void goDefault() {
                            if (response.isSuccessful()) {
                                model = response.body();
                                // A body whose status is "FAILURE" is ignored, leaving the lists
                                // unchanged.
                                if (model.getStatus().equals("FAILURE")) {

                                } else {
                                    if (model != null) {
                                        boolean isExist = false;
                                        String currentPlayingItem = null;
                                        List<String> deletedItem = new ArrayList<>();
                                        // Drops each single-channel row already present in
                                        // itemsList, removes its id from selectedChannelItemId,
                                        // and remembers which one was playing. For example, with
                                        // selectedChannelItemId ["42"] and a playing row "42" at
                                        // the head, "42" leaves both lists and currentPlayingItem
                                        // becomes "42".
                                        if (selectedChannelItemId != null && selectedChannelItemId.size() > 0) {
                                            for (int s = 0; s < selectedChannelItemId.size(); s++) {
                                                String itemsId = selectedChannelItemId.get(s);
                                                for (normelix.tv2u.com.karaoke2u.models.epg_program.Item item : itemsList) {
                                                    if (itemsId.equalsIgnoreCase(item.getItemID())) {
                                                        deletedItem.add(itemsId);
                                                    }
                                                }
                                            }
                                            for (String itemsId : deletedItem) {
                                                for (int s = 0; s < selectedChannelItemId.size(); s++) {
                                                    if (selectedChannelItemId.get(s).equalsIgnoreCase(itemsId)) {
                                                        selectedChannelItemId.remove(itemsId);
                                                        break;
                                                    }
                                                }
                                            }
                                            for (String itemsId : deletedItem) {
                                                for (int s1 = 0; s1 < itemsList.size(); s1++) {
                                                    normelix.tv2u.com.karaoke2u.models.epg_program.Item item = itemsList.get(s1);
                                                    if (item.getItemID().equalsIgnoreCase(itemsId)) {
                                                        if (item.isPlaying())
                                                            currentPlayingItem = itemsId;
                                                        itemsList.remove(item);
                                                    }
                                                }
                                            }
                                        }
                                        // The page's channels are added to the guide after the
                                        // single copies are dropped, and its categories replace
                                        // those held.
                                        itemsList.addAll(model.getData().getItems());
                                        categoriesList = model.getData().getCategories();
                                        if (isAdded()) {
                                            // Only the unfiltered first page is passed to
                                            // cacheManager.saveInCache under the EPG_DATA file
                                            // name.
                                            if (pageNumber == 1 && genre.isEmpty() && languages.isEmpty() && sorts.isEmpty()) {
                                                cacheManager.saveInCache(CacheFiles.EPG_DATA.getFileName(), model);
                                            }
                                            // bindData runs the same single-row removal, player
                                            // setup and playing-flag steps again on the merged
                                            // list.
                                            bindData();
                                            // If the playing channel's row was dropped, the last
                                            // single-channel row fetched is put back at the head
                                            // and its id remembered again.
                                            if (currentPlayingItem != null) {
                                                if (singleChannelEpgModel != null) {
                                                    selectedChannelItemId.add(currentPlayingItem);
                                                    itemsList.add(0, singleChannelEpgModel.getData().getItems());
                                                }
                                            }
                                            // While casting, the index stored under
                                            // KEY_CURRENT_CAST_CURRENT, default 0, becomes current
                                            // and the channel is reselected, which closes and
                                            // reopens the viewing session; otherwise the local
                                            // surface is shown.
                                            if (isCasting()) {
                                                int currentIndex = shared.getInt("KEY_CURRENT_CAST_CURRENT", 0);
                                                itemIndex = currentIndex;
                                                selectChannel = currentIndex;
                                                onChannelSelection();
                                            } else
                                                enableLocalPlayer();
                                            EPGDataImpl epgData = new EPGDataImpl(itemsList, categoriesList);
                                            // With no stream yet, or with a player already built,
                                            // the player is rebuilt only right after a filter
                                            // change, clearing that flag; with a stream but no
                                            // player it is built only while the page is on top.
                                            if (filePlayerPath == null || player != null) {
                                                if (isFiltersSelected) {
                                                    isFiltersSelected = false;
                                                    initializePlayer();
                                                }
                                            } else {
                                                if (isCurrentFragmentOnTop)
                                                    initializePlayer();
                                            }
                                        }
                                        // Closes the parent's right drawer layout once the page
                                        // has been applied.
                                        if (getParentFragment() instanceof LiveFragment) {
                                            ((LiveFragment) getParentFragment()).hideRightDrawerLayout();
                                        } else {
                                            ((TabFragment) getParentFragment()).hideRightDrawerLayout();
                                        }
                                        // Marks the remembered playing channel again; isExist
                                        // records whether its row survived in the merged list.
                                        int i1 = 0;
                                        if (currentPlayingItem != null) {
                                            for (normelix.tv2u.com.karaoke2u.models.epg_program.Item item : itemsList) {
                                                if (item.getItemID().equalsIgnoreCase(currentPlayingItem)) {
                                                    item.setPlaying(true);
                                                    itemsList.set(i1, item);
                                                    isExist = true;
                                                }
                                                i1++;
                                            }
                                        }
                                        // When the playing channel no longer has a row, the last
                                        // single-channel row fetched is put back at the head.
                                        if (!isExist && currentPlayingItem != null) {
                                            if (singleChannelEpgModel != null) {
                                                selectedChannelItemId.add(currentPlayingItem);
                                                itemsList.add(0, singleChannelEpgModel.getData().getItems());
                                            }
                                        }
                                        if (isCasting()) {
                                            int currentIndex = shared.getInt("KEY_CURRENT_CAST_CURRENT", 0);
                                            itemIndex = currentIndex;
                                            selectChannel = currentIndex;
                                            onChannelSelection();
                                        } else
                                            enableLocalPlayer();
                                    }
                                }
                            }

                        }
                    });
            }

            // A failed or cancelled guide call only clears the loaders; no retry is made from
            // here.
            @Override
            public void onFailure(@NonNull Call<EPGResponse> call, @NonNull Throwable t) {
                if (progressBarMain != null) {
                    if (progressBarMain.isShown())
                        progressBarMain.setVisibility(View.GONE);
                }
                if (progressBarEpg != null) {
                    if (progressBarEpg.isShown())
                        progressBarEpg.setVisibility(View.GONE);
                }
                isShowingLoadingWhenFull = false;
            }
        });
    }

    /**
     * Reapplies the guide state to the current lists without fetching. It removes single-channel
     * rows that are now duplicated, builds or rebuilds the player under the same rule as the guide
     * response, closes the parent's drawer, re-marks the playing channel, and then either marks
     * the row at the stored cast index or shows the local surface.
     */
    public void bindData() {
        boolean isExist = false;
        String currentPlayingItem = null;
        List<String> deletedItem = new ArrayList<>();
        if (selectedChannelItemId != null && selectedChannelItemId.size() > 0) {
            for (int s = 0; s < selectedChannelItemId.size(); s++) {
                String itemsId = selectedChannelItemId.get(s);
                for (normelix.tv2u.com.karaoke2u.models.epg_program.Item item : itemsList) {
                    if (itemsId.equalsIgnoreCase(item.getItemID())) {
                        deletedItem.add(itemsId);
                    }
                }
            }
            for (String itemsId : deletedItem) {
                for (int s = 0; s < selectedChannelItemId.size(); s++) {
                    if (selectedChannelItemId.get(s).equalsIgnoreCase(itemsId)) {
                        selectedChannelItemId.remove(itemsId);
                        break;
                    }
                }
            }
            for (String itemsId : deletedItem) {
                for (int s1 = 0; s1 < itemsList.size(); s1++) {
                    normelix.tv2u.com.karaoke2u.models.epg_program.Item item = itemsList.get(s1);
                    if (item.getItemID().equalsIgnoreCase(itemsId)) {
                        if (item.isPlaying())
                            currentPlayingItem = itemsId;
                        itemsList.remove(item);
                    }
                }
            }
        }
        if (isAdded()) {
            EPGDataImpl epgData = new EPGDataImpl(itemsList, categoriesList);
            if (filePlayerPath == null || player != null) {
                if (isFiltersSelected) {
                    isFiltersSelected = false;
                    initializePlayer();
                }
            } else {
                if (isCurrentFragmentOnTop)
                    initializePlayer();
            }
        }
        if (getParentFragment() instanceof LiveFragment) {
            ((LiveFragment) getParentFragment()).hideRightDrawerLayout();
        } else {
            ((TabFragment) getParentFragment()).hideRightDrawerLayout();
        }
        int i1 = 0;
        if (currentPlayingItem != null) {
            for (normelix.tv2u.com.karaoke2u.models.epg_program.Item item : itemsList) {
                if (item.getItemID().equalsIgnoreCase(currentPlayingItem)) {
                    item.setPlaying(true);
                    itemsList.set(i1, item);
                    isExist = true;
                }
                i1++;
            }
        }
        if (!isExist && currentPlayingItem != null) {
            if (singleChannelEpgModel != null) {
                selectedChannelItemId.add(currentPlayingItem);
                itemsList.add(0, singleChannelEpgModel.getData().getItems());
            }
        }
        if (isCasting()) {
            int currentIndex = shared.getInt("KEY_CURRENT_CAST_CURRENT", 0);
            // Clears every playing flag, then sets only the row whose position equals the stored
            // cast index; an index past the end of itemsList leaves no row marked.
            for (int k = 0; k < itemsList.size(); k++) {
                itemsList.get(k).setPlaying(false);
            }
            EPGDataImpl epgData = new EPGDataImpl(itemsList, categoriesList);
            for (int k = 0; k < itemsList.size(); k++) {
                if (k == currentIndex) {
                    itemsList.get(k).setPlaying(true);
                } else
                    itemsList.get(k).setPlaying(false);
            }
        } else
            enableLocalPlayer();
        EPGDataImpl epgData = new EPGDataImpl(itemsList, categoriesList);
    }

    /**
     * Releases the player, saving its position, stops the minute updates of the progress bar and
     * leaves the bus that onCreate joined.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        releasePlayer();
        if (ketuhUpHandler != null) {
            ketuhUpHandler.removeCallbacks(UpdateLiveProgressBar);
        }
        try {
            BusProvider.getInstance().unregister(OnAirFragment.this);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Called when the parent shows this page. It sets the page on top, asks a LiveFragment parent
     * to play its preview, restores the normal size, and 100 ms later resumes the player unless
     * the user paused, no player exists or a Cast session holds playback. It re-marks the playing
     * guide row, fetches channels and favourites when liveList is missing or empty after the first
     * start, and with a Cast session restores the cast index and reselects the channel in mini
     * player size.
     */
    @Override
    public void isShow() {

        isCurrentFragmentOnTop = true;

        Log.e("showLive", "setUserVisibleHint is called of onAirFragment");
        isCurrentFragmentOnTop = true;
        if (getParentFragment() instanceof LiveFragment)
            ((LiveFragment) getParentFragment()).isPlayPreview(true);
        setScreenDefaultSize();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isPause && player != null && !isCasting()) {
                    player.setPlayWhenReady(true);
                    resumeSessionCounter();
                    sendPlayerSessionEnd("resume", String.valueOf(liveChannelPlayingSeconds), "1");
                }
            }
        }, 100);
        // Unlike onResume, this clears the UPDATE_EPG_DATA flag and restores pageNumber whenever
        // itemIndex lies within itemsList, without checking the flag first.
        if (filePlayerPath != null && filePlayerPath.length() > 0) {
            if (itemsList != null && itemsList.size() > 0 && itemsList.size() > itemIndex) {
                shared.edit().putBoolean(Utility.UPDATE_EPG_DATA, false).apply();
                pageNumber = shared.getInt(Utility.LOAD_MORE_INDEX, 1);
                for (int i = 0; i < itemsList.size(); i++) {
                    itemsList.get(i).setPlaying(false);
                }
                itemsList.get(itemIndex).setPlaying(true);
                final EPGDataImpl epgData = new EPGDataImpl(itemsList, categoriesList);
            }
        }
        if (liveList == null || (liveList.size() == 0 && !isThereFirstTime)) {
            getAvailableChannel();
            getAllFavouriteIds();
        }
        if (isCasting()) {
            // The stored cast index defaults to selectChannel, so a missing preference keeps the
            // current channel.
            int currentIndex = shared.getInt("KEY_CURRENT_CAST_CURRENT", selectChannel);
            itemIndex = currentIndex;
            selectChannel = currentIndex;
            updateLiveChannelsSelection(itemIndex);
            disableLocalPlayer();
            onCastStarted();
            onChannelSelection();
            setMiniPlayer();
        } else
            enableLocalPlayer();

    }

    /**
     * Called when the parent hides this page; it cancels any pending delayed start and pauses with
     * a pause report, but leaves isPause false so isShow can resume later.
     */
    @Override
    public void isHide() {
        isCurrentFragmentOnTop = false;
        if (handler != null) {
            handler.removeCallbacks(SingalChannelEpgIntializePlayerRunnable);
        }
        if (player != null) {
            pauseSessionCounter();
            pauseChannel();
            sendPlayerSessionEnd("pause", String.valueOf(liveChannelPlayingSeconds), "0");
        }
    }

    @Override
    public void setDayTime(String s) {
        dayTimeTv.setText(s);
    }

    /**************************************
     * Live Implemenation
     *********************************************/
    public void initView() {

    }

    /**
     * Builds comma-joined id lists from the selected filter entries and reloads everything with
     * them. A property name is matched ignoring case, and an entry counts when its isSelected
     * value equals "1"; for example genres with ids 3 and 7 selected give genre "3,7". Afterwards
     * pageNumber returns to 1, the guide, channel and category lists are emptied, the LOAD_MORE
     * preference is cleared, and page 1, the channels and the favourites are requested again.
     */
    @Override
    public void Applyfilter(List<FiltersList> filtersList) {
        genre = "";
        languages = "";
        sorts = "";
        types = "";
        for (FiltersList filters : filtersList) {
            if (filters.getProperty().equalsIgnoreCase("genres")) {
                for (normelix.tv2u.com.karaoke2u.models.live_tab.List lists : filters.getList()) {
                    if (lists.getIsSelected().equalsIgnoreCase("1")) {
                        if (genre.length() == 0)
                            genre = lists.getID();
                        else
                            genre = genre + "," + lists.getID();
                    }
                }
            } else if (filters.getProperty().equalsIgnoreCase("languages")) {
                for (normelix.tv2u.com.karaoke2u.models.live_tab.List lists : filters.getList()) {
                    if (lists.getIsSelected().equalsIgnoreCase("1")) {
                        if (languages.length() == 0)
                            languages = lists.getID();
                        else
                            languages = languages + "," + lists.getID();
                    }
                }
            } else if (filters.getProperty().equalsIgnoreCase("types")) {
                for (normelix.tv2u.com.karaoke2u.models.live_tab.List lists : filters.getList()) {
                    if (lists.getIsSelected().equalsIgnoreCase("1")) {
                        if (types.length() == 0)
                            types = lists.getID();
                        else
                            types = types + "," + lists.getID();
                    }
                }
            } else if (filters.getProperty().equalsIgnoreCase("sorts")) {
                for (normelix.tv2u.com.karaoke2u.models.live_tab.List lists : filters.getList()) {
                    if (lists.getIsSelected().equalsIgnoreCase("1")) {
                        if (sorts.length() == 0)
                            sorts = lists.getID();
                        else
                            sorts = sorts + "," + lists.getID();
                    }
                }
            } else if (filters.getProperty().equalsIgnoreCase("types")) {
                for (normelix.tv2u.com.karaoke2u.models.live_tab.List lists : filters.getList()) {
                    if (lists.getIsSelected().equalsIgnoreCase("1")) {
                        if (types.length() == 0)
                            types = lists.getID();
                        else
                            types = types + "," + lists.getID();
                    }
                }
            }
        }
        // isFiltersSelected lets the guide response rebuild the player and makes the channel
        // response restart the highlight at the first channel.
        isFiltersSelected = true;
        pageNumber = 1;
        itemsList.clear();
        liveList.clear();
        categoriesList.clear();
        shared.edit().putBoolean(Utility.LOAD_MORE, false).apply();
        sendApiCall(pageNumber, false);
        getAvailableChannel();
        getAllFavouriteIds();
    }

    /**
     * Only the first program passed in is shown; later calls are ignored until onCreateView resets
     * isProgramSelected.
     */
    @Override
    public void setProgram(String programName, String logo, String catchup, Programs program, int sectionPosition, int itemPosition) {
        if (!isProgramSelected) {
            isProgramSelected = true;
            setProgramValue(programName, logo, catchup, program, sectionPosition, itemPosition);
        }
    }

    /**
     * For a channel without a program the panel shows the channel name, the translated
     * program-unavailable text and the logo in both image views, once until onCreateView resets
     * the flag.
     */
    @Override
    public void setChannel(String channelName, String logo) {
        if (!isChannelHasProgram) {
            isChannelHasProgram = true;
            programDescrpitionTv.setVisibility(View.GONE);
            LiveRl.setVisibility(View.GONE);
            programRecordIv.setVisibility(View.GONE);
            programBellIv.setVisibility(View.GONE);
            programTimeTv.setText(appConfiguration.getData().getTranslations().getProgram_unavailable_text());
            descriptionTitleTv.setText(channelName);
            Picasso.with(getActivity()).load(logo).into(channelIv);
            Picasso.with(getActivity()).load(logo).placeholder(R.drawable.icon_banner_waiting).error(R.drawable.icon_banner_error).into(programIv);
        }
    }

    /**
     * Fills the inline program panel. The start time string is parsed as a long and formatted as
     * hh:mm a. A current program shows the live row, and the record button only when catchup is
     * "1"; a future one shows the bell, the record button unless catchup is "0", and both icons
     * follow its alert and scheduled state; a past one shows the play icon when catchup is "1", or
     * "2" with a recording.
     */
    private void setProgramValue(String programName, String logo, String catchup, Programs program, int sectionPosition, int itemPosition) {
        programDescrpitionTv.setVisibility(View.VISIBLE);
        LiveRl.setVisibility(View.GONE);
        programRecordIv.setVisibility(View.GONE);
        programBellIv.setVisibility(View.GONE);
        tabletKetchUpProgram = program;
        descriptionTitleTv.setText(program.getTitle());
        programTimeTv.setText(Utility.getDate(Long.parseLong(program.getStartTime()), "hh:mm a"));
        programDescrpitionTv.setText(program.getDescription());
        Picasso.with(getActivity()).load(logo).into(channelIv);
        Picasso.with(getActivity()).load(program.getImageURL()).placeholder(R.drawable.icon_banner_waiting).error(R.drawable.icon_banner_error).into(programIv);
        if (program.isCurrent()) {
            if (catchup.equalsIgnoreCase("1")) {
                LiveRl.setVisibility(View.VISIBLE);
                programRecordIv.setVisibility(View.VISIBLE);
                programBellIv.setVisibility(View.GONE);
            } else {
                LiveRl.setVisibility(View.VISIBLE);
                programRecordIv.setVisibility(View.GONE);
                programBellIv.setVisibility(View.GONE);
            }
        } else if (program.isFuture()) {
            if (catchup.equalsIgnoreCase("0")) {
                LiveRl.setVisibility(View.GONE);
                programRecordIv.setVisibility(View.GONE);
                programBellIv.setVisibility(View.VISIBLE);
            } else {
                LiveRl.setVisibility(View.GONE);
                programRecordIv.setVisibility(View.VISIBLE);
                programBellIv.setVisibility(View.VISIBLE);
            }

            if (program.getIsAlert())
                programBellIv.setImageResource(R.drawable.bell_click);
            else
                programBellIv.setImageResource(R.drawable.bell);

            if (program.getIsScheduled())
                programRecordIv.setImageResource(R.drawable.record_click);
            else
                programRecordIv.setImageResource(R.mipmap.record);
        } else {
            if (catchup.equalsIgnoreCase("1")) {
                livePlayIv.setVisibility(View.VISIBLE);
            } else if (catchup.equalsIgnoreCase("2") && program.getIsRecorded()) {
                livePlayIv.setVisibility(View.VISIBLE);
            }
            LiveRl.setVisibility(View.GONE);
            programRecordIv.setVisibility(View.GONE);
            programBellIv.setVisibility(View.GONE);
        }
        // Progress comes from Utility.getProgressValue over the program's start and end times and
        // the bar's maximum, taken as an absolute value. Removing before posting keeps a single
        // update chain running every 60 seconds.
        if (LiveRl.getVisibility() == View.VISIBLE) {
            int progress = 0;
            if (ketuhUpHandler == null)
                ketuhUpHandler = new Handler();
            double startTime = Double.parseDouble(program.getStartTime());
            double endTime = Double.parseDouble(program.getEndTime());
            progress = Utility.getProgressValue(startTime, endTime, liveProgramPb.getMax());
            progress = Math.abs(progress);
            liveProgramPb.setProgress(progress);
            ketuhUpHandler.removeCallbacks(UpdateLiveProgressBar);
            ketuhUpHandler.postDelayed(UpdateLiveProgressBar, 60000);
        }
        // The click listeners keep sectionPosition and itemPosition, which index itemsList and
        // that row's programs when the server's answer is written back.
        programRecordIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addProgramRecording(true, programRecordIv, program.getProgramID(), sectionPosition, itemPosition);
            }
        });

        programBellIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendChannelAlert(true, programBellIv, program.getProgramID(), sectionPosition, itemPosition);
            }
        });
    }

    /**
     * Recomputes the live progress once a minute: on tablets for the inline bar from
     * tabletKetchUpProgram, otherwise for the dialog bar from ketchUpProgram. A computed value of
     * 0 is shown as 100. It posts itself again only while the program and its bar exist, so a
     * missing one ends the chain.
     */
    Runnable UpdateLiveProgressBar = new Runnable() {
        @Override
        public void run() {
            if (isTablet) {
                if (tabletKetchUpProgram != null) {
                    double startTime = Double.parseDouble(tabletKetchUpProgram.getStartTime());
                    double endTime = Double.parseDouble(tabletKetchUpProgram.getEndTime());
                    if (liveProgramPb != null) {
                        int progress = Utility.getProgressValue(startTime, endTime, liveProgramPb.getMax());
                        progress = Math.abs(progress);
                        if (progress == 0)
                            progress = 100;
                        liveProgramPb.setProgress(progress);
                        ketuhUpHandler.postDelayed(UpdateLiveProgressBar, 60000);
                    }
                }
            } else {
                if (ketchUpProgram != null) {
                    double startTime = Double.parseDouble(ketchUpProgram.getStartTime());
                    double endTime = Double.parseDouble(ketchUpProgram.getEndTime());
                    if (progressBarLive != null) {
                        int progress = Utility.getProgressValue(startTime, endTime, progressBarLive.getMax());
                        progress = Math.abs(progress);
                        if (progress == 0)
                            progress = 100;
                        progressBarLive.setProgress(progress);
                        ketuhUpHandler.postDelayed(UpdateLiveProgressBar, 60000);
                    }
                }
            }
        }
    };

    /**
     * Builds the player on first use and prepares it with the current stream. A new player gets
     * adaptive track selection, the default load control and the shared meter, reports its events
     * to this fragment and is attached to the view; playback starts unless isPlayerHide is set.
     * Every call, new player or not, then builds a media source from filePlayerPath and prepares
     * it, which is how channel changes and backup retries take effect.
     */
    private void initializePlayer() {
        if (simpleExoPlayerView != null) {
            // Clears the error animation left by an earlier failure before the stream is loaded
            // again.
            simpleExoPlayerView.clearNrGif();
        }
        if (player == null) {
            AdaptiveTrackSelection.Factory videoTrackSelectionFactory =
                    new AdaptiveTrackSelection.Factory();
            trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);
            player = new SimpleExoPlayer.Builder(getActivity()).setTrackSelector(trackSelector)
                    .setLoadControl(new DefaultLoadControl()).setBandwidthMeter(BANDWIDTH_METER).build();
            player.addListener(this);
            simpleExoPlayerView.setPlayer(player);
            if (isTimelineStatic) {
                if (playerPosition == C.TIME_UNSET) {
                    player.seekToDefaultPosition(playerWindow);
                } else {
                    player.seekTo(playerWindow, playerPosition);
                }
            }
            if (!isPlayerHide)
                playChannel();
        }
        String uri = filePlayerPath;
        Uri[] uris;

        List<String> list = new ArrayList<>();
        list.add(uri);
        uris = new Uri[list.size()];
        uris[0] = Uri.parse(list.get(0));
        MediaSource[] mediaSources = new MediaSource[uris.length];
        for (int i = 0; i < list.size(); i++) {
            // The extension is the text after the last dot of the URI's path, which leaves out any
            // query string: "/live/ch1.m3u8?x=1" gives "m3u8". A path without a dot is passed
            // whole, since split then returns a single element.
            uri = uris[i].getPath();
            String[] fileNameDevider = uri.split("\\.");
            mediaSources[i] = new PlayerUtils(getActivity().getApplication()).getMediaSource(uris[i], fileNameDevider[fileNameDevider.length - 1]);
        }
        // With one source it is used directly; a concatenating source only applies to several.
        MediaSource mediaSource = mediaSources.length == 1 ? mediaSources[0] : new ConcatenatingMediaSource(mediaSources);
        int size = 0;
        if (itemsList != null) {
            size = itemsList.size();
            int current = itemIndex;
        }
        // prepare's reset flags are the inverse of isTimelineStatic, so with a non-static timeline
        // both the position and the state are reset.
        player.prepare(mediaSource, !isTimelineStatic, !isTimelineStatic);
        Log.e("showLive", "initializePlayer is End to call");
    }

    /**
     * Passing null instead of the meter builds a factory that does not report transfers to it.
     */
    private DataSource.Factory buildDataSourceFactory(boolean useBandwidthMeter) {
        return Utility.buildDataSourceFactory(useBandwidthMeter ? BANDWIDTH_METER : null);
    }

    @Override
    public void onLayoutClicked() {
    }

    @Override
    public void onVisibilityChange(int visibility) {

    }

    @Override
    public void onLoadingChanged(boolean isLoading) {

    }

    /**
     * Reaching the ready state while set to play resets the backup retry count, hides the error
     * animation, enables the cast button and, with a Cast session, shows the cast controls as
     * playing. Any other combination of state and play flag sets the view's hide-control value to
     * false.
     */
    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        if (playbackState == ExoPlayer.STATE_READY && playWhenReady) {
            playerIntCount = 0;
            simpleExoPlayerView.showNrChannelGif(false);
            simpleExoPlayerView.enableCastingButton(true);
            if (isCasting()) {
                playPauseWhenCasting(false);
            }
        } else {
            simpleExoPlayerView.setHideControlValue(false);
        }
        // When the stream ends, it rewinds to 0, waits there and closes the session as "end".
        // isEnded makes the next play press open a new session instead of resuming.
        if (playbackState == ExoPlayer.STATE_ENDED && !isEnded) {
            // Setting isEnded first keeps the end report to one per play-through, since the seek
            // and pause below cause further state changes; the flag stays set until onPlayPressed
            // clears it.
            isEnded = true;
            player.seekTo(0);
            player.setPlayWhenReady(false);
            cancelSessionCounter();
            sendPlayerSessionEnd("end", String.valueOf(liveChannelPlayingSeconds), "0");
        }
    }

    /**
     * Offline errors are ignored, with no retry and no message. Otherwise the backup stream is
     * tried while fewer than three retries have been made: counts 0, 1 and 2 pass, so three
     * attempts happen before the error view. Each retry replaces filePlayerPath, so later rebuilds
     * also use the backup. After that the controller is hidden a second later, the Cast session is
     * ended with casting stopped, the cast button disabled and the translated stream error shown.
     */
    @Override
    public void onPlayerError(ExoPlaybackException error) {
        ConnectionDetector connection = new ConnectionDetector(getActivity());
        if (!connection.isConnectingToInternet()) {
            return;
        }

        // Retry on the backup stream a few times before showing the error
        if (backupStreamUrl != null && !backupStreamUrl.isEmpty() && playerIntCount < 3) {
            filePlayerPath = backupStreamUrl;
            initializePlayer();
            playerIntCount += 1;

        } else {
            try {
                if (null != player) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            simpleExoPlayerView.setHideControlValue(true);
                            simpleExoPlayerView.hideController();
                        }
                    }, 1000);

                }
                // Any exception from the Cast calls is ignored so the error view below is still
                // shown.
                try {
                    CastContext castContext = CastContext.getSharedInstance(getActivity());
                    SessionManager sessionManager = castContext.getSessionManager();
                    sessionManager.endCurrentSession(true);
                } catch (Exception ex) {
                }
                simpleExoPlayerView.enableCastingButton(false);
                simpleExoPlayerView.showNrChannelGif(true);
                simpleExoPlayerView.setNrChannelMessage(appConfiguration.getData().getTranslations().getStream_error_text());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {

    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

    }

    @Override
    public void onSectionClick(int position) {

    }

    @Override
    public void onToggleScreenOrientationPress() {

    }


    /**
     * Called by the pager as this page becomes visible or hidden. Under a LiveFragment it names
     * the tab "programs" and, when visible, selects that left menu. Under a TabFragment a visible
     * page stops the radio, shows the filters and the left menu, then, when added, either pauses
     * and returns early when offline, skipping everything below, or plays.
     */
    @Override
    public void setUserVisibleHint(final boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getParentFragment() != null) {

            if (getParentFragment() instanceof LiveFragment) {
                ((LiveFragment) getParentFragment()).setTabName("programs");
                if (isVisibleToUser)
                    ((LiveFragment) getParentFragment()).setLeftMenu("programs");
            } else {
                if (isVisibleToUser) {
                    stopRadio();
                    ((TabFragment) getParentFragment()).setFilterVisibility(true, "programs");
                    ((TabFragment) getParentFragment()).setLeftMenu("programs");
                    if (isAdded()) {
                        if (!connectionDetector.isConnectingToInternet()) {
                            pauseChannel();
                            return;
                        }
                        playChannel();
                    }
                }
            }
        }

        // A visible page returns to the normal size, tells a LiveFragment parent to play its
        // preview, and 100 ms later resumes the player unless the user paused, no player exists,
        // the first start is pending or a Cast session holds playback.
        if (isVisibleToUser) {
            epgUpdated = false;
            setScreenDefaultSize();
            if (getParentFragment() != null) {
                Log.e("showLive", "setUserVisibleHint is called of onAirFragment");
                isCurrentFragmentOnTop = true;
                if (getParentFragment() instanceof LiveFragment)
                    ((LiveFragment) getParentFragment()).isPlayPreview(true);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!isPause && player != null && !isThereFirstTime && isVisibleToUser && !isCasting()) {
                            playChannel();
                            resumeSessionCounter();
                            sendPlayerSessionEnd("resume", String.valueOf(liveChannelPlayingSeconds), "1");
                        }
                    }
                }, 100);
                // With a Cast session the stored index, defaulting to selectChannel, becomes
                // current, is loaded onto the receiver, highlighted and reselected in mini player
                // size; otherwise the local surface is shown again.
                if (isCasting()) {
                    int currentIndex = shared.getInt("KEY_CURRENT_CAST_CURRENT", selectChannel);
                    itemIndex = currentIndex;
                    selectChannel = currentIndex;
                    castCurrentChannel();
                    updateLiveChannelsSelection(itemIndex);
                    disableLocalPlayer();
                    onCastStarted();
                    onChannelSelection();
                    setMiniPlayer();
                } else {
                    enableLocalPlayer();
                }
                // The first visible call with a stream clears isThereFirstTime and schedules the
                // player start a second later, replacing any start already pending.
                if (filePlayerPath != null && filePlayerPath.length() > 0 && isThereFirstTime) {
                    isThereFirstTime = false;
                    Log.e("showLive", "initializePlayer is going to call");
                    handler.removeCallbacks(SingalChannelEpgIntializePlayerRunnable);
                    handler.postDelayed(SingalChannelEpgIntializePlayerRunnable, 1000);
                    if (shared.getBoolean(Utility.UPDATE_EPG_DATA, false)) {
                        if (itemsList != null && itemsList.size() > 0 && itemsList.size() > itemIndex) {
                            shared.edit().putBoolean(Utility.UPDATE_EPG_DATA, false).apply();
                            pageNumber = shared.getInt(Utility.LOAD_MORE_INDEX, 1);
                            for (int i = 0; i < itemsList.size(); i++) {
                                itemsList.get(i).setPlaying(false);
                            }
                            itemsList.get(itemIndex).setPlaying(true);
                            final EPGDataImpl epgData = new EPGDataImpl(itemsList, categoriesList);
                        }
                    } else {
                        if (itemsList != null && itemsList.size() > 0 && itemsList.size() > itemIndex) {
                            for (int i = 0; i < itemsList.size(); i++) {
                                itemsList.get(i).setPlaying(false);
                            }
                            itemsList.get(itemIndex).setPlaying(true);
                        }
                    }
                }
                // Channels and favourites are fetched when liveList is missing, or empty once the
                // first start has been scheduled.
                if (liveList == null || (liveList.size() == 0 && !isThereFirstTime)) {
                    getAvailableChannel();
                    getAllFavouriteIds();
                }
            }
        } else {
            // A hidden page stops being on top, stops a LiveFragment parent's preview, cancels a
            // pending start, pauses with a pause report and posts a pending home refresh.
            if (getParentFragment() != null) {
                isCurrentFragmentOnTop = false;
                if (getParentFragment() instanceof LiveFragment)
                    ((LiveFragment) getParentFragment()).isPlayPreview(false);
                if (handler != null)
                    handler.removeCallbacks(SingalChannelEpgIntializePlayerRunnable);
                if (player != null) {
                    pauseSessionCounter();
                    pauseChannel();
                    sendPlayerSessionEnd("pause", String.valueOf(liveChannelPlayingSeconds), "0");
                }
                if (homeToRefresh) {
                    refreshHome();
                }
            }
        }

    }

    /**
     * Returns the player to the short embedded size with the parent's pager swiping and navigation
     * restored.
     */
    private void setMiniPlayer() {
        setScreenDefaultSize();
        if (getParentFragment() instanceof LiveFragment)
            ((LiveFragment) getParentFragment()).setViewPagerStartScrolling();
        else
            ((TabFragment) getParentFragment()).setViewPagerStartScrolling();
        if (getParentFragment() instanceof LiveFragment)
            ((LiveFragment) getParentFragment()).unHideNavigation();
        else
            ((TabFragment) getParentFragment()).unHideNavigation();

        playerRl.getLayoutParams().height = (int) getResources().getDimension(R.dimen.short_player_height);
    }




    /**
     * Acts only when the isPlayingRadio preference is set and a media controller with transport
     * controls exists. It pauses that playback, clears the stored item id and flag, sends the
     * local pulse-animator broadcast and reports a cancel for the elapsed time since
     * StartRadioTimer in whole seconds; a start 90,500 ms earlier reports "90".
     * removeNotificationWidget is called when the radio service instance exists.
     */
    private void stopRadio() {
        MediaControllerCompat mediaControllerCompat = Utility.getMediaControllerCompat();
        if (mediaControllerCompat != null) {
            MediaControllerCompat.TransportControls controls = mediaControllerCompat.getTransportControls();
            if (controls != null) {
                if (shared.getBoolean("isPlayingRadio", false)) {
                    controls.pause();
                    shared.edit().putString("ItemID", "").apply();
                    shared.edit().putBoolean("isPlayingRadio", false).apply();
                    Intent intent = new Intent("pulse-animator");
                    LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
                    long values = System.currentTimeMillis() - shared.getLong("StartRadioTimer", 0);
                    Utility.sendPlayerSessionEnd(getActivity(), "cancel", String.valueOf(values / 1000), "0", shared);
                    if (RadioPlayerService.radioPlayerService != null)
                        RadioPlayerService.radioPlayerService.removeNotificationWidget();
                }
            }
        }
    }

    /**
     * The first call only arms forwarding; later ones pass the name to the parent, cast to
     * TabFragment, while isFragmentVisible is true.
     */
    public void setLeftMenu(String tabName) {
        tabLeftMenuSelected = tabName;
        if (getParentFragment() != null) {
            if (updateLeftMenu && isFragmentVisible)
                ((TabFragment) getParentFragment()).setLeftMenu(tabLeftMenuSelected);
            else
                updateLeftMenu = true;
        }
    }

    /**
     * No callback is set, so nothing in this class reacts to the dialog.
     */
    public void showNoInternetDialog() {
        CustomNoInternetDialog dialog = new CustomNoInternetDialog(getActivity());
        dialog.setCallBack(null);
        dialog.show();
    }

    /**
     * Shows a program's details in a centred dialog that a touch outside does not dismiss. The
     * program goes into ketchUpProgram and the dialog's bar into progressBarLive, so the minute
     * updates on phones move this dialog's bar. Buttons follow the inline panel's rules: live row
     * for a current program, bell and record for a future one, and play for a past one with
     * catch-up "1" or a recording under "2".
     */
    public void showKetchUpDialog(String catchup, String channelName, String channelImage, int sectionPositon, int itemPosition, Programs program) {
        final Dialog dialog = new Dialog(getActivity());
        LinearLayout mainLl;
        mainLl = (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout.dialog_epg_status, null);
        dialog.setContentView(mainLl);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setDimAmount(0.8f);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));
        dialog.getWindow().setLayout(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setGravity(Gravity.CENTER);

        ketchUpProgram = program;
        ImageView cancelIv = (ImageView) mainLl.findViewById(R.id.cancel_iv);
        RoundedImageView keyImageIv = (RoundedImageView) mainLl.findViewById(R.id.image_program_rl);
        RelativeLayout liveRl = (RelativeLayout) mainLl.findViewById(R.id.rl_live);
        progressBarLive = (ProgressBar) mainLl.findViewById(R.id.live_program_pb);
        ImageView keyRecordIv = (ImageView) mainLl.findViewById(R.id.record_iv);
        ImageView keyBellIv = (ImageView) mainLl.findViewById(R.id.bell_iv);
        ImageView keyPlayIv = (ImageView) mainLl.findViewById(R.id.play_iv);
        ImageView keyChannelIv = (ImageView) mainLl.findViewById(R.id.channel_iv);
        TextView keyDescriptionTitleTv = (TextView) mainLl.findViewById(R.id.title_tv);
        TextView keyCastTv = (TextView) mainLl.findViewById(R.id.cast_title);
        TextView keyPlayTimeTitleTv = (TextView) mainLl.findViewById(R.id.play_time_title);
        TextView keyChannelTv = (TextView) mainLl.findViewById(R.id.channel_title);
        TextView keyTimeTypeTv = (TextView) mainLl.findViewById(R.id.time_type_tv);
        TextView keyCastValueTv = (TextView) mainLl.findViewById(R.id.cast_value);
        TextView keyPlayValueTv = (TextView) mainLl.findViewById(R.id.play_time_value);
        TextView keyDescrpitionsTv = (TextView) mainLl.findViewById(R.id.description);
        TextView keyChannelValueTv = (TextView) mainLl.findViewById(R.id.channel_value);

        keyDescriptionTitleTv.setText(program.getTitle());
        keyCastValueTv.setText(program.getActors());
        keyDescrpitionsTv.setText(program.getDescription());
        keyCastTv.setText(appConfiguration.getData().getTranslations().getCast_crew_heading());
        keyPlayTimeTitleTv.setText(appConfiguration.getData().getTranslations().getPlay_time());
        keyChannelTv.setText(appConfiguration.getData().getTranslations().getChannel_text());
        keyPlayIv.setVisibility(View.GONE);
        if(channelName!=null){
            keyChannelValueTv.setText(channelName);
        }
        String startTime = Utility.getDate(Long.parseLong(program.getStartTime()), "HH:mm");
        String endTime = Utility.getDate(Long.parseLong(program.getEndTime()), "HH:mm");
        keyPlayValueTv.setText(startTime + " - " + endTime);
        // At most the first three categories are shown
        String[] categories = program.getCategories() != null ? program.getCategories().split(",") : new String[0];
        // For "Drama, Comedy,Action,News" the parts are trimmed and joined as "Drama, Comedy,
        // Action": the third part, or the last if it comes first, is added without a trailing
        // separator.
        String categoryString = "";
        for (int i = 0; i < categories.length; i++) {
            String s = categories[i].trim() + ", ";
            if (i == categories.length - 1 || i == 2)
                s = categories[i].trim();
            categoryString += s;
            if (i == 2)
                break;
        }

        if (program.getCategories() != null && program.getCategories().length() > 0)
            keyTimeTypeTv.setText(startTime + " | " + Utility.getDate(Long.parseLong(program.getStartTime()), "yyyy-MM-dd") + " | " + categoryString);
        else
            keyTimeTypeTv.setText(startTime + " | " + Utility.getDate(Long.parseLong(program.getStartTime()), "yyyy-MM-dd") + " | " + categoryString);
        Picasso.with(getActivity()).load(program.getImageURL()).placeholder(R.drawable.icon_banner_waiting).error(R.drawable.icon_banner_error).into(keyImageIv);
        if (channelImage != null) {
            Picasso.with(getActivity()).load(channelImage).into(keyChannelIv);
        }

        if (program.isCurrent()) {
            if (catchup.equalsIgnoreCase("1")) {
                liveRl.setVisibility(View.VISIBLE);
                keyRecordIv.setVisibility(View.VISIBLE);
                keyBellIv.setVisibility(View.GONE);
            } else {
                liveRl.setVisibility(View.VISIBLE);
                keyRecordIv.setVisibility(View.GONE);
                keyBellIv.setVisibility(View.GONE);
            }
        } else if (program.isFuture()) {
            if (catchup.equalsIgnoreCase("0")) {
                liveRl.setVisibility(View.GONE);
                keyRecordIv.setVisibility(View.GONE);
                keyBellIv.setVisibility(View.VISIBLE);
            } else {
                liveRl.setVisibility(View.GONE);
                keyRecordIv.setVisibility(View.VISIBLE);
                keyBellIv.setVisibility(View.VISIBLE);
            }

            if (program.getIsAlert())
                keyBellIv.setImageResource(R.drawable.bell_click);
            else
                keyBellIv.setImageResource(R.drawable.bell);

            if (program.getIsScheduled())
                keyRecordIv.setImageResource(R.drawable.record_click);
            else
                keyRecordIv.setImageResource(R.mipmap.record);
        } else {
            if (catchup.equalsIgnoreCase("1")) {
                keyPlayIv.setVisibility(View.VISIBLE);
            } else if (catchup.equalsIgnoreCase("2") && program.getIsRecorded()) {
                keyPlayIv.setVisibility(View.VISIBLE);
            }
            liveRl.setVisibility(View.GONE);
            keyRecordIv.setVisibility(View.GONE);
            keyBellIv.setVisibility(View.GONE);
        }
        // The first progress value is set at once and the minute updates started, replacing any
        // chain from the inline panel.
        if (liveRl.getVisibility() == View.VISIBLE) {
            int progress = 0;
            if (ketuhUpHandler == null)
                ketuhUpHandler = new Handler();
            double startTimeEpoch = Double.parseDouble(program.getStartTime());
            double endTimeEpoch = Double.parseDouble(program.getEndTime());
            progress = Utility.getProgressValue(startTimeEpoch, endTimeEpoch, progressBarLive.getMax());
            progress = Math.abs(progress);
            progressBarLive.setProgress(progress);
            ketuhUpHandler.removeCallbacks(UpdateLiveProgressBar);
            ketuhUpHandler.postDelayed(UpdateLiveProgressBar, 60000);
        }

        dialog.show();

        // Play opens the landscape player only when the program has a stream, passing the stream,
        // title and program id, a start position of 0 and fixed type and property values.
        keyPlayIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                if (program.getStream() != null) {
                    bundle.putString("com.ivanx.file.player.path.extra", program.getStream());
                    bundle.putString("com.ivanx.file.name.extra", program.getTitle());
                    bundle.putString("com.ivanx.play.item.id.extra", program.getProgramID());
                    bundle.putString("com.ivanx.play.type.extra", "program");
                    bundle.putInt("com.ivanx.last.play.extra", 0);
                    bundle.putString("com.ivanx.play.property.extra", "movie");
                    Utility.startActivity(getActivity(), PlayerLandscapeActivity.class, false, bundle);
                }
            }
        });

        keyRecordIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addProgramRecording(true, keyRecordIv, program.getProgramID(), sectionPositon, itemPosition);
            }
        });

        keyBellIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendChannelAlert(true, keyBellIv, program.getProgramID(), sectionPositon, itemPosition);
            }
        });

        // Stopping the minute updates before dismissing keeps them from touching the closed
        // dialog's bar.
        cancelIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ketuhUpHandler != null)
                    ketuhUpHandler.removeCallbacks(UpdateLiveProgressBar);
                dialog.dismiss();
            }
        });
    }

    /**
     * Toggles the reminder for a program on the server; offline it returns without a message. On
     * SUCCESS the bell icon and the alert flag of
     * itemsList[sectionPositon].getPrograms()[itemPosition] follow the server's answer, and the
     * whole list is handed to EpgSingleton.setEpg. A failed call shows the translated
     * no-connectivity toast, which casts the host activity to HomeActivity.
     */
    private void sendChannelAlert(final boolean showLoader, final ImageView bellIv, String programId, final int sectionPositon, final int itemPosition) {
        ConnectionDetector connection = new ConnectionDetector(getActivity());
        if (!connection.isConnectingToInternet()) {
            return;
        }
        channelAlertModelCall = RestClient.getInstance(getActivity()).getApiService()
                .setChannelAlert(
                        Utility.getClientId(getActivity()),
                        Utility.getApiKey(getActivity()),
                        String.valueOf(Utility.getLoginSessionId(getActivity())),
                        programId);
        channelAlertModelCall.enqueue(new Callback<ChannelAlertRecordingModel>() {
            @Override
            public void onResponse(Call<ChannelAlertRecordingModel> call, Response<ChannelAlertRecordingModel> response) {
                if (response.isSuccessful()) {
                    channelAlertModel = response.body();
                    if (channelAlertModel.getStatus().equalsIgnoreCase("SUCCESS")) {
                        if (channelAlertModel.getData().isAlert()) {
                            bellIv.setImageResource(R.drawable.bell_click);
                            itemsList.get(sectionPositon).getPrograms().get(itemPosition).setIsAlert(true);
                        } else {
                            bellIv.setImageResource(R.drawable.bell);
                            itemsList.get(sectionPositon).getPrograms().get(itemPosition).setIsAlert(false);
                        }
                        EpgSingleton.getInstance().setEpg(itemsList);
                    }
                }
            }

            @Override
            public void onFailure(Call<ChannelAlertRecordingModel> call, Throwable t) {
                Toast.makeText(getActivity(), ((HomeActivity) getActivity()).appConfiguration.getData().getTranslations().getPopup_noconnectivity(), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Toggles a program's recording on the server; offline it shows the no-connectivity toast and
     * returns. The response passes through Utility.isFailure, whose onFailure branch repeats the
     * request with the same arguments. On SUCCESS the record icon and the program's scheduled flag
     * follow isIsAdded, and the list is handed to EpgSingleton.setEpg.
     */
    private void addProgramRecording(final boolean showLoader, final ImageView recordIv, String programId, final int sectionPositon, final int itemPosition) {
        ConnectionDetector connection = new ConnectionDetector(getActivity());
        if (!connection.isConnectingToInternet()) {
            Toast.makeText(getActivity(), ((HomeActivity) getActivity()).appConfiguration.getData().getTranslations().getPopup_noconnectivity(), Toast.LENGTH_LONG).show();
            return;
        }
        channelAlertModelCall = RestClient.getInstance(getActivity()).getApiService().addProgramRecording(
                Utility.getClientId(getActivity()),
                Utility.getApiKey(getActivity()),
                String.valueOf(Utility.getLoginSessionId(getActivity())),
                programId);
        channelAlertModelCall.enqueue(new Callback<ChannelAlertRecordingModel>() {
            @Override
            public void onResponse(Call<ChannelAlertRecordingModel> call, final Response<ChannelAlertRecordingModel> response) {
                Utility.isFailure(getActivity(), response.code(), new DynamicAPIHandler() {
                    @Override
                    public void onFailure() {
                        addProgramRecording(showLoader, recordIv, programId, sectionPositon, itemPosition);
                    }

                    @Override
                    public void goDefault() {
                        if (response.isSuccessful()) {
                            channelAlertModel = response.body();
                            if (channelAlertModel.getStatus().equalsIgnoreCase("SUCCESS")) {
                                if (channelAlertModel.getData().isIsAdded()) {
                                    recordIv.setImageResource(R.drawable.record_click);
                                    itemsList.get(sectionPositon).getPrograms().get(itemPosition).setIsScheduled(true);
                                } else {
                                    recordIv.setImageResource(R.mipmap.record);
                                    itemsList.get(sectionPositon).getPrograms().get(itemPosition).setIsScheduled(false);
                                }
                                EpgSingleton.getInstance().setEpg(itemsList);
                            }
                        }
                    }
                });
            }

            @Override
            public void onFailure(Call<ChannelAlertRecordingModel> call, Throwable t) {
                Toast.makeText(getActivity(), ((HomeActivity) getActivity()).appConfiguration.getData().getTranslations().getPopup_noconnectivity(), Toast.LENGTH_LONG).show();
            }
        });
    }


    /**
     * Shows the guide's loading bar, moves to the next page and clears the LOAD_MORE preference
     * before requesting it; the guide response appends that page to itemsList.
     */
    @Override
    public void shouldLoadMore() {
        progressBarEpg.setVisibility(View.VISIBLE);
        pageNumber++;
        shared.edit().putBoolean(Utility.LOAD_MORE, false).apply();
        sendApiCall(pageNumber, false);
    }

    /**
     * Otto delivers tab refresh events here because onCreate registered this fragment. State 0 is
     * ignored; any other state drops the stored guide response and channel call, restarts paging
     * at 1, empties the lists and requests the guide, channels and favourites again.
     * isTabRefreshed makes the channel response restart the highlight at the first channel.
     */
    @Subscribe
    public void onTabRefreshEvent(TabsDataRefreshEvent event) {
        int state = event.getState();
        if (state == 0) {
            return;
        }
        model=null;
        callAvailableChannelsModel=null;
        isTabRefreshed = true;
        pageNumber = 1 ;
        itemsList.clear();
        liveList.clear();
        categoriesList.clear();
        shared.edit().putBoolean(Utility.LOAD_MORE, false).apply();
        sendApiCall(pageNumber, false);
        getAvailableChannel();
        getAllFavouriteIds();
    }

    /**
     * Switches the controls to full-screen mode: the expand and hide buttons are hidden, next and
     * previous, channels and cast buttons shown, catch-up, gallery and settings hidden. A visible
     * guide loader is hidden and remembered in isShowingLoadingWhenFull so it can come back.
     */
    private void setFullScreen() {
        fullIv.setVisibility(View.GONE);
        epgHideIv.setVisibility(View.GONE);
        simpleExoPlayerView.hideController();
        if (liveList != null && liveList.size() > 0 && liveList.size() > itemIndex)
            setPlayerLabel(liveList.get(itemIndex));
        else if (itemsList != null && itemsList.size() > 0 && itemsList.size() > itemIndex)
            setPlayerLabel(itemsList.get(itemIndex));
        simpleExoPlayerView.isHideAllControls(true, false);
        simpleExoPlayerView.isHideBottomLayout(true);
        simpleExoPlayerView.isShowNextPrevious(true);
        simpleExoPlayerView.hideCatchUpButton();
        simpleExoPlayerView.hideGalleryButton();
        simpleExoPlayerView.hideSettingButton();
        simpleExoPlayerView.showChannelsButton();
        simpleExoPlayerView.showController();
        simpleExoPlayerView.showHideChromeCastButton(true);
        isPlayingFullScreen = true;
        if (progressBarEpg != null) {
            if (progressBarEpg.isShown()) {
                progressBarEpg.setVisibility(View.GONE);
                isShowingLoadingWhenFull = true;
            }
        }
    }

    /**
     * Switches back to the embedded controls and clears the static full-screen flag; a guide
     * loader hidden by setFullScreen is shown again.
     */
    private void setScreenDefaultSize() {
        fullIv.setVisibility(View.VISIBLE);
        epgHideIv.setVisibility(View.VISIBLE);
        simpleExoPlayerView.hideController();
        simpleExoPlayerView.isHideAllControls(false, false);
        simpleExoPlayerView.isHideBottomLayout(false);
        simpleExoPlayerView.isShowNextPrevious(false);
        simpleExoPlayerView.hideCatchUpButton();
        simpleExoPlayerView.hideChannelsButton();
        simpleExoPlayerView.showController();
        simpleExoPlayerView.showHideChromeCastButton(false);
        isPlayingFullScreen = false;
        if (isShowingLoadingWhenFull) {
            if (progressBarEpg != null) {
                progressBarEpg.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onBackPress() {
        onBackButtonPress();
    }

    /**
     * Unlike onCatchUpPress this sets isPause, so the automatic resume paths keep the stream
     * stopped.
     */
    @Override
    public void onGallaryPress() {
        if (!isPause) {
            isPause = true;
            pauseSessionCounter();
            pauseChannel();
            sendPlayerSessionEnd("pause", String.valueOf(liveChannelPlayingSeconds), "0");
        }
    }

    @Override
    public void onAbrSettingsPress() {

    }

    /**
     * Pauses and reports without setting isPause, so showing the page again resumes playback.
     */
    @Override
    public void onCatchUpPress() {
        if (!isPause) {
            pauseSessionCounter();
            pauseChannel();
            sendPlayerSessionEnd("pause", String.valueOf(liveChannelPlayingSeconds), "0");
        }
    }

    @Override
    public void onSettingPress() {

    }

    /**
     * Each press flips liveChannelVisible; with channels loaded, the controls are hidden and the
     * strip matching the configured orientation is shown.
     */
    @Override
    public void onChannelPress() {
        liveChannelVisible = !liveChannelVisible;
        if (liveList != null && liveList.size() > 0) {
            simpleExoPlayerView.isHideAllControls(false, true);
            simpleExoPlayerView.hideController();

            if (myConfiguration.isHorizontal()) {
                liveRecycleview.setVisibility(View.VISIBLE);
            } else {
                liveRecyclerViewVertical.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onChatIconPress() {

    }

    /**
     * Opens the guide in place of the player only when channels and guide rows exist and no
     * single-channel fetch is pending. EPGDataImpl is built and its filterChannel called, and a
     * playing stream is paused with a pause report unless the user had paused it.
     */
    @Override
    public void onEpgPress() {
        if (liveList == null || liveList.size() <= 0) {
            return;
        }
        if (itemsList == null || itemsList.size() <= 0 || singleChannelWebService) {
            return;
        }
        EPGDataImpl epgData = new EPGDataImpl(itemsList, categoriesList);
        epgData.filterChannel();
        playerRl.setVisibility(View.GONE);
        epg_title.setVisibility(View.VISIBLE);
        if (player != null) {
            if (!isPause) {
                pauseSessionCounter();
                pauseChannel();
                sendPlayerSessionEnd("pause", String.valueOf(liveChannelPlayingSeconds), "0");
            }
        }
        epgIsVisible = true;
    }

    /**
     * The icon is flipped before the server answers, and apiAddFavourite then sets it to the
     * server's state; homeToRefresh makes leaving the page post a home refresh.
     */
    @Override
    public void onPinIconPress() {
        apiAddFavourite();
        simpleExoPlayerView.setPinnedChannel(!currentItemIsPined);
        homeToRefresh = true;
    }

    @Override
    public void onInfoPressed() {

    }

    /**
     * Hides the local player, then a second later reads the current Cast session and its remote
     * client into the shared manager. While either is still missing it calls itself again, so the
     * check repeats every second until both are present.
     */
    @Override
    public void onChromeCastPress() {
        onChromeCastStatusUpdated();

        // Keep polling until the cast session and its media client are available
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                chromeCastManager.mCastSession = chromeCastManager.mSessionManager.getCurrentCastSession();
                if (chromeCastManager.mCastSession != null) {
                    chromeCastManager.remoteMediaClient = chromeCastManager.mCastSession.getRemoteMediaClient();
                    if (chromeCastManager.remoteMediaClient == null) {
                        onChromeCastPress();
                    }
                } else {
                    onChromeCastPress();
                }
            }
        }, 1000);


    }

    /**
     * Fills the manager's remote client from the current session when it is missing, and reports
     * true only when a session manager, a current session and a remote client all exist.
     */
    public boolean isCasting() {
        if (chromeCastManager.mSessionManager != null &&
                chromeCastManager.mSessionManager.getCurrentCastSession() != null &&
                chromeCastManager.remoteMediaClient == null) {
            chromeCastManager.remoteMediaClient = chromeCastManager.mSessionManager.getCurrentCastSession().getRemoteMediaClient();
        }
        if (chromeCastManager.mSessionManager != null &&
                chromeCastManager.mSessionManager.getCurrentCastSession() != null &&
                chromeCastManager.remoteMediaClient != null) {
            return true;
        }
        return false;
    }

    /**
     * Needs a loaded channel list, a chosen stream and a connected current session; the session
     * manager itself must not be null.
     */
    public boolean isReadyToCast() {
        if (liveList != null && liveList.size() > 0) {
            return filePlayerPath != null && chromeCastManager.mSessionManager.getCurrentCastSession() != null &&
                    chromeCastManager.mSessionManager.getCurrentCastSession().isConnected();
        }
        return false;
    }

    /**
     * When ready, loads the selected channel onto the receiver with autoplay from playerPosition
     * and stores its index under KEY_CURRENT_CAST_CURRENT, which the visibility, bind and disable
     * paths read back. The label and local shutdown run whether or not the load was sent.
     */
    public void castCurrentChannel() {
        if (isReadyToCast()) {
            chromeCastManager.mSessionManager.getCurrentCastSession().getRemoteMediaClient().load(buildMediaInfo(filePlayerPath, liveList.get(selectChannel).getTitle(), liveList.get(selectChannel).getImageURL(), selectChannel), true, playerPosition)
                    .setResultCallback(mediaChannelResultResultCallback);
            shared.edit().putInt("KEY_CURRENT_CAST_CURRENT", selectChannel).apply();
        }
        onCastInitialize();
        onCastStarted();
    }

    /**
     * On a successful load the casting label is refreshed half a second later; other results leave
     * the UI unchanged.
     */
    private ResultCallback<RemoteMediaClient.MediaChannelResult> mediaChannelResultResultCallback = new ResultCallback<RemoteMediaClient.MediaChannelResult>() {
        @Override
        public void onResult(@NonNull RemoteMediaClient.MediaChannelResult mediaChannelResult) {
            Status status = mediaChannelResult.getStatus();
            int statusCode = status.getStatusCode();
            String statusMessage = CastStatusCodes.getStatusCodeString(statusCode);
            if (statusCode == CastStatusCodes.SUCCESS) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onCastInitialize();
                    }
                }, 500);


            }
        }
    };

    public void onChromeCastStatusUpdated() {
        try {
            disableLocalPlayer();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Hides the video surface while keeping its layout space, shows the cast notice, pauses local
     * playback and shows the logo of the channel at the stored cast index, defaulting to the
     * first.
     */
    public void disableLocalPlayer() {
        if (simpleExoPlayerView != null) {
            simpleExoPlayerView.getVideoSurfaceView().setVisibility(View.INVISIBLE);
            simpleExoPlayerView.cast_notifier.setVisibility(View.VISIBLE);
            if (player != null) {
                pauseChannel();
            }
            if (liveList != null && liveList.size() > 0)
                Picasso.with(getActivity()).load(liveList.get(shared.getInt("KEY_CURRENT_CAST_CURRENT", 0)).getImageURL()).into(simpleExoPlayerView.cast_background_image);
        }
    }

    /**
     * Acts only when the surface is not visible, so repeated calls do not restart playback. It
     * shows the surface again, hides the cast notice and label, and plays when the fragment is
     * visible.
     */
    public void enableLocalPlayer() {
        if (null != simpleExoPlayerView)
            if (simpleExoPlayerView.getVideoSurfaceView().getVisibility() != View.VISIBLE) {
                simpleExoPlayerView.getVideoSurfaceView().setVisibility(View.VISIBLE);
                simpleExoPlayerView.cast_notifier.setVisibility(View.INVISIBLE);
                simpleExoPlayerView.casting_label.setVisibility(View.INVISIBLE);
                Log.i("my_log", "isVisible: " + String.valueOf(isVisible()));
                if (isVisible()) {
                    playChannel();
                }

            }
    }

    /**
     * Describes a channel for the Cast receiver as a live stream with image, number, logo and a
     * title of the form number, dot, title; channel 5 titled "News" gives "5.News". The channel id
     * is sent as an int parsed from the item id, so a non-numeric id throws NumberFormatException.
     * The custom JSON carries the index, id, title, image and channel type.
     */
    public MediaInfo buildMediaInfo(String streamUrl, String title,
                                    String urlImage, int itemIndex) {

        MediaMetadata movieMetadata =
                new MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE);
        movieMetadata
                .addImage(new WebImage(Uri.parse(urlImage)));
        movieMetadata.putString("channel_no", String.valueOf(liveList.get(itemIndex).getChannelNo()));
        movieMetadata.putString("channel_logo", urlImage);
        movieMetadata.putString("channel_title", liveList.get(itemIndex).getChannelNo() + "." + title);
        movieMetadata.putInt("channel_id", Integer.parseInt(liveList.get(itemIndex).getItemID()));

        String contentTypes = ContentTypes.DCF.getMediaSourceParamsContentType();
        JSONObject json = new JSONObject();
        try {
            json.put("KEY_CURRENT_CAST_CURRENT", itemIndex);
            json.put("channel_id", liveList.get(itemIndex).getItemID());
            json.put("title", liveList.get(itemIndex).getTitle());
            json.put("image", liveList.get(itemIndex).getImageURL());
            json.put("genre", liveList.get(itemIndex).getChannelType());
            castCustomData.add(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new MediaInfo.Builder(streamUrl)
                .setStreamType(MediaInfo.STREAM_TYPE_LIVE)
                .setCustomData(json)
                .setContentType(contentTypes)
                .setMetadata(movieMetadata).build();
    }


    /**
     * With a Cast session, resumes the receiver when paused and shows the cast controls as
     * playing. isPause is cleared; after an ended stream a new session opens, otherwise the
     * counter resumes and a resume with status "1" is reported.
     */
    @Override
    public void onPlayPressed() {
        if (isCasting()) {
            if (null != chromeCastManager.mCastSession.getRemoteMediaClient() &&
                    chromeCastManager.mCastSession.getRemoteMediaClient().isPaused()) {
                chromeCastManager.mCastSession.getRemoteMediaClient().play();
            }
            playPauseWhenCasting(false);
        }
        isPause = false;
        if (!isEnded) {
            resumeSessionCounter();
            sendPlayerSessionEnd("resume", String.valueOf(liveChannelPlayingSeconds), "1");
        } else {
            isEnded = false;
            sendPlayerSessionStart();
        }
    }

    /**
     * Marks the user pause, banks the viewing time and reports a pause before also pausing the
     * receiver when casting.
     */
    @Override
    public void onPausePressed() {
        isPause = true;
        pauseSessionCounter();
        sendPlayerSessionEnd("pause", String.valueOf(liveChannelPlayingSeconds), "0");
        if (isCasting()) {
            if (null != chromeCastManager.mCastSession.getRemoteMediaClient() &&
                    chromeCastManager.mCastSession.getRemoteMediaClient().isPlaying()) {
                chromeCastManager.mCastSession.getRemoteMediaClient().pause();
            }
            playPauseWhenCasting(true);
        }
    }

    /**
     * Steps to the next channel, wrapping from the last to the first: with five channels, position
     * 4 goes to 0. The player is stopped and rewound at once, but the new stream is loaded by the
     * runnable a second later, which also closes the old session and opens a new one; removing the
     * pending post first means quick repeated presses load only the last channel.
     */
    @Override
    public void onForwardPressed() {
        if (liveList != null && liveList.size() > 0) {
            singleChannelWebService = true;

            if (selectChannel == liveList.size() - 1) {
                selectChannel = 0;
            } else {

                selectChannel = selectChannel + 1;
            }
            itemId = liveList.get(selectChannel).getItemID();
            catchUpItemId = itemId;
            player.stop();
            player.seekTo(0);
            if (liveList.get(selectChannel).getCatchupMode().equalsIgnoreCase("1")) {
                simpleExoPlayerView.showCatchUpButton();
            } else {
                simpleExoPlayerView.hideCatchUpButton();
            }
            simpleExoPlayerView.isShowNextPrevious(true);
            liveRecycleview.setVisibility(View.GONE);
            liveRecyclerViewVertical.setVisibility(View.GONE);
            simpleExoPlayerView.isHideAllControls(true, true);
            simpleExoPlayerView.showController();
            filePlayerPath = liveList.get(selectChannel).getStream();
            backupStreamUrl = liveList.get(selectChannel).getBackUpStream();
            itemIndex = selectChannel;
            fileName = liveList.get(itemIndex).getTitle();
            setPlayerLabel(liveList.get(selectChannel));
            handler.removeCallbacks(SingalChannelEpgIntializePlayerRunnable);
            handler.postDelayed(SingalChannelEpgIntializePlayerRunnable, 1000);
            updateLiveChannelsSelection(selectChannel);
            getAllFavouriteIds();
            if (simpleExoPlayerView != null) {
                simpleExoPlayerView.clearNrGif();
                simpleExoPlayerView.enableCastingButton(true);
            }

            if (isCasting()) {
                castCurrentChannel();
            }
        }
    }

    /**
     * Steps to the previous channel, wrapping from the first to the last: with five channels,
     * position 0 goes to 4. As with forward, the runnable loads the stream a second later, and
     * repeated presses within that second load only the last choice.
     */
    @Override
    public void onPrevoiusPressed() {
        if (liveList != null && liveList.size() > 0) {
            if (selectChannel == 0) {
                selectChannel = liveList.size() - 1;
            } else {
                selectChannel = selectChannel - 1;
            }
            itemId = liveList.get(selectChannel).getItemID();
            catchUpItemId = itemId;
            if (liveList.get(selectChannel).getCatchupMode().equalsIgnoreCase("1")) {
                simpleExoPlayerView.showCatchUpButton();
            } else {
                simpleExoPlayerView.hideCatchUpButton();
            }
            player.stop();
            player.seekTo(0);
            filePlayerPath = liveList.get(selectChannel).getStream();
            backupStreamUrl = liveList.get(selectChannel).getBackUpStream();
            fileName = liveList.get(selectChannel).getTitle();
            setPlayerLabel(liveList.get(selectChannel));
            itemIndex = selectChannel;
            handler.removeCallbacks(SingalChannelEpgIntializePlayerRunnable);
            handler.postDelayed(SingalChannelEpgIntializePlayerRunnable, 1000);
            updateLiveChannelsSelection(selectChannel);
            getAllFavouriteIds();
            if (simpleExoPlayerView != null) {
                simpleExoPlayerView.clearNrGif();
                simpleExoPlayerView.enableCastingButton(true);
            }
            if (isCasting()) {
                castCurrentChannel();
            }
        }
    }

    /**
     * With the guide open, the player comes back and resumes unless the user paused. Otherwise a
     * tablet leaves full screen by hand, restoring navigation, swiping and the tablet player
     * height, while a phone requests portrait orientation. Open channel strips and the guide title
     * are hidden in both cases.
     */
    private void onBackButtonPress() {
        if (epgIsVisible) {
            playerRl.setVisibility(View.VISIBLE);
            if (!isPause) {
                if (player != null) {
                    pauseSessionCounter();
                    playChannel();
                    sendPlayerSessionEnd("resume", String.valueOf(liveChannelPlayingSeconds), "1");
                }
            }
        } else {
            if (isTablet) {
                isTabletFullScreen = false;
                setScreenDefaultSize();
                if (getParentFragment() instanceof LiveFragment)
                    ((LiveFragment) getParentFragment()).unHideNavigation();
                else
                    ((TabFragment) getParentFragment()).unHideNavigation();
                if (getParentFragment() instanceof LiveFragment)
                    ((LiveFragment) getParentFragment()).setViewPagerStartScrolling();
                else
                    ((TabFragment) getParentFragment()).setViewPagerStartScrolling();
                playerRl.getLayoutParams().height = (int) getResources().getDimension(R.dimen.short_player_tab_height);
                rlMainChannel.setVisibility(View.VISIBLE);
            } else {
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
        if (liveChannelVisible) {
            liveRecycleview.setVisibility(View.GONE);
            liveRecyclerViewVertical.setVisibility(View.GONE);
        }
        epg_title.setVisibility(View.GONE);
        epgIsVisible = false;
    }

    /**
     * Loads the channel list. The filter values come from preferences, not from the fields
     * Applyfilter fills, and any of them may be null. Offline it returns without a request; a
     * status of "success", ignoring case, passes the body to onAvailableChannelsData, and failures
     * are only logged.
     */
    public void getAvailableChannel() {
        ConnectionDetector connection = new ConnectionDetector(getActivity());
        if (!connection.isConnectingToInternet()) {
            return;
        }
        String f_genre = shared.getString("com.ivanx.filter.genre.extra", null);
        String f_languages = shared.getString("com.ivanx.filter.languages.extra", null);
        String f_sorts = shared.getString("com.ivanx.filter.sorts.extra", null);
        String f_types = shared.getString("com.ivanx.filter.types.extra", null);
        callAvailableChannelsModel = RestClient.getInstance(getActivity()).getApiService()
                .getAvailableChannel(
                        Utility.getClientId(getActivity()),
                        Utility.getApiKey(getActivity()),
                        String.valueOf(Utility.getLoginSessionId(getActivity())),
                        f_genre,
                        f_languages,
                        f_types,
                        f_sorts);
        callAvailableChannelsModel.enqueue(new Callback<AvailableChannelsModel>() {
            @Override
            public void onResponse(Call<AvailableChannelsModel> call, Response<AvailableChannelsModel> response) {
                if (response.isSuccessful()) {
                    availableChannelsModel = response.body();
                    if (availableChannelsModel.getStatus().equalsIgnoreCase("success")) {
                        onAvailableChannelsData();

                    }
                }
            }

            @Override
            public void onFailure(Call<AvailableChannelsModel> call, Throwable t) {
                Log.e("", "");
            }
        });
    }

    /**
     * Replaces liveList with the response and works out which channel to highlight. After a
     * refresh or filter change it is the first; otherwise it is the liveList position whose id
     * matches the guide row at itemIndex, so a row id "17" found at position 5 gives 5, and with
     * no match the previous value stays. Both strips get new adapters scrolled to that channel,
     * and the cast hook runs last.
     */
    public void onAvailableChannelsData() {
        liveList = availableChannelsModel.getData().getItems();
        if (isTabRefreshed || isFiltersSelected) {
            selectChannel = 0;
        } else {

            if (liveList != null && liveList.size() >= 0) {
                int i = 0;
                for (Item item : liveList) {
                    if (itemIndex < itemsList.size() && item.getItemID().equalsIgnoreCase(itemsList.get(itemIndex).getItemID())) {
                        selectChannel = i;
                        break;
                    }
                    i++;
                }
            }
        }
        if (isAdded()) {
            // Spacing decorations are added only while isSpacingAlreadyAdded is false, which the
            // first response sets; the adapters are replaced on every bind.
            if (!isSpacingAlreadyAdded)
                liveRecycleview.addItemDecoration(new GridSpacingItemDecoration(liveList.size(), spacing, false));
            playerLiveAdpater = new PlayerLiveAdpater(getContext(), liveList, selectChannel, false,"");
            liveRecycleview.setAdapter(playerLiveAdpater);
            layoutManagerLiveRecycleview.scrollToPositionWithOffset(selectChannel, 0);
            updateLiveChannelsSelection(selectChannel);
            playerLiveAdpater.setLiveChannelClickListener(this);

            if (!isSpacingAlreadyAdded)
                liveRecyclerViewVertical.addItemDecoration(new GridSpacingItemDecoration(liveList.size(), spacing, false));
            playerLiveAdpaterVertical = new PlayerLiveAdapterVertical(getActivity(), liveList, selectChannel, false,"");
            liveRecyclerViewVertical.setAdapter(playerLiveAdpaterVertical);
            layoutManagerLiveRecyclerViewVertical.scrollToPositionWithOffset(selectChannel, 0);
            playerLiveAdpaterVertical.setSectionClickListener(this);
        }
        isTabRefreshed = false;
        isSpacingAlreadyAdded = true;
        if (null != setupChromeCast) {
            setupChromeCast.run();

        }
    }

    /**
     * Fetches the guide row of the channel in itemId alone, cancelling an earlier such fetch;
     * offline it returns before sending. Both callbacks clear singleChannelWebService, and a
     * success marks the row playing and inserts it at the head of itemsList, where
     * selectedChannelItemId lets the guide page handling remove it again.
     */
    private void getSingleChannelEpg() {
        ConnectionDetector connection = new ConnectionDetector(getActivity());
        if (!connection.isConnectingToInternet()) {
            return;
        }
        if (singleChannelEpgModelCall != null) {
            singleChannelEpgModelCall.cancel();
        }
        singleChannelEpgModelCall = RestClient.getInstance(getActivity()).getApiService()
                .getSingleChannelEpg(
                        Utility.getClientId(getActivity()),
                        Utility.getApiKey(getActivity()),
                        String.valueOf(Utility.getLoginSessionId(getActivity())),
                        itemId);
        singleChannelEpgModelCall.enqueue(new Callback<SingleChannelEpgModel>() {
            @Override
            public void onResponse(@NonNull Call<SingleChannelEpgModel> call, @NonNull final Response<SingleChannelEpgModel> response) {
                singleChannelWebService = false;
                if (response.isSuccessful()) {
                    singleChannelEpgModel = response.body();
                    if (singleChannelEpgModel.getStatus().equalsIgnoreCase("success")) {
                        singleChannelEpgModel.getData().getItems().setPlaying(true);
                        itemsList.add(0, singleChannelEpgModel.getData().getItems());
                        EPGDataImpl epgData = new EPGDataImpl(itemsList, categoriesList);
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<SingleChannelEpgModel> call, @NonNull Throwable t) {
                singleChannelWebService = false;
            }
        });
    }

    private void getSingleChannelEpg(final String channelItemId) {
        ConnectionDetector connection = new ConnectionDetector(getActivity());
        if (!connection.isConnectingToInternet()) {
            return;
        }
        if (singleChannelEpgModelCall != null) {
            singleChannelEpgModelCall.cancel();
        }
        singleChannelEpgModelCall = RestClient.getInstance(getActivity()).getApiService()
                .getSingleChannelEpg(
                        Utility.getClientId(getActivity()),
                        Utility.getApiKey(getActivity()),
                        String.valueOf(Utility.getLoginSessionId(getActivity())),
                        channelItemId);
        singleChannelEpgModelCall.enqueue(new Callback<SingleChannelEpgModel>() {
            @Override
            public void onResponse(@NonNull Call<SingleChannelEpgModel> call, @NonNull final Response<SingleChannelEpgModel> response) {
                singleChannelWebService = false;
                if (response.isSuccessful()) {
                    singleChannelEpgModel = response.body();
                    if (singleChannelEpgModel.getStatus().equalsIgnoreCase("success")) {
                        singleChannelEpgModel.getData().getItems().setPlaying(true);
                        itemsList.add(0, singleChannelEpgModel.getData().getItems());
                        EPGDataImpl epgData = new EPGDataImpl(itemsList, categoriesList);
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<SingleChannelEpgModel> call, @NonNull Throwable t) {
                singleChannelWebService = false;
            }
        });
    }

    /**
     * Closes the channel strips and, when they were opened through the channels button, shows all
     * controls again after 100 ms. A strip found visible is also hidden and the controls restored
     * even when that flag was not set.
     */
    @Override
    public void hideShowChannelList() {
        if (liveList != null && liveList.size() > 0) {
            if (liveChannelVisible) {
                if (liveRecycleview != null && playerLiveAdpater != null) {
                    liveRecycleview.setVisibility(View.GONE);
                }
                if (liveRecyclerViewVertical != null && playerLiveAdpaterVertical != null) {
                    liveRecyclerViewVertical.setVisibility(View.GONE);
                }

            }
        }
        if (liveChannelVisible) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    simpleExoPlayerView.isHideAllControls(true, true);
                    simpleExoPlayerView.showController();
                }
            }, 100);
            liveChannelVisible = false;
        }
        if (liveRecycleview != null && playerLiveAdpater != null && liveList != null && liveList.size() > 0) {
            if (liveRecycleview.getVisibility() == View.VISIBLE) {
                liveRecycleview.setVisibility(View.GONE);
                simpleExoPlayerView.isHideAllControls(true, true);
                simpleExoPlayerView.showController();
            }
        }
        if (liveRecyclerViewVertical != null && playerLiveAdpaterVertical != null && liveList != null && liveList.size() > 0) {
            if (liveRecyclerViewVertical.getVisibility() == View.VISIBLE) {
                liveRecyclerViewVertical.setVisibility(View.GONE);
                simpleExoPlayerView.isHideAllControls(true, true);
                simpleExoPlayerView.showController();
            }
        }

    }

    /**
     * Reports an event for the open viewing session with the event name, the accumulated seconds
     * and a status, which callers pass as "1" on resume and "0" otherwise. Nothing is sent until a
     * start response has been stored, and until a newer start response arrives, reports carry the
     * previous session's id.
     */
    private void sendPlayerSessionEnd(final String eventName, String timeSpent, String channelStatus) {
        if (playerStartSessionModel == null)
            return;
        Log.e(eventName, eventName + timeSpent);
        playerEndSessionModelCall = RestClient.getInstance(getContext()).getApiService()
                .endSession(Utility.getClientId(getActivity()),
                        Utility.getApiKey(getActivity()),
                        String.valueOf(Utility.getLoginSessionId(getActivity())),
                        playerStartSessionModel.getData().getSessionID(),
                        eventName,
                        timeSpent,
                        channelStatus
                );
        Utility.sendPlayerSessionEnd(playerEndSessionModelCall);
    }

    /**
     * Restarts the viewing counter at zero and opens a session for itemId with the device, network
     * and location details. The model is replaced only on a successful response, so end reports
     * use the new session id from then on.
     */
    private void sendPlayerSessionStart() {
        initSessionCounter();
        playerStartSessionModelCall = RestClient.getInstance(getContext()).getApiService()
                .startSession(Utility.getClientId(getActivity()),
                        Utility.getApiKey(getActivity()),
                        String.valueOf(Utility.getLoginSessionId(getActivity())),
                        itemId,
                        type,
                        Utility.getOs(getActivity()),
                        Utility.getOsVersion(),
                        Utility.getDevice(getActivity()),
                        Utility.getDeviceToken(getActivity()),
                        Utility.getBrand(),
                        Utility.getModel(),
                        Utility.getNetworkClass(getActivity()),
                        Utility.getCarrierName(getActivity()),
                        String.valueOf(gps.getLatitude()),
                        String.valueOf(gps.getLongitude()),
                        gps.getCity(),
                        gps.getStreet(),
                        gps.getState(),
                        gps.getCountry(),
                        gps.getCountryCode()
                );
        playerStartSessionModelCall.enqueue(new Callback<PlayerResponseModel>() {
            @Override
            public void onResponse(@NonNull Call<PlayerResponseModel> call, @NonNull Response<PlayerResponseModel> response) {
                if (response.isSuccessful()) {
                    playerStartSessionModel = response.body();
                    Log.e("sendPlayerSessionStart", response.body().getStatus());
                }
            }

            @Override
            public void onFailure(@NonNull Call<PlayerResponseModel> call, @NonNull Throwable t) {

            }
        });
    }

    /**
     * Hides the pin button, then asks for all favourite channel ids. A FAILURE of type
     * user_not_login calls Utility.LogoutDeviceManager with the splash screen class while the
     * fragment is added. On SUCCESS the channel is pinned when the list contains itemId; a missing
     * or empty list leaves the previous state, which is then shown.
     */
    private void getAllFavouriteIds() {
        if (simpleExoPlayerView != null) {
            simpleExoPlayerView.showHidePinButton(false);
        }
        allFavouriteModelCall = RestClient.getInstance(getActivity()).getApiService().getAllFavouriteIds(
                Utility.getClientId(getActivity()),
                Utility.getApiKey(getActivity()),
                String.valueOf(Utility.getLoginSessionId(getActivity())),
                "channel");
        allFavouriteModelCall.enqueue(new Callback<AllFavouriteModel>() {
            @Override
            public void onResponse(@NonNull Call<AllFavouriteModel> call, @NonNull Response<AllFavouriteModel> response) {
                if (response.isSuccessful()) {
                    allFavouriteModel = response.body();
                    if (allFavouriteModel.getStatus().equals("FAILURE")) {
                        if (allFavouriteModel.getType().equalsIgnoreCase("user_not_login") && isAdded()) {
                            Utility.LogoutDeviceManager(getActivity(), SplashScreen.class);
                        }
                    } else if (allFavouriteModel.getStatus().equalsIgnoreCase("SUCCESS")) {
                        List<String> favouriteIds = allFavouriteModel.getData().getChannelIDs();
                        if (favouriteIds != null && favouriteIds.size() > 0) {
                            currentItemIsPined = favouriteIds.contains(itemId);
                        }
                        simpleExoPlayerView.setPinnedChannel(currentItemIsPined);
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<AllFavouriteModel> call, @NonNull Throwable t) {
            }
        });
    }

    private FavouriteModel favouriteModel;
    private Call<FavouriteModel> favouriteModelCall;

    /**
     * Toggles the current channel as a favourite; on SUCCESS the server's favourite flag becomes
     * the pin state, and a user_not_login failure calls Utility.LogoutDeviceManager.
     */
    private void apiAddFavourite() {
        favouriteModelCall = RestClient.getInstance(getActivity()).getApiService().addOrRemoveFavourite(
                Utility.getClientId(getActivity()),
                Utility.getApiKey(getActivity()),
                String.valueOf(Utility.getLoginSessionId(getActivity())),
                itemId,
                "Channel");
        favouriteModelCall.enqueue(new Callback<FavouriteModel>() {
            @Override
            public void onResponse(@NonNull Call<FavouriteModel> call, @NonNull Response<FavouriteModel> response) {
                if (response.isSuccessful()) {
                    favouriteModel = response.body();
                    if (favouriteModel.getStatus().equals("FAILURE")) {
                        if (favouriteModel.getType().equalsIgnoreCase("user_not_login")) {
                            Utility.LogoutDeviceManager(getContext(), SplashScreen.class);
                        }
                    } else if (favouriteModel.getStatus().equalsIgnoreCase("SUCCESS")) {
                        currentItemIsPined = favouriteModel.getData().isFavourite();
                    }
                    if (simpleExoPlayerView != null) {
                        simpleExoPlayerView.setPinnedChannel(currentItemIsPined);
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<FavouriteModel> call, @NonNull Throwable t) {

            }
        });
    }


    /**
     * Posting the producer's result with the flag set sends state 1; the flag is cleared again so
     * the bus's own calls to the producer, made when a subscriber registers, get state 0.
     */
    private void refreshHome() {
        shouldSendEventManually = true;
        BusProvider.getInstance().post(sendHomeDataPinRefreshEvent());
        shouldSendEventManually = false;
    }

    @Produce
    public HomeDataPINRefreshEvent sendHomeDataPinRefreshEvent() {

        if (!shouldSendEventManually) {
            return new HomeDataPINRefreshEvent(0);
        } else {
            shouldSendEventManually = false;
            return new HomeDataPINRefreshEvent(1);
        }
    }

    /**
     * Scrolls both strips to the channel and, when the list is loaded, moves each adapter's
     * selection and redraws it.
     */
    private void updateLiveChannelsSelection(int selected) {
        layoutManagerLiveRecycleview.scrollToPosition(selected);
        layoutManagerLiveRecyclerViewVertical.scrollToPosition(selected);
        if (liveList != null && liveList.size() > 0) {
            if (playerLiveAdpater != null) {
                playerLiveAdpater.updateSelectChannelIndex(selected);
                playerLiveAdpater.notifyDataSetChanged();
            }
            if (playerLiveAdpaterVertical != null) {
                playerLiveAdpaterVertical.updateSelectChannelIndex(selected);
                playerLiveAdpaterVertical.notifyDataSetChanged();
            }
        }
    }

    /**
     * Loads the stream for the channel at itemIndex after the delay; offline it only hides the
     * main loader. With no player it builds one, opens a session and refreshes the pin state. With
     * a player it marks or fetches the guide row, closes the old session with a cancel report,
     * resets the counter, opens a new session, reloads the stream and plays, showing the local
     * surface unless casting.
     */
    Runnable SingalChannelEpgIntializePlayerRunnable = new Runnable() {
        @Override
        public void run() {
            if (!connectionDetector.isConnectingToInternet()) {
                hideMainProgressBar();
            } else {
                if (liveList == null) {
                    return;
                }
                if (itemIndex < liveList.size()) {
                    itemId = liveList.get(itemIndex).getItemID();
                }
                if (player == null) {
                    initializePlayer();

                    sendPlayerSessionStart();
                    getAllFavouriteIds();
                } else {
                    boolean isExist = false;
                    int i = 0;
                    for (normelix.tv2u.com.karaoke2u.models.epg_program.Item item : itemsList) {
                        if (item.getItemID().equalsIgnoreCase(itemId)) {
                            itemsList.get(i).setPlaying(true);
                            isExist = true;
                        } else {
                            itemsList.get(i).setPlaying(false);
                        }
                        i++;
                    }
                    if (!isExist) {
                        selectedChannelItemId.add(itemId);
                        getSingleChannelEpg();
                    } else {
                        singleChannelWebService = false;
                    }
                    cancelSessionCounter();
                    sendPlayerSessionEnd("cancel", String.valueOf(liveChannelPlayingSeconds), "0");
                    resetSessionCounter();
                    sendPlayerSessionStart();
                    initializePlayer();
                    if (!isCasting()) {
                        enableLocalPlayer();
                    }
                    playChannel();
                }
            }
        }
    };

    /**
     * While casting, local playback is paused instead of started, so the local player does not run
     * alongside the receiver.
     */
    public void playChannel() {
        if (isCasting())
            pauseChannel();
        else {
            if (null != player)
                player.setPlayWhenReady(true);
        }
    }

    public void pauseChannel() {
        if (null != player)
            player.setPlayWhenReady(false);
    }

    public void hideMainProgressBar() {
        if (progressBarMain != null)
            progressBarMain.setVisibility(View.GONE);
    }

    /**
     * true shows the play button and pauses the local player, which must exist; false only swaps
     * the buttons.
     */
    public void playPauseWhenCasting(boolean isCastPaused) {
        if (isCastPaused) {
            simpleExoPlayerView.controller.playButton.setVisibility(View.VISIBLE);
            simpleExoPlayerView.controller.pauseButton.setVisibility(View.INVISIBLE);
            player.setPlayWhenReady(false);
        } else {
            simpleExoPlayerView.controller.playButton.setVisibility(View.INVISIBLE);
            simpleExoPlayerView.controller.pauseButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Creates the counter once; each new session sets the played seconds back to zero.
     */
    private void initSessionCounter() {
        if (mChronometer == null) {
            mChronometer = new Chronometer(getActivity());
        }
        mChronometer.start();
        liveChannelPlayingSeconds = 0;
    }

    // Adds the whole elapsed time, in seconds, to the played seconds
    private void pauseSessionCounter() {
        // For example, a base of 10,000 ms and a clock of 75,500 ms adds 65 seconds; the base is
        // not moved here, and resumeSessionCounter moves it before the next span is timed.
        if (mChronometer != null) {
            long counter = SystemClock.elapsedRealtime() - mChronometer.getBase();
            liveChannelPlayingSeconds += counter / 1000;
        } else
            liveChannelPlayingSeconds = 0;
    }

    /**
     * Moving the base to now leaves the paused interval out of the next count.
     */
    private void resumeSessionCounter() {
        if (mChronometer != null) {
            mChronometer.setBase(SystemClock.elapsedRealtime());
        }
    }

    private void cancelSessionCounter() {
        if (mChronometer != null) {
            // Counts as pauseSessionCounter does: 3725000 ms adds 3725 seconds.
            long counter = SystemClock.elapsedRealtime() - mChronometer.getBase();
            liveChannelPlayingSeconds += counter / 1000;
        }
    }

    /**
     * Used between sessions: the counter restarts from now with zero seconds banked.
     */
    private void resetSessionCounter() {
        if (mChronometer != null) {
            mChronometer.stop();
            liveChannelPlayingSeconds = 0;
            mChronometer.setBase(SystemClock.elapsedRealtime());
        }
    }

    /************************* set channel and program methods **********************************/
    /******************************* Live Implementation ***********************************/
    private void setChannelPosition(int position) {
        if (liveList != null && liveList.size() > 0) {
            selectChannel = position;
            itemIndex = selectChannel;
            itemId = liveList.get(itemIndex).getItemID();
            cancelSessionCounter();
            sendPlayerSessionEnd("cancel", String.valueOf(liveChannelPlayingSeconds), "0");
            resetSessionCounter();
            updateSelectedChannel();
            filePlayerPath = liveList.get(selectChannel).getStream();
            backupStreamUrl = liveList.get(selectChannel).getBackUpStream();
            sendPlayerSessionStart();
            initializePlayer();
        }
    }


    /******************************* EPG Implementation ***********************************/
    private void setPlayerLabel(Item item) {
    }

    private void setPlayerLabel(normelix.tv2u.com.karaoke2u.models.epg_program.Item item) {
    }

    private void updateEgpIndex(int selected) {
        if (itemsList != null && itemsList.size() > 0 && itemsList.size() > selected) {
            for (int i = 0; i < itemsList.size(); i++) {
                itemsList.get(i).setPlaying(false);
            }
            itemsList.get(selected).setPlaying(true);
            final EPGDataImpl epgData = new EPGDataImpl(itemsList, categoriesList);
        }
    }

    private void updateChannelIndexes() {
        updateLiveChannelsSelection(itemIndex);
        updateEgpIndex(itemIndex);
    }

    private void updateSelectedChannel() {
        if (liveList != null && liveList.size() > 0) {
            updateChannelIndexes();
            setPlayerLabel(liveList.get(itemIndex));
        }
    }

    private void callSingleEpgIfPossible() {
        boolean isExist = false;
        int i = 0;
        for (normelix.tv2u.com.karaoke2u.models.epg_program.Item item : itemsList) {
            if (item.getItemID().equalsIgnoreCase(itemId)) {
                itemsList.get(i).setPlaying(true);
                isExist = true;
            } else {
                itemsList.get(i).setPlaying(false);
            }
            i++;
        }
        if (!isExist) {
            selectedChannelItemId.add(itemId);
            getSingleChannelEpg();
        } else {
            singleChannelWebService = false;
        }
    }
}
