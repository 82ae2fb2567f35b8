/*
 * Tests of the parental PIN dialog shown before playback on detail screens. Each test signs in and
 * sets PIN 1234 with a rating through the API, then opens a series or movie detail screen and taps
 * play. The first test types a wrong PIN and expects a toast, an open dialog and no started
 * screen; it then types the right PIN and expects the landscape player with the "video" play type.
 * The second test points RestClient.BASE_URL at the web pages so that the PIN check fails, and
 * expects the loading dialog to close anyway.
 */
package normelix.tv2u.com.karaoke2u.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import normelix.tv2u.com.karaoke2u.AppRun;
import normelix.tv2u.com.karaoke2u.R;
import normelix.tv2u.com.karaoke2u.child_activities.MoviesDetailMobActivity;
import normelix.tv2u.com.karaoke2u.child_activities.SeriesDetailMobActivity;
import normelix.tv2u.com.karaoke2u.networking.RestClient;
import normelix.tv2u.com.karaoke2u.utils.loader.showLoading;
import normelix.tv2u.com.karaoke2u.utils.Utility;

@RunWith(RobolectricTestRunner.class)
public class ParentalPinTest {

    @Test
    public void aRestrictedEpisodePlaysOnlyAfterTheRightPin() throws Exception {
        AppRun.signIn("pin@example.com", "secret1");
        MePage.api("users/update_parental", "ParentalPin", "1234", "ParentalRating", "All ages");
        // The same id "301" is passed as both the series and the episode extra, and the type comes
        // from Utility.TYPE.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), SeriesDetailMobActivity.class)
                .putExtra("com.ivanx.series.detail.id.extra", "301")
                .putExtra("com.ivanx.episode.detail.id.extra", "301")
                .putExtra(Utility.TYPE, "Series");
        // Earlier launches are cleared so the null check and the player intent below see only what
        // the PIN taps start.
        MePage.dropStartedScreens();
        Activity series = AppRun.launch(open).get();
        assertTrue(AppRun.runUntil(() -> MePage.shows(series, "Harbour Lights"), 10000));

        series.findViewById(R.id.play_iv).performClick();
        Dialog pin = ShadowDialog.getLatestDialog();
        EditText code = pin.findViewById(R.id.parental_edit_text);
        // "0000" differs from the 1234 set above, so the check must reject it.
        code.setText("0000");
        pin.findViewById(R.id.contact_button).performClick();
        // Any toast counts; its text is not compared.
        assertTrue(AppRun.runUntil(() -> ShadowToast.getTextOfLatestToast() != null, 10000));
        assertTrue(pin.isShowing());
        // No screen may start within 500 ms of a rejected PIN.
        assertNull(AppRun.nextStartedActivity(500));

        // The same dialog stays open after the rejection, so the right PIN is typed into the same
        // field.
        code.setText("1234");
        pin.findViewById(R.id.contact_button).performClick();
        Intent player = AppRun.nextStartedActivity(10000);
        assertEquals(PlayerLandscapeActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("video", player.getStringExtra("com.ivanx.play.type.extra"));
    }

    @Test
    public void aPinCheckTheServerAnswersWithAnErrorClosesTheLoaderOfAMovie() throws Exception {
        AppRun.signIn("pim@example.com", "secret1");
        MePage.api("users/update_parental", "ParentalPin", "1234", "ParentalRating", "All ages");
        // The movie detail is opened directly by its id extra, without going through a list.
        Activity movie = AppRun.launch(new Intent(RuntimeEnvironment.getApplication(), MoviesDetailMobActivity.class)
                .putExtra("com.ivanx.movies.detail.id.extra", "204")).get();
        assertTrue(AppRun.runUntil(() -> MePage.shows(movie, "Rumah di Bukit"), 10000));
        // The detail's reload a second after the sign-in is seen hides the loader as well; it goes first.
        AppRun.runUntil(() -> false, 3000);

        movie.findViewById(R.id.play_iv).performClick();
        Dialog pin = ShadowDialog.getLatestDialog();
        ((EditText) pin.findViewById(R.id.parental_edit_text)).setText("1234");
        // The web pages answer 404 to an API path.
        RestClient.BASE_URL = AppRun.backend().webBaseUrl();
        try {
            pin.findViewById(R.id.contact_button).performClick();
            // The loader is read from its singleton right after the tap and must already be
            // showing, so the tap itself opens it.
            Dialog loader = showLoading.getInstance().mDialog;
            assertTrue(loader.isShowing());
            assertTrue("the loader stays", AppRun.runUntil(() -> !loader.isShowing(), 10000));
        } finally {
            // BASE_URL was replaced above, so this call sits in finally and runs even when the
            // loader assertion throws.
            AppRun.backend();
        }
    }
}
