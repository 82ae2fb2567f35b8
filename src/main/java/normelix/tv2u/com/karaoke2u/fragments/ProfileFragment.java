/*
 * Shows the signed-in user's profile and settings menu inside a tabbed home screen. Every label
 * comes from a JSON configuration kept under "MyObject" in the default shared preferences. On
 * tablets the entries form a single-column list, and picking one highlights it and swaps a detail
 * fragment into the activity's fragmentContainer. On phones the entries form a three-column grid,
 * and picking one starts a separate activity, with the portrait_only resource choosing between the
 * Mob and Tab variants. Clicks are matched by comparing an entry's text with translation strings,
 * so the label text doubles as the identifier. Setup is deferred until the tab first becomes
 * visible, and the fragment receives ProfileRefreshEvent from the shared Otto bus between onCreate
 * and onDestroy.
 */
package normelix.tv2u.com.karaoke2u.fragments;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import normelix.tv2u.com.karaoke2u.R;
import normelix.tv2u.com.karaoke2u.activities.HomeActivity;
import normelix.tv2u.com.karaoke2u.adapters.ProfileAdapter;
import normelix.tv2u.com.karaoke2u.child_activities.AboutMobActivity;
import normelix.tv2u.com.karaoke2u.child_activities.AboutTabActivity;
import normelix.tv2u.com.karaoke2u.child_activities.CardDetailsMobActivity;
import normelix.tv2u.com.karaoke2u.child_activities.CardDetailsTabActivity;
import normelix.tv2u.com.karaoke2u.child_activities.DeviceManagerWebMobActivity;
import normelix.tv2u.com.karaoke2u.child_activities.DeviceManagerWebTabActivity;
import normelix.tv2u.com.karaoke2u.child_activities.FavouriteMobActivity;
import normelix.tv2u.com.karaoke2u.child_activities.FavouriteTabActivity;
import normelix.tv2u.com.karaoke2u.child_activities.FeedBackMobActivity;
import normelix.tv2u.com.karaoke2u.child_activities.FeedBackTabActivity;
import normelix.tv2u.com.karaoke2u.child_activities.HistoryMobActivity;
import normelix.tv2u.com.karaoke2u.child_activities.HistoryTabActivity;
import normelix.tv2u.com.karaoke2u.child_activities.MyRecordingMobActivity;
import normelix.tv2u.com.karaoke2u.child_activities.MyRecordingTabActivity;
import normelix.tv2u.com.karaoke2u.child_activities.NotificationsSettingMobActivity;
import normelix.tv2u.com.karaoke2u.child_activities.NotificationsSettingTabActivity;
import normelix.tv2u.com.karaoke2u.child_activities.ProfileTabMobActivity;
import normelix.tv2u.com.karaoke2u.child_activities.ProfileTabTabActivity;
import normelix.tv2u.com.karaoke2u.child_activities.PurchaseHistoryWebMobActivity;
import normelix.tv2u.com.karaoke2u.child_activities.PurchaseHistoryWebTabActivity;
import normelix.tv2u.com.karaoke2u.child_activities.SettingMobActivity;
import normelix.tv2u.com.karaoke2u.child_activities.SettingTabActivity;
import normelix.tv2u.com.karaoke2u.child_activities.TermsConditionMobActivity;
import normelix.tv2u.com.karaoke2u.child_activities.TermsConditionTabActivity;
import normelix.tv2u.com.karaoke2u.custom.CustomNoInternetDialog;
import normelix.tv2u.com.karaoke2u.custom.CustomTextFont;
import normelix.tv2u.com.karaoke2u.interfaces.LabelUpdate;
import normelix.tv2u.com.karaoke2u.models.app_configuration.AppConfiguration;
import normelix.tv2u.com.karaoke2u.models.setting_tablet.SettingTablet;
import normelix.tv2u.com.karaoke2u.utils.BusProvider;
import normelix.tv2u.com.karaoke2u.utils.ConnectionDetector;
import normelix.tv2u.com.karaoke2u.utils.MyConfiguration;
import normelix.tv2u.com.karaoke2u.utils.ProfileRefreshEvent;
import normelix.tv2u.com.karaoke2u.utils.Utility;

