/*
 * Shows a dialog where the user types the one-time code sent to the phone number saved in shared
 * preferences, checks that code with the server and, if it matches, signs the user in by phone
 * number. onCreate reads ClientID, APIKEY, phoneNumber and a JSON AppConfiguration from the
 * default preferences, fills every label with translated text and wires the buttons. Confirm runs
 * verifyOTPPin, and its success leads to phoneNumberLogin, which collects device and location
 * data, calls the signup endpoint, then stores the session and opens a home screen or opens a
 * package screen. Resend is blocked until a 30-second CountDownTimer sets shouldSendOtpAgain; a
 * successful resend blocks it again and restarts the timer. A single loadingDialog covers all
 * three requests.
 */
package normelix.tv2u.com.karaoke2u.custom;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import normelix.tv2u.com.karaoke2u.R;
import normelix.tv2u.com.karaoke2u.activities.SmartFrenManualSignInSignUpActivity;
import normelix.tv2u.com.karaoke2u.child_activities.HomeMobActivity;
import normelix.tv2u.com.karaoke2u.child_activities.HomeTabActivity;
import normelix.tv2u.com.karaoke2u.child_activities.PackageViewMobActivity;
import normelix.tv2u.com.karaoke2u.child_activities.PackageViewTabActivity;
import normelix.tv2u.com.karaoke2u.gps.Gps;
import normelix.tv2u.com.karaoke2u.interfaces.DynamicAPIHandler;
import normelix.tv2u.com.karaoke2u.models.app_configuration.AppConfiguration;
import normelix.tv2u.com.karaoke2u.models.otp_send.OTPSendModel;
import normelix.tv2u.com.karaoke2u.models.otp_verify.OTPVerifyModel;
import normelix.tv2u.com.karaoke2u.models.signup_social.SignupSocial;
import normelix.tv2u.com.karaoke2u.networking.RestClient;
import normelix.tv2u.com.karaoke2u.utils.Utility;

/**
 * The host context has to be a SmartFrenManualSignInSignUpActivity, because onCreate casts it,
 * cancel calls back into it and the package path finishes it as an Activity.
 */
public class VerifyOTPDialog extends Dialog {
    private Context context;
    private TextView cancel,confirm,tvHeading,tvDescription,tvLabelNotReceived;
    private ImageView resend, exception;
    private Call<SignupSocial> phoneNumberSignupCall;
    private Call<OTPVerifyModel> otpVerifyModelCall;
    private Call<OTPSendModel> smsServerResponseCall;
    private SignupSocial signup_social_model;
    private Gps gps;
    private RelativeLayout confirm_layout,cancel_layout,rl_resend;
    private EditText otp_value;
    /**
     * Filled only on the guest-browsing path, by reading back the userAlreadyRegister flag just
     * written as true, and then copied into Utility.APP_LOGIN_STATE.
     */
    private boolean Karaoke2uloginstate;
    private SharedPreferences shared;
    private String ClientID,APIKEY,phoneNumber;
    /**
     * Scratch values for phoneNumberLogin: the device and location fields are sent to the signup
     * call, and the session fields are copied from its reply before being saved to preferences.
     */
    String device,os,timezone,brand,model,connectionType,mobileOperator,deviceToken,osVersion,UserID,LoginSessionID,ID,SessionID,Session,Profile_img,full_name,str_email,country,city,state,countryCode,street;
    /**
     * No code in this class assigns it, so it keeps Java's default 0 and is sent as is in the
     * signup request.
     */
    private int thirdParty;
    private Double latitude,longitude;
    private SmartFrenManualSignInSignUpActivity activity;
    private CustomLoadingDialog loadingDialog;
    /**
     * Replaced by a fresh timer each time startTimer runs, so it only ever refers to the latest
     * countdown.
     */
    CountDownTimer cTimer = null;
    AppConfiguration appConfiguration;
    /**
     * Resend is allowed only while this is true; the dialog and each successful resend set it to
     * false, and the timer's onFinish sets it to true.
     */
    boolean shouldSendOtpAgain;

