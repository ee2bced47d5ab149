package com.huawei.acceptance.libcommon.constant;

import unnamed.ConfigManager2;

/**
 * url常量类
 */
public class UrlConstants {
    /**
     * 根据建筑ID查询设备的接口
     */
    /**
     * The privacy statement's text (setting PRIVACY_POLICY_URL; the language is added as a query)
     */
    public static final String PRIVACY_POLICY_URL = ConfigManager2.getInstance().getString("PRIVACY_POLICY_URL");

    public static final String DEVICE_BY_BUILD = "/devicelayingservice/commonService/deviceByBuildId?queryType=1";
}
