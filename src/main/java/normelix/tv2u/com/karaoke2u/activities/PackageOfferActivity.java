/*
 * Shows a package offer page in a full-screen WebView. onCreate reads the app configuration and
 * two intent extras, a channel id and the screen the user came from. getwebToken then requests a
 * web token using the client id, API key and login session id. On a "SUCCESS" status it builds the
 * page URL from RestClient.PACKAGE_OFFER, the channel id and the token, and loads it. The
 * WebViewClient watches each navigation: a URL containing "chalbai" opens the success dialog, one
 * containing "chalwapis" closes the activity, and any other URL loads in the same WebView. The
 * dialog's continue button either returns a "success" result to a movie-detail caller or posts a
 * tab refresh event on the Otto bus, on which the activity is registered only between onResume and
 * onPause.
 */
package normelix.tv2u.com.karaoke2u.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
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
import com.squareup.otto.Produce;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import normelix.tv2u.com.karaoke2u.R;
import normelix.tv2u.com.karaoke2u.models.app_configuration.AppConfiguration;
import normelix.tv2u.com.karaoke2u.models.web_token.WebTokenModel;
import normelix.tv2u.com.karaoke2u.networking.RestClient;
import normelix.tv2u.com.karaoke2u.utils.BusProvider;
import normelix.tv2u.com.karaoke2u.utils.TabsDataRefreshEvent;
import normelix.tv2u.com.karaoke2u.utils.Utility;

public class PackageOfferActivity extends Activity {
    private WebView webview;
    private ProgressBar loading_pb;
    AppConfiguration appConfiguration;
    SharedPreferences shared;

    /**
     * Both stay null when the intent has no extras.
     */
    String channelId, previousState;
    private String URL;
    private ImageView backBt;
    private Call<WebTokenModel> WebTokenModelCall;
    private WebTokenModel web_token_model;

