/*
 * Reads the deploy-status request from the callback, sends it as a GET to the deploy-status path
 * through DeviceQueryApi.call, and reports one boolean to onStatusResult. An answer is reduced to
 * its first CheckDeployStatusBean and judged by that bean's AP state. A failed call reports false.
 */
package com.huawei.acceptance.moduleoperation.localap.service;

import com.huawei.acceptance.libcommon.controllerbean.BaseResult;
import com.huawei.acceptance.libcommon.util.httpclient.HttpRequestUtil;
import com.huawei.acceptance.libcommon.util.httpclient.RestType;
import com.huawei.acceptance.moduleoperation.opening.bean.CheckDeployStatusBean;
import com.huawei.acceptance.moduleoperation.opening.service.DeviceQueryApi;
import com.huawei.acceptance.moduleoperation.opening.ui.view.ModeSwitchCallback;

/**
 * Asks the controller whether a deployed AP is online: its state is "0" (normal), "1" (alarm) or
 * "2" (fault) while it is; "3" offline, "4" not registered. No answer counts as not online.
 */
public class ApStatusChecker {
    private static final String STATUS_URL = "/controller/cloud/v2/mobile/devicemanager/deployStatus";

    private final ModeSwitchCallback callback;

    public ApStatusChecker(ModeSwitchCallback callback) {
        this.callback = callback;
    }

    public void checkStatus() {
        CheckDeployStatusBean request = callback.getDeployBean();
        // The request bean is fetched before the call, so the query always uses the bean the
        // callback gave at that moment.
        DeviceQueryApi.call(callback.getControllerActivity(),
            () -> HttpRequestUtil.<CheckDeployStatusBean>requestResult(RestType.GET, STATUS_URL, request,
                BaseResult.class, CheckDeployStatusBean.class),
            result -> callback.onStatusResult(isOnline(DeviceQueryApi.first(result))),
            () -> callback.onStatusResult(false));
    }

    /**
     * A null status or a null state gives false; for example "3" or "4" gives false, while "1"
     * gives true.
     */
    private static boolean isOnline(CheckDeployStatusBean status) {
        String state = status == null ? null : status.getApState();
        return "0".equals(state) || "1".equals(state) || "2".equals(state);
    }
}
