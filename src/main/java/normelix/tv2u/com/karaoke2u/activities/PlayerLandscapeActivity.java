package normelix.tv2u.com.karaoke2u.activities;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.mediarouter.media.MediaRouter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.google.android.exoplayer2.Player;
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
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;

import retrofit2.Call;
import normelix.tv2u.com.karaoke2u.adapters.PlayerLiveAdapterVertical;
import normelix.tv2u.com.karaoke2u.adapters.PlayerLiveAdpater;
import normelix.tv2u.com.karaoke2u.adapters.SubTitlesAdapter;
import normelix.tv2u.com.karaoke2u.cache.CacheManager;
import normelix.tv2u.com.karaoke2u.cache.SQLiteDB;
import normelix.tv2u.com.karaoke2u.chrome_cast.ChromeCastManager;
import normelix.tv2u.com.karaoke2u.custom.CustomLoadingDialog;
import normelix.tv2u.com.karaoke2u.fragments.LayoutManagerType;
import normelix.tv2u.com.karaoke2u.fragments.NestedEPGFragment;
import normelix.tv2u.com.karaoke2u.gps.Gps;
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
import normelix.tv2u.com.karaoke2u.models.all_favourites_ids.AllFavouriteModel;
import normelix.tv2u.com.karaoke2u.models.app_configuration.AppConfiguration;
import normelix.tv2u.com.karaoke2u.models.available_channels.AvailableChannelsModel;
import normelix.tv2u.com.karaoke2u.models.channel_alert.ChannelAlertRecordingModel;
import normelix.tv2u.com.karaoke2u.models.drm_path.DRMModel;
import normelix.tv2u.com.karaoke2u.models.epg_program.Category;
import normelix.tv2u.com.karaoke2u.models.epg_program.EPGResponse;
import normelix.tv2u.com.karaoke2u.models.epg_program.Item;
import normelix.tv2u.com.karaoke2u.models.epg_program.Programs;
import normelix.tv2u.com.karaoke2u.models.favourites.FavouriteModel;
import normelix.tv2u.com.karaoke2u.models.player.PlayerResponseModel;
import normelix.tv2u.com.karaoke2u.models.series_detail.Seasons;
import normelix.tv2u.com.karaoke2u.models.single_channel_catch_up.ChannelCatchUpModel;
import normelix.tv2u.com.karaoke2u.models.single_channel_epg.SingleChannelEpgModel;
import normelix.tv2u.com.karaoke2u.models.sub_titles.SubTitles;
import normelix.tv2u.com.karaoke2u.player.PlaybackControlView;
import normelix.tv2u.com.karaoke2u.player.SimpleExoPlayerView;
import normelix.tv2u.com.karaoke2u.utils.MyConfiguration;

/**
 * Landscape player screen that owns the ExoPlayer instance and also acts as the listener for the
 * channel lists, EPG, subtitles and cast session callbacks it hosts.
 */
