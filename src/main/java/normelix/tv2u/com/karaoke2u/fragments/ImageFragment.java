/*
 * Shows one subscription package as a card and opens its detail screen on request. onCreate takes
 * the package and three user-data objects from the fragment arguments, and parses the app
 * configuration JSON stored in default shared preferences under "MyObject". onCreateView reads
 * those fields to fill the layout with the title, cleaned-up description, price, banner image and
 * translated labels, tinted with the package colour. It also shows the purchased marker when the
 * package is subscribed. For unsubscribed packages, the detail button starts
 * SubscriptionDetailMobActivity with package fields, the user-data objects and either
 * billing-cycle or contract prices, so onCreate has to run before the view is built.
 */
package normelix.tv2u.com.karaoke2u.fragments;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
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
import com.squareup.picasso.Picasso;

import normelix.tv2u.com.karaoke2u.R;
import normelix.tv2u.com.karaoke2u.child_activities.SubscriptionDetailMobActivity;
import normelix.tv2u.com.karaoke2u.models.app_configuration.AppConfiguration;
import normelix.tv2u.com.karaoke2u.models.sign_in.Data;

public class ImageFragment extends Fragment {

    TextView packageTitle,description,durationType,currencySymbol,amount,tagLine,slogan;
    ImageView banner;
    Button detailButton;
    /**
     * The package is required, because onCreateView dereferences it without a check.
     */
    normelix.tv2u.com.karaoke2u.models.available_packages.Package selectedPackage;
    /**
     * The three user-data objects are never read here; they are only forwarded to the detail
     * activity. getSerializable returns null for a key that was not supplied.
     */
    Data dataSignIn;
    normelix.tv2u.com.karaoke2u.models.sign_up.Data dataSignUp;
    normelix.tv2u.com.karaoke2u.models.signup_social.Data dataSignInSocial;
    /**
     * Used only for translated labels in onCreateView, so the "MyObject" preference must already
     * hold configuration JSON when this fragment is created.
     */
    AppConfiguration appConfiguration;
    RelativeLayout rl_title,is_purchase_rl;

    public void onCreate(Bundle paramBundle){

        super.onCreate(paramBundle);
        // getArguments() must be non-null, so the fragment has to be created with an argument
        // bundle.
        selectedPackage = (normelix.tv2u.com.karaoke2u.models.available_packages.Package)getArguments().getSerializable("com.ivanx.banner.extra");
        dataSignIn = (Data) getArguments().getSerializable("com.ivanx.show.extra");
        dataSignUp = (normelix.tv2u.com.karaoke2u.models.sign_up.Data) getArguments().getSerializable("com.ivanx.current.live.extra");
        dataSignInSocial = (normelix.tv2u.com.karaoke2u.models.signup_social.Data) getArguments().getSerializable("com.ivanx.file.player.path.extra");
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        String json = sharedPrefs.getString("MyObject", null);
        Gson gson = new Gson();
        appConfiguration = gson.fromJson(json, AppConfiguration.class);
    }



