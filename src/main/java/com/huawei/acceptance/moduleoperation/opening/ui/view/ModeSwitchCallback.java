package com.huawei.acceptance.moduleoperation.opening.ui.view;

import com.huawei.acceptance.libcommon.LoginBaseActivity;
import com.huawei.acceptance.moduleoperation.opening.bean.CheckDeployStatusBean;

/**
 * A screen that waits for a deployed AP to come online (ApStatusChecker).
 */
public interface ModeSwitchCallback {
    LoginBaseActivity getControllerActivity();

    /**
     * The AP asked about (its device id).
     */
    CheckDeployStatusBean getDeployBean();

    /**
     * @param online whether the controller sees the AP online
     */
    void onStatusResult(boolean online);
}
