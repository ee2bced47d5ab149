/*
 * Gets the device location and then picks a speed-test server from it. startLocation begins
 * locating; on success the location is stored and reported through LocationCallback2, and a
 * background thread downloads the server list, trying a China-specific source first when the
 * position is in China. The list is saved together with the location, each stored server gets its
 * distance, the three nearest are latency-probed, and the fastest is reported through
 * onServerSelected. Failures go to onError, and callbacks raised by the server fetch run on that
 * background thread.
 */
package com.huawei.acceptance.modulewifitool.module.speed.utils;

import android.content.Context;
import android.location.Location;
import android.os.Build;

import com.huawei.acceptance.datacommon.database.bean.ServerModel;
import com.huawei.acceptance.modulewifitool.R;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import unnamed.ConfigManager2;
import unnamed.DownloadSpeedTester;
import unnamed.FileLogger;
import unnamed.LocationHelper;
import unnamed.NetworkUtil;
import unnamed.SpeedServerDao;

public class GpsServiceUtil implements Serializable {
    /**
     * 访问speedtest开始page
     */
    public static final int START_PAGE_SPEED_SERVER = 1;

    /**
     * 访问speedtest超时时间
     */
    public static final int TIMEOUT_SPEED_SERVER = 20000;

    public static final String TAG_SORTING = "Server Sorting";

    private static final long serialVersionUID = 1L;

    /**
     * 定位精度范围内取前多少个进行排序
     */
    private static final int NUMBER_SORTING = 3;

    /**
     * 上下文
     */
    private Context mContext;

    /**
     * 获取坐标信息回调
     */
    private LocationCallback2 mCallback;

    private LocationHelper gpsService;

    private Location latestLocation;

    /**
     * The listener wired here drives the whole flow; latestLocation must be stored before
     * getSpeedServer runs because that method reads it.
     */
    public GpsServiceUtil(Context context, LocationCallback2 locationCallback) {
        this.mContext = context;
        this.mCallback = locationCallback;
        gpsService = new LocationHelper(mContext,
                new LocationHelper.LocationListener() {
                    @Override
                    public void onFailure() {
                        mCallback.onError(mContext.getString(R.string.acceptance_net_server_no_model));
                    }

                    @Override
                    public void onSuccess(Location location) {
                        latestLocation = location;
                        mCallback.onLocationUpdate(latestLocation.getLatitude(), latestLocation.getLongitude());
                        getSpeedServer(mCallback);
                    }
                });
    }

    /**
     * 定位与服务器选择结果回调
     */
    public interface LocationCallback2 {
        void onLocationUpdate(double latitude, double longitude);

        void onServerSelected(ServerModel server);

        void onError(String errorMsg);
    }

    /**
     * Returns null when the DAO has no servers, which getServiceModel reports as an error.
     * Example: with five stored servers, all get distances from the given point, are sorted
     * nearest first, and only the first three are latency-tested; with two, both are tested.
     */
    private ServerModel getServer(double latitude, double longitude) {
        List<ServerModel> servers = new SpeedServerDao(mContext).queryServers();
        int lenght = 0;
        int lastLenght;
        ServerModel model = null;
        if (servers != null && !servers.isEmpty()) {
            lastLenght = servers.size();

            for (int countList = 0; countList < lastLenght; ++countList) {
                servers.get(countList).setDistance(latitude, longitude);
            }
            // 根据距离排序，找出适合的模型
            Collections.sort(servers, new SortByDistance());

            List<ServerModel> topServers = new ArrayList<>(16);
            if (lastLenght <= 3) {
                topServers.addAll(servers);
            } else {
                topServers.addAll(servers.subList(lenght, 3));
            }
            model = getServerModel(topServers);
        }
        return model;
    }

    public static class SortByDistance implements Comparator<ServerModel>, Serializable {
        /**
         * 按距离升序比较
         */
        @Override
        public int compare(ServerModel ser, ServerModel ser1) {
            // Ascending distance puts the nearest servers at the front, where the top-three cut in
            // getServer takes them.
            return ser.getDistance().compareTo(ser1.getDistance());
        }
    }

