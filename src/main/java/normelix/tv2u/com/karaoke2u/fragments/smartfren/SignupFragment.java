/*
 * Runs a sign-up screen with two routes: a phone number that is checked and sent to an OTP
 * endpoint, or an email and password that are checked and posted as a full registration, plus a
 * Facebook login whose profile feeds a social registration call. onCreateView wires the text and
 * focus listeners so that typing in one route clears and dims the other, loads translated texts
 * from a Gson-parsed configuration in default shared preferences, and asks for fine location. Each
 * network path copies device, carrier and GPS details into fields or locals, sends a Retrofit call
 * and, on success, writes session values into those same preferences before starting the next
 * activity. The fragment must be a child of the parent fragment type it casts to, and the OTP path
 * needs the host activity type it casts to.
 */
package normelix.tv2u.com.karaoke2u.fragments.smartfren;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.google.gson.Gson;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import normelix.tv2u.com.karaoke2u.R;
import normelix.tv2u.com.karaoke2u.activities.SmartFrenManualSignInSignUpActivity;
import normelix.tv2u.com.karaoke2u.child_activities.DeviceManagerWebMobActivity;
import normelix.tv2u.com.karaoke2u.child_activities.DeviceManagerWebTabActivity;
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
import normelix.tv2u.com.karaoke2u.models.otp_send.OTPSendModel;
import normelix.tv2u.com.karaoke2u.models.sign_up.Data;
import normelix.tv2u.com.karaoke2u.models.sign_up.LocalSIgnUp;
import normelix.tv2u.com.karaoke2u.models.signup_social.SignupSocial;
import normelix.tv2u.com.karaoke2u.networking.RestClient;
import normelix.tv2u.com.karaoke2u.utils.ConnectionDetector;
import normelix.tv2u.com.karaoke2u.utils.Utility;
import normelix.tv2u.com.karaoke2u.utils.permissions.PermissionUtils;

/**
 * Implements LabelUpdate so the parent fragment can ask it to re-apply every translated hint and
 * label through labelUpdate.
 */
public class SignupFragment extends Fragment implements LabelUpdate {
    /**
     * Shown before each network request and dismissed on the handled outcomes of that request, so
     * it also blocks repeated taps while a call is pending.
     */
    private CustomLoadingDialog loadingDialog;
    private ImageView toggle_view_phone;
    private RelativeLayout phoneRl;
    private EditText phone_et;
    private EditText phone_et_country_code;
    AppConfiguration appConfiguration;
    private Button btTermCOndition;
    private TextView tvAcceptTerm;
    private TextView tvLabelSmartfren;
    private AppCompatCheckBox termcheck;
    ImageView toggleViewPasswordButton;
    private RelativeLayout btSignup;
    /**
     * Each of the three Call fields holds the most recent Retrofit call of its kind and is
     * replaced on every attempt, including the retries triggered from DynamicAPIHandler.onFailure.
     */
    private Call<LocalSIgnUp> localSignupModelCall;
    private LocalSIgnUp local_signup_model;
    private Call<OTPSendModel> smsServerResponseCall;
    private TextView signin_text;
    private EditText sign_up_email, sign_up_password;
    private Button btFb;
    //FACEBOOK
    CallbackManager callbackManager;
    private LoginManager mloginmanager;
    private Call<SignupSocial> SocialSignupModelCall;
    private SignupSocial signup_social_model;
    private SharedPreferences shared;
    private boolean Karaoke2uloginstate;
    /**
     * Read only once, inside onCreateView. setProgrammatically_clicked must therefore be called
     * before the view is created for the saved phone number to be restored into the phone field.
     */
    private boolean programmatically_clicked;
    /**
     * Filled from the social sign-up response and then copied into shared preferences. The email
     * route uses local variables and the response object instead.
     */
    private String LoginSessionID, Session, SessionID, UserID, ID;
    ConnectionDetector cd;

    Gps gps;
    /**
     * Read from default shared preferences in onCreateView and passed as the first two arguments
     * of every API call. Both are null if those keys were never stored.
     */
    private String ClientID, APIKEY;
    ImageView help;
    private String dob;
    private String device;
    private String os;
    private String timezone;
    private String brand;
    private String model;
    private String connectionType;
    private String mobileOperator;
    private String osVersion;
    private String str_email;
    private String city;
    private String country, countryCode;
    private String state;
    /**
     * DOB and gender start empty and go to both sign-up calls as they are. Only the Facebook
     * profile parsing can replace gender, and nothing in this class sets DOB.
     */
    private String DOB = "";
    private String gender = "";
    /**
     * Empty until one of the sign-up paths fetches the device token from Utility just before it
     * builds its request.
     */
    private String deviceToken = "";
    private String Profile_img;
    private String password;
    private String street;
    private String social_full_name;
    /**
     * Boxed values copied from the Gps singleton immediately before each sign-up request. They are
     * not cached across attempts.
     */
    private Double latitude, longitude;
    ImageView img_phone, img_email, passimg;
    /**
     * preferredCountryCode goes out with the email sign-up request. It is overwritten from the
     * response's session country code only on the browsing-allowed path, so a later request in the
     * same fragment carries the last value received.
     */
    private String preferredCountry, preferredCountryCode;
    /**
     * Sent as the subscription flag in both sign-up calls. Nothing in this class changes it from
     * 0.
     */
    private int Subscribe = 0;
    private final int REQUEST_SETTINGS = 12;
    /**
     * True while the email field holds focus. The phone field's focus-loss handler reads it to
     * decide whether to dim an empty phone field.
     */
    private boolean isEmailFocused;
    /**
     * Key of the boolean extra read from the terms screen's result intent to tick the agreement
     * checkbox.
     */
    public static final String is_I_Agreed = "is_i_agreed";
    /**
     * Request code passed when the terms activity is started from the terms button.
     */
    public static final int REQUEST_TERMS_CONDITION = 12;
    /**
     * Matched in onRequestPermissionsResult to pick out the fine-location request made by
     * checkForLocationPermissions.
     */
    private static final int LOCATION_PERMISSION_REQUEST_CODE = 1;
    ImageView phoneInfo;

