/*
 * Signs a user in by one of three routes: email or phone number with a password, a Facebook login,
 * or a Google account. Each route gathers device and location details into instance fields, sends
 * a Retrofit request, and on success writes the session into the default SharedPreferences. It
 * then opens the device manager, home or package view screen, picking the phone or tablet activity
 * from the portrait_only resource, and finishes the host activity. onCreateView must run first,
 * because it loads the client credentials and the parsed app configuration. Every label, hint and
 * toast text comes from that configuration. The Facebook and Google routes share the same social
 * sign-up request and the same success handling.
 */
package normelix.tv2u.com.karaoke2u.fragments.smartfren;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookAuthorizationException;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.gson.Gson;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;

import normelix.tv2u.com.karaoke2u.R;
import normelix.tv2u.com.karaoke2u.child_activities.DeviceManagerWebMobActivity;
import normelix.tv2u.com.karaoke2u.child_activities.DeviceManagerWebTabActivity;
import normelix.tv2u.com.karaoke2u.child_activities.ForgotPasswordMobActivity;
import normelix.tv2u.com.karaoke2u.child_activities.ForgotPasswordTabActivity;
import normelix.tv2u.com.karaoke2u.child_activities.HomeMobActivity;
import normelix.tv2u.com.karaoke2u.child_activities.HomeTabActivity;
import normelix.tv2u.com.karaoke2u.child_activities.PackageViewMobActivity;
import normelix.tv2u.com.karaoke2u.child_activities.PackageViewTabActivity;
import normelix.tv2u.com.karaoke2u.child_activities.TermsConditionBeforeMobActivity;
import normelix.tv2u.com.karaoke2u.child_activities.TermsConditionBeforeTabActivity;
import normelix.tv2u.com.karaoke2u.custom.CustomLoadingDialog;
import normelix.tv2u.com.karaoke2u.custom.SmartfrenSigninSignupDialog;
import normelix.tv2u.com.karaoke2u.gps.Gps;
import normelix.tv2u.com.karaoke2u.interfaces.DynamicAPIHandler;
import normelix.tv2u.com.karaoke2u.interfaces.LabelUpdate;
import normelix.tv2u.com.karaoke2u.models.app_configuration.AppConfiguration;
import normelix.tv2u.com.karaoke2u.models.resned_email.ResendEmail;
import normelix.tv2u.com.karaoke2u.models.sign_in.SignIn_model;
import normelix.tv2u.com.karaoke2u.models.signup_social.SignupSocial;
import normelix.tv2u.com.karaoke2u.networking.RestClient;
import normelix.tv2u.com.karaoke2u.utils.ConnectionDetector;
import normelix.tv2u.com.karaoke2u.utils.MyConfiguration;
import normelix.tv2u.com.karaoke2u.utils.Utility;
import normelix.tv2u.com.karaoke2u.utils.permissions.PermissionUtils;

/**
 * Implements LabelUpdate so the parent SmartfrenSigninSignupDialog can ask it to redraw its
 * labels. It implements OnClickListener for the Google button, and OnConnectionFailedListener
 * because enableAutoManage in setUpGoogleSignUp requires one.
 */
public class SigninFragment extends Fragment implements LabelUpdate, View.OnClickListener, GoogleApiClient.OnConnectionFailedListener {

    private String TAG;
    ConnectionDetector cd;
    /**
     * Session values copied from the server's SessionInformation after a successful sign-in, kept
     * here until they are written into shared preferences under keys such as "SessionID",
     * "Session" and "full_name".
     */
    private String full_name, UserID, LoginSessionID, ID, SessionID, Session, country, city, phonenum;
    /**
     * Holds the "userAlreadyRegister" flag read back right after it is written as true, so it is
     * true whenever it is copied into APP_LOGIN_STATE.
     */
    private boolean Karaoke2uloginstate;
    private String dob, email, Profile_img;
    SharedPreferences shared;
    private TextView tvSignIn, tvAcceptTerm, label_smartfren;
    /**
     * Read once in onCreateView from preferences and passed as the first two arguments of the
     * sign-in and social sign-up calls; both are null if the preferences do not hold them.
     */
    private String ClientID, APIKEY;
    private String user_email;
    private EditText etEmail, etPassword;
    private LoginManager mloginmanager;
    private Button btForgotPass, btFb;;
    private RelativeLayout btSignin;
    private ImageView imgFb;
    private Button btTermCOndition;
    /**
     * The terms checkbox gates the password sign-in (a toast appears if unticked) and the Facebook
     * login (nothing happens if unticked); the Google route does not read it.
     */
    private AppCompatCheckBox termcheck;
    ImageView toggleViewPasswordButton,phoneImage;
    private CustomLoadingDialog loadingDialog;
    private String password;
    /**
     * gender starts empty and is set to "M" or "F" by the Facebook route; preferredCountry is
     * written to preferences as preferred_country_code by the social flows.
     */
    private String gender="", preferredCountry;
    /**
     * Sent as the date of birth in every social sign-up request from this class; it is not
     * reassigned here.
     */
    private String DOB = "";
    /**
     * Sent as the subscribe value in social sign-up requests; it stays 0 in this class.
     */
    private int Subscribe = 0;
    /**
     * Device description fields refreshed just before the password and Facebook requests are
     * built, then passed to the API as separate parameters.
     */
    private String device, os, timezone, brand, model, connectionType, mobileOperator, osVersion, deviceToken="";
    AppConfiguration appConfiguration;
    CallbackManager callbackManager;
    /**
     * The last parsed password sign-in response, kept as a field so the callback branches can read
     * it while routing.
     */
    private SignIn_model signin_model;
    /**
     * Pending Retrofit calls; each new attempt replaces the reference with a fresh call before it
     * is enqueued.
     */
    private Call<SignIn_model> SignInModelCall;
    private Call<SignupSocial> SocialSignupModelCall;
    /**
     * Boxed values copied from the Gps singleton, so they can be null if Gps reports no fix.
     */
    private Double latitude, longitude;
    private Gps gps;
    private ImageView phone_number, passimg;

    private String street, state;
    private String countryCode;
    /**
     * Passed unchanged as the third-party value in social sign-up requests; it keeps its default
     * of 0 here.
     */
    private int thirdParty;
    /**
     * Inputs to the social sign-up request, later replaced by the full name and email the server
     * returns in the response.
     */
    private String social_full_name, str_email;
    /**
     * Last parsed social sign-up response, read by the routing branches in both social callbacks.
     */
    private SignupSocial signup_social_model;

    /**
     * Built in setUpGoogleSignUp and auto-managed by the activity; released in onDestroyView.
     */
    private GoogleApiClient mGoogleApiClient;
    private Button gmail;

    /**
     * Request code for the Google sign-in intent; onActivityResult matches it to hand the result
     * to handleSignInResult.
     */
    private int RC_SIGN_IN = 10;
    /**
     * Set only by checkIsEmailorPhoneNumber when the input is a phone number, and sent with every
     * password sign-in, so after an email login it keeps the value from any earlier phone match.
     */
    private String str_phone_number;

    /**
     * Chosen by checkIsEmailorPhoneNumber during validation and read after the request to decide
     * whether the email parameter is blank and what phone flag is stored.
     */
    private boolean isLoginWithPhone;




