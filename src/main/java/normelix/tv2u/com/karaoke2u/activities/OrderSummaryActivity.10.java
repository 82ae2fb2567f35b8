package normelix.tv2u.com.karaoke2u.activities;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import normelix.tv2u.com.karaoke2u.R;
import normelix.tv2u.com.karaoke2u.adapters.CustomeTvodDialogAdapter;
import normelix.tv2u.com.karaoke2u.adapters.GatewayListAdapter;
import normelix.tv2u.com.karaoke2u.child_activities.HomeMobActivity;
import normelix.tv2u.com.karaoke2u.child_activities.HomeTabActivity;
import normelix.tv2u.com.karaoke2u.child_activities.SubscrptionPackageWebMobActivity;
import normelix.tv2u.com.karaoke2u.child_activities.SubscrptionPackageWebTabActivity;
import normelix.tv2u.com.karaoke2u.interfaces.DynamicAPIHandler;
import normelix.tv2u.com.karaoke2u.models.app_configuration.AppConfiguration;
import normelix.tv2u.com.karaoke2u.models.checkout_pageson.CheckoutPagesonModel;
import normelix.tv2u.com.karaoke2u.models.checkout_pageson.IPayData;
import normelix.tv2u.com.karaoke2u.models.gateway_list.Gateways;
import normelix.tv2u.com.karaoke2u.models.update_user.UpdateUserProfile;
import normelix.tv2u.com.karaoke2u.networking.RestClient;
import normelix.tv2u.com.karaoke2u.utils.BusProvider;
import normelix.tv2u.com.karaoke2u.utils.Utility;
import normelix.tv2u.com.karaoke2u.utils.loader.showLoading;

public class OrderSummaryActivity extends AppCompatActivity implements CustomeTvodDialogAdapter.OnSectionClickListener, GatewayListAdapter.OnGatewaySectionClickListener {

    String id, packageUrl, paypalToken, additionalPackId;

    String gatewayName, failureReason, packageType;
    GatewayListAdapter adpater;
    AppConfiguration appConfiguration;
    List<Gateways> gatewaysList;
    TextView orderPlanTv;
    TextView purchase_text;
    private EditText etEmail;

    private RelativeLayout rl_purscahse, tv2u_rl_payment;

    private Context context;
    private int sdk;
    private String cardToken = "";
    private String CardHolderName = "";
    private String SaveCard, CardID;
    String packageId = "";
    String gatewayId = "";
    normelix.tv2u.com.karaoke2u.models.sign_in.Data dataSignIn;
    normelix.tv2u.com.karaoke2u.models.sign_up.Data dataSignUp;
    normelix.tv2u.com.karaoke2u.models.signup_social.Data dataSignInSocial;
    String fromSignUpSignIn;
    String showFacebookProfile;
    String gatewayType = "";
    TextView payment_msg_tv;
    ImageView tv2u_img;
    public showLoading pdialog = showLoading.getInstance();
    SharedPreferences shared;
    private Call<CheckoutPagesonModel> checkoutPagesonModelCall;
    private boolean shouldSendEventManually = false;

    enum DIALOG_TYPE {
        CONFIRM,
        SUCCESS,
        ERROR
    }

