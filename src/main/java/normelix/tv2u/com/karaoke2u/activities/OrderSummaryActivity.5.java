package normelix.tv2u.com.karaoke2u.activities;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;

import normelix.tv2u.com.karaoke2u.R;
import normelix.tv2u.com.karaoke2u.adapters.CustomeTvodDialogAdapter;
import normelix.tv2u.com.karaoke2u.adapters.GatewayListAdapter;
import normelix.tv2u.com.karaoke2u.custom.CustomNoInternetDialog;
import normelix.tv2u.com.karaoke2u.models.BillingContractPrices;
import normelix.tv2u.com.karaoke2u.models.app_configuration.AppConfiguration;
import normelix.tv2u.com.karaoke2u.utils.ConnectionDetector;
import normelix.tv2u.com.karaoke2u.utils.Utility;

/**
 * Order summary screen. It handles choosing a billing period and confirming payment by
 * phone-number OTP, and it listens for clicks on TVOD dialog sections and on payment gateways.
 */
public class OrderSummaryActivity extends AppCompatActivity implements CustomeTvodDialogAdapter.OnSectionClickListener, GatewayListAdapter.OnGatewaySectionClickListener {
    String id;
    private ConnectionDetector cd;
    AppConfiguration appConfiguration;
    LinearLayout rl_main;
    private ImageButton sendSmartfrenBtn;
    boolean shouldSendOtpAgain;
    RelativeLayout resend_op_tv_container;
    List<normelix.tv2u.com.karaoke2u.models.available_packages.Package> packageList;
    String phoneNumber;
    TextView orderPlanTv;
    String concurrency;
    /**
     * Billing periods that can be picked, in period order. Index 0 is the default selection.
     */
    List<BillingContractPrices> billingContractPricesList = new ArrayList<>();

    SharedPreferences shared;

    /**
     * Opens the OTP confirmation dialog. It first checks for a connection and shows the
     * no-internet dialog instead when offline. The confirm section starts disabled and dimmed, and
     * sendOTPAPI is given rl_main, the confirm button and the OTP field so it can enable them.
     */
    public void dilaogSmartfen() {
        if (!cd.isConnectingToInternet()) {
            showNoInternetDialog();
        } else {


            final Dialog dialog = new Dialog(OrderSummaryActivity.this);
            final RelativeLayout relativeLayout = (RelativeLayout) getLayoutInflater().inflate(R.layout.tvod_dialog_smartfen, null);
            dialog.setContentView(relativeLayout);
            // The dialog does not close on an outside tap. It can only be closed from the cancel
            // button or from code.
            dialog.setCanceledOnTouchOutside(false);
            dialog.getWindow().setDimAmount(0.8f);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));

            final Button mCancelButton = (Button) relativeLayout.findViewById(R.id.cancel_button);
            final Button mConfirmButton = (Button) relativeLayout.findViewById(R.id.contact_button);
            final TextView tvodSubHeadingTv = (TextView) relativeLayout.findViewById(R.id.tvod_sub_heading_tv);
            final EditText parentalEditText = (EditText) relativeLayout.findViewById(R.id.parental_edit_text);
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
                    String phoneNumber = parentalEditText.getText().toString();
                    // The raw input must be longer than 9 characters before any parsing. Shorter
                    // input gets the phone-length message instead of the invalid-number message.
                    if (phoneNumber != null && phoneNumber.length() > 9) {
                        // validPhoneNumber returns -1 when the number is rejected. Otherwise it
                        // returns the index where the digits to keep begin, and everything before
                        // that index is dropped.
                        int phoneNumberIndex = Utility.validPhoneNumber(phoneNumber);
                if( phoneNumberIndex==-1){
                    Toast.makeText(OrderSummaryActivity.this, appConfiguration.getData().getTranslations().getEnter_valid_phone_number(), Toast.LENGTH_LONG).show();

                }else {
                    phoneNumber=phoneNumber.substring(phoneNumberIndex,phoneNumber.length());

                                boolean isPhoneNumberInteger = Utility.isInteger(phoneNumber);
                                // After trimming, the number must be all digits and 10 to 12
                                // characters long. Then "62" is put in front, so "8123456789" is
                                // sent as "628123456789".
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
            });


