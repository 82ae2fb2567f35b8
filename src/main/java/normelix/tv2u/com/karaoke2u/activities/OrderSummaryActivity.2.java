package normelix.tv2u.com.karaoke2u.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import java.util.ArrayList;
import java.util.List;

import normelix.tv2u.com.karaoke2u.R;
import normelix.tv2u.com.karaoke2u.adapters.CustomeTvodDialogAdapter;
import normelix.tv2u.com.karaoke2u.adapters.GatewayListAdapter;
import normelix.tv2u.com.karaoke2u.cache.CacheManager;
import normelix.tv2u.com.karaoke2u.child_activities.BrainTreeCheckOutMobActivity;
import normelix.tv2u.com.karaoke2u.child_activities.BrainTreeCheckOutTabActivity;
import normelix.tv2u.com.karaoke2u.child_activities.SignInSignUpMobActivity;
import normelix.tv2u.com.karaoke2u.child_activities.SignInSignUpTabActivity;
import normelix.tv2u.com.karaoke2u.models.BillingContractPrices;
import normelix.tv2u.com.karaoke2u.models.app_configuration.AppConfiguration;
import normelix.tv2u.com.karaoke2u.models.available_packages.Package;
import normelix.tv2u.com.karaoke2u.models.gateway_list.Gateways;
import normelix.tv2u.com.karaoke2u.models.sign_in.Data;
import normelix.tv2u.com.karaoke2u.utils.ConnectionDetector;
import normelix.tv2u.com.karaoke2u.utils.MyConfiguration;
import normelix.tv2u.com.karaoke2u.utils.Utility;

public class OrderSummaryActivity extends AppCompatActivity implements CustomeTvodDialogAdapter.OnSectionClickListener, GatewayListAdapter.OnGatewaySectionClickListener {

    RecyclerView orderSummaryRecyclerView, gateqwayRecycleview;
    Data dataSignIn;
    normelix.tv2u.com.karaoke2u.models.signup_social.Data dataSignInSocial;
    normelix.tv2u.com.karaoke2u.models.sign_up.Data dataSignUp;
    List<Package> packageList;
    String showFacebookProfile, comeFromActivity = "", gatewayType = "";
    TextView orderPlanTv, orderPriceText, orderPriceAmmount, orderSummaryText, payment_msg_tv, payment_trail_tv, name_value_tv, detail_value_tv, price_value_tv, validity_value_tv, purchase_text, auto_renew_tv, free_payment_msg_tv;
    TextView toolbarTitle;
    ImageView tv2u_img, vod_iv, smartfren_img;
    private TextView btnCheckout;
    private EditText etEmail;
    private LinearLayout header_feedback;
    private LinearLayout layout_parent;
    private int sdk;
    private int hours;
    private ConnectionDetector cd;
    String packageType, trialDuration, packageUrl, packageId = "", gatewayId = "";
    private int index;
    private TextView valid_till;
    private RelativeLayout rl_gateway, rl_tvod, rl_purscahse, rl_button, tv2u_rl_payment;
    String concurrency, tvodRent, id;
    String title, additionalPackId, fromSignUpSignIn;
    boolean shouldSendOtpAgain;
    private String tvodPrice = "";
    private String gatewayauto = "";
    private LinearLayout gatelayout;
    private Context context;
    LinearLayout rl_main;
    private boolean isDownload = false;
    private boolean isTvodPurchase = false;
    List<Gateways> gatewaysList;
    MyConfiguration myConfiguration;
    String billingContractPrices;
    AppConfiguration appConfiguration;
    List<BillingContractPrices> billingContractPricesList = new ArrayList<>();
    SharedPreferences shared;
    boolean isbillingContractPrices;
    private RelativeLayout voucher_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The layout flag decides orientation, with landscape used when the screen is not
        // portrait-only.
        if (!getResources().getBoolean(R.bool.portrait_only)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // The title feature must be requested before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.order_summary_activity);
        boolean iS_VOUCHER_ENABLED = Utility.iS_VOUCHER_ENABLED;
        myConfiguration = new MyConfiguration(this, this);
        context = this;
        shared = PreferenceManager.getDefaultSharedPreferences(this);
        String json = shared.getString("MyObject", null);
        // The configuration is parsed from the "MyObject" preference, and almost every label below
        // dereferences it. The preference must therefore hold a valid configuration before this
        // screen opens.
        appConfiguration = new Gson().fromJson(json, AppConfiguration.class);
        CacheManager mCacheManager = new CacheManager(getApplicationContext());
        // All caches are cleared every time this screen is created.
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
        orderSummaryText.setText(appConfiguration.getData().getTranslations().getTotal_text());
        GridLayoutManager layoutManager = new GridLayoutManager(this, 1);
        orderSummaryRecyclerView.setLayoutManager(layoutManager);
        etEmail = findViewById(R.id.et_email);
        header_feedback = findViewById(R.id.header_feedback);

        voucher_layout = findViewById(R.id.voucher_layout);
        layout_parent = findViewById(R.id.layout_parent);

        // Voucher mode hides the order layout and shows only the redeem form.
        if (Utility.iS_VOUCHER_ENABLED) {
            layout_parent.setVisibility(View.GONE);
            voucher_layout.setVisibility(View.VISIBLE);
            header_feedback.setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.header_title_tv)).setText(appConfiguration.getData().getTranslations().getVoucher_title_text());

