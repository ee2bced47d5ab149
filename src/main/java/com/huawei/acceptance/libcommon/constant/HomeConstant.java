package com.huawei.acceptance.libcommon.constant;

import unnamed.ConfigManager2;

/**
 * The home's page addresses: the article that the Network tab's own banner opens, for a cloud
 * account and for a local one (settings HEART_OF_NETWORK_ONLINE and HEART_OF_NETWORK_OFFLINE).
 */
public final class HomeConstant {
    public static final String HEART_OF_NETWORK_ONLINE = ConfigManager2.getInstance().getString("HEART_OF_NETWORK_ONLINE");

    public static final String HEART_OF_NETWORK_OFFLINE = ConfigManager2.getInstance().getString("HEART_OF_NETWORK_OFFLINE");

    private HomeConstant() {
    }
}
