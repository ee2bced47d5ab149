/*
 * Rejects clicks arriving within half a second of the last accepted one, tracked by one shared
 * static timestamp.
 */
package com.huawei.wlanapp.util.clickutil;

/**
 * 功能描述：防双击的工具类
 *
 */
public final class ClickUtil {

    private static long lastClickTime;
    /**
     * 默认构造函数
     */
    private ClickUtil() {
    }
    /**
     * @return 如果用户快速双击，则返回true,不然返回false
     */
    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;

        boolean isFastClick = true;
        // A timeD of 0 or less counts as a new click, and rejected clicks leave lastClickTime
        // unchanged.
        if (0 < timeD && timeD < 500) {
            isFastClick = true;
        } else {
            lastClickTime = time;
            isFastClick = false;
        }

        return isFastClick;
    }
}
