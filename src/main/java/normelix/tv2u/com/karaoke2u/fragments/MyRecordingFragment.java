/*
 * Shows the user's recordings as two fixed pager tabs, scheduled and recorded, each backed by a
 * ScheduledFragment told apart by its "index" argument. onCreate loads the app configuration JSON
 * from default shared preferences and reads the tablet flag. onCreateView gives each tab a custom
 * TextView so its size, colour and weight can be set directly. The first tab starts styled as
 * selected, and the tab listener swaps bold white and normal faded styling as selection moves
 * while also moving the pager.
 */
package normelix.tv2u.com.karaoke2u.fragments;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;

import normelix.tv2u.com.karaoke2u.R;
import normelix.tv2u.com.karaoke2u.models.app_configuration.AppConfiguration;

public class MyRecordingFragment extends Fragment {

    private ViewPagerAdapter viewPagerAdapter;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private ImageView backBtn;
    int currentTab;
    AppConfiguration appConfiguration;
    boolean isTablet;
    private SharedPreferences shared;
    private TextView toolbar_title_text;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        shared = PreferenceManager.getDefaultSharedPreferences(getActivity());
        String json = shared.getString("MyObject", null);
        appConfiguration = new Gson().fromJson(json, AppConfiguration.class);
        // Decides the tab text size: 18 on tablets, 14 otherwise.
        isTablet = getResources().getBoolean(R.bool.is_tablet);
    }



    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
            Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_my_recording, container, false);

        tabLayout = view.findViewById(R.id.tabs);
        viewPager = view.findViewById(R.id.viewpager);
        backBtn = view.findViewById(R.id.back_btn);
        toolbar_title_text = view.findViewById(R.id.toolbar_title_text);
        // appConfiguration comes from onCreate; a missing "MyObject" key leaves it null and this
        // call fails.
        toolbar_title_text.setText(appConfiguration.getData().getTranslations().getMy_recordings_text());

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back closes the hosting activity.
                getActivity().finish();
            }
        });

        // The adapter is built on the fragment manager this fragment belongs to, not on its child
        // manager.
        viewPagerAdapter = new ViewPagerAdapter(getFragmentManager());

        viewPager.setAdapter(viewPagerAdapter);

        TabLayout.Tab tab = null;
        TabLayout.Tab tab1 = null;

        tab = tabLayout.newTab();
        tab1 = tabLayout.newTab();
        tab.setText(appConfiguration.getData().getTranslations().getScheduled_tab());
        tab1.setText(appConfiguration.getData().getTranslations().getRecorded_tab());
        tabLayout.setSelectedTabIndicatorHeight(0);
        // Positions 0 and 1 match the two cases in getItem and the fixed count of 2.
        tabLayout.addTab(tab, 0);
        tabLayout.addTab(tab1, 1);

        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tabb = tabLayout.getTabAt(i);

            if (tabb != null) {
                // A plain TextView takes over the tab's display, copying the tab's text so the
                // styling below can be applied.
                TextView textView = new TextView(getActivity());
                tabb.setCustomView(textView);
                tabb.getCustomView().getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
                tabb.getCustomView().getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                ((TextView) tabb.getCustomView()).setText(tabb.getText());

                // setTextSize with a single number uses scaled pixels.
                if(isTablet){
                ((TextView) tabb.getCustomView()).setTextSize(18);
                } else {
                    ((TextView) tabb.getCustomView()).setTextSize(14);
                }


                // Tab 0 is styled as selected at the start to match the pager's first page; the
                // listener restyles tabs after that.
                if (i == 0) {
                    ( (TextView) tabb.getCustomView()).setTypeface(null,Typeface.BOLD);
                    ( (TextView) tabb.getCustomView()).setTextColor(getResources().getColor(R.color.white));
                } else {
                    ( (TextView) tabb.getCustomView()).setTypeface(null,Typeface.NORMAL);
                    ( (TextView) tabb.getCustomView()).setTextColor(getResources().getColor(R.color.white_alpha));
                }
            }
        }

        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
                // Every tab was given a TextView custom view above, so this cast holds.
                TextView textView = (TextView) tab.getCustomView();
                textView.setTextColor(ContextCompat.getColor(getActivity(),R.color.white));
                textView.setTypeface(null, Typeface.BOLD);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Resets the tab being left to the faded, normal style so only one tab looks
                // selected.
                TextView textView = (TextView) tab.getCustomView();
                textView.setTextColor(ContextCompat.getColor(getActivity(),R.color.white_alpha));
                textView.setTypeface(null, Typeface.NORMAL);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        return view;
    }


    public class ViewPagerAdapter extends FragmentStatePagerAdapter {

        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // Fixed at two, matching the two tabs added in onCreateView.
            return 2;
        }

        @Override
        public Fragment getItem(int position) {

            // Both pages use ScheduledFragment; the "index" argument selects scheduled or recorded
            switch (position) {
                case 0:
                    ScheduledFragment frag_scheduled = new ScheduledFragment();
                    Bundle bundle0 = new Bundle();
                    bundle0.putInt("index",0);
                    frag_scheduled.setArguments(bundle0);

                    return frag_scheduled;

                case 1:
                    ScheduledFragment frag_recorded = new ScheduledFragment();
                    Bundle bundle1 = new Bundle();
                    bundle1.putInt("index",1);
                    frag_recorded.setArguments(bundle1);

                    return frag_recorded;


            }
            // Only reached for positions other than 0 and 1, which getCount never produces.
            return null;
        }

    }

    public int getCurrentTab() {
        return currentTab;
    }

}
