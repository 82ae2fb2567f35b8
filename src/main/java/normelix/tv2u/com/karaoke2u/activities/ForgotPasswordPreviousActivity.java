/*
 * Lets a user ask for a password reset by email or by phone number. onCreate reads the saved app
 * configuration for all on-screen text, wires up the email/phone toggle and the country picker,
 * and checks the input when Continue is pressed before calling sendForgetRequest or
 * sendForgetPhoneRequest. Each send method shows the shared loader and enqueues a Retrofit call,
 * then passes the response code to Utility.isFailure. That handler's onFailure branch sends the
 * same request again, and its goDefault branch hides the loader and toasts the server's message.
 * The email field is shared state and is cleared before any phone request, because the phone call
 * sends it too; an OTP screen result also leads back into the phone reset through
 * onActivityResult.
 */
package normelix.tv2u.com.karaoke2u.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import normelix.tv2u.com.karaoke2u.R;
import normelix.tv2u.com.karaoke2u.country_picker.Country;
import normelix.tv2u.com.karaoke2u.country_picker.CountryPicker;
import normelix.tv2u.com.karaoke2u.country_picker.CountryPickerListener;
import normelix.tv2u.com.karaoke2u.interfaces.DynamicAPIHandler;
import normelix.tv2u.com.karaoke2u.models.app_configuration.AppConfiguration;
import normelix.tv2u.com.karaoke2u.models.forgot_password.ForgotPassword;
import normelix.tv2u.com.karaoke2u.models.otp_send.OTPSendModel;
import normelix.tv2u.com.karaoke2u.networking.RestClient;
import normelix.tv2u.com.karaoke2u.utils.Utility;
import normelix.tv2u.com.karaoke2u.utils.loader.showLoading;

public class ForgotPasswordPreviousActivity extends AppCompatActivity {

