/*
 * Shows the home screen as a vertical list of content sections and opens detail screens when a
 * section or item is tapped. onCreate registers on the event bus and reads the saved language,
 * login and app configuration from preferences. onCreateView returns the view at once, and 100 ms
 * later it builds the list around the current model and calls loadData. loadData serves the home
 * model from the cache file when it can; otherwise sendApiCall fetches it, saves it to the cache
 * and passes it to onApiResponse, which ends in bindData handing the sections to the adapter.
 * Swipe-to-refresh, bus events and labelUpdate all re-enter this same chain, so `model` is the
 * state every path shares.
 */
package normelix.tv2u.com.karaoke2u.fragments;

import android.content.SharedPreferences;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.squareup.otto.Subscribe;

import java.util.HashMap;
import java.util.Timer;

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
import normelix.tv2u.com.karaoke2u.cache.SQLiteDB;
import normelix.tv2u.com.karaoke2u.child_activities.MoviesDetailMobActivity;
import normelix.tv2u.com.karaoke2u.child_activities.MoviesDetailTabActivity;
import normelix.tv2u.com.karaoke2u.child_activities.SectionsDetailMobActivity;
import normelix.tv2u.com.karaoke2u.child_activities.SectionsDetailTabActivity;
import normelix.tv2u.com.karaoke2u.child_activities.SeriesDetailMobActivity;
import normelix.tv2u.com.karaoke2u.child_activities.SeriesDetailTabActivity;
import normelix.tv2u.com.karaoke2u.custom.CustomNoInternetDialog;
import normelix.tv2u.com.karaoke2u.custom.VerticalSpaceItemDecorator;
import normelix.tv2u.com.karaoke2u.interfaces.DynamicAPIHandler;
import normelix.tv2u.com.karaoke2u.interfaces.LabelUpdate;
import normelix.tv2u.com.karaoke2u.models.app_configuration.AppConfiguration;
import normelix.tv2u.com.karaoke2u.models.home.HomeModel;
import normelix.tv2u.com.karaoke2u.networking.RestClient;
import normelix.tv2u.com.karaoke2u.utils.BusProvider;
import normelix.tv2u.com.karaoke2u.utils.ConnectionDetector;
import normelix.tv2u.com.karaoke2u.utils.HomeDataPINRefreshEvent;
import normelix.tv2u.com.karaoke2u.utils.HomeDataRefreshEvent;
import normelix.tv2u.com.karaoke2u.utils.TabsDataRefreshEvent;
import normelix.tv2u.com.karaoke2u.utils.TvodDataRefreshEvent;
import normelix.tv2u.com.karaoke2u.utils.Utility;
import normelix.tv2u.com.karaoke2u.utils.loader.showLoading;

public class HomeFragment extends Fragment implements SectionedRecyclerAdapter.OnSectionedChildItemClickListener, SectionedRecyclerAdapter.OnSectionClickListener, LabelUpdate {

    /**
     * Created only inside the delayed setup in onCreateView; refreshContent and the success branch
     * of sendApiCall call it, so they depend on that setup having run first.
     */
    public CacheManager cacheManager;
    /**
     * Set 300 ms after onCreate to the display width divided by 2.2 on tablets or by 1.77
     * otherwise; for example, a 1080 px wide phone gives 1080 / 1.77 ≈ 610.2.
     */
    public float screenWidth;
    /**
     * Parsed from the JSON stored under "MyObject", so it stays null when that preference is
     * missing. The click handlers read its home title translation.
     */
    public AppConfiguration appConfiguration;
    /**
     * True between onResume and onPause, false while the fragment is paused.
     */
    public boolean canAnimate = true;
    /**
     * The loader dialog from showLoading.getInstance(). Many paths below hide it, because the
     * request and the cache can each finish first.
     */
    public showLoading pdialog = showLoading.getInstance();
    /**
     * Starts as an empty HomeModel so the adapter built in onCreateView has something to read. The
     * cache or the network replaces it, and each refresh event sets it to null until the reload
     * finishes. The click handlers do nothing while it is null.
     */
    public HomeModel model = new HomeModel();
    boolean isBrowseWithoutLogin;
    SharedPreferences shared;
    String lang_code;
    /**
     * tabletSize comes from the is_tablet boolean resource and picks the divisor used for
     * screenWidth.
     */
    boolean isUserLoggedIn, tabletSize;
    String versionAndBuild = "";
    HashMap hashMap;
    Timer timer;
    /**
     * Holds the most recent home request; each sendApiCall overwrites it.
     */
    private Call<HomeModel> homeModelCall;
    private boolean hasDataLoaded;
    private ConnectionDetector cd;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView my_recycler_view;
    private RelativeLayout parent_layout;
    private SectionedRecyclerAdapter adapter;

