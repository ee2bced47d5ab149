/*
 * Stand-in for the AnyOffice SDK's H5 message handler type (com.huawei.anyoffice.web.h5
 * .IMessageHandler, not in the tree), which the tree's camera, album and Welink handlers
 * implement: a page's request, and the answer handed back to the page.
 */
package com.huawei.anyoffice.web.h5;

import com.huawei.anyoffice.sdk.ui.SDKWebview2;

import org.json.JSONObject;

public interface IMessageHandler {
    void handleReq(SDKWebview2 sdkwebview, JSONObject json);

    void handleRsp(Object data);
}
