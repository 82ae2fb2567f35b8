package normelix.tv2u.com.karaoke2u.activities;
import android.app.Dialog;
import android.content.Context;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import normelix.tv2u.com.karaoke2u.R;
import normelix.tv2u.com.karaoke2u.adapters.CustomeTvodDialogAdapter;
import normelix.tv2u.com.karaoke2u.adapters.GatewayListAdapter;
import normelix.tv2u.com.karaoke2u.interfaces.DynamicAPIHandler;
import normelix.tv2u.com.karaoke2u.models.app_configuration.AppConfiguration;
import normelix.tv2u.com.karaoke2u.models.gateway_list.GatewayListModel;
import normelix.tv2u.com.karaoke2u.models.gateway_list.Gateways;
import normelix.tv2u.com.karaoke2u.models.otp_send.OTPSendModel;
import normelix.tv2u.com.karaoke2u.models.otp_verify.OTPVerifyModel;
import normelix.tv2u.com.karaoke2u.networking.RestClient;
import normelix.tv2u.com.karaoke2u.utils.Utility;
import normelix.tv2u.com.karaoke2u.utils.loader.showLoading;

/**
 * Order summary screen: sends and checks an OTP for the phone number, then lists the payment
 * gateways and preselects one according to the package type.
 */
public class OrderSummaryActivity extends AppCompatActivity implements CustomeTvodDialogAdapter.OnSectionClickListener, GatewayListAdapter.OnGatewaySectionClickListener {

    private RelativeLayout tv2u_rl_payment, rl_button, rl_gateway,rl_purscahse;
    private int sdk;
    private ImageButton sendSmartfrenBtn;
    private Context context;
    String packageType;
    GatewayListAdapter adpater;
    String gatewayType = "";
    private Call<GatewayListModel> gatewayListModelCall;
    RecyclerView gateqwayRecycleview;
    /**
     * Shared loader instance; every request shows it and each path that ends a request hides it.
     */
    public showLoading pdialog = showLoading.getInstance();
    String gatewayName, id;
    /**
     * Becomes false when an OTP is sent and true again when the 30 second timer ends.
     */
    boolean shouldSendOtpAgain;
    RelativeLayout resend_op_tv_container;
    ImageView tv2u_img;
    TextView payment_msg_tv, purchase_text;
    AppConfiguration appConfiguration;
    List<Gateways> gatewaysList;
    String phoneNumber;
    CountDownTimer cTimer;
    private Call<OTPSendModel> smsServerResponseCall;
    enum DIALOG_TYPE {
        CONFIRM,
        SUCCESS,
        ERROR
    }



