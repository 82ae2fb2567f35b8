/*
 * Registers a new account from a form and then routes the user to the right screen. onCreateView
 * reads the stored client credentials and app configuration, fills every hint and label from the
 * configuration's translations, and wires the terms link and the sign-up button. doSignUp
 * validates the form and posts it, with location and device details, through RestClient. The
 * response chooses one of three outcomes: a failure toast, the email-verification dialog, or
 * onSignedUp. onSignedUp then picks between storeSession with goHome or setObservingValues, and
 * the package screen. Every step reads the shared preferences and appConfiguration loaded in
 * onCreateView, so nothing here may run before that view exists.
 */
package normelix.tv2u.com.karaoke2u.fragments;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import normelix.tv2u.com.karaoke2u.R;
import normelix.tv2u.com.karaoke2u.activities.SignInSignUpActivity;
import normelix.tv2u.com.karaoke2u.child_activities.HomeMobActivity;
import normelix.tv2u.com.karaoke2u.child_activities.HomeTabActivity;
import normelix.tv2u.com.karaoke2u.child_activities.OrderSummaryMobActivity;
import normelix.tv2u.com.karaoke2u.child_activities.OrderSummaryTabActivity;
import normelix.tv2u.com.karaoke2u.child_activities.PackageViewMobActivity;
import normelix.tv2u.com.karaoke2u.child_activities.PackageViewTabActivity;
import normelix.tv2u.com.karaoke2u.child_activities.TermsConditionBeforeMobActivity;
import normelix.tv2u.com.karaoke2u.child_activities.TermsConditionBeforeTabActivity;
import normelix.tv2u.com.karaoke2u.gps.Gps;
import normelix.tv2u.com.karaoke2u.interfaces.DynamicAPIHandler;
import normelix.tv2u.com.karaoke2u.models.app_configuration.AppConfiguration;
import normelix.tv2u.com.karaoke2u.models.sign_up.Data;
import normelix.tv2u.com.karaoke2u.models.sign_up.LocalSIgnUp;
import normelix.tv2u.com.karaoke2u.networking.RestClient;
import normelix.tv2u.com.karaoke2u.observer.UserDataRepository;
import normelix.tv2u.com.karaoke2u.utils.ConnectionDetector;
import normelix.tv2u.com.karaoke2u.utils.MyConfiguration;
import normelix.tv2u.com.karaoke2u.utils.Utility;
import normelix.tv2u.com.karaoke2u.utils.loader.showLoading;

/**
 * The sign-up page of the sign-in pager: full name, email, password and its confirmation, and the
 * terms check. The account is registered with users/register. An account that must confirm its
 * email gets the verification notice and goes back to the sign-in tab; otherwise the new session
 * is stored the same way SignInFragment stores a sign-in and the user goes on like after a
 * sign-in.
 */
public class SignUpFragment extends Fragment {

    /**
     * The form fields are bound once in onCreateView and read again on every sign-up attempt,
     * including the automatic rerun after a failed response.
     */
    private EditText etFullName, etEmail, etPassword, etConfirmPassword;
    private Button btTermCOndition;
    private TextView tvAcceptTerm;
    private TextView signUpText;
    private RelativeLayout btSignup;
    private AppCompatCheckBox termcheck;
    /**
     * Parsed once from the stored configuration JSON; each toast, hint and dialog text in this
     * class comes from its translations.
     */
    AppConfiguration appConfiguration;
    SharedPreferences shared;
    ConnectionDetector cd;
    private String ClientID;
    private String APIKEY;
    /**
     * Read once in onCreateView; when true, a successful sign-up notifies login observers and
     * returns to the waiting screen instead of opening home.
     */
    private boolean isBrowseWithOutLogin;
    private Gps gps;
    /**
     * DOB, gender and Subscribe are sent with every registration as their initial values, two
     * empty strings and 0; nothing in this class changes them.
     */
    private String DOB = "";
    private String gender = "";
    private int Subscribe = 0;
    /**
     * Kept in a field only so the enqueued call can be reached later; each attempt replaces it
     * with a new call.
     */
    private Call<LocalSIgnUp> localSignupModelCall;
    private LocalSIgnUp local_signup_model;
    UserDataRepository userDataRepository;
    /**
     * Shared loader instance; Utility.showLoader and Utility.hideLoader open and close it around
     * the request.
     */
    public showLoading pdialog = showLoading.getInstance();
    /**
     * Extra key that the terms screen sets to true when the user agreed.
     */
    public static final String is_I_Agreed = "is_i_agreed";
    /**
     * Used both as the request code for the terms screen and as the result code that
     * onActivityResult accepts.
     */
    public static final int REQUEST_TERMS_CONDITION = 12;

