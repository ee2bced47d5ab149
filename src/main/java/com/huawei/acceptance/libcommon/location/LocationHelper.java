package com.huawei.acceptance.libcommon.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import com.huawei.libcommon.R;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * Tells where the phone is: the province and city of its last known position. Without a position
 * the province is the "unknown" text, and when the position has no address the "failed" text.
 */
public final class LocationHelper {
    private static final LocationHelper INSTANCE = new LocationHelper();

    private LocationHelper() {
    }

    public static LocationHelper getInstance() {
        return INSTANCE;
    }

    /**
     * Looks the place up on the calling thread and tells the callback there.
     */
    public void getLocation(Context context, LocationCallback callback) {
        Location location = lastKnown(context);
        if (location == null) {
            callback.onLocation(0, context.getString(R.string.acceptance_drive_lcoal_unknow), "");
            return;
        }
        try {
            List<Address> addresses = new Geocoder(context, Locale.getDefault())
                .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (addresses != null && !addresses.isEmpty() && addresses.get(0).getAdminArea() != null) {
                Address address = addresses.get(0);
                callback.onLocation(1, address.getAdminArea(), address.getLocality() == null ? "" : address.getLocality());
                return;
            }
        } catch (IOException | IllegalArgumentException e) {
            // no address for this position
        }
        callback.onLocation(0, context.getString(R.string.acceptance_drive_lcoal_fail), "");
    }

    private Location lastKnown(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return null;
        }
        try {
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null) {
                    return location;
                }
            }
        } catch (SecurityException e) {
            // no location permission
        }
        return null;
    }

    /**
     * The place found: status 1 with its province and city, or 0 with the reason as province.
     */
    public interface LocationCallback {
        void onLocation(int status, String province, String city);
    }
}
