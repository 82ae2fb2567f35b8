package normelix.tv2u.com.karaoke2u.activities;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.Chronometer;
import androidx.fragment.app.FragmentActivity;
import androidx.mediarouter.media.MediaRouter;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.CastStatusCodes;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.common.api.ResultCallback;

import java.util.ArrayList;
import java.util.List;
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
import normelix.tv2u.com.karaoke2u.models.drm_path.DRMModel;
import normelix.tv2u.com.karaoke2u.models.epg_program.Item;
import normelix.tv2u.com.karaoke2u.player.PlaybackControlView;
import normelix.tv2u.com.karaoke2u.player.SimpleExoPlayerView;
import normelix.tv2u.com.karaoke2u.utils.Utility;

/**
 * Landscape player screen with live channel, EPG and Chromecast handling.
 */
public class PlayerLandscapeActivity extends FragmentActivity implements PlaybackControlView.VisibilityListener, Player.EventListener,
        OverlayClickListener, View.OnClickListener, PlayerLiveAdpater.OnLiveChannelsClickListener, PlayerLiveAdapterVertical.OnSectionClickListener,
        DateChangeEpgListener, LoadMore, ClickChannelFullPlayerListener, OnEPGChannelSelectionListener, ToggleEpgScreenListener,
        SelectProgramListener, ShowLoadMoreIndicator, OnRenderCompleteListener, EpgProgramClickListener, ChromeCastSessionListener {


    private SimpleExoPlayerView simpleExoPlayerView;
    private List<String> selectedChannelItemId;

    SharedPreferences shared;
    private final String FILE_PLAYER_PATH = "http://cdn.example/travel/community.stream/playlist.m3u8";

    private SimpleExoPlayer player;
    private int selectChannel;

    private List<normelix.tv2u.com.karaoke2u.models.available_channels.Item> liveList = new ArrayList<>();

    private List<Item> itemsChannelList;

    String itemId;
    boolean singleChannelWebService = false;


    private long liveChannelPlayingSeconds;


    boolean isInternetConnected = true;


    private Chronometer mChronometer;


    private DRMModel drmModel;

    String videoPlayType, vodPosterImage, fileName;


    public ChromeCastManager chromeCastManager;


    private long myPlayerPosition;

    public String castDeviceName;

    //setup chromecast interface
    public Runnable setupChromeCast;


    //setup chromecast interface
    public void setSetupChromeCast(Runnable setupChromeCast) {
        this.setupChromeCast = setupChromeCast;
    }

    Runnable SingalChannelEpgIntializePlayerRunnable = new Runnable() {

        @Override
        public void run() {


            // Series items end and restart the session, then fetch a DRM path. They skip the
            // channel-list update and the local player restart below.
            if (videoPlayType.equalsIgnoreCase("Series")) {
                // Position is sent in seconds as a decimal string. For example, 90500 ms gives
                // "90.5".
                sendPlayerSessionEnd("cancel", String.valueOf((int) player.getCurrentPosition() / 1000.0), "0");
                sendPlayerSessionStart();
                getDrmPath();
            } else {
                int iterator = 0;
                boolean isAvilable = false;

                // Marks exactly the items whose id matches itemId as playing and clears every
                // other one. The index counter follows the for-each order.
                for (Item item : itemsChannelList) {
                    if (item.getItemID().equalsIgnoreCase(itemId)) {
                        itemsChannelList.get(iterator).setPlaying(true);
                        isAvilable = true;
                    } else {
                        itemsChannelList.get(iterator).setPlaying(false);

                    }
                    iterator++;
                }

                // If the id is not in the current list, it is recorded and that channel's EPG is
                // requested. Otherwise no single-channel request is pending.
                if (!isAvilable) {
                    selectedChannelItemId.add(itemId);
                    getSingleChannelEpg();
                } else
                    singleChannelWebService = false;


                if (videoPlayType.equalsIgnoreCase("Live")) {

                    // Live playback time comes from the chronometer: elapsed wall-clock millis
                    // since its base, split into hours, minutes and seconds.
                    long elapsedMillis = SystemClock.elapsedRealtime() - mChronometer.getBase();

                    int hours = (int) (elapsedMillis / 3600000);
                    int minutes = (int) (elapsedMillis - hours * 3600000) / 60000;
                    int seconds = (int) (elapsedMillis - hours * 3600000 - minutes * 60000) / 1000;

                    // Only the seconds remainder is added, so whole minutes and hours are dropped.
                    // For example, 3,725,000 ms gives 1 h, 2 min, 5 s, and only 5 is added.
                    liveChannelPlayingSeconds += seconds;

                    sendPlayerSessionEnd("cancel", String.valueOf(liveChannelPlayingSeconds), "0");
                    // Cleared right after the end report so the seconds are not reported again in
                    // the next session.
                    liveChannelPlayingSeconds = 0;


                    // Resetting the base restarts timing for the channel that is about to play, so
                    // the next session end counts from here.
                    mChronometer.setBase(SystemClock.elapsedRealtime());
                } else {

                    sendPlayerSessionEnd("cancel", String.valueOf((int) player.getCurrentPosition() / 1000.0), "0");
                }

                // The session is started only after the previous one has been ended above, so end
                // and start reports stay paired.
                sendPlayerSessionStart();


                initializePlayer();
                // The local player is only enabled when no cast session is active, so playback
                // does not run on both the phone and the receiver.
                if (!chromeCastManager.isCasting()) {
                    enableLocalPlayer();
                }
                playChannel();
            }


        }
    };


    private ResultCallback<RemoteMediaClient.MediaChannelResult> mediaChannelResultResultCallback = new ResultCallback<RemoteMediaClient.MediaChannelResult>() {
        @Override
        public void onResult(RemoteMediaClient.MediaChannelResult mediaChannelResult) {
            int statusCode = mediaChannelResult.getStatus().getStatusCode();
            CastStatusCodes.getStatusCodeString(statusCode);
            // On a successful load, the receiver is moved to the local position for non-live
            // media, and local playback is paused.
            if (statusCode == CastStatusCodes.SUCCESS) {

                if (!isLiveChannel()) {
                    // Live streams have no seek position, so only VOD is synced to the local
                    // player's position.
                    chromeCastManager.remoteMediaClient.seek(simpleExoPlayerView.controller.getPlayer().getCurrentPosition());
                }
                pauseMobileOnly();
            }
        }
    };


    private Runnable castCurrentMedia = new Runnable() {
        @Override
        public void run() {

            if (isLiveChannel()) {
                // Guards the selectChannel index against the live list before any element is read.
                if (liveList != null && liveList.size() > selectChannel) {

                    chromeCastManager.mCastSession = chromeCastManager.mSessionManager.getCurrentCastSession();
                    chromeCastManager.remoteMediaClient = chromeCastManager.mCastSession.getRemoteMediaClient();

                    // When the receiver already plays an item, the stream is reloaded only if its
                    // content id differs from the selected channel's stream. This avoids
                    // restarting the same channel.
                    if (chromeCastManager.mCastSession.getRemoteMediaClient().getCurrentItem() != null) {
                        if (!chromeCastManager.mCastSession.getRemoteMediaClient().getCurrentItem().getMedia().getContentId().equalsIgnoreCase(liveList.get(selectChannel).getStream())) {

                            chromeCastManager.remoteMediaClient.load(buildMediaInfo(liveList.get(selectChannel).getStream(), liveList.get(selectChannel).getChannelNo() + "." + liveList.get(selectChannel).getTitle(),
                                    liveList.get(selectChannel).getImageURL(), selectChannel, ""), true, myPlayerPosition).setResultCallback(mediaChannelResultResultCallback);

                            // Stores the index of the channel now loaded on the receiver.
                            shared.edit().putInt("KEY_CURRENT_CAST_CURRENT", selectChannel).apply();
                        }

                    } else {
                        chromeCastManager.remoteMediaClient.load(buildMediaInfo(liveList.get(selectChannel).getStream(), liveList.get(selectChannel).getChannelNo() + "." + liveList.get(selectChannel).getTitle(),
                                liveList.get(selectChannel).getImageURL(), selectChannel, ""), true, myPlayerPosition).setResultCallback(mediaChannelResultResultCallback);

                        shared.edit().putInt("KEY_CURRENT_CAST_CURRENT", selectChannel).apply();
                    }
                }

            } else {
                // For non-live media the DRM model is fetched first. The load uses the actual
                // stream URL, with the stream URL passed as the DRM parameter.
                getDrmModel(new Runnable() {
                    @Override
                    public void run() {
                        String drm_url = drmModel.getData().getStreamURL(), play_url = drmModel.getData().getActualStreamURL();
                        chromeCastManager.remoteMediaClient.load(buildMediaInfo(play_url, fileName, vodPosterImage, 0, drm_url), true, myPlayerPosition)
                                .setResultCallback(mediaChannelResultResultCallback);

                        chromeCastManager.remoteMediaClient.addProgressListener(new RemoteMediaClient.ProgressListener() {
                            @Override
                            public void onProgressUpdated(long progress, long duration) {
                                // Receiver progress is copied to the local player every second, so
                                // local playback can resume where casting left off. A progress of
                                // 0 is ignored.
                                if (player != null && progress != 0)
                                    player.seekTo(progress);
                            }
                        }, 1000);
                    }
                });
            }

            // Runs right after the load request has been issued, not after the load callback.
            chromeCastManager.setEnabled(true);
            onCastStarted();
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        //chromecast instance reference created
        chromeCastManager = ChromeCastManager.getInstance();

        super.onCreate(savedInstanceState);


        Bundle bundle = getIntent().getExtras();
        // This screen immediately starts StarterActivity with the same extras.
        Utility.startActivity(PlayerLandscapeActivity.this, StarterActivity.class, true, bundle);


    }




    private final MediaRouter.Callback mediaRouterCallback = new MediaRouter.Callback() {

        @Override
        public void onRouteSelected(MediaRouter router, final MediaRouter.RouteInfo info) {

            // Handle the user route selection.
            CastDevice selectedDevice = CastDevice.getFromBundle(info.getExtras());
            // A route that carries no cast device in its extras is ignored.
            if (selectedDevice != null) {
                castDeviceName = selectedDevice.getFriendlyName();
                onCastInitialize();
            }
        }

        @Override
        public void onRouteUnselected(MediaRouter router, MediaRouter.RouteInfo info) {
            // Unselecting the route ends the session, drops the cached client and session, and
            // returns playback to the phone.
            chromeCastManager.mSessionManager.endCurrentSession(true);
            chromeCastManager.remoteMediaClient=null;
            chromeCastManager.mCastSession = null;
            enableLocalPlayer();
        }
    };
}
