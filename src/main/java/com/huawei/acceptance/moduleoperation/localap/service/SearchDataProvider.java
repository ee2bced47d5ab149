package com.huawei.acceptance.moduleoperation.localap.service;

import androidx.fragment.app.FragmentActivity;

import com.huawei.acceptance.libcommon.controllerbean.BaseResult;
import com.huawei.acceptance.libcommon.controllerbean.bean.ImageStatusByIdBean;

/**
 * A screen that asks the controller (EquipmentService) for a device group's buildings and floors.
 */
public interface SearchDataProvider {
    FragmentActivity getControllerActivity();

    /**
     * The device group whose buildings and floors are asked for.
     */
    ImageStatusByIdBean buildImageStatusRequest();

    /**
     * @param result the controller's answer, or null when none came
     */
    void onImageStatusResult(BaseResult<ImageStatusByIdBean> result);
}
