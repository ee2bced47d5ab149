/*
 * Sends the screen's upload request through DeviceQueryApi.call and splits the outcome: error code
 * "0" sends the whole result to onAdjustResult, any other code goes to onErrorCode, and a failed
 * call reaches onErrorCode with null.
 */
package com.huawei.acceptance.moduleoperation.localap.service;

import com.huawei.acceptance.moduleoperation.localap.view.DeployDataProvider;
import com.huawei.acceptance.moduleoperation.opening.service.DeviceQueryApi;

/**
 * Records on the controller where an AP was put up on the floor.
 */
public class DeployController {
    private final DeployDataProvider view;

    public DeployController(DeployDataProvider view) {
        this.view = view;
    }

    public void uploadAp() {
        DeviceQueryApi.call(view.getControllerActivity(), () -> new DeviceQueryApi().uploadApData(view.getUploadApRequest()),
            result -> {
                if ("0".equals(result.getErrcode())) {
                    view.onAdjustResult(result);
                } else {
                    view.onErrorCode(result.getErrcode());
                }
            }, () -> view.onErrorCode(null));
    }
}
