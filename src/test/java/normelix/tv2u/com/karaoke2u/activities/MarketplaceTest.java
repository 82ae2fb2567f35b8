/*
 * Opens Home before each test and waits until its tab bar ends with a custom More tab; after each
 * test, PreferredGenresTest.closeHome closes it. Tapping More shows a BottomGridMenuList sheet of
 * content types. Its first entry must switch Home's TabFragment pager to the vod tab and move the
 * films page's own pager to item 2. Its last entry, Marketplace, shows a BottomGridMenu of
 * partners, and openPartner taps one by title and returns the intent the app started.
 */
package normelix.tv2u.com.karaoke2u.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import normelix.tv2u.com.karaoke2u.AppRun;
import normelix.tv2u.com.karaoke2u.R;
import normelix.tv2u.com.karaoke2u.bottomsheet.BottomGridMenu;
import normelix.tv2u.com.karaoke2u.bottomsheet.BottomGridMenuList;
import normelix.tv2u.com.karaoke2u.fragments.MoviesSeriesFragment;
import normelix.tv2u.com.karaoke2u.fragments.TabFragment;

/** Home ▸ TabFragment: the "More" tab's content types open the films page, and its marketplace a partner app, its store page or its web page. */
@RunWith(RobolectricTestRunner.class)
public class MarketplaceTest {

    private ActivityController<? extends Activity> homeScreen;
    private FragmentActivity home;

    @Before
    public void openHome() throws Exception {
        AppRun.startApp();
        // Home is the activity the app started, taken from the application's record of started
        // activities.
        homeScreen = AppRun.launch(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        home = (FragmentActivity) homeScreen.get();
        assertTrue("Home showed no More tab", AppRun.runUntil(() -> moreTab() != null, 15000));
    }

    @After
    public void closeHome() {
        PreferredGenresTest.closeHome(homeScreen);
    }

    @Test
    public void aPartnerOpensInItsAppOnTheStoreOrOnTheWeb() {
        ComponentName whatsApp = new ComponentName("com.whatsapp", "com.whatsapp.Main");
        // Registers an activity with a MAIN and LAUNCHER filter in Robolectric's package manager,
        // so the third partner is found as installed and opened by its component.
        shadowOf(home.getPackageManager()).addActivityIfNotPresent(whatsApp);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(home.getPackageManager()).addIntentFilterForActivity(whatsApp, launcher);

        assertEquals("https://trueid.id/", openPartner("TrueID - Content Service").getDataString());
        assertEquals("market://details?id=in.startv.hotstar", openPartner("Disney+ Hotstar").getDataString());
        assertEquals(whatsApp, openPartner("WhatsApp").getComponent());
    }

    @Test
    public void aContentTypeOpensTheFilmsPageWithItSelected() {
        moreTab().performClick();
        RecyclerView types = sheet(BottomGridMenuList.class);
        assertEquals("movies1", ((TextView) AppRun.row(types, 0).findViewById(R.id.menu_item_name)).getText().toString());
        AppRun.row(types, 0).performClick();
        TabFragment tabs = ((HomeActivity) home).tabFragment;
        // indexOf gives -1 when no vod label exists, which never equals a pager position.
        assertEquals(tabs.tabLabels.indexOf("vod"), tabs.viewPager.getCurrentItem());
        assertTrue("the films page did not select the content type", AppRun.runUntil(() -> {
            // The first MoviesSeriesFragment that has a view decides the result; its inner pager
            // must be on item 2.
            for (Fragment page : tabs.getChildFragmentManager().getFragments()) {
                if (page instanceof MoviesSeriesFragment && page.getView() != null) {
                    return ((ViewPager) page.getView().findViewById(R.id.viewpager)).getCurrentItem() == 2;
                }
            }
            return false;
        }, 5000));
    }

    /** Taps More, the marketplace entry and the partner named name; returns the intent the app started. */
    private Intent openPartner(String name) {
        moreTab().performClick();
        RecyclerView types = sheet(BottomGridMenuList.class);
        // Marketplace must be the last entry; its index is the item count minus 1, for example 5
        // for six entries.
        assertEquals("Marketplace", ((TextView) AppRun.row(types, types.getAdapter().getItemCount() - 1).findViewById(R.id.menu_item_name)).getText().toString());
        AppRun.row(types, types.getAdapter().getItemCount() - 1).performClick();
        RecyclerView partners = sheet(BottomGridMenu.class);
        // Rows are compared by title and the first match is tapped, so of two partners with the
        // same title only the first can be reached.
        for (int i = 0; i < partners.getAdapter().getItemCount(); i++) {
            if (name.equals(((TextView) AppRun.row(partners, i).findViewById(R.id.menu_item_name)).getText().toString())) {
                AppRun.row(partners, i).performClick();
                // Returns the intent the partner tap started, with a limit of 3000.
                return AppRun.nextStartedActivity(3000);
            }
        }
        throw new AssertionError("the marketplace does not offer " + name);
    }

    /** The last tab of Home's tab bar when it is the "More" tab, else null. */
    private View moreTab() {
        TabLayout tabs = home.findViewById(R.id.tabs);
        // Null when the bar is missing or empty, or when its last tab has no custom view or is not
        // titled More, so the @Before wait keeps polling until Home has built its tabs.
        if (tabs == null || tabs.getTabCount() == 0) {
            return null;
        }
        View more = tabs.getTabAt(tabs.getTabCount() - 1).getCustomView();
        return more != null && "More".equals(((TextView) more.findViewById(123123)).getText().toString()) ? more : null;
    }

    private RecyclerView sheet(Class<? extends DialogFragment> type) {
        // Runs before the search so that the sheet shown by the last tap can be added; the result
        // is ignored.
        AppRun.runUntil(() -> true, 200);
        // Looks in Home's own fragment manager and returns the menu list of the first fragment of
        // the given type that is added and has a view.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.isAdded() && f.getView() != null) {
                return f.getView().findViewById(R.id.menu_recycler_view);
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " is shown");
    }

}
