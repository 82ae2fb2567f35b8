/*
 * Plays one item at a time and reports each viewing as a server session. Extras arrive through
 * initValues, readExtras copies them into fields, and setValues sets the controls up for the kind
 * of item, starts a session and either plays the given URL through initializePlayer or first asks
 * getDrmPath for the stream. Control presses, panel buttons, guide picks and cast callbacks all
 * act on the same fields (itemId, filePlayerPath, selectChannel, the season and episode indices,
 * playerStartSessionModel). A switch ends the old session before changing them, and casting loads
 * the current media onto the receiver while the local surface gives way.
 */
package normelix.tv2u.com.karaoke2u.fragments;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.v4.media.session.MediaControllerCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.mediarouter.media.MediaRouter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.gms.cast.CastStatusCodes;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.images.WebImage;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.otto.Produce;
import com.squareup.picasso.Picasso;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import normelix.tv2u.com.karaoke2u.R;
import normelix.tv2u.com.karaoke2u.activities.ContentTypes;
import normelix.tv2u.com.karaoke2u.activities.PlayerLandscapeActivity;
import normelix.tv2u.com.karaoke2u.activities.SplashScreen;
import normelix.tv2u.com.karaoke2u.activities.StarterActivity;
import normelix.tv2u.com.karaoke2u.adapters.CatchUpAdapter;
import normelix.tv2u.com.karaoke2u.adapters.PlayerLiveAdpater;
import normelix.tv2u.com.karaoke2u.adapters.SubTitlesAdapter;
import normelix.tv2u.com.karaoke2u.cache.CacheFiles;
import normelix.tv2u.com.karaoke2u.cache.CacheManager;
import normelix.tv2u.com.karaoke2u.cache.ItemDetailDAO;
import normelix.tv2u.com.karaoke2u.cache.SQLiteDB;
import normelix.tv2u.com.karaoke2u.chrome_cast.ChromeCastManager;
import normelix.tv2u.com.karaoke2u.custom.CustomLoadingDialog;
import normelix.tv2u.com.karaoke2u.custom.SpacesItemDecoration;
import normelix.tv2u.com.karaoke2u.custom.VerticalSpaceItemDecorator;
import normelix.tv2u.com.karaoke2u.gps.Gps;
import normelix.tv2u.com.karaoke2u.interfaces.ChromeCastSessionListener;
import normelix.tv2u.com.karaoke2u.interfaces.ClickChannelFullPlayerListener;
import normelix.tv2u.com.karaoke2u.interfaces.DynamicAPIHandler;
import normelix.tv2u.com.karaoke2u.interfaces.EPG.EpgProgramClickListener;
import normelix.tv2u.com.karaoke2u.interfaces.OnEPGChannelSelectionListener;
import normelix.tv2u.com.karaoke2u.interfaces.OnRenderCompleteListener;
import normelix.tv2u.com.karaoke2u.interfaces.OverlayClickListener;
import normelix.tv2u.com.karaoke2u.interfaces.ShowLoadMoreIndicator;
import normelix.tv2u.com.karaoke2u.models.all_favourites_ids.AllFavouriteModel;
import normelix.tv2u.com.karaoke2u.models.app_configuration.AppConfiguration;
import normelix.tv2u.com.karaoke2u.models.available_channels.AvailableChannelsModel;
import normelix.tv2u.com.karaoke2u.models.channel_alert.ChannelAlertRecordingModel;
import normelix.tv2u.com.karaoke2u.models.drm_path.DRMModel;
import normelix.tv2u.com.karaoke2u.models.epg_program.Item;
import normelix.tv2u.com.karaoke2u.models.epg_program.Programs;
import normelix.tv2u.com.karaoke2u.models.favourites.FavouriteModel;
import normelix.tv2u.com.karaoke2u.models.items_info.AllItem;
import normelix.tv2u.com.karaoke2u.models.play_recoding.PlayRecordingModel;
import normelix.tv2u.com.karaoke2u.models.player.PlayerResponseModel;
import normelix.tv2u.com.karaoke2u.models.series_detail.Seasons;
import normelix.tv2u.com.karaoke2u.models.single_channel_catch_up.ChannelCatchUpModel;
import normelix.tv2u.com.karaoke2u.models.single_channel_epg.SingleChannelEpgModel;
import normelix.tv2u.com.karaoke2u.models.sub_titles.SubTitles;
import normelix.tv2u.com.karaoke2u.networking.RestClient;
import normelix.tv2u.com.karaoke2u.player.PlaybackControlView;
import normelix.tv2u.com.karaoke2u.player.SimpleExoPlayerView;
import normelix.tv2u.com.karaoke2u.services.RadioPlayerService;
import normelix.tv2u.com.karaoke2u.utils.BusProvider;
import normelix.tv2u.com.karaoke2u.utils.ConnectionDetector;
import normelix.tv2u.com.karaoke2u.utils.HomeDataRefreshEvent;
import normelix.tv2u.com.karaoke2u.utils.MyConfiguration;
import normelix.tv2u.com.karaoke2u.utils.PlayerUtils;
import normelix.tv2u.com.karaoke2u.utils.Utility;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The video player. StarterActivity (reached through PlayerLandscapeActivity) hands it the launch
 * extras through {@link #initValues(Bundle)}: a live channel ("Live"), a film ("movie", and a
 * catch-up or recorded programme as a "movie" of type "program"), a series episode ("Series") or a
 * downloaded film ("movie_play_offline"). Films and episodes first ask the server for their stream
 * (drm/get_stream); the others play the URL they came with. Every playback is reported to the
 * server as a session: started when it begins, ended ("pause", "resume", "cancel", "end") with the
 * seconds played.
 * <p>
 * A live channel also gets the strip of the other channels, the programme guide and the catch-up
 * list of past programmes; a series gets its season pages, and it moves on to the next episode at
 * the end of one. EPGChannelFragment embeds this player the same way, one channel at a time, and
 * hears of channel changes and of the full-screen button through {@link getCurrentPlayedItem} and
 * {@link orientationClick}.
 */
