/*
 * Shows a child WebView in a full-screen frame placed over a container view when a page asks for a
 * new window. showSubWindow builds the frame, configures its WebView through setWebView, adds the
 * frame to the container and returns the WebView through the WebViewTransport in the message. Its
 * WebChromeClient keeps the default onCreateWindow, which declines new windows, so pages shown
 * here get no further popup. goBack and the back button step through history or dismiss the
 * window, and dismissSubWindow removes the frame, destroys the WebView and gives focus to the
 * WebView set as main.
 */
package com.huawei.anyoffice.sdk.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.huawei.anyoffice.sdk.SDKPolicy;
import com.huawei.anyoffice.sdk.exception.UserNotAuthenticatedException;
import com.huawei.anyoffice.sdk.log.Log;

/**
 * WebappSubWindow
 * WebView窗口管理类
 */
public class WebAppSubWindow2 {
    /**
     * Used to create the frame; onClose casts it to Activity, so it must be an Activity for the
     * close button to work.
     */
    private Context mContext;

    /**
     * Focused again after this window is dismissed, if set.
     */
    private SDKWebview2 mMainWebView;

    /**
     * Null until showSubWindow runs and again after dismissSubWindow; goBack returns false in both
     * states.
     */
    private SDKWebview2 mWebView;

    /**
     * Frame with the title, progress bar, back and close controls and the WebView; set to null
     * with mWebView on dismissal.
     */
    private SubwindowFrame mSubViewContainer;

    /**
     * Only ever false in this class, so titles are always shown.
     */
    private boolean shouldUseInputView = false;

    // content view of this subwindow
    private View mContentView;

    // TAG
    private static final String TAG = "WebappSubWindow";

    private static final int ID_TITLE_BAR = 1;

    /**
     * One shared parameter set that makes each frame fill its container.
     */
    private static final FrameLayout.LayoutParams COVER_SCREEN_PARAMS = new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

    /**
     * 构造方法
     * @param container
     *            容器
     */
    public WebAppSubWindow2(View container, Context context) {
        mContentView = container;
        mContext = context;
    }

