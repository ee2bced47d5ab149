package unnamed;

import android.content.Context;

/**
 * Shared data store created for ar acceptance data.
 *
 */
public class AcceptanceDataStore extends SettingsStore {
    private static SettingsStore instance = null;
    private static final Object lock = new Object();

    /**
     * The constructor
     *
     * @param context the current context
     * @param path the store path
     */
    public AcceptanceDataStore(Context context, String path) {
        // The constructor is public, so instances can still be created outside getInstance.
        super(context, path);
    }

    /**
     * Get instance of Data store
     *
     * @param context the current context
     * @return SettingsStore
     */
    public static SettingsStore getInstance(Context context) {
        // The lock makes the first creation happen once across threads. Later calls return the
        // same store and ignore their context.
        synchronized (lock) {
            if (null == instance) {
                instance = new AcceptanceDataStore(context, "ar_acceptance_data");
            }
            return instance;
        }
    }
}
