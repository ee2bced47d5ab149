/*
 * Wraps one private SharedPreferences file named share_data_campus in a lazily created singleton
 * that reads trimmed strings and writes strings synchronously, falling back when no context was
 * given or the key is null or empty.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Campus app data storage center
 */
public final class CampusDataStore {

    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;

    private static CampusDataStore instance;
    private static final Object lock = new Object();

    private CampusDataStore(Context context, String name) {
        if(context != null) {
            preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
            editor = preferences.edit();
        }
    }

    /**
     * Only the first call's context is used; later contexts are ignored, and a null first context
     * leaves the store without preferences for good.
     */
    public static CampusDataStore getInstance(Context context) {
        synchronized (lock) {
            if (instance == null) {
                instance = new CampusDataStore(context, "share_data_campus");
            }
            return instance;
        }
    }

    public String getString(String key, String defaultValues){
        if(editor != null && !NetworkStrings.isNullOrEmpty(key)){
           return preferences.getString(key, defaultValues).trim();
        }
        return defaultValues.trim();
    }

    public boolean putString(String key, String defaultValues){
        if(editor != null && !NetworkStrings.isNullOrEmpty(key)){
            editor.putString(key, defaultValues);
            // commit writes synchronously and returns whether the write succeeded.
            return editor.commit();
        }
        return false;
    }
}
