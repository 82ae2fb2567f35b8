package normelix.tv2u.com.karaoke2u.fragments;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.SessionManager;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import normelix.tv2u.com.karaoke2u.activities.SplashScreen;
import normelix.tv2u.com.karaoke2u.adapters.EPGChannelAdapter;
import normelix.tv2u.com.karaoke2u.adapters.PlayerLiveAdpater;
import normelix.tv2u.com.karaoke2u.chrome_cast.ChromeCastManager;
import normelix.tv2u.com.karaoke2u.custom.CustomLoadingDialog;
import normelix.tv2u.com.karaoke2u.epg.EPGManager;
import normelix.tv2u.com.karaoke2u.interfaces.ChannelListener;
import normelix.tv2u.com.karaoke2u.interfaces.ClickChannelFullPlayerListener;
import normelix.tv2u.com.karaoke2u.interfaces.DateChangeEpgListener;
import normelix.tv2u.com.karaoke2u.interfaces.DynamicAPIHandler;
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
import normelix.tv2u.com.karaoke2u.models.items_info.AllItem;
import normelix.tv2u.com.karaoke2u.models.live_tab.LiveModel;
import normelix.tv2u.com.karaoke2u.networking.RestClient;
import normelix.tv2u.com.karaoke2u.player.PlaybackControlView;
import normelix.tv2u.com.karaoke2u.player.SimpleExoPlayerView;
import normelix.tv2u.com.karaoke2u.utils.BusProvider;
import normelix.tv2u.com.karaoke2u.utils.ConnectionDetector;
import normelix.tv2u.com.karaoke2u.utils.Utility;

/**
 * Hosts the live-channel list, the nested EPG and channel fragments, and the local player or cast
 * session for the selected channel; itemIndex and itemId together track which channel in itemsList
 * is current.
 */
