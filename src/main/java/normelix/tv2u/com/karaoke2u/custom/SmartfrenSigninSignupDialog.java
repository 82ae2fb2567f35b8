/*
 * Shows a dialog with sign-in and sign-up pages in a ViewPager, paired with a two-tab
 * FragmentTabHost that serves as the tab strip, and a horizontal language list above them. On
 * creation it reads the app configuration JSON stored under "MyObject" in the default shared
 * preferences and takes every label from its translations. Picking a language writes its position,
 * code and name back to those preferences, then relabels the dialog and calls any registered
 * LabelUpdate listeners. A caller can choose the starting tab with setTabCurrentTab before the
 * view is built, and dismissal is passed on to the host activity when it implements
 * DialogInterface.OnDismissListener.
 */
package normelix.tv2u.com.karaoke2u.custom;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTabHost;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;

import java.io.StringReader;

import normelix.tv2u.com.karaoke2u.R;
import normelix.tv2u.com.karaoke2u.adapters.ForjiflixLanguageAdapter;
import normelix.tv2u.com.karaoke2u.fragments.smartfren.SigninFragment;
import normelix.tv2u.com.karaoke2u.fragments.smartfren.SignupFragment;
import normelix.tv2u.com.karaoke2u.interfaces.LabelUpdate;
import normelix.tv2u.com.karaoke2u.models.app_configuration.AppConfiguration;

public class SmartfrenSigninSignupDialog extends DialogFragment implements ForjiflixLanguageAdapter.OnSectionClickListener {

    private View dialogFragmentView;
    private boolean isTablet;
    private AppConfiguration appConfiguration;
    private RecyclerView languages;
    ForjiflixLanguageAdapter forjiflixLanguageAdapter;
    private int languagePosition;
    private SharedPreferences shared;
    private String jasonValue;
    private TextView lbl_language;
    private FragmentTabHost mTabHost;
    private SigninSignupAdapter adapter;
    private LabelUpdate labelSignInUpdate, labelSignUnUpdate;
    public ViewPager viewPager;
    /**
     * Read in onCreateView and by the pager adapter. Any value below 2 is passed to setCurrentTab,
     * and 2 or more leaves the tab host on its first tab.
     */
    private int tabCurrentTab = 0;
    private boolean programmaticallyClicked = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is set here so that getTheme() returns it when onCreateDialog builds the
        // Dialog.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.SmartFrenDialogTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        dialogFragmentView = inflater.inflate(R.layout.smartfren_signin_signup_dialog, container);
        // The feature request has to come before the dialog's content is set, and DialogFragment
        // sets that content only after onCreateView returns.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        isTablet = getResources().getBoolean(R.bool.is_tablet);
        Rect displayRectangle = new Rect();
        getDialog().getWindow().getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
        // The minimum size is 90% of the visible frame, and tablets overwrite it with 50%. For a
        // 1080x1920 frame that gives 972x1728 on a phone and 540x960 on a tablet.
        dialogFragmentView.setMinimumWidth((int) (displayRectangle.width() * 0.9f));
        dialogFragmentView.setMinimumHeight((int) (displayRectangle.height() * 0.9f));
        if (isTablet) {
            dialogFragmentView.setMinimumWidth((int) (displayRectangle.width() * 0.5f));
            dialogFragmentView.setMinimumHeight((int) (displayRectangle.height() * 0.5f));
        }

        mTabHost = (FragmentTabHost) dialogFragmentView.findViewById(R.id.tabs);

        shared = PreferenceManager.getDefaultSharedPreferences(getActivity());
        jasonValue = shared.getString("MyObject", null);
        languages = (RecyclerView) dialogFragmentView.findViewById(R.id.languages);
        languages.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        languages.setLayoutManager(layoutManager);

