/*
 * The tests read the intents the app asks to start and skip any that are not the screen looked
 * for. A link counts as opened only when SplashScreen, started with a view intent, routes to the
 * expected screen.
 */
package normelix.tv2u.com.karaoke2u.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import normelix.tv2u.com.karaoke2u.AppRun;
import normelix.tv2u.com.karaoke2u.R;
import normelix.tv2u.com.karaoke2u.child_activities.HomeMobActivity;
import normelix.tv2u.com.karaoke2u.child_activities.MoviesDetailMobActivity;
import normelix.tv2u.com.karaoke2u.networking.RestClient;

/** Sharing a movie sends its link, and the link opens that movie through the splash screen; a link with no id opens home. */
@RunWith(RobolectricTestRunner.class)
public class ShareContentTest {

    @Test
    public void aSharedMovieLinkOpensTheSameMovie() throws Exception {
        AppRun.backend();
        AppRun.signIn("sharer@example.com", "secret1");
        Activity detail = Robolectric.buildActivity(MoviesDetailMobActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MoviesDetailMobActivity.class)
                        .putExtra("com.ivanx.movies.detail.id.extra", "201")).setup().get();
        // The play button turns visible once the movie's detail has loaded, and the share step
        // waits for that.
        assertTrue(AppRun.runUntil(() -> detail.findViewById(R.id.play_iv).getVisibility() == View.VISIBLE, 15000));
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // drops the screens started so far
        }
        detail.findViewById(R.id.share_image).performClick();

        // The share intent is read from the detail activity's own queue and must be wrapped in a
        // chooser.
        Intent chooser = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The link is the EXTRA_TEXT of the intent inside the chooser's EXTRA_INTENT.
        String link = chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
        assertEquals(RestClient.WEB_BASE_URL + "movie/201", link);

        Robolectric.buildActivity(SplashScreen.class, new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup();
        Intent opened = null;
        // Started intents are read until one names the movie detail screen. If the read returns
        // null first, the loop ends and opened stays null.
        for (Intent next; (next = AppRun.nextStartedActivity(15000)) != null; ) {
            if (next.getComponent() != null && next.getComponent().getClassName().equals(MoviesDetailMobActivity.class.getName())) {
                opened = next;
                break;
            }
        }
        assertNotNull("the shared link opened no movie", opened);
        // The movie ID in the link, 201, must reach the detail screen in the same extra the screen
        // was first opened with.
        assertEquals("201", opened.getStringExtra("com.ivanx.movies.detail.id.extra"));
    }

    @Test
    public void aLinkWithNoIdForItsKindOpensHome() throws Exception {
        AppRun.signIn("linker@example.com", "secret1");
        // Clears the intents left by signing in, so the first one read comes from the splash
        // screen.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

        Robolectric.buildActivity(SplashScreen.class, new Intent(Intent.ACTION_VIEW, Uri.parse(RestClient.WEB_BASE_URL + "Series/42"))).setup();
        Intent next = AppRun.nextStartedActivity(15000);
        while (next.getComponent() == null) {
            // the sign-in screen's location request may come in between
            next = AppRun.nextStartedActivity(15000);
        }
        assertEquals(HomeMobActivity.class.getName(), next.getComponent().getClassName());
    }
}
