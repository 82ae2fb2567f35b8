/*
 * Fetches a web token for the signed-in session and builds the package detail URL from the package
 * id and that token. It then loads the URL in a JavaScript-enabled WebView. A spinner covers the
 * page while each page loads. The web client keeps every later navigation inside the view, except
 * a URL containing "chalwapis". A token reply whose status is not SUCCESS hides the spinner and
 * shows the server's message.
 */
package normelix.tv2u.com.karaoke2u.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import normelix.tv2u.com.karaoke2u.R;
import normelix.tv2u.com.karaoke2u.models.web_token.WebTokenModel;
import normelix.tv2u.com.karaoke2u.networking.RestClient;
import normelix.tv2u.com.karaoke2u.utils.Utility;

/**
 * Shows the web page with the detail of one purchased package, whose id comes in the "itemID"
 * extra. The page is opened with a web token fetched first; a page URL containing "chalwapis"
 * closes the screen.
 */
public class DetailPurchaseWebviewActivity extends Activity {
    private WebView webview;
    private ProgressBar loading_pb;
    private ImageView backBt;
    private String URL;
    private String itemId;
    private Call<WebTokenModel> WebTokenModelCall;
    private WebTokenModel web_token_model;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.package_offer_activity);

        // With no extras, or no "itemID" key, itemId stays null. String concatenation then puts
        // the text "null" where the id belongs in the URL.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            itemId = extras.getString("itemID");
        }

        webview = (WebView) findViewById(R.id.webView1);
        backBt = (ImageView) findViewById(R.id.back_btn);
        loading_pb = (ProgressBar) findViewById(R.id.loading_pb);
        webview.getSettings().setJavaScriptEnabled(true);
        webview.setBackgroundColor(Color.TRANSPARENT);
        // The spinner is shown only when it is not already on screen. bringToFront raises it above
        // the WebView in its parent's drawing order.
        if (loading_pb != null && !loading_pb.isShown()) {
            loading_pb.setVisibility(View.VISIBLE);
            loading_pb.bringToFront();
        }
        // Nothing can load until the token arrives, so the first loadUrl happens in the token
        // callback rather than here.
        getwebToken();

        backBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public void getwebToken() {
        // The request carries the client id, the API key and the login session id turned into
        // text, the same credentials the app's other API calls send.
        WebTokenModelCall = RestClient.getInstance(getApplicationContext()).getApiService().getwebToken(
                Utility.getClientId(this),
                Utility.getApiKey(this),
                String.valueOf(Utility.getLoginSessionId(this))
        );

        WebTokenModelCall.enqueue(new Callback<WebTokenModel>() {
            @Override
            public void onResponse(Call<WebTokenModel> call, Response<WebTokenModel> response) {
                // Only a 2xx reply is handled. Any other reply leaves the screen as it is, with
                // the spinner still visible.
                if (response.isSuccessful()) {
                    web_token_model = response.body();
                    if (web_token_model.getStatus().equals("SUCCESS")) {
                        // For package "12" and token "abc" the URL is DETAIL_PACKAGE + "12/abc".
                        URL = RestClient.DETAIL_PACKAGE + itemId + "/" + web_token_model.getData().getToken();

                        // The client is installed before the first loadUrl, so links and redirects
                        // from that first page also pass through shouldOverrideUrlLoading.
                        webview.setWebViewClient(new WebViewClient() {

                            @Override
                            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                // Both branches return true, so the WebView never navigates by
                                // itself. Either the screen finishes, or the URL is loaded
                                // explicitly after the spinner is shown again.
                                if (url.contains("chalwapis")) {
                                    finish();
                                } else {
                                    if (loading_pb != null && !loading_pb.isShown()) {
                                        loading_pb.setVisibility(View.VISIBLE);
                                        loading_pb.bringToFront();
                                    }
                                    view.loadUrl(url);
                                }
                                return true;
                            }

                            @Override
                            public void onPageFinished(WebView view, String url) {
                                // onPageFinished runs for every page, including those loaded in
                                // the branch above, so each load ends with the spinner hidden.
                                if (loading_pb != null && loading_pb.isShown()) {
                                    loading_pb.setVisibility(View.GONE);
                                }
                            }
                        });
                        webview.loadUrl(URL);
                    } else {
                        if (loading_pb != null && loading_pb.isShown()) {
                            loading_pb.setVisibility(View.GONE);
                        }
                        Toast.makeText(DetailPurchaseWebviewActivity.this, web_token_model.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }
            }

            // A network failure only hides the spinner. No message is shown and the WebView stays
            // empty.
            @Override
            public void onFailure(Call<WebTokenModel> call, Throwable t) {
                if (loading_pb != null && loading_pb.isShown()) {
                    loading_pb.setVisibility(View.GONE);
                }
            }
        });
    }
}
