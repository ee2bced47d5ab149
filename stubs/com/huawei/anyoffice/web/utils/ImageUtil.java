/*
 * Stand-in for the AnyOffice SDK's image helper (com.huawei.anyoffice.web.utils.ImageUtil, not in
 * the tree): a new photo's file name from the time it is taken.
 */
package com.huawei.anyoffice.web.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class ImageUtil {
    private ImageUtil() {
    }

    public static String generateImageName() {
        return "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date()) + ".jpg";
    }
}
