/*
 * Shows an iperf help page from bundled HTML assets in a WebView, choosing the Chinese file when
 * LanguageUtil reports Chinese and the English file otherwise. The title bar's back text is hidden
 * and its settings icon is shown with a close image, acting as the close button that finishes the
 * activity. JavaScript is turned off and three named JavaScript interfaces are removed before any
 * page is loaded.
 */
package com.huawei.acceptance.module.host.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.acceptance.R;
import com.huawei.wlanapp.util.language.LanguageUtil;

public class IperfTipActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_iperf_tip);
        setupViews();
    }

    private void setupViews() {
        ((TextView) findViewById(R.id.tv_title_bar_back)).setVisibility(View.GONE);

        ImageView iv_settings = (ImageView) findViewById(R.id.iv_settings);
        iv_settings.setVisibility(View.VISIBLE);
        iv_settings.setImageResource(R.mipmap.innernet_close);

        ((TextView) findViewById(R.id.tv_title)).setText(getString(R.string.acceptance_innernet_title));

        WebView webView = (WebView) findViewById(R.id.iperf_web);

        /**
         * web_js 安全加固
         */
        WebSettings settings = webView.getSettings();
        /**
         * 关闭JS支持
         */
        settings.setJavaScriptEnabled(false);
        // Removing these interfaces before loadUrl means no loaded page can see them.
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");

        // Any language other than Chinese falls through to the English page.
        if (LanguageUtil.getInstance().isChinese(this)) {
            webView.loadUrl("file:///android_asset/iperf_tip_cn.htm");
        } else {
            webView.loadUrl("file:///android_asset/iperf_tip_en.htm");
        }
        iv_settings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IperfTipActivity.this.finish();
            }
        });
    }


}