    /**
     * Binds the views, loads credentials and the app configuration from preferences, sets up
     * Facebook and Google sign-in, asks for location permission and attaches every click, focus
     * and text listener. It returns the inflated layout.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // The Facebook SDK is initialised before the callback manager is created, because the
        // Facebook classes used below rely on it.
        FacebookSdk.sdkInitialize(getActivity());
        final View rootView= inflater.inflate(R.layout.smartfren_signin_layout,container,false);
        // onActivityResult hands non-Google results to this manager; onFblogin replaces it with a
        // fresh one before each Facebook login.
        callbackManager = CallbackManager.Factory.create();
        cd = new ConnectionDetector(getActivity());
        // The default preferences are the store for credentials, configuration JSON and every
        // session value this fragment writes.
        shared = PreferenceManager.getDefaultSharedPreferences(getActivity());
        ClientID = shared.getString("ClientID", null);
        APIKEY = shared.getString("APIKEY", null);
        // A single loading dialog shared by the password, Facebook and Google flows and by
        // resendRequest; each flow shows it before its network call.
        loadingDialog = new CustomLoadingDialog(getActivity());

        etEmail = (EditText) rootView.findViewById(R.id.loginemail);
        etPassword = (EditText) rootView.findViewById(R.id.loginpassword);
        btForgotPass = (Button) rootView.findViewById(R.id.forgot_password);
        btSignin = (RelativeLayout) rootView.findViewById(R.id.signInBtn);
        tvSignIn = (TextView) rootView.findViewById(R.id.signin_text);
        tvAcceptTerm = (TextView) rootView.findViewById(R.id.term);
        btTermCOndition = (Button) rootView.findViewById(R.id.term_condition_tv);
        termcheck = (AppCompatCheckBox) rootView.findViewById(R.id.checkBox);
        // Ticked by default, so sign-in is only blocked by the terms check if the user unticks it.
        termcheck.setChecked(true);
        toggleViewPasswordButton = (ImageView) rootView.findViewById(R.id.toggle_view_password);
        phoneImage = (ImageView) rootView.findViewById(R.id.toggle_view_phone);
        // Hidden until the password field has text; the TextWatcher below shows it again.
        toggleViewPasswordButton.setVisibility(View.GONE);
        ((SmartfrenSigninSignupDialog)getParentFragment()).setLabelUpdateSignInListener(this);

        // The whole app configuration is stored as JSON under "MyObject"; if that key is absent,
        // Gson gets null and returns null, and setLabel below then fails, so the configuration
        // must be saved before this fragment is created.
        String json = shared.getString("MyObject", null);
        Gson gson = new Gson();
        appConfiguration = gson.fromJson(json, AppConfiguration.class);

        label_smartfren = (TextView) rootView.findViewById(R.id.label_smartfren);
        btFb = (Button) rootView.findViewById(R.id.fb);
        phone_number = (ImageView) rootView.findViewById(R.id.phone_number);
        passimg = (ImageView) rootView.findViewById(R.id.passimg);
        imgFb = (ImageView) rootView.findViewById(R.id.imgFb);

        // Icon padding mirrors for right-to-left layouts: the same 8, 20 and 10 values move from
        // one side to the other according to the is_ltr flag.
        if(getResources().getBoolean(R.bool.is_ltr)){
            // Utility.convertPixelToDp turns the raw value into a pixel offset for this screen;
            // the phone icon gets left padding in LTR and right padding in RTL.
            phoneImage.setPadding(Utility.convertPixelToDp(getContext(),8),0,0,0);
            phone_number.setPadding(0,0,Utility.convertPixelToDp(getContext(),8),0);
            passimg.setPadding(0,0,Utility.convertPixelToDp(getContext(),8),0);
            imgFb.setPadding(0,0,Utility.convertPixelToDp(getContext(),20),0);
            toggleViewPasswordButton.setPadding(Utility.convertPixelToDp(getContext(),10),0,0,0);
        }else{
            phoneImage.setPadding(0,0,Utility.convertPixelToDp(getContext(),8),0);
            phone_number.setPadding(Utility.convertPixelToDp(getContext(),8),0,0,0);
            passimg.setPadding(Utility.convertPixelToDp(getContext(),8),0,0,0);
            imgFb.setPadding(Utility.convertPixelToDp(getContext(),20),0,0,0);
            toggleViewPasswordButton.setPadding(0,0,Utility.convertPixelToDp(getContext(),10),0);
        }

        // The Google button must be bound before setLabel runs, since setLabel sets its text.
        gmail = (Button) rootView.findViewById(R.id.gmail);
        // The Google client is built here, once per view creation; onDestroyView undoes the
        // auto-manage registration so this can run again.
        setUpGoogleSignUp();
        gmail.setOnClickListener(this);
        // Location permission is requested as soon as the screen opens, so the Gps singleton can
        // have a fix by the time a sign-in request reads it; the returned boolean is not used
        // here.
        checkForLocationPermissions();
        setLabel();
        // A tap on empty space in the layout hides the soft keyboard.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utility.hideKeyboard(getActivity(), rootView);

            }
        });

        // The phone icon only shows a long toast with the sign-in info text from the
        // configuration.
        phoneImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(getActivity(),appConfiguration.getData().getTranslations().getSignin_info_text(),Toast.LENGTH_LONG).show();
            }
        });

        // Connectivity is checked again on each tap, because the state seen when the view was
        // created may have changed.
        btFb.setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View view) {


                ConnectionDetector connectionDetector = new ConnectionDetector(getActivity());

                if (!connectionDetector.isConnectingToInternet()) {

                    Toast.makeText(getActivity(), appConfiguration.getData().getTranslations().getPopup_noconnectivity(), Toast.LENGTH_LONG).show();

                } else {

                    onFblogin();

                }


            }

        });


        // Opens the terms screen for a result with request code 12; the answer is read in
        // onActivityResult.
        btTermCOndition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // portrait_only selects the phone (Mob) or tablet (Tab) version of the activity,
                // the same choice made for every screen this class opens.
                Intent i = getResources().getBoolean(R.bool.portrait_only) ? new Intent(getActivity(), TermsConditionBeforeMobActivity.class) : new Intent(getActivity(), TermsConditionBeforeTabActivity.class);
                startActivityForResult(i,12);
            }
        });

        // An offline state at creation only shows a toast; the braces that follow are a plain
        // block, so the sign-in listener is attached either way.
        if (!cd.isConnectingToInternet()) {
            Toast.makeText(getActivity(), appConfiguration.getData().getTranslations().getPopup_noconnectivity(), Toast.LENGTH_LONG).show();
        }
        {
            // Validates the form in a fixed order and stops at the first problem with a toast:
            // empty identifier, identifier that is neither email nor phone, empty password,
            // password under 6 characters, unticked terms. Only when all pass does it gather
            // device data and send the sign-in request.
            btSignin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    ConnectionDetector connectionDetector = new ConnectionDetector(getActivity());

                    if (!connectionDetector.isConnectingToInternet()) {

                        Toast.makeText(getActivity(), appConfiguration.getData().getTranslations().getPopup_noconnectivity(), Toast.LENGTH_LONG).show();

                    } else {
                        // Blank or whitespace-only input counts as empty because of the trim.
                        if (etEmail.getText().toString().trim().equalsIgnoreCase("")) {
                            Toast.makeText(getActivity(), appConfiguration.getData().getTranslations().getEmpty_email(), Toast.LENGTH_SHORT).show();
                            etEmail.requestFocus();

                        } else if (!checkIsEmailorPhoneNumber(etEmail.getText().toString().trim())) {
                            // checkIsEmailorPhoneNumber also sets isLoginWithPhone and possibly
                            // str_phone_number, so this check has to run before the request is
                            // built.
                            Toast.makeText(getActivity(), appConfiguration.getData().getTranslations().getEnter_valid_email_or_number(), Toast.LENGTH_SHORT).show();
                            etEmail.requestFocus();
                        } else if (etPassword.getText().toString().trim().equalsIgnoreCase("")) {
                            Toast.makeText(getActivity(), appConfiguration.getData().getTranslations().getEmpty_password(), Toast.LENGTH_SHORT).show();
                            etPassword.requestFocus();

                        } else if (etPassword.getText().toString().trim().length() < 6) {
                            // The length is measured after trimming, so "  ab12  " counts as 4
                            // characters and is rejected, while a password that passes is sent
                            // untrimmed.
                            Toast.makeText(getActivity(), appConfiguration.getData().getTranslations().getPassword_character_limit(), Toast.LENGTH_SHORT).show();
                            etPassword.requestFocus();
                        } else if (termcheck.isChecked() != true) {
                            Toast.makeText(getActivity(), appConfiguration.getData().getTranslations().getT_and_c_not_checked(), Toast.LENGTH_SHORT).show();
                        } else {


                            // Location values are read from the shared Gps singleton after asking
                            // it to refresh; any value it lacks is sent as it stands.
                            gps = Gps.getInstance(getActivity());
                            gps.getLocation();
                            latitude = gps.getLatitude();
                            longitude = gps.getLongitude();
                            street = gps.getStreet();
                            city = gps.getCity();
                            state = gps.getState();
                            country = gps.getCountry();
                            countryCode = gps.getCountryCode();
                            // The raw password text is kept in a field, because the social sign-up
                            // request reads the same field later.
                            password = etPassword.getText().toString();
                            device=getResources().getString(R.string.deviceType);
                            os=Utility.getOs(getActivity());
                            timezone=Utility.getTimeZone();
                            brand = Build.MANUFACTURER;
                            model =  Build.MODEL;
                            connectionType = Utility.getNetworkClass(getActivity());
                            mobileOperator = Utility.getCarrierName(getActivity());
                            osVersion = Build.VERSION.RELEASE;
                            // The device token is read fresh for each attempt instead of being
                            // cached at creation.
                            deviceToken=Utility.getDeviceToken(getActivity());
                            // Shown before the call; every branch of the response callback and
                            // onFailure dismiss it.
                            loadingDialog.show();
                            // A phone login sends an empty email; str_phone_number is passed in
                            // both cases as the last argument.
                            if(isLoginWithPhone){
                                email = "";
                            }else{
                                email = etEmail.getText().toString().trim();
                            }
                            // Argument order must match the API interface's getSignIn declaration;
                            // here street comes before state, whereas getSignUpSocial takes state
                            // before street.
                            SignInModelCall = RestClient.getInstance(getActivity()).getApiService().getSignIn(ClientID, APIKEY, email, password,longitude,latitude,os,deviceToken,device,timezone,country,city,street,state,brand,osVersion,model,connectionType,mobileOperator,countryCode,Utility.MY_GLOBAL_IP,Utility.getSelectedLanguageCode(getActivity()), str_phone_number);
                            // Retrofit runs the request in the background and calls back on the
                            // main thread, so the UI work in the callbacks needs no thread switch.
                            SignInModelCall.enqueue(new Callback<SignIn_model>() {
                                @Override
                                public void onResponse(Call<SignIn_model> call, retrofit2.Response<SignIn_model> response) {
                                    // Utility.isFailure looks at the HTTP status code and either
                                    // calls onFailure or falls through to goDefault.
                                    Utility.isFailure(getActivity(), response.code(), new DynamicAPIHandler() {
                                        @Override
                                        public void onFailure() {
                                            // Retries by running the whole click handler again,
                                            // which repeats validation, device data collection and
                                            // the request.
                                            onClick(view);
                                        }
                                        @Override
                                        public void goDefault() {
                                            // Only 2xx responses are parsed; anything else skips
                                            // to the final dismiss with no message.
                                            if (response.isSuccessful()) {
                                                signin_model = response.body();
                                                // The status string is compared exactly with
                                                // "FAILURE", so any other value, including a
                                                // different case, is treated as success.
                                                if (signin_model.getStatus().equals("FAILURE")) {
                                                    // An unverified email opens the verification dialog
                                                    // with a resend option; any other failure shows the
                                                    // server's message.
                                                    if(signin_model.getType().equalsIgnoreCase("user_email_verification_failure")){
                                                        dialogSignInVerificiationError();
                                                    }else {
                                                        Toast.makeText(getActivity(), signin_model.getMessage(), Toast.LENGTH_LONG).show();
                                                    }
                                                } else {
                                                    // The session fields are copied out before
                                                    // branching, because the branches below read them
                                                    // when writing preferences.
                                                    UserID = signin_model.getData().getSessionInformation().getUserID();
                                                    LoginSessionID = signin_model.getData().getLoginSessionID();
                                                    ID = signin_model.getData().getSessionInformation().getID();
                                                    SessionID = signin_model.getData().getSessionInformation().getSessionID();
                                                    Session = signin_model.getData().getSessionInformation().getSession();
                                                    Profile_img = signin_model.getData().getSessionInformation().getProfilePicture();
                                                    boolean Subscribefalg = signin_model.getData().getSubscribe();
                                                    full_name = signin_model.getData().getSessionInformation().getFullName();
                                                    user_email = signin_model.getData().getSessionInformation().getEmail();
                                                    dob = signin_model.getData().getSessionInformation().getDOB();
                                                    gender = signin_model.getData().getSessionInformation().getGender();
                                                    country = signin_model.getData().getSessionInformation().getCountry();
                                                    city = signin_model.getData().getSessionInformation().getCity();
                                                    phonenum = signin_model.getData().getSessionInformation().getPrimaryPhone();

                                                    // The phone flag and number are stored before the
                                                    // routing branches, so every success path records
                                                    // how the user signed in.
                                                    if(isLoginWithPhone){
                                                        shared.edit().putBoolean(Utility.APP_LOGIN_WITH_PHONE_NUMBER,true).apply();
                                                        shared.edit().putString("phoneNumber",str_phone_number).apply();
                                                    }else{
                                                        shared.edit().putBoolean(Utility.APP_LOGIN_WITH_PHONE_NUMBER,false).apply();
                                                        shared.edit().putString("phoneNumber","").apply();
                                                    }

                                                    // Routing order: the device manager flag is checked
                                                    // first, then an unsubscribed account, and otherwise
                                                    // the user is subscribed and goes home.
                                                    if (signin_model.getData().getShowDeviceManager() == 1) {
                                                        // LoginSessionID arrives as a string and is stored
                                                        // as an int; a non-numeric value makes parseInt
                                                        // throw NumberFormatException.
                                                        shared.edit().putInt("LoginSessionID", Integer.parseInt(LoginSessionID)).apply();

                                                        Intent intent = getResources().getBoolean(R.bool.portrait_only) ? new Intent(getActivity(), DeviceManagerWebMobActivity.class) : new Intent(getActivity(), DeviceManagerWebTabActivity.class);

                                                        // The extras tell the device manager screen that the
                                                        // user came from the password sign-in and give it
                                                        // the full response data to continue with.
                                                        intent.putExtra("com.ivanx.come.from.where.extra", "signin");
                                                        intent.putExtra("com.ivanx.show.extra", signin_model.getData());
                                                        startActivity(intent);
                                                        // Finishing the host activity removes the sign-in
                                                        // screen from the back stack.
                                                        getActivity().finish();
                                                        loadingDialog.dismiss();
                                                    } else if (!signin_model.getData().getSubscribe()) {
                                                        String IsBrowsingAllow = Utility.getIsBrowsingAllow(getActivity());
                                                        // Only the exact text "1" (case-insensitive) allows
                                                        // browsing; null or any other value leads to the
                                                        // package view branch.
                                                        if (IsBrowsingAllow != null && IsBrowsingAllow.equalsIgnoreCase("1")) {
                                                            // Each preference write is its own edit and apply;
                                                            // together they form the logged-in state that other
                                                            // screens read.
                                                            shared.edit().putString(Utility.LOGGED_IN_USER_ID, UserID).apply();
                                                            shared.edit().putInt("LoginSessionID", Integer.parseInt(LoginSessionID)).apply();
                                                            shared.edit().putString(Utility.USER_ID, UserID).apply();
                                                            shared.edit().putString("SessionID", SessionID).apply();
                                                            shared.edit().putString("Session", Session).apply();
                                                            shared.edit().putBoolean("userAlreadyRegister", true).apply();
                                                            shared.edit().putString("full_name", full_name).apply();
                                                            shared.edit().putString("email", user_email).apply();
                                                            shared.edit().putString("country", country).apply();
                                                            shared.edit().putString("preferred_country_code", signin_model.getData().getSessionInformation().getCountryCode()).apply();
                                                            shared.edit().putString("city", city).apply();
                                                            shared.edit().putString("ProfileImg", Profile_img).apply();
                                                            shared.edit().putString("DOB", dob).apply();
                                                            shared.edit().putString("Gender", gender).apply();
                                                            shared.edit().putString("PhoneNo", phonenum).apply();
                                                            shared.edit().putString(Utility.LOGIN_STATE_KEY, signin_model.getData().getSessionInformation().getState()).apply();
                                                            // Reads back the true written a few lines up, so
                                                            // APP_LOGIN_STATE is stored as true.
                                                            Karaoke2uloginstate = shared.getBoolean("userAlreadyRegister", false);
                                                            shared.edit().putBoolean(Utility.APP_LOGIN_STATE, Karaoke2uloginstate).apply();
                                                            shared.edit().putBoolean(Utility.IS_USER_SUBSCRIBED_KEY, signin_model.getData().getSubscribe()).apply();
                                                            shared.edit().putBoolean("Subscription", signin_model.getData().getSubscribe()).apply();

                                                            Intent intent = getResources().getBoolean(R.bool.portrait_only) ? new Intent(getActivity(), HomeMobActivity.class) : new Intent(getActivity(), HomeTabActivity.class);
                                                            startActivity(intent);
                                                            getActivity().finish();
                                                            loadingDialog.dismiss();
                                                        } else {
                                                            // Without browsing rights only LoginSessionID is
                                                            // saved; the user ID and session keys are not
                                                            // written in this branch.
                                                            shared.edit().putInt("LoginSessionID", Integer.parseInt(LoginSessionID)).apply();
                                                            MyConfiguration myConfiguration = new MyConfiguration(getContext(),getActivity());
                                                            // When payments are restricted a dialog is shown
                                                            // instead of navigating, and the host activity stays
                                                            // open.
                                                            if (myConfiguration.isPaymentRestrict()) {
                                                                myConfiguration.dialogPaymentRestrictExpires();
                                                            } else {
                                                                Intent intent = getResources().getBoolean(R.bool.portrait_only) ? new Intent(getActivity(), PackageViewMobActivity.class) : new Intent(getActivity(), PackageViewTabActivity.class);
                                                                intent.putExtra("com.ivanx.show.extra", signin_model.getData());
                                                                intent.putExtra("com.ivanx.come.from.where.extra", "signin");
                                                                startActivity(intent);
                                                                getActivity().finish();
                                                            }
                                                            loadingDialog.dismiss();
                                                        }
                                                    } else {
                                                        // Subscribed users get the same full set of
                                                        // preference writes as the browsing branch, then go
                                                        // to the home screen.
                                                        shared.edit().putString(Utility.LOGGED_IN_USER_ID, UserID).apply();
                                                        shared.edit().putInt("LoginSessionID", Integer.parseInt(LoginSessionID)).apply();
                                                        shared.edit().putString(Utility.USER_ID, UserID).apply();
                                                        shared.edit().putString("SessionID", SessionID).apply();
                                                        shared.edit().putString("Session", Session).apply();
                                                        shared.edit().putBoolean("userAlreadyRegister", true).apply();
                                                        shared.edit().putString("full_name", full_name).apply();
                                                        shared.edit().putString("email", user_email).apply();
                                                        shared.edit().putString("country", country).apply();
                                                        shared.edit().putString("preferred_country_code", signin_model.getData().getSessionInformation().getCountryCode()).apply();
                                                        shared.edit().putString("city", city).apply();
                                                        shared.edit().putString("ProfileImg", Profile_img).apply();
                                                        shared.edit().putString("DOB", dob).apply();
                                                        shared.edit().putString("Gender", gender).apply();
                                                        shared.edit().putString("PhoneNo", phonenum).apply();
                                                        shared.edit().putString(Utility.LOGIN_STATE_KEY, signin_model.getData().getSessionInformation().getState()).apply();
                                                        Karaoke2uloginstate = shared.getBoolean("userAlreadyRegister", false);
                                                        shared.edit().putBoolean(Utility.APP_LOGIN_STATE, Karaoke2uloginstate).apply();
                                                        shared.edit().putBoolean(Utility.IS_USER_SUBSCRIBED_KEY, signin_model.getData().getSubscribe()).apply();
                                                        shared.edit().putBoolean("Subscription", signin_model.getData().getSubscribe()).apply();
                                                        Intent intent = getResources().getBoolean(R.bool.portrait_only) ? new Intent(getActivity(), HomeMobActivity.class) : new Intent(getActivity(), HomeTabActivity.class);
                                                        startActivity(intent);
                                                        getActivity().finish();
                                                        loadingDialog.dismiss();
                                                    }
                                                }
                                                // This final dismiss closes the dialog for the
                                                // FAILURE and non-2xx cases; on the success paths it
                                                // runs again after the earlier dismiss.
                                                loadingDialog.dismiss();
                                            }
                                        }
                                    });
                                }

                                @Override

                                public void onFailure(Call<SignIn_model> call, Throwable t) {
                                    // The dialog is dismissed before the detached check, so it
                                    // closes even when the fragment no longer has an activity.
                                    loadingDialog.dismiss();
                                    if (getActivity() == null) return;
                                    Toast.makeText(getActivity(), appConfiguration.getData().getTranslations().getPopup_noconnectivity(), Toast.LENGTH_LONG).show();
                                }
                            });
                        }
                    }
                }
            });
        }
        // Opens forgot password without a result; nothing is read back.
        btForgotPass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = getResources().getBoolean(R.bool.portrait_only) ? new Intent(getActivity(), ForgotPasswordMobActivity.class) : new Intent(getActivity(), ForgotPasswordTabActivity.class);
                startActivity(intent);
            }
        });
        // hide the hint while the field has focus
        etEmail.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            // The hint is cleared while the field has focus and restored on blur.
            @Override
            public void onFocusChange(View v, boolean b) {
                if (b == true) {
                    etEmail.setHint("");
                } else {
                    // The restored hint is built the same way as in setLabel, phone text then " /
                    // " then email text, so both places must change together.
                    etEmail.setHint(appConfiguration.getData().getTranslations().getPhone_number_text() + " / " + appConfiguration.getData().getTranslations().getEmail_address());
                }
            }

        });

        // Same hint handling for the password field, restoring the configured password text.
        etPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean b) {
                if (b == true) {
                    etPassword.setHint("");
                } else {
                    etPassword.setHint(appConfiguration.getData().getTranslations().getPassword_text());
                }
            }

        });

        // Only onTextChanged is used: it shows the visibility toggle whenever the field has at
        // least one character and hides it when the field is emptied.
        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                toggleViewPasswordButton.setVisibility(View.VISIBLE);
                if (etPassword.getText().toString().equalsIgnoreCase("")) {
                    toggleViewPasswordButton.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });


        // The toggle listener is a field defined below, so the same instance is reused across view
        // recreations.
        toggleViewPasswordButton.setOnClickListener(toggleViewPassword);
        return rootView;
    }

    /**
     * Returns true only if fine location is already granted. Otherwise it shows an OK/Cancel
     * rationale that leads to app settings when the system says a rationale is due, or asks for
     * the permission directly with request code 1, and returns false.
     */
    private boolean checkForLocationPermissions() {
        int accessFineLocation = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION);

