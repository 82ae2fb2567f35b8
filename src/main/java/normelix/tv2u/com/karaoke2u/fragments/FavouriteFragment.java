/*
 * Shows one tab's favourite items as a paged grid, with drag multi-selection and server-side
 * deletion. onResume clears the list and resets the page counter, then calls loadData, which reads
 * a cache file and calls the server fetch if the cache is missing or empty. The fetch's success
 * handler finds the section whose property matches the title argument, caches page one and passes
 * the model to bindData. bindData appends that section's items and sets hasLoadMore, which lets
 * the adapter's load-more callback request the next page. Deletion sets isDeleting, which blocks
 * item navigation, and rebinds the list from the delete response.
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
import normelix.tv2u.com.karaoke2u.cache.SQLiteDB;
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
import normelix.tv2u.com.karaoke2u.interfaces.DynamicAPIHandler;
import normelix.tv2u.com.karaoke2u.interfaces.OnLoadMoreListener;
import normelix.tv2u.com.karaoke2u.interfaces.SelectedItemView;
import normelix.tv2u.com.karaoke2u.models.app_configuration.AppConfiguration;
import normelix.tv2u.com.karaoke2u.models.items_info.AllItem;
import normelix.tv2u.com.karaoke2u.models.watch_history.Section;
import normelix.tv2u.com.karaoke2u.models.watch_history.WatchHistoryModel;
import normelix.tv2u.com.karaoke2u.networking.RestClient;
import normelix.tv2u.com.karaoke2u.utils.ConnectionDetector;
import normelix.tv2u.com.karaoke2u.utils.MyConfiguration;
import normelix.tv2u.com.karaoke2u.utils.Utility;
import normelix.tv2u.com.karaoke2u.utils.loader.showLoading;

/**
 * The adapter reports taps and long presses through onClick and onLongClick, and selection counts
 * through onDragSelectionChanged, because this fragment is registered as both listeners in
 * onCreateView.
 */
public class FavouriteFragment extends Fragment implements FavouriteGridViewAdapter.ClickListener, DragSelectRecyclerViewAdapter.SelectionListener {
    private SharedPreferences shared;
    private String sectionId, tabName, title;
    private int tabPosition;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    AppConfiguration appConfiguration;
    private DragSelectRecyclerView mRecycleView;
    private FavouriteGridViewAdapter rAdapter;
    /**
     * The adapter is built with this list. A null entry at the end is the load-more placeholder
     * row; LoadMoreListener adds it, and bindData and the fetch failure handler remove it.
     */
    private List<AllItem> rList = new ArrayList<>();
    /**
     * The last model from the cache, the server or neither. While it is null, onCreateView and the
     * no-argument fetch show the loader. onClick reads its subscription flags for radio and locked
     * channel items.
     */
    WatchHistoryModel favouritesModel;
    /**
     * bindData sets this after each page. While it is false, LoadMoreListener ignores callbacks.
     * Deletion clears it so that the rebind starts fresh.
     */
    private boolean hasLoadMore = false;
    TextView emptyTv;
    /**
     * The one-based page sent to the server. Only page 1 is written to the cache, so a cache hit
     * always yields the first page.
     */
    private int pageNumber = 1;
    SelectedItemView selectedItemView;
    private ConnectionDetector connectionDetector;
    /**
     * Holds the most recent Retrofit call. The fetch and the delete request both assign it.
     */
    private Call<WatchHistoryModel> favouritesModelCall;

    private SQLiteDB sqLiteDB;
    /**
     * Keeps the shared loader from getInstance; every show and hide in this class is guarded by a
     * null check on it.
     */
    public showLoading pdialog = showLoading.getInstance();
    private CacheManager cacheManager;
    private InternetConnectivityManager internetConnectivityManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        shared = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // The fragment needs arguments with "index", "tabname" and "title"; title is later matched
        // against section properties to choose tabPosition.
        tabPosition = getArguments().getInt("index");
        tabName = getArguments().getString("tabname");
        title = getArguments().getString("title");

        // The app configuration is read back from JSON saved under the "MyObject" preference key.
        // The translations it holds label the delete dialog and the empty-list text.
        String getMyObject = shared.getString("MyObject", null);
        Gson gson = new Gson();
        appConfiguration = gson.fromJson(getMyObject, AppConfiguration.class);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Set to true when deletion is confirmed and reset when the delete completes, fails or is
     * skipped offline. While it is true, a tap outside edit mode opens nothing.
     */
    boolean isDeleting = false;

