/*
 * Loads the native siteparser library once, when the class is first initialized. It declares
 * native entry points for setup, URL parsing and log level, along with integer log level
 * constants.
 */
package cn.tordarel.siteparser;

import android.content.Context;
import android.util.Log;

public class Module {
    protected static final String TAG = "siteparser";

    static {
        // A load failure is only logged, so the class still initializes. Any later call to a
        // native method then throws UnsatisfiedLinkError.
        try {
            System.loadLibrary("siteparser");
        } catch (UnsatisfiedLinkError e) {
            Log.e("siteparser", "Can't load siteparser library: " + e);
        } catch (SecurityException e) {
            Log.e("siteparser", "Encountered a security issue when loading siteparser library: " + e);
        }
    }

    /**
     * Integer levels from -1 up to 4, rising in verbosity by their names.
     */
    public static final int PSL_NONE = -1;
    public static final int PSL_ERROR = 0;
    public static final int PSL_WARN = 1;
    public static final int PSL_INFO = 2;
    public static final int PSL_DEBUG = 3;
    public static final int PSL_VERBOSE_DEBUG = 4;

    public native int init(String dir, String color, Context context);
    public native String parse(String url);
    public native void setLogLevel(int level);
}
