package unnamed;

import android.util.Log;

import com.huawei.his.idaas.sso.sdk.android.logger.Logger;

/**
 * BRIDGE: the unnamed-helpers part owns AppLogger; this holds only the static members that the
 * IdaaS SDK (com/huawei/his) and its unnamed helpers call, until that part lands. Messages go to
 * the Logger set through IdaasSettings.setLogger, else to android.util.Log.
 */
public class AppLogger {
    private static final String TAG = "IDaaS";

    private static Logger sLogger;

    private static boolean sDebugEnabled;

    public static void setLogger(Logger logger) {
        sLogger = logger;
    }

    public static void setDebugEnabled(boolean enabled) {
        sDebugEnabled = enabled;
    }

    private static void write(int priority, Object message) {
        String text = message instanceof Throwable ? Log.getStackTraceString((Throwable) message)
                : String.valueOf(message);
        if (sLogger != null) {
            sLogger.log(priority, TAG, text);
        } else if (sDebugEnabled || priority >= Log.WARN) {
            Log.println(priority, TAG, text);
        }
    }

    public static void debug(Object message) {
        write(Log.DEBUG, message);
    }

    public static void log(Object message) {
        write(Log.DEBUG, message);
    }

    public static void info(Object message) {
        write(Log.INFO, message);
    }

    public static void logInfo(Object message) {
        write(Log.INFO, message);
    }

    public static void warn(Object message) {
        write(Log.WARN, message);
    }

    public static void warnError(Throwable e) {
        write(Log.WARN, e);
    }

    public static void e(Object message) {
        write(Log.ERROR, message);
    }

    public static void error(Object message) {
        write(Log.ERROR, message);
    }

    public static void logError(Object message) {
        write(Log.ERROR, message);
    }

    public static void printError(Throwable e) {
        write(Log.ERROR, e);
    }
}
