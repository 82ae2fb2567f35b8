package normelix.tv2u.com.karaoke2u.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import normelix.tv2u.com.karaoke2u.AppRun;
import normelix.tv2u.com.karaoke2u.R;
import normelix.tv2u.com.karaoke2u.child_activities.HomeMobActivity;
import normelix.tv2u.com.karaoke2u.fragments.SignUpFragmentTest;

/** Preferred genres, asked for on Home right after a sign-up; the Settings row is for operator (Smartfren) users only. */
@RunWith(RobolectricTestRunner.class)
public class PreferredGenresTest {

    @Test
    public void afterSignUpHomeAsksForGenresAndContinueSavesThem() throws Exception {
        // The setting written next only takes effect if it lands after the app's start, so
        // startApp must come first.
        AppRun.startApp();
        // As Splash stores it for an operator that asks for an account before browsing ("withoutlogin_browsing": "false");
        // with the seed's guest browsing an e-mail sign-up goes back to the screen that asked for it.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("withoutlogin_browsing", false).apply();
        // Screens already queued as started are dropped here, so the next screen read below is one
        // the sign-up starts.
        MePage.dropStartedScreens();
        SignUpFragmentTest.signUp("genres@example.com");

        Intent home = AppRun.nextStartedActivity(15000);
        // An intent with no component names no screen class and is skipped. Each wait allows up to
        // 15 s.
        while (home.getComponent() == null) {
            home = AppRun.nextStartedActivity(15000); // the sign-in screen's location permission request
        }
        assertEquals(HomeMobActivity.class.getName(), home.getComponent().getClassName());
        // Home asks for genres only when this flag says the user came straight from sign-up.
        assertTrue(home.getBooleanExtra("user_from_sign_up", false));
        ActivityController<? extends Activity> homeScreen = AppRun.launch(home);
        try {
            // The last shown dialog holding the genres list is used. If none holds it, dialog
            // stays null and the next line throws a NullPointerException.
            Dialog dialog = null;
            for (Dialog shown : ShadowDialog.getShownDialogs()) {
                if (shown.findViewById(R.id.genres_recycler) != null) {
                    dialog = shown;
                }
            }
            RecyclerView genres = dialog.findViewById(R.id.genres_recycler);
            // Row 6 existing means at least seven genres are laid out before rows 0 and 2 are
            // tapped.
            assertTrue("no genres were offered", AppRun.runUntil(() -> AppRun.row(genres, 6) != null, 15000));
            AppRun.row(genres, 0).performClick();
            AppRun.row(genres, 2).performClick();
            dialog.findViewById(R.id.contact_button).performClick();

            // The [^}]* keeps each title and its IsSelected inside one JSON object. The two tapped
            // rows must be saved as selected, and an untapped one, Drama, as not selected.
            assertTrue(AppRun.runUntil(() -> {
                try {
                    String saved = MePage.api("genres", "Type", "channel");
                    return saved.matches(".*\"Title\":\"Action\"[^}]*\"IsSelected\":true.*")
                            && saved.matches(".*\"Title\":\"Comedy\"[^}]*\"IsSelected\":true.*") && saved.matches(".*\"Title\":\"Drama\"[^}]*\"IsSelected\":false.*");
                } catch (java.io.IOException e) {
                    // The lambda cannot throw a checked exception, so a failed call fails the test
                    // instead.
                    throw new AssertionError(e);
                }
            }, 10000));
        } finally {
            // This runs even when an assertion above fails, so Home never outlives this test.
            closeHome(homeScreen);
        }
        // the Settings row is only for Smartfren (operator) users
        Activity settings = AppRun.launch(MePage.tap(R.string.settings)).get();
        assertEquals(View.GONE, settings.findViewById(R.id.pref_genre_row).getVisibility());
    }

    /** Lets Home's answers come in, then closes it so that nothing of it (Otto registrations, calls) reaches the next test. */
    static void closeHome(ActivityController<? extends Activity> home) {
        // The condition never holds, so this only runs queued work for the full 2 s.
        AppRun.runUntil(() -> false, 2000);
        AppRun.closeHome(home);
    }

}
