/*
 * Opens the inbox from the Me page, follows its gear to the notification preferences, changes the
 * sound toggle and one group row, and applies. The apply button is visible while there are changes
 * and must hide after the save, after which the server's stored settings are read back and checked
 * field by field.
 */
package normelix.tv2u.com.karaoke2u.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import normelix.tv2u.com.karaoke2u.AppRun;
import normelix.tv2u.com.karaoke2u.R;
import normelix.tv2u.com.karaoke2u.activities.MePage;

@RunWith(RobolectricTestRunner.class)
public class NotificationPreferenceActivityTest {

    @Test
    public void theGearOfTheInboxOpensThePreferencesAndApplySavesThem() throws Exception {
        AppRun.signIn("prefs@example.com", "secret1");
        Activity inbox = AppRun.launch(MePage.tap(R.string.Notification)).get();
        inbox.findViewById(R.id.notification_preference).performClick();
        Intent preferences = AppRun.nextStartedActivity(5000);
        assertEquals(NotificationPreferenceActivity.class.getName(), preferences.getComponent().getClassName());

        Activity screen = AppRun.launch(preferences).get();
        RecyclerView groups = screen.findViewById(R.id.recycle_view);
        // The group list loads asynchronously; the test waits until the row at index 1 exists
        // because that row is clicked below.
        assertTrue(AppRun.runUntil(() -> AppRun.row(groups, 1) != null, 10000));
        ToggleButton sound = screen.findViewById(R.id.notification_sound_autoplay);
        // The toggle starts checked, so one click turns the tone off; the saved NotificationTone
        // must then be "0".
        assertTrue(sound.isChecked());
        sound.performClick();
        AppRun.row(groups, 1).findViewById(R.id.row1).performClick();

        View apply = screen.findViewById(R.id.apply_tv);
        assertEquals(View.VISIBLE, apply.getVisibility());
        apply.performClick();
        assertTrue(AppRun.runUntil(() -> apply.getVisibility() == View.GONE, 10000));
        // Each assertion carries the whole response as its message, so a failure shows what the
        // server stored.
        String saved = MePage.api("notifications/getSettings");
        assertTrue(saved, saved.contains("\"NotificationTone\":\"0\""));
        assertTrue(saved, saved.contains("\"Identifier\":\"recordings\",\"Title\":\"Recordings\",\"Description\":\"When a recording is ready or expires\",\"IsSelected\":\"0\""));
        assertTrue(saved, saved.contains("\"Identifier\":\"new_content\",\"Title\":\"New content\",\"Description\":\"New films, series, channels and albums\",\"IsSelected\":\"1\""));
    }
}
