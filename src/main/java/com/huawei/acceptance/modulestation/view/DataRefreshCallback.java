package com.huawei.acceptance.modulestation.view;

import com.huawei.acceptance.libcommon.base.BaseFragment;
import com.huawei.acceptance.libcommon.controllerbean.device.DeviceDetailBean;
import com.huawei.acceptance.modulestation.bean.ApBean;

import java.util.List;

/**
 * A screen that looks devices of the site up by the query it holds (DeviceQueryModel).
 */
public interface DataRefreshCallback {
    BaseFragment getFragment();

    ApBean getApBean();

    /**
     * The devices found; empty when none matched or the controller could not be reached.
     */
    void onDeviceDetailsLoaded(List<DeviceDetailBean> deviceDetailBeans);
}
