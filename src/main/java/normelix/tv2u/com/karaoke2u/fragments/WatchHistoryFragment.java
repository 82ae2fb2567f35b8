/*
 * Shows one tab of the user's watch history as a grid and lets the user open, multi-select and
 * delete items. Page one is loaded from a local cache file when one exists and from a REST call
 * otherwise. Both paths pick the section whose property matches the tab title, then pass the model
 * to bindData, which appends that section's items to rList, the list the adapter shows. Further
 * pages come through LoadMoreListener, which advances pageNumber and adds a null placeholder row
 * that bindData or the failure callback later removes. A delete goes through a confirmation dialog
 * and a delete call, then the returned model is rebound and written to the cache; swipe refresh
 * and bus refresh events clear the list and fetch page one again.
 */
package normelix.tv2u.com.karaoke2u.fragments;

import android.app.Activity;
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

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import normelix.tv2u.com.karaoke2u.R;
import normelix.tv2u.com.karaoke2u.activities.HomeActivity;
import normelix.tv2u.com.karaoke2u.activities.PlayerLandscapeActivity;
import normelix.tv2u.com.karaoke2u.activities.SplashScreen;
import normelix.tv2u.com.karaoke2u.adapters.FavouriteGridViewAdapter;
import normelix.tv2u.com.karaoke2u.cache.CacheFiles;
import normelix.tv2u.com.karaoke2u.cache.CacheManager;
import normelix.tv2u.com.karaoke2u.cache.CacheUtils;
import normelix.tv2u.com.karaoke2u.cache.InternetConnectivityManager;
import normelix.tv2u.com.karaoke2u.cache.LoadCacheData;
import normelix.tv2u.com.karaoke2u.child_activities.MoviesDetailMobActivity;
import normelix.tv2u.com.karaoke2u.child_activities.MoviesDetailTabActivity;
import normelix.tv2u.com.karaoke2u.child_activities.PackageViewMobActivity;
import normelix.tv2u.com.karaoke2u.child_activities.PackageViewTabActivity;
import normelix.tv2u.com.karaoke2u.child_activities.RadioDetailMobActivity;
import normelix.tv2u.com.karaoke2u.child_activities.RadioDetailTabActivity;
import normelix.tv2u.com.karaoke2u.child_activities.SeriesDetailMobActivity;
import normelix.tv2u.com.karaoke2u.child_activities.SeriesDetailTabActivity;
import normelix.tv2u.com.karaoke2u.custom.CustomNoInternetDialog;
import normelix.tv2u.com.karaoke2u.custom.DragSelectRecyclerView;
import normelix.tv2u.com.karaoke2u.custom.DragSelectRecyclerViewAdapter;
import normelix.tv2u.com.karaoke2u.custom.RecycleViewItemDecoration;
import normelix.tv2u.com.karaoke2u.custom.SpacesItemDecoration;
import normelix.tv2u.com.karaoke2u.interfaces.DynamicAPIHandler;
import normelix.tv2u.com.karaoke2u.interfaces.OnLoadMoreListener;
import normelix.tv2u.com.karaoke2u.interfaces.SelectedItemView;
import normelix.tv2u.com.karaoke2u.models.app_configuration.AppConfiguration;
import normelix.tv2u.com.karaoke2u.models.items_info.AllItem;
import normelix.tv2u.com.karaoke2u.models.watch_history.Section;
import normelix.tv2u.com.karaoke2u.models.watch_history.WatchHistoryModel;
import normelix.tv2u.com.karaoke2u.networking.RestClient;
import normelix.tv2u.com.karaoke2u.utils.BusProvider;
import normelix.tv2u.com.karaoke2u.utils.ConnectionDetector;
import normelix.tv2u.com.karaoke2u.utils.MyConfiguration;
import normelix.tv2u.com.karaoke2u.utils.TabsDataRefreshEvent;
import normelix.tv2u.com.karaoke2u.utils.Utility;
import normelix.tv2u.com.karaoke2u.utils.loader.showLoading;

/**
 * Acts as both the adapter's click listener and its drag-selection listener, so taps, long presses
 * and selection count changes all come back to this class.
 */
public class WatchHistoryFragment extends Fragment implements FavouriteGridViewAdapter.ClickListener, DragSelectRecyclerViewAdapter.SelectionListener {

