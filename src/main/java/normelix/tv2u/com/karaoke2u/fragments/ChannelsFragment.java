/*
 * Shows a paged list of live channels, filled from a cached copy when one exists and otherwise
 * from a network call, and lets the user filter, refresh, scroll for more and open an item.
 * onCreateView builds the list, registers the fragment as the filter listener of its parent
 * fragment and loads the cache, and a cache miss falls through to sendApiCall. Each parsed
 * response and each cache hit goes through bindData, which hands the selected filter IDs to the
 * parent, merges items into itemsList, decides whether more pages exist and toggles the empty
 * text. pageNumber, isRefreshData, the four filter strings and itemsList are shared by these
 * paths, and itemsList may end with a null entry that stands for the loading row. Only the
 * unfiltered first page is written to the cache, and a swipe refresh deletes it before fetching
 * again.
 */
package normelix.tv2u.com.karaoke2u.fragments;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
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
import normelix.tv2u.com.karaoke2u.activities.PlayerLandscapeActivity;
import normelix.tv2u.com.karaoke2u.activities.SplashScreen;
import normelix.tv2u.com.karaoke2u.adapters.ChannelAdapter;
import normelix.tv2u.com.karaoke2u.cache.CacheFiles;
import normelix.tv2u.com.karaoke2u.cache.CacheManager;
import normelix.tv2u.com.karaoke2u.cache.CacheUtils;
import normelix.tv2u.com.karaoke2u.cache.LoadCacheData;
import normelix.tv2u.com.karaoke2u.child_activities.PackageViewMobActivity;
import normelix.tv2u.com.karaoke2u.child_activities.PackageViewTabActivity;
import normelix.tv2u.com.karaoke2u.custom.CustomNoInternetDialog;
import normelix.tv2u.com.karaoke2u.custom.VerticalSpaceItemDecorator;
import normelix.tv2u.com.karaoke2u.interfaces.DynamicAPIHandler;
import normelix.tv2u.com.karaoke2u.interfaces.FilterInterface;
import normelix.tv2u.com.karaoke2u.interfaces.OnLoadMoreListener;
import normelix.tv2u.com.karaoke2u.models.app_configuration.AppConfiguration;
import normelix.tv2u.com.karaoke2u.models.items_info.AllItem;
import normelix.tv2u.com.karaoke2u.models.live_tab.FiltersList;
import normelix.tv2u.com.karaoke2u.models.live_tab.LiveModel;
import normelix.tv2u.com.karaoke2u.networking.RestClient;
import normelix.tv2u.com.karaoke2u.utils.BusProvider;
import normelix.tv2u.com.karaoke2u.utils.ConnectionDetector;
import normelix.tv2u.com.karaoke2u.utils.MyConfiguration;
import normelix.tv2u.com.karaoke2u.utils.TabsDataRefreshEvent;
import normelix.tv2u.com.karaoke2u.utils.Utility;
import normelix.tv2u.com.karaoke2u.utils.loader.showLoading;

/**
 * Receives row clicks from ChannelAdapter and filter changes from a parent LiveFragment or
 * TabFragment.
 */
public class ChannelsFragment extends Fragment implements ChannelAdapter.OnSectionClickListener, FilterInterface {

