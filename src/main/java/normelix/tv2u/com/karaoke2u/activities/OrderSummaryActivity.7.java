package normelix.tv2u.com.karaoke2u.activities;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;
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
import normelix.tv2u.com.karaoke2u.child_activities.MoviesDetailMobActivity;
import normelix.tv2u.com.karaoke2u.child_activities.MoviesDetailTabActivity;
import normelix.tv2u.com.karaoke2u.child_activities.SeriesDetailMobActivity;
import normelix.tv2u.com.karaoke2u.child_activities.SeriesDetailTabActivity;
import normelix.tv2u.com.karaoke2u.interfaces.DynamicAPIHandler;
import normelix.tv2u.com.karaoke2u.models.app_configuration.AppConfiguration;
import normelix.tv2u.com.karaoke2u.models.checkout.CheckoutModel;
import normelix.tv2u.com.karaoke2u.models.gateway_list.Gateways;
import normelix.tv2u.com.karaoke2u.models.sign_in.Data;
import normelix.tv2u.com.karaoke2u.networking.RestClient;
import normelix.tv2u.com.karaoke2u.utils.BusProvider;
import normelix.tv2u.com.karaoke2u.utils.Utility;
import normelix.tv2u.com.karaoke2u.utils.loader.showLoading;

public class OrderSummaryActivity extends AppCompatActivity implements CustomeTvodDialogAdapter.OnSectionClickListener, GatewayListAdapter.OnGatewaySectionClickListener {
    private Context context;
    public showLoading pdialog = showLoading.getInstance();
    private EditText etEmail;

    private String cardToken = "";
    private String CardHolderName = "";
    String packageId = "", comeFromActivity = "";
    String failureReason;
    Data dataSignIn;
    private boolean shouldSendEventManually = false;
    normelix.tv2u.com.karaoke2u.models.signup_social.Data dataSignInSocial;
    String showFacebookProfile;
    normelix.tv2u.com.karaoke2u.models.sign_up.Data dataSignUp;

    String gatewayType = "";
    AppConfiguration appConfiguration;
    private Call<CheckoutModel> CheckoutModelCall;
    List<Gateways> gatewaysList;

    private boolean isTvodPurchase = false;
    SharedPreferences shared;

    String id;

