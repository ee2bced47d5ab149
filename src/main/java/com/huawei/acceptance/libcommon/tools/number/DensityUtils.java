package com.huawei.acceptance.libcommon.tools.number;

import android.content.Context;

import unnamed.DensityUtil;
import unnamed.MathUtils;

/**
 * The number helpers of MathUtils under the names the screens call them by, and the pixel
 * conversions of DensityUtil.
 */
public final class DensityUtils {
    private DensityUtils() {
    }

    public static float toFloat(double value) {
        return MathUtils.toFloat(value);
    }

    public static int toInt(double value) {
        return MathUtils.toInt(value);
    }

    public static long toLong(double value) {
        return MathUtils.toLong(value);
    }

    public static double fromDouble(double value) {
        return value;
    }

    public static Double fromInt(int value) {
        return MathUtils.intToDouble(value);
    }

    public static int compare(double first, double second) {
        return MathUtils.compareDouble(first, second);
    }

    public static int compareFloat(float first, float second) {
        return MathUtils.compareFloat(first, second);
    }

    public static double add(double first, double second) {
        return MathUtils.add2(first, second);
    }

    public static double multiply(double first, double second) {
        return MathUtils.multiply2(first, second);
    }

    public static double divide(double first, double second) {
        return MathUtils.divide2(first, second);
    }

    public static double divide(double first, double second, int scale) {
        return MathUtils.divideWithScale(first, second, scale);
    }

    /**
     * first / second to two decimals, as text (e.g. 1500 / 1000 gives "1.5").
     */
    public static String formatDivision(int first, int second) {
        return String.valueOf(divide(first, second, 2));
    }

    public static double scale(double first, double second, int scale) {
        return MathUtils.divideWithScale(first, second, scale);
    }

    public static int roundToInt(double value) {
        return MathUtils.roundToInt(value);
    }

    public static int round(double value) {
        return MathUtils.roundToInt(value);
    }

    public static double roundValue(double value) {
        return MathUtils.roundTwoDecimals(value);
    }

    public static String format(double value, String pattern) {
        return MathUtils.formatNumber(value, pattern);
    }

    public static int parseInt(String text) {
        return MathUtils.stringToInt(text);
    }

    public static float parseFloat(String text) {
        return MathUtils.stringToFloat(text);
    }

    public static double parseDouble(String text) {
        return MathUtils.stringToDouble(text);
    }

    public static double parseTraffic(String text) {
        return MathUtils.stringToDouble(text);
    }

    /**
     * A length in px as whole dp of the screen the app runs on.
     */
    public static int px2dp(float px) {
        float density = android.content.res.Resources.getSystem().getDisplayMetrics().density;
        return (int) (px / (density == 0 ? 1 : density) + 0.5F);
    }

    public static int dpToPx(Context context, float dp) {
        return DensityUtil.dpToPx(context, dp);
    }

    public static int toIntPx(int px) {
        return px;
    }
}
