/*
 * Loads the subscription packages and add-on packs offered for the current content, shows them in
 * a horizontal scaling scroll view with a running price, and sends the chosen packages to an order
 * summary or sign-in screen. onCreate reads the stored app configuration JSON and the intent
 * extras, then getPackagesList makes a Retrofit call whose response fills the shared `object`
 * list, sets the displayed price and builds the adapter. The bottom bar, a section click and the
 * forfeit dialog each end in navigateToOrderSummary, which picks a phone or tablet screen from a
 * resource flag. The activity also observes UserDataRepository: a login notification marks the
 * loaded data stale, and a delayed check in onResume refetches when it finds that mark.
 */
package normelix.tv2u.com.karaoke2u.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.azoft.carousellayoutmanager.CarouselLayoutManager;
import com.azoft.carousellayoutmanager.CarouselZoomPostLayoutListener;
import com.azoft.carousellayoutmanager.CenterScrollListener;
import com.azoft.carousellayoutmanager.DefaultChildSelectionListener;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Observable;
import java.util.Observer;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import normelix.tv2u.com.karaoke2u.R;
import normelix.tv2u.com.karaoke2u.adapters.PackageViewAdapter;
import normelix.tv2u.com.karaoke2u.child_activities.OrderSummaryMobActivity;
import normelix.tv2u.com.karaoke2u.child_activities.OrderSummaryTabActivity;
import normelix.tv2u.com.karaoke2u.child_activities.SignInSignUpMobActivity;
import normelix.tv2u.com.karaoke2u.child_activities.SignInSignUpTabActivity;
import normelix.tv2u.com.karaoke2u.custom.CustomTextFont;
import normelix.tv2u.com.karaoke2u.custom.VerticalSpaceItemDecorator;
import normelix.tv2u.com.karaoke2u.discrete_view.DSVOrientation;
import normelix.tv2u.com.karaoke2u.discrete_view.DiscreteScrollView;
import normelix.tv2u.com.karaoke2u.discrete_view.InfiniteScrollAdapter;
import normelix.tv2u.com.karaoke2u.discrete_view.ScaleTransformer;
import normelix.tv2u.com.karaoke2u.interfaces.DynamicAPIHandler;
import normelix.tv2u.com.karaoke2u.models.app_configuration.AppConfiguration;
import normelix.tv2u.com.karaoke2u.models.available_packages.AvailablePakages;
import normelix.tv2u.com.karaoke2u.models.sign_in.Data;
import normelix.tv2u.com.karaoke2u.networking.RestClient;
import normelix.tv2u.com.karaoke2u.observer.UserDataRepository;
import normelix.tv2u.com.karaoke2u.utils.MyConfiguration;
import normelix.tv2u.com.karaoke2u.utils.Utility;
import normelix.tv2u.com.karaoke2u.utils.loader.showLoading;

