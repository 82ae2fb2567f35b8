/*
 * Shows one user playlist and lets the user play, queue, rename, reorder, remove songs from or
 * delete it, all through Retrofit calls to the REST API. Songs arrive page by page from
 * sendapicall and are merged, without duplicate IDs, into playList, which is handed to
 * PlaylistAdapter. Play, shuffle, add-to-queue and single-song taps instead fetch the whole
 * playlist with the page value "all" in getCompletePlayList and pass the songs to Utility's music
 * helpers, then refresh the mini player. Each response goes through Utility.isFailure, whose
 * onFailure branch re-issues the same request and whose goDefault branch handles the body. All
 * visible text comes from an AppConfiguration read as JSON from shared preferences under
 * "MyObject", so that entry must exist before this screen opens.
 */
package normelix.tv2u.com.karaoke2u.activities;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.util.Log;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import normelix.tv2u.com.karaoke2u.R;
import normelix.tv2u.com.karaoke2u.adapters.PlaylistAdapter;
import normelix.tv2u.com.karaoke2u.child_activities.PackageViewMobActivity;
import normelix.tv2u.com.karaoke2u.child_activities.PackageViewTabActivity;
import normelix.tv2u.com.karaoke2u.custom.CustomNoInternetDialog;
import normelix.tv2u.com.karaoke2u.custom.VerticalSpaceItemDecorator;
import normelix.tv2u.com.karaoke2u.fragments.MusicMiniPlayerFragment;
import normelix.tv2u.com.karaoke2u.fragments.PlaybackPlayerControlsFragment;
import normelix.tv2u.com.karaoke2u.interfaces.DynamicAPIHandler;
import normelix.tv2u.com.karaoke2u.models.app_configuration.AppConfiguration;
import normelix.tv2u.com.karaoke2u.models.favourite_album.FavouriteAlbumModel;
import normelix.tv2u.com.karaoke2u.models.music.deleteplaylist.DeleteplaylistModel;
import normelix.tv2u.com.karaoke2u.models.music.updateplaylist.UpdateplaylistModel;
import normelix.tv2u.com.karaoke2u.models.playlistdetails.Item;
import normelix.tv2u.com.karaoke2u.models.playlistdetails.PlaylistDetailsModel;
import normelix.tv2u.com.karaoke2u.models.playlistdetails.Section;
import normelix.tv2u.com.karaoke2u.networking.RestClient;
import normelix.tv2u.com.karaoke2u.utils.ConnectionDetector;
import normelix.tv2u.com.karaoke2u.utils.Utility;

/**
 * Screen for a single playlist; it is its own click listener, and onClick tells the sources apart
 * by comparing view references, so every view registered in setActions must also be one of the
 * fields tested there.
 */
public class PlaylistActivity extends BaseActivity implements View.OnClickListener {

    private String sessionId;
    private ProgressBar progressBar;
    /**
     * listID is taken from the "playlistID" intent extra and sent with every request;
     * selectedSongId holds the tapped song's ID from startActivity until the complete-list
     * response looks it up.
     */
    private String listID, clientId, apiKey, selectedSongId;
    private TextView title, cancel, save, deleteplaylist, editplaylist, addQueue, songsnmints, playlistcount, txtNoItemToDisplay;
    /**
     * Item count of the first section in the latest page response; it stays null until a page has
     * loaded and is the basis of the page-count limit in the scroll listener.
     */
    private Integer toatlitems;
    private ImageView back, playlistimg, favourite, play, menu, imgShufflePlayAll;
    private EditText edName;
    private RecyclerView recyclerView;
    private Bundle bundle;
    RelativeLayout layoutPlayer;
    BottomSheetDialog bottomSheetDialog;
    private TextView share, txtSave;
    private Dialog dialog;
    public AppConfiguration appConfiguration;
    private UpdateplaylistModel model;
    private PlaylistDetailsModel playlistDetailsModel;
    /**
     * Result of the latest "all" request, separate from playlistDetailsModel, which always holds
     * the latest single page and is what the play, shuffle and queue checks read.
     */
    public PlaylistDetailsModel playlistDetailsModelComplete;
    private ConnectionDetector cd;
    private Call<PlaylistDetailsModel> detailsModelCall;
    Call<PlaylistDetailsModel> detailsModelCallComplete;
    private Call<UpdateplaylistModel> updateplaylistModelCall;
    private Call<DeleteplaylistModel> deleteplaylistModelCall;
    private Call<FavouriteAlbumModel> favouriteModelCall;
    private FavouriteAlbumModel favouriteModel;
    private DeleteplaylistModel deleteplaylistModel;
    /**
     * One-based page number sent with the next details request; the scroll listener raises it
     * before each further fetch, nothing lowers it, so later refreshes from removeSong and
     * onResume ask for the current page rather than page 1.
     */
    private int PagerNumber = 1, Totalpage;
    private PlaylistAdapter playlistAdapter;
    /**
     * Scroll metrics, written only inside onScrolled, kept as fields although each is read within
     * the same call.
     */
    int visibleItemCount, totalItemCount, pastVisiblesItems;
    private LinearLayoutManager linearLayoutManager;
    SharedPreferences shared;
    private MusicMiniPlayerFragment mControlsPlayerFragment;
    private boolean isMusicPlaying;
    private PlayerScreen playerScreen;
    String playListName;
    /**
     * loading lets only one page request run at a time: it is false while one is in flight and set
     * back to true by any response, failure or offline exit. flag is true for play and false for
     * add-to-queue. isItemSwaped is set by a drag and cleared after a successful order save.
     */
    private boolean loading = true, flag, isItemSwaped;

