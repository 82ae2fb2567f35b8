/*
 * Runs the app's launch screen: it plays a bundled logo video, waits 2.5 seconds, then walks a
 * chain of Retrofit calls in which each step's callback starts the next. Client authentication
 * stores the credentials in default SharedPreferences, and the configuration call reads them back,
 * spreads its answer over many preference keys, then routes to home, the geo-block screen, the
 * operator auto-detect screen or language selection. The fields shared, connectionDetector and
 * cacheManager are only assigned inside the delayed runnable in onCreate, so every later method
 * depends on that runnable having run first. A deep link taken from the launch intent is replayed
 * on top of home once routing reaches gotoHomeScreen.
 */
package normelix.tv2u.com.karaoke2u.activities;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import normelix.tv2u.com.karaoke2u.R;
import normelix.tv2u.com.karaoke2u.cache.CacheFiles;
import normelix.tv2u.com.karaoke2u.cache.CacheManager;
import normelix.tv2u.com.karaoke2u.cache.RunAsynchronous;
import normelix.tv2u.com.karaoke2u.child_activities.FavouriteMusicMobActivity;
import normelix.tv2u.com.karaoke2u.child_activities.FavouriteMusicTabActivity;
import normelix.tv2u.com.karaoke2u.child_activities.GeoBlockingWebMobActivity;
import normelix.tv2u.com.karaoke2u.child_activities.GeoBlockingWebTabActivity;
import normelix.tv2u.com.karaoke2u.child_activities.HomeMobActivity;
import normelix.tv2u.com.karaoke2u.child_activities.HomeTabActivity;
import normelix.tv2u.com.karaoke2u.child_activities.MoviesDetailMobActivity;
import normelix.tv2u.com.karaoke2u.child_activities.MoviesDetailTabActivity;
import normelix.tv2u.com.karaoke2u.child_activities.MusicPlayerMobActivity;
import normelix.tv2u.com.karaoke2u.child_activities.MusicPlayerTabActivity;
import normelix.tv2u.com.karaoke2u.child_activities.PackageViewMobActivity;
import normelix.tv2u.com.karaoke2u.child_activities.PackageViewTabActivity;
import normelix.tv2u.com.karaoke2u.child_activities.PreferedLanguageMobActivity;
import normelix.tv2u.com.karaoke2u.child_activities.PreferedLanguageTabActivity;
import normelix.tv2u.com.karaoke2u.child_activities.SeriesDetailMobActivity;
import normelix.tv2u.com.karaoke2u.child_activities.SeriesDetailTabActivity;
import normelix.tv2u.com.karaoke2u.child_activities.SmartfrenAutoDetectMobActivity;
import normelix.tv2u.com.karaoke2u.child_activities.SmartfrenAutoDetectTabActivity;
import normelix.tv2u.com.karaoke2u.interfaces.DynamicAPIHandler;
import normelix.tv2u.com.karaoke2u.models.app_configuration.AppConfiguration;
import normelix.tv2u.com.karaoke2u.models.app_configuration.UserTelcoInformation;
import normelix.tv2u.com.karaoke2u.models.app_configuration.Voucher;
import normelix.tv2u.com.karaoke2u.models.available_language.AvailableLanguageModel;
import normelix.tv2u.com.karaoke2u.models.client_authentication.ClientAuthentication;
import normelix.tv2u.com.karaoke2u.models.dynamic_api.DynamicAPI;
import normelix.tv2u.com.karaoke2u.models.playlistdetails.Item;
import normelix.tv2u.com.karaoke2u.models.playlistdetails.PlaylistDetailsModel;
import normelix.tv2u.com.karaoke2u.models.playlistdetails.sItem;
import normelix.tv2u.com.karaoke2u.networking.RestClient;
import normelix.tv2u.com.karaoke2u.utils.ConnectionDetector;
import normelix.tv2u.com.karaoke2u.utils.MyConfiguration;
import normelix.tv2u.com.karaoke2u.utils.Utility;

/**
 * Launch activity: plays the logo video, then runs the startup chain of client authentication,
 * then app configuration, then either the language picker, the geo-block screen, the operator
 * auto-detect screen or home. Every network step first checks connectivity and falls back to
 * NoInternetActivity.
 */