    Button sendemail;
    String email;
    SharedPreferences shared;
    EditText et_email;
    /**
     * Built once in onCreate with a country list sorted by name; its listener writes the chosen
     * dial code into the label and country_code and then closes the picker.
     */
    private CountryPicker mCountryPicker;
    AppConfiguration appConfiguration;
    private ForgotPassword forgotPass_model;
    private TextView txt_User_Email;
    private RelativeLayout email_layout;
    private RelativeLayout mobile_number_layout;
    private TextView countryNumber;
    private ImageView countryImage;
    private EditText loginPhoneNo;
    /**
     * One loader instance is shared by all three request methods; each shows it before enqueuing,
     * and the response and failure paths hide it.
     */
    public showLoading pdialog = showLoading.getInstance();
    private TextView tv_title, forgot_pass_desc, sign_in_btn;
    /**
     * Request code passed to startActivityForResult for OTPActivity and matched again in
     * onActivityResult.
     */
    public static final int REQUEST_OTP_RESULT = 13;
    private String str_phone_number; //combine country code and phone number
    private Call<OTPSendModel> smsServerResponseCall;
    /**
     * Both reset methods store their call here, so a new request replaces the reference to the
     * previous one.
     */
    private Call<ForgotPassword> forgotPassModelCall;
    /**
     * Only a starting value: getUserCountryInfo replaces it in onCreate, and the picker updates it
     * later. The phone request itself reads the countryNumber label text, not this field.
     */
    String country_code = "+92";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.forgot_previous_password_layout);
        shared = PreferenceManager.getDefaultSharedPreferences(this);
        // Precondition: "MyObject" must hold the AppConfiguration JSON saved earlier, since every
        // label, hint and toast on this screen reads its text from the translations inside it.
        String savedValue = shared.getString("MyObject", null);
        Gson gson = new Gson();
        appConfiguration = gson.fromJson(savedValue, AppConfiguration.class);
        sendemail = (Button) findViewById(R.id.bt_continue);
        et_email = (EditText) findViewById(R.id.et_email);
        txt_User_Email = findViewById(R.id.txt_User_Email);
        email_layout = findViewById(R.id.loginemailWrap);
        mobile_number_layout = findViewById(R.id.loginePhoneWrap);
        countryNumber = findViewById(R.id.countryNumber);
        countryImage = findViewById(R.id.countryImage);
        loginPhoneNo = findViewById(R.id.loginPhoneNo);
        tv_title = findViewById(R.id.tv_title);
        forgot_pass_desc = findViewById(R.id.forgot_pass_desc);
        sign_in_btn = findViewById(R.id.sign_in_btn);
        tv_title.setText(appConfiguration.getData().getTranslations().getHeading_forgot());
        et_email.setHint(appConfiguration.getData().getTranslations().getEmail_address());
        sendemail.setText(appConfiguration.getData().getTranslations().getContinue_text());
        forgot_pass_desc.setText(appConfiguration.getData().getTranslations().getText_forgot());
        sign_in_btn.setText(appConfiguration.getData().getTranslations().getAlready_member_text());
        // The is_ltr resource picks which side gets the 8-unit padding: the right side in
        // left-to-right layouts and the left side otherwise, so the gap always sits at the end of
        // the text.
        if (getResources().getBoolean(R.bool.is_ltr)) {
            et_email.setPadding(0, 0, Utility.convertPixelToDp(this, 8), 0);
        } else {
            et_email.setPadding(Utility.convertPixelToDp(this, 8), 0, 0, 0);
        }
        // Clears the hint while the field has focus and restores the translated hint when focus
        // leaves, so the hint never overlaps typed text.
        et_email.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    et_email.setHint("");
                } else {
                    et_email.setHint(appConfiguration.getData().getTranslations().getEmail_address());
                }
            }
        });

        mCountryPicker = CountryPicker.newInstance("Select Country");
        List<Country> countryList = Country.getAllCountries();
        // A case-insensitive comparison of names, so the picker lists countries alphabetically
        // whatever their capitalisation.
        Collections.sort(countryList, new Comparator<Country>() {
            @Override
            public int compare(Country s1, Country s2) {
                return s1.getName().compareToIgnoreCase(s2.getName()); // To compare string values
            }
        });
        mCountryPicker.setCountriesList(countryList);
        // Closes this screen and returns to the activity below it on the back stack.
        findViewById(R.id.signInBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        txt_User_Email.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideShowEmailMobile();
            }
        });
        mCountryPicker.setListener(new CountryPickerListener() {
            @Override
            public void onSelectCountry(String name, String code, String countryCode, int flagDrawableResID) {
                countryNumber.setText(countryCode);
                country_code = countryCode;
                countryImage.setImageResource(flagDrawableResID);
                mCountryPicker.dismiss();
            }
        });
        countryNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCountryPicker.show(getSupportFragmentManager(), "COUNTRY_PICKER");
            }
        });
        countryImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCountryPicker.show(getSupportFragmentManager(), "COUNTRY_PICKER");
            }
        });
        // Must run after countryImage and countryNumber are looked up, because it writes the
        // detected flag and dial code into them.
        getUserCountryInfo();
        sendemail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Check for a valid email address.

                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                // The checks run in order and stop at the first one that fails. A field set to
                // INVISIBLE does not count as VISIBLE, so the email checks are skipped in phone
                // mode. For example, typing "abc" in email mode fails the second check, shows
                // email_not_valid and sends nothing.
                if (et_email.getVisibility() == View.VISIBLE && et_email.getText().toString().equalsIgnoreCase("")) {
                    Toast.makeText(ForgotPasswordPreviousActivity.this, appConfiguration.getData().getTranslations().getEmpty_email(), Toast.LENGTH_SHORT).show();
                    et_email.requestFocus();
                } else if (et_email.getVisibility() == View.VISIBLE && !Utility.isValidEmail(et_email.getText().toString().trim())) {
                    Toast.makeText(ForgotPasswordPreviousActivity.this, appConfiguration.getData().getTranslations().getEmail_not_valid(), Toast.LENGTH_SHORT).show();
                    et_email.requestFocus();
                } else if (mobile_number_layout.getVisibility() == View.VISIBLE && !Utility.isValidMobile(loginPhoneNo.getText().toString())) {
                    // Cleared so that no leftover email is kept while phone mode shows an error.
                    email = "";
                    Toast.makeText(ForgotPasswordPreviousActivity.this, appConfiguration.getData().getTranslations().getEnter_valid_phone_number(), Toast.LENGTH_SHORT).show();
                } else {
                    // The visible layout decides the channel: in phone mode the email is blanked
                    // and the full number is sent, otherwise the trimmed email is sent.
                    if (mobile_number_layout.getVisibility() == View.VISIBLE) {
                        email = "";
                        String phoneNumber = loginPhoneNo.getText().toString();
                        if (!Utility.isValidMobile(phoneNumber)) {
                            Toast.makeText(ForgotPasswordPreviousActivity.this, appConfiguration.getData().getTranslations().getEnter_valid_phone_number(), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // No separator is added: label "+62" and input "8123456789" give
                        // "+628123456789". The value is stored in a field so onActivityResult can
                        // send it again later.
                        str_phone_number = countryNumber.getText().toString() + phoneNumber;
                        sendForgetPhoneRequest(str_phone_number);
                    } else {
                        email = et_email.getText().toString().trim();
                        sendForgetRequest();
                    }
                }
            }
        });
    }

    /**
     * Sends the email field, so it must be set before this is called. A retry from the onFailure
     * branch calls this method again, which shows the loader again and sends a new call.
     */
    private void sendForgetRequest() {
        Utility.showLoader(this, pdialog);
        forgotPassModelCall = RestClient.getInstance(getApplicationContext()).getApiService().forgotPassword(Utility.getClientId(this), Utility.getApiKey(this), email, Utility.getSelectedLanguageCode(this));
        forgotPassModelCall.enqueue(new Callback<ForgotPassword>() {
            @Override
            public void onResponse(Call<ForgotPassword> call, final Response<ForgotPassword> response) {
                Utility.isFailure(getApplicationContext(), response.code(), new DynamicAPIHandler() {
                    @Override
                    public void onFailure() {
                        sendForgetRequest();
                    }

                    @Override
                    public void goDefault() {
                        Utility.hideLoader(pdialog);
                        if (response.isSuccessful()) {
                            forgotPass_model = response.body();
                            // Whatever the status, the server's message is shown as a long toast.
                            // A response that is not successful but reaches goDefault only hides
                            // the loader.
                            if (forgotPass_model.getStatus().equals("SUCCESS")) {
                                Toast.makeText(ForgotPasswordPreviousActivity.this, forgotPass_model.getMessage(), Toast.LENGTH_LONG).show();
                            } else {
                                Toast.makeText(ForgotPasswordPreviousActivity.this, forgotPass_model.getMessage(), Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                });
            }

            @Override
            public void onFailure(Call<ForgotPassword> call, Throwable throwable) {
                // A transport failure with no HTTP response hides the loader and shows the
                // translated no-connectivity message.
                Utility.hideLoader(pdialog);
                Toast.makeText(ForgotPasswordPreviousActivity.this, appConfiguration.getData().getTranslations().getPopup_noconnectivity(), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Sends the email field, which callers clear to "", together with the full number. Because
     * phone_number is final, a retry from onFailure sends the same number again.
     */
    public void sendForgetPhoneRequest(final String phone_number) {
        if (pdialog != null) {
            Utility.showLoader(this, pdialog);
        }
        Log.e("email", "email = " + email);
        forgotPassModelCall = RestClient.getInstance(getApplicationContext()).getApiService().forgotPassword(Utility.getClientId(this), Utility.getApiKey(this), email, Utility.getSelectedLanguageCode(this), phone_number);
        forgotPassModelCall.enqueue(new Callback<ForgotPassword>() {
            @Override
            public void onResponse(Call<ForgotPassword> call, final Response<ForgotPassword> response) {
                Utility.isFailure(getApplicationContext(), response.code(), new DynamicAPIHandler() {
                    @Override
                    public void onFailure() {
                        sendForgetPhoneRequest(phone_number);
                    }

                    @Override
                    public void goDefault() {
                        Utility.hideLoader(pdialog);
                        if (response.isSuccessful()) {
                            forgotPass_model = response.body();
                            if (forgotPass_model.getStatus().equals("SUCCESS")) {
                                Toast.makeText(ForgotPasswordPreviousActivity.this, forgotPass_model.getMessage(), Toast.LENGTH_LONG).show();
                            } else {
                                Toast.makeText(ForgotPasswordPreviousActivity.this, forgotPass_model.getMessage(), Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                });
            }

            @Override
            public void onFailure(Call<ForgotPassword> call, Throwable throwable) {
                Utility.hideLoader(pdialog);
                Toast.makeText(ForgotPasswordPreviousActivity.this, appConfiguration.getData().getTranslations().getPopup_noconnectivity(), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Asks the server to send an OTP, passing the literal "signup" as the last argument. On a
     * SUCCESS status it saves the phone-login flag and the number, then opens OTPActivity for a
     * result.
     */
    private void sendOTPAPI(final String phoneNumber) {
        Utility.showLoader(this, pdialog);
        smsServerResponseCall = RestClient.getInstance(this).getApiService().sendOTP(Utility.getClientId(this), Utility.getApiKey(this), phoneNumber, Utility.getSelectedLanguageCode(this), "signup");
        smsServerResponseCall.enqueue(new Callback<OTPSendModel>() {
            @Override
            public void onResponse(Call<OTPSendModel> call, final Response<OTPSendModel> response) {
                Utility.isFailure(ForgotPasswordPreviousActivity.this, response.code(), new DynamicAPIHandler() {
                    @Override
                    public void onFailure() {
                        sendOTPAPI(phoneNumber);
                    }

                    @Override
                    public void goDefault() {
                        // As in the reset callbacks, the loader is hidden before checking
                        // isSuccessful, so it is cleared for every code that reaches goDefault.
                        Utility.hideLoader(pdialog);
                        if (response.isSuccessful()) {
                            OTPSendModel smsServerResponse = response.body();
                            if (smsServerResponse.getStatus().equalsIgnoreCase("SUCCESS")) {
                                // Two separate edits, each applied on its own: the phone-login
                                // flag and the number passed to this method.
                                shared.edit().putBoolean(Utility.APP_LOGIN_WITH_PHONE_NUMBER, true).apply();
                                shared.edit().putString("phoneNumber", phoneNumber).apply();
                                Toast.makeText(ForgotPasswordPreviousActivity.this, smsServerResponse.getMessage(), Toast.LENGTH_SHORT).show();
                                Intent otpIntent = new Intent(ForgotPasswordPreviousActivity.this, OTPActivity.class);
                                // The extra comes from the str_phone_number field set at Continue,
                                // not from the phoneNumber parameter.
                                otpIntent.putExtra("phoneNo", str_phone_number);
                                startActivityForResult(otpIntent, REQUEST_OTP_RESULT);
                            } else {
                                Toast.makeText(ForgotPasswordPreviousActivity.this, smsServerResponse.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
            }

            @Override
            public void onFailure(Call<OTPSendModel> call, Throwable t) {
                Utility.hideLoader(pdialog);
                Toast.makeText(ForgotPasswordPreviousActivity.this, appConfiguration.getData().getTranslations().getPopup_noconnectivity(), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Uses the country reported by Country.getCountryFromSIM. If that is null, it falls back to
     * Indonesia with "+62" and its flag, and updates the flag, label and country_code the same way
     * in both cases.
     */
    private void getUserCountryInfo() {
        final Locale locale = getResources().getConfiguration().locale;
        final Country country = Country.getCountryFromSIM(this);
        if (country != null) {
            countryImage.setImageResource(country.getFlag());
            countryNumber.setText(country.getDialCode());
            country_code = country.getDialCode();
        } else {
            Country deafultCountry = new Country("ID", "Indonesia", "+62", R.drawable.flag_id);
            countryImage.setImageResource(deafultCountry.getFlag());
            countryNumber.setText(deafultCountry.getDialCode());
            country_code = deafultCountry.getDialCode();
        }
    }

    /**
     * Swaps the email field and the phone layout with 500 ms slide animations. The hidden view
     * becomes INVISIBLE, so it keeps its space, and the toggle label names the mode that the next
     * tap switches back to.
     */
    private void hideShowEmailMobile() {
        Animation slideInRight = AnimationUtils.loadAnimation(this, R.anim.slide_in_right);
        slideInRight.setDuration(500);
        Animation slideOutleft = AnimationUtils.loadAnimation(this, R.anim.slide_out_left);
        slideOutleft.setDuration(500);
        if (et_email.getVisibility() == View.VISIBLE) {
            et_email.startAnimation(slideOutleft);
            et_email.setVisibility(View.INVISIBLE);
            mobile_number_layout.setVisibility(View.VISIBLE);
            mobile_number_layout.startAnimation(slideInRight);
            txt_User_Email.setText("User Email Address");
        } else {
            mobile_number_layout.startAnimation(slideOutleft);
            mobile_number_layout.setVisibility(View.INVISIBLE);
            et_email.setVisibility(View.VISIBLE);
            et_email.startAnimation(slideInRight);
            txt_User_Email.setText("Use Phone No");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the result code and the request code must match. The reset is then sent again using
        // the number saved at the last Continue, with email cleared first.
        if (Activity.RESULT_OK == resultCode && requestCode == REQUEST_OTP_RESULT) {
            email = "";
            sendForgetPhoneRequest(str_phone_number);
        }
    }
}