    private DragSelectRecyclerView mRecycleView;
    private ConnectionDetector connectionDetector;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Backing list shared with the adapter. It is changed in place and never replaced, so the
     * adapter must be notified after each change, and a null entry marks the load-more placeholder
     * row.
     */
    private List<AllItem> rList = new ArrayList<>();
    private FavouriteGridViewAdapter rAdapter;
    /**
     * Last model taken from the cache, the server or a delete response; onClick reads its
     * subscription flags for locked Channel rows and for Radio rows, so it must be set before
     * those taps.
     */
    WatchHistoryModel favouritesModel;
    /**
     * True while rList holds fewer items than the section's total item count. It is set in
     * bindData after each append and cleared before a delete.
     */
    private boolean hasLoadMore = false;
    /**
     * Page most recently requested; it is set back to 1 before every full reload.
     */
    private int pageNumber = 1;
    private String sectionId;
    private String title;
    private String tabName;
    /**
     * Starts as the "index" argument and is replaced by the position of the section whose property
     * matches title once data arrives; bindData picks its section with this index.
     */
    private int tabPosition;

    private TextView emptyTv;
    public showLoading pdialog = showLoading.getInstance();
    private Call<WatchHistoryModel> watchHistoryModelCall;
    /**
     * Set before a delete request and cleared when that request ends, so taps outside edit mode
     * are ignored while the list is being rebuilt.
     */
    boolean isDeleting = false;
    private CacheManager cacheManager;
    private SharedPreferences shared;
    AppConfiguration appConfiguration;
    SelectedItemView selectedItemView;
    private InternetConnectivityManager internetConnectivityManager;
    /**
     * Read from a resource boolean; it chooses 6 grid columns on tablets and 3 on phones.
     */
    boolean isTablet;
    private RelativeLayout parent_container;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment needs arguments carrying "index", "tabname" and "title"; onCreate reads
        // them before anything else.
        tabPosition = getArguments().getInt("index");
        tabName = getArguments().getString("tabname");
        title = getArguments().getString("title");
        shared = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // The app configuration is stored as JSON under "MyObject" in the default shared
        // preferences, and its translations supply the empty-state and dialog texts. With no
        // stored value, Gson returns null for the null string, so the configuration must have been
        // saved earlier.
        String json = shared.getString("MyObject", null);
        Gson gson = new Gson();
        appConfiguration = gson.fromJson(json, AppConfiguration.class);
        isTablet = getResources().getBoolean(R.bool.is_tablet);
        // Registers for bus events such as TabsDataRefreshEvent; onDestroy unregisters, so the two
        // calls stay paired across the fragment's life.
        BusProvider.getInstance().register(this);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.favourite_layout, container, false);

        emptyTv = (TextView) v.findViewById(R.id.empty_tv);
        parent_container=(RelativeLayout)v.findViewById(R.id.parent_container);
        mRecycleView = (DragSelectRecyclerView) v.findViewById(R.id.favourite_recycleView);
        // Column count follows the device type: 6 on tablets and 3 on phones, each with a grid
        // decoration built for that count and the margin_5 dimension.
        if (tabPosition == 0 || tabPosition == 3) {
            if (isTablet) {
                mRecycleView.setLayoutManager(new GridLayoutManager(getActivity(), 6));
                mRecycleView.addItemDecoration(new RecycleViewItemDecoration(6, (int) getResources().getDimension(R.dimen.margin_5), true));
            } else {
                mRecycleView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
                mRecycleView.addItemDecoration(new RecycleViewItemDecoration(3, (int) getResources().getDimension(R.dimen.margin_5), true));
            }
        } else {
            if (isTablet) {
                mRecycleView.setLayoutManager(new GridLayoutManager(getActivity(), 6));
                mRecycleView.addItemDecoration(new RecycleViewItemDecoration(6, (int) getResources().getDimension(R.dimen.margin_5), true));
            } else {
                mRecycleView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
                mRecycleView.addItemDecoration(new RecycleViewItemDecoration(3, (int) getResources().getDimension(R.dimen.margin_5), true));

            }

        }
        connectionDetector = new ConnectionDetector(getActivity());
        mSwipeRefreshLayout = v.findViewById(R.id.activity_main_swipe_refresh_layout);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshContent();
            }
        });
        cacheManager = new CacheManager(getActivity());
        // A new view loads the list again from page one.
        rList.clear();
        pageNumber = 1;
        // The adapter is given rList itself, so later appends and clears here reach the grid
        // through notify calls.
        rAdapter = new FavouriteGridViewAdapter(getActivity(), rList, mRecycleView, this, "watchHistory",title);
        rAdapter.setOnLoadMoreListener(new LoadMoreListener());
        rAdapter.setSelectionListener(this);
        // A fixed spacing decoration of 5 is added on top of the grid decoration set above.
        mRecycleView.addItemDecoration(new SpacesItemDecoration(5));
        mRecycleView.setAdapter(rAdapter);
        if (getActivity() != null) {

            // LoadCacheData reads the WATCH_HISTORY_DATA file and reports through onCacheLoaded,
            // whose flag tells whether cached data was found.
            new LoadCacheData(pdialog, getActivity(), new CacheUtils() {
                @Override
                public void onCacheLoaded(Object data, boolean cache) {
                    if (cache)
                    {
                        favouritesModel = (WatchHistoryModel) data;
                        // Finds the section whose property matches this tab's title, ignoring
                        // case; if none matches, tabPosition keeps its earlier value. For sections
                        // [Movies, Channels] and title "channels", tabPosition becomes 1.
                        int i = 0;
                        for (Section section : favouritesModel.getData().getSections()) {
                            if (section.getProperty().equalsIgnoreCase(title)) {
                                tabPosition = i;
                                break;
                            }
                            i++;
                        }
                        // The adapter gets the tab index and both subscription flags before any
                        // items are bound.
                        rAdapter.setTabIndex(tabPosition, favouritesModel.getData().getSubscribe(), favouritesModel.getData().getRadioSubscribed());
                        bindData(favouritesModel, null);
                    }
                    else{

                        // The loader is shown only when no model is held yet, so a reload over
                        // existing data shows no loader.
                        if (pdialog!=null&&favouritesModel==null) {
                            Utility.showLoader(getActivity(), pdialog);
                        }
                        // On a cache miss page one is fetched, since pageNumber was reset to 1
                        // above.
                        getWatchHistoryFromServer(pageNumber);
                    }
                }
            },WatchHistoryModel.class).execute(CacheFiles.WATCH_HISTORY_DATA.getFileName());


        }


        return v;
    }

    /**
     * Runs on a swipe. After 500 ms it deletes the cache file, clears rList and fetches page one
     * with the spinner shown, so the fresh page one is written to the cache in place of the old
     * one.
     */
    private void refreshContent() {

        // Offline, the refresh stops at once and the list and cache stay as they are.
        if (!connectionDetector.isConnectingToInternet()) {
            mSwipeRefreshLayout.setRefreshing(false);
            showNoInternetDialog();
            return;
        }
        // The grid is hidden during a refresh. The response callbacks make it visible again.
        mRecycleView.setVisibility(View.GONE);
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                cacheManager.deleteCache(CacheFiles.WATCH_HISTORY_DATA.getFileName());
                // rList is cleared without notifying the adapter while the grid is hidden;
                // notifyDataSetChanged in bindData redraws it later.
                rList.clear();
                mSwipeRefreshLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        mSwipeRefreshLayout.setRefreshing(true);
                        pageNumber = 1;
                        getWatchHistoryFromServer(pageNumber);
                    }
                });

            }
        }, 500);

    }

    public void clearList() {
        rAdapter.clearSelected();
    }

    /**
     * Selects rows by passing the current rList size, which also counts a load-more placeholder if
     * one is present.
     */
    public void selectallList() {
        rAdapter.selectAll(rList.size());
    }

    /**
     * Fetches one page of the whole watch history (section id "0") for the current session and
     * binds the section that matches this tab. Offline, it only hides the loader and stops the
     * spinner.
     */
    private void getWatchHistoryFromServer(final int pageNumber) {
        ConnectionDetector connectionDetector = new ConnectionDetector(getActivity());
        if (!connectionDetector.isConnectingToInternet()) {
            if (pdialog != null) {
                Utility.hideLoader(pdialog);
            }
            mSwipeRefreshLayout.setRefreshing(false);
            return;
        }
        sectionId = "0";
        String clientId = Utility.getClientId(getActivity());
        String apikey = Utility.getApiKey(getActivity());
        String sessionId =String.valueOf(Utility.getLoginSessionId(getActivity()));
        watchHistoryModelCall = RestClient.getInstance(getActivity()).getApiService().getWatchHistory(clientId, apikey, sessionId, sectionId, pageNumber);
        // The activity is taken at request time and passed to Utility.isFailure in the callback.
        final Activity activity = getActivity();
        watchHistoryModelCall.enqueue(new Callback<WatchHistoryModel>() {
            @Override
            public void onResponse(Call<WatchHistoryModel> call, final Response<WatchHistoryModel> response) {
                if (pdialog != null)
                    Utility.hideLoader(pdialog);
                // The grid is made visible again here, undoing the hide done in refreshContent.
                mRecycleView.setVisibility(View.VISIBLE);

                // The response code goes to Utility.isFailure with two callbacks: onFailure
                // repeats the request for the same page, and goDefault processes the response.
                Utility.isFailure(activity, response.code(), new DynamicAPIHandler() {
                    @Override
                    public void onFailure() {

                        getWatchHistoryFromServer(pageNumber);
                    }

                    @Override
                    public void goDefault() {
                        if (mSwipeRefreshLayout.isRefreshing()) {
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                        // Only a successful (2xx) response is read; for any other code the list is
                        // left as it is, apart from the spinner stop above.
                        if (response.isSuccessful()) {

                            favouritesModel = response.body();
                            // A SUCCESS status rebinds the list. Otherwise a "user_not_login" type
                            // passes SplashScreen to Utility.LogoutDeviceManager, and any other
                            // type changes nothing.
                            if (favouritesModel.getStatus().equalsIgnoreCase("SUCCESS")) {

                                int i = 0;
                                for (Section section : favouritesModel.getData().getSections()) {
                                    if (section.getProperty().equalsIgnoreCase(title)) {
                                        tabPosition = i;
                                        break;
                                    }
                                    i++;
                                }
                                // Only page one is cached and later pages are appended in memory
                                // alone, so a cache load restores page one and paging goes on from
                                // there.
                                if (pageNumber==1) {
                                    cacheManager.saveInCache(CacheFiles.WATCH_HISTORY_DATA.getFileName(), favouritesModel);
                                }
                                rAdapter.setTabIndex(tabPosition, favouritesModel.getData().getSubscribe(), favouritesModel.getData().getRadioSubscribed());
                                bindData(favouritesModel, null);

                            } else {
                                if (favouritesModel.getType().equalsIgnoreCase("user_not_login")) {

                                    Utility.LogoutDeviceManager(getActivity(), SplashScreen.class);

                                }

                            }
                        }
                    }
                });
            }

            @Override
            public void onFailure(Call<WatchHistoryModel> call, Throwable t) {
                if (pdialog != null)
                    Utility.hideLoader(pdialog);
                mRecycleView.setVisibility(View.VISIBLE);
                // The refresh spinner stops, the placeholder row goes, and a page asked for by
                // scrolling is asked for again on the next scroll.
                mSwipeRefreshLayout.setRefreshing(false);
                int i = rList.size() - 1;
                if (rList.size() > 0 && rList.get(i) == null) {
                    rList.remove(i);
                    rAdapter.notifyItemRemoved(i);
                }
                // pageNumber here is the parameter, so the field is set one below the page that
                // failed, and page 1 is never rolled back. For example, a failed page 3 leaves the
                // field at 2, and the next scroll asks for page 3 again.
                if (pageNumber > 1)
                    WatchHistoryFragment.this.pageNumber = pageNumber - 1;
                // The adapter is reset with setLoaded, as bindData also does after an append.
                rAdapter.setLoaded();
            }
        });
    }

    /**
     * Appends the current tab's section items from a model to rList, or shows the translated empty
     * text when the tab index is past the last section or the section is empty. The append runs
     * 500 ms later on a Handler and then runs the optional runnable, so a caller that needs the
     * updated rList passes its work as that runnable.
     */
    private void bindData(final WatchHistoryModel wModel, Runnable runnable) {
        if (wModel == null)
            return;
        // A tabPosition at or past the section count, for example 3 with two sections, would make
        // get(tabPosition) throw, so the empty text is shown and nothing is appended.
        if (tabPosition >= wModel.getData().getSections().size()) {
            emptyTv.setVisibility(View.VISIBLE);
            mRecycleView.setVisibility(View.GONE);
            emptyTv.setText(appConfiguration.getData().getTranslations().getNo_items_to_display());
            return;
        }
        // An empty section hides the grid and shows the empty text, but the delayed step below
        // still runs and appends nothing.
        if (wModel.getData().getSections().get(tabPosition).getItems().size() == 0) {
            emptyTv.setVisibility(View.VISIBLE);
            mRecycleView.setVisibility(View.GONE);
            emptyTv.setText(appConfiguration.getData().getTranslations().getNo_items_to_display());
        } else {
            mRecycleView.setVisibility(View.VISIBLE);
            emptyTv.setVisibility(View.GONE);
        }
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                // Before the append, a trailing null placeholder left by LoadMoreListener is
                // removed so it does not sit between pages.
                int i = rList.size() - 1;
                if (rList.size() > 0 && rList.get(i) == null) {
                    rList.remove(i);
                    rAdapter.notifyItemRemoved(i);
                    rAdapter.notifyItemRangeChanged(i, rList.size());
                }
                // This appends rather than replaces, so callers that reload from page one clear
                // rList first.
                rList.addAll(wModel.getData().getSections().get(tabPosition).getItems());
                // hasLoadMore compares the running total with the section's itemsCount. For
                // example, with 20 items per page and an itemsCount of 45, rList holds 40 after
                // page 2 and hasLoadMore is true; after page 3 it holds 45 and hasLoadMore becomes
                // false.
                hasLoadMore = rList.size() < wModel.getData().getSections().get(tabPosition).
                        getItemsCount();
                rAdapter.notifyDataSetChanged();
                rAdapter.setLoaded();
                if (runnable != null) {
                    runnable.run();
                }
            }
        }, 500);

    }

    /**
     * Sends the comma-joined list indices of the selected rows to the delete call. The returned
     * model is bound in place of the current list and written to the cache, and when offline the
     * method only clears isDeleting.
     */
    private void deleteFavouritesFromServer(final String assetString) {
        ConnectionDetector connectionDetector = new ConnectionDetector(getActivity());
        if (!connectionDetector.isConnectingToInternet()) {
            isDeleting = false;
            return;
        }
        if (pdialog != null) {
            Utility.showLoader(getActivity(), pdialog);
        }
        String clientId = Utility.getClientId(getActivity());
        String apikey = Utility.getApiKey(getActivity());
        String sessionId = String.valueOf(Utility.getLoginSessionId(getActivity()));
        watchHistoryModelCall = RestClient.getInstance(getActivity()).getApiService().deleteWatchHistory(clientId, apikey, sessionId, assetString);
        watchHistoryModelCall.enqueue(new Callback<WatchHistoryModel>() {
            @Override
            public void onResponse(Call<WatchHistoryModel> call, final Response<WatchHistoryModel> response) {
                if (pdialog != null)
                    Utility.hideLoader(pdialog);
                // As with the fetch, onFailure sends the same delete again with the same asset
                // string.
                Utility.isFailure(getActivity(), response.code(), new DynamicAPIHandler() {
                    @Override
                    public void onFailure() {

                        deleteFavouritesFromServer(assetString);
                    }

                    @Override
                    public void goDefault() {
                        // isDeleting is reset here, and when the request fails or the device is
                        // offline, so item clicks work again.
                        isDeleting = false;
                        if (response.isSuccessful()) {
                            final WatchHistoryModel model = response.body();
                            if (model.getStatus().equalsIgnoreCase("SUCCESS")) {
                                // rList must hold at least one row here. The first row's type is
                                // read before the clear and picks the cache key:
                                // "recently_watched" for Channel rows and "watched" for all
                                // others.
                                final String itemType = rList.get(0).getType();
                                rList.clear();
                                // The cache updates run inside the runnable so they see rList
                                // after the delayed append in bindData has refilled it.
                                bindData(model, new Runnable() {
                                    @Override
                                    public void run() {
                                        if (itemType.equalsIgnoreCase("Channel")) {
                                            cacheManager.onDeleteFavoriteOrWatchHistory(getActivity(), rList, "recently_watched", itemType);
                                        } else {
                                            cacheManager.onDeleteFavoriteOrWatchHistory(getActivity(), rList, "watched", itemType);
                                        }
                                        cacheManager.updateHistoryData(model);

                                    }
                                });
                            } else {
                                if (model.getType().equalsIgnoreCase("user_not_login")) {

                                    Utility.LogoutDeviceManager(getActivity(), SplashScreen.class);

                                }
                            }
                        }
                    }
                });
            }

            @Override
            public void onFailure(Call<WatchHistoryModel> call, Throwable t) {
                if (pdialog != null)
                    Utility.hideLoader(pdialog);
                isDeleting = false;
            }
        });
    }

    /**
     * In edit mode a tap toggles the row's selection. Otherwise the row's type picks the screen:
     * Movie opens a movie detail screen, Series and Episode open the series detail screen by
     * episode id, and Channel and Radio open a player, a detail screen or a package view. The
     * portrait_only flag picks the Mob or Tab variant of each screen, and taps do nothing when
     * offline or, outside edit mode, while a delete is running.
     */
    @Override
    public void onClick(int position) {
        if (!connectionDetector.isConnectingToInternet()) {
            showNoInternetDialog();
            return;
        }
        if (rAdapter.isInEditMode()) {
            rAdapter.toggleSelected(position);
        } else {
            if (isDeleting) {
                return;
            }

            if (rList.get(position).getType().equalsIgnoreCase("Movie")) {
                Bundle bundle = new Bundle();
                bundle.putString("com.ivanx.movies.detail.id.extra", rList.get(position).getItemID());
                if (getResources().getBoolean(R.bool.portrait_only)) {
                    Utility.startActivity(getActivity(), MoviesDetailMobActivity.class, false, bundle);
                } else {
                    Utility.startActivity(getActivity(), MoviesDetailTabActivity.class, false, bundle);
                }
            } else if (rList.get(position).getType().equalsIgnoreCase("Series")) {
                Bundle bundle = new Bundle();
                bundle.putString("com.ivanx.episode.detail.id.extra", rList.get(position).getEpisodeID());
                bundle.putString(Utility.TYPE, "Episode");
                if (getResources().getBoolean(R.bool.portrait_only)) {
                    Utility.startActivity(getActivity(), SeriesDetailMobActivity.class, false, bundle);
                } else {
                    Utility.startActivity(getActivity(), SeriesDetailTabActivity.class, false, bundle);
                }
            } else if (rList.get(position).getType().equalsIgnoreCase("Episode")) {
                Bundle bundle = new Bundle();
                bundle.putString("com.ivanx.episode.detail.id.extra", rList.get(position).getEpisodeID());
                bundle.putString(Utility.TYPE, "Episode");
                if (getResources().getBoolean(R.bool.portrait_only)) {
                    Utility.startActivity(getActivity(), SeriesDetailMobActivity.class, false, bundle);
                } else {
                    Utility.startActivity(getActivity(), SeriesDetailTabActivity.class, false, bundle);
                }
            }

            else if (rList.get(position).getType().equalsIgnoreCase("Channel")) {
                AllItem channelModel = rList.get(position);
                // A content-block flag of "1" takes priority over the lock and subscription checks
                // and only shows the content-block message.
                if (channelModel != null && channelModel.getIsContentBlock() != null && channelModel.getIsContentBlock().equalsIgnoreCase("1")) {
                    Utility.contentBlockClick(getContext());

                } else {
                    // A locked channel (flag "1") opens the package view with its item id and the
                    // subscribe flag, unless payment is restricted, in which case only the
                    // restriction dialog appears.
                    if (channelModel.getIsLock() != null && channelModel.getIsLock().equalsIgnoreCase("1")) {
                        MyConfiguration myConfiguration = new MyConfiguration(getActivity(), HomeActivity.getInstance());
                        if (myConfiguration.isPaymentRestrict()) {
                            myConfiguration.dialogPaymentRestrict();
                            return;
                        }

                        Bundle bundle = new Bundle();
                        bundle.putString("com.ivanx.current.live.extra", rList.get(position).getItemID());
                        bundle.putBoolean("com.ivanx.file.name.extra", favouritesModel.getData().getSubscribe());
                        if (getResources().getBoolean(R.bool.portrait_only)) {
                            Utility.startActivity(getActivity(), PackageViewMobActivity.class, false, bundle);
                        } else {
                            Utility.startActivity(getActivity(), PackageViewTabActivity.class, false, bundle);

                        }

                    } else {
                        // Unlocked channels play at once. The bundle carries the main and backup
                        // streams, the row position, whether catch-up mode is "1", and the
                        // channel's title, ids, image, type, HD flag and purchase type.
                        Bundle bundle = new Bundle();
                        bundle.putString("com.ivanx.file.player.path.extra", channelModel.getStream());
                        bundle.putString("com.ivanx.file.backup.player.path.extra", channelModel.getBackUpStream());
                        bundle.putInt("com.ivanx.current.live.extra", position);
                        if (channelModel.getCatchUpMode().equalsIgnoreCase("1")) {
                            bundle.putBoolean("com.ivanx.show.extra", true);
                        } else {
                            bundle.putBoolean("com.ivanx.show.extra", false);
                        }
                        bundle.putString("com.ivanx.file.name.extra", channelModel.getTitle());
                        bundle.putString("com.ivanx.play.item.id.extra", channelModel.getItemID());
                        bundle.putString("com.ivanx.play.channel_id.extra", channelModel.getChannelNo());
                        bundle.putString("com.ivanx.play.type.extra", "live");
                        bundle.putString("com.ivanx.play.property.extra", "Live");
                        bundle.putString("KEY_IMAGE", channelModel.getImageURL());
                        bundle.putString("KEY_CHANNEL_TYPE", channelModel.getChannelType());
                        bundle.putString("com.ivanx.play.channel_ishd.extra", channelModel.getIsHD());
                        bundle.putString("Subscription", channelModel.getPurchaseType());
                        Utility.startActivity(getActivity(), PlayerLandscapeActivity.class, false, bundle);
                    }
                }

            }  else if (rList.get(position).getType().equalsIgnoreCase("Radio")) {
                if (rList.get(position).getIsContentBlock() != null && rList.get(position).getIsContentBlock().equalsIgnoreCase("1")) {
                    Utility.contentBlockClick(getContext());

                } else {
                    // Radio opens its detail screen only when both the general and the radio
                    // subscription flags of the last loaded model are true. Otherwise it goes to
                    // the package view, or only shows the restriction dialog when payment is
                    // restricted.
                    if (favouritesModel.getData().getSubscribe() && favouritesModel.getData().getRadioSubscribed()) {
                        Bundle bundle = new Bundle();
                        Intent intent = null;
                        if (getResources().getBoolean(R.bool.portrait_only)) {
                            intent = new Intent(getActivity(), RadioDetailMobActivity.class);
                        } else {
                            intent = new Intent(getActivity(), RadioDetailTabActivity.class);

                        }
                        bundle.putString("ItemId", rList.get(position).getItemID());
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else {
                        MyConfiguration myConfiguration = new MyConfiguration(getActivity(), getActivity());
                        if (myConfiguration.isPaymentRestrict()) {
                            myConfiguration.dialogPaymentRestrict();
                            return;
                        }
                        Bundle bundle = new Bundle();
                        // The item id is stored under both the play type key and the item id key.
                        bundle.putString("com.ivanx.play.type.extra", rList.get(position).getItemID());
                        bundle.putString("com.ivanx.play.item.id.extra", rList.get(position).getItemID());
                        bundle.putBoolean("com.ivanx.file.name.extra", favouritesModel.getData().getSubscribe());
                        if (getResources().getBoolean(R.bool.portrait_only)) {
                            Utility.startActivity(getActivity(), PackageViewMobActivity.class, false, bundle);
                        } else {
                            Utility.startActivity(getActivity(), PackageViewTabActivity.class, false, bundle);
                        }
                    }

                }
            }

        }
    }

    /**
     * A long press starts drag selection at that row when online; offline it only hides the loader
     * and stops the refresh spinner.
     */
    @Override
    public void onLongClick(int position) {
        if (connectionDetector.isConnectingToInternet()) {
            mRecycleView.setDragSelectActive(true, position);
        } else {
            if (pdialog != null)
                Utility.hideLoader(pdialog);
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    public void setCountListner(SelectedItemView selectedItemView) {

        this.selectedItemView = selectedItemView;
    }

    /**
     * Passes the selection count to the parent fragment, which must be a MyHistoryFragment for the
     * cast to succeed; a count above zero is shown and zero hides the count.
     */
    @Override
    public void onDragSelectionChanged(int count) {

        if (count > 0) {

            ((MyHistoryFragment) getParentFragment()).showSelectedcount(count);

        } else {
            ((MyHistoryFragment) getParentFragment()).hideSelectedcount();
        }

    }


    /**
     * Called by the adapter when more rows are wanted. It does nothing while hasLoadMore is false,
     * which includes the time after a delete starts and before the list is rebound.
     */
    class LoadMoreListener implements OnLoadMoreListener {


        @Override
        public void onLoadMore() {

            if (!hasLoadMore)
                return;
            // The page number is advanced before the request is sent, and rolled back if the
            // request fails.
            pageNumber = pageNumber + 1;

            // Show a loading placeholder row at the end of the list
            getActivity().getWindow().getDecorView().getHandler().post(new Runnable() {
                @Override
                public void run() {

                    // The placeholder is added only when no null row exists yet, so repeated
                    // load-more calls add at most one.
                    if (!isNullAvailableInListView()) {
                        rList.add(null);
                        rAdapter.notifyItemInserted(rList.size() - 1);
                    }
                }
            });

            getWatchHistoryFromServer(pageNumber);
        }
    }

    /**
     * Shows a confirmation dialog with translated texts. Yes builds the asset string from the
     * selected rows, resets paging, marks a delete as running, sends the delete and clears the
     * selection, while Cancel only dismisses the dialog.
     */
    public void showDialogForDeletion() {
        final Dialog dialog = new Dialog(getActivity());
        RelativeLayout confirmDialog = (RelativeLayout) getActivity().getLayoutInflater().inflate(R.layout.forgotpass_fail_popup, null);
        dialog.setContentView(confirmDialog);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setDimAmount(0.8f);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));
        Button cancelBtn = (Button) confirmDialog.findViewById(R.id.cancel_button);
        Button contactBtn = (Button) confirmDialog.findViewById(R.id.contact_button);
        TextView headingText = (TextView) confirmDialog.findViewById(R.id.heading_tv);
        TextView textContent = (TextView) confirmDialog.findViewById(R.id.sub_heading_tv);
        headingText.setText(appConfiguration.getData().getTranslations().getDelete_items());
        textContent.setText(appConfiguration.getData().getTranslations().getDelete_confirmation());
        cancelBtn.setText(appConfiguration.getData().getTranslations().getCancel_text());
        contactBtn.setText(appConfiguration.getData().getTranslations().getYes_text());
        contactBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Selected rows become a comma-separated list of their list indices. Rows with
                // list indices 7, 12 and 30 give "7,12,30", and an empty selection gives an empty
                // string.
                Integer[] selPostions = rAdapter.getSelectedIndices();
                String assetString = "";
                for(int s : selPostions) {
                    if (assetString.length() == 0) {
                        assetString = assetString + rList.get(s).getListIndex();
                    } else {
                        assetString = assetString + ("," + rList.get(s).getListIndex());
                    }
                }

                // Paging is reset because the delete response rebuilds rList from scratch;
                // hasLoadMore stays false until that rebind sets it again.
                hasLoadMore = false;
                pageNumber = 1;
                isDeleting = true;

                deleteFavouritesFromServer(assetString);
                rAdapter.clearSelected();
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    /**
     * Unregisters from the bus to match the register in onCreate.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        BusProvider.getInstance().unregister(this);
    }

    /**
     * A state of 0 is ignored; any other state clears the list, notifies the adapter and fetches
     * page one. Unlike a swipe refresh, the cache file is not deleted first, though the page-one
     * response overwrites it.
     */
    @Subscribe
    public void onTabRefreshEvent(TabsDataRefreshEvent event) {

        if (event.getState() == 0) {
            return;
        }
        rList.clear();
        if (rAdapter != null) rAdapter.notifyDataSetChanged();
        pageNumber = 1;
        getWatchHistoryFromServer(pageNumber);
    }

    /**
     * Reports whether any row is the null load-more placeholder, scanning the whole list rather
     * than only the last row.
     */
    public boolean isNullAvailableInListView() {

        boolean hasNullAvail = false;
        if (rList != null && rList.size() > 0) {

            for (AllItem allItem : rList) {
                if (allItem == null) {
                    hasNullAvail = true;
                }
            }
        }
        return hasNullAvail;

    }
    public void setInternetConnectivityManager(final InternetConnectivityManager internetConnectivityManager) {
        this.internetConnectivityManager = internetConnectivityManager;
    }
    /**
     * Shows the no-internet dialog with no callback; swipe refresh and item taps both use it when
     * offline.
     */
    public void showNoInternetDialog() {
        CustomNoInternetDialog internetErrorDialog = new CustomNoInternetDialog(getActivity());
        internetErrorDialog.setCallBack(null);
        internetErrorDialog.show();
    }

}
