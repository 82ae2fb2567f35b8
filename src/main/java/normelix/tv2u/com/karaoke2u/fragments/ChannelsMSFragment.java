/*
 * Shows the channel sections as a vertical list that grows one page at a time. The first page
 * comes from a cached copy when there is one, and from the channels request otherwise; each later
 * page is requested when the user scrolls to the bottom. Every page's sections are appended to one
 * shared sectionList, which the adapter, the click handlers and the paging counters all read. For
 * that reason each path that starts over (swipe refresh, applying filters and the two bus refresh
 * events) sets the page number back to 1 and clears that list before asking again. Responses pass
 * through Utility.isFailure, whose callbacks either resend the request or check the body before
 * bindData, while refused or failed pages go to onLoadFailed.
 */
package normelix.tv2u.com.karaoke2u.fragments;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.FacebookSdk;
import com.google.gson.Gson;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import normelix.tv2u.com.karaoke2u.R;
import normelix.tv2u.com.karaoke2u.activities.HomeActivity;
import normelix.tv2u.com.karaoke2u.activities.PlayerLandscapeActivity;
import normelix.tv2u.com.karaoke2u.activities.SplashScreen;
import normelix.tv2u.com.karaoke2u.adapters.FiltersAdapter;
import normelix.tv2u.com.karaoke2u.adapters.SectionedMSRecyclerAdapter;
import normelix.tv2u.com.karaoke2u.cache.CacheFiles;
import normelix.tv2u.com.karaoke2u.cache.CacheManager;
import normelix.tv2u.com.karaoke2u.cache.CacheUtils;
import normelix.tv2u.com.karaoke2u.cache.LoadCacheData;
import normelix.tv2u.com.karaoke2u.cache.SQLiteDB;
import normelix.tv2u.com.karaoke2u.child_activities.PackageViewMobActivity;
import normelix.tv2u.com.karaoke2u.child_activities.PackageViewTabActivity;
import normelix.tv2u.com.karaoke2u.child_activities.SectionsDetailMobActivity;
import normelix.tv2u.com.karaoke2u.child_activities.SectionsDetailTabActivity;
import normelix.tv2u.com.karaoke2u.child_activities.SignInSignUpMobActivity;
import normelix.tv2u.com.karaoke2u.child_activities.SignInSignUpTabActivity;
import normelix.tv2u.com.karaoke2u.custom.CustomNoInternetDialog;
import normelix.tv2u.com.karaoke2u.custom.VerticalSpaceItemDecorator;
import normelix.tv2u.com.karaoke2u.interfaces.DynamicAPIHandler;
import normelix.tv2u.com.karaoke2u.interfaces.FilterInterface;
import normelix.tv2u.com.karaoke2u.interfaces.VisibilityInterface;
import normelix.tv2u.com.karaoke2u.models.app_configuration.AppConfiguration;
import normelix.tv2u.com.karaoke2u.models.home.HomeModel;
import normelix.tv2u.com.karaoke2u.models.home.Sections;
import normelix.tv2u.com.karaoke2u.models.items_info.AllItem;
import normelix.tv2u.com.karaoke2u.models.live_tab.FiltersList;
import normelix.tv2u.com.karaoke2u.networking.RestClient;
import normelix.tv2u.com.karaoke2u.utils.BusProvider;
import normelix.tv2u.com.karaoke2u.utils.ConnectionDetector;
import normelix.tv2u.com.karaoke2u.utils.MyConfiguration;
import normelix.tv2u.com.karaoke2u.utils.TabsDataRefreshEvent;
import normelix.tv2u.com.karaoke2u.utils.TvodDataRefreshEvent;
import normelix.tv2u.com.karaoke2u.utils.Utility;
import normelix.tv2u.com.karaoke2u.utils.loader.showLoading;