    private String phonenum;


    private int thirdParty;


    public SignupFragment() {
        // Required empty public constructor
    }

    /**
     * Setup order matters. The views are found first, then the configuration is parsed, and only
     * then are the labels set. Listeners that read appConfiguration do so lazily, when an event
     * fires, so they can be attached before it is loaded.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Initializes the Facebook SDK with the activity before the callback manager and
        // LoginManager are used later in this method and in onFblogin.
        FacebookSdk.sdkInitialize(getActivity());
        View rootView = inflater.inflate(R.layout.smartfren_signup_layout, container, false);
        // Tapping any empty area of the layout hides the soft keyboard, using the root view as the
        // anchor.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utility.hideKeyboard(getActivity(), rootView);
            }
        });
        callbackManager = CallbackManager.Factory.create();

        // Every later step reads and writes this one default preferences instance: credentials,
        // the saved phone number, the configuration JSON and the session values.
        shared = PreferenceManager.getDefaultSharedPreferences(getActivity());
        ClientID = shared.getString("ClientID", null);
        APIKEY = shared.getString("APIKEY", null);
        loadingDialog = new CustomLoadingDialog(getActivity());
        toggleViewPasswordButton = rootView.findViewById(R.id.toggle_view_password);
        // The eye button stays hidden until the password field has text. The password watcher
        // below toggles it with each edit.
        toggleViewPasswordButton.setVisibility(View.GONE);
        help = rootView.findViewById(R.id.help);
        sign_up_email = rootView.findViewById(R.id.sign_up_email);
        sign_up_password = rootView.findViewById(R.id.sign_up_password);
        btFb = rootView.findViewById(R.id.fb);
        // smartfren login
        phone_et = rootView.findViewById(R.id.phone_et);
        phone_et_country_code = rootView.findViewById(R.id.phone_et_country_code);
        img_phone = rootView.findViewById(R.id.img_phone);
        img_email = rootView.findViewById(R.id.img_email);
        passimg = rootView.findViewById(R.id.passimg);
        phoneInfo = rootView.findViewById(R.id.toggle_view_phone);
        imgFb = rootView.findViewById(R.id.imgFb);

        toggle_view_phone = rootView.findViewById(R.id.toggle_view_phone);
        // The is_ltr boolean resource picks the side for each padding, so icons keep their gap on
        // the side facing the text. Each gap is an 8, 10 or 20 value converted through
        // Utility.convertPixelToDp.
        if (getResources().getBoolean(R.bool.is_ltr)) {
            toggle_view_phone.setPadding(Utility.convertPixelToDp(getContext(), 8), 0, 0, 0);
            img_phone.setPadding(0, 0, Utility.convertPixelToDp(getContext(), 8), 0);
            img_email.setPadding(0, 0, Utility.convertPixelToDp(getContext(), 8), 0);
            passimg.setPadding(0, 0, Utility.convertPixelToDp(getContext(), 8), 0);
            imgFb.setPadding(0, 0, Utility.convertPixelToDp(getContext(), 20), 0);
            toggleViewPasswordButton.setPadding(Utility.convertPixelToDp(getContext(), 10), 0, 0, 0);
        } else {
            toggle_view_phone.setPadding(0, 0, Utility.convertPixelToDp(getContext(), 8), 0);
            img_phone.setPadding(Utility.convertPixelToDp(getContext(), 8), 0, 0, 0);
            img_email.setPadding(Utility.convertPixelToDp(getContext(), 8), 0, 0, 0);
            passimg.setPadding(Utility.convertPixelToDp(getContext(), 8), 0, 0, 0);
            imgFb.setPadding(Utility.convertPixelToDp(getContext(), 20), 0, 0, 0);
            toggleViewPasswordButton.setPadding(0, 0, Utility.convertPixelToDp(getContext(), 10), 0);
        }

        isEmailFocused = false;
        // On focus the phone hint is cleared and the phone route highlighted. On blur the
        // translated hint comes back, and the field is dimmed only if it is empty and
        // isEmailFocused is set.
        phone_et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    phone_et.setHint("");
                    highlightPhoneField();
                } else {
                    phone_et.setHint(appConfiguration.getData().getTranslations().getPhone_number_text());
                    if (isEmailFocused && phone_et.getText().toString().isEmpty()) {
                        dimPhoneField();
                    }
                }
            }
        });


        // This restore runs before any text watcher is attached, so setText here does not fire the
        // phone watcher, and onPhoneEntered is called directly instead. Clearing email and
        // password inside it likewise triggers no watcher yet.
        if (programmatically_clicked) {
            phone_et.setText(shared.getString(Utility.PhoneNumber, ""));
            // Whitespace-only text counts as no number, so a blank saved value leaves the fields
            // untouched.
            boolean isTextSet = !isNullOrWhiteSpace(phone_et.getText().toString());
            if (isTextSet) onPhoneEntered();
        }


        // Any non-empty phone text selects the phone route by clearing and dimming email and
        // password. Emptying the field brings their highlight back. Both branches use the text of
        // phone_et rather than the CharSequence passed in.
        phone_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (phone_et.getText().toString().equalsIgnoreCase("")) {
                    onPhoneEmpty();
                } else {
                    onPhoneEntered();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        btSignup = rootView.findViewById(R.id.sign_up_rl);
        // The sign-up button and its label view are looked up here, after the restore block above,
        // which only touches the phone and email/password views.
        phoneRl = rootView.findViewById(R.id.phone_rl);// smartfren login
        signin_text = rootView.findViewById(R.id.signin_text);// smartfren login
        tvAcceptTerm = rootView.findViewById(R.id.term);// smartfren login
        tvLabelSmartfren = rootView.findViewById(R.id.label_smartfren);// smartfren login

        btTermCOndition = rootView.findViewById(R.id.term_condition_tv);
        termcheck = rootView.findViewById(R.id.checkBox);// smartfren login
        // Pre-ticked by default. doSignUp and onFblogin both refuse to proceed while it is
        // unticked, and the terms screen result can only tick it, never clear it.
        termcheck.setChecked(true);
        // The configuration is stored as JSON under "MyObject". Gson returns null for a null
        // string, so the key must be present before any translated text is read through
        // appConfiguration.getData().
        String json = shared.getString("MyObject", null);
        Gson gson = new Gson();
        appConfiguration = gson.fromJson(json, AppConfiguration.class);
        // Asks for fine location when the view is created, so a grant handled in
        // onRequestPermissionsResult can start the Gps fetch before a sign-up reads coordinates.
        // The returned flag is not used here.
        checkForLocationPermissions();

        // Internet Connection Class
        cd = new ConnectionDetector(getActivity());
        ((SmartfrenSigninSignupDialog) getParentFragment()).setLabelUpdateSignUnListener(this);
        // Needs the views found above and appConfiguration parsed at 265, because it reads both.
        setLabel();

        // The portrait_only boolean resource picks the phone or tablet terms activity. Its result
        // comes back through onActivityResult with REQUEST_TERMS_CONDITION.
        btTermCOndition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent;
                if (getResources().getBoolean(R.bool.portrait_only)) {
                    intent = new Intent(getActivity(), TermsConditionBeforeMobActivity.class);
                } else {
                    intent = new Intent(getActivity(), TermsConditionBeforeTabActivity.class);
                }
                startActivityForResult(intent, REQUEST_TERMS_CONDITION);
            }
        });

        // The sign-up click listener is attached whatever the connectivity at view creation, so
        // the button works once connectivity returns.
        {
            btSignup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Empty email and password mean the phone route, which validates the number
                    // and sends an OTP. Any text in either field sends the email route instead,
                    // and the phone field is then ignored.
                    if (ifAllOtherEmpty()) {
                        verifyOTP();
                    } else {
                        doSignUp();
                    }
                }
            });
        }

        // Clearing the hint on focus and restoring the translated password hint on blur mirrors
        // the phone field's handler. Gaining focus also brightens the email and password icons.
        sign_up_password.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    sign_up_password.setHint("");
                    highlightOtherFields();
                } else {
                    sign_up_password.setHint(appConfiguration.getData().getTranslations().getPassword_text());
                }
            }
        });

        // Keeps isEmailFocused in step with this field's focus for the phone handler, and swaps
        // between an empty hint and the translated email hint.
        sign_up_email.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    isEmailFocused = true;
                    sign_up_email.setHint("");
                    highlightOtherFields();
                } else {
                    isEmailFocused = false;
                    sign_up_email.setHint(appConfiguration.getData().getTranslations().getEmail_address());
                }
            }
        });


        // Text in email or in password selects that route, which clears the phone field. The route
        // flips back to phone only when both fields are empty again.
        sign_up_email.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (ifAllOtherEmpty()) {
                    onOtherEmpty();
                } else {
                    onOtherEntered();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        sign_up_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The button is made visible first and hidden again when the field is empty, so it
                // shows exactly while the password has text.
                toggleViewPasswordButton.setVisibility(View.VISIBLE);
                if (sign_up_password.getText().toString().equalsIgnoreCase("")) {
                    toggleViewPasswordButton.setVisibility(View.GONE);
                }
                if (ifAllOtherEmpty()) {
                    onOtherEmpty();
                } else {
                    onOtherEntered();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        toggleViewPasswordButton.setOnClickListener(toggleViewPassword);
        // A fresh ConnectionDetector is checked on each tap. When offline, the tap does nothing
        // and shows no message.
        btFb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConnectionDetector cd = new ConnectionDetector(getActivity());
                if (cd.isConnectingToInternet()) {
                    onFblogin();
                }
            }
        });
        // phoneInfo and toggle_view_phone are bound to the same view id, so this info toast is
        // attached to the same icon whose padding is set above.
        phoneInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(getActivity(), appConfiguration.getData().getTranslations().getSignup_tpn_info_text(), Toast.LENGTH_LONG).show();
            }
        });

        return rootView;
    }

    /**
     * Checks run in order and the first failure shows its translated toast and returns: empty
     * input, length of 9 or less, no valid start index, then the digit and length check on the
     * remainder. The OTP is sent only after every check has passed.
     */
    private void verifyOTP() {

        if (phone_et.getText().toString().isEmpty()) {
            Toast.makeText(getActivity(), appConfiguration.getData().getTranslations().getEnter_email_or_phone_register(), Toast.LENGTH_LONG).show();
            return;
        }

        String phone = phone_et.getText().toString();
        // The length is checked on the raw text before any prefix is cut, so "812345678" (9
        // characters) is rejected here already.
        if (!(phone != null && phone.length() > 9)) {
            Toast.makeText(getActivity(), appConfiguration.getData().getTranslations().getPhone_length_text(), Toast.LENGTH_LONG).show();
            return;
        }
        // Utility.validPhoneNumber gives the index where the kept digits begin, or -1 to reject
        // the input outright.
        int startIndex = Utility.validPhoneNumber(phone);
        if (startIndex == -1) {
            Toast.makeText(getActivity(), appConfiguration.getData().getTranslations().getEnter_valid_phone_number(), Toast.LENGTH_LONG).show();
            return;
        }

        String phoneno = phone.substring(startIndex, phone.length());

        // The remainder must be an integer and 10 to 12 characters long. For example,
        // "08123456789" with a start index of 1 keeps "8123456789" (10 characters), which passes
        // and is sent as "628123456789".
        if (!(Utility.isInteger(phoneno) && phoneno.length() > 9 && phoneno.length() < 13)) {
            Toast.makeText(getActivity(), appConfiguration.getData().getTranslations().getEnter_valid_phone_number(), Toast.LENGTH_LONG).show();
            return;
        }
        // The OTP request runs asynchronously. The raw typed number is saved under
        // Utility.PhoneNumber, the key onCreateView restores when programmatically_clicked is set.
        sendOTPAPI("62" + phoneno);
        SharedPreferences.Editor editor = shared.edit();
        editor.putString(Utility.PhoneNumber, phone);
        editor.apply();
        editor.commit();

    }


