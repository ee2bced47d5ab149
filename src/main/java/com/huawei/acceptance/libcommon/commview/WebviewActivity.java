/*
 * An activity that shows a page in a SafeWebView under a title bar, with the URL, title and inline
 * HTML taken from the intent extras "extra", "type" and "data". onCreate configures the settings
 * and URL whitelist before handing the view to AssetTextReader and loading content. onDestroy
 * releases the view through AssetTextReader. The back key walks the page history before closing
 * the activity.
 */
package com.huawei.acceptance.libcommon.commview;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.widget.TextView;

import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.SafeCommonIntent;
import com.huawei.acceptance.libcommon.tools.AssetTextReader;
import com.huawei.acceptance.libcommon.tools.ConfigProvider;
import com.huawei.libcommon.R;
import com.huawei.secure.android.common.webview.SafeWebView;

public class WebviewActivity extends BaseActivity {
    /**
     * Read from ConfigProvider once, when the class is initialised, and applied to every web view
     * in initWebSettings.
     */
    private static final String[] whitelistUrls = new String[]{
        ConfigProvider.getInstance().getValue("WHITE_URL_HUAWEI"),
        ConfigProvider.getInstance().getValue("BAIKE_URI"),
        ConfigProvider.getInstance().getValue("BAIKE_BBS_URI"),
        ConfigProvider.getInstance().getValue("BAIKE_NEW_URI")
    };
    private SafeWebView webView;
    private TextView loadingText;
    private TextView titleText;

    private void initWebSettings() {
        WebSettings webSettings = webView.getSettings();

        webSettings.setJavaScriptEnabled(true);

        webView.setFocusable(true);
        webView.setFocusableInTouchMode(true);

        webSettings.setUseWideViewPort(true);

        webSettings.setAllowFileAccess(true);
        webSettings.setSupportZoom(true);

        webSettings.setLoadWithOverviewMode(true);

        // Pages are always fetched from the network rather than the cache, and HTTP subresources
        // are blocked on HTTPS pages.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        webSettings.setPluginState(WebSettings.PluginState.ON);

        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);

        webView.setWhitelist(whitelistUrls);
    }

    @SuppressLint("WrongViewCast")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        TitleBar titleBar = findViewById(R.id.titleBar);
        String title = "";
        String url = "";
        String date = "";
        SafeCommonIntent intent = getIntent();
        if (intent != null) {
            url = getIntent().getStringExtra("extra");
            title = getIntent().getStringExtra("type");
            date = getIntent().getStringExtra("data");
        }
        titleBar.setTitleWithBack(title, v -> finish());

        webView = findViewById(R.id.webView1);
        loadingText = findViewById(R.id.text_Loading);
        titleText = findViewById(R.id.title);

        // init webSettings
        initWebSettings();
        AssetTextReader.initWebView(webView, titleText, loadingText);

        // When both a URL and HTML data are given, both loads are issued in order, and the later
        // loadData call replaces the URL load.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
        if (!TextUtils.isEmpty(date)) {
            webView.loadData(date, "text/html", "UTF-8");
        }
    }

    @Override
    protected void onDestroy() {
        AssetTextReader.destroyWebView(webView);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through the page history first and consumes the key; only with no history
        // left does the default handling run, which closes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
