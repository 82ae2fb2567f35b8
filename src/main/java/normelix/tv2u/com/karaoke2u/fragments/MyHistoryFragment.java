/*
 * Shows the user's watch history as a swipeable pager of WatchHistoryFragment pages, one per
 * enabled content type, paired with icon tabs. onCreate parses the app configuration JSON saved
 * under "MyObject" in default shared preferences. onCreateView then adds tabs in the fixed order
 * channels, radio, movies, series, skipping disabled features, with each tab's key stored in title
 * at the same index. The adapter sizes itself with the same feature checks and hands
 * title.get(position) to each page. The edit-bar buttons forward to the current page through the
 * adapter's registeredFragments, and showSelectedcount and hideSelectedcount show or hide that
 * bar.
 */
package normelix.tv2u.com.karaoke2u.fragments;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;

import java.util.ArrayList;

import normelix.tv2u.com.karaoke2u.R;
import normelix.tv2u.com.karaoke2u.cache.InternetConnectivityManager;
import normelix.tv2u.com.karaoke2u.models.app_configuration.AppConfiguration;
import normelix.tv2u.com.karaoke2u.utils.Utility;

public class MyHistoryFragment extends Fragment {

    private ViewPagerAdapter viewPagerAdapter;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private ImageView backBtn;

    /**
     * Keys such as "watched_movies" by tab position; getItem and the icon loop both read it, so
     * its order must match the tabs.
     */
    private ArrayList<String> title = new ArrayList<String>();

