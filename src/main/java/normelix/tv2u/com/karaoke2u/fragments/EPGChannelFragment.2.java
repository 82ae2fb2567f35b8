package normelix.tv2u.com.karaoke2u.fragments;

import android.content.SharedPreferences;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.upstream.DataSource;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import normelix.tv2u.com.karaoke2u.R;
import normelix.tv2u.com.karaoke2u.adapters.EPGChannelAdapter;
import normelix.tv2u.com.karaoke2u.adapters.PlayerLiveAdpater;
import normelix.tv2u.com.karaoke2u.chrome_cast.ChromeCastManager;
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
import normelix.tv2u.com.karaoke2u.models.epg_program.Category;
import normelix.tv2u.com.karaoke2u.models.epg_program.Item;
import normelix.tv2u.com.karaoke2u.models.items_info.AllItem;
import normelix.tv2u.com.karaoke2u.player.PlaybackControlView;
import normelix.tv2u.com.karaoke2u.player.SimpleExoPlayerView;
import normelix.tv2u.com.karaoke2u.utils.Utility;

/**
 * Screen that shows a live player beside the programme guide and a live chat panel. It implements
 * many listener interfaces so that it can be handed to the player, adapters and child views as
 * their callback target.
 */
public class EPGChannelFragment extends Fragment implements PlaybackControlView.VisibilityListener, ExoPlayer.EventListener,
        VisibilityInterface, DateChangeEpgListener, FilterInterface, PlayerLiveAdpater.OnLiveChannelsClickListener, PlayerFragment.getCurrentPlayedItem, SelectProgramListener, ChannelListener, OverlayClickListener, ClickChannelFullPlayerListener, EPGChannelAdapter.OnSectionClickListener, View.OnClickListener, OnEPGChannelSelectionListener, ToggleEpgScreenListener, LoadMoreListener, ShowLoadMoreIndicator, OnRenderCompleteListener, EpgProgramClickListener, PlayerFragment.orientationClick {
    public View rootView;
    public View epgChannelFrameLayout, epgContainer, playerIcons;
    public SimpleExoPlayerView simpleExoPlayerView;
    public MediaRouteButton mediaRouteButton;
    public boolean epgUpdated;
    boolean isCurrentFragmentOnTop;
    Handler handler;
    RelativeLayout playerRl;
    ProgressBar progressBarMain, liveProgramPb, progressBarEpg;
    List<Category> categoriesList;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private DataSource.Factory mediaDataSourceFactory;
    private boolean isTabletFullScreen;
    private CustomFadingEdgeView customFadingEdgeView;
    private PlayerLiveAdpater playerLiveAdpater;
    private View editTextLayout, chatRootLayout;
    private RelativeLayout playerContainer, LiveRl;
    private RecyclerView liveRecycleview, recyclerViewChat;
    private ImageView pinChannelIcon, epgIcon, catchUpIcon, recordingIcon, livePlayIv,
            programDeleteIv, closeChatIv, sendMessageOnLiveChat, programBellIv, blueSendButton, fullWidthEditTextSendIv, profile_image, chatImage, closeChatFragmentIv, channelIv, programIv, hdIcon, programRecordIv,
            cancelEpgIv;
    private View pinChannelIconParent, epgIconParent, catchUpIconParent, hdIconParent, chatImageParent;
    private CustomEditTextFont fullWidthChatMessageEditText, fullWidthEditText;
    private RelativeLayout epgTitle, mainRl;
    private int itemIndex = 0;
    private LiveChatFragment liveChatFragment;
    private PlayerFragment playerFragment;
    public View liveChatFragmentInputField;
    public RelativeLayout liveChatFragmentContainer;
    private boolean isPlayerHide, isProgramSelected, isChannelHasProgram, isThereFirstTime = false;
    SharedPreferences shared;
    private View fullWidthEditTextRl, chatLayout;
    private CustomTextFont chatMessageTextView, textLimitTvMini, textLimitTvFullPlayer;
    private View chatHeaderRl;
    private TextView programGuideTv, descriptionTitleTv, programTimeTv;
    private LinearLayoutManager linearLayoutManager;
    private Animation fadeOutAnimation, fadeInAnimation;
    protected Runnable runnableHideChat;
    protected Handler chatHandler;
    private ChromeCastManager chromeCastManager;
    private ViewGroup.LayoutParams layoutParamsPlayer, layoutParamsChatFragment, layoutParamsChatHeader;
    private CircleImageView profileImageIv;
    private View programDesc;
    private TextView programDescrpitionTv;
    private RelativeLayout loadMorePbView;
    private List<Item> epgChannelsList;
    private List<normelix.tv2u.com.karaoke2u.models.available_channels.Item> liveList;
    private List<AllItem> itemsList;

    private Timeline.Window window;

    /**
     * Binds every view from rootView and resets the state flags and lists. rootView must already
     * be inflated and shared must already be set before this runs, or the profile image is
     * skipped. Each call builds new lists and a new adapter, so any references taken earlier point
     * at the old instances.
     */
    private void setViews() {
        progressBarMain = rootView.findViewById(R.id.progress_bar_main);
        progressBarEpg = rootView.findViewById(R.id.progress_bar_epg);
        mainRl = rootView.findViewById(R.id.rl_main);
        playerRl = rootView.findViewById(R.id.player_rl);
        liveRecycleview = rootView.findViewById(R.id.live_recycleview);
        pinChannelIcon = rootView.findViewById(R.id.pin_channel_img);
        pinChannelIconParent = rootView.findViewById(R.id.pin_channel_img_parent);
        epgIcon = rootView.findViewById(R.id.epg_img);
        epgIconParent = rootView.findViewById(R.id.epg_img_parent);
        catchUpIcon = rootView.findViewById(R.id.catch_up_img);
        catchUpIconParent = rootView.findViewById(R.id.catch_up_img_parent);
        recordingIcon = rootView.findViewById(R.id.recording_img);
        hdIcon = rootView.findViewById(R.id.hd_channel_img);
        hdIconParent = rootView.findViewById(R.id.hd_channel_img_parent);
        playerIcons = rootView.findViewById(R.id.player_icons);
        epgContainer = rootView.findViewById(R.id.channels_layout);
        epgChannelFrameLayout = rootView.findViewById(R.id.epg_channel_placeholder);
        liveChatFragmentContainer = rootView.findViewById(R.id.live_chat_fragment_view);
        liveChatFragmentInputField = rootView.findViewById(R.id.layoutMsg);
        loadMorePbView = rootView.findViewById(R.id.load_more_pb);
        epgTitle = rootView.findViewById(R.id.epg_title);
        // Only cancelEpgIv and programGuideTv are looked up inside epgTitle. A lookup on rootView
        // would find the first view with the same id anywhere in the layout.
        cancelEpgIv = epgTitle.findViewById(R.id.cancel_epg_iv);
        cancelEpgIv.setOnClickListener(this);
        programGuideTv = epgTitle.findViewById(R.id.program_guide_tv);
        programDesc = rootView.findViewById(R.id.rl_main_channel);
        // The programme detail views are looked up under playerRl. This ties them to the copy
        // inside the player block even where the same ids appear elsewhere in the layout.
        programDescrpitionTv = playerRl.findViewById(R.id.program_descrpition_tv);
        LiveRl = playerRl.findViewById(R.id.rl_live);
        programRecordIv = playerRl.findViewById(R.id.record_iv);
        programBellIv = playerRl.findViewById(R.id.bell_iv);
        programDeleteIv = playerRl.findViewById(R.id.delete_iv);
        descriptionTitleTv = playerRl.findViewById(R.id.program_title_tv);
        programTimeTv = playerRl.findViewById(R.id.program_time_tv);
        livePlayIv = playerRl.findViewById(R.id.play_iv);
        channelIv = playerRl.findViewById(R.id.channel_iv);
        programIv = playerRl.findViewById(R.id.program_iv);
        liveProgramPb = playerRl.findViewById(R.id.live_program_pb);

        playerContainer = rootView.findViewById(R.id.player_container);
        mediaRouteButton = rootView.findViewById(R.id.media_route_button);
        mSwipeRefreshLayout = rootView.findViewById(R.id.activity_main_swipe_refresh_layout);
        simpleExoPlayerView = rootView.findViewById(R.id.player_view);
        // This Window is reused for timeline queries so that each one does not allocate a new
        // object.
        window = new Timeline.Window();


        // The data source factory is built once here and kept for every media source this screen
        // creates.
        mediaDataSourceFactory = buildDataSourceFactory(true);

        epgUpdated = false;
        handler = new Handler();
        isCurrentFragmentOnTop = false;
        isPlayerHide = false;
        isProgramSelected = false;
        isChannelHasProgram = false;
        isTabletFullScreen = false;
        // Only the first-time flag starts true. All the other state flags reset to false on each
        // setViews call.
        isThereFirstTime = true;
        epgChannelsList = new ArrayList<>();
        liveList = new ArrayList<>();
        itemsList = new ArrayList<>();
        categoriesList = new ArrayList<>();
        // The adapter holds the liveList instance created just above. Later updates have to change
        // that list in place; replacing the list is not seen by the adapter.
        playerLiveAdpater = new PlayerLiveAdpater(getContext(), liveList, itemIndex, false, "");
        chatImageParent = rootView.findViewById(R.id.chat_image_parent);
        chatHeaderRl = rootView.findViewById(R.id.live_chat_header_rl);
        chatImage = rootView.findViewById(R.id.chat_image);
        fadeOutAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_out);
        fadeInAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_in);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        // The runnable is built once so that chatHandler can post it and later remove the same
        // instance to cancel a pending hide.
        runnableHideChat = new Runnable() {
            @Override
            public void run() {
                hideChatView();
            }
        };
        closeChatFragmentIv = rootView.findViewById(R.id.close_live_chat_iv);
        closeChatFragmentIv.setOnClickListener(this);
        recyclerViewChat = rootView.findViewById(R.id.recyclerViewChat);
        chatHandler = new Handler();
        customFadingEdgeView = rootView.findViewById(R.id.fading_edge_view);
        profileImageIv = rootView.findViewById(R.id.profile_image_iv);
        closeChatIv = rootView.findViewById(R.id.close_chat_iv);
        chatLayout = rootView.findViewById(R.id.chat_layout);
        sendMessageOnLiveChat = rootView.findViewById(R.id.send_message_to_live_chat);
        blueSendButton = rootView.findViewById(R.id.send_button_blue);
        blueSendButton.setOnClickListener(this);
        fullWidthEditTextRl = rootView.findViewById(R.id.full_width_edit_text_rl);
        // The send icon stays hidden until the chat text field holds non-blank text, as the
        // watcher below enforces.
        sendMessageOnLiveChat.setVisibility(View.GONE);
        chatRootLayout = rootView.findViewById(R.id.chat_root_layout);
        chatRootLayout.setOnClickListener(this);
        editTextLayout = rootView.findViewById(R.id.layout_msg_epg_fullscreen);
        sendMessageOnLiveChat.setOnClickListener(this);
        FragmentManager fm = getChildFragmentManager();
        // This transaction is started but never committed, so it makes no change. The chat
        // fragment comes from the layout by id.
        fm.beginTransaction();
        liveChatFragment = (LiveChatFragment) fm.findFragmentById(R.id.live_chat_fragment);
        // liveChatFragment must already be attached through the layout. If findFragmentById
        // returns null, this line throws during view setup.
        liveChatFragment.scrollDownIv.setOnClickListener(this);
        textLimitTvMini = rootView.findViewById(R.id.text_limit_tv);
        textLimitTvFullPlayer = rootView.findViewById(R.id.text_limit_tv_full_player);
        closeChatIv.setOnClickListener(this);
        chatRootLayout.setVisibility(View.GONE);
        closeChatIv.bringToFront();
        chatMessageTextView = rootView.findViewById(R.id.msg_text);
        chatMessageTextView.setOnClickListener(this);
        fullWidthChatMessageEditText = rootView.findViewById(R.id.full_width_edit_text);
        fullWidthEditText = rootView.findViewById(R.id.et_msg);
        profile_image = rootView.findViewById(R.id.profile_image);
        // When ProfileImg is missing, Picasso receives a null path and the error drawable is shown
        // instead.
        if (shared != null)
            Picasso.with(getActivity()).load(shared.getString("ProfileImg", null)).error(R.drawable.background_profile).into(profile_image);
        fullWidthEditTextSendIv = rootView.findViewById(R.id.send_message_to_live_chat_iv);
        fullWidthEditTextSendIv.setOnClickListener(this);
        fullWidthChatMessageEditText.setOnClickListener(this);
        textLimitTvFullPlayer.setVisibility(View.GONE);
        fullWidthEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter compares the full text length, untrimmed, against the fixed limit of
                // 200. It turns red only at exactly 200, for example "200/200". Lengths from 1 to
                // 199 show in light white, such as "57/200". When the text is empty, the counter
                // and the blue send button are both hidden, and the counter is reset to "0/200".
                textLimitTvMini.setVisibility(View.VISIBLE);
                int length = fullWidthEditText.getText().toString().length();
                if (length > 0) {
                    if (length == 200) {
                        textLimitTvMini.setTextColor(getResources().getColor(R.color.red));
                    } else {
                        textLimitTvMini.setTextColor(getResources().getColor(R.color.light_white));
                    }
                    textLimitTvMini.setText(fullWidthEditText.getText().toString().length() + "/200");
                    blueSendButton.setVisibility(View.VISIBLE);
                    textLimitTvMini.setVisibility(View.VISIBLE);
                } else {
                    textLimitTvMini.setText("0/200");
                    blueSendButton.setVisibility(View.GONE);
                    textLimitTvMini.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        chatMessageTextView.setText("");
        chatMessageTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Unlike the counter above, this check trims the text first, so text made only of
                // spaces still hides the send icon.
                int length = chatMessageTextView.getText().toString().trim().length();
                if (length > 0) {
                    sendMessageOnLiveChat.setVisibility(View.VISIBLE);
                } else {
                    sendMessageOnLiveChat.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Only IME_ACTION_SEND is handled here, and it sends through the blue-button path.
        // Returning false lets the keyboard handle every other action in its default way.
        fullWidthChatMessageEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(final TextView v, final int actionId,
                                          final KeyEvent event) {
                Log.e("actionId", "actionId = " + actionId);
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    onBlueButtonClicked();
                    return true;
                }
                return false;
            }
        });
        // The mini-player field sends through the full-screen send path when the keyboard's Send
        // key is pressed.
        fullWidthEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(final TextView v, final int actionId,
                                          final KeyEvent event) {
                Log.e("actionId", "actionId fullWidthEditText= " + actionId);
                if (actionId == EditorInfo.IME_ACTION_SEND) {

                    sendMessageFromFullScreenEditText();

                    return true;
                }
                return false;
            }
        });

        // The guide fragments are set up before the layout params below are captured.
        setEpgChannelFragments();


        // These captured params let the player and chat areas be restored after later resizing.
        // Because they are the live param objects, any change made to them also changes these
        // saved copies.
        layoutParamsChatFragment = liveChatFragmentContainer.getLayoutParams();
        layoutParamsPlayer = playerRl.getLayoutParams();
        layoutParamsChatHeader = chatHeaderRl.getLayoutParams();
        // The chat entry point is shown or hidden once here, from the current chat-enabled
        // setting. A later change to that setting is not picked up until setViews runs again.
        if (Utility.isChatEnabled(getActivity())) {
            chatImageParent.setVisibility(View.VISIBLE);
        } else {
            chatImageParent.setVisibility(View.GONE);
        }

    }

    /**
     * Creates the player fragment only once. Later calls leave an existing fragment as it is. Any
     * exception during setup is printed and then swallowed, which can leave playerFragment set
     * even though its setup is incomplete.
     */
    public void setUpdatedPlayer() {
        try {
            if (playerFragment == null) {
                playerFragment = new PlayerFragment();
                initFragments(playerFragment);
                playerFragment.setOrientation(this);
                playerFragment.setControlsVisibility(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Puts the player into live mode with previous and next controls and no channels or catch-up
     * buttons. It then shows the guide and hides the icons, the guide title and the programme
     * detail block. chromeCastManager must be non-null before this runs.
     */
    private void setValues() {
        simpleExoPlayerView.requestFocus();
        simpleExoPlayerView.setIsTablet(false);
        simpleExoPlayerView.isHideAllControls(false, false);
        simpleExoPlayerView.isHideBottomLayout(false);
        simpleExoPlayerView.isPlayingLive(true);
        simpleExoPlayerView.hideChannelsButton();
        simpleExoPlayerView.hideCatchUpButton();
        simpleExoPlayerView.setOverlayClickListener(this);
        simpleExoPlayerView.setChannelFullPlayerListener(this);
        simpleExoPlayerView.isShowNextPrevious(true);

        playerIcons.setVisibility(View.GONE);
        epgContainer.setVisibility(View.VISIBLE);
        epgTitle.setVisibility(View.GONE);
        playerRl.setVisibility(View.GONE);
        initView();
        // The cast button is set up before it is initialised, in that order.
        chromeCastManager.setupChromeCast(mediaRouteButton);
        chromeCastManager.initChromeCast(mediaRouteButton);
    }
}
