/*
 * Shows one radio station's details and controls its playback through a MediaBrowserCompat
 * connection to RadioPlayerService. onCreate decides whether the requested station (the "ItemId"
 * extra) continues the stream already playing or replaces it. It then loads the station model from
 * the SQLite cache, from the "radioModel" preference or from the API, and bindData fills the views
 * and connects the media browser. Play and pause commands go through the MediaControllerCompat
 * that onConnected attaches to the activity. Switching station (next, previous or a
 * related-station tap) pauses the stream, updates the views and preferences, ends the old server
 * session, starts a new one and posts a delayed playFromMediaId. State shared with other
 * components lives in default SharedPreferences keys such as "ItemID", "isPlayingRadio",
 * "StartRadioTimer" and "redio_session_id", and in the local broadcasts "data-loaded" and
 * "pulse-animator".
 */
package normelix.tv2u.com.karaoke2u.activities;

import android.app.ActionBar;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.preference.PreferenceManager;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.skyfishjy.library.RippleBackground;
import com.squareup.picasso.Picasso;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import normelix.tv2u.com.karaoke2u.R;
import normelix.tv2u.com.karaoke2u.adapters.RadioRelatedStationsRVAdapter;
import normelix.tv2u.com.karaoke2u.cache.CacheFiles;
import normelix.tv2u.com.karaoke2u.cache.CacheManager;
import normelix.tv2u.com.karaoke2u.cache.ItemDetailDAO;
import normelix.tv2u.com.karaoke2u.cache.SQLiteDB;
import normelix.tv2u.com.karaoke2u.child_activities.AvailableSubscriptionMobActivity;
import normelix.tv2u.com.karaoke2u.child_activities.AvailableSubscriptionTabActivity;
import normelix.tv2u.com.karaoke2u.child_activities.HomeMobActivity;
import normelix.tv2u.com.karaoke2u.child_activities.HomeTabActivity;
import normelix.tv2u.com.karaoke2u.custom.CustomNoInternetDialog;
import normelix.tv2u.com.karaoke2u.custom.GridSpacingItemDecoration;
import normelix.tv2u.com.karaoke2u.gps.Gps;
import normelix.tv2u.com.karaoke2u.models.app_configuration.AppConfiguration;
import normelix.tv2u.com.karaoke2u.models.favourites.FavouriteModel;
import normelix.tv2u.com.karaoke2u.models.items_info.AllItem;
import normelix.tv2u.com.karaoke2u.models.player.PlayerResponseModel;
import normelix.tv2u.com.karaoke2u.models.radio_detail_model.RadioDetailModel;
import normelix.tv2u.com.karaoke2u.models.radio_feature_model.RadioDataSingleton;
import normelix.tv2u.com.karaoke2u.networking.RestClient;
import normelix.tv2u.com.karaoke2u.services.RadioPlayerService;
import normelix.tv2u.com.karaoke2u.utils.ConnectionDetector;
import normelix.tv2u.com.karaoke2u.utils.MyConfiguration;
import normelix.tv2u.com.karaoke2u.utils.RoundedTransformation;
import normelix.tv2u.com.karaoke2u.utils.Utility;

/**
 * Acts as the click listener for its own buttons and as the section listener for the
 * related-stations adapter, so both routes switch stations through the same fields (ItemID,
 * itemPosition, radioModel).
 */
public class RadioDetailActivity extends AppCompatActivity implements View.OnClickListener, RadioRelatedStationsRVAdapter.OnSectionClickListener {

    public final static String EXTRA_CURRENT_MEDIA_DESCRIPTION ="com.example.android.uamp.CURRENT_MEDIA_DESCRIPTION";
    public final static String EXTRA_START_FULLSCREEN ="com.example.android.uamp.EXTRA_START_FULLSCREEN";
    TextView radioTitle,radioType,frequency,modulationType,description, relatedStationText,pipe;
    private static final String FRAGMENT_TAG = "uamp_list_container";
    /**
     * The model bound in bindData. Station switches replace ItemID and the shown texts but keep
     * this object, so its suggestions list stays the one used for next, previous and related taps.
     */
    public RadioDetailModel radioModel;


    ProgressBar progressBar;
    public ImageView iconCross;
    public ImageView iconFavorite;
    public ImageView imageURL;
    public ImageView radio_pause, radio_prev, radio_next;
    public Call<RadioDetailModel> radioModelCall;
    Context mContext;
    public Call<FavouriteModel> favouriteModelCall;
    public FavouriteModel favouriteModel;
    /**
     * ItemID is the station currently selected. It starts from the intent extra, is replaced on
     * every station switch, and is read when playFromMediaId runs, by favourite requests and by
     * session start.
     */
    public String ItemID, radioId;
    /**
     * Local play/pause toggle for radio_pause. It is set true by the "data-loaded" broadcast and
     * read by onDestroy to decide whether to remove the notification.
     */
    public boolean isPlaying;
    /**
     * Copied from the "isPlayingRadio" preference in onCreate. When it is still true by bindData,
     * playback is not restarted and the pause button is simply enabled.
     */
    public boolean isPlayingNewRadio;
    public String radioName, radioFrequency;

    /**
     * Content type sent with the favourite and session-start requests.
     */
    String type = "Radio";

    AppConfiguration appConfiguration;
    List<AllItem> suggestionsList;
    RadioRelatedStationsRVAdapter adapter;
    RecyclerView relatedStationsRecyclerView;
    private ProgressBar loading_pb;

    RelativeLayout rlChannelImage;

    public RippleBackground rippleBackground;

    /**
     * Written by ThumbnailToBitmap on its background thread, and null when download or decoding
     * fails.
     */
    public Bitmap thumbnailBitmap;
    public String thumbnailURL;
    private static final String TAG = "RadioDetailActivity";
    LinearLayoutManager llm;
    private boolean isPause;
    boolean tabletSize;
    SharedPreferences shared;
    /**
     * Index into the suggestions list of the station now selected. It starts at 0, matching the
     * adapter selection that bindData sets to index 0.
     */
    int itemPosition = 0;
    private CacheManager cacheManager;

    /**
     * Created on the main thread in onCreate, so the delayed play runnable it posts runs on the UI
     * thread.
     */
    Handler handler;

    /**
     * Static reference to the latest created activity, set in onCreate and never cleared here.
     */
    public static RadioDetailActivity instance;
    private Gps gps;

    private Call<PlayerResponseModel> playerStartSessionModelCall;
    private Call<PlayerResponseModel> playerEndSessionModelCall;

    private PlayerResponseModel playerStartSessionModel;