public class SplashScreen extends AppCompatActivity {
    /**
     * Request code matched in onRequestPermissionsResult; only this code with a granted first
     * result leads to reading the telephony data.
     */
    private static final int REQUEST_READ_PHONE_STATE = 9001;
    /**
     * Request code handed to the Play services resolution dialog that checkPlayServices shows.
     */
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
    private ClientAuthentication client_model;
    private AppConfiguration app_config_model;
    private Call<DynamicAPI> dynamicAPICall;
    private AvailableLanguageModel available_language_model;
    private SharedPreferences shared;
    private ConnectionDetector connectionDetector;
    private CacheManager cacheManager;
    /**
     * carrierName is reset in the delayed runnable and set again only by
     * onRequestPermissionsResult after a grant.
     */
    private String carrierName;
    /**
     * Starts empty and is sent unchanged as the last argument of the configuration request unless
     * onRequestPermissionsResult filled it in before that request went out.
     */
    private String IMSINumber = "";
    /**
     * comeFromWhere comes from a boolean launch extra; when true, getAppConfiguration keeps the
     * stored ItemID and radio flag instead of clearing them. userloginstate is read once from
     * preferences and steers the offline branch, the social sign-in reset and the configuration
     * routing.
     */
    private boolean comeFromWhere, userloginstate;
    /**
     * Copies of the credentials from authentication; the later requests read the persisted values
     * through Utility, not these fields.
     */
    private String APIKEY, ClientID;
    /**
     * This call and the two below are kept in fields so onBackPressed can cancel whichever startup
     * request is still in flight.
     */
    private Call<ClientAuthentication> clientModelCall;
    private Call<AppConfiguration> appConfigModelCall;
    private Call<AvailableLanguageModel> available_language_call;
    /**
     * Data URI of the launch intent, read in the delayed runnable; a non-null value makes
     * gotoHomeScreen hand off to deepLinking.
     */
    private Uri deeplink;
    /**
     * Body and call of the song lookup made by getSongFromID for a song deep link.
     */
    public PlaylistDetailsModel updateplaylistModel;
    public Call<PlaylistDetailsModel> updateplaylistModelCall;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("HashKey", Utility.getHashKeyForFacebook(this));
        Log.e("os", Utility.getOs(this));

