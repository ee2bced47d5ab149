/*
 * Shared integer scene codes 0x01 to 0x07 with no repeats, plus default numbers. HOTEL_SCENE and
 * SME_SCENE are declared out of numeric order.
 */
package com.huawei.boqcal.utils;

/**
 * LIST_INIT_LENGTH is 16, the same capacity ApcalDialog writes as the literal 0x10.
 */
public class Constants {

    /** 样点采集 */
    public static int MOBOLE_SCENE = 0x01;
    /** 大包间 */
    public static int HOTEL_SCENE = 0x03;
    /** 小企业 */
    public static int SME_SCENE = 0x02;
    /** 教室包间 */
    public static int CLASS_SCENE = 0x04;
    /** 超宽无线机房 */
    public static int WLMDC_SCENE = 0x05;
    /** 高清传输 */
    public static int HD_SCENE = 0x06;
    /** 超宽带无线互联 */
    public static int WLCT_SCENE = 0x07;

    /** 默认的50，20M，40M */
    public static int DEFAULT_FIFTY = 50;

    /** 默认的20M，40M */
    public static int DEFAULT_TWENTY = 20;

    /** 初始化时默认的List容量 */
    public static int LIST_INIT_LENGTH = 16;
}
