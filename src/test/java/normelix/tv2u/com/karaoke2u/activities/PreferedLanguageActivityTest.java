/*
 * Drives the language choice three ways: on first start, later from Settings for a signed-in user,
 * and through the version check that the continue button starts. Each test judges the result by
 * the app's default shared preferences and by the activities the app asks to start.
 */
package normelix.tv2u.com.karaoke2u.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.NumberPicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

import normelix.tv2u.com.karaoke2u.AppRun;
import normelix.tv2u.com.karaoke2u.R;
import normelix.tv2u.com.karaoke2u.child_activities.HomeMobActivity;
import normelix.tv2u.com.karaoke2u.child_activities.PreferedLanguageMobActivity;
import normelix.tv2u.com.karaoke2u.child_activities.SettingMobActivity;
import normelix.tv2u.com.karaoke2u.custom.CustomUpdateBuildDialog;

@RunWith(RobolectricTestRunner.class)
public class PreferedLanguageActivityTest {

    /**
     * JUnit makes a new instance for each test, and Robolectric a new application, so these
     * preferences start empty in every test.
     */
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    @Test
    public void firstRunContinueStoresTheLanguageAndConfigurationAndOpensHome() throws Exception {
        AppRun.startApp();

        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(HomeMobActivity.class.getName(), next.getComponent().getClassName());
        // With no pick made, the default entry is stored as langcode "en", along with the
        // configuration under "MyObject".
        assertEquals("en", prefs.getString("langcode", null));
        assertNotNull(prefs.getString("MyObject", null));
    }

    @Test
    public void laterFromSettingsASignedInUserSwitchesLanguage() throws Exception {
        AppRun.signIn("lang@example.com", "secret1");
        AppRun.launch(new Intent(RuntimeEnvironment.getApplication(), SettingMobActivity.class)).get().findViewById(R.id.langtext).performClick();
        Intent language = AppRun.nextStartedActivity(5000);
        assertEquals(PreferedLanguageMobActivity.class.getName(), language.getComponent().getClassName());

        Activity screen = AppRun.launch(language).get();
        NumberPicker picker = screen.findViewById(R.id.number_picker);
        picker.setValue(1);
        // NumberPicker.setValue does not notify the change listener. So the listener the screen
        // set is read from the picker's private field and called as a scroll from 0 to 1 would
        // call it.
        Field listener = NumberPicker.class.getDeclaredField("mOnValueChangeListener");
        listener.setAccessible(true);
        ((NumberPicker.OnValueChangeListener) listener.get(picker)).onValueChange(picker, 0, 1);
        screen.findViewById(R.id.bt_continue).performClick();

        Intent next = AppRun.nextStartedActivity(10000);
        while (next.getComponent() == null) {
            // the sign-in screen's location request may come in between
            next = AppRun.nextStartedActivity(10000);
        }
        // Coming from Settings, continue returns to Settings rather than home, stores the second
        // entry's code "id" and sets isSettingLangChange.
        assertEquals(SettingMobActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("id", prefs.getString("langcode", null));
        assertTrue(prefs.getBoolean("isSettingLangChange", false));
        // The backend answers user_not_login when a session ID is unknown, so an answer holding
        // "id" shows the session still works after the switch.
        assertTrue(AppRun.post("users/getProfile", "LoginSessionID", String.valueOf(prefs.getInt("LoginSessionID", 0))).contains("\"id\""));
    }

    @Test
    public void aNewerVersionOnTheServerAsksForTheUpdate() throws Exception {
        // The test counts "1.10" as newer than "1.6". That holds when the parts after the dot are
        // compared as numbers (10 > 6), not when the string is read as a decimal (1.10 < 1.6).
        AppRun.backend().androidVersion("1.10");
        try {
            AppRun.launch(AppRun.launcher()).get().findViewById(R.id.bt_continue).performClick();
            assertTrue("no update dialog", AppRun.runUntil(() -> ShadowDialog.getLatestDialog() instanceof CustomUpdateBuildDialog
                    && ShadowDialog.getLatestDialog().isShowing(), 15000));
        } finally {
            // The finally block puts "1.6" back even when the wait for the dialog fails.
            AppRun.backend().androidVersion("1.6");
        }
    }
}
