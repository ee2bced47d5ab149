/*
 * Static helpers for Wi-Fi screens: tests on SSID, BSSID and RSSI values, ordinal number text,
 * chart limit lines, and screen-size and density conversions. None of them keeps state between
 * calls.
 */
package unnamed;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.github.mikephil.charting.components.LimitLine;
import com.huawei.acceptance.libcommon.util.wifiutil.WifiUtil;

public final class WifiDisplayUtils {

    /**
     * 功能描述：判断ssid或bssid是否为空，或空字符串
     *
     * @param name ssid或bssid
     * @return boolean 空时值为true，否则为false
     */
    public static boolean isNullOrUnknown(String name) {
        boolean isUnknown = false;
        // True for null or empty, or for a trimmed value equal to "null" or to
        // AppConstants.emptyBssid.
        if (NetworkStrings.isNullOrEmpty(name) || NetworkStrings.equalsTrimmed(name, "null")
                || NetworkStrings.equalsTrimmed(name, AppConstants.emptyBssid)) {
            isUnknown = true;
        }
        return isUnknown;
    }

    /**
     * 功能描述：判断ssid或bssid是否为空或空字符串或0x
     *
     * @param name ssid或bssid
     * @return boolean 空或0x时值为true，否则为false
     */
    public static boolean isUnknownSsid(String name) {
        boolean isUnknown = false;
        String ssid = WifiUtil.removeQuotes(name);
        // Quotes are removed only for the "<unknown ssid>" test; the null, empty and "0x" tests
        // use the raw name.
        if (NetworkStrings.equalsTrimmed(ssid, "<unknown ssid>")
                || NetworkStrings.isNullOrEmpty(name) || NetworkStrings.equalsTrimmed(name, "0x")) {
            isUnknown = true;
        }
        return isUnknown;
    }

    /**
     * 功能描述：判断接收的信号是否有效.
     *
     * @param rssi rssi值
     * @return boolean true代表rssi有效，false代表rssi无效。
     */
    public static boolean isValidRssi(double rssi) {
        // Open interval: -127.0 and -1.0 are invalid, while -60.0 is valid.
        return rssi > -127.0 && rssi < -1.0;
    }

    /**
     * 设置序号最后的英文单词
     *
     * @param number int
     * @return String
     */
    public static String ordinalSuffix(int number) {
        String ordinal;

        // Remainders 4 to 19 of 100 always give th, which covers 11, 12 and 13: 112 gives "112th",
        // while 101 gives "101st" and 23 gives "23rd".
        if (number % 100 > 3 && number % 100 < 20) {
            ordinal = number + "th";
        } else {
            switch (number % 10) {
                case 1:
                    ordinal = number + "st";
                    break;
                case 2:
                    ordinal = number + "nd";
                    break;
                case 3:
                    ordinal = number + "rd";
                    break;
                default:
                    ordinal = number + "th";
                    break;
            }
        }

        return ordinal;
    }

    /**
     * 设置图表组件
     *
     * @param limit     float
     * @param desc      String
     * @param color     int
     * @param labePos   内容位置
     * @return LimitLine
     */
    public static LimitLine createLimitLine(float limit, String desc, int color,
        LimitLine.LimitLabelPosition labePos) {
        LimitLine line = new LimitLine(limit);
        line.setLineColor(color);
        line.setTextSize(10f);
        // Label, text colour and label position are set only for a non-empty description; the line
        // colour and 10f text size always apply.
        if(!NetworkStrings.isNullOrEmpty(desc)) {
            line.setLabel(desc);
            line.setTextColor(color);
            line.setLabelPosition(labePos);
        }

        return line;
    }

    /**
     * 获取屏幕的宽度
     *
     * @param context Context
     * @return int
     */
    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        // Width in pixels of the default display.
        wm.getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    /**
     * 像素单位转为DP
     *
     * @param context Context
     * @param px px
     * @return float
     */
    public static float pxToDp(Context context, float px) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Returns 0 when the density is zero; otherwise 300 px at density 2 gives 150 dp.
        return (0 != MathUtils.compareFloat(0F, scale)) ? px / scale : 0F;
    }

    /**
     * 像素转为sp
     *
     * @param context Context
     * @param sp sp
     * @return int
     */
    public static int spToPx(Context context, float sp) {
        final float scale = context.getResources().getDisplayMetrics().scaledDensity;
        // Divides sp by scaledDensity and adds 0.5 before floatToInt; 30 at scaledDensity 2 gives
        // 15.5 going in.
        return MathUtils.floatToInt((float) MathUtils.add2(MathUtils.divide2(sp, scale), 0.5));
    }
}
