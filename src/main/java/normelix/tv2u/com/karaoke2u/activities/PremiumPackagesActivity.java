/*
 * Builds a screen that describes one premium package. Header text comes from intent extras, and
 * translated labels come from the AppConfiguration JSON stored in default shared preferences. The
 * package contents come from a package-detail API call keyed by the item id extra. When the
 * response is usable, calculateChannelRadioList turns each pack into a ChannelList, VODLists or
 * RadiosList, appends it to the shared object list and records its position in radioIndex,
 * channelIndex or vodindex. plugSectionsRecyclerView then installs a one-column layout, and
 * feedList hands the list and the three index lists to SectionAdapter. The loading dialog is shown
 * before the request and dismissed in the response's goDefault branch, on network failure and in
 * onDestroy.
 */
package normelix.tv2u.com.karaoke2u.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import normelix.tv2u.com.karaoke2u.R;
import normelix.tv2u.com.karaoke2u.adapters.SectionAdapter;
import normelix.tv2u.com.karaoke2u.custom.CustomLoadingDialog;
import normelix.tv2u.com.karaoke2u.interfaces.DynamicAPIHandler;
import normelix.tv2u.com.karaoke2u.models.app_configuration.AppConfiguration;
import normelix.tv2u.com.karaoke2u.models.available_packages.VODLists;
import normelix.tv2u.com.karaoke2u.models.subscription_detail.ChannelList;
import normelix.tv2u.com.karaoke2u.models.subscription_detail.PackagePacks;
import normelix.tv2u.com.karaoke2u.models.subscription_detail.RadiosList;
import normelix.tv2u.com.karaoke2u.models.subscription_detail.SubscriptionDetailModel;
import normelix.tv2u.com.karaoke2u.networking.RestClient;
import normelix.tv2u.com.karaoke2u.utils.Utility;

public class PremiumPackagesActivity extends AppCompatActivity {

   String title, price, expiryat, durationType, ItemID;
   TextView pp_heading_tv, expiry_date_tv, duration_type;
   TextView priceTv, price_heading_tv, expiry_heading_tv, billing_heading_tv, main_tv;
   private RecyclerView sectionsRecyclerView;
   /**
    * Holds the section items in display order. Items of different types share this list, so the
    * three index lists tell SectionAdapter which type sits at each position.
    */
   List<Object> object = new ArrayList<>();
   /**
    * Each list holds positions in object, not positions in the pack list, and a pack that adds
    * nothing leaves no entry.
    */
   List<Integer> radioIndex, channelIndex, vodindex;
   Context mContext;
   Call<SubscriptionDetailModel> subscriptionDetailCall;
   SubscriptionDetailModel subscriptionDetailModel;
   /**
    * Next free position in object. Every add to object below is paired with an increment, so each
    * recorded index is that item's position in the list.
    */
   int index = 0;
   AppConfiguration appConfiguration;
   private CustomLoadingDialog loadingDialog;