public class ChannelsMSFragment extends Fragment implements SectionedMSRecyclerAdapter.OnSectionedChildItemClickListener, SectionedMSRecyclerAdapter.OnSectionClickListener
,VisibilityInterface, FilterInterface {

    /**
     * One loader instance from showLoading.getInstance(). It is shown before a scroll-triggered
     * page request and hidden when a page is bound, when a load fails, or when the list is first
     * set up.
     */
    public showLoading pdialog = showLoading.getInstance();

    /**
     * Comma-joined IDs of the filters saved under Utility.MOVIES_FILTER. It is built in setValues,
     * replaced when the filter popup is applied, and passed to sendApiCall on every reload.
     */
    String filterIdApi = "";

    private RecyclerView my_recycler_view;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private TextView emptyMovies;
    /**
     * The request in flight; each sendApiCall overwrites it with a new call.
     */
    private Call<HomeModel> homeModelCall;
    /**
     * The latest response body or the cached copy. It is null until one arrives and again after
     * either refresh event, and onSectionClick and showFilterPopup do nothing while it is null.
     */
    private HomeModel model;

    /**
     * Comma-joined IDs chosen through Applyfilter. Each sendApiCall writes all three to shared
     * preferences, empty strings included.
     */
    private String genre = "", languages ="", sorts="";

    /**
     * Created in setValues; the scroll listener reads the visible and total counts from it.
     */
    LinearLayoutManager mLayoutManager;
    int visibleItemCount;
    int totalItemCount;
    int pastVisiblesItems;
    /**
     * True from the moment a scroll asks for a page until bindData or onLoadFailed runs, so
     * further scrolls at the bottom don't ask for the same page twice.
     */
    private boolean isLoading;

    /**
     * The highest page number that may still trigger a further request. It is toatlsection divided
     * by 5 in integer division, worked out again on each scroll that reaches the bottom.
     */
    int Toatlpage;
    /**
     * The page sent with the next request. It starts at 1, rises by one for each scrolled page,
     * and goes back to 1 whenever the list starts over.
     */
    int Pagenumber =1;

    private SectionedMSRecyclerAdapter adapter;
    View rootView;

    private SQLiteDB sqLiteDB;

    public AppConfiguration appConfiguration;

    /**
     * Every section loaded since the last start-over, in arrival order. The adapter shows this
     * list, and click positions index into it.
     */
    private List<Sections> sectionList = new ArrayList<>();

    private ConnectionDetector cd;

    /**
     * Default shared preferences. They hold the stored configuration JSON, the saved filter set
     * and the Applyfilter strings.
     */
    SharedPreferences shared;

    private CacheManager cacheManager;

    public ChannelsMSFragment() {
        // Required empty public constructor
    }

    /**
     * The filter popup's adapter, built again each time the popup opens with filters to show.
     */
    FiltersAdapter filtersAdapter;
    /**
     * The selection currently ticked in the popup. It is replaced by the list the adapter hands to
     * filtersListener and is saved only when the popup's contact button is pressed.
     */
    List<String> filterIdList;
    /**
     * Translation map loaded by Utility.getTranslations in setValues.
     */
    HashMap hashMap;

    /**
     * The section count the server reports with each page; it limits how far scrolling may page.
     */
    int toatlsection;

    private FiltersAdapter.OnItemClickListener filtersListener = new FiltersAdapter.OnItemClickListener() {

        @Override
        public void onItemClick(List<String> values, int index) {


            // The adapter's list becomes the pending selection; nothing is written to preferences
            // here.
            filterIdList = values;

            // Rows from the tapped one to the end are redrawn so their ticked state follows the
            // new list.
            filtersAdapter.notifyItemRangeChanged(index, filtersAdapter.getItemCount());
        }
    };

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here so the @Subscribe handlers below receive refresh events; onDestroy
        // unregisters it.
        BusProvider.getInstance().register(this);

        shared = PreferenceManager.getDefaultSharedPreferences(getActivity());

        // The app configuration stored as JSON under MyObject. With no stored value the string is
        // null, and Gson returns null for a null string, so appConfiguration would be null.
        String json = shared.getString("MyObject", null);
        Gson gson = new Gson();
        appConfiguration = gson.fromJson(json, AppConfiguration.class);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_movies, container, false);
        // setViews must run first, because setActions attaches its listener to the refresh layout
        // that setViews looks up.
        setViews();
        setActions();



        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // setValues runs 200 ms after the view exists. The list setup, the cache load and the
        // first request all start after that delay rather than during view creation.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                setValues();
            }
        }, 200);
    }

    /**
     * Looks up the views and creates the helpers; the one ConnectionDetector made here is reused
     * by the refresh and click handlers.
     */
    private void setViews() {
        cd = new ConnectionDetector(getActivity());
        my_recycler_view = rootView.findViewById(R.id.recycle_view);
        mSwipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.activity_main_swipe_refresh_layout);

        emptyMovies = rootView.findViewById(R.id.empty_movies);
        cacheManager = new CacheManager(getActivity());
        sqLiteDB = new SQLiteDB(getActivity());

    }

    /**
     * Configures the list, its paging listener and its adapter, builds filterIdApi from the saved
     * set, then shows cached data or asks for page one.
     */
    private void setValues() {
        my_recycler_view.setHasFixedSize(true);
        // Up to 200 off-screen rows are kept built, so scrolling back over them does not rebind
        // them.
        my_recycler_view.setItemViewCacheSize(200);
        my_recycler_view.setDrawingCacheEnabled(true);
        my_recycler_view.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        // use a linear layout manager
        mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        my_recycler_view.setLayoutManager(mLayoutManager);

        // The margin_5 dimension in pixels becomes the vertical gap between rows.
        float valueInPixels_item_margin = getResources().getDimension(R.dimen.margin_5);
        my_recycler_view.addItemDecoration(new VerticalSpaceItemDecorator((int) valueInPixels_item_margin));

        my_recycler_view.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                // Only a downward scroll can reach the bottom, so an upward one skips the check.
                if (dy > 0) //check for scroll down
                {
                    visibleItemCount = mLayoutManager.getChildCount();
                    totalItemCount = mLayoutManager.getItemCount();
                    pastVisiblesItems = mLayoutManager.findFirstVisibleItemPosition();

                    if (!isLoading) {
                        // The last row is on screen when the first visible position plus the
                        // visible row count reaches the item count. For example, 4 rows visible
                        // from position 16 out of 20 gives 20 >= 20.
                        if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {

                            // With 12 sections, Toatlpage is 12/5 = 2. At page 1 the test 1 <= 2
                            // passes and page 2 is asked for; then 2 <= 2 passes and page 3 is
                            // asked for; then 3 <= 2 fails and paging stops.
                            Toatlpage = (toatlsection/5);

                            if (Pagenumber <= Toatlpage){
                                Pagenumber = Pagenumber+1;
                                Utility.showLoader(getActivity(), pdialog);
                                sendApiCall(true, filterIdApi);

                                // Retrofit delivers the callback on the main thread later, so it
                                // cannot run before this flag is set.
                                isLoading = true;
                            }

                        }
                    }

                }
            }

        });

        // The adapter is created only here, so refreshes and scroll paging that use it depend on
        // setValues having run.
        adapter = new SectionedMSRecyclerAdapter(getActivity(), ChannelsMSFragment.this);

        my_recycler_view.setAdapter(adapter);

        // Clears any loader still showing from earlier.
        if (pdialog != null)
            Utility.hideLoader(pdialog);

        hashMap = Utility.getTranslations(getActivity());

        // The saved filter selection, with a missing set treated as empty.
        Set<String> filterSet = shared.getStringSet(Utility.MOVIES_FILTER, null);
        if (filterSet == null) {
            filterSet = new HashSet<>();
        }

        // HashSet iteration order is unspecified, so the joined order can vary; two saved IDs a
        // and b give either a,b or b,a.
        List<String> ls = new ArrayList<>(filterSet);
        for (String str : ls) {
            if (filterIdApi.equalsIgnoreCase("")) {
                filterIdApi = str;
            } else {
                filterIdApi = filterIdApi + "," + str;

            }
        }

        // setValues runs from a delayed post, so the fragment may have lost its activity by then;
        // in that case the cache load is skipped.
        if (getActivity() == null)
            return;

        // Reads the CHANNELS_DATA cache file. A cached copy is bound as it is and nothing is
        // requested; otherwise page one is requested.
        new LoadCacheData(getActivity(), new CacheUtils() {
            @Override
            public void onCacheLoaded(Object cache_data, boolean is_available) {
                if (is_available) {
                    model = (HomeModel) cache_data;
                    bindData();
                } else {
                    sendApiCall(true, filterIdApi);
                }
            }
        }, HomeModel.class).execute(CacheFiles.CHANNELS_DATA.getFileName());
    }


    /**
     * Swipe to refresh: when offline the spinner is stopped, the no-connection dialog opens and
     * the list is left as it is.
     */
    private void setActions() {
        mSwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        if (!cd.isConnectingToInternet()) {
                            mSwipeRefreshLayout.setRefreshing(false);
                            showNoInternetDialog();
                            return;
                        }
                        refreshContent();
                    }
                }
        );
    }

    private void refreshContent() {
        // Posted to the refresh layout so the spinner is switched on from its queue. The list is
        // cleared and a new adapter replaces the old one before page one is requested, so new
        // sections are not appended to old ones.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
                Pagenumber = 1;
                sectionList.clear();
                adapter.notifyDataSetChanged();
                adapter = new SectionedMSRecyclerAdapter(getActivity(), ChannelsMSFragment.this);
                my_recycler_view.setAdapter(adapter);
                sendApiCall(false, filterIdApi);
            }
        });
    }

    /**
     * Requests page Pagenumber of the channel sections and routes the answer either to bindData or
     * to onLoadFailed.
     */
    private void sendApiCall(boolean show_loader, String filterId){

        // With no connection only a toast is shown. The request is still made, and its network
        // failure then reaches onLoadFailed; the toast text comes from the hosting HomeActivity's
        // configuration.
        if (!new ConnectionDetector(getActivity()).isConnectingToInternet()) {
            Toast.makeText(
                    getActivity(),
                    ((HomeActivity) getActivity()).appConfiguration.getData().getTranslations().getPopup_noconnectivity(),
                    Toast.LENGTH_LONG
            ).show();
        }
        // The current Applyfilter choices are saved on every request, so an empty choice
        // overwrites a saved one with an empty string.
        shared.edit().putString("com.ivanx.filter.genre.movies.extra", genre).apply();
        shared.edit().putString("com.ivanx.filter.languages.movies.extra", languages).apply();
        shared.edit().putString("com.ivanx.filter.sorts.movies.extra", sorts).apply();
        // The show_loader and filterId parameters are not passed to getChannels(), which takes no
        // filter. Section "0" asks for every section, a page of them at a time.
        homeModelCall = RestClient.getInstance(getActivity()).getApiService().getChannels(
                Utility.getClientId(getActivity()),
                Utility.getApiKey(getActivity()),
                String.valueOf(Utility.getLoginSessionId(getActivity())),
                "0",
                String.valueOf(Pagenumber)
        );
                Callback<HomeModel> homeModelCallback = new Callback<HomeModel>() {
                    @Override
                    public void onResponse(Call<HomeModel> call, Response<HomeModel> response) {
                        // A response that arrives after the fragment is detached is dropped, since
                        // getActivity would then be null.
                        if (isAdded()) {
                            // Utility.isFailure receives the HTTP code and calls back one of the
                            // two methods below.
                            Utility.isFailure(getActivity(), response.code(), new DynamicAPIHandler() {
                                @Override

                                public void onFailure() {
                                    // Resends with the same arguments; Pagenumber is unchanged, so
                                    // the same page is asked for again.
                                    sendApiCall(show_loader, filterId);
                                }

                                @Override
                                public void goDefault() {
                                    if (response.isSuccessful()) {
                                        // The body replaces model before its status is checked, so
                                        // even a FAILURE body becomes the model that clicks and
                                        // the filter popup read.
                                        model = response.body();
                                        // A FAILURE status of type user_not_login logs the device
                                        // out to the splash screen. Other FAILURE types leave the
                                        // rows unchanged.
                                        if (model.getStatus().equals("FAILURE")) {
                                            onLoadFailed();
                                            if (model.getType().equalsIgnoreCase("user_not_login")) {
                                                if (isAdded())
                                                    Utility.LogoutDeviceManager(getActivity(), SplashScreen.class);
                                            }
                                        } else {
                                            // The spinner from a refresh stops before the page is
                                            // bound.
                                            if (mSwipeRefreshLayout.isRefreshing()) {
                                                mSwipeRefreshLayout.setRefreshing(false);
                                            }
                                            bindData();
                                        }
                                    } else {
                                        // A non-success HTTP response is handled the same way as a
                                        // FAILURE status.
                                        onLoadFailed();
                                    }
                                }
                            });
                        }
                    }

                    @Override
                    public void onFailure(Call<HomeModel> call, Throwable t) {
                        // Network and conversion failures end here.
                        onLoadFailed();
                    }
                };
                // enqueue runs the call off the main thread, and Retrofit on Android posts the
                // callback back to it, where views may be touched.
                homeModelCall.enqueue(homeModelCallback);
    }

    /**
     * A page that failed or was refused: the loader and refresh spinner go, and a page asked for
     * by scrolling is asked for again on the next scroll.
     */
    private void onLoadFailed() {
        if (pdialog != null)
            Utility.hideLoader(pdialog);
        if (mSwipeRefreshLayout != null)
            mSwipeRefreshLayout.setRefreshing(false);
        // Only a scroll-triggered request leaves isLoading set, so only that request's page number
        // is taken back. If page 3 fails, Pagenumber drops from 3 to 2, and the next scroll passes
        // 2 <= Toatlpage and asks for page 3 again.
        if (isLoading && Pagenumber > 1)
            Pagenumber--;
        isLoading = false;
    }

    private void bindData() {

        // Reached from the cache path and the success path; with no model there is nothing to
        // bind.
        if (model == null) {
            return;
        }

        // Collects into hashMap1 the ID of every filter option that the response marks with
        // isSelected "1", using the same ID as both key and value.
        HashMap hashMap1;
        hashMap1 = new HashMap();
       for (int i=0; i<model.getData().getFiltersList().size(); i++) {
            for (int y = 0; y < model.getData().getFiltersList().get(i).getList().size(); y++) {

                normelix.tv2u.com.karaoke2u.models.live_tab.List listData;

                listData = model.getData().getFiltersList().get(i).getList().get(y);

                if (listData.getIsSelected().equalsIgnoreCase("1")) {

                    hashMap1.put(listData.getID(), listData.getID());
                }
            }
        }

       // Sections are appended, not replaced, so successive pages accumulate in sectionList.
       // Refresh, the filter popup, Applyfilter() and the two refresh event handlers clear it
       // first.
       sectionList.addAll(model.getData().getSections());

        // Replaced with every page, so the scroll limit follows the latest count the server sends.
        toatlsection = model.getData().getSectionsCount();

        // The whole accumulated list goes to the adapter, together with the subscription flag and
        // type from the latest page.
        adapter.adddata(sectionList, model.getData().getSubscribe(), model.getData().getSubscriptionType());

        // Clears the paging guard so the next scroll to the bottom can ask for the following page.
        isLoading = false;

        // The listeners are set again on every bind, on whichever adapter is current.
        adapter.setItemClickListener(ChannelsMSFragment.this);
        adapter.setSectionClickListener(ChannelsMSFragment.this);


        // Looks for an item only within this page's sections.
        List<Sections> sections = model.getData().getSections();
        boolean hasItems = false;

        if (sections != null && sections.size() > 0) {
            for (int j = 0; j < sections.size(); j++) {
                if (sections.get(j).getItems() != null && sections.get(j).getItems().size() > 0) {
                    hasItems = true;
                    break;
                }
            }
        }

        // This page has just been appended, so sectionList is empty only when the page had no
        // sections. The empty text therefore shows only while nothing at all is loaded, and
        // sections without items still keep the list visible.
        if (!hasItems && sectionList.size() <= 0) {
            my_recycler_view.setVisibility(View.GONE);
            if (emptyMovies != null) {
                // The text comes from the configuration read in onCreate.
                emptyMovies.setText(appConfiguration.getData().getTranslations().getNo_item_found_filter_text());
                emptyMovies.setVisibility(View.VISIBLE);
            }
        } else {
            if (emptyMovies != null) {
                emptyMovies.setVisibility(View.GONE);
            }
            my_recycler_view.setVisibility(View.VISIBLE);
        }
        // The loader shown for a scrolled page goes once the page is bound.
        if (pdialog != null)
            Utility.hideLoader(pdialog);
    }

    @Override
    public void onSectionedChildItemClick(int sectionPosition, int posInSeciton) {
        // Both positions index the accumulated sectionList and then that section's items.
        AllItem allItem = sectionList.get(sectionPosition).getItems().get(posInSeciton);
        // An item whose ID is "-1" opens the detail screen of its whole section instead of one
        // channel, and it needs a connection.
        if (allItem.getItemID().equalsIgnoreCase("-1")) {
            if (!cd.isConnectingToInternet()) {
                showNoInternetDialog();
                return;
            }
            Bundle bundle = new Bundle();
            // The value each setter call returns is what the bundle stores under these keys.
            bundle.putString("itemProperty",
                    sectionList
                            .get(sectionPosition)
                            .getItems()
                            .get(posInSeciton)
                            .setProperty(sectionList.get(sectionPosition).getProperty())
            );
            bundle.putString("itemSectionID",
                    sectionList
                            .get(sectionPosition)
                            .getItems()
                            .get(posInSeciton)
                            .setSectionID(sectionList.get(sectionPosition).getSectionID())
            );
            bundle.putString("itemTitle",
                    sectionList
                            .get(sectionPosition)
                            .getItems()
                            .get(posInSeciton)
                            .setSectionTitle(sectionList.get(sectionPosition).getTitle())
            );
            // This path labels the detail screen with the movies text and the tab name "Movies",
            // while onSectionClick uses the channels labels.
            bundle.putString("tabTitleName", appConfiguration.getData().getTranslations().getMovies_text());
            bundle.putString("itemCount", String.valueOf(sectionList.get(sectionPosition).getItemsCount()));
            bundle.putString("tabName", "Movies");

            // portrait_only picks the phone screen when true and the tablet screen otherwise.
            if (getResources().getBoolean(R.bool.portrait_only)) {
                Utility.startActivity(getActivity(), SectionsDetailMobActivity.class, false, bundle);
            } else {
                Utility.startActivity(getActivity(), SectionsDetailTabActivity.class, false, bundle);
            }
        } else {


            // A content-blocked item ("1") is handed to Utility.contentBlockClick and opens
            // nothing here; a null flag counts as not blocked.
            if (allItem.getIsContentBlock() != null && allItem.getIsContentBlock().equalsIgnoreCase("1")) {
                Utility.contentBlockClick(getActivity());
            } else {

                // A locked item ("1") leads to the package screen instead of the player; a null
                // flag counts as unlocked.
                if (allItem.getIsLock() != null && allItem.getIsLock().equalsIgnoreCase("1")) {

                    Bundle pData = new Bundle();
                    pData.putString("com.ivanx.current.live.extra", allItem.getItemID());
                    pData.putString("com.ivanx.file.backup.player.path.extra", allItem.getBackUpStream());

                    MyConfiguration myConfiguration = new MyConfiguration(FacebookSdk.getApplicationContext(), getActivity());
                    // When payments are restricted, only the restriction dialog appears. Otherwise
                    // the package screen opens with the item ID and the subscription flag from the
                    // latest loaded page.
                    if (myConfiguration.isPaymentRestrict())
                        myConfiguration.dialogPaymentRestrict();
                    else {
                        Bundle bundle = new Bundle();
                        bundle.putString("com.ivanx.current.live.extra", allItem.getItemID());
                        bundle.putBoolean("com.ivanx.file.name.extra", model.getData().getSubscribe()); // isSubscribed
                        if (getResources().getBoolean(R.bool.portrait_only)) {
                            Utility.startActivity(getActivity(), PackageViewMobActivity.class, false, bundle);
                        } else {
                            Utility.startActivity(getActivity(), PackageViewTabActivity.class, false, bundle);
                        }
                    }
                } else {
                    // When Utility.navigateToLogin says the user must sign in first, the sign-in
                    // screen opens and the player is not started.
                    if (Utility.navigateToLogin(FacebookSdk.getApplicationContext())) {
                        // navigate to login screen
                        if (getResources().getBoolean(R.bool.portrait_only)) {
                            startActivity(new Intent(getActivity(), SignInSignUpMobActivity.class));
                        } else {
                            startActivity(new Intent(getActivity(), SignInSignUpTabActivity.class));
                        }
                        return;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("com.ivanx.file.player.path.extra", allItem.getStream());
                    // The player gets the item's position within its section, not a section index
                    // or an ID.
                    bundle.putInt("com.ivanx.current.live.extra", posInSeciton);
                    // A catch-up mode of "1" sets the show extra to true; any other value sets it
                    // to false.
                    if (allItem.getCatchUpMode().equalsIgnoreCase("1")) {
                        bundle.putBoolean("com.ivanx.show.extra", true);
                    } else {
                        bundle.putBoolean("com.ivanx.show.extra", false);
                    }
                    bundle.putString("com.ivanx.file.name.extra", allItem.getTitle());

                    bundle.putString("com.ivanx.play.item.id.extra", allItem.getItemID());
                    bundle.putString("com.ivanx.play.channel_id.extra", allItem.getChannelNo());
                    // The play type and property are fixed to live values for every item started
                    // from this list.
                    bundle.putString("com.ivanx.play.type.extra", "live");
                    bundle.putString("com.ivanx.play.property.extra", "Live");
                    bundle.putString("KEY_IMAGE", allItem.getImageURL());
                    bundle.putString("KEY_CHANNEL_TYPE", allItem.getChannelType());
                    bundle.putString("com.ivanx.play.channel_ishd.extra", allItem.getIsHD());
                    bundle.putString("Subscription", allItem.getPurchaseType());
                    Utility.startActivity(getActivity(), PlayerLandscapeActivity.class, false, bundle);
                }
            }
        }
    }

    /**
     * Shows the no-connection dialog with no callback, so closing it triggers nothing more.
     */
    public void showNoInternetDialog() {
        CustomNoInternetDialog noInternetDialog = new CustomNoInternetDialog(getActivity());
        noInternetDialog.setCallBack(null);
        noInternetDialog.show();
    }

    @Override
    public void onSectionClick(int section) {
        // Offline, only the no-connection dialog appears.
        if (!cd.isConnectingToInternet()) {
            showNoInternetDialog();
            return;
        }
        // Nothing opens until some data has been loaded.
        if (model != null) {
            Bundle bundle = new Bundle();
            // The section index is an index in the accumulated sectionList, which holds every
            // page loaded so far.
            bundle.putString("itemProperty", sectionList.get(section).getProperty());
            bundle.putString("itemSectionID", sectionList.get(section).getSectionID());
            bundle.putString("itemTitle", sectionList.get(section).getTitle());
            // Unlike item clicks, this labels the detail screen with the channels text and also
            // passes tabType channels.
            bundle.putString("tabTitleName", appConfiguration.getData().getTranslations().getChannels_text());
            bundle.putString("itemCount", String.valueOf(sectionList.get(section).getItemsCount()));
            bundle.putString("tabName", "Channels");
            bundle.putString("tabType", "channels");

            if (getResources().getBoolean(R.bool.portrait_only)) {
                Utility.startActivity(getActivity(), SectionsDetailMobActivity.class, false, bundle);
            } else {
                Utility.startActivity(getActivity(), SectionsDetailTabActivity.class, false, bundle);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate so the bus stops calling a destroyed fragment.
        BusProvider.getInstance().unregister(this);
    }

    // Button Click Listener
    @Override
    public void isShow() {
        // VisibilityInterface's show callback opens the filter popup.
        showFilterPopup();
    }

    /**
     * Hiding needs no action in this fragment.
     */
    @Override
    public void isHide() {

    }

    public void showFilterPopup() {
        // The filters come with the first page; before it there is nothing to show.
        if (model == null)
            return;

        // Outside taps don't close the popup; only the cancel and contact buttons dismiss it.
        final Dialog dialog = new Dialog(getActivity());
        RelativeLayout view = (RelativeLayout) getActivity().getLayoutInflater().inflate(R.layout.dialog_filters, null);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);

        // The screen behind is dimmed to 0.8, and the window background is transparent so only the
        // inflated layout's own shape shows.
        dialog.getWindow().setDimAmount(0.8f);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));

        Button cancel_button = (Button) view.findViewById(R.id.cancel_button);
        Button contact_button = (Button) view.findViewById(R.id.contact_button);

        // The line4 divider is hidden in this popup.
        View line4 = view.findViewById(R.id.line4);
        line4.setVisibility(View.GONE);

        RecyclerView recycle_view = view.findViewById(R.id.recycle_view);

        recycle_view.setHasFixedSize(true);
        recycle_view.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        // model is loaded here. With no filters, filtersAdapter and filterIdList are left from
        // earlier state.
        if (model.getData().getFilters() != null) {

            // The popup starts from the saved selection, with a missing set treated as empty,
            // copied into a new list before the adapter gets it.
            Set<String> filterSet = shared.getStringSet(Utility.MOVIES_FILTER, null);
            if (filterSet == null) {
                filterSet = new HashSet<>();
            }
            filterIdList = new ArrayList<>(filterSet);
            filtersAdapter = new FiltersAdapter(getActivity(), model.getData().getFilters(), filterIdList, filtersListener);

            recycle_view.setAdapter(filtersAdapter);

        }


        contact_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                String filterIdStr = "";

                //  save filters in shared pref
                Set<String> filterSet = new HashSet<>();
                // With no filters ever shown, filterIdList is null and the saved selection is kept.
                filterSet.addAll(filterIdList != null ? filterIdList : shared.getStringSet(Utility.MOVIES_FILTER, new HashSet<String>()));

                SharedPreferences.Editor editor = shared.edit();
                editor.putStringSet(Utility.MOVIES_FILTER, filterSet);
                // commit writes synchronously, so the read just below sees the new set.
                editor.commit();


                // Reads the saved set back and joins it with commas, in the same way as setValues.
                filterSet = shared.getStringSet(Utility.MOVIES_FILTER, null);
                if (filterSet == null) {
                    filterSet = new HashSet<>();
                }

                List<String> ls = new ArrayList<>(filterSet);
                for (String str : ls) {
                    if (filterIdStr.equalsIgnoreCase("")) {
                        filterIdStr = str;
                    } else {
                        filterIdStr = filterIdStr + "," + str;
                    }
                }

                // The filtered results replace the sections shown, from page one.
                Pagenumber = 1;
                // The current adapter is notified, so the rows disappear until page one arrives.
                sectionList.clear();
                adapter.notifyDataSetChanged();
                filterIdApi = filterIdStr;
                //  call api with id list as param
                sendApiCall(true, filterIdStr);

                // The popup closes once the request has been sent.
                dialog.dismiss();
            }
        });


        // Cancel closes the popup without saving; the next opening rebuilds the selection from
        // preferences.
        cancel_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * A state of 0 is ignored. Any other state drops the model and the loaded sections, then
     * requests page one without a loader.
     */
    @Subscribe
    public void onTvodDataRefreshEvent(TvodDataRefreshEvent event) {

        if (event.getState() != 0) {
            model = null;
            Pagenumber = 1;
            sectionList.clear();
            if (adapter != null) adapter.notifyDataSetChanged();
            sendApiCall(false, filterIdApi);
        }
    }

    /**
     * Turns the selected options of each filter group into a comma-joined ID string, chosen by the
     * group property genres, languages or sorts; other groups are ignored. Two selected genres 3
     * and 7 give genre "3,7".
     */
    @Override
    public void Applyfilter(List<FiltersList> filtersListList) {
        // All three are reset first, so a group with nothing selected ends up empty.
        genre ="";
        languages ="";
        sorts ="";

        for (FiltersList filtersLists : filtersListList) {
            if (filtersLists.getProperty().equalsIgnoreCase("genres")) {
                for (normelix.tv2u.com.karaoke2u.models.live_tab.List list : filtersLists.getList()) {
                    if (list.getIsSelected().equalsIgnoreCase("1")) {
                        if (genre.length() == 0) {
                            genre = list.getID();
                        } else {
                            genre = genre + "," + list.getID();
                        }

                    }

                }
            } else if (filtersLists.getProperty().equalsIgnoreCase("languages")) {
                for (normelix.tv2u.com.karaoke2u.models.live_tab.List list : filtersLists.getList()) {
                    if (list.getIsSelected().equalsIgnoreCase("1")) {

                        if (languages.length() == 0) {
                            languages = list.getID();
                        } else {
                            languages = languages + "," + list.getID();
                        }
                    }
                }

            } else if (filtersLists.getProperty().equalsIgnoreCase("sorts")) {
                for (normelix.tv2u.com.karaoke2u.models.live_tab.List list : filtersLists.getList()) {
                    if (list.getIsSelected().equalsIgnoreCase("1")) {

                        if (sorts.length() == 0) {
                            sorts = list.getID();
                        } else {
                            sorts = sorts + "," + list.getID();
                        }
                    }
                }
            }
        }
        // The list is cleared without notifying the adapter; sendApiCall then saves the three
        // strings and requests page one without a loader.
        Pagenumber = 1;
        sectionList.clear();
        sendApiCall(false, "");

    }

    /**
     * The same reset as the TVOD event, except that the request waits 150 ms on a new Handler.
     */
    @Subscribe
    public void onTabRefreshEvent(TabsDataRefreshEvent event) {
        if (event.getState() != 0) {
            model = null;
            Pagenumber = 1;
            sectionList.clear();
            if (adapter != null) adapter.notifyDataSetChanged();
            // send api call after some delay
            Handler mHandler = new Handler();
            mHandler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    sendApiCall(false, filterIdApi);
                }

            }, 150);
        }
    }

    /**
     * The parent TabFragment's left menu is set to channels whenever a parent exists, whether or
     * not the tab is becoming visible.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (((TabFragment) getParentFragment()) != null) {
            ((TabFragment) getParentFragment()).setLeftMenu("channels");
            if (isVisibleToUser) {
                ((TabFragment) getParentFragment()).setLeftMenu("channels");

            }
        }
    }

    public void onResume() {
        super.onResume();

        // Each resume sets the parent TabFragment's left menu to channels again.
        String menu ="channels";
        ((TabFragment) getParentFragment()).setLeftMenu(menu);

    }
}
