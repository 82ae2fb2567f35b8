/*
 * Hosts a two-page pager inside a parent TabFragment: page 0 is a ChannelsFragment and page 1 an
 * EPGChannelFragment, with tab headers labelled from translated texts in the app configuration
 * JSON stored in shared preferences. Selecting a tab restyles its header. Moving to page 1 while
 * the preferences say radio is playing stops playback, clears the playback keys, broadcasts
 * "pulse-animator" and reports the session end. Filters received from the parent fan out to the
 * registered child listeners. Toolbar, navigation and scrolling requests go up to the parent.
 * Visibility changes drive the parent's filter button and left menu. The parent must be a
 * TabFragment, and onCreate must run before onCreateView so that the preferences are available.
 */
package normelix.tv2u.com.karaoke2u.fragments;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.media.session.MediaControllerCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;

import normelix.tv2u.com.karaoke2u.R;
import normelix.tv2u.com.karaoke2u.custom.CustomViewPager;
import normelix.tv2u.com.karaoke2u.interfaces.FilterInterface;
import normelix.tv2u.com.karaoke2u.interfaces.TabSelectedInterface;
import normelix.tv2u.com.karaoke2u.interfaces.VisibilityInterface;
import normelix.tv2u.com.karaoke2u.models.app_configuration.AppConfiguration;
import normelix.tv2u.com.karaoke2u.models.live_tab.FiltersList;
import normelix.tv2u.com.karaoke2u.services.RadioPlayerService;
import normelix.tv2u.com.karaoke2u.utils.Utility;

/**
 * Registered with the parent in onCreateView as both its live-tab listener and its filter
 * listener, so the parent can switch pages by name and push filters down.
 */
public class LiveFragment extends Fragment implements FilterInterface, TabSelectedInterface{

    private TabLayout tabLayout;

    private ViewPagerAdapter viewPagerAdapter;

    private CustomViewPager viewPager;

    /**
     * Parsed again from the "MyObject" preference each time the view is created.
     */
    AppConfiguration appConfiguration;

    SharedPreferences shared;

    VisibilityInterface visibilityInterface;

    /**
     * Handed to each EPGChannelFragment the adapter creates, so it must be set before page 1 is
     * built to reach that page.
     */
    public Runnable setupChromeCast;

    boolean isPlayPreview;

    boolean isTablet;

    /**
     * Snapshot of the parent's tab index taken in onCreateView; nothing shown here updates it
     * afterwards.
     */
    int currentTab;

    /**
     * Sent to the parent's setFilterVisibility by setTabName and setUserVisibleHint.
     */
    String tabName = "";

    /**
     * Pushed to the parent's setLeftMenu whenever this fragment becomes visible; starts as
     * "channels".
     */
    String tabLeftMenuSelected = "channels";

    /**
     * Mirrors the last visibility hint, but is only updated while a parent fragment is attached.
     */
    boolean isFragmentVisible = false;

    /**
     * Stays false until the first setLeftMenu call made with a parent attached, so that first call
     * only records the menu.
     */
    boolean updateLeftMenu = false;

    /**
     * Either filter listener may be null, in which case Applyfilter skips it.
     */
    FilterInterface filterInterface;

    FilterInterface programFilterInterface;

