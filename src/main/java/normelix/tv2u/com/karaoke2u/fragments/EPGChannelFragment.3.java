package normelix.tv2u.com.karaoke2u.fragments;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Handler;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.mediarouter.media.MediaRouter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.FacebookSdk;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;

import retrofit2.Call;
import normelix.tv2u.com.karaoke2u.R;
import normelix.tv2u.com.karaoke2u.adapters.EPGChannelAdapter;
import normelix.tv2u.com.karaoke2u.adapters.PlayerLiveAdpater;
import normelix.tv2u.com.karaoke2u.child_activities.SignInSignUpMobActivity;
import normelix.tv2u.com.karaoke2u.child_activities.SignInSignUpTabActivity;
import normelix.tv2u.com.karaoke2u.chrome_cast.ChromeCastManager;
import normelix.tv2u.com.karaoke2u.custom.ItemOffsetDecoration;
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
import normelix.tv2u.com.karaoke2u.models.app_configuration.AppConfiguration;
import normelix.tv2u.com.karaoke2u.models.available_channels.AvailableChannelsModel;
import normelix.tv2u.com.karaoke2u.models.epg_program.Category;
import normelix.tv2u.com.karaoke2u.models.epg_program.EPGResponse;
import normelix.tv2u.com.karaoke2u.models.items_info.AllItem;
import normelix.tv2u.com.karaoke2u.models.live_tab.LiveModel;
import normelix.tv2u.com.karaoke2u.player.PlaybackControlView;
import normelix.tv2u.com.karaoke2u.utils.Utility;

/**
 * Fragment that shows a live channel player above an EPG listing. It must be hosted by a
 * LiveFragment or a TabFragment; any other parent makes the casts below throw ClassCastException.
 */
