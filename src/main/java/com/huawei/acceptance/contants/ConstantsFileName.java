/*
 * Display names for exported logs in Chinese and English, with an all-log name and a Wi-Fi log
 * name for each language.
 */
package com.huawei.acceptance.contants;

public class ConstantsFileName {
    public static final String CHINESE_ALL_LOGCAT_FILE_NAME = "手机日志";
    public static final String CHINESE_WIFI_LOGCAT_FILE_NAME = "WiFi日志";
    public static final String ENGLISH_ALL_LOGCAT_FILE_NAME = "All Logcat";
    public static final String ENGLISH_WIFI_LOGCAT_FILE_NAME = "WiFi Logcat";
}
