/*
 * Reads device facts: the OS release, brand and model from Build, the network operator name from
 * TelephonyManager, and how the system limits Wi-Fi scanning. getScanLimitType picks a
 * ScanLimitType from four inputs: the SDK level, the major version in the system property
 * hw_sc.build.platform.version (read by checkHarmonyVersion through reflection), the device brand,
 * and the WifiManager scan-throttle flag.
 */
package unnamed;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.huawei.acceptance.libcommon.util.phoneutil.ScanLimitType;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 获取手机设备相关信息接口
 *
 */
public final class DeviceInfoUtil {
    /**
     * 获取手机操作系统版本
     *
     * @return 手机操作系统版本
     */
    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 获取手机品牌
     *
     * @return 手机品牌
     */
    public static String getBrand() {
        return Build.BRAND;
    }

    /**
     * 获取手机型号
     *
     * @return 手机型号
     */
    public static String getModel() {
        return Build.MODEL;
    }

    /**
     * 获取运营商
     *
     * @param context 上下文
     * @return 运营商
     */
    public static String getOperatorName(Context context) {
        // A null context returns an empty string rather than throwing.
        if (context == null) {
            return "";
        }
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return telephonyManager.getNetworkOperatorName();
    }

    /**
     * 获取当前系统对于扫描Wi-Fi限制
     *
     * @param context
     *     上下文
     * @return 当前扫描限制类型
     */
    public static ScanLimitType getScanLimitType(Context context) {
        // Below Android 9 (P), or when that property's major version is 4 or higher, the result is
        // NO_LIMIT.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P || checkHarmonyVersion()) {
            return ScanLimitType.NO_LIMIT;
        }
        // The brand is looked up as a substring of the listed names. The second test limits this
        // branch to Android 11 and above, the level at which isScanThrottleEnabled exists.
        if ("Xiaomi、Redmi、OnePlus、OPPO、vivo、samsung".contains(Build.BRAND)
                && Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            return wifiManager.isScanThrottleEnabled() ? ScanLimitType.LIMIT_CAN_CLOSE : ScanLimitType.NO_LIMIT;
        }
        // Every other case from Android 9 up reports plain LIMIT.
        return ScanLimitType.LIMIT;
    }

    private static boolean checkHarmonyVersion() {
        try {
            Class<?> systemProperties = Class.forName("android.os.SystemProperties");
            // SystemProperties is not part of the public SDK, so it is reached by reflection.
            // invoke passes the Class object as receiver, which a static method ignores.
            Method method = systemProperties.getDeclaredMethod("get", new Class[] {String.class});
            String harmonyVersion = (String) method.invoke(systemProperties, "hw_sc.build.platform.version");
            if (NetworkStrings.isNotEmpty(harmonyVersion)) {
                // Only the part before the first dot counts: "4.0.0" gives 4 and true, and "3.1"
                // gives 3 and false. A non-numeric first part throws NumberFormatException, which
                // the catch below does not cover.
                int version = Integer.parseInt(harmonyVersion.split("\\.")[0]);
                return version >= 4;
            }
            return false;
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException
                | InvocationTargetException e) {
            FileLogger.getInstance().log("error", "checkHarmonyVersion fail");
            return false;
        }
    }
}
