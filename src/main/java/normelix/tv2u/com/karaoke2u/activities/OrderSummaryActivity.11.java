package normelix.tv2u.com.karaoke2u.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.browser.customtabs.CustomTabsIntent;
import com.squareup.otto.Produce;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import normelix.tv2u.com.karaoke2u.R;
import normelix.tv2u.com.karaoke2u.adapters.CustomeTvodDialogAdapter;
import normelix.tv2u.com.karaoke2u.adapters.GatewayListAdapter;
import normelix.tv2u.com.karaoke2u.child_activities.HomeMobActivity;
import normelix.tv2u.com.karaoke2u.child_activities.HomeTabActivity;
import normelix.tv2u.com.karaoke2u.child_activities.MoviesDetailMobActivity;
import normelix.tv2u.com.karaoke2u.child_activities.MoviesDetailTabActivity;
import normelix.tv2u.com.karaoke2u.child_activities.SeriesDetailMobActivity;
import normelix.tv2u.com.karaoke2u.child_activities.SeriesDetailTabActivity;
import normelix.tv2u.com.karaoke2u.child_activities.SubscrptionPackageWebMobActivity;
import normelix.tv2u.com.karaoke2u.child_activities.SubscrptionPackageWebTabActivity;
import normelix.tv2u.com.karaoke2u.chrome_custom_tab.CustomTabActivityHelper;
import normelix.tv2u.com.karaoke2u.interfaces.DynamicAPIHandler;
import normelix.tv2u.com.karaoke2u.models.StripeSuccessModel.StripesuccessModel;
import normelix.tv2u.com.karaoke2u.models.app_configuration.AppConfiguration;
import normelix.tv2u.com.karaoke2u.models.gateway_list.Gateways;
import normelix.tv2u.com.karaoke2u.models.paypal_confirmation.PaypalConfirmationModel;
import normelix.tv2u.com.karaoke2u.models.tvod_purchase.CheckoutTvodModel;
import normelix.tv2u.com.karaoke2u.networking.RestClient;
import normelix.tv2u.com.karaoke2u.utils.BusProvider;
import normelix.tv2u.com.karaoke2u.utils.TabsDataRefreshEvent;
import normelix.tv2u.com.karaoke2u.utils.Utility;
import normelix.tv2u.com.karaoke2u.utils.loader.showLoading;

/**
 * Order summary screen that checks out a purchase through the selected gateway and then routes to
 * success, error or a gateway-specific payment page. The adapter callbacks report which package
 * section or gateway was picked.
 */
public class OrderSummaryActivity extends AppCompatActivity implements CustomeTvodDialogAdapter.OnSectionClickListener, GatewayListAdapter.OnGatewaySectionClickListener {

    SharedPreferences shared;
    String phoneNumber;

    private LinearLayout gatelayout;
    private Context context;
    TextView orderPriceAmmount, auto_renew_tv, orderPriceText;


    private boolean shouldSendEventManually = false;
    private boolean isTvodPurchase = false;
    String packageId = "", id;
    String comeFromActivity = "", tvodRent, failureReason, gatewayName;
    String gatewayType = "", paypalToken;
    String mPaypalSubHeading = "";
    List<Gateways> gatewaysList;

    private String cardToken = "", CardHolderName = "";
    private String CardID;
    private String TransID;
    private String OrderID;
    private String SaveCard;
    private String gatewayauto = "";

    private boolean isDownload = false;
    List<normelix.tv2u.com.karaoke2u.models.available_packages.Package> packageList;
    AppConfiguration appConfiguration;
    public showLoading pdialog = showLoading.getInstance();

    private Call<CheckoutTvodModel> CheckoutTvodModelCall;
    private Call<PaypalConfirmationModel> paypalConfirmationModelCall;
    private Call<StripesuccessModel> stripesuccessModelCall;

