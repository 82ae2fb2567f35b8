/*
 * Shows the countries from the stored app configuration in a list and saves the user's pick. Apply
 * reads the selected name and code from CountryListAdapter, stores them in default preferences
 * under "country_name" and "preferred_country_code", and returns RESULT_OK with an empty intent.
 * The cross finishes without setting a result, so the caller gets RESULT_CANCELED.
 */
package normelix.tv2u.com.karaoke2u.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

import normelix.tv2u.com.karaoke2u.R;
import normelix.tv2u.com.karaoke2u.adapters.CountryListAdapter;
import normelix.tv2u.com.karaoke2u.models.app_configuration.AppConfiguration;
import normelix.tv2u.com.karaoke2u.models.app_configuration.Country;
import normelix.tv2u.com.karaoke2u.utils.Utility;

public class CountryListActivity extends Activity
{
    String langcode;
    SharedPreferences shared;
    String jasonValue;
    HashMap hashMap;
    TextView tvCross,tvPreferedCountryHeading,tvPreferfedCountryText;
    Button btApply;
    /**
     * Static, so it refers to the list view of the most recently created instance and can be
     * reached without an activity reference.
     */
    public static ListView listView;
    public ArrayList<Country> appConfig = new ArrayList<>();
    CountryListAdapter adapter;
    String preferredCountryCode;
    String countryName;
    private RadioButton listRadioButton = null;
    int listIndex = -1;
    AppConfiguration appConfiguration;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.prefered_country_layout);
        shared = PreferenceManager.getDefaultSharedPreferences(getApplication());
        jasonValue = shared.getString("MyObject", null);
        langcode = shared.getString("langcode", null);
        // Expects the configuration JSON under "MyObject"; the countries listed come from its data
        // section.
        appConfiguration = new Gson().fromJson(jasonValue, AppConfiguration.class);
        appConfiguration.getData().getCountries();
        listView=(ListView)findViewById(R.id.list);
        tvCross=(TextView)findViewById(R.id.cross);
        tvPreferedCountryHeading=(TextView)findViewById(R.id.prefer);
        tvPreferfedCountryText=(TextView)findViewById(R.id.prefer_text_tv);
        btApply=(Button)findViewById(R.id.accept);
        hashMap=Utility.getTranslations(this);
        // The cast needs getCountries to return an ArrayList instance; the adapter keeps the
        // selection that Apply reads back.
        adapter=new CountryListAdapter(CountryListActivity.this,(ArrayList<Country>) appConfiguration.getData().getCountries());
        listView.setAdapter(adapter);
        tvCross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        btApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                countryName =adapter.getSelectedCountryName();
                preferredCountryCode =adapter.getSelectedCountryCode();
                // Both values are written with apply before finish, so they are already in the
                // in-memory preferences by the time the caller resumes.
                shared.edit().putString("country_name",countryName).apply();
                shared.edit().putString("preferred_country_code",preferredCountryCode).apply();
                Intent intent = new Intent();
                setResult(Activity.RESULT_OK,intent);
                finish();
            }
        });

    }

    }
