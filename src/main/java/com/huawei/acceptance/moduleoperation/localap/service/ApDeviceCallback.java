package com.huawei.acceptance.moduleoperation.localap.service;

import com.huawei.acceptance.libcommon.LoginBaseActivity;
import com.huawei.acceptance.moduleoperation.localap.bean.DeviceDataByEsnBean;

/**
 * A screen that asks the controller (ApServiceHelper) whether it already holds the device of a
 * scanned or typed ESN.
 */
public interface ApDeviceCallback {
    LoginBaseActivity getLoginActivity();

    /**
     * The ESN of the device looked up.
     */
    DeviceDataByEsnBean getDeviceDataBean();

    /**
     * @param device the controller's device of the ESN, or null when it holds none
     * @param errcode the controller's answer code ("0" when it answered normally)
     */
    void onDeviceQueried(DeviceDataByEsnBean device, String errcode);

    /**
     * No answer came; AppConfig's error message tells why.
     */
    void onUploadFailed();
}