    /**
     * Fragments are recreated by the framework through a public no-argument constructor, so this
     * must stay.
     */
    public HomeFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration must be matched by the unregister in onDestroy, or the bus keeps delivering
        // refresh events to a dead fragment.
        BusProvider.getInstance().register(this);
        tabletSize = getResources().getBoolean(R.bool.is_tablet);
        cd = new ConnectionDetector(getActivity());
        shared = PreferenceManager.getDefaultSharedPreferences(getActivity());
        lang_code = shared.getString("langcode", null);
        // Becomes "6-1.6"; the same string is assigned again in the delayed runnable below.
        versionAndBuild = String.valueOf(6) + "-1.6";
        String json = shared.getString("MyObject", null);
        Gson gson = new Gson();
        appConfiguration = gson.fromJson(json, AppConfiguration.class);


        //reading metrics
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                // Runs 300 ms after onCreate. It reads the display size and then re-reads the
                // login flags, language and configuration, so those fields reflect the preferences
                // as they stand at that moment.
                Display display = getActivity().getWindowManager().getDefaultDisplay();
                Point size = new Point();
                display.getSize(size);

                // Tablets show about 2.2 cards across the width and phones about 1.77. On a 2048
                // px tablet the result is 2048 / 2.2 ≈ 930.9.
                if (tabletSize) {
                    screenWidth = (float) size.x;
                    screenWidth = (float) (screenWidth / 2.2);
                } else {
                    screenWidth = (float) size.x;
                    screenWidth = (float) (screenWidth / 1.77);
                }

