/*
 * This fragment shows the privacy policy page in a WebView, using JavaScript and a black
 * background. The heading and accept-button labels come from the AppConfiguration JSON cached in
 * preferences. A shared loader is shown before the page loads and hidden in onPageFinished. A load
 * error is reported in an alert dialog. Both the accept button and the cross close the host
 * activity; the fragment stores nothing about the choice.
 */
package normelix.tv2u.com.karaoke2u.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import normelix.tv2u.com.karaoke2u.R;
import normelix.tv2u.com.karaoke2u.models.app_configuration.AppConfiguration;
import normelix.tv2u.com.karaoke2u.networking.RestClient;
import normelix.tv2u.com.karaoke2u.utils.Utility;
import normelix.tv2u.com.karaoke2u.utils.loader.showLoading;

public class PrivacyPolicyFragment extends Fragment {
    /**
     * The field is static, so every instance shares it, and each onCreateView overwrites it.
     */
    public static String URL;
    Button btAccept;
    private WebView webview;
    TextView tvcross;
    TextView termHeadngTv;
    Context mContext;
    SharedPreferences shared;
    AppConfiguration appConfiguration;
    /**
     * One loader instance from showLoading.getInstance(); the same object is shown and hidden
     * around the page load.
     */
    public showLoading pdialog = showLoading.getInstance();


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.terms_cond_before_layout, container, false);
        mContext = getActivity();

        btAccept = v.findViewById(R.id.accept);
        tvcross = v.findViewById(R.id.cross);
        termHeadngTv = v.findViewById(R.id.prefer);

        shared = PreferenceManager.getDefaultSharedPreferences(mContext);
        // gson for fetching the app configuration
        GsonBuilder builder2 = new GsonBuilder();
        Gson gson2 = builder2.create();
        // The labels below need the "MyObject" configuration JSON to be stored already.
        String response = shared.getString("MyObject", null);

        appConfiguration = gson2.fromJson(response, AppConfiguration.class);
        termHeadngTv.setText(appConfiguration.getData().getTranslations().getTerms_text());
        btAccept.setText(appConfiguration.getData().getTranslations().getT_and_c_agree());

        // The selected language code is appended directly to the base policy address from
        // RestClient.
        URL = RestClient.PRIVACY_POLICY +""+ Utility.getSelectedLanguageCode(mContext);
        webview = v.findViewById(R.id.webView1);
        webview.getSettings().setJavaScriptEnabled(true);
        webview.setBackgroundColor(Color.BLACK);
        // The dialog is created once here, so the error callback can reuse it. Each error resets
        // its title, message and button, then shows it.
        final AlertDialog alertDialog = new AlertDialog.Builder(mContext).create();
        if (pdialog != null) {
            Utility.showLoader(getActivity(), pdialog);
        }
        webview.setWebViewClient(new WebViewClient() {

            // Links tapped inside the page load in this same WebView; returning true marks the URL
            // as handled here.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // The loader is hidden after every finished page, including pages opened from
                // links.
                if (pdialog != null) {
                    Utility.hideLoader(pdialog);
                }
            }

            // The four-argument form of the error callback; the description text from the WebView
            // becomes the dialog message.
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

                alertDialog.setTitle("Error");
                alertDialog.setMessage(description);
                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The button only closes the dialog, and the page stays as it is.
                        return;
                    }
                });
                alertDialog.show();
            }
        });

        webview.loadUrl(URL);
        btAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Accept and the cross both just finish the activity, so the user returns to
                // whatever screen started it.
                getActivity().finish();
            }
        });

        tvcross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });

        return v;
    }



}
