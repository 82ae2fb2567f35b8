/*
 * Runs the app's main screen. onCreate reads the cached app configuration from default
 * SharedPreferences, registers with the Otto bus and, after short Handler delays, puts a
 * TabFragment into the container and runs setUpHomeScreen, which fetches the user profile.
 * onResume rebuilds the left navigation menu from configuration toggles and translated labels.
 * Content fragments pass their filter groups and callbacks in through the set...UpdateFilterData
 * and set...FilterClickListener methods; drawerRightMethod builds the right-hand filter drawer for
 * selectedTab, and APPLY hands the edited groups back. Static fields expose the latest instance
 * and tab indices, and a local broadcast plus checkMusicPlayer keep the playback-controls pulse in
 * step with radio and music playback.
 */
package normelix.tv2u.com.karaoke2u.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.media.session.MediaControllerCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.squareup.otto.Produce;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import normelix.tv2u.com.karaoke2u.R;
import normelix.tv2u.com.karaoke2u.adapters.HomeHeadingFiltersAdapter;
import normelix.tv2u.com.karaoke2u.adapters.HomeSubHeadingFiltersAdapter;
import normelix.tv2u.com.karaoke2u.adapters.PreferredGenreDialogAdapter;
import normelix.tv2u.com.karaoke2u.adapters.RecyclerViewAdapter;
import normelix.tv2u.com.karaoke2u.cache.InternetConnectivityManager;
import normelix.tv2u.com.karaoke2u.custom.CustomNoInternetDialog;
import normelix.tv2u.com.karaoke2u.fragments.EPGChannelFragment;
import normelix.tv2u.com.karaoke2u.fragments.OnAirFragment;
import normelix.tv2u.com.karaoke2u.fragments.PlaybackControlsFragment;
import normelix.tv2u.com.karaoke2u.fragments.PlaybackPlayerControlsFragment;
import normelix.tv2u.com.karaoke2u.fragments.TabFragment;
import normelix.tv2u.com.karaoke2u.interfaces.DynamicAPIHandler;
import normelix.tv2u.com.karaoke2u.interfaces.FilterInterface;
import normelix.tv2u.com.karaoke2u.interfaces.LabelUpdate;
import normelix.tv2u.com.karaoke2u.interfaces.TabSelectedInterface;
import normelix.tv2u.com.karaoke2u.models.app_configuration.AppConfiguration;
import normelix.tv2u.com.karaoke2u.models.get_profile.ProfileModel;
import normelix.tv2u.com.karaoke2u.models.live_tab.FiltersList;
import normelix.tv2u.com.karaoke2u.models.logout.Logout;
import normelix.tv2u.com.karaoke2u.models.notification_preferences.NotificationPreferenceModel;
import normelix.tv2u.com.karaoke2u.models.notification_update.NotificationUpdateModel;
import normelix.tv2u.com.karaoke2u.models.user_preference.Genre;
import normelix.tv2u.com.karaoke2u.models.user_preference.PreferenceModel;
import normelix.tv2u.com.karaoke2u.networking.RestClient;
import normelix.tv2u.com.karaoke2u.observer.UserDataRepository;
import normelix.tv2u.com.karaoke2u.services.FcmIntentService;
import normelix.tv2u.com.karaoke2u.services.MusicPlayerService;
import normelix.tv2u.com.karaoke2u.utils.BusProvider;
import normelix.tv2u.com.karaoke2u.utils.ConnectionDetector;
import normelix.tv2u.com.karaoke2u.utils.FcmUtils;
import normelix.tv2u.com.karaoke2u.utils.HomeBackButtonClickEvent;
import normelix.tv2u.com.karaoke2u.utils.MyConfiguration;
import normelix.tv2u.com.karaoke2u.utils.Utility;
import normelix.tv2u.com.karaoke2u.utils.loader.showLoading;

public class HomeActivity extends AppCompatActivity implements View.OnClickListener, Observer {

    /**
     * Serves two roles. It is the left-menu row index: setTabs sets it to 1 and
     * updateNavigationAdapterSelection changes it. It is also the selected heading index in the
     * right filter drawer, which drawerRightMethod resets to 0 and the heading click listeners
     * update. Opening the filter drawer therefore overwrites the menu index.
     */
    public static int selectedPosition;
    public static boolean isChanged;
    /**
     * Read by update(), which captures it before rebuilding the tab fragment and passes it to
     * tabFragment.setSelectedPage so the same page shows again.
     */
    public static int selectedTabIndex;
    /**
     * update() captures this value before the rebuild and writes it back 1000 ms after the page is
     * reselected.
     */
    public static int selectedVideoSeriesTabIndex;
    /**
     * Set to the newly created instance in onCreate. getHomeactivity and getInstance both return
     * it.
     */
    static HomeActivity homeactivity;
    public int playerDuration;
    public boolean SignInFromFb;
    /**
     * Parsed by Gson from the "MyObject" preference in onCreate. Every translated label in the
     * left menu, the filter drawer titles, the Selected group titles and the genre dialog is read
     * through it, so it must be non-null before setLeftMenuSelection runs.
     */
    public AppConfiguration appConfiguration;
    public DrawerLayout drawerLayout;
    public int itemSize;
    public boolean subscription;
    //Class variables
    RecyclerViewAdapter recyclerViewAdapter;

    //List handlng in left menu
    RecyclerView recyclerView, recyclerViewHeading, recyclerViewSubtitles;
    RelativeLayout rl, rl_headers;
    Toolbar toolbar;
    ActionBarDrawerToggle drawerToggle;
    public Bundle savedInstanceState;
    HomeHeadingFiltersAdapter homeHeadingFiltersAdapter;
    HomeSubHeadingFiltersAdapter homeSubHeadingFiltersAdapter;
    TextView applyTitleTv, filterTitleTv;
    /**
     * Each list comes from the matching set...UpdateFilterData call, which appends a synthetic
     * "Selected" group at its end. drawerRightMethod edits the groups and their items in place,
     * and APPLY passes the same list objects back to the fragment's FilterInterface.
     */
    List<FiltersList> channelFiltersList, moviesFilterList, seriesFilterList, radioFiltersList;
    /**
     * Keyed by filter item ID, and only containsKey is used on them. drawerRightMethod checks them
     * to restore each item's isSelected flag and to refill the Selected group each time the drawer
     * opens.
     */
    HashMap channelSelectedFiltersList, movieSelectedFiltersList, seriesSelectedFiltersList, radioSelectedFiltersList;
    /**
     * Translation map loaded by Utility.getTranslations in setUpHomeScreen.
     */
    HashMap hashMap;
    boolean isMusicPlaying;
    PlaybackPlayerControlsFragment mControlsFragmentMusic;
    public PlaybackControlsFragment mControlsFragment;
    FragmentManager mFragmentManager;
    FragmentTransaction mFragmentTransaction;
    /**
     * APPLY shows this bar. hideFilterLoading and the movie, series and radio data setters hide it
     * again, but only when it is currently VISIBLE.
     */
    public ProgressBar progressBarHome;
    public TabFragment tabFragment;
    SharedPreferences shared;
    SharedPreferences preferences;
    //implemented interface
    FilterInterface filterInterface, moviesFilterInterface, seriesFilterInterface, radioFilterInterface;
    /**
     * Stored by setTabClickListener and used by callTab, so tab switches requested through
     * onNewIntent are dropped until a fragment registers it.
     */
    TabSelectedInterface tabSelectedInterface;
    private Logout logout_model;
    private Call<Logout> LogoutModelCall;
    public boolean Karaoke2uloginstate;
    LabelUpdate homeRefreshClickListener;
    List<Genre> genresList = new ArrayList<>();
    private PreferredGenreDialogAdapter genreDialogAdapter;
    private ConnectionDetector cd;
    /**
     * Tracks whether this activity is registered on the Otto bus. onResume registers again only
     * when the flag is false, and onDestroy unregisters only when it is true. onPause clears it,
     * so the next resume registers once more.
     */
    private boolean isOttoBusRegistered = false;
    /**
     * Compared case-insensitively with "channels", "programs", "movies", "series" and "radio" by
     * drawerRightMethod and by APPLY. Any other value leaves the drawer contents as they were and
     * makes APPLY dispatch nothing.
     */
    String selectedTab = "";
    private PlayerScreen playerScreen;
    /**
     * True only while onBackPressed posts the back event, so the producer returns code 1 for that
     * post. Otto's own producer calls on registration see false and get code 0.
     */
    private boolean shouldSendEventManually = false;
    private boolean isFilterLayoutOpen = false;
    private Snackbar snackbar;
    private UserDataRepository userDataRepository;
    private RecyclerView genresRecyclerView;
    private View preferredGenresView;
    private ProgressBar preferredProgressBar;
    private View preferredRecyclerContainer;
    /**
     * Last genre preference response, kept from updateGenreView.
     */
    private PreferenceModel model;
    /**
     * Profile from the last successful profileApiCall. isSubscribed reads it, and it stays null
     * until that call succeeds.
     */
    private ProfileModel profileModel;
    private Call<ProfileModel> profileModelCall;
    private InternetConnectivityManager internetConnectivityManager;

    /**
     * Changed through displayPulseOrNot. checkMusicPlayer shows the music pulse only when this is
     * true and the player is set to play.
     */
    boolean isMusicPulseVisible = true;
    /**
     * Loader instance from showLoading.getInstance, exposed for other screens.
     */
    public showLoading pdialog = showLoading.getInstance();

    /**
     * Returns the same static instance as getInstance.
     */
    public static HomeActivity getHomeactivity() {
        return homeactivity;
    }

