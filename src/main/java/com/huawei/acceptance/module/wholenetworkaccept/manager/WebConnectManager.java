/*
 * Times how long a WebView takes to load a page, a given number of times, and reports max, min and
 * average durations through WebConnectCallBack. Each round is a WebThread posted to the main
 * looper. It resets the per-round flags, records the start time and loads the URL. The
 * WebViewClient's onPageFinished then records the round and either posts the next WebThread or
 * calls webFinish. Rounds run one after another, and they share state only through this object's
 * fields.
 */
package com.huawei.acceptance.module.wholenetworkaccept.manager;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.huawei.acceptance.modulewifitool.model.WebTestResult;
import unnamed.MathUtils;
import unnamed.NetworkStrings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WebConnectManager {
    /**
     * Maps the 1-based round number to its load time only for timed rounds, so a missing key marks
     * a round that was not timed.
     */
    private Map<Integer, Long> webUseTimeMap;
    private List<Long> webTimeList = new ArrayList<>(16);
    /**
     * Count of finished rounds, timed or not; compared with webTestNum to decide when to stop.
     */
    private int webTestTime;
    private Handler handler;
    private WebThread webThread;
    /**
     * Set when the client sees the page start or a URL override; a round that finishes without it
     * is not timed.
     */
    private boolean usedUrlLoad = false;
    private boolean receiverError = false;
    private long startTime = 0;
    /**
     * Cleared by each webConnectTest call; when set, onPageFinished schedules no further round and
     * webFinish withholds a successful result.
     */
    private boolean isStop = false;
    private WebConnectCallBack callBack;

    public void webConnectTest(final int webTestNum, WebView mWebView,
                               String serverAddress,WebConnectCallBack callBack){
        this.callBack = callBack;
        // The empty-address case is the only one reported on the calling thread; every other
        // result comes from the main thread after the last round.
        if (NetworkStrings.isNullOrEmpty(serverAddress)) {
            // 网页连接失败
            WebTestResult result = new WebTestResult();
            result.setSuccess(false);
            this.callBack.sendWebConnectCallBack(result);
            return;
        }

        webTimeList.clear();
        webTestTime = 0;
        isStop = false;
        webUseTimeMap = new HashMap<>(webTestNum);

        String address = serverAddress;
        if (!address.startsWith("http")) {
            address = "http://" + address;
        }
        handler = new Handler(Looper.getMainLooper());
        webThread = new WebThread(mWebView,address,webTestNum);
        // postAtFrontOfQueue runs the first round ahead of other pending main-thread work.
        handler.postAtFrontOfQueue(webThread);
    }

    private void webConnect(final WebView webView, String serverAddress, final int webTestNum){
        // Each round also clears the cache and history, sets LOAD_NO_CACHE and installs a fresh
        // WebViewClient that writes to this manager's fields.
        webView.loadUrl(serverAddress);
        webView.clearCache(true);
        webView.clearHistory();
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //false，说明使用了URL的加载
                usedUrlLoad = true;
                return false;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                usedUrlLoad = true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The round counts toward webTestNum even when it is not timed.
                webTestTime++;
                if(receiverError || !usedUrlLoad){
                    //不存入，其后取参判断异常
                    Log.e("lq","receiverError || !usedUrlLoad");
                }else {
                    // Example: a round started at uptime 10000 that finishes at 10350 records 350
                    // ms.
                    long time = SystemClock.uptimeMillis() - startTime;
                    webUseTimeMap.put(webTestTime, time);
                    webTimeList.add(time);
                    Log.e("lq","time-----" + time);
                }
                Log.e("lq","webTestTime-----" + webTestTime+"   webTestNum--"+webTestNum);
                if(isStop){
                    return;
                }
                // Example: with webTestNum 3, the third finished page calls webFinish, and the
                // first two post the next WebThread.
                if(webTestTime >= webTestNum){
                    //移除回调
                    handler.removeCallbacks(webThread);
                    webFinish(webTimeList);
                }else {
                    //下一次
                    handler.postAtFrontOfQueue(webThread);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                //只要一出错，这一次就不算
                receiverError = true;
            }
        });
    }

    //测试结束，构建返回结果,结果处理
    private void webFinish(List<Long> webTimeList){
        // With no timed round the result is a failure, and it is sent even after stopTest.
        if(webTimeList.isEmpty()){
            Log.e("lq","sendEmptyMessage ... ");
            WebTestResult result = new WebTestResult();
            result.setSuccess(false);
            callBack.sendWebConnectCallBack(result);
        }else {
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
                totalWebConnectTime = totalWebConnectTime + tempTime;
            }
            // Integer division: times of 120, 180 and 200 ms give a total of 500 and an average of
            // 166.
            int avg = MathUtils.longToInt(totalWebConnectTime / size);

            WebTestResult result = new WebTestResult();
            result.setMaxWebConnectTime(maxWebConnectTime);
            result.setMinWebConnectTime(minWebConnectTime);
            result.setWebUseTimeMap(webUseTimeMap);
            result.setSuccess(true);
            result.setAvgWebConnectTime(avg);
            Log.e("lq","size ... " +size);
            if(!isStop) {
                callBack.sendWebConnectCallBack(result);
            }
        }
    }

    /**
     * Does not cancel a load in progress; it only stops the chain at the next onPageFinished.
     */
    public void stopTest(){
        isStop = true;
    }

    //线程，每次只循环一次
    private class WebThread implements Runnable {
        private WebView mWebView;
        private String serverAddress;
        private int webTestNum;

        public WebThread(WebView webView, String address,int num) {
            mWebView = webView;
            serverAddress = address;
            webTestNum = num;
        }
        @Override
        public void run() {
            //初始化
            usedUrlLoad = false;
            receiverError = false;
            // The start time is taken just before loading, so the measured time covers the whole
            // page load up to onPageFinished.
            startTime = SystemClock.uptimeMillis();
            webConnect(mWebView, serverAddress,webTestNum);
        }
    }

    /**
     * 回调接口
     */
    public interface WebConnectCallBack{
        void sendWebConnectCallBack(WebTestResult result);
    }
}
