package normelix.tv2u.com.karaoke2u;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * Tells the delegate when the app comes to the foreground (the first activity resumed after the
 * app was in the background, or at start) and when it goes to the background (the system reports
 * that the app's UI is no longer visible). Register it both for activity lifecycle callbacks and
 * for component callbacks.
 */
public class AppLifecycleHandler implements Application.ActivityLifecycleCallbacks, ComponentCallbacks2 {

    private final LifecycleDelegate lifecycleDelegate;
    private boolean appInForeground;

    public AppLifecycleHandler(LifecycleDelegate lifecycleDelegate) {
        this.lifecycleDelegate = lifecycleDelegate;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Only the first resume after a background report, or at start, counts. Moving between
        // activities inside the app does not report foreground again.
        if (!appInForeground) {
            appInForeground = true;
            lifecycleDelegate.onAppForegrounded();
        }
    }

    @Override
    public void onTrimMemory(int level) {
        // Other trim levels leave the flag alone. The flag is cleared after the delegate call, so
        // the next resume reports foreground again.
        if (level == ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
            lifecycleDelegate.onAppBackgrounded();
            appInForeground = false;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public void onLowMemory() {
    }
}
