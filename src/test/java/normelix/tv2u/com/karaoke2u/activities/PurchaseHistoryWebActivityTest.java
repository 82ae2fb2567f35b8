/*
 * Checks the subscription screen for one account in three states against the test backend: no
 * package, one active package, and two packages once the stored configuration turns multiple
 * subscriptions on. The backend is changed through markSubscribed and the configuration through
 * multipleSubscription, and a fresh activity is built after each change so it loads the new state.
 * The last part reaches the per-package pager through Home's side menu, using helpers that tap the
 * auto-renewal row and find menu rows by title.
 */
package normelix.tv2u.com.karaoke2u.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

import backend.BackendServer;
import normelix.tv2u.com.karaoke2u.AppRun;
import normelix.tv2u.com.karaoke2u.R;
import normelix.tv2u.com.karaoke2u.child_activities.HomeMobActivity;
import normelix.tv2u.com.karaoke2u.child_activities.PurchaseHistoryWebMobActivity;

/** My subscription and purchase history, on a phone's screen that holds the package's header above the history. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class PurchaseHistoryWebActivityTest {

    @Test
    public void aSubscriberSeesTheActivePackageWithAutoRenewalAndItsDetailsAndAnUnsubscribedUserNone() throws Exception {
        BackendServer server = AppRun.backend();
        AppRun.signIn("history@example.com", "secret1");

        Activity none = Robolectric.buildActivity(PurchaseHistoryWebMobActivity.class).setup().get();
        TabLayout tabs = none.findViewById(R.id.tabs);
        // Three tabs appearing is taken as the history having loaded; the no-subscription text is
        // checked only after that.
        assertTrue("the purchase history never loaded", AppRun.runUntil(() -> tabs.getTabCount() == 3, 15000));
        assertTrue("an unsubscribed user was shown a package", MePage.shows(none, "No current subscription"));
        // With the flag on, an unsubscribed user must still see the same empty message, so both
        // configuration paths are covered before any subscription exists.
        multipleSubscription(true);
        Activity noneOfMany = Robolectric.buildActivity(PurchaseHistoryWebMobActivity.class).setup().get();
        assertTrue(AppRun.runUntil(() -> MePage.shows(noneOfMany, "No current subscription"), 15000));
        // Switched off again so the next build shows the single-package layout.
        multipleSubscription(false);

        server.markSubscribed("history@example.com", "2");
        Activity mine = Robolectric.buildActivity(PurchaseHistoryWebMobActivity.class).setup().get();
        TextView title = mine.findViewById(R.id.package_title_tv);
        assertTrue("the active package was not shown", AppRun.runUntil(() -> "Premium".contentEquals(title.getText()), 15000));
        assertTrue(((TextView) mine.findViewById(R.id.auto_renew_text)).getText().toString().endsWith("On"));
        RecyclerView purchases = mine.findViewById(R.id.recycle_view);
        assertTrue("the purchase is not listed as a package", AppRun.runUntil(() -> purchases.getAdapter() != null
                && "(Month)".contentEquals(((TextView) AppRun.row(purchases, 0).findViewById(R.id.package_type_tv)).getText()), 15000));

        // Checks only that the cancel dialog is offered; the helper dismisses it, so auto-renewal
        // stays on here.
        tapAutoRenewal(mine.getWindow().getDecorView());
        // Run right before the tap, as at each other point where the test then reads the next
        // started intent.
        MePage.dropStartedScreens();
        AppRun.tap(mine.findViewById(R.id.package_detail_title_tv));
        Activity details = AppRun.launch(AppRun.nextStartedActivity(3000)).get();
        assertEquals("Premium", ((TextView) details.findViewById(R.id.pp_heading_tv)).getText().toString());
        assertEquals("Month", ((TextView) details.findViewById(R.id.duration_type)).getText().toString());

        // with multiple subscriptions on, each of two packages has a page of its own, opened from the menu's My profile
        server.markSubscribed("history@example.com", "1");
        // The account now holds packages 2 and 1, and with the flag on the pager is expected to
        // list both.
        multipleSubscription(true);
        ActivityController<? extends Activity> home = AppRun.launch(new Intent(RuntimeEnvironment.getApplication(), HomeMobActivity.class));
        HomeActivity homeScreen = (HomeActivity) home.get();
        RecyclerView menu = homeScreen.findViewById(R.id.recyclerView);
        // tabFragment, its view and the menu adapter are waited for, so the drawer button is
        // clicked only once all three exist.
        assertTrue(AppRun.runUntil(() -> homeScreen.tabFragment != null && homeScreen.tabFragment.getView() != null && menu.getAdapter() != null, 10000));
        homeScreen.tabFragment.getView().findViewById(R.id.drawer).performClick();
        // The My profile click comes before the Subscription lookup, since menuRow searches the
        // rows laid out at the moment it is called.
        menuRow(menu, "My profile").findViewById(R.id.drawer_rel).performClick();
        MePage.dropStartedScreens();
        menuRow(menu, "Subscription").performClick();
        Activity pages = AppRun.launch(AppRun.nextStartedActivity(5000)).get();
        AppRun.closeHome(home);
        ViewPager banner = pages.findViewById(R.id.banner_pager);
        assertTrue("the two packages are not listed", AppRun.runUntil(() -> banner.getChildCount() == 2, 15000));
        // The expected expiry is 30 days from now (30 * 86400000L ms), formatted dd/MM/yyyy after
        // the label and two spaces; startsWith allows further text after the date.
        String expiry = "Expiry  " + new SimpleDateFormat("dd/MM/yyyy").format(new Date(System.currentTimeMillis() + 30 * 86400000L));
        String[] titles = {"Premium", "Basic"};
        for (int i = 0; i < 2; i++) {
            assertEquals(titles[i], ((TextView) banner.getChildAt(i).findViewById(R.id.package_title_tv)).getText().toString());
            assertTrue("no expiry on " + titles[i], ((TextView) banner.getChildAt(i).findViewById(R.id.expires_date)).getText().toString().startsWith(expiry));
        }
        // the user swipes to Basic's page and taps its rows
        banner.setCurrentItem(1, false);
        View basicPage = banner.getChildAt(1);
        tapAutoRenewal(basicPage);
        MePage.dropStartedScreens();
        AppRun.tap(basicPage.findViewById(R.id.package_detail_title_tv));
        Intent basic = AppRun.nextStartedActivity(3000);
        // The details intent carries the package id and title as extras, checked here without
        // launching the screen.
        assertEquals("1", basic.getStringExtra("itemID"));
        assertEquals("Basic", basic.getStringExtra("title"));

        // the user confirms the cancel: Basic's page then tells that auto-renewal is off
        TextView status = basicPage.findViewById(R.id.autonew_status_tv);
        AppRun.tap(basicPage.findViewById(R.id.auto_renew_text));
        // contact_button confirms the cancel, the button the earlier dismissed dialogs never
        // pressed.
        ShadowDialog.getLatestDialog().findViewById(R.id.contact_button).performClick();
        assertTrue("the page still tells auto-renewal is on", AppRun.runUntil(() -> "Off".contentEquals(status.getText()), 15000));
    }

    /** Taps the auto-renewal row's text in view and checks that it offers the cancel dialog, then closes it. */
    private static void tapAutoRenewal(View view) {
        AppRun.tap(view.findViewById(R.id.auto_renew_text));
        // The latest dialog counts as the cancel offer only if it is showing and holds
        // tvod_heading_tv.
        assertTrue("auto-renewal offered no cancel", ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(R.id.tvod_heading_tv) != null);
        // Dismissed without confirming, so the renewal state is left unchanged for the rest of the
        // test.
        ShadowDialog.getLatestDialog().dismiss();
    }

    /** Turns the stored configuration's multiple subscription setting on or off. */
    private static void multipleSubscription(boolean on) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // Rewrites the stored configuration JSON text in place: on replaces
        // "multiple_subscription":false with true, off the reverse. If the key is absent or
        // already has the wanted value, the text is written back unchanged; commit writes
        // synchronously, so the next built activity reads the new value.
        prefs.edit().putString("MyObject", prefs.getString("MyObject", "").replace("\"multiple_subscription\":" + !on, "\"multiple_subscription\":" + on)).commit();
    }

    /** Lays out the side menu and returns its row titled title. */
    private static View menuRow(RecyclerView menu, String title) {
        // Scrolling to each position first lets a row outside the visible part be laid out before
        // AppRun.row reads it; a null row, or one without tv_NavTitle, is skipped.
        for (int i = 0; i < menu.getAdapter().getItemCount(); i++) {
            menu.scrollToPosition(i);
            View row = AppRun.row(menu, i);
            TextView name = row == null ? null : row.findViewById(R.id.tv_NavTitle);
            if (name != null && title.contentEquals(name.getText())) {
                return row;
            }
        }
        throw new AssertionError("the menu has no row " + title);
    }
}
