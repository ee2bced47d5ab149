/*
 * Collects string values under keys in one JSONObject held by the instance, which uploadVmosData
 * turns into text and posts. The setters must run before the upload to be included; writing a key
 * again replaces its earlier value.
 */
package com.huawei.acceptance.util;

import android.content.Context;

import com.huawei.acceptance.libcommon.callback.HttpCallback;
import com.huawei.acceptance.libcommon.tools.http.HttpUtils;
import com.huawei.acceptance.model.vmos.databean.VmosBasicTestResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Gathers a video MOS test's result, the phone and where it ran, and posts them as one JSON object
 * to the results service.
 */
public class UploadManager {
    /**
     * Accumulates across calls for the life of this instance.
     */
    private final JSONObject vmosData = new JSONObject();

    public UploadManager(Context context) {
    }

    public void putVmosData(String key, String value) {
        try {
            // On Android's org.json, a null value removes the key instead of storing it.
            vmosData.put(key, value);
        } catch (JSONException e) {
            // Rethrown unchecked, so the setters need no try blocks.
            throw new IllegalArgumentException(key, e);
        }
    }

    public void setVmosDeviceInfo(String deviceId, String model, String brand) {
        putVmosData("deviceId", deviceId);
        putVmosData("model", model);
        putVmosData("brand", brand);
    }

    public void setVmosTestData(VmosBasicTestResult result) {
        // Numbers go out as their String.valueOf text, so the JSON holds strings: a score of 4.0
        // is sent as "4.0".
        putVmosData("vMOS", String.valueOf(result.getvMOS()));
        putVmosData("sLoading", String.valueOf(result.getsLoading()));
        putVmosData("sQuality", String.valueOf(result.getsQuality()));
        putVmosData("sStalling", String.valueOf(result.getsStalling()));
        putVmosData("initialBufferingDuration", String.valueOf(result.getInitialBufferingDuration()));
        putVmosData("stallingRatio", String.valueOf(result.getStallingRatio()));
        putVmosData("ssid", result.getSsid());
        putVmosData("bssid", result.getBssid());
        putVmosData("rssi", String.valueOf(result.getRssi()));
        putVmosData("channel", String.valueOf(result.getChannel()));
        putVmosData("linkSpeed", String.valueOf(result.getLinkSpeed()));
        putVmosData("videoQuality", result.getVideoQuality());
    }

    public void uploadVmosData(String url, HttpCallback callback) {
        // Sends whatever has been put so far.
        HttpUtils.postJson(vmosData.toString(), url, callback);
    }
}
