package com.huawei.acceptance.moduleoperation.opening.ui.view;

import com.huawei.acceptance.libcommon.LoginBaseActivity;
import com.huawei.acceptance.libcommon.controllerbean.BaseResult;
import com.huawei.acceptance.libcommon.controllerbean.bean.UploadApDataBean;
import com.huawei.acceptance.libcommon.controllerbean.bean.UploadApUnregisterBean;
import com.huawei.acceptance.libcommon.controllerbean.bean.UploadApUnregisterResultBean;
import com.huawei.acceptance.libcommon.controllerbean.bean.UploadReplaceApDataBean;
import com.huawei.acceptance.moduleoperation.localap.bean.DeviceDataByEsnBean;

/**
 * A screen that puts a new device in the place of an old one through the controller
 * (DeviceDeployPresenter).
 */
public interface DeviceReplaceView {
    LoginBaseActivity getHostActivity();

    /**
     * The ESN of the device looked up.
     */
    DeviceDataByEsnBean getDeviceDataByEsnBean();

    /**
     * The old device's and the new device's ESN.
     */
    UploadReplaceApDataBean createReplaceApData();

    /**
     * Where on its floor the new device is.
     */
    UploadApDataBean getApData();

    /**
     * The new device, to register when the controller does not hold it yet.
     */
    UploadApUnregisterBean getUnregisterBean();

    /**
     * @param device the device of the ESN, or null when the controller holds none
     */
    void onDeviceDataLoaded(DeviceDataByEsnBean device);

    /**
     * @param result the controller's answer to the replacement, or null when none came
     */
    void onReplaceDataUploaded(BaseResult<UploadReplaceApDataBean> result);

    /**
     * @param result the controller's answer to the new device's place, or null when none came
     */
    void onUnregisterFinished(BaseResult<String> result);

    /**
     * @param result the controller's answer to the new device's registration, or null when none came
     */
    void onUnregisterResponse(BaseResult<UploadApUnregisterResultBean> result);
}
