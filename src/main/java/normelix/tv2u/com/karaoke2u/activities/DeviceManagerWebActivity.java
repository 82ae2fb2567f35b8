/*
 * Shows a full-screen web page for managing devices, opened with a web token fetched from the API.
 * onCreate reads which screen launched it (plus the serialized sign-in data for the sign-in
 * flows), shows the loader and requests the token. The Retrofit callback then builds the mobile or
 * standard device-manager URL from that caller tag and loads it in the WebView. A WebViewClient
 * intercepts navigation: a URL containing "chalbai" finishes the activity, first saving the
 * session to default SharedPreferences and opening the home screen when the caller was a sign-in
 * flow, and a URL containing "chalwapis" just finishes. Separately, the "pulse-animator" local
 * broadcast and each onResume keep the radio and music control fragments' pulse indicator in step
 * with playback state.
 */
package normelix.tv2u.com.karaoke2u.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import normelix.tv2u.com.karaoke2u.R;
import normelix.tv2u.com.karaoke2u.child_activities.HomeMobActivity;
import normelix.tv2u.com.karaoke2u.child_activities.HomeTabActivity;
import normelix.tv2u.com.karaoke2u.fragments.PlaybackControlsFragment;
import normelix.tv2u.com.karaoke2u.fragments.PlaybackPlayerControlsFragment;
import normelix.tv2u.com.karaoke2u.interfaces.DynamicAPIHandler;
import normelix.tv2u.com.karaoke2u.models.sign_in.Data;
import normelix.tv2u.com.karaoke2u.models.web_token.WebTokenModel;
import normelix.tv2u.com.karaoke2u.networking.RestClient;
import normelix.tv2u.com.karaoke2u.services.RadioPlayerService;
import normelix.tv2u.com.karaoke2u.utils.Utility;
import normelix.tv2u.com.karaoke2u.utils.loader.showLoading;

/**
 * Holds the WebView, the back button and two playback control fragments found in
 * device_manager_web_layout_activity.
 */
public class DeviceManagerWebActivity extends AppCompatActivity {

    /**
     * Caller tag from the extra "com.ivanx.come.from.where.extra", set only when the intent has
     * extras. The code checks "signin", "signin_social", "profile" and "slidingMenu"; any other
     * value selects the DEVICE_MANAGER base URL.
     */
    private String fromWhichActivity;

    /**
     * Pending token request; replaced each time getwebToken runs, including the retry path.
     */
    private Call<WebTokenModel> WebTokenModelCall;
    /**
     * Body of the latest token response, read inside goDefault to get the status, message and
     * token.
     */
    private WebTokenModel web_token_model;

    //Add Dialog Loading Class
    public showLoading pdialog = showLoading.getInstance();

    /**
     * Base URL plus token, built only after a SUCCESS response and then loaded into the WebView.
     */
    private String URL;

    private ImageView backBt;
    private WebView webview;
    /**
     * Player singleton obtained in checkMusicPlayer, used only to read whether playback will start
     * when ready.
     */
    private PlayerScreen playerScreen;

    /**
     * Default preferences: read for the "isPlayingRadio" flag and written with the session fields
     * when a sign-in caller reaches the "chalbai" URL.
     */
    SharedPreferences shared;


    /**
     * Set only for the "signin" caller, from the "com.ivanx.show.extra" serializable extra; read
     * when the "chalbai" URL is hit.
     */
    Data dataSignIn;
    /**
     * Social counterpart of dataSignIn, set only for the "signin_social" caller from the same
     * extra key.
     */
    normelix.tv2u.com.karaoke2u.models.signup_social.Data dataSignInSocial;


    /**
     * Captured in checkMusicPlayer and read one second later by the posted runnable, so the
     * runnable sees the value from the latest onResume.
     */
    boolean isMusicPlaying;
    /**
     * Radio control fragment; its pulseEffect is toggled at creation and on every "pulse-animator"
     * broadcast.
     */
    public PlaybackControlsFragment mControlsFragment;

