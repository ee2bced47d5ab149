/*
 * Lazily created singleton that keeps the application context set by init for later getContext
 * calls.
 */
package unnamed;

import android.content.Context;

public final class AppContextHolder {

    private static Context appContext;

    private static AppContextHolder instance;

    private AppContextHolder() {

    }

    public static AppContextHolder getInstance() {
        if (instance == null) {
            instance = new AppContextHolder();
        }
        return instance;
    }

    public Context getContext() {
        return appContext;
    }

    public void init(final Context context) {
        // getContext returns null until init has run; the application context is kept rather than
        // the one passed in.
        appContext = context.getApplicationContext();
    }
}
