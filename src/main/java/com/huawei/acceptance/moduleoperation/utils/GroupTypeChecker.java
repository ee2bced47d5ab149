package com.huawei.acceptance.moduleoperation.utils;

import android.content.Context;

import com.huawei.acceptance.moduleoperation.R;

import unnamed.ToastUtil2;

/**
 * Whether a device group (site) can be used for what its list was opened for: deploying APs,
 * accepting a scene and configuring SSIDs need a site with APs. A site that cannot is refused with
 * a message. And whether the phone is on an AP's own network.
 */
public final class GroupTypeChecker {
    private GroupTypeChecker() {
    }

    /**
     * @param context where the refusal is shown
     * @param purpose the list's purpose (its extra "1": 111 quick deploy, 112 and 113 opening
     *     options, 114 scene acceptance, 135 SSID configuration, 137 scanning devices in; others
     *     take any site)
     * @param groupType the site's types, comma separated (such as "AP,LSW")
     */
    public static boolean isSupported(Context context, int purpose, String groupType) {
        boolean needsAp = purpose == 111 || purpose == 112 || purpose == 113 || purpose == 114 || purpose == 135
            || purpose == 137;
        if (!needsAp || groupType != null && groupType.contains("AP")) {
            return true;
        }
        ToastUtil2.getInstance().showToast(context, context.getString(R.string.wlan_station_type_error));
        return false;
    }

    /**
     * Whether the phone's network is an AP's own: its management Wi-Fi (hw_manage...) or a Fat
     * AP's default one (HUAWEI-...).
     */
    public static boolean isValidSsid(String ssid) {
        return ssid != null && (ssid.startsWith("hw_manage") || ssid.startsWith("HUAWEI-"));
    }
}
