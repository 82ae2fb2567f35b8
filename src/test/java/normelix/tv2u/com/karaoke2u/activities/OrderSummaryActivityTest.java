/*
 * Title 205 is locked for the renter, so Play shows a rent offer with its price. The offer's
 * button opens OrderSummaryMobActivity with a boolean true under the item-id key. With the second
 * of the two gateways chosen, the purchase ends in a dialog reporting that payment was not
 * completed. A new detail screen for the same title must then still not reach the player.
 */
package normelix.tv2u.com.karaoke2u.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import normelix.tv2u.com.karaoke2u.AppRun;
import normelix.tv2u.com.karaoke2u.R;
import normelix.tv2u.com.karaoke2u.child_activities.MoviesDetailMobActivity;
import normelix.tv2u.com.karaoke2u.child_activities.OrderSummaryMobActivity;

/** Renting a single title from its detail screen; the gateway does not take the payment. */
@RunWith(RobolectricTestRunner.class)
public class OrderSummaryActivityTest {

    @Test
    public void rentingALockedTitleEndsUnpaidAndTheTitleStaysLocked() throws Exception {
        AppRun.backend();
        AppRun.signIn("renter@example.com", "secret1");
        Intent detailIntent = new Intent(RuntimeEnvironment.getApplication(), MoviesDetailMobActivity.class)
                .putExtra("com.ivanx.movies.detail.id.extra", "205");
        // The intent is kept so the same detail screen can be opened a second time later.
        Activity detail = Robolectric.buildActivity(MoviesDetailMobActivity.class, detailIntent).setup().get();
        View play = detail.findViewById(R.id.play_iv);
        assertTrue(AppRun.runUntil(() -> play.getVisibility() == View.VISIBLE, 15000));
        // Empties the queue of started screens so the next read sees only the offer's result.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // drops the screens started so far
        }
        play.performClick();
        Dialog offer = ShadowDialog.getLatestDialog();
        // The heading shows the currency and price the backend offers for this title.
        assertEquals("Rent: USD 3.99", ((TextView) offer.findViewById(R.id.tvod_heading_tv)).getText().toString());
        offer.findViewById(R.id.contact_button).performClick();

        Intent order = AppRun.nextStartedActivity(3000);
        assertEquals(OrderSummaryMobActivity.class.getName(), order.getComponent().getClassName());
        // The item-id key is read here as a boolean, which must be true for a single-title rental.
        assertTrue(order.getBooleanExtra("com.ivanx.play.item.id.extra", false));
        Activity summary = AppRun.launch(order).get();
        RecyclerView gateways = summary.findViewById(R.id.gateqway_recycleview);
        // The server offers two gateways, and the count stays -1-free only once an adapter exists.
        assertTrue("no gateways were listed", AppRun.runUntil(() -> gateways.getAdapter() != null && gateways.getAdapter().getItemCount() == 2, 15000));
        ((OrderSummaryActivity) summary).onGateWaySectionClick(1);
        summary.findViewById(R.id.tv2u_img).performClick();
        // Just after the tap the latest dialog may still be the offer, so the answer must be a
        // different, showing dialog that has the sub heading.
        assertTrue("the unpaid rental showed no answer", AppRun.runUntil(() -> {
            Dialog shown = ShadowDialog.getLatestDialog();
            return shown != offer && shown.isShowing() && shown.findViewById(R.id.tvod_sub_heading_tv) != null;
        }, 15000));
        assertEquals("The payment was not completed",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvod_sub_heading_tv)).getText().toString());

        // A new detail screen reflects the account's state after the unpaid attempt.
        Activity again = Robolectric.buildActivity(MoviesDetailMobActivity.class, detailIntent).setup().get();
        assertTrue(AppRun.runUntil(() -> again.findViewById(R.id.play_iv).getVisibility() == View.VISIBLE, 15000));
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // drops the screens started so far
        }
        again.findViewById(R.id.play_iv).performClick();
        // Passes if nothing starts within 1500, or if whatever starts is not the player.
        Intent opened = AppRun.nextStartedActivity(1500);
        assertTrue("the unpaid rental reached the player", opened == null || !opened.getComponent().getClassName().equals(PlayerLandscapeActivity.class.getName()));
    }
}
