/*
 * Shows a scrollable song list in one of three modes chosen by the "type" intent extra: "album"
 * (the songs of the album given by "albumId"), "favourite" (the user's favourite songs), or any
 * other value, which loads recently played songs. Pages come from Retrofit calls, are appended to
 * allItemsList, and are pushed into a GeneralRecyclerViewAdapter; scrolling to the bottom requests
 * the next page. Row, header and bottom-sheet actions hand song lists to Utility for playback or
 * queueing, then call checkMusicPlaying to show or hide the mini player. Favourite and album play
 * or queue actions refetch the full list with page "all", while other actions use the rows already
 * loaded. The mutable fields allItemsList, Pagenumber, items, isLock and musicType are shared by
 * every callback.
 */
package normelix.tv2u.com.karaoke2u.activities;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.implments.SwipeItemRecyclerMangerImpl;
import com.google.android.exoplayer2.util.Log;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import normelix.tv2u.com.karaoke2u.R;
import normelix.tv2u.com.karaoke2u.adapters.GeneralRecyclerViewAdapter;
import normelix.tv2u.com.karaoke2u.child_activities.PackageViewMobActivity;
import normelix.tv2u.com.karaoke2u.child_activities.PackageViewTabActivity;
import normelix.tv2u.com.karaoke2u.child_activities.SignInSignUpMobActivity;
import normelix.tv2u.com.karaoke2u.child_activities.SignInSignUpTabActivity;
import normelix.tv2u.com.karaoke2u.child_activities.UserplaylistMobActivity;
import normelix.tv2u.com.karaoke2u.child_activities.UserplaylistTabActivity;
import normelix.tv2u.com.karaoke2u.custom.CustomLoadingDialog;
import normelix.tv2u.com.karaoke2u.custom.CustomNoInternetDialog;
import normelix.tv2u.com.karaoke2u.fragments.MusicFragment;
import normelix.tv2u.com.karaoke2u.fragments.MusicMiniPlayerFragment;
import normelix.tv2u.com.karaoke2u.fragments.PlaybackPlayerControlsFragment;
import normelix.tv2u.com.karaoke2u.models.app_configuration.AppConfiguration;
import normelix.tv2u.com.karaoke2u.models.favourite_album.FavouriteAlbumModel;
import normelix.tv2u.com.karaoke2u.models.favourites.FavouriteModel;
import normelix.tv2u.com.karaoke2u.models.playlistdetails.Item;
import normelix.tv2u.com.karaoke2u.models.playlistdetails.PlaylistDetailsModel;
import normelix.tv2u.com.karaoke2u.models.playlistdetails.Section;
import normelix.tv2u.com.karaoke2u.networking.RestClient;
import normelix.tv2u.com.karaoke2u.utils.ConnectionDetector;
import normelix.tv2u.com.karaoke2u.utils.Utility;

/**
 * Header and bottom-sheet controls register this activity as their click listener, so one switch
 * in onClick handles them by view id; row controls use their own anonymous listeners set while
 * binding.
 */
