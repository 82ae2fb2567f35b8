/*
 * Hosts a card checkout page in a WebView and then confirms the order through the payment-status
 * API. onCreate reads the cached app configuration and the intent extras, builds a path-style URL,
 * and POSTs it to the WebView. The WebViewClient watches each navigation for a success URL or a
 * failure URL. Success starts upDateStatus, which queries the order status and, while the status
 * is neither "failed" nor "APPROVED", re-polls every five seconds through callTimer and the shared
 * countTimer. Approval returns RESULT_OK with is_success set; the single loading dialog is shown
 * and dismissed across all these steps and released in onStop.
 */
package normelix.tv2u.com.karaoke2u.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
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
import normelix.tv2u.com.karaoke2u.custom.CustomLoadingDialog;
import normelix.tv2u.com.karaoke2u.interfaces.DynamicAPIHandler;
import normelix.tv2u.com.karaoke2u.models.app_configuration.AppConfiguration;
import normelix.tv2u.com.karaoke2u.models.creadit_card_status.CreditCardStatus;
import normelix.tv2u.com.karaoke2u.networking.RestClient;
import normelix.tv2u.com.karaoke2u.utils.ConnectionDetector;
import normelix.tv2u.com.karaoke2u.utils.Utility;

public class TwoCheckOutPaymentWebActivity extends AppCompatActivity {