    private InternetConnectivityManager internetConnectivityManager;
    private LinearLayout editModeContainer;
    private ImageView deleteSelectedItemBtn;
    private ImageView editModeCancelBtn;
    private TextView selectedItemCountTv;
    private ImageView overFlowBtn;
    boolean isTablet;
    AppConfiguration appConfiguration;
    private SharedPreferences shared;
    int currentTab;
    private TextView toolbar_title_text;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        shared = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // Parsed here rather than in onCreateView, so the view code can use appConfiguration
        // directly; a missing key makes it null and the later unchecked uses fail.
        String json = shared.getString("MyObject", null);
        appConfiguration = new Gson().fromJson(json, AppConfiguration.class);
        isTablet = getActivity().getResources().getBoolean(R.bool.is_tablet);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
            Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.history_main_layout, container, false);


        toolbar_title_text = view.findViewById(R.id.toolbar_title_text);
        tabLayout = view.findViewById(R.id.tabs);
        viewPager = view.findViewById(R.id.viewpager);
        backBtn = view.findViewById(R.id.back_btn);

        editModeContainer = view.findViewById(R.id.edit_mode_container);
        deleteSelectedItemBtn = view.findViewById(R.id.delete_selected_items_btn);
        editModeCancelBtn = view.findViewById(R.id.cancel_edit_mode_btn);
        selectedItemCountTv = view.findViewById(R.id.selected_item_count_tv);
        overFlowBtn = view.findViewById(R.id.overflow_btn);

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Back finishes the hosting activity instead of returning to a previous fragment.
                getActivity().finish();
            }
        });
        toolbar_title_text.setText(appConfiguration.getData().getTranslations().getWatch_history_text());

        editModeCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getItem only creates WatchHistoryFragment pages, so the cast holds; the lookup
                // gives null when the current page is not instantiated.
                WatchHistoryFragment fragmentToShow =
                        (WatchHistoryFragment) viewPagerAdapter.getRegisteredFragment(viewPager.getCurrentItem());
                fragmentToShow.clearList();
            }
        });

        deleteSelectedItemBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WatchHistoryFragment fragmentToShow =
                        (WatchHistoryFragment) viewPagerAdapter.getRegisteredFragment(viewPager.getCurrentItem());
                fragmentToShow.showDialogForDeletion();
            }
        });

        overFlowBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WatchHistoryFragment fragmentToShow =
                        (WatchHistoryFragment) viewPagerAdapter.getRegisteredFragment(viewPager.getCurrentItem());
                fragmentToShow.selectallList();
            }
        });


        // Pages go into the child manager, so they belong to this fragment.
        viewPagerAdapter = new ViewPagerAdapter(getChildFragmentManager());

        viewPager.setAdapter(viewPagerAdapter);

        TabLayout.Tab tab = null;
        TabLayout.Tab tab1 = null;
        TabLayout.Tab tab2 = null;
        TabLayout.Tab tab3 = null;

        // Four tabs are created, but only the ones for enabled features are added below.
        tab = tabLayout.newTab();
        tab1 = tabLayout.newTab();
        tab2 = tabLayout.newTab();
        tab3 = tabLayout.newTab();

        tab1.setText(appConfiguration.getData().getTranslations().getChannels_text());
        tab.setText(appConfiguration.getData().getTranslations().getMovies_text());
        tab2.setText(appConfiguration.getData().getTranslations().getSeries_text());
        tab3.setText(appConfiguration.getData().getTranslations().getRadio_text());
        tabLayout.setSelectedTabIndicatorHeight(0);

        // count is where the next tab goes. Example: only channels enabled gives a single tab at 0
        // and title [watched_channels], with a pager count of 1.
        int count = 0;
        if(Utility.isChannelEnable(getActivity())){
            title.add(count, "watched_channels");
            tabLayout.addTab(tab1, count);
            count++;
        }

        if(Utility.isRadioEnable(getActivity())){
            title.add(count, "watched_radio");
            tabLayout.addTab(tab3, count);
            count++;
        }

        if(Utility.isVodEnable(getActivity())){
            title.add(count, "watched_movies");
            tabLayout.addTab(tab, count);
            count++;

            // Series is always placed right after movies, and both depend on the single VOD check.
            title.add(count, "watched_series");
            tabLayout.addTab(tab2, count);
        }

        // Swipes update the selected tab; selecting a tab moves the pager through the listener
        // below.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        // Icons are chosen from the title key at each position, so they follow the content type
        // whichever features are on.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            // Each tab's icon follows the content key at its own index, so the icons stay right
            // whichever features are on.
            TabLayout.Tab tab0 = tabLayout.getTabAt(i);

            if (tab0 != null) {

                ImageView imageView = new ImageView(getActivity());

                if ("watched_movies".equals(title.get(i))) {
                    imageView.setImageResource(R.drawable.movies_tab_selector);
                } else if ("watched_series".equals(title.get(i))) {
                    imageView.setImageResource(R.drawable.series_tab_selector);
                } else {
                    imageView.setImageResource(R.drawable.live_tab_selector);
                }

                tab0.setCustomView(imageView);
            }
        }

        // Only selection matters: it sends the pager to the same position, which works because
        // tabs and pages use one order.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Unlike the favourites screen, nothing is shown here when every feature is off; tabs and
        // pages are both zero.
        return view;
    }

    /**
     * Example: 2 selected items shows "2 " followed by the translated selection label.
     */
    public void showSelectedcount(int countSelectedItem) {
        editModeContainer.setVisibility(View.VISIBLE);
        selectedItemCountTv.setText(String.valueOf(countSelectedItem)+" " + appConfiguration.getData().getTranslations().getMy_list_option_selection());
    }

    public void hideSelectedcount() {
        editModeContainer.setVisibility(View.GONE);
    }


    /**
     * Creates a WatchHistoryFragment per enabled content type and tracks the live ones by position
     * for the toolbar buttons.
     */
    public class ViewPagerAdapter extends FragmentStatePagerAdapter {

        SparseArray<Fragment> registeredFragments = new SparseArray<Fragment>();

        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            int count = 0;
            if(Utility.isChannelEnable(getActivity())){
                count++;
            }

            if(Utility.isRadioEnable(getActivity())){
                count++;
            }

            // VOD adds both the movies and the series tab
            if(Utility.isVodEnable(getActivity())){
                count++;
                count++;
            }

            return count;
        }

        @Override
        public Fragment getItem(int position) {
            WatchHistoryFragment frag3 = new WatchHistoryFragment();

            Bundle bundle = new Bundle();

            bundle.putInt("index", position);
            // The title entry for this position must exist; the page also gets its position and
            // the "History" tab name.
            bundle.putString("title", title.get(position));
            bundle.putString("tabname","History");
            frag3.setArguments(bundle);
            // Null unless setInternetConnectivityManager was called before this page was built.
            frag3.setInternetConnectivityManager(internetConnectivityManager);

            return frag3;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Registered here because the superclass can return a saved fragment without calling
            // getItem.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            registeredFragments.put(position, fragment);
            return fragment;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removed before destruction so later lookups return null instead of a dead page.
            registeredFragments.remove(position);
            super.destroyItem(container, position, object);
        }

        public Fragment getRegisteredFragment(int position) {
            return registeredFragments.get(position);
        }
    }

    public int getCurrentTab() {
        return currentTab;
    }


    /**
     * Pages copy this reference when built, so it must be set before the pager creates them.
     */
    public void setInternetConnectivityManager(InternetConnectivityManager internetConnectivityManager) {
        this.internetConnectivityManager = internetConnectivityManager;
    }
}
