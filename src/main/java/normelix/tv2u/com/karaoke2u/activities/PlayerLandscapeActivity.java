/*
 * Plays live channels, movies and series episodes full screen with ExoPlayer, and hands them to a
 * Google Cast receiver when a cast session is active. videoPlayType from the intent extras decides
 * the branch in setValues and in the playback, navigation and reporting handlers. setValues builds
 * the views, player and lists, then starts a reporting session and prepares filePlayerPath, either
 * directly or after getDrmPath supplies the stream URL. Channel and episode changes update itemId,
 * filePlayerPath and selectChannel, then prepare at once or through
 * SingalChannelEpgIntializePlayerRunnable posted one second later. Pauses, resumes, switches and
 * ends are reported with sendPlayerSessionEnd against the session id from sendPlayerSessionStart,
 * with live watch time counted from mChronometer into liveChannelPlayingSeconds.
 */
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
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;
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
import android.os.SystemClock;
import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.CastStatusCodes;
import normelix.tv2u.com.karaoke2u.utils.PlayerUtils;
import normelix.tv2u.com.karaoke2u.utils.Utility;
import android.content.IntentFilter;
import android.preference.PreferenceManager;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.trackselection.TrackSelectionUtil;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.gms.cast.framework.CastContext;
import com.google.gson.Gson;
import normelix.tv2u.com.karaoke2u.R;
import normelix.tv2u.com.karaoke2u.custom.SpacesItemDecoration;
import normelix.tv2u.com.karaoke2u.custom.VerticalSpaceItemDecorator;
import normelix.tv2u.com.karaoke2u.fragments.PlayerSeriesEpisodeFragment;
import normelix.tv2u.com.karaoke2u.utils.EpgSingleton;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.source.ConcatenatingMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import normelix.tv2u.com.karaoke2u.utils.BusProvider;
import normelix.tv2u.com.karaoke2u.utils.ConnectionDetector;
import android.os.StrictMode;
import retrofit2.Callback;
import retrofit2.Response;
import normelix.tv2u.com.karaoke2u.models.items_info.AllItem;
import normelix.tv2u.com.karaoke2u.networking.RestClient;
import android.content.pm.PackageManager;
import java.util.Random;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.source.TrackGroup;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;
import java.util.Locale;
import normelix.tv2u.com.karaoke2u.interfaces.DynamicAPIHandler;
import normelix.tv2u.com.karaoke2u.models.play_recoding.PlayRecordingModel;
import normelix.tv2u.com.karaoke2u.adapters.CatchUpAdapter;
import normelix.tv2u.com.karaoke2u.cache.ItemDetailDAO;
import normelix.tv2u.com.karaoke2u.custom.GridSpacingItemDecoration;
import android.app.NotificationManager;
import android.support.v4.media.session.MediaControllerCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.squareup.otto.Produce;
import normelix.tv2u.com.karaoke2u.cache.CacheFiles;
import normelix.tv2u.com.karaoke2u.epg.EPGDataImpl;
import normelix.tv2u.com.karaoke2u.services.RadioPlayerService;
import normelix.tv2u.com.karaoke2u.utils.HomeDataRefreshEvent;
import android.content.res.TypedArray;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.common.images.WebImage;
import org.json.JSONException;

