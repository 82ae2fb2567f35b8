package normelix.tv2u.com.karaoke2u.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.google.android.exoplayer2.util.Log;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import normelix.tv2u.com.karaoke2u.R;
import normelix.tv2u.com.karaoke2u.adapters.CustomeTvodDialogAdapter;
import normelix.tv2u.com.karaoke2u.adapters.GatewayListAdapter;
import normelix.tv2u.com.karaoke2u.child_activities.HomeMobActivity;
import normelix.tv2u.com.karaoke2u.child_activities.HomeTabActivity;
import normelix.tv2u.com.karaoke2u.interfaces.DynamicAPIHandler;
import normelix.tv2u.com.karaoke2u.models.BillingContractPrices;
import normelix.tv2u.com.karaoke2u.models.app_configuration.AppConfiguration;
import normelix.tv2u.com.karaoke2u.models.app_configuration.Voucher;
import normelix.tv2u.com.karaoke2u.models.movie_detail.MovieDetailModel;
import normelix.tv2u.com.karaoke2u.models.purchase_history.ActivePackage;
import normelix.tv2u.com.karaoke2u.models.purchase_history.PurchaseHistoryModel;
import normelix.tv2u.com.karaoke2u.networking.RestClient;
import normelix.tv2u.com.karaoke2u.utils.ConnectionDetector;
import normelix.tv2u.com.karaoke2u.utils.Utility;
import normelix.tv2u.com.karaoke2u.utils.loader.showLoading;

/**
 * Screen that checks a voucher, reads purchase history and opens either the home screen or the
 * player, depending on which flow finished. The adapters call back into it through the two
 * listener interfaces.
 */
public class OrderSummaryActivity extends AppCompatActivity implements CustomeTvodDialogAdapter.OnSectionClickListener, GatewayListAdapter.OnGatewaySectionClickListener {

    Call<PurchaseHistoryModel> PurchaseHistoryModelCall;
    AppConfiguration appConfiguration;
    private ConnectionDetector cd;
    private Context context;
    private EditText etEmail;
    String id;
    Call<MovieDetailModel> movieDetailCall;
    String phoneNumber;
    SharedPreferences shared;
    PurchaseHistoryModel subscriptionDetailModel;
    /**
     * Never set in the shown code, so purchasedDialog always reaches its navigation branch unless
     * this flag is set elsewhere.
     */
    private boolean isDownload = false;
    /**
     * Start as empty strings, not null. reedemVoucher overwrites them before checkout, and
     * purchasedDialog turns a null gatewayType back into "".
     */
    String packageId = "";
    String gatewayType = "";
    List<BillingContractPrices> billingContractPricesList = new ArrayList<>();
    public showLoading pdialog = showLoading.getInstance();

