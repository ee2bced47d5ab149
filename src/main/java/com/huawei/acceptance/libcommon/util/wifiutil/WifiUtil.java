package com.huawei.acceptance.libcommon.util.wifiutil;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.util.ArrayList;
import java.util.List;

import com.huawei.acceptance.libcommon.util.commonutil.SingleApplication;

import unnamed.AppContextHolder;

/**
 * Wi-Fi helpers: SSID text as the system gives it, channels and bands from frequencies, and the
 * state and addresses of the current connection. Band codes: 1 is 2.4 GHz, 2 is 5 GHz, 3 is
 * 6 GHz and 0 an unknown frequency.
 */
public final class WifiUtil {
    private WifiUtil() {
    }

    /**
     * The SSID without the quotes the system puts around it; null becomes "".
     */
    public static String removeQuotes(String ssid) {
        if (ssid == null) {
            return "";
        }
        if (ssid.length() >= 2 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            return ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }

    /**
     * Channel number of a frequency in MHz, or -1 when it is in no Wi-Fi band.
     */
    public static int frequencyToChannel(int frequency) {
        if (frequency == 2484) {
            return 14;
        }
        if (frequency >= 2412 && frequency < 2484) {
            return (frequency - 2407) / 5;
        }
        if (frequency >= 5955 && frequency <= 7115) {
            return (frequency - 5950) / 5;
        }
        if (frequency >= 4910 && frequency <= 5885) {
            return (frequency - (frequency < 5000 ? 4000 : 5000)) / 5;
        }
        return -1;
    }

    public static int getChannel(int frequency) {
        return frequencyToChannel(frequency);
    }

    /**
     * Channel of a scan entry; -1 without one.
     */
    public static int getChannel(ScanResult scanResult) {
        return scanResult == null ? -1 : frequencyToChannel(scanResult.frequency);
    }

    public static int getChannelByFrequency(int frequency) {
        return frequencyToChannel(frequency);
    }

    public static int toChannel(int frequency) {
        return frequencyToChannel(frequency);
    }

    /**
     * One Signal per scan result: the SSID without quotes, BSSID, RSSI, channel, the band code as
     * spectrum and the channel width in MHz as freBand.
     */
    public static List<Signal> toSignalList(List<ScanResult> results) {
        List<Signal> signals = new ArrayList<>();
        if (results == null) {
            return signals;
        }
        for (ScanResult result : results) {
            Signal signal = new Signal();
            signal.setSsid(removeQuotes(result.SSID));
            signal.setBssid(result.BSSID);
            signal.setRssi(result.level);
            signal.setChannel(frequencyToChannel(result.frequency));
            signal.setSpectrum(getBand(result.frequency));
            signal.setFreBand(getWidth(result).getFrequencyWidth());
            signals.add(signal);
        }
        return signals;
    }

    /**
     * Channels that overlap the given one without being it: on 2.4 GHz those less than 5 channels
     * away (1 to 13), elsewhere the 20 MHz channels on either side.
     */
    public static List<Integer> getAdjacentChannels(int channel) {
        List<Integer> channels = new ArrayList<>();
        if (channel >= 1 && channel <= 14) {
            for (int other = Math.max(1, channel - 4); other <= Math.min(13, channel + 4); other++) {
                if (other != channel) {
                    channels.add(other);
                }
            }
        } else {
            channels.add(channel - 4);
            channels.add(channel + 4);
        }
        return channels;
    }

    /**
     * "CH" and the channel number, e.g. "CH36".
     */
    public static String formatChannel(int channel) {
        return "CH" + channel;
    }

    public static int getBand(int frequency) {
        if (frequency >= 2400 && frequency < 2500) {
            return 1;
        }
        if (frequency >= 5955 && frequency <= 7125) {
            return 3;
        }
        if (frequency >= 4900 && frequency < 5955) {
            return 2;
        }
        return 0;
    }

    /**
     * Band of a scan entry (as getBand(int)); 0 without one.
     */
    public static int getBand(ScanResult scanResult) {
        return scanResult == null ? 0 : getBand(scanResult.frequency);
    }

    public static int getBandType(int frequency) {
        return getBand(frequency);
    }

    public static int getBandIndex(int frequency) {
        return getBand(frequency);
    }

    /**
     * "2.4G", "5G" or "6G" for a band code, "" for any other code.
     */
    public static String getBandName(int band) {
        switch (band) {
            case 1:
                return "2.4G";
            case 2:
                return "5G";
            case 3:
                return "6G";
            default:
                return "";
        }
    }

    /**
     * Band name of a frequency in MHz or of a band code.
     */
    public static String getFrequencyBand(int frequencyOrBand) {
        return getBandName(frequencyOrBand > 3 ? getBand(frequencyOrBand) : frequencyOrBand);
    }

    /**
     * Width of a scanned network's channel; 80+80 MHz counts as 160 MHz. Null for no network.
     */
    public static WiFiWidth getWidth(ScanResult scanResult) {
        if (scanResult == null) {
            return null;
        }
        switch (scanResult.channelWidth) {
            case ScanResult.CHANNEL_WIDTH_40MHZ:
                return WiFiWidth.MHZ_FORTY;
            case ScanResult.CHANNEL_WIDTH_80MHZ:
                return WiFiWidth.MHZ_EIGHTY;
            case ScanResult.CHANNEL_WIDTH_160MHZ:
            case ScanResult.CHANNEL_WIDTH_80MHZ_PLUS_MHZ:
                return WiFiWidth.MHZ_ONE_HUNDRED_SIXTY;
            case ScanResult.CHANNEL_WIDTH_320MHZ:
                return WiFiWidth.MHZ_320MHZ;
            default:
                return WiFiWidth.MHZ_TWENTY;
        }
    }

    public static boolean isWifiConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean isWifiConnected() {
        return isWifiConnected(AppContextHolder.getInstance().getContext());
    }

    public static boolean isWifi() {
        return isWifiConnected();
    }

    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    public static boolean isMobileNetwork(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    /**
     * Dotted form of an IPv4 address held little-endian in an int, as WifiInfo gives it.
     */
    public static String intToIp(int ip) {
        return (ip & 0xFF) + "." + (ip >> 8 & 0xFF) + "." + (ip >> 16 & 0xFF) + "." + (ip >>> 24 & 0xFF);
    }

    public static String getIpAddress(Context context) {
        WifiInfo info = wifiManager(context).getConnectionInfo();
        return info == null ? "" : intToIp(info.getIpAddress());
    }

    public static String getGatewayIp(Context context) {
        DhcpInfo dhcpInfo = wifiManager(context).getDhcpInfo();
        return dhcpInfo == null ? "" : intToIp(dhcpInfo.gateway);
    }

    public static String getGateway(Context context) {
        return getGatewayIp(context);
    }

    /**
     * SSID of the current connection as the system gives it, quotes included.
     */
    public static String getConnectedSsid() {
        WifiInfo info = wifiManager(AppContextHolder.getInstance().getContext()).getConnectionInfo();
        return info == null ? "" : info.getSSID();
    }

    /**
     * The session keep-alive (TimeQueryService) leaves its answers aside while the phone has no
     * network.
     */
    public static boolean isQueryPaused() {
        return !isNetworkConnected(AppContextHolder.getInstance().getContext());
    }

    /**
     * The keep-alive's answers count only while a controller login holds.
     */
    public static boolean isQueryAllowed() {
        return SingleApplication.isLogined();
    }

    /**
     * The controller answered the keep-alive: the login holds.
     */
    public static void onQuerySuccess() {
        SingleApplication.setLoginState(true);
    }

    public static String getCurrentSsid() {
        return removeQuotes(getConnectedSsid());
    }

    /**
     * Whether the phone can hand files to other apps now: not while it is on an AP's management
     * Wi-Fi (an SSID starting hw_manage), where the AP's session holds it; the user logs out of the
     * AP first.
     */
    public static boolean canShare() {
        return !getCurrentSsid().startsWith("hw_manage");
    }

    private static WifiManager wifiManager(Context context) {
        return (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    /**
     * Password rules of the AP login dialogs: 8 to 64 characters.
     */
    public static boolean isLengthValid(String password) {
        return password != null && password.length() >= 8 && password.length() <= 64;
    }

    /**
     * At least two kinds of letters, digits and other characters.
     */
    public static boolean hasEnoughCharTypes(String password) {
        int kinds = (containsLetter(password) ? 1 : 0) + (containsDigit(password) ? 1 : 0)
                + (containsSpecialChar(password) ? 1 : 0);
        return kinds >= 2;
    }

    public static boolean hasNoChinese(String password) {
        return password != null && !password.matches(".*[\\u4e00-\\u9fa5].*");
    }

    public static boolean containsLetter(String text) {
        return text != null && text.matches(".*[a-zA-Z].*");
    }

    public static boolean containsDigit(String text) {
        return text != null && text.matches(".*\\d.*");
    }

    public static boolean containsSpecialChar(String text) {
        return text != null && text.matches(".*[^a-zA-Z0-9\\s].*");
    }

    /**
     * Wi-Fi generations as the planning service names them in an AP's signal type.
     */
    public enum WiFiProtocol {
        AX("11ax"),
        BE("11be");

        private final String value;

        WiFiProtocol(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }
}
