/*
 * Shows the music tab as a paged list of sections that are fetched page by page from the music
 * API, appended to sectionList and rendered by SectionedRecyclerAdapter. onCreateView runs
 * setViews, which starts the first load, then setValues and setActions; later loads come from
 * scrolling to the end, a swipe refresh, or onResume when isChanged is set, and each response goes
 * to bindData, or to onLoadFailed when the request cannot be made or fails. Section and item
 * clicks open detail or genre screens. An item's menu opens a bottom sheet whose target is kept in
 * mitemID, mtype, item and the two position fields for the favourite, queue, playlist and share
 * actions. Several lookups and listeners are set in delayed Handler posts, so code in them depends
 * on the order and timing of those posts.
 */
package normelix.tv2u.com.karaoke2u.fragments;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.FacebookSdk;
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
import normelix.tv2u.com.karaoke2u.activities.HomeActivity;
import normelix.tv2u.com.karaoke2u.activities.PlayerScreen;
import normelix.tv2u.com.karaoke2u.activities.SplashScreen;
import normelix.tv2u.com.karaoke2u.adapters.SectionedRecyclerAdapter;
import normelix.tv2u.com.karaoke2u.cache.CacheManager;
import normelix.tv2u.com.karaoke2u.child_activities.FavouriteMusicMobActivity;
import normelix.tv2u.com.karaoke2u.child_activities.FavouriteMusicTabActivity;
import normelix.tv2u.com.karaoke2u.child_activities.MusicGenreMobActivity;
import normelix.tv2u.com.karaoke2u.child_activities.MusicGenreTabActivity;
import normelix.tv2u.com.karaoke2u.child_activities.MyMusicMobActivity;
import normelix.tv2u.com.karaoke2u.child_activities.MyMusicTabActivity;
import normelix.tv2u.com.karaoke2u.child_activities.SectionsDetailMobActivity;
import normelix.tv2u.com.karaoke2u.child_activities.SectionsDetailTabActivity;
import normelix.tv2u.com.karaoke2u.child_activities.SignInSignUpMobActivity;
import normelix.tv2u.com.karaoke2u.child_activities.SignInSignUpTabActivity;
import normelix.tv2u.com.karaoke2u.child_activities.UserplaylistMobActivity;
import normelix.tv2u.com.karaoke2u.child_activities.UserplaylistTabActivity;
import normelix.tv2u.com.karaoke2u.custom.CustomLoadingDialog;
import normelix.tv2u.com.karaoke2u.custom.CustomNoInternetDialog;
import normelix.tv2u.com.karaoke2u.custom.VerticalSpaceItemDecorator;
import normelix.tv2u.com.karaoke2u.interfaces.DynamicAPIHandler;
import normelix.tv2u.com.karaoke2u.models.app_configuration.AppConfiguration;
import normelix.tv2u.com.karaoke2u.models.favourite_album.FavouriteAlbumModel;
import normelix.tv2u.com.karaoke2u.models.home.HomeModel;
import normelix.tv2u.com.karaoke2u.models.home.Sections;
import normelix.tv2u.com.karaoke2u.models.items_info.AllItem;
import normelix.tv2u.com.karaoke2u.models.playlistdetails.Item;
import normelix.tv2u.com.karaoke2u.models.playlistdetails.PlaylistDetailsModel;
import normelix.tv2u.com.karaoke2u.networking.RestClient;
import normelix.tv2u.com.karaoke2u.utils.BusProvider;
import normelix.tv2u.com.karaoke2u.utils.ConnectionDetector;
import normelix.tv2u.com.karaoke2u.utils.Utility;

/**
 * Acts as the click listener for its own views and for the adapter's three callbacks. The adapter
 * reports clicks as a section index and an item index into sectionList.
 */
public class MusicFragment extends Fragment implements View.OnClickListener, SectionedRecyclerAdapter.OnSectionedChildItemClickListener, SectionedRecyclerAdapter.OnSectionClickListener, SectionedRecyclerAdapter.OnSectionedChildMenuItemClickListener {

    private RecyclerView my_recycler_view;
    private SectionedRecyclerAdapter adapter;
    LinearLayoutManager mLayoutManager;
    ProgressBar progressBar;
    public boolean canAnimate = true;
    private ConnectionDetector cd;
    public AppConfiguration appConfiguration;

    /**
     * Stays 0 until onCreate's delayed post computes it from the display width.
     */
    public float screenWidth;
    String lang_code;
    private Call<HomeModel> homeModelCall;
    private Call<FavouriteAlbumModel> favouriteModelCall;
    private FavouriteAlbumModel favouriteModel;
    private Call<PlaylistDetailsModel> songsCall;
    private PlaylistDetailsModel songsModel;
    private HomeModel model;
    /**
     * Written by bottmsheetControl just before the sheet is shown, and read by the sheet's actions
     * in onClick.
     */
    private String mitemID, mtype, Title;