    /**
     * Called by the parent fragment through the listener registered in onCreateView. It re-reads
     * every translated string from appConfiguration.
     */
    @Override
    public void labelUpdate() {
        setLabel();
    }


    /**
     * True only when both fields are empty. Whitespace counts as content here, since
     * equalsIgnoreCase("") is a plain emptiness test with no trimming.
     */
    private boolean ifAllOtherEmpty() {
        return sign_up_password.getText().toString().equalsIgnoreCase("") &&
                sign_up_email.getText().toString().equalsIgnoreCase("");
    }

    private void onPhoneEmpty() {
        highlightOtherFields();
    }

    private void onOtherEmpty() {
        highlightPhoneField();

    }

    /**
     * Switches the UI to the phone route: it empties and dims email and password, then brightens
     * the phone row through onOtherEmpty.
     */
    private void onPhoneEntered() {
        sign_up_email.setText("");
        sign_up_password.setText("");
        dimOtherFields();
        onOtherEmpty();
    }

    /**
     * Switches the UI to the email route: it empties the phone, dims its row, resets the sign-up
     * label to the translated button text and brightens email and password.
     */
    private void onOtherEntered() {
        phone_et.setText("");
        dimPhoneField();
        signin_text.setText(appConfiguration.getData().getTranslations().getSignup_btn_text());
        onPhoneEmpty();
    }

