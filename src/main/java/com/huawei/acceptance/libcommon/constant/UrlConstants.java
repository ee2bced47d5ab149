package com.huawei.acceptance.libcommon.constant;

/**
 * url常量类
 */
public class UrlConstants {
    /**
     * 根据建筑ID查询设备的接口
     */
    public static final String DEVICE_BY_BUILD = "/devicelayingservice/commonService/deviceByBuildId?queryType=1";
}
