package normelix.tv2u.com.karaoke2u.activities;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.RelativeLayout;
import android.widget.Toast;
import androidx.fragment.app.FragmentActivity;
import androidx.mediarouter.media.MediaRouter;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ConcatenatingMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.HttpDataSource;

import java.util.ArrayList;
import java.util.List;
import normelix.tv2u.com.karaoke2u.adapters.PlayerLiveAdapterVertical;
import normelix.tv2u.com.karaoke2u.adapters.PlayerLiveAdpater;
import normelix.tv2u.com.karaoke2u.chrome_cast.ChromeCastManager;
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
import normelix.tv2u.com.karaoke2u.models.epg_program.Programs;
import normelix.tv2u.com.karaoke2u.models.series_detail.Seasons;
import normelix.tv2u.com.karaoke2u.player.PlaybackControlView;
import normelix.tv2u.com.karaoke2u.player.SimpleExoPlayerView;
import normelix.tv2u.com.karaoke2u.utils.BusProvider;
import normelix.tv2u.com.karaoke2u.utils.ConnectionDetector;
import normelix.tv2u.com.karaoke2u.utils.Utility;

public class PlayerLandscapeActivity extends FragmentActivity implements PlaybackControlView.VisibilityListener, Player.EventListener, OverlayClickListener, View.OnClickListener,PlayerLiveAdpater.OnLiveChannelsClickListener, PlayerLiveAdapterVertical.OnSectionClickListener,
        DateChangeEpgListener, LoadMore, ClickChannelFullPlayerListener, OnEPGChannelSelectionListener, ToggleEpgScreenListener,SelectProgramListener,ShowLoadMoreIndicator,OnRenderCompleteListener,EpgProgramClickListener,ChromeCastSessionListener {

    private static final DefaultBandwidthMeter BANDWIDTH_METER = new DefaultBandwidthMeter();

    //Declaration of all global instances
    Handler handler;
    private DefaultTrackSelector trackSelector;
    private SimpleExoPlayerView simpleExoPlayerView;
    private SimpleExoPlayer player;
    private boolean isPause;
    private TrackSelection.Factory adaptiveTrackSelectionFactory;
    private int resumeWindow, selectChannel;
    private long resumePosition;
    private List<normelix.tv2u.com.karaoke2u.models.available_channels.Item> liveList = new ArrayList<>();
    private RecyclerView liveRecycleview;
    private View loadMorePb;
    private NestedEPGFragment nestedEPGFragment;
    private RelativeLayout epgRl, playerRl;
    private Button cancelButton;
    private boolean isEnded;
    private boolean isTablet;
    private boolean isPlayedNext = false;

    //variable for player attempt
    private int playerIntCount = 0;

    //boolean for single channel webservice
    boolean singleChannelWebService = false;
    public AppConfiguration appConfiguration;

    private Chronometer mChronometer;
    private long liveChannelPlayingSeconds;
    private boolean isEnableSetting = false;
    private boolean isStreamAvailable = true;
    // chromecast
    public ChromeCastManager chromeCastManager;
    private final MediaRouter.Callback mediaRouterCallback;

    //variable for backupstreamUrl
    String backupStreamUrl;

    Runnable SingalChannelEpgIntializePlayerRunnable;
    Context mContext;

    String filePlayerPath, fileName, pg, releaseYear, videoPlayType, itemId, catchUpItemId, type, streamURLType;
    private int lastPlayedDuration;
    //Series
    private int currentSeriesEpisode;
    private int currentSeriesSeason;
    List<Seasons> seasonList;

    PlayerLiveAdpater playerLiveAdpater;

    @Override
    public void onStart() {
        super.onStart();
        // register the chromecast callbacks
        if (chromeCastManager != null && chromeCastManager.mMediaRouter != null) {

            chromeCastManager.mMediaRouter.addCallback(chromeCastManager.mediaRouteSelector, mediaRouterCallback,
                    MediaRouter.CALLBACK_FLAG_PERFORM_ACTIVE_SCAN);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (chromeCastManager != null) {
            chromeCastManager.addSessionManager();
            chromeCastManager.setEnabled(true);
        }
        // Registered on the event bus only between onResume and onPause, so events are not
        // delivered while the activity is in the background.
        BusProvider.getInstance().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unlike onResume, this has no null check, so a null chromeCastManager throws here.
        chromeCastManager.removeSessionManager();
        // isPause makes this block run once per pause. It stops a second pause-session event from
        // being sent until isPause is cleared.
        if (player != null && !isPause) {
            isPause = true;
            pauseChannel();
            // onPause assumes videoPlayType is non-null whenever a player exists; a null type
            // throws here.
            if (videoPlayType.equalsIgnoreCase("Live")) {
                // Elapsed wall time since the chronometer base. It is measured with
                // SystemClock.elapsedRealtime, so it keeps counting through deep sleep.
                long lastCheckpoint = SystemClock.elapsedRealtime() - mChronometer.getBase();
                long diff = lastCheckpoint;
                // Strips whole hours from the elapsed time: 3,725,000 ms (1 h 2 min 5 s) becomes
                // 125,000 ms. Only minutes and seconds survive this step.
                diff -= (int) (diff / (1000 * 3600)) * 1000 * 3600;
                int minute = (int) diff / (60 * 1000);
                diff -= minute * 60 * 1000;
                // Only the seconds part is added to the running total; the minute count is worked
                // out but never added. For 125,000 ms, minute is 2 and second is 5, so only 5 is
                // added to liveChannelPlayingSeconds.
                int second = (int) diff / (1000);
                liveChannelPlayingSeconds = liveChannelPlayingSeconds + second;
                sendPlayerSessionEnd("pause", String.valueOf(liveChannelPlayingSeconds), "0");
            } else {
                // The position is in milliseconds and cast to int, which holds about 24.8 days of
                // playback. It is reported in seconds with a fraction, so 12,345 ms is sent as
                // "12.345".
                int lastPausePosition = (int) player.getCurrentPosition();
                sendPlayerSessionEnd("pause", String.valueOf((double) lastPausePosition / 1000), "0");
            }
        }
        refreshHome();
        BusProvider.getInstance().unregister(this);

    }

    @Override
    public void onStop() {
        // unregister the chromecast callbacks
        if (chromeCastManager != null && chromeCastManager.mMediaRouter != null) {
            chromeCastManager.mMediaRouter.removeCallback(
                    chromeCastManager.mediaRouterCallback);
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onChannelSelection(final int selectChannel) {

        // Ignores indexes outside the current channel list, so a stale selection after the list
        // shrinks does nothing.
        if (liveList != null && liveList.size() > selectChannel) {
            //check whether the channel is content block or not.
            if (liveList.get(selectChannel).getIsContentBlock() != null
                    && liveList.get(selectChannel).getIsContentBlock().equalsIgnoreCase("1")) {
                Utility.contentBlockClick(mContext);
            } else {
                this.selectChannel = selectChannel;
                singleChannelWebService = true;
                itemId = liveList.get(this.selectChannel).getItemID();
                catchUpItemId = itemId;

                playChannel();
                player.seekTo(C.TIME_UNSET);

                int index = 0;

                //check catch up enable
                for (normelix.tv2u.com.karaoke2u.models.available_channels.Item item : liveList) {
                    if (item.getItemID().equalsIgnoreCase(itemId)) {
                        if (item.getCatchupMode().equalsIgnoreCase("1")) {
                            simpleExoPlayerView.showCatchUpButton();
                        } else {
                            simpleExoPlayerView.hideCatchUpButton();
                        }
                        break;
                    }
                    index = index + 1;
                }


                simpleExoPlayerView.isShowNextPrevious(true);
                type = "live";

                liveRecycleview.setVisibility(View.GONE);
                cancelButton.setVisibility(View.GONE);

                simpleExoPlayerView.isHideAllControls(true, true);
                simpleExoPlayerView.showController();

                filePlayerPath = liveList.get(index).getStream();
                backupStreamUrl = liveList.get(index).getBackUpStream();//back up stream url channel fetch
                this.selectChannel = index;
                fileName = liveList.get(this.selectChannel).getTitle();
                simpleExoPlayerView.playerTitle(fileName,"",String.valueOf(liveList.get(this.selectChannel).getChannelNo()));
                playerLiveAdpater.updateSelectChannelIndex(this.selectChannel);

                // The channel plays again here only when the activity is not paused, after the
                // stream fields above have been updated.
                if (!isPause) {
                    playChannel();
                }


                playerRl.setVisibility(View.VISIBLE);
                epgRl.setVisibility(View.GONE);

                getAllFavouriteIds();

                // Any pending EPG/player runnable is cancelled before a new one is posted. With
                // rapid channel switching, only the last selection runs, 1 s later.
                handler.removeCallbacks(SingalChannelEpgIntializePlayerRunnable);
                handler.postDelayed(SingalChannelEpgIntializePlayerRunnable, 1000);

                // While a cast session is active, the new channel goes to the cast device and not
                // to the local player.
                if (chromeCastManager.isCasting()){
                    castCurrentChannel();
                }else {
                        enableLocalPlayer();
                }

            }
        }
    }

    @Override
    public void ShowLoadMore(boolean isVisible) {
        // Does nothing until the load-more view exists. When hidden, the view stays INVISIBLE so
        // the layout does not shift.
        if (loadMorePb != null) {
            loadMorePb.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    public void onEPGRenderComplete() {
        if (nestedEPGFragment != null) {
            nestedEPGFragment.updateChannelIndex(selectChannel, true, itemId);
        }
    }

    @Override
    public void onEpgProgramClick(Programs programs, View v, int adapterPosition, int channelPosition) {
        // Program clicks for a channel position outside the current list are ignored.
        if (liveList != null && liveList.size() > channelPosition) {
            showCatchUpDialog(liveList.get(channelPosition).getItemID(),
                    liveList.get(channelPosition).getCatchupMode(),
                    liveList.get(channelPosition).getTitle(),
                    liveList.get(channelPosition).getImageURL(), channelPosition, adapterPosition, programs);
        }
    }

    private void initializePlayer() {
        isStreamAvailable = true;

        ContentTypes contentTypes;
        if (nestedEPGFragment != null && nestedEPGFragment.isAdded()) {
            nestedEPGFragment.updateChannelIndex(selectChannel, true, itemId);
        }

        updateLiveChannelsSelection(selectChannel);

        //Create new instance of player if not exist
        if (player == null) {

            // Create a adaptive track selector factory.
            adaptiveTrackSelectionFactory = new AdaptiveTrackSelection.Factory(BANDWIDTH_METER);
            //Create a new instance of the track selector.
            trackSelector = new DefaultTrackSelector(adaptiveTrackSelectionFactory);

            TrackSelection.Factory videoTrackSelectionFactory =
                    new AdaptiveTrackSelection.Factory(BANDWIDTH_METER);

            //here we have change adaptive track selection factory
            trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);

            // Create instance exoplayer set with parameters
            player = ExoPlayerFactory.newSimpleInstance(this, trackSelector, new DefaultLoadControl());

            // Set listener
            player.addListener(this);
            simpleExoPlayerView.setPlayer(player);

            playChannel();
        }

        // For live playback, contentTypes is left unset.
        if (!videoPlayType.equalsIgnoreCase("Live")) {
            try {
                if (type.equalsIgnoreCase("live")) contentTypes = ContentTypes.HLS;
                else {
                    if (streamURLType != null) {
                        if (streamURLType.equalsIgnoreCase("HLS")) {
                            contentTypes = ContentTypes.HLS;
                        } else {
                            contentTypes = ContentTypes.DASH;
                        }
                    } else {
                        // Works out the content type from the file extension when the server gave
                        // none, for example ".m3u8" means HLS. A path with no dot makes
                        // substring(-1) throw; the catch below handles that. The extension is also
                        // kept in streamURLType for later calls.
                        streamURLType = filePlayerPath.substring(filePlayerPath.lastIndexOf("."));
                        if (streamURLType.equalsIgnoreCase(".m3u8"))
                            contentTypes = ContentTypes.HLS;
                        else
                            contentTypes = ContentTypes.DASH;
                    }
                }
            } catch (Exception ex) {
                Log.d("error exception", ex.getMessage());
            }
        }

        if (filePlayerPath != null) {
            List<String> strings = new ArrayList<>();
            strings.add(filePlayerPath);

            Uri[] uris;

            uris = new Uri[strings.size()];
            uris[0] = Uri.parse(strings.get(0));

            MediaSource[] mediaSource = new MediaSource[uris.length];
            for (int i = 0; i < uris.length; i++) {
                String[] parts = uris[i].getPath().split("\\.");
            }

            // A single source is used directly; two or more are wrapped so they play one after
            // another.
            MediaSource mediaSources = mediaSource.length == 1 ? mediaSource[0] : new ConcatenatingMediaSource(mediaSource);

            // The stored resume position is used only when resumeWindow was set. If it was,
            // prepare keeps that position instead of resetting it.
            boolean haveResumePosition = resumeWindow != C.INDEX_UNSET;

            player.prepare(mediaSources, haveResumePosition, false);

            // Set when source load first time
            if (haveResumePosition) {
                player.seekTo(resumeWindow, resumePosition);
            } else {
                // lastPlayedDuration is held in seconds; multiplying by 1000 gives the
                // milliseconds seekTo expects. For example, 90 becomes 90,000.
                if (!videoPlayType.equalsIgnoreCase("Live"))
                    player.seekTo(lastPlayedDuration * 1000);

            }
            updateLocalCache();
            setCurrentStreamTrack(-1);
            // Live channels always end up at the default live edge, whatever seek was done above.
            if (isLiveChannel()) {
                player.seekTo(C.TIME_UNSET);
            }
        } else {
            Toast.makeText(this, "Stream Url is not available", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Returns a new HttpDataSource factory.
     *
     * @param setUpBandWidthMeter whether to use the bandwidth meter
     * @return A new HttpDataSource factory.
     */
    private HttpDataSource.Factory buildHttpDataSourceFactory(boolean setUpBandWidthMeter) {
        return Utility.buildHttpDataSourceFactory(setUpBandWidthMeter ? BANDWIDTH_METER : null);
    }

    /**
     * Returns a new DataSource factory.
     *
     * @param setUpBandWidthMeter whether to use the bandwidth meter
     * @return A new DataSource factory.
     */
    private DataSource.Factory buildDataSourceFactory(boolean setUpBandWidthMeter) {
        return Utility.buildDataSourceFactory(setUpBandWidthMeter ? BANDWIDTH_METER : null);
    }

    private boolean isLiveChannel() {
        // A null-safe check for live playback; other methods compare videoPlayType directly and
        // need it to be non-null.
        return videoPlayType != null && videoPlayType.equalsIgnoreCase("Live");
    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
        if (!videoPlayType.equalsIgnoreCase("Live"))
            getSubTitleList();

        // The mapped track info is null until the track selector has made its first selection.
        MappingTrackSelector.MappedTrackInfo mappedTrackInfo = trackSelector.getCurrentMappedTrackInfo();
        if (mappedTrackInfo != null) {
            mappedTrackInfo.getTrackTypeRendererSupport(C.TRACK_TYPE_VIDEO);
            mappedTrackInfo.getTrackTypeRendererSupport(C.TRACK_TYPE_AUDIO);
        }

    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {

        // A successful READY-and-playing state resets the retry counter, so the backup-stream
        // retries in onPlayerError start again from 0 after any recovery.
        if (playbackState == Player.STATE_READY && playWhenReady) {
            playerIntCount = 0;
            simpleExoPlayerView.showNrChannelGif(false);
            // isEnableSetting makes the ABR setting be enabled only once per successful start.
            // onPlayerError clears it, so it is enabled again after the next recovery.
            if (!isEnableSetting) {
                isEnableSetting = true;
                simpleExoPlayerView.enableAbrSetting(true);
            }
        } else {
            simpleExoPlayerView.setHideControlValue(false);
        }


        // playWhenReady must be false together with STATE_ENDED. An ENDED state while the player
        // still wants to play does not trigger the end or next-episode logic.
        if ((playbackState == Player.STATE_ENDED) && !playWhenReady) {
            if (videoPlayType.equalsIgnoreCase("movie") ||videoPlayType.equalsIgnoreCase("Live")) {
                isEnded = true;
                // Rewinding to 0 before reading the position means the "end" event always reports
                // 0 seconds.
                player.seekTo(0);
                int stopPausePlayerPosition = (int) player.getCurrentPosition();
                sendPlayerSessionEnd("end", String.valueOf((double) stopPausePlayerPosition / 1000), "0");
                chromeCastManager.stopChromeCast();
            } else {
                // play the next episode of the series
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // isPlayedNext switches between advancing and replaying. The first ENDED
                        // callback advances to the next episode. The next one clears the flag and
                        // only calls playChannel again for the episode now loaded.
                        if (!isPlayedNext) {
                            isPlayedNext = true;

                            // Moves on to the next episode in the current season. If this is the
                            // last episode, it moves to the first episode of the next season.
                            // After the last season it wraps back to season 0, episode 0, so
                            // playback loops over the whole series.
                            if (currentSeriesEpisode + 1 <= seasonList.get(currentSeriesSeason).getItems().size() - 1) {
                                currentSeriesEpisode++;
                            } else if (currentSeriesSeason + 1 <= seasonList.size() - 1) {
                                currentSeriesSeason++;
                                currentSeriesEpisode = 0;
                            } else {
                                currentSeriesEpisode = 0;
                                currentSeriesSeason = 0;
                            }

                            // The position of the finished item is read before itemId and
                            // lastPlayedDuration are replaced. That way the "cancel" event carries
                            // the old episode's position.
                            int oldPlayerPosition = (int) player.getCurrentPosition();
                            sendPlayerSessionEnd("cancel", String.valueOf((double)oldPlayerPosition/1000), "0");

                            itemId = seasonList.get(currentSeriesSeason).getItems().get(currentSeriesEpisode).getItemID();
                            lastPlayedDuration = seasonList.get(currentSeriesSeason).getItems().get(currentSeriesEpisode).getPlayedDuration();
                            playChannel();
                            player.seekTo(0);
                            sendPlayerSessionStart();
                            if (isTablet) {
                                simpleExoPlayerView.setTitleOfVideo(fileName + "   " + pg + " | " + releaseYear + " |  "+appConfiguration.getData().getTranslations().getSeason_text()+" " + (currentSeriesSeason+1) + " - "+appConfiguration.getData().getTranslations().getEpisode_text()+" " + (currentSeriesEpisode+1));
                            } else {
                                simpleExoPlayerView.setTitleOfVideoMobile(fileName, pg + " | " + releaseYear + " |  "+appConfiguration.getData().getTranslations().getSeason_text()+" " + (currentSeriesSeason+1) + " - "+appConfiguration.getData().getTranslations().getEpisode_text()+" "+(currentSeriesEpisode+1));
                            }
                            filePlayerPath = seasonList.get(currentSeriesSeason).getItems().get(currentSeriesEpisode).getStream();
                            getDrmPath();
                        } else {
                            isPlayedNext = false;
                            playChannel();
                        }
                    }
                }, 100);
            }
        }
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        isEnableSetting = false;
        // A behind-live-window error reinitializes the player with the resume position cleared, so
        // playback starts at the default live position. The connectivity branch below still runs
        // afterwards.
        if (Utility.isBehindLiveWindow(error)) {
            // Re-initialize player at the current live window default position.
            clearResumePosition();
            initializePlayer();
        }

        // Nothing is shown or retried while offline; the error is dropped.
        if (new ConnectionDetector(mContext).isConnectingToInternet()) {
            // Falls back to the backup stream at most 3 times in a row (playerIntCount 0, 1, 2).
            // After that, the error message is shown instead of retrying again.
            if ((backupStreamUrl != null && !backupStreamUrl.isEmpty()) && playerIntCount < 3) {

                // set backupstreamUrl in filePlayerPath for player intialization
                filePlayerPath = backupStreamUrl;

                // intialize player function call
                initializePlayer();
                playerIntCount++;
            } else {
                try {
                    if (player != null) {
                        // The controller is hidden 1 s later, which leaves the error overlay
                        // visible without the playback controls.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                simpleExoPlayerView.setHideControlValue(true);
                                simpleExoPlayerView.hideController();
                            }
                        }, 1000);
                    }
                    simpleExoPlayerView.showNrChannelGif(true);
                    simpleExoPlayerView.setNrChannelMessage(appConfiguration.getData().getTranslations().getStream_error_text());
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }
        }
    }
}
