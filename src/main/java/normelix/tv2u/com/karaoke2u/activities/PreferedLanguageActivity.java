/*
 * Shows a wheel picker of the languages stored in shared preferences and applies the chosen one
 * before moving on. onCreate reads the stored language list and the saved index, fills the picker,
 * and keeps selectedLanguageCode, selectedLanguageName and selectedLanguageRtl in step with the
 * wheel, redrawing the title and button text in the chosen language. On a first visit, Continue
 * fetches the app configuration for that code directly. From settings it acts only when the
 * language changed: signed-in users first update their setting on the server, while guests clear
 * the caches. getAppConfiguration then stores the configuration and language, switches the app
 * locale, and routes to the settings, geo-block, update, home or sign-in screen.
 */
package normelix.tv2u.com.karaoke2u.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.InputFilter;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import normelix.tv2u.com.karaoke2u.R;
import normelix.tv2u.com.karaoke2u.adapters.PreferdLanguageAdapter;
import normelix.tv2u.com.karaoke2u.cache.CacheManager;
import normelix.tv2u.com.karaoke2u.child_activities.GeoBlockingWebMobActivity;
import normelix.tv2u.com.karaoke2u.child_activities.GeoBlockingWebTabActivity;
import normelix.tv2u.com.karaoke2u.child_activities.HomeMobActivity;
import normelix.tv2u.com.karaoke2u.child_activities.HomeTabActivity;
import normelix.tv2u.com.karaoke2u.child_activities.SettingMobActivity;
import normelix.tv2u.com.karaoke2u.child_activities.SettingTabActivity;
import normelix.tv2u.com.karaoke2u.child_activities.SignInSignUpMobActivity;
import normelix.tv2u.com.karaoke2u.child_activities.SignInSignUpTabActivity;
import normelix.tv2u.com.karaoke2u.custom.CustomNumberPicker;
import normelix.tv2u.com.karaoke2u.custom.CustomUpdateBuildDialog;
import normelix.tv2u.com.karaoke2u.interfaces.DynamicAPIHandler;
import normelix.tv2u.com.karaoke2u.models.app_configuration.AppConfiguration;
import normelix.tv2u.com.karaoke2u.models.available_language.AvailableLanguages;
import normelix.tv2u.com.karaoke2u.models.available_language.Data;
import normelix.tv2u.com.karaoke2u.models.available_language.continue_text;
import normelix.tv2u.com.karaoke2u.models.available_language.screen_language_name;
import normelix.tv2u.com.karaoke2u.models.user_settings.UserSettingsModel;
import normelix.tv2u.com.karaoke2u.networking.RestClient;
import normelix.tv2u.com.karaoke2u.utils.Utility;
import normelix.tv2u.com.karaoke2u.utils.loader.showLoading;

public class PreferedLanguageActivity extends AppCompatActivity {
    /**
     * Filled with Utility.getTranslations in onCreate; nothing else in this class reads it.
     */
    HashMap hashMap;
    public Button btOk;
    public TextView titleText;
    public ListView listView;
    PreferdLanguageAdapter adapter;
    /**
     * Both are set to the same object, parsed from the JSON stored under
     * Utility.SP_MULTI_LANGUAGE; every lookup below goes through data.
     */
    Data data, availableLanguagesData;
    SharedPreferences shared;
    private CustomNumberPicker numberPicker;
    private String selectedLanguageCode;
    private String selectedLanguageName;
    /**
     * Both read from "withoutlogin_browsing" in onCreate. Together they send guests in settings to
     * a cache clear plus a configuration fetch, and signed-in users to updateUserSetting.
     */
    boolean isBrowseWithoutLogin, isUserLoggedIn;
    UserSettingsModel userSettingsModel;
    Call<UserSettingsModel> userSettingsModelCall;
    private Call<AppConfiguration> appConfigModelCall;
    private String selectedLanguageRtl;
    /**
     * Read once in onCreate from the "fromSettings" preference. It decides whether Cancel is
     * visible, what Continue does and where a successful configuration fetch leads.
     */
    private boolean fromSettings;
    /**
     * languagePosition is the saved index into the available languages; newLanguagePosition starts
     * at languagePosition and is then set by the picker listener, so the saved index is kept if
     * the picker is never moved.
     */
    private int languagePosition, newLanguagePosition;
    private AppConfiguration app_config_model;
    /**
     * Shared loader instance, shown before each request and hidden in the callbacks.
     */
    public showLoading pdialog = showLoading.getInstance();
    private ImageView btCancel;
    /**
     * Read from the same preference key as isBrowseWithoutLogin. After a successful first-run
     * configuration it chooses the home screen over sign-in.
     */
    boolean isWithoutLogin;

