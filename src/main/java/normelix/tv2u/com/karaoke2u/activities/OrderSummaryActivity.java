/*
 * Runs the order confirmation screen for either a subscription package or a single-title rental or
 * download. It shows the price, lets the user pick a billing period and a payment gateway, and
 * submits the purchase. onCreate reads the intent extras and the stored configuration, parses the
 * period prices into billingContractPricesList, fills the price views through setPriceList, and
 * starts loading the gateway list and the ownership checks. A tap then leads to checkout,
 * checkoutPageson, checkoutTvod or a redeemed voucher, and dilaogSmartfen can verify a phone
 * number by OTP before the confirm dialog. Each response shows the result dialog, opens a card,
 * web or custom-tab payment screen, or navigates home or to a detail screen. Fields such as id,
 * gatewayType, gatewayName, packageId, index and phoneNumber carry state between these
 * asynchronous callbacks, so each request sends whatever the last callback or tap stored there.
 */
package normelix.tv2u.com.karaoke2u.activities;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.CountDownTimer;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import normelix.tv2u.com.karaoke2u.adapters.CustomeTvodDialogAdapter;
import normelix.tv2u.com.karaoke2u.adapters.GatewayListAdapter;
import normelix.tv2u.com.karaoke2u.models.BillingAmount;
import normelix.tv2u.com.karaoke2u.models.BillingContractPrices;
import normelix.tv2u.com.karaoke2u.models.StripeSuccessModel.StripesuccessModel;
import normelix.tv2u.com.karaoke2u.models.app_configuration.AppConfiguration;
import normelix.tv2u.com.karaoke2u.models.checkout.CheckoutModel;
import normelix.tv2u.com.karaoke2u.models.checkout_pageson.CheckoutPagesonModel;
import normelix.tv2u.com.karaoke2u.models.gateway_list.GatewayListModel;
import normelix.tv2u.com.karaoke2u.models.gateway_list.Gateways;
import normelix.tv2u.com.karaoke2u.models.imsi_verfication.IMSIVerificationModel;
import normelix.tv2u.com.karaoke2u.models.movie_detail.MovieDetailModel;
import normelix.tv2u.com.karaoke2u.models.otp_send.OTPSendModel;
import normelix.tv2u.com.karaoke2u.models.otp_verify.OTPVerifyModel;
import normelix.tv2u.com.karaoke2u.models.paypal_confirmation.PaypalConfirmationModel;
import normelix.tv2u.com.karaoke2u.models.purchase_history.PurchaseHistoryModel;
import normelix.tv2u.com.karaoke2u.models.sign_in.Data;
import normelix.tv2u.com.karaoke2u.models.tvod_purchase.CheckoutTvodModel;
import normelix.tv2u.com.karaoke2u.utils.ConnectionDetector;
import normelix.tv2u.com.karaoke2u.utils.MyConfiguration;
import normelix.tv2u.com.karaoke2u.utils.loader.showLoading;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;
import androidx.recyclerview.widget.GridLayoutManager;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import normelix.tv2u.com.karaoke2u.R;
import normelix.tv2u.com.karaoke2u.cache.CacheManager;
import normelix.tv2u.com.karaoke2u.child_activities.BrainTreeCheckOutMobActivity;
import normelix.tv2u.com.karaoke2u.child_activities.BrainTreeCheckOutTabActivity;
import normelix.tv2u.com.karaoke2u.child_activities.SignInSignUpMobActivity;
import normelix.tv2u.com.karaoke2u.child_activities.SignInSignUpTabActivity;
import normelix.tv2u.com.karaoke2u.models.available_packages.Package;
import normelix.tv2u.com.karaoke2u.utils.Utility;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import org.json.JSONException;
import org.json.JSONObject;
import retrofit2.Callback;
import retrofit2.Response;
import normelix.tv2u.com.karaoke2u.child_activities.HomeMobActivity;
import normelix.tv2u.com.karaoke2u.child_activities.HomeTabActivity;
import normelix.tv2u.com.karaoke2u.interfaces.DynamicAPIHandler;
import normelix.tv2u.com.karaoke2u.models.app_configuration.Voucher;
import normelix.tv2u.com.karaoke2u.models.purchase_history.ActivePackage;
import normelix.tv2u.com.karaoke2u.networking.RestClient;
import normelix.tv2u.com.karaoke2u.child_activities.MoviesDetailMobActivity;
import normelix.tv2u.com.karaoke2u.child_activities.MoviesDetailTabActivity;
import normelix.tv2u.com.karaoke2u.child_activities.SeriesDetailMobActivity;
import normelix.tv2u.com.karaoke2u.child_activities.SeriesDetailTabActivity;
import normelix.tv2u.com.karaoke2u.utils.BusProvider;
import normelix.tv2u.com.karaoke2u.custom.CustomNoInternetDialog;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import normelix.tv2u.com.karaoke2u.adapters.OrderSummaryAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.util.Log;
import normelix.tv2u.com.karaoke2u.child_activities.SubscrptionPackageWebMobActivity;
import normelix.tv2u.com.karaoke2u.child_activities.SubscrptionPackageWebTabActivity;
import normelix.tv2u.com.karaoke2u.models.checkout_pageson.IPayData;
import normelix.tv2u.com.karaoke2u.models.update_user.UpdateUserProfile;
import android.app.Activity;
import androidx.browser.customtabs.CustomTabsIntent;
import com.squareup.otto.Produce;
import normelix.tv2u.com.karaoke2u.chrome_custom_tab.CustomTabActivityHelper;
import normelix.tv2u.com.karaoke2u.utils.TabsDataRefreshEvent;






// Order summary and checkout screen: holds its views, network calls, data models and purchase state.
public class OrderSummaryActivity extends AppCompatActivity implements CustomeTvodDialogAdapter.OnSectionClickListener, GatewayListAdapter.OnGatewaySectionClickListener {
    /**
     * Views bound once in onCreate. orderPriceText holds the currency symbol and orderPriceAmmount
     * holds the amount. Both are read back as text by the dialogs, by sendPaypalConfirmation and
     * by the card checkout screen, so what they display is also the price quoted after payment.
     */
    TextView free_payment_msg_tv, payment_msg_tv, toolbarTitle, detail_value_tv, price_value_tv, validity_value_tv, name_value_tv,
            purchase_text, orderSummaryText, orderPlanTv, orderPriceText, orderPriceAmmount,auto_renew_tv;
    TextView payment_trail_tv;
    private TextView btnCheckout;
    /**
     * Shows the end date of the chosen period. setPriceList computes it as today plus the period's
     * Duration in days.
     */
    private TextView valid_till;
    /**
     * Input for the voucher code. reedemVoucher puts its text into the redeem URL, and checkout
     * and checkoutVoucher send it as their last argument.
     */
    private EditText etEmail;
    /**
     * Default shared preferences. They supply the stored configuration JSON, the user id and the
     * saved phone number, and they receive the session values written after a successful checkout.
     */
    SharedPreferences shared;
    /**
     * Connectivity check that is consulted before a dialog opens and before the confirm buttons
     * send a request.
     */
    private ConnectionDetector cd;
    private Context context;
    /**
     * Order and transaction ids stored by stripesuccess and printed by the "stripe" branch of the
     * success dialog. Both stay null until that call succeeds.
     */
    private String OrderID;
    private String TransID;
    /**
     * Rental price extra read in the rental branch of onCreate. The visible rental texts are built
     * from tvodRent.
     */
    private String tvodPrice = "";

    private RelativeLayout rl_gateway;
    private RelativeLayout tv2u_rl_payment;
    /**
     * Loader passed to Utility.showLoader and Utility.hideLoader around every request. onDestroy
     * hides it so it does not outlive the screen.
     */
    public showLoading pdialog = showLoading.getInstance();
    /**
     * layout_parent holds the normal order view and is hidden in voucher mode. gatelayout holds
     * the auto-renew note, and showautotext toggles it.
     */
    private LinearLayout layout_parent, gatelayout;
    private LinearLayout header_feedback;
    /**
     * Package summary block. For rentals it is set INVISIBLE, which keeps its space, and rl_tvod
     * is shown instead.
     */
    LinearLayout rl_main;
    /**
     * tv2u_img is the tappable payment button, and its background changes with the selected
     * gateway. smartfren_img starts checkoutPageson directly when tapped.
     */
    ImageView tv2u_img, smartfren_img;
    ImageView vod_iv;
    RecyclerView gateqwayRecycleview;
    RecyclerView orderSummaryRecyclerView;
    /**
     * Gateway adapter created in getPaymentGetways. onGateWaySectionClick notifies it after
     * changing the selection flags in gatewaysList.
     */
    GatewayListAdapter adpater;
    /**
     * Configuration parsed from the "MyObject" preference. onCreate dereferences it immediately,
     * so that preference must hold valid configuration JSON before this screen opens.
     */
    AppConfiguration appConfiguration;
    /**
     * Position in billingContractPricesList whose price is on screen. onCreate resets it to 0, and
     * onSectionClick changes it.
     */
    private int index;
    /**
     * Rental validity in whole hours: the duration extra in seconds divided by 3600. It stays 0
     * when the extra is absent, and the validity text then reads 0 hours.
     */
    private int hours;
    /**
     * Platform API level. It chooses setBackgroundDrawable below level 16 and setBackground from
     * level 16, the level where setBackground became available.
     */
    private int sdk;
    /**
     * Each Call field keeps the last request of its kind. The callbacks work on their own call
     * parameter and do not read these fields back.
     */
    private Call<IMSIVerificationModel> verficationCall;
    private Call<OTPSendModel> smsServerResponseCall;
    private Call<OTPVerifyModel> otpVerifyModelCall;
    private Call<StripesuccessModel> stripesuccessModelCall;

    private Call<CheckoutPagesonModel> checkoutPagesonModelCall;
    private Call<PaypalConfirmationModel> paypalConfirmationModelCall;
    private Call<CheckoutTvodModel> CheckoutTvodModelCall;
    private Call<CheckoutModel> CheckoutModelCall;
    private Call<GatewayListModel> gatewayListModelCall;
    /**
     * Card values sent with the checkout requests. cardToken and CardHolderName start empty,
     * CardID and SaveCard start null, and no code in this class assigns any of them afterwards.
     */
    private String cardToken = "";
    private String CardID;
    private String CardHolderName = "";
    /**
     * AutoRenew value of the gateway last passed to showautotext. It is forwarded to the card
     * checkout screen as the "gatewayauto" extra.
     */
    private String gatewayauto = "";
    /**
     * Type of the chosen package. The value "trial" switches getPaymentGetways, the gateway
     * section and checkoutPageson to their trial paths.
     */
    String packageType;
    /**
     * Package or content id sent with every checkout. It comes from the extras, from packageList
     * in onCreate or setPriceList, or is set to "15" after a voucher is redeemed.
     */
    String packageId = "";
    /**
     * Gateway id extra from the intent, forwarded to the pagseguro web screen. It is separate from
     * id, which carries the selected gateway's ID.
     */
    String gatewayId = "";
    /**
     * Gateway string of the selected gateway, set by getPaymentGetways and onGateWaySectionClick.
     * checkoutPageson branches on it.
     */
    String gatewayName;
    /**
     * Origin extra. The values "signin", "signup" and "signin_social" choose which sign-in data
     * onCreate reads. The values "movie_detail" and "series_detail" choose where a successful
     * purchase returns to.
     */
    String comeFromActivity = "";
    /**
     * Phone number for OTP verification and checkout. sendOTPAPI sets it after a successful send,
     * and it is also read from the "phoneNumber" preference.
     */
    String phoneNumber;
    /**
     * Token from the last checkout response that opened a custom tab. sendPaypalConfirmation sends
     * it back, and WebviewFallback forwards it.
     */
    String paypalToken;
    /**
     * Text for the ERROR dialog. A null or empty value makes that dialog show the generic failure
     * translation instead.
     */
    String failureReason;
    /**
     * Where-from extra, with default "ordersummary". It is forwarded to the pagseguro web screen
     * as "come_where".
     */
    String fromSignUpSignIn;
    /**
     * True when the rental is a download. It relabels the rental texts, skips the purchase-history
     * check, sets the content type sent by checkoutTvod, and makes purchasedDialog do nothing.
     */
    private boolean isDownload = false;
    /**
     * Gate for the resend link in the OTP dialog. sendOTPAPI clears it when an OTP is sent, and
     * startTimer sets it again 30 seconds later.
     */
    boolean shouldSendOtpAgain;
    /**
     * Chooses the price format. True means the billing-cycle format, parsed by
     * calculateBillingPrices with NewPrice and Change fields. False means the contract format,
     * parsed by calculateContractPrices with Discount fields.
     */
    boolean isbillingContractPrices;
    private RelativeLayout rl_button, rl_tvod, rl_purscahse;
    private ImageButton sendSmartfrenBtn;
    Call<MovieDetailModel> movieDetailCall;
    /**
     * Sign-in results handed over by the sign-in screens. onCreate reads at most one of them,
     * selected by come_from, and checkout stores it as the logged-in session once the purchase
     * succeeds.
     */
    Data dataSignIn;
    PurchaseHistoryModel subscriptionDetailModel;
    normelix.tv2u.com.karaoke2u.models.signup_social.Data dataSignInSocial;
    normelix.tv2u.com.karaoke2u.models.sign_up.Data dataSignUp;
    /**
     * billingContractPrices is the raw JSON of the period prices. showFacebookProfile is saved as
     * the profile image when a social sign-in completes checkout.
     */
    String billingContractPrices, title,showFacebookProfile;
    /**
     * ID of the selected payment gateway, sent with every checkout request. onCreate sets it to
     * "5" for package "7", and reedemVoucher sets it to "5" as well.
     */
    String id;
    String packageUrl;
    /**
     * trialDuration replaces {{DAYS}} in the trial text. tvodRent is the rental price text used in
     * the rental labels and dialogs. additionalPackId collects the additional pack ids in the form
     * "[a,b]", and it stays null when there are none.
     */
    String trialDuration,tvodRent,additionalPackId;
    /**
     * Currency symbol placed before prices. It comes from an extra, or from the packages'
     * PriceCurrencySymbolLeft.
     */
    String concurrency;
    /**
     * Gateway string that routes checkout responses and picks the dialog texts. It starts empty so
     * the equalsIgnoreCase checks have a value before the gateways load.
     */
    String gatewayType = "";
    List<normelix.tv2u.com.karaoke2u.models.available_packages.Package> packageList;
    /**
     * Non-trial gateways from getPaymentGetways, each carrying a selected flag. Once the list is
     * non-empty at least one entry is selected, and a tap in onGateWaySectionClick leaves exactly
     * one selected.
     */
    List<Gateways> gatewaysList;
    MyConfiguration myConfiguration;
    /**
     * Countdown started by startTimer after each successful OTP send.
     */
    CountDownTimer cTimer;
    /**
     * One-shot subheading set by sendPaypalConfirmation. The next SUCCESS dialog shows it and then
     * clears it.
     */
    String mPaypalSubHeading = "";
    private RelativeLayout voucher_layout;
    private String SaveCard;
    /**
     * Resend link container of the current OTP dialog. It is kept in a field so sendOTPAPI and the
     * timer can dim it and restore it.
     */
    RelativeLayout resend_op_tv_container;
    Call<PurchaseHistoryModel> PurchaseHistoryModelCall;

    /**
     * Periods whose Selected value is "1", in parse order. The first one added gets
     * setSelected(true) and the rest get false.
     */
    List<BillingContractPrices> billingContractPricesList = new ArrayList<>();
    /**
     * Rows shown in the order summary list. setPriceList clears and rebuilds it each time it runs.
     */
    List<BillingAmount> billingAmountList = new ArrayList<>();

    /**
     * Flag read by sendTabDataRefreshEvent. Callers set it just before posting so the produced
     * event carries 1 instead of 0, then clear it again.
     */
    private boolean shouldSendEventManually = false;
    /**
     * True for a single-title rental or download, taken from the boolean extra
     * "com.ivanx.play.item.id.extra". It makes the buttons call checkoutTvod instead of the
     * package checkouts.
     */
    private boolean isTvodPurchase = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // When R.bool.portrait_only is false the screen is locked to landscape. The same flag
        // later chooses between the Mob and Tab variants of every screen this one starts.
        if (!getResources().getBoolean(R.bool.portrait_only)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // requestWindowFeature has to run before setContentView, because the platform rejects
        // feature requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.order_summary_activity);
        boolean iS_VOUCHER_ENABLED = Utility.iS_VOUCHER_ENABLED;
        myConfiguration = new MyConfiguration(this, this);
        context = this;
        shared = PreferenceManager.getDefaultSharedPreferences(this);
        // getString returns null when nothing is stored under "MyObject". Gson then yields a null
        // configuration, which the next label lookup dereferences.
        String json = shared.getString("MyObject", null);
        appConfiguration = new Gson().fromJson(json, AppConfiguration.class);
        CacheManager mCacheManager = new CacheManager(getApplicationContext());
        // Every cache that CacheManager manages is emptied each time this screen is created.
        mCacheManager.removeAllCaches();

        sdk = android.os.Build.VERSION.SDK_INT;
        gatelayout = (LinearLayout) findViewById(R.id.gatelayout);
        orderPlanTv = (TextView) findViewById(R.id.order_plan_txt);
        btnCheckout = (TextView) findViewById(R.id.btnCheckout);
        orderPriceText = (TextView) findViewById(R.id.orderPriceText);
        valid_till = (TextView) findViewById(R.id.valid_till);
        free_payment_msg_tv = (TextView) findViewById(R.id.free_payment_msg_tv);
        toolbarTitle = (TextView) findViewById(R.id.toolbar_title_text);
        orderPriceAmmount = (TextView) findViewById(R.id.orderPriceAmmount);
        payment_msg_tv = (TextView) findViewById(R.id.payment_msg_tv);
        payment_trail_tv = (TextView) findViewById(R.id.payment_trail_tv);
        purchase_text = (TextView) findViewById(R.id.purchase_text);
        name_value_tv = (TextView) findViewById(R.id.name_value_tv);
        detail_value_tv = (TextView) findViewById(R.id.detail_value_tv);
        price_value_tv = (TextView) findViewById(R.id.price_value_tv);
        validity_value_tv = (TextView) findViewById(R.id.validity_value_tv);
        auto_renew_tv = (TextView) findViewById(R.id.gatewayauto);
        orderSummaryRecyclerView = (RecyclerView) findViewById(R.id.orderSummaryRecyclerView);
        gateqwayRecycleview = (RecyclerView) findViewById(R.id.gateqway_recycleview);
        rl_gateway = (RelativeLayout) findViewById(R.id.rl_gateway);
        rl_button = (RelativeLayout) findViewById(R.id.rl_button);
        rl_tvod = (RelativeLayout) findViewById(R.id.rl_tvod);
        rl_purscahse = (RelativeLayout) findViewById(R.id.purscahse_rl);
        tv2u_rl_payment = (RelativeLayout) findViewById(R.id.tv2u_rl_payment);
        rl_main = (LinearLayout) findViewById(R.id.rl_main);
        tv2u_img = (ImageView) findViewById(R.id.tv2u_img);
        smartfren_img = (ImageView) findViewById(R.id.smartfren_img);
        vod_iv = (ImageView) findViewById(R.id.vod_iv);
        orderSummaryText = (TextView) findViewById(R.id.orderSummaryText);
        // Labels come from the configuration's translations rather than from string resources, so
        // they follow the stored configuration.
        orderSummaryText.setText(appConfiguration.getData().getTranslations().getTotal_text());
        // A one-column grid lays the summary rows out as a vertical list.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 1);
        orderSummaryRecyclerView.setLayoutManager(layoutManager);
        etEmail = findViewById(R.id.et_email);
        header_feedback = findViewById(R.id.header_feedback);

        voucher_layout = findViewById(R.id.voucher_layout);
        layout_parent = findViewById(R.id.layout_parent);

        // Voucher mode replaces the whole order layout with a code entry form. In that mode
        // redeeming a voucher is the only purchase route shown.
        if (Utility.iS_VOUCHER_ENABLED) {
            layout_parent.setVisibility(View.GONE);
            voucher_layout.setVisibility(View.VISIBLE);
            header_feedback.setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.header_title_tv)).setText(appConfiguration.getData().getTranslations().getVoucher_title_text());

