package com.huawei.acceptance.moduleoperation.opening.ui.view;

import com.huawei.acceptance.libcommon.LoginBaseActivity;
import com.huawei.acceptance.libcommon.controllerbean.device.DeviceInformationBean;
import com.huawei.acceptance.libcommon.controllerbean.device.DeviceResponseInformationBean;

import java.util.List;

/**
 * A screen that lists the devices of a site that a scanned device can be bound to
 * (DeviceNamePresenter).
 */
public interface SelectDeviceNameView {
    LoginBaseActivity getActivity();

    /**
     * The site and the scanned device (ESN as name, MAC, NE type) to bind.
     */
    DeviceInformationBean getDeviceInfo();

    /**
     * @param devices the devices found, or null when no answer came
     */
    void onDeviceListLoaded(List<DeviceResponseInformationBean> devices);
}
