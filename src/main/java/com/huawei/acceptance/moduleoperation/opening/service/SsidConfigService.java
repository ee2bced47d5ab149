/*
 * Reads the SSID the form filled in, POSTs it to the site's apssid path on the controller, and
 * reports the outcome to the form on the main thread through DeviceQueryApi.call. Errcode "0"
 * calls onCreateSuccess, and any other code calls onCreateFailed with the controller's message.
 * When no answer comes, onSiteReload runs.
 */
package com.huawei.acceptance.moduleoperation.opening.service;

import com.huawei.acceptance.libcommon.constant.UrlConstant;
import com.huawei.acceptance.libcommon.controllerbean.BaseResult;
import com.huawei.acceptance.libcommon.controllerbean.device.DeviceSsidConfigDtoBean;
import com.huawei.acceptance.libcommon.util.httpclient.HttpRequestUtil;
import com.huawei.acceptance.libcommon.util.httpclient.RestType;
import com.huawei.acceptance.moduleoperation.opening.ui.view.SSIDConfigView;

/**
 * Creates, for a form, an SSID on a site of the controller.
 */
public class SsidConfigService {
    private final SSIDConfigView view;

    public SsidConfigService(SSIDConfigView view) {
        this.view = view;
    }

    public void createSsid(String siteId) {
        // The form is read on the calling thread before the request leaves it, so later edits do
        // not change what is sent.
        DeviceSsidConfigDtoBean ssid = view.getSsidConfig();
        // siteId follows the controller base URL directly, so site "abc" gives base +
        // "abc/apssid".
        String url = UrlConstant.getControllerUrl() + siteId + "/apssid";
        DeviceQueryApi.call(view.getActivity(),
            () -> HttpRequestUtil.<Object>requestResult(RestType.POST, url, ssid, BaseResult.class, Object.class),
            result -> {
                if ("0".equals(result.getErrcode())) {
                    view.onCreateSuccess();
                } else {
                    view.onCreateFailed(result.getErrmsg());
                }
            }, view::onSiteReload);
    }
}
