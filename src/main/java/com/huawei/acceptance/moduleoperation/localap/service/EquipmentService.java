/*
 * Reads the group request from the screen, queries it through DeviceQueryApi.call and passes the
 * result to onImageStatusResult, or null when the call fails.
 */
package com.huawei.acceptance.moduleoperation.localap.service;

import com.huawei.acceptance.libcommon.controllerbean.bean.ImageStatusByIdBean;
import com.huawei.acceptance.moduleoperation.opening.service.DeviceQueryApi;

/**
 * Asks the controller, for a screen, which buildings and floors a device group has.
 */
public class EquipmentService {
    /**
     * Protected so that subclasses such as EquipmentService2 send their own queries through the
     * same instance.
     */
    protected final DeviceQueryApi api = new DeviceQueryApi();

    private final SearchDataProvider view;

    public EquipmentService(SearchDataProvider view) {
        this.view = view;
    }

    public void queryImageStatus() {
        ImageStatusByIdBean request = view.buildImageStatusRequest();
        DeviceQueryApi.call(view.getControllerActivity(), () -> api.queryImageStatus(request),
            view::onImageStatusResult, () -> view.onImageStatusResult(null));
    }
}