        Gson gson = new Gson();
        JsonReader reader = new JsonReader(new StringReader(jasonValue));
        reader.setLenient(true);
        // Every later label and the language list are read from this parsed configuration, so the
        // stored JSON must hold data with translations and available languages.
        appConfiguration = gson.fromJson(jasonValue, AppConfiguration.class);
        // This has to run after the parse above and after the RecyclerView has its layout manager,
        // because it reads the language list and attaches the adapter.
        getAvailableLanguage();
        lbl_language = (TextView) dialogFragmentView.findViewById(R.id.lbl_language);
        lbl_language.setText(appConfiguration.getData().getTranslations().getSettings_language());

        mTabHost.setup(getActivity(), getChildFragmentManager());
        // Both tabs host an empty Fragment, so the tab host only draws the indicators and the
        // ViewPager shows the pages. Index 0 is sign-in and index 1 is sign-up, which matches the
        // adapter positions.
        mTabHost.addTab(mTabHost.newTabSpec("tab1").setIndicator(appConfiguration.getData().getTranslations().getSignin_tab_text()), Fragment.class, null);
        mTabHost.addTab(mTabHost.newTabSpec("tab2").setIndicator(appConfiguration.getData().getTranslations().getSignup_tab_text()), Fragment.class, null);

        adapter = new SigninSignupAdapter(getChildFragmentManager());

