/*
 * Shows the radio tab as a list of sections in a RecyclerView. The list comes from a cached copy
 * on first view, or from the server on a cache miss, a swipe refresh, a filter change or a bus
 * refresh event. Loading starts once per created view from setUserVisibleHint, which onResume also
 * calls; setValues sets up the list and asks the cache, and both branches end in bindData.
 * sendApiCall sends the genre, language and sort IDs that Applyfilter builds, caches only
 * unfiltered responses, and hands the model to bindData, which fills the adapter, reports selected
 * filters to the parent TabFragment and switches to the empty message when nothing is found.
 * Section and item taps open phone or tablet screens, chosen by the portrait_only resource flag.
 */
package normelix.tv2u.com.karaoke2u.fragments;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import normelix.tv2u.com.karaoke2u.R;
import normelix.tv2u.com.karaoke2u.activities.HomeActivity;
import normelix.tv2u.com.karaoke2u.activities.SplashScreen;
import normelix.tv2u.com.karaoke2u.adapters.SectionedRecyclerAdapter;
import normelix.tv2u.com.karaoke2u.cache.CacheFiles;
import normelix.tv2u.com.karaoke2u.cache.CacheManager;
import normelix.tv2u.com.karaoke2u.cache.CacheUtils;
import normelix.tv2u.com.karaoke2u.cache.LoadCacheData;
import normelix.tv2u.com.karaoke2u.child_activities.PackageViewMobActivity;
import normelix.tv2u.com.karaoke2u.child_activities.PackageViewTabActivity;
import normelix.tv2u.com.karaoke2u.child_activities.RadioDetailMobActivity;
import normelix.tv2u.com.karaoke2u.child_activities.RadioDetailTabActivity;
import normelix.tv2u.com.karaoke2u.child_activities.SectionsDetailMobActivity;
import normelix.tv2u.com.karaoke2u.child_activities.SectionsDetailTabActivity;
import normelix.tv2u.com.karaoke2u.custom.CustomNoInternetDialog;
import normelix.tv2u.com.karaoke2u.custom.VerticalSpaceItemDecorator;
import normelix.tv2u.com.karaoke2u.interfaces.DynamicAPIHandler;
import normelix.tv2u.com.karaoke2u.interfaces.FilterInterface;
import normelix.tv2u.com.karaoke2u.models.app_configuration.AppConfiguration;
import normelix.tv2u.com.karaoke2u.models.home.HomeModel;
import normelix.tv2u.com.karaoke2u.models.home.Sections;
import normelix.tv2u.com.karaoke2u.models.live_tab.FiltersList;
import normelix.tv2u.com.karaoke2u.networking.RestClient;
import normelix.tv2u.com.karaoke2u.utils.BusProvider;
import normelix.tv2u.com.karaoke2u.utils.ConnectionDetector;
import normelix.tv2u.com.karaoke2u.utils.MyConfiguration;
import normelix.tv2u.com.karaoke2u.utils.TabsDataRefreshEvent;
import normelix.tv2u.com.karaoke2u.utils.Utility;

/**
 * Receives section and item taps from SectionedRecyclerAdapter and filter choices through
 * Applyfilter; setValues hands this instance to the parent TabFragment as its radio click
 * listener, and bindData registers it on each new adapter.
 */
public class RadioFragment extends Fragment implements View.OnClickListener, SectionedRecyclerAdapter.OnSectionClickListener, SectionedRecyclerAdapter.OnSectionedChildItemClickListener, FilterInterface {

    View rootView;
    public ProgressBar progressBar;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView my_recycler_view;
    private LinearLayoutManager layoutManager;
    private TextView emptyTv;
    private SectionedRecyclerAdapter adapter;
    /**
     * Rows given to the adapter; created empty in setViews and refilled with the model's sections
     * each time bindData runs with items.
     */
    public List<Sections> itemsList;
    public AppConfiguration appConfiguration;
    /**
     * Latest radio response, from the cache or the server; the click handlers read sections and
     * subscription flags from it, so they expect bindData to have run with a non-null model.
     */
    private HomeModel radioModel;
    private Call<HomeModel> radioModelCall;
    private CacheManager cacheManager;
    /**
     * Assigned only in setValues, so both click handlers depend on the list setup having run
     * first.
     */
    private ConnectionDetector cd;
    SharedPreferences shared;
    /**
     * Comma-separated IDs of the selected genres built by Applyfilter, where an empty string means
     * no genre filter. With languages and sorts it is sent on every request, decides whether a
     * response may be cached, and picks the empty-list text in bindData.
     */
    private String genre = "";
    private String languages = "";
    private String sorts = "";