    private SQLiteDB sqLiteDB;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);


        // Read before setTheme and requestWindowFeature because both must run before
        // setContentView. Tablets get the dialog theme and phones the no-action-bar theme, and
        // both drop the title.
        tabletSize = getResources().getBoolean(R.bool.is_tablet);
        Utility.stopMusicModule(RadioDetailActivity.this);

        instance = this;


        if (tabletSize) {
            setTheme(R.style.DialogTheme);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        } else {
            setTheme(R.style.AppTheme_NoActionBar);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        }

        setContentView(R.layout.radio_detail_activity);
        // Full-size, full-screen window with the screen kept on while this page is visible.
        getWindow().setLayout(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        mContext = RadioDetailActivity.this;

        // Location is requested up front so that sendPlayerSessionStart can send latitude,
        // longitude and address fields.
        gps = Gps.getInstance(RadioDetailActivity.this);
        gps.getLocation();

        isPause = false;
        shared = PreferenceManager.getDefaultSharedPreferences(mContext);
        cacheManager = new CacheManager(this);

        sqLiteDB = new SQLiteDB(this);

        // Marks the radio page as shown; onStop resets it to false.
        Utility.setOnRadioPage(mContext, true);


        isPlayingNewRadio = shared.getBoolean("isPlayingRadio", false);


        radioTitle = (TextView) findViewById(R.id.radioTitle);
        radioType = (TextView) findViewById(R.id.radioType);
        frequency = (TextView) findViewById(R.id.frequency);
        modulationType = (TextView) findViewById(R.id.modulationType);
        description = (TextView) findViewById(R.id.description);
        relatedStationText = (TextView) findViewById(R.id.related_station_text);
        pipe = (TextView) findViewById(R.id.pipe);
        imageURL = (ImageView) findViewById(R.id.imageURL);
        iconCross = (ImageView) findViewById(R.id.icon_cross_x);
        iconFavorite = (ImageView) findViewById(R.id.icon_plus);
        radio_pause = (ImageView) findViewById(R.id.radio_pause);
        radio_prev = (ImageView) findViewById(R.id.radio_prev);
        radio_next = (ImageView) findViewById(R.id.radio_next);
        rlChannelImage = (RelativeLayout) findViewById(R.id.rl_channel_image);
        rippleBackground = findViewById(R.id.pulseEffect);
        loading_pb = findViewById(R.id.loading_pb);

        // Receives "data-loaded" from elsewhere to switch the UI into playing state; onDestroy
        // unregisters it.
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver, new IntentFilter("data-loaded"));


        relatedStationsRecyclerView = findViewById(R.id.relatedStationsRecyclerView);
        relatedStationsRecyclerView.setHasFixedSize(true);
        llm = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        relatedStationsRecyclerView.setLayoutManager(llm);

        progressBar = (ProgressBar) findViewById(R.id.progress_bar);

        handler = new Handler();


        // The app configuration is stored as JSON under "MyObject" and supplies the translated
        // texts used by bindData and replaceProgressBarToPause.
        String appConfigObj = shared.getString("MyObject", null);
        Gson gson = new Gson();
        appConfiguration = gson.fromJson(appConfigObj, AppConfiguration.class);


        Bundle extra = getIntent().getExtras();
        if (extra != null) {
            ItemID = extra.getString("ItemId", null);
        }


        // When another station id was stored, the running stream is paused, its session is ended
        // as "cancel" and both flags are cleared so that bindData starts the new station. For
        // example, stored "12" and requested "15" takes this path, while stored "12" and requested
        // "12", or nothing stored, takes the else branch.
        if (ItemID != null) {
            String lastItemId = shared.getString("ItemID", null);
            if (lastItemId != null && lastItemId.equalsIgnoreCase(ItemID) == false) {
                shared.edit().putString("ItemID", ItemID).apply();
                isPlayingNewRadio = false;
                isPlaying = false;

                if (shared.getBoolean("isPlayingRadio", false)) {
                    MediaControllerCompat mediaControllerCompat = Utility.getMediaControllerCompat();
                    if (mediaControllerCompat != null) {
                        MediaControllerCompat.TransportControls transportControls = mediaControllerCompat.getTransportControls();
                        if (transportControls != null) {
                            transportControls.pause();
                        }
                    }
                    // Elapsed milliseconds since the current station started, divided by 1000 into
                    // whole seconds; for example 125,400 ms is sent as "125".
                    long diffTime = System.currentTimeMillis() - shared.getLong("StartRadioTimer", 0);
                    sendPlayerSessionEnd("cancel", String.valueOf(diffTime / 1000), "0");
                }

                shared.edit().putBoolean("isPlayingRadio", false).apply();

            } else {
                // Same station or no previous id: the id is stored and isPlaying is set true.
                // isPlayingNewRadio keeps the preference value, so a stream already playing is not
                // restarted.
                if (shared != null) {
                    shared.edit().putString("ItemID", ItemID).apply();

                }
                isPlaying = true;
            }
        }


        // Stays disabled until the "data-loaded" broadcast, or bindData's already-playing branch,
        // enables it.
        radio_pause.setClickable(false);

        iconCross.setOnClickListener(this);
        iconFavorite.setOnClickListener(this);
        radio_pause.setOnClickListener(this);
        radio_prev.setOnClickListener(this);
        radio_next.setOnClickListener(this);


        suggestionsList = new ArrayList<>();
        adapter = new RadioRelatedStationsRVAdapter(mContext, suggestionsList, this);
        relatedStationsRecyclerView.setAdapter(adapter);
        adapter.setSectionClickListener(this);


        // Lookup order is the SQLite row for this id and type "Radio", then the "radioModel"
        // preference, then the network. radioDetailModel_cached stays non-null only when the first
        // of these hits.
        radioDetailModel_cached = (RadioDetailModel) sqLiteDB.getItemDetail(ItemID, "Radio", RadioDetailModel.class);

        if (radioDetailModel_cached == null) {
            if (!shared.getString("radioModel", "").equals("")) {
                radioModel = gson.fromJson(shared.getString("radioModel", ""), RadioDetailModel.class);

                // The preference copy holds whichever station saveToLocalStorage saved last, so it
                // is used only when its item id matches ItemID ignoring case.
                if (radioModel.getData().getItemDetail().getItemID().equalsIgnoreCase(ItemID)) {
                    bindData();
                } else {
                    sendApiCall(true);
                }
            } else {
                sendApiCall(true);
            }
        } else {
            radioModel = radioDetailModel_cached;
            bindData();
        }

    }


    /**
     * Fired when the service reports data loaded. The UI changes are wrapped in runOnUiThread so
     * they land on the main thread whatever thread delivers the broadcast.
     */
    protected BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    isPlaying = true;
                    radio_pause.setClickable(true);
                    radio_pause.setImageResource(R.drawable.radio_pause);
                    playRipple();
                }
            });

        }
    };


    /**
     * Swaps the pause button for the small loader while a station is being switched or started.
     */
    public void showProgressBar() {
        loading_pb.setVisibility(View.VISIBLE);
        radio_pause.setVisibility(View.GONE);
    }

    /**
     * Reverse of showProgressBar, and it also restarts the ripple so the page looks like it is
     * playing.
     */
    public void hideProgressBar() {
        loading_pb.setVisibility(View.GONE);
        radio_pause.setVisibility(View.VISIBLE);
        rippleBackground.startRippleAnimation();
    }

    /**
     * Stops playback exactly as the pause branch of onClick does, then flags the stream as broken
     * and shows the translated stream-error toast. It relies on the controller attached in
     * onConnected.
     */
    public  void replaceProgressBarToPause()
    {
        loading_pb.setVisibility(View.GONE);
        radio_pause.setVisibility(View.VISIBLE);
        MediaControllerCompat mediaControllerCompat = MediaControllerCompat.getMediaController(RadioDetailActivity.this);
        MediaControllerCompat.TransportControls transportControls = mediaControllerCompat.getTransportControls();

        isPlaying = false;
        transportControls.pause();
        shared.edit().putString("ItemID", "").apply();
        shared.edit().putBoolean("isPlayingRadio", false).apply();
        rippleBackground.stopRippleAnimation();
        radio_pause.setImageResource(R.drawable.radio_play);

        // "pulse-animator" is broadcast whenever playback stops or the station changes, so
        // listeners elsewhere can update their animation.
        Intent intent = new Intent("pulse-animator");
        LocalBroadcastManager.getInstance(RadioDetailActivity.this).sendBroadcast(intent);

        // Session is closed as "pause" with the seconds since StartRadioTimer; the timer is not
        // reset, so a later resume reports time from station start.
        long diffTime = System.currentTimeMillis() - shared.getLong("StartRadioTimer", 0);
        sendPlayerSessionEnd("pause", String.valueOf(diffTime / 1000), "0");

        if(RadioPlayerService.radioPlayerService!=null)
        {
            RadioPlayerService.radioPlayerService.removeNotificationWidget();
        }

        // While true, a tap on radio_pause repeats this stop path instead of toggling. Prev, next,
        // a related-station tap and onResume clear it.
        isStreamBroken = true;
        Toast.makeText(getApplicationContext(),appConfiguration.getData().getTranslations().getStream_error_text(),Toast.LENGTH_LONG).show();

    }

    public void playRipple() {
        hideProgressBar();
        rippleBackground.setVisibility(View.VISIBLE);
        rippleBackground.startRippleAnimation();

    }


    /**
     * Created and connected in bindData and disconnected in onStop; connect is called nowhere else
     * in this class.
     */
    private MediaBrowserCompat mMediaBrowser;
    private MediaBrowserCompat.ConnectionCallback mConnectionCallback =
            new MediaBrowserCompat.ConnectionCallback() {
                @Override
                public void onConnected() {


                    // With no media id chosen, the browser root is subscribed.
                    if (mMediaId == null) {
                        mMediaId = mMediaBrowser.getRoot();
                    }


                    mMediaBrowser.subscribe(mMediaId, mSubscriptionCallback);
                    try {
                        // Attaching the controller to the activity is what lets
                        // MediaControllerCompat.getMediaController(this) return it elsewhere in
                        // this class. If the constructor throws, no controller is attached and
                        // later lookups return null.
                        MediaControllerCompat mediaController = new MediaControllerCompat(mContext, mMediaBrowser.getSessionToken());

                        // Save the controller
                        MediaControllerCompat.setMediaController(RadioDetailActivity.this, mediaController);

                        // Register a Callback to stay in sync
                        mediaController.registerCallback(mControllerCallback);
                    } catch (Exception e) {
                    }


                }

                // Detaches the controller so later getMediaController calls return null and the
                // null-guarded play and pause calls do nothing until a new connection.
                @Override
                public void onConnectionSuspended() {


                    MediaControllerCompat mediaController = MediaControllerCompat.getMediaController(RadioDetailActivity.this);
                    if (mediaController != null) {
                        mediaController.unregisterCallback(mControllerCallback);
                        MediaControllerCompat.setMediaController(RadioDetailActivity.this, null);
                    }

                }

                @Override
                public void onConnectionFailed() {

                }
            };


    /**
     * Keeps only the latest playback state in mPlaybackState; metadata changes are ignored.
     */
    private MediaControllerCompat.Callback mControllerCallback =
            new MediaControllerCompat.Callback() {
                @Override
                public void onPlaybackStateChanged(PlaybackStateCompat state) {


                    mPlaybackState = state;

                }

                @Override
                public void onMetadataChanged(MediaMetadataCompat mediaMetadataCompat) {


                }
            };

    /**
     * Children of the subscribed id are not used; the subscription exists only alongside the
     * controller setup in onConnected.
     */
    private MediaBrowserCompat.SubscriptionCallback mSubscriptionCallback =
            new MediaBrowserCompat.SubscriptionCallback() {
                @Override
                public void onChildrenLoaded(@NonNull String parentId, @NonNull List<MediaBrowserCompat.MediaItem> children) {

                }
            };


    private static final String SAVED_MEDIA_ID="com.example.android.uamp.MEDIA_ID";
    private PlaybackStateCompat mPlaybackState;
    private String mMediaId;


    /**
     * Disconnecting here drops the session link. Because connect runs only in bindData, a
     * stopped-then-restarted activity keeps no browser connection unless bindData runs again.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (mMediaBrowser != null) {
            mMediaBrowser.disconnect();
        }

        Utility.setOnRadioPage(this, false);
    }


    /**
     * Non-null only when onCreate found this station in SQLite; bindData then skips writing the
     * row again.
     */
    private RadioDetailModel radioDetailModel_cached;

    /**
     * Loads station details for ItemID and returns silently when offline. A FAILURE with type
     * "user_not_login" logs the device out; when Utility.isSubscribed is true and the user is
     * logged in, Utility.Logout runs instead of binding; otherwise the model is saved under
     * "prev_radioModel", refreshed by saveToLocalStorage and bound.
     */
    public void sendApiCall(boolean isFirstTime) {

        ConnectionDetector connectionDetector = new ConnectionDetector(mContext);
        if (!connectionDetector.isConnectingToInternet()) {
            return;
        }

        // isFirstTime shows the full-page progress bar and hides the small loader while the first
        // load runs.
        if (isFirstTime) {
            progressBar.setVisibility(View.VISIBLE);
            loading_pb.setVisibility(View.GONE);
        }

        radioModelCall = RestClient.getInstance(getApplicationContext()).getApiService().getRadioDetails(Utility.getClientId(mContext), Utility.getApiKey(mContext), String.valueOf(Utility.getLoginSessionId(mContext)), ItemID);

        radioModelCall.enqueue(new Callback<RadioDetailModel>() {
            @Override
            public void onResponse(Call<RadioDetailModel> call, Response<RadioDetailModel> response) {
                if (response.isSuccessful()) {
                    radioModel = response.body();
                    if (radioModel.getStatus().equals("FAILURE")) {
                        if (radioModel.getType().equalsIgnoreCase("user_not_login")) {
                            Utility.LogoutDeviceManager(mContext, SplashScreen.class);
                        }
                    } else if (Utility.isSubscribed(Utility.getIsBrowsingAllow(mContext), radioModel.getData().isSubscribe())
                            && Utility.isUserLogin(RadioDetailActivity.this) == true) {
                        Utility.Logout(mContext, shared);
                    } else {

                        if (radioModel == null) {
                            return;
                        }
                        Gson gson = new Gson();
                        shared.edit().putString("prev_radioModel", gson.toJson(radioModel)).apply();

                        saveToLocalStorage();

                        bindData();

                    }
                }

                // After any response the full-page bar, if still showing, hands over to the small
                // loader in place of the pause button until playback starts.
                if (progressBar != null) {
                    if (progressBar.isShown()) {
                        progressBar.setVisibility(View.GONE);
                        showProgressBar();
                    }
                }

            }

            @Override
            public void onFailure(Call<RadioDetailModel> call, Throwable t) {
                if (progressBar != null) {
                    if (progressBar.isShown()) {
                        progressBar.setVisibility(View.GONE);
                    }
                }

            }
        });
    }


    /**
     * Issues a fresh details request for the current ItemID. On success it stores the JSON under
     * "radioModel" together with itemPosition and sets the favourite icon from the server's
     * answer. It is called after each station switch and each favourite toggle; it changes neither
     * radioModel nor any view besides the icon.
     */
    public void saveToLocalStorage() {
        RestClient.getInstance(getApplicationContext()).getApiService().getRadioDetails(Utility.getClientId(mContext), Utility.getApiKey(mContext), String.valueOf(Utility.getLoginSessionId(mContext)), ItemID)
                .enqueue(new Callback<RadioDetailModel>() {
            @Override
            public void onResponse(Call<RadioDetailModel> call, Response<RadioDetailModel> response) {

                if (response.isSuccessful()) {
                    RadioDetailModel model = response.body();
                    if (model.getStatus().equals("FAILURE")) {
                        if (model.getType().equalsIgnoreCase("user_not_login")) {
                            Utility.LogoutDeviceManager(mContext, SplashScreen.class);
                        }
                    } else {

                        Gson gson = new Gson();
                        shared.edit().putString("radioModel", gson.toJson(model)).apply();
                        shared.edit().putInt("itemPosition", itemPosition).apply();
                        if (model.getData().getItemDetail().getIsFavourite().equals("1")) {
                            iconFavorite.setImageResource(R.drawable.mylist_active);
                        } else {
                            iconFavorite.setImageResource(R.drawable.mylist);
                        }
                    }


                }

                if (progressBar != null) {
                    if (progressBar.isShown()) {
                        progressBar.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(Call<RadioDetailModel> call, Throwable t) {
                if (progressBar != null) {
                    if (progressBar.isShown()) {
                        progressBar.setVisibility(View.GONE);
                    }
                }

            }
        });
    }


    /**
     * Needs a non-null radioModel. It stores the model in SQLite when it did not come from there,
     * fills texts and images, loads related stations, connects the media browser, and either
     * starts playback or shows the already-playing state.
     */
    private void bindData() {

        // Rows are keyed by item id with type "RADIO_TYPE"; station switches write suggestion rows
        // the same way.
        if (radioDetailModel_cached == null) {
            String ITEM_ID = radioModel.getData().getItemDetail().getItemID();
            sqLiteDB.addItemDetail(new ItemDetailDAO(ITEM_ID, "RADIO_TYPE", radioModel));
        }

        // "radioChannelImage" always tracks the image of the station now selected; every switch
        // path overwrites it.
        shared.edit().putString("radioChannelImage", radioModel.getData().getItemDetail().getImageURL()).apply();

        iconFavorite.setVisibility(View.VISIBLE);
        iconCross.setVisibility(View.VISIBLE);
        radio_prev.setVisibility(View.VISIBLE);
        radio_next.setVisibility(View.VISIBLE);
        pipe.setVisibility(View.VISIBLE);
        rlChannelImage.setVisibility(View.VISIBLE);

        radioTitle.setText(radioModel.getData().getItemDetail().getTitle());
        radioType.setText(radioModel.getData().getItemDetail().getGenresTitle());
        frequency.setText(radioModel.getData().getItemDetail().getFrequency() + " ");
        modulationType.setText(radioModel.getData().getItemDetail().getModulationType());
        description.setText(radioModel.getData().getItemDetail().getDescription());
        // The related-stations label is guarded because it may be missing from the layout in use.
        if (relatedStationText != null)
            relatedStationText.setText(appConfiguration.getData().getTranslations().getRelated_stations());
        radioId = radioModel.getData().getItemDetail().getItemID();
        thumbnailURL = radioModel.getData().getItemDetail().getImageURL();
        // Decodes the thumbnail on a background thread into thumbnailBitmap, while Picasso below
        // loads the visible rounded image separately.
        new ThumbnailToBitmap().execute(thumbnailURL);

        radioName = radioModel.getData().getItemDetail().getTitle();
        radioFrequency = radioModel.getData().getItemDetail().getFrequency();


        Picasso.with(this)
                .load(radioModel.getData().getItemDetail().getImageURL())
                .placeholder(R.drawable.radio_placeholder)
                .error(R.drawable.icon_banner_error)
                .noFade()
                .transform(new RoundedTransformation()).into(imageURL, new com.squareup.picasso.Callback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError() {
            }
        });
        // Suggestions are appended to the adapter's list and one spacing decoration is added with
        // the list size as span count. The adapter's selection is set to index 0, matching
        // itemPosition's start.
        List<AllItem> relatedStationsList = radioModel.getData().getSuggestions();
        if (relatedStationsList != null && relatedStationsList.size() > 0) {
            relatedStationText.setVisibility(View.VISIBLE);
            suggestionsList.addAll(relatedStationsList);
            relatedStationsRecyclerView.addItemDecoration(new GridSpacingItemDecoration(suggestionsList.size(), spacing, false));
            adapter.updateSelectRadioIndex(0, radioModel.getData().isSubscribe(), radioModel.getData().isRadioSubscribed());
        }


        if (radioModel.getData().getItemDetail().getIsFavourite().equals("1")) {
            iconFavorite.setImageResource(R.drawable.mylist_active);
        } else {
            iconFavorite.setImageResource(R.drawable.mylist);
        }
        // Publishes the same suggestions list, possibly null, to a shared singleton for other
        // components.
        RadioDataSingleton.getInstance().setDataList(relatedStationsList);

        // Binding to RadioPlayerService is asynchronous; the controller exists only after
        // onConnected runs.
        mMediaBrowser = new MediaBrowserCompat(mContext, new ComponentName(mContext,
                RadioPlayerService.class), mConnectionCallback, null);
        if (mMediaBrowser != null) {
            mMediaBrowser.connect();
        }


        // Starts a new play: records StartRadioTimer, sets "isPlayingRadio", opens a server
        // session, then waits 3000 ms so onConnected can attach the controller. If it has not
        // attached by then, the controller is null and nothing plays.
        if (!isPlayingNewRadio ) {


            shared.edit().putLong("StartRadioTimer", System.currentTimeMillis()).apply();
            shared.edit().putBoolean("isPlayingRadio", true).apply();
            sendPlayerSessionStart();

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    MediaControllerCompat mediaControllerCompat = MediaControllerCompat.getMediaController(RadioDetailActivity.this);

                    // The controller is also handed to Utility so that later onCreate calls can
                    // pause this stream before another station starts.
                    Utility.setMediaControllerCompat(mediaControllerCompat);

                    if (mediaControllerCompat != null) {
                        MediaControllerCompat.TransportControls transportControls = mediaControllerCompat.getTransportControls();
                        if (transportControls != null) {
                            transportControls.playFromMediaId(ItemID, null);
                        }
                    }

                }
            }, 3000);
        } else {
            radio_pause.setClickable(true);
            hideProgressBar();
        }
    }


    /**
     * Every button needs network access; offline taps only show the no-internet dialog.
     */
    @Override
    public void onClick(View v) {
        if (Utility.isNetworkAvailable(getApplicationContext())) {
            MediaControllerCompat mediaControllerCompat;
            MediaControllerCompat.TransportControls transportControls;
            switch (v.getId()) {
                // Close: a session not marked playing is ended as "cancel". When
                // "IS_FROM_BACKPRESSED" is set, the matching home screen (mobile or tablet by
                // portrait_only) opens with that flag before finish. The player itself is not
                // paused here.
                case R.id.icon_cross_x:

                    if (shared.getBoolean("isPlayingRadio", false) == false) {
                        long diffTime = System.currentTimeMillis() - shared.getLong("StartRadioTimer", 0);
                        sendPlayerSessionEnd("cancel", String.valueOf(diffTime / 1000), "0");
                    }


                    if (progressBar != null)
                        progressBar.setVisibility(View.VISIBLE);

                    Intent mainIntent = null;
                    if (shared.getBoolean("IS_FROM_BACKPRESSED", false)) {
                        if (getResources().getBoolean(R.bool.portrait_only)) {
                            mainIntent = new Intent(this, HomeMobActivity.class);
                        } else {
                            mainIntent = new Intent(this, HomeTabActivity.class);
                        }

                        Bundle bundle = new Bundle();
                        bundle.putBoolean("IS_FROM_BACKPRESSED", true);
                        mainIntent.putExtras(bundle);
                        startActivity(mainIntent);
                    }


                    finish();

                    break;
                case R.id.icon_plus:
                    apiRadioFavourite();
                    break;
                case R.id.radio_pause:

                    // A broken stream routes the tap to the stop path again instead of toggling.
                    if (isStreamBroken == true) {

                        replaceProgressBarToPause();

                    } else {
                        mediaControllerCompat = MediaControllerCompat.getMediaController(RadioDetailActivity.this);
                        if (mediaControllerCompat == null) {
                            break;
                        }
                        transportControls = mediaControllerCompat.getTransportControls();

                        // Pause clears the "ItemID" preference to empty. A later onCreate then
                        // sees a stored id that differs from the requested one, takes the
                        // new-station branch and restarts playback in bindData.
                        if (isPlaying) {
                            isPlaying = false;
                            transportControls.pause();
                            shared.edit().putString("ItemID", "").apply();
                            shared.edit().putBoolean("isPlayingRadio", false).apply();
                            rippleBackground.stopRippleAnimation();
                            radio_pause.setImageResource(R.drawable.radio_play);

                            Intent intent = new Intent("pulse-animator");
                            LocalBroadcastManager.getInstance(RadioDetailActivity.this).sendBroadcast(intent);

                            // Pause reports elapsed seconds with exit status "0", while resume
                            // below reports "resume" with "1". StartRadioTimer is not reset in
                            // either case.
                            long diffTime = System.currentTimeMillis() - shared.getLong("StartRadioTimer", 0);
                            sendPlayerSessionEnd("pause", String.valueOf(diffTime / 1000), "0");

                        } else {
                            isPlaying = true;


                            // When the service asks for reinitialisation, the player is restarted
                            // by stepping one station forward and then back. For example, with 5
                            // stations at position 2 it plays position 3, then position 2 again;
                            // at position 4 it goes to 0, then back to 4. itemPosition ends
                            // unchanged, and ItemID is set to the suggestion at that position.
                            // With an empty suggestions list the station is played directly
                            // instead. radioPlayerService must be non-null here.
                            if (RadioPlayerService.radioPlayerService.needsReInitialize && !radioModel.getData().getSuggestions().isEmpty()) {
                                Log.i("my_log", "Re initialized.");


                                transportControls.pause();
                                shared.edit().putString("ItemID", ItemID).apply();
                                shared.edit().putBoolean("isPlayingRadio", true).apply();
                                if (itemPosition == radioModel.getData().getSuggestions().size() - 1) {
                                    itemPosition = 0;
                                } else {
                                    itemPosition = itemPosition + 1;
                                }


                                ItemID = (radioModel.getData().getSuggestions().get(itemPosition).getItemID());
                                transportControls.playFromMediaId(ItemID, null);
                                transportControls.pause();

                                showProgressBar();

                                if (itemPosition == 0) {
                                    itemPosition = radioModel.getData().getSuggestions().size() - 1;


                                } else {
                                    itemPosition = itemPosition - 1;

                                }


                                ItemID = (radioModel.getData().getSuggestions().get(itemPosition).getItemID());
                                transportControls.playFromMediaId(ItemID, null);

                                RadioPlayerService.radioPlayerService.needsReInitialize = false;

                            } else {
                                // Plain resume of the current station, with UI and preferences set
                                // to playing right away instead of waiting for "data-loaded".
                                transportControls.playFromMediaId(ItemID, null);
                                shared.edit().putString("ItemID", ItemID).apply();
                                shared.edit().putBoolean("isPlayingRadio", true).apply();
                                rippleBackground.startRippleAnimation();
                                radio_pause.setImageResource(R.drawable.radio_pause);


                                long diffTime = System.currentTimeMillis() - shared.getLong("StartRadioTimer", 0);
                                sendPlayerSessionEnd("resume", String.valueOf(diffTime / 1000), "1");



                            }

                        }


                    }


                    break;
                case R.id.radio_prev:

                    // A deliberate station change clears the broken-stream flag so the next pause
                    // tap toggles normally.
                    isStreamBroken = false;
                    playPreviousChannel();
                    break;

                case R.id.radio_next:
                    isStreamBroken = false;
                    playNextChannel();
                    break;
            }
        } else {
            showNoInternetDialog();
        }

    }



    /**
     * Moves to the next related station, wrapping from the last to the first. For example, with 5
     * stations, position 4 becomes 0. It returns without change when there is no model or the
     * suggestions list is missing or empty.
     */
    public void playNextChannel()
    {
        if (radioModel == null || radioModel.getData().getSuggestions() == null || radioModel.getData().getSuggestions().isEmpty())
            return;

        if (itemPosition == radioModel.getData().getSuggestions().size() - 1) {
            itemPosition = 0;
        } else {
            itemPosition = itemPosition + 1;
        }

        // A content-blocked target is refused and itemPosition is stepped back. For example, with
        // 5 stations at position 4, next moves to 0; if 0 is blocked, the position returns to 4.
        String isContentBlock = radioModel.getData().getSuggestions().get(itemPosition).getIsContentBlock();
        if (isContentBlock != null && isContentBlock.equalsIgnoreCase("1")) {
            Utility.contentBlockClick(mContext);
            if (itemPosition == 0) {
                itemPosition = radioModel.getData().getSuggestions().size() - 1;
            } else {
                itemPosition = itemPosition - 1;
            }
            return;
        }


        llm.scrollToPosition(itemPosition);
        adapter.updateSelectRadioIndex(itemPosition, radioModel.getData().isSubscribe(), radioModel.getData().isRadioSubscribed());

        // The old session is ended before StartRadioTimer is reset further down, so the reported
        // seconds belong to the station being left.
        long diffTime = System.currentTimeMillis() - shared.getLong("StartRadioTimer", 0);
        sendPlayerSessionEnd("end", String.valueOf(diffTime / 1000), "0");

        shared.edit().putString("radioChannelImage", radioModel.getData().getSuggestions().get(itemPosition).getImageURL()).apply();

        // The flag goes false while switching and true again only after ItemID and the preferences
        // point at the new station.
        shared.edit().putBoolean("isPlayingRadio", false).apply();
        Intent intent = new Intent("pulse-animator");
        LocalBroadcastManager.getInstance(RadioDetailActivity.this).sendBroadcast(intent);

        MediaControllerCompat mediaControllerCompat = MediaControllerCompat.getMediaController(RadioDetailActivity.this);
        if (mediaControllerCompat != null) {
            MediaControllerCompat.TransportControls transportControls = mediaControllerCompat.getTransportControls();
            if (transportControls != null) {
                transportControls.pause();
            }
        }
        radio_pause.setImageResource(R.drawable.radio_pause);
        rippleBackground.stopRippleAnimation();
        showProgressBar();
        radioTitle.setText(radioModel.getData().getSuggestions().get(itemPosition).getTitle());
        radioType.setText(radioModel.getData().getSuggestions().get(itemPosition).getGenresTitle());
        frequency.setText(radioModel.getData().getSuggestions().get(itemPosition).getFrequency() + " ");
        modulationType.setText(radioModel.getData().getSuggestions().get(itemPosition).getModulationType());
        description.setText(radioModel.getData().getSuggestions().get(itemPosition).getDescription());

        radioName = radioModel.getData().getSuggestions().get(itemPosition).getTitle();
        radioFrequency = radioModel.getData().getSuggestions().get(itemPosition).getFrequency();


        new ThumbnailToBitmap().execute(radioModel.getData().getSuggestions().get(itemPosition).getImageURL());


        Picasso.with(this)
                .load(radioModel.getData().getSuggestions().get(itemPosition).getImageURL())
                .placeholder(R.drawable.radio_placeholder)
                .error(R.drawable.icon_banner_error)
                .noFade()
                .transform(new RoundedTransformation()).into(imageURL, new com.squareup.picasso.Callback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError() {
            }
        });


        // Icon shows not-favourite until saveToLocalStorage's response sets the real state for the
        // new station.
        iconFavorite.setImageResource(R.drawable.mylist);
        shared.edit().putLong("StartRadioTimer", System.currentTimeMillis()).apply();

        // ItemID must change before sendPlayerSessionStart and the delayed runnable, because both
        // read it when they run.
        ItemID = radioModel.getData().getSuggestions().get(itemPosition).getItemID();
        sqLiteDB.addItemDetail(new ItemDetailDAO(ItemID, "RADIO_TYPE", radioModel.getData().getSuggestions().get(itemPosition)));


        radioId = ItemID;
        shared.edit().putString("ItemID", ItemID).apply();
        saveToLocalStorage();
        shared.edit().putBoolean("isPlayingRadio", true).apply();

        sendPlayerSessionStart();

        // Removing pending runs first means rapid taps play only the last chosen station, one
        // second after the final tap.
        handler.removeCallbacks(SingalChannelEpgIntializePlayerRunnable);
        handler.postDelayed(SingalChannelEpgIntializePlayerRunnable, 1000);
    }

    /**
     * Mirror of playNextChannel, moving back one station and wrapping from the first to the last;
     * for example, with 5 stations position 0 becomes 4. A blocked target restores the position
     * forward, and an empty or missing list returns with no change.
     */
    public void playPreviousChannel()
    {
        if (radioModel == null || radioModel.getData().getSuggestions() == null || radioModel.getData().getSuggestions().isEmpty())
            return;

        if (itemPosition == 0) {
            itemPosition = radioModel.getData().getSuggestions().size() - 1;
        } else {
            itemPosition = itemPosition - 1;
        }

        String isContentBlock = radioModel.getData().getSuggestions().get(itemPosition).getIsContentBlock();
        if (isContentBlock != null && isContentBlock.equalsIgnoreCase("1")) {
            Utility.contentBlockClick(mContext);
            if (itemPosition == radioModel.getData().getSuggestions().size() - 1) {
                itemPosition = 0;
            } else {
                itemPosition = itemPosition + 1;
            }
            return;
        }



        llm.scrollToPosition(itemPosition);
        adapter.updateSelectRadioIndex(itemPosition, radioModel.getData().isSubscribe(), radioModel.getData().isRadioSubscribed());

        long diffTime = System.currentTimeMillis() - shared.getLong("StartRadioTimer", 0);
        sendPlayerSessionEnd("end", String.valueOf(diffTime / 1000), "0");

        shared.edit().putString("radioChannelImage", radioModel.getData().getSuggestions().get(itemPosition).getImageURL()).apply();

        shared.edit().putBoolean("isPlayingRadio", false).apply();
        Intent intent = new Intent("pulse-animator");
        LocalBroadcastManager.getInstance(RadioDetailActivity.this).sendBroadcast(intent);

        MediaControllerCompat mediaControllerCompat = MediaControllerCompat.getMediaController(RadioDetailActivity.this);
        if (mediaControllerCompat != null) {
            MediaControllerCompat.TransportControls transportControls = mediaControllerCompat.getTransportControls();
            if (transportControls != null) {
                transportControls.pause();
            }
        }
        radio_pause.setImageResource(R.drawable.radio_pause);
        rippleBackground.stopRippleAnimation();
        showProgressBar();
        radioTitle.setText(radioModel.getData().getSuggestions().get(itemPosition).getTitle());
        radioType.setText(radioModel.getData().getSuggestions().get(itemPosition).getGenresTitle());
        frequency.setText(radioModel.getData().getSuggestions().get(itemPosition).getFrequency() + " ");
        modulationType.setText(radioModel.getData().getSuggestions().get(itemPosition).getModulationType());
        description.setText(radioModel.getData().getSuggestions().get(itemPosition).getDescription());

        radioName = radioModel.getData().getSuggestions().get(itemPosition).getTitle();
        radioFrequency = radioModel.getData().getSuggestions().get(itemPosition).getFrequency();
        new ThumbnailToBitmap().execute(radioModel.getData().getSuggestions().get(itemPosition).getImageURL());


        Picasso.with(this)
                .load(radioModel.getData().getSuggestions().get(itemPosition).getImageURL())
                .placeholder(R.drawable.radio_placeholder)
                .error(R.drawable.icon_banner_error)
                .noFade()
                .transform(new RoundedTransformation()).into(imageURL, new com.squareup.picasso.Callback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError() {
            }
        });


        iconFavorite.setImageResource(R.drawable.mylist);
        shared.edit().putLong("StartRadioTimer", System.currentTimeMillis()).apply();

        ItemID = radioModel.getData().getSuggestions().get(itemPosition).getItemID();
        sqLiteDB.addItemDetail(new ItemDetailDAO(ItemID, "RADIO_TYPE", radioModel.getData().getSuggestions().get(itemPosition)));


        radioId = ItemID;
        shared.edit().putString("ItemID", ItemID).apply();
        saveToLocalStorage();
        shared.edit().putBoolean("isPlayingRadio", true).apply();

        sendPlayerSessionStart();

        // Same debounce as playNextChannel: only the last selection in quick succession is played.
        handler.removeCallbacks(SingalChannelEpgIntializePlayerRunnable);
        handler.postDelayed(SingalChannelEpgIntializePlayerRunnable, 1000);


    }


    /**
     * Shown with no callback, so dismissing it does not retry the action.
     */
    public void showNoInternetDialog() {
        CustomNoInternetDialog customNoInternetDialog = new CustomNoInternetDialog(this);
        customNoInternetDialog.setCallBack(null);
        customNoInternetDialog.show();
    }

    /**
     * Reads ItemID when it runs, not when posted, so it plays whatever station is selected at that
     * moment, if a controller is attached.
     */
    Runnable SingalChannelEpgIntializePlayerRunnable = new Runnable() {
        @Override
        public void run() {
            MediaControllerCompat mediaControllerCompat = MediaControllerCompat.getMediaController(RadioDetailActivity.this);
            if (mediaControllerCompat != null) {
                MediaControllerCompat.TransportControls transportControls = mediaControllerCompat.getTransportControls();
                if (transportControls != null) {
                    transportControls.playFromMediaId(ItemID, null);
                }
            }
        }
    };

    /**
     * The notification is removed only when nothing is playing, so a stream left running keeps its
     * notification after this page closes.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);

        if(RadioPlayerService.radioPlayerService!=null && isPlaying ==false)
        {
            RadioPlayerService.radioPlayerService.removeNotificationWidget();
        }
    }




    /**
     * Each return to the page gives the stream a fresh start for the pause button's toggle.
     */
    @Override
    protected void onResume() {
        super.onResume();
        isStreamBroken = false;

    }

    /**
     * The server toggles the favourite state for ItemID and reports the new value. On SUCCESS the
     * icon and toast follow it, the favourites cache file is deleted so lists reload, and
     * saveToLocalStorage refreshes the stored model.
     */
    private void apiRadioFavourite() {
        if (Utility.isNetworkAvailable(getApplicationContext())) {
            favouriteModelCall = RestClient.getInstance(getApplicationContext()).getApiService().addOrRemoveFavourite(Utility.getClientId(mContext), Utility.getApiKey(mContext), String.valueOf(Utility.getLoginSessionId(mContext)), ItemID, type);
            favouriteModelCall.enqueue(new Callback<FavouriteModel>() {
                @Override
                public void onResponse(Call<FavouriteModel> call, Response<FavouriteModel> response) {
                    if (response.isSuccessful()) {
                        favouriteModel = response.body();
                        if (favouriteModel.getStatus().equals("FAILURE")) {
                            if (favouriteModel.getType().equalsIgnoreCase("user_not_login")) {
                                Utility.LogoutDeviceManager(mContext, SplashScreen.class);
                            }
                        } else if (favouriteModel.getStatus().equalsIgnoreCase("SUCCESS")) {
                            if (favouriteModel.getData().isFavourite()) {
                                iconFavorite.setImageResource(R.drawable.mylist_active);
                            } else {
                                iconFavorite.setImageResource(R.drawable.mylist);
                            }
                            Toast.makeText(mContext, favouriteModel.getMessage(), Toast.LENGTH_LONG).show();
                            cacheManager.deleteCache(CacheFiles.FAVORITES_DATA.getFileName());

                            saveToLocalStorage();

                        }
                    }
                    if (progressBar != null) {
                        if (progressBar.isShown()) {
                            progressBar.setVisibility(View.GONE);
                        }
                    }
                }

                @Override
                public void onFailure(Call<FavouriteModel> call, Throwable t) {
                    if (progressBar != null) {
                        if (progressBar.isShown()) {
                            progressBar.setVisibility(View.GONE);
                        }
                    }
                }
            });
        } else {
            showNoInternetDialog();
        }
    }


    /**
     * Pixel spacing handed to GridSpacingItemDecoration for the related-stations row.
     */
    int spacing = 10;

    /**
     * Downloads and decodes one image URL per run. The result is stored only in thumbnailBitmap,
     * written from the background thread.
     */
    private class ThumbnailToBitmap extends AsyncTask<String, Void, Bitmap> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Bitmap doInBackground(String... args) {
            Bitmap bitmap;
            try {
                bitmap = BitmapFactory.decodeStream(new URL(args[0]).openStream());
            } catch (Exception e) {
                e.printStackTrace();
                bitmap = null;
            }
            thumbnailBitmap = bitmap;
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
        }
    }

    /**
     * Opens a server play session for ItemID with device, network and location details. On success
     * the returned id is stored under "redio_session_id", which sendPlayerSessionEnd reads. An end
     * request sent before this response arrives carries whichever id was stored earlier.
     */
    private void sendPlayerSessionStart() {
        playerStartSessionModelCall = RestClient.getInstance(getApplicationContext()).getApiService().startSession(Utility.getClientId(this), Utility.getApiKey(this), String.valueOf(Utility.getLoginSessionId(this)), ItemID, type,
                Utility.getOs(this),
                Utility.getOsVersion(),
                Utility.getDevice(this),
                Utility.getDeviceToken(this),
                Utility.getBrand(),
                Utility.getModel(),
                Utility.getNetworkClass(this),
                Utility.getCarrierName(this), String.valueOf(gps.getLatitude()), String.valueOf(gps.getLongitude()),
                gps.getCity(), gps.getStreet(), gps.getState(), gps.getCountry(), gps.getCountryCode());
        playerStartSessionModelCall.enqueue(new Callback<PlayerResponseModel>() {
            @Override
            public void onResponse(Call<PlayerResponseModel> call, Response<PlayerResponseModel> response) {
                if (response.isSuccessful()) {

                    playerStartSessionModel = response.body();
                    shared.edit().putString("redio_session_id", playerStartSessionModel.getData().getSessionID()).apply();
                    Log.e("sendPlayerSessionStart", playerStartSessionModel.getStatus());
                }
            }

            @Override
            public void onFailure(Call<PlayerResponseModel> call, Throwable t) {

            }
        });
    }

    /**
     * Action is one of "cancel", "pause", "resume" or "end" in this class, time is whole seconds
     * as text, and exit status is "0" except "1" for resume. Sending is delegated to Utility.
     */
    private void sendPlayerSessionEnd(String action, String time, String exit_status) {
        playerEndSessionModelCall = RestClient.getInstance(getApplicationContext()).getApiService().endSession(Utility.getClientId(this), Utility.getApiKey(this), String.valueOf(Utility.getLoginSessionId(this)), shared.getString("redio_session_id", null), action, time, exit_status);
        Utility.sendPlayerSessionEnd(playerEndSessionModelCall);

    }

    /**
     * Same "cancel" rule as the close button but without opening a home screen; it calls finish
     * instead of the default back handling.
     */
    @Override
    public void onBackPressed() {
        if (shared.getBoolean("isPlayingRadio", false) == false) {
            long diffTime = System.currentTimeMillis() - shared.getLong("StartRadioTimer", 0);
            sendPlayerSessionEnd("cancel", String.valueOf(diffTime / 1000), "0");
        }
        finish();

    }

    /**
     * Tapped related station: a blocked item shows the content-block action, and the current
     * station is ignored. When both subscription flags are true, it switches exactly like next and
     * previous but to the tapped index. Otherwise it shows the payment-restrict dialog or opens
     * the subscription screen with the tapped id under "com.ivanx.play.type.extra".
     */
    @Override
    public void onSectionClick(int position) {
        if (Utility.isNetworkAvailable(getApplicationContext())) {
            if (radioModel.getData().getSuggestions().get(position).getIsContentBlock() != null && radioModel.getData().getSuggestions().get(position).getIsContentBlock().equalsIgnoreCase("1")) {
                Utility.contentBlockClick(mContext);
                return;
            }




            // Cleared before the same-station check, so tapping the current station still resets
            // the broken-stream state.
            isStreamBroken = false;

            if (radioModel.getData().getSuggestions().get(position).getItemID().equalsIgnoreCase(ItemID))
                return;

            if (radioModel.getData().isSubscribe() && radioModel.getData().isRadioSubscribed()) {
                adapter.updateSelectRadioIndex(position, radioModel.getData().isSubscribe(), radioModel.getData().isRadioSubscribed());

                // Keeps next and previous consistent with the tapped station; for example, tapping
                // index 3 makes a later next go to 4.
                itemPosition = position;

                long diffTime = System.currentTimeMillis() - shared.getLong("StartRadioTimer", 0);
                sendPlayerSessionEnd("end", String.valueOf(diffTime / 1000), "0");

                shared.edit().putString("radioChannelImage", radioModel.getData().getSuggestions().get(position).getImageURL()).apply();

                shared.edit().putBoolean("isPlayingRadio", false).apply();
                Intent intent = new Intent("pulse-animator");
                LocalBroadcastManager.getInstance(RadioDetailActivity.this).sendBroadcast(intent);

                MediaControllerCompat mediaControllerCompat = MediaControllerCompat.getMediaController(RadioDetailActivity.this);
                if (mediaControllerCompat != null) {
                    MediaControllerCompat.TransportControls transportControls = mediaControllerCompat.getTransportControls();
                    if (transportControls != null) {
                        transportControls.pause();
                    }
                }
                radio_pause.setImageResource(R.drawable.radio_pause);
                rippleBackground.stopRippleAnimation();
                showProgressBar();


                radioId = radioModel.getData().getSuggestions().get(position).getItemID();
                radioName = radioModel.getData().getSuggestions().get(position).getTitle();
                radioFrequency = radioModel.getData().getSuggestions().get(position).getFrequency();

                new ThumbnailToBitmap().execute(radioModel.getData().getSuggestions().get(position).getImageURL());


                radioTitle.setText(radioModel.getData().getSuggestions().get(position).getTitle());
                radioType.setText(radioModel.getData().getSuggestions().get(position).getGenresTitle());
                frequency.setText(radioModel.getData().getSuggestions().get(position).getFrequency() + " ");
                modulationType.setText(radioModel.getData().getSuggestions().get(position).getModulationType());
                description.setText(radioModel.getData().getSuggestions().get(position).getDescription());


                Picasso.with(this)
                        .load(radioModel.getData().getSuggestions().get(position).getImageURL())
                        .placeholder(R.drawable.radio_placeholder)
                        .error(R.drawable.icon_banner_error)
                        .noFade()
                        .transform(new RoundedTransformation()).into(imageURL, new com.squareup.picasso.Callback() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onError() {
                    }
                });

                iconFavorite.setImageResource(R.drawable.mylist);
                shared.edit().putLong("StartRadioTimer", System.currentTimeMillis()).apply();

                ItemID = radioModel.getData().getSuggestions().get(position).getItemID();
                sqLiteDB.addItemDetail(new ItemDetailDAO(ItemID, "RADIO_TYPE", radioModel.getData().getSuggestions().get(position)));



                shared.edit().putString("ItemID", ItemID).apply();
                saveToLocalStorage();
                shared.edit().putBoolean("isPlayingRadio", true).apply();

                sendPlayerSessionStart();

                // Same debounce as the next and previous paths: one play request, one second after
                // the last tap.
                handler.removeCallbacks(SingalChannelEpgIntializePlayerRunnable);
                handler.postDelayed(SingalChannelEpgIntializePlayerRunnable, 1000);

            } else {

                MyConfiguration configuration = new MyConfiguration(this, this);
                if (configuration.isPaymentRestrict()) {
                    configuration.dialogPaymentRestrict();
                } else {
                    Bundle bun = new Bundle();
                    bun.putString("com.ivanx.play.type.extra", radioModel.getData().getSuggestions().get(position).getItemID());
                    if (getResources().getBoolean(R.bool.portrait_only)) {
                        Utility.startActivity(this, AvailableSubscriptionMobActivity.class, false, bun);
                    } else {
                        Utility.startActivity(this, AvailableSubscriptionTabActivity.class, false, bun);
                    }
                }

            }
        } else {
            showNoInternetDialog();
        }
    }



    /**
     * True after replaceProgressBarToPause; it makes the pause button repeat the stop path until a
     * station change or onResume clears it.
     */
    private boolean isStreamBroken = false;
}
