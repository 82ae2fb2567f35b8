/*
 * Displays the terms and conditions page in a WebView, with the heading and accept label taken
 * from the app configuration stored in shared preferences. onCreateView reads that stored JSON and
 * builds the page address from a base path plus the selected language code. It shows a loader and
 * attaches a WebViewClient that hides the loader when the page finishes, or shows an alert on
 * error, before loading the page. Both the accept button and the cross close the whole host
 * activity, not just this fragment.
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

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;

import normelix.tv2u.com.karaoke2u.R;
import normelix.tv2u.com.karaoke2u.models.app_configuration.AppConfiguration;
import normelix.tv2u.com.karaoke2u.networking.RestClient;
import normelix.tv2u.com.karaoke2u.utils.Utility;
import normelix.tv2u.com.karaoke2u.utils.loader.showLoading;

public class TermsConditionFragment extends Fragment {


    /**
     * Static, so it holds the address built by the most recently created view of any instance.
     */
    public static String URL;
    private WebView webview;
    AppConfiguration appConfiguration;
    Context mContext;
    /**
     * Obtained once per fragment instance and shared by the show call in onCreateView and the hide
     * call in onPageFinished.
     */
    public showLoading pdialog = showLoading.getInstance();
    SharedPreferences shared;
    Button btAccept;
    TextView termHeadngTv;
    TextView tvcross;

    public TermsConditionFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.terms_cond_before_layout, container, false);
        mContext = getActivity();
        btAccept = view.findViewById(R.id.accept);
        tvcross = view.findViewById(R.id.cross);
        termHeadngTv = view.findViewById(R.id.prefer);
        // Read the stored app configuration from the default preferences
        shared = PreferenceManager.getDefaultSharedPreferences(mContext);
        Gson gson = new Gson();
        // The preference entry under "MyObject" must already hold a serialized AppConfiguration
        // with data and translations: a missing entry gives null from Gson, and the chained
        // getters below need every level non-null.
        String json = shared.getString("MyObject", null);
        appConfiguration = gson.fromJson(json, AppConfiguration.class);
        termHeadngTv.setText(appConfiguration.getData().getTranslations().getTerms_text());
        btAccept.setText(appConfiguration.getData().getTranslations().getT_and_c_agree());
        // Plain concatenation with no separator: a language code of "en" gives TERMS_PAGE followed
        // directly by "en".
        TermsConditionFragment.URL = RestClient.TERMS_PAGE +
                Utility.getSelectedLanguageCode(mContext);
        webview = view.findViewById(R.id.webView1);
        webview.getSettings().setJavaScriptEnabled(true);
        webview.setBackgroundColor(Color.BLACK);
        // Created once and reused: every load error overwrites its title and message and shows it
        // again.
        final AlertDialog alertDialog = new AlertDialog.Builder(
                mContext).create();
        // Show the loader until the page has finished loading
        if (pdialog != null) {
            Utility.showLoader(getActivity(), pdialog);
        }
        webview.setWebViewClient(new WebViewClient() {
            // Loading the url into the same view and returning true keeps link navigation inside
            // this WebView instead of handing it to another app.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (pdialog != null) {
                    Utility.hideLoader(pdialog);
                }
            }

            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                alertDialog.setTitle("Error");
                alertDialog.setMessage(description);
                // The listener does nothing; pressing OK only closes the dialog.
                alertDialog.setButton("OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {

                            }
                        });
                alertDialog.show();
            }
        });

        // The client is attached before this call, so onPageFinished hides the loader for this
        // first load too.
        webview.loadUrl(URL);
        btAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });
        tvcross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });

        return view;
    }
}
