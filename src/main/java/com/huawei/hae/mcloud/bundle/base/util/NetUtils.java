/*
 * Reports network state through system services reached via the context from AppUtils. It gives
 * the registered operator name, a coarse label ("WIFI", "4G", "3G", "2G" or "unknown"), and
 * whether any network is connected.
 */
package com.huawei.hae.mcloud.bundle.base.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

public class NetUtils {

    private NetUtils() {
    }

    public static String getISP() {
        TelephonyManager telManager = (TelephonyManager) AppUtils.getContext().getSystemService(Context.TELEPHONY_SERVICE);
        String operator = telManager.getNetworkOperatorName(); //返回已注册的运营商的名字
        // An empty or null operator name is replaced by the fixed "SIM non-existent" text.
        return TextUtils.isEmpty(operator) ? "SIM non-existent" : operator;
    }

    public static String getNetworkType() {
        String type = "unknown";

        ConnectivityManager manager = (ConnectivityManager) AppUtils.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);

        // 检查wifi网络
        NetworkInfo netInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // Wi-Fi wins when it is connected or still connecting, and is checked before the mobile
        // network is examined.
        if (netInfo != null && (netInfo.getState() == NetworkInfo.State.CONNECTED || netInfo.getState() == NetworkInfo.State.CONNECTING)) {
            return "WIFI";
        }

        // 检查手机连接网络
        netInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (netInfo != null) {
            // The mobile subtype is mapped whether or not that network is connected. A subtype not
            // listed here, such as NETWORK_TYPE_UNKNOWN, leaves type as "unknown".
            switch (netInfo.getSubtype()) {
                case TelephonyManager.NETWORK_TYPE_LTE:
                    type = "4G";
                    break;

                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                case TelephonyManager.NETWORK_TYPE_HSPA:
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                case TelephonyManager.NETWORK_TYPE_UMTS:
                    type = "3G";
                    break;

                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_IDEN:
                    type = "2G";
                    break;
            }
        } else {
            type = "unknown";
        }
        return type;
    }

    public static boolean isAvailableNetwork() {
        //初始化ConnectivityManager
        ConnectivityManager connectivityManger = (ConnectivityManager) AppUtils.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // 查询所有的网络信息
        NetworkInfo[] networkInfo = connectivityManger.getAllNetworkInfo();
        if (networkInfo != null && networkInfo.length > 0) {
            for (int i = 0; i < networkInfo.length; i++) {
                // 判断当前网络是否已经连接
                if (NetworkInfo.State.CONNECTED == networkInfo[i].getState()) {
                    return true;
                }
            }
        }
        return false;
    }

}
