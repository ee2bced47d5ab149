package com.huawei.acceptance.moduleoperation.opening.ui.view;

import android.app.Activity;

import com.huawei.acceptance.libcommon.controllerbean.BaseResult;
import com.huawei.acceptance.libcommon.controllerbean.DeviceStatusBean;

/**
 * The scene acceptance as ApDataService serves it: the site asked about, and its AP points.
 */
public interface AcceptanceView {
    Activity getControllerActivity();

    DeviceStatusBean getDeviceStatusBean();

    /**
     * The site's planned and real points; null when they could not be had.
     */
    void onDeviceStatusResult(BaseResult<DeviceStatusBean> result);
}
