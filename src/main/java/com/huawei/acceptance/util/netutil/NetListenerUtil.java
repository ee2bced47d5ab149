/*
 * Static helpers that read device-wide traffic counters and draw a random number.
 */
package com.huawei.acceptance.util.netutil;

import android.net.TrafficStats;

import java.security.SecureRandom;

public final class NetListenerUtil {

    private NetListenerUtil() {}

    /**
     *  获取网卡下载字节数
     */
    public static long getNetworkDownBytes() {
        // Counts bytes received on all interfaces since the device booted.
        return TrafficStats.getTotalRxBytes();
    }

    /**
     * 获取网卡上传字节数
     */
    public static long getNetworkUploadBytes() {
        return TrafficStats.getTotalTxBytes();
    }

    /**
     * 获取随机数
     */
    public static int random() {
        SecureRandom random = new SecureRandom();
        // nextInt gives 0 to 99999998, so the result ranges from 111111111 to 211111109 and always
        // has nine digits.
        return random.nextInt(99999999) + 111111111;
    }
}
