/*
 * Shows the available subscription packages in a swipeable pager and starts the purchase of the
 * visible one. onCreateView reads the cached app configuration from the default SharedPreferences
 * for the button and heading text, and takes sign-in, sign-up or social sign-up data from the
 * host. It hides the heading, close and purchase controls, then fetches the packages. A response
 * whose status is not "FAILURE" reveals the controls and fills the pager and indicator. The page
 * listener keeps currentPage in step so the purchase button opens an order summary for the package
 * on screen, and onDestroyView cancels the request. The host must be
 * AvailableSubscriptionActivity, because the code casts getActivity() to it throughout.
 */
package normelix.tv2u.com.karaoke2u.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import normelix.tv2u.com.karaoke2u.R;
import normelix.tv2u.com.karaoke2u.activities.AvailableSubscriptionActivity;
import normelix.tv2u.com.karaoke2u.adapters.AvailableSubscriptionAdapter;
import normelix.tv2u.com.karaoke2u.child_activities.OrderSummaryMobActivity;
import normelix.tv2u.com.karaoke2u.child_activities.OrderSummaryTabActivity;
import normelix.tv2u.com.karaoke2u.custom.CircleIndicator;
import normelix.tv2u.com.karaoke2u.custom.CustomLoadingDialog;
import normelix.tv2u.com.karaoke2u.interfaces.DynamicAPIHandler;
import normelix.tv2u.com.karaoke2u.models.app_configuration.AppConfiguration;
import normelix.tv2u.com.karaoke2u.models.available_packages.AvailablePakages;
import normelix.tv2u.com.karaoke2u.models.available_packages.Package;
import normelix.tv2u.com.karaoke2u.models.sign_in.Data;
import normelix.tv2u.com.karaoke2u.networking.RestClient;
import normelix.tv2u.com.karaoke2u.utils.Utility;

public class AvailableSubscriptionFragment extends Fragment {