    /**
     * The context is kept for later use: it becomes the host activity, the preferences source, the
     * Toast context and the Retrofit client context.
     */
    public VerifyOTPDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.verify_otp_dialog);

        // Any other context type makes this cast throw ClassCastException as soon as the dialog is
        // shown.
        activity = (SmartFrenManualSignInSignUpActivity) context;
        shared = PreferenceManager.getDefaultSharedPreferences(context);
        ClientID = shared.getString("ClientID", null);
        APIKEY = shared.getString("APIKEY", null);
        phoneNumber = shared.getString("phoneNumber", null);
        // All labels below read from this configuration, so JSON must already be stored under
        // "MyObject" before the dialog opens; Gson returns null for a null string.
        String json=shared.getString("MyObject",null);
        Gson gson=new Gson();
        appConfiguration=gson.fromJson(json, AppConfiguration.class);

        otp_value = findViewById(R.id.otp_value);
        tvHeading = findViewById(R.id.heading);
        tvDescription =  findViewById(R.id.description);
        tvLabelNotReceived = findViewById(R.id.lbl_not_received_otp);
        cancel = findViewById(R.id.cancel);
        confirm = findViewById(R.id.confirm);
        resend = findViewById(R.id.resend);
        exception =  findViewById(R.id.exception);
        confirm_layout =  findViewById(R.id.confirm_layout);
        cancel_layout =  findViewById(R.id.cancel_layout);
        rl_resend =  findViewById(R.id.rl_resend);


        tvHeading.setText(appConfiguration.getData().getTranslations().getOtp_confirmation_heading());
        tvDescription.setText(appConfiguration.getData().getTranslations().getOtp_confirmation_text());

        tvLabelNotReceived.setText(appConfiguration.getData().getTranslations().getOtp_receive_text());


        cancel.setText(appConfiguration.getData().getTranslations().getCancel_text());

        confirm.setText(appConfiguration.getData().getTranslations().getConfirm_text());

        otp_value.setHint(appConfiguration.getData().getTranslations().getEnter_otp_text());
        // While the field has focus the hint is cleared, and the translated hint comes back when
        // focus leaves, even if text has been entered.
        otp_value.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    otp_value.setHint("");
                }else{
                    otp_value.setHint(appConfiguration.getData().getTranslations().getEnter_otp_text());
                }
            }
        });


        confirm_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Only the length is checked here: "12345" shows the six-digit toast and sends
                // nothing, while any six characters go to the server unchanged.
                if(otp_value.getText().toString().length()==6) {
                    verifyOTPPin(otp_value.getText().toString());
                }else{
                    Toast.makeText(context,appConfiguration.getData().getTranslations().getSix_digit_code(),Toast.LENGTH_SHORT).show();
                }

            }
        });

        // The info icon sends no request; it only shows the translated resend explanation.
        exception.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(context, appConfiguration.getData().getTranslations().getOtp_resend_info(), Toast.LENGTH_SHORT).show();
            }
        });



        // Resend starts at 0.3 alpha and blocked; setting the flag before startTimer means that no
        // tap gets through until the 30-second onFinish.
        rl_resend.setAlpha(0.3f);
        shouldSendOtpAgain = false;
        startTimer();

        rl_resend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap while blocked is simply dropped with no feedback, and the listener stays
                // attached so later taps can work.
                if(shouldSendOtpAgain){
                    sendOTPAPI(phoneNumber);
                }
            }
        });

        // The loading dialog is created here, before any click listener can fire a request that
        // calls show() on it.
        loadingDialog = new CustomLoadingDialog(context);

        cancel_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel does not dismiss this dialog itself; it only asks the host activity to
                // show its signup tab.
                activity.showSignupTab();
            }
        });

    }

    /**
     * Shows the loader and posts ClientID, APIKEY, the stored phone number and the typed pin; the
     * reply is sent to Utility.isFailure with a handler for retry and for normal handling.
     */
    private void verifyOTPPin(final String pin)
    {


        loadingDialog.show();

        otpVerifyModelCall = RestClient.getInstance(context).getApiService().verifyOTP(ClientID,APIKEY,phoneNumber,pin);

        otpVerifyModelCall.enqueue(new Callback<OTPVerifyModel>() {
            @Override
            public void onResponse(Call<OTPVerifyModel> call, Response<OTPVerifyModel> response) {

                Utility.isFailure(context, response.code(), new DynamicAPIHandler() {
                    @Override
                    public void onFailure() {
                        // The retry sends the same pin again and leaves the loader showing,
                        // because each retry calls show() once more.
                        verifyOTPPin(pin);
                    }

                    @Override
                    public void goDefault() {
                        // A response that is not successful but still reaches goDefault only
                        // dismisses the loading dialog.
                        if(response.isSuccessful())
                        {
                            OTPVerifyModel verifyModel = response.body();

                            // The status check ignores case, so "success" or "Success" also
                            // passes; on success the loader stays up because phoneNumberLogin
                            // keeps using it.
                            if(verifyModel.getStatus().equalsIgnoreCase("SUCCESS")){
                                phoneNumberLogin();
                            }else{
                                // A status other than SUCCESS closes the loader and shows the
                                // server's message, so the user can edit the code and confirm
                                // again.
                                loadingDialog.dismiss();
                                Toast.makeText(context,verifyModel.getMessage(),Toast.LENGTH_SHORT).show();
                            }
                        }else{
                            loadingDialog.dismiss();
                        }

                    }
                });

            }

            @Override
            public void onFailure(Call<OTPVerifyModel> call, Throwable t) {
                // A transport failure only closes the loader; unlike sendOTPAPI, no connectivity
                // toast is shown here.
                loadingDialog.dismiss();
            }
        });

    }

    /**
     * Runs only after the code has been verified; it gathers device and location data into fields,
     * then sends them with the stored phone number to the signup endpoint.
     */
    private void phoneNumberLogin() {

        // get android os device info


        device = context.getResources().getString(R.string.deviceType);
        os = Utility.getOs(context);
        timezone = Utility.getTimeZone();
        brand = Build.MANUFACTURER;
        model = Build.MODEL;

        connectionType = Utility.getNetworkClass(context);
        mobileOperator = Utility.getCarrierName(context);
        osVersion = Build.VERSION.RELEASE;
        deviceToken = Utility.getDeviceToken(context);
        gps = Gps.getInstance(context);
        // getLocation runs before the getters so that the coordinates and address parts below are
        // read after the location request.
        gps.getLocation();
        latitude = gps.getLatitude();
        longitude = gps.getLongitude();
        street =gps.getStreet();
        city = gps.getCity();
        state = gps.getState();
        country = gps.getCountry();
        countryCode = gps.getCountryCode();

        // Arguments go in the order the service method declares: thirdParty stays 0, the language
        // comes from the host activity, and the last two values are sent as empty strings.
        phoneNumberSignupCall = RestClient.getInstance(context).getApiService().getSignUpPhoneNumber(ClientID, APIKEY, phoneNumber, longitude, latitude, os, deviceToken, device, timezone, country, city, state, street, brand, osVersion, model, connectionType, mobileOperator, countryCode, Utility.MY_GLOBAL_IP,thirdParty,Utility.getSelectedLanguageCode(activity),"","");

        phoneNumberSignupCall.enqueue(new Callback<SignupSocial>() {
            @Override
            public void onResponse(Call<SignupSocial> call, Response<SignupSocial> response) {

                Utility.isFailure(context, response.code(), new DynamicAPIHandler() {
                    @Override
                    public void onFailure() {
                        // The retry calls the whole method again, so device and location data are
                        // collected anew before the request is sent again.
                        phoneNumberLogin();
                    }

                    @Override
                    public void goDefault() {
                        if(response.isSuccessful())
                        {
                            signup_social_model = response.body();

                            // This check is case-sensitive and accepts only "FAILURE"; every other
                            // status, whatever its case, is handled as a successful login.
                            if (signup_social_model.getStatus().equals("FAILURE")) {
                                loadingDialog.dismiss();
                                Toast.makeText(context, signup_social_model.getMessage(), Toast.LENGTH_LONG).show();

                            } else {
                                loadingDialog.dismiss();

                                UserID = signup_social_model.getData().getSessionInformation().getUserID();
                                LoginSessionID = signup_social_model.getData().getLoginSessionID();
                                ID = signup_social_model.getData().getSessionInformation().getID();
                                SessionID = signup_social_model.getData().getSessionInformation().getSessionID();
                                Session = signup_social_model.getData().getSessionInformation().getSession();
                                // Integer.parseInt throws NumberFormatException if the server
                                // sends a LoginSessionID that is not a whole number.
                                shared.edit().putInt("LoginSessionID", Integer.parseInt(LoginSessionID)).apply();
                                country = signup_social_model.getData().getSessionInformation().getCountry();
                                city = signup_social_model.getData().getSessionInformation().getCity();
                                str_email = signup_social_model.getData().getSessionInformation().getEmail();
                                full_name = signup_social_model.getData().getSessionInformation().getFullName();
                                Profile_img = signup_social_model.getData().getSessionInformation().getProfilePicture();


                                //if user come to this page after steping browsing as guest than we have to maintain the guest state
                                //otherwise we have put one state for the user go through this login flow

                                String state= Utility.getIsBrowsingAllow(context);
                                shared.edit().putInt("LoginSessionID", Integer.parseInt(LoginSessionID)).apply();
                                // A flag of "1" means the user had been browsing as a guest, so
                                // the full session is saved and the home screen opens; null or any
                                // other value leads to the package screen.
                                if(state!=null && state.equalsIgnoreCase("1")){
                                    //1 is for browsing state
                                    shared.edit().putString(Utility.USER_ID, UserID).apply();
                                    shared.edit().putString("SessionID", SessionID).apply();
                                    shared.edit().putString("Session", Session).apply();
                                    shared.edit().putBoolean("userAlreadyRegister", true).apply();
                                    shared.edit().putString("full_name", full_name).apply();
                                    shared.edit().putString("email", str_email).apply();
                                    shared.edit().putString("country", signup_social_model.getData().getSessionInformation().getCountry()).apply();
                                    shared.edit().putString("city", signup_social_model.getData().getSessionInformation().getCity()).apply();
                                    shared.edit().putString("ProfileImg", Profile_img).apply();
                                    shared.edit().putString("Gender", signup_social_model.getData().getSessionInformation().getGender()).apply();
                                    shared.edit().putString(Utility.LOGIN_STATE_KEY, signup_social_model.getData().getSessionInformation().getState()).apply();
                                    // apply updates the in-memory preferences at once, so this
                                    // read returns the true written a few lines above.
                                    Karaoke2uloginstate = shared.getBoolean("userAlreadyRegister", false);
                                    shared.edit().putBoolean(Utility.APP_LOGIN_STATE, Karaoke2uloginstate).apply();
                                    shared.edit().putBoolean("userSignInFromFb", true).apply();
                                    shared.edit().putBoolean(Utility.IS_USER_SUBSCRIBED_KEY, signup_social_model.getData().getSubscribe()).apply();
                                    shared.edit().putBoolean("Subscription", signup_social_model.getData().getSubscribe()).apply();


                                    shared.edit().putBoolean("isUserSmartFren", true).apply();

                                    loadingDialog.dismiss();

                                    Bundle bundle = new Bundle();
                                    bundle.putBoolean("user_from_sign_up", true);

                                    // The portrait_only resource chooses between the phone and
                                    // tablet home activities, and the bundle tells the home screen
                                    // the user arrived from sign-up.
                                    if (context.getResources().getBoolean(R.bool.portrait_only)) {
                                        Utility.startActivity(context, HomeMobActivity.class, true, bundle);
                                    } else {
                                        Utility.startActivity(context, HomeTabActivity.class, true, bundle);
                                    }
                                }else {

                                    Intent intent ;
                                    if (context.getResources().getBoolean(R.bool.portrait_only)) {

                                        intent = new Intent(context, PackageViewMobActivity.class);
                                    } else {

                                        intent = new Intent(context, PackageViewTabActivity.class);
                                    }


                                    // On this path only LoginSessionID has been saved; the signup
                                    // data goes as an extra to the package screen, and then the
                                    // host activity is finished.
                                    intent.putExtra("com.ivanx.show.extra", signup_social_model.getData());
                                    intent.putExtra("com.ivanx.come.from.where.extra", "signin_social");
                                    intent.putExtra("com.ivanx.show.genre", Profile_img);
                                    context.startActivity(intent);

                                    ((Activity) context).finish();
                                }
                            }

                        }else{
                            loadingDialog.dismiss();
                        }

                    }
                });


            }

            @Override
            public void onFailure(Call<SignupSocial> call, Throwable t) {

                loadingDialog.dismiss();

            }
        });
    }


    /**
     * The parameter hides the field of the same name, and the resend listener passes that field
     * in, so the code goes to the stored number.
     */
    private void sendOTPAPI(final String phoneNumber){
        loadingDialog.show();

        smsServerResponseCall = RestClient.getInstance(context).getApiService().sendOTP(ClientID,APIKEY,phoneNumber,Utility.getSelectedLanguageCode(context),"");
        smsServerResponseCall.enqueue(new Callback<OTPSendModel>() {
            @Override
            public void onResponse(Call<OTPSendModel> call, Response<OTPSendModel> response) {

                Utility.isFailure(context, response.code(), new DynamicAPIHandler() {
                    @Override
                    public void onFailure() {
                        sendOTPAPI(phoneNumber);
                    }

                    @Override
                    public void goDefault() {
                        if(response.isSuccessful()){
                            OTPSendModel smsServerResponse = response.body();

                            // After a successful resend the button is dimmed and blocked again,
                            // and a new 30-second timer starts before the loader closes.
                            if(smsServerResponse.getStatus().equalsIgnoreCase("SUCCESS")){
                                rl_resend.setAlpha(0.3f);
                                shouldSendOtpAgain = false;
                                startTimer();
                                loadingDialog.dismiss();

                                Toast.makeText(context,smsServerResponse.getMessage(),Toast.LENGTH_SHORT).show();

                            }else{
                                // A non-success status closes the loader and shows the server
                                // message; resend stays enabled, so the user can try again at
                                // once.
                                loadingDialog.dismiss();

                                Toast.makeText(context,smsServerResponse.getMessage(),Toast.LENGTH_SHORT).show();
                            }

                        }else{
                            loadingDialog.dismiss();
                        }
                    }
                });

            }

            @Override
            public void onFailure(Call<OTPSendModel> call, Throwable t) {
                loadingDialog.dismiss();

                // A transport failure here, unlike in the other two requests, also shows the
                // translated no-connectivity message.
                Toast.makeText(context, appConfiguration.getData().getTranslations().getPopup_noconnectivity(), Toast.LENGTH_LONG).show();


            }
        });
    }


    // Re-enables the resend button after 30 seconds
    void startTimer() {
        // The countdown runs 30000 ms with a tick every 1000 ms; onTick does nothing, so only
        // onFinish has an effect.
        cTimer = new CountDownTimer(30000L, 1000L) {
            public void onTick(long millisUntilFinished) {}
            public void onFinish() {
                rl_resend.setAlpha(1f);
                shouldSendOtpAgain = true;
            }
        };
        cTimer.start();
    }

}
