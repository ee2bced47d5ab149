/*
 * Reports whether the device's GPS location provider is switched on.
 */
package unnamed;

import android.content.Context;
import android.location.LocationManager;

/**
 * Whether the GPS location provider is switched on.
 */
public final class GpsChecker {
    private GpsChecker() {
    }

    public static boolean isGpsEnabled(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // A missing location service counts as off instead of throwing.
        return manager != null && manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }
}
