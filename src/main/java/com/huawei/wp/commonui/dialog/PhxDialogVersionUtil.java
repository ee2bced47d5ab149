/*
 * Holds this dialog library's name and version as constants; getSdk joins them with an underscore,
 * giving "ui.dialog_1.0.2".
 */
package com.huawei.wp.commonui.dialog;

import androidx.annotation.Keep;

@Keep
public class PhxDialogVersionUtil {
    private PhxDialogVersionUtil() {
        throw new IllegalStateException("Utility class");
    }

    public static String getSdkName() {
        return "ui.dialog";
    }

    public static String getSdkVersion() {
        return "1.0.2";
    }

    public static String getSdk() {
        return getSdkName() + "_" + getSdkVersion();
    }
}
