package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * Device stand-in for the location lookup: reports the last known network or GPS position as
 * "latitude,longitude" (empty when none is known).
 */
public final class LocationFetcher {
    private static final LocationFetcher INSTANCE = new LocationFetcher();

    /**
     * Receives the location text and two further details (empty here).
     */
    public interface Callback {
        void onLocation(String location, String info1, String info2);
    }

    public static LocationFetcher getInstance() {
        return INSTANCE;
    }

    @SuppressLint("MissingPermission")
    public void fetch(Context context, Callback callback) {
        String text = "";
        try {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            Location location = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            if (location == null) {
                location = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            }
            if (location != null) {
                text = location.getLatitude() + "," + location.getLongitude();
            }
        } catch (SecurityException | IllegalArgumentException e) {
            text = "";
        }
        callback.onLocation(text, "", "");
    }
}