public class ProfileFragment extends Fragment implements ProfileAdapter.OnSectionClickListener, LabelUpdate {
    /**
     * Target of labelUpdate through refreshTabData; while it is null, a label update from a child
     * fragment stops here.
     */
    private LabelUpdate homeRefreshClickListener;
    View rootView;
    private Fragment lastFragment;
    /**
     * Stays true until setUserVisibleHint first runs setValues; after that, each newly inflated
     * view rebuilds its data in onCreateView.
     */
    boolean isFirstTimeHere = true;
    /**
     * Chooses the layout (list or grid), the backing list (listProfileTablet or listProfile) and
     * the click handling.
     */
    private boolean isTablet;
    RecyclerView recycler_view;
    private SharedPreferences shared;

    /**
     * Phone entries: index 0 is a header placeholder and every later entry is a translated label,
     * which onSectionClick matches by text.
     */
    private List<String> listProfile;
    private ProfileAdapter profileAdapter;
    /**
     * Parsed from preferences in setValues and read by every label lookup, so any method using it
     * must run after setValues.
     */
    AppConfiguration appConfiguration;
    private ConnectionDetector cd;
    /**
     * Tablet entries; each one carries a selected flag that the adapter uses for the highlight.
     */
    private List<SettingTablet> listProfileTablet;


