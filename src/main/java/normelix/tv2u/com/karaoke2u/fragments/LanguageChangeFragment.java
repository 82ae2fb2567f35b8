/*
 * Lets the user choose the app language and applies it through the server. onCreate reads two JSON
 * strings from default shared preferences: the available languages and the app configuration.
 * onCreateView parses both and sets the translated title. onActivityCreated then builds one row
 * per available language, marks the stored "langcode" as selected, and hands the rows to
 * AllLanguagesAdapter. Tapping apply stores the selected code, name and position, shows progress
 * and sends the code to the server. On success it clears caches and restarts the app from
 * SplashScreen; each lifecycle step depends on fields set by the one before it.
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
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import normelix.tv2u.com.karaoke2u.R;
import normelix.tv2u.com.karaoke2u.activities.MyApp;
import normelix.tv2u.com.karaoke2u.activities.SplashScreen;
import normelix.tv2u.com.karaoke2u.adapters.AllLanguagesAdapter;
import normelix.tv2u.com.karaoke2u.cache.CacheManager;
import normelix.tv2u.com.karaoke2u.interfaces.DynamicAPIHandler;
import normelix.tv2u.com.karaoke2u.models.app_configuration.AppConfiguration;
import normelix.tv2u.com.karaoke2u.models.available_language.AvailableLanguages;
import normelix.tv2u.com.karaoke2u.models.available_language.Data;
import normelix.tv2u.com.karaoke2u.models.user_settings.UserSettingsModel;
import normelix.tv2u.com.karaoke2u.networking.RestClient;
import normelix.tv2u.com.karaoke2u.utils.AllLanguages;
import normelix.tv2u.com.karaoke2u.utils.Utility;

public class LanguageChangeFragment extends Fragment {

    Context mContext;
    /**
     * Rows backing the list adapter. updateLanguage reads the isSelected flags from these same
     * objects, so a choice made in the list must be recorded on them.
     */
    List<AllLanguages> allLanguages;
    List<AllLanguagesAdapter.AllLanguagesViewHolder> allLanguagesViewHolders;
    TextView tvTitlte, applyTv;

    SharedPreferences shared;
    String jasonValueLanguage,jasonValue;
    Data availableLanguagesData;
    AppConfiguration appConfiguration;
    private ProgressBar progressBar;

    /**
     * Set by updateLanguage and sent by updateUserSetting, including on each retry of the request.
     */
    private String selectedLanguageCode;

    UserSettingsModel userSettingsModel;
    Call<UserSettingsModel> userSettingsModelCall;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        shared = PreferenceManager.getDefaultSharedPreferences(getActivity());
        jasonValueLanguage = shared.getString(Utility.SP_MULTI_LANGUAGE,null);
        jasonValue = shared.getString("MyObject",null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_language_change, container, false);
        mContext = getActivity();

        allLanguages = new ArrayList<>();
        allLanguagesViewHolders = new ArrayList<>();
        Gson gson = new Gson();
        // Both strings may be null if the preferences were never written. The later loop and title
        // lookup dereference the parsed results.
        availableLanguagesData = gson.fromJson(jasonValueLanguage, Data.class);
        appConfiguration = gson.fromJson(jasonValue, AppConfiguration.class);

        tvTitlte = view.findViewById(R.id.title_tv);
        tvTitlte.setText(appConfiguration.getData().getTranslations().getSettings_language());

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        progressBar = getView().findViewById(R.id.progress_bar);
        RecyclerView recyclerView = getView().findViewById(R.id.rv);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // The empty default matches no language code when nothing has been stored yet. The
        // comparison below is case-sensitive.
        String langCode = shared.getString("langcode","");

        for (int n = 0; n < availableLanguagesData.getAvailableLanguages().size(); n++) {

            AvailableLanguages availableLanguages = availableLanguagesData.getAvailableLanguages().get(n);

            boolean isSelected = false;
            if (availableLanguages.getLangCode().equals(langCode)) {
               isSelected = true;
            }

            // If several available languages share the stored code, every one of them is marked
            // selected.
            AllLanguages model = new AllLanguages(availableLanguages.getLangCode(), availableLanguages.getLangName(), isSelected);
            allLanguages.add(model);
        }

        applyTv = getView().findViewById(R.id.apply_tv);
        applyTv.setText(appConfiguration.getData().getTranslations().getApply_text());
        applyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updateLanguage();
            }
        });
        // The apply view is handed to the adapter along with the rows and the view-holder list.
        recyclerView.setAdapter(new AllLanguagesAdapter(allLanguages, allLanguagesViewHolders,applyTv));
    }

    private void updateLanguage() {
        String selectedLangName = "";
        int pos = 0;
        // If several rows are selected, the last one wins: with rows 1 and 3 selected, pos ends at
        // 3. With none selected, the name stays "", pos stays 0 and selectedLanguageCode keeps its
        // earlier value, which is null on first use.
        for (int i = 0; i < allLanguages.size(); i++) {
            if (allLanguages.get(i).isSelected) {
                selectedLanguageCode = allLanguages.get(i).countryCode;
                selectedLangName = allLanguages.get(i).languageName;
                pos = i;
            }
        }
        // Each apply() writes asynchronously. The choice is saved before the server call, so it
        // persists even if the request fails.
        shared.edit().putString("langcode", selectedLanguageCode).apply();
        shared.edit().putString("lang_name", selectedLangName).apply();
        shared.edit().putInt("languagePositionNumber",pos).apply();
        progressBar.setVisibility(View.VISIBLE);
        updateUserSetting();
    }

    private void updateUserSetting(){
        // Sends client id, API key, login session id (as a string) and the chosen language code.
        userSettingsModelCall = RestClient.getInstance(getActivity()).getApiService()
                .updateUserSetting(Utility.getClientId(getActivity()), Utility.getApiKey(getActivity()), String.valueOf(Utility.getLoginSessionId(getActivity())), selectedLanguageCode);
        userSettingsModelCall.enqueue(new Callback<UserSettingsModel>() {
            @Override
            public void onResponse(Call<UserSettingsModel> call, final Response<UserSettingsModel> response) {

                // Utility.isFailure decides from the HTTP code which handler callback runs. The
                // handler's onFailure re-sends the whole request with the same language code, and
                // goDefault handles the response.
                Utility.isFailure(mContext, response.code(), new DynamicAPIHandler() {
                    @Override
                    public void onFailure() {
                        updateUserSetting();
                    }

                    @Override
                    public void goDefault() {
                        // The fragment may be detached when the response arrives; in that case
                        // nothing is done and the progress bar is left as is.
                        if (getActivity() == null) return;
                        if (response.isSuccessful()){
                            userSettingsModel = response.body();
                            // The status field is compared to "success" ignoring case. Any other
                            // status only hides the spinner and keeps the stored preferences.
                            if (userSettingsModel.getStatus().equalsIgnoreCase("success")){
                                // All caches are cleared before the restart, so data cached before
                                // the switch is not reused.
                                new CacheManager(MyApp.context).removeAllCaches();
                                Intent localIntent = new Intent(getActivity(), SplashScreen.class);
                                Bundle localBundle = new Bundle();
                                // SplashScreen receives a true boolean under this key in the
                                // launch extras.
                                localBundle.putBoolean("com.ivanx.come.from.where.extra",true);
                                localIntent.putExtras(localBundle);
                                startActivity(localIntent);
                                // Finishing this activity removes it from the back stack behind
                                // the restarted splash screen.
                                getActivity().finish();
                            }else{
                                if (progressBar != null && progressBar.isShown()) {
                                    progressBar.setVisibility(View.INVISIBLE);
                                }
                            }
                        }else {
                            if (progressBar != null && progressBar.isShown()) {
                                progressBar.setVisibility(View.INVISIBLE);
                            }
                        }
                    }
                });
            }

            @Override
            public void onFailure(Call<UserSettingsModel> call, Throwable t) {
                // On network failure the spinner is hidden and the request is not retried.
                if (progressBar != null && progressBar.isShown()) {
                    progressBar.setVisibility(View.INVISIBLE);
                }
            }
        });
    }


}
