/*
 * Finds the device's latitude and longitude and reports them through a LocationCallback, and on
 * request also picks a nearby server that answers pings fastest. startGps first requires a
 * connected Wi-Fi or mobile network. It then reads a map type from shared preferences, falling
 * back to a settings store. Type 1 uses the AMap client on a background thread; any other type
 * reads Android's cached fixes on the main thread. Either path ends in onLocationGetLatLon or
 * onLocationGetError. When a server is wanted, getServiceModel queries a local database on a
 * worker thread, sorts by distance, pings up to eight candidates and reports the winner.
 */
package com.huawei.acceptance.util.location;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.huawei.acceptance.database.ServerModelInfoDB;
import com.huawei.acceptance.datacommon.database.bean.ServerModel;
import com.huawei.acceptance.module.singaltest.manager.ExtraNetManager;
import com.huawei.acceptance.util.sortutil.SortByDistance;
import unnamed.SettingsStore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class GpsServiceUtil {

    private Context mContext;
    /**
     * Replaced on every startGps call and read only when a result arrives, so a late result from
     * an earlier request is delivered to the newest callback.
     */
    private LocationCallback mCallback;
    /**
     * Non-null only while an AMap request is running; stopLocation destroys the client and clears
     * this field.
     */
    private AMapLocationClient locationClient = null;

    public GpsServiceUtil(Context context) {
        this.mContext = context;
    }

    public void startGps(final boolean isGetServerModel, LocationCallback callback) {
        this.mCallback = callback;
        // With no context nothing can be queried, so the error is reported at once on the caller's
        // thread.
        if (mContext == null) {
            mCallback.onLocationGetError();
            return;
        }

        ConnectivityManager con = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getNetworkInfo can return null for a network type the device lacks, hence the null
        // checks before isConnected.
        boolean wifi = con.getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null
            && con.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnected();
        boolean mobile = false;
        if (con.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null) {
            mobile = con.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).isConnected();
        }
        if (!wifi && !mobile) {
            mCallback.onLocationGetError();
            return;
        }

        SharedPreferences sharedPreferences
            = mContext.getApplicationContext().getSharedPreferences("share_data", Context.MODE_PRIVATE);
        // -1 means the key is unset here; only then is the settings store's own "map_key"
        // consulted.
        int mapType = sharedPreferences.getInt("map_key", -1);
        if (mapType == 1) {
            // The AMap client is created and started on a fresh single-thread executor, not on the
            // caller's thread.
            runOnce(new Runnable() {
                @Override
                public void run() {
                    // Any earlier client is stopped and destroyed before the new one is created.
                    stopLocation();
                    initAmpGps(isGetServerModel);
                }
            });
        } else if (mapType == 0) {
            // Posting to the main looper makes the cached-location lookup and its callbacks run on
            // the main thread.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    new DefaultGps(isGetServerModel);
                }
            });
        } else {
            int accepMapType = SettingsStore.getInstance(mContext).getInt("map_key", -1);
            // Any stored value other than 1, including a missing one (-1), selects the Android
            // location manager path.
            if (accepMapType == 1) {
                runOnce(new Runnable() {
                    @Override
                    public void run() {
                        stopLocation();
                        initAmpGps(isGetServerModel);
                    }
                });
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

    /**
     * Builds high-accuracy, continuous options with a 30-second network timeout and a 1-second
     * interval; the listener stops the client after its first result, so only one fix is used.
     */
    private AMapLocationClientOption getDefaultOption(){
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//可选，设置定位模式，可选的模式有高精度、仅设备、仅网络
        mOption.setGpsFirst(false);//可选，设置是否gps优先
        mOption.setHttpTimeOut(30000);//可选，设置网络请求超时时间
        mOption.setInterval(1000);//可选，设置定位间隔
        mOption.setNeedAddress(true);//可选，设置是否返回逆地理地址信息
        mOption.setOnceLocation(false);//可选，设置是否单次定位
        return mOption;
    }

    /**
     * 功能：通过高德方式获取位置，获取成功后，通过接口的方式将位置信息发送出去
     */
    private void initAmpGps(final boolean isGetServerModel) {
        locationClient = new AMapLocationClient(mContext);
        locationClient.setLocationOption(getDefaultOption());
        locationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocationTemp) {
                AMapLocation aMapLocation = aMapLocationTemp;
                // A non-zero error code means the fix failed; without a callback there is no one
                // to tell, so the client is not stopped in that case.
                if (aMapLocation.getErrorCode() != 0) {
                    if (mCallback == null) {
                        return;
                    }
                    mCallback.onLocationGetError();
                } else {
                    double gisLat = aMapLocation.getLatitude();
                    double gisLon = aMapLocation.getLongitude();
                    mCallback.onLocationGetLatLon(gisLat, gisLon);
                    if (isGetServerModel) {
                        getServiceModel(gisLat, gisLon);
                    }
                }
                // Stopping after the first result turns the continuous client into a one-shot
                // request per startGps call.
                stopLocation();
            }
        });
        locationClient.startLocation();
    }

    /**
     * Once the field is cleared, further calls do nothing.
     */
    public void stopLocation(){
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
            locationClient = null;
        }
    }

    /**
     * Each call makes its own single-thread executor; shutdown still lets the submitted task run
     * and then lets the thread end, so tasks from separate calls can run at the same time.
     */
    private static void runOnce(Runnable task) {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.submit(task);
        executor.shutdown();
    }

    /**
     * Uses only last known locations, preferring the best enabled coarse, low-power provider. It
     * requests no fresh update, so a device with no cached fix reports an error.
     */
    private final class DefaultGps {
        private boolean isGetServerModel;
        private LocationManager mLocationManager;
        private String provider;

        private DefaultGps(boolean isGetServerModel) {
            this.isGetServerModel = isGetServerModel;
            mLocationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
            Criteria criteria = new Criteria();
            criteria.setAccuracy(Criteria.ACCURACY_COARSE);
            criteria.setAltitudeRequired(false);
            criteria.setBearingRequired(false);
            criteria.setCostAllowed(true);
            criteria.setPowerRequirement(Criteria.POWER_LOW);
            // With enabledOnly set to true, only enabled providers are considered, and null comes
            // back when none match.
            provider = mLocationManager.getBestProvider(criteria, true);
            Location location = provider == null ? null : mLocationManager.getLastKnownLocation(provider);
            Iterator<String> localIterator = mLocationManager.getProviders(true).iterator();
            // If the best provider has no cached fix, each enabled provider is tried in order
            // until one returns a location.
            while (location == null && localIterator.hasNext()) {
                location = mLocationManager.getLastKnownLocation(localIterator.next());
            }
            updateWithNewLocation(isGetServerModel, location);
        }
    }

    /**
     * Runs on the caller's thread (the main thread for DefaultGps); a null location becomes an
     * error, and with no callback nothing is reported.
     */
    private void updateWithNewLocation(boolean isGetServerModel, Location location) {
        if (mCallback != null) {
            if (location != null) {
                mCallback.onLocationGetLatLon(location.getLatitude(), location.getLongitude());
                if (isGetServerModel) {
                    getServiceModel(location.getLatitude(), location.getLongitude());
                }
            } else {
                mCallback.onLocationGetError();
            }
        }
    }

    /**
     * Runs on its own worker thread, so onLocationGetSuccess and the errors reported here arrive
     * off the main thread.
     */
    public void getServiceModel(final double latitude, final double longitude) {
        runOnce(new Runnable() {
            @Override
            public void run() {
                ServerModelInfoDB serverDB = new ServerModelInfoDB(mContext);
                List<ServerModel> array = serverDB.queryByLocation(latitude, longitude);
                // Fewer than eight nearby servers triggers the wider query, whose result replaces
                // the first; for example, 3 nearby servers lead to queryMoreByLocation, and if
                // that is empty, every stored server is used.
                if (array == null || array.isEmpty() || array.size() < 8) {
                    array = serverDB.queryMoreByLocation(latitude, longitude);
                }
                if (array == null || array.isEmpty()) {
                    array = serverDB.queryAll();
                }

                if (array != null && !array.isEmpty()) {
                    int length = array.size();
                    for (int i = 0 ; i < length; i++) {
                        ServerModel model = array.get(i);
                        // Each candidate's distance to this fix must be set before sorting, since
                        // SortByDistance orders by it.
                        model.setDistance(latitude, longitude);
                    }
                    Collections.sort(array, new SortByDistance());
                    List<ServerModel> tempServer = new ArrayList<ServerModel>(16);
                    // Only the nearest eight are pinged: 12 sorted servers give the first 8, and 5
                    // give all 5.
                    if (length <= 8) {
                        tempServer.addAll(array);
                    } else {
                        tempServer.addAll(array.subList(0, 8));
                    }
                    // Pings run one after another on this worker thread, so this step can take a
                    // while.
                    ServerModel server = getServerModel(tempServer);
                    if (mCallback != null) {
                        if (server == null) {
                            mCallback.onLocationGetError();
                        } else {
                            mCallback.onLocationGetSuccess(server);
                        }
                    }
                } else {
                    if (mCallback != null) {
                        mCallback.onLocationGetError();
                    }
                }
            }
        });
    }

    /**
     * Pings each candidate in turn and keeps the one with the smallest positive delay; a delay of
     * zero or less counts as unreachable. The strict less-than keeps the earlier, nearer server on
     * a tie: delays 40, -1, 25 pick the third. Null comes back when none respond.
     */
    private ServerModel getServerModel(List<ServerModel> tempServer) {
        ServerModel resModle = null;
        if (tempServer == null || tempServer.isEmpty()) {
            return resModle;
        }

        int size = tempServer.size();
        Log.e("lq", "pingDelay size---...." + size);
        long resDelay = Long.MAX_VALUE;
        ExtraNetManager interManager = new ExtraNetManager();
        for (int m = 0; m < size; m++) {
            String url = tempServer.get(m).getUrl();
            Log.e("lq", "pingDelay start---....");
            long tempDelay = interManager.pingDelay(url);
            Log.e("lq", "m---...." + m + "    tempDelay--" + tempDelay);
            if (tempDelay <= 0) {
                continue;
            }
            if (tempDelay < resDelay) {
                resDelay = tempDelay;
                resModle = tempServer.get(m);
            }
        }
        return resModle;
    }

    /**
     * After onLocationGetLatLon, a caller that asked for a server model gets one more call:
     * onLocationGetSuccess or onLocationGetError.
     */
    public interface LocationCallback {

        void onLocationGetLatLon(double latitude, double longitude);

        void onLocationGetError();

        void onLocationGetSuccess(ServerModel serverModel);
    }

}
