/*
 * Lets the user confirm an app language from a full-screen, title-less screen. onCreate reads the
 * optional initial language extras, the stored configuration JSON and the saved language code from
 * default shared preferences, then resolves that code to a language name and builds the content
 * base URL. The continue button takes the chosen code and name from the adapter and builds an
 * intent for the phone or tablet settings screen carrying is_language_change true plus the choice.
 * The cross button builds the same intent with is_language_change false. Both buttons, and back,
 * then finish the screen.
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
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import normelix.tv2u.com.karaoke2u.R;
import normelix.tv2u.com.karaoke2u.adapters.PreferdLanguageAdapter;
import normelix.tv2u.com.karaoke2u.child_activities.SettingMobActivity;
import normelix.tv2u.com.karaoke2u.child_activities.SettingTabActivity;
import normelix.tv2u.com.karaoke2u.models.app_configuration.AppConfiguration;
import normelix.tv2u.com.karaoke2u.models.app_configuration.Configuration;
import normelix.tv2u.com.karaoke2u.models.app_configuration.SystemLanguage;
import normelix.tv2u.com.karaoke2u.utils.Utility;

public class PreferedLangSetting extends AppCompatActivity 
{
	public static ListView listView;
	public String langCodeIntial ; 
	public String langNameIntial ;
	public TextView tvPreferHeading ;
	public TextView tvPreferWords ;
	public Button ok ;
 public ArrayList<SystemLanguage> appConfig = new ArrayList<SystemLanguage>();
	public String urlBasePath ;
	PreferdLanguageAdapter adapter ;
	private RadioButton listRadioButton = null;
	 int listIndex = -1 ;
	TextView cross ;String langCode;
	SettingActivity fragment;
	HashMap hashMap ;
	String langName , lang_name ;
	String langcode;
	SharedPreferences shared ;
	String jasonValue ;
	 Context prefcontext ;
	 AppConfiguration appConfiguration; 

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// The no-title feature has to be requested before setContentView, which is why it comes
		// first.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow()
		.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.prefered_lang_layout);
		prefcontext = getApplicationContext(); 

		Bundle extras = getIntent().getExtras();
		// Both initial fields stay null when the activity is started without extras.
		if (extras != null) {
			langCodeIntial = extras.getString("langCode") ;
			langNameIntial = extras.getString("langName") ;
		} 

		hashMap = Utility.getTranslations(PreferedLangSetting.this); 
		shared = PreferenceManager.getDefaultSharedPreferences(getApplication());
		jasonValue = shared.getString("MyObject", null);
		// This is null if no language was ever saved; then no entry matches in the loop below and
		// langName stays null.
		langcode = shared.getString("langcode", null);
		tvPreferHeading = (TextView)findViewById(R.id.tv_prefer_heading);
	tvPreferWords = (TextView)findViewById(R.id.tv_prefer);

		appConfiguration =  new Gson().fromJson(jasonValue,AppConfiguration.class);


		List<SystemLanguage  > list = appConfiguration.getData().getSystemLanguages();
		List<Configuration  > configuration =appConfiguration.getData().getConfigurations();

		// Only the first configuration entry is read, and its two values are joined with no
		// separator added, so "A/" and "B/" give "A/B/".
		String content_path = configuration.get(0).getValue().get("content_url").getAsString()+configuration.get(0).getValue().get("content_directory").getAsString();
		urlBasePath = content_path;

		// The loop has no break, so if several entries share the code, the last one's name is
		// kept.
		for (int i=0 ; i< list.size() ; i++)
		{

			if(list.get(i).getLangCode().equals(langcode))
			{
				langName = list.get(i).getLangName();

			}
		}

		
		listView = (ListView) findViewById(R.id.list);
	
		ok = (Button) findViewById(R.id.bt_continue); 
		

		ok.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) 
			{

				langCode = adapter.getSelectedLanguageCode() ;
				lang_name = adapter.getSelectedLanguageName() ;

				Intent intent;
				// The portrait_only resource flag chooses the phone settings screen over the
				// tablet one.
				if(getResources().getBoolean(R.bool.portrait_only)) {
					 intent = new Intent(PreferedLangSetting.this, SettingMobActivity.class);
				} else {
					 intent = new Intent(PreferedLangSetting.this, SettingTabActivity.class);
				}
				intent.putExtra("is_language_change", true);
				intent.putExtra("langcode", langCode);
				intent.putExtra("langName", lang_name);

				finish();
			}
		});
		
		
		cross = (TextView)findViewById(R.id.cross);
		cross.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) 
			{

                Intent intent = null;
                if(getResources().getBoolean(R.bool.portrait_only)) {
					intent = new Intent(PreferedLangSetting.this, SettingMobActivity.class);
                } else {
					intent = new Intent(PreferedLangSetting.this, SettingTabActivity.class);
                }
				intent.putExtra("is_language_change", false);
				finish();

			}
		});

	}
	
	/**
	 * Back closes the screen directly, without any language extras.
	 */
	@Override
	public void onBackPressed()
	{
		finish();
	}

	
	@Override
	protected void onDestroy() 
	{
		super.onDestroy();
	}
}
