package normelix.tv2u.com.karaoke2u.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import normelix.tv2u.com.karaoke2u.R;
import normelix.tv2u.com.karaoke2u.adapters.CustomeTvodDialogAdapter;
import normelix.tv2u.com.karaoke2u.adapters.GatewayListAdapter;
import normelix.tv2u.com.karaoke2u.child_activities.HomeMobActivity;
import normelix.tv2u.com.karaoke2u.child_activities.HomeTabActivity;
import normelix.tv2u.com.karaoke2u.child_activities.MoviesDetailMobActivity;
import normelix.tv2u.com.karaoke2u.child_activities.MoviesDetailTabActivity;
import normelix.tv2u.com.karaoke2u.child_activities.SeriesDetailMobActivity;
import normelix.tv2u.com.karaoke2u.child_activities.SeriesDetailTabActivity;
import normelix.tv2u.com.karaoke2u.models.app_configuration.AppConfiguration;
import normelix.tv2u.com.karaoke2u.utils.BusProvider;
import normelix.tv2u.com.karaoke2u.utils.ConnectionDetector;
import normelix.tv2u.com.karaoke2u.utils.Utility;
import normelix.tv2u.com.karaoke2u.utils.loader.showLoading;

public class OrderSummaryActivity extends AppCompatActivity implements CustomeTvodDialogAdapter.OnSectionClickListener, GatewayListAdapter.OnGatewaySectionClickListener {
  
    private Context context;
    String phoneNumber, tvodRent;
    String failureReason;
    String id;
    TextView orderPlanTv, orderPriceText, orderPriceAmmount;
    private String OrderID,TransID;

    String comeFromActivity ="";
    String gatewayType = "";
    private boolean shouldSendEventManually = false;
    private ConnectionDetector cd;
    AppConfiguration appConfiguration;
    public showLoading pdialog = showLoading.getInstance();
    String mPaypalSubHeading = "";
    private int hours;
    private boolean isTvodPurchase = false;


    enum DIALOG_TYPE {
        CONFIRM, SUCCESS, ERROR;
    }

    /*
     * Builds and shows the order dialog for the confirm, success and error states,
     * and wires its buttons to checkout and navigation.
     */
    public void dialog(final DIALOG_TYPE dialog_type) {


        // Offline, no order dialog is built; only the no-internet dialog appears, so every state
        // (confirm, success, error) depends on connectivity at the moment it is shown.
        if (!cd.isConnectingToInternet()) {
            showNoInternetDialog();
        }

        else {

            final Dialog dialog = new Dialog(OrderSummaryActivity.this);


            RelativeLayout viewgroup = (RelativeLayout) getLayoutInflater().inflate(R.layout.tvod_dialog_extended, null);

            dialog.setContentView(viewgroup);
            // Touches outside the dialog do not close it, so it closes only through its buttons.
            // The confirm step must end in cancel or continue, and the result screens must be
            // acknowledged.
            dialog.setCanceledOnTouchOutside(false);
            dialog.getWindow().setDimAmount(0.8f);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));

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

            // Both labels are set for every state. The success and error states hide the cancel
            // button but keep "continue" as their single action.
            cancelButton.setText(appConfiguration.getData().getTranslations().getCancel_text());
            subscribeButton.setText(appConfiguration.getData().getTranslations().getContinue_text());

