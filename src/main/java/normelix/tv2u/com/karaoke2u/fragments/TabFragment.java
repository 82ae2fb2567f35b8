/*
 * Builds the home screen's tab bar and page pager, then routes clicks from the host HomeActivity,
 * the toolbar, the bottom sheets and the cast framework to the right page or screen. The ordered
 * tabLabels list is the shared key: it decides which pages the adapter creates, which tab gets
 * which icon, and where a tab name or menu choice lands in the pager. Filter results and tab
 * selections are forwarded to listeners registered through setters. Profile refreshes travel over
 * the Otto bus, which is registered only between onResume and onPause.
 */
package normelix.tv2u.com.karaoke2u.fragments;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.cast.framework.CastSession;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.squareup.otto.Produce;
import com.squareup.otto.Subscribe;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import permission.auron.com.marshmallowpermissionhelper.FragmentManagePermission;

import normelix.tv2u.com.karaoke2u.R;
import normelix.tv2u.com.karaoke2u.activities.HomeActivity;
import normelix.tv2u.com.karaoke2u.activities.ProfileAvtivity;
import normelix.tv2u.com.karaoke2u.bottomsheet.BottomData;
import normelix.tv2u.com.karaoke2u.bottomsheet.BottomGridMenu;
import normelix.tv2u.com.karaoke2u.bottomsheet.BottomGridMenuList;
import normelix.tv2u.com.karaoke2u.bottomsheet.OnMenuContentTypeItemTapped;
import normelix.tv2u.com.karaoke2u.bottomsheet.OnMenuItemTapped;
import normelix.tv2u.com.karaoke2u.child_activities.SearchMobActivity;
import normelix.tv2u.com.karaoke2u.child_activities.SearchTabActivity;
import normelix.tv2u.com.karaoke2u.child_activities.SignInSignUpMobActivity;
import normelix.tv2u.com.karaoke2u.child_activities.SignInSignUpTabActivity;
import normelix.tv2u.com.karaoke2u.chrome_cast.ChromeCastManager;
import normelix.tv2u.com.karaoke2u.custom.CustomNoInternetDialog;
import normelix.tv2u.com.karaoke2u.custom.CustomViewPager;
import normelix.tv2u.com.karaoke2u.interfaces.ChromeCastSessionListener;
import normelix.tv2u.com.karaoke2u.interfaces.FilterInterface;
import normelix.tv2u.com.karaoke2u.interfaces.LabelUpdate;
import normelix.tv2u.com.karaoke2u.interfaces.TabSelectedInterface;
import normelix.tv2u.com.karaoke2u.models.app_configuration.AppConfiguration;
import normelix.tv2u.com.karaoke2u.models.app_configuration.contentType;
import normelix.tv2u.com.karaoke2u.models.live_tab.FiltersList;
import normelix.tv2u.com.karaoke2u.utils.BusProvider;
import normelix.tv2u.com.karaoke2u.utils.ConnectionDetector;
import normelix.tv2u.com.karaoke2u.utils.ProfileRefreshEvent;
import normelix.tv2u.com.karaoke2u.utils.RoundedTransformation;
import normelix.tv2u.com.karaoke2u.utils.Utility;

/**
 * Fragment that owns the toolbar, tab strip and pager, and receives tab, filter, label, cast and
 * bottom sheet callbacks; onCreateView must run before most other methods, since they use the
 * views and the parsed configuration it sets up.
 */
public class TabFragment extends FragmentManagePermission implements TabSelectedInterface, FilterInterface, LabelUpdate, ChromeCastSessionListener, OnMenuItemTapped, OnMenuContentTypeItemTapped {
    /**
     * Page count copied from HomeActivity.itemSize when the view is built.
     */
    public int int_items;
    public Toolbar toolbar;
    public AppBarLayout appBarLayout;
    public TabLayout tabLayout;
    public CustomViewPager viewPager;
    public Runnable setupChromeCast;
    public View view;
    public MediaRouteButton mediaRouteButton;
    public LiveFragment liveFragment;
    public MyAdapter myAdapter;

    public TextView tabBarTitle;

    ImageView logoTitle;
    SharedPreferences preferences;

    FilterInterface filterInterface;
    FilterInterface filterProgramInterface;
    FilterInterface filterInterfaceMovies;
    FilterInterface filterInterfaceSeries;
    FilterInterface filterInterfaceRadio;

    private EPGChannelFragment epgChannelFragment;
    TabSelectedInterface tabSelectedInterface;
    TabSelectedInterface tabLiveSelectedInterface;
    private ChromeCastManager chromeCastManager;

    ImageView imDrawer;
    private ConnectionDetector cd;

    ImageView toolbarSearch;
    ImageView toolbarFilters;
    private Bundle savedInstanceState;
    private SharedPreferences shared;
    private ImageView subscriptionPaymentStatus_Icon;
    /**
     * Name of the page currently showing filters, set by setFilterVisibility; Applyfilter uses it
     * to choose which listener gets the filter list, and does nothing while it is empty.
     */
    String tabName = "";
    private AppConfiguration appConfiguration;
    boolean isTablet;
    /**
     * Set just before a manual profile refresh post; profileRefreshEvent clears it, so each set
     * yields exactly one event with state 1.
     */
    boolean shouldSendEventManually = false;
    /**
     * Starts as an empty string rather than null, so isPending and isExpired can be called before
     * any status arrives.
     */
    private String subscriptionPaymentStatus = "";
    private ImageView toolbar_profile;
    /**
     * Two-step toggle shared by setChannelUpdateFilterData and hideRightDrawerLayout: at 0 a call
     * only moves it to 1, at 1 a call closes the right drawer and resets it to 0.
     */
    private int filterSelected;
    LabelUpdate homeRefreshClickListener;
    /**
     * Held when getTabFragment creates the movies and series page, so a content type picked from
     * the bottom menu can be passed to that page.
     */
    private MoviesSeriesFragment vodFragment;
    private View viewTop;
    /**
     * Ordered page keys; a key's index is both its pager page and its tab position, so
     * setupTabIcons and getTabFragment must follow the same order.
     */
    public ArrayList<String> tabLabels = new ArrayList<>();

