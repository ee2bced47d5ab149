/*
 * Hosts a web page in a WebView and connects it to native features. The page's URL comes from a
 * config key chosen by whether the locale is Chinese. Page scripts call JsBridge, and each call
 * hops to the UI thread to close the screen, go back, toggle the title bar or start a camera scan.
 * A scan request stores the page's callback name and asks for camera permission.
 * CameraPermissionCallback then starts the scanner with request code 1, and onActivityResult calls
 * the stored function with the scanned text. File uploads follow the same route: onShowFileChooser
 * stores the WebView's callback, and request code 1022 delivers the picked URI back.
 */
package com.huawei.acceptance.home.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.huawei.acceptance.home.R;
import com.huawei.acceptance.home.util.CustomerWebView;
import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import com.huawei.hms.ml.scan.HmsScan;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ConfigManager2;
import unnamed.BaseWebViewClient;
import unnamed.FileLogger;
import unnamed.JsEncoder;
import unnamed.LanguageUtil;
import unnamed.LoadingDialog;
import unnamed.ThreadUtils;
import unnamed.WebViewSettings;

public class CustomerServiceActivity extends BaseActivity {

    private TitleBar titleBar;

    private CustomerWebView webView;

    /**
     * Shown right after the first loadUrl and dismissed by showHelpOption when a page finishes
     * loading.
     */
    private LoadingDialog loadingDialog = null;

    /**
     * The WebView's pending upload callback, set by onShowFileChooser and cleared after the result
     * for request 1022 has been delivered to it.
     */
    private ValueCallback<Uri[]> filePathCallback;

    /**
     * Set once in initView; it picks the config URL key and whether the native title bar starts
     * hidden.
     */
    private boolean isCn;

