/*
 * Runs a sign-in screen that logs a user in by email or phone number plus password, or through
 * Facebook or Google accounts, then saves the returned session in the default SharedPreferences
 * and sends the user to the next screen. onCreateView reads ClientID, APIKEY and a JSON app
 * configuration from preferences, fills every label from its translations and attaches the click
 * handlers. The password handler, onFblogin and socialSignIn each gather device and Gps location
 * data, send a Retrofit call, and on success write a largely shared set of session keys. They then
 * open a device manager screen, a package screen or the home screen, or take the observer path in
 * setObservingValues. That path sets the login flag on the shared UserDataRepository after 500 ms
 * and calls navigateScreens after 1000 ms. Google and Facebook results come back through
 * onActivityResult, which passes them to handleSignInResult or to the Facebook CallbackManager.
 */
package normelix.tv2u.com.karaoke2u.fragments;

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
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookAuthorizationException;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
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
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Observable;
import java.util.Observer;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import normelix.tv2u.com.karaoke2u.R;
import normelix.tv2u.com.karaoke2u.activities.HomeActivity;
import normelix.tv2u.com.karaoke2u.activities.MoviesDetailActivity;
import normelix.tv2u.com.karaoke2u.activities.PackageViewActivity;
import normelix.tv2u.com.karaoke2u.activities.SeriesDetailActivity;
import normelix.tv2u.com.karaoke2u.activities.SignInSignUpActivity;
import normelix.tv2u.com.karaoke2u.child_activities.DeviceManagerWebMobActivity;
import normelix.tv2u.com.karaoke2u.child_activities.DeviceManagerWebTabActivity;
import normelix.tv2u.com.karaoke2u.child_activities.ForgotPasswordPreviousMobActivity;
import normelix.tv2u.com.karaoke2u.child_activities.ForgotPasswordPreviousTabActivity;
import normelix.tv2u.com.karaoke2u.child_activities.HelpMobActivity;
import normelix.tv2u.com.karaoke2u.child_activities.HelpTabActivity;
import normelix.tv2u.com.karaoke2u.child_activities.HomeMobActivity;
import normelix.tv2u.com.karaoke2u.child_activities.HomeTabActivity;
import normelix.tv2u.com.karaoke2u.child_activities.OrderSummaryMobActivity;
import normelix.tv2u.com.karaoke2u.child_activities.OrderSummaryTabActivity;
import normelix.tv2u.com.karaoke2u.child_activities.PackageViewMobActivity;
import normelix.tv2u.com.karaoke2u.child_activities.PackageViewTabActivity;
import normelix.tv2u.com.karaoke2u.child_activities.TermsConditionBeforeMobActivity;
import normelix.tv2u.com.karaoke2u.child_activities.TermsConditionBeforeTabActivity;
import normelix.tv2u.com.karaoke2u.country_picker.Country;
import normelix.tv2u.com.karaoke2u.country_picker.CountryPicker;
import normelix.tv2u.com.karaoke2u.country_picker.CountryPickerListener;
import normelix.tv2u.com.karaoke2u.custom.AlertDialogManager;
import normelix.tv2u.com.karaoke2u.custom.MyInputFilter;
import normelix.tv2u.com.karaoke2u.custom.SmartfrenSigninSignupDialog;
import normelix.tv2u.com.karaoke2u.gps.Gps;
import normelix.tv2u.com.karaoke2u.interfaces.DynamicAPIHandler;
import normelix.tv2u.com.karaoke2u.models.TrialPurchase;
import normelix.tv2u.com.karaoke2u.models.app_configuration.AppConfiguration;
import normelix.tv2u.com.karaoke2u.models.app_configuration.Facebook;
import normelix.tv2u.com.karaoke2u.models.app_configuration.Google;
import normelix.tv2u.com.karaoke2u.models.app_configuration.SocialSigninSettings;
import normelix.tv2u.com.karaoke2u.models.available_language.Data;
import normelix.tv2u.com.karaoke2u.models.resned_email.ResendEmail;
import normelix.tv2u.com.karaoke2u.models.sign_in.SignIn_model;
import normelix.tv2u.com.karaoke2u.models.signup_social.SignupSocial;
import normelix.tv2u.com.karaoke2u.networking.RestClient;
import normelix.tv2u.com.karaoke2u.observer.UserDataRepository;
import normelix.tv2u.com.karaoke2u.utils.ConnectionDetector;
import normelix.tv2u.com.karaoke2u.utils.MyConfiguration;
import normelix.tv2u.com.karaoke2u.utils.Utility;
import normelix.tv2u.com.karaoke2u.utils.loader.showLoading;
import normelix.tv2u.com.karaoke2u.utils.permissions.PermissionUtils;

/**
 * The fragment is its own click listener for the gmail and createaccount views, its own Google
 * connection-failure listener, and an Observer registered on UserDataRepository in setObserveAble
 * and removed in onDestroy.
 */
public class SignInFragment extends Fragment implements View.OnClickListener, GoogleApiClient.OnConnectionFailedListener, Observer {

    private EditText etEmail, etPassword;
    private Button btTermCOndition;
    private TextView sign_in_btn;
    private TextView tvAcceptTerm;
    private TextView tvOr;
    private RelativeLayout createaccount;
    private TextView txt_User_Email;
    private TextView countryNumber;
    private ImageView countryImage;
    ImageView toggleViewPasswordButton;
    private Button btFb;
    private Button gmail;
    private EditText loginPhoneNo;
    private RelativeLayout btSignin, createAccountBtn;
    private RelativeLayout rl_gmail;
    private RelativeLayout layout_fb;
    private TextView createaccount_text;
    /**
     * Starts as "+92" and is overwritten in onCreateView by getUserCountryInfo, and again whenever
     * a country is picked. The phone sign-in builds its number from the countryNumber label text,
     * not from this field.
     */
    String country_code = "+92";


    ImageView help;
    private AppCompatCheckBox termcheck;
    AppConfiguration appConfiguration;
    private SignIn_model signin_model;
    private SignupSocial signup_social_model;
    private TrialPurchase trialPurchase;
    /**
     * Set only by the password sign-in handler, from the untrimmed password field. onFblogin
     * passes it to the social sign-up call, so it holds null there unless a password sign-in ran
     * earlier in this fragment instance.
     */
    private String password;
    /**
     * ClientID and APIKEY are read once in onCreateView from default preferences, with null when
     * absent. They are the first two arguments of the sign-in, Facebook social and trial purchase
     * calls. socialSignIn and resendRequest read their credentials through Utility instead.
     */
    private String ClientID;
    private String APIKEY;
    private String UserID;
    /**
     * The server returns this as a string, and every success branch stores it with
     * Integer.parseInt. A non-numeric value therefore throws NumberFormatException inside the
     * Retrofit callback, before any navigation happens.
     */
    private String LoginSessionID;
    private String Profile_img;
    private String ID;
    private String SessionID;
    private String Session;
    private String preferredCountry;
    private String dob;
    /**
     * Filled by reading "userAlreadyRegister" straight after writing true to it.
     * SharedPreferences.apply updates the in-memory map at once, so the read returns true and
     * APP_LOGIN_STATE is stored as true.
     */
    private boolean Karaoke2uloginstate;
    private String city;
    private String state;
    private String street;
    private String phonenum;
    private String country;
    private String device;
    private String os;
    private Double longitude;
    private Double latitude;
    private String deviceToken = "";
    private String timezone;
    private String osVersion;
    private String brand;
    private String model;
    private String connectionType;

    /**
     * Both this field and userDataRepository hold the same UserDataRepository singleton once
     * setObserveAble has run. This one is typed as Observable for adding and removing observers;
     * the other is used to call setLogin.
     */
    private Observable mUserDataRepositoryObservable;
    private String mobileOperator;
    private String countryCode;
    private String full_name;
    private String str_email;
    private String str_phone_number;
    private String user_email;
    private String email;
    /**
     * Starts empty. The Facebook flow overwrites it with "M" or "F" when the Graph result has a
     * gender. The Google flow sends whatever value is held at that moment, and the password flow
     * replaces it with the server's value.
     */
    private String gender = "";
    ConnectionDetector cd;
    private String social_full_name;
    private int thirdParty;
    private Gps gps;
    private TextView tvSignIn;
    private RelativeLayout sign_up_rl;
    private RelativeLayout email_layout;
    private RelativeLayout mobile_number_layout;
    /**
     * Read from "withoutlogin_browsing" in onCreateView and again in signUpClicked. After a
     * successful sign-in, true takes the observer path through setObservingValues; false starts
     * the home activity directly and finishes this one.
     */
    private boolean isBrowseWithOutLogin;
    private boolean isUserLogin;
    SharedPreferences shared;
    private String DOB = "";
    /**
     * Name of the boolean extra that onActivityResult reads from the terms screen's result intent.
     * When that extra is true, the terms checkbox is ticked.
     */
    public static final String is_I_Agreed = "is_i_agreed";
    /**
     * Request code for the runtime location permission dialog. onRequestPermissionsResult compares
     * against it before priming Gps.
     */
    private static final int LOCATION_PERMISSION_REQUEST_CODE = 1;
    private CountryPicker mCountryPicker;
    /**
     * Sent as the subscribe argument of the Facebook social sign-up call. It is never changed
     * here, so that call always sends 0; the Google path passes a literal 0.
     */
    private int Subscribe = 0;
    private final int REQUEST_SETTINGS = 11;
    UserDataRepository userDataRepository;

    CallbackManager callbackManager;
    private Data availableLanguagesData;
    private Call<SignIn_model> SignInModelCall;
    private Call<SignupSocial> SocialSignupModelCall;
    AlertDialogManager alert = new AlertDialogManager();
    /**
     * Shared loader singleton. Each network path shows it before its request, or leaves it to the
     * caller, and hides it on response or failure.
     */
    public showLoading pdialog = showLoading.getInstance();