public class PlayerFragment extends Fragment implements PlaybackControlView.VisibilityListener,
        Player.EventListener,
        OverlayClickListener,
        View.OnClickListener,
        PlayerLiveAdpater.OnLiveChannelsClickListener,
        ClickChannelFullPlayerListener,
        OnEPGChannelSelectionListener,
        ShowLoadMoreIndicator,
        OnRenderCompleteListener,
        EpgProgramClickListener,
        ChromeCastSessionListener {

    /**
     * Told the index (in the channel list) of the channel the player moved to.
     */
    public interface getCurrentPlayedItem {
        /**
         * Called from zapToSelectedChannel with the new selectChannel after each zap, whether it
         * came from the arrows, the channel strip or the guide.
         */
        void getCurrentItemIndex(int currentlyPlayedItemIndex);
    }

    /**
     * Told when the full-screen button asks for the other orientation.
     */
    public interface orientationClick {
        /**
         * Receives true on entering full screen and false on leaving it;
         * onToggleScreenOrientationPress flips the value, and onBackPress of an embedded player
         * sends false.
         */
        void orientationChanged(boolean isHorizontal);
    }

    /**
     * The stream being played; PlayerUtils looks a downloaded film up by it.
     */
    public static String url;
    /**
     * "OfflineMovie" for a downloaded film, else the play property of the item; read by
     * PlayerUtils, so it is never null.
     */
    public static String playType = "";
    /**
     * The DRM session manager PlayerUtils gives the media sources. Null (no licence is fetched)
     * unless the item brings a licence URL, which only downloaded films do; the streams of the
     * server are clear HLS and DASH.
     */
    public static DrmSessionManager drmSessionManager;
    /**
     * Whether the embedded player is full screen.
     */
    public static boolean isPlayerHorizontal;

    /**
     * The id the server's drm/get_stream is asked with, as by the other callers.
     */
    private static final String DEVICE_ID = "wasabistaticID123";

    /**
     * Built by createPlayer and released in releasePlayer; it is null outside that span, which is
     * why most calls on it check for null first.
     */
    private SimpleExoPlayer player;
    /**
     * The adaptive selector the player was built with; the subtitle list, the subtitle choice and
     * the quality dialog all read or change its parameters, and it is dropped together with the
     * player.
     */
    private DefaultTrackSelector trackSelector;
    /**
     * Builds the media source for each stream and the DRM session manager for a downloaded film
     * that brings a licence URL.
     */
    private PlayerUtils playerUtils;
    /**
     * The player view with its custom controls; this fragment listens to its visibility, overlay
     * and channel-list events, set up in setViews.
     */
    private SimpleExoPlayerView simpleExoPlayerView;
    /**
     * The shared cast helper; its session manager, session, remote client and device fields are
     * read and written directly from here.
     */
    private ChromeCastManager chromeCastManager;
    /**
     * False when the cast framework could not be set up (no Google Play services); the player then
     * plays on the device only.
     */
    private boolean castAvailable;
    /**
     * Friendly name of the device picked in the route dialog, shown in the casting label when the
     * cast session has no device to name yet.
     */
    private String castDeviceName;
    /**
     * Carries only castCurrentMedia, so castCurrentChannel can drop a pending load and restart the
     * wait; onDestroyView empties it.
     */
    private final Handler castHandler = new Handler(Looper.getMainLooper());
    /**
     * Carries the delayed channel or episode switch, the end-of-episode step, the hiding of
     * controls after a stream error and the closing of the quality dialog; onDestroyView empties
     * it so none runs on a dead view.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * The host activity, taken in setViews; every server call and view helper uses it, so nothing
     * here may run before setViews.
     */
    private Context mContext;
    /**
     * Default preferences: the saved app configuration, the channel filters and the radio's
     * playing state and start time.
     */
    private SharedPreferences shared;
    /**
     * Parsed once in setViews from the "MyObject" preference; every translated text shown by the
     * player comes from its translations.
     */
    private AppConfiguration appConfiguration;
    private MyConfiguration myConfiguration;
    /**
     * Location source; its latitude, longitude and address parts go with every session start.
     */
    private Gps gps;
    /**
     * Local database holding the channel list under "AVAILABLE_CHANNELS", read before the server
     * is asked.
     */
    private SQLiteDB sqLiteDB;
    /**
     * Updates the home rows and history and deletes the favourites and watch history caches after
     * favourite changes.
     */
    private CacheManager cacheManager;
    /**
     * Shown from a catch-up pick until the programme stream request answers or fails.
     */
    private CustomLoadingDialog loadingDialog;
    /**
     * Tablets get the whole title on one line through setTitleOfVideo; phones get a title and a
     * second line through setTitleOfVideoMobile.
     */
    private boolean isTablet;

    // What is played, from the extras.
    private Bundle bundle;
    /**
     * itemId names the item for sessions, stream requests and favourites; filePlayerPath holds the
     * stream or the "MoviesAndSeries" marker; streamURLType is the server's label for a
     * drm/get_stream stream, or "Dash" for a programme.
     */
    private String itemId, type, videoPlayType, filePlayerPath, backupStreamUrl, streamURLType;
    /**
     * catchUpItemId is the channel whose past programmes the catch-up button lists; it follows
     * itemId on each live setup and each zap.
     */
    private String fileName, channelNo, pg, releaseYear, genre, vodPosterImage, catchUpItemId;
    /**
     * Licence URL of a downloaded film; when not empty, setValues builds drmSessionManager from
     * it.
     */
    private String offlineLicenceUrl;
    /**
     * Where a film or episode was left, in seconds; initializePlayer seeks there only for non-live
     * items without a saved resume position.
     */
    private int lastPlayedDuration;
    /**
     * isShowCatchUp shows the catch-up button for the first channel; comeFromChannelFilters makes
     * the channel list request send the saved filters.
     */
    private boolean isShowCatchUp, comeFromChannelFilters;
    /**
     * Set when EPGChannelFragment passes the channel: that screen keeps its own guide and cast.
     */
    private boolean isEmbedded;
    /**
     * The series' seasons, each with its episode items; null or empty for anything that is not a
     * series.
     */
    private List<Seasons> seasonList;
    /**
     * Zero-based indices into seasonList; next and previous wrap them round across seasons.
     */
    private int currentSeriesSeason, currentSeriesEpisode;

    // Playback state.
    private boolean isPause, isEnded, isPlayedNext, isEnableSetting, isInternetConnected;
    /**
     * Backup-stream retries since the stream last reached READY; onPlayerError stops retrying at 3
     * and shows the error message instead.
     */
    private int playerIntCount;
    /**
     * C.INDEX_UNSET means no saved position; the connectivity receiver sets it when the network
     * goes so the restart resumes there.
     */
    private int resumeWindow;
    /**
     * Content position in milliseconds, paired with resumeWindow and cleared once used.
     */
    private long resumePosition;
    /**
     * Seconds of live watching counted so far in the current session; pauses are left out, see
     * playedSeconds.
     */
    private long liveChannelPlayingSeconds;
    /**
     * elapsedRealtime at the start of the stretch not yet added to liveChannelPlayingSeconds.
     */
    private long liveSessionBase;
    /**
     * The server's answer to the last successful session start; every end report needs its session
     * id, so none is sent before it arrives.
     */
    private PlayerResponseModel playerStartSessionModel;
    /**
     * The last drm/get_stream answer, from the device request or the cast request;
     * castCurrentMedia reads its stream and licence URLs.
     */
    private DRMModel drmModel;
    /**
     * The pending device stream request, kept so the next getDrmPath can cancel it.
     */
    private Call<DRMModel> drmModelCall;

    // Live channels and their guide.
    private List<normelix.tv2u.com.karaoke2u.models.available_channels.Item> liveList = new ArrayList<>();
    /**
     * The whole channel answer, kept for bindAvailableChannelsData.
     */
    private AvailableChannelsModel availableChannelsModel;
    /**
     * Adapter of the channel strip; replaced in bindAvailableChannelsData once the real list is
     * known.
     */
    private PlayerLiveAdpater playerLiveAdpater;
    /**
     * Replaced by setRecyclerViewLayoutManager when the strip changes between row and column, so
     * scroll calls always go to the current one.
     */
    private LinearLayoutManager layoutManagerLiveRecycleview;
    /**
     * Index in liveList of the channel playing; next and previous wrap it round, and blocked
     * channels leave it unchanged.
     */
    private int selectChannel;
    /**
     * Copy of the guide's channels with the playing flag set, plus any channel fetched alone at
     * index 0; onEpgPress needs it non-empty.
     */
    private List<Item> itemsChannelList = new ArrayList<>();
    /**
     * True while the single-channel guide request is pending; the guide button does nothing until
     * it clears.
     */
    private boolean singleChannelWebService;
    /**
     * Kept so a new request cancels the previous one.
     */
    private Call<SingleChannelEpgModel> singleChannelEpgModelCall;
    /**
     * The full guide of a standalone live player, created by showEPGFragment; null for embedded
     * and non-live players.
     */
    private NestedEPGFragment nestedEPGFragment;
    /**
     * Whether the channel playing is a favourite, as the server last answered.
     */
    private boolean currentItemIsPined;
    /**
     * True only during refreshHome's post, so the producer gives 1 there and 0 to new subscribers.
     */
    private boolean shouldSendEventManually;

    // Catch-up.
    private List<Programs> programsList;
    /**
     * The last catch-up answer for the channel shown in the catch-up panel.
     */
    private ChannelCatchUpModel channelCatchUpModel;
    /**
     * Layout of the catch-up list; the date buttons read the first visible programme from it.
     */
    private LinearLayoutManager linearLayoutManagerVertical;

    // Subtitles: subTitleTracks holds renderer, group and track of each entry of subTitleList.
    private List<SubTitles> subTitleList;
    /**
     * Each entry is {renderer, group, track} for the subtitle at the same index in subTitleList.
     */
    private List<int[]> subTitleTracks;
    /**
     * Rebuilt each time the settings panel opens with subtitles.
     */
    private SubTitlesAdapter subTitlesAdapter;
    /**
     * 0 is no subtitle; n is entry n - 1 of subTitleList.
     */
    private int subTiltePosition;
    /**
     * Renderer index of the last text renderer found; choosing no subtitle disables this renderer.
     */
    private int caseSubTitlePosition;
    /**
     * isFirsttimeSubTitles: the list was built for this item (setValues clears it);
     * isSubTitlesChecked: set while a list pick checks the toggle, so the toggle listener leaves
     * the pick alone.
     */
    private boolean isFirsttimeSubTitles, isSubTitlesChecked;

    // Streaming quality dialog.
    private AlertDialog mMultystreamDialogue;
    /**
     * The track groups of renderer 0, taken as the video tracks, when the quality dialog opened.
     */
    private TrackGroupArray trackGroups;
    /**
     * Track mapping read when the dialog opens; also tells which tracks the device can play.
     */
    private MappingTrackSelector.MappedTrackInfo mappedTrackInfo;
    /**
     * The automatic choice in the quality dialog; it carries no tag.
     */
    private RadioButton defaultView;
    /**
     * Buttons of the quality dialog by [group][track], checked by checkMarkCurrentStreamTrack.
     */
    private RadioButton[][] trackViews;
    /**
     * The chosen video track as (group, track), the tag of its button; null is automatic.
     */
    private Pair<Integer, Integer> currentStreamTrack;

    // The embedding screen.
    private getCurrentPlayedItem currentPlayedItem;
    /**
     * Set through setOrientation; without it the full-screen button does nothing.
     */
    private orientationClick orientationClickListener;
    /**
     * Stays true unless the embedding screen turns controls off; applied again by
     * applyControlsVisibility once the view exists.
     */
    private boolean isControlsVisible = true;

    /**
     * playerRl holds the video; it is hidden while one of the other panels (guide, settings,
     * seasons, catch-up) covers the screen.
     */
    private RelativeLayout playerRl, epgRl, settingRl, seasonRl, catchUpRl;
    private RecyclerView liveRecycleview, catchUpRecycleView, subTitleRecycleView;
    private Button cancelButton;
    private View loadMorePb;
    private TextView programGuideTv, seriesDetailHeading, dateTv;
    private ImageView channelIv, iconCatchUpIv;
    private ProgressBar progressBarCatchUp;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private ToggleButton toggleSubTitles;
    /**
     * Registered in setViews and unregistered in onDestroyView.
     */
    private ConnectionBroadReceiver connectionBroadReceiver;

    /**
     * Inflates the player layout; views are looked up in onViewCreated.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_player, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views and helpers must exist before setValues, which uses both.
        setViews(view);
        // Extras passed before the view existed are played now.
        if (bundle != null) {
            setValues();
        }
    }

    /**
     * Plays what the extras name. Another item passed while one plays ends that one's session
     * first.
     */
    public void initValues(Bundle bundle) {
        // Kept so a call before the view exists is played by onViewCreated.
        this.bundle = bundle;
        // With the view ready the item plays at once; otherwise onViewCreated picks the bundle up.
        if (simpleExoPlayerView != null) {
            setValues();
        }
    }

    /**
     * Looks the views and helpers up, sets up the three lists and the toggle, wires the buttons,
     * stops the radio and starts watching the network; it runs once per view, before any
     * setValues.
     */
    private void setViews(View view) {
        mContext = getActivity();
        isTablet = getResources().getBoolean(R.bool.is_tablet);
        shared = PreferenceManager.getDefaultSharedPreferences(mContext);
        // The configuration saved as JSON under "MyObject"; the program guide label below and all
        // later texts are read from it.
        appConfiguration = new Gson().fromJson(shared.getString("MyObject", null), AppConfiguration.class);
        myConfiguration = new MyConfiguration(mContext, getActivity());
        gps = Gps.getInstance(mContext);
        // Starts the position lookup whose coordinates and address go with session starts.
        gps.getLocation();
        sqLiteDB = new SQLiteDB(mContext);
        cacheManager = new CacheManager(mContext);
        loadingDialog = new CustomLoadingDialog(mContext);
        playerUtils = new PlayerUtils(getActivity().getApplication());
        // The cast helper is shared; setupChromeCast binds it to this fragment only for a
        // standalone player.
        chromeCastManager = ChromeCastManager.getInstance();

        simpleExoPlayerView = view.findViewById(R.id.player_view);
        playerRl = view.findViewById(R.id.player_rl);
        epgRl = view.findViewById(R.id.epg_rl);
        settingRl = view.findViewById(R.id.setting_rl);
        seasonRl = view.findViewById(R.id.season_rl);
        catchUpRl = view.findViewById(R.id.catch_up_rl);
        liveRecycleview = view.findViewById(R.id.live_recycleview);
        catchUpRecycleView = view.findViewById(R.id.catch_up_recycle_view);
        subTitleRecycleView = view.findViewById(R.id.sub_titles_recycleview);
        cancelButton = view.findViewById(R.id.cancelButton);
        loadMorePb = view.findViewById(R.id.load_more_pb);
        programGuideTv = view.findViewById(R.id.program_guide_tv);
        seriesDetailHeading = view.findViewById(R.id.series_detail_heading);
        dateTv = view.findViewById(R.id.date_tv);
        channelIv = view.findViewById(R.id.channel_iv);
        iconCatchUpIv = view.findViewById(R.id.icon_catch_up_iv);
        progressBarCatchUp = view.findViewById(R.id.progress_bar_catch_up);
        tabLayout = view.findViewById(R.id.tab_layout);
        viewPager = view.findViewById(R.id.view_pager);
        toggleSubTitles = view.findViewById(R.id.sub_titles_toggle);

        // The guide heading uses the translated text.
        programGuideTv.setText(appConfiguration.getData().getTranslations().getProgram_guide());

        // The strip starts as a horizontal row with a placeholder adapter over the empty liveList.
        liveRecycleview.setHasFixedSize(true);
        layoutManagerLiveRecycleview = new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false);
        liveRecycleview.setLayoutManager(layoutManagerLiveRecycleview);
        liveRecycleview.addItemDecoration(new SpacesItemDecoration(10));
        // A placeholder; bindAvailableChannelsData builds a new adapter once the channel list
        // arrives.
        playerLiveAdpater = new PlayerLiveAdpater(mContext, liveList, selectChannel, false, "");
        playerLiveAdpater.setLiveChannelClickListener(this);
        liveRecycleview.setAdapter(playerLiveAdpater);

        catchUpRecycleView.setHasFixedSize(true);
        linearLayoutManagerVertical = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
        catchUpRecycleView.setLayoutManager(linearLayoutManagerVertical);
        // Catch-up and subtitle lists are vertical with a margin between items.
        catchUpRecycleView.addItemDecoration(new VerticalSpaceItemDecorator((int) getResources().getDimension(R.dimen.margin_5)));

        subTitleRecycleView.setHasFixedSize(true);
        subTitleRecycleView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        subTitleRecycleView.addItemDecoration(new VerticalSpaceItemDecorator((int) getResources().getDimension(R.dimen.margin_5)));

        // Starts checked, matching getSubTitleList, which turns the first subtitle on.
        toggleSubTitles.setChecked(true);
        toggleSubTitles.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Set while a subtitle entry checks the toggle itself; the entry has chosen then.
                if (isSubTitlesChecked || subTitleList == null || subTitleList.isEmpty()) {
                    return;
                }
                // Off selects no subtitle, on selects the first one.
                for (int i = 0; i < subTitleList.size(); i++) {
                    subTitleList.get(i).setSelected(isChecked && i == 0);
                }
                // 1 stands for the first entry, 0 for none; the track changes only when the panel
                // closes through applySubTitle.
                subTiltePosition = isChecked ? 1 : 0;
                if (subTitlesAdapter != null) {
                    subTitlesAdapter.updateList(subTitleList);
                }
            }
        });

        // The fragment receives visibility, overlay button and channel list events of the view.
        simpleExoPlayerView.setControllerVisibilityListener(this);
        simpleExoPlayerView.setOverlayClickListener(this);
        simpleExoPlayerView.setChannelFullPlayerListener(this);
        simpleExoPlayerView.setIsTablet(isTablet);
        simpleExoPlayerView.requestFocus();
        // Applies a setControlsVisibility call that came before the view existed.
        applyControlsVisibility();

        // All panel close buttons, the strip's close button and the date buttons go through
        // onClick.
        cancelButton.setOnClickListener(this);
        view.findViewById(R.id.cancel_series_iv).setOnClickListener(this);
        view.findViewById(R.id.cancel_subtitle_iv).setOnClickListener(this);
        view.findViewById(R.id.cancel_catch_up_iv).setOnClickListener(this);
        view.findViewById(R.id.cancel_epg_iv).setOnClickListener(this);
        view.findViewById(R.id.forward_date_catch_up_iv).setOnClickListener(this);
        view.findViewById(R.id.back_date_catch_up_iv).setOnClickListener(this);

        // No second sound: the radio stops while a video plays.
        stopRadio();
        // Initial state for the receiver, which restarts the stream only when the network comes
        // back from down.
        isInternetConnected = new ConnectionDetector(mContext).isConnectingToInternet();
        connectionBroadReceiver = new ConnectionBroadReceiver();
        // Every connectivity change reaches ConnectionBroadReceiver until onDestroyView.
        mContext.registerReceiver(connectionBroadReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /**
     * Reads the extras, sets the controls up for the kind of item, reports the session start and
     * starts the stream.
     */
    private void setValues() {
        // The item still playing ends as cancelled; its seconds are read now, before readExtras
        // replaces videoPlayType, which playedSeconds depends on.
        if (player != null && playerStartSessionModel != null) {
            sendPlayerSessionEnd("cancel", playedSeconds(), "0");
        }
        // All item fields come from the new extras from here on.
        readExtras();
        // Per-item state starts afresh: end and pause flags, the next-episode guard, the quality
        // dialog, the subtitle list and the retry count.
        isEnded = false;
        isPause = false;
        isPlayedNext = false;
        isEnableSetting = false;
        isFirsttimeSubTitles = false;
        playerIntCount = 0;
        // A position saved for the previous item must not be applied to this one.
        clearResumePosition();
        // A downloaded film is marked "OfflineMovie"; anything else passes its play property
        // through, e.g. "Live" or "Series".
        playType = "movie_play_offline".equalsIgnoreCase(videoPlayType) ? "OfflineMovie" : videoPlayType;
        // Cleared so a previous download's session manager is not reused for a stream without a
        // licence.
        drmSessionManager = null;
        if (!TextUtils.isEmpty(offlineLicenceUrl)) {
            try {
                // Only downloaded films carry offlineLicenceUrl.
                drmSessionManager = playerUtils.buildDrmSessionManagerV18(offlineLicenceUrl);
            } catch (Exception e) {
                // No Widevine on this device: the film is tried without a licence.
                e.printStackTrace();
            }
        }
        // An embedded player leaves the window and the cast button to the embedding screen.
        if (!isEmbedded) {
            // Full screen, and the video is kept out of screenshots and recordings.
            Window window = getActivity().getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
            // Returns early once cast is set up, so a second item reuses the same setup.
            setupChromeCast();
        }
        simpleExoPlayerView.clearNrGif();
        // Standalone players are always full screen; an embedded one only while isPlayerHorizontal
        // is set.
        simpleExoPlayerView.fullScreenMode(!isEmbedded || isPlayerHorizontal);

        // Series: next and previous move through episodes, and the live-only buttons go.
        if (videoPlayType.equalsIgnoreCase("Series")) {
            simpleExoPlayerView.hideCatchUpButton();
            simpleExoPlayerView.isPlayingLive(false);
            simpleExoPlayerView.hideChannelsButton();
            simpleExoPlayerView.hideEpgButton();
            simpleExoPlayerView.isShowNextPrevious(true);
            simpleExoPlayerView.showHidePinButton(false);
            // The subtitle line needs fileName, pg and releaseYear plus the season and episode
            // numbers.
            if (fileName != null) {
                setSeriesTitle();
                seriesDetailHeading.setText(fileName);
            }
            // Season tabs for the episode picker; with no seasons the gallery button is hidden.
            setSeasonPages();
        } else if (videoPlayType.equalsIgnoreCase("Live")) {
            // Catch-up lists the channel now playing.
            catchUpItemId = itemId;
            if (isShowCatchUp) {
                simpleExoPlayerView.showCatchUpButton();
            } else {
                simpleExoPlayerView.hideCatchUpButton();
            }
            simpleExoPlayerView.hideGalleryButton();
            simpleExoPlayerView.hideSettingButton();
            simpleExoPlayerView.isPlayingLive(true);
            // The cast button shows only when setupChromeCast succeeded.
            simpleExoPlayerView.showHideChromeCastButton(castAvailable);
            // The embedding screen has its own guide, so its player hides the guide button.
            if (isEmbedded) {
                simpleExoPlayerView.hideEpgButton();
            } else {
                simpleExoPlayerView.showEpgButton();
            }
            simpleExoPlayerView.isShowNextPrevious(true);
            if (fileName != null) {
                simpleExoPlayerView.playerTitle(fileName, "", channelNo);
            }
            // Fills the channel strip, marks the channel in the guide and sets the pin from the
            // favourites, each of these with its own request or cache read.
            getAvailableChannel();
            markPlayingChannel();
            getAllFavouriteIds();
        } else {
            // Films, programmes and downloads: no next or previous and no channel features.
            simpleExoPlayerView.isShowNextPrevious(false);
            simpleExoPlayerView.hideGalleryButton();
            simpleExoPlayerView.hideCatchUpButton();
            simpleExoPlayerView.hideChannelsButton();
            simpleExoPlayerView.hideEpgButton();
            simpleExoPlayerView.isPlayingLive(false);
            simpleExoPlayerView.showHidePinButton(false);
            // Programmes and untitled items show just the title; others add rating, year and
            // genre, e.g. title T, pg P, year R, genre G gives "T   P | R | G" on a tablet.
            if (type.equalsIgnoreCase("program") || fileName == null) {
                simpleExoPlayerView.setTitleOfVideoMobile(fileName, "");
            } else if (isTablet) {
                simpleExoPlayerView.setTitleOfVideo(fileName + "   " + pg + " | " + releaseYear + " | " + genre);
            } else {
                simpleExoPlayerView.setTitleOfVideoMobile(fileName, pg + " | " + releaseYear + " | " + genre);
            }
        }

        // The first item builds the player; later items reuse it.
        if (player == null) {
            createPlayer();
        }
        // Without a stream nothing is reported and nothing plays.
        if (filePlayerPath != null && filePlayerPath.length() > 0) {
            // The session starts before the stream is fetched or prepared; end reports wait until
            // its answer arrives.
            sendPlayerSessionStart();
            // Films and episodes hold the marker path; getDrmPath replaces it with the real stream
            // and plays it.
            if ((videoPlayType.equalsIgnoreCase("movie") || videoPlayType.equalsIgnoreCase("Series"))
                    && !type.equalsIgnoreCase("program")) {
                getDrmPath();
            } else {
                // Live channels, programmes and downloads play the URL they came with.
                if (type.equalsIgnoreCase("program")) {
                    // Catch-up and recorded programmes are DASH.
                    streamURLType = "Dash";
                }
                // The live clock starts now; playedSeconds uses it only for live channels.
                liveChannelPlayingSeconds = 0;
                liveSessionBase = SystemClock.elapsedRealtime();
                initializePlayer();
            }
        }
        // A standalone live player loads the full guide straight away, ready for the guide button.
        if (isLiveChannel() && !isEmbedded) {
            showEPGFragment(true);
        }
        if (!isLiveChannel()) {
            // Only live channels offer a choice of streaming quality.
            simpleExoPlayerView.controller.exoAbrSettings.setVisibility(View.GONE);
            simpleExoPlayerView.controller.exoAbrSettingsSeekbar.setVisibility(View.GONE);
        }
    }

    /**
     * Copies the extras into fields; a missing bundle gives the defaults, and getString with a
     * default returns it for a missing or null value, so type and videoPlayType are never null.
     */
    private void readExtras() {
        Bundle extras = bundle != null ? bundle : new Bundle();
        fileName = extras.getString("com.ivanx.file.name.extra");
        itemId = extras.getString("com.ivanx.play.item.id.extra");
        type = extras.getString("com.ivanx.play.type.extra", "");
        videoPlayType = extras.getString("com.ivanx.play.property.extra", "");
        isShowCatchUp = extras.getBoolean("com.ivanx.show.extra");
        selectChannel = extras.getInt("com.ivanx.current.live.extra");
        comeFromChannelFilters = extras.getBoolean("com.ivanx.come.from.where.extra", false);
        // May be null; the series paths check it before use.
        seasonList = (List<Seasons>) extras.getSerializable("com.ivanx.total.season.extra");
        currentSeriesEpisode = extras.getInt("com.ivanx.current.series.episode.extra");
        currentSeriesSeason = extras.getInt("com.ivanx.current.series.extra");
        pg = extras.getString("com.ivanx.pg.property.extra");
        releaseYear = extras.getString("com.ivanx.year.property.extra");
        genre = extras.getString("com.ivanx.show.genre");
        vodPosterImage = extras.getString("VOD_POSTER_IMAGE");
        lastPlayedDuration = extras.getInt("com.ivanx.last.play.extra");
        backupStreamUrl = extras.getString("com.ivanx.file.backup.player.path.extra");
        channelNo = extras.getString("com.ivanx.play.channel_id.extra");
        // Only the presence of the "EPG" key matters, not its value.
        isEmbedded = extras.getString("EPG") != null;
        offlineLicenceUrl = extras.getString("offline_licence_url");
        // Cleared so a label from the previous film's stream does not steer this item's stream
        // type.
        streamURLType = null;
        if (videoPlayType.equalsIgnoreCase("movie_play_offline")) {
            // A download plays its local stream and takes its title from its own key.
            filePlayerPath = extras.getString("offline_stream_url");
            fileName = extras.getString("muvinow_title_bundle");
        } else if ((videoPlayType.equalsIgnoreCase("Series") || videoPlayType.equalsIgnoreCase("movie"))
                && !type.equalsIgnoreCase("program")) {
            // The stream of a film or an episode comes from drm/get_stream; this marks that one is
            // due.
            filePlayerPath = "MoviesAndSeries";
        } else {
            // Live channels and programmes carry their stream in the extras.
            filePlayerPath = extras.getString("com.ivanx.file.player.path.extra");
        }
    }

    /**
     * Builds the player on the adaptive selector and makes this fragment its listener for state,
     * track and error events.
     */
    private void createPlayer() {
        trackSelector = new DefaultTrackSelector(mContext, new AdaptiveTrackSelection.Factory());
        player = new SimpleExoPlayer.Builder(mContext).setTrackSelector(trackSelector).build();
        player.addListener(this);
        simpleExoPlayerView.setPlayer(player);
        // While casting the device's player is left paused.
        if (!isCasting()) {
            playChannel();
        }
    }

    /**
     * Prepares the player with filePlayerPath through PlayerUtils: a server stream marked "HLS" is
     * HLS, any other marked one (programmes, other drm/get_stream streams) DASH, and an unmarked
     * one (live channels, downloads) goes by its file name.
     */
    private void initializePlayer() {
        // The guide and the strip highlight selectChannel before the stream loads.
        if (nestedEPGFragment != null && nestedEPGFragment.isAdded()) {
            nestedEPGFragment.updateChannelIndex(selectChannel, true, itemId);
        }
        updateLiveChannelsSelection(selectChannel);
        if (player == null) {
            createPlayer();
        }
        // Nothing plays without a path; the toast is the only sign.
        if (filePlayerPath == null) {
            Toast.makeText(mContext, "Stream Url is not available", Toast.LENGTH_SHORT).show();
            return;
        }
        // Chooses the stream type: live channels leave it null so PlayerUtils goes by the URL;
        // e.g. streamURLType "HLS" gives "m3u8", a programme's "Dash" gives "mpd".
        ContentTypes contentTypes = null;
        if (!isLiveChannel()) {
            if (type.equalsIgnoreCase("live")) {
                contentTypes = ContentTypes.HLS;
            } else if (streamURLType != null) {
                contentTypes = streamURLType.equalsIgnoreCase("HLS") ? ContentTypes.HLS : ContentTypes.DASH;
            }
        }
        String overrideExtension = contentTypes == ContentTypes.HLS ? "m3u8" : contentTypes == ContentTypes.DASH ? "mpd" : null;
        // The static url follows each stream prepared here.
        url = filePlayerPath;
        MediaSource mediaSource = playerUtils.getMediaSource(Uri.parse(filePlayerPath), overrideExtension);

        // With a saved position the player keeps its state (resetPosition false), so the seek
        // below lands in the saved window.
        boolean haveResumePosition = resumeWindow != C.INDEX_UNSET;
        player.setMediaSource(mediaSource, !haveResumePosition);
        player.prepare();
        if (haveResumePosition) {
            // Where the stream was when the connection went.
            player.seekTo(resumeWindow, resumePosition);
            clearResumePosition();
        } else if (!isLiveChannel()) {
            // The resume point is in seconds.
            player.seekTo(lastPlayedDuration * 1000L);
        }
        // Each (re)start puts the item in the home rows again.
        updateLocalCache();
        // A new source starts on automatic quality, so the dialog checks the automatic button.
        currentStreamTrack = null;
        if (isLiveChannel()) {
            // Live channels start at their live edge.
            player.seekTo(C.TIME_UNSET);
        }
    }

    /**
     * videoPlayType is null only before the first readExtras.
     */
    private boolean isLiveChannel() {
        return videoPlayType != null && videoPlayType.equalsIgnoreCase("Live");
    }

    /**
     * False when setupChromeCast failed or never ran, so the cast helper is not asked.
     */
    private boolean isCasting() {
        return castAvailable && chromeCastManager.isCasting();
    }

    //region Lifecycle

    @Override
    public void onStart() {
        // The route scan runs only while the fragment is started; onStop removes the callback.
        super.onStart();
        if (castAvailable && chromeCastManager.mMediaRouter != null) {
            chromeCastManager.mMediaRouter.addCallback(chromeCastManager.mediaRouteSelector, mediaRouterCallback,
                    MediaRouter.CALLBACK_FLAG_PERFORM_ACTIVE_SCAN);
        }
    }

    /**
     * Cast session events reach the fragment only while it is resumed.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (castAvailable) {
            chromeCastManager.addSessionManager();
            chromeCastManager.setEnabled(true);
        }
        // Registration lets the bus call the @Produce method for new subscribers.
        BusProvider.getInstance().register(this);
    }

    /**
     * Leaving the screen pauses and reports the pause once, then tells the home screen to reload.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (castAvailable) {
            chromeCastManager.removeSessionManager();
        }
        // isPause keeps a second pause from being reported.
        if (player != null && !isPause) {
            // Set before the report so onPause, onPausePressed and closePanel all treat the player
            // as paused by the user.
            isPause = true;
            pauseChannel();
            sendPlayerSessionEnd("pause", playedSeconds(), "0");
        }
        // Posted while still registered on the bus.
        refreshHome();
        BusProvider.getInstance().unregister(this);
    }

    /**
     * Stops the route scan started in onStart.
     */
    @Override
    public void onStop() {
        if (castAvailable && chromeCastManager.mMediaRouter != null) {
            chromeCastManager.mMediaRouter.removeCallback(mediaRouterCallback);
        }
        super.onStop();
    }

    /**
     * Pending switches and cast loads are dropped, the network receiver goes and the player is
     * released.
     */
    @Override
    public void onDestroyView() {
        handler.removeCallbacksAndMessages(null);
        castHandler.removeCallbacksAndMessages(null);
        if (connectionBroadReceiver != null) {
            mContext.unregisterReceiver(connectionBroadReceiver);
            connectionBroadReceiver = null;
        }
        // The player is released with the view; a new view builds a new one.
        releasePlayer();
        super.onDestroyView();
    }

    /**
     * Pauses when the embedding screen's page is left, and plays again (unless the user paused)
     * when it comes back.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Visibility changes of the embedding page pause or resume; a null player ignores both.
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser) {
            pauseChannel();
        } else if (!isPause) {
            playChannel();
        }
    }

    /**
     * Detaches the view from the player before releasing it, then drops the selector with it.
     */
    private void releasePlayer() {
        if (player != null) {
            simpleExoPlayerView.setPlayer(null);
            player.release();
            player = null;
            trackSelector = null;
        }
    }

    /**
     * Restarts the stream when the connection comes back, and keeps the position when it goes.
     */
    public class ConnectionBroadReceiver extends BroadcastReceiver {

        /**
         * Reacts to connectivity broadcasts while the view lives.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            // Active network as the connectivity service reports it.
            NetworkInfo activeNetInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            if (activeNetInfo != null && activeNetInfo.isConnected()) {
                // Only a change from down to up restarts; repeated connected broadcasts do
                // nothing.
                if (!isInternetConnected) {
                    isInternetConnected = true;
                    // While the marker is still in place the stream request has not answered, so
                    // there is no stream to restart.
                    if (filePlayerPath != null && !filePlayerPath.equals("MoviesAndSeries")) {
                        initializePlayer();
                    }
                }
            } else if (player != null) {
                // The position is saved when the network goes; initializePlayer seeks back to it
                // on return.
                updateResumePosition();
                isInternetConnected = false;
            }
        }
    }

    /**
     * Saves the window and content position; a negative position is stored as 0.
     */
    private void updateResumePosition() {
        resumeWindow = player.getCurrentWindowIndex();
        resumePosition = Math.max(0, player.getContentPosition());
    }

    /**
     * Unset values mean initializePlayer uses the item's own start point.
     */
    private void clearResumePosition() {
        resumeWindow = C.INDEX_UNSET;
        resumePosition = C.TIME_UNSET;
    }

    //endregion

    //region What the embedding screen calls

    public void setOrientation(orientationClick orientationClickListener) {
        // The embedding screen registers for full-screen requests.
        this.orientationClickListener = orientationClickListener;
    }

    /**
     * The embedding screen registers for channel changes.
     */
    public void getCurrentPlayingChannel(getCurrentPlayedItem currentPlayedItem) {
        this.currentPlayedItem = currentPlayedItem;
    }

    /**
     * The small embedded player shows no controls; full screen shows them all.
     */
    public void setControlsVisibility(boolean isVisible) {
        // Stored as well, so a call before the view exists still takes effect.
        isControlsVisible = isVisible;
        applyControlsVisibility();
    }

    /**
     * Both arguments take isControlsVisible; hiding also closes the controller so the small player
     * shows the video only.
     */
    private void applyControlsVisibility() {
        if (simpleExoPlayerView == null) {
            return;
        }
        simpleExoPlayerView.isHideAllControls(isControlsVisible, isControlsVisible);
        simpleExoPlayerView.isHideBottomLayout(isControlsVisible);
        if (!isControlsVisible) {
            simpleExoPlayerView.hideController();
        }
    }

    /**
     * Lays the channel strip out as a row along the bottom, as full screen shows it.
     */
    public void horizontalRv() {
        // Called by the embedding screen too; nothing happens before the view exists.
        if (liveRecycleview == null) {
            return;
        }
        // GRID stands for a horizontal LinearLayoutManager, not a grid.
        setRecyclerViewLayoutManager(LayoutManagerType.GRID);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(R.dimen.recyclerView_height));
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        liveRecycleview.setLayoutParams(layoutParams);
        // The adapter draws its items for a row.
        playerLiveAdpater.setHorizontal(true);
    }

    /**
     * Hides the strip and its close button together; nothing happens before the view exists.
     */
    public void hideChannelsList() {
        if (liveRecycleview != null) {
            liveRecycleview.setVisibility(View.GONE);
            cancelButton.setVisibility(View.GONE);
        }
    }

    /**
     * The embedding screen closed its chat over the video: the video and its controls come back.
     */
    public void closeChatAndEnableExoPlayerViews() {
        // Puts the player back on the view and turns the controls and the view back on.
        if (simpleExoPlayerView != null) {
            simpleExoPlayerView.setPlayer(player);
            simpleExoPlayerView.setUseController(true);
            simpleExoPlayerView.enableExoPlayerView();
        }
    }

    //endregion

    //region Player events

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
        // Live channels skip subtitles; the first call with mapped tracks builds the list, later
        // ones return at once.
        if (!isLiveChannel()) {
            getSubTitleList();
        }
    }

    /**
     * READY with playWhenReady means the stream plays; ENDED moves a series on or reports the end.
     */
    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        if (playbackState == Player.STATE_READY && playWhenReady) {
            // A stream that plays clears the retry count and the end-of-episode guard.
            playerIntCount = 0;
            // Clearing isPlayedNext here lets the next episode end move on again.
            isPlayedNext = false;
            simpleExoPlayerView.showNrChannelGif(false);
            // The quality dialog opens only after the stream first played.
            if (!isEnableSetting) {
                isEnableSetting = true;
                simpleExoPlayerView.enableAbrSetting(true);
            }
        } else {
            // Any other state lets the controls show again, undoing the hiding after a stream
            // error.
            simpleExoPlayerView.setHideControlValue(false);
        }

        if (playbackState == Player.STATE_ENDED) {
            // Episodes loop through all seasons; anything else ends once.
            if (videoPlayType.equalsIgnoreCase("Series") && seasonList != null && !seasonList.isEmpty()) {
                // The next episode plays; after the last one of a season comes the next season,
                // after the last season the first episode again.
                handler.postDelayed(new Runnable() {
                    // Runs 100 ms after the end.
                    @Override
                    public void run() {
                        // The guard stops a second ENDED before the next episode plays from moving
                        // on twice.
                        if (isPlayedNext || player == null) {
                            return;
                        }
                        isPlayedNext = true;
                        // The finished episode ends as cancelled with its position.
                        sendPlayerSessionEnd("cancel", playedSeconds(), "0");
                        // E.g. with 3 episodes in season 0, the end of episode 2 moves to season 1
                        // episode 0; the last episode of the last season moves to 0, 0.
                        moveToNextEpisode();
                        AllItem item = seasonList.get(currentSeriesSeason).getItems().get(currentSeriesEpisode);
                        itemId = item.getItemID();
                        // A null played duration starts the episode from the beginning.
                        lastPlayedDuration = item.getPlayedDuration() != null ? item.getPlayedDuration() : 0;
                        setSeriesTitle();
                        sendPlayerSessionStart();
                        // The stream request ends in initializePlayer and playChannel for the new
                        // episode.
                        getDrmPath();
                    }
                }, 100);
            } else if (!isEnded) {
                // isEnded keeps later ENDED events from reporting again; onPlayPressed clears it
                // and starts a new session.
                isEnded = true;
                // The end is reported at 0, so the item starts from the beginning next time.
                player.setPlayWhenReady(false);
                // Back at the start, so the report below carries 0 seconds.
                player.seekTo(0);
                sendPlayerSessionEnd("end", String.valueOf(player.getCurrentPosition() / 1000.0), "0");
                // The cast device stops too.
                if (castAvailable) {
                    chromeCastManager.stopChromeCast();
                }
            }
        }
    }

    /**
     * A failed stream turns the quality dialog off until the next READY.
     */
    @Override
    public void onPlayerError(ExoPlaybackException error) {
        isEnableSetting = false;
        simpleExoPlayerView.enableAbrSetting(false);
        // A live stream that fell behind its window restarts at the live edge without a saved
        // position.
        if (Utility.isBehindLiveWindow(error)) {
            clearResumePosition();
            initializePlayer();
            return;
        }
        // With no network nothing is tried; the connectivity receiver restarts the stream once it
        // returns.
        if (!new ConnectionDetector(mContext).isConnectingToInternet()) {
            return;
        }
        // A live channel falls back to its backup stream up to three times in a row.
        if (backupStreamUrl != null && !backupStreamUrl.isEmpty() && playerIntCount < 3) {
            // From here on the backup is the stream, also for later restarts.
            filePlayerPath = backupStreamUrl;
            playerIntCount++;
            // E.g. the third error in a row still retries; the fourth shows the error message.
            initializePlayer();
        } else {
            // The controls are hidden a second later so the error message is not covered.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (simpleExoPlayerView != null) {
                        simpleExoPlayerView.setHideControlValue(true);
                        simpleExoPlayerView.hideController();
                    }
                }
            }, 1000);
            simpleExoPlayerView.showNrChannelGif(true);
            // The message text is the translated stream error.
            simpleExoPlayerView.setNrChannelMessage(appConfiguration.getData().getTranslations().getStream_error_text());
        }
    }

    /**
     * Nothing happens on controller visibility changes.
     */
    @Override
    public void onVisibilityChange(int visibility) {
    }

    //endregion

    //region Controls

    @Override
    public void onPlayPressed() {
        // Plays on the cast device while casting, else on the device.
        playChromeCast();
        isPause = false;
        if (!isEnded) {
            // A live resume restarts the live clock and reports the seconds already counted; a
            // film reports its position.
            if (isLiveChannel()) {
                liveSessionBase = SystemClock.elapsedRealtime();
                sendPlayerSessionEnd("resume", String.valueOf(liveChannelPlayingSeconds), "1");
            } else if (player != null) {
                sendPlayerSessionEnd("resume", String.valueOf(player.getCurrentPosition() / 1000.0), "1");
            }
        } else {
            // Playing again after the end is a new session.
            isEnded = false;
            // Replay after the end starts a new session, since "end" closed the old one.
            sendPlayerSessionStart();
        }
    }

    /**
     * The pause is reported before the player pauses.
     */
    @Override
    public void onPausePressed() {
        // For a live channel the counted stretch ends here; the paused time is not counted because
        // onPlayPressed resets liveSessionBase.
        sendPlayerSessionEnd("pause", playedSeconds(), "0");
        pauseChromeCast();
        isPause = true;
    }

    /**
     * Seconds played, as the session end reports them: for a live channel the seconds watched
     * since the session started (pauses left out), else the position in the stream.
     */
    private String playedSeconds() {
        // E.g. session start at 0 s, pause at 30 s gives 30; play at 50 s and pause at 70 s gives
        // 50. Each stretch is cut to whole seconds.
        if (isLiveChannel()) {
            liveChannelPlayingSeconds += (SystemClock.elapsedRealtime() - liveSessionBase) / 1000;
            liveSessionBase = SystemClock.elapsedRealtime();
            return String.valueOf(liveChannelPlayingSeconds);
        }
        // A film at 90500 ms gives "90.5"; no player gives "0".
        return String.valueOf(player == null ? 0 : player.getCurrentPosition() / 1000.0);
    }

    /**
     * Back leaves full screen in an embedded player and closes the activity otherwise.
     */
    @Override
    public void onBackPress() {
        // An embedded player never closes the activity.
        if (isEmbedded) {
            // The embedding screen handles its own back; the button only leaves full screen.
            if (isPlayerHorizontal && orientationClickListener != null) {
                isPlayerHorizontal = false;
                orientationClickListener.orientationChanged(false);
            }
            return;
        }
        // The detail screen keeps where the film or episode was left.
        if (player != null && (videoPlayType.equalsIgnoreCase("movie") || videoPlayType.equalsIgnoreCase("Series"))
                && !type.equalsIgnoreCase("program")) {
            // In milliseconds; programmes, channels and downloads do not set it.
            StarterActivity.playerPosition = player.getCurrentPosition();
        }
        getActivity().finish();
    }

    /**
     * Flips full screen and tells the embedding screen; without a listener the button does
     * nothing.
     */
    @Override
    public void onToggleScreenOrientationPress() {
        if (orientationClickListener != null) {
            isPlayerHorizontal = !isPlayerHorizontal;
            simpleExoPlayerView.fullScreenMode(isPlayerHorizontal);
            orientationClickListener.orientationChanged(isPlayerHorizontal);
        }
    }

    /**
     * Nothing happens on a layout click.
     */
    @Override
    public void onLayoutClicked() {
    }

    /**
     * Nothing happens on the info button.
     */
    @Override
    public void onInfoPressed() {
    }

    /**
     * Nothing happens on the chat button.
     */
    @Override
    public void onChatIconPress() {
    }

    /**
     * Next episode or next channel; a blocked channel leaves the selection as it was.
     */
    @Override
    public void onForwardPressed() {
        // Episodes: moveToNextEpisode wraps, then the switch waits a second.
        if (videoPlayType.equalsIgnoreCase("Series")) {
            if (seasonList == null || seasonList.isEmpty()) {
                return;
            }
            moveToNextEpisode();
            playCurrentEpisodeLater();
        } else if (liveList != null && liveList.size() > 0) {
            // E.g. with 5 channels index 4 moves to 0; a blocked channel restores the old index.
            int previous = selectChannel;
            selectChannel = selectChannel == liveList.size() - 1 ? 0 : selectChannel + 1;
            if (isContentBlocked(liveList.get(selectChannel))) {
                selectChannel = previous;
                return;
            }
            zapToSelectedChannel();
        }
        // Any "no channel" message is cleared.
        simpleExoPlayerView.clearNrGif();
    }

    /**
     * Previous episode or previous channel, wrapping round like the forward button.
     */
    @Override
    public void onPrevoiusPressed() {
        if (videoPlayType.equalsIgnoreCase("Series")) {
            if (seasonList == null || seasonList.isEmpty()) {
                return;
            }
            // E.g. episode 3 moves to episode 2 of the same season.
            if (currentSeriesEpisode - 1 >= 0) {
                currentSeriesEpisode--;
            } else {
                // From the first episode to the last of the season before; from the very first
                // to the last of the last season.
                currentSeriesSeason = currentSeriesSeason - 1 >= 0 ? currentSeriesSeason - 1 : seasonList.size() - 1;
                // The last index of that season's episodes.
                currentSeriesEpisode = seasonList.get(currentSeriesSeason).getItems().size() - 1;
            }
            playCurrentEpisodeLater();
        } else if (liveList != null && liveList.size() > 0) {
            int previous = selectChannel;
            // E.g. with 5 channels index 0 moves to 4.
            selectChannel = selectChannel == 0 ? liveList.size() - 1 : selectChannel - 1;
            if (isContentBlocked(liveList.get(selectChannel))) {
                selectChannel = previous;
                return;
            }
            zapToSelectedChannel();
        }
        simpleExoPlayerView.clearNrGif();
    }

    /**
     * A channel marked "1" counts as blocked; the click goes to Utility.contentBlockClick and
     * nothing else happens.
     */
    private boolean isContentBlocked(normelix.tv2u.com.karaoke2u.models.available_channels.Item item) {
        if (item != null && item.getIsContentBlock() != null && item.getIsContentBlock().equalsIgnoreCase("1")) {
            Utility.contentBlockClick(mContext);
            return true;
        }
        return false;
    }

    /**
     * Shows the channel at selectChannel; the stream is switched a second later, so quick presses
     * switch only once.
     */
    private void zapToSelectedChannel() {
        // Fields are switched to the channel at once; only the stream and session wait for the
        // runnable.
        normelix.tv2u.com.karaoke2u.models.available_channels.Item item = liveList.get(selectChannel);
        layoutManagerLiveRecycleview.scrollToPosition(selectChannel);
        itemId = item.getItemID();
        catchUpItemId = itemId;
        // Stopped now so the old channel does not keep playing during the wait.
        if (player != null) {
            player.stop();
        }
        // Catch-up mode "1" shows the catch-up button for this channel.
        if ("1".equalsIgnoreCase(item.getCatchupMode())) {
            simpleExoPlayerView.showCatchUpButton();
        } else {
            simpleExoPlayerView.hideCatchUpButton();
        }
        // The backup stream goes with the channel for onPlayerError.
        filePlayerPath = item.getStream();
        backupStreamUrl = item.getBackUpStream();
        fileName = item.getTitle();
        channelNo = String.valueOf(item.getChannelNo());
        if (fileName != null) {
            simpleExoPlayerView.playerTitle(fileName, "", channelNo);
        }
        // Highlights the new channel in the strip.
        playerLiveAdpater.updateSelectChannelIndex(selectChannel);
        // E.g. three presses within a second reschedule it twice, so only the last channel gets a
        // session and a stream.
        handler.removeCallbacks(singleChannelEpgInitializePlayerRunnable);
        handler.postDelayed(singleChannelEpgInitializePlayerRunnable, 1000);
        // While casting, the receiver gets the channel three seconds later.
        if (isCasting()) {
            castCurrentChannel();
        }
        // The pin follows the new channel.
        getAllFavouriteIds();
        // The embedding screen learns the new index.
        if (currentPlayedItem != null) {
            currentPlayedItem.getCurrentItemIndex(selectChannel);
        }
    }

    /**
     * Ends the session of what played, starts one for the channel or episode now chosen and plays
     * it.
     */
    private final Runnable singleChannelEpgInitializePlayerRunnable = new Runnable() {
        // Runs a second after the last channel or episode switch.
        @Override
        public void run() {
            // The seconds are read with the old clock, so they belong to the item left.
            sendPlayerSessionEnd("cancel", playedSeconds(), "0");
            isPause = false;
            // seasonList is set here, since only the series paths schedule this runnable for a
            // series.
            if (videoPlayType.equalsIgnoreCase("Series")) {
                // The episode picked by the indices moved before scheduling.
                AllItem item = seasonList.get(currentSeriesSeason).getItems().get(currentSeriesEpisode);
                itemId = item.getItemID();
                lastPlayedDuration = item.getPlayedDuration() != null ? item.getPlayedDuration() : 0;
                // getDrmPath plays the episode once its stream arrives.
                sendPlayerSessionStart();
                getDrmPath();
                return;
            }
            // Marks the new channel in the guide, or fetches its guide if missing.
            markPlayingChannel();
            // The live clock restarts for the new session.
            liveChannelPlayingSeconds = 0;
            liveSessionBase = SystemClock.elapsedRealtime();
            sendPlayerSessionStart();
            initializePlayer();
            // The device shows the video again unless casting.
            if (!isCasting()) {
                enableLocalPlayer();
            }
            playChannel();
        }
    };

    /**
     * Moves to the next episode, then the next season, then back to the first episode of the first
     * season.
     */
    private void moveToNextEpisode() {
        // True while another episode follows in this season.
        if (currentSeriesEpisode + 1 <= seasonList.get(currentSeriesSeason).getItems().size() - 1) {
            currentSeriesEpisode++;
        } else if (currentSeriesSeason + 1 <= seasonList.size() - 1) {
            currentSeriesSeason++;
            currentSeriesEpisode = 0;
        } else {
            currentSeriesEpisode = 0;
            currentSeriesSeason = 0;
        }
    }

    /**
     * Shows the episode at the current season and episode and plays it (from where it was left) a
     * second later; until then the episode before stays paused, so its session ends with its
     * position.
     */
    private void playCurrentEpisodeLater() {
        // The episode before stays paused, so its session end reports its position.
        pauseChannel();
        setSeriesTitle();
        handler.removeCallbacks(singleChannelEpgInitializePlayerRunnable);
        handler.postDelayed(singleChannelEpgInitializePlayerRunnable, 1000);
    }

    /**
     * E.g. pg P, year R, season index 0 and episode index 2 give "P | R |  Season 1 - Episode 3"
     * with the translated words.
     */
    private void setSeriesTitle() {
        String subTitle = pg + " | " + releaseYear + " |  " + appConfiguration.getData().getTranslations().getSeason_text() + " "
                + (currentSeriesSeason + 1) + " - " + appConfiguration.getData().getTranslations().getEpisode_text() + " " + (currentSeriesEpisode + 1);
        if (isTablet) {
            simpleExoPlayerView.setTitleOfVideo(fileName + "   " + subTitle);
        } else {
            simpleExoPlayerView.setTitleOfVideoMobile(fileName, subTitle);
        }
    }

    /**
     * Closes the visible strip on an overlay tap and brings the controls back.
     */
    @Override
    public void hideShowChannelList() {
        // Does nothing when the strip is already hidden or there are no channels.
        if (liveRecycleview != null && liveList != null && liveList.size() > 0
                && liveRecycleview.getVisibility() == View.VISIBLE) {
            liveRecycleview.setVisibility(View.GONE);
            cancelButton.setVisibility(View.GONE);
            simpleExoPlayerView.isHideAllControls(true, true);
            simpleExoPlayerView.showController();
        }
    }

    /**
     * Opens the channel strip: a row when the layout is horizontal, else a column on the right.
     */
    @Override
    public void onChannelPress() {
        // No channels means no strip.
        if (liveList == null || liveList.isEmpty()) {
            return;
        }
        // Controls stay hidden while the strip is open.
        simpleExoPlayerView.isHideAllControls(false, true);
        simpleExoPlayerView.hideController();
        if (myConfiguration.isHorizontal()) {
            // A row along the bottom.
            horizontalRv();
        } else {
            // A column on the right.
            setRecyclerViewLayoutManager(LayoutManagerType.LIST);
            // A column as wide as recyclerView_width_horizontal down the right edge.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    getResources().getDimensionPixelSize(R.dimen.recyclerView_width_horizontal), RelativeLayout.LayoutParams.MATCH_PARENT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            liveRecycleview.setLayoutParams(layoutParams);
            // The adapter draws its items for a column.
            playerLiveAdpater.setHorizontal(false);
        }
        // The close button shows with the strip.
        liveRecycleview.setVisibility(View.VISIBLE);
        cancelButton.setVisibility(View.VISIBLE);
    }

    /**
     * GRID shows a row, LIST a column; the list then scrolls to the channel playing.
     */
    public void setRecyclerViewLayoutManager(LayoutManagerType layoutManagerType) {
        // The new manager replaces the field, so later scrolls use it.
        layoutManagerLiveRecycleview = new LinearLayoutManager(mContext,
                layoutManagerType == LayoutManagerType.GRID ? LinearLayoutManager.HORIZONTAL : LinearLayoutManager.VERTICAL, false);
        liveRecycleview.setLayoutManager(layoutManagerLiveRecycleview);
        // The channel playing comes into view.
        liveRecycleview.scrollToPosition(selectChannel);
    }

    /**
     * A channel picked in the strip: the strip closes and the channel plays after the usual
     * second.
     */
    @Override
    public void onLiveChannelClick(int selectedChannelIndex) {
        // An index outside the list is ignored.
        if (liveList == null || liveList.size() <= selectedChannelIndex) {
            return;
        }
        // Blocked channels keep the current one.
        if (isContentBlocked(liveList.get(selectedChannelIndex))) {
            return;
        }
        liveRecycleview.setVisibility(View.GONE);
        cancelButton.setVisibility(View.GONE);
        simpleExoPlayerView.isHideAllControls(true, true);
        simpleExoPlayerView.showController();
        selectChannel = selectedChannelIndex;
        // Later session starts send "live" as the type.
        type = "live";
        simpleExoPlayerView.isShowNextPrevious(true);
        simpleExoPlayerView.clearNrGif();
        zapToSelectedChannel();
        // The device shows the video again unless casting.
        if (!isCasting()) {
            enableLocalPlayer();
        }
    }

    /**
     * A channel picked in the programme guide.
     */
    @Override
    public void onChannelSelection(int selectChannel) {
        // The parameter hides the field, hence this.selectChannel below.
        if (liveList == null || liveList.size() <= selectChannel) {
            return;
        }
        if (isContentBlocked(liveList.get(selectChannel))) {
            return;
        }
        this.selectChannel = selectChannel;
        type = "live";
        simpleExoPlayerView.isShowNextPrevious(true);
        simpleExoPlayerView.isHideAllControls(true, true);
        simpleExoPlayerView.showController();
        simpleExoPlayerView.clearNrGif();
        // The guide panel closes and the video comes back.
        playerRl.setVisibility(View.VISIBLE);
        epgRl.setVisibility(View.GONE);
        zapToSelectedChannel();
        if (!isCasting()) {
            enableLocalPlayer();
        }
    }

    /**
     * Handles the date buttons of the catch-up list and the close buttons of every panel.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.forward_date_catch_up_iv || id == R.id.back_date_catch_up_iv) {
            // Jumps to the first programme that starts a day (23 hours or more) after, or before,
            // the first one in view.
            if (programsList == null || programsList.isEmpty()) {
                // Nothing to jump within.
                return;
            }
            // findFirstVisibleItemPosition gives -1 when nothing is laid out; 0 is used then.
            int position = Math.max(0, linearLayoutManagerVertical.findFirstVisibleItemPosition());
            // Start times are in milliseconds, as the hour test below divides by 3600000.
            long startTime = Long.parseLong(programsList.get(position).getStartTime());
            boolean forward = id == R.id.forward_date_catch_up_iv;
            // Scans forward or backward from the first visible programme.
            for (int i = forward ? position + 1 : position - 1; forward ? i < programsList.size() : i >= 0; i += forward ? 1 : -1) {
                long difference = Long.parseLong(programsList.get(i).getStartTime()) - startTime;
                // Whole hours, so 23.5 h counts (23) and 22.9 h does not (22); with no such
                // programme the list stays.
                if ((forward ? difference : -difference) / (60 * 60 * 1000) >= 23) {
                    linearLayoutManagerVertical.scrollToPositionWithOffset(i, 0);
                    break;
                }
            }
        } else if (id == R.id.cancelButton) {
            // The strip's close button hides it and brings the controls back.
            liveRecycleview.setVisibility(View.GONE);
            cancelButton.setVisibility(View.GONE);
            simpleExoPlayerView.isHideAllControls(true, true);
            simpleExoPlayerView.showController();
        } else if (id == R.id.cancel_series_iv) {
            closePanel(seasonRl);
        } else if (id == R.id.cancel_subtitle_iv) {
            // The chosen subtitle is applied when the subtitle panel closes.
            applySubTitle();
            closePanel(settingRl);
        } else if (id == R.id.cancel_catch_up_iv) {
            closePanel(catchUpRl);
        } else if (id == R.id.cancel_epg_iv) {
            closePanel(epgRl);
        }
    }

    /**
     * Back from a panel to the player, which plays again unless the user had paused.
     */
    private void closePanel(View panel) {
        // A user pause survives the panel; otherwise playback resumes.
        if (!isPause) {
            playChannel();
        }
        playerRl.setVisibility(View.VISIBLE);
        panel.setVisibility(View.GONE);
    }

    /**
     * Opens a panel over the player and pauses it for that time.
     */
    private void openPanel(View panel) {
        // The player pauses while a panel covers it; closePanel resumes unless the user paused.
        pauseChannel();
        playerRl.setVisibility(View.GONE);
        panel.setVisibility(View.VISIBLE);
    }

    /**
     * Sends the favourite toggle and flips the pin at once.
     */
    @Override
    public void onPinIconPress() {
        apiAddFavourite();
        // The server's answer in apiAddFavourite sets the pin again.
        simpleExoPlayerView.setPinnedChannel(!currentItemIsPined);
    }

    /**
     * While casting with the helper enabled, the device's player is held paused.
     */
    public void playChannel() {
        if (player != null) {
            player.setPlayWhenReady(!(isCasting() && chromeCastManager.isEnabled()));
        }
    }

    /**
     * Pauses the device's player only; the cast device is left alone.
     */
    public void pauseChannel() {
        if (player != null) {
            player.setPlayWhenReady(false);
        }
    }

    //endregion

    //region Series

    private void setSeasonPages() {
        // Cleared first, since every series setValues builds the tabs again.
        tabLayout.removeAllTabs();
        if (seasonList == null || seasonList.isEmpty()) {
            simpleExoPlayerView.hideGalleryButton();
            return;
        }
        for (int i = 0; i < seasonList.size(); i++) {
            // E.g. the second season's tab reads "SEASON 2" with the translated word.
            tabLayout.addTab(tabLayout.newTab().setText(appConfiguration.getData().getTranslations().getSeason_text().toUpperCase() + " " + (i + 1)));
        }
        // No indicator under the selected tab.
        tabLayout.setSelectedTabIndicatorHeight(0);
        viewPager.setAdapter(new SeasonPagerAdapter(getChildFragmentManager()));
        // Swipes move the tabs and tab picks move the pager.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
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
    }

    /**
     * One PlayerSeriesEpisodeFragment per season.
     */
    private class SeasonPagerAdapter extends FragmentPagerAdapter {

        /**
         * One page per season, given its position.
         */
        SeasonPagerAdapter(FragmentManager fm) {
            // Only the page in view is resumed.
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // The page learns its season from "com.ivanx.position.selected.extra".
            PlayerSeriesEpisodeFragment fragment = new PlayerSeriesEpisodeFragment();
            Bundle arguments = new Bundle();
            arguments.putInt("com.ivanx.position.selected.extra", position);
            fragment.setArguments(arguments);
            return fragment;
        }

        @Override
        public int getCount() {
            // seasonList is non-empty whenever this adapter is set.
            return seasonList.size();
        }
    }

    /**
     * Opens the season pages at the season playing; nothing happens without seasons.
     */
    @Override
    public void onGallaryPress() {
        if (seasonList == null || seasonList.isEmpty()) {
            return;
        }
        // The guide panel closes first, as the season panel takes its place.
        epgRl.setVisibility(View.GONE);
        openPanel(seasonRl);
        // Null when the season index has no tab.
        TabLayout.Tab tab = tabLayout.getTabAt(currentSeriesSeason);
        if (tab != null) {
            tab.select();
        }
    }

    /**
     * Episodes of one season by index.
     */
    public List<AllItem> getSeasonItems(int selectPosition) {
        return seasonList.get(selectPosition).getItems();
    }

    /**
     * Index of the episode playing within its season.
     */
    public int getCurrentSeriesEpisode() {
        return currentSeriesEpisode;
    }

    /**
     * An episode picked on the season pages: it plays from where it was left.
     */
    public void playSeriesEpisode(int season, int episode) {
        // A pick clears the user pause so the new episode plays.
        isPause = false;
        // The episode left ends as cancelled before the indices change.
        sendPlayerSessionEnd("cancel", playedSeconds(), "0");
        currentSeriesSeason = season;
        currentSeriesEpisode = episode;
        AllItem item = seasonList.get(season).getItems().get(episode);
        itemId = item.getItemID();
        // A null played duration starts from the beginning.
        lastPlayedDuration = item.getPlayedDuration() != null ? item.getPlayedDuration() : 0;
        playerRl.setVisibility(View.VISIBLE);
        // The season panel closes and the player shows.
        seasonRl.setVisibility(View.GONE);
        setSeriesTitle();
        // The session starts, then the stream request plays the episode.
        sendPlayerSessionStart();
        getDrmPath();
    }

    //endregion

    //region Server calls

    /**
     * Reports the start of the session; the end reports need the session id it returns.
     */
    private void sendPlayerSessionStart() {
        // Sends the account, itemId and type, the device and network details, and the location
        // from gps.
        Call<PlayerResponseModel> call = RestClient.getInstance(mContext.getApplicationContext()).getApiService()
                .startSession(Utility.getClientId(mContext), Utility.getApiKey(mContext), String.valueOf(Utility.getLoginSessionId(mContext)),
                        itemId, type, Utility.getOs(mContext), Utility.getOsVersion(), Utility.getDevice(mContext),
                        Utility.getDeviceToken(mContext), Utility.getBrand(), Utility.getModel(), Utility.getNetworkClass(mContext),
                        Utility.getCarrierName(mContext), String.valueOf(gps.getLatitude()), String.valueOf(gps.getLongitude()),
                        gps.getCity(), gps.getStreet(), gps.getState(), gps.getCountry(), gps.getCountryCode());
        call.enqueue(new Callback<PlayerResponseModel>() {
            @Override
            public void onResponse(Call<PlayerResponseModel> call, Response<PlayerResponseModel> response) {
                // Only a successful answer replaces the session model.
                if (response.isSuccessful() && response.body() != null) {
                    playerStartSessionModel = response.body();
                }
            }

            // Failures are ignored.
            @Override
            public void onFailure(Call<PlayerResponseModel> call, Throwable t) {
            }
        });
    }

    /**
     * Reports an end of the session (progress "end", "pause", "resume" or "cancel") with the
     * seconds played; nothing without a started session.
     */
    private void sendPlayerSessionEnd(String playProgress, String playedDuration, String playStatus) {
        // Nothing is reported until a session start has answered.
        if (playerStartSessionModel == null || playerStartSessionModel.getData() == null) {
            return;
        }
        // playStatus is "1" for a resume and "0" for the other progress values in this class.
        Utility.sendPlayerSessionEnd(RestClient.getInstance(mContext.getApplicationContext()).getApiService()
                .endSession(Utility.getClientId(mContext), Utility.getApiKey(mContext), String.valueOf(Utility.getLoginSessionId(mContext)),
                        playerStartSessionModel.getData().getSessionID(), playProgress, playedDuration, playStatus));
    }

    /**
     * Asks drm/get_stream for the stream of the film or episode itemId, then plays it. A request
     * still pending is cancelled, so a quick change cannot play an old stream.
     */
    private void getDrmPath() {
        // With no network nothing plays; the connectivity receiver does not restart a marker path.
        if (!new ConnectionDetector(mContext).isConnectingToInternet()) {
            return;
        }
        // A request still pending is cancelled so its stream cannot play after a newer pick.
        if (drmModelCall != null) {
            drmModelCall.cancel();
        }
        drmModelCall = RestClient.getInstance(mContext.getApplicationContext()).getApiService().getDRMString(Utility.getClientId(mContext),
                Utility.getApiKey(mContext), String.valueOf(Utility.getLoginSessionId(mContext)), DEVICE_ID, itemId, "android", "mobile", "");
        drmModelCall.enqueue(new Callback<DRMModel>() {
            @Override
            public void onResponse(Call<DRMModel> call, Response<DRMModel> response) {
                // Answers after the fragment left are dropped.
                if (!response.isSuccessful() || response.body() == null || !isAdded()) {
                    return;
                }
                drmModel = response.body();
                // A logged-out answer sends the user to the splash screen.
                if ("user_not_login".equalsIgnoreCase(drmModel.getType())) {
                    Utility.LogoutDeviceManager(mContext, SplashScreen.class);
                } else if ("success".equalsIgnoreCase(drmModel.getStatus())) {
                    // The marker path is replaced with the real stream and its type label.
                    filePlayerPath = drmModel.getData().getStreamURL();
                    streamURLType = drmModel.getData().getStreamURLType();
                    // While casting the receiver gets the film too, three seconds later.
                    if (isCasting()) {
                        castCurrentChannel();
                    } else {
                        enableLocalPlayer();
                    }
                    // The device's player is prepared in any case; playChannel keeps it paused
                    // while casting.
                    initializePlayer();
                    playChannel();
                }
            }

            // Failures are ignored.
            @Override
            public void onFailure(Call<DRMModel> call, Throwable t) {
            }
        });
    }

    /**
     * The cast receiver gets the film's stream with the DRM data: runnable runs once it came.
     */
    private void getDrmModel(final Runnable runnable) {
        // Offline gives a translated toast and no cast.
        if (!new ConnectionDetector(mContext).isConnectingToInternet()) {
            Toast.makeText(mContext, appConfiguration.getData().getTranslations().getNo_network_found(), Toast.LENGTH_LONG).show();
            return;
        }
        // Asks for the film's stream as the cast receiver will play it.
        RestClient.getInstance(mContext.getApplicationContext()).getApiService().getDRMString(Utility.getClientId(mContext),
                Utility.getApiKey(mContext), String.valueOf(Utility.getLoginSessionId(mContext)), DEVICE_ID, itemId, "chrome", "web", "")
                .enqueue(new Callback<DRMModel>() {
                    @Override
                    public void onResponse(Call<DRMModel> call, Response<DRMModel> response) {
                        // The runnable runs only on a success with data; otherwise nothing is
                        // loaded.
                        if (response.isSuccessful() && response.body() != null
                                && "success".equalsIgnoreCase(response.body().getStatus()) && response.body().getData() != null) {
                            drmModel = response.body();
                            runnable.run();
                        }
                    }

                    // Failures are ignored and the runnable never runs.
                    @Override
                    public void onFailure(Call<DRMModel> call, Throwable t) {
                    }
                });
    }

    /**
     * Fills the channel strip, from the stored channel list when there is one.
     */
    private void getAvailableChannel() {
        // A stored success answer is used without asking the server.
        AvailableChannelsModel cached = sqLiteDB.getAvailableChannels();
        if (cached != null && "success".equalsIgnoreCase(cached.getStatus())) {
            availableChannelsModel = cached;
            bindAvailableChannelsData();
            return;
        }
        // No cache and no network leave the strip empty.
        if (!new ConnectionDetector(mContext).isConnectingToInternet()) {
            return;
        }
        String genres = "", languages = "", sorts = "", types = "";
        // The saved filters go with the request only when the player came from the channel
        // filters.
        if (comeFromChannelFilters) {
            genres = shared.getString("com.ivanx.filter.genre.extra", null);
            languages = shared.getString("com.ivanx.filter.languages.extra", null);
            sorts = shared.getString("com.ivanx.filter.sorts.extra", null);
            types = shared.getString("com.ivanx.filter.types.extra", null);
        }
        RestClient.getInstance(mContext.getApplicationContext()).getApiService().getAvailableChannel(Utility.getClientId(mContext),
                Utility.getApiKey(mContext), String.valueOf(Utility.getLoginSessionId(mContext)), genres, languages, sorts, types)
                .enqueue(new Callback<AvailableChannelsModel>() {
                    @Override
                    public void onResponse(Call<AvailableChannelsModel> call, Response<AvailableChannelsModel> response) {
                        // Only a success answer to a fragment still added is used.
                        if (response.isSuccessful() && response.body() != null && isAdded()
                                && "success".equalsIgnoreCase(response.body().getStatus())) {
                            availableChannelsModel = response.body();
                            // Stored for the next player.
                            sqLiteDB.addItemDetail(new ItemDetailDAO("", "AVAILABLE_CHANNELS", availableChannelsModel));
                            bindAvailableChannelsData();
                        }
                    }

                    // Failures are ignored.
                    @Override
                    public void onFailure(Call<AvailableChannelsModel> call, Throwable t) {
                    }
                });
    }

    /**
     * Shows the channel list with the channel playing selected.
     */
    private void bindAvailableChannelsData() {
        // Sets the strip up from availableChannelsModel and selects the channel playing.
        liveList = availableChannelsModel.getData().getItems();
        for (int i = 0; i < liveList.size(); i++) {
            // Matched by id ignoring case; without a match selectChannel keeps the index from the
            // extras.
            if (liveList.get(i).getItemID().equalsIgnoreCase(itemId)) {
                selectChannel = i;
                break;
            }
        }
        // A new adapter with the selection known.
        playerLiveAdpater = new PlayerLiveAdpater(mContext, liveList, selectChannel, false, "");
        playerLiveAdpater.setLiveChannelClickListener(this);
        // The adapter's look follows the orientation of the current layout.
        playerLiveAdpater.setHorizontal(layoutManagerLiveRecycleview.getOrientation() == RecyclerView.HORIZONTAL);
        liveRecycleview.setAdapter(playerLiveAdpater);
        layoutManagerLiveRecycleview.scrollToPositionWithOffset(selectChannel, 0);
        // While casting the receiver gets the channel.
        if (isCasting()) {
            castCurrentChannel();
        }
    }

    /**
     * Moves the highlight and scroll to index when the list holds it.
     */
    private void updateLiveChannelsSelection(int index) {
        if (liveList != null && liveList.size() > index && playerLiveAdpater != null) {
            layoutManagerLiveRecycleview.scrollToPosition(index);
            playerLiveAdpater.updateSelectChannelIndex(index);
            playerLiveAdpater.notifyDataSetChanged();
        }
    }

    /**
     * Marks the channel playing in the guide the player holds; a channel the guide lacks has its
     * own guide fetched and put at the top.
     */
    private void markPlayingChannel() {
        // A new list each time, so a channel fetched for an earlier zap is dropped.
        itemsChannelList = new ArrayList<>();
        if (nestedEPGFragment != null && nestedEPGFragment.itemsList != null) {
            itemsChannelList.addAll(nestedEPGFragment.itemsList);
        }
        boolean isFound = false;
        // Exactly the items matching itemId are flagged as playing.
        for (Item item : itemsChannelList) {
            boolean isPlaying = item.getItemID().equalsIgnoreCase(itemId);
            item.setPlaying(isPlaying);
            isFound |= isPlaying;
        }
        // A missing channel gets its guide fetched and the guide button waits for it.
        if (isFound) {
            singleChannelWebService = false;
        } else {
            singleChannelWebService = true;
            getSingleChannelEpg();
        }
    }

    /**
     * Fetches the guide of the channel playing for a guide that lacks it.
     */
    private void getSingleChannelEpg() {
        if (!new ConnectionDetector(mContext).isConnectingToInternet()) {
            // Offline clears the flag so the guide button is not held back.
            singleChannelWebService = false;
            return;
        }
        // A request still pending is cancelled by a newer zap.
        if (singleChannelEpgModelCall != null) {
            singleChannelEpgModelCall.cancel();
        }
        singleChannelEpgModelCall = RestClient.getInstance(mContext.getApplicationContext()).getApiService().getSingleChannelEpg(
                Utility.getClientId(mContext), Utility.getApiKey(mContext), String.valueOf(Utility.getLoginSessionId(mContext)), itemId);
        singleChannelEpgModelCall.enqueue(new Callback<SingleChannelEpgModel>() {
            @Override
            public void onResponse(Call<SingleChannelEpgModel> call, Response<SingleChannelEpgModel> response) {
                // The flag clears on any answer.
                singleChannelWebService = false;
                if (response.isSuccessful() && response.body() != null && "success".equalsIgnoreCase(response.body().getStatus())) {
                    Item channel = response.body().getData().getItems();
                    channel.setPlaying(true);
                    // The fetched channel leads the list and is marked playing.
                    itemsChannelList.add(0, channel);
                    // The guide shows it at the top too.
                    if (nestedEPGFragment != null && nestedEPGFragment.isAdded()) {
                        nestedEPGFragment.updateList(0, channel);
                    }
                }
            }

            @Override
            public void onFailure(Call<SingleChannelEpgModel> call, Throwable t) {
                // A failure clears the flag as well.
                singleChannelWebService = false;
            }
        });
    }

    /**
     * Toggles the channel in the favourites; the server's answer sets the pin.
     */
    private void apiAddFavourite() {
        // Sends itemId as a "Channel" favourite toggle.
        RestClient.getInstance(mContext.getApplicationContext()).getApiService().addOrRemoveFavourite(Utility.getClientId(mContext),
                Utility.getApiKey(mContext), String.valueOf(Utility.getLoginSessionId(mContext)), itemId, "Channel")
                .enqueue(new Callback<FavouriteModel>() {
                    @Override
                    public void onResponse(Call<FavouriteModel> call, Response<FavouriteModel> response) {
                        // Answers after the fragment left are dropped.
                        if (!response.isSuccessful() || response.body() == null || !isAdded()) {
                            return;
                        }
                        FavouriteModel favouriteModel = response.body();
                        // The status is compared exactly with "FAILURE" here and ignoring case
                        // with "SUCCESS" below.
                        if (favouriteModel.getStatus().equals("FAILURE")) {
                            if (favouriteModel.getType().equalsIgnoreCase("user_not_login")) {
                                Utility.LogoutDeviceManager(mContext, SplashScreen.class);
                            }
                        } else if (favouriteModel.getStatus().equalsIgnoreCase("SUCCESS")) {
                            // The server's state overrides the flip done by onPinIconPress.
                            currentItemIsPined = favouriteModel.getData().isFavourite();
                            simpleExoPlayerView.setPinnedChannel(currentItemIsPined);
                            // The favourites cache is deleted so other screens load it afresh.
                            cacheManager.deleteCache(CacheFiles.FAVORITES_DATA.getFileName());
                        }
                    }

                    // Failures are ignored.
                    @Override
                    public void onFailure(Call<FavouriteModel> call, Throwable t) {
                    }
                });
    }

    /**
     * The pin is hidden until the favourites tell whether the channel is pinned.
     */
    private void getAllFavouriteIds() {
        // The pin state comes from the channel favourites list.
        simpleExoPlayerView.showHidePinButton(false);
        RestClient.getInstance(mContext.getApplicationContext()).getApiService().getAllFavouriteIds(Utility.getClientId(mContext),
                Utility.getApiKey(mContext), String.valueOf(Utility.getLoginSessionId(mContext)), "channel")
                .enqueue(new Callback<AllFavouriteModel>() {
                    @Override
                    public void onResponse(Call<AllFavouriteModel> call, Response<AllFavouriteModel> response) {
                        // Answers after the fragment left are dropped.
                        if (!response.isSuccessful() || response.body() == null || !isAdded()) {
                            return;
                        }
                        AllFavouriteModel allFavouriteModel = response.body();
                        if (allFavouriteModel.getStatus().equals("FAILURE")) {
                            if (allFavouriteModel.getType().equalsIgnoreCase("user_not_login")) {
                                Utility.LogoutDeviceManager(mContext, SplashScreen.class);
                            }
                        } else if (allFavouriteModel.getStatus().equalsIgnoreCase("SUCCESS")) {
                            List<String> favouriteIds = allFavouriteModel.getData().getChannelIDs();
                            // Pinned exactly when the list holds itemId.
                            currentItemIsPined = favouriteIds != null && favouriteIds.contains(itemId);
                            simpleExoPlayerView.setPinnedChannel(currentItemIsPined);
                            // The watch history cache is deleted here.
                            cacheManager.deleteCache(CacheFiles.WATCH_HISTORY_DATA.getFileName());
                        }
                    }

                    // Failures are ignored.
                    @Override
                    public void onFailure(Call<AllFavouriteModel> call, Throwable t) {
                    }
                });
    }

    /**
     * Puts the item in the home screen's "recently watched" (channels) or "watched" row and
     * refreshes the history.
     */
    private void updateLocalCache() {
        // Builds the home row item from the fields and the bundle.
        AllItem newItem = new AllItem();
        newItem.setType(videoPlayType);
        newItem.setTitle(fileName);
        newItem.setItemID(itemId);
        newItem.setIsLock("0");
        // The bundle's image wins over the poster.
        String image = bundle.getString("KEY_IMAGE");
        newItem.setImageURL(image != null ? image : vodPosterImage);
        newItem.setEpisodeID(bundle.getString("com.ivanx.episode.detail.id.extra"));
        // Channels also carry their streams, number, catch-up mode, type and HD flag.
        if (isLiveChannel()) {
            newItem.setStream(filePlayerPath);
            newItem.setBackUpStream(backupStreamUrl);
            newItem.setChannelNo(channelNo);
            // "1" when the catch-up button was shown for the first channel.
            newItem.setCatchUpMode(isShowCatchUp ? "1" : "0");
            newItem.setChannelType(bundle.getString("KEY_CHANNEL_TYPE"));
            newItem.setIsHD(bundle.getString("com.ivanx.play.channel_ishd.extra"));
            cacheManager.updateHomeData(getActivity(), newItem, true, "recently_watched");
        } else {
            cacheManager.updateHomeData(getActivity(), newItem, true, "watched");
        }
        // The history data is refreshed.
        cacheManager.updateHistoryData(null);
    }

    /**
     * Tells the home screen to reload.
     */
    private void refreshHome() {
        // The flag is true only for this post, so the event carries 1 here.
        shouldSendEventManually = true;
        BusProvider.getInstance().post(sendHomeDataRefreshEvent());
        shouldSendEventManually = false;
    }

    /**
     * New subscribers get 0; a post of refreshHome carries 1.
     */
    @Produce
    public HomeDataRefreshEvent sendHomeDataRefreshEvent() {
        // Gives 1 only during refreshHome's post, 0 otherwise.
        return new HomeDataRefreshEvent(shouldSendEventManually ? 1 : 0);
    }

    /**
     * Pauses the radio if it plays and reports its session as cancelled.
     */
    private void stopRadio() {
        // Without a media controller there is no radio to stop.
        MediaControllerCompat controllerCompat = Utility.getMediaControllerCompat();
        if (controllerCompat == null) {
            return;
        }
        MediaControllerCompat.TransportControls controls = controllerCompat.getTransportControls();
        // Only a radio flagged as playing is paused and reported.
        if (controls != null && shared.getBoolean("isPlayingRadio", false)) {
            controls.pause();
            // The radio's item and playing flag are cleared for other screens.
            shared.edit().putString("ItemID", "").apply();
            shared.edit().putBoolean("isPlayingRadio", false).apply();
            // Tells local listeners of "pulse-animator" that the radio stopped.
            LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("pulse-animator"));
            // E.g. a radio started 120000 ms earlier reports "120" seconds.
            long listened = System.currentTimeMillis() - shared.getLong("StartRadioTimer", 0);
            Utility.sendPlayerSessionEnd(mContext, "cancel", String.valueOf(listened / 1000), "0", shared);
            // The radio service removes its notification if it runs.
            if (RadioPlayerService.radioPlayerService != null) {
                RadioPlayerService.radioPlayerService.removeNotificationWidget();
            }
        }
        ((NotificationManager) mContext.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
    }

    //endregion

    //region Programme guide and catch-up

    /**
     * The guide of all channels, opened by the guide button.
     */
    private void showEPGFragment(boolean animate) {
        // A new guide replaces any earlier one in epg_channel_placeholder, with this fragment as
        // its listener for picks, loading, rendering and programme taps.
        nestedEPGFragment = new NestedEPGFragment();
        nestedEPGFragment.setChannelSelectionListener(this);
        nestedEPGFragment.setLoadMoreListener(this);
        nestedEPGFragment.setRenderCompleteListener(this);
        nestedEPGFragment.setEpgProgramClickListener(this);
        // The guide lives in the activity's fragment manager.
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        if (animate) {
            ft.setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        }
        ft.replace(R.id.epg_channel_placeholder, nestedEPGFragment);
        ft.commit();
    }

    /**
     * Opens the guide panel with fresh content.
     */
    @Override
    public void onEpgPress() {
        // The guide opens once it has channels and no single-channel request is pending.
        if (nestedEPGFragment == null || liveList == null || liveList.isEmpty()
                || itemsChannelList.isEmpty() || singleChannelWebService) {
            return;
        }
        // The guide redraws its time row and content before it shows.
        nestedEPGFragment.rerenderTimeAdapter();
        nestedEPGFragment.updateContent();
        // The guide's toggle is hidden inside the player.
        if (nestedEPGFragment.mToggleImg != null) {
            nestedEPGFragment.mToggleImg.setVisibility(View.GONE);
        }
        openPanel(epgRl);
    }

    /**
     * Shows the loading indicator while the guide loads more.
     */
    @Override
    public void ShowLoadMore(boolean isVisible) {
        if (loadMorePb != null) {
            loadMorePb.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * Once the guide has rendered, it scrolls to the channel playing.
     */
    @Override
    public void onEPGRenderComplete() {
        if (nestedEPGFragment != null) {
            nestedEPGFragment.updateChannelIndex(selectChannel, true, itemId);
        }
    }

    /**
     * A programme tapped in the guide opens its dialog with its channel's details.
     */
    @Override
    public void onEpgProgramClick(Programs programs, View v, int adapterPosition, int channelPosition) {
        // A channel position outside the guide's list is ignored.
        if (nestedEPGFragment.itemsList != null && nestedEPGFragment.itemsList.size() > channelPosition) {
            Item channel = nestedEPGFragment.itemsList.get(channelPosition);
            showCatchUpDialog(channel.getItemID(), channel.getCatchupMode(), channel.getTitle(), channel.getImageURL(),
                    channelPosition, adapterPosition, programs);
        }
    }

    /**
     * The past programmes of the channel playing, to play again.
     */
    @Override
    public void onCatchUpPress() {
        // The panel opens empty until the answer arrives.
        openPanel(catchUpRl);
        catchUpRecycleView.setVisibility(View.GONE);
        channelIv.setVisibility(View.GONE);
        iconCatchUpIv.setVisibility(View.GONE);
        dateTv.setVisibility(View.INVISIBLE);
        // catchUpItemId is the channel playing.
        getCatchUpData(catchUpItemId);
    }

    /**
     * Fetches and lists the past programmes of a channel.
     */
    private void getCatchUpData(String channelId) {
        // Offline leaves the panel empty.
        if (!new ConnectionDetector(mContext).isConnectingToInternet()) {
            return;
        }
        progressBarCatchUp.setVisibility(View.VISIBLE);
        RestClient.getInstance(mContext.getApplicationContext()).getApiService().getChannelCatchUp(Utility.getClientId(mContext),
                Utility.getApiKey(mContext), String.valueOf(Utility.getLoginSessionId(mContext)), channelId)
                .enqueue(new Callback<ChannelCatchUpModel>() {
                    @Override
                    public void onResponse(Call<ChannelCatchUpModel> call, Response<ChannelCatchUpModel> response) {
                        // Answers after the fragment left are dropped.
                        if (!isAdded()) {
                            return;
                        }
                        progressBarCatchUp.setVisibility(View.GONE);
                        // Only a success answer fills the panel.
                        if (!response.isSuccessful() || response.body() == null
                                || !"SUCCESS".equalsIgnoreCase(response.body().getStatus())) {
                            return;
                        }
                        channelCatchUpModel = response.body();
                        Picasso.with(mContext).load(channelCatchUpModel.getData().getCatchUp().getImageURL())
                                .placeholder(R.drawable.icon_banner_waiting).error(R.drawable.icon_banner_error).into(channelIv);
                        programsList = channelCatchUpModel.getData().getCatchUp().getPrograms();
                        // The channel id from the answer goes with each programme pick.
                        final String catchUpChannelId = channelCatchUpModel.getData().getCatchUp().getItemID();
                        catchUpRecycleView.setAdapter(new CatchUpAdapter(mContext, programsList, dateTv, new CatchUpAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(int position) {
                                // The loading dialog shows until playCatchupProgram has an answer.
                                loadingDialog.show();
                                playCatchupProgram(programsList.get(position), catchUpChannelId);
                            }
                        }));
                        catchUpRecycleView.setVisibility(View.VISIBLE);
                        channelIv.setVisibility(View.VISIBLE);
                        iconCatchUpIv.setVisibility(View.VISIBLE);
                        dateTv.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onFailure(Call<ChannelCatchUpModel> call, Throwable t) {
                        // The spinner goes on failure too.
                        if (isAdded()) {
                            progressBarCatchUp.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * Asks drm/programstream for a past programme (catch-up, or a recording) and opens the player
     * for it; a programme that cannot be played shows the server's message.
     */
    private void playCatchupProgram(final Programs program, final String channelId) {
        // Offline shows a translated toast and dismisses the loading dialog.
        if (!new ConnectionDetector(mContext).isConnectingToInternet()) {
            loadingDialog.dismiss();
            Toast.makeText(mContext, appConfiguration.getData().getTranslations().getPopup_noconnectivity(), Toast.LENGTH_LONG).show();
            return;
        }
        // A player not paused by the user pauses for the programme.
        if (!isPause) {
            pauseChannel();
        }
        RestClient.getInstance(mContext).getApiService().playProgramRecording(Utility.getClientId(mContext), Utility.getApiKey(mContext),
                String.valueOf(Utility.getLoginSessionId(mContext)), program.getProgramID(), channelId).enqueue(new Callback<PlayRecordingModel>() {
            @Override
            public void onResponse(Call<PlayRecordingModel> call, final Response<PlayRecordingModel> response) {
                // Utility.isFailure calls onFailure, which sends the same request again, or
                // goDefault, which handles the answer.
                Utility.isFailure(mContext, response.code(), new DynamicAPIHandler() {
                    @Override
                    public void onFailure() {
                        playCatchupProgram(program, channelId);
                    }

                    @Override
                    public void goDefault() {
                        loadingDialog.dismiss();
                        if (!response.isSuccessful() || response.body() == null) {
                            return;
                        }
                        PlayRecordingModel playRecordingModel = response.body();
                        // Status 1 means playable; anything else shows the server's message.
                        if (playRecordingModel.getRecordingStatus() == 1) {
                            Bundle programBundle = new Bundle();
                            programBundle.putString("com.ivanx.file.player.path.extra", playRecordingModel.getData().getProgramStream());
                            programBundle.putString("com.ivanx.file.name.extra", playRecordingModel.getData().getTitle());
                            programBundle.putString("com.ivanx.play.item.id.extra", playRecordingModel.getData().getProgramID());
                            programBundle.putString("com.ivanx.play.type.extra", "program");
                            programBundle.putInt("com.ivanx.last.play.extra", 0);
                            // A "movie" property with type "program" makes setValues play the
                            // given stream as DASH, without drm/get_stream.
                            programBundle.putString("com.ivanx.play.property.extra", "movie");
                            Utility.startActivity(mContext, PlayerLandscapeActivity.class, false, programBundle);
                        } else {
                            Toast.makeText(mContext, playRecordingModel.getRecordingMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }

            // Failures give a translated toast and dismiss the loading dialog.
            @Override
            public void onFailure(Call<PlayRecordingModel> call, Throwable t) {
                loadingDialog.dismiss();
                Toast.makeText(mContext, appConfiguration.getData().getTranslations().getPopup_noconnectivity(), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * A programme picked in the guide: its details, and what can be done with it. A past one can
     * be played (catch-up mode "1", or "2" when recorded) and a recording deleted; a current one
     * recorded; a future one recorded or reminded of.
     */
    private void showCatchUpDialog(final String channelID, final String catchupMode, String channelName, String logoUrl,
                                   final int channelPosition, final int programPosition, final Programs program) {
        // The dialog has no title, stays open on outside taps and is 90% of the screen wide.
        final Dialog dialog = new Dialog(mContext);
        View dialogLayout = getLayoutInflater().inflate(R.layout.dialog_epg_status_horizental, null);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(dialogLayout);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setDimAmount(0.8f);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.9);
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(layoutParams);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));

        RoundedImageView epgImage = dialogLayout.findViewById(R.id.iv_poster);
        TextView playTime = dialogLayout.findViewById(R.id.play_time_value);
        TextView playTimeType = dialogLayout.findViewById(R.id.time_type_tv);
        TextView channel = dialogLayout.findViewById(R.id.channel_value);
        final ImageView recordedIv = dialogLayout.findViewById(R.id.iv_recorded);
        final ImageView alarmIv = dialogLayout.findViewById(R.id.iv_alarm);
        final ImageView deleteRecordedIv = dialogLayout.findViewById(R.id.iv_delete);
        ImageView liveIv = dialogLayout.findViewById(R.id.live_iv);
        ImageView channelLogo = dialogLayout.findViewById(R.id.iv_channel_logo);
        final ImageView playButton = dialogLayout.findViewById(R.id.play_iv);

        ((TextView) dialogLayout.findViewById(R.id.cast_title)).setText(appConfiguration.getData().getTranslations().getCast_crew_heading());
        ((TextView) dialogLayout.findViewById(R.id.play_time_title)).setText(appConfiguration.getData().getTranslations().getPlay_time());
        ((TextView) dialogLayout.findViewById(R.id.channel_title)).setText(appConfiguration.getData().getTranslations().getChannel_text());
        ((TextView) dialogLayout.findViewById(R.id.tv_title)).setText(program.getTitle());
        ((TextView) dialogLayout.findViewById(R.id.description)).setText(program.getDescription());
        ((TextView) dialogLayout.findViewById(R.id.cast_value)).setText(program.getActors());
        if (channelName != null) {
            channel.setText(channelName);
        }
        // The same start time gives the "HH:mm" range and the date below.
        String startTiming = Utility.getDate(Long.parseLong(program.getStartTime()), "HH:mm");
        playTime.setText(startTiming + " - " + Utility.getDate(Long.parseLong(program.getEndTime()), "HH:mm"));
        // At most three categories.
        StringBuilder categories = new StringBuilder();
        if (program.getCategories() != null) {
            // E.g. "News, Talk, Local, Weather" shows "News, Talk, Local".
            String[] categoriesList = program.getCategories().split(",");
            for (int i = 0; i < categoriesList.length && i < 3; i++) {
                categories.append(i > 0 ? ", " : "").append(categoriesList[i].trim());
            }
        }
        // Start time, date and categories on one line.
        playTimeType.setText(startTiming + " | " + Utility.getDate(Long.parseLong(program.getStartTime()), "yyyy-MM-dd") + " | " + categories);
        Picasso.with(mContext).load(program.getImageURL()).placeholder(R.drawable.icon_banner_waiting)
                .error(R.drawable.icon_banner_error).into(epgImage);
        // The logo loads only when the guide gave one.
        if (logoUrl != null) {
            Picasso.with(mContext).load(logoUrl).into(channelLogo);
        }

        // Play is hidden unless the past programme below allows it.
        playButton.setVisibility(View.GONE);
        // A current programme: live mark, and the record button for catch-up mode "1", shown
        // pressed while recording.
        if (program.isCurrent()) {
            liveIv.setVisibility(View.VISIBLE);
            alarmIv.setVisibility(View.GONE);
            recordedIv.setVisibility(catchupMode.equalsIgnoreCase("1") ? View.VISIBLE : View.GONE);
            recordedIv.setImageResource(program.getIsRecording() ? R.drawable.record_click : R.mipmap.record);
        } else if (program.isFuture()) {
            liveIv.setVisibility(View.GONE);
            alarmIv.setVisibility(View.VISIBLE);
            recordedIv.setVisibility(catchupMode.equalsIgnoreCase("0") ? View.GONE : View.VISIBLE);
            alarmIv.setImageResource(program.getIsAlert() ? R.drawable.bell_click : R.drawable.bell);
            recordedIv.setImageResource(program.getIsScheduled() ? R.drawable.record_click : R.mipmap.record);
        } else {
            // && binds tighter: mode "1", or mode "2" with a recording, shows play.
            if (catchupMode.equalsIgnoreCase("1") || catchupMode.equalsIgnoreCase("2") && program.getIsRecorded()) {
                playButton.setVisibility(View.VISIBLE);
            }
            liveIv.setVisibility(View.INVISIBLE);
            recordedIv.setVisibility(View.INVISIBLE);
            alarmIv.setVisibility(View.INVISIBLE);
            // A recorded past programme can have its recording deleted.
            if (program.getIsRecorded()) {
                deleteRecordedIv.setVisibility(View.VISIBLE);
            }
        }
        dialog.show();

        deleteRecordedIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Recording a recorded programme again deletes the recording.
                addProgramRecording(deleteRecordedIv, program, channelPosition, programPosition);
                // The delete button goes at once.
                deleteRecordedIv.setVisibility(View.GONE);
                // In mode "2" the programme plays only from the recording, so play goes too.
                if (catchupMode.equalsIgnoreCase("2")) {
                    playButton.setVisibility(View.GONE);
                }
            }
        });
        // Toggles the recording; the icon follows the answer.
        recordedIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addProgramRecording(recordedIv, program, channelPosition, programPosition);
            }
        });
        // Toggles the reminder; the bell follows the answer.
        alarmIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendChannelAlert(alarmIv, program, channelPosition, programPosition);
            }
        });
        dialogLayout.findViewById(R.id.cancel_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Play opens the programme through playCatchupProgram and closes the dialog.
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingDialog.show();
                playCatchupProgram(program, channelID);
                dialog.dismiss();
            }
        });
    }

    /**
     * Toggles the reminder of a programme; the bell and the guide show the server's answer.
     */
    private void sendChannelAlert(final ImageView alertIv, final Programs program, final int channelPosition, final int programPosition) {
        // Offline does nothing.
        if (!new ConnectionDetector(mContext).isConnectingToInternet()) {
            return;
        }
        RestClient.getInstance(mContext.getApplicationContext()).getApiService().setChannelAlert(Utility.getClientId(mContext),
                Utility.getApiKey(mContext), String.valueOf(Utility.getLoginSessionId(mContext)), program.getProgramID())
                .enqueue(new Callback<ChannelAlertRecordingModel>() {
                    @Override
                    public void onResponse(Call<ChannelAlertRecordingModel> call, Response<ChannelAlertRecordingModel> response) {
                        // Only a success answer changes the bell and the programme.
                        if (response.isSuccessful() && response.body() != null && "SUCCESS".equalsIgnoreCase(response.body().getStatus())) {
                            boolean isAlert = response.body().getData().isAlert();
                            alertIv.setImageResource(isAlert ? R.drawable.bell_click : R.drawable.bell);
                            program.setIsAlert(isAlert);
                            if (nestedEPGFragment != null) {
                                // The guide redraws that programme's cell.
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
     * Toggles the recording of a programme (recordings/add); the icon and the guide show the
     * server's answer.
     */
    private void addProgramRecording(final ImageView recordIv, final Programs program, final int channelPosition, final int programPosition) {
        // Offline does nothing.
        if (!new ConnectionDetector(mContext).isConnectingToInternet()) {
            return;
        }
        RestClient.getInstance(mContext.getApplicationContext()).getApiService().addProgramRecording(Utility.getClientId(mContext),
                Utility.getApiKey(mContext), String.valueOf(Utility.getLoginSessionId(mContext)), program.getProgramID())
                .enqueue(new Callback<ChannelAlertRecordingModel>() {
                    @Override
                    public void onResponse(Call<ChannelAlertRecordingModel> call, Response<ChannelAlertRecordingModel> response) {
                        // Only a success answer changes the icon and the programme.
                        if (response.isSuccessful() && response.body() != null && "SUCCESS".equalsIgnoreCase(response.body().getStatus())) {
                            boolean isAdded = response.body().getData().isIsAdded();
                            recordIv.setImageResource(isAdded ? R.drawable.record_click : R.mipmap.record);
                            program.setIsAdded(isAdded);
                            if (nestedEPGFragment != null) {
                                // The guide redraws that programme's cell.
                                nestedEPGFragment.updateEpgChildAdapter(channelPosition, programPosition);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ChannelAlertRecordingModel> call, Throwable t) {
                    }
                });
    }

    //endregion

    //region Subtitles and streaming quality

    /**
     * Lists the subtitles of the stream once, by the language of each track.
     */
    private void getSubTitleList() {
        // Built once per item and only after the selector has mapped tracks.
        if (isFirsttimeSubTitles || trackSelector == null) {
            return;
        }
        MappingTrackSelector.MappedTrackInfo info = trackSelector.getCurrentMappedTrackInfo();
        if (info == null) {
            return;
        }
        // Marked before the scan, so later track changes do not rebuild the list.
        isFirsttimeSubTitles = true;
        subTitleList = new ArrayList<>();
        subTitleTracks = new ArrayList<>();
        subTiltePosition = 0;
        // Scans every text renderer's groups and tracks.
        for (int i = 0; i < info.getRendererCount(); i++) {
            TrackGroupArray rendererGroups = info.getTrackGroups(i);
            // Renderers that are not text, or have no groups, are skipped.
            if (rendererGroups.length == 0 || info.getRendererType(i) != C.TRACK_TYPE_TEXT) {
                continue;
            }
            // The last text renderer found is the one disabled for "no subtitle".
            caseSubTitlePosition = i;
            for (int groupIndex = 0; groupIndex < rendererGroups.length; groupIndex++) {
                TrackGroup group = rendererGroups.get(groupIndex);
                for (int m = 0; m < group.length; m++) {
                    Format format = group.getFormat(m);
                    String trackName = Utility.buildTrackName(format);
                    // Tracks without a usable name are left out.
                    if (trackName == null || trackName.length() == 0 || trackName.equalsIgnoreCase("unknown")) {
                        continue;
                    }
                    SubTitles subTitles = new SubTitles();
                    // Renderer, group and track are kept on the entry too.
                    subTitles.setSubTitleCase(i);
                    subTitles.setSubTitleTrackGroups(groupIndex);
                    subTitles.setSubTitleTrackIndex(m);
                    // The language in its own name, e.g. "de" as "Deutsch".
                    Locale locale = new Locale(format.language == null ? "" : format.language);
                    // The language named in that language.
                    subTitles.setSubtitleName(locale.getDisplayLanguage(locale));
                    // The first one is on.
                    subTitles.setSelected(subTitleList.isEmpty());
                    // The first entry found sets position 1.
                    if (subTitleList.isEmpty()) {
                        subTiltePosition = 1;
                    }
                    subTitleList.add(subTitles);
                    subTitleTracks.add(new int[]{i, groupIndex, m});
                }
            }
        }
        // The settings button shows only with subtitles.
        if (subTitleList.isEmpty()) {
            simpleExoPlayerView.hideSettingButton();
        } else {
            simpleExoPlayerView.showSettingButton();
        }
    }

    /**
     * Opens the settings panel and, with subtitles, lists them.
     */
    @Override
    public void onSettingPress() {
        openPanel(settingRl);
        // Without subtitles the panel opens empty.
        if (subTitleList == null || subTitleList.isEmpty()) {
            return;
        }
        subTitlesAdapter = new SubTitlesAdapter(mContext, subTitleList, new SubTitlesAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Exactly the picked entry is selected.
                for (int i = 0; i < subTitleList.size(); i++) {
                    subTitleList.get(i).setSelected(i == position);
                }
                // The guard keeps the toggle listener from resetting the pick to the first entry.
                isSubTitlesChecked = true;
                toggleSubTitles.setChecked(true);
                isSubTitlesChecked = false;
                // Entry n is stored as n + 1.
                subTiltePosition = position + 1;
                subTitlesAdapter.updateList(subTitleList);
            }
        });
        subTitleRecycleView.setAdapter(subTitlesAdapter);
    }

    /**
     * Shows the subtitle chosen in the panel, or none.
     */
    private void applySubTitle() {
        // Applies the panel's choice to the selector when the panel closes.
        if (trackSelector == null || subTitleTracks == null || subTitleTracks.isEmpty()) {
            return;
        }
        DefaultTrackSelector.ParametersBuilder parameters = trackSelector.buildUponParameters();
        // None disables the last text renderer.
        if (subTiltePosition == 0) {
            parameters.setRendererDisabled(caseSubTitlePosition, true);
        } else {
            // E.g. position 2 reads subTitleTracks entry 1, say {2, 0, 1}: renderer 2, group 0,
            // track 1.
            int[] track = subTitleTracks.get(subTiltePosition - 1);
            MappingTrackSelector.MappedTrackInfo info = trackSelector.getCurrentMappedTrackInfo();
            if (info == null) {
                return;
            }
            // The renderer is turned on again, since "none" may have disabled it.
            parameters.setRendererDisabled(track[0], false)
                    .setSelectionOverride(track[0], info.getTrackGroups(track[0]), new DefaultTrackSelector.SelectionOverride(track[1], track[2]));
        }
        trackSelector.setParameters(parameters);
    }

    /**
     * Opens the quality dialog.
     */
    @Override
    public void onAbrSettingsPress() {
        displayContextMenu();
    }

    /**
     * The streaming quality dialog: automatic, or one of the video tracks.
     */
    private void displayContextMenu() {
        // Only after the stream played once.
        if (trackSelector == null || !isEnableSetting) {
            return;
        }
        mappedTrackInfo = trackSelector.getCurrentMappedTrackInfo();
        // Renderer 0's groups are taken as the video tracks.
        trackGroups = mappedTrackInfo == null ? null : mappedTrackInfo.getTrackGroups(0);
        if (trackGroups == null) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.MultipleStreamDialogTheme);
        String streamingTitle = appConfiguration.getData().getTranslations().getStreaming_text();
        if (streamingTitle != null) {
            Spannable spannable = new SpannableStringBuilder(streamingTitle);
            // The title takes the primary colour.
            spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary)), 0, streamingTitle.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setTitle(spannable);
        }
        builder.setView(buildView(builder.getContext()));
        // Kept so a pick can close it.
        mMultystreamDialogue = builder.show();
    }

    /**
     * Builds the dialog: the automatic button, then one button per video track after a divider per
     * group.
     */
    private View buildView(Context context) {
        // The ripple background of the theme for every button.
        TypedArray attributes = context.getTheme().obtainStyledAttributes(new int[]{android.R.attr.selectableItemBackground});
        int selectableItemBackground = attributes.getResourceId(0, 0);
        attributes.recycle();
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.track_selection_dialog, null);
        ViewGroup root = view.findViewById(R.id.root);

        // The automatic button has no tag.
        defaultView = (RadioButton) inflater.inflate(R.layout.stream_quality_layout, root, false);
        defaultView.setBackgroundResource(selectableItemBackground);
        defaultView.setText(appConfiguration.getData().getTranslations().getAuto_text());
        defaultView.setOnClickListener(streamTrackClickListener);
        root.addView(inflater.inflate(R.layout.list_divider, root, false));
        root.addView(defaultView);

        // One row of buttons per track group.
        trackViews = new RadioButton[trackGroups.length][];
        for (int groupIndex = 0; groupIndex < trackGroups.length; groupIndex++) {
            TrackGroup trackGroup = trackGroups.get(groupIndex);
            trackViews[groupIndex] = new RadioButton[trackGroup.length];
            root.addView(inflater.inflate(R.layout.list_divider, root, false));
            for (int trackIndex = 0; trackIndex < trackGroup.length; trackIndex++) {
                RadioButton trackView = (RadioButton) inflater.inflate(R.layout.stream_quality_layout, root, false);
                trackView.setBackgroundResource(selectableItemBackground);
                // E.g. "1280x720, 2.5 Mbps" shows "720p".
                trackView.setText(getParseStreamResolution(Utility.buildTrackNameForABR(trackGroup.getFormat(trackIndex))));
                // The tag (group, track) is what a pick stores and what the check marks compare.
                trackView.setTag(Pair.create(groupIndex, trackIndex));
                // Only the tracks the device can play can be chosen.
                trackView.setEnabled(mappedTrackInfo.getTrackSupport(0, groupIndex, trackIndex) == C.FORMAT_HANDLED);
                trackView.setOnClickListener(streamTrackClickListener);
                // Kept for the check marks.
                trackViews[groupIndex][trackIndex] = trackView;
                root.addView(trackView);
            }
        }
        // The current choice shows checked.
        checkMarkCurrentStreamTrack();
        return view;
    }

    /**
     * A quality picked: it is applied and the dialog closes a moment later.
     */
    private final View.OnClickListener streamTrackClickListener = new View.OnClickListener() {
        // A tapped button's tag becomes the current choice.
        @Override
        public void onClick(View view) {
            // The automatic button gives null, meaning automatic.
            Pair<Integer, Integer> tag = (Pair<Integer, Integer>) view.getTag();
            currentStreamTrack = tag;
            checkMarkCurrentStreamTrack();
            // PlayerUtils applies the track, or automatic for null.
            PlayerUtils.applyStreamTrack(trackSelector, trackGroups, tag);
            // The dialog stays 200 ms so the check mark shows.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mMultystreamDialogue != null) {
                        mMultystreamDialogue.dismiss();
                    }
                }
            }, 200);
        }
    };

    /**
     * Checks the automatic button for null, else the one track whose tag equals the choice.
     */
    private void checkMarkCurrentStreamTrack() {
        defaultView.setChecked(currentStreamTrack == null);
        for (RadioButton[] group : trackViews) {
            for (RadioButton button : group) {
                // Pair.equals compares both indices; against null it gives false.
                button.setChecked(button.getTag().equals(currentStreamTrack));
            }
        }
    }

    /**
     * "1280x720, 2.5 Mbps" becomes "720p"; a name without a size stays as it is.
     */
    private String getParseStreamResolution(String streamResolution) {
        // The part before the first comma is read.
        String[] parts = streamResolution.split(",");
        // A part with "x" but nothing after it, e.g. "box", stays as it is.
        if (parts[0].contains("x")) {
            String[] size = parts[0].split("x");
            if (size.length > 1) {
                return size[1].trim() + "p";
            }
        }
        return parts[0];
    }

    //endregion

    //region Cast

    /**
     * Sets the cast button of the controls up; without the cast framework the player plays on the
     * device only.
     */
    private void setupChromeCast() {
        // Runs once; later calls keep the first setup.
        if (castAvailable) {
            return;
        }
        try {
            // The helper reports session events to this fragment.
            chromeCastManager.setContext(getActivity(), this, null);
            // Throws without the cast framework, before any cast button exists.
            chromeCastManager.mSessionManager = CastContext.getSharedInstance(mContext).getSessionManager();
            // The route button goes into the controls and the helper.
            MediaRouteButton mediaRouteButton = new MediaRouteButton(getActivity());
            simpleExoPlayerView.setMediaRouteButton(mediaRouteButton);
            chromeCastManager.setupCasting(mediaRouteButton);
            chromeCastManager.initChromeCast(mediaRouteButton);
            // Set only when every step succeeded.
            castAvailable = true;
        } catch (Exception e) {
            Log.e("PlayerFragment", "Cast is not available", e);
            castAvailable = false;
        }
    }

    /**
     * Route picks and drops from the media router.
     */
    private final MediaRouter.Callback mediaRouterCallback = new MediaRouter.Callback() {
        @Override
        public void onRouteSelected(MediaRouter router, MediaRouter.RouteInfo info) {
            // The device comes from the route's extras; a route without one is ignored.
            com.google.android.gms.cast.CastDevice selectedDevice = com.google.android.gms.cast.CastDevice.getFromBundle(info.getExtras());
            if (selectedDevice != null) {
                castDeviceName = selectedDevice.getFriendlyName();
                onCastInitialize();
            }
        }

        @Override
        public void onRouteUnselected(MediaRouter router, MediaRouter.RouteInfo info) {
            // true also stops casting on the receiver.
            chromeCastManager.mSessionManager.endCurrentSession(true);
            chromeCastManager.remoteMediaClient = null;
            chromeCastManager.mCastSession = null;
            // The device shows the video again.
            enableLocalPlayer();
        }
    };

    /**
     * Answers the receiver's load.
     */
    private final ResultCallback<RemoteMediaClient.MediaChannelResult> mediaChannelResultResultCallback = new ResultCallback<RemoteMediaClient.MediaChannelResult>() {
        @Override
        public void onResult(@NonNull RemoteMediaClient.MediaChannelResult mediaChannelResult) {
            // Only a successful load moves the receiver and pauses the device.
            if (mediaChannelResult.getStatus().getStatusCode() == CastStatusCodes.SUCCESS) {
                // Channels have no position to carry over.
                if (!isLiveChannel() && player != null) {
                    // A film continues on the receiver where it was on the device.
                    chromeCastManager.remoteMediaClient.seek(player.getCurrentPosition());
                }
                // The device pauses only with a connected session.
                pauseMobileOnly();
            }
        }
    };

    /**
     * Loads what plays on the cast device: the channel, or the film with its DRM data.
     */
    private final Runnable castCurrentMedia = new Runnable() {
        // Runs three seconds after castCurrentChannel, or at once when a session starts.
        @Override
        public void run() {
            // Stops when not casting or the fragment left.
            if (!isCasting() || !isAdded()) {
                return;
            }
            // The session and remote client are read afresh each time.
            chromeCastManager.mCastSession = chromeCastManager.mSessionManager.getCurrentCastSession();
            chromeCastManager.remoteMediaClient = chromeCastManager.mCastSession.getRemoteMediaClient();
            // A film passes its position in milliseconds; a channel starts at 0.
            final long position = player != null && !isLiveChannel() ? player.getCurrentPosition() : 0;
            if (isLiveChannel()) {
                if (liveList != null && liveList.size() > selectChannel) {
                    normelix.tv2u.com.karaoke2u.models.available_channels.Item channel = liveList.get(selectChannel);
                    MediaInfo current = chromeCastManager.remoteMediaClient.getMediaInfo();
                    // The receiver is left alone when it already plays this channel.
                    if (current == null || !channel.getStream().equalsIgnoreCase(current.getContentId())) {
                        // E.g. channel number 7 titled "News" shows as "7.News"; a channel without
                        // a logo builds no media.
                        chromeCastManager.remoteMediaClient.load(buildMediaInfo(channel.getStream(), channel.getChannelNo() + "." + channel.getTitle(),
                                channel.getImageURL(), selectChannel, ""), true, position).setResultCallback(mediaChannelResultResultCallback);
                        // The index of the channel cast is saved.
                        shared.edit().putInt("KEY_CURRENT_CAST_CURRENT", selectChannel).apply();
                    }
                }
            } else {
                // A film needs the cast stream first; the load runs when it came.
                getDrmModel(new Runnable() {
                    @Override
                    public void run() {
                        // The receiver plays the actual stream URL; the stream URL goes as the
                        // licence URL.
                        MediaInfo mediaInfo = buildMediaInfo(drmModel.getData().getActualStreamURL(), fileName, vodPosterImage, 0,
                                drmModel.getData().getStreamURL());
                        // No media without a poster.
                        if (mediaInfo != null && chromeCastManager.remoteMediaClient != null) {
                            chromeCastManager.remoteMediaClient.load(mediaInfo, true, position).setResultCallback(mediaChannelResultResultCallback);
                        }
                    }
                });
            }
            // The helper is enabled and the local player gives way.
            chromeCastManager.setEnabled(true);
            onCastStarted();
        }
    };

    /**
     * Casts the current item after three seconds; a later call restarts the wait, so only the last
     * one loads.
     */
    public void castCurrentChannel() {
        castHandler.removeCallbacks(castCurrentMedia);
        castHandler.postDelayed(castCurrentMedia, 3000);
    }

    /**
     * The cast button was used: the cast framework's route dialog opens, and the session events
     * start the casting.
     */
    @Override
    public void onChromeCastPress() {
    }

    /**
     * Video and audio go to the cast device: the surface gives way to the poster (the channel logo
     * for a channel) and the device pauses.
     */
    private void disableLocalPlayer() {
        // Nothing happens before the view exists.
        if (simpleExoPlayerView == null) {
            return;
        }
        // The video surface hides and the cast notice shows.
        simpleExoPlayerView.getVideoSurfaceView().setVisibility(View.INVISIBLE);
        simpleExoPlayerView.cast_notifier.setVisibility(View.VISIBLE);
        simpleExoPlayerView.hideController();
        pauseChannel();
        // A channel shows its logo, a film its poster cut to 150 by 180.
        if (isLiveChannel()) {
            if (liveList != null && liveList.size() > selectChannel) {
                Picasso.with(mContext).load(liveList.get(selectChannel).getImageURL()).into(simpleExoPlayerView.cast_background_image);
            }
        } else if (vodPosterImage != null) {
            Picasso.with(mContext).load(vodPosterImage).resize(150, 180).centerCrop().into(simpleExoPlayerView.cast_background_image);
        }
    }

    /**
     * The video surface comes back and the casting notice and label go.
     */
    private void enableLocalPlayer() {
        if (simpleExoPlayerView == null) {
            return;
        }
        simpleExoPlayerView.getVideoSurfaceView().setVisibility(View.VISIBLE);
        simpleExoPlayerView.cast_notifier.setVisibility(View.INVISIBLE);
        simpleExoPlayerView.casting_label.setVisibility(View.INVISIBLE);
        // The time bar follows the device's player again.
        simpleExoPlayerView.setRemoteMediaClient(null);
        // A user pause survives the switch back.
        if (!isPause) {
            playChannel();
        }
    }

    /**
     * Pauses the device only when a connected cast session exists.
     */
    private void pauseMobileOnly() {
        if (chromeCastManager.mSessionManager != null && chromeCastManager.mSessionManager.getCurrentCastSession() != null
                && chromeCastManager.mSessionManager.getCurrentCastSession().isConnected()) {
            pauseChannel();
        }
    }

    /**
     * The controls show with the casting label and the local player gives way.
     */
    private void onCastStarted() {
        simpleExoPlayerView.controller.setVisibility(View.VISIBLE);
        onCastInitialize();
        disableLocalPlayer();
    }

    /**
     * The label names the session's device, else the device picked in the route dialog, else just
     * the translated text.
     */
    private void onCastInitialize() {
        String castingTo = appConfiguration.getData().getTranslations().getCasting_to();
        simpleExoPlayerView.casting_label.setVisibility(View.VISIBLE);
        simpleExoPlayerView.casting_label.setText(castingTo);
        if (chromeCastManager.mCastSession != null && chromeCastManager.mCastSession.getCastDevice() != null) {
            simpleExoPlayerView.casting_label.setText(castingTo + ": " + chromeCastManager.mCastSession.getCastDevice().getFriendlyName());
        } else if (castDeviceName != null) {
            simpleExoPlayerView.casting_label.setText(castingTo + ": " + castDeviceName);
        }
    }

    /**
     * Play and pause go to the cast device while casting; the buttons show its state.
     */
    private void playChromeCast() {
        // While casting the receiver plays; else the device.
        if (isCasting()) {
            // Only a paused receiver is told to play.
            if (chromeCastManager.remoteMediaClient.isPaused()) {
                chromeCastManager.remoteMediaClient.play();
            }
            // The controls started the device's player too; only the cast device plays.
            pauseChannel();
            // The pause button shows.
            playPauseWhenCasting(false);
        } else {
            playChannel();
        }
    }

    /**
     * While casting the receiver pauses; else the device.
     */
    private void pauseChromeCast() {
        if (isCasting()) {
            // Only a playing receiver is told to pause.
            if (chromeCastManager.remoteMediaClient.isPlaying()) {
                chromeCastManager.remoteMediaClient.pause();
            }
            // The play button shows.
            playPauseWhenCasting(true);
        } else {
            pauseChannel();
        }
    }

    /**
     * True shows the play button (the cast device paused), false the pause button.
     */
    private void playPauseWhenCasting(boolean isPaused) {
        // The two buttons swap visibility.
        simpleExoPlayerView.controller.playButton.setVisibility(isPaused ? View.VISIBLE : View.INVISIBLE);
        simpleExoPlayerView.controller.pauseButton.setVisibility(isPaused ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * The receiver's media: a channel as a live stream with its number, logo and details, a film
     * with its licence URL (and the time bar follows the receiver). Null without a poster.
     */
    private MediaInfo buildMediaInfo(String url, String title, String subtitle, int selectChannel, String licenseUrl) {
        // subtitle is the image URL; a null one gives no media.
        if (subtitle == null) {
            return null;
        }
        // Movie metadata for both channels and films.
        MediaMetadata movieMetadata = new MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE);
        movieMetadata.addImage(new WebImage(Uri.parse(subtitle)));
        movieMetadata.putString("channel_logo", subtitle);
        movieMetadata.putString("channel_title", title);
        String contentType;
        int streamType;
        JSONObject customData = new JSONObject();
        try {
            // Channels carry their number, id, details and index; films their id and licence URL.
            if (isLiveChannel()) {
                normelix.tv2u.com.karaoke2u.models.available_channels.Item channel = liveList.get(selectChannel);
                movieMetadata.putString("channel_no", String.valueOf(channel.getChannelNo()));
                // The item id is parsed as a number.
                movieMetadata.putInt("channel_id", Integer.parseInt(channel.getItemID()));
                contentType = ContentTypes.DCF.getMediaSourceParamsContentType();
                // A channel is a live stream.
                streamType = MediaInfo.STREAM_TYPE_LIVE;
                customData.put("KEY_CURRENT_CAST_CURRENT", selectChannel);
                customData.put("channel_id", channel.getItemID());
                customData.put("title", channel.getTitle());
                customData.put("image", channel.getImageURL());
                customData.put("genre", channel.getChannelType());
                customData.put("is_hd", channel.getIsHD());
                customData.put("type", channel.getType());
            } else {
                movieMetadata.putString("channel_no", itemId);
                movieMetadata.putInt("channel_id", Integer.parseInt(itemId));
                contentType = ContentTypes.M4F.getMediaSourceParamsContentType();
                // A film is buffered and can seek.
                streamType = MediaInfo.STREAM_TYPE_BUFFERED;
                customData.put("licenseUrl", licenseUrl);
                // The time bar of the view follows the receiver.
                simpleExoPlayerView.setRemoteMediaClient(chromeCastManager.remoteMediaClient);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // A failed JSON field gives no media.
            return null;
        }
        // The stream URL identifies the media on the receiver.
        return new MediaInfo.Builder(url)
                .setStreamType(streamType)
                .setContentType(contentType)
                .setMetadata(movieMetadata)
                .setCustomData(customData)
                .build();
    }

    /**
     * Casting reloads the current item on the receiver; otherwise the device shows it.
     */
    @Override
    public void checkCastingStatus() {
        if (isCasting()) {
            castCurrentChannel();
        } else {
            enableLocalPlayer();
        }
    }

    /**
     * A new session casts the current item at once, skipping the wait.
     */
    @Override
    public void onSessionStarted(CastSession castSession, String s) {
        // The pause button shows.
        playPauseWhenCasting(false);
        castHandler.removeCallbacks(castCurrentMedia);
        castCurrentMedia.run();
    }

    /**
     * A failed start leaves the device playing.
     */
    @Override
    public void onSessionStartFailed(CastSession castSession, int i) {
        enableLocalPlayer();
    }

    /**
     * A receiver still playing stops before the device takes over.
     */
    @Override
    public void onSessionEnding(CastSession castSession) {
        if (chromeCastManager.remoteMediaClient != null && chromeCastManager.remoteMediaClient.isPlaying()) {
            chromeCastManager.remoteMediaClient.stop();
        }
        enableLocalPlayer();
    }

    /**
     * The device takes over after the session.
     */
    @Override
    public void onSessionEnded(CastSession castSession, int i) {
        enableLocalPlayer();
    }

    /**
     * A failed resume leaves the device playing.
     */
    @Override
    public void onSessionResumeFailed(CastSession castSession, int i) {
        enableLocalPlayer();
    }

    /**
     * A suspended session hands the video back.
     */
    @Override
    public void onSessionSuspended(CastSession castSession, int i) {
        enableLocalPlayer();
    }

    /**
     * Nothing happens on route setup.
     */
    @Override
    public void onRouteSelectedSetup() {
    }

    /**
     * A known device names itself in the label.
     */
    @Override
    public void initializeCast() {
        if (chromeCastManager.castDevice != null) {
            castDeviceName = chromeCastManager.castDevice.getFriendlyName();
            onCastInitialize();
        }
    }

    /**
     * The session manager goes and the device takes over.
     */
    @Override
    public void onRouteUnselected() {
        chromeCastManager.removeSessionManager();
        chromeCastManager.remoteMediaClient = null;
        enableLocalPlayer();
    }

    /**
     * The device takes over.
     */
    @Override
    public void enablePlayerOnRouteUnselected() {
        enableLocalPlayer();
    }

    //endregion
}
