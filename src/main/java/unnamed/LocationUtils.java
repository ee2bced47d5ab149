/*
 * Singleton helper that turns the device's last known position into address text and checks
 * whether location providers are switched on. requestAddress prefers the network provider's last
 * fix over GPS, reverse-geocodes it to at most one result and passes its address line, admin area
 * and country name to the callback. The callback runs on the calling thread, with empty strings
 * for any part not found. This includes the case of an IOException or SecurityException, which are
 * logged and not rethrown.
 */
package unnamed;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public final class LocationUtils {
    /**
     * Created eagerly and holds no state; getInstance returns this same object.
     */
    private static final LocationUtils INSTANCE = new LocationUtils();

    /**
     * Gets the address of the place found.
     */
    public interface AddressCallback {
        void onAddress(String address, String province, String country);
    }

    public static LocationUtils getInstance() {
        return INSTANCE;
    }

    /**
     * Looks up the address of the last known network or GPS location; empty texts when there is
     * no location or no address for it. Blocks: call it off the main thread.
     */
    @SuppressWarnings("MissingPermission")
    public void requestAddress(Context context, AddressCallback callback) {
        String address = "";
        String province = "";
        String country = "";
        try {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            // GPS is consulted only when the network provider has no last known location.
            Location location = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            if (location == null) {
                location = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            }
            if (location != null) {
                // Asks for at most one result; if the Geocoder lookup throws IOException, control
                // lands in the catch below.
                List<Address> found = new Geocoder(context, Locale.getDefault())
                        .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                if (found != null && !found.isEmpty()) {
                    Address first = found.get(0);
                    // Each part passes through emptyIfNull on its own, so a missing admin area
                    // does not blank the address line or country.
                    address = NetworkUtil.emptyIfNull(first.getAddressLine(0));
                    province = NetworkUtil.emptyIfNull(first.getAdminArea());
                    country = NetworkUtil.emptyIfNull(first.getCountryName());
                }
            }
        } catch (IOException | SecurityException e) {
            // The texts are assigned only after a successful lookup, so a caught failure leaves
            // all three empty; the exception itself is not logged.
            FileLogger.getInstance().log("error", "requestAddress fail");
        }
        callback.onAddress(address, province, country);
    }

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

        // Both providers are queried, and the result is true if either one is enabled.
        return isGPSEnabled || isNetworkEnabled;
    }
}
