/*
 * Shows a paged, sectioned list of music albums for one section, with a filter drawer and an
 * action sheet for each item. Each page comes from getMusic in sendApiCall. bindData appends its
 * sections to sectionList, hands them to SectionedRecyclerAdapter and rebuilds the filter groups,
 * while the scroll listener asks for the next page; PagerNumber and isLoading keep those page
 * requests to one at a time. Filter choices are toggled in the drawer on GenreFilterList, then
 * Applyfilter turns them into comma-separated genre, languages and sorts strings and reloads from
 * page one. A menu tap on an album records its position and opens a bottom sheet whose rows toggle
 * the favourite, queue the album's songs or open the playlist picker, and the mini player shows
 * whenever the play queue has entries.
 */
package normelix.tv2u.com.karaoke2u.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.exoplayer2.util.Log;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import normelix.tv2u.com.karaoke2u.R;
import normelix.tv2u.com.karaoke2u.adapters.HomeHeadingFiltersAdapter;
import normelix.tv2u.com.karaoke2u.adapters.HomeSubHeadingFiltersAdapter;
import normelix.tv2u.com.karaoke2u.adapters.SectionedRecyclerAdapter;
import normelix.tv2u.com.karaoke2u.cache.CacheManager;
import normelix.tv2u.com.karaoke2u.child_activities.FavouriteMusicMobActivity;
import normelix.tv2u.com.karaoke2u.child_activities.FavouriteMusicTabActivity;
import normelix.tv2u.com.karaoke2u.child_activities.SectionsDetailMobActivity;
import normelix.tv2u.com.karaoke2u.child_activities.SectionsDetailTabActivity;
import normelix.tv2u.com.karaoke2u.child_activities.UserplaylistMobActivity;
import normelix.tv2u.com.karaoke2u.child_activities.UserplaylistTabActivity;
import normelix.tv2u.com.karaoke2u.custom.CustomLoadingDialog;
import normelix.tv2u.com.karaoke2u.custom.CustomNoInternetDialog;
import normelix.tv2u.com.karaoke2u.custom.VerticalSpaceItemDecorator;
import normelix.tv2u.com.karaoke2u.fragments.MusicMiniPlayerFragment;
import normelix.tv2u.com.karaoke2u.interfaces.DynamicAPIHandler;
import normelix.tv2u.com.karaoke2u.interfaces.FilterInterface;
import normelix.tv2u.com.karaoke2u.models.app_configuration.AppConfiguration;
import normelix.tv2u.com.karaoke2u.models.favourite_album.FavouriteAlbumModel;
import normelix.tv2u.com.karaoke2u.models.home.HomeModel;
import normelix.tv2u.com.karaoke2u.models.home.Sections;
import normelix.tv2u.com.karaoke2u.models.items_info.AllItem;
import normelix.tv2u.com.karaoke2u.models.live_tab.FiltersList;
import normelix.tv2u.com.karaoke2u.models.playlistdetails.Item;
import normelix.tv2u.com.karaoke2u.models.playlistdetails.PlaylistDetailsModel;
import normelix.tv2u.com.karaoke2u.networking.RestClient;
import normelix.tv2u.com.karaoke2u.utils.ConnectionDetector;
import normelix.tv2u.com.karaoke2u.utils.Utility;

/**
 * Implements its own click, section, child-item, child-menu and filter callbacks, so the adapter,
 * the bottom sheet rows and the filter apply button all call back into this activity.
 */
