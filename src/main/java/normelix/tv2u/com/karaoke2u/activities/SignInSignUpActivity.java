/*
 * Hosts the sign-in and sign-up screens as two pages of a ViewPager under a two-tab TabLayout
 * whose tabs use hand-built TextViews, so the selected tab's bold white styling is applied in
 * code. Swiping the pager reaches the TabLayout through changeListener, and selecting a tab runs
 * listener, which moves the pager and restyles both labels and the indicator views view1 and
 * view2. Tab texts come from the app configuration JSON in shared preferences; when that is absent
 * no tabs are added and the tab customisation is skipped. A static reference to the running
 * activity lets other code call setTAbs or showOTPDialog. When the user is browsing without login
 * and is not signed in, the tab strip is hidden and a back arrow that finishes the activity is
 * shown instead.
 */
package normelix.tv2u.com.karaoke2u.activities;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;

import normelix.tv2u.com.karaoke2u.R;
import normelix.tv2u.com.karaoke2u.adapters.SignInViewPagerAdapter;
import normelix.tv2u.com.karaoke2u.fragments.SignInFragment;
import normelix.tv2u.com.karaoke2u.fragments.smartfren.VerifyOTPFragment;
import normelix.tv2u.com.karaoke2u.models.app_configuration.AppConfiguration;
import normelix.tv2u.com.karaoke2u.utils.Utility;

public class SignInSignUpActivity extends AppCompatActivity {

