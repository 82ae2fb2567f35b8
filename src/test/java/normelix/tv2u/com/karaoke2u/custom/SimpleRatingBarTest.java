/*
 * Lays out a five-star SimpleRatingBar at mdpi and checks the rating that a tap at a given x gives
 * under step sizes 1 and 0.5. It also checks what setRating keeps, and the fromUser flag the
 * change listener receives in each case.
 */
package normelix.tv2u.com.karaoke2u.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "mdpi")
public class SimpleRatingBarTest {

    private SimpleRatingBar bar;
    private float heardRating = -1;
    private Boolean heardFromUser;

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        bar = new SimpleRatingBar(context);
        new FrameLayout(context).addView(bar);
        // At mdpi: five 24 px stars with 4 px gaps, star i spans x = 28 i .. 28 i + 24.
        bar.layout(0, 0, 136, 24);
        bar.setOnRatingBarChangeListener((ratingBar, rating, fromUser) -> {
            heardRating = rating;
            heardFromUser = fromUser;
        });
    }

    private float tapAt(float x) {
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, 12, 0));
        return bar.getRating();
    }

    @Test
    public void touchGivesTheStarsLeftOfItRoundedUpToTheStep() {
        bar.setStepSize(1);
        // x 60 lies 4 px into the third star (56 to 80). Two full stars plus a part, rounded up to
        // the step, gives 3.
        assertEquals(3, tapAt(60), 0.001f);
        assertEquals(3, heardRating, 0.001f);
        assertTrue(heardFromUser);
        // x 54 lies in the gap after the second star (28 to 52), so exactly 2.
        assertEquals(2, tapAt(54), 0.001f);
        // Taps beyond either end clamp to 0 and to 5.
        assertEquals(0, tapAt(-5), 0.001f);
        assertEquals(5, tapAt(200), 0.001f);

        bar.setStepSize(0.5f);
        // x 34 is 6 px into the second star, 6/24 = 0.25 of it. So 1.25, rounded up to the 0.5
        // step, gives 1.5.
        assertEquals(1.5f, tapAt(34), 0.001f);
    }

    @Test
    public void setRatingKeepsTheValueAndTellsTheListenerNotFromUser() {
        bar.setStepSize(1);
        // setRating does not round to the step: 3.7 stays 3.7 with step 1.
        bar.setRating(3.7f);
        assertEquals(3.7f, bar.getRating(), 0.001f);
        assertEquals(3.7f, heardRating, 0.001f);
        assertFalse(heardFromUser);

        // Values above five stars are capped at 5.
        bar.setRating(9);
        assertEquals(5, bar.getRating(), 0.001f);
    }
}