    /**
     * Builds a confirmation popup from the forgotpass_fail_popup layout, using translated texts.
     * Only the confirm button starts a deletion; cancel just dismisses the dialog.
     */
    public void showDialogForDeletion() {
        final Dialog dialog = new Dialog(getActivity());
        RelativeLayout v = (RelativeLayout) getActivity().getLayoutInflater().inflate(R.layout.forgotpass_fail_popup, null);
        dialog.setContentView(v);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setDimAmount(0.8f);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));
        Button cancelButton = (Button) v.findViewById(R.id.cancel_button);
        Button contactButton = (Button) v.findViewById(R.id.contact_button);
        TextView headingTv = (TextView) v.findViewById(R.id.heading_tv);
        TextView subHeadingTv = (TextView) v.findViewById(R.id.sub_heading_tv);

        headingTv.setText(appConfiguration.getData().getTranslations().getDelete_items());
        subHeadingTv.setText(appConfiguration.getData().getTranslations().getDelete_confirmation());
        cancelButton.setText(appConfiguration.getData().getTranslations().getCancel_text());
        contactButton.setText(appConfiguration.getData().getTranslations().getYes_text());
        contactButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Joins the selected rows' list indexes, not their item ids, into a
                // comma-separated string. For example, selected positions 0 and 2 with list
                // indexes 11 and 14 give "11,14".
                Integer[] selectedIndices = rAdapter.getSelectedIndices();
                String deletedAssetIds = "";
                for (int selectedIndex : selectedIndices) {
                    if (deletedAssetIds.length() == 0)
                        deletedAssetIds = deletedAssetIds + rList.get(selectedIndex).getListIndex();
                    else
                        deletedAssetIds = deletedAssetIds + "," +
                                rList.get(selectedIndex).getListIndex();
                }
                // The page counter is reset because the delete response is bound as a new first
                // page. isDeleting blocks navigation until that response arrives.
                hasLoadMore = false;
                pageNumber = 1;
                isDeleting = true;
                deleteFavouritesFromServer(deletedAssetIds);
                // Clearing the selection after the request starts is fine, because the selected
                // indices were already copied into the id string.
                rAdapter.clearSelected();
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

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.favourite_layout, container, false);
        emptyTv = (TextView) rootView.findViewById(R.id.empty_tv);
        mRecycleView = (DragSelectRecyclerView) rootView.findViewById(R.id.favourite_recycleView);
        // Tablets get six columns and other devices three. The item decoration uses the same span
        // count so that spacing matches the grid.
        if (getResources().getBoolean(R.bool.is_tablet)) {
            mRecycleView.setLayoutManager(new GridLayoutManager(getActivity(), 6));
            mRecycleView.addItemDecoration(new RecycleViewItemDecoration(6, (int) (getResources().getDimension(R.dimen.margin_5)), true));
        } else {
            mRecycleView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
            mRecycleView.addItemDecoration(new RecycleViewItemDecoration(3, (int) (getResources().getDimension(R.dimen.margin_5)), true));
        }

        connectionDetector = new ConnectionDetector(getActivity());
        sqLiteDB = new SQLiteDB(getActivity());
        mSwipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.activity_main_swipe_refresh_layout);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshContent();
            }
        });

        cacheManager = new CacheManager(getActivity());
        rAdapter = new FavouriteGridViewAdapter(getActivity(), rList, mRecycleView, this, "Favourites", title);
        rAdapter.setOnLoadMoreListener(new LoadMoreListener());
        rAdapter.setSelectionListener(this);
        mRecycleView.setAdapter(rAdapter);

        // The loader is shown only when no model is held yet; a fragment that already has data is
        // not covered by the loader.
        if (pdialog != null && favouritesModel == null) {
            Utility.showLoader(getActivity(), pdialog);
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume rebuilds from page one. The adapter is notified before loadData so that
        // stale rows are not shown while the cache is read.
        rList.clear();
        pageNumber = 1;
        rAdapter.notifyDataSetChanged();
        loadData();
    }

    /**
     * Offline, only the refresh spinner is stopped. Online, the grid is hidden, and after 500 ms
     * the favourites cache file is deleted and the list cleared. Then a page-one fetch is posted;
     * its response or failure handler makes the grid visible again.
     */
    private void refreshContent() {
        if (!connectionDetector.isConnectingToInternet()) {
            mSwipeRefreshLayout.setRefreshing(false);
            return;
        }
        mRecycleView.setVisibility(View.GONE);
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                cacheManager.deleteCache(CacheFiles.FAVORITES_DATA.getFileName());
                rList.clear();
                mSwipeRefreshLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        mSwipeRefreshLayout.setRefreshing(true);
                        pageNumber = 1;
                        getFavouritesFromServer(pageNumber);
                    }
                });
            }
        }, 500);


    }

    /**
     * Clears only the adapter's selection; rList keeps its rows.
     */
    public void clearList() {
        rAdapter.clearSelected();
    }

    public void selectallList() {
        // Passes the current row count, which includes the null placeholder while a page is
        // loading.
        rAdapter.selectAll(rList.size());
    }

    /**
     * Scans the whole list and returns true if any entry is null. LoadMoreListener uses it so that
     * it never adds a second placeholder row.
     */
    public boolean isNullAvailableInListView() {
        boolean isNullAvailable = false;
        if (rList != null && rList.size() > 0)
            for (AllItem localContentModel : rList) {
                if (localContentModel == null) {
                    isNullAvailable = true;
                }
            }
        return isNullAvailable;
    }

    class LoadMoreListener implements OnLoadMoreListener {
        @Override
        public void onLoadMore() {
            // No more pages remain, or deletion has reset paging, so nothing is requested.
            if (!hasLoadMore) {
                return;
            }
            // The counter moves forward before the request and is passed to the fetch. For
            // example, after page 2 is bound, the next callback asks for page 3.
            pageNumber++;
            // The placeholder insertion is posted to the window's handler, so it runs after this
            // callback returns. The fetch on the next line starts at once and does not wait for
            // it.
            getActivity().getWindow().getDecorView().getHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (!isNullAvailableInListView()) {
                        rList.add(null);
                        rAdapter.notifyItemInserted(rList.size() - 1);
                    }
                }
            });
            getFavouritesFromServer(pageNumber);
        }
    }


    @Override
    public void onClick(int position) {
        // Offline, every tap shows the no-internet dialog, even in edit mode.
        if (!connectionDetector.isConnectingToInternet()) {
            showNoInternetDialog();
            return;
        }
        // In edit mode a tap toggles that row's selection. Otherwise it opens a screen chosen by
        // the item type; types other than Movie, Series, Radio and Channel do nothing.
        if (rAdapter.isInEditMode()) {
            rAdapter.toggleSelected(position);
        } else {
            Bundle bundle = new Bundle();
            if (!isDeleting) {
                if (rList.get(position).getType().equalsIgnoreCase("Movie")) {
                    bundle.putString("com.ivanx.movies.detail.id.extra", rList.get(position).getItemID());
                    // The portrait_only resource flag chooses between the Mob and Tab versions of
                    // each destination activity throughout this method.
                    if (getResources().getBoolean(R.bool.portrait_only)) {
                        Utility.startActivity(getActivity(), MoviesDetailMobActivity.class, false, bundle);
                    } else {
                        Utility.startActivity(getActivity(), MoviesDetailTabActivity.class, false, bundle);
                    }
                } else if (rList.get(position).getType().equalsIgnoreCase("Series")) {
                    // Series favourites open by their episode id, with the type set to "Episode".
                    bundle.putString("com.ivanx.episode.detail.id.extra", rList.get(position).getEpisodeID());
                    bundle.putString(Utility.TYPE, "Episode");
                    if (getResources().getBoolean(R.bool.portrait_only)) {
                        Utility.startActivity(getActivity(), SeriesDetailMobActivity.class, false, bundle);
                    } else {
                        Utility.startActivity(getActivity(), SeriesDetailTabActivity.class, false, bundle);
                    }
                } else if (rList.get(position).getType().equalsIgnoreCase("Radio")) {
                    // An isContentBlock value of "1" means the item is blocked. contentBlockClick
                    // is called and no screen opens.
                    if (rList.get(position).getIsContentBlock() != null && rList.get(position).getIsContentBlock().equalsIgnoreCase("1")) {
                        Utility.contentBlockClick(getContext());
                        return;
                    } else {
                        // A radio item opens directly only when the model reports both a general
                        // and a radio subscription. Otherwise the package view opens, unless
                        // payment is restricted.
                        if (favouritesModel.getData().getSubscribe() && favouritesModel.getData().getRadioSubscribed()) {
                            Intent intent;
                            if (getResources().getBoolean(R.bool.portrait_only)) {
                                intent = new Intent(getActivity(), RadioDetailMobActivity.class);
                            } else {
                                intent = new Intent(getActivity(), RadioDetailTabActivity.class);
                            }
                            bundle.putString("ItemId", rList.get(position).getItemID());
                            intent.putExtras(bundle);
                            startActivity(intent);
                        } else {
                            MyConfiguration myConfiguration = new MyConfiguration(getContext(), getActivity());
                            if (myConfiguration.isPaymentRestrict()) {
                                myConfiguration.dialogPaymentRestrict();
                                return;
                            }
                            Bundle bundle11 = new Bundle();
                            bundle11.putString("com.ivanx.play.item.id.extra", rList.get(position).getItemID());
                            // The model's subscribe flag is passed as a boolean under the
                            // "file.name" extra key that PackageView reads.
                            bundle11.putBoolean("com.ivanx.file.name.extra", favouritesModel.getData().getSubscribe());
                            if (getResources().getBoolean(R.bool.portrait_only)) {
                                Utility.startActivity(getActivity(), PackageViewMobActivity.class, false, bundle11);
                            } else {
                                Utility.startActivity(getActivity(), PackageViewTabActivity.class, false, bundle11);
                            }
                        }
                    }
                } else if (rList.get(position).getType().equalsIgnoreCase("Channel")) {
                    AllItem item = rList.get(position);
                    // The order of checks for channels is content block, then lock, then direct
                    // playback.
                    if (item != null && item.getIsContentBlock() != null && item.getIsContentBlock().equalsIgnoreCase("1")) {
                        Utility.contentBlockClick(getContext());
                    } else if (item.getIsLock() != null && item.getIsLock().equalsIgnoreCase("1")) {
                        MyConfiguration myConfiguration = new MyConfiguration(getActivity(), HomeActivity.getInstance());
                        if (myConfiguration.isPaymentRestrict()) {
                            myConfiguration.dialogPaymentRestrict();
                            return;
                        }
                        Bundle bundle11 = new Bundle();
                        bundle11.putString("com.ivanx.current.live.extra", rList.get(position).getItemID());
                        bundle11.putBoolean("com.ivanx.file.name.extra", favouritesModel.getData().getSubscribe());
                        if (getResources().getBoolean(R.bool.portrait_only)) {
                            Utility.startActivity(getActivity(), PackageViewMobActivity.class, false, bundle11);
                        } else {
                            Utility.startActivity(getActivity(), PackageViewTabActivity.class, false, bundle11);
                        }
                    } else {
                        // An unlocked channel goes straight to the landscape player. The player
                        // gets the main and backup streams, plus the adapter position as an int
                        // under the "current.live" key.
                        bundle.putString("com.ivanx.file.player.path.extra", item.getStream());
                        bundle.putString("com.ivanx.file.backup.player.path.extra", item.getBackUpStream());
                        bundle.putInt("com.ivanx.current.live.extra", position);
                        // A catch-up mode of "1" turns on the player's show extra; any other value
                        // turns it off.
                        if (item.getCatchUpMode().equalsIgnoreCase("1")) {
                            bundle.putBoolean("com.ivanx.show.extra", true);
                        } else {
                            bundle.putBoolean("com.ivanx.show.extra", false);
                        }
                        bundle.putString("com.ivanx.file.name.extra", item.getTitle());
                        bundle.putString("com.ivanx.play.item.id.extra", item.getItemID());
                        bundle.putString("com.ivanx.play.channel_id.extra", item.getChannelNo());
                        bundle.putString("com.ivanx.play.type.extra", "live");
                        bundle.putString("com.ivanx.play.property.extra", "Live");
                        bundle.putString("KEY_IMAGE", item.getImageURL());
                        bundle.putString("KEY_CHANNEL_TYPE", item.getChannelType());
                        bundle.putString("com.ivanx.play.channel_ishd.extra", item.getIsHD());
                        bundle.putString("Subscription", item.getPurchaseType());
                        Utility.startActivity(getActivity(), PlayerLandscapeActivity.class, false, bundle);
                    }
                }
            }
        }
    }

    @Override
    public void onLongClick(int position) {
        // Online, a long press starts drag selection at that position. Offline, only the loader
        // and refresh spinner are cleared.
        if (new ConnectionDetector(getActivity()).isConnectingToInternet()) {
            mRecycleView.setDragSelectActive(true, position);
        } else {
            if (pdialog != null) {
                Utility.hideLoader(pdialog);
            }
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    public void setCountListner(SelectedItemView selectedItemView) {
        this.selectedItemView = selectedItemView;
    }

    /**
     * The parent fragment must be a MyFavouriteFragment, or the cast throws. A positive count
     * shows the selection counter and zero hides it.
     */
    @Override
    public void onDragSelectionChanged(int count) {
        if (count > 0) {
            ((MyFavouriteFragment) getParentFragment()).showSelectedcount(count);
        } else {
            ((MyFavouriteFragment) getParentFragment()).hideSelectedcount();
        }
    }


    /**
     * The parameter shadows the pageNumber field. Retries inside the callback reuse the page value
     * captured when the request was made.
     */
    private void getFavouritesFromServer(final int pageNumber) {
        // Offline, only the loader and spinner are cleared. Any placeholder row added by
        // LoadMoreListener stays in the list.
        if (!(new ConnectionDetector(getActivity()).isConnectingToInternet())) {
            if (pdialog != null) {
                Utility.hideLoader(pdialog);
            }
            mSwipeRefreshLayout.setRefreshing(false);

        } else {
            // The section id is always "0" here; the fragment picks its own section from the
            // response by title.
            sectionId = "0";
            favouritesModelCall = RestClient.getInstance(getActivity()).getApiService().getFavourites(Utility.getClientId(getActivity()), Utility.getApiKey(getActivity()), String.valueOf(Utility.getLoginSessionId(getActivity())), sectionId, pageNumber);


            // The activity is captured before enqueue, so the callback uses the activity that made
            // the request.
            final Activity activity = getActivity();
            favouritesModelCall.enqueue(new Callback<WatchHistoryModel>() {
                @Override
                public void onResponse(final Call<WatchHistoryModel> call, final Response<WatchHistoryModel> response) {

                    mRecycleView.setVisibility(View.VISIBLE);

                    if (pdialog != null) {
                        Utility.hideLoader(pdialog);
                    }
                    if (mSwipeRefreshLayout.isRefreshing()) {
                        mSwipeRefreshLayout.setRefreshing(false);
                    }

                    // isFailure checks the HTTP status code. Its onFailure callback requests the
                    // same page again, and goDefault handles the body.
                    Utility.isFailure(activity, response.code(), new DynamicAPIHandler() {
                        @Override
                        public void onFailure() {
                            getFavouritesFromServer(pageNumber);
                        }

                        @Override
                        public void goDefault() {
                            if (response.isSuccessful()) {
                                favouritesModel = response.body();
                                // A FAILURE status of type user_not_login logs the device out to
                                // the splash screen, but only while the fragment is still
                                // attached.
                                if (favouritesModel.getStatus().equals("FAILURE")) {
                                    if (favouritesModel.getType().equalsIgnoreCase("user_not_login")) {
                                        if (isAdded())
                                            Utility.LogoutDeviceManager(getActivity(), SplashScreen.class);
                                    }
                                } else if (favouritesModel.getStatus().equalsIgnoreCase("SUCCESS")) {
                                    int i = 0;
                                    // Finds the index of the first section whose property equals
                                    // the title, ignoring case. For example, sections Movie,
                                    // Series, Radio with title "series" give tabPosition 1; with
                                    // no match, the previous tabPosition is kept.
                                    for (Section section : favouritesModel.getData().getSections()) {
                                        if (section.getProperty().equalsIgnoreCase(title)) {
                                            tabPosition = i;
                                            break;
                                        }
                                        i++;
                                    }
                                    // Only page 1 is cached, so later pages never overwrite the
                                    // cached first page.
                                    if (pageNumber == 1) {
                                        cacheManager.saveInCache(CacheFiles.FAVORITES_DATA.getFileName(), favouritesModel);
                                    }
                                    // The adapter gets the section index and both subscription
                                    // flags before the rows are bound.
                                    rAdapter.setTabIndex(tabPosition, favouritesModel.getData().getSubscribe(), favouritesModel.getData().getRadioSubscribed());

                                    bindData(favouritesModel, null);
                                }
                            }
                        }
                    });
                }

                @Override
                public void onFailure(Call<WatchHistoryModel> call, Throwable t) {
                    // On a transport failure the list is shown again only when a loader exists;
                    // the refresh spinner and any load-more placeholder row are cleared.
                    if (pdialog != null) {
                        Utility.hideLoader(pdialog);
                        mRecycleView.setVisibility(View.VISIBLE);
                    }
                    mSwipeRefreshLayout.setRefreshing(false);
                    if (rList.size() > 0 && rList.get(rList.size() - 1) == null) {
                        rList.remove(rList.size() - 1);
                        rAdapter.notifyItemRemoved(rList.size());
                        rAdapter.setLoaded();
                    }
                }
            });


        }
    }

    /**
     * Does nothing for a null model. The runnable, if given, runs after the list is rebuilt and
     * the adapter notified.
     */
    private void bindData(final WatchHistoryModel mFavouritesModel, Runnable runnable) {
        if (mFavouritesModel == null) {
            return;
        }
        // The empty label depends only on this response's section items, so an empty later page
        // would also show it.
        if (mFavouritesModel.getData().getSections().get(tabPosition).getItems().size() == 0) {
            emptyTv.setVisibility(View.VISIBLE);
            mRecycleView.setVisibility(View.GONE);

            emptyTv.setText(appConfiguration.getData().getTranslations().getNo_items_to_display());
        } else {
            mRecycleView.setVisibility(View.VISIBLE);
            emptyTv.setVisibility(View.GONE);
        }
        // Drop the trailing load-more placeholder before appending the new page
        if (rList.size() > 0) {
            if (rList.get(rList.size() - 1) == null) {
                rList.remove(rList.size() - 1);
                rAdapter.notifyItemRemoved(rList.size());
            }
        }
        // Items are appended, so callers that want a fresh list must clear rList first, as
        // onResume and the delete handler do.
        rList.addAll(mFavouritesModel.getData().getSections().get(tabPosition).getItems());
        // Compares the rows held so far with the section's total count. For example, with a total
        // of 45 and 20 items per page, the list holds 40 after page 2, so more load; after page 3
        // it holds 45 and loading stops.
        if (rList.size() < mFavouritesModel.getData().getSections().get(tabPosition).getItemsCount()) {
            hasLoadMore = true;
        } else {
            hasLoadMore = false;
        }
        rAdapter.notifyDataSetChanged();
        // setLoaded is called after every bind so that the adapter can raise its next load-more
        // callback.
        rAdapter.setLoaded();
        if (runnable != null) {
            runnable.run();
        }
    }


    /**
     * ids is the comma-separated string built by the confirmation dialog.
     */
    private void deleteFavouritesFromServer(final String deletedAssetIds) {
        // Offline, the delete is skipped, navigation is re-enabled and the list is reloaded from
        // page one.
        if (!(new ConnectionDetector(getActivity()).isConnectingToInternet())) {
            isDeleting = false;
            rList.clear();
            rAdapter.notifyDataSetChanged();
            loadData();
        } else {
            // The loader covers the screen while the delete request runs.
            if (pdialog != null) {
                Utility.showLoader(getActivity(), pdialog);
            }

            // The delete call replaces any fetch call held in favouritesModelCall.
            favouritesModelCall = RestClient.getInstance(getActivity()).getApiService().deleteFavourites(Utility.getClientId(getActivity()), Utility.getApiKey(getActivity()), String.valueOf(Utility.getLoginSessionId(getActivity())), deletedAssetIds);

            favouritesModelCall.enqueue(new Callback<WatchHistoryModel>() {
                @Override
                public void onResponse(final Call<WatchHistoryModel> call, final Response<WatchHistoryModel> response) {

                    if (pdialog != null) {
                        Utility.hideLoader(pdialog);
                    }
                    // A failing status code resends the same id string.
                    Utility.isFailure(getActivity(), response.code(), new DynamicAPIHandler() {
                        @Override
                        public void onFailure() {
                            deleteFavouritesFromServer(deletedAssetIds);
                        }

                        @Override
                        public void goDefault() {
                            // Navigation is re-enabled for any status code that reaches goDefault,
                            // whether or not the body is a success.
                            isDeleting = false;
                            if (response.isSuccessful()) {
                                WatchHistoryModel mFavouritesModel = response.body();
                                if (mFavouritesModel.getStatus().equals("FAILURE")) {
                                    if (mFavouritesModel.getType().equalsIgnoreCase("user_not_login")) {
                                        if (isAdded())
                                            Utility.LogoutDeviceManager(getActivity(), SplashScreen.class);
                                    }
                                } else if (mFavouritesModel.getStatus().equalsIgnoreCase("SUCCESS")) {
                                    // The first row's type is read before the list is cleared, so
                                    // the list must have held at least one row.
                                    final String itemType = rList.get(0).getType();
                                    rList.clear();
                                    // The delete response is bound as page one. After the rebuild,
                                    // the callback gives the remaining rows and the deleted type
                                    // to the cache manager, then refreshes the cached favourites.
                                    bindData(mFavouritesModel, new Runnable() {
                                        @Override
                                        public void run() {
                                            cacheManager.onDeleteFavoriteOrWatchHistory(getActivity(), rList, "favourite", itemType);
                                            cacheManager.updateFavoritesData();
                                        }
                                    });

                                }
                            }
                        }
                    });
                }

                @Override
                public void onFailure(Call<WatchHistoryModel> call, Throwable t) {
                    // On transport failure, nothing is retried. Navigation is re-enabled and the
                    // list reloads through loadData, which may serve the cached first page.
                    if (pdialog != null) {
                        Utility.hideLoader(pdialog);
                    }
                    isDeleting = false;
                    rList.clear();
                    rAdapter.notifyDataSetChanged();
                    loadData();
                }
            });


        }
    }


    public void setInternetConnectivityManager(InternetConnectivityManager internetConnectivityManager) {
        this.internetConnectivityManager = internetConnectivityManager;
    }


    public void showNoInternetDialog() {
        // The dialog is shown with a null callback.
        CustomNoInternetDialog customNoInternetDialog = new CustomNoInternetDialog(getActivity());
        customNoInternetDialog.setCallBack(null);
        customNoInternetDialog.show();
    }


    /**
     * Loads favourites from the cache, falling back to the server.
     */
    public void loadData() {
        // A detached fragment has no activity, so no cache load is started.
        if (getActivity() == null) {
            return;
        }
        // The favourites cache file is read through LoadCacheData as a WatchHistoryModel.
        // onCacheLoaded receives the result with a success flag.
        LoadCacheData loadCacheData = new LoadCacheData(pdialog, getActivity(), new CacheUtils() {
            @Override
            public void onCacheLoaded(Object cacheData, boolean isSuccess) {
                // A successful read still falls back to the server if the cached object is null.
                if (isSuccess) {
                    if (pdialog != null) {
                        Utility.hideLoader(pdialog);
                    }
                    favouritesModel = (WatchHistoryModel) cacheData;
                    if (favouritesModel != null) {
                        // Picks the section the same way as the server path, matching section
                        // property to title and ignoring case.
                        int i = 0;
                        for (Section section : favouritesModel.getData().getSections()) {
                            if (section.getProperty().equalsIgnoreCase(title)) {
                                tabPosition = i;
                                break;
                            }
                            i++;
                        }
                        rAdapter.setTabIndex(tabPosition, favouritesModel.getData().getSubscribe(), favouritesModel.getData().getRadioSubscribed());
                        bindData(favouritesModel, null);
                    } else {
                        getFavouritesFromServer();
                    }
                } else {
                    getFavouritesFromServer();
                }
            }
        }, WatchHistoryModel.class);
        loadCacheData.execute(CacheFiles.FAVORITES_DATA.getFileName());
    }

    /**
     * Shows the loader only when no model is held yet, then requests the current pageNumber, which
     * is 1 after onResume or a refresh.
     */
    public void getFavouritesFromServer() {
        if (pdialog != null && favouritesModel == null) {
            Utility.showLoader(getActivity(), pdialog);
        }
        getFavouritesFromServer(pageNumber);
    }
}
