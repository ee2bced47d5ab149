/*
 * Wraps the GPS updates of LocationManager: the constructor builds one platform listener that
 * turns each Location into a LocationInfo for the owner and reports GPS being switched off as an
 * error. start registers that listener and stop removes the same object, so fixes keep coming
 * until stop is called.
 */
package com.huawei.acceptance.libcommon.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.huawei.acceptance.libcommon.tool.geo.LocationInfo;

/**
 * Follows the phone's GPS position between start and stop and hands each fix to the listener;
 * a phone without GPS, or without the location permission, reports an error.
 */
public class LocationClient {
    private final LocationManager manager;

    private final android.location.LocationListener listener;

    private final LocationListener owner;

    public LocationClient(Context context, LocationListener owner) {
        this.owner = owner;
        // The application context is used, so the client does not keep the screen's context alive.
        manager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        listener = new android.location.LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                owner.onLocationChanged(new LocationInfo(location));
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
                // Turning GPS off reports an error but leaves the registration in place;
                // onProviderEnabled is empty, so fixes resume with no separate signal.
                owner.onLocationError();
            }
        };
    }

    @SuppressLint("MissingPermission")
    public void start() {
        try {
            // At least 1000 ms apart and with a 0 m minimum distance, so a fix may come about
            // every second however little the phone moved; callbacks run on the main thread.
            manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 0, listener, Looper.getMainLooper());
        } catch (IllegalArgumentException | SecurityException e) {
            owner.onLocationError();
        }
    }

    public void stop() {
        // It must be the same listener object that start registered, which is why it is kept in a
        // field.
        manager.removeUpdates(listener);
    }

    /**
     * The fixes, and the loss of the GPS.
     */
    public interface LocationListener {
        void onLocationChanged(LocationInfo location);

        void onLocationError();
    }
}
