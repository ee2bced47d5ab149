package com.huawei.acceptance.module.highspeed;

import android.location.Location;
import android.location.LocationManager;

import unnamed.FileLogger;

/**
 * Where the phone is during the high-speed test: the newest position the GPS or the network
 * provider last gave, or null when there is none (or location is not allowed).
 */
public class LocationHelper {
    private final LocationManager locationManager;

    public LocationHelper(LocationManager locationManager) {
        this.locationManager = locationManager;
    }

    public Location getLastLocation() {
        Location best = null;
        for (String provider : new String[] {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            try {
                Location location = locationManager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            } catch (SecurityException | IllegalArgumentException e) {
                FileLogger.getInstance().log("error", "no location from " + provider);
            }
        }
        return best;
    }
}
