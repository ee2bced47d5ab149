package unnamed;

import android.content.Context;
import android.location.LocationManager;

public final class LocationUtils {

    /**
     * 是否开启位置服务
     *
     * @param ctx Context
     * @return boolean
     */
    public static boolean isLocationEnabled(Context ctx) {
        LocationManager locationManager
                = (LocationManager) ctx.getSystemService(Context.LOCATION_SERVICE);
        // getting GPS status
        boolean isGPSEnabled
                = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        // getting network status
        boolean isNetworkEnabled
                = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

        // True if either the GPS or the network provider is on. False only when both are off.
        return isGPSEnabled || isNetworkEnabled;
    }
}
