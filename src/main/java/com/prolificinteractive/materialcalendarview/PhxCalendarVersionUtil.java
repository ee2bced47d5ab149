/*
 * Holds the calendar module's name and version as constants; getSdk joins them with an underscore,
 * giving "calendar_1.6.7".
 */
package com.prolificinteractive.materialcalendarview;

import androidx.annotation.Keep;

@Keep
public class PhxCalendarVersionUtil {
    private PhxCalendarVersionUtil() {
        throw new IllegalStateException("Utility class");
    }

    public static String getSdkName() {
        return "calendar";
    }

    public static String getSdkVersion() {
        return "1.6.7";
    }

    public static String getSdk() {
        return getSdkName() + "_" + getSdkVersion();
    }
}
