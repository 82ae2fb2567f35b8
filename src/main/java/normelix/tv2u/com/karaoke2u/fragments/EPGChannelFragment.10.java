package normelix.tv2u.com.karaoke2u.fragments;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import java.util.List;
import java.util.Random;
import normelix.tv2u.com.karaoke2u.R;
import normelix.tv2u.com.karaoke2u.adapters.EPGChannelAdapter;
import normelix.tv2u.com.karaoke2u.adapters.PlayerLiveAdpater;
import normelix.tv2u.com.karaoke2u.child_activities.SignInSignUpMobActivity;
import normelix.tv2u.com.karaoke2u.child_activities.SignInSignUpTabActivity;
import normelix.tv2u.com.karaoke2u.custom.CustomEditTextFont;
import normelix.tv2u.com.karaoke2u.custom.CustomFadingEdgeView;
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
import normelix.tv2u.com.karaoke2u.models.items_info.AllItem;
import normelix.tv2u.com.karaoke2u.models.live_tab.LiveModel;
import normelix.tv2u.com.karaoke2u.player.PlaybackControlView;
import normelix.tv2u.com.karaoke2u.player.SimpleExoPlayerView;
import normelix.tv2u.com.karaoke2u.utils.Utility;

public class EPGChannelFragment extends Fragment implements PlaybackControlView.VisibilityListener, ExoPlayer.EventListener,
        VisibilityInterface, DateChangeEpgListener, FilterInterface, PlayerLiveAdpater.OnLiveChannelsClickListener, PlayerFragment.getCurrentPlayedItem, SelectProgramListener
        , ChannelListener, OverlayClickListener, ClickChannelFullPlayerListener, EPGChannelAdapter.OnSectionClickListener, View.OnClickListener, OnEPGChannelSelectionListener, ToggleEpgScreenListener,
        LoadMoreListener, ShowLoadMoreIndicator, OnRenderCompleteListener, EpgProgramClickListener, PlayerFragment.orientationClick {
    @Override
    public void onChannelSelection(int position) {
        if (itemsList != null && itemsList.size() > position) {
            // Content blocking is checked before locking, so a channel that is both blocked and
            // locked only shows the blocked notice. A null flag counts as not blocked.
            if (itemsList.get(position).getIsContentBlock() != null && itemsList.get(position).getIsContentBlock().equalsIgnoreCase("1")) {
                Utility.contentBlockClick(getContext());
                return;
            } else {
                // Unlike the content-block flag, the lock flag is compared without a null check,
                // so every item is expected to carry a lock value.
                boolean isLocked = itemsList.get(position).getIsLock().equals("1");
                if ((isLocked)) {
                    // Without a loaded channel model the subscription state is treated as false
                    // when moving to the packages screen.
                    boolean temp = channelModel != null ? channelModel.getData().getSubscribe() : false;
                    moveToPackagesScreen(itemsList.get(position), temp);
                } else {
                    // A user who must sign in is sent to the phone or tablet sign-in screen,
                    // chosen by the portrait_only resource, and the selection is not applied.
                    // Returning here also skips the chat adapter refresh at the end.
                    if (Utility.navigateToLogin(getActivity())) {
                        if (getResources().getBoolean(R.bool.portrait_only)) {
                            startActivity(new Intent(getActivity(), SignInSignUpMobActivity.class));
                        } else {
                            startActivity(new Intent(getActivity(), SignInSignUpTabActivity.class));
                        }
                        return;
                    } else {
                        playerRl.setVisibility(View.VISIBLE);
                        playerIcons.setVisibility(View.VISIBLE);
                        // The index is stored before onChannelSelection() runs, so the no-argument
                        // overload works on the newly chosen channel. Casting only follows once
                        // that local selection is done.
                        itemIndex = position;
                        animateToCurrent = false;
                        onChannelSelection();
                        if (isCasting()) {
                            castCurrentChannel();
                        }
                    }
                }
            }
        }
        // This runs for an out-of-range position and for a locked channel, but not for a
        // content-blocked channel or a login redirect, since those return early.
        setFullScreenLiveChatAdapter();//updating chat adapter here
    }

    @Override
    public void onToggleEpgScreen(boolean isFullScreen) {
        // Only the full-screen toggle does anything. Each call flips the player area between shown
        // and gone, and tells the guide fragment the opposite state so it can use the freed space.
        if (isFullScreen) {
            if (playerRl != null) {
                // The icons and the guide fragment change only while the player layout exists. The
                // guide is notified only once it has been added, so a toggle before it is attached
                // changes the player views alone.
                if (playerRl.getVisibility() == View.GONE) {
                    playerRl.setVisibility(View.VISIBLE);
                    playerIcons.setVisibility(View.VISIBLE);
                    if (nestedEPGFragment != null && nestedEPGFragment.isAdded()) {
                        nestedEPGFragment.setFullScreenMode(false);
                    }
                } else {
                    playerRl.setVisibility(View.GONE);
                    playerIcons.setVisibility(View.GONE);
                    if (nestedEPGFragment != null && nestedEPGFragment.isAdded()) {
                        nestedEPGFragment.setFullScreenMode(true);
                    }
                }
            }
        }
    }

    RelativeLayout playerRl;
    public View playerIcons;
    private RecyclerView liveRecycleview;
    private boolean epgFirst = false;
    public SimpleExoPlayerView simpleExoPlayerView;
    private List<AllItem> itemsList;
    private List<normelix.tv2u.com.karaoke2u.models.available_channels.Item> liveList;
    private SimpleExoPlayer player;
    private DefaultTrackSelector trackSelector;
    private boolean isPause = false;
    private boolean epgIsVisible = false;
    public View rootView;
    private ImageView closeChatFragmentIv;
    private String filePlayerPath;
    private String backupStreamUrl;
    private String fileName;
    protected Handler chatHandler;

    private LiveChatFragment liveChatFragment;
    private AlertDialog mMultystreamDialogue;
    private View catchUpIconParent, pinChannelIconParent, chatImageParent, epgIconParent;
    private ImageView chatImage;
    private ImageView epgIcon;
    private NestedEPGFragment nestedEPGFragment;
    private NestedChannelFragment nestedChannelFragment;
    private TrackGroupArray trackGroups;

    private MappingTrackSelector.MappedTrackInfo mappedTrackInfo;
    private CustomFadingEdgeView customFadingEdgeView;
    private View fullWidthEditTextRl;
    private CustomEditTextFont fullWidthEditText;
    private View chatRootLayout, chatLayout;
    private ImageView cancelEpgIv;
    private RelativeLayout loadMorePbView;
    private boolean animateToCurrent = false;
    private ImageView sendMessageOnLiveChat;

    private boolean isNavigateToEPG = false;

    private LiveModel channelModel;
    private boolean hasStreamTrackChanged;
    boolean isCurrentFragmentOnTop;
    private long liveChannelPlayingSeconds;
    private LayoutManagerType mCurrentLayoutManagerType;
    private LinearLayoutManager mLayoutManager;
    private int itemIndex = 0;
    private int pageNumber = 1;
    private boolean hasLoadMore = false;
    private boolean loadMore = false;

    @Override
    public void onClick(View view) {
        if (view == rootView) {
            closeKeyboard();
        }
        if (view == chatRootLayout) {
            if (fullWidthEditTextRl.getVisibility() == View.VISIBLE) {
                normalizeEditTextLayoutWidth();
                closeKeyboard();
            }
            if (chatLayout != null && chatLayout.getVisibility() == View.VISIBLE) {
                if (customFadingEdgeView.getVisibility() != View.VISIBLE) {
                    chatHandler.removeCallbacksAndMessages(null);
                    startNewRunnableOnChat();
                    showChatView();
                }
            }
        }
        // A stream-track choice records whether the track changed, then waits 200 ms before
        // applying it and closing the dialog, so the check mark shows first. Picking the current
        // track only closes the dialog.
        if (view instanceof RadioButton) {
            int id = ((RadioButton) view).getId();
            if (id != getCurrentStreamTrack())
                hasStreamTrackChanged = true;
            checkMarkCurrentStreamTrack(id);

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (hasStreamTrackChanged) {
                        markCheckedTrackAsSelected();
                        new Random().nextInt(3);
                        getCurrentStreamTrack();
                        // The mapped track info is read again after the new track is applied. The
                        // track groups then come from renderer index 0.
                        mappedTrackInfo = trackSelector.getCurrentMappedTrackInfo();
                        trackGroups = mappedTrackInfo.getTrackGroups(0);
                        hasStreamTrackChanged = false;
                    }
                    mMultystreamDialogue.dismiss();
                }
            }, 200);
        }
        // These branches and the switch below are separate checks, so one view could match both.
        // Only the switch dispatches on the resource id.
        if (pinChannelIconParent == view) {
            toggleChannelPin();
        } else if (catchUpIconParent == view) {
            toggleChannelCatchUp();
        } else if (epgIconParent == view) {
            closeLiveChat();
            toggleEpgChannelFragment();
            // Switching between guide and channels rebinds data only when the guide was shown
            // first and the list has already loaded.
            if (epgFirst && itemsList != null) {
                bindData();
            }

        } else if (view == chatImageParent) {
            setFullScreenLiveChatAdapter();
            toggleChatList();
            chatImage.setColorFilter(getActivity().getColor(R.color.colorPrimary));
        } else if (view == closeChatFragmentIv) {
            chatImage.setColorFilter(getActivity().getColor(R.color.epg_event_layout_background));
            closeLiveChat();

        } else if (cancelEpgIv == view) {
            onBackButtonPress();
            // Resume playback unless it was paused
            if (!isPause) {
                if (player != null) {
                    resumeSessionCounter();
                    playChannel();
                    sendPlayerSessionEnd("resume", String.valueOf(liveChannelPlayingSeconds), "1");
                }
            }
        }
        switch (view.getId()) {
            case R.id.close_chat_iv:
                closeChatAndEnableExoPlayerViews();
                break;
            case R.id.msg_text:
                maximizeEditTextLayoutWidth();
                // fall through
            case R.id.full_width_edit_text:
            case R.id.profile_image_iv:
                // Each chat interaction cancels every pending callback on the chat handler before
                // starting a new one, so only one auto-hide timer runs at a time.
                chatHandler.removeCallbacksAndMessages(null);
                startNewRunnableOnChat();
                if (customFadingEdgeView.getVisibility() != View.VISIBLE) {
                    showChatView();
                }
                break;
            case R.id.fading_edge_view:
                chatHandler.removeCallbacksAndMessages(null);
                startNewRunnableOnChat();
                break;
            case R.id.scroll_down_iv:
                liveChatFragment.scrollToBottom();
                break;
            case R.id.send_message_to_live_chat_iv:
                sendMessageFromFullScreenEditText();
                break;
            case R.id.send_message_to_live_chat:
                sendMessageOnLiveChat();
                chatHandler.removeCallbacksAndMessages(null);
                startNewRunnableOnChat();
                showChatView();
                break;
            case R.id.send_button_blue:
                onBlueButtonClicked();
                break;
            default:
                break;
        }
    }

    private void sendMessageFromFullScreenEditText() {
        // Text that is only whitespace is refused with a toast. Otherwise the untrimmed text is
        // sent and the field is cleared.
        if (fullWidthEditText.getText().toString().trim().length() > 0) {
            sendMessage(fullWidthEditText.getText().toString());
            fullWidthEditText.setText("");
        } else {
            Toast.makeText(getActivity(), "Please type some text to ic_send message", Toast.LENGTH_SHORT).show();
        }
    }

    private void toggleEpgChannelFragment() {
        Fragment fragment = getActivity().getSupportFragmentManager().findFragmentByTag("nestedChannelFragment");
        // The channel fragment is found by the tag given in setEpgChannelFragments. If it is
        // visible, the guide replaces it; otherwise the channel list is shown.
        if (fragment != null && fragment.isVisible()) {
            epgIsVisible = true;
            showEpgFragment(true);
        } else {
            epgIsVisible = false;
            showChannelsFragment(true);
        }
    }

    private void setChannelsIcons() {
        if (itemsList != null && itemsList.size() > itemIndex) {
            setHDChannel(itemsList.get(itemIndex).getIsHD());
        }
    }

    private void setUpPlayerAndView() {
        simpleExoPlayerView.isShowNextPrevious(true);
        simpleExoPlayerView.isHideAllControls(true, true);
        simpleExoPlayerView.showController();

        // Only a non-empty list with an index past its end is clamped to the last item. An index
        // equal to the size is not clamped, so it falls through both bounds checks below and
        // leaves the previous stream path and title in place.
        if (itemsList.size() > 0 && itemsList.size() < itemIndex) {
            itemIndex = itemsList.size() - 1;
        }
        if (itemsList.size() > itemIndex) {
            if (itemsList.get(itemIndex).getIsContentBlock() != null && itemsList.get(itemIndex).getIsContentBlock().equalsIgnoreCase("1")) {
                return;
            }
            // A locked channel returns before the stream fields are set, so the player keeps
            // whatever path was loaded last, and getAllFavouriteIds is skipped as well.
            if ((itemsList.get(itemIndex).getIsLock().equalsIgnoreCase("1")))
                return;
        }
        if (itemsList.size() > itemIndex) {
            filePlayerPath = itemsList.get(itemIndex).getStream();
            backupStreamUrl = itemsList.get(itemIndex).getBackUpStream();
            fileName = itemsList.get(itemIndex).getTitle();
            setPlayerLabel(itemsList.get(itemIndex));
        }

        getAllFavouriteIds();
    }

    //    Initialize nested fragments
    public void setEpgChannelFragments() {
        nestedChannelFragment = new NestedChannelFragment();
        nestedChannelFragment.setChannelSelectionListener(this);
        nestedChannelFragment.setLoadMoreListener(this);
        nestedChannelFragment.setToggleEpgScreenListener(this);

        nestedEPGFragment = new NestedEPGFragment();
        nestedEPGFragment.setChannelSelectionListener(this);
        nestedEPGFragment.setToggleEpgScreenListener(this);
        nestedEPGFragment.setSelectProgramListener(this);
        nestedEPGFragment.setLoadMoreListener(this);
        nestedEPGFragment.setRenderCompleteListener(this);
        nestedEPGFragment.setEpgProgramClickListener(this);

        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(android.R.anim.slide_in_left,
                android.R.anim.slide_out_right);
        // The channel fragment replaces the placeholder under the tag that
        // toggleEpgChannelFragment looks up, so that tag must stay the same in both places.
        transaction.replace(R.id.epg_channel_placeholder, nestedChannelFragment, "nestedChannelFragment");
        nestedChannelFragment.setUserVisibleHint(true);
        transaction.commitAllowingStateLoss();
    }

    public void showChannelsFragment(boolean animateFragments) {
        if (epgIcon != null) {
            epgIcon.setImageResource(R.drawable.epg_selected);
            chatImage.setColorFilter(getActivity().getColor(R.color.epg_event_layout_background));
        }
        // This first transaction is built but never committed. Only the second one below is
        // committed, and it also hides the guide.
        if (nestedChannelFragment != null) {
            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            if (animateFragments)
                transaction.setCustomAnimations(android.R.anim.slide_in_left,
                        android.R.anim.slide_out_right);
            if (nestedChannelFragment.isAdded()) {
                transaction.show(nestedChannelFragment);
            } else {
                transaction.add(R.id.epg_channel_placeholder, nestedChannelFragment);
                // The back-stack entry is named after the other fragment's class. The same pairing
                // is used in showEpgFragment.
                transaction.addToBackStack(NestedEPGFragment.class.getName());
                nestedChannelFragment.setUserVisibleHint(true);
            }
        }
        if (nestedChannelFragment != null) {
            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            if (animateFragments)
                transaction.setCustomAnimations(android.R.anim.slide_in_left,
                        android.R.anim.slide_out_right);
            if (nestedChannelFragment.isAdded()) {
                transaction.show(nestedChannelFragment);
            } else {
                transaction.add(R.id.epg_channel_placeholder, nestedChannelFragment);
                transaction.addToBackStack(NestedEPGFragment.class.getName());
                nestedChannelFragment.setUserVisibleHint(true);
            }
            if (nestedEPGFragment != null && nestedEPGFragment.isAdded())
                transaction.hide(nestedEPGFragment);
            transaction.commitAllowingStateLoss();
        }
    }

    public void showEpgFragment(boolean animateFragments) {
        if (epgIcon != null) {
            epgIcon.setImageResource(R.drawable.epg_normal);
            chatImage.setColorFilter(getActivity().getColor(R.color.epg_event_layout_background));
        }
        if (nestedEPGFragment != null) {
            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            if (animateFragments)
                transaction.setCustomAnimations(android.R.anim.slide_in_left,
                        android.R.anim.slide_out_right);
            if (nestedEPGFragment.isAdded()) {
                transaction.show(nestedEPGFragment);
            } else {
                transaction.add(R.id.epg_channel_placeholder, nestedEPGFragment);
                transaction.addToBackStack(NestedChannelFragment.class.getName());
                nestedEPGFragment.setUserVisibleHint(true);
            }
            if (nestedChannelFragment != null && nestedChannelFragment.isAdded())
                transaction.hide(nestedChannelFragment);
            transaction.commitAllowingStateLoss();
        }
    }

    public void setRecyclerViewLayoutManager(LayoutManagerType layoutManagerType) {
        int scrollPosition = 0;

        switch (layoutManagerType) {
            case GRID:
                // GRID is a horizontal single row and LIST is vertical. Any other type falls back
                // to a vertical list and is recorded as LIST.
                mLayoutManager =
                        new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
                mCurrentLayoutManagerType = LayoutManagerType.GRID;
                break;
            case LIST:
                mLayoutManager =
                        new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                mCurrentLayoutManagerType = LayoutManagerType.LIST;
                break;
            default:
                mLayoutManager = new LinearLayoutManager(getActivity());
                mCurrentLayoutManagerType = LayoutManagerType.LIST;
        }
        liveRecycleview.setLayoutManager(mLayoutManager);
        // By default the scroll position is the index in the full item list. If the current item's
        // id is found in the live list, its position there is used instead, because the two lists
        // can be ordered differently.
        scrollPosition = itemIndex;
        // Scroll to the current item's position in the live list, if present there
        if (liveList != null && liveList.size() > 0 && itemsList != null && itemsList.size() > itemIndex) {
            AllItem item = itemsList.get(itemIndex);
            if (item != null) {
                for (int i = 0; i < liveList.size(); i++) {
                    if (liveList.get(i).getItemID().equalsIgnoreCase(item.getItemID())) {
                        scrollPosition = i;
                        break;
                    }
                }
            }
        }

        liveRecycleview.scrollToPosition(scrollPosition);

    }

    @Override
    public void onLoadMoreEvent() {
        // With no further pages this does nothing. Otherwise it raises the page counter before
        // requesting that page, so the counter runs ahead until the response arrives.
        if (hasLoadMore) {
            loadMore = true;
            loadMorePbView.setVisibility(View.VISIBLE);
            pageNumber++;
            isNavigateToEPG = true;
            sendApiCall(pageNumber, false);
        }
    }

    /**
     * This scans the whole list and reports true if any entry is null. It returns false for a null
     * or empty list.
     */
    public boolean isNullAvailableInListView() {
        boolean isContainsNullObject = false;
        if (itemsList != null && itemsList.size() > 0) {
            for (AllItem item : itemsList) {
                if (item == null)
                    isContainsNullObject = true;
            }
        }
        return isContainsNullObject;
    }

    @Override
    public void ShowLoadMore(boolean show) {
        if (loadMorePbView != null) {
            loadMorePbView.setVisibility(show ? View.VISIBLE : View.GONE);
            // If the guide fragment has paged further than this fragment, another page is
            // requested. This keeps the two page counters in step, one page per call.
            // nestedEPGFragment is expected to be set at this point.
            if (pageNumber < nestedEPGFragment.pageNumber) {
                onLoadMoreEvent();
            }
        }
    }

}
