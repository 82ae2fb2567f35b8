/*
 * Shows the signed-in user's profile screen: a header filled from values stored in the default
 * SharedPreferences, and a vertical menu list whose optional rows depend on configuration flags.
 * The overridden hooks come from BaseActivity: setViews binds the widgets, setValues loads the
 * cached AppConfiguration for translated labels and builds the list, and setActions wires
 * sign-out, edit and back. The activity registers on the Otto bus in setViews and unregisters in
 * onDestroy. While registered, a ProfileRefreshEvent with a non-zero state re-reads the stored
 * user fields and redraws the header.
 */
package normelix.tv2u.com.karaoke2u.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.squareup.otto.Subscribe;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import normelix.tv2u.com.karaoke2u.R;
import normelix.tv2u.com.karaoke2u.adapters.RecyclerViewMenuListAdapter;
import normelix.tv2u.com.karaoke2u.models.app_configuration.AppConfiguration;
import normelix.tv2u.com.karaoke2u.utils.BusProvider;
import normelix.tv2u.com.karaoke2u.utils.MyConfiguration;
import normelix.tv2u.com.karaoke2u.utils.ProfileRefreshEvent;
import normelix.tv2u.com.karaoke2u.utils.RoundedTransformation;
import normelix.tv2u.com.karaoke2u.utils.Utility;

public class ProfileAvtivity extends BaseActivity {

