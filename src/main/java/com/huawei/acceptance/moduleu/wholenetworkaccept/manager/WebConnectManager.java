/*
 * Times how long a WebView takes to load a page, over webTestNum rounds, then reports max, min,
 * average and a score through WebConnectCallBack. Each round runs as WebThread on a main-looper
 * Handler: it arms a 10 s WebTimeOut, stamps startTime and reloads the page. The chrome client's
 * progress callback closes a round, cancels its timeout, and either posts the next round or calls
 * webFinish. All of these share the fields below. isStop gates every step, and whichever of
 * webFinish or WebTimeOut sends first sets it, so neither sends again afterwards.
 */
package com.huawei.acceptance.moduleu.wholenetworkaccept.manager;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.huawei.acceptance.modulewifitool.model.WebTestResult;
import com.huawei.wlanapp.util.fileutil.ScoreUtil;
import com.huawei.wlanapp.util.logutil.AcceptanceLogger;
import unnamed.MathUtils;
import unnamed.NetworkStrings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 网页连接速度测试管理器
 *
 */
public class WebConnectManager {
    // 网页测试回调
    private WebConnectCallBack callBack;
    
    private boolean isDefault;
    
    /**
     * Reconfigured with fresh clients on every round by webConnect.
     */
    private WebView mWebView;
    
    /**
     * Replaced on every test that has a URL; round and timeout runnables are posted to it.
     */
    private Handler handler;
    
    /**
     * Armed for 10 s at the start of each round and removed when that round reaches 80% progress.
     */
    private WebTimeOut mWebTimeOut;
    
    private WebThread webThread;
    
    /**
     * Cleared when a test with a URL starts. webFinish, the timeout and stopTest set it, which
     * stops further rounds and further results.
     */
    private boolean isStop;
    
    private int id;
    
    /**
     * Round durations in milliseconds, in completion order; cleared when a new test starts.
     */
    private List<Long> webTimeList;
    
    /**
     * Maps round number, starting at 1, to its duration; handed to the successful result as is.
     */
    private Map<Integer, Long> webUseTimeMap;
    
    /**
     * Rounds completed so far in the current test.
     */
    private int webTestTime;
    
    private boolean usedUrlLoad; // 是否已经加载过完整的url地址
    
    private boolean receiverError; // 是否接收到错误
    
    /**
     * SystemClock.uptimeMillis at round start; that clock ignores wall-clock changes.
     */
    private long startTime;
    
    public WebConnectManager() {
        isDefault = true;
        isStop = false;
        webTimeList = new ArrayList<Long>(16);
        usedUrlLoad = false;
        receiverError = false;
        startTime = 0;
    }
    
    /**
     * 网页打开测试
     */
    
    public void webConnectTest(WebConnectPara para, WebView mWebView, WebConnectCallBack callBack) {
        this.id = para.getId();
        this.callBack = callBack;
        this.isDefault = para.isDefault();
        this.mWebView = mWebView;
        String url = para.getUrll();
        int webTestNum = para.getWebTestNum();
        Log.e("sym","webTestNum---" + webTestNum);
        if (NetworkStrings.isNullOrEmpty(url)) {
            WebTestResult result = new WebTestResult();
            result.setSuccess(false);
            // isStop is cleared only on the URL path. A manager left stopped by an earlier test
            // therefore sends nothing here.
            if (!isStop) {
                callBack.sendWebConnectCallBack(id, result);
                return;
            }
            
        } else {
            webTimeList.clear();
            webTestTime = 0;
            // Cancels a timeout still pending from an earlier test before the handler and timeout
            // are replaced.
            if (handler != null) {
                handler.removeCallbacks(mWebTimeOut);
            }
            isStop = false;
            webUseTimeMap = new HashMap<Integer, Long>(webTestNum);
            if (!url.startsWith("http")) {
                url = "http://" + url;
            }
            handler = new Handler(Looper.getMainLooper());
            // 网页加载超时定时器
            mWebTimeOut = new WebTimeOut();
            // 网页加载线程
            webThread = new WebThread(url, webTestNum);
            // Runs the first round ahead of anything else queued on the main thread.
            handler.postAtFrontOfQueue(webThread);
        }
    }
    
    /**
     * 加载地址信息
     * 需要进行网页加载测试次数
     *
     * @param address
     */
    