    /**
     * Full opacity and a white hint. phone_et's own alpha is set here, while dimPhoneField leaves
     * it unchanged and dims only the hint, country code and icons.
     */
    private void highlightPhoneField() {
        phone_et.setHintTextColor(getResources().getColor(R.color.white));
        phone_et_country_code.setTextColor(getResources().getColor(R.color.white));
        phone_et.setAlpha(1f);
        phone_et_country_code.setAlpha(1f);
        phoneInfo.setAlpha(1f);
        img_phone.setAlpha(1f);
    }

    private void dimPhoneField() {
        // The "#33ffffff" white has an alpha byte of 0x33 (51 of 255, about 20%), which pairs with
        // the 0.3 alpha set on the icons.
        phone_et.setHintTextColor(Color.parseColor("#33ffffff"));
        phone_et_country_code.setTextColor(Color.parseColor("#33ffffff"));
        phoneInfo.setAlpha(0.3f);
        img_phone.setAlpha(0.3f);
    }

    private void highlightOtherFields() {
        sign_up_email.setHintTextColor(getResources().getColor(R.color.white));
        sign_up_password.setHintTextColor(getResources().getColor(R.color.white));
        img_email.setAlpha(1f);
        passimg.setAlpha(1f);
    }

    private void dimOtherFields() {
        dimEmailField();
        dimPasswordField();
    }

    private void dimEmailField() {
        sign_up_email.setHintTextColor(Color.parseColor("#33ffffff"));
        img_email.setAlpha(0.3f);
    }

    private void dimPasswordField() {
        sign_up_password.setHintTextColor(Color.parseColor("#33ffffff"));
        passimg.setAlpha(0.3f);
    }

    private void onOtherFieldFocusOut() {
        if (sign_up_email.getText().toString().isEmpty()) {
            dimEmailField();
        }

        if (sign_up_password.getText().toString().isEmpty()) {
            dimPasswordField();
        }
    }


    private View.OnClickListener toggleViewPassword = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // Only the exact text-plus-password type is treated as hidden. Any other input type
            // falls to the else branch and becomes a hidden password with the "visible" icon.
            if (sign_up_password.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
                sign_up_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                toggleViewPasswordButton.setImageResource(R.drawable.password_hidden);
            } else {
                sign_up_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                toggleViewPasswordButton.setImageResource(R.drawable.password_visible);
            }

