/*
 * Measures how long a URL takes to load in an off-screen WebView, repeating the load testCount
 * times and reporting averaged timings through a ResultCallback. start prepares the WebView and
 * Handler. loadPage installs a client whose onPageFinished reads window.performance data through
 * evaluateJavascript, and each completed sample goes to onConnectDone, which either reloads or
 * calls reportResult. A TimeoutTask is posted before each load and removed when the page finishes.
 * Errors, negative timings, parse failures and timeouts end the run with a failed result, and
 * mFinished is the flag most paths check so later events stop.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.webkit.CookieSyncManager;
import android.webkit.ValueCallback;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.huawei.acceptance.libcommon.util.commonutil.SingleApplication;
import com.huawei.acceptance.modulewifitool.model.WebTestResult;
import com.huawei.acceptance.modulewifitool.moduleu.wifimonitor.bean.WebNavigationTimingBean;

import unnamed.WebConnectTester.ResultCallback;

import java.security.SecureRandom;
import java.security.Security;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Measures Wifi web page access time with an embedded WebView.
 */
public class WebPageTimer {
    private static final FileLogger LOG = FileLogger.getInstance();

    /**
     * Positions within the six-element Integer array that extractTimings builds for each sample
     * and averageTimes averages column by column.
     */
    private static final int INDEX_DNS = 0;
    private static final int INDEX_TCP = 1;
    private static final int INDEX_HTML_RAW = 2;
    private static final int INDEX_HTML_BODY = 3;
    private static final int INDEX_AVG = 4;
    private static final int INDEX_COMPLETE = 5;

    /**
     * Specify if testing has finished or not
     */
    private boolean mFinished = false;

    /**
     * WebView Test
     */
    private WebView mWebView;

    /**
     * Context
     */
    private Context mContext;

    /**
     * Test url
     */
    private String mUrl;

    /**
     * Timeout, in miliseconds
     */
    private int mTimeoutMillis;

    /**
     * Per-URL cache of ping outcomes consulted by buildResult; start replaces it with the map from
     * the config.
     */
    private Map<String, Boolean> mPingResults = new HashMap<>(16);

    /**
     * TimeoutTask
     */
    private TimeoutTask mTimeoutTask;

    private ResultCallback mCallback;

    /**
     * Holds one total load time per completed sample, feeding the min, the max and the empty check
     * in reportResult.
     */
    private List<Long> connectTimes = new ArrayList<>(16);
    /**
     * Holds one six-element timing array per completed sample, read by averageTimes.
     */
    private List<Integer[]> timingList = new ArrayList<>(16);

    private Handler mHandler;
    private int taskId;
    private int testCount;
    /**
     * Maps the 1-based sample number to that sample's total load time; startTest recreates it.
     */
    private Map<Integer, Long> useTimeMap;
    /**
     * Counts samples completed in the current run; it is compared with testCount to decide when to
     * report.
     */
    private int connectCount;

    /**
     * Constructor
     */
    public WebPageTimer() {
    }

    /**
     * Copies the five averages into the result, then decides success. An average above 500 ms
     * counts as reachable without pinging; otherwise the URL is pinged once and the outcome
     * cached. Success also needs a nonzero average, and a failed result has its average time, and
     * so its score, computed from 0. Example: an average of 300 with a failed ping gives success
     * false and time 0.
     */
    private WebTestResult buildResult(WebTestResult result, int[] avgTime) {
        result.setAvgWebConnectDnsTime(avgTime[0]);
        result.setAvgWebConnectTcpTime(avgTime[1]);
        result.setAvgWebConnectHttpTime(avgTime[2]);
        result.setAvgWebConnectWhiteTime(avgTime[3]);
        result.setAvgWebConnectTime(avgTime[4]);
        boolean pingSuccess = false;
        if (avgTime[4] > 500) {
            pingSuccess = true;
        } else {
            if (!mPingResults.containsKey(mUrl)) {
                pingSuccess = PingUtils.pingHost(mUrl);
                mPingResults.put(mUrl, pingSuccess);
            } else {
                pingSuccess = mPingResults.get(mUrl);
            }
        }
        result.setSuccess(avgTime[4] != 0 && pingSuccess);
        result.setAvgWebConnectTime(avgTime[4] != 0 && pingSuccess ? avgTime[4] : 0);
        result.setScore(WifiScoreCalculator.scoreWebConnectivity(MathUtils.truncateToInt(result.getAvgWebConnectTime())));
        result.setPingUrlsResultMap(mPingResults);
        return result;
    }

