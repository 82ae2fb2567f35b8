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

    /**
     * Lives for the class loader, so every test in the run shares one server.
     */
    private static BackendServer server;
    /**
     * The Application whose providers were last created. Each test gets a new one, so this tells a
     * new test from a repeat call.
     */
    private static android.app.Application started;

    private AppRun() {
    }

    /**
     * Starts the backend replacement once per class loader and points the app at it; creates the
     * manifest's content providers once per application (Firebase's and Facebook's start-ups).
     */
    public static synchronized BackendServer backend() throws IOException {
        // Called on every call, not only the first: the server outlives the test, but each test's
        // Application needs its providers.
        startProviders();
        if (server == null) {
            // Retrofit posts answers to the main looper only on "Dalvik", as on a device.
            String vm = System.getProperty("java.vm.name");
            System.setProperty("java.vm.name", "Dalvik");
            try {
                // Initialising the class here makes it read the property now, so its choice holds
                // after the property is restored below.
                Class.forName("retrofit2.Platform", true, AppRun.class.getClassLoader());
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            } finally {
                System.setProperty("java.vm.name", vm);
            }
            server = BackendServer.start();
        }
        RestClient.BASE_URL = server.apiBaseUrl();
        RestClient.WEB_BASE_URL = server.webBaseUrl();
        return server;
    }

    /**
     * Creates the manifest's content providers, the highest initOrder first, as a device does at a
     * process start and Robolectric does not.
     */
    private static void startProviders() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        if (app == started) {
            return;
        }
        started = app;
        try {
            // A new process holds no FileProvider paths of an earlier one's directories.
            java.lang.reflect.Field paths = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
            paths.setAccessible(true);
            ((java.util.Map<?, ?>) paths.get(null)).clear();
            android.content.pm.ProviderInfo[] providers = app.getPackageManager().getPackageInfo(app.getPackageName(), android.content.pm.PackageManager.GET_PROVIDERS).providers;
            // Highest initOrder first: a provider with initOrder 100 is created before one with 0.
            java.util.Arrays.sort(providers, (a, b) -> b.initOrder - a.initOrder);
            for (android.content.pm.ProviderInfo provider : providers) {
                Robolectric.buildContentProvider(Class.forName(provider.name).asSubclass(android.content.ContentProvider.class)).create(provider);
            }
        } catch (ReflectiveOperationException | android.content.pm.PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper, delayed tasks included, until done holds; false when time runs out. */
    public static boolean runUntil(BooleanSupplier done, long millis) {
        // The limit is wall-clock time. Each round also moves the looper's clock 100 ms, so
        // delayed tasks come due faster than real time.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (done.getAsBoolean()) {
                return true;
            }
            try {
                // Gives network threads time to answer between looper rounds.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Keeps the interrupt visible to the caller and stops waiting.
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return false;
    }

    /** Waits up to millis for the app to start an activity and returns its intent, or null. */
    public static Intent nextStartedActivity(long millis) {
        // A one-slot array so the lambda can hand the intent out.
        Intent[] started = new Intent[1];
        runUntil(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, millis);
        return started[0];
    }

    /** Creates, starts and resumes the activity that the intent names. */
    public static ActivityController<? extends Activity> launch(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** Closes Home, and waits while its page leaves the app's event bus, 300 ms after it is destroyed. */
    public static void closeHome(ActivityController<?> home) {
        home.pause().stop().destroy();
        // The condition never holds, so this always runs the full 500 ms, past the 300 ms
        // unregister delay.
        runUntil(() -> false, 500);
    }

    /** Starts the backend and runs SplashScreen, the launcher activity, as a new process would; returns the screen it opens. */
    public static Intent launcher() throws Exception {
        backend();
        // A new start is a new process: the app-wide event bus holds no screen of an earlier one.
        for (String map : new String[]{"handlersByType", "producersByType"}) {
            java.lang.reflect.Field field = com.squareup.otto.Bus.class.getDeclaredField(map);
            field.setAccessible(true);
            ((java.util.Map<?, ?>) field.get(normelix.tv2u.com.karaoke2u.utils.BusProvider.getInstance())).clear();
        }
        Robolectric.buildActivity(normelix.tv2u.com.karaoke2u.activities.SplashScreen.class).setup();
        return nextStartedActivity(15000);
    }

    /** Runs SplashScreen and the language screen's Continue; the next screen's intent stays queued. */
    public static void startApp() throws Exception {
        Intent language = launcher();
        launch(language).get().findViewById(R.id.bt_continue).performClick();
        // Peeks rather than takes, so the caller can still read the next screen's intent.
        runUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 15000);
    }

    /** Registers the user over users/register and signs in on the app's own sign-in screen. */
    public static void signIn(String email, String password) throws Exception {
        android.content.SharedPreferences prefs = android.preference.PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // Runs the start-up only when the app has stored no MyObject yet, that is, on the test's
        // first sign-in.
        if (prefs.getString("MyObject", null) == null) {
            startApp();
        }
        // Registers through the API with the ClientID and APIKEY that the start-up stored.
        post("users/register", "Email", email, "Password", password, "ConfirmPassword", password);
        // Drains the queue so a later nextStartedActivity sees only screens started after sign-in.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // drops the screens started so far
        }
        Activity screen = Robolectric.buildActivity(normelix.tv2u.com.karaoke2u.child_activities.SignInSignUpMobActivity.class).setup().get();
        ((android.widget.EditText) screen.findViewById(R.id.loginemail)).setText(email);
        ((android.widget.EditText) screen.findViewById(R.id.loginpassword)).setText(password);
        ((android.widget.CheckBox) screen.findViewById(R.id.checkBox)).setChecked(true);
        screen.findViewById(R.id.signInBtn).performClick();
        if (!runUntil(() -> normelix.tv2u.com.karaoke2u.utils.Utility.isUserLogin(screen), 15000)) {
            // The latest toast usually carries the app's reason for the refusal.
            throw new AssertionError("sign-in of " + email + " did not complete: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        }
    }

    /**
     * Touches the screen at the centre of view as its window lays it out, a finger's press and
     * release, scrolling it into sight first when it is hidden; fails when it is not on the screen.
     */
    public static void tap(android.view.View view) {
        android.view.View window = view.getRootView();
        // Coordinates are only meaningful after layout, so pending layouts are run first.
        if (window.isLayoutRequested() || view.isLayoutRequested()) {
            runUntil(() -> !window.isLayoutRequested() && !view.isLayoutRequested(), 2000);
        }
        android.graphics.Rect shown = new android.graphics.Rect();
        // A view that is partly clipped also counts as hidden: its visible height is less than its
        // own height.
        if (!view.getGlobalVisibleRect(shown) || shown.height() < view.getHeight()) {
            view.requestRectangleOnScreen(new android.graphics.Rect(0, 0, view.getWidth(), view.getHeight()), true);
            // Lets the scroll take effect before the position is read.
            runUntil(() -> true, 100);
        }
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Window coordinates of the centre, e.g. a 200x100 view at (40, 600) is touched at (140,
        // 650).
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        if (!view.isShown() || view.getHeight() == 0 || x >= window.getWidth() || y >= window.getHeight()) {
            throw new AssertionError("not on the screen, at " + x + "," + y + " of " + window.getWidth() + "x" + window.getHeight() + ": " + view);
        }
        for (int action : new int[]{android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP}) {
            // The same position is used for down and up, so this counts as a click and not as a
            // drag.
            window.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, action, x, y, 0));
        }
        // Runs the click handlers the touch posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lays the list out on a phone-sized area and returns the view of row i (null when there is none). */
    public static android.view.View row(androidx.recyclerview.widget.RecyclerView list, int i) {
        // Measures at exactly 1080x4000 px. Rows that start below 4000 px are not laid out, so
        // row() returns null for them.
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(4000, android.view.View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        androidx.recyclerview.widget.RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
        return holder == null ? null : holder.itemView;
    }

    /** Posts the form (name, value, ...) with the stored ClientID/APIKEY to an API route; returns the answer. */
    public static String post(String route, String... form) throws IOException {
        android.content.SharedPreferences prefs = android.preference.PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // Missing keys give empty values in the form.
        StringBuilder body = new StringBuilder("ClientID=" + prefs.getString("ClientID", "") + "&APIKey=" + prefs.getString("APIKEY", ""));
        // The form is taken in name/value pairs. An odd length throws on the last name, and only
        // the values are URL-encoded.
        for (int i = 0; i < form.length; i += 2) {
            body.append('&').append(form[i]).append('=').append(java.net.URLEncoder.encode(form[i + 1], "UTF-8"));
        }
        // Calling backend() also makes sure the server is running and the providers are created.
        java.net.HttpURLConnection http = (java.net.HttpURLConnection) new java.net.URL(backend().apiBaseUrl() + route).openConnection();
        http.setDoOutput(true);
        http.getOutputStream().write(body.toString().getBytes("UTF-8"));
        // HttpURLConnection throws IOException here when the answer has an error status.
        return new String(http.getInputStream().readAllBytes(), "UTF-8");
    }
}
