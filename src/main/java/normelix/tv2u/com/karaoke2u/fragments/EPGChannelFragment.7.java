package normelix.tv2u.com.karaoke2u.fragments;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;
import androidx.fragment.app.Fragment;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.google.android.exoplayer2.ExoPlayer;
import com.squareup.otto.Subscribe;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import normelix.tv2u.com.karaoke2u.R;
import normelix.tv2u.com.karaoke2u.activities.HomeActivity;
import normelix.tv2u.com.karaoke2u.adapters.EPGChannelAdapter;
import normelix.tv2u.com.karaoke2u.adapters.PlayerLiveAdpater;
import normelix.tv2u.com.karaoke2u.chrome_cast.ChromeCastManager;
import normelix.tv2u.com.karaoke2u.custom.CustomLoadingDialog;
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
import normelix.tv2u.com.karaoke2u.models.available_channels.AvailableChannelsModel;
import normelix.tv2u.com.karaoke2u.models.channel_alert.ChannelAlertRecordingModel;
import normelix.tv2u.com.karaoke2u.models.epg_program.Category;
import normelix.tv2u.com.karaoke2u.models.epg_program.EPGResponse;
import normelix.tv2u.com.karaoke2u.models.epg_program.Programs;
import normelix.tv2u.com.karaoke2u.models.items_info.AllItem;
import normelix.tv2u.com.karaoke2u.models.play_recoding.PlayRecordingModel;
import normelix.tv2u.com.karaoke2u.networking.RestClient;
import normelix.tv2u.com.karaoke2u.player.PlaybackControlView;
import normelix.tv2u.com.karaoke2u.player.SimpleExoPlayerView;
import normelix.tv2u.com.karaoke2u.utils.ConnectionDetector;
import normelix.tv2u.com.karaoke2u.utils.MyConfiguration;
import normelix.tv2u.com.karaoke2u.utils.TabsDataRefreshEvent;
import normelix.tv2u.com.karaoke2u.utils.Utility;

