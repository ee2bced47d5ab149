/*
 * Holds shared string constants: a settings store name, the settings key for the downloaded
 * package path, and three date-time patterns.
 */
package com.huawei.other.update;

public class UpdateConstant {
    /**
     * SP存储名称
     */
    public static final String SP_NAME = "Phoenix";

    /**
     * SP存储APK下载存储路径
     */
    public static final String SP_DOWNLOAD_PATH = "download.path";


    public static final String TIME_FORMAT_01 = "yyyy:MM:dd:HH:mm:ss";
    public static final String TIME_FORMAT_02 = "yyyy-MM-dd HH:mm:ss";
    public static final String TIME_FORMAT_03 = "yyyy年MM月dd日HH时mm分ss秒";

}
