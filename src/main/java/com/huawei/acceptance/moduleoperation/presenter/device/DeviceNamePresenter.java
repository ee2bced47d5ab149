package com.huawei.acceptance.moduleoperation.presenter.device;

import com.huawei.acceptance.libcommon.controllerbean.BaseResult;
import com.huawei.acceptance.libcommon.controllerbean.device.DeviceResponseInformationBean;
import com.huawei.acceptance.libcommon.util.httpclient.HttpRequestUtil;
import com.huawei.acceptance.libcommon.util.httpclient.RestType;
import com.huawei.acceptance.moduleoperation.opening.service.DeviceQueryApi;
import com.huawei.acceptance.moduleoperation.opening.ui.view.SelectDeviceNameView;

/**
 * Asks the controller which devices of a site a scanned device can be bound to: those added to the
 * site by name, of the scanned device's type, that no device is bound to yet.
 */
public class DeviceNamePresenter {
    private static final String BINDABLE_URL = "/controller/cloud/v2/mobile/devicemanager/bindableDevices";

    private final SelectDeviceNameView view;

    public DeviceNamePresenter(SelectDeviceNameView view) {
        this.view = view;
    }

    public void requestDeviceList() {
        DeviceQueryApi.call(view.getActivity(),
            () -> HttpRequestUtil.<DeviceResponseInformationBean>requestResult(RestType.POST, BINDABLE_URL,
                view.getDeviceInfo(), BaseResult.class, DeviceResponseInformationBean.class),
            result -> view.onDeviceListLoaded(result.getData()), () -> view.onDeviceListLoaded(null));
    }
}
