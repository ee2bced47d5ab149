package unnamed;

import android.content.SharedPreferences;

/**
 * Writes a value of any of the preference types under a key.
 */
public class SharedPreferencesUtil {
    public static void put(SharedPreferences prefs, String key, Object object) {
        SharedPreferences.Editor editor = prefs.edit();
        if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else {
            editor.putString(key, String.valueOf(object));
        }
        editor.apply();
    }
}
