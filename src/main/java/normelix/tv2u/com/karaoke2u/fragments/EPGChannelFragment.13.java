package normelix.tv2u.com.karaoke2u.fragments;

import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ServerValue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import normelix.tv2u.com.karaoke2u.R;
import normelix.tv2u.com.karaoke2u.adapters.EPGChannelAdapter;
import normelix.tv2u.com.karaoke2u.adapters.PlayerLiveAdpater;
import normelix.tv2u.com.karaoke2u.custom.CustomEditTextFont;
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
import normelix.tv2u.com.karaoke2u.models.live_chat.LiveMessage;
import normelix.tv2u.com.karaoke2u.player.PlaybackControlView;
import normelix.tv2u.com.karaoke2u.player.SimpleExoPlayerView;
import normelix.tv2u.com.karaoke2u.utils.Utility;

/**
 * Media Player Fragment class to show Live channels.
 */

public class EPGChannelFragment extends Fragment implements PlaybackControlView.VisibilityListener,
        ExoPlayer.EventListener, VisibilityInterface, DateChangeEpgListener, FilterInterface,
        PlayerLiveAdpater.OnLiveChannelsClickListener, PlayerFragment.getCurrentPlayedItem,
        SelectProgramListener, ChannelListener, OverlayClickListener, ClickChannelFullPlayerListener,
        EPGChannelAdapter.OnSectionClickListener, View.OnClickListener, OnEPGChannelSelectionListener,
        ToggleEpgScreenListener, LoadMoreListener, ShowLoadMoreIndicator, OnRenderCompleteListener, EpgProgramClickListener,
        PlayerFragment.orientationClick {


    public View rootView;
    private LiveChatFragment liveChatFragment;
    public View epgContainer;
    public View epgChannelFrameLayout;
    public View playerIcons;
    private boolean isKeyBoardVisible=false;
    public RelativeLayout liveChatFragmentContainer;
    RelativeLayout playerRl;
    private View chatRootLayout;
    private View chatHeaderRl;
    public View liveChatFragmentInputField;

    public SimpleExoPlayerView simpleExoPlayerView;
    private LinearLayoutManager linearLayoutManager;

    private CustomEditTextFont fullWidthChatMessageEditText, fullWidthEditText;

    private View fullWidthEditTextRl;
    public static boolean areControlsHidden = false;
    SharedPreferences shared;

    private List<LiveMessage> liveMessages = new ArrayList<>();


    public static boolean isPlayingFullScreen = false;
    private DatabaseReference databaseReference;
    private List<normelix.tv2u.com.karaoke2u.models.available_channels.Item> liveList;
    private int itemIndex = 0;


    private SimpleExoPlayer player;
    private ImageView sendMessageOnLiveChat;
    protected Handler chatHandler;


    private ViewGroup.LayoutParams layoutParamsPlayer;
    private ViewGroup.LayoutParams layoutParamsChatHeader;
    private ViewGroup.LayoutParams layoutParamsChatFragment;

    private boolean isTablet;
    private boolean isLargeDevice = false;

    private SwipeRefreshLayout mSwipeRefreshLayout;


    /**
     * Listens for layout changes of the window to detect when the keyboard is shown or hidden.
     */
    private void initKeyBoardListener() {
        if (!isTablet) {
            final View activityRootView = this.getActivity().getWindow().getDecorView();
            activityRootView
                    .getViewTreeObserver()
                    .addOnGlobalLayoutListener(
                            new ViewTreeObserver.OnGlobalLayoutListener() {

                                private int lastVisibleDecorViewHeight;
                                private final Rect windowVisibleDisplayFrame = new Rect();

                                @Override
                                public void onGlobalLayout() {

                                    activityRootView.getWindowVisibleDisplayFrame(windowVisibleDisplayFrame);
                                    final int visibleDecorViewHeight = windowVisibleDisplayFrame.height();

                                    // A height change of more than 150 px is treated as the keyboard opening or closing
                                    if (lastVisibleDecorViewHeight != 0) {
                                        // A shrink of more than 150 px counts as the keyboard
                                        // opening. For example, a frame going from 1800 to 1000 px
                                        // qualifies, but a drop to 1700 does not.
                                        if (lastVisibleDecorViewHeight > visibleDecorViewHeight + 150) {
                                            if (!isPlayingFullScreen) {
                                                epgContainer.setVisibility(View.GONE);
                                                if(playerRl != null) {
                                                    // The layout change is posted to the view's handler
                                                    // instead of being applied directly, so it runs
                                                    // after the current layout pass rather than inside
                                                    // onGlobalLayout. Setting it directly could start a
                                                    // new layout while one is still running.
                                                    playerRl.getHandler().post(new Runnable() {
                                                        public void run() {
                                                            // This copies the saved player params and adds a
                                                            // rule pinning the player above the chat header.
                                                            // layoutParamsPlayer is not null-checked here,
                                                            // unlike in the keyboard-hidden branch.
                                                            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(layoutParamsPlayer);
                                                            layoutParams.addRule(RelativeLayout.ABOVE, R.id.live_chat_header_rl);
                                                            playerRl.setLayoutParams(layoutParams);
                                                        }
                                                    });
                                                }
                                                chatHeaderRl.getHandler().post(new Runnable() {
                                                    public void run() {
                                                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(layoutParamsChatHeader);
                                                        layoutParams.addRule(RelativeLayout.ABOVE, R.id.live_chat_fragment_view);
                                                        chatHeaderRl.setLayoutParams(layoutParams);
                                                    }
                                                });
                                                liveChatFragmentContainer.getHandler().post(new Runnable() {
                                                    public void run() {
                                                        RelativeLayout.LayoutParams layoutParams;
                                                        // On large devices the chat list keeps 170 dp above
                                                        // the message input while the keyboard is open, and
                                                        // on other devices it keeps 110 dp. This leaves room
                                                        // for a few messages next to the keyboard.
                                                        if (!isLargeDevice) {
                                                            layoutParams = new RelativeLayout.LayoutParams(
                                                                    RelativeLayout.LayoutParams.MATCH_PARENT,
                                                                    Utility.convertDpToPixel(getActivity(), 110));
                                                        } else {
                                                            layoutParams = new RelativeLayout.LayoutParams(
                                                                    RelativeLayout.LayoutParams.MATCH_PARENT,
                                                                    Utility.convertDpToPixel(getActivity(), 170));
                                                        }
                                                        layoutParams.addRule(RelativeLayout.ABOVE, R.id.layoutMsg);
                                                        liveChatFragmentContainer.setLayoutParams(layoutParams);
                                                    }
                                                });
                                                // The layout is redrawn and the chat is scrolled to
                                                // the latest message, so the newest entries stay
                                                // visible above the keyboard.
                                                rootView.invalidate();
                                                liveChatFragment.scrollToBottom();
                                            }
                                            Log.d("Keyboard", "Keyboard VISIBLE");
                                            isKeyBoardVisible = true;
                                            // Pending chat-visibility callbacks are cancelled
                                            // while typing, so the chat stays shown for as long as
                                            // the keyboard is open.
                                            chatHandler.removeCallbacksAndMessages(null);
                                            setChatViewVisible();

                                        } else if (lastVisibleDecorViewHeight + 150 < visibleDecorViewHeight) {
                                            Log.d("Keyboard", "Keyboard HIDDEN");
                                            if (!isPlayingFullScreen) {
                                                epgContainer.setVisibility(View.VISIBLE);
                                                // Each saved layout is restored only if it was
                                                // captured, so nothing is reset to a null
                                                // LayoutParams.
                                                if (layoutParamsChatFragment != null) {
                                                    liveChatFragmentContainer.getHandler().post(new Runnable() {
                                                        public void run() {
                                                            liveChatFragmentContainer.setLayoutParams(layoutParamsChatFragment);
                                                        }
                                                    });
                                                }
                                                if (layoutParamsChatHeader != null) {
                                                    chatHeaderRl.getHandler().post(new Runnable() {
                                                        public void run() {
                                                            chatHeaderRl.setLayoutParams(layoutParamsChatHeader);
                                                        }
                                                    });
                                                }
                                                if (layoutParamsPlayer != null) {
                                                    playerRl.getHandler().post(new Runnable() {
                                                        public void run() {
                                                            playerRl.setLayoutParams(layoutParamsPlayer);
                                                        }
                                                    });
                                                }
                                            }
                                            isKeyBoardVisible = false;
                                            // Any old callback is removed before a new chat
                                            // runnable is started, so only one timer is pending at
                                            // a time.
                                            chatHandler.removeCallbacksAndMessages(null);
                                            startNewRunnableOnChat();
                                            showChatView();
                                        }
                                    }

                                    // The height is updated on every pass, so the next comparison
                                    // measures the change from the most recent frame and not from
                                    // the first one.
                                    lastVisibleDecorViewHeight = visibleDecorViewHeight;
                                }
                            });

        }
    }

    /**
     * Method that send the message on Live Chat
     */
    private void sendMessageOnLiveChat() {

        // Empty input sends nothing and only shows a toast. In both cases the field is cleared and
        // its width is reset afterwards.
        if (fullWidthChatMessageEditText.getText().length() > 0)
            sendMessage(fullWidthChatMessageEditText.getText().toString());
        else
            Toast.makeText(getActivity(), "Please enter some text to ic_send message", Toast.LENGTH_SHORT).show();
        fullWidthChatMessageEditText.setText("");
        normalizeEditTextLayoutWidth();
    }

    @Override
    public void onChatIconPress() {
        Toast.makeText(getActivity(),"onChatIconPress",Toast.LENGTH_SHORT).show();
        showChatView();
        chatHandler.removeCallbacksAndMessages(null);
        startNewRunnableOnChat();
        setFullScreenLiveChatAdapter();
    }

    /**
     * This only acts when the player view exists. It hides the chat overlays, gives player control
     * back to the view, and re-enables the controller.
     */
    private void closeChatAndEnableExoPlayerViews() {
        if (simpleExoPlayerView != null) {
            chatRootLayout.setVisibility(View.GONE);
            fullWidthEditTextRl.setVisibility(View.GONE);

            simpleExoPlayerView.setPlayer(player);
            simpleExoPlayerView.setUseController(true);
            simpleExoPlayerView.enableExoPlayerView();

            // Swipe-to-refresh stays off while the chat list is visible, so chat gestures do not
            // start a refresh.
            if (liveChatFragmentContainer.getVisibility() == View.VISIBLE)
                mSwipeRefreshLayout.setEnabled((false));
            else
                mSwipeRefreshLayout.setEnabled((true));
            areControlsHidden = false;
        }
    }

    /**
     * Send document to database.
     *
     * @param message
     */
    private void sendMessage(String message) {
        // Only the last path segment of the cached profile image URL is stored. For example,
        // "a/b/pic.png" becomes "pic.png". If no URL is cached, image_url is written as null.
        String cachedUrl = shared.getString("ProfileImg", null);
        String imageName = null;

        if (cachedUrl != null && cachedUrl.length() > 0) {
            String[] temp = cachedUrl.split("/");
            imageName = temp[temp.length - 1];
        }

        // A message is written only when itemIndex points to an existing channel. Otherwise it is
        // silently dropped, and the input field is not cleared by the completion callback.
        if (liveList != null && liveList.size() > 0) {
            if (itemIndex < liveList.size()) {
                databaseReference = FirebaseDatabase.getInstance()
                        .getReference("live_channels").child(liveList.get(itemIndex).getItemID());
                Map<String, Object> taskMap = new HashMap<String, Object>();
                // ServerValue.TIMESTAMP makes the database fill in createdOn with server time, so
                // message order does not depend on the device clock.
                taskMap.put("createdOn", ServerValue.TIMESTAMP);
                taskMap.put("image_url", imageName);
                taskMap.put("message", message);
                taskMap.put("user_id", Utility.getUserId(getActivity()));
                taskMap.put("user_name", shared.getString("full_name", null));
                // push() creates a new key that is unique and ordered by time, so messages sent
                // close together do not overwrite each other.
                String key = databaseReference.push().getKey();
                databaseReference.child(key).setValue(taskMap).addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        // The input fields are cleared and the list is scrolled only after the
                        // write succeeds. On failure the typed text in fullWidthEditText is kept.
                        if (task.isSuccessful()) {

                            fullWidthEditText.setText("");
                            fullWidthChatMessageEditText.setText("");
                            // scrollToPosition is guarded against an empty list, where size - 1
                            // would be -1.
                            if (liveMessages.size() > 0) {
                                linearLayoutManager.scrollToPosition(liveMessages.size() - 1);
                                liveChatFragment.scrollToBottom();
                            }
                            closeKeyboard();
                        }
                    }
                });
            }
        }

    }


    /**
     * This method performe cancel operation on Live chat
     */
    private void closeLiveChat() {
        chatHeaderRl.setVisibility(View.GONE);
        liveChatFragmentContainer.setVisibility(View.GONE);
        liveChatFragmentInputField.setVisibility(View.GONE);
        if (showChannelPlayer()) playerIcons.setVisibility(View.VISIBLE);
        epgChannelFrameLayout.setVisibility(View.VISIBLE);
        mSwipeRefreshLayout.setEnabled(true);
        ((TabFragment) getParentFragment()).showToolbar();
        closeKeyboard();
    }

    /**
     * This method toggles the player to show list of live chats.
     */
    private void toggleChatList() {
        playerIcons.setVisibility(View.GONE);
        epgChannelFrameLayout.setVisibility(View.GONE);
        mSwipeRefreshLayout.setEnabled(false);
        chatHeaderRl.setVisibility(View.VISIBLE);
        liveChatFragmentContainer.setVisibility(View.VISIBLE);
        liveChatFragmentInputField.setVisibility(View.VISIBLE);
        ((TabFragment) getParentFragment()).hideToolbar();
        fullWidthEditText.requestFocus();
        showKeyboard();

    }

    private void toggleChannelCatchUp() {

    }

    @Override
    public void setDayTime(String dayTime) {


    }


    @Override
    public void onInfoPressed() {

    }

    @Override
    public void onLoadingChanged(boolean isLoading) {

    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

    }

    @Override
    public void onSettingPress() {

    }

    @Override
    public void onLayoutClicked() {

    }

    public void onChromeCastStatusUpdated() {

    }


    private void updateEgpIndex(int index) {


    }
    private void updateSelectedChannel() {

    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {

    }

    @Override
    public void onVisibilityChange(int visibility) {


    }

    /**
     * Dragging the chat list keeps the chat visible and cancels its pending callbacks. When
     * scrolling stops, a fresh callback is started, so the timer counts from the end of the last
     * scroll.
     */
    public class CustomScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // Here you can get your scroll status by dx (right or left) or dy (up or down)
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            switch (newState) {
                case RecyclerView.SCROLL_STATE_DRAGGING:
                    setChatViewVisible();
                    chatHandler.removeCallbacksAndMessages(null);
                    break;
                case RecyclerView.SCROLL_STATE_IDLE:
                    chatHandler.removeCallbacksAndMessages(null);
                    startNewRunnableOnChat();
                    break;
            }
        }
    }

}