    /**
     * Stays null until the package response arrives; the purchase click checks this before
     * indexing.
     */
    public List<Package> listPackages;
    /**
     * At most one of these three sign-in data fields is set, depending on which host flag is
     * checked first. All three are still put into the purchase intent, so the unset ones travel as
     * null extras.
     */
    Data dataSignIn;
    normelix.tv2u.com.karaoke2u.models.signup_social.Data dataSignInSocial;
    normelix.tv2u.com.karaoke2u.models.sign_up.Data dataSignUp;
    AvailableSubscriptionAdapter adapter;
    private Context context;
    private SharedPreferences shared;
    private AppConfiguration appConfiguration;
    private CircleIndicator indicator;
    private ViewPager packagePager;
    private Button btn_purchase;
    private TextView titleHeading;
    /**
     * Holds the index of the pager page on screen. It is reset to 0 before the fetch and updated
     * only from onPageSelected, so it always indexes listPackages.
     */
    private int currentPage;
    private Call<AvailablePakages> availablePakagesCall;
    private ImageView image_x;
    private CustomLoadingDialog loadingDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.subscription_layout, null);
        context = getActivity();
        shared = PreferenceManager.getDefaultSharedPreferences(context);
        // The app configuration is stored as JSON under "MyObject" and must already be cached
        // there, because the next lines read translations from it.
        String fullObject = shared.getString("MyObject", null);
        appConfiguration = new Gson().fromJson(fullObject, AppConfiguration.class);

        packagePager = (ViewPager) rootView.findViewById(R.id.banner_pager);
        indicator = (CircleIndicator) rootView.findViewById(R.id.circular_pager_indicator);

        btn_purchase = (Button) rootView.findViewById(R.id.btn_purchase);
        titleHeading = (TextView) rootView.findViewById(R.id.header_title_tv);

        image_x = (ImageView) rootView.findViewById(R.id.image_x);
        btn_purchase.setText(appConfiguration.getData().getTranslations().getPurchase_text());
        titleHeading.setText(appConfiguration.getData().getTranslations().getPackage_heading());

        // The host flags are checked in order (sign-in, then sign-up, then social sign-up), and
        // only the first true one supplies data.
        if (((AvailableSubscriptionActivity) getActivity()).fromSignIn()) {
            dataSignIn = ((AvailableSubscriptionActivity) getActivity()).getDataSignIn();
        } else if (((AvailableSubscriptionActivity) getActivity()).fromSignUp()) {
            dataSignUp = ((AvailableSubscriptionActivity) getActivity()).getDataSignUp();
        } else if (((AvailableSubscriptionActivity) getActivity()).fromSocialSignUp()) {
            dataSignInSocial = ((AvailableSubscriptionActivity) getActivity()).getDataSocialSignUp();
        }

        // These controls stay hidden until packages arrive, so the user cannot press purchase or
        // close on an empty screen.
        titleHeading.setVisibility(View.GONE);
        image_x.setVisibility(View.GONE);
        btn_purchase.setVisibility(View.GONE);

        loadingDialog = new CustomLoadingDialog(context);

        currentPage = 0;

        getPackagesList();
        packagePager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                currentPage = position;

            }

        });
        // The purchase button acts only on the package at currentPage, and only when the list is
        // loaded and that package is not yet subscribed.
        btn_purchase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (listPackages != null && listPackages.size() > 0) {
                    final Package aPackage = listPackages.get(currentPage);

                    // Only an isSubscribed value of "0" goes on to the order summary; any other
                    // value makes the tap do nothing.
                    if (aPackage != null && aPackage.getIsSubscribed().equalsIgnoreCase("0")) {
                        Intent intent = null;

                        // The portrait_only boolean resource picks the phone order-summary
                        // activity or the tablet one.
                        if (getResources().getBoolean(R.bool.portrait_only)) {
                            intent = new Intent(getActivity(), OrderSummaryMobActivity.class);   // portrait mode

                        } else {
                            intent = new Intent(getActivity(), OrderSummaryTabActivity.class);  // landscape mode

                        }

                        // Both branches fill the same extra key. A billing-cycle package ("1")
                        // sends its billing cycle prices with the flag set to true, and any other
                        // package sends its contract prices with the flag set to false.
                        if (aPackage.getIsBillingCycle().equalsIgnoreCase("1")) {
                            intent.putExtra("com.ivanx.come.from.where.extra", aPackage.getBillingCyclePrices());
                            intent.putExtra("com.ivanx.banner.extra", true);
                        } else {
                            intent.putExtra("com.ivanx.come.from.where.extra", aPackage.getContractPrices());
                            intent.putExtra("com.ivanx.banner.extra", false);
                        }
                        intent.putExtra("com.ivanx.show.extra", aPackage.getTitle());
                        intent.putExtra("com.ivanx.play.type.extra", aPackage.getPriceCurrencySymbolLeft());
                        intent.putExtra("com.ivanx.current.series.episode.extra", aPackage.getTrialDuration());
                        intent.putExtra("com.ivanx.current.live.extra", aPackage.getPackageID());
                        // Each of the three sign-in data objects is sent whether or not it was
                        // set, so the receiving activity gets null for the unused ones.
                        intent.putExtra("com.ivanx.current.series.extra", dataSignIn);
                        intent.putExtra("com.ivanx.episode.detail.id.extra", dataSignUp);
                        intent.putExtra("com.ivanx.last.play.extra", dataSignInSocial);
                        intent.putExtra("com.ivanx.file.backup.player.path.extra", aPackage.getGatewayPackageURL());
                        startActivity(intent);
                    }

                }

            }
        });

        image_x.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });
        return rootView;
    }

    /**
     * The dialog is shown only if it is not already showing, so a retry through onFailure does not
     * stack dialogs.
     */
    public void getPackagesList() {
        if (loadingDialog != null) {
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        }
        // The channel and radio ids come from the host activity. The four empty strings and
        // "mobile" fill the remaining request parameters.
        availablePakagesCall = RestClient.getInstance(context).getApiService().getPackages(Utility.getClientId(context), Utility.getApiKey(context),
                String.valueOf(Utility.getLoginSessionId(context)), ((AvailableSubscriptionActivity) getActivity()).getChannelID(), ((AvailableSubscriptionActivity) getActivity()).getRadioID(), "", "", "", "",
                "mobile");
        availablePakagesCall.enqueue(new Callback<AvailablePakages>() {
            @Override
            public void onResponse(Call<AvailablePakages> call, Response<AvailablePakages> response) {

                Utility.isFailure(context, response.code(), new DynamicAPIHandler() {
                    @Override
                    public void onFailure() {
                        // A retry re-runs the whole method, including the dialog check and a fresh
                        // call that replaces availablePakagesCall.
                        getPackagesList();
                    }

                    @Override
                    public void goDefault() {

                        if (response.isSuccessful()) {
                            loadingDialog.dismiss();
                            AvailablePakages availablePakages = response.body();

                            // Any status other than "FAILURE" is treated as success, whatever its
                            // exact value.
                            if (!availablePakages.getStatus().equals("FAILURE")) {

                                titleHeading.setVisibility(View.VISIBLE);
                                btn_purchase.setVisibility(View.VISIBLE);

                                // The close button appears only when the host reports neither
                                // sign-in nor sign-up, for example after social sign-up.
                                if (!((AvailableSubscriptionActivity) getActivity()).fromSignIn() && !((AvailableSubscriptionActivity) getActivity()).fromSignUp()){
                                    image_x.setVisibility(View.VISIBLE);
                                }


                                listPackages = availablePakages.getData().getPackages();
                                // The adapter gets the child fragment manager, so any page
                                // fragments it creates belong to this fragment rather than to the
                                // activity.
                                adapter = new AvailableSubscriptionAdapter(getChildFragmentManager(), listPackages, dataSignIn, dataSignUp, dataSignInSocial);

                                packagePager.setAdapter(adapter);
                                // The offscreen page limit equals the package count, so every page
                                // stays alive; with 4 packages, all 4 remain and swiping back does
                                // not rebuild any of them.
                                packagePager.setOffscreenPageLimit(listPackages.size());

                                // The indicator is bound after the adapter is set, so it reads the
                                // final page count.
                                indicator.setViewPager(packagePager);
                            }
                        }
                    }
                });


            }

            @Override
            public void onFailure(Call<AvailablePakages> call, Throwable t) {
                // A network failure only dismisses the dialog; the controls stay hidden and there
                // is no retry.
                loadingDialog.dismiss();
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Cancelling stops a late response from touching views that no longer exist. Retrofit
        // reports a cancelled call through onFailure, which only dismisses the dialog.
        if (availablePakagesCall != null) {
            availablePakagesCall.cancel();
        }
        super.onDestroyView();
    }
}
