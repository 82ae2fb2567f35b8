/*
 * Runs a subscription checkout or package page in a WebView and turns the URLs that page navigates
 * to into app actions. onCreate reads the extras and picks one of two paths: the "orderSummary"
 * path builds a URL for the chosen payment type and installs the client from setWebviewClient, and
 * every other caller goes through getwebToken, which loads the package page with a client of its
 * own. When a navigated URL contains a known marker, the code saves the sign-in or sign-up session
 * into default SharedPreferences and reopens the home screen, closes the screen, or runs
 * sendPaypalConfirmation, whose result drives dialog. Callbacks share state through fields:
 * previousState, the three Data objects, type, paypalToken, price, currency, failureReason, and
 * shouldSendEventManually, which changes what sendTabDataRefreshEvent returns during a manual Otto
 * post. A local broadcast keeps the pulse animation of the playback-controls fragment in step with
 * the radio.
 */
package normelix.tv2u.com.karaoke2u.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.squareup.otto.Produce;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import normelix.tv2u.com.karaoke2u.R;
import normelix.tv2u.com.karaoke2u.child_activities.HomeMobActivity;
import normelix.tv2u.com.karaoke2u.child_activities.HomeTabActivity;
import normelix.tv2u.com.karaoke2u.custom.CustomLoadingDialog;
import normelix.tv2u.com.karaoke2u.custom.CustomNoInternetDialog;
import normelix.tv2u.com.karaoke2u.fragments.PlaybackControlsFragment;
import normelix.tv2u.com.karaoke2u.interfaces.DynamicAPIHandler;
import normelix.tv2u.com.karaoke2u.models.app_configuration.AppConfiguration;
import normelix.tv2u.com.karaoke2u.models.checkout_pageson.IPayData;
import normelix.tv2u.com.karaoke2u.models.paypal_confirmation.PaypalConfirmationModel;
import normelix.tv2u.com.karaoke2u.models.sign_in.Data;
import normelix.tv2u.com.karaoke2u.models.web_token.WebTokenModel;
import normelix.tv2u.com.karaoke2u.networking.RestClient;
import normelix.tv2u.com.karaoke2u.services.RadioPlayerService;
import normelix.tv2u.com.karaoke2u.utils.BusProvider;
import normelix.tv2u.com.karaoke2u.utils.ConnectionDetector;
import normelix.tv2u.com.karaoke2u.utils.TabsDataRefreshEvent;
import normelix.tv2u.com.karaoke2u.utils.Utility;

public class SubscrptionPackageWebActivity extends AppCompatActivity {

    /**
     * Raised only around a manual bus post, so that sendTabDataRefreshEvent returns code 1 for
     * that post instead of the default 0. The producer clears it itself, and each caller also
     * resets it after posting.
     */
    private boolean shouldSendEventManually = false;

    /**
     * The page address that is loaded or posted to. onCreate builds it for each payment type,
     * getwebToken replaces it with the package URL, and loadIp88Web overwrites it before posting.
     */
    public String URL;
    private WebView webview;
    private CustomLoadingDialog loadingDialog;
    /**
     * The default preferences. They hold the configuration JSON under "MyObject", "langcode" and
     * "isPlayingRadio", and they receive the session fields once a purchase succeeds.
     */
    SharedPreferences shared;
    private WebTokenModel web_token_model;
    private RelativeLayout rl_main;
    private TextView textView;
    ImageView back_btn;
    /**
     * previousState first holds the "com.ivanx.come.from.where.extra" extra. On the orderSummary
     * path it is replaced by "come_where", and it later selects the branch in successDialog.
     * showFacebookProfile is saved as "ProfileImg" only for social sign-in.
     */
    String previousState, showFacebookProfile;
    /**
     * onCreate sets at most one of these three Data fields, chosen by previousState.
     * setWebviewClient tests them in the order sign-in, social, sign-up.
     */
    Data dataSignIn;
    normelix.tv2u.com.karaoke2u.models.signup_social.Data dataSignInSocial;
    normelix.tv2u.com.karaoke2u.models.sign_up.Data dataSignUp;
    /**
     * Parsed from the "MyObject" preference. Every toolbar and dialog text on this screen comes
     * from its translations.
     */
    AppConfiguration appConfiguration;
    private ConnectionDetector cd;
    /**
     * type picks the loading branch in onCreate and the URL handling in setWebviewClient. price
     * and currency come back from the confirmation call and fill the success text. paypalToken is
     * sent in that call. failureReason holds the server message shown on error.
     */
    public String type, price, currency, paypalToken, failureReason;
    private Call<PaypalConfirmationModel> paypalConfirmationModelCall;
    private Call<WebTokenModel> WebTokenModelCall;

    /**
     * Found by id in onCreate. Its pulseEffect is shown and animated while the radio plays.
     */
    public PlaybackControlsFragment mControlsFragment;

