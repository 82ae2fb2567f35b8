/*
 * Runs the password-reset screen: the user enters an email or phone number, and the request is
 * sent either directly or after a one-time code check. The Continue handler validates the input
 * with checkIsEmailorPhoneNumber, which also sets isLoginWithPhone and str_phone_number; the send
 * paths rely on those fields being set first. Email input goes straight to sendForgetRequest.
 * Phone input goes through sendOTPAPI, then otpDialog with startTimer, then verifyOTPPin, and ends
 * in sendForgetRequest with the stored number. Every visible string comes from the
 * AppConfiguration translations that are loaded once in onCreate.
 */
package normelix.tv2u.com.karaoke2u.activities;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.preference.PreferenceManager;
import android.text.InputFilter;
import android.util.Log;
import android.view.LayoutInflater;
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

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import normelix.tv2u.com.karaoke2u.R;
import normelix.tv2u.com.karaoke2u.custom.CustomNoInternetDialog;
import normelix.tv2u.com.karaoke2u.custom.MyInputFilter;
import normelix.tv2u.com.karaoke2u.interfaces.DynamicAPIHandler;
import normelix.tv2u.com.karaoke2u.models.app_configuration.AppConfiguration;
import normelix.tv2u.com.karaoke2u.models.forgot_password.ForgotPassword;
import normelix.tv2u.com.karaoke2u.models.otp_send.OTPSendModel;
import normelix.tv2u.com.karaoke2u.models.otp_verify.OTPVerifyModel;
import normelix.tv2u.com.karaoke2u.networking.RestClient;
import normelix.tv2u.com.karaoke2u.utils.ConnectionDetector;
import normelix.tv2u.com.karaoke2u.utils.Utility;
import normelix.tv2u.com.karaoke2u.utils.loader.showLoading;

public class ForgotPasswordActivity extends AppCompatActivity {
    /**
     * Loader obtained through showLoading.getInstance(); the send and verify methods show and hide
     * it around network calls.
     */
    public showLoading pdialog = showLoading.getInstance();
    Button sendemail;
    private RelativeLayout email_layout;
    private RelativeLayout mobile_number_layout;
    EditText et_email;
    private TextView txt_User_Email;