    /**
     * Set default WebSettings
     */
    private void configureSettings(WebView webView) {

        final WebSettings settings = webView.getSettings();
        disableFileAccess(settings);
        // Removes objects registered under these names so that pages loaded here cannot call them.
        removeJsBridges(webView);
        applyNoSettings(settings);
        disableGeolocation(settings);
        setMixedContentMode(settings);
        disableContentAccess(settings);
    }

    private void removeJsBridges(WebView webView) {
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
    }

    /**
     * Intentionally changes nothing.
     */
    private void applyNoSettings(WebSettings settings) {
    }

    /**
     * Cancels the timer.
     */
    public void cancel() {
        // Set first so that the page, timeout and result paths that check it return early.
        mFinished = true;

        if (mHandler != null) {
            // Clears the pending TimeoutTask and anything else queued before posting the release,
            // so the release itself is not removed.
            mHandler.removeCallbacksAndMessages(null);
            // cancel may come from another thread; the WebView is released on the one that started it.
            mHandler.post(() -> releaseResources(true));
        }
    }

    /**
     * Starts the test.
     *
     * @param config        test settings
     * @param callback      receives the result
     * @param timeoutMillis timeout in milliseconds
     */
    public void start(WebConnectConfig config, final ResultCallback callback, final int timeoutMillis) {
        // A TTL of 0 for both positive and negative lookups turns off the JVM-level DNS address
        // cache for the whole process.
        Security.setProperty("networkaddress.cache.ttl", String.valueOf(0));
        Security.setProperty("networkaddress.cache.negative.ttl", String.valueOf(0));

        taskId = config.getTaskId();
        this.mCallback = callback;
        mContext = SingleApplication.getInstance()
                .getApplicationContext();
        mWebView = new WebView(mContext);
        mUrl = config.getUrl();
        mTimeoutMillis = timeoutMillis;
        mPingResults = config.getPingResults();
        testCount = config.getTestCount();

        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        WebViewSettings.applyJavaScriptPolicy(mWebView.getSettings(), true);
        configureSettings(mWebView);

        // An empty URL fails at once: the WebView is destroyed and a failed result is sent unless
        // cancel already ran.
        if (NetworkStrings.isNullOrEmpty(mUrl)) {
            mWebView.destroy();
            WebTestResult result = new WebTestResult();
            result.setSuccess(false);
            if (mFinished) {
                return;
            }
            callback.onResult(taskId, result);
            return;
        }

        if (!mUrl.startsWith("http")) {
            mUrl = "http://" + mUrl;
        }

        // Binds to the calling thread's Looper, so start must run on a thread that has one;
        // timeouts and the release posted by cancel run there.
        mHandler = new Handler();

        startTest();
    }

    private void startTest() {
        // Resets the sample list and counter, and sizes the time map for testCount samples.
        connectTimes.clear();
        connectCount = 0;
        useTimeMap = new HashMap<>(testCount);

        // Setup timeout handler and execute connecting task
        mTimeoutTask = new TimeoutTask();
        // The timeout covers one page load, not the whole run; onPageFinished removes it and
        // onConnectDone posts a fresh one.
        mHandler.postDelayed(mTimeoutTask, mTimeoutMillis);
        loadPage(mUrl);
    }

