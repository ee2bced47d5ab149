/*
 * Shows a help page in a web view: the "tipType" extra picks the iperf or intranet tip and its
 * title, and the app language picks the Chinese or English page address.
 */
package com.huawei.acceptance.modulewifitool.module.host.activity;

import android.os.Bundle;
import android.webkit.WebSettings;

import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import com.huawei.acceptance.modulewifitool.R;
import com.huawei.secure.android.common.webview.SafeWebView;

import unnamed.AppConstants;
import unnamed.LanguageUtil;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import unnamed.BaseWebViewClient;
import unnamed.WebViewSettings;

public class IperfTipActivity extends BaseActivity {
    public static final int TIP_TYPE_IPERF = 0;

    public static final int TIP_TYPE_INTRANET = 1;

    private void initView() {
        TitleBar iperfTitlebar = findViewById(R.id.iperf_titlebar);
        boolean isCh = LanguageUtil.getInstance().isChinese(this);
        String url = "";
        // A missing extra falls back to the iperf tip; a type other than 0 or 1 leaves the title
        // unset and the URL empty.
        int tipType = getIntent().getIntExtra("tipType", TIP_TYPE_IPERF);
        if (tipType == TIP_TYPE_IPERF) {
            iperfTitlebar.setTitle(ResourceUtil.getString
                (R.string.acceptance_innernet_title, this));
            url = isCh ? AppConstants.iperfTipCn : AppConstants.iperfTipEn;
        } else if (tipType == TIP_TYPE_INTRANET) {
            iperfTitlebar.setTitle(ResourceUtil.getString
                (R.string.acceptance_intranet_title, this));
            url = isCh ? AppConstants.intranetTipCn : AppConstants.intranetTipEn;
        }
        iperfTitlebar.setBack(v -> finish());
        SafeWebView webView = findViewById(R.id.iperf_web);
        // The client and JavaScript policy are set before loadUrl so they apply to the first page
        // load.
        webView.setWebViewClient(new BaseWebViewClient());
        WebSettings webSettings = webView.getSettings();
        WebViewSettings.applyJavaScriptPolicy(webSettings, false);
        webView.loadUrl(url);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_iperf_tip);
        initView();
    }
}