    /**
     * Only delegates to the superclass.
     */
    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Each step below depends on the one before it: window setup, then layout, then preference
     * reads, then the delayed fragment and home setup.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        homeactivity = this;
        BusProvider.getInstance().register(this);
        isOttoBusRegistered = true;
        // requestWindowFeature must be called before setContentView, or Android throws, so the
        // window flags come before the layout is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.setContentView(R.layout.activity_main);
        shared = PreferenceManager.getDefaultSharedPreferences(getApplication());
        // Cleared on each creation. onBackPressed and onDestroy set it to true, so other screens
        // can tell whether the app was last left with the back key.
        shared.edit().putBoolean("IS_FROM_BACKPRESSED", false).apply();
        // If the key is missing, json is null and Gson's fromJson returns null for a null string,
        // leaving appConfiguration null.
        String json = shared.getString("MyObject", null);
        SignInFromFb = shared.getBoolean("userSignInFromFb", false);
        Gson gson = new Gson();
        appConfiguration = gson.fromJson(json, AppConfiguration.class);
        cd = new ConnectionDetector(this);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawerLayout);
        // Both callbacks passed below are empty, so loss and return of connectivity trigger
        // nothing in this activity beyond what the manager does itself; onResume separately shows
        // its no-connection state when offline.
        internetConnectivityManager = new InternetConnectivityManager(this, drawerLayout);
        internetConnectivityManager.setOnInternetLost(new Runnable() {
            @Override
            public void run() {

            }
        });

        internetConnectivityManager.setOnInternetAvailable(new Runnable() {
            @Override
            public void run() {

            }
        });

        // Starts the channel list empty, so drawerRightMethod's size check can run before any
        // channel data arrives. The movie, series and radio lists stay null until their setters
        // run, and drawerRightMethod null-checks them.
        channelFiltersList = new ArrayList<>();

        this.savedInstanceState = savedInstanceState;
        Bundle params = new Bundle();
        // Logs a CONTENT_BROWSING analytics event with an empty bundle on every creation,
        // including recreation after a configuration change.
        MyApp.getFirebaseAnalytics().logEvent("CONTENT_BROWSING", params);
        setTabs();
        // Posted after setTabs made its own 100 ms post, so the tab fragment transaction reaches
        // the main queue first and tabFragment is normally assigned before the profile response
        // can use it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                setUpHomeScreen();
                // Runs the notification opt-in on each launch until sendUpdateNotificationAPi
                // stores not_firsttime_install as true after a successful update.
                if (!shared.getBoolean("not_firsttime_install", false)) {
                    getNotificationList();
                }
            }
        }, 100);

        // The genre dialog opens only when the extra exists and is true; any other launch skips
        // it.
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey("user_from_sign_up"))
                if (getIntent().getExtras().getBoolean("user_from_sign_up"))
                    dilaogPreferredGenres(this);
        }
    }

    /**
     * selectedPosition is reset to Home. The pulse receiver is re-registered on each call, so calls
     * from update() leave only one registration.
     */
    private void setTabs() {
        // Index 1 is the Home row, because setLeftMenuSelection always puts the header item at
        // index 0 and Home at index 1.
        selectedPosition = 1;
        // LocalBroadcastManager ignores an unregister for a receiver it does not hold, so the
        // first call is harmless and later calls from update() remove the earlier registration.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver, new IntentFilter("pulse-animator"));
        // The Handler is created on the main thread, so the inner runOnUiThread runs its body
        // straight away when the delayed runnable fires.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mFragmentManager = getSupportFragmentManager();
                        mFragmentTransaction = mFragmentManager.beginTransaction();
                        tabFragment = new TabFragment();
                        mFragmentTransaction.replace(R.id.containerView, tabFragment);
                        // Each call adds another back-stack entry for the replaced tab fragment.
                        mFragmentTransaction.addToBackStack(null);
                        // Using commitAllowingStateLoss means the transaction does not throw if it
                        // runs after the state has been saved, for example when update() rebuilds
                        // tabs while the activity is in the background.
                        mFragmentTransaction.commitAllowingStateLoss();
                    }
                });

            }
        }, 100);

    }

    /**
     * Grabs the playback controls fragment from the layout and resets the paging flags: LOAD_MORE
     * false, UPDATE_EPG_DATA false and LOAD_MORE_INDEX 1. It then loads the profile when online,
     * loads translations, starts the FCM service, uploads the token and restarts the radio pulse
     * if radio was playing.
     */
    public void setUpHomeScreen() {
        mControlsFragment = (PlaybackControlsFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_playback_controls);
        shared.edit().putBoolean(Utility.LOAD_MORE, false).apply();
        shared.edit().putBoolean(Utility.UPDATE_EPG_DATA, false).apply();
        shared.edit().putInt(Utility.LOAD_MORE_INDEX, 1).apply();
        this.preferences = shared;

        //profile api call
        if (cd.isConnectingToInternet()) {
            // When offline the profile is not requested, so profileModel stays null and
            // isSubscribed returns false.
            profileApiCall();
        }
        hashMap = Utility.getTranslations(this);
        startService(new Intent(HomeActivity.this, FcmIntentService.class));
        FcmUtils.uploadFCMToken(this);
        if (shared.getBoolean("isPlayingRadio", false)) {
            // mControlsFragment comes from the layout, so this branch needs
            // fragment_playback_controls to be present in activity_main.
            mControlsFragment.setAlbumArtImage();
            mControlsFragment.pulseEffect.setVisibility(View.VISIBLE);
            mControlsFragment.pulseEffect.startRippleAnimation();

        }
    }

    /**
     * Asks the API for the profile using client ID, API key and session ID. Utility.isFailure
     * inspects the HTTP code and calls either onFailure or goDefault on the handler.
     */
    private void profileApiCall() {
        profileModelCall = RestClient.getInstance(getApplicationContext()).getApiService().getUserProfile(Utility.getClientId(getApplication()), Utility.getApiKey(getApplication()), Utility.getLoginSessionId(getApplication()));
        profileModelCall.enqueue(new Callback<ProfileModel>() {
            @Override
            public void onResponse(Call<ProfileModel> call, final Response<ProfileModel> response) {
                Utility.isFailure(getApplicationContext(), response.code(), new DynamicAPIHandler() {
                    @Override
                    public void onFailure() {
                        // Sends the same request again. Retries continue for as long as
                        // Utility.isFailure keeps choosing onFailure for the response code.
                        profileApiCall();
                    }

                    @Override
                    public void goDefault() {
                        if (response.isSuccessful()) {
                            profileModel = response.body();
                            if (profileModel.getStatus().equals("SUCCESS")) {
                                // Parental rating, date of birth and country are cached in
                                // preferences for other screens. The status must equal "SUCCESS"
                                // exactly, case included.
                                shared.edit().putString(Utility.PARENTAL_STATUS, profileModel.getData().getUserProfile().getParentalRating()).apply();
                                shared.edit().putString("DOB", profileModel.getData().getUserProfile().getDOB()).apply();
                                shared.edit().putString("country", profileModel.getData().getCountry()).apply();
                                if (shared.getBoolean("isPlayingRadio", false)) {
                                    // When radio was playing before this screen opened, the tab
                                    // fragment is told to select the Radio tab. This relies on
                                    // tabFragment having been set by setTabs' delayed transaction.
                                    tabFragment.tabSelectedInterface("Radio");
                                }
                            }
                        }
                    }
                });
            }

            // Transport errors such as no network are ignored here, with no retry and no message.
            @Override
            public void onFailure(Call<ProfileModel> call, Throwable t) {
            }
        });
    }

    /**
     * Called on every return to the screen. It restarts connectivity monitoring, rebuilds the left
     * menu, re-registers on the bus if onPause removed it and refreshes the music pulse.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Paired with the unregisterReceiver call in onPause.
        internetConnectivityManager.registerInternetCheckReceiver();
        if (!cd.isConnectingToInternet()) {
            internetConnectivityManager.showNoConnection();
        }
        // The menu is rebuilt 100 ms later rather than now; updateNavigationAdapterSelection uses
        // the same delay.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                setLeftMenuSelection();
            }
        }, 100);
        // On the first resume after onCreate the flag is already true, so the activity is not
        // registered a second time; Otto rejects a second registration of the same @Produce
        // method.
        if (!isOttoBusRegistered) {
            BusProvider.getInstance().register(this);
            isOttoBusRegistered = true;
        }
        // Refreshes the music pulse each time the screen returns, in case playback changed while
        // it was hidden.
        checkMusicPlayer();
    }
    /**
     * Does no work beyond logging in the background and post-execute steps; doInBackground returns
     * true every time.
     */
    private class refreshTask extends AsyncTask<Void, Void, Boolean> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            Log.e(">>>>", "onDoingBackground");
            return true;
        }

        @Override
        protected void onPostExecute(Boolean b) {
            Log.e(">>>>", "onPostExecute");
            super.onPostExecute(b);
        }
    }

    /**
     * Marks IS_FROM_BACKPRESSED, clears dynamic API URLs through Utility, unregisters the pulse
     * receiver and the bus, and removes the music notification widget if the service instance
     * exists.
     */
    @Override
    protected void onDestroy() {
        Log.e("*******", "onDestroy");
        super.onDestroy();
        shared.edit().putBoolean("IS_FROM_BACKPRESSED", true).apply();
        Utility.flushDynamicAPIUrls(this);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
        if (isOttoBusRegistered) {
            BusProvider.getInstance().unregister(this);
            isOttoBusRegistered = false;
        }
        // MusicPlayerService.musicPlayerService is a static reference, checked for null so the
        // widget is removed only while the service instance exists.
        if (MusicPlayerService.musicPlayerService != null) {
            MusicPlayerService.musicPlayerService.removeNotificationWidget();
        }
    }

    /**
     * Leaves the bus and the connectivity receiver on every pause; onResume registers both again.
     */
    @Override
    protected void onPause() {
        Log.e("*******", "onPause");
        super.onPause();
        BusProvider.getInstance().unregister(this);
        isOttoBusRegistered = false;
        unregisterReceiver(internetConnectivityManager.broadcastReceiver);
    }

    //reset Left Menu onResume
    public void setLeftMenuSelection() {
        // Views are looked up again on each call because this runs from onResume, and several of
        // the fields are assigned nowhere else.
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerViewHeading = (RecyclerView) findViewById(R.id.recycler_view_heading);
        recyclerViewSubtitles = (RecyclerView) findViewById(R.id.recycler_view_subtitles);
        rl = (RelativeLayout) findViewById(R.id.rl);
        rl_headers = (RelativeLayout) findViewById(R.id.rl_headers);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawerLayout);
        // LOCK_MODE_LOCKED_CLOSED stops users from swiping either drawer open. DrawerMethod and
        // drawerRightMethod can still open them programmatically.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.LEFT);
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.RIGHT);
        applyTitleTv = (TextView) findViewById(R.id.apply_title_tv);
        filterTitleTv = (TextView) findViewById(R.id.filter_title_tv);
        progressBarHome = (ProgressBar) findViewById(R.id.progress_bar_home);
        filterTitleTv.setText(appConfiguration.getData().getTranslations().getFilter_text().toUpperCase());
        applyTitleTv.setText(appConfiguration.getData().getTranslations().getApply_text().toUpperCase());
        // Counts Home plus each enabled top-level module row, giving the last index that a
        // restored selection may take. With channels and VOD on and music and radio off, count is
        // 1 + 1 + 2 = 4, so rows 1 to 4 are Home, Channels, Movies and Series.
        int count = 1;
        MyConfiguration myConfiguration = new MyConfiguration(getApplicationContext(), this);

        // item types: 0 = header, 1 = parent, 2 = child
        List<RecyclerViewAdapter.Item> items = new ArrayList<>();
        // Arguments are item type, title, a flag, icon resource and string resource ID. The string
        // resource ID identifies the row, since titles come from translations.
        items.add(new RecyclerViewAdapter.Item(0, getString(R.string.header), false, 0, R.string.header));
        items.add(new RecyclerViewAdapter.Item(1, appConfiguration.getData().getTranslations().getHome_text(), false, R.drawable.home_icon, R.string.Home));
        if (Utility.isChannelEnable(getApplicationContext())) {
            items.add(new RecyclerViewAdapter.Item(1, appConfiguration.getData().getTranslations().getChannels_text(), false, R.drawable.channel_icon, R.string.Channels));
            count = count + 1;
        }
        //Add Music
        if (Utility.isMusicEnable(getApplicationContext())) {
            items.add(new RecyclerViewAdapter.Item(1, appConfiguration.getData().getTranslations().getMusic_text(), false, R.drawable.music_module, R.string.Music_left));
            count = count + 1;
        }
        if (Utility.isRadioEnable(getApplicationContext())) {
            items.add(new RecyclerViewAdapter.Item(1, appConfiguration.getData().getTranslations().getRadio_text(), false, R.drawable.radio_white, R.string.Radio));
            count = count + 1;
        }
        if (Utility.isVodEnable(getApplicationContext())) {
            // The VOD toggle adds both the Movies and Series rows, so count grows by 2.
            items.add(new RecyclerViewAdapter.Item(1, appConfiguration.getData().getTranslations().getMovies_text(), false, R.drawable.movies_icon, R.string.Movies));
            count = count + 1;
            items.add(new RecyclerViewAdapter.Item(1, appConfiguration.getData().getTranslations().getSeries_text(), false, R.drawable.series_icon, R.string.TVSeries));
            count = count + 1;
        }
        // My profile is the only parent built with the flag set to true. Its children are kept in
        // invisibleChildren rather than in items.
        final RecyclerViewAdapter.Item parentItem1 = new RecyclerViewAdapter.Item(1, appConfiguration.getData().getTranslations().getMy_profile_text(), true, R.drawable.profile_icon, R.string.Myprofile);
        parentItem1.invisibleChildren = new ArrayList<>();
        parentItem1.invisibleChildren.add(new RecyclerViewAdapter.Item(2, appConfiguration.getData().getTranslations().getNotifications_text(), false, R.drawable.notification_icon, R.string.Notification));
        parentItem1.invisibleChildren.add(new RecyclerViewAdapter.Item(2, appConfiguration.getData().getTranslations().getWatch_history_text(), false, R.drawable.watchhistory_icon, R.string.Watchhistory));
        parentItem1.invisibleChildren.add(new RecyclerViewAdapter.Item(2, appConfiguration.getData().getTranslations().getMy_list_text(), false, R.drawable.favourite_icon, R.string.Favourite));
        // The Recordings child follows the same channel toggle as the Channels row.
        if (Utility.isChannelEnable(this)) {
            parentItem1.invisibleChildren.add(new RecyclerViewAdapter.Item(2, appConfiguration.getData().getTranslations().getMy_recordings_text(), false, R.drawable.recordings_icon, R.string.Myrecordings));
        }
        parentItem1.invisibleChildren.add(new RecyclerViewAdapter.Item(2, appConfiguration.getData().getTranslations().getMy_devices(), false, R.drawable.devicemanager_icon, R.string.devicemanager));
        parentItem1.invisibleChildren.add(new RecyclerViewAdapter.Item(2, appConfiguration.getData().getTranslations().getSubscription_text(), false, R.drawable.subscription_icon, R.string.subscription));
        // Without a login, the whole profile group, with its children, is left out of the menu.
        if (Utility.isUserLogin(getApplicationContext())) {
            // show My profile only when user login
            items.add(parentItem1);
        }

        // Packages row is hidden when MyConfiguration reports payment as restricted.
        if (!myConfiguration.isPaymentRestrict()) {
            items.add(new RecyclerViewAdapter.Item(1, appConfiguration.getData().getTranslations().getPackages_text(), false, R.drawable.subscription_icon, R.string.packages));
        }
        items.add(new RecyclerViewAdapter.Item(1, appConfiguration.getData().getTranslations().getScreen_settings_name(), false, R.drawable.preferences_btn, R.string.settings));
        if (myConfiguration.isAboutEnable()) {
            items.add(new RecyclerViewAdapter.Item(1, appConfiguration.getData().getTranslations().getAbout_text(), false, R.drawable.about_icon, R.string.about));
        }
        // Feedback needs both a logged-in user and the feedback flag; About, Help, Privacy and
        // Terms need only their own flags.
        if (Utility.isUserLogin(getApplicationContext()) && myConfiguration.isFeedbackEnable()) {
            items.add(new RecyclerViewAdapter.Item(1, appConfiguration.getData().getTranslations().getFeedback_text(), false, R.drawable.feedback_icon, R.string.feedback));
        }
        if (myConfiguration.isHelpEnable()) {
            items.add(new RecyclerViewAdapter.Item(1, appConfiguration.getData().getTranslations().getHelp_text(), false, R.drawable.help_leftmenu, R.string.help));
        }
        if (myConfiguration.isPrivacyEnable()) {
            items.add(new RecyclerViewAdapter.Item(1, appConfiguration.getData().getTranslations().getPrivacy_policy(), false, R.drawable.privacy_policy, R.string.privacy_policy));
        }
        if (myConfiguration.isTermsEnable()) {
            items.add(new RecyclerViewAdapter.Item(1, appConfiguration.getData().getTranslations().getTerms_text(), false, R.drawable.terms_icon, R.string.termscond));
        }
        // Logged-in users get Sign out. Others get one combined row titled as sign-in text, " / ",
        // sign-up text, for example "Sign in / Sign up".
        if (Utility.isUserLogin(getApplicationContext())) {
            items.add(new RecyclerViewAdapter.Item(1, appConfiguration.getData().getTranslations().getSign_out_text(), false, R.drawable.signout_icon, R.string.signout));
        } else {
            String tab1 = appConfiguration.getData().getTranslations().getSignin_tab_text() + " / " + appConfiguration.getData().getTranslations().getSignup_tab_text();
            items.add(new RecyclerViewAdapter.Item(1, tab1, false, R.drawable.sign_in_sign_up, R.string.signin_signup));
        }
        // The build row is added last on every call, whatever the login state.
        items.add(new RecyclerViewAdapter.Item(1, getString(R.string.build), false, R.drawable.signout_icon, R.string.build));


        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        // A new adapter is built on each resume. setNotificationCount and setSubscribtionPackage
        // only affect whichever adapter is current when they are called.
        recyclerViewAdapter = new RecyclerViewAdapter(items, this);
        recyclerView.setAdapter(recyclerViewAdapter);
        // RecyclerViewAdapter.selected_item is static, so the previous choice survives the
        // rebuild. It is restored only when it is at most count, that is Home or a module row.
        // With count 4, a value of 6 is ignored and selectedPosition keeps its value, which is 1
        // after setTabs.
        if (RecyclerViewAdapter.selected_item <= count) {
            selectedPosition = RecyclerViewAdapter.selected_item;
        }

        /*Onclick of "APPLY" filter button*/
        applyTitleTv.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Shows the progress bar and hands the current groups, including the
                        // Selected group, to the fragment for the active tab. Channels and
                        // programs share one list.
                        if (filterInterface != null) {
                            if (progressBarHome != null && progressBarHome.getVisibility() == View.GONE) {
                                progressBarHome.setVisibility(View.VISIBLE);
                                progressBarHome.bringToFront();
                            }
                            // The progress bar is hidden later by a data setter, hideFilterLoading
                            // or hideRightDrawerLayout, not by this listener.
                            if (selectedTab.equalsIgnoreCase("channels") || selectedTab.equalsIgnoreCase("programs")) {
                                filterInterface.Applyfilter(channelFiltersList);

                            } else if (selectedTab.equalsIgnoreCase("movies")) {
                                moviesFilterInterface.Applyfilter(moviesFilterList);

                            } else if (selectedTab.equalsIgnoreCase("series")) {
                                seriesFilterInterface.Applyfilter(seriesFilterList);

                            } else if (selectedTab.equalsIgnoreCase("radio")) {
                                radioFilterInterface.Applyfilter(radioFiltersList);

                            }
                        }
                    }

                });
        // Setting a listener makes the header view clickable, so taps on it are consumed instead
        // of reaching views behind it. The handler itself does nothing.
        rl_headers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });


    }


    /**
     * Handles "pulse-animator" broadcasts registered in setTabs. It shows the radio pulse if
     * isPlayingRadio is set; otherwise it hides and stops the pulse and pauses the shared media
     * controller when one exists.
     */
    protected BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (shared.getBoolean("isPlayingRadio", false)) {
                        mControlsFragment.setAlbumArtImage();
                        mControlsFragment.pulseEffect.setVisibility(View.VISIBLE);
                        mControlsFragment.pulseEffect.startRippleAnimation();

                    } else {
                        mControlsFragment.pulseEffect.setVisibility(View.INVISIBLE);
                        mControlsFragment.pulseEffect.stopRippleAnimation();
                        // Both the controller and its transport controls are null-checked, so the
                        // pause is skipped when no media session is connected.
                        MediaControllerCompat controller = Utility.getMediaControllerCompat();
                        if (controller != null) {
                            MediaControllerCompat.TransportControls controls = controller.getTransportControls();
                            if (controls != null) {
                                controls.pause();
                            }
                        }
                    }
                }
            });

        }
    };


    //Notification Count set
    public void setNotificationCount(int unreadcount) {
        // Ignored until onResume's delayed rebuild has created the adapter.
        if (recyclerViewAdapter != null)
            recyclerViewAdapter.setUnReadNotificationCount(unreadcount);
    }

    //User subscription set
    public void setSubscribtionPackage(String subscribtionPackage) {
        // Same null guard as setNotificationCount; the package text goes to the current adapter.
        if (recyclerViewAdapter != null)
            recyclerViewAdapter.setUserSubscrptionPackage(subscribtionPackage);
    }


    //Set selection for left menu
    public void updateNavigationAdapterSelection(final int position) {
        // Uses the same 100 ms delay as onResume's menu build. If no adapter exists when it fires,
        // the call is dropped and selectedPosition is left unchanged.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (recyclerViewAdapter != null) {
                    selectedPosition = position;
                    recyclerViewAdapter.updateItemSelection(position);
                }
            }
        }, 100);
    }

    //To come back from current activity
    public void home() {
        // Finishes only this activity.
        finish();
    }

    /*Left Menu open*/

    public void DrawerMethod() {
        // Opens the left menu even though it is locked closed, then creates and syncs a drawer
        // toggle for the toolbar.
        drawerLayout.openDrawer(recyclerView);
        setupDrawerToggle();
    }

    /**
     * Rebuilds the right filter drawer for selectedTab. In each group it clears the heading
     * highlight, empties the Selected group and marks every item whose ID is a key in the saved
     * map with isSelected "1", or "0" otherwise. The marked items are collected in a new list that
     * replaces the Selected group's list. The first heading is then highlighted, both adapters are
     * built and the drawer is opened.
     */
    public void drawerRightMethod() {
        if (selectedTab.equalsIgnoreCase("channels") || selectedTab.equalsIgnoreCase("programs")) {
            // Unlike the other tabs, the channel branch also needs at least one group, because it
            // reads group 0 right after the loop.
            if (channelFiltersList != null && channelFiltersList.size() > 0) {
                List<normelix.tv2u.com.karaoke2u.models.live_tab.List> channelList = new ArrayList<>();
                // The Selected group is last, as the setter appends it, so every real group is
                // scanned before the collected list is attached. For example, if the map holds key
                // "12" and a genre group has items "11" and "12", item 12 gets "1" and ends up
                // alone in the Selected group.
                for (int i = 0; i < channelFiltersList.size(); i++) {
                    channelFiltersList.get(i).setSelected(false);
                    List<normelix.tv2u.com.karaoke2u.models.live_tab.List> list = channelFiltersList.get(i).getList();
                    // Clearing first means the Selected group adds none of its own old entries;
                    // only matches from the real groups are kept.
                    if (channelFiltersList.get(i).getProperty().equalsIgnoreCase("Selected") && channelFiltersList.get(i).getList() != null) {
                        channelFiltersList.get(i).getList().clear();
                    }
                    for (int j = 0; j < list.size(); j++) {
                        // Matching uses only the map keys. Items whose IDs are not keys are reset
                        // to "0", so changes that were never applied are dropped each time the
                        // drawer opens.
                        if (channelSelectedFiltersList.containsKey(list.get(j).getID())) {
                            list.get(j).setIsSelected("1");
                            channelList.add(list.get(j));
                        } else {
                            list.get(j).setIsSelected("0");
                        }
                    }
                    // The Selected group holds the same item objects as the real groups, so a flag
                    // changed in either view shows in both.
                    if (channelFiltersList.get(i).getProperty().equalsIgnoreCase("Selected")) {
                        channelFiltersList.get(i).setList(channelList);
                    }
                }
                // Reuses the static selectedPosition as the heading index and starts on the first
                // group.
                selectedPosition = 0;
                if (channelFiltersList != null && channelFiltersList.size() > 0) {
                    channelFiltersList.get(selectedPosition).setSelected(true);
                }
                // The sub-heading list opens on group 0's items and its property, which decides
                // how taps behave.
                homeSubHeadingFiltersAdapter = new HomeSubHeadingFiltersAdapter(HomeActivity.this, channelFiltersList.get(selectedPosition).getList(), channelFiltersList.get(selectedPosition).getProperty());
                homeHeadingFiltersAdapter = new HomeHeadingFiltersAdapter(this, channelFiltersList);
                homeHeadingFiltersAdapter.setSectionClickListener(new HomeHeadingFiltersAdapter.OnSectionClickListener() {
                    @Override
                    public void onSectionClick(int selectedPosition) {
                        // Highlights only the tapped heading and clears the rest.
                        int length = channelFiltersList.size();
                        for (int i = 0; i < length; i++) {
                            if (i == selectedPosition) {
                                channelFiltersList.get(i).setSelected(true);
                            } else {
                                channelFiltersList.get(i).setSelected(false);
                            }
                        }
                        // The parameter shadows the static field, so the qualified name is needed
                        // to store the new heading index.
                        HomeActivity.this.selectedPosition = selectedPosition;
                        homeHeadingFiltersAdapter.notifyDataSetChanged();
                        // Swaps the sub-heading list to the tapped group's items and property
                        // without building a new adapter.
                        homeSubHeadingFiltersAdapter.updateList(channelFiltersList.get(HomeActivity.this.selectedPosition).getList(), channelFiltersList.get(HomeActivity.this.selectedPosition).getProperty());
                    }
                });

                recyclerViewHeading.setHasFixedSize(true);
                LinearLayoutManager manager1 = new LinearLayoutManager(HomeActivity.this, LinearLayoutManager.VERTICAL, false);
                recyclerViewHeading.setLayoutManager(manager1);
                recyclerViewHeading.setAdapter(homeHeadingFiltersAdapter);

                homeSubHeadingFiltersAdapter.setSectionClickListener(new HomeSubHeadingFiltersAdapter.OnSectionClickListener() {
                    @Override
                    public void onSectionSubClick(int clickposition) {

                        // isSelected means an entry was removed from the Selected group;
                        // isPreviousClick and previousPosition record a sort option that was
                        // switched off; setSelected means the tapped item is now on.
                        boolean isSelected = false;
                        boolean isPreviousClick = false;
                        int previousPosition = 0;
                        boolean setSelected = false;

                        // A "sorts" group allows one choice, like radio buttons. Every other group
                        // toggles items on and off independently.
                        if (channelFiltersList.get(selectedPosition).getProperty().equalsIgnoreCase("sorts")) {

                            // Walks every option in the sort group, so switching one on switches
                            // off the one that was on before.
                            int listSize = channelFiltersList.get(HomeActivity.this.selectedPosition).getList().size();
                            for (int i = 0; i < listSize; i++) {
                                String action = "";
                                if (i == clickposition) {
                                    // Tapping the option already chosen is "ignore": it stays on,
                                    // since a sort cannot be switched off by tapping it again.
                                    if (channelFiltersList.get(HomeActivity.this.selectedPosition).getList().get(i).getIsSelected().equalsIgnoreCase("1")) {
                                        action = "ignore";
                                    } else {
                                        setSelected = true;
                                        channelFiltersList.get(HomeActivity.this.selectedPosition).getList().get(i).setIsSelected("1");
                                        action = "yes";
                                    }
                                } else {
                                    // Remembers the option being switched off so its row can be
                                    // redrawn. For options [A on, B off, C off], tapping B gives
                                    // previousPosition 0, then A is set to "0" and removed from
                                    // Selected, and B is set to "1" and added.
                                    if (channelFiltersList.get(HomeActivity.this.selectedPosition).getList().get(i).getIsSelected().equalsIgnoreCase("1")) {
                                        isPreviousClick = true;
                                        previousPosition = i;
                                    }
                                    channelFiltersList.get(HomeActivity.this.selectedPosition).getList().get(i).setIsSelected("0");
                                    action = "no";
                                }
                                normelix.tv2u.com.karaoke2u.models.live_tab.List selectedItem = channelFiltersList.get(HomeActivity.this.selectedPosition).getList().get(i);
                                // Looks up the Selected group's index on every pass. If no group
                                // has that property, index 0 is used.
                                int resultPosition = 0;
                                for (int j = 0; j < channelFiltersList.size(); j++) {
                                    if (channelFiltersList.get(j).getProperty().equalsIgnoreCase("Selected")) {
                                        resultPosition = j;
                                        break;
                                    }
                                }
                                // The turned-on option is added by reference. Turned-off options
                                // are removed from the Selected group by ID, stopping at the first
                                // match.
                                if (action.equalsIgnoreCase("yes")) {
                                    channelFiltersList.get(resultPosition).getList().add(selectedItem);
                                } else if (action.equalsIgnoreCase("no")) {
                                    int selectedSize = channelFiltersList.get(resultPosition).getList().size();
                                    for (int j = 0; j < selectedSize; j++) {
                                        if (channelFiltersList.get(resultPosition).getList().get(j).getID().equalsIgnoreCase(selectedItem.getID())) {
                                            channelFiltersList.get(resultPosition).getList().remove(j);
                                            break;
                                        }
                                    }

                                }
                            }

                        } else {

                            // Multi-select toggle: the tapped item flips between "1" and "0", and
                            // setSelected records which way it went.
                            normelix.tv2u.com.karaoke2u.models.live_tab.List selectedItem = channelFiltersList.get(HomeActivity.this.selectedPosition).getList().get(clickposition);
                            if (selectedItem.getIsSelected().equalsIgnoreCase("1")) {
                                selectedItem.setIsSelected("0");
                            } else {
                                setSelected = true;
                                selectedItem.setIsSelected("1");
                            }
                            // Updates every group whose property is "Selected", adding the item
                            // when it turned on and removing the first entry with its ID when it
                            // turned off.
                            for (int j = 0; j < channelFiltersList.size(); j++) {
                                FiltersList filtersList = channelFiltersList.get(j);
                                if (filtersList.getProperty().equalsIgnoreCase("Selected")) {
                                    if (!setSelected) {
                                        int selectedSize = filtersList.getList().size();
                                        for (int k = 0; k < selectedSize; k++) {
                                            if (filtersList.getList().get(k).getID().equalsIgnoreCase(selectedItem.getID())) {
                                                channelFiltersList.get(j).getList().remove(k);
                                                // A removal can shift rows in the list on screen,
                                                // for example when the user is viewing the Selected
                                                // group itself and taps one of its entries. The flag
                                                // asks for a full refresh in that case.
                                                isSelected = true;
                                                break;
                                            }
                                        }
                                    } else {
                                        channelFiltersList.get(j).getList().add(selectedItem);
                                    }
                                }
                            }
                        }

                        // Headings are redrawn after every tap; the sub-heading list gets a full
                        // refresh or single-row updates depending on the flags above.
                        homeHeadingFiltersAdapter.notifyDataSetChanged();
                        if (isSelected) {
                            homeSubHeadingFiltersAdapter.notifyDataSetChanged();
                        } else {
                            homeSubHeadingFiltersAdapter.notifyItemChanged(clickposition);
                        }

                        // In a sort group the option switched off is redrawn too, so only one
                        // shows as chosen.
                        if (isPreviousClick) {
                            homeSubHeadingFiltersAdapter.notifyItemChanged(previousPosition);
                        }
                    }
                });
                // The sub-heading list is attached last, after both of its listeners have been
                // wired.
                recyclerViewSubtitles.setHasFixedSize(true);
                LinearLayoutManager manager = new LinearLayoutManager(HomeActivity.this, LinearLayoutManager.VERTICAL, false);
                recyclerViewSubtitles.setLayoutManager(manager);
                recyclerViewSubtitles.setAdapter(homeSubHeadingFiltersAdapter);
            }
        } else {
            // The movies, series and radio branches repeat the channel procedure on their own list
            // and selected map. They check only for null, not for an empty list, before reading
            // group 0.
            if (selectedTab.equalsIgnoreCase("movies")) {
                if (moviesFilterList != null) {
                    // Collects the movie items whose IDs appear in movieSelectedFiltersList; the
                    // list becomes the Selected group's list at the end of the loop.
                    List<normelix.tv2u.com.karaoke2u.models.live_tab.List> moviesLists = new ArrayList<>();
                    for (int i = 0; i < moviesFilterList.size(); i++) {
                        moviesFilterList.get(i).setSelected(false);
                        List<normelix.tv2u.com.karaoke2u.models.live_tab.List> list = moviesFilterList.get(i).getList();
                        if (moviesFilterList.get(i).getProperty().equalsIgnoreCase("Selected") && moviesFilterList.get(i).getList() != null) {
                            moviesFilterList.get(i).getList().clear();
                        }
                        for (int j = 0; j < list.size(); j++) {
                            if (movieSelectedFiltersList.containsKey(list.get(j).getID())) {
                                list.get(j).setIsSelected("1");
                                moviesLists.add(list.get(j));
                            } else {
                                list.get(j).setIsSelected("0");
                            }
                        }
                        if (moviesFilterList.get(i).getProperty().equalsIgnoreCase("Selected")) {
                            moviesFilterList.get(i).setList(moviesLists);
                        }
                    }
                    selectedPosition = 0;
                    if (moviesFilterList != null && moviesFilterList.size() > 0) {
                        moviesFilterList.get(selectedPosition).setSelected(true);
                    }
                    // Here the heading adapter is built before the sub-heading adapter. Its click
                    // listener only runs on a later user tap, by which point
                    // homeSubHeadingFiltersAdapter has been assigned a few lines below.
                    homeHeadingFiltersAdapter = new HomeHeadingFiltersAdapter(this, moviesFilterList);
                    homeHeadingFiltersAdapter.setSectionClickListener(new HomeHeadingFiltersAdapter.OnSectionClickListener() {
                        @Override
                        public void onSectionClick(int selectedPosition) {
                            int length = moviesFilterList.size();
                            for (int i = 0; i < length; i++) {
                                if (i == selectedPosition) {
                                    moviesFilterList.get(i).setSelected(true);
                                } else {
                                    moviesFilterList.get(i).setSelected(false);
                                }
                            }
                            HomeActivity.this.selectedPosition = selectedPosition;
                            homeHeadingFiltersAdapter.notifyDataSetChanged();
                            homeSubHeadingFiltersAdapter.updateList(moviesFilterList.get(HomeActivity.this.selectedPosition).getList(), moviesFilterList.get(HomeActivity.this.selectedPosition).getProperty());
                        }
                    });

                    recyclerViewHeading.setHasFixedSize(true);
                    LinearLayoutManager manager1 = new LinearLayoutManager(HomeActivity.this, LinearLayoutManager.VERTICAL, false);
                    recyclerViewHeading.setLayoutManager(manager1);
                    recyclerViewHeading.setAdapter(homeHeadingFiltersAdapter);

                    // The sub-heading list starts on group 0, as selectedPosition was reset just
                    // above.
                    homeSubHeadingFiltersAdapter = new HomeSubHeadingFiltersAdapter(this, moviesFilterList.get(selectedPosition).getList(), moviesFilterList.get(selectedPosition).getProperty());
                    homeSubHeadingFiltersAdapter.setSectionClickListener(new HomeSubHeadingFiltersAdapter.OnSectionClickListener() {
                        @Override
                        public void onSectionSubClick(int clickposition) {
                            boolean isSelected = false;
                            boolean isPreviousClick = false;
                            int previousPosition = 0;
                            boolean setSelected = false;
                            // Same single-choice versus toggle split as the channel listener,
                            // based on the property of the heading currently selected.
                            if (moviesFilterList.get(selectedPosition).getProperty().equalsIgnoreCase("sorts")) {

                                // The Selected group's index is found once, before the option
                                // loop, since the loop does not change the group order.
                                int resultPosition = 0;
                                for (int j = 0; j < moviesFilterList.size(); j++) {
                                    if (moviesFilterList.get(j).getProperty().equalsIgnoreCase("Selected")) {
                                        resultPosition = j;
                                        break;
                                    }
                                }
                                int listSize = moviesFilterList.get(HomeActivity.this.selectedPosition).getList().size();
                                for (int i = 0; i < listSize; i++) {
                                    String action = "";
                                    if (i == clickposition) {
                                        if (moviesFilterList.get(HomeActivity.this.selectedPosition).getList().get(i).getIsSelected().equalsIgnoreCase("1")) {
                                            action = "ignore";
                                        } else {
                                            setSelected = true;
                                            moviesFilterList.get(HomeActivity.this.selectedPosition).getList().get(i).setIsSelected("1");
                                            action = "yes";
                                        }
                                    } else {
                                        if (moviesFilterList.get(HomeActivity.this.selectedPosition).getList().get(i).getIsSelected().equalsIgnoreCase("1")) {
                                            isPreviousClick = true;
                                            previousPosition = i;
                                        }
                                        moviesFilterList.get(HomeActivity.this.selectedPosition).getList().get(i).setIsSelected("0");
                                        action = "no";
                                    }

                                    normelix.tv2u.com.karaoke2u.models.live_tab.List selectedItem = moviesFilterList.get(HomeActivity.this.selectedPosition).getList().get(i);
                                    if (action.equalsIgnoreCase("yes")) {
                                        moviesFilterList.get(resultPosition).getList().add(selectedItem);
                                    } else if (action.equalsIgnoreCase("no")) {
                                        int selectedSize = moviesFilterList.get(resultPosition).getList().size();
                                        for (int j = 0; j < selectedSize; j++) {
                                            if (moviesFilterList.get(resultPosition).getList().get(j).getID().equalsIgnoreCase(selectedItem.getID())) {
                                                moviesFilterList.get(resultPosition).getList().remove(j);
                                                break;
                                            }
                                        }

                                    }
                                }
                            } else {

                                // Toggle path, as in the channel branch: flip the tapped item,
                                // then add it to or remove it from every Selected group.
                                normelix.tv2u.com.karaoke2u.models.live_tab.List selectedItem = moviesFilterList.get(HomeActivity.this.selectedPosition).getList().get(clickposition);
                                if (selectedItem.getIsSelected().equalsIgnoreCase("1")) {
                                    selectedItem.setIsSelected("0");
                                } else {
                                    setSelected = true;
                                    selectedItem.setIsSelected("1");
                                }
                                for (int j = 0; j < moviesFilterList.size(); j++) {
                                    FiltersList filtersList = moviesFilterList.get(j);
                                    if (filtersList.getProperty().equalsIgnoreCase("Selected")) {
                                        if (!setSelected) {
                                            int selectedSize = filtersList.getList().size();
                                            for (int k = 0; k < selectedSize; k++) {
                                                if (filtersList.getList().get(k).getID().equalsIgnoreCase(selectedItem.getID())) {
                                                    moviesFilterList.get(j).getList().remove(k);
                                                    isSelected = true;
                                                    break;
                                                }
                                            }
                                        } else {
                                            moviesFilterList.get(j).getList().add(selectedItem);
                                        }
                                    }
                                }
                            }
                            // Same refresh rules as the channel branch: full refresh after a
                            // removal, otherwise the tapped row plus any sort option switched off.
                            homeHeadingFiltersAdapter.notifyDataSetChanged();
                            if (isSelected) {
                                homeSubHeadingFiltersAdapter.notifyDataSetChanged();
                            } else {
                                homeSubHeadingFiltersAdapter.notifyItemChanged(clickposition);
                            }

                            if (isPreviousClick) {
                                homeSubHeadingFiltersAdapter.notifyItemChanged(previousPosition);
                            }
                        }
                    });
                    recyclerViewSubtitles.setHasFixedSize(true);
                    LinearLayoutManager manager = new LinearLayoutManager(HomeActivity.this, LinearLayoutManager.VERTICAL, false);
                    recyclerViewSubtitles.setLayoutManager(manager);
                    recyclerViewSubtitles.setAdapter(homeSubHeadingFiltersAdapter);
                }
            } else if (selectedTab.equalsIgnoreCase("series")) {
                // Series groups are rebuilt against seriesSelectedFiltersList, with the same steps
                // as movies.
                if (seriesFilterList != null) {
                    List<normelix.tv2u.com.karaoke2u.models.live_tab.List> seriestList = new ArrayList<>();
                    for (int i = 0; i < seriesFilterList.size(); i++) {
                        seriesFilterList.get(i).setSelected(false);
                        List<normelix.tv2u.com.karaoke2u.models.live_tab.List> list = seriesFilterList.get(i).getList();
                        if (seriesFilterList.get(i).getProperty().equalsIgnoreCase("Selected") && seriesFilterList.get(i).getList() != null) {
                            seriesFilterList.get(i).getList().clear();
                        }
                        for (int j = 0; j < list.size(); j++) {
                            if (seriesSelectedFiltersList.containsKey(list.get(j).getID())) {
                                list.get(j).setIsSelected("1");
                                seriestList.add(list.get(j));
                            } else {
                                list.get(j).setIsSelected("0");
                            }
                        }
                        if (seriesFilterList.get(i).getProperty().equalsIgnoreCase("Selected")) {
                            seriesFilterList.get(i).setList(seriestList);
                        }
                    }
                    selectedPosition = 0;
                    if (seriesFilterList != null && seriesFilterList.size() > 0) {
                        seriesFilterList.get(selectedPosition).setSelected(true);
                    }
                    homeHeadingFiltersAdapter = new HomeHeadingFiltersAdapter(this, seriesFilterList);
                    homeHeadingFiltersAdapter.setSectionClickListener(new HomeHeadingFiltersAdapter.OnSectionClickListener() {
                        @Override
                        public void onSectionClick(int selectedPosition) {
                            int length = seriesFilterList.size();
                            for (int i = 0; i < length; i++) {
                                if (i == selectedPosition) {
                                    seriesFilterList.get(i).setSelected(true);
                                } else {
                                    seriesFilterList.get(i).setSelected(false);
                                }
                            }
                            HomeActivity.this.selectedPosition = selectedPosition;
                            homeHeadingFiltersAdapter.notifyDataSetChanged();
                            homeSubHeadingFiltersAdapter.updateList(seriesFilterList.get(HomeActivity.this.selectedPosition).getList(), seriesFilterList.get(HomeActivity.this.selectedPosition).getProperty());
                        }
                    });
                    recyclerViewHeading.setHasFixedSize(true);
                    LinearLayoutManager manager1 = new LinearLayoutManager(HomeActivity.this, LinearLayoutManager.VERTICAL, false);
                    recyclerViewHeading.setLayoutManager(manager1);
                    recyclerViewHeading.setAdapter(homeHeadingFiltersAdapter);
                    // Built after the heading adapter is attached; the heading click listener
                    // refers to this field only when tapped.
                    homeSubHeadingFiltersAdapter = new HomeSubHeadingFiltersAdapter(this, seriesFilterList.get(selectedPosition).getList(), seriesFilterList.get(selectedPosition).getProperty());
                    homeSubHeadingFiltersAdapter.setSectionClickListener(new HomeSubHeadingFiltersAdapter.OnSectionClickListener() {
                        @Override
                        public void onSectionSubClick(int clickposition) {

                            boolean isSelected = false;
                            boolean isPreviousClick = false;
                            int previousPosition = 0;
                            boolean setSelected = false;
                            // Single-choice handling applies only while the viewed series heading
                            // has the "sorts" property.
                            if (seriesFilterList.get(selectedPosition).getProperty().equalsIgnoreCase("sorts")) {

                                // For example, with groups [Genre, Sorts, Selected],
                                // resultPosition becomes 2 and sort changes are mirrored there.
                                int resultPosition = 0;
                                for (int j = 0; j < seriesFilterList.size(); j++) {
                                    if (seriesFilterList.get(j).getProperty().equalsIgnoreCase("Selected")) {
                                        resultPosition = j;
                                        break;
                                    }
                                }
                                int listSize = seriesFilterList.get(HomeActivity.this.selectedPosition).getList().size();
                                for (int i = 0; i < listSize; i++) {
                                    String action = "";
                                    if (i == clickposition) {
                                        if (seriesFilterList.get(HomeActivity.this.selectedPosition).getList().get(i).getIsSelected().equalsIgnoreCase("1")) {
                                            action = "ignore";
                                        } else {
                                            setSelected = true;
                                            seriesFilterList.get(HomeActivity.this.selectedPosition).getList().get(i).setIsSelected("1");
                                            action = "yes";
                                        }
                                    } else {
                                        if (seriesFilterList.get(HomeActivity.this.selectedPosition).getList().get(i).getIsSelected().equalsIgnoreCase("1")) {
                                            isPreviousClick = true;
                                            previousPosition = i;
                                        }
                                        seriesFilterList.get(HomeActivity.this.selectedPosition).getList().get(i).setIsSelected("0");
                                        action = "no";
                                    }

                                    normelix.tv2u.com.karaoke2u.models.live_tab.List selectedItem = seriesFilterList.get(HomeActivity.this.selectedPosition).getList().get(i);
                                    if (action.equalsIgnoreCase("yes")) {
                                        seriesFilterList.get(resultPosition).getList().add(selectedItem);
                                    } else if (action.equalsIgnoreCase("no")) {
                                        int selectedSize = seriesFilterList.get(resultPosition).getList().size();
                                        for (int j = 0; j < selectedSize; j++) {
                                            if (seriesFilterList.get(resultPosition).getList().get(j).getID().equalsIgnoreCase(selectedItem.getID())) {
                                                seriesFilterList.get(resultPosition).getList().remove(j);
                                                break;
                                            }
                                        }
                                    }
                                }
                            } else {

                                normelix.tv2u.com.karaoke2u.models.live_tab.List selectedItem = seriesFilterList.get(HomeActivity.this.selectedPosition).getList().get(clickposition);
                                if (selectedItem.getIsSelected().equalsIgnoreCase("1")) {
                                    selectedItem.setIsSelected("0");
                                } else {
                                    setSelected = true;
                                    selectedItem.setIsSelected("1");
                                }
                                for (int j = 0; j < seriesFilterList.size(); j++) {
                                    FiltersList filtersList = seriesFilterList.get(j);
                                    if (filtersList.getProperty().equalsIgnoreCase("Selected")) {
                                        if (!setSelected) {
                                            int selectedSize = filtersList.getList().size();
                                            for (int k = 0; k < selectedSize; k++) {
                                                if (filtersList.getList().get(k).getID().equalsIgnoreCase(selectedItem.getID())) {
                                                    seriesFilterList.get(j).getList().remove(k);
                                                    isSelected = true;
                                                    break;
                                                }
                                            }
                                        } else {
                                            seriesFilterList.get(j).getList().add(selectedItem);
                                        }
                                    }
                                }
                            }

                            homeHeadingFiltersAdapter.notifyDataSetChanged();
                            if (isSelected) {
                                homeSubHeadingFiltersAdapter.notifyDataSetChanged();
                            } else {
                                homeSubHeadingFiltersAdapter.notifyItemChanged(clickposition);
                            }

                            if (isPreviousClick) {
                                homeSubHeadingFiltersAdapter.notifyItemChanged(previousPosition);
                            }
                        }
                    });

                    recyclerViewSubtitles.setHasFixedSize(true);
                    LinearLayoutManager manager = new LinearLayoutManager(HomeActivity.this, LinearLayoutManager.VERTICAL, false);
                    recyclerViewSubtitles.setLayoutManager(manager);
                    recyclerViewSubtitles.setAdapter(homeSubHeadingFiltersAdapter);
                }
            } else if (selectedTab.equalsIgnoreCase("radio")) {
                // Radio groups use radioSelectedFiltersList. Their Selected group comes from
                // setRadioUpdateFilterData, whose title is the literal "Selected".
                if (radioFiltersList != null) {
                    // Collects the radio items whose IDs appear in radioSelectedFiltersList.
                    List<normelix.tv2u.com.karaoke2u.models.live_tab.List> list = new ArrayList<>();
                    for (int i = 0; i < radioFiltersList.size(); i++) {
                        radioFiltersList.get(i).setSelected(false);
                        List<normelix.tv2u.com.karaoke2u.models.live_tab.List> list1 = radioFiltersList.get(i).getList();
                        if (radioFiltersList.get(i).getProperty().equalsIgnoreCase("Selected") && radioFiltersList.get(i).getList() != null) {
                            radioFiltersList.get(i).getList().clear();
                        }
                        for (int j = 0; j < list1.size(); j++) {
                            if (radioSelectedFiltersList.containsKey(list1.get(j).getID())) {
                                list1.get(j).setIsSelected("1");
                                list.add(list1.get(j));
                            } else {
                                list1.get(j).setIsSelected("0");
                            }
                        }
                        if (radioFiltersList.get(i).getProperty().equalsIgnoreCase("Selected")) {
                            radioFiltersList.get(i).setList(list);
                        }
                    }
                    selectedPosition = 0;
                    if (radioFiltersList != null && radioFiltersList.size() > 0) {
                        radioFiltersList.get(selectedPosition).setSelected(true);
                    }
                    homeHeadingFiltersAdapter = new HomeHeadingFiltersAdapter(this, radioFiltersList);
                    homeHeadingFiltersAdapter.setSectionClickListener(new HomeHeadingFiltersAdapter.OnSectionClickListener() {
                        @Override
                        public void onSectionClick(int selectedPosition) {
                            // Highlights only the tapped radio heading, then swaps the sub-heading
                            // list, as in the other branches.
                            int length = radioFiltersList.size();
                            for (int i = 0; i < length; i++) {
                                if (i == selectedPosition) {
                                    radioFiltersList.get(i).setSelected(true);
                                } else {
                                    radioFiltersList.get(i).setSelected(false);
                                }
                            }
                            HomeActivity.this.selectedPosition = selectedPosition;
                            homeHeadingFiltersAdapter.notifyDataSetChanged();
                            homeSubHeadingFiltersAdapter.updateList(radioFiltersList.get(HomeActivity.this.selectedPosition).getList(), radioFiltersList.get(HomeActivity.this.selectedPosition).getProperty());
                        }
                    });
                    recyclerViewHeading.setHasFixedSize(true);
                    LinearLayoutManager manager1 = new LinearLayoutManager(HomeActivity.this, LinearLayoutManager.VERTICAL, false);
                    recyclerViewHeading.setLayoutManager(manager1);
                    recyclerViewHeading.setAdapter(homeHeadingFiltersAdapter);
                    // The radio sub-heading adapter starts on group 0's items and property.
                    homeSubHeadingFiltersAdapter = new HomeSubHeadingFiltersAdapter(this, radioFiltersList.get(selectedPosition).getList(), radioFiltersList.get(selectedPosition).getProperty());
                    homeSubHeadingFiltersAdapter.setSectionClickListener(new HomeSubHeadingFiltersAdapter.OnSectionClickListener() {
                        @Override
                        public void onSectionSubClick(int clickposition) {

                            boolean isSelected = false;
                            boolean isPreviousClick = false;
                            int previousPosition = 0;
                            boolean setSelected = false;
                            // Sort headings in radio act as single choice; other radio headings
                            // toggle, as in the other tabs.
                            if (radioFiltersList.get(selectedPosition).getProperty().equalsIgnoreCase("sorts")) {

                                int resultPosition = 0;
                                for (int j = 0; j < radioFiltersList.size(); j++) {
                                    if (radioFiltersList.get(j).getProperty().equalsIgnoreCase("Selected")) {
                                        resultPosition = j;
                                        break;
                                    }
                                }
                                int listSize = radioFiltersList.get(HomeActivity.this.selectedPosition).getList().size();
                                for (int i = 0; i < listSize; i++) {
                                    String action = "";
                                    if (i == clickposition) {
                                        if (radioFiltersList.get(HomeActivity.this.selectedPosition).getList().get(i).getIsSelected().equalsIgnoreCase("1")) {
                                            action = "ignore";
                                        } else {
                                            setSelected = true;
                                            radioFiltersList.get(HomeActivity.this.selectedPosition).getList().get(i).setIsSelected("1");
                                            action = "yes";
                                        }
                                    } else {
                                        if (radioFiltersList.get(HomeActivity.this.selectedPosition).getList().get(i).getIsSelected().equalsIgnoreCase("1")) {
                                            isPreviousClick = true;
                                            previousPosition = i;
                                        }
                                        radioFiltersList.get(HomeActivity.this.selectedPosition).getList().get(i).setIsSelected("0");
                                        action = "no";
                                    }

                                    normelix.tv2u.com.karaoke2u.models.live_tab.List selectedItem = radioFiltersList.get(HomeActivity.this.selectedPosition).getList().get(i);
                                    if (action.equalsIgnoreCase("yes")) {
                                        radioFiltersList.get(resultPosition).getList().add(selectedItem);
                                    } else if (action.equalsIgnoreCase("no")) {
                                        int selectedSize = radioFiltersList.get(resultPosition).getList().size();
                                        for (int j = 0; j < selectedSize; j++) {
                                            if (radioFiltersList.get(resultPosition).getList().get(j).getID().equalsIgnoreCase(selectedItem.getID())) {
                                                radioFiltersList.get(resultPosition).getList().remove(j);
                                                break;
                                            }
                                        }
                                    }
                                }
                            } else {

                                normelix.tv2u.com.karaoke2u.models.live_tab.List selectedItem = radioFiltersList.get(HomeActivity.this.selectedPosition).getList().get(clickposition);
                                if (selectedItem.getIsSelected().equalsIgnoreCase("1")) {
                                    selectedItem.setIsSelected("0");
                                } else {
                                    setSelected = true;
                                    selectedItem.setIsSelected("1");
                                }
                                for (int j = 0; j < radioFiltersList.size(); j++) {
                                    FiltersList filtersList = radioFiltersList.get(j);
                                    if (filtersList.getProperty().equalsIgnoreCase("Selected")) {
                                        if (!setSelected) {
                                            int selectedSize = filtersList.getList().size();
                                            for (int k = 0; k < selectedSize; k++) {
                                                if (filtersList.getList().get(k).getID().equalsIgnoreCase(selectedItem.getID())) {
                                                    radioFiltersList.get(j).getList().remove(k);
                                                    isSelected = true;
                                                    break;
                                                }
                                            }
                                        } else {
                                            radioFiltersList.get(j).getList().add(selectedItem);
                                        }
                                    }
                                }
                            }

                            homeHeadingFiltersAdapter.notifyDataSetChanged();
                            if (isSelected) {
                                homeSubHeadingFiltersAdapter.notifyDataSetChanged();
                            } else {
                                homeSubHeadingFiltersAdapter.notifyItemChanged(clickposition);
                            }

                            if (isPreviousClick) {
                                homeSubHeadingFiltersAdapter.notifyItemChanged(previousPosition);
                            }
                        }
                    });
                    recyclerViewSubtitles.setHasFixedSize(true);
                    LinearLayoutManager manager = new LinearLayoutManager(HomeActivity.this, LinearLayoutManager.VERTICAL, false);
                    recyclerViewSubtitles.setLayoutManager(manager);
                    recyclerViewSubtitles.setAdapter(homeSubHeadingFiltersAdapter);
                }
            }
        }


        // Runs even when selectedTab matched no branch or its list was missing, so the drawer then
        // opens with whatever adapters it had before.
        drawerLayout.openDrawer(rl);
        // This toggle is only created and synced, not stored; setupDrawerToggle keeps its own in
        // drawerToggle.
        ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.app_name, R.string.app_name);
        actionBarDrawerToggle.syncState();
    }

    /**
     * Creates the drawer toggle tied to the toolbar field and syncs its state with the drawer.
     */
    public void setupDrawerToggle() {
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.app_name, R.string.app_name);
        drawerToggle.syncState();
    }

    /*logout method*/
    public void Logout() {
        // Hands the whole sign-out to Utility, passing the default preferences.
        Utility.Logout(HomeActivity.this, shared);
    }

    /**
     * Same static instance as getHomeactivity.
     */
    public static HomeActivity getInstance() {
        return homeactivity;
    }

    //Tab change
    public void setTabClickListener(TabSelectedInterface tabSelectedInterface) {
        // One listener is kept; a later call replaces it.
        this.tabSelectedInterface = tabSelectedInterface;
    }

    /**
     * Channel and program filter callback; besides its APPLY use, it must be set for APPLY to do
     * anything.
     */
    public void setFilterClickListener(FilterInterface filterInterface) {
        this.filterInterface = filterInterface;
    }

    /**
     * Called by APPLY with moviesFilterList when selectedTab is "movies".
     */
    public void setMoviesFilterClickListener(FilterInterface filterInterface) {
        this.moviesFilterInterface = filterInterface;
    }

    /**
     * Called by APPLY with seriesFilterList when selectedTab is "series".
     */
    public void setSeriesFilterClickListener(FilterInterface filterInterface) {
        this.seriesFilterInterface = filterInterface;
    }

    /**
     * Called by APPLY with radioFiltersList when selectedTab is "radio".
     */
    public void setRadioFilterClickListener(FilterInterface filterInterface) {
        this.radioFilterInterface = filterInterface;
    }

    /**
     * Reads the tab name from the "com.ivanx.play.type.extra" key and forwards it to callTab. If
     * the key is missing, tabName is null and is still forwarded.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                String tabName = (String) bundle.get("com.ivanx.play.type.extra");
                callTab(tabName);
            }
        }
    }

    /**
     * Does nothing until a fragment has registered through setTabClickListener.
     */
    public void callTab(String tabName) {
        if (tabSelectedInterface != null) {
            tabSelectedInterface.tabSelectedInterface(tabName);
        }
    }


    /**
     * Appends a synthetic group with ID "-1", property "Selected" and a translated title to the
     * caller's list, then keeps that list and map. Each call appends one more such group, so if
     * the same list is passed twice it holds two, and the Selected lookups use the first. This
     * setter leaves the progress bar and drawers alone; hideRightDrawerLayout handles both.
     */
    public void setChannelUpdateFilterData(List<FiltersList> channelFiltersList, HashMap channelSelectedFiltersList) {
        FiltersList filtersList = new FiltersList();
        filtersList.setID("-1");
        filtersList.setProperty("Selected");
        filtersList.setTitle(appConfiguration.getData().getTranslations().getMy_list_option_selection());
        filtersList.setSelected(false);
        channelFiltersList.add(filtersList);
        this.channelFiltersList = channelFiltersList;
        this.channelSelectedFiltersList = channelSelectedFiltersList;
    }

    /**
     * Hides the filter progress first, then closes the right drawer if it is open.
     */
    public void hideRightDrawerLayout() {
        hideFilterLoading();
        if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
            drawerLayout.closeDrawer(Gravity.RIGHT);
        }
    }

    /**
     * Only changes the bar when it exists and is VISIBLE.
     */
    public void hideFilterLoading() {
        if (progressBarHome != null && progressBarHome.getVisibility() == View.VISIBLE) {
            progressBarHome.setVisibility(View.GONE);
        }
    }

    /**
     * Same appended group as the channel setter, but titled with the literal "Selected". It then
     * hides the progress bar and closes an open drawer.
     */
    public void setRadioUpdateFilterData(List<FiltersList> radioFiltersList, HashMap radioSelectedFiltersList) {
        FiltersList filtersList = new FiltersList();
        filtersList.setID("-1");
        filtersList.setProperty("Selected");
        filtersList.setTitle("Selected");
        filtersList.setSelected(false);
        radioFiltersList.add(filtersList);
        this.radioFiltersList = radioFiltersList;
        this.radioSelectedFiltersList = radioSelectedFiltersList;
        if (progressBarHome != null && progressBarHome.getVisibility() == View.VISIBLE) {
            progressBarHome.setVisibility(View.GONE);
        }
        closefilterlayout();
    }

    /**
     * Appends the Selected group with a translated title, stores list and map, then hides progress
     * and closes an open drawer.
     */
    public void setMoviesUpdateFilterData(List<FiltersList> moviesFilterList, HashMap movieSelectedFiltersList) {
        FiltersList filtersList = new FiltersList();
        filtersList.setID("-1");
        filtersList.setProperty("Selected");
        filtersList.setTitle(appConfiguration.getData().getTranslations().getMy_list_option_selection());
        filtersList.setSelected(false);
        moviesFilterList.add(filtersList);
        this.moviesFilterList = moviesFilterList;
        this.movieSelectedFiltersList = movieSelectedFiltersList;
        if (progressBarHome != null && progressBarHome.getVisibility() == View.VISIBLE) {
            progressBarHome.setVisibility(View.GONE);
        }
        closefilterlayout();
    }

    /**
     * Same as the movie setter, for series.
     */
    public void setSeriesUpdateFilterData(List<FiltersList> seriesFilterList, HashMap seriesSelectedFiltersList) {
        FiltersList filtersList = new FiltersList();
        filtersList.setID("-1");
        filtersList.setProperty("Selected");
        filtersList.setTitle(appConfiguration.getData().getTranslations().getMy_list_option_selection());
        filtersList.setSelected(false);
        seriesFilterList.add(filtersList);
        this.seriesFilterList = seriesFilterList;
        this.seriesSelectedFiltersList = seriesSelectedFiltersList;
        if (progressBarHome != null && progressBarHome.getVisibility() == View.VISIBLE) {
            progressBarHome.setVisibility(View.GONE);
        }
        closefilterlayout();
    }

    /**
     * Decides which list drawerRightMethod shows and which callback APPLY uses.
     */
    public void setSelectedTabName(String selectedTab) {
        this.selectedTab = selectedTab;
    }

    /**
     * Back is handled in order: close the left drawer, else the right drawer, else leave
     * full-screen playback through a bus event, else send the user to the launcher.
     */
    @Override
    public void onBackPressed() {
        if (drawerLayout.isDrawerOpen(Gravity.LEFT)) {
            drawerLayout.closeDrawer(Gravity.LEFT);
        } else if (drawerLayout.isDrawerOpen((Gravity.RIGHT))) {
            drawerLayout.closeDrawer(Gravity.RIGHT);
        } else if (OnAirFragment.isPlayingFullScreen || EPGChannelFragment.isPlayingFullScreen) {
            // Calling the producer directly while the flag is true yields an event with code 1.
            // The producer clears the flag, and it is cleared again after the post.
            shouldSendEventManually = true;
            BusProvider.getInstance().post(sendHomeBackButtonClickEvent());
            shouldSendEventManually = false;
        } else {
            // Goes to the home screen instead of finishing, so this activity stays in the
            // background. IS_FROM_BACKPRESSED records that exit.
            shared.edit().putBoolean("IS_FROM_BACKPRESSED", true).apply();
            Intent homeIntent = new Intent(Intent.ACTION_MAIN);
            homeIntent.addCategory(Intent.CATEGORY_HOME);
            homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(homeIntent);

        }
    }

    /**
     * Required by View.OnClickListener; the body is empty.
     */
    @Override
    public void onClick(View view) {
    }

    /**
     * Shows the preferred-genre dialog. When offline it shows the no-internet dialog instead. The
     * genre grid stays hidden behind a spinner until updateGenreView's response arrives, and the
     * views it fills are kept in fields so the callback can reach them.
     */
    public void dilaogPreferredGenres(final Activity activity) {

        if (!cd.isConnectingToInternet()) {
            showNoInternetDialog();
            return;
        }

        final Dialog dialog = new Dialog(activity);
        preferredGenresView = getLayoutInflater().inflate(R.layout.tvod_dialog_prefered_channel, null);
        preferredRecyclerContainer = preferredGenresView.findViewById(R.id.pref_genre_main_view);
        preferredRecyclerContainer.setVisibility(View.GONE);
        genresRecyclerView = (RecyclerView) preferredGenresView.findViewById(R.id.genres_recycler);
        // Three genre cells per row.
        GridLayoutManager lLayout = new GridLayoutManager(activity, 3);
        genresRecyclerView.setLayoutManager(lLayout);
        preferredProgressBar = (ProgressBar) preferredGenresView.findViewById(R.id.loading_pb);
        preferredProgressBar.setVisibility(View.VISIBLE);
        final TextView headingTv = (TextView) preferredGenresView.findViewById(R.id.tvod_heading_tv);
        final TextView messageTv = (TextView) preferredGenresView.findViewById(R.id.genre_message);
        final Button cancelButton = (Button) preferredGenresView.findViewById(R.id.cancel_button);
        final Button continueButton = (Button) preferredGenresView.findViewById(R.id.contact_button);
        headingTv.setText(appConfiguration.getData().getTranslations().getGenre_preferrences_popup_title_text());
        messageTv.setText(appConfiguration.getData().getTranslations().getGenre_preferrences_popup_tagline_text());
        cancelButton.setText(appConfiguration.getData().getTranslations().getCancel_text());
        continueButton.setText(appConfiguration.getData().getTranslations().getContinue_text());

        // Started before the dialog is shown; the response fills the recycler and reveals the
        // container later.
        updateGenreView();

        dialog.setContentView(preferredGenresView);
        // Taps outside do not close the dialog; only Cancel or Continue do.
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setDimAmount(0.8f);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });


        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Connectivity is checked again on Continue, since it may have dropped while the
                // dialog was open.
                if (!cd.isConnectingToInternet()) {
                    showNoInternetDialog();
                    return;
                }
                // The dialog is dismissed right after the request is queued. The success path
                // dismisses it again, which does nothing on a dialog already dismissed.
                sendPreferredGenres(dialog);
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    /**
     * Requests the "channel" genre preferences. On FAILURE with type user_not_login it shows the
     * server message; otherwise it replaces genresList, attaches a new adapter and shows the grid.
     * A transport error leaves the spinner showing.
     */
    private void updateGenreView() {
        RestClient.getInstance(this).getApiService().getPreferredGenres(Utility.getClientId(this),
                Utility.getApiKey(this),
                String.valueOf(Utility.getLoginSessionId(this)),
                "channel").enqueue(new Callback<PreferenceModel>() {
            @Override
            public void onResponse(Call<PreferenceModel> call, Response<PreferenceModel> response) {
                Utility.isFailure(HomeActivity.this, response.code(), new DynamicAPIHandler() {
                    @Override
                    public void onFailure() {
                        // Repeats the request while Utility.isFailure chooses onFailure for the
                        // response code.
                        updateGenreView();
                    }

                    @Override
                    public void goDefault() {
                        if (response.isSuccessful()) {
                            model = response.body();
                            // The spinner is hidden before the status is checked, so it disappears
                            // on FAILURE responses too.
                            if (preferredProgressBar != null && preferredProgressBar.isShown())
                                preferredProgressBar.setVisibility(View.GONE);
                            if (model.getStatus().equals("FAILURE")) {
                                if (model.getType().equalsIgnoreCase("user_not_login")) {
                                    Toast.makeText(HomeActivity.this, model.getMessage(), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                genresList = model.getData().getGenres();
                                Log.e("GenresCount", String.valueOf(genresList.size()));
                                genreDialogAdapter = new PreferredGenreDialogAdapter(genresList, preferredGenresView, false);
                                genresRecyclerView.setAdapter(genreDialogAdapter);
                                genreDialogAdapter.notifyDataSetChanged();
                                preferredRecyclerContainer.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });
            }

            @Override
            public void onFailure(Call<PreferenceModel> call, Throwable t) {

            }
        });
    }

    /**
     * Shows the shared no-internet dialog with no callback.
     */
    public void showNoInternetDialog() {
        CustomNoInternetDialog customNoInternetDialog = new CustomNoInternetDialog(this);
        customNoInternetDialog.setCallBack(null);
        customNoInternetDialog.show();
    }

    /**
     * Joins the IDs of selected genres with commas: genres 3 (selected), 5 (not) and 8 (selected)
     * give "3,8". ids starts as a single space and is replaced only once something is selected, so
     * with no selection a space is sent.
     */
    public void sendPreferredGenres(final Dialog dialog) {
        StringBuilder builder = new StringBuilder();
        String ids = " ";
        for (Genre genre : genresList) {
            if (genre.isSelected()) {
                // A comma is added only between IDs, never before the first one.
                if (builder.toString().length() != 0) {
                    builder.append(",");
                }
                builder.append(genre.getID());
            }
            // ids is refreshed on every pass, so after the loop it equals the full joined string.
            if (builder.toString().length() > 0) {
                ids = builder.toString();
            }
        }
        Log.e("SelectedIDs", ids);

        RestClient.getInstance(this).getApiService().setPreferredGenres(Utility.getClientId(this),
                Utility.getApiKey(this),
                String.valueOf(Utility.getLoginSessionId(this)),
                "channel",
                ids).enqueue(new Callback<PreferenceModel>() {
            @Override
            public void onResponse(Call<PreferenceModel> call, Response<PreferenceModel> response) {
                Utility.isFailure(HomeActivity.this, response.code(), new DynamicAPIHandler() {
                    @Override
                    public void onFailure() {
                        // The failure handler reloads the genre list rather than resending the
                        // selection.
                        updateGenreView();
                    }

                    @Override
                    public void goDefault() {
                        if (response.isSuccessful()) {
                            PreferenceModel model = response.body();

                            if (model.getStatus().equals("FAILURE")) {
                                model.getType().equalsIgnoreCase("user_not_login");
                            } else {
                                // After a successful save the home tab is asked to refresh, then
                                // the dialog is closed.
                                refreshTabData();
                                dialog.dismiss();
                            }
                        }
                    }
                });
            }

            @Override
            public void onFailure(Call<PreferenceModel> call, Throwable t) {

            }
        });
    }

    /**
     * Notifies the listener registered through setHomeRefreshClickListener, if any.
     */
    private void refreshTabData() {
        if (homeRefreshClickListener != null) {
            homeRefreshClickListener.labelUpdate();
        }
    }

    /**
     * One listener is kept, and refreshTabData calls it after preferences are saved.
     */
    public void setHomeRefreshClickListener(LabelUpdate homeRefreshClickListener) {
        this.homeRefreshClickListener = homeRefreshClickListener;
    }

    /**
     * False until a profile has loaded successfully.
     */
    public boolean isSubscribed() {
        return profileModel != null && profileModel.getData().getSubscribe();
    }


    /**
     * Otto calls this producer when a subscriber for the event type registers, and then
     * shouldSendEventManually is false, so code 0 is returned. Only the call in onBackPressed sees
     * the flag set and returns code 1.
     */
    @Produce
    public HomeBackButtonClickEvent sendHomeBackButtonClickEvent() {
        if (shouldSendEventManually) {
            shouldSendEventManually = false;
            return new HomeBackButtonClickEvent(1);
        }
        return new HomeBackButtonClickEvent(0);
    }

    /**
     * Only stores the repository singleton in a field.
     */
    public void setObserveAbleValues() {
        userDataRepository = UserDataRepository.getInstance();
    }


    /**
     * Reacts to UserDataRepository when it reports a login and the user is logged in. It rebuilds
     * the tab fragment and restores the earlier tab: setTabs installs the fragment about 100 ms
     * later, the page is reselected at 1500 ms and the series index is written back about 1000 ms
     * after that.
     */
    @Override
    public void update(Observable observable, Object data) {
        if (observable instanceof UserDataRepository) {
            if (((UserDataRepository) observable).getLogin()) {
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        // Both indices are captured before setTabs, so the values restored later
                        // are those from before the rebuild.
                        final int tabPosition = selectedTabIndex;
                        final int seriestabs = selectedVideoSeriesTabIndex;
                        if (Utility.isUserLogin(HomeActivity.this)) {
                            setTabs();
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // The 1500 ms delay leaves time for setTabs' own 100 ms
                                    // transaction to assign the new tabFragment.
                                    tabFragment.setSelectedPage(tabPosition);
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Written back last, after the page change has been
                                            // applied.
                                            selectedVideoSeriesTabIndex = seriestabs;
                                        }
                                    }, 1000);
                                }
                            }, 1500);
                        }
                    }
                });
            }
        }

    }

    /**
     * Closes at most one drawer, checking the left one first.
     */
    private void closefilterlayout() {
        if (drawerLayout.isDrawerOpen(Gravity.LEFT)) {
            drawerLayout.closeDrawer(Gravity.LEFT);
        } else if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
            drawerLayout.closeDrawer(Gravity.RIGHT);
        }
    }

    /**
     * Reads the player's play-when-ready state and finds the music controls fragment. After 100 ms
     * it shows the album art and pulse if music is set to play and the pulse is allowed, and hides
     * the pulse otherwise. The try covers only the synchronous part, not the delayed runnable.
     */
    public void checkMusicPlayer() {
        try {
            playerScreen = PlayerScreen.getInstance(this);
            isMusicPlaying = playerScreen.getPlayWhenReady();
            mControlsFragmentMusic = (PlaybackPlayerControlsFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_playback_controls_fragment);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Setting the pulse to GONE rather than INVISIBLE frees its layout space; the
                    // radio receiver uses INVISIBLE instead.
                    if (isMusicPlaying && isMusicPulseVisible) {
                        mControlsFragmentMusic.setAlbumArtImage();
                        mControlsFragmentMusic.pulseEffect.setVisibility(View.VISIBLE);
                    } else {
                        mControlsFragmentMusic.pulseEffect.setVisibility(View.GONE);
                    }

                }
            }, 100);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * First-install notification opt-in. It fetches the notification settings, collects every
     * group identifier and passes them on to be switched on. A user_not_login failure sends the
     * app to SplashScreen through LogoutDeviceManager.
     */
    private void getNotificationList() {
        ConnectionDetector connectionDetector = new ConnectionDetector(this);
        if (!connectionDetector.isConnectingToInternet()) {
            return;
        }
        RestClient.getInstance(this).getApiService().getNotificationsSettings(Utility.getClientId(this)
                , Utility.getApiKey(this),
                String.valueOf(Utility.getLoginSessionId(this))).enqueue(new Callback<NotificationPreferenceModel>() {
            @Override
            public void onResponse(Call<NotificationPreferenceModel> call, Response<NotificationPreferenceModel> response) {
                Utility.isFailure(HomeActivity.this, response.code(), new DynamicAPIHandler() {
                    @Override
                    public void onFailure() {
                        getNotificationList();
                    }

                    @Override
                    public void goDefault() {
                        if (response.isSuccessful()) {
                            NotificationPreferenceModel notificationPreferencesModel = response.body();
                            if (notificationPreferencesModel.getStatus().equals("FAILURE")) {
                                if (notificationPreferencesModel.getType().equalsIgnoreCase("user_not_login")) {
                                    Utility.LogoutDeviceManager(HomeActivity.this, SplashScreen.class);
                                }
                            } else {
                                if (notificationPreferencesModel == null) {
                                    return;
                                }
                                List<String> notifications = new ArrayList<>();
                                // Takes the identifier of each notification group, in server order
                                // and with possible duplicates.
                                for (int i = 0; i < notificationPreferencesModel.getData().getNotificationSettings().getNotificationGroups().size(); i++) {
                                    notifications.add(notificationPreferencesModel.getData().getNotificationSettings().getNotificationGroups().get(i).getIdentifier());
                                }
                                filterNotificationString(notifications);
                            }
                        }
                    }
                });

            }

            @Override
            public void onFailure(Call<NotificationPreferenceModel> call, Throwable t) {
            }
        });
    }

    /**
     * Removes duplicates through a HashSet, which does not keep order, then joins with commas. For
     * example, ["news","promo","news"] becomes "news,promo" or "promo,news".
     */
    private void filterNotificationString(List<String> notifications) {

        Set<String> hs = new HashSet<>();
        hs.addAll(notifications);
        notifications.clear();
        notifications.addAll(hs);
        String notification = "";
        for (String s : notifications) {
            if (notification.equalsIgnoreCase("")) {
                notification = s;
            } else {
                notification = notification + "," + s;
            }
        }
        // Asks for notifications to be on with sound, for every collected group.
        sendUpdateNotificationAPi("1", "1", notification);
    }

    /**
     * Sends the update with "1" for both flags and the given filter string; the retry path calls
     * again with the same three arguments.
     */
    private void sendUpdateNotificationAPi(final String activate, final String sound, final String filters) {
        ConnectionDetector connectionDetector = new ConnectionDetector(this);
        if (!connectionDetector.isConnectingToInternet()) {
            return;
        }
        RestClient.getInstance(this).getApiService().setUpdateNotificationsSettings(Utility.getClientId(this)
                , Utility.getApiKey(this),
                String.valueOf(Utility.getLoginSessionId(this)),
                "1",
                "1",
                filters).enqueue(new Callback<NotificationUpdateModel>() {
            @Override
            public void onResponse(Call<NotificationUpdateModel> call, Response<NotificationUpdateModel> response) {
                Utility.isFailure(HomeActivity.this, response.code(), new DynamicAPIHandler() {
                    @Override
                    public void onFailure() {
                        // Retries while Utility.isFailure chooses onFailure for the response code.
                        sendUpdateNotificationAPi(activate, sound, filters);
                    }

                    @Override
                    public void goDefault() {
                        if (response.isSuccessful()) {
                            NotificationUpdateModel notificationPreferencesModel = response.body();
                            if (notificationPreferencesModel.getStatus().equals("FAILURE")) {
                                if (notificationPreferencesModel.getType().equalsIgnoreCase("user_not_login")) {
                                    Utility.LogoutDeviceManager(HomeActivity.this, SplashScreen.class);
                                }
                            } else {
                                if (notificationPreferencesModel == null) {
                                    return;
                                }
                                // Stored only after a successful update, so onCreate keeps calling
                                // getNotificationList until one succeeds; an analytics event
                                // records the switch-on.
                                shared.edit().putBoolean("not_firsttime_install", true).apply();
                                Bundle bundle = new Bundle();
                                MyApp.getFirebaseAnalytics().logEvent("NOTIFICATION_SWITCH_ON", bundle);
                            }
                        }
                    }
                });
            }

            @Override
            public void onFailure(Call<NotificationUpdateModel> call, Throwable t) {
            }
        });
    }

    /**
     * Stores whether the music pulse may show and applies it at once through checkMusicPlayer.
     */
    public void displayPulseOrNot(boolean not) {
        isMusicPulseVisible = not;
        checkMusicPlayer();
    }



}