    private RecyclerView my_recycler_view;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Each string holds the comma-joined IDs of the selected options for one filter property; an
     * empty string means nothing is selected there, which also decides caching and which empty
     * text is shown.
     */
    private String genre = "", languages = "", sorts = "", types = "";
    /**
     * The same list instance is handed to the adapter, so every change here must be followed by a
     * notify call; a trailing null is the loading-row placeholder.
     */
    private List<AllItem> itemsList;
    private ChannelAdapter adapter;
    /**
     * isRefreshData makes the next bindData replace the list instead of appending; hasLoadMore
     * gates LoadMoreListener.
     */
    private boolean isTablet, isRefreshData, hasLoadMore;
    /**
     * One-based page index, raised before a next-page request and lowered again if that request
     * fails.
     */
    private int pageNumber = 1;
    private TextView emptyTv;
    private ConnectionDetector cd;
    private LiveModel model;
    public showLoading pdialog = showLoading.getInstance();
    private SharedPreferences shared;
    /**
     * The request in flight, kept so that the next sendApiCall can cancel it.
     */
    private Call<LiveModel> channelModelCall;
    private CacheManager cacheManager;
    AppConfiguration appConfiguration;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BusProvider.getInstance().register(this);
        // Tablets get a four-column grid below, phones a spaced vertical list.
        isTablet = getResources().getBoolean(R.bool.is_tablet);
        shared = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // The app configuration is read back from JSON stored under "MyObject" and is used later
        // for the empty-list texts.
        String json = shared.getString("MyObject", null);
        Gson gson = new Gson();
        appConfiguration = gson.fromJson(json, AppConfiguration.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_channels, container, false);
        my_recycler_view = rootView.findViewById(R.id.recycle_view);
        mSwipeRefreshLayout = rootView.findViewById(R.id.activity_main_swipe_refresh_layout);
        emptyTv = rootView.findViewById(R.id.empty_tv);

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshContent();
            }
        });

        cacheManager = new CacheManager(getActivity());

        my_recycler_view.setHasFixedSize(true);
        isRefreshData = false;
        RecyclerView.LayoutManager mLayoutManager;
        if (isTablet) {
            mLayoutManager = new GridLayoutManager(getActivity(), 4);
            my_recycler_view.setLayoutManager(mLayoutManager);
        } else {
            mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
            my_recycler_view.setLayoutManager(mLayoutManager);
            VerticalSpaceItemDecorator itemDecorator = new VerticalSpaceItemDecorator((int) getResources().getDimension(R.dimen.margin_5));
            my_recycler_view.addItemDecoration(itemDecorator);
        }

        itemsList = new ArrayList<>();

        // Passing the recycler view lets the adapter drive the load-more listener set below.
        adapter = new ChannelAdapter(getActivity(), itemsList, isTablet, my_recycler_view);
        my_recycler_view.setAdapter(adapter);
        adapter.setOnLoadMoreListener(new LoadMoreListener());
        adapter.setSectionClickListener(this);
        cd = new ConnectionDetector(getActivity());
        // Hides any loader still showing before new loading starts.
        if (pdialog != null) {
            Utility.hideLoader(pdialog);
        }

        // Whichever parent hosts this fragment receives it as filter listener; a LiveFragment
        // parent also gets the tab name and left menu.
        if (getParentFragment() instanceof LiveFragment) {
            ((LiveFragment) getParentFragment()).setFilterClickListener(this);
            ((LiveFragment) getParentFragment()).setTabName("channels");
            ((LiveFragment) getParentFragment()).setLeftMenu("channels");
        } else {
            ((TabFragment) getParentFragment()).setFilterClickListener(this);
        }

        if (getActivity() != null) {
            // On a cache hit the cached model is bound with no network call; on a miss page 1 is
            // fetched with the loader shown.
            new LoadCacheData(getActivity(), new CacheUtils() {
                @Override
                public void onCacheLoaded(Object object, boolean isLoaded) {
                    if (isLoaded) {
                        model = (LiveModel) object;
                        if (model != null) {
                            bindData();
                        }
                    } else {
                        sendApiCall(pageNumber, true);
                    }
                }
            }, LiveModel.class).execute(CacheFiles.CHANNELS_DATA.getFileName());
        }

        return rootView;
    }

    /**
     * Returns true only when a null placeholder is present, so onLoadMore never adds a second
     * loading row; an empty or null list gives false.
     */
    public boolean isNullAvailableInListView() {
        boolean nullFound = false;
        if (itemsList != null && itemsList.size() > 0) {
            for (AllItem allItem : itemsList) {
                if (allItem == null) {
                    nullFound = true;
                    break;
                }
            }
        }
        return nullFound;
    }

    private void refreshContent() {
        // Deleting the cache first lets the fresh unfiltered page 1 replace it once it arrives.
        cacheManager.deleteCache(CacheFiles.CHANNELS_DATA.getFileName());
        // Posting to the refresh layout runs this after its current work; isRefreshData makes
        // bindData clear the old items before adding page 1.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
                pageNumber = 1;
                isRefreshData = true;
                sendApiCall(pageNumber, false);
            }
        });
    }

    /**
     * The pageNumber parameter shadows the field, so the callbacks below use the page that was
     * actually requested.
     */
    private void sendApiCall(final int pageNumber, final boolean shouldShowLoader) {
        // Check if Internet present
        if (!new ConnectionDetector(getActivity()).isConnectingToInternet()) {
            showNoInternetDialog();
            mSwipeRefreshLayout.setRefreshing(false);
            return;
        }

        if (shouldShowLoader)
            Utility.showLoader(getActivity(), pdialog);

        // A cancelled call reaches onFailure with isCanceled true and returns early there, leaving
        // the list and page untouched.
        if (channelModelCall != null) {
            channelModelCall.cancel();
        }

        // The current filter selections are saved to preferences before each request.
        shared.edit().putString("com.ivanx.filter.genre.extra", genre).apply();
        shared.edit().putString("com.ivanx.filter.languages.extra", languages).apply();
        shared.edit().putString("com.ivanx.filter.types.extra", types).apply();
        shared.edit().putString("com.ivanx.filter.sorts.extra", sorts).apply();
        shared.edit().putString("com.ivanx.filter.types.extra", types).apply();

        String clientId = Utility.getClientId(getActivity());
        String apiKey = Utility.getApiKey(getActivity());
        String sessionId = String.valueOf(Utility.getLoginSessionId(getActivity()));

        // Credentials come from Utility, and the filter strings and page are passed with them.
        channelModelCall =
                RestClient.getInstance(getActivity()).getApiService().getChannel(clientId, apiKey, sessionId, 0, "0", genre, languages, types, sorts, pageNumber);
        channelModelCall.enqueue(new Callback<LiveModel>() {
            @Override
            public void onResponse(Call<LiveModel> call, final Response<LiveModel> response) {
                // The loader and spinner are cleared for any response code, before the fragment is
                // checked as attached.
                Utility.hideLoader(pdialog);
                if (mSwipeRefreshLayout.isRefreshing()) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }

                if (isAdded()) {
                    // The status code goes to Utility.isFailure; its onFailure callback resends
                    // the same page with the same loader flag, and goDefault handles the body.
                    Utility.isFailure(getActivity(), response.code(), new DynamicAPIHandler() {
                        @Override
                        public void onFailure() {
                            sendApiCall(pageNumber, shouldShowLoader);
                        }

                        @Override
                        public void goDefault() {
                            if (response.isSuccessful()) {
                                model = response.body();
                                // A FAILURE status of type user_not_login logs the device out to
                                // SplashScreen; any other FAILURE leaves the list as it is.
                                if (model.getStatus().equals("FAILURE")) {
                                    if (model.getType().equalsIgnoreCase("user_not_login")) {
                                        if (isAdded())
                                            Utility.LogoutDeviceManager(getActivity(), SplashScreen.class);
                                    }
                                } else {
                                    if (model == null) {
                                        return;
                                    }

                                    // Only an unfiltered first page is cached, e.g. page 1 with
                                    // genre "3" is not saved, so the cache holds the default view
                                    // alone.
                                    if (pageNumber == 1 && genre.isEmpty() && languages.isEmpty() && sorts.isEmpty() && types.isEmpty()) {
                                        cacheManager.saveInCache(CacheFiles.CHANNELS_DATA.getFileName(), model);
                                    }
                                    bindData();
                                }
                            }
                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<LiveModel> call, Throwable t) {
                // On a network failure the loader is hidden first, even if the call was cancelled.
                if (pdialog != null) {
                    Utility.hideLoader(pdialog);
                }
                // A cancelled call or a detached fragment stops here.
                if (call.isCanceled() || !isAdded()) {
                    return;
                }
                mSwipeRefreshLayout.setRefreshing(false);
                // Removes the loading placeholder; after removal the size equals the removed
                // index, e.g. 21 items become 20 and index 20 is reported as removed.
                if (itemsList.size() > 0 && itemsList.get(itemsList.size() - 1) == null) {
                    itemsList.remove(itemsList.size() - 1);
                    adapter.notifyItemRemoved(itemsList.size());
                }
                // Rolls the page back so the next scroll asks for it again, e.g. a failed page 3
                // sets the field to 2 and onLoadMore raises it to 3.
                if (pageNumber > 1) {
                    ChannelsFragment.this.pageNumber = pageNumber - 1;
                }
                // setLoaded lets the adapter ask for more again.
                adapter.setLoaded();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the bus registration done in onCreate.
        BusProvider.getInstance().unregister(this);
    }

    private void bindData() {
        if (model == null) {
            return;
        }

        // Maps each selected option's ID to itself, gathered across every filter group where
        // isSelected is "1".
        HashMap<String, String> optionsID = new HashMap<>();
        if (model != null && model.getData().getItems() != null) {
            for (int i = 0; i < model.getData().getFiltersList().size(); i++) {
                for (int j = 0; j < model.getData().getFiltersList().get(i).getList().size(); j++) {
                    normelix.tv2u.com.karaoke2u.models.live_tab.List item = model.getData().getFiltersList().get(i).getList().get(j);
                    if (item.getIsSelected().equalsIgnoreCase("1")) {
                        optionsID.put(item.getID(), item.getID());
                    }
                }
            }

            // The parent receives the full filter list and the selected IDs so its filter UI can
            // reflect the server's state.
            if (getParentFragment() instanceof LiveFragment) {
                ((LiveFragment) getParentFragment()).setChannelUpdateFilterData(model.getData().getFiltersList(), optionsID);
            } else {
                ((TabFragment) getParentFragment()).setChannelUpdateFilterData(model.getData().getFiltersList(), optionsID);
            }

            // After a refresh or a refresh event the new page replaces the list rather than being
            // appended.
            if (isRefreshData) {
                itemsList.clear();
                isRefreshData = false;
            }

            // The loading placeholder is dropped before the new page is appended.
            if (itemsList.size() > 0 && itemsList.get(itemsList.size() - 1) == null) {
                itemsList.remove(itemsList.size() - 1);
            }

            itemsList.addAll(model.getData().getItems());

            // Compares the items held with the server total, e.g. 40 of 55 gives true and 55 of 55
            // gives false.
            hasLoadMore = itemsList.size() < model.getData().getItemsCount();

            adapter.notifyDataSetChanged();
            // setLoaded after the notify lets the adapter fire load-more again.
            adapter.setLoaded();

            // An empty list shows the package text when no filter is set and the filter text when
            // any filter is set.
            if (itemsList.size() == 0) {
                if (genre.length() == 0 && languages.length() == 0 && sorts.length() == 0 && types.length() == 0) {
                    emptyTv.setText(appConfiguration.getData().getTranslations().getNo_item_found_package_text());
                } else {
                    emptyTv.setText(appConfiguration.getData().getTranslations().getNo_item_found_filter_text());
                }
                my_recycler_view.setVisibility(View.GONE);
                emptyTv.setVisibility(View.VISIBLE);
            } else {
                my_recycler_view.setVisibility(View.VISIBLE);
                emptyTv.setVisibility(View.GONE);
            }
        }
    }

    /**
     * position indexes itemsList directly.
     */
    @Override
    public void onSectionClick(int position) {

        // Check if Internet present
        if (!cd.isConnectingToInternet()) {
            // Internet Connection is not present
            showNoInternetDialog();
            return;
        }
        AllItem item = itemsList.get(position);
        // A locked item shows the payment-restrict dialog when configured, otherwise opens the
        // package view with the item ID and the subscribe flag.
        if (item.getIsLock().equalsIgnoreCase("1")) {
            MyConfiguration conf = new MyConfiguration(getContext(), getActivity());
            if (conf.isPaymentRestrict()) {
                conf.dialogPaymentRestrict();
            } else {
                Bundle b = new Bundle();
                b.putString("com.ivanx.current.live.extra", item.getItemID());
                b.putBoolean("com.ivanx.file.name.extra", model != null && model.getData().getSubscribe());
                // The portrait_only resource chooses the mobile or the tablet package screen.
                boolean portraitOnly = getResources().getBoolean(R.bool.portrait_only);
                if (portraitOnly) {
                    Utility.startActivity(getActivity(), PackageViewMobActivity.class, false, b);
                } else {
                    Utility.startActivity(getActivity(), PackageViewTabActivity.class, false, b);
                }
            }
        } else {
            // An unlocked item opens the landscape player with its streams, list position and
            // display data.
            Bundle b = new Bundle();
            b.putString("com.ivanx.file.player.path.extra", item.getStream());
            b.putString("com.ivanx.file.backup.player.path.extra", item.getBackUpStream());
            b.putBoolean("com.ivanx.come.from.where.extra", true);
            b.putInt("com.ivanx.current.live.extra", position);

            // The show flag is true only when catch-up mode is "1", ignoring case.
            if (item.getCatchUpMode().equalsIgnoreCase("1")) {
                b.putBoolean("com.ivanx.show.extra", true);
            } else {
                b.putBoolean("com.ivanx.show.extra", false);
            }

            b.putString("com.ivanx.file.name.extra", item.getTitle());
            b.putString("com.ivanx.play.item.id.extra", item.getItemID());
            b.putString("com.ivanx.play.channel_id.extra", item.getChannelNo());
            b.putString("com.ivanx.play.type.extra", "live");
            b.putString("com.ivanx.play.property.extra", "Live");
            b.putString("KEY_IMAGE", item.getImageURL());
            b.putString("KEY_CHANNEL_TYPE", item.getChannelType());
            b.putString("com.ivanx.play.channel_ishd.extra", item.getIsHD());
            b.putString("Subscription", item.getPurchaseType());

            Utility.startActivity(getActivity(), PlayerLandscapeActivity.class, false, b);
        }
    }

    public void showNoInternetDialog() {
        final CustomNoInternetDialog dialog = new CustomNoInternetDialog(getActivity());
        // The dialog is shown without a callback, so dismissing it triggers nothing here.
        dialog.setCallBack(null);
        dialog.show();
    }

    /**
     * Fetches the next page when the adapter reports the end of the list.
     */
    class LoadMoreListener implements OnLoadMoreListener {

        @Override
        public void onLoadMore() {
            // Does nothing once bindData has found every item loaded.
            if (!hasLoadMore) {
                return;
            }
            // The page is raised before the request, and onFailure lowers it again.
            pageNumber += 1;
            // The placeholder is inserted in a runnable posted to the main thread, so it runs
            // after the adapter's callback returns rather than inside it, while the request below
            // is sent at once.
            getActivity().getWindow().getDecorView().getHandler().post(new Runnable() {
                @Override
                public void run() {
                    // Guards against a second loading row when load-more fires again before a
                    // response.
                    if (!isNullAvailableInListView()) {
                        itemsList.add(null);
                        adapter.notifyItemInserted(itemsList.size() - 1);
                    }
                }
            });

            sendApiCall(pageNumber, false);
        }
    }

    /**
     * Events with state 0 are ignored; any other state reloads page 1 and replaces the list.
     */
    @Subscribe
    public void onTabRefreshEvent(TabsDataRefreshEvent event) {
        if (event.getState() == 0) {
            return;
        }
        // Clearing the model drops the old data until the new response is bound.
        model = null;
        pageNumber = 1;
        isRefreshData = true;
        sendApiCall(pageNumber, false);
    }

    /**
     * Rebuilds all four filter strings from scratch: for each group matched by property, ignoring
     * case, the IDs of selected options are joined by commas in list order, e.g. genres options 4
     * and 9 give genre "4,9"; unknown properties are ignored.
     */
    @Override
    public void Applyfilter(List<FiltersList> filters) {
        genre = "";
        languages = "";
        sorts = "";
        types = "";
        for (FiltersList filter : filters) {
            if (filter.getProperty().equalsIgnoreCase("genres")) {
                for (normelix.tv2u.com.karaoke2u.models.live_tab.List option : filter.getList()) {
                    if (option.getIsSelected().equalsIgnoreCase("1")) {
                        if (genre.length() == 0) {
                            genre = option.getID();
                        } else {
                            genre += "," + option.getID();
                        }
                    }
                }
            } else if (filter.getProperty().equalsIgnoreCase("languages")) {
                for (normelix.tv2u.com.karaoke2u.models.live_tab.List option : filter.getList()) {
                    if (option.getIsSelected().equalsIgnoreCase("1")) {
                        if (languages.length() == 0) {
                            languages = option.getID();
                        } else {
                            languages += "," + option.getID();
                        }
                    }
                }
            } else if (filter.getProperty().equalsIgnoreCase("types")) {
                for (normelix.tv2u.com.karaoke2u.models.live_tab.List option : filter.getList()) {
                    if (option.getIsSelected().equalsIgnoreCase("1")) {
                        if (types.length() == 0) {
                            types = option.getID();
                        } else {
                            types += "," + option.getID();
                        }
                    }
                }
            } else if (filter.getProperty().equalsIgnoreCase("sorts")) {
                for (normelix.tv2u.com.karaoke2u.models.live_tab.List option : filter.getList()) {
                    if (option.getIsSelected().equalsIgnoreCase("1")) {
                        if (sorts.length() == 0) {
                            sorts = option.getID();
                        } else {
                            sorts += "," + option.getID();
                        }
                    }
                }
            } else if (filter.getProperty().equalsIgnoreCase("types")) {
                for (normelix.tv2u.com.karaoke2u.models.live_tab.List option : filter.getList()) {
                    if (option.getIsSelected().equalsIgnoreCase("1")) {
                        if (types.length() == 0) {
                            types = option.getID();
                        } else {
                            types += "," + option.getID();
                        }
                    }
                }
            }

        }
        // Clears the list at once so old results disappear, then fetches page 1 with the current
        // filters and no loader.
        pageNumber = 1;
        itemsList.clear();
        adapter.notifyDataSetChanged();
        sendApiCall(pageNumber, false);
    }

    /**
     * Keeps the parent's menus in step with the visible tab: a LiveFragment parent always gets the
     * tab name and gets the left menu only when visible, while a TabFragment parent gets filter
     * visibility and the left menu only when visible.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This hint can arrive while there is no parent, so nothing is called then.
        if (getParentFragment() != null) {
            if (getParentFragment() instanceof LiveFragment) {
                ((LiveFragment) getParentFragment()).setTabName("channels");
                if (isVisibleToUser) {
                    ((LiveFragment) getParentFragment()).setLeftMenu("channels");
                }
            } else {
                if (isVisibleToUser) {
                    ((TabFragment) getParentFragment()).setFilterVisibility(true, "channels");
                    ((TabFragment) getParentFragment()).setLeftMenu("channels");
                }
            }
        }
    }

    /**
     * Re-sets the parent's left menu to channels each time this fragment resumes.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (getParentFragment() instanceof LiveFragment) {
            ((LiveFragment) getParentFragment()).setLeftMenu("channels");
        } else {
            ((TabFragment) getParentFragment()).setLeftMenu("channels");
        }
    }
}
