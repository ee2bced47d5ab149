/*
 * Holds one Android Context in a static field; getAppContext returns null until setAppContext has
 * been called.
 */
package unnamed;

import android.content.Context;

public class ContextHolder {

    private static Context appContext;

    public static Context getAppContext() {
        return appContext;
    }

    public static void setAppContext(Context context) {
        appContext = context;
    }
}
