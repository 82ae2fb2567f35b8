package normelix.tv2u.com.karaoke2u.activities;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.media.session.MediaControllerCompat;
import android.util.Log;
import android.view.View;
import android.widget.Chronometer;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.squareup.otto.Produce;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import normelix.tv2u.com.karaoke2u.adapters.PlayerLiveAdapterVertical;
import normelix.tv2u.com.karaoke2u.adapters.PlayerLiveAdpater;
import normelix.tv2u.com.karaoke2u.cache.CacheFiles;
import normelix.tv2u.com.karaoke2u.cache.CacheManager;
import normelix.tv2u.com.karaoke2u.chrome_cast.ChromeCastManager;
import normelix.tv2u.com.karaoke2u.epg.EPGDataImpl;
import normelix.tv2u.com.karaoke2u.fragments.LayoutManagerType;
import normelix.tv2u.com.karaoke2u.fragments.NestedEPGFragment;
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
import normelix.tv2u.com.karaoke2u.models.epg_program.Category;
import normelix.tv2u.com.karaoke2u.models.epg_program.EPGResponse;
import normelix.tv2u.com.karaoke2u.models.epg_program.Item;
import normelix.tv2u.com.karaoke2u.models.favourites.FavouriteModel;
import normelix.tv2u.com.karaoke2u.models.items_info.AllItem;
import normelix.tv2u.com.karaoke2u.networking.RestClient;
import normelix.tv2u.com.karaoke2u.player.PlaybackControlView;
import normelix.tv2u.com.karaoke2u.player.SimpleExoPlayerView;
import normelix.tv2u.com.karaoke2u.services.RadioPlayerService;
import normelix.tv2u.com.karaoke2u.utils.BusProvider;
import normelix.tv2u.com.karaoke2u.utils.ConnectionDetector;
import normelix.tv2u.com.karaoke2u.utils.EpgSingleton;
import normelix.tv2u.com.karaoke2u.utils.HomeDataRefreshEvent;
import normelix.tv2u.com.karaoke2u.utils.Utility;

/**
 * Landscape player screen. It is the listener for playback controls, channel lists, EPG paging and
 * navigation, and cast sessions, so most of its callbacks come in from adapters, the EPG fragment
 * and the cast manager.
 */
