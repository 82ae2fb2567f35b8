package normelix.tv2u.com.karaoke2u.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;

import backend.BackendServer;
import normelix.tv2u.com.karaoke2u.AppRun;
import normelix.tv2u.com.karaoke2u.R;
import normelix.tv2u.com.karaoke2u.child_activities.PurchaseHistoryWebMobActivity;

/** Job 39: my subscription and purchase history. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseHistoryWebActivityTest {

    @Test
    public void aSubscriberSeesTheActivePackageWithAutoRenewalAndItsDetailsAndAnUnsubscribedUserNone() throws Exception {
        BackendServer server = AppRun.backend();
        AppRun.signIn("history@example.com", "secret1");

        Activity none = Robolectric.buildActivity(PurchaseHistoryWebMobActivity.class).setup().get();
        TabLayout tabs = none.findViewById(R.id.tabs);
        assertTrue("the purchase history never loaded", AppRun.runUntil(() -> tabs.getTabCount() == 3, 15000));
        assertEquals("an unsubscribed user was shown a package", "", ((TextView) none.findViewById(R.id.package_title_tv)).getText().toString());

        server.markSubscribed("history@example.com");
        Activity mine = Robolectric.buildActivity(PurchaseHistoryWebMobActivity.class).setup().get();
        TextView title = mine.findViewById(R.id.package_title_tv);
        assertTrue("the active package was not shown", AppRun.runUntil(() -> "Premium".contentEquals(title.getText()), 15000));
        assertTrue(((TextView) mine.findViewById(R.id.auto_renew_text)).getText().toString().endsWith("On"));
        RecyclerView purchases = mine.findViewById(R.id.recycle_view);
        assertTrue("the purchase is not listed as a package", AppRun.runUntil(() -> purchases.getAdapter() != null
                && "(Month)".contentEquals(((TextView) AppRun.row(purchases, 0).findViewById(R.id.package_type_tv)).getText()), 15000));

        // with multiple subscriptions on, each active package has a page of its own with its expiry
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        prefs.edit().putString("MyObject", prefs.getString("MyObject", "").replace("\"multiple_subscription\":false", "\"multiple_subscription\":true")).commit();
        Activity pages = Robolectric.buildActivity(PurchaseHistoryWebMobActivity.class).setup().get();
        String expiry = "Expiry  " + new SimpleDateFormat("dd/MM/yyyy").format(new Date(System.currentTimeMillis() + 30 * 86400000L));
        assertTrue("the package's expiry is not shown", AppRun.runUntil(() -> MePage.shows(pages, expiry), 15000));

        MePage.dropStartedScreens();
        mine.findViewById(R.id.package_detail_rl).performClick();
        Activity details = AppRun.launch(AppRun.nextStartedActivity(3000)).get();
        assertEquals("Premium", ((TextView) details.findViewById(R.id.pp_heading_tv)).getText().toString());
        assertEquals("Month", ((TextView) details.findViewById(R.id.duration_type)).getText().toString());
    }
}
