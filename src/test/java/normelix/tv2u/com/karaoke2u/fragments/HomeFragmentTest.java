package normelix.tv2u.com.karaoke2u.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import normelix.tv2u.com.karaoke2u.AppRun;
import normelix.tv2u.com.karaoke2u.R;
import normelix.tv2u.com.karaoke2u.activities.MePage;
import normelix.tv2u.com.karaoke2u.adapters.SectionedRecyclerAdapter;
import normelix.tv2u.com.karaoke2u.child_activities.HomeMobActivity;
import normelix.tv2u.com.karaoke2u.child_activities.MoviesDetailMobActivity;
import normelix.tv2u.com.karaoke2u.child_activities.SectionsDetailMobActivity;
import normelix.tv2u.com.karaoke2u.child_activities.SeriesDetailMobActivity;

/** The Home tab's rows, a movie tile, a banner, a row's "see all" and what the user watched. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    /**
     * This is set by openHome and cleared in leaveHome, so it is null for any test that never
     * opened the home screen.
     */
    private static ActivityController<?> homeScreen;

    /** Leaves the home screen, so its fragments leave the app's event bus before the next test. */
    @After
    public void leaveHome() {
        // The check skips tests that failed before the home screen was launched.
        if (homeScreen != null) {
            AppRun.closeHome(homeScreen);
            homeScreen = null;
        }
    }

    /**
     * HomeFragment sits two levels down, in a child manager of one of the activity's fragments.
     * The method returns null until it is attached, which lets the runUntil below keep polling.
     */
    private static HomeFragment home(FragmentActivity activity) {
        for (Fragment tabs : activity.getSupportFragmentManager().getFragments()) {
            for (Fragment page : tabs.getChildFragmentManager().getFragments()) {
                if (page instanceof HomeFragment) {
                    return (HomeFragment) page;
                }
            }
        }
        return null;
    }


    private static RecyclerView openHome() throws Exception {
        AppRun.signIn("home@example.com", "secret1");
        // The session is started before Home opens, so "Continue watching" already holds episode
        // 3102.
        MePage.api("sessions/start", "ItemID", "3102", "Type", "video"); // as the player reports an episode watched
        homeScreen = AppRun.launch(new Intent(RuntimeEnvironment.getApplication(), HomeMobActivity.class));
        FragmentActivity activity = (FragmentActivity) homeScreen.get();
        // Rows load asynchronously, so the test waits up to 20 s for the adapter to hold any item.
        assertTrue("the home rows did not come", AppRun.runUntil(() -> {
            HomeFragment home = home(activity);
            RecyclerView rows = home == null || home.getView() == null ? null : home.getView().findViewById(R.id.recycle_view);
            return rows != null && rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0;
        }, 20000));
        // Screens started while Home loaded are dropped here, so each assertOpens below reads the
        // screen its own tap starts.
        MePage.dropStartedScreens();
        return home(activity).getView().findViewById(R.id.recycle_view);
    }

    /**
     * AppRun.row may return null for a row it cannot give; such rows are skipped. The method
     * throws if no row has the title.
     */
    private static View rowTitled(RecyclerView rows, String title) {
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            View row = AppRun.row(rows, i);
            TextView name = row == null ? null : row.findViewById(R.id.section_tv);
            if (name != null && title.contentEquals(name.getText())) {
                return row;
            }
        }
        throw new AssertionError("no row " + title);
    }

    @Test
    public void aMovieTileABannerAndSeeAllOpenTheirScreens() throws Exception {
        RecyclerView rows = openHome();

        // "Popular movies": the most popular first; a tap opens its detail screen.
        RecyclerView movies = rowTitled(rows, "Popular movies").findViewById(R.id.child_ev);
        // Position 0 holds the most popular movie, id 203.
        movies.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertOpens(MoviesDetailMobActivity.class, "com.ivanx.movies.detail.id.extra", "203");

        // The banner of that movie opens the same screen.
        ViewPager banners = AppRun.row(rows, 0).findViewById(R.id.banner_pager);
        assertEquals(3, banners.getAdapter().getCount());
        View banner = null;
        // The loop keeps the last page titled "Silent Orbit"; banner stays null if none has that
        // title.
        for (int i = 0; i < banners.getChildCount(); i++) {
            if ("Silent Orbit".contentEquals(((TextView) banners.getChildAt(i).findViewById(R.id.title_tv)).getText())) {
                banner = banners.getChildAt(i);
            }
        }
        // the user swipes to its page and taps its picture, in the rows as the window lays them out
        banners.setCurrentItem(banner.getLeft() / banners.getWidth(), false);
        // This re-lays out the rows after the page change, so the tap lands where the banner now
        // sits.
        rows.requestLayout();
        AppRun.tap(banner.findViewById(R.id.banner_iv));
        assertOpens(MoviesDetailMobActivity.class, "com.ivanx.movies.detail.id.extra", "203");

        // The row's title is its "see all": the section's whole list in a grid, each tile opening its screen.
        rowTitled(rows, "Popular movies").findViewById(R.id.section_tv).performClick();
        // The row's section is id 4, and its grid is launched from the returned intent.
        Intent all = assertOpens(SectionsDetailMobActivity.class, "itemSectionID", "4");
        Activity grid = AppRun.launch(all).get();
        RecyclerView items = grid.findViewById(R.id.recycleView);
        // The section holds six items; tile 5, the last one, is movie 204.
        assertTrue("the section's items were not listed", AppRun.runUntil(() -> items.getAdapter().getItemCount() == 6, 15000));
        AppRun.row(items, 5).findViewById(R.id.first_vod_iv).performClick();
        assertOpens(MoviesDetailMobActivity.class, "com.ivanx.movies.detail.id.extra", "204");

        // "Continue watching": what the user watched, an episode opening its series; no radio row (the Radio tab has the stations)
        RecyclerView watched = rowTitled(rows, "Continue watching").findViewById(R.id.child_ev);
        watched.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertOpens(SeriesDetailMobActivity.class, "com.ivanx.episode.detail.id.extra", "3102");
        // No row may use the featured-radio view type.
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            assertNotEquals(SectionedRecyclerAdapter.ITEM_VIEW_TYPE_FEATURED_RADIO, rows.getAdapter().getItemViewType(i));
        }
    }

    /**
     * This waits up to 3 s for the next started screen, checks its class and one string extra, and
     * returns the intent so the caller can launch it.
     */
    private static Intent assertOpens(Class<?> screen, String extra, String value) {
        Intent next = AppRun.nextStartedActivity(3000);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        assertEquals(value, next.getStringExtra(extra));
        return next;
    }
}
