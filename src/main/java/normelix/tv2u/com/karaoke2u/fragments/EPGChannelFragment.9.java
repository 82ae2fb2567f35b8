package normelix.tv2u.com.karaoke2u.fragments;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import androidx.fragment.app.Fragment;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.squareup.otto.Produce;
import com.squareup.otto.Subscribe;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import normelix.tv2u.com.karaoke2u.R;
import normelix.tv2u.com.karaoke2u.activities.SplashScreen;
import normelix.tv2u.com.karaoke2u.adapters.EPGChannelAdapter;
import normelix.tv2u.com.karaoke2u.adapters.PlayerLiveAdpater;
import normelix.tv2u.com.karaoke2u.chrome_cast.ChromeCastManager;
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
import normelix.tv2u.com.karaoke2u.models.available_channels.AvailableChannelsModel;
import normelix.tv2u.com.karaoke2u.models.epg_program.Item;
import normelix.tv2u.com.karaoke2u.models.favourites.FavouriteModel;
import normelix.tv2u.com.karaoke2u.models.items_info.AllItem;
import normelix.tv2u.com.karaoke2u.models.player.PlayerResponseModel;
import normelix.tv2u.com.karaoke2u.networking.RestClient;
import normelix.tv2u.com.karaoke2u.player.PlaybackControlView;
import normelix.tv2u.com.karaoke2u.player.SimpleExoPlayerView;
import normelix.tv2u.com.karaoke2u.utils.BusProvider;
import normelix.tv2u.com.karaoke2u.utils.ConnectionDetector;
import normelix.tv2u.com.karaoke2u.utils.HomeBackButtonClickEvent;
import normelix.tv2u.com.karaoke2u.utils.HomeDataPINRefreshEvent;
import normelix.tv2u.com.karaoke2u.utils.Utility;

