/*
 * Shows every item of one content section (movies, series, channels, radio stations, music albums,
 * genres or artists) in a paged grid, and opens the right detail, player or purchase screen when
 * an item is tapped. onCreate reads the section id, tab name, title, count and tab type from the
 * intent extras, builds a 6-column (tablet) or 3-column (phone) grid, and requests page 1.
 * sendSectionsApiCall picks an endpoint by tab name and appends the first returned section's items
 * to sectionsItemsList, which the inner SectionsAdapter renders by view type. Scrolling near the
 * end makes LoadMoreListener raise pageNumber and append a null placeholder row, which the next
 * response removes. A music item's menu stores its position, id and type in activity fields that
 * the bottom sheet's onClick then reads.
 */
package normelix.tv2u.com.karaoke2u.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.squareup.otto.Subscribe;
import com.squareup.picasso.Picasso;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import normelix.tv2u.com.karaoke2u.R;
import normelix.tv2u.com.karaoke2u.child_activities.FavouriteMusicMobActivity;
import normelix.tv2u.com.karaoke2u.child_activities.FavouriteMusicTabActivity;
import normelix.tv2u.com.karaoke2u.child_activities.MoviesDetailMobActivity;
import normelix.tv2u.com.karaoke2u.child_activities.MoviesDetailTabActivity;
import normelix.tv2u.com.karaoke2u.child_activities.PackageViewMobActivity;
import normelix.tv2u.com.karaoke2u.child_activities.PackageViewTabActivity;
import normelix.tv2u.com.karaoke2u.child_activities.RadioDetailMobActivity;
import normelix.tv2u.com.karaoke2u.child_activities.RadioDetailTabActivity;
import normelix.tv2u.com.karaoke2u.child_activities.SeriesDetailMobActivity;
import normelix.tv2u.com.karaoke2u.child_activities.SeriesDetailTabActivity;
import normelix.tv2u.com.karaoke2u.child_activities.SignInSignUpMobActivity;
import normelix.tv2u.com.karaoke2u.child_activities.SignInSignUpTabActivity;
import normelix.tv2u.com.karaoke2u.child_activities.UserplaylistMobActivity;
import normelix.tv2u.com.karaoke2u.child_activities.UserplaylistTabActivity;
import normelix.tv2u.com.karaoke2u.custom.RecycleViewItemDecoration;
import normelix.tv2u.com.karaoke2u.custom.SpacesItemDecoration;
import normelix.tv2u.com.karaoke2u.fragments.MusicMiniPlayerFragment;
import normelix.tv2u.com.karaoke2u.fragments.PlaybackControlsFragment;
import normelix.tv2u.com.karaoke2u.fragments.PlaybackPlayerControlsFragment;
import normelix.tv2u.com.karaoke2u.interfaces.DynamicAPIHandler;
import normelix.tv2u.com.karaoke2u.interfaces.OnLoadMoreListener;
import normelix.tv2u.com.karaoke2u.models.app_configuration.AppConfiguration;
import normelix.tv2u.com.karaoke2u.models.favourite_album.FavouriteAlbumModel;
import normelix.tv2u.com.karaoke2u.models.home.HomeModel;
import normelix.tv2u.com.karaoke2u.models.items_info.AllItem;
import normelix.tv2u.com.karaoke2u.models.playlistdetails.Item;
import normelix.tv2u.com.karaoke2u.models.playlistdetails.PlaylistDetailsModel;
import normelix.tv2u.com.karaoke2u.networking.RestClient;
import normelix.tv2u.com.karaoke2u.utils.BusProvider;
import normelix.tv2u.com.karaoke2u.utils.ConnectionDetector;
import normelix.tv2u.com.karaoke2u.utils.MyConfiguration;
import normelix.tv2u.com.karaoke2u.utils.TabsDataRefreshEvent;
import normelix.tv2u.com.karaoke2u.utils.Utility;
import normelix.tv2u.com.karaoke2u.utils.loader.showLoading;

/**
 * Acts as the click listener for the four rows of the bottom sheet built in onCreate, and owns all
 * paging state that the adapter and its listeners read and write.
 */
