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

    private String cardToken = "";
    private String CardHolderName = "";
    String packageId = "";
    String comeFromActivity = "", showFacebookProfile;
    String gatewayType = "";
    SharedPreferences shared;
    String id;
    String failureReason;
    private EditText etEmail;
    Data dataSignIn;
    normelix.tv2u.com.karaoke2u.models.signup_social.Data dataSignInSocial;
    normelix.tv2u.com.karaoke2u.models.sign_up.Data dataSignUp;
    AppConfiguration appConfiguration;

    List<Gateways> gatewaysList;
    public showLoading pdialog = showLoading.getInstance();
    private boolean shouldSendEventManually = false;
    private boolean isTvodPurchase = false;

    private Call<CheckoutModel> CheckoutModelCall;

    enum DIALOG_TYPE {
        CONFIRM,
        SUCCESS,
        ERROR
    }

    /**
     * Sends the checkout request and, on success, routes the user to the screen that fits
     * the selected gateway, the purchase type or the pending sign-in data.
     */
    private void checkoutVoucher(final String phoneNumber, final String ContractPeriod, final String BillingCycle) {
        // The loader stays visible until goDefault or onFailure hides it; the retry path through
        // onFailure leaves it showing while the next request runs.
        Utility.showLoader(context, pdialog);
        // The contract period and billing cycle are sent in lower case, so callers may pass them
        // in any case. The email is read from the field when the request is built, not when the
        // response arrives.
        CheckoutModelCall = RestClient.getInstance(this).getApiService().checkout(Utility.getClientId(this),
                Utility.getApiKey(this),
                String.valueOf(Utility.getLoginSessionId(this)),
                packageId,
                ContractPeriod.toLowerCase(),
                BillingCycle.toLowerCase(),
                phoneNumber,
                id,
                cardToken,
                CardHolderName,
                Utility.getSelectedLanguageCode(this),
                etEmail.getText().toString()
        );
        CheckoutModelCall.enqueue(new Callback<CheckoutModel>() {
            @Override
            public void onResponse(Call<CheckoutModel> call, Response<CheckoutModel> response) {
                // The HTTP status goes to Utility.isFailure first; onFailure re-runs checkout with
                // the same phone, contract period and billing cycle, while goDefault carries on
                // with normal handling of this response.
                Utility.isFailure(OrderSummaryActivity.this, response.code(), new DynamicAPIHandler() {
                    @Override
                    public void onFailure() {
                        checkout(phoneNumber, ContractPeriod, BillingCycle);
                    }

                    @Override
                    public void goDefault() {
                        Utility.hideLoader(pdialog);

                        // When the response is not successful, no dialog or navigation happens
                        // here; only the loader is hidden.
                        if (response.isSuccessful()) {
                            CheckoutModel checkoutModel = response.body();

                            if (checkoutModel != null) {
                                String status = checkoutModel.getStatus();
                                // The status is compared case-sensitively with "FAILURE"; any
                                // other value, including other casings, counts as success and goes
                                // on to the routing below. A null status would throw here.
                                if (status.equals("FAILURE")) {
                                    dialog(OrderSummaryActivity.DIALOG_TYPE.ERROR);
                                } else {
                                    // Routing order matters: gateway type is checked first, then
                                    // the TVOD flag, then the screen the user came from, then
                                    // whichever pending sign-in, social sign-in or sign-up data is
                                    // present. Only the first branch that matches runs, so moving
                                    // a check changes where the user lands.
                                    if (gatewayType.equalsIgnoreCase("smartfren")) {
                                        // The phone number used for checkout is stored only when
                                        // the user did not log in with a phone number, so the
                                        // number saved at login is never overwritten.
                                        if (!shared.getBoolean(Utility.APP_LOGIN_WITH_PHONE_NUMBER, false)) {
                                            shared.edit().putString("phoneNumber", phoneNumber).apply();
                                        }
                                        dialog(OrderSummaryActivity.DIALOG_TYPE.SUCCESS);
                                    } else if (gatewayType.equalsIgnoreCase("2checkout")) {
                                        String merchantId = "";
                                        String publicKey = "";
                                        String gatewayID = "";

                                        // The merchant id, public key and gateway id come from the
                                        // first entry in gatewaysList whose gateway name matches
                                        // "2checkout", ignoring case; if the list is null, empty
                                        // or has no match, all three stay as empty strings and the
                                        // web activity is still started.
                                        if (gatewaysList != null && gatewaysList.size() > 0) {
                                            for (int i = 0; i < gatewaysList.size(); i++) {
                                                if (gatewaysList.get(i).getGateway().equalsIgnoreCase("2checkout")) {
                                                    merchantId = gatewaysList.get(i).getMerchantID();
                                                    publicKey = gatewaysList.get(i).getPublicKey();
                                                    gatewayID = gatewaysList.get(i).getID();
                                                    break;
                                                }
                                            }
                                        }

                                        Intent breakWallsIntent = new Intent(OrderSummaryActivity.this, TwoCheckOutPaymentWebActivity.class);
                                        breakWallsIntent.putExtra("order_id", checkoutModel.getData().getOrder_id());
                                        breakWallsIntent.putExtra("merchant_id", merchantId);
                                        breakWallsIntent.putExtra("publicKey", publicKey);
                                        getIntent().getExtras();
                                        breakWallsIntent.putExtra("gatewayID", gatewayID);
                                        // Request code 103 marks this launch, so the result that
                                        // comes back from the 2checkout web screen can be told
                                        // apart in onActivityResult.
                                        startActivityForResult(breakWallsIntent, 103);
                                    } else if (isTvodPurchase) {
                                        Intent showTvodIntent;
                                        if (getResources().getBoolean(R.bool.portrait_only)) {
                                            showTvodIntent = new Intent(OrderSummaryActivity.this, MoviesDetailMobActivity.class);
                                        } else {
                                            showTvodIntent = new Intent(OrderSummaryActivity.this, MoviesDetailTabActivity.class);
                                        }

                                        showTvodIntent.putExtra("com.ivanx.play.type.extra", "");
                                        // CLEAR_TOP with SINGLE_TOP brings back the existing
                                        // detail screen and drops the order screens above it,
                                        // instead of stacking a new copy.
                                        showTvodIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                        startActivity(showTvodIntent);
                                    } else if (comeFromActivity.equalsIgnoreCase("movie_detail")) {
                                        Intent moviesDetailIntent;
                                        if (getResources().getBoolean(R.bool.portrait_only)) {
                                            moviesDetailIntent = new Intent(OrderSummaryActivity.this, MoviesDetailMobActivity.class);
                                        } else {
                                            moviesDetailIntent = new Intent(OrderSummaryActivity.this, MoviesDetailTabActivity.class);
                                        }
                                        moviesDetailIntent.putExtra("com.ivanx.play.type.extra", "");
                                        moviesDetailIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                        startActivity(moviesDetailIntent);
                                    } else if (comeFromActivity.equalsIgnoreCase("series_detail")) {
                                        Intent moviesDetailIntent;
                                        if (getResources().getBoolean(R.bool.portrait_only)) {
                                            moviesDetailIntent = new Intent(OrderSummaryActivity.this, SeriesDetailMobActivity.class);
                                        } else {
                                            moviesDetailIntent = new Intent(OrderSummaryActivity.this, SeriesDetailTabActivity.class);
                                        }
                                        moviesDetailIntent.putExtra("com.ivanx.play.type.extra", "");
                                        moviesDetailIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                        startActivity(moviesDetailIntent);
                                    } else if (dataSignIn != null) {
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
                                        // The subscribe flag is written under both
                                        // IS_USER_SUBSCRIBED_KEY and "Subscription"; both must be
                                        // kept in step.
                                        shared.edit().putBoolean(Utility.IS_USER_SUBSCRIBED_KEY, dataSignIn.getSubscribe()).apply();
                                        shared.edit().putBoolean("Subscription", dataSignIn.getSubscribe()).apply();

                                        Intent mainIntent;
                                        if (getResources().getBoolean(R.bool.portrait_only)) {
                                            mainIntent = new Intent(OrderSummaryActivity.this, HomeMobActivity.class);
                                        } else {
                                            mainIntent = new Intent(OrderSummaryActivity.this, HomeTabActivity.class);
                                        }
                                        // NEW_TASK with CLEAR_TASK removes the whole back stack,
                                        // so Back from home cannot return to the login or order
                                        // screens.
                                        mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                        startActivity(mainIntent);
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
                                        // For the social sign-in path the profile picture is taken
                                        // from showFacebookProfile, not from the session data, and
                                        // userSignInFromFb is set below.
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
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                        startActivity(intent);
                                    } else if (dataSignUp != null) {
                                        shared.edit().putString(Utility.LOGGED_IN_USER_ID, dataSignUp.getSessionInformation().getUserID()).apply();
                                        shared.edit().putString(Utility.USER_ID, dataSignUp.getSessionInformation().getID()).apply();
                                        shared.edit().putString("SessionID", dataSignUp.getSessionInformation().getSessionID()).apply();
                                        shared.edit().putString("Session", dataSignUp.getSessionInformation().getSession()).apply();
                                        shared.edit().putBoolean("userAlreadyRegister", true).apply();
                                        shared.edit().putString("full_name", dataSignUp.getSessionInformation().getFullName()).apply();
                                        // The sign-up path turns off the social profile picture
                                        // flag so an image from an earlier social login is not
                                        // shown.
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
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                        startActivity(intent);
                                    } else {
                                        // The flag is raised only around the post so that
                                        // sendTabDataRefreshEvent can tell this manual send apart
                                        // from other sends; it is reset right after, so later
                                        // calls see false again.
                                        shouldSendEventManually = true;
                                        BusProvider.getInstance().post(sendTabDataRefreshEvent());
                                        shouldSendEventManually = false;

                                        Intent moviesDetailIntent;
                                        if (getResources().getBoolean(R.bool.portrait_only)) {
                                            moviesDetailIntent = new Intent(OrderSummaryActivity.this, HomeMobActivity.class);
                                        } else {
                                            moviesDetailIntent = new Intent(OrderSummaryActivity.this, HomeTabActivity.class);
                                        }
                                        moviesDetailIntent.putExtra("com.ivanx.play.type.extra", "");
                                        moviesDetailIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                        startActivity(moviesDetailIntent);
                                    }
                                }
                            } else {
                                // A successful HTTP code with no body is handled as a failure with
                                // an empty reason before the error dialog is shown.
                                failureReason = "";
                                dialog(OrderSummaryActivity.DIALOG_TYPE.ERROR);
                            }
                        }
                    }
                });
            }

            @Override
            public void onFailure(Call<CheckoutModel> call, Throwable t) {
                // Network or parsing failures hide the loader and show the translated
                // no-connectivity message; no retry is made. appConfiguration must already be
                // loaded at this point.
                Utility.hideLoader(pdialog);
                Toast.makeText(OrderSummaryActivity.this, appConfiguration.getData().getTranslations().getPopup_noconnectivity(), Toast.LENGTH_LONG).show();
            }
        });
    }
}
