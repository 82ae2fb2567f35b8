/*
 * Shows the movies tab as a vertical list of sections, loaded page by page from the movies API,
 * with a cached HomeModel used first when the cache reports it valid. setValues builds the list
 * and asks LoadCacheData for cached data, falling back to sendApiCall; each loaded model goes
 * through bindData, which appends its sections to sectionList and hands its filter groups to the
 * parent MoviesSeriesFragment. Scrolling to the end, pull-to-refresh, the filter dialog,
 * Applyfilter and two bus events all reset or advance Pagenumber and sectionList before calling
 * sendApiCall. Item and section clicks open detail screens, choosing phone or tablet activities
 * from a boolean resource.
 */
package normelix.tv2u.com.karaoke2u.fragments;

import android.app.Dialog;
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
import normelix.tv2u.com.karaoke2u.activities.SplashScreen;
import normelix.tv2u.com.karaoke2u.adapters.FiltersAdapter;
import normelix.tv2u.com.karaoke2u.adapters.SectionedRecyclerAdapter;
import normelix.tv2u.com.karaoke2u.cache.CacheFiles;
import normelix.tv2u.com.karaoke2u.cache.CacheManager;
import normelix.tv2u.com.karaoke2u.cache.CacheUtils;
import normelix.tv2u.com.karaoke2u.cache.LoadCacheData;
import normelix.tv2u.com.karaoke2u.cache.SQLiteDB;
import normelix.tv2u.com.karaoke2u.child_activities.MoviesDetailMobActivity;
import normelix.tv2u.com.karaoke2u.child_activities.MoviesDetailTabActivity;
import normelix.tv2u.com.karaoke2u.child_activities.SectionsDetailMobActivity;
import normelix.tv2u.com.karaoke2u.child_activities.SectionsDetailTabActivity;
import normelix.tv2u.com.karaoke2u.custom.CustomNoInternetDialog;
import normelix.tv2u.com.karaoke2u.custom.VerticalSpaceItemDecorator;
import normelix.tv2u.com.karaoke2u.interfaces.DynamicAPIHandler;
import normelix.tv2u.com.karaoke2u.interfaces.FilterInterface;
import normelix.tv2u.com.karaoke2u.interfaces.VisibilityInterface;
import normelix.tv2u.com.karaoke2u.models.app_configuration.AppConfiguration;
import normelix.tv2u.com.karaoke2u.models.home.HomeModel;
import normelix.tv2u.com.karaoke2u.models.home.Sections;
import normelix.tv2u.com.karaoke2u.models.live_tab.FiltersList;
import normelix.tv2u.com.karaoke2u.networking.RestClient;
import normelix.tv2u.com.karaoke2u.utils.BusProvider;
import normelix.tv2u.com.karaoke2u.utils.ConnectionDetector;
import normelix.tv2u.com.karaoke2u.utils.TabsDataRefreshEvent;
import normelix.tv2u.com.karaoke2u.utils.TvodDataRefreshEvent;
import normelix.tv2u.com.karaoke2u.utils.Utility;
import normelix.tv2u.com.karaoke2u.utils.loader.showLoading;

/**
 * Serves as the section adapter's item and header click listener, as the parent's visibility
 * listener (isShow opens the filter dialog) and as its movies filter listener (Applyfilter); the
 * parent is cast to MoviesSeriesFragment throughout, so this fragment must be hosted inside one.
 */
public class MoviesFragment extends Fragment implements SectionedRecyclerAdapter.OnSectionedChildItemClickListener, SectionedRecyclerAdapter.OnSectionClickListener, VisibilityInterface, FilterInterface {

    View rootView;
    /**
     * One shared loader instance, passed to both Utility.showLoader and Utility.hideLoader so the
     * same dialog is shown and hidden.
     */
    public showLoading pdialog = showLoading.getInstance();
    private SectionedRecyclerAdapter adapter;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView my_recycler_view;
    /**
     * The latest HomeModel, from cache or API. It is null before the first load and after either
     * refresh event, and the filter popup and click handlers check for that.
     */
    private HomeModel model;
    private Call<HomeModel> homeModelCall;
    private CacheManager cacheManager;
    private ConnectionDetector cd;
    private TextView emptyMovies;
    private SQLiteDB sqLiteDB;
    public AppConfiguration appConfiguration;
    SharedPreferences shared;
    /**
     * Ids ticked in the filter dialog. It is seeded from the saved movie filter set when the
     * dialog opens and replaced by filtersListener on each tick.
     */
    List<String> filterIdList;