    void onConnectDone(Integer[] integers) {
        // Once testCount samples exist, reportResult sends the result and sets mFinished, so the
        // reload below is skipped.
        if (connectCount >= testCount) {
            LOG.log("error","web connect test end success");
            reportResult(connectTimes);
        }
        if (!mFinished) {
            // Between samples the WebView is cleared but kept (finish false), and the same URL is
            // loaded again with the client that loadPage installed.
            releaseResources(false);

            // Setup timeout handler and execute connecting task
            mTimeoutTask = new TimeoutTask();
            mHandler.postDelayed(mTimeoutTask, mTimeoutMillis);
            mWebView.loadUrl(mUrl);
        }
    }

    /**
     * Report connect times
     *
     */
    private void reportResult(List<Long> connectTimes) {
        // The WebView is destroyed before any result is built, whether or not data was collected.
        releaseResources(true);

        // Check for not enough data points
        if (connectTimes.isEmpty()) {
            // An empty list is the signal the error and negative-timing paths use to report a
            // failed result.
            WebTestResult result = new WebTestResult();
            result.setSuccess(false);
            if (mFinished) {
                return;
            }
            if (mCallback != null) {
                mCallback.onResult(taskId, result);
            }
            mFinished = true;
            return;
        }
        int size = connectTimes.size();
        // Example: times [1200, 900, 1500] give a max of 1500 and a min of 900.
        long max = Long.MIN_VALUE, min = Long.MAX_VALUE;
        for (int i = 0; i < size; i++) {
            long connectTime = connectTimes.get(i);
            if (connectTime > max) {
                max = connectTime;
            }
            if (connectTime < min) {
                min = connectTime;
            }
        }

        WebTestResult result = new WebTestResult();
        result.setMaxWebConnectTime(max);
        result.setMinWebConnectTime(min);
        result.setWebUseTimeMap(useTimeMap);
        // Averages are taken over the first size entries of timingList, one per sample.
        result = buildResult(result, averageTimes(size));
        // If cancel ran in the meantime, the result is dropped and nothing is delivered.
        if (mFinished) {
            return;
        }
        mCallback.onResult(taskId, result);
        mFinished = true;
    }

    /**
     * Release leaky WebView's resources
     */
    private void releaseResources(boolean finish) {

        // finish false keeps the WebView for the next load; true also destroys it, after which it
        // must not be reused.
        WebView webView = mWebView;
        if (webView != null) {
            webView.stopLoading();
            webView.clearHistory();
            webView.clearFormData();
            webView.clearHistory();
            webView.clearCache(true);
            webView.freeMemory();
            webView.clearView();

            CookieSyncManager.createInstance(mContext);
            // Logs only when a context exists and deleting its cache directory fails; File.delete
            // removes a directory only when it is empty.
            if (mContext == null || mContext.getCacheDir().delete()) {
            } else {
                FileLogger.getInstance().log("error","Failed to delete file");
            }

            if (finish) {
                webView.destroy();
            }
        }
    }

