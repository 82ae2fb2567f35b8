package normelix.tv2u.com.karaoke2u.custom;

import android.app.Activity;
import android.content.Context;
import android.preference.PreferenceManager;
import android.text.InputFilter;
import android.text.Spanned;
import android.widget.Toast;

import com.google.gson.Gson;

import normelix.tv2u.com.karaoke2u.models.app_configuration.AppConfiguration;

/**
 * Keeps emoji and other pictographs out of the name, e-mail and password fields: they are dropped
 * from what is typed or pasted, the rest of the text goes in, and the translated
 * special-character message is shown. One instance serves every field.
 */
public class MyInputFilter implements InputFilter {

    private static MyInputFilter instance;

    private Context context;

    private MyInputFilter() {
    }

    /**
     * The shared filter. Only the activity's application context is kept, for the message.
     */
    public static synchronized MyInputFilter getInstance(Activity activity) {
        if (instance == null) {
            instance = new MyInputFilter();
        }
        // The field is replaced on every call, so the message uses the latest activity's
        // application context, which outlives any one activity.
        instance.context = activity.getApplicationContext();
        return instance;
    }

    /**
     * Returns null (take the input as it is) when nothing is refused, else the input without the
     * refused characters: "ab😀c" becomes "abc" and "♥" becomes "".
     */
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder kept = new StringBuilder(end - start);
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            if (!isRefused(c)) {
                kept.append(c);
            }
        }
        // Returning null tells the view to take the source unchanged, spans included.
        if (kept.length() == end - start) {
            return null;
        }
        showMessage();
        // The plain String returned drops any spans the pasted text carried.
        return kept.toString();
    }

    /**
     * Emoji outside the basic plane come as surrogate pairs; those inside it (♥, ☺, ✔ …) are
     * "other symbols". The variation selectors that ask for emoji or text presentation go with
     * them.
     */
    static boolean isRefused(char c) {
        int type = Character.getType(c);
        // Each half of a surrogate pair is refused, so every character outside the basic plane
        // goes, not emoji alone.
        return type == Character.SURROGATE || type == Character.OTHER_SYMBOL
                || c == '\uFE0E' || c == '\uFE0F';
    }

    private void showMessage() {
        // With nothing stored, Gson gives null and no message shows, but the characters are still
        // dropped.
        String json = PreferenceManager.getDefaultSharedPreferences(context).getString("MyObject", null);
        AppConfiguration appConfiguration = new Gson().fromJson(json, AppConfiguration.class);
        if (appConfiguration != null && appConfiguration.getData() != null
                && appConfiguration.getData().getTranslations() != null
                && appConfiguration.getData().getTranslations().getSpecial_character_check_text() != null) {
            Toast.makeText(context, appConfiguration.getData().getTranslations().getSpecial_character_check_text(), Toast.LENGTH_SHORT).show();
        }
    }
}
