/*
 * Plays a queue of songs through one shared ExoPlayer and moves through the queue in order, at
 * random, or with wrap-around, based on stored shuffle and loop preferences. Picking a song stores
 * its id and image in preferences, then asks the server for a stream address. Only a reply marking
 * the item unlocked rebuilds the player, prepares it from that address and opens a play session.
 * Player events feed back into the flow: the ended state calls playNext, and the ready state
 * starts a self-rescheduling progress loop that reports position, buffer and duration to the
 * listener. The listeners must be registered before playback starts, because several paths call
 * them without a null check.
 */
package normelix.tv2u.com.karaoke2u.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.widget.Toast;

import com.facebook.FacebookSdk;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ControlDispatcher;
import com.google.android.exoplayer2.DefaultControlDispatcher;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.TimeBar;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.Log;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Formatter;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import normelix.tv2u.com.karaoke2u.custom.CustomNoInternetDialog;
import normelix.tv2u.com.karaoke2u.fragments.MusicFragment;
import normelix.tv2u.com.karaoke2u.gps.Gps;
import normelix.tv2u.com.karaoke2u.models.app_configuration.AppConfiguration;
import normelix.tv2u.com.karaoke2u.models.drm_path.DRMModel;
import normelix.tv2u.com.karaoke2u.models.next_song.NextSong;
import normelix.tv2u.com.karaoke2u.models.player.PlayerResponseModel;
import normelix.tv2u.com.karaoke2u.models.playlistdetails.Item;
import normelix.tv2u.com.karaoke2u.models.songs_stream.Songs;
import normelix.tv2u.com.karaoke2u.networking.RestClient;
import normelix.tv2u.com.karaoke2u.services.MusicPlayerService;
import normelix.tv2u.com.karaoke2u.utils.ConnectionDetector;
import normelix.tv2u.com.karaoke2u.utils.PlayerUtils;
import normelix.tv2u.com.karaoke2u.utils.Utility;

/**
 * Implements the player's event listener, so the player this class builds reports its state
 * changes straight back to it.
 */
