package normelix.tv2u.com.karaoke2u.fragments;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.FixedTrackSelection;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.trackselection.RandomTrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.gms.cast.CastStatusCodes;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;

import retrofit2.Call;
import normelix.tv2u.com.karaoke2u.R;
import normelix.tv2u.com.karaoke2u.adapters.ChatAdapter;
import normelix.tv2u.com.karaoke2u.adapters.EPGChannelAdapter;
import normelix.tv2u.com.karaoke2u.adapters.PlayerLiveAdpater;
import normelix.tv2u.com.karaoke2u.chrome_cast.ChromeCastManager;
import normelix.tv2u.com.karaoke2u.custom.CustomEditTextFont;
import normelix.tv2u.com.karaoke2u.custom.CustomFadingEdgeView;
import normelix.tv2u.com.karaoke2u.custom.CustomLoadingDialog;
import normelix.tv2u.com.karaoke2u.custom.CustomTextFont;
import normelix.tv2u.com.karaoke2u.gps.Gps;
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
import normelix.tv2u.com.karaoke2u.models.all_favourites_ids.AllFavouriteModel;
import normelix.tv2u.com.karaoke2u.models.app_configuration.AppConfiguration;
import normelix.tv2u.com.karaoke2u.models.available_channels.AvailableChannelsModel;
import normelix.tv2u.com.karaoke2u.models.channel_alert.ChannelAlertRecordingModel;
import normelix.tv2u.com.karaoke2u.models.epg_program.Category;
import normelix.tv2u.com.karaoke2u.models.epg_program.EPGResponse;
import normelix.tv2u.com.karaoke2u.models.epg_program.Item;
import normelix.tv2u.com.karaoke2u.models.epg_program.Programs;
import normelix.tv2u.com.karaoke2u.models.favourites.FavouriteModel;
import normelix.tv2u.com.karaoke2u.models.items_info.AllItem;
import normelix.tv2u.com.karaoke2u.models.live_chat.LiveMessage;
import normelix.tv2u.com.karaoke2u.models.live_tab.LiveModel;
import normelix.tv2u.com.karaoke2u.models.player.PlayerResponseModel;
import normelix.tv2u.com.karaoke2u.models.single_channel_epg.SingleChannelEpgModel;
import normelix.tv2u.com.karaoke2u.player.PlaybackControlView;
import normelix.tv2u.com.karaoke2u.player.SimpleExoPlayerView;
import normelix.tv2u.com.karaoke2u.utils.BusProvider;
import normelix.tv2u.com.karaoke2u.utils.MyConfiguration;
import normelix.tv2u.com.karaoke2u.utils.Utility;

