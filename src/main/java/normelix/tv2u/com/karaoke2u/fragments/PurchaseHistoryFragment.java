/*
 * Shows the signed-in user's subscription status and purchase history. It fetches a
 * purchase-history model from the API, then fills a header for the active package, an optional
 * banner pager of active packages, and one tab per category whose pages are
 * PurchaseHistoryTabFragment instances. onCreate loads the app configuration from shared
 * preferences, which supplies every translated label, and registers on the event bus; onCreateView
 * binds the views and starts the first request. Each successful response replaces model and calls
 * bindData, which rebuilds visibility, tabs and adapters from it. A TabsDataRefreshEvent clears
 * model and reloads quietly, and the auto-renewal row opens a confirmation dialog once bindData
 * has enabled it.
 */
package normelix.tv2u.com.karaoke2u.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.squareup.otto.Subscribe;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import normelix.tv2u.com.karaoke2u.R;
import normelix.tv2u.com.karaoke2u.activities.SplashScreen;
import normelix.tv2u.com.karaoke2u.adapters.PurchaseHistoryPagerAdapter;
import normelix.tv2u.com.karaoke2u.child_activities.PremiumPackagesMobActivity;
import normelix.tv2u.com.karaoke2u.child_activities.PremiumPackagesTabActivity;
import normelix.tv2u.com.karaoke2u.custom.CircleIndicator;
import normelix.tv2u.com.karaoke2u.interfaces.DynamicAPIHandler;
import normelix.tv2u.com.karaoke2u.models.app_configuration.AppConfiguration;
import normelix.tv2u.com.karaoke2u.models.auto_renewal.AutoRenewalModel;
import normelix.tv2u.com.karaoke2u.models.purchase_history.ActivePackage;
import normelix.tv2u.com.karaoke2u.models.purchase_history.Categories;
import normelix.tv2u.com.karaoke2u.models.purchase_history.PurchaseHistoryModel;
import normelix.tv2u.com.karaoke2u.networking.RestClient;
import normelix.tv2u.com.karaoke2u.utils.BusProvider;
import normelix.tv2u.com.karaoke2u.utils.ConnectionDetector;
import normelix.tv2u.com.karaoke2u.utils.HeightWrappingViewPager;
import normelix.tv2u.com.karaoke2u.utils.MyConfiguration;
import normelix.tv2u.com.karaoke2u.utils.TabsDataRefreshEvent;
import normelix.tv2u.com.karaoke2u.utils.Utility;

public class PurchaseHistoryFragment extends Fragment {
    private HeightWrappingViewPager banner_pager;
    CircleIndicator indicator;
    Context mContext;
    public ProgressBar progressBar;
    private RelativeLayout parentRl, autoRenewalRl, banner_container, mainRl;
    private TextView packageTitleTv, timeTitleTv, headerTitleTv, expiresTtTitleTv, upgrade_title_tv, toolbar_title_text,
            purchase_history_title_tv, no_Package, autonew_title_tv, autonew_status_tv, auto_renew_text, expires_date, purchase_history_empty_tv, package_detail_title_tv;

    /**
     * Latest response body. It is null before the first response and again after a refresh event,
     * so click handlers and the tab adapter check it before reading, and bindData runs only after
     * a response has set it.
     */
    public PurchaseHistoryModel model;
    private Call<PurchaseHistoryModel> PurchaseHistoryModelCall;
    private RelativeLayout updateRl, purchaseRl, reltab, package_detail_rl;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private boolean isTablet;
    private MyConfiguration myConfiguration;
    AppConfiguration appConfiguration;
    Button lineBtn;
    LinearLayout toolbar;

    private SharedPreferences shared;
    private ImageView tvBack;
    private AutoRenewalModel autoRenewalModel;
    private Call<AutoRenewalModel> autoRenewalModelCall;
    /**
     * Starts false and is set only by bindData in single-subscription mode, so the auto-renewal
     * row ignores taps until a loaded active package has an auto-renewal value other than "0".
     */
    private boolean isClickable;

