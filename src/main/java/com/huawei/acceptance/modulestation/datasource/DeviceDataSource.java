package com.huawei.acceptance.modulestation.datasource;

import com.huawei.acceptance.libcommon.controllerbean.BaseResult;
import com.huawei.acceptance.libcommon.controllerbean.device.DeviceDetailBean;
import com.huawei.acceptance.modulestation.bean.ApBean;

/**
 * The devices of the controller.
 */
public interface DeviceDataSource {
    /**
     * The page of devices that the query asks for; waits for the controller, so it runs off the
     * main thread. Errcode "-1" when the controller could not be reached.
     */
    BaseResult<DeviceDetailBean> queryDevices(ApBean query);
}