    /**
     * Order matters here. The picker needs data and languagePosition before its range, formatter
     * and value can be set. The selected-language fields must be filled before the Continue
     * listener can compare names.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.language_selectin_layout);
        shared = PreferenceManager.getDefaultSharedPreferences(getApplication());
        isWithoutLogin = shared.getBoolean("withoutlogin_browsing", false);
        Log.e("isWithoutLogin", "isWithoutLogin = "+isWithoutLogin);

        // The stored language list is required. If the preference is missing, gson returns null
        // and every data access below fails.
        String response = shared.getString(Utility.SP_MULTI_LANGUAGE, null);
        Gson gson = new Gson();
        availableLanguagesData = gson.fromJson(response, Data.class);
        AppConfiguration app_config = gson.fromJson(shared.getString("MyObject", null), AppConfiguration.class);
        fromSettings = shared.getBoolean("fromSettings", false);
        // Saved index of the current language, defaulting to 0 on a first run. It indexes
        // getAvailableLanguages, so it must stay below the list size.
        languagePosition = shared.getInt("languagePositionNumber", 0);
        newLanguagePosition = languagePosition;
        isBrowseWithoutLogin = shared.getBoolean("withoutlogin_browsing", false);
        // Captured once at creation. Continue uses this value even if the login state changes
        // while the screen is open.
        isUserLoggedIn = Utility.isUserLogin(this);
        data = availableLanguagesData;
        listView = (ListView) findViewById(R.id.list);
        numberPicker = (CustomNumberPicker) findViewById(R.id.number_picker);
        // Blocking descendant focus keeps the picker's inner text field from taking focus or
        // opening the keyboard when tapped.
        numberPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        hashMap = Utility.getTranslations(PreferedLanguageActivity.this);
        btOk = (Button) findViewById(R.id.bt_continue);
        btCancel = (ImageView) findViewById(R.id.bt_cancel);
        titleText = (TextView) findViewById(R.id.language_tite);
        Bundle params = new Bundle();
        MyApp.getFirebaseAnalytics().logEvent("LANGUAGE_SCREEN_LOAD", params);
        btOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // From settings, selectedLanguageName is compared with the name at the saved
                // index. For example, saved index 2 and a wheel moved to 0 compare two different
                // names, so the change goes ahead; an unchanged wheel just closes the screen.
                if (fromSettings) {
                    if (!selectedLanguageName.equalsIgnoreCase(data.getAvailableLanguages().get(languagePosition).getLangName())) {
                        // Guests have no server-side setting to update, so they clear the caches
                        // and fetch the configuration at once. Signed-in users go through
                        // updateUserSetting, which clears the caches and fetches only after the
                        // server reports success.
                        if (isBrowseWithoutLogin && !isUserLoggedIn) {
                            new CacheManager(PreferedLanguageActivity.this).removeAllCaches();
                           getAppConfiguration();
                        } else {
                            updateUserSetting();
                        }
                    } else {
                        finish();
                    }
                } else {
                    // On a first visit the configuration is always fetched, even when the wheel
                    // still shows the saved language.
                    getAppConfiguration();
                }
            }
        });

        // Cancel is only offered when there is a previous screen to return to, that is, when
        // opened from settings.
        if (fromSettings) {
            btCancel.setVisibility(View.VISIBLE);
        } else {
            btCancel.setVisibility(View.INVISIBLE);
        }

        btCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //get selected language text.
        for (continue_text txt : data.getLanguagesScreenTranslations().getcontinue_text()) {
            // Picks the Continue label written in the saved language: the first continue_text
            // entry whose code matches case-insensitively. If nothing matches, the layout's text
            // stays.
            if (txt.getLangCode().
                    equalsIgnoreCase(String.valueOf(data.getAvailableLanguages().get(languagePosition).getLangCode()))) {
                btOk.setText(txt.getLangValue());
                break;
            }
        }

        //set selected language text.
        for (screen_language_name lang_txt : data.getLanguagesScreenTranslations().getscreen_language_name()) {
            // Same lookup for the screen title, using the screen_language_name translations.
            if (lang_txt.getLangCode().
                    equalsIgnoreCase(String.valueOf(data.getAvailableLanguages().get(languagePosition).getLangCode()))) {
                titleText.setText(lang_txt.getLangValue());
                break;
            }
        }

        ArrayList<String> arrNames = new ArrayList<>();        //collecting the language names
        // Names are collected in list order, so picker value i stands for
        // getAvailableLanguages().get(i) everywhere below.
        for (int i = 0; i < data.getAvailableLanguages().size(); i++) {
            AvailableLanguages object = data.getAvailableLanguages().get(i);
            arrNames.add(object.getLangName());
        }

        // Language names shown by the picker
        final String[] stringArray = arrNames.toArray(new String[arrNames.size()]);
        // The range runs from 0 to size - 1, and the formatter turns each index back into a name.
        // With three languages, values are 0 to 2 and value 1 shows the second name. Wrapping is
        // off, so the wheel stops at both ends.
        numberPicker.setMinValue(0);
        numberPicker.setMaxValue(stringArray.length - 1);
        numberPicker.setWrapSelectorWheel(false);
        numberPicker.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                return stringArray[value];
            }
        });

        try {
            // Looks up changeValueByOne declared on the picker's runtime class and calls it with
            // true to step the wheel forward once. Any reflection failure is only printed, and the
            // picker is left as it was.
            Method method = numberPicker.getClass().getDeclaredMethod("changeValueByOne", boolean.class);
            method.setAccessible(true);
            method.invoke(numberPicker, true);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }

        try {
            // Clears all input filters on NumberPicker's internal text field mInputText, so its
            // text is not limited by them. A missing field or denied access is only printed.
            Field selectorWheelPaintField = NumberPicker.class.getDeclaredField("mInputText");
            selectorWheelPaintField.setAccessible(true);
            try {
                ((EditText) selectorWheelPaintField.get(numberPicker)).setFilters(new InputFilter[0]);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        // Done after the range and formatter are set, so the replaced divider drawable applies to
        // the configured picker.
        setDividerColor(numberPicker);

        // Both branches show the saved index and write the matching code, name and RTL flag to
        // preferences right away. The stored language therefore matches the wheel even before
        // Continue is pressed. Only the settings branch also rewrites languagePositionNumber.
        if (fromSettings) {
            numberPicker.setValue(languagePosition);
            selectedLanguageCode = data.getAvailableLanguages().get(languagePosition).getLangCode();
            selectedLanguageName = data.getAvailableLanguages().get(languagePosition).getLangName();
            selectedLanguageRtl =  data.getAvailableLanguages().get(languagePosition).getIsRtl();
            shared.edit().putInt("languagePositionNumber",languagePosition).apply();
            shared.edit().putString("langcode", selectedLanguageCode).apply();
            shared.edit().putString("lang_name", selectedLanguageName).apply();
            shared.edit().putString(Utility.IsRtl, selectedLanguageRtl).apply();
            WebView webView = new WebView(PreferedLanguageActivity.this);
            webView.destroy();
        } else {
            // The first-run branch writes the preferences before setting the wheel value; the
            // settings branch sets the wheel first.
            selectedLanguageCode = data.getAvailableLanguages().get(languagePosition).getLangCode();
            selectedLanguageName = data.getAvailableLanguages().get(languagePosition).getLangName();
            selectedLanguageRtl = data.getAvailableLanguages().get(languagePosition).getIsRtl();
            shared.edit().putString("langcode", selectedLanguageCode).apply();
            shared.edit().putString("lang_name", selectedLanguageName).apply();
            shared.edit().putString(Utility.IsRtl, selectedLanguageRtl).apply();
            WebView webView = new WebView(PreferedLanguageActivity.this);
            webView.destroy();
            numberPicker.setValue(languagePosition);
        }
        // i is the previous index and i1 the new one. Each move repeats the title and button
        // lookups for the new language and refreshes the three selected-language fields. The saved
        // preference is left alone until a successful configuration fetch.
        numberPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int i, int i1) {
                numberPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
                for (continue_text txt : data.getLanguagesScreenTranslations().getcontinue_text()) {
                    if (txt.getLangCode().
                            equalsIgnoreCase(String.valueOf(data.getAvailableLanguages().get(i1).getLangCode()))) {
                        btOk.setText(txt.getLangValue());
                        break;
                    }
                }

                for (screen_language_name lang_txt : data.getLanguagesScreenTranslations().getscreen_language_name()) {
                    if (lang_txt.getLangCode().
                            equalsIgnoreCase(String.valueOf(data.getAvailableLanguages().get(i1).getLangCode()))) {
                        titleText.setText(lang_txt.getLangValue());
                        break;
                    }
                }

                selectedLanguageCode = data.getAvailableLanguages().get(i1).getLangCode();
                selectedLanguageName = data.getAvailableLanguages().get(i1).getLangName();
                selectedLanguageRtl = data.getAvailableLanguages().get(i1).getIsRtl();
                // The event name comes from the upper-cased code, so a code of "en" logs
                // LANGUAGE_SELECTED_EN.
                String language = "LANGUAGE_SELECTED_"+selectedLanguageCode.toUpperCase();
                Bundle params = new Bundle();
                MyApp.getFirebaseAnalytics().logEvent(language, params);
                numberPicker.setValue(i1);
                // Later stored as languagePositionNumber, but only after a successful
                // configuration fetch, so backing out keeps the old index.
                newLanguagePosition = i1;
            }
        });

    }

    /**
     * Scans NumberPicker's declared fields for mSelectionDivider and replaces it with the gradient
     * drawable, stopping at the first match. If no field has that name, nothing changes. Errors
     * while setting it are only printed.
     */
    private void setDividerColor(NumberPicker picker) {
        java.lang.reflect.Field[] pickerFields = NumberPicker.class.getDeclaredFields();
        for (java.lang.reflect.Field pf : pickerFields) {
            if (pf.getName().equals("mSelectionDivider")) {
                pf.setAccessible(true);
                try {
                    pf.set(picker, getResources().getDrawable(R.drawable.gradient_language_picker));
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                break;
            }
        }
    }

    /**
     * Get app configuration.
     */

    private void getAppConfiguration() {
        // May be entered from Continue, from updateUserSetting after its success, or again from
        // the retry handler below. Each entry shows the loader and sends a new request.
        Utility.showLoader(this, pdialog);
        Log.d("language", "" + selectedLanguageCode);
        // The selected code is sent with the client id and API key, so the returned configuration
        // matches the language being chosen.
        appConfigModelCall = RestClient.getInstance(getApplicationContext()).
                getApiService().getAppConfiguration(Utility.getClientId(getApplication()),
                Utility.getApiKey(getApplication()), "android", selectedLanguageCode, null);
        appConfigModelCall.enqueue(new Callback<AppConfiguration>() {
            @Override
            public void onResponse(Call<AppConfiguration> call, Response<AppConfiguration> response) {
                // Utility.isFailure decides from the status code which handler to call. onFailure
                // resends the whole request, and goDefault holds the normal handling.
                Utility.isFailure(getApplicationContext(), response.code(), new DynamicAPIHandler() {
                    @Override
                    public void onFailure() {
                        getAppConfiguration();
                    }

                    @Override
                    public void goDefault() {
                        if (response.isSuccessful()) {
                            if (pdialog != null)
                                Utility.hideLoader(pdialog);
                            app_config_model = response.body();
                            // Nothing below runs unless the body's status equals "success" (case
                            // ignored). Otherwise the screen stays as it is.
                            if (app_config_model.getStatus().equalsIgnoreCase("success")) {
                                String language = "LANGUAGE_CONTINUE_"+selectedLanguageCode.toUpperCase();
                                Bundle params = new Bundle();
                                MyApp.getFirebaseAnalytics().logEvent(language, params);
                                // From settings, the new configuration and language replace the
                                // stored ones. isSettingLangChange is then set to true before the
                                // settings screen is opened and this one finished.
                                if (fromSettings){
                                    Gson gson = new Gson();
                                    String json = gson.toJson(app_config_model);
                                    shared.edit().putString("MyObject", json).apply();
                                    shared.edit().putString("langcode", selectedLanguageCode).apply();
                                    shared.edit().putString("lang_name", selectedLanguageName).apply();
                                    shared.edit().putString(Utility.IsRtl, selectedLanguageRtl).apply();
                                    WebView webView = new WebView(PreferedLanguageActivity.this);
                                    webView.destroy();
                                    // The position is written only here and in the first-run
                                    // branch, so an unchanged or failed selection keeps the
                                    // earlier saved index.
                                    shared.edit().putInt("languagePositionNumber", newLanguagePosition).apply();
                                    shared.edit().putBoolean("isSettingLangChange", true).apply();
                                    Intent intent;
                                    // The portrait_only resource chooses between the phone and
                                    // tablet versions of each screen.
                                    if (getResources().getBoolean(R.bool.portrait_only)) {
                                        intent = new Intent(PreferedLanguageActivity.this, SettingMobActivity.class);
                                    } else {
                                        intent = new Intent(PreferedLanguageActivity.this, SettingTabActivity.class);
                                    }
                                    startActivity(intent);
                                    finish();
                                } else {
                                    // A geoBlock value of "1" sends the user to the geo-blocking
                                    // screen without storing the configuration or the language.
                                    if (app_config_model.getData().getGeoBlock().equalsIgnoreCase("1")) {
                                        Intent intent;
                                        if (getResources().getBoolean(R.bool.portrait_only)) {
                                            intent = new Intent(getApplicationContext(), GeoBlockingWebMobActivity.class);
                                        } else {
                                            intent = new Intent(getApplicationContext(), GeoBlockingWebTabActivity.class);
                                        }
                                        startActivity(intent);
                                        finish();
                                    } else {
                                        // Stores the configuration as JSON under "MyObject", the
                                        // same key onCreate reads. The language choice and the
                                        // radio, channel and VOD availability values are stored
                                        // with it.
                                        Gson gson = new Gson();
                                        String json = gson.toJson(app_config_model);
                                        shared.edit().putString("MyObject", json).apply();
                                        shared.edit().putString("langcode", selectedLanguageCode).apply();
                                        shared.edit().putString("lang_name", selectedLanguageName).apply();
                                        shared.edit().putString(Utility.IsRtl, selectedLanguageRtl).apply();
                                        shared.edit().putInt("languagePositionNumber", newLanguagePosition).apply();
                                        WebView webView = new WebView(PreferedLanguageActivity.this);
                                        webView.destroy();
                                        String radio_content = app_config_model.getData().getContentAvailability().getRadio();
                                        shared.edit().putString(Utility.IS_RADIO_ENABLE, radio_content).apply();

                                        String channel_content = app_config_model.getData().getContentAvailability().getChannels();
                                        shared.edit().putString(Utility.IS_CHANNEL_ENABLE, channel_content).apply();

                                        String vod_content = app_config_model.getData().getContentAvailability().getVods();
                                        shared.edit().putString(Utility.IS_VOD_ENABLE, vod_content).apply();

                                        if (app_config_model.getData().getAppBuildVersions() != null
                                                && app_config_model.getData().getAppBuildVersions().getAndroid() != null) {
                                            // Stored only when the configuration has an Android
                                            // entry.
                                            shared.edit().putString(Utility.WEB_SERVER_URL, app_config_model.getData().getAppBuildVersions().getAndroid().getURL()).apply();
                                            shared.edit().putString(Utility.WEB_SERVER_APP_VERSION, app_config_model.getData().getAppBuildVersions().getAndroid().getVersionID()).apply();
                                        }

                                        // IS_SUBSCRIBED is written only when the configuration
                                        // carries an isBrowsingAllowed value; otherwise the stored
                                        // value stays.
                                        String subscribedusers = null;
                                        if (app_config_model.getData().getIsBrowsingAllowed() != null) {
                                            subscribedusers = app_config_model.getData().getIsBrowsingAllowed();
                                            shared.edit().putString(Utility.IS_SUBSCRIBED, subscribedusers).apply();
                                        }
                                        // Version of this build used for the update check; for
                                        // example, a server version of "1.7" or "1.10" is greater
                                        // than 1.6 and shows the update dialog. A value that is not
                                        // a number throws NumberFormatException.
                                        String version = "1.6";
                                        // Every link of the chain is checked for null before
                                        // Utility.isNewerVersion is called. A configuration
                                        // without Android version data skips the dialog and
                                        // continues to the next screen.
                                        if (app_config_model.getData().getAppBuildVersions() != null
                                                && app_config_model.getData().getAppBuildVersions().getAndroid() != null
                                                && app_config_model.getData().getAppBuildVersions().getAndroid().getVersionID() != null
                                                && Utility.isNewerVersion(app_config_model.getData().getAppBuildVersions().getAndroid().getVersionID(), version)) {
                                                        CustomUpdateBuildDialog updateBuildDialog = new CustomUpdateBuildDialog(PreferedLanguageActivity.this);
                                                        updateBuildDialog.setCallBack(new CustomUpdateBuildDialog.CallBack() {
                                                            @Override
                                                            public void callBack() {
                                                                // The configured Android URL value is used as the
                                                                // store package id. The market link is tried first,
                                                                // and the web store page is opened if no app handles
                                                                // it.
                                                                final String appPackageName = app_config_model.getData().getAppBuildVersions().getAndroid().getURL();
                                                                try {
                                                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                                                                } catch (android.content.ActivityNotFoundException anfe) {
                                                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                                                                }
                                                            }
                                                        });
                                                        updateBuildDialog.show();
                                                    } else {
                                                        Intent intent;
                                                        // Guests go straight to the home screen, and
                                                        // everyone else to sign-in or sign-up.
                                                        if (isWithoutLogin) {
                                                            if (getResources().getBoolean(R.bool.portrait_only)) {
                                                                intent = new Intent(getApplicationContext(), HomeMobActivity.class);
                                                            } else {
                                                                intent = new Intent(getApplicationContext(), HomeTabActivity.class);
                                                            }
                                                        } else {
                                                            if (getResources().getBoolean(R.bool.portrait_only)) {
                                                                intent = new Intent(getApplicationContext(), SignInSignUpMobActivity.class);
                                                            } else {
                                                                intent = new Intent(getApplicationContext(), SignInSignUpTabActivity.class);
                                                            }
                                                        }
                                                        // NEW_TASK is set because the intent is built from
                                                        // the application context, and CLEAR_TOP removes
                                                        // screens above the target if it is already in the
                                                        // stack.
                                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                        startActivity(intent);
                                                        finish();
                                                    }
                                    }
                                }
                            }
                        }
                    }
                });
            }

            @Override
            public void onFailure(Call<AppConfiguration> call, Throwable t) {
                // Any transport failure shows the same message, whatever the Throwable is, and
                // does not retry.
                Utility.hideLoader(pdialog);
                Toast.makeText(getApplication(), "No internet connectivity", Toast.LENGTH_SHORT).show();
            }
        });

        // This runs right after enqueue, before any response arrives, so the locale changes even
        // if the request later fails. It copies the current configuration and sets the default
        // locale, the configuration locale and the layout direction, then applies them to the
        // resources.
        Resources resources = getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());
        // The layout direction follows the locale, so a right-to-left code such as "ar" mirrors
        // the layout.
        Locale locale = new Locale(selectedLanguageCode);
        Locale.setDefault(locale);
        configuration.locale = locale;
        configuration.setLayoutDirection(locale);
        resources.updateConfiguration(configuration, null);
    }

