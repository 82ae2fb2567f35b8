/*
 * Sets up process-wide services at application start and supplies ExoPlayer download and playback
 * helpers to the rest of the app. onCreate stores static references to itself and its context,
 * registers lifecycle callbacks and starts AsyncTaskRunner, whose initApp creates the download
 * manager and opens the local database off the main thread. The download cache, database provider,
 * download directory, notification helper, manager and tracker are created on first request and
 * then reused, and the cache and manager are built under this object's lock. On each background or
 * foreground change the app reports through Utility, and on foreground it also copies location and
 * device details into default SharedPreferences.
 */
package normelix.tv2u.com.karaoke2u.activities;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.webkit.WebView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.multidex.MultiDexApplication;

import com.crashlytics.android.Crashlytics;
import com.facebook.stetho.Stetho;
import com.google.android.exoplayer2.database.DatabaseProvider;
import com.google.android.exoplayer2.database.ExoDatabaseProvider;
import com.google.android.exoplayer2.offline.ActionFileUpgradeUtil;
import com.google.android.exoplayer2.offline.DefaultDownloadIndex;
import com.google.android.exoplayer2.offline.DefaultDownloaderFactory;
import com.google.android.exoplayer2.offline.DownloadManager;
import com.google.android.exoplayer2.ui.DownloadNotificationHelper;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.FileDataSource;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.upstream.cache.Cache;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory;
import com.google.android.exoplayer2.upstream.cache.NoOpCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.google.android.exoplayer2.util.Util;
import com.google.firebase.analytics.FirebaseAnalytics;

import io.fabric.sdk.android.Fabric;

import java.io.File;
import java.io.IOException;

import org.acra.ReportingInteractionMode;
import org.acra.annotation.ReportsCrashes;

import normelix.tv2u.com.karaoke2u.AppLifecycleHandler;
import normelix.tv2u.com.karaoke2u.LifecycleDelegate;
import normelix.tv2u.com.karaoke2u.R;
import normelix.tv2u.com.karaoke2u.cache.SQLiteDB;
import normelix.tv2u.com.karaoke2u.gps.Gps;
import normelix.tv2u.com.karaoke2u.models.offline.db.DataHandler;
import normelix.tv2u.com.karaoke2u.utils.DownloadTracker;
import normelix.tv2u.com.karaoke2u.utils.Utility;

/**
 * ACRA sends crash reports by mail and shows the crash_toast_text string as a toast.
 */
@ReportsCrashes(
        mailTo = "crash-reports@mail.example",
        mode = ReportingInteractionMode.TOAST,
        resToastText = R.string.crash_toast_text
)

public class MyApp extends MultiDexApplication implements LifecycleDelegate, LifecycleObserver {

    /**
     * Set in onCreate and returned by getInstance.
     */
    private static MyApp myApp;
    private static FirebaseAnalytics mFirebaseAnalytics;
    /**
     * The application context stored in onCreate. It stays null until then, which getAppContext
     * passes on.
     */
    public static Context context;
    /**
     * Built with this app passed in, then registered for both activity callbacks and component
     * callbacks.
     */
    private AppLifecycleHandler lifecycleHandler;
    protected String userAgent;
    private Cache downloadCache;
    private DownloadManager downloadManager;
    private DownloadTracker downloadTracker;
    private DownloadNotificationHelper downloadNotificationHelper;
    private DatabaseProvider databaseProvider;
    private File downloadDirectory;
    /**
     * A public LiveData that nothing in this class sets; other components can post to it or
     * observe it.
     */
    public MutableLiveData<Boolean>downloadedCancel=new MutableLiveData<>();


