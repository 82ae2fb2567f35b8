/*
 * Drives a signed-in home screen to the movies tab and checks three things in turn: the movie
 * section rows load, a tile in the second row starts the detail screen with its id, and a genre
 * picked in the filter dialog is saved to the default preferences and the rows are loaded again
 * with it. The home screen is kept in a static field so the @After method can close it even when
 * an assertion fails partway.
 */
package normelix.tv2u.com.karaoke2u.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import normelix.tv2u.com.karaoke2u.AppRun;
import normelix.tv2u.com.karaoke2u.R;
import normelix.tv2u.com.karaoke2u.activities.HomeActivity;
import normelix.tv2u.com.karaoke2u.activities.MePage;
import normelix.tv2u.com.karaoke2u.child_activities.HomeMobActivity;
import normelix.tv2u.com.karaoke2u.child_activities.MoviesDetailMobActivity;
import normelix.tv2u.com.karaoke2u.utils.Utility;

/** The Movies & Series tab's movie rows, a tile, and the filter dialog whose choice is saved and re-queried. */
@RunWith(RobolectricTestRunner.class)
public class MoviesFragmentTest {

    /**
     * Set only by the test and cleared by leaveHome; null means nothing is open, so the close runs
     * at most once per test.
     */
    private static ActivityController<?> homeScreen;

    /** Leaves the home screen, so its fragments leave the app's event bus before the next test. */
    @After
    public void leaveHome() {
        if (homeScreen != null) {
            AppRun.closeHome(homeScreen);
            homeScreen = null;
        }
    }

    /**
     * Returns the first child fragment of the given type that already has a view, or null;
     * fragments whose view is not created yet are skipped, so callers can poll until the view
     * exists.
     */
    private static <T extends Fragment> T child(Fragment parent, Class<T> type) {
        for (Fragment f : parent.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.getView() != null) {
                return type.cast(f);
            }
        }
        return null;
    }

    /**
     * Reads the section_tv heading of the row at index i, taking the row's view from AppRun.row.
     */
    private static String title(RecyclerView rows, int i) {
        return ((TextView) AppRun.row(rows, i).findViewById(R.id.section_tv)).getText().toString();
    }

    @Test
    public void movieRowsOpenATileAndTheFilterChoiceIsSavedAndReQueried() throws Exception {
        AppRun.signIn("vod@example.com", "secret1");
        homeScreen = AppRun.launch(new Intent(RuntimeEnvironment.getApplication(), HomeMobActivity.class));
        HomeActivity home = (HomeActivity) homeScreen.get();
        // The tab fragment and its view are created after launch, so the tab layout is read only
        // once both exist; indexOf gives -1 if no "vod" label is present, and getTabAt then yields
        // null.
        assertTrue(AppRun.runUntil(() -> home.tabFragment != null && home.tabFragment.getView() != null, 10000));
        TabLayout tabs = home.tabFragment.getView().findViewById(R.id.tabs);
        tabs.getTabAt(home.tabFragment.tabLabels.indexOf("vod")).select();

        // findFirst().get() throws if the selected tab has not yet attached a MoviesSeriesFragment
        // as a child.
        MoviesSeriesFragment vod = home.tabFragment.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MoviesSeriesFragment).map(f -> (MoviesSeriesFragment) f).findFirst().get();
        // A one-slot array, because the polling lambda cannot assign a local variable; the
        // condition stores the found fragment there and then needs its adapter to hold exactly 4
        // section rows.
        MoviesFragment[] movies = new MoviesFragment[1];
        assertTrue("the movie rows did not come", AppRun.runUntil(() -> (movies[0] = child(vod, MoviesFragment.class)) != null
                && ((RecyclerView) movies[0].getView().findViewById(R.id.recycle_view)).getAdapter().getItemCount() == 4, 20000));
        RecyclerView rows = movies[0].getView().findViewById(R.id.recycle_view);
        // Row 1, the second section, must be Action; its first tile is the one clicked next.
        assertEquals("Action", title(rows, 1));
        MePage.dropStartedScreens();
        ((RecyclerView) AppRun.row(rows, 1).findViewById(R.id.child_ev)).findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = AppRun.nextStartedActivity(3000);
        assertEquals(MoviesDetailMobActivity.class.getName(), detail.getComponent().getClassName());
        // The extra holds the movie id as a string, so it is compared with "201" rather than a
        // number.
        assertEquals("201", detail.getStringExtra("com.ivanx.movies.detail.id.extra"));

        // The Movies sub-tab's filter icon (laid out GONE in this build) opens the dialog of genres.
        ((TabLayout) vod.getView().findViewById(R.id.tabs)).getTabAt(0).getCustomView().findViewById(R.id.icon_view).performClick();
        // getLatestDialog gives the most recently shown dialog, which must be the one opened by
        // the icon click just before.
        Dialog filters = ShadowDialog.getLatestDialog();
        RecyclerView genres = filters.findViewById(R.id.recycle_view);
        // The loop keeps the last row titled Comedy; if none matches, comedy stays null and the
        // click below throws.
        View comedy = null;
        for (int i = 0; i < genres.getAdapter().getItemCount(); i++) {
            View row = AppRun.row(genres, i);
            if ("Comedy".contentEquals(((TextView) row.findViewById(R.id.filter_title_tv)).getText())) {
                comedy = row;
            }
        }
        // Clicks the Comedy row's row1 view, then the dialog's contact_button, after which the
        // saved set is checked.
        comedy.findViewById(R.id.row1).performClick();
        filters.findViewById(R.id.contact_button).performClick();

        // The saved set must be exactly the one-element set {"3"}; the null default makes the
        // assertion fail if nothing was saved.
        assertEquals(Collections.singleton("3"), PreferenceManager.getDefaultSharedPreferences(home).getStringSet(Utility.MOVIES_FILTER, null));
        // The filtered rows replace those shown, from page one: no Action row, comedies only.
        assertTrue("the filter was not re-queried", AppRun.runUntil(() -> rows.getAdapter().getItemCount() == 3, 15000));
        // Each of the 3 remaining rows must not be Action and must hold exactly 2 tiles.
        for (int i = 0; i < 3; i++) {
            assertTrue(!"Action".equals(title(rows, i)));
            RecyclerView tiles = AppRun.row(rows, i).findViewById(R.id.child_ev);
            assertEquals(2, tiles.getAdapter().getItemCount());
        }
    }
}