    /**
     * The order of the steps matters: preferences, the configuration and the WebView settings are
     * set up before any branch loads a page or reads translations.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, otherwise Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // setStatusBarColor only exists from API 21, so older devices keep their default status
        // bar.
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.black));
        }

        setContentView(R.layout.subscription_web_layout);
        cd = new ConnectionDetector(SubscrptionPackageWebActivity.this);
        shared = PreferenceManager.getDefaultSharedPreferences(SubscrptionPackageWebActivity.this);
        loadingDialog = new CustomLoadingDialog(this);

        // Gson returns null for a null string, so every later appConfiguration.getData() call
        // relies on "MyObject" having been stored before this screen opens.
        String json = shared.getString("MyObject",null);
        appConfiguration = new Gson().fromJson(json,AppConfiguration.class);

        // First pass over the extras: the caller's state and a Data object stored under one shared
        // key, whose type depends on that state.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            previousState= (String) extras.get("com.ivanx.come.from.where.extra");
            showFacebookProfile=(String) extras.get("com.ivanx.show.genre");
            if (previousState.equalsIgnoreCase("signin")) {
                dataSignIn = (Data) getIntent().getSerializableExtra("com.ivanx.show.extra");
            }
            else if (previousState.equalsIgnoreCase("signin_social")){
                dataSignInSocial = (normelix.tv2u.com.karaoke2u.models.signup_social.Data) getIntent().getSerializableExtra("com.ivanx.show.extra");
            }
            else if (previousState.equalsIgnoreCase("signup")){
                dataSignUp = (normelix.tv2u.com.karaoke2u.models.sign_up.Data) getIntent().getSerializableExtra("com.ivanx.show.extra");
            }
        }

        textView = (TextView) findViewById(R.id.toolbar_title_text);
        rl_main = (RelativeLayout) findViewById(R.id.rl_main);
        back_btn = (ImageView) findViewById(R.id.back_btn);

        webview = findViewById(R.id.webView1);//initialize webview
        // Pages loaded here run with JavaScript enabled, and the same settings apply to every load
        // path below.
        webview.getSettings().setJavaScriptEnabled(true);
        webview.requestFocus(View.FOCUS_DOWN);
        webview.setBackgroundColor(Color.TRANSPARENT);
        webview.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);


        // Two paths: the "orderSummary" path loads a payment page directly, and any other caller
        // state fetches a web token first.
        if (extras != null) {

            if(previousState.equalsIgnoreCase("orderSummary")){
                if (loadingDialog != null && !loadingDialog.isShowing()) {
                    loadingDialog.show();
                }

                // On this path the real origin comes in "come_where", so previousState is
                // replaced. The empty-string default keeps the equalsIgnoreCase checks below and
                // in successDialog working when that extra is missing.
                previousState= (String) extras.get("come_where");
                if (previousState == null ) previousState = "";
                // These Data objects are read from separate keys and can replace the ones set in
                // the first pass.
                if (previousState.equalsIgnoreCase("signin")) {
                    dataSignIn = (Data) getIntent().getSerializableExtra("sign_in");
                }
                else if (previousState.equalsIgnoreCase("signin_social")){
                    dataSignInSocial = (normelix.tv2u.com.karaoke2u.models.signup_social.Data) getIntent().getSerializableExtra("social_sign");
                    showFacebookProfile =(String) extras.get("facebook_img");
                }
                else if (previousState.equalsIgnoreCase("signup")){
                    dataSignUp = (normelix.tv2u.com.karaoke2u.models.sign_up.Data) getIntent().getSerializableExtra("sign_up");
                }


                // type chooses how the page is loaded here, and later how setWebviewClient handles
                // navigation.
                type = (String) extras.get("com.ivanx.play.type.extra");

                if (type.equalsIgnoreCase("pagseguro")) {
                    String langCode = shared.getString("langcode", null);
                    String orderID = (String) extras.get("com.ivanx.banner.extra");
                    String planID = (String) extras.get("com.ivanx.file.name.extra");
                    // The URL is a GET with values appended as they are, without encoding. For
                    // example, a base path P, user 42, order 7, plan 3 and language "en" give
                    // P?UserID=42&OrderID=7&PlanID=3&lang=en. A missing langcode is appended as
                    // the text "null".
                    URL = RestClient.PURCHASE_WEB_PATH
                            + "?UserID=" + Utility.getUserId(SubscrptionPackageWebActivity.this)
                            + "&OrderID=" + orderID
                            + "&PlanID=" + planID
                            + "&lang=" + langCode;
                    loadPagesconWeb();
                } else if (type.equalsIgnoreCase("ipay88")){
                    // The IPayData object carries every form field. Its post URL is kept in URL
                    // for now, and loadIp88Web logs it and then replaces it.
                    IPayData iPayData = (IPayData) extras.get("com.ivanx.ip88.data.extra");
                    URL = iPayData.getPostURL();
                    loadIp88Web(iPayData);
                }
                else {

                    // Any other type: console output from the page goes to the log with its source
                    // and line, and the toolbar is shown with a back-to-home label and a button
                    // that closes the screen.
                    webview.setWebChromeClient(new WebChromeClient() {
                        public boolean onConsoleMessage(ConsoleMessage cmsg) {
                            Log.d("MyApplication", cmsg.message() + " -- From line "
                                    + cmsg.lineNumber() + " of "
                                    + cmsg.sourceId());
                            return super.onConsoleMessage(cmsg);
                        }
                    });

                    textView.setText(appConfiguration.getData().getTranslations().getCheckout_back_to_home());
                    rl_main.setVisibility(View.VISIBLE);
                    back_btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            finish();
                        }
                    });

                    // The caller passes both the page address and the token.
                    // sendPaypalConfirmation sends the token once the page reaches its completion
                    // URL.
                    URL = (String) extras.get("com.ivanx.current.movie.extra");
                    paypalToken = (String) extras.get("com.ivanx.series.detail.id.extra");
                    loadPagesconWeb();

                }
            }
            else {

                // The loading dialog is shown before the token request. The callbacks in
                // getwebToken dismiss it when the request fails, when the status is not "SUCCESS",
                // or when the page finishes loading.
                if (loadingDialog != null && !loadingDialog.isShowing()) {
                    loadingDialog.show();
                }
                getwebToken();
            }
        }

        // The controls fragment is looked up after setContentView, because it is declared in that
        // layout.
        mControlsFragment = (PlaybackControlsFragment)
                getSupportFragmentManager().findFragmentById(R.id.fragment_playback_controls);

        // If the radio preference says it is playing, the album art is set and the ripple is
        // started straight away.
        if (shared.getBoolean("isPlayingRadio", false)) {
            mControlsFragment.setAlbumArtImage();
            mControlsFragment.pulseEffect.setVisibility(View.VISIBLE);
            mControlsFragment.pulseEffect.startRippleAnimation();
        }

        // Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
        // this activity instance.
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver,
                new IntentFilter("pulse-animator"));

        // A second check reads the service's static media player directly, so the ripple also
        // starts when the player is playing even if the preference flag is false.
        if (RadioPlayerService.mediaPlayer != null && RadioPlayerService.mediaPlayer.isPlaying()) {
            mControlsFragment.pulseEffect.setVisibility(View.VISIBLE);
            mControlsFragment.pulseEffect.startRippleAnimation();
        }
    }

    /**
     * Sends the IPayData fields as an application/x-www-form-urlencoded POST body instead of a
     * GET.
     */
    private void loadIp88Web(IPayData iPayData) {
        // The client is installed before postUrl, so the first navigation and every redirect after
        // it already pass through shouldOverrideUrlLoading.
        setWebviewClient();

        // A null or empty contact is replaced with a fixed number before encoding, so the
        // UserContact field is never empty.
        if (iPayData.getUserContact() == null || iPayData.getUserContact().length() == 0) {
            iPayData.setUserContact("0120000000");
        }

        // If encoding throws, post_data stays empty and an empty body is posted. UTF-8 is a
        // required charset on every Java platform, so this catch is not expected to run.
        String post_data = "";
        try {
            // Each value is URL-encoded, so "Gold Plan" becomes "Gold+Plan" and "&" becomes "%26".
            // Every getter other than UserContact must return non-null: URLEncoder.encode throws a
            // NullPointerException on null, and the catch below does not handle it.
            post_data="MerchantCode="+ URLEncoder.encode(iPayData.getMerchantCode(), "UTF-8")
                    +"&PaymentId="+ URLEncoder.encode(iPayData.getPaymentId().toString(), "UTF-8")
                    +"&RefNo="+ URLEncoder.encode(iPayData.getRefNo(), "UTF-8")
                    +"&Amount="+ URLEncoder.encode(iPayData.getAmount().toString(), "UTF-8")
                    +"&Currency="+ URLEncoder.encode(iPayData.getCurrency(), "UTF-8")
                    +"&ProdDesc="+ URLEncoder.encode(iPayData.getProdDesc(), "UTF-8")
                    +"&UserName="+ URLEncoder.encode(iPayData.getUserName(), "UTF-8")
                    +"&UserEmail="+ URLEncoder.encode(iPayData.getUserEmail(), "UTF-8")
                    +"&UserContact="+ URLEncoder.encode(iPayData.getUserContact(), "UTF-8")
                    +"&Signature="+ URLEncoder.encode(iPayData.getSignature(), "UTF-8")
                    +"&ResponseURL="+ URLEncoder.encode(iPayData.getResponseURL(), "UTF-8")
                    +"&BackendURL="+ URLEncoder.encode(iPayData.getBackendURL(), "UTF-8")
                    +"&Lang=UTF-8"
+"&postURL="+ URLEncoder.encode(iPayData.getPostURL(), "UTF-8")

            ;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // Logs the IPayData post URL together with the body, before that URL is overwritten.
        Log.e("----", this.URL + "?" + post_data);
        // The form goes to this fixed endpoint. The IPayData post URL travels only inside the body
        // as the postURL field.
        this.URL = "https://stage.payment-gate.example/ipay.php";
        // After encoding the body holds only ASCII, so getBytes with the default charset gives
        // exactly one byte per character.
        webview.postUrl(this.URL, post_data.getBytes());
    }

    /**
     * The loading dialog is dismissed and set to null when the screen stops. Every later show or
     * dismiss checks for null, so once the screen comes back no loading dialog appears again on
     * this instance.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * Asks the API for a web token using the client id, API key and login session id. On a
     * "SUCCESS" status it builds the package URL, installs a dedicated client and loads the page.
     */
    public void getwebToken() {
        WebTokenModelCall = RestClient.getInstance(getApplicationContext()).getApiService().getwebToken(Utility.getClientId(this),
                Utility.getApiKey(SubscrptionPackageWebActivity.this), String.valueOf(Utility.getLoginSessionId(SubscrptionPackageWebActivity.this)));

        WebTokenModelCall.enqueue(new Callback<WebTokenModel>() {
            @Override
            public void onResponse(Call<WebTokenModel> call, Response<WebTokenModel> response) {
                // Only a successful HTTP response is read. For any other response code this
                // callback does nothing, and the loading dialog keeps its current state.
                if (response.isSuccessful()) {
                    web_token_model = response.body();

                    // The status is compared case-sensitively here, unlike the check in
                    // sendPaypalConfirmation.
                    if (web_token_model.getStatus().equals("SUCCESS")) {
                        // The token is appended directly to the PACKAGES base, so a token "abc"
                        // gives PACKAGES + "abc".
                        URL = RestClient.PACKAGES + web_token_model.getData().getToken();

                        // This client differs from the one in setWebviewClient: it reacts only to
                        // the "chalbai" and "chalwapis" markers and saves no session data itself.
                        webview.setWebViewClient(new WebViewClient() {
                            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                                super.onPageStarted(view, url, favicon);
                                if (loadingDialog != null && !loadingDialog.isShowing()) {
                                    loadingDialog.show();
                                }
                            }

                            @Override
                            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                // A URL containing "chalbai" is not loaded. The loader is hidden
                                // and successDialog runs, which then acts on previousState.
                                if (url.contains("chalbai")) {
                                    if (loadingDialog != null && loadingDialog.isShowing()) {
                                        loadingDialog.dismiss();
                                    }
                                    Log.e("*********","chalbai: true");
                                    successDialog();
                                }
                                else if (url.contains("chalwapis")){
                                    // A URL containing "chalwapis" just closes this screen and
                                    // returns to the caller.
                                    Log.e("*********","chalwapis: true");
                                    finish();
                                }
                                else {
                                    // Any other URL is loaded in this same WebView. Because the
                                    // method returns true, this explicit loadUrl is the only thing
                                    // that makes the navigation happen.
                                    view.loadUrl(url);
                                }
                                return true;
                            }

                            // The loader shown in onPageStarted is closed here. This is the only
                            // place on this path that hides it after a successful load.
                            public void onPageFinished(WebView view, String url) {
                                if (loadingDialog != null && loadingDialog.isShowing()) {
                                    loadingDialog.dismiss();
                                }
                            }

                            // Load errors are ignored, so after a failed load the loader goes away
                            // only if onPageFinished is still called.
                            @Override
                            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                            }
                        });
                        webview.loadUrl(URL);
                    } else {
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }
                }
            }

            // On a network failure the loader is closed and the WebView is left without a page.
            @Override
            public void onFailure(Call<WebTokenModel> call, Throwable t) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        });

    }

    /**
     * Shows a modal congratulation dialog whose Continue button acts on previousState. For
     * sign-in, social or sign-up it stores the session and opens home. A movie-detail caller gets
     * a result back. Any other state sends a refresh event and returns to the existing home
     * screen.
     */
    public void successDialog(){
        Log.e("*********","successDialog: true");
        Dialog dialog = new Dialog(SubscrptionPackageWebActivity.this);
        RelativeLayout rl_parent = (RelativeLayout)SubscrptionPackageWebActivity.this.getLayoutInflater().inflate(R.layout.success_dialog, null);
        dialog.setContentView(rl_parent);
        // Touching outside the dialog does not close it, so the user has to press Continue to go
        // on.
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setDimAmount(0.9f);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));
        TextView text_heading = (TextView) rl_parent.findViewById(R.id.parental_control_heading_tv);
        TextView text_sub_heading = (TextView) rl_parent.findViewById(R.id.parental_control_sub_heading_tv);
        Button done_button = (Button) rl_parent.findViewById(R.id.done_button);



        // All three texts come from the configuration's translations, which must have been loaded
        // in onCreate.
        text_heading.setText(appConfiguration.getData().getTranslations().getCongratulations_text());
        text_sub_heading.setText(appConfiguration.getData().getTranslations().getSubscribed_text());
        done_button.setText(appConfiguration.getData().getTranslations().getContinue_text());

        done_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each session branch copies the fields of the matching Data object into
                // preferences and sets the login and subscription flags. Every apply uses its own
                // editor, so the writes are queued one after another and run asynchronously.
                if (previousState.equalsIgnoreCase("signin")){
                    shared.edit().putString(Utility.LOGGED_IN_USER_ID,dataSignIn.getSessionInformation().getUserID()).apply();
                    shared.edit().putString(Utility.USER_ID,dataSignIn.getSessionInformation().getID()).apply();
                    shared.edit().putString("SessionID", dataSignIn.getSessionInformation().getSessionID()).apply();
                    shared.edit().putString("Session", dataSignIn.getSessionInformation().getSession()).apply();
                    shared.edit().putBoolean("userAlreadyRegister", true).apply();
                    shared.edit().putString("full_name",dataSignIn.getSessionInformation().getFullName()).apply();
                    shared.edit().putString("email", dataSignIn.getSessionInformation().getEmail()).apply();
                    shared.edit().putString("country", dataSignIn.getSessionInformation().getCountry()).apply();
                    shared.edit().putString("preferred_country_code", dataSignIn.getSessionInformation().getCountryCode()).apply();
                    shared.edit().putString("city", dataSignIn.getSessionInformation().getCity()).apply();
                    shared.edit().putString("ProfileImg", dataSignIn.getSessionInformation().getProfilePicture()).apply();
                    shared.edit().putString("DOB", dataSignIn.getSessionInformation().getDOB()).apply();
                    shared.edit().putString("Gender",dataSignIn.getSessionInformation().getGender()).apply();
                    shared.edit().putString("PhoneNo",dataSignIn.getSessionInformation().getPrimaryPhone()).apply();
                    shared.edit().putString(Utility.LOGIN_STATE_KEY, dataSignIn.getSessionInformation().getState()).apply();
                    shared.edit().putBoolean(Utility.APP_LOGIN_STATE, true).apply();
                    shared.edit().putBoolean(Utility.IS_USER_SUBSCRIBED_KEY,dataSignIn.getSubscribe()).apply();
                    shared.edit().putBoolean("Subscription",dataSignIn.getSubscribe()).apply();

                    // The portrait_only resource chooses the phone or tablet home activity. The
                    // same test appears in every branch that opens home.
                    if (getResources().getBoolean(R.bool.portrait_only)) {
                        Utility.startActivity(SubscrptionPackageWebActivity.this,HomeMobActivity.class,true,null);
                    } else {
                        Utility.startActivity(SubscrptionPackageWebActivity.this,HomeTabActivity.class,true,null);
                    }
                    dialog.dismiss();
                }
                else if (previousState.equalsIgnoreCase("signin_social")){
                    // This branch assumes onCreate stored a social Data object. It reads the same
                    // session fields as the sign-in branch.
                    shared.edit().putString(Utility.LOGGED_IN_USER_ID,dataSignInSocial.getSessionInformation().getUserID()).apply();
                    shared.edit().putString(Utility.USER_ID,dataSignInSocial.getSessionInformation().getID()).apply();
                    shared.edit().putString("SessionID", dataSignInSocial.getSessionInformation().getSessionID()).apply();
                    shared.edit().putString("Session", dataSignInSocial.getSessionInformation().getSession()).apply();
                    shared.edit().putBoolean("userAlreadyRegister", true).apply();
                    shared.edit().putString("full_name",dataSignInSocial.getSessionInformation().getFullName()).apply();
                    shared.edit().putString("email", dataSignInSocial.getSessionInformation().getEmail()).apply();
                    shared.edit().putString("country", dataSignInSocial.getSessionInformation().getCountry()).apply();
                    shared.edit().putString("preferred_country_code", dataSignInSocial.getSessionInformation().getCountryCode()).apply();
                    shared.edit().putString("city", dataSignInSocial.getSessionInformation().getCity()).apply();

                    // For social sign-in the profile image comes from the showFacebookProfile
                    // extra, not from the session information.
                    shared.edit().putString("ProfileImg", showFacebookProfile).apply();

                    shared.edit().putString("DOB", dataSignInSocial.getSessionInformation().getDOB()).apply();
                    shared.edit().putString("Gender",dataSignInSocial.getSessionInformation().getGender()).apply();
                    shared.edit().putString("PhoneNo",dataSignInSocial.getSessionInformation().getPrimaryPhone()).apply();
                    shared.edit().putString(Utility.LOGIN_STATE_KEY, dataSignInSocial.getSessionInformation().getState()).apply();
                    shared.edit().putBoolean(Utility.APP_LOGIN_STATE, true).apply();
                    shared.edit().putBoolean(Utility.IS_USER_SUBSCRIBED_KEY,dataSignInSocial.getSubscribe()).apply();
                    shared.edit().putBoolean("Subscription",dataSignInSocial.getSubscribe()).apply();
                    // Only the social branch sets this flag.
                    shared.edit().putBoolean("userSignInFromFb", true).apply();

                    if (getResources().getBoolean(R.bool.portrait_only)) {
                        Utility.startActivity(SubscrptionPackageWebActivity.this,HomeMobActivity.class,true,null);
                    } else {
                        Utility.startActivity(SubscrptionPackageWebActivity.this,HomeTabActivity.class,true,null);
                    }
                    dialog.dismiss();

                }
                else if (previousState.equalsIgnoreCase("signup")){
                    // The sign-up branch also clears showProfilePicOfFacebook, and otherwise
                    // stores the same fields as sign-in.
                    shared.edit().putString(Utility.LOGGED_IN_USER_ID,dataSignUp.getSessionInformation().getUserID()).apply();
                    shared.edit().putString(Utility.USER_ID,dataSignUp.getSessionInformation().getID()).apply();
                    shared.edit().putString("SessionID", dataSignUp.getSessionInformation().getSessionID()).apply();
                    shared.edit().putString("Session", dataSignUp.getSessionInformation().getSession()).apply();
                    shared.edit().putBoolean("userAlreadyRegister", true).apply();
                    shared.edit().putString("full_name",dataSignUp.getSessionInformation().getFullName()).apply();
                    shared.edit().putBoolean("showProfilePicOfFacebook", false).apply();
                    shared.edit().putString("email", dataSignUp.getSessionInformation().getEmail()).apply();
                    shared.edit().putString("country", dataSignUp.getSessionInformation().getCountry()).apply();
                    shared.edit().putString("preferred_country_code", dataSignUp.getSessionInformation().getCountryCode()).apply();
                    shared.edit().putString("city", dataSignUp.getSessionInformation().getCity()).apply();
                    shared.edit().putString("ProfileImg", dataSignUp.getSessionInformation().getProfilePicture()).apply();
                    shared.edit().putString("DOB", dataSignUp.getSessionInformation().getDOB()).apply();
                    shared.edit().putString("Gender",dataSignUp.getSessionInformation().getGender()).apply();
                    shared.edit().putString("PhoneNo",dataSignUp.getSessionInformation().getPrimaryPhone()).apply();
                    shared.edit().putString(Utility.LOGIN_STATE_KEY, dataSignUp.getSessionInformation().getState()).apply();
                    shared.edit().putBoolean(Utility.APP_LOGIN_STATE, true).apply();
                    shared.edit().putBoolean(Utility.IS_USER_SUBSCRIBED_KEY,dataSignUp.getSubscribe()).apply();
                    shared.edit().putBoolean("Subscription",dataSignUp.getSubscribe()).apply();

                    if (getResources().getBoolean(R.bool.portrait_only)) {
                        Utility.startActivity(SubscrptionPackageWebActivity.this,HomeMobActivity.class,true,null);
                    } else {
                        Utility.startActivity(SubscrptionPackageWebActivity.this,HomeTabActivity.class,true,null);
                    }
                    dialog.dismiss();
                }
                else if (previousState.equalsIgnoreCase("movie_detail_for_sod_activity")){

                    // A movie-detail caller gets RESULT_OK with "success" under the movie extra
                    // key, and this screen closes instead of opening home.
                    Bundle bundle = new Bundle();
                    bundle.putString("com.ivanx.current.movie.extra", "success");

                    Intent intent = new Intent();
                    intent.putExtras(bundle);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                    dialog.dismiss();
                }
                else {
                    // Any other state: the flag is raised so the producer yields
                    // TabsDataRefreshEvent(1) for this post. The producer already clears the flag,
                    // and the reset on the next line keeps it false either way. The existing home
                    // screen is then brought forward with an empty play-type extra.
                    shouldSendEventManually = true;
                    BusProvider.getInstance().post(sendTabDataRefreshEvent());
                    shouldSendEventManually = false;
                    dialog.dismiss();
                    Intent intent_YSL;
                    if (getResources().getBoolean(R.bool.portrait_only)) {
                        intent_YSL = new Intent(SubscrptionPackageWebActivity.this, HomeMobActivity.class);
                    } else {
                        intent_YSL = new Intent(SubscrptionPackageWebActivity.this, HomeTabActivity.class);
                    }
                    intent_YSL.putExtra("com.ivanx.play.type.extra","");
                    intent_YSL.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    SubscrptionPackageWebActivity.this.startActivity(intent_YSL);
                    finish();
                }
            }
        });

        dialog.show();
    }

    /**
     * Back first steps through the WebView's own history, and only closes the screen once there is
     * no page to go back to.
     */
    @Override
    public void onBackPressed() {
        if (webview.canGoBack())
            webview.goBack();
        else
            super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        BusProvider.getInstance().register(this);
    }

    /**
     * Unregistering on pause balances the register call in onResume, so the bus never holds a
     * paused activity.
     */
    @Override
    protected void onPause() {
        super.onPause();
        BusProvider.getInstance().unregister(this);
    }

    /**
     * Returns code 0 when Otto calls it on its own. A manual call made with the flag raised
     * returns code 1 and clears the flag. For example: the flag is set true, the call returns 1
     * and sets the flag false, and the next Otto-driven call returns 0.
     */
    @Produce
    public TabsDataRefreshEvent sendTabDataRefreshEvent() {
        if (!shouldSendEventManually) {
            return new TabsDataRefreshEvent(0);
        } else {
            shouldSendEventManually = false;
            return new TabsDataRefreshEvent(1);
        }
    }

    /**
     * Reacts to the "pulse-animator" local broadcast. It reads "isPlayingRadio" again and shows or
     * hides the ripple to match.
     */
    protected BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The view changes are posted to the UI thread, because the fragment's views may only
            // be touched there.
            runOnUiThread(new Runnable() {
                public void run() {
                    Log.i("isPlayingRadio", "" + shared.getBoolean("isPlayingRadio", false));
                    if (shared.getBoolean("isPlayingRadio", false)) {
                        mControlsFragment.setAlbumArtImage();
                        mControlsFragment.pulseEffect.setVisibility(View.VISIBLE);
                        mControlsFragment.pulseEffect.startRippleAnimation();
                    } else {
                        mControlsFragment.pulseEffect.setVisibility(View.INVISIBLE);
                        mControlsFragment.pulseEffect.stopRippleAnimation();
                    }
                }
            });
        }
    };

    /**
     * Unregisters the receiver that onCreate registered, so a destroyed activity receives no
     * further pulse broadcasts.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
    }

    /**
     * Loads URL with a GET after installing the shared client, so every navigation from the very
     * first one is checked.
     */
    private void loadPagesconWeb() {
        setWebviewClient();
        webview.loadUrl(this.URL);
    }

    /**
     * The client used on the orderSummary path. It logs each page start and finish, shows the
     * loader while a page loads, and maps marker URLs to app actions.
     */
    private void setWebviewClient() {
        webview.setWebViewClient(new WebViewClient() {
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                Log.e("-----onStart", url);
                if (loadingDialog != null && !loadingDialog.isShowing()) {
                    loadingDialog.show();
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A URL containing "chalwapis" means the purchase finished. The first non-null
                // Data object, checked in the order sign-in, social, sign-up, is saved into
                // preferences.
                if (url.contains("chalwapis")) {

                    // After saving, home opens in a new task with the old task cleared. That
                    // removes this screen and the pages before it, so no finish call is needed.
                    if (dataSignIn != null){
                        shared.edit().putString(Utility.LOGGED_IN_USER_ID,dataSignIn.getSessionInformation().getUserID()).apply();
                        shared.edit().putString(Utility.USER_ID,dataSignIn.getSessionInformation().getID()).apply();
                        shared.edit().putString("SessionID", dataSignIn.getSessionInformation().getSessionID()).apply();
                        shared.edit().putString("Session", dataSignIn.getSessionInformation().getSession()).apply();
                        shared.edit().putBoolean("userAlreadyRegister", true).apply();
                        shared.edit().putString("full_name",dataSignIn.getSessionInformation().getFullName()).apply();
                        shared.edit().putString("email", dataSignIn.getSessionInformation().getEmail()).apply();
                        shared.edit().putString("country", dataSignIn.getSessionInformation().getCountry()).apply();
                        shared.edit().putString("preferred_country_code", dataSignIn.getSessionInformation().getCountryCode()).apply();
                        shared.edit().putString("city", dataSignIn.getSessionInformation().getCity()).apply();
                        shared.edit().putString("ProfileImg", dataSignIn.getSessionInformation().getProfilePicture()).apply();
                        shared.edit().putString("DOB", dataSignIn.getSessionInformation().getDOB()).apply();
                        shared.edit().putString("Gender",dataSignIn.getSessionInformation().getGender()).apply();
                        shared.edit().putString("PhoneNo",dataSignIn.getSessionInformation().getPrimaryPhone()).apply();
                        shared.edit().putString(Utility.LOGIN_STATE_KEY, dataSignIn.getSessionInformation().getState()).apply();
                        shared.edit().putBoolean(Utility.APP_LOGIN_STATE, true).apply();
                        shared.edit().putBoolean(Utility.IS_USER_SUBSCRIBED_KEY,dataSignIn.getSubscribe()).apply();
                        shared.edit().putBoolean("Subscription",dataSignIn.getSubscribe()).apply();

                        Intent intent_YSL;
                        if (getResources().getBoolean(R.bool.portrait_only)) {
                            intent_YSL = new Intent(SubscrptionPackageWebActivity.this, HomeMobActivity.class);
                        } else {
                            intent_YSL = new Intent(SubscrptionPackageWebActivity.this, HomeTabActivity.class);
                        }
                        intent_YSL.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        SubscrptionPackageWebActivity.this.startActivity(intent_YSL);
                    }
                    else if (dataSignInSocial != null){
                        // The social branch uses the showFacebookProfile extra for "ProfileImg"
                        // and sets userSignInFromFb, just as successDialog does.
                        shared.edit().putString(Utility.LOGGED_IN_USER_ID,dataSignInSocial.getSessionInformation().getUserID()).apply();
                        shared.edit().putString(Utility.USER_ID,dataSignInSocial.getSessionInformation().getID()).apply();
                        shared.edit().putString("SessionID", dataSignInSocial.getSessionInformation().getSessionID()).apply();
                        shared.edit().putString("Session", dataSignInSocial.getSessionInformation().getSession()).apply();
                        shared.edit().putBoolean("userAlreadyRegister", true).apply();
                        shared.edit().putString("full_name",dataSignInSocial.getSessionInformation().getFullName()).apply();
                        shared.edit().putString("email", dataSignInSocial.getSessionInformation().getEmail()).apply();
                        shared.edit().putString("country", dataSignInSocial.getSessionInformation().getCountry()).apply();
                        shared.edit().putString("preferred_country_code", dataSignInSocial.getSessionInformation().getCountryCode()).apply();
                        shared.edit().putString("city", dataSignInSocial.getSessionInformation().getCity()).apply();

                        shared.edit().putString("ProfileImg", showFacebookProfile).apply();

                        shared.edit().putString("DOB", dataSignInSocial.getSessionInformation().getDOB()).apply();
                        shared.edit().putString("Gender",dataSignInSocial.getSessionInformation().getGender()).apply();
                        shared.edit().putString("PhoneNo",dataSignInSocial.getSessionInformation().getPrimaryPhone()).apply();
                        shared.edit().putString(Utility.LOGIN_STATE_KEY, dataSignInSocial.getSessionInformation().getState()).apply();
                        shared.edit().putBoolean(Utility.APP_LOGIN_STATE, true).apply();
                        shared.edit().putBoolean(Utility.IS_USER_SUBSCRIBED_KEY,dataSignInSocial.getSubscribe()).apply();
                        shared.edit().putBoolean("Subscription",dataSignInSocial.getSubscribe()).apply();
                        shared.edit().putBoolean("userSignInFromFb", true).apply();

                        Intent intent_YSL;
                        if (getResources().getBoolean(R.bool.portrait_only)) {
                            intent_YSL = new Intent(SubscrptionPackageWebActivity.this, HomeMobActivity.class);
                        } else {
                            intent_YSL = new Intent(SubscrptionPackageWebActivity.this, HomeTabActivity.class);
                        }
                        intent_YSL.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        SubscrptionPackageWebActivity.this.startActivity(intent_YSL);
                    }
                    else if (dataSignUp != null){
                        // The sign-up branch also clears showProfilePicOfFacebook.
                        shared.edit().putString(Utility.LOGGED_IN_USER_ID,dataSignUp.getSessionInformation().getUserID()).apply();
                        shared.edit().putString(Utility.USER_ID,dataSignUp.getSessionInformation().getID()).apply();
                        shared.edit().putString("SessionID", dataSignUp.getSessionInformation().getSessionID()).apply();
                        shared.edit().putString("Session", dataSignUp.getSessionInformation().getSession()).apply();
                        shared.edit().putBoolean("userAlreadyRegister", true).apply();
                        shared.edit().putString("full_name",dataSignUp.getSessionInformation().getFullName()).apply();
                        shared.edit().putBoolean("showProfilePicOfFacebook", false).apply();
                        shared.edit().putString("email", dataSignUp.getSessionInformation().getEmail()).apply();
                        shared.edit().putString("country", dataSignUp.getSessionInformation().getCountry()).apply();
                        shared.edit().putString("preferred_country_code", dataSignUp.getSessionInformation().getCountryCode()).apply();
                        shared.edit().putString("city", dataSignUp.getSessionInformation().getCity()).apply();
                        shared.edit().putString("ProfileImg", dataSignUp.getSessionInformation().getProfilePicture()).apply();
                        shared.edit().putString("DOB", dataSignUp.getSessionInformation().getDOB()).apply();
                        shared.edit().putString("Gender",dataSignUp.getSessionInformation().getGender()).apply();
                        shared.edit().putString("PhoneNo",dataSignUp.getSessionInformation().getPrimaryPhone()).apply();
                        shared.edit().putString(Utility.LOGIN_STATE_KEY, dataSignUp.getSessionInformation().getState()).apply();
                        shared.edit().putBoolean(Utility.APP_LOGIN_STATE, true).apply();
                        shared.edit().putBoolean(Utility.IS_USER_SUBSCRIBED_KEY,dataSignUp.getSubscribe()).apply();
                        shared.edit().putBoolean("Subscription",dataSignUp.getSubscribe()).apply();

                        Intent intent_YSL;
                        if (getResources().getBoolean(R.bool.portrait_only)) {
                            intent_YSL = new Intent(SubscrptionPackageWebActivity.this, HomeMobActivity.class);
                        } else {
                            intent_YSL = new Intent(SubscrptionPackageWebActivity.this, HomeTabActivity.class);
                        }
                        intent_YSL.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        SubscrptionPackageWebActivity.this.startActivity(intent_YSL);
                    }
                    else {
                        // When no Data object is set, a refresh event with code 1 is posted, the
                        // existing home is brought forward, and this screen closes.
                        shouldSendEventManually = true;
                        BusProvider.getInstance().post(sendTabDataRefreshEvent());
                        shouldSendEventManually = false;
                        Intent intent_YSL;
                        if (getResources().getBoolean(R.bool.portrait_only)) {
                            intent_YSL = new Intent(SubscrptionPackageWebActivity.this, HomeMobActivity.class);
                        } else {
                            intent_YSL = new Intent(SubscrptionPackageWebActivity.this, HomeTabActivity.class);
                        }
                        intent_YSL.putExtra("com.ivanx.play.type.extra","");
                        intent_YSL.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        SubscrptionPackageWebActivity.this.startActivity(intent_YSL);
                        finish();
                    }
                } else if (url.contains("/packages/checkout") || url.contains("order_summary")) {
                    // URLs for the checkout page or the order summary close this screen and return
                    // to the page that opened it.
                    finish();
                } else {
                    // type was read in onCreate before this client was installed. For "pagseguro",
                    // any URL containing the fixed address below is not loaded at all, and every
                    // other URL is loaded here.
                    if (type.equalsIgnoreCase("pagseguro")) {
                        if (!url.contains("https://pagseguro.uol.com.br/"))
                            view.loadUrl(url);
                    } else if (url.contains("paypal-payment-complete")) {
                        // The completion URL is not loaded. The payment is confirmed through the
                        // API instead, and the result shows up in dialog.
                        sendPaypalConfirmation();
                    } else if (url.contains("https://sandbox.ipay88.co.id:8462/PG/PaymentResponse/BacktoMerchant")) {
                        // Reaching this fixed response URL returns RESULT_OK to the caller and
                        // closes the screen.
                        Intent returnIntent = new Intent();
                        setResult(Activity.RESULT_OK,returnIntent);
                        finish();
                    }
                    else {
                        // Every other URL stays inside this WebView.
                        view.loadUrl(url);
                    }
                }

                // Always returning true stops the WebView from navigating by itself, so every load
                // in this method is an explicit loadUrl.
                return true;
            }

            // Hides the loader once a page finishes loading.
            public void onPageFinished(WebView view, String url) {
                Log.e("-----finish", url);
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }

            // Load errors are ignored on this path as well.
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            }
        });
    }

    /**
     * Shows the loader and sends paypalToken to the paypalSuccess endpoint. Utility.isFailure then
     * decides from the response code whether to retry through onFailure or to go on through
     * goDefault.
     */
    private void sendPaypalConfirmation() {
        if (loadingDialog != null && !loadingDialog.isShowing())
            loadingDialog.show();

        // The call is kept in a field, and each retry replaces it with a new call.
        paypalConfirmationModelCall = RestClient.getInstance(this).getApiService()
                .paypalSuccess(Utility.getClientId(this),
                        Utility.getApiKey(this),
                        String.valueOf(Utility.getLoginSessionId(this)),
                        paypalToken
                );
        paypalConfirmationModelCall.enqueue(new Callback<PaypalConfirmationModel>() {
            @Override
            public void onResponse(Call<PaypalConfirmationModel> call, final Response<PaypalConfirmationModel> response) {

                Utility.isFailure(SubscrptionPackageWebActivity.this, response.code(), new DynamicAPIHandler() {
                    @Override
                    public void onFailure() {
                        // A retry runs the whole method again: the loader check, a new call and a
                        // new callback.
                        sendPaypalConfirmation();
                    }

                    @Override
                    public void goDefault() {
                        // Only a successful HTTP response is parsed. Otherwise goDefault does
                        // nothing and no dialog appears.
                        if (response.isSuccessful()) {
                            if (loadingDialog != null && loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                            PaypalConfirmationModel paypalConfirmationModel = response.body();
                            // The status check ignores case. On success, amount and currency are
                            // stored before dialog reads them for the message text.
                            if (paypalConfirmationModel.getStatus().equalsIgnoreCase("SUCCESS")) {
                                price = paypalConfirmationModel.getData().getAmount();
                                currency = paypalConfirmationModel.getData().getCurrency();
                                dialog(DIALOG_TYPE.SUCCESS);
                            } else {
                                // On failure the server message is stored. dialog falls back to
                                // the configured failure text when this message is null or empty.
                                failureReason = paypalConfirmationModel.getMessage();
                                dialog(DIALOG_TYPE.ERROR);
                            }
                        }
                    }
                });
            }

            // A network failure closes the loader and shows no dialog.
            @Override
            public void onFailure(Call<PaypalConfirmationModel> call, Throwable t) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }
        });
    }

    /**
     * dialog fills in content for SUCCESS and ERROR.
     */
    enum DIALOG_TYPE {
        CONFIRM, SUCCESS, ERROR
    }

    /**
     * Builds the result dialog for the given type. If there is no connection, the no-internet
     * dialog is shown instead and nothing else happens.
     */
    public void dialog(final DIALOG_TYPE TYPE){

        if (!cd.isConnectingToInternet()){
            showNoInternetDialog();
            return;
        }

        final Dialog dialog = new Dialog(SubscrptionPackageWebActivity.this);
        RelativeLayout relativeLayout = (RelativeLayout) this.getLayoutInflater().inflate(R.layout.tvod_dialog_extended, null);
        dialog.setContentView(relativeLayout);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setDimAmount(0.8f);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));
        ImageView iv_icon = (ImageView) relativeLayout.findViewById(R.id.dialog_icon);
        Button btn_cancel = (Button) relativeLayout.findViewById(R.id.cancel_button);
        Button btn_contact = (Button) relativeLayout.findViewById(R.id.contact_button);
        TextView tv_heading = (TextView) relativeLayout.findViewById(R.id.tvod_heading_tv);
        TextView tv_sub_heading = (TextView) relativeLayout.findViewById(R.id.tvod_sub_heading_tv);
        TextView tv_red_sub_heading = (TextView) relativeLayout.findViewById(R.id.tvod_third_sub_heading_red_tv);
        TextView tv_third_sub_heading = (TextView) relativeLayout.findViewById(R.id.tvod_third_sub_heading_tv);
        View horizontal_view = (View) relativeLayout.findViewById(R.id.line);
        // The button labels are set before the switch, and each case then hides or rewires the
        // buttons it does not need.
        btn_cancel.setText(appConfiguration.getData().getTranslations().getCancel_text());
        btn_contact.setText(appConfiguration.getData().getTranslations().getContinue_text());

        switch (TYPE) {
            case SUCCESS:
                tv_heading.setText(appConfiguration.getData().getTranslations().getThank_you_text());
                // The success line joins the translation, the currency and the price with spaces,
                // so "Paid", "USD" and "9.99" give "Paid USD 9.99". A price or currency that was
                // never set appears as "null".
                tv_sub_heading.setText(appConfiguration.getData().getTranslations().getPaypal_payment_success_text() + " " + currency + " " + price);
                tv_red_sub_heading.setText(appConfiguration.getData().getTranslations().getRenew_expiry_indication_text());
                tv_third_sub_heading.setText(appConfiguration.getData().getTranslations().getConfirmation_email_text());
                tv_heading.setTextColor(ContextCompat.getColor(SubscrptionPackageWebActivity.this, R.color.light_green));
                iv_icon.setImageResource(R.drawable.icon_success);
                btn_cancel.setVisibility(View.GONE);
                // Continue closes the dialog, posts refresh code 1 through the manual flag, and
                // brings the existing home screen forward with an empty play-type extra.
                btn_contact.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        shouldSendEventManually = true;
                        BusProvider.getInstance().post(sendTabDataRefreshEvent());
                        shouldSendEventManually = false;
                        Intent intent_YSL;
                        if (getResources().getBoolean(R.bool.portrait_only)) {
                            intent_YSL = new Intent(SubscrptionPackageWebActivity.this, HomeMobActivity.class);
                        } else {
                            intent_YSL = new Intent(SubscrptionPackageWebActivity.this, HomeTabActivity.class);
                        }
                        intent_YSL.putExtra("com.ivanx.play.type.extra","");
                        intent_YSL.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        SubscrptionPackageWebActivity.this.startActivity(intent_YSL);
                    }
                });
                horizontal_view.setVisibility(View.GONE);
                break;
            case ERROR:
                tv_heading.setText(appConfiguration.getData().getTranslations().getPaypal_payment_failure_heading_text());
                // The error dialog shows the server message when there is one, otherwise the
                // configured failure text. The extra lines, the divider and the cancel button are
                // hidden.
                if (failureReason != null && failureReason.length() > 0) {
                    tv_sub_heading.setText(failureReason);
                } else {
                    tv_sub_heading.setText(appConfiguration.getData().getTranslations().getPaypal_payment_failure_text());
                }
                btn_cancel.setVisibility(View.GONE);
                tv_heading.setTextColor(ContextCompat.getColor(SubscrptionPackageWebActivity.this, R.color.colorPrimary));
                iv_icon.setImageResource(R.drawable.icon_failure);
                tv_third_sub_heading.setVisibility(View.GONE);
                tv_red_sub_heading.setVisibility(View.GONE);
                btn_cancel.setVisibility(View.GONE);
                horizontal_view.setVisibility(View.GONE);
                // Continue on the error dialog closes both the dialog and this screen.
                btn_contact.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        finish();
                    }
                });
                break;
        }

        // The cancel listener is set for every type, even though both handled cases hide that
        // button.
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Shows the no-internet dialog with a null callback, so closing it triggers nothing else on
     * this screen.
     */
    public void showNoInternetDialog() {
        CustomNoInternetDialog dialog = new CustomNoInternetDialog(SubscrptionPackageWebActivity.this);
        dialog.setCallBack(null);
        dialog.show();
    }
}
