package com.huawei.acceptance.libcommon.util.wifiutil;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * BRIDGE (libcommon part): Wi-Fi helpers with the members the roaming, game, stability and drive
 * tests call, until libcommon brings its WifiUtil.
 */
public final class WifiUtil {
    public static final int BAND_2G = 0;

    public static final int BAND_5G = 1;

    public static final int BAND_6G = 2;

    private WifiUtil() {
    }

    public static boolean isWifiConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * The channel of a frequency in MHz, or 0 when it is in no Wi-Fi band.
     */
    public static int frequencyToChannel(int frequency) {
        if (frequency == 2484) {
            return 14;
        }
        if (frequency >= 2412 && frequency < 2484) {
            return (frequency - 2407) / 5;
        }
        if (frequency >= 4910 && frequency <= 4980) {
            return (frequency - 4000) / 5;
        }
        if (frequency > 5000 && frequency < 5925) {
            return (frequency - 5000) / 5;
        }
        if (frequency > 5950 && frequency <= 7115) {
            return (frequency - 5950) / 5;
        }
        return 0;
    }

    public static String formatChannel(int channel) {
        return "CH" + channel;
    }

    /**
     * BAND_2G, BAND_5G or BAND_6G; -1 for other frequencies.
     */
    public static int getBand(int frequency) {
        if (frequency >= 2400 && frequency < 2500) {
            return BAND_2G;
        }
        if (frequency >= 4900 && frequency < 5925) {
            return BAND_5G;
        }
        if (frequency >= 5925 && frequency <= 7125) {
            return BAND_6G;
        }
        return -1;
    }

    public static String getBandName(int band) {
        switch (band) {
            case BAND_2G:
                return "2.4G";
            case BAND_5G:
                return "5G";
            case BAND_6G:
                return "6G";
            default:
                return "";
        }
    }

    /**
     * "2.4G", "5G", "6G", or "" when the frequency is in no band.
     */
    public static String getFrequencyBand(int frequency) {
        return getBandName(getBand(frequency));
    }
}
