package normelix.tv2u.com.karaoke2u.activities;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import normelix.tv2u.com.karaoke2u.R;

/**
 * Plays one YouTube video, whose id comes in the "id" extra, in the embedded web player inside a
 * WebView.
 */
public class YoutubePlayerActivity extends AppCompatActivity {

    private static final String EMBED_URL = "https://www.youtube.com/embed/";
    private WebView webview;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature has to be requested before setContentView; requesting it after
        // content has been added throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.youtube_player_activity);

        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        webview = findViewById(R.id.webView1);
        // The embedded player needs JavaScript, and the chrome client lets its HTML5 video play.
        webview.getSettings().setJavaScriptEnabled(true);
        // This lets the autoplay=1 in the URL start the video without a tap.
        webview.getSettings().setMediaPlaybackRequiresUserGesture(false);
        webview.setBackgroundColor(0xFF000000);
        webview.setWebChromeClient(new WebChromeClient());
        // With a WebViewClient set, pages the player navigates to open in this WebView instead of
        // an outside browser.
        webview.setWebViewClient(new WebViewClient());

        String videoId = null;
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            videoId = extras.getString("id");
        }
        // Without a video id there is nothing to play and the page stays black.
        if (videoId != null) {
            // For an id of "abc" the page loaded is EMBED_URL followed by abc?autoplay=1.
            webview.loadUrl(EMBED_URL + videoId + "?autoplay=1");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pause and resume are passed on so the WebView's processing stops while the screen is
        // hidden.
        webview.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        webview.onResume();
    }

    @Override
    protected void onDestroy() {
        // Destroying the WebView stops the video and frees the player.
        webview.destroy();
        super.onDestroy();
    }
}
