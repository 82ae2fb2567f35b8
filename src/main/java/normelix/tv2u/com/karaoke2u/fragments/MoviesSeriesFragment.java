/*
 * Builds a swipeable tab screen with two fixed pages for movies and series, plus one extra page
 * for each enabled content type in the app configuration saved in default shared preferences. The
 * first time the fragment is reported visible, it builds the tabs, the pager adapter and the
 * custom tab views on the UI thread. Tab selection updates the parent TabFragment's title, the tab
 * text styling and HomeActivity.selectedVideoSeriesTabIndex. Filter and visibility callbacks are
 * registered by other components and routed by the current tabName. Most other calls are forwarded
 * to the parent, which this class always casts to TabFragment.
 */
package normelix.tv2u.com.karaoke2u.fragments;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import normelix.tv2u.com.karaoke2u.R;
import normelix.tv2u.com.karaoke2u.activities.HomeActivity;
import normelix.tv2u.com.karaoke2u.custom.CustomViewPager;
import normelix.tv2u.com.karaoke2u.interfaces.FilterInterface;
import normelix.tv2u.com.karaoke2u.interfaces.TabSelectedInterface;
import normelix.tv2u.com.karaoke2u.interfaces.VisibilityInterface;
import normelix.tv2u.com.karaoke2u.models.app_configuration.AppConfiguration;
import normelix.tv2u.com.karaoke2u.models.app_configuration.contentType;
import normelix.tv2u.com.karaoke2u.models.live_tab.FiltersList;
import normelix.tv2u.com.karaoke2u.utils.Utility;

/**
 * Acts as the tab listener and the movie and series filter listener for the parent TabFragment,
 * and relays filters to whichever page listener was registered.
 */
public class MoviesSeriesFragment extends Fragment implements TabSelectedInterface, FilterInterface {
    View rootView;
    private TabLayout tabLayout;
    private CustomViewPager viewPager;
    private ViewPagerAdapter viewPagerAdapter;
    private ViewPagerListAdapter viewPagerAdapterDynamic;
    ImageView iv, ivRight, ivTab;
    /**
     * Position of the selected tab, first read from the parent and then updated on every tab
     * selection.
     */
    int currentTab;
    FilterInterface moviesFilterInterface;
    FilterInterface seriesFilterInterface;
    VisibilityInterface moviesVisibilityInterface;
    VisibilityInterface seriesVisibilityInterface;
    SharedPreferences shared;
    AppConfiguration appConfiguration;
    /**
     * Set through setTabName and used by Applyfilter to pick the movies or series filter listener;
     * while it stays empty, no filter is forwarded.
     */
    String tabName = "";
    /**
     * Passed to the parent's setLeftMenu on every visible hint; nothing in this class changes it.
     */
    String tabLeftMenuSelected = "movies";
    /**
     * Last value given to setUserVisibleHint while a parent exists; setTabName reads it to decide
     * the filter visibility it reports.
     */
    boolean isFragmentVisible = false;
    boolean updateLeftMenu = false;
    /**
     * Makes setValues run only once, on the first visible hint, so tabs and listeners are not
     * added twice.
     */
    boolean isFirstTimeHere = true;

