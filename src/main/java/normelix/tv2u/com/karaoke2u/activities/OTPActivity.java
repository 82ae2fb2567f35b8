/*
 * Checks a phone number with a six-digit one-time code. The number comes from the "phoneNo" intent
 * extra. The client id, API key and app configuration (JSON under "MyObject", parsed with Gson)
 * are read from default shared preferences in setValues, which uses tv_phone_no found in setViews,
 * so setViews must run first. A tap on the sign-up area sends a six-character entry to verifyOTP,
 * and a SUCCESS status sets RESULT_OK and finishes. The resend area calls sendOTP, and a SUCCESS
 * status starts a 30-second timer that then sets shouldSendOtpAgain. Each request shows the shared
 * loader before it is enqueued and hides it when the response or failure is handled.
 */
package normelix.tv2u.com.karaoke2u.activities;

import android.content.SharedPreferences;
import android.os.CountDownTimer;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;

import me.philio.pinentry.PinEntryView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import normelix.tv2u.com.karaoke2u.R;
import normelix.tv2u.com.karaoke2u.interfaces.DynamicAPIHandler;
import normelix.tv2u.com.karaoke2u.models.app_configuration.AppConfiguration;
import normelix.tv2u.com.karaoke2u.models.otp_send.OTPSendModel;
import normelix.tv2u.com.karaoke2u.models.otp_verify.OTPVerifyModel;
import normelix.tv2u.com.karaoke2u.networking.RestClient;
import normelix.tv2u.com.karaoke2u.utils.Utility;
import normelix.tv2u.com.karaoke2u.utils.loader.showLoading;

public class OTPActivity extends BaseActivity {

    private PinEntryView pinEntryView;
    private TextView tv_phone_no;
    /**
     * Comes from showLoading.getInstance(), so the same dialog object is shown and hidden by both
     * requests.
     */
    public showLoading pdialog = showLoading.getInstance();
    private String phoneNumber, ClientID, APIKEY;

    private Call<OTPVerifyModel> otpVerifyModelCall;
    private Call<OTPSendModel> smsServerResponseCall;
    AppConfiguration appConfiguration;

