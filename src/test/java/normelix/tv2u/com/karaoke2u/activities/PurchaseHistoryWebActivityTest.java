package normelix.tv2u.com.karaoke2u.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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

        MePage.dropStartedScreens();
        mine.findViewById(R.id.package_detail_rl).performClick();
        Activity details = AppRun.launch(AppRun.nextStartedActivity(3000)).get();
        assertEquals("Premium", ((TextView) details.findViewById(R.id.pp_heading_tv)).getText().toString());
        assertEquals("Month", ((TextView) details.findViewById(R.id.duration_type)).getText().toString());
    }
}
