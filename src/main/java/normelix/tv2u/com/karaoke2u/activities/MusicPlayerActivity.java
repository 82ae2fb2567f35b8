/*
 * Runs the full-screen music player: it takes a song list and start index from the launching
 * intent, or falls back to the stored queue, and hands them to the PlayerScreen instance it gets
 * from getInstance. It then mirrors that player's state in a horizontal carousel, a
 * drag-to-reorder queue list in a bottom sheet, a time bar, and play/pause, next, previous, loop
 * and shuffle controls. PlayerScreen reports back through the listener methods this class
 * implements (seekBarChange, onPlayerStateValueChanged, getPosition, showCount, updateArray,
 * getState), and these keep allItemList, playingMusicIndex and the two adapters in step. Drag
 * reorder, row removal and clear all go through Utility's stored queue, which is then read back
 * into allItemList. setValues reads views and appConfiguration that setViews assigns, and
 * setActions needs the dialog views and preferences from both.
 */
package normelix.tv2u.com.karaoke2u.activities;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.media.MediaBrowserCompat;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.implments.SwipeItemRecyclerMangerImpl;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.ui.PlayerNotificationManager;
import com.google.android.exoplayer2.ui.TimeBar;
import com.google.android.exoplayer2.util.Log;
import com.google.android.exoplayer2.util.Util;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.util.Collections;
import java.util.Formatter;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import normelix.tv2u.com.karaoke2u.R;
import normelix.tv2u.com.karaoke2u.adapters.GeneralRecyclerViewAdapter;
import normelix.tv2u.com.karaoke2u.child_activities.UserplaylistMobActivity;
import normelix.tv2u.com.karaoke2u.child_activities.UserplaylistTabActivity;
import normelix.tv2u.com.karaoke2u.custom.CustomLoadingDialog;
import normelix.tv2u.com.karaoke2u.discrete_view.DSVOrientation;
import normelix.tv2u.com.karaoke2u.discrete_view.DiscreteScrollView;
import normelix.tv2u.com.karaoke2u.discrete_view.InfiniteScrollAdapter;
import normelix.tv2u.com.karaoke2u.discrete_view.ScaleTransformer;
import normelix.tv2u.com.karaoke2u.models.app_configuration.AppConfiguration;
import normelix.tv2u.com.karaoke2u.models.favourites.FavouriteModel;
import normelix.tv2u.com.karaoke2u.models.playlistdetails.Item;
import normelix.tv2u.com.karaoke2u.networking.RestClient;
import normelix.tv2u.com.karaoke2u.player.PlayerView;
import normelix.tv2u.com.karaoke2u.services.MusicPlayerService;
import normelix.tv2u.com.karaoke2u.utils.PlayerUtils;
import normelix.tv2u.com.karaoke2u.utils.Utility;