    CountDownTimer cTimer = null;
    /**
     * Set to false after each successful send and to true when the 30-second timer finishes.
     */
    boolean shouldSendOtpAgain;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_otp;
    }

    @Override
    protected void setViews() {
        pinEntryView = (PinEntryView) findViewById(R.id.otp_value);
        tv_phone_no = (TextView) findViewById(R.id.tv_phone_no);
    }

    @Override
    protected void setValues() {
        phoneNumber = getIntent().getStringExtra("phoneNo");
        tv_phone_no.setText(phoneNumber);
        SharedPreferences shared = PreferenceManager
                .getDefaultSharedPreferences(context);
        ClientID = shared.getString("ClientID", null);
        APIKEY = shared.getString("APIKEY", null);
        // If nothing is stored under "MyObject", Gson returns null here. The short-code toast
        // wraps its translation lookup in a try, so in that case it only prints a stack trace.
        appConfiguration = new Gson().fromJson(shared.getString("MyObject", null), AppConfiguration.class);
    }

    @Override
    protected void setActions() {

        findViewById(R.id.back_btn).setOnClickListener(view -> {
            finish();
        });


        findViewById(R.id.sign_up_rl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The length must be exactly 6. For example, an entry of "12345" does not reach
                // the server and shows the translated six-digit message instead.
                if (pinEntryView.getText().toString().length() == 6) {
                    verifyOTPPin(pinEntryView.getText().toString());
                } else {
                    try {
                        Toast.makeText(context,appConfiguration.getData().getTranslations().getSix_digit_code(),Toast.LENGTH_SHORT).show();
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }
            }
        });


        findViewById(R.id.rl_resend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendOTPAPI(phoneNumber);
            }
        });

    }

    private void sendOTPAPI(String phoneNumber) {
        Utility.showLoader(context, pdialog);
        // The phone number, client id, API key, selected language code and an empty final argument
        // are passed to the sendOTP endpoint.
        smsServerResponseCall = RestClient.getInstance(context).getApiService().sendOTP(
                ClientID,
                APIKEY,
                phoneNumber,
                Utility.getSelectedLanguageCode(context),
                ""
        );
        smsServerResponseCall.enqueue(new Callback<OTPSendModel>() {
            @Override
            public void onResponse(Call<OTPSendModel> call, Response<OTPSendModel> response) {
                // Depending on how Utility.isFailure handles the status code, either onFailure
                // re-sends the same number or goDefault handles the result. The retry does not
                // hide the loader, and sendOTPAPI shows it again.
                Utility.isFailure(context, response.code(), new DynamicAPIHandler() {
                    @Override
                    public void onFailure() {
                        sendOTPAPI(phoneNumber);
                    }

                    @Override
                    public void goDefault() {
                        Utility.hideLoader(pdialog);
                        // A non-successful HTTP response that reaches this point only hides the
                        // loader, with no message shown.
                        if (response.isSuccessful()) {
                            OTPSendModel sendOTPModel = response.body();
                            // The status is compared ignoring case. Both branches show the
                            // server's message, but only success resets the flag and starts the
                            // timer.
                            if (sendOTPModel.getStatus().equalsIgnoreCase("SUCCESS")) {
                                shouldSendOtpAgain = false;
                                startTimer();
                                Toast.makeText(context, sendOTPModel.getMessage(), Toast.LENGTH_SHORT).show();
                            } else
                                Toast.makeText(context, sendOTPModel.getMessage(), Toast.LENGTH_SHORT).show();


                        }
                    }
                });
            }

            @Override
            public void onFailure(Call<OTPSendModel> call, Throwable t) {

                Utility.hideLoader(pdialog);
                // A transport failure shows the translated no-connectivity text for a long
                // duration.
                Toast.makeText(context, appConfiguration.getData().getTranslations().getPopup_noconnectivity(), Toast.LENGTH_LONG).show();

            }
        });

    }

    void startTimer() {
        // The timer runs for 30000 ms and ticks every 1000 ms, but the ticks do nothing. A new
        // timer is created on every successful send.
        cTimer = new CountDownTimer(30000, 1000) {
            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                shouldSendOtpAgain = true;
            }
        };
        cTimer.start();
    }

    private void verifyOTPPin(String enteredOTP) {
        Utility.showLoader(context, pdialog);
        // Follows the same pattern as sendOTPAPI: the entered code is sent together with the
        // stored credentials and the phone number.
        otpVerifyModelCall = RestClient.getInstance(context).getApiService().verifyOTP(ClientID, APIKEY, phoneNumber, enteredOTP);
        otpVerifyModelCall.enqueue(new Callback<OTPVerifyModel>() {
            @Override
            public void onResponse(Call<OTPVerifyModel> call, Response<OTPVerifyModel> response) {
                Utility.isFailure(context, response.code(), new DynamicAPIHandler() {
                    @Override
                    public void onFailure() {
                        verifyOTPPin(enteredOTP);
                    }

                    @Override
                    public void goDefault() {
                        Utility.hideLoader(pdialog);
                        if (response.isSuccessful()) {
                            OTPVerifyModel verifyOTPModel = response.body();
                            if (verifyOTPModel.getStatus().equalsIgnoreCase("SUCCESS")) {
                                // RESULT_OK is the only result this screen sets. It tells the
                                // activity that started it for a result that the number was
                                // verified.
                                setResult(RESULT_OK);
                                finish();


                            } else
                                Toast.makeText(context, verifyOTPModel.getMessage(), Toast.LENGTH_SHORT).show();


                        }
                    }
                });

            }

            @Override
            public void onFailure(Call<OTPVerifyModel> call, Throwable t) {
                // A transport failure during verification only hides the loader, with no message
                // shown.
                Utility.hideLoader(pdialog);

            }
        });

    }


}
