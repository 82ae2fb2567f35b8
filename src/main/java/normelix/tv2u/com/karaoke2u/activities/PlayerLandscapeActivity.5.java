package normelix.tv2u.com.karaoke2u.activities;
import android.content.Context;
import android.os.Handler;
import android.os.StrictMode;
import android.os.SystemClock;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import normelix.tv2u.com.karaoke2u.R;
import normelix.tv2u.com.karaoke2u.adapters.PlayerLiveAdapterVertical;
import normelix.tv2u.com.karaoke2u.adapters.PlayerLiveAdpater;
import normelix.tv2u.com.karaoke2u.adapters.SubTitlesAdapter;
import normelix.tv2u.com.karaoke2u.chrome_cast.ChromeCastManager;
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
import normelix.tv2u.com.karaoke2u.models.app_configuration.AppConfiguration;
import normelix.tv2u.com.karaoke2u.models.drm_path.DRMModel;
import normelix.tv2u.com.karaoke2u.models.epg_program.Item;
import normelix.tv2u.com.karaoke2u.models.items_info.AllItem;
import normelix.tv2u.com.karaoke2u.models.series_detail.Seasons;
import normelix.tv2u.com.karaoke2u.models.sub_titles.SubTitles;
import normelix.tv2u.com.karaoke2u.networking.RestClient;
import normelix.tv2u.com.karaoke2u.player.PlaybackControlView;
import normelix.tv2u.com.karaoke2u.player.SimpleExoPlayerView;
import normelix.tv2u.com.karaoke2u.utils.ConnectionDetector;
import normelix.tv2u.com.karaoke2u.utils.MyConfiguration;
import normelix.tv2u.com.karaoke2u.utils.Utility;

