/*
 * Sets the orientation, takes the title bar text from the intent, and applies WebViewSettings'
 * JavaScript policy with true. It loads the page only when a url was passed. The back key walks
 * the page's history before leaving the screen.
 */
package com.huawei.acceptance.moduleoperation.opening.ui.view;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.webkit.WebView;

import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import com.huawei.acceptance.moduleoperation.R;

import unnamed.BaseWebViewClient;
import unnamed.WebViewSettings;

/**
 * Shows the web page of the extra "url" under the title of the extra "title"; "landScape" turns
 * the screen sideways (videos).
 */
public class WebViewActivity extends BaseActivity {
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra reads as false, so the orientation is left as it is.
        if (getIntent().getBooleanExtra("landScape", false)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        setContentView(R.layout.activity_open_source);
        TitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setTitleWithBack(getIntent().getStringExtra("title"), v -> finish());
        webView = findViewById(R.id.improve_web_view);
        WebViewSettings.applyJavaScriptPolicy(webView.getSettings(), true);
        webView.setWebViewClient(new BaseWebViewClient());
        String url = getIntent().getStringExtra("url");
        // Without a url extra the WebView stays empty; loadUrl is never given null.
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first steps through the page's own history; only on the first page does it leave
        // the activity.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
