/*
 * Shows a privacy-policy page in a WebView with JavaScript disabled by WebViewSettings. It loads a
 * URL only when the URL is non-empty and starts with the PRIVATE_BASE setting. When the check
 * passes, the title bar gets a back action that finishes the screen and a refresh icon that
 * reloads the same URL.
 */
package com.huawei.acceptance.libcommon;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.huawei.acceptance.libcommon.commview.TitleBar;
import com.huawei.libcommon.R;

import unnamed.NetworkStrings;
import unnamed.BaseWebViewClient;
import unnamed.ConfigManager2;
import unnamed.WebViewSettings;

public class PrivatePolicyShowActivity extends BaseActivity {

    private WebView webView;

    private boolean isPrivatePolicyUrl(String url) {
        return url.startsWith(ConfigManager2.getInstance().getValue("PRIVATE_BASE"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_private_policy_show);
        // The URL and title come from the values e returns for the "extra" and "type" keys on the
        // intent.
        final String url = getIntent().e("extra");
        // If the check fails, the method returns with only the layout set: no title bar handlers,
        // no WebView client and no page load.
        if (NetworkStrings.isNullOrEmpty(url) || !isPrivatePolicyUrl(url)) {
            return;
        }
        String title = getIntent().e("type");
        TitleBar titleBar = (TitleBar) findViewById(R.id.title);
        titleBar.setTitleWithBack(title, view -> onBackClick(view));
        // The refresh handler reloads the URL captured here. It is attached only after the URL
        // check passes, so webView is set by the time it can run.
        titleBar.setFirstIcon(R.drawable.ic_refresh, view -> loadPage(url,view));
        webView = (WebView) findViewById(R.id.webView1);
        webView.setWebViewClient(new BaseWebViewClient());
        WebViewSettings.applyJavaScriptPolicy(webView.getSettings(), false);
        webView.loadUrl(url);
    }

    private void onBackClick(View view) {
        finish();
    }

    private void loadPage(String url, View view) {
        webView.loadUrl(url);
    }
}
