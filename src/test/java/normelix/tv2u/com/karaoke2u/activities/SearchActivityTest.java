/*
 * Types three keywords in turn into one search screen. It checks grouped results whose movie row
 * opens its detail, then a series result listing its seasons, then a keyword with no results. The
 * same results list and text field are reused, so each wait looks for content specific to its own
 * keyword.
 */
package normelix.tv2u.com.karaoke2u.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import normelix.tv2u.com.karaoke2u.AppRun;
import normelix.tv2u.com.karaoke2u.R;
import normelix.tv2u.com.karaoke2u.child_activities.MoviesDetailMobActivity;
import normelix.tv2u.com.karaoke2u.child_activities.SearchMobActivity;

/** A keyword's results grouped by kind, a result opening its screen, a series with its seasons, and a keyword with none. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @Test
    public void aFoundMovieOpensItsDetailAndNothingFoundIsSaid() throws Exception {
        AppRun.signIn("seeker@example.com", "secret1");
        Activity search = AppRun.launch(new Intent(RuntimeEnvironment.getApplication(), SearchMobActivity.class)).get();
        RecyclerView results = search.findViewById(R.id.recycle_view);
        ((EditText) search.findViewById(R.id.search_view)).setText("paper");
        // A non-null adapter marks the first answer; row 0 is expected to be the Movies section
        // header and row 1 its first movie.
        assertTrue("no results came", AppRun.runUntil(() -> results.getAdapter() != null, 10000));
        assertEquals("Movies", ((TextView) AppRun.row(results, 0).findViewById(R.id.section_tv)).getText().toString());
        View movie = AppRun.row(results, 1);
        assertTrue(((TextView) movie.findViewById(R.id.title_tv)).getText().toString().contains("Paper Kites"));
        assertTrue("the song found is not listed", MePage.shows(search, "Paper Heart"));

        MePage.dropStartedScreens();
        movie.performClick();
        Intent detail = AppRun.nextStartedActivity(3000);
        assertEquals(MoviesDetailMobActivity.class.getName(), detail.getComponent().getClassName());
        // The detail intent has to carry the found movie's id, 202, as its extra.
        assertEquals("202", detail.getStringExtra("com.ivanx.movies.detail.id.extra"));

        ((EditText) search.findViewById(R.id.search_view)).setText("harbour lights");
        // Row 1 being present and the 2 Season text showing means the results now belong to the
        // new keyword.
        assertTrue("the series found shows no seasons", AppRun.runUntil(() -> AppRun.row(results, 1) != null && MePage.shows(search, "2 Season"), 10000));

        ((EditText) search.findViewById(R.id.search_view)).setText("qwxz");
        TextView empty = search.findViewById(R.id.empty_tv);
        // endsWith with a leading space makes the message end in the keyword as a separate word;
        // the list is then expected to be hidden.
        assertTrue("no empty result was said", AppRun.runUntil(() -> empty.getVisibility() == View.VISIBLE
                && empty.getText().toString().endsWith(" qwxz"), 10000));
        assertEquals(View.GONE, results.getVisibility());
    }
}
