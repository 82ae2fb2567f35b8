/*
 * Loads the terms page into a full-screen WebView, with the heading and accept-button text taken
 * from the app configuration saved as Gson JSON under the "MyObject" preference. A loader is shown
 * before the page loads and is hidden when the page finishes or the screen is destroyed. Both the
 * accept button and the close cross end the screen.
 */
package normelix.tv2u.com.karaoke2u.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;

import normelix.tv2u.com.karaoke2u.R;
import normelix.tv2u.com.karaoke2u.models.app_configuration.AppConfiguration;
import normelix.tv2u.com.karaoke2u.networking.RestClient;
import normelix.tv2u.com.karaoke2u.utils.Utility;
import normelix.tv2u.com.karaoke2u.utils.loader.showLoading;

/**
 * Shows the terms and conditions before the user agrees and reports the choice to the caller with
 * result code 12 and the boolean extra "is_i_agreed", the same way PrivacyPolicyBeforeActivity
 * does for the privacy policy.
 */
public class TermsConditionBeforeActivity extends Activity {
	/**
	 * Static and public, so it keeps the last page address built; onCreate reassigns it each time
	 * the screen opens.
	 */
	public static String URL;
	private WebView webview;
	/**
	 * The loader object from showLoading.getInstance(); it is shown before the page loads and
	 * hidden in onPageFinished and onDestroy.
	 */
	public showLoading pdialog = showLoading.getInstance();
	Button btAccept;
	SharedPreferences shared;

	TextView termHeadngTv, tvcross;


	AppConfiguration appConfiguration;
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.terms_cond_before_layout);

		btAccept = findViewById(R.id.accept);
		tvcross = findViewById(R.id.cross);
		termHeadngTv = findViewById(R.id.prefer);
		shared = PreferenceManager.getDefaultSharedPreferences(TermsConditionBeforeActivity.this);
		// The configuration must already be stored under this key, since the next lines read
		// translations from it with no null check.
		String json = shared.getString("MyObject", null);
		Gson gson = new Gson();
		appConfiguration = gson.fromJson(json, AppConfiguration.class);
		termHeadngTv.setText(appConfiguration.getData().getTranslations().getTerms_text());
		btAccept.setText(appConfiguration.getData().getTranslations().getT_and_c_agree());
		// The terms page is the terms base URL followed directly by the selected language code.
		URL = RestClient.TERMS_PAGE + Utility.getSelectedLanguageCode(TermsConditionBeforeActivity.this);

		webview = (WebView) findViewById(R.id.webView1);
		webview.getSettings().setJavaScriptEnabled(true);
		// 0xFF000000 is opaque black, so the view is dark instead of white until the page draws.
		webview.setBackgroundColor(0xFF000000);
		// One dialog is built up front and reused by every load-error callback.
		final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
		Utility.showLoader(TermsConditionBeforeActivity.this, pdialog);
		webview.setWebViewClient(new WebViewClient() {
			// Each link followed is loaded in this same WebView; returning true tells the WebView
			// the navigation was handled here.
			public boolean shouldOverrideUrlLoading(WebView v, String url) {
				v.loadUrl(url);
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				if(pdialog != null)
				{
					Utility.hideLoader(pdialog);
				}
			}

			// The error's description becomes the dialog message, and the OK button only closes
			// the dialog.
			public void onReceivedError(WebView v, int errorCode,
					String decription, String failingUrl) {
				alertDialog.setTitle("Error");
				alertDialog.setMessage(decription);
				alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						return;
					}
				});
				alertDialog.show();

			}
		});

		// Loaded after the client is set, so the finish and error callbacks fire for this first
		// load.
		webview.loadUrl(URL);

		btAccept.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent data = new Intent();
				data.putExtra("is_i_agreed", true);
				// Accept and close both send result 12; the caller reads "is_i_agreed" to tell
				// them apart.
				setResult(12, data);
				finish();

			}
		});

		tvcross.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent data = new Intent();
				data.putExtra("is_i_agreed", false);
				// Closing with the cross reports false under the same key and code as accepting.
				setResult(12, data);
				finish();

			}
		});

	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Hides the loader even if the page never finished loading, so it does not outlive the
		// screen.
		if(pdialog != null)
		{
			Utility.hideLoader(pdialog);
		}

	}
}
