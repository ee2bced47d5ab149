package com.huawei.acceptance.libcommon.constant;

import com.huawei.acceptance.libcommon.util.httpclient.HttpRequestUtil;

/**
 * Addresses on the campus controller of the controller login.
 */
public final class UrlConstant {
    private static final String SITE_NETWORK_CONFIG = "/controller/campus/v3/networkconfig/site/";

    private UrlConstant() {
    }

    /**
     * The network configuration of the sites; a site's id and the item follow.
     */
    public static String getControllerUrl() {
        return HttpRequestUtil.controllerUrl(SITE_NETWORK_CONFIG);
    }
}