    private TextView txtSignOut;
    /**
     * Parsed in setValues from the JSON stored under "MyObject"; supplies every translated label
     * in the menu and the sign-out text.
     */
    public AppConfiguration appConfiguration;
    /**
     * Assigned in setValues and read later by setUserInfo and the sign-out listener, so neither
     * may run before setValues.
     */
    SharedPreferences shared;
    private TextView user_name_tv;
    private TextView location_tv;
    private TextView email_tv;
    private ImageView profile_image;
    private TextView txtBuildNo;
    private RecyclerView recyclerView;
    private RecyclerViewMenuListAdapter RecyclerViewMenuListAdapter;
    /**
     * Menu rows in display order; the adapter is built over this same list, so the order of the
     * add calls below is the order on screen.
     */
    List<RecyclerViewMenuListAdapter.Item> data = new ArrayList<>();

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_profile;
    }

    @Override
    protected void setViews() {
        // Registering here lets onProfileRefreshEvent receive bus events; the matching unregister
        // is in onDestroy.
        BusProvider.getInstance().register(this);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        txtSignOut = findViewById(R.id.txtSignOut);
        user_name_tv = findViewById(R.id.user_name_tv);
        location_tv = findViewById(R.id.location_tv);
        email_tv = findViewById(R.id.email_tv);
        txtBuildNo = findViewById(R.id.txtBuildNo);
        profile_image = findViewById(R.id.profile_image);
    }

    @Override
    protected void setValues() {
        shared = PreferenceManager.getDefaultSharedPreferences(getApplication());
        // Clears the IS_FROM_BACKPRESSED flag each time this screen loads its values; apply writes
        // it in the background.
        shared.edit().putBoolean("IS_FROM_BACKPRESSED", false).apply();
        String strjson = shared.getString("MyObject", null);
        // Every label below reads from this object, so the configuration JSON must already be
        // stored under "MyObject" before this screen opens.
        appConfiguration = new Gson().fromJson(strjson, AppConfiguration.class);

        txtBuildNo.setText("MEDS20210321-6");
        txtSignOut.setText(appConfiguration.getData().getTranslations().getSign_out_text());
        // Six rows are always added first (notifications, watch history, my list, downloads,
        // devices, scan QR); downloads and scan QR use fixed English labels instead of
        // translations.
        data.add(new RecyclerViewMenuListAdapter.Item(appConfiguration.getData().getTranslations().getNotifications_text(), R.drawable.notification_icon, R.string.Notification));
        data.add(new RecyclerViewMenuListAdapter.Item(appConfiguration.getData().getTranslations().getWatch_history_text(), R.drawable.watchhistory_icon, R.string.Watchhistory));
        data.add(new RecyclerViewMenuListAdapter.Item(appConfiguration.getData().getTranslations().getMy_list_text(), R.drawable.favourite_icon, R.string.Favourite));
        Utility.isChannelEnable(this);
        data.add(new RecyclerViewMenuListAdapter.Item("Downloads", R.drawable.ic_download, R.string.downloads));
        data.add(new RecyclerViewMenuListAdapter.Item(appConfiguration.getData().getTranslations().getMy_devices(), R.drawable.devicemanager_icon, R.string.devicemanager));
        data.add(new RecyclerViewMenuListAdapter.Item("Scan QR Code", R.drawable.ic_qr_menu, R.string.scan_qr));


        // The flags read from this object decide the optional rows. For example, with payments
        // restricted, about enabled, the user logged out and feedback, help, privacy and terms
        // disabled, the list is the 6 fixed rows plus settings plus about, 8 in all; it ranges
        // from 7 to 13.
        MyConfiguration configuration = new MyConfiguration(getApplicationContext(), this);

        if (!configuration.isPaymentRestrict()) {
            data.add(new RecyclerViewMenuListAdapter.Item(appConfiguration.getData().getTranslations().getPackages_text(), R.drawable.ic_subscription_pack, R.string.packages));
        }

        data.add(new RecyclerViewMenuListAdapter.Item(appConfiguration.getData().getTranslations().getScreen_settings_name(), R.drawable.preferences_btn, R.string.settings));

        if (configuration.isAboutEnable()) {
            data.add(new RecyclerViewMenuListAdapter.Item(appConfiguration.getData().getTranslations().getAbout_text(), R.drawable.about_icon, R.string.about));
        }

        // Feedback needs both a logged-in user and its flag; either one false leaves the row out.
        if (Utility.isUserLogin(getApplicationContext()) && configuration.isFeedbackEnable()) {
            data.add(new RecyclerViewMenuListAdapter.Item(appConfiguration.getData().getTranslations().getFeedback_text(), R.drawable.feedback_icon, R.string.feedback));
        }

        if (configuration.isHelpEnable()) {
            data.add(new RecyclerViewMenuListAdapter.Item(appConfiguration.getData().getTranslations().getHelp_text(), R.drawable.help_leftmenu, R.string.help));
        }

        if (configuration.isPrivacyEnable()) {
            data.add(new RecyclerViewMenuListAdapter.Item(appConfiguration.getData().getTranslations().getPrivacy_policy(), R.drawable.privacy_policy, R.string.privacy_policy));
        }
        if (configuration.isTermsEnable()) {
            data.add(new RecyclerViewMenuListAdapter.Item(appConfiguration.getData().getTranslations().getTerms_text(), R.drawable.terms_icon, R.string.termscond));
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        RecyclerViewMenuListAdapter = new RecyclerViewMenuListAdapter(data, this);
        recyclerView.setAdapter(RecyclerViewMenuListAdapter);
        // Runs last because it needs both the bound header views and the shared field set at the
        // top of this method.
        setUserInfo();
    }


    @Override
    protected void setActions() {

        txtSignOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sign-out passes this activity and its preferences to Utility.Logout.
                Utility.Logout(ProfileAvtivity.this, shared);
            }
        });

        findViewById(R.id.imgEdit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ProfileAvtivity.this, EditProfileActivity.class));
            }
        });

        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Fills the header from SharedPreferences keys written elsewhere (ProfileImg, full_name, city,
     * email, country); called once from setValues and again on each non-zero refresh event.
     */
    private void setUserInfo() {
        Calendar cal = Calendar.getInstance();

        String profileImage = shared.getString("ProfileImg", null);
        String fullName = shared.getString("full_name", null);
        String city = shared.getString("city", null);
        String email = shared.getString("email", null);
        String countryName = shared.getString("country", null);
        String countryNameC = "";
        if (countryName != null) {
            countryNameC = new Locale("", countryName).getDisplayCountry();
        }
        // When showProfilePicOfFacebook is true, the stored URL is loaded as is, with no timestamp
        // query appended.
        boolean isImageFromFb = shared.getBoolean("showProfilePicOfFacebook", false);
        if (!isImageFromFb) {
            // cache-busting query so an updated picture is reloaded
            profileImage = profileImage + "?" + cal.getTimeInMillis();
        }
        // Picasso loads asynchronously, shows profile_default both while loading and if the load
        // fails, and crops the result with RoundedTransformation.
        Picasso.with(this)
                .load(profileImage)
                .placeholder(R.drawable.profile_default)
                .error(R.drawable.profile_default)
                .transform(new RoundedTransformation())
                .into(profile_image);
        // A missing name leaves whatever text the view already shows rather than clearing it.
        if (fullName != null) {
            user_name_tv.setText(fullName);
        }

        // Shows the raw stored country value, not the localized country name.
        location_tv.setText(city + ", " + countryName);
        email_tv.setText(email);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusProvider.getInstance().unregister(this);
    }


    @Subscribe
    public void onProfileRefreshEvent(ProfileRefreshEvent eventsData) {
        if (eventsData.getState() == 0) {
            return;
        }
        final Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    public void run() {
                        setUserInfo();
                    }
                });
            }
        });
        thread.start();


    }

}