            if(dialog_type == DIALOG_TYPE.CONFIRM){
                heading.setText(appConfiguration.getData().getTranslations().getOrder_confirmation_text());
                // A TVOD purchase quotes the rent string. A plan purchase quotes the
                // currency/price text and the amount shown on this screen.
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

                        // Connectivity is checked again on click because it may have dropped while
                        // the dialog was open. Offline, the dialog stays up and no checkout
                        // starts.
                        if (!cd.isConnectingToInternet()) {
                            showNoInternetDialog();
                        }
                        else{
                            // The dialog is dismissed before the loader is shown, so the loader is
                            // not hidden behind it while checkout runs.
                            dialog.dismiss();
                            Utility.showLoader(context, pdialog);


                            if(isTvodPurchase){
                                checkoutTvod();
                            }else{
                                // The lower-cased plan name is passed as both the second and third
                                // arguments.
                                checkout(phoneNumber, orderPlanTv.getText().toString().toLowerCase(), orderPlanTv.getText().toString().toLowerCase());
                            }

                        }

                    }
                });

            }
            else if(dialog_type == DIALOG_TYPE.SUCCESS ){
                heading.setText(appConfiguration.getData().getTranslations().getThank_you_text());

                if(isTvodPurchase){
                    /*
                     *PAYPAL
                     */
                    if (!mPaypalSubHeading.equalsIgnoreCase("")) {
                        subheading.setText(mPaypalSubHeading);
                        mPaypalSubHeading = "";
                    } else {
                        if (gatewayType.equalsIgnoreCase("stripe")) {
                            orderId.setVisibility(View.VISIBLE);
                            trnascetionid.setVisibility(View.VISIBLE);
                            subheading.setVisibility(View.VISIBLE);
                            subheading.setText(appConfiguration.getData().getTranslations().getPaypal_payment_success_text() + " " + tvodRent);
                            // For Stripe, the order and transaction ids share one line in orderId,
                            // joined by " & ".
                            orderId.setText(appConfiguration.getData().getTranslations().getPayment_order_id_text()
                                    + " " + OrderID + " & "
                                    +appConfiguration.getData().getTranslations().getPayment_transaction_id_text()
                                    +" "+TransID);
                            // The transaction-id view is made visible and then hidden again, so
                            // only orderId remains on screen.
                            trnascetionid.setVisibility(View.GONE);
                        } else {
                            // Any gateway other than Stripe or Smartfren gets the generic success
                            // wording.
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
                        if (gatewayType.equalsIgnoreCase("stripe")) {
                            orderId.setVisibility(View.VISIBLE);
                            trnascetionid.setVisibility(View.VISIBLE);
                            heading.setVisibility(View.VISIBLE);
                            subheading.setText(appConfiguration.getData().getTranslations().getPaypal_payment_success_text() + " " + orderPriceText.getText().toString() + " " + orderPriceAmmount.getText().toString());
                            orderId.setText(appConfiguration.getData().getTranslations().getPayment_order_id_text() + " " + OrderID + " & " + appConfiguration.getData().getTranslations().getPayment_transaction_id_text() + " " + TransID);
                            trnascetionid.setVisibility(View.GONE);
                        }
                        else {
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



                // Validity is shown with 30-day months and 360-day years. Each branch shows only
                // the largest units it names. For example, 48 hours shows "2 days", and 744 hours
                // (31 days) shows "1 month" plus "1 day". Leftover smaller units are not shown in
                // the month and year branches.
                if(isTvodPurchase){
                    // Under one day, the value is shown in hours, for example "5" followed by the
                    // hours text.
                    if(hours <24){
                        optional_text2.setText(appConfiguration.getData().getTranslations().getValidity_text()+": "+hours+" "+appConfiguration.getData().getTranslations().getHrs_text());
                    }
                    else{
                        // Whole days under 30, for example 72 hours, show as "3" days.
                        if(hours % 24 == 0 && hours/24 < 30){
                            optional_text2.setText(appConfiguration.getData().getTranslations().getValidity_text()+": "+hours/24+" "+appConfiguration.getData().getTranslations().getDays_text());
                        }
                        else{
                            // From 30 days up to under 12 months, with leftover days. For example,
                            // 1080 hours is 45 days, shown as "1" month and "15" days. The days
                            // number is appended directly after the months text, with no space.
                            if(hours/24 >= 30 && hours/24 % 30 > 0 && hours/24/30/12 <1){
                                optional_text2.setText(appConfiguration.getData().getTranslations().getValidity_text()+": "+hours/24/30+" "+appConfiguration.getData().getTranslations().getMonths_text()+(hours/24)%30+" "+appConfiguration.getData().getTranslations().getDays_text());
                            }else{
                                // An exact month count under a year, for example 720 hours, shows
                                // as "1" month.
                                if(hours/24 >=30 && hours/24/30/12 < 1){
                                    optional_text2.setText(appConfiguration.getData().getTranslations().getValidity_text()+": "+hours/24/30+" "+appConfiguration.getData().getTranslations().getMonths_text());
                                }
                                else{
                                    // Whole years with no leftover months, for example 8640 hours
                                    // (360 days), show as "1" year.
                                    if(hours/24/30/12 >= 1 && (hours/24/30)%12 < 1){
                                        optional_text2.setText(appConfiguration.getData().getTranslations().getValidity_text()+": "+hours/24/30/12+" "+appConfiguration.getData().getTranslations().getYears_text());
                                    }
                                    else{
                                        // Years with leftover months, for example 9360 hours (390
                                        // days, 13 months), show as "1" year and "1" month.
                                        if(hours/24/30/12 >= 1 && (hours/24/30)%12 >= 1){
                                            optional_text2.setText(appConfiguration.getData().getTranslations().getValidity_text()+": "+hours/24/30/12+" "+appConfiguration.getData().getTranslations().getYears_text()+(hours/24/30)%12+" " + appConfiguration.getData().getTranslations().getMonths_text());
                                        }
                                        else{
                                            // Under 30 days and not whole days, for example 36
                                            // hours, shows as "1" day and "12" hours.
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
                    // Plan purchases show the renew/expiry note instead of a validity period.
                    optional_text2.setText(appConfiguration.getData().getTranslations().getRenew_expiry_indication_text());
                }


                // Smartfren confirms by SMS; every other gateway confirms by email.
                if (gatewayType.equalsIgnoreCase("smartfren")) {
                    optional_text1.setText(appConfiguration.getData().getTranslations().getConfirmation_sms_text());
                } else {
                    optional_text1.setText(appConfiguration.getData().getTranslations().getPaymentconfirmation_email_text());
                }
                cancelBtn.setImageResource(R.drawable.ic_payment_success);
                cancelButton.setVisibility(View.GONE);
                subscribeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        dialog.dismiss();

                        if(isTvodPurchase){
                            Intent intent;
                            // portrait_only selects the phone screens over the tablet screens. The
                            // same choice is repeated for every destination below.
                            if (getResources().getBoolean(R.bool.portrait_only)) {
                                intent = new Intent(OrderSummaryActivity.this, MoviesDetailMobActivity.class);
                            } else {
                                intent = new Intent(OrderSummaryActivity.this, MoviesDetailTabActivity.class);
                            }
                            intent.putExtra("com.ivanx.play.type.extra", "");
                            // CLEAR_TOP with SINGLE_TOP returns to an existing instance of the
                            // target screen if one is on the stack, instead of stacking a new
                            // copy.
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            startActivity(intent);
                        }

                        else {
                            if (comeFromActivity.equalsIgnoreCase("movie_detail")) {
                                // shouldSendEventManually is true only while the refresh event is
                                // built and posted, and is reset straight after. Anything reading
                                // it sees true only during that post.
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

                // The divider is hidden in the success and error states, because only one button
                // remains.
                horizontalLine.setVisibility(View.GONE);


            }
            else if(dialog_type == DIALOG_TYPE.ERROR){
                // The failure heading uses the Smartfren text for every gateway.
                heading.setText(appConfiguration.getData().getTranslations().getSmartfren_payment_failure_heading_text());
                /*
                 *PAYPAL
                 */
                if (failureReason != null && failureReason.length() > 0) {
                    subheading.setText(failureReason);
                } else {
                    subheading.setText(appConfiguration.getData().getTranslations().getSmartfren_payment_failure_text());
                }

                cancelButton.setVisibility(View.GONE);
                cancelBtn.setImageResource(R.drawable.ic_payment_unsuccess);
                optional_text1.setVisibility(View.GONE);
                optional_text2.setVisibility(View.GONE);
                cancelButton.setVisibility(View.GONE);
                horizontalLine.setVisibility(View.GONE);
                // In the error state, "continue" only closes the dialog and leaves this screen in
                // place, so the user can retry.
                subscribeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

            }

            // The cancel listener is attached for every state. The button is reachable only in the
            // confirm state, since the other states hide it.
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }

    }

}