public class PlayerLandscapeActivity extends FragmentActivity implements
        PlaybackControlView.VisibilityListener,
        Player.EventListener, OverlayClickListener, View.OnClickListener,
        PlayerLiveAdpater.OnLiveChannelsClickListener, PlayerLiveAdapterVertical.OnSectionClickListener,
        DateChangeEpgListener, LoadMore, ClickChannelFullPlayerListener, OnEPGChannelSelectionListener, ToggleEpgScreenListener, SelectProgramListener, ShowLoadMoreIndicator, OnRenderCompleteListener, EpgProgramClickListener, ChromeCastSessionListener {

    String fileName;
    String filePlayerPath;
    String backupStreamUrl;
    String videoPlayType;
    String vodPosterImage;
    private int selectChannel;
    String itemId;
    private SimpleExoPlayer player;
    private LinearLayoutManager layoutManagerLiveRecycleview;
    private LayoutManagerType mCurrentLayoutManagerType;
    private Chronometer mChronometer;
    Context mContext;
    private boolean isShowCatchUp;
    PlayerLiveAdpater playerLiveAdpater;
    private SimpleExoPlayerView simpleExoPlayerView;
    List<Category> categoriesList;
    private List<Item> itemsChannelList;
    private RecyclerView liveRecycleview;
    private NestedEPGFragment nestedEPGFragment;
    SharedPreferences shared;
    private EPGResponse modelEpg;
    private Call<EPGResponse> modelEpgCall;

    private List<String> selectedChannelItemId;
    private FavouriteModel favouriteModel;
    private CacheManager cacheManager;
    private AllFavouriteModel allFavouriteModel;
    private Call<AllFavouriteModel> allFavouriteModelCall;
    private Call<FavouriteModel> favouriteModelCall;


    /**
     * Read by sendHomeDataRefreshEvent. It is true only for the length of one refreshHome post, so
     * that post carries 1 while bus producer calls carry 0.
     */
    private boolean shouldSendEventManually = false;
    private List<normelix.tv2u.com.karaoke2u.models.available_channels.Item> liveList = new ArrayList<>();
    /**
     * The last EPG page asked for. Pages start at 1, and shouldLoadMore moves it forward before
     * each request.
     */
    private int pageNumber = 1;
    boolean comeFromChannelFilters = false;

    private View loadMorePb;
    boolean currentItemIsPined = false;
    public ChromeCastManager chromeCastManager;



    /**
     * Fetches one EPG page and merges it into itemsChannelList. With no connection it returns
     * straight away, and loadMorePb stays as it is.
     */
    private void sendApiCall(final int pageNumber) {
        if (!new ConnectionDetector(mContext).isConnectingToInternet()) {
            return;
        }

        String genre = "";
        String languages = "";
        String sort = "";
        String types = "";
        // Filters are read from shared preferences only when the screen was opened from channel
        // filters. Otherwise all four go out as empty strings.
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

                // Both outcomes hide the load-more spinner, so a failed page does not leave it
                // spinning.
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



                        // Each selected channel ID that comes back in this page is collected, and
                        // the first matching entry is taken out of selectedChannelItemId. That
                        // copy of the channel is then replaced by the fresh one from the page.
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
                                        // This removes while indexing forward, so the element
                                        // after a removed one is skipped. For two back-to-back
                                        // entries with the same ID, only the first goes in one
                                        // pass.
                                        itemsChannelList.remove(item);
                                    }
                                }
                            }
                        }

                        // Fresh page items go at the end of the list. Replaced channels therefore
                        // move from their old position to the page's place in the order.
                        itemsChannelList.addAll(epgData);


                        // The fresh copy of the channel that was playing has its playing flag set
                        // again, so the highlight survives the replace. Every item that matches
                        // the ID gets the flag.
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


                        // Load-more stays on while fewer items are held than the server's total.
                        // For example, with 50 held out of 120, the next page is allowed.
                        if (itemsChannelList.size() < modelEpg.getData().getItemsCount()) {
                            shared.edit().putBoolean(Utility.LOAD_MORE, true).apply();
                        } else {
                            shared.edit().putBoolean(Utility.LOAD_MORE, false).apply();
                        }

                        // These preference flags tell the EPG views that data changed and which
                        // page was last loaded.
                        shared.edit().putBoolean(Utility.UPDATE_EPG_DATA, true).apply();

                        shared.edit().putInt(Utility.LOAD_MORE_INDEX, pageNumber).apply();


                        List<Item> epgItems = EpgSingleton.getInstance().getEpg();

                        // The shared EPG singleton is extended only when it already holds items.
                        // An empty or unset singleton is left for other code to fill.
                        if (EpgSingleton.getInstance().getEpg() != null && EpgSingleton.getInstance().getEpg().size() > 0) {
                            if (epgItems == null) {
                                epgItems = new ArrayList<>();
                            }
                            epgItems.addAll(modelEpg.getData().getItems());
                            EpgSingleton.getInstance().setEpg(epgItems);
                        }
                        // This builds EPG data from the merged channel list and categories. The
                        // result is not stored here.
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
     * Called by the EPG fragment near the end of its list. The page counter moves forward even
     * when the request is then skipped for lack of a connection.
     */
    @Override
    public void shouldLoadMore() {
        loadMorePb.setVisibility(View.VISIBLE);
        pageNumber = pageNumber + 1;
        sendApiCall(pageNumber);
    }

    /**
     * Sends itemId to the server's add/remove favourite endpoint. The response decides the pin
     * state, and on success the favourites cache is dropped so it is fetched again.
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

                        // A FAILURE of type user_not_login logs the device out back to
                        // SplashScreen.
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
     * Posts a refresh event marked 1 on the bus. The flag is set just before the post, and both
     * this method and the producer reset it.
     */
    private void refreshHome() {
        shouldSendEventManually = true;
        BusProvider.getInstance().post(sendHomeDataRefreshEvent());
        shouldSendEventManually = false;
    }

    /**
     * The pin button is hidden while the favourite state is loaded. The pin state is then set from
     * whether itemId is among the channel favourite IDs.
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

                        // An empty or missing ID list leaves currentItemIsPined at its earlier
                        // value, instead of clearing it.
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
     * Otto producer. New bus subscribers get code 0. Only a post made through refreshHome carries
     * 1.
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
     * While a cast session is on and casting is enabled, the local player is held paused so audio
     * does not play in two places.
     */
    public void playChannel() {
        if (player != null) {
            if (chromeCastManager.isCasting() && chromeCastManager.isEnabled())
                player.setPlayWhenReady(false);
            else
                player.setPlayWhenReady(true);
        }
    }

    public void pauseChannel() {
        if (player != null) {
            player.setPlayWhenReady(false);
        }
    }

    /**
     * Pauses the background radio through the media session, if one is playing, and resets its
     * saved state. It also reports the listened time, in seconds, as a cancelled session.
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
                    // The duration runs from the saved start time up to now. For example, a start
                    // 90000 ms ago sends "90".
                    long endTimer = System.currentTimeMillis() - startTimer;
                    String duration = String.valueOf(endTimer / 1000);
                    Utility.sendPlayerSessionEnd(mContext, "cancel", duration, "0", shared);

                    if (RadioPlayerService.radioPlayerService != null) {
                        RadioPlayerService.radioPlayerService.removeNotificationWidget();
                    }
                }
            }
            // All of the app's notifications are cleared whenever a media controller exists,
            // whether or not radio was playing.
            NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.cancelAll();
        }
    }

    /**
     * Makes a new EPG fragment each time and wires this activity in as all of its listeners before
     * it goes into epg_channel_placeholder.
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
     * Works only when mChronometer is set. The adapter is refreshed only when the live list has
     * entries.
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
     * GRID shows a horizontal row and LIST a vertical column. Any other type falls back to LIST.
     * It then scrolls back to the selected channel.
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
     * Records the current item in the local home cache: live channels under "recently_watched",
     * everything else under "watched". History is updated afterwards.
     */
    public void updateLocalCache() {

        AllItem newItem = new AllItem();
        newItem.setType(videoPlayType);
        newItem.setTitle(fileName);
        String image = vodPosterImage;
        if (getIntent() != null) {
            // When an intent exists, its KEY_IMAGE replaces vodPosterImage, even if that extra is
            // null.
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

}
