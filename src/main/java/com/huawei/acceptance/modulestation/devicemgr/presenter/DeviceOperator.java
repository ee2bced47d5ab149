/*
 * Sends the device detail screen's controller requests. Each one goes through send, which runs
 * HttpRequestUtil.requestForString on a BaseAsyncTask bound to the view's activity. The raw reply
 * string, which may be null, is passed to a handler only if that activity is not finishing.
 * Handlers either forward the string to a view callback or parse it first: queryDeviceDetail
 * reuses DeviceDataSourceImpl.parseDevice, queryConfigStatus uses Gson, and restart, redeploy and
 * deletions read errcode and errmsg. Deletions wrap the view's request bean in ConditionBody, so
 * the bean's JSON becomes the body.
 */
package com.huawei.acceptance.modulestation.devicemgr.presenter;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.huawei.acceptance.libcommon.controllerbean.BaseResult;
import com.huawei.acceptance.libcommon.controllerbean.device.DeviceDetailBean;
import com.huawei.acceptance.libcommon.task.BaseAsyncTask;
import com.huawei.acceptance.libcommon.util.httpclient.HttpRequestUtil;
import com.huawei.acceptance.libcommon.util.httpclient.RequestEntity;
import com.huawei.acceptance.libcommon.util.httpclient.RestType;
import com.huawei.acceptance.modulestation.datasource.DeviceDataSourceImpl;
import com.huawei.acceptance.modulestation.tenant.bean.ConfigDetailBean;
import com.huawei.acceptance.modulestation.tenant.view.activity.DeviceDetailCallback;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.function.Consumer;

/**
 * The device detail screen's requests to the controller about one device (the view's device
 * id): its detail, ports, radios, configuration status, restart, re-deployment, deletion and a
 * radio switched on or off.
 */
public class DeviceOperator {
    static final String DEVICES_URL = "/controller/campus/v3/devices";

    private final DeviceDetailCallback view;

    public DeviceOperator(DeviceDetailCallback view) {
        this.view = view;
    }

    /**
     * The device's detail, as a result of one device (none when it is unknown).
     */
    public void queryDeviceDetail(String deviceId) {
        send(RestType.GET, DEVICES_URL + "/" + deviceId, null, answer -> {
            BaseResult<DeviceDetailBean> result = new BaseResult<>();
            // Data starts as an empty list, so the view gets a list even when no device is parsed.
            result.setData(new ArrayList<>());
            try {
                JSONObject json = answer == null ? null : new JSONObject(answer);
                // Only a data object yields a device. A reply that has data as an array, or has no
                // data at all, keeps the empty list and leaves errcode unset.
                if (json != null && json.optJSONObject("data") != null) {
                    result.setErrcode(json.optString("errcode"));
                    DeviceDetailBean device = new DeviceDetailBean();
                    new DeviceDataSourceImpl().parseDevice(device, json.getJSONObject("data"));
                    result.setData(Collections.singletonList(device));
                }
            } catch (JSONException e) {
                // Unparsable JSON marks the result "-1" and keeps the empty list.
                result.setErrcode("-1");
            }
            view.onDeviceDetailLoaded(result, false);
        });
    }

    public void queryPorts(String deviceId) {
        // The port reply reaches the view as the raw string, or null.
        send(RestType.GET, DEVICES_URL + "/" + deviceId + "/ports", null, view::onSwPortLoaded);
    }

    /**
     * The radios' performance, and their settings for a later change.
     */
    public void queryRfList() {
        // Two separate requests: the POST asks for radio performance using the view's body, and
        // the GET asks for the radios' settings. Each answer goes to its own callback.
        send(RestType.POST, "/controller/campus/v2/performance/radios?mode=device", view.buildRfBean(),
            view::onRfListLoaded);
        send(RestType.GET, radiosUrl(), null, view::onRfResponseLoaded);
    }

    public void queryRadioList() {
        send(RestType.GET, radiosUrl() + "/list", null, view::onRadioListLoaded);
    }

