package com.huawei.acceptance.moduleoperation.opening.service;

import com.huawei.acceptance.libcommon.controllerbean.bean.UploadApDataBean;
import com.huawei.acceptance.libcommon.controllerbean.bean.UploadApUnregisterBean;
import com.huawei.acceptance.libcommon.controllerbean.bean.UploadReplaceApDataBean;
import com.huawei.acceptance.moduleoperation.localap.bean.DeviceDataByEsnBean;
import com.huawei.acceptance.moduleoperation.opening.ui.view.DeviceReplaceView;

/**
 * Replaces a device through the controller for a screen: looks the old and the new device up,
 * registers the new one when the controller does not hold it, puts it in the old one's place and
 * records where it is.
 */
public class DeviceDeployPresenter {
    private final DeviceReplaceView view;

    private final DeviceQueryApi api = new DeviceQueryApi();

    public DeviceDeployPresenter(DeviceReplaceView view) {
        this.view = view;
    }

    public void queryDeviceData() {
        DeviceDataByEsnBean request = view.getDeviceDataByEsnBean();
        DeviceQueryApi.call(view.getHostActivity(), () -> api.queryDeviceByEsn(request),
            result -> view.onDeviceDataLoaded(DeviceQueryApi.first(result)), () -> view.onDeviceDataLoaded(null));
    }

    public void replaceDevice() {
        UploadReplaceApDataBean request = view.createReplaceApData();
        DeviceQueryApi.call(view.getHostActivity(), () -> api.replaceDevice(request), view::onReplaceDataUploaded,
            () -> view.onReplaceDataUploaded(null));
    }

    public void uploadApData() {
        UploadApDataBean request = view.getApData();
        DeviceQueryApi.call(view.getHostActivity(), () -> api.uploadApData(request), view::onUnregisterFinished,
            () -> view.onUnregisterFinished(null));
    }

    public void uploadUnregisterAp() {
        UploadApUnregisterBean request = view.getUnregisterBean();
        DeviceQueryApi.call(view.getHostActivity(), () -> api.registerDevice(request), view::onUnregisterResponse,
            () -> view.onUnregisterResponse(null));
    }
}
