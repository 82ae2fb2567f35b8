/*
 * Shows an about page in a WebView. onCreateView configures the WebView, shows the shared loader
 * and requests a web token through Retrofit. On a "SUCCESS" status the token is appended to
 * RestClient.ABOUT_US_PAGE and that page is loaded. Later link clicks are loaded inside the same
 * WebView, with the loader shown for each navigation and hidden when a page finishes. A link whose
 * URL contains a fixed marker substring finishes the host activity instead.
 */
package normelix.tv2u.com.karaoke2u.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import normelix.tv2u.com.karaoke2u.R;
import normelix.tv2u.com.karaoke2u.interfaces.DynamicAPIHandler;
import normelix.tv2u.com.karaoke2u.models.web_token.WebTokenModel;
import normelix.tv2u.com.karaoke2u.networking.RestClient;
import normelix.tv2u.com.karaoke2u.utils.Utility;
import normelix.tv2u.com.karaoke2u.utils.loader.showLoading;

public class AboutUsFragment extends Fragment {

    /**
     * Stays null until a token request succeeds; after that it holds the base page address plus
     * the token.
     */
    public String URL = null;
    /**
     * The loader comes from showLoading.getInstance(), and every show and hide in this fragment
     * goes through this one instance.
     */
    public showLoading pdialog = showLoading.getInstance();
    Context mContext;
    private WebView webview;
    private Call<WebTokenModel> WebTokenModelCall;
    private WebTokenModel web_token_model;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.about_layout_fragment, container, false);

        mContext = getActivity();
        webview = view.findViewById(R.id.webView1);
        webview.getSettings().setJavaScriptEnabled(true);
        // The color 0x00000000 has zero alpha, so the WebView background is transparent and the
        // fragment layout shows through until the page paints.
        webview.setBackgroundColor(0x00000000);
        webview.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

        if (pdialog != null) {
            Utility.showLoader(getActivity(), pdialog);
        }
        // The token is requested only after the WebView is set up, because the response handler
        // installs a client on it and loads the page.
        getwebToken();

        return view;
    }


    /**
     * Sends the client id, the API key and the session id (as a string), then waits
     * asynchronously. Utility.isFailure receives the response code and a DynamicAPIHandler. That
     * handler's onFailure calls this method again to retry, and its goDefault goes on to parse the
     * body.
     */
    public void getwebToken() {
        WebTokenModelCall = RestClient.getInstance(getActivity()).getApiService().getwebToken(Utility.getClientId(mContext), Utility.getApiKey(mContext),
                String.valueOf(Utility.getLoginSessionId(mContext)));
        WebTokenModelCall.enqueue(new Callback<WebTokenModel>() {
            @Override
            public void onResponse(Call<WebTokenModel> call, final Response<WebTokenModel> response) {
                Utility.isFailure(mContext, response.code(), new DynamicAPIHandler() {
                    @Override
                    public void onFailure() {
                        getwebToken();
                    }

                    @Override
                    public void goDefault() {
                        if (response.isSuccessful()) {

                            web_token_model = response.body();
                            // The status must equal "SUCCESS" exactly, including case; any other
                            // value takes the message branch.
                            if (web_token_model.getStatus().equals("SUCCESS")) {
                                URL = RestClient.ABOUT_US_PAGE + web_token_model.getData().getToken();

                                // The client is installed before the first loadUrl so that
                                // onPageFinished for that first page hides the loader shown in
                                // onCreateView.
                                webview.setWebViewClient(new WebViewClient() {
                                    @Override
                                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                        if (pdialog != null) {
                                            Utility.showLoader(getActivity(), pdialog);
                                        }
                                        if (url.contains("chalbai")) {
                                            if (pdialog != null) {
                                                Utility.hideLoader(pdialog);
                                            }
                                            getActivity().finish();
                                        } else {
                                            view.loadUrl(url);
                                        }
                                        // Returning true tells the WebView the app has handled the
                                        // navigation itself, either by loading the URL in this
                                        // view or by closing the activity.
                                        return true;
                                    }

                                    @Override
                                    public void onPageFinished(WebView view, String url) {
                                        if (pdialog != null) {
                                            Utility.hideLoader(pdialog);
                                        }
                                    }

                                    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                                    }
                                });
                                webview.loadUrl(URL);
                            } else {
                                // With a non-SUCCESS status, the loader is hidden and the server
                                // message is shown.
                                if (pdialog != null) {
                                    Utility.hideLoader(pdialog);
                                }
                                Toast.makeText(mContext, web_token_model.getMessage(), Toast.LENGTH_LONG).show();
                            }

                        }

                    }
                });
            }

            @Override
            public void onFailure(Call<WebTokenModel> call, Throwable t) {
                // A network failure only hides the loader; there is no retry and no message.
                if (pdialog != null) {
                    Utility.hideLoader(pdialog);
                }
            }
        });

    }
}