    /**
     * Download takes priority over the screen the user came from. When comeFromActivity matches
     * neither "movie_detail" nor "series_detail", content_type is sent as an empty string.
     */
    private void checkoutTvod() {
        String content_type = "";
        if (isDownload) {
            content_type = "Download";
        } else if (comeFromActivity.equalsIgnoreCase("movie_detail")) {
            content_type = "Movie";
        } else if (comeFromActivity.equalsIgnoreCase("series_detail")) {
            content_type = "Series";
        }
        // The loader shown here is hidden in goDefault or in onFailure below. A retry through
        // isFailure calls this method again, which shows the loader again.
        Utility.showLoader(context, pdialog);

        CheckoutTvodModelCall = RestClient.getInstance(this).getApiService().checkoutTvod(Utility.getClientId(this), Utility.getApiKey(this), String.valueOf(Utility.getLoginSessionId(this)), packageId, id, phoneNumber, cardToken, SaveCard, CardID, CardHolderName, Utility.getSelectedLanguageCode(this), "0",content_type);

        CheckoutTvodModelCall.enqueue(new Callback<CheckoutTvodModel>() {
            @Override
            public void onResponse(Call<CheckoutTvodModel> call, final Response<CheckoutTvodModel> response) {
                // Utility.isFailure sorts out the response code. onFailure repeats the whole
                // checkout request, with the same field values, by calling this method again.
                // goDefault handles the normal response.
                Utility.isFailure(OrderSummaryActivity.this, response.code(), new DynamicAPIHandler() {
                    @Override
                    public void onFailure() {
                        checkoutTvod();
                    }

                    @Override
                    public void goDefault() {
                        Utility.hideLoader(pdialog);
                        if (response.isSuccessful()) {
                            if (response.body() != null) {
                                CheckoutTvodModel model = response.body();
                                // A FAILURE status always shows the server message, whether or not
                                // the data carries an error object.
                                if (model.getStatus().equals("FAILURE")) {
                                    if (model.getData().getError() != null) {
                                        failureReason = model.getMessage();
                                        dialog(DIALOG_TYPE.ERROR);
                                    } else {
                                        failureReason = model.getMessage();
                                        dialog(DIALOG_TYPE.ERROR);
                                    }

                                } else {
//                                TVOD Payment
                                    if (gatewayType.equalsIgnoreCase("smartfren")) {
                                        // The number is saved only for users who did not log in
                                        // with a phone number. For phone-login users the stored
                                        // number is left untouched.
                                        if (!shared.getBoolean(Utility.APP_LOGIN_WITH_PHONE_NUMBER, false)) {
                                            shared.edit().putString("phoneNumber", phoneNumber).apply();
                                        }

                                        dialog(DIALOG_TYPE.SUCCESS);
                                    } else if (gatewayType.equalsIgnoreCase("braintree")) {
                                        dialog(DIALOG_TYPE.SUCCESS);
                                    } else if (gatewayType.equalsIgnoreCase("stripe")) {
                                        // Stripe needs a second call with the temporary order id
                                        // before success can be shown. The success dialog comes
                                        // from stripesuccess, not from here.
                                        stripesuccess(response.body().getData().getTempOrderID());
                                    } else if (gatewayType.equalsIgnoreCase("paypal")) {
                                        // The token is stored before the browser opens because the
                                        // later PayPal confirmation and the WebView fallback both
                                        // read it from this field.
                                        paypalToken = model.getData().getPaypalToken();
                                        CreateChromeCustomTab(model.getData().getPaypalUrl());
                                    } else if (gatewayType.equalsIgnoreCase("2checkout")) {
                                        String merchantID = "";
                                        String publicKey = "";
                                        String gateway_id = "";
                                        // Only the first gateway named "2checkout" is used. If
                                        // there is none, or the list is null, the merchant id,
                                        // public key and gateway id are sent as empty strings.
                                        if (gatewaysList != null && gatewaysList.size() > 0) {
                                            for (int i = 0; i < gatewaysList.size(); i++) {
                                                if (gatewaysList.get(i).getGateway().equalsIgnoreCase("2checkout")) {
                                                    merchantID = gatewaysList.get(i).getMerchantID();
                                                    publicKey = gatewaysList.get(i).getPublicKey();
                                                    gateway_id = gatewaysList.get(i).getID();
                                                    break;
                                                }
                                            }
                                        }
                                        Intent intent = new Intent(OrderSummaryActivity.this, TwoCheckOutPaymentWebActivity.class);
                                        intent.putExtra("order_id", model.getData().getOrder_id());
                                        intent.putExtra("merchant_id", merchantID);
                                        intent.putExtra("publicKey", publicKey);
                                        getIntent().getExtras();
                                        intent.putExtra("gatewayID", gateway_id);
                                        // Request code 104 is shared with the iPay88 page.
                                        // onActivityResult shows success for either gateway when
                                        // RESULT_OK comes back.
                                        startActivityForResult(intent, 104);
                                    } else if (gatewayType.equalsIgnoreCase("ipay88")) {
                                        // An email without "@" is treated as missing. The user is
                                        // asked for one in a popup, and the popup is handed the
                                        // prepared intent and the iPay data.
                                        if (model.getData().getiPayData().getUserEmail().contains("@")) {
                                            Intent intent;
                                            // R.bool.portrait_only picks the phone or tablet
                                            // version of each target screen. The same test is
                                            // repeated for every screen started here.
                                            if (getResources().getBoolean(R.bool.portrait_only)) {
                                                intent = new Intent(OrderSummaryActivity.this, SubscrptionPackageWebMobActivity.class);
                                            } else {
                                                intent = new Intent(OrderSummaryActivity.this, SubscrptionPackageWebTabActivity.class);
                                            }
                                            intent.putExtra("com.ivanx.come.from.where.extra", "orderSummary");
                                            intent.putExtra("com.ivanx.ip88.data.extra", model.getData().getiPayData());
                                            intent.putExtra("com.ivanx.play.type.extra", "ipay88");
                                            intent.putExtra("come_from_activity", comeFromActivity);
                                            startActivityForResult(intent, 104);
                                        } else {
                                            Intent intent;
                                            if (getResources().getBoolean(R.bool.portrait_only)) {
                                                intent = new Intent(OrderSummaryActivity.this, SubscrptionPackageWebMobActivity.class);
                                            } else {
                                                intent = new Intent(OrderSummaryActivity.this, SubscrptionPackageWebTabActivity.class);
                                            }
                                            intent.putExtra("com.ivanx.come.from.where.extra", "orderSummary");
                                            intent.putExtra("come_from_activity", comeFromActivity);
                                            intent.putExtra("com.ivanx.play.type.extra", "ipay88");
                                            showUserEmailPopup(true, intent, model.getData().getiPayData());
                                        }
                                    } else {
                                        // A TVOD purchase always returns to the movie detail
                                        // screen, even when the user came from a series.
                                        if (isTvodPurchase) {
                                            Intent intent;
                                            if (getResources().getBoolean(R.bool.portrait_only)) {
                                                intent = new Intent(OrderSummaryActivity.this, MoviesDetailMobActivity.class);
                                            } else {
                                                intent = new Intent(OrderSummaryActivity.this, MoviesDetailTabActivity.class);
                                            }
                                            intent.putExtra("com.ivanx.play.type.extra", "");
                                            // CLEAR_TOP with SINGLE_TOP brings back an existing
                                            // instance of the detail or home screen and drops the
                                            // screens above it, including this one, instead of
                                            // stacking a new copy.
                                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                            startActivity(intent);
                                        } else if (comeFromActivity.equalsIgnoreCase("movie_detail")) {
                                            Intent intent;
                                            if (getResources().getBoolean(R.bool.portrait_only)) {
                                                intent = new Intent(OrderSummaryActivity.this, MoviesDetailMobActivity.class);
                                            } else {
                                                intent = new Intent(OrderSummaryActivity.this, MoviesDetailTabActivity.class);
                                            }
                                            intent.putExtra("com.ivanx.play.type.extra", "");
                                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                            startActivity(intent);
                                        } else if (comeFromActivity.equalsIgnoreCase("series_detail")) {
                                            Intent intent;
                                            if (getResources().getBoolean(R.bool.portrait_only)) {
                                                intent = new Intent(OrderSummaryActivity.this, SeriesDetailMobActivity.class);
                                            } else {
                                                intent = new Intent(OrderSummaryActivity.this, SeriesDetailTabActivity.class);
                                            }
                                            intent.putExtra("com.ivanx.play.type.extra", "");
                                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                            startActivity(intent);
                                        } else {
                                            // Raise the flag only around this post so this single
                                            // event carries 1. It is cleared again right after in
                                            // case the producer did not run.
                                            shouldSendEventManually = true;
                                            BusProvider.getInstance().post(sendTabDataRefreshEvent());
                                            shouldSendEventManually = false;
                                            Intent intent;
                                            if (getResources().getBoolean(R.bool.portrait_only)) {
                                                intent = new Intent(OrderSummaryActivity.this, HomeMobActivity.class);
                                            } else {
                                                intent = new Intent(OrderSummaryActivity.this, HomeTabActivity.class);
                                            }
                                            intent.putExtra("com.ivanx.play.type.extra", "");
                                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                            startActivity(intent);
                                        }
                                    }
                                }
                            } else {
                                // A successful HTTP code with an empty body still counts as an
                                // error. An empty reason is passed to the dialog.
                                failureReason = "";
                                dialog(DIALOG_TYPE.ERROR);
                            }
                        }
                    }
                });
            }

            @Override
            public void onFailure(Call<CheckoutTvodModel> call, Throwable t) {
                Utility.hideLoader(pdialog);
                // Network failures only show a no-connectivity toast. The checkout is not retried
                // from here.
                Toast.makeText(OrderSummaryActivity.this, appConfiguration.getData().getTranslations().getPopup_noconnectivity(), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Opens the PayPal approval page in a Chrome Custom Tab. When no Custom Tab browser is
     * available, CustomTabActivityHelper hands the URL to WebviewFallback.
     */
    public void CreateChromeCustomTab(String url) {
        android.util.Log.e("url", "url = " + url);
        CustomTabsIntent.Builder intentBuilder = new CustomTabsIntent.Builder();
        intentBuilder.setToolbarColor(getResources().getColor(R.color.black_silver));
        intentBuilder.enableUrlBarHiding();
        intentBuilder.addDefaultShareMenuItem();
        intentBuilder.setInstantAppsEnabled(false);
        CustomTabActivityHelper.openCustomTab(this, intentBuilder.build(), Uri.parse(url),
                new WebviewFallback());
    }
    @Override
    protected void onResume() {
        super.onResume();
    }
    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Otto calls this producer when a subscriber registers, and the activity also calls it
     * directly before a manual post. The flag tells the two apart: a registration gets a refresh
     * event of 0, and a manual send gets 1.
     */
    @Produce
    public TabsDataRefreshEvent sendTabDataRefreshEvent() {
        if (!shouldSendEventManually) {
            return new TabsDataRefreshEvent(0);
        } else {
            // The flag is reset here so the next producer call from a registration goes back to 0,
            // even if the caller never clears it.
            shouldSendEventManually = false;
            return new TabsDataRefreshEvent(1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK from request 104 shows success. Cancelled or failed returns show nothing.
        if (resultCode == RESULT_OK) {
            if (requestCode == 104) {
                dialog(DIALOG_TYPE.SUCCESS);
            }
        }
    }

    /**
     * Confirms the PayPal payment server-side with the token saved at checkout. Success requires
     * both the top-level status and the data status to be set.
     */
    public void sendPaypalConfirmation() {
        Utility.showLoader(context, pdialog);
        paypalConfirmationModelCall = RestClient.getInstance(this).getApiService().paypalSuccess(Utility.getClientId(this), Utility.getApiKey(this), String.valueOf(Utility.getLoginSessionId(this)), paypalToken);
        paypalConfirmationModelCall.enqueue(new Callback<PaypalConfirmationModel>() {
            @Override
            public void onResponse(Call<PaypalConfirmationModel> call, final Response<PaypalConfirmationModel> response) {
                Utility.isFailure(OrderSummaryActivity.this, response.code(), new DynamicAPIHandler() {

                    @Override
                    public void onFailure() {
                        sendPaypalConfirmation();
                    }

                    @Override
                    public void goDefault() {
                        if (response.isSuccessful()) {
                            Utility.hideLoader(pdialog);
                            PaypalConfirmationModel model = response.body();
                            if (model.getStatus().equalsIgnoreCase("SUCCESS") && model.getData().getStatus()) {
                                if (isTvodPurchase) {
                                    // For TVOD the success line uses the rental text. For packages
                                    // it is built from the price label and amount as currently
                                    // shown on screen.
                                    mPaypalSubHeading = appConfiguration.getData().getTranslations().getPaypal_payment_success_text() + " " + tvodRent;
                                } else {
                                    mPaypalSubHeading = appConfiguration.getData().getTranslations().getPaypal_payment_success_text() + " " + orderPriceText.getText().toString() + " " + orderPriceAmmount.getText().toString();
                                }
                                dialog(DIALOG_TYPE.SUCCESS);
                            } else {
                                failureReason = appConfiguration.getData().getTranslations().getPayment_unsuccess_text();
                                dialog(DIALOG_TYPE.ERROR);
                            }

                        }
                    }
                });
            }

            @Override
            public void onFailure(Call<PaypalConfirmationModel> call, Throwable t) {
                Utility.hideLoader(pdialog);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the loader in case a request is still pending when the screen closes.
        Utility.hideLoader(pdialog);
    }

    /**
     * Takes the temporary order id from checkout and fetches the final order and transaction ids
     * before showing success.
     */
    private void stripesuccess(String tempID) {
        stripesuccessModelCall = RestClient.getInstance(this).getApiService().cardPaymentstripeStatus(Utility.getClientId(this), Utility.getApiKey(this), tempID);
        stripesuccessModelCall.enqueue(new Callback<StripesuccessModel>() {
            @Override
            public void onResponse(Call<StripesuccessModel> call, final Response<StripesuccessModel> response) {
                Utility.isFailure(OrderSummaryActivity.this, response.code(), new DynamicAPIHandler() {
                    @Override
                    public void onFailure() {
                        // A retry reuses the same temporary id.
                        stripesuccess(tempID);
                    }

                    @Override
                    public void goDefault() {
                        if (response.isSuccessful()) {
                            if (response.body() != null) {
                                OrderID = response.body().getData().getOrderID();
                                TransID = response.body().getData().getTransactionID();
                                dialog(DIALOG_TYPE.SUCCESS);
                            }
                        }
                    }
                });
            }

            @Override
            public void onFailure(Call<StripesuccessModel> call, Throwable t) {
                Toast.makeText(context, "", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Used when a Custom Tab cannot be opened. It loads the URL in the app's own web screen and
     * passes the gateway name and PayPal token as extras.
     */
    private class WebviewFallback implements CustomTabActivityHelper.CustomTabFallback {
        @Override
        public void openUri(Activity activity, Uri uri) {
            Intent intent;
            if (getResources().getBoolean(R.bool.portrait_only)) {
                intent = new Intent(activity, SubscrptionPackageWebMobActivity.class);
            } else {
                intent = new Intent(activity, SubscrptionPackageWebTabActivity.class);
            }
            intent.putExtra("com.ivanx.come.from.where.extra", "orderSummary");
            intent.putExtra("come_where", "");
            intent.putExtra("com.ivanx.play.type.extra", gatewayName);
            intent.putExtra("com.ivanx.current.movie.extra", uri.toString());
            intent.putExtra("com.ivanx.series.detail.id.extra", paypalToken);
            activity.startActivity(intent);
        }
    }


    /**
     * Shows the auto-renew note only when the first package in the list is marked "1". The chosen
     * gateway's own flag then decides which text appears. position must be a valid index into
     * gatewaysList.
     */
    public void showautotext(int position)
    {
        if (packageList != null && packageList.get(0).getAutoRenew() != null && packageList.get(0).getAutoRenew().equalsIgnoreCase("1")) {
            gatelayout.setVisibility(View.VISIBLE);
            // The gateway's auto-renew value is kept for later use even when the text shown is the
            // "not available" one.
            gatewayauto = gatewaysList.get(position).getAutoRenew();
            if (gatewaysList.get(position).getAutoRenew().equalsIgnoreCase("1")) {
                auto_renew_tv.setText(appConfiguration.getData().getTranslations().getAutorenew_gatewayavailable_text());
            } else {
                auto_renew_tv.setText(appConfiguration.getData().getTranslations().getAutorenew_gatewaynotavailable_text());
            }
        } else {
            // The gateway note is hidden when packageList is null or the first package has no
            // auto-renew set.
            gatelayout.setVisibility(View.GONE);
        }
    }

    /**
     * Kinds of result dialog shown by dialog(). SUCCESS and ERROR are used after payment, and
     * failureReason supplies the text for ERROR.
     */
    enum DIALOG_TYPE {
        CONFIRM,
        SUCCESS,
        ERROR
    }

}