    /**
     * Parallel to the tabs: index 0 and 1 hold empty placeholders for the fixed movies and series
     * pages, and index 2 onward holds enabled content types in tab order.
     */
    private List<contentType> newContentTypeList;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These preferences supply the saved configuration JSON and the movie and series filter
        // sets read later.
        shared = PreferenceManager.getDefaultSharedPreferences(getActivity());

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_movies_series, container, false);
        // Only the views are looked up here; tab content waits for setValues, which runs on the
        // first visible hint.
        setViews();
        // Registers this fragment with the parent, so it must be attached to a TabFragment parent
        // by this point or the cast fails.
        setActions();
        return rootView;
    }

    private void setViews() {
        tabLayout = rootView.findViewById(R.id.tabs);
        viewPager = rootView.findViewById(R.id.viewpager);
    }

    /**
     * Builds the tabs and the pager from the saved configuration; the new thread only posts the
     * whole body back to the UI thread, so every view change still runs on the main thread.
     */
    private void setValues() {
        new Thread(new Runnable() {
            public void run() {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Starts from the tab index the parent currently reports; onTabSelected
                        // uses it to choose which icon view to hide.
                        int index = ((TabFragment) getParentFragment()).getCurrentTabIndex();
                        currentTab = index;
                        String accountInfo = shared.getString("MyObject", null);
                        Gson gson = new Gson();
                        // Reads the configuration that was stored as JSON under the "MyObject" key
                        // and turns it back into an AppConfiguration.
                        appConfiguration = gson.fromJson(accountInfo, AppConfiguration.class);
                        viewPager.setPagingEnabled(true);

                        newContentTypeList = new ArrayList<>();
                        List<contentType> contentTypeList = appConfiguration.getData().getThirdpartyMarketplace().getContenttype();

                        // The two fixed tabs go in first so that positions 0 and 1 always stand
                        // for movies and series.
                        TabLayout.Tab firstTab = tabLayout.newTab();
                        TabLayout.Tab secondTab = tabLayout.newTab();
                        tabLayout.addTab(firstTab, 0);
                        tabLayout.addTab(secondTab, 1);
                        // Placeholders for the fixed movies and series tabs
                        newContentTypeList.add(0, new contentType());
                        newContentTypeList.add(1, new contentType());

                        // Each enabled entry gets both a list slot and a tab, keeping list index
                        // equal to tab index. For example, three configured types with two enabled
                        // give four tabs and a list of size four.
                        if (contentTypeList != null) {
                            for (int i = 0; i < contentTypeList.size(); i++) {
                                contentType contentType = contentTypeList.get(i);
                                if (contentType.getEnable() == 1) {
                                    newContentTypeList.add(contentType);
                                    TabLayout.Tab thirdTab = tabLayout.newTab();
                                    tabLayout.addTab(thirdTab);
                                }
                            }
                            // The adapter is set only when the configuration lists content types;
                            // otherwise the pager has no adapter.
                            viewPagerAdapterDynamic = new ViewPagerListAdapter(getChildFragmentManager(), newContentTypeList);
                            viewPager.setAdapter(viewPagerAdapterDynamic);
                        }

                        tabLayout.setSelectedTabIndicatorHeight(1);
                        // Must run before the next line, which registers the listener this call
                        // creates; swipes then move the tab indicator.
                        tabChangeListener();
                        viewPager.addOnPageChangeListener(tabLayoutOnPageChangeListener);
                        if (contentTypeList != null) {
                            // Uses the size of the full configured list, disabled entries
                            // included. With three entries this keeps three pages alive on each
                            // side of the current one.
                            viewPager.setOffscreenPageLimit(contentTypeList.size());
                        }
                        // Clicking a tab moves the pager, sets the parent's title, restyles the
                        // tab, and records the position.
                        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                            @Override
                            public void onTabSelected(TabLayout.Tab tab) {
                                viewPager.setCurrentItem(tab.getPosition());
                                if (tab.getPosition() == 0) {
                                    ((TabFragment) getParentFragment()).setTabBarTitle(appConfiguration.getData().getTranslations().getMovies_text());
                                } else if (tab.getPosition() == 1) {
                                    ((TabFragment) getParentFragment()).setTabBarTitle(appConfiguration.getData().getTranslations().getSeries_text());
                                } else {
                                    if (newContentTypeList != null) {

                                        // Extra tabs are told apart only by name: "movies1" in any
                                        // case gets the Movies1 title, and every other name gets
                                        // the Movies2 title.
                                        if (newContentTypeList.get(tab.getPosition()).getName().equalsIgnoreCase("movies1")) {
                                            ((TabFragment) getParentFragment()).setTabBarTitle(appConfiguration.getData().getTranslations().getMovies1());
                                        } else {
                                            ((TabFragment) getParentFragment()).setTabBarTitle(appConfiguration.getData().getTranslations().getMovies2());
                                        }
                                    }
                                }
                                // Both branches record the selected position in currentTab and
                                // HomeActivity.selectedVideoSeriesTabIndex.
                                if (tab.getPosition() == currentTab) {
                                    // If the selected position equals the stored currentTab, the
                                    // left filter icon is hidden; otherwise the right one is. Both
                                    // paths then make the text bold and white.
                                    tab.getCustomView().findViewById(R.id.icon_view).setVisibility(View.GONE);
                                    TextView mTabsTextView = tab.getCustomView().findViewById(R.id.tab);
                                    mTabsTextView.setTypeface(null, Typeface.BOLD);
                                    mTabsTextView.setTextColor(getResources().getColor(R.color.white));
                                    HomeActivity.selectedVideoSeriesTabIndex = tab.getPosition();
                                    currentTab = tab.getPosition();
                                } else {
                                    tab.getCustomView().findViewById(R.id.icon_view_right).setVisibility(View.GONE);
                                    TextView mTabsTextView = tab.getCustomView().findViewById(R.id.tab);
                                    mTabsTextView.setTypeface(null, Typeface.BOLD);
                                    mTabsTextView.setTextColor(getResources().getColor(R.color.white));
                                    HomeActivity.selectedVideoSeriesTabIndex = tab.getPosition();
                                    currentTab = tab.getPosition();
                                }
                            }

                            // The library reports the old tab as unselected before it reports the
                            // new one as selected, so the title set here is then replaced by the
                            // new tab's title.
                            @Override
                            public void onTabUnselected(TabLayout.Tab tab) {
                                if (tab.getPosition() == 0) {
                                    ((TabFragment) getParentFragment()).setTabBarTitle(appConfiguration.getData().getTranslations().getMovies_text());
                                } else if (tab.getPosition() == 1) {
                                    ((TabFragment) getParentFragment()).setTabBarTitle(appConfiguration.getData().getTranslations().getSeries_text());
                                } else {
                                    if (newContentTypeList != null) {

                                        if (newContentTypeList.get(tab.getPosition()).getName().equalsIgnoreCase("movies1")) {
                                            ((TabFragment) getParentFragment()).setTabBarTitle(appConfiguration.getData().getTranslations().getMovies1());
                                        } else {
                                            ((TabFragment) getParentFragment()).setTabBarTitle(appConfiguration.getData().getTranslations().getMovies2());
                                        }
                                    }
                                }
                                // Unselected tabs go back to normal weight and the translucent
                                // colour; position 0 hides its left icon and other positions hide
                                // the right icon.
                                if (tab.getPosition() == 0) {
                                    tab.getCustomView().findViewById(R.id.icon_view).setVisibility(View.GONE);
                                    TextView mTabsTextView = tab.getCustomView().findViewById(R.id.tab);
                                    mTabsTextView.setTypeface(null, Typeface.NORMAL);
                                    mTabsTextView.setTextColor(getResources().getColor(R.color.white_alpha));
                                } else {
                                    tab.getCustomView().findViewById(R.id.icon_view_right).setVisibility(View.GONE);
                                    TextView mTabsTextView = tab.getCustomView().findViewById(R.id.tab);
                                    mTabsTextView.setTypeface(null, Typeface.NORMAL);
                                    mTabsTextView.setTextColor(getResources().getColor(R.color.white_alpha));
                                }
                            }

                            @Override
                            public void onTabReselected(TabLayout.Tab tab) {

                            }
                        });

                        // Runs after all tabs have been added, because setupTabIcons reaches them
                        // through getTabAt.
                        setupTabIcons(newContentTypeList);
                    }
                });
            }
        }).start();

    }

    /**
     * Registers this fragment with the parent as the tab listener and as both the movies and
     * series filter listener.
     */
    private void setActions() {
        ((TabFragment) getParentFragment()).setTabClickListener(this);

        ((TabFragment) getParentFragment()).setFilterMoviesClickListener(this);
        ((TabFragment) getParentFragment()).setFilterSeriesClickListener(this);
    }

    /**
     * Stays null until tabChangeListener runs; setValues adds it to the pager right after creating
     * it.
     */
    TabLayout.TabLayoutOnPageChangeListener tabLayoutOnPageChangeListener;

    public void tabChangeListener() {
        // The library listener moves the tab selection to follow page swipes in the pager.
        TabLayout.TabLayoutOnPageChangeListener tabLayoutOnPageChangeListener = new TabLayout.TabLayoutOnPageChangeListener(tabLayout);
        this.tabLayoutOnPageChangeListener = tabLayoutOnPageChangeListener;

    }

    @Override
    public void onResume() {
        super.onResume();
        // A resumed fragment is marked visible, and on the first resume this triggers setValues
        // through setUserVisibleHint.
        setUserVisibleHint(true);
    }

    /**
     * Inflates a custom view for every tab: text for movies and series, and a loaded image plus
     * translated text for each extra content type. The filter icon shows a checked image when the
     * matching saved filter set is not empty.
     */
    private void setupTabIcons(List<contentType> newContentTypeList) {
        RelativeLayout relativeLayout = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(R.layout.custom_tab, null);
        TextView tabOne = (TextView) relativeLayout.findViewById(R.id.tab);
        // The iv and ivRight fields keep the icons that updateMoviesButton and updateSeriesButton
        // later change.
        iv = (ImageView) relativeLayout.findViewById(R.id.icon_view);
        ivTab = (ImageView) relativeLayout.findViewById(R.id.ic_tab);
        iv.setVisibility(View.GONE);
        ivTab.setVisibility(View.GONE);
        ivTab.setImageResource(R.drawable.movies_tab_selector);
        tabOne.setText(appConfiguration.getData().getTranslations().getMovies_text());
        tabOne.setVisibility(View.VISIBLE);
        tabOne.setTypeface(null, Typeface.BOLD);
        // A missing preference is treated as an empty set, so the plain filter icon is shown.
        Set<String> arr_filters = shared.getStringSet(Utility.MOVIES_FILTER, null);
        if (arr_filters == null) {
            arr_filters = new HashSet<String>();
        }

        List<String> filters_array = new ArrayList<>(arr_filters);
        if (filters_array.size() == 0) {
            iv.setImageResource(R.drawable.icon_filter);
        } else {
            iv.setImageResource(R.drawable.icon_filter_chacked);
        }
        relativeLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // A click asks the registered movies visibility listener to show itself; nothing happens
        // if no listener has been registered.
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (moviesVisibilityInterface != null) {
                    moviesVisibilityInterface.isShow();
                }
            }
        });
        iv.setFocusable(true);
        // Tab 0 must already exist; it was added in setValues before this call.
        tabLayout.getTabAt(0).setCustomView(relativeLayout);

        RelativeLayout relativeLayout1 = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(R.layout.custom_tab, null);
        TextView tabTwo = (TextView) relativeLayout1.findViewById(R.id.tab);
        ivRight = (ImageView) relativeLayout1.findViewById(R.id.icon_view_right);
        ivTab = (ImageView) relativeLayout1.findViewById(R.id.ic_tab);
        ivRight.setVisibility(View.GONE);
        ivTab.setVisibility(View.GONE);
        ivTab.setImageResource(R.drawable.series_tab_selector);
        tabTwo.setVisibility(View.VISIBLE);
        tabTwo.setTypeface(null, Typeface.NORMAL);

        tabTwo.setText(appConfiguration.getData().getTranslations().getSeries_text());

        // The series tab starts normal-weight and dimmed, while the movies tab starts bold.
        tabTwo.setTextColor(getResources().getColor(R.color.white_alpha));
        Set<String> arr_filterSeries = shared.getStringSet(Utility.SERIES_FILTER, null);
        if (arr_filterSeries == null) {
            arr_filterSeries = new HashSet<String>();
        }
        List<String> filters_seriesList = new ArrayList<>(arr_filterSeries);
        if (filters_seriesList.size() == 0) {
            ivRight.setImageResource(R.drawable.icon_filter);
        } else {
            ivRight.setImageResource(R.drawable.icon_filter_chacked);
        }

        // The series filter icon starts hidden even after its image is chosen; only
        // updateSeriesButton changes its image later.
        ivRight.setVisibility(View.GONE);
        ivRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (seriesVisibilityInterface != null) {
                    seriesVisibilityInterface.isShow();
                }
            }
        });

        tabLayout.getTabAt(1).setCustomView(relativeLayout1);

        // The loop starts at 2 to skip the movies and series placeholders, so a list of size two
        // adds no views.
        if (newContentTypeList != null && newContentTypeList.size() > 1) {

            for (int i = 2; i < newContentTypeList.size(); i++) {


                contentType contentType = newContentTypeList.get(i);

                RelativeLayout relativeLayout2 = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(R.layout.custom_tab, null);
                TextView mTabs = (TextView) relativeLayout2.findViewById(R.id.tab);
                // iv is reassigned for each extra tab, so afterwards it refers to the last extra
                // tab's icon, and updateMoviesButton changes that icon.
                iv = (ImageView) relativeLayout2.findViewById(R.id.icon_view);
                ivTab = (ImageView) relativeLayout2.findViewById(R.id.ic_tab);
                iv.setVisibility(View.GONE);
                ivTab.setVisibility(View.GONE);
                // The tab image loads asynchronously from the content type's URL, with waiting and
                // error drawables in place of the image.
                Picasso.with(getContext()).load(contentType.getImageUrl()).placeholder(R.drawable.icon_banner_waiting).error(R.drawable.icon_banner_error).into(ivTab);

                if (contentType.getName().equalsIgnoreCase("movies1")) {
                    mTabs.setText(appConfiguration.getData().getTranslations().getMovies1());
                } else {
                    mTabs.setText(appConfiguration.getData().getTranslations().getMovies2());

                }

                mTabs.setVisibility(View.VISIBLE);
                mTabs.setTypeface(null, Typeface.NORMAL);


                mTabs.setTextColor(getResources().getColor(R.color.white_alpha));
                // Extra tabs read the movies filter set and call the movies visibility listener,
                // so they share movie filter state.
                Set<String> arr_filter = shared.getStringSet(Utility.MOVIES_FILTER, null);
                if (arr_filter == null) {
                    arr_filter = new HashSet<String>();
                }

                List<String> filters_arrays = new ArrayList<>(arr_filter);
                if (filters_arrays.size() == 0) {
                    iv.setImageResource(R.drawable.icon_filter);
                } else {
                    iv.setImageResource(R.drawable.icon_filter_chacked);
                }
                relativeLayout2.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (moviesVisibilityInterface != null) {
                            moviesVisibilityInterface.isShow();
                        }
                    }
                });
                iv.setFocusable(true);
                // Tab i exists because setValues added one tab for every list entry from index 2
                // onward.
                tabLayout.getTabAt(i).setCustomView(relativeLayout2);
            }
        }
    }

    /**
     * Returns the position last recorded by a tab selection, or the parent's index if no tab has
     * been selected yet.
     */
    public int getCurrentTab() {
        return currentTab;
    }

    /**
     * Filters are forwarded by tabName: any name containing "movie" (case-sensitive, so "movies1"
     * counts) goes to the movies listener, "series" in any case goes to the series listener, and
     * any other name is dropped.
     */
    @Override
    public void Applyfilter(List<FiltersList> filtersLists) {
        if (tabName.contains("movie")) {
            if (moviesFilterInterface != null) {
                moviesFilterInterface.Applyfilter(filtersLists);
            }
        } else {
            if (tabName.equalsIgnoreCase("series")) {
                if (seriesFilterInterface != null) {
                    seriesFilterInterface.Applyfilter(filtersLists);
                }
            }
        }
    }


    /**
     * Set by the movies page so that Applyfilter can reach it.
     */
    public void setMoviesFilterClickListener(FilterInterface filterInterface) {
        this.moviesFilterInterface = filterInterface;
    }

    public void setSeriesFilterClickListener(FilterInterface filterInterface) {
        this.seriesFilterInterface = filterInterface;
    }

    /**
     * Searches the extra tabs from index 2 and moves the pager to the first one whose name equals
     * the given type's name; a null argument or no match leaves the page unchanged.
     */
    public void setSelectedMoviePostion(contentType contentType) {

        if (newContentTypeList != null) {
            for (int i = 2; i < newContentTypeList.size(); i++) {
                contentType contentTypeObject = newContentTypeList.get(i);
                if (contentType != null && contentTypeObject.getName().equals(contentType.getName())) {
                    viewPager.setCurrentItem(i);
                    break;
                }
            }

        }
    }

    @Override
    public void tabSelectedInterface(String browseTags) {

    }


    /**
     * A two-page adapter with movies at 0 and series at 1; it returns null for any other position.
     */
    public class ViewPagerAdapter extends FragmentStatePagerAdapter {

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                MoviesFragment moviesFragment = new MoviesFragment();
                return moviesFragment;
            } else if (position == 1) {
                return new SeriesFragment();
            } else {
                return null;
            }

        }

        @Override
        public int getCount() {
            return 2;
        }
    }

    /**
     * Pager adapter over newContentTypeList: positions 0 and 1 are the fixed movies and series
     * pages, and later positions get a MainMovieSeriesFragment for their content type.
     */
    public class ViewPagerListAdapter extends FragmentStatePagerAdapter {
        /**
         * Maps each position to its live fragment, filled in instantiateItem and cleared in
         * destroyItem.
         */
        SparseArray<Fragment> fragmentsMovie = new SparseArray<>();
        private List<contentType> itemsList;
        /**
         * Every getItem call adds here and nothing here removes entries, so pages that are rebuilt
         * appear more than once.
         */
        private List<Fragment> fragmentsList;

        public ViewPagerListAdapter(FragmentManager manager, List<contentType> itemsList) {

            super(manager);
            this.itemsList = itemsList;
            fragmentsList = new ArrayList<>(itemsList.size());
        }

        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                Fragment movieFrag = new MoviesFragment();
                fragmentsList.add(movieFrag);
                return movieFrag;
            } else if (position == 1) {
                Fragment seriesFrag = new SeriesFragment();
                fragmentsList.add(seriesFrag);
                return seriesFrag;
            } else {
                Fragment mainMovieFragment = new MainMovieSeriesFragment();
                Bundle args = new Bundle();
                // The page receives its content type under the "object" key; the placeholders at 0
                // and 1 are never passed this way.
                args.putSerializable("object", itemsList.get(position));
                mainMovieFragment.setArguments(args);
                fragmentsList.add(mainMovieFragment);
                return mainMovieFragment;
            }

        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // The base class either reuses the fragment it holds for this position or calls
            // getItem to create one.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            fragmentsMovie.put(position, fragment);
            return fragment;
        }

        @Override
        public int getCount() {
            // The count includes the two placeholders, so it matches the number of tabs.
            return itemsList.size();
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
            //DO NOTHING
        }


        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The entry is removed before the base class removes the fragment, so the map holds
            // only pages still attached.
            fragmentsMovie.remove(position);
            super.destroyItem(container, position, object);
        }
    }

    /**
     * Called by the movies page; the click handlers on the movies and extra-tab filter icons use
     * it.
     */
    public void setVisibiltyListener(VisibilityInterface fragmentVisibilityInterface) {
        this.moviesVisibilityInterface = fragmentVisibilityInterface;
    }

    public void setSeriesVisibiltyListener(VisibilityInterface fragmentVisibilityInterface) {
        this.seriesVisibilityInterface = fragmentVisibilityInterface;
    }

    /**
     * Changes the icon currently held in iv, which is the last extra tab's icon when extra tabs
     * exist and the movies tab's icon otherwise; the icon must have been set by setupTabIcons
     * first.
     */
    public void updateMoviesButton(boolean flag) {
        if (flag)
            iv.setImageResource(R.drawable.icon_filter_chacked);
        else
            iv.setImageResource(R.drawable.icon_filter);
    }

    /**
     * Changes only the series tab's filter icon, which setupTabIcons assigns.
     */
    public void updateSeriesButton(boolean flag) {
        if (flag)
            ivRight.setImageResource(R.drawable.icon_filter_chacked);
        else
            ivRight.setImageResource(R.drawable.icon_filter);
    }

    /**
     * Reports filter visibility to the parent using the last visible hint, so a tab name set while
     * hidden passes false.
     */
    public void setTabName(String tabName) {
        this.tabName = tabName;
        if (getParentFragment() != null) {
            if (isFragmentVisible)
                ((TabFragment) getParentFragment()).setFilterVisibility(true, tabName);
            else
                ((TabFragment) getParentFragment()).setFilterVisibility(false, tabName);
        }
    }

    /**
     * The first visible hint builds the whole screen once. Every hint with a parent passes true
     * for filter visibility, whatever the visible flag, and a visible hint also updates the
     * parent's left menu.
     */
    @Override
    public void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);
        if (visible && isFirstTimeHere) {
            setValues();
            isFirstTimeHere = false;
        }
        if (getParentFragment() != null) {
            isFragmentVisible = visible;
            ((TabFragment) getParentFragment()).setFilterVisibility(true, tabName);
            if (visible) {
                ((TabFragment) getParentFragment()).setLeftMenu(tabLeftMenuSelected);
            }
        }
    }

    /**
     * Forwards the page's movie filter data and map unchanged to the parent.
     */
    public void setMoviesUpdateFilterData(List<FiltersList> listFiltersData, HashMap hashMap) {
        ((TabFragment) getParentFragment()).setMoviesUpdateFilterData(listFiltersData, hashMap);
    }
    /**
     * Forwards the page's series filter data and map unchanged to the parent.
     */
    public void setSeriesUpdateFilterData(List<FiltersList> listFiltersData, HashMap hashMap) {
        ((TabFragment) getParentFragment()).setSeriesUpdateFilterData(listFiltersData, hashMap);
    }
}
