package com.huawei.acceptance.moduleoperation.localap.service;

import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * How the web view that shows the local AP's web pages after a login is set up: the view, whether
 * it runs the pages' scripts, its cache mode and whether it keeps what it loads.
 */
public class WebMapSettings {
    private WebView webView;

    private boolean enabled;

    private int mode;

    private boolean cacheEnabled;

    public void setWebView(WebView webView) {
        this.webView = webView;
    }

    public WebView getWebView() {
        return webView;
    }

    /**
     * @param enabled whether the pages' scripts run
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * @param mode a WebSettings cache mode (0 LOAD_NORMAL)
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setCacheEnabled(boolean cacheEnabled) {
        this.cacheEnabled = cacheEnabled;
    }

    /**
     * Sets the view up, if there is one.
     */
    public void apply() {
        if (webView == null) {
            return;
        }
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(enabled);
        settings.setCacheMode(cacheEnabled ? mode : WebSettings.LOAD_NO_CACHE);
    }
}