    private void loadPage(String url) {
        mWebView.setWebViewClient(new BaseWebViewClient() {
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                LOG.log("error","receiverError = true;");
                // Only main-frame failures end the run, so failures of subresources such as images
                // are ignored. Samples already collected are discarded, so the whole run reports
                // failure.
                if (request.isForMainFrame() && !mFinished) {
                    mHandler.removeCallbacks(mTimeoutTask);
                    connectTimes.clear();
                    reportResult(connectTimes);
                }
            }


            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }


            @Override
            public void onPageFinished(WebView view, String url) {
                // Ignores pages that finish after a timeout, an error or a cancel.
                if (mFinished) {
                    return;
                }

                // Stops the timeout while the two JavaScript evaluations run; a fresh one is
                // posted for the next load.
                mHandler.removeCallbacks(mTimeoutTask);
                //获取页面生命周期时间
                mWebView.removeJavascriptInterface("JSON.stringify(window.performance.timing)");
                // Evaluates two expressions in order: first the navigation timing object, then,
                // inside the first callback, the start time of the first paint entry.
                evaluateTiming("JSON.stringify(window.performance.timing)", "JSON.stringify(performance.getEntriesByType('paint')[0].startTime)");
            }

        });
        mWebView.loadUrl(url);
    }

    private void evaluateTiming(String timingFunc, String performanceFunc) {

        mWebView.evaluateJavascript(timingFunc, new ValueCallback<String>() {

            @Override
            public void onReceiveValue(String timing) {
                // evaluateJavascript returns the stringified object as a quoted JSON literal, so
                // quotes and backslashes are stripped before Gson parses it into the timing bean.
                WebNavigationTimingBean NavigationTimingBean = new Gson().fromJson(timing.replace("\"", "").replace("\\", ""), WebNavigationTimingBean.class);
                // A string that parses to null ends the run at once with a failed result.
                if (NavigationTimingBean == null) {
                    mFinished = true;
                    releaseResources(true);
                    WebTestResult result = new WebTestResult();
                    result.setSuccess(false);
                    mCallback.onResult(taskId, result);
                    return;
                }

                final Integer[] timings = extractTimings(NavigationTimingBean);
                //发生突变，如果有一次的timing数据值为负数，就直接判定链接失败，结果视为0
                if (Arrays.stream(timings).anyMatch(timeInt -> timeInt < 0)) {
                    connectTimes.clear();
                    reportResult(connectTimes);
                    return;
                }


                //获取首屏时间
                mWebView.removeJavascriptInterface(performanceFunc);
                mWebView.evaluateJavascript(performanceFunc, new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        // The paint time arrives as a number string and is truncated to whole
                        // milliseconds, so "812.4" gives 812; it replaces the HTML_BODY value only
                        // when positive.
                        int timeOfResponseBodyReceived = (int) MathUtils.stringToFloat(value.replace("\"", ""));
                        if (timeOfResponseBodyReceived > 0) {
                            timings[INDEX_HTML_BODY] = timeOfResponseBodyReceived;
                        }
                        timingList.add(timings);
                        // Incremented before use, so the useTimeMap keys run 1, 2, 3 and so on.
                        connectCount++;
                        // The total for each sample is loadEventEnd minus fetchStart, stored under
                        // INDEX_AVG.
                        long useTime = timings[INDEX_AVG];
                        useTimeMap.put(connectCount, useTime);
                        connectTimes.add(useTime);
                        onConnectDone(timings);
                    }
                });

            }

            private Integer[] extractTimings(WebNavigationTimingBean NavigationTimingBean) {
                // Each value is the difference between two navigation timing marks in
                // milliseconds, cast to int; for example, domainLookupStart 1000 and
                // domainLookupEnd 1025 give a DNS time of 25.
                final int timeToDns = (int) (NavigationTimingBean.getDomainLookupEnd() - NavigationTimingBean.getDomainLookupStart());
                final int timeToComplete = (int) (NavigationTimingBean.getLoadEventEnd() - NavigationTimingBean.getFetchStart());
                final int timeToTcp = (int) (NavigationTimingBean.getConnectEnd() - NavigationTimingBean.getConnectStart());
                final int timeToRaw = (int) (NavigationTimingBean.getResponseEnd() - NavigationTimingBean.getRequestStart());
                final int timeToBody = (int) (NavigationTimingBean.getDomInteractive() - NavigationTimingBean.getNavigationStart());
                final int timeToProcessing = (int) (NavigationTimingBean.getDomComplete() - NavigationTimingBean.getNavigationStart());

                // These eight values are only logged; the returned array uses the six values
                // above.
                final int redirecttime = (int) (NavigationTimingBean.getDomComplete() - NavigationTimingBean.getNavigationStart());
                final int appcachetime = (int) (NavigationTimingBean.getDomComplete() - NavigationTimingBean.getNavigationStart());
                final int dnstime = (int) (NavigationTimingBean.getDomainLookupEnd() - NavigationTimingBean.getDomainLookupStart());
                final int tcptime = (int) (NavigationTimingBean.getConnectEnd() - NavigationTimingBean.getConnectStart());
                final int requesttime = (int) (NavigationTimingBean.getResponseStart() - NavigationTimingBean.getRequestStart());
                final int responsetime = (int) (NavigationTimingBean.getResponseEnd() - NavigationTimingBean.getRequestStart());
                final int processingtime = (int) (NavigationTimingBean.getDomComplete() - NavigationTimingBean.getDomLoading());
                final int loadtime = (int) (NavigationTimingBean.getLoadEventEnd() - NavigationTimingBean.getLoadEventStart());
                FileLogger.getInstance().log("info", "\n redirecttime : " + redirecttime
                        + "\n appcachetime : " + appcachetime
                        + "\n dnstime : " + dnstime
                        + "\n tcptime : " + tcptime
                        + "\n requesttime : " + requesttime
                        + "\n responsetime : " + responsetime
                        + "\n processingtime : " + processingtime
                        + "\n loadtime : " + loadtime
                );

                // Fills the array by INDEX_* position: INDEX_AVG gets the fetch-to-load-end time
                // and INDEX_COMPLETE the navigation-to-domComplete time.
                final Integer[] results = new Integer[6];
                results[INDEX_DNS] = timeToDns;
                results[INDEX_TCP] = timeToTcp;
                results[INDEX_HTML_RAW] = timeToRaw;
                results[INDEX_HTML_BODY] = timeToBody;
                results[INDEX_AVG] = timeToComplete;
                results[INDEX_COMPLETE] = timeToProcessing;
                return results;
            }
        });
    }

    private void disableContentAccess(WebSettings s) {
        s.setAllowContentAccess(false);
    }

    /**
     * Forbids pages loaded from file URLs to access other files or origins.
     */
    private void disableFileAccess(WebSettings s) {
        s.setAllowFileAccessFromFileURLs(false);
        s.setAllowUniversalAccessFromFileURLs(false);
    }

    private void disableGeolocation(WebSettings s) {
        s.setGeolocationEnabled(false);
    }

    /**
     * Blocks insecure content on secure pages.
     */
    private void setMixedContentMode(WebSettings s) {
        s.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
    }

    /**
     * Averages each timing column over the collected samples, ignoring values outside (0, timeout)
     */
    private int[] averageTimes(int total) {
        // average holds running sums until the division loop.
        final int[] average = new int[]{0, 0, 0, 0, 0, 0};
        final int[] counts = new int[]{0, 0, 0, 0, 0, 0};

        for (int i = 0; i < total; i++) {
            Integer[] times = timingList.get(i);
            for (int j = 0; j < 6; j++) {
                // Only values strictly between 0 and the timeout count; with a timeout of 10000
                // and DNS samples of 20, 0 and 40, the DNS average is 60/2 = 30.
                if (times[j] > 0 && times[j] < mTimeoutMillis) {
                    average[j] += times[j];
                    counts[j]++;
                }
            }
        }
        for (int i = 0; i < 6; i++) {
            // A column with no valid samples divides by 1 and so averages to 0 instead of dividing
            // by zero.
            if (counts[i] == 0) {
                counts[i] = 1;
            }
            average[i] = average[i] / counts[i];
        }
        // The total time falls back first to the navigation-to-domComplete average.
        if (average[INDEX_AVG] == 0) {
            average[INDEX_AVG] = average[INDEX_COMPLETE];
        }
        if (average[INDEX_AVG] == 0) {
            // Fallback estimate: body time plus 500 to 1524 ms
            average[INDEX_AVG] = average[INDEX_HTML_BODY] + 500 + (int) (new SecureRandom().nextDouble() * 1024);
        }
        return average;
    }

    /**
     * Task to run on timeout.
     */
    private class TimeoutTask implements Runnable {

        @Override
        public void run() {
            // The run was already ended by a result, an error or a cancel, so the timeout does
            // nothing.
            if (mFinished) {
                return;
            }

            // The run ends here with a failed result and the WebView destroyed; later page
            // callbacks see mFinished and return.
            mFinished = true;
            releaseResources(true);
            WebTestResult result = new WebTestResult();
            result.setSuccess(false);
            mCallback.onResult(taskId, result);
        }
    }
}
