/*
 * Drives the live-TV tab. A paged channel request fills itemsList and a second request fills
 * liveList with the channels the user can watch. Selecting an entry sets itemIndex and itemId,
 * closes the running watch session and copies the stream URLs, then either hands a Bundle to the
 * embedded PlayerFragment or loads the stream on a Cast receiver. Two nested fragments, a channel
 * list and a program guide, share one placeholder and call back here for selection, paging and
 * program clicks; program details open in a dialog or, on tablets, a side panel with record, alert
 * and catch-up actions. A Firebase node per channel feeds the chat overlay, and a Chronometer
 * totals the watch seconds sent with pause, resume, cancel and end reports. Setup is staggered
 * (preferences after one second in onCreate, views after half a second in onCreateView, setValues
 * on the first visible call of setUserVisibleHint), so most fields are null before then.
 */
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
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectionUtil;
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
import normelix.tv2u.com.karaoke2u.utils.PlayerUtils;
import normelix.tv2u.com.karaoke2u.utils.Utility;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import androidx.fragment.app.FragmentManager;
import com.squareup.picasso.Picasso;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.Surface;
import android.view.WindowManager;
import androidx.mediarouter.media.MediaRouter;
import com.facebook.FacebookSdk;
import com.google.android.exoplayer2.C;
import normelix.tv2u.com.karaoke2u.child_activities.SignInSignUpMobActivity;
import normelix.tv2u.com.karaoke2u.child_activities.SignInSignUpTabActivity;
import normelix.tv2u.com.karaoke2u.custom.ItemOffsetDecoration;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.SessionManager;
import java.util.HashMap;
import retrofit2.Callback;
import retrofit2.Response;
import normelix.tv2u.com.karaoke2u.activities.SplashScreen;
import normelix.tv2u.com.karaoke2u.epg.EPGManager;
import normelix.tv2u.com.karaoke2u.interfaces.DynamicAPIHandler;
import normelix.tv2u.com.karaoke2u.networking.RestClient;
import normelix.tv2u.com.karaoke2u.utils.ConnectionDetector;
import android.app.NotificationManager;
import android.net.Uri;
import android.support.v4.media.session.MediaControllerCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.source.ConcatenatingMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import normelix.tv2u.com.karaoke2u.models.live_tab.FiltersList;
import normelix.tv2u.com.karaoke2u.services.RadioPlayerService;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;
import com.makeramen.roundedimageview.RoundedImageView;
import normelix.tv2u.com.karaoke2u.custom.CustomNoInternetDialog;
import android.widget.Toast;
import com.squareup.otto.Subscribe;
import normelix.tv2u.com.karaoke2u.activities.HomeActivity;
import normelix.tv2u.com.karaoke2u.models.play_recoding.PlayRecordingModel;
import normelix.tv2u.com.karaoke2u.utils.TabsDataRefreshEvent;
import android.content.pm.ActivityInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.common.images.WebImage;
import org.json.JSONException;
import android.os.SystemClock;
import com.squareup.otto.Produce;
import normelix.tv2u.com.karaoke2u.utils.HomeBackButtonClickEvent;
import normelix.tv2u.com.karaoke2u.utils.HomeDataPINRefreshEvent;
import androidx.fragment.app.FragmentTransaction;
import java.util.Random;
import android.content.res.TypedArray;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Pair;
import com.google.android.exoplayer2.source.TrackGroup;
import normelix.tv2u.com.karaoke2u.child_activities.PackageViewMobActivity;
import normelix.tv2u.com.karaoke2u.child_activities.PackageViewTabActivity;
import android.view.inputmethod.InputMethodManager;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import android.graphics.Rect;
import android.view.ViewTreeObserver;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.ServerValue;
import java.util.Map;





/**
 * Media Player Fragment class to show Live channels.
 */