    /**
     * Music control fragment, looked up again on every onResume.
     */
    PlaybackPlayerControlsFragment mControlsFragmentMusic;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Requesting to turn the title OFF
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Making it full screen
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Both window feature requests above must run before setContentView, because Android
        // rejects feature requests once content has been added.
        setContentView(R.layout.device_manager_web_layout_activity);


        shared = PreferenceManager.getDefaultSharedPreferences(this);

        webview = findViewById(R.id.webView1);
        backBt = findViewById(R.id.back_btn);




        // Set various properties of the web browser
        webview.getSettings().setJavaScriptEnabled(true);
        // All-zero ARGB is fully transparent, so the layout behind the WebView shows until the
        // page draws.
        webview.setBackgroundColor(0x00000000);
        webview.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

        final Bundle b = getIntent().getExtras();
        if (b != null) {
            fromWhichActivity = (String) b.get("com.ivanx.come.from.where.extra");
            // Only the two sign-in tags carry a payload. "profile", "slidingMenu" and other
            // callers leave both data fields null and only affect the URL choice.
            if(fromWhichActivity.equalsIgnoreCase("signin")){
                dataSignIn = (Data) getIntent().getSerializableExtra("com.ivanx.show.extra");
            }else if(fromWhichActivity.equalsIgnoreCase("signin_social")){
                dataSignInSocial = (normelix.tv2u.com.karaoke2u.models.signup_social.Data) getIntent().getSerializableExtra("com.ivanx.show.extra");
            }
        }

        // add loader dialog here
        if (pdialog != null) {
            // The loader stays up through the token request. It is hidden in onPageFinished, in
            // the non-SUCCESS branch or in the network onFailure.
            Utility.showLoader(this, pdialog);
        }

        // The WebView stays blank until this asynchronous request answers, because its client and
        // URL are only set in the callback.
        getwebToken();


        backBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back closes the screen directly instead of going back through the WebView's page
                // history.
                finish();
            }
        });



        // The fragment is looked up from the layout by id, so the code below depends on the layout
        // containing fragment_playback_controls.
        mControlsFragment = (PlaybackControlsFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_playback_controls);
        // Restores the radio pulse indicator from the saved flag, so it matches the state left by
        // other screens.
        if (shared.getBoolean("isPlayingRadio", false)){
            mControlsFragment.setAlbumArtImage();
            mControlsFragment.pulseEffect.setVisibility(View.VISIBLE);
            mControlsFragment.pulseEffect.startRippleAnimation();
        }
        // Registered for the whole life of the activity; onDestroy unregisters it, keeping the
        // receiver paired with this instance.
        LocalBroadcastManager.getInstance(DeviceManagerWebActivity.this).registerReceiver(mMessageReceiver,
                new IntentFilter("pulse-animator"));
        // Checks the live player as well as the flag, so the pulse also shows when the service's
        // player is playing even though "isPlayingRadio" is false.
        if(RadioPlayerService.mediaPlayer!=null && RadioPlayerService.mediaPlayer.isPlaying()){
            mControlsFragment.pulseEffect.setVisibility(View.VISIBLE);
            mControlsFragment.pulseEffect.startRippleAnimation();
        }

    }



    /**
     * Requests a web token with the client id, API key and login session id, then, in the
     * callback, configures the WebView and loads the device-manager page. It runs again from the
     * callback when Utility.isFailure reports failure, so it can be called several times per
     * screen.
     */
    public void getwebToken() {


        // The session id is converted with String.valueOf, whatever type Utility.getLoginSessionId
        // returns.
        WebTokenModelCall = RestClient.getInstance(getApplicationContext())
                .getApiService().getwebToken(Utility.getClientId(this),
                        Utility.getApiKey(this),
                        String.valueOf(Utility.getLoginSessionId(this)));

        WebTokenModelCall.enqueue(new Callback<WebTokenModel>() {
            @Override
            public void onResponse(Call<WebTokenModel> call, final Response<WebTokenModel> response) {

                // Utility.isFailure inspects the HTTP code and either calls onFailure (a retry) or
                // goDefault (normal handling).
                Utility.isFailure(getApplicationContext(), response.code(), new DynamicAPIHandler() {
                    @Override
                    public void onFailure() {

                       // Retry by re-entering this method, which builds and enqueues a fresh call
                       // and replaces WebTokenModelCall.
                       getwebToken();
                    }

                    @Override
                    public void goDefault() {
                        // Non-2xx responses that reach goDefault do nothing here, so the loader
                        // stays visible.
                        if (response.isSuccessful()) {
                            web_token_model = response.body();

                            // Only a "SUCCESS" status loads the page. Any other status hides the
                            // loader and shows the server's message.
                            if (web_token_model.getStatus().equals("SUCCESS")) {

                                // Example: caller "profile" or "slidingMenu" gives
                                // MOBILE_DEVICE_MANAGER + token; caller "signin" falls to the else
                                // branch and gives DEVICE_MANAGER + token.
                                if(fromWhichActivity.equalsIgnoreCase("profile")){


                                     URL =  RestClient.MOBILE_DEVICE_MANAGER + web_token_model.getData().getToken();

                                }
                                else if(fromWhichActivity.equalsIgnoreCase("slidingMenu")){

                                     URL =  RestClient.MOBILE_DEVICE_MANAGER + web_token_model.getData().getToken();


                                }else {

                                     URL =  RestClient.DEVICE_MANAGER + web_token_model.getData().getToken();

                                }

                                /**
                                 *  WebViewClient allows you to handle the page loading events.
                                 * */

                                webview.setWebViewClient(new WebViewClient() {
                                    // Returns true for every URL, so the WebView never navigates
                                    // by itself. Ordinary URLs are loaded manually below, and the
                                    // two marker URLs end the screen instead. The loader is shown
                                    // for each navigation and hidden by onPageFinished.
                                    @Override
                                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                        // add loader dialog here
                                        if (pdialog != null) {
                                            Utility.showLoader(DeviceManagerWebActivity.this, pdialog);
                                        }


                                        // Marker URLs are matched by substring anywhere in the
                                        // URL, not by exact match.
                                        if (url.contains("chalbai")) {
                                            if(fromWhichActivity.equalsIgnoreCase("signin")){

                                                // Each value is written through its own editor and
                                                // apply call, so the writes are applied one by one,
                                                // asynchronously, rather than as a single commit.
                                                // Both the user id and the login state flag are
                                                // saved here.
                                                shared.edit().putString(Utility.LOGGED_IN_USER_ID, dataSignIn.getSessionInformation().getUserID()).apply();
                                                shared.edit().putString(Utility.USER_ID, dataSignIn.getSessionInformation().getID()).apply();
                                                shared.edit().putString("SessionID", dataSignIn.getSessionInformation().getSessionID()).apply();
                                                shared.edit().putString("Session", dataSignIn.getSessionInformation().getSession()).apply();
                                                shared.edit().putBoolean("userAlreadyRegister", true).apply();
                                                shared.edit().putString("full_name", dataSignIn.getSessionInformation().getFullName()).apply();//add full name here in string
                                                shared.edit().putString("email", dataSignIn.getSessionInformation().getEmail()).apply();
                                                shared.edit().putString("country", dataSignIn.getSessionInformation().getCountry()).apply();
                                                shared.edit().putString("preferred_country_code", dataSignIn.getSessionInformation().getCountryCode()).apply();
                                                shared.edit().putString("city", dataSignIn.getSessionInformation().getCity()).apply();
                                                shared.edit().putString("ProfileImg", dataSignIn.getSessionInformation().getProfilePicture()).apply();
                                                shared.edit().putString("DOB", dataSignIn.getSessionInformation().getDOB()).apply();
                                                shared.edit().putString("Gender", dataSignIn.getSessionInformation().getGender()).apply();
                                                shared.edit().putString("PhoneNo", dataSignIn.getSessionInformation().getPrimaryPhone()).apply();
                                                shared.edit().putString(Utility.LOGIN_STATE_KEY, dataSignIn.getSessionInformation().getState()).apply();
                                                shared.edit().putBoolean(Utility.APP_LOGIN_STATE, true).apply();
                                                shared.edit().putBoolean(Utility.IS_USER_SUBSCRIBED_KEY, dataSignIn.getSubscribe()).apply();
                                                shared.edit().putBoolean("Subscription", dataSignIn.getSubscribe()).apply();


                                                // The portrait_only resource picks the phone or
                                                // tablet home screen; Utility.startActivity is given
                                                // true as its third argument and no extras.
                                                if (getResources().getBoolean(R.bool.portrait_only)) {
                                                    Utility.startActivity(DeviceManagerWebActivity.this, HomeMobActivity.class, true, null);
                                                } else {
                                                    Utility.startActivity(DeviceManagerWebActivity.this, HomeTabActivity.class, true, null);
                                                }
                                            }

                                            else if(fromWhichActivity.equalsIgnoreCase("signin_social")){

                                                shared.edit().putString(Utility.LOGGED_IN_USER_ID, dataSignInSocial.getSessionInformation().getUserID()).apply();
                                                shared.edit().putString(Utility.USER_ID, dataSignInSocial.getSessionInformation().getID()).apply();
                                                shared.edit().putString("SessionID", dataSignInSocial.getSessionInformation().getSessionID()).apply();
                                                shared.edit().putString("Session", dataSignInSocial.getSessionInformation().getSession()).apply();
                                                shared.edit().putBoolean("userAlreadyRegister", true).apply();
                                                shared.edit().putString("full_name", dataSignInSocial.getSessionInformation().getFullName()).apply();//add full name here in string
                                                shared.edit().putBoolean("showProfilePicOfFacebook", false).apply();
                                                shared.edit().putString("email", dataSignInSocial.getSessionInformation().getEmail()).apply();
                                                shared.edit().putString("country", dataSignInSocial.getSessionInformation().getCountry()).apply();
                                                shared.edit().putString("preferred_country_code", dataSignInSocial.getSessionInformation().getCountryCode()).apply();
                                                shared.edit().putString("city", dataSignInSocial.getSessionInformation().getCity()).apply();
                                                shared.edit().putString("ProfileImg", dataSignInSocial.getSessionInformation().getProfilePicture()).apply();
                                                shared.edit().putString("DOB", dataSignInSocial.getSessionInformation().getDOB()).apply();
                                                shared.edit().putString("Gender", dataSignInSocial.getSessionInformation().getGender()).apply();
                                                shared.edit().putString("PhoneNo", dataSignInSocial.getSessionInformation().getPrimaryPhone()).apply();
                                                shared.edit().putString(Utility.LOGIN_STATE_KEY, dataSignInSocial.getSessionInformation().getState()).apply();
                                                shared.edit().putBoolean(Utility.APP_LOGIN_STATE, true).apply();
                                                shared.edit().putBoolean(Utility.IS_USER_SUBSCRIBED_KEY, dataSignInSocial.getSubscribe()).apply();
                                                shared.edit().putBoolean("Subscription", dataSignInSocial.getSubscribe()).apply();


                                                // Extra flag that only the social sign-in branch
                                                // sets; this branch also resets
                                                // "showProfilePicOfFacebook" to false.
                                                shared.edit().putBoolean("userSignInFromFb", true).apply();
                                                if (getResources().getBoolean(R.bool.portrait_only)) {
                                                    Utility.startActivity(DeviceManagerWebActivity.this, HomeMobActivity.class, true, null);
                                                } else {
                                                    Utility.startActivity(DeviceManagerWebActivity.this, HomeTabActivity.class, true, null);
                                                }


                                            }

                                            // The loader is hidden before finishing because
                                            // onPageFinished will not run for this intercepted
                                            // URL.
                                            if (pdialog != null) {
                                                Utility.hideLoader(pdialog);
                                            }
                                            finish();
                                        } else if(url.contains("chalwapis")) {

                                            // Closes the screen without saving any session data.
                                            finish();
                                        }
                                        else {
                                            // Loading the URL here keeps later links inside this
                                            // WebView and this client.
                                            view.loadUrl(url);
                                        }
                                        return true;
                                    }

                                    @Override
                                    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {


                                    }
                                    @Override
                                    public void onPageFinished(WebView view, String url) {
                                        // Hides the loader once a page finishes, which pairs with
                                        // the show calls in onCreate and shouldOverrideUrlLoading.
                                        if (pdialog != null) {
                                            Utility.hideLoader(pdialog);
                                        }
                                    }

                                });



                                // Load the device manager page
                                webview.loadUrl(URL);

                            } else {
                                // Hides the loader before the toast, since no page will load to
                                // hide it.
                                if (pdialog != null) {
                                    Utility.hideLoader(pdialog);
                                }
                                Toast.makeText(DeviceManagerWebActivity.this, web_token_model.getMessage(), Toast.LENGTH_LONG).show();
                            }


                        }
                    }
                });



            }

            @Override
            public void onFailure(Call<WebTokenModel> call, Throwable t) {
                // A network failure only hides the loader. No retry or message follows, and the
                // WebView stays empty.
                if (pdialog != null) {
                    Utility.hideLoader(pdialog);

                }

            }
        });


    }




    /**
     * Reacts to the "pulse-animator" local broadcast by reading "isPlayingRadio" again and
     * starting or stopping the radio pulse animation.
     */
    protected BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // View changes are posted to the UI thread, so the fragment's views are only touched
            // there.
            runOnUiThread(new Runnable() {

                @Override
                public void run() {


                    // Logs the flag read at the time of the broadcast.
                    Log.i("isPlayingRadio", ""+shared.getBoolean("isPlayingRadio" , false));
                    if (shared.getBoolean("isPlayingRadio" , false)) {
                        mControlsFragment.setAlbumArtImage();
                        mControlsFragment.pulseEffect.setVisibility(View.VISIBLE);
                        mControlsFragment.pulseEffect.startRippleAnimation();
                    } else {
                        // Stopping hides the pulse with INVISIBLE, so it keeps its layout space.
                        mControlsFragment.pulseEffect.setVisibility(View.INVISIBLE);
                        mControlsFragment.pulseEffect.stopRippleAnimation();
                    }
                }
            });
        }
    };



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate, so the broadcast no longer reaches this finished
        // activity.
        LocalBroadcastManager.getInstance(DeviceManagerWebActivity.this).unregisterReceiver(mMessageReceiver);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Re-checks music playback each time the screen returns to the foreground.
        checkMusicPlayer();
    }

    /**
     * Reads the player's play-when-ready state and, one second later, shows or hides the music
     * control fragment's pulse indicator.
     */
    public void checkMusicPlayer() {

        try {


            playerScreen = PlayerScreen.getInstance(this);
            // Captured now into the field; the delayed runnable uses this value, not a new read.
            isMusicPlaying = playerScreen.getPlayWhenReady();


            mControlsFragmentMusic = (PlaybackPlayerControlsFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_playback_controls_fragment);

            Handler handler = new Handler();


            // Applies the state after a 1000 ms delay on a Handler created on the calling thread.
            handler.postDelayed(new Runnable() {
                public void run() {


                    if (isMusicPlaying) {
                        mControlsFragmentMusic.setAlbumArtImage();
                        mControlsFragmentMusic.pulseEffect.setVisibility(View.VISIBLE);
                    } else {
                        // Uses GONE here, so the music pulse gives up its layout space, while the
                        // radio pulse uses INVISIBLE.
                        mControlsFragmentMusic.pulseEffect.setVisibility(View.GONE);
                    }
                }
            }, 1000);


        } catch (Exception e) {
            // Any exception from getting the player or the fragment is only printed, so the
            // indicator is left unchanged.
            e.printStackTrace();
        }

    }
}
