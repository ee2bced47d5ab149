/*
 * Stand-in for the AnyOffice SDK's chrome client type (com.huawei.anyoffice.sdk.ui
 * .AnyOfficeWebChromeClient2, not in the tree): a WebChromeClient that also takes the file
 * choosers of older web views; SDKWebview2 hands it the page's file requests.
 */
package com.huawei.anyoffice.sdk.ui;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

public class AnyOfficeWebChromeClient2 extends WebChromeClient {
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
        uploadMsg.onReceiveValue(null);
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg) {
        openFileChooser(uploadMsg, "");
    }
}
