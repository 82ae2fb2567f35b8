/*
 * Hearts two movies on their detail screens and checks each heart against the favourites API. It
 * then opens My list from the Me page and finds the movies grid through page(). A long press
 * starts the selection, a tap adds the second row, and delete opens a confirm dialog. Confirming
 * must empty the grid and drop both ids from the API list. page() is static and not private;
 * heart() and favouriteMovies() keep the API check in one place.
 */
package normelix.tv2u.com.karaoke2u.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import normelix.tv2u.com.karaoke2u.AppRun;
import normelix.tv2u.com.karaoke2u.R;
import normelix.tv2u.com.karaoke2u.child_activities.FavouriteMobActivity;
import normelix.tv2u.com.karaoke2u.child_activities.MoviesDetailMobActivity;

/** Movies added with the heart on their detail screen, listed under My list, and deleted by multi-select. */
@RunWith(RobolectricTestRunner.class)
public class FavouriteActivityTest {

    /** Selects the tab titled tabTitle and returns the grid of its page (named page in the pager). */
    static RecyclerView page(FragmentActivity screen, String tabTitle, String page) {
        TabLayout tabs = screen.findViewById(R.id.tabs);
        // Selects every tab whose text equals tabTitle; if none matches, nothing is selected and
        // the wait below searches the pages that already exist.
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if (tabTitle.contentEquals(tabs.getTabAt(i).getText())) {
                tabs.getTabAt(i).select();
            }
        }
        // A one-slot array, because a local that a lambda writes to must be effectively final.
        RecyclerView[] grid = new RecyclerView[1];
        assertTrue("no page " + page, AppRun.runUntil(() -> {
            // The pages are one level down: each fragment of the activity hosts children. The
            // match is a child whose title argument equals page and whose view exists, and if
            // several match, the last one wins.
            for (Fragment pages : screen.getSupportFragmentManager().getFragments()) {
                for (Fragment f : pages.getChildFragmentManager().getFragments()) {
                    if (f.getArguments() != null && page.equals(f.getArguments().getString("title")) && f.getView() != null) {
                        grid[0] = f.getView().findViewById(R.id.favourite_recycleView);
                    }
                }
            }
            return grid[0] != null;
        }, 10000));
        return grid[0];
    }

    private static void heart(String movieId) throws Exception {
        Activity detail = AppRun.launch(new Intent(RuntimeEnvironment.getApplication(), MoviesDetailMobActivity.class)
                .putExtra("com.ivanx.movies.detail.id.extra", movieId)).get();
        // The heart is tapped only after the play icon is visible, with a limit of 15000.
        assertTrue(AppRun.runUntil(() -> detail.findViewById(R.id.play_iv).getVisibility() == View.VISIBLE, 15000));
        detail.findViewById(R.id.favourite).performClick();
        // The id is matched with its quotes, so "202" cannot match inside a longer id such as
        // 2020.
        assertTrue("the heart did not add " + movieId, AppRun.runUntil(() -> favouriteMovies().contains("\"" + movieId + "\""), 10000));
    }

    private static String favouriteMovies() {
        try {
            return MePage.api("favourites/ids", "Type", "Movie");
        } catch (java.io.IOException e) {
            // Wraps the checked IOException, so favouriteMovies needs no throws clause and can be
            // called inside the wait lambdas.
            throw new AssertionError(e);
        }
    }

    @Test
    public void heartedMoviesAreListedAndTheSelectedOnesDeleted() throws Exception {
        AppRun.signIn("lister@example.com", "secret1");
        heart("202");
        heart("206");

        Intent myList = MePage.tap(R.string.Favourite);
        assertEquals(FavouriteMobActivity.class.getName(), myList.getComponent().getClassName());
        FragmentActivity screen = (FragmentActivity) AppRun.launch(myList).get();
        RecyclerView grid = page(screen, "Movies", "favourite_movies");
        assertTrue("the two movies are not listed", AppRun.runUntil(() -> grid.getAdapter().getItemCount() == 2, 15000));

        // A long press starts the selection, a tap adds the other one, delete asks and removes both.
        AppRun.row(grid, 0).performLongClick();
        AppRun.row(grid, 1).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.edit_mode_container).getVisibility());
        screen.findViewById(R.id.delete_selected_items_btn).performClick();
        // contact_button is the confirm button of the dialog that delete shows; the grid empties
        // only after it is pressed.
        ShadowDialog.getLatestDialog().findViewById(R.id.contact_button).performClick();
        assertTrue("the selected movies were not deleted", AppRun.runUntil(() -> grid.getAdapter().getItemCount() == 0, 15000));
        assertFalse(favouriteMovies().contains("\"202\""));
        assertFalse(favouriteMovies().contains("\"206\""));
    }
}