        if (accessFineLocation != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                    Manifest.permission.ACCESS_FINE_LOCATION)) {
                // The OK button of the rationale dialog opens this app's system settings page,
                // where the user can grant the permission by hand.
                Utility.showMessageOKCancel(getActivity(), getResources().getString(R.string.permission_required_toast),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                openPermissionsInSettings();
                            }
                        });
            } else {
                // Request code 1 is the value onRequestPermissionsResult checks.
                ActivityCompat.requestPermissions(getActivity(),
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        1);
            }
            return false;
        }
        return true;
    }

    /**
     * Builds an intent for this package's application details page in system settings.
     */
    private void openPermissionsInSettings() {
        Intent i = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + getActivity().getPackageName()));
        i.addCategory(Intent.CATEGORY_DEFAULT);
        // NEW_TASK lets the settings page open as its own task.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivityForResult(i, 11);
    }

    /**
     * Handles only request code 1; once fine location is granted it starts a location fetch so
     * later sign-ins can read a position.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permission,
                                           int[] grantResult) {
        switch (requestCode) {
            case 1:
                // PermissionUtils checks that this particular permission is among the granted
                // results, not only that something was granted.
                if (PermissionUtils.isPermissionGranted(permission, grantResult,
                        Manifest.permission.ACCESS_FINE_LOCATION)) {
                    gps = Gps.getInstance(getActivity());
                    gps.getLocation();
                }
        }
    }

    /**
     * Switches the password field between input type 129 and 145 and swaps the icon to match; any
     * type other than 129 is switched to 129.
     */
    private View.OnClickListener toggleViewPassword = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
                /*toggle password visibility*/
            if (etPassword.getInputType() == 129) {
                // From 129 the field goes to 145 and shows the password_hidden icon; the else
                // branch restores 129 with password_visible.
                etPassword.setInputType(145);
                toggleViewPasswordButton.setImageResource(R.drawable.password_hidden);
            } else {
                etPassword.setInputType(129);
                toggleViewPasswordButton.setImageResource(R.drawable.password_visible);
            }
            // Moves the cursor to the end after the input type change, so the user keeps typing
            // where they left off.
            etPassword.setSelection(etPassword.getText().length());
        }
    };





    /**
     * Results arrive in three ways: a result code of 12 is read as the terms answer, the Google
     * request code goes to handleSignInResult, and anything else goes to the Facebook callback
     * manager.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The branch keys on the result code; "is_i_agreed" defaults to false, and a true value
        // ticks the box while false leaves it as it was.
        if(resultCode == 12){
            Boolean ischecked = data.getBooleanExtra("is_i_agreed",false);
            if(ischecked){
                termcheck.setChecked(true);
            }
        }else if (requestCode == RC_SIGN_IN) {
            // Turns the returned intent into a GoogleSignInResult, which handleSignInResult then
            // checks.
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            handleSignInResult(result);
        }else {
            // Forwarding to callbackManager is what makes the callback registered in onFblogin
            // fire.
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }



    /**
     * Starts a Facebook login asking for public_profile and email, then fetches the user's Graph
     * profile and sends it to the social sign-up API. The result is routed the same way as a
     * password sign-in. Nothing happens when the terms box is unticked.
     */
    private void onFblogin() {
        // str_email is cleared first so an earlier login's email is not reused if the new one
        // fails.
        str_email = "";
        if (termcheck.isChecked() == true) {
            // A new callback manager replaces the field, and onActivityResult forwards to
            // whichever instance the field holds at that time.
            callbackManager = CallbackManager.Factory.create();
            mloginmanager = LoginManager.getInstance();
            LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList(new String[]{"public_profile", "email"}));
            LoginManager.getInstance().logOut();

            // The callback gets the login outcome from callbackManager when onActivityResult
            // forwards the result.
            LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {

                @Override

                public void onSuccess(LoginResult loginResult) {

                    System.out.println("Success");

                    // newMeRequest asks the Graph API for the signed-in user with the access token
                    // from this login; the requested fields are set at the end of onSuccess.
                    GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(),

                            new GraphRequest.GraphJSONObjectCallback() {

                                @Override

                                public void onCompleted(JSONObject object, GraphResponse response) {

                                    // A Graph error only prints a message; no dialog or toast is
                                    // shown.
                                    if (response.getError() != null) {
                                        System.out.println("ERROR");
                                    } else {

                                        System.out.println("Success");

                                        try {

                                            // The loading dialog is shown before parsing, because
                                            // the sign-up request below starts from this block.
                                            loadingDialog.show();
                                            String jsonresult = String.valueOf(object);
                                            try {
                                                // Any gender value except "male" (case-insensitive)
                                                // becomes "F"; if the field is missing, the
                                                // exception is caught and gender keeps its earlier
                                                // value.
                                                gender = object.getString("gender");
                                                if(gender.equalsIgnoreCase("male")){
                                                    gender = "M";
                                                }else gender = "F";

                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            // A missing email makes getString throw JSONException,
                                            // which jumps to the outer catch, so no sign-up
                                            // request is sent.
                                            str_email = object.getString("email");
                                            shared.edit().putString("email",str_email).apply();
                                            try {
                                                // The profile picture URL is built from the Facebook
                                                // id, and showProfilePicOfFacebook is set to true; a
                                                // missing id leaves both untouched.
                                                String id = object.getString("id");
                                                Profile_img = "https://graph.facebook.com/" + id + "/picture?type=large";
                                                shared.edit().putBoolean("showProfilePicOfFacebook",true).apply();
                                            } catch (Exception ex) {

                                            }
                                            String fullName = object.getString("name");
                                            String last_name = "";
                                            String first_name = fullName;
                                            // Splitting on runs of word characters gives more than
                                            // one piece only when the name has at least two words.
                                            // "Ana Maria Lopez" gives last_name "Lopez" and
                                            // first_name "Ana Maria", rejoined as "Ana Maria
                                            // Lopez". A single word like "Ana" yields no pieces
                                            // and becomes "Ana " with a trailing space.
                                            if(fullName.split("\\w+").length>1){
                                                last_name = fullName.substring(fullName.lastIndexOf(" ")+1);
                                                first_name = fullName.substring(0, fullName.lastIndexOf(' '));
                                            }
                                            social_full_name = first_name + " "+last_name;
                                            // Device details are collected here as well, as in the
                                            // password flow, so the social request carries current
                                            // values.
                                            device=getResources().getString(R.string.deviceType);
                                            os=Utility.getOs(getActivity());
                                            timezone=Utility.getTimeZone();
                                            brand = Build.MANUFACTURER;
                                            model =  Build.MODEL;
                                            connectionType = Utility.getNetworkClass(getActivity());
                                            mobileOperator = Utility.getCarrierName(getActivity());
                                            osVersion = Build.VERSION.RELEASE;
                                            deviceToken=Utility.getDeviceToken(getActivity());

                                            // Location is refreshed from the Gps singleton just
                                            // before the request, as in the password flow.
                                            gps = Gps.getInstance(getActivity());
                                            gps.getLocation();
                                            latitude = gps.getLatitude();
                                            longitude = gps.getLongitude();
                                            street = gps.getStreet();
                                            city = gps.getCity();
                                            state = gps.getState();
                                            country = gps.getCountry();
                                            countryCode = gps.getCountryCode();

                                            // The social sign-up call takes name, email, the
                                            // password field, DOB, gender and Subscribe, then
                                            // device and location values (state before street),
                                            // third-party flag, language and picture URL.
                                            SocialSignupModelCall = RestClient.getInstance(getActivity()).getApiService()
                                                    .getSignUpSocial(ClientID, APIKEY, social_full_name, str_email, password, DOB,
                                                            gender, Subscribe, longitude, latitude, os, deviceToken,
                                                            device, timezone, country, city, state, street, brand, osVersion,
                                                            model, connectionType, mobileOperator, countryCode, Utility.MY_GLOBAL_IP,
                                                            thirdParty,Utility.getSelectedLanguageCode(getActivity()), Profile_img);

                                            SocialSignupModelCall.enqueue(new Callback<SignupSocial>() {
                                                @Override
                                                public void onResponse(Call<SignupSocial> call, retrofit2.Response<SignupSocial> response) {
                                                    // As in the password flow, isFailure picks between a
                                                    // retry and normal handling by status code.
                                                    Utility.isFailure(getActivity(), response.code(), new DynamicAPIHandler() {
                                                        @Override
                                                        public void onFailure() {
                                                            // The retry restarts the whole Facebook login, not
                                                            // just this request.
                                                            onFblogin();
                                                        }

                                                        @Override
                                                        public void goDefault() {
                                                            if (response.isSuccessful()) {
                                                                signup_social_model = response.body();
                                                                // A FAILURE status shows the server's message and
                                                                // leaves the user on this screen.
                                                                if (signup_social_model.getStatus().equals("FAILURE")) {
                                                                    Toast.makeText(getActivity(), signup_social_model.getMessage(), Toast.LENGTH_LONG).show();
                                                                } else {

                                                                    // The server's answer replaces the locally built
                                                                    // name and email before they are written to
                                                                    // preferences.
                                                                    UserID = signup_social_model.getData().getSessionInformation().getUserID();
                                                                    LoginSessionID = signup_social_model.getData().getLoginSessionID();
                                                                    ID = signup_social_model.getData().getSessionInformation().getID();
                                                                    SessionID = signup_social_model.getData().getSessionInformation().getSessionID();
                                                                    Session = signup_social_model.getData().getSessionInformation().getSession();
                                                                    country = signup_social_model.getData().getSessionInformation().getCountry();
                                                                    city = signup_social_model.getData().getSessionInformation().getCity();
                                                                    str_email = signup_social_model.getData().getSessionInformation().getEmail();
                                                                    social_full_name = signup_social_model.getData().getSessionInformation().getFullName();
                                                                    shared.edit().putString("email", str_email).apply();
                                                                    shared.edit().putString("full_name", social_full_name).apply();
                                                                    // A server picture that does not contain
                                                                    // "default.png" replaces the Facebook URL and clears
                                                                    // showProfilePicOfFacebook; with the default picture
                                                                    // the Facebook URL and the flag set earlier stay.
                                                                    if (!signup_social_model.getData().getSessionInformation().getProfilePicture().contains("default.png")) {
                                                                        Profile_img = signup_social_model.getData().getSessionInformation().getProfilePicture();
                                                                        shared.edit().putBoolean("showProfilePicOfFacebook", false).apply();
                                                                    }
                                                                    // Social logins always record that the phone number
                                                                    // was not used.
                                                                    shared.edit().putBoolean(Utility.APP_LOGIN_WITH_PHONE_NUMBER,false).apply();
                                                                    shared.edit().putString("phoneNumber","").apply();

                                                                    // Same routing order as the password flow: device
                                                                    // manager, then unsubscribed, then subscribed home.
                                                                    if (signup_social_model.getData().getShowDeviceManager() == 1) {
                                                                        shared.edit().putInt("LoginSessionID", Integer.parseInt(LoginSessionID)).apply();

                                                                        Intent intent = getResources().getBoolean(R.bool.portrait_only) ? new Intent(getActivity(), DeviceManagerWebMobActivity.class) : new Intent(getActivity(), DeviceManagerWebTabActivity.class);
                                                                        // "signin_social" tells the next screen the session
                                                                        // came from a social login.
                                                                        intent.putExtra("com.ivanx.come.from.where.extra", "signin_social");
                                                                        intent.putExtra("com.ivanx.show.extra", signup_social_model.getData());
                                                                        startActivity(intent);
                                                                        getActivity().finish();
                                                                        loadingDialog.dismiss();
                                                                    } else if (!signup_social_model.getData().getSubscribe()) {
                                                                        String IsBrowsingAllow = Utility.getIsBrowsingAllow(getActivity());
                                                                        if (IsBrowsingAllow != null && IsBrowsingAllow.equalsIgnoreCase("1")) {
                                                                            // This branch skips LOGGED_IN_USER_ID, which the
                                                                            // password flow writes, but writes USER_ID and the
                                                                            // session keys.
                                                                            shared.edit().putInt("LoginSessionID", Integer.parseInt(LoginSessionID)).apply();
                                                                            shared.edit().putString(Utility.USER_ID, UserID).apply();
                                                                            shared.edit().putString("SessionID", SessionID).apply();
                                                                            shared.edit().putString("Session", Session).apply();
                                                                            shared.edit().putBoolean("userAlreadyRegister", true).apply();
                                                                            shared.edit().putString("full_name", social_full_name).apply();
                                                                            shared.edit().putString("email", str_email).apply();
                                                                            shared.edit().putString("country", country).apply();
                                                                            shared.edit().putString("preferred_country_code", preferredCountry).apply();
                                                                            shared.edit().putString("city", city).apply();
                                                                            shared.edit().putString("ProfileImg", Profile_img).apply();
                                                                            shared.edit().putString("DOB", dob).apply();
                                                                            shared.edit().putString("Gender", gender).apply();
                                                                            shared.edit().putString("PhoneNo", phonenum).apply();
                                                                            shared.edit().putString(Utility.LOGIN_STATE_KEY, signup_social_model.getData().getSessionInformation().getState()).apply();
                                                                            // Read back right after being written true, as in
                                                                            // the password flow.
                                                                            Karaoke2uloginstate = shared.getBoolean("userAlreadyRegister", false);
                                                                            shared.edit().putBoolean(Utility.APP_LOGIN_STATE, Karaoke2uloginstate).apply();
                                                                            // userSignInFromFb is set to true on both the
                                                                            // Facebook and Google routes, since they share this
                                                                            // handling.
                                                                            shared.edit().putBoolean("userSignInFromFb", true).apply();
                                                                            shared.edit().putBoolean(Utility.IS_USER_SUBSCRIBED_KEY, signup_social_model.getData().getSubscribe()).apply();
                                                                            shared.edit().putBoolean("Subscription", signup_social_model.getData().getSubscribe()).apply();

                                                                            Intent intent = getResources().getBoolean(R.bool.portrait_only) ? new Intent(getActivity(), HomeMobActivity.class) : new Intent(getActivity(), HomeTabActivity.class);
                                                                            getActivity().startActivity(intent);
                                                                            getActivity().finish();
                                                                            loadingDialog.dismiss();
                                                                        } else {
                                                                            // Unlike the password flow, both sub-branches here
                                                                            // write LoginSessionID before the dialog or the
                                                                            // package view.
                                                                            MyConfiguration myConfiguration =  new MyConfiguration(getContext(),getActivity());
                                                                            if (myConfiguration.isPaymentRestrict()) {
                                                                                shared.edit().putInt("LoginSessionID", Integer.parseInt(LoginSessionID)).apply();
                                                                                myConfiguration.dialogPaymentRestrictExpires();
                                                                            } else {
                                                                                shared.edit().putInt("LoginSessionID", Integer.parseInt(LoginSessionID)).apply();

                                                                                Intent intent = getResources().getBoolean(R.bool.portrait_only) ? new Intent(getActivity(), PackageViewMobActivity.class) : new Intent(getActivity(), PackageViewTabActivity.class);
                                                                                intent.putExtra("com.ivanx.show.extra", signup_social_model.getData());
                                                                                intent.putExtra("com.ivanx.come.from.where.extra", "signin_social");
                                                                                // The profile image URL is passed under the
                                                                                // "com.ivanx.show.genre" extra along with the
                                                                                // response data.
                                                                                intent.putExtra("com.ivanx.show.genre", Profile_img);
                                                                                startActivity(intent);
                                                                                getActivity().finish();
                                                                            }
                                                                            loadingDialog.dismiss();
                                                                        }
                                                                    } else {
                                                                        // Subscribed social users get the full set of
                                                                        // session writes and go home.
                                                                        shared.edit().putInt("LoginSessionID", Integer.parseInt(LoginSessionID)).apply();
                                                                        shared.edit().putString(Utility.USER_ID, UserID).apply();
                                                                        shared.edit().putString("SessionID", SessionID).apply();
                                                                        shared.edit().putString("Session", Session).apply();
                                                                        shared.edit().putBoolean("userAlreadyRegister", true).apply();
                                                                        shared.edit().putString("full_name", social_full_name).apply();
                                                                        shared.edit().putString("email", str_email).apply();
                                                                        shared.edit().putString("country", country).apply();
                                                                        shared.edit().putString("preferred_country_code", preferredCountry).apply();
                                                                        shared.edit().putString("city", city).apply();
                                                                        shared.edit().putString("ProfileImg", Profile_img).apply();
                                                                        shared.edit().putString("DOB", dob).apply();
                                                                        shared.edit().putString("Gender", gender).apply();
                                                                        shared.edit().putString("PhoneNo", phonenum).apply();
                                                                        shared.edit().putString(Utility.LOGIN_STATE_KEY, signup_social_model.getData().getSessionInformation().getState()).apply();
                                                                        Karaoke2uloginstate = shared.getBoolean("userAlreadyRegister", false);
                                                                        shared.edit().putBoolean(Utility.APP_LOGIN_STATE, Karaoke2uloginstate).apply();
                                                                        shared.edit().putBoolean("userSignInFromFb", true).apply();
                                                                        shared.edit().putBoolean(Utility.IS_USER_SUBSCRIBED_KEY, signup_social_model.getData().getSubscribe()).apply();
                                                                        shared.edit().putBoolean("Subscription", signup_social_model.getData().getSubscribe()).apply();

                                                                        Intent intent = getResources().getBoolean(R.bool.portrait_only) ? new Intent(getActivity(), HomeMobActivity.class) : new Intent(getActivity(), HomeTabActivity.class);
                                                                        getActivity().startActivity(intent);
                                                                        getActivity().finish();
                                                                        loadingDialog.dismiss();
                                                                    }
                                                                }
                                                                // Closes the dialog for FAILURE and non-2xx
                                                                // responses; on the success paths it is already
                                                                // dismissed.
                                                                loadingDialog.dismiss();


                                                            }
                                                        }
                                                    });
                                                }

                                                @Override
                                                public void onFailure(Call<SignupSocial> call, Throwable t) {
                                                    // Network failure: dismiss first, then toast only
                                                    // while the fragment is attached.
                                                    loadingDialog.dismiss();
                                                    if (getActivity() == null) return;
                                                    Toast.makeText(getActivity(), appConfiguration.getData().getTranslations().getPopup_noconnectivity(),Toast.LENGTH_LONG).show();
                                                }
                                            });
                                        } catch (JSONException e) {
                                            // Reached when a required Graph field (email or name)
                                            // is missing; the stack trace is printed and no
                                            // request is sent.
                                            e.printStackTrace();
                                        }
                                    }

                                }

                            });

                    // Limits the Graph response to these five fields; the callback above reads id,
                    // name, email and gender, not birthday.
                    Bundle parameters = new Bundle();

                    parameters.putString("fields", "id,name,email,gender,birthday");

                    request.setParameters(parameters);

                    // The Graph request runs in the background and calls onCompleted on the main
                    // thread.
                    request.executeAsync();

                }


                // A cancelled login does nothing; the loading dialog has not been shown yet at
                // this point.
                @Override

                public void onCancel() {

                }


                // On an authorization error with a token present, the user is logged out so the
                // next attempt does not reuse it.
                @Override

                public void onError(FacebookException exception) {
                    if (exception instanceof FacebookAuthorizationException) {
                        if (AccessToken.getCurrentAccessToken() != null) {
                            LoginManager.getInstance().logOut();

                        }
                    }

                }

            });

        }
    }

    /**
     * Sets every hint and label from the configuration's translations; it needs appConfiguration
     * loaded and the views bound, and runs from onCreateView and whenever labelUpdate is called.
     */
    public void setLabel() {
        etEmail.setHint(appConfiguration.getData().getTranslations().getPhone_number_text() + " / " + appConfiguration.getData().getTranslations().getEmail_address());
        etPassword.setHint(appConfiguration.getData().getTranslations().getPassword_text());
        btForgotPass.setText(appConfiguration.getData().getTranslations().getSignin_forgot_password());
        tvSignIn.setText(appConfiguration.getData().getTranslations().getSignin_login_btn_text());
        tvAcceptTerm.setText(appConfiguration.getData().getTranslations().getTerms_conditions_declare());
        String text = appConfiguration.getData().getTranslations().getTerms_text();
        // The terms text may hold HTML markup, so it is rendered with Html.fromHtml, not set as
        // plain text.
        btTermCOndition.setText(Html.fromHtml(text));
        btFb.setText(appConfiguration.getData().getTranslations().getSignin_facebook_btn_text());
        gmail.setText(appConfiguration.getData().getTranslations().getGplus_button());
        label_smartfren.setText(appConfiguration.getData().getTranslations().getSmartfren_popup_heading());
    }

    /**
     * Called by the parent dialog, which received this fragment as its label listener in
     * onCreateView, so labels can follow a language change without recreating the view.
     */
    @Override
    public void labelUpdate() {
        setLabel();
    }


    /**
     * Accepts the input as an email first; failing that, as a phone number of more than 9
     * characters whose digits from the index given by Utility.validPhoneNumber number 10 to 12. A
     * phone match stores "62" plus those digits in str_phone_number. For example, if the index
     * skips a leading part and leaves "81234567890" (11 digits), str_phone_number becomes
     * "6281234567890".
     */
    private boolean checkIsEmailorPhoneNumber(String input){
            if (Utility.isValidEmail(input)) {
                // An email match sets the flag but does not clear str_phone_number.
                isLoginWithPhone = false;
                return true;
            }else if(input != null && input.length()>9){
                // An index of -1 means no usable phone pattern, and the input is rejected.
                int index = Utility.validPhoneNumber(input);
                if(index != -1){
                    String str = input.substring(index,input.length());
                    // The digit count must be 10 to 12 inclusive: 9 digits fail, 13 fail.
                    if(Utility.isInteger(str) && str.length() > 9 && str.length() < 13){
                        isLoginWithPhone = true;
                        str_phone_number = "62" + str;
                        return true;
                    }
                }

            }
            // A rejected input leaves isLoginWithPhone and str_phone_number as the last accepted
            // input set them.
            return false;

    }

    /**
     * Shows a full-screen, non-cancellable-by-outside-touch dialog telling the user the email is
     * unverified. It offers a cancel button that returns the parent pager to its first page and a
     * resend button that calls resendRequest.
     */
    public void dialogSignInVerificiationError() {

        final Dialog dialog = new Dialog(getActivity());

        RelativeLayout mView = (RelativeLayout) getActivity().getLayoutInflater().inflate(R.layout.dialog_signin_confirmation_error, null);
        dialog.setContentView(mView);
        // Touches outside do not close the dialog; only the two buttons do.
        dialog.setCanceledOnTouchOutside(false);
        if (dialog.getWindow() != null) {
            // The background behind the dialog is dimmed to 80 percent.
            dialog.getWindow().setDimAmount(0.80f);
        }
        // A transparent window background lets the inflated layout draw its own shape.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(getActivity().getResources().getColor(R.color.transparent)));
        // The bt_continue view is used as the cancel button and gets the cancel text.
        Button btn_cancel = mView.findViewById(R.id.bt_continue);
        Button btn_resend = mView.findViewById(R.id.btn_Resend);
        TextView tite = mView.findViewById(R.id.tite);
        TextView sub_title = mView.findViewById(R.id.sub_tite);

        /*set data to labels*/
        btn_resend.setText(appConfiguration.getData().getTranslations().getResend_email_text());
        tite.setText(appConfiguration.getData().getTranslations().getEmail_verification_title());
        sub_title.setText(appConfiguration.getData().getTranslations().getSignin_email_verification_text());
        btn_cancel.setText(appConfiguration.getData().getTranslations().getCancel_text());
        // Cancel closes the dialog and moves the parent's view pager to item 0.
        btn_cancel.setOnClickListener(new View.OnClickListener() {
             @Override
            public void onClick(View v) {
                 dialog.dismiss();
                 ((SmartfrenSigninSignupDialog)getParentFragment()).viewPager.setCurrentItem(0);

            }
        });
        // The dialog is passed on so resendRequest can close it after a successful resend.
        btn_resend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //resend the verification email
                resendRequest(dialog);

            }
        });

        // The window size is set after show(), so the dialog fills the screen.
        dialog.show();
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * Asks the API to resend the verification email for the email field last set by the password
     * sign-in. On a SUCCESS status it closes the verification dialog; otherwise it shows the
     * server's message and leaves the dialog open.
     */
    private void resendRequest(Dialog dialog){
        ConnectionDetector connectionDetector = new ConnectionDetector(getActivity());
        if (!connectionDetector.isConnectingToInternet()) {
            Toast.makeText(getActivity(), appConfiguration.getData().getTranslations().getPopup_noconnectivity(), Toast.LENGTH_LONG).show();
        }
        // The loading dialog is shown before the request and dismissed by the response or failure
        // handlers.
        if(loadingDialog != null){
            loadingDialog.show();
        }
        // Credentials here come from Utility.getClientId and Utility.getApiKey, not the ClientID
        // and APIKEY fields read at creation.
        Call<ResendEmail> call = RestClient.getInstance(getActivity()).getApiService().EmailVerification(Utility.getClientId(getActivity()), Utility.getApiKey(getActivity()), email);
        call.enqueue(new Callback<ResendEmail>() {
            @Override
            public void onResponse(Call<ResendEmail> call, retrofit2.Response<ResendEmail> response) {
                // isFailure's retry path calls resendRequest again with the same dialog.
                Utility.isFailure(getActivity(), response.code(), new DynamicAPIHandler() {
                    @Override
                    public void onFailure() {
                        resendRequest(dialog);
                    }
                    @Override
                    public void goDefault() {
                        if (response.isSuccessful()) {

                            // The loading dialog closes before the body is read, whatever the
                            // status.
                            loadingDialog.dismiss();
                            ResendEmail resent_email = response.body();

                            // Only an exact "SUCCESS" closes the verification dialog; both
                            // outcomes toast the server's message.
                            if (resent_email.getStatus().equals("SUCCESS")) {
                                Toast.makeText(getActivity(), resent_email.getMessage(), Toast.LENGTH_LONG).show();
                                dialog.dismiss();
                            } else {
                                Toast.makeText(getActivity(), resent_email.getMessage(), Toast.LENGTH_LONG).show();
                            }

                        }
                    }
                });

            }

            @Override
            public void onFailure(Call<ResendEmail> call, Throwable t) {
                // Network failure: dismiss the loading dialog and toast only if still attached.
                loadingDialog.dismiss();
                if (getActivity() == null) return;
                Toast.makeText(getActivity(), appConfiguration.getData().getTranslations().getPopup_noconnectivity(), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Handles clicks on the Google button only; it is the one view given this fragment as its
     * listener.
     */
    @Override
    public void onClick(View v) {
        if (v == gmail) {
            // Signs out before signing in so the account chooser appears, not a silent reuse of
            // the last account.
            signOut();
            signIn();
        }
    }

    /**
     * Does nothing if the Google client was not built; otherwise signs out again and starts the
     * sign-in intent.
     */
    private void signIn() {
        if (mGoogleApiClient != null) {
            signOut();
            Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
            // The result comes back through onActivityResult under RC_SIGN_IN.
            startActivityForResult(signInIntent, RC_SIGN_IN);
        }

    }

    /**
     * Any exception from the sign-out call, for example with a client that is not ready, is
     * printed and ignored so the click handler can go on.
     */
    private void signOut() {
        try {
            Auth.GoogleSignInApi.signOut(mGoogleApiClient);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Connection failures of the Google client are ignored.
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    /**
     * stopAutoManage releases the activity's hold on this client; without it, building a new
     * auto-managed client on the next onCreateView for the same activity would fail.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mGoogleApiClient != null) {
            mGoogleApiClient.stopAutoManage(getActivity());
            mGoogleApiClient.disconnect();
        }
    }

    /**
     * Builds a Google client for the default sign-in, also asking for the account email, which
     * handleSignInResult passes on. enableAutoManage ties connect and disconnect to the host
     * activity's lifecycle.
     */
    private void setUpGoogleSignUp() {
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail().build();
        mGoogleApiClient = new GoogleApiClient.Builder(getActivity()).enableAutoManage(getActivity(), this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso).build();
    }

    /**
     * Acts only on a successful result: it shows the loading dialog and sends the account's name,
     * email and photo URL to socialSignIn. A failed or cancelled sign-in is logged and nothing
     * else happens.
     */
    private void handleSignInResult(GoogleSignInResult result) {
        Log.d(TAG, "handleSignInResult:" + result.isSuccess());
        if (result.isSuccess()) {
            loadingDialog.show();
            GoogleSignInAccount acct = result.getSignInAccount();
            Log.e(TAG, "display name: " + acct.getDisplayName());
            String personName = acct.getDisplayName();
            String personPhotoUrl = "";
            // Accounts without a photo make getPhotoUrl return null; the exception is caught and
            // the URL stays "".
            try {
                personPhotoUrl = acct.getPhotoUrl().toString();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            String email = acct.getEmail();
            socialSignIn(personName, email, personPhotoUrl);

        }
    }

    /**
     * Stores the Google account's name, email and photo as the social sign-up inputs, then sends
     * the same request and routing as the Facebook flow. The device and location arguments are the
     * fields as they stand when this runs.
     */
    private void socialSignIn(String personName, String email, String personPhotoUrl) {
        social_full_name = personName;
        str_email = email;
        Profile_img = personPhotoUrl;
        gps = Gps.getInstance(getActivity());
        // Asks the Gps singleton to refresh, but the request reads the latitude, longitude and
        // address fields, which this method does not copy from it.
        gps.getLocation();

        SocialSignupModelCall = RestClient.getInstance(getActivity()).getApiService()
                .getSignUpSocial(ClientID, APIKEY, social_full_name, str_email, password, DOB,
                        gender, Subscribe, longitude, latitude, os, deviceToken,
                        device, timezone, country, city, state, street, brand, osVersion,
                        model, connectionType, mobileOperator, countryCode, Utility.MY_GLOBAL_IP,
                        thirdParty,Utility.getSelectedLanguageCode(getActivity()), Profile_img);

        SocialSignupModelCall.enqueue(new Callback<SignupSocial>() {
            @Override
            public void onResponse(Call<SignupSocial> call, retrofit2.Response<SignupSocial> response) {
                // Same status-code split as the other flows: retry path or normal handling.
                Utility.isFailure(getActivity(), response.code(), new DynamicAPIHandler() {
                    @Override
                    public void onFailure() {
                        onFblogin();
                    }

                    @Override
                    public void goDefault() {
                        if (response.isSuccessful()) {
                            signup_social_model = response.body();
                            // A FAILURE status shows the server's message and the user stays on
                            // this screen.
                            if (signup_social_model.getStatus().equals("FAILURE")) {
                                Toast.makeText(getActivity(), signup_social_model.getMessage(), Toast.LENGTH_LONG).show();
                            } else {

                                // From here the handling matches the Facebook callback: the
                                // server's session values replace the local ones before anything
                                // is stored.
                                UserID = signup_social_model.getData().getSessionInformation().getUserID();
                                LoginSessionID = signup_social_model.getData().getLoginSessionID();
                                ID = signup_social_model.getData().getSessionInformation().getID();
                                SessionID = signup_social_model.getData().getSessionInformation().getSessionID();
                                Session = signup_social_model.getData().getSessionInformation().getSession();
                                country = signup_social_model.getData().getSessionInformation().getCountry();
                                city = signup_social_model.getData().getSessionInformation().getCity();
                                str_email = signup_social_model.getData().getSessionInformation().getEmail();
                                social_full_name = signup_social_model.getData().getSessionInformation().getFullName();
                                shared.edit().putString("email", str_email).apply();
                                shared.edit().putString("full_name", social_full_name).apply();
                                // A picture without "default.png" replaces the Google photo URL
                                // and sets showProfilePicOfFacebook to false; otherwise the Google
                                // URL is kept and the flag is left as it was.
                                if (!signup_social_model.getData().getSessionInformation().getProfilePicture().contains("default.png")) {
                                    Profile_img = signup_social_model.getData().getSessionInformation().getProfilePicture();
                                    shared.edit().putBoolean("showProfilePicOfFacebook", false).apply();
                                }
                                // A Google login records that the phone number was not used.
                                shared.edit().putBoolean(Utility.APP_LOGIN_WITH_PHONE_NUMBER,false).apply();
                                shared.edit().putString("phoneNumber","").apply();

                                // Device manager first, as in the other two flows.
                                if (signup_social_model.getData().getShowDeviceManager() == 1) {
                                    shared.edit().putInt("LoginSessionID", Integer.parseInt(LoginSessionID)).apply();

                                    Intent intent = getResources().getBoolean(R.bool.portrait_only) ? new Intent(getActivity(), DeviceManagerWebMobActivity.class) : new Intent(getActivity(), DeviceManagerWebTabActivity.class);
                                    // The same "signin_social" marker as the Facebook route, so
                                    // the next screen handles both the same way.
                                    intent.putExtra("com.ivanx.come.from.where.extra", "signin_social");
                                    intent.putExtra("com.ivanx.show.extra", signup_social_model.getData());
                                    startActivity(intent);
                                    getActivity().finish();
                                    loadingDialog.dismiss();
                                } else if (!signup_social_model.getData().getSubscribe()) {
                                    String IsBrowsingAllow = Utility.getIsBrowsingAllow(getActivity());
                                    if (IsBrowsingAllow != null && IsBrowsingAllow.equalsIgnoreCase("1")) {
                                        shared.edit().putInt("LoginSessionID", Integer.parseInt(LoginSessionID)).apply();
                                        shared.edit().putString(Utility.USER_ID, UserID).apply();
                                        shared.edit().putString("SessionID", SessionID).apply();
                                        shared.edit().putString("Session", Session).apply();
                                        shared.edit().putBoolean("userAlreadyRegister", true).apply();
                                        shared.edit().putString("full_name", social_full_name).apply();
                                        shared.edit().putString("email", str_email).apply();
                                        shared.edit().putString("country", country).apply();
                                        shared.edit().putString("preferred_country_code", preferredCountry).apply();
                                        shared.edit().putString("city", city).apply();
                                        shared.edit().putString("ProfileImg", Profile_img).apply();
                                        shared.edit().putString("DOB", dob).apply();
                                        shared.edit().putString("Gender", gender).apply();
                                        shared.edit().putString("PhoneNo", phonenum).apply();
                                        shared.edit().putString(Utility.LOGIN_STATE_KEY, signup_social_model.getData().getSessionInformation().getState()).apply();
                                        Karaoke2uloginstate = shared.getBoolean("userAlreadyRegister", false);
                                        shared.edit().putBoolean(Utility.APP_LOGIN_STATE, Karaoke2uloginstate).apply();
                                        // userSignInFromFb is set to true here too, because this
                                        // handling is shared with the Facebook route.
                                        shared.edit().putBoolean("userSignInFromFb", true).apply();
                                        shared.edit().putBoolean(Utility.IS_USER_SUBSCRIBED_KEY, signup_social_model.getData().getSubscribe()).apply();
                                        shared.edit().putBoolean("Subscription", signup_social_model.getData().getSubscribe()).apply();

                                        Intent intent = getResources().getBoolean(R.bool.portrait_only) ? new Intent(getActivity(), HomeMobActivity.class) : new Intent(getActivity(), HomeTabActivity.class);
                                        getActivity().startActivity(intent);
                                        getActivity().finish();
                                        loadingDialog.dismiss();
                                    } else {
                                        // Payment restriction shows a dialog instead of the
                                        // package view; LoginSessionID is saved in both cases.
                                        MyConfiguration myConfiguration =  new MyConfiguration(getContext(),getActivity());
                                        if (myConfiguration.isPaymentRestrict()) {
                                            shared.edit().putInt("LoginSessionID", Integer.parseInt(LoginSessionID)).apply();
                                            myConfiguration.dialogPaymentRestrictExpires();
                                        } else {
                                            shared.edit().putInt("LoginSessionID", Integer.parseInt(LoginSessionID)).apply();

                                            Intent intent = getResources().getBoolean(R.bool.portrait_only) ? new Intent(getActivity(), PackageViewMobActivity.class) : new Intent(getActivity(), PackageViewTabActivity.class);
                                            intent.putExtra("com.ivanx.show.extra", signup_social_model.getData());
                                            intent.putExtra("com.ivanx.come.from.where.extra", "signin_social");
                                            // The profile image URL goes to the package view under
                                            // the "com.ivanx.show.genre" extra.
                                            intent.putExtra("com.ivanx.show.genre", Profile_img);
                                            startActivity(intent);
                                            getActivity().finish();
                                        }
                                        loadingDialog.dismiss();
                                    }
                                } else {
                                    // Subscribed Google users get the full set of session writes
                                    // and go home.
                                    shared.edit().putInt("LoginSessionID", Integer.parseInt(LoginSessionID)).apply();
                                    shared.edit().putString(Utility.USER_ID, UserID).apply();
                                    shared.edit().putString("SessionID", SessionID).apply();
                                    shared.edit().putString("Session", Session).apply();
                                    shared.edit().putBoolean("userAlreadyRegister", true).apply();
                                    shared.edit().putString("full_name", social_full_name).apply();
                                    shared.edit().putString("email", str_email).apply();
                                    shared.edit().putString("country", country).apply();
                                    shared.edit().putString("preferred_country_code", preferredCountry).apply();
                                    shared.edit().putString("city", city).apply();
                                    shared.edit().putString("ProfileImg", Profile_img).apply();
                                    shared.edit().putString("DOB", dob).apply();
                                    shared.edit().putString("Gender", gender).apply();
                                    shared.edit().putString("PhoneNo", phonenum).apply();
                                    shared.edit().putString(Utility.LOGIN_STATE_KEY, signup_social_model.getData().getSessionInformation().getState()).apply();
                                    Karaoke2uloginstate = shared.getBoolean("userAlreadyRegister", false);
                                    shared.edit().putBoolean(Utility.APP_LOGIN_STATE, Karaoke2uloginstate).apply();
                                    shared.edit().putBoolean("userSignInFromFb", true).apply();
                                    shared.edit().putBoolean(Utility.IS_USER_SUBSCRIBED_KEY, signup_social_model.getData().getSubscribe()).apply();
                                    shared.edit().putBoolean("Subscription", signup_social_model.getData().getSubscribe()).apply();

                                    Intent intent = getResources().getBoolean(R.bool.portrait_only) ? new Intent(getActivity(), HomeMobActivity.class) : new Intent(getActivity(), HomeTabActivity.class);
                                    getActivity().startActivity(intent);
                                    getActivity().finish();
                                    loadingDialog.dismiss();
                                }

                            }
                            // Covers the FAILURE and non-2xx cases; on success the dialog has
                            // already been dismissed.
                            loadingDialog.dismiss();


                        }
                    }
                });

            }

            @Override

            public void onFailure(Call<SignupSocial> call, Throwable t) {
                // Network failure: the dialog closes first, and the toast is skipped if the
                // fragment is detached.
                loadingDialog.dismiss();
                if (getActivity() == null) return;
                Toast.makeText(getActivity(), appConfiguration.getData().getTranslations().getPopup_noconnectivity(), Toast.LENGTH_LONG).show();
            }
        });
    }


}