public class EPGChannelFragment extends Fragment implements PlaybackControlView.VisibilityListener, ExoPlayer.EventListener,
        VisibilityInterface, DateChangeEpgListener, FilterInterface, PlayerLiveAdpater.OnLiveChannelsClickListener, PlayerFragment.getCurrentPlayedItem,
        SelectProgramListener, ChannelListener, OverlayClickListener, ClickChannelFullPlayerListener, EPGChannelAdapter.OnSectionClickListener,
        View.OnClickListener, OnEPGChannelSelectionListener, ToggleEpgScreenListener, LoadMoreListener, ShowLoadMoreIndicator, OnRenderCompleteListener, EpgProgramClickListener, PlayerFragment.orientationClick {
    public SimpleExoPlayerView simpleExoPlayerView;
    private Gps gps;
    private SimpleExoPlayer player;
    private Call<PlayerResponseModel> playerStartSessionModelCall, playerEndSessionModelCall;
    private PlayerResponseModel playerStartSessionModel;
    private Chronometer mChronometer;
    private String itemId, type;
    private long liveChannelPlayingSeconds;
    private int itemIndex = 0;
    private ImageView pinChannelIcon, hdIcon;
    private ImageView catchUpIcon;
    private ImageView recordingIcon;
    private Call<AllFavouriteModel> allFavouriteModelCall;
    private AllFavouriteModel allFavouriteModel;
    boolean currentItemIsPined = false;
    private boolean shouldSendEventManually = false;
    boolean homeToRefresh = false;
    private Call<FavouriteModel> favouriteModelCall;
    private FavouriteModel favouriteModel;
    private PlayerLiveAdpater playerLiveAdpater;
    private RecyclerView liveRecycleview;
    private List<normelix.tv2u.com.karaoke2u.models.available_channels.Item> liveList;
    private List<AllItem> itemsList;
    private AvailableChannelsModel availableChannelsModel;
    private Call<AvailableChannelsModel> callAvailableChannelsModel;
    private ChromeCastManager chromeCastManager;
    public MediaRouteButton mediaRouteButton;
    SharedPreferences shared;
    private boolean liveChannelVisible = false;
    private boolean isTabRefreshed = false;
    private boolean isSpacingAlreadyAdded = false;
    private boolean initViewFlag = true;

    /**
     * With no connection this returns quietly, without calling setFullScreenLiveChatAdapter.
     * Filters that were never chosen are sent as null.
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

                    // A tab refresh always starts again at the first channel.
                    if (isTabRefreshed == true)
                        itemIndex = 0;
                    else if (liveList != null && liveList.size() >= 0) {
                        int index = 0;
                        // This finds the position of the current itemId in the new list, stopping
                        // at the first case-insensitive match. If there is no match, itemIndex
                        // keeps its old value.
                        for (normelix.tv2u.com.karaoke2u.models.available_channels.Item item : liveList) {

                            if (itemIndex < itemsList.size() && item.getItemID().equalsIgnoreCase(itemId)) {
                                itemIndex = index;
                                break;
                            }
                            index++;
                        }
                        // itemId is resynced from itemsList at the resolved index, but only when
                        // that index is in range.
                        if (itemsList != null && itemsList.size() > itemIndex)
                            itemId = itemsList.get(itemIndex).getItemID();
                    }

                    // The adapter is only touched while the fragment is attached, because the
                    // callback can arrive after it has been removed.
                    if (isAdded())
                        playerLiveAdpater.updateData(liveList);
                    if (mediaRouteButton != null && !isCasting()) {

                        chromeCastManager.setupCasting(mediaRouteButton);
                    }
                    // The player and views are built only once, on the first successful channel
                    // load. Later loads only refresh the list.
                    if (initViewFlag) {
                        initViewFlag = false;
                        setUpPlayerAndView();
                    }

                    isTabRefreshed = false;
                    // isTabRefreshed is reset so that the next load keeps the current channel
                    // unless a refresh is requested again.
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

        // This runs right after the request is queued, before any response arrives, so it sees the
        // previous liveList.
        setFullScreenLiveChatAdapter();

    }

    /**
     * For showing and hiding the channel list in side the player.
     */
    @Override
    public void hideShowChannelList() {

        if (liveList != null && liveList.size() > 0 && liveChannelVisible) {
            if (liveRecycleview != null && playerLiveAdpater != null) {
                liveRecycleview.setVisibility(View.GONE);
            }
        }
        // The controls are shown again after a 100 ms delay, giving the list's GONE change time to
        // take effect first.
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
        // This covers the case where the list is visible while liveChannelVisible is false.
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
     * An end-session call needs the session ID returned by the start call. If the start request
     * has not succeeded yet, no end is reported.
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
                // The session model is only replaced on success. After a failed start, the
                // previous session ID, if any, stays in place.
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
        // The pin button stays hidden while the favourite IDs are being fetched.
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
                    if (allFavouriteModel.getStatus().equals("FAILURE")) {
                        if (allFavouriteModel.getType().equalsIgnoreCase("user_not_login")) {
                            if (isAdded())
                                Utility.LogoutDeviceManager(getActivity(), SplashScreen.class);
                        }


                    } else if (allFavouriteModel.getStatus().equalsIgnoreCase("SUCCESS")) {

                        List<String> channelIDs;
                        channelIDs = allFavouriteModel.getData().getChannelIDs();
                        // An empty or null ID list leaves currentItemIsPined at its previous value
                        // rather than clearing it.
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

                        // The server's isFavourite value replaces the optimistic toggle made in
                        // toggleChannelPin.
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
        // The flag must be set before building the event so the producer returns state 1. It is
        // cleared again afterwards in case the producer did not run.
        shouldSendEventManually = true;
        BusProvider.getInstance().post(sendHomeDataPinRefreshEvent());
        shouldSendEventManually = false;
    }

    /**
     * Otto calls this producer whenever a subscriber registers, and it then returns state 0. Only
     * a post from refreshHome, with shouldSendEventManually set, yields state 1, so subscribers
     * can tell a real pin change from a registration replay.
     */
    @Produce
    public HomeDataPINRefreshEvent sendHomeDataPinRefreshEvent() {
        if (!shouldSendEventManually)
            return new HomeDataPINRefreshEvent(0);
        // Clearing the flag here makes sure only one event per manual post carries state 1.
        shouldSendEventManually = false;
        return new HomeDataPINRefreshEvent(1);
    }

    /**
     * Channel numbers arrive as numbers in this model and as text in the EPG Item overload below.
     */
    private void setPlayerLabel(normelix.tv2u.com.karaoke2u.models.available_channels.Item item) {
        if (item != null) {
            simpleExoPlayerView.playerTitle(item.getTitle(), "", String.valueOf(item.getChannelNo()));
        }
    }

    private void setPlayerLabel(Item item) {
        if (item != null) {
            simpleExoPlayerView.playerTitle(item.getTitle(), "", item.getChannelNo());
        }
    }


    /**
     * When casting, local playback is held paused so audio does not play on the phone and the cast
     * device at once.
     */
    public void playChannel() {
        if (!isCasting()) {
            if (player != null) player.setPlayWhenReady(true);
        } else
            player.setPlayWhenReady(false);
    }

    public void pauseChannel() {
        if (player != null) player.setPlayWhenReady(false);
    }


    //implementation of OTTO event bus to listen when back button is clicked from homescreen
    @Subscribe
    public void onHomeBackButtonClicked(HomeBackButtonClickEvent homeBackButtonClickEvent) {
        // State 0 events are ignored, and only a nonzero state triggers back handling.
        if (homeBackButtonClickEvent.getState() == 0) return;
        onBackButtonPress();

    }


    /**
     * isPlay true shows the play button and pauses the local player. False only swaps the buttons
     * and leaves the player state unchanged.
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
     * The chronometer is created lazily on the first session and reused afterwards. The running
     * total is zeroed for every new session.
     */
    private void initSessionCounter() {
        if (mChronometer == null) mChronometer = new Chronometer(getActivity());

        mChronometer.start();
        liveChannelPlayingSeconds = 0;
    }

    /**
     * Only the seconds component of the elapsed time is added. For example, 3,725,000 ms gives
     * hours 1, minutes 2, seconds 5, so 5 is added to liveChannelPlayingSeconds. With no
     * chronometer yet, the total is reset to 0.
     */
    private void pauseSessionCounter() {
        if (mChronometer != null) {
            long elapsedMillis = SystemClock.elapsedRealtime() - mChronometer.getBase();
            int hours = (int) (elapsedMillis / 3600000);
            int minutes = (int) (elapsedMillis - hours * 3600000) / 60000;
            int seconds = (int) (elapsedMillis - hours * 3600000 - minutes * 60000) / 1000;
            liveChannelPlayingSeconds += seconds;
        } else {
            liveChannelPlayingSeconds = 0;
        }

    }

    /**
     * Moving the base to now makes the next pause or cancel count only the time since the resume,
     * not the time spent paused.
     */
    private void resumeSessionCounter() {
        if (mChronometer != null) {
            mChronometer.setBase(SystemClock.elapsedRealtime());
        }
    }

    /**
     * This uses the same split as pauseSessionCounter, so 3,725,000 ms elapsed adds 5 seconds.
     * Unlike pause, a missing chronometer leaves the total untouched.
     */
    private void cancelSessionCounter() {
        if (mChronometer != null) {
            long elapsedMillis = SystemClock.elapsedRealtime() - mChronometer.getBase();
            int hours = (int) (elapsedMillis / 3600000);
            int minutes = (int) (elapsedMillis - hours * 3600000) / 60000;
            int seconds = (int) (elapsedMillis - hours * 3600000 - minutes * 60000) / 1000;
            liveChannelPlayingSeconds += seconds;
        }
    }

    /**
     * This stops the chronometer and zeroes both the total and the base, so a new session starts
     * from zero. It does nothing before initSessionCounter has created the chronometer.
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
     * The icon flips at once, before the server answers. apiAddFavourite then sets the state the
     * server returned, or the prior state on FAILURE.
     */
    private void toggleChannelPin() {
        apiAddFavourite();
        setPinnedChannel(!currentItemIsPined);
        homeToRefresh = true;
    }

    public void setPinnedChannel(boolean pinned) {
        if (pinChannelIcon != null)
            pinChannelIcon.setImageResource(pinned ? R.drawable.pin_selected : R.drawable.pin_normal);
        if (simpleExoPlayerView != null)
            simpleExoPlayerView.setPinnedChannel(currentItemIsPined);

    }

    /**
     * "0" means a non-HD channel, and any other value shows the selected HD icon.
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
        // The bounds check keeps a stale itemIndex from reading past a shorter list.
        if (itemsList != null && itemsList.size() > itemIndex && catchUpIcon != null) {
            if (itemsList.get(itemIndex).getCatchUpMode().equalsIgnoreCase("1"))
                catchUpIcon.setImageResource(R.drawable.catchup_selected);
            else
                catchUpIcon.setImageResource(R.drawable.catchup_normal);
        }
    }

    // Catch-up mode "2" marks the current channel as recording enabled
    private void setRecordingIcon() {
        // The bounds check keeps a stale itemIndex from reading past a shorter list.
        if (itemsList != null && itemsList.size() > itemIndex && recordingIcon != null) {
            if (itemsList.get(itemIndex).getCatchUpMode().equalsIgnoreCase("2"))
                recordingIcon.setImageResource(R.drawable.recording_selected);
            else
                recordingIcon.setImageResource(R.drawable.recording_normal);
        }
    }
}
