// Replaces com.huawei.secure.android.common.webview.SafeWebView (vendor secure SDK, not served):
// a WebView that loads only URLs whose host is on its whitelist, once a whitelist is set.
package com.huawei.secure.android.common.webview;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.WebView;

public class SafeWebView extends WebView {
    private String[] whitelist;

    private boolean matchSubDomain;

    public SafeWebView(Context context) {
        super(context);
    }

    public SafeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Entries are URLs or hosts; a URL is allowed when its host equals an entry's host or is a
     * sub domain of it.
     */
    public void setWhitelist(String[] urls) {
        whitelist = urls;
        matchSubDomain = true;
    }

    /**
     * Entries are hosts; a URL is allowed only when its host equals one of them.
     */
    public void setWhitelistNotMatchSubDomain(String[] hosts) {
        whitelist = hosts;
        matchSubDomain = false;
    }

    @Override
    public void loadUrl(String url) {
        if (isAllowed(url)) {
            super.loadUrl(url);
        }
    }

    private boolean isAllowed(String url) {
        if (whitelist == null) {
            return true;
        }
        String host = url == null ? null : Uri.parse(url).getHost();
        if (host == null) {
            return false;
        }
        for (String entry : whitelist) {
            if (entry == null) {
                continue;
            }
            String allowed = entry.contains("://") ? Uri.parse(entry).getHost() : entry;
            if (host.equalsIgnoreCase(allowed)
                    || matchSubDomain && allowed != null && host.toLowerCase().endsWith("." + allowed.toLowerCase())) {
                return true;
            }
        }
        return false;
    }
}
