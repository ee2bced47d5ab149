package com.huawei.acceptance.moduleoperation.opening.ui.view;

import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.controllerbean.device.DeviceSsidConfigDtoBean;

/**
 * A form that creates an SSID on a site through the controller (SsidConfigService).
 */
public interface SSIDConfigView {
    BaseActivity getActivity();

    /**
     * The SSID to create.
     */
    DeviceSsidConfigDtoBean getSsidConfig();

    void onCreateSuccess();

    /**
     * @param message why the controller refused the SSID
     */
    void onCreateFailed(String message);

    /**
     * No answer came: the site can be loaded again.
     */
    void onSiteReload();
}
