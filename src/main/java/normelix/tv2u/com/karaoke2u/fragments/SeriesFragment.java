/*
 * Shows a paged, sectioned list of series. The list comes first from a disk cache and otherwise
 * from the API, and it can be narrowed by filters picked in a dialog or passed in by the parent
 * MoviesSeriesFragment. onCreateView builds the views and starts the first load. sendApiCall
 * queues a request for the current Pagenumber with filterIdApi, genre, languages and sorts. When a
 * response arrives, bindData appends its sections to sectionList and hands the whole list to the
 * adapter. Scrolling to the bottom, pull-to-refresh, the filter dialog, Applyfilter and tab
 * refresh events all either reset Pagenumber to 1 and clear sectionList, or advance Pagenumber,
 * before calling sendApiCall.
 */
package normelix.tv2u.com.karaoke2u.fragments;

import android.app.Activity;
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
import normelix.tv2u.com.karaoke2u.adapters.FiltersAdapter;
import normelix.tv2u.com.karaoke2u.adapters.SectionedRecyclerAdapter;
import normelix.tv2u.com.karaoke2u.cache.CacheFiles;
import normelix.tv2u.com.karaoke2u.cache.CacheManager;
import normelix.tv2u.com.karaoke2u.cache.CacheUtils;
import normelix.tv2u.com.karaoke2u.cache.LoadCacheData;
import normelix.tv2u.com.karaoke2u.cache.SQLiteDB;
import normelix.tv2u.com.karaoke2u.child_activities.SectionsDetailMobActivity;
import normelix.tv2u.com.karaoke2u.child_activities.SectionsDetailTabActivity;
import normelix.tv2u.com.karaoke2u.child_activities.SeriesDetailMobActivity;
import normelix.tv2u.com.karaoke2u.child_activities.SeriesDetailTabActivity;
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
import normelix.tv2u.com.karaoke2u.utils.TabsDataRefreshEvent;
import normelix.tv2u.com.karaoke2u.utils.Utility;
import normelix.tv2u.com.karaoke2u.utils.loader.showLoading;

/**
 * Serves as the section and item click listener for SectionedRecyclerAdapter. It is also
 * registered with the parent in setActions as the series visibility and filter listener, so the
 * parent can open the filter popup through isShow and push filter choices through Applyfilter.
 */
public class SeriesFragment extends Fragment implements SectionedRecyclerAdapter.OnSectionedChildItemClickListener, SectionedRecyclerAdapter.OnSectionClickListener, VisibilityInterface,FilterInterface {
    private ConnectionDetector cd;
    private Call<HomeModel> homeModelCall;
    /**
     * Holds the last HomeModel taken from the cache or from a successful response. bindData reads
     * from it, item and section clicks do nothing while it is null, and the filter dialog only
     * gets filters once it is set.
     */
    private HomeModel model;
    private RecyclerView my_recycler_view;
    public AppConfiguration appConfiguration;
    private TextView emptySeries;
    public showLoading pdialog = showLoading.getInstance();
    private CacheManager cacheManager;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private SectionedRecyclerAdapter adapter;
    private SQLiteDB sqLiteDB;
    View rootView;
    HashMap hashMap;
    /**
     * Holds the IDs from the SERIES_FILTER preference set, joined with commas and sent as the
     * filter argument of every request. For example, the set {"4","9"} becomes "4,9" or "9,4",
     * because the iteration order of a HashSet is not fixed.
     */
    String filterIdApi = "";

    private SharedPreferences shared;
    LinearLayoutManager mLayoutManager;
    /**
     * Set when a scroll asks for the next page. It is cleared by bindData or onLoadFailed, and
     * while it is set no further page is requested.
     */
    private boolean isLoading;

