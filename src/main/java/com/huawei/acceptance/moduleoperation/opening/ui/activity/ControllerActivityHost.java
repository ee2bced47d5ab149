package com.huawei.acceptance.moduleoperation.opening.ui.activity;

import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.controllerbean.BaseResult;
import com.huawei.acceptance.libcommon.controllerbean.bean.UploadApUnregisterBean;
import com.huawei.acceptance.libcommon.controllerbean.bean.UploadApUnregisterResultBean;
import com.huawei.acceptance.libcommon.controllerbean.device.DeviceMaintenanceEntity;
import com.huawei.acceptance.moduleoperation.localap.bean.DeviceDataByEsnBean;
import com.huawei.acceptance.moduleoperation.localap.bean.DeviceGroupBean;
import com.huawei.acceptance.moduleoperation.localap.bean.DeviceGroupTagListBean;
import com.huawei.acceptance.moduleoperation.opening.bean.DeviceGroupTag;

import java.util.List;

/**
 * A screen that works on devices through the controller (DeviceMaintenancePresenter): it hands the
 * presenter each request and hears its answers, on the main thread.
 */
public interface ControllerActivityHost {
    BaseActivity getBaseActivity();

    /**
     * The tenant whose device groups (sites) are listed.
     */
    DeviceGroupBean buildDeviceGroupRequest();

    /**
     * The device group whose labels are listed.
     */
    DeviceGroupTagListBean buildGroupTagRequest();

    /**
     * The ESN of the device looked up.
     */
    DeviceDataByEsnBean getDeviceDataBean();

    /**
     * The device registered (added) to a device group.
     */
    UploadApUnregisterBean getUnregisterBean();

    /**
     * The changed name, group, place and role of a device.
     */
    DeviceMaintenanceEntity getMaintenanceEntity();

    /**
     * @param groups the device groups as a JSON array ("[]" when there are none)
     */
    void onDeviceGroupListLoaded(String groups);

    void onGroupTagsLoaded(List<DeviceGroupTag> tags);

    /**
     * @param device the device of the ESN, or null when the controller holds none
     */
    void onDeviceDataLoaded(DeviceDataByEsnBean device);

    void onUnregisterResult(BaseResult<UploadApUnregisterResultBean> result);

    /**
     * The controller's answer to a change: errcode "0" when it took it, else its code and message.
     */
    void onModifyResult(String errcode, String errmsg);

    /**
     * The controller ended the session; the message is its answer's.
     */
    void onLoginTimeout(String message);

    /**
     * No answer came; AppConfig's error and tip messages tell why.
     */
    void onUploadFailed();

    /**
     * A registration has ended, after its result was told.
     */
    void onUnregisterDone();
}