            ((TextView)findViewById(R.id.tv_title)).setText(appConfiguration.getData().getTranslations().getVoucher_description_text());
            ((Button) findViewById(R.id.bt_continue)).setText(appConfiguration.getData().getTranslations().getRedeem_text());
            etEmail.setHint(appConfiguration.getData().getTranslations().getVoucher_placeholder_text());
            // The code must be non-empty before the request is sent. The toast reuses the
            // placeholder translation as the prompt.
            findViewById(R.id.bt_continue).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (TextUtils.isEmpty(etEmail.getText().toString())) {
                        Toast.makeText(context, appConfiguration.getData().getTranslations().getVoucher_placeholder_text(), Toast.LENGTH_SHORT).show();
                    } else {
                        reedemVoucher();
                    }
                }
            });
        } else {
            layout_parent.setVisibility(View.VISIBLE);
            header_feedback.setVisibility(View.GONE);
        }

        // R.bool.is_ltr aligns the plan label with the reading direction.
        if (getResources().getBoolean(R.bool.is_ltr))
        {
            orderPlanTv.setGravity(Gravity.LEFT);
        }
        else
            orderPlanTv.setGravity(Gravity.RIGHT);
        cd = new ConnectionDetector(this);
        Intent i = getIntent();
        // Every setup step below depends on the extras, so without an intent or extras only the
        // title, the price parsing and the listeners run.
        if (i != null) {
            Bundle b = i.getExtras();
            if (b != null) {
                isDownload = b.getBoolean("isDownload", false);
                // The rental flag lives under the key "com.ivanx.play.item.id.extra" and defaults
                // to false, which means a package purchase.
                isTvodPurchase = b.getBoolean("com.ivanx.play.item.id.extra", false);
                if (!isTvodPurchase) {
                    rl_tvod.setVisibility(View.GONE);
                    // rl_gateway is placed below the package summary here and below rl_tvod in the
                    // rental branch. The LayoutParams are changed in place before the first layout
                    // pass, so the rule applies when the screen is first drawn.
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rl_gateway.getLayoutParams();
                    layoutParams.addRule(RelativeLayout.BELOW, R.id.rl_main);
                    // packageList is null when the caller sends individual extras instead. Many
                    // later branches test it for null to tell the two entry modes apart.
                    packageList = (List<Package>) i.getSerializableExtra("packageList");
                    gatewayId = b.getString("gatewayId", "");
                    comeFromActivity = b.getString("come_from", "");
                    // When the caller sets nothing, the value defaults to "ordersummary".
                    fromSignUpSignIn = b.getString("com.ivanx.come.from.where.extra", "ordersummary");
                    // The origin string decides which serialized sign-in data is read. Only one of
                    // dataSignIn, dataSignUp or dataSignInSocial is filled.
                    if (comeFromActivity != null && comeFromActivity.length() > 0 && comeFromActivity.equalsIgnoreCase("signin"))
                        dataSignIn = (Data) getIntent().getSerializableExtra("signin_extra");
                    else if (comeFromActivity != null && comeFromActivity.length() > 0 && comeFromActivity.equalsIgnoreCase("signup"))
                        dataSignUp = (normelix.tv2u.com.karaoke2u.models.sign_up.Data) getIntent().getSerializableExtra("signup_extra");
                    else if (comeFromActivity != null && comeFromActivity.length() > 0 && comeFromActivity.equalsIgnoreCase("signin_social")) {
                        dataSignInSocial = (normelix.tv2u.com.karaoke2u.models.signup_social.Data) getIntent().getSerializableExtra("social_sign_extra");
                        showFacebookProfile = (String) b.get("com.ivanx.show.genre");
                    }
                    // Without a packageList every package detail comes from individual extras. The
                    // Boolean under "com.ivanx.banner.extra" is unboxed, so that extra must be
                    // present in this mode.
                    if (packageList == null) {
                        if (b != null) {
                            billingContractPrices = (String) b.get("com.ivanx.come.from.where.extra");
                            trialDuration = (String) b.get("com.ivanx.current.series.episode.extra");
                            concurrency = (String) b.get("com.ivanx.play.type.extra");
                            title = (String) b.get("com.ivanx.show.extra");
                            packageId = (String) b.get("com.ivanx.current.live.extra");
                            packageUrl = (String) b.get("com.ivanx.file.backup.player.path.extra");
                            isbillingContractPrices = (Boolean) b.get("com.ivanx.banner.extra");
                            // Starts the purchase-history check. If the user already owns this
                            // package, purchasedDialog leaves for the home screen.
                            getPackagesDetail(packageId);

                        }

                    } else {
                        packageId = b.getString("packageId");
                    }
                } else {
                    // Rental mode hides the package summary and the gateway-independent trial
                    // image, and shows the title, poster and rent texts instead.
                    rl_main.setVisibility(View.INVISIBLE);
                    rl_tvod.setVisibility(View.VISIBLE);
                    smartfren_img.setVisibility(View.GONE);
                    // Download rentals and streaming rentals differ here only in the three fixed
                    // English labels.
                    if (isDownload) {
                        ((TextView) findViewById(R.id.rental_fee)).setText("Download Fee");
                        ((TextView) findViewById(R.id.rental_period)).setText("Download Period");
                        ((TextView) findViewById(R.id.txt_rent)).setText("Download this Content");
                    } else {
                        ((TextView) findViewById(R.id.rental_fee)).setText("Rent Fee");
                        ((TextView) findViewById(R.id.rental_period)).setText("Rent Period");
                        ((TextView) findViewById(R.id.txt_rent)).setText("Rent this Content");
                    }
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rl_gateway.getLayoutParams();
                    layoutParams.addRule(RelativeLayout.BELOW, R.id.rl_tvod);
                    // Gateways load asynchronously. The labels below are filled while that request
                    // is pending.
                    getPaymentGetways();
                    String file_name = (String) b.get("com.ivanx.file.player.path.extra");
                    String details = (String) b.get("com.ivanx.movies.detail.extra");
                    tvodRent = (String) b.get("com.ivanx.current.movie.extra");
                    tvodPrice = (String) b.get("com.ivanx.current.movie.extra.price");
                    String imagePath = (String) b.get("com.ivanx.episode.detail.id.extra");
                    String intent_duration = (String) b.get("com.ivanx.file.name.extra");
                    // In rental mode packageId holds the title's id, read from the key in
                    // Utility.IS_USER_SUBSCRIBED_BANNERS_EXTRA.
                    packageId = (String) b.get(Utility.IS_USER_SUBSCRIBED_BANNERS_EXTRA);
                    // Checks whether the title is already unlocked. If so, the player opens
                    // instead of this screen.
                    sendApiCallMoviesDetail(packageId);

                    name_value_tv.setText(file_name);
                    detail_value_tv.setText(details);
                    // Downloads show a fixed "Download:" prefix. Streaming rentals use the
                    // translated rent text.
                    if (isDownload) {
                        price_value_tv.setText("Download: " + tvodRent);
                    } else {
                        price_value_tv.setText(appConfiguration.getData().getTranslations().getRent_text() + ": " + tvodRent);
                    }

                    // duration extra is given in seconds
                    if (intent_duration != null) {
                        // parseInt throws NumberFormatException on non-numeric text, and nothing
                        // here catches it. For example, "172800" seconds gives 48 hours.
                        int seconds = Integer.parseInt(intent_duration);
                        hours = seconds / (60 * 60);
                    }

                    // The thresholds use 30-day months and 12-month years. 3 hours shows hours. 48
                    // hours shows 2 days. 840 hours (35 days) shows 1 month then 5 days. 8640
                    // hours (360 days) shows 1 year. 30 hours matches no earlier test and ends in
                    // the last branch as 1 day and 6 hours.
                    if (hours < 24) {
                        validity_value_tv.setText( appConfiguration.getData().getTranslations().getValidity_text() +": " + hours + " "+appConfiguration.getData().getTranslations().getHrs_text());
                    } else if (hours % 24 == 0 && hours / 24 < 30) {
                        // This branch is reached only for whole days under 30. For example, 72
                        // hours gives day 3.
                        int day = hours / 24;
                        validity_value_tv.setText( appConfiguration.getData().getTranslations().getValidity_text()+": " + (day) + " "+appConfiguration.getData().getTranslations().getDays_text());
                    } else if (hours / 24 >= 30 && (hours / 24) % 30 > 0 && hours / 24 / 30 / 12 < 1) { //1..n months
                        // Thirty days or more with leftover days, under a year. The month count is
                        // followed by the months text and then directly by the leftover day count.
                        validity_value_tv.setText(appConfiguration.getData().getTranslations().getValidity_text() + ": " + (hours / 24 / 30) + " "+appConfiguration.getData().getTranslations().getMonths_text()+(hours / 24) % 30 + " "+appConfiguration.getData().getTranslations().getDays_text());
                    } else if (hours / 24 >= 30 && hours / 24 / 30 / 12 < 1) {  //only month
                        // A whole number of 30-day months under a year, for example 1440 hours,
                        // which is 60 days and shows 2 months.
                        validity_value_tv.setText(appConfiguration.getData().getTranslations().getValidity_text() + ": " + (hours / 24 / 30) + " "+appConfiguration.getData().getTranslations().getMonths_text());
                    } else if (hours / 24 / 30 / 12 >= 1 && hours / 24 / 30 % 12 < 1) {  //only year
                        // A year count with no leftover month. 8640 hours gives 360 days, 12
                        // months and 1 year, and 12 % 12 is 0.
                        validity_value_tv.setText(appConfiguration.getData().getTranslations().getValidity_text() + ": " + (hours / 24 / 30 / 12) + " "+appConfiguration.getData().getTranslations().getYears_text());
                    } else if (hours / 24 / 30 >= 1 && hours / 24 % 30 >= 1) { //yaer and month
                        // A year plus leftover months. 9600 hours is 400 days, which is 13 months,
                        // and shows 1 year then 1 month.
                        validity_value_tv.setText( appConfiguration.getData().getTranslations().getValidity_text() +": " + (hours / 24 / 30 / 12) + " "+appConfiguration.getData().getTranslations().getYears_text()+(hours / 24 / 30) % 12 + " "+appConfiguration.getData().getTranslations().getMonths_text());
                    } else {
                        // The fallback, used for sub-month periods that are not whole days, shows
                        // days then hours. For 30 hours that is 1 then 6.
                        validity_value_tv.setText( appConfiguration.getData().getTranslations().getValidity_text() +": " + (hours / 24) + " "+appConfiguration.getData().getTranslations().getDays_text()+hours % 24 + " "+appConfiguration.getData().getTranslations().getHrs_text());
                    }
                    // The poster placeholder is shown while loading and also when the image fails
                    // or imagePath is null.
                    Picasso.with(this).load(imagePath).placeholder(R.mipmap.poster_place_holder).error(R.mipmap.poster_place_holder).into(vod_iv);
                }
            }
        }
        toolbarTitle.setText(appConfiguration.getData().getTranslations().getOrder_confirmation_text());

        // Starts at the first price option, and the resend link stays locked until an OTP has been
        // sent and the timer has run out.
        index = 0;
        shouldSendOtpAgain = false;
        // The extras entry path already carries the format flag and the JSON. The packageList path
        // derives both from the packages in the loop below.
        if (packageList == null) {
            if (isbillingContractPrices) {
                calculateBillingPrices(billingContractPrices);
                btnCheckout.setText(appConfiguration.getData().getTranslations().getSelect_payment_cycle_text());
            } else {
                calculateContractPrices(billingContractPrices);
                btnCheckout.setText(appConfiguration.getData().getTranslations().getSelect_contract_period());
            }
        } else {
            // Each package overwrites both the flag and the JSON, so the last package in
            // packageList decides which prices are parsed.
            for (int j = 0; j < packageList.size(); j++) {
                if (packageList.get(j).getIsBillingCycle() != null && packageList.get(j).getIsBillingCycle().equalsIgnoreCase("1")) {
                    isbillingContractPrices = true;
                    billingContractPrices = packageList.get(j).getBillingCyclePrices();
                } else {
                    billingContractPrices = packageList.get(j).getContractPrices();
                    isbillingContractPrices = false;
                }
            }
            // Both formats share the subscription duration label in the packageList path. The
            // extras path above picks a label per format.
            btnCheckout.setText(appConfiguration.getData().getTranslations().getSubscription_duration_text());
            if (isbillingContractPrices) {
                calculateBillingPrices(billingContractPrices);
            } else {
                calculateContractPrices(billingContractPrices);
            }
        }
        // The period picker opens only when there is more than one option. With one option or
        // none, tapping the label does nothing.
        orderPlanTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (billingContractPricesList != null && billingContractPricesList.size() > 1)
                    pricesDialog();
            }
        });
        // Both back buttons simply close this screen and return to the caller.
        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        findViewById(R.id.back_btn2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               finish();
            }
        });

        findViewById(R.id.tv2u_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When Utility.navigateToLogin returns true, the sign-in screen is opened instead
                // of starting a purchase.
                if (Utility.navigateToLogin(getApplicationContext())) {
                    if (getResources().getBoolean(R.bool.portrait_only))
                        startActivity(new Intent(OrderSummaryActivity.this, SignInSignUpMobActivity.class));
                    else
                        startActivity(new Intent(OrderSummaryActivity.this, SignInSignUpTabActivity.class));
                } else {
                   // Rentals go through checkoutTvod. Packages go through checkoutPageson, which
                   // sends packageId, id and the plan label text.
                   if(isTvodPurchase){
                       checkoutTvod();
                   }else {
                       checkoutPageson();
                   }

                }
            }
        });

        findViewById(R.id.smartfren_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This image starts checkoutPageson directly, without the sign-in check used by
                // the other payment buttons.
                checkoutPageson();
            }
        });

        if (packageList == null) {
            // Package "7" in the extras path gets the trial texts and the fixed gateway id "5".
            // The trial text fills its {{DAYS}} placeholder with trialDuration, so a text "Try
            // {{DAYS}} days" with "14" reads "Try 14 days".
            if (packageId.equalsIgnoreCase("7")) {
                id = "5";
                if (appConfiguration.getData().getTranslations().getGet_trial_text() != null)
                free_payment_msg_tv.setText(appConfiguration.getData().getTranslations().getGet_trial_text().replace("{{DAYS}}", trialDuration));
                purchase_text.setText(appConfiguration.getData().getTranslations().getGet_trial_btn_text());
                rl_purscahse.setVisibility(View.VISIBLE);

            } else {
                // The gateway section and button stay hidden until getPaymentGetways receives a
                // gateway list and shows them again.
                rl_gateway.setVisibility(View.GONE);
                rl_button.setVisibility(View.GONE);
                smartfren_img.setVisibility(View.GONE);
                tv2u_img.setVisibility(View.VISIBLE);
                payment_msg_tv.setVisibility(View.VISIBLE);
                getPaymentGetways();
                // Downloads skip the purchase-history check. Only streaming content can redirect
                // an owner away from this screen.
                if (!isDownload) {
                    getPackagesDetail(packageId);
                }
            }
        } else {
            if (packageList != null && packageList.size() > 0) {
                boolean isAdditionPack = false, isTrial = false;
                // Trial packages set the trial texts, plain packages set packageId, packageType
                // and packageUrl, and additional packs only contribute their PackID. When several
                // packages match, the last one wins.
                for (int j = 0; j < packageList.size(); j++) {
                    if (packageList.get(j).getPackageType() != null && packageList.get(j).getPackageType().equalsIgnoreCase("trial")) {
                        packageId = packageList.get(j).getPackageID();
                        packageType = packageList.get(j).getPackageType();
                        trialDuration = packageList.get(j).getTrialDuration();
                        if (appConfiguration.getData().getTranslations().getGet_trial_text() != null)
                        free_payment_msg_tv.setText(appConfiguration.getData().getTranslations().getGet_trial_text().replace("{{DAYS}}", trialDuration));
                        purchase_text.setText(appConfiguration.getData().getTranslations().getGet_trial_btn_text());
                        rl_purscahse.setVisibility(View.VISIBLE);
                        isTrial = true;
                    } else {
                        if (!packageList.get(j).isAdditionalPack()) {
                            packageId = packageList.get(j).getPackageID();
                            packageType = packageList.get(j).getPackageType();
                            packageUrl = packageList.get(j).getGatewayPackageURL();
                        } else {
                            // The pack ids are accumulated as a bracketed list. PackIDs 3 and 8
                            // build "[3", then "[3,8", and the bracket is closed after the loop.
                            if (additionalPackId == null) {
                                additionalPackId = "[" + packageList.get(j).getPackID();
                            } else {
                                additionalPackId = additionalPackId + "," + packageList.get(j).getPackID();
                            }
                            isAdditionPack = true;
                        }
                    }
                }
                // The closing bracket is added only when at least one additional pack was seen.
                // Otherwise additionalPackId stays null and is sent as null by checkoutPageson.
                if (isAdditionPack)
                    additionalPackId = additionalPackId + "]";
                getPaymentGetways();
                if (!isDownload) {
                    getPackagesDetail(packageId);
                }
                // For non-trial packages the gateway section is hidden here. getPaymentGetways
                // shows it again once the list arrives and packageType is not "trial".
                if (!isTrial) {
                    rl_gateway.setVisibility(View.GONE);
                    rl_button.setVisibility(View.GONE);
                    smartfren_img.setVisibility(View.GONE);
                }
            }
        }

        // The purchase button reads the selected gateway from gatewaysList at tap time, so the
        // gateway request must have finished by then.
        rl_purscahse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If several entries are flagged selected, the last one in list order sets
                // gatewayType.
                for (int i = 0; i < gatewaysList.size(); i++) {
                    if (gatewaysList.get(i).isSelected()) {
                        gatewayType = gatewaysList.get(i).getGateway();
                    }
                }

                if (Utility.navigateToLogin(getApplicationContext())) {
                    if (getResources().getBoolean(R.bool.portrait_only))
                        startActivity(new Intent(getApplicationContext(), SignInSignUpMobActivity.class));
                    else
                        startActivity(new Intent(getApplicationContext(), SignInSignUpTabActivity.class));
                } else {
                    if (gatewayType != null) {
                        // Card gateways collect the card on a separate screen, which receives the
                        // price, title, gateway type and public key of the selected gateway.
                        if (gatewayType.equalsIgnoreCase("braintree") || gatewayType.equalsIgnoreCase("stripe")) {
                            String title = "", publicKey = "";
                            for (int i = 0; i < gatewaysList.size(); i++) {
                                if (gatewaysList.get(i).isSelected()) {
                                    title = gatewaysList.get(i).getTitle();
                                    publicKey = gatewaysList.get(i).getPublicKey();
                                }
                            }

                            Intent intent = null;
                            if (getResources().getBoolean(R.bool.portrait_only))
                                intent = new Intent(OrderSummaryActivity.this, BrainTreeCheckOutMobActivity.class);
                            else
                                intent = new Intent(OrderSummaryActivity.this, BrainTreeCheckOutTabActivity.class);
                            // Rentals quote tvodRent. Packages quote the amount shown in
                            // orderPriceAmmount, without the currency symbol.
                            if (tvodRent != null) {
                                intent.putExtra("price", tvodRent);
                            } else {
                                intent.putExtra("price", orderPriceAmmount.getText().toString());
                            }
                            intent.putExtra("title", title);
                            intent.putExtra("type", gatewayType);
                            intent.putExtra("pkey", publicKey);
                            // The auto-renew flag and currency are read from the first package
                            // only. The extras entry path, which has no packageList, sends
                            // neither.
                            if (packageList != null && packageList.size() > 0) {
                                intent.putExtra("autonew", packageList.get(0).getAutoRenew());
                                intent.putExtra("gatewayauto", gatewayauto);
                                intent.putExtra("currency", packageList.get(0).getPriceCurrencyCode());
                            }
                            // Started with request code 102. onActivityResult acts only on 104, so
                            // a result from this screen triggers nothing here.
                            startActivityForResult(intent, 102);
                        } else {
                            // Gateways without a card screen go straight to the server checkout
                            // for the current purchase type.
                            if(isTvodPurchase){
                                checkoutTvod();
                            }else {
                                checkoutPageson();
                            }
                        }
                    }else {
                        if(isTvodPurchase){
                            checkoutTvod();
                        }else {
                            checkoutPageson();
                        }
                    }
                }
            }
        });
        // Changing the plan returns to the caller by closing this screen.
        findViewById(R.id.txtChangePlan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((Button) findViewById(R.id.bt_continue)).setText(appConfiguration.getData().getTranslations().getRedeem_text());
        etEmail.setHint(appConfiguration.getData().getTranslations().getVoucher_placeholder_text());
        // setOnClickListener replaces any earlier listener, so this one is in effect even when the
        // voucher branch above set one. Both behave the same.
        findViewById(R.id.bt_continue).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(etEmail.getText().toString())) {
                    Toast.makeText(context, appConfiguration.getData().getTranslations().getVoucher_placeholder_text(), Toast.LENGTH_SHORT).show();
                } else {
                    reedemVoucher();
                }
            }
        });
    }

    /**
     * Asks the voucher service whether the code in etEmail can be redeemed. When the response
     * status is "Success", it runs checkout with fixed voucher values.
     */
    private void reedemVoucher() {
        Utility.showLoader(context, pdialog);
        // The user id is sent as the "user" body field, and it is null when no user id is stored.
        String userID = shared.getString(Utility.USER_ID, null);
        String redeemURL = "", redeemToken = "";
        // Without a configuration or a voucher section, the endpoint and the token stay empty
        // strings.
        if (appConfiguration != null) {
            Voucher voucher = appConfiguration.getData().getVoucher();
            if (voucher != null) {
                redeemURL = voucher.getEndpoint();
                redeemToken = voucher.getToken();
            }
        }
        String url = redeemURL + "vouchers/";
        // Uri.encode percent-escapes the code, so characters such as '/' or '?' stay inside this
        // one path segment. For example, "AB 12" becomes "AB%2012".
        AndroidNetworking.post(url + Uri.encode(etEmail.getText().toString()) + "/can-redeem")
                .addBodyParameter("user", userID)
                .addBodyParameter("total", "100")
                .addHeaders("api-token", redeemToken)
                .addHeaders("Accept", "application/json")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {
                        // The loader is hidden first, so every outcome below, including a JSON
                        // error, leaves it closed.
                        Utility.hideLoader(pdialog);
                        Log.e("********", "response: " + response);
                        if (response != null && response.length() > 0) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                // getString throws JSONException when "status" is missing, and
                                // that lands in the catch without any message to the user.
                                String status = jsonObject.getString("status");
                                if (status != null && status.equalsIgnoreCase("Success")) {

                                    // Voucher purchases use package "15" and gateway id "5".
                                    // gatewayType is set empty so the checkout response skips the
                                    // "smartfren" and "2checkout" branches and routes by purchase
                                    // type, origin or sign-in data.
                                    packageId = "15";
                                    id = "5";
                                    gatewayType = "";
                                    // "monthly" is sent as both the contract period and the
                                    // billing cycle, whatever option is shown on screen.
                                    checkout(phoneNumber, "monthly", "monthly");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        Log.e("********", "anError: " + anError.getErrorBody());
                        Toast.makeText(context, appConfiguration.getData().getTranslations().getCode_invalid_text(), Toast.LENGTH_SHORT).show();

                        Utility.hideLoader(pdialog);
                    }
                });
    }


    /**
     * Looks up the rented title and, if the server reports it unlocked, opens the player with its
     * stream details instead of selling it again.
     */
    private void sendApiCallMoviesDetail(String videoId) {

        android.util.Log.e("sendApiCall", "sendApiCall = movieID = " + videoId);

        RestClient restClient = RestClient.getInstance(this.getApplicationContext());

        // The request is always for the "Movie" type from the "Android" platform, with the session
        // id converted to a string.
        movieDetailCall = restClient.getApiService().getMoviesDetail(Utility.getClientId(OrderSummaryActivity.this),
                Utility.getApiKey(OrderSummaryActivity.this), String.valueOf(Utility.getLoginSessionId(OrderSummaryActivity.this)),
                "Movie", videoId, "Android");

        movieDetailCall.enqueue(new Callback<MovieDetailModel>() {
            @Override
            public void onResponse(Call<MovieDetailModel> call, Response<MovieDetailModel> response) {

                if (response.isSuccessful()) {

                    MovieDetailModel model = response.body();

                    // A successful response with no body ends here quietly.
                    if (model == null) {
                        return;
                    }
                    // Any status other than "FAILURE" counts as success here.
                    if (!model.getStatus().equals("FAILURE")) {

                        // An IsLock value of "0" means the title can already be played. Any other
                        // value, or null, keeps the user on this screen.
                        if (model.getData().getItemDetail().getIsLock() != null && model.getData().getItemDetail().getIsLock().equals("0")) {

                            // The bundle carries the stream, title, id, last played position and
                            // rating details that the player reads under these keys.
                            Bundle bundle = new Bundle();
                            bundle.putString("com.ivanx.file.player.path.extra", model.getData().getItemDetail().getStream());
                            bundle.putString("com.ivanx.file.name.extra", model.getData().getItemDetail().getTitle());
                            bundle.putString("com.ivanx.play.item.id.extra", model.getData().getItemDetail().getItemID());
                            bundle.putString("com.ivanx.play.type.extra", "video");
                            bundle.putInt("com.ivanx.last.play.extra", model.getData().getItemDetail().getPlayedDuration());
                            bundle.putString("com.ivanx.play.property.extra", "movie");
                            bundle.putString("com.ivanx.year.property.extra", model.getData().getItemDetail().getReleaseYear());
                            bundle.putString("com.ivanx.pg.property.extra", model.getData().getItemDetail().getTVRating());
                            bundle.putString("com.ivanx.show.genre", model.getData().getItemDetail().getGenres());
                            bundle.putString("Subscription", model.getData().getItemDetail().getPurchaseType());

                            // The name "tvod" sends purchasedDialog to its player branch, which is
                            // skipped for downloads.
                            purchasedDialog("tvod", bundle);

                        }
                    }
                }

            }

            @Override
            public void onFailure(Call<MovieDetailModel> call, Throwable t) {
                // A failed request is ignored, and the order screen stays as it is.
                call.toString();
            }
        });
    }


    /**
     * Fetches the user's full purchase history and leaves for the home screen when packageId is
     * already among the active packages.
     */
    public void getPackagesDetail(final String packageId) {
        Utility.showLoader(context, pdialog);
        PurchaseHistoryModelCall = RestClient.getInstance(this).getApiService().usersPurchaseHistory(Utility.getClientId(OrderSummaryActivity.this),Utility.getApiKey(OrderSummaryActivity.this),String.valueOf(Utility.getLoginSessionId(OrderSummaryActivity.this)),"all");
        PurchaseHistoryModelCall.enqueue(new Callback<PurchaseHistoryModel>() {
            @Override
            public void onResponse(Call<PurchaseHistoryModel> call, final Response<PurchaseHistoryModel> response) {

                // The response code goes to Utility.isFailure together with a handler. Its
                // onFailure here does nothing, and its goDefault reads the body.
                Utility.isFailure(OrderSummaryActivity.this, response.code(), new DynamicAPIHandler() {
                    @Override
                    public void onFailure() {

                    }


                    @Override
                    public void goDefault() {

                        if (response.isSuccessful()) {

                            // The body is kept in subscriptionDetailModel. A null body stops the
                            // check without any message.
                            subscriptionDetailModel = response.body();
                            if (subscriptionDetailModel == null) {
                                return;
                            }
                            if (!subscriptionDetailModel.getStatus().equals("FAILURE")) {

                                // Package ids are compared without regard to case. The first match
                                // opens home once and stops the loop.
                                List<ActivePackage> activepackage = subscriptionDetailModel.getData().getActivePackage();
                                for (int i = 0; i < activepackage.size(); i++) {
                                    String abc = activepackage.get(i).getPackageID();
                                    if (packageId.equalsIgnoreCase(abc)) {
                                        purchasedDialog("svod", new Bundle());
                                        break;
                                    }
                                }

                            }

                        }
                    }
                });

            }

            @Override
            public void onFailure(Call<PurchaseHistoryModel> call, Throwable t) {

            }
        });
    }


    /**
     * Opens the list of period options built from billingContractPricesList. This screen is the
     * adapter's listener, so a choice reaches it through onSectionClick.
     */
    public void pricesDialog() {
        // Without a connection only the no-internet dialog appears, and the picker does not open.
        if (!cd.isConnectingToInternet()) {
            showNoInternetDialog();
            return;
        }

        final Dialog dialog = new Dialog(OrderSummaryActivity.this);
        RelativeLayout relativeLayout = (RelativeLayout) getLayoutInflater().inflate(R.layout.tvod_dialog_recyclerview, null);

        RecyclerView recyclerView = relativeLayout.findViewById(R.id.options_recycler);
        TextView tvod_heading_tv = relativeLayout.findViewById(R.id.tvod_heading_tv);

        recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        CustomeTvodDialogAdapter adapter = new CustomeTvodDialogAdapter(billingContractPricesList);
        adapter.setSectionClickListener(this);

        recyclerView.setAdapter(adapter);

        dialog.setContentView(relativeLayout);
        // Touching outside does not close the dialog, so it ends only through its two buttons.
        dialog.setCanceledOnTouchOutside(false);
        // The background behind the dialog is dimmed to 80%, and its own window background is made
        // transparent.
        dialog.getWindow().setDimAmount(0.8f);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));

        Button cancel_button = relativeLayout.findViewById(R.id.cancel_button);
        Button contact_button = relativeLayout.findViewById(R.id.contact_button);

        tvod_heading_tv.setText(appConfiguration.getData().getTranslations().getSubscription_duration_text());
        cancel_button.setText(appConfiguration.getData().getTranslations().getCancel_text());
        contact_button.setText(appConfiguration.getData().getTranslations().getContinue_text());
        cancel_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // Continue only closes the dialog, like Cancel. Any change of option has already been
        // applied through onSectionClick.
        contact_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();

    }

    /**
     * Leaves this screen for content the user already owns. The name "svod" opens home, and any
     * other name with a bundle opens the player. Downloads stay on this screen.
     */
    public void purchasedDialog(final String name, final Bundle bundle) {

        // A null gatewayType is normalised to an empty string, so later equalsIgnoreCase calls on
        // it have a value.
        if (gatewayType == null) {
            gatewayType = "";
        }
        if (!isDownload) {
            if (name.equalsIgnoreCase("svod")) {
                Intent intent;
                if (this.getResources().getBoolean(R.bool.portrait_only)) {
                    intent = new Intent(this, HomeMobActivity.class);
                } else {
                    intent = new Intent(this, HomeTabActivity.class);
                }
                intent.putExtra("com.ivanx.play.type.extra", "");
                // SINGLE_TOP together with CLEAR_TOP reuses an existing home screen in the task
                // and closes everything above it.
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            } else if (bundle != null) {
                // The player receives the bundle built by sendApiCallMoviesDetail.
                Utility.startActivity(OrderSummaryActivity.this, PlayerLandscapeActivity.class, true, bundle);
            }
        }
    }

    /*
     * Builds and shows the order dialog for the confirm, success and error states,
     * and wires its buttons to checkout and navigation.
     */
    public void dialog(final DIALOG_TYPE dialog_type) {


        // Without a connection only the no-internet dialog appears, and the requested state is not
        // shown at all.
        if (!cd.isConnectingToInternet()) {
            showNoInternetDialog();
        }

        else {

            final Dialog dialog = new Dialog(OrderSummaryActivity.this);


            // All three states share one layout. Each branch below sets the texts and icon, hides
            // the parts it does not use, and wires the main button.
            RelativeLayout viewgroup = (RelativeLayout) getLayoutInflater().inflate(R.layout.tvod_dialog_extended, null);

            dialog.setContentView(viewgroup);
            dialog.setCanceledOnTouchOutside(false);
            dialog.getWindow().setDimAmount(0.8f);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));

            // cancelBtn is the dialog's icon view. Each state sets its image.
            final ImageView cancelBtn = (ImageView) viewgroup.findViewById(R.id.dialog_icon);

            final Button cancelButton = (Button) viewgroup.findViewById(R.id.cancel_button);
            final Button subscribeButton = (Button) viewgroup.findViewById(R.id.contact_button);
            final TextView orderId = (TextView) viewgroup.findViewById(R.id.orderid);
            final TextView trnascetionid = (TextView) viewgroup.findViewById(R.id.trnascetionid);
            final TextView heading = (TextView) viewgroup.findViewById(R.id.tvod_heading_tv);
            final TextView subheading = (TextView) viewgroup.findViewById(R.id.tvod_sub_heading_tv);
            final TextView optional_text2 = (TextView) viewgroup.findViewById(R.id.tvod_third_sub_heading_red_tv);
            final TextView optional_text1 = (TextView) viewgroup.findViewById(R.id.tvod_third_sub_heading_tv);
            final View horizontalLine = (View) viewgroup.findViewById(R.id.line);

            cancelButton.setText(appConfiguration.getData().getTranslations().getCancel_text());
            subscribeButton.setText(appConfiguration.getData().getTranslations().getContinue_text());

            // CONFIRM asks the user to approve the charge before any request is sent.
            if(dialog_type == DIALOG_TYPE.CONFIRM){
                heading.setText(appConfiguration.getData().getTranslations().getOrder_confirmation_text());
                // Rentals quote tvodRent. Packages quote the currency symbol followed by the shown
                // amount.
                if(isTvodPurchase){

                    subheading.setText(appConfiguration.getData().getTranslations().getSmartfren_billing_text() + " " + tvodRent + " "+appConfiguration.getData().getTranslations().getSmartfren_billing2_text());
                }
                else{
                    subheading.setText(appConfiguration.getData().getTranslations().getSmartfren_billing_text()+" "+orderPriceText.getText().toString() +" "+orderPriceAmmount.getText().toString()+" "+appConfiguration.getData().getTranslations().getSmartfren_billing2_text());
                }

                optional_text1.setText(appConfiguration.getData().getTranslations().getSmartfren_continue_text());
                optional_text2.setVisibility(View.GONE);
                cancelBtn.setImageResource(R.drawable.icon_confirm);

                subscribeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Connectivity is checked again at tap time, because the dialog may stay
                        // open while the connection changes.
                        if (!cd.isConnectingToInternet()) {
                            showNoInternetDialog();
                        }
                        else{
                            dialog.dismiss();
                            // The loader is shown before the request so it covers the whole
                            // checkout.
                            Utility.showLoader(context, pdialog);


                            if(isTvodPurchase){
                                checkoutTvod();
                            }else{
                                // The plan label is lowercased and sent as both contract period
                                // and billing cycle, so "Monthly" becomes "monthly".
                                checkout(phoneNumber, orderPlanTv.getText().toString().toLowerCase(), orderPlanTv.getText().toString().toLowerCase());
                            }

                        }

                    }
                });

            }
            else if(dialog_type == DIALOG_TYPE.SUCCESS ){
                // SUCCESS is shown after a payment completes. Its subheading depends on the
                // gateway and on whether sendPaypalConfirmation left a message.
                heading.setText(appConfiguration.getData().getTranslations().getThank_you_text());

                if(isTvodPurchase){
                    /*
                     *PAYPAL
                     */
                    if (!mPaypalSubHeading.equalsIgnoreCase("")) {
                        // A message set by sendPaypalConfirmation takes priority and is cleared
                        // after use, so a later SUCCESS falls back to the gateway texts.
                        subheading.setText(mPaypalSubHeading);
                        mPaypalSubHeading = "";
                    } else {
                        // The "stripe" path adds the order and transaction ids stored by
                        // stripesuccess. If that call has not stored them, Java string
                        // concatenation prints them as "null".
                        if (gatewayType.equalsIgnoreCase("stripe")) {
                            orderId.setVisibility(View.VISIBLE);
                            trnascetionid.setVisibility(View.VISIBLE);
                            subheading.setVisibility(View.VISIBLE);
                            subheading.setText(appConfiguration.getData().getTranslations().getPaypal_payment_success_text() + " " + tvodRent);
                            orderId.setText(appConfiguration.getData().getTranslations().getPayment_order_id_text()
                                    + " " + OrderID + " & "
                                    +appConfiguration.getData().getTranslations().getPayment_transaction_id_text()
                                    +" "+TransID);
                            // The order line already contains both ids, so the separate
                            // transaction view is hidden again.
                            trnascetionid.setVisibility(View.GONE);
                        } else {
                            // Two-part success texts wrap the rent price for "smartfren" and for
                            // every other gateway.
                            if (gatewayType.equalsIgnoreCase("smartfren")) {
                                subheading.setText(appConfiguration.getData().getTranslations().getSmartfren_payment_success_text() + " " + tvodRent + " " + appConfiguration.getData().getTranslations().getSmartfren_payment2_success_text());
                            } else {
                                subheading.setText(appConfiguration.getData().getTranslations().getPayment_success_text() + " " + tvodRent + " " + appConfiguration.getData().getTranslations().getPayment2_success_text());
                            }
                        }
                    }
                }else{
                    /*
                     *PAYPAL
                     */
                    if (!mPaypalSubHeading.equalsIgnoreCase("")) {
                        subheading.setText(mPaypalSubHeading);
                        mPaypalSubHeading = "";
                    } else {
                        // Same as the rental case above, but the price is the currency symbol
                        // followed by the shown amount.
                        if (gatewayType.equalsIgnoreCase("stripe")) {
                            orderId.setVisibility(View.VISIBLE);
                            trnascetionid.setVisibility(View.VISIBLE);
                            heading.setVisibility(View.VISIBLE);
                            subheading.setText(appConfiguration.getData().getTranslations().getPaypal_payment_success_text() + " " + orderPriceText.getText().toString() + " " + orderPriceAmmount.getText().toString());
                            orderId.setText(appConfiguration.getData().getTranslations().getPayment_order_id_text() + " " + OrderID + " & " + appConfiguration.getData().getTranslations().getPayment_transaction_id_text() + " " + TransID);
                            trnascetionid.setVisibility(View.GONE);
                        }
                        else {
                            // Package purchases pick the two-part success texts in the same way,
                            // with the currency and amount in the middle.
                            if(gatewayType.equalsIgnoreCase("smartfren"))
                            {
                                subheading.setText(appConfiguration.getData().getTranslations().getSmartfren_payment_success_text()+ " "+orderPriceText.getText().toString()+  " "+orderPriceAmmount.getText().toString()+" "+appConfiguration.getData().getTranslations().getSmartfren_payment2_success_text());
                            }
                            else
                            {
                                subheading.setText(appConfiguration.getData().getTranslations().getPayment_success_text()+ " "+orderPriceText.getText().toString()+  " "+orderPriceAmmount.getText().toString()+" "+appConfiguration.getData().getTranslations().getPayment2_success_text());
                            }
                        }
                    }
                }



                // Rentals repeat the validity breakdown from onCreate. Packages show the renewal
                // or expiry note instead.
                if(isTvodPurchase){
                    // For example, 9600 hours is 400 days. It fails the under-a-year tests because
                    // 400/30/12 is 1, fails the whole-year test because 13 % 12 is 1, and reaches
                    // the year-and-month branch as 1 year and 1 month.
                    if(hours <24){
                        optional_text2.setText(appConfiguration.getData().getTranslations().getValidity_text()+": "+hours+" "+appConfiguration.getData().getTranslations().getHrs_text());
                    }
                    else{
                        if(hours % 24 == 0 && hours/24 < 30){
                            optional_text2.setText(appConfiguration.getData().getTranslations().getValidity_text()+": "+hours/24+" "+appConfiguration.getData().getTranslations().getDays_text());
                        }
                        else{
                            if(hours/24 >= 30 && hours/24 % 30 > 0 && hours/24/30/12 <1){
                                optional_text2.setText(appConfiguration.getData().getTranslations().getValidity_text()+": "+hours/24/30+" "+appConfiguration.getData().getTranslations().getMonths_text()+(hours/24)%30+" "+appConfiguration.getData().getTranslations().getDays_text());
                            }else{
                                if(hours/24 >=30 && hours/24/30/12 < 1){
                                    optional_text2.setText(appConfiguration.getData().getTranslations().getValidity_text()+": "+hours/24/30+" "+appConfiguration.getData().getTranslations().getMonths_text());
                                }
                                else{
                                    if(hours/24/30/12 >= 1 && (hours/24/30)%12 < 1){
                                        optional_text2.setText(appConfiguration.getData().getTranslations().getValidity_text()+": "+hours/24/30/12+" "+appConfiguration.getData().getTranslations().getYears_text());
                                    }
                                    else{
                                        if(hours/24/30/12 >= 1 && (hours/24/30)%12 >= 1){
                                            optional_text2.setText(appConfiguration.getData().getTranslations().getValidity_text()+": "+hours/24/30/12+" "+appConfiguration.getData().getTranslations().getYears_text()+(hours/24/30)%12+" " + appConfiguration.getData().getTranslations().getMonths_text());
                                        }
                                        else{
                                            // Sub-month periods that are not whole days, such as
                                            // 30 hours, show 1 day and 6 hours.
                                            optional_text2.setText(appConfiguration.getData().getTranslations().getValidity_text()+": " + hours / 24+" " + appConfiguration.getData().getTranslations().getDays_text()+ hours % 24 + " " + appConfiguration.getData().getTranslations().getHrs_text());
                                        }
                                    }
                                }
                            }
                        }

                    }
                }
                else
                {
                    optional_text2.setText(appConfiguration.getData().getTranslations().getRenew_expiry_indication_text());
                }


                // The "smartfren" gateway confirms by SMS. Every other gateway shows the email
                // confirmation text.
                if (gatewayType.equalsIgnoreCase("smartfren")) {
                    optional_text1.setText(appConfiguration.getData().getTranslations().getConfirmation_sms_text());
                } else {
                    optional_text1.setText(appConfiguration.getData().getTranslations().getPaymentconfirmation_email_text());
                }
                cancelBtn.setImageResource(R.drawable.ic_payment_success);
                // Success has a single Continue button. Cancel is hidden.
                cancelButton.setVisibility(View.GONE);
                subscribeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        dialog.dismiss();

                        // After a rental, Continue returns to an existing movie detail screen,
                        // clearing everything above it.
                        if(isTvodPurchase){
                            Intent intent;
                            if (getResources().getBoolean(R.bool.portrait_only)) {
                                intent = new Intent(OrderSummaryActivity.this, MoviesDetailMobActivity.class);
                            } else {
                                intent = new Intent(OrderSummaryActivity.this, MoviesDetailTabActivity.class);
                            }
                            intent.putExtra("com.ivanx.play.type.extra", "");
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            startActivity(intent);
                        }

                        else {
                            if (comeFromActivity.equalsIgnoreCase("movie_detail")) {
                                // The flag is raised only for this post, so the produced event
                                // carries 1. sendTabDataRefreshEvent already resets it, and the
                                // next line resets it again.
                                shouldSendEventManually = true;
                                BusProvider.getInstance().post(sendTabDataRefreshEvent());
                                shouldSendEventManually = false;
                                Intent intent;
                                if (getResources().getBoolean(R.bool.portrait_only)) {
                                    intent = new Intent(OrderSummaryActivity.this, HomeMobActivity.class);
                                } else {
                                    intent = new Intent(OrderSummaryActivity.this, HomeTabActivity.class);
                                }
                                intent.putExtra("com.ivanx.play.type.extra", "");
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                startActivity(intent);
                            } else if (comeFromActivity.equalsIgnoreCase("series_detail")) {
                                Intent intent;
                                if (getResources().getBoolean(R.bool.portrait_only)) {
                                    intent = new Intent(OrderSummaryActivity.this, SeriesDetailMobActivity.class);
                                } else {
                                    intent = new Intent(OrderSummaryActivity.this, SeriesDetailTabActivity.class);
                                }
                                intent.putExtra("com.ivanx.play.type.extra", "");
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                startActivity(intent);
                            } else {
                                // Any other origin refreshes the tabs and returns to the home
                                // screen.
                                shouldSendEventManually = true;
                                BusProvider.getInstance().post(sendTabDataRefreshEvent());
                                shouldSendEventManually = false;
                                Intent intent;
                                if (getResources().getBoolean(R.bool.portrait_only)) {
                                    intent = new Intent(OrderSummaryActivity.this, HomeMobActivity.class);
                                } else {
                                    intent = new Intent(OrderSummaryActivity.this, HomeTabActivity.class);
                                }
                                intent.putExtra("com.ivanx.play.type.extra", "");
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                startActivity(intent);
                            }
                        }

                    }
                });

                // The separator line is hidden in the one-button layouts used for SUCCESS and
                // ERROR.
                horizontalLine.setVisibility(View.GONE);


            }
            else if(dialog_type == DIALOG_TYPE.ERROR){
                // ERROR shows failureReason when it is set, and otherwise the configured failure
                // text.
                heading.setText(appConfiguration.getData().getTranslations().getSmartfren_payment_failure_heading_text());
                /*
                 *PAYPAL
                 */
                if (failureReason != null && failureReason.length() > 0) {
                    subheading.setText(failureReason);
                } else {
                    subheading.setText(appConfiguration.getData().getTranslations().getSmartfren_payment_failure_text());
                }

                // ERROR keeps only the main button, which just closes the dialog, so the user
                // stays on the order screen.
                cancelButton.setVisibility(View.GONE);
                cancelBtn.setImageResource(R.drawable.ic_payment_unsuccess);
                optional_text1.setVisibility(View.GONE);
                optional_text2.setVisibility(View.GONE);
                cancelButton.setVisibility(View.GONE);
                horizontalLine.setVisibility(View.GONE);
                subscribeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

            }

            // Cancel closes the dialog in every state where it stays visible, which means CONFIRM.
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }

    }

    /**
     * Shows the phone OTP dialog. The user enters a number, sendOTPAPI sends a code, the six-digit
     * code goes to verifyOTPPin, and a verified code leads to the confirm dialog.
     */
    public void dilaogSmartfen() {
        if (!cd.isConnectingToInternet()) {
            showNoInternetDialog();
        } else {


            final Dialog dialog = new Dialog(OrderSummaryActivity.this);
            final RelativeLayout relativeLayout = (RelativeLayout) getLayoutInflater().inflate(R.layout.tvod_dialog_smartfen, null);
            dialog.setContentView(relativeLayout);
            dialog.setCanceledOnTouchOutside(false);
            dialog.getWindow().setDimAmount(0.8f);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));

            final Button mCancelButton = (Button) relativeLayout.findViewById(R.id.cancel_button);
            final Button mConfirmButton = (Button) relativeLayout.findViewById(R.id.contact_button);
            final TextView tvodSubHeadingTv = (TextView) relativeLayout.findViewById(R.id.tvod_sub_heading_tv);
            final EditText parentalEditText = (EditText) relativeLayout.findViewById(R.id.parental_edit_text);
            // The send button is stored in a field so sendOTPAPI can disable it after a successful
            // send.
            sendSmartfrenBtn = (ImageButton) relativeLayout.findViewById(R.id.btn_click);
            final TextView tvod_heading_tv = (TextView) relativeLayout.findViewById(R.id.tvod_heading_tv);
            final RelativeLayout rl_main = (RelativeLayout) relativeLayout.findViewById(R.id.rl_main);
            final EditText otp_value = (EditText) relativeLayout.findViewById(R.id.otp_value);
             resend_op_tv_container = (RelativeLayout) relativeLayout.findViewById(R.id.resend_op_tv_container);
            final TextView tv_text3 = (TextView) relativeLayout.findViewById(R.id.otp_message_tv);
            final TextView resend_op_tv = (TextView) relativeLayout.findViewById(R.id.resend_op_tv);


            sendSmartfrenBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This local phoneNumber hides the field of the same name. The field is
                    // updated only when sendOTPAPI succeeds.
                    String phoneNumber = parentalEditText.getText().toString();
                    // Input of ten characters or more is required. Shorter input gets the phone
                    // length message.
                    if (phoneNumber != null && phoneNumber.length() > 9) {
                        // Utility.validPhoneNumber returns -1 for an invalid number, and otherwise
                        // the index where the kept digits start.
                        int phoneNumberIndex = Utility.validPhoneNumber(phoneNumber);
                if( phoneNumberIndex==-1){
                    Toast.makeText(OrderSummaryActivity.this, appConfiguration.getData().getTranslations().getEnter_valid_phone_number(), Toast.LENGTH_LONG).show();

                }else {
                    // The part before the returned index is dropped. For example, if the index is
                    // 1 for "081234567890", the remainder is "81234567890".
                    phoneNumber=phoneNumber.substring(phoneNumberIndex,phoneNumber.length());

                                boolean isPhoneNumberInteger = Utility.isInteger(phoneNumber);
                                // The remainder must be all digits and 10 to 12 characters long.
                                // The example remainder has 11 digits, so it passes.
                                if (isPhoneNumberInteger && phoneNumber.length() > 9 && phoneNumber.length() < 13) {
                                    // The literal "62" is put in front, so the example becomes
                                    // "6281234567890" before it is sent.
                                    phoneNumber = "62" + phoneNumber;
                                    sendOTPAPI(phoneNumber, rl_main, mConfirmButton, otp_value);
                                } else {
                                    Toast.makeText(OrderSummaryActivity.this, appConfiguration.getData().getTranslations().getEnter_valid_phone_number(), Toast.LENGTH_LONG).show();
                                }
                            }
                        
                        
                          
                    } else {
                        Toast.makeText(OrderSummaryActivity.this, appConfiguration.getData().getTranslations().getPhone_length_text(), Toast.LENGTH_LONG).show();
                    }

                }
            });


            // A saved number is shown and locked, so the OTP goes to that number without editing.
            parentalEditText.setHint(appConfiguration.getData().getTranslations().getPhone_number_text());

                phoneNumber = shared.getString("phoneNumber", null);
            if (phoneNumber!= null && phoneNumber.length() > 0) {
                parentalEditText.setText(phoneNumber);
                parentalEditText.setFocusable(false);
            }


            // The OTP area starts dimmed to 30% and the confirm button disabled. sendOTPAPI
            // enables both after a successful send.
            rl_main.setClickable(false);
            rl_main.setAlpha(0.3f);
            mConfirmButton.setClickable(false);
            mConfirmButton.setEnabled(false);
            otp_value.setFocusable(false);
            tvod_heading_tv.setText(appConfiguration.getData().getTranslations().getOtp_confirmation_heading());
            tvodSubHeadingTv.setText(appConfiguration.getData().getTranslations().getSmartfren_popup_heading());
            mCancelButton.setText(appConfiguration.getData().getTranslations().getCancel_text());
            mConfirmButton.setText(appConfiguration.getData().getTranslations().getContinue_text());
            tv_text3.setText(appConfiguration.getData().getTranslations().getOtp_confirmation_text());
            resend_op_tv.setText(appConfiguration.getData().getTranslations().getOtp_receive_text());

            // The resend link repeats the same validation as the send button. It works only once
            // shouldSendOtpAgain has been set by the timer.
            resend_op_tv_container.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    if(shouldSendOtpAgain) {
                        String phoneNumber = parentalEditText.getText().toString();
                        if (phoneNumber != null && phoneNumber.length() > 9) {
                            int phoneNumberIndex = Utility.validPhoneNumber(phoneNumber);
                            if (phoneNumberIndex == -1) {
                                Toast.makeText(OrderSummaryActivity.this, appConfiguration.getData().getTranslations().getEnter_valid_phone_number(), Toast.LENGTH_LONG).show();

                            } else {
                                phoneNumber = phoneNumber.substring(phoneNumberIndex, phoneNumber.length());

                                boolean isPhoneNumberInteger = Utility.isInteger(phoneNumber);
                                if (isPhoneNumberInteger && phoneNumber.length() > 9 && phoneNumber.length() < 13) {
                                    phoneNumber = "62" + phoneNumber;
                                    sendOTPAPI(phoneNumber, rl_main, mConfirmButton, otp_value);
                                } else {
                                    Toast.makeText(OrderSummaryActivity.this, appConfiguration.getData().getTranslations().getEnter_valid_phone_number(), Toast.LENGTH_LONG).show();
                                }
                            }
                        } else {
                            Toast.makeText(OrderSummaryActivity.this, appConfiguration.getData().getTranslations().getPhone_length_text(), Toast.LENGTH_LONG).show();
                        }

                    }
                }
            });

            mCancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    dialog.dismiss();
                }
            });


            // Confirm checks connectivity and the code length before verifyOTPPin runs.
            mConfirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!cd.isConnectingToInternet()) {
                        showNoInternetDialog();
                    } else {
                        // The code must be exactly six characters. Other lengths get the six-digit
                        // message and no request.
                        if (otp_value.getText().toString().length() == 6) {
                            verifyOTPPin(dialog, otp_value.getText().toString());

                        } else {
                            Toast.makeText(OrderSummaryActivity.this, appConfiguration.getData().getTranslations().getSix_digit_code(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });

            dialog.show();
        }
    }


    /**
     * Shows the shared no-internet dialog. No callback is set on it, so closing it returns to this
     * screen unchanged.
     */
    public void showNoInternetDialog() {

        CustomNoInternetDialog customNoInternetDialog = new CustomNoInternetDialog(OrderSummaryActivity.this);
        customNoInternetDialog.setCallBack(null);

        customNoInternetDialog.show();
    }





    /**
     * Parses the contract price JSON, one optional object per period, into
     * billingContractPricesList. It then shows the first option and fills the price views.
     */
    private void calculateContractPrices(String jsonStr) {


        try {

            // Invalid or null JSON throws here, and the catch at the end swallows it, leaving the
            // list empty and the price views untouched.
            JSONObject jsonObject = new JSONObject(jsonStr);

            // has() skips missing periods. getJSONObject still throws if the value is not an
            // object, which also ends the parse in the catch.
            if (jsonObject.has("daily") && jsonObject.getJSONObject("daily") != null) {
                BillingContractPrices  billingContractPrices = new BillingContractPrices();
                billingContractPrices.setTitle("Daily");
                if (jsonObject.getJSONObject("daily").has("Selected")) {
                    billingContractPrices.setSelected(jsonObject.getJSONObject("daily").getString("Selected"));
                }
                if (jsonObject.getJSONObject("daily").has("DiscountPrice")) {
                    billingContractPrices.setDiscountPrice(jsonObject.getJSONObject("daily").getString("DiscountPrice"));
                }
                if (jsonObject.getJSONObject("daily").has("ActualPrice")) {
                    billingContractPrices.setActualPrice(jsonObject.getJSONObject("daily").getString("ActualPrice"));
                }
                if (jsonObject.getJSONObject("daily").has("DiscountType")) {
                    billingContractPrices.setDiscountType(jsonObject.getJSONObject("daily").getString("DiscountType"));
                }
                if (jsonObject.getJSONObject("daily").has("Duration")) {
                    billingContractPrices.setDuration(jsonObject.getJSONObject("daily").getString("Duration"));
                }
                if (jsonObject.getJSONObject("daily").has("NetPeriod")) {
                    billingContractPrices.setNetPeriod(jsonObject.getJSONObject("daily").getString("NetPeriod"));
                }
                if (jsonObject.getJSONObject("daily").has("DiscountPer")) {
                    billingContractPrices.setDiscountPer(jsonObject.getJSONObject("daily").getString("DiscountPer"));
                }
                if (jsonObject.getJSONObject("daily").has("DiscountAmount")) {
                    billingContractPrices.setDiscountAmount(jsonObject.getJSONObject("daily").getString("DiscountAmount"));
                }
                // Only periods whose Selected value is "1" are offered. getSelected returning null
                // would throw and end the parse, keeping the periods already added.
                if (billingContractPrices.getSelected().equalsIgnoreCase("1")) {
                    // The first offered period is marked selected and later ones are not. For
                    // example, with daily "0", weekly "1" and monthly "1", the list becomes Weekly
                    // (true), Monthly (false).
                    if(billingContractPricesList!=null && billingContractPricesList.size()==0){
                        billingContractPrices.setSelected(true);
                    }else {
                        billingContractPrices.setSelected(false);
                    }
                    billingContractPricesList.add(billingContractPrices);
                }
            }
            // Weekly is parsed second. Every period is appended in this fixed order: daily,
            // weekly, fortnightly, monthly, quarterly, annually, biannually.
            if (jsonObject.has("weekly")  && jsonObject.getJSONObject("weekly") != null) {
                BillingContractPrices  billingContractPrices = new BillingContractPrices();
                billingContractPrices.setTitle("Weekly");
                if (jsonObject.getJSONObject("weekly").has("Selected")) {
                    billingContractPrices.setSelected(jsonObject.getJSONObject("weekly").getString("Selected"));
                }
                if (jsonObject.getJSONObject("weekly").has("DiscountPrice")) {
                    billingContractPrices.setDiscountPrice(jsonObject.getJSONObject("weekly").getString("DiscountPrice"));
                }
                if (jsonObject.getJSONObject("weekly").has("ActualPrice")) {
                    billingContractPrices.setActualPrice(jsonObject.getJSONObject("weekly").getString("ActualPrice"));
                }
                if (jsonObject.getJSONObject("weekly").has("DiscountType")) {
                    billingContractPrices.setDiscountType(jsonObject.getJSONObject("weekly").getString("DiscountType"));
                }
                if (jsonObject.getJSONObject("weekly").has("Duration")) {
                    billingContractPrices.setDuration(jsonObject.getJSONObject("weekly").getString("Duration"));
                }
                if (jsonObject.getJSONObject("weekly").has("NetPeriod")) {
                    billingContractPrices.setNetPeriod(jsonObject.getJSONObject("weekly").getString("NetPeriod"));
                }
                if (jsonObject.getJSONObject("weekly").has("DiscountPer")) {
                    billingContractPrices.setDiscountPer(jsonObject.getJSONObject("weekly").getString("DiscountPer"));
                }
                if (jsonObject.getJSONObject("weekly").has("DiscountAmount")) {
                    billingContractPrices.setDiscountAmount(jsonObject.getJSONObject("weekly").getString("DiscountAmount"));
                }
                if (billingContractPrices.getSelected().equalsIgnoreCase("1")) {

                    if(billingContractPricesList!=null && billingContractPricesList.size()==0){
                        billingContractPrices.setSelected(true);
                    }else {
                        billingContractPrices.setSelected(false);
                    }

                    billingContractPricesList.add(billingContractPrices);
                }
            }
            // Fortnightly comes third in the fixed order. It follows the same field and selection
            // rules as daily.
            if (jsonObject.has("fortnightly")  && jsonObject.getJSONObject("fortnightly") != null) {
                BillingContractPrices  billingContractPrices = new BillingContractPrices();
                billingContractPrices.setTitle("Fortnightly");
                if (jsonObject.getJSONObject("fortnightly").has("Selected")) {
                    billingContractPrices.setSelected(jsonObject.getJSONObject("fortnightly").getString("Selected"));
                }
                if (jsonObject.getJSONObject("fortnightly").has("DiscountPrice")) {
                    billingContractPrices.setDiscountPrice(jsonObject.getJSONObject("fortnightly").getString("DiscountPrice"));
                }
                if (jsonObject.getJSONObject("fortnightly").has("ActualPrice")) {
                    billingContractPrices.setActualPrice(jsonObject.getJSONObject("fortnightly").getString("ActualPrice"));
                }
                if (jsonObject.getJSONObject("fortnightly").has("DiscountType")) {
                    billingContractPrices.setDiscountType(jsonObject.getJSONObject("fortnightly").getString("DiscountType"));
                }
                if (jsonObject.getJSONObject("fortnightly").has("Duration")) {
                    billingContractPrices.setDuration(jsonObject.getJSONObject("fortnightly").getString("Duration"));
                }
                if (jsonObject.getJSONObject("fortnightly").has("NetPeriod")) {
                    billingContractPrices.setNetPeriod(jsonObject.getJSONObject("fortnightly").getString("NetPeriod"));
                }
                if (jsonObject.getJSONObject("fortnightly").has("DiscountPer")) {
                    billingContractPrices.setDiscountPer(jsonObject.getJSONObject("fortnightly").getString("DiscountPer"));
                }
                if (jsonObject.getJSONObject("fortnightly").has("DiscountAmount")) {
                    billingContractPrices.setDiscountAmount(jsonObject.getJSONObject("fortnightly").getString("DiscountAmount"));
                }
                if (billingContractPrices.getSelected().equalsIgnoreCase("1")) {

                    if(billingContractPricesList!=null && billingContractPricesList.size()==0){
                        billingContractPrices.setSelected(true);
                    }else {
                        billingContractPrices.setSelected(false);
                    }

                    billingContractPricesList.add(billingContractPrices);
                }
            }
            // Monthly comes fourth. It follows the same rules.
            if (jsonObject.has("monthly") && jsonObject.getJSONObject("monthly") != null) {
                BillingContractPrices  billingContractPrices = new BillingContractPrices();
                billingContractPrices.setTitle("Monthly");
                if (jsonObject.getJSONObject("monthly").has("Selected")) {
                    billingContractPrices.setSelected(jsonObject.getJSONObject("monthly").getString("Selected"));
                }
                if (jsonObject.getJSONObject("monthly").has("DiscountPrice")) {
                    billingContractPrices.setDiscountPrice(jsonObject.getJSONObject("monthly").getString("DiscountPrice"));
                }
                if (jsonObject.getJSONObject("monthly").has("ActualPrice")) {
                    billingContractPrices.setActualPrice(jsonObject.getJSONObject("monthly").getString("ActualPrice"));
                }
                if (jsonObject.getJSONObject("monthly").has("DiscountType")) {
                    billingContractPrices.setDiscountType(jsonObject.getJSONObject("monthly").getString("DiscountType"));
                }
                if (jsonObject.getJSONObject("monthly").has("Duration")) {
                    billingContractPrices.setDuration(jsonObject.getJSONObject("monthly").getString("Duration"));
                }
                if (jsonObject.getJSONObject("monthly").has("NetPeriod")) {
                    billingContractPrices.setNetPeriod(jsonObject.getJSONObject("monthly").getString("NetPeriod"));
                }
                if (jsonObject.getJSONObject("monthly").has("DiscountPer")) {
                    billingContractPrices.setDiscountPer(jsonObject.getJSONObject("monthly").getString("DiscountPer"));
                }
                if (jsonObject.getJSONObject("monthly").has("DiscountAmount")) {
                    billingContractPrices.setDiscountAmount(jsonObject.getJSONObject("monthly").getString("DiscountAmount"));
                }
                if (billingContractPrices.getSelected().equalsIgnoreCase("1")) {

                    if(billingContractPricesList!=null && billingContractPricesList.size()==0){
                        billingContractPrices.setSelected(true);
                    }else {
                        billingContractPrices.setSelected(false);
                    }

                    billingContractPricesList.add(billingContractPrices);
                }
            }
            // Quarterly comes fifth. It follows the same rules.
            if (jsonObject.has("quarterly")  && jsonObject.getJSONObject("quarterly") != null) {
                BillingContractPrices  billingContractPrices = new BillingContractPrices();
                billingContractPrices.setTitle("Quarterly");
                if (jsonObject.getJSONObject("quarterly").has("Selected")) {
                    billingContractPrices.setSelected(jsonObject.getJSONObject("quarterly").getString("Selected"));
                }
                if (jsonObject.getJSONObject("quarterly").has("DiscountPrice")) {
                    billingContractPrices.setDiscountPrice(jsonObject.getJSONObject("quarterly").getString("DiscountPrice"));
                }
                if (jsonObject.getJSONObject("quarterly").has("ActualPrice")) {
                    billingContractPrices.setActualPrice(jsonObject.getJSONObject("quarterly").getString("ActualPrice"));
                }
                if (jsonObject.getJSONObject("quarterly").has("DiscountType")) {
                    billingContractPrices.setDiscountType(jsonObject.getJSONObject("quarterly").getString("DiscountType"));
                }
                if (jsonObject.getJSONObject("quarterly").has("Duration")) {
                    billingContractPrices.setDuration(jsonObject.getJSONObject("quarterly").getString("Duration"));
                }
                if (jsonObject.getJSONObject("quarterly").has("NetPeriod")) {
                    billingContractPrices.setNetPeriod(jsonObject.getJSONObject("quarterly").getString("NetPeriod"));
                }
                if (jsonObject.getJSONObject("quarterly").has("DiscountPer")) {
                    billingContractPrices.setDiscountPer(jsonObject.getJSONObject("quarterly").getString("DiscountPer"));
                }
                if (jsonObject.getJSONObject("quarterly").has("DiscountAmount")) {
                    billingContractPrices.setDiscountAmount(jsonObject.getJSONObject("quarterly").getString("DiscountAmount"));
                }
                if (billingContractPrices.getSelected().equalsIgnoreCase("1")) {
                    if(billingContractPricesList!=null && billingContractPricesList.size()==0){
                        billingContractPrices.setSelected(true);
                    }else {
                        billingContractPrices.setSelected(false);
                    }

                    billingContractPricesList.add(billingContractPrices);
                }
            }
            // Annually comes sixth. It follows the same rules.
            if (jsonObject.has("annually")  && jsonObject.getJSONObject("annually") != null) {
                BillingContractPrices  billingContractPrices = new BillingContractPrices();
                billingContractPrices.setTitle("Annually");
                if (jsonObject.getJSONObject("annually").has("Selected")) {
                    billingContractPrices.setSelected(jsonObject.getJSONObject("annually").getString("Selected"));
                }
                if (jsonObject.getJSONObject("annually").has("DiscountPrice")) {
                    billingContractPrices.setDiscountPrice(jsonObject.getJSONObject("annually").getString("DiscountPrice"));
                }
                if (jsonObject.getJSONObject("annually").has("ActualPrice")) {
                    billingContractPrices.setActualPrice(jsonObject.getJSONObject("annually").getString("ActualPrice"));
                }
                if (jsonObject.getJSONObject("annually").has("DiscountType")) {
                    billingContractPrices.setDiscountType(jsonObject.getJSONObject("annually").getString("DiscountType"));
                }
                if (jsonObject.getJSONObject("annually").has("Duration")) {
                    billingContractPrices.setDuration(jsonObject.getJSONObject("annually").getString("Duration"));
                }
                if (jsonObject.getJSONObject("annually").has("NetPeriod")) {
                    billingContractPrices.setNetPeriod(jsonObject.getJSONObject("annually").getString("NetPeriod"));
                }
                if (jsonObject.getJSONObject("annually").has("DiscountPer")) {
                    billingContractPrices.setDiscountPer(jsonObject.getJSONObject("annually").getString("DiscountPer"));
                }
                if (jsonObject.getJSONObject("annually").has("DiscountAmount")) {
                    billingContractPrices.setDiscountAmount(jsonObject.getJSONObject("annually").getString("DiscountAmount"));
                }
                if (billingContractPrices.getSelected().equalsIgnoreCase("1")) {

                    if(billingContractPricesList!=null && billingContractPricesList.size()==0){
                        billingContractPrices.setSelected(true);
                    }else {
                        billingContractPrices.setSelected(false);
                    }

                    billingContractPricesList.add(billingContractPrices);
                }
            }
            // Biannually is parsed last, so it is offered last when it is selected.
            if (jsonObject.has("biannually")  && jsonObject.getJSONObject("biannually") != null) {
                BillingContractPrices  billingContractPrices = new BillingContractPrices();
                billingContractPrices.setTitle("Biannually");
                if (jsonObject.getJSONObject("biannually").has("Selected")) {
                    billingContractPrices.setSelected(jsonObject.getJSONObject("biannually").getString("Selected"));
                }
                if (jsonObject.getJSONObject("biannually").has("DiscountPrice")) {
                    billingContractPrices.setDiscountPrice(jsonObject.getJSONObject("biannually").getString("DiscountPrice"));
                }
                if (jsonObject.getJSONObject("biannually").has("ActualPrice")) {
                    billingContractPrices.setActualPrice(jsonObject.getJSONObject("biannually").getString("ActualPrice"));
                }
                if (jsonObject.getJSONObject("biannually").has("DiscountType")) {
                    billingContractPrices.setDiscountType(jsonObject.getJSONObject("biannually").getString("DiscountType"));
                }
                if (jsonObject.getJSONObject("biannually").has("Duration")) {
                    billingContractPrices.setDuration(jsonObject.getJSONObject("biannually").getString("Duration"));
                }
                if (jsonObject.getJSONObject("biannually").has("NetPeriod")) {
                    billingContractPrices.setNetPeriod(jsonObject.getJSONObject("biannually").getString("NetPeriod"));
                }
                if (jsonObject.getJSONObject("biannually").has("DiscountPer")) {
                    billingContractPrices.setDiscountPer(jsonObject.getJSONObject("biannually").getString("DiscountPer"));
                }
                if (jsonObject.getJSONObject("biannually").has("DiscountAmount")) {
                    billingContractPrices.setDiscountAmount(jsonObject.getJSONObject("biannually").getString("DiscountAmount"));
                }
                if (billingContractPrices.getSelected().equalsIgnoreCase("1")) {
                    if(billingContractPricesList!=null && billingContractPricesList.size()==0){
                        billingContractPrices.setSelected(true);
                    }else {
                        billingContractPrices.setSelected(false);
                    }

                    billingContractPricesList.add(billingContractPrices);
                }
            }
       // Nothing below runs when no period was offered, so the views keep their layout defaults.
       if(billingContractPricesList!=null && billingContractPricesList.size()>0){

        // The first option's title is shown only when it has a DiscountType. setPriceList sets the
        // title again anyway.
        if(billingContractPricesList.get(0).getDiscountType()!=null){

            orderPlanTv.setText(Utility.capitalizeFirstLetter(billingContractPricesList.get(0).getTitle()));
        }
    // With a single option there is nothing to pick, so the compound drawables are removed from
    // the plan label.
    if(billingContractPricesList.size()<2){
        orderPlanTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

    }
    // In the packageList entry mode the currency symbol is taken from the first package, replacing
    // the extra value.
    if(packageList!=null&&packageList.size()>0){
        concurrency = packageList.get(0).getPriceCurrencySymbolLeft();
    }
    // Passing true makes setPriceList use the option at index even when a packageList exists.
    setPriceList(true);
}
        } catch (Exception e) {
            e.printStackTrace();
        }




    }


    /**
     * Parses the billing-cycle price JSON into billingContractPricesList in the order monthly,
     * fortnightly, weekly, daily. Only the entries whose Selected value is "1" are kept.
     */
    private void calculateBillingPrices(String responseString) {

        try {
            JSONObject billingcontractprices = new JSONObject(responseString);
            // getJSONObject and getString throw JSONException when a key is absent. A missing
            // period or field therefore ends the parse in the catch and leaves out the periods
            // after it.
            if (billingcontractprices.getJSONObject("monthly") != null) {
                BillingContractPrices billingContractPricesList1 = new BillingContractPrices();
                billingContractPricesList1.setSelected(false);
                billingContractPricesList1.setTitle("Monthly");
                billingContractPricesList1.setSelected(billingcontractprices.getJSONObject("monthly").getString("Selected"));
                billingContractPricesList1.setNewPrice(billingcontractprices.getJSONObject("monthly").getString("NewPrice"));
                billingContractPricesList1.setActualPrice(billingcontractprices.getJSONObject("monthly").getString("ActualPrice"));

                billingContractPricesList1.setChangePer(billingcontractprices.getJSONObject("monthly").getString("ChangePer"));
                billingContractPricesList1.setDuration(billingcontractprices.getJSONObject("monthly").getString("Duration"));
                billingContractPricesList1.setChangeType(billingcontractprices.getJSONObject("monthly").getString("ChangeType"));
                billingContractPricesList1.setChangeApply(billingcontractprices.getJSONObject("monthly").getString("ChangeApply"));
                billingContractPricesList1.setChangeAmount(billingcontractprices.getJSONObject("monthly").getString("ChangeAmount"));

                // As in the contract format, the first period kept is marked selected and the
                // later ones are not.
                if (billingContractPricesList1.getSelected().equalsIgnoreCase("1")) {
                    if (billingContractPricesList != null && billingContractPricesList.size() == 0)
                        billingContractPricesList1.setSelected(true);
                    else
                        billingContractPricesList1.setSelected(false);
                    billingContractPricesList.add(billingContractPricesList1);
                }
            }
            if (billingcontractprices.getJSONObject("fortnightly") != null) {
                BillingContractPrices billingContractPricesList1 = new BillingContractPrices();
                billingContractPricesList1.setSelected(false);
                billingContractPricesList1.setTitle("Fortnightly");
                billingContractPricesList1.setSelected(billingcontractprices.getJSONObject("fortnightly").getString("Selected"));
                billingContractPricesList1.setNewPrice(billingcontractprices.getJSONObject("fortnightly").getString("NewPrice"));
                billingContractPricesList1.setActualPrice(billingcontractprices.getJSONObject("fortnightly").getString("ActualPrice"));
                billingContractPricesList1.setChangePer(billingcontractprices.getJSONObject("fortnightly").getString("ChangePer"));
                billingContractPricesList1.setDuration(billingcontractprices.getJSONObject("fortnightly").getString("Duration"));
                billingContractPricesList1.setChangeType(billingcontractprices.getJSONObject("fortnightly").getString("ChangeType"));
                billingContractPricesList1.setChangeApply(billingcontractprices.getJSONObject("fortnightly").getString("ChangeApply"));
                billingContractPricesList1.setChangeAmount(billingcontractprices.getJSONObject("fortnightly").getString("ChangeAmount"));

                if (billingContractPricesList1.getSelected().equalsIgnoreCase("1")) {
                    if (billingContractPricesList != null && billingContractPricesList.size() == 0)
                        billingContractPricesList1.setSelected(true);
                    else
                        billingContractPricesList1.setSelected(false);
                    billingContractPricesList.add(billingContractPricesList1);
                }
            }
            if (billingcontractprices.getJSONObject("weekly") != null) {
                BillingContractPrices billingContractPricesList1 = new BillingContractPrices();
                billingContractPricesList1.setSelected(false);
                billingContractPricesList1.setTitle("Weekly");
                billingContractPricesList1.setSelected(billingcontractprices.getJSONObject("weekly").getString("Selected"));
                billingContractPricesList1.setNewPrice(billingcontractprices.getJSONObject("weekly").getString("NewPrice"));
                billingContractPricesList1.setActualPrice(billingcontractprices.getJSONObject("weekly").getString("ActualPrice"));
                billingContractPricesList1.setChangePer(billingcontractprices.getJSONObject("weekly").getString("ChangePer"));
                billingContractPricesList1.setDuration(billingcontractprices.getJSONObject("weekly").getString("Duration"));
                billingContractPricesList1.setChangeType(billingcontractprices.getJSONObject("weekly").getString("ChangeType"));
                billingContractPricesList1.setChangeApply(billingcontractprices.getJSONObject("weekly").getString("ChangeApply"));
                billingContractPricesList1.setChangeAmount(billingcontractprices.getJSONObject("weekly").getString("ChangeAmount"));
                if (billingContractPricesList1.getSelected().equalsIgnoreCase("1")) {
                    if (billingContractPricesList != null && billingContractPricesList.size() == 0)
                        billingContractPricesList1.setSelected(true);
                    else
                        billingContractPricesList1.setSelected(false);
                    billingContractPricesList.add(billingContractPricesList1);
                }
            }
            if (billingcontractprices.getJSONObject("daily") != null) {
                BillingContractPrices billingContractPricesList1 = new BillingContractPrices();
                billingContractPricesList1.setTitle("Daily");
                billingContractPricesList1.setSelected(billingcontractprices.getJSONObject("daily").getString("Selected"));
                billingContractPricesList1.setNewPrice(billingcontractprices.getJSONObject("daily").getString("NewPrice"));
                billingContractPricesList1.setActualPrice(billingcontractprices.getJSONObject("daily").getString("ActualPrice"));
                billingContractPricesList1.setChangePer(billingcontractprices.getJSONObject("daily").getString("ChangePer"));
                billingContractPricesList1.setDuration(billingcontractprices.getJSONObject("daily").getString("Duration"));
                billingContractPricesList1.setChangeType(billingcontractprices.getJSONObject("daily").getString("ChangeType"));
                billingContractPricesList1.setChangeApply(billingcontractprices.getJSONObject("daily").getString("ChangeApply"));
                billingContractPricesList1.setChangeAmount(billingcontractprices.getJSONObject("daily").getString("ChangeAmount"));


                if (billingContractPricesList1.getSelected().equalsIgnoreCase("1")) {

                    if (billingContractPricesList != null && billingContractPricesList.size() == 0)
                        billingContractPricesList1.setSelected(true);
                    else
                        billingContractPricesList1.setSelected(false);
                    billingContractPricesList.add(billingContractPricesList1);
                }
            }
            // Passing false makes setPriceList sum the package prices when a packageList exists,
            // and show the option at index otherwise.
            if (billingContractPricesList != null && billingContractPricesList.size() > 0) {
                setPriceList(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Called by the period picker's adapter with the tapped row. It switches the displayed option
     * and redraws the prices.
     */
    @Override
    public void onSectionClick(int position) {
        index = position;
        setPriceList(true);

    }

    /**
     * Fills the plan label, the end date, the price views and the summary list. Either it uses the
     * period option at index, or, when isLogic is false and a packageList exists, it sums the
     * package prices.
     */
    private void setPriceList(boolean isLogic) {

        float totalPrice = 0;

        // The single-option path runs for a user's choice and for the extras entry mode, where no
        // packageList exists.
        if (isLogic || packageList == null) {
            if (billingContractPricesList != null && billingContractPricesList.size() > 0) {
                orderPlanTv.setText(Utility.capitalizeFirstLetter(billingContractPricesList.get(index).getTitle()));
                try {

                    // The end date is today plus Duration days, formatted as day/month/year. A
                    // Duration of "30" taken on 1 March shows 31/03 of the same year.
                    String duration = billingContractPricesList.get(index).getDuration();
                    SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
                    Date date = new Date();

                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(date);
                    calendar.add(Calendar.DATE, Integer.parseInt(duration));
                    Date enddate = calendar.getTime();
                    valid_till.setText(formatter.format(enddate));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Only the first package's title is used for the single summary row.
                if (packageList.size() > 0) {
                    BillingAmount billingAmount = new BillingAmount();
                    billingAmount.setTitle(packageList.get(0).getTitle());
                    if (isbillingContractPrices == true) {
                        // A positive NewPrice is shown, and ActualPrice becomes the previous
                        // amount. With NewPrice "0", ActualPrice is shown instead and no previous
                        // amount is set. parseFloat throws on a null or non-numeric value, and
                        // nothing here catches it.
                        if (Float.parseFloat(billingContractPricesList.get(index).getNewPrice()) > 0) {
                            billingAmount.setAmount(billingContractPricesList.get(index).getNewPrice());
                            orderPriceText.setText(concurrency);
                            orderPriceAmmount.setText(billingContractPricesList.get(index).getNewPrice());
                            billingAmount.setPreviousAmount(billingContractPricesList.get(index).getActualPrice());
                        } else {
                            orderPriceText.setText(concurrency);
                            orderPriceAmmount.setText(billingContractPricesList.get(index).getActualPrice());
                            billingAmount.setAmount(billingContractPricesList.get(index).getActualPrice());
                        }
                        // A ChangeType of "1" marks the change as a percentage taken from
                        // ChangePer. Any other value uses the fixed ChangeAmount.
                        if (billingContractPricesList.get(index).getChangeType().equalsIgnoreCase("1")) {
                            billingAmount.setPercentage(true);
                            billingAmount.setRateChange(billingContractPricesList.get(index).getChangePer());
                        } else {
                            billingAmount.setPercentage(false);
                            billingAmount.setRateChange(billingContractPricesList.get(index).getChangeAmount());

                        }
                        // Billing-cycle rows are flagged with setValueHigh(true) and contract rows
                        // with false, for the adapter to read.
                        billingAmount.setValueHigh(true);
                    } else {
                        // The contract format follows the same rule with DiscountPrice, and
                        // DiscountType "1" selects DiscountPer over DiscountAmount.
                        if (Float.parseFloat(billingContractPricesList.get(index).getDiscountPrice()) > 0) {
                            billingAmount.setAmount(billingContractPricesList.get(index).getDiscountPrice());
                            orderPriceText.setText(concurrency);
                            orderPriceAmmount.setText(billingContractPricesList.get(index).getDiscountPrice());
                            billingAmount.setPreviousAmount(billingContractPricesList.get(index).getActualPrice());
                        } else {
                            orderPriceText.setText(concurrency);
                            orderPriceAmmount.setText(billingContractPricesList.get(index).getActualPrice());
                            billingAmount.setAmount(billingContractPricesList.get(index).getActualPrice());
                        }
                        if (billingContractPricesList.get(index).getDiscountType().equalsIgnoreCase("1")) {
                            billingAmount.setPercentage(true);
                            billingAmount.setRateChange(billingContractPricesList.get(index).getDiscountPer());

                        } else {
                            billingAmount.setPercentage(false);
                            billingAmount.setRateChange(billingContractPricesList.get(index).getDiscountAmount());
                        }
                        billingAmount.setValueHigh(false);
                    }
                    // The list is cleared so each option change shows exactly one row.
                    billingAmountList.clear();
                    billingAmountList.add(billingAmount);

                }
                // A new adapter is created on every call rather than updating the existing one.
                OrderSummaryAdapter adapter = new OrderSummaryAdapter(billingAmountList, OrderSummaryActivity.this, concurrency);
                orderSummaryRecyclerView.setAdapter(adapter);
            }
        } else {

            if (packageList != null && packageList.size() > 0) {
                // The sum path rebuilds the list with one row per package and accumulates the
                // total as a float.
                billingAmountList.clear();
                for (int i = 0; i < packageList.size(); i++) {

                    BillingAmount billingAmount = new BillingAmount();
                    billingAmount.setTitle(packageList.get(i).getTitle());
                    // Every package overwrites the currency symbol, so the last package's symbol
                    // is displayed.
                    concurrency = packageList.get(i).getPriceCurrencySymbolLeft();
                    // Price wins over ActualPrice. Packages priced "10" and "5" give a total of
                    // 15.0. A package with neither value still gets a row with no amount.
                    if (packageList.get(i).getPrice() != null) {
                        billingAmount.setAmount(packageList.get(i).getPrice());
                        totalPrice += Float.parseFloat(packageList.get(i).getPrice());
                        // Each package with a Price overwrites trialDuration and packageId, so the
                        // last such package is the one later checked out.
                        trialDuration = packageList.get(i).getTrialDuration();
                        packageId = packageList.get(i).getPackageID();
                    } else if (packageList.get(i).getActualPrice() != null) {
                        billingAmount.setAmount(packageList.get(i).getActualPrice());
                        totalPrice += Float.parseFloat(packageList.get(i).getActualPrice());
                    }

                    billingAmountList.add(billingAmount);

                }
                orderPriceText.setText(concurrency);
                // The float is concatenated after a space, so a total of 15 shows as " 15.0".
                orderPriceAmmount.setText(" " + totalPrice);
                OrderSummaryAdapter adapter = new OrderSummaryAdapter(billingAmountList, OrderSummaryActivity.this, concurrency);
                orderSummaryRecyclerView.setAdapter(adapter);
            }
        }
    }

    /**
     * Verifies the device by the given IMSI. The confirm dialog opens only when the server's MDN
     * equals the stored phone number, and the OTP dialog opens otherwise.
     */
    private void callIMSIVerification(String IMSI) {
        verficationCall = RestClient.getInstance(this).getApiService().getIMSIVerification(Utility.getClientId(this), Utility.getApiKey(this), IMSI);

        verficationCall.enqueue(new Callback<IMSIVerificationModel>() {
            @Override
            public void onResponse(Call<IMSIVerificationModel> call, final Response<IMSIVerificationModel> response) {

                Utility.isFailure(OrderSummaryActivity.this, response.code(), new DynamicAPIHandler() {
                    @Override
                    public void onFailure() {
                        // onFailure repeats the verification with the same IMSI.
                        callIMSIVerification(IMSI);
                    }

                    @Override
                    public void goDefault() {
                        //dismiss loader on API response
                        Utility.hideLoader(pdialog);
                        if (response.isSuccessful()) {
                            IMSIVerificationModel body = response.body();
                            if (body != null) {
                                // A "FAILURE" status or a null body both fall back to the OTP
                                // dialog.
                                if (body.getStatus().equals("FAILURE")) {
                                    dilaogSmartfen();
                                } else {
                                    // The stored number is read again and compared without regard
                                    // to case. A null stored number would throw at this
                                    // comparison.
                                    phoneNumber = shared.getString("phoneNumber", null);
                                    if (phoneNumber.equalsIgnoreCase(body.getData().getMDN()))
                                        dialog(DIALOG_TYPE.CONFIRM);
                                    else
                                        dilaogSmartfen();
                                }
                            } else {
                                dilaogSmartfen();
                            }
                        }
                    }
                });
            }

            @Override
            public void onFailure(Call<IMSIVerificationModel> call, Throwable t) {
                //dismiss loader on API response
                Utility.hideLoader(pdialog);
                Toast.makeText(OrderSummaryActivity.this, appConfiguration.getData().getTranslations().getPopup_noconnectivity(), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Sends the package checkout with the current packageId, gateway id, card values and voucher
     * text. On success it routes by gateway, then by purchase type, then by origin, then by
     * pending sign-in data.
     */
    private void checkout(String phoneNumber, String ContractPeriod, String BillingCycle) {

        Utility.showLoader(context, pdialog);

        // Both period arguments are lowercased again here, so callers may pass them in any case.
        CheckoutModelCall = RestClient.getInstance(OrderSummaryActivity.this)
                .getApiService().checkout(Utility.getClientId(OrderSummaryActivity.this), Utility.getApiKey(OrderSummaryActivity.this),
                        String.valueOf(Utility.getLoginSessionId(OrderSummaryActivity.this)), packageId,
                        ContractPeriod.toLowerCase(), BillingCycle.toLowerCase(),
                        phoneNumber, id, cardToken, CardHolderName, Utility.getSelectedLanguageCode(OrderSummaryActivity.this),
                        etEmail.getText().toString());

        CheckoutModelCall.enqueue(new Callback<CheckoutModel>() {
            @Override
            public void onResponse(Call<CheckoutModel> call, Response<CheckoutModel> response) {
                // onFailure re-sends this checkout with the same arguments. goDefault hides the
                // loader and reads the body.
                Utility.isFailure(OrderSummaryActivity.this, response.code(), new DynamicAPIHandler() {
                    @Override
                    public void onFailure() {
                        checkout(phoneNumber, ContractPeriod, BillingCycle);
                    }

                    @Override
                    public void goDefault() {
                        Utility.hideLoader(pdialog);
                        if (response.isSuccessful()){
                            CheckoutModel checkoutModel = response.body();
                            if (checkoutModel != null){
                                // A "FAILURE" status shows ERROR with whatever failureReason was
                                // last stored.
                                if (checkoutModel.getStatus().equals("FAILURE")){
                                    dialog(DIALOG_TYPE.ERROR);
                                } else {
                                    // The "smartfren" gateway finishes in place with the success
                                    // dialog. The number is saved only when the user did not log
                                    // in with a phone number.
                                    if (gatewayType.equalsIgnoreCase("smartfren")) {
                                        if (!shared.getBoolean(Utility.APP_LOGIN_WITH_PHONE_NUMBER, false))
                                            shared.edit().putString("phoneNumber", phoneNumber).apply();
                                        dialog(DIALOG_TYPE.SUCCESS);
                                    } else if (gatewayType.equalsIgnoreCase("2checkout")) {
                                        String MerchantId = "";
                                        String PublicKey = "";
                                        String GatewayID = "";
                                        // The first gateway whose Gateway value is "2checkout"
                                        // supplies the merchant id, public key and ID. When none
                                        // is found, empty strings are sent.
                                        if (gatewaysList != null && gatewaysList.size() > 0) {
                                            for (int i = 0; i < gatewaysList.size(); i++) {
                                                if (gatewaysList.get(i).getGateway().equalsIgnoreCase("2checkout")) {
                                                    MerchantId = gatewaysList.get(i).getMerchantID();
                                                    PublicKey = gatewaysList.get(i).getPublicKey();
                                                    GatewayID = gatewaysList.get(i).getID();
                                                    break;
                                                }
                                            }
                                        }

                                        Intent intent = new Intent(OrderSummaryActivity.this, TwoCheckOutPaymentWebActivity.class);
                                        intent.putExtra("order_id", checkoutModel.getData().getOrder_id());
                                        intent.putExtra("merchant_id", MerchantId);
                                        intent.putExtra("publicKey", PublicKey);
                                        getIntent().getExtras();
                                        intent.putExtra("gatewayID", GatewayID);
                                        // Request code 103. onActivityResult reacts only to 104,
                                        // so this screen's result does not open the success
                                        // dialog.
                                        startActivityForResult(intent, 103);
                                    } else if (isTvodPurchase) {
                                        // Rental purchases return to an existing movie detail
                                        // screen.
                                        Intent intent;
                                        if (getResources().getBoolean(R.bool.portrait_only)) {
                                            intent = new Intent(OrderSummaryActivity.this, MoviesDetailMobActivity.class);
                                        } else {
                                            intent = new Intent(OrderSummaryActivity.this, MoviesDetailTabActivity.class);
                                        }
                                        intent.putExtra("com.ivanx.play.type.extra", "");
                                        // Return to the existing screen, closing the ones above it
                                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                                                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                        startActivity(intent);
                                    } else if (comeFromActivity.equalsIgnoreCase("movie_detail")) {
                                        Intent intent;
                                        if (getResources().getBoolean(R.bool.portrait_only)) {
                                            intent = new Intent(OrderSummaryActivity.this, MoviesDetailMobActivity.class);
                                        } else {
                                            intent = new Intent(OrderSummaryActivity.this, MoviesDetailTabActivity.class);
                                        }
                                        intent.putExtra("com.ivanx.play.type.extra", "");
                                        // Return to the existing screen, closing the ones above it
                                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                                                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                        startActivity(intent);
                                    } else if (comeFromActivity.equalsIgnoreCase("series_detail")) {
                                        Intent intent;
                                        if (getResources().getBoolean(R.bool.portrait_only)) {
                                            intent = new Intent(OrderSummaryActivity.this, SeriesDetailMobActivity.class);
                                        } else {
                                            intent = new Intent(OrderSummaryActivity.this, SeriesDetailTabActivity.class);
                                        }
                                        intent.putExtra("com.ivanx.play.type.extra", "");
                                        // Return to the existing screen, closing the ones above it
                                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                                                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                        startActivity(intent);
                                    } else if (dataSignIn != null) {
                                        // A sign-in that was pending on this purchase is stored as
                                        // the active session only now that checkout has succeeded.
                                        // apply() writes each value asynchronously.
                                        shared.edit().putString(Utility.LOGGED_IN_USER_ID, dataSignIn.getSessionInformation().getUserID()).apply();
                                        shared.edit().putString(Utility.USER_ID, dataSignIn.getSessionInformation().getID()).apply();
                                        shared.edit().putString("SessionID", dataSignIn.getSessionInformation().getSessionID()).apply();
                                        shared.edit().putString("Session", dataSignIn.getSessionInformation().getSession()).apply();
                                        shared.edit().putBoolean("userAlreadyRegister", true).apply();
                                        shared.edit().putString("full_name", dataSignIn.getSessionInformation().getFullName()).apply();
                                        shared.edit().putString("email", dataSignIn.getSessionInformation().getEmail()).apply();
                                        shared.edit().putString("country", dataSignIn.getSessionInformation().getCountry()).apply();
                                        shared.edit().putString("preferred_country_code", dataSignIn.getSessionInformation().getCountryCode()).apply();
                                        shared.edit().putString("city", dataSignIn.getSessionInformation().getCity()).apply();
                                        shared.edit().putString("ProfileImg", dataSignIn.getSessionInformation().getProfilePicture()).apply();
                                        shared.edit().putString("DOB", dataSignIn.getSessionInformation().getDOB()).apply();
                                        shared.edit().putString("Gender", dataSignIn.getSessionInformation().getGender()).apply();
                                        shared.edit().putString("PhoneNo", dataSignIn.getSessionInformation().getPrimaryPhone()).apply();
                                        shared.edit().putString(Utility.LOGIN_STATE_KEY, dataSignIn.getSessionInformation().getState()).apply();
                                        shared.edit().putBoolean(Utility.APP_LOGIN_STATE, true).apply();
                                        shared.edit().putBoolean(Utility.IS_USER_SUBSCRIBED_KEY, dataSignIn.getSubscribe()).apply();
                                        shared.edit().putBoolean("Subscription", dataSignIn.getSubscribe()).apply();
                                        Intent intent;
                                        if (getResources().getBoolean(R.bool.portrait_only)) {
                                            intent = new Intent(OrderSummaryActivity.this, HomeMobActivity.class);
                                        } else {
                                            intent = new Intent(OrderSummaryActivity.this, HomeTabActivity.class);
                                        }
                                        // To clean up all activities
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                        // NEW_TASK together with CLEAR_TASK replaces the whole
                                        // back stack with the home screen, so back cannot return
                                        // into the sign-in or order screens.
                                        startActivity(intent);
                                    } else if (dataSignInSocial != null) {
                                        shared.edit().putString(Utility.LOGGED_IN_USER_ID, dataSignInSocial.getSessionInformation().getUserID()).apply();
                                        shared.edit().putString(Utility.USER_ID, dataSignInSocial.getSessionInformation().getID()).apply();
                                        shared.edit().putString("SessionID", dataSignInSocial.getSessionInformation().getSessionID()).apply();
                                        shared.edit().putString("Session", dataSignInSocial.getSessionInformation().getSession()).apply();
                                        shared.edit().putBoolean("userAlreadyRegister", true).apply();
                                        shared.edit().putString("full_name", dataSignInSocial.getSessionInformation().getFullName()).apply();
                                        shared.edit().putString("email", dataSignInSocial.getSessionInformation().getEmail()).apply();
                                        shared.edit().putString("country", dataSignInSocial.getSessionInformation().getCountry()).apply();
                                        shared.edit().putString("preferred_country_code", dataSignInSocial.getSessionInformation().getCountryCode()).apply();
                                        shared.edit().putString("city", dataSignInSocial.getSessionInformation().getCity()).apply();
                                        // Social sign-in stores the profile image passed in as an
                                        // extra rather than one from the session data.
                                        shared.edit().putString("ProfileImg", showFacebookProfile).apply();
                                        shared.edit().putString("DOB", dataSignInSocial.getSessionInformation().getDOB()).apply();
                                        shared.edit().putString("Gender", dataSignInSocial.getSessionInformation().getGender()).apply();
                                        shared.edit().putString("PhoneNo", dataSignInSocial.getSessionInformation().getPrimaryPhone()).apply();
                                        shared.edit().putString(Utility.LOGIN_STATE_KEY, dataSignInSocial.getSessionInformation().getState()).apply();
                                        shared.edit().putBoolean(Utility.APP_LOGIN_STATE, true).apply();
                                        shared.edit().putBoolean(Utility.IS_USER_SUBSCRIBED_KEY, dataSignInSocial.getSubscribe()).apply();
                                        shared.edit().putBoolean("Subscription", dataSignInSocial.getSubscribe()).apply();
                                        // Marks the session as social so other screens can tell it
                                        // apart. Only the social branch sets this key.
                                        shared.edit().putBoolean("userSignInFromFb", true).apply();
                                        Intent intent;
                                        if (getResources().getBoolean(R.bool.portrait_only)) {
                                            intent = new Intent(OrderSummaryActivity.this, HomeMobActivity.class);
                                        } else {
                                            intent = new Intent(OrderSummaryActivity.this, HomeTabActivity.class);
                                        }
                                        // To clean up all activities
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                        startActivity(intent);
                                    } else if (dataSignUp != null) {
                                        shared.edit().putString(Utility.LOGGED_IN_USER_ID, dataSignUp.getSessionInformation().getUserID()).apply();
                                        shared.edit().putString(Utility.USER_ID, dataSignUp.getSessionInformation().getID()).apply();
                                        shared.edit().putString("SessionID", dataSignUp.getSessionInformation().getSessionID()).apply();
                                        shared.edit().putString("Session", dataSignUp.getSessionInformation().getSession()).apply();
                                        shared.edit().putBoolean("userAlreadyRegister", true).apply();
                                        shared.edit().putString("full_name", dataSignUp.getSessionInformation().getFullName()).apply();
                                        // Sign-up sessions switch off the social profile image.
                                        shared.edit().putBoolean("showProfilePicOfFacebook", false).apply();
                                        shared.edit().putString("email", dataSignUp.getSessionInformation().getEmail()).apply();
                                        shared.edit().putString("country", dataSignUp.getSessionInformation().getCountry()).apply();
                                        shared.edit().putString("preferred_country_code", dataSignUp.getSessionInformation().getCountryCode()).apply();
                                        shared.edit().putString("city", dataSignUp.getSessionInformation().getCity()).apply();
                                        shared.edit().putString("ProfileImg", dataSignUp.getSessionInformation().getProfilePicture()).apply();
                                        shared.edit().putString("DOB", dataSignUp.getSessionInformation().getDOB()).apply();
                                        shared.edit().putString("Gender", dataSignUp.getSessionInformation().getGender()).apply();
                                        shared.edit().putString("PhoneNo", dataSignUp.getSessionInformation().getPrimaryPhone()).apply();
                                        shared.edit().putString(Utility.LOGIN_STATE_KEY, dataSignUp.getSessionInformation().getState()).apply();
                                        shared.edit().putBoolean(Utility.APP_LOGIN_STATE, true).apply();
                                        shared.edit().putBoolean(Utility.IS_USER_SUBSCRIBED_KEY, dataSignUp.getSubscribe()).apply();
                                        shared.edit().putBoolean("Subscription", dataSignUp.getSubscribe()).apply();
                                        Intent intent;
                                        if (getResources().getBoolean(R.bool.portrait_only)) {
                                            intent = new Intent(OrderSummaryActivity.this, HomeMobActivity.class);
                                        } else {
                                            intent = new Intent(OrderSummaryActivity.this, HomeTabActivity.class);
                                        }
                                        // To clean up all activities
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                        startActivity(intent);
                                    } else {
                                        // With no pending sign-in data and no known origin, the
                                        // tabs are refreshed and the existing home screen is
                                        // brought back.
                                        shouldSendEventManually = true;
                                        BusProvider.getInstance().post(sendTabDataRefreshEvent());
                                        shouldSendEventManually = false;
                                        Intent intent;
                                        if (getResources().getBoolean(R.bool.portrait_only)) {
                                            intent = new Intent(OrderSummaryActivity.this, HomeMobActivity.class);
                                        } else {
                                            intent = new Intent(OrderSummaryActivity.this, HomeTabActivity.class);
                                        }
                                        intent.putExtra("com.ivanx.play.type.extra", "");
                                        // Return to the existing screen, closing the ones above it
                                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                                                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                        startActivity(intent);
                                    }
                                }
                            } else {
                                // A successful HTTP response with no body is treated as a failure
                                // with the generic text, because failureReason is reset first.
                                failureReason = "";
                                dialog(DIALOG_TYPE.ERROR);
                            }

                        }
                    }
                });
            }

            @Override
            public void onFailure(Call<CheckoutModel> call, Throwable t) {
                // Network failures only show the no-connectivity toast. Nothing is retried.
                Utility.hideLoader(pdialog);
                Toast.makeText(OrderSummaryActivity.this, appConfiguration.getData().getTranslations().getPopup_noconnectivity(), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Sends the checkout request and, on success, routes the user to the screen that fits
     * the selected gateway, the purchase type or the pending sign-in data.
     */
    private void checkoutVoucher(final String phoneNumber, final String ContractPeriod, final String BillingCycle) {
        // The request and the response routing are the same as in checkout, including the session
        // storage for pending sign-in data.
        Utility.showLoader(context, pdialog);
        CheckoutModelCall = RestClient.getInstance(this).getApiService().checkout(Utility.getClientId(this),
                Utility.getApiKey(this),
                String.valueOf(Utility.getLoginSessionId(this)),
                packageId,
                ContractPeriod.toLowerCase(),
                BillingCycle.toLowerCase(),
                phoneNumber,
                id,
                cardToken,
                CardHolderName,
                Utility.getSelectedLanguageCode(this),
                etEmail.getText().toString()
        );
        CheckoutModelCall.enqueue(new Callback<CheckoutModel>() {
            @Override
            public void onResponse(Call<CheckoutModel> call, Response<CheckoutModel> response) {
                Utility.isFailure(OrderSummaryActivity.this, response.code(), new DynamicAPIHandler() {
                    @Override
                    public void onFailure() {
                        // A retry re-sends through checkout with the same arguments.
                        checkout(phoneNumber, ContractPeriod, BillingCycle);
                    }

                    @Override
                    public void goDefault() {
                        Utility.hideLoader(pdialog);

                        if (response.isSuccessful()) {
                            CheckoutModel checkoutModel = response.body();

                            if (checkoutModel != null) {
                                String status = checkoutModel.getStatus();
                                if (status.equals("FAILURE")) {
                                    dialog(OrderSummaryActivity.DIALOG_TYPE.ERROR);
                                } else {
                                    if (gatewayType.equalsIgnoreCase("smartfren")) {
                                        if (!shared.getBoolean(Utility.APP_LOGIN_WITH_PHONE_NUMBER, false)) {
                                            shared.edit().putString("phoneNumber", phoneNumber).apply();
                                        }
                                        dialog(OrderSummaryActivity.DIALOG_TYPE.SUCCESS);
                                    } else if (gatewayType.equalsIgnoreCase("2checkout")) {
                                        String merchantId = "";
                                        String publicKey = "";
                                        String gatewayID = "";

                                        if (gatewaysList != null && gatewaysList.size() > 0) {
                                            for (int i = 0; i < gatewaysList.size(); i++) {
                                                if (gatewaysList.get(i).getGateway().equalsIgnoreCase("2checkout")) {
                                                    merchantId = gatewaysList.get(i).getMerchantID();
                                                    publicKey = gatewaysList.get(i).getPublicKey();
                                                    gatewayID = gatewaysList.get(i).getID();
                                                    break;
                                                }
                                            }
                                        }

                                        // Started with request code 103, which onActivityResult
                                        // does not act on.
                                        Intent breakWallsIntent = new Intent(OrderSummaryActivity.this, TwoCheckOutPaymentWebActivity.class);
                                        breakWallsIntent.putExtra("order_id", checkoutModel.getData().getOrder_id());
                                        breakWallsIntent.putExtra("merchant_id", merchantId);
                                        breakWallsIntent.putExtra("publicKey", publicKey);
                                        getIntent().getExtras();
                                        breakWallsIntent.putExtra("gatewayID", gatewayID);
                                        startActivityForResult(breakWallsIntent, 103);
                                    } else if (isTvodPurchase) {
                                        Intent showTvodIntent;
                                        if (getResources().getBoolean(R.bool.portrait_only)) {
                                            showTvodIntent = new Intent(OrderSummaryActivity.this, MoviesDetailMobActivity.class);
                                        } else {
                                            showTvodIntent = new Intent(OrderSummaryActivity.this, MoviesDetailTabActivity.class);
                                        }

                                        showTvodIntent.putExtra("com.ivanx.play.type.extra", "");
                                        showTvodIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                        startActivity(showTvodIntent);
                                    } else if (comeFromActivity.equalsIgnoreCase("movie_detail")) {
                                        Intent moviesDetailIntent;
                                        if (getResources().getBoolean(R.bool.portrait_only)) {
                                            moviesDetailIntent = new Intent(OrderSummaryActivity.this, MoviesDetailMobActivity.class);
                                        } else {
                                            moviesDetailIntent = new Intent(OrderSummaryActivity.this, MoviesDetailTabActivity.class);
                                        }
                                        moviesDetailIntent.putExtra("com.ivanx.play.type.extra", "");
                                        moviesDetailIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                        startActivity(moviesDetailIntent);
                                    } else if (comeFromActivity.equalsIgnoreCase("series_detail")) {
                                        Intent moviesDetailIntent;
                                        if (getResources().getBoolean(R.bool.portrait_only)) {
                                            moviesDetailIntent = new Intent(OrderSummaryActivity.this, SeriesDetailMobActivity.class);
                                        } else {
                                            moviesDetailIntent = new Intent(OrderSummaryActivity.this, SeriesDetailTabActivity.class);
                                        }
                                        moviesDetailIntent.putExtra("com.ivanx.play.type.extra", "");
                                        moviesDetailIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                        startActivity(moviesDetailIntent);
                                    } else if (dataSignIn != null) {
                                        shared.edit().putString(Utility.LOGGED_IN_USER_ID, dataSignIn.getSessionInformation().getUserID()).apply();
                                        shared.edit().putString(Utility.USER_ID, dataSignIn.getSessionInformation().getID()).apply();
                                        shared.edit().putString("SessionID", dataSignIn.getSessionInformation().getSessionID()).apply();
                                        shared.edit().putString("Session", dataSignIn.getSessionInformation().getSession()).apply();
                                        shared.edit().putBoolean("userAlreadyRegister", true).apply();
                                        shared.edit().putString("full_name", dataSignIn.getSessionInformation().getFullName()).apply();
                                        shared.edit().putString("email", dataSignIn.getSessionInformation().getEmail()).apply();
                                        shared.edit().putString("country", dataSignIn.getSessionInformation().getCountry()).apply();
                                        shared.edit().putString("preferred_country_code", dataSignIn.getSessionInformation().getCountryCode()).apply();
                                        shared.edit().putString("city", dataSignIn.getSessionInformation().getCity()).apply();
                                        shared.edit().putString("ProfileImg", dataSignIn.getSessionInformation().getProfilePicture()).apply();
                                        shared.edit().putString("DOB", dataSignIn.getSessionInformation().getDOB()).apply();
                                        shared.edit().putString("Gender", dataSignIn.getSessionInformation().getGender()).apply();
                                        shared.edit().putString("PhoneNo", dataSignIn.getSessionInformation().getPrimaryPhone()).apply();
                                        shared.edit().putString(Utility.LOGIN_STATE_KEY, dataSignIn.getSessionInformation().getState()).apply();
                                        shared.edit().putBoolean(Utility.APP_LOGIN_STATE, true).apply();
                                        shared.edit().putBoolean(Utility.IS_USER_SUBSCRIBED_KEY, dataSignIn.getSubscribe()).apply();
                                        shared.edit().putBoolean("Subscription", dataSignIn.getSubscribe()).apply();

                                        Intent mainIntent;
                                        if (getResources().getBoolean(R.bool.portrait_only)) {
                                            mainIntent = new Intent(OrderSummaryActivity.this, HomeMobActivity.class);
                                        } else {
                                            mainIntent = new Intent(OrderSummaryActivity.this, HomeTabActivity.class);
                                        }
                                        mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                        startActivity(mainIntent);
                                    } else if (dataSignInSocial != null) {
                                        shared.edit().putString(Utility.LOGGED_IN_USER_ID, dataSignInSocial.getSessionInformation().getUserID()).apply();
                                        shared.edit().putString(Utility.USER_ID, dataSignInSocial.getSessionInformation().getID()).apply();
                                        shared.edit().putString("SessionID", dataSignInSocial.getSessionInformation().getSessionID()).apply();
                                        shared.edit().putString("Session", dataSignInSocial.getSessionInformation().getSession()).apply();
                                        shared.edit().putBoolean("userAlreadyRegister", true).apply();
                                        shared.edit().putString("full_name", dataSignInSocial.getSessionInformation().getFullName()).apply();
                                        shared.edit().putString("email", dataSignInSocial.getSessionInformation().getEmail()).apply();
                                        shared.edit().putString("country", dataSignInSocial.getSessionInformation().getCountry()).apply();
                                        shared.edit().putString("preferred_country_code", dataSignInSocial.getSessionInformation().getCountryCode()).apply();
                                        shared.edit().putString("city", dataSignInSocial.getSessionInformation().getCity()).apply();
                                        shared.edit().putString("ProfileImg", showFacebookProfile).apply();
                                        shared.edit().putString("DOB", dataSignInSocial.getSessionInformation().getDOB()).apply();
                                        shared.edit().putString("Gender", dataSignInSocial.getSessionInformation().getGender()).apply();
                                        shared.edit().putString("PhoneNo", dataSignInSocial.getSessionInformation().getPrimaryPhone()).apply();
                                        shared.edit().putString(Utility.LOGIN_STATE_KEY, dataSignInSocial.getSessionInformation().getState()).apply();
                                        shared.edit().putBoolean(Utility.APP_LOGIN_STATE, true).apply();
                                        shared.edit().putBoolean(Utility.IS_USER_SUBSCRIBED_KEY, dataSignInSocial.getSubscribe()).apply();
                                        shared.edit().putBoolean("Subscription", dataSignInSocial.getSubscribe()).apply();
                                        shared.edit().putBoolean("userSignInFromFb", true).apply();

                                        Intent intent;
                                        if (getResources().getBoolean(R.bool.portrait_only)) {
                                            intent = new Intent(OrderSummaryActivity.this, HomeMobActivity.class);
                                        } else {
                                            intent = new Intent(OrderSummaryActivity.this, HomeTabActivity.class);
                                        }
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                        startActivity(intent);
                                    } else if (dataSignUp != null) {
                                        shared.edit().putString(Utility.LOGGED_IN_USER_ID, dataSignUp.getSessionInformation().getUserID()).apply();
                                        shared.edit().putString(Utility.USER_ID, dataSignUp.getSessionInformation().getID()).apply();
                                        shared.edit().putString("SessionID", dataSignUp.getSessionInformation().getSessionID()).apply();
                                        shared.edit().putString("Session", dataSignUp.getSessionInformation().getSession()).apply();
                                        shared.edit().putBoolean("userAlreadyRegister", true).apply();
                                        shared.edit().putString("full_name", dataSignUp.getSessionInformation().getFullName()).apply();
                                        shared.edit().putBoolean("showProfilePicOfFacebook", false).apply();
                                        shared.edit().putString("email", dataSignUp.getSessionInformation().getEmail()).apply();
                                        shared.edit().putString("country", dataSignUp.getSessionInformation().getCountry()).apply();
                                        shared.edit().putString("preferred_country_code", dataSignUp.getSessionInformation().getCountryCode()).apply();
                                        shared.edit().putString("city", dataSignUp.getSessionInformation().getCity()).apply();
                                        shared.edit().putString("ProfileImg", dataSignUp.getSessionInformation().getProfilePicture()).apply();
                                        shared.edit().putString("DOB", dataSignUp.getSessionInformation().getDOB()).apply();
                                        shared.edit().putString("Gender", dataSignUp.getSessionInformation().getGender()).apply();
                                        shared.edit().putString("PhoneNo", dataSignUp.getSessionInformation().getPrimaryPhone()).apply();
                                        shared.edit().putString(Utility.LOGIN_STATE_KEY, dataSignUp.getSessionInformation().getState()).apply();
                                        shared.edit().putBoolean(Utility.APP_LOGIN_STATE, true).apply();
                                        shared.edit().putBoolean(Utility.IS_USER_SUBSCRIBED_KEY, dataSignUp.getSubscribe()).apply();
                                        shared.edit().putBoolean("Subscription", dataSignUp.getSubscribe()).apply();

                                        Intent intent;
                                        if (getResources().getBoolean(R.bool.portrait_only)) {
                                            intent = new Intent(OrderSummaryActivity.this, HomeMobActivity.class);
                                        } else {
                                            intent = new Intent(OrderSummaryActivity.this, HomeTabActivity.class);
                                        }
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                        startActivity(intent);
                                    } else {
                                        shouldSendEventManually = true;
                                        BusProvider.getInstance().post(sendTabDataRefreshEvent());
                                        shouldSendEventManually = false;

                                        Intent moviesDetailIntent;
                                        if (getResources().getBoolean(R.bool.portrait_only)) {
                                            moviesDetailIntent = new Intent(OrderSummaryActivity.this, HomeMobActivity.class);
                                        } else {
                                            moviesDetailIntent = new Intent(OrderSummaryActivity.this, HomeTabActivity.class);
                                        }
                                        moviesDetailIntent.putExtra("com.ivanx.play.type.extra", "");
                                        moviesDetailIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                        startActivity(moviesDetailIntent);
                                    }
                                }
                            } else {
                                // An empty body counts as a failure with the generic error text.
                                failureReason = "";
                                dialog(OrderSummaryActivity.DIALOG_TYPE.ERROR);
                            }
                        }
                    }
                });
            }

            @Override
            public void onFailure(Call<CheckoutModel> call, Throwable t) {
                Utility.hideLoader(pdialog);
                Toast.makeText(OrderSummaryActivity.this, appConfiguration.getData().getTranslations().getPopup_noconnectivity(), Toast.LENGTH_LONG).show();
            }
        });
    }



    /**
     * Asks the server to send an OTP to the full phone number. On success it unlocks the code
     * entry in the OTP dialog and starts the resend countdown.
     */
    private void sendOTPAPI(final String phoneNumber, final RelativeLayout rl_main, final Button btn, final EditText otp_value) {
        Utility.showLoader(context, pdialog);
        // The language code travels with the request, and the last argument is always an empty
        // string.
        smsServerResponseCall = RestClient.getInstance(this).getApiService().sendOTP(Utility.getClientId(this), Utility.getApiKey(this), phoneNumber, Utility.getSelectedLanguageCode(this), "");
        smsServerResponseCall.enqueue(new Callback<OTPSendModel>() {
            @Override
            public void onResponse(Call<OTPSendModel> call, final Response<OTPSendModel> response) {
                Utility.isFailure(OrderSummaryActivity.this, response.code(), new DynamicAPIHandler() {
                    @Override
                    public void onFailure() {
                        // onFailure re-sends to the same number with the same dialog views.
                        sendOTPAPI(phoneNumber, rl_main, btn, otp_value);
                    }

                    @Override
                    public void goDefault() {
                        if (response.isSuccessful()) {
                            OTPSendModel otpSendModel = response.body();
                            // The status is compared without regard to case. A null body would
                            // throw here.
                            if (otpSendModel.getStatus().equalsIgnoreCase("SUCCESS")) {
                                Utility.hideLoader(pdialog);
                                // The OTP area becomes fully visible and clickable. The send
                                // button is disabled so the number cannot be resubmitted until the
                                // resend link is available.
                                rl_main.setAlpha(1);
                                rl_main.setClickable(true);
                                if (sendSmartfrenBtn != null) {
                                    sendSmartfrenBtn.setClickable(false);
                                    sendSmartfrenBtn.setEnabled(false);
                                }
                                btn.setClickable(true);
                                btn.setEnabled(true);
                                otp_value.setFocusable(true);
                                otp_value.setFocusableInTouchMode(true);
                                // The resend link is locked and dimmed until startTimer finishes.
                                shouldSendOtpAgain = false;
                                resend_op_tv_container.setAlpha(0.3f);
                                // Only the number that actually received a code is stored in the
                                // field, and verifyOTPPin sends that field.
                                OrderSummaryActivity.this.phoneNumber = phoneNumber;
                                startTimer();
                            } else {
                                Utility.hideLoader(pdialog);
                                // A failed send shows the server's message and leaves the OTP area
                                // locked.
                                Toast.makeText(OrderSummaryActivity.this, otpSendModel.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
            }

            @Override
            public void onFailure(Call<OTPSendModel> call, Throwable t) {
                Utility.hideLoader(pdialog);
                Toast.makeText(OrderSummaryActivity.this, appConfiguration.getData().getTranslations().getPopup_noconnectivity(), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Starts a 30-second countdown with 1-second ticks, which are ignored. When it finishes it
     * re-enables the resend link. A new timer is created on each call.
     */
    void startTimer() {
        cTimer = new CountDownTimer(30000, 1000) {
            @Override
            public void onTick(long l) {

            }
            @Override
            public void onFinish() {
                // The link becomes fully opaque and the flag lets the next tap resend.
                resend_op_tv_container.setAlpha(1);
                shouldSendOtpAgain = true;
            }
        };

        cTimer.start();
    }

    /**
     * Checks the entered pin against the number stored by sendOTPAPI. On success it closes the OTP
     * dialog and opens CONFIRM.
     */
    private void verifyOTPPin(final Dialog dialog, final String pin) {
        Utility.showLoader(context, pdialog);
        // The field phoneNumber already carries the "62" prefix added before sending.
        otpVerifyModelCall = RestClient.getInstance(this).getApiService().verifyOTP(Utility.getClientId(this), Utility.getApiKey(this), phoneNumber, pin);
        otpVerifyModelCall.enqueue(new Callback<OTPVerifyModel>() {
            @Override
            public void onResponse(Call<OTPVerifyModel> call, final Response<OTPVerifyModel> response) {
                Utility.isFailure(OrderSummaryActivity.this, response.code(), new DynamicAPIHandler() {
                    @Override
                    public void onFailure() {
                        // onFailure repeats the verification with the same dialog and pin.
                        verifyOTPPin(dialog, pin);
                    }

                    @Override
                    public void goDefault() {
                        if (response.isSuccessful()) {
                            OTPVerifyModel verifyModel = response.body();
                            Utility.hideLoader(pdialog);
                            // A rejected code keeps the OTP dialog open and shows the server's
                            // message.
                            if (verifyModel.getStatus().equalsIgnoreCase("SUCCESS")) {
                                dialog.dismiss();
                                dialog(DIALOG_TYPE.CONFIRM);
                            } else {
                                Toast.makeText(OrderSummaryActivity.this, verifyModel.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });

            }

            @Override
            public void onFailure(Call<OTPVerifyModel> call, Throwable t) {
                // Network failures only hide the loader. The OTP dialog stays open for another
                // try.
                Utility.hideLoader(pdialog);
            }
        });
    }



    /**
     * Loads the payment gateways, selects one of them, and fills the gateway row, the payment
     * message and the purchase button. It is the source of id, gatewayName and gatewayType before
     * any tap.
     */
    private void getPaymentGetways() {
        Utility.showLoader(context, pdialog);
        // The gateway list depends on the current login session.
        gatewayListModelCall = RestClient.getInstance(this).getApiService().getGatewayList(Utility.getClientId(this), Utility.getApiKey(this), String.valueOf(Utility.getLoginSessionId(this)));
        gatewayListModelCall.enqueue(new Callback<GatewayListModel>() {
            @Override
            public void onResponse(Call<GatewayListModel> call, final Response<GatewayListModel> response) {
                Utility.isFailure(OrderSummaryActivity.this, response.code(), new DynamicAPIHandler() {
                    @Override
                    public void onFailure() {
                        // onFailure repeats this request.
                        getPaymentGetways();
                    }

                    @Override
                    public void goDefault() {

                        if (response.isSuccessful()) {
                            GatewayListModel gatewayListModel = response.body();
                            // A null body would throw here. A non-"SUCCESS" status with type
                            // "user_not_login" logs the device out below.
                            if (gatewayListModel.getStatus().equalsIgnoreCase("SUCCESS")) {
                                // An empty or missing gateway list changes nothing on screen, and
                                // only the loader is hidden.
                                if (gatewayListModel.getData().getGateways() != null && gatewayListModel.getData().getGateways().size() > 0) {

                                    // Gateways are shown in one horizontal row.
                                    LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
                                    gateqwayRecycleview.setLayoutManager(layoutManager);
                                    // A fresh list is built on each load, so a reload replaces the
                                    // earlier gateways.
                                    gatewaysList = new ArrayList<>();
                                    // A trial package selects the "trial" gateway and takes its ID
                                    // and name. In this path gatewaysList stays empty and no
                                    // gateway row is shown.
                                    if (packageType != null && packageType.equalsIgnoreCase("trial")) {
                                        for (int i = 0; i < gatewayListModel.getData().getGateways().size(); i++) {
                                            if (gatewayListModel.getData().getGateways().get(i).getGateway().equalsIgnoreCase("trial")) {
                                                gatewayListModel.getData().getGateways().get(i).setSelected(true);
                                                id = gatewayListModel.getData().getGateways().get(i).getID();
                                                gatewayName = gatewayListModel.getData().getGateways().get(i).getGateway();
                                            }
                                        }
                                    } else {
                                        // Non-trial packages skip every "trial" gateway and keep
                                        // all the others in server order.
                                        for (int i = 0; i < gatewayListModel.getData().getGateways().size(); i++) {
                                            if (packageType != null && packageType.equalsIgnoreCase("trial") && gatewayListModel.getData().getGateways().get(i).getGateway().equalsIgnoreCase("trial")) {
                                                id = gatewayListModel.getData().getGateways().get(i).getID();
                                            } else if (!gatewayListModel.getData().getGateways().get(i).getGateway().equalsIgnoreCase("trial")) {
                                                // A gateway with IsDefault "1" becomes selected and
                                                // sets id and gatewayName. Its kind decides the
                                                // payment message and background.
                                                if (gatewayListModel.getData().getGateways().get(i).getIsDefault().equalsIgnoreCase("1")) {
                                                    gatewayListModel.getData().getGateways().get(i).setSelected(true);
                                                    id = gatewayListModel.getData().getGateways().get(i).getID();
                                                    gatewayName = gatewayListModel.getData().getGateways().get(i).getGateway();
                                                    if (gatewayListModel.getData().getGateways().get(i).getGateway().equalsIgnoreCase("pagseguro")) {
                                                        payment_msg_tv.setText(appConfiguration.getData().getTranslations().getPagseguro_checkout_payment_information());
                                                        tv2u_img.setBackgroundResource(R.drawable.pagsegaro);
                                                        if (sdk < 16) {
                                                            tv2u_rl_payment.setBackgroundDrawable(getResources().getDrawable(R.drawable.layout_round_bg));
                                                        } else {
                                                            tv2u_rl_payment.setBackground(getResources().getDrawable(R.drawable.layout_round_bg));
                                                        }
                                                    } else if(gatewayListModel.getData().getGateways().get(i).getGateway().equalsIgnoreCase("paypal")) {
                                                        payment_msg_tv.setText(appConfiguration.getData().getTranslations().getPaypal_checkout_payment_information());
                                                        tv2u_img.setBackgroundResource(R.drawable.paypal);
                                                        if (sdk < 16) {
                                                            tv2u_rl_payment.setBackgroundDrawable(getResources().getDrawable(R.drawable.layout_round_bg_white));
                                                        } else {
                                                            tv2u_rl_payment.setBackground(getResources().getDrawable(R.drawable.layout_round_bg_white));
                                                        }
                                                    }
                                                    else if (gatewayListModel.getData().getGateways().get(i).getGateway().equalsIgnoreCase("stripe")) {
                                                        // For the default "stripe" gateway the payment panel
                                                        // is hidden and the purchase button is shown.
                                                        purchase_text.setText(appConfiguration.getData().getTranslations().getContinue_topayment_text());
                                                        rl_purscahse.setVisibility(View.VISIBLE);
                                                        payment_msg_tv.setVisibility(View.GONE);
                                                        tv2u_rl_payment.setVisibility(View.GONE);
                                                    }
                                                    else {
                                                        // Any other default gateway also uses the purchase
                                                        // button instead of the payment panel.
                                                        payment_msg_tv.setVisibility(View.GONE);
                                                        tv2u_rl_payment.setVisibility(View.GONE);
                                                        rl_purscahse.setVisibility(View.VISIBLE);
                                                    }
                                                }
                                                // Every non-trial gateway is listed, whether default
                                                // or not, and the purchase button text is then set
                                                // to the trial button text.
                                                gatewaysList.add(gatewayListModel.getData().getGateways().get(i));
                                                purchase_text.setText(appConfiguration.getData().getTranslations().getGet_trial_btn_text());
                                            }
                                        }
                                    }
                                    // gatewayType takes the default gateway's name. It is null
                                    // when no default was found, until the fallback below assigns
                                    // the first gateway.
                                    gatewayType = gatewayName;
                                    if (gatewaysList != null && gatewaysList.size() > 0) {
                                        boolean isPackageSelected = false;
                                        // The loop stops at the first selected entry. Finding none
                                        // triggers the fallback.
                                        for (int i = 0; i < gatewaysList.size(); i++) {
                                            if (gatewaysList.get(i).isSelected()) {
                                                isPackageSelected = true;
                                                break;
                                            }
                                        }
                                        // Fall back to the first gateway when none is marked as default
                                        if (!isPackageSelected) {
                                            gatewaysList.get(0).setSelected(true);
                                            id = gatewaysList.get(0).getID();
                                            gatewayName = gatewaysList.get(0).getGateway();
                                            gatewayType = gatewaysList.get(0).getGateway();
                                        }
                                        // Only the first selected gateway decides the panel.
                                        // "paypal" keeps the payment message with a white
                                        // background, and anything else switches to the purchase
                                        // button.
                                        for (int i = 0; i < gatewaysList.size(); i++) {
                                            Gateways data = gatewaysList.get(i);
                                            if (data.isSelected()) {
                                                if(data.getGateway().equalsIgnoreCase("paypal")){
                                                    payment_msg_tv.setText(appConfiguration.getData().getTranslations().getPaypal_checkout_payment_information());
                                                    tv2u_img.setBackgroundResource(R.drawable.paypal);
                                                    if (sdk < 16) {
                                                        tv2u_rl_payment.setBackgroundDrawable(getResources().getDrawable(R.drawable.layout_round_bg_white));
                                                    } else {
                                                        tv2u_rl_payment.setBackground(getResources().getDrawable(R.drawable.layout_round_bg_white));
                                                    }
                                                    break;
                                                }else {
                                                    payment_msg_tv.setVisibility(View.GONE);
                                                    tv2u_rl_payment.setVisibility(View.GONE);
                                                    rl_purscahse.setVisibility(View.VISIBLE);
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                    // The gateway row and the payment panel are shown for any
                                    // package type except "trial", including when packageType is
                                    // null.
                                    if (packageType != null) {
                                        if (!packageType.equalsIgnoreCase("trial")) {
                                            tv2u_img.setVisibility(View.VISIBLE);
                                            payment_msg_tv.setVisibility(View.VISIBLE);
                                            tv2u_rl_payment.setVisibility(View.VISIBLE);
                                            adpater = new GatewayListAdapter(context, gatewaysList);
                                            adpater.setSectionClickListener(OrderSummaryActivity.this);
                                            gateqwayRecycleview.setAdapter(adpater);
                                            rl_gateway.setVisibility(View.VISIBLE);
                                            rl_button.setVisibility(View.VISIBLE);
                                            // The auto-renew note is based on the last gateway in
                                            // the list, not necessarily the selected one.
                                            showautotext(gatewaysList.size() - 1);
                                        }
                                    } else {
                                        tv2u_img.setVisibility(View.VISIBLE);
                                        payment_msg_tv.setVisibility(View.VISIBLE);
                                        tv2u_rl_payment.setVisibility(View.VISIBLE);
                                        adpater = new GatewayListAdapter(context, gatewaysList);
                                        adpater.setSectionClickListener(OrderSummaryActivity.this);
                                        gateqwayRecycleview.setAdapter(adpater);
                                        rl_gateway.setVisibility(View.VISIBLE);
                                        rl_button.setVisibility(View.VISIBLE);
                                        showautotext(gatewaysList.size() - 1);
                                    }
                                }
                            }else if (gatewayListModel.getType().equalsIgnoreCase("user_not_login")) {
                                // A session the server no longer accepts sends the device back to
                                // the splash screen through Utility.LogoutDeviceManager.
                                Utility.LogoutDeviceManager(OrderSummaryActivity.this, SplashScreen.class);
                            }
                            // The loader is hidden for every successful HTTP response, whatever
                            // the status.
                            Utility.hideLoader(pdialog);
                        }
                    }
                });
            }

            @Override
            public void onFailure(Call<GatewayListModel> call, Throwable t) {
                Utility.hideLoader(pdialog);
            }
        });
    }

    /**
     * Handles a tap in the gateway row. It moves the selection, updates id, gatewayName and
     * gatewayType, and reshapes the payment section for the tapped gateway.
     */
    @Override
    public void onGateWaySectionClick(int position) {
        // Positions outside the list are ignored.
        if (gatewaysList != null && gatewaysList.size() > position) {
            // only a newly selected gateway updates the payment section
            boolean selectionChanged;
            if (gatewaysList.get(position).isSelected()) {
                selectionChanged = false;
            } else {
                // Exactly one entry is left selected, so the purchase button's search finds only
                // the tapped gateway.
                for (int j = 0; j < gatewaysList.size(); j++) {
                    if (j == position) {
                        gatewaysList.get(j).setSelected(true);
                    } else {
                        gatewaysList.get(j).setSelected(false);
                    }
                }
                // The whole row is redrawn so the previous selection loses its highlight.
                adpater.notifyDataSetChanged();
                selectionChanged = true;
            }
            if (selectionChanged) {
                // id, gatewayName and gatewayType are all updated together, so the next checkout
                // sends this gateway's ID and is routed by its name.
                id = gatewaysList.get(position).getID();
                gatewayName = gatewaysList.get(position).getGateway();
                gatewayType = gatewayName;
                // "pagseguro" and "paypal" use the payment panel and hide the purchase button.
                // "stripe" and every other gateway use the purchase button instead.
                if (gatewaysList.get(position).getGateway().equalsIgnoreCase("pagseguro")) {
                    rl_purscahse.setVisibility(View.GONE);
                    payment_msg_tv.setVisibility(View.VISIBLE);
                    tv2u_rl_payment.setVisibility(View.VISIBLE);
                    payment_msg_tv.setText(appConfiguration.getData().getTranslations().getPagseguro_checkout_payment_information());
                    tv2u_img.setBackgroundResource(R.drawable.pagsegaro);
                    if (sdk < 16) {
                        tv2u_rl_payment.setBackgroundDrawable(getResources().getDrawable(R.drawable.layout_round_bg));
                    } else {
                        tv2u_rl_payment.setBackground(getResources().getDrawable(R.drawable.layout_round_bg));
                    }
                } else if (gatewaysList.get(position).getGateway().equalsIgnoreCase("paypal")) {
                    rl_purscahse.setVisibility(View.GONE);
                    payment_msg_tv.setVisibility(View.VISIBLE);
                    tv2u_rl_payment.setVisibility(View.VISIBLE);
                    payment_msg_tv.setText(appConfiguration.getData().getTranslations().getPaypal_checkout_payment_information());
                    tv2u_img.setBackgroundResource(R.drawable.paypal);
                    if (sdk < 16) {
                        tv2u_rl_payment.setBackgroundDrawable(getResources().getDrawable(R.drawable.layout_round_bg_white));
                    } else {
                        tv2u_rl_payment.setBackground(getResources().getDrawable(R.drawable.layout_round_bg_white));
                    }
                    showautotext(position);
                } else if (gatewaysList.get(position).getGateway().equalsIgnoreCase("stripe")) {
                    purchase_text.setText(appConfiguration.getData().getTranslations().getContinue_topayment_text());
                    rl_purscahse.setVisibility(View.VISIBLE);
                    payment_msg_tv.setVisibility(View.GONE);
                    tv2u_rl_payment.setVisibility(View.GONE);
                } else {
                    rl_purscahse.setVisibility(View.VISIBLE);
                    purchase_text.setText(appConfiguration.getData().getTranslations().getGet_trial_btn_text());
                    payment_msg_tv.setVisibility(View.GONE);
                    tv2u_rl_payment.setVisibility(View.GONE);
                }
                // The auto-renew note follows the tapped gateway.
                showautotext(position);
                gatewaysList.get(position).setSelected(true);
                // Only the tapped row is redrawn again after its flag is set once more.
                adpater.notifyItemChanged(position);
            }
        }
    }

    /**
     * Sends the package checkout with the plan label as both periods and any additional packs. On
     * "SUCCESS" it routes by package type, by whether packageUrl is set, and by gatewayName.
     */
    private void checkoutPageson() {
        Utility.showLoader(context, pdialog);
        // The plan label is lowercased and sent twice, and additionalPackId is sent as "[a,b]" or
        // null.
        checkoutPagesonModelCall = RestClient.getInstance(this).getApiService().checkoutPagseGon(Utility.getClientId(this), Utility.getApiKey(this), String.valueOf(Utility.getLoginSessionId(this)), packageId, id, orderPlanTv.getText().toString().toLowerCase(), orderPlanTv.getText().toString().toLowerCase(), additionalPackId, cardToken, SaveCard, CardID, CardHolderName, Utility.getSelectedLanguageCode(this));
        checkoutPagesonModelCall.enqueue(new Callback<CheckoutPagesonModel>() {
            @Override
            public void onResponse(Call<CheckoutPagesonModel> call, final Response<CheckoutPagesonModel> response) {
                Utility.isFailure(OrderSummaryActivity.this, response.code(), new DynamicAPIHandler() {
                    @Override
                    public void onFailure() {
                        // onFailure repeats the checkout.
                        checkoutPageson();
                    }

                    @Override
                    public void goDefault() {
                        if (response.isSuccessful()) {
                            // The loader is hidden before the body is read, whatever the status
                            // turns out to be.
                            Utility.hideLoader(pdialog);
                            CheckoutPagesonModel model = response.body();

                            if (model.getStatus().equalsIgnoreCase("SUCCESS")) {

                                // A trial needs no payment step. The tabs are refreshed and the
                                // home screen returns.
                                if (packageType != null && packageType.equalsIgnoreCase("trial")) {
                                    shouldSendEventManually = true;
                                    BusProvider.getInstance().post(sendTabDataRefreshEvent());
                                    shouldSendEventManually = false;
                                    Intent i;
                                    if (getResources().getBoolean(R.bool.portrait_only)) {
                                        i = new Intent(OrderSummaryActivity.this, HomeMobActivity.class);
                                    } else {
                                        i = new Intent(OrderSummaryActivity.this, HomeTabActivity.class);
                                    }
                                    i.putExtra("com.ivanx.play.type.extra", "");
                                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                                            Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                    startActivity(i);

                                } else if (packageUrl != null) {
                                    // With a packageUrl, the "tv2u" gateway completes at once,
                                    // "braintree" shows SUCCESS here, and the other gateways
                                    // continue on a web or custom-tab payment page.
                                    if (gatewayName.equalsIgnoreCase("tv2u")) {
                                        shouldSendEventManually = true;
                                        BusProvider.getInstance().post(sendTabDataRefreshEvent());
                                        shouldSendEventManually = false;
                                        Intent i;
                                        if (getResources().getBoolean(R.bool.portrait_only)) {
                                            i = new Intent(OrderSummaryActivity.this, HomeMobActivity.class);
                                        } else {
                                            i = new Intent(OrderSummaryActivity.this, HomeTabActivity.class);
                                        }
                                        i.putExtra("com.ivanx.play.type.extra", "");
                                        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                                                Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                        startActivity(i);
                                    } else if (gatewayName.equalsIgnoreCase("braintree")) {
                                        dialog(DIALOG_TYPE.SUCCESS);
                                    } else {
                                        Intent intent;
                                        if (getResources().getBoolean(R.bool.portrait_only)) {
                                            intent = new Intent(OrderSummaryActivity.this, SubscrptionPackageWebMobActivity.class);
                                        } else {
                                            intent = new Intent(OrderSummaryActivity.this, SubscrptionPackageWebTabActivity.class);
                                        }
                                        intent.putExtra("com.ivanx.come.from.where.extra", "orderSummary");
                                        // The "pagseguro" page receives the order id, the
                                        // gatewayId extra and any pending sign-in data, so that
                                        // screen can finish the sign-in after paying.
                                        if (gatewayName.equalsIgnoreCase("pagseguro")) {
                                            intent.putExtra("com.ivanx.banner.extra", model.getData().getOrderID());
                                            intent.putExtra("com.ivanx.file.name.extra", gatewayId);
                                            intent.putExtra("com.ivanx.play.type.extra", "pagseguro");

                                            intent.putExtra("sign_in", dataSignIn);
                                            intent.putExtra("sign_up", dataSignUp);
                                            intent.putExtra("social_sign", dataSignInSocial);
                                            intent.putExtra("come_where", fromSignUpSignIn);
                                            intent.putExtra("facebook_img", showFacebookProfile);

                                            startActivity(intent);
                                        } else {
                                            // Every other gateway opens the returned payment URL
                                            // in a custom tab. The token is kept for
                                            // sendPaypalConfirmation and the web fallback.
                                            paypalToken = model.getData().getPaypal_token();
                                            CreateChromeCustomTab(model.getData().getPaypal_url());
                                        }
                                    }


                                } else {
                                    if (gatewayName.equalsIgnoreCase("tv2u")) {
                                        shouldSendEventManually = true;
                                        BusProvider.getInstance().post(sendTabDataRefreshEvent());
                                        shouldSendEventManually = false;
                                        Intent i;
                                        if (getResources().getBoolean(R.bool.portrait_only)) {
                                            i = new Intent(OrderSummaryActivity.this, HomeMobActivity.class);
                                        } else {
                                            i = new Intent(OrderSummaryActivity.this, HomeTabActivity.class);
                                        }
                                        i.putExtra("com.ivanx.play.type.extra", "");
                                        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                                                Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                        startActivity(i);

                                    } else if (gatewayName.equalsIgnoreCase("stripe")) {
                                        // "stripe" confirms the charge with the temporary order id
                                        // before the success dialog opens.
                                        stripesuccess(response.body().getData().getTempOrderID());

                                    } else {
                                        Intent intent;
                                        if (getResources().getBoolean(R.bool.portrait_only)) {
                                            intent = new Intent(OrderSummaryActivity.this, SubscrptionPackageWebMobActivity.class);
                                        } else {
                                            intent = new Intent(OrderSummaryActivity.this, SubscrptionPackageWebTabActivity.class);
                                        }
                                        intent.putExtra("com.ivanx.come.from.where.extra", "orderSummary");
                                        if (gatewayName.equalsIgnoreCase("pagseguro")) {
                                            intent.putExtra("com.ivanx.banner.extra", model.getData().getOrderID());
                                            intent.putExtra("com.ivanx.file.name.extra", gatewayId);
                                            intent.putExtra("com.ivanx.play.type.extra", "pagseguro");

                                            intent.putExtra("sign_in", dataSignIn);
                                            intent.putExtra("sign_up", dataSignUp);
                                            intent.putExtra("social_sign", dataSignInSocial);
                                            intent.putExtra("come_where", fromSignUpSignIn);
                                            intent.putExtra("facebook_img", showFacebookProfile);

                                            startActivity(intent);
                                        } else if (gatewayName.equalsIgnoreCase("ipay88")) {
                                            // The "ipay88" page needs the user's email. An email
                                            // containing "@" goes straight to the page, and
                                            // anything else first asks for an email through
                                            // showUserEmailPopup.
                                            if (model.getData().getiPayData().getUserEmail().contains("@")) {
                                                intent.putExtra("com.ivanx.ip88.data.extra", model.getData().getiPayData());
                                                intent.putExtra("com.ivanx.play.type.extra", "ipay88");
                                                // Request code 104 makes onActivityResult show
                                                // SUCCESS when the page returns RESULT_OK.
                                                startActivityForResult(intent, 104);
                                            } else {
                                                intent.putExtra("com.ivanx.play.type.extra", "ipay88");
                                                showUserEmailPopup(true, intent, model.getData().getiPayData());
                                            }


                                        } else {
                                            paypalToken = model.getData().getPaypal_token();
                                            CreateChromeCustomTab(model.getData().getPaypal_url());
                                        }
                                    }
                                }

                            } else {
                                // Any other status shows ERROR with the server's message, whether
                                // or not an error object is present.
                                if (model.getData().getError() != null) {
                                    failureReason = model.getMessage();
                                    dialog(DIALOG_TYPE.ERROR);
                                } else {
                                    failureReason = model.getMessage();
                                    dialog(DIALOG_TYPE.ERROR);
                                }
                            }
                        }
                    }
                });
            }

            @Override
            public void onFailure(Call<CheckoutPagesonModel> call, Throwable t) {
                // Network failures only log and hide the loader. No message reaches the user.
                Log.i("my_log", "checkoutPageson");
                Utility.hideLoader(pdialog);
            }
        });
    }

    /**
     * Asks for an email or a phone number in a small dialog. A valid email is saved to the
     * profile, and then the payment intent is started with that email in iPayData.
     */
    private void showUserEmailPopup(final boolean isEmail, final Intent intent, final IPayData iPayData) {
        final Dialog dialog = new Dialog(this);
        RelativeLayout relative = (RelativeLayout) getLayoutInflater().inflate(R.layout.dialog_email_number_popup, null);

        final EditText mobilePhoneNumber = (EditText) relative.findViewById(R.id.etEmail);
        final RelativeLayout loginPhoneWrap = (RelativeLayout) relative.findViewById(R.id.loginePhoneWrap);

        TextView lblHeader = (TextView) relative.findViewById(R.id.lblTitle);

        TextView lblContinue = (TextView) relative.findViewById(R.id.lblContinue);
        ImageView imgCancel = (ImageView) relative.findViewById(R.id.imgPopUpChange);

        lblContinue.setText(appConfiguration.getData().getTranslations().getContinue_text());

        // Both inputs start hidden. The branch below reveals the one that matches isEmail.
        mobilePhoneNumber.setVisibility(View.GONE);
        mobilePhoneNumber.setHint(appConfiguration.getData().getTranslations().getEmail_address());
        loginPhoneWrap.setVisibility(View.GONE);
        //if email popup
        if (isEmail) {
            imgCancel.setImageResource(R.drawable.ic_email_popup);
            lblHeader.setText(appConfiguration.getData().getTranslations().getPopup_entermail_text());
            mobilePhoneNumber.setVisibility(View.VISIBLE);
        } else {  //if mobile number popup
            imgCancel.setImageResource(R.drawable.ic_smartphone_call);
            lblHeader.setText(appConfiguration.getData().getTranslations().getPopup_entermobile_text());
            loginPhoneWrap.setVisibility(View.VISIBLE);
        }
        dialog.setContentView(relative);
        // Touching outside does not close the dialog. Only the cancel icon or a valid entry closes
        // it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setDimAmount(0.80f);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));
        final RelativeLayout btn_continue = (RelativeLayout) relative.findViewById(R.id.btnContinue);
        ImageView cancel = (ImageView) relative.findViewById(R.id.imgCancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btn_continue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final String email = mobilePhoneNumber.getText().toString();
                // The entry must pass Utility.isValidEmail. Invalid input leaves the dialog open
                // with no message.
                if (Utility.isValidEmail(email)) {

                    // The stored full name is sent with the email so the profile update keeps the
                    // current name.
                    final String full_name = shared.getString("full_name", null);
                    updateProfile(email, intent, iPayData, full_name);
                    dialog.dismiss();

                }
            }
        });
        dialog.show();

    }

    /**
     * Updates the profile email and name on the server. On success it stores the returned profile
     * fields and starts the pending payment intent with request code 104.
     */
    private void updateProfile(final String email, final Intent intent, final IPayData iPayData, final String full_name) {
        Utility.showLoader(context, pdialog);
        // The session id is passed as returned by Utility.getLoginSessionId, without the string
        // conversion used by the other calls.
        RestClient.getInstance(context).getApiService().UpdateUserProfile(Utility.getClientId(context), Utility.getApiKey(context), Utility.getLoginSessionId(context), email, full_name).enqueue(new Callback<UpdateUserProfile>() {
            @Override
            public void onResponse(Call<UpdateUserProfile> call, final Response<UpdateUserProfile> response) {
                Utility.isFailure(context, response.code(), new DynamicAPIHandler() {
                    @Override
                    public void onFailure() {
                        updateProfile(email, intent, iPayData, full_name);
                    }

                    @Override
                    public void goDefault() {

                        Utility.hideLoader(pdialog);
                        if (response.isSuccessful()) {
                            UpdateUserProfile updateUserProfile = response.body();
                            // A "FAILURE" with type "user_not_login" logs the device out. Any
                            // other failure shows the server's message and does not start the
                            // payment.
                            if (updateUserProfile.getStatus().equals("FAILURE")) {
                                // login session not valid
                                if (updateUserProfile.getType().equalsIgnoreCase("user_not_login")) {
                                    Utility.LogoutDeviceManager(context, SplashScreen.class);
                                } else {
                                    // show some error message
                                    Toast.makeText(context, updateUserProfile.getMessage(), Toast.LENGTH_LONG).show();
                                }
                            } else {
                                // The returned profile is stored locally, so other screens see the
                                // new email, name, birth date and gender.
                                String fullName = updateUserProfile.getData().getUserProfile().getFullName();
                                String DOB = updateUserProfile.getData().getUserProfile().getDOB();
                                String Gender = updateUserProfile.getData().getUserProfile().getGender();
                                shared.edit().putString("full_name", fullName).apply();
                                shared.edit().putString("DOB", DOB).apply();
                                shared.edit().putString("Gender", Gender).apply();
                                boolean isUserUsingPhoneNumber = shared.getBoolean(Utility.APP_LOGIN_WITH_PHONE_NUMBER, false);
                                if (isUserUsingPhoneNumber) {
                                    shared.edit().putString("email", updateUserProfile.getData().getUserProfile().getEmail()).apply();
                                } else {
                                    shared.edit().putString("email", updateUserProfile.getData().getUserProfile().getEmail()).apply();
                                }
                                // The entered email replaces the one in iPayData before it is
                                // attached, so the payment page receives a valid address.
                                if (intent != null) {
                                    if (iPayData != null)
                                        iPayData.setUserEmail(email);
                                    intent.putExtra("com.ivanx.ip88.data.extra", iPayData);
                                    startActivityForResult(intent, 104);
                                }

                            }
                        }
                    }
                });
            }

            @Override
            public void onFailure(Call<UpdateUserProfile> call, Throwable t) {
                Utility.hideLoader(pdialog);
            }
        });
    }

    /**
     * Sends the rental or download checkout and routes the response by gatewayType to a dialog, a
     * card confirmation, a custom tab, a web payment page or a detail screen.
     */
    private void checkoutTvod() {
        String content_type = "";
        // The content type is "Download" for downloads, and otherwise follows the origin. An
        // unknown origin sends an empty string.
        if (isDownload) {
            content_type = "Download";
        } else if (comeFromActivity.equalsIgnoreCase("movie_detail")) {
            content_type = "Movie";
        } else if (comeFromActivity.equalsIgnoreCase("series_detail")) {
            content_type = "Series";
        }
        Utility.showLoader(context, pdialog);

        // The literal "0" and the content type are the last two arguments, and phoneNumber may
        // still be null when no OTP was sent.
        CheckoutTvodModelCall = RestClient.getInstance(this).getApiService().checkoutTvod(Utility.getClientId(this), Utility.getApiKey(this), String.valueOf(Utility.getLoginSessionId(this)), packageId, id, phoneNumber, cardToken, SaveCard, CardID, CardHolderName, Utility.getSelectedLanguageCode(this), "0",content_type);

        CheckoutTvodModelCall.enqueue(new Callback<CheckoutTvodModel>() {
            @Override
            public void onResponse(Call<CheckoutTvodModel> call, final Response<CheckoutTvodModel> response) {
                Utility.isFailure(OrderSummaryActivity.this, response.code(), new DynamicAPIHandler() {
                    @Override
                    public void onFailure() {
                        // onFailure repeats the rental checkout.
                        checkoutTvod();
                    }

                    @Override
                    public void goDefault() {
                        Utility.hideLoader(pdialog);
                        if (response.isSuccessful()) {
                            if (response.body() != null) {
                                CheckoutTvodModel model = response.body();
                                // A "FAILURE" status shows ERROR with the server's message,
                                // whether or not an error object is present.
                                if (model.getStatus().equals("FAILURE")) {
                                    if (model.getData().getError() != null) {
                                        failureReason = model.getMessage();
                                        dialog(DIALOG_TYPE.ERROR);
                                    } else {
                                        failureReason = model.getMessage();
                                        dialog(DIALOG_TYPE.ERROR);
                                    }

                                } else {
//                                TVOD Payment
                                    if (gatewayType.equalsIgnoreCase("smartfren")) {
                                        // The number is remembered for later rentals only when the
                                        // user did not log in with a phone number.
                                        if (!shared.getBoolean(Utility.APP_LOGIN_WITH_PHONE_NUMBER, false)) {
                                            shared.edit().putString("phoneNumber", phoneNumber).apply();
                                        }

                                        dialog(DIALOG_TYPE.SUCCESS);
                                    } else if (gatewayType.equalsIgnoreCase("braintree")) {
                                        // "braintree" has already charged the card on its own
                                        // screen, so the rental is confirmed at once.
                                        dialog(DIALOG_TYPE.SUCCESS);
                                    } else if (gatewayType.equalsIgnoreCase("stripe")) {
                                        // "stripe" confirms the charge with the temporary order id
                                        // before showing SUCCESS.
                                        stripesuccess(response.body().getData().getTempOrderID());
                                    } else if (gatewayType.equalsIgnoreCase("paypal")) {
                                        // The payment URL opens in a custom tab, and the token is
                                        // kept for sendPaypalConfirmation and the fallback.
                                        paypalToken = model.getData().getPaypalToken();
                                        CreateChromeCustomTab(model.getData().getPaypalUrl());
                                    } else if (gatewayType.equalsIgnoreCase("2checkout")) {
                                        String merchantID = "";
                                        String publicKey = "";
                                        String gateway_id = "";
                                        if (gatewaysList != null && gatewaysList.size() > 0) {
                                            for (int i = 0; i < gatewaysList.size(); i++) {
                                                if (gatewaysList.get(i).getGateway().equalsIgnoreCase("2checkout")) {
                                                    merchantID = gatewaysList.get(i).getMerchantID();
                                                    publicKey = gatewaysList.get(i).getPublicKey();
                                                    gateway_id = gatewaysList.get(i).getID();
                                                    break;
                                                }
                                            }
                                        }
                                        Intent intent = new Intent(OrderSummaryActivity.this, TwoCheckOutPaymentWebActivity.class);
                                        intent.putExtra("order_id", model.getData().getOrder_id());
                                        intent.putExtra("merchant_id", merchantID);
                                        intent.putExtra("publicKey", publicKey);
                                        getIntent().getExtras();
                                        intent.putExtra("gatewayID", gateway_id);
                                        // Unlike checkout, the rental uses request code 104, so a
                                        // RESULT_OK from this page opens the success dialog.
                                        startActivityForResult(intent, 104);
                                    } else if (gatewayType.equalsIgnoreCase("ipay88")) {
                                        // "ipay88" needs an email. An address containing "@" goes
                                        // straight to the payment page, and anything else first
                                        // goes through showUserEmailPopup.
                                        if (model.getData().getiPayData().getUserEmail().contains("@")) {
                                            Intent intent;
                                            if (getResources().getBoolean(R.bool.portrait_only)) {
                                                intent = new Intent(OrderSummaryActivity.this, SubscrptionPackageWebMobActivity.class);
                                            } else {
                                                intent = new Intent(OrderSummaryActivity.this, SubscrptionPackageWebTabActivity.class);
                                            }
                                            intent.putExtra("com.ivanx.come.from.where.extra", "orderSummary");
                                            intent.putExtra("com.ivanx.ip88.data.extra", model.getData().getiPayData());
                                            intent.putExtra("com.ivanx.play.type.extra", "ipay88");
                                            intent.putExtra("come_from_activity", comeFromActivity);
                                            startActivityForResult(intent, 104);
                                        } else {
                                            Intent intent;
                                            if (getResources().getBoolean(R.bool.portrait_only)) {
                                                intent = new Intent(OrderSummaryActivity.this, SubscrptionPackageWebMobActivity.class);
                                            } else {
                                                intent = new Intent(OrderSummaryActivity.this, SubscrptionPackageWebTabActivity.class);
                                            }
                                            intent.putExtra("com.ivanx.come.from.where.extra", "orderSummary");
                                            intent.putExtra("come_from_activity", comeFromActivity);
                                            intent.putExtra("com.ivanx.play.type.extra", "ipay88");
                                            showUserEmailPopup(true, intent, model.getData().getiPayData());
                                        }
                                    } else {
                                        // Gateways not named above finish without a payment step
                                        // and return to a detail screen or home.
                                        if (isTvodPurchase) {
                                            Intent intent;
                                            if (getResources().getBoolean(R.bool.portrait_only)) {
                                                intent = new Intent(OrderSummaryActivity.this, MoviesDetailMobActivity.class);
                                            } else {
                                                intent = new Intent(OrderSummaryActivity.this, MoviesDetailTabActivity.class);
                                            }
                                            intent.putExtra("com.ivanx.play.type.extra", "");
                                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                            startActivity(intent);
                                        } else if (comeFromActivity.equalsIgnoreCase("movie_detail")) {
                                            Intent intent;
                                            if (getResources().getBoolean(R.bool.portrait_only)) {
                                                intent = new Intent(OrderSummaryActivity.this, MoviesDetailMobActivity.class);
                                            } else {
                                                intent = new Intent(OrderSummaryActivity.this, MoviesDetailTabActivity.class);
                                            }
                                            intent.putExtra("com.ivanx.play.type.extra", "");
                                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                            startActivity(intent);
                                        } else if (comeFromActivity.equalsIgnoreCase("series_detail")) {
                                            Intent intent;
                                            if (getResources().getBoolean(R.bool.portrait_only)) {
                                                intent = new Intent(OrderSummaryActivity.this, SeriesDetailMobActivity.class);
                                            } else {
                                                intent = new Intent(OrderSummaryActivity.this, SeriesDetailTabActivity.class);
                                            }
                                            intent.putExtra("com.ivanx.play.type.extra", "");
                                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                            startActivity(intent);
                                        } else {
                                            shouldSendEventManually = true;
                                            BusProvider.getInstance().post(sendTabDataRefreshEvent());
                                            shouldSendEventManually = false;
                                            Intent intent;
                                            if (getResources().getBoolean(R.bool.portrait_only)) {
                                                intent = new Intent(OrderSummaryActivity.this, HomeMobActivity.class);
                                            } else {
                                                intent = new Intent(OrderSummaryActivity.this, HomeTabActivity.class);
                                            }
                                            intent.putExtra("com.ivanx.play.type.extra", "");
                                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                            startActivity(intent);
                                        }
                                    }
                                }
                            } else {
                                // A successful HTTP response with no body shows the generic
                                // failure text.
                                failureReason = "";
                                dialog(DIALOG_TYPE.ERROR);
                            }
                        }
                    }
                });
            }

            @Override
            public void onFailure(Call<CheckoutTvodModel> call, Throwable t) {
                Utility.hideLoader(pdialog);
                Toast.makeText(OrderSummaryActivity.this, appConfiguration.getData().getTranslations().getPopup_noconnectivity(), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Opens a payment URL in a custom tab with a dark toolbar, a share item, URL bar hiding and
     * instant apps disabled.
     */
    public void CreateChromeCustomTab(String url) {
        android.util.Log.e("url", "url = " + url);
        CustomTabsIntent.Builder intentBuilder = new CustomTabsIntent.Builder();
        intentBuilder.setToolbarColor(getResources().getColor(R.color.black_silver));
        intentBuilder.enableUrlBarHiding();
        intentBuilder.addDefaultShareMenuItem();
        intentBuilder.setInstantAppsEnabled(false);
        // WebviewFallback is passed to CustomTabActivityHelper.openCustomTab as the fallback,
        // which opens the URL in the app's own payment web screen.
        CustomTabActivityHelper.openCustomTab(this, intentBuilder.build(), Uri.parse(url),
                new WebviewFallback());
    }
    @Override
    protected void onResume() {
        super.onResume();
    }
    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Otto calls this producer for new subscribers when this object is registered on the bus, and
     * callers also post its result directly. The event carries 1 only while
     * shouldSendEventManually is set, and 0 otherwise.
     */
    @Produce
    public TabsDataRefreshEvent sendTabDataRefreshEvent() {
        if (!shouldSendEventManually) {
            return new TabsDataRefreshEvent(0);
        } else {
            // The flag is cleared when it is read, so one manual post cannot leak into a later
            // produced event.
            shouldSendEventManually = false;
            return new TabsDataRefreshEvent(1);
        }
    }

    /**
     * Only request code 104 with RESULT_OK shows SUCCESS. Results for 102 and 103, and
     * cancellations, leave the screen unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 104) {
                dialog(DIALOG_TYPE.SUCCESS);
            }
        }
    }

    /**
     * Confirms a completed payment with the stored paypalToken. It shows SUCCESS with a one-shot
     * subheading, or ERROR with the unsuccessful-payment text.
     */
    public void sendPaypalConfirmation() {
        Utility.showLoader(context, pdialog);
        paypalConfirmationModelCall = RestClient.getInstance(this).getApiService().paypalSuccess(Utility.getClientId(this), Utility.getApiKey(this), String.valueOf(Utility.getLoginSessionId(this)), paypalToken);
        paypalConfirmationModelCall.enqueue(new Callback<PaypalConfirmationModel>() {
            @Override
            public void onResponse(Call<PaypalConfirmationModel> call, final Response<PaypalConfirmationModel> response) {
                Utility.isFailure(OrderSummaryActivity.this, response.code(), new DynamicAPIHandler() {

                    @Override
                    public void onFailure() {
                        // onFailure re-sends the confirmation with the same token.
                        sendPaypalConfirmation();
                    }

                    @Override
                    public void goDefault() {
                        if (response.isSuccessful()) {
                            Utility.hideLoader(pdialog);
                            PaypalConfirmationModel model = response.body();
                            // Both the outer status and the data's own status flag must report
                            // success before SUCCESS is shown.
                            if (model.getStatus().equalsIgnoreCase("SUCCESS") && model.getData().getStatus()) {
                                if (isTvodPurchase) {
                                    mPaypalSubHeading = appConfiguration.getData().getTranslations().getPaypal_payment_success_text() + " " + tvodRent;
                                } else {
                                    mPaypalSubHeading = appConfiguration.getData().getTranslations().getPaypal_payment_success_text() + " " + orderPriceText.getText().toString() + " " + orderPriceAmmount.getText().toString();
                                }
                                dialog(DIALOG_TYPE.SUCCESS);
                            } else {
                                // The unsuccessful-payment translation becomes failureReason, so
                                // ERROR shows it instead of the generic text.
                                failureReason = appConfiguration.getData().getTranslations().getPayment_unsuccess_text();
                                dialog(DIALOG_TYPE.ERROR);
                            }

                        }
                    }
                });
            }

            @Override
            public void onFailure(Call<PaypalConfirmationModel> call, Throwable t) {
                Utility.hideLoader(pdialog);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hides the loader so a request still pending when the screen closes does not leave it
        // showing.
        Utility.hideLoader(pdialog);
    }

    /**
     * Fetches the final order and transaction ids for a card payment, identified by its temporary
     * id, and then shows SUCCESS with them.
     */
    private void stripesuccess(String tempID) {
        // Only the client id, API key and temporary id are sent, and no session id.
        stripesuccessModelCall = RestClient.getInstance(this).getApiService().cardPaymentstripeStatus(Utility.getClientId(this), Utility.getApiKey(this), tempID);
        stripesuccessModelCall.enqueue(new Callback<StripesuccessModel>() {
            @Override
            public void onResponse(Call<StripesuccessModel> call, final Response<StripesuccessModel> response) {
                Utility.isFailure(OrderSummaryActivity.this, response.code(), new DynamicAPIHandler() {
                    @Override
                    public void onFailure() {
                        // onFailure repeats the lookup with the same temporary id.
                        stripesuccess(tempID);
                    }

                    @Override
                    public void goDefault() {
                        if (response.isSuccessful()) {
                            if (response.body() != null) {
                                // The ids are stored before the dialog is built, because the
                                // dialog's "stripe" branch reads them from these fields.
                                OrderID = response.body().getData().getOrderID();
                                TransID = response.body().getData().getTransactionID();
                                dialog(DIALOG_TYPE.SUCCESS);
                            }
                        }
                    }
                });
            }

            @Override
            public void onFailure(Call<StripesuccessModel> call, Throwable t) {
                Toast.makeText(context, "", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Fallback handed to the custom tab helper. It opens the URL in the app's own payment web
     * screen, passing the gateway name and the stored token with it.
     */
    private class WebviewFallback implements CustomTabActivityHelper.CustomTabFallback {
        @Override
        public void openUri(Activity activity, Uri uri) {
            Intent intent;
            if (getResources().getBoolean(R.bool.portrait_only)) {
                intent = new Intent(activity, SubscrptionPackageWebMobActivity.class);
            } else {
                intent = new Intent(activity, SubscrptionPackageWebTabActivity.class);
            }
            intent.putExtra("com.ivanx.come.from.where.extra", "orderSummary");
            intent.putExtra("come_where", "");
            // The payment web screen receives gatewayName as its type extra, and the URL and
            // paypalToken under the keys read by that screen.
            intent.putExtra("com.ivanx.play.type.extra", gatewayName);
            intent.putExtra("com.ivanx.current.movie.extra", uri.toString());
            intent.putExtra("com.ivanx.series.detail.id.extra", paypalToken);
            activity.startActivity(intent);
        }
    }


    /**
     * Shows the auto-renew note only when the first package has AutoRenew "1". The text then
     * reflects whether the gateway at position also supports it, and gatewayauto stores that
     * gateway's value.
     */
    public void showautotext(int position)
    {
        // packageList must be non-empty for the note to appear. In the extras entry mode the note
        // stays hidden.
        if (packageList != null && packageList.get(0).getAutoRenew() != null && packageList.get(0).getAutoRenew().equalsIgnoreCase("1")) {
            gatelayout.setVisibility(View.VISIBLE);
            // position must be a valid index into gatewaysList. getPaymentGetways passes the last
            // index, and a tap passes the tapped row.
            gatewayauto = gatewaysList.get(position).getAutoRenew();
            if (gatewaysList.get(position).getAutoRenew().equalsIgnoreCase("1")) {
                auto_renew_tv.setText(appConfiguration.getData().getTranslations().getAutorenew_gatewayavailable_text());
            } else {
                auto_renew_tv.setText(appConfiguration.getData().getTranslations().getAutorenew_gatewaynotavailable_text());
            }
        } else {
            gatelayout.setVisibility(View.GONE);
        }
    }

    /**
     * The three states that dialog() can show: CONFIRM before a charge, SUCCESS after payment, and
     * ERROR on failure.
     */
    enum DIALOG_TYPE {
        CONFIRM,
        SUCCESS,
        ERROR
    }
}
