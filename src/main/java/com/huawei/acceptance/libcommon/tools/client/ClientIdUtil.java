/*
 * Gives the installation a random UUID on the first call, stores it under "appClientId" in the
 * preferences, and returns that stored value on every later call.
 */
package com.huawei.acceptance.libcommon.tools.client;

import android.content.Context;

import com.huawei.acceptance.libcommon.tools.preference.PreferenceHelper;

import java.util.UUID;

/**
 * This installation's id towards the controller's app API, made once and kept.
 */
public final class ClientIdUtil {
    private ClientIdUtil() {
    }

    /**
     * Synchronized so that two first calls cannot each make and store a different id.
     */
    public static synchronized String getAppClientId(Context context) {
        PreferenceHelper prefs = PreferenceHelper.getInstance(context);
        String id = prefs.getString("appClientId", "");
        if (id.isEmpty()) {
            id = UUID.randomUUID().toString();
            prefs.putString("appClientId", id);
        }
        return id;
    }
}
