/*
 * Settings screen that labels its rows from the app configuration cached as JSON in the default
 * SharedPreferences. From here the user can switch the full-screen channel-list orientation,
 * change the parental rating and PIN after a password check, and pick a new interface language.
 * Every Retrofit response goes through Utility.isFailure. Its onFailure callback re-issues the
 * same request, and its goDefault callback reads the body. The parental flow chains
 * confirmPasswordVerification, verifyPasswordWebService, setParentControl and updatePINWebService,
 * each opening the next only on success. The language flow chains setLanguagePopUp,
 * updateUserSetting and getAppConfiguration, which rewrites the cached configuration and sets
 * isSettingLangChange. With that flag set, leaving the screen restarts SplashScreen in a cleared
 * task instead of finishing.
 */
package normelix.tv2u.com.karaoke2u.activities;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import normelix.tv2u.com.karaoke2u.R;
import normelix.tv2u.com.karaoke2u.adapters.PreferdLanguageAdapter;
import normelix.tv2u.com.karaoke2u.cache.InternetConnectivityManager;
import normelix.tv2u.com.karaoke2u.cache.SQLiteDB;
import normelix.tv2u.com.karaoke2u.child_activities.PreferedLanguageMobActivity;
import normelix.tv2u.com.karaoke2u.child_activities.PreferedLanguageTabActivity;
import normelix.tv2u.com.karaoke2u.custom.RangeSliderView;
import normelix.tv2u.com.karaoke2u.fragments.PlaybackControlsFragment;
import normelix.tv2u.com.karaoke2u.fragments.PlaybackPlayerControlsFragment;
import normelix.tv2u.com.karaoke2u.interfaces.DynamicAPIHandler;
import normelix.tv2u.com.karaoke2u.models.app_configuration.AppConfiguration;
import normelix.tv2u.com.karaoke2u.models.app_configuration.ParentalAgeGroups;
import normelix.tv2u.com.karaoke2u.models.available_language.AvailableLanguageModel;
import normelix.tv2u.com.karaoke2u.models.available_language.Data;
import normelix.tv2u.com.karaoke2u.models.get_profile.ProfileModel;
import normelix.tv2u.com.karaoke2u.models.update_parental_pin.UpdateParentalPinModel;
import normelix.tv2u.com.karaoke2u.models.user_settings.UserSettingsModel;
import normelix.tv2u.com.karaoke2u.models.verify_password.ParentalRating;
import normelix.tv2u.com.karaoke2u.models.verify_password.VerifyPasswordModel;
import normelix.tv2u.com.karaoke2u.networking.RestClient;
import normelix.tv2u.com.karaoke2u.utils.MyConfiguration;
import normelix.tv2u.com.karaoke2u.utils.Utility;
import normelix.tv2u.com.karaoke2u.utils.loader.showLoading;

/**
 * Handles clicks on the back button, the language text and the parental row through the single
 * onClick switch. It also keeps the radio and music playback indicators in step with player state
 * while the screen is open.
 */
public class SettingActivity extends AppCompatActivity implements View.OnClickListener {

    private FragmentLoaderForOrientationSettings fragmentLoaderForOrientationSettings;
    private ImageView backIv;
    private RelativeLayout main, parentRow;
    private TextView toolbar_title_text, parent_txt_tv, lang_txt_tv, genre_txt_tv, pref_genre_txt_tv, notification_txt_tv,lang_text_icon;
    /**
     * True once a language change has been saved, so that back navigation rebuilds the app from
     * SplashScreen. It is loaded from preferences in setViewInstall and set again after a
     * successful configuration reload.
     */
    boolean isSettingLangChange = false;
    /**
     * Each Call field holds the most recent request of its kind, reassigned every time that
     * request, or its retry, is enqueued.
     */
    private Call<AvailableLanguageModel> available_language_call;
    private AvailableLanguageModel available_language_model;
    private Call<AppConfiguration> appConfigModelCall;
    private AppConfiguration app_config_model;
    private InternetConnectivityManager internetConnectivityManager;
    AppConfiguration appConfiguration;
    public PlaybackControlsFragment mControlsFragment;
    /**
     * Default SharedPreferences, first assigned in setViewInstall and reassigned in onCreate. Both
     * point at the same default preferences file, so either assignment reads the same stored
     * values.
     */
    SharedPreferences shared;
    private TextView langtext;
    /**
     * Name of the language saved under lang_name. setLanguagePopUp compares it with the adapter's
     * selection to decide whether a server update is needed.
     */
    String selectedLanguageName;
    PreferdLanguageAdapter preferdLanguageAdapter;
    VerifyPasswordModel verifyModel;
    UpdateParentalPinModel updateParentalPinModel;
    UserSettingsModel userSettingsModel;
    Call<VerifyPasswordModel> verifyModelCall;
    Call<UpdateParentalPinModel> updateParentalPinModelCall;
    Call<UserSettingsModel> userSettingsModelCall;
    private TextView parentalStatusText;
    private MyConfiguration myConfiguration;
    private LinearLayout orientation_row;
    private RadioButton horizontal, vertical;
    private TextView orientationText;
    /**
     * Localized orientation label captured when the orientation row is tapped.
     * revertOrientationIfCancelled compares it with the horizontal label to restore the earlier
     * setting.
     */
    private String orientationValue;
    private FrameLayout frameLayout;
    private TextView horizontal_text;
    private TextView vertical_text, orientation_txt_tv;
    ProfileModel profileModel;
    private PlayerScreen playerScreen;
    PlaybackPlayerControlsFragment mControlsFragmentMusic;
    boolean isUserLoggedIn;
    boolean isBrowseContentWithoutLogin;
    /**
     * Player state captured synchronously in checkMusicPlayer and read one second later by its
     * delayed runnable.
     */
    boolean isMusicPlaying;
    SQLiteDB sqLiteDB;

