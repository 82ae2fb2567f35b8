package normelix.tv2u.com.karaoke2u.activities;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.exoplayer2.Player;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import normelix.tv2u.com.karaoke2u.R;
import normelix.tv2u.com.karaoke2u.adapters.CatchUpAdapter;
import normelix.tv2u.com.karaoke2u.adapters.PlayerLiveAdapterVertical;
import normelix.tv2u.com.karaoke2u.adapters.PlayerLiveAdpater;
import normelix.tv2u.com.karaoke2u.cache.ItemDetailDAO;
import normelix.tv2u.com.karaoke2u.cache.SQLiteDB;
import normelix.tv2u.com.karaoke2u.chrome_cast.ChromeCastManager;
import normelix.tv2u.com.karaoke2u.custom.CustomLoadingDialog;
import normelix.tv2u.com.karaoke2u.custom.GridSpacingItemDecoration;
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
import normelix.tv2u.com.karaoke2u.models.available_channels.AvailableChannelsModel;
import normelix.tv2u.com.karaoke2u.models.channel_alert.ChannelAlertRecordingModel;
import normelix.tv2u.com.karaoke2u.models.drm_path.DRMModel;
import normelix.tv2u.com.karaoke2u.models.epg_program.Item;
import normelix.tv2u.com.karaoke2u.models.epg_program.Programs;
import normelix.tv2u.com.karaoke2u.models.single_channel_catch_up.ChannelCatchUpModel;
import normelix.tv2u.com.karaoke2u.models.single_channel_epg.SingleChannelEpgModel;
import normelix.tv2u.com.karaoke2u.networking.RestClient;
import normelix.tv2u.com.karaoke2u.player.PlaybackControlView;
import normelix.tv2u.com.karaoke2u.utils.ConnectionDetector;
import normelix.tv2u.com.karaoke2u.utils.Utility;

/**
 * Landscape player screen: plays a live channel, lists the other available channels and the
 * catch-up programs for one channel, and forwards alert and recording toggles from the nested EPG.
 * Every network fetch first checks connectivity and returns without any callback or UI change when
 * offline.
 */
