package normelix.tv2u.com.karaoke2u.activities;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import normelix.tv2u.com.karaoke2u.R;
import normelix.tv2u.com.karaoke2u.adapters.PlayerLiveAdapterVertical;
import normelix.tv2u.com.karaoke2u.adapters.PlayerLiveAdpater;
import normelix.tv2u.com.karaoke2u.chrome_cast.ChromeCastManager;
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
import normelix.tv2u.com.karaoke2u.models.epg_program.Item;
import normelix.tv2u.com.karaoke2u.models.epg_program.Programs;
import normelix.tv2u.com.karaoke2u.models.items_info.AllItem;
import normelix.tv2u.com.karaoke2u.models.series_detail.Seasons;
import normelix.tv2u.com.karaoke2u.player.PlaybackControlView;
import normelix.tv2u.com.karaoke2u.player.SimpleExoPlayerView;
import normelix.tv2u.com.karaoke2u.utils.Utility;

public class PlayerLandscapeActivity extends FragmentActivity
        implements PlaybackControlView.VisibilityListener,
        Player.EventListener, OverlayClickListener, View.OnClickListener,
        PlayerLiveAdpater.OnLiveChannelsClickListener, PlayerLiveAdapterVertical.OnSectionClickListener,
        DateChangeEpgListener, LoadMore,
        ClickChannelFullPlayerListener, OnEPGChannelSelectionListener, ToggleEpgScreenListener,
        SelectProgramListener, ShowLoadMoreIndicator, OnRenderCompleteListener,
        EpgProgramClickListener, ChromeCastSessionListener {

    Context mContext;
    String fileName;
    String releaseYear;
    String pg;
    private Button cancelButton;
    private RelativeLayout settingRl;
    private SimpleExoPlayer player;
    private SimpleExoPlayerView simpleExoPlayerView;
    private RecyclerView liveRecycleview;
    private boolean isTablet;
    private boolean shouldAutoPlay;
    private DefaultTrackSelector trackSelector;
    private int caseSubTitlePosition;
    private int subTiltePosition;
    private TrackGroupArray trackGroups;
    private int playerWindow;
    private long playerPosition;
    private int selectChannel;
    String filePlayerPath;
    String backupStreamUrl;
    String itemId;
    String catchUpItemId;
    private RelativeLayout playerRl;
    private RelativeLayout epgRl;
    private RelativeLayout catchUpRl;
    private TextView epgDateTimeTv;
    private LinearLayoutManager linearLayoutManagerVertical;
    private List<Programs> programsList;
    String type;
    String videoPlayType;
    private AlertDialog mMultystreamDialogue;
    private List<Item> itemsChannelList;
    public AppConfiguration appConfiguration;
    private int currentSeriesEpisode;
    private int currentSeriesSeason;
    private int lastPlayedDuration;
    List<Seasons> seasonList;
    private MappingTrackSelector.MappedTrackInfo mappedTrackInfo;
    private boolean hasStreamTrackChanged;
    private RelativeLayout seasonRl;
    private long liveChannelPlayingSeconds;
    private List<String> selectedChannelItemId;
    private Timeline.Window window;
    private Chronometer mChronometer;
    private boolean isPause;
    private LinearLayoutManager layoutManagerLiveRecycleview;
    boolean singleChannelWebService = false;
    Handler handler;
    Runnable SingalChannelEpgIntializePlayerRunnable;
    private List<normelix.tv2u.com.karaoke2u.models.available_channels.Item> liveList = new ArrayList<>();
    PlayerLiveAdpater playerLiveAdpater;
    public ChromeCastManager chromeCastManager;

    @Override
    public void onPrevoiusPressed() {

        if (videoPlayType.equalsIgnoreCase("Series")) {

            // Stepping back moves to the previous episode. From the first episode of a season it
            // moves to the last episode of the previous season. A season with no items makes the
            // index -1, and the lookups below would fail.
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
            // Item id, title, resume point and stream all come from the newly chosen season and
            // episode, and must be read after those indices are updated.
            itemId =
                    seasonList.get(currentSeriesSeason).getItems().get(currentSeriesEpisode).getItemID();

            fileName = seasonList.get(currentSeriesSeason).getItems().get(currentSeriesEpisode)
                    .getTitle();
            lastPlayedDuration =
                    seasonList.get(currentSeriesSeason).getItems().get(currentSeriesEpisode)
                            .getPlayedDuration();
            // The episode always restarts from the beginning; the lastPlayedDuration just read is
            // not applied here.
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
            // Any pending player start is dropped before a new one is posted, so several quick
            // presses within 1000 ms start the player only once, for the last choice.
            handler.removeCallbacks(SingalChannelEpgIntializePlayerRunnable);
            handler.postDelayed(SingalChannelEpgIntializePlayerRunnable, 1000);


        } else if (liveList != null && liveList.size() > 0) {
            // Live channels wrap, so going back from the first channel selects the last one.
            if (selectChannel == 0) {
                selectChannel = liveList.size() - 1;
            } else {
                selectChannel = selectChannel - 1;
            }
            normelix.tv2u.com.karaoke2u.models.available_channels.Item requiredItem =
                    liveList.get(selectChannel);
            // A channel is blocked only when its flag equals "1", ignoring case. A null flag
            // counts as not blocked.
            if (requiredItem != null && requiredItem.getIsContentBlock() != null
                    && requiredItem.getIsContentBlock().equalsIgnoreCase("1")) {
                Utility.contentBlockClick(mContext);
                // blocked channel: restore the previous selection
                if (selectChannel == liveList.size() - 1) {
                    selectChannel = 0;
                } else {
                    selectChannel++;
                }

                // Nothing else changes on a blocked channel: stream, title, scroll position and
                // adapter selection stay on the previous channel.
                return;
            }
            layoutManagerLiveRecycleview.scrollToPosition(selectChannel);
            itemId = liveList.get(selectChannel).getItemID();
            catchUpItemId = itemId;

            // For a live stream this seeks to the default position instead of a fixed offset.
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

            // While casting, the cast session is switched to the same channel.
            if (chromeCastManager.isCasting()) {
                castCurrentChannel();
            }
            getAllFavouriteIds();
        }


        // This runs on every path, including the blocked-channel return? No, that path returns
        // earlier. It also runs when there is neither a series nor any live channels.
        if (simpleExoPlayerView != null)
            simpleExoPlayerView.clearNrGif();
    }

    @Override
    public void onAbrSettingsPress() {
        displayContextMenu();
    }

    @Override
    public void onClick(View view) {
        // Radio buttons come from the stream-selection dialog. The dialog closes 200 ms after the
        // new button is checked. The track info is re-read only when the choice differs from the
        // current stream.
        if (view instanceof RadioButton) {
            int selectedId = ((RadioButton) view).getId();
            int currentTrack = getCurrentStreamTrack();

            if (selectedId != currentTrack) {
                hasStreamTrackChanged = true;
            }

            checkMarkCurrentStreamTrack(((RadioButton) view).getId());
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (hasStreamTrackChanged) {
                        markCheckedTrackAsSelected();

                        int randomNumber = new Random().nextInt(3);
                        int currentProvider = getCurrentStreamTrack();

                        mappedTrackInfo = trackSelector.getCurrentMappedTrackInfo();
                        trackGroups = mappedTrackInfo.getTrackGroups(0);

                        // The flag is reset so a later click on the already-selected stream does
                        // not reapply the selection.
                        hasStreamTrackChanged = false;
                    }
                    mMultystreamDialogue.dismiss();
                }
            }, 200);
        }

        // Radio buttons also reach this switch. Their ids match none of the cases unless they are
        // reused.
        switch (view.getId()) {
            case R.id.forward_date_catch_up_iv:
                if (programsList != null && programsList.size() > 0) {
                    int position =
                            linearLayoutManagerVertical.findFirstVisibleItemPosition();
                    // Program start times are epoch milliseconds held as strings. This jumps to
                    // the first program that starts at least 23 whole hours after the first
                    // visible one. The division truncates, so a gap of 22 h 59 min counts as 22
                    // and is passed over. If no later program is that far ahead, the list does not
                    // move.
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
            case R.id.back_date_catch_up_iv:
                if (programsList != null && programsList.size() > 0) {
                    int position =
                            linearLayoutManagerVertical.findFirstVisibleItemPosition();
                    long startTime = Long.parseLong(programsList.get(position).getStartTime());
                    if (position > 0) {
                        for (int i = position - 1; i >= 0; i--) {
                            // This mirrors the forward jump, scanning backwards from the first
                            // visible program for one that starts 23 or more whole hours earlier.
                            // Position 0 has nothing before it, so it is skipped.
                            int remainingDiffereceTime = (int) ((startTime - Long.parseLong(programsList.get(i).getStartTime())) / (60 * 60 * 1000));
                            if (remainingDiffereceTime >= 23) {
                                linearLayoutManagerVertical.scrollToPositionWithOffset(i, 0);
                                break;
                            }

                        }
                    }
                }
                break;

            case R.id.cancelButton:
                liveRecycleview.setVisibility(View.GONE);
                cancelButton.setVisibility(View.GONE);
                simpleExoPlayerView.isHideAllControls(true, true);
                simpleExoPlayerView.showController();
                break;
            case R.id.cancel_series_iv:
                playerRl.setVisibility(View.VISIBLE);
                seasonRl.setVisibility(View.GONE);
                // Closing an overlay resumes playback only if the user had not paused.
                if (!isPause)
                    playChannel();
                break;
            case R.id.cancel_subtitle_iv:
                if (!isPause)
                    playChannel();
                // Subtitle position 0 clears every override on the subtitle renderer. Any other
                // position re-enables that renderer.
                if (subTiltePosition == 0) {
                    trackSelector.clearSelectionOverrides(caseSubTitlePosition);
                } else {
                    MappingTrackSelector.MappedTrackInfo mappedTrackInfo = trackSelector.getCurrentMappedTrackInfo();
                    TrackGroupArray trackGroups = mappedTrackInfo.getTrackGroups(caseSubTitlePosition);
                    trackSelector.setRendererDisabled(caseSubTitlePosition, false);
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

    private void releasePlayer() {
        if (player != null) {
            shouldAutoPlay = player.getPlayWhenReady();
            playerWindow = player.getCurrentWindowIndex();
            playerPosition = C.TIME_UNSET;
            Timeline timeline = player.getCurrentTimeline();
            // A seekable position is kept only when the timeline has a window and that window is
            // seekable. Otherwise the resume position stays C.TIME_UNSET.
            if (!timeline.isEmpty() && timeline.getWindow(playerWindow, window).isSeekable) {
                playerPosition = player.getCurrentPosition();
            }
            player.release();
            // Nulling both fields lets later code test for a released player. Calling this again
            // when it is already released does nothing.
            player = null;
            trackSelector = null;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        // An empty result array means the request was interrupted, and it is treated the same as a
        // denial.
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

    @Override
    public void onLiveChannelClick(int selectedChannelIndex) {
        singleChannelWebService = true;
        if (videoPlayType.equalsIgnoreCase("Live")) {
            // This splits the chronometer's elapsed time into parts. For example, 3,725,000 ms
            // gives 1 h, 2 min and 5 s, and only the seconds part (5) is added to the running
            // total sent with the session end.
            long elapsedMillis = SystemClock.elapsedRealtime() - mChronometer.getBase();
            int hours = (int) (elapsedMillis / (60 * 60 * 1000));
            int minutes = (int) (elapsedMillis - hours * 60 * 60 * 1000) / (60 * 1000);
            int seconds = (int) (elapsedMillis - hours * 60 * 60 * 1000 - minutes * 60 * 1000) / 1000;
            liveChannelPlayingSeconds = liveChannelPlayingSeconds + seconds;
            sendPlayerSessionEnd("cancel", String.valueOf(liveChannelPlayingSeconds), "0");
            liveChannelPlayingSeconds = 0;
            // The chronometer restarts from now, so the next channel is timed from zero.
            mChronometer.setBase(SystemClock.elapsedRealtime());
        } else {
            // Non-live position is reported in seconds with a fraction, e.g. 12345 ms is sent as
            // "12.345".
            sendPlayerSessionEnd("cancel", String.valueOf(((int) player.getCurrentPosition()) / (double) 1000), "0");
        }
        itemId = liveList.get(selectedChannelIndex).getItemID();
        int i1 = 0;
        int isExist = 0;
        // Exactly the rows whose id matches the chosen channel, ignoring case, are marked as
        // playing; every other row is cleared. The index runs alongside the loop because the
        // for-each loop gives no position.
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
        playChannel();

        // As with channel stepping, a live channel starts at its default position.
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
        // The selection index is updated only after the list row has been read. The title below
        // uses this updated index.
        selectChannel = selectedChannelIndex;
        fileName = liveList.get(selectChannel).getTitle();
        if (fileName != null)
            simpleExoPlayerView.playerTitle(fileName, "", String.valueOf(liveList.get(selectChannel).getChannelNo()));

        // The session start is sent before the player is rebuilt, matching the session end sent at
        // the top of this method.
        sendPlayerSessionStart();
        initializePlayer();
        playerLiveAdpater.notifyDataSetChanged();
        getAllFavouriteIds();

        if (chromeCastManager.isCasting()) {
            castCurrentChannel();
        }
    }

    @Override
    public void setDayTime(String dayTime) {
        epgDateTimeTv.setText(dayTime);
    }

    @Override
    public void hideShowChannelList() {
        // The list is hidden only if it is visible and has channels. Otherwise the call does
        // nothing.
        if (liveRecycleview != null && playerLiveAdpater != null && playerLiveAdpater != null
                && liveList != null && liveList.size() > 0) {
            if (liveRecycleview.getVisibility() == View.VISIBLE) {
                liveRecycleview.setVisibility(View.GONE);
                simpleExoPlayerView.isHideAllControls(true, true);
                simpleExoPlayerView.showController();
            }
        }
    }


    public List<AllItem> getSeasonItems(int selectPosition) {
        return seasonList.get(selectPosition).getItems();
    }

    public void playSeriesEpisode(int season, int episode) {
        isPause = false;
        currentSeriesEpisode = episode;
        currentSeriesSeason = season;
        // The session for the previous item is closed before the indices are used to load the new
        // episode.
        sendPlayerSessionEnd("cancel", String.valueOf(((int) player.getCurrentPosition()) / (double) 1000), "0");
        filePlayerPath =
                seasonList.get(season).getItems().get(episode).getStream();
        // With no stream URL, only a toast is shown. The season and episode indices set above stay
        // changed.
        if (filePlayerPath != null) {
            itemId =
                    seasonList.get(season).getItems().get(episode).getItemID();
            lastPlayedDuration =
                    seasonList.get(currentSeriesSeason).getItems().get(currentSeriesEpisode)
                            .getPlayedDuration();

            playerRl.setVisibility(View.VISIBLE);
            seasonRl.setVisibility(View.GONE);
            playChannel();


            // A chosen episode always plays from the beginning.
            player.seekTo(0);
            sendPlayerSessionStart();
            // The title keeps the current fileName, which is not refreshed from the chosen episode
            // here. Season and episode are shown one-based.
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

}
