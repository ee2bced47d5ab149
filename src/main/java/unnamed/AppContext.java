/*
 * Keeps one process-wide application Context, set by init, along with an optional override.
 * getCurrentContext prefers the override when one is set; getAppContext requires that init has
 * already run.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * 上下文
 *
 */
public class AppContext {
    private static Context appContext = null;
    private static Context overrideContext = null;

    /**
     * Throws instead of returning null, so a missing init call fails here and not later at the
     * point of use.
     */
    public static Context getAppContext() {
        if (appContext == null) {
            throw new NullPointerException("Context is null , must init first!");
        }

        return appContext;
    }

    /**
     * Unlike getAppContext, this returns null when neither init nor an override has set a context.
     */
    public static Context getCurrentContext() {
        if (overrideContext == null) {
            return appContext;
        }

        return overrideContext;
    }

    /**
     * Only the first call has any effect. Storing getApplicationContext() keeps a reference that
     * lives as long as the process, not the caller's Activity.
     */
    public static void init(@NonNull Context context) {
        if (appContext == null) {
            appContext = context.getApplicationContext();
        }
    }
}