    public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle){
        View rootView = paramLayoutInflater.inflate(R.layout.sublay, null);
        packageTitle = (TextView)rootView.findViewById(R.id.package_title);
        description = (TextView)rootView.findViewById(R.id.tv_description);
        durationType = (TextView)rootView.findViewById(R.id.tv_duration_type);
        currencySymbol = (TextView)rootView.findViewById(R.id.tv_currency_symbol);
        amount = (TextView)rootView.findViewById(R.id.tv_amount);
        tagLine = (TextView)rootView.findViewById(R.id.tv_tag_line);
        banner = (ImageView)rootView.findViewById(R.id.banner_iv);
        detailButton = (Button)rootView.findViewById(R.id.btn_view_detail);
        rl_title = (RelativeLayout) rootView.findViewById(R.id.rl_title);
        is_purchase_rl = (RelativeLayout) rootView.findViewById(R.id.is_purchase_rl);
        // The colour is stored without the leading '#': "FF5722" becomes "#FF5722" before parsing,
        // and Color.parseColor throws IllegalArgumentException for a malformed value. The same
        // colour tints the title bar, the button and the amount.
        if(selectedPackage.getPackageColor()!=null){
            rl_title.setBackgroundColor(Color.parseColor("#"+selectedPackage.getPackageColor()));
            detailButton.setBackgroundColor(Color.parseColor("#"+selectedPackage.getPackageColor()));
            amount.setTextColor(Color.parseColor("#"+selectedPackage.getPackageColor()));
        }
        slogan = (TextView)rootView.findViewById(R.id.slogan);
        slogan.setText(selectedPackage.getTagLine());
        detailButton.setText(appConfiguration.getData().getTranslations().getView_details_text());
        // Picasso shows the waiting drawable while loading and the error drawable if the load
        // fails. fit() scales the image to the ImageView's measured bounds.
        Picasso.with(getActivity()).load(selectedPackage.getImageUrl()).placeholder(R.drawable.icon_banner_waiting).error(R.drawable.icon_banner_error).fit().into(banner);
        tagLine.setText(appConfiguration.getData().getTranslations().getPackage_tagline_text());
        packageTitle.setText(selectedPackage.getTitle());
        // Removes every "<br>", then round-trips through Html to normalise the markup into
        // paragraphs. It then strips newlines and opening ltr paragraph tags and turns each "</p>"
        // into "<br/>". So a paragraph rendered as <p dir="ltr">Text</p> ends up as Text<br/>.
        String str= Html.toHtml(Html.fromHtml(selectedPackage.getDescription().replace("<br>",""))).replaceAll("\n", "").replaceAll("<p dir=\"ltr\">","").replaceAll("</p>","<br/>");
        description.setText(Html.fromHtml(str));
        durationType.setText(selectedPackage.getDurationType());
        currencySymbol.setText(selectedPackage.getPriceCurrencySymbolLeft());
        // The leading space separates the number from the currency symbol shown in the
        // neighbouring view, e.g. "$" then " 9.99".
        amount.setText(" "+selectedPackage.getPrice());

        // The subscription flag is a string; only "1" (any case) shows the marker, and every other
        // value hides it.
        if(selectedPackage.getIsSubscribed().equalsIgnoreCase("1")){
            is_purchase_rl.setVisibility(View.VISIBLE);
        }else {
            is_purchase_rl.setVisibility(View.GONE);
        }

        detailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the string "0" opens the details. A subscribed package ("1") or any other
                // value makes the click do nothing.
                if(selectedPackage.getIsSubscribed().equalsIgnoreCase("0")){
                    Intent localIntent;
                    if (getResources().getBoolean(R.bool.portrait_only))
                        localIntent = new Intent(getActivity(), SubscriptionDetailMobActivity.class);
                    else
                        localIntent = new Intent(getActivity(), SubscriptionDetailMobActivity.class);

                    // Extras are looked up by these exact key strings, so renaming a key changes
                    // what the receiving activity finds under it.
                    localIntent.putExtra("com.ivanx.position.selected.extra", selectedPackage.getPackageID());
                    localIntent.putExtra("com.ivanx.show.extra", selectedPackage.getTitle());
                    localIntent.putExtra("com.ivanx.play.type.extra",selectedPackage.getPriceCurrencySymbolLeft());
                    // Price label built from symbol and price, e.g. "$" and "9.99" give "$ 9.99".
                    localIntent.putExtra("com.ivanx.current.live.extra",selectedPackage.getPriceCurrencySymbolLeft()+" "+selectedPackage.getPrice());

                    // Objects not supplied in this fragment's arguments are put here as null.
                    localIntent.putExtra("com.ivanx.current.series.extra", dataSignIn);
                    localIntent.putExtra("com.ivanx.episode.detail.id.extra",  dataSignUp);
                    localIntent.putExtra("com.ivanx.last.play.extra",  dataSignInSocial);

                    localIntent.putExtra("com.ivanx.file.backup.player.path.extra",  selectedPackage.getGatewayPackageURL());
                    localIntent.putExtra("com.ivanx.current.series.episode.extra",  selectedPackage.getTrialDuration());

                    // An IsBillingCycle of "1" sends the billing-cycle prices with a true flag;
                    // anything else sends the contract prices with false. The same key carries
                    // either list, and the boolean tells which one it holds.
                    if(selectedPackage.getIsBillingCycle().equalsIgnoreCase("1")){
                        localIntent.putExtra("com.ivanx.come.from.where.extra",  selectedPackage.getBillingCyclePrices());
                        localIntent.putExtra("com.ivanx.banner.extra",true);
                    }else {
                        localIntent.putExtra("com.ivanx.come.from.where.extra",  selectedPackage.getContractPrices());
                        localIntent.putExtra("com.ivanx.banner.extra",false);
                    }

                    startActivity(localIntent);
                }
            }
        });
        return rootView;
    }
}