public class EPGChannelFragment extends Fragment implements PlaybackControlView.VisibilityListener,
        ExoPlayer.EventListener, VisibilityInterface, DateChangeEpgListener, FilterInterface,
        PlayerLiveAdpater.OnLiveChannelsClickListener, PlayerFragment.getCurrentPlayedItem, SelectProgramListener,
        ChannelListener, OverlayClickListener, ClickChannelFullPlayerListener, EPGChannelAdapter.OnSectionClickListener,
        View.OnClickListener, OnEPGChannelSelectionListener, ToggleEpgScreenListener, LoadMoreListener,
        ShowLoadMoreIndicator, OnRenderCompleteListener, EpgProgramClickListener, PlayerFragment.orientationClick {

    /**
     * Static, so this flag is shared by every instance of the fragment and keeps its value after
     * the fragment is destroyed.
     */
    public static boolean isPlayingFullScreen = false;

    /**
     * Static and shared in the same way as isPlayingFullScreen.
     */
    public static boolean areControlsHidden = false;
    public SimpleExoPlayerView simpleExoPlayerView;
    public View playerIcons;
    public View rootView;
    SharedPreferences shared;
    public AppConfiguration appConfiguration;
    private MyConfiguration myConfiguration;
    Programs ketchUpProgram;
    Programs tabletKetchUpProgram;
    Handler ketuhUpHandler;
    public boolean epgUpdated;
    public View epgChannelFrameLayout, epgContainer;
    public RelativeLayout liveChatFragmentContainer;
    public View liveChatFragmentInputField;
    public List<JSONObject> castCustomData;
    public String castDeviceName = "";
    public Runnable setupChromeCast;
    public MediaRouteButton mediaRouteButton;
    RelativeLayout rlMainChannel;
    RelativeLayout playerRl;
    ProgressBar progressBarLive;
    ProgressBar progressBarMain;
    ProgressBar progressBarEpg;
    ProgressBar liveProgramPb;
    private ChromeCastManager chromeCastManager;
    private List<normelix.tv2u.com.karaoke2u.models.available_channels.Item> liveList;
    boolean isCurrentFragmentOnTop;
    List<Category> categoriesList;
    /**
     * Number of seconds the current live session has played. It is sent as the duration when a
     * session ends.
     */
    private long liveChannelPlayingSeconds;
    private boolean shouldSendEventManually = false;
    private RelativeLayout LiveRl;
    private long playerPosition;
    private RelativeLayout playerContainer;
    private SimpleExoPlayer player;
    private boolean isEnded;
    private AlertDialog mMultystreamDialogue;
    private PlayerFragment playerFragment;
    private View editTextLayout;
    private boolean isTimelineStatic;
    private ImageView closeChatIv;
    private ImageView closeChatFragmentIv;
    private boolean isChannelChanged;
    private boolean isChannelHasProgram;
    private String itemId;
    private List<AllItem> itemsList;
    private int spacing = 5;
    private boolean isSpacingAlreadyAdded = false;
    private boolean shouldHideView = true;
    private String currentChannelID = "";
    /**
     * Pixel sizes for the chat layout. They stay 0 until the delayed setup in onCreate has run.
     */
    private int KEYBOARD_HEIGHT = 0;
    private int SCREEN_HEIGHT = 0;
    private int PLAYER_HEIGHT = 0;
    private int chatContainerHeight = 0;
    private boolean isLargeDevice = false;
    String tabLeftMenuSelected = "channels";
    boolean isFragmentVisible = false;
    boolean updateLeftMenu = false;
    private boolean hasStreamTrackChanged;
    private int currentStreamTrack;
    private RadioButton[][] trackViews;
    private DefaultTrackSelector trackSelector;
    private TrackGroupArray trackGroups;
    private MappingTrackSelector.MappedTrackInfo mappedTrackInfo;
    private ViewGroup.LayoutParams layoutParamsPlayer;
    /**
     * Switches playback to the channel at itemIndex. When there is no player yet, it only opens a
     * session and loads the favourite ids; when a player exists, the running session is closed and
     * a new one opened before the player is rebuilt.
     */
    Runnable SingalChannelEpgIntializePlayerRunnable = new Runnable() {
        @Override
        public void run() {
            // Guards against itemIndex running past the list. In that case itemId keeps its
            // previous value.
            if (itemIndex < itemsList.size()) {
                itemId = itemsList.get(itemIndex).getItemID();
            }
            if (player == null) {
                sendPlayerSessionStart();
                getAllFavouriteIds();
            } else {
                // Order matters: the counter is stopped first so liveChannelPlayingSeconds is
                // fixed before it is reported. The end event goes out with that value, and only
                // then is the counter reset and a new session started. Resetting earlier would
                // report zero seconds.
                cancelSessionCounter();
                sendPlayerSessionEnd("cancel", String.valueOf(liveChannelPlayingSeconds), "0");
                resetSessionCounter();
                sendPlayerSessionStart();
                initializePlayer();
                // While casting, the local player is built but not switched on, so audio does not
                // play on both the phone and the cast device.
                if (!isCasting()) {
                    enableLocalPlayer();
                }

                playChannel();
            }
        }
    };
    /**
     * Updates the live-program progress bar once a minute. Tablets use tabletKetchUpProgram and
     * liveProgramPb; phones use ketchUpProgram and progressBarLive.
     */
    Runnable UpdateLiveProgressBar = new Runnable() {
        @Override
        public void run() {
            if (isTablet) {
                // With no program set, nothing is posted again, so the once-a-minute chain stops
                // until something posts this runnable anew.
                if (tabletKetchUpProgram != null) {
                    // Start and end times are stored as numeric strings. A value that is not a
                    // number throws NumberFormatException here.
                    double startTime = Double.parseDouble(tabletKetchUpProgram.getStartTime());
                    double endTime = Double.parseDouble(tabletKetchUpProgram.getEndTime());
                    if (liveProgramPb != null) {
                        // Takes the absolute value so a negative result from getProgressValue
                        // still maps into 0..max.
                        int progressValue = java.lang.Math.abs(Utility.getProgressValue(startTime, endTime, liveProgramPb.getMax()));
                        // A result of exactly 0 is shown as a full bar (100) instead of an empty
                        // one.
                        if (progressValue == 0) {
                            progressValue = 100;
                        }
                        liveProgramPb.setProgress(progressValue);
                        // Posts itself again after 60000 ms, which is one minute. The next post
                        // happens only while the bar view exists, so the loop ends once the view
                        // is gone.
                        ketuhUpHandler.postDelayed(UpdateLiveProgressBar, 60000);
                    }

                }
            } else {
                if (ketchUpProgram != null) {
                    double startTime = Double.parseDouble(ketchUpProgram.getStartTime());
                    double endTime = Double.parseDouble(ketchUpProgram.getEndTime());
                    if (progressBarLive != null) {
                        // Same calculation as on tablets, using the phone bar's maximum as the
                        // scale.
                        int progressValue = java.lang.Math.abs(Utility.getProgressValue(startTime, endTime, progressBarLive.getMax()));
                        if (progressValue == 0) {
                            progressValue = 100;
                        }
                        progressBarLive.setProgress(progressValue);
                        ketuhUpHandler.postDelayed(UpdateLiveProgressBar, 60000);
                    }
                }
            }
        }
    };
    /**
     * Handles the result of a cast media request. Only a successful result leads on to
     * onCastInitialize.
     */
    private ResultCallback<RemoteMediaClient.MediaChannelResult> mediaChannelResultResultCallback = new ResultCallback<RemoteMediaClient.MediaChannelResult>() {
        @Override
        public void onResult(RemoteMediaClient.MediaChannelResult result) {
            int statusCode = result.getStatus().getStatusCode();
            // The string returned here is not used. Only the numeric code decides what happens
            // next.
            CastStatusCodes.getStatusCodeString(statusCode);
            // a status code of 0 means the cast request succeeded
            if (statusCode == 0) {
                // Waits 500 ms before running onCastInitialize, giving the remote client time to
                // settle after the request completes.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onCastInitialize();
                    }
                }, 500);
            }
        }
    };
    private AllFavouriteModel allFavouriteModel;
    boolean currentItemIsPined = false;
    private EPGResponse model;
    private Call<EPGResponse> modelCall;
    private AvailableChannelsModel availableChannelsModel;
    private Call<AvailableChannelsModel> callAvailableChannelsModel;
    private String type, genre = "", languages = "", sorts = "", types = "";
    /**
     * Paging starts at page 1.
     */
    private int pageNumber = 1;
    private int playerIntCount = 0;
    private boolean epgFirst = false;
    private boolean singleChannelWebService = false;
    private List<Item> epgChannelsList;
    private ChatAdapter chatAdapter;
    boolean homeToRefresh = false;
    private LayoutManagerType mCurrentLayoutManagerType;
    private LinearLayoutManager mLayoutManager;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private FavouriteModel favouriteModel;
    private Call<FavouriteModel> favouriteModelCall;
    private boolean isPlayedNext = false;
    private boolean liveChannelVisible = false;
    private EPGChannelAdapter channelAdapter;
    private boolean isShowingLoadingWhenFull = false;
    private boolean isTabRefreshed = false;
    private boolean isThereFirstTime = false;
    private boolean epgIsVisible = false;
    private boolean initViewFlag = true;
    private boolean animateToCurrent = false;
    private Call<ChannelAlertRecordingModel> channelAlertModelCall;
    private ChannelAlertRecordingModel channelAlertModel;
    private String filePlayerPath;
    private NestedChannelFragment nestedChannelFragment;
    private int playerWindow;
    private CustomFadingEdgeView customFadingEdgeView;
    private RelativeLayout mainRl;
    private boolean isProgramSelected;
    private boolean hasLoadMore = false;
    private String fileName;
    private TextView programTimeTv;
    private ImageView channelIv;
    private boolean isRefreshData = false;
    private NestedEPGFragment nestedEPGFragment;
    private Call<AllFavouriteModel> allFavouriteModelCall;
    private LiveModel channelModel;
    private Call<LiveModel> channelModelCall;
    private boolean isNavigateToEPG = false;
    private String backupStreamUrl;
    private Call<SingleChannelEpgModel> singleChannelEpgModelCall;
    private SingleChannelEpgModel singleChannelEpgModel;
    private boolean isEnableSetting = false;
    private TextView programDescrpitionTv;
    private ImageView programRecordIv;
    private ImageView programBellIv;
    private ImageView programDeleteIv;
    private ImageView epgIcon,
            hdIcon,
            catchUpIcon,
            pinChannelIcon, recordingIcon;
    private TextView descriptionTitleTv;
    private ImageView chatImage;
    private TextView programGuideTv;
    boolean isFirstTimeHere = true;
    private LinearLayoutManager linearLayoutManager;
    private CustomTextFont textLimitTvMini, textLimitTvFullPlayer;
    private RadioButton defaultView;
    /**
     * Index into itemsList of the item to play. It is bounds-checked before use in
     * SingalChannelEpgIntializePlayerRunnable.
     */
    private int itemIndex = 0;
    private boolean isFirstTimeApiCall = true;
    private boolean loadMore = false;
    private boolean isAlreadyRefreshing = false;
    private boolean isAlreadyIntialized = false;
    private ImageView cancelEpgIv;
    private ImageView programIv;
    private boolean isEditTextExtended = false;
    private ImageView sendMessageOnLiveChat;
    private List<LiveMessage> liveMessages = new ArrayList<>();
    private RecyclerView recyclerViewChat;
    private RecyclerView liveRecycleview;
    private PlayerLiveAdpater playerLiveAdpater;
    private ImageView fullWidthEditTextSendIv;
    private LiveChatFragment liveChatFragment;
    private ImageView livePlayIv;
    private ViewGroup.LayoutParams layoutParamsChatFragment;
    private View fullWidthEditTextRl;
    private boolean isKeyBoardVisible = false;
    private View programDesc;
    private ImageView profile_image;
    private CircleImageView profileImageIv;
    private ImageView blueSendButton;
    private CustomTextFont chatMessageTextView;
    private boolean isPause = false;
    private View chatLayout;
    private RelativeLayout loadMorePbView;
    private boolean isTablet;
    private View hdIconParent;
    private View catchUpIconParent;
    private View pinChannelIconParent;
    private View chatImageParent;
    private View chatRootLayout, chatHeaderRl;
    private ViewGroup.LayoutParams layoutParamsChatHeader;
    private View epgIconParent;
    private CustomEditTextFont fullWidthEditText;
    private CustomEditTextFont fullWidthChatMessageEditText;
    private String catchUpItemId;
    private Animation fadeInAnimation;
    private Animation fadeOutAnimation;
    private RelativeLayout epgTitle;
    private CustomLoadingDialog loadingDialog;
    protected Runnable runnableHideChat;
    private DatabaseReference databaseReference;
    private ValueEventListener valueEventListener;
    private boolean isPlayerHide = false;
    protected Handler chatHandler;
    private boolean isTabletFullScreen;
    private Gps gps;
    private Chronometer mChronometer;
    private Call<PlayerResponseModel> playerEndSessionModelCall;
    private PlayerResponseModel playerStartSessionModel;
    private Call<PlayerResponseModel> playerStartSessionModelCall;
    private DataSource.Factory mediaDataSourceFactory;
    private Timeline.Window window;


    /**
     * Shared by every instance of the fragment because the field is static.
     */
    private static final DefaultBandwidthMeter BANDWIDTH_METER = new DefaultBandwidthMeter();
    /**
     * Creates a factory for a {@link FixedTrackSelection}.
     */
    private static final TrackSelection.Factory FIXED_FACTORY = new FixedTrackSelection.Factory();
    /**
     * Creates a factory for a {@link RandomTrackSelection}.
     */
    private static final TrackSelection.Factory RANDOM_FACTORY = new RandomTrackSelection.Factory();

    private TrackSelection.Factory adaptiveTrackSelectionFactory;
    Handler handler;


    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            BusProvider.getInstance().register(this);
            Utility.stopMusicModule(getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The preferences, configuration, cast manager, loading dialog and screen sizes are all
        // set one second after onCreate. Until then those fields are null or 0, so any code that
        // runs earlier must not rely on them.
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Relies on the fragment still being attached when this runs. getActivity() is
                // null after detach.
                shared = PreferenceManager.getDefaultSharedPreferences(getActivity());
                chromeCastManager = ChromeCastManager.getInstance();
                // Reads the configuration saved as JSON under "MyObject". If that key is missing,
                // json is null and Gson returns null, so appConfiguration stays null.
                String json = shared.getString("MyObject", null);
                Gson gson = new Gson();
                appConfiguration = gson.fromJson(json, AppConfiguration.class);
                isTablet = getResources().getBoolean(R.bool.is_tablet);
                myConfiguration = new MyConfiguration(getContext(), getActivity());
                loadingDialog = new CustomLoadingDialog(getContext());
                Display display = getActivity().getWindowManager().getDefaultDisplay();
                DisplayMetrics outMetrics = new DisplayMetrics();
                display.getMetrics(outMetrics);
                // heightPixels depends on the current orientation, so the value is taken only
                // once, at the moment this runs.
                SCREEN_HEIGHT = outMetrics.heightPixels;
                // Classifies the device by exact pixel height. A height of 2560 counts as not
                // large, 2094 counts as large, any other height from 2001 to 2149 counts as large,
                // and everything else does not.
                if (SCREEN_HEIGHT == 2560) {
                    isLargeDevice = false;
                } else if (SCREEN_HEIGHT == 2094) {
                    isLargeDevice = true;
                } else if (SCREEN_HEIGHT > 2000 && SCREEN_HEIGHT < 2150){
                    isLargeDevice = true;
                }else{
                    isLargeDevice = false;
                }
                // The player height is 340 dp on tablets and 210 dp on phones, converted to pixels
                // for the current screen density.
                if (isTablet) {
                    PLAYER_HEIGHT = Utility.convertDpToPixel(getActivity(), 340);
                } else {
                    PLAYER_HEIGHT = Utility.convertDpToPixel(getActivity(), 210);
                }
                // Chat height is the screen height minus the player, minus 25 dp, minus a fixed
                // 150 px. For example, on a 2094 px phone at density 2.0 the player is 420 px and
                // 25 dp is 50 px, so 2094 - (420 + 50 + 150) = 1474 px. The result can be negative
                // on short screens.
                chatContainerHeight = SCREEN_HEIGHT - (PLAYER_HEIGHT + (Utility.convertDpToPixel(getActivity(), 25) + 150));
            }
        }, 1000);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        rootView = inflater.inflate(R.layout.fragment_epg_channel, container, false);
        // The root view takes clicks itself, so clicks on empty space are handled by onClick
        // instead of reaching views behind the fragment.
        rootView.setOnClickListener(this);

        // Views are looked up and wired 500 ms after inflation. The view fields stay null for that
        // time, and they may be set before the delayed setup from onCreate has finished.
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                setViews();
                setActions();
            }
        }, 500);

        // The root view is returned at once, even though its child views are not yet bound.
        return rootView;
    }

    /**
     * Stores the runnable as given. Nothing is run here.
     */
    public void setSetupChromeCast(Runnable setupChromeCast) {
        this.setupChromeCast = setupChromeCast;
    }
}
