/*
 * Shows a full-screen help page in a JavaScript-enabled WebView and mirrors radio playback on a
 * playback-controls fragment. The page URL is built from the web base URL, the stored "langcode"
 * preference, a session segment and "android". The session segment depends on which screen opened
 * the activity. A "pulse-animator" local broadcast, registered in onCreate and unregistered in
 * onDestroy, toggles the fragment's ripple from the "isPlayingRadio" preference.
 */
package normelix.tv2u.com.karaoke2u.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import normelix.tv2u.com.karaoke2u.R;
import normelix.tv2u.com.karaoke2u.fragments.PlaybackControlsFragment;
import normelix.tv2u.com.karaoke2u.networking.RestClient;
import normelix.tv2u.com.karaoke2u.utils.Utility;
import normelix.tv2u.com.karaoke2u.utils.loader.showLoading;

public class HelpActivity extends AppCompatActivity {

    private WebView webview;
    public String URL;
    private SharedPreferences shared;
    String previousState;
    public PlaybackControlsFragment mControlsFragment;
    public showLoading pdialog = showLoading.getInstance();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = HelpActivity.this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(HelpActivity.this, R.color.black));
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // requestWindowFeature must run before setContentView, or Android rejects it once content
        // has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.help_activity);
        webview = (WebView)findViewById(R.id.webView1);
        webview.getSettings().setJavaScriptEnabled(true);
        webview.requestFocus(View.FOCUS_DOWN);

        webview.setBackgroundColor(Color.TRANSPARENT);
        webview.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

        shared = PreferenceManager.getDefaultSharedPreferences(getApplication());
        // A missing code is concatenated into the URL as the text "null".
        String code = shared.getString("langcode", null);

        Intent mIntent = getIntent();
        // previousState falls back to "SlidingMenu" when the intent, its extras or the origin
        // extra is absent.
        if (mIntent!=null){
            Bundle b = mIntent.getExtras();
            if (b!=null){
                previousState = (String) b.get("com.ivanx.come.from.where.extra");
                if (previousState==null){
                    previousState = "SlidingMenu";
                }
            }else {
                previousState = "SlidingMenu";
            }
        }else {
            previousState = "SlidingMenu";
        }
        // Origins "signin" or "signup" (any case) get session segment 0. Any other origin,
        // including the fallback, embeds the current login session id.
        if (previousState==null){
            URL = RestClient.WEB_BASE_URL+"web-help"+"/"+code+"/0/android";
        }
        else if (previousState.equalsIgnoreCase("signin") || previousState.equalsIgnoreCase("signup")) {
            URL = RestClient.WEB_BASE_URL+"web-help"+"/"+code+"/0/android";
        } else {
            URL = RestClient.WEB_BASE_URL+"web-help"+"/"+code+"/"+Utility.getLoginSessionId(this)+"/android";
        }
        // Hidden in onPageFinished once the page has loaded.
        if (pdialog != null) {
            Utility.showLoader(HelpActivity.this, pdialog);
        }
        webview.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A URL containing the marker substring closes the screen. Every other link loads
                // in this same WebView, and returning true stops the default handling.
                if (url.contains("chalwapis")){
                    finish();
                }else {
                    view.loadUrl(url);
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (pdialog != null){
                    Utility.hideLoader(pdialog);
                }
            }
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Log.e("", "");
            }
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                return super.shouldInterceptRequest(view, request);
            }
        });
        webview.loadUrl(""+URL);
        // The ripple is started here if radio is already playing, since no broadcast may arrive
        // until the state changes.
        mControlsFragment = (PlaybackControlsFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_playback_controls);
        shared = PreferenceManager.getDefaultSharedPreferences(HelpActivity.this);
        if (shared.getBoolean("isPlayingRadio", false)) {
            mControlsFragment.setAlbumArtImage();
            mControlsFragment.pulseEffect.setVisibility(View.VISIBLE);
            mControlsFragment.pulseEffect.startRippleAnimation();
        }
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver,
                new IntentFilter("pulse-animator"));

    }

    // handler for received Intents for the "pulse-animator" event
    protected BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        // Reads "isPlayingRadio" when the broadcast is delivered. It shows the album art and
        // starts the ripple when true, and hides and stops the ripple otherwise.
        @Override
        public void onReceive(Context context, Intent intent) {
            (HelpActivity.this).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (shared != null && shared.getBoolean("isPlayingRadio", false)) {
                        mControlsFragment.setAlbumArtImage();
                        mControlsFragment.pulseEffect.setVisibility(View.VISIBLE);
                        mControlsFragment.pulseEffect.startRippleAnimation();
                    } else {
                        mControlsFragment.pulseEffect.setVisibility(View.INVISIBLE);
                        mControlsFragment.pulseEffect.stopRippleAnimation();
                    }
                }
            });
        }
    };
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate so the receiver stops getting broadcasts after
        // destruction.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
    }
}
