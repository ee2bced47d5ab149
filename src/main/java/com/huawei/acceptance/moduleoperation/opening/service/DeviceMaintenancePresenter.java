/*
 * Each public method reads its request from the host screen and sends it through the private call
 * helper, which wraps DeviceQueryApi.call. The helper checks each answer for the session-ended
 * code before the method's own handler sees it, and sends a failed request to onUploadFailed. As a
 * result, the host's result callbacks only hear answers that did not end the session.
 */
package com.huawei.acceptance.moduleoperation.opening.service;

import com.huawei.acceptance.libcommon.config.AppConfig;
import com.huawei.acceptance.libcommon.controllerbean.BaseResult;
import com.huawei.acceptance.libcommon.controllerbean.bean.UploadApUnregisterBean;
import com.huawei.acceptance.libcommon.controllerbean.device.DeviceMaintenanceEntity;
import com.huawei.acceptance.moduleoperation.localap.bean.DeviceDataByEsnBean;
import com.huawei.acceptance.moduleoperation.localap.bean.DeviceGroupBean;
import com.huawei.acceptance.moduleoperation.localap.bean.DeviceGroupTagListBean;
import com.huawei.acceptance.moduleoperation.opening.ui.activity.ControllerActivityHost;

import java.util.ArrayList;
import java.util.function.Consumer;
import java.util.function.Supplier;

import unnamed.JsonUtils;

/**
 * Works on devices through the controller for a screen: looks a device up by its ESN, lists the
 * tenant's device groups and a group's labels, registers a device to a group and changes one.
 */
public class DeviceMaintenancePresenter {
    private final ControllerActivityHost view;

    private final DeviceQueryApi api = new DeviceQueryApi();

    public DeviceMaintenancePresenter(ControllerActivityHost view) {
        this.view = view;
    }

    public void queryDeviceByEsn() {
        DeviceDataByEsnBean request = view.getDeviceDataBean();
        // The view gets the result passed through DeviceQueryApi.first.
        call(() -> api.queryDeviceByEsn(request),
            result -> view.onDeviceDataLoaded(DeviceQueryApi.first(result)));
    }

    public void queryDeviceGroups() {
        DeviceGroupBean request = view.buildDeviceGroupRequest();
        // Null data is sent as the JSON of an empty list, "[]", so the view always gets an array.
        call(() -> api.queryDevices(request), result -> view.onDeviceGroupListLoaded(
            JsonUtils.toJson(result.getData() == null ? new ArrayList<>() : result.getData())));
    }

    public void queryGroupTags() {
        DeviceGroupTagListBean request = view.buildGroupTagRequest();
        // Null data becomes an empty list, so onGroupTagsLoaded never receives null from here.
        call(() -> api.queryGroupTags(request), result -> view.onGroupTagsLoaded(
            result.getData() == null ? new ArrayList<>() : result.getData()));
    }

    public void registerDevice() {
        UploadApUnregisterBean request = view.getUnregisterBean();
        // The view gets the full answer whatever its code, then onUnregisterDone, in that order.
        call(() -> api.registerDevice(request), result -> {
            view.onUnregisterResult(result);
            view.onUnregisterDone();
        });
    }

    public void modifyDevice() {
        DeviceMaintenanceEntity request = view.getMaintenanceEntity();
        // Only the answer's code and message reach the view; any data is not passed on.
        call(() -> api.modifyDevice(request),
            result -> view.onModifyResult(result.getErrcode(), result.getErrmsg()));
    }

    private <T> void call(Supplier<BaseResult<T>> request, Consumer<BaseResult<T>> answered) {
        DeviceQueryApi.call(view.getBaseActivity(), request, result -> {
            // The constant is the receiver of equals, so a null error code does not throw and is
            // handled as an ordinary answer.
            if (DeviceQueryApi.SESSION_ENDED.equals(result.getErrcode())) {
                // The message is stored in AppConfig before the view is told, so the timeout
                // handling can read it there.
                AppConfig.getInstance().setTipMessage(result.getErrmsg());
                view.onLoginTimeout(result.getErrmsg());
            } else {
                answered.accept(result);
            }
        }, view::onUploadFailed);
    }
}