    public TabFragment() {

    }

    /**
     * Also stores the current page in the static HomeActivity.selectedTabIndex; returns -1 before
     * onCreateView has set the pager.
     */
    public int getCurrentTabIndex() {
        if (viewPager != null) {
            HomeActivity.selectedTabIndex = viewPager.getCurrentItem();
            return viewPager.getCurrentItem();
        } else {
            return -1;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Otto subscriber, active only while resumed; state 0 is the idle value returned by
     * profileRefreshEvent, so only state 1 reloads the toolbar avatar.
     */
    @Subscribe
    public void onProfileRefreshEvent(ProfileRefreshEvent profileRefreshEvent) {
        if (profileRefreshEvent.getState() == 0)
            return;

        new Thread(new Runnable() {
            @Override
            public void run() {
                // setUserInfo loads an image into a toolbar view, so the work is sent back to the
                // UI thread.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setUserInfo();
                    }
                });
            }
        }).start();
    }

    /**
     * Enables or disables the cast button; enabling also runs the full cast setup on it, but only
     * when the cast manager was already fetched.
     */
    public void CastingVisibility(boolean visibility) {
        if (mediaRouteButton != null) {
            mediaRouteButton.setEnabled(visibility);
            if (visibility && chromeCastManager != null) {
                chromeCastManager.setupCasting(mediaRouteButton);
                chromeCastManager.setupChromeCast(mediaRouteButton);
                chromeCastManager.initChromeCast(mediaRouteButton);
                chromeCastManager.setupCallBacks();
            }
        }
    }

    /**
     * Shows the status icon for a cancelled or pending payment, compared without regard to case;
     * no branch hides it again, so once shown it stays until the view is rebuilt.
     */
    public void setSubscriptionPaymentStatus(String subscriptionPaymentStatus) {
        this.subscriptionPaymentStatus = subscriptionPaymentStatus;
        if (subscriptionPaymentStatus != null && (subscriptionPaymentStatus.equalsIgnoreCase("cancel") || isPending())) {
            subscriptionPaymentStatus_Icon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Brings the cast manager in line with its current state: with remote playback running it
     * binds this fragment and the button to it; with no remote client but a leftover cast session
     * it tears the session down and disables the button. A remote client that exists but is not
     * playing leaves everything unchanged.
     */
    private void initChromeCastManager() {
        chromeCastManager = ChromeCastManager.getInstance();
        if (chromeCastManager != null) {
            if (chromeCastManager.remoteMediaClient != null) {
                if (chromeCastManager.remoteMediaClient != null && chromeCastManager.remoteMediaClient.isPlaying()) {
                    chromeCastManager.setContext(getContext(), this, savedInstanceState);
                    chromeCastManager.setupCasting(mediaRouteButton);
                    chromeCastManager.initChromeCast(mediaRouteButton);
                }
            } else {
                if (chromeCastManager.mCastSession != null) {
                    chromeCastManager.removeSessionManager();
                    chromeCastManager.stopChromeCast();
                    // The button is looked up from the inflated view again before being disabled.
                    mediaRouteButton = view.findViewById(R.id.media_route_button);
                    mediaRouteButton.setEnabled(false);
                }
            }
        }
    }

    /**
     * Case-insensitive match, so "Pending" and "PENDING" both count.
     */
    private boolean isPending() {
        return subscriptionPaymentStatus.equalsIgnoreCase("pending");
    }

    private boolean isExpired() {
        return subscriptionPaymentStatus.equalsIgnoreCase("expired");
    }

    /**
     * Builds the whole screen in a fixed order: views, page list, stored configuration, click
     * handlers, cast state, action bar, adapter, tab icons, page and tab listeners, then the
     * avatar.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.tab_layout, null);

        tabLayout = view.findViewById(R.id.tabs);
        viewPager = view.findViewById(R.id.viewpager);

        imDrawer = view.findViewById(R.id.drawer);

        subscriptionPaymentStatus_Icon = view.findViewById(R.id.subscriptionPaymentStatus);
        toolbarSearch = view.findViewById(R.id.toolbar_search);
        toolbarFilters = view.findViewById(R.id.toolbar_filters);

        appBarLayout = view.findViewById(R.id.app_bar_layout);
        // The cast assumes this fragment is always hosted by HomeActivity; the same holds for
        // every other cast below.
        int_items = ((HomeActivity) getActivity()).itemSize;
        tabBarTitle = view.findViewById(R.id.title_tv);
        logoTitle = view.findViewById(R.id.logo_title);
        viewTop = view.findViewById(R.id.viewTop);
        toolbar_profile = view.findViewById(R.id.toolbar_profile);
        viewPager.setPagingEnabled(true);
        shared = PreferenceManager.getDefaultSharedPreferences(getActivity());
        cd = new ConnectionDetector(getActivity());

        // Home is always first and happenTV always last; the four middle pages appear only when
        // their feature switch is on. Example: with live and vod enabled and music and radio off,
        // the list is home, live, vod, happenTV and vod becomes page 2.
        tabLabels.clear();
        tabLabels.add("home");
        if (Utility.isChannelEnable(getActivity())) {
            tabLabels.add("live");
        }
        if (Utility.isMusicEnable(getActivity())) {
            tabLabels.add("music");
        }

        if (Utility.isRadioEnable(getActivity())) {
            tabLabels.add("radio");
        }

        if (Utility.isVodEnable(getActivity())) {
            tabLabels.add("vod");
        }

        tabLabels.add("happenTV");

        subscriptionPaymentStatus_Icon = view.findViewById(R.id.subscriptionPaymentStatus);
        // The app configuration is read back from JSON stored under "MyObject"; setupTabIcons, the
        // toasts and setLeftMenu all read translated texts from it, so it must be parsed before
        // setupTabIcons runs.
        String json = shared.getString("MyObject", null);
        Gson gson = new Gson();
        appConfiguration = gson.fromJson(json, AppConfiguration.class);

        // Shows the translated pending or cancel text when tapped; any other status shows nothing.
        subscriptionPaymentStatus_Icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isPending()) {
                    Toast.makeText(getActivity(), appConfiguration.getData().getTranslations().getPayment_pending_text(), Toast.LENGTH_LONG).show();

                } else if (subscriptionPaymentStatus.equalsIgnoreCase("cancel")) {
                    Toast.makeText(getActivity(), appConfiguration.getData().getTranslations().getPayment_cancel_text(), Toast.LENGTH_LONG).show();
                }
            }
        });

        // Chooses tablet or phone behaviour for tab icon sizes and for hiding the navigation.
        isTablet = getResources().getBoolean(R.bool.is_tablet);

        preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());

        imDrawer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((HomeActivity) getActivity()).DrawerMethod();
            }
        });

        // Both the filter and the search buttons check connectivity first and show the no-internet
        // dialog instead of acting when offline.
        toolbarFilters.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!cd.isConnectingToInternet()) {
                    showNoInternetDialog();
                } else {
                    ((HomeActivity) getActivity()).drawerRightMethod();
                }
            }
        });

        toolbarSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!cd.isConnectingToInternet()) {
                    showNoInternetDialog();
                } else {
                    // Portrait-only builds get the phone search screen, the others the tablet one.
                    if (getResources().getBoolean(R.bool.portrait_only)) {
                        Utility.startActivity(getActivity(), SearchMobActivity.class, false, null);
                    } else {
                        Utility.startActivity(getActivity(), SearchTabActivity.class, false, null);
                    }
                }
            }
        });

        view.findViewById(R.id.toolbar_profile).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), ProfileAvtivity.class));
            }
        });

        toolbar = view.findViewById(R.id.toolbar);
        mediaRouteButton = view.findViewById(R.id.media_route_button);

        // Kept so initChromeCastManager can pass it to the cast manager, now and again on later
        // resumes.
        this.savedInstanceState = savedInstanceState;

        // Runs after mediaRouteButton is found, because both cast branches use that button.
        initChromeCastManager();

        ((HomeActivity) getActivity()).setSupportActionBar(toolbar);
        ((HomeActivity) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(false);
        filterSelected = 0;

        // The adapter reads tabLabels, which is already filled above, so the page count is right
        // from the start.
        myAdapter = new MyAdapter("", getChildFragmentManager());
        viewPager.setAdapter(myAdapter);

        // setupWithViewPager creates one tab per page; setupTabIcons only replaces their views
        // with custom ones, so it has to run after this call.
        tabLayout.setupWithViewPager(viewPager);
        setupTabIcons();

        // The limit of 10 is larger than the at most six pages, so every page stays alive once it
        // has been created.
        viewPager.setOffscreenPageLimit(10);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Tracks the selected page in HomeActivity, pins the toolbar on the music page and
                // lets it scroll away elsewhere, and hides the top spacer view only on the home
                // page.
                HomeActivity.selectedTabIndex = position;
                String previous = tabLabels.get(HomeActivity.selectedTabIndex);
                if (previous.equalsIgnoreCase("music")) {
                    stopScroll();
                } else {
                    startScroll();
                }
                if (previous.equalsIgnoreCase("home")) {
                    viewTop.setVisibility(View.GONE);
                } else {
                    viewTop.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        ((HomeActivity) getActivity()).setTabClickListener(this);
        ((HomeActivity) getActivity()).setFilterClickListener(this);
        ((HomeActivity) getActivity()).setMoviesFilterClickListener(this);
        ((HomeActivity) getActivity()).setSeriesFilterClickListener(this);
        ((HomeActivity) getActivity()).setRadioFilterClickListener(this);
        ((HomeActivity) getActivity()).setHomeRefreshClickListener(this);

        // Keeps this fragment instance across configuration changes.
        setRetainInstance(true);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            // Same id that createTabIcon gives each label TextView, so the label can be found
            // inside the tab's custom view and recoloured on selection changes.
            int id = 123123;

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View selected = tab.getCustomView();
                TextView txt = selected.findViewById(id);
                txt.setTextColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View selected = tab.getCustomView();
                TextView txt = selected.findViewById(id);
                txt.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Loads the profile picture into the toolbar once the views exist.
        setUserInfo();

        return view;
    }

    /**
     * Offline notice with no callback attached.
     */
    public void showNoInternetDialog() {
        CustomNoInternetDialog noInternetDialog = new CustomNoInternetDialog(getActivity());
        noInternetDialog.setCallBack(null);
        noInternetDialog.show();
    }

    /**
     * The count steps through the same switches, in the same order, as the tabLabels setup in
     * onCreateView, so each icon lands on the tab of its page. The final "more" entry has no page;
     * createTabIcon appends it as an extra tab.
     */
    private void setupTabIcons() {
        int count = 0;
        createTabIcon(R.drawable.home_tab_selector, count, appConfiguration.getData().getTranslations().getHome_text());         // home
        count += 1;
        if (Utility.isChannelEnable(getActivity())) {
            createTabIcon(R.drawable.live_tab_selector, count, appConfiguration.getData().getTranslations().getChannels_text());   // live
            count += 1;
        }

        if (Utility.isMusicEnable(getActivity())) {
            createTabIcon(R.drawable.music_tab_selector, count, appConfiguration.getData().getTranslations().getMusic_text());    // music
            count += 1;
        }

        if (Utility.isRadioEnable(getActivity())) {
            createTabIcon(R.drawable.radio_red_tab_selector, count, appConfiguration.getData().getTranslations().getRadio_text());  // radio
            count += 1;
        }

        // movies and series share a single tab icon
        if (Utility.isVodEnable(getActivity())) {
            createTabIcon(R.drawable.movies_series_tab_selector, count, appConfiguration.getData().getTranslations().getMovies_tab_text());    // movies and series
            count += 1;
        }

        createTabIcon(R.drawable.happen_tab_selector, count, appConfiguration.getData().getTranslations().getHappentv_tab_text());          // happen tv
        count += 1;
        createTabIcon(R.drawable.ic_more, count, appConfiguration.getData().getTranslations().getMore_text());    // more
        if (isTablet) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );
            params.setMarginEnd(20);
        }
    }

    public void setSelectedPage(int selected) {
        if (viewPager != null) viewPager.setCurrentItem(selected);
    }

    /**
     * Builds a vertical icon-and-label view for one tab. The icon drawable also picks the path:
     * ic_more adds a new tab that opens the bottom grid menu, and every other drawable replaces
     * the view of the existing tab at positionId.
     */
    private void createTabIcon(int layout_icon, int positionId, String tabLabel) {
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);

        layout.setGravity(Gravity.CENTER);

        ImageView icon = new ImageView(getActivity());
        TextView txt = new TextView(getActivity());
        int id = 123123;

        // Fixed id that the tab selection listener in onCreateView looks up to recolour the label.
        txt.setId(id);
        txt.setText(tabLabel);
        // Single line of 9 sp text, cut with an ellipsis at the end when too long.
        txt.setTextSize(9);

        txt.setMaxLines(1);
        txt.setEllipsize(TextUtils.TruncateAt.END);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );

        layoutParams.setMargins(5, 10, 0, 0);

        txt.setLayoutParams(layoutParams);
        txt.setGravity(Gravity.CENTER);

        // Page 0 is the selected one when the pager starts, so its label begins in the selected
        // colour and the rest in white.
        if (positionId == 0) {
            txt.setTextColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
        } else {
            txt.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        }

        icon.setImageResource(layout_icon);

        // Tablets get a fixed 35 dp square icon; phones let the icon wrap its drawable with a
        // small start margin.
        FrameLayout.LayoutParams param;
        // Check if it's tablet or not
        if (isTablet) {
            // Tablet
            param = new FrameLayout.LayoutParams(Utility.convertDpToPixel(getActivity(), 35), Utility.convertDpToPixel(getActivity(), 35));
        } else {
            //Mobile
            param = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            param.setMarginStart(5);
        }

        icon.setAdjustViewBounds(true);

        icon.setLayoutParams(param);

        layout.addView(icon);
        layout.addView(txt);

        // The more tab opens the partner menu; a tap on one of its entries comes back through
        // onClickMenuItemContentType.
        if (layout_icon == R.drawable.ic_more) {
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BottomGridMenuList bottomGridMenu = new BottomGridMenuList(getActivity(), TabFragment.this);
                    bottomGridMenu.show(getFragmentManager(), "DIALOG");
                }
            });
            tabLayout.addTab(tabLayout.newTab().setCustomView(layout));
        } else {
            // Needs the tab at positionId to exist already, which setupWithViewPager guarantees
            // for each page index.
            tabLayout.getTabAt(positionId).setCustomView(layout);
        }
    }

    /**
     * Runs 100 ms later on the pager's queue. It maps a tab name to its page key: movies and
     * series go to vod, channels and programs go to live. Profile opens the profile screen when
     * logged in and the sign-in screen otherwise. Every path except sign-in then forwards the name
     * to the listener set by setTabClickListener.
     */
    @Override
    public void tabSelectedInterface(final String tab) {
        viewPager.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (tab.equalsIgnoreCase("Movies") || tab.equalsIgnoreCase("Series")) {
                    viewPager.setCurrentItem(tabLabels.indexOf("vod"));
                } else if (tab.equalsIgnoreCase("Channels") || tab.equalsIgnoreCase("Programs")) {
                    viewPager.setCurrentItem(tabLabels.indexOf("live"));
                } else if (tab.equalsIgnoreCase("Music")) {
                    viewPager.setCurrentItem(tabLabels.indexOf("music"));
                } else if (tab.equalsIgnoreCase("Radio")) {
                    viewPager.setCurrentItem(tabLabels.indexOf("radio"));

                } else if (tab.equalsIgnoreCase("Profile")) {
                    if (Utility.isUserLogin(getContext())) {
                        startActivity(new Intent(getActivity(), ProfileAvtivity.class));
                        // When the profile is opened from the left menu, a state 1 refresh event
                        // is posted. Setting the flag first makes profileRefreshEvent return state
                        // 1 and clear the flag in the same call.
                        if (shared.getBoolean("isFromLeftMenu", false)) {
                            shouldSendEventManually = true;
                            BusProvider.getInstance().post(profileRefreshEvent());
                        }
                    } else {
                        Bundle b = new Bundle();
                        if (getResources().getBoolean(R.bool.portrait_only)) {
                            Utility.startActivity(getContext(), SignInSignUpMobActivity.class, false, b);
                        }else {
                            Utility.startActivity(getContext(), SignInSignUpTabActivity.class, false, b);
                        }
                        // Returning here stops the tab name from being forwarded while the user is
                        // not logged in.
                        return;
                    }
                } else {
                    viewPager.setCurrentItem(tabLabels.indexOf("Home"));
                }

                if (tabSelectedInterface != null) {
                    tabSelectedInterface.tabSelectedInterface(tab);
                }
            }

        }, 100);

    }

    /**
     * Sends the chosen filters to the listener for the page named by tabName, compared without
     * regard to case. Channels and programs share one listener; a name that matches no branch, or
     * a listener that is still null, drops the call.
     */
    @Override
    public void Applyfilter(List<FiltersList> selectedFiltersHashMap) {

        if (tabName != null && tabName.length() > 0) {

            if (tabName.equalsIgnoreCase("channels") || tabName.equalsIgnoreCase("programs")) {
                // Resets the channel drawer toggle, so the next setChannelUpdateFilterData call
                // starts at its first step.
                filterSelected = 0;
                if (filterInterface != null) filterInterface.Applyfilter(selectedFiltersHashMap);
            } else if (tabName.equalsIgnoreCase("movies")) {
                if (filterInterfaceMovies != null)
                    filterInterfaceMovies.Applyfilter(selectedFiltersHashMap);
            } else if (tabName.equalsIgnoreCase("series")) {
                if (filterInterfaceSeries != null)
                    filterInterfaceSeries.Applyfilter(selectedFiltersHashMap);
            } else if (tabName.equalsIgnoreCase("radio")) {
                if (filterInterfaceRadio != null)
                    filterInterfaceRadio.Applyfilter(selectedFiltersHashMap);
            }
        }
    }

    /**
     * Each setter stores one listener that Applyfilter or refreshHome calls later; passing null
     * stops that forwarding.
     */
    public void setFilterClickListener(FilterInterface filterInterface) {
        this.filterInterface = filterInterface;
    }

    public void setProgramFilterClickListener(FilterInterface filterProgramInterface) {
        this.filterProgramInterface = filterProgramInterface;
    }

    public void setFilterMoviesClickListener(FilterInterface filterInterfaceMovies) {
        this.filterInterfaceMovies = filterInterfaceMovies;
    }

    public void setFilterSeriesClickListener(FilterInterface filterInterfaceSeries) {
        this.filterInterfaceSeries = filterInterfaceSeries;
    }

    public void setRadioClickListener(FilterInterface filterInterfaceRadio) {
        this.filterInterfaceRadio = filterInterfaceRadio;
    }

    public void setHomeRefreshClickListener(LabelUpdate homeRefreshClickListener) {
        this.homeRefreshClickListener = homeRefreshClickListener;
    }


    /**
     * A label update from the host is passed on as a home refresh.
     */
    @Override
    public void labelUpdate() {
        refreshHome();
    }

    //Chrome Cast
    @Override
    public void checkCastingStatus() {

    }

    @Override
    public void initializeCast() {
    }

    @Override
    public void onRouteSelectedSetup() {

    }

    /**
     * Keeps the new session on the shared cast manager, where initChromeCastManager checks for it.
     */
    @Override
    public void onSessionStarted(CastSession mCastSession, String sessionId) {
        chromeCastManager.mCastSession = mCastSession;
    }

    /**
     * On a failed start the live channel page falls back to its local player, if that page is
     * known.
     */
    @Override
    public void onSessionStartFailed(CastSession session, int i) {
        if (epgChannelFragment != null)
            epgChannelFragment.enableLocalPlayer();
    }

    /**
     * Stops any remote playback first, so initChromeCastManager then sees nothing playing and
     * takes its other branch.
     */
    @Override
    public void onSessionEnding(CastSession session) {
        if (chromeCastManager.remoteMediaClient != null && chromeCastManager.remoteMediaClient.isPlaying()) {
            chromeCastManager.remoteMediaClient.stop();
        }

        initChromeCastManager();
    }

    @Override
    public void onSessionEnded(CastSession session, int error) {
        // The local player comes back only if the channel page is the one the user is looking at.
        if (epgChannelFragment != null && epgChannelFragment.getUserVisibleHint()) {
            epgChannelFragment.enableLocalPlayer();
        }
    }

    @Override
    public void onSessionResumeFailed(CastSession castSession, int i) {
        if (epgChannelFragment != null)
            epgChannelFragment.enableLocalPlayer();
    }

    @Override
    public void onSessionSuspended(CastSession castSession, int i) {
        if (epgChannelFragment != null)
            epgChannelFragment.enableLocalPlayer();
    }

    /**
     * The session is cleared before initChromeCastManager runs, so that call does not tear down
     * the session a second time.
     */
    @Override
    public void onRouteUnselected() {
        enablePlayerOnRouteUnselected();

        chromeCastManager.mCastSession = null;

        initChromeCastManager();
    }

    @Override
    public void enablePlayerOnRouteUnselected() {
        if (epgChannelFragment != null && epgChannelFragment.getUserVisibleHint()) {
            epgChannelFragment.enableLocalPlayer();
        }
    }

    /**
     * Opens the tapped entry. An installed app is launched, falling back to its store page when it
     * has no launch intent. The marker "not_available" opens the entry's web url. For anything
     * else it tries the store page and, if no app can handle that link, opens the web url.
     */
    @Override
    public void onClickMenuItem(BottomData bottomData) {
        String packageName = bottomData.packageName;
        if (Utility.isAppInstalled(getContext(), packageName)) {
            Intent intent = getContext().getPackageManager().getLaunchIntentForPackage(packageName);
            if (intent == null) {
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
            }
            startActivity(intent);
        } else if (packageName.equalsIgnoreCase("not_available")) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(bottomData.url));
            startActivity(intent);
        } else {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
                startActivity(intent);
            } catch (ActivityNotFoundException anfe) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(bottomData.url));
                startActivity(intent);
            }
        }
    }

    /**
     * A content type selects the "vod" page, then after 300 ms hands the choice to the movies and
     * series page, giving it time to be created. A null choice opens the partner app menu instead.
     */
    @Override
    public void onClickMenuItemContentType(final contentType bottomData) {
        if (bottomData != null) {
            viewPager.setCurrentItem(tabLabels.indexOf("vod"));
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Stays null if the vod page was never created, for example when vod is
                    // switched off; the choice is then dropped.
                    if (vodFragment != null) {
                        vodFragment.setSelectedMoviePostion(bottomData);
                    }
                }
            }, 300);
        } else getBottomMarketList();

    }

    /**
     * Pager adapter with one page per tabLabels entry. With this behaviour only the current page
     * is moved to resumed; the other pages stay started.
     */
    class MyAdapter extends FragmentStatePagerAdapter {

        public MyAdapter(String tabSource, FragmentManager fm) {
            super(fm, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public Fragment getItem(int position) {
            return getTabFragment(tabLabels.get(position));
        }

        @Override
        public int getCount() {
            return tabLabels.size();
        }
    }

    /**
     * Creates a fresh page for a key. vod also keeps its page in vodFragment, and profile wires
     * this fragment in as its home refresh listener. A key with no case gives null.
     */
    private Fragment getTabFragment(String label) {
        Fragment fragment = null;
        switch (label) {
            case "home":
                fragment = new HomeFragment();
                break;
            case "live":
                fragment = new ChannelsMSFragment();
                break;
            case "music":
                fragment = new MusicFragment();
                break;
            case "radio":
                fragment = new RadioFragment();
                break;
            case "vod":
                vodFragment = new MoviesSeriesFragment();
                fragment = vodFragment;
                break;
            case "happenTV":
                fragment = new HappenTVFragment();
                break;
            case "profile":
                fragment = new ProfileFragment();
                ((ProfileFragment) fragment).setHomeRefreshClickListener(this);
                break;
        }

        return fragment;
    }

    /**
     * Bus registration is paired with onPause, so events arrive only while resumed; the cast state
     * is rechecked on every resume.
     */
    @Override
    public void onResume() {
        super.onResume();

        BusProvider.getInstance().register(this);

        initChromeCastManager();
    }

    @Override
    public void onPause() {
        super.onPause();
        BusProvider.getInstance().unregister(this);
    }

    /**
     * Detaches the media router callback before stopping.
     */
    @Override
    public void onStop() {
        if (chromeCastManager != null && chromeCastManager.mMediaRouter != null) {
            chromeCastManager.mMediaRouter.removeCallback(chromeCastManager.mediaRouterCallback);
        }
        super.onStop();
    }

    /**
     * On tablets it makes the toolbar scroll away and collapses the app bar with animation; on
     * phones it hides the toolbar and the tabs outright, but only when both exist.
     */
    public void hideNavigation() {
        if (isTablet) {
            AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) toolbar.getLayoutParams();
            params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS | AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL);
            appBarLayout.setExpanded(false, true);
        } else {
            if (tabLayout != null && toolbar != null) {
                toolbar.setVisibility(View.GONE);
                tabLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Undoes hideNavigation: scroll flags 0 pin the toolbar on tablets, and phones show both views
     * again.
     */
    public void unHideNavigation() {
        if (isTablet) {
            AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) toolbar.getLayoutParams();
            params.setScrollFlags(0);
            appBarLayout.setExpanded(true, true);
        } else {
            if (tabLayout != null && toolbar != null) {
                tabLayout.setVisibility(View.VISIBLE);
                toolbar.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Opens the system settings page for this app, found through its package uri.
     */
    private void openPermissionsInSettings() {
        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + getActivity().getPackageName()));
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        startActivity(intent);
    }

    public void hideToolbar() {
        appBarLayout.setExpanded(false, true);
    }

    public void showToolbar() {
        appBarLayout.setExpanded(true, true);
    }

    public void setTabClickListener(TabSelectedInterface tabSelectedInterface) {
        this.tabSelectedInterface = tabSelectedInterface;
    }

    public void setLiveTabClickListener(TabSelectedInterface tabLiveSelectedInterface) {
        this.tabLiveSelectedInterface = tabLiveSelectedInterface;
    }

    /**
     * Records the page name used by Applyfilter and passes it to HomeActivity.
     */
    public void setFilterVisibility(boolean visibility, String tabName) {

        this.tabName = tabName;
        ((HomeActivity) getActivity()).setSelectedTabName(tabName);
        if (visibility) {
            toolbarFilters.setVisibility(View.GONE);
        } else {
            toolbarFilters.setVisibility(View.GONE);
        }
    }


    //filters Related
    public void setRadioUpdateFilterData(List<FiltersList> filtersList, HashMap selected) {
        // Each filter data method checks isAdded first, because getActivity is null while the
        // fragment is detached.
        if (isAdded()) {
            ((HomeActivity) getActivity()).setRadioUpdateFilterData(filtersList, selected);
        }
    }

    /**
     * Every call forwards the filter data to HomeActivity, but only every second call closes the
     * right drawer. Example: starting from 0, the first call sets 1 and leaves the drawer open;
     * the second closes it and sets 0.
     */
    public void setChannelUpdateFilterData(List<FiltersList> filtersList, HashMap selected) {

        if (isAdded()) {
            if (filterSelected == 0) {
                filterSelected = filterSelected + 1;
            } else {
                ((HomeActivity) getActivity()).hideRightDrawerLayout();
                filterSelected = 0;
            }
            ((HomeActivity) getActivity()).setChannelUpdateFilterData(filtersList, selected);
        }
    }

    public void hideRightDrawerLayout() {
        if (isAdded()) {
            if (filterSelected == 0) {
                filterSelected = filterSelected + 1;
            } else {
                ((HomeActivity) getActivity()).hideRightDrawerLayout();
                filterSelected = 0;
            }
        }
    }


    /**
     * Both paging switches do nothing before the pager exists.
     */
    public void setViewPagerStartScrolling() {
        if(viewPager != null)
            viewPager.setPagingEnabled(true);
    }


    public void setViewPagerStopScrolling() {
        if(viewPager != null)
            viewPager.setPagingEnabled(false);
    }


    //filters Related
    public void setMoviesUpdateFilterData(List<FiltersList> filtersList, HashMap selected) {
        if (isAdded()) {
            ((HomeActivity) getActivity()).setMoviesUpdateFilterData(filtersList, selected);
        }
    }

    //filters Related
    public void setSeriesUpdateFilterData(List<FiltersList> filtersList, HashMap selected) {
        if (isAdded()) {
            ((HomeActivity) getActivity()).setSeriesUpdateFilterData(filtersList, selected);

        }
    }

    /**
     * Moves the left menu selection to the tab's position plus one and sets the toolbar title;
     * home hides the title instead. Example: with live enabled, "channels" maps to index 1 of
     * tabLabels, so menu item 2 is selected.
     */
    public void setLeftMenu(String tabLabel) {
        if (tabLabel.equalsIgnoreCase("home")) {
            ((HomeActivity) getActivity()).updateNavigationAdapterSelection(tabLabels.indexOf(tabLabel) + 1);
            tabBarTitle.setVisibility(View.GONE);
        } else if (tabLabel.equalsIgnoreCase("channels")) {
            ((HomeActivity) getActivity()).updateNavigationAdapterSelection(tabLabels.indexOf("live") + 1);
            setTabBarTitle(appConfiguration.getData().getTranslations().getChannels_text());
        } else if (tabLabel.equalsIgnoreCase("radio")) {
            ((HomeActivity) getActivity()).updateNavigationAdapterSelection(tabLabels.indexOf(tabLabel) + 1);
            setTabBarTitle(appConfiguration.getData().getTranslations().getRadio_text());
        } else if (tabLabel.equalsIgnoreCase("movies")) {
            ((HomeActivity) getActivity()).updateNavigationAdapterSelection(tabLabels.indexOf("vod") + 1);

            setTabBarTitle(appConfiguration.getData().getTranslations().getMovies_text());
        } else if (tabLabel.equalsIgnoreCase("series")) {

            ((HomeActivity) getActivity()).updateNavigationAdapterSelection(tabLabels.indexOf("vod") + 1 + 1);
            setTabBarTitle(appConfiguration.getData().getTranslations().getSeries_text());
        } else if (tabLabel.equalsIgnoreCase("music")) {
            ((HomeActivity) getActivity()).updateNavigationAdapterSelection(tabLabels.indexOf("music") + 1);
            setTabBarTitle(appConfiguration.getData().getTranslations().getMy_music_text());
        } else if (tabLabel.equalsIgnoreCase("happenTV")) {
            ((HomeActivity) getActivity()).updateNavigationAdapterSelection(tabLabels.indexOf("happenTV") + 1);
            setTabBarTitle(appConfiguration.getData().getTranslations().getHappentv_text());
        } else if (tabLabel.equalsIgnoreCase("profile")) {
            // The profile position moves one further when vod is present, matching the extra step
            // that series takes.
            if (tabLabels.contains("vod")) {
                ((HomeActivity) getActivity()).updateNavigationAdapterSelection(tabLabels.indexOf(tabLabel) + 1 + 1);
            } else {
                ((HomeActivity) getActivity()).updateNavigationAdapterSelection(tabLabels.indexOf(tabLabel) + 1 );
            }
            setTabBarTitle(appConfiguration.getData().getTranslations().getMy_profile_text());
        }
    }

    /**
     * Otto asks this producer for a value when a matching subscriber registers, and the profile
     * branch of tabSelectedInterface calls it directly. It returns state 0 unless a manual refresh
     * is pending, and clears the flag after handing out state 1.
     */
    @Produce
    public ProfileRefreshEvent profileRefreshEvent() {
        if (shouldSendEventManually == false) return new ProfileRefreshEvent(0);
        shouldSendEventManually = false;
        return new ProfileRefreshEvent(1);
    }

    /**
     * Does nothing until setHomeRefreshClickListener has stored a listener.
     */
    public void refreshHome() {
        if(homeRefreshClickListener!= null) {
            homeRefreshClickListener.labelUpdate();
        }
    }

    /**
     * Scroll flags 0 pin the toolbar; the params must be set back on the view for the change to
     * apply.
     */
    public void stopScroll() {
        if (toolbar != null) {
            AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) toolbar.getLayoutParams();
            params.setScrollFlags(0);
            toolbar.setLayoutParams(params);
        }
    }

    /**
     * Enter-always plus scroll lets the toolbar leave on scroll down and return on any scroll up.
     */
    public void startScroll() {
        if (toolbar != null) {
            AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) toolbar.getLayoutParams();
            params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS | AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL);
            toolbar.setLayoutParams(params);
        }
    }

    /**
     * Also makes the title visible, which setLeftMenu hides on the home page.
     */
    public void setTabBarTitle(String title) {
        if (tabBarTitle != null) {
            tabBarTitle.setVisibility(View.VISIBLE);
            tabBarTitle.setText(title);
        }
    }

    /**
     * Reads the stored picture url and loads it, rounded, into the toolbar avatar, using the
     * default picture as placeholder and on error.
     */
    private void setUserInfo() {
        String imgUrl = shared.getString("ProfileImg", null);
        Calendar bCal = Calendar.getInstance();
        String imgUrlLocal;
        Boolean showProfilePicOfFacebook = shared.getBoolean("showProfilePicOfFacebook", false);
        if (!showProfilePicOfFacebook) {
            // Unless the flag is set, the current time is added as a query, so each load uses a
            // new url and Picasso fetches it again instead of reusing its cached image. Example:
            // "pic.jpg" becomes "pic.jpg?12345".
            imgUrlLocal = imgUrl + "?" + bCal.getTimeInMillis();
        } else {
            imgUrlLocal = imgUrl;
        }
        // Picasso.with is the older Picasso entry point that takes a context.
        Picasso.with(getContext()).load(imgUrlLocal).placeholder(R.drawable.profile_default).error(R.drawable.profile_default).transform(new RoundedTransformation()).into(toolbar_profile);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Builds the fixed partner list shown by the bottom grid menu; taps come back to
     * onClickMenuItem.
     */
    void getBottomMarketList() {
        List<BottomData> dataList = new ArrayList<>();
        BottomData bottomData = new BottomData();
        bottomData.name = "TrueID - Content Service";
        bottomData.imageResource = R.drawable.trueid;
        bottomData.url = "https://trueid.id/";
        // This marker makes onClickMenuItem open the web url instead of looking for an installed
        // app.
        bottomData.packageName = "not_available";
        dataList.add(bottomData);

        bottomData = new BottomData();
        bottomData.name = "Disney+ Hotstar";
        bottomData.imageResource = R.drawable.disney;
        bottomData.url = "https://play.google.com/store/apps/details?id=in.startv.hotstar";
        bottomData.packageName = "in.startv.hotstar";
        dataList.add(bottomData);

        bottomData = new BottomData();
        bottomData.name = "InAirPort";
        bottomData.imageResource = R.drawable.indonesia_airport;
        bottomData.url = "https://play.google.com/store/apps/details?id=com.infomedia.angkasapura2v2&hl=in";
        bottomData.packageName = "com.infomedia.angkasapura2v2";
        dataList.add(bottomData);

        bottomData = new BottomData();
        bottomData.name = "Mola TV";
        bottomData.imageResource = R.drawable.mola;
        bottomData.url = "https://play.google.com/store/apps/details?id=tv.mola.app";
        bottomData.packageName = "tv.mola.app";
        dataList.add(bottomData);


        bottomData = new BottomData();
        bottomData.name = "JOOX MUSIC";
        bottomData.imageResource = R.drawable.joox;
        bottomData.url = "https://play.google.com/store/apps/details?id=com.tencent.ibg.joox";
        bottomData.packageName = "com.tencent.ibg.joox";
        dataList.add(bottomData);

        bottomData = new BottomData();
        bottomData.name = "Vidio";
        bottomData.imageResource = R.drawable.vidio;
        bottomData.url = "https://play.google.com/store/apps/details?id=com.vidio.android";
        bottomData.packageName = "com.vidio.android";
        dataList.add(bottomData);

        bottomData = new BottomData();
        bottomData.name = "Viu";
        bottomData.imageResource = R.drawable.viu;
        bottomData.url = "https://play.google.com/store/apps/details?id=com.vuclip.viu";
        bottomData.packageName = "com.vuclip.viu";
        dataList.add(bottomData);

        bottomData = new BottomData();
        bottomData.name = "Traveloka";
        bottomData.imageResource = R.drawable.traveloka;
        bottomData.url = "https://play.google.com/store/apps/details?id=com.traveloka.android";
        bottomData.packageName = "com.traveloka.android";
        dataList.add(bottomData);

        bottomData = new BottomData();
        bottomData.name = "Tik Tok";
        bottomData.imageResource = R.drawable.tiktok;
        bottomData.url = "https://play.google.com/store/apps/details?id=com.ss.android.ugc.trill&referrer=af_tranid%3DN-CDW5bXgAl9HnhsBoN1nQ%26af_adset%3Ddirect%26pid%3Dtiktokweb%26af_siteid%3Dpc%26c%3Dhome%26af_ad%3Dclick_app_store%26af_web_id%3D9131b71c-c594-4ffd-8fe0-df7bb44b0555-p";
        bottomData.packageName = "com.ss.android.ugc.trill";
        dataList.add(bottomData);

        bottomData = new BottomData();
        bottomData.name = "Instagram";
        bottomData.imageResource = R.drawable.instagram;
        bottomData.url = "https://play.google.com/store/apps/details?id=com.instagram.android";
        bottomData.packageName = "com.instagram.android";
        dataList.add(bottomData);

        bottomData = new BottomData();
        bottomData.name = "Twitch TV";
        bottomData.imageResource = R.drawable.twitch;
        bottomData.url = "https://play.google.com/store/apps/details?id=tv.twitch.android.app";
        bottomData.packageName = "tv.twitch.android.app";
        dataList.add(bottomData);


        bottomData = new BottomData();
        bottomData.name = "Grab";
        bottomData.imageResource = R.drawable.grab;
        bottomData.url = "https://play.google.com/store/apps/details?id=com.grabtaxi.passenger";
        bottomData.packageName = "com.grabtaxi.passenger";
        dataList.add(bottomData);

        bottomData = new BottomData();
        bottomData.name = "Gojek";
        bottomData.imageResource = R.drawable.gojek;
        bottomData.url = "https://play.google.com/store/apps/details?id=com.gojek.app";
        bottomData.packageName = "com.gojek.app";
        dataList.add(bottomData);

        bottomData = new BottomData();
        bottomData.name = "Railink";
        bottomData.imageResource = R.drawable.railink;
        bottomData.url = "https://play.google.com/store/apps/details?id=com.railink.ticketing";
        bottomData.packageName = "com.railink.ticketing";
        dataList.add(bottomData);

        bottomData = new BottomData();
        bottomData.name = "Shopee Indonesia";
        bottomData.imageResource = R.drawable.shopee;
        bottomData.url = "https://play.google.com/store/apps/details?id=com.shopee.id&referrer=af_tranid%3DFEBhiWFdxnOnCMVmtHxjug%26pid%3DOrganicA%26c%3Dlp_home_and1";
        bottomData.packageName = "com.shopee.id";
        dataList.add(bottomData);

        bottomData = new BottomData();
        bottomData.name = "Tokopedia";
        bottomData.imageResource = R.drawable.tokopedia;
        bottomData.url = "https://play.google.com/store/apps/details?id=com.tokopedia.sellerapp&hl=en";
        bottomData.packageName = "com.tokopedia.sellerapp";
        dataList.add(bottomData);

        bottomData = new BottomData();
        bottomData.name = "WhatsApp";
        bottomData.imageResource = R.drawable.whatsapp;
        bottomData.url = "https://play.google.com/store/apps/details?id=com.whatsapp";
        bottomData.packageName = "com.whatsapp";
        dataList.add(bottomData);
        // The list keeps insertion order, and this fragment receives the item taps.
        BottomGridMenu bottomGridMenu = new BottomGridMenu(getActivity(), dataList, this);
        bottomGridMenu.show(getFragmentManager(), "DIALOG");
    }

}
