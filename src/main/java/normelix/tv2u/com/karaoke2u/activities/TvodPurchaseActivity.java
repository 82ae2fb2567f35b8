/*
 * Opens a purchase web page for one channel in a WebView. It first fetches a web token from the
 * API, then builds the page URL from VODSUMMARY, the channel id passed in the launching intent and
 * that token. Navigation inside the page is intercepted: one marker word in a URL opens a success
 * dialog whose button returns RESULT_OK to the caller, and the other closes the activity with no
 * result. The app configuration, stored as JSON under "MyObject" in default preferences, supplies
 * the dialog's translated texts. A progress bar stays visible while the token call or a page is
 * loading.
 */
package normelix.tv2u.com.karaoke2u.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import normelix.tv2u.com.karaoke2u.R;
import normelix.tv2u.com.karaoke2u.models.app_configuration.AppConfiguration;
import normelix.tv2u.com.karaoke2u.models.web_token.WebTokenModel;
import normelix.tv2u.com.karaoke2u.networking.RestClient;
import normelix.tv2u.com.karaoke2u.utils.BusProvider;
import normelix.tv2u.com.karaoke2u.utils.Utility;

public class TvodPurchaseActivity extends Activity {
    /**
     * Set only inside a successful token response, so it is null until then.
     */
    public String URL;
    SharedPreferences shared;
    private WebView webview;
    private ImageView backBt;
    private ProgressBar loading_pb;
    private boolean shouldSendEventManually = false;
    private WebTokenModel web_token_model;
    /**
     * These stay null when the intent has no extras; channelTitle becomes the success dialog
     * heading.
     */
    String channelId, channelTitle;
    private Call<WebTokenModel> WebTokenModelCall;
    AppConfiguration appConfiguration;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The bool resource chooses the lock: false forces landscape, true forces portrait.
        if (!getResources().getBoolean(R.bool.portrait_only)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(R.layout.package_offer_activity);
        Bundle extras = getIntent().getExtras();
        shared = PreferenceManager.getDefaultSharedPreferences(getApplication());
        String clientateUsrJson = shared.getString("MyObject", null);
        Gson gson = new Gson();
        // With no saved JSON the string is null and Gson returns null for it, leaving
        // appConfiguration null.
        appConfiguration = gson.fromJson(clientateUsrJson, AppConfiguration.class);


        if (extras != null) {
            channelId = extras.getString("com.ivanx.current.live.extra");
            channelTitle = extras.getString("com.ivanx.current.live.extra.title");
        }
        webview = (WebView) findViewById(R.id.webView1);

        backBt = (ImageView) findViewById(R.id.back_btn);
        loading_pb = (ProgressBar) findViewById(R.id.loading_pb);
        webview.getSettings().setJavaScriptEnabled(true);
        // ARGB zero is fully transparent, so the layout behind the WebView shows through.
        webview.setBackgroundColor(0x00000000);
        webview.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        // The bar is shown before the token request and later hidden by onPageFinished, by a
        // non-SUCCESS status, or by a network failure.
        if (loading_pb != null && !loading_pb.isShown()) {
            loading_pb.setVisibility(View.VISIBLE);
            loading_pb.bringToFront();
        }
        // The request is asynchronous, so onCreate returns before URL exists and before anything
        // is loaded.
        getwebToken();

        backBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });
    }


    public void getwebToken() {

        WebTokenModelCall = RestClient.getInstance(getApplicationContext()).getApiService().getwebToken(Utility.getClientId(TvodPurchaseActivity.this),
                Utility.getApiKey(TvodPurchaseActivity.this), String.valueOf(Utility.getLoginSessionId(TvodPurchaseActivity.this)));
        // Retrofit on Android delivers these callbacks on the main thread, so they can touch views
        // directly.
        WebTokenModelCall.enqueue(new Callback<WebTokenModel>() {
            @Override
            public void onResponse(Call<WebTokenModel> call, final Response<WebTokenModel> response) {
                // Only a successful HTTP status is handled; other responses run neither branch and
                // leave the progress bar as it is.
                if (response.isSuccessful()) {

                    web_token_model = response.body();

                    // The status comparison is exact and case-sensitive; any other value shows the
                    // server's message as a toast.
                    if (web_token_model.getStatus().equals("SUCCESS")) {

                        // For example, channel id 42 and token abc give VODSUMMARY followed by
                        // 42/abc; the char '/' is appended as text.
                        URL = RestClient.VODSUMMARY + channelId + '/' + web_token_model.getData().getToken();
                        // The client is installed before the loadUrl below, so onPageFinished
                        // already hides the bar for the first page.
                        webview.setWebViewClient(new WebViewClient() {
                            @Override
                            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                if (loading_pb != null && !loading_pb.isShown()) {
                                    loading_pb.setVisibility(View.VISIBLE);
                                    loading_pb.bringToFront();
                                }
                                // The purchase page signals success and cancel through marker words in the URL
                                if (url.contains("chalbai")) {
                                    if (loading_pb != null && loading_pb.isShown()) {
                                        loading_pb.setVisibility(View.GONE);
                                    }
                                    successDialog();
                                } else if (url.contains("chalwapis")) {
                                    // Finishing without setResult gives the caller the default
                                    // RESULT_CANCELED.
                                    finish();
                                } else {
                                    view.loadUrl(url);
                                }

                                return true;
                            }

                            @Override
                            public void onPageFinished(WebView view, String url) {
                                if (loading_pb != null && loading_pb.isShown()) {
                                    loading_pb.setVisibility(View.GONE);
                                }
                            }

                            @Override
                            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                            }
                        });
                        webview.loadUrl(URL);
                    } else {
                        if (loading_pb != null && loading_pb.isShown()) {
                            loading_pb.setVisibility(View.GONE);
                        }
                        Toast.makeText(TvodPurchaseActivity.this, web_token_model.getMessage(), Toast.LENGTH_LONG).show();
                    }

                }
            }

            @Override
            public void onFailure(Call<WebTokenModel> call, Throwable t) {
                if (loading_pb != null && loading_pb.isShown()) {
                    loading_pb.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Called from shouldOverrideUrlLoading when the success marker appears.
     */
    public void successDialog() {

        final Dialog dialog = new Dialog(this);
        RelativeLayout relativeLayout = (RelativeLayout) getLayoutInflater()
                .inflate(R.layout.success_dialog, null);

        dialog.setContentView(relativeLayout);

        // Only outside touches are blocked; the back key still cancels the dialog by default, and
        // that path sets no result.
        dialog.setCanceledOnTouchOutside(false);
        // The dim amount ranges from 0 to 1, so 0.9 nearly blacks out the page behind the dialog.
        dialog.getWindow().setDimAmount((float) 0.9);
        dialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(getResources().getColor(R.color.transparent)));
        final TextView parental_control_heading_tv = (TextView) relativeLayout.findViewById(R.id.parental_control_heading_tv);
        final TextView parental_control_sub_heading_tv = (TextView) relativeLayout.findViewById(R.id.parental_control_sub_heading_tv);
        final Button done_button = (Button) relativeLayout.findViewById(R.id.done_button);

        parental_control_heading_tv.setText(channelTitle);
        // Both texts come from the translations in the saved app configuration.
        parental_control_sub_heading_tv.setText(appConfiguration.getData().getTranslations().getTvod_purchase_success());
        done_button.setText(appConfiguration.getData().getTranslations().getContinue_text());

        done_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Bundle conData = new Bundle();
                // The result reuses the incoming channel-id extra key, but its value is the fixed
                // word "success".
                conData.putString("com.ivanx.current.live.extra", "success");

                Intent intent = new Intent();
                intent.putExtras(conData);
                // setResult must come before finish for the caller to receive RESULT_OK and this
                // intent.
                setResult(RESULT_OK, intent);
                finish();
                dialog.dismiss();

            }
        });

        dialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registration is paired with unregistering in onPause, so the activity is on the bus only
        // while it is in the foreground.
        BusProvider.getInstance().register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        BusProvider.getInstance().unregister(this);
    }
}
