/*
 * Tests web connectivity against up to three configured sites, one after another, and reports
 * progress and a combined result through ResultCallback. start compacts the sites that are present
 * into slots 0 to 2 and launches the first run on the UI thread. recordResult stores each
 * WebPageTimer result into its slot in the shared result, and scheduleNext then either reports
 * progress and starts the next slot or sends the final report.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.huawei.acceptance.modulewifitool.model.WebTestResult;

import java.util.ArrayList;
import java.util.List;

public class WebConnectTester {

    /**
     * start fills this by casting its Context, so a non-Activity context throws
     * ClassCastException; it is used to post each run onto the UI thread.
     */
    private Activity activity;
    private boolean cancelled;
    private int siteCount;

    private WebPageTimer pingTask;
    private int completedCount;
    private ResultCallback callback;
    private List<WebTestResult> firstResults;
    private List<WebTestResult> secondResults;
    private List<WebTestResult> thirdResults;
    private List<String> webSites;
    private String webSite;
    private String webSiteOther;
    private String webSiteAnother;
    private WebTestResult result;
    private boolean hasWebSite;
    private boolean hasWebSiteOther;
    private boolean hasWebSiteAnother;
    private int primaryIndex;
    private int secondaryIndex;
    private int tertiaryIndex;
    private int timeoutMs;
    private long maxConnectTime;
    private long minConnectTime;

    {
        cancelled = false;
        completedCount = 0;
        firstResults = new ArrayList<>();
        secondResults = new ArrayList<>();
        thirdResults = new ArrayList<>();
        webSites = new ArrayList<>();
        primaryIndex = 0;
        secondaryIndex = 1;
        tertiaryIndex = 2;
        maxConnectTime = Integer.MIN_VALUE;
        minConnectTime = Integer.MAX_VALUE;
    }

    /**
     * The first run uses whatever target URL config already holds; the callback sets the target
     * only for the second and third runs.
     */
    private void startTask(boolean hasSite, WebConnectConfig config) {
        // When this slot has no site, nothing runs and the current result is reported with the
        // configured site count as its code.
        if (!hasSite) {
            notifyResult(config.getSiteCount());
            return;
        }

        pingTask = new WebPageTimer();
        pingTask.start(config, new ResultCallback() {
            @Override
            public void onResult(int maxDomainTime, WebTestResult results) {
                config.setPingUrlsResultMap(results.getPingUrlsResultMap());
                // completedCount picks the slot. The first callback fills slot 0 and moves on to
                // webSiteOther, the second fills slot 1 and moves on to webSiteAnother, and the
                // third fills slot 2.
                completedCount++;
                if (completedCount == 1) {
                    firstResults.add(results);
                    recordResultAt(WebConnectTester.this, results, primaryIndex);
                    config.setTargetUrl(webSiteOther);
                    continueTask(WebConnectTester.this, hasWebSiteOther, config, completedCount);
                } else if (completedCount == 2) {
                    secondResults.add(results);
                    recordResultAt(WebConnectTester.this, results, secondaryIndex);
                    config.setTargetUrl(webSiteAnother);
                    continueTask(WebConnectTester.this, hasWebSiteAnother, config, completedCount);
                } else if (completedCount == 3) {
                    thirdResults.add(results);
                    recordResultAt(WebConnectTester.this, results, tertiaryIndex);
                    continueTask(WebConnectTester.this, false, config, completedCount);
                }
            }
        }, timeoutMs);
    }

    /**
     * count is the number of finished runs. When it equals the number of sites, the final report
     * carries code 2000; otherwise progress is reported with count and the next slot starts on the
     * UI thread. Example with two sites: after run 1, 1 ≠ 2, so it reports 1 and starts slot 1;
     * after run 2, it reports 2000.
     */
    private void scheduleNext(boolean hasSite, WebConnectConfig config, int count) {
        if (count == webSites.size()) {
            notifyResult(2000);
        } else {
            notifyResult(count);
            activity.runOnUiThread(() -> startTaskFromUi(hasSite, config));
        }
    }

    /**
     * Copies one run's fields into the slot chosen by index. An index matching no slot still
     * updates the overall max and min, which span every recorded run.
     */
    private void recordResult(WebTestResult r, int index) {
        boolean success = r.isSuccess();
        int time = r.getAvgWebConnectTime();
        int score = r.getScore();
        if (primaryIndex == index) {
            result.setSuccess(success);
            result.setFirstTime(time);
            result.setScoreDeault(score);
            result.setAvgWebConnectDnsTime(r.getAvgWebConnectDnsTime());
            result.setAvgWebConnectTcpTime(r.getAvgWebConnectTcpTime());
            result.setAvgWebConnectHttpTime(r.getAvgWebConnectHttpTime());
            result.setAvgWebConnectWhiteTime(r.getAvgWebConnectWhiteTime());
            result.setAvgWebConnectTime(r.getAvgWebConnectTime());
        } else if (secondaryIndex == index) {
            result.setSuccessOther(success);
            result.setFirstTimeOther(time);
            result.setScoreOther(score);
            result.setAvgWebConnectDnsTimeOther(r.getAvgWebConnectDnsTime());
            result.setAvgWebConnectTcpTimeOther(r.getAvgWebConnectTcpTime());
            result.setAvgWebConnectHttpTimeOther(r.getAvgWebConnectHttpTime());
            result.setAvgWebConnectWhiteTimeOther(r.getAvgWebConnectWhiteTime());
            result.setAvgWebConnectTimeOther(r.getAvgWebConnectTime());
        } else if (tertiaryIndex == index) {
            result.setSuccessAnother(success);
            result.setFirstTimeAnother(time);
            result.setScoreAnother(score);
            result.setAvgWebConnectDnsTimeAnother(r.getAvgWebConnectDnsTime());
            result.setAvgWebConnectTcpTimeAnother(r.getAvgWebConnectTcpTime());
            result.setAvgWebConnectHttpTimeAnother(r.getAvgWebConnectHttpTime());
            result.setAvgWebConnectWhiteTimeAnother(r.getAvgWebConnectWhiteTime());
            result.setAvgWebConnectTimeAnother(r.getAvgWebConnectTime());
        }
        maxConnectTime = r.getMaxWebConnectTime() > maxConnectTime ? r.getMaxWebConnectTime() : maxConnectTime;
        minConnectTime = r.getMinWebConnectTime() < minConnectTime ? r.getMinWebConnectTime() : minConnectTime;
        result.setMaxWebConnectTime(maxConnectTime);
        result.setMinWebConnectTime(minConnectTime);
    }

    /**
     * Mutates and returns the same object. The score is the integer mean over the sites present,
     * e.g. slot scores 80 and 71 with two sites give 151 / 2 = 75; with no sites it is 0 instead
     * of a division by zero. Overall success is true if any slot succeeded.
     */
    private WebTestResult computeAverages(WebTestResult r) {
        int count = 0;
        if (hasWebSite) {
            count++;
        }
        if (hasWebSiteOther) {
            count++;
        }
        if (hasWebSiteAnother) {
            count++;
        }
        int totalScore = r.getScoreDeault() + r.getScoreOther() + r.getScoreAnother();
        r.setScore(count > 0 ? totalScore / count : 0);
        r.setSuccessAll(r.isSuccess() || r.isSuccessOther() || r.isSuccessAnother());
        return r;
    }

    /**
     * Moves the sites that are present to the front. For example, with only webSiteOther and
     * webSiteAnother set, webSite becomes the former, webSiteOther the latter, and
     * hasWebSiteAnother ends up false.
     */
    private void updateWebSites() {
        if (hasWebSite) {
            webSites.add(webSite);
        }
        if (hasWebSiteOther) {
            webSites.add(webSiteOther);
        }
        if (hasWebSiteAnother) {
            webSites.add(webSiteAnother);
        }

        webSite = "";
        webSiteOther = "";
        webSiteAnother = "";
        hasWebSite = false;
        hasWebSiteOther = false;
        hasWebSiteAnother = false;

        int size = webSites.size();
        if (size > 0 && webSites.get(0) != null) {
            webSite = webSites.get(0);
            hasWebSite = true;
        }
        if (size > 1 && webSites.get(1) != null) {
            webSiteOther = webSites.get(1);
            hasWebSiteOther = true;
        }
        if (size > 2 && webSites.get(2) != null) {
            webSiteAnother = webSites.get(2);
            hasWebSiteAnother = true;
        }
        result.setWebSite(webSite);
        result.setWebSiteOther(webSiteOther);
        result.setWebSiteAnother(webSiteAnother);
    }

    private void startTaskFromUi(boolean hasSite, WebConnectConfig config) {
        startTask(hasSite, config);
    }

    private void startTaskForSites(WebConnectConfig config) {
        startTask(hasWebSite, config);
    }

    /**
     * Recomputes averages on every call, so each progress report carries the score of the runs
     * finished so far; if no callback is set, nothing is reported.
     */
    private void notifyResult(int count) {
        WebTestResult averaged = computeAverages(result);
        if (callback != null) {
            callback.onResult(count, averaged);
        }
    }

    /**
     * Stops the page timer if one has started. start reads the flag before it delivers the no-site
     * result.
     */
    public void cancel() {
        cancelled = true;
        if (pingTask != null) {
            pingTask.cancel();
        }
    }

    public void start(Context context, WebConnectConfig config,
                                   ResultCallback cb) {
        activity = (Activity) context;
        siteCount = config.getSiteCount();
        callback = cb;
        webSite = config.getWebSite();
        webSiteOther = config.getWebSiteOther();
        webSiteAnother = config.getWebSiteAnother();
        result = new WebTestResult();
        // Only the second and third sites treat the placeholder "——" like an empty value.
        hasWebSite = !NetworkStrings.isNullOrEmpty(webSite);
        hasWebSiteOther = !NetworkStrings.isNullOrEmpty(webSiteOther) && !"——".equals(webSiteOther);
        hasWebSiteAnother = !NetworkStrings.isNullOrEmpty(webSiteAnother) && !"——".equals(webSiteAnother);
        timeoutMs = SettingsStore.getInstance(context).getInt("web_connectivity_zero", 20000);

        // With no site at all, no run starts. The caller gets an all-empty result with siteCount
        // as its code, unless cancel was called first.
        if (!hasWebSite && !hasWebSiteOther && !hasWebSiteAnother) {
            WebTestResult empty = new WebTestResult();
            empty.setSuccess(false);
            empty.setSuccessOther(false);
            empty.setSuccessAnother(false);
            empty.setWebSite("");
            empty.setWebSiteOther("");
            empty.setWebSiteAnother("");
            empty.setAvgWebConnectTime(0);
            empty.setAvgWebConnectTimeOther(0);
            empty.setAvgWebConnectTimeAnother(0);
            if (cancelled) return;
            cb.onResult(siteCount, empty);
            return;
        }

        // Must run before the first task, because startTaskForSites reads hasWebSite as set by the
        // compaction.
        updateWebSites();
        activity.runOnUiThread(() -> startTaskForSites(config));
    }

    /**
     * Static helpers that take the tester explicitly. The anonymous callback in startTask reaches
     * recordResult and scheduleNext through recordResultAt and continueTask.
     */
    static boolean hasWebSiteAnother(WebConnectTester tester) {
        return tester.hasWebSiteAnother;
    }

    static boolean hasWebSiteOther(WebConnectTester tester) {
        return tester.hasWebSiteOther;
    }

    static List getThirdResults(WebConnectTester tester) {
        return tester.thirdResults;
    }

    static List getFirstResults(WebConnectTester tester) {
        return tester.firstResults;
    }

    static List getSecondResults(WebConnectTester tester) {
        return tester.secondResults;
    }

    static int getCompletedCount(WebConnectTester tester) {
        return tester.completedCount;
    }

    static int getPrimaryIndex(WebConnectTester tester) {
        return tester.primaryIndex;
    }

    static int getTertiaryIndex(WebConnectTester tester) {
        return tester.tertiaryIndex;
    }

    static int getSecondaryIndex(WebConnectTester tester) {
        return tester.secondaryIndex;
    }

    static String getWebSiteAnother(WebConnectTester tester) {
        return tester.webSiteAnother;
    }

    static String getWebSiteOther(WebConnectTester tester) {
        return tester.webSiteOther;
    }

    static void setCompletedCount(WebConnectTester tester, int value) {
        tester.completedCount = value;
    }

    static void continueTask(WebConnectTester tester, boolean hasSite, WebConnectConfig config, int count) {
        tester.scheduleNext(hasSite, config, count);
    }

    static void recordResultAt(WebConnectTester tester, WebTestResult r, int index) {
        tester.recordResult(r, index);
    }

    /**
     * In this class's reports, code is a progress count, 2000 after the last site, or the
     * configured site count when nothing runs; WebPageTimer also reports through this interface.
     */
    public interface ResultCallback {
        void onResult(int code, WebTestResult result);
    }
}
