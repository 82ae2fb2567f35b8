/*
 * Shows the detail screen for a series or one of its episodes, with header art, metadata, seasons
 * and episodes, suggestions, a favourite toggle, a rating bar and a play button. The item is
 * loaded into the shared model field from memory, from the SQLite cache or from the REST service,
 * and bindData then fills either the tablet layout (suggestion and episode pagers) or the phone
 * layout (two tabs backed by fragments). Pressing play goes through checkSeriesProperties and
 * callPlayerLandsacpeActivity, which apply the subscription lock, the parental PIN and the login
 * check before the player starts. Login changes arrive through the Observer callback, which sets
 * isChange so the delayed check in onResume reloads everything. Refresh events go out on the Otto
 * bus with a flag that marks a manual post.
 */
package normelix.tv2u.com.karaoke2u.activities;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.squareup.otto.Produce;
import com.squareup.picasso.Picasso;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import normelix.tv2u.com.karaoke2u.R;
import normelix.tv2u.com.karaoke2u.adapters.SeriesEpisodeAdapterTablet;
import normelix.tv2u.com.karaoke2u.adapters.SeriesListPopupAdapter;
import normelix.tv2u.com.karaoke2u.adapters.SeriesSuggestionDetailAdapter;
import normelix.tv2u.com.karaoke2u.cache.CacheManager;
import normelix.tv2u.com.karaoke2u.cache.ItemDetailDAO;
import normelix.tv2u.com.karaoke2u.cache.SQLiteDB;
import normelix.tv2u.com.karaoke2u.child_activities.PackageViewMobActivity;
import normelix.tv2u.com.karaoke2u.child_activities.PackageViewTabActivity;
import normelix.tv2u.com.karaoke2u.child_activities.SignInSignUpMobActivity;
import normelix.tv2u.com.karaoke2u.child_activities.SignInSignUpTabActivity;
import normelix.tv2u.com.karaoke2u.custom.CircleIndicator;
import normelix.tv2u.com.karaoke2u.custom.CustomNoInternetDialog;
import normelix.tv2u.com.karaoke2u.custom.CustomTextFont;
import normelix.tv2u.com.karaoke2u.custom.HeaderView;
import normelix.tv2u.com.karaoke2u.custom.SimpleRatingBar;
import normelix.tv2u.com.karaoke2u.custom.VerticalSpaceItemDecorator;
import normelix.tv2u.com.karaoke2u.custom.ViewPagerHeight;
import normelix.tv2u.com.karaoke2u.custom.WrapContentHeightViewPager;
import normelix.tv2u.com.karaoke2u.fragments.PlaybackControlsFragment;
import normelix.tv2u.com.karaoke2u.fragments.PlaybackPlayerControlsFragment;
import normelix.tv2u.com.karaoke2u.fragments.SeriesEpisodeFragment;
import normelix.tv2u.com.karaoke2u.fragments.SuggestionFragment;
import normelix.tv2u.com.karaoke2u.models.app_configuration.AppConfiguration;
import normelix.tv2u.com.karaoke2u.models.favourites.FavouriteModel;
import normelix.tv2u.com.karaoke2u.models.items_info.AllItem;
import normelix.tv2u.com.karaoke2u.models.pin_verification.PinVerifyModel;
import normelix.tv2u.com.karaoke2u.models.rating.RatingModel;
import normelix.tv2u.com.karaoke2u.models.series_detail.ItemDetail;
import normelix.tv2u.com.karaoke2u.models.series_detail.Seasons;
import normelix.tv2u.com.karaoke2u.models.series_detail.Sections;
import normelix.tv2u.com.karaoke2u.models.series_detail.SeriesDetailModel;
import normelix.tv2u.com.karaoke2u.networking.RestClient;
import normelix.tv2u.com.karaoke2u.observer.UserDataRepository;
import normelix.tv2u.com.karaoke2u.utils.BusProvider;
import normelix.tv2u.com.karaoke2u.utils.ConnectionDetector;
import normelix.tv2u.com.karaoke2u.utils.MyConfiguration;
import normelix.tv2u.com.karaoke2u.utils.TabsDataRefreshEvent;
import normelix.tv2u.com.karaoke2u.utils.TvodDataRefreshEvent;
import normelix.tv2u.com.karaoke2u.utils.Utility;
import normelix.tv2u.com.karaoke2u.utils.loader.showLoading;

/**
 * One instance serves as the app bar offset listener, the click handler for its own views, the
 * rating bar listener, the episode-click listener for the tablet episode adapter, the season-click
 * listener for the season popup, and an Observer of the login repository; all of these read or
 * change the shared model and the season and episode index fields.
 */
