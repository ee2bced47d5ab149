/*
 * Displays a web page inside the app: onCreate reads the page address and the title-bar text from
 * the launching intent, configures a WebView and loads the address. A WebViewClient keeps followed
 * links inside the same WebView, and a WebChromeClient mirrors load progress and the page's title
 * into two text views. The back key walks the WebView's history before leaving the activity, and
 * onDestroy empties, detaches and destroys the WebView.
 */
package com.huawei.acceptance.modulevmos;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.huawei.acceptance.R;
import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.commview.TitleBar;

public class WebviewActivity extends BaseActivity {
    private WebView webView;
    private TextView loadingView;
    private TextView titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview_vmos);
        // Empty defaults apply only when there is no intent; an intent that lacks these extras
        // yields null instead.
        String url = "";
        String type = "";
        if (getIntent() != null) {
            url = getIntent().getStringExtra("extra");
            type = getIntent().getStringExtra("type");
        }
        TitleBar titleBar = findViewById(R.id.titleBar);
        titleBar.setTitleWithBack(type, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        this.loadingView = (TextView) this.findViewById(R.id.text_Loading);
        this.titleView = (TextView) this.findViewById(R.id.title);
        this.webView = (WebView) this.findViewById(R.id.webView1);
        WebSettings ws = webView.getSettings();
        // JavaScript is switched on so scripted pages work, and network images are explicitly
        // allowed to load.
        ws.setJavaScriptEnabled(true);
        ws.setBlockNetworkImage(false);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

        });
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress is shown as a percentage string, e.g. 42 becomes "42%", and the final
                // 100 shows "100%".
                if (newProgress < 100) {
                    String progress = newProgress + "%";
                    WebviewActivity.this.loadingView.setText(progress);
                } else if (newProgress == 100) {
                    String progress = newProgress + "%";
                    WebviewActivity.this.loadingView.setText(progress);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                WebviewActivity.this.titleView.setText(title);
            }

        });
        this.webView.loadUrl(url);
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // Blank content is loaded and the history cleared first so the page stops running,
            // then the view is removed from its parent before destroy() so the layout no longer
            // references a destroyed WebView.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();

            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the WebView has pages behind it, Back returns to the previous page and consumes
        // the event; otherwise default key handling applies.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

}
