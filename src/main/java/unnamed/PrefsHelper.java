/*
 * Wraps one preferences file held in a static field, so init must run before getString, which uses
 * the field without a null check.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsHelper {
    private static SharedPreferences prefs;

    public static String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        if (prefs == null) {
            // Before init this returns false rather than defaultValue.
            return false;
        }
        return prefs.getBoolean(key, defaultValue);
    }

    public static void init(Context context) {
        // A later call replaces the static instance for every caller.
        prefs = context.getSharedPreferences("arroadtest", 0);
    }

    public static void put(String key, Object object) {
        SharedPreferencesUtil.put(prefs, key, object);
    }
}
