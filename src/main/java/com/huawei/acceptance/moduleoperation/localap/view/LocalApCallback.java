package com.huawei.acceptance.moduleoperation.localap.view;

import android.app.Activity;

import com.huawei.acceptance.libcommon.controllerbean.device.DeviceDiagnoseBean;
import com.huawei.acceptance.libcommon.controllerbean.device.DeviceModifyConfigurationBean;
import com.huawei.acceptance.libcommon.controllerbean.device.DeviceOpenConfigurationBean;
import com.huawei.acceptance.libcommon.controllerbean.device.DeviceSystemNameAndUptimeBean;

/**
 * The local AP screen as LocalApConnector sees it: it builds the requests and gets the AP's raw
 * answers (null when the AP could not be reached) on the main thread.
 */
public interface LocalApCallback {
    Activity getActivity();

    DeviceSystemNameAndUptimeBean createSystemNameAndUptimeBean();

    DeviceDiagnoseBean createDiagnoseBean();

    DeviceModifyConfigurationBean getModifyConfig();

    DeviceOpenConfigurationBean getOpenConfiguration();

    void onDeviceSystemNameResult(String result);

    void onConfigResult(String result);

    /** The answer to the auto-diagnose command (diagnose type 1). */
    void onDiagnoseUploadResult(String result);

    /** The answer to the other diagnose types (2 to 6). */
    void dispatchResult(String result);

    void onConfigUploadResult(String result);

    void onOpenConfigUploadResult(String result);

    /** The AP session was closed. */
    void onSupportLogout();
}