    /**
     * Sends an OTP to phoneNumber. Only on SUCCESS is the OTP input unlocked and the send button
     * disabled, and the number is kept for verifyOTPPin.
     */
    private void sendOTPAPI(final String phoneNumber, final RelativeLayout rl_main, final Button btn, final EditText otp_value) {
        Utility.showLoader(context, pdialog);
        smsServerResponseCall = RestClient.getInstance(this).getApiService().sendOTP(Utility.getClientId(this), Utility.getApiKey(this), phoneNumber, Utility.getSelectedLanguageCode(this), "");
        smsServerResponseCall.enqueue(new Callback<OTPSendModel>() {
            @Override
            public void onResponse(Call<OTPSendModel> call, final Response<OTPSendModel> response) {
                Utility.isFailure(OrderSummaryActivity.this, response.code(), new DynamicAPIHandler() {
                    @Override
                    public void onFailure() {
                        // A retry runs the whole send again with the same views, which starts a
                        // new loader and a new request.
                        sendOTPAPI(phoneNumber, rl_main, btn, otp_value);
                    }

                    @Override
                    public void goDefault() {
                        // On a non-successful HTTP code the loader is not hidden here.
                        if (response.isSuccessful()) {
                            OTPSendModel otpSendModel = response.body();
                            if (otpSendModel.getStatus().equalsIgnoreCase("SUCCESS")) {
                                Utility.hideLoader(pdialog);
                                rl_main.setAlpha(1);
                                rl_main.setClickable(true);
                                if (sendSmartfrenBtn != null) {
                                    sendSmartfrenBtn.setClickable(false);
                                    sendSmartfrenBtn.setEnabled(false);
                                }
                                btn.setClickable(true);
                                btn.setEnabled(true);
                                otp_value.setFocusable(true);
                                otp_value.setFocusableInTouchMode(true);
                                shouldSendOtpAgain = false;
                                // The resend option is dimmed until the timer's onFinish sets it
                                // back to full alpha.
                                resend_op_tv_container.setAlpha(0.3f);
                                // The number is stored only after the server accepts it, so
                                // verifyOTPPin checks the PIN against the number that really got
                                // the OTP.
                                OrderSummaryActivity.this.phoneNumber = phoneNumber;
                                // Each success starts a new timer; an earlier cTimer is not
                                // cancelled, so two timers can run after quick resends.
                                startTimer();
                            } else {
                                Utility.hideLoader(pdialog);
                                Toast.makeText(OrderSummaryActivity.this, otpSendModel.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
            }

            @Override
            public void onFailure(Call<OTPSendModel> call, Throwable t) {
                Utility.hideLoader(pdialog);
                // A network failure shows the translated no-connectivity text, so appConfiguration
                // must already be loaded.
                Toast.makeText(OrderSummaryActivity.this, appConfiguration.getData().getTranslations().getPopup_noconnectivity(), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * 30000 ms total with 1000 ms ticks gives a 30 second resend lock. onTick does nothing; only
     * onFinish matters.
     */
    void startTimer() {
        cTimer = new CountDownTimer(30000, 1000) {
            @Override
            public void onTick(long l) {

            }
            @Override
            public void onFinish() {
                resend_op_tv_container.setAlpha(1);
                shouldSendOtpAgain = true;
            }
        };

        cTimer.start();
    }


    private Call<OTPVerifyModel> otpVerifyModelCall;

    /**
     * Checks the PIN against the stored phoneNumber. On SUCCESS it closes the OTP dialog and opens
     * the CONFIRM dialog; otherwise it shows the server message and leaves the dialog open.
     */
    private void verifyOTPPin(final Dialog dialog, final String pin) {
        Utility.showLoader(context, pdialog);
        otpVerifyModelCall = RestClient.getInstance(this).getApiService().verifyOTP(Utility.getClientId(this), Utility.getApiKey(this), phoneNumber, pin);
        otpVerifyModelCall.enqueue(new Callback<OTPVerifyModel>() {
            @Override
            public void onResponse(Call<OTPVerifyModel> call, final Response<OTPVerifyModel> response) {
                Utility.isFailure(OrderSummaryActivity.this, response.code(), new DynamicAPIHandler() {
                    @Override
                    public void onFailure() {
                        verifyOTPPin(dialog, pin);
                    }

                    @Override
                    public void goDefault() {
                        if (response.isSuccessful()) {
                            OTPVerifyModel verifyModel = response.body();
                            Utility.hideLoader(pdialog);
                            if (verifyModel.getStatus().equalsIgnoreCase("SUCCESS")) {
                                dialog.dismiss();
                                dialog(DIALOG_TYPE.CONFIRM);
                            } else {
                                Toast.makeText(OrderSummaryActivity.this, verifyModel.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });

            }

            @Override
            public void onFailure(Call<OTPVerifyModel> call, Throwable t) {
                // A network failure only hides the loader, with no message to the user.
                Utility.hideLoader(pdialog);
            }
        });
    }



    /**
     * Fetches the payment gateways for the current login session, picks the one to preselect and
     * sets up the payment views for it.
     */
    private void getPaymentGetways() {
        Utility.showLoader(context, pdialog);
        gatewayListModelCall = RestClient.getInstance(this).getApiService().getGatewayList(Utility.getClientId(this), Utility.getApiKey(this), String.valueOf(Utility.getLoginSessionId(this)));
        gatewayListModelCall.enqueue(new Callback<GatewayListModel>() {
            @Override
            public void onResponse(Call<GatewayListModel> call, final Response<GatewayListModel> response) {
                Utility.isFailure(OrderSummaryActivity.this, response.code(), new DynamicAPIHandler() {
                    @Override
                    public void onFailure() {
                        // Utility.isFailure decides when to retry; each retry sends a fresh
                        // request and shows the loader again, with no limit in this code.
                        getPaymentGetways();
                    }

                    @Override
                    public void goDefault() {

                        if (response.isSuccessful()) {
                            GatewayListModel gatewayListModel = response.body();
                            if (gatewayListModel.getStatus().equalsIgnoreCase("SUCCESS")) {
                                if (gatewayListModel.getData().getGateways() != null && gatewayListModel.getData().getGateways().size() > 0) {

                                    LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
                                    gateqwayRecycleview.setLayoutManager(layoutManager);
                                    gatewaysList = new ArrayList<>();
                                    // For a trial package only the gateway named "trial" is marked
                                    // selected and its id and name kept; nothing is added to
                                    // gatewaysList here.
                                    if (packageType != null && packageType.equalsIgnoreCase("trial")) {
                                        for (int i = 0; i < gatewayListModel.getData().getGateways().size(); i++) {
                                            if (gatewayListModel.getData().getGateways().get(i).getGateway().equalsIgnoreCase("trial")) {
                                                gatewayListModel.getData().getGateways().get(i).setSelected(true);
                                                id = gatewayListModel.getData().getGateways().get(i).getID();
                                                gatewayName = gatewayListModel.getData().getGateways().get(i).getGateway();
                                            }
                                        }
                                    } else {
                                        for (int i = 0; i < gatewayListModel.getData().getGateways().size(); i++) {
                                            // packageType is never "trial" inside this else
                                            // branch, so this test is always false and control
                                            // always moves on to the non-trial check.
                                            if (packageType != null && packageType.equalsIgnoreCase("trial") && gatewayListModel.getData().getGateways().get(i).getGateway().equalsIgnoreCase("trial")) {
                                                id = gatewayListModel.getData().getGateways().get(i).getID();
                                            } else if (!gatewayListModel.getData().getGateways().get(i).getGateway().equalsIgnoreCase("trial")) {
                                                // The first gateway with isDefault "1" sets id and
                                                // gatewayName and updates the views; if several are
                                                // flagged "1", each later one overwrites the earlier
                                                // and all stay marked selected.
                                                if (gatewayListModel.getData().getGateways().get(i).getIsDefault().equalsIgnoreCase("1")) {
                                                    gatewayListModel.getData().getGateways().get(i).setSelected(true);
                                                    id = gatewayListModel.getData().getGateways().get(i).getID();
                                                    gatewayName = gatewayListModel.getData().getGateways().get(i).getGateway();
                                                    if (gatewayListModel.getData().getGateways().get(i).getGateway().equalsIgnoreCase("pagseguro")) {
                                                        payment_msg_tv.setText(appConfiguration.getData().getTranslations().getPagseguro_checkout_payment_information());
                                                        tv2u_img.setBackgroundResource(R.drawable.pagsegaro);
                                                        // Below API 16 View.setBackground does not exist, so
                                                        // the older setBackgroundDrawable is used there.
                                                        if (sdk < 16) {
                                                            tv2u_rl_payment.setBackgroundDrawable(getResources().getDrawable(R.drawable.layout_round_bg));
                                                        } else {
                                                            tv2u_rl_payment.setBackground(getResources().getDrawable(R.drawable.layout_round_bg));
                                                        }
                                                    } else if(gatewayListModel.getData().getGateways().get(i).getGateway().equalsIgnoreCase("paypal")) {
                                                        payment_msg_tv.setText(appConfiguration.getData().getTranslations().getPaypal_checkout_payment_information());
                                                        tv2u_img.setBackgroundResource(R.drawable.paypal);
                                                        if (sdk < 16) {
                                                            tv2u_rl_payment.setBackgroundDrawable(getResources().getDrawable(R.drawable.layout_round_bg_white));
                                                        } else {
                                                            tv2u_rl_payment.setBackground(getResources().getDrawable(R.drawable.layout_round_bg_white));
                                                        }
                                                    }
                                                    else if (gatewayListModel.getData().getGateways().get(i).getGateway().equalsIgnoreCase("stripe")) {
                                                        purchase_text.setText(appConfiguration.getData().getTranslations().getContinue_topayment_text());
                                                        rl_purscahse.setVisibility(View.VISIBLE);
                                                        payment_msg_tv.setVisibility(View.GONE);
                                                        tv2u_rl_payment.setVisibility(View.GONE);
                                                    }
                                                    else {
                                                        payment_msg_tv.setVisibility(View.GONE);
                                                        tv2u_rl_payment.setVisibility(View.GONE);
                                                        rl_purscahse.setVisibility(View.VISIBLE);
                                                    }
                                                }
                                                // Only non-trial gateways reach gatewaysList; on the
                                                // trial path the list stays empty, so the fallback
                                                // and adapter steps below do nothing for trial
                                                // packages. This line runs once per kept gateway, so
                                                // the last one leaves the trial button label in
                                                // place.
                                                gatewaysList.add(gatewayListModel.getData().getGateways().get(i));
                                                purchase_text.setText(appConfiguration.getData().getTranslations().getGet_trial_btn_text());
                                            }
                                        }
                                    }
                                    // gatewayType takes the name chosen above; it stays null when
                                    // no gateway was picked, and the fallback below then sets it
                                    // from the first kept gateway.
                                    gatewayType = gatewayName;
                                    if (gatewaysList != null && gatewaysList.size() > 0) {
                                        boolean isPackageSelected = false;
                                        for (int i = 0; i < gatewaysList.size(); i++) {
                                            if (gatewaysList.get(i).isSelected()) {
                                                isPackageSelected = true;
                                                break;
                                            }
                                        }
                                        // Fall back to the first gateway when none is marked as default
                                        if (!isPackageSelected) {
                                            gatewaysList.get(0).setSelected(true);
                                            id = gatewaysList.get(0).getID();
                                            gatewayName = gatewaysList.get(0).getGateway();
                                            gatewayType = gatewaysList.get(0).getGateway();
                                        }
                                        // Only the first selected gateway shapes the views: PayPal
                                        // shows its message, image and white background, any other
                                        // gateway hides the payment panel and shows the purchase
                                        // row. The loop breaks at that first selected entry.
                                        for (int i = 0; i < gatewaysList.size(); i++) {
                                            Gateways data = gatewaysList.get(i);
                                            if (data.isSelected()) {
                                                if(data.getGateway().equalsIgnoreCase("paypal")){
                                                    payment_msg_tv.setText(appConfiguration.getData().getTranslations().getPaypal_checkout_payment_information());
                                                    tv2u_img.setBackgroundResource(R.drawable.paypal);
                                                    if (sdk < 16) {
                                                        tv2u_rl_payment.setBackgroundDrawable(getResources().getDrawable(R.drawable.layout_round_bg_white));
                                                    } else {
                                                        tv2u_rl_payment.setBackground(getResources().getDrawable(R.drawable.layout_round_bg_white));
                                                    }
                                                    break;
                                                }else {
                                                    payment_msg_tv.setVisibility(View.GONE);
                                                    tv2u_rl_payment.setVisibility(View.GONE);
                                                    rl_purscahse.setVisibility(View.VISIBLE);
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                    // A trial package gets no adapter and no gateway row, so the
                                    // user never sees the list. A null packageType is handled like
                                    // a paid package.
                                    if (packageType != null) {
                                        if (!packageType.equalsIgnoreCase("trial")) {
                                            tv2u_img.setVisibility(View.VISIBLE);
                                            payment_msg_tv.setVisibility(View.VISIBLE);
                                            tv2u_rl_payment.setVisibility(View.VISIBLE);
                                            adpater = new GatewayListAdapter(context, gatewaysList);
                                            adpater.setSectionClickListener(OrderSummaryActivity.this);
                                            gateqwayRecycleview.setAdapter(adpater);
                                            rl_gateway.setVisibility(View.VISIBLE);
                                            rl_button.setVisibility(View.VISIBLE);
                                            // Passes the index of the last gateway, e.g. 2 for a
                                            // list of three.
                                            showautotext(gatewaysList.size() - 1);
                                        }
                                    } else {
                                        tv2u_img.setVisibility(View.VISIBLE);
                                        payment_msg_tv.setVisibility(View.VISIBLE);
                                        tv2u_rl_payment.setVisibility(View.VISIBLE);
                                        adpater = new GatewayListAdapter(context, gatewaysList);
                                        adpater.setSectionClickListener(OrderSummaryActivity.this);
                                        gateqwayRecycleview.setAdapter(adpater);
                                        rl_gateway.setVisibility(View.VISIBLE);
                                        rl_button.setVisibility(View.VISIBLE);
                                        showautotext(gatewaysList.size() - 1);
                                    }
                                }
                            }else if (gatewayListModel.getType().equalsIgnoreCase("user_not_login")) {
                                Utility.LogoutDeviceManager(OrderSummaryActivity.this, SplashScreen.class);
                            }
                            // The loader is hidden on every successful HTTP response, whatever the
                            // status. On a non-successful code it is not hidden here.
                            Utility.hideLoader(pdialog);
                        }
                    }
                });
            }

            @Override
            public void onFailure(Call<GatewayListModel> call, Throwable t) {
                Utility.hideLoader(pdialog);
            }
        });
    }

}
