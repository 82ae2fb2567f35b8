/*
 * Drives the movie screen from one MovieDetailModel. onCreate wires the views and listeners.
 * readCachedModel and sendApiCall take the detail from memory, the SQLite cache or the server, and
 * bindData paints it. Taps on play, download and favourite go through onClick to the lock, PIN,
 * purchase and download flows, which all read that same model. A purchase returns through
 * onActivityResult or onNewIntent, which clear the model and the cache row and fetch again;
 * playAfterLoad carries the wish to play across that reload. A login reported by
 * UserDataRepository sets isChange, and onResume then refetches one second later.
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
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.otto.Produce;
import com.squareup.picasso.Picasso;

import java.util.Calendar;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import normelix.tv2u.com.karaoke2u.R;
import normelix.tv2u.com.karaoke2u.adapters.SuggestionDetailAdapter;
import normelix.tv2u.com.karaoke2u.cache.CacheManager;
import normelix.tv2u.com.karaoke2u.cache.ItemDetailDAO;
import normelix.tv2u.com.karaoke2u.cache.SQLiteDB;
import normelix.tv2u.com.karaoke2u.child_activities.OrderSummaryMobActivity;
import normelix.tv2u.com.karaoke2u.child_activities.OrderSummaryTabActivity;
import normelix.tv2u.com.karaoke2u.child_activities.PackageViewMobActivity;
import normelix.tv2u.com.karaoke2u.child_activities.PackageViewTabActivity;
import normelix.tv2u.com.karaoke2u.child_activities.SignInSignUpMobActivity;
import normelix.tv2u.com.karaoke2u.child_activities.SignInSignUpTabActivity;
import normelix.tv2u.com.karaoke2u.custom.CircleIndicator;
import normelix.tv2u.com.karaoke2u.custom.CustomNoInternetDialog;
import normelix.tv2u.com.karaoke2u.custom.CustomTextFont;
import normelix.tv2u.com.karaoke2u.custom.HeaderView;
import normelix.tv2u.com.karaoke2u.custom.SimpleRatingBar;
import normelix.tv2u.com.karaoke2u.fragments.PlaybackControlsFragment;
import normelix.tv2u.com.karaoke2u.fragments.PlaybackPlayerControlsFragment;
import normelix.tv2u.com.karaoke2u.models.app_configuration.AppConfiguration;
import normelix.tv2u.com.karaoke2u.models.drm_path.DRMModel;
import normelix.tv2u.com.karaoke2u.models.favourites.FavouriteModel;
import normelix.tv2u.com.karaoke2u.models.items_info.AllItem;
import normelix.tv2u.com.karaoke2u.models.movie_detail.ItemDetail;
import normelix.tv2u.com.karaoke2u.models.movie_detail.Items;
import normelix.tv2u.com.karaoke2u.models.movie_detail.MovieDetailModel;
import normelix.tv2u.com.karaoke2u.models.pin_verification.PinVerifyModel;
import normelix.tv2u.com.karaoke2u.models.rating.RatingModel;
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
 * The movie screen, opened with the movie's id in "com.ivanx.movies.detail.id.extra". It shows the
 * detail, plays the movie (after the parental PIN when the movie is restricted, after sign-in for a
 * guest), keeps the favourite and the rating, offers a subscription or a rental while the movie is
 * locked, downloads it for offline playback and pages through suggested titles. The detail is
 * kept in the SQLite cache as type "movie", so a cached movie also opens offline.
 */
