/*
 * Shows a help page in a WebView under a title bar whose back button closes the activity. The page
 * is chosen by the UI language and the device brand, and a separate button opens the system
 * settings screen.
 */
package com.huawei.acceptance.libcommon.base;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.huawei.acceptance.libcommon.commview.TitleBar;
import com.huawei.libcommon.R;

import unnamed.AppConstants;
import unnamed.BaseWebViewClient;
import unnamed.LanguageUtil;
import unnamed.WebViewSettings;

/**
 * 提示webview页面
 *
 */
public class TipWebViewActivity extends AppCompatActivity
{
    @Override
    protected void onCreate (Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // 加载webview
        setContentView(R.layout.activity_tip_web_view);
        TitleBar titleBar = findViewById(R.id.rl_title);
        titleBar.setTitle(getString(R.string.acceptance_scan_title));
        titleBar.setBack(this::onBackClicked);
        WebView webView = findViewById(R.id.webview);
        WebViewSettings.applyJavaScriptPolicy(webView.getSettings(), true);
        webView.setWebViewClient(new BaseWebViewClient());
        String language = LanguageUtil.getInstance().isChinese(this) ? "cn" : "en";
        // The URL is the base constant, then "cn" or "en", a slash, the brand with one brand name
        // mapped onto another, and "Tip.html"; for example, language en and brand X give the base
        // followed by "en/XTip.html".
        String url = AppConstants.scanThrottle + language + "/"
                + Build.BRAND.replace("Redmi", "Xiaomi") + "Tip.html";
        webView.loadUrl(url);
        findViewById(R.id.goto_setting).setOnClickListener(this::onSettingsClicked);
    }

    private void onBackClicked (View v)
    {
        finish();
    }

    private void onSettingsClicked (View v)
    {
        // Opens the general settings screen rather than a specific page.
        Intent intent = new Intent(android.provider.Settings.ACTION_SETTINGS);
        startActivity(intent);
    }
}