public class EPGChannelFragment extends Fragment implements PlaybackControlView.VisibilityListener,
        ExoPlayer.EventListener, VisibilityInterface, DateChangeEpgListener, FilterInterface, PlayerLiveAdpater.OnLiveChannelsClickListener,
        PlayerFragment.getCurrentPlayedItem, SelectProgramListener, ChannelListener, OverlayClickListener,
        ClickChannelFullPlayerListener, EPGChannelAdapter.OnSectionClickListener, View.OnClickListener,
        OnEPGChannelSelectionListener, ToggleEpgScreenListener, LoadMoreListener, ShowLoadMoreIndicator, OnRenderCompleteListener
        , EpgProgramClickListener, PlayerFragment.orientationClick
{

    private int pageNumber = 1;
    public static boolean isPlayingFullScreen = false;


    private Call<AvailableChannelsModel> callAvailableChannelsModel;
    private NestedEPGFragment nestedEPGFragment;

    private boolean isPause = false;
    private MyConfiguration myConfiguration;
    private long liveChannelPlayingSeconds;
    private ChromeCastManager chromeCastManager;
    private View programDesc;
    ProgressBar progressBarEpg;
    private CustomLoadingDialog loadingDialog;
    private EPGResponse model;
    private boolean isTablet;
    private boolean liveChannelVisible = false;
    public SimpleExoPlayerView simpleExoPlayerView;
    public RelativeLayout liveChatFragmentContainer;
    public View epgChannelFrameLayout;
    public View epgContainer;
    public View playerIcons;
    RelativeLayout playerRl;
    private List<AllItem> itemsList;
    private RecyclerView liveRecycleview;
    private PlayerLiveAdpater playerLiveAdpater;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    public MediaRouteButton mediaRouteButton;


    private RelativeLayout epgTitle,loadMorePbView;

    SharedPreferences shared;


    List<Category> categoriesList;
    public AppConfiguration appConfiguration;
    private ChannelAlertRecordingModel channelAlertModel;
    private Call<ChannelAlertRecordingModel> channelAlertModelCall ;

    public View liveChatFragmentInputField;
    private boolean isShowingLoadingWhenFull = false;
    private boolean isTabRefreshed = false;
    private boolean epgIsVisible = false;
    private boolean isRefreshData = false;
    private boolean isNavigateToEPG = false;

    /**
     * Toggles the alert flag for one program on the server and mirrors the result on the bell icon
     * and in the EPG row. With no connection it returns without any message, unlike the recording
     * and catch-up calls.
     */
    private void sendChannelAlert(final boolean shouldShowLoader, final ImageView aletIv, final Programs program, final int mainAdapterPosition, final int childAdapterPosition) {


        if (!new ConnectionDetector(getActivity()).isConnectingToInternet()) {
            return;
        }

        // The call is kept in channelAlertModelCall, the same field addProgramRecording uses, so
        // the field holds whichever of the two requests was started last.
        channelAlertModelCall = RestClient.getInstance(getActivity()).getApiService().setChannelAlert(Utility.getClientId(getActivity()), Utility.getApiKey(getActivity()), String.valueOf(Utility.getLoginSessionId(getActivity())), program.getProgramID());

        channelAlertModelCall.enqueue(new Callback<ChannelAlertRecordingModel>() {
            @Override
            public void onResponse(Call<ChannelAlertRecordingModel> call, Response<ChannelAlertRecordingModel> response) {

                if (response.isSuccessful()) {
                    channelAlertModel = response.body();

                    // The icon and model change only when the body status is "SUCCESS" in any
                    // case. Any other status, or an unsuccessful HTTP response, leaves the icon
                    // and program unchanged.
                    if (channelAlertModel.getStatus().equalsIgnoreCase("SUCCESS")) {
                        if (channelAlertModel.getData().isAlert()) {
                            aletIv.setImageResource(R.drawable.bell_click);
                        } else {
                            aletIv.setImageResource(R.drawable.bell);
                        }

                        // The program object is updated as well as the icon, so the row shows the
                        // same state when the nested adapter rebinds it at these two positions.
                        program.setIsAlert(channelAlertModel.getData().isAlert());
                        nestedEPGFragment.updateEpgChildAdapter(mainAdapterPosition, childAdapterPosition);
                    }
                }
            }

            @Override
            public void onFailure(Call<ChannelAlertRecordingModel> call, Throwable t) {

                Toast.makeText(getActivity(), ((HomeActivity)getActivity()).appConfiguration.getData().getTranslations().getPopup_noconnectivity(), Toast.LENGTH_LONG).show();
            }
        });

    }

    /**
     * Requests the recorded stream of a past program on the given channel. The live channel is
     * paused first, so the live player and the recording do not play together.
     */
    private void playCatchupProgram(final boolean shouldShowLoader, final Programs program, final int mainAdapterPosition, final int childAdapterPosition, final String channel) {

        if (!new ConnectionDetector(getActivity()).isConnectingToInternet()) {
            Toast.makeText(getActivity(), ((HomeActivity)getActivity()).appConfiguration.getData().getTranslations().getPopup_noconnectivity(), Toast.LENGTH_LONG).show();
            return;
        }
        // isPause guards against pausing a channel that is already paused.
        if (!isPause) {

            pauseChannel();
        }
        Call<PlayRecordingModel> call = RestClient.getInstance(getActivity()).getApiService().playProgramRecording(Utility.getClientId(getActivity()), Utility.getApiKey(getActivity()), String.valueOf(Utility.getLoginSessionId(getActivity())), program.getProgramID(), channel);
        call.enqueue(new Callback<PlayRecordingModel>() {
            @Override
            public void onResponse(Call<PlayRecordingModel> call, Response<PlayRecordingModel> response) {
                // Utility.isFailure decides from the HTTP code whether to retry (onFailure) or
                // continue (goDefault). A retry calls this method again with the same arguments,
                // so it goes through the connection check and pause step again.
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
                            // A recording status of 1 is treated as playable. Any other value
                            // shows the server's recordingMessage instead.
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
                        // The dialog is dismissed on every goDefault path, whether or not the
                        // response succeeded.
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
     * Toggles server-side recording of a program and mirrors the result on the record icon and in
     * the EPG row. It follows the same retry rule as playCatchupProgram, but it has no loading
     * dialog to dismiss.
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

                            // As with alerts, nothing changes unless the status is "SUCCESS" in
                            // any case.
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
     * Otto bus handler that reloads the channel list from the first page. State 0 is ignored.
     */
    @Subscribe
    public void onTabRefreshEvent(TabsDataRefreshEvent tabsDataRefreshEvent) {

        Log.e(">>>>>","EPGChannelFragment: "+true);

        if (tabsDataRefreshEvent.getState() == 0)
            return;

        // The cached response and the pending call reference are dropped, so the fresh page-1
        // result is not merged with earlier data.
        model =null;
        callAvailableChannelsModel = null;

        isTabRefreshed = true;
        pageNumber = 1;
        // Both lists are cleared before the request is sent, so anything bound to them shows empty
        // until the response arrives.
        itemsList.clear();
        categoriesList.clear();
        isRefreshData =true;
        isNavigateToEPG = true;

        // LOAD_MORE is reset so load-more paging starts over together with pageNumber.
        shared.edit().putBoolean(Utility.LOAD_MORE,false).apply();
        sendApiCall(pageNumber,false);

    }

    @Override
    public void onBackPress() {

        onBackButtonPress();
    }

    /**
     * Pausing here sets isPause, so a second press does not send another session-end event.
     */
    @Override
    public void onGallaryPress() {
        if (!isPause) {
            isPause = true;
            pauseSessionCounter();
            pauseChannel();
            // The session end reports the seconds played so far as a string, with a trailing value
            // of "0".
            sendPlayerSessionEnd("pause", String.valueOf(liveChannelPlayingSeconds), "0");
        }
    }

    @Override
    public void onCatchUpPress() {
        // This path pauses without setting isPause, so later checks of isPause still treat the
        // channel as playing.
        if (!isPause) {
            pauseSessionCounter();
            pauseChannel();
            sendPlayerSessionEnd("pause", String.valueOf(liveChannelPlayingSeconds), "0");
        }
    }

    /**
     * Shows the live-channel strip over the player. The visibility flag flips on every press, even
     * when there are no items to show.
     */
    @Override
    public void onChannelPress() {

        liveChannelVisible = !liveChannelVisible;
        if (itemsList != null && itemsList.size() > 0) {

            simpleExoPlayerView.isHideAllControls(false,true);
            simpleExoPlayerView.hideController();

            int recyclerViewHeight = getResources().getDimensionPixelSize(R.dimen.recyclerView_height);
            int recyclerViewWidth = getResources().getDimensionPixelSize(R.dimen.recyclerView_width_horizontal);

            // In horizontal configuration the strip is a grid along the bottom, the full width and
            // recyclerView_height tall. Otherwise it is a list down the right side,
            // recyclerView_width_horizontal wide and the full height.
            if (myConfiguration.isHorizontal()) {
                recyclerViewWidth = getResources().getDimensionPixelSize(R.dimen.recyclerView_width_horizontal);
                setRecyclerViewLayoutManager(LayoutManagerType.GRID);
                RelativeLayout.LayoutParams liveChannelRlParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, recyclerViewHeight);
                // In RelativeLayout.addRule, -1 (TRUE) enables a rule and 0 clears it. Clearing
                // the opposite rule stops an earlier orientation's anchor from staying on the
                // reused view.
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
     * Swaps the player area for the EPG list in full-screen mode. Nothing changes when there are
     * no items.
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

                // The time adapter is redrawn after 1000 ms. This gives the container, made
                // visible just above, time to lay out before the time row is drawn.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        nestedEPGFragment.rerenderTimeAdapter();
                    }
                }, 1000);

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
     * The work is split across two delays. The keyboard closes at once, chat and icons hide at 300
     * ms, and the player controls switch at 500 ms, so each step runs after the one before it has
     * taken effect.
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

                // The flag is static, so it is shared by every instance of this fragment and read
                // through the class.
                EPGChannelFragment.isPlayingFullScreen = true;

                // If the EPG progress bar was showing, it is hidden and the fact is recorded.
                // setScreenDefaultSize uses the record to bring the bar back.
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

                // Pull-to-refresh is turned off in full screen and turned back on in
                // setScreenDefaultSize.
                mSwipeRefreshLayout.setEnabled(false);

                // Any parent other than LiveFragment is cast to TabFragment. This fragment must
                // therefore be hosted by one of those two.
                if (getParentFragment() instanceof LiveFragment)
                    ((LiveFragment)getParentFragment()).hideNavigation();
                else
                    ((TabFragment)getParentFragment()).hideNavigation();

            }
        }, 500);

    }

    /**
     * Returns the player to its embedded size and undoes the full-screen steps. When isToggleIt is
     * true, the time adapter is not redrawn.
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

        // The redraw is posted so it runs after the current layout changes have been applied.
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

        // The chat input field is shown again only if the chat container is still visible. The
        // field takes focus, and the keyboard is then closed so focus does not bring it up.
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

        // isShowingLoadingWhenFull is never cleared here, so later calls restore the progress bar
        // too.
        if (isShowingLoadingWhenFull)
            if (progressBarEpg != null) {
                progressBarEpg.setVisibility(View.VISIBLE);
            }

        if (epgContainer != null)
            epgContainer.setVisibility(View.VISIBLE);

        simpleExoPlayerView.fullScreenMode(false);
        // invalidate forces a redraw after fullScreenMode(false) changes the player's controls.
        simpleExoPlayerView.invalidate();

        if (isTablet) {
            if (programDesc != null) {
                programDesc.setVisibility(View.VISIBLE);
            }
        }
    }
}
