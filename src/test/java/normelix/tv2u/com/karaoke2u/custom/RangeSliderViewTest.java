/*
 * Puts a RangeSliderView with four stops in a 320 px wide layout at mdpi and sends it raw touch
 * events. The listener records every index it reports, to check that touches snap to the nearest
 * stop, clamp to the ends, and report only real changes.
 */
package normelix.tv2u.com.karaoke2u.custom;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "mdpi")
public class RangeSliderViewTest {

    private RangeSliderView slider;
    private final List<Integer> slides = new ArrayList<>();

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        slider = new RangeSliderView(activity);
        new FrameLayout(activity).addView(slider);
        slider.setRangeCount(4);
        // At mdpi the stops sit 100 px apart from x = 10: 10, 110, 210, 310.
        slider.layout(0, 0, 320, 20);
        slider.setOnSlideListener(slides::add);
    }

    private void touch(int action, float x) {
        // A zero-time event at y = 10, half the 20 px height of the slider.
        slider.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, 10, 0));
    }

    @Test
    public void touchMovesToTheNearestStopWithinTheRange() {
        // x 170 is 40 px from the stop at 210 and 60 px from the one at 110, so it picks index 2.
        touch(MotionEvent.ACTION_DOWN, 170);
        // x 190 is still nearest 210. Index 2 is not reported again, which is why it appears only
        // once in the list.
        touch(MotionEvent.ACTION_MOVE, 190);
        // A point left of every stop clamps to index 0.
        touch(MotionEvent.ACTION_MOVE, -50);
        // A point far right clamps to the last stop, index 3.
        touch(MotionEvent.ACTION_UP, 1000);

        assertEquals(Arrays.asList(2, 0, 3), slides);
    }

    @Test
    public void listenerIsToldOnlyOfTouchChanges() {
        // Setting the index in code calls no listener.
        slider.setInitialIndex(1);
        assertEquals(0, slides.size());

        // Lifting at 110, the stop already chosen, reports nothing.
        touch(MotionEvent.ACTION_UP, 110);
        assertEquals(0, slides.size());

        touch(MotionEvent.ACTION_UP, 10);
        assertEquals(Arrays.asList(0), slides);
    }
}