    private ForgotPassword forgotPass_model;
    private Call<ForgotPassword> forgotPassModelCall;
    private Call<ForgotPassword> forgotPassPhoneModelCall;
    private ConnectionDetector cd;
    TextView tv_title;
    private ImageView phone_number;
    private TextView sign_in_btn;
    TextView forgot_pass_desc;
    AppConfiguration appConfiguration;
    SharedPreferences shared;
    /**
     * Normalised phone number built by checkIsEmailorPhoneNumber; it is reused by sendOTPAPI, the
     * resend button and verifyOTPPin, so all three send the same value.
     */
    String str_phone_number;
    RelativeLayout resend_op_tv_container;
    /**
     * Gates the resend button in the code dialog: it is false while the 30-second timer runs and
     * set true by the timer's onFinish.
     */
    boolean shouldSendOtpAgain;
    CountDownTimer cTimer;
    private Call<OTPSendModel> smsServerResponseCall;
    /**
     * Chooses the Continue path, and is rewritten on each successful validation: true sends a code
     * first, false sends the reset request by email at once.
     */
    boolean isLoginWithPhone = false;
    /**
     * Keeps the code dialog that is on screen, so a resend can dismiss it before a new one is
     * built and dialogs do not stack.
     */
    private Dialog currentOtpDialog;
    /**
     * Sets up the full-screen layout, reads the stored configuration, applies translated texts and
     * direction-aware padding, and wires the buttons.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title and full-screen window features are requested before setContentView, because
        // Android requires window features to be set before any content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.forgot_password_layout);

        shared = PreferenceManager.getDefaultSharedPreferences(ForgotPasswordActivity.this);
        String myObject = shared.getString("MyObject", null);
        // Configuration JSON must already be stored under "MyObject" before this screen opens;
        // Gson returns null for a null string, and every translated text below is read through
        // appConfiguration.
        appConfiguration = new Gson().fromJson(myObject, AppConfiguration.class);

        sendemail = findViewById(R.id.bt_continue);
        et_email = findViewById(R.id.et_email);
        txt_User_Email = findViewById(R.id.txt_User_Email);
        email_layout = findViewById(R.id.loginemailWrap);
        mobile_number_layout = findViewById(R.id.loginePhoneWrap);
        et_email.setFilters(new InputFilter[]{MyInputFilter.getInstance(ForgotPasswordActivity.this)});
        tv_title = findViewById(R.id.tv_title);
        forgot_pass_desc = findViewById(R.id.forgot_pass_desc);
        phone_number = findViewById(R.id.phone_number);
        sign_in_btn = findViewById(R.id.sign_in_btn);
        ImageView toggle_view_phone = findViewById(R.id.toggle_view_phone);

        // In left-to-right layouts the padding goes on the right of the email field, and in
        // right-to-left layouts on the left, so the text keeps its gap on the trailing side either
        // way.
        if(getResources().getBoolean(R.bool.is_ltr)) {
            et_email.setPadding(0, 0, Utility.convertPixelToDp(ForgotPasswordActivity.this, 8), 0);
        } else {
            et_email.setPadding(Utility.convertPixelToDp(ForgotPasswordActivity.this, 8), 0, 0, 0);
        }

        if(getResources().getBoolean(R.bool.is_ltr)) {
            toggle_view_phone.setPadding(Utility.convertPixelToDp(ForgotPasswordActivity.this, 8), 0, 0, 0);
            phone_number.setPadding(0,0,Utility.convertPixelToDp(ForgotPasswordActivity.this, 8), 0);
        } else {
            toggle_view_phone.setPadding(0, 0, Utility.convertPixelToDp(ForgotPasswordActivity.this, 8), 0);
            phone_number.setPadding(Utility.convertPixelToDp(ForgotPasswordActivity.this, 8), 0, 0, 0);
        }

        shouldSendOtpAgain = false;
        tv_title.setText(appConfiguration.getData().getTranslations().getHeading_forgot());
        et_email.setHint(appConfiguration.getData().getTranslations().getPhone_number_text()+" / "+appConfiguration.getData().getTranslations().getEmail_address());
        sendemail.setText(appConfiguration.getData().getTranslations().getContinue_text());
        forgot_pass_desc.setText(appConfiguration.getData().getTranslations().getText_forgot());
        sign_in_btn.setText(appConfiguration.getData().getTranslations().getAlready_member_text());
        cd = new ConnectionDetector(ForgotPasswordActivity.this);

        // Clears the hint while the field has focus so it does not sit behind typed text, and puts
        // a combined email/phone hint back when focus leaves.
        et_email.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    et_email.setHint("");
                } else {
                    et_email.setHint(appConfiguration.getData().getTranslations().getEmail_address() + "/" + appConfiguration.getData().getTranslations().getPhone_number_text());
                }
            }
        });

        // The icon next to the phone field only shows the sign-in info text and changes no state.
        toggle_view_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(ForgotPasswordActivity.this, appConfiguration.getData().getTranslations().getSignin_info_text(), Toast.LENGTH_LONG).show();
            }
        });

        txt_User_Email.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideShowEmailMobile();
            }
        });

        sendemail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Input is trimmed before validation, so a value of only spaces is treated as
                // empty and gets the empty-field message.
                String strUseremail = et_email.getText().toString().trim();

                if (strUseremail.equalsIgnoreCase("")) {
                    Toast.makeText(ForgotPasswordActivity.this, appConfiguration.getData().getTranslations().getEmpty_email(), Toast.LENGTH_SHORT).show();
                    et_email.requestFocus();
                } else if (!checkIsEmailorPhoneNumber(strUseremail)) {
                    Toast.makeText(ForgotPasswordActivity.this, appConfiguration.getData().getTranslations().getEnter_valid_email_or_number(), Toast.LENGTH_SHORT).show();
                    et_email.requestFocus();
                } else {
                    Utility.hideLoader(pdialog);
                    final InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    // For a phone number the stored str_phone_number with its calling code is
                    // sent, not the raw text typed by the user.
                    if(isLoginWithPhone) {
                        sendOTPAPI(str_phone_number);
                    } else {
                        sendForgetRequest(strUseremail, true);
                    }
                }
            }
        });

        findViewById(R.id.signInBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    /**
     * Swaps the visible input between the email field and the phone layout using 500 ms slide
     * animations, and changes the label to the other option. INVISIBLE keeps the hidden view's
     * space in the layout, so the swap causes no reflow.
     */
    private void hideShowEmailMobile() {
        final Animation fromRight = AnimationUtils.loadAnimation(ForgotPasswordActivity.this, R.anim.slide_in_right);
        fromRight.setDuration(500);
        final Animation toLeft = AnimationUtils.loadAnimation(ForgotPasswordActivity.this, R.anim.slide_out_left);
        toLeft.setDuration(500);

        if (et_email.getVisibility() == View.VISIBLE) {
            et_email.startAnimation(toLeft);
            et_email.setVisibility(View.INVISIBLE);
            mobile_number_layout.setVisibility(View.VISIBLE);
            mobile_number_layout.startAnimation(fromRight);
            txt_User_Email.setText("User Email Address");
        } else {
            mobile_number_layout.startAnimation(toLeft);
            mobile_number_layout.setVisibility(View.INVISIBLE);
            et_email.setVisibility(View.VISIBLE);
            et_email.startAnimation(fromRight);
            txt_User_Email.setText("Use Phone No");
        }
    }


