// BRIDGE for com.huawei.acceptance.modulewifitool.module.speed.utils.GpsServiceUtil (speed part,
// not yet in the build): the members the drive test set-up calls. startLocation reports the last
// known location and that no server was chosen, so the set-up keeps its configured server.
// Delete when the speed part builds GpsServiceUtil.
package com.huawei.acceptance.modulewifitool.module.speed.utils;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.huawei.acceptance.datacommon.database.bean.ServerModel;

public class GpsServiceUtil {
    private final Context mContext;

    private final LocationCallback2 mCallback;

    public GpsServiceUtil(Context context, LocationCallback2 locationCallback) {
        this.mContext = context;
        this.mCallback = locationCallback;
    }

    public interface LocationCallback2 {
        void onLocationUpdate(double latitude, double longitude);

        void onServerSelected(ServerModel server);

        void onError(String errorMsg);
    }

    public void startLocation() {
        LocationManager manager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        Location location = null;
        try {
            location = manager == null ? null : manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        } catch (SecurityException e) {
            location = null;
        }
        if (location != null) {
            mCallback.onLocationUpdate(location.getLatitude(), location.getLongitude());
        }
        mCallback.onError("no server");
    }
}