                shared = PreferenceManager.getDefaultSharedPreferences(getActivity());
                isBrowseWithoutLogin = shared.getBoolean("withoutlogin_browsing", false);
                isUserLoggedIn = Utility.isUserLogin(getActivity());
                lang_code = shared.getString("langcode", null);
                versionAndBuild = String.valueOf(6) + "-1.6";
                String json = shared.getString("MyObject", null);
                Gson gson = new Gson();
                appConfiguration = gson.fromJson(json, AppConfiguration.class);
            }
        }, 300);
    }


    @Override
    public void onDestroyView() {
        // The view can be destroyed while the fragment itself lives on; the next onCreateView
        // repeats the whole delayed setup with a fresh adapter.
        super.onDestroyView();
        // Detaching the adapter stops its banner timer; a new view builds a new adapter.
        if (my_recycler_view != null)
            my_recycler_view.setAdapter(null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        // The inflated view is returned straight away. The swipe layout, list, adapter and
        // cacheManager are only assigned when the runnable below fires 100 ms later, and they are
        // null until then.
        final View rootView = inflater.inflate(R.layout.fragment_home, container, false);

        // post delay home page onCreateView
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                cacheManager = new CacheManager(getActivity());
                mSwipeRefreshLayout = rootView.findViewById(R.id.activity_main_swipe_refresh_layout);
                parent_layout = rootView.findViewById(R.id.parent_layout);
                // Pulling down the list calls refreshContent, which bypasses both caches.
                mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        refreshContent();
                    }
                });

                //setup recycler view for home fragment
                my_recycler_view = rootView.findViewById(R.id.recycle_view);
                // A fixed size plus a 200-view item cache keep the section rows from being rebound
                // while the user scrolls back and forth.
                my_recycler_view.setHasFixedSize(true);
                my_recycler_view.setItemViewCacheSize(200);
                my_recycler_view.setDrawingCacheEnabled(true);
                my_recycler_view.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

                my_recycler_view.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
                my_recycler_view.addItemDecoration(new VerticalSpaceItemDecorator((int) getResources().getDimension(R.dimen.margin_5)));
                // main recyclerview adapter
                adapter = new SectionedRecyclerAdapter(getChildFragmentManager(), HomeFragment.this, getActivity(), model.getData().getSections(), model.getData().getSubscribe(),model.getData().getSubscriptionType());
                // After attaching the adapter, the fragment registers itself with the parent
                // TabFragment as the home refresh listener. That makes the parent fragment a
                // requirement: the cast fails under any other parent.
                my_recycler_view.setAdapter(adapter);
                ((TabFragment) getParentFragment()).setHomeRefreshClickListener(HomeFragment.this);

                Utility.showAppConfigParameters(getActivity());
                // Loading starts only after every view above exists, because onApiResponse and
                // bindData use the swipe layout and the adapter.
                loadData();
            }
        }, 100);

        return rootView;
    }


    /**
     * Deletes both the home cache file and the SQLite cache, so the request below cannot be
     * answered from stale data.
     */
    public void refreshContent() {

        /*update data*/
        cacheManager.deleteCache(CacheFiles.HOME_DATA.getFileName());
        SQLiteDB sqLiteDB = new SQLiteDB(getActivity());
        sqLiteDB.clearCache();
        // Posting to the swipe layout shows the spinner once the layout is ready. The request
        // passes false for showDialog because the spinner is already the progress indicator.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
                sendApiCall(false);
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        // Set back to true each time the fragment returns to the foreground, and the parent's left
        // menu is pointed at home again.
        canAnimate = true;
        ((TabFragment) getParentFragment()).setLeftMenu("home");
    }

    @Override
    public void onPause() {
        super.onPause();
        canAnimate = false;
    }

    public void showNoInternetDialog() {
        CustomNoInternetDialog customNoInternetDialog = new CustomNoInternetDialog(getActivity());
        // The dialog gets no callback, so dismissing it does not retry anything. Any
        // pull-to-refresh spinner is stopped.
        customNoInternetDialog.setCallBack(null);
        customNoInternetDialog.show();
        mSwipeRefreshLayout.setRefreshing(false);
    }

    // when recyclerview item clicked in main fragment
    @Override
    public void onSectionedChildItemClick(int sectionPosition, int itemPosition) {
        // Taps are ignored with a no-connection dialog when offline. Otherwise the section's
        // property and the item's ID and type choose the target: a featured_channels section list,
        // the section list for an item with ID "-1", a movie detail, or an episode detail. The
        // portrait_only resource picks the Mob or Tab variant of each activity.
        if (!cd.isConnectingToInternet()) {
            showNoInternetDialog();
            return;
        }
        Log.e("View", sectionPosition + "clicked @@@@@" + itemPosition);
        if (model != null) {

            // In a featured_channels section the tapped item is not used: the whole section opens
            // as a channel list, with tabType "channels".
            if (model.getData().getSections().get(sectionPosition).getProperty().equalsIgnoreCase("featured_channels")) {
                Bundle extras = new Bundle();
                extras.putString("itemProperty", model.getData().getSections().get(sectionPosition).getProperty());
                extras.putString("itemSectionID", model.getData().getSections().get(sectionPosition).getSectionID());
                extras.putString("itemTitle", model.getData().getSections().get(sectionPosition).getTitle());
                extras.putString("tabTitleName", appConfiguration.getData().getTranslations().getHome_text());
                extras.putString("itemCount", String.valueOf(model.getData().getSections().get(sectionPosition).getItemsCount()));
                extras.putString("tabName", "Home");
                extras.putString("tabType", "channels");
                if (getResources().getBoolean(R.bool.portrait_only)) {
                    Utility.startActivity(getActivity(), SectionsDetailMobActivity.class, false, extras);
                } else {
                    Utility.startActivity(getActivity(), SectionsDetailTabActivity.class, false, extras);
                }

            } else if (model.getData().getSections().get(sectionPosition).getItems().get(itemPosition).getItemID().equalsIgnoreCase("-1")) {

                // An item whose ID is "-1" also opens its section's list rather than a detail
                // screen, but without a tabType extra.
                Bundle extras = new Bundle();
                // These calls copy the section's property, ID and title onto the item, and the
                // String each setter returns becomes the extra.
                extras.putString("itemProperty", model.getData().getSections().get(sectionPosition).getItems().get(itemPosition).setProperty(model.getData().getSections().get(sectionPosition).getProperty()));
                extras.putString("itemSectionID", model.getData().getSections().get(sectionPosition).getItems().get(itemPosition).setSectionID(model.getData().getSections().get(sectionPosition).getSectionID()));
                extras.putString("itemTitle", model.getData().getSections().get(sectionPosition).getItems().get(itemPosition).setSectionTitle(model.getData().getSections().get(sectionPosition).getTitle()));
                extras.putString("itemCount", String.valueOf(model.getData().getSections().get(sectionPosition).getItemsCount()));
                extras.putString("tabTitleName", appConfiguration.getData().getTranslations().getHome_text());
                extras.putString("tabName", "Home");
                if (getResources().getBoolean(R.bool.portrait_only)) {
                    Utility.startActivity(getActivity(), SectionsDetailMobActivity.class, false, extras);
                } else {
                    Utility.startActivity(getActivity(), SectionsDetailTabActivity.class, false, extras);
                }

            } else {

                // Only type "movie" (any case) opens a movie detail keyed by the item ID. Every
                // other type opens the series screen keyed by the episode ID with TYPE set to
                // "Episode".
                if (model.getData().getSections().get(sectionPosition).getItems().get(itemPosition).getType().equalsIgnoreCase("movie")) {

                    Bundle extras = new Bundle();
                    extras.putString("com.ivanx.movies.detail.id.extra", model.getData().getSections().get(sectionPosition).getItems().get(itemPosition).getItemID());
                    if (getResources().getBoolean(R.bool.portrait_only)) {
                        Utility.startActivity(getActivity(), MoviesDetailMobActivity.class, false, extras);
                    } else {
                        Utility.startActivity(getActivity(), MoviesDetailTabActivity.class, false, extras);
                    }
                } else {

                    Bundle extras = new Bundle();
                    extras.putString("com.ivanx.episode.detail.id.extra", model.getData().getSections().get(sectionPosition).getItems().get(itemPosition).getEpisodeID());
                    extras.putString(Utility.TYPE, "Episode");
                    if (getResources().getBoolean(R.bool.portrait_only)) {
                        Utility.startActivity(getActivity(), SeriesDetailMobActivity.class, false, extras);
                    } else {
                        Utility.startActivity(getActivity(), SeriesDetailTabActivity.class, false, extras);
                    }
                }
            }
        }

    }

    // API call to get home screen data
    public void sendApiCall(final boolean showDialog) {
        // The first check shows the no-connection dialog and stops the refresh spinner before
        // returning. The second check shows a translated toast instead, and only when the activity
        // and appConfiguration are present.
        if (!cd.isConnectingToInternet()) {
            showNoInternetDialog();
            return;
        }
        if (!new ConnectionDetector(getActivity()).isConnectingToInternet()) {
            if (getActivity() != null && appConfiguration != null)
                Toast.makeText(getActivity(), ((HomeActivity) getActivity()).appConfiguration.getData().getTranslations().getPopup_noconnectivity(), Toast.LENGTH_LONG).show();
            return;
        }
        // The loader appears only when the parent's current tab index is 0 and showDialog is true.
        // Every call in this file passes false, or passes along its own flag when retrying.
        if (((TabFragment) getParentFragment()).getCurrentTabIndex() == 0 && showDialog) {
            Utility.showLoader(getActivity(), pdialog);
        }

        final String clientId = Utility.getClientId(getActivity());
        final String key = Utility.getApiKey(getActivity());
        String loginsessionId = String.valueOf(Utility.getLoginSessionId(getActivity()));

        // The request carries the client ID, API key and login session ID, followed by three fixed
        // string arguments.
        homeModelCall = RestClient.getInstance(getActivity()).getApiService().getHome(clientId, key, loginsessionId, "MEDS20210321-6", "0", "0");

        // enqueue sends the request off the main thread; Retrofit on Android delivers both
        // callbacks back on the main thread, so views can be touched inside them.
        homeModelCall.enqueue(new Callback<HomeModel>() {
            @Override
            public void onResponse(Call<HomeModel> call, final Response<HomeModel> response) {
                // A response that arrives after the fragment has left its activity is dropped
                // entirely, including the loader and spinner cleanup.
                if (isAdded()) {
                    // Utility.isFailure gets the HTTP code and a handler. onFailure re-sends the
                    // same request with the same showDialog flag, while goDefault reads the body
                    // and decides what to show.
                    Utility.isFailure(getActivity(), response.code(), new DynamicAPIHandler() {
                        @Override
                        public void onFailure() {
                            sendApiCall(showDialog);
                        }

                        @Override
                        public void goDefault() {
                            if (response.isSuccessful()) {
                                model = response.body();
                                if (model != null) {
                                    Log.e("SUBSCRIBE", String.valueOf(model.getData().getSubscribe()));
                                    // parsing user checked status response
                                    if (model.getStatus().equals("FAILURE")) {
                                        if (model.getType().equalsIgnoreCase("user_not_login") && isAdded()) {
                                            Utility.LogoutDeviceManager(getActivity(), SplashScreen.class);
                                        }
                                    } else {
                                        if (isAdded()) {
                                            // app version check for update
                                            String lastAppVersion = "1.6";
                                            // Version IDs are compared number by number, so a
                                            // server "1.7" or "1.10" is above 1.6 and triggers the
                                            // update path. Each link
                                            // in the chain is null-checked first because a
                                            // response without build versions must fall through to
                                            // the normal branches.
                                            if (model.getData().getAppBuildVersions() != null && model.getData().getAppBuildVersions().getAndroid() != null && model.getData().getAppBuildVersions().getAndroid().getVersionID() != null && Utility.isNewerVersion(model.getData().getAppBuildVersions().getAndroid().getVersionID(), lastAppVersion)) {
                                                // The update URL and version are stored before
                                                // logging out, so the flow after logout can read
                                                // them from preferences.
                                                shared.edit().putString(Utility.WEB_SERVER_URL, model.getData().getAppBuildVersions().getAndroid().getURL()).apply();
                                                shared.edit().putString(Utility.WEB_SERVER_APP_VERSION, model.getData().getAppBuildVersions().getAndroid().getVersionID()).apply();
                                                Utility.Logout(getActivity(), shared);
                                            } else if (Utility.isSubscribed(Utility.getIsBrowsingAllow(getActivity()), model.getData().getSubscribe()) && Utility.isUserLogin(getActivity())) {
                                                Utility.Logout(getActivity(), shared);
                                            } else {
                                                // This is the only branch that caches and displays
                                                // the response: both loaders are hidden, the model
                                                // is written to the home cache file, and then
                                                // onApiResponse binds it. An exception here is only
                                                // printed, so the list keeps whatever it showed
                                                // before.
                                                try {
                                                    if (HomeActivity.getHomeactivity() != null)
                                                        if (HomeActivity.getHomeactivity().pdialog != null) {
                                                            Utility.hideLoader(HomeActivity.getHomeactivity().pdialog);
                                                        }
                                                    if (pdialog != null)
                                                        Utility.hideLoader(pdialog);
                                                    cacheManager.saveInCache(CacheFiles.HOME_DATA.getFileName(), model);
                                                    onApiResponse();
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    });

                    // This runs after isFailure returns, whichever branch it took, so the loader
                    // and the refresh spinner are cleared even when the response was an error.
                    if (isAdded()) {
                        if (pdialog != null) {
                            Utility.hideLoader(pdialog);
                        }
                    }
                    if (mSwipeRefreshLayout.isRefreshing())
                        mSwipeRefreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onFailure(Call<HomeModel> call, Throwable t) {
                // A transport failure only hides the loader; it does not retry, and the list keeps
                // its previous data.
                if (isAdded()) {
                    if (pdialog != null) {
                        Utility.hideLoader(pdialog);
                    }
                }
            }
        });
    }

    public void onApiResponse() {
        // Shared by the cache path and the network path. After 300 ms it saves the model as JSON
        // under "homeObject", stops the spinner, hides the loader and binds the data.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Gson gSon = new Gson();
                if (model != null) {
                    // Gson serializes the whole model, so this preference holds a full copy of the
                    // home response alongside the cache file.
                    String objectString = gSon.toJson(model);

                    if (objectString != null) {
                        if (shared != null) {
                            shared.edit().putString("homeObject", objectString).apply();
                        }
                    }
                }

                if (mSwipeRefreshLayout.isRefreshing()) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
                if (isAdded()) {
                    if (pdialog != null) {
                        Utility.hideLoader(pdialog);
                    }
                }
                bindData();
            }
        }, 300);
    }

    public void bindData() {
        // Nothing happens while the model or its data is null, as it is between a refresh event
        // and the reload finishing.
        if (model != null && model.getData() != null) {
            // A fragment that is being removed skips binding; the activity loader below is also
            // left alone in that case.
            if (!isRemoving()) {
                try {
                    if (isAdded()) {
                        ((TabFragment) getParentFragment()).setSubscriptionPaymentStatus(model.getSusbcriptionPaymentStatus());

                        // The new sections, subscribe value and subscription type go into the
                        // adapter built in onCreateView. If that adapter does not exist yet, the
                        // exception is caught and printed, and the list stays as it was.
                        adapter.adddata(model.getData().getSections(), model.getData().getSubscribe(),model.getData().getSubscriptionType());

                        // The click listeners are set again on every bind, so taps always route
                        // back to this fragment.
                        adapter.setItemClickListener(HomeFragment.this);
                        adapter.setSectionClickListener(HomeFragment.this);
                    }
                } catch (Exception c) {
                    c.printStackTrace();
                }

                // The home activity's loader is hidden even if binding threw, so it does not stay
                // on screen after a failed bind.
                if (HomeActivity.getHomeactivity() != null)
                    if (HomeActivity.getHomeactivity().pdialog != null) {
                        Utility.hideLoader(HomeActivity.getHomeactivity().pdialog);
                    }
            }
        }
    }

    // when section title in recyclerview clicked in main fragment from adapter
    @Override
    public void onSectionClick(int sectionPosition) {
        // A tapped section header always opens that section's list.
        if (!cd.isConnectingToInternet()) {
            showNoInternetDialog();
            return;
        }
        if (model != null) {
            Bundle extras = new Bundle();
            extras.putString("itemProperty", model.getData().getSections().get(sectionPosition).getProperty());
            extras.putString("itemSectionID", model.getData().getSections().get(sectionPosition).getSectionID());
            extras.putString("itemTitle", model.getData().getSections().get(sectionPosition).getTitle());
            extras.putString("tabTitleName", appConfiguration.getData().getTranslations().getHome_text());
            extras.putString("itemCount", String.valueOf(model.getData().getSections().get(sectionPosition).getItemsCount()));
            extras.putString("tabName", "Home");

            String sectionType = model.getData().getSections().get(sectionPosition).getProperty();

            // Only featured_channels, channels and recently_watched sections get tabType
            // "channels"; the other sections open without it.
            if (sectionType.equalsIgnoreCase("featured_channels") || sectionType.equalsIgnoreCase("channels") || sectionType.equalsIgnoreCase("recently_watched")) {
                extras.putString("tabType", "channels");
            }
            if (getResources().getBoolean(R.bool.portrait_only)) {
                Utility.startActivity(getActivity(), SectionsDetailMobActivity.class, false, extras);
            } else {
                Utility.startActivity(getActivity(), SectionsDetailTabActivity.class, false, extras);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering is delayed by 300 ms, so a bus event posted in that window still reaches
        // this fragment after onDestroy, and its handlers can run on a destroyed fragment.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                BusProvider.getInstance().unregister(HomeFragment.this);
            }
        }, 300);
        // The timer field is cancelled only when it was assigned.
        if (timer != null)
            timer.cancel();
    }

    @Subscribe
    public void onTabRefreshEvent(TabsDataRefreshEvent eventData) {
        // Otto calls this for each posted TabsDataRefreshEvent. State 0 means nothing to do; any
        // other state clears the model and fetches from the network after 150 ms, skipping the
        // cache.
        if (eventData.getState() == 0) return;
        model = null;
        // post delay home page fetching data
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                sendApiCall(false);
            }
        }, 150);
    }

    @Subscribe
    public void onTvodDataRefreshEvent(TvodDataRefreshEvent eventData) {
        // Same as the tabs event: a non-zero state clears the model and fetches straight from the
        // network after 150 ms.
        if (eventData.getState() == 0) return;
        model = null;
        // post delay home page fetching data
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                sendApiCall(false);
            }
        }, 150);
    }

    @Subscribe
    public void onHomeDataRefreshEvent(HomeDataRefreshEvent eventData) {
        // Unlike the tabs and TVOD events, this goes through loadData after 100 ms, so a cached
        // home model can answer before any network request.
        if (eventData.getState() == 0) return;
        model = null;
        // post delay home page fetching data
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadData();
            }
        }, 100);
    }

    @Subscribe
    public void onHomeDataPinRefreshEvent(HomeDataPINRefreshEvent eventData) {
        // Handled exactly like HomeDataRefreshEvent: a non-zero state clears the model and calls
        // loadData after 100 ms.
        if (eventData.getState() == 0) return;
        model = null;
        // post delay home page fetching data
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadData();
            }
        }, 100);
    }

    // setting the visible fragment
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The filter is hidden whenever visibility changes and the parent is a TabFragment. The
        // left menu is switched to home only when this page becomes visible.
        if (getParentFragment() != null && getParentFragment() instanceof TabFragment) {
            ((TabFragment) getParentFragment()).setFilterVisibility(false, "");
            if (isVisibleToUser) {
                ((TabFragment) getParentFragment()).setLeftMenu("home");
            }
        }
    }

    @Override
    public void labelUpdate() {
        // post delay home page fetching data
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                sendApiCall(false);
            }
        }, 150);
    }

    public void loadData() {
        // Returns at once if the fragment is detached, since the cache loader needs a context.
        if (getActivity() == null) return;
        LoadCacheData cacheData = new LoadCacheData(getActivity(), new CacheUtils() {
            @Override
            public void onCacheLoaded(Object data, boolean isCache) {
                // isCache true means the file held a home model: it is cast, stored and bound
                // through onApiResponse without any request. Otherwise the network is asked after
                // 150 ms.
                if (isCache) {
                    model = (HomeModel) data;
                    Log.e("----", "load cache data");
                    onApiResponse();
                } else {
                    // post delay home page fetching data
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            sendApiCall(false);
                        }
                    }, 150);
                }
            }
        }, HomeModel.class);
        // The lookup is started with the home cache file name, the same file that refreshContent
        // deletes and sendApiCall writes.
        cacheData.execute(CacheFiles.HOME_DATA.getFileName());
    }
}
