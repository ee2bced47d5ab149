package com.huawei.acceptance.libcommon.tools.session;

import com.huawei.acceptance.libcommon.tools.ConfigProvider;

/**
 * The session token of the device the app is logged in to, kept for the screens that follow, and
 * the device's default password (the DEVICE_DEFAULT_PASSWORD setting; empty when not set).
 */
public final class SessionCache {
    public static final String DEFAULT_PASSWORD = defaultPassword();

    public static volatile String value = "";

    private SessionCache() {
    }

    /**
     * Keeps the token (null keeps an empty one).
     */
    public static void store(String token) {
        value = token == null ? "" : token;
    }

    /**
     * Whether a password or token is set (not null, not empty).
     */
    public static boolean checkValue(String text) {
        return text != null && !text.isEmpty();
    }

    private static String defaultPassword() {
        String password = ConfigProvider.getInstance().getProperty("DEVICE_DEFAULT_PASSWORD");
        return password == null ? "" : password;
    }
}
