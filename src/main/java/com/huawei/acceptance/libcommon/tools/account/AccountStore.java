package com.huawei.acceptance.libcommon.tools.account;

import android.content.Context;

import com.huawei.acceptance.libcommon.util.wifiutil.WifiUtil;

/**
 * How the phone reaches the devices it works on: "hw_manage" while it is on an AP's management
 * Wi-Fi (whose name starts with hw_manage, a network without the internet), "" otherwise.
 */
public class AccountStore {
    private static final String MANAGE_SSID = "hw_manage";

    public AccountStore(Context context) {
    }

    public String getManageType() {
        String ssid = WifiUtil.getCurrentSsid();
        return ssid != null && ssid.startsWith(MANAGE_SSID) ? MANAGE_SSID : "";
    }
}