    /**
     * Holds the latest page-1 instance; it is replaced whenever the state adapter recreates that
     * page.
     */
    public EPGChannelFragment epgChannelFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isPlayPreview = false;
        shared = PreferenceManager.getDefaultSharedPreferences(getActivity());
        isTablet = getResources().getBoolean(R.bool.is_tablet);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_movies_series, container, false);
        tabLayout = (TabLayout) v.findViewById(R.id.tabs);
        viewPager = (CustomViewPager)v.findViewById(R.id.viewpager);
        // Throws ClassCastException if the parent is not a TabFragment.
        currentTab = ((TabFragment) getParentFragment()).getCurrentTabIndex();
        String json = shared.getString("MyObject", null);
        // Gson returns null for a null JSON string, so a missing "MyObject" preference makes the
        // translation lookups below throw. The configuration must be stored before this view is
        // created.
        appConfiguration = new Gson().fromJson(json, AppConfiguration.class);
        viewPagerAdapter = new ViewPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(viewPagerAdapter);
        TabLayout.Tab channels = tabLayout.newTab();
        TabLayout.Tab programs = tabLayout.newTab();

        channels.setText(appConfiguration.getData().getTranslations().getChannels_text());
        programs.setText(appConfiguration.getData().getTranslations().getPrograms_text());

        // A zero-height indicator hides the underline; the selected tab is marked by bold white
        // text in the custom header instead.
        tabLayout.setSelectedTabIndicatorHeight(0);

        // Positions 0 and 1 must match the adapter's page order, because selection maps tab
        // position directly to page index.
        tabLayout.addTab(channels, 0);
        tabLayout.addTab(programs, 1);

        viewPager.setPagingEnabled(true);

        // Swiping selects the matching tab, which runs onTabSelected; setCurrentItem to the page
        // already shown does nothing, so the two listeners do not loop.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
                // The custom views used here are set in setupTabIcons. The first tab hides
                // icon_view and the second hides icon_view_right.
                if(tab.getPosition() == 0){
                    tab.getCustomView().findViewById(R.id.icon_view).setVisibility(View.GONE);
                    TextView toolbarText = (TextView) tab.getCustomView().findViewById(R.id.tab);
                    toolbarText.setTypeface(null, Typeface.BOLD);
                    toolbarText.setTextColor(getResources().getColor(R.color.white));
                }else{
                    tab.getCustomView().findViewById(R.id.icon_view_right).setVisibility(View.GONE);
                    TextView toolbarText = (TextView) tab.getCustomView().findViewById(R.id.tab);
                    toolbarText.setTypeface(null, Typeface.BOLD);
                    toolbarText.setTextColor(getResources().getColor(R.color.white));
                    // Switching to the programs tab stops any radio that is playing
                    MediaControllerCompat mediaControllerCompat = Utility.getMediaControllerCompat();
                    if(mediaControllerCompat != null) {
                        // Acts only when the preference says radio is playing, even if a media
                        // controller exists.
                        if(shared.getBoolean("isPlayingRadio", false)) {
                            MediaControllerCompat.TransportControls controls = mediaControllerCompat.getTransportControls();
                            if (controls != null) {
                                controls.stop();
                                // Clears the playing item and the flag so that other screens
                                // reading these keys treat nothing as playing.
                                shared.edit().putString("ItemID", "").apply();
                                shared.edit().putBoolean("isPlayingRadio", false).apply();
                                Intent intent = new Intent("pulse-animator");
                                LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
                                // Elapsed milliseconds since the stored start time, sent as whole
                                // seconds. For example, start 10000 and now 75500 gives 65500 ms
                                // and "65". With no stored start, the default 0 makes this the
                                // full clock value.
                                long playingRadioTimer = System.currentTimeMillis() - shared.getLong("StartRadioTimer", 0);
                                Utility.sendPlayerSessionEnd(getActivity(), "cancel", String.valueOf(playingRadioTimer/1000), "0", shared);
                                // Uses the static service instance, which must be non-null at this
                                // point.
                                RadioPlayerService.radioPlayerService.handleStopRequest();
                            }
                        }
                    }
                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // An unselected header returns to normal weight and the dimmed white_alpha colour.
                if(tab.getPosition() == 0){
                    tab.getCustomView().findViewById(R.id.icon_view).setVisibility(View.GONE);
                    TextView toolbarText = (TextView) tab.getCustomView().findViewById(R.id.tab);
                    toolbarText.setTypeface(null, Typeface.NORMAL);
                    toolbarText.setTextColor(getResources().getColor(R.color.white_alpha));
                }else{
                    tab.getCustomView().findViewById(R.id.icon_view_right).setVisibility(View.GONE);

                    TextView toolbarText = (TextView) tab.getCustomView().findViewById(R.id.tab);
                    toolbarText.setTypeface(null, Typeface.NORMAL);
                    toolbarText.setTextColor(getResources().getColor(R.color.white_alpha));
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Runs after the listener is set. Tab 0 starts bold and tab 1 starts dimmed, matching the
        // initially selected tab 0. The parent registrations that follow rely on the parent being
        // a TabFragment.
        setupTabIcons();
        ((TabFragment)getParentFragment()).setLiveTabClickListener(this);
        ((TabFragment)getParentFragment()).setFilterClickListener(this);
        return v;
    }

    private void setupTabIcons() {
        // Inflated with a null root, so layout params are set explicitly on this first header.
        RelativeLayout relativeLayout = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(R.layout.custom_tab, null);

        TextView toolbarText = (TextView)relativeLayout.findViewById(R.id.tab);
        toolbarText.setText(appConfiguration.getData().getTranslations().getChannels_text());
        toolbarText.setTypeface(null, Typeface.BOLD);
        relativeLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        tabLayout.getTabAt(0).setCustomView(relativeLayout);

        RelativeLayout relativeLayout1 = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(R.layout.custom_tab, null);

        TextView toolbarText1 = (TextView)relativeLayout1.findViewById(R.id.tab);
        toolbarText1.setText(appConfiguration.getData().getTranslations().getPrograms_text());
        // The second header starts dimmed and in normal weight, as onTabUnselected would leave it.
        toolbarText1.setTextColor(getResources().getColor(R.color.white_alpha));
        toolbarText1.setTypeface(null, Typeface.NORMAL);
        tabLayout.getTabAt(1).setCustomView(relativeLayout1);

    }

    public void hideToolbar(){
        ((TabFragment)getParentFragment()).hideToolbar();
    }

    /**
     * Read by setUserVisibleHint; when true, visibility changes drive the visibility listener and
     * radio pausing.
     */
    public void isPlayPreview(boolean isPlayPreview) {
        this.isPlayPreview = isPlayPreview;
    }

    public void showToolbar(){
        ((TabFragment)getParentFragment()).showToolbar();
    }

    /**
     * Returns the index captured in onCreateView, not the pager's current page.
     */
    public int getCurrentTab(){
        return this.currentTab;
    }

    @Override
    public void tabSelectedInterface(final String tab) {
        // Switches pages 100 ms later on the pager's message queue. Only "Channels" (any case)
        // selects page 0; any other name, for example "programs" or "", selects page 1. A null
        // name throws when the runnable runs.
        viewPager.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(tab.equalsIgnoreCase("Channels")){
                    viewPager.setCurrentItem(0);
                }else{
                    viewPager.setCurrentItem(1);
                }
            }
        }, 100);
    }

    @Override
    public void Applyfilter(List<FiltersList> selectedFilter) {
        if(filterInterface != null){
            filterInterface.Applyfilter(selectedFilter);
        }
        if(programFilterInterface != null){
            programFilterInterface.Applyfilter(selectedFilter);
        }
    }

    /**
     * A state adapter, so pages that go off screen can be destroyed and later rebuilt through
     * getItem.
     */
    public class ViewPagerAdapter extends FragmentStatePagerAdapter {

        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {

            switch (i) {
                case 0:
                    return new ChannelsFragment();
                case 1:
                    // Each rebuild replaces the field and passes on the current setupChromeCast
                    // value.
                    epgChannelFragment = new EPGChannelFragment();
                    epgChannelFragment.setSetupChromeCast(setupChromeCast);
                    return epgChannelFragment;
            }
            // Unreachable through the pager, because getCount limits indexes to 0 and 1.
            return null;
        }

        @Override
        public int getCount() {
            return 2;
        }
    }

    public void setFilterClickListener(FilterInterface filterClickListener){
        this.filterInterface = filterClickListener;
    }

    public void setProgramFilterClickListener(FilterInterface filterClickListener){
        this.programFilterInterface = filterClickListener;
    }

    public void setSetupChromeCast(Runnable setupChromeCast){
        this.setupChromeCast = setupChromeCast;
    }

    /**
     * Without a parent the name is only stored. With a parent, the filter visibility sent matches
     * the last recorded visibility.
     */
    public void setTabName(String tabName){
        this.tabName = tabName;
        if(getParentFragment() != null){
            if(isFragmentVisible){
                ((TabFragment) getParentFragment()).setFilterVisibility(true, tabName);
            }else{
                ((TabFragment) getParentFragment()).setFilterVisibility(false, tabName);
            }
        }
    }

    /**
     * Trace: the first call with a parent only sets updateLeftMenu; later calls forward the menu
     * when visible. Calls made while invisible are stored and sent on the next visible hint.
     */
    public void setLeftMenu(String leftMenu){
        this.tabLeftMenuSelected = leftMenu;
        if(getParentFragment() != null){
            if(updateLeftMenu && isFragmentVisible){
                ((TabFragment) getParentFragment()).setLeftMenu(tabLeftMenuSelected);
            }
            else{
                updateLeftMenu = true;
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(isPlayPreview){
            if(isVisibleToUser) {
                visibilityInterface.isShow();
                MediaControllerCompat mediaControllerCompat = Utility.getMediaControllerCompat();
                if(mediaControllerCompat != null) {
                    MediaControllerCompat.TransportControls controls = mediaControllerCompat.getTransportControls();
                    if (controls != null) {
                        if(shared.getBoolean("isPlayingRadio", false)) {
                            controls.pause();
                            shared.edit().putString("ItemID", "").apply();
                            shared.edit().putBoolean("isPlayingRadio", false).apply();
                            Intent intent = new Intent("pulse-animator");
                            LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
                            // Same elapsed-seconds calculation as on tab selection, for example
                            // 65500 ms gives "65".
                            long playingRadioTimer = System.currentTimeMillis() - shared.getLong("StartRadioTimer", 0);
                            Utility.sendPlayerSessionEnd(getActivity(), "cancel", String.valueOf(playingRadioTimer/1000), "0", shared);
                        }
                    }

                }

            }else{
                if(visibilityInterface != null)
                    visibilityInterface.isHide();
            }
        }

        if(getParentFragment() != null) {
            isFragmentVisible = isVisibleToUser;
            ((TabFragment) getParentFragment()).setFilterVisibility(true, tabName);
            // Only a visible fragment pushes its left menu, so a hidden page cannot overwrite the
            // parent's menu.
            if(isVisibleToUser) {
                ((TabFragment) getParentFragment()).setLeftMenu(tabLeftMenuSelected);
            }
        }
    }

    public void setVisibiltyListener(VisibilityInterface visibilityListner){
        visibilityInterface = visibilityListner;
    }

    public void setChannelUpdateFilterData(List<FiltersList> list, HashMap latestProgramsHashMap){
        ((TabFragment) getParentFragment()).setChannelUpdateFilterData(list, latestProgramsHashMap);
    }

    /**
     * tabLayout is null until onCreateView runs; the parent is still told to hide its navigation.
     */
    public void hideNavigation() {
        ((TabFragment) getParentFragment()).hideNavigation();
        if(tabLayout != null){
            tabLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Reverses hideNavigation for both the parent and this fragment's own tabs.
     */
    public void unHideNavigation() {
        ((TabFragment) getParentFragment()).unHideNavigation();
        if(tabLayout != null){
            tabLayout.setVisibility(View.VISIBLE);
        }
    }

    public void hideRightDrawerLayout() {
        ((TabFragment) getParentFragment()).hideRightDrawerLayout();
    }

    /**
     * Enables swiping on this pager and the parent's together; viewPager must already exist.
     */
    public void setViewPagerStartScrolling(){
        viewPager.setPagingEnabled(true);
        ((TabFragment) getParentFragment()).setViewPagerStartScrolling();
    }

    /**
     * Disables swiping on both pagers, so neither level moves during the gesture this guards.
     */
    public void setViewPagerStopScrolling(){
        viewPager.setPagingEnabled(false);
        ((TabFragment) getParentFragment()).setViewPagerStopScrolling();
    }

    /**
     * Pure delegation; no local pager state changes, unlike setViewPagerStopScrolling.
     */
    public void stopScroll(){
        ((TabFragment) getParentFragment()).stopScroll();
    }
    public void startScroll(){
       ((TabFragment) getParentFragment()).startScroll();
    }

}