    @Override
    public void onGateWaySectionClick(int position) {
        // Positions outside the list are ignored. The list can be shorter than the adapter
        // position while it is being replaced.
        if (gatewaysList != null && gatewaysList.size() > position) {
            // only a newly selected gateway updates the payment section
            boolean selectionChanged;
            // Tapping the gateway that is already selected changes nothing and skips the layout
            // work below.
            if (gatewaysList.get(position).isSelected()) {
                selectionChanged = false;
            } else {
                // Only one gateway is selected at a time. Every other entry is cleared before the
                // adapter is refreshed.
                for (int j = 0; j < gatewaysList.size(); j++) {
                    if (j == position) {
                        gatewaysList.get(j).setSelected(true);
                    } else {
                        gatewaysList.get(j).setSelected(false);
                    }
                }
                adpater.notifyDataSetChanged();
                selectionChanged = true;
            }
            if (selectionChanged) {
                // The gateway ID and name stored here are read later by checkoutPageson to build
                // the request and choose the result path.
                id = gatewaysList.get(position).getID();
                gatewayName = gatewaysList.get(position).getGateway();
                gatewayType = gatewayName;
                if (gatewaysList.get(position).getGateway().equalsIgnoreCase("pagseguro")) {
                    rl_purscahse.setVisibility(View.GONE);
                    payment_msg_tv.setVisibility(View.VISIBLE);
                    tv2u_rl_payment.setVisibility(View.VISIBLE);
                    payment_msg_tv.setText(appConfiguration.getData().getTranslations().getPagseguro_checkout_payment_information());
                    tv2u_img.setBackgroundResource(R.drawable.pagsegaro);
                    // View.setBackground exists only from API 16, so older devices use the
                    // deprecated setBackgroundDrawable.
                    if (sdk < 16) {
                        tv2u_rl_payment.setBackgroundDrawable(getResources().getDrawable(R.drawable.layout_round_bg));
                    } else {
                        tv2u_rl_payment.setBackground(getResources().getDrawable(R.drawable.layout_round_bg));
                    }
                } else if (gatewaysList.get(position).getGateway().equalsIgnoreCase("paypal")) {
                    rl_purscahse.setVisibility(View.GONE);
                    payment_msg_tv.setVisibility(View.VISIBLE);
                    tv2u_rl_payment.setVisibility(View.VISIBLE);
                    payment_msg_tv.setText(appConfiguration.getData().getTranslations().getPaypal_checkout_payment_information());
                    tv2u_img.setBackgroundResource(R.drawable.paypal);
                    if (sdk < 16) {
                        tv2u_rl_payment.setBackgroundDrawable(getResources().getDrawable(R.drawable.layout_round_bg_white));
                    } else {
                        tv2u_rl_payment.setBackground(getResources().getDrawable(R.drawable.layout_round_bg_white));
                    }
                    // For PayPal, showautotext runs here and again after the chain, so it runs
                    // twice for the same position.
                    showautotext(position);
                } else if (gatewaysList.get(position).getGateway().equalsIgnoreCase("stripe")) {
                    purchase_text.setText(appConfiguration.getData().getTranslations().getContinue_topayment_text());
                    rl_purscahse.setVisibility(View.VISIBLE);
                    payment_msg_tv.setVisibility(View.GONE);
                    tv2u_rl_payment.setVisibility(View.GONE);
                } else {
                    rl_purscahse.setVisibility(View.VISIBLE);
                    purchase_text.setText(appConfiguration.getData().getTranslations().getGet_trial_btn_text());
                    payment_msg_tv.setVisibility(View.GONE);
                    tv2u_rl_payment.setVisibility(View.GONE);
                }
                showautotext(position);
                // The entry was already marked selected in the loop. This repeats the selection
                // and refreshes just that row.
                gatewaysList.get(position).setSelected(true);
                adpater.notifyItemChanged(position);
            }
        }
    }