    public SignUpFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.signup_screen, container, false);
        // A tap on any empty part of the page closes the soft keyboard.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utility.hideKeyboard(getActivity(), rootView);
            }
        });

        cd = new ConnectionDetector(getActivity());
        shared = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // ClientID and APIKEY are read from preferences once per view and sent unchanged with each
        // registration; they are null if never stored.
        ClientID = shared.getString("ClientID", null);
        APIKEY = shared.getString("APIKEY", null);
        isBrowseWithOutLogin = shared.getBoolean("withoutlogin_browsing", false);
        userDataRepository = UserDataRepository.getInstance();

        etFullName = rootView.findViewById(R.id.sign_up_name);
        etEmail = rootView.findViewById(R.id.sign_up_email);
        etPassword = rootView.findViewById(R.id.sign_up_password);
        etConfirmPassword = rootView.findViewById(R.id.sign_up_confirm_password);
        btSignup = rootView.findViewById(R.id.sign_up_rl);
        signUpText = rootView.findViewById(R.id.signup_text);
        tvAcceptTerm = rootView.findViewById(R.id.term);
        btTermCOndition = rootView.findViewById(R.id.term_condition_tv);
        termcheck = rootView.findViewById(R.id.checkBox);
        // The terms box starts checked, so the terms check in doSignUp only fails if the user
        // unticks it.
        termcheck.setChecked(true);

        // get static text from app configuration file
        String json = shared.getString("MyObject", null);
        // Needs the configuration JSON under "MyObject" to have been saved before this view is
        // created; every getData().getTranslations() call below depends on it.
        appConfiguration = new Gson().fromJson(json, AppConfiguration.class);
        etFullName.setHint(appConfiguration.getData().getTranslations().getSignup_name());
        etEmail.setHint(appConfiguration.getData().getTranslations().getEmail_address());
        etPassword.setHint(appConfiguration.getData().getTranslations().getPassword_text());
        etConfirmPassword.setHint(appConfiguration.getData().getTranslations().getInput_confirm_password());
        signUpText.setText(appConfiguration.getData().getTranslations().getSignup_btn_text());
        tvAcceptTerm.setText(appConfiguration.getData().getTranslations().getTerms_conditions_declare());
        // The terms label is wrapped in an underline tag and rendered with Html.fromHtml so it
        // looks like a link.
        String link = "<u>" + appConfiguration.getData().getTranslations().getTerms_text() + "</u>";
        btTermCOndition.setText(Html.fromHtml(link));

        btTermCOndition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intentTC;
                // The portrait_only boolean resource picks the phone or the tablet version of each
                // screen; the same choice is repeated before every screen this class opens.
                if (getResources().getBoolean(R.bool.portrait_only)) {
                    intentTC = new Intent(getActivity(), TermsConditionBeforeMobActivity.class);
                } else {
                    intentTC = new Intent(getActivity(), TermsConditionBeforeTabActivity.class);
                }
                // Started for a result so that onActivityResult can tick the terms box when the
                // user agrees there.
                startActivityForResult(intentTC, REQUEST_TERMS_CONDITION);
            }
        });

        btSignup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doSignUp();
            }
        });
        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The terms screen answers with result code 12 and tells in "is_i_agreed" whether the user
        // agreed.
        if (resultCode == REQUEST_TERMS_CONDITION && data != null) {
            // Only an agreement changes the box. A refusal or a missing extra leaves it in its
            // current state, so a box the user already ticked stays ticked.
            if (data.getBooleanExtra(is_I_Agreed, false)) {
                termcheck.setChecked(true);
            }
        }
    }

    /**
     * Checks the form, stopping at the first failure with a toast, in this order: connectivity,
     * empty name, empty email, email format, empty password, password shorter than 6 characters
     * after trimming, empty confirmation, confirmation differing from the password, special
     * characters in email or password, then the terms check. Then it registers the account.
     */
    private void doSignUp() {
        // Connectivity is checked first, so an offline device gets the no-connection toast even
        // when the form is empty.
        if (!cd.isConnectingToInternet()) {
            Toast.makeText(getActivity(), appConfiguration.getData().getTranslations().getPopup_noconnectivity(), Toast.LENGTH_LONG).show();
            return;
        }
        if (etFullName.getText().toString().trim().equalsIgnoreCase("")) {
            Toast.makeText(getActivity(), appConfiguration.getData().getTranslations().getEmpty_name(), Toast.LENGTH_SHORT).show();
            etFullName.requestFocus();
            return;
        } else if (etEmail.getText().toString().trim().equalsIgnoreCase("")) {
            Toast.makeText(getActivity(), appConfiguration.getData().getTranslations().getEmpty_email(), Toast.LENGTH_SHORT).show();
            etEmail.requestFocus();
            return;
        } else if (!Utility.isValidEmail(etEmail.getText().toString().trim())) {
            Toast.makeText(getActivity(), appConfiguration.getData().getTranslations().getEmail_not_valid(), Toast.LENGTH_SHORT).show();
            etEmail.requestFocus();
            return;
        } else if (etPassword.getText().toString().trim().equalsIgnoreCase("")) {
            Toast.makeText(getActivity(), appConfiguration.getData().getTranslations().getEmpty_password(), Toast.LENGTH_SHORT).show();
            etPassword.requestFocus();
            return;
        } else if (etPassword.getText().toString().trim().length() < 6) {
            Toast.makeText(getActivity(), appConfiguration.getData().getTranslations().getPassword_character_limit(), Toast.LENGTH_SHORT).show();
            etPassword.requestFocus();
            return;
        } else if (etConfirmPassword.getText().toString().trim().equalsIgnoreCase("")) {
            Toast.makeText(getActivity(), appConfiguration.getData().getTranslations().getConfirm_pw_empty(), Toast.LENGTH_SHORT).show();
            etConfirmPassword.requestFocus();
            return;
        } else if (!etConfirmPassword.getText().toString().equals(etPassword.getText().toString())) {
            Toast.makeText(getActivity(), appConfiguration.getData().getTranslations().getPw_dont_match(), Toast.LENGTH_SHORT).show();
            etConfirmPassword.requestFocus();
            return;
        } else if (!Utility.validInputFields(etEmail.getText().toString())) {
            etEmail.requestFocus();
            Toast.makeText(getActivity(), appConfiguration.getData().getTranslations().getSpecial_character_check_text(), Toast.LENGTH_LONG).show();
            return;
        } else if (!Utility.validInputFields(etPassword.getText().toString())) {
            etPassword.requestFocus();
            Toast.makeText(getActivity(), appConfiguration.getData().getTranslations().getSpecial_character_check_text(), Toast.LENGTH_LONG).show();
            return;
        } else if (!termcheck.isChecked()) {
            Toast.makeText(getActivity(), appConfiguration.getData().getTranslations().getT_and_c_not_checked(), Toast.LENGTH_SHORT).show();
            return;
        }

        // Name and email are sent trimmed, while both passwords are sent exactly as typed.
        String fullName = etFullName.getText().toString().trim();
        String email = etEmail.getText().toString().trim();
        final String password = etPassword.getText().toString();
        String confirmPassword = etConfirmPassword.getText().toString();

        // Location fields are read right after getLocation is called on the shared Gps instance,
        // so they hold whatever that instance has at that moment.
        gps = Gps.getInstance(getActivity());
        gps.getLocation();
        Double latitude = gps.getLatitude();
        Double longitude = gps.getLongitude();
        String street = gps.getStreet();
        String city = gps.getCity();
        String state = gps.getState();
        String country = gps.getCountry();
        String countryCode = gps.getCountryCode();
        String device = Utility.getDevice(getActivity());
        String os = Utility.getOs(getActivity());
        String timezone = Utility.getTimeZone();
        String brand = Build.MANUFACTURER;
        String model = Build.MODEL;
        String connectionType = Utility.getNetworkClass(getActivity());
        String mobileOperator = Utility.getCarrierName(getActivity());
        String osVersion = Build.VERSION.RELEASE;
        String deviceToken = Utility.getDeviceToken(getActivity());

        Utility.showLoader(getActivity(), pdialog);
        // The preferred country of a new account is the country the device is in.
        localSignupModelCall = RestClient.getInstance(getActivity()).getApiService().getlocalSignUpDetail(ClientID, APIKEY, fullName,
                email, password, confirmPassword, DOB, gender, Subscribe, longitude, latitude, os, deviceToken, device, timezone,
                country, city, street, state, brand, osVersion, model, connectionType, mobileOperator, countryCode, Utility.MY_GLOBAL_IP,
                countryCode, Utility.getSelectedLanguageCode(getActivity()));
        localSignupModelCall.enqueue(new Callback<LocalSIgnUp>() {
            @Override
            public void onResponse(@NonNull Call<LocalSIgnUp> call, @NonNull final Response<LocalSIgnUp> response) {
                // The loader is hidden before the activity check, so it closes even when the
                // fragment has left its activity during the request.
                Utility.hideLoader(pdialog);
                if (getActivity() == null) return;
                // If Utility.isFailure calls back onFailure for this response code, the whole
                // doSignUp runs again: it validates the current form again and sends a new
                // request. Otherwise goDefault handles the body.
                Utility.isFailure(getActivity(), response.code(), new DynamicAPIHandler() {
                    @Override
                    public void onFailure() {
                        doSignUp();
                    }

                    @Override
                    public void goDefault() {
                        if (response.isSuccessful()) {
                            local_signup_model = response.body();
                            // A body whose status is "FAILURE" shows the server's own message, and
                            // the user stays on the form to correct it.
                            if (local_signup_model.getStatus().equals("FAILURE")) {
                                Toast.makeText(getActivity(), local_signup_model.getMessage(), Toast.LENGTH_LONG).show();
                            } else if (local_signup_model.getType().equalsIgnoreCase("normal_registration_successfully")) {
                                // The account must confirm its email before it can sign in.
                                dialogSignUpVerificiation();
                            } else {
                                // Kept for a session signed up by email; the phone-number login
                                // flag and number are cleared so a later login is not taken as a
                                // phone login.
                                shared.edit().putString("password", password).apply();
                                shared.edit().putBoolean(Utility.APP_LOGIN_WITH_PHONE_NUMBER, false).apply();
                                shared.edit().putString("phoneNumber", "").apply();
                                // Raises the shared flag that tells the favourite-music data it
                                // must be reloaded for the new user.
                                Utility.isFavouriteMusicNeedToRefresh = true;
                                onSignedUp(local_signup_model.getData());
                            }
                        }
                    }
                });
            }

            @Override
            public void onFailure(@NonNull Call<LocalSIgnUp> call, @NonNull Throwable t) {
                Utility.hideLoader(pdialog);
                if (getActivity() == null) return;
                Toast.makeText(getActivity(), appConfiguration.getData().getTranslations().getPopup_noconnectivity(), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Goes on after a sign-up that is already signed in, as SignInFragment does after a sign-in.
     * With browsing allowed ("1") the session is stored: a guest who was browsing goes back to
     * the screen that asked for the login, anyone else goes home. Without it, an unsubscribed user
     * must first buy a package, unless payments are restricted; a subscribed one is stored and goes
     * home.
     */
    private void onSignedUp(Data data) {
        // LoginSessionID must be a decimal integer string, since both paths that store it call
        // Integer.parseInt on it.
        String LoginSessionID = data.getLoginSessionID();
        final String isBrowse = Utility.getIsBrowsingAllow(getActivity());
        // Browsing is allowed only when the setting is exactly "1", ignoring case; a null or any
        // other value falls through to the subscription check.
        if (isBrowse != null && isBrowse.equalsIgnoreCase("1")) {
            storeSession(data);
            if (isBrowseWithOutLogin) {
                setObservingValues();
            } else {
                goHome();
            }
        } else if (!data.getSubscribe()) {
            // user is not subscribed
            shared.edit().putInt("LoginSessionID", Integer.parseInt(LoginSessionID)).apply();
            MyConfiguration configuration = new MyConfiguration(getContext(), getActivity());
            // With payments restricted, the restriction dialog is shown and the user stays on this
            // screen.
            if (configuration.isPaymentRestrict()) {
                configuration.dialogPaymentRestrictExpires();
            } else {
                Intent intent;
                if (getResources().getBoolean(R.bool.portrait_only)) {
                    intent = new Intent(getActivity(), PackageViewMobActivity.class);
                } else {
                    intent = new Intent(getActivity(), PackageViewTabActivity.class);
                }
                // The package screen gets the sign-up data and the origin "signup"; finishing the
                // activity keeps the back button from returning to this form.
                intent.putExtra("com.ivanx.show.extra", data);
                intent.putExtra("com.ivanx.come.from.where.extra", "signup");
                startActivity(intent);
                getActivity().finish();
            }
        } else {
            storeSession(data);
            if (isBrowseWithOutLogin) {
                setObservingValues();
            } else {
                goHome();
            }
        }
    }

    /**
     * The same preference keys SignInFragment writes for a signed-in user.
     */
    private void storeSession(Data data) {
        String UserID = data.getSessionInformation().getUserID();
        shared.edit().putString(Utility.LOGGED_IN_USER_ID, UserID).apply();
        // The server sends LoginSessionID as a string, but it is stored as an int.
        shared.edit().putInt("LoginSessionID", Integer.parseInt(data.getLoginSessionID())).apply();
        shared.edit().putString(Utility.USER_ID, UserID).apply();
        shared.edit().putString("SessionID", data.getSessionInformation().getSessionID()).apply();
        shared.edit().putString("Session", data.getSessionInformation().getSession()).apply();
        // Written before the next lines so that APP_LOGIN_STATE, copied from it, is always true.
        // apply updates the in-memory preferences at once, so the read sees true.
        shared.edit().putBoolean("userAlreadyRegister", true).apply();
        shared.edit().putString("full_name", data.getSessionInformation().getFullName()).apply();
        shared.edit().putString("email", data.getSessionInformation().getEmail()).apply();
        shared.edit().putString("country", data.getSessionInformation().getCountry()).apply();
        shared.edit().putString("preferred_country_code", data.getSessionInformation().getCountryCode()).apply();
        shared.edit().putString("city", data.getSessionInformation().getCity()).apply();
        shared.edit().putString("ProfileImg", data.getSessionInformation().getProfilePicture()).apply();
        shared.edit().putString("DOB", data.getSessionInformation().getDOB()).apply();
        shared.edit().putString("Gender", data.getSessionInformation().getGender()).apply();
        shared.edit().putString("PhoneNo", data.getSessionInformation().getPrimaryPhone()).apply();
        shared.edit().putString(Utility.LOGIN_STATE_KEY, data.getSessionInformation().getState()).apply();
        shared.edit().putBoolean(Utility.APP_LOGIN_STATE, shared.getBoolean("userAlreadyRegister", false)).apply();
        // The subscription state is written under two keys, one through the Utility constant and
        // one as "Subscription", and both hold the same value.
        shared.edit().putBoolean(Utility.IS_USER_SUBSCRIBED_KEY, data.getSubscribe()).apply();
        shared.edit().putBoolean("Subscription", data.getSubscribe()).apply();
    }

    /**
     * Home opens with "user_from_sign_up", which makes it ask for the preferred genres.
     */
    private void goHome() {
        Bundle bundle = new Bundle();
        // Both home variants get the same bundle; only the portrait_only resource decides which
        // activity starts.
        bundle.putBoolean("user_from_sign_up", true);
        if (getResources().getBoolean(R.bool.portrait_only)) {
            Utility.startActivity(getContext(), HomeMobActivity.class, true, bundle);
        } else {
            Utility.startActivity(getContext(), HomeTabActivity.class, true, bundle);
        }
    }

    /**
     * Tells the screens observing the login state, then after a second goes on like
     * SignInFragment.navigateScreens: to the order summary the guest was heading to, or back.
     */
    public void setObservingValues() {
        // The login flag is published at 500 ms, half a second before navigation at 1000 ms, so
        // observing screens learn of the login before this screen leaves. Both delays run on the
        // handler's thread, here the main thread where Retrofit delivers its callbacks.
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
                // Any exception from navigation, for example once the fragment has left its
                // activity, is printed and dropped so the delayed task cannot crash the app.
                try {
                    navigateScreens();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 1000);
    }

    public void navigateScreens() {
        // The bundle is the one SignInSignUpActivity holds; only the presence of the file-name
        // extra decides between the order summary and finishing.
        Bundle bundle = SignInSignUpActivity.getInstance().bundle;
        // With no bundle, or no file name in it, this screen just finishes and the screen that
        // asked for the login comes back.
        if (bundle == null || bundle.getString("com.ivanx.file.name.extra") == null) {
            getActivity().finish();
        } else {
            if (getResources().getBoolean(R.bool.portrait_only)) {
                Utility.startActivity(getContext(), OrderSummaryMobActivity.class, true, bundle);
            } else {
                Utility.startActivity(getContext(), OrderSummaryTabActivity.class, true, bundle);
            }
        }
    }

    /**
     * Shows the full-screen email-verification notice. Its button closes it and moves the pager to
     * the sign-in tab.
     */
    public void dialogSignUpVerificiation() {
        final Dialog dialog = new Dialog(getActivity());
        final RelativeLayout layout = (RelativeLayout) getActivity().getLayoutInflater().inflate(R.layout.dialog_signup_confirmation, null);
        dialog.setContentView(layout);
        // Touches outside do not close the notice, but the dialog stays cancelable, so the back
        // button closes it without switching tabs.
        dialog.setCanceledOnTouchOutside(false);
        if (dialog.getWindow() != null) {
            // A dim amount of 0.8 darkens the screen behind the notice, and the transparent window
            // background lets the layout's own background show.
            dialog.getWindow().setDimAmount(0.8f);
        }
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(getActivity().getResources().getColor(R.color.transparent)));
        Button bt_continue = layout.findViewById(R.id.bt_continue);
        TextView title = layout.findViewById(R.id.tite);
        TextView sub_title = layout.findViewById(R.id.sub_tite);
        title.setText(appConfiguration.getData().getTranslations().getEmail_verification_title());
        sub_title.setText(appConfiguration.getData().getTranslations().getSignup_email_verification_text());
        bt_continue.setText(appConfiguration.getData().getTranslations().getOk_text());
        bt_continue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                SignInSignUpActivity.getInstance().setTAbs(0);
            }
        });
        dialog.show();
        // The full-screen size is set after show so that it applies to the window as it is shown,
        // rather than being replaced when the window is first laid out.
        dialog.getWindow().setLayout(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
    }
}