    /**
     * Restores the orientation that was in effect when the dialog opened. If the captured label
     * equals the localized horizontal text (case-insensitive), HORIZONTAL is restored; any other
     * value restores VERTICAL. For example, opening the dialog while horizontal stores the
     * horizontal text, so cancelling re-applies HORIZONTAL whatever the radio buttons show. It
     * relies on orientationValue having been set by the orientation row click first.
     */
    public void revertOrientationIfCancelled(){
            if(orientationValue.equalsIgnoreCase(appConfiguration.getData().getTranslations().getHorizontal_text())){
                myConfiguration.setOrientationFullScreenChannelList(Utility.FullScreenChannelListOrientation.HORIZONTAL);

            }else{
                myConfiguration.setOrientationFullScreenChannelList(Utility.FullScreenChannelListOrientation.VERTICAL);

            }
        closeOrientationDialog();

    }

    /**
     * Keeps the two orientation radio buttons exclusive. Only a check event acts, so the
     * setChecked(false) it triggers on the other button fires this listener again with false and
     * stops there.
     */
    public CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

            if (isChecked) {
                if (buttonView.getId() == R.id.horizontal) {
                    vertical.setChecked(false);
                }
                if (buttonView.getId() == R.id.vertical) {
                    horizontal.setChecked(false);
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fullscreen flag is applied before setContentView, so the window is laid out without
        // the status bar from the first frame.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.setting_screen);
        parentRow = (RelativeLayout) findViewById(R.id.parent_row);
        parentalStatusText = (TextView) findViewById(R.id.parental_status_text);
        backIv = (ImageView) findViewById(R.id.back_btn);
        toolbar_title_text = (TextView) findViewById(R.id.toolbar_title_text);
        parent_txt_tv = (TextView) findViewById(R.id.parent_txt_tv);
        lang_txt_tv = (TextView) findViewById(R.id.lang_txt_tv);
        pref_genre_txt_tv = (TextView) findViewById(R.id.pref_genre_txt_tv);
        genre_txt_tv = (TextView) findViewById(R.id.genre_txt_tv);
        notification_txt_tv = (TextView) findViewById(R.id.notification_txt_tv);
        langtext = (TextView) findViewById(R.id.langtext);
        lang_text_icon = (TextView) findViewById(R.id.lang_text_icon);
        main = (RelativeLayout) findViewById(R.id.main);
        // Connectivity watching is tied to the main layout. It is registered in onResume and
        // unregistered in onPause, so the two calls must stay paired.
        internetConnectivityManager = new InternetConnectivityManager(SettingActivity.this, main);
        myConfiguration = new MyConfiguration(this, this);
        orientationText = (TextView) findViewById(R.id.orientationText);
        orientation_row = (LinearLayout) findViewById(R.id.orientation_row);
        frameLayout = (FrameLayout) findViewById(R.id.frameLayout);
        orientation_txt_tv = (TextView) findViewById(R.id.orientation_txt_tv);
        // The orientation row starts hidden.
        orientation_row.setVisibility(View.GONE);
        // This call must precede showParentalStatus, because setViewInstall is what assigns shared
        // and showParentalStatus reads from it.
        setViewInstall();
        showParentalStatus();

        parentRow.setOnClickListener(this);
        backIv.setOnClickListener(this);
        langtext.setOnClickListener(this);
        
        // Load user information
        profileApiCall();

        // The radio controls fragment comes from the layout. Both the startup indicator below and
        // mMessageReceiver dereference it.
        mControlsFragment = (PlaybackControlsFragment)
                getSupportFragmentManager().findFragmentById(R.id.fragment_playback_controls);
        // The isPlayingRadio and withoutlogin_browsing flags below are read from this same default
        // preferences file.
        shared = PreferenceManager.getDefaultSharedPreferences(this);
        isBrowseContentWithoutLogin = shared.getBoolean("withoutlogin_browsing", false);
        isUserLoggedIn = Utility.isUserLogin(SettingActivity.this);

        Gson gson = new Gson();
        String jasonValue = shared.getString("MyObject", null);
        // Parses the cached configuration again after setViewInstall already did so. The
        // getData().getTranslations() chains below assume the stored JSON is present.
        appConfiguration = gson.fromJson(jasonValue, AppConfiguration.class);

        // hide rows if not logged in
        if (isBrowseContentWithoutLogin && !isUserLoggedIn) {
            // A guest who browses without logging in has no session, so the session-based parental
            // row and the orientation row are both hidden.
            orientation_row.setVisibility(View.GONE);
            parentRow.setVisibility(View.GONE);
        }

        // Captures the current orientation as its localized label before opening the dialog.
        // Cancelling later compares against this value rather than against the radio state.
        orientation_row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (myConfiguration.isHorizontal()) {
                    orientationValue = appConfiguration.getData().getTranslations().getHorizontal_text();
                } else {
                    orientationValue = appConfiguration.getData().getTranslations().getVertical_text();
                }
                showOrientationDialog();
            }
        });

        orientation_txt_tv.setText(appConfiguration.getData().getTranslations().getChannel_list_text());
        // Shows the stored orientation under the row label on first display.
        displayCurrentOrientationValue();

        // Show the radio playback indicator
        if (shared.getBoolean("isPlayingRadio", false)) {
            // Starts the radio pulse as soon as the screen opens. The pulse-animator broadcast
            // only arrives later, when the player state changes.
            mControlsFragment.setAlbumArtImage();
            mControlsFragment.pulseEffect.setVisibility(View.VISIBLE);
            mControlsFragment.pulseEffect.startRippleAnimation();
        }


        // Register mMessageReceiver to receive messages.
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver,
                new IntentFilter("pulse-animator"));

        // The preferred-genre row is shown only when the Utility user check passes. Its click
        // delegates to the static HomeActivity instance and does nothing when that instance is
        // null.
        if (Utility.isSmartFrenUser()) {
            findViewById(R.id.pref_genre_row).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Show favorite genres modal
                    if (HomeActivity.getHomeactivity() != null) {
                        HomeActivity.getHomeactivity().dilaogPreferredGenres(SettingActivity.this);
                    }
                }
            });
        } else {
            findViewById(R.id.pref_genre_row).setVisibility(View.GONE);
        }
    }

    /**
     * Builds a fresh orientation dialog on each call, preselecting the radio button that matches
     * the stored configuration. OK persists the checked choice, and Cancel restores the value
     * captured when the row was tapped. Touches outside the dialog do not dismiss it.
     */
    public void showOrientationDialog() {
        final Dialog dialog = new Dialog(this);
        RelativeLayout myView = (RelativeLayout) getLayoutInflater().inflate(R.layout.fragment_loader_full_screen_channel_list_setting_mobile, null);
        dialog.setContentView(myView);
        dialog.setCanceledOnTouchOutside(false);
        // Dims the content behind the dialog to 80 percent and makes the window background
        // transparent, so only the inflated layout's own shape shows.
        dialog.getWindow().setDimAmount(0.80f);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));
        final Button cancelButton = myView.findViewById(R.id.cancel_button);
        final Button okButton = myView.findViewById(R.id.contact_button);
        okButton.setText(appConfiguration.getData().getTranslations().getOk_text());
        cancelButton.setText(appConfiguration.getData().getTranslations().getCancel_text());
        horizontal_text = (TextView) myView.findViewById(R.id.horizontal_text);
        vertical_text = (TextView) myView.findViewById(R.id.vertical_text);
        horizontal_text.setText(appConfiguration.getData().getTranslations().getHorizontal_text());
        vertical_text.setText(appConfiguration.getData().getTranslations().getVertical_text());

        horizontal = (RadioButton) myView.findViewById(R.id.horizontal);
        horizontal.setOnCheckedChangeListener(onCheckedChangeListener);
        vertical = (RadioButton) myView.findViewById(R.id.vertical);
        vertical.setOnCheckedChangeListener(onCheckedChangeListener);
        // Setting the initial check also runs onCheckedChangeListener, which unchecks the opposite
        // button.
        if (myConfiguration.isHorizontal()) {
            horizontal.setChecked(true);
        } else {
            vertical.setChecked(true);
        }


        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Restores the orientation captured on open and refreshes the label before the
                // dialog closes.
                revertOrientationIfCancelled();
                dialog.dismiss();
            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // HORIZONTAL is written only when that button is checked; every other state falls
                // through to VERTICAL.
                if (horizontal.isChecked()) {
                    myConfiguration.setOrientationFullScreenChannelList(Utility.FullScreenChannelListOrientation.HORIZONTAL);

                } else {
                    myConfiguration.setOrientationFullScreenChannelList(Utility.FullScreenChannelListOrientation.VERTICAL);

                }
                closeOrientationDialog();
                dialog.dismiss();

            }
        });
        dialog.show();
    }

    /**
     * Only refreshes the on-screen orientation label. The dialog itself is dismissed by the
     * caller.
     */
    public void closeOrientationDialog() {
        displayCurrentOrientationValue();
    }

    /**
     * Maps the stored orientation to its localized label, horizontal text when MyConfiguration
     * reports horizontal and vertical text otherwise.
     */
    private void displayCurrentOrientationValue() {
        if (myConfiguration.isHorizontal()) {
            orientationText.setText(appConfiguration.getData().getTranslations().getHorizontal_text());
        } else {
            orientationText.setText(appConfiguration.getData().getTranslations().getVertical_text());

        }
    }

    /**
     * Reloads the cached configuration into appConfiguration and relabels the toolbar and rows
     * from its translations. It also reloads isSettingLangChange and the saved language name.
     * getAppConfiguration calls it again after a language change, so the labels and every dialog
     * opened afterwards use the new translations. The genre_txt_tv row shows the player
     * video-quality translation.
     */
    private void setViewInstall() {

        shared = PreferenceManager.getDefaultSharedPreferences(getApplication());
        String jasonValue = shared.getString("MyObject", null);
        Gson gson = new Gson();
        appConfiguration = gson.fromJson(jasonValue, AppConfiguration.class);

        toolbar_title_text.setText(appConfiguration.getData().getTranslations().getScreen_settings_name());
        parent_txt_tv.setText(appConfiguration.getData().getTranslations().getSettings_parentalcontrol());
        lang_txt_tv.setText(appConfiguration.getData().getTranslations().getSettings_language());
        genre_txt_tv.setText(appConfiguration.getData().getTranslations().getPlayer_video_quality());
        notification_txt_tv.setText(appConfiguration.getData().getTranslations().getNotifications_text());

        // Reads the persisted flag, which defaults to false. Any caller that needs the flag true
        // has to set it after this method returns.
        isSettingLangChange = shared.getBoolean("isSettingLangChange", false);
        selectedLanguageName = shared.getString("lang_name", null);
        langtext.setText(selectedLanguageName);
    }

    /**
     * Overwrites the status text only when a rating has been stored; otherwise the text from the
     * layout stays.
     */
    private void showParentalStatus() {
        String parental_status = shared.getString(Utility.PARENTAL_STATUS, null);
        if (parental_status != null) {
            parentalStatusText.setText(parental_status);
        }

    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {

            case R.id.back_btn:
                // After a language change, both preference flags are cleared and SplashScreen is
                // launched with NEW_TASK and CLEAR_TASK. That removes every existing screen, so
                // the whole app rebuilds with the new configuration. The boolean extra is passed
                // as true.
                if (isSettingLangChange) {
                    shared.edit().putBoolean("isSettingLangChange", false).apply();
                    shared.edit().putBoolean("fromSettings", false).apply();
                    Intent intent = new Intent(this, SplashScreen.class);
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("com.ivanx.come.from.where.extra", true);
                    intent.putExtras(bundle);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                } else {
                    finish();
                }
                break;
            case R.id.langtext:
                // Disables the language text for 500 ms so that a quick double tap cannot launch
                // the language screen twice. The Handler posts on this thread's looper, which is
                // the main thread during a click.
                v.setEnabled(false);
                // Marks that the language screen was opened from settings. The restart path on
                // back resets this flag to false.
                shared.edit().putBoolean("fromSettings", true).apply();
                // The portrait_only boolean resource chooses the phone activity when true and the
                // tablet activity otherwise.
                Intent intent1 = getResources().getBoolean(R.bool.portrait_only) ? new Intent(SettingActivity.this, PreferedLanguageMobActivity.class) : new Intent(SettingActivity.this, PreferedLanguageTabActivity.class);
                startActivity(intent1);

                // Enable button again
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        v.setEnabled(true);
                    }
                }, 500);
                break;

            case R.id.parent_row:
                confirmPasswordVerification();
                break;
        }
    }

    /**
     * Fetches the languages available for mobile and caches them as JSON under SP_MULTI_LANGUAGE,
     * where setLanguagePopUp reads them. It then opens the phone or tablet language screen with
     * the data as an extra. A user_not_login type logs the device out, and a network failure does
     * nothing.
     */
    private void getAvailableLanguage() {
        available_language_call = RestClient.getInstance(getApplicationContext()).getApiService().getAvailableLanguage(Utility.getClientId(getApplication()), Utility.getApiKey(getApplication()), "mobile");
        available_language_call.enqueue(new Callback<AvailableLanguageModel>() {
            @Override
            public void onResponse(Call<AvailableLanguageModel> call, final Response<AvailableLanguageModel> response) {

                // A failure code routes to onFailure, which repeats the request by recursion;
                // otherwise goDefault handles the response.
                Utility.isFailure(SettingActivity.this.getApplicationContext(), response.code(), new DynamicAPIHandler() {
                    @Override
                    public void onFailure() {
                        getAvailableLanguage();
                    }

                    @Override
                    public void goDefault() {
                        Intent intent;
                        if (response.isSuccessful()) {
                            available_language_model = response.body();
                            // The status is compared case-insensitively here, unlike the verify
                            // and PIN calls, which require exact SUCCESS and FAILURE.
                            if (available_language_model.getStatus().equalsIgnoreCase("success")) {
                                String jasonValue = new Gson().toJson(available_language_model.getData());
                                shared.edit().putString(Utility.SP_MULTI_LANGUAGE, jasonValue).apply();
                                if (getResources().getBoolean(R.bool.portrait_only)) {
                                    intent = new Intent(getApplicationContext(), PreferedLanguageMobActivity.class);
                                } else {
                                    intent = new Intent(getApplicationContext(), PreferedLanguageTabActivity.class);
                                }
                                intent.putExtra("com.ivanx.come.from.where.extra", available_language_model.getData());
                                startActivity(intent);
                            } else if (available_language_model.getType().equalsIgnoreCase("user_not_login")) {
                                Utility.LogoutDeviceManager(SettingActivity.this, SplashScreen.class);
                            }
                        }
                    }
                });
            }

            @Override
            public void onFailure(Call<AvailableLanguageModel> call, Throwable t) {
            }
        });
    }

    /**
     * When frameLayout is visible, back is treated as cancelling the orientation choice and the
     * activity stays open. Otherwise it follows the same restart-or-finish rule as the back
     * button.
     */
    @Override
    public void onBackPressed() {
        if(frameLayout.getVisibility()==View.VISIBLE)
        {
            revertOrientationIfCancelled();
        }
        else
        if (isSettingLangChange) {
            shared.edit().putBoolean("isSettingLangChange", false).apply();
            shared.edit().putBoolean("fromSettings", false).apply();
            Intent intent = new Intent(this, SplashScreen.class);
            Bundle bundle = new Bundle();
            bundle.putBoolean("com.ivanx.come.from.where.extra", true);
            intent.putExtras(bundle);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Builds the language-selection dialog from the languages cached under SP_MULTI_LANGUAGE.
     * Continue sends an update only when the choice differs from the saved language; otherwise it
     * just closes the dialog.
     */
    public void setLanguagePopUp() {
        final Dialog dialog = new Dialog(this);
        final RelativeLayout myView = (RelativeLayout) getLayoutInflater().inflate(R.layout.language_selectin_setting_layout, null);
        dialog.setContentView(myView);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setDimAmount(0.80f);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        // The width is 85 percent of the screen width, truncated to int. For example, 1080 px
        // gives 918 px, while the height wraps its content.
        lp.width = (int) ((getResources().getDisplayMetrics().widthPixels) * 0.85);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(lp);

        final TextView language_tite = myView.findViewById(R.id.language_tite);

        // A single shared loader instance, shown and hidden through Utility and passed down the
        // request chain.
        final showLoading progressBar = showLoading.getInstance();

        final Button bt_continue = myView.findViewById(R.id.bt_continue);

        final ListView list = myView.findViewById(R.id.list);

        final String jasonValue = shared.getString(Utility.SP_MULTI_LANGUAGE, null);
        final Data data = new Gson().fromJson(jasonValue, Data.class);
        bt_continue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The comparison is case-insensitive against the saved language name. An unchanged
                // choice closes the dialog without any network call.
                if (!selectedLanguageName.equalsIgnoreCase(preferdLanguageAdapter.getSelectedLanguageName())) {
                    // The loader is shown only if its dialog is not already showing, so a repeated
                    // tap does not stack a second one.
                    if (progressBar != null && !progressBar.mDialog.isShowing()) {
                        Utility.showLoader(getApplicationContext(), progressBar);
                    }

                    // The dialog and loader travel through updateUserSetting into
                    // getAppConfiguration, which dismisses the dialog only on full success.
                    updateUserSetting(dialog, progressBar);

                } else {
                    dialog.dismiss();
                }

            }
        });


        // The click listener reads this field at click time. That works because the field is
        // assigned before dialog.show, and the later requests read the selected language code from
        // it too.
        preferdLanguageAdapter = new PreferdLanguageAdapter(SettingActivity.this, language_tite, bt_continue, data.getAvailableLanguages(), data.getLanguagesScreenTranslations(), true);
        list.setAdapter(preferdLanguageAdapter);

        dialog.show();
    }

    // Function for verify password
    public void confirmPasswordVerification() {
        final Dialog dialog = new Dialog(SettingActivity.this);
        final RelativeLayout myView = (RelativeLayout) getLayoutInflater().inflate(R.layout.verify_password_dialog, null);
        dialog.setContentView(myView);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setDimAmount(0.80f);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));
        final EditText parentalEditText = myView.findViewById(R.id.parental_edit_text);
        final TextView headingTv = myView.findViewById(R.id.parental_control_heading_tv);
        final TextView subHeadingTv = myView.findViewById(R.id.parental_control_sub_heading_tv);
        final Button cancelButton = myView.findViewById(R.id.cancel_button);
        final Button confirmButton = myView.findViewById(R.id.contact_button);
        final ProgressBar loading_pb = myView.findViewById(R.id.loading_pb);

        subHeadingTv.setText(appConfiguration.getData().getTranslations().getPc_pw_verification_description());
        parentalEditText.setHint(appConfiguration.getData().getTranslations().getPc_enter_pw());
        cancelButton.setText(appConfiguration.getData().getTranslations().getCancel_text());
        confirmButton.setText(appConfiguration.getData().getTranslations().getConfirm_text());
        headingTv.setText(appConfiguration.getData().getTranslations().getPc_pw_verification_heading());

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                // Hides the soft keyboard before dismissing, so it does not stay on screen over
                // the activity.
                imm.hideSoftInputFromWindow(parentalEditText.getWindowToken(), 0);
                dialog.dismiss();

            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // An empty field only shows the empty-password toast. Otherwise the keyboard is
                // hidden, the spinner is shown if it is not already visible, and the request is
                // sent.
                if (parentalEditText != null && parentalEditText.getText().toString().length() > 0) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(parentalEditText.getWindowToken(), 0);
                    if (loading_pb != null && !loading_pb.isShown()) {
                        loading_pb.setVisibility(View.VISIBLE);
                        loading_pb.bringToFront();
                    }
                    verifyPasswordWebService(parentalEditText.getText().toString(), loading_pb, dialog);
                } else {
                    Toast.makeText(SettingActivity.this, appConfiguration.getData().getTranslations().getEmpty_password(), Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Clears the hint while the field has focus and restores the localized hint when focus
        // leaves.
        parentalEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean focused) {
                if (focused) {
                    parentalEditText.setHint("");
                } else {
                    parentalEditText.setHint(appConfiguration.getData().getTranslations().getPc_enter_pw());
                }
            }
        });
        dialog.show();
    }

    // Function to verify password
    private void verifyPasswordWebService(final String password, final ProgressBar loading_pb, final Dialog dialog) {
        if (Utility.validInputFields(password)) {
            // The login session id is passed as its String.valueOf form.
            verifyModelCall = RestClient.getInstance(getApplicationContext()).getApiService().verifyPassword(Utility.getClientId(getApplication()), Utility.getApiKey(getApplication()), String.valueOf(Utility.getLoginSessionId(getApplication())), password);
            verifyModelCall.enqueue(new Callback<VerifyPasswordModel>() {
                @Override
                public void onResponse(Call<VerifyPasswordModel> call, final Response<VerifyPasswordModel> response) {

                    Utility.isFailure(SettingActivity.this.getApplicationContext(), response.code(), new DynamicAPIHandler() {
                        @Override
                        public void onFailure() {
                            verifyPasswordWebService(password, loading_pb, dialog);
                        }

                        @Override
                        public void goDefault() {
                            if (response.isSuccessful()) {
                                verifyModel = response.body();
                                if (loading_pb != null && loading_pb.isShown()) {
                                    loading_pb.setVisibility(View.GONE);
                                }
                                // SUCCESS and FAILURE are matched exactly. Any other status hides
                                // the spinner and leaves the dialog open, and so does a FAILURE
                                // type other than user_not_login or invalid_password.
                                if (verifyModel.getStatus().equals("FAILURE")) {
                                    if (verifyModel.getType().equalsIgnoreCase("user_not_login")) {
                                        Utility.LogoutDeviceManager(SettingActivity.this, SplashScreen.class);
                                    } else if (verifyModel.getType().equalsIgnoreCase("invalid_password")) {
                                        Toast.makeText(SettingActivity.this, verifyModel.getMessage(), Toast.LENGTH_SHORT).show();
                                    }
                                } else if (verifyModel.getStatus().equals("SUCCESS")) {
                                    // The password dialog is dismissed before the parental dialog
                                    // opens, so only one of them is shown at a time.
                                    if (verifyModel != null && verifyModel.getData() != null) {
                                        dialog.dismiss();
                                        setParentControl(verifyModel.getData().getParentalPin(), verifyModel.getData().getParentalRating());
                                    }
                                }
                            }
                        }
                    });

                }

                @Override
                public void onFailure(Call<VerifyPasswordModel> call, Throwable t) {
                    if (loading_pb != null && loading_pb.isShown()) {
                        loading_pb.setVisibility(View.GONE);
                    }
                }
            });
        } else {
            if (loading_pb != null && loading_pb.isShown()) {
                loading_pb.setVisibility(View.GONE);
            }
            Toast.makeText(getApplicationContext(), appConfiguration.getData().getTranslations().getSpecial_character_check_text(), Toast.LENGTH_LONG).show();
        }
    }

    // Function for parental control setting
    public void setParentControl(final String pin, final ParentalRating rating) {
        final Dialog dialog = new Dialog(SettingActivity.this);
        final RelativeLayout myView = (RelativeLayout) getLayoutInflater().inflate(R.layout.parental_control_dialog, null);
        dialog.setContentView(myView);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setDimAmount(0.80f);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));

        Gson gson = new Gson();
        String jasonValue = shared.getString("MyObject", null);
        final List<ParentalAgeGroups> parentalAgeGroupsList = gson.fromJson(jasonValue, AppConfiguration.class).getData().getParentalAgeGroups();

        final EditText parentalEditText = myView.findViewById(R.id.parental_edittext);
        final TextView parentalText = myView.findViewById(R.id.parental_control_type_tv);
        final TextView headingTv = myView.findViewById(R.id.heading_tv);
        final TextView parentalHeadingTv = myView.findViewById(R.id.parental_control_heading_tv);
        final Button cancelButton = myView.findViewById(R.id.cancel_button);
        final Button confirmButton = myView.findViewById(R.id.contact_button);
        final ProgressBar loading_pb = myView.findViewById(R.id.loading_pb);

        headingTv.setText(appConfiguration.getData().getTranslations().getSettings_parentalcontrol());
        parentalHeadingTv.setText(appConfiguration.getData().getTranslations().getPc_setting_pin_text());
        cancelButton.setText(appConfiguration.getData().getTranslations().getCancel_text());
        confirmButton.setText(appConfiguration.getData().getTranslations().getConfirm_text());
        parentalEditText.setHint(appConfiguration.getData().getTranslations().getPc_enter_pin());

        RangeSliderView parentalSeekBar = myView.findViewById(R.id.parental_seek_bar);
        // The range count and initial index are set only for a non-empty list. The first group
        // whose age limit equals the rating's (case-insensitive) sets the start position; for
        // example, groups with limits A, B and C and a rating limit of B start at index 1. When no
        // group matches, the slider keeps its own default index.
        if (parentalAgeGroupsList != null && parentalAgeGroupsList.size() > 0) {
            parentalSeekBar.setRangeCount(parentalAgeGroupsList.size());
            for (int i = 0; i < parentalAgeGroupsList.size(); i++) {
                if (parentalAgeGroupsList.get(i).getAgeLimit().equalsIgnoreCase(rating.getAgeLimit())) {
                    parentalSeekBar.setInitialIndex(i);

                    break;
                }
            }
        }
        // The label starts with the rating's title and is replaced by the title of the group the
        // slider lands on.
        parentalText.setText(rating.getTitle());

        parentalEditText.setText(pin);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(parentalEditText.getWindowToken(), 0);
                dialog.dismiss();
            }
        });

        RangeSliderView.OnSlideListener listener = new RangeSliderView.OnSlideListener() {

            @Override
            public void onSlide(int index) {
                // The index is used directly on the list, so it relies on the slider's range count
                // having been set to the list size.
                String title = parentalAgeGroupsList.get(index).getTitle();
                parentalText.setText(title);
            }
        };
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The empty check uses trimmed text, but the length check uses raw text. So "123 "
                // (length 4) passes, while "123" gets the character-limit toast; length must
                // exceed 3.
                if (parentalEditText != null && !parentalEditText.getText().toString().trim().equalsIgnoreCase("")) {
                    if (parentalEditText.getText().length() > 3) {
                        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(parentalEditText.getWindowToken(), 0);
                        if (loading_pb != null && !loading_pb.isShown()) {
                            loading_pb.setVisibility(View.VISIBLE);
                            loading_pb.bringToFront();
                        }
                        // The rating sent is the label text, meaning the title of the group shown,
                        // not its age limit.
                        updatePINWebService(parentalEditText.getText().toString(), parentalText.getText().toString(), loading_pb, dialog);
                    } else {
                        Toast.makeText(SettingActivity.this, appConfiguration.getData().getTranslations().getPc_pin_character_limit(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(SettingActivity.this, appConfiguration.getData().getTranslations().getPc_pin_empty(), Toast.LENGTH_SHORT).show();
                }
            }
        });
        // The slide listener is attached only after the initial index is set.
        parentalSeekBar.setOnSlideListener(listener);
        dialog.show();
    }

    // Function to update PIN
    private void updatePINWebService(final String ParentalPin, final String ParentalRating, final ProgressBar loading_pb, final Dialog dialog) {
        updateParentalPinModelCall = RestClient.getInstance(getApplicationContext()).getApiService().updateParentalPin(Utility.getClientId(getApplication()), Utility.getApiKey(getApplication()), String.valueOf(Utility.getLoginSessionId(getApplication())), ParentalPin, ParentalRating);
        updateParentalPinModelCall.enqueue(new Callback<UpdateParentalPinModel>() {
            @Override
            public void onResponse(Call<UpdateParentalPinModel> call, final Response<UpdateParentalPinModel> response) {
                Utility.isFailure(SettingActivity.this.getApplicationContext(), response.code(), new DynamicAPIHandler() {
                    @Override
                    public void onFailure() {
                        updatePINWebService(ParentalPin, ParentalRating, loading_pb, dialog);
                    }

                    @Override
                    public void goDefault() {
                        if (response.isSuccessful()) {
                            updateParentalPinModel = response.body();
                            if (loading_pb != null && loading_pb.isShown()) {
                                loading_pb.setVisibility(View.GONE);
                            }
                            if (updateParentalPinModel.getStatus().equals("FAILURE")) {
                                if (updateParentalPinModel.getType().equalsIgnoreCase("user_not_login")) {
                                    Utility.LogoutDeviceManager(SettingActivity.this, SplashScreen.class);
                                }
                            } else if (updateParentalPinModel.getStatus().equals("SUCCESS")) {
                                shared.edit().putString(Utility.PARENTAL_STATUS, ParentalRating).apply();
                                showParentalStatus();
                                sqLiteDB = new SQLiteDB(SettingActivity.this);
                                sqLiteDB.clearCache();
                                dialog.dismiss();
                            }
                        }
                    }
                });

            }

            @Override
            public void onFailure(Call<UpdateParentalPinModel> call, Throwable t) {
                if (loading_pb != null && loading_pb.isShown()) {
                    loading_pb.setVisibility(View.GONE);
                }
            }
        });
    }


    // Function to update User Settings
    private void updateUserSetting(final Dialog dialog, final showLoading loading_pb) {
        // The language code comes from preferdLanguageAdapter at send time, so a retry from
        // onFailure resends whatever is selected at that moment.
        userSettingsModelCall = RestClient.getInstance(getApplicationContext()).getApiService().updateUserSetting(Utility.getClientId(getApplication()), Utility.getApiKey(getApplication()), String.valueOf(Utility.getLoginSessionId(getApplication())), preferdLanguageAdapter.getSelectedLanguageCode());
        userSettingsModelCall.enqueue(new Callback<UserSettingsModel>() {
            @Override
            public void onResponse(Call<UserSettingsModel> call, final Response<UserSettingsModel> response) {
                Utility.isFailure(SettingActivity.this.getApplicationContext(), response.code(), new DynamicAPIHandler() {
                    @Override
                    public void onFailure() {
                        updateUserSetting(dialog, loading_pb);
                    }

                    @Override
                    public void goDefault() {
                        if (response.isSuccessful()) {
                            userSettingsModel = response.body();
                            if (userSettingsModel.getStatus().equalsIgnoreCase("success")) {
                                getAppConfiguration(dialog, loading_pb);
                            } else {
                                if (loading_pb != null && loading_pb.mDialog.isShowing()) {
                                    Utility.hideLoader(loading_pb);
                                }
                            }
                        } else {
                            if (loading_pb != null && loading_pb.mDialog.isShowing()) {
                                Utility.hideLoader(loading_pb);
                            }
                        }
                    }
                });

            }

            @Override
            public void onFailure(Call<UserSettingsModel> call, Throwable t) {
                if (loading_pb != null && loading_pb.mDialog.isShowing()) {
                    Utility.hideLoader(loading_pb);
                }
            }
        });
    }

    // Function to get App Configuration
    private void getAppConfiguration(final Dialog dialog, final showLoading loading_pb) {
        appConfigModelCall = RestClient.getInstance(getApplicationContext()).getApiService().getAppConfiguration(Utility.getClientId(getApplication()), Utility.getApiKey(getApplication()), "android", preferdLanguageAdapter.getSelectedLanguageCode(), null);
        appConfigModelCall.enqueue(new Callback<AppConfiguration>() {
            @Override
            public void onResponse(Call<AppConfiguration> call, final Response<AppConfiguration> response) {
                Utility.isFailure(SettingActivity.this.getApplicationContext(), response.code(), new DynamicAPIHandler() {
                    @Override
                    public void onFailure() {
                        getAppConfiguration(dialog, loading_pb);
                    }

                    @Override
                    public void goDefault() {
                        if (response.isSuccessful()) {
                            app_config_model = response.body();
                            if (app_config_model.getStatus().equalsIgnoreCase("success")) {
                                String jasonValue = new Gson().toJson(app_config_model);
                                shared.edit().putString("MyObject", jasonValue).apply();
                                shared.edit().putString("langcode", preferdLanguageAdapter.getSelectedLanguageCode()).apply();
                                shared.edit().putString("lang_name", preferdLanguageAdapter.getSelectedLanguageName()).apply();
                                // setViewInstall resets isSettingLangChange from preferences, so
                                // the flag is set true only after it returns. In the reverse order
                                // the reload would overwrite the flag.
                                setViewInstall();
                                if (!isSettingLangChange) {
                                    isSettingLangChange = true;
                                }

                                if (loading_pb != null && loading_pb.mDialog.isShowing()) {
                                    Utility.hideLoader(loading_pb);
                                }
                                // The dialog is dismissed only on this path; a non-success status
                                // leaves it open after the loader is hidden.
                                dialog.dismiss();
                            } else {
                                if (loading_pb != null && loading_pb.mDialog.isShowing()) {
                                    Utility.hideLoader(loading_pb);
                                }
                            }
                        }
                    }
                });

            }

            @Override
            public void onFailure(Call<AppConfiguration> call, Throwable t) {
                if (loading_pb != null && loading_pb.mDialog.isShowing()) {
                    Utility.hideLoader(loading_pb);
                }
            }
        });
    }

    /**
     * On each pulse-animator broadcast, re-reads isPlayingRadio. It shows and starts the ripple on
     * the radio controls fragment when the flag is true, and hides and stops it otherwise. The
     * work is wrapped in runOnUiThread, which runs it at once when already on the main thread.
     */
    protected BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.i("isPlayingRadio", "" + shared.getBoolean("isPlayingRadio", false));
                    if (shared.getBoolean("isPlayingRadio", false)) {

                        mControlsFragment.setAlbumArtImage();
                        mControlsFragment.pulseEffect.setVisibility(View.VISIBLE);
                        mControlsFragment.pulseEffect.startRippleAnimation();
                    } else {
                        mControlsFragment.pulseEffect.setVisibility(View.INVISIBLE);
                        mControlsFragment.pulseEffect.stopRippleAnimation();
                    }
                }
            });

        }
    };

    /**
     * Unregisters the receiver registered in onCreate, so it holds no reference to the destroyed
     * activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregister since the activity is about to be closed.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
    }

    /**
     * Each resume re-checks the music player and registers the connectivity receiver. onPause
     * removes it again, so registration never overlaps.
     */
    @Override
    public void onResume() {
        super.onResume();
        checkMusicPlayer();
        internetConnectivityManager.registerInternetCheckReceiver();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregisters the exact receiver object that registerInternetCheckReceiver registered in
        // onResume.
        unregisterReceiver(internetConnectivityManager.broadcastReceiver);
    }

    /**
     * A fragment that inflates the same orientation layout as showOrientationDialog and parses the
     * cached configuration into its own fields when its view is created.
     */
    public static class FragmentLoaderForOrientationSettings extends Fragment {
        View view;
        SharedPreferences shared;
        String jasonValue;
        AppConfiguration appConfiguration;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            view = inflater.inflate(R.layout.fragment_loader_full_screen_channel_list_setting_mobile, container, false); // Inflate the layout for this fragment
            Gson gson = new Gson();
            shared = PreferenceManager.getDefaultSharedPreferences(getActivity());
            jasonValue = shared.getString("MyObject", null);
            appConfiguration = gson.fromJson(jasonValue, AppConfiguration.class);

            return view;
        }
    }
    /**
     * Loads the user profile for the current session. On an exact SUCCESS it caches the parental
     * rating, date of birth and country in preferences. It updates the status text only when the
     * rating is non-null. A network failure is ignored, leaving the previously stored status on
     * screen.
     */
    private void profileApiCall() {

        Call<ProfileModel> profileModelCall = RestClient.getInstance(getApplicationContext()).getApiService().getUserProfile(Utility.getClientId(getApplicationContext()), Utility.getApiKey(getApplicationContext()), Utility.getLoginSessionId(getApplicationContext()));
        profileModelCall.enqueue(new Callback<ProfileModel>() {
            @Override
            public void onResponse(Call<ProfileModel> call, final Response<ProfileModel> response) {
                Utility.isFailure(SettingActivity.this.getApplicationContext(), response.code(), new DynamicAPIHandler() {
                    @Override
                    public void onFailure() {
                        profileApiCall();
                    }

                    @Override
                    public void goDefault() {
                        if (response.isSuccessful()) {
                            profileModel = response.body();
                            if (profileModel.getStatus().equals("SUCCESS")) {
                                // Storing the rating here keeps showParentalStatus consistent with
                                // the server the next time the screen opens.
                                shared.edit().putString(Utility.PARENTAL_STATUS, profileModel.getData().getUserProfile().getParentalRating()).apply();
                                shared.edit().putString("DOB", profileModel.getData().getUserProfile().getDOB()).apply();
                                shared.edit().putString("country", profileModel.getData().getCountry()).apply();

                                if (profileModel.getData().getUserProfile().getParentalRating() != null) {
                                    parentalStatusText.setText(profileModel.getData().getUserProfile().getParentalRating());
                                }

                            }
                        }
                    }
                });

            }

            @Override
            public void onFailure(Call<ProfileModel> call, Throwable t) {
            }
        });
    }
    /**
     * Reads play-when-ready from the PlayerScreen instance. After a one-second delay it shows the
     * pulse on the music controls fragment, with album art, when music is playing, and hides it
     * otherwise. The try covers only the setup; the delayed runnable runs later, outside it.
     */
    public void checkMusicPlayer() {
        try {
            playerScreen = PlayerScreen.getInstance(this);
            isMusicPlaying = playerScreen.getPlayWhenReady();

            mControlsFragmentMusic = (PlaybackPlayerControlsFragment)
                    getSupportFragmentManager().findFragmentById(R.id.fragment_playback_controls_fragment);
            // The one-second delay postpones the indicator update; the fragment reference was
            // already looked up before posting.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isMusicPlaying) {
                        mControlsFragmentMusic.setAlbumArtImage();
                        mControlsFragmentMusic.pulseEffect.setVisibility(View.VISIBLE);
                    } else {
                        mControlsFragmentMusic.pulseEffect.setVisibility(View.GONE);
                    }
                }
            }, 1000);
        }catch (Exception e){e.printStackTrace();}
    }
}
