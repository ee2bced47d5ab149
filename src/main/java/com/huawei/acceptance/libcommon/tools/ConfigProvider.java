package com.huawei.acceptance.libcommon.tools;

import unnamed.ConfigManager2;

/**
 * The app's configuration values by key, as ConfigManager2 holds them.
 */
public final class ConfigProvider {
    private static final ConfigProvider INSTANCE = new ConfigProvider();

    public static ConfigProvider getInstance() {
        return INSTANCE;
    }

    public String getValue(String key) {
        return ConfigManager2.getInstance().getValue(key);
    }

    public String getProperty(String key) {
        return getValue(key);
    }
}