public class PlayerScreen implements Player.EventListener {
    /**
     * Used by seekTo to carry out seeks; created in setTimeBarValues.
     */
    private ControlDispatcher controlDispatcher;
    /**
     * Extra ad markers that updateProgress appends after the timeline's own ad groups; both arrays
     * start empty in setTimeBarValues.
     */
    private long[] extraAdGroupTimesMs;
    private boolean[] extraPlayedAdGroups;
    /**
     * canShowMultiWindowTimeBar refuses the multi-window bar for timelines with more windows than
     * this.
     */
    public static final int MAX_WINDOWS_FOR_MULTI_WINDOW_TIME_BAR = 100;
    /**
     * Id of the item last selected; playThroughPosition compares against it so the same song is
     * not reloaded.
     */
    public String currentPlayingItemId;
    /**
     * Sent as the device identifier with every stream-address request in getDRMUrls.
     */
    String deviceId = "wasabistaticID123";
    Context context;
    /**
     * Read from the "MyObject" preference in setValues; supplies the translated texts shown in
     * toasts.
     */
    AppConfiguration appConfiguration;
    private DefaultTrackSelector trackSelector;
    private SimpleExoPlayer player;
    /**
     * Singleton held by getInstance; stopPlayer sets it to null, so the next getInstance builds a
     * fresh object with empty state.
     */
    private static PlayerScreen playerScreen;
    /**
     * Created without a looper argument, so it binds to the looper of the thread that constructs
     * this object; the progress loop runs there.
     */
    Handler handler = new Handler();
    String url;
    /**
     * isPurchase turns true when the server reports the item locked, and setPlayWhenPlayerReady
     * then re-requests the stream instead of toggling playback; isServiceStarted starts true so
     * the service is started once.
     */
    public boolean isPurchase = false, isServiceStarted = true;
    private PlayerUtils playerUtils;
    TimeBar timeBar;
    PlayerValuesChangeListener playerListener;
    SongsPositionListener positionListener;
    /**
     * Index into allItemList; playNext, playPrevious, playThroughPosition and getNextSong move it.
     */
    int currentPlayingIndex = 0;
    /**
     * Items already played in the current shuffle pass; checkIsPlayed fills it and it is cleared
     * once the pass is complete.
     */
    List<Item> listIds = new ArrayList<>();
    /**
     * The context from the first call is kept; later calls return the existing object and ignore
     * their argument.
     */
    public static PlayerScreen getInstance(Context con) {
        playerScreen = playerScreen == null ? new PlayerScreen(con) : playerScreen;
        return playerScreen;
    }
    private ConnectionDetector cd;
    /**
     * The Gps singleton is asked for a location here; its coordinates and address fields are later
     * sent by sendPlayerSessionStart.
     */
    public PlayerScreen(Context context) {
        this.context = context;
        gps = Gps.getInstance(context);
        gps.getLocation();
        cd = new ConnectionDetector(context);
        // Must be assigned before setValues, which reads the stored configuration from it.
        shared = PreferenceManager.getDefaultSharedPreferences(context);
        setValues();
    }
    /**
     * Applied only when startPlayer builds a new player.
     */
    private boolean playWhenReady = true;
    /**
     * Builds and prepares only when no player exists; startPlayer on its own would also re-prepare
     * the current url.
     */
    public void initPlayer() {
        if (player == null) {
            startPlayer();
        }
    }
    /**
     * The queue; set from outside, replaced by updateQueue and extended by getNextSong.
     */
    private List<Item> allItemList;
    public void setSongsArray(List<Item> songsArray) {
        this.allItemList = songsArray;
    }
    public void setUrl(String url) {
        this.url = url;
    }
    /**
     * Gson returns null for a null string, so appConfiguration stays null when no configuration
     * has been stored.
     */
    private void setValues() {
        setTimeBarValues();
        Gson gson = new Gson();
        String json = shared.getString("MyObject", null);
        appConfiguration = gson.fromJson(json, AppConfiguration.class);
    }
    public void setPlayerUtils(PlayerUtils playerUtils) {
        this.playerUtils = playerUtils;
    }
    public void setTimeBar(TimeBar timeBar) {
        if (timeBar == null)
            this.timeBar = timeBar;
    }
    /**
     * On the first call, or after the field was nulled, builds a player with default renderers,
     * track selector and load control and registers this object as its listener. Then, if a url is
     * set, it resets the stream track to -1 and prepares a fresh media source with the position
     * reset. setPlayerUtils must be called before any url is set.
     */
    public void startPlayer() {
        if (player == null) {
            trackSelector =
                    new DefaultTrackSelector();
            player = new SimpleExoPlayer.Builder(context, new DefaultRenderersFactory(context)).setTrackSelector(trackSelector).setLoadControl(new DefaultLoadControl()).build();
            player.addListener(this);
            player.setPlayWhenReady(playWhenReady);
        }
        if (url != null) {
            playerUtils.setCurrentStreamTrack(-1);
            MediaSource mediaSource = playerUtils.prepareMediaSource(url);
            player.prepare(mediaSource, true, false);
        }
    }
    /**
     * Receives getState(true) whenever playback is stopped for the whole list.
     */
    PlayerState playerState;
    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        switch (playbackState) {
            // Rewinds to 0 and sets canPlayAgain, so playThroughPosition may reload the same item.
            // For example, a one-song looped queue wraps back to itself. It then reports "end"
            // with the position in seconds (183456 ms gives "183.456"), and playNext(false) runs
            // 100 ms later rather than inside this callback.
            case Player.STATE_ENDED: {
                int time = (int) player.getCurrentPosition();
                player.seekTo(0);
                nextPlayerState = true;
                canPlayAgain = true;
                sendPlayerSessionEnd("end", String.valueOf(time / 1000.0), "1");
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        playNext(false);
                    }
                }, 100);
            }
            break;
            // Clears canPlayAgain and starts the progress loop; control then falls into the
            // default case, which only breaks.
            case Player.STATE_READY: {
                canPlayAgain = false;
                updateProgress();
            }
            default: {
                break;
            }

        }
        // Runs for every state, after the switch, so the listener must already be set.
        playerListener.onPlayerStateValueChanged(playWhenReady, playbackState);
    }
    /**
     * While the current item is locked, the stream address is requested again instead of toggling
     * play. Otherwise it reports "resume" or "pause" with the position in seconds, then updates
     * the player, the shared playing flag and the widget.
     */
    public void setPlayWhenPlayerReady(boolean isplaying) {
        if (isPurchase) {
            getDRMUrls(allItemList.get(currentPlayingIndex).getItemID(), currentPlayingIndex);
        } else {
            if (player != null) {
                if (isplaying) {
                    int time = (int) player.getCurrentPosition();
                    sendPlayerSessionEnd("resume", String.valueOf(time / 1000.0), "1");
                } else {
                    int time = (int) player.getCurrentPosition();
                    sendPlayerSessionEnd("pause", String.valueOf(time / 1000.0), "1");
                }
                player.setPlayWhenReady(isplaying);
                MusicPlayerActivity.isplaying = isplaying;
                MusicPlayerService.setWidgetData();
            }
        }
    }
    @Override
    public void onPlayerError(ExoPlaybackException error) {
    }
    /**
     * Reusable scratch objects for timeline queries in updateProgress, seekToTimeBarPosition and
     * canShowMultiWindowTimeBar.
     */
    private Timeline.Window window;
    private Timeline.Period period;
    /**
     * Grown by doubling inside updateProgress and kept between calls to avoid reallocating each
     * tick.
     */
    private long[] adGroupTimesMs;
    private boolean[] playedAdGroups;

    private StringBuilder formatBuilder;
    private Formatter formatter;
    private Runnable updateProgressAction;
    private boolean showMultiWindowTimeBar = false;
    /**
     * True only when updateTimeBarMode finds showMultiWindowTimeBar set and every window has a
     * known duration; it decides whether progress spans all windows or just the current one.
     */
    private boolean multiWindowTimeBar = false;
    /**
     * Must run before updateProgress or seekTo; the constructor calls it through setValues. The
     * runnable stored here is the one the handler removes and reposts.
     */
    public void setTimeBarValues() {
        window = new Timeline.Window();
        period = new Timeline.Period();
        adGroupTimesMs = new long[0];
        playedAdGroups = new boolean[0];
        extraAdGroupTimesMs = new long[0];
        extraPlayedAdGroups = new boolean[0];
        formatBuilder = new StringBuilder();
        formatter = new Formatter(formatBuilder, Locale.getDefault());
        updateProgressAction = PlayerScreen.this::updateProgress;
        controlDispatcher = new DefaultControlDispatcher();
    }
    /**
     * Walks the windows in range to sum duration, find the current window's start offset and
     * collect ad markers, then reports position, buffer and total to the listener and reschedules
     * itself.
     */
    private void updateProgress() {
        long position = 0;
        long bufferedPosition = 0;
        long duration = 0;
        if (player != null) {
            Timeline timeline = player.getCurrentTimeline();
            long durationUs = 0;
            int adGroupCount = 0;
            if (!timeline.isEmpty()) {
                int windowIndex = player.getCurrentWindowIndex();
                // In single-window mode both bounds are the current window, so the offset stays 0
                // and the duration is that window's alone.
                int firstWindowIndex = multiWindowTimeBar ? 0 : windowIndex;
                int lastWindowIndex = multiWindowTimeBar ? timeline.getWindowCount() - 1 : windowIndex;
                for (int i = firstWindowIndex; i <= lastWindowIndex; i++) {
                    if (i == windowIndex) {
                        // Duration summed so far is the total of earlier windows, which is the
                        // current window's start on the bar.
                        position = C.usToMs(durationUs);
                    }
                    timeline.getWindow(i, window);
                    // A window of unknown length, such as a live stream, stops the summing; the
                    // assertion holds because multi-window mode requires every duration to be
                    // known.
                    if (window.durationUs == C.TIME_UNSET) {
                        Assertions.checkState(!multiWindowTimeBar);
                        break;
                    }
                    for (int j = window.firstPeriodIndex; j <= window.lastPeriodIndex; j++) {
                        timeline.getPeriod(j, period);
                        int periodAdGroupCount = period.getAdGroupCount();
                        for (int adGroupIndex = 0; adGroupIndex < periodAdGroupCount; adGroupIndex++) {
                            long adGroupTimeUs = period.getAdGroupTimeUs(adGroupIndex);
                            // An ad group at the end of the source is placed at the period's end,
                            // and skipped when that end is unknown.
                            if (adGroupTimeUs == C.TIME_END_OF_SOURCE) {
                                if (period.durationUs == C.TIME_UNSET) {
                                    continue;
                                }
                                adGroupTimeUs = period.durationUs;
                            }
                            long adGroupPositionUs = adGroupTimeUs + period.getPositionInWindowUs();
                            // Markers outside the window's span are dropped.
                            if (adGroupPositionUs >= 0 && adGroupPositionUs <= window.durationUs) {
                                if (adGroupCount == adGroupTimesMs.length) {
                                    // Capacity grows 0, 1, 2, 4 and so on.
                                    int newLength = adGroupTimesMs.length == 0 ? 1 : adGroupTimesMs.length * 2;
                                    adGroupTimesMs = Arrays.copyOf(adGroupTimesMs, newLength);
                                    playedAdGroups = Arrays.copyOf(playedAdGroups, newLength);
                                }
                                // Stored in milliseconds relative to the start of the whole bar,
                                // not of the window.
                                adGroupTimesMs[adGroupCount] = C.usToMs(durationUs + adGroupPositionUs);
                                playedAdGroups[adGroupCount] = period.hasPlayedAdGroup(adGroupIndex);
                                adGroupCount++;
                            }
                        }
                    }
                    durationUs += window.durationUs;
                }
            }
            // For a single window of 180 s with content position 42000 ms and buffer 50000 ms,
            // this reports 42000, 50000 and 180000.
            duration = C.usToMs(durationUs);
            // position holds the current window's offset here
            bufferedPosition = position + player.getContentBufferedPosition();
            position += player.getContentPosition();
            // Ad markers, including the extra ones, reach the time bar only when one is set.
            if (timeBar != null) {
                int extraAdGroupCount = extraAdGroupTimesMs.length;
                int totalAdGroupCount = adGroupCount + extraAdGroupCount;
                if (totalAdGroupCount > adGroupTimesMs.length) {
                    adGroupTimesMs = Arrays.copyOf(adGroupTimesMs, totalAdGroupCount);
                    playedAdGroups = Arrays.copyOf(playedAdGroups, totalAdGroupCount);
                }
                System.arraycopy(extraAdGroupTimesMs, 0, adGroupTimesMs, adGroupCount, extraAdGroupCount);
                System.arraycopy(extraPlayedAdGroups, 0, playedAdGroups, adGroupCount, extraAdGroupCount);
                timeBar.setAdGroupTimesMs(adGroupTimesMs, playedAdGroups, totalAdGroupCount);
            }
        }

        if (playerListener != null) {
            playerListener.seekBarChange(position, bufferedPosition, duration);
        }

        // Removing any pending run first keeps at most one update queued.
        handler.removeCallbacks(updateProgressAction);
        int playbackState = player == null ? Player.STATE_IDLE : player.getPlaybackState();
        // The loop stops in the idle and ended states; the next ready event restarts it.
        if (playbackState != Player.STATE_IDLE && playbackState != Player.STATE_ENDED) {
            long delayMs;
            // Aligns updates to whole media seconds: at speed 1 and position 42300 the period is
            // 1000 and the delay 700. At 42900 the remainder of 100 is under a fifth of the
            // period, so the delay becomes 1100.
            if (player.getPlayWhenReady() && playbackState == Player.STATE_READY) {
                float playbackSpeed = player.getPlaybackParameters().speed;
                if (playbackSpeed <= 0.1f) {
                    delayMs = 1000;
                } else if (playbackSpeed <= 5f) {
                    // At speed 0.5, round(2) gives a 500 ms period, and the delay is then divided
                    // by 0.5, doubling it in wall time. At speed 2, round(0.5) is 1, so the period
                    // is 1000 and the delay is halved.
                    long mediaTimeUpdatePeriodMs = 1000 / Math.max(1, Math.round(1 / playbackSpeed));
                    long mediaTimeDelayMs = mediaTimeUpdatePeriodMs - (position % mediaTimeUpdatePeriodMs);
                    if (mediaTimeDelayMs < (mediaTimeUpdatePeriodMs / 5)) {
                        mediaTimeDelayMs += mediaTimeUpdatePeriodMs;
                    }
                    delayMs =
                            playbackSpeed == 1 ? mediaTimeDelayMs : (long) (mediaTimeDelayMs / playbackSpeed);
                } else {
                    delayMs = 200;
                }
            } else {
                // Paused or buffering, progress is refreshed once a second.
                delayMs = 1000;
            }
            handler.postDelayed(updateProgressAction, delayMs);
        }
    }
    /**
     * Goes through the dispatcher so the seek can be refused, in which case progress is recomputed
     * at once.
     */
    private void seekTo(int windowIndex, long positionMs) {
        if (controlDispatcher.dispatchSeekTo(player, windowIndex, positionMs)) {
            // Seek dispatched. The progress will be updated asynchronously with the next player
            // event.
        } else {
            // The seek wasn't dispatched. If the progress bar was dragged by the user to perform the
            // seek then it'll now be in the wrong position. Trigger
            // a progress update to snap it back.
            updateProgress();
        }
    }
    /**
     * Maps a bar position to a window and an offset. For windows of 60000 and 90000 ms, 100000
     * becomes 40000 in window 1, and anything past the end is clamped to the last window's
     * duration. In single-window mode the current window is used. A player must exist.
     */
    public void seekToTimeBarPosition(long positionMs) {
        int windowIndex;
        Timeline timeline = player.getCurrentTimeline();
        if (multiWindowTimeBar && !timeline.isEmpty()) {
            int windowCount = timeline.getWindowCount();
            windowIndex = 0;
            while (true) {
                long windowDurationMs = timeline.getWindow(windowIndex, window).getDurationMs();
                if (positionMs < windowDurationMs) {
                    break;
                } else if (windowIndex == windowCount - 1) {
                    // Seeking past the end of the last window should seek to the end of the timeline.
                    positionMs = windowDurationMs;
                    break;
                }
                positionMs -= windowDurationMs;
                windowIndex++;
            }
        } else {
            windowIndex = player.getCurrentWindowIndex();
        }
        seekTo(windowIndex, positionMs);
    }
    /**
     * Recomputes the bar mode from the current timeline; it does nothing without a player.
     */
    public void updateTimeBarMode() {
        if (player == null) {
            return;
        }
        multiWindowTimeBar =
                showMultiWindowTimeBar && canShowMultiWindowTimeBar(player.getCurrentTimeline(), window);
    }
    /**
     * Returns false for more than MAX_WINDOWS_FOR_MULTI_WINDOW_TIME_BAR windows or for any window
     * of unknown duration; the passed window is overwritten as scratch.
     */
    private static boolean canShowMultiWindowTimeBar(Timeline timeline, Timeline.Window window) {
        if (timeline.getWindowCount() > MAX_WINDOWS_FOR_MULTI_WINDOW_TIME_BAR) {
            return false;
        }
        int windowCount = timeline.getWindowCount();
        for (int i = 0; i < windowCount; i++) {
            if (timeline.getWindow(i, window).durationUs == C.TIME_UNSET) {
                return false;
            }
        }
        return true;
    }
    SharedPreferences shared;
    /**
     * Uniform index from 0 to size-1; Random.nextInt throws IllegalArgumentException on an empty
     * list.
     */
    public int generateRandomInt() {
        Random rand = new Random();
        return rand.nextInt(allItemList.size());
    }
    /**
     * Advances to the next song and cancels the current session first. The flag changes only what
     * happens at the end of a non-looping queue or a finished shuffle pass. When true, it may
     * fetch a follow-on song or wrap to 0. When false, it stops on the last song.
     */
    public void playNext(boolean flag) {
        // A pass finished earlier starts a new shuffle history on this move.
        if (isListComplete) {
            listIds.clear();
            isListComplete = false;
        }
        isNext = true;
        if (player != null) {
            int time = (int) player.getCurrentPosition();
            sendPlayerSessionEnd("cancel", String.valueOf(time / 1000.0), "1");
        }
        // Shuffle with loop draws any index. Shuffle without loop first clears a full history when
        // the flag is set. Both play through getUnplayedIndex.
        if (isShuffleEnabled()) {
            if (isLoopEnabled()) {
                int currIndex = generateRandomInt();
                currentPlayingIndex = currIndex;
                getUnplayedIndex(currentPlayingIndex);
            } else {
                if (flag) {
                    if (listIds.size() == allItemList.size() || listIds.size() > allItemList.size()) {
                        listIds.clear();
                    }
                }
                getUnplayedIndex(generateRandomInt());
            }
        } else {
            currentPlayingIndex++;
            if (isLoopEnabled()) {
                // Wraps around: with 5 items, index 5 becomes 0.
                if (currentPlayingIndex > allItemList.size() - 1) {
                    currentPlayingIndex = 0;
                }
            } else {
                if (currentPlayingIndex == allItemList.size()) {
                    if (flag) {
                        if (checkCanPlayNext()) {
                            // Steps back to the last item so getNextSong gets its playlist and
                            // album ids; getNextSong then moves the index itself.
                            currentPlayingIndex--;
                            getNextSong(currentPlayingItemId, allItemList.get(currentPlayingIndex).getPlayListID(), allItemList.get(currentPlayingIndex).getAlbumIDs());
                            return;
                        } else {
                            // When the queue cannot be extended, the shared flag is cleared and
                            // playback wraps to the first song.
                            Utility.CAN_PLAY_NEXT = false;
                            currentPlayingIndex = 0;
                            if (player == null) {
                                startPlayer();
                            }
                        }
                    } else {
                        // Stays on the last item and stops instead of wrapping.
                        currentPlayingIndex--;
                        stopPlayerValues();
                        return;
                    }
                } else {
                    // An index still beyond the end, for example after the queue shrank, is reset
                    // to 0.
                    if (currentPlayingIndex > allItemList.size() - 1) {
                        currentPlayingIndex = 0;
                        if (player == null) {
                            startPlayer();
                        }
                    }
                }
            }
            // Only the sequential path reaches this; shuffle plays through getUnplayedIndex.
            playThroughPosition(currentPlayingIndex);
        }
    }
    /**
     * checkIsPlayed also records pos as played when it is new. While the history is not full, it
     * keeps drawing random indices until it finds an unplayed one.
     */
    public void getUnplayedIndex(int pos) {
        boolean isContains = checkIsPlayed(allItemList.get(pos).getItemID(), pos);
        if (!isContains) {
            playThroughPosition(pos);
        } else {
            // A history as large as the queue means the pass is complete.
            if (listIds.size() == allItemList.size() || listIds.size() > allItemList.size()) {
                // When nothing is actively playing, or the current id no longer matches the item
                // at currentPlayingIndex, it stops, marks the pass complete and reports the ended
                // state. Shuffle with loop then clears the history and plays pos anyway.
                if (isDeffSongNextOrPrev()) {
                    listIds.clear();
                    player.stop();
                    player.release();
                    isListComplete = true;
                    playerState.getState(true);
                    playerListener.onPlayerStateValueChanged(true, Player.STATE_ENDED);
                    if (isShuffleEnabled() && isLoopEnabled()) {
                        listIds.clear();
                        playThroughPosition(pos);
                    }
                } else {
                    // Otherwise shuffle without loop stops and reports ended without marking the
                    // pass complete.
                    if (isShuffleEnabled() && !isLoopEnabled()) {
                        player.release();
                        player.stop();
                        playerListener.onPlayerStateValueChanged(true, Player.STATE_ENDED);
                        playerState.getState(true);
                    }
                }
            } else {
                int randomIndex = generateRandomInt();
                getUnplayedIndex(randomIndex);
            }
        }
    }
    /**
     * True when the player is not actively playing or the selected id differs from the item at
     * currentPlayingIndex; currentPlayingItemId must be non-null.
     */
    public boolean isDeffSongNextOrPrev() {
        return !getPlayWhenReady() || !currentPlayingItemId.equalsIgnoreCase(allItemList.get(currentPlayingIndex).getItemID());
    }
    /**
     * Read from preferences on every move, so a toggle takes effect at the next song change.
     */
    private boolean isLoopEnabled() {
        return shared.getBoolean("isLooping", false);
    }
    private boolean isShuffleEnabled() {
        return shared.getBoolean("isSuhffle", false);
    }
    /**
     * Does nothing on an empty queue. Shuffle with loop draws up to three times to avoid the
     * current index, and the third draw may still match it. Sequential mode steps back: at the
     * first song it stays put with a toast unless loop is on, which wraps to the last song.
     */
    public void playPrevious() {
        isNext = false;
        if (isListComplete) {
            listIds.clear();
            isListComplete = false;
        }
        if (allItemList.size() > 0) {
            if (isShuffleEnabled()) {
                if (isLoopEnabled()) {
                    int currIndex = generateRandomInt();
                    if (currIndex == currentPlayingIndex) {
                        currIndex = generateRandomInt();
                        if (currIndex == currentPlayingIndex)
                            currIndex = generateRandomInt();
                    }
                    currentPlayingIndex = currIndex;
                    getUnplayedIndex(currentPlayingIndex);
                } else {
                    if (listIds.size() == allItemList.size() || listIds.size() > allItemList.size()) {
                        listIds.clear();
                    }
                    getUnplayedIndex(generateRandomInt());
                }
            } else {
                currentPlayingIndex--;
                if (currentPlayingIndex < 0) {
                    if (!isLoopEnabled()) {
                        currentPlayingIndex++;
                        Toast.makeText(context, appConfiguration.getData().getTranslations().getNo_songs_in_queue_text(), Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        currentPlayingIndex = allItemList.size() - 1;
                    }
                }
                playThroughPosition(currentPlayingIndex);
            }
        }
    }
    /**
     * Reloads the song at pos unless it is already the selected item. The same item reloads only
     * while canPlayAgain is set, which happens between the ended and ready states. The first
     * selection always loads.
     */
    public void playThroughPosition(int pos) {
        currentPlayingIndex = pos;
        if (currentPlayingItemId != null && allItemList != null && allItemList.size() > 0) {
            if (!currentPlayingItemId.equalsIgnoreCase(allItemList.get(currentPlayingIndex).getItemID())) {
                if (allItemList.size() > 0) {
                    setSelectedSongsValues();
                } else {
                    if (positionListener != null)
                        positionListener.getPosition(0);
                }
            } else {
                if (canPlayAgain)
                    setSelectedSongsValues();
            }
        } else {
            setSelectedSongsValues();
        }
    }
    /**
     * The url from the item is provisional; getDRMUrls replaces it with the server's stream
     * address, and playback starts only in that reply.
     */
    public void setSelectedSongsValues() {
        url = allItemList.get(currentPlayingIndex).getStream();
        currentPlayingItemId = allItemList.get(currentPlayingIndex).getItemID();
        shared.edit().putString("currentPlayingItemId", currentPlayingItemId).apply();
        shared.edit().putString("musicImage", allItemList.get(currentPlayingIndex).getImageURL()).apply();
        if (positionListener != null)
            positionListener.getPosition(currentPlayingIndex);
        getDRMUrls(currentPlayingItemId, currentPlayingIndex);
    }
    public void setPlayerState(PlayerState state) {
        playerState = state;
    }
    public void setPositionListener(SongsPositionListener positionListener) {
        this.positionListener = positionListener;
    }
    /**
     * Creates and keeps an empty list when none is set, so callers never receive null.
     */
    public List<Item> getAllItemList() {
        return allItemList == null ? allItemList = new ArrayList<>() : allItemList;
    }
    public int getCurrentPlayingIndex() {
        return currentPlayingIndex;
    }
    /**
     * Buffering or paused counts as not playing; only a ready player set to play returns true.
     */
    public boolean getPlayWhenReady() {
        if (player == null)
            return false;
        return player.getPlaybackState() == Player.STATE_READY && player.getPlayWhenReady();
    }
    /**
     * Full teardown: ends the session, releases the player and drops both the field and the
     * singleton.
     */
    public void stopPlayer() {
        if (player != null) {
            int time = (int) player.getCurrentPosition();
            sendPlayerSessionEnd("cancel", String.valueOf(time / 1000.0), "1");
            player.stop();
            player.release();
            player = null;
            playerScreen = null;
        }
    }
    /**
     * Unlike stopPlayer, this leaves the field and the singleton in place, so a later getDRMUrls
     * reply sees a non-null player and rebuilds it.
     */
    private void stopPlayerValues() {
        if (player != null) {
            player.stop();
            player.release();
            playerState.getState(true);
        }
    }
    /**
     * Reloads the queue from storage; an empty or missing queue closes the screen through the
     * listener and stops everything.
     */
    public void updateQueue() {
        allItemList = Utility.getQueue(context);
        if (allItemList == null || allItemList.size() == 0) {
            playerListener.stopActivity();
            stopPlayer();
        }
    }
    private Call<PlayerResponseModel> playerStartSessionModelCall;
    private Call<PlayerResponseModel> playerEndSessionModelCall;
    private Gps gps;
    public void setPlayerListener(PlayerValuesChangeListener playerListener) {
        this.playerListener = playerListener;
    }
    /**
     * Session from the last successful start reply; while null, sendPlayerSessionEnd sends
     * nothing.
     */
    private PlayerResponseModel playerStartSessionModel;
    /**
     * Builds the end-session request with the action, the seconds string and the flag for the
     * stored session id, and hands it to Utility to send.
     */
    private void sendPlayerSessionEnd(String action, String seconds, String flag) {
        if (playerStartSessionModel == null) {
            return;
        }
        playerEndSessionModelCall =
                RestClient.getInstance(FacebookSdk.getApplicationContext()).getApiService().endSession(Utility.getClientId(context), Utility.getApiKey(context),
                        String.valueOf(Utility.getLoginSessionId(context)), playerStartSessionModel.getData().getSessionID(), action,
                        seconds, flag);
        Utility.sendPlayerSessionEnd(playerEndSessionModelCall);
    }
    /**
     * Sends the current item id with device, network and location details. A successful reply
     * replaces the stored session; a failure is only logged.
     */
    private void sendPlayerSessionStart() {
        MusicFragment.isChanged = true;
        playerStartSessionModelCall =
                RestClient.getInstance(FacebookSdk.getApplicationContext()).getApiService().startSession(Utility.getClientId(context), Utility.getApiKey(context),
                        String.valueOf(Utility.getLoginSessionId(context)), allItemList.get(currentPlayingIndex).getItemID(),
                        "song", Utility.getOs(context), Utility.getOsVersion(), Utility.getDevice(context),
                        Utility.getDeviceToken(context), Utility.getBrand(), Utility.getModel(),
                        Utility.getNetworkClass(context), Utility.getCarrierName(context), String.valueOf(gps.getLatitude()), String.valueOf(gps.getLongitude()), gps.getCity(), gps.getStreet(),
                        gps.getState(), gps.getCountry(), gps.getCountryCode());
        playerStartSessionModelCall.enqueue(new Callback<PlayerResponseModel>() {
            @Override
            public void onResponse(Call<PlayerResponseModel> call, Response<PlayerResponseModel> response) {
                if (response.isSuccessful()) {
                    playerStartSessionModel = response.body();
                }
            }
            @Override
            public void onFailure(Call<PlayerResponseModel> call, Throwable t) {
                Log.e("failure", t.getMessage());
            }
        });
    }
    boolean nextPlayerState = false;
    public ExoPlayer getPlayer() {
        return player;
    }
    /**
     * Last stream-address reply; playCounts keeps the count from it.
     */
    private DRMModel drmModel;
    String playCounts;
    private Call<Songs> songsCall;
    private Songs songsModel;
    NextSong nextSongModel;
    /**
     * When offline it only shows the dialog. Otherwise it stops the current player, cancels its
     * session and requests the item's stream address asynchronously. The reply decides between
     * playing, locking, logging out or dropping the item.
     */
    public void getDRMUrls(String itemID, int mPosition) {
        if (!cd.isConnectingToInternet()) {
            showNoInternetDialog();
            return;
        }
        if (player != null) {
            player.stop();
            player.release();
            int time = (int) player.getCurrentPosition();
            sendPlayerSessionEnd("cancel", String.valueOf(time / 1000.0), "1");
        }
        Call<DRMModel> drmModelCall = RestClient.getInstance(context).getApiService().getDRMString(Utility.getClientId(context), Utility.getApiKey(context), String.valueOf(Utility.getLoginSessionId(context)), deviceId
                , itemID, "chrome", "web", "Song");
        drmModelCall.enqueue(new Callback<DRMModel>() {
            @Override
            public void onResponse(Call<DRMModel> call, Response<DRMModel> response) {
                if (response.isSuccessful()) {
                    drmModel = response.body();
                    if (drmModel.getStatus().equalsIgnoreCase("success")) {
                        playCounts = drmModel.getData().getPlayCounts();
                        String title = drmModel.getData().getTitle();
                        String image = drmModel.getData().getImageURL();
                        // An IsLock of "0" means playable: the stream address becomes the url and
                        // the item joins the played history, keeping shuffle history in step with
                        // sequential plays.
                        if (drmModel.getData().getIsLock().equalsIgnoreCase("0")) {
                            url = drmModel.getData().getStreamURL();
                            checkIsPlayed(itemID, mPosition);
                            isPurchase = false;
                            // The player is rebuilt here only when one exists; with a null field
                            // the url is stored and playback waits for initPlayer or startPlayer.
                            if (player != null) {
                                player.stop();
                                player.release();
                                player = null;
                                startPlayer();
                                MusicPlayerActivity.isplaying = true;
                                sendPlayerSessionStart();
                                MusicPlayerService.setWidgetData();
                                allItemList.get(currentPlayingIndex).setTitle(title);
                                playerListener.showCount(playCounts, title, image);
                            }
                            // The music service is started once per instance, on the first
                            // playable reply.
                            if (isServiceStarted) {
                                isServiceStarted = false;
                                startservice();
                                MusicPlayerService.setWidgetData();
                            }
                        } else {
                            // A locked item sets isPurchase, stops playback, reports a paused
                            // ready state and zero progress, and still shows the title and count.
                            isPurchase = true;
                            Toast.makeText(context, appConfiguration.getData().getTranslations().getSubscription_content_lock_text(), Toast.LENGTH_SHORT).show();
                            stopPlayerValues();
                            playerListener.onPlayerStateValueChanged(false, Player.STATE_READY);
                            MusicPlayerActivity.isplaying = true;
                            MusicPlayerService.setWidgetData();
                            playCounts = drmModel.getData().getPlayCounts();
                            allItemList.get(currentPlayingIndex).setTitle(title);
                            playerListener.showCount(playCounts, title, image);
                            if (playerListener != null) {
                                playerListener.seekBarChange(0, 0, 0);
                            }
                        }
                        // The count is written to the item at the requested position, whether
                        // locked or not.
                        allItemList.get(mPosition).setPlayCounts(playCounts);
                    } else {
                        if (drmModel.getStatus().equalsIgnoreCase("FAILURE")) {
                            // A not-logged-in failure logs the device out and returns to the
                            // splash screen.
                            if (drmModel.getType().equalsIgnoreCase("user_not_login")) {
                                Utility.LogoutDeviceManager(context, SplashScreen.class);
                            }
                            // A missing item is dropped from the stored queue and the index
                            // stepped back first. If item 3 is removed, the index becomes 2, the
                            // old item 4 shifts to 3, and playNext(true) lands on it.
                            if (drmModel.getType().equalsIgnoreCase("item_not_exist")) {
                                currentPlayingIndex--;
                                Utility.removeItemFromQue(context, itemID);
                                updateQueue();
                                playerListener.updateArray();
                                playNext(true);
                            }
                        }
                    }
                }
            }
            @Override
            public void onFailure(Call<DRMModel> call, Throwable t) {
                Log.e("t", "t = " + t);
            }
        });
    }
    /**
     * Starts the music service with a fixed action; any exception is printed and ignored.
     */
    private void startservice() {
        try {
            context.startService(new Intent(context, MusicPlayerService.class).setAction("test.action.start"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    // Records the item as played and returns whether it had already been played.
    public boolean checkIsPlayed(String id, int position) {
        boolean isPlayed = false;
        // Only the id argument is trimmed before the case-insensitive match, and the item added is
        // taken by position, so callers must pass a matching id and position.
        if (listIds.size() > 0) {
            for (int i = 0; i < listIds.size(); i++) {
                Item item = listIds.get(i);
                if (id.trim().equalsIgnoreCase(item.getItemID())) {
                    isPlayed = true;
                    break;
                }
            }
            if (!isPlayed)
                listIds.add(allItemList.get(position));
        } else {
            listIds.add(allItemList.get(position));
        }
        return isPlayed;
    }
    /**
     * isListComplete tells the next move to start a new shuffle history.
     */
    boolean isNext = true, isListComplete = false;
    public void showNoInternetDialog() {
        CustomNoInternetDialog customToast = new CustomNoInternetDialog(context);
        customToast.setCallBack(null);
        customToast.show();
    }
    public void clearList() {
        if (allItemList != null)
            allItemList.clear();
    }
    public void clearIdsArray() {
        if (listIds != null && listIds.size() > 0)
            listIds.clear();
    }
    /**
     * True from construction and after the ended state, false once ready; it lets
     * playThroughPosition reload the item already selected.
     */
    boolean canPlayAgain = true;
    public void decreaseIndex() {
        currentPlayingIndex--;
    }
    /**
     * A playlist id other than "0" blanks the album id, so the server looks up by playlist; "0"
     * makes it use the album instead.
     */
    public void getNextSong(String songId, String playlistId, String albumId) {
        if (!playlistId.equalsIgnoreCase("0")) {
            albumId = "";
        }
        Call<NextSong> nextSongCall = RestClient.getInstance(context).getApiService().
                getNextSong(Utility.getClientId(context), Utility.getApiKey(context), String.valueOf(Utility.getLoginSessionId(context)), songId, playlistId, albumId);
        nextSongCall.enqueue(new Callback<NextSong>() {
            @Override
            public void onResponse(Call<NextSong> call, Response<NextSong> response) {
                nextSongModel = response.body();
                // A reply without a body is ignored.
                if (nextSongModel == null) {
                    return;
                }
                if ("user_not_login".equalsIgnoreCase(nextSongModel.getType())) {
                    Utility.LogoutDeviceManager(context, SplashScreen.class);
                } else {
                    if ("item_not_exists".equalsIgnoreCase(nextSongModel.getType())) {
                        Toast.makeText(context, appConfiguration.getData().getTranslations().getNo_songs_in_queue_text(), Toast.LENGTH_SHORT).show();
                        Log.e("appConfiguration", "appConfiguration = " + appConfiguration.getData().getTranslations().getNo_songs_in_queue_text());
                    } else {
                        // The first item of the first section is appended and the queue persisted.
                        // Since playNext left the index on the last song, incrementing lands on
                        // the new item: 5 songs at index 4 go to index 5. An item already in the
                        // queue restarts from 0, though it is still appended.
                        Utility.CAN_PLAY_NEXT = true;
                        boolean isAlreadyExist = isAlreadyInQue(nextSongModel.getData().getSections().get(0).getItems().get(0).getItemID());
                        if (isAlreadyExist) {
                            currentPlayingIndex = 0;
                        } else {
                            currentPlayingIndex++;
                        }
                        allItemList.add(nextSongModel.getData().getSections().get(0).getItems().get(0));
                        Utility.addArrayToQueue(context, allItemList);
                        playThroughPosition(currentPlayingIndex);
                    }
                }
            }
            @Override
            public void onFailure(Call<NextSong> call, Throwable t) {
            }
        });
    }
    /**
     * Returns true when every later item shares the first item's playlist id and, for playlist
     * "0", also its album id; the first mismatch returns false. For example, playlists "12","12"
     * pass, while playlist "0" with albums "7","8" fails. Items are not compared when the first is
     * a favourite with Utility.isFromFavouritePlayNext set, or its playlist id is null.
     */
    public boolean checkCanPlayNext() {
        boolean ISPLAYABLE = false;
        String playlist = "0", album = "0";
        boolean fav = false;
        for (int i = 0; i <= allItemList.size() - 1; i++) {
            Item item = allItemList.get(i);
            if (i == 0) {
                playlist = item.getPlayListID();
                album = item.getAlbumIDs();
                fav = item.getIsFavourite();
            } else if ((!fav || !Utility.isFromFavouritePlayNext) && playlist != null) {
                ISPLAYABLE = playlist.equalsIgnoreCase(item.getPlayListID());
                if (ISPLAYABLE) {
                    if (playlist.equalsIgnoreCase("0") && album != null) {
                        ISPLAYABLE = album.equalsIgnoreCase(item.getAlbumIDs());
                    }
                }
                if (!ISPLAYABLE) {
                    return ISPLAYABLE;
                }
            }
        }
        return true;
    }
    /**
     * Linear, case-insensitive id scan over the queue.
     */
    public boolean isAlreadyInQue(String id) {
        for (int i = 0; i < allItemList.size(); i++)
            if (id.equalsIgnoreCase(allItemList.get(i).getItemID()))
                return true;
        return false;
    }
    /**
     * Told the queue index of each song selected by setSelectedSongsValues.
     */
    public interface SongsPositionListener {
        void getPosition(int position);
    }
    /**
     * Called with true when playback stops for the list.
     */
    public interface PlayerState {
        void getState(boolean flag);
    }
    /**
     * Receives player state, progress, play counts and queue changes; onPlayerStateChanged calls
     * it without a null check.
     */
    public interface PlayerValuesChangeListener {
        public void onPlayerStateValueChanged(boolean playWhenReady, int playbackState);
        public void seekBarChange(long position, long bufferedPosition, long duration);
        public void stopActivity();
        public void showCount(String playCounts, String title, String image);
        public void updateArray();
    }
}
