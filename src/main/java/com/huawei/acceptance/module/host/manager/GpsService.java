package com.huawei.acceptance.module.host.manager;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Message;

import com.huawei.acceptance.database.ServerModelInfoDB;
import com.huawei.acceptance.datacommon.database.bean.ServerModel;
import com.huawei.acceptance.model.singletest.InternetServer;
import com.huawei.acceptance.util.sortutil.SortByDistance;

import java.util.Collections;
import java.util.List;

import unnamed.LocationHelper;
import unnamed.NetworkStrings;

/**
 * Locates the phone for the older acceptance screens and finds the internet test server nearest
 * to it. The location goes to the callback until stopLocation; the server goes to a handler as
 * message 124.
 */
public class GpsService {
    /**
     * Message what of the nearest server (msg.obj, an InternetServer).
     */
    public static final int SERVER_FOUND = 124;

    private final Context context;

    private final Callback callback;

    private volatile boolean stopped;

    public GpsService(Context context, Callback callback) {
        this.context = context;
        this.callback = callback;
    }

    public void startGps() {
        stopped = false;
        new LocationHelper(context, new LocationHelper.LocationListener() {
            @Override
            public void onFailure() {
                if (!stopped) {
                    callback.onLocationGetError();
                }
            }

            @Override
            public void onSuccess(Location location) {
                if (!stopped) {
                    callback.onLocationGetSuccess(location.getLatitude(), location.getLongitude());
                }
            }
        }).startLocating();
    }

    /**
     * No location is reported after this.
     */
    public void stopLocation() {
        stopped = true;
    }

    /**
     * Looks the stored servers up near the point (all of them when none is near) and sends the
     * nearest as message 124; sends nothing when no server is stored.
     */
    public void getServiceList(double latitude, double longitude, Handler handler) {
        new Thread(() -> {
            ServerModelInfoDB serverDb = new ServerModelInfoDB(context);
            List<ServerModel> servers = serverDb.queryByLocation(latitude, longitude);
            if (servers == null || servers.isEmpty()) {
                servers = serverDb.queryAll();
            }
            if (servers == null || servers.isEmpty()) {
                return;
            }
            for (ServerModel server : servers) {
                server.setDistance(latitude, longitude);
            }
            Collections.sort(servers, new SortByDistance());
            ServerModel nearest = servers.get(0);
            InternetServer server = new InternetServer();
            server.setName(nearest.getName());
            server.setSponsor(nearest.getSponsor());
            server.setDistance(nearest.getDistance());
            server.setUrl(nearest.getUrl());
            server.getUrlList().add(nearest.getUrl());
            if (!NetworkStrings.isNullOrEmpty(nearest.getUrl2())) {
                server.getUrlList().add(nearest.getUrl2());
            }
            handler.sendMessage(Message.obtain(handler, SERVER_FOUND, server));
        }).start();
    }

    /**
     * Told where the phone is, or that it could not be located.
     */
    public interface Callback {
        void onLocationGetSuccess(double latitude, double longitude);

        void onLocationGetError();
    }
}