    View dialogView;
    BottomSheetDialog dialog;
    TextView addfavourite, addtoqueue, addplaylist, share, Tvfav, Tvmusic;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    boolean tabletSize;

    /**
     * True while a scroll-triggered page request is in flight, so further scroll events don't
     * request the same page again.
     */
    private boolean isLoading;
    boolean isBrowseWithoutLogin;
    SharedPreferences shared;

    public CustomLoadingDialog customLoadingDialog;

    /**
     * Indices into sectionList of the item whose menu was opened, used to update that item's
     * favourite flag when the favourite response arrives.
     */
    private int positionParentItem, positionChildItem;
    RelativeLayout layoutPlayer;
    Item item;
    public MusicMiniPlayerFragment mControlsPlayerFragment;
    public PlaybackPlayerControlsFragment mControlsFragments;


    boolean isUserLoggedIn;

    View rootView;

    /**
     * Scratch values written by the scroll listener on each downward scroll.
     */
    int visibleItemCount, pastVisiblesItems, totalItemCount;
    private LinearLayout layoutFavourit, layoutMusic;

    public CacheManager cacheManager;

    String versionAndBuild = "";
    /**
     * Derived from toatlsection in the scroll listener, not read from the server.
     */
    int Toatlpage;

    boolean isMusicPlaying = false;
    private PlayerScreen playerScreen;
    /**
     * Replaced by the first section's song list in getSongs.
     */
    private List<Item> allItemsList = new ArrayList<Item>();
    private LinearLayout mainlayout;
    /**
     * Pagenumber is the next page to request and is reset to 1 on refresh or reload; toatlsection
     * is the server's items count, set in bindData.
     */
    int Pagenumber = 1, toatlsection;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        BusProvider.getInstance().register(this);
        // Display-dependent values are computed 300 ms later. By then shared has been assigned
        // further down in this method, which the lang_code read inside the runnable needs.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Display display = getActivity().getWindowManager().getDefaultDisplay();
                Point size = new Point();
                display.getSize(size);

                tabletSize = getResources().getBoolean(R.bool.is_tablet);

                cd = new ConnectionDetector(getActivity());