    /**
     * Starts the checkout request for the selected package and gateway, then routes by result: the
     * trial package and the "tv2u" gateway go straight home, "braintree" (when packageUrl is set)
     * shows the success dialog, "stripe" (when packageUrl is null) finishes through stripesuccess,
     * and the other gateways open a web payment screen or a Chrome custom tab.
     */
    private void checkoutPageson() {
        Utility.showLoader(context, pdialog);
        // The plan text is lowercased and sent in two argument slots. Card fields start as empty
        // strings, while SaveCard and CardID are whatever was last assigned. id is the gateway ID
        // saved when the gateway was picked, so a gateway must be selected before this call.
        checkoutPagesonModelCall = RestClient.getInstance(this).getApiService().checkoutPagseGon(Utility.getClientId(this), Utility.getApiKey(this), String.valueOf(Utility.getLoginSessionId(this)), packageId, id, orderPlanTv.getText().toString().toLowerCase(), orderPlanTv.getText().toString().toLowerCase(), additionalPackId, cardToken, SaveCard, CardID, CardHolderName, Utility.getSelectedLanguageCode(this));
        // The Call is stored in a field, so only the most recent checkout request stays reachable
        // from the activity.
        checkoutPagesonModelCall.enqueue(new Callback<CheckoutPagesonModel>() {
            @Override
            public void onResponse(Call<CheckoutPagesonModel> call, final Response<CheckoutPagesonModel> response) {
                Utility.isFailure(OrderSummaryActivity.this, response.code(), new DynamicAPIHandler() {
                    @Override
                    public void onFailure() {
                        // When Utility.isFailure decides to retry, the whole request is rebuilt
                        // from the current field values, so a gateway change made in the meantime
                        // goes into the new attempt.
                        checkoutPageson();
                    }

                    @Override
                    public void goDefault() {
                        // The loader is hidden here only for a successful HTTP response. The other
                        // paths leave that to Utility.isFailure or the retry.
                        if (response.isSuccessful()) {
                            Utility.hideLoader(pdialog);
                            CheckoutPagesonModel model = response.body();

                            if (model.getStatus().equalsIgnoreCase("SUCCESS")) {

                                // A trial package ends the flow whatever gateway was chosen,
                                // because this branch is tested before packageUrl.
                                if (packageType != null && packageType.equalsIgnoreCase("trial")) {
                                    // The flag is true only while the refresh event is posted, so
                                    // sendTabDataRefreshEvent() can tell this post apart from
                                    // other sends. The event is posted before the home screen is
                                    // started.
                                    shouldSendEventManually = true;
                                    BusProvider.getInstance().post(sendTabDataRefreshEvent());
                                    shouldSendEventManually = false;
                                    Intent i;
                                    if (getResources().getBoolean(R.bool.portrait_only)) {
                                        i = new Intent(OrderSummaryActivity.this, HomeMobActivity.class);
                                    } else {
                                        i = new Intent(OrderSummaryActivity.this, HomeTabActivity.class);
                                    }
                                    i.putExtra("com.ivanx.play.type.extra", "");
                                    // CLEAR_TOP with SINGLE_TOP reuses an existing home activity
                                    // and removes every activity above it, including this one,
                                    // from the back stack.
                                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                                            Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                    startActivity(i);

                                } else if (packageUrl != null) {
                                    if (gatewayName.equalsIgnoreCase("tv2u")) {
                                        shouldSendEventManually = true;
                                        BusProvider.getInstance().post(sendTabDataRefreshEvent());
                                        shouldSendEventManually = false;
                                        Intent i;
                                        if (getResources().getBoolean(R.bool.portrait_only)) {
                                            i = new Intent(OrderSummaryActivity.this, HomeMobActivity.class);
                                        } else {
                                            i = new Intent(OrderSummaryActivity.this, HomeTabActivity.class);
                                        }
                                        i.putExtra("com.ivanx.play.type.extra", "");
                                        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                                                Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                        startActivity(i);
                                    } else if (gatewayName.equalsIgnoreCase("braintree")) {
                                        dialog(DIALOG_TYPE.SUCCESS);
                                    } else {
                                        Intent intent;
                                        if (getResources().getBoolean(R.bool.portrait_only)) {
                                            intent = new Intent(OrderSummaryActivity.this, SubscrptionPackageWebMobActivity.class);
                                        } else {
                                            intent = new Intent(OrderSummaryActivity.this, SubscrptionPackageWebTabActivity.class);
                                        }
                                        intent.putExtra("com.ivanx.come.from.where.extra", "orderSummary");
                                        if (gatewayName.equalsIgnoreCase("pagseguro")) {
                                            // PagSeguro gets the server order ID and gatewayId
                                            // through the generic banner and file-name extras. The
                                            // sign-in, sign-up and social data go along so the web
                                            // screen can carry on the login state.
                                            intent.putExtra("com.ivanx.banner.extra", model.getData().getOrderID());
                                            intent.putExtra("com.ivanx.file.name.extra", gatewayId);
                                            intent.putExtra("com.ivanx.play.type.extra", "pagseguro");

                                            intent.putExtra("sign_in", dataSignIn);
                                            intent.putExtra("sign_up", dataSignUp);
                                            intent.putExtra("social_sign", dataSignInSocial);
                                            intent.putExtra("come_where", fromSignUpSignIn);
                                            intent.putExtra("facebook_img", showFacebookProfile);

                                            startActivity(intent);
                                        } else {
                                            // The token is stored before the custom tab opens, so
                                            // it is still available when the user comes back from
                                            // PayPal.
                                            paypalToken = model.getData().getPaypal_token();
                                            CreateChromeCustomTab(model.getData().getPaypal_url());
                                        }
                                    }


                                } else {
                                    if (gatewayName.equalsIgnoreCase("tv2u")) {
                                        shouldSendEventManually = true;
                                        BusProvider.getInstance().post(sendTabDataRefreshEvent());
                                        shouldSendEventManually = false;
                                        Intent i;
                                        if (getResources().getBoolean(R.bool.portrait_only)) {
                                            i = new Intent(OrderSummaryActivity.this, HomeMobActivity.class);
                                        } else {
                                            i = new Intent(OrderSummaryActivity.this, HomeTabActivity.class);
                                        }
                                        i.putExtra("com.ivanx.play.type.extra", "");
                                        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                                                Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                        startActivity(i);

                                    } else if (gatewayName.equalsIgnoreCase("stripe")) {
                                        // Stripe uses the temporary order ID from the response,
                                        // not getOrderID().
                                        stripesuccess(response.body().getData().getTempOrderID());

                                    } else {
                                        Intent intent;
                                        if (getResources().getBoolean(R.bool.portrait_only)) {
                                            intent = new Intent(OrderSummaryActivity.this, SubscrptionPackageWebMobActivity.class);
                                        } else {
                                            intent = new Intent(OrderSummaryActivity.this, SubscrptionPackageWebTabActivity.class);
                                        }
                                        intent.putExtra("com.ivanx.come.from.where.extra", "orderSummary");
                                        if (gatewayName.equalsIgnoreCase("pagseguro")) {
                                            intent.putExtra("com.ivanx.banner.extra", model.getData().getOrderID());
                                            intent.putExtra("com.ivanx.file.name.extra", gatewayId);
                                            intent.putExtra("com.ivanx.play.type.extra", "pagseguro");

                                            intent.putExtra("sign_in", dataSignIn);
                                            intent.putExtra("sign_up", dataSignUp);
                                            intent.putExtra("social_sign", dataSignInSocial);
                                            intent.putExtra("come_where", fromSignUpSignIn);
                                            intent.putExtra("facebook_img", showFacebookProfile);

                                            startActivity(intent);
                                        } else if (gatewayName.equalsIgnoreCase("ipay88")) {
                                            // An email is taken as usable only if it contains "@".
                                            // Otherwise the user is asked for one, and the payment
                                            // screen starts after the profile update succeeds.
                                            if (model.getData().getiPayData().getUserEmail().contains("@")) {
                                                intent.putExtra("com.ivanx.ip88.data.extra", model.getData().getiPayData());
                                                intent.putExtra("com.ivanx.play.type.extra", "ipay88");
                                                // Request code 104 marks the iPay88 result in
                                                // onActivityResult, and updateProfile uses the same
                                                // code.
                                                startActivityForResult(intent, 104);
                                            } else {
                                                intent.putExtra("com.ivanx.play.type.extra", "ipay88");
                                                showUserEmailPopup(true, intent, model.getData().getiPayData());
                                            }


                                        } else {
                                            paypalToken = model.getData().getPaypal_token();
                                            CreateChromeCustomTab(model.getData().getPaypal_url());
                                        }
                                    }
                                }

                            } else {
                                // Both branches do the same thing: the server message becomes the
                                // failure reason shown in the error dialog.
                                if (model.getData().getError() != null) {
                                    failureReason = model.getMessage();
                                    dialog(DIALOG_TYPE.ERROR);
                                } else {
                                    failureReason = model.getMessage();
                                    dialog(DIALOG_TYPE.ERROR);
                                }
                            }
                        }
                    }
                });
            }

            @Override
            public void onFailure(Call<CheckoutPagesonModel> call, Throwable t) {
                Log.i("my_log", "checkoutPageson");
                // A network-level failure only hides the loader. No dialog or retry follows.
                Utility.hideLoader(pdialog);
            }
        });
    }