    /**
     * Both registrations are needed because activity callbacks and component callbacks
     * (configuration and memory events) come through separate registries.
     */
    private void registerLifecycleHandler(AppLifecycleHandler lifecycleHandler) {
        registerActivityLifecycleCallbacks(lifecycleHandler);
        registerComponentCallbacks(lifecycleHandler);
    }



    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        myApp = this;
        // Adds this object as an observer of the whole process lifecycle, not of a single
        // activity.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getApplicationContext());
        lifecycleHandler = new AppLifecycleHandler(this);
        registerLifecycleHandler(lifecycleHandler);
        // The Handler is created on the main thread here, so the check runs there 500 ms after
        // startup. It only logs and requests nothing.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                Log.e("-----------","intialize");
                int permissionCheck = ContextCompat.checkSelfPermission(MyApp.this, android.Manifest.permission.ACCESS_FINE_LOCATION);
                if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
                    Log.e("-----------","location");
                }
            }
        }, 500L);

        // userAgent is set here so data source factories built before initApp finishes have it.
        userAgent = Util.getUserAgent(this, "ExoPlayerDemo");

        // initApp runs on a background AsyncTask, so the download manager may still be unset when
        // the first activity starts.
        new AsyncTaskRunner().execute();

        // Creates and immediately destroys a WebView once at startup.
        WebView webView = new WebView(MyApp.this);
        webView.destroy();
    }
    /**
     * Wraps a default factory for network and local URIs so reads come from the download cache
     * when the data is there. The cache is created on first use.
     */
    public DataSource.Factory buildDataSourceFactory() {
        DataSource.Factory upstreamFactory =
                new DefaultDataSourceFactory(this, userAgent);
        return buildReadOnlyCacheDataSource(upstreamFactory, getDownloadCache());
    }

    /**
     * Synchronized so two threads cannot each build a SimpleCache over the same folder. Downloaded
     * media lives in a "downloads" subfolder of the download directory.
     */
    public synchronized Cache getDownloadCache() {
        if (downloadCache == null) {

            File downloadContentDirectory = new File(getDownloadDirectory(), "downloads");
            // NoOpCacheEvictor never removes entries, so cached downloads stay until they are
            // deleted explicitly.
            downloadCache = new SimpleCache(
                    downloadContentDirectory, new NoOpCacheEvictor(), getDatabaseProvider());
        }
        return downloadCache;
    }

       /**
        * Created on first call and shared by the cache and the download index, so both use the
        * same ExoPlayer database.
        */
       public DatabaseProvider getDatabaseProvider() {
        if (databaseProvider == null) {
            databaseProvider = new ExoDatabaseProvider(this);
        }
        return databaseProvider;
    }

    private File getDownloadDirectory() {
        if (downloadDirectory == null) {
            // getExternalFilesDir returns null when shared storage is unavailable; internal files
            // storage is used instead.
            downloadDirectory = getExternalFilesDir(null);
            if (downloadDirectory == null) {
                downloadDirectory = getFilesDir();
            }
        }
        return downloadDirectory;
    }

    /**
     * The null sink factory makes the cache read-only, so data fetched upstream is not written
     * into it. FLAG_IGNORE_CACHE_ON_ERROR sends reads to the upstream factory when reading the
     * cache fails, and FileDataSource.Factory reads the cached spans.
     */
    protected static CacheDataSourceFactory buildReadOnlyCacheDataSource(
            DataSource.Factory upstreamFactory, Cache cache) {
        return new CacheDataSourceFactory(
                cache,
                upstreamFactory,
                new FileDataSource.Factory(),
                /* cacheWriteDataSinkFactory= */ null,
                CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR,
                /* eventListener= */ null);
    }

    public DownloadNotificationHelper getDownloadNotificationHelper() {
        if (downloadNotificationHelper == null) {
            // Created once. The channel id string names the notification channel used for download
            // notifications.
            downloadNotificationHelper =
                    new DownloadNotificationHelper(this, "download_channel_mediastar");
        }
        return downloadNotificationHelper;
    }

    /**
     * Both getters build the manager and the tracker together on first call, so the tracker is
     * never returned without its manager.
     */
    public DownloadTracker getDownloadTracker() {
        initDownloadManager();
        return downloadTracker;
    }

    public DownloadManager getDownloadManager() {
        initDownloadManager();
        return downloadManager;
    }


   /**
    * The body runs once, because later calls see a non-null downloadManager. Legacy "actions"
    * files are imported into the shared index as pending downloads and "tracked_actions" as
    * completed ones, before the manager reads the index. Downloads are fetched over HTTP with the
    * app's userAgent and written into the download cache. The executor Runnable::run runs each
    * submitted task on the thread that submits it.
    */
   private synchronized void initDownloadManager() {
        if (downloadManager == null) {
            DefaultDownloadIndex downloadIndex = new DefaultDownloadIndex(getDatabaseProvider());
            upgradeActionFile(
                    "actions", downloadIndex, /* addNewDownloadsAsCompleted= */ false);
            upgradeActionFile(
                    "tracked_actions",
                    downloadIndex,
                    /* addNewDownloadsAsCompleted= */ true);
            CacheDataSource.Factory cacheDataSourceFactory =
                    new CacheDataSource.Factory().setCache(getDownloadCache()).setUpstreamDataSourceFactory(buildHttpDataSourceFactory());
            downloadManager =
                    new DownloadManager(this, downloadIndex, new DefaultDownloaderFactory(cacheDataSourceFactory, Runnable::run));
            // buildDataSourceFactory calls the synchronized getDownloadCache. Both methods lock
            // this same object, so the nested call re-enters the lock instead of blocking.
            downloadTracker = new DownloadTracker(this, buildDataSourceFactory(), downloadManager);
            // Only one download runs at a time; the rest wait in the queue.
            downloadManager.setMaxParallelDownloads(1);
        }
    }


    /**
     * upgradeAndDelete moves entries from the legacy file into the index and then deletes the
     * file. Because deleteOnFailure is true, the file is also deleted when the upgrade fails, so a
     * failed file is not tried again. An IOException is logged and swallowed, and startup
     * continues.
     */
    public void upgradeActionFile(String fileName, DefaultDownloadIndex downloadIndex, boolean addNewDownloadsAsCompleted) {
        try {
            ActionFileUpgradeUtil.upgradeAndDelete(
                    new File(getDownloadDirectory(), fileName),
                    /* downloadIdProvider= */ null,
                    downloadIndex,
                    /* deleteOnFailure= */ true,
                    addNewDownloadsAsCompleted);
        } catch (IOException e) {
            com.google.android.exoplayer2.util.Log.e("ContentValues", "Failed to upgrade action file: " + fileName, e);
        }
    }
    /** Returns a {@link DataSource.Factory}. */
    public DataSource.Factory buildDataSourceFactory(DefaultBandwidthMeter bandwidthMeter) {
        return new DefaultDataSourceFactory(this, bandwidthMeter, buildHttpDataSourceFactory(bandwidthMeter));
    }

    // Provides an HttpDataSource.Factory.
    public HttpDataSource.Factory buildHttpDataSourceFactory(DefaultBandwidthMeter bandwidthMeter) {
        return new DefaultHttpDataSourceFactory(userAgent, bandwidthMeter);
    }

    /**
     * Works like the overload above but without a transfer listener.
     */
    public HttpDataSource.Factory buildHttpDataSourceFactory() {
        return new DefaultHttpDataSourceFactory(userAgent, null);
    }
    @Override
    public void onAppBackgrounded() {
        // Reports the background state through Utility, using the application context.
        Utility.sendApplicationStateBackgroundApi(getApplicationContext());
    }

    @Override
    public void onAppForegrounded() {
        Utility.sendApplicationStateForegroundApi(getApplicationContext());
        Log.v("Application", "Started");
        // All values below are read from the same Gps instance right after getLocation is called.
        Gps gps = Gps.getInstance(getApplicationContext());
        gps.getLocation();
        String country = gps.getCountry();
        String city = gps.getCity();
        // Concatenating with "" turns the coordinates into text that is never null. The checks
        // below skip them only when the result is empty.
        String lan = gps.getLatitude() + "";
        String lon = gps.getLongitude() + "";
        String street = gps.getStreet();
        String state = gps.getState();
        String countryCode = gps.getCountryCode();
        String device = getResources().getString(R.string.deviceType);
        String os = Utility.getOs(getApplicationContext());
        String timeZone = Utility.getTimeZone();
        String brand = Build.MANUFACTURER;
        String model = Build.MODEL;
        String network = Utility.getNetworkClass(getApplicationContext());
        String mobOp = Utility.getCarrierName(getApplicationContext());
        String osVersion = Build.VERSION.RELEASE;
        String deviceToken = Utility.getDeviceToken(getApplicationContext());
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        // Each key is written only when its value is non-null and non-empty, so a failed lookup
        // keeps the value stored before. Each apply queues an asynchronous write to disk.
        if (city != null && !city.isEmpty()) {
            pref.edit().putString("city", city).apply();
        }
        if (country != null && !country.isEmpty()) {
            pref.edit().putString("country", country).apply();
        }
        if (lan != null && !lan.isEmpty()) {
            pref.edit().putString("latitude", lan).apply();
        }
        if (lon != null && !lon.isEmpty()) {
            pref.edit().putString("longitude", lon).apply();
        }
        if (street != null && !street.isEmpty()) {
            pref.edit().putString("street", street).apply();
        }
        if (state != null && state != null && !state.isEmpty()) {
            pref.edit().putString("state", state).apply();
        }
        if (countryCode != null && !countryCode.isEmpty()) {
            pref.edit().putString("countryCode", countryCode).apply();
        }
        if (city != null && !city.isEmpty()) {
            pref.edit().putString("city", city).apply();
        }
        if (country != null && !country.isEmpty()) {
            pref.edit().putString("country", country).apply();
        }
        if (lan != null && !lan.isEmpty()) {
            pref.edit().putString("latitude", lan).apply();
        }
        if (lon != null && !lon.isEmpty()) {
            pref.edit().putString("longitude", lon).apply();
        }
        if (street != null && !street.isEmpty()) {
            pref.edit().putString("street", street).apply();
        }
        if (state != null && !state.isEmpty()) {
            pref.edit().putString("state", state).apply();
        }
        if (countryCode != null && !countryCode.isEmpty()) {
            pref.edit().putString("countryCode", countryCode).apply();
        }
        if (device != null && !device.isEmpty()) {
            pref.edit().putString("device", device).apply();
        }
        if (os != null && !os.isEmpty()) {
            pref.edit().putString("os", os).apply();
        }
        if (timeZone != null && !timeZone.isEmpty()) {
            pref.edit().putString("timezone", timeZone).apply();
        }
        if (brand != null && !brand.isEmpty()) {
            pref.edit().putString("brand", brand).apply();
        }
        if (model != null && !model.isEmpty()) {
            pref.edit().putString("model", model).apply();
        }
        if (network != null && !network.isEmpty()) {
            pref.edit().putString("connectionType", network).apply();
        }
        if (mobOp != null && !mobOp.isEmpty()) {
            pref.edit().putString("mobileOperator", mobOp).apply();
        }
        if (osVersion != null && !osVersion.isEmpty()) {
            pref.edit().putString("osVersion", osVersion).apply();
        }
        if (timeZone != null && !timeZone.isEmpty()) {
            pref.edit().putString("timezone", timeZone).apply();
        }
        if (brand != null && !brand.isEmpty()) {
            pref.edit().putString("brand", brand).apply();
        }
        if (model != null && !model.isEmpty()) {
            pref.edit().putString("model", model).apply();
        }
        if (network != null && !network.isEmpty()) {
            pref.edit().putString("connectionType", network).apply();
        }
        if (mobOp != null && !mobOp.isEmpty()) {
            pref.edit().putString("mobileOperator", mobOp).apply();
        }
        if (osVersion != null && !osVersion.isEmpty()) {
            pref.edit().putString("osVersion", osVersion).apply();
        }
        if (deviceToken != null && !deviceToken.isEmpty()) {
            pref.edit().putString("deviceToken", deviceToken).apply();
        }
    }

    /**
     * A non-static inner task, so it runs initApp on this app instance on a background thread.
     */
    public class AsyncTaskRunner extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... voids) {
            initApp();
            return null;
        }

    }

    /**
     * Stetho and Crashlytics are set up here rather than in onCreate, so they become active only
     * after this background call runs.
     */
    void initApp(){


        Stetho.initializeWithDefaults(this);
        Fabric.with(this,
                new Crashlytics());

        new DataHandler(this);

        // Called for its side effect: it makes initDownloadManager build the manager and tracker
        // now rather than on first use.
        getDownloadManager();

        //database init
        SQLiteDB db = new SQLiteDB(context);
        // Opens the database in writable mode on this background thread, away from the main
        // thread.
        db.getWritableDatabase();

    }

    /**
     * Returns the instance stored by onCreate. If none has been stored yet, a MyApp is built with
     * its constructor and kept.
     */
    public static MyApp getInstance() {
        if (myApp == null) {
            myApp = new MyApp();
        }
        return myApp;
    }

    public static Context getAppContext() {
        if (context == null) {
            // Before onCreate has run there is no application context, so null is returned.
            return null;
        }
        return context;
    }

    /**
     * onCreate already sets the analytics instance, so this fallback runs only when the method is
     * called before onCreate.
     */
    public static FirebaseAnalytics getFirebaseAnalytics() {
        if (mFirebaseAnalytics == null)
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(getInstance().getApplicationContext());
        return mFirebaseAnalytics;
    }

    @Override
    public void onTerminate() {
        super.onTerminate();

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

    }
}
