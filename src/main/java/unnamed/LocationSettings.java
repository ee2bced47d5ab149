package unnamed;

import android.content.Context;
import android.location.LocationManager;

/**
 * Tells whether the device's location service is on; Wi-Fi scans return nothing without it.
 */
public class LocationSettings {

    public static boolean isLocationEnabled(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return false;
        }
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }
}
