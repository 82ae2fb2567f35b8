/*
 * Shows one content tab of movie or series sections as a vertical list that loads more pages from
 * the REST API as the user scrolls, and opens section or movie detail screens on click. setValues
 * rebuilds filterIdApi from the saved filter ids and requests page 1. sendApiCall sends the page
 * number, those ids, the genre/languages/sorts strings and the tab name, and a successful
 * non-FAILURE response reaches bindData, which appends the sections to sectionList and hands them
 * to the adapter and the parent MoviesSeriesFragment. Pagenumber, isLoading, sectionList, model
 * and filterIdApi are shared by the scroll listener, the filter dialog, Applyfilter and the bus
 * events, and each reset clears the list and returns to page 1.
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
import normelix.tv2u.com.karaoke2u.cache.CacheManager;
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
import normelix.tv2u.com.karaoke2u.models.app_configuration.contentType;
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
 * Acts as click listener for the sectioned adapter, as visibility listener for the parent fragment
 * (to open the filter dialog) and as filter listener (to receive Applyfilter).
 */
public class MainMovieSeriesFragment extends Fragment implements SectionedRecyclerAdapter.OnSectionedChildItemClickListener,
        SectionedRecyclerAdapter.OnSectionClickListener,VisibilityInterface, FilterInterface {

    private RecyclerView my_recycler_view;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    LinearLayoutManager mLayoutManager;
    View rootView;
    private SectionedRecyclerAdapter adapter;
    /**
     * Accumulates sections across pages; it is cleared each time Pagenumber goes back to 1, so it
     * holds pages 1..Pagenumber in order.
     */
    private List<Sections> sectionList;
    /**
     * Body of the most recent successful response only, not all pages; null until the first load
     * and after a refresh event, and the click handlers do nothing while it is null.
     */
    private HomeModel model;
    /**
     * Set only by the scroll listener and cleared by bindData, a FAILURE status or a failed call,
     * so the first-page loads never set it.
     */
    private boolean isLoading;
    public showLoading pdialog;
    private ConnectionDetector cd;
    private Call<HomeModel> homeModelCall;
    private TextView emptyMovies;
    private CacheManager cacheManager;
    private SQLiteDB sqLiteDB;
    private contentType itemValue;
    public AppConfiguration appConfiguration;
    SharedPreferences shared;
    /**
     * Comma-joined ids of the saved movie filters, sent with every page request.
     */
    String filterIdApi ="";
    HashMap hashMap;
    List<String> filterIdList;
    FiltersAdapter filtersAdapter;
    /**
     * genre, languages and sorts are comma-joined ids built by Applyfilter; empty strings until
     * then.
     */
    private String genre="";
    private String languages="";
    private String sorts="";
    /**
     * One-based page index, sent as a string with each request.
     */
    int Pagenumber=1;
    int Toatlpage;

    /**
     * toatlsection holds the server's section count from the latest bound page and limits how far
     * scrolling can page.
     */
    int pastVisiblesItems, visibleItemCount, totalItemCount,toatlsection;
    /**
     * sectionList is created here so clear and addAll in later callbacks never meet a null list.
     */
    public MainMovieSeriesFragment() {
        this.sectionList = new ArrayList<>();
        this.pdialog = showLoading.getInstance();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bus registration spans onCreate to onDestroy, so the @Subscribe methods below receive
        // events for the fragment's whole life.
        BusProvider.getInstance().register(this);
        shared=PreferenceManager.getDefaultSharedPreferences(getActivity());
        // The app configuration is parsed from JSON stored under "object"; if nothing is stored,
        // Gson returns null and appConfiguration stays null.
        String json=shared.getString("object", null);
        appConfiguration=new Gson().fromJson(json, AppConfiguration.class);
        // The arguments must carry a contentType under "object"; its name is the tab name shown by
        // the parent and sent to the API.
        itemValue=(contentType) getArguments().getSerializable("object");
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
        // The first load waits 200 ms after the view exists; the getView check skips it if the
        // view was destroyed before the runnable ran.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getView() == null) {
                    return;
                }
                setValues();
            }
        }, 200);
    }


    private void setViews() {
        cd = new ConnectionDetector(getActivity());
        my_recycler_view = rootView.findViewById(R.id.recycle_view);
        mSwipeRefreshLayout = rootView.findViewById(R.id.activity_main_swipe_refresh_layout);
        emptyMovies = rootView.findViewById(R.id.empty_movies);
        cacheManager = new CacheManager(getActivity());
        sqLiteDB = new SQLiteDB(getActivity());
    }

    private void setValues() {
        my_recycler_view.setHasFixedSize(true);
        // Keeps up to 200 off-screen rows bound so scrolling back does not rebind them.
        my_recycler_view.setItemViewCacheSize(200);
        my_recycler_view.setDrawingCacheEnabled(true);
        my_recycler_view.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        mLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        my_recycler_view.setLayoutManager(mLayoutManager);
        my_recycler_view.addItemDecoration(new VerticalSpaceItemDecorator((int) getResources().getDimension(R.dimen.margin_5)));

        my_recycler_view.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0) //check for scroll down
                {
                    visibleItemCount = mLayoutManager.getChildCount();
                    totalItemCount = mLayoutManager.getItemCount();
                    pastVisiblesItems = mLayoutManager.findFirstVisibleItemPosition();


                    // True when the last visible row reaches the end, e.g. 4 visible rows from
                    // position 16 with 20 items gives 4 + 16 >= 20.
                    if (visibleItemCount + pastVisiblesItems >= totalItemCount) {
                        if (!isLoading) {
                            // Integer division by 5, e.g. toatlsection 23 gives 4, so pages are
                            // requested while Pagenumber is 1..4 and requests stop after page 5.
                            Toatlpage=toatlsection/5;
                            if (Pagenumber <= Toatlpage) {

                                Pagenumber++;

                                Utility.showLoader(getActivity(), pdialog);
                                sendApiCall(true,filterIdApi);
                                // isLoading stays true until the response is handled, which blocks
                                // repeat page requests while one is in flight. A failed call or a
                                // FAILURE status also clears it.
                                isLoading = true;
                            }
                        }
                    }
                }
            }
        });

        // The adapter is attached before the first request so bindData always has one to fill.
        adapter = new SectionedRecyclerAdapter(getActivity());
        my_recycler_view.setAdapter(adapter);

        if (pdialog != null) {
            Utility.hideLoader(pdialog);
        }

        // Replaces the field with the current translations map.
        hashMap = Utility.getTranslations(getActivity());

        ((MoviesSeriesFragment) getParentFragment()).setVisibiltyListener(this);
        // A missing saved set is treated as no selected filters, giving an empty filterIdApi.
        Set<String> set = shared.getStringSet(Utility.MOVIES_FILTER,null);
        if ( set == null ){
            set = new HashSet<String>();
        }
        List<String> myList = new ArrayList<>(set);


        // filterIdApi is rebuilt from the saved ids each time setValues runs.
        filterIdApi = "";
        // Joins the ids with commas in the set's iteration order, e.g. ids "3" and "7" give "3,7".
        for (String my_str : myList) {
            if (filterIdApi.equalsIgnoreCase("")) {
                filterIdApi = my_str;
            } else {
                filterIdApi = filterIdApi + "," + my_str;
            }
        }



        ((MoviesSeriesFragment) getParentFragment()).setTabName(itemValue.getName());
        // Without an activity the first request is skipped, since sendApiCall needs it for the
        // connection check and the client.
        if(getActivity()==null){
            return;
        }

        // A fresh view always starts from page 1 with an empty list.
        Pagenumber=1;
        sectionList.clear();
        sendApiCall(true,filterIdApi);
    }

    private void setActions() {
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {

                // Offline, the spinner is stopped at once and a dialog shown instead of a request.
                if (!cd.isConnectingToInternet()) {
                    mSwipeRefreshLayout.setRefreshing(false);
                    showNoInternetDialog();
                    return;
                }

                refreshContent();

            }
        });

        ((MoviesSeriesFragment) getParentFragment()).setMoviesFilterClickListener(this);


    }

    private void refreshContent() {
        // Posting to the layout runs the reset after the current frame; the list is emptied and
        // redrawn before page 1 is requested with the spinner instead of the loader.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
                Pagenumber=1;
                sectionList.clear();
                adapter.notifyDataSetChanged();

                sendApiCall(false,filterIdApi);


            }
        });
    }

    /**
     * isLoderOff true shows the loader dialog for this call; false relies on the swipe spinner.
     * filterd is the comma-joined filter ids.
     */
    private void sendApiCall(boolean isLoderOff,String filterd) {



        // A local ConnectionDetector shadows the field. Without a connection only a toast is
        // shown, whose text comes from the HomeActivity's configuration, and the request still
        // goes out.
        ConnectionDetector cd = new ConnectionDetector(getActivity());
        Boolean isInternetPresent = cd.isConnectingToInternet();
        if (!isInternetPresent) {
            Toast.makeText(getActivity(), ((HomeActivity) getActivity()).appConfiguration.getData().getTranslations().getPopup_noconnectivity(), Toast.LENGTH_LONG).show();

        }


        if (isLoderOff) {
            if (pdialog != null) {
                Utility.showLoader(getActivity(), pdialog);
            }
        }

        // The three filter strings are saved under their keys before each request, so they reflect
        // the filters in use for the latest call.
        shared.edit().putString("com.ivanx.filter.genre.movies.extra",genre).apply();
        shared.edit().putString("com.ivanx.filter.languages.movies.extra",languages).apply();
        shared.edit().putString("com.ivanx.filter.sorts.movies.extra",sorts).apply();

        // Arguments in order: client id, API key, login session id, an empty string, filter ids,
        // page number, genre, languages, sorts and the tab name. homeModelCall keeps only the
        // latest call.
        homeModelCall = RestClient.getInstance(getActivity()).getApiService().getMovies(Utility.getClientId(getActivity()), Utility.getApiKey(getActivity()), String.valueOf(Utility.getLoginSessionId(getActivity())), "", filterd, "" + Pagenumber,genre,languages,sorts,itemValue.getName());
                homeModelCall.enqueue(new Callback<HomeModel>() {
                    @Override
                    public void onResponse(Call<HomeModel> call, final Response<HomeModel> response) {
                        // The loader is hidden before the isAdded check, so it is cleared even if
                        // the fragment has left its activity.
                        if (pdialog != null) {
                            Utility.hideLoader(pdialog);
                        }
                        if (isAdded()) {

                            // The response code goes to Utility.isFailure; its onFailure callback
                            // repeats this request with the same flag and filters, and goDefault
                            // handles the body.
                            Utility.isFailure(getActivity(), response.code(), new DynamicAPIHandler() {
                                @Override
                                public void onFailure() {
                                    sendApiCall(isLoderOff,filterd);
                                }

                                @Override
                                public void goDefault() {

                                    if (response.isSuccessful()) {

                                        // Each page replaces model, so model holds only the latest
                                        // page's data.
                                        model = response.body();

                                        // A FAILURE status never calls bindData; it only ends the
                                        // loading state and the refresh spinner. "user_not_login"
                                        // also logs the device out. Other failures leave the list
                                        // unchanged.
                                        if (model.getStatus().equals("FAILURE")) {
                                            // Undoes the increment made by the scroll listener,
                                            // e.g. page 3 failing sets Pagenumber back to 2 so the
                                            // next scroll asks for page 3 again.
                                            if (isLoading && Pagenumber > 1) Pagenumber--;
                                            isLoading = false;
                                            mSwipeRefreshLayout.setRefreshing(false);


                                            if (model.getType().equalsIgnoreCase("user_not_login")) {
                                                if (isAdded())
                                                    Utility.LogoutDeviceManager(getActivity(), SplashScreen.class);
                                            }

                                        } else {

                                            // A successful load ends the pull-to-refresh spinner
                                            // if it was running.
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
                        if (pdialog != null) {
                            Utility.hideLoader(pdialog);
                        }
                        if (isLoading && Pagenumber > 1) Pagenumber--;
                        isLoading = false;
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                });
    }

    /**
     * Applies the latest page: reports its filters to the parent, appends its sections, reopens
     * paging and decides between the list and the empty message.
     */
    private void bindData() {

        if (model == null)
            return;
        // Local map shadowing the field; each selected filter item (isSelected "1") is stored with
        // its id as both key and value.
        HashMap hashMap = new HashMap();
        for (int i = 0; i < model.getData().getFiltersList().size(); i++) {
            for (int j=0;j<model.getData().getFiltersList().get(i).getList().size();j++){
                normelix.tv2u.com.karaoke2u.models.live_tab.List item = model.getData().getFiltersList().get(i).getList().get(j);
                if (item.getIsSelected().equalsIgnoreCase("1")){
                    hashMap.put(item.getID(), item.getID());

                }
            }
        }
        ((MoviesSeriesFragment) getParentFragment()).setMoviesUpdateFilterData(model.getData().getFiltersList(), hashMap);


        // Pages are appended, so page 2's sections follow page 1's in the list.
        sectionList.addAll(model.getData().getSections());
        toatlsection= model.getData().getSectionsCount();

        // The adapter always gets the whole accumulated list, along with the subscribe and
        // subscription type values of the latest page.
        adapter.adddata(sectionList, model.getData().getSubscribe(), model.getData().getSubscriptionType());

        // Clearing the flag here lets the scroll listener request the next page.
        isLoading = false;


        adapter.setItemClickListener(this);
        adapter.setSectionClickListener(this);
        List<Sections> sectionsList = model.getData().getSections();

        // isEmpty looks only at the latest page: it turns false once any of its sections has at
        // least one item.
        boolean isEmpty = true;

        if(sectionsList != null && sectionsList.size() > 0){
            for(int i = 0;i<sectionsList.size();i++){
                if(sectionsList.get(i).getItems() != null && sectionsList.get(i).getItems().size() > 0){
                    isEmpty = false;
                    break;
                }
            }
        }


        // The list stays visible if the latest page has items or earlier pages left sections, e.g.
        // an empty page 2 after three sections on page 1 still shows the list.
        if (isEmpty == false || sectionList.size() > 0 ) {

            if (emptyMovies != null) {
                emptyMovies.setVisibility(View.GONE);
            }
            my_recycler_view.setVisibility(View.VISIBLE);
        } else {
            my_recycler_view.setVisibility(View.GONE);
            if (emptyMovies != null) {
                if(appConfiguration==null){

                    shared=PreferenceManager.getDefaultSharedPreferences(getActivity());
                    String json=shared.getString("object", null);
                    appConfiguration=new Gson().fromJson(json, AppConfiguration.class);
                }

                emptyMovies.setText("There are no items to display");
                emptyMovies.setVisibility(View.VISIBLE);

            }
        }
    }

    @Override
    public void onSectionedChildItemClick(int sectionPosition, int itemPosition) {

        // An item id of "-1" opens its section's detail screen, which needs a connection; other
        // items open the movie detail screen.
        Bundle bundle = new Bundle();
        if (model != null) {
            if (sectionList.get(sectionPosition).getItems().get(itemPosition).getItemID().equalsIgnoreCase("-1")) {
                if (!cd.isConnectingToInternet()) {
                    showNoInternetDialog();
                    return;
                }
                // The bundle values are what the item's setProperty, setSectionID and
                // setSectionTitle return when each is given the section's own property, id or
                // title.
                bundle.putString("itemProperty", sectionList.get(sectionPosition).getItems().get(itemPosition).setProperty(sectionList.get(sectionPosition).getProperty()));
                bundle.putString("itemSectionID", sectionList.get(sectionPosition).getItems().get(itemPosition).setSectionID(sectionList.get(sectionPosition).getSectionID()));
                bundle.putString("itemTitle", sectionList.get(sectionPosition).getItems().get(itemPosition).setSectionTitle(sectionList.get(sectionPosition).getTitle()));
                bundle.putString("tabTitleName", appConfiguration.getData().getTranslations().getMovies_text());
                bundle.putString("itemCount", String.valueOf(sectionList.get(sectionPosition).getItemsCount()));
                bundle.putString("tabName", "Movies");
                // The portrait_only resource picks the phone screen when true and the tablet
                // screen otherwise.
                if (getResources().getBoolean(R.bool.portrait_only)) {
                    Utility.startActivity(getActivity(), SectionsDetailMobActivity.class, false, bundle);
                } else {
                    Utility.startActivity(getActivity(), SectionsDetailTabActivity.class, false, bundle);
                }

            } else if (cd.isConnectingToInternet() || sqLiteDB.isRecordExists(sectionList.get(sectionPosition).getItems().get(itemPosition).getItemID(), "movie")) {

                // Reached when online or when sqLiteDB holds a "movie" record with this item id;
                // the detail screen gets only the id.
                bundle.putString("com.ivanx.movies.detail.id.extra", sectionList.get(sectionPosition).getItems().get(itemPosition).getItemID());
                if (getResources().getBoolean(R.bool.portrait_only)) {
                    Utility.startActivity(getActivity(), MoviesDetailMobActivity.class, false, bundle);
                } else {
                    Utility.startActivity(getActivity(), MoviesDetailTabActivity.class, false, bundle);
                }

            } else {
                // Offline with no stored record, only the dialog is shown.
                showNoInternetDialog();
            }
        }
    }


    /**
     * Shows the no-connection dialog with a null callback.
     */
    public void showNoInternetDialog() {
        final CustomNoInternetDialog dialog = new CustomNoInternetDialog(getActivity());
        dialog.setCallBack(null);
        dialog.show();
    }

    @Override
    public void onSectionClick(int sectionPosition) {
        // The connection is checked before the model, so offline taps always show the dialog.
        if (!cd.isConnectingToInternet()) {
            showNoInternetDialog();
            return;
        }

        if (model != null) {
            Bundle bundle = new Bundle();
            bundle.putString("itemProperty", sectionList.get(sectionPosition).getProperty());
            bundle.putString("itemSectionID", sectionList.get(sectionPosition).getSectionID());
            bundle.putString("itemTitle", sectionList.get(sectionPosition).getTitle());
            bundle.putString("tabTitleName", appConfiguration.getData().getTranslations().getMovies_text());
            bundle.putString("itemCount", String.valueOf(sectionList.get(sectionPosition).getItemsCount()));
            bundle.putString("tabName", "Movies");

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
        // Pairs with the register call in onCreate.
        BusProvider.getInstance().unregister(this);
    }

    @Override
    public void isShow() {
        showFilterPopup();
    }

    @Override
    public void isHide() {

    }

    /**
     * Builds the filter dialog from model's filters, with the saved ids pre-selected. If model is
     * null, no filter list is shown.
     */
    public void showFilterPopup() {
        final Dialog dialog = new Dialog(getActivity());

        RelativeLayout viewGroup = (RelativeLayout) getActivity().getLayoutInflater().inflate(R.layout.dialog_filters, null);
        dialog.setContentView(viewGroup);
        dialog.setCanceledOnTouchOutside(false);
        // Dims the screen behind the dialog to 80% while the dialog background itself is
        // transparent.
        dialog.getWindow().setDimAmount(0.8f);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(this.getResources().getColor(R.color.transparent)));


        Button cancelButton = viewGroup.findViewById(R.id.cancel_button);
        Button contactButton = viewGroup.findViewById(R.id.contact_button);
        View filter = viewGroup.findViewById(R.id.line4);
        // The line4 view is hidden in this dialog.
        filter.setVisibility(View.GONE);
        RecyclerView my_recycler_view = viewGroup.findViewById(R.id.recycle_view);
        my_recycler_view.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        my_recycler_view.setLayoutManager(mLayoutManager);

        // The dialog uses the model's filters list, which bindData does not read; bindData uses
        // the separate filtersList.
        if (model != null && model.getData().getFilters() != null) {
            Set<String> set = shared.getStringSet(Utility.MOVIES_FILTER,null);
            if (set == null) {
                set = new HashSet<String>();
            }
            filterIdList = new ArrayList<>(set);
            // The adapter starts from the saved ids and reports changed selections through
            // filtersListener.
            filtersAdapter = new FiltersAdapter(getActivity(), model.getData().getFilters(), filterIdList, filtersListener);
            my_recycler_view.setAdapter(filtersAdapter);
        }


        contactButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // filterIdList is only assigned when the filters block above runs or the adapter
                // reports a click. If it is null, there is nothing to apply and the dialog closes.
                if (filterIdList == null) {
                    dialog.dismiss();
                    return;
                }
                // Copying into a set drops duplicate ids before saving.
                Set<String> testSet = new HashSet<String>();
                testSet.addAll(filterIdList);


                SharedPreferences.Editor editor = shared.edit();
                editor.putStringSet(Utility.MOVIES_FILTER, testSet);
                // commit writes synchronously, so the read just below sees the new set.
                editor.commit();

                // The parent's movies button shows whether at least one filter id is now selected.
                if (filterIdList!=null && filterIdList.size()>0){
                    ((MoviesSeriesFragment) getParentFragment()).updateMoviesButton(true);
                }else{
                    ((MoviesSeriesFragment) getParentFragment()).updateMoviesButton(false);
                }
                Set<String> set = shared.getStringSet(Utility.MOVIES_FILTER,null);
                if ( set == null ){
                    set = new HashSet<String>();
                }
                List<String> myList = new ArrayList<>(set);

                // Same comma join as in setValues, over the set just saved.
                String idsApi ="";
                for (String my_str : myList) {
                    if (idsApi.equalsIgnoreCase("")) {
                        idsApi = my_str;
                    } else {
                        idsApi = idsApi + "," + my_str;
                    }
                }

                // The new ids replace filterIdApi and the list starts again from page 1, so later
                // page loads and refreshes use the same ids.
                filterIdApi = idsApi;
                Pagenumber=1;
                sectionList.clear();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                sendApiCall(true,filterIdApi);

                dialog.dismiss();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();


    }

    /**
     * Stores the adapter's current id list so Apply saves it, then redraws the rows from
     * notifyPosition onward.
     */
    private FiltersAdapter.OnItemClickListener filtersListener = new FiltersAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(List<String> filterIdList, int notifyPosition) {
            MainMovieSeriesFragment.this.filterIdList = filterIdList;
            filtersAdapter.notifyItemRangeChanged(notifyPosition, filtersAdapter.getItemCount());
        }
    };

    /**
     * Delivered by the bus registered in onCreate; the reload uses the swipe spinner rather than
     * the loader.
     */
    @Subscribe
    public void onTvodDataRefreshEvent(TvodDataRefreshEvent event) {

        // A state of 0 is ignored. Any other state drops the model and requests page 1 again
        // into an emptied list.
        if (event.getState() == 0) {
            return;
        }
        model = null;
        Pagenumber=1;
        sectionList.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        sendApiCall(false,filterIdApi);

    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void Applyfilter(List<FiltersList> filtersLists) {

        genre= "";
        languages="";
        sorts="";

        for (int i=0;i<filtersLists.size();i++){

            if (filtersLists.get(i).getProperty().equalsIgnoreCase("genres")){
                for (normelix.tv2u.com.karaoke2u.models.live_tab.List item :filtersLists.get(i).getList()){
                    if (item.getIsSelected().equalsIgnoreCase("1")){
                        // Ids are joined with commas in list order, e.g. selected genres 4 and 9
                        // give "4,9"; with none selected the string stays empty.
                        if (genre.length()==0){
                            genre =item.getID();
                        }else {
                            genre =genre+","+item.getID();
                        }
                    }
                }
            }else if (filtersLists.get(i).getProperty().equalsIgnoreCase("languages")){
                for (normelix.tv2u.com.karaoke2u.models.live_tab.List item :filtersLists.get(i).getList()){
                    if (item.getIsSelected().equalsIgnoreCase("1")){
                        if (languages.length()==0){
                            languages =item.getID();
                        }else {
                            languages =languages+","+item.getID();
                        }
                    }
                }
            }else if (filtersLists.get(i).getProperty().equalsIgnoreCase("sorts")){
                for (normelix.tv2u.com.karaoke2u.models.live_tab.List item :filtersLists.get(i).getList()){
                    if (item.getIsSelected().equalsIgnoreCase("1")){
                        if (sorts.length()==0){
                            sorts =item.getID();
                        }else {
                            sorts =sorts+","+item.getID();
                        }
                    }
                }
            }

        }

        // This starts again from page 1 with an empty list, using the same filter ids as later
        // page loads.
        Pagenumber=1;
        sectionList.clear();
        // The reload uses the swipe spinner, not the loader dialog.
        sendApiCall(false,filterIdApi);


    }
    @Subscribe
    public void onTabRefreshEvent(TabsDataRefreshEvent event) {

        if (event.getState() == 0) {
            return;
        }
        model = null;
        Pagenumber=1;
        sectionList.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        // The reload waits 150 ms and loads page 1 into the emptied list.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                sendApiCall(false,filterIdApi);
            }
        }, 150);

    }
}