/**
 * Landscape player screen with live channel, EPG and Chromecast handling.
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
    //Declaration of all global instances
    private final static DefaultBandwidthMeter BANDWIDTH_METER = new DefaultBandwidthMeter();
    /**
     * Adapter of the channel strip. setValues builds it over the still-empty liveList, and
     * bindAvailableChannelsData replaces it with a new one over the fetched channels. Later
     * selection updates such as updateSelectChannelIndex and notifyDataSetChanged go to whichever
     * instance this field holds at that moment.
     */
    PlayerLiveAdpater playerLiveAdpater;
    // chromecast
    public ChromeCastManager chromeCastManager;    //ChromeCastManager object
    /**
     * Written only by releasePlayer. It holds the last position in ms when the current timeline
     * window is seekable, and C.TIME_UNSET when the timeline is empty or the window cannot be
     * seeked.
     */
    private long playerPosition;
    public Bundle savedInstanceState;
    /**
     * itemId identifies what plays now and is sent with session start, DRM, single-channel EPG and
     * favourite requests. type is the play type extra. Live channel switches overwrite it with
     * "live", and for non-live properties initializePlayer reads it to choose HLS.
     */
    String itemId, type;
    /**
     * Stream format name. It is "Dash" for recorded programs and the DRM response's type for other
     * movies and series. When it is still null, initializePlayer fills it from the URL's
     * extension, dot included.
     */
    String streamURLType;
    /**
     * Rebuilt together with each new player and set to null by releasePlayer. The subtitle,
     * quality and track-info code all read it, so they need a player that has not been released.
     */
    private DefaultTrackSelector trackSelector;
    private ExoTrackSelection.Factory adaptiveTrackSelectionFactory;
    /**
     * Built in setValues with the shared bandwidth meter. The media sources themselves come from
     * PlayerUtils.
     */
    private DataSource.Factory mediaDataSourceFactory;

    //setup chromecast interface
    public Runnable setupChromeCast;


    private static final ExoTrackSelection.Factory RANDOM_FACTORY = new RandomTrackSelection.Factory();
    /**
     * Selection factory that gives each definition a FixedTrackSelection on the first track index
     * listed in that definition, so no adaptation happens inside it.
     */
    private static final ExoTrackSelection.Factory FIXED_FACTORY = (definitions, bandwidthMeter, mediaPeriodId, timeline) -> TrackSelectionUtil.createTrackSelectionsForDefinitions(definitions, definition -> new FixedTrackSelection(definition.group, definition.tracks[0]));


    private MediaRouteButton mediaRouteButton;
    /**
     * Read from the is_tablet boolean resource. Tablets get the one-line title through
     * setTitleOfVideo, and phones get the two-part setTitleOfVideoMobile.
     */
    private boolean isTablet;
    private RecyclerView catchUpRecycleView, liveRecycleview,subTitleRecycleView;
    private SimpleExoPlayerView simpleExoPlayerView;
    /**
     * Media objects for player.
     */
    private SimpleExoPlayer player;
    /**
     * Set true in setValues. releasePlayer overwrites it with the player's playWhenReady just
     * before release.
     */
    private boolean shouldAutoPlay;
    /**
     * Set when a movie or live item reaches STATE_ENDED. While it is true, further ENDED callbacks
     * do nothing, and onPlayPressed opens a new session instead of reporting a resume.
     */
    private boolean isEnded;
    /**
     * A resumeWindow equal to C.INDEX_UNSET means there is no resume point. updateResumePosition
     * fills both fields when connectivity is lost, and initializePlayer then seeks to them instead
     * of to lastPlayedDuration.
     */
    private int resumeWindow;
    private long resumePosition;
    /**
     * Main-thread handler created only in the Series and Live branches of setValues. It carries
     * the one-second deferred channel or episode switch.
     */
    Handler handler;
    /**
     * Catch-up programs of the open channel, in the order the server sends them. The day-jump
     * buttons parse their start times as millisecond longs.
     */
    private List<Programs> programsList;
    /**
     * Reusable window holder that releasePlayer fills to check whether the current window is
     * seekable.
     */
    private Timeline.Window window;
    /**
     * Not added to any layout here; only its base is used as a time mark.
     * SystemClock.elapsedRealtime minus the base gives the live watch time in ms since the last
     * reset. It is created late in setValues, so updateLiveChannelsSelection treats null as setup
     * not yet complete.
     */
    private Chronometer mChronometer;

    private String deviceId;
    /**
     * Last EPG page response received by sendApiCall.
     */
    private EPGResponse modelEpg;
    /**
     * Category list passed to EPGDataImpl together with the merged channel list.
     */
    List<Category> categoriesList;

    private AvailableChannelsModel availableChannelsModel;
    private SingleChannelEpgModel singleChannelEpgModel;
    private ChannelCatchUpModel channelCatchUpModel;
    private DRMModel drmModel;

    //Series
    private int currentSeriesSeason, currentSeriesEpisode;

    /**
     * Calls are kept in fields so that getDrmPath and getSingleChannelEpg can cancel a request
     * that is still pending before sending the next one.
     */
    private Call<AvailableChannelsModel> callAvailableChannelsModel;
    private Call<SingleChannelEpgModel> singleChannelEpgModelCall;
    private Call<ChannelCatchUpModel> channelCatchUpModelCall;
    private Call<DRMModel> drmModelCall;
    private Call<EPGResponse> modelEpgCall;

    // Player Related
    private List<String> selectedChannelItemId;
    private View loadMorePb;
    /**
     * Last EPG page requested. In live mode setValues restores it from the LOAD_MORE_INDEX
     * preference, and shouldLoadMore adds one before each request.
     */
    private int pageNumber = 1;
    //variable for player attempt
    private int playerIntCount = 0;

    /**
     * Layout kind last applied to the channel strip by setRecyclerViewLayoutManager.
     */
    private LayoutManagerType mCurrentLayoutManagerType;
    private NestedEPGFragment nestedEPGFragment;
    private RelativeLayout epgRl, playerRl, settingRl, seasonRl;
    private RadioButton defaultView;
    /**
     * Quality radio buttons indexed as [group][track], parallel to trackGroups. buildView fills
     * it, and the check-mark methods walk it with the same bounds.
     */
    private RadioButton trackViews[][];
    private RelativeLayout nowRl, catchUpRl;
    private TextView nowTv, dateTv,seriesDetailHeading;
    private Button cancelButton;
    private ImageView nextDateIv, previousDateIv, cancelCatchUpIv, iconCatchUpIv, backDateCatchUpIv, forwardDateCatchUpIv;
    private ImageView cancelEpgIv, channelIv, cancelSeriesIv, cancelSubtitleIv;
    private TextView programGuideTv, epgDateTimeTv;
    /**
     * When true, the channel list and EPG page requests send the genre, language, sort and type
     * filters saved in preferences. Otherwise they send empty strings.
     */
    boolean comeFromChannelFilters;
    private List<normelix.tv2u.com.karaoke2u.models.epg_program.Item> itemsChannelList;
    int spacing = 10;
    private Bundle bundle;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Subtitle choices built once by getSubTitleList, one per named text track. Each entry holds
     * its renderer index, group index and track index.
     */
    private List<SubTitles> subTitleList;
    ToggleButton toggleSubTitles;
    SubTitlesAdapter subTitlesAdapter;
    /**
     * 0 means subtitles are off, and n means entry n-1 of subTitleList. The choice reaches the
     * track selector only when the subtitle panel is closed.
     */
    private int subTiltePosition;

    /**
     * Channels in server order, indexed by selectChannel. It stays empty until getAvailableChannel
     * binds data, which is why channel actions check its size first.
     */
    private List<normelix.tv2u.com.karaoke2u.models.available_channels.Item> liveList = new ArrayList<>();
    private LinearLayoutManager layoutManagerLiveRecycleview, linearLayoutManagerVertical;
    /**
     * Start position passed with every remote load. This class only ever sets it to 0.
     */
    private long myPlayerPosition = 0;

    /**
     * Alternates across series STATE_ENDED runs. A run that finds it false advances to the next
     * episode and sets it; the following run only clears it and resumes playback.
     */
    private boolean isPlayedNext = false;


    /**
     * URL that initializePlayer prepares. For movies and series that are not recorded programs,
     * setValues gives it a fixed non-empty string so the length check there passes and getDrmPath
     * runs. getDrmPath then replaces it with the real stream URL.
     */
    String filePlayerPath;
    private final String FILE_PLAYER_PATH = "http://cdn.example/travel/community.stream/playlist.m3u8";

    /**
     * Chosen quality. -1 means automatic selection and matches the default radio button's id; any
     * other value is a track index within renderer 0's groups. initializePlayer resets it to -1 on
     * each prepare.
     */
    private int currentStreamTrack;
    /**
     * Set when the user taps a quality other than the current one. The delayed handler in onClick
     * applies the track only while this is set, then clears it.
     */
    private boolean hasStreamTrackChanged;
    /**
     * Body of the last successful start-session response. sendPlayerSessionEnd does nothing until
     * one exists and otherwise reports its session id. An end sent before a newer start response
     * arrives therefore uses the earlier session.
     */
    private PlayerResponseModel playerStartSessionModel;
    private Call<PlayerResponseModel> playerStartSessionModelCall, playerEndSessionModelCall;
    private FavouriteModel favouriteModel;
    private AllFavouriteModel allFavouriteModel;
    public AppConfiguration appConfiguration;
    public MyConfiguration myConfiguration;
    private Call<FavouriteModel> favouriteModelCall;
    private Call<AllFavouriteModel> allFavouriteModelCall;
    /**
     * Pin state of the current channel as last reported by the favourite endpoints.
     */
    boolean currentItemIsPined = false;
    /**
     * Used to clear cached favourites and watch history after server changes, and to record what
     * was played.
     */
    private CacheManager cacheManager;
    private AlertDialog mMultystreamDialogue;
    /**
     * Set on the first READY-and-playing state and cleared by onPlayerError. displayContextMenu
     * opens the quality dialog only while it is set.
     */
    private boolean isEnableSetting = false;
    /**
     * Tells sendHomeDataRefreshEvent whether refreshHome is calling it, which yields event 1, or
     * the bus is, which yields event 0.
     */
    private boolean shouldSendEventManually = false;
    private boolean isShowCatchUp;
    /**
     * Renderer index of the text renderer, recorded when that renderer has more than one track
     * group.
     */
    private int caseSubTitlePosition;
    /**
     * Location source. Latitude, longitude and the address parts are sent with every session
     * start.
     */
    private Gps gps;
    private ChannelAlertRecordingModel channelAlertModel;
    private Call<ChannelAlertRecordingModel> channelAlertModelCall;
    private SQLiteDB sqLiteDB;
    /**
     * Renderer 0's track groups and the mapping they came from. Both are captured when the quality
     * dialog opens and read again after a track is applied.
     */
    private TrackGroupArray trackGroups;
    private MappingTrackSelector.MappedTrackInfo mappedTrackInfo;
    /**
     * Runs when a remote load finishes. On success, VOD moves the receiver to the local player's
     * current position so viewing continues from there, and the local player pauses once a
     * connected cast session exists. Any other status code changes nothing.
     */
    private ResultCallback<RemoteMediaClient.MediaChannelResult> mediaChannelResultResultCallback = new ResultCallback<RemoteMediaClient.MediaChannelResult>() {
        @Override
        public void onResult(RemoteMediaClient.MediaChannelResult mediaChannelResult) {
            int statusCode = mediaChannelResult.getStatus().getStatusCode();
            CastStatusCodes.getStatusCodeString(statusCode);
            if (statusCode == CastStatusCodes.SUCCESS) {

                if (!isLiveChannel()) {
                    chromeCastManager.remoteMediaClient.seek(simpleExoPlayerView.controller.getPlayer().getCurrentPosition());
                }
                pauseMobileOnly();
            }
        }
    };

    // Chrome cast start module
    public List<JSONObject> castCustomData;
    /**
     * Friendly name of the device picked through the route selector or found by initializeCast.
     */
    public String castDeviceName;
    /**
     * Sends what plays locally to the receiver. For live, it loads the selected channel unless the
     * receiver's current item already has the same stream URL, compared ignoring case, and stores
     * the index under KEY_CURRENT_CAST_CURRENT. For VOD, it first fetches cast-variant DRM data,
     * then loads the actual stream URL with the license URL in the custom data and mirrors remote
     * progress into the local player. Both paths end by enabling the cast manager and switching
     * the view to casting.
     */
    private Runnable castCurrentMedia = new Runnable() {
        @Override
        public void run() {

            if (isLiveChannel()) {
                // With no channels, or with the index past the list end, live casting loads
                // nothing but still marks casting as started below.
                if (liveList != null && liveList.size() > selectChannel) {

                    // Session and client are read again here rather than reused, since a session
                    // may have started or ended after this run was posted.
                    chromeCastManager.mCastSession = chromeCastManager.mSessionManager.getCurrentCastSession();
                    chromeCastManager.remoteMediaClient = chromeCastManager.mCastSession.getRemoteMediaClient();

                    if (chromeCastManager.mCastSession.getRemoteMediaClient().getCurrentItem() != null) {
                        // Skips the reload when the receiver already plays this channel's stream,
                        // so repeated posts of this runnable do not restart it.
                        if (!chromeCastManager.mCastSession.getRemoteMediaClient().getCurrentItem().getMedia().getContentId().equalsIgnoreCase(liveList.get(selectChannel).getStream())) {

                            chromeCastManager.remoteMediaClient.load(buildMediaInfo(liveList.get(selectChannel).getStream(), liveList.get(selectChannel).getChannelNo() + "." + liveList.get(selectChannel).getTitle(),
                                    liveList.get(selectChannel).getImageURL(), selectChannel, ""), true, myPlayerPosition).setResultCallback(mediaChannelResultResultCallback);

                            shared.edit().putInt("KEY_CURRENT_CAST_CURRENT", selectChannel).apply();
                        }

                    } else {
                        chromeCastManager.remoteMediaClient.load(buildMediaInfo(liveList.get(selectChannel).getStream(), liveList.get(selectChannel).getChannelNo() + "." + liveList.get(selectChannel).getTitle(),
                                liveList.get(selectChannel).getImageURL(), selectChannel, ""), true, myPlayerPosition).setResultCallback(mediaChannelResultResultCallback);

                        shared.edit().putInt("KEY_CURRENT_CAST_CURRENT", selectChannel).apply();
                    }
                }

            } else {
                getDrmModel(new Runnable() {
                    @Override
                    public void run() {
                        // getStreamURL goes to the receiver as the license URL, and
                        // getActualStreamURL as the content URL.
                        String drm_url = drmModel.getData().getStreamURL(), play_url = drmModel.getData().getActualStreamURL();
                        chromeCastManager.remoteMediaClient.load(buildMediaInfo(play_url, fileName, vodPosterImage, 0, drm_url), true, myPlayerPosition)
                                .setResultCallback(mediaChannelResultResultCallback);

                        // Every 1000 ms the local player follows the remote position. A progress
                        // of 0 is skipped so that a receiver still starting does not rewind the
                        // local player.
                        chromeCastManager.remoteMediaClient.addProgressListener(new RemoteMediaClient.ProgressListener() {
                            @Override
                            public void onProgressUpdated(long progress, long duration) {
                                if (player != null && progress != 0)
                                    player.seekTo(progress);
                            }
                        }, 1000);
                    }
                });
            }

            chromeCastManager.setEnabled(true);
            onCastStarted();
        }
    };
    /**
     * Main-looper handler for the delayed cast loads and the session polling. onRouteUnselected
     * and onDestroy clear all of its callbacks.
     */
    private Handler castHandler= new Handler();
    // Chrome cast end module

    boolean isFirsttimeSubTitles = false;
    /**
     * Raised around programmatic setChecked calls so that the toggle listener ignores them.
     */
    boolean isSubTitlesChecked = false;
    //boolean for single channel webservice
    boolean singleChannelWebService = false;
    boolean homeToRefresh = false;
    private boolean isStreamAvailable = true;

    ProgressBar progressBarCatchUp;
    /**
     * True while the user or the lifecycle has paused playback. Closing an overlay resumes
     * playback only when this is false, and onPause sends its pause report only on the first
     * pause.
     */
    private boolean isPause;

    //variable for backupstreamUrl
    String backupStreamUrl;
    /**
     * Channel whose catch-up list onCatchUpPress requests. It follows itemId on every live channel
     * change.
     */
    String catchUpItemId;
    String channelNo;
    String fileName;
    String genre;
    String pg;
    String releaseYear;
    String videoPlayType;
    String vodPosterImage;
    List<Seasons> seasonList;
    SharedPreferences shared;                                            //SharedPreferences object
    Context mContext;
    private CustomLoadingDialog loadingDialog;
    /**
     * Saved resume point in seconds. Without a resume point, initializePlayer seeks non-live items
     * to this value times 1000, so 90 starts playback at 90000 ms.
     */
    private int lastPlayedDuration;
    /**
     * Live seconds counted from the chronometer since the last session start. They are reported
     * with pause and cancel events and reset to 0 when the channel changes.
     */
    private long liveChannelPlayingSeconds;
    private int playerWindow;
    /**
     * Index of the playing channel in liveList.
     */
    private int selectChannel;
    /**
     * Deferred switch posted one second after a channel or episode change. Callers remove any
     * pending copy first, so rapid presses end in a single switch. For Series it closes the
     * session, opens a new one and fetches the DRM path, which prepares the stream. For live and
     * other items it marks the channel as playing in the EPG list, fetches that channel's EPG if
     * absent, closes the session with watched time, opens a new session, then prepares and plays.
     */
    Runnable SingalChannelEpgIntializePlayerRunnable = new Runnable() {

        @Override
        public void run() {


            if (videoPlayType.equalsIgnoreCase("Series")) {
                // Seconds with a fraction: 125400 ms gives "125.4".
                sendPlayerSessionEnd("cancel", String.valueOf((int) player.getCurrentPosition() / 1000.0), "0");
                sendPlayerSessionStart();
                getDrmPath();
            } else {
                // Only the entries whose id matches itemId, ignoring case, are flagged as playing;
                // every other entry is cleared.
                int iterator = 0;
                boolean isAvilable = false;

                for (Item item : itemsChannelList) {
                    if (item.getItemID().equalsIgnoreCase(itemId)) {
                        itemsChannelList.get(iterator).setPlaying(true);
                        isAvilable = true;
                    } else {
                        itemsChannelList.get(iterator).setPlaying(false);

                    }
                    iterator++;
                }

                // A channel missing from the loaded EPG is fetched on its own and recorded, so
                // that a later page does not list it twice.
                if (!isAvilable) {
                    selectedChannelItemId.add(itemId);
                    getSingleChannelEpg();
                } else
                    singleChannelWebService = false;


                if (videoPlayType.equalsIgnoreCase("Live")) {

                    // Live playback time comes from the chronometer: elapsed wall-clock millis
                    // since its base.
                    long elapsedMillis = SystemClock.elapsedRealtime() - mChronometer.getBase();

                    // The whole elapsed time is added in seconds: 3,725,000 ms adds 3725.
                    liveChannelPlayingSeconds += elapsedMillis / 1000;

                    sendPlayerSessionEnd("cancel", String.valueOf(liveChannelPlayingSeconds), "0");
                    liveChannelPlayingSeconds = 0;


                    // A fresh base makes the new channel's watch time count from zero.
                    mChronometer.setBase(SystemClock.elapsedRealtime());
                } else {

                    sendPlayerSessionEnd("cancel", String.valueOf((int) player.getCurrentPosition() / 1000.0), "0");
                }

                sendPlayerSessionStart();


                // initializePlayer prepares the new URL. playChannel then sets playWhenReady,
                // which stays false while casting is active and enabled.
                initializePlayer();
                if (!chromeCastManager.isCasting()) {
                    enableLocalPlayer();
                }
                playChannel();
            }


        }
    };

    /**
     * Registered in onStart with an active scan and removed in onStop.
     */
    private final MediaRouter.Callback mediaRouterCallback = new MediaRouter.Callback() {

        @Override
        public void onRouteSelected(MediaRouter router, final MediaRouter.RouteInfo info) {

            // Handle the user route selection.
            CastDevice selectedDevice = CastDevice.getFromBundle(info.getExtras());
            // Routes that carry no cast device in their extras are ignored.
            if (selectedDevice != null) {
                castDeviceName = selectedDevice.getFriendlyName();
                onCastInitialize();
            }
        }

        @Override
        public void onRouteUnselected(MediaRouter router, MediaRouter.RouteInfo info) {
            // Ends the session with stopCasting set to true, drops the cached session and client,
            // and resumes local playback.
            chromeCastManager.mSessionManager.endCurrentSession(true);
            chromeCastManager.remoteMediaClient=null;
            chromeCastManager.mCastSession = null;
            enableLocalPlayer();
        }
    };
    /**
     * Registered in setValues and unregistered in onDestroy.
     */
    ConnectionBroadReceiver connectionBroadReceiver;
    /**
     * Starts false, so the first broadcast that reports a connection also rebuilds the player.
     */
    boolean isInternetConnected;

    // Restarts the player when the connection comes back and saves the position when it is lost.
    public class ConnectionBroadReceiver extends BroadcastReceiver {

        /**
         * Only a change from disconnected to connected prepares the player again, using the resume
         * point saved when the connection was lost. Repeated connected broadcasts do nothing.
         * Handling a lost connection reads the player's position, so a player must exist by then.
         */
        @Override
        public void onReceive(final Context context, Intent intent) {
            NetworkInfo activeNetInfo = ((ConnectivityManager)
                    context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            if ((activeNetInfo != null) && activeNetInfo.isConnected()) {
                if (!isInternetConnected) {
                    isInternetConnected = true;
                    initializePlayer();
                }
            } else {
                updateResumePosition();
                isInternetConnected = false;
            }
        }
    }


    //setup chromecast interface
    public void setSetupChromeCast(Runnable setupChromeCast) {
        // The runnable is stored only.
        this.setupChromeCast = setupChromeCast;
    }


    /**
     * Gets the cast manager singleton before super.onCreate, then passes this intent's extras to
     * StarterActivity through Utility.startActivity. The views, player and sessions are set up by
     * setValues, not in this method.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        //chromecast instance reference created
        chromeCastManager = ChromeCastManager.getInstance();

        super.onCreate(savedInstanceState);


        Bundle bundle = getIntent().getExtras();
        Utility.startActivity(PlayerLandscapeActivity.this, StarterActivity.class, true, bundle);


    }

    /**
     * Season pager with one PlayerSeriesEpisodeFragment per season. Each fragment receives its
     * season index as an argument. The page count is seasonList's size, so the pager is built only
     * in the Series branch, after seasonList is read.
     */
    class MyAdapter extends FragmentPagerAdapter {
        private int mCurrentPosition = -1;

        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            PlayerSeriesEpisodeFragment fragment = new PlayerSeriesEpisodeFragment();

            Bundle bundle = new Bundle();
            bundle.putInt("com.ivanx.position.selected.extra", position);
            fragment.setArguments(bundle);

            return fragment;
        }

        @Override
        public int getCount() {
            return seasonList.size();
        }
    }

    /**
     * Set Values in this Method
     */
    public void setValues() {
        // Performs the whole screen setup: window flags and layout, services and preferences,
        // extras, cast wiring, the channel, catch-up and subtitle lists, the Series, Live or other
        // branch, player creation, click wiring, the first session and prepare, and the guide
        // fragment. Preferences must exist before stopRadio, and the chronometer must exist before
        // the first prepare. clearResumePosition here makes that first prepare start at
        // lastPlayedDuration.
        mediaDataSourceFactory = buildDataSourceFactory(true);
        shouldAutoPlay = true;
        clearResumePosition();
        window = new Timeline.Window();

        // The no-title feature must be requested before setContentView. FLAG_SECURE keeps the
        // window out of screenshots and off non-secure displays.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_player_landscape);
        chromeCastManager.setContext(this, PlayerLandscapeActivity.this, savedInstanceState);
        mContext = this;
        isTablet = getResources().getBoolean(R.bool.is_tablet);
        isEnded = false;
        isPause = false;
        gps = Gps.getInstance(PlayerLandscapeActivity.this);
        gps.getLocation();


        // Preferences, the database and the cache are created before stopRadio and before the
        // network calls below, which all use them.
        shared = PreferenceManager.getDefaultSharedPreferences(mContext);     //PreferenceManger initialization
        sqLiteDB = new SQLiteDB(PlayerLandscapeActivity.this);
        cacheManager = new CacheManager(PlayerLandscapeActivity.this);
        String json = shared.getString("MyObject", null);
        Gson gson = new Gson();
        loadingDialog = new CustomLoadingDialog(PlayerLandscapeActivity.this);
        // App configuration stored as JSON under "MyObject". Its translations label much of the
        // screen, so it must be present.
        appConfiguration = gson.fromJson(json, AppConfiguration.class);
        myConfiguration = new MyConfiguration(PlayerLandscapeActivity.this, PlayerLandscapeActivity.this);
        toggleSubTitles = findViewById(R.id.sub_titles_toggle);
        stopRadio();
        connectionBroadReceiver = new ConnectionBroadReceiver();
        // Listens for connectivity changes so the stream can be rebuilt at its saved position.
        this.registerReceiver(connectionBroadReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        // Set before the listener is attached, so this initial state fires no callback.
        toggleSubTitles.setChecked(true);
        // Turning subtitles off clears every entry and sets position 0. Turning them on selects
        // the first entry and sets position 1. Nothing reaches the player until the subtitle panel
        // is closed.
        toggleSubTitles.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isSubTitlesChecked) {
                    if (!isChecked) {
                        if (subTitleList != null && subTitleList.size() > 0) {
                            for (int i = 0; i < subTitleList.size(); i++) {
                                subTitleList.get(i).setSelected(false);
                            }
                            if (subTitlesAdapter != null) {
                                subTitlesAdapter.updateList(subTitleList);
                            }
                        }
                        subTiltePosition = 0;
                    } else {
                        if (subTitleList != null && subTitleList.size() > 0) {
                            for (int i = 0; i < subTitleList.size(); i++) {
                                if (i == 0) {
                                    subTitleList.get(i).setSelected(true);
                                    subTiltePosition = i + 1;
                                } else {
                                    subTitleList.get(i).setSelected(false);
                                }
                            }
                            if (subTitlesAdapter != null) {
                                subTitlesAdapter.updateList(subTitleList);
                            }
                        }
                    }
                }
            }
        });

        simpleExoPlayerView = (SimpleExoPlayerView) findViewById(R.id.player_view);
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        seasonRl = (RelativeLayout) findViewById(R.id.season_rl);
        playerRl = (RelativeLayout) findViewById(R.id.player_rl);
        catchUpRl = (RelativeLayout) findViewById(R.id.catch_up_rl);
        epgRl = (RelativeLayout) findViewById(R.id.epg_rl);
        // The guide starts hidden; onEpgPress shows it.
        epgRl.setVisibility(View.INVISIBLE);
        settingRl = (RelativeLayout) findViewById(R.id.setting_rl);
        nowRl = (RelativeLayout) findViewById(R.id.now_rl);
        cancelSubtitleIv = (ImageView) findViewById(R.id.cancel_subtitle_iv);
        cancelEpgIv = (ImageView) findViewById(R.id.cancel_epg_iv);
        epgDateTimeTv = (TextView) findViewById(R.id.day_time_tv);
        seriesDetailHeading = (TextView) findViewById(R.id.series_detail_heading);
        previousDateIv = (ImageView) findViewById(R.id.previous_date_iv);
        nextDateIv = (ImageView) findViewById(R.id.next_date_iv);
        cancelSeriesIv = (ImageView) findViewById(R.id.cancel_series_iv);
        cancelCatchUpIv = (ImageView) findViewById(R.id.cancel_catch_up_iv);
        channelIv = (ImageView) findViewById(R.id.channel_iv);
        iconCatchUpIv = (ImageView) findViewById(R.id.icon_catch_up_iv);
        forwardDateCatchUpIv = (ImageView) findViewById(R.id.forward_date_catch_up_iv);
        backDateCatchUpIv = (ImageView) findViewById(R.id.back_date_catch_up_iv);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        liveRecycleview = (RecyclerView) findViewById(R.id.live_recycleview);
        catchUpRecycleView = (RecyclerView) findViewById(R.id.catch_up_recycle_view);
        subTitleRecycleView = (RecyclerView) findViewById(R.id.sub_titles_recycleview);
        cancelButton = (Button) findViewById(R.id.cancelButton);
        dateTv = (TextView) findViewById(R.id.date_tv);
        mediaRouteButton = (MediaRouteButton) findViewById(R.id.media_route_button);
        progressBarCatchUp = (ProgressBar) findViewById(R.id.progress_bar_catch_up);
        loadMorePb = findViewById(R.id.load_more_pb);
        loadMorePb.setVisibility(View.GONE);
        nowTv = (TextView) findViewById(R.id.now_tv);
        programGuideTv = (TextView) findViewById(R.id.program_guide_tv);
        nowTv.setText(appConfiguration.getData().getTranslations().getNow_text());
        programGuideTv.setText(appConfiguration.getData().getTranslations().getProgram_guide());
        // videoPlayType from these extras decides every branch below and is read without a null
        // check, so the extras must carry it.
        bundle = getIntent().getExtras();
        if (bundle != null) {
            fileName = bundle.getString("com.ivanx.file.name.extra");
            itemId = bundle.getString("com.ivanx.play.item.id.extra");
            type = bundle.getString("com.ivanx.play.type.extra");
            videoPlayType = bundle.getString("com.ivanx.play.property.extra");
            liveList = new ArrayList<>();
            isShowCatchUp = bundle.getBoolean("com.ivanx.show.extra");
            selectChannel = bundle.getInt("com.ivanx.current.live.extra");
            comeFromChannelFilters = bundle.getBoolean("com.ivanx.come.from.where.extra", false);
            seasonList = (List<Seasons>) bundle.getSerializable("com.ivanx.total.season.extra");
            currentSeriesEpisode = bundle.getInt("com.ivanx.current.series.episode.extra");
            currentSeriesSeason = bundle.getInt("com.ivanx.current.series.extra");
            pg = bundle.getString("com.ivanx.pg.property.extra");
            releaseYear = bundle.getString("com.ivanx.year.property.extra");
            genre = bundle.getString("com.ivanx.show.genre");
            vodPosterImage = bundle.getString("VOD_POSTER_IMAGE");
            lastPlayedDuration = bundle.getInt("com.ivanx.last.play.extra");
            // Movies and series take the URL from the extras only for recorded programs; otherwise
            // the URL comes later from getDrmPath. Live items use the URL from the extras
            // directly.
            if (videoPlayType.equalsIgnoreCase("Series") || videoPlayType.equalsIgnoreCase("movie")) {
                if (type.equalsIgnoreCase("program")) {
                    filePlayerPath = bundle.getString("com.ivanx.file.player.path.extra");
                } else {
                    filePlayerPath = "MoviesAndSeries";
                }
            } else {
                filePlayerPath = bundle.getString("com.ivanx.file.player.path.extra");
            }
        }
        // The session manager must be set before setupCasting and initChromeCast, which work with
        // the route button.
        chromeCastManager.mSessionManager = CastContext.getSharedInstance(this).getSessionManager();
        chromeCastManager.setupCasting(mediaRouteButton);
        chromeCastManager.initChromeCast(mediaRouteButton);
        liveRecycleview.setHasFixedSize(true);
        // The channel strip is horizontal by default; onChannelPress may replace its layout
        // manager.
        layoutManagerLiveRecycleview = new LinearLayoutManager(PlayerLandscapeActivity.this, RecyclerView.HORIZONTAL, false);
        liveRecycleview.setLayoutManager(layoutManagerLiveRecycleview);
        playerLiveAdpater = new PlayerLiveAdpater(mContext, liveList, selectChannel, false, "");
        liveRecycleview.setAdapter(playerLiveAdpater);
        liveRecycleview.addItemDecoration(new SpacesItemDecoration(spacing));
        // Scrolls the selected channel to the strip's start edge.
        layoutManagerLiveRecycleview.scrollToPositionWithOffset(selectChannel, 0);
        playerLiveAdpater.setLiveChannelClickListener(PlayerLandscapeActivity.this);
        catchUpRecycleView.setHasFixedSize(true);
        // Field manager for the catch-up list. The day-jump buttons read its first visible item.
        linearLayoutManagerVertical = new LinearLayoutManager(PlayerLandscapeActivity.this, RecyclerView.VERTICAL, false);
        catchUpRecycleView.setLayoutManager(linearLayoutManagerVertical);
        catchUpRecycleView.addItemDecoration(new VerticalSpaceItemDecorator((int) getResources().getDimension(R.dimen.margin_5)));

        subTitleRecycleView.setHasFixedSize(true);
        // Separate manager for the subtitle list. This local name shadows the field, so the field
        // still belongs to the catch-up list.
        LinearLayoutManager linearLayoutManagerVertical = new LinearLayoutManager(PlayerLandscapeActivity.this, RecyclerView.VERTICAL, false);
        subTitleRecycleView.setLayoutManager(linearLayoutManagerVertical);
        subTitleRecycleView.addItemDecoration(new VerticalSpaceItemDecorator((int) getResources().getDimension(R.dimen.margin_5)));

        simpleExoPlayerView.setControllerVisibilityListener(PlayerLandscapeActivity.this);
        simpleExoPlayerView.setOverlayClickListener(PlayerLandscapeActivity.this);
        simpleExoPlayerView.requestFocus();
        simpleExoPlayerView.setIsTablet(isTablet);
        simpleExoPlayerView.setChannelFullPlayerListener(this);
        simpleExoPlayerView.fullScreenMode(true);
        // Series hide the live controls, and next and previous move through episodes. Titles add
        // one to the zero-based indexes, so season 0, episode 2 shows the season text with 1 and
        // the episode text with 3.
        if (videoPlayType.equalsIgnoreCase("Series")) {
            simpleExoPlayerView.hideCatchUpButton();
            simpleExoPlayerView.isPlayingLive(false);
            simpleExoPlayerView.hideChannelsButton();
            simpleExoPlayerView.hideEpgButton();
            simpleExoPlayerView.isShowNextPrevious(true);
            simpleExoPlayerView.showHidePinButton(false);
            handler = new Handler();
            if (fileName != null) {
                if (isTablet)
                    simpleExoPlayerView.setTitleOfVideo(fileName + "   " + pg + " | " + releaseYear + " |  " + appConfiguration.getData().getTranslations().getSeason_text() + " " + (currentSeriesSeason + 1) + " - " + appConfiguration.getData().getTranslations().getEpisode_text() + " " + (currentSeriesEpisode + 1));
                else
                    simpleExoPlayerView.setTitleOfVideoMobile(fileName, pg + " | " + releaseYear + " |  " + appConfiguration.getData().getTranslations().getSeason_text() + " " + (currentSeriesSeason + 1) + " - " + appConfiguration.getData().getTranslations().getEpisode_text() + " " + (currentSeriesEpisode + 1));
                seriesDetailHeading.setText(fileName);
            }
            // Adds one tab per season, labelled with the upper-cased season text and a 1-based
            // number.
            if (seasonList != null && seasonList.size() > 0) {
                for (int i = 0; i < seasonList.size(); i++) {
                    tabLayout.addTab(tabLayout.newTab().setText(appConfiguration.getData().getTranslations().getSeason_text().toUpperCase() + " " + String.valueOf(i + 1)));
                }
            }
            // Tabs and pager follow each other: a page swipe moves the tab indicator, and a tab
            // tap moves the pager.
            tabLayout.setSelectedTabIndicatorHeight(0);
            MyAdapter adapter = new MyAdapter(getSupportFragmentManager());
            viewPager.setAdapter(adapter);
            viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
            tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    viewPager.setCurrentItem(tab.getPosition());
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
        } else if (videoPlayType.equalsIgnoreCase("Live")) {
            // For live, the backup URL and the channel number come from the extras, and the
            // catch-up button follows the show extra.
            if (bundle != null) {
                backupStreamUrl = bundle.getString("com.ivanx.file.backup.player.path.extra");
                channelNo = bundle.getString("com.ivanx.play.channel_id.extra");
            }
            catchUpItemId = itemId;
            if (isShowCatchUp) {
                simpleExoPlayerView.showCatchUpButton();
            } else {
                simpleExoPlayerView.hideCatchUpButton();
            }
            simpleExoPlayerView.hideGalleryButton();
            simpleExoPlayerView.hideSettingButton();
            simpleExoPlayerView.isPlayingLive(true);
            simpleExoPlayerView.showHideChromeCastButton(true);
            simpleExoPlayerView.showEpgButton();
            // Loads the channel list, from cache or network, which fills liveList and fixes
            // selectChannel.
            getAvailableChannel();
            simpleExoPlayerView.isShowNextPrevious(true);
            if (fileName != null) {
                simpleExoPlayerView.playerTitle(fileName, "", channelNo);
            }
            // Blocks the guide until it is known whether the playing channel is in the EPG list.
            singleChannelWebService = true;
            handler = new Handler();
            selectedChannelItemId = new ArrayList<>();
            itemsChannelList = new ArrayList<>();
            categoriesList = new ArrayList<>();
            // The EPG list starts from the shared EPG cache when that cache holds data.
            if (EpgSingleton.getInstance().getEpg() != null && EpgSingleton.getInstance().getEpg().size() > 0) {
                itemsChannelList.addAll(EpgSingleton.getInstance().getEpg());
            }
            boolean isFound = false;
            int currentChannel = 0;
            for (Item item : itemsChannelList) {
                if (item.getItemID().equalsIgnoreCase(itemId)) {
                    itemsChannelList.get(currentChannel).setPlaying(true);
                    isFound = true;
                } else {
                    itemsChannelList.get(currentChannel).setPlaying(false);
                }
                currentChannel++;
            }
            // For an unknown channel its EPG is fetched on its own; for a known channel the guide
            // can open right away.
            if (!isFound) {
                selectedChannelItemId.add(itemId);
                getSingleChannelEpg();
            } else {
                singleChannelWebService = false;
            }
            // Continues EPG paging from the last page loaded, defaulting to 1.
            pageNumber = shared.getInt(Utility.LOAD_MORE_INDEX, 1);
            // Updates the pin icon for this channel.
            getAllFavouriteIds();
        } else {
            // Movies and other items get no channel, guide or catch-up controls. Recorded programs
            // show only their name; other movies add rating, year and genre.
            simpleExoPlayerView.isShowNextPrevious(false);
            simpleExoPlayerView.hideGalleryButton();
            simpleExoPlayerView.hideCatchUpButton();
            simpleExoPlayerView.hideChannelsButton();
            simpleExoPlayerView.hideEpgButton();
            simpleExoPlayerView.isPlayingLive(false);
            simpleExoPlayerView.showHidePinButton(false);
            if (videoPlayType.equalsIgnoreCase("movie")) {
                if (type.equalsIgnoreCase("program")) {
                    simpleExoPlayerView.setTitleOfVideoMobile(fileName, "");
                } else {
                    if (fileName != null) {
                        if (isTablet)
                            simpleExoPlayerView.setTitleOfVideo(fileName + "   " + pg + " | " + releaseYear + " | " + genre);
                        else
                            simpleExoPlayerView.setTitleOfVideoMobile(fileName, pg + " | " + releaseYear + " | " + genre);
                    }
                }
            }
        }
        // The player is created here only when none exists. This path sets playWhenReady but
        // prepares nothing; preparing happens in initializePlayer below or after the DRM response.
        if (player == null) {
            AdaptiveTrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory();
            trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);
            player = new SimpleExoPlayer.Builder(this).setTrackSelector(trackSelector).setLoadControl(new DefaultLoadControl()).setBandwidthMeter(BANDWIDTH_METER).build();
            player.addListener(this);
            simpleExoPlayerView.setPlayer(player);
            if (!chromeCastManager.isCasting()) {
                playChannel();
            }
        }
        cancelSeriesIv.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        cancelSubtitleIv.setOnClickListener(this);
        cancelCatchUpIv.setOnClickListener(this);
        forwardDateCatchUpIv.setOnClickListener(this);
        backDateCatchUpIv.setOnClickListener(this);
        cancelEpgIv.setOnClickListener(this);
        nowRl.setOnClickListener(this);
        previousDateIv.setOnClickListener(this);
        nextDateIv.setOnClickListener(this);
        simpleExoPlayerView.setOnClickListener(this);
        // Created only now, after the player exists. updateLiveChannelsSelection uses it as the
        // sign that setup is complete.
        mChronometer = new Chronometer(PlayerLandscapeActivity.this);
        // A session starts only when the URL is non-empty. Recorded programs are DASH and prepare
        // at once, other movies and series wait for getDrmPath, and live starts counting watch
        // time before preparing.
        if (filePlayerPath != null && filePlayerPath.length() > 0) {
            sendPlayerSessionStart();
            if (videoPlayType.equalsIgnoreCase("movie") || videoPlayType.equalsIgnoreCase("Series")) {
                if (type.equalsIgnoreCase("program")) {
                    streamURLType = "Dash";
                    initializePlayer();
                } else {
                    getDrmPath();
                }
            } else {
                mChronometer.start();
                liveChannelPlayingSeconds = 0;
                initializePlayer();
            }
        }
        // The guide fragment is attached for every play type and stays hidden until requested.
        showEPGFragment(true);
        // Quality controls are offered for live channels only.
        if (!isLiveChannel()) {
            simpleExoPlayerView.controller.exoAbrSettings.setVisibility(View.GONE);
            simpleExoPlayerView.controller.exoAbrSettingsSeekbar.setVisibility(View.GONE);
        }
    }

    /**
     * Active scanning keeps the route list current while the screen is visible.
     */
    @Override
    public void onStart() {
        super.onStart();
        // register the chromecast callbacks
        if (chromeCastManager != null && chromeCastManager.mMediaRouter != null) {

            chromeCastManager.mMediaRouter.addCallback(chromeCastManager.mediaRouteSelector, mediaRouterCallback,
                    MediaRouter.CALLBACK_FLAG_PERFORM_ACTIVE_SCAN);
        }
    }

    /**
     * Re-attaches the session listener removed in onPause and enables casting. The bus
     * registration here pairs with the unregistration in onPause.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (chromeCastManager != null) {
            chromeCastManager.addSessionManager();
            chromeCastManager.setEnabled(true);
        }
        BusProvider.getInstance().register(this);
    }

    /**
     * The isPause guard lets only the first pause send a report. Live reports the accumulated
     * seconds, and VOD reports the position in seconds, so 65432 ms gives "65.432". The
     * home-refresh event is posted before the bus unregistration.
     */
    @Override
    public void onPause() {
        super.onPause();
        chromeCastManager.removeSessionManager();
        if (player != null && !isPause) {
            isPause = true;
            pauseChannel();
            if (videoPlayType.equalsIgnoreCase("Live")) {
                long lastCheckpoint = SystemClock.elapsedRealtime() - mChronometer.getBase();
                // The whole elapsed time is added to the running total in seconds.
                liveChannelPlayingSeconds = liveChannelPlayingSeconds + lastCheckpoint / 1000;
                sendPlayerSessionEnd("pause", String.valueOf(liveChannelPlayingSeconds), "0");
            } else {
                int lastPausePosition = (int) player.getCurrentPosition();
                sendPlayerSessionEnd("pause", String.valueOf((double) lastPausePosition / 1000), "0");
            }
        }
        refreshHome();
        BusProvider.getInstance().unregister(this);

    }

    @Override
    public void onStop() {
        // unregister the chromecast callbacks
        if (chromeCastManager != null && chromeCastManager.mMediaRouter != null) {
            chromeCastManager.mMediaRouter.removeCallback(
                    mediaRouterCallback);
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // What setValues set up goes with the screen: the connectivity receiver, the player and
        // the cast polling.
        if (connectionBroadReceiver != null)
            unregisterReceiver(connectionBroadReceiver);
        // releasePlayer records the position and state before the player is freed.
        releasePlayer();
        castHandler.removeCallbacksAndMessages(null);
    }


    /**
     * Handles a channel chosen in the guide. A content-blocked channel only shows the block
     * notice. Otherwise the item and catch-up ids change, the catch-up button follows the
     * channel's catchupMode, the channel list overlay closes, the title and strip selection
     * update, favourites refresh and the one-second deferred switch is posted. While casting, the
     * channel is also sent to the receiver; otherwise the local view is shown.
     */
    @Override
    public void onChannelSelection(final int selectChannel) {

        if (liveList != null && liveList.size() > selectChannel) {
            //check whether the channel is content block or not.
            if (liveList.get(selectChannel).getIsContentBlock() != null
                    && liveList.get(selectChannel).getIsContentBlock().equalsIgnoreCase("1")) {
                Utility.contentBlockClick(mContext);
            } else {
                this.selectChannel = selectChannel;
                singleChannelWebService = true;
                itemId = liveList.get(this.selectChannel).getItemID();
                catchUpItemId = itemId;

                playChannel();
                // C.TIME_UNSET seeks to the window's default position, which for live content is
                // near the live edge.
                player.seekTo(C.TIME_UNSET);

                // Finds the channel's index again by item id. The catch-up button shows only when
                // catchupMode is "1".
                int index = 0;

                //check catch up enable
                for (normelix.tv2u.com.karaoke2u.models.available_channels.Item item : liveList) {
                    if (item.getItemID().equalsIgnoreCase(itemId)) {
                        if (item.getCatchupMode().equalsIgnoreCase("1")) {
                            simpleExoPlayerView.showCatchUpButton();
                        } else {
                            simpleExoPlayerView.hideCatchUpButton();
                        }
                        break;
                    }
                    index = index + 1;
                }


                simpleExoPlayerView.isShowNextPrevious(true);
                type = "live";

                liveRecycleview.setVisibility(View.GONE);
                cancelButton.setVisibility(View.GONE);

                simpleExoPlayerView.isHideAllControls(true, true);
                simpleExoPlayerView.showController();

                filePlayerPath = liveList.get(index).getStream();
                backupStreamUrl = liveList.get(index).getBackUpStream();//back up stream url channel fetch
                this.selectChannel = index;
                fileName = liveList.get(this.selectChannel).getTitle();
                simpleExoPlayerView.playerTitle(fileName,"",String.valueOf(liveList.get(this.selectChannel).getChannelNo()));
                playerLiveAdpater.updateSelectChannelIndex(this.selectChannel);

                if (!isPause) {
                    playChannel();
                }


                playerRl.setVisibility(View.VISIBLE);
                epgRl.setVisibility(View.GONE);

                getAllFavouriteIds();

                // Removing the pending copy first keeps a single switch queued when channels
                // change quickly.
                handler.removeCallbacks(SingalChannelEpgIntializePlayerRunnable);
                handler.postDelayed(SingalChannelEpgIntializePlayerRunnable, 1000);

                if (chromeCastManager.isCasting()){
                    castCurrentChannel();
                }else {
                        enableLocalPlayer();
                }

            }
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the spinner's layout space when it is hidden.
     */
    @Override
    public void ShowLoadMore(boolean isVisible) {
        if (loadMorePb != null) {
            loadMorePb.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * Once the guide has drawn, it is scrolled to the playing channel and highlights it.
     */
    @Override
    public void onEPGRenderComplete() {
        if (nestedEPGFragment != null) {
            nestedEPGFragment.updateChannelIndex(selectChannel, true, itemId);
        }
    }

    /**
     * A guide program tap opens the program dialog with the channel's details, provided the
     * channel index is within liveList.
     */
    @Override
    public void onEpgProgramClick(Programs programs, View v, int adapterPosition, int channelPosition) {
        if (liveList != null && liveList.size() > channelPosition) {
            showCatchUpDialog(liveList.get(channelPosition).getItemID(),
                    liveList.get(channelPosition).getCatchupMode(),
                    liveList.get(channelPosition).getTitle(),
                    liveList.get(channelPosition).getImageURL(), channelPosition, adapterPosition, programs);
        }
    }

    /**
     * Prepares filePlayerPath on the player, first creating a player and track selector when none
     * exists. It highlights the playing channel in the guide and the strip and builds one media
     * source through PlayerUtils. Playback then starts at the saved resume point if there is one,
     * otherwise at lastPlayedDuration seconds for non-live items, and live items then jump to the
     * default position. Each call also writes the item to the local caches and resets quality to
     * automatic. A null URL only shows a toast.
     */
    private void initializePlayer() {
        isStreamAvailable = true;

        ContentTypes contentTypes;
        // The fragment is updated only while it is attached.
        if (nestedEPGFragment != null && nestedEPGFragment.isAdded()) {
            nestedEPGFragment.updateChannelIndex(selectChannel, true, itemId);
        }

        updateLiveChannelsSelection(selectChannel);

        //Create new instance of player if not exist
        if (player == null) {

            // Create a adaptive track selector factory.
            adaptiveTrackSelectionFactory = new AdaptiveTrackSelection.Factory();
            //Create a new instance of the track selector.
            trackSelector = new DefaultTrackSelector(adaptiveTrackSelectionFactory);

            ExoTrackSelection.Factory videoTrackSelectionFactory =
                    new AdaptiveTrackSelection.Factory();

            //here we have change adaptive track selection factory
            trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);

            // Create instance exoplayer set with parameters
            player = new SimpleExoPlayer.Builder(this).setTrackSelector(trackSelector).setLoadControl(new DefaultLoadControl()).setBandwidthMeter(BANDWIDTH_METER).build();

            // Set listener
            player.addListener(this);
            simpleExoPlayerView.setPlayer(player);

            playChannel();
        }

        // Content type for non-live items: a "live" type uses HLS. Otherwise a known streamURLType
        // picks HLS or DASH. Failing that, the type is read from the URL's extension, where
        // ".m3u8" means HLS.
        if (!videoPlayType.equalsIgnoreCase("Live")) {
            try {
                if (type.equalsIgnoreCase("live")) contentTypes = ContentTypes.HLS;
                else {
                    if (streamURLType != null) {
                        if (streamURLType.equalsIgnoreCase("HLS")) {
                            contentTypes = ContentTypes.HLS;
                        } else {
                            contentTypes = ContentTypes.DASH;
                        }
                    } else {
                        // substring keeps the dot, so "a/b.m3u8" gives ".m3u8". A path without any
                        // dot makes substring throw, and the catch below logs that.
                        streamURLType = filePlayerPath.substring(filePlayerPath.lastIndexOf("."));
                        if (streamURLType.equalsIgnoreCase(".m3u8"))
                            contentTypes = ContentTypes.HLS;
                        else
                            contentTypes = ContentTypes.DASH;
                    }
                }
            } catch (Exception ex) {
                Log.d("error exception", ex.getMessage());
            }
        }

        if (filePlayerPath != null) {
            List<String> strings = new ArrayList<>();
            strings.add(filePlayerPath);

            Uri[] uris;

            uris = new Uri[strings.size()];
            uris[0] = Uri.parse(strings.get(0));

            MediaSource[] mediaSource = new MediaSource[uris.length];
            for (int i = 0; i < uris.length; i++) {
                // The extension given to PlayerUtils is the text after the path's last dot:
                // "/live/ch1.m3u8" gives "m3u8". Query strings are not part of the path.
                String[] parts = uris[i].getPath().split("\\.");
                mediaSource[i] = new PlayerUtils(getApplication()).getMediaSource(uris[i], parts[parts.length - 1]);
            }

            // With a single URI, the one source is used as it is.
            MediaSource mediaSources = mediaSource.length == 1 ? mediaSource[0] : new ConcatenatingMediaSource(mediaSource);

            boolean haveResumePosition = resumeWindow != C.INDEX_UNSET;

            // resetPosition follows haveResumePosition and state is kept. The seek right after
            // sets the start position in both cases.
            player.prepare(mediaSources, haveResumePosition, false);

            // Set when source load first time
            if (haveResumePosition) {
                player.seekTo(resumeWindow, resumePosition);
            } else {
                // Without a resume point, VOD starts at the saved seconds and live stays where it
                // is.
                if (!videoPlayType.equalsIgnoreCase("Live"))
                    player.seekTo(lastPlayedDuration * 1000);

            }
            // Records this item in the local watch caches on each prepare.
            updateLocalCache();
            // Every prepare returns to automatic quality.
            setCurrentStreamTrack(-1);
            if (isLiveChannel()) {
                player.seekTo(C.TIME_UNSET);
            }
        } else {
            Toast.makeText(this, "Stream Url is not available", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Returns a new HttpDataSource factory.
     *
     * @param setUpBandWidthMeter whether to use the bandwidth meter
     * @return A new HttpDataSource factory.
     */
    private HttpDataSource.Factory buildHttpDataSourceFactory(boolean setUpBandWidthMeter) {
        // Without the flag, the factory receives null instead of the shared meter.
        return Utility.buildHttpDataSourceFactory(setUpBandWidthMeter ? BANDWIDTH_METER : null);
    }

    /**
     * Returns a new DataSource factory.
     *
     * @param setUpBandWidthMeter whether to use the bandwidth meter
     * @return A new DataSource factory.
     */
    private DataSource.Factory buildDataSourceFactory(boolean setUpBandWidthMeter) {
        return Utility.buildDataSourceFactory(setUpBandWidthMeter ? BANDWIDTH_METER : null);
    }

    /**
     * Null-safe check of the play property.
     */
    private boolean isLiveChannel() {
        return videoPlayType != null && videoPlayType.equalsIgnoreCase("Live");
    }

    /**
     * Builds the subtitle list on the first track change of non-live content. The two type-support
     * queries leave no state behind.
     */
    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
        if (!videoPlayType.equalsIgnoreCase("Live"))
            getSubTitleList();

        MappingTrackSelector.MappedTrackInfo mappedTrackInfo = trackSelector.getCurrentMappedTrackInfo();
        if (mappedTrackInfo != null) {
            mappedTrackInfo.getTypeSupport(C.TRACK_TYPE_VIDEO);
            mappedTrackInfo.getTypeSupport(C.TRACK_TYPE_AUDIO);
        }

    }

    /**
     * Reacts to state changes. Playing resets error handling, any other state allows the controls
     * to show again, and the first ENDED of an item either finishes it or moves a series on.
     */
    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {

        // While playing, the retry count and the error image are cleared, and the quality setting
        // is enabled once after each error.
        if (playbackState == Player.STATE_READY && playWhenReady) {
            playerIntCount = 0;
            simpleExoPlayerView.showNrChannelGif(false);
            if (!isEnableSetting) {
                isEnableSetting = true;
                simpleExoPlayerView.enableAbrSetting(true);
            }
        } else {
            // Any other state, paused included, clears the flag that keeps controls hidden after a
            // stream error.
            simpleExoPlayerView.setHideControlValue(false);
        }


        // The player keeps playWhenReady at the natural end, so ENDED alone starts the end or
        // next-episode logic; isEnded keeps a later ENDED callback from ending the same item again.
        if ((playbackState == Player.STATE_ENDED) && !isEnded) {
            if (videoPlayType.equalsIgnoreCase("movie") ||videoPlayType.equalsIgnoreCase("Live")) {
                isEnded = true;
                // Rewinding to 0 before reading the position means the "end" event always reports
                // 0 seconds. The item then waits at its start for a play press.
                player.seekTo(0);
                player.setPlayWhenReady(false);
                int stopPausePlayerPosition = (int) player.getCurrentPosition();
                sendPlayerSessionEnd("end", String.valueOf((double) stopPausePlayerPosition / 1000), "0");
                // The receiver is stopped as well when the local item ends.
                chromeCastManager.stopChromeCast();
            } else {
                // play the next episode of the series
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!isPlayedNext) {
                            isPlayedNext = true;

                            // Moves to the next episode within the season, else to the first
                            // episode of the next season, else back to the first episode of season
                            // 0. With seasons of 3 and 2 episodes, (0,2) moves to (1,0) and (1,1)
                            // moves to (0,0).
                            if (currentSeriesEpisode + 1 <= seasonList.get(currentSeriesSeason).getItems().size() - 1) {
                                currentSeriesEpisode++;
                            } else if (currentSeriesSeason + 1 <= seasonList.size() - 1) {
                                currentSeriesSeason++;
                                currentSeriesEpisode = 0;
                            } else {
                                currentSeriesEpisode = 0;
                                currentSeriesSeason = 0;
                            }

                            // The finished episode's session is closed with its final position
                            // before the next one starts.
                            int oldPlayerPosition = (int) player.getCurrentPosition();
                            sendPlayerSessionEnd("cancel", String.valueOf((double)oldPlayerPosition/1000), "0");

                            itemId = seasonList.get(currentSeriesSeason).getItems().get(currentSeriesEpisode).getItemID();
                            lastPlayedDuration = seasonList.get(currentSeriesSeason).getItems().get(currentSeriesEpisode).getPlayedDuration();
                            // playChannel and seekTo(0) act on the finished source. The new stream
                            // is prepared when getDrmPath's response arrives.
                            playChannel();
                            player.seekTo(0);
                            sendPlayerSessionStart();
                            if (isTablet) {
                                simpleExoPlayerView.setTitleOfVideo(fileName + "   " + pg + " | " + releaseYear + " |  "+appConfiguration.getData().getTranslations().getSeason_text()+" " + (currentSeriesSeason+1) + " - "+appConfiguration.getData().getTranslations().getEpisode_text()+" " + (currentSeriesEpisode+1));
                            } else {
                                simpleExoPlayerView.setTitleOfVideoMobile(fileName, pg + " | " + releaseYear + " |  "+appConfiguration.getData().getTranslations().getSeason_text()+" " + (currentSeriesSeason+1) + " - "+appConfiguration.getData().getTranslations().getEpisode_text()+" "+(currentSeriesEpisode+1));
                            }
                            filePlayerPath = seasonList.get(currentSeriesSeason).getItems().get(currentSeriesEpisode).getStream();
                            getDrmPath();
                        } else {
                            // A repeated run only clears the flag and resumes playback.
                            isPlayedNext = false;
                            playChannel();
                        }
                    }
                }, 100);
            }
        }
    }

    /**
     * A behind-live-window error clears the resume point and prepares again at the live window's
     * default position. Then, if the device is online, a non-empty backup URL replaces
     * filePlayerPath and is prepared, up to three times since playback last ran. Without a backup,
     * or past that limit, the error image and the configured stream error text show instead.
     */
    @Override
    public void onPlayerError(ExoPlaybackException error) {
        isEnableSetting = false;
        if (Utility.isBehindLiveWindow(error)) {
            // Re-initialize player at the current live window default position.
            clearResumePosition();
            initializePlayer();
        }

        // Offline errors change nothing further here; the connectivity receiver rebuilds the
        // player when the network returns.
        if (new ConnectionDetector(mContext).isConnectingToInternet()) {
            if ((backupStreamUrl != null && !backupStreamUrl.isEmpty()) && playerIntCount < 3) {

                // set backupstreamUrl in filePlayerPath for player intialization
                filePlayerPath = backupStreamUrl;

                // intialize player function call
                initializePlayer();
                // Counted after the attempt. With the limit at 3, the fourth error since playback
                // last ran shows the message instead of retrying.
                playerIntCount++;
            } else {
                try {
                    if (player != null) {
                        // The controls are hidden one second later and stay hidden until the
                        // player leaves the error state.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                simpleExoPlayerView.setHideControlValue(true);
                                simpleExoPlayerView.hideController();
                            }
                        }, 1000);
                    }
                    simpleExoPlayerView.showNrChannelGif(true);
                    simpleExoPlayerView.setNrChannelMessage(appConfiguration.getData().getTranslations().getStream_error_text());
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }
        }
    }

    /**
     * Negative content positions are clamped to 0.
     */
    private void updateResumePosition() {
        resumeWindow = player.getCurrentWindowIndex();
        resumePosition = Math.max(0, player.getContentPosition());
    }

    /**
     * Marks that there is no resume point.
     */
    private void clearResumePosition() {
        resumeWindow = C.INDEX_UNSET;
        resumePosition = C.TIME_UNSET;
    }

    /**
     * Closes only this screen.
     */
    @Override
    public void onBackPress() {
        finish();
    }

    /**
     * Pauses and opens the settings panel, where the subtitle list gets a fresh adapter whenever
     * entries exist. Tapping an entry selects only that entry and sets the position to its index
     * plus one, so tapping the third entry gives 3.
     */
    @Override
    public void onSettingPress() {
        if (!isPause) {
            pauseChannel();
        }

        playerRl.setVisibility(View.GONE);
        settingRl.setVisibility(View.VISIBLE);
        if (subTitleList != null && subTitleList.size() > 0) {
            subTitlesAdapter = new SubTitlesAdapter(mContext, subTitleList, new SubTitlesAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    if (subTitleList != null && subTitleList.size() > 0) {
                        for (int i = 0; i < subTitleList.size(); i++) {
                            if (i == position) {
                                isSubTitlesChecked = true;
                                // The flag stops the toggle listener from reselecting the first
                                // entry during this programmatic check.
                                toggleSubTitles.setChecked(true);
                                isSubTitlesChecked = false;
                                subTitleList.get(i).setSelected(true);
                                subTiltePosition = position + 1;
                            } else {
                                subTitleList.get(i).setSelected(false);
                            }
                        }
                        if (subTitlesAdapter != null) {
                            subTitlesAdapter.updateList(subTitleList);
                        }
                    }
                }
            });
            subTitleRecycleView.setAdapter(subTitlesAdapter);
        }

    }

    /**
     * Pauses and opens the season pager on the playing season's tab.
     */
    @Override
    public void onGallaryPress() {
        if (!isPause) {
            pauseChannel();
        }
        epgRl.setVisibility(View.GONE);
        seasonRl.setVisibility(View.VISIBLE);
        playerRl.setVisibility(View.GONE);
        TabLayout.Tab tab = tabLayout.getTabAt(currentSeriesSeason);
        if (tab != null)
            tab.select();

    }

    /**
     * Shows the channel list overlay. With the horizontal configuration it is a full-width strip
     * at the bottom with the strip height; otherwise it is a full-height column on the right with
     * the strip width. Either way a new layout manager replaces layoutManagerLiveRecycleview.
     */
    @Override
    public void onChannelPress() {
        if (liveList != null && liveList.size() > 0) {
            simpleExoPlayerView.isHideAllControls(false, true);
            simpleExoPlayerView.hideController();
            int sizeHeight = getResources().getDimensionPixelSize(R.dimen.recyclerView_height);
            int sizeWidth = getResources().getDimensionPixelSize(R.dimen.recyclerView_width_horizontal);
            if (myConfiguration.isHorizontal()) {
                int sizeWidthtemp = getResources().getDimensionPixelSize(R.dimen.recyclerView_width_horizontal);
                setRecyclerViewLayoutManager(LayoutManagerType.GRID);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, sizeHeight);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
                liveRecycleview.setLayoutParams(layoutParams);
                playerLiveAdpater.setHorizontal(true);

            } else {
                setRecyclerViewLayoutManager(LayoutManagerType.LIST);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(sizeWidth, RelativeLayout.LayoutParams.MATCH_PARENT);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
                liveRecycleview.setLayoutParams(layoutParams);
                playerLiveAdpater.setHorizontal(false);
            }
            liveRecycleview.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Pauses and opens the catch-up panel with the list, logo, icon and date hidden.
     * getCatchUpData shows them once data arrives.
     */
    @Override
    public void onCatchUpPress() {
        if (!isPause) {
            pauseChannel();
        }
        catchUpRl.setVisibility(View.VISIBLE);
        playerRl.setVisibility(View.GONE);
        catchUpRecycleView.setVisibility(View.GONE);
        channelIv.setVisibility(View.GONE);
        iconCatchUpIv.setVisibility(View.GONE);
        dateTv.setVisibility(View.INVISIBLE);
        getCatchUpData(true, catchUpItemId);
    }




    /**
     * Fetches the cast-variant stream data ("chrome", "web") for itemId. The runnable runs only
     * for a successful response with a "success" status and data. Failures are ignored, and when
     * offline the configured no-network text is shown.
     */
    public void getDrmModel(final Runnable runnable) {
        ConnectionDetector connectionDetector = new ConnectionDetector(mContext);
        if (connectionDetector.isConnectingToInternet()) {
            Call<DRMModel> requestCall = RestClient.getInstance(getApplicationContext()).getApiService()
                    .getDRMString(Utility.getClientId(mContext), Utility.getApiKey(mContext),
                            String.valueOf(Utility.getLoginSessionId(mContext)), deviceId, itemId, "chrome", "web", "");
            allowNetworkCallInMainThread();
            requestCall.enqueue(new Callback<DRMModel>() {
                @Override
                public void onResponse(Call<DRMModel> call, Response<DRMModel> response) {
                    if (response.isSuccessful() && response.body() != null
                            && "success".equalsIgnoreCase(response.body().getStatus()) && response.body().getData() != null) {
                        drmModel = response.body();

                        if (runnable != null) {
                            runnable.run();
                        }

                    }
                }

                @Override
                public void onFailure(Call<DRMModel> call, Throwable t) {
                }
            });

        } else {
            Toast.makeText(mContext, appConfiguration.getData().getTranslations().getNo_network_found(), Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Lets network calls run on the main thread.
     */
    public void allowNetworkCallInMainThread() {
        // permitAll lifts every StrictMode check for the calling thread, not only the network
        // check.
        StrictMode.ThreadPolicy policy = new
                StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

    }

    /**
     * Called from the remote-load result. The pause runs on the UI thread, and only while a
     * connected cast session exists.
     */
    private void pauseMobileOnly() {
        if (simpleExoPlayerView != null && simpleExoPlayerView.controller != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (chromeCastManager.mSessionManager != null && chromeCastManager.mSessionManager.getCurrentCastSession() != null
                            && chromeCastManager.mSessionManager.getCurrentCastSession().isConnected()) {
                        if (player != null)
                            pauseChannel();

                    }
                }
            });

        }

    }

    /**
     * Opens the guide only when channels and EPG items are loaded and no single-channel fetch is
     * pending. It refreshes the time row and the content first and hides the fragment's toggle
     * image.
     */
    @Override
    public void onEpgPress() {
        if (liveList != null && liveList.size() > 0) {
            if (itemsChannelList != null && itemsChannelList.size() > 0 && !singleChannelWebService) {
                nestedEPGFragment.rerenderTimeAdapter();
                nestedEPGFragment.updateContent();
                if (nestedEPGFragment.mToggleImg != null) {
                    nestedEPGFragment.mToggleImg.setVisibility(View.GONE);
                }

                epgRl.setVisibility(View.VISIBLE);
                playerRl.setVisibility(View.GONE);
            }

        }

    }

    /**
     * The icon flips at once; apiAddFavourite's response then sets the state the server reports.
     */
    @Override
    public void onPinIconPress() {
        apiAddFavourite();
        simpleExoPlayerView.setPinnedChannel(!currentItemIsPined);
        homeToRefresh = true;
    }

    /**
     * Resumes the receiver or the local player. A normal resume is reported as "resume" with flag
     * "1", and for live the chronometer base is reset so that paused time is not counted. After an
     * end, a new session starts instead.
     */
    @Override
    public void onPlayPressed() {
        playChromeCast();
        isPause = false;
        if (!isEnded) {
            if (videoPlayType.equalsIgnoreCase("Live")) {
                mChronometer.setBase(SystemClock.elapsedRealtime());
                sendPlayerSessionEnd("resume", String.valueOf(liveChannelPlayingSeconds), "1");
            } else {
                int currentPos = (int) player.getCurrentPosition();
                double round = (double) currentPos / 1000;
                sendPlayerSessionEnd("resume", String.valueOf(round), "1");
            }

        } else {
            isEnded = false;
            sendPlayerSessionStart();
        }
    }

    /**
     * Sends a pause report with flag "0", then pauses the receiver or the local player.
     */
    @Override
    public void onPausePressed() {
        if (videoPlayType.equalsIgnoreCase("Live")) {
            long elapsedMillis = SystemClock.elapsedRealtime() - mChronometer.getBase();

            // The whole chronometer span is added, e.g. 3,725,000 ms (1 h 2 min 5 s) gives 3725
            // seconds. liveChannelPlayingSeconds accumulates across pause/resume cycles;
            // onPlayPressed resets the chronometer base so each cycle is measured from the last
            // resume.
            liveChannelPlayingSeconds += elapsedMillis / 1000;
            sendPlayerSessionEnd("pause", String.valueOf(liveChannelPlayingSeconds), "0");
        } else {
            int currentPos = (int) player.getCurrentPosition();
            double round = (double) currentPos / 1000;
            sendPlayerSessionEnd("pause", String.valueOf(round), "0");
        }
        pauseChromeCast();
        isPause = true;
    }

    /**
     * Moves to the next item. A series advances the same way as at an episode end, stops the old
     * stream, updates the title and posts the deferred switch. Live moves to the next channel with
     * wrap-around, refuses content-blocked channels, updates the URLs, catch-up button and title,
     * and posts the deferred switch; while casting, the receiver follows.
     */
    @Override
    public void onForwardPressed() {
        if (videoPlayType.equalsIgnoreCase("Series")) {
            // Series Case
            if (currentSeriesEpisode + 1 <= seasonList.get(currentSeriesSeason).getItems().size() - 1) {
                currentSeriesEpisode++;
            } else if (currentSeriesSeason + 1 <= seasonList.size() - 1) {
                currentSeriesSeason++;
                currentSeriesEpisode = 0;
            } else {
                currentSeriesEpisode = 0;
                currentSeriesSeason = 0;
            }

            AllItem item = seasonList.get(currentSeriesSeason).getItems().get(currentSeriesEpisode);
            itemId = item.getItemID();
            fileName = item.getTitle();
            lastPlayedDuration = item.getPlayedDuration();
            // The old stream stops at once; the deferred switch fetches the new DRM path.
            player.stop();
            player.seekTo(0);
            if (isTablet)
                simpleExoPlayerView.setTitleOfVideo(fileName + "   " + pg + " | " + releaseYear + " |  " + appConfiguration.getData().getTranslations().getSeason_text() +
                        " " + (currentSeriesSeason + 1) + " - " + appConfiguration.getData().getTranslations().getEpisode_text() + " " + (currentSeriesEpisode + 1));
            else
                simpleExoPlayerView.setTitleOfVideoMobile(fileName, pg + " | " + releaseYear + " |  " + appConfiguration.getData().getTranslations().getSeason_text() +
                        " " + (currentSeriesSeason + 1) + " - " + appConfiguration.getData().getTranslations().getEpisode_text() + " " + (currentSeriesEpisode + 1));

            filePlayerPath = seasonList.get(currentSeriesSeason).getItems().get(currentSeriesEpisode).getStream();
            handler.removeCallbacks(SingalChannelEpgIntializePlayerRunnable);
            handler.postDelayed(SingalChannelEpgIntializePlayerRunnable, 1000);
        } else {
            if (liveList != null && liveList.size() > 0) {
                singleChannelWebService = true;
                // Wraps around: with five channels, index 4 goes to 0.
                if (selectChannel == liveList.size() - 1) {
                    selectChannel = 0;
                } else {
                    selectChannel++;
                }
                normelix.tv2u.com.karaoke2u.models.available_channels.Item item = liveList.get(selectChannel);
                // A content-blocked channel undoes the step, so with five channels index 0 returns
                // to 4, and nothing else changes.
                if (item != null && item.getIsContentBlock() != null && item.getIsContentBlock().equalsIgnoreCase("1")) {
                    Utility.contentBlockClick(mContext);
                    if (selectChannel == 0) {
                        selectChannel = liveList.size() - 1;
                    } else {
                        selectChannel--;
                    }
                    return;
                }

                layoutManagerLiveRecycleview.scrollToPosition(selectChannel);

                itemId = liveList.get(selectChannel).getItemID();
                catchUpItemId = itemId;
                player.stop();
                player.seekTo(C.TIME_UNSET);

                if (liveList.get(selectChannel).getCatchupMode().equalsIgnoreCase("1")) {
                    simpleExoPlayerView.showCatchUpButton();
                } else {
                    simpleExoPlayerView.hideCatchUpButton();
                }
                filePlayerPath = liveList.get(selectChannel).getStream();
                backupStreamUrl = liveList.get(selectChannel).getBackUpStream();
                fileName = liveList.get(selectChannel).getTitle();

                if (fileName != null) {
                    simpleExoPlayerView.playerTitle(fileName, "", String.valueOf(liveList.get(selectChannel).getChannelNo()));
                }
                playerLiveAdpater.updateSelectChannelIndex(selectChannel);
                handler.removeCallbacks(SingalChannelEpgIntializePlayerRunnable);
                handler.postDelayed(SingalChannelEpgIntializePlayerRunnable, 1000);
                // While casting, the new channel is also loaded on the receiver three seconds
                // later.
                if (chromeCastManager.isCasting()) {
                    castCurrentChannel();
                }
                getAllFavouriteIds();
            }
        }
        if (simpleExoPlayerView != null) {
            // Clears the stream error image left by the previous item.
            simpleExoPlayerView.clearNrGif();
        }


    }

    /**
     * Moves to the previous item. Series step back through episodes and seasons, update the title
     * and URL, and post the deferred switch. Live moves to the previous channel with wrap-around,
     * refuses content-blocked channels, updates the URLs, catch-up button, title and strip, and
     * posts the deferred switch; while casting, the receiver follows.
     */
    @Override
    public void onPrevoiusPressed() {

        if (videoPlayType.equalsIgnoreCase("Series")) {

            // Goes to the previous episode, else to the last episode of the previous season, else
            // to the last episode of the last season. With seasons of 3 and 2 episodes, (1,0) goes
            // to (0,2) and (0,0) goes to (1,1).
            if (currentSeriesEpisode - 1 >= 0) {

                this.currentSeriesEpisode = currentSeriesEpisode - 1;
            } else {
                if (currentSeriesSeason - 1 >= 0) {
                    currentSeriesSeason = currentSeriesSeason - 1;
                    currentSeriesEpisode = seasonList.get(currentSeriesSeason).getItems().size() - 1;

                } else {
                    // wrap around to the last episode of the last season
                    currentSeriesSeason = seasonList.size() - 1;
                    currentSeriesEpisode = seasonList.get(currentSeriesSeason).getItems().size() - 1;
                }

            }
            itemId =
                    seasonList.get(currentSeriesSeason).getItems().get(currentSeriesEpisode).getItemID();

            fileName = seasonList.get(currentSeriesSeason).getItems().get(currentSeriesEpisode)
                    .getTitle();
            lastPlayedDuration =
                    seasonList.get(currentSeriesSeason).getItems().get(currentSeriesEpisode)
                            .getPlayedDuration();
            player.seekTo(0);
            if (isTablet)
                simpleExoPlayerView.setTitleOfVideo(fileName
                        + "   " + pg + " | " + releaseYear + " |  " + appConfiguration.getData().getTranslations().getSeason_text() + " " + (currentSeriesSeason + 1) + " - " + appConfiguration.getData().getTranslations().getEpisode_text() + " " + (currentSeriesEpisode + 1));
            else
                simpleExoPlayerView.setTitleOfVideoMobile(fileName,
                        pg + " | " + releaseYear + " |  "
                                + appConfiguration.getData().getTranslations().getSeason_text() + " "
                                + (currentSeriesSeason + 1) + " - " + appConfiguration.getData().getTranslations().getEpisode_text() + " " + (currentSeriesEpisode + 1));
            filePlayerPath =
                    seasonList.get(currentSeriesSeason).getItems().get(currentSeriesEpisode).getStream();
            handler.removeCallbacks(SingalChannelEpgIntializePlayerRunnable);
            handler.postDelayed(SingalChannelEpgIntializePlayerRunnable, 1000);


        } else if (liveList != null && liveList.size() > 0) {
            // Wraps backward: index 0 moves to the last channel.
            if (selectChannel == 0) {
                selectChannel = liveList.size() - 1;
            } else {
                selectChannel = selectChannel - 1;
            }
            normelix.tv2u.com.karaoke2u.models.available_channels.Item requiredItem =
                    liveList.get(selectChannel);
            if (requiredItem != null && requiredItem.getIsContentBlock() != null
                    && requiredItem.getIsContentBlock().equalsIgnoreCase("1")) {
                Utility.contentBlockClick(mContext);
                // blocked channel: restore the previous selection
                if (selectChannel == liveList.size() - 1) {
                    selectChannel = 0;
                } else {
                    selectChannel++;
                }

                return;
            }
            layoutManagerLiveRecycleview.scrollToPosition(selectChannel);
            itemId = liveList.get(selectChannel).getItemID();
            catchUpItemId = itemId;

            player.seekTo(C.TIME_UNSET);
            if (liveList.get(selectChannel).getCatchupMode().equalsIgnoreCase("1"))
                simpleExoPlayerView.showCatchUpButton();
            else
                simpleExoPlayerView.hideCatchUpButton();

            filePlayerPath = liveList.get(selectChannel).getStream();

            backupStreamUrl = liveList.get(selectChannel).getBackUpStream();

            fileName = liveList.get(selectChannel).getTitle();
            if (fileName != null)
                simpleExoPlayerView.playerTitle(fileName, "", String.valueOf(liveList.get(selectChannel).getChannelNo()));
            playerLiveAdpater.updateSelectChannelIndex(selectChannel);

            handler.removeCallbacks(SingalChannelEpgIntializePlayerRunnable);
            handler.postDelayed(SingalChannelEpgIntializePlayerRunnable, 1000);

            if (chromeCastManager.isCasting()) {
                castCurrentChannel();
            }
            getAllFavouriteIds();
        }


        if (simpleExoPlayerView != null)
            simpleExoPlayerView.clearNrGif();
    }

    @Override
    public void onAbrSettingsPress() {
        displayContextMenu();
    }

    /**
     * Handles quality radio taps and the overlay buttons. A radio tap moves the check mark at
     * once. 200 ms later, if the choice differs from the current one, the tagged group and track
     * are applied through PlayerUtils; the dialog then closes. The other ids close overlays, apply
     * subtitles or jump the catch-up list by a day.
     */
    @Override
    public void onClick(View view) {
        if (view instanceof RadioButton) {
            int selectedId = ((RadioButton) view).getId();
            int currentTrack = getCurrentStreamTrack();

            // Only a real change is applied after the delay.
            if (selectedId != currentTrack) {
                hasStreamTrackChanged = true;
            }

            // The check marks move before the player changes.
            checkMarkCurrentStreamTrack(((RadioButton) view).getId());
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (hasStreamTrackChanged) {
                        markCheckedTrackAsSelected();
                        // The choice is applied to the player.
                        PlayerUtils.applyStreamTrack(trackSelector, trackGroups, (Pair<Integer, Integer>) view.getTag());

                        int randomNumber = new Random().nextInt(3);
                        int currentProvider = getCurrentStreamTrack();

                        // Groups are read again after the track change so that the next dialog
                        // reflects it.
                        mappedTrackInfo = trackSelector.getCurrentMappedTrackInfo();
                        trackGroups = mappedTrackInfo.getTrackGroups(0);

                        hasStreamTrackChanged = false;
                    }
                    // The dialog closes 200 ms after any radio tap.
                    mMultystreamDialogue.dismiss();
                }
            }, 200);
        }

        switch (view.getId()) {
            // Forward one day: starting from the first visible program, scroll to the first later
            // program that starts at least 23 whole hours after it. If the first visible starts at
            // 08:00, one at 07:30 the next day (23.5 h, truncated to 23) qualifies, while one at
            // 06:59 (22 h) does not. If none qualifies, nothing moves.
            case R.id.forward_date_catch_up_iv:
                if (programsList != null && programsList.size() > 0) {
                    int position =
                            linearLayoutManagerVertical.findFirstVisibleItemPosition();
                    long startTime = Long.parseLong(programsList.get(position).getStartTime());
                    for (int i = position + 1; i < programsList.size(); i++) {
                        int remainingDiffereceTime = (int) ((Long.parseLong(programsList.get(i).getStartTime()) - startTime) / (60 * 60 * 1000));
                        if (remainingDiffereceTime >= 23) {
                            linearLayoutManagerVertical.scrollToPositionWithOffset(i, 0);
                            break;
                        }
                    }
                }
                break;
            // Back one day: scroll to the nearest earlier program that starts at least 23 whole
            // hours before the first visible one. At the top of the list nothing moves.
            case R.id.back_date_catch_up_iv:
                if (programsList != null && programsList.size() > 0) {
                    int position =
                            linearLayoutManagerVertical.findFirstVisibleItemPosition();
                    long startTime = Long.parseLong(programsList.get(position).getStartTime());
                    if (position > 0) {
                        for (int i = position - 1; i >= 0; i--) {
                            int remainingDiffereceTime = (int) ((startTime - Long.parseLong(programsList.get(i).getStartTime())) / (60 * 60 * 1000));
                            if (remainingDiffereceTime >= 23) {
                                linearLayoutManagerVertical.scrollToPositionWithOffset(i, 0);
                                break;
                            }

                        }
                    }
                }
                break;

            // Closes the channel list and shows the full controls again.
            case R.id.cancelButton:
                liveRecycleview.setVisibility(View.GONE);
                cancelButton.setVisibility(View.GONE);
                simpleExoPlayerView.isHideAllControls(true, true);
                simpleExoPlayerView.showController();
                break;
            // Closing an overlay resumes playback only if the user had not paused.
            case R.id.cancel_series_iv:
                playerRl.setVisibility(View.VISIBLE);
                seasonRl.setVisibility(View.GONE);
                if (!isPause)
                    playChannel();
                break;
            case R.id.cancel_subtitle_iv:
                if (!isPause)
                    playChannel();
                // Subtitle position 0 turns the subtitle renderer off. Any other position re-enables
                // that entry's renderer and selects its track.
                if (subTiltePosition == 0) {
                    if (subTitleList != null && subTitleList.size() > 0)
                        trackSelector.setParameters(trackSelector.buildUponParameters().setRendererDisabled(subTitleList.get(0).getSubTitleCase(), true));
                } else {
                    // Position n uses entry n-1, so 2 selects the second entry's renderer, group
                    // and track.
                    SubTitles subTitle = subTitleList.get(subTiltePosition - 1);
                    MappingTrackSelector.MappedTrackInfo mappedTrackInfo = trackSelector.getCurrentMappedTrackInfo();
                    TrackGroupArray trackGroups = mappedTrackInfo.getTrackGroups(subTitle.getSubTitleCase());
                    trackSelector.setParameters(trackSelector.buildUponParameters().setRendererDisabled(subTitle.getSubTitleCase(), false)
                            .setSelectionOverride(subTitle.getSubTitleCase(), trackGroups,
                                    new DefaultTrackSelector.SelectionOverride(subTitle.getSubTitleTrackGroups(), subTitle.getSubTitleTrackIndex())));
                }

                playerRl.setVisibility(View.VISIBLE);
                settingRl.setVisibility(View.GONE);
                break;
            case R.id.cancel_catch_up_iv:
                if (!isPause)
                    playChannel();
                playerRl.setVisibility(View.VISIBLE);
                catchUpRl.setVisibility(View.GONE);
                break;

            case R.id.cancel_epg_iv:
                if (!isPause)
                    playChannel();
                playerRl.setVisibility(View.VISIBLE);
                epgRl.setVisibility(View.GONE);
                break;
        }

    }

    public int getCurrentSeriesEpisode() {
        return currentSeriesEpisode;
    }

    /**
     * Saves playWhenReady and the window index, plus the position when the timeline is non-empty
     * and the window is seekable. It then releases the player and drops both it and its track
     * selector, so the next initializePlayer builds new ones.
     */
    private void releasePlayer() {
        if (player != null) {
            shouldAutoPlay = player.getPlayWhenReady();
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
     * Only the first result is checked. A grant starts a session and prepares; anything else shows
     * a message and closes the screen.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        if (grantResults.length > 0
                && grantResults[0]
                == PackageManager.PERMISSION_GRANTED) {
            sendPlayerSessionStart();
            initializePlayer();

        } else {
            Toast.makeText(getApplicationContext(),
                    "Permission to access storage was denied",
                    Toast.LENGTH_LONG).show();
            finish();
        }
    }

    /**
     * Handles a channel tapped in the strip, switching at once rather than after the one-second
     * delay. It closes the current session with watched time, marks the channel in the EPG list
     * and fetches its EPG if missing, and shows the catch-up button by catchupMode. It then closes
     * the list, sets the URL, backup and title, opens a new session and prepares. Favourites
     * refresh and, while casting, the receiver follows.
     */
    @Override
    public void onLiveChannelClick(int selectedChannelIndex) {
        singleChannelWebService = true;
        if (videoPlayType.equalsIgnoreCase("Live")) {
            // The chronometer's whole elapsed time is added in seconds to the running total sent
            // with the session end. For example, 3,725,000 ms adds 3725.
            long elapsedMillis = SystemClock.elapsedRealtime() - mChronometer.getBase();
            liveChannelPlayingSeconds = liveChannelPlayingSeconds + elapsedMillis / 1000;
            sendPlayerSessionEnd("cancel", String.valueOf(liveChannelPlayingSeconds), "0");
            liveChannelPlayingSeconds = 0;
            mChronometer.setBase(SystemClock.elapsedRealtime());
        } else {
            // For VOD the position is sent in seconds: 42000 ms gives "42.0".
            sendPlayerSessionEnd("cancel", String.valueOf(((int) player.getCurrentPosition()) / (double) 1000), "0");
        }
        itemId = liveList.get(selectedChannelIndex).getItemID();
        int i1 = 0;
        int isExist = 0;
        for (Item item : itemsChannelList) {
            if (item.getItemID().equalsIgnoreCase(itemId)) {
                itemsChannelList.get(i1).setPlaying(true);
                isExist = 1;
            } else {
                itemsChannelList.get(i1).setPlaying(false);
            }
            i1++;
        }
        // fetch the EPG only for channels not loaded yet
        if (isExist == 0) {
            selectedChannelItemId.add(itemId);
            getSingleChannelEpg();
        } else {
            singleChannelWebService = false;
        }
        catchUpItemId = itemId;
        // playChannel and the default-position seek act on the current source. The new URL is
        // prepared by initializePlayer below, after the new session starts.
        playChannel();

        player.seekTo(C.TIME_UNSET);
        if (liveList.get(selectedChannelIndex).getCatchupMode().equalsIgnoreCase("1"))
            simpleExoPlayerView.showCatchUpButton();
        else
            simpleExoPlayerView.hideCatchUpButton();
        simpleExoPlayerView.isShowNextPrevious(true);
        type = "live";
        liveRecycleview.setVisibility(View.GONE);
        cancelButton.setVisibility(View.GONE);
        simpleExoPlayerView.isHideAllControls(true, true);
        simpleExoPlayerView.showController();
        filePlayerPath = liveList.get(selectedChannelIndex).getStream();

        backupStreamUrl = liveList.get(selectedChannelIndex).getBackUpStream();
        selectChannel = selectedChannelIndex;
        fileName = liveList.get(selectChannel).getTitle();
        if (fileName != null)
            simpleExoPlayerView.playerTitle(fileName, "", String.valueOf(liveList.get(selectChannel).getChannelNo()));

        sendPlayerSessionStart();
        initializePlayer();
        // Redraws the strip so the new selection shows.
        playerLiveAdpater.notifyDataSetChanged();
        getAllFavouriteIds();

        if (chromeCastManager.isCasting()) {
            castCurrentChannel();
        }
    }

    /**
     * Shows the guide's day and time label.
     */
    @Override
    public void setDayTime(String dayTime) {
        epgDateTimeTv.setText(dayTime);
    }

    /**
     * Closes the channel list only when it is showing and channels exist.
     */
    @Override
    public void hideShowChannelList() {
        if (liveRecycleview != null && playerLiveAdpater != null && playerLiveAdpater != null
                && liveList != null && liveList.size() > 0) {
            if (liveRecycleview.getVisibility() == View.VISIBLE) {
                liveRecycleview.setVisibility(View.GONE);
                simpleExoPlayerView.isHideAllControls(true, true);
                simpleExoPlayerView.showController();
            }
        }
    }


    /**
     * Returns the episodes of one season for the pager fragments.
     */
    public List<AllItem> getSeasonItems(int selectPosition) {
        return seasonList.get(selectPosition).getItems();
    }

    /**
     * Plays an episode picked in the season pager. It closes the session with the current position
     * and takes the episode's stream URL directly, without a DRM lookup. It then sets the item and
     * resume seconds, returns to the player, starts a session, sets the title with the current
     * fileName and prepares. A null stream only shows a toast.
     */
    public void playSeriesEpisode(int season, int episode) {
        isPause = false;
        currentSeriesEpisode = episode;
        currentSeriesSeason = season;
        sendPlayerSessionEnd("cancel", String.valueOf(((int) player.getCurrentPosition()) / (double) 1000), "0");
        filePlayerPath =
                seasonList.get(season).getItems().get(episode).getStream();
        if (filePlayerPath != null) {
            itemId =
                    seasonList.get(season).getItems().get(episode).getItemID();
            lastPlayedDuration =
                    seasonList.get(currentSeriesSeason).getItems().get(currentSeriesEpisode)
                            .getPlayedDuration();

            playerRl.setVisibility(View.VISIBLE);
            seasonRl.setVisibility(View.GONE);
            playChannel();


            // This seek comes before the new prepare; initializePlayer then moves to
            // lastPlayedDuration unless a resume point exists.
            player.seekTo(0);
            sendPlayerSessionStart();
            if (isTablet)
                simpleExoPlayerView.setTitleOfVideo(fileName
                        + "   " + pg + " | " + releaseYear + " |  " + appConfiguration.getData().getTranslations().getSeason_text() + " " + (currentSeriesSeason + 1) + " - " + appConfiguration.getData().getTranslations().getEpisode_text() + " " + (currentSeriesEpisode + 1));
            else
                simpleExoPlayerView.setTitleOfVideoMobile(fileName,
                        pg + " | " + releaseYear + " |  "
                                + appConfiguration.getData().getTranslations().getSeason_text() + " "
                                + (currentSeriesSeason + 1) + " - " + appConfiguration.getData().getTranslations().getEpisode_text() + " " + (currentSeriesEpisode + 1));

            initializePlayer();

        } else {
            Toast.makeText(PlayerLandscapeActivity.this, "Stream Url is not available", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Program detail dialog for a guide entry, 90% of screen width wide and not dismissed by an
     * outside touch. Its icons depend on the program's time and the channel's catchupMode. Record,
     * delete and alarm taps call the toggle endpoints, which update the icon and the guide cell,
     * and play opens the recording through playCatchupProgram.
     */
    public void showCatchUpDialog(final String channelID, String catchupModel, String channelName,
                                  String logUrl, final int channelPosition, final int programPosition,
                                  Programs program) {
        final Dialog dialog = new Dialog(PlayerLandscapeActivity.this);
        final RelativeLayout dialogLayout = (RelativeLayout) getLayoutInflater().inflate(R.layout.dialog_epg_status_horizental, null);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.setContentView(dialogLayout);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setDimAmount(0.8f);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        // 90% of the screen width: 1920 px gives 1728.
        layoutParams.width = (int) (getResources().getDisplayMetrics().widthPixels*0.9);
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(layoutParams);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));
        ImageView cancelIv = (ImageView) dialogLayout.findViewById(R.id.cancel_iv);
        RoundedImageView epgImage = (RoundedImageView) dialogLayout.findViewById(R.id.iv_poster);
        TextView txtTitle = (TextView) dialogLayout.findViewById(R.id.tv_title);
        TextView txtDescription = (TextView) dialogLayout.findViewById(R.id.description);
        TextView playTime = (TextView) dialogLayout.findViewById(R.id.play_time_value);
        TextView playTimeType = (TextView) dialogLayout.findViewById(R.id.time_type_tv);
        TextView cast = (TextView) dialogLayout.findViewById(R.id.cast_value);
        TextView channel = (TextView) dialogLayout.findViewById(R.id.channel_value);
        final ImageView recordedIv = (ImageView) dialogLayout.findViewById(R.id.iv_recorded);
        final ImageView alarmIv = (ImageView) dialogLayout.findViewById(R.id.iv_alarm);
        final ImageView deleteRecordedIv = (ImageView) dialogLayout.findViewById(R.id.iv_delete);
        ImageView liveIv = (ImageView) dialogLayout.findViewById(R.id.live_iv);
        ImageView channelLogo = (ImageView) dialogLayout.findViewById(R.id.iv_channel_logo);
        final ImageView playButton = (ImageView) dialogLayout.findViewById(R.id.play_iv);
        TextView actors = (TextView) dialogLayout.findViewById(R.id.cast_title);
        TextView playtimeTitle = (TextView) dialogLayout.findViewById(R.id.play_time_title);
        TextView channelText = (TextView) dialogLayout.findViewById(R.id.channel_title);

        actors.setText(appConfiguration.getData().getTranslations().getCast_crew_heading());
        playtimeTitle.setText(appConfiguration.getData().getTranslations().getPlay_time());
        channelText.setText(appConfiguration.getData().getTranslations().getChannel_text());

        playButton.setVisibility(View.GONE);
        txtTitle.setText(program.getTitle());
        txtDescription.setText(program.getDescription());
        cast.setText(program.getActors());
        if (channelName!=null)
            channel.setText(channelName);
        // Start and end times are millisecond strings, formatted as hours and minutes.
        String startTiming =  Utility.getDate(Long.parseLong(program.getStartTime()),"HH:mm");
        playTime.setText(startTiming + " - " + Utility.getDate(Long.parseLong(program.getEndTime()),"HH:mm"));
        // Shows at most three categories, trimmed and comma-separated, so "News, Sports
        // ,Local,Weather" shows "News, Sports, Local". With no categories the text ends in " | ".
        String[] categoriesList = program.getCategories() != null ? program.getCategories().split(",") : new String[0];
        String categories = "";
        for (int i = 0;i<categoriesList.length;i++) {
            String str = categoriesList[i].trim();
            if (!(i == categoriesList.length - 1 || i==2)) {
                str += ", ";
            }  //no separator after the last or the third entry
            categories = categories + str;
            if (i==2) {   //show at most three categories
                break;
            }
        }
        if (program.getCategories()!=null&&program.getCategories().length()>0) {
            playTimeType.setText(startTiming + " | " + Utility.getDate(Long.parseLong(program.getStartTime()),"yyyy-MM-dd") + " | " + categories);
        } else {
            playTimeType.setText(startTiming + " | " + Utility.getDate(Long.parseLong(program.getStartTime()),"yyyy-MM-dd") + " | " + categories);
        }
        Picasso.with(PlayerLandscapeActivity.this).load(program.getImageURL())
                .placeholder(R.drawable.icon_banner_waiting)
                .error(R.drawable.icon_banner_error)
                .into(epgImage);
        if (logUrl!=null)
            Picasso.with(PlayerLandscapeActivity.this).load(logUrl).into(channelLogo);
        // For the current program the live badge always shows; catchupMode "1" adds the record
        // icon, shown filled while recording.
        if (program.isCurrent()){
            if (catchupModel.equalsIgnoreCase("1")){
                liveIv.setVisibility(View.VISIBLE);
                recordedIv.setVisibility(View.VISIBLE);
                alarmIv.setVisibility(View.GONE);
                if (program.getIsRecording())
                    recordedIv.setImageResource(R.drawable.record_click);
                else
                    recordedIv.setImageResource(R.mipmap.record);
            }else{
                liveIv.setVisibility(View.VISIBLE);
                recordedIv.setVisibility(View.GONE);
                alarmIv.setVisibility(View.GONE);
            }
        }else if (program.isFuture()){
            if (catchupModel.equalsIgnoreCase("0")){
                liveIv.setVisibility(View.GONE);
                recordedIv.setVisibility(View.GONE);
                alarmIv.setVisibility(View.VISIBLE);
            }else {
                liveIv.setVisibility(View.GONE);
                recordedIv.setVisibility(View.VISIBLE);
                alarmIv.setVisibility(View.VISIBLE);
            }
            if (program.getIsAlert())
                alarmIv.setImageResource(R.drawable.bell_click);
            else
                alarmIv.setImageResource(R.drawable.bell);
            if (program.getIsScheduled())
                recordedIv.setImageResource(R.drawable.record_click);
            else
                recordedIv.setImageResource(R.mipmap.record);
        } else {
            if (catchupModel.equalsIgnoreCase("1")){
                playButton.setVisibility(View.VISIBLE);
            } else if(catchupModel.equalsIgnoreCase("2")&&program.getIsRecorded()) {
                playButton.setVisibility(View.VISIBLE);
            }
            liveIv.setVisibility(View.INVISIBLE);
            recordedIv.setVisibility(View.INVISIBLE);
            alarmIv.setVisibility(View.INVISIBLE);
            if (program.getIsRecorded())
                deleteRecordedIv.setVisibility(View.VISIBLE);
        }
        dialog.show();

        // Delete sends the same add-recording request and then hides itself. In mode "2" play is
        // hidden too, since play there needs a recording.
        deleteRecordedIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addProgramRecording(deleteRecordedIv, program, channelPosition, programPosition);
                deleteRecordedIv.setVisibility(View.GONE);
                if (liveList.get(channelPosition).getCatchupMode().equalsIgnoreCase("2"))
                    playButton.setVisibility(View.GONE);
            }
        });

        recordedIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addProgramRecording(recordedIv, program, channelPosition, programPosition);
            }
        });

        alarmIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendChannelAlert(alarmIv, program, channelPosition, programPosition);
            }
        });

        cancelIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // Starts the recording request, shows the loader and closes the dialog.
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playCatchupProgram(true, program, channelID);
                loadingDialog.show();
                dialog.dismiss();
            }
        });
    }


    // Builds the subtitle list once from the text renderer's tracks
    private void getSubTitleList() {
        // The flag is set before the mapping check, so a call made while no tracks are mapped uses
        // up the single run.
        if (!isFirsttimeSubTitles) {
            isFirsttimeSubTitles = true;
            MappingTrackSelector.MappedTrackInfo mappedTrackInfo = trackSelector.getCurrentMappedTrackInfo();
            if (mappedTrackInfo == null) {
                return;
            }
            subTitleList = new ArrayList<>();
            for (int i = 0; i < mappedTrackInfo.getRendererCount(); i++) {
                TrackGroupArray trackGroups = mappedTrackInfo.getTrackGroups(i);
                if (trackGroups.length != 0) {
                    // Each text renderer with tracks adds one entry per track whose built name is
                    // non-empty and not "unknown" in any case. When the renderer has more than one
                    // group, the position is set to 1 and the renderer index is remembered.
                    if (player.getRendererType(i) == C.TRACK_TYPE_TEXT) {
                        if (trackGroups.length > 1) {
                            subTiltePosition = 1;
                            caseSubTitlePosition = i;
                        }
                        boolean isSelected = false;
                        for (int groupIndex = 0; groupIndex < trackGroups.length; groupIndex++) {
                            TrackGroup group = trackGroups.get(groupIndex);
                            for (int m = 0; m < group.length; m++) {
                                Format format = group.getFormat(m);
                                String trackName = Utility.buildTrackName(format);
                                if (trackName != null && trackName.length() > 0) {
                                    if (!trackName.equalsIgnoreCase("unknown")) {
                                        SubTitles subTitles = new SubTitles();
                                        subTitles.setSubTitleCase(i);
                                        String[] trackNameParts = trackName.split(":");
                                        if (trackNameParts.length > 0) {
                                            String language = format.language;
                                            // Each name is the language written in that language,
                                            // so "de" shows "Deutsch".
                                            Locale loc = new Locale(language);
                                            language = loc.getDisplayLanguage(loc);
                                            subTitles.setSubtitleName(language);
                                        }
                                        subTitles.setSubTitleTrackGroups(groupIndex);
                                        subTitles.setSubTitleTrackIndex(m);
                                        // Only the first named track of each text renderer starts
                                        // out selected.
                                        if (!isSelected) {
                                            isSelected = true;
                                            subTitles.setSelected(true);
                                        } else {
                                            subTitles.setSelected(false);
                                        }
                                        subTitleList.add(subTitles);
                                    }
                                }
                            }
                        }
                        // The settings button follows whether any subtitle entry exists so far.
                        if (subTitleList != null && subTitleList.size() > 0) {
                            simpleExoPlayerView.showSettingButton();
                        } else {
                            simpleExoPlayerView.hideSettingButton();
                        }
                        Log.i("list size of subtitles", "");
                    }
                }
            }
        }
    }

    /**
     * Opens a playback-report session for itemId and type, with OS, device, network, carrier and
     * GPS details. A successful response replaces playerStartSessionModel, which later end calls
     * use; a failure is ignored and the earlier model stays.
     */
    private void sendPlayerSessionStart() {
        playerStartSessionModelCall = RestClient.getInstance(getApplicationContext()).getApiService().
                startSession(Utility.getClientId(PlayerLandscapeActivity.this), Utility.getApiKey(PlayerLandscapeActivity.this),
                        String.valueOf(Utility.getLoginSessionId(PlayerLandscapeActivity.this)), itemId, type, Utility.getOs(PlayerLandscapeActivity.this),
                        Utility.getOsVersion(), Utility.getDevice(PlayerLandscapeActivity.this), Utility.getDeviceToken(PlayerLandscapeActivity.this), Utility.getBrand(),
                        Utility.getModel(), Utility.getNetworkClass(PlayerLandscapeActivity.this), Utility.getCarrierName(PlayerLandscapeActivity.this),
                        String.valueOf(gps.getLatitude()), String.valueOf(gps.getLongitude()), gps.getCity(), gps.getStreet(), gps.getState(), gps.getCountry(), gps.getCountryCode());
        playerStartSessionModelCall.enqueue(new Callback<PlayerResponseModel>() {
            @Override
            public void onResponse(Call<PlayerResponseModel> call, Response<PlayerResponseModel> response) {
                if (response.isSuccessful()) {
                    playerStartSessionModel = response.body();
                    Log.e("sendPlayerSessionStart", response.body().getStatus());
                }
            }

            @Override
            public void onFailure(Call<PlayerResponseModel> call, Throwable t) {
            }
        });
    }

    /**
     * Reports an event on the current session. Callers pass an event word ("pause", "resume",
     * "cancel" or "end") first, the watched seconds as text second, and "1" for a resume or "0"
     * otherwise third. Nothing is sent before a start response has arrived.
     */
    private void sendPlayerSessionEnd(String bufferCount, String bufferDuration, String PlayBackDuration) {
        if (playerStartSessionModel == null) {
            return;
        }
        playerEndSessionModelCall = RestClient.getInstance(getApplicationContext()).getApiService().
                endSession(Utility.getClientId(PlayerLandscapeActivity.this), Utility.getApiKey(PlayerLandscapeActivity.this),
                        String.valueOf(Utility.getLoginSessionId(PlayerLandscapeActivity.this)), playerStartSessionModel.getData().getSessionID(), bufferCount, bufferDuration, PlayBackDuration);
        Utility.sendPlayerSessionEnd(playerEndSessionModelCall);
    }

    /**
     * Plays a past program through the recording endpoint after pausing the current stream. When
     * offline it only shows the no-connectivity text. A network failure hides the loader and shows
     * the same text.
     */
    private void playCatchupProgram(final boolean isShowLoader, final Programs program, final String channelId) {
        if (!new ConnectionDetector(mContext).isConnectingToInternet()) {
            Toast.makeText(mContext, appConfiguration.getData().getTranslations().getPopup_noconnectivity(), Toast.LENGTH_LONG).show();
            return;
        }
        if (!isPause)
            pauseChannel();
        RestClient.getInstance(mContext).getApiService().playProgramRecording(Utility.getClientId(mContext), Utility.getApiKey(mContext),
                String.valueOf(Utility.getLoginSessionId(mContext)), program.getProgramID(), channelId).enqueue(new Callback<PlayRecordingModel>() {
            @Override
            public void onResponse(Call<PlayRecordingModel> call, final Response<PlayRecordingModel> response) {
                Utility.isFailure(mContext, response.code(), new DynamicAPIHandler() {
                    @Override
                    public void onFailure() {
                        // Repeats the whole request when Utility.isFailure reports a failure.
                        playCatchupProgram(isShowLoader, program, channelId);
                    }

                    @Override
                    public void goDefault() {
                        if (response.isSuccessful()) {
                            PlayRecordingModel playRecordingModel = response.body();
                            // Status 1 opens another copy of this screen that plays the recording
                            // as a movie of type program from 0 s. Any other status shows the
                            // server's message.
                            if (playRecordingModel.getRecordingStatus() == 1) {
                                Bundle bundle = new Bundle();
                                bundle.putString("com.ivanx.file.player.path.extra", playRecordingModel.getData().getProgramStream());
                                bundle.putString("com.ivanx.file.name.extra", playRecordingModel.getData().getTitle());
                                bundle.putString("com.ivanx.play.item.id.extra", playRecordingModel.getData().getProgramID());
                                bundle.putString("com.ivanx.play.type.extra", "program");
                                bundle.putInt("com.ivanx.last.play.extra", 0);
                                bundle.putString("com.ivanx.play.property.extra", "movie");
                                Utility.startActivity(mContext, PlayerLandscapeActivity.class, false, bundle);
                            } else {
                                Toast.makeText(mContext, playRecordingModel.getRecordingMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }
                        if (loadingDialog != null)
                            loadingDialog.dismiss();
                    }
                });
            }

            @Override
            public void onFailure(Call<PlayRecordingModel> call, Throwable t) {
                if (loadingDialog != null)
                    loadingDialog.dismiss();
                Toast.makeText(mContext, appConfiguration.getData().getTranslations().getPopup_noconnectivity(), Toast.LENGTH_LONG).show();
            }
        });
    }


    /**
     * Sets or clears an alert for a program. On a SUCCESS status, the bell icon, the program's
     * alert flag and its guide cell follow the server's answer. Offline calls and failures do
     * nothing.
     */
    private void sendChannelAlert(final ImageView aletIv, final Programs program, final int channelPosition, final int programPosition) {
        if (!new ConnectionDetector(mContext).isConnectingToInternet()) {

            return;
        }
        channelAlertModelCall =
                RestClient.getInstance(getApplicationContext()).getApiService().setChannelAlert(Utility.getClientId(mContext), Utility.getApiKey(mContext), String.valueOf(Utility.getLoginSessionId(mContext)), program.getProgramID());
        channelAlertModelCall.enqueue(new Callback<ChannelAlertRecordingModel>() {
            @Override
            public void onResponse(Call<ChannelAlertRecordingModel> call, Response<ChannelAlertRecordingModel> response) {
                if (response.isSuccessful()) {
                    channelAlertModel = response.body();
                    if (channelAlertModel.getStatus().equalsIgnoreCase("SUCCESS")) {


                        if (channelAlertModel.getData().isAlert()) {

                            aletIv.setImageResource(R.drawable.bell_click);
                        } else {

                            aletIv.setImageResource(R.drawable.bell);
                        }
                        program.setIsAlert(channelAlertModel.getData().isAlert());

                        nestedEPGFragment.updateEpgChildAdapter(channelPosition, programPosition);
                    }

                }
            }

            @Override
            public void onFailure(Call<ChannelAlertRecordingModel> call, Throwable t) {

            }
        });

    }

    /**
     * Sets or clears a recording for a program. On a SUCCESS status, the record icon, the
     * program's added flag and its guide cell follow the server's answer. Offline calls and
     * failures do nothing.
     */
    private void addProgramRecording(final ImageView aletIv, final Programs program, final int channelPosition, final int programPosition) {

        if (!new ConnectionDetector(mContext).isConnectingToInternet()) {
            return;
        }
        channelAlertModelCall =
                RestClient.getInstance(getApplicationContext()).getApiService().addProgramRecording(Utility.getClientId(mContext), Utility.getApiKey(mContext), String.valueOf(Utility.getLoginSessionId(mContext)), program.getProgramID());
        channelAlertModelCall.enqueue(new Callback<ChannelAlertRecordingModel>() {
            @Override
            public void onResponse(Call<ChannelAlertRecordingModel> call, Response<ChannelAlertRecordingModel> response) {
                if (response.isSuccessful()) {
                    channelAlertModel = response.body();
                    if (channelAlertModel.getStatus().equalsIgnoreCase("SUCCESS")) {


                        if (channelAlertModel.getData().isIsAdded()) {

                            aletIv.setImageResource(R.drawable.record_click);
                        } else {

                            aletIv.setImageResource(R.mipmap.record);
                        }
                        program.setIsAdded(channelAlertModel.getData().isIsAdded());

                        nestedEPGFragment.updateEpgChildAdapter(channelPosition, programPosition);
                    }

                }
            }

            @Override
            public void onFailure(Call<ChannelAlertRecordingModel> call, Throwable t) {

            }
        });


    }




    /**
     * Loads the channel's catch-up programs. The spinner shows on request when asked and hides on
     * any outcome. Only a SUCCESS status fills the list, logo, icon and date label and makes them
     * visible. When offline nothing happens.
     */
    public void getCatchUpData(boolean showLoader, String channelId) {
        if (!new ConnectionDetector(mContext).isConnectingToInternet()) {

            return;
        }

        if (showLoader) {
            if (progressBarCatchUp != null && !progressBarCatchUp.isShown())
                progressBarCatchUp.setVisibility(View.VISIBLE);
        }

        channelCatchUpModelCall = RestClient.getInstance(getApplicationContext()).getApiService().getChannelCatchUp(Utility.getClientId(mContext), Utility.getApiKey(mContext), String.valueOf(Utility.getLoginSessionId(mContext)), channelId);
        channelCatchUpModelCall.enqueue(new Callback<ChannelCatchUpModel>() {
            @Override
            public void onResponse(Call<ChannelCatchUpModel> call, Response<ChannelCatchUpModel> response) {

                if (response.isSuccessful()) {
                    channelCatchUpModel = response.body();
                    if (channelCatchUpModel.getStatus().equalsIgnoreCase("SUCCESS")) {
                        if (progressBarCatchUp != null && progressBarCatchUp.isShown())
                            progressBarCatchUp.setVisibility(View.GONE);
                        Picasso.with(mContext).load(channelCatchUpModel.getData().getCatchUp().getImageURL()).placeholder(R.drawable.icon_banner_waiting).error(R.drawable.icon_banner_error).into(channelIv);
                        programsList = new ArrayList<>();
                        // The list object comes straight from the response, and the adapter and
                        // the day-jump buttons share it.
                        programsList = channelCatchUpModel.getData().getCatchUp().getPrograms();
                        CatchUpAdapter adapter = new CatchUpAdapter(mContext, programsList, dateTv, new CatchUpAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(int position) {


                                // A tap plays the chosen program of this channel through the
                                // recording endpoint and shows the loader.
                                playCatchupProgram(true, channelCatchUpModel.getData().getCatchUp().getPrograms().get(position), channelCatchUpModel.getData().getCatchUp().getItemID());
                                loadingDialog.show();


                            }
                        });
                        catchUpRecycleView.setAdapter(adapter);
                        catchUpRecycleView.setVisibility(View.VISIBLE);
                        channelIv.setVisibility(View.VISIBLE);
                        iconCatchUpIv.setVisibility(View.VISIBLE);
                        dateTv.setVisibility(View.VISIBLE);

                    } else {
                        if (progressBarCatchUp != null && progressBarCatchUp.isShown())
                            progressBarCatchUp.setVisibility(View.GONE);
                    }
                } else {
                    if (progressBarCatchUp != null && progressBarCatchUp.isShown())
                        progressBarCatchUp.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<ChannelCatchUpModel> call, Throwable t) {
                if (progressBarCatchUp != null && progressBarCatchUp.isShown())
                    progressBarCatchUp.setVisibility(View.GONE);

            }
        });

    }

    /**
     * Loads the channel list. A cached copy in SQLiteDB is used when present, and then no request
     * is sent. Otherwise the request goes out, with the saved filters when the screen came from
     * channel filters, and a success response is cached and bound. A non-success status, a failure
     * or being offline binds nothing.
     */
    public void getAvailableChannel() {

        if (!new ConnectionDetector(mContext).isConnectingToInternet()) {

            return;
        }

        String filterGenerString = "", languageString = "", sortString = "", typeString = "";

        if (comeFromChannelFilters) {

            filterGenerString = shared.getString("com.ivanx.filter.genre.extra", null);
            languageString = shared.getString("com.ivanx.filter.languages.extra", null);
            sortString = shared.getString("com.ivanx.filter.sorts.extra", null);
            typeString = shared.getString("com.ivanx.filter.types.extra", null);
        }

        AvailableChannelsModel availableChannelsModelCached = (AvailableChannelsModel) sqLiteDB.getAvailableChannels();
        if (availableChannelsModelCached == null) {
            callAvailableChannelsModel = RestClient.getInstance(getApplicationContext()).getApiService().getAvailableChannel(Utility.getClientId(mContext), Utility.getApiKey(mContext), String.valueOf(Utility.getLoginSessionId(mContext)), filterGenerString, languageString, sortString, typeString);
            callAvailableChannelsModel.enqueue(new Callback<AvailableChannelsModel>() {
                @Override
                public void onResponse(Call<AvailableChannelsModel> call, Response<AvailableChannelsModel> response) {

                    if (response.isSuccessful()) {
                        availableChannelsModel = response.body();
                        if (availableChannelsModel.getStatus().equalsIgnoreCase("success")) {

                            // Cached under "AVAILABLE_CHANNELS" with an empty id; the next call
                            // reads this cache instead of sending a request.
                            sqLiteDB.addItemDetail(new ItemDetailDAO("", "AVAILABLE_CHANNELS", availableChannelsModel));
                            bindAvailableChannelsData();
                        }
                    }

                }

                @Override
                public void onFailure(Call<AvailableChannelsModel> call, Throwable t) {
                    Log.e("", "");

                }
            });
        } else {
            availableChannelsModel = availableChannelsModelCached;
            if (availableChannelsModel.getStatus().equalsIgnoreCase("success")) {

                bindAvailableChannelsData();
            }
        }
    }

    /**
     * Points selectChannel at the playing item's index, leaving it unchanged if the item is
     * absent, makes liveList the model's item list, and rebuilds the strip adapter scrolled to
     * that index. Casting is then set up on the route button, or, while casting, the channel is
     * sent to the receiver.
     */
    public void bindAvailableChannelsData() {

        for (int i = 0; i < availableChannelsModel.getData().getItems().size(); i++) {
            if (availableChannelsModel.getData().getItems().get(i).getItemID().equalsIgnoreCase(itemId)) {
                selectChannel = i;
                break;
            }
        }
        liveList = availableChannelsModel.getData().getItems();
        // Each bind adds another spacing decoration to the strip.
        liveRecycleview.addItemDecoration(new GridSpacingItemDecoration(liveList.size(), spacing, false));
        playerLiveAdpater = new PlayerLiveAdpater(mContext, liveList, selectChannel, false,"");
        liveRecycleview.setAdapter(playerLiveAdpater);
        layoutManagerLiveRecycleview.scrollToPositionWithOffset(selectChannel, 0);
        playerLiveAdpater.setLiveChannelClickListener(this);

        if (!chromeCastManager.isCasting() && mediaRouteButton != null) {
            chromeCastManager.setupCasting(mediaRouteButton);
        } else if (chromeCastManager.isCasting()) {
            castCurrentChannel();
        }
    }

    /**
     * Asks for the stream URL of itemId as an Android mobile client, cancelling any pending
     * request so that only the newest item's answer applies. On success it stores the URL and
     * type, sends output to the receiver or to the local view, and prepares the stream. Offline
     * calls and failures do nothing.
     */
    private void getDrmPath() {

        if (!new ConnectionDetector(mContext).isConnectingToInternet()) {

            return;
        }
        if (drmModelCall != null) {
            drmModelCall.cancel();
        }
        drmModelCall = RestClient.getInstance(getApplicationContext()).getApiService().getDRMString(Utility.getClientId(mContext), Utility.getApiKey(mContext), String.valueOf(Utility.getLoginSessionId(mContext)), deviceId, itemId, "android", "mobile", "");
        drmModelCall.enqueue(new Callback<DRMModel>() {
            @Override
            public void onResponse(Call<DRMModel> call, Response<DRMModel> response) {

                if (response.isSuccessful()) {

                    drmModel = response.body();
                    if (drmModel.getStatus().equalsIgnoreCase("success")) {

                        filePlayerPath = drmModel.getData().getStreamURL();
                        streamURLType = drmModel.getData().getStreamURLType();

                        if (chromeCastManager.isCasting()) {
                            castCurrentChannel();
                        } else {
                            enableLocalPlayer();
                        }
                        initializePlayer();
                    }
                }

            }

            @Override
            public void onFailure(Call<DRMModel> call, Throwable t) {

            }
        });

    }

    /**
     * Fetches the EPG of the playing channel on its own, cancelling any pending fetch. Any
     * response or failure clears singleChannelWebService. A success puts the channel, marked as
     * playing, at the front of itemsChannelList and of the guide fragment's list.
     */
    private void getSingleChannelEpg() {

        if (!new ConnectionDetector(mContext).isConnectingToInternet()) {

            return;
        }
        if (singleChannelEpgModelCall != null) {
            singleChannelEpgModelCall.cancel();
        }
        singleChannelEpgModelCall = RestClient.getInstance(getApplicationContext()).getApiService().getSingleChannelEpg(Utility.getClientId(mContext), Utility.getApiKey(mContext), String.valueOf(Utility.getLoginSessionId(mContext)), itemId);
        singleChannelEpgModelCall.enqueue(new Callback<SingleChannelEpgModel>() {
            @Override
            public void onResponse(Call<SingleChannelEpgModel> call, Response<SingleChannelEpgModel> response) {
                singleChannelWebService = false;
                if (response.isSuccessful()) {
                    singleChannelEpgModel = response.body();
                    if (singleChannelEpgModel.getStatus().equalsIgnoreCase("success")) {

                        singleChannelEpgModel.getData().getItems().setPlaying(true);
                        itemsChannelList.add(0, singleChannelEpgModel.getData().getItems());
                        if (nestedEPGFragment != null) {
                            nestedEPGFragment.updateList(0, singleChannelEpgModel.getData().getItems());
                        }


                    }
                }
            }

            @Override
            public void onFailure(Call<SingleChannelEpgModel> call, Throwable t) {
                singleChannelWebService = false;


            }
        });
    }



    /**
     * Loads one EPG page with the saved filters and merges it into itemsChannelList. The load-more
     * spinner hides on any outcome. The LOAD_MORE, UPDATE_EPG_DATA and LOAD_MORE_INDEX preferences
     * record whether more pages exist, that the data changed, and which page came last.
     */
    private void sendApiCall(final int pageNumber) {
        if (!new ConnectionDetector(mContext).isConnectingToInternet()) {
            return;
        }

        String genre = "";
        String languages = "";
        String sort = "";
        String types = "";
        if (comeFromChannelFilters) {
            genre = shared.getString("com.ivanx.filter.genre.extra", null);
            languages = shared.getString("com.ivanx.filter.languages.extra", null);
            sort = shared.getString("com.ivanx.filter.sorts.extra", null);
            types = shared.getString("com.ivanx.filter.types.extra", null);

        }

        modelEpgCall = RestClient.getInstance(getApplicationContext()).getApiService().getEpgProgram(Utility.getClientId(mContext), Utility.getApiKey(mContext), String.valueOf(Utility.getLoginSessionId(mContext))
                , "1", genre, languages, sort, types, pageNumber);

        modelEpgCall.enqueue(new Callback<EPGResponse>() {
            @Override
            public void onResponse(Call<EPGResponse> call, Response<EPGResponse> response) {

                if (loadMorePb != null && loadMorePb.getVisibility() == View.VISIBLE) {
                    loadMorePb.setVisibility(View.GONE);
                }

                if (response.isSuccessful()) {
                    modelEpg = response.body();
                    if (modelEpg.getStatus().equalsIgnoreCase("success")) {
                        if (modelEpg == null)
                            return;


                        String playingItemId = null;

                        List<Item> epgData = new ArrayList<>();
                        List<String> itemsToRemove = new ArrayList<>();
                        epgData.addAll(modelEpg.getData().getItems());



                        // Example: channel "42" was fetched on its own, sits first and is playing.
                        // When this page includes "42", the id leaves the tracking list, the first
                        // entry is removed, the page is appended, and the page's copy of "42" is
                        // marked as playing.
                        if (selectedChannelItemId != null && selectedChannelItemId.size() > 0) {

                            for (int i = 0; i < selectedChannelItemId.size(); i++) {
                                String itemID = selectedChannelItemId.get(i);
                                for (Item item : epgData) {
                                    if (itemID.equalsIgnoreCase(item.getItemID())) {
                                        itemsToRemove.add(itemID);
                                    }
                                }
                            }
                            for (String remove : itemsToRemove) {
                                for (int i = 0; i < selectedChannelItemId.size(); i++) {
                                    if (selectedChannelItemId.get(i).equalsIgnoreCase(remove)) {
                                        selectedChannelItemId.remove(remove);
                                        break;
                                    }
                                }

                            }

                            // Drop channels that arrive again in this page, remembering which one was playing
                            for (String itemToRemove : itemsToRemove) {
                                for (int i = 0; i < itemsChannelList.size(); i++) {
                                    Item item = itemsChannelList.get(i);
                                    if (item.getItemID().equalsIgnoreCase(itemToRemove)) {
                                        if (item.isPlaying()) {
                                            playingItemId = itemToRemove;
                                        }
                                        itemsChannelList.remove(item);
                                    }
                                }
                            }
                        }

                        itemsChannelList.addAll(epgData);


                        if (playingItemId != null) {
                            int i = 0;
                            for (Item item : itemsChannelList) {
                                if (item.getItemID().equalsIgnoreCase(playingItemId)) {
                                    item.setPlaying(true);
                                    itemsChannelList.set(i, item);
                                }
                                i++;
                            }
                        }


                        // With 40 of 120 channels loaded, the load-more flag stays true.
                        if (itemsChannelList.size() < modelEpg.getData().getItemsCount()) {
                            shared.edit().putBoolean(Utility.LOAD_MORE, true).apply();
                        } else {
                            shared.edit().putBoolean(Utility.LOAD_MORE, false).apply();
                        }

                        // Flags the guide data as changed and remembers the page for the next
                        // screen.
                        shared.edit().putBoolean(Utility.UPDATE_EPG_DATA, true).apply();

                        shared.edit().putInt(Utility.LOAD_MORE_INDEX, pageNumber).apply();


                        List<Item> epgItems = EpgSingleton.getInstance().getEpg();

                        // The shared EPG cache is extended only when it already holds data.
                        if (EpgSingleton.getInstance().getEpg() != null && EpgSingleton.getInstance().getEpg().size() > 0) {
                            if (epgItems == null) {
                                epgItems = new ArrayList<>();
                            }
                            epgItems.addAll(modelEpg.getData().getItems());
                            EpgSingleton.getInstance().setEpg(epgItems);
                        }
                        // EPGDataImpl is built over the merged channel list and the category list.
                        new EPGDataImpl(itemsChannelList, categoriesList);
                    }
                }
            }

            @Override
            public void onFailure(Call<EPGResponse> call, Throwable error) {
                if (loadMorePb != null && loadMorePb.getVisibility() == View.VISIBLE) {
                    loadMorePb.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * When the guide is scrolled to its end, the spinner shows and the next page is requested, for
     * example page 3 after page 2.
     */
    @Override
    public void shouldLoadMore() {
        loadMorePb.setVisibility(View.VISIBLE);
        pageNumber = pageNumber + 1;
        sendApiCall(pageNumber);
    }

    /**
     * Toggles the current channel as a favourite. A status of exactly "FAILURE" with type
     * user_not_login logs the device out to SplashScreen. A SUCCESS status sets the pin state from
     * the response and clears the cached favourites.
     */
    private void apiAddFavourite() {
        favouriteModelCall = RestClient.getInstance(getApplicationContext()).getApiService().addOrRemoveFavourite(Utility.getClientId(mContext), Utility.getApiKey(mContext), String.valueOf(Utility.getLoginSessionId(mContext)),
                itemId, "Channel");
        favouriteModelCall.enqueue(new Callback<FavouriteModel>() {
            @Override
            public void onResponse(Call<FavouriteModel> call, Response<FavouriteModel> response) {
                if (response.isSuccessful()) {

                    favouriteModel = response.body();
                    if (favouriteModel.getStatus().equals("FAILURE")) {

                        if (favouriteModel.getType().equalsIgnoreCase("user_not_login")) {
                            Utility.LogoutDeviceManager(mContext, SplashScreen.class);
                        }

                    } else if (favouriteModel.getStatus().equalsIgnoreCase("SUCCESS")) {
                        currentItemIsPined = favouriteModel.getData().isFavourite();
                        simpleExoPlayerView.setPinnedChannel(currentItemIsPined);
                        cacheManager.deleteCache(CacheFiles.FAVORITES_DATA.getFileName());
                    }
                }


            }

            @Override
            public void onFailure(Call<FavouriteModel> call, Throwable t) {
            }
        });
    }


    /**
     * Calls the producer with the flag raised, so the posted event carries 1. The producer clears
     * the flag itself, and the reset after the post leaves it false either way.
     */
    private void refreshHome() {
        shouldSendEventManually = true;
        BusProvider.getInstance().post(sendHomeDataRefreshEvent());
        shouldSendEventManually = false;
    }

    /**
     * Hides the pin button while the channel's favourite ids load. On SUCCESS the pin shows
     * whether the list contains itemId; an empty list keeps the previous state. The cached watch
     * history is cleared. A user_not_login failure logs out.
     */
    private void getAllFavouriteIds() {

        if (simpleExoPlayerView != null) {
            simpleExoPlayerView.showHidePinButton(false);
        }
        allFavouriteModelCall = RestClient.getInstance(getApplicationContext()).getApiService().getAllFavouriteIds(Utility.getClientId(mContext), Utility.getApiKey(mContext), String.valueOf(Utility.getLoginSessionId(mContext)), "channel");

        allFavouriteModelCall.enqueue(new Callback<AllFavouriteModel>() {
            @Override
            public void onResponse(Call<AllFavouriteModel> call, Response<AllFavouriteModel> response) {
                if (response.isSuccessful()) {

                    allFavouriteModel = response.body();
                    if (allFavouriteModel.getStatus().equals("FAILURE")) {

                        if (allFavouriteModel.getType().equalsIgnoreCase("user_not_login")) {
                            Utility.LogoutDeviceManager(mContext, SplashScreen.class);
                        }

                    } else if (allFavouriteModel.getStatus().equalsIgnoreCase("SUCCESS")) {
                        List<String> existsFavouriteItems = allFavouriteModel.getData().getChannelIDs();

                        if (existsFavouriteItems != null && existsFavouriteItems.size() > 0) {

                            currentItemIsPined = existsFavouriteItems.contains(itemId);
                        }
                        simpleExoPlayerView.setPinnedChannel(currentItemIsPined);
                        cacheManager.deleteCache(CacheFiles.WATCH_HISTORY_DATA.getFileName());

                        Log.e("current ID ", itemId);

                    }
                }
            }

            @Override
            public void onFailure(Call<AllFavouriteModel> call, Throwable t) {
            }
        });
    }

    /**
     * Bus producer. When the bus asks for the current event, as when a subscriber registers, it
     * yields 0; a direct call from refreshHome yields 1 and clears the flag.
     */
    @Produce
    public HomeDataRefreshEvent sendHomeDataRefreshEvent() {
        if (!shouldSendEventManually) {
            return new HomeDataRefreshEvent(0);
        } else {
            shouldSendEventManually = false;
            return new HomeDataRefreshEvent(1);
        }
    }

    /**
     * Starts or resumes the local player, except while casting is active and enabled, when it
     * keeps the player paused so that the phone and the receiver do not play together. Without a
     * player it does nothing.
     */
    public void playChannel() {
        if (player != null) {
            if (chromeCastManager.isCasting() && chromeCastManager.isEnabled())
                player.setPlayWhenReady(false);
            else
                player.setPlayWhenReady(true);
        }
    }

    /**
     * Pauses the local player only; the receiver is not touched.
     */
    public void pauseChannel() {
        if (player != null) {
            player.setPlayWhenReady(false);
        }
    }

    /**
     * Stops radio playback started elsewhere. When the preference says radio is playing, it pauses
     * through the media controller, clears the radio preferences, broadcasts "pulse-animator",
     * reports the listening time in whole seconds since StartRadioTimer (95,400 ms gives "95") and
     * removes the radio notification. Whenever a controller exists, all of the app's notifications
     * are cancelled.
     */
    public void stopRadio() {
        MediaControllerCompat controllerCompat = Utility.getMediaControllerCompat();
        if (controllerCompat != null) {
            MediaControllerCompat.TransportControls controls = controllerCompat.getTransportControls();

            if (controls != null) {
                boolean isPlayingRadio = shared.getBoolean("isPlayingRadio", false);
                if (isPlayingRadio) {
                    controls.pause();
                    shared.edit().putString("ItemID", "").apply();
                    shared.edit().putBoolean("isPlayingRadio", false).apply();
                    Intent intent = new Intent("pulse-animator");
                    LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);

                    long startTimer = shared.getLong("StartRadioTimer", 0);
                    long endTimer = System.currentTimeMillis() - startTimer;
                    String duration = String.valueOf(endTimer / 1000);
                    Utility.sendPlayerSessionEnd(mContext, "cancel", duration, "0", shared);

                    if (RadioPlayerService.radioPlayerService != null) {
                        RadioPlayerService.radioPlayerService.removeNotificationWidget();
                    }
                }
            }
            NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.cancelAll();
        }
    }

    /**
     * Creates a new guide fragment and registers this screen for its channel selection, toggle,
     * program selection, load-more, render-complete and program-tap callbacks. It then places the
     * fragment in the guide placeholder, sliding it in when animate is true.
     */
    public void showEPGFragment(boolean animate) {
        nestedEPGFragment = new NestedEPGFragment();
        nestedEPGFragment.setChannelSelectionListener(this);
        nestedEPGFragment.setToggleEpgScreenListener(this);
        nestedEPGFragment.setSelectProgramListener(this);
        nestedEPGFragment.setLoadMoreListener(this);
        nestedEPGFragment.setRenderCompleteListener(this);
        nestedEPGFragment.setEpgProgramClickListener(this);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (animate)
            ft.setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        ft.replace(normelix.tv2u.com.karaoke2u.R.id.epg_channel_placeholder, nestedEPGFragment);
        nestedEPGFragment.setUserVisibleHint(true);
        ft.commit();
    }

    /**
     * Scrolls the strip to index and marks that channel as selected. Before setValues creates the
     * chronometer nothing happens, and without channels or an adapter only the scroll runs.
     */
    private void updateLiveChannelsSelection(int index) {
        if (mChronometer != null) {
            layoutManagerLiveRecycleview.scrollToPosition(index);
            if (liveList != null && liveList.size() > 0 && playerLiveAdpater != null) {
                playerLiveAdpater.updateSelectChannelIndex(index);
                playerLiveAdpater.notifyDataSetChanged();
            }
        }
    }

    /**
     * GRID maps to a horizontal linear layout and LIST to a vertical one. The new manager replaces
     * layoutManagerLiveRecycleview, so later scrolls use it, and the strip scrolls to the selected
     * channel.
     */
    public void setRecyclerViewLayoutManager(LayoutManagerType layoutManagerType) {
        switch (layoutManagerType) {
            case GRID:
                layoutManagerLiveRecycleview = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
                mCurrentLayoutManagerType = LayoutManagerType.GRID;
                break;
            case LIST:
                layoutManagerLiveRecycleview = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
                mCurrentLayoutManagerType = LayoutManagerType.LIST;
                break;
            default:
                layoutManagerLiveRecycleview = new LinearLayoutManager(this);
                mCurrentLayoutManagerType = LayoutManagerType.LIST;
        }


        liveRecycleview.setLayoutManager(layoutManagerLiveRecycleview);
        liveRecycleview.scrollToPosition(selectChannel);
    }


    /**
     * Records the playing item for the home rows. The image is the intent's KEY_IMAGE when an
     * intent exists, otherwise the poster. Live items also carry stream, backup, channel number,
     * catch-up mode, channel type and HD flag and go to "recently_watched"; other items go to
     * "watched". History data is refreshed after either.
     */
    public void updateLocalCache() {

        AllItem newItem = new AllItem();
        newItem.setType(videoPlayType);
        newItem.setTitle(fileName);
        String image = vodPosterImage;
        if (getIntent() != null) {
            image = getIntent().getStringExtra("KEY_IMAGE");
            newItem.setEpisodeID(getIntent().getStringExtra("com.ivanx.episode.detail.id.extra"));
        }
        newItem.setImageURL(image);

        newItem.setItemID(itemId);
        newItem.setIsLock("0");
        if (isLiveChannel()) {
            if (getIntent() != null) {
                image = getIntent().getStringExtra("KEY_IMAGE");
                String channelType = getIntent().getStringExtra("KEY_CHANNEL_TYPE");
                String channelId = getIntent().getStringExtra("com.ivanx.play.channel_id.extra");
                String isHD = getIntent().getStringExtra("com.ivanx.play.channel_ishd.extra");

                newItem.setStream(filePlayerPath);
                newItem.setBackUpStream(backupStreamUrl);
                newItem.setChannelNo(channelId);
                if (isShowCatchUp)
                    newItem.setCatchUpMode("1");
                else
                    newItem.setCatchUpMode("0");
                if (image != null) {
                    newItem.setImageURL(image);
                }
                newItem.setChannelType(channelType);
                newItem.setIsHD(isHD);
            }

            cacheManager.updateHomeData(this, newItem, true, "recently_watched");
        } else {
            cacheManager.updateHomeData(this, newItem, true, "watched");
        }

        cacheManager.updateHistoryData(null);
    }

    /**
     * Builds the quality dialog content. It has an automatic option, listed only while automatic
     * selection is active, then one radio per track of every renderer-0 group, labelled with its
     * resolution. Only fully supported tracks are enabled and tagged with their (group, track)
     * pair for onClick; the others are disabled. The current choice is check-marked before the
     * view is returned.
     */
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
        defaultView.setId(-1);
        root.addView(inflater.inflate(R.layout.list_divider, root, false));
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
                if (trackIndex == 0) {
                    root.addView(inflater.inflate(R.layout.list_divider, root, false));
                }

                //add streaming quality button here
                RadioButton trackView = (RadioButton) inflater.inflate(R.layout.stream_quality_layout, root, false);
                trackView.setBackgroundResource(selectableItemBackground);
                trackView.setText(getParseStreamResolution(Utility.buildTrackNameForABR(trackGroup.getFormat(trackIndex))));
                trackView.setOnClickListener(this);
                // 4: the format is fully handled by the renderer
                if (mappedTrackInfo.getTrackSupport(0, groupIndex,
                        trackIndex) == 4) {
                    trackView.setFocusable(true);
                    trackView.setTag(Pair.create(groupIndex, trackIndex));
                } else {
                    trackView.setFocusable(false);
                    trackView.setEnabled(false);
                }
                // Ids are track indexes within their group, so the same id can occur in several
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
     * Builds the label from the first comma-separated part. A "WxH" part keeps what follows the x
     * plus "p", so "1280x720, 2.5 Mbps" gives "720p"; a part without an x is shown as it is.
     */
    private String getParseStreamResolution(String streamResolution) {

        String newStreamResolution = "";

        String parts[] = streamResolution.split(",");

        if (parts[0].contains("x")) {
            String newparts[] = parts[0].split("x");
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

        // The quality dialog opens only when renderer 0 has mapped tracks and playback has reached
        // READY since the last error. Its title uses the configured streaming text in the primary
        // colour.
        trackGroups = mappedTrackInfo == null ? null : mappedTrackInfo.getTrackGroups(0);

        if (trackGroups == null) {
            return;
        }

        if (!isEnableSetting) {
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(PlayerLandscapeActivity.this, R.style.MultipleStreamDialogTheme);

        String streaming_title = appConfiguration.getData().getTranslations().getStreaming_text();

        final ForegroundColorSpan fcs = new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary));

        if (streaming_title != null) {
            Spannable spannable = new SpannableStringBuilder(streaming_title);
            spannable.setSpan(fcs, 0, streaming_title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setTitle(spannable);
        }


        // The view is built with the dialog's themed context and then shown.
        builder.setView(buildView(builder.getContext())).create();
        mMultystreamDialogue = builder.show();
    }

    /**
     * Shows the stored choice. Automatic checks the default button and clears all track buttons;
     * any index checks the buttons with that id.
     */
    public void checkMarkCurrentStreamTrack() {
        if (defaultView.getId() == getCurrentStreamTrack()) {
            defaultView.setChecked(true);
            unCheckAllStreamTracks();
        } else {
            checkMarkCurrentStreamTrack(getCurrentStreamTrack());
        }
    }

    /**
     * Clears every track button. trackViews must have the same shape as trackGroups, which
     * buildView ensures.
     */
    public void unCheckAllStreamTracks() {
        for (int groupIndex = 0; groupIndex < trackGroups.length; groupIndex++) {
            TrackGroup trackGroup = trackGroups.get(groupIndex);
            for (int trackIndex = 0; trackIndex < trackGroup.length; trackIndex++) {
                trackViews[groupIndex][trackIndex].setChecked(false);
            }
        }
    }

    /**
     * Checks each button whose id equals trackIndex and clears the rest. The default button is
     * cleared for any real index and left as it is for -1.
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
        // Stores the id of the first checked track button, searching group by group. When none is
        // checked, currentStreamTrack keeps its value.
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
     * While casting, loads the current media after three seconds; otherwise shows the local
     * player.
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

    /**
     * On a new cast session, shows the pause button while casting, switches the view, loads the
     * current media at once and hides the local player.
     */
    @Override
    public void onSessionStarted(CastSession castSession, String s) {
        if (chromeCastManager.isCasting()) {
            playPauseWhenCasting(false);
        }
        onCastStarted();
        castCurrentMedia.run();
        disableLocalPlayer();
    }

    /**
     * A failed start, like an ended, failed-resume or suspended session below, returns the screen
     * to the local player.
     */
    @Override
    public void onSessionStartFailed(CastSession castSession, int i) {
        enableLocalPlayer();
    }

    /**
     * Stops the receiver and returns to local output only when the receiver is playing.
     */
    @Override
    public void onSessionEnding(CastSession castSession) {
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

    /**
     * Shows the casting label when the manager has a device, then starts polling for a session to
     * load media into.
     */
    @Override
    public void initializeCast() {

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

    /**
     * When the route is dropped, it stops listening to sessions, drops the client, cancels pending
     * cast loads and polling, and resumes local playback.
     */
    @Override
    public void onRouteUnselected() {
        chromeCastManager.removeSessionManager();
        chromeCastManager.remoteMediaClient = null;
        castHandler.removeCallbacksAndMessages(null);
        enableLocalPlayer();
    }

    /**
     * Loads the current media on the receiver after three seconds. Each call posts another run and
     * leaves earlier pending runs in place.
     */
    public void castCurrentChannel() {
        castHandler.postDelayed(castCurrentMedia, 3000);
    }

    @Override
    public void onChromeCastPress() {
        // Each polling tick hides the local player again. Once a client exists, the current media
        // is loaded three seconds later.
        onChromeCastStatusUpdated();

        // poll every second until a cast session with a remote media client is available; the
        // polling stops when the route is unselected or the screen is destroyed
        castHandler.postDelayed(new Runnable() {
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

    /**
     * A status update only switches the view to casting.
     */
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
     * Builds the receiver's media description and returns null when no image URL is given. Live
     * uses the live stream type and the DCF content type, with the channel number, id and custom
     * data describing the channel. VOD uses the buffered type and the M4F content type, puts the
     * item id in channel_no and channel_id, passes the license URL in the custom data and hands
     * the remote client to the player view. castCustomData is replaced with a list holding this
     * custom data.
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

        if (isLiveChannel()) {
            movieMetadata.putString("channel_no", String.valueOf(liveList.get(selectChannel).getChannelNo()));
        } else {
            movieMetadata.putString("channel_no", itemId);
            // For VOD, itemId must be numeric to fill channel_id.
            movieMetadata.putInt("channel_id", Integer.parseInt(itemId));
            simpleExoPlayerView.setRemoteMediaClient(chromeCastManager.remoteMediaClient);
        }

        movieMetadata.putString("channel_logo", subtitle);
        movieMetadata.putString("channel_title", title);

        String contentType = ContentTypes.M4F.getMediaSourceParamsContentType();

        if (isLiveChannel()) {
            contentType = ContentTypes.DCF.getMediaSourceParamsContentType();
            playerStreamType = MediaInfo.STREAM_TYPE_LIVE;
            // For live, the channel's item id must be numeric.
            movieMetadata.putInt("channel_id", Integer.parseInt(liveList.get(selectChannel).getItemID()));
        }

        JSONObject customData = new JSONObject();
        try {
            if (isLiveChannel()) {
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

    /**
     * true shows the play button, the paused look; false shows the pause button, the playing look.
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


    /**
     * Shows the controller and the casting label, with the device's friendly name when the session
     * knows it, then hides local playback.
     */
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

    /**
     * Shows the casting label, adding the device's friendly name when a session with a device
     * exists.
     */
    public void onCastInitialize() {
        simpleExoPlayerView.casting_label.setVisibility(View.VISIBLE);
        String casting_label = appConfiguration.getData().getTranslations().getCasting_to();
        simpleExoPlayerView.casting_label.setText(casting_label);
        if (chromeCastManager.mCastSession != null && chromeCastManager.mCastSession.getCastDevice() != null) {
            simpleExoPlayerView.casting_label.setText(casting_label + ": " + chromeCastManager.mCastSession.getCastDevice().getFriendlyName());
        }

    }

    /**
     * Switches the view to casting: hides the video surface, shows the cast notice, hides the
     * controls and pauses locally. It also loads a background image: the channel logo for live, or
     * the poster cropped to 150 × 180 for VOD.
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
                if (liveList != null && liveList.size() > 0) {
                    Picasso.with(this).load(liveList.get(selectChannel).getImageURL()).into(simpleExoPlayerView.cast_background_image);
                }
            } else {
                Picasso.with(this).load(vodPosterImage).resize(150, 180).centerCrop().into(simpleExoPlayerView.cast_background_image);
            }

        }
    }

    /**
     * Returns to local output: shows the surface, hides the cast notice and label, and resumes
     * through playChannel, which keeps the player paused while casting stays active and enabled.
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
     * With casting enabled and active, resumes a paused receiver and shows the pause button. With
     * casting disabled, plays locally. With casting enabled but no active cast, nothing changes
     * here.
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

    /**
     * With casting enabled and active, pauses a playing receiver and shows the play button. With
     * casting disabled, pauses locally. With casting enabled but no active cast, nothing changes
     * here.
     */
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

}
