/*
 * String constants for the update module: the preferences key under which the downloaded APK path
 * is saved, a name, and three date-time patterns.
 */
package com.huawei.acceptance.model.update.entity;

public class UpdateConstant {
    public static final String SP_DOWNLOAD_PATH = "download.path";
    public static final String SP_NAME = "Phoenix";
    public static final String TIME_FORMAT_01 = "yyyy:MM:dd:HH:mm:ss";
    public static final String TIME_FORMAT_02 = "yyyy-MM-dd HH:mm:ss";
    public static final String TIME_FORMAT_03 = "yyyy年MM月dd日HH时mm分ss秒";
}
