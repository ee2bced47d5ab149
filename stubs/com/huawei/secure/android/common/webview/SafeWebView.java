// Replaces SafeWebView of the Huawei secure SDK (com.huawei.secure.android.common, not served).
// BRIDGE: the libcommon part owns this stand-in; this holds only what the IdaaS login page calls:
// a WebView that loads only URLs whose host is on its white list.
package com.huawei.secure.android.common.webview;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.WebView;

import java.util.Map;

public class SafeWebView extends WebView {
    private String[] whitelist = new String[0];

    public SafeWebView(Context context) {
        super(context);
    }

    public SafeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Hosts that may be loaded, matched exactly (not their subdomains).
     */
    public void setWhitelistNotMatchSubDomain(String[] hosts) {
        whitelist = hosts == null ? new String[0] : hosts;
    }

    private boolean allowed(String url) {
        String host = Uri.parse(url).getHost();
        for (String allowed : whitelist) {
            if (allowed != null && allowed.equalsIgnoreCase(host)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void loadUrl(String url) {
        if (allowed(url)) {
            super.loadUrl(url);
        }
    }

    @Override
    public void loadUrl(String url, Map<String, String> headers) {
        if (allowed(url)) {
            super.loadUrl(url, headers);
        }
    }
}
