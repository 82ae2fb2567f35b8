/*
 * Covers a series reached from two entry points against the test backend. The first test opens the
 * All series grid and taps the first tile. It switches seasons in the episode fragment's picker
 * dialog and checks the extras of the player intent an episode tap starts. The second test opens
 * series 301 directly, rates it with a synthesised touch, and checks the average and the server's
 * favourites list. find picks a fragment by class from the fragment manager's list.
 */
package normelix.tv2u.com.karaoke2u.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.FacebookSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import normelix.tv2u.com.karaoke2u.AppRun;
import normelix.tv2u.com.karaoke2u.R;
import normelix.tv2u.com.karaoke2u.child_activities.SectionsDetailMobActivity;
import normelix.tv2u.com.karaoke2u.child_activities.SeriesDetailMobActivity;
import normelix.tv2u.com.karaoke2u.custom.SimpleRatingBar;
import normelix.tv2u.com.karaoke2u.fragments.SeriesEpisodeFragment;
import normelix.tv2u.com.karaoke2u.utils.Utility;

/** A series' seasons and episodes, playing an episode, its rating and the favourite heart. */
@RunWith(RobolectricTestRunner.class)
public class SeriesDetailActivityTest {

    @Test
    public void anotherSeasonListsItsEpisodesAndATapHandsTheEpisodeToThePlayer() throws Exception {
        AppRun.signIn("sam@example.com", "secret1");
        // the grid's mini player reads FacebookSdk.getApplicationContext(); as in a new process, it is this run's application
        ReflectionHelpers.setStaticField(FacebookSdk.class, "applicationContext", RuntimeEnvironment.getApplication());
        // the Series tab's "All series" grid (see all) -> the Harbour Lights tile
        MePage.dropStartedScreens();
        // The extras describe the Series tab's see-all section 21, which the grid loads its tiles
        // for.
        SectionsDetailActivity grid = (SectionsDetailActivity) AppRun.launch(new Intent(RuntimeEnvironment.getApplication(), SectionsDetailMobActivity.class)
                .putExtra("itemSectionID", "21").putExtra("tabName", "Series").putExtra("itemTitle", "All series")
                .putExtra("itemProperty", "series").putExtra("itemCount", "2").putExtra("tabTitleName", "Series")).get();
        RecyclerView tiles = grid.findViewById(R.id.recycleView);
        assertTrue(AppRun.runUntil(() -> tiles.getAdapter().getItemCount() > 0, 15000));
        AppRun.row(tiles, 0).findViewById(R.id.first_vod_iv).performClick();
        Intent open = AppRun.nextStartedActivity(5000);
        assertEquals(SeriesDetailMobActivity.class.getName(), open.getComponent().getClassName());
        SeriesDetailActivity series = (SeriesDetailActivity) AppRun.launch(open).get();
        assertTrue(AppRun.runUntil(() -> MePage.shows(series, "The Return"), 10000));

        // season picker -> season 2 -> its second episode
        SeriesEpisodeFragment episodes = (SeriesEpisodeFragment) find(series.getSupportFragmentManager().getFragments(), SeriesEpisodeFragment.class);
        AppRun.tap(episodes.getView().findViewById(R.id.season_number_title));
        // The picker is added to the fragment's child manager under the tag DIALOG; this wait
        // gives it time to attach before it is read.
        AppRun.runUntil(() -> episodes.getChildFragmentManager().findFragmentByTag("DIALOG") != null, 2000);
        DialogFragment picker = (DialogFragment) episodes.getChildFragmentManager().findFragmentByTag("DIALOG");
        // Row 1 of the picker's menu is season 2, whose episode list is then expected to hold two
        // entries.
        AppRun.row(picker.getDialog().findViewById(R.id.menu_recycler_view), 1).performClick();
        RecyclerView list = episodes.getView().findViewById(R.id.recycle_view);
        assertEquals(2, list.getAdapter().getItemCount());
        View lighthouse = AppRun.row(list, 1);
        assertEquals("The Lighthouse", ((TextView) lighthouse.findViewById(R.id.title_series)).getText().toString());
        lighthouse.performClick();

        Intent player = AppRun.nextStartedActivity(5000);
        assertEquals(PlayerLandscapeActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("3105", player.getStringExtra("com.ivanx.play.item.id.extra"));
        // Both extras are 1 for the second season's second episode, which are row 1 in the picker
        // and row 1 in the episode list.
        assertEquals(1, player.getSerializableExtra("com.ivanx.current.series.extra"));
        assertEquals(1, player.getSerializableExtra("com.ivanx.current.series.episode.extra"));
        // Only the presence of some file path is checked, not its value.
        assertTrue(player.getStringExtra("com.ivanx.file.player.path.extra").length() > 0);
    }

    @Test
    public void aRatingShowsTheAverageOfAllRatingsAndTheHeartAddsTheSeriesToMyList() throws Exception {
        AppRun.signIn("rae@example.com", "secret1");
        MePage.dropStartedScreens();
        SeriesDetailActivity series = (SeriesDetailActivity) AppRun.launch(new Intent(RuntimeEnvironment.getApplication(), SeriesDetailMobActivity.class)
                .putExtra("com.ivanx.episode.detail.id.extra", "301").putExtra(Utility.TYPE, "Series")).get();
        assertTrue(AppRun.runUntil(() -> MePage.shows(series, "Harbour Lights"), 10000));
        SimpleRatingBar stars = series.findViewById(R.id.ratingBar);
        // 4.1 is the rating already stored for series 301 before this user rates it.
        assertEquals(4.1f, stars.getRating(), 0.001f);

        // a tap on the middle of the third star (mdpi: stars as tall as the bar, 4 px apart)
        View screen = series.getWindow().getDecorView();
        // Measuring and laying out the whole window at 1080 by 1920 gives the rating bar a real
        // height, which the touch position below is computed from.
        screen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 1080, 1920);
        // x = height * 2.5 + 8: with stars as wide as the bar is tall and 4 px gaps, the third
        // star starts at 2 * height + 8, so half a height more lands mid-star; for a 40 px bar
        // that is 108.
        stars.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, stars.getHeight() * 2.5f + 8, 10, 0));
        // the seeded 4.1 and this user's 3 average to 3.6
        assertTrue(AppRun.runUntil(() -> Math.abs(stars.getRating() - 3.6f) < 0.001f, 10000));

        // The heart's effect is read from the server: favourites/ids for type Series has to come
        // to contain 301.
        series.findViewById(R.id.favourite).performClick();
        assertTrue(AppRun.runUntil(() -> {
            try {
                return MePage.api("favourites/ids", "Type", "Series").contains("\"301\"");
            } catch (java.io.IOException e) {
                throw new AssertionError(e);
            }
        }, 10000));
    }

    /**
     * Returns the first fragment that is an instance of type, subclasses included, and fails the
     * test if none matches.
     */
    private static Fragment find(java.util.List<Fragment> fragments, Class<?> type) {
        for (Fragment f : fragments) {
            if (type.isInstance(f)) {
                return f;
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " on the screen");
    }
}
