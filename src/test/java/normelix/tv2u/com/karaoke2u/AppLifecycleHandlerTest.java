/*
 * Drives AppLifecycleHandler through a fixed sequence of resume and trim-memory calls and checks,
 * via a recording delegate, which background and foreground events it reports.
 */
package normelix.tv2u.com.karaoke2u;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.ComponentCallbacks2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppLifecycleHandlerTest {

    /**
     * Holds each delegate call in arrival order, so the assertion checks both the count and the
     * sequence of events.
     */
    private final List<String> heard = new ArrayList<>();

    private final AppLifecycleHandler handler = new AppLifecycleHandler(new LifecycleDelegate() {
        @Override
        public void onAppBackgrounded() {
            heard.add("background");
        }

        @Override
        public void onAppForegrounded() {
            heard.add("foreground");
        }
    });

    @Test
    public void foregroundIsReportedOncePerReturnAndUiHiddenReportsBackground() {
        Activity activity = Robolectric.buildActivity(Activity.class).get();

        handler.onActivityResumed(activity);
        handler.onActivityResumed(activity);
        // The test expects a trim level other than UI_HIDDEN to report nothing, so the resume
        // after it adds no second foreground.
        handler.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW);
        handler.onActivityResumed(activity);
        handler.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN);
        // After UI_HIDDEN, the test expects only this first resume to report foreground again.
        handler.onActivityResumed(activity);
        handler.onActivityResumed(activity);

        assertEquals(Arrays.asList("foreground", "background", "foreground"), heard);
    }
}
