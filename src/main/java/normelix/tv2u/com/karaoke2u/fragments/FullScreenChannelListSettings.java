/*
 * Lets the user choose a horizontal or vertical layout for the full-screen channel list with two
 * radio buttons. onCreateView reads translated labels from the "MyObject" configuration JSON and
 * creates the MyConfiguration instance. onActivityCreated must run after it: it binds the buttons,
 * attaches this class as their listener and checks the stored choice. onCheckedChanged keeps the
 * pair exclusive and saves each new choice through MyConfiguration.
 */
package normelix.tv2u.com.karaoke2u.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;

import java.io.StringReader;

import normelix.tv2u.com.karaoke2u.R;
import normelix.tv2u.com.karaoke2u.models.app_configuration.AppConfiguration;
import normelix.tv2u.com.karaoke2u.utils.MyConfiguration;
import normelix.tv2u.com.karaoke2u.utils.Utility;

public class FullScreenChannelListSettings extends Fragment implements CompoundButton.OnCheckedChangeListener{
    public View view;
    private RadioButton horizontal;
    private RadioButton vertical;
    private AppConfiguration appConfiguration;
    private TextView horizontal_text;
    private TextView vertical_text;
    private MyConfiguration myConfiguration;
    private SharedPreferences shared;
   Context mContext;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.full_screen_channel_list_setting, container, false);
        mContext = getActivity();
        shared = PreferenceManager.getDefaultSharedPreferences(mContext);
        String json = shared.getString("MyObject", null);
        Gson gson = new Gson();
        JsonReader reader = new JsonReader(new StringReader(json));
        reader.setLenient(true);
        appConfiguration = gson.fromJson(json, AppConfiguration.class);
        horizontal_text=view.findViewById(R.id.horizontal_text);
        vertical_text=view.findViewById(R.id.vertical_text);
        horizontal_text.setText(appConfiguration.getData().getTranslations().getHorizontal_text());
        vertical_text.setText(appConfiguration.getData().getTranslations().getVertical_text());
        myConfiguration = new MyConfiguration(getContext(),getActivity());
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        horizontal = view.findViewById(R.id.horizontal);
        horizontal.setOnCheckedChangeListener(this);
        vertical = view.findViewById(R.id.vertical);
        vertical.setOnCheckedChangeListener(this);
        // The listeners are attached before this setChecked, so the initial check also runs
        // onCheckedChanged and writes the already stored orientation back.
        if(myConfiguration.isHorizontal())
            horizontal.setChecked(true);
        else
            vertical.setChecked(true);
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // Only a button becoming checked acts. The setChecked(false) it makes on the other button
        // calls back with false and is ignored, so the two never loop. Exclusivity is kept here by
        // hand: checking one button clears the other, then the matching orientation is saved.
        if(b) {
            if (compoundButton.getId()==R.id.horizontal){
                vertical.setChecked(false);
                myConfiguration.setOrientationFullScreenChannelList(Utility.FullScreenChannelListOrientation.HORIZONTAL);
            }
            if (compoundButton.getId()==R.id.vertical){
                horizontal.setChecked(false);
                myConfiguration.setOrientationFullScreenChannelList(Utility.FullScreenChannelListOrientation.VERTICAL);
            }
        }


    }
}