        // The title feature has to be requested before setContentView, because a window refuses
        // feature requests once its content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // portrait_only is a resource boolean that splits phone and tablet builds; the same flag
        // picks the Mob or Tab variant of every screen started below. Tablets are locked to
        // landscape and phones to portrait.
        if (!getResources().getBoolean(R.bool.portrait_only) ) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }//else

        setContentView(R.layout.splashscreen);

        final VideoView videoView = (VideoView)findViewById(R.id.videoView);
        // An android.resource URI lets VideoView play the raw logo clip packaged in the APK,
        // addressed by package name and resource id.
        Uri u = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.karaoke_2u_logo_end);

        videoView.setVideoURI(u);
        videoView.start();

        // A no-argument Handler posts to the main looper here, so the startup work runs on the UI
        // thread 2.5 seconds after onCreate, after the logo has had time to play.
        Handler handlerTimer = new Handler();
        handlerTimer.postDelayed(new Runnable() {
            public void run() {
                // Back during the wait finishes the splash, and nothing starts after it.
                if (isFinishing()) return;
                carrierName = "";
                Intent i = getIntent();
                deeplink = i.getData();
                // Drops the static reference held in HomeActivity.homeactivity before any new home
                // screen is started.
                if (HomeActivity.homeactivity != null) {
                    HomeActivity.homeactivity = null;
                }
                Utility.initializeRadioPlaybackWidget(SplashScreen.this);
                // A plain launcher start can carry no extras, hence the null check; comeFromWhere
                // then keeps its default false.
                Bundle bundle = SplashScreen.this.getIntent().getExtras();
                if (bundle != null) {
                    comeFromWhere = bundle.getBoolean("com.ivanx.come.from.where.extra", false);
                }

                connectionDetector = new ConnectionDetector(getApplicationContext());
                shared = PreferenceManager.getDefaultSharedPreferences(SplashScreen.this);
                userloginstate = shared.getBoolean(Utility.APP_LOGIN_STATE, false);

                // The local record counter is zeroed on every launch, before any network step
                // runs.
                shared.edit().putInt(Utility.LOCAL_TOTAL_RECORD, 0).apply();
                cacheManager = new CacheManager(SplashScreen.this);

                // Online launches enter the request chain; offline ones depend on cached home data
                // and the stored login state.
                if (connectionDetector.isConnectingToInternet()) {
                    dynamicAPIHandler();
                } else {
                    if (cacheManager.isInCache(CacheFiles.HOME_DATA.getFileName())) {
                        // A signed-in user with home data cached opens home offline.
                        if (!userloginstate)
                            showInternationDailog();
                        else
                            gotoHomeScreen();
                    } else {
                        // Without cached home data even a signed-in user cannot open home offline.
                        showInternationDailog();
                    }
                }

            }
        }, 2500L);


        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {

            }
        });

    }

    /**
     * Adds half a second before authentication, so the first request starts about 3 seconds after
     * onCreate (2500 ms plus 500 ms); the isFinishing check keeps a back press during this wait
     * from starting it.
     */
    private void dynamicAPIHandler() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) return;
                authenticateClient();
            }
        }, 500L);
    }

    /**
     * Step 1 of the chain. On success it stores ClientID and APIKEY in preferences, which the
     * later calls read through Utility.getClientId and Utility.getApiKey. A transport failure opens
     * the no-internet screen, unless the user has left with back.
     */
    private void authenticateClient() {
        // Checked again here because the retry path below re-enters this method.
        if (!connectionDetector.isConnectingToInternet()) {
            showInternationDailog();
            return;
        }
        // Sets the default full-screen channel list orientation to horizontal before the first
        // request goes out.
        new MyConfiguration(this,this).setDefaultOrientationFullScreenChannelList(Utility.FullScreenChannelListOrientation.HORIZONTAL);
        clientModelCall = RestClient.getInstance(getApplicationContext()).getApiService().authenticateClient("YOUR_APP_ID", "YOUR_API_KEY");
        // enqueue returns at once; Retrofit on Android delivers these callbacks on the main
        // thread, so they may write preferences and start activities directly.
        clientModelCall.enqueue(new Callback<ClientAuthentication>() {
            @Override
            public void onResponse(Call<ClientAuthentication> call, final Response<ClientAuthentication> response) {
                // Utility.isFailure looks at the status code and, depending on it, calls either
                // onFailure, which repeats this whole step, or goDefault, which carries on.
                Utility.isFailure(getApplicationContext(), response.code(), new DynamicAPIHandler() {
                    @Override
                    public void onFailure() {
                        authenticateClient();
                    }

                    @Override
                    public void goDefault() {
                        // A non-success status that still reaches goDefault only shows the server
                        // message as a toast; nothing further is started and the splash stays on
                        // screen.
                        if (response.isSuccessful()) {
                            client_model = response.body();
                            // getData() is read without a null check, so a successful body must
                            // carry data.
                            ClientID = client_model.getData().getClientID();
                            APIKEY = client_model.getData().getAPIKey();
                            shared.edit().putString("ClientID", ClientID).apply();
                            shared.edit().putString("APIKEY", APIKEY).apply();

                            // For a user who is not logged in, a stored social sign-in flag
                            // triggers a one-time reset of that flag, the profile picture flag,
                            // the subscription flag and the language position, which goes back to
                            // 0; clearing the flag keeps the reset from repeating on later
                            // launches.
                            if (!userloginstate) {
                                if (shared.getBoolean("userSignInFromFb", false)) {
                                    shared.edit().putBoolean("userSignInFromFb", false).apply();
                                    shared.edit().putBoolean("showProfilePicOfFacebook", false).apply();
                                    shared.edit().putBoolean("subscription", false).apply();
                                    shared.edit().putInt("languagePositionNumber", 0).apply();//By default language position selected

                                }
                            }
                            // Next link of the chain, reached only after both credentials are
                            // stored.
                            getAppConfiguration();
                        } else
                            Toast.makeText(getApplication(), response.message(), Toast.LENGTH_LONG).show();
                    }
                });
            }
            @Override
            public void onFailure(Call<ClientAuthentication> call, Throwable t) {
                Log.e("onError", "onError: " + true);
                showInternationDailog();
            }
        });
    }

    /**
     * Returns true only when Play services report SUCCESS; otherwise it shows the resolution
     * dialog for a user-resolvable error, or finishes the activity when the error cannot be
     * resolved, and returns false in both cases.
     */
    private boolean checkPlayServices() {
        GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        int result = googleAPI.isGooglePlayServicesAvailable(this);
        if (result != ConnectionResult.SUCCESS) {
            if (googleAPI.isUserResolvableError(result)) {
                googleAPI.getErrorDialog(this, result, PLAY_SERVICES_RESOLUTION_REQUEST).show();
            } else {
                Log.i("SplashScreen, GCM", "This device is not supported.");
                finish();
            }
            return false;
        }
        return true;
    }


    /**
     * Any offline branch ends here. It replaces the splash with NoInternetActivity, unless the user
     * has already left it with back.
     */
    public void showInternationDailog() {
        if (isFinishing()) return;
        startActivity(new Intent(this, NoInternetActivity.class));
        finish();
    }

    /**
     * Fetches the languages for the mobile platform with the stored credentials, keeps them in
     * preferences and opens the language picker with the list as an extra. A status other than
     * success leaves the splash where it is.
     */
    private void getAvailableLanguage() {

        if (!connectionDetector.isConnectingToInternet()) {
            showInternationDailog();
            return;
        }

        available_language_call = RestClient.getInstance(getApplicationContext()).getApiService().getAvailableLanguage(Utility.getClientId(getApplication()), Utility.getApiKey(getApplication()), "mobile");
        available_language_call.enqueue(new Callback<AvailableLanguageModel>() {
            @Override
            public void onResponse(Call<AvailableLanguageModel> call, final Response<AvailableLanguageModel> response) {

                Utility.isFailure(getApplicationContext(), response.code(), new DynamicAPIHandler() {
                    @Override
                    public void onFailure() {
                        getAvailableLanguage();
                    }

                    @Override
                    public void goDefault() {
                        if (response.isSuccessful()) {
                            available_language_model = response.body();
                            // The status is compared ignoring case; only "success" moves on.
                            if (available_language_model.getStatus().equalsIgnoreCase("success")) {

                                // The list is stored as JSON text because SharedPreferences hold
                                // only primitives and strings.
                                Gson gson = new Gson();
                                String json = gson.toJson(available_language_model.getData());
                                shared.edit().putString(Utility.SP_MULTI_LANGUAGE, json).apply();
                                // Resets the settings origin, the current item and the radio flag
                                // so the picker starts from a first-launch state.
                                shared.edit().putBoolean("fromSettings", false).apply();
                                shared.edit().putString("ItemID","").apply();
                                shared.edit().putBoolean("isPlayingRadio",false).apply();

                                Intent intent;
                                if (getResources().getBoolean(R.bool.portrait_only)) {
                                    intent = new Intent(getApplicationContext(), PreferedLanguageMobActivity.class);
                                } else {
                                    intent = new Intent(getApplicationContext(), PreferedLanguageTabActivity.class);
                                }
                                // The language list travels as an extra under the same key name
                                // that onCreate reads as a boolean.
                                intent.putExtra("com.ivanx.come.from.where.extra", available_language_model.getData());
                                startActivity(intent);
                                finish();
                            }//if
                        }//if
                    }//goDefault
                });
            }//onResponse
            @Override
            public void onFailure(Call<AvailableLanguageModel> call, Throwable t) {
                showInternationDailog();
            }
        });

    }

    /**
     * Sends the credentials, the platform name, the stored language code, which is null until a
     * language has been chosen, and IMSINumber.
     */
    private void getAppConfiguration() {
        if (!connectionDetector.isConnectingToInternet()) {
            showInternationDailog();
        }
        // When a language code is stored, it is applied to the app's resources before the request
        // is made.
        String localLanguage = shared.getString("langcode",null);
        if(localLanguage !=null) {
            LayoutRtl(localLanguage);
        }
        appConfigModelCall = RestClient.getInstance(getApplicationContext()).getApiService().getAppConfiguration(Utility.getClientId(getApplication()), Utility.getApiKey(getApplication()), "android", localLanguage, IMSINumber);
        appConfigModelCall.enqueue(new Callback<AppConfiguration>() {
            @Override
            public void onResponse(Call<AppConfiguration> call, final Response<AppConfiguration> response) {

                Utility.isFailure(getApplicationContext(), response.code(), new DynamicAPIHandler() {
                    @Override
                    public void onFailure() {
                        getAppConfiguration();
                    }

                    @Override
                    public void goDefault() {
                        if (response.isSuccessful()) {
                            app_config_model = (AppConfiguration) response.body();
                            // The raw configuration is written to the cache on a background runner
                            // before its status is looked at, so a failed status is cached too.
                            new RunAsynchronous(new Runnable() {
                                @Override
                                public void run() {
                                    cacheManager.saveInCache(CacheFiles.CONFIGURATIONS_DATA.getFileName(), app_config_model);
                                }
                            }, null, false, getApplicationContext()).execute();
                            if (app_config_model.getStatus().equalsIgnoreCase("success")) {
                                // Boolean.valueOf gives true only for the text "true" in any case;
                                // null or any other value stores false. The routing below reads
                                // this same value back.
                                shared.edit().putBoolean("withoutlogin_browsing", Boolean.valueOf(app_config_model.getData().getWithoutlogin_browsing())).apply();
                                // A GeoBlock value of "1" ends the step here: none of the
                                // preferences below are written and no routing happens.
                                if(app_config_model.getData().getGeoBlock().equalsIgnoreCase("1")){
                                    displayGeoBlock();
                                } else {
                                    Gson gson = new Gson();
                                    // The whole configuration is also kept as JSON under MyObject.
                                    String json = gson.toJson(app_config_model);
                                    shared.edit().putString("MyObject", json).apply();
                                    // A normal launch clears the last item and the radio flag;
                                    // when the launch extra is true they survive.
                                    if (!comeFromWhere){
                                        shared.edit().putString("ItemID", "").apply();
                                        shared.edit().putBoolean("isPlayingRadio",false).apply();
                                    }
                                    String imgURL = app_config_model.getData().getImageDefaultCDN();
                                    shared.edit().putString("ImageDefaultCDN", imgURL).apply();

                                    // Content and chat availability are copied as the server's
                                    // strings without parsing; getContentAvailability must not be
                                    // null at this point.
                                    String isRadioEnable = app_config_model.getData().getContentAvailability().getRadio();
                                    shared.edit().putString(Utility.IS_RADIO_ENABLE, isRadioEnable).apply();
                                    String isChannelEnable = app_config_model.getData().getContentAvailability().getChannels();
                                    shared.edit().putString(Utility.IS_CHANNEL_ENABLE, isChannelEnable).apply();
                                    String isVODEnable = app_config_model.getData().getContentAvailability().getVods();
                                    shared.edit().putString(Utility.IS_VOD_ENABLE, isVODEnable).apply();
                                    String isChatEnable = app_config_model.getData().getChatAvailability();
                                    shared.edit().putString(Utility.IS_CHAT_ENABLE, isChatEnable).apply();

                                    // This value and the multiple subscription value below are
                                    // written only when present, so an absent one leaves the value
                                    // from an earlier launch in place.
                                    if(app_config_model.getData().getIsBrowsingAllowed()!=null) {
                                        String isSubscribed = app_config_model.getData().getIsBrowsingAllowed();
                                        shared.edit().putString(Utility.IS_SUBSCRIBED, isSubscribed).apply();
                                    }

                                    if(app_config_model.getData().getMultiple_subscription()!=null) {
                                        // Concatenating with an empty string stores the value in
                                        // its text form.
                                        String isMultipleSubscription = app_config_model.getData().getMultiple_subscription() + "";
                                        shared.edit().putString(Utility.Multiple_Subscription, isMultipleSubscription).apply();
                                    }

                                    // The build versions and their android entry are both checked
                                    // before use; the URL and the version id are then each stored
                                    // only when non-null.
                                    if(app_config_model.getData().getAppBuildVersions()!=null && app_config_model.getData().getAppBuildVersions().getAndroid()!=null){
                                        if(app_config_model.getData().getAppBuildVersions().getAndroid().getURL()!=null){
                                            String WEB_SERVER_URL = app_config_model.getData().getAppBuildVersions().getAndroid().getURL();
                                            shared.edit().putString(Utility.WEB_SERVER_URL, WEB_SERVER_URL).apply();
                                        }//if
                                        if(app_config_model.getData().getAppBuildVersions().getAndroid().getVersionID()!=null){
                                            String WEB_SERVER_APP_VERSION = app_config_model.getData().getAppBuildVersions().getAndroid().getVersionID();
                                            shared.edit().putString(Utility.WEB_SERVER_APP_VERSION, WEB_SERVER_APP_VERSION).apply();
                                        }//if
                                    }//if

                                    Voucher voucher = app_config_model.getData().getVoucher();
                                    if (voucher != null) {
                                        int isActiveVoucher = voucher.getEnable();
                                        if (isActiveVoucher == 1) {//1 for voucher is Enabled.
                                            Utility.iS_VOUCHER_ENABLED = false;
                                        } else {
                                            Utility.iS_VOUCHER_ENABLED = false;
                                        }
                                    }

                                    // Routing: a logged-in user goes home. An anonymous user goes
                                    // home only with a stored language and without-login browsing
                                    // allowed. Otherwise the user goes to language selection.
                                    // An anonymous user whose operator number was detected is
                                    // greeted by the auto-detect screen, which reads the number
                                    // back as "phoneNumber".
                                    UserTelcoInformation telco = app_config_model.getData().getUserTelcoInformation();
                                    if (userloginstate) {
                                        gotoHomeScreen();
                                    } else if (telco != null && !TextUtils.isEmpty(telco.getMDN())) {
                                        shared.edit().putString("phoneNumber", telco.getMDN()).apply();
                                        if (getResources().getBoolean(R.bool.portrait_only)) {
                                            Utility.startActivity(SplashScreen.this, SmartfrenAutoDetectMobActivity.class, true, null);
                                        } else {
                                            Utility.startActivity(SplashScreen.this, SmartfrenAutoDetectTabActivity.class, true, null);
                                        }
                                    } else {
                                        // The language code here is the one read before the
                                        // request. Example: an anonymous user with langcode "en"
                                        // and without-login browsing true goes home; with langcode
                                        // null the language list is loaded even when browsing is
                                        // allowed.
                                        if(localLanguage != null && shared.getBoolean("withoutlogin_browsing", false)){
                                            gotoHomeScreen();
                                        } else {
                                            getAvailableLanguage();
                                        }//else
                                    }//else

                                }//else
                            }//if
                        }//if

                    }
                });
            }//onResponse

            @Override
            public void onFailure(Call<AppConfiguration> call, Throwable t) {
                // A transport failure shows a toast, then takes the offline path.
                Toast.makeText(getApplicationContext(), "No internet connection Config",Toast.LENGTH_LONG).show();
                showInternationDailog();

            }
        });

    }


    /**
     * super.onBackPressed by default finishes the activity first, which the isFinishing checks
     * rely on; each outstanding request is then cancelled, and Retrofit reports a cancelled call
     * through onFailure, where showInternationDailog returns early because the activity is
     * finishing.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();

        if (dynamicAPICall != null) {
            dynamicAPICall.cancel();
        }
        if (clientModelCall != null) {
            clientModelCall.cancel();
        }
        if (appConfigModelCall != null) {
            appConfigModelCall.cancel();
        }
        if (available_language_call != null) {
            available_language_call.cancel();
        }

    }

    /**
     * Only a granted READ_PHONE_STATE result is used; it stores the network operator name and the
     * subscriber id, and IMSINumber then goes out with the next configuration request.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_READ_PHONE_STATE && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

            TelephonyManager manager = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
            // getSubscriberId needs READ_PHONE_STATE, so the call is guarded by a fresh permission
            // check even inside the granted branch.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                return;
            }

            // Both fields are set only when a telephony service exists and a subscriber id is
            // available; otherwise IMSINumber stays empty.
            if (manager != null && manager.getSubscriberId() != null) {
                carrierName = manager.getNetworkOperatorName();
                IMSINumber = manager.getSubscriberId().toString();
            }

        }
    }//onRequestPermissionsResult




    /**
     * Without a deep link it opens home and finishes; with one, home is started first so the
     * screen opened by deepLinking lands on top of it, and deepLinking does the finish.
     */
    public void gotoHomeScreen() {
        Intent homeIntent;
        if (getResources().getBoolean(R.bool.portrait_only)) {
            homeIntent = new Intent(getApplicationContext(), HomeMobActivity.class);
        } else {
            homeIntent = new Intent(getApplicationContext(), HomeTabActivity.class);
        }//else

        if (deeplink == null) {
            startActivity(homeIntent);
            finish();
        } else {
            startActivity(homeIntent);
            deepLinking();
        }//else
    }//gotoHomeScreen

    /**
     * Replaces the splash with the geo-block screen for the current layout; no preferences from
     * the configuration are written on this path.
     */
    public void displayGeoBlock() {
        Intent intent;
        if (getResources().getBoolean(R.bool.portrait_only)) {
            intent = new Intent(getApplicationContext(), GeoBlockingWebMobActivity.class);
        } else {
            intent = new Intent(getApplicationContext(), GeoBlockingWebTabActivity.class);
        }//else

        startActivity(intent);
        finish();
    }

    /**
     * Matches the link by substring in this order: series, movie, song, album, music, packages.
     * The first hit wins, so a URL with both "tvseries/" and "movie/" opens the series screen. A
     * branch is taken only when its id can be read, for example ".../tvseries/42" gives the id
     * "42"; a link with no id for its kind goes on to the next, and opens home at the end.
     */
    private void deepLinking() {
        // Appending an empty string turns the URI into its text, which all the matches below work
        // on.
        String url = deeplink + "";
        String[] temp;
        Bundle fdlbundle = new Bundle();
        if(url.contains("tvseries/")) {
            temp = url.split("tvseries/");
            // The part after "tvseries/" is passed on as the episode detail id, with the type set
            // to Episode.
            fdlbundle.putString("com.ivanx.episode.detail.id.extra", temp[1]);
            fdlbundle.putString(Utility.TYPE, "Episode");
            if (getResources().getBoolean(R.bool.portrait_only)) {
                Utility.startActivity(this, SeriesDetailMobActivity.class, false, fdlbundle);
            } else{
                Utility.startActivity(this, SeriesDetailTabActivity.class, false, fdlbundle);
            }
        }//if
        else if (url.contains("movie/")){
            temp = url.split("movie/");
            fdlbundle.putString("com.ivanx.movies.detail.id.extra", temp[1]);
            if (getResources().getBoolean(R.bool.portrait_only)) {
                Utility.startActivity(this, MoviesDetailMobActivity.class, false, fdlbundle);
            } else{
                Utility.startActivity(this, MoviesDetailTabActivity.class, false, fdlbundle);
            }
        }//else if
        else if((url.contains("song") || url.contains("Song")) && url.contains("&id")){
            temp = url.split("&id");
            String[] id = temp[1].split("&");
            // Example: for a URL ending in "&id=77&x=1", splitting on "&id" gives "=77&x=1",
            // splitting that on "&" gives "=77", and substring(1) drops the "=" to leave "77".
            getSongFromID(id[0].substring(1,id[0].length()));

        }//else if
        else if((url.contains("album") || url.contains("Album")) && url.contains("&id")){
            temp = url.split("&id");
            String[] id = temp[1].split("&");
            // Same id extraction as the song branch, but the id opens the album in the favourite
            // music screen instead of being fetched.
            fdlbundle.putString("albumId", id[0].substring(1,id[0].length()));
            fdlbundle.putString("type", "album");

            if (getResources().getBoolean(R.bool.portrait_only)) {
                Utility.startActivity(this, FavouriteMusicMobActivity.class, false, fdlbundle);
            } else{
                Utility.startActivity(this, FavouriteMusicTabActivity.class, false, fdlbundle);
            }
        }
        else if(url.contains("music/")){
            temp = url.split("music/");
            // The text after "music/" is used whole as the album id, so anything following it in
            // the URL is included.
            fdlbundle.putString("albumId", temp[1]);
            fdlbundle.putString("type", "album");

            if (getResources().getBoolean(R.bool.portrait_only)) {
                Utility.startActivity(this, FavouriteMusicMobActivity.class, false, fdlbundle);
            } else{
                Utility.startActivity(this, FavouriteMusicTabActivity.class, false, fdlbundle);
            }
        }//else if
        else if(url.contains("packages") || url.contains("Packages")){
            // The packages screen gets an empty bundle, since no id is read for this kind of link.
            if (getResources().getBoolean(R.bool.portrait_only)) {
                Utility.startActivity(this, PackageViewMobActivity.class, false, fdlbundle);
            } else{
                Utility.startActivity(this, PackageViewTabActivity.class, false, fdlbundle);
            }
        }//else if
        else {
            // A link that matches no kind starts home a second time, on top of the home screen
            // gotoHomeScreen already started.
            Intent homeIntent;
            if (getResources().getBoolean(R.bool.portrait_only)) {
                homeIntent = new Intent(getApplicationContext(), HomeMobActivity.class);
            } else {
                homeIntent = new Intent(getApplicationContext(), HomeTabActivity.class);
            }//else
            startActivity(homeIntent);
        }//else
        // In the song branch the request has only been queued when this runs, so the splash is
        // finishing before the song callback fires.
        finish();
    }//deepLinking

    /**
     * Applies the language code as the JVM default locale and to a copy of the resources'
     * configuration, including its layout direction, so a right-to-left language flips the layout
     * of screens inflated afterwards.
     */
    private void LayoutRtl(String language) {
        Resources mResources = getResources();
        Configuration currentConfig = new Configuration(mResources.getConfiguration());
        Locale arabicLocale = new Locale(language);

        Locale.setDefault(arabicLocale);
        currentConfig.locale = arabicLocale;
        currentConfig.setLayoutDirection(arabicLocale);
        mResources.updateConfiguration(currentConfig, null);
    }//LayoutRtl

    /**
     * Receives the id read from a song link and asks for it with the stored credentials and the
     * login session id. The first section's item becomes a one-song list opened in the player at
     * position 0, but only for a logged-in user. A transport failure is only logged.
     */
    public void getSongFromID(String album_id) {
        if (!connectionDetector.isConnectingToInternet()) {
            showInternationDailog();
            return;
        }
        updateplaylistModelCall = RestClient.getInstance(this).getApiService().getSongfromId(Utility.getClientId(getApplication()), Utility.getApiKey(getApplication()), String.valueOf(Utility.getLoginSessionId(getApplication())), album_id);
        updateplaylistModelCall.enqueue(new Callback<PlaylistDetailsModel>() {
            @Override
            public void onResponse(Call<PlaylistDetailsModel> call, final Response<PlaylistDetailsModel> response) {

                if (response.isSuccessful()) {
                    updateplaylistModel = response.body();
                    // Needs at least one section in the response; only the first section's item is
                    // used.
                    sItem iTem = updateplaylistModel.getData().getSections().get(0).getItem();
                    List<Item> songList = new ArrayList<>();
                    // The response item type is converted into the Item type that the player list
                    // holds.
                    songList.add(setItemValue(iTem));

                    Bundle bundle = new Bundle();
                    bundle.putInt("position", 0); //track
                    bundle.putSerializable("songList", (Serializable) songList);
                    if (Utility.isUserLogin(SplashScreen.this)) {
                        // The player variant is chosen by is_tablet here, not by portrait_only as
                        // everywhere else in this class.
                        if (SplashScreen.this.getResources().getBoolean(R.bool.is_tablet)) {
                            startActivity(new Intent(SplashScreen.this, MusicPlayerTabActivity.class).putExtras(bundle));
                        } else {
                            startActivity(new Intent(SplashScreen.this, MusicPlayerMobActivity.class).putExtras(bundle));
                        }
                    }
                    // Runs on any successful response, so an anonymous user is left on the home
                    // screen started earlier.
                    finish();
                }
            }
            @Override
            public void onFailure(Call<PlaylistDetailsModel> call, Throwable t) {
                Log.e("t", "t = " + t);
            }
        });
    }

    /**
     * Builds a new Item from the song fields of the response item (favourite flag, image, id,
     * durations, singers, title, type, album and playlist ids) so the player can take it in a song
     * list.
     */
    public Item setItemValue(sItem sItem) {
        Item item = new Item();
        item.setIsFavourite(sItem.getIsFavourite());
        item.setImageURL(sItem.getImageURL());
        item.setItemID(sItem.getItemID());
        item.setMediaDuration(sItem.getMediaDuration());
        item.setSingerIDs(sItem.getSingers());
        item.setSingers(sItem.getSingers());
        item.setTotalDuration(sItem.getTotalDuration());
        item.setTitle(sItem.getTitle());
        item.setType(sItem.getType());
        item.setAlbumIDs(sItem.getAlbumID());
        item.setPlayListID(sItem.getPlayListID());

        return item;
    }




}