                if (tabletSize) {
                    screenWidth = size.x;
                    // Tablets show about 2.2 cards per screen width and phones about 1.77, for
                    // example 1600 px / 2.2 ≈ 727 px and 1080 px / 1.77 ≈ 610 px.
                    screenWidth = (float) (screenWidth / 2.2);

                } else {
                    screenWidth = size.x;
                    screenWidth = (float) (screenWidth / 1.77);
                }
                lang_code = shared.getString("langcode", null);
                versionAndBuild = String.valueOf(6) + "-1.6";
            }
        }, 300);

        // Assigned synchronously so that setValues and the delayed runnable above can read
        // preferences.
        shared = PreferenceManager.getDefaultSharedPreferences(getActivity());
        String json = shared.getString("MyObject", null);
        Gson gson = new Gson();
        // Gson returns null when no "MyObject" preference is stored. setValues uses this without a
        // null check, so the configuration must be saved before this fragment's view is created.
        appConfiguration = gson.fromJson(json, AppConfiguration.class);
        isBrowseWithoutLogin = shared.getBoolean("withoutlogin_browsing", false);
        isUserLoggedIn = Utility.isUserLogin(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The order matters: setViews finds the views, setValues labels the bottom-sheet TextViews
        // it found, and setActions attaches listeners to them.
        rootView = inflater.inflate(R.layout.fragment_music, container, false);
        setViews();
        setValues();
        setActions();

        return rootView;
    }

    protected void setViews() {
        progressBar = rootView.findViewById(R.id.progress_bar);

        // These lookups run 100 ms later. setActions posts its listener runnable with the same
        // delay after this one, so these fields are assigned before that runnable uses them.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                customLoadingDialog = new CustomLoadingDialog(getContext());
                layoutFavourit = (LinearLayout) rootView.findViewById(R.id.layoutFavourit);
                layoutMusic = (LinearLayout) rootView.findViewById(R.id.layoutMusic);
            }
        }, 100);
        mSwipeRefreshLayout = rootView.findViewById(R.id.activity_main_swipe_refresh_layout);
        my_recycler_view = rootView.findViewById(R.id.recycle_view);
        layoutPlayer = rootView.findViewById(R.id.layoutPlayer);
        my_recycler_view.setHasFixedSize(true);
        // Keeps up to 200 off-screen item views bound, so scrolling back through loaded sections
        // does not rebind them.
        my_recycler_view.setItemViewCacheSize(200);
        my_recycler_view.setDrawingCacheEnabled(true);
        my_recycler_view.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);

        my_recycler_view.setLayoutManager(mLayoutManager);
        my_recycler_view.addItemDecoration(
                new VerticalSpaceItemDecorator((int) getResources().getDimension(R.dimen.margin_5)));
        adapter = new SectionedRecyclerAdapter(getActivity(), this);
        my_recycler_view.setAdapter(adapter);

        // The bottom sheet is inflated once and reused for every item menu; bottmsheetControl only
        // relabels it and shows it.
        dialogView = getLayoutInflater().inflate(R.layout.bottom_sheet, null);
        dialog = new BottomSheetDialog(getActivity());
        dialog.setContentView(dialogView);

        // The view IDs don't match the field names: the favourite action lives on R.id.addqueue,
        // queueing on R.id.editplaylist and playlist adding on R.id.deleteplaylist. onClick
        // switches on these IDs.
        addfavourite = dialogView.findViewById(R.id.addqueue);
        addtoqueue = dialogView.findViewById(R.id.editplaylist);
        addplaylist = dialogView.findViewById(R.id.deleteplaylist);
        share = dialogView.findViewById(R.id.share);
        mainlayout = rootView.findViewById(R.id.layoutMusicHeading);
        Tvfav = rootView.findViewById(R.id.myfavourite);
        Tvmusic = rootView.findViewById(R.id.mymusic);


        // The favourite and my-music heading exists only for logged-in users. onResume checks
        // again in case the login state changed.
        if (Utility.isUserLogin(getActivity())) {
            mainlayout.setVisibility(View.VISIBLE);
        } else {
            mainlayout.setVisibility(View.GONE);
        }

        // Loads the next page when the list is scrolled to its end
        my_recycler_view.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0) {
                    visibleItemCount = mLayoutManager.getChildCount();
                    totalItemCount = mLayoutManager.getItemCount();
                    pastVisiblesItems = mLayoutManager.findFirstVisibleItemPosition();

                    // Fires when the last item is on screen. For example, 3 visible children with
                    // the first at position 17 gives 3 + 17 = 20, which meets a total of 20.
                    if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                        if (!isLoading) {
                            // Integer division by 5. For 23 items Toatlpage is 4, so pages 2
                            // through 5 are requested as Pagenumber climbs from 1; once Pagenumber
                            // reaches 5, 5 > 4 stops further loads.
                            Toatlpage = toatlsection / 5;
                            if (Pagenumber <= Toatlpage) {
                                Pagenumber++;
                                progressBar.setVisibility(View.VISIBLE);
                                // isLoading is set before the call is made. It is cleared in
                                // bindData or when the request cannot be made or fails, so a
                                // FAILURE response leaves paging blocked until a refresh or
                                // onResume reload.
                                isLoading = true;
                                sendApiCall(false);

                            }
                        }
                    }
                }
            }
        });
        // The first page is requested while the view is being created, before setValues and
        // setActions run.
        progressBar.setVisibility(View.VISIBLE);

        sendApiCall(false);
    }

    /**
     * appConfiguration must be non-null here, because every label comes from its translations.
     */
    protected void setValues() {
        cacheManager = new CacheManager(getActivity());
        addfavourite.setText(appConfiguration.getData().getTranslations().getAdd_to_favourite_text());
        addtoqueue.setText(appConfiguration.getData().getTranslations().getAdd_to_queue_text());
        addplaylist.setText(appConfiguration.getData().getTranslations().getAdd_to_playlist_text());
        share.setText(appConfiguration.getData().getTranslations().getShare_text());
        Tvfav.setText(appConfiguration.getData().getTranslations().getMy_favourite_text());
        Tvmusic.setText(appConfiguration.getData().getTranslations().getMy_music_text());


        // When R.bool.is_ltr is false, the icons sit on the left of each label; otherwise they sit
        // on the right.
        if (!getActivity().getResources().getBoolean(R.bool.is_ltr)) {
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

    protected void setActions() {

        // Listeners for the swipe layout and the two heading layouts are set after the delayed
        // lookups in setViews have run, as explained there.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setOnRefreshListener(
                        new SwipeRefreshLayout.OnRefreshListener() {
                            @Override
                            public void onRefresh() {
                                refreshContent();
                            }
                        }
                );
                layoutFavourit.setOnClickListener(MusicFragment.this);
                layoutMusic.setOnClickListener(MusicFragment.this);
            }
        }, 100);

        addfavourite.setOnClickListener(this);
        addtoqueue.setOnClickListener(this);
        addplaylist.setOnClickListener(this);
        share.setOnClickListener(this);

        // The mini-player check is delayed so the child player fragment can be attached before it
        // is looked up.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                checkMusicPlaying();
            }
        }, 500);
    }

    @Override
    public void onClick(View v) {
        // The first four cases are the bottom-sheet actions and act on the target stored by
        // bottmsheetControl. The two layout cases come from the heading. Any other view falls to
        // the default branch.
        switch (v.getId()) {
            case R.id.addqueue:
                sendFavouriteUnfavouriteApiCall(mitemID);
                dialog.cancel();
                break;
            case R.id.editplaylist:
                // A single song is queued directly from the stored item. Any other type is
                // resolved to its songs first by getSongs, which queues them when the response
                // arrives.
                if (mtype.equalsIgnoreCase("Song")) {
                    List<Item> allItemsList = new ArrayList<>();
                    allItemsList.add(item);
                    Utility.addArrayToQueue(getActivity(), allItemsList);
                    Toast.makeText(getActivity(), appConfiguration.getData().getTranslations().getSuccessfully_add_queue(), Toast.LENGTH_SHORT).show();
                    checkMusicPlaying();
                } else {
                    getSongs(mitemID);
                }
                dialog.cancel();
                break;

            case R.id.deleteplaylist:
                dialog.cancel();
                Bundle bundle = new Bundle();
                bundle.putString("songID", mitemID);
                bundle.putString("type", mtype);
                // R.bool.portrait_only chooses between the Mob and Tab variants of each screen in
                // this class; the other navigation helpers use R.bool.is_tablet instead.
                if (getResources().getBoolean(R.bool.portrait_only))
                    Utility.startActivity(getContext(), UserplaylistMobActivity.class, false, bundle);
                else
                    Utility.startActivity(getContext(), UserplaylistTabActivity.class, false, bundle);
                break;

            case R.id.share:
                // The share link is always built with the "Album" type, whatever mtype holds.
                Utility.shareApp(getActivity(), mitemID, "Album");
                dialog.cancel();
                break;

            // Utility.doubleClickHandler is passed the view before the navigation happens.
            case R.id.layoutFavourit:
                Utility.doubleClickHandler(v);
                navigateToFavouriteScreen("favourite");
                break;

            case R.id.layoutMusic:
                Utility.doubleClickHandler(v);
                navigateToMyMusicScreen();
                break;
            default:
                navigateToPlayerScreen();
        }
    }

    private void navigateToFavouriteScreen(String type) {
        if (getResources().getBoolean(R.bool.is_tablet)) {
            getActivity().startActivity(new Intent(getActivity(), FavouriteMusicTabActivity.class)
                    .putExtra("type", type));
        } else {
            getActivity().startActivity(new Intent(getActivity(), FavouriteMusicMobActivity.class)
                    .putExtra("type", type));
        }
    }

    private void navigateToPlayerScreen() {
        getResources().getBoolean(R.bool.is_tablet);
    }

    private void navigateToMyMusicScreen() {
        if (getResources().getBoolean(R.bool.is_tablet)) {
            getActivity().startActivity(new Intent(getActivity(), MyMusicTabActivity.class));
        } else {
            getActivity().startActivity(new Intent(getActivity(), MyMusicMobActivity.class));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Posted to the swipe layout so the spinner is shown on the UI thread. Pagenumber and
     * sectionList are then reset so bindData rebuilds the list from page 1 instead of appending to
     * old pages.
     */
    private void refreshContent() {
        mSwipeRefreshLayout.post(
                new Runnable() {
                    @Override
                    public void run() {
                        mSwipeRefreshLayout.setRefreshing(true);
                        Pagenumber = 1;
                        sectionList.clear();
                        // Setting the same adapter again makes the RecyclerView drop its current
                        // item views while the list is empty.
                        my_recycler_view.setAdapter(adapter);
                        sendApiCall(false);
                    }
                }
        );
    }

    /**
     * Also stops the swipe spinner, since a refresh may have been under way when the connection
     * check failed.
     */
    public void showNoInternetDialog() {
        CustomNoInternetDialog dialog = new CustomNoInternetDialog(getActivity());
        dialog.setCallBack(null);
        dialog.show();

        mSwipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Runs only for a non-FAILURE response. It hides the progress bar even when model is null, and
     * clears isLoading so the next scroll can request another page.
     */
    private void bindData() {
        progressBar.setVisibility(View.GONE);
        if (model == null) {
            return;
        }
        // Collects the IDs of filter entries whose isSelected is "1", using the same ID as key and
        // value so repeats collapse into one entry.
        HashMap<String, String> data = new HashMap<>();
        for (int i = 0; i < model.getData().getFiltersList().size(); i++) {
            for (int j = 0; j < model.getData().getFiltersList().get(i).getList().size(); j++) {

                normelix.tv2u.com.karaoke2u.models.live_tab.List list = model.getData().getFiltersList().get(i).getList().get(j);
                if (list.getIsSelected().equalsIgnoreCase("1"))
                    data.put(list.getID(), list.getID());
            }
        }

        // Pages are appended, not replaced, so sectionList grows with each page until a refresh or
        // reload clears it.
        sectionList.addAll(model.getData().getSections());
        // The items count arrives as a string; Integer.parseInt throws NumberFormatException if it
        // is not a plain integer.
        toatlsection = Integer.parseInt(model.getData().getItemsCount());
        // The adapter receives the whole accumulated list each time, together with the
        // subscription flags of the latest page.
        adapter.adddata(sectionList, model.getData().getSubscribe(), model.getData().getSubscriptionType());
        isLoading = false;
        adapter.setItemClickListener(this);
        adapter.setSectionClickListener(this);
        adapter.setItemMenuChildClickListener(this);

        boolean isSectionData = false;
        // Checks every loaded section, so one section with items from any page is enough to keep
        // the list visible.
        List<Sections> sections = sectionList;
        if (sections != null && sections.size() > 0) {
            for (int i = 0; i < sections.size(); i++) {
                if (sections.get(i).getItems() != null && sections.get(i).getItems().size() > 0) {
                    isSectionData = true;
                    break;
                }
            }
        }

        // The list is hidden when no loaded section has items.
        if (isSectionData) {
            my_recycler_view.setVisibility(View.VISIBLE);
        } else {
            my_recycler_view.setVisibility(View.GONE);
        }
    }

    private List<Sections> sectionList = new ArrayList<>();

    /**
     * Fetches page Pagenumber. With no connection it shows a toast, clears isLoading and hides the
     * progress indicators.
     */
    private void sendApiCall(final boolean showDialog) {
        // A fresh ConnectionDetector is built here rather than using cd, which stays null until
        // onCreate's delayed post runs.
        if (!new ConnectionDetector(getActivity()).isConnectingToInternet()) {
            if (getActivity() != null && appConfiguration != null)
                Toast.makeText(getActivity(), ((HomeActivity) getActivity()).appConfiguration.getData().getTranslations().getPopup_noconnectivity(), Toast.LENGTH_LONG).show();
            onLoadFailed();
            return;
        }

        String clientId = Utility.getClientId(getActivity());
        String apiKey = Utility.getApiKey(getActivity());
        String loginSessionKey = String.valueOf(Utility.getLoginSessionId(getActivity()));

        // Only the page number is sent as a filter value; the other filter arguments are empty
        // strings.
        homeModelCall = RestClient.getInstance(getActivity()).getApiService().getMusic(clientId, apiKey, loginSessionKey, "",
                "", Pagenumber+"", "", "", "");
        homeModelCall.enqueue(new Callback<HomeModel>() {

            @Override
            public void onResponse(Call<HomeModel> call, Response<HomeModel> response) {

                // The response can arrive after the fragment has been detached, when getActivity()
                // returns null and none of the UI below can be touched.
                if (getActivity() == null) {
                    return;
                }
                // Utility.isFailure decides from the HTTP code which of the two handler methods is
                // called.
                Utility.isFailure(getActivity(), response.code(), new DynamicAPIHandler() {
                    @Override
                    public void onFailure() {
                        // Retries the same Pagenumber with the same showDialog flag, so isLoading
                        // keeps its value across the retry.
                        sendApiCall(showDialog);
                    }

                    @Override
                    public void goDefault() {
                        if (response.isSuccessful()) {
                            model = response.body();
                            if (model != null) {
                                // A FAILURE status logs the device out only when the type is
                                // user_not_login. Any other FAILURE leaves the list as it was.
                                if (model.getStatus().equals("FAILURE")) {
                                    if (model.getType().equalsIgnoreCase("user_not_login")) {
                                        if (isAdded())
                                            Utility.LogoutDeviceManager(getActivity(), SplashScreen.class);
                                    }
                                } else {
                                    // The spinner is stopped only on success; failure paths stop
                                    // it in onLoadFailed or showNoInternetDialog.
                                    if (mSwipeRefreshLayout.isRefreshing())
                                        mSwipeRefreshLayout.setRefreshing(false);
                                    bindData();
                                }
                            }
                        }
                    }
                });
            }


            @Override
            public void onFailure(Call<HomeModel> call, Throwable t) {
                onLoadFailed();
                Toast.makeText(getActivity(), "API Error", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void onLoadFailed() {
        progressBar.setVisibility(View.GONE);
        mSwipeRefreshLayout.setRefreshing(false);
        // A page that could not be loaded is requested again on the next scroll.
        if (isLoading && Pagenumber > 1)
            Pagenumber--;
        isLoading = false;
    }

    /**
     * Does nothing for users who are not logged in. Otherwise it stores the target for onClick and
     * sets the favourite label and heart icon from the item's current favourite state.
     */
    public void bottmsheetControl(String itemid, String type, Item item, String title) {
        if (Utility.isUserLogin(getActivity())) {

            mitemID = itemid;
            mtype = type;
            Title = title;
            this.item = item;
            if (item.getIsFavourite()) {
                addfavourite.setText(appConfiguration.getData().getTranslations().getRemove_from_favourite_text());
                if (!getActivity().getResources().getBoolean(R.bool.is_ltr)) {
                    addfavourite.setCompoundDrawablesWithIntrinsicBounds(R.drawable.heart, 0, 0, 0);
                } else {
                    addfavourite.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.heart, 0);
                }
            } else {
                addfavourite.setText(appConfiguration.getData().getTranslations().getAdd_to_favourite_text());
                if (!getActivity().getResources().getBoolean(R.bool.is_ltr)) {
                    addfavourite.setCompoundDrawablesWithIntrinsicBounds(R.drawable.heart_line, 0, 0, 0);
                } else {
                    addfavourite.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.heart_line, 0);
                }
            }
            // The same dialog instance is shown each time, relabelled for the current item.
            dialog.show();

        }
    }

    /**
     * Static so other screens can set it. The next onResume then reloads from page 1 and clears
     * it.
     */
    public static boolean isChanged;

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, so the heading follows logins and logouts made on other screens.
        if (Utility.isUserLogin(getActivity())) {
            mainlayout.setVisibility(View.VISIBLE);
        } else {
            mainlayout.setVisibility(View.GONE);
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                checkMusicPlaying();
            }
        }, 500);

        // Same reset as refreshContent, but it shows the progress bar instead of the swipe
        // spinner.
        if (isChanged) {
            progressBar.setVisibility(View.VISIBLE);
            Pagenumber = 1;
            sectionList.clear();
            my_recycler_view.setAdapter(adapter);
            sendApiCall(false);
            isChanged = false;
        }
    }

    @Override
    public void setUserVisibleHint(final boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            ((TabFragment) getParentFragment()).setLeftMenu("music");
        }
        if (getParentFragment() != null && getParentFragment() instanceof TabFragment) {
            ((TabFragment) getParentFragment()).setFilterVisibility(false, "");
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isVisibleToUser) {
                    HomeActivity.getHomeactivity().displayPulseOrNot(false);
                } else {
                    HomeActivity.getHomeactivity().displayPulseOrNot(true);
                }
            }
        }, 500);
    }

    @Override
    public void onSectionedChildItemClick(int section, int item) {

        // cd is created in onCreate's delayed post, so it is null for the first 300 ms after
        // creation.
        if (!cd.isConnectingToInternet()) {
            showNoInternetDialog();
            return;
        }

        // model is non-null only after at least one response body has been parsed, so clicks
        // before the first load are ignored.
        if (model != null) {
            Bundle bundle = new Bundle();
            bundle.putString("itemProperty", sectionList.get(section).getProperty());
            bundle.putString("itemSectionID", sectionList.get(section).getItems().get(item).getItemID());
            bundle.putString("itemTitle", sectionList.get(section).getItems().get(item).getTitle());
            bundle.putString("tabTitleName", appConfiguration.getData().getTranslations().getMusic_text());
            bundle.putString("itemCount", String.valueOf(sectionList.get(section).getItems().get(item).getItemsCount()));
            bundle.putString("tabName", "Genre");

            String property = sectionList.get(section).getProperty();
            // Channel-type sections only add a tabType; the "-1" branch is checked only when the
            // section is not one of these.
            if (property.equalsIgnoreCase("featured_channels") || property.equalsIgnoreCase("channels") || property.equalsIgnoreCase("recently_watched")) {
                bundle.putString("tabType", "channels");
            } else if (sectionList.get(section).getItems().get(item).getItemID().equalsIgnoreCase("-1")) {
                bundle.putString("itemProperty", sectionList.get(section).getItems().get(item).setProperty(sectionList.get(section).getProperty()));
                bundle.putString("itemSectionID", sectionList.get(section).getItems().get(item).setSectionID(sectionList.get(section).getSectionID()));
                bundle.putString("itemTitle", sectionList.get(section).getItems().get(item).setSectionTitle(sectionList.get(section).getTitle()));
                bundle.putString("itemCount", String.valueOf(sectionList.get(section).getItemsCount()));
                bundle.putString("tabTitleName", appConfiguration.getData().getTranslations().getMusic_text());
                bundle.putString("tabName", "Music");

            }
            // Only a "-1" item in a browse_by_genre section opens the genre screen; every other
            // item opens the section detail screen.
            if (sectionList.get(section).getProperty().equalsIgnoreCase("browse_by_genre") && sectionList.get(section).getItems().get(item).getItemID().equalsIgnoreCase("-1")) {
                if (getActivity().getResources().getBoolean(R.bool.portrait_only)) {
                    Utility.startActivity(getActivity(), MusicGenreMobActivity.class, false, bundle);
                } else {
                    Utility.startActivity(getActivity(), MusicGenreTabActivity.class, false, bundle);
                }
            } else {
                if (getResources().getBoolean(R.bool.portrait_only))
                    Utility.startActivity(getActivity(), SectionsDetailMobActivity.class, false, bundle);
                else
                    Utility.startActivity(getActivity(), SectionsDetailTabActivity.class, false, bundle);
            }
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
            bundle.putString("tabName", "Music");

            String property = sectionList.get(section).getProperty();
            if (sectionList.get(section).getProperty().equalsIgnoreCase("browse_by_genre")) {
                if (getActivity().getResources().getBoolean(R.bool.portrait_only)) {
                    Utility.startActivity(getActivity(), MusicGenreMobActivity.class, false, bundle);
                } else {
                    Utility.startActivity(getActivity(), MusicGenreTabActivity.class, false,
                            bundle);
                }
            } else {

                if (property.equalsIgnoreCase("featured_channels") || property.equalsIgnoreCase("channels") || property.equalsIgnoreCase("recently_watched")) {
                    bundle.putString("tabType", "channels");
                }
                if (getResources().getBoolean(R.bool.portrait_only))
                    Utility.startActivity(getActivity(), SectionsDetailMobActivity.class, false, bundle);
                else
                    Utility.startActivity(getActivity(), SectionsDetailTabActivity.class, false, bundle);
            }
        }
    }

    /**
     * The item is always sent as an Album. The response updates the item at positionParentItem and
     * positionChildItem as they stand when it arrives, which are the indices stored by the latest
     * menu click.
     */
    private void sendFavouriteUnfavouriteApiCall(String itemID) {

        favouriteModelCall = RestClient.getInstance(FacebookSdk.getApplicationContext()).getApiService().addOrRemoveAlbumFavourite(Utility.getClientId(getContext()),
                Utility.getApiKey(getContext()), String.valueOf(Utility.getLoginSessionId(getContext())), itemID, "Album");
        favouriteModelCall.enqueue(new Callback<FavouriteAlbumModel>() {

            @Override
            public void onResponse(Call<FavouriteAlbumModel> call, Response<FavouriteAlbumModel> response) {
                if (response.isSuccessful()) {
                    favouriteModel = response.body();
                    // response.body() can be null for a successful code, and its status is read
                    // here without a null check.
                    if (favouriteModel.getStatus().equals("FAILURE")) {
                        if (favouriteModel.getType().equalsIgnoreCase("user_not_login")) {
                            Utility.LogoutDeviceManager(getActivity(), SplashScreen.class);
                        }
                    } else if (favouriteModel.getStatus().equalsIgnoreCase("SUCCESS")) {
                        Toast.makeText(getActivity(), favouriteModel.getMessage(), Toast.LENGTH_SHORT).show();

                        // The favourite flag is stored as the string "true" or "false", and any
                        // SUCCESS type other than album_added_to_favourite_text marks the item as
                        // not favourite.
                        if (favouriteModel.getType().equalsIgnoreCase("album_added_to_favourite_text")) {
                            sectionList.get(positionParentItem).getItems().get(positionChildItem).setIsFavourite("true");
                            Utility.checkAndChangeFavouriteTypeThroughAlbumId(getActivity(), itemID, true);
                        } else {
                            sectionList.get(positionParentItem).getItems().get(positionChildItem).setIsFavourite("false");
                            Utility.checkAndChangeFavouriteTypeThroughAlbumId(getActivity(), itemID, false);
                        }
                        // Rebinds the whole list so the changed heart state is drawn.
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
     * Exceptions are caught and printed, so a missing activity or player fragment only leaves the
     * mini-player area as it was.
     */
    public void checkMusicPlaying() {
        try {
            playerScreen = PlayerScreen.getInstance(getActivity());
            isMusicPlaying = playerScreen.getPlayWhenReady();
            mControlsPlayerFragment = (MusicMiniPlayerFragment) getChildFragmentManager()
                    .findFragmentById(R.id.fragment_player_playback_controls);
            if (mControlsPlayerFragment != null) {
                List<Item> allItemsList = Utility.getQueue(getActivity());
                // The mini-player area is shown whenever the stored queue has at least one item,
                // whether or not playback is active.
                if (allItemsList != null && allItemsList.size() > 0) {
                    layoutPlayer.setVisibility(View.VISIBLE);
                    mControlsPlayerFragment.setPlayerVisibility(true);
                } else {
                    layoutPlayer.setVisibility(View.GONE);
                    mControlsPlayerFragment.setPlayerVisibility(false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void navigateToLogin() {
        // Sends an empty bundle, so the sign-in screen opens with no extras from here.
        Bundle bundle = new Bundle();
        if (getResources().getBoolean(R.bool.portrait_only))
            Utility.startActivity(getActivity(), SignInSignUpMobActivity.class, false, bundle);
        else
            Utility.startActivity(getActivity(), SignInSignUpTabActivity.class, false, bundle);
    }

    private void getSongs(final String id) {
        // The loading dialog is dismissed in both callbacks, so it closes whether the request
        // succeeds or fails.
        customLoadingDialog.show();
        songsCall = RestClient.getInstance(FacebookSdk.getApplicationContext()).getApiService().getsongs(
                Utility.getClientId(getActivity()), Utility.getApiKey(getActivity()), String.valueOf(Utility.getLoginSessionId(getActivity())), id, "all");

        songsCall.enqueue(new Callback<PlaylistDetailsModel>() {
            @Override
            public void onResponse(Call<PlaylistDetailsModel> call, Response<PlaylistDetailsModel> response) {
                customLoadingDialog.dismiss();
                if (response.isSuccessful()) {
                    songsModel = response.body();
                    if (songsModel.getStatus().equals("FAILURE")) {
                        if (songsModel.getType().equalsIgnoreCase("user_not_login")) {
                            Utility.LogoutDeviceManager(getActivity(), SplashScreen.class);
                        }
                    } else if (songsModel.getStatus().equalsIgnoreCase("SUCCESS")) {
                        try {
                            // Only the first section's items are queued. When there are no
                            // sections nothing is queued and no message is shown.
                            if (songsModel.getData().getSections().size() > 0) {
                                allItemsList = songsModel.getData().getSections().get(0).getItems();
                                if (allItemsList.size() > 0) {
                                    Utility.addArrayToQueue(getActivity(), allItemsList);
                                    Toast.makeText(getActivity(), Title + " " + appConfiguration.getData().getTranslations().getSuccessfully_add_queue(), Toast.LENGTH_SHORT).show();
                                    checkMusicPlaying();
                                } else {
                                    Toast.makeText(getActivity(), "There are no songs in this album", Toast.LENGTH_SHORT).show();
                                }
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<PlaylistDetailsModel> call, Throwable t) {
                customLoadingDialog.dismiss();
                // Log.e is given t.getMessage() as a string, "null" when there is no message.
                Log.e("Throwable", String.valueOf(t.getMessage()));
            }
        });
    }

    @Override
    public void onSectionedChildMenuItemClick(int section, int item) {
        positionParentItem = section;
        positionChildItem = item;
        if (sectionList.get(section).getItems().get(item).getType().equalsIgnoreCase("Song")) {
            bottmsheetControl(sectionList.get(section).getItems().get(item).getItemID(), sectionList.get(section).getItems().get(item).getType(), setItemValue(sectionList.get(section).getItems().get(item)), sectionList.get(section).getItems().get(item).getTitle());
        } else {
            bottmsheetControl(sectionList.get(section).getItems().get(item).getItemID(), sectionList.get(section).getItems().get(item).getType(), setItemValue(sectionList.get(section).getItems().get(item)), sectionList.get(section).getItems().get(item).getTitle());
        }
    }

    /**
     * Copies the fields the queue and bottom sheet need from a section item into a playlist Item.
     */
    public Item setItemValue(AllItem secitems) {

        Item items = new Item();
        // Boolean.parseBoolean yields true only for "true" in any letter case; null or any other
        // text gives false.
        items.setIsFavourite(Boolean.parseBoolean(secitems.getIsFavourite()));
        items.setDescription(secitems.getDescription());
        items.setImageURL(secitems.getImageURL());
        items.setItemID(secitems.getItemID());
        items.setAlbumIDs(secitems.getAlbumID());
        items.setMediaDuration(secitems.getMediaDuration());
        items.setPurchaseType(secitems.getPurchaseType());
        items.setSingerIDs(secitems.getSingerIDs());
        items.setSingers(secitems.getSingers());
        items.setStream(secitems.getStream());
        items.setTotalDuration(secitems.getTotalDuration());
        items.setTitle(secitems.getTitle());
        items.setType(secitems.getType());
        items.setPlayListID(secitems.getPlayListID());

        return items;
    }


}
