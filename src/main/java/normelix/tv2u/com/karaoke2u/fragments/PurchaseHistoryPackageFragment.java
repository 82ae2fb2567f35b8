/*
 * Shows one active subscription package, received as a serialized argument, with its price,
 * billing period, expiry and auto-renewal state, and lets the user turn auto-renewal off. onCreate
 * reads the package and the app configuration, a Gson-parsed JSON string kept in the default
 * shared preferences, whose translations supply the labels. onCreateView then runs setViews,
 * setValues and setActions in that order, because the later two use the views that setViews looks
 * up. Tapping the auto-renewal row while isClickable is set opens a confirm dialog, and its
 * continue button calls updateAutoNewApi, which sends the package ID to the server and redraws the
 * row from the reply. The parent fragment is cast to PurchaseHistoryFragment to reach its progress
 * bar and subscription model, so this fragment has to be hosted inside one.
 */
package normelix.tv2u.com.karaoke2u.fragments;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import normelix.tv2u.com.karaoke2u.R;
import normelix.tv2u.com.karaoke2u.child_activities.PremiumPackagesMobActivity;
import normelix.tv2u.com.karaoke2u.child_activities.PremiumPackagesTabActivity;
import normelix.tv2u.com.karaoke2u.interfaces.DynamicAPIHandler;
import normelix.tv2u.com.karaoke2u.models.app_configuration.AppConfiguration;
import normelix.tv2u.com.karaoke2u.models.auto_renewal.AutoRenewalModel;
import normelix.tv2u.com.karaoke2u.models.purchase_history.ActivePackage;
import normelix.tv2u.com.karaoke2u.networking.RestClient;
import normelix.tv2u.com.karaoke2u.utils.BusProvider;
import normelix.tv2u.com.karaoke2u.utils.ConnectionDetector;
import normelix.tv2u.com.karaoke2u.utils.MyConfiguration;
import normelix.tv2u.com.karaoke2u.utils.Utility;

public class PurchaseHistoryPackageFragment extends Fragment {

    View rootView;
    private TextView expires_date;
    private TextView expiresTtTitleTv;
    private TextView timeTitleTv;
    private TextView packageTitleTv;
    private ActivePackage activePackage;
    private RelativeLayout updateRl;
    private RelativeLayout package_detail_rl;
    private RelativeLayout autoRenewalRl;
    private TextView auto_renew_text;
    /**
     * Set by setValues and by a successful auto-renewal reply. It is the only gate on the
     * auto-renewal row's tap, so the confirm dialog opens only while the package's auto-renewal
     * value is not "0".
     */
    private boolean isClickable;
    private TextView purchase_history_empty_tv;
    private TextView package_detail_title_tv;
    private TextView purchase_history_title_tv;
    private SharedPreferences shared;

    private TextView autonew_title_tv;
    private TextView autonew_status_tv;
    /**
     * Holds the most recent update request. Each call of updateAutoNewApi, including a retry,
     * replaces it with a new call.
     */
    private Call<AutoRenewalModel> autoRenewalModelCall;
    private MyConfiguration myConfiguration;
    AppConfiguration appConfiguration;

