/*
 * Opens one FAQ entry in a WebView with JavaScript turned on, under a fixed FAQ title and a back
 * button that finishes the activity. The page path is AppConstants.faqFilePath, then "cn" or "en"
 * by app language, a slash, and the html name of the FaqBean passed in the "data" extra. For a
 * name "a.html" in English that is faqFilePath + "en/a.html".
 */
package com.huawei.acceptance.moduleoperation.opening.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.huawei.acceptance.libcommon.SafeCommonIntent;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import com.huawei.acceptance.moduleoperation.R;
import com.huawei.acceptance.moduleoperation.opening.bean.FaqBean;

import unnamed.AppConstants;
import unnamed.BaseWebViewClient;
import unnamed.LanguageUtil;
import unnamed.NetworkStrings;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import unnamed.WebViewSettings;

public class FaqWebViewActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faq_web_view);
        SafeCommonIntent intent = new SafeCommonIntent(getIntent());
        FaqBean faqBean = (FaqBean) intent.getParcelableExtra("data");
        TitleBar titleBar = findViewById(R.id.rl_title);
        titleBar.setTitle(ResourceUtil.getString(R.string.leaderap_nor_problem, this));
        titleBar.setBack(this::onBackClick);
        WebView webView = findViewById(R.id.webview);
        WebSettings settings = webView.getSettings();
        WebViewSettings.applyJavaScriptPolicy(settings, true);
        webView.setWebViewClient(new BaseWebViewClient());
        boolean isChinese = LanguageUtil.getInstance().isChinese(this);
        String language = isChinese ? "cn" : "en";
        // With no bean or an empty html name, nothing is loaded and the WebView stays blank.
        if (faqBean != null && NetworkStrings.isNotEmpty(faqBean.getHtmlName())) {
            webView.loadUrl(AppConstants.faqFilePath + language + "/" + faqBean.getHtmlName());
        }
    }

    private void onBackClick(View v) {
        finish();
    }
}