        viewPager = dialogFragmentView.findViewById(R.id.pager);
        viewPager.setAdapter(adapter);
        // Swiping the pager selects the matching tab, and the tab listener below moves the pager
        // when a tab is tapped, so the two stay in step in both directions.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mTabHost.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        mTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            public void onTabChanged(String tabId) {
                int i = mTabHost.getCurrentTab();
                viewPager.setCurrentItem(i);
                changeColorOfSelectedTab(i);
            }
        });
        // The change listener fires only on a change, so the first tab, which is current after
        // setup, is coloured here.
        changeColorOfSelectedTab(0);

        for (int i = 0; i < mTabHost.getTabWidget().getChildCount(); i++) {
            mTabHost.getTabWidget().getChildAt(i).setBackgroundResource(R.drawable.smartfren_signin_signup_tab);
        }
        // If this changes the tab, the listener above moves the pager and recolours the titles.
        if (tabCurrentTab < 2)
            mTabHost.setCurrentTab(tabCurrentTab);

        return dialogFragmentView;

    }

    /**
     * Makes tab i white and every other tab light grey, and turns off all-caps on each title. For
     * i = 1, tab 0 turns grey and tab 1 turns white.
     */
    private void changeColorOfSelectedTab(int i) {
        for (int n = 0; n < mTabHost.getTabWidget().getChildCount(); n++) {
            TextView textView = (TextView) mTabHost.getTabWidget().getChildAt(n).findViewById(android.R.id.title);
            textView.setAllCaps(false);
            if (n == i) {
                textView.setTextColor(getResources().getColor(R.color.white));
            } else {
                textView.setTextColor(getResources().getColor(R.color.light_grey));
            }
        }
    }

    /**
     * Takes effect only if called before onCreateView runs. The adapter also reads it when it
     * first creates the sign-up page.
     */
    public void setTabCurrentTab(int tabCurrentTab) {
        this.tabCurrentTab = tabCurrentTab;
    }

    /**
     * Scans all languages and keeps the last one whose isDefault equals "1", ignoring case. With
     * flags "0","1","1" the position is 2. If no language matches, languagePosition stays 0 and
     * nothing is written to preferences.
     */
    private void getAvailableLanguage() {
        for (int i = 0; i < appConfiguration.getData().getAvailableLanguages().size(); i++) {
            if (appConfiguration.getData().getAvailableLanguages().get(i).getIsDefault().equalsIgnoreCase("1")) {
                languagePosition = i;
                shared.edit().putInt("languagePositionNumber", languagePosition).apply();
                shared.edit().putString("langcode", appConfiguration.getData().getAvailableLanguages().get(i).getLangCode()).apply();
                shared.edit().putString("lang_name", appConfiguration.getData().getAvailableLanguages().get(i).getLangName()).apply();
            }
        }
        // The adapter is given the chosen position so that it can mark the default language.
        forjiflixLanguageAdapter = new ForjiflixLanguageAdapter(getActivity(), appConfiguration.getData().getAvailableLanguages(), languagePosition);
        forjiflixLanguageAdapter.setSectionClickListener(this);
        languages.setAdapter(forjiflixLanguageAdapter);
    }

    @Override
    public void onSectionClick(int position) {
        // The position comes from the adapter's callback and is used as an index into the same
        // available-languages list.
        languagePosition = position;
        forjiflixLanguageAdapter.updatePosition(position);
        shared.edit().putInt("languagePositionNumber", position).apply();
        shared.edit().putString("langcode", appConfiguration.getData().getAvailableLanguages().get(position).getLangCode()).apply();
        shared.edit().putString("lang_name", appConfiguration.getData().getAvailableLanguages().get(position).getLangName()).apply();
        // setLabel rereads the texts from the appConfiguration parsed in onCreateView.
        setLabel();
    }

    /**
     * SigninFragment Listener
     */
    public void setLabelUpdateSignInListener(LabelUpdate listener) {
        labelSignInUpdate = listener;
    }


    /**
     * SignUpFragment Listener
     */
    public void setLabelUpdateSignUnListener(LabelUpdate listener) {
        labelSignUnUpdate = listener;
    }

    /**
     * This assumes the two tab indicators built in onCreateView exist at children 0 and 1.
     */
    private void setLabel() {
        lbl_language.setText(appConfiguration.getData().getTranslations().getSettings_language());
        TextView tv = (TextView) mTabHost.getTabWidget().getChildAt(0).findViewById(android.R.id.title);
        tv.setText(appConfiguration.getData().getTranslations().getSignin_tab_text());
        TextView tv1 = (TextView) mTabHost.getTabWidget().getChildAt(1).findViewById(android.R.id.title);
        tv1.setText(appConfiguration.getData().getTranslations().getSignup_tab_text());
        setSigninLabel();
    }

    /**
     * Each listener is checked on its own, so either page may leave its listener unregistered.
     */
    private void setSigninLabel() {
        if (labelSignInUpdate != null)
            labelSignInUpdate.labelUpdate();

        if (labelSignUnUpdate != null)
            labelSignUnUpdate.labelUpdate();
    }

    /**
     * on Dialog Close
     */
    @Override
    public void onDismiss(final DialogInterface dialog) {
        // The base class finishes its own dismissal first, then the event is passed on to the
        // activity.
        super.onDismiss(dialog);
        final FragmentActivity activity = getActivity();
        if (activity instanceof DialogInterface.OnDismissListener) {
            ((DialogInterface.OnDismissListener) activity).onDismiss(dialog);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Back closes the dialog only when the activity implements the dismiss listener. Otherwise
        // the press is swallowed and the dialog stays open.
        return new Dialog(getActivity(), getTheme()) {
            @Override
            public void onBackPressed() {
                final FragmentActivity activity = getActivity();
                if (activity instanceof DialogInterface.OnDismissListener) {
                    // dismiss() reaches the activity's listener through onDismiss above.
                    dismiss();
                }
            }
        };
    }

    /**
     * Position 1 gives a new SignupFragment and any other position gives a SigninFragment. There
     * are two pages.
     */
    public class SigninSignupAdapter extends FragmentPagerAdapter {

        SigninSignupAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment;
            switch (position) {
                case 1:
                    // The flag is true only when the dialog was asked to open on tab 1, the
                    // sign-up tab.
                    fragment = new SignupFragment();
                    ((SignupFragment) fragment).setProgrammatically_clicked((tabCurrentTab == 1 ? true : false));
                    break;
                default:
                    fragment = new SigninFragment();
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return 2;
        }
    }


}
