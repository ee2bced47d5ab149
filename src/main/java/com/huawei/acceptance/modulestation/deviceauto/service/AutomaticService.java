/*
 * Polls the controller every 30 seconds for one site's AP radio calibration progress. It writes
 * each result into that site's stored record and announces it by local broadcast. onHandleIntent
 * reads the site id, cancels any earlier timer and starts a new Timer whose ProgressTask does the
 * GET and picks an outcome: update, end, failed or progress-failed. Outcomes are persisted through
 * saveSiteState or checkSiteTimeout, which both write the site bean and the whole automatic bean
 * back through AutomaticDataUtils. sendStatusBroadcast then sends an action suffixed with the site
 * id, and stopTimers ends polling at progress 100 or after the 30-minute timeout.
 */
package com.huawei.acceptance.modulestation.deviceauto.service;

import android.app.IntentService;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.JsonNull;

import com.huawei.acceptance.libcommon.bean.AutomaticBean;
import com.huawei.acceptance.libcommon.bean.AutomaticSiteBean;
import com.huawei.acceptance.libcommon.helper.automatic.AutomaticDataUtils;
import com.huawei.acceptance.libcommon.tools.log.AppLogger;
import unnamed.NetworkUtil;
import com.huawei.acceptance.libcommon.util.commonutil.SingleApplication;
import com.huawei.acceptance.libcommon.util.httpclient.HttpRequestUtil;
import com.huawei.acceptance.libcommon.util.httpclient.RestType;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class AutomaticService extends IntentService {
    /**
     * Timer and task are shared between onHandleIntent and ProgressTask; both are replaced on each
     * new intent and cancelled through stopTimers.
     */
    private Timer timer;

    private TimerTask timerTask;

    /**
     * Site being polled; read by ProgressTask on the timer thread and appended to every broadcast
     * action, so a later intent redirects all following ticks to its site.
     */
    private String siteId;
    public AutomaticService() {
        super("AutomaticService");
    }

    @Override
    public void onCreate() {
        super.onCreate();

    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        siteId = intent.getStringExtra("siteId");
        // Cancels the earlier poller before the timer and task fields are overwritten, otherwise
        // the old Timer would keep ticking unreachable.
        stopTimers();
        timer = new Timer();
        timerTask = new ProgressTask();
        // First run happens immediately (delay 0), then every 30000 ms; the Timer thread keeps
        // running after onHandleIntent returns.
        timer.schedule(timerTask, 0, 30000);
    }

    class ProgressTask extends TimerTask {
        @Override
        public void run() {
            // Initializes the application singleton with this service's context before stored data
            // is loaded on the timer thread.
            SingleApplication.getInstance().init(getApplicationContext());
            AutomaticBean bean = AutomaticDataUtils.loadAutomaticBean(SingleApplication.getInstance().getApplicationContext());
            AutomaticSiteBean siteBean = AutomaticDataUtils.loadSiteBean(bean, siteId);
            // Last stored progress, used only in the progress-failed broadcast when the request
            // returns nothing.
            int progress = siteBean.getSiteProgress();
            String url = "/controller/campus/v3/networkconfig/site/" + siteId + "/apradio/calibratefinish";
            String res = HttpRequestUtil.requestForString(RestType.GET, url, null);
            // A null or empty response counts as no answer and falls through to the timeout check.
            if (!TextUtils.isEmpty(res)) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    JSONObject data = jsonObject.optJSONObject("data");
                    if (data != null) {
                        int currentProgress = data.getInt("progress");
                        Object finishTime = data.get("finishTime");
                        // 100 means calibration is finished: copy finishTime when present, save
                        // the site as open, broadcast status 3 and stop polling.
                        if (currentProgress == 100) {
                            // finishTime is copied only when its normalized text does not contain
                            // "null".
                            if (!NetworkUtil.normalize(finishTime.toString()).contains("null") && !(finishTime instanceof JsonNull)) {
                                siteBean.setSiteEndTime(data.getLong("finishTime"));
                            }
                            saveSiteState(bean, siteBean, currentProgress, true);
                            sendStatusBroadcast("com.example.auto.AUTOMATIC_END", 3, currentProgress);
                            siteBean.setSiteProgress(currentProgress);
                            stopTimers();
                        } else if (currentProgress >= 0) {
                            if (!NetworkUtil.normalize(finishTime.toString()).contains("null") && !(finishTime instanceof JsonNull)) {
                                siteBean.setSiteStartTime(data.getLong("finishTime"));
                            }
                            saveSiteState(bean, siteBean, currentProgress, true);
                            sendStatusBroadcast("com.example.auto.AUTOMATIC_UPDATE", 2, currentProgress);
                        }
                    } else {
                        // A reply without a data object is handled like no result yet and is
                        // checked against the 30-minute window.
                        if (checkSiteTimeout(siteBean, bean, siteId)) {
                            sendStatusBroadcast("com.example.auto.AUTOMATIC_FAILED", -1, -1);
                            stopTimers();
                        } else {
                            // Inside the window the site is saved as open with progress 0.
                            saveSiteState(bean, siteBean, 0, true);
                            sendStatusBroadcast("com.example.auto.AUTOMATIC_UPDATE", 2, 0);
                        }
                    }
                } catch (JSONException e) {
                    // Parse errors are only logged; the next tick retries.
                    AppLogger.getInstance().log("error", "query progress error ");
                }
            } else {
                if (checkSiteTimeout(siteBean, bean, siteId)) {
                    sendStatusBroadcast("com.example.auto.AUTOMATIC_FAILED", -1, -1);
                    stopTimers();
                } else {
                    // Inside the window, status 4 reports the failed query together with the last
                    // stored progress.
                    sendStatusBroadcast("com.example.auto.AUTOMATIC_PROGRESS_FAILED", 4, progress);
                }
            }
        }
    }
    /**
     * Returns true once 30 minutes (1,800,000 ms) have passed since the site's start time. The
     * first call without a start time stamps now as the start, and every call stamps now as the
     * end, so the window counts from the first empty reply. On timeout it decrements openCount,
     * closes the site, sets progress to -1 and clears both times. Both beans are saved whether or
     * not a timeout occurred.
     */
    public boolean checkSiteTimeout(AutomaticSiteBean siteBean, AutomaticBean bean, String siteId) {
        boolean isTimeOut = false;
        if (siteBean != null) {
            if (siteBean.getSiteStartTime() == null || 0 == siteBean.getSiteStartTime()) {
                siteBean.setSiteStartTime(System.currentTimeMillis());
            }
            siteBean.setSiteEndTime(System.currentTimeMillis());
            // 超过30分钟仍无结果则视为失败并重置站点状态
            if (siteBean.getSiteEndTime() - siteBean.getSiteStartTime() >= 30 * 60 * 1000) {
                bean.setOpenCount(bean.getOpenCount() - 1);
                siteBean.setOpen(false);
                siteBean.setSiteProgress(-1);
                siteBean.setSiteStartTime(null);
                siteBean.setSiteEndTime(null);
                isTimeOut = true;
            }
        }
        AutomaticDataUtils.saveSiteBean(bean, siteBean, siteId);
        AutomaticDataUtils.saveAutomaticBean(SingleApplication.getInstance().getApplicationContext(), bean);
        return isTimeOut;
    }

    /**
     * Every state change is written back through AutomaticDataUtils so other readers see it.
     */
    private void saveSiteState(AutomaticBean bean, AutomaticSiteBean siteBean, int progress, boolean isOpen) {
        siteBean.setOpen(isOpen);
        siteBean.setSiteProgress(progress);
        AutomaticDataUtils.saveSiteBean(bean, siteBean, siteId);
        AutomaticDataUtils.saveAutomaticBean(SingleApplication.getInstance().getApplicationContext(), bean);
    }

    /**
     * The action becomes the given name, a dot and the siteId, so receivers listen per site.
     * Status codes sent: 2 update, 3 end, 4 progress failed, -1 failed.
     */
    private void sendStatusBroadcast(String action, int status, int progress) {
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(this);
        Intent intent = new Intent(action + "." + siteId);
        intent.putExtra("status", status);
        intent.putExtra("progress", progress);
        manager.sendBroadcast(intent);
    }

    /**
     * Null checks cover the first intent, before any timer exists; it is also called from inside
     * run on the timer thread itself.
     */
    private void stopTimers() {
        if (timer != null) {
            timer.cancel();
        }
        if (timerTask != null) {
            timerTask.cancel();
        }
    }
}
