package normelix.tv2u.com.karaoke2u.fragments;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.FacebookSdk;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import normelix.tv2u.com.karaoke2u.R;
import normelix.tv2u.com.karaoke2u.adapters.ChatAdapter;
import normelix.tv2u.com.karaoke2u.adapters.EPGChannelAdapter;
import normelix.tv2u.com.karaoke2u.adapters.PlayerLiveAdpater;
import normelix.tv2u.com.karaoke2u.custom.CustomEditTextFont;
import normelix.tv2u.com.karaoke2u.custom.CustomFadingEdgeView;
import normelix.tv2u.com.karaoke2u.custom.CustomTextFont;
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
import normelix.tv2u.com.karaoke2u.models.live_chat.LiveMessage;
import normelix.tv2u.com.karaoke2u.models.single_channel_epg.SingleChannelEpgModel;
import normelix.tv2u.com.karaoke2u.networking.RestClient;
import normelix.tv2u.com.karaoke2u.player.PlaybackControlView;
import normelix.tv2u.com.karaoke2u.utils.ConnectionDetector;
import normelix.tv2u.com.karaoke2u.utils.Utility;

public class EPGChannelFragment extends Fragment implements PlaybackControlView.VisibilityListener,
        ExoPlayer.EventListener, VisibilityInterface, DateChangeEpgListener,  FilterInterface,
        PlayerLiveAdpater.OnLiveChannelsClickListener, PlayerFragment.getCurrentPlayedItem, SelectProgramListener,
        ChannelListener, OverlayClickListener, ClickChannelFullPlayerListener, EPGChannelAdapter.OnSectionClickListener,
        View.OnClickListener, OnEPGChannelSelectionListener, ToggleEpgScreenListener, LoadMoreListener, ShowLoadMoreIndicator,
        OnRenderCompleteListener, EpgProgramClickListener, PlayerFragment.orientationClick {

    public View rootView;

    private boolean isTabletFullScreen;
    private int itemIndex = 0;
    private String itemId;

    private PlayerFragment playerFragment;
    private LiveChatFragment liveChatFragment;
    private NestedEPGFragment nestedEPGFragment;
    private List<AllItem> itemsList;

    private SingleChannelEpgModel singleChannelEpgModel;
    private Call<SingleChannelEpgModel> singleChannelEpgModelCall;
    private boolean singleChannelWebService = false;

    RelativeLayout playerRl;

    private List<normelix.tv2u.com.karaoke2u.models.available_channels.Item> liveList;

    private View editTextLayout;
    private CustomTextFont chatMessageTextView;
    private CustomEditTextFont fullWidthChatMessageEditText;
    private View fullWidthEditTextRl;
    private LinearLayoutManager linearLayoutManager;

    private ChatAdapter chatAdapter;
    private CustomFadingEdgeView customFadingEdgeView;

    private Animation fadeInAnimation;
    private Animation fadeOutAnimation;
    private boolean isEditTextExtended = false;
    private RecyclerView recyclerViewChat;
    private View chatImageParent;
    private boolean shouldHideView = true;

    protected Handler chatHandler;
    protected Runnable runnableHideChat;
    private ValueEventListener valueEventListener;
    private DatabaseReference databaseReference;
    private List<LiveMessage> liveMessages = new ArrayList<>();

    public class CustomScrollListener extends RecyclerView.OnScrollListener {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            switch (newState) {

                case RecyclerView.SCROLL_STATE_IDLE:
                    // Any scroll that comes to rest restarts the hide countdown from zero. This
                    // call clears every pending callback and message on chatHandler, not only
                    // runnableHideChat, so nothing else should be posted to this handler.
                    chatHandler.removeCallbacksAndMessages(null);
                    startNewRunnableOnChat();
                    break;

                case RecyclerView.SCROLL_STATE_DRAGGING:
                    // While the user drags, the chat is kept visible and the pending hide is
                    // cancelled, so the list never fades out under the finger.
                    setChatViewVisible();
                    chatHandler.removeCallbacksAndMessages(null);

                    break;

                // Settling is left alone because an idle state always follows it, and that state
                // restarts the timer.
                case RecyclerView.SCROLL_STATE_SETTLING:

                    break;
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

        }
    }

    @Override
    public void orientationChanged(final boolean isHorizontal) {

        // The layout and orientation changes are posted so they run after the current message
        // finishes, not while the caller is still dispatching.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                if (isHorizontal) {
                    isTabletFullScreen = true;
                    setFullScreen();
                    ((TabFragment) getParentFragment()).viewPager.setPagingEnabled(false);
                    if (getParentFragment() instanceof LiveFragment) {
                        ((LiveFragment) getParentFragment()).hideNavigation();
                    } else {
                        ((TabFragment) getParentFragment()).hideNavigation();
                    }

                    // In landscape the player container fills the parent. In portrait its height
                    // goes back to short_player_tab_height.
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    playerRl.setLayoutParams(params);
                    playerFragment.horizontalRv();
                    playerFragment.setControlsVisibility(true);
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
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
                    } else
                        ((TabFragment) getParentFragment()).unHideNavigation();

                    playerRl.getLayoutParams().height = (int) getResources().getDimension(R.dimen.short_player_tab_height);
                    playerFragment.setControlsVisibility(false);
                    playerFragment.hideChannelsList();

                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            }
        });
    }

    /**
     * Points the fragment at the chosen channel, rebinds the live chat to it and returns the
     * extras for the player. getCatchUpMode() must not be null, because equalsIgnoreCase is called
     * on it directly.
     */
    public Bundle getItem(AllItem allItem, int currentlyRecyclerViewItemIndex) {
        this.itemIndex = currentlyRecyclerViewItemIndex;
        this.itemId = allItem.getItemID();

        // The chat icon shows only when chat is enabled for the app and the item's isChat flag is
        // "1". When chat is disabled the icon's visibility is left as it was.
        if (Utility.isChatEnabled(getActivity())) {
            if (allItem.getIsChat() != null && allItem.getIsChat().equalsIgnoreCase("1")) {
                chatImageParent.setVisibility(View.VISIBLE);
            } else {
                chatImageParent.setVisibility(View.GONE);
            }
        }

        setFullScreenLiveChatAdapter();

        Bundle bundle = new Bundle();
        bundle.putString("com.ivanx.file.player.path.extra", allItem.getStream());
        bundle.putInt("com.ivanx.current.live.extra", currentlyRecyclerViewItemIndex);
        // Only a catch-up mode of "1" turns the show extra on. Any other value turns it off.
        if (allItem.getCatchUpMode().equalsIgnoreCase("1")) {
            bundle.putBoolean("com.ivanx.show.extra", true);
        } else {
            bundle.putBoolean("com.ivanx.show.extra", false);
        }
        bundle.putString("com.ivanx.file.name.extra", allItem.getTitle());
        bundle.putString("com.ivanx.play.item.id.extra", allItem.getItemID());
        bundle.putString("com.ivanx.play.channel_id.extra", allItem.getChannelNo());
        bundle.putString("com.ivanx.play.type.extra", "live");
        bundle.putString("com.ivanx.play.property.extra", "Live");
        bundle.putString("KEY_IMAGE", allItem.getImageURL());
        bundle.putString("KEY_CHANNEL_TYPE", allItem.getChannelType());
        bundle.putString("com.ivanx.play.channel_ishd.extra", allItem.getIsHD());
        bundle.putString("EPG", "epg");
        selectionOFChannels();
        if (playerFragment != null) {
            playerFragment.getCurrentPlayingChannel(this);
        }

        return bundle;
    }

    /**
     * currentlyPlayedItemIndex must be a valid index into itemsList. An out-of-range value throws
     * from get().
     */
    @Override
    public void getCurrentItemIndex(int currentlyPlayedItemIndex) {
        itemIndex = currentlyPlayedItemIndex;
        itemId = itemsList.get(itemIndex).getItemID();
        selectionOFChannels();
    }

    /**
     * Fetches the EPG for itemId and inserts that channel into the lists if it is missing. The
     * currentlyRecyclerViewItemIndex argument is not read. When there is no connection it returns
     * at once, and no request is made.
     */
    private void getSingleChannelEpg(final int currentlyRecyclerViewItemIndex) {

        ConnectionDetector connectionDetector = new ConnectionDetector(getActivity());
        if (!connectionDetector.isConnectingToInternet()) {
            return;
        }

        // Any earlier request still in flight is cancelled, so only the response for the latest
        // itemId can update the lists.
        if (singleChannelEpgModelCall != null) {
            singleChannelEpgModelCall.cancel();
        }
        singleChannelEpgModelCall = RestClient.getInstance(FacebookSdk.getApplicationContext()).getApiService().getSingleChannelEpg(Utility.getClientId(getActivity()), Utility.getApiKey(getActivity()), String.valueOf(Utility.getLoginSessionId(getActivity())), itemId);
        singleChannelEpgModelCall.enqueue(new Callback<SingleChannelEpgModel>() {
            @Override
            public void onResponse(Call<SingleChannelEpgModel> call, Response<SingleChannelEpgModel> response) {
                // The flag is cleared on both success and failure so a later request is never
                // blocked by a finished one.
                singleChannelWebService = false;
                if (response.isSuccessful()) {
                    singleChannelEpgModel = response.body();
                    // The status must be "success", compared without case. The body and
                    // getStatus() must not be null when the response is successful.
                    if (singleChannelEpgModel.getStatus().equalsIgnoreCase("success")) {
                        Item epgItem = singleChannelEpgModel.getData().getItems();

                        epgItem.setPlaying(true);

                        Item epgItemData = singleChannelEpgModel.getData().getItems();
                        AllItem allItem = new AllItem();
                        allItem.setItemID(epgItemData.getItemID());
                        allItem.setBackUpStream(epgItemData.getBackUpStream());
                        allItem.setCatchUpMode(epgItemData.getCatchupMode());
                        allItem.setChannelNo(String.valueOf(epgItemData.getChannelNo()));
                        allItem.setDescription(epgItemData.getDescription());
                        allItem.setPurchaseType(epgItemData.getPurchaseType());
                        allItem.setTitle(epgItemData.getTitle());
                        allItem.setIsHD(epgItemData.getIsHD());
                        allItem.setImageURL(epgItemData.getImageURL());
                        allItem.setType(epgItemData.getType());
                        allItem.setStream(epgItemData.getStream());
                        // A channel built from the EPG response is always marked unlocked ("0"),
                        // so showChannelPlayer lets it play unless it is content-blocked.
                        allItem.setIsLock("0");
                        // Put the channel at the top of the lists when it is not there yet
                        boolean addOnAllItemsList = false;
                        // IDs match without regard to case. For example, "ab12" and "AB12" count
                        // as the same channel, so the channel is not added twice.
                        if (itemsList != null && itemsList.size() > 0) {
                            for (int i = 0; i < itemsList.size(); i++) {
                                if (itemsList.get(i).getItemID().equalsIgnoreCase(allItem.getItemID())) {
                                    addOnAllItemsList = true;
                                    break;
                                }
                            }
                        }
                        if (!addOnAllItemsList)
                            itemsList.add(0, allItem);


                        boolean addOnItemNestedList = false;
                        // The nested list is checked the same way. If the channel is missing, it
                        // is inserted at position 0 through updateList.
                        if (nestedEPGFragment.itemsList != null && nestedEPGFragment.itemsList.size() > 0) {
                            for (int i = 0; i < nestedEPGFragment.itemsList.size(); i++) {
                                if (nestedEPGFragment.itemsList.get(i).getItemID().equalsIgnoreCase(allItem.getItemID())) {
                                    addOnItemNestedList = true;
                                    break;
                                }
                            }
                        }
                        if (!addOnItemNestedList && nestedEPGFragment != null) {
                            nestedEPGFragment.updateList(0, epgItemData);
                        }

                        if (liveList != null && liveList.size() > 0) {
                            for (int i = 0; i < liveList.size(); i++) {
                                if (liveList.get(i).getItemID().equalsIgnoreCase(allItem.getItemID())) {
                                    break;
                                }
                            }
                        }

                        channelSelectedFunctionality(allItem.getItemID());


                    }
                }


            }

            @Override
            public void onFailure(Call<SingleChannelEpgModel> call, Throwable t) {
                singleChannelWebService = false;
            }
        });
    }


    /**
     * Returns true only when the current item is not content-blocked and its lock flag is exactly
     * "0". A block flag of "1" wins over the lock flag. A null flag, a null list or an
     * out-of-range index yields false, because the exception is swallowed.
     */
    private boolean showChannelPlayer() {
        boolean playerAvailable = false;
        try {
            if (itemsList.get(itemIndex).getIsContentBlock() != null && itemsList.get(itemIndex).getIsContentBlock().equalsIgnoreCase("1")) {
                playerAvailable = false;

            } else if (itemsList.get(itemIndex).getIsLock() != null && itemsList.get(itemIndex).getIsLock().equalsIgnoreCase("0")) {
                playerAvailable = true;

            }
        } catch (Exception ignored) {
        }

        return playerAvailable;
    }

    /**
     * The previous listener is detached first, so at most one channel's messages feed the chat at
     * a time.
     */
    private void setFullScreenLiveChatAdapter() {
        if (databaseReference != null) {
            if (valueEventListener != null) {
                databaseReference.removeEventListener(valueEventListener);
            }
        }

        // No new listener is attached when itemIndex is past the end of liveList. The old one is
        // still removed, so the chat then stops updating.
        if ((liveList != null && liveList.size() > 0) && itemIndex < liveList.size()) {
            if (liveChatFragment != null) {
                liveChatFragment.setCurrentChannelID(liveList.get(itemIndex).getItemID());
                // Messages are read from live_channels/<itemID> in Firebase.
                databaseReference = FirebaseDatabase.getInstance().getReference("live_channels").child(liveList.get(itemIndex).getItemID());
                valueEventListener = new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        // Each change delivers the whole node, so the list is rebuilt from scratch
                        // rather than appended to. This keeps deleted messages from lingering.
                        liveMessages = new ArrayList<>();
                        for (DataSnapshot childDataSnapshot : dataSnapshot.getChildren()) {
                            LiveMessage liveMessage = childDataSnapshot.getValue(LiveMessage.class);
                            liveMessages.add(liveMessage);
                        }

                        setFullScreenChatRecyclerViewAdapter();
                        // A new message resets the fade: pending hides and running animations
                        // stop, the chat is shown, and a fresh countdown starts.
                        chatHandler.removeCallbacksAndMessages(null);
                        fadeInAnimation.cancel();
                        fadeOutAnimation.cancel();

                        customFadingEdgeView.setVisibility(View.VISIBLE);
                        startNewRunnableOnChat();

                        if (liveMessages.size() > 0) {
                            // Jumps to the newest message, which is last in the list. This is
                            // skipped when the list is empty, because an index of -1 is invalid.
                            linearLayoutManager.scrollToPositionWithOffset(liveMessages.size() - 1, 0);
                        }

                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {

                    }
                };

                databaseReference.addValueEventListener(valueEventListener);

            }
        }
    }

    private void setFullScreenChatRecyclerViewAdapter() {
        recyclerViewChat.setLayoutManager(linearLayoutManager);
        // The adapter is created once and then given each new list, so the RecyclerView keeps the
        // same adapter instance.
        if (chatAdapter == null) {
            chatAdapter = new ChatAdapter(getActivity(), liveMessages);
        } else {
            chatAdapter.setList(liveMessages);
        }

        recyclerViewChat.setAdapter(chatAdapter);
        recyclerViewChat.setNestedScrollingEnabled(false);

        recyclerViewChat.addOnScrollListener(new CustomScrollListener());
        if (liveMessages.size() > 0) {
            linearLayoutManager.scrollToPositionWithOffset(liveMessages.size() - 1, 0);
        }

    }

    /**
     * Hides the chat 7500 ms (7.5 s) after the call, unless something clears chatHandler first.
     * shouldHideView is set to true so that the hide is allowed to run.
     */
    private void startNewRunnableOnChat() {
        shouldHideView = true;
        chatHandler.postDelayed(runnableHideChat, 7500);
    }


    private void showChatView() {

        customFadingEdgeView.setVisibility(View.VISIBLE);
        customFadingEdgeView.startAnimation(fadeInAnimation);
        shouldHideView = true;
    }

    /**
     * Clearing shouldHideView makes any hide that still fires do nothing until
     * startNewRunnableOnChat or showChatView sets it again.
     */
    protected void setChatViewVisible() {
        shouldHideView = false;
        fadeInAnimation.cancel();
        fadeOutAnimation.cancel();
        customFadingEdgeView.setVisibility(View.VISIBLE);
    }

    private void hideChatView() {
        // The fade-out starts and the view is then set to GONE straight away. The rule is that
        // hiding happens only while shouldHideView is true.
        if (shouldHideView) {
            customFadingEdgeView.startAnimation(fadeOutAnimation);
            customFadingEdgeView.setVisibility(View.GONE);
        }
    }

    private void onBlueButtonClicked() {
        // Text that is only whitespace is ignored. The message that is sent is the untrimmed text.
        if ((fullWidthChatMessageEditText.getText().toString().trim()).length() > 0) {
            sendMessage(fullWidthChatMessageEditText.getText().toString());
            fullWidthChatMessageEditText.setText("");
            normalizeEditTextLayoutWidth();
            closeKeyboard();
        }
    }

    /**
     * Moves the typed text back from the full-width field to the compact text view, so nothing
     * typed is lost when the layout collapses.
     */
    private void normalizeEditTextLayoutWidth() {
        isEditTextExtended = false;
        String text = fullWidthChatMessageEditText.getText().toString();
        fullWidthEditTextRl.setVisibility(View.GONE);
        chatMessageTextView.setText(text);
        editTextLayout.setVisibility(View.VISIBLE);
    }

    /**
     * The reverse of normalizeEditTextLayoutWidth: the text moves into the full-width editor,
     * which takes focus for typing.
     */
    private void maximizeEditTextLayoutWidth() {
        isEditTextExtended = true;
        String text = chatMessageTextView.getText().toString();
        editTextLayout.setVisibility(View.GONE);
        fullWidthChatMessageEditText.setText(text);
        fullWidthEditTextRl.setVisibility(View.VISIBLE);
        fullWidthChatMessageEditText.requestFocus();
        showKeyboard();
    }

    public void showKeyboard() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED keeps the keyboard open until it is closed explicitly, and the chat stays
        // visible with no hide timer while the user types.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        chatHandler.removeCallbacksAndMessages(null);
        setChatViewVisible();
    }

    public void closeKeyboard() {
        // After the keyboard closes, the hide countdown restarts and the chat fades back in.
        Utility.hideKeyboard(getActivity(), rootView);
        chatHandler.removeCallbacksAndMessages(null);
        startNewRunnableOnChat();
        showChatView();
    }


}