public class EPGChannelFragment extends Fragment implements PlaybackControlView.VisibilityListener,
        ExoPlayer.EventListener, VisibilityInterface, DateChangeEpgListener, FilterInterface,
        PlayerLiveAdpater.OnLiveChannelsClickListener, PlayerFragment.getCurrentPlayedItem, SelectProgramListener,
        ChannelListener, OverlayClickListener, ClickChannelFullPlayerListener, EPGChannelAdapter.OnSectionClickListener,
        View.OnClickListener, OnEPGChannelSelectionListener, ToggleEpgScreenListener, LoadMoreListener,
        ShowLoadMoreIndicator, OnRenderCompleteListener, EpgProgramClickListener, PlayerFragment.orientationClick {

    /**
     * Static, so the value is shared by every instance of this fragment. setFullScreen sets it and
     * setScreenDefaultSize clears it; onResume and the keyboard listener read it to decide whether
     * navigation and layout changes apply.
     */
    public static boolean isPlayingFullScreen = false;

    /**
     * Static like isPlayingFullScreen; onBackButtonPress treats the chat overlay as open only when
     * both are true, and closeChatAndEnableExoPlayerViews clears it.
     */
    public static boolean areControlsHidden = false;
    public SimpleExoPlayerView simpleExoPlayerView;
    public View playerIcons;
    public View rootView;
    /**
     * Assigned inside the delayed runnable of onCreate, so it is null for about the first second;
     * setViews checks for that before loading the profile image.
     */
    SharedPreferences shared;
    /**
     * Parsed with Gson from the JSON stored under "MyObject" in the default preferences; every
     * translated label on this screen is read from it.
     */
    public AppConfiguration appConfiguration;
    private MyConfiguration myConfiguration;
    /**
     * Program shown in the phone details dialog; UpdateLiveProgressBar reads its start and end
     * times on phones.
     */
    Programs ketchUpProgram;
    /**
     * Program shown in the tablet side panel, read by the same progress runnable when isTablet is
     * true.
     */
    Programs tabletKetchUpProgram;
    /**
     * Created on first use by the dialog or the side panel and carries the once-a-minute progress
     * refresh; onDestroy and the dialog's cancel button remove that callback.
     */
    Handler ketuhUpHandler;
    public boolean epgUpdated;
    public View epgChannelFrameLayout, epgContainer;
    public RelativeLayout liveChatFragmentContainer;
    public View liveChatFragmentInputField;
    /**
     * Collects the custom-data JSON of every MediaInfo built for casting; buildMediaInfo appends
     * to it and nothing here removes entries.
     */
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
    /**
     * Channels from the available-channels request. Positions here need not match positions in
     * itemsList, so code that moves between the two lists matches entries by item ID.
     */
    private List<normelix.tv2u.com.karaoke2u.models.available_channels.Item> liveList;
    /**
     * True while this tab is the page in front; onResume only stops radio and resumes when it is
     * set, and isHide and the hidden branch of setUserVisibleHint clear it.
     */
    boolean isCurrentFragmentOnTop;
    List<Category> categoriesList;
    /**
     * Whole seconds watched in the current session, totalled by the counter methods and sent as
     * the second argument of session-end reports.
     */
    private long liveChannelPlayingSeconds;
    /**
     * Set only inside refreshHome, so the bus producer returns state 1 for that one post and state
     * 0 whenever Otto calls it on its own.
     */
    private boolean shouldSendEventManually = false;
    private RelativeLayout LiveRl;
    /**
     * Position captured by releasePlayer for a seekable window, otherwise C.TIME_UNSET;
     * castCurrentChannel passes it as the start position of the remote load.
     */
    private long playerPosition;
    private RelativeLayout playerContainer;
    /*player*/
    private SimpleExoPlayer player;
    /**
     * Set on the first STATE_ENDED so the end report is sent once; onPlayPressed clears it and
     * opens a new session instead of reporting a resume.
     */
    private boolean isEnded;
    private AlertDialog mMultystreamDialogue;
    private PlayerFragment playerFragment;
    private View editTextLayout;
    private boolean isTimelineStatic;
    private ImageView closeChatIv;
    private ImageView closeChatFragmentIv;
    private boolean isChannelChanged;
    private boolean isChannelHasProgram;
    /**
     * ID of the current channel. Selection paths set it together with itemIndex, and the
     * favourites check, session start and single-channel request all send it.
     */
    private String itemId;
    /**
     * Paged channel list; itemIndex points into it, and entries are kept unique by item ID as
     * pages are merged in sendApiCall.
     */
    private List<AllItem> itemsList;
    private int spacing = 5;
    private boolean isSpacingAlreadyAdded = false;
    private boolean shouldHideView = true;
    private String currentChannelID = "";
    private int KEYBOARD_HEIGHT = 0;
    /**
     * Display height in pixels, read in onCreate to choose isLargeDevice and chatContainerHeight.
     */
    private int SCREEN_HEIGHT = 0;
    /**
     * Player height in pixels: 340 dp on tablets and 210 dp otherwise, converted in onCreate.
     */
    private int PLAYER_HEIGHT = 0;
    private int chatContainerHeight = 0;
    /**
     * Picks the taller chat list when the keyboard opens: 170 dp instead of 110 dp.
     */
    private boolean isLargeDevice = false;
    /**
     * Tab name last passed to setLeftMenu and forwarded to the parent once forwarding is armed.
     */
    String tabLeftMenuSelected = "channels";
    boolean isFragmentVisible = false;
    boolean updateLeftMenu = false;
    private boolean hasStreamTrackChanged;
    /**
     * Index of the chosen video track within its group, or -1 for automatic selection;
     * initializePlayer resets it to -1 for each new stream.
     */
    private int currentStreamTrack;
    /**
     * Radio buttons of the quality dialog, indexed by track group and then by track within the
     * group; buildView rebuilds them each time the dialog opens.
     */
    private RadioButton[][] trackViews;
    private DefaultTrackSelector trackSelector;
    private TrackGroupArray trackGroups;
    /**
     * Track mapping for renderer 0; read again when the dialog opens and after a track choice is
     * applied.
     */
    private MappingTrackSelector.MappedTrackInfo mappedTrackInfo;
    /**
     * Original player layout parameters, saved in setViews so the keyboard listener can put them
     * back when the keyboard closes.
     */
    private ViewGroup.LayoutParams layoutParamsPlayer;
    /**
     * Posted with a one-second delay on channel changes. Callers remove it before posting, so
     * several quick presses start only the last channel; isHide, onPause and the hidden branch of
     * setUserVisibleHint cancel it.
     */
    Runnable SingalChannelEpgIntializePlayerRunnable = new Runnable() {
        @Override
        public void run() {
            // The index may be past the end after the list was cleared, so itemId is only
            // refreshed when the index is in range.
            if (itemIndex < itemsList.size()) {
                itemId = itemsList.get(itemIndex).getItemID();
            }
            // With no player yet, only a new session and the favourite check are started.
            if (player == null) {
                sendPlayerSessionStart();
                getAllFavouriteIds();
            } else {
                // Otherwise the old session is closed as "cancel" with the seconds so far, the
                // counter is zeroed, and a new session opens for the new channel before the view
                // is prepared.
                cancelSessionCounter();
                sendPlayerSessionEnd("cancel", String.valueOf(liveChannelPlayingSeconds), "0");
                resetSessionCounter();
                sendPlayerSessionStart();
                initializePlayer();
                // The local surface is brought back only when no Cast session holds the stream.
                if (!isCasting()) {
                    enableLocalPlayer();
                }

                playChannel();
            }
        }
    };
    /**
     * Refreshes the live-program bar once a minute and reposts itself while both its program and
     * its bar exist; tablets use the side-panel program and bar, phones the dialog ones.
     */
    Runnable UpdateLiveProgressBar = new Runnable() {
        @Override
        public void run() {
            if (isTablet) {
                if (tabletKetchUpProgram != null) {
                    // Start and end are numeric strings; a non-numeric value throws
                    // NumberFormatException inside this runnable.
                    double startTime = Double.parseDouble(tabletKetchUpProgram.getStartTime());
                    double endTime = Double.parseDouble(tabletKetchUpProgram.getEndTime());
                    if (liveProgramPb != null) {
                        // The absolute value from Utility.getProgressValue is scaled to the bar's
                        // max; a result of 0 is replaced by 100.
                        int progressValue = java.lang.Math.abs(Utility.getProgressValue(startTime, endTime, liveProgramPb.getMax()));
                        if (progressValue == 0) {
                            progressValue = 100;
                        }
                        liveProgramPb.setProgress(progressValue);
                        // The repost sits inside the bar check, so the loop stops once the bar or
                        // the program is null.
                        ketuhUpHandler.postDelayed(UpdateLiveProgressBar, 60000);
                    }

                }
            } else {
                if (ketchUpProgram != null) {
                    double startTime = Double.parseDouble(ketchUpProgram.getStartTime());
                    double endTime = Double.parseDouble(ketchUpProgram.getEndTime());
                    if (progressBarLive != null) {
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
     * Called when a remote load on the Cast device finishes; on success the casting label is
     * refreshed 500 ms later.
     */
    private ResultCallback<RemoteMediaClient.MediaChannelResult> mediaChannelResultResultCallback = new ResultCallback<RemoteMediaClient.MediaChannelResult>() {
        @Override
        public void onResult(RemoteMediaClient.MediaChannelResult result) {
            int statusCode = result.getStatus().getStatusCode();
            CastStatusCodes.getStatusCodeString(statusCode);
            // a status code of 0 means the cast request succeeded
            if (statusCode == 0) {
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
    /**
     * Pending channel request; sendApiCall cancels it before each new one, so an older page cannot
     * land after a newer one.
     */
    private Call<EPGResponse> modelCall;
    private AvailableChannelsModel availableChannelsModel;
    private Call<AvailableChannelsModel> callAvailableChannelsModel;
    /**
     * Comma-joined filter IDs built by Applyfilter, sent with every channel request and copied
     * into preferences; an empty string means no filter.
     */
    private String type, genre = "", languages = "", sorts = "", types = "";
    /**
     * Page last requested: onLoadMoreEvent raises it, a failed newest page lowers it again, and a
     * refresh or filter change resets it to 1.
     */
    private int pageNumber = 1; //used for pagination.
    /**
     * Switches to the backup stream since the last ready state; onPlayerError stops switching at
     * 3, and STATE_READY resets it to 0.
     */
    private int playerIntCount = 0;
    private boolean epgFirst = false;
    /**
     * Set when a channel change starts and cleared when the single-channel EPG request finishes
     * either way.
     */
    private boolean singleChannelWebService = false;
    private List<Item> epgChannelsList;
    private ChatAdapter chatAdapter;
    /**
     * Set by a pin toggle, so pausing or hiding the tab posts the home refresh event.
     */
    boolean homeToRefresh = false;
    private LayoutManagerType mCurrentLayoutManagerType;
    private LinearLayoutManager mLayoutManager;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private FavouriteModel favouriteModel;
    private Call<FavouriteModel> favouriteModelCall;
    private boolean isPlayedNext = false;
    /**
     * Whether onChannelPress last opened the channel strip over the player; hideShowChannelList
     * and the back handler clear it.
     */
    private boolean liveChannelVisible = false;
    private EPGChannelAdapter channelAdapter;
    /**
     * Remembers that setFullScreen hid a visible guide progress bar, so setScreenDefaultSize shows
     * it again.
     */
    private boolean isShowingLoadingWhenFull = false;
    /**
     * Set by pull-to-refresh or the bus refresh event. It stops the guide from being forced into
     * view, and getAvailableChannel then starts from index 0 and clears it.
     */
    private boolean isTabRefreshed = false;
    /**
     * True until the first visible call with a stream path schedules the player start.
     */
    private boolean isThereFirstTime = false;
    /**
     * True while the guide is shown full size; onBackButtonPress then restores the player instead
     * of leaving full screen.
     */
    private boolean epgIsVisible = false;
    /**
     * Lets the first successful available-channels response run setUpPlayerAndView once.
     */
    private boolean initViewFlag = true;
    /**
     * Passed to the guide to say whether it should scroll to the selected channel; selections made
     * inside the guide set it false.
     */
    private boolean animateToCurrent = false;
    private Call<ChannelAlertRecordingModel> channelAlertModelCall;
    private ChannelAlertRecordingModel channelAlertModel;
    private String filePlayerPath;
    private NestedChannelFragment nestedChannelFragment;
    /**
     * Window index saved by releasePlayer together with playerPosition.
     */
    private int playerWindow;
    private CustomFadingEdgeView customFadingEdgeView;
    private RelativeLayout mainRl;
    private boolean isProgramSelected;
    /**
     * True while fewer items are loaded than the server reports in total, which lets
     * onLoadMoreEvent ask for another page.
     */
    private boolean hasLoadMore = false;
    private String fileName;
    private TextView programTimeTv;
    private ImageView channelIv;
    /**
     * While set, the next channel response replaces itemsList instead of extending it and also
     * requests the page after it.
     */
    private boolean isRefreshData = false; //to check if need to refresh the EPG data or not.
    private NestedEPGFragment nestedEPGFragment;
    private Call<AllFavouriteModel> allFavouriteModelCall;
    private LiveModel channelModel;
    private Call<LiveModel> channelModelCall;
    /**
     * When false, a refresh does not switch the container to the guide; Applyfilter clears it, and
     * the refresh and paging paths set it.
     */
    private boolean isNavigateToEPG = false;
    /**
     * Alternative stream URL tried by onPlayerError when the main stream fails.
     */
    private String backupStreamUrl;
    private Call<SingleChannelEpgModel> singleChannelEpgModelCall;
    private SingleChannelEpgModel singleChannelEpgModel;
    /**
     * Whether the quality setting may open; cleared by onPlayerError and set again on the next
     * ready state.
     */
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
    //ui items
    private TextView programGuideTv;
    /**
     * Guards the one-time setValues call and time-ticker start in setUserVisibleHint.
     */
    boolean isFirstTimeHere = true;
    private LinearLayoutManager linearLayoutManager;
    private CustomTextFont textLimitTvMini, textLimitTvFullPlayer;
    private RadioButton defaultView;
    /**
     * Position of the current channel in itemsList; some paths also use it as a liveList position
     * after an ID lookup.
     */
    private int itemIndex = 0;
    private boolean isFirstTimeApiCall = true;
    private boolean loadMore = false;
    /**
     * Blocks a second pull-to-refresh for six seconds after one starts.
     */
    private boolean isAlreadyRefreshing = false;
    /**
     * Lets initializePlayer reveal the player views on its first run only.
     */
    private boolean isAlreadyIntialized = false;
    private ImageView cancelEpgIv;
    private ImageView programIv;
    /**
     * True while the wide chat input replaces the compact one; the back handler collapses it
     * before anything else.
     */
    private boolean isEditTextExtended = false;
    private ImageView sendMessageOnLiveChat;
    /**
     * Latest snapshot of the current channel's chat messages, replaced on every database change.
     */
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
    /**
     * Set when the user pauses or the tab is hidden, so later code does not resume playback by
     * itself.
     */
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
    /**
     * Posted 7.5 seconds after the last chat interaction to hide the overlay, unless
     * shouldHideView was cleared in the meantime.
     */
    protected Runnable runnableHideChat;
    /**
     * Firebase node of the current channel's chat; its listener is removed before another channel
     * is bound.
     */
    private DatabaseReference databaseReference;
    private ValueEventListener valueEventListener;
    private boolean isPlayerHide = false;
    /**
     * Carries only the chat hide runnable, which is why callers clear all of its callbacks before
     * reposting.
     */
    protected Handler chatHandler;
    /**
     * Full-screen state on tablets, toggled by the orientation button and the back handler rather
     * than by rotation.
     */
    private boolean isTabletFullScreen;
    private Gps gps;
    /**
     * Created on the first session start and used as a clock: elapsed time is read from its base,
     * never from its display.
     */
    private Chronometer mChronometer;
    private Call<PlayerResponseModel> playerEndSessionModelCall;
    private PlayerResponseModel playerStartSessionModel;
    private Call<PlayerResponseModel> playerStartSessionModelCall;
    /**
     * Upstream data source factory built with the shared bandwidth meter in setViews.
     */
    private DataSource.Factory mediaDataSourceFactory;
    /**
     * Reused window object for the timeline lookup in releasePlayer.
     */
    private Timeline.Window window;


    /**
     * One meter shared by every instance and handed to the data source factory for bandwidth
     * estimates.
     */
    private static final DefaultBandwidthMeter BANDWIDTH_METER = new DefaultBandwidthMeter();
    /**
     * Creates a factory for a {@link FixedTrackSelection}.
     */
    private static final ExoTrackSelection.Factory FIXED_FACTORY = (definitions, bandwidthMeter, mediaPeriodId, timeline) -> TrackSelectionUtil.createTrackSelectionsForDefinitions(definitions, definition -> new FixedTrackSelection(definition.group, definition.tracks[0]));
    /**
     * Creates a factory for a {@link RandomTrackSelection}.
     */
    private static final ExoTrackSelection.Factory RANDOM_FACTORY = new RandomTrackSelection.Factory();

    private ExoTrackSelection.Factory adaptiveTrackSelectionFactory;
    /**
     * Created in setViews; carries the delayed player-start runnable.
     */
    Handler handler;
    /**
     * Runs the 30-second guide time ticker started on the first visible call.
     */
    private Handler timeTickerHandler;
    private Runnable timeTickerRunnable;


    /**
     * Registers for bus events at once and defers every preference, configuration and screen-size
     * read by one second, so shared, appConfiguration, chromeCastManager and myConfiguration stay
     * null until that runnable runs.
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            // Failures are logged only; onDestroy unregisters from the bus.
            BusProvider.getInstance().register(this);
            Utility.stopMusicModule(getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }

        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                shared = PreferenceManager.getDefaultSharedPreferences(getActivity());
                chromeCastManager = ChromeCastManager.getInstance();
                // A missing "MyObject" entry gives null JSON, so appConfiguration is null and
                // later translation lookups cannot work.
                String json = shared.getString("MyObject", null);
                Gson gson = new Gson();
                appConfiguration = gson.fromJson(json, AppConfiguration.class);
                isTablet = getResources().getBoolean(R.bool.is_tablet);
                // onChannelPress asks it whether the layout is horizontal.
                myConfiguration = new MyConfiguration(getContext(), getActivity());
                // Shown while catch-up requests run and dismissed in their callbacks; onDestroy
                // closes it.
                loadingDialog = new CustomLoadingDialog(getContext());
                Display display = getActivity().getWindowManager().getDefaultDisplay();
                DisplayMetrics outMetrics = new DisplayMetrics();
                display.getMetrics(outMetrics);
                // Height 2560 is not large, 2094 and any height from 2001 to 2149 are large, and
                // everything else is not: 2100 px gives true and 1920 px gives false.
                SCREEN_HEIGHT = outMetrics.heightPixels;
                if (SCREEN_HEIGHT == 2560) {
                    isLargeDevice = false;
                } else if (SCREEN_HEIGHT == 2094) {
                    isLargeDevice = true;
                } else if (SCREEN_HEIGHT > 2000 && SCREEN_HEIGHT < 2150){
                    isLargeDevice = true;
                }else{
                    isLargeDevice = false;
                }
                if (isTablet) {
                    PLAYER_HEIGHT = Utility.convertDpToPixel(getActivity(), 340);
                } else {
                    PLAYER_HEIGHT = Utility.convertDpToPixel(getActivity(), 210);
                }
                // Space left for chat below the player: screen height minus the player, 25 dp and
                // 150 px. Where 210 dp converts to 630 px and 25 dp to 75 px, a 2000 px screen
                // leaves 2000 - (630 + 75 + 150) = 1145 px.
                chatContainerHeight = SCREEN_HEIGHT - (PLAYER_HEIGHT + (Utility.convertDpToPixel(getActivity(), 25) + 150));
            }
        }, 1000);
    }

    /**
     * Inflates the layout at once but binds views and listeners half a second later, so callbacks
     * that arrive before then see null view fields.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        rootView = inflater.inflate(R.layout.fragment_epg_channel, container, false);
        // Clicks on empty space reach onClick, which closes the keyboard.
        rootView.setOnClickListener(this);

        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                setViews();
                setActions();
            }
        }, 500);

        return rootView;
    }

    /**
     * Only stores the runnable; no method in this class runs it.
     */
    public void setSetupChromeCast(Runnable setupChromeCast) {
        this.setupChromeCast = setupChromeCast;
    }

    /**
     * Finds every view, resets flags and lists, wires the chat inputs and adds the nested channel
     * list. Runs once, half a second after onCreateView.
     */
    private void setViews() {
        progressBarMain = rootView.findViewById(R.id.progress_bar_main);
        progressBarEpg = rootView.findViewById(R.id.progress_bar_epg);
        mainRl = rootView.findViewById(R.id.rl_main);
        playerRl = rootView.findViewById(R.id.player_rl);
        liveRecycleview = rootView.findViewById(R.id.live_recycleview);
        pinChannelIcon = rootView.findViewById(R.id.pin_channel_img);
        pinChannelIconParent = rootView.findViewById(R.id.pin_channel_img_parent);
        epgIcon = rootView.findViewById(R.id.epg_img);
        epgIconParent = rootView.findViewById(R.id.epg_img_parent);
        catchUpIcon = rootView.findViewById(R.id.catch_up_img);
        catchUpIconParent = rootView.findViewById(R.id.catch_up_img_parent);
        recordingIcon = rootView.findViewById(R.id.recording_img);
        hdIcon = rootView.findViewById(R.id.hd_channel_img);
        hdIconParent = rootView.findViewById(R.id.hd_channel_img_parent);
        playerIcons = rootView.findViewById(R.id.player_icons);
        epgContainer = rootView.findViewById(R.id.channels_layout);
        epgChannelFrameLayout = rootView.findViewById(R.id.epg_channel_placeholder);
        liveChatFragmentContainer = rootView.findViewById(R.id.live_chat_fragment_view);
        liveChatFragmentInputField = rootView.findViewById(R.id.layoutMsg);
        loadMorePbView = rootView.findViewById(R.id.load_more_pb);
        epgTitle = rootView.findViewById(R.id.epg_title);
        // The close button and guide title live inside the title bar and are found through it.
        cancelEpgIv = epgTitle.findViewById(R.id.cancel_epg_iv);
        cancelEpgIv.setOnClickListener(this);
        programGuideTv = epgTitle.findViewById(R.id.program_guide_tv);
        programDesc = rootView.findViewById(R.id.rl_main_channel);
        // The side-panel program views are found inside the player container.
        programDescrpitionTv = playerRl.findViewById(R.id.program_descrpition_tv);
        LiveRl = playerRl.findViewById(R.id.rl_live);
        programRecordIv = playerRl.findViewById(R.id.record_iv);
        programBellIv = playerRl.findViewById(R.id.bell_iv);
        programDeleteIv = playerRl.findViewById(R.id.delete_iv);
        descriptionTitleTv = playerRl.findViewById(R.id.program_title_tv);
        programTimeTv = playerRl.findViewById(R.id.program_time_tv);
        livePlayIv = playerRl.findViewById(R.id.play_iv);
        channelIv = playerRl.findViewById(R.id.channel_iv);
        programIv = playerRl.findViewById(R.id.program_iv);
        liveProgramPb = playerRl.findViewById(R.id.live_program_pb);

        playerContainer = rootView.findViewById(R.id.player_container);
        mediaRouteButton = rootView.findViewById(R.id.media_route_button);
        mSwipeRefreshLayout = rootView.findViewById(R.id.activity_main_swipe_refresh_layout);
        simpleExoPlayerView = rootView.findViewById(R.id.player_view);
        window = new Timeline.Window();


        mediaDataSourceFactory = buildDataSourceFactory(true);

        // Flags start cleared so a recreated view keeps the player hidden until a playable channel
        // is known.
        epgUpdated = false;
        handler = new Handler();
        isCurrentFragmentOnTop = false;
        isPlayerHide = false;
        isProgramSelected = false;
        isChannelHasProgram = false;
        isTabletFullScreen = false;
        isThereFirstTime = true;
        epgChannelsList = new ArrayList<>();
        liveList = new ArrayList<>();
        itemsList = new ArrayList<>();
        categoriesList = new ArrayList<>();
        // The adapter gets the liveList object held now; getAvailableChannel later replaces the
        // field and pushes the new list through updateData.
        playerLiveAdpater = new PlayerLiveAdpater(getContext(), liveList, itemIndex, false, "");
        chatImageParent = rootView.findViewById(R.id.chat_image_parent);
        chatHeaderRl = rootView.findViewById(R.id.live_chat_header_rl);
        chatImage = rootView.findViewById(R.id.chat_image);
        // Fade animations for the chat overlay; they are cancelled whenever the overlay must stay
        // up.
        fadeOutAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_out);
        fadeInAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_in);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        runnableHideChat = new Runnable() {
            @Override
            public void run() {
                hideChatView();
            }
        };
        // Both close buttons, for the chat fragment and for the chat overlay, are handled in
        // onClick.
        closeChatFragmentIv = rootView.findViewById(R.id.close_live_chat_iv);
        closeChatFragmentIv.setOnClickListener(this);
        recyclerViewChat = rootView.findViewById(R.id.recyclerViewChat);
        chatHandler = new Handler();
        customFadingEdgeView = rootView.findViewById(R.id.fading_edge_view);
        profileImageIv = rootView.findViewById(R.id.profile_image_iv);
        closeChatIv = rootView.findViewById(R.id.close_chat_iv);
        chatLayout = rootView.findViewById(R.id.chat_layout);
        sendMessageOnLiveChat = rootView.findViewById(R.id.send_message_to_live_chat);
        blueSendButton = rootView.findViewById(R.id.send_button_blue);
        blueSendButton.setOnClickListener(this);
        fullWidthEditTextRl = rootView.findViewById(R.id.full_width_edit_text_rl);
        sendMessageOnLiveChat.setVisibility(View.GONE);
        chatRootLayout = rootView.findViewById(R.id.chat_root_layout);
        chatRootLayout.setOnClickListener(this);
        editTextLayout = rootView.findViewById(R.id.layout_msg_epg_fullscreen);
        sendMessageOnLiveChat.setOnClickListener(this);
        // The chat fragment is declared in this fragment's layout, so it is found through the
        // child manager; its scroll-down button is routed to onClick.
        FragmentManager fm = getChildFragmentManager();
        fm.beginTransaction();
        liveChatFragment = (LiveChatFragment) fm.findFragmentById(R.id.live_chat_fragment);
        liveChatFragment.scrollDownIv.setOnClickListener(this);
        textLimitTvMini = rootView.findViewById(R.id.text_limit_tv);
        textLimitTvFullPlayer = rootView.findViewById(R.id.text_limit_tv_full_player);
        closeChatIv.setOnClickListener(this);
        // The overlay starts hidden and stays so until chat is opened.
        chatRootLayout.setVisibility(View.GONE);
        closeChatIv.bringToFront();
        chatMessageTextView = rootView.findViewById(R.id.msg_text);
        chatMessageTextView.setOnClickListener(this);
        fullWidthChatMessageEditText = rootView.findViewById(R.id.full_width_edit_text);
        fullWidthEditText = rootView.findViewById(R.id.et_msg);
        profile_image = rootView.findViewById(R.id.profile_image);
        // Skipped while preferences are still unloaded; initView loads the image again later.
        if (shared != null)
            Picasso.with(getActivity()).load(shared.getString("ProfileImg", null)).error(R.drawable.background_profile).into(profile_image);
        fullWidthEditTextSendIv = rootView.findViewById(R.id.send_message_to_live_chat_iv);
        fullWidthEditTextSendIv.setOnClickListener(this);
        fullWidthChatMessageEditText.setOnClickListener(this);
        textLimitTvFullPlayer.setVisibility(View.GONE);
        // Counter for the compact chat input: 37 characters show "37/200" in light text and
        // exactly 200 shows red; with no text the counter and the blue send button hide.
        fullWidthEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                textLimitTvMini.setVisibility(View.VISIBLE);
                int length = fullWidthEditText.getText().toString().length();
                if (length > 0) {
                    if (length == 200) {
                        textLimitTvMini.setTextColor(getResources().getColor(R.color.red));
                    } else {
                        textLimitTvMini.setTextColor(getResources().getColor(R.color.light_white));
                    }
                    textLimitTvMini.setText(fullWidthEditText.getText().toString().length() + "/200");
                    blueSendButton.setVisibility(View.VISIBLE);
                    textLimitTvMini.setVisibility(View.VISIBLE);
                } else {
                    textLimitTvMini.setText("0/200");
                    blueSendButton.setVisibility(View.GONE);
                    textLimitTvMini.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        chatMessageTextView.setText("");
        // The send icon shows only for non-empty trimmed text, so a message of spaces keeps it
        // hidden.
        chatMessageTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int length = chatMessageTextView.getText().toString().trim().length();
                if (length > 0) {
                    sendMessageOnLiveChat.setVisibility(View.VISIBLE);
                } else {
                    sendMessageOnLiveChat.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The keyboard's send action on the wide input does what the blue send button does.
        fullWidthChatMessageEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(final TextView v, final int actionId,
                                          final KeyEvent event) {
                Log.e("actionId", "actionId = " + actionId);
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    onBlueButtonClicked();
                    return true;
                }
                return false;
            }
        });
        // The send action on the compact input sends its text and clears it.
        fullWidthEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(final TextView v, final int actionId,
                                          final KeyEvent event) {
                Log.e("actionId", "actionId fullWidthEditText= " + actionId);
                if (actionId == EditorInfo.IME_ACTION_SEND) {

                    sendMessageFromFullScreenEditText();

                    return true;
                }
                return false;
            }
        });

        // Creates both nested fragments and adds the channel list, so nestedChannelFragment and
        // nestedEPGFragment are non-null from here on.
        setEpgChannelFragments();


        // Saved before any keyboard change so the keyboard listener can restore the originals.
        layoutParamsChatFragment = liveChatFragmentContainer.getLayoutParams();
        layoutParamsPlayer = playerRl.getLayoutParams();
        layoutParamsChatHeader = chatHeaderRl.getLayoutParams();
        // The chat icon depends on the app-wide chat switch here; getItem later narrows it to
        // channels whose chat flag is "1".
        if (Utility.isChatEnabled(getActivity())) {
            chatImageParent.setVisibility(View.VISIBLE);
        } else {
            chatImageParent.setVisibility(View.GONE);
        }

    }

    /**
     * Creates and attaches the PlayerFragment once; later calls keep the existing one. The
     * fragment replaces the activity-level placeholder and adds a back-stack entry.
     */
    public void setUpdatedPlayer() {
        try {
            if (playerFragment == null) {
                playerFragment = new PlayerFragment();
                initFragments(playerFragment);
                playerFragment.setOrientation(this);
                playerFragment.setControlsVisibility(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Puts the player view into its embedded live layout, hides the player until a playable
     * channel is known, then starts the first requests through initView and prepares the Cast
     * button. setUserVisibleHint calls it once, on the first visible pass.
     */
    private void setValues() {
        simpleExoPlayerView.requestFocus();
        simpleExoPlayerView.setIsTablet(false);
        simpleExoPlayerView.isHideAllControls(false, false);
        simpleExoPlayerView.isHideBottomLayout(false);
        simpleExoPlayerView.isPlayingLive(true);
        simpleExoPlayerView.hideChannelsButton();
        simpleExoPlayerView.hideCatchUpButton();
        simpleExoPlayerView.setOverlayClickListener(this);
        simpleExoPlayerView.setChannelFullPlayerListener(this);
        simpleExoPlayerView.isShowNextPrevious(true);

        playerIcons.setVisibility(View.GONE);
        epgContainer.setVisibility(View.VISIBLE);
        epgTitle.setVisibility(View.GONE);
        playerRl.setVisibility(View.GONE);
        initView();
        chromeCastManager.setupChromeCast(mediaRouteButton);
        chromeCastManager.initChromeCast(mediaRouteButton);
    }


    /**
     * Wires the icon buttons and the pull-to-refresh handler; view lookups in setViews must have
     * run first.
     */
    private void setActions() {
        epgIconParent.setOnClickListener(this);
        chatImageParent.setOnClickListener(this);
        pinChannelIconParent.setOnClickListener(this);
        catchUpIconParent.setOnClickListener(this);
        hdIconParent.setOnClickListener(this);
        loadMorePbView.setVisibility(View.GONE);
        /*refresh call*/
        mSwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // A pull within six seconds of the last accepted one only stops the
                        // spinner.
                        mSwipeRefreshLayout.post(new Runnable() {
                            @Override
                            public void run() {
                                if (isAlreadyRefreshing) {
                                    mSwipeRefreshLayout.setRefreshing(false);
                                } else {
                                    isAlreadyRefreshing = true;
                                    mSwipeRefreshLayout.setRefreshing(true);

                                    // Clears models and lists and resets both pagers to page 1, so
                                    // the next response replaces every item.
                                    model = null;
                                    callAvailableChannelsModel = null;
                                    isTabRefreshed = true;
                                    pageNumber = 1;
                                    if (nestedEPGFragment != null) {
                                        nestedEPGFragment.pageNumber = 1;
                                    }
                                    itemsList.clear();
                                    categoriesList.clear();
                                    isRefreshData = true;
                                    isNavigateToEPG = true;
                                    // The stored load-more flag is cleared along with the lists.
                                    shared.edit().putBoolean(Utility.LOAD_MORE, false).apply();
                                    // Page 1 with the loader; because isRefreshData is set, its
                                    // response also requests page 2.
                                    sendApiCall(pageNumber, true);
                                    if (nestedEPGFragment != null) {
                                        nestedEPGFragment.getEpgProgramCall(1, false);
                                    }
                                    /*handle hiding refreshing view by timer*/
                                    (new Handler()).postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            /*clearing flag to allow user for refreshing again*/
                                            isAlreadyRefreshing = false;
                                        }
                                    }, 6000);
                                }
                            }
                        });
                    }
                }
        );
    }


    /**
     * Starts the location lookup used in session reports, registers with the parent (LiveFragment,
     * otherwise TabFragment), requests the first channel page, and sets up the in-player channel
     * strip and profile images.
     */
    public void initView() {
        hasStreamTrackChanged = false;
        gps = Gps.getInstance(getActivity());
        gps.getLocation();
        type = "live";
        // Any parent that is not a LiveFragment is cast to TabFragment.
        if (getParentFragment() instanceof LiveFragment) {
            ((LiveFragment) getParentFragment()).setVisibiltyListener(this);
            ((LiveFragment) getParentFragment()).setProgramFilterClickListener(this);
        } else {
            ((TabFragment) getParentFragment()).setProgramFilterClickListener(this);
        }
        castCustomData = new ArrayList<>();
        isPause = false;
        isChannelChanged = false;
        isNavigateToEPG = true;
        // pageNumber is still 1 here unless a refresh or load-more already changed it.
        sendApiCall(pageNumber, true);
        ItemOffsetDecoration itemDecoration = new ItemOffsetDecoration(getContext(), R.dimen.item_offset);
        liveRecycleview.addItemDecoration(itemDecoration);

        // The strip starts vertical; onChannelPress switches it for landscape.
        setRecyclerViewLayoutManager(LayoutManagerType.LIST);
        liveRecycleview.setAdapter(playerLiveAdpater);
        playerLiveAdpater.setLiveChannelClickListener(this);

        // Needs appConfiguration and shared from onCreate's delayed runnable.
        programGuideTv.setText(appConfiguration.getData().getTranslations().getProgram_guide());
        setFullScreenLiveChatAdapter();
        Picasso.with(getActivity())
                .load(shared.getString("ProfileImg", null))
                .error(R.drawable.background_profile).into(profileImageIv);

        Picasso.with(getActivity())
                .load(shared.getString("ProfileImg", null))
                .error(R.drawable.background_profile).into(profile_image);
    }


    /**
     * Rotation constant of the default display, such as Surface.ROTATION_90.
     */
    private int getScreenRotation() {
        return ((WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();
    }

    /**
     * Keeps the screen on and, half a second after each configuration change, switches layout by
     * rotation: landscape goes full screen and stops the parent's pager and scrolling; portrait
     * restores the short player, scrolling and navigation.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onConfigurationChanged(newConfig);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                int rotation = Utility.getScreenRotation(getActivity());
                if (rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270) {
                    /*Show full screen*/
                    Utility.hideSystemUI(getActivity());
                    setFullScreen();
                    if (getParentFragment() instanceof LiveFragment) {
                        ((LiveFragment) getParentFragment()).setViewPagerStopScrolling();
                        ((LiveFragment) getParentFragment()).stopScroll();
                    } else {
                        ((TabFragment) getParentFragment()).setViewPagerStopScrolling();
                        ((TabFragment) getParentFragment()).stopScroll();
                    }
                    // Phones stretch the player to the parent; tablets keep their layout here.
                    if (!isTablet) {
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        playerRl.setLayoutParams(params);
                    }
                } else {
                    /*show default size*/
                    Utility.showSystemUI(getActivity());
                    setScreenDefaultSize(false);
                    if (getParentFragment() instanceof LiveFragment) {
                        ((LiveFragment) getParentFragment()).setViewPagerStartScrolling();
                        ((LiveFragment) getParentFragment()).startScroll();
                    } else {
                        ((TabFragment) getParentFragment()).setViewPagerStartScrolling();
                        ((TabFragment) getParentFragment()).startScroll();
                    }
                    if (getParentFragment() instanceof LiveFragment) {
                        ((LiveFragment) getParentFragment()).unHideNavigation();
                    } else {
                        ((TabFragment) getParentFragment()).unHideNavigation();
                    }
                    // The dimension is written into the existing layout params in pixels; no
                    // setLayoutParams call follows.
                    int dp_space = (int) getResources().getDimension(R.dimen.short_player_height);
                    playerRl.getLayoutParams().height = dp_space;
                }
            }
        }, 500);


    }

    /**
     * One second after start, clears the home refresh flag and begins an active scan for Cast
     * routes; onStop removes the callback.
     */
    @Override
    public void onStart() {
        super.onStart();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                homeToRefresh = false;
                if (chromeCastManager != null && chromeCastManager.mMediaRouter != null) {
                    chromeCastManager.mMediaRouter.addCallback(chromeCastManager.mediaRouteSelector,
                            chromeCastManager.mediaRouterCallback, MediaRouter.CALLBACK_FLAG_PERFORM_ACTIVE_SCAN);
                }
            }
        }, 1000);

    }

    /**
     * One second after resume, re-shows the player for a playable channel, restores the chat
     * state, stops radio when a stream is set, hides navigation in full screen after a further 300
     * ms, and re-adds the Cast session manager. Exceptions are logged.
     */
    @Override
    public void onResume() {
        super.onResume();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if (showChannelPlayer()) {
                        if (playerRl != null && playerIcons != null) {
                            // If chat was open, its header is raised and chat reopened; with no
                            // header the chat closes.
                            if (liveChatFragmentContainer != null &&
                                    liveChatFragmentContainer.getVisibility() == View.VISIBLE) {
                                if (chatHeaderRl != null) {
                                    chatHeaderRl.setVisibility(View.VISIBLE);
                                    chatHeaderRl.bringToFront();
                                    toggleChatList();
                                } else
                                    closeLiveChat();
                            } else {
                                playerIcons.setVisibility(View.VISIBLE);
                            }
                            playerIcons.setVisibility(View.VISIBLE);
                            playerRl.setVisibility(View.VISIBLE);
                        }
                    }
                    // Radio stops only when this tab is in front and a stream path exists.
                    if (filePlayerPath != null && filePlayerPath.length() > 0 && isCurrentFragmentOnTop) {
                        stopRadio();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (isPause == false && player != null && isThereFirstTime == false &&
                                        isCurrentFragmentOnTop) {
                                    isCasting();
                                }
                            }
                        }, 100);
                    }

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (isPlayingFullScreen) {
                                if (getParentFragment() instanceof LiveFragment) {
                                    ((LiveFragment) getParentFragment()).hideNavigation();
                                } else {
                                    ((TabFragment) getParentFragment()).hideNavigation();
                                }
                            }
                        }
                    }, 300);
                    chromeCastManager.addSessionManager();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }, 1000);
    }

    /**
     * One second after pause, removes the Cast session manager, pauses the PlayerFragment, cancels
     * a pending player start and, after a pin change, posts the home refresh; exceptions are
     * swallowed.
     */
    @Override
    public void onPause() {
        super.onPause();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                chromeCastManager.removeSessionManager();
                try {
                    playerFragment.pauseChannel();
                    if (handler != null)
                        handler.removeCallbacks(SingalChannelEpgIntializePlayerRunnable);
                    if (homeToRefresh)
                        refreshHome();
                } catch (Exception ex) {

                }
            }
        }, 1000);
    }

    /**
     * Removes the route callback added in onStart; this runs at once, unlike the delayed lifecycle
     * handlers here.
     */
    @Override
    public void onStop() {
        if (chromeCastManager != null && chromeCastManager.mMediaRouter != null) {
            chromeCastManager.mMediaRouter.removeCallback(chromeCastManager.mediaRouterCallback);
        }
        super.onStop();
    }

    /*player code started*/
    private void releasePlayer() {
        if (player != null) {
            playerWindow = player.getCurrentWindowIndex();
            playerPosition = C.TIME_UNSET;
            Timeline timeline = player.getCurrentTimeline();
            if (!timeline.isEmpty() &&
                    timeline.getWindow(playerWindow, window).isSeekable) {
                playerPosition = player.getCurrentPosition();
            }
            player.release();
            player = null;
            trackSelector = null;

        }
    }


    /**
     * Click in the in-player channel strip. Locked channels open the packages screen, guests go to
     * sign-in, and other channels become current and play locally or on the Cast device.
     */
    @Override
    public void onLiveChannelClick(int itemIndex) {
        if (itemsList != null && itemsList.size() > itemIndex
                && itemsList.get(itemIndex).getIsLock().equals("1")) {
            // The packages screen is told whether the account is subscribed, taken from the last
            // channel response, or false before one exists.
            boolean onlysubscribed = false;
            if (channelModel != null) {
                onlysubscribed = channelModel.getData().getSubscribe();
            }
            moveToPackagesScreen(itemsList.get(itemIndex), onlysubscribed);
        } else {
            // Utility decides whether the user must log in; portrait_only picks the phone or
            // tablet sign-in activity.
            if (Utility.navigateToLogin(FacebookSdk.getApplicationContext())) {
                if (getResources().getBoolean(R.bool.portrait_only)) {
                    startActivity(new Intent(getActivity(), SignInSignUpMobActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), SignInSignUpTabActivity.class));
                }
            } else {
                for (int i = 0; i < liveList.size(); i++) {
                    if (liveList.get(i).getItemID().equals(itemsList.get(itemIndex).getItemID())) {
                        this.itemIndex = i;
                    }
                }
                this.itemIndex = itemIndex;
                animateToCurrent = true;
                onChannelSelection();
                if (liveRecycleview != null)
                    liveRecycleview.setVisibility(View.GONE);
                if (isCasting()) {
                    castCurrentChannel();
                } else {
                    enableLocalPlayer();
                }
            }
        }
    }

    /**
     * Selection from the channel list. After the block, lock and login checks it plays the channel
     * at once when it is in itemsList and in the guide's rows; otherwise it first fetches that
     * channel's guide data so it can be inserted and then selected.
     */
    @Override
    public void onSectionClick(int position) {
        boolean city_available = false;
        boolean single_city_available = false;
        if (itemsList != null && itemsList.size() > position &&
                itemsList.get(position).getIsContentBlock() != null
                && itemsList.get(position).getIsContentBlock().equals("1")) {
            Utility.contentBlockClick(getActivity());
        } else if (itemsList != null && itemsList.size() > position &&
                itemsList.get(position).getIsLock().equals("1")) {
            boolean onlysubscribed = false;
            if (channelModel != null) {
                onlysubscribed = channelModel.getData().getSubscribe();
            }
            moveToPackagesScreen(itemsList.get(position), onlysubscribed);
        } else {

            if (Utility.navigateToLogin(FacebookSdk.getApplicationContext())) {
                if (getResources().getBoolean(R.bool.portrait_only)) {
                    startActivity(new Intent(getActivity(), SignInSignUpMobActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), SignInSignUpTabActivity.class));
                }
            } else {
                // city_available means the liveList entry at this position is in itemsList,
                // single_city_available that it is also in the guide's list. A channel present in
                // itemsList but not yet loaded in the guide sets only the first flag and takes the
                // single-channel request path.
                normelix.tv2u.com.karaoke2u.models.available_channels.Item singleChannel = null;
                if (liveList != null && liveList.size() > position) {
                    singleChannel = liveList.get(position);
                    if (itemsList != null && itemsList.size() > 0) {
                        for (int i = 0; i < itemsList.size(); i++) {
                            if (itemsList.get(i).getItemID().equalsIgnoreCase(singleChannel.getItemID())) {
                                city_available = true;
                                break;
                            }
                        }
                    }
                    if (city_available) {
                        if (nestedEPGFragment != null && nestedEPGFragment.itemsList != null &&
                                nestedEPGFragment.itemsList.size() > 0) {
                            for (int i = 0; i < nestedEPGFragment.itemsList.size(); i++) {
                                if (nestedEPGFragment.itemsList.get(i).
                                        getItemID().equalsIgnoreCase(singleChannel.getItemID())) {
                                    single_city_available = true;
                                    break;
                                }
                            }
                        }
                    }
                }
                if (city_available && single_city_available) {
                    singleChannelWebService = false;
                    // When itemsList has this position the ID comes from there; otherwise the
                    // liveList entry's ID is matched in itemsList.
                    if (itemsList.size() > position) {
                        itemId = itemsList.get(position).getItemID();
                    } else if (itemsList != null && itemsList.size() > 0) {
                        for (int i = 0; i < itemsList.size(); i++) {
                            AllItem itemsinglecity = itemsList.get(i);
                            if (singleChannel != null && itemsinglecity.getItemID().
                                    equalsIgnoreCase(singleChannel.getItemID())) {
                                itemId = itemsinglecity.getItemID();
                                break;
                            }
                        }
                    }
                    channelSelectedFunctionality(itemId);
                } else {
                    // The ID comes from liveList when the position fits it, else from itemsList.
                    if (liveList.size() > position) {
                        itemId = liveList.get(position).getItemID();
                    } else {
                        itemId = itemsList.get(position).getItemID();
                    }
                    // Without the available-channels model no single-channel request is sent; the
                    // block below requests that model instead.
                    if (availableChannelsModel != null) {
                        getSingleChannelEpg(position);
                    }

                }
                // On a click before the available-channels response exists, that list and the
                // favourites are requested, the guide is shown unless a tab refresh runs, and the
                // player is revealed.
                if (availableChannelsModel == null) {
                    getAvailableChannel();
                    getAllFavouriteIds();
                    if (!isTabRefreshed && isNavigateToEPG) {
                        showEpgFragment(true);
                    }
                    playerRl.setVisibility(View.VISIBLE);
                    playerIcons.setVisibility(View.VISIBLE);
                    if (nestedChannelFragment != null && nestedChannelFragment.isAdded()) {
                        nestedChannelFragment.showToggleImage(true);
                    }
                }
            }
        }

    }

    /**
     * Makes the channel with this ID current and plays it locally or on the Cast device; itemIndex
     * stays as it was when the ID is not in itemsList.
     */
    private void channelSelectedFunctionality(String itemId) {
        // With no break the last match wins; sendApiCall keeps IDs unique when pages merge.
        for (int i = 0; i < itemsList.size(); i++) {
            if (itemsList.get(i).getItemID().equals(itemId)) {
                itemIndex = i;
            }
        }
        animateToCurrent = true;
        onChannelSelection();
        if (liveRecycleview != null) {
            liveRecycleview.setVisibility(View.GONE);
        }
        if (isCasting()) {
            castCurrentChannel();
        } else {
            enableLocalPlayer();
        }
    }

    /**
     * Core switch to the channel at itemIndex: closes the running session as "cancel" with its
     * seconds, resets the counter, refreshes itemId and catch-up state, copies stream fields
     * through setUpPlayerAndView, and then either casts or gives the PlayerFragment a fresh
     * Bundle.
     */
    private void onChannelSelection() {

        singleChannelWebService = true;
        cancelSessionCounter();
        sendPlayerSessionEnd("cancel", String.valueOf(liveChannelPlayingSeconds), "0");
        resetSessionCounter();

        if (itemsList != null && itemsList.size() > itemIndex) {
            itemId = itemsList.get(itemIndex).getItemID();
        }
        catchUpItemId = itemId;
        if (player != null)
            player.seekTo(C.TIME_UNSET);
        // The catch-up button follows liveList at the same index; outside that range it hides.
        if (liveList != null && liveList.size() > itemIndex) {
            if (liveList.get(itemIndex).getCatchupMode().equalsIgnoreCase("1")) {
                simpleExoPlayerView.showCatchUpButton();
            } else {
                simpleExoPlayerView.hideCatchUpButton();
            }
        } else simpleExoPlayerView.hideCatchUpButton();
        setUpPlayerAndView();
        // While casting, the receiver is reloaded when idle or when it plays something that is not
        // a live stream; a live stream already playing is left as is here.
        if (chromeCastManager.isCasting()) {
            if (chromeCastManager.remoteMediaClient.isPlaying()) {
                if (chromeCastManager.remoteMediaClient.getMediaInfo().getStreamType() != MediaInfo.STREAM_TYPE_LIVE) {
                    castCurrentChannel();
                }
            } else {
                castCurrentChannel();
            }
        } else {
            // getItem also moves itemIndex and itemId, rebinds chat and updates highlights before
            // building the Bundle.
            if (playerFragment != null) {
                playerFragment.initValues(getItem(itemsList.get(itemIndex), itemIndex));
            }
        }
    }

    /**
     * Shows title and channel number on the player overlay; a null item is ignored.
     */
    private void setPlayerLabel(AllItem item) {
        if (item != null) {
            simpleExoPlayerView.playerTitle(item.getTitle(), "", item.getChannelNo());
        }
    }

    /**
     * Hides the local surface and shows the casting label with the device name.
     */
    public void onCastStarted() {
        disableLocalPlayer();
        onCastInitialize();
    }

    /**
     * Sets the label to the translated casting text and then appends ": " and the device's
     * friendly name. An exception, such as with no current session, is logged and the plain text
     * stays.
     */
    public void onCastInitialize() {
        try {
            SessionManager mSessionManager = CastContext.getSharedInstance(getActivity()).getSessionManager();

            simpleExoPlayerView.casting_label.setVisibility(View.VISIBLE);
            String castTo = appConfiguration.getData().getTranslations().getCasting_to();
            simpleExoPlayerView.casting_label.setText(castTo);
            if (mSessionManager != null) {
                simpleExoPlayerView.casting_label.setText(castTo + ": " + mSessionManager.getCurrentCastSession().getCastDevice().getFriendlyName());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests one page of channels with the current filters and merges it into itemsList. The
     * callback then reconciles itemIndex, refreshes the nested fragments, and starts or releases
     * the player depending on whether the current channel is playable.
     */
    private void sendApiCall(final int pageNumber, final boolean shouldShowLoader) {
        // Offline: the pull spinner stops and nothing is retried.
        if (!new ConnectionDetector(getActivity()).isConnectingToInternet()) {
            if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
                mSwipeRefreshLayout.setRefreshing(false);
            }
            return;
        }

        if (shouldShowLoader) {
            progressBarMain.setVisibility(View.VISIBLE);
        }

        if (channelModelCall != null) {
            channelModelCall.cancel();
        }

        // Filters are stored so getAvailableChannel sends the same values as this request.
        shared.edit().putString("com.ivanx.filter.genre.extra", genre).apply();
        shared.edit().putString("com.ivanx.filter.languages.extra", languages).apply();
        shared.edit().putString("com.ivanx.filter.sorts.extra", sorts).apply();
        shared.edit().putString("com.ivanx.filter.types.extra", types).apply();
        // Client ID, API key and login session go with every request.
        String clientId = Utility.getClientId(getActivity());
        String clientKey = Utility.getApiKey(getActivity());
        String loginSessionId = String.valueOf(Utility.getLoginSessionId(getActivity()));
        channelModelCall = RestClient.getInstance(getActivity()).getApiService().getChannel(clientId, clientKey, loginSessionId, 0, "0", genre, languages, types, sorts, pageNumber);
        channelModelCall.enqueue(new Callback<LiveModel>() {
            @Override
            public void onResponse(Call<LiveModel> call, final Response<LiveModel> response) {
                if (isAdded()) {
                    // Utility.isFailure chooses between onFailure, which repeats the same request,
                    // and goDefault, which handles the body.
                    Utility.isFailure(getActivity(), response.code(), new DynamicAPIHandler() {
                        @Override
                        public void onFailure() {
                            sendApiCall(pageNumber, shouldShowLoader);

                        }
                        @Override
                        public void goDefault() {

                            if (response.isSuccessful()) {
                                channelModel = response.body();
                                // A FAILURE of type user_not_login logs the device out to the
                                // splash screen; other FAILURE types change nothing.
                                if (channelModel.getStatus().equals("FAILURE")) {
                                    if (channelModel.getType().equalsIgnoreCase("user_not_login")) {
                                        if (isAdded()) {
                                            Utility.LogoutDeviceManager(getActivity(), SplashScreen.class);
                                        }
                                    }
                                } else {
                                    if (channelModel == null) {
                                        return;
                                    }
                                    // Collects the IDs of filter entries marked "1" and passes
                                    // them, with the filter lists, to the parent's filter drawer.
                                    HashMap<String, String> map = new HashMap<>();
                                    for (int i = 0; i < channelModel.getData().getFiltersList().size(); i++) {
                                        for (int j = 0; j < channelModel.getData().getFiltersList().get(i).getList().size(); j++) {
                                            normelix.tv2u.com.karaoke2u.models.live_tab.List list = channelModel.getData().getFiltersList().get(i).getList().get(j);
                                            if (list.getIsSelected().equalsIgnoreCase("1")) {
                                                map.put(list.getID(), list.getID());
                                            }
                                        }
                                    }
                                    if (getParentFragment() instanceof LiveFragment) {
                                        ((LiveFragment) getParentFragment()).setChannelUpdateFilterData(channelModel.getData().getFiltersList(), map);
                                    } else {
                                        ((TabFragment) getParentFragment()).setChannelUpdateFilterData(channelModel.getData().getFiltersList(), map);
                                    }

                                    if (isRefreshData) {
                                        itemsList.clear();
                                    }

                                    // A trailing null entry, if any, is dropped before merging.
                                    if (itemsList.size() > 0 && itemsList.get(itemsList.size() - 1) == null) {
                                        itemsList.remove(itemsList.size() - 1);
                                    }

                                    // An existing entry with the same ID as an incoming item is
                                    // removed before the page is appended, so the newest copy sits
                                    // at the end: [A, B, C] plus a page [B, D] becomes [A, C, B,
                                    // D].
                                    List<AllItem> items = channelModel.getData().getItems();
                                    for (int i = 0; i < items.size(); i++) {
                                        AllItem item = items.get(i);
                                        for (int j = 0; j < itemsList.size(); j++) {
                                            AllItem item1 = itemsList.get(j);
                                            if (item1.getItemID().equalsIgnoreCase(item.getItemID())) {
                                                itemsList.remove(item1);
                                            }
                                        }
                                    }
                                    itemsList.addAll(channelModel.getData().getItems());
                                    if (nestedEPGFragment != null) {
                                        if (playerLiveAdpater != null) {
                                            // selectedChannelIndex is a liveList position, so it
                                            // is turned back into an itemsList index by matching
                                            // the ID.
                                            int selectedCurrentIndex = playerLiveAdpater.selectedChannelIndex;
                                            if (liveList != null && liveList.size() > selectedCurrentIndex) {
                                                normelix.tv2u.com.karaoke2u.models.available_channels.Item item = liveList.get(selectedCurrentIndex);
                                                if (itemsList != null && itemsList.size() > 0) {
                                                    for (int i = 0; i < itemsList.size(); i++) {
                                                        AllItem allItem = itemsList.get(i);
                                                        if (allItem.getItemID().equalsIgnoreCase(item.getItemID())) {
                                                            itemIndex = i;
                                                            itemId = allItem.getItemID();
                                                            break;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                        // After a refresh the index is kept when still in range;
                                        // otherwise it falls back to 0 with the first item's ID.
                                        if (isRefreshData) {
                                            //get item id and item index
                                            if (itemsList != null && itemsList.size() > itemIndex) {
                                                itemId = itemsList.get(itemIndex).getItemID();
                                            } else {
                                                itemIndex = 0;
                                                if (itemsList != null && itemsList.size() > 0) {
                                                    itemId = itemsList.get(itemIndex).getItemID();
                                                }
                                            }
                                        }
                                        // The guide receives the reconciled index and ID.
                                        nestedEPGFragment.updateChannelIndex(itemIndex, animateToCurrent, itemId);
                                    }
                                    // 40 items loaded of 95 reported keeps paging on; 95 of 95
                                    // turns it off.
                                    hasLoadMore = itemsList.size() < channelModel.getData().getItemsCount();

                                    bindData();


                                    // Playable current channel: switch to it and reveal the player
                                    // on the first such response.
                                    if (showChannelPlayer()) {
                                        onChannelSelection();
                                        if (!loadMore) {
                                            loadMore = true;
                                            playerRl.setVisibility(View.VISIBLE);
                                            playerIcons.setVisibility(View.VISIBLE);
                                        }
                                        // On the first load or a refresh, the available channels
                                        // and favourites are fetched and the guide is shown unless
                                        // a tab refresh is running.
                                        if (shouldShowLoader || isRefreshData) {
                                            getAvailableChannel();
                                            getAllFavouriteIds();
                                            if (!isTabRefreshed && isNavigateToEPG) {
                                                showEpgFragment(true);
                                            }
                                        }

                                        if (nestedChannelFragment != null && nestedChannelFragment.isAdded()) {
                                            nestedChannelFragment.showToggleImage(true);
                                        }
                                    } else {
                                        // Blocked, locked or missing current channel: the player
                                        // is released and hidden, and a refresh switches to the
                                        // channel list.
                                        releasePlayer();
                                        playerRl.setVisibility(View.GONE);
                                        playerIcons.setVisibility(View.GONE);

                                        if (isRefreshData) {
                                            showChannelsFragment(false);
                                        }

                                        if (nestedChannelFragment != null && nestedChannelFragment.isAdded()) {
                                            nestedChannelFragment.showToggleImage(false);
                                        }
                                    }

                                    // A refresh also loads the next page at once, page 2 after a
                                    // reset, through the argument; the pageNumber field is not
                                    // advanced, and the flag clears so that page merges normally.
                                    if (isRefreshData) {
                                        sendApiCall(pageNumber + 1, true);
                                        isRefreshData = false;
                                    }
                                }
                            }
                            if (loadMorePbView != null) {
                                loadMorePbView.setVisibility(View.GONE);
                            }
                            // Frees the EPG manager so another load may start.
                            EPGManager.isLoading = false;
                            if (mSwipeRefreshLayout.isRefreshing()) {
                                mSwipeRefreshLayout.setRefreshing(false);
                            }
                            if (progressBarMain != null) {
                                progressBarMain.setVisibility(View.GONE);
                            }

                            // The parent's right drawer closes after every handled response.
                            if (getParentFragment() instanceof LiveFragment) {
                                ((LiveFragment) getParentFragment()).hideRightDrawerLayout();
                            } else {
                                ((TabFragment) getParentFragment()).hideRightDrawerLayout();
                            }

                            // While casting with an idle receiver, the current channel is loaded
                            // on it and the local surface hides.
                            if (chromeCastManager.isCasting()) {
                                if (!chromeCastManager.remoteMediaClient.isPlaying()) {
                                    castCurrentChannel();
                                    disableLocalPlayer();
                                }
                            }
                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<LiveModel> call, Throwable error) {
                // A failed page above 1 that is still the newest request is handed back, so the
                // next load-more asks for it again: requesting page 3 and failing leaves
                // pageNumber at 2.
                if (!call.isCanceled() && pageNumber > 1 && EPGChannelFragment.this.pageNumber == pageNumber) {
                    EPGChannelFragment.this.pageNumber--;
                }
                loadMore = true;
                if (loadMorePbView != null) {
                    loadMorePbView.setVisibility(View.GONE);
                }
                if (progressBarMain != null) {
                    progressBarMain.setVisibility(View.GONE);
                }
                if (mSwipeRefreshLayout.isRefreshing()) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
                EPGManager.isLoading = false;
            }
        });
    }

    /**
     * Pushes itemsList to the channel list and highlights the entry whose ID is itemId, or passes
     * -1 when none matches. Does nothing while detached or without the channel fragment.
     */
    private void bindData() {
        if (isAdded() && nestedChannelFragment != null) {
            nestedChannelFragment.updateData(itemsList);
            boolean isGone = true;
            for (int i = 0; i < itemsList.size(); i++) {
                if (itemsList.get(i).getItemID().equalsIgnoreCase(itemId)) {
                    nestedChannelFragment.updateChannelIndex(i);
                    isGone = false;
                    break;
                }
            }
            if (isGone) {
                nestedChannelFragment.updateChannelIndex(-1);
            }
        }
    }

    /**
     * Releases the player and stops the progress and time-ticker loops so their runnables do not
     * fire after the fragment is gone, then closes the loader and leaves the bus.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        releasePlayer();
        if (ketuhUpHandler != null) {
            ketuhUpHandler.removeCallbacks(UpdateLiveProgressBar);
        }
        if (timeTickerHandler != null) {
            timeTickerHandler.removeCallbacks(timeTickerRunnable);
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        try {
            BusProvider.getInstance().unregister(this);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Called by the parent when this tab becomes visible. Does nothing unless the current channel
     * is playable; otherwise shows the player, marks the tab in front, restores the default size,
     * reports a resume after 100 ms and restores either the cast view or the local surface.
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
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The resume report is skipped while paused, while casting, or with no player.
                    if (!isPause && player != null && !isCasting()) {
                        sendPlayerSessionEnd("resume", String.valueOf(liveChannelPlayingSeconds), "1");
                    }
                }
            }, 100);

            // Available channels are fetched again only when the list is missing, or empty after
            // the first visible pass.
            if (liveList == null || (liveList.size() == 0 && !isThereFirstTime)) {
                getAvailableChannel();
                getAllFavouriteIds();
            }

            // While casting, the index saved with the last cast load becomes current so the screen
            // matches the receiver.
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
     * Called when the tab is hidden: cancels a pending player start and, with a player, adds the
     * watched seconds, pauses and reports "pause".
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

    /**
     * Rebuilds the four filter strings from the drawer and restarts paging with them. Each string
     * joins the IDs marked "1" with commas: genres 4 (selected), 7 (not) and 9 (selected) give
     * genre "4,9". Properties other than genres, languages, sorts and types are ignored.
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

        // Lists and paging restart at page 1, and the guide is not forced into view after the
        // response.
        pageNumber = 1;
        itemsList.clear();
        categoriesList.clear();
        liveList.clear();
        // The stored load-more flag is cleared along with the lists.
        shared.edit().putBoolean(Utility.LOAD_MORE, false).apply();
        isRefreshData = true;
        isNavigateToEPG = false;
        sendApiCall(pageNumber, true);
        if (nestedEPGFragment != null) {
            nestedEPGFragment.applyFilters(genre, languages, sorts, types);
        }
    }

    /**
     * Program chosen in the guide; only tablets show it, in the side panel.
     */
    @Override
    public void setProgram(String channelId, String logo, String catchupMode, Programs program, int position, int scrollByThis) {
        if (isTablet)
            setProgramValue(channelId, logo, catchupMode, program, position, scrollByThis);
    }

    /**
     * Sets isChannelHasProgram on the first call; later calls leave it true.
     */
    @Override
    public void setChannel(String channelID, final String clickedPosition) {
        if (!isChannelHasProgram)
            isChannelHasProgram = true;
    }

    /**
     * Brings the HD, catch-up and recording icons and the highlights in the channel list, the
     * guide and the in-player strip in line with itemIndex.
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
     * Prepares the view for a new stream: resets controls and error view, syncs icons and
     * highlights, rebinds chat, builds a track selector when no player exists, resets quality to
     * automatic and reveals the player once.
     */
    private void initializePlayer() {
        // Next and previous buttons stay only in full screen.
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
            adaptiveTrackSelectionFactory = new AdaptiveTrackSelection.Factory();
            trackSelector = new DefaultTrackSelector(adaptiveTrackSelectionFactory);
            AdaptiveTrackSelection.Factory factory =
                    new AdaptiveTrackSelection.Factory();

            trackSelector = new DefaultTrackSelector(factory);
            if(!isPlayerHide)
                playChannel();
            if(!chromeCastManager.isCasting())
                playChannel();

        }
        List<String> list = new ArrayList<String>();
        list.add(filePlayerPath);
        Uri[] files = new Uri[list.size()];
        files[0] = Uri.parse(list.get(0));
        String checker[];
        MediaSource[] mediaSources = new MediaSource[files.length];
        for (int i = 0; i < list.size(); i++) {
            checker = files[i].getPath().split("\\.");
        }
        MediaSource mediaSource = mediaSources.length == 1 ? mediaSources[0] : new ConcatenatingMediaSource(mediaSources);
        // Each new stream starts with automatic quality.
        setCurrentStreamTrack(-1);
        if (showChannelPlayer()) {
            if ((!isAlreadyIntialized && playerRl != null) && playerIcons != null) {
                isAlreadyIntialized = true;
                playerIcons.setVisibility(View.VISIBLE);
                playerRl.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * true passes the shared bandwidth meter to the factory; false passes null.
     */
    private DataSource.Factory buildDataSourceFactory(boolean useBandwidthMeter) {
        return Utility.buildDataSourceFactory((useBandwidthMeter ? BANDWIDTH_METER : null));
    }

    /**
     * On a stream error the quality setting is disabled, and offline errors stop there. With a
     * backup URL the player switches to it up to three times since the last ready state; after
     * that, or with no backup, controls hide after a second, any Cast session ends and the
     * translated stream error shows.
     */
    @Override
    public void onPlayerError(ExoPlaybackException error) {
        isEnableSetting = false;
        simpleExoPlayerView.enableAbrSetting(isEnableSetting);
        ConnectionDetector connectionDetector = new ConnectionDetector(getActivity());
        if (!connectionDetector.isConnectingToInternet()) {
            return;
        }
        // playerIntCount 0, 1 and 2 retry; the fourth error in a row shows the message.
        if (backupStreamUrl !=null && !backupStreamUrl.isEmpty() && playerIntCount < 3) {
            filePlayerPath = backupStreamUrl;

            initializePlayer();
            playerIntCount++;
        } else {
            try {
                if (player != null) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            simpleExoPlayerView.setHideControlValue(true);
                            simpleExoPlayerView.hideController();
                        }
                    },1000);
                }
                try {
                    // Ending the Cast session is attempted and any error from it ignored.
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
     * Ready and playing clears the retry count and error view, re-enables the Cast button, updates
     * the cast controls, reads the track groups and turns on the quality setting once.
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
            trackGroups = mappedTrackInfo == null ? null : mappedTrackInfo.getTrackGroups(0);
            if(!isEnableSetting) {
                isEnableSetting = true;
                simpleExoPlayerView.enableAbrSetting(isEnableSetting);
            }
        } else {
            // Any other state lets the view show its controls again.
            simpleExoPlayerView.setHideControlValue(false);
        }

        // A natural end closes the session as "end", once, and also stops any Chromecast playback.
        if (playbackState == ExoPlayer.STATE_ENDED && !isEnded) {
            isEnded = true;
            cancelSessionCounter();
            sendPlayerSessionEnd("end", String.valueOf(liveChannelPlayingSeconds), "0");
            chromeCastManager.stopChromeCast();
        }
    }


    /**
     * Pager visibility change. isPause follows visibility and is forwarded to the PlayerFragment
     * with the parent registration. Becoming visible restores the player, chat, cast state and
     * pending player start; becoming hidden cancels the pending start and posts a home refresh
     * after a pin change.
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
                // For a TabFragment parent, radio stops, filters switch to channels, and a
                // logged-in user gets the PlayerFragment created on the next loop.
                if (isVisibleToUser) {
                    stopRadio();
                    ((TabFragment) getParentFragment()).setFilterClickListener(this);
                    ((TabFragment) getParentFragment()).setFilterVisibility(true, "channels");
                    ((TabFragment) getParentFragment()).setLeftMenu("channels");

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
        // Both visibility branches pass here: the player and guide container are re-shown when the
        // current channel is playable.
        try {
            if (showChannelPlayer()) {
                if (playerRl != null && playerIcons != null){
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

                    // While casting, the receiver is reloaded, the cast index from preferences
                    // becomes current and the mini player layout returns.
                    if(chromeCastManager.isCasting()){
                        castCurrentChannel();
                        itemIndex = shared.getInt("KEY_CURRENT_CAST_CURRENT",itemIndex);
                        updateLiveChannelsSelection(itemIndex);
                        disableLocalPlayer();
                        onChannelSelection();
                        setMiniPlayer();
                    }

                    // On the first visible pass that has a stream path, the player start is
                    // scheduled one second later, replacing any pending one.
                    if (filePlayerPath != null) {
                        if (filePlayerPath.length() > 0 && isThereFirstTime) {
                            isThereFirstTime = false;
                            handler.removeCallbacks(SingalChannelEpgIntializePlayerRunnable);
                            handler.postDelayed(SingalChannelEpgIntializePlayerRunnable, 1000);
                        }
                    }
                    // Empty channel lists are fetched again except on the very first visit, when
                    // setValues below makes the first requests.
                    if (liveList == null || (liveList.size() == 0 && !isThereFirstTime)) {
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
            // re-renders the EPG time ticker. The loop is removed in onDestroy, and nestedEPGFragment
            // must be non-null each time it fires.
            if (isVisibleToUser) {
                if (isFirstTimeHere) {
                    // setValues needs the configuration loaded by onCreate's delayed runnable; it
                    // runs once per instance.
                    setValues();
                    isFirstTimeHere = false;
                    // Re-render the EPG time ticker every 30 seconds
                    final Handler handler = new Handler();
                    timeTickerHandler = handler;
                    timeTickerRunnable = new Runnable() {
                        @Override
                        public void run() {
                            nestedEPGFragment.rerenderTimeTicker();
                            handler.postDelayed(this, 30000);
                        }
                    };
                    handler.postDelayed(timeTickerRunnable, 30000);

                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the casting view to the embedded layout: default controls, pager scrolling and
     * navigation back, and the short player height.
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
     * Stops radio playback started elsewhere. When the flag says radio plays, it pauses through
     * the media controller, clears the flags, broadcasts "pulse-animator", reports "cancel" with
     * the seconds since StartRadioTimer (95,000 ms gives "95") and removes the widget.
     * Notifications are all cancelled whenever a controller exists.
     */
    private void stopRadio() {
        MediaControllerCompat controller = Utility.getMediaControllerCompat();
        if (controller != null) {
            MediaControllerCompat.TransportControls controls = controller.getTransportControls();
            if (controls != null) {
                // Only this preference decides whether radio is paused and reported.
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


     /**
      * The first call with a parent only stores the type and arms updateLeftMenu; later calls
      * forward the stored type to the TabFragment parent when isFragmentVisible is also true.
      */
     public void setLeftMenu(String type) {

        tabLeftMenuSelected = type;
        if (getParentFragment() != null) {
            if (updateLeftMenu && isFragmentVisible) {
                ((TabFragment)getParentFragment()).setLeftMenu(tabLeftMenuSelected);
            } else {
                updateLeftMenu = true;
            }
        }

    }

    /**
     * Shows the no-internet dialog with no callback.
     */
    public   void showNoInternetDialog() {
        CustomNoInternetDialog customNoInternetDialog = new CustomNoInternetDialog(getActivity());
        customNoInternetDialog.setCallBack(null);
        customNoInternetDialog.show();
    }

    /**
     * Shows the catch-up details dialog for a program.
     */
     public void showCatchUpDialog(String channelID, String catchUpMode, String channelTitle, String channelLogoUrl, int channelPosition, int programPosition, Programs program) {

        // A centred dialog with a dimmed background; touching outside does not close it.
        Dialog dialogCatchUp = new Dialog(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        Configuration configuration = getResources().getConfiguration();
        int currentOrientation = configuration.orientation;
        View dialogView = inflater.inflate(R.layout.dialog_epg_status, null);
        dialogCatchUp.setContentView(dialogView);
        dialogCatchUp.setCanceledOnTouchOutside(false);
        dialogCatchUp.getWindow().setDimAmount(0.8f);
        dialogCatchUp.getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));
        dialogCatchUp.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialogCatchUp.getWindow().setGravity(Gravity.CENTER);

        // Stored so the minute refresh recomputes progress for this program.
        ketchUpProgram = program;
        ImageView cancelIv = (ImageView) dialogView.findViewById(R.id.cancel_iv);

        RoundedImageView ivPoster = (RoundedImageView) dialogView.findViewById(R.id.image_program_rl);
        RelativeLayout llLive = (RelativeLayout) dialogView.findViewById(R.id.rl_live);
        // The field is replaced by this dialog's bar, so the refresh updates whichever dialog
        // opened last.
        progressBarLive = (ProgressBar) dialogView.findViewById(R.id.live_program_pb);

        ImageView ivRecorded = (ImageView) dialogView.findViewById(R.id.record_iv);
        ImageView ivAlarm = (ImageView) dialogView.findViewById(R.id.bell_iv);
        ImageView ivDelete = (ImageView) dialogView.findViewById(R.id.delete_iv);
        ImageView playIv = (ImageView) dialogView.findViewById(R.id.play_iv);
        ImageView channelLogoIv = (ImageView) dialogView.findViewById(R.id.channel_iv);
        TextView tvTitle = (TextView) dialogView.findViewById(R.id.title_tv);
        TextView castTitle = (TextView) dialogView.findViewById(R.id.cast_title);
        TextView playTimeTitle = (TextView) dialogView.findViewById(R.id.play_time_title);
        TextView tvSeason = (TextView) dialogView.findViewById(R.id.channel_title);
        TextView tvTimeTyoe = (TextView) dialogView.findViewById(R.id.time_type_tv);

        TextView castValue = (TextView) dialogView.findViewById(R.id.cast_value);
        TextView playTimeValue = (TextView) dialogView.findViewById(R.id.play_time_value);
        TextView description = (TextView) dialogView.findViewById(R.id.description);
        TextView channelTitleTxtView = (TextView) dialogView.findViewById(R.id.channel_value);

        tvTitle.setText(program.getTitle());
        castValue.setText(program.getActors());
        description.setText(program.getDescription());

        castTitle.setText(appConfiguration.getData().getTranslations().getCast_crew_heading());
        playTimeTitle.setText(appConfiguration.getData().getTranslations().getPlay_time());
        tvSeason.setText(appConfiguration.getData().getTranslations().getChannel_text());


        playIv.setVisibility(View.GONE);
        if (channelTitle != null) {
            channelTitleTxtView.setText(channelTitle);

        }
        // Start and end are numeric strings; Long.parseLong throws on empty or non-numeric values.
        String temp = Utility.getDate(Long.parseLong(program.getStartTime()), "HH:mm") + " - " + Utility.getDate(Long.parseLong(program.getEndTime()), "HH:mm");
        playTimeValue.setText(temp);
        // Null categories give an empty array and an empty title.
        String[] categories = program.getCategories() != null ? program.getCategories().split(",") : new String[0];
        String title = "";
        // Join at most the first three categories
        for (int i = 0; i < categories.length; i++) {

            String cName = "";
            // "Drama, Crime ,News, Sport" gives "Drama, Crime, News"; a single "Drama" gives
            // "Drama".
            if (i == categories.length - 1 || i == 2) {
                cName = categories[i].trim();
            } else {
                cName = categories[i].trim() + ", ";
            }
            title = title + cName;

            if (i == 2) {

                break;
            }


        }

        // Both branches show "HH:mm | yyyy-MM-dd | categories"; with no categories the last part
        // is empty.
        if (program.getCategories() != null && program.getCategories().length() > 0) {

            tvTimeTyoe.setText(Utility.getDate(Long.parseLong(program.getStartTime()), "HH:mm") + " | " + Utility.getDate(Long.parseLong(program.getStartTime()), "yyyy-MM-dd") + " | " + title);


        } else {

            tvTimeTyoe.setText(Utility.getDate(Long.parseLong(program.getStartTime()), "HH:mm") + " | " + Utility.getDate(Long.parseLong(program.getStartTime()), "yyyy-MM-dd") + " | " + title);

        }
        Picasso.with(getActivity()).load(program.getImageURL()).placeholder(R.drawable.icon_banner_waiting).error(R.drawable.icon_banner_error).into(ivPoster);
        if (channelLogoUrl != null) {
            Picasso.with(getActivity()).load(channelLogoUrl).into(channelLogoIv);

        }


        // Running program: the live row shows, and catch-up mode "1" adds the record button,
        // filled while getIsRecording is true.
        if (program.isCurrent()) {

            if (catchUpMode.equalsIgnoreCase("1")) {

                llLive.setVisibility(View.VISIBLE);
                ivRecorded.setVisibility(View.VISIBLE);
                ivAlarm.setVisibility(View.GONE);

                if (program.getIsRecording()) {
                    ivRecorded.setImageResource(R.drawable.record_click);
                } else {
                    ivRecorded.setImageResource(R.drawable.record);

                }

            } else {
                llLive.setVisibility(View.VISIBLE);
                ivRecorded.setVisibility(View.GONE);
                ivAlarm.setVisibility(View.GONE);
            }
        } else if (program.isFuture()) {

            // Future program: mode "0" offers only the alert bell; other modes offer record and
            // bell, each filled from the program's flags.
            if (catchUpMode.equalsIgnoreCase("0")) {
                llLive.setVisibility(View.GONE);

                ivRecorded.setVisibility(View.GONE);
                ivAlarm.setVisibility(View.VISIBLE);
            } else {
                llLive.setVisibility(View.GONE);


                ivRecorded.setVisibility(View.VISIBLE);
                ivAlarm.setVisibility(View.VISIBLE);
            }
            if (program.getIsAlert()) {
                ivAlarm.setImageResource(R.drawable.bell_click);
            } else {
                ivAlarm.setImageResource(R.drawable.bell);

            }
            if (program.getIsAdded()) {
                ivRecorded.setImageResource(R.drawable.record_click);
            } else {
                ivRecorded.setImageResource(R.drawable.record);
            }


        } else {


            // Past program: playable with mode "1", or with mode "2" when recorded; a recorded
            // program also gets the delete button.
            if (catchUpMode.equalsIgnoreCase("1")) {
                playIv.setVisibility(View.VISIBLE);
            } else if (catchUpMode.equalsIgnoreCase("2") && program.getIsRecorded()) {
                playIv.setVisibility(View.VISIBLE);
            }

            llLive.setVisibility(View.GONE);


            ivRecorded.setVisibility(View.GONE);
            ivAlarm.setVisibility(View.GONE);

            if (program.getIsRecorded()) {
                ivDelete.setVisibility(View.VISIBLE);
            }


        }

        // With the live row shown, progress is drawn now and refreshed every minute, replacing any
        // pending refresh.
        if (llLive.getVisibility() == View.VISIBLE) {
            if (ketuhUpHandler == null) {
                ketuhUpHandler = new Handler();
            }
            double startTime = Double.parseDouble(program.getStartTime());
            double endTime = Double.parseDouble(program.getEndTime());


            // Unlike the runnable, a 0 result is shown as is here until the first minute refresh
            // replaces it with 100.
            int count = Math.abs(Utility.getProgressValue(startTime, endTime, progressBarLive.getMax()));

            progressBarLive.setProgress(count);

            // Refresh the live progress every minute
            ketuhUpHandler.removeCallbacks(UpdateLiveProgressBar);
            ketuhUpHandler.postDelayed(UpdateLiveProgressBar, 60000);

        }
        dialogCatchUp.show();

        // The loader stays until the catch-up request answers.
        playIv.setOnClickListener(v -> {
            loadingDialog.show();
            playCatchupProgram(true, program, channelPosition, programPosition, channelID);
            dialogCatchUp.dismiss();
        });


        // Delete uses the same toggle request as record; for mode "2" channels the play button
        // hides because the recording is gone.
        ivDelete.setOnClickListener(v -> {

            addProgramRecording(true, ivDelete, program, channelPosition, programPosition);
            ivDelete.setVisibility(View.GONE);

            // channelPosition indexes liveList.
            if (liveList.get(channelPosition).getCatchupMode().equalsIgnoreCase("2")) {

                playIv.setVisibility(View.GONE);
            }

        });
        //Add record
        ivRecorded.setOnClickListener(v -> {

            addProgramRecording(true, ivRecorded, program, channelPosition, programPosition);
        });

        //Add alram
        ivAlarm.setOnClickListener(v -> {

            sendChannelAlert(true, ivAlarm, program, channelPosition, programPosition);
        });

        // Closing also stops the minute progress refresh.
        cancelIv.setOnClickListener(view -> {


            if (ketuhUpHandler != null) {
                ketuhUpHandler.removeCallbacks(UpdateLiveProgressBar);
            }
            dialogCatchUp.dismiss();
        });


    }


    /**
     * Shows the catch-up details dialog for a program in the horizontal layout.
     */
     public void showCatchUpDialogHorizontal(String channelID, String catchUpMode, String channelTitle, String channelLogoUrl, int channelPosition, int programPosition, Programs program) {

        // Same content as showCatchUpDialog in the landscape layout: full screen, no title, 90% of
        // the display width, so a 2400 px wide display gives a 2160 px dialog.
        Dialog dialogCatchUp = new Dialog(getActivity());
        final LayoutInflater inflater = getActivity().getLayoutInflater();
        final RelativeLayout dialogView = (RelativeLayout) inflater.inflate(R.layout.dialog_epg_status_horizental, null);
        dialogCatchUp.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogCatchUp.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialogCatchUp.setContentView(dialogView);
        dialogCatchUp.setCanceledOnTouchOutside(false);
        dialogCatchUp.getWindow().setDimAmount(0.8f);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialogCatchUp.getWindow().getAttributes());
        lp.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.9);
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogCatchUp.getWindow().setAttributes(lp);
        dialogCatchUp.getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));

        ImageView cancel = (ImageView) dialogView.findViewById(R.id.cancel_iv);
        RoundedImageView ivPoster = (RoundedImageView) dialogView.findViewById(R.id.iv_poster);
        TextView tvTitle = (TextView) dialogView.findViewById(R.id.tv_title);
        TextView description = (TextView) dialogView.findViewById(R.id.description);
        TextView playTimeValue = (TextView) dialogView.findViewById(R.id.play_time_value);
        TextView tvSeason = (TextView) dialogView.findViewById(R.id.time_type_tv);
        TextView castValue = (TextView) dialogView.findViewById(R.id.cast_value);
        TextView channelTitleTxtView = (TextView) dialogView.findViewById(R.id.channel_value);
        ImageView ivRecorded = (ImageView) dialogView.findViewById(R.id.iv_recorded);
        ImageView ivAlarm = (ImageView) dialogView.findViewById(R.id.iv_alarm);
        ImageView ivDelete = (ImageView) dialogView.findViewById(R.id.iv_delete);
        ImageView ivLive = (ImageView) dialogView.findViewById(R.id.live_iv);
        ImageView channelLogoIv = (ImageView) dialogView.findViewById(R.id.iv_channel_logo);
        ImageView playIv = (ImageView) dialogView.findViewById(R.id.play_iv);
        TextView castTitle = (TextView) dialogView.findViewById(R.id.cast_title);
        TextView playTimeTitle = (TextView) dialogView.findViewById(R.id.play_time_title);
        TextView channelTitle1 = (TextView) dialogView.findViewById(R.id.channel_title);

        castTitle.setText(appConfiguration.getData().getTranslations().getCast_crew_heading());
        playTimeTitle.setText(appConfiguration.getData().getTranslations().getPlay_time());
        channelTitle1.setText(appConfiguration.getData().getTranslations().getChannel_text());

        playIv.setVisibility(View.GONE);


        tvTitle.setText(program.getTitle());

        description.setText(program.getDescription());

        castValue.setText(program.getActors());


        if (channelTitle != null) {

            channelTitleTxtView.setText(channelTitle);
        }
        String temp = Utility.getDate(Long.parseLong(program.getStartTime()), "HH:mm") + " - " + Utility.getDate(Long.parseLong(program.getEndTime()), "HH:mm");
        playTimeValue.setText(temp);


        // Same join as the portrait dialog: four categories keep the first three.
        String[] categories = program.getCategories() != null ? program.getCategories().split(",") : new String[0];
        String title = "";
        // Join at most the first three categories
        for (int i = 0; i < categories.length; i++) {

            String cName = "";
            if (i == categories.length - 1 || i == 2) {
                cName = categories[i].trim();
            } else {
                cName = categories[i].trim() + ", ";
            }
            title = title + cName;

            if (i == 2) {

                break;
            }


        }

        if (program.getCategories() != null && program.getCategories().length() > 0) {

            tvSeason.setText(Utility.getDate(Long.parseLong(program.getStartTime()), "HH:mm") + " | " + Utility.getDate(Long.parseLong(program.getStartTime()), "yyyy-MM-dd") + " | " + title);


        } else {

            tvSeason.setText(Utility.getDate(Long.parseLong(program.getStartTime()), "HH:mm") + " | " + Utility.getDate(Long.parseLong(program.getStartTime()), "yyyy-MM-dd") + " | " + title);

        }


        Picasso.with(getActivity()).load(program.getImageURL()).placeholder(R.drawable.icon_banner_waiting).error(R.drawable.icon_banner_error).into(ivPoster);


        if (channelLogoUrl != null) {

            Picasso.with(getActivity()).load(channelLogoUrl).into(channelLogoIv);

        }


        // The same current, future and past rules decide which actions show, but this dialog has
        // no progress bar and no minute refresh.
        if (program.isCurrent()) {

            if (catchUpMode.equalsIgnoreCase("1")) {


                ivLive.setVisibility(View.VISIBLE);
                ivRecorded.setVisibility(View.VISIBLE);
                ivAlarm.setVisibility(View.GONE);

                if (program.getIsRecording()) {
                    ivRecorded.setImageResource(R.drawable.record_click);
                } else {
                    ivRecorded.setImageResource(R.drawable.record);

                }

            } else {
                ivLive.setVisibility(View.VISIBLE);

                ivRecorded.setVisibility(View.GONE);
                ivAlarm.setVisibility(View.GONE);
            }
        } else if (program.isFuture()) {

            if (catchUpMode.equalsIgnoreCase("0")) {
                ivLive.setVisibility(View.GONE);


                ivRecorded.setVisibility(View.GONE);
                ivAlarm.setVisibility(View.VISIBLE);
            } else {
                ivLive.setVisibility(View.GONE);


                ivRecorded.setVisibility(View.VISIBLE);
                ivAlarm.setVisibility(View.VISIBLE);
            }
            if (program.getIsAlert()) {
                ivAlarm.setImageResource(R.drawable.bell_click);
            } else {
                ivAlarm.setImageResource(R.drawable.bell);

            }
            if (program.getIsAdded()) {
                ivRecorded.setImageResource(R.drawable.record_click);
            } else {
                ivRecorded.setImageResource(R.drawable.record);
            }


        } else {

            if (catchUpMode.equalsIgnoreCase("1")) {
                playIv.setVisibility(View.VISIBLE);
            } else if (catchUpMode.equalsIgnoreCase("2") && program.getIsRecorded()) {
                playIv.setVisibility(View.VISIBLE);
            }

            // Past programs hide the live, record and alert views as INVISIBLE, keeping their
            // space, where the portrait dialog uses GONE.
            ivLive.setVisibility(View.INVISIBLE);


            ivRecorded.setVisibility(View.INVISIBLE);
            ivAlarm.setVisibility(View.INVISIBLE);

            if (program.getIsRecorded()) {
                ivDelete.setVisibility(View.VISIBLE);
            }


        }


        dialogCatchUp.show();


        ivDelete.setOnClickListener(v -> {

            addProgramRecording(true, ivDelete, program, channelPosition, programPosition);
            ivDelete.setVisibility(View.GONE);
            if (liveList.get(channelPosition).getCatchupMode().equalsIgnoreCase("2")) {

                playIv.setVisibility(View.GONE);
            }

        });
        //Add record
        ivRecorded.setOnClickListener(v -> {

            addProgramRecording(true, ivRecorded, program, channelPosition, programPosition);
        });

        //Add alram
        ivAlarm.setOnClickListener(v -> {

            sendChannelAlert(true, ivAlarm, program, channelPosition, programPosition);
        });
        // Closing only dismisses; this dialog starts no refresh to stop.
        cancel.setOnClickListener(view -> {

            dialogCatchUp.dismiss();
        });

        // The loader shows and the catch-up request starts before the dialog closes.
        playIv.setOnClickListener(v -> {
            loadingDialog.show();
            playCatchupProgram(true, program, channelPosition, programPosition, channelID);
            dialogCatchUp.dismiss();
        });


    }

    /**
     * Toggles the alert for a program on the server and, on SUCCESS, sets the bell icon, the
     * program's flag and the guide cell from the returned state. Offline calls return with no
     * message.
     */
    private void sendChannelAlert(final boolean shouldShowLoader, final ImageView aletIv, final Programs program, final int mainAdapterPosition, final int childAdapterPosition) {


        if (!new ConnectionDetector(getActivity()).isConnectingToInternet()) {
            return;
        }

        // Sent with the program ID; the response carries the new alert state.
        channelAlertModelCall = RestClient.getInstance(getActivity()).getApiService().setChannelAlert(Utility.getClientId(getActivity()), Utility.getApiKey(getActivity()), String.valueOf(Utility.getLoginSessionId(getActivity())), program.getProgramID());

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
                        // Positions are the channel row and program cell in the guide adapter.
                        nestedEPGFragment.updateEpgChildAdapter(mainAdapterPosition, childAdapterPosition);
                    }
                }
            }

            @Override
            public void onFailure(Call<ChannelAlertRecordingModel> call, Throwable t) {

                // The toast reads its translation through the host, which must be a HomeActivity.
                Toast.makeText(getActivity(), ((HomeActivity)getActivity()).appConfiguration.getData().getTranslations().getPopup_noconnectivity(), Toast.LENGTH_LONG).show();
            }
        });

    }

    /**
     * Requests the playable stream of a past program. Offline shows a toast, and local playback
     * pauses unless the user already paused. An isFailure retry repeats the request; the loader
     * closes in every other outcome.
     */
    private void playCatchupProgram(final boolean shouldShowLoader, final Programs program, final int mainAdapterPosition, final int childAdapterPosition, final String channel) {

        if (!new ConnectionDetector(getActivity()).isConnectingToInternet()) {
            Toast.makeText(getActivity(), ((HomeActivity)getActivity()).appConfiguration.getData().getTranslations().getPopup_noconnectivity(), Toast.LENGTH_LONG).show();
            return;
        }
        if (!isPause) {

            pauseChannel();
        }
        Call<PlayRecordingModel> call = RestClient.getInstance(getActivity()).getApiService().playProgramRecording(Utility.getClientId(getActivity()), Utility.getApiKey(getActivity()), String.valueOf(Utility.getLoginSessionId(getActivity())), program.getProgramID(), channel);
        call.enqueue(new Callback<PlayRecordingModel>() {
            @Override
            public void onResponse(Call<PlayRecordingModel> call, Response<PlayRecordingModel> response) {
                Utility.isFailure(getActivity(), response.code(), new DynamicAPIHandler() {
                    @Override
                    public void onFailure() {
                        playCatchupProgram(shouldShowLoader, program, mainAdapterPosition, childAdapterPosition, channel);
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void goDefault() {
                        if (response.isSuccessful()) {
                            PlayRecordingModel model = response.body();
                            // Status 1 leads to a Bundle with the stream path, title and ID; any
                            // other value shows the server's message.
                            if (model.getRecordingStatus() == 1) {
                                Bundle bundle = new Bundle();
                                bundle.putString("com.appdev.file.player.path.extra", model.getData().getProgramStream());
                                bundle.putString("com.appdev.file.name.extra", model.getData().getTitle());
                                bundle.putString("com.appdev.play.item.id.extra", model.getData().getProgramID());
                                bundle.putString("com.appdev.play.type.extra", "program");
                                bundle.putInt("com.appdev.last.play.extra", 0);
                                bundle.putString("com.appdev.play.property.extra", "movie");
                            } else {
                                Toast.makeText(getContext(), model.getRecordingMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }
                        loadingDialog.dismiss();
                    }
                });
            }

            @Override
            public void onFailure(Call<PlayRecordingModel> call, Throwable t) {

                loadingDialog.dismiss();

                Toast.makeText(getActivity(), ((HomeActivity)getActivity()).appConfiguration.getData().getTranslations().getPopup_noconnectivity(), Toast.LENGTH_LONG).show();
            }
        });

    }
    /**
     * Toggles the recording of a program on the server, for both the record and delete buttons. On
     * SUCCESS the given icon and the program's added flag follow the returned state and the guide
     * cell redraws; an isFailure retry repeats the call.
     */
    private void addProgramRecording(final boolean shouldShowLoader, final ImageView recordIv, final Programs program, final int mainAdapterPosition, final int childAdapterPosition) {


        if (!new ConnectionDetector(getActivity()).isConnectingToInternet()) {

            Toast.makeText(getActivity(), ((HomeActivity)getActivity()).appConfiguration.getData().getTranslations().getPopup_noconnectivity(), Toast.LENGTH_LONG).show();
            return;
        }

        channelAlertModelCall = RestClient.getInstance(getActivity()).getApiService().addProgramRecording(Utility.getClientId(getActivity()), Utility.getApiKey(getActivity()), String.valueOf(Utility.getLoginSessionId(getActivity())), program.getProgramID());

        channelAlertModelCall.enqueue(new Callback<ChannelAlertRecordingModel>() {
            @Override
            public void onResponse(Call<ChannelAlertRecordingModel> call, Response<ChannelAlertRecordingModel> response) {

                Utility.isFailure(getActivity(), response.code(), new DynamicAPIHandler() {
                    @Override
                    public void onFailure() {
                        addProgramRecording(shouldShowLoader, recordIv, program, mainAdapterPosition, childAdapterPosition);
                    }

                    @Override
                    public void goDefault() {
                        if (response.isSuccessful()) {
                            channelAlertModel = response.body();

                            if (channelAlertModel.getStatus().equalsIgnoreCase("SUCCESS")) {
                                if (channelAlertModel.getData().isIsAdded()) {
                                    recordIv.setImageResource(R.drawable.record_click);

                                } else {
                                    recordIv.setImageResource(R.drawable.record);
                                }

                                program.setIsAdded(channelAlertModel.getData().isIsAdded());
                                nestedEPGFragment.updateEpgChildAdapter(mainAdapterPosition, childAdapterPosition);
                            }
                        }
                    }
                });

            }

            @Override
            public void onFailure(Call<ChannelAlertRecordingModel> call, Throwable t) {
                Toast.makeText(getActivity(), ((HomeActivity)getActivity()).appConfiguration.getData().getTranslations().getPopup_noconnectivity(), Toast.LENGTH_LONG).show();
            }
        });

    }

    /**
     * Bus event to reload this tab. State 0 is ignored; otherwise the pull-to-refresh reset runs
     * without the loader and without reloading the guide.
     */
    @Subscribe
    public void onTabRefreshEvent(TabsDataRefreshEvent tabsDataRefreshEvent) {

        Log.e(">>>>>","EPGChannelFragment: "+true);

        if (tabsDataRefreshEvent.getState() == 0)
            return;

        model =null;
        callAvailableChannelsModel = null;

        isTabRefreshed = true;
        pageNumber = 1;
        itemsList.clear();
        categoriesList.clear();
        isRefreshData =true;
        isNavigateToEPG = true;

        shared.edit().putBoolean(Utility.LOAD_MORE,false).apply();
        sendApiCall(pageNumber,false);

    }

    @Override
    public void onBackPress() {

        onBackButtonPress();
    }

    /**
     * Pauses and reports "pause" once; isPause blocks repeats until play.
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

    /**
     * Like onGallaryPress, but isPause stays unchanged.
     */
    @Override
    public void onCatchUpPress() {
        if (!isPause) {
            pauseSessionCounter();
            pauseChannel();
            sendPlayerSessionEnd("pause", String.valueOf(liveChannelPlayingSeconds), "0");
        }
    }

    /**
     * Opens the channel strip over the player. Landscape uses a horizontal strip along the bottom
     * at recyclerView_height, portrait a vertical column on the right. The flag flips even with no
     * items, but the strip only opens when items exist.
     */
    @Override
    public void onChannelPress() {

        liveChannelVisible = !liveChannelVisible;
        if (itemsList != null && itemsList.size() > 0) {

            simpleExoPlayerView.isHideAllControls(false,true);
            simpleExoPlayerView.hideController();

            int recyclerViewHeight = getResources().getDimensionPixelSize(R.dimen.recyclerView_height);
            int recyclerViewWidth = getResources().getDimensionPixelSize(R.dimen.recyclerView_width_horizontal);

            if (myConfiguration.isHorizontal()) {
                recyclerViewWidth = getResources().getDimensionPixelSize(R.dimen.recyclerView_width_horizontal);
                setRecyclerViewLayoutManager(LayoutManagerType.GRID);
                RelativeLayout.LayoutParams liveChannelRlParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, recyclerViewHeight);
                // -1 is RelativeLayout.TRUE as a rule value; 0 clears the opposite anchor.
                liveChannelRlParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
                liveChannelRlParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
                liveRecycleview.setLayoutParams(liveChannelRlParams);
                playerLiveAdpater.setHorizontal(true);
            } else {
                setRecyclerViewLayoutManager(LayoutManagerType.LIST);
                RelativeLayout.LayoutParams liveChannelRlParams = new RelativeLayout.LayoutParams(recyclerViewWidth, RelativeLayout.LayoutParams.MATCH_PARENT);
                liveChannelRlParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
                liveChannelRlParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
                liveRecycleview.setLayoutParams(liveChannelRlParams);
                playerLiveAdpater.setHorizontal(false);
            }
            liveRecycleview.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Shows the guide in place of the player; its time adapter is redrawn after a second and its
     * toggle icon hides.
     */
    @Override
    public void onEpgPress() {
        if (itemsList != null && itemsList.size() > 0) {

                playerRl.setVisibility(View.GONE);
            playerIcons.setVisibility(View.GONE);

            epgTitle.setVisibility(View.VISIBLE);
            showEpgFragment(false);
            epgContainer.setVisibility(View.VISIBLE);

            if (nestedEPGFragment != null && nestedEPGFragment.isAdded()) {

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        nestedEPGFragment.rerenderTimeAdapter();
                    }
                }, 1000);

                // The guide enters its full-screen mode; onBackButtonPress reverses this and
                // restores the toggle icon.
                nestedEPGFragment.setFullScreenMode(true);
                if (nestedEPGFragment.mToggleImg!=null)
                    nestedEPGFragment.mToggleImg.setVisibility(View.GONE);

            }

            epgIsVisible = true;

        }
    }

    @Override
    public void onPinIconPress() {
        toggleChannelPin();
    }

    /**
     * Goes full screen in two delayed steps: after 300 ms the chat closes and the icons and list
     * placeholder hide; after 500 ms the controller gets its full-screen buttons, the static flag
     * is set, the guide views hide, pull-to-refresh stops and the parent hides navigation.
     */
    private void setFullScreen() {


        closeKeyboard();
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                closeLiveChat();
                playerIcons.setVisibility(View.GONE);
                epgChannelFrameLayout.setVisibility(View.GONE);

            }
        }, 300);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                if (liveChatFragmentInputField != null)
                if (liveChatFragmentInputField.getVisibility() == View.VISIBLE) {
                    liveChatFragmentInputField.setVisibility(View.GONE);
                }

                simpleExoPlayerView.hideController();
                // While casting, the route button stays enabled in full screen.
                if (chromeCastManager.isCasting()) {
                    mediaRouteButton.setEnabled(true);
                }
                simpleExoPlayerView.isHideAllControls(true,false);
                simpleExoPlayerView.isHideBottomLayout(true);
                simpleExoPlayerView.isShowNextPrevious(true);
                simpleExoPlayerView.hideCatchUpButton();
                simpleExoPlayerView.hideGalleryButton();
                simpleExoPlayerView.hideSettingButton();
                simpleExoPlayerView.showChannelsButton();
                simpleExoPlayerView.showController();
                simpleExoPlayerView.showHideChromeCastButton(true);
                simpleExoPlayerView.fullScreenMode(true);

                simpleExoPlayerView.showChatIcon();

                EPGChannelFragment.isPlayingFullScreen = true;

                // A visible guide progress bar is hidden and remembered so the default size can
                // show it again.
                if (progressBarEpg != null && progressBarEpg.isShown()) {
                    progressBarEpg.setVisibility(View.GONE);
                    isShowingLoadingWhenFull = true;
                }

                if (isTablet && programDesc != null) {
                    programDesc.setVisibility(View.GONE);
                }

                if (epgContainer != null)
                    epgContainer.setVisibility(View.GONE);

                if (epgTitle != null)
                    epgTitle.setVisibility(View.GONE);

                if (loadMorePbView != null)
                    loadMorePbView.setVisibility(View.GONE);

                if (chromeCastManager!=null)
                    chromeCastManager.setEnabled(true);

                // Pull-to-refresh is off in full screen; setScreenDefaultSize turns it back on.
                mSwipeRefreshLayout.setEnabled(false);

                if (getParentFragment() instanceof LiveFragment)
                    ((LiveFragment)getParentFragment()).hideNavigation();
                else
                    ((TabFragment)getParentFragment()).hideNavigation();

            }
        }, 500);

    }

    /**
     * Restores the embedded layout: chat closed, default controller buttons, Cast button hidden,
     * pull-to-refresh and navigation back. With isToggleIt false the guide's time adapter is
     * redrawn on the next loop.
     */
    private void setScreenDefaultSize(boolean isToggleIt) {

        closeLiveChat();
        simpleExoPlayerView.hideController();
        simpleExoPlayerView.isHideAllControls(false,false);
        simpleExoPlayerView.isHideBottomLayout(false);

        simpleExoPlayerView.hideCatchUpButton();
        simpleExoPlayerView.hideChannelsButton();
        simpleExoPlayerView.showController();
        simpleExoPlayerView.showHideChromeCastButton(false);
        simpleExoPlayerView.isShowNextPrevious(false);

        if (!isToggleIt)
            new Handler().post(new Runnable() {
                @Override
                public void run() {

                    if (nestedEPGFragment != null && nestedEPGFragment.isAdded()) {
                        nestedEPGFragment.rerenderTimeAdapter();
                    }
                }
            });


        EPGChannelFragment.isPlayingFullScreen = false;

        // When the chat container is open, its input returns and takes focus with the keyboard
        // closed.
        if (liveChatFragmentInputField != null)
            if (liveChatFragmentContainer.getVisibility() == View.VISIBLE) {

                liveChatFragmentInputField.setVisibility(View.VISIBLE);
                liveChatFragmentInputField.requestFocus();
                closeKeyboard();
            }

        mSwipeRefreshLayout.setEnabled(true);

        if (getParentFragment() instanceof LiveFragment)
            ((LiveFragment)getParentFragment()).unHideNavigation();
        else
            ((TabFragment)getParentFragment()).unHideNavigation();

        if (isShowingLoadingWhenFull)
            if (progressBarEpg != null) {
                progressBarEpg.setVisibility(View.VISIBLE);
            }

        if (epgContainer != null)
            epgContainer.setVisibility(View.VISIBLE);

        simpleExoPlayerView.fullScreenMode(false);
        simpleExoPlayerView.invalidate();

        if (isTablet) {
            if (programDesc != null) {
                programDesc.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Three seconds after a press, reads the current Cast session and its remote client; while
     * either is missing the method calls itself again, so polling repeats every three seconds
     * until both exist.
     */
    @Override
    public void onChromeCastPress() {
        onChromeCastStatusUpdated();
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
        }, 3000);
    }

    /**
     * Fills remoteMediaClient from the current session when still empty, then returns true only
     * when the session manager, a current session and a remote client all exist.
     */
    public boolean isCasting() {
        if (chromeCastManager.mSessionManager != null && chromeCastManager.mSessionManager.getCurrentCastSession() != null && chromeCastManager.remoteMediaClient == null) {
            chromeCastManager.remoteMediaClient = chromeCastManager.mSessionManager.getCurrentCastSession().getRemoteMediaClient();
        }
        if (chromeCastManager.mSessionManager != null && chromeCastManager.mSessionManager.getCurrentCastSession() != null && chromeCastManager.remoteMediaClient != null) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * One second later, loads the current channel on the receiver; a missing session or client
     * reschedules this method. With a connected session the stream loads when nothing, or a
     * different stream URL, is loaded, so the same channel is not reloaded, and the index is saved
     * under KEY_CURRENT_CAST_CURRENT.
     */
    public void castCurrentChannel() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                chromeCastManager.mCastSession = chromeCastManager.mSessionManager.getCurrentCastSession();

                if (chromeCastManager.mCastSession != null) {
                    chromeCastManager.remoteMediaClient = chromeCastManager.mCastSession.getRemoteMediaClient();
                    if (chromeCastManager.remoteMediaClient != null) {

                        if (itemsList != null && itemsList.size() > itemIndex) {
                            if (chromeCastManager.mCastSession != null && chromeCastManager.mCastSession.isConnected()) {
                                if (chromeCastManager.mCastSession.getRemoteMediaClient().getCurrentItem() == null) {
                                    // Starts at playerPosition and reports to
                                    // mediaChannelResultResultCallback.
                                    chromeCastManager.mCastSession.getRemoteMediaClient().load(buildMediaInfo(itemsList.get(itemIndex).getStream(), itemsList.get(itemIndex).getChannelNo() + "." + itemsList.get(itemIndex).getTitle(), itemsList.get(itemIndex).getImageURL(), itemIndex), true, playerPosition).setResultCallback(mediaChannelResultResultCallback);
                                    shared.edit().putInt("KEY_CURRENT_CAST_CURRENT", itemIndex).apply();
                                    onCastStarted();
                                } else {
                                    // The receiver's content ID is compared with the stream URL,
                                    // ignoring case.
                                    if (!chromeCastManager.mCastSession.getRemoteMediaClient().getCurrentItem().getMedia().getContentId().equalsIgnoreCase(itemsList.get(itemIndex).getStream())) {
                                        chromeCastManager.mCastSession.getRemoteMediaClient().load(buildMediaInfo(itemsList.get(itemIndex).getStream(), itemsList.get(itemIndex).getChannelNo() + "." + itemsList.get(itemIndex).getTitle(), itemsList.get(itemIndex).getImageURL(), itemIndex), true, playerPosition).setResultCallback(mediaChannelResultResultCallback);
                                        shared.edit().putInt("KEY_CURRENT_CAST_CURRENT", itemIndex).apply();
                                        onCastStarted();
                                    }
                                }
                            }
                        }
                    } else {
                        castCurrentChannel();
                    }
                } else {
                    castCurrentChannel();
                }
            }
        }, 1000);
    }

    /**
     * Hides the video surface, shows the cast notice, pauses local playback and loads the cast
     * channel's image as background; the saved cast index defaults to 0.
     */
    public void disableLocalPlayer() {
        if (simpleExoPlayerView != null) {
            simpleExoPlayerView.getVideoSurfaceView().setVisibility(View.GONE);
            simpleExoPlayerView.cast_notifier.setVisibility(View.VISIBLE);
            if (player != null) {
                pauseChannel();
            }
            int item_index = shared.getInt("KEY_CURRENT_CAST_CURRENT", 0);
            if (itemsList != null) {
                if (itemsList.size() > item_index) {
                    Picasso.with(getActivity()).load(itemsList.get(item_index).getImageURL()).into(simpleExoPlayerView.cast_background_image);
                }
            }
        }
    }

    /**
     * Acts only when the surface is hidden: shows it, hides the cast views and resumes the player
     * if this fragment is visible.
     */
    public void enableLocalPlayer() {
        if (simpleExoPlayerView != null && simpleExoPlayerView.getVideoSurfaceView().getVisibility() != View.VISIBLE) {
            simpleExoPlayerView.getVideoSurfaceView().setVisibility(View.VISIBLE);
            simpleExoPlayerView.cast_notifier.setVisibility(View.GONE);
            simpleExoPlayerView.casting_label.setVisibility(View.GONE);
            if (isVisible()) {
                if (player != null) {
                    player.setPlayWhenReady(true);
                }
            }
        }
    }

    /**
     * Builds a live MediaInfo from itemsList at index current: metadata with logo, number, title
     * and numeric channel ID, plus a JSON custom-data object also appended to castCustomData.
     * Integer.parseInt throws for an item ID that is not a number.
     */
    public MediaInfo buildMediaInfo(final String url, String title, String path, int current) {
        MediaMetadata movieMetadata = new MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE);
        movieMetadata.addImage(new WebImage(Uri.parse(path)));
        movieMetadata.putString("channel_no", String.valueOf(itemsList.get(current).getChannelNo()));
        movieMetadata.putString("channel_logo", path);
        movieMetadata.putString("channel_title", title);
        movieMetadata.putInt("channel_id", Integer.parseInt(itemsList.get(current).getItemID()));
        String contentType = ContentTypes.DCF.getMediaSourceParamsContentType();
        JSONObject object = new JSONObject();
        try {
            object.put("KEY_CURRENT_CAST_CURRENT", current);
            object.put("channel_id", itemsList.get(current).getItemID());
            object.put("title", itemsList.get(current).getTitle());
            object.put("image", itemsList.get(current).getImageURL());
            object.put("genre", itemsList.get(current).getChannelType());
            object.put("is_hd", itemsList.get(current).getIsHD());
            object.put("type", itemsList.get(current).getType());
            if (castCustomData != null) {
                castCustomData.add(object);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Declared as a live stream with a fixed duration of 1000.
        return new MediaInfo.Builder(url)
                .setStreamType(MediaInfo.STREAM_TYPE_LIVE)
                .setCustomData(object)
                .setContentType(contentType)
                .setMetadata(movieMetadata)
                .setStreamDuration(1000l)
                .build();
    }

    /**
     * Resumes the remote player if paused, then either reports "resume" with the total seconds or,
     * after a natural end, opens a new session.
     */
    @Override
    public void onPlayPressed(){
        if (isCasting()){
            if (chromeCastManager.mCastSession.getRemoteMediaClient() != null){
                if (chromeCastManager.mCastSession.getRemoteMediaClient().isPaused()){
                    chromeCastManager.mCastSession.getRemoteMediaClient().play();
                }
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
     * Marks the user pause, adds the watched seconds, reports "pause" and pauses the remote player
     * when casting.
     */
    @Override
    public void onPausePressed() {
        isPause = true;
        pauseSessionCounter();
        sendPlayerSessionEnd("pause", String.valueOf(liveChannelPlayingSeconds), "0");
        if (isCasting()){
            if (chromeCastManager.mCastSession.getRemoteMediaClient() != null){
                if (chromeCastManager.mCastSession.getRemoteMediaClient().isPlaying()){
                    chromeCastManager.mCastSession.getRemoteMediaClient().pause();
                }
            }
            playPauseWhenCasting(true);
        }
    }

    /**
     * Next channel in liveList, wrapping from last to first: with 5 channels index 4 becomes 0. A
     * blocked channel shows the notice and restores the index. Otherwise the stream fields switch
     * and the player start is scheduled a second later.
     */
    @Override
    public void onForwardPressed(){
        if (liveList != null && liveList.size() > 0){
            animateToCurrent = true;
            singleChannelWebService = true;
            if (itemIndex == liveList.size() - 1) {
                itemIndex = 0;
            } else {
                itemIndex+=1;
            }

            normelix.tv2u.com.karaoke2u.models.available_channels.Item item = liveList.get(itemIndex);
            // A blocked neighbour is not skipped; the index goes back and the press ends.
            if (item != null && item.getIsContentBlock() != null && item.getIsContentBlock().equalsIgnoreCase("1")){
                Utility.contentBlockClick(getContext());
                if (itemIndex == 0) {
                    itemIndex = liveList.size() - 1;
                } else {
                    itemIndex-=1;
                }
                return;
            }

            itemId = liveList.get(itemIndex).getItemID();
            catchUpItemId = itemId;
            // The old stream stops at once; the new one starts when the delayed runnable runs.
            if (player != null) {
                player.stop();
                player.seekTo(C.TIME_UNSET);
            }

            if (liveList.get(itemIndex).getCatchupMode().equalsIgnoreCase("1")) {
                simpleExoPlayerView.showCatchUpButton();
            } else {
                simpleExoPlayerView.hideCatchUpButton();
            }



            simpleExoPlayerView.isShowNextPrevious(true);
            simpleExoPlayerView.isHideAllControls(true, true);
            simpleExoPlayerView.showController();

            // Stream fields come from liveList here, not from itemsList.
            filePlayerPath = liveList.get(itemIndex).getStream();
            backupStreamUrl = liveList.get(itemIndex).getBackUpStream();
            fileName = liveList.get(itemIndex).getTitle();
            setPlayerLabel(liveList.get(itemIndex));
            handler.removeCallbacks(SingalChannelEpgIntializePlayerRunnable);
            handler.postDelayed(SingalChannelEpgIntializePlayerRunnable, 1000);
            // The pin state is checked for the new itemId.
            getAllFavouriteIds();
            if (simpleExoPlayerView != null) {
                simpleExoPlayerView.clearNrGif();
                simpleExoPlayerView.enableCastingButton(true);
            }
            // While casting, the new channel is loaded on the receiver as well.
            if (isCasting()) {
                castCurrentChannel();
            }
        }
        // Runs even with an empty liveList, rebinding chat to the current index.
        setFullScreenLiveChatAdapter();
    }

    /**
     * Mirror of onForwardPressed moving backwards: index 0 wraps to the last channel, 4 with 5
     * channels.
     */
    @Override
    public void onPrevoiusPressed() {
        if (liveList != null && liveList.size() > 0) {
            animateToCurrent = true;
            if (itemIndex == 0) {
                itemIndex = liveList.size() - 1;
            } else {
                itemIndex-=1;
            }

            normelix.tv2u.com.karaoke2u.models.available_channels.Item item = liveList.get(itemIndex);
            if (item != null && item.getIsContentBlock() != null && item.getIsContentBlock().equalsIgnoreCase("1")){
                Utility.contentBlockClick(getContext());
                if (itemIndex == liveList.size() - 1) {
                    itemIndex = 0;
                } else {
                    itemIndex+=1;
                }
                return;
            }

            itemId = liveList.get(itemIndex).getItemID();
            catchUpItemId = itemId;
            if (player != null) {
                player.stop();
                player.seekTo(C.TIME_UNSET);
            }
            filePlayerPath = liveList.get(itemIndex).getStream();
            backupStreamUrl = liveList.get(itemIndex).getBackUpStream();
            fileName = liveList.get(itemIndex).getTitle();
            setPlayerLabel(liveList.get(itemIndex));
            handler.removeCallbacks(SingalChannelEpgIntializePlayerRunnable);
            handler.postDelayed(SingalChannelEpgIntializePlayerRunnable, 1000);
            getAllFavouriteIds();
            if (liveList.get(itemIndex).getCatchupMode().equalsIgnoreCase("1")){
                simpleExoPlayerView.showCatchUpButton();
            } else {
                simpleExoPlayerView.hideCatchUpButton();
            }
            if (simpleExoPlayerView != null) {
                simpleExoPlayerView.clearNrGif();
                simpleExoPlayerView.enableCastingButton(true);
            }
            if (isCasting()) {
                castCurrentChannel();
            }
        }
        setFullScreenLiveChatAdapter();
    }

    /**
     * Phones flip the requested orientation by current rotation and leave the layout to
     * onConfigurationChanged; tablets toggle isTabletFullScreen and resize the player directly.
     */
    @Override
    public void onToggleScreenOrientationPress() {
        if (!isTablet) {
            if (getParentFragment() instanceof LiveFragment) {
                ((LiveFragment) getParentFragment()).hideNavigation();
            } else {
                ((TabFragment) getParentFragment()).hideNavigation();
            }
            int rotation = getScreenRotation();
            // Landscape requests portrait and the other way round; the keyboard closes before
            // going landscape.
            if (rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270) {
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                //Toggle to landscape orientation
                closeKeyboard();
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        } else {
            if (!isTabletFullScreen) {
                isTabletFullScreen = true;
                setFullScreen();
                ((TabFragment) getParentFragment()).viewPager.setPagingEnabled(false);
                if (getParentFragment() instanceof LiveFragment) {
                    ((LiveFragment) getParentFragment()).hideNavigation();
                } else {
                    ((TabFragment) getParentFragment()).hideNavigation();
                }
                RelativeLayout.LayoutParams relative = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT);
                // Tablet full screen stretches the player to the parent.
                playerRl.setLayoutParams(relative);
            } else {
                isTabletFullScreen = false;
                setScreenDefaultSize(false);
                if (getParentFragment() instanceof LiveFragment) {
                    ((LiveFragment) getParentFragment()).setViewPagerStartScrolling();
                } else {
                    ((TabFragment) getParentFragment()).setViewPagerStartScrolling();
                }
                if (getParentFragment() instanceof LiveFragment) {
                    ((LiveFragment) getParentFragment()).unHideNavigation();
                } else {
                    ((TabFragment) getParentFragment()).unHideNavigation();
                }
                // Leaving tablet full screen restores the short tablet player height.
                playerRl.getLayoutParams().height = (int) getResources().getDimension(R.dimen.short_player_tab_height);
            }
        }
    }

    @Override
    public void onAbrSettingsPress() {
        displayContextMenu();
    }

    /**
     * Back handling in order: in full screen with hidden controls, collapse the wide chat input or
     * close the chat; otherwise leave the full guide, tablet full screen or phone landscape, then
     * hide the strip and the guide title. The PlayerFragment is asked last to close its chat, with
     * errors logged.
     */
    private void onBackButtonPress() {
        if (isPlayingFullScreen && areControlsHidden) {
            if (isEditTextExtended) {
                normalizeEditTextLayoutWidth();
            } else {
                closeChatAndEnableExoPlayerViews();
            }

        } else {
            // Leaving the full guide brings back the player and its icons and resumes playback
            // unless the user paused.
            if (epgIsVisible) {
                if (nestedEPGFragment.mToggleImg != null) {
                    nestedEPGFragment.mToggleImg.setVisibility(View.VISIBLE);
                }
                playerRl.setVisibility(View.VISIBLE);
                playerIcons.setVisibility(View.VISIBLE);
                if (nestedEPGFragment != null) {
                    nestedEPGFragment.setFullScreenMode(false);
                }
                if (!isPause) {
                    if (player != null) {
                        pauseSessionCounter();
                        playChannel();
                        sendPlayerSessionEnd("resume", String.valueOf(liveChannelPlayingSeconds), "1");
                    }
                }
            } else if (isTablet) {
                // Tablets leave full screen here without any rotation.
                isTabletFullScreen = false;
                setScreenDefaultSize(false);
                if (getParentFragment() instanceof LiveFragment) {
                    ((LiveFragment) getParentFragment()).unHideNavigation();
                } else {

                    ((TabFragment) getParentFragment()).unHideNavigation();
                }
                if (getParentFragment() instanceof LiveFragment) {
                    ((LiveFragment) getParentFragment()).setViewPagerStartScrolling();
                } else {
                    ((TabFragment) getParentFragment()).setViewPagerStartScrolling();
                }
                playerRl.getLayoutParams().height = (int) getResources().getDimension(R.dimen.short_player_tab_height);

            } else {
                // Phones leave landscape through orientationChanged(false) after clearing the
                // player's horizontal flag.
                PlayerFragment.isPlayerHorizontal = false;
                orientationChanged(false);
            }

            if (liveRecycleview != null) {

                liveRecycleview.setVisibility(View.GONE);
                liveChannelVisible = false;
            }
            epgTitle.setVisibility(View.GONE);
            epgIsVisible = false;
        }

        try {
            playerFragment.closeChatAndEnableExoPlayerViews();
        }catch (Exception e){e.printStackTrace();}
    }

    /**
     * Fetches the channels available to the user with the filters sendApiCall stored and replaces
     * liveList. Then the strip adapter and Cast button update, and the first response also
     * prepares the player view.
     */
    public void getAvailableChannel() {

        if (!new ConnectionDetector(getActivity()).isConnectingToInternet()) {
            return;
        }

        String genre = shared.getString("com.ivanx.filter.genre.extra", null);
        String languages = shared.getString("com.ivanx.filter.languages.extra", null);
        String sort = shared.getString("com.ivanx.filter.sorts.extra", null);
        String types = shared.getString("com.ivanx.filter.types.extra", null);
        callAvailableChannelsModel = RestClient.getInstance(getActivity()).getApiService().getAvailableChannel(Utility.getClientId(getActivity()),
                Utility.getApiKey(getActivity()), Utility.getLoginSessionId(getActivity()) + "", genre, languages, types, sort);
        callAvailableChannelsModel.enqueue(new Callback<AvailableChannelsModel>() {
            @Override
            public void onResponse(Call<AvailableChannelsModel> call, Response<AvailableChannelsModel> response) {
                if (!response.isSuccessful()) {
                    return;
                }
                availableChannelsModel = response.body();
                if (availableChannelsModel.getStatus().equalsIgnoreCase("success")) {
                    liveList = availableChannelsModel.getData().getItems();

                    // A refresh starts from the first channel.
                    if (isTabRefreshed == true)
                        itemIndex = 0;
                    else if (liveList != null && liveList.size() >= 0) {
                        // Otherwise the liveList position whose ID equals itemId becomes
                        // itemIndex, and itemId is re-read from itemsList at that index.
                        int index = 0;
                        for (normelix.tv2u.com.karaoke2u.models.available_channels.Item item : liveList) {

                            if (itemIndex < itemsList.size() && item.getItemID().equalsIgnoreCase(itemId)) {
                                itemIndex = index;
                                break;
                            }
                            index++;
                        }
                        if (itemsList != null && itemsList.size() > itemIndex)
                            itemId = itemsList.get(itemIndex).getItemID();
                    }

                    // The adapter is only updated while attached.
                    if (isAdded())
                        playerLiveAdpater.updateData(liveList);
                    // The Cast button is set up only when not already casting.
                    if (mediaRouteButton != null && !isCasting()) {

                        chromeCastManager.setupCasting(mediaRouteButton);
                    }
                    if (initViewFlag) {
                        initViewFlag = false;
                        setUpPlayerAndView();
                    }

                    isTabRefreshed = false;
                    isSpacingAlreadyAdded = true;

                } else if (availableChannelsModel.getType().equalsIgnoreCase("user_not_login")) {
                    if (isAdded())
                        Utility.LogoutDeviceManager(getActivity(), SplashScreen.class);

                }
            }

            @Override
            public void onFailure(Call<AvailableChannelsModel> call, Throwable t) {
            }
        });

        // Runs right after sending, so chat binds to the liveList held before the response.
        setFullScreenLiveChatAdapter();

    }

    /**
     * For showing and hiding the channel list in side the player.
     */
    @Override
    public void hideShowChannelList() {

        // Closes the strip if onChannelPress opened it and, 100 ms later, brings the full-screen
        // controls back.
        if (liveList != null && liveList.size() > 0 && liveChannelVisible) {
            if (liveRecycleview != null && playerLiveAdpater != null) {
                liveRecycleview.setVisibility(View.GONE);
            }
        }
        if (liveChannelVisible) {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    simpleExoPlayerView.isHideAllControls(true, true);
                    simpleExoPlayerView.showController();
                }
            }, 100);
            liveChannelVisible = false;

        }
        // Also closes a strip that is visible for any other reason.
        if (liveRecycleview != null && playerLiveAdpater != null) {
            if (liveList != null && liveList.size() > 0) {
                if (liveRecycleview.getVisibility() == View.VISIBLE) {
                    liveRecycleview.setVisibility(View.GONE);
                    simpleExoPlayerView.isHideAllControls(true, true);
                    simpleExoPlayerView.showController();
                }

            }
        }

    }


    /**
     * Reports the end, pause, resume or cancel of the current session with the ID from the last
     * start response; does nothing until one has arrived. The second argument is seconds watched,
     * the third a "0" or "1" flag.
     */
    private void sendPlayerSessionEnd(String com_type, String reason, String reason_extra) {
        if (playerStartSessionModel == null)
            return;
        Log.e(com_type, com_type + reason);

        playerEndSessionModelCall = RestClient.getInstance(getContext()).getApiService().endSession(
                Utility.getClientId(getActivity()), Utility.getApiKey(getActivity()),
                Utility.getLoginSessionId(getActivity()) + "", playerStartSessionModel.getData().getSessionID(),
                com_type, reason, reason_extra);
        Utility.sendPlayerSessionEnd(playerEndSessionModelCall);
    }

    /**
     * Starts the counter at zero and opens a session for itemId with device, network and location
     * details. The answer comes later, so an end sent before it carries the previous session's ID,
     * if any.
     */
    private void sendPlayerSessionStart() {
        initSessionCounter();
        playerStartSessionModelCall = RestClient.getInstance(getContext()).getApiService().startSession(
                Utility.getClientId(getActivity()), Utility.getApiKey(getActivity()), Utility.getLoginSessionId(getActivity()) + "",
                itemId, type, Utility.getOs(getActivity()), Utility.getOsVersion(), Utility.getDevice(getActivity()),
                Utility.getDeviceToken(getActivity()), Utility.getBrand(), Utility.getModel(), Utility.getNetworkClass(getActivity()),
                Utility.getCarrierName(getActivity()), String.valueOf(gps.getLatitude()), String.valueOf(gps.getLongitude()), gps.getCity(),
                gps.getStreet(), gps.getState(), gps.getCountry(), gps.getCountryCode());

        playerStartSessionModelCall.enqueue(new Callback<PlayerResponseModel>() {
            @Override
            public void onResponse(Call<PlayerResponseModel> call, Response<PlayerResponseModel> response) {
                // Only a successful answer replaces the stored session; failures keep the previous
                // one.
                if (response.isSuccessful()) {
                    playerStartSessionModel = response.body();
                }
            }

            @Override
            public void onFailure(Call<PlayerResponseModel> call, Throwable t) {
            }
        });
    }

    //Method to fetch all favourite id's for verifying whether the channel is a favourite or not

    private void getAllFavouriteIds() {
        // The pin button hides when the request starts.
        if (simpleExoPlayerView != null)
            simpleExoPlayerView.showHidePinButton(false);
        allFavouriteModelCall = RestClient.getInstance(getActivity()).getApiService().
                getAllFavouriteIds(Utility.getClientId(getActivity()), Utility.getApiKey(getActivity()),
                        Utility.getLoginSessionId(getActivity()) + "", "channel");
        allFavouriteModelCall.enqueue(new Callback<AllFavouriteModel>() {
            @Override
            public void onResponse(Call<AllFavouriteModel> call, Response<AllFavouriteModel> response) {
                if (response.isSuccessful()) {
                    allFavouriteModel = response.body();
                    // A user_not_login FAILURE logs out; other failures leave the pin state.
                    if (allFavouriteModel.getStatus().equals("FAILURE")) {
                        if (allFavouriteModel.getType().equalsIgnoreCase("user_not_login")) {
                            if (isAdded())
                                Utility.LogoutDeviceManager(getActivity(), SplashScreen.class);
                        }


                    } else if (allFavouriteModel.getStatus().equalsIgnoreCase("SUCCESS")) {

                        List<String> channelIDs;
                        channelIDs = allFavouriteModel.getData().getChannelIDs();
                        // An empty or missing list keeps the previous pin state instead of
                        // clearing it.
                        if (channelIDs != null && channelIDs.size() > 0) {
                            currentItemIsPined = channelIDs.contains(itemId);
                        }
                        setPinnedChannel(currentItemIsPined);

                    }

                }
            }

            @Override
            public void onFailure(Call<AllFavouriteModel> call, Throwable t) {
            }

        });
    }

    // Method to toggle the channel in favourites via api

    private void apiAddFavourite() {
        favouriteModelCall = RestClient.getInstance(getActivity()).getApiService().
                addOrRemoveFavourite(Utility.getClientId(getActivity()), Utility.getApiKey(getActivity()),
                        Utility.getLoginSessionId(getActivity()) + "", itemId, "Channel");
        favouriteModelCall.enqueue(new Callback<FavouriteModel>() {
            @Override
            public void onResponse(Call<FavouriteModel> call, Response<FavouriteModel> response) {
                if (response.isSuccessful()) {
                    favouriteModel = response.body();
                    if (favouriteModel.getStatus().equals("FAILURE")) {
                        if (favouriteModel.getType().equalsIgnoreCase("user_not_login")) {
                            Utility.LogoutDeviceManager(getContext(), SplashScreen.class);

                        }

                    } else if (favouriteModel.getStatus().equalsIgnoreCase("SUCCESS")) {

                        // Success uses the server's state; any other status applies the previous
                        // state again, undoing the icon flip made by toggleChannelPin.
                        currentItemIsPined = favouriteModel.getData().isFavourite();

                    }

                    setPinnedChannel(currentItemIsPined);
                }
            }

            @Override
            public void onFailure(Call<FavouriteModel> call, Throwable t) {
            }
        });
    }

    /*method to send data to be updated in home screen*/

    private void refreshHome() {
        shouldSendEventManually = true;
        BusProvider.getInstance().post(sendHomeDataPinRefreshEvent());
        shouldSendEventManually = false;
    }

    /**
     * Otto calls producers when a subscriber registers; those calls see the flag cleared and get
     * state 0.
     */
    @Produce
    public HomeDataPINRefreshEvent sendHomeDataPinRefreshEvent() {
        if (!shouldSendEventManually)
            return new HomeDataPINRefreshEvent(0);
        shouldSendEventManually = false;
        return new HomeDataPINRefreshEvent(1);
    }

    /**
     * Overload for available-channel items, whose channel number is turned into text.
     */
    private void setPlayerLabel(normelix.tv2u.com.karaoke2u.models.available_channels.Item item) {
        if (item != null) {
            simpleExoPlayerView.playerTitle(item.getTitle(), "", String.valueOf(item.getChannelNo()));
        }
    }

    /**
     * Overload for guide items.
     */
    private void setPlayerLabel(Item item) {
        if (item != null) {
            simpleExoPlayerView.playerTitle(item.getTitle(), "", item.getChannelNo());
        }
    }


    /**
     * Plays locally only with no Cast session; while casting the local player is held paused.
     */
    public void playChannel() {
        if (!isCasting()) {
            if (player != null) player.setPlayWhenReady(true);
        } else if (player != null)
            player.setPlayWhenReady(false);
    }

    public void pauseChannel() {
        if (player != null) player.setPlayWhenReady(false);
    }


    //implementation of OTTO event bus to listen when back button is clicked from homescreen
    @Subscribe
    public void onHomeBackButtonClicked(HomeBackButtonClickEvent homeBackButtonClickEvent) {
        // State 0 events are ignored.
        if (homeBackButtonClickEvent.getState() == 0) return;
        onBackButtonPress();

    }


    /**
     * Mirrors the remote state on the local controller: true shows the play button and pauses the
     * local player, false shows pause. true needs a non-null player.
     */
    public void playPauseWhenCasting(boolean isPlay) {
        if (isPlay) {
            simpleExoPlayerView.controller.playButton.setVisibility(View.VISIBLE);
            simpleExoPlayerView.controller.pauseButton.setVisibility(View.INVISIBLE);
            player.setPlayWhenReady(false);
        } else {
            simpleExoPlayerView.controller.playButton.setVisibility(View.INVISIBLE);
            simpleExoPlayerView.controller.pauseButton.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Creates the chronometer on first use, starts it and zeroes the seconds for the new session.
     */
    private void initSessionCounter() {
        if (mChronometer == null) mChronometer = new Chronometer(getActivity());

        mChronometer.start();
        liveChannelPlayingSeconds = 0;
    }

    /**
     * The whole elapsed time is added in seconds. For example, 3,725,000 ms adds 3725 to
     * liveChannelPlayingSeconds. With no
     * chronometer yet, the total is reset to 0.
     */
    private void pauseSessionCounter() {
        if (mChronometer != null) {
            long elapsedMillis = SystemClock.elapsedRealtime() - mChronometer.getBase();
            liveChannelPlayingSeconds += elapsedMillis / 1000;
        } else {
            liveChannelPlayingSeconds = 0;
        }

    }

    /**
     * Moves the base to now so the next pause counts from here: resumed at T and paused at T + 40
     * s adds 40.
     */
    private void resumeSessionCounter() {
        if (mChronometer != null) {
            mChronometer.setBase(SystemClock.elapsedRealtime());
        }
    }

    /**
     * This counts the same way as pauseSessionCounter, so 3,725,000 ms elapsed adds 3725 seconds.
     * Unlike pause, a missing chronometer leaves the total untouched.
     */
    private void cancelSessionCounter() {
        if (mChronometer != null) {
            long elapsedMillis = SystemClock.elapsedRealtime() - mChronometer.getBase();
            liveChannelPlayingSeconds += elapsedMillis / 1000;
        }
    }

    /**
     * Stops the clock, zeroes the seconds and sets the base to now; with no chronometer nothing
     * changes.
     */
    private void resetSessionCounter() {
        if (mChronometer != null) {
            mChronometer.stop();
            liveChannelPlayingSeconds = 0;
            mChronometer.setBase(SystemClock.elapsedRealtime());
        }
    }

    private void updateChannelIndexes() {
        //Passing the current item index on to the EPG

        updateEgpIndex(itemIndex);
    }

    /**
     * Sends the toggle, flips the icon at once and marks the home screen for a refresh on pause or
     * hide.
     */
    private void toggleChannelPin() {
        apiAddFavourite();
        setPinnedChannel(!currentItemIsPined);
        homeToRefresh = true;
    }

    /**
     * The icon follows the argument, while the player view receives the current field value.
     */
    public void setPinnedChannel(boolean pinned) {
        if (pinChannelIcon != null)
            pinChannelIcon.setImageResource(pinned ? R.drawable.pin_selected : R.drawable.pin_normal);
        if (simpleExoPlayerView != null)
            simpleExoPlayerView.setPinnedChannel(currentItemIsPined);

    }

    /**
     * "0" shows the normal HD icon, any other value the selected one; a null value throws.
     */
    public void setHDChannel(String hdProgram) {
        if (hdIcon != null) {
            if (hdProgram.equalsIgnoreCase("0"))
                hdIcon.setImageResource(R.drawable.hd_normal);
            else
                hdIcon.setImageResource(R.drawable.hd_selected);
        }
    }

    // Catch-up mode "1" marks the current channel as catch-up enabled
    private void setCatchUpIcon() {
        // Skipped when itemIndex is outside itemsList or the icon is missing.
        if (itemsList != null && itemsList.size() > itemIndex && catchUpIcon != null) {
            if (itemsList.get(itemIndex).getCatchUpMode().equalsIgnoreCase("1"))
                catchUpIcon.setImageResource(R.drawable.catchup_selected);
            else
                catchUpIcon.setImageResource(R.drawable.catchup_normal);
        }
    }

    // Catch-up mode "2" marks the current channel as recording enabled
    private void setRecordingIcon() {
        if (itemsList != null && itemsList.size() > itemIndex && recordingIcon != null) {
            if (itemsList.get(itemIndex).getCatchUpMode().equalsIgnoreCase("2"))
                recordingIcon.setImageResource(R.drawable.recording_selected);
            else
                recordingIcon.setImageResource(R.drawable.recording_normal);
        }
    }

    /**
     * Selection from a nested fragment by itemsList position. Block, lock and login checks come
     * first; a playable channel reveals the player, becomes current without guide animation and
     * plays or casts. Chat is rebound unless the block or login exit returned.
     */
    @Override
    public void onChannelSelection(int position) {
        if (itemsList != null && itemsList.size() > position) {
            if (itemsList.get(position).getIsContentBlock() != null && itemsList.get(position).getIsContentBlock().equalsIgnoreCase("1")) {
                Utility.contentBlockClick(getContext());
                return;
            } else {
                boolean isLocked = itemsList.get(position).getIsLock().equals("1");
                if ((isLocked)) {
                    boolean temp = channelModel != null ? channelModel.getData().getSubscribe() : false;
                    moveToPackagesScreen(itemsList.get(position), temp);
                } else {
                    if (Utility.navigateToLogin(getActivity())) {
                        if (getResources().getBoolean(R.bool.portrait_only)) {
                            startActivity(new Intent(getActivity(), SignInSignUpMobActivity.class));
                        } else {
                            startActivity(new Intent(getActivity(), SignInSignUpTabActivity.class));
                        }
                        return;
                    } else {
                        playerRl.setVisibility(View.VISIBLE);
                        playerIcons.setVisibility(View.VISIBLE);
                        itemIndex = position;
                        animateToCurrent = false;
                        onChannelSelection();
                        if (isCasting()) {
                            castCurrentChannel();
                        }
                    }
                }
            }
        }
        setFullScreenLiveChatAdapter();//updating chat adapter here
    }

    /**
     * With isFullScreen true, toggles guide-only against player-plus-guide: a hidden player is
     * shown and the guide leaves full-screen mode, a shown one is hidden and the guide enters it.
     * false does nothing.
     */
    @Override
    public void onToggleEpgScreen(boolean isFullScreen) {
        if (isFullScreen) {
            if (playerRl != null) {
                if (playerRl.getVisibility() == View.GONE) {
                    playerRl.setVisibility(View.VISIBLE);
                    playerIcons.setVisibility(View.VISIBLE);
                    if (nestedEPGFragment != null && nestedEPGFragment.isAdded()) {
                        nestedEPGFragment.setFullScreenMode(false);
                    }
                } else {
                    playerRl.setVisibility(View.GONE);
                    playerIcons.setVisibility(View.GONE);
                    if (nestedEPGFragment != null && nestedEPGFragment.isAdded()) {
                        nestedEPGFragment.setFullScreenMode(true);
                    }
                }
            }
        }
    }

    /**
     * One click handler for this fragment's views. The checks are separate ifs followed by an id
     * switch, so one click can match more than one of them.
     */
    @Override
    public void onClick(View view) {
        if (view == rootView) {
            closeKeyboard();
        }
        // Tapping the chat area collapses the wide input and, when the messages are hidden, shows
        // them and restarts the 7.5-second hide timer.
        if (view == chatRootLayout) {
            if (fullWidthEditTextRl.getVisibility() == View.VISIBLE) {
                normalizeEditTextLayoutWidth();
                closeKeyboard();
            }
            if (chatLayout != null && chatLayout.getVisibility() == View.VISIBLE) {
                if (customFadingEdgeView.getVisibility() != View.VISIBLE) {
                    chatHandler.removeCallbacksAndMessages(null);
                    startNewRunnableOnChat();
                    showChatView();
                }
            }
        }
        // Quality choice: the tapped button is checked at once, and 200 ms later a changed track
        // is applied and the mapping re-read before the dialog closes.
        if (view instanceof RadioButton) {
            int id = ((RadioButton) view).getId();
            // Tapping the track already chosen changes nothing.
            if (id != getCurrentStreamTrack())
                hasStreamTrackChanged = true;
            checkMarkCurrentStreamTrack(id);

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (hasStreamTrackChanged) {
                        markCheckedTrackAsSelected();
                        // The choice is applied to the player.
                        PlayerUtils.applyStreamTrack(trackSelector, trackGroups, (Pair<Integer, Integer>) view.getTag());
                        new Random().nextInt(3);
                        getCurrentStreamTrack();
                        // The mapping is read again so the next dialog lists current groups.
                        mappedTrackInfo = trackSelector.getCurrentMappedTrackInfo();
                        trackGroups = mappedTrackInfo.getTrackGroups(0);
                        hasStreamTrackChanged = false;
                    }
                    // The dialog closes whether or not the track changed.
                    mMultystreamDialogue.dismiss();
                }
            }, 200);
        }
        if (pinChannelIconParent == view) {
            toggleChannelPin();
        } else if (catchUpIconParent == view) {
            toggleChannelCatchUp();
        } else if (epgIconParent == view) {
            // The guide icon closes chat, swaps list and guide, and rebinds channel data when
            // epgFirst is set.
            closeLiveChat();
            toggleEpgChannelFragment();
            if (epgFirst && itemsList != null) {
                bindData();
            }

        } else if (view == chatImageParent) {
            // Opens chat for the current channel and tints the icon.
            setFullScreenLiveChatAdapter();
            toggleChatList();
            chatImage.setColorFilter(getActivity().getColor(R.color.colorPrimary));
        } else if (view == closeChatFragmentIv) {
            chatImage.setColorFilter(getActivity().getColor(R.color.epg_event_layout_background));
            closeLiveChat();

        } else if (cancelEpgIv == view) {
            // Closing the guide runs the back handler and then resumes playback unless the user
            // paused.
            onBackButtonPress();
            // Resume playback unless it was paused
            if (!isPause) {
                if (player != null) {
                    resumeSessionCounter();
                    playChannel();
                    sendPlayerSessionEnd("resume", String.valueOf(liveChannelPlayingSeconds), "1");
                }
            }
        }
        // These ids reach onClick through listeners set in setViews and buildView.
        switch (view.getId()) {
            case R.id.close_chat_iv:
                closeChatAndEnableExoPlayerViews();
                break;
            case R.id.msg_text:
                maximizeEditTextLayoutWidth();
                // fall through
            case R.id.full_width_edit_text:
            // Tapping these restarts the hide timer and shows the overlay if hidden.
            case R.id.profile_image_iv:
                chatHandler.removeCallbacksAndMessages(null);
                startNewRunnableOnChat();
                if (customFadingEdgeView.getVisibility() != View.VISIBLE) {
                    showChatView();
                }
                break;
            case R.id.fading_edge_view:
                chatHandler.removeCallbacksAndMessages(null);
                startNewRunnableOnChat();
                break;
            // Scroll-down button of the chat fragment.
            case R.id.scroll_down_iv:
                liveChatFragment.scrollToBottom();
                break;
            case R.id.send_message_to_live_chat_iv:
                sendMessageFromFullScreenEditText();
                break;
            // Sends from the wide input and keeps the overlay up for another 7.5 seconds.
            case R.id.send_message_to_live_chat:
                sendMessageOnLiveChat();
                chatHandler.removeCallbacksAndMessages(null);
                startNewRunnableOnChat();
                showChatView();
                break;
            case R.id.send_button_blue:
                onBlueButtonClicked();
                break;
            default:
                break;
        }
    }

    /**
     * Sends the compact input's text and clears it when its trimmed text is non-empty; otherwise
     * shows a toast.
     */
    private void sendMessageFromFullScreenEditText() {
        if (fullWidthEditText.getText().toString().trim().length() > 0) {
            sendMessage(fullWidthEditText.getText().toString());
            fullWidthEditText.setText("");
        } else {
            Toast.makeText(getActivity(), "Please type some text to ic_send message", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Finds the channel list by tag in the activity's manager: if visible the guide is shown,
     * otherwise the list.
     */
    private void toggleEpgChannelFragment() {
        Fragment fragment = getActivity().getSupportFragmentManager().findFragmentByTag("nestedChannelFragment");
        if (fragment != null && fragment.isVisible()) {
            epgIsVisible = true;
            showEpgFragment(true);
        } else {
            epgIsVisible = false;
            showChannelsFragment(true);
        }
    }

    /**
     * Sets the HD icon from the current item; skipped when the index is out of range.
     */
    private void setChannelsIcons() {
        if (itemsList != null && itemsList.size() > itemIndex) {
            setHDChannel(itemsList.get(itemIndex).getIsHD());
        }
    }

    /**
     * Copies the current item's stream URL, backup URL, title and label into the player fields and
     * re-checks the pin. The index is clamped only when it exceeds the size: 5 items with index 7
     * gives 4. Blocked or locked items return before any field changes, so the previous stream
     * stays set.
     */
    private void setUpPlayerAndView() {
        simpleExoPlayerView.isShowNextPrevious(true);
        simpleExoPlayerView.isHideAllControls(true, true);
        simpleExoPlayerView.showController();

        if (itemsList.size() > 0 && itemsList.size() < itemIndex) {
            itemIndex = itemsList.size() - 1;
        }
        if (itemsList.size() > itemIndex) {
            if (itemsList.get(itemIndex).getIsContentBlock() != null && itemsList.get(itemIndex).getIsContentBlock().equalsIgnoreCase("1")) {
                return;
            }
            if ((itemsList.get(itemIndex).getIsLock().equalsIgnoreCase("1")))
                return;
        }
        if (itemsList.size() > itemIndex) {
            filePlayerPath = itemsList.get(itemIndex).getStream();
            backupStreamUrl = itemsList.get(itemIndex).getBackUpStream();
            fileName = itemsList.get(itemIndex).getTitle();
            setPlayerLabel(itemsList.get(itemIndex));
        }

        // The pin check runs for items that passed the checks or when the index is outside the
        // list.
        getAllFavouriteIds();
    }

    //    Initialize nested fragments
    public void setEpgChannelFragments() {
        // Creates the channel list and guide, wires all their callbacks here, and adds the list
        // under the tag "nestedChannelFragment" that toggleEpgChannelFragment looks up;
        // commitAllowingStateLoss lets this commit run after state is saved.
        nestedChannelFragment = new NestedChannelFragment();
        nestedChannelFragment.setChannelSelectionListener(this);
        nestedChannelFragment.setLoadMoreListener(this);
        nestedChannelFragment.setToggleEpgScreenListener(this);

        nestedEPGFragment = new NestedEPGFragment();
        nestedEPGFragment.setChannelSelectionListener(this);
        nestedEPGFragment.setToggleEpgScreenListener(this);
        nestedEPGFragment.setSelectProgramListener(this);
        nestedEPGFragment.setLoadMoreListener(this);
        nestedEPGFragment.setRenderCompleteListener(this);
        nestedEPGFragment.setEpgProgramClickListener(this);

        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(android.R.anim.slide_in_left,
                android.R.anim.slide_out_right);
        transaction.replace(R.id.epg_channel_placeholder, nestedChannelFragment, "nestedChannelFragment");
        nestedChannelFragment.setUserVisibleHint(true);
        transaction.commitAllowingStateLoss();
    }

    /**
     * Shows the channel list and hides the guide in one transaction, adding the list with a
     * back-stack entry when not yet added; animation only when asked.
     */
    public void showChannelsFragment(boolean animateFragments) {
        if (epgIcon != null) {
            epgIcon.setImageResource(R.drawable.epg_selected);
            chatImage.setColorFilter(getActivity().getColor(R.color.epg_event_layout_background));
        }
        if (nestedChannelFragment != null) {
            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            if (animateFragments)
                transaction.setCustomAnimations(android.R.anim.slide_in_left,
                        android.R.anim.slide_out_right);
            if (nestedChannelFragment.isAdded()) {
                transaction.show(nestedChannelFragment);
            } else {
                transaction.add(R.id.epg_channel_placeholder, nestedChannelFragment);
                transaction.addToBackStack(NestedEPGFragment.class.getName());
                nestedChannelFragment.setUserVisibleHint(true);
            }
        }
        if (nestedChannelFragment != null) {
            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            if (animateFragments)
                transaction.setCustomAnimations(android.R.anim.slide_in_left,
                        android.R.anim.slide_out_right);
            if (nestedChannelFragment.isAdded()) {
                transaction.show(nestedChannelFragment);
            } else {
                transaction.add(R.id.epg_channel_placeholder, nestedChannelFragment);
                transaction.addToBackStack(NestedEPGFragment.class.getName());
                nestedChannelFragment.setUserVisibleHint(true);
            }
            if (nestedEPGFragment != null && nestedEPGFragment.isAdded())
                transaction.hide(nestedEPGFragment);
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * Mirror of showChannelsFragment for the guide: shows or adds it, hides the channel list and
     * commits.
     */
    public void showEpgFragment(boolean animateFragments) {
        if (epgIcon != null) {
            epgIcon.setImageResource(R.drawable.epg_normal);
            chatImage.setColorFilter(getActivity().getColor(R.color.epg_event_layout_background));
        }
        if (nestedEPGFragment != null) {
            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            if (animateFragments)
                transaction.setCustomAnimations(android.R.anim.slide_in_left,
                        android.R.anim.slide_out_right);
            if (nestedEPGFragment.isAdded()) {
                transaction.show(nestedEPGFragment);
            } else {
                transaction.add(R.id.epg_channel_placeholder, nestedEPGFragment);
                transaction.addToBackStack(NestedChannelFragment.class.getName());
                nestedEPGFragment.setUserVisibleHint(true);
            }
            if (nestedChannelFragment != null && nestedChannelFragment.isAdded())
                transaction.hide(nestedChannelFragment);
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * Installs a horizontal (GRID) or vertical (LIST) linear manager on the strip and scrolls to
     * the current channel. The position is itemIndex unless the current item's ID is found in
     * liveList: an item at itemsList index 10 found at liveList index 3 scrolls to 3.
     */
    public void setRecyclerViewLayoutManager(LayoutManagerType layoutManagerType) {
        int scrollPosition = 0;

        switch (layoutManagerType) {
            case GRID:
                mLayoutManager =
                        new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
                mCurrentLayoutManagerType = LayoutManagerType.GRID;
                break;
            case LIST:
                mLayoutManager =
                        new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                mCurrentLayoutManagerType = LayoutManagerType.LIST;
                break;
            default:
                mLayoutManager = new LinearLayoutManager(getActivity());
                mCurrentLayoutManagerType = LayoutManagerType.LIST;
        }
        liveRecycleview.setLayoutManager(mLayoutManager);
        scrollPosition = itemIndex;
        // Scroll to the current item's position in the live list, if present there
        if (liveList != null && liveList.size() > 0 && itemsList != null && itemsList.size() > itemIndex) {
            AllItem item = itemsList.get(itemIndex);
            if (item != null) {
                for (int i = 0; i < liveList.size(); i++) {
                    if (liveList.get(i).getItemID().equalsIgnoreCase(item.getItemID())) {
                        scrollPosition = i;
                        break;
                    }
                }
            }
        }

        liveRecycleview.scrollToPosition(scrollPosition);

    }

    @Override
    public void onLoadMoreEvent() {
        // With no further pages this does nothing. Otherwise, while online, it raises the page
        // counter before requesting that page, so the counter runs ahead until the response arrives.
        if (hasLoadMore) {
            // A detached fragment counts as offline and clears the loading state.
            if (getActivity() == null || !new ConnectionDetector(getActivity()).isConnectingToInternet()) {
                loadMorePbView.setVisibility(View.GONE);
                EPGManager.isLoading = false;
                return;
            }
            loadMore = true;
            loadMorePbView.setVisibility(View.VISIBLE);
            pageNumber++;
            isNavigateToEPG = true;
            sendApiCall(pageNumber, false);
        }
    }

    /**
     * Scans the whole list; true when any entry is null.
     */
    public boolean isNullAvailableInListView() {
        boolean isContainsNullObject = false;
        if (itemsList != null && itemsList.size() > 0) {
            for (AllItem item : itemsList) {
                if (item == null)
                    isContainsNullObject = true;
            }
        }
        return isContainsNullObject;
    }

    /**
     * Shows or hides the paging spinner and, when the guide has paged further than this list,
     * requests one more page: guide page 3 against page 2 here triggers a load-more. Needs
     * nestedEPGFragment set.
     */
    @Override
    public void ShowLoadMore(boolean show) {
        if (loadMorePbView != null) {
            loadMorePbView.setVisibility(show ? View.VISIBLE : View.GONE);
            if (pageNumber < nestedEPGFragment.pageNumber) {
                onLoadMoreEvent();
            }
        }
    }

    /**
     * Highlights the current channel in the strip and scrolls to it. The argument is a fallback
     * index, replaced by the liveList position of the current item when found. Returns early
     * before the first session start creates the chronometer, or while liveList is empty.
     */
    private void updateLiveChannelsSelection(int broadCastTimeStamp) {
        if (mChronometer == null) {
            return;
        }
        if (liveList == null || liveList.size() <= 0) {
            return;
        }

        if (itemsList != null && itemsList.size() > itemIndex) {
            AllItem selectedChannelItem = itemsList.get(itemIndex);
            if (selectedChannelItem != null) {
                for (int j = 0; j < liveList.size(); j++) {
                    if (liveList.get(j).getItemID().equalsIgnoreCase(selectedChannelItem.getItemID())) {
                        broadCastTimeStamp = j;
                        break;
                    }
                }
            }
        }
        // mLayoutManager comes from setRecyclerViewLayoutManager during initView.
        mLayoutManager.scrollToPosition(broadCastTimeStamp);
        if (playerLiveAdpater != null) {
            playerLiveAdpater.updateSelectChannelIndex(broadCastTimeStamp);
            playerLiveAdpater.notifyDataSetChanged();
        }
    }

    public int getPlayingChannelIndex() {
        return itemIndex;
    }

    /**
     * After the guide finishes drawing it gets the current index and ID so it can highlight and
     * scroll to them.
     */
    @Override
    public void onEPGRenderComplete() {
        if (nestedEPGFragment != null && nestedEPGFragment.isAdded()) {
            nestedEPGFragment.updateChannelIndex(itemIndex, animateToCurrent, itemId);
        }
    }

    /**
     * Opens the packages screen for a locked item unless payments are restricted, in which case
     * the restriction dialog shows. The item ID and the flag travel in the Bundle; portrait_only
     * picks the phone or tablet activity.
     */
    private void moveToPackagesScreen(AllItem item, boolean isRecording) {
        MyConfiguration myConfiguration = new MyConfiguration(getContext(), getActivity());
        if (myConfiguration.isPaymentRestrict()) {
            myConfiguration.dialogPaymentRestrict();
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("com.ivanx.current.live.extra", item.getItemID());
            bundle.putBoolean("com.ivanx.file.name.extra", isRecording);
            if (getResources().getBoolean(R.bool.portrait_only)) {
                Utility.startActivity(getActivity(), PackageViewMobActivity.class, false, bundle);
            } else {
                Utility.startActivity(getActivity(), PackageViewTabActivity.class, false, bundle);
            }
        }
    }

    /**
     * Same as the overload above, for available-channel items.
     */
    private void moveToPackagesScreen(normelix.tv2u.com.karaoke2u.models.available_channels.Item item, boolean isRecording) {
        MyConfiguration myConfiguration = new MyConfiguration(getContext(), getActivity());
        if (myConfiguration.isPaymentRestrict()) {
            myConfiguration.dialogPaymentRestrict();
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("com.ivanx.current.live.extra", item.getItemID());
            bundle.putBoolean("com.ivanx.file.name.extra", isRecording);
            if (getResources().getBoolean(R.bool.portrait_only)) {
                Utility.startActivity(getActivity(), PackageViewMobActivity.class, false, bundle);
            } else {
                Utility.startActivity(getActivity(), PackageViewTabActivity.class, false, bundle);
            }
        }
    }

    /**
     * Guide program click. A program ID of "-1" and channel positions outside liveList are
     * ignored. Tablets use the landscape dialog when a player exists with its container hidden or
     * in tablet full screen, else the side panel; phones pick the dialog by orientation. Chat is
     * rebound afterwards.
     */
    @Override
    public void onEpgProgramClick(Programs program, View v, int programPosition, int channelPosition) {
        if (!program.getProgramID().equalsIgnoreCase("-1")) {
            if (channelPosition > -1) {
                if (liveList != null && liveList.size() > channelPosition) {
                    if (isTablet) {

                        if ((player != null && playerRl.getVisibility() == View.GONE) || isTabletFullScreen) {
                            showCatchUpDialogHorizontal(liveList.get(channelPosition).getItemID(), liveList.get(channelPosition).getCatchupMode(),
                                    liveList.get(channelPosition).getTitle(), liveList.get(channelPosition).getImageURL(),
                                    channelPosition, programPosition, program);
                        } else {
                            setProgramValue(liveList.get(channelPosition).getItemID(), liveList.get(channelPosition).getImageURL(), liveList.get(channelPosition).getCatchupMode(), program, channelPosition, programPosition);

                        }

                    } else {
                        int orientation = getResources().getConfiguration().orientation;
                        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                            showCatchUpDialogHorizontal(liveList.get(channelPosition).getItemID(), liveList.get(channelPosition).getCatchupMode(),
                                    liveList.get(channelPosition).getTitle(), liveList.get(channelPosition).getImageURL(),
                                    channelPosition, programPosition, program);
                        } else {
                            showCatchUpDialog(liveList.get(channelPosition).getItemID(), liveList.get(channelPosition).getCatchupMode(),
                                    liveList.get(channelPosition).getTitle(), liveList.get(channelPosition).getImageURL(),
                                    channelPosition, programPosition, program);
                        }
                    }
                }
            }
        }
        setFullScreenLiveChatAdapter();
    }

    /**
     * Fills the tablet side panel for a program with the same current, future and past rules as
     * the dialogs, showing the start as "hh:mm a". Each call replaces the panel's click listeners
     * with ones bound to this program and these positions.
     */
    private void setProgramValue(String channelId, String channelImage, String catchUpMode, Programs program, int channelPosition, int programPosition) {

        programDescrpitionTv.setVisibility(View.VISIBLE);
        LiveRl.setVisibility(View.GONE);
        programRecordIv.setVisibility(View.GONE);
        programBellIv.setVisibility(View.GONE);
        programDeleteIv.setVisibility(View.GONE);
        tabletKetchUpProgram = program;
        descriptionTitleTv.setText(program.getTitle());
        programTimeTv.setText(Utility.getDate(Long.parseLong(program.getStartTime()), "hh:mm a"));
        programDescrpitionTv.setText(program.getDescription());
        livePlayIv.setVisibility(View.GONE);
        Picasso.with(getActivity()).load(channelImage).into(channelIv);
        Picasso.with(getActivity())
                .load(program.getImageURL())
                .placeholder(R.drawable.icon_banner_waiting)
                .error(R.drawable.icon_banner_error)
                .into(programIv);
        if (program.isCurrent()) {
            if (catchUpMode.equalsIgnoreCase("1")) {
                LiveRl.setVisibility(View.VISIBLE);
                programRecordIv.setVisibility(View.VISIBLE);
                programBellIv.setVisibility(View.GONE);
                if (program.getIsRecording()) {
                    programRecordIv.setImageResource(R.drawable.record_click);
                } else {
                    programRecordIv.setImageResource(R.drawable.record);
                }
            } else {
                LiveRl.setVisibility(View.VISIBLE);
                programRecordIv.setVisibility(View.GONE);
                programBellIv.setVisibility(View.GONE);
            }
        } else {
            if (program.isFuture()) {
                if (catchUpMode.equalsIgnoreCase("0")) {
                    LiveRl.setVisibility(View.GONE);
                    programRecordIv.setVisibility(View.GONE);
                    programBellIv.setVisibility(View.VISIBLE);
                } else {
                    LiveRl.setVisibility(View.GONE);
                    programRecordIv.setVisibility(View.VISIBLE);
                    programBellIv.setVisibility(View.VISIBLE);
                }
                if (program.getIsAlert()) {
                    programBellIv.setImageResource(R.drawable.bell_click);
                } else {
                    programBellIv.setImageResource(R.drawable.bell);
                }
                if (program.getIsAdded()) {
                    programRecordIv.setImageResource(R.drawable.record_click);
                } else {
                    programRecordIv.setImageResource(R.drawable.record);
                }
            } else {
                if (catchUpMode.equalsIgnoreCase("1")) {
                    livePlayIv.setVisibility(View.VISIBLE);
                } else if (catchUpMode.equalsIgnoreCase("2") && program.getIsRecorded()) {
                    livePlayIv.setVisibility(View.VISIBLE);
                }
                LiveRl.setVisibility(View.GONE);
                programRecordIv.setVisibility(View.GONE);
                programBellIv.setVisibility(View.GONE);
                if (program.getIsRecorded()) {
                    programDeleteIv.setVisibility(View.VISIBLE);
                }
            }
        }
        // A visible live row starts the minute progress refresh for tabletKetchUpProgram.
        if (LiveRl.getVisibility() == View.VISIBLE) {
            if (ketuhUpHandler == null) {
                ketuhUpHandler = new Handler();
            }
            int progress = Math.abs(Utility.getProgressValue(Double.parseDouble(program.getStartTime()),
                    Double.parseDouble(program.getEndTime()), liveProgramPb.getMax()));
            liveProgramPb.setProgress(progress);
            ketuhUpHandler.removeCallbacks(UpdateLiveProgressBar);
            ketuhUpHandler.postDelayed(UpdateLiveProgressBar, 60000);
        }

        // Listeners are replaced on each call, so they act on the program now shown.
        programDeleteIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addProgramRecording(true, programDeleteIv, program, channelPosition, programPosition);
                programDeleteIv.setVisibility(View.GONE);
                if (liveList.get(channelPosition).getCatchupMode().equalsIgnoreCase("2")) {
                    livePlayIv.setVisibility(View.GONE);
                }
            }
        });

        programRecordIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addProgramRecording(true, programRecordIv, program, channelPosition, programPosition);
            }
        });

        programBellIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendChannelAlert(true, programBellIv, program, channelPosition, programPosition);
            }
        });

        livePlayIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playCatchupProgram(true, program, channelPosition, programPosition, channelId);
                loadingDialog.show();
            }
        });

    }

    /**
     * Builds the quality dialog: an "Auto" button with id -1, then one button per track in each
     * group, labelled by resolution. Buttons get their index within the group as id and a (group,
     * track) pair as tag; tracks not fully supported are disabled.
     */
    public View buildView(Context context) {
        // Reads the theme's selectableItemBackground for touch feedback on each row; the
        // TypedArray is recycled at once.
        TypedArray a = context.getTheme().obtainStyledAttributes(new int[]{android.R.attr.selectableItemBackground});
        int selectableItemBackgroundResourceId = a.getResourceId(0, 0);
        a.recycle();

        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.track_selection_dialog, null);
        ViewGroup root = (ViewGroup) view.findViewById(R.id.root);

        defaultView = (RadioButton) inflater.inflate(R.layout.stream_quality_layout, root, false);
        defaultView.setBackgroundResource(selectableItemBackgroundResourceId);
        defaultView.setText(appConfiguration.getData().getTranslations().getAuto_text());
        defaultView.setFocusable(true);
        defaultView.setOnClickListener(this);
        defaultView.setId(-1);
        root.addView(inflater.inflate(R.layout.list_divider, root, false));
        // The Auto button is added only while automatic selection is current.
        if (getCurrentStreamTrack() == -1) {
            root.addView(defaultView);
        }
        // Needs trackGroups, which displayContextMenu reads before building the view.
        trackViews = new RadioButton[trackGroups.length][];
        for (int i = 0; i < trackGroups.length; i++) {
            TrackGroup group = trackGroups.get(i);
            trackViews[i] = new RadioButton[group.length];
            for (int j = 0; j < group.length; j++) {
                if (j == 0) {
                    root.addView(inflater.inflate(R.layout.list_divider, root, false));
                }

                RadioButton trackView = (RadioButton) inflater.inflate(R.layout.stream_quality_layout, root, false);
                trackView.setBackgroundResource(selectableItemBackgroundResourceId);
                // The label comes from the format through Utility and getParseStreamResolution.
                trackView.setText(getParseStreamResolution(Utility.buildTrackNameForABR(group.getFormat(j))));
                trackView.setOnClickListener(this);
                // 4 means the format is fully handled by the renderer
                if (mappedTrackInfo.getTrackSupport(0, i, j) == 4) {
                    trackView.setFocusable(true);
                    trackView.setTag(Pair.create(i, j));
                    trackView.setOnClickListener(this);
                } else {
                    trackView.setFocusable(false);
                    trackView.setEnabled(false);
                }
                trackView.setId(j);
                trackViews[i][j] = trackView;
                root.addView(trackView);
            }
        }
        checkMarkCurrentStreamTrack();
        return view;
    }

    /**
     * Keeps the text before the first comma and, when it holds an "x", returns the part after the
     * first "x" plus "p": "1280x720, 2.50 Mbps" gives "720p". Text without "x" is returned up to
     * the comma.
     */
    private String getParseStreamResolution(String trackName) {
        String parseStreamTrack = trackName.split(",")[0];
        if (parseStreamTrack.contains("x")) {
            return parseStreamTrack.split("x")[1] + "p";
        }
        return parseStreamTrack;
    }

    /**
     * Opens the quality dialog with a title tinted in the primary colour. Returns without a dialog
     * when there is no mapped track info or while the setting is disabled. Needs trackSelector,
     * which releasePlayer clears.
     */
    public void displayContextMenu() {

        mappedTrackInfo = trackSelector.getCurrentMappedTrackInfo();
        trackGroups = mappedTrackInfo == null ? null : mappedTrackInfo.getTrackGroups(0);

        if (trackGroups == null) {
            return;
        }
        if (!isEnableSetting) {
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.MultipleStreamDialogTheme);
        String title = appConfiguration.getData().getTranslations().getStreaming_text();
        ForegroundColorSpan colorPrimary = new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary));
        if (title != null) {
            SpannableStringBuilder str = new SpannableStringBuilder(title);
            str.setSpan(colorPrimary, 0, title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setTitle(str);
        }
        builder.setView(buildView(builder.getContext()))
                .create();
        // Kept so the click handler can dismiss it after a choice.
        mMultystreamDialogue = builder.show();
    }

    /**
     * Checks Auto and clears the tracks when the current choice is -1; otherwise checks the
     * buttons for the current track id.
     */
    public void checkMarkCurrentStreamTrack() {
        if (defaultView.getId() == (getCurrentStreamTrack())) {
            defaultView.setChecked(true);
            unCheckAllStreamTracks();
        } else {
            checkMarkCurrentStreamTrack(getCurrentStreamTrack());
        }
    }

    /**
     * Needs trackViews built for the same trackGroups.
     */
    public void unCheckAllStreamTracks() {
        for (int i = 0; i < trackGroups.length; ++i) {
            TrackGroup group = trackGroups.get(i);
            for (int j = 0; j < group.length; ++j) {
                trackViews[i][j].setChecked(false);
            }
        }
    }

    /**
     * Checks every track button whose id equals id; ids are per-group indexes, so the same index
     * in several groups is checked in each. Auto is cleared unless id is -1.
     */
    public void checkMarkCurrentStreamTrack(int id) {
        if (id != -1) {
            defaultView.setChecked(false);
        }
        unCheckAllStreamTracks();
        for (int i = 0; i < trackGroups.length; ++i) {
            TrackGroup group = trackGroups.get(i);
            for (int j = 0; j < group.length; ++j) {
                if (trackViews[i][j].getId() == id) {
                    trackViews[i][j].setChecked(true);
                } else {
                    trackViews[i][j].setChecked(false);
                }
            }
        }
    }

    /**
     * Stores the id of the first checked track button, scanning groups in order; with none checked
     * the current value is kept.
     */
    public void markCheckedTrackAsSelected() {
        boolean selected = false;
        for (int i = 0; i < trackGroups.length; ++i) {
            TrackGroup group = trackGroups.get(i);
            for (int j = 0; j < group.length; ++j) {
                RadioButton rb = trackViews[i][j];
                if (rb.isChecked()) {
                    setCurrentStreamTrack(rb.getId());
                    selected = true;
                    break;
                }
            }
            if (selected) {
                break;
            }
        }
    }

    public int getCurrentStreamTrack() {
        return currentStreamTrack;
    }

    public void setCurrentStreamTrack(int currentStreamTrack) {
        this.currentStreamTrack = currentStreamTrack;
    }

    /**
     * Replaces the activity's layout_placeholder with the fragment and records a back-stack entry.
     */
    public void initFragments(Fragment fragment) {
        FragmentManager manager = getActivity().getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.replace(R.id.layout_placeholder, fragment);
        transaction.addToBackStack("optional tag");
        transaction.commit();
    }

    /**
     * Keeps chat visible while the user drags the list and restarts the 7.5-second hide timer once
     * scrolling stops.
     */
    public class CustomScrollListener extends RecyclerView.OnScrollListener {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            switch (newState) {

                case RecyclerView.SCROLL_STATE_IDLE:
                    chatHandler.removeCallbacksAndMessages(null);
                    startNewRunnableOnChat();
                    break;

                case RecyclerView.SCROLL_STATE_DRAGGING:
                    setChatViewVisible();
                    chatHandler.removeCallbacksAndMessages(null);

                    break;

                case RecyclerView.SCROLL_STATE_SETTLING:

                    break;
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

        }
    }

    /**
     * On the next loop, enters or leaves full screen for PlayerFragment's orientation button.
     * Horizontal fills the screen, disables paging, shows the fragment's controls and channel row
     * and requests landscape; otherwise the short tablet height returns and portrait is requested.
     * Needs playerFragment and a TabFragment parent.
     */
    @Override
    public void orientationChanged(final boolean isHorizontal) {

        new Handler().post(new Runnable() {
            @Override
            public void run() {
                if (isHorizontal) {
                    isTabletFullScreen = true;
                    setFullScreen();
                    ((TabFragment) getParentFragment()).viewPager.setPagingEnabled(false);
                    if (getParentFragment() instanceof LiveFragment) {
                        ((LiveFragment) getParentFragment()).hideNavigation();
                    } else {
                        ((TabFragment) getParentFragment()).hideNavigation();
                    }

                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    // Stretches the player and switches PlayerFragment to its horizontal channel
                    // row.
                    playerRl.setLayoutParams(params);
                    playerFragment.horizontalRv();
                    playerFragment.setControlsVisibility(true);
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                } else {
                    isTabletFullScreen = false;
                    setScreenDefaultSize(false);
                    if (getParentFragment() instanceof LiveFragment) {
                        ((LiveFragment) getParentFragment()).setViewPagerStartScrolling();
                    } else {
                        ((TabFragment) getParentFragment()).setViewPagerStartScrolling();
                    }

                    if (getParentFragment() instanceof LiveFragment) {
                        ((LiveFragment) getParentFragment()).unHideNavigation();
                    } else
                        ((TabFragment) getParentFragment()).unHideNavigation();

                    playerRl.getLayoutParams().height = (int) getResources().getDimension(R.dimen.short_player_tab_height);
                    playerFragment.setControlsVisibility(false);
                    playerFragment.hideChannelsList();

                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            }
        });
    }

    /**
     * Makes the item current and returns the Bundle PlayerFragment plays from. itemIndex and
     * itemId change, the chat icon follows the item's chat flag when chat is enabled, chat
     * rebinds, highlights update and this fragment registers for the player's callbacks. The show
     * flag is true only for catch-up mode "1".
     */
    public Bundle getItem(AllItem allItem, int currentlyRecyclerViewItemIndex) {
        this.itemIndex = currentlyRecyclerViewItemIndex;
        this.itemId = allItem.getItemID();

        if (Utility.isChatEnabled(getActivity())) {
            if (allItem.getIsChat() != null && allItem.getIsChat().equalsIgnoreCase("1")) {
                chatImageParent.setVisibility(View.VISIBLE);
            } else {
                chatImageParent.setVisibility(View.GONE);
            }
        }

        setFullScreenLiveChatAdapter();

        Bundle bundle = new Bundle();
        bundle.putString("com.ivanx.file.player.path.extra", allItem.getStream());
        bundle.putInt("com.ivanx.current.live.extra", currentlyRecyclerViewItemIndex);
        if (allItem.getCatchUpMode().equalsIgnoreCase("1")) {
            bundle.putBoolean("com.ivanx.show.extra", true);
        } else {
            bundle.putBoolean("com.ivanx.show.extra", false);
        }
        bundle.putString("com.ivanx.file.name.extra", allItem.getTitle());
        bundle.putString("com.ivanx.play.item.id.extra", allItem.getItemID());
        bundle.putString("com.ivanx.play.channel_id.extra", allItem.getChannelNo());
        bundle.putString("com.ivanx.play.type.extra", "live");
        bundle.putString("com.ivanx.play.property.extra", "Live");
        bundle.putString("KEY_IMAGE", allItem.getImageURL());
        bundle.putString("KEY_CHANNEL_TYPE", allItem.getChannelType());
        bundle.putString("com.ivanx.play.channel_ishd.extra", allItem.getIsHD());
        bundle.putString("EPG", "epg");
        selectionOFChannels();
        if (playerFragment != null) {
            playerFragment.getCurrentPlayingChannel(this);
        }

        return bundle;
    }

    /**
     * PlayerFragment reports the channel it moved to; the index must lie inside itemsList.
     */
    @Override
    public void getCurrentItemIndex(int currentlyPlayedItemIndex) {
        itemIndex = currentlyPlayedItemIndex;
        itemId = itemsList.get(itemIndex).getItemID();
        selectionOFChannels();
    }

    /**
     * Fetches one channel's guide data by itemId, cancelling an earlier request. On success it
     * builds an unlocked AllItem copy, puts the channel at the top of itemsList and of the guide
     * when missing, and selects it by ID. singleChannelWebService clears when the request finishes
     * either way.
     */
    private void getSingleChannelEpg(final int currentlyRecyclerViewItemIndex) {

        ConnectionDetector connectionDetector = new ConnectionDetector(getActivity());
        if (!connectionDetector.isConnectingToInternet()) {
            return;
        }

        if (singleChannelEpgModelCall != null) {
            singleChannelEpgModelCall.cancel();
        }
        singleChannelEpgModelCall = RestClient.getInstance(FacebookSdk.getApplicationContext()).getApiService().getSingleChannelEpg(Utility.getClientId(getActivity()), Utility.getApiKey(getActivity()), String.valueOf(Utility.getLoginSessionId(getActivity())), itemId);
        singleChannelEpgModelCall.enqueue(new Callback<SingleChannelEpgModel>() {
            @Override
            public void onResponse(Call<SingleChannelEpgModel> call, Response<SingleChannelEpgModel> response) {
                singleChannelWebService = false;
                if (response.isSuccessful()) {
                    singleChannelEpgModel = response.body();
                    if (singleChannelEpgModel.getStatus().equalsIgnoreCase("success")) {
                        Item epgItem = singleChannelEpgModel.getData().getItems();

                        epgItem.setPlaying(true);

                        Item epgItemData = singleChannelEpgModel.getData().getItems();
                        AllItem allItem = new AllItem();
                        allItem.setItemID(epgItemData.getItemID());
                        allItem.setBackUpStream(epgItemData.getBackUpStream());
                        allItem.setCatchUpMode(epgItemData.getCatchupMode());
                        allItem.setChannelNo(String.valueOf(epgItemData.getChannelNo()));
                        allItem.setDescription(epgItemData.getDescription());
                        allItem.setPurchaseType(epgItemData.getPurchaseType());
                        allItem.setTitle(epgItemData.getTitle());
                        allItem.setIsHD(epgItemData.getIsHD());
                        allItem.setImageURL(epgItemData.getImageURL());
                        allItem.setType(epgItemData.getType());
                        allItem.setStream(epgItemData.getStream());
                        // Lock "0" makes showChannelPlayer treat the inserted copy as playable.
                        allItem.setIsLock("0");
                        // Put the channel at the top of the lists when it is not there yet
                        boolean addOnAllItemsList = false;
                        if (itemsList != null && itemsList.size() > 0) {
                            for (int i = 0; i < itemsList.size(); i++) {
                                if (itemsList.get(i).getItemID().equalsIgnoreCase(allItem.getItemID())) {
                                    addOnAllItemsList = true;
                                    break;
                                }
                            }
                        }
                        // Inserting at index 0 shifts every other position by one; the selection
                        // below looks the index up by ID.
                        if (!addOnAllItemsList)
                            itemsList.add(0, allItem);


                        boolean addOnItemNestedList = false;
                        if (nestedEPGFragment.itemsList != null && nestedEPGFragment.itemsList.size() > 0) {
                            for (int i = 0; i < nestedEPGFragment.itemsList.size(); i++) {
                                if (nestedEPGFragment.itemsList.get(i).getItemID().equalsIgnoreCase(allItem.getItemID())) {
                                    addOnItemNestedList = true;
                                    break;
                                }
                            }
                        }
                        if (!addOnItemNestedList && nestedEPGFragment != null) {
                            // The guide receives the EPG item itself at row 0.
                            nestedEPGFragment.updateList(0, epgItemData);
                        }

                        if (liveList != null && liveList.size() > 0) {
                            for (int i = 0; i < liveList.size(); i++) {
                                if (liveList.get(i).getItemID().equalsIgnoreCase(allItem.getItemID())) {
                                    break;
                                }
                            }
                        }

                        channelSelectedFunctionality(allItem.getItemID());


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
     * True only when the item at itemIndex exists, is not content-blocked and has lock "0". A
     * missing list, an index out of range or a null lock gives false.
     */
    private boolean showChannelPlayer() {
        boolean playerAvailable = false;
        try {
            if (itemsList.get(itemIndex).getIsContentBlock() != null && itemsList.get(itemIndex).getIsContentBlock().equalsIgnoreCase("1")) {
                playerAvailable = false;

            } else if (itemsList.get(itemIndex).getIsLock() != null && itemsList.get(itemIndex).getIsLock().equalsIgnoreCase("0")) {
                playerAvailable = true;

            }
        } catch (Exception ignored) {
        }

        return playerAvailable;
    }

    /**
     * Moves the chat listener to the current liveList channel; the old listener is removed first
     * so one channel streams at a time. Each change replaces liveMessages, redraws the list, shows
     * the overlay, restarts the hide timer and scrolls to the last message. Outside liveList's
     * range nothing new is attached.
     */
    private void setFullScreenLiveChatAdapter() {
        if (databaseReference != null) {
            if (valueEventListener != null) {
                databaseReference.removeEventListener(valueEventListener);
            }
        }

        if ((liveList != null && liveList.size() > 0) && itemIndex < liveList.size()) {
            if (liveChatFragment != null) {
                liveChatFragment.setCurrentChannelID(liveList.get(itemIndex).getItemID());
                // Path live_channels/<item ID>; sendMessage writes to the same node.
                databaseReference = FirebaseDatabase.getInstance().getReference("live_channels").child(liveList.get(itemIndex).getItemID());
                valueEventListener = new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        // Each change rebuilds the list from all children, so removed messages
                        // disappear too.
                        liveMessages = new ArrayList<>();
                        for (DataSnapshot childDataSnapshot : dataSnapshot.getChildren()) {
                            LiveMessage liveMessage = childDataSnapshot.getValue(LiveMessage.class);
                            liveMessages.add(liveMessage);
                        }

                        setFullScreenChatRecyclerViewAdapter();
                        chatHandler.removeCallbacksAndMessages(null);
                        fadeInAnimation.cancel();
                        fadeOutAnimation.cancel();

                        customFadingEdgeView.setVisibility(View.VISIBLE);
                        startNewRunnableOnChat();

                        if (liveMessages.size() > 0) {
                            linearLayoutManager.scrollToPositionWithOffset(liveMessages.size() - 1, 0);
                        }

                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {

                    }
                };

                databaseReference.addValueEventListener(valueEventListener);

            }
        }
    }

    /**
     * Binds liveMessages to the chat list, reusing one adapter across updates, and scrolls to the
     * newest message.
     */
    private void setFullScreenChatRecyclerViewAdapter() {
        recyclerViewChat.setLayoutManager(linearLayoutManager);
        if (chatAdapter == null) {
            chatAdapter = new ChatAdapter(getActivity(), liveMessages);
        } else {
            chatAdapter.setList(liveMessages);
        }

        recyclerViewChat.setAdapter(chatAdapter);
        recyclerViewChat.setNestedScrollingEnabled(false);

        recyclerViewChat.addOnScrollListener(new CustomScrollListener());
        if (liveMessages.size() > 0) {
            linearLayoutManager.scrollToPositionWithOffset(liveMessages.size() - 1, 0);
        }

    }

    /**
     * Schedules the hide after 7.5 seconds; callers clear earlier posts first.
     */
    private void startNewRunnableOnChat() {
        shouldHideView = true;
        chatHandler.postDelayed(runnableHideChat, 7500);
    }


    /**
     * Fades the overlay in and re-arms hiding.
     */
    private void showChatView() {

        customFadingEdgeView.setVisibility(View.VISIBLE);
        customFadingEdgeView.startAnimation(fadeInAnimation);
        shouldHideView = true;
    }

    /**
     * Keeps the overlay up: cancels fades and clears shouldHideView so a pending hide does
     * nothing.
     */
    protected void setChatViewVisible() {
        shouldHideView = false;
        fadeInAnimation.cancel();
        fadeOutAnimation.cancel();
        customFadingEdgeView.setVisibility(View.VISIBLE);
    }

    /**
     * Fades out and hides only while hiding is armed.
     */
    private void hideChatView() {
        if (shouldHideView) {
            customFadingEdgeView.startAnimation(fadeOutAnimation);
            customFadingEdgeView.setVisibility(View.GONE);
        }
    }

    /**
     * Sends the wide input's text when its trimmed text is non-empty, then clears it, collapses
     * the input and closes the keyboard.
     */
    private void onBlueButtonClicked() {
        if ((fullWidthChatMessageEditText.getText().toString().trim()).length() > 0) {
            sendMessage(fullWidthChatMessageEditText.getText().toString());
            fullWidthChatMessageEditText.setText("");
            normalizeEditTextLayoutWidth();
            closeKeyboard();
        }
    }

    /**
     * Collapses to the compact input, carrying the draft text over.
     */
    private void normalizeEditTextLayoutWidth() {
        isEditTextExtended = false;
        String text = fullWidthChatMessageEditText.getText().toString();
        fullWidthEditTextRl.setVisibility(View.GONE);
        chatMessageTextView.setText(text);
        editTextLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Expands to the wide input with the draft text, focuses it and raises the keyboard.
     */
    private void maximizeEditTextLayoutWidth() {
        isEditTextExtended = true;
        String text = chatMessageTextView.getText().toString();
        editTextLayout.setVisibility(View.GONE);
        fullWidthChatMessageEditText.setText(text);
        fullWidthEditTextRl.setVisibility(View.VISIBLE);
        fullWidthChatMessageEditText.requestFocus();
        showKeyboard();
    }

    /**
     * Forces the keyboard open and keeps the chat overlay up while typing.
     */
    public void showKeyboard() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        chatHandler.removeCallbacksAndMessages(null);
        setChatViewVisible();
    }

    /**
     * Hides the keyboard and restarts the overlay's fade cycle.
     */
    public void closeKeyboard() {
        Utility.hideKeyboard(getActivity(), rootView);
        chatHandler.removeCallbacksAndMessages(null);
        startNewRunnableOnChat();
        showChatView();
    }


    /**
     * Listens for layout changes of the window to detect when the keyboard is shown or hidden.
     */
    private void initKeyBoardListener() {
        // Tablets are skipped; on phones the decor view's layout changes are watched.
        if (!isTablet) {
            final View activityRootView = this.getActivity().getWindow().getDecorView();
            activityRootView
                    .getViewTreeObserver()
                    .addOnGlobalLayoutListener(
                            new ViewTreeObserver.OnGlobalLayoutListener() {

                                // 0 until the first layout pass, which only records the height.
                                private int lastVisibleDecorViewHeight;
                                private final Rect windowVisibleDisplayFrame = new Rect();

                                @Override
                                public void onGlobalLayout() {

                                    activityRootView.getWindowVisibleDisplayFrame(windowVisibleDisplayFrame);
                                    final int visibleDecorViewHeight = windowVisibleDisplayFrame.height();

                                    // A height change of more than 150 px is treated as the keyboard opening or closing
                                    if (lastVisibleDecorViewHeight != 0) {
                                        // A visible height falling from 1800 to 1000 px counts as
                                        // the keyboard opening, a rise from 1000 to 1800 as
                                        // closing, and a change of 150 px or less as neither.
                                        if (lastVisibleDecorViewHeight > visibleDecorViewHeight + 150) {
                                            // Outside full screen the guide hides and the player,
                                            // chat header and chat list stack above the input, the
                                            // list 170 dp tall on large devices and 110 dp
                                            // otherwise.
                                            if (!isPlayingFullScreen) {
                                                epgContainer.setVisibility(View.GONE);
                                                if(playerRl != null) {
                                                    // Layout changes are posted to each view's handler
                                                    // so they run after the current layout pass.
                                                    playerRl.getHandler().post(new Runnable() {
                                                        public void run() {
                                                            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(layoutParamsPlayer);
                                                            layoutParams.addRule(RelativeLayout.ABOVE, R.id.live_chat_header_rl);
                                                            playerRl.setLayoutParams(layoutParams);
                                                        }
                                                    });
                                                }
                                                chatHeaderRl.getHandler().post(new Runnable() {
                                                    public void run() {
                                                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(layoutParamsChatHeader);
                                                        layoutParams.addRule(RelativeLayout.ABOVE, R.id.live_chat_fragment_view);
                                                        chatHeaderRl.setLayoutParams(layoutParams);
                                                    }
                                                });
                                                liveChatFragmentContainer.getHandler().post(new Runnable() {
                                                    public void run() {
                                                        RelativeLayout.LayoutParams layoutParams;
                                                        if (!isLargeDevice) {
                                                            layoutParams = new RelativeLayout.LayoutParams(
                                                                    RelativeLayout.LayoutParams.MATCH_PARENT,
                                                                    Utility.convertDpToPixel(getActivity(), 110));
                                                        } else {
                                                            layoutParams = new RelativeLayout.LayoutParams(
                                                                    RelativeLayout.LayoutParams.MATCH_PARENT,
                                                                    Utility.convertDpToPixel(getActivity(), 170));
                                                        }
                                                        layoutParams.addRule(RelativeLayout.ABOVE, R.id.layoutMsg);
                                                        liveChatFragmentContainer.setLayoutParams(layoutParams);
                                                    }
                                                });
                                                rootView.invalidate();
                                                // The chat fragment scrolls to its newest message.
                                                liveChatFragment.scrollToBottom();
                                            }
                                            Log.d("Keyboard", "Keyboard VISIBLE");
                                            isKeyBoardVisible = true;
                                            chatHandler.removeCallbacksAndMessages(null);
                                            setChatViewVisible();

                                        } else if (lastVisibleDecorViewHeight + 150 < visibleDecorViewHeight) {
                                            Log.d("Keyboard", "Keyboard HIDDEN");
                                            // The original parameters saved in setViews come back
                                            // when the keyboard closes.
                                            if (!isPlayingFullScreen) {
                                                epgContainer.setVisibility(View.VISIBLE);
                                                if (layoutParamsChatFragment != null) {
                                                    liveChatFragmentContainer.getHandler().post(new Runnable() {
                                                        public void run() {
                                                            liveChatFragmentContainer.setLayoutParams(layoutParamsChatFragment);
                                                        }
                                                    });
                                                }
                                                if (layoutParamsChatHeader != null) {
                                                    chatHeaderRl.getHandler().post(new Runnable() {
                                                        public void run() {
                                                            chatHeaderRl.setLayoutParams(layoutParamsChatHeader);
                                                        }
                                                    });
                                                }
                                                if (layoutParamsPlayer != null) {
                                                    playerRl.getHandler().post(new Runnable() {
                                                        public void run() {
                                                            playerRl.setLayoutParams(layoutParamsPlayer);
                                                        }
                                                    });
                                                }
                                            }
                                            isKeyBoardVisible = false;
                                            chatHandler.removeCallbacksAndMessages(null);
                                            startNewRunnableOnChat();
                                            showChatView();
                                        }
                                    }

                                    lastVisibleDecorViewHeight = visibleDecorViewHeight;
                                }
                            });

        }
    }

    /**
     * Method that send the message on Live Chat
     */
    private void sendMessageOnLiveChat() {

        // Sends when the raw text is non-empty; in either case the input clears and collapses to
        // the compact field.
        if (fullWidthChatMessageEditText.getText().length() > 0)
            sendMessage(fullWidthChatMessageEditText.getText().toString());
        else
            Toast.makeText(getActivity(), "Please enter some text to ic_send message", Toast.LENGTH_SHORT).show();
        fullWidthChatMessageEditText.setText("");
        normalizeEditTextLayoutWidth();
    }

    /**
     * Full-screen chat icon: shows the overlay, restarts its hide timer and rebinds chat to the
     * current channel.
     */
    @Override
    public void onChatIconPress() {
        Toast.makeText(getActivity(),"onChatIconPress",Toast.LENGTH_SHORT).show();
        showChatView();
        chatHandler.removeCallbacksAndMessages(null);
        startNewRunnableOnChat();
        setFullScreenLiveChatAdapter();
    }

    /**
     * Hides the chat overlay and wide input, reattaches the player and its controller, and keeps
     * pull-to-refresh off while the chat container is open.
     */
    private void closeChatAndEnableExoPlayerViews() {
        if (simpleExoPlayerView != null) {
            chatRootLayout.setVisibility(View.GONE);
            fullWidthEditTextRl.setVisibility(View.GONE);

            simpleExoPlayerView.setPlayer(player);
            simpleExoPlayerView.setUseController(true);
            simpleExoPlayerView.enableExoPlayerView();

            if (liveChatFragmentContainer.getVisibility() == View.VISIBLE)
                mSwipeRefreshLayout.setEnabled((false));
            else
                mSwipeRefreshLayout.setEnabled((true));
            areControlsHidden = false;
        }
    }

    /**
     * Send document to database.
     *
     * @param message
     */
    private void sendMessage(String message) {
        // Only the last path segment of the profile image URL is stored: ".../avatars/u12.png"
        // gives "u12.png".
        String cachedUrl = shared.getString("ProfileImg", null);
        String imageName = null;

        if (cachedUrl != null && cachedUrl.length() > 0) {
            String[] temp = cachedUrl.split("/");
            imageName = temp[temp.length - 1];
        }

        if (liveList != null && liveList.size() > 0) {
            if (itemIndex < liveList.size()) {
                // Writes under live_channels/<channel ID>; the data listener then delivers the new
                // message back to the list.
                databaseReference = FirebaseDatabase.getInstance()
                        .getReference("live_channels").child(liveList.get(itemIndex).getItemID());
                Map<String, Object> taskMap = new HashMap<String, Object>();
                // ServerValue.TIMESTAMP is filled in by the database server.
                taskMap.put("createdOn", ServerValue.TIMESTAMP);
                taskMap.put("image_url", imageName);
                taskMap.put("message", message);
                taskMap.put("user_id", Utility.getUserId(getActivity()));
                taskMap.put("user_name", shared.getString("full_name", null));
                // push() creates a unique, time-ordered key for the message.
                String key = databaseReference.push().getKey();
                databaseReference.child(key).setValue(taskMap).addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        // On success both inputs clear, the list scrolls to the end and the
                        // keyboard closes; on failure the text stays.
                        if (task.isSuccessful()) {

                            fullWidthEditText.setText("");
                            fullWidthChatMessageEditText.setText("");
                            if (liveMessages.size() > 0) {
                                linearLayoutManager.scrollToPosition(liveMessages.size() - 1);
                                liveChatFragment.scrollToBottom();
                            }
                            closeKeyboard();
                        }
                    }
                });
            }
        }

    }


    /**
     * This method performe cancel operation on Live chat
     */
    private void closeLiveChat() {
        // Restores the embedded view: icons when the channel is playable, the list placeholder,
        // pull-to-refresh and the parent's toolbar, which needs a TabFragment parent.
        chatHeaderRl.setVisibility(View.GONE);
        liveChatFragmentContainer.setVisibility(View.GONE);
        liveChatFragmentInputField.setVisibility(View.GONE);
        if (showChannelPlayer()) playerIcons.setVisibility(View.VISIBLE);
        epgChannelFrameLayout.setVisibility(View.VISIBLE);
        mSwipeRefreshLayout.setEnabled(true);
        ((TabFragment) getParentFragment()).showToolbar();
        closeKeyboard();
    }

    /**
     * This method toggles the player to show list of live chats.
     */
    private void toggleChatList() {
        // Chat takes the space below the player: icons and lists hide, pull-to-refresh stops, the
        // parent's toolbar hides and the keyboard opens on the compact input.
        playerIcons.setVisibility(View.GONE);
        epgChannelFrameLayout.setVisibility(View.GONE);
        mSwipeRefreshLayout.setEnabled(false);
        chatHeaderRl.setVisibility(View.VISIBLE);
        liveChatFragmentContainer.setVisibility(View.VISIBLE);
        liveChatFragmentInputField.setVisibility(View.VISIBLE);
        ((TabFragment) getParentFragment()).hideToolbar();
        fullWidthEditText.requestFocus();
        showKeyboard();

    }

    private void toggleChannelCatchUp() {

    }

    @Override
    public void setDayTime(String dayTime) {


    }


    @Override
    public void onInfoPressed() {

    }

    /**
     * ExoPlayer callbacks that this screen does not act on.
     */
    @Override
    public void onLoadingChanged(boolean isLoading) {

    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

    }

    @Override
    public void onSettingPress() {

    }

    @Override
    public void onLayoutClicked() {

    }

    public void onChromeCastStatusUpdated() {

    }


    private void updateEgpIndex(int index) {


    }
    private void updateSelectedChannel() {

    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {

    }

    @Override
    public void onVisibilityChange(int visibility) {


    }
}