            parentalEditText.setHint(appConfiguration.getData().getTranslations().getPhone_number_text());

                // A phone number saved in preferences is filled in and made non-focusable, so the
                // user cannot change it. This assignment also overwrites the phoneNumber field.
                phoneNumber = shared.getString("phoneNumber", null);
            if (phoneNumber!= null && phoneNumber.length() > 0) {
                parentalEditText.setText(phoneNumber);
                parentalEditText.setFocusable(false);
            }


            // Dim and lock the OTP entry area until an OTP has been requested. The button is made
            // both unclickable and disabled.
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

            resend_op_tv_container.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // Resend only works while shouldSendOtpAgain is true. It uses the same checks
                    // and "62" prefix as the send button.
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


            mConfirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Connectivity is checked again at confirm time, because it may have dropped
                    // after the dialog opened.
                    if (!cd.isConnectingToInternet()) {
                        showNoInternetDialog();
                    } else {
                        // The code must be exactly 6 characters long. Its content is not checked
                        // here; verifyOTPPin receives the dialog so it can close it.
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
     * Shows the shared no-internet dialog with no callback, so closing it does not retry anything.
     */
    public void showNoInternetDialog() {

        CustomNoInternetDialog customNoInternetDialog = new CustomNoInternetDialog(OrderSummaryActivity.this);
        customNoInternetDialog.setCallBack(null);

        customNoInternetDialog.show();
    }





    /**
     * Builds billingContractPricesList from a JSON object whose optional keys are billing periods
     * (daily, weekly, fortnightly, monthly, quarterly, annually, biannually). Entries are appended
     * in that fixed order, so the list order is the order of these checks, not the order of keys
     * in the JSON. The list is never cleared here; a second call appends to what is already there.
     */
    private void calculateContractPrices(String jsonStr) {


        try {

            JSONObject jsonObject = new JSONObject(jsonStr);

            // For a key that exists, getJSONObject either returns an object or throws, so the null
            // check never fails. A key whose value is not an object throws, and parsing stops at
            // that period.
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
                // Only periods whose "Selected" string is "1" (case-insensitive) are kept. If the
                // period object has no "Selected" key, getSelected() may still be unset here, and
                // any exception it throws is swallowed by the catch below, which also skips every
                // later period.
                if (billingContractPrices.getSelected().equalsIgnoreCase("1")) {
                    // The first kept period is marked as the chosen one and every later one is
                    // not. With daily and monthly both at "1", daily gets true and monthly gets
                    // false. The same rule repeats for each period below, so reordering these
                    // blocks changes the default plan.
                    if(billingContractPricesList!=null && billingContractPricesList.size()==0){
                        billingContractPrices.setSelected(true);
                    }else {
                        billingContractPrices.setSelected(false);
                    }
                    billingContractPricesList.add(billingContractPrices);
                }
            }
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
       // Nothing below runs when no period was kept, so orderPlanTv and the price list stay as
       // they were.
       if(billingContractPricesList!=null && billingContractPricesList.size()>0){

        // The first entry is the default selection, so its title is shown on the plan label, and
        // only when a discount type was present for it. For example, "monthly" becomes "Monthly".
        if(billingContractPricesList.get(0).getDiscountType()!=null){

            orderPlanTv.setText(Utility.capitalizeFirstLetter(billingContractPricesList.get(0).getTitle()));
        }
    // With fewer than two plans there is nothing to switch to, so the label's compound drawables
    // are removed.
    if(billingContractPricesList.size()<2){
        orderPlanTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

    }
    // The currency symbol comes from the first package, when there is one; otherwise concurrency
    // keeps its earlier value.
    if(packageList!=null&&packageList.size()>0){
        concurrency = packageList.get(0).getPriceCurrencySymbolLeft();
    }
    setPriceList(true);
}
        } catch (Exception e) {
            e.printStackTrace();
        }




    }
}