    int visibleItemCount, totalItemCount, pastVisiblesItems;
    /**
     * toatlsection is the section count from the last bound response. Toatlpage is computed from
     * it in the scroll listener.
     */
    int toatlsection, Toatlpage;
    /**
     * These three fields hold comma-joined IDs of the selected filter entries. Applyfilter
     * rebuilds them, and sendApiCall sends them and saves them to preferences.
     */
    private String genre = "";
    private String languages = "";
    private String sorts = "";
    /**
     * Holds the 1-based page number sent with each request. Fresh loads reset it to 1, scroll
     * paging raises it, and a failed scroll page lowers it again.
     */
    int Pagenumber = 1;

    /**
     * Holds the sections of every page loaded so far, in arrival order. bindData appends to it, so
     * every path that loads page 1 clears it first.
     */
    private List<Sections> sectionList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BusProvider.getInstance().register(this);

        shared = PreferenceManager.getDefaultSharedPreferences(getActivity());
        String yourJson = shared.getString("MyObject", null);

        Gson gson = new Gson();
        appConfiguration = gson.fromJson(yourJson, AppConfiguration.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // setViews must run before setActions, because setActions uses mSwipeRefreshLayout, which
        // setViews looks up.
        rootView = inflater.inflate(R.layout.fragment_series, container, false);
        setViews();
        setActions();
        return rootView;
    }

