package normelix.tv2u.com.karaoke2u.activities;
import android.content.SharedPreferences;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import normelix.tv2u.com.karaoke2u.adapters.CustomeTvodDialogAdapter;
import normelix.tv2u.com.karaoke2u.adapters.GatewayListAdapter;
import normelix.tv2u.com.karaoke2u.adapters.OrderSummaryAdapter;
import normelix.tv2u.com.karaoke2u.interfaces.DynamicAPIHandler;
import normelix.tv2u.com.karaoke2u.models.BillingAmount;
import normelix.tv2u.com.karaoke2u.models.BillingContractPrices;
import normelix.tv2u.com.karaoke2u.models.app_configuration.AppConfiguration;
import normelix.tv2u.com.karaoke2u.models.imsi_verfication.IMSIVerificationModel;
import normelix.tv2u.com.karaoke2u.networking.RestClient;
import normelix.tv2u.com.karaoke2u.utils.Utility;
import normelix.tv2u.com.karaoke2u.utils.loader.showLoading;

/**
 * Shows the billing periods and price lines for a chosen package. It also checks the device IMSI
 * against the stored phone number before confirming.
 */
public class OrderSummaryActivity extends AppCompatActivity implements CustomeTvodDialogAdapter.OnSectionClickListener, GatewayListAdapter.OnGatewaySectionClickListener {

    TextView orderPlanTv;
    TextView orderPriceAmmount;
    TextView orderPriceText;

    RecyclerView orderSummaryRecyclerView;

    SharedPreferences shared;
    String phoneNumber;
    String packageId = "";
    boolean isbillingContractPrices;
    AppConfiguration appConfiguration;
    String trialDuration;
    List<BillingContractPrices> billingContractPricesList = new ArrayList<>();
    List<BillingAmount> billingAmountList = new ArrayList<>();
    List<normelix.tv2u.com.karaoke2u.models.available_packages.Package> packageList;
    String concurrency;
    /**
     * Position in billingContractPricesList chosen by onSectionClick. It starts at 0, so the first
     * period added is used until the user picks another.
     */
    private int index;
    private Call<IMSIVerificationModel> verficationCall;
    private TextView valid_till;

    enum DIALOG_TYPE {
        CONFIRM, SUCCESS, ERROR
    }

    public showLoading pdialog = showLoading.getInstance();