    /**
     * Saves the selected language to the signed-in user's server settings, identified by the login
     * session id. A successful update clears the caches and fetches the configuration for the new
     * language.
     */
    private void updateUserSetting() {
        Utility.showLoader(this, pdialog);
        userSettingsModelCall = RestClient.getInstance(getApplicationContext()).
                getApiService().updateUserSetting(Utility.getClientId(getApplication()),
                Utility.getApiKey(getApplication()), String.valueOf(Utility.getLoginSessionId(getApplication())), selectedLanguageCode);
        userSettingsModelCall.enqueue(new Callback<UserSettingsModel>() {
            @Override
            public void onResponse(Call<UserSettingsModel> call, Response<UserSettingsModel> response) {
                // As in getAppConfiguration, onFailure resends this request, and goDefault handles
                // the response.
                Utility.isFailure(getApplicationContext(), response.code(), new DynamicAPIHandler() {
                    @Override
                    public void onFailure() {
                        updateUserSetting();
                    }

                    @Override
                    public void goDefault() {
                        // The loader is hidden before the status check, and getAppConfiguration
                        // shows it again when it starts.
                        Utility.hideLoader(pdialog);
                        if (response.isSuccessful()) {
                            userSettingsModel = response.body();
                            // Caches are cleared only after the server accepts the change, so a
                            // rejected update leaves the cached content and the screen unchanged.
                            if (userSettingsModel.getStatus().equalsIgnoreCase("success")) {
                                new CacheManager(PreferedLanguageActivity.this).removeAllCaches();
                                getAppConfiguration();
                            }
                        }
                    }
                });
            }

            @Override
            public void onFailure(Call<UserSettingsModel> call, Throwable t) {
                // A network failure leaves the selection on screen, so the user can press Continue
                // again.
                Utility.hideLoader(pdialog);
                Toast.makeText(getApplication(), "No internet connectivity", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
