/*
 * Shows the user's favourites as a swipeable pager of FavouriteFragment pages, one per enabled
 * content type, kept in step with a row of icon tabs. onCreateView reads the app configuration
 * JSON saved in default shared preferences under "MyObject". It adds tabs in the fixed order
 * channels, radio, movies, series, skipping disabled features, and stores each tab's key in title
 * at the same index. The adapter repeats the same feature checks to size the pager and hands
 * title.get(position) to each page. The edit-bar buttons act on whichever page is current, found
 * through the adapter's registeredFragments, and showSelectedcount and hideSelectedcount toggle
 * that bar.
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

public class MyFavouriteFragment extends Fragment {

    private ViewPagerAdapter viewPagerAdapter;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private ImageView backBtn;
    int currentTab;
    /**
     * Position-indexed keys such as "favourite_radio"; entry i describes tab i and page i, so its
     * order must match the order tabs are added.
     */
    private ArrayList<String> title = new ArrayList<String>();
    private InternetConnectivityManager internetConnectivityManager;
    private LinearLayout editModeContainer;
    private ImageView deleteSelectedItemBtn;
    private ImageView editModeCancelBtn;
    private ImageView overFlowBtn;
    private TextView selectedItemCountTv;
    AppConfiguration appConfiguration;
    private SharedPreferences shared;
    private FavouriteFragment channelsFragment;
    private TextView emptyTv;

    private TextView toolbar_title_text;
    boolean isTablet;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set here so it is ready before onCreateView reads the configuration from it.
        shared = PreferenceManager.getDefaultSharedPreferences(getActivity());
        isTablet = getActivity().getResources().getBoolean(R.bool.is_tablet);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
            Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.favourite_main_layout, container, false);

        // Gson returns null for a null string, and every later use dereferences appConfiguration
        // unchecked, so this screen needs the configuration to have been saved under this key
        // already.
        String json = shared.getString("MyObject", null);
        appConfiguration = new Gson().fromJson(json, AppConfiguration.class);

        toolbar_title_text = view.findViewById(R.id.toolbar_title_text);
        tabLayout = view.findViewById(R.id.tabs);
        viewPager = view.findViewById(R.id.viewpager);
        backBtn = view.findViewById(R.id.back_btn);
        editModeContainer = view.findViewById(R.id.edit_mode_container);
        deleteSelectedItemBtn = view.findViewById(R.id.delete_selected_items_btn);
        editModeCancelBtn = view.findViewById(R.id.cancel_edit_mode_btn);
        selectedItemCountTv = view.findViewById(R.id.selected_item_count_tv);
        emptyTv = view.findViewById(R.id.empty_tv);
        overFlowBtn = view.findViewById(R.id.overflow_btn);
        toolbar_title_text.setText(appConfiguration.getData().getTranslations().getMy_list_text());

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Back closes the whole hosting activity rather than popping this fragment.
                getActivity().finish();
            }
        });

        editModeCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only pages created by getItem are registered and they are all FavouriteFragment,
                // so the cast holds; the lookup is null if the current page is not instantiated.
                FavouriteFragment fragmentToShow =
                        (FavouriteFragment) viewPagerAdapter.getRegisteredFragment(viewPager.getCurrentItem());
                fragmentToShow.clearList();
            }
        });

        deleteSelectedItemBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FavouriteFragment fragmentToShow =
                        (FavouriteFragment) viewPagerAdapter.getRegisteredFragment(viewPager.getCurrentItem());
                fragmentToShow.showDialogForDeletion();
            }
        });

        overFlowBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FavouriteFragment fragmentToShow =
                        (FavouriteFragment) viewPagerAdapter.getRegisteredFragment(viewPager.getCurrentItem());
                fragmentToShow.selectallList();
            }
        });

        // The child manager makes the pages owned by this fragment.
        viewPagerAdapter = new ViewPagerAdapter(getChildFragmentManager());

        viewPager.setAdapter(viewPagerAdapter);

        TabLayout.Tab tab = null;
        TabLayout.Tab tab1 = null;
        TabLayout.Tab tab2 = null;
        TabLayout.Tab tab3 = null;

        // All four tabs are created up front; only those whose feature is enabled are added below.
        tab1 = tabLayout.newTab();
        tab2 = tabLayout.newTab();
        tab = tabLayout.newTab();
        tab3 = tabLayout.newTab();

        tab1.setText(appConfiguration.getData().getTranslations().getChannels_text());
        tab.setText(appConfiguration.getData().getTranslations().getMovies_text());
        tab2.setText(appConfiguration.getData().getTranslations().getSeries_text());
        tab3.setText(appConfiguration.getData().getTranslations().getRadio_text());
        tabLayout.setSelectedTabIndicatorHeight(0);

        // count is the next insertion index. Example: channels off, radio and VOD on gives radio
        // at 0, movies at 1, series at 2, and title becomes [favourite_radio, favourite_movies,
        // favourite_series].
        int count = 0;
        if(Utility.isChannelEnable(getActivity())){
            title.add(count, "favourite_channels");
            tabLayout.addTab(tab1, count);
            count++;
        }

        if(Utility.isRadioEnable(getActivity())){
            title.add(count, "favourite_radio");
            tabLayout.addTab(tab3, count);
            count++;
        }

        if(Utility.isVodEnable(getActivity())){
            title.add(count, "favourite_movies");
            tabLayout.addTab(tab, count);
            count++;

            // Series always directly follows movies, and no increment is needed after it because
            // nothing is added later.
            title.add(count, "favourite_series");
            tabLayout.addTab(tab2, count);
        }

        // Swiping the pager selects the matching tab; the listener set below handles the other
        // direction.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        // Icons go by content type, read from the title at the same position: movies and series
        // get their own icons, while channels and radio show the live icon.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tabb = tabLayout.getTabAt(i);

            if (tabb != null) {

                // The icon view becomes the tab's custom view, so the tab shows this image in
                // place of the text set above.
                ImageView imageView = new ImageView(getActivity());

                if ("favourite_movies".equals(title.get(i))) {
                    imageView.setImageResource(R.drawable.movies_tab_selector);
                } else if ("favourite_series".equals(title.get(i))) {
                    imageView.setImageResource(R.drawable.series_tab_selector);
                } else {
                    imageView.setImageResource(R.drawable.live_tab_selector);
                }

                tabb.setCustomView(imageView);
            }
        }

        // Only selection needs handling: it moves the pager to the tab's position, which lines up
        // because tabs and pages share the same order.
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

        // With every feature disabled there are no tabs and getCount is 0, so the pager is hidden
        // and the translated empty message shown.
        if(tabLayout.getTabCount() == 0){
            emptyTv.setText(appConfiguration.getData().getTranslations().getNo_items_to_display());
            emptyTv.setVisibility(View.VISIBLE);
            viewPager.setVisibility(View.GONE);
        } else {
            emptyTv.setVisibility(View.GONE);
        }

        return view;
    }

    /**
     * Example: 3 selected items shows "3 " followed by the translated selection label.
     */
    public void showSelectedcount(int countSelectedItem) {
        editModeContainer.setVisibility(View.VISIBLE);
        selectedItemCountTv.setText(String.valueOf(countSelectedItem)+" " + appConfiguration.getData().getTranslations().getMy_list_option_selection());
    }

    public void hideSelectedcount() {
        editModeContainer.setVisibility(View.GONE);
    }

    /**
     * Builds one FavouriteFragment per enabled content type and remembers the live ones by
     * position so toolbar buttons can reach the current page.
     */
    public class ViewPagerAdapter extends FragmentStatePagerAdapter {

        /**
         * Holds only pages currently instantiated; entries are added in instantiateItem and
         * removed in destroyItem.
         */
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
            FavouriteFragment frag3 = new FavouriteFragment();

            Bundle bundle = new Bundle();
            // Relies on title already holding an entry for this position; the page gets its
            // content key, its position and the "Favourite" tab name.
            bundle.putString("title", title.get(position));
            bundle.putInt("index", position);
            bundle.putString("tabname","Favourite");
            frag3.setArguments(bundle);
            // Passes whatever was set through setInternetConnectivityManager, which is null if
            // that setter was not called before pages are built.
            frag3.setInternetConnectivityManager(internetConnectivityManager);

            return frag3;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The superclass may hand back an existing or restored fragment without calling
            // getItem, so registering here catches both cases.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            registeredFragments.put(position, fragment);
            return fragment;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removed first so getRegisteredFragment returns null rather than a destroyed page.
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

    public void setCurrentTab(int currentTab) {
        this.currentTab = currentTab;
    }

    /**
     * Only takes effect for pages built after this call, because getItem copies the reference at
     * creation.
     */
    public void setInternetConnectivityManager(InternetConnectivityManager internetConnectivityManager) {
        this.internetConnectivityManager = internetConnectivityManager;
    }
}