    public ProfileFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read once per creation from a resource boolean, so it follows the device's resource
        // qualifiers.
        isTablet = getResources().getBoolean(R.bool.is_tablet);
        // Registered here and unregistered in onDestroy, so onProfileRefreshEvent keeps receiving
        // events even while the view itself is destroyed and recreated.
        BusProvider.getInstance().register(this);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        rootView = inflater.inflate(R.layout.fragment_profile, container, false);
        setViews();
        // On the first pass the data is filled later by setUserVisibleHint; on a later re-creation
        // the new RecyclerView has no adapter, so the data is rebuilt here straight away.
        if (!isFirstTimeHere) {
            setValues();
        }
        return rootView;
    }

    private void setViews() {
        recycler_view = (RecyclerView) rootView.findViewById(R.id.recycle_view);
    }

    private void setValues() {
        shared = PreferenceManager.getDefaultSharedPreferences(getActivity());
        cd = new ConnectionDetector(getActivity());
        // A null default is passed, so the configuration must already be stored under "MyObject"
        // before this fragment is shown.
        String jasonValue = shared.getString("MyObject", null);
        Gson gson = new Gson();
        appConfiguration = gson.fromJson(jasonValue, AppConfiguration.class);

        // The background thread does nothing but post the work back to the UI thread, because
        // setData and the title update touch views. getActivity() must still be non-null when the
        // thread runs.
        Thread thread1=new Thread(new Runnable() {
            @Override
            public void run() {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setData();
                        CustomTextFont tvTitle = (CustomTextFont) rootView.findViewById(R.id.title_tv);
                        String titile = appConfiguration.getData().getTranslations().getScreen_settings_name();
                        // The title view may be missing from some layout variants, so the text is
                        // set only when the view is found.
                        if (tvTitle != null)
                            tvTitle.setText(titile);
                    }
                });

            }
        });
        thread1.start();
    }

    private void setData() {
        // Supplies the terms, feedback and about switches used below.
        MyConfiguration myConfiguration = new MyConfiguration(getContext(), getActivity());
        if (isTablet) {
            listProfileTablet = new ArrayList<>();
            // Every candidate entry is built up front. Only notifications starts selected, which
            // matches the NotificationPreferenceFragment shown at the end of this branch.
            SettingTablet notification = new SettingTablet(appConfiguration.getData().getTranslations().getNotifications_text(), true);
            SettingTablet parentControll = new SettingTablet(appConfiguration.getData().getTranslations().getSettings_parentalcontrol(), false);
            SettingTablet myDevices = new SettingTablet(appConfiguration.getData().getTranslations().getMy_devices(), false);
            SettingTablet videoquality = new SettingTablet(appConfiguration.getData().getTranslations().getPlayer_video_quality(), false);
            SettingTablet language = new SettingTablet(appConfiguration.getData().getTranslations().getSettings_language(), false);
            SettingTablet myGenerePrefrences = new SettingTablet(appConfiguration.getData().getTranslations().getGenre_preferrences_text(), false);
            SettingTablet mySubscription = new SettingTablet(appConfiguration.getData().getTranslations().getSubscription_text(), false);
            SettingTablet myCardDetails = new SettingTablet(appConfiguration.getData().getTranslations().getCarddetails_text(), false);
            SettingTablet myPersonalInfo = new SettingTablet(appConfiguration.getData().getTranslations().getMy_info_text(), false);
            SettingTablet termCondition = new SettingTablet(appConfiguration.getData().getTranslations().getTerms_text(), false);
            SettingTablet feedback = new SettingTablet(appConfiguration.getData().getTranslations().getFeedback_text(), false);
            SettingTablet about = new SettingTablet(appConfiguration.getData().getTranslations().getAbout_text(), false);
            SettingTablet channelSettings = new SettingTablet(appConfiguration.getData().getTranslations().getChannel_list_text(), false);

            // The order of the adds is the display order. For example, with VOD off, the user-type
            // check false and all three switches on, the list is notifications, devices, language,
            // subscription, card details, my info, terms, feedback, about: 9 entries.
            listProfileTablet.add(notification);
            if (Utility.isVodEnable(getActivity())) {
                listProfileTablet.add(parentControll);
            }
            listProfileTablet.add(myDevices);
            listProfileTablet.add(language);

            if (Utility.isSmartFrenUser()) {
                listProfileTablet.add(myGenerePrefrences);
            }
            listProfileTablet.add(mySubscription);

            listProfileTablet.add(myCardDetails);

            listProfileTablet.add(myPersonalInfo);

            if (myConfiguration.isTermsEnable())
                listProfileTablet.add(termCondition);
            if (myConfiguration.isFeedbackEnable())
                listProfileTablet.add(feedback);
            if (myConfiguration.isAboutEnable())
                listProfileTablet.add(about);
            // Only this branch checks for a missing RecyclerView; without one, the list is still
            // built, so clicks and setLeftMenuTablet keep working on it.
            if (recycler_view != null) {
                recycler_view.setHasFixedSize(true);
                recycler_view.setLayoutManager(new LinearLayoutManager(getActivity()));
                profileAdapter = new ProfileAdapter(getActivity(), listProfileTablet, isTablet, false);
                recycler_view.setAdapter(profileAdapter);
                profileAdapter.setSectionClickListener(this);
            }
            // Opens the detail pane for the entry that starts preselected.
            NotificationPreferenceFragment fragment = new NotificationPreferenceFragment();
            setFragment(fragment);

        } else {

            listProfile = new ArrayList<>();
            // First entry is the profile header, spanning the full row
            listProfile.add("Profile pic");
            // Entries after this one shift by one when recordings is added, so code must find them
            // by text, not by position.
            listProfile.add(appConfiguration.getData().getTranslations().getNotifications_text());
            listProfile.add(appConfiguration.getData().getTranslations().getWatch_history_text());
            listProfile.add(appConfiguration.getData().getTranslations().getMy_list_text());
            if (Utility.isChannelEnable(getActivity()))
                listProfile.add(appConfiguration.getData().getTranslations().getRecordings_text());
            listProfile.add(appConfiguration.getData().getTranslations().getMy_devices());
            listProfile.add(appConfiguration.getData().getTranslations().getSubscription_text());
            listProfile.add(appConfiguration.getData().getTranslations().getCarddetails_text());
            listProfile.add(appConfiguration.getData().getTranslations().getEdit_profile_text());
            listProfile.add(appConfiguration.getData().getTranslations().getScreen_settings_name());


            listProfile.add(appConfiguration.getData().getTranslations().getSign_out_text());


            // Three columns, with the lookup giving the header at position 0 all three spans. For
            // example, 11 entries (with recordings) give a header row and then 10 cells laid out
            // 3, 3, 3, 1 over four rows.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3, GridLayoutManager.VERTICAL, false);
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (position == 0) return 3;
                    else return 1;
                }
            });

            recycler_view.setHasFixedSize(true);
            recycler_view.setLayoutManager(gridLayoutManager);
            // The phone adapter uses the three-argument constructor with a list of strings; the
            // tablet branch passes SettingTablet items and an extra false.
            profileAdapter = new ProfileAdapter(getActivity(), listProfile, isTablet);
            recycler_view.setAdapter(profileAdapter);
            profileAdapter.setSectionClickListener(this);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }


    @Override
    public void onSectionClick(int pos) {
        Intent intent;
        try {
            if (isTablet) {

                // Entries that open a separate activity do not change the selection
                if (!listProfileTablet.get(pos).getTitle().equalsIgnoreCase(appConfiguration.getData().getTranslations().getMy_devices()) &&
                        !listProfileTablet.get(pos).getTitle().equalsIgnoreCase(appConfiguration.getData().getTranslations().getTerms_text()) &&
                        !listProfileTablet.get(pos).getTitle().equalsIgnoreCase(appConfiguration.getData().getTranslations().getAbout_text()) &&
                        !listProfileTablet.get(pos).getTitle().equalsIgnoreCase(appConfiguration.getData().getTranslations().getCarddetails_text())) {

                    // Exactly the item at pos ends up selected. The four entries excluded above
                    // keep the previous highlight because they open an activity and the pane stays
                    // the same.
                    int i = 0;
                    for (SettingTablet item : listProfileTablet) {
                        if (i == pos)
                            item.setSelected(true);
                        else
                            item.setSelected(false);
                        i++;
                    }
                }
                // The adapter is refreshed even when the selection did not change.
                if (profileAdapter != null)
                    profileAdapter.notifyDataSetChanged();


                // The chain compares titles without regard to case, and the first match wins; if
                // two translations share the same text, the earlier branch always takes the click.
                if (listProfileTablet.get(pos).getTitle().equalsIgnoreCase(appConfiguration.getData().getTranslations().getNotifications_text())) {
                    NotificationPreferenceFragment fragment = new NotificationPreferenceFragment();
                    setFragment(fragment);

                } else if (listProfileTablet.get(pos).getTitle().equalsIgnoreCase(appConfiguration.getData().getTranslations().getSettings_parentalcontrol())) {
                    ParentalControlFragment fragment = new ParentalControlFragment();
                    setFragment(fragment);

                } else if (listProfileTablet.get(pos).getTitle().equalsIgnoreCase(appConfiguration.getData().getTranslations().getMy_devices())) {
                    // The device manager needs a connection. When offline, only the dialog is
                    // shown, and the highlight set above is unchanged anyway because this entry is
                    // excluded.
                    if (cd.isConnectingToInternet()) {
                        if (getResources().getBoolean(R.bool.portrait_only)) {
                            intent = new Intent(getActivity(), DeviceManagerWebMobActivity.class);
                        } else {
                            intent = new Intent(getActivity(), DeviceManagerWebTabActivity.class);
                        }
                        // Tells the started activity that it was opened from the profile screen.
                        intent.putExtra("com.ivanx.come.from.where.extra", "profile");
                        startActivity(intent);
                    } else {
                        showNoInternetDialog();
                    }
                } else if (listProfileTablet.get(pos).getTitle().equalsIgnoreCase(appConfiguration.getData().getTranslations().getCarddetails_text())) {
                    if (cd.isConnectingToInternet()) {
                        if (getResources().getBoolean(R.bool.portrait_only)) {
                            Utility.startActivity(getActivity(), CardDetailsMobActivity.class, false, null);
                        } else
                            Utility.startActivity(getActivity(), CardDetailsTabActivity.class, false, null);

                    } else {
                        showNoInternetDialog();
                    }
                } else if (listProfileTablet.get(pos).getTitle().equalsIgnoreCase(appConfiguration.getData().getTranslations().getSettings_language())) {
                    LanguageChangeFragment fragment = new LanguageChangeFragment();
                    setFragment(fragment);

                } else if (listProfileTablet.get(pos).getTitle().equalsIgnoreCase(appConfiguration.getData().getTranslations().getGenre_preferrences_text())) {
                    PreferredGenresFragment fragmentprefrredGenre = new PreferredGenresFragment();
                    // Makes this fragment the genre fragment's listener, so its label update
                    // reaches labelUpdate here and is forwarded to homeRefreshClickListener.
                    fragmentprefrredGenre.setHomeRefreshClickListener(this);
                    setFragment(fragmentprefrredGenre);


                } else if (listProfileTablet.get(pos).getTitle().equalsIgnoreCase(appConfiguration.getData().getTranslations().getSubscription_text())) {


                    // The subscription pane gets the same "come from" marker as the device manager
                    // intent, this time as a fragment argument.
                    Bundle bundle = new Bundle();
                    bundle.putString("com.ivanx.come.from.where.extra", "profile");
                    PurchaseHistoryFragment fragment = new PurchaseHistoryFragment();
                    fragment.setArguments(bundle);
                    setFragment(fragment);

                } else if (listProfileTablet.get(pos).getTitle().equalsIgnoreCase(appConfiguration.getData().getTranslations().getMy_info_text())) {

                    ProfileTabFragment fragment = new ProfileTabFragment();
                    setFragment(fragment);
                } else if (listProfileTablet.get(pos).getTitle().equalsIgnoreCase(appConfiguration.getData().getTranslations().getTerms_text())) {
                    if (cd.isConnectingToInternet()) {
                        if (getResources().getBoolean(R.bool.portrait_only)) {
                            Utility.startActivity(getActivity(), TermsConditionMobActivity.class, false, null);
                        } else
                            Utility.startActivity(getActivity(), TermsConditionTabActivity.class, false, null);

                    } else
                        showNoInternetDialog();
                } else if (listProfileTablet.get(pos).getTitle().equalsIgnoreCase(appConfiguration.getData().getTranslations().getFeedback_text())) {

                    // Besides showing the pane, openFeedback clears the isFromLeftMenu flag.
                    openFeedback();
                } else if (listProfileTablet.get(pos).getTitle().equalsIgnoreCase(appConfiguration.getData().getTranslations().getAbout_text())) {
                    if (cd.isConnectingToInternet()) {
                        if (getResources().getBoolean(R.bool.portrait_only)) {
                            Utility.startActivity(getActivity(), AboutMobActivity.class, false, null);
                        } else
                            Utility.startActivity(getActivity(), AboutTabActivity.class, false, null);

                    } else
                        showNoInternetDialog();
                } else if (listProfileTablet.get(pos).getTitle().equalsIgnoreCase(appConfiguration.getData().getTranslations().getChannel_list_text())) {

                    Bundle bundle = new Bundle();
                    bundle.putString("com.ivanx.come.from.where.extra", "profile");
                    // Loads the nested channel-list settings fragment with the profile origin
                    // marker.
                    FragmentLoaderForOrientationSettings fragmentFull =new FragmentLoaderForOrientationSettings();
                    fragmentFull.setArguments(bundle);
                    setFragment(fragmentFull);

                }


            } else {
                // My list and watch history are available offline
                if (!cd.isConnectingToInternet() && !listProfile.get(pos).equals(appConfiguration.getData().getTranslations().getMy_list_text())
                        && !listProfile.get(pos).equals(appConfiguration.getData().getTranslations().getWatch_history_text())) {
                    // When offline, every other entry lands here, including sign-out and the
                    // header at position 0. When online, the header matches no branch below, so
                    // tapping it does nothing.
                    showNoInternetDialog();
                } else {
                    // Most phone comparisons are case-sensitive equals; only recordings and
                    // devices use equalsIgnoreCase.
                    if (listProfile.get(pos).equals(appConfiguration.getData().getTranslations().getMy_list_text())) {

                        if (getResources().getBoolean(R.bool.portrait_only)) {
                            Utility.startActivity(getActivity(), FavouriteMobActivity.class, false, null);
                        } else
                            Utility.startActivity(getActivity(), FavouriteTabActivity.class, false, null);
                    } else if (listProfile.get(pos).equals(appConfiguration.getData().getTranslations().getWatch_history_text())) {
                        if (getResources().getBoolean(R.bool.portrait_only)) {
                            Utility.startActivity(getActivity(), HistoryMobActivity.class, false, null);
                        } else
                            Utility.startActivity(getActivity(), HistoryTabActivity.class, false, null);
                    } else if (listProfile.get(pos).equalsIgnoreCase(appConfiguration.getData().getTranslations().getRecordings_text())) {
                        if (getResources().getBoolean(R.bool.portrait_only)) {
                            Utility.startActivity(getActivity(), MyRecordingMobActivity.class, false, null);
                        } else
                            Utility.startActivity(getActivity(), MyRecordingTabActivity.class, false, null);
                    } else if (listProfile.get(pos).equals(appConfiguration.getData().getTranslations().getNotifications_text())) {
                        if (getResources().getBoolean(R.bool.portrait_only)) {
                            Utility.startActivity(getActivity(), NotificationsSettingMobActivity.class, false, null);
                        } else
                            Utility.startActivity(getActivity(), NotificationsSettingTabActivity.class, false, null);
                    } else if (listProfile.get(pos).equals(appConfiguration.getData().getTranslations().getSubscription_text())) {
                        if (getResources().getBoolean(R.bool.portrait_only)) {
                            Utility.startActivity(getActivity(), PurchaseHistoryWebMobActivity.class, false, null);
                        } else
                            Utility.startActivity(getActivity(), PurchaseHistoryWebTabActivity.class, false, null);
                    } else if (listProfile.get(pos).equals(appConfiguration.getData().getTranslations().getCarddetails_text())) {
                        if (getResources().getBoolean(R.bool.portrait_only)) {
                            Utility.startActivity(getActivity(), CardDetailsMobActivity.class, false, null);
                        } else
                            Utility.startActivity(getActivity(), CardDetailsTabActivity.class, false, null);

                    } else if (listProfile.get(pos).equalsIgnoreCase(appConfiguration.getData().getTranslations().getMy_devices())) {
                        // Unlike the tablet branch, there is no connection check here, because the
                        // offline case was already handled before this chain.
                        if (getResources().getBoolean(R.bool.portrait_only)) {
                            intent = new Intent(getActivity(), DeviceManagerWebMobActivity.class);
                        } else {
                            intent = new Intent(getActivity(), DeviceManagerWebTabActivity.class);
                        }
                        intent.putExtra("com.ivanx.come.from.where.extra", "profile");
                        startActivity(intent);

                    } else if (listProfile.get(pos).equals(appConfiguration.getData().getTranslations().getEdit_profile_text())) {
                        if (getResources().getBoolean(R.bool.portrait_only)) {
                            Utility.startActivity(getActivity(), ProfileTabMobActivity.class, false, null);
                        } else
                            Utility.startActivity(getActivity(), ProfileTabTabActivity.class, false, null);

                    } else if (listProfile.get(pos).equals(appConfiguration.getData().getTranslations().getScreen_settings_name())) {
                        if (getResources().getBoolean(R.bool.portrait_only)) {
                            Utility.startActivity(getActivity(), SettingMobActivity.class, false, null);
                        } else
                            Utility.startActivity(getActivity(), SettingTabActivity.class, false, null);
                    } else if (listProfile.get(pos).equals(appConfiguration.getData().getTranslations().getSign_out_text())) {
                        ((HomeActivity) getActivity()).Logout();
                    } else if (listProfile.get(pos).equals(appConfiguration.getData().getTranslations().getFeedback_text())) {
                        if (cd.isConnectingToInternet()) {
                            if (getResources().getBoolean(R.bool.portrait_only)) {
                                Utility.startActivity(getActivity(), FeedBackMobActivity.class, false, null);
                            } else {
                                Utility.startActivity(getActivity(), FeedBackTabActivity.class, false, null);
                            }

                        } else {
                            showNoInternetDialog();
                        }
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public void labelUpdate() {
        // Receives label updates, for example from PreferredGenresFragment, and passes them up to
        // the home listener.
        refreshTabData();
    }


    /**
     * Shows the feedback pane with the profile origin marker, then resets isFromLeftMenu so a
     * later refresh event does not open feedback again.
     */
    private void openFeedback() {
        Bundle bundle = new Bundle();
        bundle.putString("com.ivanx.come.from.where.extra", "profile");
        FeedbackFragment fragment = new FeedbackFragment();
        fragment.setArguments(bundle);
        setFragment(fragment);
        // apply writes to disk in the background, but the in-memory value changes at once, so the
        // next getBoolean already sees false.
        shared.edit().putBoolean("isFromLeftMenu", false).apply();
    }

    public void showNoInternetDialog() {
        CustomNoInternetDialog customNoInternetDialog = new CustomNoInternetDialog(getActivity());
        // No callback is set, so the dialog only informs the user.
        customNoInternetDialog.setCallBack(null);
        customNoInternetDialog.show();
    }


    @Subscribe
    public void onProfileRefreshEvent(ProfileRefreshEvent event) {
        // A state of 0 is ignored; any other state refreshes the menu.
        if (event.getState() == 0) {

        } else {
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            if (isTablet) {
                                // On tablets, the refresh acts only when isFromLeftMenu is set.
                                // LEFT_SELECTION_TABLET holds a resource id; anything other than
                                // R.string.feedback, including the default 0, selects my info.
                                final boolean isFromLeftMenu = shared.getBoolean("isFromLeftMenu", false);
                                int titleId = shared.getInt("LEFT_SELECTION_TABLET", 0);
                                if (isFromLeftMenu) {
                                    if (titleId == R.string.feedback) {
                                        // The highlight is set first and then the matching pane is
                                        // swapped in, so the list and the content agree.
                                        setLeftMenuTablet(appConfiguration.getData().getTranslations().getFeedback_text());
                                        openFeedback();
                                    } else {
                                        setLeftMenuTablet(appConfiguration.getData().getTranslations().getMy_info_text());
                                        ProfileTabFragment fragment = new ProfileTabFragment();
                                        setFragment(fragment);
                                    }
                                }
                            } else {
                                // On phones, a refresh just redraws the grid.
                                if (profileAdapter != null)
                                    profileAdapter.notifyDataSetChanged();
                            }
                        }
                    });

                }
            });

            thread.start();
        }


    }

    /**
     * Selects every item whose title matches, ignoring case, and clears the rest; if nothing
     * matches, all highlights are cleared. listProfileTablet must already be built by setData.
     */
    public void setLeftMenuTablet(String title) {
        for (SettingTablet item : listProfileTablet) {
            if (item.getTitle().equalsIgnoreCase(title))
                item.setSelected(true);
            else
                item.setSelected(false);

        }
        if (profileAdapter != null)
            profileAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate.
        BusProvider.getInstance().unregister(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Runs setValues only on the first visible call; later calls skip it because the flag is
        // cleared.
        if (isVisibleToUser && isFirstTimeHere) {
            setValues();
            isFirstTimeHere = false;
        }
        // The parent, when there is one, must be a TabFragment for these casts. It hides the
        // filter on every visibility change and switches the left menu to profile only when this
        // tab becomes visible.
        if (getParentFragment() != null) {
            ((TabFragment) getParentFragment()).setFilterVisibility(false, "");
            if (isVisibleToUser) ((TabFragment) getParentFragment()).setLeftMenu("profile");
        }

    }

    private void setFragment(Fragment fragment) {
        // Uses the activity's fragment manager, so the pane replaces whatever is in the activity's
        // fragmentContainer. Nothing is added to the back stack, so Back does not return to the
        // previous pane.
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragmentContainer, fragment);
        transaction.commit();
    }


    private void refreshTabData() {
        // When no listener is set, the update is dropped.
        if (homeRefreshClickListener != null) {
            homeRefreshClickListener.labelUpdate();
        }
    }

    /**
     * Must be set by the owner for labelUpdate to have any effect.
     */
    public void setHomeRefreshClickListener(LabelUpdate clickListener) {
        this.homeRefreshClickListener = clickListener;
    }


    /**
     * Public and static with an implicit no-argument constructor, so the fragment manager can
     * recreate it on its own. It displays the channel-list setting screen under a translated
     * title.
     */
    public static class FragmentLoaderForOrientationSettings extends Fragment {
        String jasonValue;
        SharedPreferences shared;
        AppConfiguration appConfiguration;
        TextView tvTitlte;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
            // Inflate the layout for this fragment
            View v = inflater.inflate(R.layout.fragment_loader_full_screen_channel_list_setting, container, false);
            tvTitlte = (TextView) v.findViewById(R.id.title_tv);
            Gson gson = new Gson();
            // Reads the same "MyObject" configuration as the outer fragment, so the same rule
            // holds: it must be stored before this screen is opened.
            shared = PreferenceManager.getDefaultSharedPreferences(getActivity());
            jasonValue = shared.getString("MyObject", null);
            appConfiguration = gson.fromJson(jasonValue, AppConfiguration.class);
            // The title comes from the channel-list translation, the same label the outer click
            // handler matches to open this fragment.
            tvTitlte.setText(appConfiguration.getData().getTranslations().getChannel_list_text());
            return v;
        }
    }
}