    /**
     * Name of the page's JavaScript function that receives scan results; scanCodes sets it and it
     * stays empty until then.
     */
    private String scanFunctionName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_service);
        initView();
    }

    private void initView() {
        isCn = LanguageUtil.getInstance().isChinese(this);
        loadingDialog = new LoadingDialog(this, R.style.loading_dialog);
        titleBar = findViewById(R.id.title_bar);
        // For Chinese the page draws its own header, so the native bar starts hidden; showNavBar
        // can toggle it later.
        titleBar.setVisibility(isCn ? View.GONE : View.VISIBLE);
        webView = findViewById(R.id.wv_customer);
        // Kept invisible until onPageFinished so a half-loaded page is never shown.
        webView.setVisibility(View.INVISIBLE);
        WebSettings webSettings = webView.getSettings();
        WebViewSettings.applyJavaScriptPolicy(webSettings, true);
        webSettings.setUseWideViewPort(true);// 设置此属性，可任意比例缩放
        webSettings.setLoadWithOverviewMode(true); // 设置此属性，可任意比例缩放
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setDomStorageEnabled(true);
        webView.requestFocus();
        String loadUrl = ConfigManager2.getInstance().getValue(isCn ? "HOME_NEW_EIRBOT_URL" : "HOME_NEW_EIRBOT_URL_EN");
        // Exposes JsBridge to page scripts as injectedObject; its annotated methods are called on
        // a WebView background thread, hence the runOnUiThread hops inside it.
        webView.addJavascriptInterface(new JsBridge(), "injectedObject");
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        // Both clients are installed before loadUrl so the first load already reports to them.
        setupWebViewClient();
        webView.setWebChromeClient(new CustomWebChromeClient());
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.setAcceptThirdPartyCookies(webView, true);
        webView.loadUrl(loadUrl);
        // The dialog stays up until the first onPageFinished dismisses it through showHelpOption.
        loadingDialog.show();
    }

    private void setupWebViewClient() {
        webView.setWebViewClient(new BaseWebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Runs for every finished page, not only the first, so visibility, the title and
                // the dialog dismissal are reapplied after each navigation.
                webView.setVisibility(View.VISIBLE);
                showHelpOption();
            }
        });
    }

    private void postRequestCameraPermission() {
        // scanCodes runs off the main thread, so the permission request is posted to the UI
        // thread.
        runOnUiThread(this::requestCameraPermission2);
    }

    private void requestCameraPermission2() {
        CustomerServiceActivity activity = CustomerServiceActivity.this;
        // When permission is granted, the callback starts the scanner with request code 1, which
        // onActivityResult handles.
        requestCameraPermission(new CameraPermissionCallback(activity));
    }

    private void onTitleBackClick(View view) {
        finish();
    }

    private void openFileChooser() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        // Request code 1022 is matched in onActivityResult to answer the stored filePathCallback.
        startActivityForResult(intent, 1022);
    }

    private void showHelpOption() {
        titleBar.setTitleWithBack(getString(R.string.customer_service), this::onTitleBackClick);
        loadingDialog.dismiss();
    }

    /**
     * Handles two request codes: 1022 answers a pending upload, and 1 forwards a scan result to
     * the page.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled chooser (null data), or a result without a data string, passes null, which
        // the WebView takes as no file selected. Clearing the field afterwards makes each callback
        // answered only once.
        if (requestCode == 1022 && filePathCallback != null) {
            Uri[] results = null;
            if (data != null) {
                String dataString = data.getDataString();
                if (dataString != null) {
                    results = new Uri[]{Uri.parse(dataString)};
                }
                filePathCallback.onReceiveValue(results);
            } else {
                filePathCallback.onReceiveValue(null);
            }
            filePathCallback = null;
        } else if (requestCode == 1 && data != null) {
            HmsScan result = data.getParcelableExtra("SCAN_RESULT");
            if (result == null) {
                return;
            }
            // The raw scan text is passed through JsEncoder.encodeJs before it goes into the JSON
            // argument.
            String scanText = JsEncoder.encodeJs(result.getOriginalValue());
            JSONObject scanObj = new JSONObject();
            try {
                scanObj.put("scanText", scanText);
            } catch (JSONException e) {
                FileLogger.getInstance().log("error", "scanText error");
            }
            // With scanFunctionName "onScan" and scan text abc, this runs
            // javascript:onScan({"scanText":"abc"}); the value the script returns is ignored.
            webView.evaluateJavascript("javascript:" + scanFunctionName + "(" + scanObj + ")",
                    new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {
                        }
                    });
        }
    }

    @Override
    public void onBackPressed() {
        // Steps back through web history first and leaves the activity only when there is none;
        // the null check covers a missing WebView.
        if (webView == null || !webView.canGoBack()) {
            super.onBackPressed();
        } else {
            webView.goBack();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // The WebView is torn down before super.onDestroy while the activity is still valid.
        ThreadUtils.destroyWebView(webView);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handles the back key only when web history exists. If the page title equals the
        // help-option string, the screen closes; otherwise it goes back through the history.
        // Returning true consumes the key-down.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            String helpOption = getString(R.string.wac_home_customer_service_help_option);
            String title = webView.getTitle();
            if (helpOption.equals(title)) {
                finish();
            } else {
                // Repeats goBack for as long as the WebView reports that it can go back.
                while (webView.canGoBack()) {
                    webView.goBack();
                }
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Methods the page calls by name on injectedObject. Each one logs the call and posts any view
     * or activity change to the UI thread.
     */
    private class JsBridge {
        @JavascriptInterface
        public void close() {
            FileLogger.getInstance().log("error", "close");
            runOnUiThread(this::closeActivity);
        }

        @JavascriptInterface
        public void goBack() {
            FileLogger.getInstance().log("error", "goBack");
            runOnUiThread(this::goBackActivity);
        }

        // 关闭
        private void closeActivity() {
            CustomerServiceActivity.this.finish();
        }

        // 返回
        private void goBackActivity() {
            // Goes through onBackPressed, so the page steps back when it has history and the
            // activity finishes otherwise.
            CustomerServiceActivity.this.onBackPressed();
        }

        @JavascriptInterface
        public void scanCodes(String data) {
            FileLogger.getInstance().log("error", "scanCodes");
            try {
                // Expects JSON such as {"functionName":"onScan"}; a missing key gives an empty
                // name. Bad JSON keeps the previous name, and the permission request still goes
                // ahead.
                JSONObject scanObj = new JSONObject(data);
                scanFunctionName = scanObj.optString("functionName");
            } catch (JSONException e) {
                FileLogger.getInstance().log("error", "scanCodes error");
            }
            postRequestCameraPermission();
        }

        @JavascriptInterface
        public void showNavBar(String data) {
            FileLogger.getInstance().log("error", "showNavBar");
            try {
                JSONObject statusObj = new JSONObject(data);
                // A missing status reads as false, which hides the bar; unparsable JSON leaves the
                // bar as it is.
                boolean status = statusObj.optBoolean("status");
                runOnUiThread(() -> setNavBarVisible(status));
            } catch (JSONException e) {
                FileLogger.getInstance().log("error", "showNavBar error");
            }
        }

        private void setNavBarVisible(boolean status) {
            titleBar.setVisibility(status ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Handles full-screen video, alerts and file uploads for the page; v and vc hold the
     * full-screen view and its callback while one is shown.
     */
    protected class CustomWebChromeClient extends WebChromeClient {
        private View v;

        private CustomViewCallback vc;

        // 获取网页标题
        @Override
        public void onReceivedTitle(WebView view, String title) {
        }

        @Nullable
        @Override
        public Bitmap getDefaultVideoPoster() {
            // Supplies a bundled logo as the video poster when the WebView provides none.
            if (super.getDefaultVideoPoster() == null) {
                return BitmapFactory.decodeResource(getResources(), R.drawable.fsp_advert_logo);
            } else {
                return super.getDefaultVideoPoster();
            }
        }

        // 全屏
        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            super.onShowCustomView(view, callback);
            // A second full-screen request while one is showing is refused at once through its own
            // callback.
            if (this.v != null) {
                callback.onCustomViewHidden();
                return;
            }
            v = view;
            vc = callback;
            ((ViewGroup) getWindow().getDecorView()).addView(view, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        @Override
        public void onHideCustomView() {
            super.onHideCustomView();
            // Nothing is shown full-screen, so there is nothing to undo.
            if (v == null) {
                return;
            }
            v.setVisibility(View.GONE);
            ((ViewGroup) getWindow().getDecorView()).removeView(v);
            // Tells the WebView the view is gone. Clearing v lets the next onShowCustomView be
            // accepted, and the orientation is then forced back to portrait.
            vc.onCustomViewHidden();
            v = null;
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public boolean onJsAlert(WebView webView, String url, String message, JsResult jsResult) {
            // The alert is shown as a toast and confirmed at once, so the script continues without
            // waiting for the user.
            Toast.makeText(CustomerServiceActivity.this, message, Toast.LENGTH_SHORT).show();
            jsResult.confirm();
            return true;
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                         FileChooserParams fileChooserParams) {
            // Returning true means this activity takes over the callback and must answer it later;
            // onActivityResult for request 1022 does so.
            CustomerServiceActivity.this.filePathCallback = filePathCallback;
            CustomerServiceActivity.this.openFileChooser();
            return true;
        }
    }
}
