package com.huawei.wlanapp.util.logutil;

import com.huawei.wlanapp.util.log.LogUtil;

/**
 * The logger of the older acceptance screens: the same log as LogUtil.
 */
public final class AcceptanceLogger extends LogUtil {
    private static final AcceptanceLogger INSTANCE = new AcceptanceLogger();

    private AcceptanceLogger() {
    }

    public static AcceptanceLogger getInstence() {
        return INSTANCE;
    }
}