public class SectionsDetailActivity extends AppCompatActivity implements View.OnClickListener {
    /*To get full view of sections containing Live,VOD,Series.....*/
    int postionItem;
    private String lang_code;
    private RecyclerView mRecyclerView;
    private Bundle bundle;
    private HomeModel model;
    private SectionsAdapter mAdapter;
    /**
     * Backing list of SectionsAdapter. Every entry is a real item, except that one trailing null
     * may be present while a page is loading; the adapter shows that null as a progress row.
     */
    private List<AllItem> sectionsItemsList = new ArrayList<>();
    /**
     * One-based page index, sent as a string with each section request. LoadMoreListener raises it
     * before asking for the next page, and onTabRefreshEvent resets it to 1.
     */
    private int pageNumber = 1;
    /**
     * Filled from the intent extras in onCreate. tabName selects both the endpoint and the view
     * type, and tabType (null or not) selects between poster cards and channel cards.
     */
    private String sectionId, tabName, sectionTitle, property, tabTitleName, itemCount, tabType;
    private ImageView backBtn;
    private boolean isTablet;
    private SharedPreferences shared;
    private TextView headerTitleTv;
    /**
     * Recomputed after each successful page as "fewer items loaded than the server's item count".
     * LoadMoreListener sends nothing while it is false.
     */
    private boolean hasLoadMore = false;
    /**
     * Shared loader instance. It is shown only for requests that ask for progress: the first page
     * and the album song fetch.
     */
    public showLoading pdialog = showLoading.getInstance();
    public PlaybackControlsFragment mControlsFragment;
    private PlaybackPlayerControlsFragment mControlsFragmentMusic;
    public PlaybackPlayerControlsFragment mControlsFragmentPlayer;
    private MusicMiniPlayerFragment mControlsPlayerFragment;
    RelativeLayout layoutPlayer;
    private boolean isMusicPlaying;
    private PlayerScreen playerScreen;
    public AppConfiguration appConfiguration;
    View dialogView;
    /**
     * Bottom sheet of actions for a music item. It is built once in onCreate and only shown for
     * logged-in users, through showbottomview.
     */
    BottomSheetDialog dialog;
    TextView addfavourite, addplaylist, addtoqueue, share;
    /**
     * positionOfItem, mitemID and mtype describe the music item whose menu was tapped last.
     * MusicViewHolder sets them before the sheet opens, and onClick and the favourite response
     * read them.
     */
    int positionOfItem = 0;
    private String mitemID, mtype;
    private Call<PlaylistDetailsModel> songsCall;
    private PlaylistDetailsModel songsModel;
    private Call<FavouriteAlbumModel> favouriteModelCall;
    private FavouriteAlbumModel favouriteModel;
    private EditText etSearch;
    /**
     * albumTitle is captured together with mitemID, so the "added to queue" toast can name the
     * album after getSongs completes.
     */
    private String title,albumTitle;
    /**
     * Receives the local "pulse-animator" broadcast registered in onCreate. It shows and starts
     * the radio pulse on the playback controls when the isPlayingRadio preference is true, and
     * hides and stops it otherwise.
     */
    protected BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @SuppressLint("RestrictedApi")
        @Override
        public void onReceive(Context context, Intent intent) {
            // The view changes are posted to the UI thread, so they run there whatever thread
            // delivers the broadcast.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.i("isPlayingRadio", shared.getBoolean("isPlayingRadio", false) + "");
                    if (shared.getBoolean("isPlayingRadio", false)) {
                        mControlsFragment.setAlbumArtImage();
                        mControlsFragment.pulseEffect.setVisibility(View.VISIBLE);
                        mControlsFragment.pulseEffect.startRippleAnimation();
                    } else {
                        mControlsFragment.pulseEffect.setVisibility(View.INVISIBLE);
                        mControlsFragment.pulseEffect.stopRippleAnimation();
                    }
                }
            });
        }
    };

    /**
     * Order matters here: the extras must be read before the header text and the layout manager
     * are set up, and the layout manager must be set before SectionsAdapter is created, because
     * the adapter's constructor casts it to GridLayoutManager and attaches the load-more scroll
     * listener to the RecyclerView.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features have to be requested before setContentView. That is why no-title and
        // fullscreen come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.fragment_sections_detail);
        isTablet = getResources().getBoolean(R.bool.is_tablet);
        bundle = this.getIntent().getExtras();
        // When there are no extras, every section field stays null.
        if (null != bundle) {
            sectionId = bundle.getString("itemSectionID");
            tabName = bundle.getString("tabName");
            tabTitleName = bundle.getString("tabTitleName");
            sectionTitle = bundle.getString("itemTitle");
            property = bundle.getString("itemProperty");
            itemCount = bundle.getString("itemCount");
            tabType = bundle.getString("tabType");
        }
        // Registers for TabsDataRefreshEvent on the shared bus. onDestroy unregisters it.
        BusProvider.getInstance().register(this);
        shared = PreferenceManager.getDefaultSharedPreferences(this);
        lang_code = shared.getString("langcode", null);
        backBtn = (ImageView) findViewById(R.id.back_btn);
        layoutPlayer = (RelativeLayout) findViewById(R.id.layoutPlayer);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycleView);
        headerTitleTv = (TextView) findViewById(R.id.toolbar_title_text);
        String update = "<font color=\"" + getResources().getColor(R.color.colorPrimary) + "\"><bold>" + tabTitleName + "</bold></font> " +
                sectionTitle + " (" + itemCount + ")";
        // Header shows the section title and count, for example "Top Picks | 24". For Artist and
        // Genre tabs it is replaced with styled HTML once the first response arrives.
        headerTitleTv.setText(sectionTitle + " | " + itemCount);
        // Tablets use six columns. The spacing resource depends on whether a tabType was passed,
        // which is the same test getItemViewType uses to choose channel cards.
        if (getResources().getBoolean(R.bool.is_tablet)) {
            GridLayoutManager mLayoutManager;
            mLayoutManager = new GridLayoutManager(this, 6);
            mLayoutManager.setReverseLayout(false);

            mRecyclerView.setLayoutManager(mLayoutManager);
            if(tabType==null)
            {
                mRecyclerView.addItemDecoration(new RecycleViewItemDecoration(6, (int)
                        getResources().getDimension(R.dimen.discover_section_recording_space_size), true));
            }
            else {
                mRecyclerView.addItemDecoration(new RecycleViewItemDecoration(6, (int)
                        getResources().getDimension(R.dimen.discover_section_recording_space_size_channel), true));

            }
        } else {
            // Phones use three columns. Radio grids get the standard spacing with the edge flag
            // true; every other tab gets the channel spacing with the flag false.
            mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
            if(tabName.equalsIgnoreCase("Radio"))
            {
                mRecyclerView.addItemDecoration(new RecycleViewItemDecoration(3, (int)
                        getResources().getDimension(R.dimen.discover_section_recording_space_size), true));
            }
            else {
                mRecyclerView.addItemDecoration(new RecycleViewItemDecoration(3, (int)
                        getResources().getDimension(R.dimen.discover_section_recording_space_size_channel), false));
            }
        }
        // The adapter is created only after setLayoutManager, because its constructor reads the
        // GridLayoutManager from mRecyclerView.
        mAdapter = new SectionsAdapter(this);
        // A fixed spacing decoration of 5 is added on top of the column-based decoration above.
        mRecyclerView.addItemDecoration(new SpacesItemDecoration(5));
        mRecyclerView.setAdapter(mAdapter);
        // View holders check mListener when they are constructed. The listener therefore has to be
        // set before the first layout pass creates any holders, or their thumbnails get no click
        // handler.
        mAdapter.setOnSectionItemClickListener(new RecycleViewItemClickListener());
        mAdapter.setOnLoadMoreListener(new LoadMoreListener());
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Restores the radio pulse on the playback controls when radio was already playing as this
        // screen opened. The broadcast receiver keeps the pulse updated after that.
        mControlsFragment = (PlaybackControlsFragment) getSupportFragmentManager().findFragmentById(
                R.id.fragment_playback_controls);
        shared = PreferenceManager.getDefaultSharedPreferences(this);
        if (shared.getBoolean("isPlayingRadio", false)) {
            mControlsFragment.setAlbumArtImage();
            mControlsFragment.pulseEffect.setVisibility(View.VISIBLE);
            mControlsFragment.pulseEffect.startRippleAnimation();
        }
        // Keeps the pulse in step with later "pulse-animator" broadcasts until onDestroy
        // unregisters the receiver.
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver, new IntentFilter("pulse-animator"));
        // Send API call to get All Sections
        sendSectionsApiCall(true);
        shared = PreferenceManager.getDefaultSharedPreferences(this);
        String json = shared.getString("MyObject", null);
        Gson gson = new Gson();
        // The app configuration is stored as Gson JSON under "MyObject" and is parsed here for the
        // translated bottom-sheet labels. It has to be saved before this screen opens.
        appConfiguration = gson.fromJson(json, AppConfiguration.class);
        dialogView = getLayoutInflater().inflate(R.layout.bottom_sheet, null);
        dialog = new BottomSheetDialog(SectionsDetailActivity.this);
        dialog.setContentView(dialogView);
        // The sheet's id names do not match its actions. R.id.addqueue is the favourite row,
        // editplaylist is the queue row, and deleteplaylist is the playlist row. onClick switches
        // on these same ids.
        addfavourite = (TextView) dialogView.findViewById(R.id.addqueue);
        addtoqueue = (TextView) dialogView.findViewById(R.id.editplaylist);
        addplaylist = (TextView) dialogView.findViewById(R.id.deleteplaylist);
        share = (TextView) dialogView.findViewById(R.id.share);
        addfavourite.setOnClickListener(this);
        addtoqueue.setOnClickListener(this);
        addplaylist.setOnClickListener(this);
        share.setOnClickListener(this);
        addfavourite.setText(appConfiguration.getData().getTranslations().getAdd_to_favourite_text());
        addtoqueue.setText(appConfiguration.getData().getTranslations().getAdd_to_queue_text());
        addplaylist.setText(appConfiguration.getData().getTranslations().getAdd_to_playlist_text());
        share.setText(appConfiguration.getData().getTranslations().getShare_text());
        // Puts each icon at the start for layouts where is_ltr is false, and at the end otherwise.
        // MusicViewHolder keeps the favourite icon on the same side when it swaps the heart.
        if (!getResources().getBoolean(R.bool.is_ltr)) {
            addfavourite.setCompoundDrawablesWithIntrinsicBounds(R.drawable.heart_line, 0, 0, 0);
            addtoqueue.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_add, 0, 0, 0);
            addplaylist.setCompoundDrawablesWithIntrinsicBounds(R.drawable.add_playlist, 0, 0, 0);
            share.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_share, 0, 0, 0);
        } else {
            addfavourite.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.heart_line, 0);
            addtoqueue.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_add, 0);
            addplaylist.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.add_playlist, 0);
            share.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_share, 0);
        }

    }

    /**
     * Undoes both registrations made in onCreate, so neither the broadcast receiver nor the bus
     * keeps this activity after it is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
        BusProvider.getInstance().unregister(this);
    }

    /**
     * Handles the bottom-sheet rows. Each action works on mitemID, mtype and positionOfItem as the
     * last tapped music item's menu left them, and each case closes the sheet.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Toggles the album favourite on the server. The response then updates the item's
            // favourite flag at positionOfItem.
            case R.id.addqueue:
                //favorite
                sendFavouriteUnfavouriteApiCall(mitemID);

                dialog.cancel();
                break;
            case R.id.editplaylist:
                //queue
                if (mtype.equalsIgnoreCase("Song")) {
                    List<Item> list = new ArrayList<>();
                    list.add(setItemValue(sectionsItemsList.get(positionOfItem)));
                    Utility.addArrayToQueue(this, list);
                    checkMusicPlaying();
                } else {
                    getSongs(mitemID);
                }
                dialog.cancel();
                break;
            case R.id.deleteplaylist:

                //playlist
                dialog.cancel();
                Bundle boundle = new Bundle();
                boundle.putString("songID", mitemID);
                boundle.putString("type", mtype);
                // Opens the playlist chooser with the item's id and type, in the phone or tablet
                // variant depending on portrait_only.
                if (getResources().getBoolean(R.bool.portrait_only)) {
                    Utility.startActivity(SectionsDetailActivity.this, UserplaylistMobActivity.class, false, boundle);
                } else {
                    Utility.startActivity(SectionsDetailActivity.this, UserplaylistTabActivity.class, false, boundle);
                }
                break;
            case R.id.share:
                // Shares with the type "Album" whatever the item's actual type is.
                Utility.shareApp(this, mitemID, "Album");
                dialog.cancel();
                break;
            default:
                break;
        }

    }


    // boolean to check if null is available in ListView
    public boolean isNullAvailableInListView() {
        boolean isNullAvailableInList = false;
        if (null != sectionsItemsList && sectionsItemsList.size() > 0) {
            for (AllItem item_data : sectionsItemsList) {
                if (null == item_data) {
                    isNullAvailableInList = true;
                }
            }
        }
        return isNullAvailableInList;
    }


    /**
     * Loads pageNumber of the current section. Without a connection it returns before doing
     * anything, so no loader and no placeholder change occur. showProgress decides whether the
     * full-screen loader is shown and later hidden.
     */
    private void sendSectionsApiCall(final boolean showProgress) {
        ConnectionDetector cd = new ConnectionDetector(this);
        if (!cd.isConnectingToInternet())
            return;
        if (showProgress) {
            if (null != pdialog) {
                Utility.showLoader(this, pdialog);
            }
        }
        Call<HomeModel> homeCall = null;

        // Each tab name has its own endpoint. Movies and Series also send the saved genre,
        // language and sort filters (null when never set). Radio and Music send empty filters,
        // Home sends "0" before the section id, and the Artist request carries no page number.
        switch (tabName) {
            case "Home":
                homeCall = RestClient.getInstance(getApplicationContext()).getApiService().getHome(Utility.getClientId(this), Utility.getApiKey(this),
                        String.valueOf(Utility.getLoginSessionId(this)), "0", sectionId, String.valueOf(pageNumber));
                break;
            case "Movies":
                String genreMovies = shared.getString("com.ivanx.filter.genre.movies.extra", null);
                String languageMovies = shared.getString("com.ivanx.filter.languages.movies.extra", null);
                String sortMovies = shared.getString("com.ivanx.filter.sorts.movies.extra", null);
                homeCall = RestClient.getInstance(getApplicationContext()).getApiService().getMovies(Utility.getClientId(this), Utility.getApiKey(this),
                        String.valueOf(Utility.getLoginSessionId(this)), sectionId, "", String.valueOf(pageNumber), genreMovies, languageMovies, sortMovies);
                break;
            case "Series":
                String genreSeries = shared.getString("com.ivanx.filter.genre.series.extra", null);
                String languageSeries = shared.getString("com.ivanx.filter.languages.series.extra", null);
                String sortSeries = shared.getString("com.ivanx.filter.sorts.series.extra", null);
                homeCall = RestClient.getInstance(getApplicationContext()).getApiService().getSeries(Utility.getClientId(this), Utility.getApiKey(this),
                        String.valueOf(Utility.getLoginSessionId(this)), sectionId, "", String.valueOf(pageNumber), genreSeries, languageSeries, sortSeries);
                break;
            case "Channels":
                homeCall = RestClient.getInstance(getApplicationContext()).getApiService().getChannels(Utility.getClientId(this), Utility.getApiKey(this),
                        String.valueOf(Utility.getLoginSessionId(this)), sectionId, String.valueOf(pageNumber));
                break;
            case "Radio":
                homeCall = RestClient.getInstance(getApplicationContext()).getApiService().getRadioList(Utility.getClientId(this), Utility.getApiKey(this),
                        String.valueOf(Utility.getLoginSessionId(this)), sectionId, "", String.valueOf(pageNumber), "", "", "");
                break;
            case "Music":
                homeCall = RestClient.getInstance(getApplicationContext()).getApiService().getMusic(Utility.getClientId(this), Utility.getApiKey(this),
                        String.valueOf(Utility.getLoginSessionId(this)), sectionId, "", String.valueOf(pageNumber), "", "", "");
                break;
            case "Genre":
                homeCall = RestClient.getInstance(getApplicationContext()).getApiService().getgenrealbum(Utility.getClientId(this), Utility.getApiKey(this),
                        String.valueOf(Utility.getLoginSessionId(this)), sectionId, String.valueOf(pageNumber));
                break;
            case "Artist":
                homeCall = RestClient.getInstance(getApplicationContext()).getApiService().getAlbumfromArtist(Utility.getClientId(this), Utility.getApiKey(this),
                        String.valueOf(Utility.getLoginSessionId(this)), sectionId);
                break;
        }
        // Retrofit runs the request asynchronously and delivers the callback on the Android main
        // thread, so the adapter can be changed there directly.
        homeCall.enqueue(new Callback<HomeModel>() {
            @Override
            public void onResponse(Call<HomeModel> call, Response<HomeModel> response) {
                if (showProgress) {
                    if (null != pdialog) {
                        Utility.hideLoader(pdialog);
                    }
                }
                // The handler's onFailure sends the same request again with the same showProgress
                // flag. Its goDefault callback processes the body.
                Utility.isFailure(getApplicationContext(), response.code(), new DynamicAPIHandler() {
                    @Override
                    public void onFailure() {
                        sendSectionsApiCall(showProgress);
                    }

                    @Override
                    public void goDefault() {
                        if (response.isSuccessful()) {
                            model = response.body();
                            // A FAILURE status of type user_not_login logs the device out and
                            // returns to the splash screen. Any other failure is ignored and the
                            // list is left unchanged.
                            if (model.getStatus().equals("FAILURE")) {
                                if (model.getType().equalsIgnoreCase("user_not_login")) {
                                    Utility.LogoutDeviceManager(SectionsDetailActivity.this, SplashScreen.class);
                                }
                            } else {
                                if (model != null) {
                                    // An empty sections array returns early. The placeholder row
                                    // stays, and isLoading stays set, so scrolling triggers no
                                    // further page.
                                    if (model.getData().getSections().size() == 0) {
                                        return;
                                    }

                                    // Removes the trailing placeholder before appending. With 21
                                    // entries and a null at index 20, the removal leaves 20
                                    // entries and notifyItemRemoved(20) reports the old index.
                                    if (sectionsItemsList.size() > 0 && sectionsItemsList.get(sectionsItemsList.size() - 1) == null) {
                                        sectionsItemsList.remove(sectionsItemsList.size() - 1);
                                        mAdapter.notifyItemRemoved(sectionsItemsList.size());
                                    }
                                    // Only the first returned section is used. Its items are
                                    // appended after the pages already loaded.
                                    sectionsItemsList.addAll(model.getData().getSections().get(0).getItems());
                                    // For example, 40 items loaded of an itemsCount of 55 gives
                                    // true, so another page may be requested. At 60 of 55 it gives
                                    // false.
                                    hasLoadMore = sectionsItemsList.size() >= model.getData().getSections().get(0).getItemsCount() ? false : true;
                                    mAdapter.notifyDataSetChanged();
                                    // Clears the adapter's isLoading flag, so the scroll listener
                                    // can trigger the next page.
                                    mAdapter.setLoaded();
                                    // Artist and Genre headers switch to HTML: the tab title in
                                    // bold teal, then the section title and the server's total
                                    // count in parentheses.
                                    if (tabName.equalsIgnoreCase("Artist") || tabName.equalsIgnoreCase("Genre")) {
                                        String heading = "<font color=\"" + "#46b1b2" + "\"><bold>" + tabTitleName + "</bold></font> " +
                                                sectionTitle + " (" + model.getData().getSections().get(0).getItemsCount() + ")";
                                        headerTitleTv.setText(Html.fromHtml(heading));
                                    }
                                }
                            }
                        }
                    }
                });
            }

            @Override
            public void onFailure(Call<HomeModel> call, Throwable t) {
                if (showProgress) {
                    Utility.hideLoader(pdialog);
                }
            }
        });


    }

    /**
     * Callback from the adapter's view holders to the activity, giving the adapter position of the
     * tapped item.
     */
    public interface OnSectionItemClickListener {
        void onItemClick(int position);
    }

    /*Creating Inner class for LoadMoreListener*/
    class LoadMoreListener implements OnLoadMoreListener {
        @Override
        public void onLoadMore() {
            // check if http call should be processed or not
            if (!hasLoadMore)
                return;

            // Scroll down to load more items
            pageNumber++;
            // add null , so the adapter will check view_type and show progress
            getWindow().getDecorView().getHandler().post(new Runnable() {
                @Override
                public void run() {
                    // Adds at most one placeholder, even when several load-more triggers queue up.
                    if (!isNullAvailableInListView()) {
                        sectionsItemsList.add(null);
                        mAdapter.notifyItemInserted(sectionsItemsList.size() - 1);
                    }
                }
            });
            // Send API Call
            sendSectionsApiCall(false);
        }
    }

    //Creating Inner class for RecycleViewItemClickListener
    class RecycleViewItemClickListener implements OnSectionItemClickListener {

        public RecycleViewItemClickListener() {

        }

        @Override
        public void onItemClick(int position) {
            Bundle b = new Bundle();
            if (null != sectionsItemsList.get(position).getIsContentBlock() &&
                    sectionsItemsList.get(position).getIsContentBlock().equalsIgnoreCase("1")) {
                Utility.contentBlockClick(SectionsDetailActivity.this);
            } else if (sectionsItemsList.get(position).getType().equalsIgnoreCase("Movie")) {
                b.putString("com.ivanx.movies.detail.id.extra", sectionsItemsList.get(position).getItemID());
                if (getResources().getBoolean(R.bool.portrait_only)) {
                    Utility.startActivity(SectionsDetailActivity.this, MoviesDetailMobActivity.class, false, b);
                } else {
                    Utility.startActivity(SectionsDetailActivity.this, MoviesDetailTabActivity.class, false, b);
                }
            } else if (sectionsItemsList.get(position).getType().equalsIgnoreCase("Episode")) {
                b.putString("com.ivanx.episode.detail.id.extra", sectionsItemsList.get(position).getItemID());
                b.putString(Utility.TYPE, "Episode");
                if (getResources().getBoolean(R.bool.portrait_only)) {
                    Utility.startActivity(SectionsDetailActivity.this, SeriesDetailMobActivity.class, false, b);
                } else {
                    Utility.startActivity(SectionsDetailActivity.this, SeriesDetailTabActivity.class, false, b);
                }

            } else if (sectionsItemsList.get(position).getType().equalsIgnoreCase("Series")) {
                b.putString("com.ivanx.episode.detail.id.extra", sectionsItemsList.get(position).getEpisodeID());
                b.putString(Utility.TYPE, "Episode");
                if (getResources().getBoolean(R.bool.portrait_only)) {
                    Utility.startActivity(SectionsDetailActivity.this, SeriesDetailMobActivity.class, false, b);
                } else {
                    Utility.startActivity(SectionsDetailActivity.this, SeriesDetailTabActivity.class, false, b);
                }

            } else if (sectionsItemsList.get(position).getType().equalsIgnoreCase("Radio")) {
                if (model.getData().getSubscribe() && model.getData().getRadioSubscribed()) {
                    Intent intent;
                    if (getResources().getBoolean(R.bool.portrait_only)) {
                        intent = new Intent(SectionsDetailActivity.this, RadioDetailMobActivity.class);
                    } else {
                        intent = new Intent(SectionsDetailActivity.this, RadioDetailTabActivity.class);
                    }
                    Bundle radioBundle = new Bundle();
                    radioBundle.putString("ItemId", sectionsItemsList.get(position).getItemID());
                    intent.putExtras(radioBundle);
                    startActivity(intent);
                } else {
                    MyConfiguration configuration = new MyConfiguration(SectionsDetailActivity.this, SectionsDetailActivity.this);
                    if (configuration.isPaymentRestrict()) {
                        configuration.dialogPaymentRestrict();
                    } else {
                        Bundle bundlepack = new Bundle();
                        bundlepack.putString("com.ivanx.play.item.id.extra", sectionsItemsList.get(position).getItemID());
                        // Passes the account's subscribe flag to the package screen under the
                        // file-name extra key.
                        bundlepack.putBoolean("com.ivanx.file.name.extra", model.getData().getSubscribe());

                        if (getResources().getBoolean(R.bool.portrait_only)) {
                            Utility.startActivity(SectionsDetailActivity.this, PackageViewMobActivity.class, false, bundlepack);
                        } else {
                            Utility.startActivity(SectionsDetailActivity.this, PackageViewTabActivity.class, false, bundlepack);
                        }
                    }

                }

            } else if (sectionsItemsList.get(position).getType().equalsIgnoreCase("Channel")) {
                // Only an unlocked channel (isLock "0") goes to the player. A null or any other
                // lock value goes down the payment and package path.
                if (null != sectionsItemsList.get(position).getIsLock() && sectionsItemsList.get(position).getIsLock().equalsIgnoreCase("0")) {
                    if (null != sectionsItemsList.get(position)) {
                        b.putString("com.ivanx.file.player.path.extra", sectionsItemsList.get(position).getStream());
                        b.putString("com.ivanx.file.backup.player.path.extra", sectionsItemsList.get(position).getBackUpStream());
                        b.putInt("com.ivanx.current.live.extra", position);
                        // Catch-up mode "1" turns on the player's show flag. Any other value turns
                        // it off.
                        if (sectionsItemsList.get(position).getCatchUpMode().equalsIgnoreCase("1")) {
                            b.putBoolean("com.ivanx.show.extra", true);
                        } else {
                            b.putBoolean("com.ivanx.show.extra", false);
                        }
                        b.putString("com.ivanx.file.name.extra", sectionsItemsList.get(position).getTitle());
                        b.putString("com.ivanx.play.item.id.extra", sectionsItemsList.get(position).getItemID());
                        b.putString("com.ivanx.play.channel_id.extra", sectionsItemsList.get(position).getChannelNo());
                        b.putString("com.ivanx.play.type.extra", "live");
                        b.putString("com.ivanx.play.property.extra", "Live");
                        b.putString("KEY_IMAGE", sectionsItemsList.get(position).getImageURL());
                        b.putString("KEY_CHANNEL_TYPE", sectionsItemsList.get(position).getChannelType());
                        b.putString("com.ivanx.play.channel_ishd.extra", sectionsItemsList.get(position).getIsHD());
                        b.putString("Subscription", sectionsItemsList.get(position).getPurchaseType());
                        // The landscape player is used on both phones and tablets, and the
                        // channel's list position is passed along with its streams.
                        Utility.startActivity(SectionsDetailActivity.this, PlayerLandscapeActivity.class, false, b);
                    }


                } else {
                    Context applicationContext = getApplicationContext();
                    MyConfiguration configuration = new MyConfiguration(applicationContext, SectionsDetailActivity.this);
                    if (configuration.isPaymentRestrict()) {
                        configuration.dialogPaymentRestrict();
                    } else {
                        Bundle bundlepack = new Bundle();
                        // The channel package screen gets the item id under a different extra key
                        // from the radio branch above.
                        bundlepack.putString("com.ivanx.current.live.extra", sectionsItemsList.get(position).getItemID());
                        bundlepack.putBoolean("com.ivanx.file.name.extra", model.getData().getSubscribe());
                        if (getResources().getBoolean(R.bool.portrait_only)) {
                            Utility.startActivity(SectionsDetailActivity.this, PackageViewMobActivity.class, false, bundlepack);
                        } else {
                            Utility.startActivity(SectionsDetailActivity.this, PackageViewTabActivity.class, false, bundlepack);
                        }
                    }
                }
            } else if (sectionsItemsList.get(position).getType().equalsIgnoreCase("Album")
                    || sectionsItemsList.get(position).getType().equalsIgnoreCase("Genre")
                    || sectionsItemsList.get(position).getType().equalsIgnoreCase("Artist")) {
                if (getResources().getBoolean(R.bool.is_tablet)) {
                    startActivity(new Intent(SectionsDetailActivity.this, FavouriteMusicTabActivity.class)
                            .putExtra("type", sectionsItemsList.get(position).getType())
                            .putExtra("albumId", sectionsItemsList.get(position).getItemID()));

                } else {
                    startActivity(new Intent(SectionsDetailActivity.this, FavouriteMusicMobActivity.class)
                            .putExtra("type", sectionsItemsList.get(position).getType())
                            .putExtra("albumId", sectionsItemsList.get(position).getItemID()));

                }
            } else if (sectionsItemsList.get(position).getType().equalsIgnoreCase("song")) {
                AllItem item = sectionsItemsList.get(position);
                List<Item> list = new ArrayList<>();
                Item item2Details = setItemValue(item);
                list.add(item2Details);
                b.putInt("position", 0);
                b.putSerializable("songList", (Serializable) list);
                Utility.setBackgroundMusic(SectionsDetailActivity.this, list);
                checkMusicPlaying();
            }

        }
    }

    /**
     * Hides the loader when the screen stops, so a loader left by a request still in flight does
     * not stay on screen.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (pdialog != null)
            Utility.hideLoader(pdialog);
    }

    /**
     * Renders sectionsItemsList with five view types: loading placeholder, poster, radio, channel
     * and music. It also detects scrolling near the end to ask for more pages.
     */
    class SectionsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private OnLoadMoreListener mOnLoadMoreListener;
        private int lastVisibleItem, totalItemCount;
        /**
         * Set once a load-more is triggered and cleared only by setLoaded. Without it, every
         * scroll event near the end would ask for another page.
         */
        private boolean isLoading;
        private final int VIEW_TYPE_ITEM = 0;
        private final int VIEW_TYPE_LOADING = 1;
        private final int VIEW_TYPE_ITEM_RADIO = 2;
        private final int VIEW_TYPE_ITEM_CHANNEL = 3;
        private final int VIEW_TYPE_ITEM_MUSIC = 4;
        /**
         * Distance from the end that triggers loading. With 1, the trigger fires once the last
         * item is visible.
         */
        private int visibleThreshold = 1;
        private Context mContext;
        private AppConfiguration appConfiguration;
        private MyConfiguration myConfiguration;
        private OnSectionItemClickListener mListener;
        private Animation animZoomIn;
        public String titleSong, descriptionSong;

        /**
         * Needs mRecyclerView to already have a GridLayoutManager, and the context to be the
         * hosting Activity, because it is cast to Activity for MyConfiguration.
         */
        public SectionsAdapter(Context mContext) {
            this.mContext = mContext;
            final GridLayoutManager linearLayoutManager = (GridLayoutManager) mRecyclerView.getLayoutManager();
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
            String json = sharedPreferences.getString("MyObject", null);
            Gson gson = new Gson();
            appConfiguration = gson.fromJson(json, AppConfiguration.class);
            /*OnScrollListener**/
            RecyclerView recyclerView = mRecyclerView;
            // The trigger fires when totalItemCount <= lastVisibleItem + 1. For example, with 30
            // items and index 29 visible, 30 <= 30 fires. isLoading is set even when onLoadMore
            // sends nothing, so with no pages left it stays set.
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    totalItemCount = linearLayoutManager.getItemCount();
                    lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                    if (!isLoading && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                        if (mOnLoadMoreListener != null) {
                            mOnLoadMoreListener.onLoadMore();
                        }
                        isLoading = true;
                    }
                }
            });
            shared = PreferenceManager.getDefaultSharedPreferences(mContext);
            String json1 = shared.getString("MyObject", null);
            Gson gson1 = new Gson();
            appConfiguration = gson1.fromJson(json1, AppConfiguration.class);
            myConfiguration = new MyConfiguration(mContext, (Activity) mContext);
            animZoomIn = AnimationUtils.loadAnimation(mContext, R.anim.recycler_view_zoom_in_anim);
        }


        public void setOnSectionItemClickListener(OnSectionItemClickListener mListener) {
            this.mListener = mListener;
        }


        public void setOnLoadMoreListener(OnLoadMoreListener mOnLoadMoreListener) {
            this.mOnLoadMoreListener = mOnLoadMoreListener;
        }

        /**
         * A null entry is the loading row. Otherwise the tab decides: Radio gives radio rows;
         * Music, Artist, Genre and Home with property music_latest_albums give music rows; any
         * other tab gives posters when tabType is null and channel cards when it is not.
         */
        @Override
        public int getItemViewType(int position) {
            if (sectionsItemsList.get(position) == null) {
                return VIEW_TYPE_LOADING;
            } else if (tabName.equalsIgnoreCase("Radio")) {
                return VIEW_TYPE_ITEM_RADIO;
            } else if (tabName.equalsIgnoreCase("Music") || tabName.equalsIgnoreCase("Artist") || tabName.equalsIgnoreCase("Genre")) {
                return VIEW_TYPE_ITEM_MUSIC;
            } else if (tabName.equalsIgnoreCase("Home") && property.equalsIgnoreCase("music_latest_albums")) {
                return VIEW_TYPE_ITEM_MUSIC;
            } else if (null == tabType) {
                return VIEW_TYPE_ITEM;
            } else {
                return VIEW_TYPE_ITEM_CHANNEL;
            }
        }

        /**
         * Each view type gets its own layout. A type outside the five would produce no holder.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == VIEW_TYPE_ITEM) {
                View v = LayoutInflater.from(SectionsDetailActivity.this).inflate(R.layout.section_child_view, parent, false);
                return new UserViewHolder(v);
            } else if (viewType == VIEW_TYPE_ITEM_RADIO) {
                View v = LayoutInflater.from(SectionsDetailActivity.this).inflate(R.layout.radio_history_layout, parent, false);
                return new RadioViewHolder(v);
            } else if (viewType == VIEW_TYPE_LOADING) {
                View v = LayoutInflater.from(SectionsDetailActivity.this).inflate(R.layout.layout_loading_item, parent, false);
                return new LoadingViewHolder(v);
            } else if (viewType == VIEW_TYPE_ITEM_CHANNEL) {
                View v = LayoutInflater.from(SectionsDetailActivity.this).inflate(R.layout.channel_watch_history_item, parent, false);
                return new ViewHolderChannel(v);
            } else if (viewType == VIEW_TYPE_ITEM_MUSIC) {
                View v = LayoutInflater.from(SectionsDetailActivity.this).inflate(R.layout.music_item_child, parent, false);
                return new MusicViewHolder((v));
            }
            return null;
        }


        @SuppressLint("ResourceAsColor")
        @Override
        public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
            if (holder instanceof UserViewHolder) {
                final UserViewHolder userViewHolder = (UserViewHolder) holder;
                if (null != model) {
                    userViewHolder.typeIv.setVisibility(View.GONE);
                    Picasso.with(mContext).load(sectionsItemsList.get(position).getImageURL()).placeholder(R.drawable.icon_cover_waiting)
                            .into(userViewHolder.thumbnail, new com.squareup.picasso.Callback() {
                                @Override
                                public void onSuccess() {
                                    if (null != model && null != model.getData() && null != userViewHolder.loadingPb) {
                                        userViewHolder.loadingPb.setVisibility(View.GONE);
                                    }
                                    // With multiple subscriptions enabled, Subscription and Hybrid
                                    // items show the purchase icon unless they are locked ("1").
                                    if (myConfiguration.isMultipleSubscription()) {
                                        if (sectionsItemsList.get(position).getPurchaseType().equalsIgnoreCase("Subscription")
                                                || sectionsItemsList.get(position).getPurchaseType().equals("Hybrid")
                                                || sectionsItemsList.get(position).getPurchaseType().equals("Hybrid_Purchased")) {
                                            if (sectionsItemsList.get(position).getIsLock().equalsIgnoreCase("1")) {
                                                userViewHolder.typeIv.setVisibility(View.GONE);
                                            } else {
                                                userViewHolder.purchaseIv.setVisibility(View.VISIBLE);
                                                userViewHolder.typeIv.setVisibility(View.GONE);
                                            }
                                        }
                                    }
                                    // Badge priority is: Free (only when the owner's free-content
                                    // tag setting is "1") shows the green tag and free text;
                                    // Purchased shows the purchased tag; Transactional shows the
                                    // red premium tag and text; anything else hides the badge.
                                    if (sectionsItemsList.get(position).getPurchaseType().equalsIgnoreCase("Free") && (appConfiguration.getData().getSystemOwner().getEnableFreeContentTag().equalsIgnoreCase("1"))) {
                                        userViewHolder.typeIv.setVisibility(View.VISIBLE);
                                        userViewHolder.txttag.setVisibility(View.VISIBLE);
                                        userViewHolder.purchaseIv.setVisibility(View.GONE);
                                        userViewHolder.typeIv.setBackgroundResource(R.drawable.ic_free_green);
                                        userViewHolder.txttag.setText(appConfiguration.getData().getTranslations().getFree_text());
                                    } else if (sectionsItemsList.get(position).getPurchaseType().equalsIgnoreCase("Purchased")) {
                                        userViewHolder.typeIv.setVisibility(View.VISIBLE);
                                        userViewHolder.purchaseIv.setVisibility(View.GONE);
                                        userViewHolder.typeIv.setBackgroundResource(R.drawable.tag_purchased);
                                    } else if (sectionsItemsList.get(position).getPurchaseType().equalsIgnoreCase("Transactional")) {
                                        userViewHolder.typeIv.setVisibility(View.VISIBLE);
                                        userViewHolder.txttag.setVisibility(View.VISIBLE);
                                        userViewHolder.purchaseIv.setVisibility(View.GONE);
                                        userViewHolder.typeIv.setBackgroundResource(R.drawable.ic_premium_red);
                                        userViewHolder.txttag.setText(appConfiguration.getData().getTranslations().getPremium_text());

                                    } else {
                                        userViewHolder.typeIv.setVisibility(View.GONE);
                                        userViewHolder.txttag.setVisibility(View.GONE);
                                    }
                                }

                                @Override
                                public void onError() {
                                    if (null != userViewHolder.loadingPb) {
                                        userViewHolder.loadingPb.setVisibility(View.GONE);
                                    }
                                }

                            });
                }
            } else if (holder instanceof ViewHolderChannel) { // Channel View TYPE

                // Alpha is reset to full on every bind, because recycled holders may keep the 0.3
                // dimming applied to a content-blocked channel.
                final AllItem allItem=sectionsItemsList.get(position);
                ((ViewHolderChannel) holder).parentContainer.setAlpha(1f);
                if (null != allItem.getIsContentBlock() && allItem.getIsContentBlock().equalsIgnoreCase("1")) {
                    ((ViewHolderChannel) holder).parentContainer.setAlpha(0.3f);
                    ((ViewHolderChannel) holder).typeIv.setVisibility(View.GONE);
                } else if ((allItem.getIsLock()!=null) && (allItem.getIsLock().equalsIgnoreCase("1"))) {
                    ((ViewHolderChannel) holder).typeIv.setVisibility(View.VISIBLE);
                    ((ViewHolderChannel) holder).typeIv.setBackgroundResource(R.drawable.tag_locked);
                } else if (allItem.getPurchaseType()!=null) {
                    if (allItem.getPurchaseType().equalsIgnoreCase("Free") && (appConfiguration.getData().getSystemOwner().getEnableFreeContentTag().equalsIgnoreCase("1"))) {
                        ((ViewHolderChannel) holder).typeIv.setVisibility(View.VISIBLE);
                        ((ViewHolderChannel) holder).typeIv.setBackgroundResource(R.drawable.ic_free_green);
                    } else if (allItem.getPurchaseType().equalsIgnoreCase("Purchased")) {
                        ((ViewHolderChannel) holder).typeIv.setVisibility(View.VISIBLE);
                        ((ViewHolderChannel) holder).typeIv.setBackgroundResource(R.drawable.tag_purchased);
                    } else if (allItem.getPurchaseType().equalsIgnoreCase("Transactional")) {
                        ((ViewHolderChannel) holder).typeIv.setVisibility(View.VISIBLE);
                    } else {
                        ((ViewHolderChannel) holder).typeIv.setVisibility(View.GONE);
                    }
                } else{
                    ((ViewHolderChannel) holder).typeIv.setVisibility(View.GONE);
                }
                // An item id of "-1" marks a "view all" tile. Its main layout is hidden and only
                // its banner image is shown.
                if (allItem.getItemID().equalsIgnoreCase("-1")) {
                    // show view all image here
                    ((ViewHolderChannel) holder).layoutMain.setVisibility(View.INVISIBLE);
                    ((ViewHolderChannel) holder).view_all_image.setVisibility(View.VISIBLE);
                    Picasso.with(mContext).load(allItem.getImageURL()).placeholder(R.drawable.icon_banner_waiting).error(R.drawable.icon_banner_error)
                            .into(((ViewHolderChannel) holder).view_all_image);
                } else {
                    // show channel image here
                    ((ViewHolderChannel) holder).layoutMain.setVisibility(View.VISIBLE);
                    ((ViewHolderChannel) holder).view_all_image.setVisibility(View.GONE);
                    Picasso.with(mContext).load(allItem.getImageURL())
                            .into(((ViewHolderChannel) holder).channelIv);
                    ((ViewHolderChannel) holder).channelName.setText(allItem.getTitle());
                    ((ViewHolderChannel) holder).channelNumberTv.setText(allItem.getChannelNo());
                    ((ViewHolderChannel) holder).lockRl.setVisibility(View.GONE);
                   // The premium icon is shown only for a channel type of "premium",
                   // case-insensitive. A null type hides it.
                   if ((allItem.getChannelType()!=null) && (allItem.getChannelType().equalsIgnoreCase("premium"))) {
                        ((ViewHolderChannel) holder).channelType.setVisibility(View.VISIBLE);
                    } else {
                        ((ViewHolderChannel) holder).channelType.setVisibility(View.GONE);
                    }
                   // A null HD flag throws inside this try and is only logged, so the HD label
                   // keeps whatever visibility the recycled holder had.
                   try{         if((allItem.getIsHD()).equalsIgnoreCase("1")){
                        ((ViewHolderChannel) holder).isHdTv.setVisibility(View.VISIBLE);
                    }
                    else{
                        ((ViewHolderChannel) holder).isHdTv.setVisibility(View.GONE);
                    }  }
                   catch (Exception e)
                   {
                     e.printStackTrace();
                   }

                }
                ((ViewHolderChannel) holder).parentContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes the view to Utility.doubleClickHandler before acting on the tap.
                        Utility.doubleClickHandler(v);
                        if (allItem.getItemID().equalsIgnoreCase("-1")) {
                            // Section handle channel view all
                            mListener.onItemClick(position);
                        }
                        else if (null != allItem.getIsContentBlock()&&allItem.getIsContentBlock().equalsIgnoreCase("1")) {
                            Utility.contentBlockClick(mContext);
                        } else {
                            if (allItem.getIsLock()!=null&&allItem.getIsLock().equalsIgnoreCase("0")) {
                                /*** Player Screen***/
                                if (null != sectionsItemsList) {
                                    Bundle b = new Bundle();
                                    b.putString("com.ivanx.file.player.path.extra", allItem.getStream());
                                    b.putString("com.ivanx.file.backup.player.path.extra", allItem.getBackUpStream());
                                    b.putInt("com.ivanx.current.live.extra", position);
                                    {
                                        // Unlike onItemClick, this copy checks the catch-up mode
                                        // for null before comparing it.
                                        if (null != allItem.getCatchUpMode() && allItem.getCatchUpMode().equalsIgnoreCase("1")) {
                                            b.putBoolean("com.ivanx.show.extra", true);
                                        } else {
                                            b.putBoolean("com.ivanx.show.extra", false);
                                        }
                                    }
                                    b.putString("com.ivanx.file.name.extra", allItem.getTitle());
                                    b.putString("com.ivanx.play.item.id.extra", allItem.getItemID());
                                    b.putString("com.ivanx.play.channel_id.extra", allItem.getChannelNo());
                                    b.putString("com.ivanx.play.type.extra", "live");
                                    b.putString("com.ivanx.play.property.extra", "Live");
                                    b.putString("KEY_IMAGE",allItem.getImageURL());
                                    b.putString("KEY_CHANNEL_TYPE", allItem.getChannelType());
                                    b.putString("com.ivanx.play.channel_ishd.extra", allItem.getIsHD());
                                    b.putString("Subscription", allItem.getPurchaseType());
                                    Utility.startActivity(mContext, PlayerLandscapeActivity.class, false, b);
                                }

                            } else {
                                // The payment check here uses HomeActivity's instance as its
                                // activity, and the package screen gets only the item id, without
                                // the subscribe flag.
                                MyConfiguration configuration = new MyConfiguration(mContext, HomeActivity.getInstance());
                                if (configuration.isPaymentRestrict()) {
                                    configuration.dialogPaymentRestrict();
                                } else {
                                    Bundle b = new Bundle();
                                    b.putString("com.ivanx.current.live.extra", allItem.getItemID());
                                    if (mContext.getResources().getBoolean(R.bool.portrait_only)) {
                                        Utility.startActivity(mContext, PackageViewMobActivity.class, false, b);
                                    } else {
                                        Utility.startActivity(mContext, PackageViewTabActivity.class, false, b);
                                    }
                                }
                            }

                        }
                    }
                });
                // Each channel card grows from its centre every time it is bound.
                setScaleAnimation(((ViewHolderChannel) holder).parentContainer);

            } else if (holder instanceof RadioViewHolder) { // Radio View TYPE
                // The radio lock layout is set from the subscription flags and then hidden again
                // further down. Locking is shown through the locked tag on typeIv instead.
                RadioViewHolder viewHolder = ((RadioViewHolder) holder);
                Picasso.with(viewHolder.program_img.getContext()).load(sectionsItemsList.get(position).getImageURL()).into(viewHolder.program_img);
                // Both subscription flags are null-checked before they are unboxed.
                if (null != model.getData().getSubscribe() && null != model.getData().getRadioSubscribed()) {
                    if (model.getData().getSubscribe() && model.getData().getRadioSubscribed()) {
                        viewHolder.lockRl.setVisibility(View.GONE);
                    } else {
                        viewHolder.lockRl.setVisibility(View.VISIBLE);

                    }
                }
                viewHolder.radio_name.setText(sectionsItemsList.get(position).getTitle());
                viewHolder.radio_freq.setText(sectionsItemsList.get(position).getFrequency());
                final AllItem allItem = sectionsItemsList.get(position);
                viewHolder.lockRl.setVisibility(View.GONE);
                viewHolder.typeIv.setVisibility(View.GONE);
                // Reset on every bind, so a recycled row does not keep the dimming of a
                // content-blocked station.
                viewHolder.containerLayout.setAlpha(1f);
                if (null != allItem.getIsContentBlock() && allItem.getIsContentBlock().equalsIgnoreCase("1")) {
                    viewHolder.containerLayout.setAlpha(0.3f);
                } else if (null != model.getData().getSubscribe() && null != model.getData().getRadioSubscribed()) {
                    if (model.getData().getSubscribe() && model.getData().getRadioSubscribed()) {
                        viewHolder.typeIv.setVisibility(View.GONE);
                    } else {
                        viewHolder.typeIv.setVisibility(View.VISIBLE);
                        viewHolder.typeIv.setBackgroundResource(R.drawable.tag_locked);
                    }
                }

            } else if (holder instanceof LoadingViewHolder) {
                ((LoadingViewHolder) holder).progressBar.setIndeterminate(true);
            } else if (holder instanceof MusicViewHolder) {
                // Content View TYPE
                final MusicViewHolder viewHolderContent = ((MusicViewHolder) holder);

                if (null != model) {
                    viewHolderContent.albumName.setText(sectionsItemsList.get(position).getTitle());

                    viewHolderContent.typeIv.setVisibility(View.GONE);
                    if (sectionsItemsList.get(position).getType().equalsIgnoreCase("song")) {
                        viewHolderContent.playIv.setVisibility(View.VISIBLE);
                        viewHolderContent.bottomview.setClickable(false);
                        viewHolderContent.menu.setVisibility(View.GONE);
                    }
                    Picasso.with(mContext).load(sectionsItemsList.get(position).getImageURL()).placeholder(R.drawable.icon_cover_waiting)
                            .into(viewHolderContent.thumbnail, new com.squareup.picasso.Callback() {
                                @Override
                                public void onSuccess() {
                                    if (null != model && null != model.getData() && null != viewHolderContent.loadingPb) {
                                        viewHolderContent.loadingPb.setVisibility(View.GONE);
                                    }
                                    if (myConfiguration.isMultipleSubscription() && null != sectionsItemsList.get(position).getPurchaseType()) {
                                        if (sectionsItemsList.get(position).getPurchaseType().equalsIgnoreCase("Subscription")
                                                || sectionsItemsList.get(position).getPurchaseType().equals("Hybrid")
                                                || sectionsItemsList.get(position).getPurchaseType().equals("Hybrid_Purchased")) {
                                        }
                                    }
                                    // Same badge priority as poster items (Free when enabled, then
                                    // Purchased, then Transactional), but skipped entirely when
                                    // the purchase type is null.
                                    if (sectionsItemsList.get(position).getPurchaseType() != null) {
                                        if (sectionsItemsList.get(position).getPurchaseType().equalsIgnoreCase("Free") && (appConfiguration.getData().getSystemOwner().getEnableFreeContentTag().equalsIgnoreCase("1"))) {
                                            viewHolderContent.typeIv.setVisibility(View.VISIBLE);
                                            viewHolderContent.txttag.setVisibility(View.VISIBLE);
                                            viewHolderContent.typeIv.setBackgroundResource(R.drawable.ic_free_green);
                                            viewHolderContent.txttag.setText(appConfiguration.getData().getTranslations().getFree_text());
                                        } else if (sectionsItemsList.get(position).getPurchaseType().equalsIgnoreCase("Purchased")) {
                                            viewHolderContent.typeIv.setVisibility(View.VISIBLE);
                                            viewHolderContent.typeIv.setBackgroundResource(R.drawable.tag_purchased);
                                        } else if (sectionsItemsList.get(position).getPurchaseType().equalsIgnoreCase("Transactional")) {
                                            viewHolderContent.typeIv.setVisibility(View.VISIBLE);
                                            viewHolderContent.txttag.setVisibility(View.VISIBLE);
                                            viewHolderContent.typeIv.setBackgroundResource(R.drawable.ic_premium_red);
                                            viewHolderContent.txttag.setText(appConfiguration.getData().getTranslations().getPremium_text());

                                        } else {
                                            viewHolderContent.typeIv.setVisibility(View.GONE);
                                            viewHolderContent.txttag.setVisibility(View.GONE);

                                        }
                                    }

                                }


                                @Override
                                public void onError() {
                                    if (null != viewHolderContent.loadingPb) {
                                        viewHolderContent.loadingPb.setVisibility(View.GONE);
                                    }
                                }

                            });
                }
            }
        }

        /**
         * Scales the view from nothing to full size around its centre in 200 ms.
         */
        private void setScaleAnimation(View view) {
            ScaleAnimation anim = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            anim.setDuration(200);
            view.startAnimation(anim);
        }

        @Override
        public int getItemCount() {
            // The count includes the loading placeholder, which is why getItemViewType has to
            // handle null entries.
            return sectionsItemsList == null ? 0 : sectionsItemsList.size();
        }

        /**
         * Called after each successful page is appended, to re-arm the scroll trigger.
         */
        public void setLoaded() {
            isLoading = false;
        }

        @Override
        public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
            if (holder instanceof UserViewHolder) {
                ((UserViewHolder) holder).thumbnail.clearAnimation();
            }
        }

        /**
         * Poster holder. Only the thumbnail is clickable, and only when mListener was set before
         * this holder was created.
         */
        class UserViewHolder extends RecyclerView.ViewHolder {
            public ImageView thumbnail, typeIv, purchaseIv;
            public ProgressBar progressBar, loadingPb;
            TextView playIconTv, typeContent, songTitleTv, txttag;
            RelativeLayout rlTypeContent;

            public UserViewHolder(View itemView) {
                super(itemView);
                thumbnail = (ImageView) itemView.findViewById(R.id.first_vod_iv);
                typeIv = (ImageView) itemView.findViewById(R.id.first_type_iv);
                purchaseIv = (ImageView) itemView.findViewById(R.id.purchase_iv);
                txttag = (TextView) itemView.findViewById(R.id.txttag);
                if (mListener != null) {
                    thumbnail.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Utility.doubleClickHandler(v);
                            mListener.onItemClick(getAdapterPosition());
                        }
                    });
                }

            }
        }

        /**
         * Row shown for the null placeholder while the next page loads.
         */
        class LoadingViewHolder extends RecyclerView.ViewHolder {
            public ProgressBar progressBar;

            public LoadingViewHolder(View itemView) {
                super(itemView);
                progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar1);
            }
        }

        /**
         * Music holder. The thumbnail opens the item through mListener, and the bottom strip opens
         * the action sheet.
         */
        class MusicViewHolder extends RecyclerView.ViewHolder {
            public ImageView thumbnail, typeIv, playIv, menu;
            public ProgressBar progressBar, loadingPb;
            public TextView txttag, albumName;
            private LinearLayout bottomview;


            public MusicViewHolder(View itemView) {
                super(itemView);
                thumbnail = (ImageView) itemView.findViewById(R.id.imgDisplay);
                typeIv = (ImageView) itemView.findViewById(R.id.imgtype);
                playIv = (ImageView) itemView.findViewById(R.id.imgPlay);
                menu = (ImageView) itemView.findViewById(R.id.menu);
                albumName = (TextView) itemView.findViewById(R.id.musictitle);

                bottomview = (LinearLayout) itemView.findViewById(R.id.bottomview);
                txttag = (TextView) itemView.findViewById(R.id.txttag);
                bottomview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Utility.doubleClickHandler(v);
                        // Stores the tapped item's position, id, title and type in the activity,
                        // where the sheet's onClick and the favourite response read them.
                        positionOfItem = getAdapterPosition();
                        mitemID = sectionsItemsList.get(getAdapterPosition()).getItemID();
                        albumTitle = sectionsItemsList.get(getAdapterPosition()).getTitle();
                        mtype = sectionsItemsList.get(getAdapterPosition()).getType();
                        // "True" in any letter case shows the remove-from-favourite text with a
                        // filled heart. Null or any other value shows the add text with an outline
                        // heart.
                        if (sectionsItemsList.get(getAdapterPosition()).getIsFavourite() != null && sectionsItemsList.get(getAdapterPosition()).getIsFavourite().equalsIgnoreCase("True")) {
                            addfavourite.setText(appConfiguration.getData().getTranslations().getRemove_from_favourite_text());
                            if (getResources().getBoolean(R.bool.is_ltr)) {
                                addfavourite.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.heart, 0);
                            } else {
                                addfavourite.setCompoundDrawablesWithIntrinsicBounds(R.drawable.heart, 0, 0, 0);
                            }
                        } else {
                            addfavourite.setText(appConfiguration.getData().getTranslations().getAdd_to_favourite_text());
                            if (getResources().getBoolean(R.bool.is_ltr)) {
                                addfavourite.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.heart_line, 0);
                            } else {
                                addfavourite.setCompoundDrawablesWithIntrinsicBounds(R.drawable.heart_line, 0, 0, 0);
                            }
                        }
                        // Opens the sheet only for a logged-in user. Otherwise the tap has no
                        // visible effect beyond the fields stored above.
                        showbottomview();

                    }
                });

                if (mListener != null) {
                    thumbnail.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Utility.doubleClickHandler(v);
                            mListener.onItemClick(getAdapterPosition());
                        }
                    });
                }

            }
        }

        /**
         * Radio holder. The whole row is clickable and routes through mListener when one was set.
         */
        public class RadioViewHolder extends RecyclerView.ViewHolder {
            ImageView program_img;
            TextView radio_freq, radio_name;
            RelativeLayout containerLayout,lockRl,layoutProgramImg;
            ImageView typeIv;

            RadioViewHolder(View view) {
                super(view);
                program_img = view.findViewById(R.id.program_img);
                radio_freq = view.findViewById(R.id.radio_freq);
                radio_name = view.findViewById(R.id.radio_name);
                containerLayout=view.findViewById(R.id.parent_ll);
                lockRl = view.findViewById(R.id.lock_rl);
                layoutProgramImg = view.findViewById(R.id.layout_program_img);
                typeIv = (ImageView) view.findViewById(R.id.first_type_iv);
                if (mListener != null) {
                    itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Utility.doubleClickHandler(v);
                            mListener.onItemClick(getAdapterPosition());
                        }
                    });
                }
            }
        }

        /**
         * Channel holder. Its own click listener forwards to mListener, while onBindViewHolder
         * also gives parentContainer a listener that handles the tap itself.
         */
        public class ViewHolderChannel extends RecyclerView.ViewHolder {
            ImageView channelIv;
            ImageView view_all_image;
            RelativeLayout parentContainer, layoutMain;
            RelativeLayout lockRl;
            TextView channelName, channelNumberTv;
            TextView isHdTv;
            ProgressBar progress_bar;
            private ImageView channelType;
            ImageView typeIv;

            public ViewHolderChannel(View itemView) {
                super(itemView);
                progress_bar = (ProgressBar) itemView.findViewById(R.id.progress_bar_channel_home);
                channelIv = (ImageView) itemView.findViewById(R.id.program_img);
                view_all_image = (ImageView) itemView.findViewById(R.id.view_all_image);
                parentContainer = itemView.findViewById(R.id.channel_rl);
                lockRl = itemView.findViewById(R.id.lock_rl);
                channelName = itemView.findViewById(R.id.channel_name);
                channelNumberTv = itemView.findViewById(R.id.channel_number_tv);
                isHdTv = itemView.findViewById(R.id.is_hd_tv);
                typeIv = (ImageView) itemView.findViewById(R.id.first_type_iv);
                channelType = (ImageView) itemView.findViewById(R.id.channelType);
                layoutMain = (RelativeLayout) itemView.findViewById(R.id.layoutMain);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Utility.doubleClickHandler(v);
                        mListener.onItemClick(getAdapterPosition());
                    }
                });
            }
        }

    }

    @Override
    protected void onPostResume() {
        super.onPostResume();

    }

    /**
     * Otto delivers refresh events here. A state of 0 is ignored; any other state drops the loaded
     * items and reloads from page 1 without the loader.
     */
    @Subscribe
    public void onTabRefreshEvent(TabsDataRefreshEvent event) {
        if (event.getState() == 0)
            return;
        sectionsItemsList.clear();
        pageNumber = 1;
        sendSectionsApiCall(false);
    }

    /**
     * Non-music tabs hide the music mini player and update the pulse on the floating playback
     * controls. Music, Genre and Artist tabs show the mini player whenever the queue is not empty.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!tabName.equalsIgnoreCase("Music") && !tabName.equalsIgnoreCase("Genre") && !tabName.equalsIgnoreCase("Artist")) {
            layoutPlayer.setVisibility(View.GONE);
            checkMusicFloatingPlayer();

        } else {
            checkMusicPlaying();
        }

    }

    /**
     * Visibility follows the saved queue alone: any queued song shows the mini player, and an
     * empty or null queue hides it. The play state is stored in isMusicPlaying along the way.
     */
    public void checkMusicPlaying() {
        playerScreen = PlayerScreen.getInstance(this);
        isMusicPlaying = playerScreen.getPlayWhenReady();
        mControlsPlayerFragment = (MusicMiniPlayerFragment) getSupportFragmentManager().findFragmentById(
                R.id.fragment_player_playback_controls);

        List<Item> list = Utility.getQueue(this);
        if (null != list && list.size() > 0) {
            layoutPlayer.setVisibility(View.VISIBLE);
            mControlsPlayerFragment.setPlayerVisibility(true);
        } else {
            layoutPlayer.setVisibility(View.GONE);
            mControlsPlayerFragment.setPlayerVisibility(false);
        }


    }

    /**
     * Copies the values of a section item into a queue Item.
     */
    public Item setItemValue(AllItem item) {
        Item item2Details = new Item();
        // Boolean.parseBoolean maps "true" in any case to true, and null or any other string to
        // false.
        item2Details.setIsFavourite(Boolean.parseBoolean(item.getIsFavourite()));
        item2Details.setDescription(item.getDescription());
        item2Details.setImageURL(item.getImageURL());
        item2Details.setItemID(item.getItemID());
        item2Details.setMediaDuration(item.getMediaDuration());
        item2Details.setPurchaseType(item.getPurchaseType());
        item2Details.setSingerIDs(item.getSingerIDs());
        item2Details.setSingers(item.getSingers());
        item2Details.setStream(item.getStream());
        item2Details.setTotalDuration(item.getTotalDuration());
        item2Details.setTitle(item.getTitle());
        item2Details.setType(item.getType());
        item2Details.setAlbumIDs(item.getAlbumID());
        // A missing playlist id becomes "0", so the queued item always carries a playlist id.
        if (null == item.getPlayListID()) {
            item2Details.setPlayListID("0");
        } else {
            item2Details.setPlayListID(item.getPlayListID());
        }
        return item2Details;
    }

    /**
     * Guests never see the action sheet; only logged-in users do.
     */
    public void showbottomview() {
        if (Utility.isUserLogin(this)) {
            dialog.show();
        }

    }

    /**
     * Always toggles the favourite as an "Album", whatever the item type. On success it updates
     * the flag of the item at positionOfItem and refreshes the whole grid.
     */
    private void sendFavouriteUnfavouriteApiCall(final String item_id) {
        favouriteModelCall = RestClient.getInstance(getApplicationContext()).getApiService().addOrRemoveAlbumFavourite(Utility.getClientId(this),
                Utility.getApiKey(this), String.valueOf(Utility.getLoginSessionId(this)), item_id, "Album");
        favouriteModelCall.enqueue(new Callback<FavouriteAlbumModel>() {
            @Override
            public void onResponse(Call<FavouriteAlbumModel> call, Response<FavouriteAlbumModel> response) {
                if (response.isSuccessful()) {
                    favouriteModel = response.body();
                    if (favouriteModel.getStatus().equals("FAILURE")) {
                        if (favouriteModel.getType().equalsIgnoreCase("user_not_login")) {
                            Utility.LogoutDeviceManager(SectionsDetailActivity.this, SplashScreen.class);
                        }
                    } else {
                        if (favouriteModel.getStatus().equalsIgnoreCase("SUCCESS")) {
                            Toast.makeText(SectionsDetailActivity.this, favouriteModel.getMessage(), Toast.LENGTH_SHORT).show();
                            // The response type album_added_to_favourite_text means the album is
                            // now a favourite. Any other successful type is treated as a removal,
                            // and the stored favourite flag is updated to match.
                            if (favouriteModel.getType().equalsIgnoreCase("album_added_to_favourite_text")) {
                                sectionsItemsList.get(positionOfItem).setIsFavourite("true");
                                Utility.checkAndChangeFavouriteTypeThroughAlbumId(SectionsDetailActivity.this, item_id, true);
                            } else {
                                sectionsItemsList.get(positionOfItem).setIsFavourite("false");
                                Utility.checkAndChangeFavouriteTypeThroughAlbumId(SectionsDetailActivity.this, item_id, false);
                            }
                            mAdapter.notifyDataSetChanged();
                        }
                    }

                }


            }

            @Override
            public void onFailure(Call<FavouriteAlbumModel> call, Throwable t) {
                // Transport failures are only logged, so the item's favourite state is left
                // unchanged.
                com.google.android.exoplayer2.util.Log.e("Throwable", "Throwable");
            }
        });

    }

    /**
     * Loads every song of the given album with "all" and appends them to the play queue, showing
     * the loader until the response arrives.
     */
    private void getSongs(String item_id) {
        if (null != pdialog) {
            Utility.showLoader(this, pdialog);
        }
        songsCall = RestClient.getInstance(getApplicationContext()).getApiService().getsongs(Utility.getClientId(this),
                Utility.getApiKey(this), String.valueOf(Utility.getLoginSessionId(this)), item_id, "all");
        songsCall.enqueue(new Callback<PlaylistDetailsModel>() {


            @Override
            public void onResponse(Call<PlaylistDetailsModel> call, Response<PlaylistDetailsModel> response) {

                if (null != pdialog) {
                    Utility.hideLoader(pdialog);
                }
                if (response.isSuccessful()) {
                    songsModel = response.body();
                    if (songsModel.getStatus().equals("FAILURE")) {
                        if (songsModel.getType().equalsIgnoreCase("user_not_login")) {
                            Utility.LogoutDeviceManager(SectionsDetailActivity.this, SplashScreen.class);
                        }
                    } else {
                        if (songsModel.getStatus().equalsIgnoreCase("SUCCESS")) {
                            try {
                                // An empty sections array does nothing. An empty song list shows a
                                // fixed message. Otherwise the songs are queued, the mini player
                                // is updated, and a toast shows the album title with the
                                // translated confirmation.
                                if (songsModel.getData().getSections().size() > 0) {
                                    List<Item> itemList = songsModel.getData().getSections().get(0).getItems();
                                    if (itemList.size() > 0) {
                                        Utility.addArrayToQueue(SectionsDetailActivity.this, itemList);
                                        checkMusicPlaying();
                                        Toast.makeText(SectionsDetailActivity.this, albumTitle + " " + appConfiguration.getData().getTranslations().getSuccessfully_add_queue(), Toast.LENGTH_SHORT).show();
                                    } else {
                                        Toast.makeText(SectionsDetailActivity.this, "There are no songs in this album", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }


            }

            @Override
            public void onFailure(Call<PlaylistDetailsModel> call, Throwable t) {
                Utility.hideLoader(pdialog);
                com.google.android.exoplayer2.util.Log.e("Throwable", t.getMessage());
            }
        });


    }

    /**
     * Opens the sign-in screen with an empty bundle, in the phone or tablet variant depending on
     * portrait_only.
     */
    public void navigateToLogin() {
        Bundle bundleNot = new Bundle();
        if (getResources().getBoolean(R.bool.portrait_only)) {
            Utility.startActivity(SectionsDetailActivity.this, SignInSignUpMobActivity.class, false, bundleNot);
        } else {
            Utility.startActivity(SectionsDetailActivity.this, SignInSignUpTabActivity.class, false, bundleNot);
        }

    }

    /**
     * The play state is read now, but the pulse is applied 100 ms later through a Handler on the
     * UI thread. The try covers only the lookup and the scheduling.
     */
    public void checkMusicFloatingPlayer() {
        try {
            Log.e("checkMusicFloaPlayer", "checkMusicFloatingPlayer = ");
            playerScreen = PlayerScreen.getInstance(this);
            isMusicPlaying = playerScreen.getPlayWhenReady();
            mControlsFragmentMusic = (PlaybackPlayerControlsFragment) getSupportFragmentManager().findFragmentById(
                    R.id.fragment_playback_controls_fragment);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isMusicPlaying) {
                        mControlsFragmentMusic.setAlbumArtImage();
                        mControlsFragmentMusic.pulseEffect.setVisibility(View.VISIBLE);
                    } else {
                        mControlsFragmentMusic.pulseEffect.setVisibility(View.GONE);
                    }

                }
            }, 100);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
