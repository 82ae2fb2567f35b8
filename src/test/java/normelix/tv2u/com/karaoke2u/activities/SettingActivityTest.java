/*
 * Exercises the settings screen opened from the Me page. It covers the parental control flow,
 * where a password dialog must accept the account password before the rating and PIN dialog
 * appears. It also covers the language picker, which saves a code and restarts settings.
 * openSettings signs in and launches the screen, and confirm fills one field of a dialog and
 * presses its confirm button. The checks read the UI, toasts and the PIN stored on the server.
 */
package normelix.tv2u.com.karaoke2u.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import normelix.tv2u.com.karaoke2u.AppRun;
import normelix.tv2u.com.karaoke2u.R;
import normelix.tv2u.com.karaoke2u.child_activities.PreferedLanguageMobActivity;
import normelix.tv2u.com.karaoke2u.child_activities.SettingMobActivity;
import normelix.tv2u.com.karaoke2u.utils.Utility;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    /**
     * Fails early if the Settings entry of the Me page starts anything other than
     * SettingMobActivity.
     */
    private static Activity openSettings(String email) throws Exception {
        AppRun.signIn(email, "secret1");
        Intent settings = MePage.tap(R.string.settings);
        assertEquals(SettingMobActivity.class.getName(), settings.getComponent().getClassName());
        return AppRun.launch(settings).get();
    }

    /**
     * Returns the same dialog, so a caller can keep it and compare it with the latest dialog after
     * the server answers.
     */
    private static Dialog confirm(Dialog dialog, int field, String text) {
        ((EditText) dialog.findViewById(field)).setText(text);
        dialog.findViewById(R.id.contact_button).performClick();
        return dialog;
    }

    @Test
    public void parentalControlIsSetAfterThePasswordIsVerified() throws Exception {
        Activity settings = openSettings("parent@example.com");
        settings.findViewById(R.id.parent_row).performClick();
        Dialog password = confirm(ShadowDialog.getLatestDialog(), R.id.parental_edit_text, "secret1");
        // A different latest dialog means the password was accepted and the next dialog opened.
        assertTrue(AppRun.runUntil(() -> ShadowDialog.getLatestDialog() != password, 10000));

        Dialog parental = ShadowDialog.getLatestDialog();
        View slider = parental.findViewById(R.id.parental_seek_bar);
        // The touch below needs the slider's width, so the wait runs until it is laid out.
        assertTrue(AppRun.runUntil(() -> slider.getWidth() > 0, 5000));
        long now = SystemClock.uptimeMillis();
        // An ACTION_UP one pixel inside the right end picks the highest level, which the label
        // then shows as 18+.
        slider.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, slider.getWidth() - 1, slider.getHeight() / 2f, 0));
        assertEquals("18+", ((TextView) parental.findViewById(R.id.parental_control_type_tv)).getText().toString());
        confirm(parental, R.id.parental_edittext, "1234");

        TextView status = settings.findViewById(R.id.parental_status_text);
        assertTrue(AppRun.runUntil(() -> "18+".equals(status.getText().toString()), 10000));
        // password_verification returns the stored ParentalPin, so the saved PIN is read back
        // through it.
        assertTrue(MePage.api("users/password_verification", "Password", "secret1").contains("\"ParentalPin\":\"1234\""));
    }

    @Test
    public void aWrongPasswordOrAShortPinIsRefused() throws Exception {
        Activity settings = openSettings("refused@example.com");
        settings.findViewById(R.id.parent_row).performClick();
        Dialog password = confirm(ShadowDialog.getLatestDialog(), R.id.parental_edit_text, "wrong-password");
        assertTrue(AppRun.runUntil(() -> "The password is not correct.".equals(ShadowToast.getTextOfLatestToast()), 10000));
        // After the refusal the same password dialog stays the latest one, so the retry below
        // reuses it.
        assertEquals(password, ShadowDialog.getLatestDialog());

        confirm(password, R.id.parental_edit_text, "secret1");
        assertTrue(AppRun.runUntil(() -> ShadowDialog.getLatestDialog() != password, 10000));
        Dialog parental = confirm(ShadowDialog.getLatestDialog(), R.id.parental_edittext, "12");
        // A two-digit PIN must keep the dialog open for the whole 2 seconds, and the server's PIN
        // has to stay empty.
        assertFalse(AppRun.runUntil(() -> !parental.isShowing(), 2000));
        assertTrue(MePage.api("users/password_verification", "Password", "secret1").contains("\"ParentalPin\":\"\""));
    }

    @Test
    public void choosingAnotherLanguageSavesItAndRestartsTheApp() throws Exception {
        Activity settings = openSettings("language@example.com");
        settings.findViewById(R.id.langtext).performClick();
        Intent language = AppRun.nextStartedActivity(5000);
        assertEquals(PreferedLanguageMobActivity.class.getName(), language.getComponent().getClassName());

        Activity picker = AppRun.launch(language).get();
        NumberPicker names = picker.findViewById(R.id.number_picker);
        names.setValue(1);
        // NumberPicker.setValue does not call the change listener, so the listener is invoked by
        // hand with old value 0 and new value 1.
        shadowOf(names).getOnValueChangeListener().onValueChange(names, 0, 1);
        picker.findViewById(R.id.bt_continue).performClick();

        Intent back = AppRun.nextStartedActivity(10000);
        assertEquals(SettingMobActivity.class.getName(), back.getComponent().getClassName());
        // Picker entry 1 is expected to save the language code id.
        assertEquals("id", Utility.getLanguageCode(RuntimeEnvironment.getApplication()));
        Activity reopened = AppRun.launch(back).get();
        // A different instance shows settings was started again rather than resumed.
        assertNotSame(settings, reopened);
        reopened.findViewById(R.id.back_btn).performClick();
        // Back from the reopened settings leads to the splash screen, the app's restart.
        assertEquals(SplashScreen.class.getName(), AppRun.nextStartedActivity(5000).getComponent().getClassName());
    }
}