public class FavouriteMusicActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Total song count reported by the server section, not the number loaded; the scroll listener
     * divides it by 18 to decide whether another page may be requested.
     */
    private int items;
    TextView txtHeadingTitle, txtName, txtTrack, txtTrackValue;
    ImageView imgMenue,imgFAvouite, imgBacks, imgPlayAll, imgShufflePlayAll;
    RelativeLayout layoutAddPlayList, layoutPlayer;
    RelativeLayout layoutAddQue, layoutShare,layoutClearAll;
    RecyclerView recyclerView;
    public AppConfiguration appConfiguration;
    private GeneralRecyclerViewAdapter adapter;
    /**
     * Last album response, written by both getSongs and getAllSongsFromAlbum.
     */
    private PlaylistDetailsModel songsModel;
    private PlaylistDetailsModel favouriteSongs;
    private FavouriteModel favouriteModel;
    public PlaybackPlayerControlsFragment mControlsFragment;
    public MusicMiniPlayerFragment mControlsPlayerFragment;
    /**
     * Items of the most recent favourite or recent page only, not the accumulated list; the menu
     * button checks it to decide whether the bottom sheet may open.
     */
    List<Item> favoritesArray;

    /**
     * Accumulated rows across all loaded pages and the list the adapter binds from; row positions
     * index into it, and it is cleared whenever the list is reloaded from page 1.
     */
    private List<Item> allItemsList = new ArrayList<>();
    /**
     * Bottom sheet that hosts dialogView; its action rows are looked up in dialogView rather than
     * in the activity layout.
     */
    BottomSheetDialog dialog;
    View dialogView;
    LinearLayout bottom_sheet_menu;
    boolean isMusicPlaying = false;
    LinearLayoutManager mLayoutManager;
    int visibleItemCount;
    private String albumname;
    private ImageView playlistimg;
    /**
     * Lock flag of the album section, assigned only from album responses; tap and play handlers
     * compare it with "0" to choose between the login screen and the purchase dialog.
     */
    private String isLock;
    PlayerScreen playerScreen;
    private ImageView iv_purchase;
    private TextView txttag;
    public CustomLoadingDialog customLoadingDialog;


    //pagination
    private int Totalpage;
    /**
     * Set to "album" whenever the menu sheet opens.
     */
    private String Type = "song";
    /**
     * One-based page sent to the paged endpoints; the scroll listener increments it and refresh or
     * clear-all resets it to 1.
     */
    private int Pagenumber = 1;
    /**
     * Size of the item list in the last section that had a total duration.
     */
    private int laoditem;
    int pastVisiblesItems, totalItemCount;
    String albumId;
    private Call<PlaylistDetailsModel> favouriteSongsModel;
    private Call<FavouriteModel> favouriteModelCall;
    private List<String> check = new ArrayList<>();
    ItemTouchHelper ith;
    private TextView txtSongQue,txtAddPlay,txtNoItemToDisplay, txtShare,txtClear;
    private Call<PlaylistDetailsModel> songsCall;
    private FavouriteAlbumModel favouriteAlbumModel;
    private Call<FavouriteAlbumModel> favouriteModelAlbumCall;
    /**
     * Built from the adapter in setAdapter; every bound row registers with it so that opening one
     * row's swipe actions closes the others.
     */
    SwipeItemRecyclerMangerImpl swipeItemRecyclerManger = null;
    private ConnectionDetector cd;
    SharedPreferences shared;
    /**
     * Item id of the row tapped for single play; after a full "all" refetch it is matched
     * case-insensitively to find the same song in the complete list.
     */
    String selectedSongId = "";
    /**
     * Mode string from the intent: "album", "favourite", or anything else for recently played;
     * almost every method branches on it.
     */
    String musicType;
    BottomSheetBehavior sheetBehavior;

    @Override
    protected int getLayoutRes() {
        // The refresh flag is cleared when the layout is requested, so a flag left set before this
        // screen opened does not cause onPostResume to reload a list that setValues is already
        // loading.
        Utility.isFavouriteMusicNeedToRefresh = false;
        return R.layout.activity_music_favourites;
    }

    @Override
    protected void setViews() {
        recyclerView = findViewById(R.id.recyclerView);
        txtName = findViewById(R.id.txtName);
        // The bottom-sheet layout is inflated without a parent because it becomes the content of
        // the BottomSheetDialog in setValues.
        dialogView = getLayoutInflater().inflate(R.layout.bottom_sheet_menu, null);
        txtHeadingTitle= findViewById(R.id.txtHeadingTitle);

        bottom_sheet_menu =  findViewById(R.id.bottom_sheet_menu);
        layoutAddQue =  dialogView.findViewById(R.id.layoutAddQue);
        layoutAddPlayList = dialogView.findViewById(R.id.layoutAddPlayList);
        layoutShare = dialogView.findViewById(R.id.layoutShare);
        layoutClearAll=dialogView.findViewById(R.id.layoutClearAll);
        imgMenue = findViewById(R.id.imgMenue);
        imgBacks = findViewById(R.id.imgBacks);
        imgFAvouite = findViewById(R.id.imgFAvouite);
        imgPlayAll = findViewById(R.id.imgPlayAll);
        layoutPlayer = findViewById(R.id.layoutPlayer);
        txtTrackValue = findViewById(R.id.txtTrackValue);
        imgShufflePlayAll = findViewById(R.id.imgShufflePlayAll);
        txtNoItemToDisplay = findViewById(R.id.txtNoItemToDisplay);
        txtTrack = findViewById(R.id.txtTrack);
        txtAddPlay = dialogView.findViewById(R.id.txtAddPlay);
        txtSongQue = dialogView.findViewById(R.id.txtSongQue);
        txtShare = dialogView.findViewById(R.id.txtShare);
        txtClear= dialogView.findViewById(R.id.txtClear);

        // The app configuration is kept as JSON under "MyObject" in default shared preferences and
        // parsed with Gson; it supplies every translated label and toast text used on this screen.
        shared = PreferenceManager.getDefaultSharedPreferences(this);
        String strComment = shared.getString("MyObject", null);
        Gson gson = new Gson();
        appConfiguration = gson.fromJson(strComment, AppConfiguration.class);
        playlistimg = findViewById(R.id.imgProfile);
        iv_purchase = findViewById(R.id.purchase_iv);
        txttag = findViewById(R.id.txttag);
        // Vertical layout manager kept in a field because the scroll listener reads child count,
        // item count and first visible position from it.
        mLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
    }


    @Override
    protected void setValues() {
        txtHeadingTitle.setTextColor(Color.WHITE);
        // musicType selects the mode for the whole screen; albumId is only sent to the album
        // endpoints.
        musicType = getIntent().getStringExtra("type");
        albumId = getIntent().getStringExtra("albumId");
        Log.e("musicType","musicType = "+musicType);
        customLoadingDialog = new CustomLoadingDialog(this);
        // The loading dialog appears before the first request; the response and failure callbacks
        // of each fetch dismiss it.
        customLoadingDialog.show();
        cd = new ConnectionDetector(this);
        dialog = new BottomSheetDialog(this);

        // Attaches the sheet that was inflated detached in setViews.
        dialog.setContentView(dialogView);
        txtShare.setText(appConfiguration.getData().getTranslations().getShare_text());
        txtSongQue.setText(appConfiguration.getData().getTranslations().getAdd_to_queue_text());
        txtAddPlay.setText(appConfiguration.getData().getTranslations().getAdd_to_playlist_text());
        txtNoItemToDisplay.setText(appConfiguration.getData().getTranslations().getNo_items_to_display());
        txtClear.setText(appConfiguration.getData().getTranslations().getUnfavouriteall_text());
        // Kept hidden until a response shows that the list is empty or could not be parsed.
        txtNoItemToDisplay.setVisibility(View.GONE);
        // Album mode shows the share row and the album heart and loads album pages; every other
        // mode goes through getAllFaourites, which itself tells favourite from recent.
        if (musicType.equalsIgnoreCase("album")) {
            layoutShare.setVisibility(View.VISIBLE);
            getSongs();
            imgFAvouite.setVisibility(View.VISIBLE);
        } else {
            layoutShare.setVisibility(View.GONE);
            getAllFaourites();
        }


    }

    /**
     * Shows the mini player when the stored queue holds at least one song and hides it when the
     * queue is null or empty; for example a queue of three songs makes layoutPlayer visible and
     * tells the fragment to show itself.
     */
    public void checkMusicPlaying() {
        playerScreen = PlayerScreen.getInstance(this);
        isMusicPlaying = playerScreen.getPlayWhenReady();

        // The mini player fragment is looked up afresh on each call, so it must be part of the
        // inflated layout by the time this runs.
        mControlsPlayerFragment = (MusicMiniPlayerFragment) getSupportFragmentManager().findFragmentById(
                R.id.fragment_player_playback_controls);
        List<Item> queueSongs = Utility.getQueue(this);
        if (queueSongs != null) {
            if (queueSongs.size() > 0) {

                layoutPlayer.setVisibility(View.VISIBLE);
                mControlsPlayerFragment.setPlayerVisibility(true);
            } else {
                layoutPlayer.setVisibility(View.GONE);
                mControlsPlayerFragment.setPlayerVisibility(false);
            }
        } else {
            layoutPlayer.setVisibility(View.GONE);
            mControlsPlayerFragment.setPlayerVisibility(false);
        }
    }

    @Override
    protected void setActions() {
        setAdapter();
        setListeners();
        // Loads more rows only on downward scroll, once the last item is on screen. Example: 18
        // loaded, first visible 12, six visible gives 12 + 6 >= 18. With items 40, Totalpage = 40
        // / 18 = 2 by integer division, so pages 2 and 3 are requested in turn and the check fails
        // once Pagenumber reaches 3.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0) {
                    visibleItemCount = mLayoutManager.getChildCount();
                    totalItemCount = mLayoutManager.getItemCount();
                    pastVisiblesItems = mLayoutManager.findFirstVisibleItemPosition();
                    if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                        if (Pagenumber <= (Totalpage = (items / 18))) {
                            customLoadingDialog.show();
                            Pagenumber = Pagenumber + 1;
                            customLoadingDialog.show();
                            // Album mode fetches the next album page; recent mode calls an
                            // endpoint that takes no page, so its repeated rows are filtered out
                            // by isAlreadyAdded.
                            if (musicType.equalsIgnoreCase("album")) {
                                getSongs();
                            } else
                                getAllFaourites();
                        }

                    }
                }
            }
        });
    }


    /**
     * Every control here is handled by the id switch in onClick, including the three rows inside
     * the bottom sheet.
     */
    public void setListeners() {
        imgMenue.setOnClickListener(this);
        imgBacks.setOnClickListener(this);
        layoutShare.setOnClickListener(this);
        layoutAddPlayList.setOnClickListener(this);
        layoutAddQue.setOnClickListener(this);
        imgPlayAll.setOnClickListener(this);
        layoutClearAll.setOnClickListener(this);
        imgFAvouite.setOnClickListener(this);
        imgShufflePlayAll.setOnClickListener(this);

    }


    /**
     * Builds an anonymous GeneralRecyclerViewAdapter over allItemsList that supplies the row
     * layout, binds title, singers, play count, duration and artwork, and wires the tap, remove,
     * queue, playlist, share and swipe actions of each row.
     */
    private void setAdapter() {
        adapter = new GeneralRecyclerViewAdapter(this,FavouriteMusicActivity.this,allItemsList) {
            @Override
            public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
                // Rows use music_item_favourites and are wrapped in the nested ViewHolder, which
                // the bind method casts back to.
                return new FavouriteMusicActivity.ViewHolder(getView(parent, R.layout.music_item_favourites));
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                final FavouriteMusicActivity.ViewHolder viewHolder = (FavouriteMusicActivity.ViewHolder) holder;
                // Each row is read from allItemsList at its adapter position, the same list later
                // passed to setItemsData.
                final Item item = allItemsList.get(position);
                viewHolder.txtHeading.setText(item.getTitle());
                viewHolder.txtSubtitle.setText(item.getSingers());
                viewHolder.playcount.setText(item.getPlayCounts());
                viewHolder.txtDuration.setText(Utility.duratonformat(item.getTotalDuration(), false));
                Picasso.with(FavouriteMusicActivity.this).load(item.getImageURL()).placeholder(R.drawable.music_placeholder).error(R.drawable.music_placeholder).into(viewHolder.imgMusicDisplay);

                // The remove icon is made visible only in favourite mode; in other modes it keeps
                // the visibility set by the row layout.
                if (musicType.equalsIgnoreCase("favourite")) {
                    viewHolder.imgRemove.setVisibility(View.VISIBLE);
                }
                // Unfavourites the row's song; on success sendFavouriteUnfavouriteApiCall removes
                // the row at this position and reloads the favourites.
                viewHolder.imgRemove.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        sendFavouriteUnfavouriteApiCall(allItemsList.get(position).getItemID(),position);
                        viewHolder.swipeLayout.close();
                    }
                });

                // When Utility.navigateToLogin reports true, an album lock of "0" leads to the
                // sign-in screen and any other value to the purchase dialog; otherwise the song is
                // played through startActivity with "item".
                viewHolder.layoutMain.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Utility.doubleClickHandler(view);
                        Log.e("position", " position = " + position);
                        if (Utility.navigateToLogin(FavouriteMusicActivity.this.getApplicationContext())) {
                            if (isLock.equalsIgnoreCase("0")) {
                                navigateToLogin();
                            } else {
                                dilaogPurhaseSvod(allItemsList.get(position));
                            }

                        } else {
                            startActivity(position, "item");
                        }

                    }
                });
                // Appends just this song to the stored queue, then calls checkMusicPlaying so the
                // mini player appears if the queue was empty before.
                viewHolder.addToQue.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (Utility.navigateToLogin(FavouriteMusicActivity.this.getApplicationContext())) {
                            dilaogPurhaseSvod(allItemsList.get(position));
                        } else {
                            Item musicItem = allItemsList.get(position);
                            List<Item> musicItems = new ArrayList<>();
                            viewHolder.swipeLayout.close();
                            musicItems.add(musicItem);
                            Utility.addArrayToQueue(FavouriteMusicActivity.this, musicItems);
                            Toast.makeText(FavouriteMusicActivity.this, musicItem.getTitle() + " " + appConfiguration.getData().getTranslations().getSuccessfully_add_queue(), Toast.LENGTH_SHORT).show();
                            checkMusicPlaying();
                        }
                    }
                });
                // Opens the playlist picker for this single song, choosing the phone or tablet
                // screen through the portrait_only boolean resource.
                viewHolder.addplaylist.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (Utility.navigateToLogin(FavouriteMusicActivity.this.getApplicationContext())) {
                            dilaogPurhaseSvod(allItemsList.get(position));
                        } else {
                            viewHolder.swipeLayout.close();
                            Bundle bundle = new Bundle();
                            bundle.putString("songID", allItemsList.get(position).getItemID());
                            bundle.putString("type", "song");
                            if (getResources().getBoolean(R.bool.portrait_only)) {
                                Utility.startActivity(FavouriteMusicActivity.this, UserplaylistMobActivity.class, false, bundle);
                            } else {
                                Utility.startActivity(FavouriteMusicActivity.this, UserplaylistTabActivity.class, false, bundle);
                            }

                        }

                    }
                });
                // Shares the song's album ids with the "Album" label.
                viewHolder.imgShare.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Utility.shareApp(FavouriteMusicActivity.this, allItemsList.get(position).getAlbumIDs(),"Album");

                    }
                });
                // In left-to-right layouts the action panel bottom_wrapper is revealed by dragging
                // from the left edge, and right swipes are turned off.
                if (getResources().getBoolean(R.bool.is_ltr)) {
                    viewHolder.swipeLayout.addDrag(SwipeLayout.DragEdge.Left, viewHolder.swipeLayout.findViewById(R.id.bottom_wrapper));
                    viewHolder.swipeLayout.setRightSwipeEnabled(false);
                }
                viewHolder.swipeLayout.addSwipeListener(new SwipeLayout.SwipeListener() {
                    @Override
                    public void onStartOpen(SwipeLayout layout) {
                        // Closing every other row when one starts to open keeps at most one row's
                        // actions showing.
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

                // Registers the row with the swipe manager so it tracks open state by position
                // across recycling.
                swipeItemRecyclerManger.bindView(holder.itemView, position);

            }

            @Override
            public int getSwipeLayoutResourceId(int position) {
                // Id of the SwipeLayout inside each row.
                return R.id.swipe;
            }
        };
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recyclerView.setAdapter(adapter);
        // The swipe manager wraps the adapter that has just been attached.
        swipeItemRecyclerManger = new SwipeItemRecyclerMangerImpl(adapter);
    }

    /**
     * Overloads startActivity to start playback from row i: type "item" plays one song, any other
     * value plays the whole list; nothing happens when the list is empty.
     */
    public void startActivity(int i, String type) {
        if (allItemsList.size() > 0) {
            // A lock of "1" on the chosen row opens the purchase dialog; play-all passes index 0,
            // so the first row's lock decides for the whole list.
            if (allItemsList.get(i).getIsLock().equalsIgnoreCase("1")) {
                dilaogPurhaseSvod(allItemsList.get(i));
            } else {
                if (type.equalsIgnoreCase("item")) {
                    selectedSongId = allItemsList.get(i).getItemID();
                } else {
                    // For play-all the stored "queue_songs" entry is set to null before the new
                    // list is handed to the player.
                    SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(this);
                    SharedPreferences.Editor editor = shared.edit();
                    editor.putString("queue_songs", null).apply();
                }

                // Favourite and album playback refetch the complete list with page "all" instead
                // of using the loaded pages. This lets play-all and single play include songs not
                // yet scrolled into view. Recent mode plays from the rows already loaded.
                if (musicType.equalsIgnoreCase("favourite")) {
                    getAllFaouritesSongs("play", type);
                } else if (musicType.equalsIgnoreCase("album")) {
                    getAllSongsFromAlbum("play", type);
                } else if (type.equalsIgnoreCase("item")) {
                    // Recent mode plays the tapped song and stores a copy of the loaded rows as
                    // the selected album, so later paging or removal in allItemsList does not
                    // change the list handed over.
                    playSingleSong(allItemsList.get(i));
                    Utility.setSelectedAlbumArray(FavouriteMusicActivity.this, new ArrayList<>(allItemsList));
                } else {
                    Utility.setBackgroundMusic(FavouriteMusicActivity.this, new ArrayList<>(allItemsList));
                    checkMusicPlaying();
                }

            }
        }
    }

    /**
     * Wraps one item in a new list and starts it as background music, then refreshes the mini
     * player.
     */
    public void playSingleSong(Item musicItem) {
        List<Item> musicItems = new ArrayList<>();
        Bundle args = new Bundle();
        musicItems.add(musicItem);

        Utility.setBackgroundMusic(FavouriteMusicActivity.this, musicItems);
        checkMusicPlaying();
    }

    /**
     * The queue may have changed on another screen, so the mini player visibility is rechecked
     * each time the activity resumes.
     */
    @Override
    protected void onResume() {
        super.onResume();
        checkMusicPlaying();
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // Another screen sets this flag when the list may be stale; album and favourite modes then
        // reload from page 1 after clearing the rows.
        if (Utility.isFavouriteMusicNeedToRefresh) {
            allItemsList.clear();
            Pagenumber = 1;
            Utility.isFavouriteMusicNeedToRefresh= false;
            if (musicType.equalsIgnoreCase("album")) {
                getSongs();
            } else if (musicType.equalsIgnoreCase("favourite")) {
                getAllFaourites();
            }
        }
        // Recent mode always reloads from scratch on resume so that songs played meanwhile show
        // up.
        if (musicType.equalsIgnoreCase("recent")) {
            allItemsList.clear();
            Pagenumber = 1;
            customLoadingDialog.show();
            getAllFaourites();
        }
    }

    /**
     * Favourite mode requests the favourites page given by Pagenumber and shows the clear-all row;
     * other modes request recently played songs without a page. The response appends unseen items
     * to allItemsList, updates the track count and duration, and pushes the list to the adapter.
     */
    private void getAllFaourites() {
        if (musicType.equalsIgnoreCase("favourite")) {
            albumname = appConfiguration.getData().getTranslations().getMy_favourite_text();
            txtName.setText(albumname);
            layoutClearAll.setVisibility(View.VISIBLE);
            favouriteSongsModel = RestClient.getInstance(getApplicationContext()).getApiService().getAllFavouriteSongs(Utility.getClientId(this), Utility.getApiKey(this), String.valueOf(Utility.getLoginSessionId(this)), "" + Pagenumber);
        }else {
            txtName.setText(appConfiguration.getData().getTranslations().getRecently_played_text());
            favouriteSongsModel = RestClient.getInstance(getApplicationContext()).getApiService().getrecentsongs(Utility.getClientId(this), Utility.getApiKey(this), String.valueOf(Utility.getLoginSessionId(this)));
        }
        favouriteSongsModel.enqueue(new Callback<PlaylistDetailsModel>() {
            @Override
            public void onResponse(Call<PlaylistDetailsModel> call, Response<PlaylistDetailsModel> response) {
                customLoadingDialog.dismiss();
                if (response.isSuccessful()) {
                    favouriteSongs = response.body();
                    // A FAILURE status whose type is "user_not_login" logs the device out to the
                    // SplashScreen; other failures leave the list unchanged.
                    if (favouriteSongs.getStatus().equals("FAILURE")) {
                        if(favouriteSongs.getType().equalsIgnoreCase("user_not_login"))
                        {
                            Utility.LogoutDeviceManager(FavouriteMusicActivity.this, SplashScreen.class);
                        }
                    } else if (favouriteSongs.getStatus().equalsIgnoreCase("SUCCESS")) {
                        try {
                            // Only the first section is read; a response with no sections throws
                            // here and is caught below, showing the empty text.
                            Section sections = favouriteSongs.getData().getSections().get(0);
                            favoritesArray = favouriteSongs.getData().getSections().get(0).getItems();
                            if (favoritesArray != null && favoritesArray.size() > 0) {
                                for (int i = 0; i < favoritesArray.size(); i++) {
                                    Item item = favoritesArray.get(i);
                                    String itemId = favoritesArray.get(i).getItemID();
                                    // Items whose id is already in the list are skipped; if page 1
                                    // returns A, B and then a reload returns B, C, only C is
                                    // added.
                                    if (!isAlreadyAdded(itemId)) {
                                        allItemsList.add(item);
                                    }
                                }
                            }
                            if (musicType.equalsIgnoreCase("favourite")) {
                                // Favourite mode passes the accumulated list to
                                // Utility.checkAndChangeFavouriteType together with this activity.
                                Utility.checkAndChangeFavouriteType(FavouriteMusicActivity.this, allItemsList);
                            }
                            if (allItemsList.size() > 0) {
                                txtNoItemToDisplay.setVisibility(View.GONE);
                            } else {

                                txtNoItemToDisplay.setVisibility(View.VISIBLE);
                            }
                            // Counts are updated only when the section has a non-empty total
                            // duration; items set here limits later page requests.
                            if (sections.getTotalDuration() != null && !sections.getTotalDuration().equalsIgnoreCase("")) {
                                items = sections.getItemsCount();
                                laoditem = sections.getItems().size();
                                txtTrack.setText(sections.getItemsCount() + " " + appConfiguration.getData().getTranslations().getTracks_text());
                                txtTrackValue.setText(" , " + Utility.duratonMinutformat(sections.getTotalDuration()) + " " + appConfiguration.getData().getTranslations().getMintues_text());
                            }

                            adapter.setItemsData(allItemsList);
                        } catch (Exception e) {
                            e.printStackTrace();
                            txtNoItemToDisplay.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<PlaylistDetailsModel> call, Throwable t) {
                Log.e("Throwable", t.getMessage());

                customLoadingDialog.dismiss();
            }
        });
    }

    /**
     * Linear, case-insensitive scan of allItemsList by item id, so adding a page of m items to n
     * rows takes up to n times m comparisons; an empty list always gives false.
     */
    private boolean isAlreadyAdded(String itemId) {
        if (allItemsList != null && allItemsList.size() > 0) {
            for (int i = 0; i < allItemsList.size(); i++) {
                if (itemId.equalsIgnoreCase(allItemsList.get(i).getItemID())) {
                    return true;
                }
            }
        }

        return false;
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            // The album heart toggles the favourite state of the whole album using the
            // one-argument overload.
            case R.id.imgFAvouite:
                sendFavouriteUnfavouriteApiCall(albumId);
                break;
            case R.id.imgMenue:

                // The menu opens only for logged-in users, and only when the last favourite or
                // recent page had items or the screen is in album mode; otherwise a toast asks the
                // user to add favourites.
                if (Utility.isUserLogin(this)) {
                        if (favoritesArray != null && favoritesArray.size() > 0) {
                            dialog.show();
                            Type = "album";
                        } else if (musicType.equalsIgnoreCase("album")) {
                            dialog.show();
                            Type = "album";
                        } else {
                            Toast.makeText(FavouriteMusicActivity.this, appConfiguration.getData().getTranslations().getAdd_songs_to_favourite(), Toast.LENGTH_SHORT).show();
                        }


                }
                break;
            case R.id.imgBacks:
                finish();
                break;
            // Shares the current album id, then closes the sheet.
            case R.id.layoutShare:
                Utility.shareApp(this,albumId,"Album");
                dialog.cancel();
                break;
            case R.id.layoutAddPlayList:
                // Adds the whole album to a playlist; favourite and recent modes have no albumId,
                // so "0" is sent instead.
                Bundle bundle = new Bundle();
                if (albumId != null) {
                    bundle.putString("songID", albumId);
                } else
                    bundle.putString("songID", "0");

                bundle.putString("type", "album");

                if (getResources().getBoolean(R.bool.portrait_only)) {
                    Utility.startActivity(FavouriteMusicActivity.this, UserplaylistMobActivity.class, false, bundle);
                } else {
                    Utility.startActivity(FavouriteMusicActivity.this, UserplaylistTabActivity.class, false, bundle);
                }
                dialog.cancel();

                break;
            case R.id.layoutAddQue:
                // Favourite and album modes refetch every song with page "all" before queueing;
                // recent mode queues the rows already loaded. An empty list only shows a toast,
                // and the sheet closes in every case.
                if (allItemsList != null && allItemsList.size() > 0) {
                    if (musicType.equalsIgnoreCase("favourite")) {
                        getAllFaouritesSongs("que", "all");
                    } else if (musicType.equalsIgnoreCase("album")) {
                        getAllSongsFromAlbum("que", "all");
                    } else {
                        Utility.addArrayToQueue(FavouriteMusicActivity.this, allItemsList);
                        Toast.makeText(FavouriteMusicActivity.this, appConfiguration.getData().getTranslations().getSuccessfully_add_queue(), Toast.LENGTH_SHORT).show();
                        checkMusicPlaying();
                    }
                } else {
                    Toast.makeText(FavouriteMusicActivity.this, "List should not be Empty", Toast.LENGTH_SHORT).show();
                }
                dialog.cancel();
                break;
            // The sheet closes first and the confirmation dialog then decides whether all
            // favourites are removed.
            case R.id.layoutClearAll:
                dialog.cancel();
                defaultDialog();
                break;

            // Shuffle stores "isSuhffle" as true in default preferences and then follows the same
            // path as play-all.
            case R.id.imgShufflePlayAll:
                SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(this);
                SharedPreferences.Editor editor = shared.edit();
                editor.putBoolean("isSuhffle", true).apply();
                // Blocks repeated taps on the button for one second.
                widgetDoubleClickDisable(R.id.imgShufflePlayAll);

                // When login is required, a lock of "0" leads to sign-in; otherwise the first
                // row's purchase dialog opens if there are rows.
                if (Utility.navigateToLogin(FavouriteMusicActivity.this.getApplicationContext())) {

                    if (isLock.equalsIgnoreCase("0")) {
                        navigateToLogin();
                    } else {
                        if (allItemsList.size() > 0)
                            dilaogPurhaseSvod(allItemsList.get(0));
                    }
                } else {
                    if (allItemsList.size() > 0) {
                        Utility.doubleClickHandler(view);
                        // Play-all begins at index 0 with type "all", which startActivity turns
                        // into a full-list play.
                        startActivity(0, "all");
                    } else
                        Toast.makeText(this, appConfiguration.getData().getTranslations().getAdd_songs_to_favourite(), Toast.LENGTH_SHORT).show();
                }

                break;

            case R.id.imgPlayAll:
                widgetDoubleClickDisable(R.id.imgPlayAll);

                if (Utility.navigateToLogin(FavouriteMusicActivity.this.getApplicationContext())) {

                    if (isLock.equalsIgnoreCase("0")) {
                        navigateToLogin();
                    } else {
                        if (allItemsList.size() > 0)
                            dilaogPurhaseSvod(allItemsList.get(0));
                    }
                } else {
                    if (allItemsList.size() > 0) {
                        Utility.doubleClickHandler(view);
                        startActivity(0, "all");
                    } else
                        Toast.makeText(this, appConfiguration.getData().getTranslations().getAdd_songs_to_favourite(), Toast.LENGTH_SHORT).show();
                }

                break;
        }
    }

    /**
     * Disables the view and re-enables it 1000 ms later through a Handler on the calling thread's
     * looper, the main thread for click handlers.
     */
    public void widgetDoubleClickDisable(final int resource) {
        findViewById(resource).setClickable(false);
        findViewById(resource).setEnabled(false);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                findViewById(resource).setClickable(true);
                findViewById(resource).setEnabled(true);
            }
        }, 1000);
    }

    /**
     * Fetches the album page given by Pagenumber and appends its songs; it also sets isLock, the
     * heart icon, the album title, track count, duration, artwork and the free tag from the first
     * section.
     */
    private void getSongs() {

        songsCall = RestClient.getInstance(getApplicationContext()).getApiService().getsongs(Utility.getClientId(this), Utility.getApiKey(this), String.valueOf(Utility.getLoginSessionId(this)), albumId,"" + Pagenumber);
        songsCall.enqueue(new Callback<PlaylistDetailsModel>() {
            @Override
            public void onResponse(Call<PlaylistDetailsModel> call, Response<PlaylistDetailsModel> response) {
                customLoadingDialog.dismiss();
                if (response.isSuccessful()) {

                    songsModel = response.body();
                    if (songsModel.getStatus().equals("FAILURE")) {
                        if(songsModel.getType().equalsIgnoreCase("user_not_login"))
                        {
                            Utility.LogoutDeviceManager(FavouriteMusicActivity.this, SplashScreen.class);
                        }
                    } else if (songsModel.getStatus().equalsIgnoreCase("SUCCESS")) {
                        try {
                            if (songsModel.getData().getSections().size() > 0) {
                                isLock = songsModel.getData().getSections().get(0).getIsLock();
                                // A filled heart means the album is already a favourite; otherwise
                                // the outline heart is shown.
                                if (songsModel.getData().getSections().get(0).isFavourite()){
                                    imgFAvouite.setImageResource(R.drawable.heart);
                                }
                                else {
                                    imgFAvouite.setImageResource(R.drawable.heart_line);
                                }
                                Section data = songsModel.getData().getSections().get(0);
                                List<Item> allItem = songsModel.getData().getSections().get(0).getItems();


                                // Album pages are appended without the duplicate check that
                                // favourite and recent loading uses.
                                allItemsList.addAll(allItem);
                                if (data != null) {
                                    albumname = data.getTitle();
                                    txtName.setText(albumname);
                                    if (data.getTotalDuration() != null && !data.getTotalDuration().equalsIgnoreCase("")) {

                                        items = data.getItemsCount();
                                        laoditem = data.getItems().size();
                                        txtTrack.setText(data.getItemsCount() + " " + appConfiguration.getData().getTranslations().getTracks_text());
                                        txtTrackValue.setText(" , " + Utility.duratonMinutformat(data.getTotalDuration()) + " " + appConfiguration.getData().getTranslations().getMintues_text());

                                        Picasso.with(playlistimg.getContext()).load(songsModel.getData().getSections().get(0).getImageURL()).placeholder(R.drawable.music_placeholder).error(R.drawable.music_placeholder).into(playlistimg);

                                        // The free tag and icon show only when the purchase type
                                        // is "Free", compared case-insensitively; any other value
                                        // or null hides them.
                                        if (songsModel.getData().getSections().get(0).getPurchaseType() != null && songsModel.getData().getSections().get(0).getPurchaseType().equalsIgnoreCase("Free") && !songsModel.getData().getSections().get(0).getPurchaseType().equalsIgnoreCase("subscription")) {
                                            iv_purchase.setBackgroundResource(R.drawable.ic_free_green);
                                            txttag.setText(appConfiguration.getData().getTranslations().getFree_text());
                                            iv_purchase.setVisibility(View.VISIBLE);
                                            txttag.setVisibility(View.VISIBLE);
                                        } else {
                                            iv_purchase.setVisibility(View.GONE);
                                            txttag.setVisibility(View.GONE);
                                        }

                                    }
                                }
                                // An empty album shows a toast rather than the empty-list text.
                                if (allItemsList.size() > 0) {
                                    txtNoItemToDisplay.setVisibility(View.GONE);
                                    adapter.setItemsData(allItemsList);
                                } else {
                                    Toast.makeText(FavouriteMusicActivity.this, "No Songs in this album", Toast.LENGTH_SHORT).show();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<PlaylistDetailsModel> call, Throwable t) {
                customLoadingDialog.dismiss();

                Log.e("Throwable", t.getMessage());
            }
        });
    }

    /**
     * Opens the sign-in screen, choosing the phone or tablet version from the portrait_only
     * resource.
     */
    public void navigateToLogin() {
        Bundle bundle = new Bundle();
        if (getResources().getBoolean(R.bool.portrait_only)) {
            Utility.startActivity(FavouriteMusicActivity.this, SignInSignUpMobActivity.class, false, bundle);
        } else {
            Utility.startActivity(FavouriteMusicActivity.this, SignInSignUpTabActivity.class, false, bundle);
        }

    }
    /**
     * Returns the id of the item at the player's current index when playback is set to play,
     * otherwise an empty string.
     */
    public String getId() {
        PlayerScreen instance = PlayerScreen.getInstance(this);
        boolean playWhenReady = instance.getPlayWhenReady();
        if (playWhenReady) {
            return instance.getAllItemList().get(instance.currentPlayingIndex).getItemID();
        }
        return "";
    }

    /**
     * When offline, only the no-internet dialog appears. Otherwise a locked-content dialog opens,
     * and Continue opens the package screen for the item's album ids. The source sent is "Album"
     * with albumname when that is set (album title or favourites heading) and "music_module" with
     * the song title when it is null, as in recent mode.
     */
    public void dilaogPurhaseSvod(final Item item) {
        if (!cd.isConnectingToInternet()) {
            showNoInternetDialog();
            return;
        }
        // This local dialog shadows the bottom-sheet field, so both buttons below dismiss only the
        // purchase dialog.
        final Dialog dialog;
        dialog = new Dialog(this);
        RelativeLayout relativeLayout = (RelativeLayout) getLayoutInflater().inflate(R.layout.tvod_dialog, null);
        dialog.setContentView(relativeLayout);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setDimAmount(0.8f);

        final Button cancelButton = relativeLayout.findViewById(R.id.cancel_button);
        Button buttonYes = relativeLayout.findViewById(R.id.contact_button);
        final TextView heading_tv = relativeLayout.findViewById(R.id.tvod_heading_tv);
        TextView sub_heading_tv = relativeLayout.findViewById(R.id.tvod_sub_heading_tv);
        heading_tv.setVisibility(View.INVISIBLE);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));
        // The sub-heading keeps its layout text when the translation is null.
        if (appConfiguration.getData().getTranslations().getSubscription_content_lock_text() != null) {
            sub_heading_tv.setText(appConfiguration.getData().getTranslations().getSubscription_content_lock_text());
        }

        buttonYes.setText(appConfiguration.getData().getTranslations().getContinue_text());
        cancelButton.setText(appConfiguration.getData().getTranslations().getCancel_text());
        dialog.show();
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

            }
        });
        buttonYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Utility.doubleClickHandler(view);
                Bundle bundleItem = new Bundle();
                bundleItem.putString("com.ivanx.show.extra", item.getAlbumIDs());
                if (albumname != null) {
                    bundleItem.putString("itemname", albumname);
                    bundleItem.putString("com.ivanx.come.from.where.extra", "Album");
                } else {
                    bundleItem.putString("itemname", item.getTitle());
                    bundleItem.putString("com.ivanx.come.from.where.extra", "music_module");
                }
                if (getResources().getBoolean(R.bool.portrait_only)) {
                    Utility.startActivity(FavouriteMusicActivity.this, PackageViewMobActivity.class, false, bundleItem);
                } else {
                    Utility.startActivity(FavouriteMusicActivity.this, PackageViewTabActivity.class, false, bundleItem);
                }
                dialog.dismiss();


            }
        });
    }

    /**
     * Shows the shared no-internet dialog with no callback attached.
     */
    public void showNoInternetDialog() {
        CustomNoInternetDialog customNoInternetDialog = new CustomNoInternetDialog(this);
        customNoInternetDialog.setCallBack(null);
        customNoInternetDialog.show();
    }

    /*On Favourite Item Click*/

    private void sendFavouriteUnfavouriteApiCall(final String favouriteItemId,int position) {
        // Sets HomeActivity.isChanged and sends an add-or-remove request for a song id, or for
        // "all" from the clear-all dialog. On success one id removes its row at the given
        // position, while "all" resets to page 1 and empties the list. Either way the list is then
        // reloaded through getAllFaourites.
        HomeActivity.isChanged = true;
        customLoadingDialog.show();
        favouriteModelCall = RestClient.getInstance(getApplicationContext()).getApiService().addOrRemoveFavourite(Utility.getClientId(this), Utility.getApiKey(this), String.valueOf(Utility.getLoginSessionId(this)), favouriteItemId, "Song");
        favouriteModelCall.enqueue(new Callback<FavouriteModel>() {
            @Override
            public void onResponse(Call<FavouriteModel> call, Response<FavouriteModel> response) {
                if (response.isSuccessful()) {
                    favouriteModel = response.body();
                    // On FAILURE the loading dialog is dismissed here because no reload follows.
                    if (favouriteModel.getStatus().equals("FAILURE")) {
                        customLoadingDialog.dismiss();
                        if(favouriteModel.getType().equalsIgnoreCase("user_not_login"))
                        {
                            Utility.LogoutDeviceManager(FavouriteMusicActivity.this, SplashScreen.class);
                        }
                    } else if (favouriteModel.getStatus().equalsIgnoreCase("SUCCESS")) {
                        Toast.makeText(FavouriteMusicActivity.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();

                        if (!favouriteItemId.equalsIgnoreCase("all")) {
                            // The row is removed by position before the reload; since the reload
                            // skips ids already in the list, page 1 adds back only songs that are
                            // not shown.
                            allItemsList.remove(position);
                            Utility.changeFavouriteType(FavouriteMusicActivity.this, favouriteItemId);
                        } else {
                            Pagenumber = 1;
                            allItemsList.clear();
                            Utility.changeStatusOfAllFavouriteType(FavouriteMusicActivity.this);
                        }
                        Toast.makeText(FavouriteMusicActivity.this, favouriteModel.getMessage(), Toast.LENGTH_SHORT).show();
                        // The loading dialog stays up through the reload and is dismissed by
                        // getAllFaourites' own callback.
                        getAllFaourites();
                    }

                } else {
                    customLoadingDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<FavouriteModel> call, Throwable t) {
                Log.e("Throwable", "Throwable");
                customLoadingDialog.dismiss();
            }
        });
    }

    /**
     * Fetches every favourite with page "all". type "play" plays them and any other value queues
     * them; from "item" plays only the song matching selectedSongId, any other value plays the
     * whole list. If the id is not found nothing plays; an empty list does nothing.
     */
    private void getAllFaouritesSongs(final String type, final String from) {

        customLoadingDialog.show();
        favouriteSongsModel = RestClient.getInstance(getApplicationContext()).getApiService().getAllFavouriteSongs(Utility.getClientId(this), Utility.getApiKey(this), String.valueOf(Utility.getLoginSessionId(this)), "" + "all");
        favouriteSongsModel.enqueue(new Callback<PlaylistDetailsModel>() {
            @Override
            public void onResponse(Call<PlaylistDetailsModel> call, Response<PlaylistDetailsModel> response) {
                customLoadingDialog.dismiss();
                if (response.isSuccessful()) {
                    favouriteSongs = response.body();
                    if (favouriteSongs.getStatus().equals("FAILURE")) {
                        if(favouriteSongs.getType().equalsIgnoreCase("user_not_login"))
                        {
                            Utility.LogoutDeviceManager(FavouriteMusicActivity.this, SplashScreen.class);
                        }
                    } else if (favouriteSongs.getStatus().equalsIgnoreCase("SUCCESS")) {
                        try {
                            Section sections = favouriteSongs.getData().getSections().get(0);
                            List<Item> allItems = favouriteSongs.getData().getSections().get(0).getItems();
                            if (allItems.size() > 0) {
                                if (type.equalsIgnoreCase("play")) {
                                    if (from.equalsIgnoreCase("item")) {
                                        for (int i = 0; i < allItems.size(); i++) {
                                            Item item = allItems.get(i);
                                            // For example, with selectedSongId "42" and the full
                                            // list holding a song with that id, only that song
                                            // starts, and the full list is stored as the selected
                                            // album for the player.
                                            if (item.getItemID().equalsIgnoreCase(selectedSongId)) {
                                                playSingleSong(item);
                                                Utility.setSelectedAlbumArray(FavouriteMusicActivity.this, allItems);
                                                checkMusicPlaying();
                                                return;
                                            }
                                        }

                                    } else {
                                        Utility.setBackgroundMusic(FavouriteMusicActivity.this, allItems);
                                        checkMusicPlaying();
                                    }

                                } else {
                                    Utility.addArrayToQueue(FavouriteMusicActivity.this, allItems);
                                    // The toast names the list with albumname, which favourite
                                    // mode sets to the favourites heading.
                                    Toast.makeText(FavouriteMusicActivity.this, albumname + " " + appConfiguration.getData().getTranslations().getSuccessfully_add_queue(), Toast.LENGTH_SHORT).show();
                                    checkMusicPlaying();
                                }

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            txtNoItemToDisplay.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<PlaylistDetailsModel> call, Throwable t) {
                Log.e("Throwable", t.getMessage());
                customLoadingDialog.dismiss();
            }
        });
    }

    /**
     * Same as getAllFaouritesSongs but fetches every song of albumId with page "all", and
     * refreshes isLock from the response.
     */
    private void getAllSongsFromAlbum(final String type, final String from) {
        customLoadingDialog.show();
        songsCall = RestClient.getInstance(getApplicationContext()).getApiService().getsongs(Utility.getClientId(this), Utility.getApiKey(this), String.valueOf(Utility.getLoginSessionId(this)), albumId,"all");
        songsCall.enqueue(new Callback<PlaylistDetailsModel>() {
            @Override
            public void onResponse(Call<PlaylistDetailsModel> call, Response<PlaylistDetailsModel> response) {
                customLoadingDialog.dismiss();
                if (response.isSuccessful()) {

                    songsModel = response.body();
                    if (songsModel.getStatus().equals("FAILURE")) {
                        if(songsModel.getType().equalsIgnoreCase("user_not_login"))
                        {
                            Utility.LogoutDeviceManager(FavouriteMusicActivity.this, SplashScreen.class);
                        }
                    } else if (songsModel.getStatus().equalsIgnoreCase("SUCCESS")) {
                        try {
                            if (songsModel.getData().getSections().size() > 0) {

                                isLock = songsModel.getData().getSections().get(0).getIsLock();

                                Section data = songsModel.getData().getSections().get(0);
                                List<Item> allItems = songsModel.getData().getSections().get(0).getItems();
                                if (allItems.size() > 0) {
                                    if (type.equalsIgnoreCase("play")) {
                                        if (from.equalsIgnoreCase("item")) {
                                            for (int i = 0; i < allItems.size(); i++) {
                                                Item item = allItems.get(i);
                                                if (item.getItemID().equalsIgnoreCase(selectedSongId)) {
                                                    // playSingleSong already refreshes the mini player,
                                                    // so this branch returns right after storing the
                                                    // full album list.
                                                    playSingleSong(item);
                                                    Utility.setSelectedAlbumArray(FavouriteMusicActivity.this, allItems);
                                                    return;
                                                }
                                            }

                                        } else {
                                            Utility.setBackgroundMusic(FavouriteMusicActivity.this, allItems);
                                            checkMusicPlaying();
                                        }

                                    } else {
                                        Utility.addArrayToQueue(FavouriteMusicActivity.this, allItems);
                                        Toast.makeText(FavouriteMusicActivity.this, albumname + " " + appConfiguration.getData().getTranslations().getSuccessfully_add_queue(), Toast.LENGTH_SHORT).show();
                                        checkMusicPlaying();
                                    }
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<PlaylistDetailsModel> call, Throwable t) {
                customLoadingDialog.dismiss();
                Log.e("Throwable", t.getMessage());
            }
        });
    }

    /**
     * Asks to confirm removing every favourite; Yes sends the "all" request with position -1,
     * which that request's "all" path never reads.
     */
    public void defaultDialog() {
        final Dialog dialog;
        dialog = new Dialog(this);
        final RelativeLayout relativeLayout = (RelativeLayout) getLayoutInflater().inflate(R.layout.forgotpass_fail_popup, null);
        dialog.setContentView(relativeLayout);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setDimAmount(0.8f);
        Button cancelButton = relativeLayout.findViewById(R.id.cancel_button);
        Button buttonYes = relativeLayout.findViewById(R.id.contact_button);
        final TextView heading_tv = relativeLayout.findViewById(R.id.heading_tv);
        TextView sub_heading_tv = relativeLayout.findViewById(R.id.sub_heading_tv);
        ImageView imgCross = relativeLayout.findViewById(R.id.crossimg);
        heading_tv.setVisibility(View.INVISIBLE);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));
        sub_heading_tv.setText(appConfiguration.getData().getTranslations().getDelete_favourite_confirmation_text());
        buttonYes.setText(appConfiguration.getData().getTranslations().getYes_text());
        cancelButton.setText(appConfiguration.getData().getTranslations().getNo_text());
        imgCross.setImageResource(R.drawable.icon_header_cross);
        buttonYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                sendFavouriteUnfavouriteApiCall("all",-1);
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
    /**
     * Toggles the album's favourite state without a loading dialog; the response type decides the
     * icon, and success sets MusicFragment.isChanged.
     */
    private void sendFavouriteUnfavouriteApiCall(String aAlbumId) {
        favouriteModelAlbumCall = RestClient.getInstance(getApplicationContext()).getApiService().addOrRemoveAlbumFavourite(Utility.getClientId(this), Utility.getApiKey(this), String.valueOf(Utility.getLoginSessionId(this)), aAlbumId, "Album");
        favouriteModelAlbumCall.enqueue(new Callback<FavouriteAlbumModel>() {
            @Override
            public void onResponse(Call<FavouriteAlbumModel> call, Response<FavouriteAlbumModel> response) {
                if (response.isSuccessful()) {
                    favouriteAlbumModel = response.body();
                    if (favouriteAlbumModel.getStatus().equals("FAILURE")) {
                        if(favouriteAlbumModel.getType().equalsIgnoreCase("user_not_login"))
                        {
                            Utility.LogoutDeviceManager(FavouriteMusicActivity.this, SplashScreen.class);
                        }
                    } else if (favouriteAlbumModel.getStatus().equalsIgnoreCase("SUCCESS")) {
                        Toast.makeText(FavouriteMusicActivity.this, favouriteAlbumModel.getMessage(), Toast.LENGTH_SHORT).show();
                        MusicFragment.isChanged = true;
                        // The type "album_added_to_favourite_text" means the album is now a
                        // favourite and shows the filled heart; any other success type shows the
                        // outline.
                        if (favouriteAlbumModel.getType().equalsIgnoreCase("album_added_to_favourite_text")){
                            imgFAvouite.setImageResource(R.drawable.heart);
                        }
                        else {
                            imgFAvouite.setImageResource(R.drawable.heart_line);
                        }
                        // Rebinds every row after the album's favourite state changes.
                        adapter.notifyDataSetChanged();
                    }

                }
            }

            @Override
            public void onFailure(Call<FavouriteAlbumModel> call, Throwable t) {
                Log.e("Throwable", "Throwable");
            }
        });
    }
    /**
     * Holds the views of one row, looked up once when the row is created; the outer activity reads
     * the private swipeLayout directly, which Java allows for members of nested classes.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imgMusicDisplay;
        ImageView addToQue;
        ImageView imgMenu,imgRemove;
        TextView txtHeading, txtSubtitle, playcount,txtDuration,txtIndex;
        LinearLayout layoutMain;
        ImageView addplaylist;
        ImageView imgShare;
        private SwipeLayout swipeLayout;

        public ViewHolder(View view) {
            super(view);
            imgMusicDisplay = view.findViewById(R.id.imgMusicDisplay);
            addToQue = view.findViewById(R.id.addToQue);
            imgMenu = view.findViewById(R.id.imgMenu);
            imgRemove=view.findViewById(R.id.imgRemove);
            txtHeading = view.findViewById(R.id.txtHeading);
            txtSubtitle = view.findViewById(R.id.txtSubtitle);
            playcount = view.findViewById(R.id.playcount);
            txtDuration=view.findViewById(R.id.txtDuration);
            layoutMain = view.findViewById(R.id.layoutMain);
            addplaylist = view.findViewById(R.id.addplay);
            imgShare = view.findViewById(R.id.imgShare);
            swipeLayout=(SwipeLayout)view.findViewById(R.id.swipe);
        }
    }
}
