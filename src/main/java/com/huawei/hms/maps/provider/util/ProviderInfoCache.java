package com.huawei.hms.maps.provider.util;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.huawei.hms.maps.foundation.utils.SharedPreferencesUtil;
import com.huawei.hms.maps.provider.authdata.AuthDataCache;

/**
 * Cache class for storing map provider information like political view type.
 * Supports forced view types and retrieves view type from multiple sources.
 */
public class ProviderInfoCache {

    /**
     * Last known value; stays "UNKNOWN" until some source supplies a non-empty one.
     */
    private static String politicalViewType = "UNKNOWN";
    private static String targetType;
    private static String forcedType;
    private static SharedPreferences sp;

    /**
     * Gets the current political view type.
     * Priority:
     * 1. Returns forced type if set.
     * 2. Uses the auth data value if available.
     * 3. Falls back to SharedPreferences or last known value.
     *
     * @return The political view type as a String.
     */
    public static String getPoliticalView() {
        // 如果强制设置了视图类型，效果优先级最高
        if (forcedType != null) {
            return forcedType;
        }

        String type;
        // An auth value also overwrites the last known value, so it is still returned after auth
        // data becomes null.
        if (AuthDataCache.getPoliticalView() != null) {
            type = AuthDataCache.getPoliticalView();
            politicalViewType = type;
        } else {
            // Preferences are opened lazily and retried on each call while unavailable.
            if (sp == null) {
                sp = SharedPreferencesUtil.getSharedPreferences(
                        "com.huawei.hmsmap.lastProvider");
            }
            if (sp != null) {
                type = sp.getString("politicalView", "");
                // An empty stored string leaves the last known value unchanged.
                if (!TextUtils.isEmpty(type)) {
                    politicalViewType = type;
                }
            }
        }
        return politicalViewType;
    }

    /**
     * Gets the pending view type.
     *
     * @return The pending view type as a String.
     */
    public static String getPendingViewType() {
        return targetType;
    }

    /**
     * Sets the pending view type.
     *
     * @param type The view type to set.
     */
    public static void setPendingViewType(String type) {
        targetType = type;
    }

    /**
     * Sets a forced view type which will override all other sources.
     *
     * @param type The view type to force.
     */
    public static void setForcedViewType(String type) {
        forcedType = type;
    }
}
