package com.huawei.acceptance.util;

import android.content.Context;

import unnamed.AppConstants;
import unnamed.LanguageUtil;

/**
 * Default values of the older acceptance settings.
 */
public final class DefaultValuesUtils {
    private DefaultValuesUtils() {
    }

    /**
     * The site the web connection test opens by default: the Chinese one in a Chinese locale,
     * else the other, as the current Wi-Fi monitor's scenes choose.
     */
    public static String defaultWebSite(Context context) {
        return LanguageUtil.getInstance().isChinese(context) ? AppConstants.baiduTag : AppConstants.googleTag;
    }
}
