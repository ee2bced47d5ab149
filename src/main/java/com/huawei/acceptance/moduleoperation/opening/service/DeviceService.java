/*
 * Fetches the first page of a site's devices with a GET on a new worker thread, then hands the
 * result to a DeviceListView through a handler bound to the main looper. The request carries only
 * its query string. Each call starts its own thread, and calls are never queued or cancelled, so
 * two quick calls may answer in either order.
 */
package com.huawei.acceptance.moduleoperation.opening.service;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.huawei.acceptance.libcommon.controllerbean.BaseResult;
import com.huawei.acceptance.libcommon.controllerbean.device.DeviceDetailBean;
import com.huawei.acceptance.libcommon.util.httpclient.HttpRequestUtil;
import com.huawei.acceptance.libcommon.util.httpclient.RequestEntity;
import com.huawei.acceptance.libcommon.util.httpclient.RestType;
import com.huawei.acceptance.moduleoperation.opening.ui.view.DeviceListView;

import org.apache.http.HttpEntity;

/**
 * Asks the controller (in the session of the controller login) for the devices of a site; the
 * screen gets the answer on the main thread, with errcode "-1" and no data when none came.
 */
public class DeviceService {
    private static final String DEVICES_URL = "/controller/cloud/v2/mobile/devicemanager/devices";

    private static final int PAGE_SIZE = 1000;

    /**
     * The handler is bound to the main looper, so results posted from the worker thread run on the
     * UI thread whichever thread built the service.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * The context is neither kept nor used.
     */
    public DeviceService(Context context) {
    }

    public void queryDevices(DeviceListView view, String siteId) {
        RequestEntity query = new RequestEntity() {
            @Override
            public String getStringEntity() {
                // A GET sends no body, so both entity forms return null.
                return null;
            }

            @Override
            public String getConditionUrl() {
                // Only page 1 of PAGE_SIZE (1000) is requested, and no further pages are fetched;
                // for site "s1" the query is "?siteId=s1&pageIndex=1&pageSize=1000".
                return "?siteId=" + siteId + "&pageIndex=1&pageSize=" + PAGE_SIZE;
            }

            @Override
            public HttpEntity getHttpEntity() {
                return null;
            }
        };
        new Thread(() -> {
            BaseResult<DeviceDetailBean> result = HttpRequestUtil.requestResult(RestType.GET, DEVICES_URL, query,
                BaseResult.class, DeviceDetailBean.class);
            // The result is posted rather than passed directly so that the view is touched only on
            // the main thread.
            mainHandler.post(() -> view.onDeviceListResult(result));
        }).start();
    }
}