    LinearLayoutManager mLayoutManager;
    /**
     * Accumulated songs in server order across all loaded pages, with IDs compared
     * case-insensitively to skip repeats; drags reorder it in place.
     */
    private List<Item> playList = new ArrayList<>();
    View dialogView;
    ItemTouchHelper ith;
    public PlaybackPlayerControlsFragment mControlsFragmentPlayer;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_playlist;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setViews() {
        progressBar = findViewById(R.id.progress_bar);
        // The configuration JSON is read once here; Gson returns null for a null string, and
        // setValues reads translations from appConfiguration without checking, so the stored entry
        // is a precondition for this screen.
        shared = PreferenceManager.getDefaultSharedPreferences(this);
        String myObject = shared.getString("MyObject", null);
        Gson gson = new Gson();
        clientId = Utility.getClientId(this);
        apiKey = Utility.getApiKey(this);
        sessionId = String.valueOf(Utility.getLoginSessionId(this));
        appConfiguration = gson.fromJson(myObject, AppConfiguration.class);
        recyclerView = findViewById(R.id.recyclerView);
        // Fixed size plus a cache of up to 200 item views keeps rows bound once created, trading
        // memory for smoother scrolling through long playlists.
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemViewCacheSize(200);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        recyclerView.addItemDecoration(new VerticalSpaceItemDecorator(1));
        menu = findViewById(R.id.menu);
        txtSave = findViewById(R.id.txtSave);
        txtNoItemToDisplay = findViewById(R.id.txtNoItemToDisplay);

        // The bottom-sheet menu is built once and reused; its four entries get their text and
        // listeners later, and share is hidden in setValues.
        dialogView = getLayoutInflater().inflate(R.layout.bottom_sheet, null);
        bottomSheetDialog = new BottomSheetDialog(this);
        bottomSheetDialog.setContentView(dialogView);

        editplaylist = dialogView.findViewById(R.id.editplaylist);
        addQueue = dialogView.findViewById(R.id.addqueue);
        share = dialogView.findViewById(R.id.share);
        deleteplaylist = dialogView.findViewById(R.id.deleteplaylist);

        // Rename dialog, created once; it cannot be dismissed by back or an outside tap, so it
        // closes only through the cancel button or the update responses.
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.createplaylist_dialog);
        dialog.setCancelable(false);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        edName = (EditText) dialog.findViewById(R.id.name);
        cancel = (TextView) dialog.findViewById(R.id.cancel);
        title = dialog.findViewById(R.id.title);
        save = (TextView) dialog.findViewById(R.id.save);

