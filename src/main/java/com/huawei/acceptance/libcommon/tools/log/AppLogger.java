package com.huawei.acceptance.libcommon.tools.log;

import unnamed.FileLogger;

/**
 * The app's logger: each entry goes to the log file with its level as the tag.
 */
public final class AppLogger {
    private static final AppLogger INSTANCE = new AppLogger();

    private AppLogger() {
    }

    public static AppLogger getInstance() {
        return INSTANCE;
    }

    public void log(String level, String message) {
        FileLogger.getInstance().log(level, message);
    }

    public void error(String tag, String message) {
        log(tag, message);
    }

    public void print(String level, String message) {
        log(level, message);
    }

    public void logError(String level, String message) {
        log(level, message);
    }
}
