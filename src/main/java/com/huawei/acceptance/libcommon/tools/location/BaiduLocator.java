package com.huawei.acceptance.libcommon.tools.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppContextHolder;

/**
 * Finds the phone's position for the screens that mark a device on the (Baidu) map: start() tells
 * each listener the last position the phone's network or GPS provider knows, or that none is
 * known. A listener stays until it is removed.
 */
public final class BaiduLocator {
    private static final BaiduLocator INSTANCE = new BaiduLocator();

    private final List<LocationCallback> listeners = new ArrayList<>();

    private LocationManager manager;

    /**
     * Told each position found, or that none was.
     */
    public interface LocationCallback {
        void onLocationResult(BaiduLocationBean location);
    }

    private BaiduLocator() {
    }

    public static BaiduLocator getInstance() {
        return INSTANCE;
    }

    public void init() {
        Context context = AppContextHolder.getInstance().getContext();
        manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public synchronized void addListener(LocationCallback listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void removeListener(LocationCallback listener) {
        listeners.remove(listener);
    }

    @SuppressLint("MissingPermission")
    public void start() {
        Location location = null;
        try {
            if (manager != null) {
                location = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                if (location == null) {
                    location = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                }
            }
        } catch (SecurityException | IllegalArgumentException e) {
            location = null;
        }
        BaiduLocationBean bean = location == null ? new BaiduLocationBean(false, 0, 0)
            : new BaiduLocationBean(true, location.getLatitude(), location.getLongitude());
        List<LocationCallback> told;
        synchronized (this) {
            told = new ArrayList<>(listeners);
        }
        for (LocationCallback listener : told) {
            listener.onLocationResult(bean);
        }
    }
}