    private void webConnect(final String address, final int webTestNum) {
        Log.e("sym","address :" + address);
        mWebView.loadUrl(address);
        mWebView.clearCache(true);
        mWebView.clearHistory();
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // 允許執行JS腳本
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setDomStorageEnabled(false);
        webSettings.setSaveFormData(false);
        webSettings.setAppCacheEnabled(false);
        webSettings.setDatabaseEnabled(false);
        webSettings.setNeedInitialFocus(false);
        // Redirects and link navigations are loaded in the same WebView, so they count toward the
        // round's progress.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
            
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Log.e("sym","1");
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Marks an error in this round; WebThread clears it when the next round starts.
                receiverError = true;
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // 在这里就不使用更改标题栏的代码的了
            }
            
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                Log.e("sym","2");
                AcceptanceLogger.getInstence().log("e", "WebConnect", "newProgress :" + newProgress);
                if (!isStop) {
                    Log.e("sym", "newProgress-----"+newProgress);
                    // The first call with progress 80 or more in a round counts as that round
                    // finishing; later calls in the same round are ignored.
                    if (newProgress >= 80 && !usedUrlLoad) {
                        usedUrlLoad = true;
                        webTestTime++;
                        // Elapsed uptime for this round: a round started at 5000 ms that reaches
                        // 80% at 6200 ms records 1200 ms.
                        long time = SystemClock.uptimeMillis() - startTime;
                        webUseTimeMap.put(webTestTime, time);
                        Log.e("sym", "time");
                        AcceptanceLogger.getInstence().log("e", "WebConnect", "time :" + time);
                        webTimeList.add(time);
                        AcceptanceLogger.getInstence().log("e",
                            "WebConnect",
                            "newProgress = 100 webTestTime-----" + webTestTime + "   webTestNum--" + webTestNum);
                        Log.e("sym", "webTestTime-----"+webTestTime + "   webTestNum--" + webTestNum);
                        
                        // Cancels only this round's 10 s timer; the next round arms a new one.
                        handler.removeCallbacks(mWebTimeOut);
                        // 加载已经完成
                        if (webTestTime >= webTestNum) {
                            Log.e("sym", "webfinish");
                            AcceptanceLogger.getInstence().log("e", "WebConnect", "webfinish");
                            // receiverError is reset each round, so only an error in the final
                            // round matters. It discards all recorded times and yields a failed
                            // result.
                            if (!receiverError) {
                                // 测试次数已满足
                                webFinish(webTimeList);
                            } else {
                                webTimeList.clear();
                                webFinish(webTimeList);
                            }
                        } else if (webTestTime < webTestNum && !isStop) {
                            // Starts the next round on the main thread with the same URL.
                            handler.postAtFrontOfQueue(webThread);
                        }
                    }
                }
            }
        });
    }
    
    /**
     * 网页打开完成回调，计算平均时间
     */
    private void webFinish(List<Long> webTimeList) {
        // An empty list means failure: only the success flag is set to false.
        if (webTimeList.isEmpty()) {
            Log.e("sym", "sendEmptyMessage ... ");
            WebTestResult result = new WebTestResult();
            result.setSuccess(false);
            if (!isStop) {
                callBack.sendWebConnectCallBack(id, result);
                handler.removeCallbacksAndMessages(webThread);
                isStop = true;
            }
        } else {
            long maxWebConnectTime = Long.MIN_VALUE;
            long minWebConnectTime = Long.MAX_VALUE;
            long totalWebConnectTime = 0;
            int size = webTimeList.size();
            for (int i = 0; i < size; i++) {
                long tempTime = webTimeList.get(i);
                if (tempTime > maxWebConnectTime) {
                    maxWebConnectTime = tempTime;
                }
                if (tempTime < minWebConnectTime) {
                    minWebConnectTime = tempTime;
                }
                totalWebConnectTime += tempTime;
            }
            // Long division truncates: 1200, 1300 and 1450 ms sum to 3950, averaging 1316.
            int avg = MathUtils.longToInt(totalWebConnectTime / size);
            WebTestResult result = new WebTestResult();
            result.setMaxWebConnectTime(maxWebConnectTime);
            result.setMinWebConnectTime(minWebConnectTime);
            result.setWebUseTimeMap(this.webUseTimeMap);
            result.setSuccess(true);
            result.setAvgWebConnectTime(avg);
            // Score is derived from the average load time in milliseconds.
            int score = ScoreUtil.handleWbeSiteLoadScore(MathUtils.truncateToInt(result.getAvgWebConnectTime()));
            result.setScore(score);
            Log.e("sym", "size ... "+size);
            if (!isStop) {
                callBack.sendWebConnectCallBack(id, result);
                handler.removeCallbacksAndMessages(webThread);
                isStop = true;
            }
        }
    }
    
    /**
     * 网页测试回调
     */
    public interface WebConnectCallBack {
        void sendWebConnectCallBack(int id, WebTestResult result);
    }
    
    /**
     * 网页超时设置
     */
    private class WebTimeOut implements Runnable {
        @Override
        public void run() {
            // Fires only if no round reached 80% within 10 s and no result has been sent yet.
            if (!isStop) {
                
                isStop = true;
                // 清除缓存
                if (mWebView != null) {
                    mWebView.stopLoading();
                    mWebView.clearHistory();
                    mWebView.clearCache(true);
                    mWebView.loadUrl("about:blank");
                    mWebView.freeMemory();
                    mWebView.pauseTimers();
                    // After destroy this WebView cannot be used again; a later test needs a new
                    // WebView passed to webConnectTest.
                    mWebView.destroy();
                }
                handler.removeCallbacksAndMessages(webThread);
                // 超时
                WebTestResult result = new WebTestResult();
                result.setSuccess(false);
                // A timeout always reports failure, discarding any rounds already timed.
                callBack.sendWebConnectCallBack(id, result);
            }
        }
    }
    
    /**
     * 传入网页参数
     */
    private final class WebThread implements Runnable {
        private String serverAddress;
        
        private int webTestNum;
        
        private WebThread(String address, int webTestNum) {
            this.serverAddress = address;
            this.webTestNum = webTestNum;
        }
        
        @Override
        public void run() {
            // Skipped once stopped, so a round posted before a stop starts no load.
            if (!isStop) {
                // 10秒超时
                handler.postDelayed(mWebTimeOut, 10000L);
                usedUrlLoad = false;
                receiverError = false;
                // Flags are reset and the clock stamped right before loading, so each round is
                // timed from its own start.
                startTime = SystemClock.uptimeMillis();
                webConnect(serverAddress, webTestNum);
            }
        }
    }
    
    /**
     * 声明关闭业务
     */
    public void stopTest() {
        // Leaves any pending timeout and load in place. Each later step checks isStop, so no
        // further round or result follows.
        this.isStop = true;
    }
}