            // Moves the caret to the end of the text, because changing the input type can move it
            // back to the start.
            sign_up_password.setSelection(sign_up_password.getText().length());
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);
        switch (resultCode) {
            case REQUEST_TERMS_CONDITION:
                boolean isIAgreed = imageReturnedIntent.getBooleanExtra(is_I_Agreed, false);
                if (isIAgreed) {
                    termcheck.setChecked(true);
                }
                break;
            default:
                // Passes results on to the Facebook callback manager, so the login started in
                // onFblogin reaches its registered FacebookCallback.
                callbackManager.onActivityResult(requestCode, resultCode, imageReturnedIntent);
                break;
        }
    }

    /**
     * Takes effect only if called before onCreateView, which is the only place that reads the
     * flag.
     */
    public void setProgrammatically_clicked(boolean programmatically_clicked) {
        this.programmatically_clicked = programmatically_clicked;
    }

    /**
     * Runs an else-if chain where only the first failing check shows a toast and, for the field
     * checks, moves focus to that field. The request is built only if every check passes,
     * connectivity included.
     */
    private void doSignUp() {
        final ConnectionDetector cd = new ConnectionDetector(getActivity());
        if (!cd.isConnectingToInternet()) {
            Toast.makeText(getActivity(), appConfiguration.getData().getTranslations().getPopup_noconnectivity(), Toast.LENGTH_LONG).show();

        } else if (sign_up_email.getText().toString().trim().equalsIgnoreCase("")) {
            Toast.makeText(getActivity(), appConfiguration.getData().getTranslations().getEmpty_email(), Toast.LENGTH_SHORT).show();
            sign_up_email.requestFocus();
        } else if (!Utility.isValidEmail(sign_up_email.getText().toString().trim())) {
            Toast.makeText(getActivity(), appConfiguration.getData().getTranslations().getEmail_not_valid(), Toast.LENGTH_SHORT).show();
            sign_up_email.requestFocus();
        } else if (sign_up_password.getText().toString().trim().equalsIgnoreCase("")) {
            Toast.makeText(getActivity(), appConfiguration.getData().getTranslations().getEmpty_password(), Toast.LENGTH_SHORT).show();
            sign_up_password.requestFocus();
        } else if (sign_up_password.getText().toString().trim().length() < 6) {
            Toast.makeText(getActivity(), appConfiguration.getData().getTranslations().getPassword_character_limit(), Toast.LENGTH_SHORT).show();
            sign_up_password.requestFocus();
        } else if (!Utility.validInputFields(sign_up_email.getText().toString())) {
            sign_up_email.requestFocus();
            Toast.makeText(getActivity(), appConfiguration.getData().getTranslations().getSpecial_character_check_text(), Toast.LENGTH_LONG).show();
        } else if (!Utility.validInputFields(sign_up_password.getText().toString())) {
            sign_up_password.requestFocus();
            Toast.makeText(getActivity(), appConfiguration.getData().getTranslations().getSpecial_character_check_text(), Toast.LENGTH_LONG).show();
        } else if (!termcheck.isChecked()) {
            Toast.makeText(getActivity(), appConfiguration.getData().getTranslations().getT_and_c_not_checked(), Toast.LENGTH_SHORT).show();
        } else {
            // The email is trimmed before it is sent, but the password is sent exactly as typed,
            // including any surrounding spaces.
            String email = sign_up_email.getText().toString().trim();
            final String password = sign_up_password.getText().toString();
            // There is only one password field, so the same text is passed as both password and
            // confirmation.
            final String confirmPassword = sign_up_password.getText().toString();
            String deviceType = getResources().getString(R.string.deviceType);
            String operatingSystem = Utility.getOs(getActivity());
            String zoneId = Utility.getTimeZone();
            String brand = Build.MANUFACTURER;
            String model = Build.MODEL;
            String networkOperator = Utility.getNetworkClass(getActivity());
            String carrierName = Utility.getCarrierName(getActivity());
            // The shared Gps instance is asked for a location, and the latest coordinates and
            // address parts are then read from it. These are copied into fields just before the
            // request is built.
            gps = Gps.getInstance(getActivity());
            gps.getLocation();
            latitude = gps.getLatitude();
            longitude = gps.getLongitude();
            street = gps.getStreet();
            city = gps.getCity();
            state = gps.getState();
            country = gps.getCountry();
            countryCode = gps.getCountryCode();
            String version = Build.VERSION.RELEASE;
            deviceToken = Utility.getDeviceToken(getActivity());
            // Shown before enqueue. The response branches below dismiss it when they finish or
            // when they start another activity.
            loadingDialog.show();
            localSignupModelCall = RestClient.getInstance(getActivity()).getApiService().getlocalSignUpDetail(ClientID, APIKEY, email, password, confirmPassword,
                    DOB, gender, Subscribe, longitude, latitude, operatingSystem,
                    deviceToken, deviceType, zoneId, country, city, street, state,
                    brand, version, model, networkOperator, carrierName, countryCode, Utility.MY_GLOBAL_IP, preferredCountryCode, Utility.getSelectedLanguageCode(getActivity()));
            localSignupModelCall.enqueue(new Callback<LocalSIgnUp>() {
                @Override
                public void onResponse(@NonNull Call<LocalSIgnUp> call, @NonNull final Response<LocalSIgnUp> response) {
                    // Utility.isFailure chooses between the handler's two branches by response
                    // code. onFailure here runs doSignUp again, which re-validates the fields and
                    // sends a new request.
                    Utility.isFailure(getActivity(), response.code(), new DynamicAPIHandler() {
                        @Override
                        public void onFailure() {
                            doSignUp();
                        }

                        @Override
                        public void goDefault() {
                            if (response.isSuccessful()) {
                                local_signup_model = response.body();
                                // An exact, case-sensitive "FAILURE" status shows the server
                                // message. Any other status is treated as accepted.
                                if (local_signup_model.getStatus().equals("FAILURE")) {
                                    Toast.makeText(getActivity(), local_signup_model.getMessage(), Toast.LENGTH_LONG).show();
                                    loadingDialog.dismiss();
                                } else {
                                    String email_registration_type = local_signup_model.getType();
                                    // This type, compared ignoring case, means the account still
                                    // needs email verification. A confirmation dialog is shown and
                                    // no session is stored.
                                    if (email_registration_type.equalsIgnoreCase("normal_registration_successfully")) {
                                        dialogSignUpVerificiation(local_signup_model.getMessage());
                                        loadingDialog.dismiss();
                                    } else {
                                        // Any other type carries a live session. The login is
                                        // marked as not by phone, and LoginSessionID is stored as
                                        // an int, so the server value must be numeric or parseInt
                                        // throws.
                                        shared.edit().putBoolean(Utility.APP_LOGIN_WITH_PHONE_NUMBER, false).apply();
                                        LoginSessionID = local_signup_model.getData().getLoginSessionID();
                                        shared.edit().putInt("LoginSessionID", Integer.parseInt(LoginSessionID)).apply();
                                        String getIsBrowsingAllow = Utility.getIsBrowsingAllow(getActivity());
                                        // When browsing is allowed ("1"), the full session is
                                        // saved and Home opens. Any other value, null included,
                                        // opens the package screen with the sign-up data and saves
                                        // only LoginSessionID.
                                        if (getIsBrowsingAllow != null && getIsBrowsingAllow.equalsIgnoreCase("1")) {

                                            LoginSessionID = local_signup_model.getData().getLoginSessionID();
                                            preferredCountryCode = local_signup_model.getData().getSessionInformation().getCountryCode();
                                            shared.edit().putInt("LoginSessionID", Integer.parseInt(LoginSessionID)).apply();
                                            shared.edit().putString("phoneNumber", "").apply();

                                            Data data = local_signup_model.getData();
                                            // Each key gets its own editor and apply. apply
                                            // updates the in-memory preferences at once, so later
                                            // reads in this process see each value immediately.
                                            shared.edit().putString(Utility.LOGGED_IN_USER_ID, data.getSessionInformation().getUserID()).apply();
                                            shared.edit().putString(Utility.USER_ID, data.getSessionInformation().getUserID()).apply();
                                            shared.edit().putString("SessionID", data.getSessionInformation().getSessionID()).apply();
                                            shared.edit().putString("Session", data.getSessionInformation().getSession()).apply();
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
                                            shared.edit().putBoolean(Utility.APP_LOGIN_STATE, true).apply();
                                            shared.edit().putBoolean(Utility.IS_USER_SUBSCRIBED_KEY, data.getSubscribe()).apply();
                                            shared.edit().putBoolean("Subscription", data.getSubscribe()).apply();
                                            loadingDialog.dismiss();
                                            Bundle bundle = new Bundle();
                                            // Tells the Home activity, through its extras, that it
                                            // was reached straight from sign-up.
                                            bundle.putBoolean("user_from_sign_up", true);
                                            if (getResources().getBoolean(R.bool.portrait_only)) {
                                                Utility.startActivity(getContext(), HomeMobActivity.class, true, bundle);
                                            } else {
                                                Utility.startActivity(getContext(), HomeTabActivity.class, true, bundle);
                                            }
                                        } else {
                                            Intent in;

                                            if (getResources().getBoolean(R.bool.portrait_only)) {
                                                in = new Intent(getActivity(), PackageViewMobActivity.class);
                                            } else {
                                                in = new Intent(getActivity(), PackageViewTabActivity.class);
                                            }
                                            // The package screen receives the sign-up Data object
                                            // and a "signup" origin tag under its extra keys. The
                                            // host activity is then finished so the back button
                                            // does not return here.
                                            in.putExtra("com.ivanx.show.extra", local_signup_model.getData());
                                            in.putExtra("com.ivanx.come.from.where.extra", "signup");
                                            loadingDialog.dismiss();
                                            startActivity(in);
                                            getActivity().finish();
                                        }
                                    }
                                }
                            }
                        }
                    });
                }

                @Override
                public void onFailure(@NonNull Call<LocalSIgnUp> call, @NonNull Throwable t) {
                    // The dialog is dismissed first, then the toast is skipped if the fragment has
                    // already left its activity.
                    loadingDialog.dismiss();
                    if (getActivity() == null) return;
                    Toast.makeText(getActivity(), appConfiguration.getData().getTranslations().getPopup_noconnectivity(), Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    /**
     * Returns true only when fine location is already granted. If a rationale is due, an OK/Cancel
     * message is shown whose OK opens the app settings. Otherwise the system permission request is
     * made with LOCATION_PERMISSION_REQUEST_CODE.
     */
    private boolean checkForLocationPermissions() {
        int hasLocationPermission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION);
        if (hasLocationPermission != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)) {
                Utility.showMessageOKCancel(getActivity(), getResources().getString(R.string.permission_required_toast), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openPermissionsInSettings();
                    }
                });
                return false;
            }
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, LOCATION_PERMISSION_REQUEST_CODE);
            return false;
        } else {
            return true;
        }
    }

    private void openPermissionsInSettings() {
        // Opens this app's details page in system settings, built from the activity's package
        // name, so the user can grant the permission manually.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + getActivity().getPackageName()));
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivityForResult(intent, REQUEST_SETTINGS);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case LOCATION_PERMISSION_REQUEST_CODE: {
                // Only the location request code is handled. On a grant, the shared Gps instance
                // starts fetching so that a fix may already exist when a sign-up reads it.
                if (PermissionUtils.isPermissionGranted(permissions, grantResults, Manifest.permission.ACCESS_FINE_LOCATION)) {
                    gps = Gps.getInstance(getActivity());
                    gps.getLocation();
                }
            }
        }
    }

    /**
     * Does nothing, and shows nothing, unless the terms box is ticked. str_email is cleared first
     * so an earlier login's email cannot carry over.
     */
    private void onFblogin() {
        str_email = "";

        if (termcheck.isChecked()) {
            // Set permissions
            callbackManager = CallbackManager.Factory.create();
            mloginmanager = LoginManager.getInstance();
            LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile", "email"));
            LoginManager.getInstance().logOut();
            // Register your callback
            LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
                @Override
                public void onSuccess(LoginResult loginResult) {
                    System.out.println("Success");

                    // After login succeeds, an asynchronous "me" profile request is built with the
                    // access token. The fields it asks for are set below, just before
                    // executeAsync.
                    GraphRequest request = GraphRequest.newMeRequest(
                            loginResult.getAccessToken(),
                            new GraphRequest.GraphJSONObjectCallback() {
                                @Override
                                public void onCompleted(JSONObject json, GraphResponse response) {
                                    // A profile error is only printed, and no request follows. The
                                    // loading dialog is not yet shown on this branch.
                                    if (response.getError() != null) {
                                        // handle error
                                        System.out.println("ERROR");
                                    } else {
                                        System.out.println("Success");
                                        try {
                                            // email and name are read with getString, which throws
                                            // JSONException if either is missing. That jumps to
                                            // the outer catch, which prints the stack trace and
                                            // sends no request.
                                            loadingDialog.show();
                                            String lname = "";
                                            String jsondata = String.valueOf(json);
                                            try {
                                                // "male", compared ignoring case, becomes "M", and
                                                // any other value becomes "F". If the field is
                                                // absent, the inner catch leaves gender at its
                                                // earlier value, initially "".
                                                gender = json.getString("gender");
                                                if (gender.equalsIgnoreCase("male")) {
                                                    gender = "M";
                                                } else {
                                                    gender = "F";
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }

                                            str_email = json.getString("email");
                                            shared.edit().putString("email", str_email).apply();
                                            try {
                                                // The id is optional. When present, it builds the
                                                // profile picture URL and sets the preference
                                                // telling later screens to show the Facebook
                                                // picture.
                                                String id = json.getString("id");
                                                Profile_img = "https://graph.facebook.com/" + id + "/picture?type=large";
                                                shared.edit().putBoolean("showProfilePicOfFacebook", true).apply();

                                            } catch (Exception e) {

                                            }
                                            String full_name = json.getString("name");
                                            String words[] = full_name.split("\\w+");
                                            // When the split gives more than one piece, the last
                                            // space-separated word becomes lname and the rest
                                            // becomes the first part. For example, "Ana Maria Lee"
                                            // becomes "Ana Maria" plus "Lee", rejoined as "Ana
                                            // Maria Lee".
                                            if (words.length > 1) {
                                                lname = full_name.substring(full_name.lastIndexOf(" ") + 1);
                                                full_name = full_name.substring(0, full_name.lastIndexOf(' '));
                                            }
                                            social_full_name = full_name + " " + lname;
                                            // The same device, network and GPS details as the
                                            // email route are gathered, but stored in fields
                                            // rather than locals before the social call is built.
                                            device = getResources().getString(R.string.deviceType);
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
                                            // The profile picture URL and thirdParty are passed
                                            // along with the usual device and location arguments.
                                            // thirdParty is never set in this class, so it goes
                                            // out as 0.
                                            SocialSignupModelCall = RestClient.getInstance(getActivity()).getApiService().getSignUpSocial(ClientID, APIKEY,
                                                    social_full_name, str_email, password, DOB, gender, Subscribe, longitude, latitude, os,
                                                    deviceToken, device, timezone, country, city,
                                                    state, street, brand, osVersion, model, connectionType, mobileOperator, countryCode, Utility.MY_GLOBAL_IP, thirdParty, Utility.getSelectedLanguageCode(getActivity()), Profile_img);

                                            SocialSignupModelCall.enqueue(new Callback<SignupSocial>() {
                                                @Override
                                                public void onResponse(@NonNull Call<SignupSocial> call, @NonNull final Response<SignupSocial> response) {
                                                    Utility.isFailure(getActivity(), response.code(), new DynamicAPIHandler() {
                                                        @Override
                                                        public void onFailure() {
                                                            // This retry restarts the whole Facebook login
                                                            // through onFblogin, not just the sign-up request.
                                                            onFblogin();
                                                        }

                                                        @Override
                                                        public void goDefault() {
                                                            if (response.isSuccessful()) {
                                                                // The dialog is dismissed as soon as a successful
                                                                // HTTP response arrives, before the status is
                                                                // examined.
                                                                loadingDialog.dismiss();
                                                                signup_social_model = response.body();
                                                                if (signup_social_model.getStatus().equals("FAILURE")) {
                                                                    Toast.makeText(getActivity(), signup_social_model.getMessage(), Toast.LENGTH_LONG).show();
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
                                                                    // The server's picture replaces the Facebook URL and
                                                                    // turns off the Facebook-picture flag, unless the
                                                                    // server path contains "default.png".
                                                                    if (!signup_social_model.getData().getSessionInformation().getProfilePicture().contains("default.png")) {
                                                                        Profile_img = signup_social_model.getData().getSessionInformation().getProfilePicture();
                                                                        shared.edit().putBoolean("showProfilePicOfFacebook", false).apply();

                                                                    }
                                                                    shared.edit().putBoolean(Utility.APP_LOGIN_WITH_PHONE_NUMBER, false).apply();
                                                                    shared.edit().putString("phoneNumber", "").apply();
                                                                    // A value of 1 sends the user to the device manager
                                                                    // screen with the sign-up data, after storing only
                                                                    // LoginSessionID and the non-phone login flags.
                                                                    if (signup_social_model.getData().getShowDeviceManager().intValue() == 1) {
                                                                        shared.edit().putInt("LoginSessionID", Integer.parseInt(LoginSessionID)).apply();
                                                                        Intent in;
                                                                        if (getResources().getBoolean(R.bool.portrait_only)) {
                                                                            in = new Intent(getActivity(), DeviceManagerWebMobActivity.class);
                                                                        } else {
                                                                            in = new Intent(getActivity(), DeviceManagerWebTabActivity.class);
                                                                        }
                                                                        in.putExtra("com.ivanx.come.from.where.extra", "signin_social");
                                                                        in.putExtra("com.ivanx.show.extra", signup_social_model.getData());
                                                                        startActivity(in);
                                                                        getActivity().finish();
                                                                    } else {
                                                                        // Otherwise the same browsing-allowed switch as the
                                                                        // email route decides between Home and the package
                                                                        // screen, with LoginSessionID stored in both cases.
                                                                        String getIsBrowsingAllow = Utility.getIsBrowsingAllow(getActivity());
                                                                        shared.edit().putInt("LoginSessionID", Integer.parseInt(LoginSessionID)).apply();
                                                                        if (getIsBrowsingAllow != null && getIsBrowsingAllow.equalsIgnoreCase("1")) {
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
                                                                            // This reads back the "userAlreadyRegister" value
                                                                            // applied a few lines above. apply updates memory at
                                                                            // once, so the login state saved next is true.
                                                                            Karaoke2uloginstate = shared.getBoolean("userAlreadyRegister", false);
                                                                            shared.edit().putBoolean(Utility.APP_LOGIN_STATE, Karaoke2uloginstate).apply();
                                                                            shared.edit().putBoolean("userSignInFromFb", true).apply();
                                                                            shared.edit().putBoolean(Utility.IS_USER_SUBSCRIBED_KEY, signup_social_model.getData().getSubscribe()).apply();
                                                                            shared.edit().putBoolean("Subscription", signup_social_model.getData().getSubscribe()).apply();
                                                                            Intent intent;
                                                                            if (getResources().getBoolean(R.bool.portrait_only)) {
                                                                                intent = new Intent(getActivity(), HomeMobActivity.class);
                                                                            } else {
                                                                                intent = new Intent(getActivity(), HomeTabActivity.class);
                                                                            }
                                                                            getActivity().startActivity(intent);
                                                                            getActivity().finish();
                                                                        } else {
                                                                            Intent in;
                                                                            if (getResources().getBoolean(R.bool.portrait_only)) {
                                                                                in = new Intent(getActivity(), PackageViewMobActivity.class);
                                                                            } else {
                                                                                in = new Intent(getActivity(), PackageViewTabActivity.class);
                                                                            }
                                                                            in.putExtra("com.ivanx.show.extra", signup_social_model.getData());
                                                                            in.putExtra("com.ivanx.come.from.where.extra", "signin_social");
                                                                            // The package screen also gets the profile image
                                                                            // under its own extra key, in addition to the data
                                                                            // and the "signin_social" origin tag.
                                                                            in.putExtra("com.ivanx.show.genre", Profile_img);
                                                                            startActivity(in);
                                                                            getActivity().finish();
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    });
                                                }

                                                @Override
                                                public void onFailure(@NonNull Call<SignupSocial> call, @NonNull Throwable t) {
                                                    loadingDialog.dismiss();
                                                    if (getActivity() == null) return;
                                                    Toast.makeText(getActivity(), appConfiguration.getData().getTranslations().getPopup_noconnectivity(), Toast.LENGTH_LONG).show();
                                                }
                                            });
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            });
                    Bundle parameters = new Bundle();
                    // Sets the profile fields returned by the request. The parser above reads id,
                    // name, email and gender from the result.
                    parameters.putString("fields", "id,name,email,gender, birthday");
                    request.setParameters(parameters);
                    request.executeAsync();
                }

                @Override
                public void onCancel() {
                }

                @Override
                public void onError(FacebookException exception) {
                    // After an authorization error, any remaining access token is logged out, so
                    // the next attempt starts without a stale session.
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
     * Bound in onCreateView and used only for its direction-dependent padding.
     */
    private ImageView imgFb;

    /**
     * phoneNumber already carries the "62" prefix. The "signup" argument and the selected language
     * code go with it to the OTP endpoint.
     */
    private void sendOTPAPI(final String phoneNumber) {
        loadingDialog.show();
        smsServerResponseCall = RestClient.getInstance(getActivity()).getApiService().sendOTP(ClientID, APIKEY, phoneNumber, Utility.getSelectedLanguageCode(getActivity()), "signup");
        smsServerResponseCall.enqueue(new Callback<OTPSendModel>() {
            @Override
            public void onResponse(@NonNull Call<OTPSendModel> call, @NonNull final Response<OTPSendModel> response) {
                Utility.isFailure(getActivity(), response.code(), new DynamicAPIHandler() {
                    @Override
                    public void onFailure() {
                        // Retries with the same prefixed number and shows the loading dialog
                        // again.
                        sendOTPAPI(phoneNumber);
                    }

                    @Override
                    public void goDefault() {
                        if (response.isSuccessful()) {
                            OTPSendModel otpSendModel = response.body();
                            // On "SUCCESS", compared ignoring case, the phone-login flag and the
                            // prefixed number are saved before the host activity opens its OTP
                            // dialog. The host must be that activity type for the cast to hold.
                            if (otpSendModel.getStatus().equalsIgnoreCase("SUCCESS")) {
                                loadingDialog.dismiss();
                                shared.edit().putBoolean(Utility.APP_LOGIN_WITH_PHONE_NUMBER, true).apply();
                                shared.edit().putString("phoneNumber", phoneNumber).apply();
                                Toast.makeText(getActivity(), otpSendModel.getMessage(), Toast.LENGTH_SHORT).show();
                                ((SmartFrenManualSignInSignUpActivity) getActivity()).showOTPDialog();
                            } else {
                                loadingDialog.dismiss();
                                Toast.makeText(getActivity(), otpSendModel.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            loadingDialog.dismiss();
                        }
                    }
                });
            }

            @Override
            public void onFailure(@NonNull Call<OTPSendModel> call, @NonNull Throwable t) {
                loadingDialog.dismiss();
                if (getActivity() == null) return;
                Toast.makeText(getActivity(), appConfiguration.getData().getTranslations().getPopup_noconnectivity(), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Needs every view it touches already bound and appConfiguration loaded. The terms text is
     * parsed with Html.fromHtml, so markup in that translation renders as styled text.
     */
    private void setLabel() {
        sign_up_email.setHint(appConfiguration.getData().getTranslations().getEmail_address());
        sign_up_password.setHint(appConfiguration.getData().getTranslations().getPassword_text());
        signin_text.setText(appConfiguration.getData().getTranslations().getSignup_btn_text());
        btFb.setText(appConfiguration.getData().getTranslations().getSignin_facebook_btn_text());
        tvAcceptTerm.setText(appConfiguration.getData().getTranslations().getTerms_conditions_declare());
        String c = appConfiguration.getData().getTranslations().getTerms_text();
        btTermCOndition.setText(Html.fromHtml(c));
        tvLabelSmartfren.setText(appConfiguration.getData().getTranslations().getSmartfren_popup_heading());
        phone_et.setHint(appConfiguration.getData().getTranslations().getPhone_number_text());

    }

    /**
     * Treats null, "" and whitespace-only strings alike. Used only to decide whether a restored
     * phone number counts as entered.
     */
    private boolean isNullOrWhiteSpace(String input) {
        return input == null || input.trim().isEmpty();
    }

    /**
     * Builds a full-screen confirmation dialog with 0.8 dimming and a transparent background that
     * cannot be closed by touching outside it. Its continue button closes it and moves the
     * parent's pager to page 0.
     */
    public void dialogSignUpVerificiation(String msg) {
        final Dialog dialog = new Dialog(getActivity());
        final RelativeLayout layout = (RelativeLayout) getActivity().getLayoutInflater().inflate(R.layout.dialog_signup_confirmation, null);
        dialog.setContentView(layout);
        dialog.setCanceledOnTouchOutside(false);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setDimAmount(0.8f);
        }
        // The transparent window background lets the inflated layout's own background show,
        // instead of the default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(getActivity().getResources().getColor(R.color.transparent)));
        Button bt_continue = layout.findViewById(R.id.bt_continue);
        TextView title = layout.findViewById(R.id.tite);
        TextView sub_title = layout.findViewById(R.id.sub_tite);
        sub_title.setText(msg);
        title.setText(appConfiguration.getData().getTranslations().getEmail_verification_title());
        sub_title.setText(appConfiguration.getData().getTranslations().getSignup_email_verification_text());
        bt_continue.setText(appConfiguration.getData().getTranslations().getOk_text());
        bt_continue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                ((SmartfrenSigninSignupDialog) getParentFragment()).viewPager.setCurrentItem(0);
            }
        });
        dialog.show();
        // The window is stretched to match the parent in both directions once the dialog is
        // showing.
        dialog.getWindow().setLayout(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
    }




}