public class PlayerLandscapeActivity extends FragmentActivity implements PlaybackControlView.VisibilityListener,
        Player.EventListener,
        OverlayClickListener,
        View.OnClickListener,
        PlayerLiveAdpater.OnLiveChannelsClickListener,
        PlayerLiveAdapterVertical.OnSectionClickListener,
        DateChangeEpgListener,
        LoadMore,
        ClickChannelFullPlayerListener,
        OnEPGChannelSelectionListener,
        ToggleEpgScreenListener,
        SelectProgramListener,
        ShowLoadMoreIndicator,
        OnRenderCompleteListener,
        EpgProgramClickListener, ChromeCastSessionListener {
    /**
     * Shared by every instance of this activity because it is static; bandwidth estimates carry
     * over between player sessions.
     */
    private final static DefaultBandwidthMeter BANDWIDTH_METER = new DefaultBandwidthMeter();
    PlayerLiveAdpater playerLiveAdpater;
    public ChromeCastManager chromeCastManager;
    private long playerPosition;
    public Bundle savedInstanceState;
    String itemId, type;
    String streamURLType;
    private DefaultTrackSelector trackSelector;
    private TrackSelection.Factory adaptiveTrackSelectionFactory;
    private DataSource.Factory mediaDataSourceFactory;

    public Runnable setupChromeCast;


    /**
     * Static track-selection factories, created once and reused whenever a fixed or random track
     * choice is applied.
     */
    private static final TrackSelection.Factory RANDOM_FACTORY = new RandomTrackSelection.Factory();
    private static final TrackSelection.Factory FIXED_FACTORY = new FixedTrackSelection.Factory();


    private MediaRouteButton mediaRouteButton;
    private boolean isTablet;
    private RecyclerView catchUpRecycleView, liveRecycleview,subTitleRecycleView;
    private SimpleExoPlayerView simpleExoPlayerView;
    private SimpleExoPlayer player;
    private boolean shouldAutoPlay;
    private boolean isEnded;
    private int resumeWindow;
    private long resumePosition;
    Handler handler;
    private List<Programs> programsList;
    private Timeline.Window window;
    private Chronometer mChronometer;

    private String deviceId;
    private EPGResponse modelEpg;
    List<Category> categoriesList;

    private AvailableChannelsModel availableChannelsModel;
    private SingleChannelEpgModel singleChannelEpgModel;
    private ChannelCatchUpModel channelCatchUpModel;
    private DRMModel drmModel;

    private int currentSeriesSeason, currentSeriesEpisode;

    private Call<AvailableChannelsModel> callAvailableChannelsModel;
    private Call<SingleChannelEpgModel> singleChannelEpgModelCall;
    private Call<ChannelCatchUpModel> channelCatchUpModelCall;
    private Call<DRMModel> drmModelCall;
    private Call<EPGResponse> modelEpgCall;

    // Player Related
    private List<String> selectedChannelItemId;
    private View loadMorePb;
    /**
     * Pages start at 1, not 0; load-more requests build on this value.
     */
    private int pageNumber = 1;
    private int playerIntCount = 0;

    private LayoutManagerType mCurrentLayoutManagerType;
    private NestedEPGFragment nestedEPGFragment;
    private RelativeLayout epgRl, playerRl, settingRl, seasonRl;
    private RadioButton defaultView;
    private RadioButton trackViews[][];
    private RelativeLayout nowRl, catchUpRl;
    private TextView nowTv, dateTv,seriesDetailHeading;
    private Button cancelButton;
    private ImageView nextDateIv, previousDateIv, cancelCatchUpIv, iconCatchUpIv, backDateCatchUpIv, forwardDateCatchUpIv;
    private ImageView cancelEpgIv, channelIv, cancelSeriesIv, cancelSubtitleIv;
    private TextView programGuideTv, epgDateTimeTv;
    boolean comeFromChannelFilters;
    private List<normelix.tv2u.com.karaoke2u.models.epg_program.Item> itemsChannelList;
    /**
     * Spacing is an int in the units the layout code applies it in.
     */
    int spacing = 10;
    private Bundle bundle;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private List<SubTitles> subTitleList;
    ToggleButton toggleSubTitles;
    SubTitlesAdapter subTitlesAdapter;
    private int subTiltePosition;

    private List<normelix.tv2u.com.karaoke2u.models.available_channels.Item> liveList = new ArrayList<>();
    private LinearLayoutManager layoutManagerLiveRecycleview, linearLayoutManagerVertical;
    private long myPlayerPosition = 0;

    private boolean isPlayedNext = false;


    String filePlayerPath;
    /**
     * Final and assigned once, so the base file path cannot change over the life of the activity;
     * filePlayerPath above is the mutable copy.
     */
    private final String FILE_PLAYER_PATH;

    private int currentStreamTrack;
    private boolean hasStreamTrackChanged;
    private PlayerResponseModel playerStartSessionModel;
    private Call<PlayerResponseModel> playerStartSessionModelCall, playerEndSessionModelCall;
    private FavouriteModel favouriteModel;
    private AllFavouriteModel allFavouriteModel;
    public AppConfiguration appConfiguration;
    public MyConfiguration myConfiguration;
    private Call<FavouriteModel> favouriteModelCall;
    private Call<AllFavouriteModel> allFavouriteModelCall;
    boolean currentItemIsPined = false;
    private CacheManager cacheManager;
    private AlertDialog mMultystreamDialogue;
    private boolean isEnableSetting = false;
    private boolean shouldSendEventManually = false;
    private boolean isShowCatchUp;
    private int caseSubTitlePosition;
    private Gps gps;
    private ChannelAlertRecordingModel channelAlertModel;
    private Call<ChannelAlertRecordingModel> channelAlertModelCall;
    private SQLiteDB sqLiteDB;
    private TrackGroupArray trackGroups;
    private MappingTrackSelector.MappedTrackInfo mappedTrackInfo;
    private ResultCallback<RemoteMediaClient.MediaChannelResult> mediaChannelResultResultCallback;

    public List<JSONObject> castCustomData;
    public String castDeviceName;
    private Runnable castCurrentMedia;
    /**
     * Created at field initialization, so it binds to the looper of the thread constructing the
     * activity, normally the main thread, and cast status runnables posted to it run there.
     */
    private Handler castHandler= new Handler();

    boolean isFirsttimeSubTitles = false;
    boolean isSubTitlesChecked = false;
    boolean singleChannelWebService = false;
    boolean homeToRefresh = false;
    private boolean isStreamAvailable = true;

    ProgressBar progressBarCatchUp;
    private boolean isPause;

    String backupStreamUrl;
    String catchUpItemId;
    String channelNo;
    String fileName;
    String genre;
    String pg;
    String releaseYear;
    String videoPlayType;
    String vodPosterImage;
    List<Seasons> seasonList;
    SharedPreferences shared;
    Context mContext;
    private CustomLoadingDialog loadingDialog;
    private int lastPlayedDuration;
    private long liveChannelPlayingSeconds;
    private int playerWindow;
    private int selectChannel;
    Runnable SingalChannelEpgIntializePlayerRunnable;

    /**
     * Final, so the same callback object is used for both adding and removing the media router
     * callback; removal only works with the identical instance.
     */
    private final MediaRouter.Callback mediaRouterCallback;
    ConnectionBroadReceiver connectionBroadReceiver;
    /**
     * Tracks the last connectivity state seen by ConnectionBroadReceiver; it starts false, so the
     * first connected broadcast after registration triggers initializePlayer().
     */
    boolean isInternetConnected;

    // Restarts the player when the connection comes back and saves the position when it is lost.
    public class ConnectionBroadReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(final Context context, Intent intent) {
            // getActiveNetworkInfo() returns null when no network is active, which is why the
            // check below tests for null before isConnected().
            NetworkInfo activeNetInfo = ((ConnectivityManager)
                    context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            // A missing network (null info) counts the same as a network that is present but not
            // connected, so both go to the lost-connection branch.
            if ((activeNetInfo != null) && activeNetInfo.isConnected()) {
                // The flag makes reconnection idempotent: connectivity broadcasts can repeat while
                // already online, and only the first one after a loss rebuilds the player, so
                // playback is not restarted on every duplicate event.
                if (!isInternetConnected) {
                    // Set before initializePlayer() so that a broadcast arriving while the player
                    // is being rebuilt sees the connection as already restored and does not start
                    // a second initialization.
                    isInternetConnected = true;
                    initializePlayer();
                }
            } else {
                // The resume position is captured before the flag is cleared, on every
                // disconnected broadcast, so the later initializePlayer() call can continue from
                // the point where the stream was lost rather than from the start.
                updateResumePosition();
                // Clearing the flag re-arms the reconnect branch; without it the next connected
                // broadcast would be ignored and playback would not restart.
                isInternetConnected = false;
            }
        }
    }
}
