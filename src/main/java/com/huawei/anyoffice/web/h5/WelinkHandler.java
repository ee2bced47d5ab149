/*
 * Turns a request into an ACTION_VIEW intent that opens another app through a scheme and host.
 * handleReq reads the target URI from the "data" field, not from "uri". It keeps only the scheme
 * and host as the intent data and pulls one URL-decoded value from the query, which it passes as
 * the "uri" extra next to fixed "src" and "target" numbers. handleMessage does the same for a URL
 * and Context passed in directly. handleRsp does nothing.
 */
package com.huawei.anyoffice.web.h5;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.huawei.anyoffice.sdk.ui.SDKWebview2;

import java.net.URI;
import java.net.URLDecoder;

import org.json.JSONObject;

public class WelinkHandler implements IMessageHandler {

    private SDKWebview2 mWebView;
    private String mUri;
    
    public void handleMessage(Context context, String url) {
        URI uri = URI.create(url);
        String schema = uri.getScheme();
        String target = uri.getHost();
        String to = schema + "://" + target;
        String params = uri.getQuery();
        String target_url = null;
        if (!TextUtils.isEmpty(params)) {
            if (params.contains("uri=")) {
                // The substring runs to the end of the query, so later parameters stay attached:
                // "uri=a%2Fb&x=1" yields "a/b&x=1" after decoding.
                target_url = params.substring(params.indexOf("uri=") + 4);
            } else {
                // "packageName=" is used only when "uri=" is absent.
                if (params.contains("packageName=")) {
                    target_url = params.substring(params.indexOf("packageName=") + 12);
                }
            }
            if (target_url != null) {
                target_url = URLDecoder.decode(target_url);
            }
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(to));
            intent.putExtra("src", 0xca);
            intent.putExtra("target", 0x67);
            intent.putExtra("uri", target_url);
            // Any exception from startActivity, such as no app handling the scheme, is caught and
            // ignored.
            context.startActivity(intent);
        } catch (Exception e) {  
        }
    }  
    
    @Override
    public void handleReq(SDKWebview2 sdkwebview, JSONObject json) {

       
        mWebView = sdkwebview;
        mUri = json.optString("data");
        
        String appId = json.optString("data");
        // A malformed value makes URI.create throw IllegalArgumentException. Neither this method
        // nor MessageCenter catches it, so it propagates out of onMessage.
        URI uri = URI.create(appId);
        String schema = uri.getScheme();
        String host = uri.getHost();
        String to = schema + "://" + host;
        String params = uri.getQuery();
        String target_uri = null;
        if (!TextUtils.isEmpty(params)) {
            if (params.contains("uri=")) {
                target_uri = params.substring(params.indexOf("uri=") + 4);
            } else {
                if (params.contains("packageName=")) {
                    target_uri = params.substring(params.indexOf("packageName=") + 12);
                }
            }
            if (target_uri != null) {
                target_uri = URLDecoder.decode(target_uri);
            }
        }
        // jump
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(to));
            intent.putExtra("src", 0xca);
            intent.putExtra("target", 0x67);
            intent.putExtra("uri", target_uri);
            // The activity is started from the web view's Context, and any failure is silently
            // swallowed.
            sdkwebview.getContext().startActivity(intent);
        } catch (Exception e) {
        }
    }
    
    @Override
    public void handleRsp(Object data) {
        
    }

}
