package com.huawei.wlanapp.util.log;

import com.huawei.acceptance.libcommon.tools.log.AppLogger;

/**
 * The older screens' logger: each entry goes to the app's log at its level, the tag before the
 * message.
 */
public class LogUtil {
    private static final LogUtil INSTANCE = new LogUtil();

    protected LogUtil() {
    }

    public static LogUtil getInstance() {
        return INSTANCE;
    }

    public void log(String level, String tag, String message) {
        AppLogger.getInstance().log(level, tag + ": " + message);
    }
}