    /**
     * Comma-separated saved filter ids, sent with every page request; rebuilt in setValues and
     * when the filter dialog is applied.
     */
    String filterIdApi = "";
    private String genre = "";
    private String languages = "";
    private String sorts = "";
    /**
     * One-based page of sections to request. Every full reload sets it back to 1, and scroll
     * paging raises it by one per request.
     */
    int Pagenumber = 1;
   private boolean isLoading;
    /**
     * toatlsection holds the server's section count from the last bindData and drives the page
     * limit in the scroll listener; the other three are layout counts read on each downward
     * scroll.
     */
    int pastVisiblesItems,visibleItemCount,totalItemCount,toatlsection;
    int Toatlpage;
    FiltersAdapter filtersAdapter;
    HashMap hashMap;
    LinearLayoutManager mLayoutManager;
    /**
     * Sections from every page loaded since the last reset. Each page is appended here, and this
     * whole list is what the adapter is given.
     */
    private List<Sections> sectionList = new ArrayList<>();
    /**
     * Receives the dialog adapter's new selection list on each tap. The list is only kept in
     * filterIdList; nothing is saved until Apply.
     */
    private FiltersAdapter.OnItemClickListener filtersListener = new FiltersAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(List<String> filterIdList, int position) {
            MoviesFragment.this.filterIdList = filterIdList;
            // Redraws the rows from the tapped position onward so their selected state matches the
            // new list.
            MoviesFragment.this.filtersAdapter.notifyItemRangeChanged(position, MoviesFragment.this.filtersAdapter.getItemCount());
        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers for the @Subscribe refresh events below. onDestroy unregisters, so events
        // arrive only between these two calls.
        BusProvider.getInstance().register(this);
        shared = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // The app configuration is stored as JSON under "MyObject". Gson returns null for a null
        // string, so appConfiguration stays null if nothing was saved under that key.
        String json = shared.getString("MyObject", null);
         appConfiguration = new Gson().fromJson(json, AppConfiguration.class);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_movies, container, false);
        setViews();
        setActions();
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Sets up the list 200 ms after the view exists instead of right away. The isAdded check
        // drops the work if the fragment left its activity during the wait.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isAdded()) return;
                setValues();
            }
        }, 200);
    }

    /**
     * Find your ids here
     */
    private void setViews() {
        cd = new ConnectionDetector(getActivity());
        my_recycler_view = (RecyclerView) rootView.findViewById(R.id.recycle_view);
        mSwipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.activity_main_swipe_refresh_layout);
        emptyMovies = (TextView)rootView.findViewById(R.id.empty_movies);
        cacheManager = new CacheManager(getActivity());
        sqLiteDB = new SQLiteDB(getActivity());

    }

    /**
     * Pass values here
     * RecyclerView and section adapter here...
     * Check data in cache to load initial data
     */
    private void setValues() {


        my_recycler_view.setHasFixedSize(true);
        // Keeps up to 200 off-screen rows bound, so scrolling back does not rebind section rows.
        my_recycler_view.setItemViewCacheSize(200);
        my_recycler_view.setDrawingCacheEnabled(true);
        my_recycler_view.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        // Kept as a field because the scroll listener reads its child count, item count and first
        // visible position.
        mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        my_recycler_view.setLayoutManager(mLayoutManager);
        my_recycler_view.addItemDecoration(
                new VerticalSpaceItemDecorator((int) getResources().getDimension(R.dimen.margin_5)));

        my_recycler_view.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls can trigger paging; upward or horizontal movement is
                // ignored.
                if (dy > 0) //scrolling down
                {
                    visibleItemCount = mLayoutManager.getChildCount();
                    totalItemCount = mLayoutManager.getItemCount();
                    pastVisiblesItems = mLayoutManager.findFirstVisibleItemPosition();

                    if (!isLoading) {
                        // True when the last row is on screen. For example, 4 visible rows
                        // starting at position 16 in a 20-item list give 4 + 16 >= 20.
                        if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) //check for scroll down
                        {
                            // Integer division by 5. A section count of 23 gives 4, so scrolling
                            // requests pages 2, 3, 4 and 5 and then stops, because 5 <= 4 fails.
                            Toatlpage = toatlsection / 5;
                            if (Pagenumber <= Toatlpage) {
                                Pagenumber++;
                                sendApiCall(true, filterIdApi);
                                // Set after sendApiCall so further scroll events skip while a page
                                // is loading. bindData or a failed response clears it.
                                isLoading = true;
                            }
                        }
                    }
                }
            }
        });

        adapter = new SectionedRecyclerAdapter(getActivity());
        my_recycler_view.setAdapter(adapter);
        // Translation strings for the UI, read once when the list is set up.
        hashMap = Utility.getTranslations(getActivity());
        ((MoviesSeriesFragment) getParentFragment()).setVisibiltyListener(this);
        // Rebuilds filterIdApi from the saved movie filter set. A missing set counts as empty,
        // which leaves filterIdApi empty.
        Set<String> filterlist = shared.getStringSet(Utility.MOVIES_FILTER, null);

        if (filterlist == null) {
            filterlist = new HashSet<String>();
        }
        List mylist = new ArrayList<String>(filterlist);
        filterIdApi = "";
        // Joins the ids with commas. A set holding "3" and "7" gives "3,7" or "7,3", because the
        // set defines no order.
        for (int i=0; i<mylist.size();i++){
            if (filterIdApi.equalsIgnoreCase("")){
                filterIdApi = (String) mylist.get(i);
            } else {
                filterIdApi =  filterIdApi + "," + mylist.get(i);
            }
        }
        ((MoviesSeriesFragment) getParentFragment()).setTabName("movies");
        // Stops before loading data if the fragment is no longer attached to an activity.
        if (getActivity() == null){
            return;
        }
        // Starts a fresh list at page 1 before loading, so the cached or fetched page is not
        // appended to older sections.
        Pagenumber = 1;
        sectionList.clear();
        new LoadCacheData(getActivity(), new CacheUtils() {
            @Override
            public void onCacheLoaded(Object data, boolean isValid) {
                // A valid cache binds straight away with no network call. Otherwise page 1 is
                // fetched with the loader shown.
                if (isValid) {
                    model = (HomeModel) data;
                    bindData();
                } else
                    sendApiCall(true, filterIdApi);
            }
        }, HomeModel.class).execute(CacheFiles.MOVIES_DATA.getFileName());
    }



    /**
     * Find your actions here!
     */
    private void setActions() {
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Offline, the spinner is stopped at once and the no-connection dialog is shown
                // instead of a reload.
                if (!cd.isConnectingToInternet()) {
                    mSwipeRefreshLayout.setRefreshing(false);
                    showNoInternetDialog();
                } else {
                    refreshContent();
                }
            }
        });

       ((MoviesSeriesFragment) getParentFragment()).setMoviesFilterClickListener(this);

    }

    /**
     * refresh data here when SwipeRefreshLayout starts loading
     * remove all data and notify adapter to refresh it's items
     * reload data from server
     */
    private void refreshContent() {

        // Runs on the layout's message queue: the spinner is turned on, the list is emptied and
        // shown empty, and page 1 is fetched without the loader, since the spinner already shows
        // progress.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
                Pagenumber = 1;
                sectionList.clear();
                adapter.notifyDataSetChanged();
                sendApiCall(false, filterIdApi);
            }
        });
    }

    /**
     * make simple API call here to get data
     *
     * @param showLoader :
     *                   Send true to show loader
     *                   Send false to call api without showing loader
     * @param filterId   comma separated filter ids
     */
    private void sendApiCall(final boolean showLoader, final String filterId) {

        // When offline, a translated toast is shown but the request below still goes out. The
        // activity is cast to HomeActivity for the text.
        if(!new ConnectionDetector(getActivity()).isConnectingToInternet()){
            Toast.makeText(getActivity(), ((HomeActivity)getActivity()).appConfiguration.getData().getTranslations().getPopup_noconnectivity(), Toast.LENGTH_LONG).show();

        }

        // Callers pass false when the swipe spinner or a silent reload already covers progress.
        if (showLoader && pdialog != null) {

            Utility.showLoader(getActivity(), pdialog);
        }


        // The current genre, language and sort strings are saved under fixed preference keys
        // before every request, so the saved values always match the last request sent.
        shared.edit().putString("com.ivanx.filter.genre.movies.extra", genre).apply();
        shared.edit().putString("com.ivanx.filter.languages.movies.extra", languages).apply();
        shared.edit().putString("com.ivanx.filter.sorts.movies.extra", sorts).apply();

        // Sends client id, API key, session id, an empty string, the comma-separated filter ids,
        // the page number as text, and the genre, language and sort strings.
        homeModelCall = RestClient.getInstance(getActivity()).getApiService().getMovies(
                Utility.getClientId(getActivity()), Utility.getApiKey(getActivity()),
                String.valueOf(Utility.getLoginSessionId(getActivity())), "", filterId, "" + Pagenumber, genre, languages, sorts);
        homeModelCall.enqueue(new Callback<HomeModel>() {
            @Override
            public void onResponse(Call<HomeModel> call, final Response<HomeModel> response) {
                // A response that arrives after the fragment left its activity is ignored.
                if (isAdded()) {
                    // Utility.isFailure decides from the HTTP code. Its onFailure sends the same
                    // request again with the same loader flag and filter ids; goDefault handles
                    // the body.
                    Utility.isFailure(getActivity(), response.code(), new DynamicAPIHandler() {
                        @Override
                        public void onFailure() {
                            sendApiCall(showLoader,filterId);
                        }

                        @Override
                        public void goDefault() {
                            if (response.isSuccessful()) {
                                model = response.body();

                                // A FAILURE status with type user_not_login logs the device out.
                                // Other failures hide the loader and refresh spinner.
                                if (model.getStatus().equals("FAILURE")) {
                                    if (model.getType().equalsIgnoreCase("user_not_login") && isAdded()) {
                                        Utility.LogoutDeviceManager(getActivity(), SplashScreen.class);
                                    }
                                    onLoadFailed();
                                } else {
                                    // Stops the pull-to-refresh spinner on success.
                                    if (mSwipeRefreshLayout.isRefreshing()) {
                                        mSwipeRefreshLayout.setRefreshing(false);
                                    }
                                    bindData();
                                }
                            }
                        }
                    });
                }
            }


            @Override
            public void onFailure(Call<HomeModel> call, Throwable t) {
                // A network failure hides the loader and the refresh spinner, and lets paging
                // go on.
                onLoadFailed();
            }
        });
    }

    /**
     * A page that failed or was refused: the loader and refresh spinner go, and a page asked for
     * by scrolling is asked for again on the next scroll.
     */
    private void onLoadFailed() {
        // Each step checks for null, because this can run from a network failure callback.
        if (pdialog != null) {
            Utility.hideLoader(pdialog);
        }
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
        // Undoes the page step of a scroll request. If page 3 was asked for and failed, Pagenumber
        // goes back to 2, so the next scroll to the end asks for page 3 again. Full reloads sit at
        // page 1 and are left there.
        if (isLoading && Pagenumber > 1)
            Pagenumber--;
        isLoading = false;
    }

    /**
     * Applies model to the screen. It builds a map of every filter item marked "1" (id to itself)
     * and hands it to the parent with the filter groups, appends the page's sections and refreshes
     * the adapter, then picks between the list and the empty text.
     */
    private void bindData() {
        if (model == null) return;
        HashMap map = new HashMap<String, String>();

        // Walks each filter group and each item in it. Only items whose isSelected is "1",
        // ignoring case, go into the map.
        for (int i = 0; i < model.getData().getFiltersList().size(); i++ ) {
            for (int j = 0; j < model.getData().getFiltersList().get(i).getList().size(); j++) {
                normelix.tv2u.com.karaoke2u.models.live_tab.List mlist = model.getData().getFiltersList().get(i).getList().get(j);
                if (mlist.getIsSelected().equalsIgnoreCase("1")) {
                    map.put(mlist.getID(), mlist.getID());
                }
            }
        }
        ((MoviesSeriesFragment) getParentFragment()).setMoviesUpdateFilterData(model.getData().getFiltersList(), map);
        // Appends instead of replacing; callers that start over clear sectionList first.
        sectionList.addAll(model.getData().getSections());
        // Stores the server's total section count, which the scroll listener divides by 5 to get
        // its page limit.
        toatlsection = model.getData().getSectionsCount();
        // The adapter gets the whole accumulated list together with the subscribe flag and
        // subscription type.
        adapter.adddata(sectionList, model.getData().getSubscribe(), model.getData().getSubscriptionType());

        // Ends the in-flight state, so the next scroll to the end may request another page.
        isLoading  = false;
        adapter.setItemClickListener(this);
        adapter.setSectionClickListener(this);



        // Checks whether any section on this page has at least one item.
        boolean hasSections = false;
        List<Sections> SectionsList = model.getData().getSections();
        if (SectionsList != null && SectionsList.size() > 0) {
            for (int sectionCount = 0; sectionCount < SectionsList.size(); sectionCount++) {
                if (SectionsList.get(sectionCount).getItems() != null && SectionsList.get(sectionCount).getItems().size() > 0) {
                    hasSections = true;
                    break;
                }
            }
        }

        // Because sectionList already holds this page's sections, the empty text is shown only
        // when sectionList is empty. The text comes from appConfiguration's translations.
        if (hasSections || sectionList.size() > 0) {
            if (emptyMovies != null) {
                emptyMovies.setVisibility(View.GONE);
            }
            my_recycler_view.setVisibility(View.VISIBLE);

        } else {

            my_recycler_view.setVisibility(View.GONE);

            if (emptyMovies != null) {
                emptyMovies.setText(appConfiguration.getData().getTranslations().getNo_item_found_filter_text());

                emptyMovies.setVisibility(View.VISIBLE);
            }

        }
        // Hides the loader after both a cached and a fetched bind.
        if (pdialog != null)

            Utility.hideLoader(pdialog);
    }

    /**
     * An item with id "-1" opens the section's detail list and needs a connection. Any other item
     * opens the movie detail screen, which is allowed offline when the movie is stored locally.
     */
    @Override
    public void onSectionedChildItemClick(int section, int itemPosition) {

        Bundle bundle = new Bundle();
        if (model != null) {

            // Positions are indexes into sectionList, the same list handed to the adapter.
            if (sectionList.get(section).getItems().get(itemPosition).getItemID().equalsIgnoreCase("-1")){
                if (!cd.isConnectingToInternet()) {
                    showNoInternetDialog();
                } else {
                    // The item's setters are called with the section's property, section id and
                    // title, and the values they return are what go into the bundle.
                    bundle.putString("itemProperty", sectionList.get(section).getItems().get(itemPosition).setProperty((sectionList.get(section).getProperty())));
                    bundle.putString("itemSectionID", sectionList.get(section).getItems().get(itemPosition).setSectionID(sectionList.get(section).getSectionID()));
                    bundle.putString("itemTitle", sectionList.get(section).getItems().get(itemPosition).setSectionTitle(sectionList.get(section).getTitle()));
                    bundle.putString("tabTitleName", appConfiguration.getData().getTranslations().getMovies_text());
                    bundle.putString("itemCount", String.valueOf(sectionList.get(section).getItemsCount()));
                    bundle.putString("tabName", "Movies");
                    // The portrait_only resource chooses the phone activity; otherwise the tablet
                    // activity opens.
                    if (getResources().getBoolean(R.bool.portrait_only)) {
                        Utility.startActivity(getActivity(), SectionsDetailMobActivity.class, false, bundle);
                    } else {
                        Utility.startActivity(getActivity(), SectionsDetailTabActivity.class, false, bundle);
                    }
                }
            } else {
                // Offline is blocked only if SQLiteDB has no "movie" record for this item id.
                if (!cd.isConnectingToInternet() && !sqLiteDB.isRecordExists(sectionList.get(section).getItems().get(itemPosition).getItemID(), "movie")) {
                    showNoInternetDialog();
                } else {
                    // The detail screen receives only the movie's item id.
                    bundle.putString("com.ivanx.movies.detail.id.extra", sectionList.get(section).getItems().get(itemPosition).getItemID());
                    if (getResources().getBoolean(R.bool.portrait_only)) {
                        Utility.startActivity(getActivity(), MoviesDetailMobActivity.class, false, bundle);
                    } else {
                        Utility.startActivity(getActivity(), MoviesDetailTabActivity.class, false, bundle);
                    }
                }
            }
        }
    }

    /**
     * handle no internet dialog view here
     */
    public void showNoInternetDialog() {
        CustomNoInternetDialog customNoInternetDialog = new CustomNoInternetDialog(getActivity());
        customNoInternetDialog.setCallBack(null);
        customNoInternetDialog.show();
    }

    /**
     * Opens the detail list for a whole section. Unlike item clicks, there is no offline path
     * here, and nothing opens while model is still null.
     */
    @Override
    public void onSectionClick(int section) {
        if (!cd.isConnectingToInternet()) {
            showNoInternetDialog();
        } else {
            if (model != null) {
                Bundle bundle = new Bundle();

                bundle.putString("itemProperty", sectionList.get(section).getProperty());
                bundle.putString("itemSectionID", sectionList.get(section).getSectionID());
                bundle.putString("itemTitle", sectionList.get(section).getTitle());
                bundle.putString("tabTitleName", appConfiguration.getData().getTranslations().getMovies_text());
                bundle.putString("itemCount", String.valueOf(sectionList.get(section).getItemsCount()));
                bundle.putString("tabName", "Movies");


                if (getResources().getBoolean(R.bool.portrait_only)) {
                    Utility.startActivity(getActivity(), SectionsDetailMobActivity.class, false, bundle);
                } else {
                    Utility.startActivity(getActivity(), SectionsDetailTabActivity.class, false, bundle);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate.
        BusProvider.getInstance().unregister(this);
    }

    /**
     * The parent calls this to show the filter dialog.
     */
    @Override
    public void isShow() {
        showFilterPopup();
    }

    /**
     * Builds the filter dialog from model; before the first page or cache arrives it shows
     * nothing. The dialog shows the saved movie filter ids as selected.
     */
    public void showFilterPopup() {
        if (model == null)
            return;
        final Dialog dialog = new Dialog(getActivity());
        // The layout root must be a RelativeLayout, because of the cast.
        RelativeLayout linearLayout = (RelativeLayout) getActivity().getLayoutInflater().inflate(R.layout.dialog_filters, null);
        dialog.setContentView(linearLayout);


        // Only Apply or Cancel closes the dialog; touches outside it do not.
        dialog.setCanceledOnTouchOutside(false);

        dialog.getWindow().setDimAmount(0.8f);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));
        Button btn_cancel = (Button) linearLayout.findViewById(R.id.cancel_button);
        Button btn_apply = (Button) linearLayout.findViewById(R.id.contact_button);
        View line = (View)linearLayout.findViewById(R.id.line4);
        line.setVisibility(View.GONE);
        RecyclerView my_recycler_view = (RecyclerView) linearLayout.findViewById(R.id.recycle_view);
        my_recycler_view.setHasFixedSize(true);
        my_recycler_view.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        if (model.getData().getFilters() != null) {


            // Starts from the saved filter set, or an empty one, so the dialog opens with the
            // saved ids ticked.
            Set<String> filterlist = shared.getStringSet(Utility.MOVIES_FILTER, null);

            if (filterlist == null) {
                filterlist = new HashSet<String>();
            }

            filterIdList = new ArrayList<String>(filterlist);

            // The adapter works on filterIdList and reports changes through filtersListener.
            filtersAdapter = new FiltersAdapter(getActivity(), model.getData().getFilters(), filterIdList, filtersListener);

            my_recycler_view.setAdapter(filtersAdapter);

        }

        // Saves the selection, updates the parent's filter button, rebuilds the comma-separated
        // ids and reloads from page 1 with the loader shown.
        btn_apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // save the updated  filter array to preference.
                Set<String> mySet = new HashSet<String>();
                // With no filters ever shown, filterIdList is null and the saved selection is kept.
                mySet.addAll(filterIdList != null ? filterIdList : shared.getStringSet(Utility.MOVIES_FILTER, new HashSet<String>()));

                SharedPreferences.Editor editor = shared.edit();
                editor.putStringSet(Utility.MOVIES_FILTER, mySet);
                // commit writes synchronously, so the set is saved before it is read back below.
                editor.commit();

                if (filterIdList != null && filterIdList.size() > 0) {
                    ((MoviesSeriesFragment) getParentFragment()).updateMoviesButton(true);
                }   else {
                    ((MoviesSeriesFragment) getParentFragment()).updateMoviesButton(false);
                }

                // Reads back the set just saved, so the ids sent match what is stored.
                Set<String> filterlist = shared.getStringSet(Utility.MOVIES_FILTER, null);

                if (filterlist == null) {
                    filterlist = new HashSet<String>();
                }

                String filtelistid = "";

                // Joins with commas as in setValues. An empty set leaves the string empty, which
                // requests unfiltered results.
                List mylist = new ArrayList<String>(filterlist);
                for (int i=0; i<mylist.size();i++){
                    if (filtelistid.equalsIgnoreCase("")){
                        filtelistid = (String) mylist.get(i);
                    } else {
                        filtelistid =  filtelistid + "," + mylist.get(i);
                    }
                }

                // Page number and sectionList are reset here, so the filtered results replace
                // the sections already shown.
                Pagenumber = 1;
                sectionList.clear();
                adapter.notifyDataSetChanged();
                // Stored in filterIdApi so later page, refresh and event requests use the same
                // filter.
                filterIdApi = filtelistid;
                sendApiCall(true,filtelistid);


                dialog.dismiss();

            }
        });


        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * On a non-zero state, drops the model and the shown sections, then reloads page 1 without the
     * loader.
     */
    @Subscribe
    public void onTvodDataRefreshEvent(TvodDataRefreshEvent event) {
        // A state of 0 is ignored.
        if(event.getState()== 0) return;
        model = null;
        Pagenumber = 1;
        sectionList.clear();
        if (adapter != null) adapter.notifyDataSetChanged();
        sendApiCall(false, filterIdApi);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        getParentFragment();
    }

    @Override
    public void isHide() {
    }

    /**
     * Rebuilds the genre, language and sort parameters from the selected items of each filter
     * group, as comma separated ids, then starts again from page 1 with the saved filter ids.
     */
    @Override
    public void Applyfilter(List<FiltersList> filters) {
        // Each string is cleared first, so a group with nothing selected sends an empty value.
        genre = "";
        languages = "";
        sorts = "";

        // Groups are told apart by property, ignoring case; other properties are skipped. Selected
        // genre items 4 and 9 give genre "4,9".
        for (FiltersList filterItem : filters) {
            if (filterItem.getProperty().equalsIgnoreCase("genres")) {
                for (normelix.tv2u.com.karaoke2u.models.live_tab.List item : filterItem.getList()) {
                    if (item.getIsSelected().equalsIgnoreCase("1")) {
                        if (this.genre.length() == 0) {
                            this.genre = item.getID();
                        } else
                            this.genre = this.genre + "," + item.getID();
                    }
                }

            } else if (filterItem.getProperty().equalsIgnoreCase("languages")) {
                for (normelix.tv2u.com.karaoke2u.models.live_tab.List item : filterItem.getList())   {
                    if (item.getIsSelected().equalsIgnoreCase("1")) {
                        if (this.languages.length() == 0) {
                            this.languages = item.getID();
                        } else
                            this.languages = this.languages + "," + item.getID();
                    }
                }

            } else if (filterItem.getProperty().equalsIgnoreCase("sorts")) {
                for (normelix.tv2u.com.karaoke2u.models.live_tab.List item : filterItem.getList()) {
                    if (item.getIsSelected().equalsIgnoreCase("1")) {
                        if (this.sorts.length() == 0) {
                            this.sorts = item.getID();
                        } else
                            this.sorts = this.sorts + "," + item.getID();
                    }

                }

            }
        }
        // Starts over from page 1 with the new parameters, keeping the saved filter ids in
        // filterIdApi.
        Pagenumber = 1;
        sectionList.clear();
        sendApiCall(false,filterIdApi);
    }

    /**
     * Same reset as the TVOD event, except that the request is sent 150 ms later through a
     * Handler.
     */
    @Subscribe
    public void onTabRefreshEvent(final TabsDataRefreshEvent event) {
        if(event.getState()== 0) return;
        model = null;
        Pagenumber = 1;
        sectionList.clear();
        if (adapter != null) adapter.notifyDataSetChanged();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                sendApiCall(false,filterIdApi);
            }
        }, 150);
    }

}