    ImageView back_btn;
    private WebView webview;
    /**
     * Extras default to empty strings, so when a merchant, key or gateway extra is absent its URL
     * segment is empty rather than the text null.
     */
    String merchant_id = "";
    String orderID = "";
    String publicKey = "";
    String gatewayID = "";
    private TextView textView;
    private RelativeLayout rl_main;
    private CustomLoadingDialog loadingDialog;
    private Call<CreditCardStatus> creditCardStatusCall;
    private CreditCardStatus creditCard_payment_model;
    private Context mContext;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, the main
     * thread, so delayed polls run on the UI thread.
     */
    private Handler handler = new Handler();
    /**
     * Counts scheduled re-polls; goDefault stops scheduling once it reaches 5.
     */
    private int countTimer = 0;
    AppConfiguration appConfiguration;
    /**
     * Lets onPageStarted show the dialog for the first page only, so redirects inside the checkout
     * do not bring the spinner back.
     */
    private boolean isFirstTime = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this. getWindow();
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimary));
        }
        // The resource flag picks the orientation: false locks landscape and true locks portrait.
        if (!getResources().getBoolean(R.bool.portrait_only)) {
            this. setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        else {
            this. setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        this.setContentView(R.layout.indosat_webview_activity);
        mContext = this;
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);

        Gson gson = new Gson();
        // The configuration is cached as JSON under "MyObject"; this screen uses it only for
        // translated toast texts.
        String json = preferences.getString("MyObject", null);
        appConfiguration = gson.fromJson(json, AppConfiguration.class);

        Bundle b = getIntent().getExtras();
        if (b != null) {
            orderID = (String) b.get("order_id");
            if (b.get("merchant_id") != null) {
                merchant_id = (String) b.get("merchant_id");
            }
            if (b.get("publicKey") != null) {
                publicKey = (String) b.get("publicKey");
            }
            if (b.get("gatewayID") != null) {
                gatewayID = (String) b.get("gatewayID");
            }

        }
        textView = findViewById(R.id.toolbar_title_text);
        rl_main = findViewById(R.id.rl_main);
        back_btn = findViewById(R.id.back_btn);
        webview = findViewById(R.id.webView1);
        loadingDialog = new CustomLoadingDialog(this);
        WebSettings webSettings = webview.getSettings();

        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webview.requestFocus(View.FOCUS_DOWN);
        webview.setBackgroundColor(Color.TRANSPARENT);
        webview.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        preferences.getString("lang_name", null);
        String langcode = preferences.getString("langcode", null);

        // Segments go in a fixed order: session, order, merchant, key, gateway, language. For
        // example, session abc and order 42 give WEB_BASE_URL plus mobiletwocheckout/abc/42/
        // followed by the other four values.
        String postURL = RestClient.WEB_BASE_URL + "mobiletwocheckout/" + Utility.getLoginSessionId(this) + "/" + orderID + "/" + merchant_id + "/" + publicKey + "/" + gatewayID + "/" + langcode;
        // Because the dialog is already showing here, the first onPageStarted only clears
        // isFirstTime.
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        loadWebView(postURL);

    }

    @Override
    protected void onStop() {
        super.onStop();
        // After it is nulled, every later null check skips the dialog, so polls that finish after
        // onStop show no spinner.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void loadWebView(String postURL) {

        webview.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (isFirstTime) {
                    if (loadingDialog != null && !loadingDialog.isShowing()) {
                        loadingDialog.show();
                    }
                    isFirstTime = false;
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link loads in this same WebView, and returning true keeps the system
                // browser from opening. The success and failure pages are loaded too before being
                // acted on.
                view.loadUrl(url);
                // The match is exact apart from case, so a query string or a trailing slash on the
                // gateway's redirect would match neither branch.
                if (url.equalsIgnoreCase(RestClient.WEB_BASE_URL + "two_checkout_payment_order_success")) {
                    upDateStatus();
                } else if (url.equalsIgnoreCase(RestClient.WEB_BASE_URL + "two_checkout_payment_order_failure")) {
                    Toast.makeText(mContext, appConfiguration.getData().getTranslations().getPayment_cancel_text(), Toast.LENGTH_LONG).show();
                    // Finishing without setResult leaves the caller with RESULT_CANCELED and no
                    // is_success extra.
                    finish();
                }
                return true;
            }


            @Override
            public void onPageFinished(WebView view, String url) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }

            // A load error only removes the spinner; the page stays open and no status check is
            // made.
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        });
        // A null body sends a POST with no payload; all values travel in the URL path.
        webview.postUrl(postURL, null);
    }

    private void upDateStatus() {
        // When offline, the status check is skipped after the toast and nothing schedules a retry.
        if (!new ConnectionDetector(mContext).isConnectingToInternet()) {
            Toast.makeText(mContext, appConfiguration.getData().getTranslations().getNo_network_found(), Toast.LENGTH_LONG).show();
        } else {
            if (loadingDialog != null && !loadingDialog.isShowing()) {
                loadingDialog.show();
            }
            creditCardStatusCall = RestClient.getInstance(this).getApiService().cardPaymentStatus(Utility.getClientId(mContext)
                    , Utility.getApiKey(mContext), orderID);
            creditCardStatusCall.enqueue(new Callback<CreditCardStatus>() {
                @Override
                public void onResponse(Call<CreditCardStatus> call, final Response<CreditCardStatus> response) {
                    // The handler passed here re-runs upDateStatus straight away from onFailure
                    // without touching countTimer, while goDefault reads the body.
                    Utility.isFailure(mContext, response.code(), new DynamicAPIHandler() {
                        @Override
                        public void onFailure() {
                            upDateStatus();
                        }

                        @Override
                        public void goDefault() {
                            // Only a successful response is inspected.
                            if (response.isSuccessful()) {
                                creditCard_payment_model = response.body();
                                // Status strings are compared case-sensitively, lowercase "failed"
                                // and uppercase "APPROVED"; any other value counts as still
                                // pending.
                                if (creditCard_payment_model.getData().getStatus().equals("failed")) {
                                    Toast.makeText(mContext, creditCard_payment_model.getMessage(), Toast.LENGTH_LONG).show();
                                    if (loadingDialog != null) {
                                        loadingDialog.dismiss();
                                    }
                                } else if (creditCard_payment_model.getData().getStatus().equals("APPROVED")) {
                                    if (loadingDialog != null) {
                                        loadingDialog.dismiss();
                                    }
                                    Intent intent = new Intent();
                                    intent.putExtra("is_success", true);
                                    setResult(Activity.RESULT_OK, intent);
                                    finish();
                                } else {
                                    // Starting from 0, pending replies at counts 0 to 4 schedule
                                    // five re-polls. The sixth pending reply sees 5, shows the
                                    // error toast and closes the screen, about 25 seconds after
                                    // the first check.
                                    if (countTimer < 5) {
                                        callTimer();
                                    } else {
                                        Toast.makeText(mContext, appConfiguration.getData().getTranslations().getSomething_went_wrong(), Toast.LENGTH_LONG).show();
                                        finish();
                                    }
                                }
                            }
                        }
                    });
                }

                @Override
                public void onFailure(Call<CreditCardStatus> call, Throwable t) {
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    // Resetting the counter gives a later success redirect a fresh budget of five
                    // re-polls.
                    countTimer = 0;
                    Toast.makeText(mContext, appConfiguration.getData().getTranslations().getNo_network_found(), Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    // Polls the payment status again after five seconds while it is still pending
    private void callTimer() {
        // The counter rises when a poll is scheduled, not when it runs, so the limit holds even
        // while a call is still in flight.
        ++countTimer;
        handler.postDelayed(callApiAfterSeconds, 5000);
    }

    /**
     * Kept as a single field so onDestroy can remove this exact instance from the handler queue.
     */
    private Runnable callApiAfterSeconds = new Runnable() {

        @Override
        public void run() {
            upDateStatus();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the pending runnable keeps a scheduled poll from starting after the activity is
        // gone.
        handler.removeCallbacks(callApiAfterSeconds);
    }
}