    enum DIALOG_TYPE {
        CONFIRM, SUCCESS, ERROR
    }
    /**
     * Sends the checkout for the selected package and, on success, routes by gateway type, then by
     * purchase kind and source screen, and then by which sign-in data is held. Contract period and
     * billing cycle are lowercased before sending, so "Monthly" goes out as "monthly". The email
     * is read from etEmail at the time of the call.
     */
    private void checkout(String phoneNumber, String ContractPeriod, String BillingCycle) {

        // The loader is shown before the request, and every path that ends the request hides it
        // again.
        Utility.showLoader(context, pdialog);

        CheckoutModelCall = RestClient.getInstance(OrderSummaryActivity.this)
                .getApiService().checkout(Utility.getClientId(OrderSummaryActivity.this), Utility.getApiKey(OrderSummaryActivity.this),
                        String.valueOf(Utility.getLoginSessionId(OrderSummaryActivity.this)), packageId,
                        ContractPeriod.toLowerCase(), BillingCycle.toLowerCase(),
                        phoneNumber, id, cardToken, CardHolderName, Utility.getSelectedLanguageCode(OrderSummaryActivity.this),
                        etEmail.getText().toString());

        // The result is handled asynchronously. The call is kept in CheckoutModelCall, which
        // always holds the latest call, including a retry.
        CheckoutModelCall.enqueue(new Callback<CheckoutModel>() {
            @Override
            public void onResponse(Call<CheckoutModel> call, Response<CheckoutModel> response) {
                Utility.isFailure(OrderSummaryActivity.this, response.code(), new DynamicAPIHandler() {
                    @Override
                    public void onFailure() {
                        // Utility.isFailure decides from the HTTP code whether to call onFailure
                        // or goDefault. This branch re-sends the same checkout with the same
                        // arguments, so each retry builds a new call and shows the loader again;
                        // nothing here limits the number of retries.
                        checkout(phoneNumber, ContractPeriod, BillingCycle);
                    }

                    @Override
                    public void goDefault() {
                        Utility.hideLoader(pdialog);
                        // When the response is not successful, the loader is hidden and nothing
                        // else happens: no dialog and no navigation.
                        if (response.isSuccessful()){
                            CheckoutModel checkoutModel = response.body();
                            if (checkoutModel != null){
                                // A status of exactly "FAILURE" shows the error dialog. Any other
                                // status, including a different case of the same word, is taken as
                                // success.
                                if (checkoutModel.getStatus().equals("FAILURE")){
                                    dialog(DIALOG_TYPE.ERROR);
                                } else {
                                    // The order of this chain matters. The gateway type is checked
                                    // before the TVOD flag and the screen the user came from, so a
                                    // smartfren or 2checkout checkout never reaches the navigation
                                    // branches below, even when isTvodPurchase is true or a
                                    // sign-in object is held.
                                    if (gatewayType.equalsIgnoreCase("smartfren")) {
                                        // The phone number is saved only when the user did not log
                                        // in with a phone number, so a login phone number stored
                                        // elsewhere is not replaced by the one typed here.
                                        if (!shared.getBoolean(Utility.APP_LOGIN_WITH_PHONE_NUMBER, false))
                                            shared.edit().putString("phoneNumber", phoneNumber).apply();
                                        dialog(DIALOG_TYPE.SUCCESS);
                                    } else if (gatewayType.equalsIgnoreCase("2checkout")) {
                                        String MerchantId = "";
                                        String PublicKey = "";
                                        String GatewayID = "";
                                        // The values start empty, so when the list is null, empty
                                        // or has no 2checkout entry, the payment screen still
                                        // opens, with empty merchant, key and gateway extras.
                                        if (gatewaysList != null && gatewaysList.size() > 0) {
                                            for (int i = 0; i < gatewaysList.size(); i++) {
                                                // Only the first matching entry is used, and the
                                                // gateway name is compared case-insensitively, as
                                                // gatewayType is above.
                                                if (gatewaysList.get(i).getGateway().equalsIgnoreCase("2checkout")) {
                                                    MerchantId = gatewaysList.get(i).getMerchantID();
                                                    PublicKey = gatewaysList.get(i).getPublicKey();
                                                    GatewayID = gatewaysList.get(i).getID();
                                                    break;
                                                }
                                            }
                                        }

                                        Intent intent = new Intent(OrderSummaryActivity.this, TwoCheckOutPaymentWebActivity.class);
                                        intent.putExtra("order_id", checkoutModel.getData().getOrder_id());
                                        intent.putExtra("merchant_id", MerchantId);
                                        intent.putExtra("publicKey", PublicKey);
                                        getIntent().getExtras();
                                        intent.putExtra("gatewayID", GatewayID);
                                        // Request code 103 is how the result of the 2checkout
                                        // payment screen is told apart when it returns to this
                                        // activity.
                                        startActivityForResult(intent, 103);
                                    } else if (isTvodPurchase) {
                                        Intent intent;
                                        // portrait_only picks the phone or the tablet form of each
                                        // target screen. The same choice is made in every branch
                                        // below.
                                        if (getResources().getBoolean(R.bool.portrait_only)) {
                                            intent = new Intent(OrderSummaryActivity.this, MoviesDetailMobActivity.class);
                                        } else {
                                            intent = new Intent(OrderSummaryActivity.this, MoviesDetailTabActivity.class);
                                        }
                                        // An empty "com.ivanx.play.type.extra" is sent on the
                                        // return screens, so the target receives that key with an
                                        // empty value.
                                        intent.putExtra("com.ivanx.play.type.extra", "");
                                        // Return to the existing screen, closing the ones above it
                                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                                                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                        startActivity(intent);
                                    } else if (comeFromActivity.equalsIgnoreCase("movie_detail")) {
                                        Intent intent;
                                        if (getResources().getBoolean(R.bool.portrait_only)) {
                                            intent = new Intent(OrderSummaryActivity.this, MoviesDetailMobActivity.class);
                                        } else {
                                            intent = new Intent(OrderSummaryActivity.this, MoviesDetailTabActivity.class);
                                        }
                                        intent.putExtra("com.ivanx.play.type.extra", "");
                                        // Return to the existing screen, closing the ones above it
                                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                                                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                        startActivity(intent);
                                    } else if (comeFromActivity.equalsIgnoreCase("series_detail")) {
                                        Intent intent;
                                        if (getResources().getBoolean(R.bool.portrait_only)) {
                                            intent = new Intent(OrderSummaryActivity.this, SeriesDetailMobActivity.class);
                                        } else {
                                            intent = new Intent(OrderSummaryActivity.this, SeriesDetailTabActivity.class);
                                        }
                                        intent.putExtra("com.ivanx.play.type.extra", "");
                                        // Return to the existing screen, closing the ones above it
                                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                                                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                        startActivity(intent);
                                    } else if (dataSignIn != null) {
                                        // Each key is written with its own edit() and apply(), so
                                        // the writes are queued one by one. A reader that runs
                                        // partway through can see some session keys updated and
                                        // others not.
                                        shared.edit().putString(Utility.LOGGED_IN_USER_ID, dataSignIn.getSessionInformation().getUserID()).apply();
                                        shared.edit().putString(Utility.USER_ID, dataSignIn.getSessionInformation().getID()).apply();
                                        shared.edit().putString("SessionID", dataSignIn.getSessionInformation().getSessionID()).apply();
                                        shared.edit().putString("Session", dataSignIn.getSessionInformation().getSession()).apply();
                                        shared.edit().putBoolean("userAlreadyRegister", true).apply();
                                        shared.edit().putString("full_name", dataSignIn.getSessionInformation().getFullName()).apply();
                                        shared.edit().putString("email", dataSignIn.getSessionInformation().getEmail()).apply();
                                        shared.edit().putString("country", dataSignIn.getSessionInformation().getCountry()).apply();
                                        shared.edit().putString("preferred_country_code", dataSignIn.getSessionInformation().getCountryCode()).apply();
                                        shared.edit().putString("city", dataSignIn.getSessionInformation().getCity()).apply();
                                        shared.edit().putString("ProfileImg", dataSignIn.getSessionInformation().getProfilePicture()).apply();
                                        shared.edit().putString("DOB", dataSignIn.getSessionInformation().getDOB()).apply();
                                        shared.edit().putString("Gender", dataSignIn.getSessionInformation().getGender()).apply();
                                        shared.edit().putString("PhoneNo", dataSignIn.getSessionInformation().getPrimaryPhone()).apply();
                                        shared.edit().putString(Utility.LOGIN_STATE_KEY, dataSignIn.getSessionInformation().getState()).apply();
                                        shared.edit().putBoolean(Utility.APP_LOGIN_STATE, true).apply();
                                        // The same subscription flag is written under two keys,
                                        // IS_USER_SUBSCRIBED_KEY and "Subscription", so code
                                        // reading either key sees the same value.
                                        shared.edit().putBoolean(Utility.IS_USER_SUBSCRIBED_KEY, dataSignIn.getSubscribe()).apply();
                                        shared.edit().putBoolean("Subscription", dataSignIn.getSubscribe()).apply();
                                        Intent intent;
                                        if (getResources().getBoolean(R.bool.portrait_only)) {
                                            intent = new Intent(OrderSummaryActivity.this, HomeMobActivity.class);
                                        } else {
                                            intent = new Intent(OrderSummaryActivity.this, HomeTabActivity.class);
                                        }
                                        // To clean up all activities
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                        startActivity(intent);
                                    } else if (dataSignInSocial != null) {
                                        shared.edit().putString(Utility.LOGGED_IN_USER_ID, dataSignInSocial.getSessionInformation().getUserID()).apply();
                                        shared.edit().putString(Utility.USER_ID, dataSignInSocial.getSessionInformation().getID()).apply();
                                        shared.edit().putString("SessionID", dataSignInSocial.getSessionInformation().getSessionID()).apply();
                                        shared.edit().putString("Session", dataSignInSocial.getSessionInformation().getSession()).apply();
                                        shared.edit().putBoolean("userAlreadyRegister", true).apply();
                                        shared.edit().putString("full_name", dataSignInSocial.getSessionInformation().getFullName()).apply();
                                        shared.edit().putString("email", dataSignInSocial.getSessionInformation().getEmail()).apply();
                                        shared.edit().putString("country", dataSignInSocial.getSessionInformation().getCountry()).apply();
                                        shared.edit().putString("preferred_country_code", dataSignInSocial.getSessionInformation().getCountryCode()).apply();
                                        shared.edit().putString("city", dataSignInSocial.getSessionInformation().getCity()).apply();
                                        // For a social sign-in, the profile image stored is
                                        // showFacebookProfile and not the picture in the session
                                        // information, and "userSignInFromFb" is set so that this
                                        // login can be told apart later.
                                        shared.edit().putString("ProfileImg", showFacebookProfile).apply();
                                        shared.edit().putString("DOB", dataSignInSocial.getSessionInformation().getDOB()).apply();
                                        shared.edit().putString("Gender", dataSignInSocial.getSessionInformation().getGender()).apply();
                                        shared.edit().putString("PhoneNo", dataSignInSocial.getSessionInformation().getPrimaryPhone()).apply();
                                        shared.edit().putString(Utility.LOGIN_STATE_KEY, dataSignInSocial.getSessionInformation().getState()).apply();
                                        shared.edit().putBoolean(Utility.APP_LOGIN_STATE, true).apply();
                                        shared.edit().putBoolean(Utility.IS_USER_SUBSCRIBED_KEY, dataSignInSocial.getSubscribe()).apply();
                                        shared.edit().putBoolean("Subscription", dataSignInSocial.getSubscribe()).apply();
                                        shared.edit().putBoolean("userSignInFromFb", true).apply();
                                        Intent intent;
                                        if (getResources().getBoolean(R.bool.portrait_only)) {
                                            intent = new Intent(OrderSummaryActivity.this, HomeMobActivity.class);
                                        } else {
                                            intent = new Intent(OrderSummaryActivity.this, HomeTabActivity.class);
                                        }
                                        // To clean up all activities
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                        startActivity(intent);
                                    } else if (dataSignUp != null) {
                                        shared.edit().putString(Utility.LOGGED_IN_USER_ID, dataSignUp.getSessionInformation().getUserID()).apply();
                                        shared.edit().putString(Utility.USER_ID, dataSignUp.getSessionInformation().getID()).apply();
                                        shared.edit().putString("SessionID", dataSignUp.getSessionInformation().getSessionID()).apply();
                                        shared.edit().putString("Session", dataSignUp.getSessionInformation().getSession()).apply();
                                        shared.edit().putBoolean("userAlreadyRegister", true).apply();
                                        shared.edit().putString("full_name", dataSignUp.getSessionInformation().getFullName()).apply();
                                        // A plain sign-up clears "showProfilePicOfFacebook", so no
                                        // Facebook picture from an earlier session is shown for
                                        // this account.
                                        shared.edit().putBoolean("showProfilePicOfFacebook", false).apply();
                                        shared.edit().putString("email", dataSignUp.getSessionInformation().getEmail()).apply();
                                        shared.edit().putString("country", dataSignUp.getSessionInformation().getCountry()).apply();
                                        shared.edit().putString("preferred_country_code", dataSignUp.getSessionInformation().getCountryCode()).apply();
                                        shared.edit().putString("city", dataSignUp.getSessionInformation().getCity()).apply();
                                        shared.edit().putString("ProfileImg", dataSignUp.getSessionInformation().getProfilePicture()).apply();
                                        shared.edit().putString("DOB", dataSignUp.getSessionInformation().getDOB()).apply();
                                        shared.edit().putString("Gender", dataSignUp.getSessionInformation().getGender()).apply();
                                        shared.edit().putString("PhoneNo", dataSignUp.getSessionInformation().getPrimaryPhone()).apply();
                                        shared.edit().putString(Utility.LOGIN_STATE_KEY, dataSignUp.getSessionInformation().getState()).apply();
                                        shared.edit().putBoolean(Utility.APP_LOGIN_STATE, true).apply();
                                        shared.edit().putBoolean(Utility.IS_USER_SUBSCRIBED_KEY, dataSignUp.getSubscribe()).apply();
                                        shared.edit().putBoolean("Subscription", dataSignUp.getSubscribe()).apply();
                                        Intent intent;
                                        if (getResources().getBoolean(R.bool.portrait_only)) {
                                            intent = new Intent(OrderSummaryActivity.this, HomeMobActivity.class);
                                        } else {
                                            intent = new Intent(OrderSummaryActivity.this, HomeTabActivity.class);
                                        }
                                        // To clean up all activities
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                        startActivity(intent);
                                    } else {
                                        // The flag is true only while the refresh event is built
                                        // and posted, and is reset right after. Anything that
                                        // reads shouldSendEventManually during that post sees
                                        // true; anything outside this window sees false.
                                        shouldSendEventManually = true;
                                        BusProvider.getInstance().post(sendTabDataRefreshEvent());
                                        shouldSendEventManually = false;
                                        Intent intent;
                                        if (getResources().getBoolean(R.bool.portrait_only)) {
                                            intent = new Intent(OrderSummaryActivity.this, HomeMobActivity.class);
                                        } else {
                                            intent = new Intent(OrderSummaryActivity.this, HomeTabActivity.class);
                                        }
                                        // This branch has no new session to store, so it goes back
                                        // to the home screen already on the stack, using CLEAR_TOP
                                        // with SINGLE_TOP, after the tab data refresh has been
                                        // posted.
                                        intent.putExtra("com.ivanx.play.type.extra", "");
                                        // Return to the existing screen, closing the ones above it
                                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                                                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                        startActivity(intent);
                                    }
                                }
                            } else {
                                // The reason is cleared before the error dialog so that no message
                                // from an earlier failure is shown for an empty response body.
                                failureReason = "";
                                dialog(DIALOG_TYPE.ERROR);
                            }

                        }
                    }
                });
            }

            @Override
            public void onFailure(Call<CheckoutModel> call, Throwable t) {
                Utility.hideLoader(pdialog);
                // A network failure only hides the loader and shows the translated no-connectivity
                // text. Unlike the goDefault path it is not retried, and the user stays on this
                // screen.
                Toast.makeText(OrderSummaryActivity.this, appConfiguration.getData().getTranslations().getPopup_noconnectivity(), Toast.LENGTH_LONG).show();
            }
        });
    }
}
