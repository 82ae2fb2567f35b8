/*
 * Callbacks that report the app moving to the background or returning to the foreground.
 */
package normelix.tv2u.com.karaoke2u;

public interface LifecycleDelegate {
    void onAppBackgrounded();
    void onAppForegrounded();
}
