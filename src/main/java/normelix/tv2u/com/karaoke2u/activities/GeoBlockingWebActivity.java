/*
 * Shows the server's geo-blocked web page full screen in a WebView, with a progress bar while the
 * first page loads and a back button that closes the screen.
 */
package normelix.tv2u.com.karaoke2u.activities;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;

import normelix.tv2u.com.karaoke2u.R;
import normelix.tv2u.com.karaoke2u.networking.RestClient;

public class GeoBlockingWebActivity extends Activity {

    ProgressBar progressBar;
    private WebView webview;
    public String URL;
    private ImageView backBt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.geo_blocking_web_layout_activity);

        webview = (WebView) findViewById(R.id.webView1);
        backBt = (ImageView) findViewById(R.id.back_btn);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);

        PreferenceManager.getDefaultSharedPreferences(getApplication()).getString("langcode", null);
        // The page address is RestClient.WEB_BASE_URL followed by "geo-blocked/".
        URL = RestClient.WEB_BASE_URL + "geo-blocked/";
        if (progressBar != null && !progressBar.isShown()) {
            progressBar.setVisibility(View.VISIBLE);
        }
        final WebSettings settings = webview.getSettings();
        // JavaScript is turned on for the loaded page, and the transparent background lets the
        // layout behind the WebView show through.
        settings.setJavaScriptEnabled(true);
        webview.setBackgroundColor(Color.TRANSPARENT);
        webview.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (progressBar != null && progressBar.isShown())
                    progressBar.setVisibility(View.GONE);

            }
        });
        webview.loadUrl(URL);

        // The back button just closes this activity.
        backBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
