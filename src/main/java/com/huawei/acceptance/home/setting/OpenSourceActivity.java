/*
 * Shows the open source software notice as a web page inside a WebView, under a title bar with a
 * back arrow that finishes the activity. The page address comes from AppConstants.aboutSourceUrl,
 * and JavaScript is switched on through the shared WebViewSettings policy.
 */
package com.huawei.acceptance.home.setting;

import com.huawei.acceptance.home.R;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.commview.TitleBar;

import unnamed.AppConstants;
import unnamed.BaseWebViewClient;
import unnamed.WebViewSettings;

public class OpenSourceActivity extends BaseActivity {

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_source);
        TitleBar titleBar = (TitleBar)this.findViewById(R.id.title_bar);
        // The title is a fixed English string, not a resource, so it stays the same in every
        // locale.
        titleBar.setTitle("OPEN SOURCE SOFTWARE NOTICE");
        titleBar.setBack((view) -> {
            this.onBackClick(view);
        });
        WebView webView = (WebView)this.findViewById(R.id.improve_web_view);
        WebSettings settings = webView.getSettings();
        WebViewSettings.applyJavaScriptPolicy(settings, true);
        webView.setWebViewClient(new BaseWebViewClient());
        // BaseWebViewClient is set before the load so that its handling covers this first page as
        // well.
        webView.loadUrl(AppConstants.aboutSourceUrl);
    }

    private void onBackClick(View view) {
        this.finish();
    }
}