    private String TAG;
    //	for google sign-in integration
    private GoogleApiClient mGoogleApiClient;
    /**
     * Request code for the Google sign-in intent. It must stay different from REQUEST_SETTINGS
     * (11) and REQUEST_TERMS_CONDITION (12), because onActivityResult picks a branch by these
     * numbers.
     */
    private int RC_SIGN_IN = 10;
    /**
     * Guard that lets only one Graph callback start a Facebook social sign-up. It becomes true
     * when the request is first handled. It is reset on a Graph error, a JSON parse error or a
     * network failure, and is not reset after a server response.
     */
    private boolean isAlreadyRequested = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The whole screen is inflated here, and every later findViewById uses this root.
        final View rootView = inflater.inflate(
                R.layout.signin_screen, container, false);
        // A tap on any empty part of the screen hides the soft keyboard for the root view.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utility.hideKeyboard(getActivity(), rootView);
            }
        });

        //Facebook integration

        callbackManager = CallbackManager.Factory.create(); //Facebook callback manager

        // Connectivity checker used by the password sign-in handler. The Facebook button and
        // resendRequest build their own instance instead.
        cd = new ConnectionDetector(getActivity());

        // Credentials and the browse-without-login flag come from the default preferences, which
        // also receive every session value written later.
        shared = PreferenceManager.getDefaultSharedPreferences(getActivity());
        ClientID = shared.getString("ClientID", null);
        APIKEY = shared.getString("APIKEY", null);
        isBrowseWithOutLogin = shared.getBoolean("withoutlogin_browsing", false);
        etEmail = (EditText) rootView.findViewById(R.id.loginemail);
        layout_fb = (RelativeLayout) rootView.findViewById(R.id.layout_fb);
        rl_gmail = (RelativeLayout) rootView.findViewById(R.id.rl_gmail);
        loginPhoneNo = (EditText) rootView.findViewById(R.id.loginPhoneNo);

        txt_User_Email = (TextView) rootView.findViewById(R.id.txt_User_Email);
        etPassword = (EditText) rootView.findViewById(R.id.loginpassword);

            // The filters are set only while the fragment is attached, because MyInputFilter is
            // built from the host activity.
            if(isAdded()) {
                etEmail.setFilters(new InputFilter[]
                        {MyInputFilter.getInstance(getActivity())});
                etPassword.setFilters(new InputFilter[]
                        {MyInputFilter.getInstance(getActivity())});
            }

        btForgotPass = (Button) rootView.findViewById(R.id.forgot_password);
        layoutTerms = (LinearLayout) rootView.findViewById(R.id.layoutTerms);
        btSignin = (RelativeLayout) rootView.findViewById(R.id.signInBtn);

        email_layout = (RelativeLayout) rootView.findViewById(R.id.loginemailWrap);
        mobile_number_layout = (RelativeLayout) rootView.findViewById(R.id.loginePhoneWrap);
        sign_up_rl = (RelativeLayout) rootView.findViewById(R.id.createaccount);
        tvSignIn = (TextView) rootView.findViewById(R.id.signin_text);
        createaccount_text = (TextView) rootView.findViewById(R.id.createaccountbtn);

        countryNumber = (TextView) rootView.findViewById(R.id.countryNumber);
        countryImage = (ImageView) rootView.findViewById(R.id.countryImage);

        tvAcceptTerm = (TextView) rootView.findViewById(R.id.term);
        help = (ImageView) rootView.findViewById(R.id.help);
        tvOr = (TextView) rootView.findViewById(R.id.tv_or);
        btFb = (Button) rootView.findViewById(R.id.fb);
        gmail = (Button) rootView.findViewById(R.id.gmail);
        gmail.setOnClickListener(this);
        createaccount = (RelativeLayout) rootView.findViewById(R.id.createaccount);
        createaccount.setOnClickListener(this);
        btTermCOndition = (Button) rootView.findViewById(R.id.term_condition_tv);
        termcheck = (AppCompatCheckBox) rootView.findViewById(R.id.checkBox);
        // The terms box starts checked, so the password and Facebook flows are allowed unless the
        // user unticks it. Both flows refuse to proceed while it is unchecked.
        termcheck.setChecked(true);
        toggleViewPasswordButton = (ImageView) rootView.findViewById(R.id.toggle_view_password);
        // Hidden until the password field has text. The TextWatcher further down shows or hides it
        // as the user types.
        toggleViewPasswordButton.setVisibility(View.GONE);

        // get static text from app configuration file
        final String myAppObject = shared.getString("MyObject", null);
        // Gson returns null for a null JSON string, so a missing "MyObject" preference makes the
        // label calls below throw. The configuration must be stored before this fragment is
        // created.
        Gson gson = new Gson();
        appConfiguration = gson.fromJson(myAppObject, AppConfiguration.class);

        etEmail.setHint(appConfiguration.getData().getTranslations().getEmail_address());
        etPassword.setHint(appConfiguration.getData().getTranslations().getPassword_text());
        btForgotPass.setText(appConfiguration.getData().getTranslations().getSignin_forgot_password());
        tvSignIn.setText(appConfiguration.getData().getTranslations().getSignin_login_btn_text());
        createaccount_text.setText(appConfiguration.getData().getTranslations().getCreatemyaccount_text());
        btFb.setText(appConfiguration.getData().getTranslations().getSignin_facebook_btn_text());
        gmail.setText(appConfiguration.getData().getTranslations().getGplus_button());

        sign_in_btn = (TextView) rootView.findViewById(R.id.createaccountbtn);
        sign_in_btn.setText(appConfiguration.getData().getTranslations().getCreatemyaccount_text());

        tvAcceptTerm.setText(appConfiguration.getData().getTranslations().getTerms_conditions_declare());

        // Each social button is shown only when its settings block exists and its enable flag
        // equals "1", ignoring case. A missing Facebook or Google block leaves that layout with
        // the visibility set in the XML.
        if (appConfiguration != null) {
            SocialSigninSettings socialSigninSettings = appConfiguration.getData().getSocialSigninSettings();
            if (socialSigninSettings != null) {
                Facebook facebook = socialSigninSettings.getFacebook();
                if (facebook != null) {
                    String isEnable = facebook.getEnable();
                    if (isEnable != null && isEnable.equalsIgnoreCase("1")) {
                        layout_fb.setVisibility(View.VISIBLE);
                    } else {
                        layout_fb.setVisibility(View.GONE);
                    }
                }
                Google google = socialSigninSettings.getGoogle();
                if (google != null) {
                    String isEnable = google.getEnable();
                    if (isEnable != null && isEnable.equalsIgnoreCase("1")) {
                        rl_gmail.setVisibility(View.VISIBLE);
                    } else {
                        rl_gmail.setVisibility(View.GONE);
                    }
                }
            }
        }

        // The picker is given every country sorted by name without case, for example "albania"
        // before "Brazil".
        mCountryPicker = CountryPicker.newInstance("Select Country");
        List<Country> countries = Country.getAllCountries();
        Collections.sort(countries, new Comparator<Country>() {
            @Override
            public int compare(Country s1, Country s2) {
                return s1.getName().compareToIgnoreCase(s2.getName());
            }
        });

        mCountryPicker.setCountriesList(countries);
        // The terms label is wrapped in <u> tags and run through Html.fromHtml, which underlines
        // it like a link.
        String link = "<u>" + appConfiguration.getData().getTranslations().getTerms_text() + "</u>";
        btTermCOndition.setText(Html.fromHtml(link));
        tvOr.setText(appConfiguration.getData().getTranslations().getSignin_or_choice());

        // set padding to panel edittext, as per required.
        if (getResources().getBoolean(R.bool.is_ltr)) {
            etEmail.setPadding(0, 0, Utility.convertPixelToDp(getContext(), 8), 0);
            etPassword.setPadding(0, 0, Utility.convertPixelToDp(getContext(), 8), 0);
            toggleViewPasswordButton.setPadding(Utility.convertPixelToDp(getContext(), 10), 0, 0, 0);
        } else {
            etEmail.setPadding(Utility.convertPixelToDp(getContext(), 8), 0, 0, 0);
            etPassword.setPadding(Utility.convertPixelToDp(getContext(), 8), 0, 0, 0);
            toggleViewPasswordButton.setPadding(0, 0, Utility.convertPixelToDp(getContext(), 10), 0);
        }

        // Picking a country updates the visible dial code, the country_code field and the flag,
        // then closes the picker. The phone sign-in later reads the dial code from the visible
        // label.
        mCountryPicker.setListener(new CountryPickerListener() {
            @Override
            public void onSelectCountry(String name, String code, String country_code, int flagDrawableResID) {
                countryNumber.setText(country_code);
                SignInFragment.this.country_code = country_code;
                countryImage.setImageResource(flagDrawableResID);
                mCountryPicker.dismiss();
            }
        });

        // The flag and the dial-code label both open the same picker under the tag
        // "COUNTRY_PICKER".
        countryImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCountryPicker.show(getActivity().getSupportFragmentManager(), "COUNTRY_PICKER");
            }
        });

        countryNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCountryPicker.show(getActivity().getSupportFragmentManager(), "COUNTRY_PICKER");
            }
        });


//		setting up country number
        getUserCountryInfo();

       // Must run before any sign-in completes, because setObservingValues calls setLogin on the
       // repository this assigns.
       setObserveAble();