    /**
     * The connection detector, cache manager and database helper are created before setValues,
     * because the scroll listener and the cache callback set up there rely on cd.
     */
    private void setViews() {
        cd = new ConnectionDetector(getActivity());
        cacheManager = new CacheManager(getActivity());
        sqLiteDB = new SQLiteDB(getActivity());
        my_recycler_view = (RecyclerView) rootView.findViewById(R.id.recycle_view);
        emptySeries = (TextView) rootView.findViewById(R.id.empty_series);
        mSwipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.activity_main_swipe_refresh_layout);
        setValues();
    }

    boolean isFirstTimeHere = true;




    /**
     * Sets up the list and its paging listener, then builds filterIdApi from preferences, then
     * loads cached series data. A valid cache is bound directly, and an expired one leads to a
     * network request.
     */
    private void setValues() {
        my_recycler_view.setHasFixedSize(true);
        my_recycler_view.setItemViewCacheSize(200);
        my_recycler_view.setDrawingCacheEnabled(true);
        my_recycler_view.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        my_recycler_view.addItemDecoration(new VerticalSpaceItemDecorator((int) getResources().getDimension(R.dimen.margin_5)));
        mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        my_recycler_view.setLayoutManager(mLayoutManager);
        my_recycler_view.addItemDecoration(new VerticalSpaceItemDecorator((int) getResources().getDimension(R.dimen.margin_5)));
        my_recycler_view.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only a downward scroll can trigger the next page, so scrolling back up never
                // sends a request.
                if (dy > 0) //check for scroll down
                {
                    visibleItemCount = mLayoutManager.getChildCount();
                    totalItemCount = mLayoutManager.getItemCount();
                    pastVisiblesItems = mLayoutManager.findFirstVisibleItemPosition();

                    // This tests whether the last item is on screen. For example, with 4 children
                    // visible, the first at position 16 and 20 items in total, 4 + 16 >= 20 holds.
                    if (visibleItemCount + pastVisiblesItems >= totalItemCount) {
                        if (!isLoading) {
                            // Toatlpage is assigned inside the test. For example, 23 sections give
                            // 23 / 5 = 4 in integer division, so requests keep going while
                            // Pagenumber is 4 or less, and the last page asked for is 5.
                            if (Pagenumber <= (Toatlpage = toatlsection / 5) && cd.isConnectingToInternet()) {
                                Pagenumber++;

                                Utility.showLoader(getActivity(), pdialog);
                                sendApiCall(true,filterIdApi);
                                // isLoading is set only after the call is queued and is cleared
                                // in bindData or when the call fails, so one request is in flight
                                // per scroll-to-bottom.
                                isLoading = true;
                            }
                        }
                    }
                }
            }
        });


        adapter = new SectionedRecyclerAdapter(getActivity());
        my_recycler_view.setAdapter(adapter);

        hashMap = Utility.getTranslations(getActivity());
        // Get the string set from shared preferences (or an empty set if it doesn't exist)
         Set<String> favorites = shared.getStringSet(Utility.SERIES_FILTER, null);
         if(favorites == null){
             favorites = new HashSet<>();
         }
         // The saved set is copied into a list and joined into filterIdApi. An empty or missing
         // set leaves filterIdApi as "".
         List<String> filterIds = new ArrayList<>(favorites);
         filterIdApi = "";
       for (String s : filterIds){
            if (filterIdApi.equalsIgnoreCase("")){
                filterIdApi = s;
            }else {
                filterIdApi = filterIdApi+","+s;
            }
        }
        // When the fragment is detached, this returns before the cache load, which needs an
        // activity.
        if (getActivity() == null) {
            return;
        }
        // The page and list are reset before the cache load, so cached sections start a fresh
        // list.
        Pagenumber = 1;
        sectionList.clear();
        // Reads the series cache file as a HomeModel. The callback binds valid data at once and
        // otherwise asks the API for the page.
        new LoadCacheData(getActivity(), new CacheUtils() {
            @Override
            public void onCacheLoaded(Object data, boolean isCacheValid) {
                if (isCacheValid) {
                    //Cache available
                    model = (HomeModel) data;
                    bindData();
                } else {
                    //Cache Expired
                    sendApiCall(true,filterIdApi);
                }
            }
        }, HomeModel.class).execute(CacheFiles.SERIES_DATA.getFileName());

    }

    /**
     * A pull-to-refresh while offline stops the spinner and shows the no-internet dialog instead
     * of reloading. The casts below require the parent fragment to be a MoviesSeriesFragment; any
     * other parent throws a ClassCastException.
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


        ((MoviesSeriesFragment) (getParentFragment())).setSeriesVisibiltyListener(this);
        ((MoviesSeriesFragment) (getParentFragment())).setSeriesFilterClickListener(this);
    }

    /**
     * The series cache file is deleted first, so the cache is not used for this load. The reload
     * is posted to the swipe layout's queue, where it shows the spinner, resets to page 1, empties
     * the list and requests without the loader, since the spinner already shows progress.
     */
    private void refreshContent() {
        cacheManager.deleteCache(CacheFiles.SERIES_DATA.getFileName());
        mSwipeRefreshLayout.post(new Runnable() {
                                     @Override
                                     public void run() {
                                         mSwipeRefreshLayout.setRefreshing(true);
                                         Pagenumber = 1;
                                         sectionList.clear();
                                         adapter.notifyDataSetChanged();
                                         sendApiCall(false,filterIdApi);
                                     }
                                 }
        );
    }


    /**
     * When offline, this returns without a request or any state change. Otherwise it saves genre,
     * languages and sorts to preferences and sends the client ID, API key, session ID, an empty
     * string, the filter IDs, the page, genre, languages and sorts.
     */
    private void sendApiCall(final boolean shouldShowLoader,final  String filterId) {
        ConnectionDetector cd = new ConnectionDetector(getActivity());
        if (!cd.isConnectingToInternet()) {
            return;
        }

        shared.edit().putString("com.ivanx.filter.genre.series.extra", genre).apply();
        shared.edit().putString("com.ivanx.filter.languages.series.extra", languages).apply();
        shared.edit().putString("com.ivanx.filter.sorts.series.extra", sorts).apply();

        homeModelCall = RestClient.getInstance(getActivity()).getApiService().getSeries(Utility.getClientId(getActivity())
                , Utility.getApiKey(getActivity())
                , String.valueOf(Utility.getLoginSessionId(getActivity())),"", filterId
        , ""+Pagenumber,genre,languages,sorts);

        // The activity is captured before enqueueing, so the callback hands Utility.isFailure the
        // activity that started the call.
        final Activity activity = getActivity();
        homeModelCall.enqueue(new Callback<HomeModel>() {
            @Override
            public void onResponse(Call<HomeModel> call, final Response<HomeModel> response) {
                // Responses that arrive after the fragment is removed are ignored.
                if (isAdded()) {
                    // Utility.isFailure receives the response code and a handler. The handler's
                    // onFailure repeats the request with the same filter and the current
                    // Pagenumber, and goDefault processes the body.
                    Utility.isFailure(activity, response.code(), new DynamicAPIHandler() {
                        @Override
                        public void onFailure() {
                            sendApiCall(shouldShowLoader,filterId);
                        }

                        @Override
                        public void goDefault() {
                            if (response.isSuccessful()) {
                                model = response.body();
                                // A FAILURE status of type user_not_login logs out a user who is
                                // still marked as logged in locally. Any FAILURE hides the loader
                                // and the refresh spinner.
                                if (model.getStatus().equals("FAILURE")) {
                                    if (model.getType().equalsIgnoreCase("user_not_login")) {
                                        if (Utility.isUserLogin(getActivity())) {
                                            if (isAdded())
                                                ((HomeActivity) getActivity()).Logout();
                                        }
                                    }
                                    onLoadFailed();
                                } else {
                                    // The refresh spinner stops before the data is bound, so a
                                    // pull-to-refresh ends as soon as the new page arrives.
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
                // A network failure hides the loader, clears isLoading and stops the refresh
                // spinner.
                onLoadFailed();
            }
        });
    }

    /**
     * A page that failed or was refused: the loader and refresh spinner go, and a page asked for
     * by scrolling is asked for again on the next scroll.
     */
    private void onLoadFailed() {
        // The null checks let this run even if the loader or the swipe layout was never set.
        if (pdialog != null) {
            Utility.hideLoader(pdialog);
        }
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
        // Undoes the increment of a scroll page that failed. For example, if scrolling raised
        // Pagenumber from 2 to 3 and the call failed, it drops back to 2 and the next scroll asks
        // for page 3 again. A failed first-page load has isLoading false, so it stays at 1.
        if (isLoading && Pagenumber > 1)
            Pagenumber--;
        isLoading = false;
    }

    /**
     * Sends the selected filters to the parent, appends the new sections, refreshes the adapter
     * and switches between the list and the empty message. Returns early when no model is loaded.
     */
    private void bindData() {
        if (model == null) {
            return;
        }

        HashMap<String, String> list = new HashMap<String, String>();
        // Collects the IDs of entries whose IsSelected is "1" into a map keyed and valued by the
        // ID. For example, a selected entry with ID "7" adds "7" to "7", so repeated IDs collapse
        // into one.
        for (int i = 0; i < model.getData().getFiltersList().size(); i++) {
            for (int i2 = 0; i2 < model.getData().getFiltersList().get(i).getList().size(); i2++) {
                normelix.tv2u.com.karaoke2u.models.live_tab.List data = model.getData().getFiltersList().get(i).getList().get(i2);
                if (data.getIsSelected().equalsIgnoreCase("1")) {
                    list.put(data.getID(), data.getID());
                }
            }
        }
        ((MoviesSeriesFragment) (getParentFragment())).setSeriesUpdateFilterData(model.getData().getFiltersList(), list);

        // The sections are appended, not replaced, so pages pile up until a caller clears the list
        // for page 1.
        sectionList.addAll(model.getData().getSections());
        toatlsection = model.getData().getSectionsCount();
        // The adapter always gets the whole list so far, together with the subscription flag and
        // type of the latest response.
        adapter.adddata(sectionList, model.getData().getSubscribe(), model.getData().getSubscriptionType());
        isLoading = false;
        adapter.setItemClickListener(this);
        adapter.setSectionClickListener(this);

        // Becomes true if any section in this response has at least one item.
        boolean recordExistsInSQLITE = false;
        List<Sections> sections = model.getData().getSections();
        //Check whether any received section has items
        if (sections != null && (sections.size() > 0)) {
            for (int i = 0; i < sections.size(); i++) {
                List<AllItem> items = sections.get(i).getItems();
                if (items != null && (items.size() > 0)) {
                    recordExistsInSQLITE = true;
                    break;
                }
            }
        }

        // The empty message shows only when this response has no items and nothing is already
        // listed. For example, if page 2 returns no sections while page 1 is still in sectionList,
        // the list stays visible.
        if (!recordExistsInSQLITE && (sectionList.size() <= 0)) {
            my_recycler_view.setVisibility(View.GONE);
            if (emptySeries != null) {
                // The empty-state text comes from the stored app configuration's translations.
                emptySeries.setText(appConfiguration.getData().getTranslations().getNo_items_to_display());
                emptySeries.setVisibility(View.VISIBLE);
            }

        } else {
            if (emptySeries != null) {
                emptySeries.setVisibility(View.GONE);
            }
            my_recycler_view.setVisibility(View.VISIBLE);
        }

        // The loader is hidden last, after the list or the empty message is shown.
        if (pdialog != null) {
            Utility.hideLoader(pdialog);
        }
    }

    @Override
    public void onSectionedChildItemClick(int sectionIndex, int itemIndex) {
        Bundle bundle = new Bundle();

        if (model != null) {
            // Opening the section detail screen always needs a connection.
            if (sectionList.get(sectionIndex).getItems().get(itemIndex).getItemID().equalsIgnoreCase("-1")) {
                if (!cd.isConnectingToInternet()) {
                    showNoInternetDialog();
                    return;
                }

                // The bundle values are the return values of the item's setters, fed with the
                // section's property, section ID and title.
                bundle.putString("itemProperty", sectionList.get(sectionIndex).getItems().get(itemIndex).setProperty(sectionList.get(sectionIndex).getProperty()));
                bundle.putString("itemSectionID", sectionList.get(sectionIndex).getItems().get(itemIndex).setSectionID(sectionList.get(sectionIndex).getSectionID()));
                bundle.putString("itemTitle", sectionList.get(sectionIndex).getItems().get(itemIndex).setSectionTitle(sectionList.get(sectionIndex).getTitle()));
                bundle.putString("itemCount", String.valueOf(sectionList.get(sectionIndex).getItemsCount()));
                bundle.putString("tabTitleName", appConfiguration.getData().getTranslations().getSeries_text());
                bundle.putString("tabName", "Series");

                // The portrait_only resource picks the phone activity over the tablet one. The
                // same choice is made for every detail screen in this class.
                if (getResources().getBoolean(R.bool.portrait_only)) {
                    Utility.startActivity(getActivity(), SectionsDetailMobActivity.class, false, bundle);
                } else {
                    Utility.startActivity(getActivity(), SectionsDetailTabActivity.class, false, bundle);
                }
            } else {
                // An episode can open offline only if the database has a record for its EpisodeID
                // under "Series".
                if (!cd.isConnectingToInternet() &&
                        !sqLiteDB.isRecordExists(sectionList.get(sectionIndex).getItems().get(itemIndex).getEpisodeID(), "Series")) {
                    showNoInternetDialog();
                    return;
                }

                bundle.putString("com.ivanx.series.detail.id.extra", sectionList.get(sectionIndex).getItems().get(itemIndex).getItemID());
                bundle.putString("com.ivanx.episode.detail.id.extra", sectionList.get(sectionIndex).getItems().get(itemIndex).getEpisodeID());
                bundle.putString(Utility.TYPE, "Episode");

                if (getResources().getBoolean(R.bool.portrait_only)) {
                    Utility.startActivity(getActivity(), SeriesDetailMobActivity.class, false, bundle);
                } else {
                    Utility.startActivity(getActivity(), SeriesDetailTabActivity.class, false, bundle);
                }
            }
        }
    }

    @Override
    public void onSectionClick(int sectionIndex) {
        if (!cd.isConnectingToInternet()) {
            showNoInternetDialog();
            return;
        }
        if (model != null) {
            Bundle bundle = new Bundle();
            bundle.putString("itemProperty", sectionList.get(sectionIndex).getProperty());
            bundle.putString("itemSectionID", sectionList.get(sectionIndex).getSectionID());
            bundle.putString("itemTitle", sectionList.get(sectionIndex).getTitle());
            bundle.putString("tabTitleName", appConfiguration.getData().getTranslations().getSeries_text());
            bundle.putString("itemCount", String.valueOf(sectionList.get(sectionIndex).getItemsCount()));
            bundle.putString("tabName", "Series");

            if (getResources().getBoolean(R.bool.portrait_only)) {
                Utility.startActivity(getActivity(), SectionsDetailMobActivity.class, false, bundle);
            } else {
                Utility.startActivity(getActivity(), SectionsDetailTabActivity.class, false, bundle);
            }
        }
    }


    /**
     * Shows the no-internet dialog with a null callback.
     */
    public void showNoInternetDialog() {
        CustomNoInternetDialog customNoInternetDialog = new CustomNoInternetDialog(getActivity());
        customNoInternetDialog.setCallBack(null);
        customNoInternetDialog.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BusProvider.getInstance().unregister(this);
    }

    @Override
    public void isShow() {
        showFilterPopup();
    }

    /**
     * filterIdList holds the selection being edited in the dialog. It is seeded from preferences
     * when the dialog is built, replaced by the adapter's list on each click and saved when the
     * user confirms. filtersAdapter is created with each dialog.
     */
    List<String> filterIdList;
    FiltersAdapter filtersAdapter;
    /**
     * Builds a dialog that cannot be closed by touching outside it, with a list of filters.
     * Confirming saves the selection and reloads from page 1, and cancelling only closes it.
     */
    public void showFilterPopup() {

        final Dialog dialog = new Dialog(getActivity());
        RelativeLayout main_container = (RelativeLayout) getActivity().getLayoutInflater().inflate(R.layout.dialog_filters, null);
        dialog.setContentView(main_container);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setDimAmount(0.8f);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));


        Button cancelButton = (Button) main_container.findViewById(R.id.cancel_button);
        Button contactButton = (Button) main_container.findViewById(R.id.contact_button);
        // Hides the line4 view of the dialog_filters layout.
        main_container.findViewById(R.id.line4).setVisibility(View.GONE);
        RecyclerView recyclerView = (RecyclerView) main_container.findViewById(R.id.recycle_view);

        recyclerView.setHasFixedSize(true);

        LinearLayoutManager mLayoutManager;
        mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(mLayoutManager);

        // The filter list is filled only when the model has filters. The dialog still opens with
        // an empty list, also when no model has loaded yet.
        if (model != null && model.getData().getFilters() != null) {
            // Seeds the working selection from the saved SERIES_FILTER set, or from an empty set
            // if none is saved.
            Set<String> favorites = shared.getStringSet(Utility.SERIES_FILTER, null);
            if(favorites == null){
                favorites = new HashSet<>();
            }
            filterIdList = new ArrayList<>(favorites);
            filtersAdapter = new FiltersAdapter(getActivity(), model.getData().getFilters(), filterIdList, filtersListener);
            recyclerView.setAdapter(filtersAdapter);
        }

        // Confirming saves the selection, updates the parent's series button, rebuilds filterIdApi
        // and reloads from page 1 with the loader.
        contactButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Save the list of string items to shared preferences

                Set<String> filter = new HashSet<String>();
                if (filterIdList != null) {
                    filter.addAll(filterIdList);
                }
                SharedPreferences.Editor editor = shared.edit();
                editor.putStringSet(Utility.SERIES_FILTER, filter);
                // commit returns only after the write, so the set read back below is the one just
                // saved.
                editor.commit();

                // The parent's series button is marked when at least one filter ID is selected.
                if (filterIdList != null && filterIdList.size() > 0) {
                    ((MoviesSeriesFragment) (getParentFragment())).updateSeriesButton(true);
                } else {
                    ((MoviesSeriesFragment) (getParentFragment())).updateSeriesButton(false);
                }

                // Reads back the saved set; a missing set gives an empty filterIdApi.
                Set<String> seriesFilter1 = shared.getStringSet(Utility.SERIES_FILTER, null);
                if(seriesFilter1 == null){
                    seriesFilter1 = new HashSet<>();
                }
                List<String> filterIds = new ArrayList<>(seriesFilter1);
                // The field filterIdApi is rebuilt here, so later paging and refreshes send the
                // saved filter string.
                filterIdApi = "";
                for (String s : filterIds) {
                    if (filterIdApi.equalsIgnoreCase("")) {
                        filterIdApi = s;
                    } else {
                        filterIdApi = filterIdApi + "," + s;
                    }
                }

                // The new request starts over from page one with an empty list.
                Pagenumber = 1;
                sectionList.clear();
                adapter.notifyDataSetChanged();
                sendApiCall(true,filterIdApi);

                dialog.dismiss();


            }
        });

        // Cancelling only closes the dialog; nothing is saved or reloaded.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * The adapter hands back the whole selection after each click. Rows are then redrawn from the
     * clicked position onward.
     */
    private FiltersAdapter.OnItemClickListener filtersListener = new FiltersAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(List<String> dataSet, int position) {
            filterIdList = dataSet;
            filtersAdapter.notifyItemRangeChanged(position, filtersAdapter.getItemCount());
        }

    };

    @Override
    public void isHide() {

    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        getParentFragment();
    }

    @Override
    public void Applyfilter(List<FiltersList> filter) {
        genre = "";
        languages = "";
        sorts = "";
        for (FiltersList i:filter) {
            if (i.getProperty().equalsIgnoreCase("genres")) {
                for (normelix.tv2u.com.karaoke2u.models.live_tab.List ll:i.getList()) {
                    if (ll.getIsSelected().equalsIgnoreCase("1")) {
                        if (genre.length() == 0) {
                            genre = ll.getID();
                        }else {
                            genre = genre +","+ll.getID();
                        }
                    }
                }
            }else if (i.getProperty().equalsIgnoreCase("languages")) {
                for (normelix.tv2u.com.karaoke2u.models.live_tab.List ll:i.getList()) {
                    if (ll.getIsSelected().equalsIgnoreCase("1")) {
                        if (languages.length() == 0) {
                            languages = ll.getID();
                        }else {
                            languages = languages +","+ll.getID();
                        }
                    }
                }
            }else if (i.getProperty().equalsIgnoreCase("sorts")) {
                for (normelix.tv2u.com.karaoke2u.models.live_tab.List ll:i.getList()) {
                    if (ll.getIsSelected().equalsIgnoreCase("1")) {
                        if (sorts.length() == 0) {
                            sorts = ll.getID();
                        }else {
                            sorts = sorts +","+ll.getID();
                        }
                    }
                }
            }
        }
        // A filter change starts over from page one with an empty list, with the saved filter IDs
        // that later pages send too.
        Pagenumber = 1;
        sectionList.clear();
        // The request goes out without the loader and uses the saved filterIdApi together with the
        // new genre, languages and sorts.
        sendApiCall(false,filterIdApi);
    }

    @Subscribe
    public void onTabRefreshEvent(TabsDataRefreshEvent event) {
        // A state of zero means no refresh. Any other state drops the model and reloads after a
        // 150 ms delay on the main thread, after clearing sectionList and resetting Pagenumber.
        if (event.getState() == 0)
            return;
        model = null;
        // The reset happens inside the delayed task, so any page that arrives before it runs is
        // cleared along with the rest of the list.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Pagenumber = 1;
                sectionList.clear();
                if (adapter != null) adapter.notifyDataSetChanged();
                // The reload skips the loader and keeps the current filterIdApi, genre, languages
                // and sorts.
                sendApiCall(false,filterIdApi);
            }
        }, 150);
    }
}
