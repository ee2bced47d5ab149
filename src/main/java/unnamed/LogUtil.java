package unnamed;

/**
 * log工具类封装
 */
public final class LogUtil {
    /**
     * tag is only null-checked and is not written to the log. A null tag or message drops the
     * entry silently.
     */
    public static void info(String tag, String message) {
        if (tag == null || message == null) {
            return;
        }
        FileLogger.getInstance().log("info", message);
    }

    /**
     * Same rules as info, written at the error level.
     */
    public static void error(String tag, String message) {
        if (tag == null || message == null) {
            return;
        }
        FileLogger.getInstance().log("error", message);
    }
}
