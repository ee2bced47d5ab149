package com.huawei.acceptance.moduleoperation.localap.view;

import androidx.fragment.app.FragmentActivity;

import com.huawei.acceptance.libcommon.controllerbean.BaseResult;
import com.huawei.acceptance.libcommon.controllerbean.bean.UploadApDataBean;

/**
 * What DeployController records: the AP placed on the floor, and the controller's answer.
 */
public interface DeployDataProvider {
    FragmentActivity getControllerActivity();

    UploadApDataBean getUploadApRequest();

    void onAdjustResult(BaseResult<String> result);

    /**
     * The controller refused (its error code) or did not answer (null).
     */
    void onErrorCode(String errorCode);
}