public class SeriesDetailActivity extends AppCompatActivity implements AppBarLayout.OnOffsetChangedListener, View.OnClickListener, SimpleRatingBar.OnRatingBarChangeListener, SeriesEpisodeAdapterTablet.OnSectionClickListener,
        SeriesListPopupAdapter.OnSectionClickListener, Observer {

    /**
     * True while the collapsed-toolbar title is hidden. It starts false, so the first offset
     * callback below full collapse hides the title and flips it to true; after that it flips only
     * when the view actually changes.
     */
    private boolean isHideToolbarView = false;
    HeaderView toolbarHeaderView;
    HeaderView floatHeaderView;
    TextView lang_title;
    TextView star_title;
    TextView directors_title;
    TextView writers_title;
    AppBarLayout appBarLayout;
    Toolbar toolbar;
    CollapsingToolbarLayout collapsingToolbarLayout;
    CoordinatorLayout main_content;
    ImageView movieBackgroundImage;
    TextView langValue;
    TextView starValue;
    TextView writersValue;
    TextView directorsValue;
    TextView description;
    TextView type;
    private TextView youMayLikeTv;
    TextView moreLessTxt;
    ImageView posterIv;
    ImageView playIv;
    ImageView posterTypeIv;
    ImageView favourite;
    SimpleRatingBar ratingBar;
    RelativeLayout relativelayout;
    private Bundle bundle;
    private SQLiteDB sqLiteDB;
    private CacheManager cacheManager;
    private ConnectionDetector cd;
    /**
     * Set in onCreate to the newest instance, so other code can reach this screen through a static
     * field.
     */
    public static SeriesDetailActivity seriesDetailActivity;
    WrapContentHeightViewPager viewPager;
    TabLayout tabLayout;
    CircleIndicator suggestionTabViewIndicator;
    CircleIndicator seriesTabViewIndicator;
    ViewPager suggestionTabViewPager;
    ViewPagerHeight seriesTabViewPager;
    String seriesId;
    String episodeId;
    /**
     * Zero-based season and episode indices that the play button passes to checkSeriesProperties.
     * bindData sets them by searching for episodeId; when the screen is opened as a whole "Series"
     * the search is skipped and they keep their current values, which start at 0.
     */
    int season;
    int epsiode;
    Context mContext;
    boolean isBrowseWithoutLogin;
    boolean isUserLogin;
    private showLoading pdialog = showLoading.getInstance();
    /**
     * True only during a manual post, so the producers return an event carrying 1; at any other
     * time, including when Otto calls a producer on its own, the event carries 0.
     */
    private boolean shouldSendEventManually = false;
    private SeriesDetailModel model;
    private SeriesDetailModel seriesCachedModel;
    private Call<SeriesDetailModel> seriesDetailCall;
    private FavouriteModel favouriteModel;
    private Call<FavouriteModel> favouriteModelCall;
    private TextView seasonNumberTitle;
    /**
     * Zero-based index into seasonsList for the season shown in the episode pager. It comes from
     * an intent extra (0 when absent) and is replaced by the search path in bindData, the season
     * popup and the season picker result.
     */
    private int selectedSeason = 0;
    private RelativeLayout seasonTitleRl;
    private TextView totalEpisode;
    private List<Seasons> seasonsList;
    private String seasonTitle;
    /**
     * Request code for the season picker; onActivityResult reads the chosen season index from the
     * result extras when it sees this code.
     */
    public final int SELECT_SEASON_NUMBER = 1001;
    private Dialog dialog;
    public PlaybackControlsFragment mControlsFragment;
    private ImageView shareIv;
    private ImageView shareIvToolBar;
    boolean isVisible = false;
    /**
     * Set to true by the login observer and read by the delayed task in onResume, which then drops
     * both models, reloads from the network and clears the flag again.
     */
    private boolean isChange = false;
    SharedPreferences shared;
    String searchEpisode;
    String seriesNumber;
    /**
     * Listens for local "pulse-animator" broadcasts and shows or hides the pulse animation on the
     * playback controls fragment, depending on the shared "isPlayingRadio" preference. The work is
     * moved onto the UI thread because it changes views.
     */
    protected BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            SeriesDetailActivity.this.runOnUiThread(new Runnable() {
                public void run() {
                    if (SeriesDetailActivity.this.shared.getBoolean("isPlayingRadio", false)) {
                        SeriesDetailActivity.this.mControlsFragment.setAlbumArtImage();
                        SeriesDetailActivity.this.mControlsFragment.pulseEffect.setVisibility(View.VISIBLE);
                        SeriesDetailActivity.this.mControlsFragment.pulseEffect.startRippleAnimation();
                        return;
                    }
                    SeriesDetailActivity.this.mControlsFragment.pulseEffect.setVisibility(View.INVISIBLE);
                    SeriesDetailActivity.this.mControlsFragment.pulseEffect.stopRippleAnimation();
                }
            });
        }
    };
    RatingModel ratingModel;
    Call<RatingModel> ratingModelCall;
    PinVerifyModel verifyModel;
    Call<PinVerifyModel> verifyModelCall;
    CustomTextFont epg_value;
    String seriesType;
    UserDataRepository userDataRepository;
    PlaybackPlayerControlsFragment mControlsFragmentMusic;
    private PlayerScreen playerScreen;
    boolean isMusicPlaying;
    AppConfiguration appConfiguration;
    boolean tabletSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The tablet flag decides everything about the layout, so it is read first: tablets use a
        // dialog theme with a background image, and phones use the no-action-bar theme.
        tabletSize = getResources().getBoolean(R.bool.is_tablet);
        super.onCreate(savedInstanceState);
        if (tabletSize) {
            setTheme(R.style.DialogTheme);
            // Window features have to be requested before setContentView; both branches do this
            // first.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setBackgroundDrawableResource(R.mipmap.background_detail);
        } else {
            setTheme(R.style.AppTheme_NoActionBar);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        setContentView(R.layout.series_detail_activity);
        // The window fills the screen and hides the status bar. On tablets this also stretches the
        // dialog-themed window to full size.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // setupView uses findViewById, so it has to run after setContentView; most of the views
        // are bound there, and the rest below.
        setupView();
        mContext = this;
        seriesDetailActivity = this;
        // Registers this activity with the shared login repository; onDestroy removes it again
        // with deleteObserver.
        setObserveAbleValues();
        cd = new ConnectionDetector(this);
        sqLiteDB = new SQLiteDB(this);
        cacheManager = new CacheManager(this);
        isUserLogin = Utility.isUserLogin(this);
        epg_value = findViewById(R.id.epg_value);
        seasonNumberTitle = findViewById(R.id.season_number_title);
        youMayLikeTv = findViewById(R.id.you_may_like_tv);
        totalEpisode = findViewById(R.id.total_episode);
        suggestionTabViewIndicator = findViewById(R.id.circular_pager_indicator);
        suggestionTabViewPager = findViewById(R.id.suggestion_view_pager);
        // This replaces the viewPager that setupView bound, so series_detail_view_pager is the
        // pager that the phone tabs use.
        viewPager = findViewById(R.id.series_detail_view_pager);
        suggestionTabViewPager = findViewById(R.id.suggestion_view_pager);
        tabLayout = findViewById(R.id.tab_layout);
        seriesTabViewIndicator = findViewById(R.id.circular_pager_indicator_episodes);
        seriesTabViewPager = findViewById(R.id.view_pager_episodes);
        seasonTitleRl = findViewById(R.id.season_title_rl);
        shared = PreferenceManager.getDefaultSharedPreferences(getApplication());
        // The app configuration is stored as JSON under "MyObject" and parsed with Gson. bindData
        // and every dialog read translated labels from it, so it must be saved before this screen
        // opens.
        String json = shared.getString("MyObject", null);
        Gson gson = new Gson();
        appConfiguration = gson.fromJson(json, AppConfiguration.class);
        shareIv = findViewById(R.id.share_image);
        shareIvToolBar = findViewById(R.id.share_image_toolbar);
        // The header share icon and the toolbar share icon behave the same way: debounce the tap,
        // require a connection, then share episodeId as type "series".
        shareIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utility.doubleClickHandler(view);
                if (!cd.isConnectingToInternet()) {
                    showNoInternetDialog();
                    return;
                }
                Utility.shareApp(SeriesDetailActivity.this, episodeId, "series");
            }
        });
        shareIvToolBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utility.doubleClickHandler(view);
                if (!cd.isConnectingToInternet()) {
                    showNoInternetDialog();
                    return;
                }
                Utility.shareApp(SeriesDetailActivity.this, episodeId, "series");
            }
        });
        // Reads the launch extras: the series id, the episode id that drives every load and cache
        // key, an origin marker, the starting season index and the item type. The type must be
        // present, because bindData calls equalsIgnoreCase on it.
        bundle = getIntent().getExtras();
        if (bundle != null) {
            seriesId = getIntent().getExtras().getString("com.ivanx.series.detail.id.extra");
            episodeId = getIntent().getExtras().getString("com.ivanx.episode.detail.id.extra");
            searchEpisode = bundle.getString("com.ivanx.come.from.where.extra");
            selectedSeason = getIntent().getExtras().getInt("com.ivanx.season.detail.selected.season.extra");
            // seriesNumber is read only when the origin marker is present. It is a one-based
            // season number held as a string, which bindData and the season popup parse.
            if (searchEpisode != null) {
                seriesNumber = bundle.getString("com.ivanx.current.series.extra");
            }
            seriesType = bundle.getString(Utility.TYPE);
        }
        // The toolbar is set up in four ways, by layout direction and device size. Only the
        // left-to-right phone layout skips setSupportActionBar. Every branch closes the screen
        // from the navigation icon and listens to app bar offsets.
        if (getResources().getBoolean(R.bool.is_ltr)) {
            if (tabletSize) {
                setSupportActionBar(toolbar);
                getSupportActionBar().setTitle("");
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                toolbar.setNavigationIcon(R.drawable.icon_x);
                toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                });
                appBarLayout.addOnOffsetChangedListener(this);
                // The season title row is wired up only on tablets, and only if the layout
                // contains it; the null check covers layouts without the row.
                if (seasonTitleRl != null) {
                    seasonTitleRl.setOnClickListener(this);
                }
            } else {
                toolbar.setNavigationIcon(R.mipmap.r_back_btn);
                toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                });
                appBarLayout.addOnOffsetChangedListener(this);
            }
        } else {
            if (tabletSize) {
                setSupportActionBar(toolbar);
                getSupportActionBar().setTitle("");
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                toolbar.setNavigationIcon(R.drawable.icon_x);
                toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                });
                appBarLayout.addOnOffsetChangedListener(this);
                if (seasonTitleRl != null) {
                    seasonTitleRl.setOnClickListener(this);
                }
            } else {
                setSupportActionBar(toolbar);
                getSupportActionBar().setTitle("");
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                toolbar.setNavigationIcon(R.mipmap.back_btn);
                toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                });
                appBarLayout.addOnOffsetChangedListener(this);
            }
        }
        // The play button always responds. Favourite and rating respond only for a logged-in user;
        // after a later login, loginClicks attaches the same listeners.
        playIv.setOnClickListener(this);
        if (isUserLogin) {
            favourite.setOnClickListener(this);
            ratingBar.setStepSize(1.0f);
            ratingBar.setOnRatingBarChangeListener(this);
        }

        //setup fragment playback controls
        this.mControlsFragment = (PlaybackControlsFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_playback_controls);
        // If radio is already playing when the screen opens, the controls fragment shows album art
        // and the pulse right away, since the broadcast receiver only reacts to later changes.
        if (shared.getBoolean("isPlayingRadio", false)) {
            this.mControlsFragment.setAlbumArtImage();
            this.mControlsFragment.pulseEffect.setVisibility(View.VISIBLE);
            this.mControlsFragment.pulseEffect.startRippleAnimation();
        }

        // The receiver stays registered until onDestroy, so the pulse state follows radio changes
        // while this screen exists.
        LocalBroadcastManager.getInstance(this).registerReceiver(this.mMessageReceiver, new IntentFilter("pulse-animator"));
        // Looks up a cached detail for this episode id under the "Series" key. Any failure is only
        // printed, which leaves seriesCachedModel null so sendApiCall goes to the network.
        try {
            seriesCachedModel = sqLiteDB.getItemDetail(episodeId, "Series", SeriesDetailModel.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Nothing is loaded when the episode id is null or empty, so the detail views are not
        // bound in that case.
        if ((episodeId != null) && (episodeId.length() > 0)) {
            sendApiCall(true);
        }
    }

    /**
     * Every action that needs a connection calls this; the dialog gets a null callback, so it only
     * informs the user.
     */
    public void showNoInternetDialog() {
        CustomNoInternetDialog customNoInternetDialog = new CustomNoInternetDialog(SeriesDetailActivity.this);
        customNoInternetDialog.setCallBack(null);
        customNoInternetDialog.show();
    }

    /**
     * Chooses the data source in order: a model already in memory is bound again, a missing cache
     * entry triggers a network request, and a cached model is bound directly. isToShowLoader
     * controls whether the loader is shown and later hidden around the request.
     */
    private void sendApiCall(boolean isToShowLoader) {
        if (model != null) {
            bindData();
        } else if (seriesCachedModel == null) {
            if (isToShowLoader) {
                Utility.showLoader(mContext, pdialog);
            }
            // The request carries the client id, API key, login session id, episode id and item
            // type; it runs asynchronously and its result arrives in the callback below.
            seriesDetailCall = RestClient.getInstance(getApplicationContext()).getApiService()
                    .getSeriesDetail(Utility.getClientId(mContext), Utility.getApiKey(mContext), String.valueOf(Utility.getLoginSessionId(mContext)), episodeId, this.seriesType);
            seriesDetailCall.enqueue(new Callback<SeriesDetailModel>() {
                @Override
                public void onResponse(Call<SeriesDetailModel> call, Response<SeriesDetailModel> response) {
                    // The pagers and tabs are emptied before the new model is bound, because
                    // bindData adds the two phone tabs again and would otherwise add duplicates
                    // after a reload.
                    if (response.isSuccessful()) {
                        if (tabletSize) {
                            suggestionTabViewPager.removeAllViews();
                        } else {
                            tabLayout.removeAllTabs();
                            viewPager.removeAllViews();
                        }
                        model = response.body();
                        // A "user_not_login" response type means the session is no longer valid,
                        // so the device is logged out and the splash screen is opened instead of
                        // showing data.
                        if (model.getType().equalsIgnoreCase("user_not_login")) {
                            Utility.LogoutDeviceManager(mContext, SplashScreen.class);
                        } else if (Utility.isSubscribed(Utility.getIsBrowsingAllow(mContext), model.getData().getSubscribe())
                                && Utility.isUserLogin(SeriesDetailActivity.this)) {
                            Utility.Logout(SeriesDetailActivity.this.mContext, shared);
                        } else if (model != null) {
                            // The play icon follows the lock flag: "0" shows the play image, and
                            // any other non-null value shows the packages image. Errors here are
                            // printed so that binding still goes ahead.
                            if (model.getData().getItemDetail() != null)
                                ratingBar.setRating(model.getData().getItemDetail().getRating());
                            try {
                                if (model.getData().getItemDetail().getIsLock() != null) {
                                    if (model.getData().getItemDetail().getIsLock() != null && model.getData().getItemDetail().getIsLock().equals("0"))
                                        playIv.setImageResource(R.drawable.ic_play);
                                    else
                                        playIv.setImageResource(R.drawable.ic_packages);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // The fresh response is stored under the episode id with the "Series"
                            // key, so the next visit can use the cache path and skip the request.
                            sqLiteDB.addItemDetail(new ItemDetailDAO(episodeId, "Series", model));
                            bindData();
                        }
                    }
                    // The loader is hidden after every response, successful or not, but only if
                    // this call showed it.
                    if (pdialog != null && isToShowLoader) {
                        Utility.hideLoader(pdialog);
                    }
                }

                @Override
                public void onFailure(Call<SeriesDetailModel> call, Throwable t) {
                    if (pdialog != null && isToShowLoader) {
                        Utility.hideLoader(pdialog);
                    }
                }
            });
        } else {
            // Cache path: the stored model becomes the current one and the rating and play icon
            // are set from it in the same way as after a network response.
            model = seriesCachedModel;
            if (model.getData().getItemDetail() != null) {
                ratingBar.setRating(model.getData().getItemDetail().getRating());
                if (model.getData().getItemDetail().getIsLock() != null) {
                    if (model.getData().getItemDetail().getIsLock() != null && model.getData().getItemDetail().getIsLock().equals("0"))
                        playIv.setImageResource(R.drawable.ic_play);
                    else
                        playIv.setImageResource(R.drawable.ic_packages);
                }
            }
            bindData();
        }
    }

    /**
     * Copies the current model into the views. Its preconditions are that appConfiguration has
     * translations, that seriesType is not null, and, for the episode search, that the seasons
     * list is present. It returns at once when no model is loaded.
     */
    private void bindData() {
        if (model == null) return;
        relativelayout.setVisibility(View.VISIBLE);
        playIv.setVisibility(View.VISIBLE);
        // Section headings come from the translation table, not from string resources, so they
        // follow the server-side language.
        lang_title.setText(appConfiguration.getData().getTranslations().getLanguages_heading());
        star_title.setText(appConfiguration.getData().getTranslations().getStars_heading());
        directors_title.setText(appConfiguration.getData().getTranslations().getDirectors_text());
        writers_title.setText(appConfiguration.getData().getTranslations().getWriters_text());
        moreLessTxt.setText(appConfiguration.getData().getTranslations().getShow_more());
        // For anything not opened as a whole "Series", this finds which season and episode hold
        // episodeId. It leaves season and epsiode as zero-based indices that the play button uses
        // later. For example, a match on the third item of the second season gives season 1 and
        // epsiode 2, and the header reads "S2E2". season is reset to zero before the search starts.
        if (!seriesType.equalsIgnoreCase("Series")) {
            // locate the opened episode to remember its season and episode position
            boolean isMatchFound = false;
            season = 0;
            for (int i = 0; i < model.getData().getSeasons().size(); i++) {
                if (!isMatchFound) {
                    Seasons seasons = model.getData().getSeasons().get(i);
                    epsiode = 0;
                    for (AllItem allItem : seasons.getItems()) {
                        if (allItem.getItemID().equalsIgnoreCase(episodeId)) {
                            isMatchFound = true;
                            floatHeaderView.bindTo(model.getData().getItemDetail().getTitle() + " " + "S" + (season + 1) + "E" + epsiode);
                            break;
                        }
                        epsiode += 1;
                    }
                }
                if (isMatchFound) {
                    break;
                } else {
                    season += 1;
                }
            }
        }
        // mContext is this activity, so these calls simply read seasons and the item title from
        // the current model.
        seasonsList = ((SeriesDetailActivity) mContext).getSeasons();
        seasonTitle = ((SeriesDetailActivity) mContext).getSeasonTitle();

        if (tabletSize) {
            // On tablets the suggestion pager shows the items of the first section only, and its
            // dot indicator is attached to that pager.
            if (model != null && model.getData() != null && model.getData().getSections() != null && model.getData().getSections().size() > 0) {
                SeriesSuggestionDetailAdapter suggestionDetailAdapter;
                suggestionDetailAdapter = new SeriesSuggestionDetailAdapter(mContext, model.getData().getSections().get(0).getItems(), false);
                suggestionTabViewPager.setAdapter(suggestionDetailAdapter);
                suggestionTabViewIndicator.setViewPager(suggestionTabViewPager);
            }
            youMayLikeTv.setText(appConfiguration.getData().getTranslations().getRelated_videos());
            if (seasonsList != null && seasonsList.size() > 0) {
                // When the screen was opened from a search, the one-based seriesNumber chooses the
                // season; for example "3" becomes index 2. Otherwise the selectedSeason index that
                // is already set is used.
                if ((searchEpisode != null) && (searchEpisode.length() > 0)) {
                    selectedSeason = Integer.parseInt(seriesNumber) - 1;
                    setTabletEpisodeView(selectedSeason);
                } else {
                    setTabletEpisodeView(selectedSeason);
                }
            }
        } else {
            // On phones the episodes tab sits at position 0 and the suggestions tab at position 1,
            // matching the fragments that MyAdapter creates.
            tabLayout.addTab(tabLayout.newTab().setText(appConfiguration.getData().getTranslations().getEpisodes_text()));
            tabLayout.addTab(tabLayout.newTab().setText(appConfiguration.getData().getTranslations().getSuggestions_text()));
            MyAdapter adapter = new MyAdapter(getSupportFragmentManager());
            viewPager.setAdapter(adapter);
            // Page swipes update the selected tab, and tab taps move the pager, which keeps the
            // two in step in both directions.
            viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
            tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    viewPager.setCurrentItem(tab.getPosition());
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
        }
        if (model != null && model.getData() != null && model.getData().getItemDetail() != null) {
            if (!tabletSize) {
                toolbarHeaderView.bindTo(model.getData().getItemDetail().getTitle());
                floatHeaderView.bindTo(model.getData().getItemDetail().getTitle());
            } else {
                toolbarHeaderView.bindTo(model.getData().getItemDetail().getTitle());
                floatHeaderView.bindTo(model.getData().getItemDetail().getTitle());
            }
            // Picasso loads the large image into the background and the poster into its view, with
            // waiting and error images in place until the load finishes or fails.
            Picasso.with(this).load(model.getData().getItemDetail().getLargeImageURL()).placeholder(R.drawable.icon_banner_waiting).error(R.drawable.icon_banner_error).into(movieBackgroundImage);
            Picasso.with(this).load(model.getData().getItemDetail().getImageURL()).placeholder(R.mipmap.poster_place_holder).error(R.mipmap.poster_place_holder).into(posterIv);
            // Chooses the poster tag. "Free" shows the green tag only when the configuration flag
            // is "1"; "Purchased" and "Transactional" get their own tags. Anything else, including
            // Free while the flag is off, hides the tag.
            if (model.getData().getItemDetail().getPurchaseType().equalsIgnoreCase("Free") &&
                    appConfiguration.getData().getSystemOwner().getEnableFreeContentTag().equalsIgnoreCase("1")) {
                posterTypeIv.setBackgroundResource(R.drawable.ic_free_green);
            } else if (model.getData().getItemDetail().getPurchaseType().equalsIgnoreCase("Purchased")) {
                posterTypeIv.setBackgroundResource(R.drawable.tag_purchased);
            } else if (model.getData().getItemDetail().getPurchaseType().equalsIgnoreCase("Transactional")) {
                posterTypeIv.setBackgroundResource(R.drawable.ic_premium_red);
            } else {
                posterTypeIv.setVisibility(View.GONE);
            }

            langValue.setText(model.getData().getItemDetail().getLanguages());
            starValue.setText(model.getData().getItemDetail().getStars());
            writersValue.setText(model.getData().getItemDetail().getWriters());
            directorsValue.setText(model.getData().getItemDetail().getDirectors());
            description.setText(model.getData().getItemDetail().getDescription());
            epg_value.setText(model.getData().getItemDetail().getTVRating());
            String mediaDuration = model.getData().getItemDetail().getMediaDuration();
            if (mediaDuration != null && mediaDuration.length() > 0) {
                String[] time = mediaDuration.split(":");
                if (time.length == 2) {
                    mediaDuration = " | " + "00:" + mediaDuration;
                }
            }
            // With a valid season index the line reads release year, bar, season title, bar, for
            // example "2019 | Season 1 | "; otherwise it shows only the year and a bar.
            String simpleDuration = " | ";
            if (seasonsList != null && seasonsList.size() > selectedSeason) {
                type.setText(model.getData().getItemDetail().getReleaseYear() + simpleDuration + seasonsList.get(selectedSeason).getTitle() + simpleDuration);
            } else {
                type.setText(model.getData().getItemDetail().getReleaseYear() + simpleDuration);
            }
            TextView genres = findViewById(R.id.tv_genre);
            genres.setText(model.getData().getItemDetail().getGenres());
            // The favourite icon shows the item's state as stored in the model; the favourite call
            // later sets it from the server's answer.
            if (model.getData().getItemDetail().getIsFavourite()) {
                favourite.setImageResource(R.drawable.ic_mylist_new_selected);
            } else {
                favourite.setImageResource(R.drawable.ic_mylist_new);
            }
            // The line count is known only after layout, so the check runs in a posted task: more
            // than three lines shows the show-more toggle, and three or fewer hide it.
            description.post(new Runnable() {
                @Override
                public void run() {
                    if (description.getLineCount() > 3) {
                        moreLessTxt.setVisibility(View.VISIBLE);
                    } else {
                        moreLessTxt.setVisibility(View.GONE);
                    }
                }
            });
            // The toggle compares its own label with the translated show-more text. On a match it
            // expands to unlimited lines and switches the label to show-less; otherwise it
            // collapses back to three lines. Both paths render the description as HTML.
            moreLessTxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Utility.doubleClickHandler(view);
                    if (moreLessTxt.getText().toString().equalsIgnoreCase(appConfiguration.getData().getTranslations().getShow_more())) {
                        description.setMaxLines(Integer.MAX_VALUE);
                        description.setText(Html.fromHtml(model.getData().getItemDetail().getDescription()));
                        moreLessTxt.setText(appConfiguration.getData().getTranslations().getShow_less());
                    } else {
                        description.setMaxLines(3);
                        description.setText(Html.fromHtml(model.getData().getItemDetail().getDescription()));
                        moreLessTxt.setText(appConfiguration.getData().getTranslations().getShow_more());
                    }
                }
            });
        }
    }

    /**
     * Shows one season in the tablet episode pager: the season title, an episode count (tablet
     * form "N Episodes", other form "Episodes (N Episodes)"), and a new adapter whose episode taps
     * come back to onSectionClick. position must be a valid index into seasonsList.
     */
    public void setTabletEpisodeView(int position) {
        seasonNumberTitle.setText(seasonsList.get(position).getTitle());
        if (tabletSize) {
            totalEpisode.setText(seasonsList.get(position).getItems().size() + " " + appConfiguration.getData().getTranslations().getEpisodes_text());
        } else {
            totalEpisode.setText(appConfiguration.getData().getTranslations().getEpisodes_text() + " ("
                    + seasonsList.get(position).getItems().size() + " "
                    + appConfiguration.getData().getTranslations().getEpisodes_text() + ")");
        }
        // After each page change the pager measures the current page again, so its height fits the
        // page being shown.
        seriesTabViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            public void onPageSelected(int position) {
                seriesTabViewPager.reMeasureCurrentPage(seriesTabViewPager.getCurrentItem());
            }

            public void onPageScrollStateChanged(int state) {
            }
        });
        SeriesEpisodeAdapterTablet episodeAdapterTablet;
        episodeAdapterTablet = new SeriesEpisodeAdapterTablet(mContext, seasonsList.get(position).getItems());
        seriesTabViewPager.setAdapter(episodeAdapterTablet);
        seriesTabViewIndicator.setViewPager(seriesTabViewPager);
        episodeAdapterTablet.setSectionClickListener(SeriesDetailActivity.this);
    }

    /**
     * Reads the seasons from the current model; a model must already be loaded before this is
     * called.
     */
    public List<Seasons> getSeasons() {
        return model.getData().getSeasons();
    }

    /**
     * Falls back to an empty string when no model, item detail or title is present, so callers
     * always get a non-null value.
     */
    public String getSeasonTitle() {
        if (model != null && model.getData().getItemDetail() != null && model.getData().getItemDetail().getTitle() != null) {
            return model.getData().getItemDetail().getTitle();
        } else {
            return "";
        }
    }

    /**
     * Returns the one-based season number from the search extras, or an empty string when the
     * screen was not opened from a search.
     */
    public String getSelectedSeason() {
        String selectedSeason1 = "";
        if (searchEpisode != null) {
            selectedSeason1 = seriesNumber;
        }
        return selectedSeason1;
    }

    /**
     * Reads the sections from the current model; a model must already be loaded before this is
     * called.
     */
    public List<Sections> getSections() {
        return model.getData().getSections();
    }

    /**
     * The collapse ratio is the absolute offset over the total scroll range. For example, a range
     * of 400 and an offset of -400 give 1, which shows the toolbar title; an offset of -200 gives
     * 0.5, which hides it. With a range of 0 and an offset of 0 the ratio is NaN, and neither
     * branch runs.
     */
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
        int maxScroll = appBarLayout.getTotalScrollRange();
        float percentage = (float) Math.abs(offset) / (float) maxScroll;

        if (percentage == 1f && isHideToolbarView) {
            toolbarHeaderView.setVisibility(View.VISIBLE);
            isHideToolbarView = !isHideToolbarView;

        } else if (percentage < 1f && !isHideToolbarView) {
            toolbarHeaderView.setVisibility(View.GONE);
            isHideToolbarView = !isHideToolbarView;
        }
    }

    /**
     * Every tap here is debounced and needs a connection before its action runs. The play button
     * and the season number title both start playback of the remembered season and episode
     * indices.
     */
    @Override
    public void onClick(View view) {
        Utility.doubleClickHandler(view);
        if (!cd.isConnectingToInternet()) {
            showNoInternetDialog();
            return;
        }
        switch (view.getId()) {
            case R.id.play_iv:
                checkSeriesProperties(season, epsiode);
                break;
            case R.id.favourite:
                // The favourite call goes out only when the model has an item id; taps that come
                // before the data is loaded do nothing.
                if (model != null && model.getData() != null && model.getData().getItemDetail() != null && model.getData().getItemDetail().getItemID() != null) {
                    sendFavouriteUnfavouriteApiCall(model.getData().getItemDetail().getItemID());
                }
                break;
            case R.id.season_number_title:
                checkSeriesProperties(season, epsiode);
                break;
            case R.id.season_title_rl:
                showSeriesListPopupDialog();
                break;
            default:
                break;
        }
    }

    /**
     * Opens a dialog listing seasons as "1", "2" and so on, one label per season, with the current
     * season marked. A tap on a label comes back to onSeriesListSectionClick. Closing the dialog
     * by touching outside it is allowed.
     */
    public void showSeriesListPopupDialog() {
        dialog = new Dialog(SeriesDetailActivity.this);
        RelativeLayout builder = (RelativeLayout) getLayoutInflater().inflate(R.layout.activity_series_list_popup_dialog, null);
        dialog.setContentView(builder);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setDimAmount(0.8f);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));
        RecyclerView recyclerView = builder.findViewById(R.id.recycle_view);
        List<String> seasonList = new ArrayList<>();
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(SeriesDetailActivity.this, LinearLayoutManager.VERTICAL, false));
        int verticalSpacingInPixels = (int) getResources().getDimension(R.dimen.margin_5);
        recyclerView.addItemDecoration(new VerticalSpaceItemDecorator(verticalSpacingInPixels));
        if (seasonsList != null && seasonsList.size() > 0) {
            for (int i = 0; i < seasonsList.size(); i++)
                seasonList.add(String.valueOf(i + 1));
        }
        // The marked label is one-based: selectedSeason 0 marks "1". When the screen came from a
        // search, the parsed seriesNumber is used instead.
        int seasonNumberPosition = selectedSeason + 1;
        if ((searchEpisode != null) && (searchEpisode.length() > 0)) {
            seasonNumberPosition = Integer.parseInt(seriesNumber);
        }
        SeriesListPopupAdapter seriesPopupAdapter = new SeriesListPopupAdapter(SeriesDetailActivity.this, seasonList, seasonNumberPosition);
        recyclerView.setAdapter(seriesPopupAdapter);
        seriesPopupAdapter.setSectionClickListener(this);
        recyclerView.getLayoutManager().scrollToPosition(selectedSeason - 1);
        dialog.show();
    }

    /**
     * Runs playback only when the season index is in range and that season has episodes; otherwise
     * it does nothing. A locked subscription item is sent to the payment-restriction dialog, the
     * package screen or the purchase dialog instead of the player; every other item goes on to
     * callPlayerLandsacpeActivity.
     */
    public void checkSeriesProperties(int position1, int position2) {
        if (model != null && model.getData().getSeasons() != null && model.getData().getSeasons().size() > 0
                && (model.getData().getSeasons().size() > position1)
                && (model.getData().getSeasons().get(position1).getItems() != null)
                && (model.getData().getSeasons().get(position1).getItems().size() > 0)) {
            if (model.getData().getItemDetail().getPurchaseType().equalsIgnoreCase("Subscription")) {
                if (model.getData().getItemDetail().getIsLock().equalsIgnoreCase("1")) {
                    MyConfiguration configuration = new MyConfiguration(getApplicationContext(), SeriesDetailActivity.this);
                    // The payment-restriction check in the configuration comes first; when it
                    // applies, only its dialog is shown and no purchase screen opens.
                    if (configuration.isPaymentRestrict()) {
                        configuration.dialogPaymentRestrict();
                    } else {
                        // With vouchers enabled the package screen opens directly: the
                        // portrait-only resource selects the phone screen, otherwise the tablet
                        // one. Without vouchers the purchase dialog is shown first.
                        if (Utility.iS_VOUCHER_ENABLED) {
                            Bundle mBundle = new Bundle();
                            mBundle.putString("com.ivanx.show.extra", model.getData().getItemDetail().getItemID());
                            mBundle.putBoolean("com.ivanx.file.name.extra", model.getData().getSubscribe());
                            mBundle.putString("com.ivanx.come.from.where.extra", "series_detail");
                            mBundle.putString("itemname", model.getData().getItemDetail().getTitle());
                            if (getResources().getBoolean(R.bool.portrait_only)) {
                                Utility.startActivity(mContext, PackageViewMobActivity.class, false, mBundle);
                            } else {
                                Utility.startActivity(mContext, PackageViewTabActivity.class, false, mBundle);
                            }
                        } else {
                            dilaogPurhaseSvod();
                        }
                    }
                } else {
                    callPlayerLandsacpeActivity(position1, position2, false);
                }
            } else {
                callPlayerLandsacpeActivity(position1, position2, false);
            }
        }
    }

    int episodeNumber;
    int seasonNumber;

    /**
     * Starts an episode by the given season and episode indices. After a passed PIN check, or when
     * the item has parental restriction 0, it builds the player bundle (stream, indices, title,
     * last played seconds, rating, year, all seasons, images, purchase type) and opens sign-in or
     * the player. Any other restriction value opens the PIN dialog, which calls back here with the
     * flag set.
     */
    public void callPlayerLandsacpeActivity(int selectedPosition, int episodesPosition, boolean isFromPinVerfication) {
        // This records which season and episode were opened, so onResume can store the returned
        // playback position on that episode.
        episodeNumber = episodesPosition;
        seasonNumber = selectedPosition;
        // The flag means the PIN has already been accepted, so the parental restriction is not
        // checked again on this pass.
        if (isFromPinVerfication) {
            Bundle bundle = new Bundle();
            bundle.putString("com.ivanx.file.player.path.extra", model.getData().getSeasons().get(selectedPosition).getItems().get(episodesPosition).getStream());
            bundle.putSerializable("com.ivanx.current.series.extra", selectedPosition);
            bundle.putSerializable("com.ivanx.current.series.episode.extra", episodesPosition);
            bundle.putString("com.ivanx.file.name.extra", model.getData().getItemDetail().getTitle());
            bundle.putString("com.ivanx.play.item.id.extra", model.getData().getSeasons().get(selectedPosition).getItems().get(episodesPosition).getItemID());
            bundle.putInt("com.ivanx.last.play.extra", model.getData().getSeasons().get(selectedPosition).getItems().get(episodesPosition).getPlayedDuration());
            bundle.putString("com.ivanx.play.type.extra", "video");
            bundle.putString("com.ivanx.play.property.extra", "Series");
            bundle.putString("com.ivanx.pg.property.extra", model.getData().getItemDetail().getTVRating());
            bundle.putString("com.ivanx.year.property.extra", model.getData().getItemDetail().getReleaseYear());
            bundle.putSerializable("com.ivanx.total.season.extra", (Serializable) model.getData().getSeasons());
            bundle.putString("KEY_IMAGE", model.getData().getItemDetail().getImageURL());
            bundle.putString("com.ivanx.episode.detail.id.extra", episodeId);
            bundle.putString("VOD_POSTER_IMAGE", model.getData().getItemDetail().getImageURL());
            bundle.putString("VOD_POSTER_IMAGE", model.getData().getItemDetail().getImageURL());
            bundle.putString("Subscription", model.getData().getItemDetail().getPurchaseType());
            // When the user has to log in first, the same bundle goes to the sign-in screen, phone
            // or tablet version according to the portrait-only resource, so playback can carry on
            // from there.
            if (Utility.navigateToLogin(getApplicationContext())) {
                if (getResources().getBoolean(R.bool.portrait_only)) {
                    Utility.startActivity(this, SignInSignUpMobActivity.class, false, bundle);
                } else {
                    Utility.startActivity(this, SignInSignUpTabActivity.class, false, bundle);
                }
            } else {
                Utility.startActivity(this, PlayerLandscapeActivity.class, false, bundle);
            }
        } else if (model.getData().getItemDetail().getParentalRestriction() == 0) {
            Bundle bundle = new Bundle();
            bundle.putString("com.ivanx.file.player.path.extra", model.getData().getSeasons().get(selectedPosition).getItems().get(episodesPosition).getStream());
            bundle.putSerializable("com.ivanx.current.series.extra", selectedPosition);
            bundle.putSerializable("com.ivanx.current.series.episode.extra", episodesPosition);
            bundle.putString("com.ivanx.file.name.extra", model.getData().getItemDetail().getTitle());
            bundle.putString("com.ivanx.play.item.id.extra", model.getData().getSeasons().get(selectedPosition).getItems().get(episodesPosition).getItemID());
            bundle.putInt("com.ivanx.last.play.extra", model.getData().getSeasons().get(selectedPosition).getItems().get(episodesPosition).getPlayedDuration());
            bundle.putString("com.ivanx.play.type.extra", "video");
            bundle.putString("com.ivanx.play.property.extra", "Series");
            bundle.putString("com.ivanx.pg.property.extra", model.getData().getItemDetail().getTVRating());
            bundle.putString("com.ivanx.year.property.extra", model.getData().getItemDetail().getReleaseYear());
            bundle.putSerializable("com.ivanx.total.season.extra", (Serializable) model.getData().getSeasons());
            bundle.putString("KEY_IMAGE", model.getData().getItemDetail().getImageURL());
            bundle.putString("com.ivanx.episode.detail.id.extra", episodeId);
            bundle.putString("VOD_POSTER_IMAGE", model.getData().getItemDetail().getImageURL());
            bundle.putString("VOD_POSTER_IMAGE", model.getData().getItemDetail().getImageURL());
            bundle.putString("Subscription", model.getData().getItemDetail().getPurchaseType());
            if (Utility.navigateToLogin(getApplicationContext())) {
                if (getResources().getBoolean(R.bool.portrait_only)) {
                    Utility.startActivity(this, SignInSignUpMobActivity.class, false, bundle);
                } else {
                    Utility.startActivity(this, SignInSignUpTabActivity.class, false, bundle);
                }
            } else {
                Utility.startActivity(this, PlayerLandscapeActivity.class, false, bundle);
            }
        } else {
            // A non-zero parental restriction asks for the PIN first; a correct PIN leads back
            // here through verifyPINWebService.
            confirmPINVerification(selectedPosition, episodesPosition);
        }
    }

    @Override
    public void onSectionClick(int position) {
        if (!cd.isConnectingToInternet()) {
            showNoInternetDialog();
            return;
        }
        checkSeriesProperties(selectedSeason, position);
    }

    @Override
    public void onSeriesListSectionClick(int position) {
        dialog.dismiss();
        selectedSeason = position;
        seasonNumberTitle.setText(seasonsList.get(selectedSeason).getTitle());
        totalEpisode.setText(appConfiguration.getData().getTranslations().getEpisodes_text() + " ("
                + seasonsList.get(selectedSeason).getItems().size() + " " +
                appConfiguration.getData().getTranslations().getEpisodes_text() + ")");
        SeriesEpisodeAdapterTablet episodeAdapterTablet;
        episodeAdapterTablet = new SeriesEpisodeAdapterTablet(mContext, seasonsList.get(selectedSeason).getItems());
        seriesTabViewPager.setAdapter(episodeAdapterTablet);
        seriesTabViewIndicator.setViewPager(seriesTabViewPager);
        episodeAdapterTablet.setSectionClickListener(SeriesDetailActivity.this);
    }

    /**
     * Asks the server to switch the favourite state of this series. On success the icon follows
     * the state the server returns, the cached detail for this episode is deleted so the next open
     * fetches a fresh copy, and the home and favourites caches are updated.
     */
    private void sendFavouriteUnfavouriteApiCall(String itemID) {
        if (!cd.isConnectingToInternet()) {
            showNoInternetDialog();
            return;
        }
        //call to favourite.
        Utility.showLoader(mContext, pdialog);
        favouriteModelCall = RestClient.getInstance(getApplicationContext()).getApiService()
                .addOrRemoveFavourite(Utility.getClientId(mContext), Utility.getApiKey(mContext), String.valueOf(Utility.getLoginSessionId(mContext)), itemID,
                        "Series");
        favouriteModelCall.enqueue(new Callback<FavouriteModel>() {
            @Override
            public void onResponse(Call<FavouriteModel> call, Response<FavouriteModel> response) {
                Utility.hideLoader(pdialog);
                if (response.isSuccessful()) {
                    favouriteModel = response.body();
                    // "FAILURE" is compared with exact case, and only a "user_not_login" type gets
                    // a response (a logout); "SUCCESS" is compared without regard to case.
                    if (favouriteModel.getStatus().equals("FAILURE")) {
                        if (favouriteModel.getType().equalsIgnoreCase("user_not_login")) {
                            Utility.LogoutDeviceManager(mContext, SplashScreen.class);
                        }
                    } else if (favouriteModel.getStatus().equalsIgnoreCase("SUCCESS")) {
                        if (favouriteModel.getData().isFavourite()) {
                            favourite.setImageResource(R.drawable.ic_mylist_new_selected);
                        } else {
                            favourite.setImageResource(R.drawable.ic_mylist_new);
                        }
                        // favouriteModel is assigned above before updateLocalCache runs, since
                        // updateLocalCache reads the favourite state from it.
                        sqLiteDB.deleteItem(new ItemDetailDAO(episodeId, "Series", null));
                        updateLocalCache();
                    }
                }
            }

            @Override
            public void onFailure(Call<FavouriteModel> call, Throwable t) {

                Utility.hideLoader(pdialog);

            }
        });
    }

    /**
     * Shows the dialog for locked subscription content. Its heading is hidden and its subheading
     * uses the translated lock text when one exists; it cannot be closed by touching outside.
     * Continue opens the package screen, phone or tablet version, carrying the item id, the
     * subscribe flag, the origin "series_detail" and the title.
     */
    public void dilaogPurhaseSvod() {
        if (!cd.isConnectingToInternet()) {
            showNoInternetDialog();
            return;
        }
        Dialog dialog = new Dialog(SeriesDetailActivity.this);
        RelativeLayout builder = (RelativeLayout) getLayoutInflater().inflate(R.layout.tvod_dialog, null);
        dialog.setContentView(builder);
        dialog.setCanceledOnTouchOutside(false);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setDimAmount(0.8f);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));
        }
        Button cancelButton = builder.findViewById(R.id.cancel_button);
        Button contactButton = builder.findViewById(R.id.contact_button);
        TextView contactHeadingTv = builder.findViewById(R.id.tvod_heading_tv);
        TextView subHeadingTv = builder.findViewById(R.id.tvod_sub_heading_tv);
        contactHeadingTv.setVisibility(View.INVISIBLE);
        if (appConfiguration.getData().getTranslations().getSubscription_content_lock_text() != null)
            subHeadingTv.setText(appConfiguration.getData().getTranslations().getSubscription_content_lock_text());
        contactButton.setText(appConfiguration.getData().getTranslations().getContinue_text());
        cancelButton.setText(appConfiguration.getData().getTranslations().getCancel_text());
        cancelButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // Continue is debounced and needs a connection; the dialog closes only after the package
        // screen has been started.
        contactButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View paramView) {
                Utility.doubleClickHandler(paramView);
                if (!cd.isConnectingToInternet()) {
                    showNoInternetDialog();
                    return;
                }
                if (Utility.iS_VOUCHER_ENABLED) {
                    Bundle mBundle = new Bundle();
                    mBundle.putString("com.ivanx.show.extra", model.getData().getItemDetail().getItemID());
                    mBundle.putBoolean("com.ivanx.file.name.extra", model.getData().getSubscribe());
                    mBundle.putString("com.ivanx.come.from.where.extra", "series_detail");
                    mBundle.putString("itemname", model.getData().getItemDetail().getTitle());
                    if (getResources().getBoolean(R.bool.portrait_only)) {
                        Utility.startActivity(mContext, PackageViewMobActivity.class, false, mBundle);
                    } else {
                        Utility.startActivity(mContext, PackageViewTabActivity.class, false, mBundle);
                    }
                } else {
                    Bundle mBundle = new Bundle();
                    mBundle.putString("com.ivanx.show.extra", model.getData().getItemDetail().getItemID());
                    mBundle.putBoolean("com.ivanx.file.name.extra", model.getData().getSubscribe());
                    mBundle.putString("com.ivanx.come.from.where.extra", "series_detail");
                    mBundle.putString("itemname", model.getData().getItemDetail().getTitle());
                    if (getResources().getBoolean(R.bool.portrait_only)) {
                        Utility.startActivity(mContext, PackageViewMobActivity.class, false, mBundle);
                    } else {
                        Utility.startActivity(mContext, PackageViewTabActivity.class, false, mBundle);
                    }
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Pager adapter for the two phone tabs: position 0 holds the episode list fragment and
     * position 1 the suggestions fragment.
     */
    class MyAdapter extends FragmentPagerAdapter {

        /**
         * Position that was last measured; -1 means none, so the first primary page is always
         * measured.
         */
        private int mCurrentPosition = -1;

        public MyAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int i) {
            switch (i) {
                case 0:
                    return new SeriesEpisodeFragment();
                case 1:
                    return new SuggestionFragment();
            }
            // getCount limits positions to 0 and 1, so this fallback null is not requested by the
            // pager.
            return null;
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, position, object);
            if (position != mCurrentPosition) {
                Fragment fragment = (Fragment) object;
                WrapContentHeightViewPager pager = (WrapContentHeightViewPager) container;
                if (fragment != null && fragment.getView() != null) {
                    mCurrentPosition = position;
                    pager.measureCurrentView(fragment.getView());
                }
            }
        }

        @Override
        public int getCount() {
            return 2;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SELECT_SEASON_NUMBER) {
            if (data != null) {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    selectedSeason = bundle.getInt("com.ivanx.season.detail.selected.season.extra");
                    // The returned index must be valid for seasonsList; the steps that follow
                    // match the season-popup handler.
                    seasonNumberTitle.setText(seasonsList.get(selectedSeason).getTitle());
                    totalEpisode.setText(appConfiguration.getData().getTranslations().getEpisodes_text() + " ("
                            + seasonsList.get(selectedSeason).getItems().size() + " " +
                            appConfiguration.getData().getTranslations().getEpisodes_text() + ")");
                    SeriesEpisodeAdapterTablet
                            episodeAdapterTablet = new SeriesEpisodeAdapterTablet(mContext,
                            seasonsList.get(selectedSeason).getItems());
                    seriesTabViewPager.setAdapter(episodeAdapterTablet);
                    seriesTabViewIndicator.setViewPager(seriesTabViewPager);
                    episodeAdapterTablet.setSectionClickListener(SeriesDetailActivity.this);
                }
            }
        } else if (requestCode == 1002) {
            if (resultCode == RESULT_OK) {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    String live = bundle.getString("com.ivanx.current.live.extra");
                    // After a "success" result the item is unlocked in the model, the play icon is
                    // restored, a TVOD refresh event carrying 1 is posted, playback of the
                    // remembered episode starts, and the unlocked model is saved back to the
                    // cache.
                    if ((live != null) && live.equalsIgnoreCase("success")) {
                        model.getData().getItemDetail().setIsLock("0");
                        playIv.setImageResource(R.drawable.ic_play);
                        shouldSendEventManually = true;
                        BusProvider.getInstance().post(sendTabDataRefreshEvent());
                        shouldSendEventManually = false;
                        callPlayerLandsacpeActivity(season, epsiode, false);
                        sqLiteDB.updateItemDetail(new ItemDetailDAO(episodeId, "Series", model));
                    }
                }
            }
        }
    }

    /**
     * Builds the parental PIN dialog from translated labels. It cannot be closed by touching
     * outside; Cancel hides the keyboard and closes it. Continue checks the input and, for a long
     * enough PIN, shows a loader and sends it to verifyPINWebService with the dialog and the
     * episode indices.
     */
    public void confirmPINVerification(int selectedPosition, int episodesPosition) {
        if (!cd.isConnectingToInternet()) {
            showNoInternetDialog();
            return;
        }
        Dialog dialog = new Dialog(SeriesDetailActivity.this);
        RelativeLayout builder = (RelativeLayout) getLayoutInflater().inflate(R.layout.verify_pin_dialog, null);
        dialog.setContentView(builder);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setDimAmount(0.9f);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));
        EditText parentalEditText = builder.findViewById(R.id.parental_edit_text);
        Button cancelButton = builder.findViewById(R.id.cancel_button);
        Button contactButton = builder.findViewById(R.id.contact_button);
        showLoading loading_pb = showLoading.getInstance();
        TextView headingTv = builder.findViewById(R.id.parental_control_heading_tv);
        TextView subHeadingTv = builder.findViewById(R.id.parental_control_sub_heading_tv);
        headingTv.setText(appConfiguration.getData().getTranslations().getPc_pin_verification());
        subHeadingTv.setText(appConfiguration.getData().getTranslations().getPc_enter_pin_text());
        contactButton.setText(appConfiguration.getData().getTranslations().getContinue_text());
        cancelButton.setText(appConfiguration.getData().getTranslations().getCancel_text());
        parentalEditText.setHint(appConfiguration.getData().getTranslations().getPc_enter_pin());
        cancelButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View paramView) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(parentalEditText.getWindowToken(), 0);
                dialog.dismiss();
            }
        });
        contactButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View paramView) {
                Utility.doubleClickHandler(paramView);
                if (!cd.isConnectingToInternet()) {
                    showNoInternetDialog();
                    return;
                }
                // Input rules: text that is blank after trimming shows the empty-PIN message; more
                // than three characters is sent, so "1234" goes out; shorter input such as "123"
                // shows the length message.
                if ((parentalEditText == null) || (parentalEditText.getText().toString().trim().equalsIgnoreCase(""))) {
                    Toast.makeText(SeriesDetailActivity.this, appConfiguration.getData().getTranslations().getPc_pin_empty(), Toast.LENGTH_SHORT).show();
                } else if (parentalEditText.getText().length() > 3) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(parentalEditText.getWindowToken(), 0);
                    if (loading_pb != null) {
                        Utility.showLoader(mContext, loading_pb);
                    }
                    verifyPINWebService(parentalEditText.getText().toString(), loading_pb, dialog, selectedPosition, episodesPosition);
                } else {
                    Toast.makeText(SeriesDetailActivity.this, appConfiguration.getData().getTranslations().getPc_pin_character_limit(), Toast.LENGTH_SHORT).show();
                }
            }
        });
        // The hint disappears while the field has focus and comes back when focus leaves.
        parentalEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View paramView, boolean hasFocus) {
                if (hasFocus) {
                    parentalEditText.setHint("");
                } else {
                    parentalEditText.setHint(appConfiguration.getData().getTranslations().getPc_enter_pin());
                }
            }
        });
        dialog.show();
    }

    /**
     * Sends the PIN together with the client id, API key and session id. The loader passed in is
     * hidden on every response or failure; on success the PIN dialog closes and playback continues
     * with the PIN flag set.
     */
    private void verifyPINWebService(String pin, showLoading loading_pb, Dialog dialog, int selectedPosition, int episodesPosition) {
        verifyModelCall = RestClient.getInstance(getApplicationContext()).getApiService()
                .verifyPin(Utility.getClientId(getApplication()), Utility.getApiKey(getApplication()),
                        String.valueOf(Utility.getLoginSessionId(getApplication())), pin);
        verifyModelCall.enqueue(new Callback<PinVerifyModel>() {
            @Override
            public void onResponse(Call<PinVerifyModel> call, Response<PinVerifyModel> response) {
                if (loading_pb != null) {
                    Utility.hideLoader(loading_pb);
                }
                if (response.isSuccessful()) {
                    verifyModel = response.body();
                    // A failed check for a logged-out user logs the device out; any other failure
                    // shows the server's message and leaves the dialog open so the PIN can be
                    // entered again.
                    if (verifyModel.getStatus().equals("FAILURE")) {
                        if (verifyModel.getType().equalsIgnoreCase("user_not_login")) {
                            Utility.LogoutDeviceManager(mContext, SplashScreen.class);
                        } else {
                            Toast.makeText(getApplication(), verifyModel.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    } else if (verifyModel.getStatus().equals("SUCCESS")) {
                        dialog.dismiss();
                        callPlayerLandsacpeActivity(selectedPosition, episodesPosition, true);
                    }
                }
            }

            @Override
            public void onFailure(Call<PinVerifyModel> call, Throwable t) {
                if (loading_pb != null) {
                    Utility.hideLoader(loading_pb);
                }
            }
        });
    }

    @Override
    public void onRatingChanged(SimpleRatingBar simpleRatingBar, float rating, boolean fromUser) {
        if (!cd.isConnectingToInternet()) {
            showNoInternetDialog();
            return;
        }
        if ((simpleRatingBar == ratingBar) && (fromUser)) {
            if (model != null && model.getData() != null && model.getData().getItemDetail() != null && model.getData().getItemDetail().getItemID() != null) {
                setSeriesRating(String.valueOf(simpleRatingBar.getRating()), model.getData().getItemDetail().getItemID());
            }
        }
    }

    /**
     * Sends the rating as a string, such as "4.0" for four whole stars with step size 1. On
     * success the average from the server replaces the shown rating and is saved into the model
     * and the cache.
     */
    private void setSeriesRating(String rating, String seriesId) {
        // A previous rating request still running is cancelled, so only the newest rating's
        // response is applied.
        if (ratingModelCall != null)
            ratingModelCall.cancel();
        ratingModelCall = RestClient.getInstance(getApplicationContext()).getApiService()
                .setRating(Utility.getClientId(getApplication()), Utility.getApiKey(getApplication()),
                        String.valueOf(Utility.getLoginSessionId(getApplication())), seriesId, "Series", rating);
        ratingModelCall.enqueue(new Callback<RatingModel>() {
            @Override
            public void onResponse(Call<RatingModel> call, Response<RatingModel> response) {
                if (response.isSuccessful()) {
                    ratingModel = response.body();
                    if (ratingModel.getStatus().equals("FAILURE")) {
                        if (ratingModel.getType().equalsIgnoreCase("user_not_login")) {
                            Utility.LogoutDeviceManager(mContext, SplashScreen.class);
                        }
                    } else if (ratingModel.getStatus().equals("SUCCESS")) {
                        float average = ratingModel.getData().getAverageRating();
                        ratingBar.setRating(average);
                        model.getData().getItemDetail().setRating(average);
                        sqLiteDB.updateItemDetail(new ItemDetailDAO(episodeId, "Series", model));
                    }
                }
            }

            @Override
            public void onFailure(Call<RatingModel> call, Throwable t) {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        BusProvider.getInstance().register(this);
        // A positive player position from the last playback is stored on the episode started by
        // callPlayerLandsacpeActivity. Milliseconds become whole seconds by truncation, for
        // example 95500 becomes 95. The position is then reset so it is applied once, and the
        // model is saved to the cache.
        if (StarterActivity.playerPosition > 0) {
            if (model != null) {
                double dur = (double) StarterActivity.playerPosition / 1000.00;
                int playedDur = (int) dur;
                model.getData().getSeasons().get(seasonNumber).getItems().get(episodeNumber).setPlayedDuration(playedDur);
                StarterActivity.playerPosition = 0L;
                sqLiteDB.updateItemDetail(new ItemDetailDAO(model.getData().getItemDetail().getItemID(), "Series", model));
            }
        }
        isVisible = true;
        checkMusicPlayer();
        // One second after resuming, a pending login change (isChange) drops both models so
        // sendApiCall has to use the network, reads the login state again, reloads with the
        // loader, and attaches the listeners that need a login.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isChange) {
                    model = null;
                    seriesCachedModel = null;
                    isBrowseWithoutLogin = shared.getBoolean("withoutlogin_browsing", false);
                    isUserLogin = Utility.isUserLogin(SeriesDetailActivity.this);
                    sendApiCall(true);
                    isChange = false;
                    loginClicks();
                }
            }
        }, 1000);
    }

    //Call after login
    public void loginClicks() {
        // Attaches the favourite and rating listeners that onCreate skipped for a guest, now that
        // the user is logged in.
        if (this.isUserLogin) {
            favourite.setOnClickListener(this);
            ratingBar.setStepSize(1.0f);
            ratingBar.setOnRatingBarChangeListener(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        BusProvider.getInstance().unregister(this);
        isVisible = false;
    }

    @Produce
    public TvodDataRefreshEvent sendTabDataRefreshEvent() {
        if (shouldSendEventManually) {
            shouldSendEventManually = false; // resetting the value to default behaviour
            return new TvodDataRefreshEvent(1);
        } else {
            return new TvodDataRefreshEvent(0);
        }
    }

    @Produce
    public TabsDataRefreshEvent sendTabsRefreshEvent() {
        if (shouldSendEventManually) {
            shouldSendEventManually = false; // resetting the value to default behaviour
            return new TabsDataRefreshEvent(1);
        } else {
            return new TabsDataRefreshEvent(0);
        }
    }

    @Override
    protected void onDestroy() {
        if (pdialog != null)
            Utility.hideLoader(pdialog);
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(this.mMessageReceiver);
        userDataRepository.deleteObserver(this);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        isChange = false;
        if (model.getData().getItemDetail().getPurchaseType().equalsIgnoreCase("Subscription")) { //subscription
            model.getData().getItemDetail().setIsLock("0");
            posterTypeIv.setBackgroundResource(R.drawable.tag_purchased);
            playIv.setImageResource(R.drawable.ic_play);
            shouldSendEventManually = true;
            BusProvider.getInstance().post(sendTabsRefreshEvent());
            shouldSendEventManually = false;
            callPlayerLandsacpeActivity(season, epsiode, false);
        }
    }

    /**
     * Binds the views used throughout the screen; it must run after setContentView, since every
     * lookup uses findViewById.
     */
    public void setupView() {
        toolbarHeaderView = findViewById(R.id.toolbar_header_view);
        floatHeaderView = findViewById(R.id.float_header_view);
        appBarLayout = findViewById(R.id.appbar);
        toolbar = findViewById(R.id.toolbar);
        collapsingToolbarLayout = findViewById(R.id.collapsing_toolbar);
        main_content = findViewById(R.id.main_content);
        movieBackgroundImage = findViewById(R.id.movie_background_image);
        langValue = findViewById(R.id.lang_value);
        starValue = findViewById(R.id.star_value);
        writersValue = findViewById(R.id.writers_value);
        lang_title = findViewById(R.id.lang_title);
        star_title = findViewById(R.id.star_title);
        directors_title = findViewById(R.id.directors_title);
        writers_title = findViewById(R.id.writers_title);
        directorsValue = findViewById(R.id.directors_value);
        description = findViewById(R.id.description);
        type = findViewById(R.id.type);
        youMayLikeTv = findViewById(R.id.you_may_like_tv);
        moreLessTxt = findViewById(R.id.more_less_txt);
        posterIv = findViewById(R.id.poster_iv);
        viewPager = findViewById(R.id.movies_detail_view_pager);
        relativelayout = findViewById(R.id.relativelayout);
        playIv = findViewById(R.id.play_iv);
        posterTypeIv = findViewById(R.id.poster_type_iv);
        favourite = findViewById(R.id.favourite);
        ratingBar = findViewById(R.id.ratingBar);
    }

    /**
     * Builds a summary item for the home and favourites caches, keyed by episodeId with type
     * "Series", taking the title, image, rating and purchase type from the item detail when that
     * is present. It reads favouriteModel, so it is called only after a successful favourite
     * response.
     */
    public void updateLocalCache() {
        AllItem allItem = new AllItem();
        ItemDetail itemDetail = model.getData().getItemDetail();
        if (itemDetail != null) {
            allItem.setDescription(itemDetail.getDescription());
            allItem.setImageURL(itemDetail.getImageURL());
            allItem.setHeader(false);
            allItem.setEpisodeID(episodeId);
            allItem.setItemID(episodeId);
            allItem.setPurchaseType(itemDetail.getPurchaseType());
            allItem.setRadioState(AllItem.RadioStates.STOP);
            allItem.setRating(itemDetail.getRating());
            allItem.setTitle(itemDetail.getTitle());
        }
        allItem.setType("Series");
        cacheManager.updateHomeData(this, allItem, favouriteModel.getData().isFavourite(), "favourite");
        cacheManager.updateFavoritesData();
    }

    /**
     * Adds this activity as an observer of the shared login repository; update then receives its
     * changes.
     */
    public void setObserveAbleValues() {
        userDataRepository = UserDataRepository.getInstance();
        userDataRepository.addObserver(this);
    }

    @Override
    public void update(Observable o, Object arg) {
        if (o instanceof UserDataRepository) {
            boolean repoValue = ((UserDataRepository) o).getLogin();
            if (repoValue) {
                new Handler().post(new Runnable() {
                    public void run() {
                        isChange = true;
                        shouldSendEventManually = true;
                        BusProvider.getInstance().post(sendTabDataRefreshEvent());
                        shouldSendEventManually = false;
                    }
                });
            }
        }
    }

    /**
     * Reads whether the music player is set to play, then 100 ms later shows album art and the
     * pulse on the music controls fragment, or hides the pulse. Any exception is printed, which
     * leaves the controls unchanged.
     */
    public void checkMusicPlayer() {
        try {
            playerScreen = PlayerScreen.getInstance(this);
            isMusicPlaying = playerScreen.getPlayWhenReady();
            mControlsFragmentMusic = (PlaybackPlayerControlsFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_playback_controls_fragment);
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    if (isMusicPlaying) {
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
}