   public PremiumPackagesActivity() {
       radioIndex = new ArrayList<Integer>();
       channelIndex = new ArrayList<Integer>();
       vodindex = new ArrayList<Integer>();
   }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_premium_packages);
        loadingDialog = new CustomLoadingDialog(this);
        mContext = PremiumPackagesActivity.this;

        // app configuration from preferences, package data from the previous activity
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(PremiumPackagesActivity.this);
        // appConfiguration is dereferenced below without a null check, so the "MyObject"
        // preference must already hold a configuration JSON when this screen opens.
        String json = prefs.getString("MyObject", null);
        Gson gson = new Gson();
         appConfiguration = gson.fromJson(json, AppConfiguration.class);
        Intent intent = getIntent();
        if(intent!= null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                title = extras.getString("title", null);
                price = extras.getString("price", null);
                expiryat = extras.getString("expiryat", null);
                durationType = extras.getString("durationtype", null);
                // All five values stay null if the extras are absent, and durationType and
                // expiryat are then used a few lines down without checks.
                ItemID = extras.getString("itemID", null);
            }
        }

        // init views...
        pp_heading_tv = (TextView) findViewById(R.id.pp_heading_tv);
        price_heading_tv = (TextView) findViewById(R.id.price_heading_tv);
        billing_heading_tv = (TextView) findViewById(R.id.billing_heading_tv);
        expiry_heading_tv = (TextView) findViewById(R.id.expiry_heading_tv);
        priceTv = (TextView) findViewById(R.id.price);
        duration_type = (TextView) findViewById(R.id.duration_type);
        expiry_date_tv = (TextView) findViewById(R.id.expiry_date_tv);
        main_tv = (TextView) findViewById(R.id.main_tv);
        sectionsRecyclerView = (RecyclerView) findViewById(R.id.sectionsRecyclerView);


        //set texts.....
        price_heading_tv.setText(appConfiguration.getData().getTranslations().getPrice_text()+":   ");
        billing_heading_tv.setText(appConfiguration.getData().getTranslations().getBilling_text()+":         ");
        expiry_heading_tv.setText(appConfiguration.getData().getTranslations().getExpiry_text()+":           ");
        main_tv.setText(appConfiguration.getData().getTranslations().getTv_channels_list_text());


        priceTv.setText(price);
        // Upper-cases only the first character, so "monthly" becomes "Monthly". durationType needs
        // at least one character or substring throws.
        duration_type.setText(durationType.substring(0, 1).toUpperCase() + durationType.substring(1, durationType.length()));
        pp_heading_tv.setText(title);
        // expiryat must be a decimal long or Long.parseLong throws. The number is then formatted
        // by Utility.getDate with the given pattern.
        expiry_date_tv.setText(Utility.getDate(Long.parseLong(expiryat), "dd/MM/yyyy hh:mm:ss") + "");

        findViewById(R.id.image_x).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        // Get packages detail
        getPackagesDetail();
    }


    /////////// web api to get packages detail //////////////
    public void getPackagesDetail() {
        // Showing is skipped when the dialog is already up, which happens when getPackagesDetail
        // re-runs itself from the failure handler.
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        // Each call builds a new request from the stored client id, API key, login session id and
        // the item id extra, and keeps it in subscriptionDetailCall.
        subscriptionDetailCall = RestClient.getInstance(mContext).getApiService().getPackageDetail(Utility.getClientId(mContext), Utility.getApiKey(mContext), String.valueOf(Utility.getLoginSessionId(mContext)), ItemID);
        subscriptionDetailCall.enqueue(new Callback<SubscriptionDetailModel>() {
            @Override
            public void onResponse(Call<SubscriptionDetailModel> call, final Response<SubscriptionDetailModel> response) {
                // The response code goes to Utility.isFailure with two handlers: onFailure repeats
                // the whole request, and goDefault processes this response.
                Utility.isFailure(getApplicationContext(), response.code(), new DynamicAPIHandler() {
                    @Override
                    public void onFailure() {
                        getPackagesDetail();
                    }


                    @Override
                    public void goDefault() {

                        loadingDialog.dismiss();
                        // A non-2xx response ends here with the dialog already dismissed and no
                        // list built.
                        if (response.isSuccessful()) {

                            subscriptionDetailModel = response.body();
                            // A body whose status is "FAILURE" leaves the sections empty, and
                            // getStatus must be non-null for this comparison.
                            if (!subscriptionDetailModel.getStatus().equals("FAILURE")) {
                                calculateChannelRadioList(subscriptionDetailModel);
                            }

                        }

                    }
                });
            }

            @Override
            public void onFailure(Call<SubscriptionDetailModel> call, Throwable t) {

                loadingDialog.dismiss();

            }
        });
    }

    //// calculate the indexes of offset for radio & channels to stick them vertically in recycler view
    private void calculateChannelRadioList(SubscriptionDetailModel subscriptionDetailModel) {
        if (subscriptionDetailModel != null) {
            if (subscriptionDetailModel.getData().getPackageDetail() != null) {
                List<PackagePacks> packagePacks = subscriptionDetailModel.getData().getPackageDetail().getPackagePacks();

                for (int i = 0; i < packagePacks.size(); i++) {
                    RadiosList radiosList = new RadiosList();
                    VODLists vodLists = new VODLists();
                    ChannelList channelList = new ChannelList();
                    // Flags are compared as strings against "1", ignoring case, so getRadio,
                    // getSVOD and getMusic must not return null.
                    if (!packagePacks.get(i).getRadio().equalsIgnoreCase("1")) {
                        if (!packagePacks.get(i).getSVOD().equalsIgnoreCase("1") && !packagePacks.get(i).getMusic().equalsIgnoreCase("1")) {
                            channelList.setTitle(packagePacks.get(i).getTitle());
                            channelList.setDescription(packagePacks.get(i).getDescription());
                            channelList.setChannelsList(packagePacks.get(i).getChannels());
                            object.add(channelList);
                            channelIndex.add(index);
                            index++;
                        } else {
                            if (packagePacks.get(i).getMusic().equalsIgnoreCase("1")) {
                                vodLists.setTitle(packagePacks.get(i).getTitle());
                                vodLists.setVodsList(packagePacks.get(i).getAlbums());
                                vodindex.add(index);
                                object.add(vodLists);
                                index++;
                            } else {
                                // Series are checked before movies, so a pack with both shows only
                                // its series.
                                if (packagePacks.get(i).getSeries() != null && packagePacks.get(i).getSeries().size() > 0) {
                                    vodLists.setTitle(packagePacks.get(i).getTitle());
                                    vodLists.setVodsList(packagePacks.get(i).getSeries());
                                    vodindex.add(index);
                                    object.add(vodLists);
                                    index++;
                                } else if (packagePacks.get(i).getMovies() != null && packagePacks.get(i).getMovies().size() > 0) {
                                    vodLists.setTitle(packagePacks.get(i).getTitle());
                                    vodLists.setVodsList(packagePacks.get(i).getMovies());
                                    vodindex.add(index);
                                    object.add(vodLists);
                                    index++;
                                }
                            }
                        }
                    } else {
                        radiosList.setTitle(packagePacks.get(i).getTitle());
                        radiosList.setRadiosList(packagePacks.get(i).getRadios());
                        object.add(radiosList);
                        radioIndex.add(index);
                        index++;
                    }
                }

                // The adapter is installed once, after the whole pack list has been walked, not
                // once per pack.
                plugSectionsRecyclerView();

            }
        }
    }

    private void plugSectionsRecyclerView() {
        // A span count of 1 makes the grid a single vertical column, with one section per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1);
        if (sectionsRecyclerView != null) {
            sectionsRecyclerView.setLayoutManager(gridLayoutManager);
            feedList();
        }
    }

    private void feedList() {
        SectionAdapter sectionAdapter = new SectionAdapter(mContext, object, radioIndex, channelIndex, vodindex);
        sectionsRecyclerView.setAdapter(sectionAdapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

            // The dialog may still be showing if the activity closes before the request returns.
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }

    }
}