    @Override

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, so refresh events arrive for the whole fragment
        // lifetime, not only while a view exists.
        BusProvider.getInstance().register(this);
        shared = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // The app configuration is stored as JSON under the MyObject key; if the key is missing,
        // null is passed to Gson, which returns null.
        String appConfiguartionJson = shared.getString("MyObject", null);
        appConfiguration = new Gson().fromJson(appConfiguartionJson, AppConfiguration.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_radio, container, false);
        // Reset for every new view so the next visible hint runs setValues again on the freshly
        // inflated RecyclerView, which has no layout manager or decoration yet.
        isFirstTimeHere = true;
        setViews();
        setActions();
        return rootView;
    }

    private void setViews() {
        mSwipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.activity_main_swipe_refresh_layout);
        my_recycler_view = (RecyclerView) rootView.findViewById(R.id.recycle_view);
        emptyTv = rootView.findViewById(R.id.empty_tv);
        mSwipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.activity_main_swipe_refresh_layout);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progress_bar);
        // Shared by sendApiCall, which saves responses, and refreshContent, which deletes them,
        // both under the RADIO_DATA file name.
        cacheManager = new CacheManager(getActivity());
        itemsList = new ArrayList<>();
    }

    /**
     * Configures the list and starts the first load; only setUserVisibleHint calls it, while
     * isFirstTimeHere is true. The progress bar shown here is hidden once the setup block runs on
     * the UI thread, before the cache lookup has finished.
     */
    private void setValues() {

        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
        // The thread only reads the activity and posts the setup back to the UI thread, where all
        // the view calls must run.
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                final FragmentActivity activity = getActivity();
                // If the fragment is detached before the thread starts, nothing is posted.
                if (activity == null) return;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Checked again on the UI thread because the fragment can be removed
                        // between posting and running, and getResources and getParentFragment
                        // below need it attached.
                        if (!isAdded()) return;
                        my_recycler_view.setHasFixedSize(true);
                        // Keeps up to 200 off-screen row views so scrolling back can reuse them.
                        my_recycler_view.setItemViewCacheSize(200);
                        my_recycler_view.setDrawingCacheEnabled(true);
                        my_recycler_view.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
                        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);

                        my_recycler_view.setLayoutManager(layoutManager);
                        // Each call adds another spacing decoration of margin_5 between rows,
                        // which is why isFirstTimeHere limits this block to one run per view.
                        my_recycler_view.addItemDecoration(new VerticalSpaceItemDecorator((int) getResources().getDimension(R.dimen.margin_5)));
                        cd = new ConnectionDetector(getActivity());

                        if (progressBar != null) {
                            progressBar.setVisibility(View.GONE);
                        }
                        // Stored in the hashMap field declared further down.
                        hashMap = Utility.getTranslations(getActivity());
                        ((TabFragment) getParentFragment()).setRadioClickListener(RadioFragment.this);
                        if(getActivity()!=null) {
                            // use cached radio data when present, otherwise load it from the server
                            new LoadCacheData(getActivity(), new CacheUtils() {
                                @Override
                                public void onCacheLoaded(Object cachedData, boolean isInCache) {
                                    Log.e(">>>>", "wasCache: " + isInCache);
                                    // A hit means a model was read from the RADIO_DATA file, which
                                    // sendApiCall writes only for unfiltered responses, so cached
                                    // data never reflects a filter.
                                    if (isInCache) {
                                        radioModel = (HomeModel) cachedData;
                                        bindData();
                                    } else {
                                        sendApiCall(true);
                                    }

                                }
                            }, HomeModel.class).execute(CacheFiles.RADIO_DATA.getFileName());
                        }
                    }
                });
            }
        });
        t.start();
    }

    /**
     * Swipe-to-refresh always skips the cache; see refreshContent.
     */
    private void setActions() {
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshContent();

            }
        });
    }

    /**
     * Uses the layout manager created in setValues, so it is only valid after that setup has run.
     */
    private int getLastVisibleItemPosition() {
        return layoutManager.findLastVisibleItemPosition();
    }

    /**
     * Builds a new adapter on every call and attaches the click listeners again. With a model
     * holding items it collects the selected filter IDs, passes them and the filter list to the
     * parent TabFragment, and replaces itemsList with the model's sections; it then shows either
     * the list or the empty message.
     */
    public void bindData() {

        // The same two subscription flags later decide in onSectionedChildItemClick whether a tap
        // opens the radio detail or the package screen.
        adapter = new SectionedRecyclerAdapter(getActivity(), itemsList, radioModel.getData().getSubscribe(), radioModel.getData().getRadioSubscribed());
        my_recycler_view.setAdapter(adapter);
        adapter.setSectionClickListener(this);
        adapter.setItemClickListener(this);
        // Each key is also its own value, so the map works as a set: an ID selected in two filter
        // groups appears once.
        HashMap FilterArrayHashmap = new HashMap();

        if (radioModel != null && radioModel.getData().getItems() != null) {

            for (int i = 0; i < radioModel.getData().getFiltersList().size(); i++) {
                for (int j = 0; j < radioModel.getData().getFiltersList().get(i).getList().size(); j++) {
                    normelix.tv2u.com.karaoke2u.models.live_tab.List list = radioModel.getData().getFiltersList().get(i).getList().get(j);
                    // Only the string 1, compared ignoring case, counts as selected.
                    if (list.getIsSelected().equalsIgnoreCase("1")) {
                        FilterArrayHashmap.put(list.getID(), list.getID());
                    }
                }
            }

            ((TabFragment) getParentFragment()).setRadioUpdateFilterData(radioModel.getData().getFiltersList(), FilterArrayHashmap);
            // Cleared before refilling so a second bind after a refresh or filter change does not
            // add the sections twice.
            itemsList.clear();
            itemsList.addAll(radioModel.getData().getSections());
            adapter.notifyDataSetChanged();
        }
        if (itemsList.size() == 0) {
            // With all three filter strings empty the package-wide no-items text is used; if any
            // is non-empty, for example genre 3 with no language or sort, the filter-specific text
            // is shown instead.
            if (genre.length() == 0 && languages.length() == 0 && sorts.length() == 0)
                emptyTv.setText(appConfiguration.getData().getTranslations().getNo_item_found_package_text());
            else
                emptyTv.setText(appConfiguration.getData().getTranslations().getNo_item_found_filter_text());
            my_recycler_view.setVisibility(View.GONE);
            emptyTv.setVisibility(View.VISIBLE);
        } else {
            my_recycler_view.setVisibility(View.VISIBLE);
            emptyTv.setVisibility(View.GONE);
        }

    }

    /**
     * True from view creation until setUserVisibleHint first runs setValues.
     */
    boolean isFirstTimeHere = true;

    @Override
    public void onClick(View view) {


    }


    /**
     * Opens the full list for the tapped section, whose position indexes radioModel's sections.
     * Without a connection the no-internet dialog appears and nothing opens.
     */
    @Override
    public void onSectionClick(int position) {
        if (!cd.isConnectingToInternet()) {
            showNoInternetDialog();
        } else {
            Bundle args = new Bundle();
            args.putString("itemProperty", radioModel.getData().getSections().get(position).getProperty());
            args.putString("itemSectionID", radioModel.getData().getSections().get(position).getSectionID());
            args.putString("itemTitle", radioModel.getData().getSections().get(position).getTitle());
            args.putString("tabTitleName", appConfiguration.getData().getTranslations().getRadio_text());
            args.putString("itemCount", String.valueOf(radioModel.getData().getSections().get(position).getItemsCount()));
            args.putString("tabName", "Radio");
            // True picks the phone activity, false the tablet one; every screen this fragment
            // opens is chosen the same way.
            if (getResources().getBoolean(R.bool.portrait_only)) {
                Utility.startActivity(getActivity(), SectionsDetailMobActivity.class, false, args);
            } else {
                Utility.startActivity(getActivity(), SectionsDetailTabActivity.class, false, args);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The pager resumes only the page in view and never calls setUserVisibleHint, so the
        // first resume is what runs setValues.
        setUserVisibleHint(true);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Data loading is deferred until the tab first becomes visible, and isFirstTimeHere makes
        // it happen only once per created view, so the RecyclerView setup in setValues (including
        // addItemDecoration) never runs twice on the same list and stacks extra spacing.
        if (isVisibleToUser && isFirstTimeHere) {
            setValues();
            isFirstTimeHere = false;
        }

        // Runs on every visibility change, including false: the filter control stays enabled for
        // radio either way, while the left menu switches to radio only when this tab becomes
        // visible.
        if (getParentFragment() != null) {
            ((TabFragment) getParentFragment()).setFilterVisibility(true, "radio");
            if (isVisibleToUser)
                ((TabFragment) getParentFragment()).setLeftMenu("radio");
        }

    }

    /**
     * Requests the radio list with the current filter strings. showProgress only controls the
     * centre progress bar; swipe, filter and bus reloads pass false. The no-connection toast reads
     * HomeActivity's configuration, so the host activity must be a HomeActivity.
     */
    private void sendApiCall(final boolean showProgress) {

        if (!new ConnectionDetector(getActivity()).isConnectingToInternet()) {
            Toast.makeText(getActivity(), ((HomeActivity) getActivity()).appConfiguration.getData().getTranslations().getPopup_noconnectivity(), Toast.LENGTH_LONG).show();
            mSwipeRefreshLayout.setRefreshing(false);
        } else {
            if (showProgress) {

                if (progressBar != null) {
                    progressBar.setVisibility(View.VISIBLE);
                }
            }
            // Only the last three arguments, genre, languages and sorts, vary between calls.
            radioModelCall = RestClient.getInstance(getActivity()).getApiService().getRadioList(Utility.getClientId(getActivity()), Utility.getApiKey(getActivity()), String.valueOf(Utility.getLoginSessionId(getActivity())), "0", "", "0", genre, languages, sorts);
            radioModelCall.enqueue(new Callback<HomeModel>() {
                @Override
                public void onResponse(Call<HomeModel> call, final Response<HomeModel> response) {

                    // Hidden before the attached check, so the bar goes away however the response
                    // ends.
                    if (progressBar != null && progressBar.isShown()) {
                        progressBar.setVisibility(View.GONE);
                    }
                    // Responses that arrive after the fragment is detached are dropped, because
                    // the handlers below need the activity.
                    if (isAdded()) {
                        // The handler given with the HTTP code has two paths: onFailure repeats
                        // the same request with the same showProgress flag, and goDefault handles
                        // the body.
                        Utility.isFailure(getActivity(), response.code(), new DynamicAPIHandler() {
                            @Override
                            public void onFailure() {
                                sendApiCall(showProgress);
                            }

                            @Override
                            public void goDefault() {
                                if (response.isSuccessful()) {
                                    radioModel = response.body();
                                    // A FAILURE status of type user_not_login logs the device out
                                    // and goes to SplashScreen; other failure types bind nothing.
                                    if (radioModel != null && radioModel.getStatus().equals("FAILURE")) {
                                        if (radioModel.getType().equalsIgnoreCase("user_not_login") && isAdded()) {
                                            Utility.LogoutDeviceManager(getActivity(), SplashScreen.class);
                                        }
                                    } else {
                                        // Stopped before the null check, so an empty body still
                                        // ends the swipe refresh.
                                        if (mSwipeRefreshLayout.isRefreshing()) {
                                            mSwipeRefreshLayout.setRefreshing(false);
                                        }
                                        if (radioModel == null) {
                                            return;
                                        }

                                        // only the unfiltered list is cached
                                        if (!cacheManager.isInCache(CacheFiles.RADIO_DATA.getFileName()) && genre.isEmpty() && languages.isEmpty() && sorts.isEmpty())
                                            cacheManager.saveInCache(CacheFiles.RADIO_DATA.getFileName(), radioModel);
                                        // An existing cache file is never overwritten here;
                                        // refreshContent deletes it first so a swipe refresh can
                                        // store the new unfiltered list.
                                        bindData();
                                    }
                                }
                            }
                        });
                    }
                }

                @Override
                public void onFailure(Call<HomeModel> call, Throwable t) {
                    if (progressBar != null && progressBar.isShown()) {
                        progressBar.setVisibility(View.GONE);
                    }
                    // After a network error only the progress bar is handled while detached; the
                    // spinner and toast need the fragment attached.
                    if (!isAdded()) return;
                    mSwipeRefreshLayout.setRefreshing(false);
                    Toast.makeText(getActivity(), ((HomeActivity) getActivity()).appConfiguration.getData().getTranslations().getPopup_noconnectivity(), Toast.LENGTH_LONG).show();

                }
            });
        }
    }

    /**
     * Deleting first matters because sendApiCall skips saving while a RADIO_DATA file exists.
     */
    private void refreshContent() {
        cacheManager.deleteCache(CacheFiles.RADIO_DATA.getFileName());
        // Posted to the layout's message queue, so the spinner is switched on and the request sent
        // after the current refresh callback returns; the centre progress bar stays hidden.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
                sendApiCall(false);
            }
        });
    }

    /**
     * Order of checks matters: a content-blocked item is refused first, an item with ID -1 opens
     * its whole section like onSectionClick, a user with both subscription flags opens the radio
     * detail, and anyone else gets the payment restriction dialog or the package screen.
     */
    @Override
    public void onSectionedChildItemClick(int section, int itemPosition) {
        if (!cd.isConnectingToInternet()) {
            showNoInternetDialog();
        } else {
            // A null isContentBlock counts as not blocked; only 1, ignoring case, blocks.
            if (radioModel.getData().getSections().get(section).getItems().get(itemPosition).getIsContentBlock() != null && radioModel.getData().getSections().get(section).getItems().get(itemPosition).getIsContentBlock().equalsIgnoreCase("1")) {
                Utility.contentBlockClick(getContext());
            } else {

                // An item with this ID gets the same section arguments as onSectionClick instead
                // of a station screen.
                if (radioModel.getData().getSections().get(section).getItems().get(itemPosition).getItemID().equalsIgnoreCase("-1")) {
                    Bundle args = new Bundle();
                    args.putString("itemProperty", radioModel.getData().getSections().get(section).getProperty());
                    args.putString("itemSectionID", radioModel.getData().getSections().get(section).getSectionID());
                    args.putString("itemTitle", radioModel.getData().getSections().get(section).getTitle());
                    args.putString("tabTitleName", appConfiguration.getData().getTranslations().getRadio_text());
                    args.putString("itemCount", String.valueOf(radioModel.getData().getSections().get(section).getItemsCount()));
                    args.putString("tabName", "Radio");
                    if (getResources().getBoolean(R.bool.portrait_only)) {
                        Utility.startActivity(getActivity(), SectionsDetailMobActivity.class, false, args);
                    } else {
                        Utility.startActivity(getActivity(), SectionsDetailTabActivity.class, false, args);
                    }
                } else if (radioModel.getData().getRadioSubscribed() && radioModel.getData().getSubscribe()) {

                    // Started with a plain Intent; the radio detail screen receives only the item
                    // ID, under ItemId.
                    Intent radioIntent = null;
                    if (getResources().getBoolean(R.bool.portrait_only)) {
                        radioIntent = new Intent(getActivity(), RadioDetailMobActivity.class);
                    } else {
                        radioIntent = new Intent(getActivity(), RadioDetailTabActivity.class);
                    }
                    Bundle args = new Bundle();
                    args.putString("ItemId", radioModel.getData().getSections().get(section).getItems().get(itemPosition).getItemID());
                    radioIntent.putExtras(args);
                    startActivity(radioIntent);
                } else {
                    // Reached when either subscription flag is false. If MyConfiguration reports a
                    // payment restriction only its dialog is shown; otherwise the package screen
                    // gets the item ID and the subscribe flag.
                    MyConfiguration c=new MyConfiguration(getContext(), HomeActivity.getInstance());
                    if(c.isPaymentRestrict()){
                        c.dialogPaymentRestrict();
                    }
                    else {
                        Bundle b = new Bundle();
                        b.putString("com.example.play.item.id.extra", radioModel.getData().getSections().get(section).getItems().get(itemPosition).getItemID());
                        b.putBoolean("com.example.file.name.extra", radioModel.getData().getSubscribe());
                        if (getResources().getBoolean(R.bool.portrait_only)) {
                            Utility.startActivity(getContext(), PackageViewMobActivity.class, false, b);
                        } else {
                            Utility.startActivity(getContext(), PackageViewTabActivity.class, false, b);
                        }
                    }
                }
            }
        }

    }

    /**
     * Used by both click handlers instead of navigating when cd reports no connection.
     */
    public void showNoInternetDialog() {
        CustomNoInternetDialog obj = new CustomNoInternetDialog(getActivity());
        obj.setCallBack(null);
        obj.show();
    }


    /**
     * Rebuilds the three filter strings from the selected items and reloads. Groups are matched by
     * property ignoring case, and groups other than genres, languages and sorts are skipped. For
     * example, genres with items 3 and 7 selected and nothing else gives genre 3,7 and empty
     * languages and sorts.
     */
    @Override
    public void Applyfilter(List<FiltersList> FiltersList) {
        // Reset first so choices cleared since the last call stop being sent.
        this.genre = "";
        this.languages = "";
        this.sorts = "";

        for (FiltersList i : FiltersList) {
            if (i.getProperty().equalsIgnoreCase("genres")) {
                for (normelix.tv2u.com.karaoke2u.models.live_tab.List j : i.getList()) {
                    if (j.getIsSelected().equalsIgnoreCase("1")) {
                        // The first ID is taken alone and later ones follow a comma, so the string
                        // never starts or ends with a comma.
                        if (this.genre.length() == 0)
                            this.genre = j.getID();
                        else
                            this.genre = this.genre + "," + j.getID();
                    }
                }
            } else if (i.getProperty().equalsIgnoreCase("languages")) {
                for (normelix.tv2u.com.karaoke2u.models.live_tab.List j : i.getList()) {
                    if (j.getIsSelected().equalsIgnoreCase("1")) {
                        if (this.languages.length() == 0)
                            this.languages = j.getID();
                        else
                            this.languages = this.languages + "," + j.getID();
                    }
                }
            } else if (i.getProperty().equalsIgnoreCase("sorts")) {
                for (normelix.tv2u.com.karaoke2u.models.live_tab.List j : i.getList()) {
                    if (j.getIsSelected().equalsIgnoreCase("1")) {
                        if (this.sorts.length() == 0)
                            this.sorts = j.getID();
                        else
                            this.sorts = this.sorts + "," + j.getID();

                    }
                }
            }
        }
        // With any filter set the response is bound but not cached; with none set it is cached
        // only if no file exists yet.
        sendApiCall(false);
    }

    /**
     * Holds the translations loaded on the UI thread in setValues.
     */
    HashMap hashMap;


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate; after this no refresh events reach
        // onTabRefreshEvent.
        BusProvider.getInstance().unregister(this);
    }

    /**
     * A state of 0 is ignored; any other state drops the current model and reloads from the server
     * with the current filters, leaving an existing cache file as it is.
     */
    @Subscribe
    public void onTabRefreshEvent(TabsDataRefreshEvent event) {
        Log.e(">>>>>", "onTabRefresh Radio: true");
        if(event.getState() == 0)
            return;

        radioModel = null;
        sendApiCall(false);

    }


}
