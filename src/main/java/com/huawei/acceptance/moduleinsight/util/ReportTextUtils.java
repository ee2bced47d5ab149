package com.huawei.acceptance.moduleinsight.util;

import android.text.Html;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Texts and numbers of the data-analysis screens: rates to two decimals, region names the server
 * sends HTML-escaped, and where an exported report is kept.
 */
public final class ReportTextUtils {
    private ReportTextUtils() {
    }

    /**
     * 97.456 gives 97.46.
     */
    public static float round(float value) {
        return new BigDecimal(Float.toString(value)).setScale(2, RoundingMode.HALF_UP).floatValue();
    }

    /**
     * "R&amp;D" gives "R&D"; null gives "".
     */
    public static String decodeHtml(String text) {
        return text == null ? "" : Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY).toString();
    }

    /**
     * The report of a time range in the folder the server named.
     */
    public static String buildReportPath(String folder, String startTime, String endTime) {
        return folder + File.separator + "CampusInsight_" + startTime + "_" + endTime + ".xlsx";
    }
}
