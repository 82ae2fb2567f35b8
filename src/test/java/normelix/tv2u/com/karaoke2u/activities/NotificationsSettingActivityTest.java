/*
 * Opens the inbox from the Me page's Notification row. The first row must show the "Welcome" title
 * with the unread dot visible. A tap then shows the full text in a dialog, and the server must
 * afterwards report a read notification.
 */
package normelix.tv2u.com.karaoke2u.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import normelix.tv2u.com.karaoke2u.AppRun;
import normelix.tv2u.com.karaoke2u.R;
import normelix.tv2u.com.karaoke2u.child_activities.NotificationsSettingMobActivity;

@RunWith(RobolectricTestRunner.class)
public class NotificationsSettingActivityTest {

    @Test
    public void theInboxListsTheUsersNotificationsAndOpeningOneMarksItRead() throws Exception {
        AppRun.signIn("inbox@example.com", "secret1");
        // MePage.tap finds the Me page row by its title string id and returns the intent it
        // starts.
        Intent inbox = MePage.tap(R.string.Notification);
        assertEquals(NotificationsSettingMobActivity.class.getName(), inbox.getComponent().getClassName());

        Activity screen = AppRun.launch(inbox).get();
        RecyclerView list = screen.findViewById(R.id.recycle_view);
        // The first view holder is null until the list has loaded and been laid out.
        assertTrue(AppRun.runUntil(() -> list.findViewHolderForAdapterPosition(0) != null, 10000));
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Welcome", ((TextView) row.findViewById(R.id.notification_title_tv)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.dot_notification).getVisibility());

        row.performClick();
        Dialog shown = ShadowDialog.getLatestDialog();
        assertEquals("Welcome, your account is ready.", ((TextView) shown.findViewById(R.id.lblDetail)).getText().toString());
        // Read state is checked on the server by asking for category 0. The match is a plain
        // substring of the raw JSON, so any notification marked "1" passes.
        assertTrue(AppRun.runUntil(() -> {
            try {
                return MePage.api("notifications", "CategoryID", "0").contains("\"IsRead\":\"1\"");
            } catch (java.io.IOException e) {
                // Wrapped so the lambda can throw without declaring IOException.
                throw new AssertionError(e);
            }
        }, 10000));
    }
}