    /**
     * Set this boolean to have the produced event request a tabs data refresh
     */
    private boolean shouldSendEventManually = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.package_offer_activity);
        shared = PreferenceManager.getDefaultSharedPreferences(this);

        String myObjectJson = shared.getString("MyObject", null);
        Gson gson = new Gson();
        // Parsed once here. The success dialog reads its translated texts from this object.
        appConfiguration = gson.fromJson(myObjectJson, AppConfiguration.class);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            channelId = extras.getString("com.ivanx.current.live.extra");
            // The value is cast to String, so any other type stored under this key would throw
            // ClassCastException.
            previousState = (String) extras.get("com.ivanx.come.from.where.extra");
        }

        webview = (WebView) findViewById(R.id.webView1);
        backBt = (ImageView) findViewById(R.id.back_btn);
        loading_pb = (ProgressBar) findViewById(R.id.loading_pb);
        webview.getSettings().setJavaScriptEnabled(true);

        webview.setBackgroundColor(Color.TRANSPARENT);
        // The progress bar is shown before the token request. It is hidden when a page finishes
        // loading, when the token status is not SUCCESS, or when the request fails.
        if (loading_pb != null && !loading_pb.isShown()) {
            loading_pb.setVisibility(View.VISIBLE);
            loading_pb.bringToFront();
        }
        getwebToken();

        backBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public void getwebToken() {
        // The login session id is turned into text with String.valueOf before it is sent.
        WebTokenModelCall = RestClient.getInstance(getApplicationContext()).getApiService().getwebToken(
                Utility.getClientId(this),
                Utility.getApiKey(this),
                String.valueOf(Utility.getLoginSessionId(this))
        );

        WebTokenModelCall.enqueue(new Callback<WebTokenModel>() {
            @Override
            public void onResponse(Call<WebTokenModel> call, Response<WebTokenModel> response) {

                if (response.isSuccessful()) {
                    web_token_model = response.body();
                    // Unlike the OTP screen, this comparison is case-sensitive.
                    if (web_token_model.getStatus().equals("SUCCESS")) {

                        // For example, with channelId "42" and token "abc" the URL becomes
                        // PACKAGE_OFFER followed by "42/abc". A null channelId would put the text
                        // "null" into the path.
                        URL = RestClient.PACKAGE_OFFER + channelId + "/" + web_token_model.getData().getToken();


                        // The client is installed only after the token arrives and just before the
                        // first loadUrl, so navigations are watched only once the offer page has
                        // started loading.
                        webview.setWebViewClient(new WebViewClient() {

                            @SuppressWarnings("deprecation")
                            @Override
                            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                            }

                            @Override
                            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                // The progress bar is shown for each navigation this method
                                // handles, whatever the URL.
                                if (loading_pb != null && !loading_pb.isShown()) {
                                    loading_pb.setVisibility(View.VISIBLE);
                                    loading_pb.bringToFront();
                                }

                                // This is a substring match anywhere in the URL. It is checked
                                // first, so a URL that contains both markers opens the success
                                // dialog rather than closing the screen.
                                if (url.contains("chalbai")) {
                                    if (loading_pb != null && loading_pb.isShown()) {
                                        loading_pb.setVisibility(View.GONE);
                                    }
                                    successDialog();
                                } else if (url.contains("chalwapis")) {

                                    finish();
                                } else {
                                    // The WebView loads the URL itself so navigation stays inside
                                    // this screen.
                                    view.loadUrl(url);
                                }
                                // Returning true stops the WebView's default handling in every
                                // branch, so only the else branch actually loads the URL.
                                return true;
                            }

                            @Override
                            public void onPageFinished(WebView view, String url) {
                                if (loading_pb != null && loading_pb.isShown()) {
                                    loading_pb.setVisibility(View.GONE);
                                }

                            }

                        });
                        // Loading starts only on the SUCCESS path. Every other outcome leaves the
                        // WebView empty.
                        webview.loadUrl(URL);
                    } else {
                        if (loading_pb != null && loading_pb.isShown()) {
                            loading_pb.setVisibility(View.GONE);
                        }
                        Toast.makeText(PackageOfferActivity.this, web_token_model.getMessage(), Toast.LENGTH_LONG).show();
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

    public void successDialog() {
        // Touches outside the dialog do not cancel it, so the continue button is the way to leave.
        // Its three texts come from the translations in appConfiguration.
        final Dialog dialog_popup = new Dialog(this);
        LayoutInflater Li = getLayoutInflater();
        RelativeLayout layout = (RelativeLayout) Li.inflate(R.layout.success_dialog, null);

        dialog_popup.setContentView(layout);
        dialog_popup.setCanceledOnTouchOutside(false);
        Window window = dialog_popup.getWindow();
        // Darkens the screen behind the dialog to 90 percent.
        window.setDimAmount(.9f);
        dialog_popup.getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));


        TextView tv_heading = (TextView) layout.findViewById(R.id.parental_control_heading_tv);
        TextView tv_sub_heading = (TextView) layout.findViewById(R.id.parental_control_sub_heading_tv);
        Button continue_button = (Button) layout.findViewById(R.id.done_button);

        tv_heading.setText(appConfiguration.getData().getTranslations().getPackage_upgrade_text());
        tv_sub_heading.setText(appConfiguration.getData().getTranslations().getSubscribed_text());
        continue_button.setText(appConfiguration.getData().getTranslations().getContinue_text());

        continue_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The null check comes first, so an intent without this extra takes the bus-event
                // branch.
                if (previousState != null && previousState.equalsIgnoreCase("movie_detail_for_sod_activity")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("com.ivanx.current.live.extra", "success");
                    Intent intent = new Intent();
                    intent.putExtras(bundle);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // The caller receives RESULT_OK with "success" under the same key that was
                    // used to pass the channel id in.
                    setResult(RESULT_OK, intent);

                    finish();
                    dialog_popup.dismiss();
                } else {
                    // For example: the flag becomes true, the post calls sendTabDataRefreshEvent,
                    // which sees true, resets the flag and returns TabsDataRefreshEvent(1). That
                    // event is then posted, and the next line clears the flag again.
                    shouldSendEventManually = true;
                    BusProvider.getInstance().post(sendTabDataRefreshEvent());
                    shouldSendEventManually = false;
                    finish();
                    dialog_popup.dismiss();
                }
            }
        });

        dialog_popup.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The @Produce method below is offered to new subscribers only while the activity is
        // registered here, that is, between onResume and onPause.
        BusProvider.getInstance().register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        //Unregister
        BusProvider.getInstance().unregister(this);
    }

    @Produce
    public TabsDataRefreshEvent sendTabDataRefreshEvent() {
        if (!shouldSendEventManually) {
            return new TabsDataRefreshEvent(0);
        } else {
            shouldSendEventManually = false;
            return new TabsDataRefreshEvent(1);
        }
    }
}