    /**
     * Needs a non-empty list. Keeps the smallest positive latency and skips non-positive results;
     * e.g. latencies -1, 40, 25 pick index 2, and if none is positive index 0, the nearest, is
     * returned.
     */
    private ServerModel getServerModel(List<ServerModel> model) {
        DownloadSpeedTester tester = new DownloadSpeedTester();
        int counting = model.size();
        long speed = Long.MAX_VALUE;
        int n = 0;
        for (int i = 0; i < counting; ++i) {
            long time = tester.measureLatency(model.get(i).getUrl(), TAG_SORTING);
            if (time > 0 && time < speed) {
                speed = time;
                n = i;
            }
        }
        return model.get(n);
    }

    private void getServiceModel(double latitude, double longitude) {
        ServerModel serverModel = getServer(latitude, longitude);
        if (mCallback != null) {
            if (serverModel == null) {
                mCallback.onError("");
            } else {
                mCallback.onServerSelected(serverModel);
            }
        }
    }

    /**
     * Does its network work on a new thread and returns early without a context; the stored
     * callback is the one getServiceModel later reports through.
     */
    private void getSpeedServer(LocationCallback2 callback) {
        this.mCallback = callback;
        if (mContext == null) {
            return;
        }
        SpeedServerDao serverDao = new SpeedServerDao(mContext);
        final double latitude = latestLocation.getLatitude();
        final double longitude = latestLocation.getLongitude();
        new Thread(() -> {
            HttpURLConnection urlConnection;
            try {
                // For a location in China the China source is tried with page 1 and a 20 second
                // timeout; any non-200 answer falls back to the default source.
                boolean usingCnServer = NetworkUtil.isInChina(latitude, longitude);
                URL url = new URL(ConfigManager2.getInstance().getValue("SPEED_TEST_SERVER"));
                if (usingCnServer) {
                    url = new URL(String.format(Locale.ENGLISH,
                            ConfigManager2.getInstance().getValue("SPEED_TEST_SERVER_CN"), START_PAGE_SPEED_SERVER));
                    HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                    connection.setConnectTimeout(TIMEOUT_SPEED_SERVER);
                    connection.setReadTimeout(TIMEOUT_SPEED_SERVER);
                    int code;
                    try {
                        code = connection.getResponseCode();
                    } finally {
                        connection.disconnect();
                    }
                    if (code != HttpURLConnection.HTTP_OK) {
                        url = new URL(ConfigManager2.getInstance().getValue("SPEED_TEST_SERVER"));
                    }
                }
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setConnectTimeout(TIMEOUT_SPEED_SERVER);
                urlConnection.setReadTimeout(TIMEOUT_SPEED_SERVER);
                // A non-200 answer from the chosen source ends the attempt with a network error
                // and leaves the stored servers untouched.
                if (urlConnection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    urlConnection.disconnect();
                    callback.onError(mContext.getString(R.string.acceptance_net_error_toast));
                    return;
                }
                try (InputStream in = new BufferedInputStream(
                        urlConnection.getInputStream())) {
                    // Servers are saved before selection so getServer's DAO query sees the fresh
                    // list; latency probing also runs on this thread.
                    serverDao.saveServers(readStream(in), latestLocation);
                    getServiceModel(latitude, longitude);
                } finally {
                    urlConnection.disconnect();
                }
            } catch (IOException ex) {
                callback.onError(mContext.getString(R.string.acceptance_net_error_toast));
                FileLogger.getInstance().log("error", "get server error");
            }
        }).start();
    }

    /**
     * 判断是否为小米
     * 
     * @return 是否为小米设备
     */
    public static boolean isMIUI() {
        return "xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /**
     * Decodes as UTF-8 and joins all lines without separators; on a read error the text read so
     * far is returned.
     */
    public static String readStream(InputStream is) {
        StringBuilder sb = new StringBuilder();
        try (InputStreamReader inputStreamReader = new InputStreamReader(is, StandardCharsets.UTF_8);
             BufferedReader br = new BufferedReader(inputStreamReader)) {
            String line;
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }
        } catch (IOException ex) {
            FileLogger.getInstance().log("error", "reader error");
        }
        return sb.toString();
    }

    /**
     * Nothing is fetched until this is called and a location arrives.
     */
    public void startLocation() {
        gpsService.startLocating();
    }
}
