package com.huawei.acceptance.moduleoperation.opening.ui.view;

import com.huawei.acceptance.libcommon.controllerbean.BaseResult;
import com.huawei.acceptance.libcommon.controllerbean.device.DeviceDetailBean;

/**
 * A screen that lists a site's devices: it gets the controller's answer on the main thread.
 */
public interface DeviceListView {
    void onDeviceListResult(BaseResult<DeviceDetailBean> result);
}
