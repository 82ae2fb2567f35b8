package normelix.tv2u.com.karaoke2u.fragments;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Handler;
import android.view.Surface;
import android.view.View;
import android.widget.RelativeLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.common.images.WebImage;
import com.squareup.picasso.Picasso;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import normelix.tv2u.com.karaoke2u.R;
import normelix.tv2u.com.karaoke2u.adapters.EPGChannelAdapter;
import normelix.tv2u.com.karaoke2u.adapters.PlayerLiveAdpater;
import normelix.tv2u.com.karaoke2u.chrome_cast.ChromeCastManager;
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
import normelix.tv2u.com.karaoke2u.models.epg_program.Item;
import normelix.tv2u.com.karaoke2u.models.items_info.AllItem;
import normelix.tv2u.com.karaoke2u.player.PlaybackControlView;
import normelix.tv2u.com.karaoke2u.player.SimpleExoPlayerView;
import normelix.tv2u.com.karaoke2u.utils.Utility;

public class EPGChannelFragment extends Fragment implements PlaybackControlView.VisibilityListener,
        ExoPlayer.EventListener, VisibilityInterface, DateChangeEpgListener, FilterInterface,
        PlayerLiveAdpater.OnLiveChannelsClickListener, PlayerFragment.getCurrentPlayedItem, SelectProgramListener,
        ChannelListener, OverlayClickListener, ClickChannelFullPlayerListener, EPGChannelAdapter.OnSectionClickListener,
        View.OnClickListener, OnEPGChannelSelectionListener, ToggleEpgScreenListener, LoadMoreListener,
        ShowLoadMoreIndicator, OnRenderCompleteListener, EpgProgramClickListener, PlayerFragment.orientationClick {
    public static boolean isPlayingFullScreen = false;
    public static boolean areControlsHidden = false;
    public List<JSONObject> castCustomData;
    private NestedEPGFragment nestedEPGFragment;
    private long playerPosition;

    private ChromeCastManager chromeCastManager;

    private List<AllItem> itemsList;

    private int itemIndex = 0;

    private String itemId;
    private String catchUpItemId;
    private String filePlayerPath, fileName;
    private String backupStreamUrl;

    public SimpleExoPlayerView simpleExoPlayerView;

    public View playerIcons;

    private boolean isPause = false;

    private SimpleExoPlayer player;

    private boolean singleChannelWebService = false;
    private boolean liveChannelVisible = false;

    private boolean epgIsVisible = false;

    private RecyclerView liveRecycleview;

    private List<normelix.tv2u.com.karaoke2u.models.available_channels.Item> liveList;

    private long liveChannelPlayingSeconds;

    private RelativeLayout epgTitle;

    private boolean isTabletFullScreen;
    private boolean isTablet;
    private boolean isEnded;
    private PlayerFragment playerFragment;
    Handler handler;
    private boolean animateToCurrent = false;
    private boolean isEditTextExtended = false;
    SharedPreferences shared;
    RelativeLayout playerRl;

    @Override
    public void onChromeCastPress() {
        onChromeCastStatusUpdated();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The session is read again three seconds after the press, giving the cast
                // framework time to connect; while no session or media client exists, the press
                // handler runs again and so keeps polling every three seconds.
                chromeCastManager.mCastSession = chromeCastManager.mSessionManager.getCurrentCastSession();
                if (chromeCastManager.mCastSession != null) {
                    chromeCastManager.remoteMediaClient = chromeCastManager.mCastSession.getRemoteMediaClient();
                    if (chromeCastManager.remoteMediaClient == null) {
                        onChromeCastPress();
                    }
                } else {
                    onChromeCastPress();
                }
            }
        }, 3000);
    }

    public boolean isCasting() {
        // The media client is filled in lazily here, so callers that only ask whether casting is
        // active also end up with remoteMediaClient set when a session exists.
        if (chromeCastManager.mSessionManager != null && chromeCastManager.mSessionManager.getCurrentCastSession() != null && chromeCastManager.remoteMediaClient == null) {
            chromeCastManager.remoteMediaClient = chromeCastManager.mSessionManager.getCurrentCastSession().getRemoteMediaClient();
        }
        if (chromeCastManager.mSessionManager != null && chromeCastManager.mSessionManager.getCurrentCastSession() != null && chromeCastManager.remoteMediaClient != null) {
            return true;
        } else {
            return false;
        }
    }


    public void castCurrentChannel() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The session is read again on each run because the user may connect or drop the
                // cast device during the one second wait.
                chromeCastManager.mCastSession = chromeCastManager.mSessionManager.getCurrentCastSession();

                if (chromeCastManager.mCastSession != null) {
                    chromeCastManager.remoteMediaClient = chromeCastManager.mCastSession.getRemoteMediaClient();
                    if (chromeCastManager.remoteMediaClient != null) {

                        if (itemsList != null && itemsList.size() > itemIndex) {
                            if (chromeCastManager.mCastSession != null && chromeCastManager.mCastSession.isConnected()) {
                                if (chromeCastManager.mCastSession.getRemoteMediaClient().getCurrentItem() == null) {
                                    // Nothing is loaded yet on the receiver, so the selected
                                    // channel is loaded at playerPosition with autoplay on, and
                                    // its index is saved so the cast screen can show the right
                                    // artwork later.
                                    chromeCastManager.mCastSession.getRemoteMediaClient().load(buildMediaInfo(itemsList.get(itemIndex).getStream(), itemsList.get(itemIndex).getChannelNo() + "." + itemsList.get(itemIndex).getTitle(), itemsList.get(itemIndex).getImageURL(), itemIndex), true, playerPosition).setResultCallback(mediaChannelResultResultCallback);
                                    // The saved index is what disableLocalPlayer reads back; it
                                    // must be written on every load or the cast background shows
                                    // another channel's image.
                                    shared.edit().putInt("KEY_CURRENT_CAST_CURRENT", itemIndex).apply();
                                    onCastStarted();
                                } else {
                                    // A reload happens only when the receiver's content id differs
                                    // from the selected stream, ignoring case, so picking the
                                    // channel that is already casting does not restart it.
                                    if (!chromeCastManager.mCastSession.getRemoteMediaClient().getCurrentItem().getMedia().getContentId().equalsIgnoreCase(itemsList.get(itemIndex).getStream())) {
                                        chromeCastManager.mCastSession.getRemoteMediaClient().load(buildMediaInfo(itemsList.get(itemIndex).getStream(), itemsList.get(itemIndex).getChannelNo() + "." + itemsList.get(itemIndex).getTitle(), itemsList.get(itemIndex).getImageURL(), itemIndex), true, playerPosition).setResultCallback(mediaChannelResultResultCallback);
                                        shared.edit().putInt("KEY_CURRENT_CAST_CURRENT", itemIndex).apply();
                                        onCastStarted();
                                    }
                                }
                            }
                        }
                    } else {
                        // No media client exists yet, so the whole check is retried every second
                        // with no upper limit until a client appears.
                        castCurrentChannel();
                    }
                } else {
                    castCurrentChannel();
                }
            }
        }, 1000);
    }

    public void disableLocalPlayer() {
        if (simpleExoPlayerView != null) {
            simpleExoPlayerView.getVideoSurfaceView().setVisibility(View.GONE);
            simpleExoPlayerView.cast_notifier.setVisibility(View.VISIBLE);
            if (player != null) {
                pauseChannel();
            }
            // The index falls back to 0 when no cast has been recorded; the size check below keeps
            // a stale index from an older, longer list from going out of range.
            int item_index = shared.getInt("KEY_CURRENT_CAST_CURRENT", 0);
            if (itemsList != null) {
                if (itemsList.size() > item_index) {
                    Picasso.with(getActivity()).load(itemsList.get(item_index).getImageURL()).into(simpleExoPlayerView.cast_background_image);
                }
            }
        }
    }

    public void enableLocalPlayer() {
        // The visibility check makes this a no-op when the local surface is already shown, so
        // playback is not restarted on every cast status callback.
        if (simpleExoPlayerView != null && simpleExoPlayerView.getVideoSurfaceView().getVisibility() != View.VISIBLE) {
            simpleExoPlayerView.getVideoSurfaceView().setVisibility(View.VISIBLE);
            simpleExoPlayerView.cast_notifier.setVisibility(View.GONE);
            simpleExoPlayerView.casting_label.setVisibility(View.GONE);
            // Playback resumes only while the fragment is visible, so ending a cast while this
            // screen is in the background does not start sound.
            if (isVisible()) {
                if (player != null) {
                    player.setPlayWhenReady(true);
                }
            }
        }
    }

    /**
     * current must be a valid index into itemsList; the channel number, id and custom data are
     * read from that entry, not from the url and title arguments.
     */
    public MediaInfo buildMediaInfo(final String url, String title, String path, int current) {
        MediaMetadata movieMetadata = new MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE);
        movieMetadata.addImage(new WebImage(Uri.parse(path)));
        movieMetadata.putString("channel_no", String.valueOf(itemsList.get(current).getChannelNo()));
        movieMetadata.putString("channel_logo", path);
        movieMetadata.putString("channel_title", title);
        // The item id must be numeric, or parseInt throws NumberFormatException and no MediaInfo
        // is built.
        movieMetadata.putInt("channel_id", Integer.parseInt(itemsList.get(current).getItemID()));
        String contentType = ContentTypes.DCF.getMediaSourceParamsContentType();
        JSONObject object = new JSONObject();
        try {
            object.put("KEY_CURRENT_CAST_CURRENT", current);
            object.put("channel_id", itemsList.get(current).getItemID());
            object.put("title", itemsList.get(current).getTitle());
            object.put("image", itemsList.get(current).getImageURL());
            object.put("genre", itemsList.get(current).getChannelType());
            object.put("is_hd", itemsList.get(current).getIsHD());
            object.put("type", itemsList.get(current).getType());
            // Each built MediaInfo adds its custom data to castCustomData when that list exists,
            // so repeated loads of the same channel add duplicate entries.
            if (castCustomData != null) {
                castCustomData.add(object);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The stream is marked live, and the fixed 1000 ms duration is what the receiver gets
        // instead of a real length.
        return new MediaInfo.Builder(url)
                .setStreamType(MediaInfo.STREAM_TYPE_LIVE)
                .setCustomData(object)
                .setContentType(contentType)
                .setMetadata(movieMetadata)
                .setStreamDuration(1000l)
                .build();
    }

    @Override
    public void onPlayPressed(){
        if (isCasting()){
            if (chromeCastManager.mCastSession.getRemoteMediaClient() != null){
                if (chromeCastManager.mCastSession.getRemoteMediaClient().isPaused()){
                    chromeCastManager.mCastSession.getRemoteMediaClient().play();
                }
            }
            playPauseWhenCasting(false);
        }
        isPause = false;
        // After playback has ended, play starts a new session; otherwise the paused session is
        // resumed and reported with the seconds counted so far.
        if (!isEnded) {
            resumeSessionCounter();
            sendPlayerSessionEnd("resume", String.valueOf(liveChannelPlayingSeconds), "1");
        } else {
            isEnded = false;
            sendPlayerSessionStart();
        }
    }

    @Override
    public void onPausePressed() {
        isPause = true;
        pauseSessionCounter();
        // The pause is reported before the cast device is told to pause, so the reported seconds
        // match the moment of the local press.
        sendPlayerSessionEnd("pause", String.valueOf(liveChannelPlayingSeconds), "0");
        if (isCasting()){
            if (chromeCastManager.mCastSession.getRemoteMediaClient() != null){
                if (chromeCastManager.mCastSession.getRemoteMediaClient().isPlaying()){
                    chromeCastManager.mCastSession.getRemoteMediaClient().pause();
                }
            }
            playPauseWhenCasting(true);
        }
    }

    @Override
    public void onForwardPressed(){
        if (liveList != null && liveList.size() > 0){
            animateToCurrent = true;
            singleChannelWebService = true;
            // The index wraps from the last channel to the first; for example, with 5 channels,
            // index 4 goes to 0.
            if (itemIndex == liveList.size() - 1) {
                itemIndex = 0;
            } else {
                itemIndex+=1;
            }

            normelix.tv2u.com.karaoke2u.models.available_channels.Item item = liveList.get(itemIndex);
            // A content-blocked channel is not played; the index is stepped back so the current
            // channel stays selected and nothing else changes.
            if (item != null && item.getIsContentBlock() != null && item.getIsContentBlock().equalsIgnoreCase("1")){
                Utility.contentBlockClick(getContext());
                if (itemIndex == 0) {
                    itemIndex = liveList.size() - 1;
                } else {
                    itemIndex-=1;
                }
                return;
            }

            itemId = liveList.get(itemIndex).getItemID();
            catchUpItemId = itemId;
            // Seeking to TIME_UNSET after stop clears the old live position so the next stream
            // starts at its own live edge.
            player.stop();
            player.seekTo(C.TIME_UNSET);

            if (liveList.get(itemIndex).getCatchupMode().equalsIgnoreCase("1")) {
                simpleExoPlayerView.showCatchUpButton();
            } else {
                simpleExoPlayerView.hideCatchUpButton();
            }



            simpleExoPlayerView.isShowNextPrevious(true);
            simpleExoPlayerView.isHideAllControls(true, true);
            simpleExoPlayerView.showController();

            filePlayerPath = liveList.get(itemIndex).getStream();
            backupStreamUrl = liveList.get(itemIndex).getBackUpStream();
            fileName = liveList.get(itemIndex).getTitle();
            setPlayerLabel(liveList.get(itemIndex));
            // Removing the pending runnable before posting means quick repeated presses start only
            // the last chosen channel, one second after the final press.
            handler.removeCallbacks(SingalChannelEpgIntializePlayerRunnable);
            handler.postDelayed(SingalChannelEpgIntializePlayerRunnable, 1000);
            getAllFavouriteIds();
            if (simpleExoPlayerView != null) {
                simpleExoPlayerView.clearNrGif();
                simpleExoPlayerView.enableCastingButton(true);
            }
            // While casting, the new channel is also sent to the receiver; castCurrentChannel
            // skips the load when that stream is already playing there.
            if (isCasting()) {
                castCurrentChannel();
            }
        }
        setFullScreenLiveChatAdapter();
    }

    @Override
    public void onPrevoiusPressed() {
        if (liveList != null && liveList.size() > 0) {
            animateToCurrent = true;
            // The index wraps from the first channel to the last; for example, with 5 channels,
            // index 0 goes to 4.
            if (itemIndex == 0) {
                itemIndex = liveList.size() - 1;
            } else {
                itemIndex-=1;
            }

            normelix.tv2u.com.karaoke2u.models.available_channels.Item item = liveList.get(itemIndex);
            // A blocked channel moves the index forward again, undoing the step, so the selection
            // stays on the channel that was playing.
            if (item != null && item.getIsContentBlock() != null && item.getIsContentBlock().equalsIgnoreCase("1")){
                Utility.contentBlockClick(getContext());
                if (itemIndex == liveList.size() - 1) {
                    itemIndex = 0;
                } else {
                    itemIndex+=1;
                }
                return;
            }

            itemId = liveList.get(itemIndex).getItemID();
            catchUpItemId = itemId;
            // Unlike forward, this path does not set singleChannelWebService before starting the
            // new channel.
            player.stop();
            player.seekTo(C.TIME_UNSET);
            filePlayerPath = liveList.get(itemIndex).getStream();
            backupStreamUrl = liveList.get(itemIndex).getBackUpStream();
            fileName = liveList.get(itemIndex).getTitle();
            setPlayerLabel(liveList.get(itemIndex));
            handler.removeCallbacks(SingalChannelEpgIntializePlayerRunnable);
            handler.postDelayed(SingalChannelEpgIntializePlayerRunnable, 1000);
            getAllFavouriteIds();
            if (liveList.get(itemIndex).getCatchupMode().equalsIgnoreCase("1")){
                simpleExoPlayerView.showCatchUpButton();
            } else {
                simpleExoPlayerView.hideCatchUpButton();
            }
            if (simpleExoPlayerView != null) {
                simpleExoPlayerView.clearNrGif();
                simpleExoPlayerView.enableCastingButton(true);
            }
            if (isCasting()) {
                castCurrentChannel();
            }
        }
        setFullScreenLiveChatAdapter();
    }

    @Override
    public void onToggleScreenOrientationPress() {
        // Phones flip the device orientation, while tablets stay in place and resize the player
        // container inside the layout.
        if (!isTablet) {
            if (getParentFragment() instanceof LiveFragment) {
                ((LiveFragment) getParentFragment()).hideNavigation();
            } else {
                ((TabFragment) getParentFragment()).hideNavigation();
            }
            int rotation = getScreenRotation();
            // In either landscape rotation the request goes to portrait; from any other rotation
            // the keyboard is closed and landscape is requested.
            if (rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270) {
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                //Toggle to landscape orientation
                closeKeyboard();
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        } else {
            // The tablet full screen flag toggles here; paging in the parent pager is turned off
            // while full screen so swipes over the player do not change tabs.
            if (!isTabletFullScreen) {
                isTabletFullScreen = true;
                setFullScreen();
                ((TabFragment) getParentFragment()).viewPager.setPagingEnabled(false);
                if (getParentFragment() instanceof LiveFragment) {
                    ((LiveFragment) getParentFragment()).hideNavigation();
                } else {
                    ((TabFragment) getParentFragment()).hideNavigation();
                }
                RelativeLayout.LayoutParams relative = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT);
                playerRl.setLayoutParams(relative);
            } else {
                isTabletFullScreen = false;
                setScreenDefaultSize(false);
                if (getParentFragment() instanceof LiveFragment) {
                    ((LiveFragment) getParentFragment()).setViewPagerStartScrolling();
                } else {
                    ((TabFragment) getParentFragment()).setViewPagerStartScrolling();
                }
                if (getParentFragment() instanceof LiveFragment) {
                    ((LiveFragment) getParentFragment()).unHideNavigation();
                } else {
                    ((TabFragment) getParentFragment()).unHideNavigation();
                }
                // The tablet player goes back to its fixed short height taken from the dimension
                // resource.
                playerRl.getLayoutParams().height = (int) getResources().getDimension(R.dimen.short_player_tab_height);
            }
        }
    }

    @Override
    public void onAbrSettingsPress() {
        displayContextMenu();
    }

    private void onBackButtonPress() {
        // In full screen with hidden controls, back first shrinks an extended input field and only
        // on a later press closes the chat.
        if (isPlayingFullScreen && areControlsHidden) {
            if (isEditTextExtended) {
                normalizeEditTextLayoutWidth();
            } else {
                closeChatAndEnableExoPlayerViews();
            }

        } else {
            if (epgIsVisible) {
                // This reads nestedEPGFragment before the null check a few lines below.
                if (nestedEPGFragment.mToggleImg != null) {
                    nestedEPGFragment.mToggleImg.setVisibility(View.VISIBLE);
                }
                playerRl.setVisibility(View.VISIBLE);
                playerIcons.setVisibility(View.VISIBLE);
                if (nestedEPGFragment != null) {
                    nestedEPGFragment.setFullScreenMode(false);
                }
                // Playback and session reporting resume only if the user had not paused, so
                // leaving the guide keeps a manual pause.
                if (!isPause) {
                    if (player != null) {
                        pauseSessionCounter();
                        playChannel();
                        sendPlayerSessionEnd("resume", String.valueOf(liveChannelPlayingSeconds), "1");
                    }
                }
            } else if (isTablet) {
                isTabletFullScreen = false;
                setScreenDefaultSize(false);
                if (getParentFragment() instanceof LiveFragment) {
                    ((LiveFragment) getParentFragment()).unHideNavigation();
                } else {

                    ((TabFragment) getParentFragment()).unHideNavigation();
                }
                if (getParentFragment() instanceof LiveFragment) {
                    ((LiveFragment) getParentFragment()).setViewPagerStartScrolling();
                } else {
                    ((TabFragment) getParentFragment()).setViewPagerStartScrolling();
                }
                playerRl.getLayoutParams().height = (int) getResources().getDimension(R.dimen.short_player_tab_height);

            } else {
                // On phones, back from full screen clears the shared horizontal flag before
                // switching the orientation back.
                PlayerFragment.isPlayerHorizontal = false;
                orientationChanged(false);
            }

            if (liveRecycleview != null) {

                liveRecycleview.setVisibility(View.GONE);
                liveChannelVisible = false;
            }
            epgTitle.setVisibility(View.GONE);
            epgIsVisible = false;
        }

        // The chat is closed on every back press; any exception from the player fragment is logged
        // so back handling still finishes.
        try {
            playerFragment.closeChatAndEnableExoPlayerViews();
        }catch (Exception e){e.printStackTrace();}
    }

}