public class PackageViewActivity extends AppCompatActivity implements PackageViewAdapter.OnSectionClickListener,
        Observer, DiscreteScrollView.OnItemChangedListener {

    /**
     * Static handle to the latest created instance, assigned in onCreate so other code can reach
     * this screen; each new instance overwrites it.
     */
    public static PackageViewActivity activity;
    DiscreteScrollView my_recycler_view;
    PackageViewAdapter adapter;
    RelativeLayout bottomView;
    private CustomTextFont customTextFont;
    /**
     * Holds Package models only, main packages first and then additional packs, so list positions
     * match adapter positions; every cast below relies on that. getPackagesList replaces it on
     * each fetch.
     */
    List<Object> object;
    public showLoading pdialog = showLoading.getInstance();
    /**
     * Number of main packages minus one, computed before the additional packs are appended; for
     * example 3 main packages give 2. It stays 0 when the response has no main packages.
     */
    int additionalPack = 0;
    private ImageView imgRightArrow;
    private TextView textPrice;
    /**
     * Set while parsing the response when any main package has isSubscribed "1"; it decides
     * whether additional packs are hidden.
     */
    private boolean isSubscribed = false;
    /**
     * Set by the delayed runnable in update after a login, and consumed and cleared by the delayed
     * check in onResume.
     */
    private boolean isChange = false;
    /**
     * Filled from the show extra only when the caller is "music_module"; sent as the album
     * parameter of the packages request.
     */
    private String albumId = "";
    private UserDataRepository userDataRepository;
    private AppConfiguration appConfiguration;
    /**
     * Becomes true in the delayed onResume runnable and false in onPause.
     */
    private boolean isVisible = true;
    Context mContext;
    private MyConfiguration myConfiguration;
    private InfiniteScrollAdapter infiniteAdapter;
    /**
     * Read from a boolean extra; when false and multiple subscriptions are off, getPackagesList
     * clears the content ids before requesting.
     */
    private boolean isSubscribedFromApi;

    String channelID, radioID, vod, showFacebookProfile;
    String packageID, seriesID;
    String comeFromActivity, ItemName;
    String priceCurrencySymbolLeft;
    AvailablePakages availablePakagesModel;
    Data dataSignIn;
    normelix.tv2u.com.karaoke2u.models.signup_social.Data dataSignInSocial;
    normelix.tv2u.com.karaoke2u.models.sign_up.Data dataSignUp;
    /**
     * Kept as a field so onDestroy can cancel a request still in flight.
     */
    private Call<AvailablePakages> availablePakagesCall;
    TextView btnContinue;
    /**
     * Set true when the caller is "signin", "signup" or "signin_social".
     */
    boolean isFromSignUpSignIn = false;
    boolean isTablet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature has to run before setContentView; Android throws if a feature is
        // requested after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_package_view);

        mContext = this;
        myConfiguration = new MyConfiguration(mContext, this);

        /* Getting value using SharedPreference*/
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Precondition: the app configuration JSON must already be stored under this key, because
        // the translation lookups below read appConfiguration without a null check and Gson
        // returns null for a null string.
        String json = prefs.getString("MyObject", null);

        Gson gson = new Gson();
        // The is_tablet resource only changes the title text size here; the phone or tablet target
        // screen is chosen later from a different flag, portrait_only.
        isTablet = getResources().getBoolean(R.bool.is_tablet);
        activity = this;
        appConfiguration = gson.fromJson(json, AppConfiguration.class);

        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btnContinue = findViewById(R.id.btnContinue);
        // The continue label is made non-clickable so it doesn't take taps itself; the purchase
        // action is wired on bottomView.
        btnContinue.setFocusableInTouchMode(false);
        btnContinue.setClickable(false);

        bottomView = (RelativeLayout) findViewById(R.id.bottomView);
        bottomView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utility.doubleClickHandler(view);

                // This local shadows the field of the same name; it becomes true when any loaded
                // package is already subscribed, whether selected or not.
                boolean isSubscribed = false;
                List<normelix.tv2u.com.karaoke2u.models.available_packages.Package> tempPackageList = new ArrayList<>();
                String gateWayId = "";
                // Collects the selected packages. packageID ends up as the last selected package's
                // id, and gateWayId as the last non-null gateway id among them; with packages 0
                // and 2 selected, both come from package 2 if it has a gateway id.
                for (int i = 0; i < object.size(); i++) {
                    normelix.tv2u.com.karaoke2u.models.available_packages.Package model = (normelix.tv2u.com.karaoke2u.models.available_packages.Package) object.get(i);

                    if (model.getIsSubscribed().equalsIgnoreCase("1"))
                        isSubscribed = true;

                    if (model.isSelected()) {
                        tempPackageList.add(model);
                        packageID = model.getPackageID();
                        if (model.getGatewayPackageID() != null)
                            gateWayId = model.getGatewayPackageID();
                    }
                }

                // With nothing selected the tap does nothing.
                if (tempPackageList.size() > 0) {
                    // When multiple subscriptions are allowed the order goes straight through;
                    // otherwise an existing subscription triggers the forfeit confirmation dialog
                    // first.
                    if (myConfiguration.isMultipleSubscription())
                        navigateToOrderSummary(gateWayId, tempPackageList);
                    else {
                        if (isSubscribed)
                            showAlreadyDialog(gateWayId, tempPackageList);
                        else
                            navigateToOrderSummary(gateWayId, tempPackageList);
                    }
                }
            }
        });

        customTextFont = (CustomTextFont) findViewById(R.id.toolbar_title_text);
        imgRightArrow = findViewById(R.id.imgRightArrow);
        textPrice = (TextView) findViewById(R.id.textPrice);
        my_recycler_view = findViewById(R.id.recycle_view);
        // setDiscrete later switches this view to horizontal orientation once packages arrive.
        my_recycler_view.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,
                false));

        // getDimension returns pixels as a float; the cast drops the fraction.
        int verticalSpaceHeight = (int) getResources().getDimension(R.dimen.margin_5);
        my_recycler_view.addItemDecoration(new VerticalSpaceItemDecorator(verticalSpaceHeight));

        btnContinue.setText(appConfiguration.getData().getTranslations().getContinue_text());
        customTextFont.setText(appConfiguration.getData().getTranslations().getPackages_text());
        if (isTablet)
            customTextFont.setTextSize(22.0F);

        // Missing extras are replaced by an empty bundle, so every getString below falls back to
        // its default "" and comeFromActivity is never null.
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            extras = new Bundle();
        }

        if (extras != null) {
            channelID = extras.getString("com.ivanx.current.live.extra", "");
            radioID = extras.getString("com.ivanx.play.item.id.extra", "");
            // The same extra feeds both vod and seriesID; getPackagesList later blanks one of them
            // depending on comeFromActivity.
            vod = extras.getString("com.ivanx.show.extra", "");
            seriesID = extras.getString("com.ivanx.show.extra", "");
            isSubscribedFromApi = extras.getBoolean("com.ivanx.file.name.extra", false);
            comeFromActivity = extras.getString("com.ivanx.come.from.where.extra", "");
            ItemName = extras.getString("itemname", "");
            // comeFromActivity decides which model type is read from the same serializable extra;
            // the caller must have stored the matching type, or the cast throws
            // ClassCastException.
            if (comeFromActivity != null && comeFromActivity.length() > 0 && comeFromActivity.equalsIgnoreCase("signin")) {
                isFromSignUpSignIn = true;
                dataSignIn = (Data) getIntent().getSerializableExtra("com.ivanx.show.extra");
            } else if (comeFromActivity != null && comeFromActivity.length() > 0 && comeFromActivity.equalsIgnoreCase("signup")) {
                isFromSignUpSignIn = true;
                dataSignUp = (normelix.tv2u.com.karaoke2u.models.sign_up.Data) getIntent().getSerializableExtra("com.ivanx.show.extra");
            } else if (comeFromActivity != null && comeFromActivity.length() > 0 && comeFromActivity.equalsIgnoreCase("signin_social")) {
                dataSignInSocial = (normelix.tv2u.com.karaoke2u.models.signup_social.Data) getIntent().getSerializableExtra("com.ivanx.show.extra");
                showFacebookProfile = (String) extras.get("com.ivanx.show.genre");
                isFromSignUpSignIn = true;
            }

            // For the music module the id passed in the show extra is treated as an album id, and
            // vod is cleared so it isn't also sent as a video id.
            if (comeFromActivity.equalsIgnoreCase("music_module")) {
                albumId = vod;
                vod = "";
            }

        } else {
            channelID = "";
            radioID = "";
            vod = "";
            isSubscribedFromApi = false;
        }

        object = new ArrayList<>();
        getPackagesList();
        // Registration must happen here because onDestroy calls deleteObserver on
        // userDataRepository unconditionally.
        setObserveAbleValues();
    }

    /**
     * Walks the loaded packages in the same way as the bottom-bar click, updating packageID to the
     * last selected package's id; the subscription flag, the package list and the gateway id it
     * builds stay local.
     */
    private void setGatewayType() {
        boolean isSubscribed = false;
        List<normelix.tv2u.com.karaoke2u.models.available_packages.Package> tempPackageList = new ArrayList<>();
        String gateWayId = "";
        for (int i = 0; i < object.size(); i++) {
            normelix.tv2u.com.karaoke2u.models.available_packages.Package model = (normelix.tv2u.com.karaoke2u.models.available_packages.Package) object.get(i);

            if (model.getIsSubscribed().equalsIgnoreCase("1"))
                isSubscribed = true;

            if (model.isSelected()) {
                tempPackageList.add(model);
                packageID = model.getPackageID();
                if (model.getGatewayPackageID() != null)
                    gateWayId = model.getGatewayPackageID();
            }
        }
    }

    /**
     * Runs after each successful fetch. It makes the scroll view horizontal, registers this
     * activity for item-change callbacks, sets the freshly built adapter, and scales items between
     * 0.86 for far items and 1.1 for the centred one.
     */
    public void setDiscrete() {
        my_recycler_view.setOrientation(DSVOrientation.HORIZONTAL);
        my_recycler_view.addOnItemChangedListener(this);
        infiniteAdapter = InfiniteScrollAdapter.wrap(adapter);

        my_recycler_view.setAdapter(adapter);

        // you can change default behaviour of ItemTransformer by supplying builder object to it
        my_recycler_view.setItemTransformer(new ScaleTransformer.Builder()
                .setMinScale(0.86f)
                .setMaxScale(1.1f)
                .build());
    }

    /**
     * Fetches the packages for the current content. A retry requested by Utility.isFailure runs
     * the whole method again, and a successful non-FAILURE response rebuilds the list, price and
     * adapter.
     */
    public void getPackagesList() {
        // The list is reset at the start so that a retry doesn't append the same packages twice.
        object = new ArrayList<>();

        if (pdialog != null)
            Utility.showLoader(mContext, pdialog);

        // In single-subscription mode, when the caller didn't report an existing subscription, the
        // request isn't filtered by content. These are fields, so the cleared ids also stay
        // cleared for any later refetch.
        if (!myConfiguration.isMultipleSubscription() && !isSubscribedFromApi) {
            channelID = "";
            radioID = "";
            vod = "";
        }

        // Only a series detail caller keeps the series id, with vod blanked; every other caller
        // sends an empty series id.
        if (comeFromActivity.equalsIgnoreCase("series_detail"))
            vod = "";
        else
            seriesID = "";

        // vod is passed in two parameter slots of the request, and albumId is empty unless the
        // caller was the music module.
        availablePakagesCall = RestClient.getInstance(mContext).getApiService().getPackages(Utility.getClientId(mContext), Utility.getApiKey(mContext),
                String.valueOf(Utility.getLoginSessionId(mContext)), channelID, radioID, vod, vod, seriesID,
                albumId, "mobile");
        availablePakagesCall.enqueue(new Callback<AvailablePakages>() {
            @Override
            public void onResponse(Call<AvailablePakages> call, Response<AvailablePakages> response) {
                Utility.isFailure(mContext, response.code(), new DynamicAPIHandler() {
                    @Override
                    public void onFailure() {
                        // The retry goes through the full method, so the loader is shown again and
                        // the list is reset before the new request.
                        getPackagesList();
                    }

                    @Override
                    public void goDefault() {
                        if (response.isSuccessful()) {
                            if (pdialog != null) {
                                Utility.hideLoader(pdialog);
                            }

                            availablePakagesModel = response.body();
                            // Only a status other than "FAILURE" updates the screen; on "FAILURE"
                            // the loader is already hidden and the list stays empty.
                            if (!availablePakagesModel.getStatus().equals("FAILURE")) {
                                boolean hasTrialPack = false;
                                if (availablePakagesModel != null && availablePakagesModel.getData() != null
                                        && availablePakagesModel.getData().getPackages() != null) {
                                    // One pass over the main packages: any package of type "trial"
                                    // sets hasTrialPack, any package flagged "1" sets the
                                    // isSubscribed field, and every package is appended to the
                                    // list.
                                    for (int i = 0; i < availablePakagesModel.getData().getPackages().size(); i++) {
                                        if (availablePakagesModel.getData().getPackages().get(i).getPackageType() != null &&
                                                availablePakagesModel.getData().getPackages().get(i).getPackageType().equalsIgnoreCase("trial"))
                                            hasTrialPack = true;

                                        if (availablePakagesModel.getData().getPackages().get(i).getIsSubscribed().equalsIgnoreCase("1"))
                                            isSubscribed = true;

                                        object.add(availablePakagesModel.getData().getPackages().get(i));
                                    }
                                }

                                boolean isMainPack = false;
                                boolean isTrialPack = false;
                                // With main packages present, additionalPack counts all but one.
                                // With none, a subscription type other than "trial" temporarily
                                // sets isSubscribed so the check below doesn't hide the add-ons;
                                // isTrialPack then resets it after the loop.
                                if (object.size() > 0) {
                                    isMainPack = true;
                                    additionalPack = object.size() - 1;
                                } else {
                                    if (!availablePakagesModel.getData().getSubscriptionType().equalsIgnoreCase("trial")) {
                                        isSubscribed = true;
                                        isTrialPack = true;
                                    }
                                }
                                if (availablePakagesModel != null && availablePakagesModel.getData() != null
                                        && availablePakagesModel.getData().getAdditionalPacks() != null) {
                                    for (int i = 0; i < availablePakagesModel.getData().getAdditionalPacks().size(); i++) {
                                        // Add-ons are hidden when the user has no subscription or
                                        // any main package is a trial. For example, with one
                                        // subscribed main package and no trial they stay visible;
                                        // with a trial package present they are hidden either way.
                                        if (!isSubscribed || hasTrialPack)
                                            availablePakagesModel.getData().getAdditionalPacks().get(i).setHideAdditionalPack(true);

                                        // Flagging each add-on lets the adapter tell them apart
                                        // from main packages in the shared list.
                                        availablePakagesModel.getData().getAdditionalPacks().get(i).setAdditionalPack(true);
                                        object.add(availablePakagesModel.getData().getAdditionalPacks().get(i));
                                    }
                                }

                                if (isTrialPack)
                                    isSubscribed = false;

                                // Must run after both loops so that the total covers the add-ons
                                // too.
                                calculatePrice();

                                my_recycler_view.setVisibility(View.VISIBLE);
                                // The adapter gets the same list instance, so the bottom-bar
                                // handler and calculatePrice read isSelected from the same Package
                                // objects the adapter shows.
                                adapter = new PackageViewAdapter(mContext, object, additionalPack, isMainPack, ItemName, comeFromActivity);
                                adapter.setSectionClickListener(PackageViewActivity.this);
                                setDiscrete();
                            }
                        }
                    }
                });
            }

            @Override
            public void onFailure(Call<AvailablePakages> call, Throwable t) {
                // A network failure only hides the loader; there is no retry and the list stays
                // empty.
                if (pdialog != null)
                    Utility.hideLoader(pdialog);
            }
        });
    }

    /**
     * Asks the user to confirm, using the subscription_forfeit_text translation, before ordering
     * while a subscription already exists. Cancel only dismisses; Continue navigates first and
     * then dismisses.
     */
    private void showAlreadyDialog(String gateway, List<normelix.tv2u.com.karaoke2u.models.available_packages.Package> tempPackageList) {
        final Dialog dialog = new Dialog(PackageViewActivity.this);
        RelativeLayout modalbottomsheet = (RelativeLayout) getLayoutInflater().inflate(R.layout.tvod_dialog, null);
        dialog.setContentView(modalbottomsheet);
        // Touching outside doesn't close the dialog, so the user has to pick one of the two
        // buttons.
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setDimAmount(0.8F);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));

        Button btnCancel = (Button) modalbottomsheet.findViewById(R.id.cancel_button);
        Button btnContinue = (Button) modalbottomsheet.findViewById(R.id.contact_button);
        TextView tvHeading = (TextView) modalbottomsheet.findViewById(R.id.tvod_heading_tv);
        TextView tvSubHeading = (TextView) modalbottomsheet.findViewById(R.id.tvod_sub_heading_tv);

        tvSubHeading.setText(appConfiguration.getData().getTranslations().getSubscription_forfeit_text());
        btnContinue.setText(appConfiguration.getData().getTranslations().getContinue_text());
        btnCancel.setText(appConfiguration.getData().getTranslations().getCancel_text());

        // Dismiss the dialog if the user taps Cancel
        btnCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // Continue to the order summary
        btnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                navigateToOrderSummary(gateway, tempPackageList);
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Utility.navigateToLogin chooses between the sign-in screen and the order summary, and the
     * portrait_only resource picks the phone or tablet variant of either. The same extras go to
     * all four targets, so the sign-in screen can carry the order on.
     */
    private void navigateToOrderSummary(String gateway, List<normelix.tv2u.com.karaoke2u.models.available_packages.Package> tempPackageList) {
        Intent intent;
        if (Utility.navigateToLogin(getApplicationContext())) {
            if (getResources().getBoolean(R.bool.portrait_only)) {
                intent = new Intent(this, SignInSignUpMobActivity.class);
            } else {
                intent = new Intent(this, SignInSignUpTabActivity.class);
            }
        } else {
            if (getResources().getBoolean(R.bool.portrait_only)) {
                intent = new Intent(this, OrderSummaryMobActivity.class);
            } else {
                intent = new Intent(this, OrderSummaryTabActivity.class);
            }
        }

        // The cast holds because every caller passes an ArrayList, which implements Serializable.
        intent.putExtra("packageList", (Serializable) tempPackageList);
        intent.putExtra("gatewayId", gateway);
        intent.putExtra("come_from", comeFromActivity);
        // Any of the three sign-in models may be null, depending on which caller opened this
        // screen; they are forwarded as-is.
        intent.putExtra("signin_extra", dataSignIn);
        intent.putExtra("signup_extra", dataSignUp);
        intent.putExtra("packageId", packageID);
        intent.putExtra("social_sign_extra", dataSignInSocial);
        intent.putExtra("com.ivanx.file.name.extra", "package");
        intent.putExtra("com.ivanx.come.from.where.extra", comeFromActivity);
        intent.putExtra("com.ivanx.show.genre", showFacebookProfile);
        startActivity(intent);
    }

    /**
     * Orders the single package at the clicked position; section must be a valid index into
     * object. Both subscription modes navigate directly, so this path never shows the forfeit
     * dialog.
     */
    @Override
    public void onSectionClick(int section) {
        normelix.tv2u.com.karaoke2u.models.available_packages.Package item = (normelix.tv2u.com.karaoke2u.models.available_packages.Package) object.get(section);
        if (item != null) {
            List<normelix.tv2u.com.karaoke2u.models.available_packages.Package> tempPackageList = new ArrayList<>();
            String gateWayId = "";
            tempPackageList.add(item);
            if (item.getGatewayPackageID() != null)
                gateWayId = item.getGatewayPackageID();

            if (tempPackageList.size() > 0) {
                if (myConfiguration.isMultipleSubscription()) {
                    navigateToOrderSummary(gateWayId, tempPackageList);
                }
                else
                    navigateToOrderSummary(gateWayId, tempPackageList);
            }
        }
    }

    /**
     * Records the open or closed state for the package at position, then closes every other open
     * package and redraws each one it changes, so at most one package stays expanded.
     */
    @Override
    public void tabOpen(int position, boolean isOpen) {
        normelix.tv2u.com.karaoke2u.models.available_packages.Package packageItem = (normelix.tv2u.com.karaoke2u.models.available_packages.Package) object.get(position);
        if (isOpen) {
            packageItem.setTabOpen(true);
        } else {
            packageItem.setTabOpen(false);
        }
        object.set(position, packageItem);

        for (int i = 0; i < object.size(); i++) {
            normelix.tv2u.com.karaoke2u.models.available_packages.Package model = (normelix.tv2u.com.karaoke2u.models.available_packages.Package) object.get(i);
            if (i != position) {
                if (model.isTabOpen()) {
                    model.setTabOpen(false);
                    object.set(i, model);
                    adapter.notifyItemChanged(i);
                }
            }
        }
    }

    /**
     * Adds up the selected packages, using the minimum price when present and otherwise the actual
     * price; Float.parseFloat throws NumberFormatException on a non-numeric price. For example, a
     * selected minimum of "9.5" and a selected actual-only "5" show "S 14.5", where S is the
     * symbol of the last package in the list.
     */
    private void calculatePrice() {
        float price = 0.0F;
        for (int i = 0; i < object.size(); i++) {
            normelix.tv2u.com.karaoke2u.models.available_packages.Package model = (normelix.tv2u.com.karaoke2u.models.available_packages.Package) object.get(i);
            if (model.isSelected()) {
                if (model.getMinimumPrice() != null) {
                    float minPrice = Float.parseFloat(model.getMinimumPrice());
                    price += minPrice;
                } else if (model.getActualPrice() != null) {
                    float minPrice = Float.parseFloat(model.getActualPrice());
                    price += minPrice;
                }
            }
            // The symbol is taken from every item, selected or not, so the last package in the
            // list decides the shown symbol.
            priceCurrencySymbolLeft = model.getPriceCurrencySymbolLeft();
        }

        textPrice.setText(priceCurrencySymbolLeft + " " + price);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (pdialog != null)
            Utility.hideLoader(pdialog);
        // Cancelling makes Retrofit deliver onFailure instead of onResponse, so the response path
        // can't touch views after they are released; onFailure only hides the loader.
        if (availablePakagesCall != null)
            availablePakagesCall.cancel();
        adapter = null;
        my_recycler_view = null;
        // Detaches from the singleton repository so it no longer holds and notifies this destroyed
        // activity.
        userDataRepository.deleteObserver(this);
    }

    public void setObserveAbleValues() {
        userDataRepository = UserDataRepository.getInstance(); // making object of observerable class
        userDataRepository.addObserver(this);
    }

    /**
     * One second after resuming, refetches if a login notification has cleared the model, and
     * resets the bottom bar to its locked look. The update runnable waits 2.5 seconds, so the
     * refetch only happens when this check runs after that runnable.
     */
    @Override
    protected void onResume() {
        super.onResume();

        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (availablePakagesModel == null && isChange) {
                    getPackagesList();
                    isChange = false;

                    btnContinue.setTextColor(getResources().getColor(R.color.colorLockedText));
                    textPrice.setTextColor(getResources().getColor(R.color.colorLockedText));
                    bottomView.setBackgroundResource(R.drawable.rounded_black);
                    imgRightArrow.setVisibility(View.INVISIBLE);
                }
                isVisible = true;
            }
        }, 1000);
    }

    @Override
    protected void onPause() {
        super.onPause();
        isVisible = false;
    }

    @Override
    public void update(Observable observable, Object data) {
        if (observable instanceof UserDataRepository) {
            final UserDataRepository userDataRepository = (UserDataRepository) observable;
            if (userDataRepository.getLogin()) {
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        availablePakagesModel = null;
                        isChange = true;
                    }
                }, 2500);
            }
        }
    }

    /**
     * Sets up a RecyclerView as a carousel with zoomed items, at most three visible, snapping to
     * the centre on scroll, and showing a toast with the position of a clicked centre item.
     */
    private void initRecyclerView(RecyclerView rvList, CarouselLayoutManager layoutManager, PackageViewAdapter adapter) {

        layoutManager.setPostLayoutListener(new CarouselZoomPostLayoutListener());
        layoutManager.setMaxVisibleItems(3);

        rvList.setLayoutManager(layoutManager);
        rvList.setHasFixedSize(true);
        rvList.setAdapter(adapter);
        rvList.addOnScrollListener(new CenterScrollListener());
        DefaultChildSelectionListener.initCenterItemListener(new DefaultChildSelectionListener.OnCenterItemClickListener() {
            @Override
            public void onCenterItemClicked(@NonNull final RecyclerView recyclerView, @NonNull final CarouselLayoutManager carouselLayoutManager, @NonNull final View v) {
                final int position = recyclerView.getChildLayoutPosition(v);
                // Locale.US keeps the digits of the message in ASCII whatever the device locale
                // is.
                final String msg = String.format(Locale.US, "Item %1$d was clicked", Integer.valueOf(position));
                Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
            }
        }, rvList, layoutManager);

        layoutManager.addOnItemSelectionListener(new CarouselLayoutManager.OnCenterItemSelectionListener() {
            @Override
            public void onCenterItemChanged(final int adapterPosition) {
            }
        });
    }

    /**
     * Required by DiscreteScrollView.OnItemChangedListener, for which setDiscrete registers this
     * activity; a change of the centred item does nothing here.
     */
    @Override
    public void onCurrentItemChanged(@Nullable RecyclerView.ViewHolder viewHolder, int adapterPosition) {
    }
}