    /**
     * Builds billingContractPricesList from the JSON keys in a fixed order: monthly, fortnightly,
     * weekly, daily. That order becomes the list order and so the index values. Only periods whose
     * "Selected" is "1" are added. The first one added is marked selected. For example, if monthly
     * has "0" and fortnightly has "1", fortnightly is index 0 and selected.
     */
    private void calculateBillingPrices(String responseString) {

        try {
            JSONObject billingcontractprices = new JSONObject(responseString);
            // getJSONObject throws JSONException when a key is absent, and the catch below handles
            // it. Periods after the missing key are then not added. setPriceList is also not
            // called, although periods already added stay in the list.
            if (billingcontractprices.getJSONObject("monthly") != null) {
                BillingContractPrices billingContractPricesList1 = new BillingContractPrices();
                billingContractPricesList1.setSelected(false);
                billingContractPricesList1.setTitle("Monthly");
                // The string "Selected" from the server replaces the false flag set just above.
                // The check below reads it back and then overwrites it with a boolean.
                billingContractPricesList1.setSelected(billingcontractprices.getJSONObject("monthly").getString("Selected"));
                billingContractPricesList1.setNewPrice(billingcontractprices.getJSONObject("monthly").getString("NewPrice"));
                billingContractPricesList1.setActualPrice(billingcontractprices.getJSONObject("monthly").getString("ActualPrice"));

                billingContractPricesList1.setChangePer(billingcontractprices.getJSONObject("monthly").getString("ChangePer"));
                billingContractPricesList1.setDuration(billingcontractprices.getJSONObject("monthly").getString("Duration"));
                billingContractPricesList1.setChangeType(billingcontractprices.getJSONObject("monthly").getString("ChangeType"));
                billingContractPricesList1.setChangeApply(billingcontractprices.getJSONObject("monthly").getString("ChangeApply"));
                billingContractPricesList1.setChangeAmount(billingcontractprices.getJSONObject("monthly").getString("ChangeAmount"));

                if (billingContractPricesList1.getSelected().equalsIgnoreCase("1")) {
                    // Only the first selected period is flagged true, so exactly one row starts
                    // highlighted. This works because the list is appended to and never cleared
                    // here. Calling this method again would add duplicate rows, and none of them
                    // would be flagged.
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
            // The price view is refreshed only when at least one period was accepted. With an
            // empty list, the summary keeps its previous contents.
            if (billingContractPricesList != null && billingContractPricesList.size() > 0) {
                setPriceList(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * The user picked a billing period. Its position is kept in index, and the summary is redrawn
     * in period mode.
     */
    @Override
    public void onSectionClick(int position) {
        index = position;
        setPriceList(true);

    }

    /**
     * isLogic true, or no packages loaded, shows the period at index. Otherwise every package is
     * listed and summed. The period branch relies on index being within billingContractPricesList.
     */
    private void setPriceList(boolean isLogic) {

        float totalPrice = 0;

        if (isLogic || packageList == null) {
            if (billingContractPricesList != null && billingContractPricesList.size() > 0) {
                orderPlanTv.setText(Utility.capitalizeFirstLetter(billingContractPricesList.get(index).getTitle()));
                try {

                    // The end date is today plus Duration days, shown as dd/MM/yyyy. For example,
                    // Duration "30" gives the date 30 days from now. A non-numeric Duration is
                    // caught, and valid_till keeps its old text.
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
                // Only the first package's title is used for the single summary row in period
                // mode.
                if (packageList.size() > 0) {
                    BillingAmount billingAmount = new BillingAmount();
                    billingAmount.setTitle(packageList.get(0).getTitle());
                    // isbillingContractPrices selects which price fields apply: NewPrice and
                    // Change* for contract prices, or DiscountPrice and Discount* otherwise.
                    // valueHigh records which set was used.
                    if (isbillingContractPrices == true) {
                        // A price above zero is shown, and the actual price is kept as the
                        // previous amount. Zero or less falls back to the actual price, with no
                        // previous amount. A non-numeric price throws here, since nothing in this
                        // method catches it.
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
                        // A type of "1" means the change is a percentage (ChangePer). Any other
                        // value uses the fixed ChangeAmount.
                        if (billingContractPricesList.get(index).getChangeType().equalsIgnoreCase("1")) {
                            billingAmount.setPercentage(true);
                            billingAmount.setRateChange(billingContractPricesList.get(index).getChangePer());
                        } else {
                            billingAmount.setPercentage(false);
                            billingAmount.setRateChange(billingContractPricesList.get(index).getChangeAmount());

                        }
                        billingAmount.setValueHigh(true);
                    } else {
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
                    // The list is cleared so that only the current period's row is shown after
                    // each click.
                    billingAmountList.clear();
                    billingAmountList.add(billingAmount);

                }
                OrderSummaryAdapter adapter = new OrderSummaryAdapter(billingAmountList, OrderSummaryActivity.this, concurrency);
                orderSummaryRecyclerView.setAdapter(adapter);
            }
        } else {

            // Lists every package and adds up their prices. Price is used when present, otherwise
            // ActualPrice. A package with neither still gets a row, but it has no amount and adds
            // nothing to the total.
            if (packageList != null && packageList.size() > 0) {
                billingAmountList.clear();
                for (int i = 0; i < packageList.size(); i++) {

                    BillingAmount billingAmount = new BillingAmount();
                    billingAmount.setTitle(packageList.get(i).getTitle());
                    // concurrency is overwritten on every pass, so the currency symbol shown is
                    // the last package's.
                    concurrency = packageList.get(i).getPriceCurrencySymbolLeft();
                    if (packageList.get(i).getPrice() != null) {
                        billingAmount.setAmount(packageList.get(i).getPrice());
                        totalPrice += Float.parseFloat(packageList.get(i).getPrice());
                        // trialDuration and packageId are taken only from packages that have
                        // Price. The last such package wins.
                        trialDuration = packageList.get(i).getTrialDuration();
                        packageId = packageList.get(i).getPackageID();
                    } else if (packageList.get(i).getActualPrice() != null) {
                        billingAmount.setAmount(packageList.get(i).getActualPrice());
                        totalPrice += Float.parseFloat(packageList.get(i).getActualPrice());
                    }

                    billingAmountList.add(billingAmount);

                }
                orderPriceText.setText(concurrency);
                // The total is a float, shown with a leading space. For example, prices "2.5" and
                // "3" display as " 5.5".
                orderPriceAmmount.setText(" " + totalPrice);
                OrderSummaryAdapter adapter = new OrderSummaryAdapter(billingAmountList, OrderSummaryActivity.this, concurrency);
                orderSummaryRecyclerView.setAdapter(adapter);
            }
        }
    }

    /**
     * Checks the IMSI with the server. A matching MDN for the saved phone number leads to the
     * confirm dialog. Any other outcome shows dilaogSmartfen.
     */
    private void callIMSIVerification(String IMSI) {
        verficationCall = RestClient.getInstance(this).getApiService().getIMSIVerification(Utility.getClientId(this), Utility.getApiKey(this), IMSI);

        verficationCall.enqueue(new Callback<IMSIVerificationModel>() {
            @Override
            public void onResponse(Call<IMSIVerificationModel> call, final Response<IMSIVerificationModel> response) {

                Utility.isFailure(OrderSummaryActivity.this, response.code(), new DynamicAPIHandler() {
                    @Override
                    public void onFailure() {
                        // The failure handler calls this method again with the same IMSI. The code
                        // here sets no retry limit.
                        callIMSIVerification(IMSI);
                    }

                    @Override
                    public void goDefault() {
                        //dismiss loader on API response
                        Utility.hideLoader(pdialog);
                        // If the response is not successful, only the loader is hidden and no
                        // dialog appears.
                        if (response.isSuccessful()) {
                            IMSIVerificationModel body = response.body();
                            if (body != null) {
                                // A body of null or a status of "FAILURE" are treated the same way
                                // as a number mismatch.
                                if (body.getStatus().equals("FAILURE")) {
                                    dilaogSmartfen();
                                } else {
                                    // The phone number is read at response time, with null as the
                                    // default when "phoneNumber" was never saved.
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

            // A transport failure shows the translated no-connectivity text. This call is not
            // retried.
            @Override
            public void onFailure(Call<IMSIVerificationModel> call, Throwable t) {
                //dismiss loader on API response
                Utility.hideLoader(pdialog);
                Toast.makeText(OrderSummaryActivity.this, appConfiguration.getData().getTranslations().getPopup_noconnectivity(), Toast.LENGTH_LONG).show();
            }
        });
    }
}
