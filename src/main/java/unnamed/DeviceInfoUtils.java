/*
 * Reads facts about the device and the running app: the active network's IPv4 address, a Wi-Fi or
 * cellular generation label, manifest meta-data strings, the version code and name, and the app
 * label. Every lookup uses the context from AppContext2.getContext() and queries the system
 * service or package manager again on each call, with no cached state. The public methods delegate
 * to private helpers: getIpAddress2 picks getWiredIp or getWifiIp by network type, and
 * getNetworkType falls back to getNetworkGeneration. Checked failures are logged through AppLogger
 * and give null, except the version code, which becomes "0".
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;

import androidx.annotation.Nullable;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

/**
 * get deviceInfo such as apk version, network type, ip address and so on
 */
public class DeviceInfoUtils {
    /**
     * get Ip address
     *
     * @return ip address
     */
    public static String getIpAddress2() {
        // Stays null when there is no active network, when it is not connected, or when its type
        // is neither mobile nor Wi-Fi.
        String ipAddress = null;
        ConnectivityManager cm = (ConnectivityManager) AppContext2.getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info != null && info.isConnected()) {
            // On a mobile connection the address comes from scanning every network interface for
            // the first non-loopback IPv4 address, not from the cellular link alone.
            if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                ipAddress = getWiredIp();
            } else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                ipAddress = getWifiIp();
            }
        }
        return ipAddress;
    }

    @Nullable
    private static String getIpv4Address(final Enumeration<NetworkInterface> elementIndex) {
        NetworkInterface networkInterface = elementIndex.nextElement();
        Enumeration<InetAddress> elements = networkInterface.getInetAddresses();
        while (elements.hasMoreElements()) {
            InetAddress inetAddress = elements.nextElement();
            if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address) {
                return inetAddress.getHostAddress();
            }
        }
        return null;
    }

    @Nullable
    private static String getWiredIp() {
        // Interfaces are tried in the order the platform lists them, and the first match wins. A
        // SocketException is logged and gives null, and so does finding no match.
        try {
            Enumeration<NetworkInterface> e = NetworkInterface.getNetworkInterfaces();
            while (e.hasMoreElements()) {
                final String hostAddress = getIpv4Address(e);
                if (hostAddress != null) {
                    return hostAddress;
                }
            }
        } catch (SocketException e) {
            AppLogger.e(e);
        }
        return null;
    }

    private static String getWifiIp() {
        WifiManager wifiManager = (WifiManager) AppContext2.getContext()
            .getApplicationContext()
            .getSystemService(Context.WIFI_SERVICE);
        // The Wi-Fi service reports the address as a packed int, which formatIpAddress turns into
        // dotted form.
        int ipAddress = wifiManager.getConnectionInfo().getIpAddress();
        return formatIpAddress(ipAddress);
    }

    /**
     * 获取Android manifest内application的meta-data。
     * 例如：
     *
     * &lt;meta-data android:name="channel" android:value="a0"/&gt;
     * 获取方式：
     * DeviceInfoUtils.getMetaDataString("channel");
     */
    private static Bundle getAppMetaData() {
        // Null is returned when there is no package manager, when the own package is not found, or
        // when the manifest declares no meta-data. GET_META_DATA is needed for
        // applicationInfo.metaData to be filled.
        PackageManager pm = AppContext2.getContext().getPackageManager();
        Bundle metaData = null;
        if (pm != null) {
            try {
                ApplicationInfo applicationInfo = pm.getApplicationInfo(AppContext2.getContext().getPackageName(), PackageManager.GET_META_DATA);
                metaData = applicationInfo.metaData;
            } catch (PackageManager.NameNotFoundException e) {
                AppLogger.e(e);
            }
        }
        return metaData;
    }

    /**
     * 获取Android manifest内的各个字段值。
     *
     * @param name xmlName
     */
    public static String getMetaDataString(String name) {
        Bundle bundle = getAppMetaData();
        // Without a meta-data bundle no key can be looked up, so null is returned before getString
        // is reached.
        if (bundle == null) {
            return null;
        }
        return bundle.getString(name, null);
    }

    private static String formatIpAddress(int ipAddress) {
        return (ipAddress & 0xFF) + "." + ((ipAddress >> 8) & 0xFF) + "." + ((ipAddress >> 16) & 0xFF)
            + "." + (ipAddress >> 24 & 0xFF);
    }


    private static String getNetworkGeneration(int subtypeNum) {
        // Subtypes not listed here give null, which getNetworkType turns into "unknown".
        String subtype = null;
        switch (subtypeNum) {
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_IDEN:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
                subtype = "2G";
                break;

            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
                subtype = "3G";
                break;

            case TelephonyManager.NETWORK_TYPE_LTE:
                subtype = "4G";
                break;

            case TelephonyManager.NETWORK_TYPE_NR:
                subtype = "5G";
                break;
            default:
                subtype = null;
                break;
        }
        return subtype;

    }

    /**
     * <p>网络类型获取</p>
     *
     * @return 2G/3G/4G/5G/WIFI/unknown
     */
    public static String getNetworkType() {
        ConnectivityManager connectivityManager = ((ConnectivityManager) AppContext2.getContext()
            .getSystemService(Context.CONNECTIVITY_SERVICE));
        // Wi-Fi is checked first, so a connected or still-connecting Wi-Fi link reports "WIFI"
        // even when mobile data is also up.
        NetworkInfo wifiNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (wifiNetInfo != null) {
            if (wifiNetInfo.getState() == NetworkInfo.State.CONNECTED
                || wifiNetInfo.getState() == NetworkInfo.State.CONNECTING) {
                return "WIFI";
            }
        }
        // Only the subtype of the mobile network is read; its connection state is not consulted.
        NetworkInfo mNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (mNetworkInfo == null) {
            return "unknown";
        }
        int networkType = mNetworkInfo.getSubtype();
        String type = getNetworkGeneration(networkType);
        if (type != null) {
            return type;
        }
        return "unknown";
    }

    /**
     * 获取Version code
     *
     */
    public static String getVersionCode() {
        // Stays 0 if the package lookup fails, so the method returns "0" rather than null.
        long lowVersionCode = 0;
        try {
            Context context = AppContext2.getContext().getApplicationContext();
            PackageInfo packageInfo =
                context.getPackageManager().getPackageInfo(AppContext2.getContext().getPackageName(), 0);
            // From Android P the full long version code is read; older releases only offer the int
            // versionCode field.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                lowVersionCode = packageInfo.getLongVersionCode();
            } else {
                lowVersionCode = packageInfo.versionCode;
            }
        } catch (PackageManager.NameNotFoundException e) {
            AppLogger.e(e);
        }
        return String.valueOf(lowVersionCode);
    }

    /**
     * 获取Version name
     *
     */
    public static String getVersionName() {
        // Stays null when the package lookup fails or when the package declares no version name.
        String versionName = null;
        try {
            Context context = AppContext2.getContext().getApplicationContext();
            PackageInfo packageInfo =
                context.getPackageManager().getPackageInfo(AppContext2.getContext().getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            AppLogger.e(e);
        }
        return versionName;
    }

    /**
     * get appName
     *
     * @return app name
     */
    public static String getAppName() {
        String appName = null;
        try {
            PackageManager packageManager = AppContext2.getContext().getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(AppContext2.getContext().getPackageName(), 0);
            appName = packageManager.getApplicationLabel(applicationInfo).toString();
        } catch (Exception e) {
            AppLogger.e(e);
        }
        return appName;
    }
}
