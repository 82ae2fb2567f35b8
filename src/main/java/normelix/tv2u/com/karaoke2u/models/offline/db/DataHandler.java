/*
 * Wraps one private SharedPreferences file, opened by the name "mediastar.xml", behind static
 * helpers that store and read values by key. A context must be supplied first, through the
 * constructor or setContext, because every method uses the shared static field and throws
 * NullPointerException while it is null. Writes use apply, so memory updates at once and the disk
 * write happens later. Objects are stored as Gson JSON text and read back with a target class.
 */
package normelix.tv2u.com.karaoke2u.models.offline.db;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import normelix.tv2u.com.karaoke2u.utils.StringUtil;

public class DataHandler {

    /**
     * Static, so all calls share the last context set, and creating another DataHandler replaces
     * it for every caller.
     */
    private static Context context;

    public DataHandler(Context context) {
        DataHandler.context = context;
    }

    public static void setContext(Context context) {
        DataHandler.context = context;
    }

    public static void updatePreferences(String key, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences("mediastar.xml", 0).edit();
        editor.putString(key, value);
        editor.apply();
    }

    public static void updatePreferences(String key, Boolean value) {
        SharedPreferences.Editor editor = context.getSharedPreferences("mediastar.xml", 0).edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public static void updatePreferences(String key, int value) {
        SharedPreferences.Editor editor = context.getSharedPreferences("mediastar.xml", 0).edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public static void updatePreferences(String key, float value) {
        SharedPreferences.Editor editor = context.getSharedPreferences("mediastar.xml", 0).edit();
        editor.putFloat(key, value);
        editor.apply();
    }

    public static void updatePreferences(String key, long value) {
        SharedPreferences.Editor editor = context.getSharedPreferences("mediastar.xml", 0).edit();
        editor.putLong(key, value);
        editor.apply();
    }

    /**
     * Chosen for any reference argument that no narrower overload fits. A boxed Integer lands here
     * instead of in the int overload, so Integer.valueOf(5) is stored as the string "5", and
     * getIntPreferences on that key then throws ClassCastException.
     */
    public static void updatePreferences(String key, Object value) {
        SharedPreferences.Editor editor = context.getSharedPreferences("mediastar.xml", 0).edit();
        Gson gson = new Gson();
        editor.putString(key, gson.toJson(value));
        editor.apply();
    }

    public static String getStringPreferences(String key) {
        SharedPreferences pref = context.getSharedPreferences("mediastar.xml", 0); // 0 - for private mode
        return pref.getString(key, "");
    }

    public static float getFloatPreferences(String key) {
        SharedPreferences pref = context.getSharedPreferences("mediastar.xml", 0); // 0 - for private mode
        // A missing key gives -1, which callers cannot tell from a stored -1; a key holding
        // another type throws ClassCastException, as in the int and long getters.
        return pref.getFloat(key, -1);
    }

    public static Boolean getBooleanPreferences(String key) {
        SharedPreferences pref = context.getSharedPreferences("mediastar.xml", 0); // 0 - for private mode
        return pref.getBoolean(key, false);
    }

    public static int getIntPreferences(String key) {
        SharedPreferences pref = context.getSharedPreferences("mediastar.xml", 0); // 0 - for private mode
        return pref.getInt(key, -1);
    }

    public static Long getLongPreferences(String key) {
        SharedPreferences pref = context.getSharedPreferences("mediastar.xml", 0); // 0 - for private mode
        return pref.getLong(key, -1);
    }

    public static Long getLongPreferences(String key , long defaultValue) {
        SharedPreferences pref = context.getSharedPreferences("mediastar.xml", 0); // 0 - for private mode
        return pref.getLong(key, defaultValue);
    }

    /**
     * Returns null when StringUtil.isEmpty judges the stored text, or the "" default for a missing
     * key, to be empty. Otherwise Gson parses the text into tClass and throws JsonSyntaxException
     * if it is malformed. The result is typed Object, so callers must cast it.
     */
    public static <T> Object getObjectPreferences(String key, Class<T> tClass) {
        SharedPreferences pref = context.getSharedPreferences("mediastar.xml", 0); // 0 - for private mode
        Gson gson = new Gson();
        String json = pref.getString(key, "");
        if (!StringUtil.isEmpty(json)) {
            return gson.fromJson(json, tClass);
        } else {
            return null;
        }
    }

    public static void deletePreference(String key) {
        SharedPreferences.Editor editor = context.getSharedPreferences("mediastar.xml", 0).edit();
        // Once apply runs, the key is gone from memory, so the getters return their defaults for
        // it.
        editor.remove(key);
        editor.apply();
    }
}