//		getting permission.
        checkForLocationPermissions();

        help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intentTC;
                // The portrait_only resource chooses between the phone (Mob) and tablet (Tab)
                // version of each screen. Every navigation in this fragment uses the same test.
                if (getResources().getBoolean(R.bool.portrait_only)) {
                    intentTC = new Intent(getActivity(), HelpMobActivity.class);
                } else {
                    intentTC = new Intent(getActivity(), HelpTabActivity.class);
                }
                intentTC.putExtra("com.ivanx.come.from.where.extra", "signin");
                startActivity(intentTC);
            }
        });

        btTermCOndition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intentTC;
                if (getResources().getBoolean(R.bool.portrait_only)) {
                    intentTC = new Intent(getActivity(), TermsConditionBeforeMobActivity.class);
                } else {
                    intentTC = new Intent(getActivity(), TermsConditionBeforeTabActivity.class);
                }
                // Opened for a result. onActivityResult ticks the checkbox only when the returned
                // result code equals REQUEST_TERMS_CONDITION (12) and the is_I_Agreed extra is
                // true.
                startActivityForResult(intentTC, REQUEST_TERMS_CONDITION);
            }
        });

        txt_User_Email.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches between the email and phone inputs. The validation and request code
                // below detect the current mode by which layout is VISIBLE.
                hideShowEmailMobile();
            }
        });

        btSignin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Without a connection the handler stops with a toast before any validation runs.
                if (!cd.isConnectingToInternet()) {
                    Toast.makeText(getActivity(), appConfiguration.getData().getTranslations().getPopup_noconnectivity(), Toast.LENGTH_LONG).show();
                    return;
                }

                // Checks run in a fixed order and stop at the first failure: email empty, then
                // email format (both only in email mode), then phone validity (only in phone
                // mode), password empty, trimmed password shorter than 6, terms unchecked, and
                // finally Utility.validInputFields. For example, "  abc12 " trims to 5 characters
                // and shows the character-limit message.
                if (email_layout.getVisibility() == View.VISIBLE && etEmail.getText().toString().trim().equalsIgnoreCase("")) {
                    Toast.makeText(getActivity(), appConfiguration.getData().getTranslations().getEmpty_email(), Toast.LENGTH_SHORT).show();
                    etEmail.requestFocus();
                    return;
                } else if (email_layout.getVisibility() == View.VISIBLE && !Utility.isValidEmail(etEmail.getText().toString().trim())) {
                    Toast.makeText(getActivity(), appConfiguration.getData().getTranslations().getEmail_not_valid(), Toast.LENGTH_SHORT).show();
                    etEmail.requestFocus();
                    return;
                } else if (mobile_number_layout.getVisibility() == View.VISIBLE && !Utility.isValidMobile(loginPhoneNo.getText().toString())) {
                    // Clears any email from an earlier attempt when the phone number is rejected.
                    email = "";
                    Toast.makeText(getActivity(), appConfiguration.getData().getTranslations().getEnter_valid_phone_number(), Toast.LENGTH_SHORT).show();
                    return;
                } else if (etPassword.getText().toString().trim().equalsIgnoreCase("")) {
                    Toast.makeText(getActivity(), appConfiguration.getData().getTranslations().getEmpty_password(), Toast.LENGTH_SHORT).show();
                    etPassword.requestFocus();
                    return;
                } else if (etPassword.getText().toString().trim().length() < 6) {
                    Toast.makeText(getActivity(), appConfiguration.getData().getTranslations().getPassword_character_limit(), Toast.LENGTH_SHORT).show();
                    etPassword.requestFocus();
                    return;
                } else if (!termcheck.isChecked()) {
                    Toast.makeText(getActivity(), appConfiguration.getData().getTranslations().getT_and_c_not_checked(), Toast.LENGTH_SHORT).show();
                    return;
                } else if (!Utility.validInputFields(etPassword.getText().toString())) {
                    etPassword.requestFocus();
                    Toast.makeText(getActivity(), appConfiguration.getData().getTranslations().getSpecial_character_check_text(), Toast.LENGTH_LONG).show();
                    return;
                }

                // Location and device details are gathered fresh on every attempt, and all of them
                // are sent with the sign-in request.
                gps = Gps.getInstance(getActivity());
                gps.getLocation();

                latitude = gps.getLatitude();
                longitude = gps.getLongitude();
                street = gps.getStreet();
                city = gps.getCity();
                state = gps.getState();
                country = gps.getCountry();
                countryCode = gps.getCountryCode();
                // Validation above used the trimmed text, but the untrimmed text is sent and later
                // stored. For example, " secret1 " passes as 7 characters and is sent with both
                // spaces.
                password = etPassword.getText().toString();
                device = Utility.getDevice(getActivity());
                os = Utility.getOs(getActivity());
                timezone = Utility.getTimeZone();
                brand = Build.MANUFACTURER;
                model = Build.MODEL;
                connectionType = Utility.getNetworkClass(getActivity());
                mobileOperator = Utility.getCarrierName(getActivity());
                osVersion = Build.VERSION.RELEASE;
                deviceToken = Utility.getDeviceToken(getActivity());

                // Email mode calls the shorter overload. Phone mode sends an empty email plus the
                // label's dial code joined to the typed digits, so "+62" and "8123456789" become
                // "+628123456789".
                if (email_layout.getVisibility() == View.VISIBLE) {
                    email = etEmail.getText().toString().trim();
                    SignInModelCall = RestClient.getInstance(getActivity()).getApiService().getSignIn(ClientID, APIKEY,
                            email, password, longitude, latitude, os, deviceToken, device, timezone, country, city,
                            street, state, brand, osVersion, model, connectionType, mobileOperator, countryCode, Utility.MY_GLOBAL_IP,
                            Utility.getSelectedLanguageCode(getActivity()));

                } else {
                    email = "";
                    String phoneNumber = loginPhoneNo.getText().toString();
                    str_phone_number = countryNumber.getText().toString() + phoneNumber;
                    SignInModelCall = RestClient.getInstance(getActivity()).getApiService().getSignIn(ClientID, APIKEY,
                            email, password, longitude, latitude, os, deviceToken, device, timezone, country, city,
                            street, state, brand, osVersion, model, connectionType, mobileOperator, countryCode, Utility.MY_GLOBAL_IP,
                            Utility.getSelectedLanguageCode(getActivity()), str_phone_number);
                }

                // The loader stays up until onResponse or onFailure hides it.
                Utility.showLoader(getActivity(), pdialog);

                SignInModelCall.enqueue(new Callback<SignIn_model>() {
                    @Override
                    public void onResponse(Call<SignIn_model> call, Response<SignIn_model> response) {
                        Utility.hideLoader(pdialog);
                        // Utility.isFailure decides from the HTTP code whether to call onFailure
                        // or goDefault. onFailure here reruns this click handler with the same
                        // view, which repeats validation, location lookup and the request.
                        Utility.isFailure(getActivity(), response.code(), new DynamicAPIHandler() {
                            @Override
                            public void onFailure() {
                                onClick(v);
                            }

                            @Override
                            public void goDefault() {
                                if (response.isSuccessful()) {
                                    signin_model = response.body();
                                    // A FAILURE status with type "user_email_verification_failure"
                                    // opens the verification dialog, which can resend the email to
                                    // the address held in the email field. Any other failure shows
                                    // the server's message.
                                    if (signin_model.getStatus().equals("FAILURE")) {
                                        if (signin_model.getType().equalsIgnoreCase("user_email_verification_failure")) {
                                            dialogSignInVerificiationError();
                                        } else {
                                            Toast.makeText(getActivity(),
                                                    signin_model.getMessage(), Toast.LENGTH_LONG).show();
                                        }
                                    } else {

                                        // The entered password is stored as soon as the server
                                        // reports success, before the branches below decide where
                                        // to go.
                                        shared.edit().putString("password", password).apply();

                                        Utility.isFavouriteMusicNeedToRefresh = true;
                                        UserID = signin_model.getData().getSessionInformation().getUserID();
                                        LoginSessionID = signin_model.getData().getLoginSessionID();
                                        ID = signin_model.getData().getSessionInformation().getID();
                                        SessionID = signin_model.getData().getSessionInformation().getSessionID();
                                        Session = signin_model.getData().getSessionInformation().getSession();
                                        Profile_img = signin_model.getData().getSessionInformation().getProfilePicture();
                                        // Read once into a primitive. Only the not-browsing branch
                                        // uses it to choose between the package screen and a full
                                        // login.
                                        boolean subscribe = signin_model.getData().getSubscribe();
                                        full_name = signin_model.getData().getSessionInformation().getFullName();
                                        user_email = signin_model.getData().getSessionInformation().getEmail();
                                        dob = signin_model.getData().getSessionInformation().getDOB();
                                        gender = signin_model.getData().getSessionInformation().getGender();
                                        country = signin_model.getData().getSessionInformation().getCountry();
                                        city = signin_model.getData().getSessionInformation().getCity();
                                        phonenum = signin_model.getData().getSessionInformation().getPrimaryPhone();
                                        // The server-side browsing flag as returned by Utility.
                                        // Only "1", ignoring case, counts as allowed; null or any
                                        // other value takes the subscription branch.
                                        final String isBrowse = Utility.getIsBrowsingAllow(getActivity());

                                        // Records which method was used. Email sign-in also clears
                                        // any stored phone number, so a later phone-mode check
                                        // does not see a stale value.
                                        if (email_layout.getVisibility() == View.VISIBLE) {
                                            shared.edit().putBoolean(Utility.APP_LOGIN_WITH_PHONE_NUMBER, false).apply();
                                            shared.edit().putString("phoneNumber", "").apply();
                                        } else {
                                            shared.edit().putBoolean(Utility.APP_LOGIN_WITH_PHONE_NUMBER, true).apply();
                                            shared.edit().putString("phoneNumber", str_phone_number).apply();
                                        }

                                        // When the server asks for the device manager, only
                                        // LoginSessionID is saved. The response data goes to the
                                        // device manager screen as an extra, and this activity is
                                        // finished without writing the other session keys.
                                        int showDeviceManager = signin_model.getData().getShowDeviceManager();
                                        if (showDeviceManager == 1) {
                                            // show device manager
                                            shared.edit().putInt("LoginSessionID", Integer.parseInt(LoginSessionID)).apply();

                                            Intent intent;
                                            if (getResources().getBoolean(R.bool.portrait_only)) {
                                                intent = new Intent(getActivity(), DeviceManagerWebMobActivity.class);
                                            } else {
                                                intent = new Intent(getActivity(), DeviceManagerWebTabActivity.class);
                                            }
                                            intent.putExtra("com.ivanx.come.from.where.extra", "signin");
                                            intent.putExtra("com.ivanx.show.extra", signin_model.getData());
                                            startActivity(intent);
                                            getActivity().finish();

                                        } else {

                                            // When browsing is allowed, the full session is stored
                                            // whatever the subscription state. The next screen
                                            // then depends only on isBrowseWithOutLogin.
                                            if (isBrowse != null && isBrowse.equalsIgnoreCase("1")) {
                                                shared.edit().putString(Utility.LOGGED_IN_USER_ID, UserID).apply();
                                                shared.edit().putInt("LoginSessionID", Integer.parseInt(LoginSessionID)).apply();
                                                shared.edit().putString(Utility.USER_ID, UserID).apply();
                                                shared.edit().putString("SessionID", SessionID).apply();
                                                shared.edit().putString("Session", Session).apply();
                                                shared.edit().putBoolean("userAlreadyRegister", true).apply();
                                                shared.edit().putString("full_name", full_name).apply();
                                                shared.edit().putString("email", user_email).apply();
                                                shared.edit().putString("country", country).apply();
                                                // The password path stores the country code from the
                                                // server's session data, while both social paths
                                                // store the preferredCountry field.
                                                shared.edit().putString("preferred_country_code", signin_model.getData().getSessionInformation().getCountryCode()).apply();
                                                shared.edit().putString("city", city).apply();
                                                shared.edit().putString("ProfileImg", Profile_img).apply();
                                                shared.edit().putString("DOB", dob).apply();
                                                shared.edit().putString("Gender", gender).apply();
                                                shared.edit().putString("PhoneNo", phonenum).apply();
                                                shared.edit().putString(Utility.LOGIN_STATE_KEY, signin_model.getData().getSessionInformation().getState()).apply();
                                                Karaoke2uloginstate = shared.getBoolean("userAlreadyRegister", false);
                                                shared.edit().putBoolean(Utility.APP_LOGIN_STATE, Karaoke2uloginstate).apply();
                                                // Both branches store the server's subscribe value
                                                // under two keys: true gives true, false gives
                                                // false.
                                                if (signin_model.getData().getSubscribe() == true) {
                                                    shared.edit().putBoolean(Utility.IS_USER_SUBSCRIBED_KEY, true).apply();
                                                    shared.edit().putBoolean("Subscription", true).apply();
                                                } else {
                                                    shared.edit().putBoolean(Utility.IS_USER_SUBSCRIBED_KEY, signin_model.getData().getSubscribe()).apply();
                                                    shared.edit().putBoolean("Subscription", signin_model.getData().getSubscribe()).apply();
                                                }
                                                // true means the user reached sign-in while
                                                // browsing, so observers are told and
                                                // navigateScreens decides the next screen. false
                                                // starts the home screen directly and closes the
                                                // sign-in activity.
                                                if (isBrowseWithOutLogin) {
                                                    setObservingValues();
                                                } else {
                                                    Intent intent;
                                                    if (getResources().getBoolean(R.bool.portrait_only)) {
                                                        intent = new Intent(getActivity(), HomeMobActivity.class);
                                                    } else {
                                                        intent = new Intent(getActivity(), HomeTabActivity.class);
                                                    }
                                                    startActivity(intent);
                                                    getActivity().finish();
                                                }

                                            } else {
                                                // An unsubscribed user on the non-browsing path gets
                                                // only LoginSessionID saved. If payment is
                                                // restricted, the restriction dialog is shown and
                                                // the user stays here; otherwise the package screen
                                                // opens with the sign-in data and the origin
                                                // "signin".
                                                if (subscribe == false) {
                                                    // user is not subscribed
                                                    shared.edit().putInt("LoginSessionID", Integer.parseInt(LoginSessionID)).apply();
                                                    MyConfiguration configuration = new MyConfiguration(getContext(), getActivity());
                                                    if (configuration.isPaymentRestrict()) {
                                                        configuration.dialogPaymentRestrictExpires();
                                                    } else {
                                                        Intent intent;
                                                        if (getResources().getBoolean(R.bool.portrait_only)) {
                                                            intent = new Intent(getActivity(), PackageViewMobActivity.class);
                                                        } else {
                                                            intent = new Intent(getActivity(), PackageViewTabActivity.class);
                                                        }
                                                        intent.putExtra("com.ivanx.show.extra", signin_model.getData());
                                                        intent.putExtra("com.ivanx.come.from.where.extra", "signin");
                                                        startActivity(intent);
                                                        getActivity().finish();
                                                    }
                                                } else {
                                                    // A subscribed user gets the same full session write
                                                    // as the browsing branch above, followed by the same
                                                    // observer-or-home choice.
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
                                                    if (signin_model.getData().getSubscribe() == true) {
                                                        shared.edit().putBoolean(Utility.IS_USER_SUBSCRIBED_KEY, true).apply();
                                                        shared.edit().putBoolean("Subscription", true).apply();
                                                    } else {
                                                        shared.edit().putBoolean(Utility.IS_USER_SUBSCRIBED_KEY, signin_model.getData().getSubscribe()).apply();
                                                        shared.edit().putBoolean("Subscription", signin_model.getData().getSubscribe()).apply();
                                                    }
                                                    if (isBrowseWithOutLogin) {
                                                        setObservingValues();
                                                    } else {
                                                        Intent intent;
                                                        if (getResources().getBoolean(R.bool.portrait_only)) {
                                                            intent = new Intent(getActivity(), HomeMobActivity.class);
                                                        } else {
                                                            intent = new Intent(getActivity(), HomeTabActivity.class);
                                                        }
                                                        startActivity(intent);
                                                        getActivity().finish();
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        });
                    }

                    // Transport failures hide the loader first. The activity check comes before
                    // the toast because the callback can arrive after the fragment has detached.
                    @Override
                    public void onFailure(Call<SignIn_model> call, Throwable t) {
                        Utility.hideLoader(pdialog);
                        if (getActivity() == null) return;
                        Toast.makeText(getActivity(), appConfiguration.getData().getTranslations().getPopup_noconnectivity(), Toast.LENGTH_LONG).show();
                    }
                });

            }
        });
        // The Facebook flow starts only with a connection. When offline the tap does nothing, and
        // no message is shown.
        btFb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isConnected = new ConnectionDetector(getActivity()).isConnectingToInternet();
                if (isConnected) {
                    onFblogin();
                }
            }
        });

        btForgotPass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentTC;
                if (getResources().getBoolean(R.bool.portrait_only)) {
                    intentTC = new Intent(getActivity(), ForgotPasswordPreviousMobActivity.class);
                } else {
                    intentTC = new Intent(getActivity(), ForgotPasswordPreviousTabActivity.class);
                }
                startActivity(intentTC);
            }
        });


        // The hint disappears while the field has focus and is restored from the configuration
        // when focus leaves.
        etEmail.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    etEmail.setHint("");
                } else {
                    etEmail.setHint(appConfiguration.getData().getTranslations().getEmail_address());
                }
            }
        });

        etPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    etPassword.setHint("");
                } else {
                    etPassword.setHint(appConfiguration.getData().getTranslations().getPassword_text());
                }
            }
        });

        // The eye icon appears on any text change and is hidden again when the field becomes
        // empty, for example after the last character is deleted.
        etPassword.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                toggleViewPasswordButton.setVisibility(View.VISIBLE);
                if (etPassword.getText().toString().equalsIgnoreCase("")){
                    toggleViewPasswordButton.setVisibility(View.GONE);
                }
            }
            @Override public void afterTextChanged(Editable editable) {}
        });
        toggleViewPasswordButton.setOnClickListener(toggleViewPassword);
        // The Google client is built on each view creation. onPause stops its auto-management on
        // the activity.
        setUpGoogleSignUp();
        // Must come after the createaccount listener is set above, because it sets the final click
        // handler on the same view.
        signUpClicked();
        return rootView;
    }


    /**
     * Switches between hidden and visible password input. Only the exact hidden-password type goes
     * to visible; any other type is set back to hidden. The caret is then moved to the end,
     * because changing the input type can reset it.
     */
    private final View.OnClickListener toggleViewPassword = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (etPassword.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
                etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                toggleViewPasswordButton.setImageResource(R.drawable.password_hidden);
            } else {
                etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                toggleViewPasswordButton.setImageResource(R.drawable.password_visible);
            }
            etPassword.setSelection(etPassword.getText().length());
        }
    };

    /**
     * Refreshes the browsing and logged-in flags from storage. A tap on the create-account area
     * then asks the host activity, through its static instance, to switch to tab 1.
     */
    public void signUpClicked() {
        isBrowseWithOutLogin = shared.getBoolean("withoutlogin_browsing", false);
        isUserLogin = Utility.isUserLogin(getContext());
        // sign_up_rl and createaccount are looked up with the same id, so this listener replaces
        // the one set to the fragment in onCreateView.
        sign_up_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SignInSignUpActivity.getInstance().setTAbs(1);
            }
        });
    }

    private Button btForgotPass;
    private LinearLayout layoutTerms;

    /**
     * Requests the default Google sign-in scopes plus email. enableAutoManage ties the client's
     * connection to the host activity's lifecycle and reports connection failures to this
     * fragment's empty onConnectionFailed.
     */
    private void setUpGoogleSignUp() {
        // Configure sign-in to request the user's ID, email address, and basic
        // profile. ID and basic profile are included in DEFAULT_SIGN_IN.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
        mGoogleApiClient = new GoogleApiClient.Builder(getActivity())
                .enableAutoManage(getActivity() /* FragmentActivity */, this /* OnConnectionFailedListener */)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();
    }

    /**
     * Returns true only when fine location is already granted. Otherwise it shows a rationale
     * dialog that leads to app settings when the system says a rationale is due, or else asks for
     * the permission directly, and returns false in both cases.
     */
    private boolean checkForLocationPermissions() {
        int result = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION);
        if (result != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)) {
                Utility.showMessageOKCancel(getActivity(), getResources().getString(R.string.permission_required_toast), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // open app settings where the user can allow the location permission
                        openPermissionsInSettings();
                    }
                });
            } else {
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, LOCATION_PERMISSION_REQUEST_CODE);
            }
            return false;
        }
        return true;
    }

    /**
     * Opens this app's system details page, where the user can grant location. NEW_TASK launches
     * it in a separate task, and REQUEST_SETTINGS marks the result.
     */
    private void openPermissionsInSettings() {
        Intent appSettingsIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + getActivity().getPackageName()));
        appSettingsIntent.addCategory(Intent.CATEGORY_DEFAULT);
        appSettingsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivityForResult(appSettingsIntent, REQUEST_SETTINGS);
    }

    /**
     * Only the location request is handled here. On a grant, Gps is primed so that later sign-ins
     * can read coordinates.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == LOCATION_PERMISSION_REQUEST_CODE) {
            if (PermissionUtils.isPermissionGranted(permissions, grantResults, Manifest.permission.ACCESS_FINE_LOCATION)) {
                gps = Gps.getInstance(getActivity());
                gps.getLocation();
            }
        }
    }

    /**
     * Does nothing but log unless the terms box is checked. Each attempt creates a new callback
     * manager and starts a read-permission login for public_profile and email, logs out, then
     * registers the callback. Registering after the login call works because the login result only
     * arrives later, through onActivityResult and the callback manager.
     */
    private void onFblogin() {
        str_email = "";
        if (termcheck.isChecked()) {
            callbackManager = CallbackManager.Factory.create();
            mloginmanager = LoginManager.getInstance();
            LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile",
                    "email"));
            LoginManager.getInstance().logOut();
            LoginManager.getInstance().registerCallback(callbackManager,
                    new FacebookCallback<LoginResult>() {
                        @Override
                        public void onSuccess(LoginResult loginResult) {

                            System.out.println("Success");
                            // After Facebook login succeeds, a Graph "me" request fetches the
                            // profile fields set in the parameters below. Its callback builds and
                            // sends the social sign-up request.
                            GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(),
                                    new GraphRequest.GraphJSONObjectCallback() {
                                        @Override
                                        public void onCompleted(
                                                JSONObject me,
                                                GraphResponse response) {
                                            // A Graph error clears the guard so that a later
                                            // attempt can send a request again.
                                            if (response.getError() != null) {
                                                Log.i("my_log", "ERROR");
                                                isAlreadyRequested = false;
                                            } else {
                                                Log.i("my_log", "Success");
                                                // Once a request has been started, later callbacks
                                                // return here without sending another.
                                                if (isAlreadyRequested){
                                                    return;
                                                } else {
                                                    isAlreadyRequested = true;
                                                }
                                                try {
                                                    Utility.hideLoader(pdialog);
                                                    String jsonresult = String.valueOf(me);

                                                    // Maps "male" (any case) to "M" and every other
                                                    // value to "F". When the field is missing, gender
                                                    // keeps its previous value.
                                                    if (me.has("gender")) {
                                                        gender = me.getString("gender");
                                                        if (gender.equalsIgnoreCase("male"))
                                                            gender = "M";
                                                        else
                                                            gender = "F";
                                                    }
                                                    // getString throws JSONException when the profile
                                                    // has no email. The catch below then logs it, clears
                                                    // the guard, and no request is sent.
                                                    str_email = me.getString("email");
                                                    shared.edit().putString("email", str_email).apply();

                                                    try {
                                                        String id = me.getString("id");
                                                        // Builds the large profile picture URL from the
                                                        // Facebook id and flags the Facebook picture for
                                                        // display. The server's picture may replace it later
                                                        // if it is not a default image.
                                                        Profile_img = "https://graph.facebook.com/" + id + "/picture?type=large";
                                                        shared.edit().putBoolean("showProfilePicOfFacebook", true).apply();
                                                    } catch (Exception e) {
                                                        Log.i("my_log", "Error: " + e.getMessage());
                                                    }
                                                    // Splits the name on its last space. "Mary Ann Lee"
                                                    // splits around word runs into three pieces, giving
                                                    // "Mary Ann" and "Lee" and so "Mary Ann Lee" again.
                                                    // "Cher" gives zero pieces, so the result is "Cher"
                                                    // with a trailing space.
                                                    String query = me.getString("name");

                                                    String query1 = "";
                                                    if (query.split("\\w+").length > 1) {
                                                        query1 = query.substring(query.lastIndexOf(" ") + 1);
                                                        query = query.substring(0, query.lastIndexOf(' '));
                                                    }
                                                    social_full_name = query + " " + query1;

                                                    // Device and location details are gathered the same
                                                    // way as in the password sign-in.
                                                    device = Utility.getDevice(getActivity());
                                                    os = Utility.getOs(getActivity());
                                                    timezone = Utility.getTimeZone();
                                                    brand = Build.MANUFACTURER;
                                                    model = Build.MODEL;
                                                    connectionType = Utility.getNetworkClass(getActivity());
                                                    mobileOperator = Utility.getCarrierName(getActivity());
                                                    osVersion = Build.VERSION.RELEASE;
                                                    deviceToken = Utility.getDeviceToken(getActivity());
                                                    gps = Gps.getInstance(getActivity());
                                                    gps.getLocation();
                                                    latitude = gps.getLatitude();
                                                    longitude = gps.getLongitude();
                                                    street = gps.getStreet();
                                                    city = gps.getCity();
                                                    state = gps.getState();
                                                    country = gps.getCountry();
                                                    countryCode = gps.getCountryCode();

                                                    // Sends the Facebook profile with the password
                                                    // field, an empty DOB, Subscribe 0 and the Graph
                                                    // picture URL.
                                                    SocialSignupModelCall = RestClient.getInstance(getActivity()).getApiService().getSignUpSocial(ClientID, APIKEY,
                                                            social_full_name, str_email, password, DOB, gender, Subscribe, longitude, latitude, os, deviceToken,
                                                            device, timezone, country, city, state, street, brand, osVersion, model, connectionType, mobileOperator, countryCode, Utility.MY_GLOBAL_IP, thirdParty,
                                                            Utility.getSelectedLanguageCode(getActivity()), Profile_img);

                                                    SocialSignupModelCall.enqueue(new Callback<SignupSocial>() {
                                                        @Override
                                                        public void onResponse(Call<SignupSocial> call, Response<SignupSocial> response) {
                                                            // A response that arrives after the fragment has
                                                            // detached is dropped before anything touches the
                                                            // activity.
                                                            if (getActivity() == null) return;
                                                            // On the retry signal from Utility.isFailure, the
                                                            // whole Facebook flow starts again, including a new
                                                            // Facebook login.
                                                            Utility.isFailure(getContext(), response.code(), new DynamicAPIHandler() {
                                                                @Override
                                                                public void onFailure() {
                                                                    onFblogin();
                                                                }

                                                                @Override
                                                                public void goDefault() {
                                                                    // The loader is hidden only when the HTTP call
                                                                    // succeeded. A FAILURE status then shows the
                                                                    // server's message.
                                                                    if (response.isSuccessful()) {
                                                                        Utility.hideLoader(pdialog);
                                                                        signup_social_model = response.body();
                                                                        if (signup_social_model.getStatus().equals("FAILURE")) {

                                                                            Toast.makeText(getActivity(),
                                                                                    signup_social_model.getMessage(), Toast.LENGTH_LONG).show();
                                                                        } else {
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

                                                                            // Keeps the Graph picture URL when the server's
                                                                            // picture is a default image. Otherwise the server
                                                                            // URL replaces it and the Facebook picture flag is
                                                                            // cleared.
                                                                            if (!(signup_social_model.getData().getSessionInformation().getProfilePicture().contains("default.png"))) {
                                                                                Profile_img = signup_social_model.getData().getSessionInformation().getProfilePicture();
                                                                                shared.edit().putBoolean("showProfilePicOfFacebook", false).apply();
                                                                            }
                                                                            final String isBrowse = Utility.getIsBrowsingAllow(getActivity());

                                                                            int showDeviceManager = signup_social_model.getData().getShowDeviceManager();
                                                                            // As in the password path, the device manager case
                                                                            // saves only LoginSessionID, passes the data with
                                                                            // the origin "signin_social", and finishes the
                                                                            // activity.
                                                                            if (showDeviceManager == 1) {
                                                                                // show device manager
                                                                                shared.edit().putInt("LoginSessionID", Integer.parseInt(LoginSessionID)).apply();

                                                                                Intent intent;
                                                                                boolean portrait_only = getResources().getBoolean(R.bool.portrait_only);
                                                                                if (portrait_only) {
                                                                                    intent = new Intent(getActivity(), DeviceManagerWebMobActivity.class);
                                                                                } else {
                                                                                    intent = new Intent(getActivity(), DeviceManagerWebTabActivity.class);
                                                                                }
                                                                                intent.putExtra("com.ivanx.come.from.where.extra", "signin_social");
                                                                                intent.putExtra("com.ivanx.show.extra", signup_social_model.getData());
                                                                                startActivity(intent);
                                                                                getActivity().finish();
                                                                            }else {

                                                                            // Browsing allowed: stores the login session id both
                                                                            // as a string under LOGIN_SESSION_ID_KEY and as an
                                                                            // int, plus the Facebook sign-in marker, then takes
                                                                            // the observer-or-home choice.
                                                                            if (isBrowse != null && isBrowse.equalsIgnoreCase("1")) {

                                                                                shared.edit().putString(Utility.LOGGED_IN_USER_ID, UserID).apply();
                                                                                shared.edit().putString(Utility.LOGIN_SESSION_ID_KEY, signup_social_model.getData().getLoginSessionID()).apply();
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
                                                                                if (signup_social_model.getData().getSubscribe() == true) {
                                                                                    shared.edit().putBoolean(Utility.IS_USER_SUBSCRIBED_KEY, true).apply();
                                                                                    shared.edit().putBoolean("Subscription", true).apply();
                                                                                } else {
                                                                                    shared.edit().putBoolean(Utility.IS_USER_SUBSCRIBED_KEY, signup_social_model.getData().getSubscribe()).apply();
                                                                                    shared.edit().putBoolean("Subscription", signup_social_model.getData().getSubscribe()).apply();
                                                                                }
                                                                                if (isBrowseWithOutLogin) {
                                                                                    setObservingValues();
                                                                                } else {
                                                                                    Intent intent;
                                                                                    if (getResources().getBoolean(R.bool.portrait_only)) {
                                                                                        intent = new Intent(getActivity(), HomeMobActivity.class);
                                                                                    } else {
                                                                                        intent = new Intent(getActivity(), HomeTabActivity.class);
                                                                                    }
                                                                                    startActivity(intent);
                                                                                    getActivity().finish();
                                                                                }

                                                                            } else {

                                                                                // Unsubscribed social users save LoginSessionID in
                                                                                // every case. With payment restricted, a response
                                                                                // type of
                                                                                // "social_registration_and_login_successfully"
                                                                                // starts a trial purchase, and any other type shows
                                                                                // the restriction dialog. Without the restriction,
                                                                                // the package screen opens with the data and the
                                                                                // picture URL.
                                                                                if (!signup_social_model.getData().getSubscribe()) {
                                                                                    MyConfiguration configuration = new MyConfiguration(getContext(), getActivity());
                                                                                    if (configuration.isPaymentRestrict()) {
                                                                                        if (signup_social_model.getType().equalsIgnoreCase("social_registration_and_login_successfully")) {
                                                                                            shared.edit().putInt("LoginSessionID", Integer.parseInt(LoginSessionID)).apply();
                                                                                            trialPurchaseAPICall(str_email);
                                                                                        } else {
                                                                                            shared.edit().putInt("LoginSessionID", Integer.parseInt(LoginSessionID)).apply();
                                                                                            configuration.dialogPaymentRestrictExpires();
                                                                                        }
                                                                                    } else {
                                                                                        shared.edit().putInt("LoginSessionID", Integer.parseInt(LoginSessionID)).apply();
                                                                                        Intent intent;
                                                                                        if (getResources().getBoolean(R.bool.portrait_only)) {
                                                                                            intent = new Intent(getActivity(), PackageViewMobActivity.class);
                                                                                        } else {
                                                                                            intent = new Intent(getActivity(), PackageViewTabActivity.class);
                                                                                        }
                                                                                        intent.putExtra("com.ivanx.show.extra", signup_social_model.getData());
                                                                                        intent.putExtra("com.ivanx.come.from.where.extra", "signin_social");
                                                                                        intent.putExtra("com.ivanx.show.genre", Profile_img);
                                                                                        startActivity(intent);
                                                                                        getActivity().finish();
                                                                                    }
                                                                                } else {
                                                                                    // Subscribed social users get the same full session
                                                                                    // write as the browsing branch, including the string
                                                                                    // copy of the login session id.
                                                                                    shared.edit().putString(Utility.LOGGED_IN_USER_ID, UserID).apply();
                                                                                    shared.edit().putString(Utility.LOGIN_SESSION_ID_KEY, signup_social_model.getData().getLoginSessionID()).apply();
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
                                                                                    if (signup_social_model.getData().getSubscribe() == true) {
                                                                                        shared.edit().putBoolean(Utility.IS_USER_SUBSCRIBED_KEY, true).apply();
                                                                                        shared.edit().putBoolean("Subscription", true).apply();
                                                                                    } else {
                                                                                        shared.edit().putBoolean(Utility.IS_USER_SUBSCRIBED_KEY, signup_social_model.getData().getSubscribe()).apply();
                                                                                        shared.edit().putBoolean("Subscription", signup_social_model.getData().getSubscribe()).apply();
                                                                                    }
                                                                                    if (isBrowseWithOutLogin) {
                                                                                        setObservingValues();
                                                                                    } else {
                                                                                        Intent intent;
                                                                                        if (getResources().getBoolean(R.bool.portrait_only)) {
                                                                                            intent = new Intent(getActivity(), HomeMobActivity.class);
                                                                                        } else {
                                                                                            intent = new Intent(getActivity(), HomeTabActivity.class);
                                                                                        }
                                                                                        startActivity(intent);
                                                                                        getActivity().finish();
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                                }
                                                            });
                                                        }

                                                        // A network failure clears the guard, so the next
                                                        // Facebook attempt can send a request.
                                                        @Override
                                                        public void onFailure(Call<SignupSocial> call, Throwable t) {
                                                            isAlreadyRequested = false;
                                                            Utility.hideLoader(pdialog);
                                                            if (getActivity() == null) return;
                                                            Toast.makeText(getActivity(), appConfiguration.getData().getTranslations().getPopup_noconnectivity(),
                                                                    Toast.LENGTH_LONG).show();
                                                        }
                                                    });
                                                } catch (JSONException e) {
                                                    isAlreadyRequested = false;
                                                    Log.i("my_log", "Error: " + e.getMessage());
                                                }

                                            }
                                        }
                                    });
                            // The field list goes to the Graph request as a single comma-separated
                            // "fields" parameter before it runs asynchronously.
                            Bundle parameters = new Bundle();
                            parameters.putString("fields", "id,name,email,gender, birthday");
                            request.setParameters(parameters);
                            request.executeAsync();
                        }

                        @Override
                        public void onCancel() {
                            Log.i("my_log", "onCancel()");
                        }

                        @Override
                        public void onError(FacebookException error) {
                            // On an authorization error while a token is still present, the SDK
                            // session is logged out so that the next attempt starts fresh. Other
                            // errors are ignored.
                            if (error instanceof FacebookAuthorizationException && AccessToken.getCurrentAccessToken() != null)
                                LoginManager.getInstance().logOut();
                        }

                    });
        } else {
            Log.i("my_log", "Please accept terms and conditions.");
        }
    }

    /**
     * Shared between the terms screen launch and the result-code check in onActivityResult.
     */
    public static final int REQUEST_TERMS_CONDITION = 12;

    /**
     * A result code of 12 is treated as the terms screen answer and reads its extra; the data
     * intent must not be null in that case. Every other result goes to the Facebook callback
     * manager, and goes to it again below unless the request code is RC_SIGN_IN, which is parsed
     * as a Google sign-in result instead.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == REQUEST_TERMS_CONDITION) {
            boolean isAgreed = data.getBooleanExtra(is_I_Agreed, false);
            if (isAgreed) {
                termcheck.setChecked(true);
            }

        } else {

            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
        if (requestCode == RC_SIGN_IN) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            handleSignInResult(result);
        } else if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }


    /**
     * Called right after LoginSessionID has been saved as an int, so that
     * Utility.getLoginSessionId can supply it to the trial purchase call. On success it writes the
     * social session from signup_social_model and opens home. The retry signal calls this method
     * again with the same email.
     */
    public void trialPurchaseAPICall(final String email) {
        trialPurchase = new TrialPurchase();
        RestClient.getInstance(getActivity()).getApiService().getTrialPurchase(ClientID, APIKEY,
                "" + Utility.getLoginSessionId(getContext())).enqueue(new Callback<TrialPurchase>() {
            @Override
            public void onResponse(Call<TrialPurchase> call, Response<TrialPurchase> response) {
                Utility.hideLoader(pdialog);
                Utility.isFailure(getActivity(), response.code(), new DynamicAPIHandler() {
                    @Override
                    public void onFailure() {
                        trialPurchaseAPICall(email);
                    }

                    @Override
                    public void goDefault() {
                        if (response.isSuccessful()) {
                            trialPurchase = response.body();
                            if (trialPurchase.getStatus().equals("FAILURE")) {

                                Toast.makeText(getActivity(),
                                        trialPurchase.getMessage(), Toast.LENGTH_LONG).show();
                            } else {
                                // These writes rely on signup_social_model and the session fields
                                // set by the social sign-up response that led here.
                                shared.edit().putInt("LoginSessionID", Integer.parseInt(LoginSessionID)).apply();
                                shared.edit().putString(Utility.USER_ID, UserID).apply();
                                shared.edit().putString("SessionID", SessionID).apply();
                                shared.edit().putString("Session", Session).apply();
                                shared.edit().putBoolean("userAlreadyRegister", true).apply();
                                shared.edit().putString("full_name", social_full_name).apply();
                                shared.edit().putString("email", email).apply();
                                shared.edit().putString("country", signup_social_model.getData().getSessionInformation().getCountry()).apply();
                                shared.edit().putString("preferred_country_code", preferredCountry).apply();
                                shared.edit().putString("city", signup_social_model.getData().getSessionInformation().getCity()).apply();
                                shared.edit().putString("ProfileImg", Profile_img).apply();
                                shared.edit().putString("DOB", dob).apply();
                                shared.edit().putString("Gender", gender).apply();
                                shared.edit().putString("PhoneNo", phonenum).apply();
                                shared.edit().putString(Utility.LOGIN_STATE_KEY, signup_social_model.getData().getSessionInformation().getState()).apply();
                                Karaoke2uloginstate = shared.getBoolean("userAlreadyRegister", false);
                                shared.edit().putBoolean(Utility.APP_LOGIN_STATE, Karaoke2uloginstate).apply();
                                shared.edit().putBoolean("userSignInFromFb", true).apply();
                                if (signup_social_model.getData().getSubscribe() == true) {
                                    shared.edit().putBoolean(Utility.IS_USER_SUBSCRIBED_KEY, true).apply();
                                    shared.edit().putBoolean("Subscription", true).apply();
                                } else {
                                    shared.edit().putBoolean(Utility.IS_USER_SUBSCRIBED_KEY, signup_social_model.getData().getSubscribe()).apply();
                                    shared.edit().putBoolean("Subscription", signup_social_model.getData().getSubscribe()).apply();
                                }
                                // Opens the phone or tablet home screen through
                                // Utility.startActivity, passing true and no extras.
                                if (getResources().getBoolean(R.bool.portrait_only)) {
                                    Utility.startActivity(getContext(), HomeMobActivity.class, true, null);
                                } else {
                                    Utility.startActivity(getContext(), HomeTabActivity.class, true, null);
                                }
                            }
                        }
                    }
                });
            }

            @Override
            public void onFailure(Call<TrialPurchase> call, Throwable t) {
                Utility.hideLoader(pdialog);
                if (getActivity() == null) return;
                Toast.makeText(getActivity(), appConfiguration.getData().getTranslations().getPopup_noconnectivity(), Toast.LENGTH_LONG).show();
            }
        });
    }


    /**
     * Handles only the gmail button and the create-account view. Taps on the gmail button start
     * Google sign-in; the create-account branch swaps in SignUpFragment in the container.
     */
    @Override
    public void onClick(View view) {

        if (view == gmail) {
            signIn();
        }

        if (view == createaccount) {
            Fragment fragment = new SignUpFragment();
            getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
        }

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    private LoginManager mloginmanager;

    /**
     * Runs only when the client was built. It signs out any Google account first, then starts the
     * sign-in intent, whose result comes back under RC_SIGN_IN.
     */
    private void signIn() {
        if (mGoogleApiClient != null) {
            signOut();
            Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
            startActivityForResult(signInIntent, RC_SIGN_IN);
        }
    }

    private void signOut() {
        try {
            // Any exception from sign-out, for example from the state of the client, is printed
            // and ignored, so the sign-in intent still launches.
            Auth.GoogleSignInApi.signOut(mGoogleApiClient);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only a successful result continues: the loader is shown and the name, email and photo go to
     * socialSignIn. A failed or cancelled result does nothing beyond logging.
     */
    private void handleSignInResult(GoogleSignInResult result) {
        Log.d(TAG, "handleSignInResult:" + result.isSuccess());
        if (result.isSuccess()) {
            Utility.showLoader(getActivity(), pdialog);
            // Signed in successfully, show authenticated UI.
            GoogleSignInAccount acct = result.getSignInAccount();
            Log.e(TAG, "display name: " + acct.getDisplayName());
            String personName = acct.getDisplayName();
            String personPhotoUrl;
            // An account without a photo makes getPhotoUrl return null. The resulting exception is
            // caught, and the URL becomes an empty string.
            try {
                personPhotoUrl = acct.getPhotoUrl().toString();
            } catch (Exception e) {
                e.printStackTrace();
                personPhotoUrl = "";
            }
            String email11 = acct.getEmail();
            socialSignIn(personName, email11, personPhotoUrl);
        }
    }

    /**
     * Stores the email, and sets the picture flag to true only for a non-empty photo URL. It then
     * sends a social sign-up with an empty password and DOB, the current gender, subscribe 0, the
     * device type resource and thirdParty 0.
     */
    private void socialSignIn(String personName, String email, String personPhotoUrl) {

        shared.edit().putString(Utility.EMAIL, email).apply();

        boolean isImageAvailable = false;
        if (personPhotoUrl != null && personPhotoUrl.length() > 0) {
            isImageAvailable = true;
        } else {
            isImageAvailable = false;
        }

        shared.edit().putBoolean(Utility.SHOWPROFILEPICOFFACEBOOK, isImageAvailable).apply();
        String pic = "";
        if (isImageAvailable) {
            pic = personPhotoUrl;
        } else {
            pic = "";
        }

        gps = Gps.getInstance(getActivity());
        gps.getLocation();
        SocialSignupModelCall = RestClient.getInstance(getActivity()).getApiService()
                .getSignUpSocial(Utility.getClientId(getContext()), Utility.getApiKey(getActivity()), personName, email, "", "", gender,
                        0, gps.getLongitude(), gps.getLatitude(), Utility.getOs(getActivity()), Utility.getDeviceToken(getActivity()),
                        getResources().getString(R.string.deviceType), Utility.getTimeZone(), gps.getCountry(), gps.getCity(),
                        gps.getState(), gps.getStreet(), Build.MANUFACTURER, Build.VERSION.RELEASE, Build.MODEL,
                        Utility.getNetworkClass(getActivity()), Utility.getCarrierName(getActivity()), gps.getCountryCode(), Utility.MY_GLOBAL_IP,
                        0, Utility.getSelectedLanguageCode(getActivity()), pic);

        SocialSignupModelCall.enqueue(new Callback<SignupSocial>() {
            @Override
            public void onResponse(Call<SignupSocial> call, Response<SignupSocial> response) {
                Utility.isFailure(getActivity(), response.code(), new DynamicAPIHandler() {
                    @Override
                    public void onFailure() {
                        onFblogin();
                    }

                    @Override
                    public void goDefault() {
                        if (response.isSuccessful()) {
                            signup_social_model = response.body();
                            // A FAILURE status hides the loader and shows the server's message.
                            // Success marks favourites for refresh and stores the full session.
                            if (signup_social_model.getStatus().equals("FAILURE")) {
                                Utility.hideLoader(pdialog);
                                Toast.makeText(getActivity(),
                                        signup_social_model.getMessage(), Toast.LENGTH_LONG).show();
                            } else {
                                Utility.isFavouriteMusicNeedToRefresh = true;

                                Log.e("Utility", "SignIN isFavouriteMusicNeedToRefresh "+Utility.isFavouriteMusicNeedToRefresh);

                                UserID = signup_social_model.getData().getSessionInformation().getUserID();
                                LoginSessionID = signup_social_model.getData().getLoginSessionID();
                                SessionID = signup_social_model.getData().getSessionInformation().getSessionID();
                                Session = signup_social_model.getData().getSessionInformation().getSession();
                                social_full_name = signup_social_model.getData().getSessionInformation().getFullName();

                                // The profile picture stored is the server's URL, not the Google
                                // photo URL sent in the request.
                                String ImageUrl = signup_social_model.getData().getSessionInformation().getProfilePicture();

                                shared.edit().putString(Utility.LOGGED_IN_USER_ID, UserID).apply();
                                shared.edit().putString(Utility.LOGIN_SESSION_ID_KEY, signup_social_model.getData().getLoginSessionID()).apply();
                                shared.edit().putInt("LoginSessionID", Integer.parseInt(LoginSessionID)).apply();
                                shared.edit().putString(Utility.USER_ID, UserID).apply();
                                shared.edit().putString("SessionID", SessionID).apply();
                                shared.edit().putString("Session", Session).apply();
                                shared.edit().putBoolean("userAlreadyRegister", true).apply();
                                shared.edit().putString("full_name", social_full_name).apply();
                                shared.edit().putString("email", email).apply();
                                shared.edit().putString("country", signup_social_model.getData().getSessionInformation().getCountry()).apply();
                                shared.edit().putString("preferred_country_code", preferredCountry).apply();
                                shared.edit().putString("city", signup_social_model.getData().getSessionInformation().getCity()).apply();
                                shared.edit().putString("ProfileImg", ImageUrl).apply();
                                shared.edit().putString("DOB", dob).apply();
                                shared.edit().putString("Gender", gender).apply();
                                shared.edit().putString("PhoneNo", phonenum).apply();
                                shared.edit().putString(Utility.LOGIN_STATE_KEY, signup_social_model.getData().getSessionInformation().getState()).apply();
                                Karaoke2uloginstate = shared.getBoolean("userAlreadyRegister", false);
                                shared.edit().putBoolean(Utility.APP_LOGIN_STATE, Karaoke2uloginstate).apply();
                                shared.edit().putBoolean("userSignInFromFb", true).apply();
                                if (signup_social_model.getData().getSubscribe() == true) {
                                    shared.edit().putBoolean(Utility.IS_USER_SUBSCRIBED_KEY, true).apply();
                                    shared.edit().putBoolean("Subscription", true).apply();
                                } else {
                                    shared.edit().putBoolean(Utility.IS_USER_SUBSCRIBED_KEY, signup_social_model.getData().getSubscribe()).apply();
                                    shared.edit().putBoolean("Subscription", signup_social_model.getData().getSubscribe()).apply();
                                }
                                // As in the other paths, browse-without-login users go through the
                                // observer path, and everyone else goes straight to home.
                                if (isBrowseWithOutLogin) {
                                    setObservingValues();
                                } else {
                                    Intent intent;
                                    if (getResources().getBoolean(R.bool.portrait_only)) {
                                        intent = new Intent(getActivity(), HomeMobActivity.class);
                                    } else {
                                        intent = new Intent(getActivity(), HomeTabActivity.class);
                                    }
                                    startActivity(intent);
                                    getActivity().finish();
                                }
                            }

                        }
                    }
                });

            }

            @Override
            public void onFailure(Call<SignupSocial> call, Throwable t) {
                Utility.hideLoader(pdialog);
                if (getActivity() == null) return;
                Toast.makeText(getActivity(), Utility.getStringFromJson(getActivity(), appConfiguration.getData().getTranslations().getPopup_noconnectivity()), Toast.LENGTH_LONG).show();
            }
        });


    }

    /**
     * Releases the auto-managed client from the activity and disconnects it on every pause.
     * setUpGoogleSignUp builds a new client when the view is created again.
     */
    @Override
    public void onPause() {
        super.onPause();
        mGoogleApiClient.stopAutoManage(getActivity());
        mGoogleApiClient.disconnect();
    }

    /**
     * Uses the bundle kept by the host activity's static instance. With no bundle, or no
     * "com.ivanx.file.name.extra" string in it, the activity is finished. Otherwise the phone or
     * tablet order summary screen opens with that bundle.
     */
    public void navigateScreens() {
        Bundle bundle = SignInSignUpActivity.getInstance().bundle;
        if (bundle == null || bundle.getString("com.ivanx.file.name.extra") == null) {
            getActivity().finish();
        } else {
            if (getResources().getBoolean(R.bool.portrait_only)) {
                Utility.startActivity(getContext(), OrderSummaryMobActivity.class, true,bundle);
            } else {
                Utility.startActivity(getContext(), OrderSummaryTabActivity.class, true,bundle);
            }
        }
    }

    /**
     * Staggers the two steps on the main thread: observers get setLogin(true) at 500 ms, and
     * navigation runs at 1000 ms, so they have updated before the screen changes. Exceptions
     * during navigation, for example after the fragment has detached, are printed and ignored.
     */
    public void setObservingValues() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                userDataRepository.setLogin(true);
            }
        }, 500);
        Handler handler2 = new Handler();
        handler2.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    navigateScreens();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 1000);
    }

    /**
     * Registers this fragment, plus any of the series detail, package view, movies detail and home
     * activities whose static instance is set, as observers of the repository singleton.
     * Activities not yet created are skipped.
     */
    public void setObserveAble() {
        mUserDataRepositoryObservable = UserDataRepository.getInstance();
        userDataRepository = UserDataRepository.getInstance();
        mUserDataRepositoryObservable.addObserver(this);
        if (SeriesDetailActivity.seriesDetailActivity != null) {
            mUserDataRepositoryObservable.addObserver(SeriesDetailActivity.seriesDetailActivity);
        }
        if (PackageViewActivity.activity != null) {
            mUserDataRepositoryObservable.addObserver(PackageViewActivity.activity);
        }
        if (MoviesDetailActivity.activity != null) {
            mUserDataRepositoryObservable.addObserver(MoviesDetailActivity.activity);
        }
        if(HomeActivity.getHomeactivity() != null) {
            mUserDataRepositoryObservable.addObserver(HomeActivity.getHomeactivity());
        }
    }

    /**
     * Login changes are observed here but ignored; the registered activities react to them
     * instead.
     */
    @Override
    public void update(Observable observable, Object o) {
    }

    /**
     * Removes only this fragment. The activities added in setObserveAble stay registered on the
     * singleton.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mUserDataRepositoryObservable.deleteObserver(this);
    }



    /**
     * Slides the visible input out and the hidden one in over 500 ms each. INVISIBLE keeps the
     * outgoing layout's space, and the label switches to offer the other mode. Sign-in validation
     * picks its mode from which layout is VISIBLE after this swap.
     */
    private void hideShowEmailMobile() {
        Animation slideInLeft;
        Animation slideOutRight;
        slideInLeft = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_right);
        slideInLeft.setDuration(500);
        slideOutRight = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_left);
        slideOutRight.setDuration(500);
        if (email_layout.getVisibility() == View.VISIBLE) {
            email_layout.startAnimation(slideOutRight);
            email_layout.setVisibility(View.INVISIBLE);
            mobile_number_layout.setVisibility(View.VISIBLE);
            mobile_number_layout.startAnimation(slideInLeft);
            txt_User_Email.setText("User Email Address");
        } else {
            mobile_number_layout.startAnimation(slideOutRight);
            mobile_number_layout.setVisibility(View.INVISIBLE);
            email_layout.setVisibility(View.VISIBLE);
            email_layout.startAnimation(slideInLeft);
            txt_User_Email.setText("Use Phone No");
        }
    }

    /**
     * Uses the SIM's country for the flag and dial code. If none is found, it falls back to the
     * built-in entry below, so country_code always holds a dial code after this runs.
     */
    private void getUserCountryInfo() {
        Locale loc = getResources().getConfiguration().locale;

        Country country = Country.getCountryFromSIM(getActivity());
        if (country != null) {
            countryImage.setImageResource(country.getFlag());
            countryNumber.setText(country.getDialCode());
            country_code = country.getDialCode();
        } else {
            Country defaultCountry = new Country("ID", "Indonesia", "+62", R.drawable.flag_id);
            countryImage.setImageResource(defaultCountry.getFlag());
            countryNumber.setText(defaultCountry.getDialCode());
            country_code = defaultCountry.getDialCode();
        }
    }

    /**
     * Builds a full-screen verification dialog that an outside tap cannot dismiss, with a dim of
     * 0.8 and a transparent background, and labels taken from the translations. Cancel closes it
     * and, when this fragment sits inside the sign-in/sign-up dialog checked below, moves that
     * dialog's pager back to page 0. Resend calls resendRequest.
     */
    public void dialogSignInVerificiationError() {

        final Dialog dialog = new Dialog(getActivity());
        RelativeLayout layout = (RelativeLayout) getActivity().getLayoutInflater().inflate(
                R.layout.dialog_signin_confirmation_error, null);
        dialog.setContentView(layout);
        dialog.setCanceledOnTouchOutside(false);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setDimAmount(0.8f);
        }

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(getActivity().getResources().getColor(R.color.transparent)));
        Button btHeight = (Button) layout.findViewById(R.id.bt_continue);
        Button btn_Resend = (Button) layout.findViewById(R.id.btn_Resend);
        TextView tite=(TextView)layout.findViewById(R.id.tite);
        TextView sub_tite=(TextView)layout.findViewById(R.id.sub_tite);
        btn_Resend.setText(appConfiguration.getData().getTranslations().getResend_email_text());
        tite.setText(appConfiguration.getData().getTranslations().getEmail_verification_title());
        sub_tite.setText(appConfiguration.getData().getTranslations().getSignin_email_verification_text());
        btHeight.setText(appConfiguration.getData().getTranslations().getCancel_text());
        btHeight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (getParentFragment() instanceof SmartfrenSigninSignupDialog) {
                    ((SmartfrenSigninSignupDialog) getParentFragment()).viewPager.setCurrentItem(0);
                }
            }
        });
        btn_Resend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                resendRequest(dialog);
            }
        });
        dialog.show();
        Window window = dialog.getWindow();
        // The layout is set after show so that the window fills the screen rather than wrapping
        // its content.
        window.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
    }

    /**
     * Sends a verification email request for the email field, which the last email-mode sign-in
     * attempt set, and keeps the loader up until the response or failure arrives.
     */
    private void resendRequest(final Dialog dialog) {
        if (!new ConnectionDetector(getActivity()).isConnectingToInternet()) {
            Toast.makeText(getActivity(), appConfiguration.getData().getTranslations().getPopup_noconnectivity(), Toast.LENGTH_LONG).show();
        }
        Utility.showLoader(getActivity(), pdialog);
        Call<ResendEmail> resendEmailCall = RestClient.getInstance(getActivity()).getApiService().
                EmailVerification(Utility.getClientId(getActivity()), Utility.getApiKey(getActivity()), email);
        resendEmailCall.enqueue(new Callback<ResendEmail>() {
            @Override
            public void onResponse(Call<ResendEmail> call, Response<ResendEmail> response) {
                // The retry signal sends the request again with the same dialog.
                Utility.isFailure(getActivity(), response.code(), new DynamicAPIHandler() {
                    @Override
                    public void onFailure() {
                        resendRequest(dialog);
                    }

                    @Override
                    public void goDefault() {
                        if (response.isSuccessful()) {
                            Utility.hideLoader(pdialog);
                            ResendEmail resendEmail = response.body();
                            // A SUCCESS status shows the message and closes the dialog. Any other
                            // status shows the message and leaves the dialog open so the user can
                            // try again.
                            if (resendEmail.getStatus().equals("SUCCESS")) {
                                Toast.makeText(getActivity(), resendEmail.getMessage(), Toast.LENGTH_LONG).show();
                                dialog.dismiss();
                            } else {
                                Toast.makeText(getActivity(), resendEmail.getMessage(), Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                });
            }

            @Override
            public void onFailure(Call<ResendEmail> call, Throwable t) {
                Utility.hideLoader(pdialog);
                if (getActivity() == null) return;
                Toast.makeText(getActivity(), appConfiguration.getData().getTranslations().getPopup_noconnectivity(), Toast.LENGTH_LONG).show();
            }
        });
    }

}
