/*
 * Shows the contents of one subscription package and passes the purchase on to an order-summary
 * screen. onCreate loads the app configuration JSON from default shared preferences, reads package
 * and account data from the intent extras, wires the buttons, then calls getPackagesDetail. When
 * the package-detail request returns a usable reply, calculateChannelRadioList sorts each pack
 * into a channel, video or radio section. Each section is appended to object, and the shared
 * counter index records its position in one of three index lists. plugSectionsRecyclerView and
 * feedList then hand these lists to a SectionAdapter shown in a single-column grid.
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
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import normelix.tv2u.com.karaoke2u.R;
import normelix.tv2u.com.karaoke2u.adapters.SectionAdapter;
import normelix.tv2u.com.karaoke2u.child_activities.OrderSummaryMobActivity;
import normelix.tv2u.com.karaoke2u.child_activities.OrderSummaryTabActivity;
import normelix.tv2u.com.karaoke2u.custom.CustomLoadingDialog;
import normelix.tv2u.com.karaoke2u.custom.CustomTextFont;
import normelix.tv2u.com.karaoke2u.interfaces.DynamicAPIHandler;
import normelix.tv2u.com.karaoke2u.models.app_configuration.AppConfiguration;
import normelix.tv2u.com.karaoke2u.models.available_packages.VODLists;
import normelix.tv2u.com.karaoke2u.models.sign_in.Data;
import normelix.tv2u.com.karaoke2u.models.subscription_detail.ChannelList;
import normelix.tv2u.com.karaoke2u.models.subscription_detail.PackagePacks;
import normelix.tv2u.com.karaoke2u.models.subscription_detail.RadiosList;
import normelix.tv2u.com.karaoke2u.models.subscription_detail.SubscriptionDetailModel;
import normelix.tv2u.com.karaoke2u.networking.RestClient;
import normelix.tv2u.com.karaoke2u.utils.Utility;

public class SubscriptionDetailActivity extends AppCompatActivity {
    private RecyclerView sectionsRecyclerView;
    private CustomTextFont customTextFont;
    private TextView textPrice, mainTv;
    Button btnContinue;
    /**
     * Filled only from intent extras in onCreate, so any of these stays null when the activity
     * starts without extras; most are forwarded unchanged when Continue is pressed.
     */
    String ItemID, title, price, billingContractPrices, packageUrl, concurrency, trailDuration;
    /**
     * These three account objects come from separate extras and are all passed on as they are,
     * whether or not each is null.
     */
    Data dataSignIn;
    normelix.tv2u.com.karaoke2u.models.sign_up.Data dataSignUp;
    normelix.tv2u.com.karaoke2u.models.signup_social.Data dataSignInSocial;
    /**
     * Read with a default of false when the extra is absent.
     */
    boolean isbillingContractPrices;

    Call<SubscriptionDetailModel> subscriptionDetailCall;
    SubscriptionDetailModel subscriptionDetailModel;
    Context mContext;
    private CustomLoadingDialog loadingDialog;
    /**
     * Sections in display order; each entry is a ChannelList, VODLists or RadiosList built in
     * calculateChannelRadioList.
     */
    List<Object> object = new ArrayList<>();
    /**
     * Positions in object that hold RadiosList entries; channelIndex and vodindex do the same for
     * the other two section types.
     */
    List<Integer> radioIndex = new ArrayList<>();
    List<Integer> channelIndex = new ArrayList<>();
    List<Integer> vodindex = new ArrayList<>();
    /**
     * Next position in object; it is raised only when a section is appended, so each recorded
     * index matches that section's place in object.
     */
    int index = 0;
    AppConfiguration appConfiguration;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, which is why these calls come
        // first.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_subscription_detail);
        SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(this);
        // The configuration must already be stored under "MyObject": Gson returns null for a null
        // string, and the translation lookups below dereference appConfiguration without a check.
        String clientateUsrJson = shared.getString("MyObject", null);
        Gson gson = new Gson();
        appConfiguration = gson.fromJson(clientateUsrJson, AppConfiguration.class);
        sectionsRecyclerView = (RecyclerView) findViewById(R.id.sectionsRecyclerView);
        customTextFont = (CustomTextFont) findViewById(R.id.toolbar_title_text);
        textPrice = (TextView) findViewById(R.id.textPrice);
        mainTv = (TextView) findViewById(R.id.main_tv);
        btnContinue = (Button) findViewById(R.id.btnContinue);
        mContext = SubscriptionDetailActivity.this;
        loadingDialog = new CustomLoadingDialog(mContext);
        Bundle extras = getIntent().getExtras();
        // Without extras every field stays null, including ItemID, which is still sent as the
        // package id in the request.
        if (extras != null) {
            ItemID = extras.getString("com.ivanx.position.selected.extra");
            title = extras.getString("com.ivanx.show.extra");
            price = extras.getString("com.ivanx.current.live.extra");
            billingContractPrices = extras.getString("com.ivanx.come.from.where.extra");
            isbillingContractPrices = extras.getBoolean("com.ivanx.banner.extra", false);
            packageUrl = extras.getString("com.ivanx.file.backup.player.path.extra");
            concurrency = extras.getString("com.ivanx.play.type.extra");
            trailDuration = extras.getString("com.ivanx.current.series.episode.extra");
            dataSignIn = (Data) getIntent().getSerializableExtra("com.ivanx.current.series.extra");
            dataSignUp = (normelix.tv2u.com.karaoke2u.models.sign_up.Data) getIntent().getSerializableExtra("com.ivanx.episode.detail.id.extra");
            dataSignInSocial = (normelix.tv2u.com.karaoke2u.models.signup_social.Data) getIntent().getSerializableExtra("com.ivanx.last.play.extra");
        }

        btnContinue.setText(appConfiguration.getData().getTranslations().getContinue_text());

        // The layout's own text is replaced only when a value was supplied.
        if (title != null) {
            customTextFont.setText(title);
        }
        if (price != null) {
            textPrice.setText(price);
        }
        findViewById(R.id.btnContinue).setOnClickListener(new View.OnClickListener() {
                                                              @Override
                                                              public void onClick(View v) {
                                                                  try {
                                                                      Intent intent;
                                                                      // The boolean resource portrait_only chooses between
                                                                      // the two order-summary activities.
                                                                      if (getResources().getBoolean(R.bool.portrait_only)) {
                                                                          intent = new Intent(SubscriptionDetailActivity.this, OrderSummaryMobActivity.class);
                                                                      } else {
                                                                          intent = new Intent(SubscriptionDetailActivity.this, OrderSummaryTabActivity.class);
                                                                      }
                                                                      // The incoming price is not forwarded; its key is
                                                                      // reused below for ItemID.
                                                                      intent.putExtra("com.ivanx.play.type.extra", concurrency);
                                                                      intent.putExtra("com.ivanx.come.from.where.extra", billingContractPrices);
                                                                      intent.putExtra("com.ivanx.banner.extra", isbillingContractPrices);
                                                                      intent.putExtra("com.ivanx.current.series.episode.extra", trailDuration);
                                                                      intent.putExtra("com.ivanx.show.extra", title);
                                                                      // The package id travels under the live-item key
                                                                      intent.putExtra("com.ivanx.current.live.extra", ItemID);
                                                                      intent.putExtra("com.ivanx.current.series.extra", dataSignIn);
                                                                      intent.putExtra("com.ivanx.episode.detail.id.extra", dataSignUp);
                                                                      intent.putExtra("com.ivanx.last.play.extra", dataSignInSocial);
                                                                      intent.putExtra("com.ivanx.file.backup.player.path.extra", packageUrl);
                                                                      startActivity(intent);
                                                                  } catch (Exception e) {
                                                                      e.printStackTrace();
                                                                  }
                                                              }
                                                          }

        );

        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        getPackagesDetail();
    }


    public void getPackagesDetail() {
        // The check matters because a retry calls this method again while the dialog may still be
        // showing.
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }

        // The session id is turned into text with String.valueOf before sending; ItemID names the
        // package to fetch.
        subscriptionDetailCall = RestClient.getInstance(mContext).getApiService().getPackageDetail(Utility.getClientId(mContext),
                Utility.getApiKey(mContext), String.valueOf(Utility.getLoginSessionId(mContext)), ItemID);
        subscriptionDetailCall.enqueue(new Callback<SubscriptionDetailModel>() {
            @Override
            public void onResponse(Call<SubscriptionDetailModel> call, final Response<SubscriptionDetailModel> response) {

                // The status code goes to Utility.isFailure with a handler: its onFailure branch
                // reissues the whole request and goDefault processes the reply.
                Utility.isFailure(mContext, response.code(), new DynamicAPIHandler() {
                    @Override
                    public void onFailure() {
                        // The loading dialog is not dismissed here, so it stays visible across the
                        // retry.
                        getPackagesDetail();
                    }

                    @Override
                    public void goDefault() {
                        loadingDialog.dismiss();
                        // A non-successful reply only closes the dialog, leaving the heading and
                        // list empty.
                        if (response.isSuccessful()) {
                            subscriptionDetailModel = response.body();
                            // Only a status of exactly "FAILURE" skips building the sections; any
                            // other status is processed.
                            if (!subscriptionDetailModel.getStatus().equals("FAILURE")) {

                                calculateChannelRadioList(subscriptionDetailModel);
                            }

                        }
                    }
                });
            }

            @Override
            public void onFailure(Call<SubscriptionDetailModel> call, Throwable t) {
                // A transport error only closes the dialog; nothing is retried or shown to the
                // user.
                loadingDialog.dismiss();
            }
        });
    }

    private void calculateChannelRadioList(SubscriptionDetailModel subscriptionDetailModel) {
        if (subscriptionDetailModel != null) {
            // With no package detail, the heading and list are left unset.
            if (subscriptionDetailModel.getData().getPackageDetail() != null) {
                List<PackagePacks> packagePacks = subscriptionDetailModel.getData().getPackageDetail().getPackagePacks();

                // Example: packs [plain, Radio "1", SVOD "1" with empty series and movies, SVOD
                // "1" with series] give object [ChannelList, RadiosList, VODLists]. That yields
                // channelIndex [0], radioIndex [1] and vodindex [2]; the empty SVOD pack adds
                // nothing and uses no index.
                for (int i = 0; i < packagePacks.size(); i++) {
                    // Fresh holders each pass keep sections distinct; only the one matching the
                    // pack's type is used.
                    RadiosList radiosList = new RadiosList();
                    VODLists vodLists = new VODLists();
                    ChannelList channelList = new ChannelList();
                    // The Radio flag is checked before SVOD, so a pack with both set to "1"
                    // becomes a radio section.
                    if (!packagePacks.get(i).getRadio().equalsIgnoreCase("1")) {
                        if (!packagePacks.get(i).getSVOD().equalsIgnoreCase("1")) {
                            channelList.setTitle(packagePacks.get(i).getTitle());
                            channelList.setDescription(packagePacks.get(i).getDescription());
                            channelList.setChannelsList(packagePacks.get(i).getChannels());

                            object.add(channelList);
                            channelIndex.add(index);
                            index = index + 1;
                        } else {
                            // Series take priority: a pack with both series and movies shows only
                            // its series.
                            if(packagePacks.get(i).getSeries()!=null && packagePacks.get(i).getSeries().size()>0) {
                                vodLists.setTitle(packagePacks.get(i).getTitle());
                                vodLists.setVodsList(packagePacks.get(i).getSeries());
                                vodindex.add(index);
                                object.add(vodLists);
                                index = index + 1;
                            }else if (packagePacks.get(i).getMovies()!=null && packagePacks.get(i).getMovies().size()>0){
                                vodLists.setTitle(packagePacks.get(i).getTitle());
                                vodLists.setVodsList(packagePacks.get(i).getMovies());
                                vodindex.add(index);
                                object.add(vodLists);
                                index = index + 1;
                            }

                        }

                    } else {
                        radiosList.setTitle(packagePacks.get(i).getTitle());
                        radiosList.setRadiosList(packagePacks.get(i).getRadios());

                        object.add(radiosList);
                        radioIndex.add(index);
                        index = index + 1;
                    }
                }
                // The heading joins two translated strings with two spaces.
                mainTv.setText(appConfiguration.getData().getTranslations().getPkg_detail_heading_text() + "  " + appConfiguration.getData().getTranslations().getPkg_detail_heading2_text());

                plugSectionsRecyclerView();
            }
        }
    }


    private void plugSectionsRecyclerView() {
        // A GridLayoutManager with one span lays items out as a single vertical column; it is held
        // as its LinearLayoutManager supertype.
        LinearLayoutManager layoutManager = new GridLayoutManager(this, 1);
        // If the layout lacks this view, no adapter is attached and the sections are never shown.
        if (sectionsRecyclerView != null) {
            sectionsRecyclerView.setLayoutManager(layoutManager);

            feedList();
        }
    }


    private void feedList() {
        // The adapter gets the section list together with the three index lists that record which
        // positions hold each section type.
        SectionAdapter navSectionsAdapter = new SectionAdapter(SubscriptionDetailActivity.this, object, radioIndex, channelIndex, vodindex);
        sectionsRecyclerView.setAdapter(navSectionsAdapter);

    }

}