    public void modifyRadio(boolean enabled, int position) {
        // The view builds the PUT body from the requested on/off state and the radio's row.
        send(RestType.PUT, radiosUrl(), view.buildModifyRfRequest(enabled, position), view::onRfModified);
    }

    public void queryConfigStatus() {
        send(RestType.POST, DEVICES_URL + "/configstatus", view.buildConfigDetailRequest(), answer -> {
            ConfigDetailBean status = null;
            try {
                // Gson reports bad text as a JsonParseException subclass; it is caught here and
                // treated the same as no reply.
                status = answer == null ? null : new Gson().fromJson(answer, ConfigDetailBean.class);
            } catch (JsonParseException e) {
                status = null;
            }
            if (status == null || status.getData() == null) {
                // no status: an empty list, which the screen reports as such
                status = new Gson().fromJson("{\"data\":[]}", ConfigDetailBean.class);
            }
            view.showConfigStatus(status);
        });
    }

    public void restartDevice() {
        // Restart and redeploy send no body, and their outcome reaches onStatusMessage through
        // report.
        send(RestType.POST, deviceUrl() + "/restart", null, this::report);
    }

    public void reinstallDevice() {
        send(RestType.POST, deviceUrl() + "/redeploy", null, this::report);
    }

    public void deleteDevice() {
        // The view's delete bean goes out as its condition JSON via ConditionBody. On success,
        // onDeviceDeleted receives the whole reply.
        send(RestType.DELETE, DEVICES_URL, new ConditionBody(view.buildDeleteDevicesRequest()), this::reportDeletion);
    }

    /**
     * The deletion as a controller of the older version takes it.
     */
    public void deleteDeviceBySso() {
        // Same flow as deleteDevice, but against the v1 endpoint with the view's old-version
        // request bean.
        send(RestType.DELETE, "/controller/campus/v1/devices", new ConditionBody(view.buildDeleteOldVerRequest()),
            this::reportDeletion);
    }

    private String deviceUrl() {
        // The device id is read from the view's holder each time a request is built, not taken
        // from the id given to queryDeviceDetail or queryPorts.
        return DEVICES_URL + "/" + view.getDeviceInfoHolder().getDeviceId();
    }

    private String radiosUrl() {
        return deviceUrl() + "/radios";
    }

    private void report(String answer) {
        // Errcode "0" maps to 1; anything else maps to 0, including a null or unreadable reply.
        // For example, {"errcode":"0","errmsg":"ok"} gives (1, "ok"), and null gives (0, "").
        view.onStatusMessage("0".equals(errcodeOf(answer)) ? 1 : 0, messageOf(answer));
    }

    private void reportDeletion(String answer) {
        // Only errcode "0" counts as deleted. A null or malformed reply goes to onDeleteFailed
        // with an empty message.
        if ("0".equals(errcodeOf(answer))) {
            view.onDeviceDeleted(answer);
        } else {
            view.onDeleteFailed(messageOf(answer));
        }
    }

    private static String errcodeOf(String answer) {
        try {
            // Returns null for no reply or non-JSON, and "" when errcode is absent; none of these
            // equal "0".
            return answer == null ? null : new JSONObject(answer).optString("errcode");
        } catch (JSONException e) {
            return null;
        }
    }

    private static String messageOf(String answer) {
        try {
            // Never returns null: a missing reply, bad JSON or an absent errmsg all give "".
            return answer == null ? "" : new JSONObject(answer).optString("errmsg");
        } catch (JSONException e) {
            return "";
        }
    }

    private void send(RestType type, String url, RequestEntity entity, Consumer<String> answer) {
        // The view's activity both hosts the task and is checked when it ends, so a reply that
        // arrives after the screen starts finishing is dropped.
        new BaseAsyncTask<String>(view.getBaseActivity()) {
            @Override
            public String onExecute() {
                // The entity is null for requests with no body, such as the GETs, restart and
                // redeploy.
                return HttpRequestUtil.requestForString(type, url, entity);
            }

            @Override
            public void onFinished(String result) {
                if (!view.getBaseActivity().isFinishing()) {
                    answer.accept(result);
                }
            }
        }.execute();
    }
}