            ((TextView)findViewById(R.id.tv_title)).setText(appConfiguration.getData().getTranslations().getVoucher_description_text());
            ((Button) findViewById(R.id.bt_continue)).setText(appConfiguration.getData().getTranslations().getRedeem_text());
            etEmail.setHint(appConfiguration.getData().getTranslations().getVoucher_placeholder_text());
            findViewById(R.id.bt_continue).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An empty code only shows the placeholder text as a toast and does not
                    // attempt redemption.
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

        if (getResources().getBoolean(R.bool.is_ltr))
        {
            orderPlanTv.setGravity(Gravity.LEFT);
        }
        else
            orderPlanTv.setGravity(Gravity.RIGHT);
        cd = new ConnectionDetector(this);
        Intent i = getIntent();
        if (i != null) {
            Bundle b = i.getExtras();
            if (b != null) {
                isDownload = b.getBoolean("isDownload", false);
                isTvodPurchase = b.getBoolean("com.ivanx.play.item.id.extra", false);
                // When this is not a rental, the rental block is hidden and the gateway section is
                // anchored below the main summary instead.
                if (!isTvodPurchase) {
                    rl_tvod.setVisibility(View.GONE);
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rl_gateway.getLayoutParams();
                    layoutParams.addRule(RelativeLayout.BELOW, R.id.rl_main);
                    packageList = (List<Package>) i.getSerializableExtra("packageList");
                    gatewayId = b.getString("gatewayId", "");
                    comeFromActivity = b.getString("come_from", "");
                    fromSignUpSignIn = b.getString("com.ivanx.come.from.where.extra", "ordersummary");
                    // The come_from value selects which sign-in result extra is read, and at most
                    // one of the three data fields gets set.
                    if (comeFromActivity != null && comeFromActivity.length() > 0 && comeFromActivity.equalsIgnoreCase("signin"))
                        dataSignIn = (Data) getIntent().getSerializableExtra("signin_extra");
                    else if (comeFromActivity != null && comeFromActivity.length() > 0 && comeFromActivity.equalsIgnoreCase("signup"))
                        dataSignUp = (normelix.tv2u.com.karaoke2u.models.sign_up.Data) getIntent().getSerializableExtra("signup_extra");
                    else if (comeFromActivity != null && comeFromActivity.length() > 0 && comeFromActivity.equalsIgnoreCase("signin_social")) {
                        dataSignInSocial = (normelix.tv2u.com.karaoke2u.models.signup_social.Data) getIntent().getSerializableExtra("social_sign_extra");
                        showFacebookProfile = (String) b.get("com.ivanx.show.genre");
                    }
                    // Without a package list, the package details arrive as separate extras.
                    if (packageList == null) {
                        if (b != null) {
                            billingContractPrices = (String) b.get("com.ivanx.come.from.where.extra");
                            trialDuration = (String) b.get("com.ivanx.current.series.episode.extra");
                            concurrency = (String) b.get("com.ivanx.play.type.extra");
                            title = (String) b.get("com.ivanx.show.extra");
                            packageId = (String) b.get("com.ivanx.current.live.extra");
                            packageUrl = (String) b.get("com.ivanx.file.backup.player.path.extra");
                            // Unboxing to boolean needs this extra to be present and not null.
                            isbillingContractPrices = (Boolean) b.get("com.ivanx.banner.extra");
                            getPackagesDetail(packageId);

                        }

                    } else {
                        // This id can still be replaced by the package loop further down.
                        packageId = b.getString("packageId");
                    }
                } else {
                    // INVISIBLE keeps the space of the main summary, whereas GONE would let the
                    // layout collapse around it.
                    rl_main.setVisibility(View.INVISIBLE);
                    rl_tvod.setVisibility(View.VISIBLE);
                    smartfren_img.setVisibility(View.GONE);
                    if (isDownload) {
                        ((TextView) findViewById(R.id.rental_fee)).setText("Download Fee");
                        ((TextView) findViewById(R.id.rental_period)).setText("Download Period");
                        ((TextView) findViewById(R.id.txt_rent)).setText("Download this Content");
                    } else {
                        ((TextView) findViewById(R.id.rental_fee)).setText("Rent Fee");
                        ((TextView) findViewById(R.id.rental_period)).setText("Rent Period");
                        ((TextView) findViewById(R.id.txt_rent)).setText("Rent this Content");
                    }
                    // For rentals, the gateway section is placed below the rental block.
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rl_gateway.getLayoutParams();
                    layoutParams.addRule(RelativeLayout.BELOW, R.id.rl_tvod);
                    getPaymentGetways();
                    String file_name = (String) b.get("com.ivanx.file.player.path.extra");
                    String details = (String) b.get("com.ivanx.movies.detail.extra");
                    tvodRent = (String) b.get("com.ivanx.current.movie.extra");
                    tvodPrice = (String) b.get("com.ivanx.current.movie.extra.price");
                    String imagePath = (String) b.get("com.ivanx.episode.detail.id.extra");
                    String intent_duration = (String) b.get("com.ivanx.file.name.extra");
                    // For rentals, packageId holds the content id that is sent to the movie
                    // details call.
                    packageId = (String) b.get(Utility.IS_USER_SUBSCRIBED_BANNERS_EXTRA);
                    sendApiCallMoviesDetail(packageId);

                    name_value_tv.setText(file_name);
                    detail_value_tv.setText(details);
                    if (isDownload) {
                        price_value_tv.setText("Download: " + tvodRent);
                    } else {
                        price_value_tv.setText(appConfiguration.getData().getTranslations().getRent_text() + ": " + tvodRent);
                    }

                    // duration extra is given in seconds
                    if (intent_duration != null) {
                        // The duration extra is in seconds and integer division drops the
                        // remainder, so 5400 seconds gives 1 hour, and 259200 seconds gives 72
                        // hours.
                        int seconds = Integer.parseInt(intent_duration);
                        hours = seconds / (60 * 60);
                    }

                    // If the duration extra is missing, hours keeps its default of 0 and this
                    // branch shows "0" hours.
                    if (hours < 24) {
                        validity_value_tv.setText( appConfiguration.getData().getTranslations().getValidity_text() +": " + hours + " "+appConfiguration.getData().getTranslations().getHrs_text());
                    } else if (hours % 24 == 0 && hours / 24 < 30) {
                        int day = hours / 24;
                        validity_value_tv.setText( appConfiguration.getData().getTranslations().getValidity_text()+": " + (day) + " "+appConfiguration.getData().getTranslations().getDays_text());
                    } else if (hours / 24 >= 30 && (hours / 24) % 30 > 0 && hours / 24 / 30 / 12 < 1) { //1..n months
                        validity_value_tv.setText(appConfiguration.getData().getTranslations().getValidity_text() + ": " + (hours / 24 / 30) + " "+appConfiguration.getData().getTranslations().getMonths_text()+(hours / 24) % 30 + " "+appConfiguration.getData().getTranslations().getDays_text());
                    } else if (hours / 24 >= 30 && hours / 24 / 30 / 12 < 1) {  //only month
                        validity_value_tv.setText(appConfiguration.getData().getTranslations().getValidity_text() + ": " + (hours / 24 / 30) + " "+appConfiguration.getData().getTranslations().getMonths_text());
                    } else if (hours / 24 / 30 / 12 >= 1 && hours / 24 / 30 % 12 < 1) {  //only year
                        validity_value_tv.setText(appConfiguration.getData().getTranslations().getValidity_text() + ": " + (hours / 24 / 30 / 12) + " "+appConfiguration.getData().getTranslations().getYears_text());
                    } else if (hours / 24 / 30 >= 1 && hours / 24 % 30 >= 1) { //yaer and month
                        validity_value_tv.setText( appConfiguration.getData().getTranslations().getValidity_text() +": " + (hours / 24 / 30 / 12) + " "+appConfiguration.getData().getTranslations().getYears_text()+(hours / 24 / 30) % 12 + " "+appConfiguration.getData().getTranslations().getMonths_text());
                    } else {
                        // Anything not caught above, such as 30 hours, shows as days plus leftover
                        // hours, so 30 hours becomes 1 day and 6 hours.
                        validity_value_tv.setText( appConfiguration.getData().getTranslations().getValidity_text() +": " + (hours / 24) + " "+appConfiguration.getData().getTranslations().getDays_text()+hours % 24 + " "+appConfiguration.getData().getTranslations().getHrs_text());
                    }
                    Picasso.with(this).load(imagePath).placeholder(R.mipmap.poster_place_holder).error(R.mipmap.poster_place_holder).into(vod_iv);
                }
            }
        }
        toolbarTitle.setText(appConfiguration.getData().getTranslations().getOrder_confirmation_text());

