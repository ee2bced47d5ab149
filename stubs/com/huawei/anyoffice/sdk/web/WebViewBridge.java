/*
 * Stand-in for the AnyOffice SDK's web bridge (com.huawei.anyoffice.sdk.web.WebViewBridge, not in
 * the tree): whether the secure gateway's access list lets the logged-in user open a web address
 * through the tunnel. The gateway answers; without an answer the address counts as not allowed.
 */
package com.huawei.anyoffice.sdk.web;

import com.huawei.anyoffice.sdk.socket.SvnSocket;

import java.io.IOException;

public final class WebViewBridge {
    private static final WebViewBridge INSTANCE = new WebViewBridge();

    private WebViewBridge() {
    }

    public static WebViewBridge getInstance() {
        return INSTANCE;
    }

    public boolean containedInWhiteList(String url) {
        try {
            return "OK".equals(SvnSocket.request("ACL " + url + " " + SvnSocket.credentials()));
        } catch (IOException e) {
            return false;
        }
    }
}