public class PlayerLandscapeActivity extends FragmentActivity implements PlaybackControlView.VisibilityListener, Player.EventListener,
        OverlayClickListener, View.OnClickListener, PlayerLiveAdpater.OnLiveChannelsClickListener
        , PlayerLiveAdapterVertical.OnSectionClickListener, DateChangeEpgListener, LoadMore, ClickChannelFullPlayerListener
        , OnEPGChannelSelectionListener, ToggleEpgScreenListener, SelectProgramListener, ShowLoadMoreIndicator, OnRenderCompleteListener,
        EpgProgramClickListener, ChromeCastSessionListener {

    private RecyclerView liveRecycleview;
    private RecyclerView subTitleRecycleView;
    private List<SubTitles> subTitleList;
    private LinearLayoutManager layoutManagerLiveRecycleview;
    private List<normelix.tv2u.com.karaoke2u.models.available_channels.Item> liveList = new ArrayList<>();
    private List<Item> itemsChannelList;
    private RelativeLayout settingRl,seasonRl,epgRl;
    private RelativeLayout catchUpRl;

    private ImageView iconCatchUpIv;
    private RecyclerView catchUpRecycleView;
    private ImageView channelIv;
    private TextView dateTv;
    private TabLayout tabLayout;
    private NestedEPGFragment nestedEPGFragment;
    private int resumeWindow;
    private long resumePosition;
    private long liveChannelPlayingSeconds;
    private String deviceId;
    private boolean isPause;
    private boolean isTablet;
    /**
     * Media objects for player.
     */
    private SimpleExoPlayer player;
    private Chronometer mChronometer;
    private boolean isEnded;
    Context mContext;
    private RelativeLayout playerRl;
    private SimpleExoPlayerView simpleExoPlayerView;
    List<Seasons> seasonList;
    public AppConfiguration appConfiguration;
    public MyConfiguration myConfiguration;
    public ChromeCastManager chromeCastManager;
    private int selectChannel;
    private int currentSeriesSeason;
    private int currentSeriesEpisode;
    String fileName, videoPlayType, filePlayerPath, releaseYear, pg, catchUpItemId, itemId;
    PlayerLiveAdpater playerLiveAdpater;
    private DRMModel drmModel;
    String backupStreamUrl;
    ToggleButton toggleSubTitles;
    SubTitlesAdapter subTitlesAdapter;
    Handler handler;
    Runnable SingalChannelEpgIntializePlayerRunnable;
    private int subTiltePosition;
    private int lastPlayedDuration;
    boolean currentItemIsPined = false, homeToRefresh = false, isSubTitlesChecked = false;
    /**
     * Stores the current window and a non-negative content position so playback can resume where
     * it left off.
     */
    private void updateResumePosition() {
        resumeWindow = player.getCurrentWindowIndex();
        resumePosition = Math.max(0, player.getContentPosition());
    }

    /**
     * Resets to the ExoPlayer "unset" markers, meaning no saved position exists.
     */
    private void clearResumePosition() {
        resumeWindow = C.INDEX_UNSET;
        resumePosition = C.TIME_UNSET;
    }

    @Override
    public void onBackPress() {
        finish();
    }

    boolean singleChannelWebService = false;

    @Override
    public void onSettingPress() {
        // Pauses only if playing, so the pause session event is not sent twice.
        if (!isPause) {
            pauseChannel();
        }

        playerRl.setVisibility(View.GONE);
        settingRl.setVisibility(View.VISIBLE);
        // The subtitle adapter is built only when subtitles exist; with an empty list the settings
        // panel shows no choices.
        if (subTitleList != null && subTitleList.size() > 0) {
            subTitlesAdapter = new SubTitlesAdapter(mContext, subTitleList, new SubTitlesAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    if (subTitleList != null && subTitleList.size() > 0) {
                        for (int i = 0; i < subTitleList.size(); i++) {
                            if (i == position) {
                                // isSubTitlesChecked is true only while setChecked runs, which
                                // lets the toggle's listener tell a programmatic check from a user
                                // tap.
                                isSubTitlesChecked = true;
                                toggleSubTitles.setChecked(true);
                                isSubTitlesChecked = false;
                                subTitleList.get(i).setSelected(true);
                                // Stored one higher than the list index, so 0 can stand for no
                                // subtitle selected.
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

    @Override
    public void onGallaryPress() {
        if (!isPause) {
            pauseChannel();
        }
        epgRl.setVisibility(View.GONE);
        seasonRl.setVisibility(View.VISIBLE);
        playerRl.setVisibility(View.GONE);
        // Opens the gallery on the tab of the season currently playing; getTabAt returns null for
        // an index without a tab.
        TabLayout.Tab tab = tabLayout.getTabAt(currentSeriesSeason);
        if (tab != null)
            tab.select();

    }

    @Override
    public void onChannelPress() {
        // The channel strip is shown only when there are live channels to list.
        if (liveList != null && liveList.size() > 0) {
            simpleExoPlayerView.isHideAllControls(false, true);
            simpleExoPlayerView.hideController();
            int sizeHeight = getResources().getDimensionPixelSize(R.dimen.recyclerView_height);
            int sizeWidth = getResources().getDimensionPixelSize(R.dimen.recyclerView_width_horizontal);
            // Horizontal mode docks a grid along the bottom at full width; otherwise a list docks
            // on the right at full height. Clearing the opposite alignment rule keeps the two
            // layouts from combining.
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
        // The catch-up views are hidden until getCatchUpData fills them for the current channel.
        getCatchUpData(true, catchUpItemId);
    }




    /**
     * Fetches the DRM data for itemId and runs the given runnable only after a successful
     * response; on a failed request or no network, drmModel stays unchanged and the runnable never
     * runs.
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
                    if (response.isSuccessful()) {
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
        StrictMode.ThreadPolicy policy = new
                StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

    }

    /**
     * Pauses local playback only while a connected cast session exists, so sound does not come
     * from the phone and the cast device at once.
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

    @Override
    public void onEpgPress() {
        if (liveList != null && liveList.size() > 0) {
            // The EPG opens only when programme data exists and the last channel was not reached
            // through the single-channel path, which forward presses set.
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

    @Override
    public void onPinIconPress() {
        apiAddFavourite();
        // The pin icon toggles from the current pinned state; homeToRefresh marks that the home
        // screen should reload favourites.
        simpleExoPlayerView.setPinnedChannel(!currentItemIsPined);
        homeToRefresh = true;
    }

    @Override
    public void onPlayPressed() {
        playChromeCast();
        isPause = false;
        // After the content has ended, a press starts a new player session instead of sending a
        // resume event.
        if (!isEnded) {
            if (videoPlayType.equalsIgnoreCase("Live")) {
                mChronometer.setBase(SystemClock.elapsedRealtime());
                sendPlayerSessionEnd("resume", String.valueOf(liveChannelPlayingSeconds), "1");
            } else {
                // Position is reported in seconds with millisecond fraction, e.g. 12,345 ms
                // becomes 12.345.
                int currentPos = (int) player.getCurrentPosition();
                double round = (double) currentPos / 1000;
                sendPlayerSessionEnd("resume", String.valueOf(round), "1");
            }

        } else {
            isEnded = false;
            sendPlayerSessionStart();
        }
    }

    @Override
    public void onPausePressed() {
        if (videoPlayType.equalsIgnoreCase("Live")) {
            long elapsedMillis = SystemClock.elapsedRealtime() - mChronometer.getBase();

            // Strips whole hours, then whole minutes, from the chronometer span, so only the
            // seconds part is added; e.g. 3,725,000 ms (1 h 2 min 5 s) gives 5 seconds, not 3725.
            elapsedMillis -= (int) (elapsedMillis / 3600000) * 3600000;

            elapsedMillis -= (int) elapsedMillis / 60000 * 60000;

            int seconds = (int) elapsedMillis / 1000;
            // liveChannelPlayingSeconds accumulates across pause/resume cycles; onPlayPressed
            // resets the chronometer base so each cycle is measured from the last resume.
            liveChannelPlayingSeconds += seconds;
            sendPlayerSessionEnd("pause", String.valueOf(liveChannelPlayingSeconds), "0");
        } else {
            int currentPos = (int) player.getCurrentPosition();
            double round = (double) currentPos / 1000;
            sendPlayerSessionEnd("pause", String.valueOf(round), "0");
        }
        pauseChromeCast();
        isPause = true;
    }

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
                // After the final episode of the final season, playback wraps to the first episode
                // of the first season.
                currentSeriesEpisode = 0;
                currentSeriesSeason = 0;
            }

            // The season's items are cast to AllItem, so every entry in a season's list must be an
            // AllItem or this throws ClassCastException.
            AllItem item = (AllItem) seasonList.get(currentSeriesSeason).getItems().get(currentSeriesEpisode);
            itemId = item.getItemID();
            fileName = item.getTitle();
            lastPlayedDuration = item.getPlayedDuration();
            // Stop and rewind before the new stream path is set, so the delayed initializer starts
            // the next episode from the beginning.
            player.stop();
            player.seekTo(0);
            if (isTablet)
                simpleExoPlayerView.setTitleOfVideo(fileName + "   " + pg + " | " + releaseYear + " |  " + appConfiguration.getData().getTranslations().getSeason_text() +
                        " " + (currentSeriesSeason + 1) + " - " + appConfiguration.getData().getTranslations().getEpisode_text() + " " + (currentSeriesEpisode + 1));
            else
                simpleExoPlayerView.setTitleOfVideoMobile(fileName, pg + " | " + releaseYear + " |  " + appConfiguration.getData().getTranslations().getSeason_text() +
                        " " + (currentSeriesSeason + 1) + " - " + appConfiguration.getData().getTranslations().getEpisode_text() + " " + (currentSeriesEpisode + 1));

            filePlayerPath = ((AllItem) seasonList.get(currentSeriesSeason).getItems().get(currentSeriesEpisode)).getStream();
            // Removing any pending run first means repeated forward presses within one second
            // start only one player initialization, for the last selected item.
            handler.removeCallbacks(SingalChannelEpgIntializePlayerRunnable);
            handler.postDelayed(SingalChannelEpgIntializePlayerRunnable, 1000);
        } else {
            if (liveList != null && liveList.size() > 0) {
                singleChannelWebService = true;
                // Channel selection wraps from the last channel back to index 0.
                if (selectChannel == liveList.size() - 1) {
                    selectChannel = 0;
                } else {
                    selectChannel++;
                }
                normelix.tv2u.com.karaoke2u.models.available_channels.Item item = liveList.get(selectChannel);
                // A content-blocked channel is not played; the index is stepped back (with the
                // same wrap) so selectChannel still points at the channel that was playing.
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
                // Live streams seek to C.TIME_UNSET, which lets the player pick its default
                // position instead of restarting at zero like series episodes.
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
                // While a cast session is active, the newly selected channel is also sent to the
                // cast device.
                if (chromeCastManager.isCasting()) {
                    castCurrentChannel();
                }
                getAllFavouriteIds();
            }
        }
        if (simpleExoPlayerView != null) {
            simpleExoPlayerView.clearNrGif();
        }


    }

}