public class EPGChannelFragment extends Fragment implements PlaybackControlView.VisibilityListener,
        ExoPlayer.EventListener, VisibilityInterface, DateChangeEpgListener, FilterInterface,
        PlayerLiveAdpater.OnLiveChannelsClickListener, PlayerFragment.getCurrentPlayedItem, SelectProgramListener,
        ChannelListener, OverlayClickListener, ClickChannelFullPlayerListener, EPGChannelAdapter.OnSectionClickListener,
        View.OnClickListener, OnEPGChannelSelectionListener, ToggleEpgScreenListener, LoadMoreListener,
        ShowLoadMoreIndicator, OnRenderCompleteListener, EpgProgramClickListener, PlayerFragment.orientationClick {
    public AppConfiguration appConfiguration;
    private List<AllItem> itemsList;
    private List<normelix.tv2u.com.karaoke2u.models.available_channels.Item> liveList;
    private LiveModel channelModel;
    private ChromeCastManager chromeCastManager;
    Handler ketuhUpHandler;
    private int itemIndex = 0;
    private PlayerLiveAdpater playerLiveAdpater;
    private RecyclerView liveRecycleview;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private NestedChannelFragment nestedChannelFragment;
    private NestedEPGFragment nestedEPGFragment;
    private SimpleExoPlayer player;
    private PlayerFragment playerFragment;
    public View playerIcons;
    RelativeLayout playerRl;
    public SimpleExoPlayerView simpleExoPlayerView;
    private String genre = "", languages = "", sorts = "", types = "";
    SharedPreferences shared;
    ProgressBar progressBarMain;
    private String itemId;
    private String catchUpItemId;
    private boolean singleChannelWebService = false;
    private boolean isTabRefreshed = false;
    private long liveChannelPlayingSeconds;
    private boolean animateToCurrent = false;
    private boolean hasLoadMore = false;
    private boolean isRefreshData = false;
    private boolean isNavigateToEPG = false;
    private boolean loadMore = false;
    private Call<LiveModel> channelModelCall;
    private CustomLoadingDialog loadingDialog;
    private RelativeLayout loadMorePbView;

    /**
     * Picks the last entry in itemsList whose ID matches; if none matches, itemIndex keeps its
     * previous value, so the previously selected channel is replayed.
     */
    private void channelSelectedFunctionality(String itemId) {
        for (int i = 0; i < itemsList.size(); i++) {
            if (itemsList.get(i).getItemID().equals(itemId)) {
                itemIndex = i;
            }
        }
        // Set before onChannelSelection so the next updateChannelIndex call on the EPG scrolls to
        // the newly chosen channel.
        animateToCurrent = true;
        onChannelSelection();
        if (liveRecycleview != null) {
            liveRecycleview.setVisibility(View.GONE);
        }
        // Playback goes either to the cast device or to the local player, never both; the other
        // path is left disabled.
        if (isCasting()) {
            castCurrentChannel();
        } else {
            enableLocalPlayer();
        }
    }

    /**
     * Switches playback to the channel at itemIndex: closes the running player session with the
     * seconds played so far, then rebuilds the player UI for the new channel.
     */
    private void onChannelSelection() {

        singleChannelWebService = true;
        // The counter is stopped before the "cancel" end event is sent and reset only afterwards,
        // so the event carries the elapsed seconds of the channel being left.
        cancelSessionCounter();
        sendPlayerSessionEnd("cancel", String.valueOf(liveChannelPlayingSeconds), "0");
        resetSessionCounter();

        // When itemIndex is past the end of the list, itemId keeps the previous channel's ID
        // instead of failing.
        if (itemsList != null && itemsList.size() > itemIndex) {
            itemId = itemsList.get(itemIndex).getItemID();
        }
        catchUpItemId = itemId;
        // Seeking to C.TIME_UNSET drops any catch-up position so the new channel starts at the
        // live edge.
        if (player != null)
            player.seekTo(C.TIME_UNSET);
        // The catch-up button is shown only when the matching liveList entry has catchup mode "1";
        // any missing entry hides it. This relies on liveList and itemsList sharing the same
        // order.
        if (liveList != null && liveList.size() > itemIndex) {
            if (liveList.get(itemIndex).getCatchupMode().equalsIgnoreCase("1")) {
                simpleExoPlayerView.showCatchUpButton();
            } else {
                simpleExoPlayerView.hideCatchUpButton();
            }
        } else simpleExoPlayerView.hideCatchUpButton();
        setUpPlayerAndView();
        // While casting, the channel is resent only if the receiver is idle or playing non-live
        // media; a live stream already playing on the receiver is left alone.
        if (chromeCastManager.isCasting()) {
            if (chromeCastManager.remoteMediaClient.isPlaying()) {
                if (chromeCastManager.remoteMediaClient.getMediaInfo().getStreamType() != MediaInfo.STREAM_TYPE_LIVE) {
                    castCurrentChannel();
                }
            } else {
                castCurrentChannel();
            }
        } else {
            if (playerFragment != null) {
                // Indexes itemsList directly, so an empty list or an out-of-range itemIndex throws
                // here, unlike the guarded lookup above.
                playerFragment.initValues(getItem(itemsList.get(itemIndex), itemIndex));
            }
        }
    }

    private void setPlayerLabel(AllItem item) {
        if (item != null) {
            simpleExoPlayerView.playerTitle(item.getTitle(), "", item.getChannelNo());
        }
    }

    public void onCastStarted() {
        disableLocalPlayer();
        onCastInitialize();
    }

    /**
     * Any failure, such as no active cast session, is caught and logged; the label then shows only
     * the translated "casting to" text with no device name.
     */
    public void onCastInitialize() {
        try {
            SessionManager mSessionManager = CastContext.getSharedInstance(getActivity()).getSessionManager();

            simpleExoPlayerView.casting_label.setVisibility(View.VISIBLE);
            String castTo = appConfiguration.getData().getTranslations().getCasting_to();
            simpleExoPlayerView.casting_label.setText(castTo);
            if (mSessionManager != null) {
                // The label is first set without a device name so something is visible even if
                // looking up the session or device throws.
                simpleExoPlayerView.casting_label.setText(castTo + ": " + mSessionManager.getCurrentCastSession().getCastDevice().getFriendlyName());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads one page of channels with the current filters. With no connection it only stops the
     * swipe spinner and returns, leaving EPGManager.isLoading and any load-more indicator as they
     * were.
     */
    private void sendApiCall(final int pageNumber, final boolean shouldShowLoader) {
        if (!new ConnectionDetector(getActivity()).isConnectingToInternet()) {
            if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
                mSwipeRefreshLayout.setRefreshing(false);
            }
            return;
        }

        if (shouldShowLoader) {
            progressBarMain.setVisibility(View.VISIBLE);
        }

        // Only the newest request may deliver results; an older page still in flight is cancelled
        // so its response cannot be merged out of order.
        if (channelModelCall != null) {
            channelModelCall.cancel();
        }

        // The active filters are stored before the request so they survive the fragment and match
        // what the server is asked for.
        shared.edit().putString("com.ivanx.filter.genre.extra", genre).apply();
        shared.edit().putString("com.ivanx.filter.languages.extra", languages).apply();
        shared.edit().putString("com.ivanx.filter.sorts.extra", sorts).apply();
        shared.edit().putString("com.ivanx.filter.types.extra", types).apply();
        String clientId = Utility.getClientId(getActivity());
        String clientKey = Utility.getApiKey(getActivity());
        String loginSessionId = String.valueOf(Utility.getLoginSessionId(getActivity()));
        channelModelCall = RestClient.getInstance(getActivity()).getApiService().getChannel(clientId, clientKey, loginSessionId, 0, "0", genre, languages, types, sorts, pageNumber);
        channelModelCall.enqueue(new Callback<LiveModel>() {
            @Override
            public void onResponse(Call<LiveModel> call, final Response<LiveModel> response) {
                // Responses that arrive after the fragment is detached are dropped, since
                // getActivity and the parent fragment would no longer be available.
                if (isAdded()) {
                    Utility.isFailure(getActivity(), response.code(), new DynamicAPIHandler() {
                        @Override
                        public void onFailure() {
                            // Retries the same page with the same loader setting; this is repeated
                            // for as long as Utility.isFailure keeps taking this path.
                            sendApiCall(pageNumber, shouldShowLoader);

                        }
                        @Override
                        public void goDefault() {

                            if (response.isSuccessful()) {
                                channelModel = response.body();
                                // A "FAILURE" of type "user_not_login" logs the device out to the
                                // splash screen; other failure types change nothing here.
                                if (channelModel.getStatus().equals("FAILURE")) {
                                    if (channelModel.getType().equalsIgnoreCase("user_not_login")) {
                                        if (isAdded()) {
                                            Utility.LogoutDeviceManager(getActivity(), SplashScreen.class);
                                        }
                                    }
                                } else {
                                    // This check runs after getStatus has already been called on
                                    // channelModel, so a null body fails before reaching it.
                                    if (channelModel == null) {
                                        return;
                                    }
                                    // Collects the IDs of every filter option the server marks
                                    // selected ("1"), used as both key and value, so the parent
                                    // can show the active filters.
                                    HashMap<String, String> map = new HashMap<>();
                                    for (int i = 0; i < channelModel.getData().getFiltersList().size(); i++) {
                                        for (int j = 0; j < channelModel.getData().getFiltersList().get(i).getList().size(); j++) {
                                            normelix.tv2u.com.karaoke2u.models.live_tab.List list = channelModel.getData().getFiltersList().get(i).getList().get(j);
                                            if (list.getIsSelected().equalsIgnoreCase("1")) {
                                                map.put(list.getID(), list.getID());
                                            }
                                        }
                                    }
                                    // The parent is assumed to be either LiveFragment or
                                    // TabFragment; any other parent causes a ClassCastException.
                                    if (getParentFragment() instanceof LiveFragment) {
                                        ((LiveFragment) getParentFragment()).setChannelUpdateFilterData(channelModel.getData().getFiltersList(), map);
                                    } else {
                                        ((TabFragment) getParentFragment()).setChannelUpdateFilterData(channelModel.getData().getFiltersList(), map);
                                    }

                                    // A refresh replaces the list rather than extending it.
                                    if (isRefreshData) {
                                        itemsList.clear();
                                    }

                                    // A trailing null entry is removed before appending new items.
                                    if (itemsList.size() > 0 && itemsList.get(itemsList.size() - 1) == null) {
                                        itemsList.remove(itemsList.size() - 1);
                                    }

                                    List<AllItem> items = channelModel.getData().getItems();
                                    // Drops existing entries whose IDs (case-insensitive) come
                                    // back in this page, so re-fetched channels move to the end
                                    // rather than appearing twice. Removing inside the index loop
                                    // skips the entry that follows each removed one.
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
                                    // Restores the selection by ID after the list changed: the
                                    // channel highlighted in the live adapter is looked up in the
                                    // new itemsList.
                                    if (nestedEPGFragment != null) {
                                        if (playerLiveAdpater != null) {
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
                                        // After a refresh, an index that is now out of range falls
                                        // back to the first channel; with an empty list, itemId
                                        // keeps its old value.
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
                                        nestedEPGFragment.updateChannelIndex(itemIndex, animateToCurrent, itemId);
                                    }
                                    // More pages are expected while fewer items are held than the
                                    // server's total; for example, 40 held of 55 means another
                                    // page will be requested.
                                    hasLoadMore = itemsList.size() < channelModel.getData().getItemsCount();

                                    bindData();


                                    if (showChannelPlayer()) {
                                        onChannelSelection();
                                        // The first time the player becomes visible, loadMore is
                                        // also set, so this block runs only once for each loadMore
                                        // cycle.
                                        if (!loadMore) {
                                            loadMore = true;
                                            playerRl.setVisibility(View.VISIBLE);
                                            playerIcons.setVisibility(View.VISIBLE);
                                        }
                                        // Channel availability and favourites are refetched only
                                        // on a visible load or a refresh, not on silent paging.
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

                                    // A refresh also fetches the next page immediately. The flag
                                    // is cleared only after that call is queued, and the call
                                    // takes effect in its later response.
                                    if (isRefreshData) {
                                        sendApiCall(pageNumber + 1, true);
                                        isRefreshData = false;
                                    }
                                }
                            }
                            // This cleanup runs for every response handled here, including
                            // failures and the null-body return path that skips it is not reached.
                            if (loadMorePbView != null) {
                                loadMorePbView.setVisibility(View.GONE);
                            }
                            EPGManager.isLoading = false;
                            if (mSwipeRefreshLayout.isRefreshing()) {
                                mSwipeRefreshLayout.setRefreshing(false);
                            }
                            if (progressBarMain != null) {
                                progressBarMain.setVisibility(View.GONE);
                            }

                            if (getParentFragment() instanceof LiveFragment) {
                                ((LiveFragment) getParentFragment()).hideRightDrawerLayout();
                            } else {
                                ((TabFragment) getParentFragment()).hideRightDrawerLayout();
                            }

                            // When the receiver is idle after a load, the current channel is cast
                            // and the local player is kept disabled.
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
                // A network failure also sets loadMore, which stops the player from being revealed
                // again by a later response. Unlike a successful response, this path does not hide
                // the parent's right drawer.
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
     * The channel list is always pushed, then the highlight is set to the position of itemId, or
     * -1 when that channel is absent from the list.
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

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The player and the pending progress callback are released so neither outlives the
        // fragment.
        releasePlayer();
        if (ketuhUpHandler != null) {
            ketuhUpHandler.removeCallbacks(UpdateLiveProgressBar);
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        // Unregistering from the bus throws if the fragment was never registered, so the exception
        // is caught and only logged.
        try {
            BusProvider.getInstance().unregister(this);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

}
