/*
 * Builds the ESN lookup request from the screen's bean and passes it to DeviceQueryApi.call; the
 * first device of the answer and its error code go to onDeviceQueried, and a failed call goes to
 * onUploadFailed.
 */
package com.huawei.acceptance.moduleoperation.localap.service;

import com.huawei.acceptance.moduleoperation.localap.bean.DeviceDataByEsnBean;
import com.huawei.acceptance.moduleoperation.opening.service.DeviceQueryApi;

/**
 * Looks up, for a scanning screen, the controller's device of an ESN.
 */
public class ApServiceHelper {
    private final ApDeviceCallback view;

    private final DeviceQueryApi api = new DeviceQueryApi();

    public ApServiceHelper(ApDeviceCallback view) {
        this.view = view;
    }

    public void queryDeviceByEsn() {
        DeviceDataByEsnBean request = view.getDeviceDataBean();
        // The bean is read once, before the call, and the query lambda uses that same object.
        DeviceQueryApi.call(view.getLoginActivity(), () -> api.queryDeviceByEsn(request),
            result -> view.onDeviceQueried(DeviceQueryApi.first(result), result.getErrcode()), view::onUploadFailed);
    }
}