public class EPGChannelFragment extends Fragment implements PlaybackControlView.VisibilityListener
        , ExoPlayer.EventListener, VisibilityInterface, DateChangeEpgListener, FilterInterface,
        PlayerLiveAdpater.OnLiveChannelsClickListener, PlayerFragment.getCurrentPlayedItem,
        SelectProgramListener, ChannelListener, OverlayClickListener, ClickChannelFullPlayerListener,
        EPGChannelAdapter.OnSectionClickListener, View.OnClickListener,OnEPGChannelSelectionListener,
        ToggleEpgScreenListener, LoadMoreListener, ShowLoadMoreIndicator, OnRenderCompleteListener,
        EpgProgramClickListener, PlayerFragment.orientationClick {
    public static boolean isPlayingFullScreen = false;
    Handler handler;
    SharedPreferences shared;
    public AppConfiguration appConfiguration;
    private Gps gps;
    private String type;
    RelativeLayout playerRl;
    private ChromeCastManager chromeCastManager;
    private RecyclerView liveRecycleview;
    private List<normelix.tv2u.com.karaoke2u.models.available_channels.Item> liveList;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /*player*/
    private SimpleExoPlayer player;
    private DefaultTrackSelector trackSelector;
    private Timeline.Window window;
    private long playerPosition;
    private int playerWindow;
    private int pageNumber = 1;
    private PlayerLiveAdpater playerLiveAdpater;
    private LiveModel channelModel;
    private List<AllItem> itemsList;
    private ImageView profile_image;
    public RelativeLayout liveChatFragmentContainer;
    List<Category> categoriesList;

    private RelativeLayout loadMorePbView;
    private boolean isPause = false;

    boolean isCurrentFragmentOnTop;
    private PlayerFragment playerFragment;
    private boolean singleChannelWebService = false;
    private boolean isTablet;
    private String filePlayerPath;
    public List<JSONObject> castCustomData;
    private String itemId;
    boolean homeToRefresh = false;
    private boolean hasStreamTrackChanged;
    private NestedChannelFragment nestedChannelFragment;

    //ui items
    private TextView programGuideTv;
    private View hdIconParent, epgIconParent, catchUpIconParent, chatImageParent, chatHeaderRl, pinChannelIconParent;
    private CircleImageView profileImageIv;
    public View playerIcons;
    private boolean isTabRefreshed = false;
    private boolean isThereFirstTime = false;
    private boolean isChannelChanged;
    private boolean animateToCurrent = false;
    private NestedEPGFragment nestedEPGFragment;
    private boolean isRefreshData = false;
    private boolean isNavigateToEPG = false;
    private boolean isAlreadyRefreshing = false;
    private EPGResponse model;
    private AvailableChannelsModel availableChannelsModel;
    private int itemIndex = 0;
    private Call<AvailableChannelsModel> callAvailableChannelsModel;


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
                        mSwipeRefreshLayout.post(new Runnable() {
                            @Override
                            public void run() {
                                // A second pull while a refresh is in flight only hides the
                                // spinner; the flag is cleared by the 6-second timer below, not by
                                // the API response.
                                if (isAlreadyRefreshing) {
                                    mSwipeRefreshLayout.setRefreshing(false);
                                } else {
                                    isAlreadyRefreshing = true;
                                    mSwipeRefreshLayout.setRefreshing(true);

                                    // Dropping the cached model and call lets the next responses
                                    // rebuild state instead of reusing the previous page's data.
                                    model = null;
                                    callAvailableChannelsModel = null;
                                    isTabRefreshed = true;
                                    // Paging restarts from page 1 here and in the nested EPG
                                    // fragment so the reloaded lists are not appended after stale
                                    // pages.
                                    pageNumber = 1;
                                    if (nestedEPGFragment != null) {
                                        nestedEPGFragment.pageNumber = 1;
                                    }
                                    // Both lists are emptied before the new call, so until data
                                    // returns the screen shows nothing rather than mixed old and
                                    // new entries.
                                    itemsList.clear();
                                    categoriesList.clear();
                                    isRefreshData = true;
                                    isNavigateToEPG = true;
                                    // Load-more is switched off in shared preferences so a scroll
                                    // during the reload does not request a page beyond the first.
                                    shared.edit().putBoolean(Utility.LOAD_MORE, false).apply();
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
     * Initial setup. The first channel request goes out before the adapter is attached, so the
     * adapter and lists must already exist when this is called.
     */
    public void initView() {
        hasStreamTrackChanged = false;
        gps = Gps.getInstance(getActivity());
        gps.getLocation();
        type = "live";
        // Only LiveFragment receives the visibility listener; a TabFragment parent gets just the
        // program filter listener.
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
        sendApiCall(pageNumber, true);
        ItemOffsetDecoration itemDecoration = new ItemOffsetDecoration(getContext(), R.dimen.item_offset);
        liveRecycleview.addItemDecoration(itemDecoration);

        setRecyclerViewLayoutManager(LayoutManagerType.LIST);
        liveRecycleview.setAdapter(playerLiveAdpater);
        playerLiveAdpater.setLiveChannelClickListener(this);

        programGuideTv.setText(appConfiguration.getData().getTranslations().getProgram_guide());
        setFullScreenLiveChatAdapter();
        // The same stored profile image is loaded into both avatar views; a missing "ProfileImg"
        // key yields null and falls back to the error drawable.
        Picasso.with(getActivity())
                .load(shared.getString("ProfileImg", null))
                .error(R.drawable.background_profile).into(profileImageIv);

        Picasso.with(getActivity())
                .load(shared.getString("ProfileImg", null))
                .error(R.drawable.background_profile).into(profile_image);
    }


    private int getScreenRotation() {
        return ((WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Keep-screen-on is set on every configuration change and never cleared here.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onConfigurationChanged(newConfig);
        // The 500 ms delay lets the new configuration settle before the rotation is read; reading
        // it at once can return the old value.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                int rotation = Utility.getScreenRotation(getActivity());
                // Either landscape rotation counts as full screen; portrait and reverse portrait
                // both restore the default size.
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
                    // On phones the player container is stretched to match the parent; tablets
                    // keep the size chosen by setFullScreen.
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
                    // getDimension returns pixels despite the variable name; it resets the player
                    // height to the short player size.
                    int dp_space = (int) getResources().getDimension(R.dimen.short_player_height);
                    playerRl.getLayoutParams().height = dp_space;
                }
            }
        }, 500);


    }

    @Override
    public void onStart() {
        super.onStart();
        // Media route scanning starts one second after onStart; an onStop within that second
        // removes the callback before it is added, leaving active scanning on.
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

    @Override
    public void onResume() {
        super.onResume();
        // Resume work runs after a one-second delay and inside a catch-all, so any exception here,
        // including a null chromeCastManager, is only logged.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if (showChannelPlayer()) {
                        if (playerRl != null && playerIcons != null) {
                            if (liveChatFragmentContainer != null &&
                                    liveChatFragmentContainer.getVisibility() == View.VISIBLE) {
                                if (chatHeaderRl != null) {
                                    chatHeaderRl.setVisibility(View.VISIBLE);
                                    chatHeaderRl.bringToFront();
                                    // With live chat visible, the chat header is raised above the
                                    // player before the chat list is toggled; without a header,
                                    // chat is closed instead.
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
                    // Playback resumes only when a file path is set and this fragment is on top;
                    // radio is stopped first so two streams do not play together.
                    if (filePlayerPath != null && filePlayerPath.length() > 0 && isCurrentFragmentOnTop) {
                        stopRadio();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // The state is checked again after 100 ms because the fragment may
                                // have been paused or covered during the delay.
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
                            // After returning in full screen, the parent's navigation is hidden
                            // again 300 ms later.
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

    @Override
    public void onPause() {
        super.onPause();
        // Pause work is also delayed by one second, so it can run after a quick onResume and pause
        // the channel that just resumed.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // removeSessionManager is outside the try block; a null chromeCastManager here
                // crashes, while errors below are silently dropped.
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
            // Nulling the player and track selector marks them released, so null checks elsewhere
            // treat the player as absent.
            player = null;
            trackSelector = null;

        }
    }


    @Override
    public void onLiveChannelClick(int itemIndex) {
        if (itemsList != null && itemsList.size() > itemIndex
                && itemsList.get(itemIndex).getIsLock().equals("1")) {
            boolean onlysubscribed = false;
            if (channelModel != null) {
                // Without a channel model the packages screen is opened as not subscribed-only.
                onlysubscribed = channelModel.getData().getSubscribe();
            }
            moveToPackagesScreen(itemsList.get(itemIndex), onlysubscribed);
        } else {
            if (Utility.navigateToLogin(FacebookSdk.getApplicationContext())) {
                if (getResources().getBoolean(R.bool.portrait_only)) {
                    startActivity(new Intent(getActivity(), SignInSignUpMobActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), SignInSignUpTabActivity.class));
                }
            } else {
                // The loop result is overwritten on the next line, so itemIndex always ends up as
                // the clicked adapter position.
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
                // The chosen channel is sent to the cast device while casting, otherwise played
                // locally.
                if (isCasting()) {
                    castCurrentChannel();
                } else {
                    enableLocalPlayer();
                }
            }
        }
    }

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
                // The clicked channel comes from liveList by position; it counts as available only
                // if its ID is in itemsList and also in the nested EPG fragment's list, compared
                // ignoring case.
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
                // When both lists hold the channel, the already loaded EPG data is used; otherwise
                // a single-channel EPG request is made, but only once availableChannelsModel
                // exists.
                if (city_available && single_city_available) {
                    singleChannelWebService = false;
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
                    // If position is outside liveList, itemsList must be long enough at that
                    // position or this throws IndexOutOfBoundsException.
                    if (liveList.size() > position) {
                        itemId = liveList.get(position).getItemID();
                    } else {
                        itemId = itemsList.get(position).getItemID();
                    }
                    if (availableChannelsModel != null) {
                        getSingleChannelEpg(position);
                    }

                }
                // With no channel data yet, channels and favourites are fetched and the player is
                // shown; the EPG screen opens only on first navigation, not after a pull refresh.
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

}
