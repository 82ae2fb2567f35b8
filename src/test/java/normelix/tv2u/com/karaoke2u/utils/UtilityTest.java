/*
 * Tests Utility's static helpers under Robolectric with the application context. These cover the
 * response-code dispatch of isFailure, its retry limit and flushDynamicAPIUrls, the input, e-mail
 * and phone checks, duration formatting and the song queue. respond feeds codes in order to
 * isFailure, and the handler appends "retry" for onFailure and "default" for goDefault to calls,
 * so a test can compare the whole sequence at once. The retry count persists inside Utility
 * between calls, so the retry tests first send 200, which goes to default and resets it.
 */
package normelix.tv2u.com.karaoke2u.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import normelix.tv2u.com.karaoke2u.interfaces.DynamicAPIHandler;
import normelix.tv2u.com.karaoke2u.models.playlistdetails.Item;

@RunWith(RobolectricTestRunner.class)
public class UtilityTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final List<String> calls = new ArrayList<>();

    private final DynamicAPIHandler handler = new DynamicAPIHandler() {
        @Override
        public void onFailure() {
            calls.add("retry");
        }

        @Override
        public void goDefault() {
            calls.add("default");
        }
    };

    private void respond(int... codes) {
        for (int code : codes) {
            Utility.isFailure(context, code, handler);
        }
    }

    private static Item song(String id) {
        Item item = new Item();
        item.setItemID(id);
        return item;
    }

    private List<String> queuedIds() {
        List<String> ids = new ArrayList<>();
        for (Item item : Utility.getQueue(context)) {
            ids.add(item.getItemID());
        }
        return ids;
    }

    @Test
    public void retryCodesAreRetriedUpToTheLimitAndEverythingElseGoesToDefault() {
        // A response that goes to goDefault starts the retry count afresh.
        respond(200);
        calls.clear();

        respond(503, 408, 504, 502, 502, 200, 404, 500);

        // 503, 408 and 504 use the three allowed retries, so the first 502 reaches the limit and
        // goes to default. That resets the count, so the second 502 is retried, while 200, 404 and
        // 500 always go to default.
        assertEquals(Arrays.asList("retry", "retry", "retry", "default", "retry", "default", "default", "default"), calls);
    }

    @Test
    public void flushDynamicAPIUrlsRestartsTheRetryCount() {
        respond(200);
        respond(503, 503);
        calls.clear();

        Utility.flushDynamicAPIUrls(context);
        respond(503, 503, 503, 503);

        // Without the flush, the two earlier 503s would leave only one retry; after it, three
        // retries are allowed again before default.
        assertEquals(Arrays.asList("retry", "retry", "retry", "default"), calls);
    }

    @Test
    public void validInputFieldsRefusesMarkupQueryAndControlCharacters() {
        assertTrue(Utility.validInputFields("Jos\u00e9 Smith-Jones 123 @home, (ok)!"));
        assertFalse(Utility.validInputFields("<b>"));
        assertFalse(Utility.validInputFields("it's"));
        assertFalse(Utility.validInputFields("a;b"));
        assertFalse(Utility.validInputFields("a\\b"));
        assertFalse(Utility.validInputFields("a\nb"));
        assertFalse(Utility.validInputFields(null));
    }

    @Test
    public void isValidEmailTakesOnlyWholeAddresses() {
        assertTrue(Utility.isValidEmail("user.name+tag@example.co.id"));
        assertFalse(Utility.isValidEmail(""));
        assertFalse(Utility.isValidEmail(null));
        assertFalse(Utility.isValidEmail("user@"));
        assertFalse(Utility.isValidEmail("user.example.com"));
        assertFalse(Utility.isValidEmail("user name@example.com"));
    }

    @Test
    public void validPhoneNumberGivesWhereTheNationalPartStarts() {
        // The result is the length of the prefix before the national number: "+62" gives 3, "62"
        // gives 2, "0" gives 1 and no prefix gives 0. Another country code such as "+1", or an
        // empty string, gives -1.
        assertEquals(3, Utility.validPhoneNumber("+628123456789"));
        assertEquals(2, Utility.validPhoneNumber("628123456789"));
        assertEquals(1, Utility.validPhoneNumber("08123456789"));
        assertEquals(0, Utility.validPhoneNumber("8123456789"));
        assertEquals(-1, Utility.validPhoneNumber("+18123456789"));
        assertEquals(-1, Utility.validPhoneNumber(""));
    }

    @Test
    public void duratonformatGivesHoursForVideosAndRunningMinutesForSongs() {
        // 3725 seconds is 1 h 2 min 5 s. With the video flag the hours are split out as 01:02:05;
        // without it the minutes run past 59 as 62:05, and 7 seconds pads to 00:07.
        assertEquals("01:02:05", Utility.duratonformat("3725", true));
        assertEquals("62:05", Utility.duratonformat("3725", false));
        assertEquals("00:07", Utility.duratonformat("7", false));
    }

    @Test
    public void addArrayToQueueAppendsOnlySongsNotYetQueued() {
        Utility.addArrayToQueue(context, Arrays.asList(song("A"), song("B")));
        Utility.addArrayToQueue(context, Arrays.asList(song("B"), song("C"), song("a")));

        // The second batch adds only C: B is already queued, and "a" is dropped too although it
        // differs from "A" only in case, so ids are matched without regard to case and the first
        // insertion order is kept.
        assertEquals(Arrays.asList("A", "B", "C"), queuedIds());
    }
}
