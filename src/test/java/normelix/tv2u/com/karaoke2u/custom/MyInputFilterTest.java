/*
 * Feeds strings through MyInputFilter as if they were typed into an empty field and checks which
 * characters it drops. It also checks that it returns null when nothing changes and shows a toast
 * only when something is dropped. The toast text comes from a translations JSON kept in the
 * default shared preferences under MyObject.
 */
package normelix.tv2u.com.karaoke2u.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.preference.PreferenceManager;
import android.text.SpannedString;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyInputFilterTest {

    private Activity activity;
    private MyInputFilter filter;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).create().get();
        filter = MyInputFilter.getInstance(activity);
    }

    private CharSequence filter(String typed) {
        // The whole string is the source, inserted at 0 into an empty destination. By
        // InputFilter's contract, null means the input is accepted unchanged.
        return filter.filter(typed, 0, typed.length(), new SpannedString(""), 0, 0);
    }

    @Test
    public void dropsEmojiAndSymbolsAndKeepsTheRest() {
        // The surrogate pair goes as a whole, leaving the letters around it.
        assertEquals("abc", filter("ab\uD83D\uDE00c").toString());
        // When every character is dropped, the result is an empty string, not null.
        assertEquals("", filter("\u2665\uFE0F").toString());
        assertEquals("ok", filter("o\u2714k").toString());
    }

    @Test
    public void lettersAccentsAndPunctuationPassUnchanged() {
        // Null here shows that accented letters, apostrophes, hyphens, commas, dots, @ and ! pass
        // through untouched.
        assertNull(filter("Jos\u00e9 O'Brien-\u00d1\u00fa\u00f1ez, a.b@c.com!"));
        // Letters outside the Latin script, and the space between words, pass as well.
        assertNull(filter("\u0645\u062d\u0645\u062f \u738b\u5c0f\u660e"));
        assertNull(filter("Pass#123$+"));
    }

    @Test
    public void translatedMessageIsShownOnlyWhenSomethingIsDropped() {
        // commit() writes at once, so the filter already reads this text on the next call.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("MyObject",
                "{\"Data\":{\"Translations\":{\"special_character_check_text\":\"No special characters\"}}}").commit();

        filter("plain");
        // Clean input shows no toast at all.
        assertNull(ShadowToast.getLatestToast());

        filter("a\uD83D\uDE00");
        assertEquals("No special characters", ShadowToast.getTextOfLatestToast());
    }
}