    /**
     * Returns true for a valid email or an accepted phone number, and records which one was found.
     * Strings of 9 characters or fewer that are not emails are always rejected. For a phone
     * number, the text from the index returned by Utility.validPhoneNumber (-1 means reject) must
     * pass Utility.isInteger and be 10 to 12 characters long. Example: if that index is 0 and the
     * input is "8123456789", the 10-character tail passes and str_phone_number becomes
     * "628123456789".
     */
    private boolean checkIsEmailorPhoneNumber(String str){
        if (Utility.isValidEmail(str)) {
            isLoginWithPhone = false;
            return true;
        } else if (str != null && str.length() > 9) {
            int indexValidNumber = Utility.validPhoneNumber(str);
            if(indexValidNumber == -1){
                return false;
            } else {
                String str_phone = str.substring(indexValidNumber, str.length());
                if(Utility.isInteger(str_phone) && str_phone.length() > 9 && str_phone.length() < 13) {
                    isLoginWithPhone = true;
                    // number is stored with the "62" calling code prefix
                    str_phone_number = "62"+str_phone;
                    return true;
                } else {
                    return false;
                }
            }
        }
        return false;
    }

    /**
     * Sends the reset request with exactly one identifier set and the other left null, chosen by
     * isEmail. The email path calls it directly from Continue; the phone path calls it only after
     * the code is verified.
     */
    public void sendForgetRequest(String emailOrPhone, boolean isEmail) {
        if (pdialog != null) {
            Utility.showLoader(ForgotPasswordActivity.this, pdialog);
        }
        String email = null;
        String phone = null;

        if(isEmail) {
            email = emailOrPhone;
        } else {
            phone = emailOrPhone;
        }
        Log.e("email","email = "+email);

        forgotPassModelCall = RestClient.getInstance(getApplicationContext()).getApiService().forgotPassword(Utility.getClientId(ForgotPasswordActivity.this), Utility.getApiKey(ForgotPasswordActivity.this), email, Utility.getSelectedLanguageCode(ForgotPasswordActivity.this), phone);
        forgotPassModelCall.enqueue(new Callback<ForgotPassword>() {
            @Override
            public void onResponse(Call<ForgotPassword> call, Response<ForgotPassword> response2) {
                // Utility.isFailure gets the HTTP code and a handler. Its onFailure branch repeats
                // this same request with the same arguments, and goDefault handles the normal
                // response.
                Utility.isFailure(getApplicationContext(), response2.code(), new DynamicAPIHandler() {
                    @Override
                    public void onFailure() {
                        sendForgetRequest(emailOrPhone, isEmail);
                    }

                    @Override
                    public void goDefault() {
                        if (response2.isSuccessful()) {
                            Utility.hideLoader(pdialog);
                            forgotPass_model = response2.body();
                            // Status is compared case-sensitively with "SUCCESS" here, while the
                            // code endpoints use equalsIgnoreCase. On success the server message
                            // is shown and the screen closes; otherwise the message is shown and
                            // the user stays to retry.
                            if (forgotPass_model.getStatus().equals("SUCCESS")) {
                                Toast.makeText(ForgotPasswordActivity.this, forgotPass_model.getMessage(), Toast.LENGTH_LONG).show();
                                finish();
                            } else {
                                Toast.makeText(ForgotPasswordActivity.this, forgotPass_model.getMessage(), Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                });
            }

            @Override
            public void onFailure(Call<ForgotPassword> call, Throwable t) {
                Utility.hideLoader(pdialog);
                Toast.makeText(ForgotPasswordActivity.this, appConfiguration.getData().getTranslations().getPopup_noconnectivity(), Toast.LENGTH_LONG).show();
            }
        });

    }

    /**
     * Shows the custom no-internet dialog with a null callback, so nothing runs after it closes.
     */
    public void showNoInternetDialog() {
        CustomNoInternetDialog noInternetDialog = new CustomNoInternetDialog(ForgotPasswordActivity.this);
        noInternetDialog.setCallBack(null);
        noInternetDialog.show();
    }

    /**
     * Builds and shows the code-entry dialog only when a connection is present; otherwise the
     * no-internet dialog is shown instead. Each call resets shouldSendOtpAgain and dims the resend
     * control to 0.3 alpha. It also replaces the resend_op_tv_container field, which the timer's
     * onFinish reads later, so the re-enable always targets the newest dialog.
     */
    public void otpDialog() {
        if (!cd.isConnectingToInternet()) {
            showNoInternetDialog();
        } else {
            if (currentOtpDialog != null && currentOtpDialog.isShowing()) {
                currentOtpDialog.dismiss();
            }
            final Dialog dialog = new Dialog(ForgotPasswordActivity.this);
            currentOtpDialog = dialog;

            LayoutInflater inflater = getLayoutInflater();
            RelativeLayout relativeLayout = (RelativeLayout) inflater.inflate(R.layout.otp_confirmation_dialog, null);
            ImageView exception_image = relativeLayout.findViewById(R.id.exception);
            final EditText etOtp = relativeLayout.findViewById(R.id.otp_value);
            TextView lbl_not_received_otp = relativeLayout.findViewById(R.id.lbl_not_received_otp);
            resend_op_tv_container = relativeLayout.findViewById(R.id.rl_resend);
            exception_image.setVisibility(View.GONE);
            lbl_not_received_otp.setText(appConfiguration.getData().getTranslations().getOtp_receive_text());
            shouldSendOtpAgain = false;
            resend_op_tv_container.setAlpha(0.3f);

            dialog.setContentView(relativeLayout);
            // Touches outside the dialog are ignored, so it closes only through the cancel
            // control, the back key or a successful verification.
            dialog.setCanceledOnTouchOutside(false);
            dialog.getWindow().setDimAmount(0.8f);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));
            View cancel_layout = relativeLayout.findViewById(R.id.cancel_layout);
            cancel_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            resend_op_tv_container.setOnClickListener(new View.OnClickListener(){

                @Override
                public void onClick(View view) {
                    // The flag is cleared and the control is dimmed before the request goes out,
                    // so repeated taps during the request send nothing more. A successful resend
                    // rebuilds the dialog and restarts the 30-second wait.
                    if(shouldSendOtpAgain) {
                        shouldSendOtpAgain = false;
                        resend_op_tv_container.setAlpha(0.3f);
                        sendOTPAPI(str_phone_number);
                    }
                }
            });
            View confirm_layout = relativeLayout.findViewById(R.id.confirm_layout);
            confirm_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Only a code of exactly six characters that passes Utility.isInteger is sent
                    // to the server. For example, "12345" is rejected locally with the invalid-pin
                    // text.
                    if(isValidOtp(etOtp.getText().toString())){
                        verifyOTPPin(etOtp.getText().toString(), str_phone_number, dialog);
                    } else {
                        Toast.makeText(ForgotPasswordActivity.this, appConfiguration.getData().getTranslations().getInvalid_pin_text(), Toast.LENGTH_LONG).show();
                    }

                }
            });
            dialog.show();
        }
    }

    /**
     * Returns true only when the length is 6 and Utility.isInteger accepts the string.
     */
    private boolean isValidOtp(String toString) {
        if(toString.length() == 6 && Utility.isInteger(toString)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Requests a code for the given number; the last argument is always an empty string. On a
     * success status it opens a new code dialog, starts the resend timer after it, and shows a
     * toast. The order matters, because the timer must see the dialog's resend control.
     */
    private void sendOTPAPI(String phone) {
        Utility.hideLoader(pdialog);
        smsServerResponseCall = RestClient.getInstance(ForgotPasswordActivity.this).getApiService().sendOTP(Utility.getClientId(ForgotPasswordActivity.this), Utility.getApiKey(ForgotPasswordActivity.this), phone, Utility.getSelectedLanguageCode(ForgotPasswordActivity.this), "");
        smsServerResponseCall.enqueue(new Callback<OTPSendModel>() {
            @Override
            public void onResponse(Call<OTPSendModel> call, Response<OTPSendModel> response) {
                Utility.isFailure(ForgotPasswordActivity.this, response.code(), new DynamicAPIHandler() {
                    @Override
                    public void onFailure() {
                        sendOTPAPI(phone);
                    }

                    @Override
                    public void goDefault() {
                        if (response.isSuccessful()) {
                            OTPSendModel smsServerResponseClass = response.body();
                            // The status check ignores case here. A non-success status keeps the
                            // user on the current screen and shows the server's message.
                            if(smsServerResponseClass.getStatus().equalsIgnoreCase("SUCCESS")) {
                                Utility.hideLoader(pdialog);
                                otpDialog();
                                startTimer();
                                Toast.makeText(ForgotPasswordActivity.this, appConfiguration.getData().getTranslations().getText_forgot(), Toast.LENGTH_SHORT).show();
                            } else {
                                Utility.hideLoader(pdialog);
                                Toast.makeText(ForgotPasswordActivity.this, smsServerResponseClass.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }

                    }
                });
            }

            @Override
            public void onFailure(Call<OTPSendModel> call, Throwable t) {
                Utility.hideLoader(pdialog);
                Toast.makeText(ForgotPasswordActivity.this, appConfiguration.getData().getTranslations().getPopup_noconnectivity(), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Starts a 30 000 ms countdown with 1000 ms ticks and does nothing on each tick. When it
     * finishes, the resend control returns to full opacity and resending is allowed. Each call
     * creates a new timer and stores it in cTimer.
     */
    void startTimer() {
        cTimer = new CountDownTimer(30000, 1000) {
            public void onTick(long millisUntilFinished) {
            }
            public void onFinish() {
                resend_op_tv_container.setAlpha(1.0f);
                shouldSendOtpAgain = true;
            }
        };
        cTimer.start();
    }

    /**
     * Sends the entered code with the phone number to the verify endpoint while the loader shows.
     * On a success status it closes the code dialog and starts the reset request with isEmail
     * false, so the phone number is sent and the email is null. That request shows the loader
     * again and closes the screen on success.
     */
    private void verifyOTPPin(final String otp, final String phone, final Dialog dialog) {
        Utility.showLoader(ForgotPasswordActivity.this, pdialog);
        Call<OTPVerifyModel> otpVerifyModelCall = RestClient.getInstance(ForgotPasswordActivity.this).getApiService().verifyOTP(Utility.getClientId(ForgotPasswordActivity.this), Utility.getApiKey(ForgotPasswordActivity.this), phone, otp);
        otpVerifyModelCall.enqueue(new Callback<OTPVerifyModel>() {
            @Override
            public void onResponse(Call<OTPVerifyModel> call, Response<OTPVerifyModel> response) {
                Utility.isFailure(ForgotPasswordActivity.this, response.code(), new DynamicAPIHandler() {
                    @Override
                    public void onFailure() {
                        verifyOTPPin(otp, phone, dialog);
                    }

                    @Override
                    public void goDefault() {
                        if (response.isSuccessful()) {
                            OTPVerifyModel otpVerifyModel = response.body();
                            if(otpVerifyModel.getStatus().equalsIgnoreCase("SUCCESS")) {
                                dialog.dismiss();
                                sendForgetRequest(str_phone_number, false);
                            } else {
                                Toast.makeText(ForgotPasswordActivity.this, otpVerifyModel.getMessage(), Toast.LENGTH_SHORT).show();
                                Utility.hideLoader(pdialog);
                            }
                        }
                    }
                });
            }

            @Override
            public void onFailure(Call<OTPVerifyModel> call, Throwable t) {
                Utility.hideLoader(pdialog);
            }
        });
    }
}
