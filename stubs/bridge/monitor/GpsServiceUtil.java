// BRIDGE for the Wi-Fi monitor: the members of wt/module/speed/utils/GpsServiceUtil (speed part)
// it calls; locating always fails here, so the monitor falls back to the server kept in its
// settings. Delete this file when the speed part builds the real GpsServiceUtil.
package com.huawei.acceptance.modulewifitool.module.speed.utils;

import android.content.Context;

import com.huawei.acceptance.datacommon.database.bean.ServerModel;

public class GpsServiceUtil {
    private final LocationCallback2 callback;

    public GpsServiceUtil(Context context, LocationCallback2 locationCallback) {
        this.callback = locationCallback;
    }

    public interface LocationCallback2 {
        void onLocationUpdate(double latitude, double longitude);

        void onServerSelected(ServerModel server);

        void onError(String errorMsg);
    }

    public void startLocation() {
        callback.onError("");
    }
}
