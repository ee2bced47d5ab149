/*
 * Repeatedly loads a server page in a WebView and records how long each load takes. startWebView
 * stores the address and view and sends message 104. The main-looper Handler posts WebThread,
 * which stamps the start time and calls webConnect. The WebViewClient's onPageFinished sets
 * webTime and sends 104 again after 100 ms, so loads repeat until stopTest sets stopFlag. All
 * WebView calls run on the main thread.
 */
package com.huawei.acceptance.module.drivetest.manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import unnamed.MathUtils;
import unnamed.NetworkStrings;

/**
 * 连网测试
 *
 */
public final class WebViewManager {

    private static final Object LOCK = new Object();

    private static WebViewManager instance = null;

    private boolean stopFlag = false;

    /**
     * Milliseconds taken by the last load, or -1 when there is no result yet, the address is
     * empty, or the load failed.
     */
    private long webTime;

    private String serverAddress;

    private WebView webView;

    private long startTime = 0;

    /**
     * Set by onPageStarted or shouldOverrideUrlLoading. If neither fires during a pass, that pass
     * reports -1.
     */
    private boolean usedUrlLoad = false;

    private boolean receiverError = false;

    private WebViewManager() {
    }

    /**
     * 获取单例实例
     * @param context Activity
     * @return 返回WebViewManager
     */
    public static WebViewManager getInstance(Context context) {
        synchronized (LOCK) {
            if (null == instance) {
                instance = new WebViewManager();
            }
            return instance;
        }
    }

    /**
     * 开启连网测试线程
     * @param serverAddress 服务器地址
     * @param webView WebView实例
     */
    public void startWebView(String serverAddress, WebView webView) {
        this.serverAddress = serverAddress;
        this.webView = webView;
        stopFlag = false;
        // Starting at -1 makes getConnectTime report -1 until the first load completes.
        webTime = -1;
        Message msg = new Message();
        msg.what = 104;
        handler.sendMessage(msg);
    }

    private Handler handler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(Message msg) {
            if (msg.what == 104 && !stopFlag) {
                // WebThread is posted rather than run directly, so it runs as a later main-thread
                // task.
                handler.post(new WebThread());
            }
        }
    };

    // 连接网络的线程，获取连网时长
    private class WebThread implements Runnable {
        @Override
        public void run() {
            // With no address, webTime stays -1 and the check is retried after 20 ms.
            if (NetworkStrings.isNullOrEmpty(serverAddress)) {
                webTime = -1;
                handler.sendEmptyMessageDelayed(104, 20);
            } else {
                // Both flags are reset each pass, so a previous load's callbacks cannot mark this
                // one.
                usedUrlLoad = false;
                receiverError = false;
                // uptimeMillis is unaffected by wall-clock changes.
                startTime = SystemClock.uptimeMillis();
                webConnect(serverAddress);
            }
        }
    }

    /**
     * 连接to服务器
     * @param serverAddress 服务器地址
     */
    public void webConnect(final String serverAddress) {
        // The load is issued before the new client is set. Its callbacks are delivered on the main
        // thread after this task returns, by which time the new client is in place. Each pass
        // replaces the previous client.
        webView.loadUrl(serverAddress);
        webView.clearCache(true);
        webView.clearHistory();
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            public boolean shouldOverrideUrlLoading(WebView view, String urltemp) {
                // Returning false lets the WebView follow the redirect itself, and the redirect
                // still counts as a started load.
                usedUrlLoad = true;
                return false;
            }

            public void onPageStarted(WebView view, String urltemp, Bitmap favicon) {
                super.onPageStarted(view, urltemp, favicon);
                usedUrlLoad = true;
            }

            public void onPageFinished(WebView view, String urltemp) {
                super.onPageFinished(view, urltemp);
                // A time is recorded only if a page load started during this pass and
                // no error was reported. Otherwise the result is -1.
                if (!receiverError && usedUrlLoad) {
                    // A start at 5000 ms and a finish at 5350 ms give webTime 350.
                    webTime = SystemClock.uptimeMillis() - startTime;
                } else {
                    webTime = -1;
                }
                Message msg = new Message();
                msg.what = 104;
                // Waits 100 ms before the next pass, and the Handler skips it once stopFlag is
                // set.
                handler.sendMessageDelayed(msg, 100);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Errors may arrive before onPageFinished, which then reports -1 for this pass.
                receiverError = true;
            }
        });
    }

    /**
     * 停止连接网络的线程
     */
    public void stopTest() {

        // Only the Handler checks this flag, so a load already underway still finishes and updates
        // webTime.
        stopFlag = true;
    }

    /**
     * 获取连网耗时
     * @return 返回连网耗时
     */
    public double getConnectTime() {
        // Converts webTime as it is, so -1 is returned as -1.0.
        return MathUtils.longToDouble(webTime);

    }

}