        index = 0;
        shouldSendOtpAgain = false;
        // The button label depends on whether billing-cycle or contract pricing was chosen.
        if (packageList == null) {
            if (isbillingContractPrices) {
                calculateBillingPrices(billingContractPrices);
                btnCheckout.setText(appConfiguration.getData().getTranslations().getSelect_payment_cycle_text());
            } else {
                calculateContractPrices(billingContractPrices);
                btnCheckout.setText(appConfiguration.getData().getTranslations().getSelect_contract_period());
            }
        } else {
            // Every package overwrites the flag and the price string, so the last package in the
            // list decides between billing-cycle and contract pricing.
            for (int j = 0; j < packageList.size(); j++) {
                // Only the string "1", compared without regard to case, counts as a billing-cycle
                // package. A null value or any other value falls back to contract prices.
                if (packageList.get(j).getIsBillingCycle() != null && packageList.get(j).getIsBillingCycle().equalsIgnoreCase("1")) {
                    isbillingContractPrices = true;
                    billingContractPrices = packageList.get(j).getBillingCyclePrices();
                } else {
                    billingContractPrices = packageList.get(j).getContractPrices();
                    isbillingContractPrices = false;
                }
            }
            btnCheckout.setText(appConfiguration.getData().getTranslations().getSubscription_duration_text());
            if (isbillingContractPrices) {
                calculateBillingPrices(billingContractPrices);
            } else {
                calculateContractPrices(billingContractPrices);
            }
        }
        orderPlanTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The price chooser opens only when there is more than one option to pick from.
                if (billingContractPricesList != null && billingContractPricesList.size() > 1)
                    pricesDialog();
            }
        });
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
                // This follows the same login check as the purchase button, then picks the TVOD or
                // package checkout from isTvodPurchase.
                if (Utility.navigateToLogin(getApplicationContext())) {
                    if (getResources().getBoolean(R.bool.portrait_only))
                        startActivity(new Intent(OrderSummaryActivity.this, SignInSignUpMobActivity.class));
                    else
                        startActivity(new Intent(OrderSummaryActivity.this, SignInSignUpTabActivity.class));
                } else {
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
                checkoutPageson();
            }
        });

        if (packageList == null) {
            // This compares against a fixed package id and shows the trial purchase block.
            // packageId must not be null at this point, which the empty-string default ensures
            // unless an extra sets it to null.
            if (packageId.equalsIgnoreCase("7")) {
                id = "5";
                if (appConfiguration.getData().getTranslations().getGet_trial_text() != null)
                free_payment_msg_tv.setText(appConfiguration.getData().getTranslations().getGet_trial_text().replace("{{DAYS}}", trialDuration));
                purchase_text.setText(appConfiguration.getData().getTranslations().getGet_trial_btn_text());
                rl_purscahse.setVisibility(View.VISIBLE);

            } else {
                // For non-trial packages reached without a list, checkout goes through the image
                // buttons rather than the gateway list.
                rl_gateway.setVisibility(View.GONE);
                rl_button.setVisibility(View.GONE);
                smartfren_img.setVisibility(View.GONE);
                tv2u_img.setVisibility(View.VISIBLE);
                payment_msg_tv.setVisibility(View.VISIBLE);
                getPaymentGetways();
                // Package details are not fetched for downloads.
                if (!isDownload) {
                    getPackagesDetail(packageId);
                }
            }
        } else {
            if (packageList != null && packageList.size() > 0) {
                boolean isAdditionPack = false, isTrial = false;
                for (int j = 0; j < packageList.size(); j++) {
                    // For each trial or non-additional package, the id and type overwrite the
                    // earlier values, so the last matching package in the list sets packageId.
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
                            // The ids of additional packs are joined into a bracketed,
                            // comma-separated list. For example, packs 3 and 8 give "[3,8]".
                            if (additionalPackId == null) {
                                additionalPackId = "[" + packageList.get(j).getPackID();
                            } else {
                                additionalPackId = additionalPackId + "," + packageList.get(j).getPackID();
                            }
                            isAdditionPack = true;
                        }
                    }
                }
                // The closing bracket is added only when at least one additional pack was seen, so
                // additionalPackId stays null otherwise.
                if (isAdditionPack)
                    additionalPackId = additionalPackId + "]";
                getPaymentGetways();
                if (!isDownload) {
                    getPackagesDetail(packageId);
                }
                // Without a trial package, the gateway list, the checkout button and the smartfren
                // option stay hidden.
                if (!isTrial) {
                    rl_gateway.setVisibility(View.GONE);
                    rl_button.setVisibility(View.GONE);
                    smartfren_img.setVisibility(View.GONE);
                }
            }
        }

        rl_purscahse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // gatewayType ends up as the last selected gateway. If none is selected, it keeps
                // its previous value, which starts as "". gatewaysList must already be filled by
                // the time this is clicked.
                for (int i = 0; i < gatewaysList.size(); i++) {
                    if (gatewaysList.get(i).isSelected()) {
                        gatewayType = gatewaysList.get(i).getGateway();
                    }
                }

                // A true result from navigateToLogin sends the user to sign in first, and nothing
                // is charged on this click.
                if (Utility.navigateToLogin(getApplicationContext())) {
                    if (getResources().getBoolean(R.bool.portrait_only))
                        startActivity(new Intent(getApplicationContext(), SignInSignUpMobActivity.class));
                    else
                        startActivity(new Intent(getApplicationContext(), SignInSignUpTabActivity.class));
                } else {
                    if (gatewayType != null) {
                        // Only braintree and stripe, compared without regard to case, go through
                        // the in-app checkout screen. Every other gateway goes straight to the
                        // TVOD or package checkout.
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
                            // A non-null tvodRent means this is a rental, so its price is sent.
                            // Otherwise the price is read from the total shown on screen.
                            if (tvodRent != null) {
                                intent.putExtra("price", tvodRent);
                            } else {
                                intent.putExtra("price", orderPriceAmmount.getText().toString());
                            }
                            intent.putExtra("title", title);
                            intent.putExtra("type", gatewayType);
                            intent.putExtra("pkey", publicKey);
                            // Auto-renew and currency are taken from the first package only.
                            if (packageList != null && packageList.size() > 0) {
                                intent.putExtra("autonew", packageList.get(0).getAutoRenew());
                                intent.putExtra("gatewayauto", gatewayauto);
                                intent.putExtra("currency", packageList.get(0).getPriceCurrencyCode());
                            }
                            // The checkout result comes back to this activity with request code
                            // 102.
                            startActivityForResult(intent, 102);
                        } else {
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
        findViewById(R.id.txtChangePlan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((Button) findViewById(R.id.bt_continue)).setText(appConfiguration.getData().getTranslations().getRedeem_text());
        etEmail.setHint(appConfiguration.getData().getTranslations().getVoucher_placeholder_text());
        // This sets the redeem listener whether or not voucher mode is on, and it replaces the one
        // set earlier with the same behaviour.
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

}
