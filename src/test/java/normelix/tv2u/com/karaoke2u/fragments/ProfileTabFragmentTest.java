/*
 * Signs in, opens the tablet profile screen, sets a full name, taps the female gender label and
 * applies, then polls the server profile until its Gender is "F". The latest toast text goes into
 * the failure message to show why a save did not happen.
 */
package normelix.tv2u.com.karaoke2u.fragments;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import normelix.tv2u.com.karaoke2u.AppRun;
import normelix.tv2u.com.karaoke2u.R;
import normelix.tv2u.com.karaoke2u.activities.MePage;
import normelix.tv2u.com.karaoke2u.child_activities.ProfileTabTabActivity;

/** The tablet's profile: its gender rows, tapped where their words show. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "sw800dp-w1280dp-h800dp-land")
public class ProfileTabFragmentTest {

    @Test
    public void aGenderTappedAndAppliedIsTheProfilesGender() throws Exception {
        AppRun.signIn("gina@example.com", "secret1");
        Activity profile = AppRun.launch(new Intent(RuntimeEnvironment.getApplication(), ProfileTabTabActivity.class)).get();
        // Waits both for the gender label and for the screen to show the signed-in e-mail, so the
        // profile has loaded before it is edited.
        assertTrue(AppRun.runUntil(() -> profile.findViewById(R.id.female_tv) != null && MePage.shows(profile, "gina@example.com"), 10000));

        ((EditText) profile.findViewById(R.id.et_fullname)).setText("Gina");
        AppRun.tap(profile.findViewById(R.id.female_tv));
        AppRun.tap(profile.findViewById(R.id.apply_tv));
        assertTrue("the gender was not saved: " + ShadowToast.getTextOfLatestToast(), AppRun.runUntil(() -> {
            // The polled lambda cannot throw a checked IOException, so a failed request is
            // rethrown as an AssertionError and fails the test.
            try {
                return MePage.api("users/getProfile").contains("\"Gender\":\"F\"");
            } catch (java.io.IOException e) {
                throw new AssertionError(e);
            }
        }, 10000));
    }
}