        back = findViewById(R.id.imgBack);
        play = findViewById(R.id.play);
        imgShufflePlayAll = findViewById(R.id.imgShufflePlayAll);
        songsnmints = findViewById(R.id.songsnmints);
        playlistcount = findViewById(R.id.playlistcount);
        layoutPlayer = findViewById(R.id.layoutPlayer);
        playlistimg = findViewById(R.id.list_image);
        mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
        // The adapter starts empty; rows arrive only through adddata after the first page
        // response.
        playlistAdapter = new PlaylistAdapter(this);
        recyclerView.setAdapter(playlistAdapter);
        // The save action stays hidden until the first drag move and is hidden again after a
        // successful order save.
        txtSave.setVisibility(View.GONE);
    }

    @Override
    protected void setValues() {
        // Without extras listID stays null and the header and rename field stay empty, yet the
        // first request is still sent below.
        bundle = getIntent().getExtras();
        if (bundle != null) {
            listID = bundle.getString("playlistID");
            // The current name prefills the rename dialog so the user edits it rather than typing
            // from scratch.
            edName.setText(bundle.getString("playlistName"));
            playListName = bundle.getString("playlistName");
            playlistcount.setText(playListName);
        }

        progressBar.setVisibility(View.VISIBLE);
        // Touches on the whole window are blocked until the first details response clears the flag
        // in goDefault. A network failure or missing connection clears it as well.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        // This field connection check is the one dilaogPurhaseSvod uses; sendapicall and
        // getCompletePlayList make their own local instances.
        cd = new ConnectionDetector(this);
        // The first page is requested here with PagerNumber still 1; the response also sets the
        // header image and the total item count.
        sendapicall();

        // Attached after the adapter exists so drags act on the rows that playList backs.
        ith = new ItemTouchHelper(_ithCallback);
        ith.attachToRecyclerView(recyclerView);

        addQueue.setText(appConfiguration.getData().getTranslations().getAdd_to_queue_text());
        editplaylist.setText(appConfiguration.getData().getTranslations().getEdit_playlist_text());
        deleteplaylist.setText(appConfiguration.getData().getTranslations().getDelete_playlist_text());
        share.setText(appConfiguration.getData().getTranslations().getShare_text());
        txtSave.setText(appConfiguration.getData().getTranslations().getSave_text());
        share.setVisibility(View.GONE);
        txtNoItemToDisplay.setText(appConfiguration.getData().getTranslations().getNo_items_to_display());
        txtNoItemToDisplay.setVisibility(View.GONE);

        // Icons are placed at the end of each menu entry only for left-to-right layouts; in
        // right-to-left layouts the entries show no icon.
        if (getResources().getBoolean(R.bool.is_ltr)) {
            addQueue.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_add, 0);
            editplaylist.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_pencil_edit, 0);
            deleteplaylist.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_delete, 0);
            share.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_share, 0);
        }
        save.setText(appConfiguration.getData().getTranslations().getSave_text());
        cancel.setText(appConfiguration.getData().getTranslations().getCancel_text());
        edName.setHint(appConfiguration.getData().getTranslations().getEnter_playlist_name());

    }

    @Override
    protected void setActions() {
        menu.setOnClickListener(this);
        editplaylist.setOnClickListener(this);
        addQueue.setOnClickListener(this);
        deleteplaylist.setOnClickListener(this);
        cancel.setOnClickListener(this);
        save.setOnClickListener(this);
        back.setOnClickListener(this);
        play.setOnClickListener(this);
        imgShufflePlayAll.setOnClickListener(this);
        txtSave.setOnClickListener(this);

        // Shows or hides the mini player from the stored queue as soon as listeners are set,
        // before any playlist data has loaded.
        checkMusicPlaying();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls can trigger a page load, so scrolling back up never
                // refetches.
                if (dy > 0) {
                    visibleItemCount = mLayoutManager.getChildCount();
                    totalItemCount = mLayoutManager.getItemCount();
                    pastVisiblesItems = mLayoutManager.findFirstVisibleItemPosition();

                    // load the next page once the end of the list is reached
                    if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                        // Totalpage is assigned inline by integer division by 18 and requires
                        // toatlitems to be set by an earlier response. With 40 items Totalpage is
                        // 2: page 1 passes (1 <= 2) and fetches page 2, then 2 <= 2 fetches page
                        // 3, holding items 37 to 40, then 3 <= 2 stops. With 36 items page 3 is
                        // still fetched, and its items, if any, are deduplicated.
                        if (loading && PagerNumber <= (Totalpage = toatlitems / 18)) {
                            // Cleared before the request goes out, so further scroll events during
                            // the call cannot start a second fetch.
                            loading = false;
                            PagerNumber++;
                            progressBar.setVisibility(View.VISIBLE);
                            sendapicall();
                        }
                    }
                }
            }
        });
    }

    /**
     * Requests the page named by PagerNumber and merges its items into playList; removeSong and
     * onResume also call it to refresh after changes.
     */
    private void sendapicall() {
        ConnectionDetector cd = new ConnectionDetector(this);
        // When offline no request is made, but loading and the touch block are released so the
        // user can scroll again and a later scroll can retry.
        if (!cd.isConnectingToInternet()) {
            if (appConfiguration != null) {
                Toast.makeText(this, appConfiguration.getData().getTranslations().getPopup_noconnectivity(), Toast.LENGTH_LONG).show();
            }
            loading = true;
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            return;
        }
        // The page number goes as a string, the same parameter getCompletePlayList fills with
        // "all".
        detailsModelCall = RestClient.getInstance(this).getApiService().getplaylistdetails(
                clientId, apiKey,
                sessionId,
                listID,
                "" + PagerNumber);

        detailsModelCall.enqueue(new Callback<PlaylistDetailsModel>() {
            @Override
            public void onResponse(Call<PlaylistDetailsModel> call, Response<PlaylistDetailsModel> response) {
                // Utility.isFailure picks a branch from the HTTP status code; onFailure calls
                // sendapicall again with the same page, so each retry is a fresh request, not a
                // replay of this call.
                Utility.isFailure(PlaylistActivity.this, response.code(), new DynamicAPIHandler() {
                    @Override
                    public void onFailure() {
                        sendapicall();
                    }

                    @Override
                    public void goDefault() {
                        // Reset before the success check so a failed status still lets the next
                        // scroll trigger a fetch.
                        loading = true;
                        if (response.isSuccessful()) {
                            playlistDetailsModel = response.body();
                            progressBar.setVisibility(View.GONE);
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            if (playlistDetailsModel != null) {
                                // A FAILURE status in the body logs the device out to SplashScreen
                                // only for the type "user_not_login"; other failure types change
                                // nothing on screen.
                                if (playlistDetailsModel.getStatus().equalsIgnoreCase("FAILURE")) {
                                    if (playlistDetailsModel.getType().equalsIgnoreCase("user_not_login")) {
                                        Utility.LogoutDeviceManager(PlaylistActivity.this, SplashScreen.class);
                                    }
                                } else {
                                    // Only the first section is used; with sections but no items
                                    // the empty message shows and the header counts read zero,
                                    // then the list code below runs with an empty page.
                                    if (playlistDetailsModel.getData().getSections().size() > 0) {
                                        if (playlistDetailsModel.getData().getSections().get(0).getItems().size() > 0) {
                                            txtNoItemToDisplay.setVisibility(View.GONE);
                                        } else {
                                            txtNoItemToDisplay.setVisibility(View.VISIBLE);
                                            songsnmints.setText(" 0 " + appConfiguration.getData().getTranslations().getTracks_text() + " " +
                                                    "0 " + appConfiguration.getData().getTranslations().getMintues_text());
                                        }

                                        recyclerView.setVisibility(View.VISIBLE);
                                        // Items already present are skipped by a linear scan of
                                        // playList, so a repeated page or the refresh after a
                                        // removal adds only new IDs and keeps the current order
                                        // and any drag changes.
                                        List<Item> items = playlistDetailsModel.getData().getSections().get(0).getItems();
                                        if (items != null && items.size() > 0) {
                                            for (int i = 0; i < items.size(); i++) {
                                                Item item = items.get(i);
                                                String id = items.get(i).getItemID();
                                                if (!isAlreadyAdded(id)) {
                                                    playList.add(item);
                                                }
                                            }
                                        }

                                        // The whole accumulated list is passed each time, not just
                                        // the new page.
                                        playlistAdapter.adddata(playList);

                                        // The header image is loaded only for page 1; the
                                        // placeholder shows while it loads and if it fails.
                                        if (PagerNumber == 1) {
                                            Picasso.with(playlistimg.getContext()).load(response.body().getData().getSections().get(0).getImageURL())
                                                    .placeholder(R.drawable.music_placeholder)
                                                    .error(R.drawable.music_placeholder)
                                                    .into(playlistimg);
                                        }
                                        // Total duration must be a plain integer string or
                                        // parseInt throws; integer division by 60 drops the
                                        // remainder, so "754" shows as 12 minutes next to the
                                        // track count.
                                        toatlitems = response.body().getData().getSections().get(0).getItemsCount();
                                        songsnmints.setText(response.body().getData().getSections().get(0).getItemsCount()
                                                + " " + appConfiguration.getData().getTranslations().getTracks_text() + " , "
                                                + Integer.parseInt(response.body().getData().getSections().get(0).getTotalDuration()) / 60 + " " +
                                                appConfiguration.getData().getTranslations().getMintues_text());
                                    } else {
                                        // No sections at all hides the list and shows the empty
                                        // state with zero counts.
                                        recyclerView.setVisibility(View.GONE);
                                        txtNoItemToDisplay.setVisibility(View.VISIBLE);
                                        songsnmints.setText(" 0 " + appConfiguration.getData().getTranslations().getTracks_text() + " " +
                                                "0 " + appConfiguration.getData().getTranslations().getMintues_text());
                                    }
                                }
                            }
                        }
                    }
                });
            }

            @Override
            public void onFailure(Call<PlaylistDetailsModel> call, Throwable t) {
                // Network failure releases every gate the request set: loading, the progress bar
                // and the touch block.
                loading = true;
                progressBar.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                Toast.makeText(PlaylistActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The menu only opens the sheet; each sheet entry has its own branch below.
        if (v == menu) {
            bottomSheetDialog.show();
        } else if (v == favourite) {
            sendFavouriteUnfavouriteApiCall(listID);
        } else if (v == editplaylist) {
            // The shared dialog gets the rename title each time before showing, then the sheet is
            // closed so only the dialog stays on screen.
            title.setText(appConfiguration.getData().getTranslations().getRename_playlist_text());
            dialog.show();
            dialog.setCancelable(false);
            bottomSheetDialog.cancel();
        } else if (v == deleteplaylist) {
            // The progress bar is shown before the confirmation; the dialog's No button hides it
            // again and Yes keeps it for the delete call.
            progressBar.setVisibility(View.VISIBLE);
            bottomSheetDialog.show();
            defaultDialog();
        } else if (v == addQueue) {
            // Reads the last page result, so a page must have loaded; a first page with songs is
            // enough, and the full list is then fetched with flag false, meaning append to queue.
            if (playlistDetailsModel.getData().getSections().size() > 0) {
                if (playlistDetailsModel.getData().getSections().get(0).getItems().size() > 0) {
                    flag = false;
                    getCompletePlayList(flag, "que");
                } else {
                    Toast.makeText(this, appConfiguration.getData().getTranslations().getAdd_songs_to_playlist(), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(this, appConfiguration.getData().getTranslations().getAdd_songs_to_playlist(), Toast.LENGTH_SHORT).show();
            }
            bottomSheetDialog.cancel();
        } else if (v == save) {
            // Only names blank after trimming are rejected; the untrimmed text is what
            // updateplaylist sends.
            if (!edName.getText().toString().trim().isEmpty()) {
                progressBar.setVisibility(View.VISIBLE);
                updateplaylist();
            } else {
                Toast.makeText(this, appConfiguration.getData().getTranslations().getPlaylistnamecannotbeempty_text(), Toast.LENGTH_SHORT).show();
            }
        } else if (v == cancel) {
            dialog.cancel();
        } else if (v == back) {
            onBackPressed();
        } else if (v == play) {
            // Play goes through getCompletePlayList with "all", so every song is played, not just
            // the loaded pages; the progress bar stays until that response arrives.
            if (playlistDetailsModel.getData() != null && playlistDetailsModel.getData().getSections() != null && playlistDetailsModel.getData().getSections().size() > 0) {
                if (playlistDetailsModel.getData().getSections().get(0).getItems().size() > 0) {
                    flag = true;
                    Utility.doubleClickHandlercustomtime(v, 5000);
                    progressBar.setVisibility(View.VISIBLE);
                    getCompletePlayList(flag, "all");
                } else {
                    Toast.makeText(this, appConfiguration.getData().getTranslations().getAdd_songs_to_playlist(), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(this, appConfiguration.getData().getTranslations().getAdd_songs_to_playlist(), Toast.LENGTH_SHORT).show();
            }
        } else if (v == imgShufflePlayAll) {
            // The shuffle preference is written before the checks, so it is set even when the
            // playlist is empty and only the toast appears; this screen never sets it back to
            // false.
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
            sharedPreferences.edit().putBoolean("isSuhffle", true).apply();
            if (playlistDetailsModel.getData() != null && playlistDetailsModel.getData().getSections() != null && playlistDetailsModel.getData().getSections().size() > 0) {
                if (playlistDetailsModel.getData().getSections().get(0).getItems().size() > 0) {
                    flag = true;
                    Utility.doubleClickHandlercustomtime(v, 5000);
                    progressBar.setVisibility(View.VISIBLE);
                    getCompletePlayList(flag, "all");
                } else {
                    Toast.makeText(this, appConfiguration.getData().getTranslations().getAdd_songs_to_playlist(), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(this, appConfiguration.getData().getTranslations().getAdd_songs_to_playlist(), Toast.LENGTH_SHORT).show();
            }
        } else if (v == txtSave) {
            // Saves the order currently shown after one or more drags.
            setSortedListRequest();
        }
    }

    /*..............................ItemTouchHelper ...............................*/

    ItemTouchHelper.Callback _ithCallback = new ItemTouchHelper.Callback() {
        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder holder) {
            int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            int swipeFlags = ItemTouchHelper.START | ItemTouchHelper.END;
            return makeFlag(ItemTouchHelper.ACTION_STATE_DRAG, dragFlags | swipeFlags);
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
            //item move
            Collections.swap(playList, source.getAdapterPosition(), target.getAdapterPosition());
            // Each callback moves a row one target at a time, so dragging row 0 to position 2
            // gives a swap of 0 and 1, then of 1 and 2.
            playlistAdapter.notifyItemMoved(source.getAdapterPosition(), target.getAdapterPosition());
            isItemSwaped = true;
            // The order is only kept on this device until the user taps save, which sends it
            // through setSortedListRequest.
            txtSave.setVisibility(View.VISIBLE);
            return true;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {
        }
    };

    /**
     * Sends the dialog's current text as the new name; onFailure from Utility.isFailure re-reads
     * that text, so edits made during a retry are sent.
     */
    private void updateplaylist() {
        updateplaylistModelCall = RestClient.getInstance(this).getApiService().updateuserplaylist(clientId, apiKey, sessionId, edName.getText().toString(), listID);
        updateplaylistModelCall.enqueue(new Callback<UpdateplaylistModel>() {
            @Override
            public void onResponse(Call<UpdateplaylistModel> call, Response<UpdateplaylistModel> response) {
                Utility.isFailure(PlaylistActivity.this, response.code(), new DynamicAPIHandler() {
                    @Override
                    public void onFailure() {
                        updateplaylist();
                    }

                    @Override
                    public void goDefault() {
                        if (response.isSuccessful()) {
                            // The dialog and progress bar close on any successful HTTP status,
                            // even when the body then reports a failure.
                            dialog.cancel();
                            progressBar.setVisibility(View.GONE);
                            model = response.body();
                            if (model != null) {
                                if (model.getStatus().equalsIgnoreCase("FAILURE")) {
                                    if (model.getType().equalsIgnoreCase("user_not_login")) {
                                        Utility.LogoutDeviceManager(PlaylistActivity.this, SplashScreen.class);
                                    } else {
                                        Toast.makeText(PlaylistActivity.this, model.getMessage(), Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    Toast.makeText(PlaylistActivity.this, model.getMessage(), Toast.LENGTH_SHORT).show();
                                    // Raising this static flag makes onResume here refetch and
                                    // marks the change for other screens that check it; nothing in
                                    // this class sets it back to false.
                                    HomeActivity.isChanged = true;
                                    // Only the header text changes; playListName keeps the intent
                                    // value.
                                    playlistcount.setText(edName.getText().toString());
                                }
                            }
                        }
                    }
                });
            }

            @Override
            public void onFailure(Call<UpdateplaylistModel> call, Throwable t) {
                // A network failure also closes the dialog, so the user has to open rename again
                // to retry.
                progressBar.setVisibility(View.GONE);
                Toast.makeText(PlaylistActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                dialog.cancel();
            }
        });
    }

    /**
     * Marks the change and closes this screen, returning to whatever activity lies beneath it.
     */
    private void navigateToMyMusicScreen() {
        HomeActivity.isChanged = true;
        finish();
    }

    /**
     * Runs after the confirmation's Yes, which has already blocked touches; success finishes the
     * activity, and a network failure clears the block.
     */
    private void deleteplaylist() {
        deleteplaylistModelCall = RestClient.getInstance(this).getApiService().deleteplaylist(
                clientId, apiKey,
                sessionId,
                listID);
        deleteplaylistModelCall.enqueue(new Callback<DeleteplaylistModel>() {
            @Override
            public void onResponse(Call<DeleteplaylistModel> call, Response<DeleteplaylistModel> response) {
                Utility.isFailure(PlaylistActivity.this, response.code(), new DynamicAPIHandler() {
                    @Override
                    public void onFailure() {
                        deleteplaylist();
                    }

                    @Override
                    public void goDefault() {
                        if (response.isSuccessful()) {
                            progressBar.setVisibility(View.GONE);
                            deleteplaylistModel = response.body();
                            if (deleteplaylistModel != null) {
                                if (deleteplaylistModel.getStatus().equalsIgnoreCase("FAILURE")) {
                                    if (deleteplaylistModel.getType().equalsIgnoreCase("user_not_login")) {
                                        Utility.LogoutDeviceManager(PlaylistActivity.this, SplashScreen.class);
                                    }else {
                                        Toast.makeText(PlaylistActivity.this, deleteplaylistModel.getMessage(), Toast.LENGTH_SHORT).show();
                                    }

                                } else {
                                    Toast.makeText(PlaylistActivity.this, deleteplaylistModel.getMessage(), Toast.LENGTH_SHORT).show();
                                    // The message is shown before finishing so the toast stays
                                    // visible over the next screen.
                                    navigateToMyMusicScreen();
                                }
                            }
                        }
                    }
                });
            }

            @Override
            public void onFailure(Call<DeleteplaylistModel> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                Toast.makeText(PlaylistActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Public so code outside this class can remove one song by ID; the removal and the later
     * refresh both go through the server.
     */
    public void removeSong(String songID) {
        // Touch is blocked while the removal runs and released when the re-fetch response arrives.
        // A network failure releases it too.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        deleteplaylistModelCall = RestClient.getInstance(this).getApiService().deletesong(
                clientId, apiKey,
                sessionId,
                listID,
                songID);
        deleteplaylistModelCall.enqueue(new Callback<DeleteplaylistModel>() {
            @Override
            public void onResponse(Call<DeleteplaylistModel> call, Response<DeleteplaylistModel> response) {
                Utility.isFailure(PlaylistActivity.this, response.code(), new DynamicAPIHandler() {
                    @Override
                    public void onFailure() {
                        // The retry re-enters removeSong, setting the touch flag again before the
                        // new request.
                        removeSong(songID);
                    }

                    @Override
                    public void goDefault() {
                        if (response.isSuccessful()) {
                            deleteplaylistModel = response.body();
                            if (deleteplaylistModel != null) {
                                if (deleteplaylistModel.getStatus().equalsIgnoreCase("FAILURE")) {
                                    if (deleteplaylistModel.getType().equalsIgnoreCase("user_not_login")) {
                                        Utility.LogoutDeviceManager(PlaylistActivity.this, SplashScreen.class);
                                    } else {
                                        Toast.makeText(PlaylistActivity.this, deleteplaylistModel.getMessage(), Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    // Success re-fetches the current page through sendapicall,
                                    // whose response releases the touch block; nothing here takes
                                    // the song out of playList.
                                    progressBar.setVisibility(View.VISIBLE);
                                    sendapicall();
                                    HomeActivity.isChanged = true;
                                    Toast.makeText(PlaylistActivity.this, deleteplaylistModel.getMessage(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    }
                });
            }

            @Override
            public void onFailure(Call<DeleteplaylistModel> call, Throwable t) {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                Toast.makeText(PlaylistActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Chooses what a tap on row pos does: when Utility.navigateToLogin returns true, or the song's
     * lock value is "1", the purchase dialog opens; otherwise only from value "item" starts
     * playback, and any other value does nothing. pos must be a valid index into playList.
     */
    public void startActivity(int pos, String from) {
        if (Utility.navigateToLogin(getApplicationContext())) {
            dilaogPurhaseSvod(playList.get(pos));
        } else if (playList.get(pos).getIsLock().equalsIgnoreCase("1")) {
            dilaogPurhaseSvod(playList.get(pos));
        } else {
            Bundle bundle = new Bundle();
            List<Item> list = new ArrayList<>();
            if (from.equalsIgnoreCase("item")) {
                // The ID is kept because the response matches songs by ID, and the complete list
                // may order or contain them differently from the loaded pages.
                selectedSongId = playList.get(pos).getItemID();
                flag = true;
                getCompletePlayList(flag, from);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The queue may have changed on another screen, so the mini player visibility is
        // recomputed on every resume.
        checkMusicPlaying();
        // Another screen, or this one after a rename or removal, may have raised the flag; the
        // refetch then merges the current page into the existing list.
        if (HomeActivity.isChanged) {
            sendapicall();
        }
    }

    /**
     * Toggles favourite for the given ID with type "Album"; unlike the other calls it is not
     * routed through Utility.isFailure, so it never retries and network failures are only logged.
     */
    private void sendFavouriteUnfavouriteApiCall(String listID) {
        String albumType = "Album";
        favouriteModelCall = RestClient.getInstance(getApplicationContext()).getApiService().addOrRemoveAlbumFavourite(
                clientId, apiKey,
                sessionId,
                listID,
                albumType);
        favouriteModelCall.enqueue(new Callback<FavouriteAlbumModel>() {
            @Override
            public void onResponse(Call<FavouriteAlbumModel> call, Response<FavouriteAlbumModel> response) {
                if (response.isSuccessful()) {
                    favouriteModel = response.body();
                    // FAILURE is matched case-sensitively here while SUCCESS is matched ignoring
                    // case; any other status shows nothing.
                    if (favouriteModel.getStatus().equals("FAILURE")) {
                        if (favouriteModel.getType().equalsIgnoreCase("user_not_login")) {
                            Utility.LogoutDeviceManager(PlaylistActivity.this, SplashScreen.class);
                        }
                    } else if (favouriteModel.getStatus().equalsIgnoreCase("SUCCESS")) {
                        Toast.makeText(PlaylistActivity.this, favouriteModel.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<FavouriteAlbumModel> call, Throwable t) {
                Log.e("Throwable", "Throwable");
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Builds the order as comma-separated "ID:index" pairs with zero-based indices taken from the
     * adapter's list: IDs a, b, c give "a:0,b:1,c:2", and an empty list gives an empty string.
     */
    public void setSortedListRequest() {
        List<Item> data = playlistAdapter.getDatalist();
        String sortedValues = "";
        for (int i = 0; i < data.size(); i++) {
            // The last pair is written without a trailing comma, which is the only difference
            // between the two branches.
            if (i == data.size() - 1) {
                sortedValues = sortedValues + data.get(i).getItemID() + ":" + i;
            } else {
                sortedValues = sortedValues + data.get(i).getItemID() + ":" + i + ",";
            }
        }

        Log.e("sortedValues", "sortedValues = " + sortedValues);
        updateSortedplaylist(sortedValues);
    }


    /**
     * Sends the order string with an empty string in the slot before listID; onFailure resends the
     * same string, not a freshly built one.
     */
    private void updateSortedplaylist(String sortedValue) {
        updateplaylistModelCall = RestClient.getInstance(this).getApiService().updateuserSortedplaylist(
                clientId, apiKey,
                sessionId,
                "", listID,
                sortedValue);
        updateplaylistModelCall.enqueue(new Callback<UpdateplaylistModel>() {
            @Override
            public void onResponse(Call<UpdateplaylistModel> call, Response<UpdateplaylistModel> response) {
                Utility.isFailure(PlaylistActivity.this, response.code(), new DynamicAPIHandler() {
                    @Override
                    public void onFailure() {
                        updateSortedplaylist(sortedValue);
                    }

                    @Override
                    public void goDefault() {
                        if (response.isSuccessful()) {
                            progressBar.setVisibility(View.GONE);
                            model = response.body();
                            if (model != null) {
                                // The rename dialog is cancelled here even though the order save
                                // never opens it; on a dialog that is not showing this does
                                // nothing.
                                dialog.cancel();
                                if (model.getStatus().equalsIgnoreCase("FAILURE")) {
                                    if (model.getType().equalsIgnoreCase("user_not_login")) {
                                        Utility.LogoutDeviceManager(PlaylistActivity.this, SplashScreen.class);

                                    } else {
                                        Toast.makeText(PlaylistActivity.this, model.getMessage(), Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    // Only a FAILURE-free response hides the save action, so after
                                    // a failure the user can tap save again.
                                    isItemSwaped = false;
                                    txtSave.setVisibility(View.GONE);
                                    Toast.makeText(PlaylistActivity.this, model.getMessage(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    }
                });
            }

            @Override
            public void onFailure(Call<UpdateplaylistModel> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(PlaylistActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                dialog.cancel();
            }
        });
    }

    /**
     * Reads the play state from the PlayerScreen instance and shows the mini player whenever the
     * stored queue has at least one song; the fragment must be in the layout under
     * fragment_player_playback_controls.
     */
    public void checkMusicPlaying() {
        playerScreen = PlayerScreen.getInstance(this);
        isMusicPlaying = playerScreen.getPlayWhenReady();

        mControlsPlayerFragment = (MusicMiniPlayerFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_player_playback_controls);
        List<Item> queue = Utility.getQueue(this);
        // Visibility depends on the stored queue, not on whether music is playing, so a paused
        // queue still shows the mini player.
        if (queue != null && queue.size() > 0) {
            layoutPlayer.setVisibility(View.VISIBLE);
            mControlsPlayerFragment.setPlayerVisibility(true);
        } else {
            layoutPlayer.setVisibility(View.GONE);
            mControlsPlayerFragment.setPlayerVisibility(false);
        }
    }

    /**
     * Offers a subscription path for a locked song; offline it shows the no-internet dialog
     * instead, using the field connection check created in setValues.
     */
    public void dilaogPurhaseSvod(Item item) {
        if (cd.isConnectingToInternet()) {
            Dialog dialog = new Dialog(this);
            RelativeLayout dialogView = (RelativeLayout) getLayoutInflater().inflate(R.layout.tvod_dialog, null);

            dialog.setContentView(dialogView);
            dialog.setCanceledOnTouchOutside(false);
            dialog.getWindow().setDimAmount(0.8f);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));
            Button tvod_btn_cancel = (Button) dialogView.findViewById(R.id.cancel_button);
            Button contact_button = (Button) dialogView.findViewById(R.id.contact_button);

            TextView tvod_heading_tv = (TextView) dialogView.findViewById(R.id.tvod_heading_tv);
            TextView tvod_sub_heading_tv = (TextView) dialogView.findViewById(R.id.tvod_sub_heading_tv);

            tvod_heading_tv.setVisibility(View.INVISIBLE);
            // The subtitle keeps its layout text when the translation is missing.
            if (appConfiguration.getData().getTranslations().getSubscription_content_lock_text() != null) {
                tvod_sub_heading_tv.setText(appConfiguration.getData().getTranslations().getSubscription_content_lock_text());
            }
            contact_button.setText(appConfiguration.getData().getTranslations().getContinue_text());
            tvod_btn_cancel.setText(appConfiguration.getData().getTranslations().getCancel_text());
            tvod_btn_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            contact_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Utility.doubleClickHandler(v);
                    Bundle bundle = new Bundle();
                    // The package screen gets the song's album IDs, a fixed origin tag and the
                    // song title; the portrait_only resource chooses the phone or tablet variant.
                    bundle.putString("com.ivanx.show.extra", item.getAlbumIDs());
                    bundle.putString("com.ivanx.come.from.where.extra", "music_module");
                    bundle.putString("itemname", item.getTitle());
                    if (getResources().getBoolean(R.bool.portrait_only)) {
                        Utility.startActivity(PlaylistActivity.this, PackageViewMobActivity.class, false, bundle);
                    } else {
                        Utility.startActivity(PlaylistActivity.this, PackageViewTabActivity.class, false, bundle);
                    }
                    dialog.dismiss();
                }
            });
            dialog.show();
        } else {
            showNoInternetDialog();
        }
    }

    /**
     * Shows the no-internet dialog with no callback, so closing it just returns to this screen.
     */
    public void showNoInternetDialog() {
        CustomNoInternetDialog customNoInternetDialog = new CustomNoInternetDialog(this);
        customNoInternetDialog.setCallBack(null);
        customNoInternetDialog.show();
    }

    /**
     * Linear, case-insensitive ID match against playList; id must not be null, and an empty list
     * always yields false.
     */
    private boolean isAlreadyAdded(String id) {
        if (playList != null && playList.size() > 0) {
            for (int i = 0; i < playList.size(); i++) {
                if (id.equalsIgnoreCase(playList.get(i).getItemID())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Fetches every song with page "all". flag false appends them to the queue; flag true with
     * item "item" plays only the song matching selectedSongId and sets the whole list as its
     * album; flag true otherwise clears the stored queue and plays the whole list. Offline it only
     * shows a toast.
     */
    private void getCompletePlayList(boolean flag, String item) {
        ConnectionDetector cd = new ConnectionDetector(this);
        if (!cd.isConnectingToInternet()) {
            if (appConfiguration != null) {
                Toast.makeText(this, appConfiguration.getData().getTranslations().getPopup_noconnectivity(), Toast.LENGTH_LONG).show();
            }
            return;
        }
        detailsModelCallComplete = RestClient.getInstance(this).getApiService().getplaylistdetails(
                clientId, apiKey,
                sessionId,
                listID,
                "all");

        detailsModelCallComplete.enqueue(new Callback<PlaylistDetailsModel>() {
            @Override
            public void onResponse(Call<PlaylistDetailsModel> call, Response<PlaylistDetailsModel> response) {
                Utility.isFailure(PlaylistActivity.this, response.code(), new DynamicAPIHandler() {
                    @Override
                    public void onFailure() {
                        // The retry passes the same flag and mode so a repeated request ends in
                        // the same action.
                        getCompletePlayList(flag, item);
                    }

                    @Override
                    public void goDefault() {
                        if (response.isSuccessful()) {
                            playlistDetailsModelComplete = response.body();
                            progressBar.setVisibility(View.GONE);
                            if (playlistDetailsModelComplete != null) {
                                if (playlistDetailsModelComplete.getStatus().equalsIgnoreCase("FAILURE")) {
                                    if (playlistDetailsModelComplete.getType().equalsIgnoreCase("user_not_login")) {
                                        Utility.LogoutDeviceManager(PlaylistActivity.this, SplashScreen.class);
                                    }
                                } else {
                                    if (playlistDetailsModelComplete.getData().getSections().size() > 0) {
                                        List<Section> sections = playlistDetailsModelComplete.getData().getSections();
                                        List<Item> items = sections.get(0).getItems();
                                        // When the complete list is empty nothing is queued or
                                        // played; only the progress bar has been hidden.
                                        if (playlistDetailsModelComplete.getData().getSections().get(0).getItems().size() > 0) {
                                            if (!flag) {
                                                // The toast uses the name from the intent, which a
                                                // rename on this screen does not update.
                                                Toast.makeText(PlaylistActivity.this, playListName + " " + appConfiguration.getData().getTranslations().getSuccessfully_add_queue(), Toast.LENGTH_SHORT).show();
                                                Utility.addArrayToQueue(PlaylistActivity.this, playlistDetailsModelComplete.getData().getSections().get(0).getItems());
                                                checkMusicPlaying();
                                            } else {
                                                if (item.equalsIgnoreCase("item")) {
                                                    // Stops at the first case-insensitive ID match; if
                                                    // none matches nothing is played, though the mini
                                                    // player is still refreshed below.
                                                    for (int i = 0; i < items.size(); i++) {
                                                        Item item1 = items.get(i);
                                                        if (item1.getItemID().equalsIgnoreCase(selectedSongId)) {
                                                            List<Item> list = new ArrayList<>();
                                                            list.add(item1);
                                                            Utility.setBackgroundMusic(PlaylistActivity.this, list);
                                                            Utility.setSelectedAlbumArray(PlaylistActivity.this, items);
                                                            checkMusicPlaying();
                                                            break;
                                                        }
                                                    }
                                                } else {
                                                    SharedPreferences spCache = PreferenceManager.getDefaultSharedPreferences(PlaylistActivity.this);
                                                    // Clearing "queue_songs" first makes the whole
                                                    // playlist replace the current queue rather than
                                                    // follow it.
                                                    spCache.edit().putString("queue_songs", null).apply();
                                                    Utility.setBackgroundMusic(PlaylistActivity.this, playlistDetailsModelComplete.getData().getSections().get(0).getItems());
                                                }
                                                checkMusicPlaying();
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                });
            }

            @Override
            public void onFailure(Call<PlaylistDetailsModel> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(PlaylistActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Builds a fresh yes/no confirmation for deleting the whole playlist each time it is called.
     */
    public void defaultDialog() {
        Dialog dialog = new Dialog(this);
        RelativeLayout dialogView = (RelativeLayout) getLayoutInflater().inflate(R.layout.forgotpass_fail_popup, null);

        dialog.setContentView(dialogView);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setDimAmount(0.8f);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));
        Button tvod_btn_cancel = (Button) dialogView.findViewById(R.id.cancel_button);
        Button contact_button = (Button) dialogView.findViewById(R.id.contact_button);

        TextView heading_tv = (TextView) dialogView.findViewById(R.id.heading_tv);
        TextView sub_heading_tv = (TextView) dialogView.findViewById(R.id.sub_heading_tv);
        ImageView crossimg = (ImageView) dialogView.findViewById(R.id.crossimg);

        heading_tv.setVisibility(View.INVISIBLE);
        sub_heading_tv.setText(appConfiguration.getData().getTranslations().getDelete_playlist_confirmation_text());
        contact_button.setText(appConfiguration.getData().getTranslations().getYes_text());
        tvod_btn_cancel.setText(appConfiguration.getData().getTranslations().getNo_text());
        crossimg.setImageResource(R.drawable.icon_header_cross);

        contact_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                bottomSheetDialog.cancel();
                // Hiding and then showing leaves the progress bar visible for the delete request
                // that follows.
                progressBar.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                // Touches stay blocked until the delete call either finishes the activity or fails
                // on the network.
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                deleteplaylist();
            }
        });

        tvod_btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No closes both the sheet and the dialog and hides the progress bar that the
                // delete menu entry showed.
                bottomSheetDialog.cancel();
                dialog.dismiss();
                progressBar.setVisibility(View.GONE);
            }
        });
        dialog.show();
    }
}