    private boolean isTablet;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment must be created with an arguments bundle. The package under this key may be
        // absent, and setValues then shows the no-subscription message instead of the package
        // rows.
        activePackage = (ActivePackage) getArguments().getSerializable("com.ivanx.banner.extra");
        myConfiguration = new MyConfiguration(getContext(), getActivity());
        isTablet = getResources().getBoolean(R.bool.is_tablet);
        BusProvider.getInstance().register(this);
        shared = PreferenceManager.getDefaultSharedPreferences(getActivity());
        Gson gson = new Gson();
        // The configuration is stored as one JSON string under "MyObject" and parsed once here.
        // Every translated label in this fragment is read from the parsed object.
        String json = shared.getString("MyObject", null);
        appConfiguration = gson.fromJson(json, AppConfiguration.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.item_purchase_package, container, false);
        // The order matters: setValues and setActions use the views that setViews assigns, so
        // running either one first would dereference null fields.
        setViews();
        setValues();
        setActions();
        return rootView;
    }

    private void setViews() {


        packageTitleTv = (TextView) rootView.findViewById(R.id.package_title_tv);
        timeTitleTv = (TextView) rootView.findViewById(R.id.time_title_tv);
        expiresTtTitleTv = (TextView) rootView.findViewById(R.id.expires_at_title_tv);


        autonew_title_tv = (TextView) rootView.findViewById(R.id.autonew_title_tv);
        autonew_status_tv = (TextView) rootView.findViewById(R.id.autonew_status_tv);
        auto_renew_text = (TextView) rootView.findViewById(R.id.auto_renew_text);
        expires_date = (TextView) rootView.findViewById(R.id.expires_date);
        purchase_history_empty_tv = (TextView) rootView.findViewById(R.id.purchase_history_empty_tv);


        package_detail_rl = (RelativeLayout) rootView.findViewById(R.id.package_detail_rl);
        updateRl = (RelativeLayout) rootView.findViewById(R.id.upgrade_rl);
        autoRenewalRl = (RelativeLayout) rootView.findViewById(R.id.auto_renewal_rl);
        package_detail_title_tv = (TextView) rootView.findViewById(R.id.package_detail_title_tv);
        purchase_history_title_tv = (TextView) rootView.findViewById(R.id.purchase_history_title_tv);

        // Section titles come from the configuration's translations rather than layout strings, so
        // they follow the configured language.
        package_detail_title_tv.setText(appConfiguration.getData().getTranslations().getView_details_text());
        purchase_history_title_tv.setText(appConfiguration.getData().getTranslations().getPurchase_history());
    }

    private void setValues() {

        // With a package, the detail rows are shown and the empty message is removed from layout
        // with GONE. Without one, the else branch hides the rows with INVISIBLE, which keeps their
        // space, and shows the empty message.
        if (activePackage != null) {
            auto_renew_text.setVisibility(View.VISIBLE);
            updateRl.setVisibility(View.VISIBLE);
            expires_date.setVisibility(View.VISIBLE);
            expiresTtTitleTv.setVisibility(View.VISIBLE);
            timeTitleTv.setVisibility(View.VISIBLE);
            packageTitleTv.setVisibility(View.VISIBLE);
            purchase_history_empty_tv.setVisibility(View.GONE);


            packageTitleTv.setText(activePackage.getPackageTitle());

            // An auto-renewal value of "0" means off. A null value is treated as on here.
            if ("0".equalsIgnoreCase(activePackage.getAutoRenewal())) {
                // Renewal off: the row stays touchable, but isClickable now blocks the dialog, and
                // the 0.3 alpha marks the row as inactive.
                isClickable = false;
                autoRenewalRl.setAlpha(0.3f);
                auto_renew_text.setText(appConfiguration.getData().getTranslations().getAuto_renew_text() + " " + appConfiguration.getData().getTranslations().getOff_text());
            } else {
                isClickable = true;
                auto_renew_text.setText(appConfiguration.getData().getTranslations().getAuto_renew_text() + " " + appConfiguration.getData().getTranslations().getOn_text());
            }


            // The line is parsed as HTML, so any markup in the translations or package fields is
            // rendered. The duration type gets its first letter upper-cased. For example, price
            // text "Price", currency "USD", price "9.99", billing text "Billing" and type
            // "monthly" give "Price USD 9.99  |  Billing Monthly". The duration type must be
            // non-empty for substring(0, 1).
            timeTitleTv.setText(Html.fromHtml(appConfiguration.getData().getTranslations().getPrice_text() + " " + activePackage.getCurrency() + " " + activePackage.getPackagePrice()
                    + "  |  " + appConfiguration.getData().getTranslations().getBilling_text() + " "
                    + activePackage.getPackageDurationType().substring(0, 1).toUpperCase() + activePackage.getPackageDurationType().substring(1, activePackage.getPackageDurationType().length())));

            // getValidUntil must hold a numeric string. Long.parseLong throws
            // NumberFormatException for anything else, including null.
            expires_date.setText(appConfiguration.getData().getTranslations().getExpiry_text() + "  " + Utility.getDate(Long.parseLong(activePackage.getValidUntil()), "dd/MM/yyyy hh:mm:ss"));

            autonew_title_tv.setText(appConfiguration.getData().getTranslations().getCancel_subscription_text());

        } else {


            updateRl.setVisibility(View.INVISIBLE);
            auto_renew_text.setVisibility(View.INVISIBLE);
            expires_date.setVisibility(View.INVISIBLE);
            expiresTtTitleTv.setVisibility(View.INVISIBLE);
            timeTitleTv.setVisibility(View.INVISIBLE);
            packageTitleTv.setVisibility(View.INVISIBLE);
            purchase_history_empty_tv.setVisibility(View.VISIBLE);
            purchase_history_empty_tv.setText(appConfiguration.getData().getTranslations().getNo_current_subscription_text());
        }


        // In single-subscription mode, this block overwrites the title, time line and expiry label
        // set above with getTitle, getDurationType, getSubscribedAt and getExpiringAt.
        if (!myConfiguration.isMultipleSubscription()) {
            if (activePackage != null) {


                packageTitleTv.setText(activePackage.getTitle());

                // The parent's subscription model decides whether the renewal row is shown. A
                // "trial" subscription, matched in any case, hides it entirely.
                if (!((PurchaseHistoryFragment) getParentFragment()).model.getData().getSubscriptionType().equalsIgnoreCase("trial"))
                    autoRenewalRl.setVisibility(View.VISIBLE);
                else
                    autoRenewalRl.setVisibility(View.GONE);

                // A null auto-renewal value leaves the status text as the layout has it. The
                // isClickable check above treats that same null as on.
                if (activePackage.getAutoRenewal() != null) {
                    if (activePackage.getAutoRenewal().equalsIgnoreCase("0")) {
                        if (autonew_status_tv != null) {
                            autonew_status_tv.setTextColor(
                                    getResources().getColor(R.color.light_red));
                            autonew_status_tv.setText(appConfiguration.getData().getTranslations().getOff_text());
                        }
                    } else {
                        if (autonew_status_tv != null) {
                            autonew_status_tv.setTextColor(
                                    getResources().getColor(R.color.light_green));
                            autonew_status_tv.setText(appConfiguration.getData().getTranslations().getOn_text());
                        }
                    }
                }
                if (activePackage.getDurationType() != null) {
                    // Capitalises the duration type and appends the subscription date. For
                    // example, "weekly" becomes "Weekly  |  " followed by the date in dd/MM/yyyy
                    // form.
                    timeTitleTv.setText(Character.toString(activePackage.getDurationType().charAt(0)).toUpperCase() + activePackage.getDurationType().substring(1) +
                            "  |  " + Utility.getDate(activePackage.getSubscribedAt(), "dd/MM/yyyy"));
                } else {
                    timeTitleTv.setText(Utility.getDate(activePackage.getSubscribedAt(), "dd/MM/yyyy"));
                }
                // The expiring-at value is shown as received, with no parsing or formatting.
                expiresTtTitleTv.setText(activePackage.getExpiringAt());
            }

        }
    }

    private void setActions() {


        updateRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        autoRenewalRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Checked at tap time, so a reply that sets isClickable to false also stops later
                // taps from reopening the dialog.
                if (isClickable) {
                    showConfirmDialog();
                }
            }
        });

        package_detail_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {


                // Disables the row for one second so a quick double tap cannot start the package
                // activity twice. The re-enable is posted to the Handler of the thread running
                // this listener.
                v.setEnabled(false);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        v.setEnabled(true);
                    }
                }, 1000);

                if (activePackage != null) {
                    // The package fields are passed as strings. The price is built as currency, a
                    // space and the amount, for example "USD 9.99", and the expiry is passed raw,
                    // not formatted.
                    Bundle bundle = new Bundle();
                    bundle.putString("title", activePackage.getPackageTitle());
                    bundle.putString("price", activePackage.getCurrency() + " " + activePackage.getPackagePrice());
                    bundle.putString("expiryat", activePackage.getValidUntil());
                    bundle.putString("durationtype", activePackage.getPackageDurationType());
                    bundle.putString("itemID", activePackage.getPackageID());

                    // The portrait_only resource flag picks the phone activity; otherwise the
                    // tablet activity is started with the same bundle.
                    if (getResources().getBoolean(R.bool.portrait_only)) {
                        Utility.startActivity(getContext(), PremiumPackagesMobActivity.class, false, bundle);
                    } else {

                        Utility.startActivity(getContext(), PremiumPackagesTabActivity.class, false, bundle);
                    }
                }
            }
        });

    }

    private void showConfirmDialog() {

        // A touch outside the dialog does not close it, so the user has to choose a button. The
        // dim amount is 0.8, and the window background is transparent so only the inflated layout
        // is drawn.
        final Dialog dialog = new Dialog(getContext());
        RelativeLayout rootView = (RelativeLayout) getActivity().getLayoutInflater().inflate(R.layout.tvod_dialog_extended, null);
        dialog.setContentView(rootView);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setDimAmount(0.8f);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));

        ImageView iconv = (ImageView) rootView.findViewById(R.id.dialog_icon);
        Button cancel_btn = (Button) rootView.findViewById(R.id.cancel_button);
        Button contact_btn = (Button) rootView.findViewById(R.id.contact_button);
        TextView tvod_heading_tv = (TextView) rootView.findViewById(R.id.tvod_heading_tv);
        TextView tvod_sub_heading_tv = (TextView) rootView.findViewById(R.id.tvod_sub_heading_tv);
        TextView tvod_third_sub_heading_red_tv = (TextView) rootView.findViewById(R.id.tvod_third_sub_heading_red_tv);
        TextView tvod_third_sub_heading_tv = (TextView) rootView.findViewById(R.id.tvod_third_sub_heading_tv);
        View line = (View) rootView.findViewById(R.id.line);

        cancel_btn.setText(appConfiguration.getData().getTranslations().getCancel_text());
        contact_btn.setText(appConfiguration.getData().getTranslations().getContinue_text());

        tvod_heading_tv.setText(appConfiguration.getData().getTranslations().getSmartfren_continue_text());
        // The sub-heading joins the cancellation text with the package's expiring-at value.
        tvod_sub_heading_tv.setText(appConfiguration.getData().getTranslations().getCancel_subscription_popup_text() + " " + activePackage.getExpiringAt());
        // The shared dialog layout has two extra heading lines that this confirmation does not
        // fill, so both are removed with GONE.
        tvod_third_sub_heading_tv.setVisibility(View.GONE);
        tvod_third_sub_heading_red_tv.setVisibility(View.GONE);

        iconv.setImageResource(R.drawable.icon_confirm);


        contact_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The dialog is dismissed before the request is sent. Passing true asks for the
                // parent's progress bar to be shown while the call runs.
                updateAutoNewApi(true);
            }
        });

        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });


        dialog.show();
    }


    /**
     * Sends the package ID with the client ID, API key and login session ID, and returns without
     * any message when there is no connection. The request carries no on or off value; the
     * auto-renewal value in the reply decides what the row shows. isShowProgress is passed
     * unchanged to any retry.
     */
    private void updateAutoNewApi(final boolean isShowProgress) {

        if (!new ConnectionDetector(getContext()).
                isConnectingToInternet()) {
            return;
        }

        if (isShowProgress) {
            // The progress bar is only made visible if it exists and is not already shown, so
            // repeated calls do not toggle it.
            if (((PurchaseHistoryFragment) getParentFragment()).progressBar != null &&
                    !((PurchaseHistoryFragment) getParentFragment()).progressBar.isShown()) {
                ((PurchaseHistoryFragment) getParentFragment()).progressBar.setVisibility(View.VISIBLE);
            }
        }


        autoRenewalModelCall = RestClient.getInstance(getActivity()).
                getApiService().updateAutoNewalSubscription
                        (Utility.getClientId(getContext()), Utility.getApiKey(getContext()),
                                String.valueOf
                                        (Utility.getLoginSessionId(getContext())),
                                activePackage.getID());

        autoRenewalModelCall.enqueue(new Callback<AutoRenewalModel>() {
            @Override
            public void onResponse(Call<AutoRenewalModel> call, final Response<AutoRenewalModel> response) {
                // A null parent means this fragment is no longer attached, so the reply is dropped
                // before any cast or view access.
                if (getParentFragment() == null) {
                    return;
                }

                if (((PurchaseHistoryFragment) getParentFragment()).progressBar != null
                        && ((PurchaseHistoryFragment) getParentFragment()).progressBar.isShown()) {
                    ((PurchaseHistoryFragment) getParentFragment()).progressBar.setVisibility(View.GONE);
                }

                // The handler gives Utility.isFailure two paths for this HTTP code. onFailure
                // sends the same request again with the same progress flag, and goDefault applies
                // the reply.
                Utility.isFailure(getContext(),
                        response.code(), new DynamicAPIHandler() {
                            @Override
                            public void onFailure() {
                                updateAutoNewApi(isShowProgress);
                            }

                            @Override
                            public void goDefault() {

                                if (response.isSuccessful()) {
                                    AutoRenewalModel model = response.body();
                                    // Only a status of "success", in any case, changes the row.
                                    // Any other status leaves the views as they were.
                                    if (model.getStatus().equalsIgnoreCase("success")) {
                                        if (model.getAutoRenewal().equalsIgnoreCase("0")) {
                                            // A reply of "0" turns the row off, dims it and shows
                                            // the off status. Any
                                            // other value only updates the status text, and
                                            // isClickable keeps its current value.
                                            isClickable = false;

                                            autoRenewalRl.setAlpha(0.3f);
                                            auto_renew_text.setText(appConfiguration.getData().getTranslations().getAuto_renew_text() + " " + appConfiguration.getData().getTranslations().getOff_text());
                                            autonew_status_tv.setTextColor(
                                                    getResources().getColor(R.color.light_red));
                                            autonew_status_tv.setText(appConfiguration.getData().getTranslations().getOff_text());
                                        } else {
                                            autonew_status_tv.setTextColor(
                                                    getResources().getColor(R.color.light_green));
                                            autonew_status_tv.setText(appConfiguration.getData().getTranslations().getOn_text());
                                        }
                                    }
                                }
                            }
                        });
            }

            @Override
            public void onFailure(Call<AutoRenewalModel> call, Throwable t) {
                // On a transport failure, only the progress bar is hidden. The row keeps its state
                // and the request is not retried.
                if (getParentFragment() == null) {
                    return;
                }

                if (((PurchaseHistoryFragment) getParentFragment()).progressBar != null
                        && ((PurchaseHistoryFragment) getParentFragment()).progressBar.isShown()) {
                    ((PurchaseHistoryFragment) getParentFragment()).progressBar.setVisibility(View.GONE);
                }
            }
        });


    }

}