    /**
     * Asks the voucher service whether the code typed in etEmail can be redeemed. Only a "Success"
     * status continues to checkout. Any other status or an empty body closes the loader and does
     * nothing more.
     */
    private void reedemVoucher() {
        Utility.showLoader(context, pdialog);
        String userID = shared.getString(Utility.USER_ID, null);
        // Default to empty strings so a missing configuration or voucher block still builds a
        // request. The URL then starts with "vouchers/" and the token header is empty.
        String redeemURL = "", redeemToken = "";
        if (appConfiguration != null) {
            Voucher voucher = appConfiguration.getData().getVoucher();
            if (voucher != null) {
                redeemURL = voucher.getEndpoint();
                redeemToken = voucher.getToken();
            }
        }
        String url = redeemURL + "vouchers/";
        // The code is URI-encoded because it goes into the path. A code containing "/" would
        // otherwise split the path into more segments.
        AndroidNetworking.post(url + Uri.encode(etEmail.getText().toString()) + "/can-redeem")
                .addBodyParameter("user", userID)
                .addBodyParameter("total", "100")
                .addHeaders("api-token", redeemToken)
                .addHeaders("Accept", "application/json")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {
                        Utility.hideLoader(pdialog);
                        Log.e("********", "response: " + response);
                        if (response != null && response.length() > 0) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                String status = jsonObject.getString("status");
                                if (status != null && status.equalsIgnoreCase("Success")) {

                                    // A successful redemption selects fixed package and id values,
                                    // clears gatewayType and checks out on the monthly option.
                                    packageId = "15";
                                    id = "5";
                                    gatewayType = "";
                                    checkout(phoneNumber, "monthly", "monthly");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        Log.e("********", "anError: " + anError.getErrorBody());
                        // appConfiguration is read without a null check here, unlike in
                        // reedemVoucher above. With no configuration this line throws before the
                        // loader is hidden.
                        Toast.makeText(context, appConfiguration.getData().getTranslations().getCode_invalid_text(), Toast.LENGTH_SHORT).show();

                        Utility.hideLoader(pdialog);
                    }
                });
    }


    /**
     * Loads a movie's detail. Only when the item is unlocked (isLock equals "0") are its stream
     * and metadata packed into a bundle for the player. A failed call or a locked item does
     * nothing.
     */
    private void sendApiCallMoviesDetail(String videoId) {

        android.util.Log.e("sendApiCall", "sendApiCall = movieID = " + videoId);

        RestClient restClient = RestClient.getInstance(this.getApplicationContext());

        movieDetailCall = restClient.getApiService().getMoviesDetail(Utility.getClientId(OrderSummaryActivity.this),
                Utility.getApiKey(OrderSummaryActivity.this), String.valueOf(Utility.getLoginSessionId(OrderSummaryActivity.this)),
                "Movie", videoId, "Android");

        movieDetailCall.enqueue(new Callback<MovieDetailModel>() {
            @Override
            public void onResponse(Call<MovieDetailModel> call, Response<MovieDetailModel> response) {

                if (response.isSuccessful()) {

                    MovieDetailModel model = response.body();

                    // A successful HTTP code can still carry an empty body. Returning here skips
                    // the getStatus call, which would throw on null.
                    if (model == null) {
                        return;
                    }
                    if (!model.getStatus().equals("FAILURE")) {

                        if (model.getData().getItemDetail().getIsLock() != null && model.getData().getItemDetail().getIsLock().equals("0")) {

                            Bundle bundle = new Bundle();
                            // These keys are the extras the player reads. Renaming one means
                            // changing the reader too.
                            bundle.putString("com.ivanx.file.player.path.extra", model.getData().getItemDetail().getStream());
                            bundle.putString("com.ivanx.file.name.extra", model.getData().getItemDetail().getTitle());
                            bundle.putString("com.ivanx.play.item.id.extra", model.getData().getItemDetail().getItemID());
                            bundle.putString("com.ivanx.play.type.extra", "video");
                            bundle.putInt("com.ivanx.last.play.extra", model.getData().getItemDetail().getPlayedDuration());
                            bundle.putString("com.ivanx.play.property.extra", "movie");
                            bundle.putString("com.ivanx.year.property.extra", model.getData().getItemDetail().getReleaseYear());
                            bundle.putString("com.ivanx.pg.property.extra", model.getData().getItemDetail().getTVRating());
                            bundle.putString("com.ivanx.show.genre", model.getData().getItemDetail().getGenres());
                            bundle.putString("Subscription", model.getData().getItemDetail().getPurchaseType());

                            purchasedDialog("tvod", bundle);

                        }
                    }
                }

            }

            @Override
            public void onFailure(Call<MovieDetailModel> call, Throwable t) {
                call.toString();
            }
        });
    }


    /**
     * Fetches all of the user's purchases. If any active package ID matches packageId, ignoring
     * case, it leaves for the home screen. Only the first match counts, because of the break. With
     * no match the loader is not hidden in this method.
     */
    public void getPackagesDetail(final String packageId) {
        Utility.showLoader(context, pdialog);
        PurchaseHistoryModelCall = RestClient.getInstance(this).getApiService().usersPurchaseHistory(Utility.getClientId(OrderSummaryActivity.this),Utility.getApiKey(OrderSummaryActivity.this),String.valueOf(Utility.getLoginSessionId(OrderSummaryActivity.this)),"all");
        PurchaseHistoryModelCall.enqueue(new Callback<PurchaseHistoryModel>() {
            @Override
            public void onResponse(Call<PurchaseHistoryModel> call, final Response<PurchaseHistoryModel> response) {

                // Utility.isFailure decides from the HTTP code whether to call goDefault. The body
                // is only read inside goDefault.
                Utility.isFailure(OrderSummaryActivity.this, response.code(), new DynamicAPIHandler() {
                    @Override
                    public void onFailure() {

                    }


                    @Override
                    public void goDefault() {

                        if (response.isSuccessful()) {

                            subscriptionDetailModel = response.body();
                            if (subscriptionDetailModel == null) {
                                return;
                            }
                            // This assumes getStatus and getData are non-null whenever the body
                            // exists. The list returned by getActivePackage must also be non-null,
                            // or the loop throws.
                            if (!subscriptionDetailModel.getStatus().equals("FAILURE")) {

                                List<ActivePackage> activepackage = subscriptionDetailModel.getData().getActivePackage();
                                for (int i = 0; i < activepackage.size(); i++) {
                                    String abc = activepackage.get(i).getPackageID();
                                    if (packageId.equalsIgnoreCase(abc)) {
                                        purchasedDialog("svod", new Bundle());
                                        break;
                                    }
                                }

                            }

                        }
                    }
                });

            }

            @Override
            public void onFailure(Call<PurchaseHistoryModel> call, Throwable t) {

            }
        });
    }


    /**
     * Shows the billing contract options in a one-column list. It checks connectivity first,
     * because the options lead to network calls.
     */
    public void pricesDialog() {
        if (!cd.isConnectingToInternet()) {
            showNoInternetDialog();
            return;
        }

        final Dialog dialog = new Dialog(OrderSummaryActivity.this);
        RelativeLayout relativeLayout = (RelativeLayout) getLayoutInflater().inflate(R.layout.tvod_dialog_recyclerview, null);

        RecyclerView recyclerView = relativeLayout.findViewById(R.id.options_recycler);
        TextView tvod_heading_tv = relativeLayout.findViewById(R.id.tvod_heading_tv);

        recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        // The adapter gets the same list instance, so later changes to billingContractPricesList
        // show up only after the adapter is notified.
        CustomeTvodDialogAdapter adapter = new CustomeTvodDialogAdapter(billingContractPricesList);
        adapter.setSectionClickListener(this);

        recyclerView.setAdapter(adapter);

        dialog.setContentView(relativeLayout);
        // The dialog can't be closed by tapping outside it. Cancel and Continue both just dismiss
        // it, and the choice itself arrives through onSectionClick.
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setDimAmount(0.8f);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));

        Button cancel_button = relativeLayout.findViewById(R.id.cancel_button);
        Button contact_button = relativeLayout.findViewById(R.id.contact_button);

        tvod_heading_tv.setText(appConfiguration.getData().getTranslations().getSubscription_duration_text());
        cancel_button.setText(appConfiguration.getData().getTranslations().getCancel_text());
        contact_button.setText(appConfiguration.getData().getTranslations().getContinue_text());
        cancel_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        contact_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();

    }

    /**
     * Navigates after a purchase or check. "svod", ignoring case, goes back to the home activity
     * for the device layout. Any other name opens the player with the bundle, and a null bundle is
     * ignored.
     */
    public void purchasedDialog(final String name, final Bundle bundle) {

        if (gatewayType == null) {
            gatewayType = "";
        }
        if (!isDownload) {
            if (name.equalsIgnoreCase("svod")) {
                Intent intent;
                // The portrait_only resource picks between the phone and tablet home activities.
                if (this.getResources().getBoolean(R.bool.portrait_only)) {
                    intent = new Intent(this, HomeMobActivity.class);
                } else {
                    intent = new Intent(this, HomeTabActivity.class);
                }
                // An empty play-type extra, together with SINGLE_TOP|CLEAR_TOP, brings back the
                // existing home instance without starting playback and removes the activities
                // above it.
                intent.putExtra("com.ivanx.play.type.extra", "");
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            } else if (bundle != null) {
                Utility.startActivity(OrderSummaryActivity.this, PlayerLandscapeActivity.class, true, bundle);
            }
        }
    }
}