public class MusicPlayerActivity extends BaseActivity implements
        Player.EventListener,
        PlayerScreen.PlayerValuesChangeListener,
        View.OnClickListener,
        DiscreteScrollView.OnItemChangedListener ,PlayerScreen.SongsPositionListener, PlayerScreen.PlayerState {
    Handler handler = new Handler();
    public static MusicPlayerActivity instance;
    ImageView imgMenue, imgFavourite, imgBacks, playPrevious;
    public ImageView exo_playpause;
    ImageView playNext, playloop, playShuffle, slideUpBottomSheet, imgBotttomSheet;
    private ProgressBar progressBarLoading;
    TextView musicTitle, musicSinger, musicCount, exo_position, exo_duration;
    private TextView musicCountScrolling;
    private TextView songName;
    private InfiniteScrollAdapter infiniteAdapter;
    private DiscreteScrollView itemPicker;
    /**
     * Static, so it can be read without an instance of this activity; each user toggle here copies
     * playWhenReady into it just before calling MusicPlayerService.setWidgetData.
     */
    public static boolean isplaying;
    GeneralRecyclerViewAdapter adapter, adapterQueue;
    /**
     * Index into allItemList of the song the screen treats as current. The favourite,
     * add-to-playlist and share actions read it, while carousel changes, getPosition,
     * scrollToAdapterPosition and playThroughPositionValues overwrite it, so it follows the
     * centered card rather than strictly the playing song.
     */
    int playingMusicIndex = 0;
    RecyclerView recyclerView;
    View.OnClickListener onClickListener;
    TimeBar.OnScrubListener onScrubListener;
    private StringBuilder formatBuilder;
    private Formatter formatter;
    TimeBar timeBar;
    RelativeLayout openBottomSheetQue, layoutClearQue, layoutAddPlayList, layoutShare;
    /**
     * Loop and shuffle toggles, loaded from preferences under isLooping and isSuhffle in setValues
     * and written back on every tap; in this class they only set the button tint and the stored
     * value.
     */
    boolean isLoop, isSuhffle;
    LinearLayout bottom_sheet_menu, bottom_sheet;
    public CustomLoadingDialog customLoadingDialog;
    PlayerScreen playerScreen;
    private PlayerView playerView;
    private RelativeLayout relativeLayout;
    private List<Item> allItemList;
    private List<Item> songsList;
    private PlayerUtils playerUtils;
    private String CHANNEL_ID = "ca";
    BottomSheetBehavior sheetBehavior;
    private static int NOTIFICATION_ID = 70;
    private PlayerNotificationManager playerNotificationManager;
    public Bitmap thumbnailBitmap;
    public String title;
    public String singername;
    public AppConfiguration appConfiguration;
    /**
     * Local copy of whether playback should run: play/pause and the card taps flip it and push it
     * to playerScreen, while the sync paths pull it back from playerScreen.getPlayWhenReady.
     */
    private boolean playWhenReady = true;
    /**
     * Set when setValuesFromPlayer starts; while it stays set, a carousel change refreshes the
     * play/pause icon from playWhenReady, and setMusicValues clears it 2 s after the change.
     */
    private boolean isStartValuesFromPlayer = false;
    private boolean isSetValuesToPlayMusic = true;
    private boolean isSwipped = false;
    private FavouriteModel favouriteModel;
    private Call<FavouriteModel> favouriteModelCall;
    SharedPreferences sharedPreferences;
    private boolean isMusicPlaying;
    private String url = "";
    private String favourite = "favourite";
    private String songID;
    private String albumId = "";
    private MediaBrowserCompat mMediaBrowser;

    /**
     * Adapter positions recorded by onMove on each drag step; onChildDraw saves the reordered
     * queue only when they differ.
     */
    int currentPosition;
    int targetPosition;
    private TextView addtoplaylsit;
    private TextView txtShare;
    SharedPreferences shared;
    private TextView txtSongQue, txtAddPlay;
    /**
     * Gate for saving a reordered queue: onChildDraw clears it when a drop is handled and, after a
     * save, sets it again 800 ms later.
     */
    boolean isSwapped = true;
    ItemTouchHelper ith;
    /**
     * Created in setAdapterQueue right after adapterQueue; every queue row binds through it so
     * that opening one swipe row can close the others.
     */
    SwipeItemRecyclerMangerImpl swipeItemRecyclerManger = null;
    TextView txtClear, txtSave, txtSwipeUp;
    BottomSheetDialog dialog;
    View dialogView;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_music_module_player_screen;
    }

    @Override
    protected void setViews() {
        // The menu layout is inflated on its own and not searched in the activity layout, because
        // setValues makes it the content of the BottomSheetDialog; layoutClearQue,
        // layoutAddPlayList, layoutShare, txtAddPlay and txtShare are therefore looked up in
        // dialogView.
        dialogView = getLayoutInflater().inflate(R.layout.bottom_sheet_player_menu, null);
        relativeLayout = (RelativeLayout) findViewById(R.id.relativeLayout);
        exo_playpause = (ImageView) findViewById(R.id.playpause);
        playPrevious = (ImageView) findViewById(R.id.exo_prev);
        playNext = (ImageView) findViewById(R.id.exo_next);
        playloop = (ImageView) findViewById(R.id.exo_loop);
        playShuffle = (ImageView) findViewById(R.id.exo_shuffle);
        imgBacks = (ImageView) findViewById(R.id.imgBacks);
        imgFavourite = (ImageView) findViewById(R.id.imgFavourite);
        imgMenue = (ImageView) findViewById(R.id.imgMenue);
        txtClear = (TextView) findViewById(R.id.txtClear);
        txtSave = (TextView) findViewById(R.id.txtSave);
        musicCount = (TextView) findViewById(R.id.musicCount);
        txtSwipeUp = (TextView) findViewById(R.id.txtSwipeUp);
        musicSinger = (TextView) findViewById(R.id.musicSinger);
        timeBar = (TimeBar) findViewById(R.id.seekbar);
        progressBarLoading = (ProgressBar) findViewById(R.id.progress_bar);
        exo_position = (TextView) findViewById(R.id.exo_position);
        exo_duration = (TextView) findViewById(R.id.exo_duration);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        musicTitle = (TextView) findViewById(R.id.musicTitle);
        songName = (TextView) findViewById(R.id.songName);
        musicCountScrolling = (TextView) findViewById(R.id.musicCountScrolling);
        itemPicker = (DiscreteScrollView) findViewById(R.id.item_picker);
        // The carousel scrolls horizontally; setDiscrete later sets the same orientation on the
        // DiscreteScrollView itself.
        itemPicker.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        bottom_sheet = (LinearLayout) findViewById(R.id.bottom_sheet_queue);
        bottom_sheet_menu = (LinearLayout) findViewById(R.id.bottom_sheet_menu);
        imgBotttomSheet = (ImageView) findViewById(R.id.slideUpImage);
        openBottomSheetQue = (RelativeLayout) findViewById(R.id.openBottomSheetQue);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        layoutClearQue = (RelativeLayout) dialogView.findViewById(R.id.layoutClearQue);
        layoutAddPlayList = (RelativeLayout) dialogView.findViewById(R.id.layoutAddPlayList);
        layoutShare = (RelativeLayout) dialogView.findViewById(R.id.layoutShare);
        txtAddPlay = (TextView) dialogView.findViewById(R.id.txtAddPlay);
        txtSongQue = (TextView) findViewById(R.id.txtSongQue);
        txtShare = (TextView) dialogView.findViewById(R.id.txtShare);
        // appConfiguration is parsed from the JSON stored under MyObject, and every translated
        // label, toast and dialog text in this class reads it, so setViews has to run before
        // setValues.
        shared = PreferenceManager.getDefaultSharedPreferences(this);
        String appData = shared.getString("MyObject", null);
        Gson gson = new Gson();
        appConfiguration = gson.fromJson(appData, AppConfiguration.class);
    }

    /**
     * Wraps the carousel adapter in InfiniteScrollAdapter, which makes carousel positions virtual:
     * onCurrentItemChanged maps them back with getRealPosition and scrollToAdapterPosition maps
     * forward with getClosestPosition. Cards are scaled between 0.86 and 1.1 by ScaleTransformer.
     * It must run after setAdapter, since adapter is what gets wrapped.
     */
    public void setDiscrete() {
        itemPicker.setOrientation(DSVOrientation.HORIZONTAL);
        itemPicker.addOnItemChangedListener(this);
        infiniteAdapter = InfiniteScrollAdapter.wrap(adapter);
        itemPicker.setAdapter(infiniteAdapter);
        itemPicker.setItemTransformer(new ScaleTransformer.Builder()
                .setMinScale(0.86f)
                .setMaxScale(1.1f)
                .build());
    }

    @Override
    protected void setValues() {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Restore the saved toggles before the tint code below reads them.
        isLoop = sharedPreferences.getBoolean("isLooping", false);
        isSuhffle = sharedPreferences.getBoolean("isSuhffle", false);
        // songList and position come from the launching intent; when songList is absent,
        // setValuesFromPlayer falls back to the stored queue.
        allItemList = (List<Item>) getIntent().getSerializableExtra("songList");
        playingMusicIndex = getIntent().getIntExtra("position", 0);
        txtShare.setText(appConfiguration.getData().getTranslations().getShare_text());
        txtSongQue.setText(appConfiguration.getData().getTranslations().getSongs_queue_text());
        txtAddPlay.setText(appConfiguration.getData().getTranslations().getAdd_to_playlist_text());
        txtClear.setText(appConfiguration.getData().getTranslations().getClear_text());
        txtSave.setText(appConfiguration.getData().getTranslations().getSave_text());
        txtSwipeUp.setText(appConfiguration.getData().getTranslations().getQueue_text());
        // dialogView from setViews becomes the menu sheet that imgMenue opens.
        dialog = new BottomSheetDialog(this);
        dialog.setContentView(dialogView);
        // Marquee scrolling only runs on a single-line TextView that is selected, hence
        // setSelected and setSingleLine next to the ellipsize mode.
        songName.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        songName.setSelected(true);
        songName.setSingleLine(true);
        // Active toggles get the controls colour and inactive ones the unselected text colour;
        // onClick applies the same pair when they flip.
        if (isLoop) {
            playloop.setColorFilter(getResources().getColor(R.color.music_controls_color));
        } else {
            playloop.setColorFilter(getResources().getColor(R.color.trending_popup_unselected_text_color));
        }
        if (isSuhffle) {
            playShuffle.setColorFilter(getResources().getColor(R.color.music_controls_color));
        } else {
            playShuffle.setColorFilter(getResources().getColor(R.color.trending_popup_unselected_text_color));
        }
        ((ImageView)findViewById(R.id.arrowUp)).setColorFilter(getResources().getColor(R.color.white));
        customLoadingDialog = new CustomLoadingDialog(this);
        // Drag-to-reorder is attached to the queue list here, before adapterQueue exists;
        // _ithCallback only touches adapterQueue once a drag happens, which is after setActions
        // has built it.
        ith = new ItemTouchHelper(_ithCallback);
        ith.attachToRecyclerView(recyclerView);
    }

    /**
     * Drag-to-reorder for the queue list: onMove swaps allItemList entries step by step as the row
     * passes its neighbours, and onChildDraw detects the release and saves the new order through
     * setSwippedValues.
     */
    ItemTouchHelper.Callback _ithCallback = new ItemTouchHelper.Callback() {

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
            // A long drag calls onMove once per neighbour crossed, so moving a row from 2 to 5
            // becomes the swaps 2-3, 3-4 and 4-5, each shifting the dragged item one place in
            // allItemList.
            Collections.swap(allItemList, source.getAdapterPosition(), target.getAdapterPosition());
            adapterQueue.notifyItemMoved(source.getAdapterPosition(), target.getAdapterPosition());
            currentPosition = source.getAdapterPosition();
            targetPosition = target.getAdapterPosition();
            return true;
        }

        @Override
        public void onChildDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
            super.onChildDraw(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
            // onChildDraw runs on every animation frame; only a frame after the finger has lifted
            // (isCurrentlyActive false) while isSwapped is set can save, and clearing isSwapped
            // keeps the following frames from saving again.
            if (isSwapped && !isCurrentlyActive) {
                isSwapped = false;
                if (currentPosition != targetPosition) {
                    // Block further drags until the reordered queue has been saved
                    setSwippedValues();

                    // Sets the gate again after 800 ms so the next drop can save.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            isSwapped = true;
                        }
                    }, 800);
                }
            }
        }

        @Override
        public void onMoved(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, int fromPos,
                            RecyclerView.ViewHolder target, int toPos, int x, int y) {
            super.onMoved(recyclerView, viewHolder, fromPos, target, toPos, x, y);
        }

        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            // Rows can be dragged up, down and sideways; no swipe flags are given, so
            // ItemTouchHelper never calls onSwiped.
            int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.START | ItemTouchHelper.END;
            return makeFlag(ItemTouchHelper.ACTION_STATE_DRAG, dragFlags);
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        }

    };

    @Override
    protected void setActions() {
        // Order matters: onScrubListener must exist before setListeners registers it on the time
        // bar, and setPlayer must create playerScreen before setValuesFromPlayer reads it.
        setTimeBarListener();
        setListeners();
        setPlayer();

        setValuesFromPlayer();

        isplaying = playWhenReady;

    }

    /**
     * Builds the carousel adapter, the carousel and the queue adapter only when there is a song
     * list; setDiscrete follows setAdapter because it wraps adapter.
     */
    public void setSongsValues() {

        if (allItemList != null && allItemList.size() > 0) {
            setAdapter();
            setDiscrete();
            setAdapterQueue();

        }

    }

    protected void setListeners() {
        exo_playpause.setOnClickListener(this);
        playPrevious.setOnClickListener(this);
        playNext.setOnClickListener(this);
        playloop.setOnClickListener(this);
        txtClear.setOnClickListener(this);
        txtSave.setOnClickListener(this);
        playShuffle.setOnClickListener(this);
        imgBacks.setOnClickListener(this);
        imgFavourite.setOnClickListener(this);
        imgBotttomSheet.setOnClickListener(this);
        imgMenue.setOnClickListener(this);
        timeBar.addListener(onScrubListener);
        layoutShare.setOnClickListener(this);
        layoutAddPlayList.setOnClickListener(this);
        // The queue opener acts on finger lift and returns true for every event, consuming the
        // whole gesture; it scrolls the queue list to playerScreen.currentPlayingIndex before
        // toggling the sheet, so the playing row is in view.
        openBottomSheetQue.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    recyclerView.scrollToPosition(playerScreen.currentPlayingIndex);
                    setBottomSheetQues();
                }
                return true;
            }
        });
    }

    /**
     * Registers this activity with playerScreen for value, position and state callbacks, starts it
     * with initPlayer and hands it the time bar. formatBuilder and formatter are reused by
     * seekBarChange for every time label.
     */
    private void setPlayer() {
        playerUtils = new PlayerUtils(getApplication());
        playerScreen = PlayerScreen.getInstance(getApplicationContext());
        playerScreen.setPlayerUtils(playerUtils);
        playerScreen.setPlayerListener(this);
        playerScreen.setPositionListener( this);

        playerScreen.initPlayer();
        playerScreen.setTimeBar(timeBar);
        playerScreen.setPlayerState(this);
        formatBuilder = new StringBuilder();
        formatter = new Formatter(formatBuilder, Locale.ENGLISH);
    }

    /**
     * Reconciles the player with how the screen was opened. With a song list from the intent it
     * saves the list as the queue, reloads it and starts the chosen song unless playerScreen is
     * already on it. Without a list it uses the stored queue and either keeps current playback,
     * resumes the stored song id, or starts at index 0. Afterwards it builds the adapters and
     * schedules UI resyncs at 500 ms and 2000 ms.
     */
    public void setValuesFromPlayer() {
        isStartValuesFromPlayer = true;
        try {
            // The chosen song is kept by id, not index, because allItemList is replaced below by
            // the re-read queue and the song is then found again by id.
            String songsId = null;
            if (allItemList != null && allItemList.size() > 0) {

                // Same as reading the item at playingMusicIndex when that index lies inside the
                // list.
                for (int i = 0; i < allItemList.size(); i++) {
                    Item item = allItemList.get(i);
                    if (playingMusicIndex == i) {
                        songsId = item.getItemID();
                        break;
                    }
                }

                Utility.addArrayToQueue(this,allItemList);
                allItemList = Utility.getQueue(this);
                playerScreen.setSongsArray(allItemList);
                for (int i = 0; i < allItemList.size(); i++) {
                    Item item = allItemList.get(i);

                    if (songsId.equalsIgnoreCase(item.getItemID())) {

                        // Ids are compared without case. If playerScreen is already on this song,
                        // playback is left alone and only the icon is synced; otherwise, or when
                        // nothing has played yet, the song is started at its new index i.
                        if (playerScreen.currentPlayingItemId != null) {

                            if (!playerScreen.currentPlayingItemId.equalsIgnoreCase(songsId)) {
                                playThroughPositionValues(i);

                            } else {
                                playWhenReady = playerScreen.getPlayWhenReady();

                                if (playWhenReady) {
                                    exo_playpause.setImageResource(R.drawable.pause_music_module);

                                } else {
                                    exo_playpause.setImageResource(R.drawable.play_music_module);
                                }
                            }
                        } else {
                            playThroughPositionValues(i);
                        }
                        break;
                    }
                }
            } else {

                // No list in the intent: the stored queue becomes the list.
                allItemList = Utility.getQueue(this);
                // playerScreen still holds songs from earlier playback.
                if (playerScreen.getAllItemList() != null && playerScreen.getAllItemList().size() > 0) {

                    String songsId1 = sharedPreferences.getString("currentPlayingItemId", null);
                    playWhenReady = playerScreen.getPlayWhenReady();
                    playingMusicIndex = playerScreen.getCurrentPlayingIndex();


                    // When the stored queue and playerScreen's list differ in size,
                    // playerScreen.updateQueue is called.
                    if (allItemList.size() != playerScreen.getAllItemList().size()) {
                        playerScreen.updateQueue();

                    }
                    // isPlaying in the intent leads to an icon sync only; otherwise, after 100 ms,
                    // the stored currentPlayingItemId is started if it is in the queue and the
                    // player has not advanced past position 0, and with no stored id the queue
                    // starts from index 0.
                    if (getIntent().getBooleanExtra("isPlaying", false)) {

                        if (playWhenReady) {
                            exo_playpause.setImageResource(R.drawable.pause_music_module);

                        } else {
                            exo_playpause.setImageResource(R.drawable.play_music_module);
                        }
                    } else {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if ((songsId1 != null && songsId1.length() > 0)) {
                                    // A positive position means the player is already in a track,
                                    // which is left as it is.
                                    if (playerScreen.getPlayer().getCurrentPosition() <= 0) {
                                        for (int i = 0; i < allItemList.size(); i++) {
                                            Item item = allItemList.get(i);
                                            if (songsId1.equalsIgnoreCase(item.getItemID())) {
                                                exo_playpause.setImageResource(R.drawable.pause_music_module);

                                                playThroughPositionValues(i);
                                                return;
                                            }
                                        }
                                    }
                                } else {
                                    playThroughPositionValues(0);
                                }
                            }
                        }, 100);
                    }
                } else {
                    // playerScreen has no songs: it is given the stored queue, and if the stored
                    // current id is not in that queue the first song is started.
                    String currentItemId = sharedPreferences.getString("currentPlayingItemId", null);
                    boolean isFound = false;
                    for (int i = 0; i < allItemList.size(); i++) {
                        if (currentItemId.equalsIgnoreCase(allItemList.get(i).getItemID())) {
                            playerScreen.setSongsArray(allItemList);
                            isFound = true;
                            break;
                        }
                    }
                    if (!isFound && allItemList != null && allItemList.size() > 0) {
                        playerScreen.setSongsArray(allItemList);
                        playThroughPositionValues(0);
                    }
                }


            }

            // The adapters are built only now, after the branches above have settled the contents
            // of allItemList.
            setSongsValues();

            // After 500 ms the carousel and queue are moved to the song whose id matches
            // playerScreen.currentPlayingItemId, and the play icon is forced when
            // playerScreen.isPurchase is set.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    scrolltoPositionThroughId();
                    if(playerScreen.isPurchase)
                        exo_playpause.setImageResource(R.drawable.play_music_module);

                }
            }, 500);

            // A last resync at 2000 ms reads the play state from playerScreen and overrides any
            // icon set earlier in this method.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (playerScreen.getPlayWhenReady()) {
                        exo_playpause.setImageResource(R.drawable.pause_music_module);

                    } else {
                        exo_playpause.setImageResource(R.drawable.play_music_module);
                    }
                }
            }, 2000);

        } catch (Exception e) {
            // Any exception in the sync above is printed and swallowed, so the queue header and
            // count below still get set.
            e.printStackTrace();
        }
        if(allItemList != null && allItemList.size() >0){
         // The header shows the translated queue title followed by the count, e.g. a 12-song queue
         // gets the title plus "  (12)".
         txtSongQue.setText(appConfiguration.getData().getTranslations().getSongs_queue_text()+"  (" +allItemList.size()+")");
        }
        musicCount.setText(playerScreen.playCounts);
    }

    /**
     * Keeps playingMusicIndex equal to the index handed to playerScreen, since the favourite,
     * share and playlist actions read it.
     */
    private void playThroughPositionValues(int playingMusicIndexs) {
        playerScreen.playThroughPosition(playingMusicIndexs);
        this.playingMusicIndex = playingMusicIndexs;
    }

    /**
     * Turns off click and enabled state for 800 ms so quick repeat taps on play/pause count once;
     * the view is looked up again by id when it is turned back on.
     */
    public void widgetDoubleClickDisable(final int id) {
        findViewById(id).setClickable(false);
        findViewById(id).setEnabled(false);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                findViewById(id).setClickable(true);
                findViewById(id).setEnabled(true);
            }
        }, 800);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgBacks:
                finish();
                break;
            case R.id.imgFavourite:
                // Acts on the item at playingMusicIndex, which follows the centered carousel card.
                sendFavouriteUnfavouriteApiCall(allItemList.get(playingMusicIndex).getItemID());
                break;
            case R.id.imgMenue:
                dialog.show();
                break;
            case R.id.exo_loop:
                if (isLoop) {
                    isLoop = false;
                    playloop.setColorFilter(getResources().getColor(R.color.trending_popup_unselected_text_color));
                } else {
                    isLoop = true;
                    playloop.setColorFilter(getResources().getColor(R.color.music_controls_color));
                }
                // Saved so that setValues restores the toggle the next time the screen opens.
                sharedPreferences.edit().putBoolean("isLooping", isLoop).apply();
                break;
            case R.id.exo_next:
                // Next and previous both leave the screen in the playing state and clear isEnded,
                // so the following play/pause tap toggles instead of restarting; the widget is
                // refreshed after isplaying is updated.
                isSetValuesToPlayMusic = true;

                playerScreen.playNext(true);
                playWhenReady = true;
                isEnded = false;
                isplaying = playWhenReady;
                MusicPlayerService.setWidgetData();
                break;
            case R.id.exo_prev:
                isSetValuesToPlayMusic = true;
                playerScreen.playPrevious();
                playWhenReady = true;
                isEnded = false;
                isplaying = playWhenReady;
                MusicPlayerService.setWidgetData();
                break;
            case R.id.exo_shuffle:
                if (isSuhffle) {
                    isSuhffle = false;
                    playShuffle.setColorFilter(getResources().getColor(R.color.trending_popup_unselected_text_color));
                } else {
                    isSuhffle = true;
                    playShuffle.setColorFilter(getResources().getColor(R.color.music_controls_color));

                }
                sharedPreferences.edit().putBoolean("isSuhffle", isSuhffle).apply();
                break;
            // This case only runs on a click event; the touch listener from setListeners consumes
            // every touch on this view.
            case R.id.openBottomSheetQue:
                recyclerView.scrollToPosition(playerScreen.currentPlayingIndex);
                setBottomSheetQues();
                break;
            case R.id.slideUpImage:
                setBottomSheetQues();
                break;
            case R.id.layoutAddPlayList:
                Bundle bundle = new Bundle();
                // Add to playlist and share use the item at playingMusicIndex; the portrait_only
                // flag picks the phone or tablet playlist screen, and the menu sheet is closed
                // afterwards.
                bundle.putString("songID", allItemList.get(playingMusicIndex).getItemID());
                bundle.putString("type", "song");
                if(getResources().getBoolean(R.bool.portrait_only)){
                    Utility.startActivity(this, UserplaylistMobActivity.class, false, bundle);
                }else {
                    Utility.startActivity(this, UserplaylistTabActivity.class, false, bundle);
                }
                dialog.cancel();

                break;
            case R.id.layoutShare:
                Utility.shareApp(this,allItemList.get(playingMusicIndex).getAlbumIDs(),"Album");
                dialog.cancel();
                break;
            case R.id.playpause:
                widgetDoubleClickDisable(R.id.playpause);
                // After the track has ended, play/pause calls playThroughPosition with
                // playerScreen.currentPlayingIndex instead of toggling.
                if (isEnded) {

                    playerScreen.playThroughPosition(playerScreen.currentPlayingIndex);
                    playWhenReady = true;
                    exo_playpause.setImageResource(R.drawable.pause_music_module);
                    isEnded = false;
                } else {

                    // A toggle updates four things together: the local flag, the icon, the static
                    // isplaying flag with the widget, and playerScreen.
                    if (playWhenReady) {
                        playWhenReady = false;
                        exo_playpause.setImageResource(R.drawable.play_music_module);
                        isplaying = playWhenReady;
                        playerScreen.setPlayWhenPlayerReady(playWhenReady);
                        MusicPlayerService.setWidgetData();

                    } else {
                        playWhenReady = true;
                        exo_playpause.setImageResource(R.drawable.pause_music_module);

                        isplaying = playWhenReady;
                        playerScreen.setPlayWhenPlayerReady(playWhenReady);
                        MusicPlayerService.setWidgetData();
                    }
                }
                break;
            case R.id.txtClear:
                Utility.doubleClickHandler(v);
                // Clearing the queue waits for the confirmation dialog.
                defaultDialog();
                break;
            case R.id.txtSave:
                Utility.doubleClickHandler(v);

                for(int in = 0 ;in<allItemList.size();in++){
                    Log.e("allItemList","songsIds = " +allItemList.get(in).getItemID());
                }
                // Save builds a comma-separated id list from adapterQueue's items in their current
                // order, with no trailing comma: ids a, b and c give "a,b,c". An empty list opens
                // nothing.
                List<Item> items = adapterQueue.getallItems();
                if(items.size()>0){
                    String songsIds="";
                    for(int i =0 ;i<items.size();i++){
                        if(i == (items.size() -1)){
                            songsIds = songsIds +items.get(i).getItemID();
                        }else {
                        songsIds = songsIds +items.get(i).getItemID()+",";
                        }
                    }
                    Log.e("songsIds","songsIds = " +songsIds);
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("songID", songsIds);
                    // The type addQue sends the whole queue, unlike "song" for a single id.
                    bundle1.putString("type", "addQue");
                    if(getResources().getBoolean(R.bool.portrait_only)){
                        Utility.startActivity(this, UserplaylistMobActivity.class, false, bundle1);
                    }else {
                        Utility.startActivity(this, UserplaylistTabActivity.class, false, bundle1);
                    }
                }
                break;
        }
    }

    /**
     * Saves a reordered queue. The work is posted from a new thread onto the main looper, so it
     * runs on the UI thread as a later message, after the current onChildDraw returns. It adopts
     * adapterQueue's items as allItemList, clears queue_songs, stores the list through
     * addArrayToQueue, refreshes the carousel adapter and finds the playing song again by id,
     * since its index may have changed.
     */
    public void setSwippedValues() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        List<Item> list = adapterQueue.getallItems();
                        allItemList = list;
                        if (allItemList.size() > 0) {
                            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(MusicPlayerActivity.this);
                            preferences.edit().putString("queue_songs", null).apply();
                            Utility.addArrayToQueue(MusicPlayerActivity.this,allItemList);
                            adapter.setItemsData(allItemList);
                            scrolltoPositionThroughId();

                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Finds the playing song by id, ignoring case, and resets playerScreen.currentPlayingIndex and
     * the carousel to its index. The loop does not stop at a match, so with duplicate ids the last
     * one wins after one scroll per match; a null currentPlayingItemId matches nothing, because
     * equalsIgnoreCase(null) returns false.
     */
    public void scrolltoPositionThroughId() {
        if (allItemList != null) {
            for (int i = 0; i < allItemList.size(); i++) {
                Item item = allItemList.get(i);
                if ((item.getItemID().equalsIgnoreCase(playerScreen.currentPlayingItemId))) {
                    playerScreen.currentPlayingIndex = i;
                    scrollToAdapterPosition(i);

                }
            }
        }
    }

    public void setTimeBarListener() {
        // Only the end of a scrub seeks, through playerScreen; start and move do nothing, so the
        // player keeps its position until the finger lifts.
        onScrubListener = new TimeBar.OnScrubListener() {
            @Override
            public void onScrubStart(TimeBar timeBar, long position) {

            }

            @Override
            public void onScrubMove(TimeBar timeBar, long position) {

            }

            @Override
            public void onScrubStop(TimeBar timeBar, long position, boolean canceled) {
                playerScreen.seekToTimeBarPosition(position);
            }
        };
    }


    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
        // Each timeline change makes playerScreen recompute the time bar mode.
        playerScreen.updateTimeBarMode();
    }



    @Override
    public void seekBarChange(long position, long bufferedPosition, long duration) {
        if(timeBar != null) {
            timeBar.setPosition(position);
            timeBar.setBufferedPosition(bufferedPosition);
            timeBar.setDuration(duration);
        }
        exo_duration.setText(Util.getStringForTime(formatBuilder, formatter, duration));
        exo_position.setText(Util.getStringForTime(formatBuilder, formatter, position));
    }

    /**
     * Set when playback reaches STATE_ENDED or getState gets true; while it is set, play/pause
     * restarts the current song instead of toggling, and next, previous and that restart clear it.
     */
    boolean isEnded = false;

    @Override
    public void onPlayerStateValueChanged(boolean playWhenReady, int playbackState) {
        if (playbackState == Player.STATE_BUFFERING) {
            progressBarLoading.setVisibility(View.VISIBLE);
            exo_playpause.setVisibility(View.INVISIBLE);
        } else if (playbackState == Player.STATE_IDLE) {

        }
        else if (playbackState ==  Player.STATE_ENDED) {
            progressBarLoading.setVisibility(View.GONE);
            exo_playpause.setVisibility(View.VISIBLE);
            isEnded = true;
            exo_playpause.setImageResource(R.drawable.play_music_module);
        } else {
            progressBarLoading.setVisibility(View.GONE);
            exo_playpause.setVisibility(View.VISIBLE);
            if (!playWhenReady || playbackState != Player.STATE_READY) {
                exo_playpause.setImageResource(R.drawable.play_music_module);
            } else {
                exo_playpause.setImageResource(R.drawable.pause_music_module);
            }
            notifyAdapters();
        }
    }

    /**
     * Refreshes both lists after 500 ms. The null check on adapter also covers adapterQueue, since
     * setSongsValues builds both together, and because onDestroy nulls adapter, a refresh still
     * pending then is skipped.
     */
    public void notifyAdapters() {
        try {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                        adapterQueue.notifyDataSetChanged();
                    }
                }
            }, 500);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showCount(String s, String title,String imageUrl) {

        if (s == null) {
            s = "1";
        }
        musicCountScrolling.setText(s + " )");
        allItemList.get(playerScreen.currentPlayingIndex).setPlayCounts(s);
        allItemList.get(playerScreen.currentPlayingIndex).setTitle(title);
        allItemList.get(playerScreen.currentPlayingIndex).setImageURL(imageUrl);
    }

      @Override
    public void updateArray() {
        allItemList = Utility.getQueue(this);
        if (allItemList != null && allItemList.size() > 0) {
            adapter.setItemsData(allItemList);
            adapterQueue.setItemsData(allItemList);
        } else {
            finish();
        }
        txtSongQue.setText(appConfiguration.getData().getTranslations().getSongs_queue_text()+ "  ("+allItemList.size() +")");

    }

    @Override
    public void stopActivity() {
        finish();
    }

    /**
     * Carousel adapter, binding from allItemList by position. The card whose id matches
     * playerScreen.currentPlayingItemId gets the equalizer over a half-transparent cover while
     * playing, and the play badge at full opacity while paused; all other cards get the badge.
     */
    private void setAdapter() {
        adapter = new GeneralRecyclerViewAdapter(this, this, allItemList) {
            @Override
            public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
                View view = getView(parent, R.layout.music_item_playlist_player_screen);
                return new ViewHolder(view);
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int po) {
                final int position = po;
                final ViewHolder viewHolder = (ViewHolder) holder;
                Item item = allItemList.get(position);
                Picasso.with(MusicPlayerActivity.this).load(item.getImageURL()).into(viewHolder.imgDisplay);
                if (item.getItemID().equalsIgnoreCase(playerScreen.currentPlayingItemId)) {
                    if (playerScreen.getPlayWhenReady()) {
                        viewHolder.imgMusicEqualizerMain.setVisibility(View.VISIBLE);
                        viewHolder.imgMusicEqualizerMain.bringToFront();
                        viewHolder.imgDisplay.setAlpha((float) 0.5);
                        viewHolder.imgPlayButton.setVisibility(View.GONE);

                    } else {
                        viewHolder.imgDisplay.setAlpha((float) 1);
                        viewHolder.imgPlayButton.setVisibility(View.VISIBLE);

                        viewHolder.imgMusicEqualizerMain.setVisibility(View.GONE);
                    }


                } else {
                    viewHolder.imgDisplay.setAlpha((float) 1);
                    viewHolder.imgPlayButton.setVisibility(View.VISIBLE);

                    viewHolder.imgMusicEqualizerMain.setVisibility(View.GONE);
                }

                viewHolder.imgDisplay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        isSetValuesToPlayMusic = true;
                        // Tapping the card of the current song flips play/pause as long as the
                        // position is before the content duration; in every case
                        // playThroughPosition is then called with the tapped index.
                        if (playerScreen.currentPlayingItemId.equalsIgnoreCase(allItemList.get(position).getItemID())) {
                            if (playerScreen.getPlayer().getCurrentPosition() < playerScreen.getPlayer().getContentDuration()) {
                                if (!playerScreen.getPlayer().getPlayWhenReady()) {
                                    playWhenReady = true;
                                    exo_playpause.setImageResource(R.drawable.pause_music_module);

                                    isplaying = playWhenReady;
                                    playerScreen.setPlayWhenPlayerReady(playWhenReady);
                                    MusicPlayerService.setWidgetData();
                                } else {
                                    playWhenReady = false;
                                    exo_playpause.setImageResource(R.drawable.play_music_module);
                                    isplaying = playWhenReady;
                                    playerScreen.setPlayWhenPlayerReady(playWhenReady);
                                    MusicPlayerService.setWidgetData();

                                }
                            }
                        }
                        playerScreen.playThroughPosition(position);
                    }
                });
            }

            @Override
            public int getSwipeLayoutResourceId(int position) {
                // Zero means carousel cards have no swipe layout.
                return 0;
            }

        };

    }

    /**
     * Queue list adapter: rows show title, singers, duration and cover, and the current song's row
     * gets a black background, no remove button and an equalizer while playing. Each row is a
     * swipe layout managed by swipeItemRecyclerManger, which is created after this adapter and is
     * only used once binding starts.
     */
    private void setAdapterQueue() {
        adapterQueue = new GeneralRecyclerViewAdapter(this, this, allItemList) {
            @Override
            public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
                View view = getView(parent, R.layout.music_item_collection);
                return new ViewHolder(view);
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int po) {
                final int position = po;
                final ViewHolder viewHolder = (ViewHolder) holder;
                Item item = allItemList.get(position);
                // Overwritten on every bind, so songID holds the id of the last row bound.
                songID = allItemList.get(position).getItemID();
                viewHolder.txtHeading.setText(allItemList.get(position).getTitle());
                viewHolder.txtSinger.setText(allItemList.get(position).getSingers());
                viewHolder.txtTime.setText(Utility.duratonformat(item.getTotalDuration(), false));
                Picasso.with(MusicPlayerActivity.this).load(item.getImageURL()).into(viewHolder.imgMusicDisplay);
                viewHolder.imgMenu.setImageResource(R.drawable.ic_img_bullet);
                if (item.getItemID().equalsIgnoreCase(playerScreen.currentPlayingItemId)) {
                    if (playerScreen.getPlayWhenReady()) {
                        viewHolder.imgMusicEqualizer.setVisibility(View.VISIBLE);
                        viewHolder.imgRemove.setVisibility(View.GONE);
                    } else {
                        viewHolder.imgMusicEqualizer.setVisibility(View.GONE);
                        viewHolder.imgRemove.setVisibility(View.GONE);
                    }
                    viewHolder.layoutMain.setBackgroundColor(Color.BLACK);
                    viewHolder.imgRemove.setVisibility(View.GONE);
                } else {
                    viewHolder.imgRemove.setVisibility(View.VISIBLE);
                    viewHolder.imgMusicEqualizer.setVisibility(View.GONE);
                    viewHolder.layoutMain.setBackgroundResource(R.drawable.queubg);
                }
                // Tapping a row plays it and toggles the queue sheet, which closes it while it is
                // expanded.
                viewHolder.layoutMain.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        isSetValuesToPlayMusic = true;
                        playerScreen.playThroughPosition(position);
                        setBottomSheetQues();
                    }
                });

                viewHolder.addPlayList.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("songID", allItemList.get(position).getItemID());
                        bundle.putString("type", "song");

                        if(getResources().getBoolean(R.bool.portrait_only)){
                            Utility.startActivity(MusicPlayerActivity.this, UserplaylistMobActivity.class, false, bundle);
                        }else {
                            Utility.startActivity(MusicPlayerActivity.this, UserplaylistTabActivity.class, false, bundle);
                        }
                        viewHolder.swipeLayout.close();
                    }
                });
                // Closes the row and shows the toast first; 500 ms later the id at position is
                // removed from the stored queue and updateData reloads every list.
                viewHolder.imgRemove.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewHolder.swipeLayout.close();
                        Toast.makeText(ctx,allItemList.get(position).getTitle() +" "+ appConfiguration.getData().getTranslations().getRemove_from_queue_text(),Toast.LENGTH_SHORT).show();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Utility.removeItemFromQue(MusicPlayerActivity.this,allItemList.get(position).getItemID());
                                updateData();
                            }
                        }, 500);
                    }
                });

                // Starting to open one row closes any other open row.
                viewHolder.swipeLayout.addSwipeListener(new SwipeLayout.SwipeListener() {
                    @Override
                    public void onStartOpen(SwipeLayout layout) {
                        swipeItemRecyclerManger.closeAllExcept(layout);
                    }

                    @Override
                    public void onOpen(SwipeLayout layout) {

                    }

                    @Override
                    public void onStartClose(SwipeLayout layout) {

                    }

                    @Override
                    public void onClose(SwipeLayout layout) {

                    }

                    @Override
                    public void onUpdate(SwipeLayout layout, int leftOffset, int topOffset) {
                    }

                    @Override
                    public void onHandRelease(SwipeLayout layout, float xvel, float yvel) {
                    }
                });

                // In left-to-right layouts the bottom_wrapper actions are revealed from the left
                // edge and right swipes are turned off; otherwise SwipeLayout's own settings
                // apply.
                if (getResources().getBoolean(R.bool.is_ltr)) {

                    viewHolder.swipeLayout.addDrag(SwipeLayout.DragEdge.Left, viewHolder.swipeLayout.findViewById(R.id.bottom_wrapper));
                    viewHolder.swipeLayout.setRightSwipeEnabled(false);
                }
                swipeItemRecyclerManger.bindView(viewHolder.itemView, position);
            }

            @Override
            public int getSwipeLayoutResourceId(int position) {
                return R.id.swipe;
            }

        };
        recyclerView.addItemDecoration(new
                DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recyclerView.setAdapter(adapterQueue);
        // The swipe manager wraps adapterQueue, so it has to be created after the adapter; rows
        // bind through it only once the list lays out.
        swipeItemRecyclerManger = new SwipeItemRecyclerMangerImpl(adapterQueue);

    }

    /**
     * Reloads the stored queue after a removal and pushes it to the carousel, the queue list and
     * playerScreen. The playing index is found again by id because removing an earlier row shifts
     * it: removing index 1 while index 3 plays moves it to 2. An empty queue stops playback and
     * closes the screen.
     */
    public void updateData() {
        allItemList = Utility.getQueue(this);

        if (allItemList != null && allItemList.size() > 0) {
            adapter.setItemsData(allItemList);
            scrolltoPositionThroughId();
            adapterQueue.setItemsData(allItemList);
            playerScreen.setSongsArray(allItemList);
        } else {
            playerScreen.stopPlayer();
            finish();
        }
        txtSongQue.setText(appConfiguration.getData().getTranslations().getSongs_queue_text()+"  (" +allItemList.size()+")");
    }

    @Override
    public void getState(boolean value) {
        if (value) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    exo_playpause.setImageResource(R.drawable.play_music_module);
                    exo_playpause.setVisibility(View.VISIBLE);
                    playWhenReady = false;
                    progressBarLoading.setVisibility(View.GONE);
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    isEnded = true;
                }
            }, 1200);


        }
    }

    /**
     * Holder shared by both adapters: the carousel reads imgDisplay, imgMusicEqualizerMain and
     * imgPlayButton, and the queue list reads the other views. findViewById returns null for any
     * id that a layout lacks, and the item view's tag holds the holder itself.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imgDisplay, imgMusicDisplay, imgMusicEqualizer, imgMusicEqualizerMain, imgMenu;
        ImageView addPlayList;
        ImageView imgRemove, imgPlayButton;
        TextView txtHeading, txtSinger, txtTime;
        LinearLayout layoutMain;
        private SwipeLayout swipeLayout;

        CardView cardView;

        public ViewHolder(final View itemView) {
            super(itemView);
            itemView.setTag(ViewHolder.this);
            imgDisplay = (ImageView) itemView.findViewById(R.id.imgDisplay);
            imgMusicDisplay = (ImageView) itemView.findViewById(R.id.imgMusicDisplay);
            imgMusicEqualizer = (ImageView) itemView.findViewById(R.id.imgMusicEqualizer);
            imgMusicEqualizerMain = (ImageView) itemView.findViewById(R.id.imgMusicEqualizerMain);
            imgMenu = (ImageView) itemView.findViewById(R.id.imgMenu);
            addPlayList = (ImageView) itemView.findViewById(R.id.addPlayList);
            imgRemove = (ImageView) itemView.findViewById(R.id.imgRemove);
            imgPlayButton = (ImageView) itemView.findViewById(R.id.imgPlayButton);
            txtHeading = (TextView) itemView.findViewById(R.id.txtHeading);
            txtSinger = (TextView) itemView.findViewById(R.id.txtHint);
            txtTime = (TextView) itemView.findViewById(R.id.txtTime);
            layoutMain = (LinearLayout) itemView.findViewById(R.id.layoutMain);
            swipeLayout = (SwipeLayout) itemView.findViewById(R.id.swipe);
            cardView = (CardView) itemView.findViewById(R.id.cardView);
        }
    }

    @Override
    public void onCurrentItemChanged(RecyclerView.ViewHolder viewHolder, int adapterPosition1) {
        int adapterPosition = infiniteAdapter.getRealPosition(adapterPosition1);
        setImgFavourite(allItemList.get(adapterPosition).getIsFavourite());
        title = allItemList.get(adapterPosition).getTitle();
        musicTitle.setText(allItemList.get(adapterPosition).getTitle());
        musicSinger.setText(allItemList.get(adapterPosition).getSingers());
        musicCount.setText(allItemList.get(adapterPosition).getPlayCounts());
        singername = allItemList.get(adapterPosition).getSingers();
        setMusicValues(adapterPosition);
        playingMusicIndex = adapterPosition;
    }

    private void setMusicValues(final int adapterPosition) {
        // During the first sync the icon follows playWhenReady; 2 s after every carousel change
        // both the start flag and isSetValuesToPlayMusic are cleared.
        if (isStartValuesFromPlayer) {
            if (playWhenReady) {
                exo_playpause.setImageResource(R.drawable.pause_music_module);

            } else {
                exo_playpause.setImageResource(R.drawable.play_music_module);
            }
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                isStartValuesFromPlayer = false;
                isSetValuesToPlayMusic = false;

            }
        }, 2000);
    }

    /**
     * Toggles the queue sheet: it expands unless already expanded, otherwise it collapses with a
     * peek height of 0 so nothing of it stays visible. Each call installs a new empty callback in
     * place of the previous one.
     */
    public void setBottomSheetQues() {

        bottom_sheet.setFocusable(true);
        bottom_sheet.setClickable(true);


        sheetBehavior = BottomSheetBehavior.from(bottom_sheet);

        bottom_sheet.setVisibility(View.VISIBLE);

        if (sheetBehavior.getState() != sheetBehavior.STATE_EXPANDED) {
            sheetBehavior.setState(sheetBehavior.STATE_EXPANDED);

        } else {

            sheetBehavior.setState(sheetBehavior.STATE_COLLAPSED);
            sheetBehavior.setPeekHeight(0);
        }


        sheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {

            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {

            }

        });
    }

    /**
     * Filled heart for favourites, outlined heart otherwise.
     */
    public void setImgFavourite(boolean isFavourite) {
        if (isFavourite) {
            imgFavourite.setImageResource(R.drawable.heart);
        } else {
            imgFavourite.setImageResource(R.drawable.heart_line);
        }
    }

    /**
     * Sends a favourite toggle for the song id to the server through Retrofit, which delivers
     * callbacks on the Android main thread, so views are updated directly. The response's
     * isFavourite value, not the current icon, sets the new state.
     */
    private void sendFavouriteUnfavouriteApiCall(final String favouriteItemId) {
        favouriteModelCall = RestClient.getInstance(getApplicationContext()).getApiService().addOrRemoveFavourite(Utility.getClientId(this),
                Utility.getApiKey(this), String.valueOf(Utility.getLoginSessionId(this)), favouriteItemId, "Song");

        favouriteModelCall.enqueue(new Callback<FavouriteModel>() {
            @Override
            public void onResponse(Call<FavouriteModel> call, Response<FavouriteModel> response) {
                if (response.isSuccessful()) {
                    favouriteModel = response.body();
                    // A FAILURE of type user_not_login logs the device out to SplashScreen;
                    // SUCCESS updates the icon and the item at playingMusicIndex, flags
                    // HomeActivity and the favourite music list for refresh, shows the server
                    // message and records the change through Utility.changeFavouriteType.
                    if (favouriteModel.getStatus().equals("FAILURE")) {
                        if (favouriteModel.getType().equalsIgnoreCase("user_not_login")) {
                            Utility.LogoutDeviceManager(MusicPlayerActivity.this, SplashScreen.class);
                        }
                    } else if (favouriteModel.getStatus().equalsIgnoreCase("SUCCESS")) {
                        if (favouriteModel.getData().isFavourite()) {
                            imgFavourite.setImageResource(R.drawable.heart);
                            allItemList.get(playingMusicIndex).setIsFavourite(true);
                        } else {
                            imgFavourite.setImageResource(R.drawable.heart_line);
                            allItemList.get(playingMusicIndex).setIsFavourite(false);
                        }
                        HomeActivity.isChanged = true;
                        Utility.isFavouriteMusicNeedToRefresh = true;
                        Toast.makeText(MusicPlayerActivity.this, favouriteModel.getMessage(), Toast.LENGTH_SHORT).show();
                        Utility.changeFavouriteType(MusicPlayerActivity.this, favouriteItemId);
                    }
                }
            }

            @Override
            public void onFailure(Call<FavouriteModel> call, Throwable t) {
                // Network failures are only logged; the icon stays as it was.
                Log.e("Throwable", "Throwable");
            }
        });
    }

    /**
     * Moves the carousel to an allItemList index. With InfiniteScrollAdapter the index is turned
     * into a virtual position through getClosestPosition before the smooth scroll. It also
     * refreshes both lists and sets the marquee title and count labels from the item at that
     * index.
     */
    public void scrollToAdapterPosition(int adapterPosition1) {
        playingMusicIndex = adapterPosition1;
        if (allItemList != null && allItemList.size() > 0) {
            RecyclerView.Adapter<?> pickerAdapter = itemPicker.getAdapter();
            int adapterPosition = adapterPosition1;
            if (pickerAdapter instanceof InfiniteScrollAdapter) {
                InfiniteScrollAdapter infiniteScrollAdapter = (InfiniteScrollAdapter) pickerAdapter;
                adapterPosition = infiniteScrollAdapter.getClosestPosition(adapterPosition);
            }

            itemPicker.smoothScrollToPosition(adapterPosition);
            adapterQueue.notifyDataSetChanged();
            pickerAdapter.notifyDataSetChanged();
            musicCountScrolling.setText(allItemList.get(playingMusicIndex).getPlayCounts() + " )");
            songName.setText(allItemList.get(playingMusicIndex).getTitle());
        }

    }

    @Override
    public void getPosition(int position) {
        playingMusicIndex = position;
        if (Utility.CAN_PLAY_NEXT) {
            allItemList = Utility.getQueue(this);
            adapter.setItemsData(allItemList);
            adapterQueue.setItemsData(allItemList);
        }
        if (adapter != null) {
            if (itemPicker != null)
                scrollToAdapterPosition(position);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // With adapter null, delayed notifyAdapters runs and getPosition calls skip their list
        // work.
        adapter = null;
        itemPicker = null;
    }


    /**
     * Confirmation for clearing the queue, built on the forgotpass_fail_popup layout with
     * translated texts. The heading is INVISIBLE, so it still takes up its space, and touching
     * outside does not close the dialog. The transparent window background leaves only the
     * layout's own shape visible over the 0.8 dim.
     */
    public void defaultDialog(){
        Dialog dialog = new Dialog(this);
        RelativeLayout view = (RelativeLayout) getLayoutInflater().inflate(R.layout.forgotpass_fail_popup, null);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setDimAmount(0.8f);
        dialog.getWindow().setBackgroundDrawable(new
                ColorDrawable(getResources().getColor(R.color.transparent)));

        Button btn_cancel, btn_contact;
        TextView mHeadingTv, mSubHeading;
        ImageView imageView;


        btn_cancel = (Button) view.findViewById(R.id.cancel_button);
        btn_contact = (Button) view.findViewById(R.id.contact_button);
        mHeadingTv = (TextView) view.findViewById(R.id.heading_tv);
        mSubHeading = (TextView) view.findViewById(R.id.sub_heading_tv);
        imageView = (ImageView) view.findViewById(R.id.crossimg);
        mHeadingTv.setVisibility(View.INVISIBLE);
        mSubHeading.setText(appConfiguration.getData().getTranslations().getDelete_queue_confirmation_text());
        btn_contact.setText(appConfiguration.getData().getTranslations().getYes_text());
        btn_cancel.setText(appConfiguration.getData().getTranslations().getNo_text());


        imageView.setImageResource(R.drawable.icon_header_cross);

        // Confirm: stop playback, clear the queue and close the player
        btn_contact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                playerScreen.stopPlayer();
                Utility.clearQues(MusicPlayerActivity.this);
                dialog.cancel();
                finish();
            }
        });
        // No only dismisses the dialog and leaves the queue as it is.
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }
}
