/*
 * Runs a movie's detail screen against the test backend. In the first test a viewer taps Play, and
 * the landscape screen hands over at once to StarterActivity. Its player fragment must be prepared
 * with the same stream URL the API returns for that item, and the backend must record a playback
 * session that closes once the player screen is torn down. The second test checks that for an
 * unsubscribed user, Play shows an offer dialog instead, and its button opens the package screen
 * for that movie. openDetail clears the queue of started screens, so each nextStartedActivity call
 * sees only what the test's own taps start.
 */
package normelix.tv2u.com.karaoke2u.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;
import normelix.tv2u.com.karaoke2u.AppRun;
import normelix.tv2u.com.karaoke2u.R;
import normelix.tv2u.com.karaoke2u.child_activities.MoviesDetailMobActivity;
import normelix.tv2u.com.karaoke2u.child_activities.PackageViewMobActivity;
import normelix.tv2u.com.karaoke2u.fragments.PlayerFragment;

/** A movie's detail screen, Play, and the player with the server's stream and session. */
@RunWith(RobolectricTestRunner.class)
public class MoviesDetailActivityTest {

    /**
     * Launches the detail screen with the movie id extra and waits until play_iv is visible, which
     * is the sign that the details have loaded. A user must already be signed in.
     */
    private static Activity openDetail(String movieId) throws Exception {
        Activity detail = AppRun.launch(new Intent(RuntimeEnvironment.getApplication(), MoviesDetailMobActivity.class)
                .putExtra("com.ivanx.movies.detail.id.extra", movieId)).get();
        assertTrue(AppRun.runUntil(() -> detail.findViewById(R.id.play_iv).getVisibility() == View.VISIBLE, 15000));
        // Empties the queue of screens started during launch, so the caller's next
        // nextStartedActivity returns only what its own tap starts.
        MePage.dropStartedScreens();
        return detail;
    }

    /**
     * The live player sits in PlayerFragment's private field "player", so it is read by
     * reflection. The result is null until the fragment has built the player, and renaming the
     * field makes this throw NoSuchFieldException.
     */
    private static SimpleExoPlayer player(PlayerFragment fragment) throws Exception {
        java.lang.reflect.Field field = PlayerFragment.class.getDeclaredField("player");
        field.setAccessible(true);
        return (SimpleExoPlayer) field.get(fragment);
    }

    @Test
    public void playReachesAPreparedPlayerWithTheServersStreamAndReportsTheSession() throws Exception {
        // Kept so the backend's open playback sessions can be read later in the test.
        BackendServer server = AppRun.backend();
        AppRun.signIn("viewer@example.com", "secret1");
        Activity detail = openDetail("202");
        assertTrue(MePage.shows(detail, "Paper Kites"));

        detail.findViewById(R.id.play_iv).performClick();
        Intent landscape = AppRun.nextStartedActivity(3000);
        assertEquals(PlayerLandscapeActivity.class.getName(), landscape.getComponent().getClassName());
        assertEquals("202", landscape.getStringExtra("com.ivanx.play.item.id.extra"));
        // The trampoline finishes in onCreate, so the platform never resumes it.
        assertTrue(Robolectric.buildActivity(PlayerLandscapeActivity.class, landscape).create().get().isFinishing());
        // After the landscape screen's onCreate, the next queued intent is StarterActivity. It is
        // launched for real so that its player fragment runs.
        Intent starter = AppRun.nextStartedActivity(3000);
        assertEquals(StarterActivity.class.getName(), starter.getComponent().getClassName());
        ActivityController<? extends Activity> playerScreen = AppRun.launch(starter);

        // Gets the expected URL by asking the API for item 202, just as the signed-in app would,
        // rather than writing it into the test. The answer must hold Data.StreamURL, or this chain
        // of calls throws.
        String stream = JsonParser.parseString(MePage.api("drm/get_stream", "ItemID", "202"))
                .getAsJsonObject().getAsJsonObject("Data").get("StreamURL").getAsString();
        // A static field, read after the launch, so StarterActivity has to have set it during
        // setup.
        PlayerFragment fragment = StarterActivity.playerFragment;
        // Passes only when the player exists, has left STATE_IDLE, has a current media item, and
        // that item's URI equals the fetched stream. Any reflection failure becomes an
        // AssertionError, so the lambda can throw it.
        assertTrue("the player was not prepared with the stream", AppRun.runUntil(() -> {
            try {
                SimpleExoPlayer player = player(fragment);
                return player != null && player.getPlaybackState() != Player.STATE_IDLE && player.getCurrentMediaItem() != null
                        && stream.equals(player.getCurrentMediaItem().playbackProperties.uri.toString());
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }, 15000));
        assertTrue("no session was started", AppRun.runUntil(() -> server.openPlaybacks().contains("202"), 5000));

        // The back press must finish the screen. Walking the controller through pause, stop and
        // destroy then runs the teardown callbacks, after which the backend must no longer list a
        // session for 202.
        playerScreen.get().onBackPressed();
        assertTrue(playerScreen.get().isFinishing());
        playerScreen.pause().stop().destroy();
        assertTrue("the session was not ended", AppRun.runUntil(() -> !server.openPlaybacks().contains("202"), 10000));
    }

    @Test
    public void aLockedMovieOffersThePackagesInsteadOfPlaying() throws Exception {
        AppRun.signIn("unsubscribed@example.com", "secret1");
        Activity detail = openDetail("203");
        detail.findViewById(R.id.play_iv).performClick();
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(offer.isShowing());
        offer.findViewById(R.id.contact_button).performClick();

        Intent packages = AppRun.nextStartedActivity(3000);
        assertEquals(PackageViewMobActivity.class.getName(), packages.getComponent().getClassName());
        // The package screen gets the locked movie's id under the "show" extra.
        assertEquals("203", packages.getStringExtra("com.ivanx.show.extra"));
        // After the packages screen, nothing else may start within 500, the player included.
        assertNull(AppRun.nextStartedActivity(500));
    }
}