public class MusicGenreActivity extends AppCompatActivity implements View.OnClickListener, SectionedRecyclerAdapter.OnSectionedChildItemClickListener, SectionedRecyclerAdapter.OnSectionClickListener, FilterInterface, SectionedRecyclerAdapter.OnSectionedChildMenuItemClickListener {
    private RecyclerView my_recycler_view;
    private SectionedRecyclerAdapter adapter;
    private List<AllItem> sectionsItemsList = new ArrayList<>();
    private List<Item> allItemsList = new ArrayList<>();
    private TextView headerTitleTv;
    /**
     * Title of the item whose action sheet is open; set by showbottomview and put before the
     * translated success text in the add-to-queue toast.
     */
    private String Title;
    private ImageView Ivback;
    private Bundle bundle;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Item count passed in as a string; shown in the header and divided by 5 for the page limit,
     * so it must parse as an int once scrolling starts.
     */
    private String itemCount;
    /**
     * True from the moment a next-page request is sent until bindData or a failure path clears it,
     * so the scroll listener starts at most one extra page at a time.
     */
    private boolean isLoading;
    private String lang_code;
    private String sectionId, sectionTitle, property;
    private String tabName, tabTitleName, tabType,genresection;
    private PlayerScreen playerScreen;
    private boolean isMusicPlaying;
    RelativeLayout layoutPlayer;
    private MusicMiniPlayerFragment mControlsPlayerFragment;
    /**
     * Item ID and type behind the open bottom sheet; read by the sheet's cases in onClick.
     */
    private String mitemID;
    private String mtype;
    BottomSheetDialog dialog;
    View dialogView;
    TextView addfavourite, addtoqueue, addplaylist, share;
    RelativeLayout rl, rl_headers;
    public DrawerLayout drawerLayout;
    SharedPreferences shared;
    public AppConfiguration appConfiguration;
    private ConnectionDetector cd;
    LinearLayoutManager mLayoutManager;
    private Call<HomeModel> homeModelCall;
    private HomeModel model;
    private ImageView filter;
    int visibleItemCount, totalItemCount, pastVisiblesItems,Totalpage;
    /**
     * Comma-separated selected filter IDs sent with every page request; empty until Applyfilter
     * fills them.
     */
    private String genre = "",languages = "", sorts = "";
    TextView applyTitleTv,filterTitleTv;
    /**
     * Filter groups from the latest response plus the appended Selected group; the drawer adapters
     * show and change these same objects.
     */
    List<FiltersList> GenreFilterList;
    RecyclerView recyclerViewSubtitles;
    /**
     * Index of the highlighted heading in the filter drawer; static, so every instance of this
     * activity shares it.
     */
    public static int selectedPosition;
    public CustomLoadingDialog customLoadingDialog;
    HomeHeadingFiltersAdapter homeHeadingFiltersAdapter;
    RecyclerView recyclerViewHeading;
    HomeSubHeadingFiltersAdapter homeSubHeadingFiltersAdapter;
    /**
     * IDs the server marked as selected in the latest response, each mapped to itself; filterdata
     * uses it to reset the drawer to the applied state.
     */
    HashMap genreSelectedFiltersList;
    FilterInterface genreFilterInterface;
    boolean tabletSize;
    FilterInterface filterInterface;
    public CacheManager cacheManager;
    private Call<PlaylistDetailsModel> songsCall;
    private PlaylistDetailsModel songsModel;
    private FavouriteAlbumModel favouriteModel;
    private Call<FavouriteAlbumModel> favouriteModelCall;
    /**
     * Section and item indexes of the album whose menu was tapped; the favourite response writes
     * the new flag back at these indexes.
     */
    private int positionParentItem, positionChildItem;
    private ProgressBar progressBar;
    public ProgressBar progressBarHome;
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Reads the section from the intent extras and the app configuration, wires the list,
        // bottom sheet and filter drawer, then loads page one and the mini player state.
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_music_genre);

        progressBar = findViewById(R.id.progress_bar);
        layoutPlayer = findViewById(R.id.layoutPlayer);
        cd = new ConnectionDetector(this);

        cacheManager = new CacheManager(this);
        bundle = getIntent().getExtras();
        // Without extras the section fields stay null.
        if (bundle != null) {
            sectionId = bundle.getString("itemSectionID");
            tabName = bundle.getString("tabName");
            tabTitleName = bundle.getString("tabTitleName");
            sectionTitle = bundle.getString("itemTitle");
            property = bundle.getString("itemProperty");
            itemCount = bundle.getString("itemCount");
            tabType = bundle.getString("tabType");
            genresection = bundle.getString("genresection");

        }
        shared = PreferenceManager.getDefaultSharedPreferences(this);
        // The app configuration is stored as JSON under MyObject. With no saved value Gson returns
        // null and the translation calls below throw, so it must be saved before this screen
        // opens.
        String json = shared.getString("MyObject", null);
        Gson gson = new Gson();
        appConfiguration = gson.fromJson(json, AppConfiguration.class);

        headerTitleTv = findViewById(R.id.toolbar_title_text);
        // Builds the header as HTML: the music label in bold teal, then the genre label and the
        // count in brackets; a count of 23 ends in (23).
        String res = "<font color=\"#46b1b2\"><bold>" + appConfiguration.getData().getTranslations().getMusic_text() + "</bold></font> " + appConfiguration.getData().getTranslations().getGenre_text() + " (" + itemCount + ")";
        headerTitleTv.setText(Html.fromHtml(res));
        customLoadingDialog = new CustomLoadingDialog(this);
        my_recycler_view = (RecyclerView) findViewById(R.id.recycle_view);
        my_recycler_view.setHasFixedSize(true);
        // Keeps up to 200 off-screen rows bound, so scrolling back does not rebind them.
        my_recycler_view.setItemViewCacheSize(200);
        my_recycler_view.setDrawingCacheEnabled(true);
        my_recycler_view.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        // use a linear layout manager
        mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        my_recycler_view.setLayoutManager(mLayoutManager);
        my_recycler_view.addItemDecoration(new VerticalSpaceItemDecorator((int) getResources().getDimension(R.dimen.margin_5)));

        adapter = new SectionedRecyclerAdapter(this);
        my_recycler_view.setAdapter(adapter);

        Ivback = (ImageView) findViewById(R.id.back_btn);
        Ivback.setOnClickListener(this);

        // One bottom sheet is inflated once and reused for every item; showbottomview only changes
        // the stored target before showing it.
        dialogView = getLayoutInflater().inflate(R.layout.bottom_sheet, null);
        dialog = new BottomSheetDialog(this);
        dialog.setContentView(dialogView);

        // The view names differ from the layout IDs: addqueue holds the favourite row,
        // editplaylist the queue row and deleteplaylist the playlist row, and onClick's cases
        // follow the IDs.
        addfavourite = (TextView) dialogView.findViewById(R.id.addqueue);
        addtoqueue = (TextView) dialogView.findViewById(R.id.editplaylist);
        addplaylist = (TextView) dialogView.findViewById(R.id.deleteplaylist);
        share = (TextView) dialogView.findViewById(R.id.share);

        recyclerViewHeading = findViewById(R.id.recycler_view_heading);
        recyclerViewSubtitles = findViewById(R.id.recycler_view_subtitles);

        rl = findViewById(R.id.rl);
        rl_headers = findViewById(R.id.rl_headers);

        drawerLayout = findViewById(R.id.drawerLayout);
        // Both drawers are locked closed so swipes cannot open them; filterdata still opens the
        // filter drawer through openDrawer.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.LEFT);
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.RIGHT);
        applyTitleTv = findViewById(R.id.apply_title_tv);
        filterTitleTv = findViewById(R.id.filter_title_tv);
        progressBarHome = findViewById(R.id.progress_bar_home);
        addfavourite.setText(appConfiguration.getData().getTranslations().getAdd_to_favourite_text());
        addtoqueue.setText(appConfiguration.getData().getTranslations().getAdd_to_queue_text());
        addplaylist.setText(appConfiguration.getData().getTranslations().getAdd_to_playlist_text());
        share.setText(appConfiguration.getData().getTranslations().getShare_text());

        // The icon goes at the end of the text: on the left in a right-to-left layout, on the
        // right otherwise.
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
        addfavourite.setOnClickListener(this);
        addtoqueue.setOnClickListener(this);
        addplaylist.setOnClickListener(this);
        share.setOnClickListener(this);

        // The full-screen spinner covers the first load; goDefault on a successful response and
        // onFailure hide it.
        progressBar.setVisibility(View.VISIBLE);
        progressBar.bringToFront();
        sendApiCall();
        checkMusicPlaying();
        my_recycler_view.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls can trigger a page load; upward scrolls are ignored.
                if (dy > 0) { //check for scroll down
                    visibleItemCount = mLayoutManager.getChildCount();
                    totalItemCount = mLayoutManager.getItemCount();
                    pastVisiblesItems = mLayoutManager.findFirstVisibleItemPosition();

                    // True once the last laid-out row reaches the end of the adapter, e.g. 5
                    // children from first visible position 15 with 20 items gives 20 >= 20.
                    if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                        if (!isLoading) {
                            // Page limit is itemCount / 5 in integer division. With itemCount 23
                            // the limit is 4: PagerNumber 1 to 4 each pass and step to 2 to 5,
                            // then 5 <= 4 fails, so page 5 is the last one requested.
                            if (PagerNumber <= (Totalpage = Integer.parseInt(itemCount) / 5)) {
                                PagerNumber = PagerNumber + 1;
                                progressBarHome.setVisibility(View.VISIBLE);
                                sendApiCall();
                                // isLoading is cleared in bindData. A failed request or a
                                // FAILURE status also clears it and steps PagerNumber back, so
                                // further scrolling asks for the same page again.
                                isLoading = true;
                            }
                        }
                    }
                }
            }
        });

        filter = (ImageView) findViewById(R.id.filter_btn);
        filter.setOnClickListener(this);
        filterTitleTv.setText(appConfiguration.getData().getTranslations().getFilter_text().toUpperCase());
        applyTitleTv.setText(appConfiguration.getData().getTranslations().getApply_text().toUpperCase());
        // Routes the apply button to this activity's own Applyfilter; this must run before the
        // button can be tapped.
        setGenreFilterClickListener(this);
        applyTitleTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // progressBarHome is visible while a filter or page load is in flight, so taps are
                // ignored until it hides again; showing it here also blocks a second tap.
                if (progressBarHome != null && progressBarHome.getVisibility() == View.GONE) {
                    progressBarHome.setVisibility(View.VISIBLE);
                    progressBarHome.bringToFront();
                    genreFilterInterface.Applyfilter(GenreFilterList);
                }
            }
        });
    }

    /**
     * One-based page number sent with each request; raised by the scroll listener, stepped back on
     * failure while isLoading is set, and reset to 1 by Applyfilter.
     */
    int PagerNumber = 1;
    /**
     * Requests the current page for sectionId with the current filters and passes a successful
     * body to bindData; with no connection it only shows a toast and returns.
     */
    private void sendApiCall() {
        ConnectionDetector networkCheck = new ConnectionDetector(MusicGenreActivity.this);
        boolean isConnected = networkCheck.isConnectingToInternet();
        if (!isConnected) {
            if (appConfiguration != null)
                Toast.makeText(this, appConfiguration.getData().getTranslations().getPopup_noconnectivity(), Toast.LENGTH_LONG).show();
            return;
        }
            String client_id = Utility.getClientId(this);
            String api_key = Utility.getApiKey(this);

            String lsid = String.valueOf(Utility.getLoginSessionId(MusicGenreActivity.this));

            // The filter strings and PagerNumber are read when the call is built, so Applyfilter
            // must set them before calling here.
            homeModelCall = RestClient.getInstance(this).getApiService().getMusic(client_id, api_key, lsid, sectionId, "", PagerNumber+"",  genre,languages, sorts);

        homeModelCall.enqueue(new Callback<HomeModel>() {
                @Override
                public void onResponse(Call<HomeModel> call, final Response<HomeModel> response) {
                    // Utility.isFailure gets the HTTP code and a handler: the handler's onFailure
                    // sends the same page request again with the same PagerNumber, and goDefault
                    // processes the body.
                    Utility.isFailure(MusicGenreActivity.this, response.code(), new DynamicAPIHandler() {

                        @Override
                        public void onFailure() {
                            sendApiCall();
                        }

                        @Override
                        public void goDefault() {
                            if (response.isSuccessful()) {
                                progressBar.setVisibility(View.GONE);
                                model = response.body();
                                if (model != null) {
                                    // A FAILURE status undoes the page step only for a scroll
                                    // request, so a rejected page one leaves PagerNumber at 1.
                                    if (model.getStatus().equals("FAILURE")) {
                                        if (isLoading) {
                                            PagerNumber = PagerNumber - 1;
                                            isLoading = false;
                                        }
                                        progressBarHome.setVisibility(View.GONE);

                                        // A user_not_login type signs the device out and returns
                                        // to SplashScreen.
                                        if (model.getType().equalsIgnoreCase("user_not_login")) {
                                            Utility.LogoutDeviceManager(MusicGenreActivity.this, SplashScreen.class);
                                        }

                                    } else {
                                        bindData();
                                    }

                                }
                            }
                        }
                    });
                }

                @Override
                public void onFailure(Call<HomeModel> call, Throwable t) {
                    progressBar.setVisibility(View.GONE);
                    if (isLoading) {
                        PagerNumber = PagerNumber - 1;
                        isLoading = false;
                    }
                    progressBarHome.setVisibility(View.GONE);
                    Toast.makeText(MusicGenreActivity.this, "API Error", Toast.LENGTH_SHORT).show();
                }


            });


        }


    private List<Sections> sectionList = new ArrayList<>();
    /**
     * Turns the stored model into the filter drawer data and the visible list. Sections are
     * appended, so earlier pages stay on screen until Applyfilter clears sectionList.
     */
    private void bindData() {

        if (model == null) {
            return;
        }
        // Raw map from ID to the same ID, used only as a set of selected IDs by filterdata.
        HashMap hashMap = new HashMap();
        // collect the IDs of the filters the server already marks as selected
        for (int i = 0; i < model.getData().getFiltersList().size(); i++) {

            for (int j = 0; j < model.getData().getFiltersList().get(i).getList().size(); j++) {
                normelix.tv2u.com.karaoke2u.models.live_tab.List list = model.getData().getFiltersList().get(i).getList().get(j);
                if (list.getIsSelected().equalsIgnoreCase("1")) {
                    hashMap.put(list.getID(), list.getID());
                }
            }

        }
        setGenreUpdateFilterData(model.getData().getFiltersList(), hashMap);

        sectionList.addAll(model.getData().getSections());
        // adddata receives the whole accumulated sectionList with the subscription values from
        // this response.
        adapter.adddata(sectionList, model.getData().getSubscribe(), model.getData().getSubscriptionType());
        // Clearing here lets the next scroll to the end fetch the following page.
        isLoading=false;
        adapter.setItemClickListener(this);
        adapter.setSectionClickListener(this);
        adapter.setItemMenuChildClickListener(this);


        // hasItem implies this page added sections, so the list is visible exactly when
        // sectionList is non-empty; it hides only when nothing has loaded, e.g. a filter with no
        // sections on page one.
        List<Sections> modelInnerList = model.getData().getSections();
        boolean hasItem = false;
        if (modelInnerList != null && modelInnerList.size() > 0) {
            for (int i = 0; i < modelInnerList.size(); i++) {
                if (modelInnerList.get(i).getItems() != null && modelInnerList.get(i).getItems().size() > 0) {
                    hasItem = true;
                    break;
                }
            }
        }

        if (hasItem || sectionList.size() > 0) {
            my_recycler_view.setVisibility(View.VISIBLE);

        } else {
            my_recycler_view.setVisibility(View.GONE);
        }


    }



    @Override
    public void onSectionedChildItemClick(int itempos, int sectionchildpos) {

        if (getResources().getBoolean(R.bool.is_tablet)) {
            startActivity(new Intent(MusicGenreActivity.this, FavouriteMusicTabActivity.class).putExtra("type", "album").putExtra("albumId", sectionList.get(itempos).getItems().get(sectionchildpos).getItemID()));
        } else {
            startActivity(new Intent(MusicGenreActivity.this, FavouriteMusicMobActivity.class).putExtra("type", "album").putExtra("albumId", sectionList.get(itempos).getItems().get(sectionchildpos).getItemID()));
        }
    }

    @Override
    public void onSectionClick(int section) {

        if (!cd.isConnectingToInternet()) {
            showNoInternetDialog();
            return;
        }
        if (model != null) {
            Bundle bundle = new Bundle();
            bundle.putString("itemProperty", sectionList.get(section).getProperty());
            bundle.putString("itemSectionID", sectionList.get(section).getSectionID());
            bundle.putString("itemTitle", sectionList.get(section).getTitle());
            bundle.putString("tabTitleName", appConfiguration.getData().getTranslations().getMusic_text());
            bundle.putString("itemCount", String.valueOf(sectionList.get(section).getItemsCount()));
            bundle.putString("tabName", "Genre");

            String property = sectionList.get(section).getProperty();
            // Channel-like properties also pass tabType channels; other sections leave tabType
            // unset.
            if (property.equalsIgnoreCase("featured_channels") || property.equalsIgnoreCase("channels") || property.equalsIgnoreCase("recently_watched")) {
                bundle.putString("tabType", "channels");
            }

            // portrait_only picks the phone screen, otherwise the tablet one.
            if (getResources().getBoolean(R.bool.portrait_only)) {
                Utility.startActivity(this, SectionsDetailMobActivity.class, false, bundle);
            } else
                Utility.startActivity(this, SectionsDetailTabActivity.class, false, bundle);
        }
    }

    public void showNoInternetDialog() {
        // Shows the no-connection dialog with no callback attached.
        CustomNoInternetDialog loginFailedDialog = new CustomNoInternetDialog(this);
        loginFailedDialog.setCallBack(null);
        loginFailedDialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;

            case R.id.addqueue:
                sendFavouriteUnfavouriteApiCall(mitemID);
                dialog.cancel();
                break;

            case R.id.editplaylist:
                getSongs(mitemID);
                dialog.cancel();
                break;

            case R.id.deleteplaylist:
                dialog.cancel();
                // The playlist picker receives the item ID as songID together with its type.
                Bundle bundle = new Bundle();
                bundle.putString("songID", mitemID);
                bundle.putString("type", mtype);
                if (getResources().getBoolean(R.bool.portrait_only)) {
                    Utility.startActivity(this, UserplaylistMobActivity.class, false, bundle);
                } else {
                    Utility.startActivity(this, UserplaylistTabActivity.class, false, bundle);
                }
                break;
            case R.id.filter_btn:
                filterdata();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rechecks the queue on every return, so the mini player appears after songs were queued
        // on another screen.
        checkMusicPlaying();
}

    /**
     * Shows the player strip and tells the mini player fragment to show when the stored queue has
     * any entry, hides both otherwise; the fragment is used without a null check, so it must be in
     * this layout.
     */
    public void checkMusicPlaying() {
        playerScreen = PlayerScreen.getInstance(this);
        isMusicPlaying = playerScreen.getPlayWhenReady();
        mControlsPlayerFragment = (MusicMiniPlayerFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_player_playback_controls);
        List aa = Utility.getQueue(this);
        if (aa != null && aa.size() > 0) {
            layoutPlayer.setVisibility(View.VISIBLE);
            mControlsPlayerFragment.setPlayerVisibility(true);
        } else {
            layoutPlayer.setVisibility(View.GONE);
            mControlsPlayerFragment.setPlayerVisibility(false);
        }
    }

    /**
     * Opens the action sheet only for a logged-in user, storing the item so the sheet's rows know
     * their target; otherwise the tap does nothing.
     */
    public void showbottomview(String id, String type,String title) {
        if (Utility.isUserLogin(this)) {

            mitemID = id;
            mtype = type;
            this.Title = title;
            dialog.show();
        }
    }

    /**
     * Toggles the album's favourite state on the server. On SUCCESS the response type decides the
     * new flag, which is written to the item at positionParentItem and positionChildItem and
     * passed to Utility by album ID, and then the list is redrawn.
     */
    private void sendFavouriteUnfavouriteApiCall(final String item_Id) {
        String client_id = Utility.getClientId(this);
        String api_key = Utility.getApiKey(this);

        String lsid = String.valueOf(Utility.getLoginSessionId(MusicGenreActivity.this));
        favouriteModelCall = RestClient.getInstance(getApplicationContext()).getApiService().addOrRemoveAlbumFavourite(client_id, api_key, lsid, item_Id, "Album");

        favouriteModelCall.enqueue(new Callback<FavouriteAlbumModel>() {
            @Override
            public void onResponse(Call<FavouriteAlbumModel> call, Response<FavouriteAlbumModel> response) {
                if (response.isSuccessful()) {
                    favouriteModel = response.body();
                    if (favouriteModel.getStatus().equals("FAILURE")) {

                        if (favouriteModel.getType().equalsIgnoreCase("user_not_login")) {
                            Utility.LogoutDeviceManager(MusicGenreActivity.this, SplashScreen.class);
                        }

                    } else if (favouriteModel.getStatus().equalsIgnoreCase("SUCCESS")) {

                        Toast.makeText(MusicGenreActivity.this, favouriteModel.getMessage(), Toast.LENGTH_SHORT).show();
                        // Only album_added_to_favourite_text marks it favourite; any other success
                        // type is treated as a removal.
                        if (favouriteModel.getType().equalsIgnoreCase("album_added_to_favourite_text")){
                            sectionList.get(positionParentItem).getItems().get(positionChildItem).setIsFavourite("true");
                            Utility.checkAndChangeFavouriteTypeThroughAlbumId(MusicGenreActivity.this,item_Id,true);
                        } else {
                            sectionList.get(positionParentItem).getItems().get(positionChildItem).setIsFavourite("false");
                            Utility.checkAndChangeFavouriteTypeThroughAlbumId(MusicGenreActivity.this,item_Id,false);
                        }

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
     * Loads all songs of the album and appends them to the play queue; the loading dialog shown
     * here is dismissed in both callbacks.
     */
    private void getSongs(final String item_Id) {
        customLoadingDialog.show();
        String client_id = Utility.getClientId(this);
        String api_key = Utility.getApiKey(this);

        String lsid = String.valueOf(Utility.getLoginSessionId(MusicGenreActivity.this));
        songsCall = RestClient.getInstance(getApplicationContext()).getApiService().getsongs(client_id, api_key, lsid, item_Id, "all");
        songsCall.enqueue(new Callback<PlaylistDetailsModel>() {
            @Override
            public void onResponse(Call<PlaylistDetailsModel> call, Response<PlaylistDetailsModel> response) {
                customLoadingDialog.dismiss();
                if (response.isSuccessful()) {
                    songsModel = response.body();
                    if (songsModel.getStatus().equals("FAILURE")) {

                        if (songsModel.getType().equalsIgnoreCase("user_not_login")) {
                            Utility.LogoutDeviceManager(MusicGenreActivity.this, SplashScreen.class);
                        }

                    } else if (songsModel.getStatus().equalsIgnoreCase("SUCCESS")) {
                        try {
                            if (songsModel.getData().getSections().size() > 0) {
                                // Only the first section of the response is used as the album's
                                // songs.
                                allItemsList = songsModel.getData().getSections().get(0).getItems();
                                if (allItemsList.size() > 0) {
                                    Utility.addArrayToQueue(MusicGenreActivity.this, allItemsList);
                                    Toast.makeText(MusicGenreActivity.this, Title +" "+ appConfiguration.getData().getTranslations().getSuccessfully_add_queue(), Toast.LENGTH_SHORT).show();
                                    // Refreshes the mini player so it appears once the queue has
                                    // entries.
                                    checkMusicPlaying();
                               } else {
                                    Toast.makeText(MusicGenreActivity.this, "There are no songs in this album", Toast.LENGTH_SHORT).show();
                                }
                            }
                        } catch (Exception e) {
                            // An exception while reading the body is printed and swallowed, so a
                            // malformed response does not close the screen.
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

    @Override
    public void Applyfilter(List<FiltersList> list) {

        genre = "";
        languages = "";
        sorts = "";

        for (FiltersList filtersList : list) {
            if (filtersList.getProperty().equalsIgnoreCase("genres")) {
                for (normelix.tv2u.com.karaoke2u.models.live_tab.List list2 : filtersList.getList()) {
                    if (list2.getIsSelected().equalsIgnoreCase("1")) {
                        if (genre.length() == 0) {
                            genre = list2.getID();
                        } else
                            genre += "," + list2.getID();
                    }
                }
            } else if (filtersList.getProperty().equalsIgnoreCase("languages")) {
                for (normelix.tv2u.com.karaoke2u.models.live_tab.List list2 : filtersList.getList()) {
                    if (list2.getIsSelected().equalsIgnoreCase("1")) {
                        if (languages.length() == 0) {
                            languages = list2.getID();
                        } else
                            languages += "," + list2.getID();
                    }
                }
            } else if (filtersList.getProperty().equalsIgnoreCase("sorts")) {
                for (normelix.tv2u.com.karaoke2u.models.live_tab.List list2 : filtersList.getList()) {
                    if (list2.getIsSelected().equalsIgnoreCase("1")) {
                        if (sorts.length() == 0) {
                            sorts = list2.getID();
                        } else
                            sorts += "," + list2.getID();
                    }
                }
            }
        }
        // Resetting the page and clearing sectionList before the request makes bindData start a
        // fresh list.
        PagerNumber=1;
        sectionList.clear();
        sendApiCall();
    }

    /**
     * Resets the drawer to the applied state, binds both drawer lists and opens the drawer; each
     * item's flag comes from genreSelectedFiltersList, so toggles made without Apply are dropped.
     */
    private void filterdata() {
        if (GenreFilterList != null) {
            List selectedFiltersList1 = new ArrayList();
            for (int i = 0; i < GenreFilterList.size(); i++) {
                GenreFilterList.get(i).setSelected(false);
                List list = GenreFilterList.get(i).getList();
                // The Selected group is emptied; list is the same object, so its inner loop then
                // runs zero times.
                if (GenreFilterList.get(i).getProperty().equalsIgnoreCase("Selected")) {
                    if (GenreFilterList.get(i).getList() != null) {
                        GenreFilterList.get(i).getList().clear();
                    }
                }
                for (int j = 0; j < list.size(); j++) {


                    if (genreSelectedFiltersList.containsKey(((normelix.tv2u.com.karaoke2u.models.live_tab.List) list.get(j)).getID())) {
                        ((normelix.tv2u.com.karaoke2u.models.live_tab.List) list.get(j)).setIsSelected("1");
                        // Collects selected items from earlier groups; setGenreUpdateFilterData
                        // appends the Selected group last, so when it is reached it receives all
                        // of them.
                        selectedFiltersList1.add(list.get(j));
                    } else {
                        ((normelix.tv2u.com.karaoke2u.models.live_tab.List) list.get(j)).setIsSelected("0");

                    }
                }
                if (GenreFilterList.get(i).getProperty().equalsIgnoreCase("Selected")) {
                    GenreFilterList.get(i).setList(selectedFiltersList1);
                }
            }
            // The first heading starts highlighted and its items fill the sub-heading list.
            selectedPosition = 0;
            if (GenreFilterList != null && GenreFilterList.size() > 0) {
                GenreFilterList.get(selectedPosition).setSelected(true);
            }
            homeHeadingFiltersAdapter = new HomeHeadingFiltersAdapter(MusicGenreActivity.this, GenreFilterList);
            homeHeadingFiltersAdapter.setSectionClickListener(new HomeHeadingFiltersAdapter.OnSectionClickListener() {
                @Override
                public void onSectionClick(int position) {
                    // Highlights only the tapped heading and swaps the sub-heading list to that
                    // group's items and property.
                    int size = GenreFilterList.size();
                    for (int i = 0; i < size; i++) {
                        if (i == position) {
                            GenreFilterList.get(i).setSelected(true);
                        } else {
                            GenreFilterList.get(i).setSelected(false);
                        }
                    }

                    selectedPosition = position;
                    homeHeadingFiltersAdapter.notifyDataSetChanged();
                    homeSubHeadingFiltersAdapter.updateList(GenreFilterList.get(selectedPosition).getList(), GenreFilterList.get(selectedPosition).getProperty());
                }

            });


            recyclerViewHeading.setHasFixedSize(true);
            recyclerViewHeading.setLayoutManager(new LinearLayoutManager(MusicGenreActivity.this, LinearLayoutManager.VERTICAL, false));
            recyclerViewHeading.setAdapter(homeHeadingFiltersAdapter);

            homeSubHeadingFiltersAdapter = new HomeSubHeadingFiltersAdapter(MusicGenreActivity.this, GenreFilterList.get(selectedPosition).getList(), GenreFilterList.get(selectedPosition).getProperty());
            homeSubHeadingFiltersAdapter.setSectionClickListener(new HomeSubHeadingFiltersAdapter.OnSectionClickListener() {
                @Override
                public void onSectionSubClick(int position) {
                    // Toggles one filter item and mirrors the change into the Selected group.
                    String action = null;
                    int previousPOsition = 0;
                    boolean hasPreviousSelection = false;
                    boolean needUpdate = false;
                    // Sorts are single-choice: the tapped one is selected and all others are
                    // cleared.
                    if (GenreFilterList.get(selectedPosition).getProperty().equalsIgnoreCase("sorts")) {
                        int parentPosition = 0;
                        for (int i = 0; i < GenreFilterList.size(); i++) {
                            // parentPosition stays 0 if no Selected group exists.
                            if (GenreFilterList.get(i).getProperty().equalsIgnoreCase("Selected")) {
                                parentPosition = i;
                                break;
                            }
                        }
                        // Example: sorts A, B, C with B selected and C tapped. A is cleared and
                        // any A entry removed from Selected, B is cleared and removed with
                        // previousPOsition 1, C is selected and added, so rows 2 and 1 are
                        // redrawn. Tapping a selected sort gives ignore and leaves that row as is.
                        for (int i = 0; i < GenreFilterList.get(selectedPosition).getList().size(); i++) {

                            if (position == i) {
                                if (GenreFilterList.get(selectedPosition).getList().get(i).getIsSelected().equalsIgnoreCase("1")) {
                                    action = "ignore";
                                } else {
                                    action = "yes";
                                    GenreFilterList.get(selectedPosition).getList().get(i).setIsSelected("1");
                                }
                            } else {
                                if (GenreFilterList.get(selectedPosition).getList().get(i).getIsSelected().equalsIgnoreCase("1")) {
                                    hasPreviousSelection = true;
                                    previousPOsition = i;
                                }
                                GenreFilterList.get(selectedPosition).getList().get(i).setIsSelected("0");
                                action = "no";
                            }

                            normelix.tv2u.com.karaoke2u.models.live_tab.List selectedListItem = GenreFilterList.get(selectedPosition).getList().get(i);

                            if (action.equalsIgnoreCase("yes")) {
                                GenreFilterList.get(parentPosition).getList().add(selectedListItem);
                            } else if (action.equalsIgnoreCase("no")) {
                                int size = GenreFilterList.get(parentPosition).getList().size();
                                for (int j = 0; j < size; j++) {
                                    if (GenreFilterList.get(parentPosition).getList().get(j).getID().equalsIgnoreCase(selectedListItem.getID())) {
                                        GenreFilterList.get(parentPosition).getList().remove(j);
                                        break;
                                    }
                                }
                            }
                        }
                    } else {
                        // Other groups are multi-choice: the tapped item flips between 1 and 0 and
                        // is added to or removed from the Selected group by ID.
                        normelix.tv2u.com.karaoke2u.models.live_tab.List selectedListItem = GenreFilterList.get(selectedPosition).getList().get(position);
                        action = "yes";
                        if (selectedListItem.getIsSelected().equalsIgnoreCase("1")) {
                            action = "no";
                            selectedListItem.setIsSelected("0");
                        } else {
                            selectedListItem.setIsSelected("1");
                        }
                        for (int i = 0; i < GenreFilterList.size(); i++) {
                            FiltersList selectedFiltersList = GenreFilterList.get(i);
                            if (selectedFiltersList.getProperty().equalsIgnoreCase("Selected")) {
                                if (action.equalsIgnoreCase("yes")) {
                                    GenreFilterList.get(i).getList().add(selectedListItem);
                                } else {
                                    int size = selectedFiltersList.getList().size();
                                    for (int j = 0; j < size; j++) {
                                        if (selectedFiltersList.getList().get(j).getID().equalsIgnoreCase(selectedListItem.getID())) {
                                            GenreFilterList.get(i).getList().remove(j);
                                            // Marks a removal; when the Selected group itself is
                                            // shown, removing an entry shifts rows, so the whole
                                            // list is redrawn instead of one row.
                                            needUpdate = true;
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // The heading list is redrawn after every tap.
                    homeHeadingFiltersAdapter.notifyDataSetChanged();

                    if (needUpdate) {
                        homeSubHeadingFiltersAdapter.notifyDataSetChanged();
                    } else {
                        homeSubHeadingFiltersAdapter.notifyItemChanged(position);
                    }

                    if (hasPreviousSelection) {

                        // Redraws the sort row that lost its selection.
                        homeSubHeadingFiltersAdapter.notifyItemChanged(previousPOsition);
                    }


                }
            });

            recyclerViewSubtitles.setHasFixedSize(true);
            recyclerViewSubtitles.setLayoutManager(new LinearLayoutManager(MusicGenreActivity.this, LinearLayoutManager.VERTICAL, false));
            recyclerViewSubtitles.setAdapter(homeSubHeadingFiltersAdapter);


        }
        // Opens the drawer holding rl even when no filter data has loaded yet.
        drawerLayout.openDrawer(rl);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, null, R.string.app_name,
                R.string.app_name);
        toggle.syncState();

    }

    /**
     * Appends a Selected group with ID -1 and the translated title to the given list, keeps the
     * list and the selected-ID map for the drawer, hides progressBarHome and closes any open
     * drawer. It changes the list from the response in place, so each bound page gets its own
     * Selected group.
     */
    public void setGenreUpdateFilterData(List<FiltersList> data, HashMap selectedFilterList) {

        FiltersList selectedFiltersList = new FiltersList();
        selectedFiltersList.setID("-1");
        selectedFiltersList.setProperty("Selected");
        selectedFiltersList.setTitle(appConfiguration.getData().getTranslations().getMy_list_option_selection());
        selectedFiltersList.setSelected(false);
        data.add(selectedFiltersList);

        GenreFilterList = data;
        this.genreSelectedFiltersList = selectedFilterList;

        if (progressBarHome != null && progressBarHome.getVisibility() == View.VISIBLE) {
            progressBarHome.setVisibility(View.GONE);
        }
        closefilterlayout();
    }

    /**
     * Closes the left drawer if it is open, otherwise the right one; at most one drawer is closed
     * per call.
     */
    private void closefilterlayout() {
        if (drawerLayout.isDrawerOpen(Gravity.LEFT)) {
            drawerLayout.closeDrawer(Gravity.LEFT);
        } else {
            if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                drawerLayout.closeDrawer(Gravity.RIGHT);
            }
        }
    }

    public void setGenreFilterClickListener(FilterInterface filterData) {
        this.genreFilterInterface = filterData;
    }

    @Override
    public void onSectionedChildMenuItemClick(int itemposition, int sectionchildposition) {
        positionParentItem = itemposition;
        positionChildItem = sectionchildposition;

        if (sectionList.get(itemposition).getItems().get(sectionchildposition).getIsFavourite().equalsIgnoreCase("true")) {
            addfavourite.setText(appConfiguration.getData().getTranslations().getRemove_from_favourite_text());
            // Heart icon side follows the same rule as in onCreate: right for left-to-right, left
            // otherwise.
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

        // Song and other types pass the same three fields to showbottomview.
        if (sectionList.get(itemposition).getItems().get(sectionchildposition).getType().equalsIgnoreCase("Song")) {


            showbottomview(sectionList.get(itemposition).getItems().get(sectionchildposition).getItemID(), sectionList.get(itemposition).getItems().get(sectionchildposition).getType(), sectionList.get(itemposition).getItems().get(sectionchildposition).getTitle());
        } else {


            showbottomview(sectionList.get(itemposition).getItems().get(sectionchildposition).getItemID(), sectionList.get(itemposition).getItems().get(sectionchildposition).getType(), sectionList.get(itemposition).getItems().get(sectionchildposition).getTitle());

        }
    }
}