    /**
     * Returns false only when no WebView is shown; otherwise it steps back in history or, with no
     * history, dismisses this window and still reports the press as handled.
     */
    public boolean goBack() {
        if (null == mWebView) {
            return false;
        }
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            dismissSubWindow();
        }
        return true;
    }

    public void setMainWebView(SDKWebview2 webview) {
        mMainWebView = webview;
    }

    /**
     * 设置SubWindow视图容器
     * @param container
     *            容器
     */
    protected void setContentContainer(View container) {
        // Null is refused because the container is later cast to ViewGroup.
        if (null == container) {
            Log.e(TAG, "setContentContainer failed");
            throw new IllegalArgumentException("can't set contentview to null!");
        }
        mContentView = container;
    }

    /**
     * 初始化设置SubWindow的WebView
     */
    protected void setWebView() {
        if (null == mWebView) {
            Log.e(TAG, "subwindow webview is null, set failed");
            return;
        }
        // Multiplied by 3 below, giving a default font size of 18.
        int textSize = 6; // 字体大小
        SDKPolicy policy = null;
        try {
            policy = SDKPolicy.getInstance();
        } catch (UserNotAuthenticatedException e) {
            Log.e(TAG, "subwindow " + e.getMessage());
            // Without a policy the WebView keeps its default zoom, location, image and encoding
            // settings.
        }
        // Removes these named JavaScript interfaces before any content loads, so scripts cannot
        // call them.
        mWebView.removeJavascriptInterface("searchBoxJavaBridge_");
        mWebView.removeJavascriptInterface("accessibility");
        mWebView.removeJavascriptInterface("accessibilityTraversal");
        // Multiple windows are enabled, but with no onCreateWindow override a script's window.open
        // gets no new window.
        mWebView.getSettings().setSupportMultipleWindows(true);
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mWebView.getSettings().setDefaultFontSize(textSize * 3);
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        if (null != policy) {
            mWebView.getSettings().setDefaultZoom(policy.getDefaultZoom());
            mWebView.getSettings().setGeolocationEnabled(policy.enableLocation());
            // With reduceFlow true, images are not loaded automatically.
            mWebView.getSettings().setLoadsImagesAutomatically(!(policy.reduceFlow()));
            mWebView.getSettings().setDefaultTextEncodingName(policy.defaultEncoding());
        }
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setSupportZoom(true);
        mWebView.getSettings().setBuiltInZoomControls(true);
        mWebView.getSettings().setDisplayZoomControls(false);
        mWebView.getSettings().setSavePassword(false);
        mWebView.getSettings().setSaveFormData(false);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setDatabaseEnabled(true);
        mWebView.getSettings().setAppCacheEnabled(true);

        mWebView.setWebChromeClient(new WebChromeClient() {

            public void onCloseWindow(WebView window) {
                // A different window is only logged; this window is dismissed either way.
                if (window != mWebView) {
                    Log.e(TAG, "Can't close the window");
                }

                dismissSubWindow();
            }

            public void onReceivedTitle(android.webkit.WebView view, String title) {
                if (shouldUseInputView == false) {
                    if (null != mSubViewContainer && null != mSubViewContainer.title) {
                        mSubViewContainer.title.setText(title);
                    }
                }
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (null != mSubViewContainer) {
                    // The bar is updated only while visible, that is between page start and page
                    // finish.
                    int v = mSubViewContainer.progressBar.getVisibility();
                    if (v == View.VISIBLE) {
                        mSubViewContainer.progressBar.setProgressValue(newProgress);
                    }
                }

                super.onProgressChanged(view, newProgress);
            }
        });

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                Log.i("SDKWebview2", "WebAppSubActivity -> onPageStarted");
                mSubViewContainer.progressBar.setVisibility(View.VISIBLE);
                mSubViewContainer.progressBar.beginLoad();
            }

            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false keeps every navigation inside this WebView.
                return false;
            }

            public void onPageFinished(WebView view, String url) {
                Log.i("SDKWebView2", "WebAppSubActivity -> onPageFinished");
                if (null != mSubViewContainer) {
                    if (null != mSubViewContainer.title) {
                        // Falls back to the URL only when no title text arrived before the page
                        // finished.
                        if ((null == mSubViewContainer.title.getText()
                                || mSubViewContainer.title.getText().toString().equals(""))) {
                            mSubViewContainer.title.setText(url);
                        }
                    }

                    if (null != mSubViewContainer.progressBar) {
                        mSubViewContainer.progressBar.setVisibility(View.INVISIBLE);
                        mSubViewContainer.progressBar.endLoad();
                    }
                }
            }
        });
    }

    protected void dismissSubWindow() {
        ((ViewGroup) mContentView).removeView(mSubViewContainer);
        // Guarded so that a repeated dismissal does nothing further once the WebView is destroyed.
        if (null != mWebView) {
            mWebView.stopLoading();
            mWebView.destroy();
            mWebView = null;
            mSubViewContainer = null;
        }

        if (null != mMainWebView) {
            mMainWebView.requestFocus();
        }
    }

    protected void showSubWindow(Message resultMsg, DownloadListener listener) {
        // A fresh frame is built on each call and its WebView replaces any previous one.
        mSubViewContainer = new SubwindowFrame(mContext);
        mWebView = mSubViewContainer.mWebview;
        setWebView();
        mWebView.setDownloadListener(listener);

        mSubViewContainer.backLayout.setOnClickListener(onBack);
        mSubViewContainer.closeLayout.setOnClickListener(onClose);

        if (null != mContentView) {
            // Removing the frame from any earlier parent avoids addView throwing for a view that
            // already has one.
            if (null != mSubViewContainer.getParent()) {
                ((ViewGroup) mSubViewContainer.getParent()).removeView(mSubViewContainer);
            }

            ((ViewGroup) mContentView).addView(mSubViewContainer, COVER_SCREEN_PARAMS);
            mWebView.requestFocus();
        } else {
            // Without a container the frame is not shown, yet the WebView is still handed back
            // below.
            Log.e("SDK", "Webapp: subwindow show failed, content is null");
        }

        // Let link open in WebView
        ((WebView.WebViewTransport) resultMsg.obj).setWebView(mWebView);
        // Sent last, after the WebView is configured, so the requesting page receives a ready
        // WebView.
        resultMsg.sendToTarget();
    }

    // 返回上一级视图
    private View.OnClickListener onBack = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            // Same rule as goBack: history first, otherwise close this window.
            if ((null != mWebView) && mWebView.canGoBack()) {
                mWebView.goBack();
            } else {
                dismissSubWindow();
            }
        }
    };

    // 关闭所有视图
    private View.OnClickListener onClose = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            // Destroys this WebView and then finishes the whole activity rather than only this
            // window.
            mWebView.stopLoading();
            mWebView.destroy();
            ((Activity) mContext).finish();
        }
    };
}