    public PurchaseHistoryFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read once here; onCreateView uses it to decide whether the launch-source argument picks
        // between the compact toolbar and the main header.
        isTablet = getResources().getBoolean(R.bool.is_tablet);
        // Registered here and unregistered in onDestroy, so refresh events reach this instance for
        // its whole life, including while its view is being re-created.
        BusProvider.getInstance().register(this);
        shared = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // The configuration JSON saved under "MyObject" supplies every translated label.
        // onCreateView and bindData dereference appConfiguration without a null check, so the
        // configuration must already be stored when this fragment is created.
        String myean = shared.getString("MyObject", null);
        Gson gson = new Gson();
        appConfiguration = gson.fromJson(myean, AppConfiguration.class);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.purchase_history_fragment_smartfren, container, false);
        mContext = getActivity();
        myConfiguration = new MyConfiguration(mContext, getActivity());
        progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
        updateRl = (RelativeLayout) view.findViewById(R.id.upgrade_rl);
        tvBack = view.findViewById(R.id.back_btn);
        headerTitleTv = (TextView) view.findViewById(R.id.header_title_tv);
        tabLayout = (TabLayout) view.findViewById(R.id.tabs);
        viewPager = (ViewPager) view.findViewById(R.id.viewpager);
        lineBtn = view.findViewById(R.id.line_btn);
        purchaseRl = (RelativeLayout) view.findViewById(R.id.purchase_rl);
        banner_container = (RelativeLayout) view.findViewById(R.id.banner_container);
        reltab = (RelativeLayout) view.findViewById(R.id.reltab);
        mainRl = (RelativeLayout) view.findViewById(R.id.main_rl);
        package_detail_rl = (RelativeLayout) view.findViewById(R.id.package_detail_rl);
        parentRl = (RelativeLayout) view.findViewById(R.id.parent_rl);
        autoRenewalRl = (RelativeLayout) view.findViewById(R.id.auto_renewal_rl);
        packageTitleTv = (TextView) view.findViewById(R.id.package_title_tv);
        timeTitleTv = (TextView) view.findViewById(R.id.time_title_tv);
        expiresTtTitleTv = (TextView) view.findViewById(R.id.expires_at_title_tv);
        upgrade_title_tv = (TextView) view.findViewById(R.id.upgrade_title_tv);
        toolbar_title_text = (TextView) view.findViewById(R.id.toolbar_title_text);
        purchase_history_title_tv = (TextView) view.findViewById(R.id.purchase_history_title_tv);
        autonew_title_tv = (TextView) view.findViewById(R.id.autonew_title_tv);
        autonew_status_tv = (TextView) view.findViewById(R.id.autonew_status_tv);
        auto_renew_text = (TextView) view.findViewById(R.id.auto_renew_text);
        expires_date = (TextView) view.findViewById(R.id.expires_date);
        purchase_history_empty_tv = (TextView) view.findViewById(R.id.purchase_history_empty_tv);
        package_detail_title_tv = (TextView) view.findViewById(R.id.package_detail_title_tv);
        toolbar = (LinearLayout) view.findViewById(R.id.hedlay);
        no_Package = (TextView) view.findViewById(R.id.nopacks);

        // Both sections stay hidden until bindData shows them from a loaded response; reltab
        // remains hidden when payments are restricted.
        reltab.setVisibility(View.GONE);
        purchaseRl.setVisibility(View.GONE);
        headerTitleTv.setText(appConfiguration.getData().getTranslations().getSubscription_text());
        upgrade_title_tv.setText(appConfiguration.getData().getTranslations().getUpgrade_text());
        purchase_history_title_tv.setText(appConfiguration.getData().getTranslations().getPurchase_history());
        autonew_title_tv.setText(appConfiguration.getData().getTranslations().getAuto_renew_text());
        banner_pager = view.findViewById(R.id.banner_pager);
        indicator = view.findViewById(R.id.circular_pager_indicator);
        package_detail_title_tv.setText(appConfiguration.getData().getTranslations().getView_details_text());
        // With payments restricted, the upgrade row and the history title start hidden; bindData
        // still makes updateRl visible again whenever the response has an active package.
        if (myConfiguration.isPaymentRestrict()) {
            updateRl.setVisibility(View.GONE);
            purchase_history_title_tv.setVisibility(View.GONE);
        }

        if (isTablet) {
            // On tablets the fragment's arguments must carry this launch-source string. "leftMenu"
            // shows the compact toolbar on a dark background; any other value shows the main
            // header with the subscription title.
            if (getArguments().getString("com.ivanx.come.from.where.extra").equalsIgnoreCase("leftMenu")) {
                toolbar.setVisibility(View.VISIBLE);
                mainRl.setVisibility(View.GONE);
                parentRl.setBackgroundColor(getResources().getColor(R.color.light_black));
            } else {

                toolbar.setVisibility(View.GONE);
                mainRl.setVisibility(View.VISIBLE);
                toolbar_title_text.setText(appConfiguration.getData().getTranslations().getSubscription_text());
            }
        }

        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back closes the hosting activity rather than popping this fragment.
                getActivity().finish();
            }
        });
        updateRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        purchaseRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        package_detail_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the package screen of the first active package, the one shown inline, when
                // there is one; this does nothing until model is loaded, and the refresh event sets it
                // to null while a reload is pending.
                if (model != null && model.getData().getActivePackage() != null && model.getData().getActivePackage().size() > 0) {
                    ActivePackage activePackage = model.getData().getActivePackage().get(0);
                    Bundle bundle = new Bundle();
                    bundle.putString("title", activePackage.getPackageTitle());
                    bundle.putString("price", activePackage.getCurrency() + " " + activePackage.getPackagePrice());
                    bundle.putString("expiryat", activePackage.getValidUntil());
                    bundle.putString("durationtype", activePackage.getPackageDurationType());
                    bundle.putString("itemID", activePackage.getPackageID());
                    if (getResources().getBoolean(R.bool.portrait_only)) {
                        Utility.startActivity(getContext(), PremiumPackagesMobActivity.class, false, bundle);
                    } else {
                        Utility.startActivity(getContext(), PremiumPackagesTabActivity.class, false, bundle);
                    }

                }


            }
        });

        autoRenewalRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isClickable) {
                    showConfirmDialog();
                }

            }
        });
        // Only the first load shows the progress bar; refresh events reload with showProgress
        // false.
        sendApiCall(true);
        return view;
    }

    private void sendApiCall(final boolean showProgress) {
        // Without a connection it returns silently, leaving the views as they are and showing no
        // spinner or message.
        if (!(new ConnectionDetector(mContext).isConnectingToInternet())) {
            return;
        }
        // The spinner is only switched on when it is not already showing.
        if (showProgress && progressBar != null && !progressBar.isShown()) {
            progressBar.setVisibility(View.VISIBLE);
        }
        // Requests purchase history for the current login session using the client id, API key and
        // session id, with "all" as the last argument. The pending call is kept in
        // PurchaseHistoryModelCall.
        PurchaseHistoryModelCall = RestClient.getInstance(getActivity()).getApiService().usersPurchaseHistory
                (Utility.getClientId(mContext), Utility.getApiKey(mContext),
                        String.valueOf(Utility.getLoginSessionId(mContext)), "all");
        PurchaseHistoryModelCall.enqueue(new Callback<PurchaseHistoryModel>() {
            @Override
            public void onResponse(Call<PurchaseHistoryModel> call, final Response<PurchaseHistoryModel> response) {
                // The spinner is hidden before any status handling, so it clears on every outcome,
                // including retries and logout.
                if (progressBar != null && progressBar.isShown()) {
                    progressBar.setVisibility(View.GONE);
                }
                // Utility.isFailure picks a handler path from the HTTP code. Its onFailure path
                // re-sends the same request with the same showProgress, and goDefault processes
                // the body.
                Utility.isFailure(mContext, response.code(), new DynamicAPIHandler() {
                    @Override
                    public void onFailure() {
                        sendApiCall(showProgress);
                    }

                    @Override
                    public void goDefault() {
                        if (response.isSuccessful()) {
                            // model is replaced before its status is checked, so a FAILURE body
                            // still becomes the current model even though bindData is not called
                            // for it.
                            model = response.body();
                            if (model == null)
                                return;
                            if (model.getStatus().equals("FAILURE")) {
                                // A FAILURE of type "user_not_login" logs the device out and opens
                                // SplashScreen. Other failure types leave the screen unchanged.
                                if (model.getType().equalsIgnoreCase("user_not_login")) {
                                    Utility.LogoutDeviceManager(mContext, SplashScreen.class);
                                }
                            } else {
                                if (model == null)
                                    return;
                                // isAdded keeps the code from binding views after the fragment has
                                // left its activity while the request was in flight.
                                if (isAdded()) {
                                    bindData();
                                }
                            }
                        }
                    }

                });


            }

            @Override
            public void onFailure(Call<PurchaseHistoryModel> call, Throwable t) {
                // Network errors only hide the spinner; unlike the HTTP-failure path, this path
                // does not retry.
                if (progressBar != null && progressBar.isShown()) {
                    progressBar.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Fills the header and tabs from model. A null or empty active-package list shows the
     * empty-subscription text.
     */
    private void bindData() {
        if(model == null) return;
        List<ActivePackage> activePackages = model.getData().getActivePackage();
        if (activePackages != null && activePackages.size() > 0) {
            // Each load sets visibility in both directions because bindData runs again after every
            // refresh and must undo whatever the previous response showed or hid.
            auto_renew_text.setVisibility(View.VISIBLE);
            updateRl.setVisibility(View.VISIBLE);
            expires_date.setVisibility(View.VISIBLE);
            expiresTtTitleTv.setVisibility(View.VISIBLE);
            timeTitleTv.setVisibility(View.VISIBLE);
            packageTitleTv.setVisibility(View.VISIBLE);
            purchase_history_empty_tv.setVisibility(View.GONE);
            // Single-subscription mode shows the first active package inline
            if (!myConfiguration.isMultipleSubscription() && model.getData().getActivePackage() != null
                    && model.getData().getActivePackage().size() > 0) {
                packageTitleTv.setText(model.getData().getActivePackage().get(0).getPackageTitle());
                // Exactly "0", ignoring case, means auto-renewal is off: the row is dimmed to 30%
                // opacity and taps are ignored. Any other value, null included, shows the "on"
                // label and lets a tap open the confirmation dialog.
                if ("0".equalsIgnoreCase(model.getData().getActivePackage().get(0).getAutoRenewal())) {
                    isClickable = false;
                    autoRenewalRl.setAlpha(0.3f);
                    auto_renew_text.setText(appConfiguration.getData().getTranslations().getAuto_renew_text() + " "
                            + appConfiguration.getData().getTranslations().getOff_text());
                } else {
                    isClickable = true;
                    auto_renew_text.setText(appConfiguration.getData().getTranslations().getAuto_renew_text() + " "
                            + appConfiguration.getData().getTranslations().getOn_text());
                }
                // Html.fromHtml renders any markup in the translated strings. For example,
                // currency "USD", price "5" and duration "Monthly" give "<price text> USD 5  |
                // <billing text> Monthly".
                timeTitleTv.setText(Html.fromHtml(appConfiguration.getData().getTranslations().getPrice_text() + " "
                        + model.getData().getActivePackage().get(0).getCurrency() + " "
                        + model.getData().getActivePackage().get(0).getPackagePrice() + "  |  "
                        + appConfiguration.getData().getTranslations().getBilling_text() + " "
                        + model.getData().getActivePackage().get(0).getPackageDurationType()));
                expires_date.setText(appConfiguration.getData().getTranslations().getExpiry_text() + "  "
                        + model.getData().getActivePackage().get(0).getExpiringAt());
            }
            // Replaces the auto-renew title set in onCreateView with the cancel-subscription label
            // whenever any active package exists, in either subscription mode.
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

        // Multiple-subscription mode shows the active packages in the banner pager; single mode
        // shows the purchase row instead.
        if (myConfiguration.isMultipleSubscription()) {
            banner_container.setVisibility(View.VISIBLE);
            setBannerAdapter();
        } else {
            purchaseRl.setVisibility(View.VISIBLE);
        }
        if (!myConfiguration.isPaymentRestrict()) {
            reltab.setVisibility(View.VISIBLE);
        }
        // Tabs are cleared first because bindData runs again after each refresh, and adding tabs
        // without removing the old ones would duplicate every category.
        if (tabLayout.getTabCount() > 0) {
            tabLayout.removeAllTabs();
        }
        // Adds one tab per category in list order, titled from the category; MyAdapter maps the
        // same positions to pages, so tab i and page i refer to the same category.
        if (model.getData().getCategories() != null && model.getData().getCategories().size() > 0) {
            for (int i = 0; i < model.getData().getCategories().size(); i++) {
                tabLayout.addTab(tabLayout.newTab().setText(model.getData().getCategories().get(i).getTitle()));
            }
        }
        // A new adapter is built on each bind; with payments restricted it is not attached to the
        // pager.
        MyAdapter pager = new MyAdapter(getChildFragmentManager());
        if (!myConfiguration.isPaymentRestrict()) {
            viewPager.setAdapter(pager);
        }
        // Keeping every category page alive means switching tabs never refetches or rebuilds a
        // page; it is set only when getCategories() is non-null, like the guarded loop above.
        if (model.getData().getCategories() != null) {
            viewPager.setOffscreenPageLimit(model.getData().getCategories().size());
        }
        // The page-change listener moves the tab selection when a page is swiped, and the tab
        // listener below moves the pager when a tab is tapped, so both stay on the same position.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }

    private void setBannerAdapter() {
        // A non-null but empty list shows the no-subscription text instead of the pager. A null or
        // non-empty list is handed to PurchaseHistoryPagerAdapter.
        if(model.getData().getActivePackage() != null &&(model.getData().getActivePackage().size() == 0)){
            no_Package.setText(appConfiguration.getData().getTranslations().getNo_current_subscription_text());
            no_Package.setVisibility(View.VISIBLE);
        }else {
            no_Package.setVisibility(View.GONE);
        PurchaseHistoryPagerAdapter purchaseHistoryPagerAdapter = new PurchaseHistoryPagerAdapter(getChildFragmentManager(),
                model.getData().getActivePackage());
        banner_pager.setAdapter(purchaseHistoryPagerAdapter);
        banner_pager.measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The indicator is attached after the adapter is set, so it can read the pager's pages.
        indicator.setViewPager(banner_pager);
        }

    }


    /**
     * Provides one page per category of model. It reads model each time it is asked, so the pages
     * follow whatever the latest reload stored.
     */
    class MyAdapter extends FragmentPagerAdapter {
        public MyAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int position) {
            // Each page gets its category's type under the selected-position extra; when model is
            // null the page gets an empty bundle.
            PurchaseHistoryTabFragment fragment = new PurchaseHistoryTabFragment();
            Bundle bundle = new Bundle();
            if (model != null) {
                bundle.putString("com.ivanx.position.selected.extra", model.getData().getCategories().get(position).getType());
            }
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public int getCount() {
            // Returns zero when there is no model or no category list. This is what empties the
            // pager during a refresh.
            if (model != null && model.getData().getCategories() != null) {
                return model.getData().getCategories().size();
            } else {
                return 0;
            }

        }

        private int mCurrentPosition = -1;

        /**
         * POSITION_NONE makes notifyDataSetChanged drop and re-create every page, so a reload
         * shows new pages instead of reusing old ones.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BusProvider.getInstance().unregister(this);
    }

    @Subscribe
    public void onTabRefreshEvent(TabsDataRefreshEvent event) {
        // State 0 is ignored; any other state triggers a reload.
        if (event.getState() == 0) return;
        // Clearing model first makes getCount return 0, so notifyDataSetChanged removes the old
        // pages. The package-details tap also does nothing until the reload's response sets model
        // again.
        model = null;
        if (viewPager != null && viewPager.getAdapter() != null) {
            viewPager.getAdapter().notifyDataSetChanged();
        }
        // This reload runs without a spinner. When offline nothing is fetched, so the pager stays
        // empty until a later load succeeds.
        sendApiCall(false);
    }

    private void showConfirmDialog() {
        // A new dialog is built from tvod_dialog_extended on each tap of the auto-renewal row.
        Dialog confirmDialog = new Dialog(mContext);
        final RelativeLayout relativeLayout = (RelativeLayout) getActivity().getLayoutInflater().
                inflate(R.layout.tvod_dialog_extended, null);
        confirmDialog.setContentView(relativeLayout);
        // Touches outside the dialog do not dismiss it, so the user must choose one of its
        // buttons.
        confirmDialog.setCanceledOnTouchOutside(false);
        confirmDialog.getWindow().setDimAmount(.8f);
        // The transparent window background lets the layout's own background show, while the 0.8
        // dim darkens the screen behind it.
        confirmDialog.getWindow().setBackgroundDrawable(new ColorDrawable(getResources().
                getColor(R.color.transparent)));
        ImageView dialog_icon = (ImageView) relativeLayout.findViewById(R.id.dialog_icon);
        Button cancel_button = (Button) relativeLayout.findViewById(R.id.cancel_button);
        Button contact_button = (Button) relativeLayout.findViewById(R.id.contact_button);
        TextView tvod_heading_tv = (TextView) relativeLayout.findViewById(R.id.tvod_heading_tv);
        TextView tvod_sub_heading_tv = (TextView) relativeLayout.findViewById(R.id.tvod_sub_heading_tv);
        TextView tvod_third_sub_heading_red_tv = (TextView) relativeLayout.findViewById(R.id.tvod_third_sub_heading_red_tv);
        TextView tvod_third_sub_heading_tv = (TextView) relativeLayout.findViewById(R.id.tvod_third_sub_heading_tv);
        View line = (View) relativeLayout.findViewById(R.id.line);
        cancel_button.setText(appConfiguration.getData().getTranslations().getCancel_text());
        contact_button.setText(appConfiguration.getData().getTranslations().getContinue_text());
        tvod_heading_tv.setText(appConfiguration.getData().getTranslations().getSmartfren_continue_text());
        // The first active package's expiry is appended only when model holds one; otherwise the
        // subheading keeps the layout's own text.
        if (model != null && model.getData().getActivePackage() != null && model.getData().getActivePackage().size() > 0) {
            tvod_sub_heading_tv.setText(appConfiguration.getData().getTranslations().getCancel_subscription_popup_text() + " " + model.getData().getActivePackage().get(0).getExpiringAt());
        }
        tvod_third_sub_heading_tv.setVisibility(View.GONE);
        tvod_third_sub_heading_red_tv.setVisibility(View.GONE);
        dialog_icon.setImageResource(R.drawable.icon_confirm);
        contact_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
            }
        });

        cancel_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
            }
        });
        confirmDialog.show();
    }


}
