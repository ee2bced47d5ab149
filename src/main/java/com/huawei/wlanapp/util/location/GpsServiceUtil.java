/*
 * Gets the device's current latitude and longitude once and passes it to a callback the caller
 * supplies. startGps stores the callback and requires a connected Wi-Fi or mobile network. It then
 * reads a saved map type to choose a backend: the AMap client, started on a short-lived worker
 * thread, or the platform LocationManager's last known fix, read on the main thread. The AMap path
 * stops and destroys its client after the first result, and both the restart and that teardown go
 * through stopLocation.
 */
package com.huawei.wlanapp.util.location;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.huawei.wlanapp.util.fileutil.SharedPreferencesUtil;

import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class GpsServiceUtil {

    /**
     * Set by startGps before any backend runs; both backends report through it.
     */
    private LocationCallback mCallback;

    /**
     * Receives the outcome of one startGps request: coordinates in degrees, or an error.
     */
    public interface LocationCallback {
        void onLocationGetLatLon(double lat, double lon);

        void onLocationGetError();

    }

    /**
     * Does no live tracking; the constructor itself reads a cached fix and reports it
     * synchronously.
     */
    private final class DefaultGps {
        private LocationManager mLocationManager;
        private boolean isGetServerModel;
        private String provider;

        private DefaultGps(final boolean isGetServerModel) {
            this.isGetServerModel = isGetServerModel;
            this.mLocationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
            Criteria criteria = new Criteria();
            criteria.setAccuracy(2);
            criteria.setAltitudeRequired(false);
            criteria.setBearingRequired(false);
            criteria.setCostAllowed(true);
            criteria.setPowerRequirement(1);
            // The true flag limits the choice to enabled providers; the result can be null when
            // none matches.
            this.provider = this.mLocationManager.getBestProvider(criteria, true);
            Location localLocation1 = this.provider == null ? null : this.mLocationManager.getLastKnownLocation(this.provider);
            // 依次查询已启用的定位源，直到取得最近一次已知位置
            Iterator localIterator = this.mLocationManager.getProviders(true).iterator();
            // The loop overwrites the best provider's fix, so the reported location is the first
            // non-null fix in the order getProviders returns. It stays null only when no enabled
            // provider has one.
            while (localIterator.hasNext()) {
                String provider = (String) localIterator.next();
                localLocation1 = this.mLocationManager.getLastKnownLocation(provider);
                if (localLocation1 != null) {
                    break;
                }
            }
            // A missing cached fix is reported as an error rather than waiting for an update.
            if (localLocation1 != null) {
                mCallback.onLocationGetLatLon(localLocation1.getLatitude(), localLocation1.getLongitude());
            } else {
                mCallback.onLocationGetError();
            }
        }
    }

    private Context mContext;

    /**
     * Null whenever no AMap request is active; stopLocation resets it.
     */
    private AMapLocationClient locationClient = null;

    public GpsServiceUtil(Context paramContext) {
        this.mContext = paramContext;
    }

    private AMapLocationClientOption getDefaultOption() {
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // Network positioning is tried before satellites, with a 30 s network timeout and a 1 s
        // update interval.
        mOption.setGpsFirst(false);
        mOption.setHttpTimeOut(30000L);
        mOption.setInterval(1000L);
        mOption.setNeedAddress(true);
        // Continuous mode is requested, but the listener stops the client after its first
        // callback, so each start delivers one result.
        mOption.setOnceLocation(false);
        return mOption;
    }

    private void initAmpGps(final boolean isGetServerModel) {
        locationClient = new AMapLocationClient(mContext);
        locationClient.setLocationOption(getDefaultOption());
        locationClient.setLocationListener(new AMapLocationListener() {

            @Override
            public void onLocationChanged(AMapLocation location) {
                // A non-zero error code means the fix failed.
                if (location.getErrorCode() != 0) {
                    if (mCallback == null) {
                        return;
                    }
                    mCallback.onLocationGetError();
                } else {
                    double gisLat = location.getLatitude();
                    double gisLon = location.getLongitude();
                    mCallback.onLocationGetLatLon(gisLat, gisLon);
                    if (isGetServerModel){

                    }
                }
                // Runs on both success and failure, ending the continuous updates started below.
                stopLocation();
            }
        });
        locationClient.startLocation();
    }

    public void startGps(final boolean isGetServerModel, LocationCallback callback) {
        this.mCallback = callback;
        // Without a context neither backend can reach system services.
        if (mContext == null) {
            callback.onLocationGetError();
            return;
        }

        ConnectivityManager mConnectivityManager = (ConnectivityManager) mContext.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean isWifi = mConnectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null
                && mConnectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnected();
        boolean isMobile = false;
        if (mConnectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)!=null){
            isMobile = mConnectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).isConnected();
        }
        // No network connection ends the request early, for the platform backend as well.
        if (!isWifi && !isMobile) {
            mCallback.onLocationGetError();
            return;
        }
        SharedPreferences mSp = mContext.getApplicationContext().getSharedPreferences("share_data", Activity.MODE_PRIVATE);
        // 1 selects AMap and 0 the platform provider; any other value, including the -1 default
        // when unset, defers to the setting read through SharedPreferencesUtil.
        int mapType = mSp.getInt("map_key", -1);
        if (mapType == 1) {
            startAmapGps(isGetServerModel);
        } else if (mapType == 0) {
            // Posted to the main looper, so the callback fires on the UI thread after startGps
            // returns.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    new DefaultGps(isGetServerModel);
                }
            });
        } else {
            int accepMapType = SharedPreferencesUtil.getInstance(mContext,  "").getInt("map_key", -1);
            if (accepMapType == 1) {
                startAmapGps(isGetServerModel);
            } else {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        new DefaultGps(isGetServerModel);
                    }
                });
            }
        }
    }

    private void startAmapGps(final boolean isGetServerModel) {
        // Creates a new single-thread executor per request; shutdown lets the submitted task
        // finish and then frees the thread.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.submit(new Runnable() {
            @Override
            public void run() {
                // Destroys any client left from an earlier request before a new one replaces the
                // field.
                stopLocation();
                initAmpGps(isGetServerModel);
            }
        });
        executor.shutdown();
    }

    /**
     * 停止定位
     */
    public void stopLocation() {
        // 停止定位
        if (null != locationClient) {
            locationClient.stopLocation();
            locationClient.onDestroy();
            locationClient = null;
        }
    }
}
