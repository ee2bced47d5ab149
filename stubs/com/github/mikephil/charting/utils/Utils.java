/*
 * Stand-in replacing MPAndroidChart's Utils (com.github.mikephil.charting.utils), which no registry
 * here serves: unit conversion and the default number format of labels.
 */
package com.github.mikephil.charting.utils;

import android.content.res.Resources;
import android.graphics.Paint;

import java.text.DecimalFormat;

public final class Utils {
    private static final DecimalFormat NUMBER_FORMAT = new DecimalFormat("#.##");

    private Utils() {
    }

    /**
     * Density-independent pixels to pixels on this device.
     */
    public static float convertDpToPixel(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    /**
     * The label of a value when no formatter is set: at most two decimals.
     */
    public static String formatNumber(float value) {
        // Rounding first (and adding 0 to turn -0 into 0) keeps tiny negatives from showing as "-0".
        return NUMBER_FORMAT.format(Math.round(value * 100d) / 100d + 0d);
    }

    /**
     * Height of one line of text drawn with the paint.
     */
    public static float textHeight(Paint paint) {
        Paint.FontMetrics metrics = paint.getFontMetrics();
        return metrics.descent - metrics.ascent;
    }
}
