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

// Order summary and checkout screen: holds its views, network calls, data models and purchase state.
public class OrderSummaryActivity extends AppCompatActivity implements CustomeTvodDialogAdapter.OnSectionClickListener, GatewayListAdapter.OnGatewaySectionClickListener {
    TextView free_payment_msg_tv, payment_msg_tv, toolbarTitle, detail_value_tv, price_value_tv, validity_value_tv, name_value_tv,
            purchase_text, orderSummaryText, orderPlanTv, orderPriceText, orderPriceAmmount,auto_renew_tv;
    TextView payment_trail_tv;
    private TextView btnCheckout;
    private TextView valid_till;
    private EditText etEmail;
    SharedPreferences shared;
    private ConnectionDetector cd;
    private Context context;
    private String OrderID;
    private String TransID;
    /**
     * Starts as "" and stays that way until a price is assigned, so an unset price reads as empty
     * rather than null.
     */
    private String tvodPrice = "";

    private RelativeLayout rl_gateway;
    private RelativeLayout tv2u_rl_payment;
    /**
     * The loader comes from showLoading.getInstance() when the activity is created, so this field
     * refers to whatever instance that method returns rather than one built for this screen.
     */
    public showLoading pdialog = showLoading.getInstance();
    private LinearLayout layout_parent, gatelayout;
    private LinearLayout header_feedback;
    LinearLayout rl_main;
    ImageView tv2u_img, smartfren_img;
    ImageView vod_iv;
    RecyclerView gateqwayRecycleview;
    RecyclerView orderSummaryRecyclerView;
    GatewayListAdapter adpater;
    AppConfiguration appConfiguration;
    private int index;
    private int hours;
    private int sdk;
    /**
     * Each request is kept in its own field, so it stays reachable after it is started and one
     * request type never overwrites another.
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
     * These strings start as "" rather than null, so they can be compared or concatenated before
     * they are assigned. CardID is left null and needs a null check.
     */
    private String cardToken = "";
    private String CardID;
    private String CardHolderName = "";
    private String gatewayauto = "";
    /**
     * packageType and gatewayName have no initial value, unlike packageId, gatewayId and
     * gatewayType, so they are null until set.
     */
    String packageType;
    String packageId = "";
    String gatewayId = "";
    String gatewayName;
    String comeFromActivity = "";
    String phoneNumber;
    String paypalToken;
    String failureReason;
    String fromSignUpSignIn;
    /**
     * Defaults to false. It is private, unlike most of the other state fields here.
     */
    private boolean isDownload = false;
    boolean shouldSendOtpAgain;
    boolean isbillingContractPrices;
    private RelativeLayout rl_button, rl_tvod, rl_purscahse;
    private ImageButton sendSmartfrenBtn;
    Call<MovieDetailModel> movieDetailCall;
    Data dataSignIn;
    PurchaseHistoryModel subscriptionDetailModel;
    normelix.tv2u.com.karaoke2u.models.signup_social.Data dataSignInSocial;
    normelix.tv2u.com.karaoke2u.models.sign_up.Data dataSignUp;
    String billingContractPrices, title,showFacebookProfile;
    String id;
    String packageUrl;
    String trialDuration,tvodRent,additionalPackId;
    String concurrency;
    String gatewayType = "";
    List<normelix.tv2u.com.karaoke2u.models.available_packages.Package> packageList;
    List<Gateways> gatewaysList;
    MyConfiguration myConfiguration;
    CountDownTimer cTimer;
    String mPaypalSubHeading = "";
    private RelativeLayout voucher_layout;
    private String SaveCard;
    RelativeLayout resend_op_tv_container;
    Call<PurchaseHistoryModel> PurchaseHistoryModelCall;

    /**
     * Both billing lists start empty rather than null, so code can iterate or add to them before
     * any data has been loaded.
     */
    List<BillingContractPrices> billingContractPricesList = new ArrayList<>();
    List<BillingAmount> billingAmountList = new ArrayList<>();

    /**
     * Both flags start false, so that branch runs only after something sets them true.
     */
    private boolean shouldSendEventManually = false;
    private boolean isTvodPurchase = false;
}
