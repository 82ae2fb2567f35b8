package normelix.tv2u.com.karaoke2u;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import normelix.tv2u.com.karaoke2u.networking.RestClient;

/**
 * Plays the host's part for the job tests and the start command: starts the backend replacement
 * on this machine, points the app's base URLs at it, runs the main looper while the app waits on
 * the network, and starts the activities the app asks for.
 */
public final class AppRun {

    private static BackendServer server;

    private AppRun() {
    }

    /** Starts the backend replacement once per class loader and points the app at it. */
    public static synchronized BackendServer backend() throws IOException {
        if (server == null) {
            server = BackendServer.start();
        }
        RestClient.BASE_URL = server.apiBaseUrl();
        RestClient.WEB_BASE_URL = server.webBaseUrl();
        return server;
    }

    /** Runs the main looper, delayed tasks included, until done holds; false when time runs out. */
    public static boolean runUntil(BooleanSupplier done, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (done.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return false;
    }

    /** Waits up to millis for the app to start an activity and returns its intent, or null. */
    public static Intent nextStartedActivity(long millis) {
        Intent[] started = new Intent[1];
        runUntil(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, millis);
        return started[0];
    }

    /** Creates, starts and resumes the activity that the intent names. */
    public static ActivityController<? extends Activity> launch(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup();
    }
}