    public TabLayout tabLayout;
    /**
     * Assigned in onCreate and returned by getInstance; it is null until the first onCreate and
     * keeps pointing at the last created instance.
     */
    public static SignInSignUpActivity signInSignUpActivity;
    private SharedPreferences shared;
    public ViewPager viewPager;
    boolean isTablet;
    View view1;
    View view2;
    TextView signInText;
    TextView signUpText;
    public TabLayout.Tab tabSignUp;
    public TabLayout.TabLayoutOnPageChangeListener changeListener;
    TabLayout.OnTabSelectedListener listener;
    /**
     * Starts as an empty Bundle and is replaced by the intent extras when there are any, so
     * readers of this public field never get null.
     */
    public Bundle bundle = new Bundle();
    RelativeLayout mainTabLayout;
    ImageView imgBack;
    boolean isBrowseWithoutLogin;
    boolean isUserLogin;
    private VerifyOTPFragment verifyOTPFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.signin_main_layout);

        mainTabLayout = findViewById(R.id.mainTabLayout);
        imgBack = findViewById(R.id.imgBack);
        shared = PreferenceManager.getDefaultSharedPreferences(this);
        isBrowseWithoutLogin = shared.getBoolean("withoutlogin_browsing", false);
        isUserLogin = Utility.isUserLogin(SignInSignUpActivity.this);
        verifyOTPFragment = new VerifyOTPFragment();

        // Only this combination (guest browsing on, no signed-in user) hides the tabs; every other
        // case shows the tabs and hides the back arrow.
        if (isBrowseWithoutLogin && !isUserLogin) {
            imgBack.setVisibility(View.VISIBLE);
            mainTabLayout.setVisibility(View.GONE);
        }else{
            imgBack.setVisibility(View.GONE);
            mainTabLayout.setVisibility(View.VISIBLE);
        }
        if (getIntent().getExtras() != null) {
            bundle = getIntent().getExtras();
        }
        isTablet = getResources().getBoolean(R.bool.is_tablet);
        view1 = findViewById(R.id.view1);
        view2 = findViewById(R.id.view2);
        Toolbar toolbar=findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        String json = shared.getString("MyObject", null);
        Gson gson = new Gson();
        AppConfiguration appConfiguration = gson.fromJson(json, AppConfiguration.class);

        // Setting up the TabLayout
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);

        // Without a configuration no tabs exist, so getTabAt below returns null and the null
        // checks before setCustomView skip the custom labels.
        if (appConfiguration != null) {
            tabLayout.addTab(tabLayout.newTab().setText(appConfiguration.getData().getTranslations().getSignin_tab_text()));
            tabLayout.addTab(tabLayout.newTab().setText(appConfiguration.getData().getTranslations().getSignup_tab_text()));
        }
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        signInSignUpActivity = this;

        // Tab 0 starts in the selected style (bold, white) and tab 1 in the unselected style
        // (normal, gray), matching the pager's initial page 0 before any selection event fires.
        TabLayout.Tab tabSignIn = tabLayout.getTabAt(0);
        signInText = new TextView(this);
        if (appConfiguration != null)
            signInText.setText(appConfiguration.getData().getTranslations().getSignin_tab_text());
        signInText.setTextColor(getResources().getColor(R.color.white));
        if (isTablet)
        signInText.setTextSize(18);
        else
            signInText.setTextSize(14);
        signInText.setGravity(Gravity.CENTER_HORIZONTAL);
        signInText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        if (tabSignIn != null)
            tabSignIn.setCustomView(signInText);

        tabSignUp = tabLayout.getTabAt(1);
        signUpText = new TextView(this);
        if (appConfiguration != null)
            signUpText.setText(appConfiguration.getData().getTranslations().getSignup_tab_text());
        signUpText.setTextColor(getResources().getColor(R.color.drawer_unselected_text_gray));
        if (isTablet)
        signUpText.setTextSize(18);
        else
            signUpText.setTextSize(14);
        signUpText.setGravity(Gravity.CENTER_HORIZONTAL);
        signUpText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        if (tabSignUp != null)
            tabSignUp.setCustomView(signUpText);

        imgBack.bringToFront();
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tabListener();
        viewPager = (ViewPager) findViewById(R.id.pager);
        // The pager's pages come from SignInViewPagerAdapter; their order must match the tab
        // indices 0 and 1 handled in onTabSelected.
        final SignInViewPagerAdapter adapterViewPager = new SignInViewPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapterViewPager);

        viewPager.addOnPageChangeListener(changeListener);
        tabLayout.setOnTabSelectedListener(listener);

    }

    public void tabListener() {
        // Pager page changes are forwarded to the TabLayout, which selects the matching tab and so
        // triggers listener below; that keeps swipes and tab taps in sync.
        changeListener = new TabLayout.TabLayoutOnPageChangeListener(tabLayout);
        listener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The pager is moved first, then both labels and indicator views are restyled so
                // the selected tab is bold and white and the other is normal and gray.
                viewPager.setCurrentItem(tab.getPosition());
                switch (tab.getPosition()) {
                    case 0://signIn
                    // view1 sits under the sign-in tab and view2 under the sign-up tab; the
                    // selected one gets a white background, the other the unselected selector
                    // drawable.
                    view1.setBackgroundResource(R.color.white);
                    view2.setBackgroundResource(R.drawable.selector_tab_indicator_sign_unselected);
                    signInText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    signInText.setTextColor(getResources().getColor(R.color.white));
                    signUpText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    signUpText.setTextColor(getResources().getColor(R.color.drawer_unselected_text_gray));
                    break;
                case 1://SignUp
                    view1.setBackgroundResource(R.drawable.selector_tab_indicator_sign_unselected);
                    view2.setBackgroundResource(R.color.white);
                    signUpText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    signUpText.setTextColor(getResources().getColor(R.color.white));
                    signInText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    signInText.setTextColor(getResources().getColor(R.color.drawer_unselected_text_gray));
                    break;
                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        };
    }

    /**
     * Routes a position through the page-change listener, as if the pager had reached that page,
     * so the tab at pos is selected and listener moves the pager; e.g. setTAbs(1) switches to
     * sign-up.
     */
    public void setTAbs(int pos){
        changeListener.onPageSelected(pos);
    }

    public static SignInSignUpActivity getInstance() {
        return signInSignUpActivity;
    }

    /**
     * Replaces whatever is in R.id.container with a new SignInFragment each time it is called.
     */
    private void opensigninscreen(){
        FragmentManager fragmentManager = getSupportFragmentManager();
        SignInFragment signInFragment = new SignInFragment();
        fragmentManager.beginTransaction()
                .replace(R.id.container, signInFragment)
                .commit();
    }

    /**
     * Reuses the single VerifyOTPFragment created in onCreate, placing it in
     * R.id.smartfren_container.
     */
    public void showOTPDialog(){
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.beginTransaction().replace(R.id.smartfren_container, verifyOTPFragment).commit();
    }
}
