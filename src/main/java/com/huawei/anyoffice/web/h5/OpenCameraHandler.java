/*
 * Starts WebAppActivity2 for a camera request and later passes the result path back to the page
 * through App.nativeCallback. handleReq keeps the web view and the request's "uri" field, and
 * handleRsp reads both and then clears them. handleRsp therefore has to follow a handleReq call.
 */
package com.huawei.anyoffice.web.h5;

import android.content.Intent;

import com.huawei.anyoffice.sdk.ui.SDKWebview2;
import com.huawei.anyoffice.sdk.ui.WebAppActivity2;

import java.net.URI;

import org.json.JSONObject;

public class OpenCameraHandler implements IMessageHandler {

    private SDKWebview2 mWebView;
    private String mUri;

    @Override
    public void handleReq(SDKWebview2 sdkwebview, JSONObject json) {

        mWebView = sdkwebview;
        mUri = json.optString("uri");

        Intent intent = new Intent(sdkwebview.getContext(), WebAppActivity2.class);
        intent.putExtra("h5_uri", json.optString("uri"));
        sdkwebview.getContext().startActivity(intent);

    }
    @Override
    public void handleRsp(Object data) {
        try {
            String path = data == null? "": data.toString();

            JSONObject json = new JSONObject();
            json.put("id", URI.create(mUri).getQuery());

            JSONObject data1 = new JSONObject();
            data1.put("path", path);
            json.put("data", data1);

            mWebView.loadUrl("javascript:App.nativeCallback(" + json + ")");

            mUri = null;
            mWebView = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