    /**
     * Builds one popup layout for two uses: isEmail shows the email field, otherwise the phone
     * wrapper. Both are hidden first, so exactly one of them is visible.
     */
    private void showUserEmailPopup(final boolean isEmail, final Intent intent, final IPayData iPayData) {
        final Dialog dialog = new Dialog(this);
        RelativeLayout relative = (RelativeLayout) getLayoutInflater().inflate(R.layout.dialog_email_number_popup, null);

        final EditText mobilePhoneNumber = (EditText) relative.findViewById(R.id.etEmail);
        final RelativeLayout loginPhoneWrap = (RelativeLayout) relative.findViewById(R.id.loginePhoneWrap);

        TextView lblHeader = (TextView) relative.findViewById(R.id.lblTitle);

        TextView lblContinue = (TextView) relative.findViewById(R.id.lblContinue);
        ImageView imgCancel = (ImageView) relative.findViewById(R.id.imgPopUpChange);

        lblContinue.setText(appConfiguration.getData().getTranslations().getContinue_text());

        mobilePhoneNumber.setVisibility(View.GONE);
        // The hint is set even when the field stays hidden in mobile mode.
        mobilePhoneNumber.setHint(appConfiguration.getData().getTranslations().getEmail_address());
        loginPhoneWrap.setVisibility(View.GONE);
        //if email popup
        if (isEmail) {
            imgCancel.setImageResource(R.drawable.ic_email_popup);
            lblHeader.setText(appConfiguration.getData().getTranslations().getPopup_entermail_text());
            mobilePhoneNumber.setVisibility(View.VISIBLE);
        } else {  //if mobile number popup
            imgCancel.setImageResource(R.drawable.ic_smartphone_call);
            lblHeader.setText(appConfiguration.getData().getTranslations().getPopup_entermobile_text());
            loginPhoneWrap.setVisibility(View.VISIBLE);
        }
        dialog.setContentView(relative);
        // Touching outside does not close the popup. Only the cancel icon or a valid Continue
        // does.
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setDimAmount(0.80f);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));
        final RelativeLayout btn_continue = (RelativeLayout) relative.findViewById(R.id.btnContinue);
        ImageView cancel = (ImageView) relative.findViewById(R.id.imgCancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btn_continue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final String email = mobilePhoneNumber.getText().toString();
                // An invalid email leaves the popup open with no message, and no request is sent.
                if (Utility.isValidEmail(email)) {

                    // full_name may be null if it was never saved, and it is passed to the update
                    // as it is.
                    final String full_name = shared.getString("full_name", null);
                    updateProfile(email, intent, iPayData, full_name);
                    // The popup closes right after the update request is queued. Its result is
                    // shown through the loader and a toast, not in the popup.
                    dialog.dismiss();

                }
            }
        });
        dialog.show();

    }

    /**
     * Saves the entered email to the user profile. On success it updates the cached profile values
     * and, when an intent is given, starts the iPay88 screen with the new email.
     */
    private void updateProfile(final String email, final Intent intent, final IPayData iPayData, final String full_name) {
        Utility.showLoader(context, pdialog);
        RestClient.getInstance(context).getApiService().UpdateUserProfile(Utility.getClientId(context), Utility.getApiKey(context), Utility.getLoginSessionId(context), email, full_name).enqueue(new Callback<UpdateUserProfile>() {
            @Override
            public void onResponse(Call<UpdateUserProfile> call, final Response<UpdateUserProfile> response) {
                Utility.isFailure(context, response.code(), new DynamicAPIHandler() {
                    @Override
                    public void onFailure() {
                        // The retry sends the same email, name, intent and payment data again.
                        updateProfile(email, intent, iPayData, full_name);
                    }

                    @Override
                    public void goDefault() {

                        Utility.hideLoader(pdialog);
                        if (response.isSuccessful()) {
                            UpdateUserProfile updateUserProfile = response.body();
                            // The status is compared case-sensitively here, unlike the checkout
                            // status.
                            if (updateUserProfile.getStatus().equals("FAILURE")) {
                                // login session not valid
                                if (updateUserProfile.getType().equalsIgnoreCase("user_not_login")) {
                                    // An invalid session logs the device out and sends the user
                                    // back to the splash screen. The payment intent is dropped.
                                    Utility.LogoutDeviceManager(context, SplashScreen.class);
                                } else {
                                    // show some error message
                                    Toast.makeText(context, updateUserProfile.getMessage(), Toast.LENGTH_LONG).show();
                                }
                            } else {
                                String fullName = updateUserProfile.getData().getUserProfile().getFullName();
                                String DOB = updateUserProfile.getData().getUserProfile().getDOB();
                                String Gender = updateUserProfile.getData().getUserProfile().getGender();
                                // Each value is written with its own editor and apply() call, so
                                // the writes are queued separately and are not one atomic commit.
                                shared.edit().putString("full_name", fullName).apply();
                                shared.edit().putString("DOB", DOB).apply();
                                shared.edit().putString("Gender", Gender).apply();
                                boolean isUserUsingPhoneNumber = shared.getBoolean(Utility.APP_LOGIN_WITH_PHONE_NUMBER, false);
                                // Both branches store the same server email.
                                if (isUserUsingPhoneNumber) {
                                    shared.edit().putString("email", updateUserProfile.getData().getUserProfile().getEmail()).apply();
                                } else {
                                    shared.edit().putString("email", updateUserProfile.getData().getUserProfile().getEmail()).apply();
                                }
                                if (intent != null) {
                                    if (iPayData != null)
                                        iPayData.setUserEmail(email);
                                    intent.putExtra("com.ivanx.ip88.data.extra", iPayData);
                                    // This starts only after the profile save succeeds. A failure
                                    // status never reaches the payment screen.
                                    startActivityForResult(intent, 104);
                                }

                            }
                        }
                    }
                });
            }

            @Override
            public void onFailure(Call<UpdateUserProfile> call, Throwable t) {
                Utility.hideLoader(pdialog);
            }
        });
    }

}
