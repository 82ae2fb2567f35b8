package normelix.tv2u.com.karaoke2u.activities;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import normelix.tv2u.com.karaoke2u.AppRun;
import normelix.tv2u.com.karaoke2u.R;
import normelix.tv2u.com.karaoke2u.networking.RestClient;
import normelix.tv2u.com.karaoke2u.utils.Utility;

/**
 * The user's way into the screens of the "Me" page (ProfileAvtivity, opened from the toolbar
 * avatar): taps a row of its menu and returns the screen the app starts.
 */
public final class MePage {

    private MePage() {
    }

    /** Opens the Me page. */
    public static ProfileAvtivity open() {
        // Started screens are dropped first, so the next started activity seen after a tap is the
        // one that tap started.
        dropStartedScreens();
        return Robolectric.buildActivity(ProfileAvtivity.class).setup().get();
    }

    /** Forgets the screens the app has started so far (those a test does not go on to). */
    public static void dropStartedScreens() {
        // getNextStartedActivity removes each intent it returns; the loop ends on null, when none
        // are left.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // drops them one by one
        }
    }

    /** Opens the Me page, taps the row whose action is titleTextId and returns the started screen. */
    public static Intent tap(int titleTextId) {
        ProfileAvtivity me = open();
        int position = -1;
        // The loop does not stop at a match, so the last row with that title wins.
        for (int i = 0; i < me.data.size(); i++) {
            if (me.data.get(i).titleTextId == titleTextId) {
                position = i;
            }
        }
        if (position < 0) {
            throw new AssertionError("the Me page has no such row");
        }
        RecyclerView list = me.findViewById(R.id.recyclerView);
        // A final copy of position, which the lambda needs because position is reassigned.
        int row = position;
        // A RecyclerView has holders only for laid-out rows, so the row is scrolled to and waited
        // for before the click.
        list.scrollToPosition(row);
        AppRun.runUntil(() -> list.findViewHolderForAdapterPosition(row) != null, 5000);
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        return AppRun.nextStartedActivity(5000);
    }

    /** Fetches a page the app's WebView would load; fails unless the server answers 200. */
    public static String fetch(String url) throws IOException {
        HttpURLConnection http = (HttpURLConnection) new URL(url).openConnection();
        // Any status but 200 fails, including other 2xx codes.
        if (http.getResponseCode() != 200) {
            throw new AssertionError(url + " answered " + http.getResponseCode());
        }
        try (InputStream in = http.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Posts to an API route as the signed-in app would (client key and session) and returns the answer. */
    public static String api(String route, String... namesAndValues) throws IOException {
        android.content.Context app = RuntimeEnvironment.getApplication();
        // Every call starts with the client id, API key and session, e.g.
        // ClientID=c&APIKey=k&LoginSessionID=57&ItemID=202.
        StringBuilder form = new StringBuilder("ClientID=" + Utility.getClientId(app) + "&APIKey=" + Utility.getApiKey(app)
                + "&LoginSessionID=" + Utility.getLoginSessionId(app));
        // namesAndValues must hold name, value pairs; an odd count throws on the last name. Only
        // values are URL-encoded.
        for (int i = 0; i < namesAndValues.length; i += 2) {
            form.append('&').append(namesAndValues[i]).append('=').append(URLEncoder.encode(namesAndValues[i + 1], "UTF-8"));
        }
        HttpURLConnection http = (HttpURLConnection) new URL(RestClient.BASE_URL + route).openConnection();
        // Writing a body after setDoOutput(true) makes HttpURLConnection send a POST.
        http.setDoOutput(true);
        http.getOutputStream().write(form.toString().getBytes(StandardCharsets.UTF_8));
        // getInputStream throws IOException on an error status, so a failing call fails the test.
        try (InputStream in = http.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** True when a text on the screen contains text. */
    public static boolean shows(android.app.Activity screen, String text) {
        return shows(screen.getWindow().getDecorView(), text);
    }

    /**
     * Depth-first over the view tree, stopping at the first TextView that contains the text.
     * Visibility is not checked, so hidden views count.
     */
    private static boolean shows(android.view.View view, String text) {
        if (view instanceof android.widget.TextView && ((android.widget.TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (shows(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