public class PlayerLandscapeActivity extends FragmentActivity implements PlaybackControlView.VisibilityListener, Player.EventListener
        , OverlayClickListener, View.OnClickListener, PlayerLiveAdpater.OnLiveChannelsClickListener, PlayerLiveAdapterVertical.OnSectionClickListener,
        DateChangeEpgListener, LoadMore, ClickChannelFullPlayerListener, OnEPGChannelSelectionListener, ToggleEpgScreenListener, SelectProgramListener, ShowLoadMoreIndicator,
        OnRenderCompleteListener, EpgProgramClickListener, ChromeCastSessionListener {


    private DRMModel drmModel;
    private Call<DRMModel> drmModelCall;
    private SingleChannelEpgModel singleChannelEpgModel;
    private ChannelAlertRecordingModel channelAlertModel;
    private ChannelCatchUpModel channelCatchUpModel;
    private List<normelix.tv2u.com.karaoke2u.models.available_channels.Item> liveList = new ArrayList<>();
    private List<Item> itemsChannelList;
    private ImageView iconCatchUpIv, channelIv;
    PlayerLiveAdpater playerLiveAdpater;
    private SQLiteDB sqLiteDB;
    private int selectChannel;
    private Call<ChannelAlertRecordingModel> channelAlertModelCall;
    private TextView dateTv;
    private Call<SingleChannelEpgModel> singleChannelEpgModelCall;
    private CustomLoadingDialog loadingDialog;
    private AvailableChannelsModel availableChannelsModel;
    private Call<ChannelCatchUpModel> channelCatchUpModelCall;
    private Call<AvailableChannelsModel> callAvailableChannelsModel;
    private RecyclerView catchUpRecycleView, liveRecycleview;
    private LinearLayoutManager layoutManagerLiveRecycleview;
    ProgressBar progressBarCatchUp;
    Context mContext;
    int spacing = 10;
    private List<Programs> programsList;
    private NestedEPGFragment nestedEPGFragment;
    boolean singleChannelWebService = false;
    public ChromeCastManager chromeCastManager;
    private MediaRouteButton mediaRouteButton;
    private String deviceId;
    String filePlayerPath, itemId, streamURLType;
    boolean comeFromChannelFilters;
    SharedPreferences shared;


    /**
     * Toggles the alert for one program and mirrors the server's answer in the bell icon and the
     * program model. The channel and program positions let the EPG fragment refresh just that one
     * cell. Offline, HTTP errors, a non-SUCCESS status and network failures all leave the icon and
     * model unchanged.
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
                    // The status is compared without regard to case, so "SUCCESS" and "success"
                    // both pass. A successful response with an empty body would throw here.
                    if (channelAlertModel.getStatus().equalsIgnoreCase("SUCCESS")) {


                        if (channelAlertModel.getData().isAlert()) {

                            aletIv.setImageResource(R.drawable.bell_click);
                        } else {

                            aletIv.setImageResource(R.drawable.bell);
                        }
                        // The icon and model follow the flag the server returned, not the flag
                        // that was requested, so a repeated tap can't drift out of sync with the
                        // server.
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
     * Same flow as sendChannelAlert, but for recordings. It reuses channelAlertModelCall and
     * channelAlertModel, so the most recent alert or recording request overwrites the earlier
     * handle and result.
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

                            // The "not added" icon comes from mipmap resources, while the "added"
                            // icon comes from drawables.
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
     * Loads catch-up programs for channelId and fills the catch-up list, channel image and date
     * label. The spinner is hidden on every outcome reached from the request, so it never stays up
     * after a failure. Offline, the method returns before the spinner is shown.
     */
    public void getCatchUpData(boolean showLoader, String channelId) {
        if (!new ConnectionDetector(mContext).isConnectingToInternet()) {

            return;
        }

        if (showLoader) {
            // The spinner is only made visible if it isn't already showing, so repeated calls
            // don't stack state changes.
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
                        // This empty list is replaced by the next line; programsList ends up as
                        // the list from the response.
                        programsList = new ArrayList<>();
                        programsList = channelCatchUpModel.getData().getCatchUp().getPrograms();
                        CatchUpAdapter adapter = new CatchUpAdapter(mContext, programsList, dateTv, new CatchUpAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(int position) {


                                // The tapped program is looked up through channelCatchUpModel,
                                // which a later catch-up response replaces. If a newer response
                                // arrives, the position then indexes the newer list, not the one
                                // this adapter was built from.
                                playCatchupProgram(true, channelCatchUpModel.getData().getCatchUp().getPrograms().get(position), channelCatchUpModel.getData().getCatchUp().getItemID());
                                loadingDialog.show();


                            }
                        });
                        // The catch-up views are revealed only after the adapter is set, so they
                        // never appear empty.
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
     * Fills the live channel strip, using the cached channel list when one exists. The network is
     * only asked when the cache is empty.
     */
    public void getAvailableChannel() {

        if (!new ConnectionDetector(mContext).isConnectingToInternet()) {

            return;
        }

        // Without channel filters, each filter is sent as an empty string. With filters, each
        // value comes from shared preferences and is null when unset.
        String filterGenerString = "", languageString = "", sortString = "", typeString = "";

        if (comeFromChannelFilters) {

            filterGenerString = shared.getString("com.ivanx.filter.genre.extra", null);
            languageString = shared.getString("com.ivanx.filter.languages.extra", null);
            sortString = shared.getString("com.ivanx.filter.sorts.extra", null);
            typeString = shared.getString("com.ivanx.filter.types.extra", null);
        }

        // A cached list is used no matter which filters are active now. Filter values therefore
        // only affect the first fetch, before anything is cached.
        AvailableChannelsModel availableChannelsModelCached = (AvailableChannelsModel) sqLiteDB.getAvailableChannels();
        if (availableChannelsModelCached == null) {
            callAvailableChannelsModel = RestClient.getInstance(getApplicationContext()).getApiService().getAvailableChannel(Utility.getClientId(mContext), Utility.getApiKey(mContext), String.valueOf(Utility.getLoginSessionId(mContext)), filterGenerString, languageString, sortString, typeString);
            callAvailableChannelsModel.enqueue(new Callback<AvailableChannelsModel>() {
                @Override
                public void onResponse(Call<AvailableChannelsModel> call, Response<AvailableChannelsModel> response) {

                    if (response.isSuccessful()) {
                        availableChannelsModel = response.body();
                        if (availableChannelsModel.getStatus().equalsIgnoreCase("success")) {

                            // Only successful responses are cached, under the key
                            // "AVAILABLE_CHANNELS", so later calls skip the network.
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
     * Selects the channel whose item ID matches itemId, ignoring case, and binds the live adapter
     * scrolled to it. If nothing matches, selectChannel keeps its previous value, which starts at
     * 0.
     */
    public void bindAvailableChannelsData() {

        for (int i = 0; i < availableChannelsModel.getData().getItems().size(); i++) {
            if (availableChannelsModel.getData().getItems().get(i).getItemID().equalsIgnoreCase(itemId)) {
                selectChannel = i;
                break;
            }
        }
        liveList = availableChannelsModel.getData().getItems();
        // A new decoration is added on every bind without removing the old one, so calling this
        // again adds the spacing again.
        liveRecycleview.addItemDecoration(new GridSpacingItemDecoration(liveList.size(), spacing, false));
        playerLiveAdpater = new PlayerLiveAdpater(mContext, liveList, selectChannel, false,"");
        liveRecycleview.setAdapter(playerLiveAdpater);
        // The offset of 0 puts the selected channel at the start of the visible strip.
        layoutManagerLiveRecycleview.scrollToPositionWithOffset(selectChannel, 0);
        playerLiveAdpater.setLiveChannelClickListener(this);

        // When not casting, the route button is wired up so casting can start. When a session is
        // already active, the current channel is sent to the receiver instead.
        if (!chromeCastManager.isCasting() && mediaRouteButton != null) {
            chromeCastManager.setupCasting(mediaRouteButton);
        } else if (chromeCastManager.isCasting()) {
            castCurrentChannel();
        }
    }

    /**
     * Asks for the stream URL and type for itemId on this device. Any earlier request still
     * pending is cancelled first, so a quick channel switch can't apply an outdated stream.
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

                        // Output is sent to the cast receiver or the local player before the
                        // player is initialized, and initializePlayer runs in both cases.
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
     * Fetches the EPG for the current channel and puts it at the top of the channel list. An
     * earlier request still pending is cancelled so only the latest channel is inserted.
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
                // The in-flight flag is cleared on every response and failure, success or not, so
                // a new request is allowed afterwards.
                singleChannelWebService = false;
                if (response.isSuccessful()) {
                    singleChannelEpgModel = response.body();
                    if (singleChannelEpgModel.getStatus().equalsIgnoreCase("success")) {

                        // The channel is marked as playing before it is inserted, so the EPG
                        // highlights it.
                        singleChannelEpgModel.getData().getItems().setPlaying(true);
                        // The channel is inserted at index 0 without removing any earlier entry,
                        // so repeated successful calls add duplicates at the top. The fragment is
                        // only updated if it exists.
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


}