public class MoviesDetailActivity extends AppCompatActivity implements AppBarLayout.OnOffsetChangedListener, View.OnClickListener,
        SimpleRatingBar.OnRatingBarChangeListener, Observer {

    /**
     * True while toolbarHeaderView is hidden. onOffsetChanged flips it only when the collapse
     * crosses the fully collapsed point, so visibility is set once per crossing rather than on
     * every scroll offset.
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
    TextView genres;
    private TextView youMayLikeTv;
    TextView moreLessTxt;
    ImageView posterIv;
    ImageView playIv;
    ImageView posterTypeIv;
    ImageView favourite;
    ImageView downloadIv;
    SimpleRatingBar ratingBar;
    RelativeLayout relativelayout;
    CircleIndicator suggestionTabViewIndicator;
    ViewPager suggestionTabViewPager;
    /**
     * Holds the detail cache, keyed by the movie id and the type "movie". It is read on open,
     * written after a server load, updated after a rating or playback, and cleared after a
     * favourite change or a purchase.
     */
    private SQLiteDB sqLiteDB;
    private CacheManager cacheManager;
    /**
     * Taps that reach the network check this first and show the no-internet dialog instead when
     * the device is offline.
     */
    private ConnectionDetector cd;
    /**
     * The newest instance, replaced on every onCreate. Sign-in registers it as a login observer.
     */
    public static MoviesDetailActivity activity;
    String movieId;
    Context mContext;
    boolean isBrowseWithoutLogin;
    /**
     * Read in onCreate and again after a login change. Only a signed-in user gets the favourite
     * and rating listeners.
     */
    boolean isUserLogin;
    /**
     * Loader shown during the detail, favourite and download requests. onDestroy hides it so it is
     * not left up after the screen is gone.
     */
    private showLoading pdialog = showLoading.getInstance();
    private boolean shouldSendEventManually = false;
    /**
     * The detail the screen shows. It is null until loaded and is set back to null whenever a
     * reload is needed. Every flow reads the item detail from it.
     */
    private MovieDetailModel model;
    /**
     * The copy read from SQLite. When it is present and model is null, sendApiCall uses it with no
     * request.
     */
    private MovieDetailModel movieCachedModel;
    private Call<MovieDetailModel> movieDetailCall;
    private FavouriteModel favouriteModel;
    private Call<FavouriteModel> favouriteModelCall;
    RatingModel ratingModel;
    Call<RatingModel> ratingModelCall;
    PinVerifyModel verifyModel;
    Call<PinVerifyModel> verifyModelCall;
    private Call<DRMModel> drmModelCall;
    /**
     * Mini player controls found in the layout. Its pulse effect is started and stopped to match
     * the "isPlayingRadio" preference.
     */
    public PlaybackControlsFragment mControlsFragment;
    private ImageView shareIv;
    private ImageView shareIvToolBar;
    boolean isVisible = false;
    /**
     * Set by update() when a login is reported. onResume's delayed task then reloads the detail
     * under the new session and clears it. onNewIntent also clears it, because its own paths fetch
     * again.
     */
    private boolean isChange = false;
    /**
     * Set when the download itself was bought from this screen, so the return from the order
     * reloads the detail without starting playback.
     */
    private boolean isDownloadPurchase = false;
    /**
     * Set when the detail is reloaded after a purchase, so the movie plays once the fresh detail
     * shows it unlocked.
     */
    private boolean playAfterLoad = false;
    /**
     * Default preferences. This screen reads "isPlayingRadio", the configuration JSON under
     * "MyObject" and "withoutlogin_browsing" from them.
     */
    SharedPreferences shared;
    /**
     * Reacts to the local "pulse-animator" broadcast by matching the mini player's pulse to the
     * "isPlayingRadio" preference. The work is moved to the UI thread because it touches views.
     */
    protected BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            MoviesDetailActivity.this.runOnUiThread(new Runnable() {
                public void run() {
                    // The early return keeps the stop branch from undoing the animation just
                    // started.
                    if (MoviesDetailActivity.this.shared.getBoolean("isPlayingRadio", false)) {
                        MoviesDetailActivity.this.mControlsFragment.setAlbumArtImage();
                        MoviesDetailActivity.this.mControlsFragment.pulseEffect.setVisibility(View.VISIBLE);
                        MoviesDetailActivity.this.mControlsFragment.pulseEffect.startRippleAnimation();
                        return;
                    }
                    MoviesDetailActivity.this.mControlsFragment.pulseEffect.setVisibility(View.INVISIBLE);
                    MoviesDetailActivity.this.mControlsFragment.pulseEffect.stopRippleAnimation();
                }
            });
        }
    };
    CustomTextFont epg_value;
    /**
     * Source of login changes. This activity is added as an observer in onCreate and removed in
     * onDestroy.
     */
    UserDataRepository userDataRepository;
    PlaybackPlayerControlsFragment mControlsFragmentMusic;
    private PlayerScreen playerScreen;
    boolean isMusicPlaying;
    AppConfiguration appConfiguration;
    /**
     * From R.bool.is_tablet. It picks the window theme here and the close or back icon on the
     * toolbar.
     */
    boolean tabletSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // tabletSize is read before super.onCreate because it picks the theme and window look,
        // which must be set before setContentView.
        tabletSize = getResources().getBoolean(R.bool.is_tablet);
        super.onCreate(savedInstanceState);
        // Tablets show the detail in the dialog theme over the detail background image. Phones use
        // the app theme with no action bar.
        if (tabletSize) {
            setTheme(R.style.DialogTheme);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setBackgroundDrawableResource(R.mipmap.background_detail);
        } else {
            setTheme(R.style.AppTheme_NoActionBar);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        setContentView(R.layout.movies_detail_activity);
        // The window is stretched after the content is set, so even the dialog theme on tablets
        // fills the whole screen.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Views are looked up before any listener below is attached and before bindData can run.
        setupView();
        mContext = this;
        activity = this;
        // The observer is added before any request starts, so a login reported while the detail is
        // loading still sets isChange.
        setObserveAbleValues();
        cd = new ConnectionDetector(this);
        sqLiteDB = new SQLiteDB(this);
        cacheManager = new CacheManager(this);
        isUserLogin = Utility.isUserLogin(this);
        shared = PreferenceManager.getDefaultSharedPreferences(getApplication());
        // The app configuration is kept as JSON under "MyObject". Its translations supply every
        // heading, button label, toast and dialog text on this screen.
        String json = shared.getString("MyObject", null);
        Gson gson = new Gson();
        appConfiguration = gson.fromJson(json, AppConfiguration.class);
        // The listener reads movieId when tapped, not now. The id is read from the extras further
        // down, before any tap can happen.
        shareIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utility.doubleClickHandler(view);
                if (!cd.isConnectingToInternet()) {
                    showNoInternetDialog();
                    return;
                }
                Utility.shareApp(MoviesDetailActivity.this, movieId, "movie");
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
                Utility.shareApp(MoviesDetailActivity.this, movieId, "movie");
            }
        });
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            movieId = bundle.getString("com.ivanx.movies.detail.id.extra");
        }
        // A left-to-right phone only gets a navigation icon. Otherwise the toolbar becomes the
        // support action bar with an empty title and an up arrow, and tablets get a close icon in
        // place of the back arrow.
        if (getResources().getBoolean(R.bool.is_ltr) && !tabletSize) {
            toolbar.setNavigationIcon(R.mipmap.r_back_btn);
        } else {
            setSupportActionBar(toolbar);
            getSupportActionBar().setTitle("");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            if (tabletSize) {
                toolbar.setNavigationIcon(R.drawable.icon_x);
            } else {
                toolbar.setNavigationIcon(R.mipmap.back_btn);
            }
        }
        // Navigation always finishes the screen, whichever icon was set above.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // onOffsetChanged swaps the title header as the app bar collapses and expands.
        appBarLayout.addOnOffsetChangedListener(this);
        playIv.setOnClickListener(this);
        downloadIv.setOnClickListener(this);
        // Guests get no favourite or rating listener, so taps on them do nothing. loginClicks
        // attaches both after a later login.
        if (isUserLogin) {
            favourite.setOnClickListener(this);
            ratingBar.setStepSize(1.0f);
            ratingBar.setOnRatingBarChangeListener(this);
        }

        //setup fragment playback controls
        this.mControlsFragment = (PlaybackControlsFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_playback_controls);
        // Restores the pulse when radio was already playing as the screen opened. From then on,
        // the pulse-animator broadcast keeps it in step.
        if (shared.getBoolean("isPlayingRadio", false)) {
            this.mControlsFragment.setAlbumArtImage();
            this.mControlsFragment.pulseEffect.setVisibility(View.VISIBLE);
            this.mControlsFragment.pulseEffect.startRippleAnimation();
        }

        // A local broadcast, so only senders in this app process reach the receiver. It is
        // unregistered in onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(this.mMessageReceiver, new IntentFilter("pulse-animator"));

        // With no movie id there is nothing to request, and the screen stays unbound.
        if ((movieId != null) && (movieId.length() > 0)) {
            // The cache is read first so that sendApiCall can skip the request for a movie opened
            // before.
            readCachedModel();
            sendApiCall(true);
        }
    }

    /**
     * A failed cache read is only logged. movieCachedModel then stays null, so sendApiCall goes to
     * the network.
     */
    private void readCachedModel() {
        try {
            movieCachedModel = sqLiteDB.getItemDetail(movieId, "movie", MovieDetailModel.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shown in place of any network action tapped while offline. The tapped action is not started.
     */
    public void showNoInternetDialog() {
        CustomNoInternetDialog customNoInternetDialog = new CustomNoInternetDialog(MoviesDetailActivity.this);
        customNoInternetDialog.setCallBack(null);
        customNoInternetDialog.show();
    }

    /**
     * Picks the source of the detail in this order: the model already in memory, then the server
     * when no cached copy exists, then the cached copy. Only the server path shows the loader, and
     * only when isToShowLoader is true, which every present caller passes.
     */
    private void sendApiCall(final boolean isToShowLoader) {
        if (model != null) {
            bindData();
        } else if (movieCachedModel == null) {
            if (isToShowLoader) {
                Utility.showLoader(mContext, pdialog);
            }
            movieDetailCall = RestClient.getInstance(getApplicationContext()).getApiService()
                    .getMoviesDetail(Utility.getClientId(mContext), Utility.getApiKey(mContext), String.valueOf(Utility.getLoginSessionId(mContext)), "Movie", movieId, "Android");
            movieDetailCall.enqueue(new Callback<MovieDetailModel>() {
                @Override
                public void onResponse(Call<MovieDetailModel> call, Response<MovieDetailModel> response) {
                    // A non-2xx reply or an empty body binds nothing, but still reaches the loader
                    // hiding below.
                    if (response.isSuccessful() && response.body() != null) {
                        MovieDetailModel body = response.body();
                        // A "user_not_login" type goes to Utility.LogoutDeviceManager with
                        // SplashScreen as the target, and nothing is bound or cached.
                        if (body.getType() != null && body.getType().equalsIgnoreCase("user_not_login")) {
                            Utility.LogoutDeviceManager(mContext, SplashScreen.class);
                        } else if (body.getStatus().equals("FAILURE")) {
                            Toast.makeText(mContext, body.getMessage(), Toast.LENGTH_LONG).show();
                        } else if (Utility.isSubscribed(Utility.getIsBrowsingAllow(mContext), body.getData().getSubscribe())
                                && Utility.isUserLogin(MoviesDetailActivity.this)) {
                            // This branch is taken when Utility.isSubscribed is true for the
                            // browsing setting and the server's subscribe flag while a user is
                            // signed in. Utility.Logout is then called and the reply is neither
                            // bound nor cached.
                            Utility.Logout(MoviesDetailActivity.this.mContext, shared);
                        } else {
                            model = body;
                            // The reply is cached under the movie id with type "movie". Later
                            // launches for the same id then skip the network in sendApiCall.
                            sqLiteDB.addItemDetail(new ItemDetailDAO(movieId, "movie", model));
                            bindData();
                            // After a purchase the movie plays as soon as the server shows it
                            // unlocked.
                            if (playAfterLoad) {
                                playAfterLoad = false;
                                // "0" is the unlocked value, the same test bindData uses for the
                                // play icon. A movie that is still locked is only shown, not
                                // played.
                                if ("0".equals(model.getData().getItemDetail().getIsLock())) {
                                    callPlayerLandsacpeActivity(false);
                                }
                            }
                        }
                    }
                    // The loader is hidden on every successful reply, including those that bound
                    // nothing.
                    if (pdialog != null && isToShowLoader) {
                        Utility.hideLoader(pdialog);
                    }
                }

                @Override
                public void onFailure(Call<MovieDetailModel> call, Throwable t) {
                    if (pdialog != null && isToShowLoader) {
                        Utility.hideLoader(pdialog);
                    }
                }
            });
        } else {
            // The cached copy becomes the live model, so later edits such as rating and played
            // time change this object.
            model = movieCachedModel;
            bindData();
        }
    }

    /**
     * Returns without change when the detail is missing, so the views keep what they showed
     * before. It is called on every load, so each call sets the labels, icons, pager adapter and
     * more/less listener again.
     */
    private void bindData() {
        if (model == null || model.getData() == null || model.getData().getItemDetail() == null) return;
        final ItemDetail itemDetail = model.getData().getItemDetail();
        relativelayout.setVisibility(View.VISIBLE);
        playIv.setVisibility(View.VISIBLE);
        // Headings come from the configuration's translations rather than from string resources.
        lang_title.setText(appConfiguration.getData().getTranslations().getLanguages_heading());
        star_title.setText(appConfiguration.getData().getTranslations().getStars_heading());
        directors_title.setText(appConfiguration.getData().getTranslations().getDirectors_text());
        writers_title.setText(appConfiguration.getData().getTranslations().getWriters_text());
        moreLessTxt.setText(appConfiguration.getData().getTranslations().getShow_more());

        ratingBar.setRating(itemDetail.getRating());
        // isLock "0" shows the play icon. Any other value shows the packages icon, which marks
        // locked content.
        if (itemDetail.getIsLock() != null && itemDetail.getIsLock().equals("0"))
            playIv.setImageResource(R.drawable.ic_play);
        else
            playIv.setImageResource(R.drawable.ic_packages);

        toolbarHeaderView.bindTo(itemDetail.getTitle());
        floatHeaderView.bindTo(itemDetail.getTitle());
        Picasso.with(this).load(itemDetail.getLargeImageURL()).placeholder(R.drawable.icon_banner_waiting).error(R.drawable.icon_banner_error).into(movieBackgroundImage);
        Picasso.with(this).load(itemDetail.getImageURL()).placeholder(R.mipmap.poster_place_holder).error(R.mipmap.poster_place_holder).into(posterIv);
        // The tag follows the purchase type. "Free" gets the free tag only when the configuration
        // enables it, and "Purchased" and "Transactional" get their own tags. Anything else is
        // hidden, including "Free" with the tag disabled, because that case falls through to the
        // last branch.
        if (itemDetail.getPurchaseType().equalsIgnoreCase("Free") &&
                appConfiguration.getData().getSystemOwner().getEnableFreeContentTag().equalsIgnoreCase("1")) {
            posterTypeIv.setBackgroundResource(R.drawable.ic_free_green);
        } else if (itemDetail.getPurchaseType().equalsIgnoreCase("Purchased")) {
            posterTypeIv.setBackgroundResource(R.drawable.tag_purchased);
        } else if (itemDetail.getPurchaseType().equalsIgnoreCase("Transactional")) {
            posterTypeIv.setBackgroundResource(R.drawable.ic_premium_red);
        } else {
            posterTypeIv.setVisibility(View.GONE);
        }

        langValue.setText(itemDetail.getLanguages());
        starValue.setText(itemDetail.getStars());
        writersValue.setText(itemDetail.getWriters());
        directorsValue.setText(itemDetail.getDirectors());
        description.setText(itemDetail.getDescription());
        epg_value.setText(itemDetail.getTVRating());
        genres.setText(itemDetail.getGenres());
        // A two-part "mm:ss" duration gets an hour field. For example, "42:10" is shown as
        // "2019 | 00:42:10". Other shapes are shown as they are.
        String mediaDuration = itemDetail.getMediaDuration();
        if (mediaDuration != null && mediaDuration.length() > 0) {
            String[] time = mediaDuration.split(":");
            if (time.length == 2) {
                mediaDuration = "00:" + mediaDuration;
            }
            type.setText(itemDetail.getReleaseYear() + " | " + mediaDuration);
        } else {
            type.setText(itemDetail.getReleaseYear());
        }
        if (itemDetail.getIsFavourite()) {
            favourite.setImageResource(R.drawable.ic_mylist_new_selected);
        } else {
            favourite.setImageResource(R.drawable.ic_mylist_new);
        }
        // The download button shows only when the server offers a download of this movie.
        if (model.getDownloadAvailable() != null && model.getDownloadAvailable()) {
            downloadIv.setVisibility(View.VISIBLE);
        } else {
            downloadIv.setVisibility(View.GONE);
        }

        // The suggestions of the first section are paged in the "you may like" pager.
        if (model.getData().getSections() != null && model.getData().getSections().size() > 0
                && model.getData().getSections().get(0).getItems() != null && model.getData().getSections().get(0).getItems().size() > 0) {
            youMayLikeTv.setVisibility(View.VISIBLE);
            youMayLikeTv.setText(appConfiguration.getData().getTranslations().getRelated_videos());
            // A missing subscribe flag counts as not subscribed. The result is passed to the
            // suggestion adapter along with the items.
            boolean isSubscribed = model.getData().getSubscribe() != null && model.getData().getSubscribe();
            // The pager pages movie_detail.Items, which read the same JSON keys as the section's
            // items, so the items are carried over through their JSON.
            Gson gson = new Gson();
            List<Items> suggestions = gson.fromJson(gson.toJson(model.getData().getSections().get(0).getItems()),
                    new TypeToken<List<Items>>() {
                    }.getType());
            SuggestionDetailAdapter suggestionDetailAdapter = new SuggestionDetailAdapter(mContext, suggestions, isSubscribed);
            suggestionTabViewPager.setAdapter(suggestionDetailAdapter);
            // The indicator is attached after the adapter, so it reads the page count of the new
            // adapter.
            suggestionTabViewIndicator.setViewPager(suggestionTabViewPager);
        } else {
            youMayLikeTv.setVisibility(View.GONE);
        }

        // The line count is only known after layout, so the check is posted to run once the
        // description is measured. More than three lines shows the toggle.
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
        moreLessTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utility.doubleClickHandler(view);
                // The current label decides the direction of the toggle.
                if (moreLessTxt.getText().toString().equalsIgnoreCase(appConfiguration.getData().getTranslations().getShow_more())) {
                    description.setMaxLines(Integer.MAX_VALUE);
                    // Both branches set the text again through Html.fromHtml. After the first
                    // toggle, the description therefore shows rendered HTML rather than the plain
                    // text that bindData set.
                    description.setText(Html.fromHtml(itemDetail.getDescription()));
                    moreLessTxt.setText(appConfiguration.getData().getTranslations().getShow_less());
                } else {
                    description.setMaxLines(3);
                    description.setText(Html.fromHtml(itemDetail.getDescription()));
                    moreLessTxt.setText(appConfiguration.getData().getTranslations().getShow_more());
                }
            }
        });
    }

    /**
     * Shows toolbarHeaderView only when the app bar is fully collapsed. For a scroll range of 300,
     * offset -300 gives 1.0 and shows it, while -150 gives 0.5 and hides it. A range of 0 gives
     * 0/0, which is NaN and fails both tests, so nothing changes.
     */
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
        int maxScroll = appBarLayout.getTotalScrollRange();
        // offset is zero or negative while collapsing, so 1.0 means fully collapsed.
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
     * Every tap first passes the double-click handler and the connection check, so an offline tap
     * only shows the dialog.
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
                checkMovieProperties();
                break;
            case R.id.favourite:
                // Favourite needs a loaded item id. Before the detail arrives, the tap does
                // nothing.
                if (model != null && model.getData() != null && model.getData().getItemDetail() != null && model.getData().getItemDetail().getItemID() != null) {
                    sendFavouriteUnfavouriteApiCall(model.getData().getItemDetail().getItemID());
                }
                break;
            case R.id.download_iv:
                checkDownloadProperties();
                break;
            default:
                break;
        }
    }

    /**
     * An unlocked movie plays. A locked one is never played from here: a rental title offers the
     * rental, any other offers the packages that include it, unless payments are restricted.
     */
    public void checkMovieProperties() {
        if (model == null || model.getData() == null || model.getData().getItemDetail() == null) return;
        ItemDetail itemDetail = model.getData().getItemDetail();
        // Only the value "1" takes the locked path. Any other value, null included, goes to the
        // player.
        if (itemDetail.getIsLock() != null && itemDetail.getIsLock().equalsIgnoreCase("1")) {
            MyConfiguration configuration = new MyConfiguration(getApplicationContext(), MoviesDetailActivity.this);
            // A payment restriction takes priority over every purchase path.
            if (configuration.isPaymentRestrict()) {
                configuration.dialogPaymentRestrict();
            } else if (itemDetail.getPurchaseType().equalsIgnoreCase("Transactional")) {
                dialogPurchaseTvod();
            } else if (Utility.iS_VOUCHER_ENABLED) {
                // With vouchers enabled, the user goes straight to the package screen.
                openPackages();
            } else {
                dilaogPurhaseSvod();
            }
        } else {
            callPlayerLandsacpeActivity(false);
        }
    }

    /**
     * isFromPinVerfication is true only after the server has accepted the parental PIN. It skips
     * the parental check and sends the same extras.
     */
    public void callPlayerLandsacpeActivity(boolean isFromPinVerfication) {
        // Reads model without a null check. Its callers reach it only with a loaded detail: the
        // guarded play path, a fresh server reply, or a verified PIN from the dialog opened here.
        ItemDetail itemDetail = model.getData().getItemDetail();
        // A parental restriction of 0 means none. Any other value asks for the PIN first, and a
        // verified PIN calls back here with true.
        if (isFromPinVerfication || itemDetail.getParentalRestriction() == 0) {
            Bundle bundle = new Bundle();
            // These extras are what the player screen receives. When a guest must sign in first,
            // the same bundle goes to the sign-in screen instead.
            bundle.putString("com.ivanx.file.player.path.extra", itemDetail.getStream());
            bundle.putString("com.ivanx.file.name.extra", itemDetail.getTitle());
            bundle.putString("com.ivanx.play.item.id.extra", itemDetail.getItemID());
            bundle.putString("com.ivanx.play.type.extra", "video");
            // A movie never played has no played duration and starts from the beginning.
            bundle.putInt("com.ivanx.last.play.extra", itemDetail.getPlayedDuration() != null ? itemDetail.getPlayedDuration() : 0);
            bundle.putString("com.ivanx.play.property.extra", "movie");
            bundle.putString("com.ivanx.pg.property.extra", itemDetail.getTVRating());
            bundle.putString("com.ivanx.year.property.extra", itemDetail.getReleaseYear());
            bundle.putString("com.ivanx.show.genre", itemDetail.getGenres());
            bundle.putString("KEY_IMAGE", itemDetail.getImageURL());
            bundle.putString("VOD_POSTER_IMAGE", itemDetail.getImageURL());
            bundle.putString("Subscription", itemDetail.getPurchaseType());
            // Utility.navigateToLogin decides whether sign-in comes first. portrait_only picks the
            // phone or the tablet variant of the sign-in screen.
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
            confirmPINVerification();
        }
    }

    /**
     * Toggles the favourite on the server. The reply carries the new state, which then drives the
     * icon, the in-memory model, and the home and favourites caches.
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
                        "Movie");
        favouriteModelCall.enqueue(new Callback<FavouriteModel>() {
            @Override
            public void onResponse(Call<FavouriteModel> call, Response<FavouriteModel> response) {
                // The loader is hidden before the body is looked at, so it closes on every reply.
                Utility.hideLoader(pdialog);
                if (response.isSuccessful()) {
                    favouriteModel = response.body();
                    // A FAILURE of any other type changes nothing and shows nothing.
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
                        // The in-memory model keeps the new state, so a later bindData on this
                        // screen shows it even though the cached row is removed next.
                        model.getData().getItemDetail().setIsFavourite(favouriteModel.getData().isFavourite());
                        // The cached detail is deleted, so the next open fetches a fresh
                        // isFavourite value.
                        sqLiteDB.deleteItem(new ItemDetailDAO(movieId, "movie", null));
                        // updateLocalCache reads favouriteModel, so it has to run after the reply
                        // is stored above.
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
     * Confirms before opening the packages that include this movie.
     */
    public void dilaogPurhaseSvod() {
        if (!cd.isConnectingToInternet()) {
            showNoInternetDialog();
            return;
        }
        // Reuses the rental dialog layout. The heading is made INVISIBLE, so it keeps its space,
        // and the sub-heading gets the lock text only when the configuration has one.
        final Dialog dialog = new Dialog(MoviesDetailActivity.this);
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
        contactButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View paramView) {
                Utility.doubleClickHandler(paramView);
                if (!cd.isConnectingToInternet()) {
                    showNoInternetDialog();
                    return;
                }
                openPackages();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Opens the packages that include this movie. A purchase made there comes back through
     * onNewIntent.
     */
    private void openPackages() {
        Bundle mBundle = new Bundle();
        mBundle.putString("com.ivanx.show.extra", model.getData().getItemDetail().getItemID());
        // The boolean under "com.ivanx.file.name.extra" is the subscribe flag, sent as false when
        // the server gave none.
        mBundle.putBoolean("com.ivanx.file.name.extra", model.getData().getSubscribe() != null && model.getData().getSubscribe());
        mBundle.putString("com.ivanx.come.from.where.extra", "movie_detail");
        mBundle.putString("itemname", model.getData().getItemDetail().getTitle());
        if (getResources().getBoolean(R.bool.portrait_only)) {
            Utility.startActivity(mContext, PackageViewMobActivity.class, false, mBundle);
        } else {
            Utility.startActivity(mContext, PackageViewTabActivity.class, false, mBundle);
        }
    }

    /**
     * Confirms the rental of this movie at its price, then opens the rental order.
     */
    public void dialogPurchaseTvod() {
        if (!cd.isConnectingToInternet()) {
            showNoInternetDialog();
            return;
        }
        final ItemDetail itemDetail = model.getData().getItemDetail();
        final Dialog dialog = new Dialog(MoviesDetailActivity.this);
        RelativeLayout builder = (RelativeLayout) getLayoutInflater().inflate(R.layout.tvod_dialog, null);
        dialog.setContentView(builder);
        dialog.setCanceledOnTouchOutside(false);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setDimAmount(0.8f);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));
        }
        Button cancelButton = builder.findViewById(R.id.cancel_button);
        Button contactButton = builder.findViewById(R.id.contact_button);
        TextView headingTv = builder.findViewById(R.id.tvod_heading_tv);
        TextView subHeadingTv = builder.findViewById(R.id.tvod_sub_heading_tv);
        // The heading joins the rent label, the currency and the price. For currency "USD" and
        // price "2.99" it reads "<rent text>: USD 2.99".
        headingTv.setText(appConfiguration.getData().getTranslations().getRent_text() + ": " + itemDetail.getPriceCurrencyCode() + " " + itemDetail.getPrice());
        subHeadingTv.setText(appConfiguration.getData().getTranslations().getTvod_purchase_confirmation());
        contactButton.setText(appConfiguration.getData().getTranslations().getContinue_text());
        cancelButton.setText(appConfiguration.getData().getTranslations().getCancel_text());
        cancelButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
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
                // A rental uses the movie's own price and validity, not the download price and
                // validity used by checkDownloadProperties.
                openTvodOrder(false, itemDetail.getPrice(), itemDetail.getValidityDuration());
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Opens the order summary for a rental, or for buying the download when isDownload is true,
     * with the extras it reads for a single title: the title, description, price, poster, the
     * validity in seconds and the movie id. A purchase comes back through onNewIntent.
     */
    private void openTvodOrder(boolean isDownload, String price, String validityDuration) {
        ItemDetail itemDetail = model.getData().getItemDetail();
        // Recorded before leaving, so onNewIntent can tell a bought download from a bought rental
        // when the order comes back here.
        isDownloadPurchase = isDownload;
        Bundle bundle = new Bundle();
        // The flag under "com.ivanx.play.item.id.extra" is always true here. The item id itself
        // travels under Utility.IS_USER_SUBSCRIBED_BANNERS_EXTRA.
        bundle.putBoolean("com.ivanx.play.item.id.extra", true);
        bundle.putBoolean("isDownload", isDownload);
        bundle.putString("com.ivanx.file.player.path.extra", itemDetail.getTitle());
        bundle.putString("com.ivanx.movies.detail.extra", itemDetail.getDescription());
        bundle.putString("com.ivanx.current.movie.extra", price);
        // The price is sent both bare and with its currency. For "EUR" and "4.50" the second value
        // is "EUR 4.50".
        bundle.putString("com.ivanx.current.movie.extra.price", itemDetail.getPriceCurrencyCode() + " " + price);
        bundle.putString("com.ivanx.episode.detail.id.extra", itemDetail.getImageURL());
        bundle.putString("com.ivanx.file.name.extra", validityDuration);
        bundle.putString(Utility.IS_USER_SUBSCRIBED_BANNERS_EXTRA, itemDetail.getItemID());
        if (getResources().getBoolean(R.bool.portrait_only)) {
            Utility.startActivity(mContext, OrderSummaryMobActivity.class, false, bundle);
        } else {
            Utility.startActivity(mContext, OrderSummaryTabActivity.class, false, bundle);
        }
    }

    /**
     * A guest signs in first. A movie the server lets this user download is downloaded; otherwise
     * the download is offered for purchase at its price.
     */
    public void checkDownloadProperties() {
        if (model == null || model.getData() == null || model.getData().getItemDetail() == null) return;
        ItemDetail itemDetail = model.getData().getItemDetail();
        // Sign-in opens with no extras, unlike the play path, which hands the player bundle on to
        // it.
        if (Utility.navigateToLogin(getApplicationContext())) {
            if (getResources().getBoolean(R.bool.portrait_only)) {
                Utility.startActivity(this, SignInSignUpMobActivity.class, false, null);
            } else {
                Utility.startActivity(this, SignInSignUpTabActivity.class, false, null);
            }
        } else if (itemDetail.getIsDownloadAble() == 1) {
            // An isDownloadAble of 1 means this user may download now. Any other value leads to
            // buying the download.
            startDownload();
        } else {
            MyConfiguration configuration = new MyConfiguration(getApplicationContext(), MoviesDetailActivity.this);
            // A payment restriction blocks buying the download in the same way it blocks the play
            // purchases.
            if (configuration.isPaymentRestrict()) {
                configuration.dialogPaymentRestrict();
            } else {
                openTvodOrder(true, itemDetail.getDownloadPrice(), itemDetail.getDownloadValidityDuration());
            }
        }
    }

    /**
     * Asks the server for the offline stream and starts the download through the app's download
     * tracker. The offline expiry is now plus the expiration time the server gives in seconds. A
     * stream the server reports as locked is not downloaded.
     */
    private void startDownload() {
        Utility.showLoader(mContext, pdialog);
        // The offline stream is requested with the session credentials and the movie id. The fixed
        // arguments are sent as they stand.
        drmModelCall = RestClient.getInstance(getApplicationContext()).getApiService()
                .getDRMString(Utility.getClientId(mContext), Utility.getApiKey(mContext), String.valueOf(Utility.getLoginSessionId(mContext)),
                        "wasabistaticID123", movieId, "chrome", "web", "", "1");
        drmModelCall.enqueue(new Callback<DRMModel>() {
            @Override
            public void onResponse(Call<DRMModel> call, Response<DRMModel> response) {
                // The loader closes on every reply, before the body is checked.
                Utility.hideLoader(pdialog);
                if (response.isSuccessful() && response.body() != null) {
                    DRMModel drmModel = response.body();
                    if (drmModel.getType() != null && drmModel.getType().equalsIgnoreCase("user_not_login")) {
                        Utility.LogoutDeviceManager(mContext, SplashScreen.class);
                    } else if (drmModel.getStatus() != null && drmModel.getStatus().equalsIgnoreCase("success")
                            && drmModel.getData() != null && !"1".equals(drmModel.getData().getIsLock())) {
                        // Setting the expiry is allowed to fail. A missing or non-numeric
                        // expiration time is logged, the previous expiry stays, and the download
                        // still starts. For "86400" the expiry becomes now plus 86,400,000 ms,
                        // which is one day.
                        try {
                            long expiryDuration = Long.parseLong(drmModel.getData().getExpirationTime()) * 1000;
                            model.getData().getItemDetail().setExpiryTime(Calendar.getInstance().getTimeInMillis() + expiryDuration);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The model handed to the tracker carries the expiry set just above.
                        MyApp.getInstance().getDownloadTracker().toggleDownload(getSupportFragmentManager(), model, drmModel,
                                new DefaultRenderersFactory(MoviesDetailActivity.this));
                    } else {
                        // A locked stream, or a status other than success, shows the subscription
                        // lock text instead of downloading.
                        Toast.makeText(mContext, appConfiguration.getData().getTranslations().getSubscription_content_lock_text(), Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<DRMModel> call, Throwable t) {
                Utility.hideLoader(pdialog);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1002 is the answer of a purchase started through MyConfiguration for this screen.
        if (requestCode == 1002) {
            // Only RESULT_OK with "com.ivanx.current.live.extra" equal to "success", in any case,
            // counts as a purchase. Anything else leaves the screen as it is.
            if (resultCode == RESULT_OK && data != null) {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    String live = bundle.getString("com.ivanx.current.live.extra");
                    if ((live != null) && live.equalsIgnoreCase("success")) {
                        // sendTabDataRefreshEvent is called directly to build the posted event. It
                        // reads the raised flag, returns value 1 and clears the flag, and the
                        // reset after the post keeps the flag cleared either way.
                        shouldSendEventManually = true;
                        BusProvider.getInstance().post(sendTabDataRefreshEvent());
                        shouldSendEventManually = false;
                        // After a confirmed purchase, the detail is fetched again and the movie
                        // plays once it shows as unlocked.
                        reloadAfterPurchase(true);
                    }
                }
            }
        }
    }

    /**
     * The detail is dropped from memory and the cache and fetched again, so the screen shows the
     * lock and download state the server now has. With play set, an unlocked movie then plays.
     */
    private void reloadAfterPurchase(boolean play) {
        // The cache row is removed first, so a later open of this movie cannot show the lock and
        // download state from before the purchase.
        sqLiteDB.deleteItem(new ItemDetailDAO(movieId, "movie", null));
        model = null;
        movieCachedModel = null;
        // sendApiCall's reply reads this flag and clears it once the fresh detail is bound.
        playAfterLoad = play;
        sendApiCall(true);
    }

    /**
     * This shows a PIN dialog. A verified PIN plays the movie.
     */
    public void confirmPINVerification() {
        if (!cd.isConnectingToInternet()) {
            showNoInternetDialog();
            return;
        }
        final Dialog dialog = new Dialog(MoviesDetailActivity.this);
        RelativeLayout builder = (RelativeLayout) getLayoutInflater().inflate(R.layout.verify_pin_dialog, null);
        dialog.setContentView(builder);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setDimAmount(0.9f);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));
        final EditText parentalEditText = builder.findViewById(R.id.parental_edit_text);
        Button cancelButton = builder.findViewById(R.id.cancel_button);
        Button contactButton = builder.findViewById(R.id.contact_button);
        // The PIN dialog uses its own loader instance. verifyPINWebService hides it in both of its
        // callbacks.
        final showLoading loading_pb = showLoading.getInstance();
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
                // Blank input shows the empty-PIN message, four or more characters go to the
                // server, and one to three show the length message. For example, "12" is rejected
                // here while "1234" is sent. The blank test trims the text but the length test
                // does not, so "  12" counts as four characters.
                if (parentalEditText.getText().toString().trim().equalsIgnoreCase("")) {
                    Toast.makeText(MoviesDetailActivity.this, appConfiguration.getData().getTranslations().getPc_pin_empty(), Toast.LENGTH_SHORT).show();
                } else if (parentalEditText.getText().length() > 3) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(parentalEditText.getWindowToken(), 0);
                    if (loading_pb != null) {
                        Utility.showLoader(mContext, loading_pb);
                    }
                    verifyPINWebService(parentalEditText.getText().toString(), loading_pb, dialog);
                } else {
                    Toast.makeText(MoviesDetailActivity.this, appConfiguration.getData().getTranslations().getPc_pin_character_limit(), Toast.LENGTH_SHORT).show();
                }
            }
        });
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
     * Sends the PIN with the session credentials. On SUCCESS the dialog closes and playback starts
     * with the parental check skipped. On FAILURE the dialog stays open with the server's message,
     * unless the type is "user_not_login".
     */
    private void verifyPINWebService(String pin, final showLoading loading_pb, final Dialog dialog) {
        verifyModelCall = RestClient.getInstance(getApplicationContext()).getApiService()
                .verifyPin(Utility.getClientId(getApplication()), Utility.getApiKey(getApplication()),
                        String.valueOf(Utility.getLoginSessionId(getApplication())), pin);
        verifyModelCall.enqueue(new Callback<PinVerifyModel>() {
            @Override
            public void onResponse(Call<PinVerifyModel> call, Response<PinVerifyModel> response) {
                // The PIN loader is hidden on every reply before the body is read.
                if (loading_pb != null) {
                    Utility.hideLoader(loading_pb);
                }
                if (response.isSuccessful()) {
                    verifyModel = response.body();
                    if (verifyModel.getStatus().equals("FAILURE")) {
                        if (verifyModel.getType().equalsIgnoreCase("user_not_login")) {
                            Utility.LogoutDeviceManager(mContext, SplashScreen.class);
                        } else {
                            Toast.makeText(getApplication(), verifyModel.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    } else if (verifyModel.getStatus().equals("SUCCESS")) {
                        dialog.dismiss();
                        callPlayerLandsacpeActivity(true);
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
        // The connection check comes before the fromUser test, so any rating change reported while
        // offline shows the dialog.
        if (!cd.isConnectingToInternet()) {
            showNoInternetDialog();
            return;
        }
        if ((simpleRatingBar == ratingBar) && (fromUser)) {
            if (model != null && model.getData() != null && model.getData().getItemDetail() != null && model.getData().getItemDetail().getItemID() != null) {
                // Only changes flagged fromUser on this screen's bar are sent, and only once the
                // item id is loaded. The rating goes as float text, so with step size 1 a
                // three-star tap sends "3.0".
                setMovieRating(String.valueOf(simpleRatingBar.getRating()), model.getData().getItemDetail().getItemID());
            }
        }
    }

    private void setMovieRating(String rating, String itemId) {
        // A pending rating request is cancelled, so only the newest request's reply updates the
        // bar.
        if (ratingModelCall != null)
            ratingModelCall.cancel();
        ratingModelCall = RestClient.getInstance(getApplicationContext()).getApiService()
                .setRating(Utility.getClientId(getApplication()), Utility.getApiKey(getApplication()),
                        String.valueOf(Utility.getLoginSessionId(getApplication())), itemId, "Movie", rating);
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
                        // The bar shows the server's average rather than the user's own tap. The
                        // cache row is then updated in place with that average.
                        float average = ratingModel.getData().getAverageRating();
                        ratingBar.setRating(average);
                        model.getData().getItemDetail().setRating(average);
                        sqLiteDB.updateItemDetail(new ItemDetailDAO(movieId, "movie", model));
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
        // Registers with the Otto bus while the screen is in front, which also lets Otto call the
        // @Produce methods. onPause unregisters.
        BusProvider.getInstance().register(this);
        // StarterActivity.playerPosition holds the last player position in milliseconds. For
        // example, 95500 is stored as 95 seconds on the movie.
        if (StarterActivity.playerPosition > 0) {
            if (model != null) {
                double dur = (double) StarterActivity.playerPosition / 1000.00;
                model.getData().getItemDetail().setPlayedDuration((int) dur);
                // The position is cleared once applied, so the next resume does not apply it
                // again.
                StarterActivity.playerPosition = 0L;
                // The cache row is updated, so the next open of this movie passes the same played
                // time to the player.
                sqLiteDB.updateItemDetail(new ItemDetailDAO(movieId, "movie", model));
            }
        }
        isVisible = true;
        checkMusicPlayer();
        // The login-driven reload runs one second after resuming rather than at once. It drops
        // both models so that sendApiCall goes to the network under the new session, and then
        // attaches the signed-in listeners.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isChange) {
                    model = null;
                    movieCachedModel = null;
                    isBrowseWithoutLogin = shared.getBoolean("withoutlogin_browsing", false);
                    isUserLogin = Utility.isUserLogin(MoviesDetailActivity.this);
                    sendApiCall(true);
                    isChange = false;
                    loginClicks();
                }
            }
        }, 1000);
    }

    //Call after login
    public void loginClicks() {
        // Attaches the favourite and rating listeners after a login. For a guest, nothing is
        // attached.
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

    /**
     * Otto calls this when a subscriber for TvodDataRefreshEvent registers, and this activity also
     * calls it directly before posting. The value is 1 only while shouldSendEventManually is set,
     * and reading it clears the flag, so a later registration gets 0.
     */
    @Produce
    public TvodDataRefreshEvent sendTabDataRefreshEvent() {
        if (shouldSendEventManually) {
            shouldSendEventManually = false; // resetting the value to default behaviour
            return new TvodDataRefreshEvent(1);
        } else {
            return new TvodDataRefreshEvent(0);
        }
    }

    /**
     * Follows the same rule for TabsDataRefreshEvent, which is posted when a purchase returns
     * through onNewIntent.
     */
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
        // The loader is hidden before super.onDestroy, so it does not stay up for a destroyed
        // screen.
        if (pdialog != null)
            Utility.hideLoader(pdialog);
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(this.mMessageReceiver);
        // Removing the observer stops the repository from calling update on this finished screen.
        userDataRepository.deleteObserver(this);
    }

    /**
     * Brought back to the top. With a movie id in the intent (a notification for another movie)
     * that movie is shown. Without one, this is the return from a purchase made from this screen:
     * the tabs are told to refresh and the detail is fetched again; a bought rental or
     * subscription then plays, a bought download only refreshes the download state.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A pending login reload is cancelled, because both branches below fetch the detail
        // themselves.
        isChange = false;
        String newMovieId = intent.getExtras() != null ? intent.getExtras().getString("com.ivanx.movies.detail.id.extra") : null;
        if (newMovieId != null && newMovieId.length() > 0) {
            // setIntent makes later getIntent calls see the new movie's extras.
            setIntent(intent);
            movieId = newMovieId;
            model = null;
            movieCachedModel = null;
            readCachedModel();
            sendApiCall(true);
        } else if (model != null) {
            // Without a new id, a loaded model marks the return from a purchase. With no model
            // loaded, nothing happens.
            shouldSendEventManually = true;
            BusProvider.getInstance().post(sendTabsRefreshEvent());
            shouldSendEventManually = false;
            // isDownloadPurchase is cleared after it is read, so the next return without a
            // download order plays by default.
            boolean play = !isDownloadPurchase;
            isDownloadPurchase = false;
            reloadAfterPurchase(play);
        }
    }

    /**
     * This looks up the views. It must run after setContentView.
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
        genres = findViewById(R.id.tv_genre);
        epg_value = findViewById(R.id.epg_value);
        youMayLikeTv = findViewById(R.id.you_may_like_tv);
        moreLessTxt = findViewById(R.id.more_less_txt);
        posterIv = findViewById(R.id.poster_iv);
        relativelayout = findViewById(R.id.relativelayout);
        playIv = findViewById(R.id.play_iv);
        posterTypeIv = findViewById(R.id.poster_type_iv);
        favourite = findViewById(R.id.favourite);
        downloadIv = findViewById(R.id.download_iv);
        ratingBar = findViewById(R.id.ratingBar);
        // Both share buttons are looked up here, before onCreate attaches their listeners.
        shareIv = findViewById(R.id.share_image);
        shareIvToolBar = findViewById(R.id.share_image_toolbar);
        suggestionTabViewIndicator = findViewById(R.id.circular_pager_indicator);
        suggestionTabViewPager = findViewById(R.id.suggestion_view_pager);
    }

    /**
     * This mirrors the favourite change into the home and favourites caches.
     */
    public void updateLocalCache() {
        // Builds a list item from the detail, so the home and favourites caches can be changed
        // without a request. When the detail is missing, the item is still sent with only its type
        // set.
        AllItem allItem = new AllItem();
        ItemDetail itemDetail = model.getData().getItemDetail();
        if (itemDetail != null) {
            allItem.setDescription(itemDetail.getDescription());
            allItem.setImageURL(itemDetail.getImageURL());
            allItem.setHeader(false);
            allItem.setItemID(movieId);
            allItem.setPurchaseType(itemDetail.getPurchaseType());
            allItem.setRadioState(AllItem.RadioStates.STOP);
            allItem.setRating(itemDetail.getRating());
            allItem.setTitle(itemDetail.getTitle());
        }
        allItem.setType("Movie");
        // The favourite state comes from the stored server reply, so this runs only after a
        // successful favourite call.
        cacheManager.updateHomeData(this, allItem, favouriteModel.getData().isFavourite(), "favourite");
        cacheManager.updateFavoritesData();
    }

    /**
     * Adds this activity to the login repository, so update() hears about login changes. onDestroy
     * removes it.
     */
    public void setObserveAbleValues() {
        userDataRepository = UserDataRepository.getInstance();
        userDataRepository.addObserver(this);
    }

    @Override
    public void update(Observable o, Object arg) {
        // Only a change to logged in is acted on. It sets isChange for onResume and posts the tab
        // refresh event with value 1. The work is posted to a Handler on the calling thread's
        // looper, so it runs after the current notification returns.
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
     * Shows the pulse on the music controls when PlayerScreen reports play-when-ready and hides it
     * otherwise. An exception while getting the player or the fragment is only logged.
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
