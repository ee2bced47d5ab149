/*
 * Background service that polls a campus controller's fault-management REST commands on two
 * 40-second timers and turns alarm counts into system notifications. The controller timer runs
 * only while logged in. Depending on the stored WarnType, it either compares a plain alarm total
 * or runs the synchronous chain sendPushWarning → sendPushRequest → showWarnNotification. The CI
 * timer runs only while CI is logged in and starts the callback chain requestCi →
 * handle1101Response → request1102 → handle1102Response → request1103 → handle1103Response, which
 * stores its total in CInub. The two paths share state only through PreferenceHelper keys.
 */
package com.huawei.acceptance.modulestation.common;

import unnamed.ActivityCollector;
import unnamed.JsonUtils;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;

import com.huawei.acceptance.libcommon.callback.HttpCallback;
import com.huawei.acceptance.libcommon.tools.preference.PreferenceHelper;
import com.huawei.acceptance.libcommon.tools.log.AppLogger;
import com.huawei.acceptance.libcommon.tools.http.HttpUtils;
import unnamed.NetworkUtil;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import com.huawei.acceptance.libcommon.util.commonutil.SingleApplication;
import com.huawei.acceptance.libcommon.util.httpclient.HttpRequestUtil;
import com.huawei.acceptance.libcommon.util.httpclient.RestType;
import com.huawei.acceptance.modulestation.R;
import com.huawei.acceptance.modulestation.bean.ResultFirst;
import com.huawei.acceptance.modulestation.bean.newwarn.NewPushWarnbean;
import com.huawei.acceptance.modulestation.bean.newwarn.NewResultFirst;
import com.huawei.acceptance.modulestation.bean.newwarn.NewWarnFirstBean;
import com.huawei.acceptance.modulestation.bean.newwarn.NewWarnListbean;
import com.huawei.acceptance.modulestation.bean.newwarn.NewWarnResultListNewbean;
import com.huawei.acceptance.modulestation.utils.StringUtil;
import com.huawei.modulelogincampus.controllerlogin.bean.Warnbean;

import java.util.Date;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class WarnServices extends Service {
    private static final AppLogger logger = AppLogger.getInstance();

    private PreferenceHelper prefs;

    private Timer pollTimer;
    private Timer ciTimer;

    private TimerTask warnTask;

    private TimerTask ciTask;

    /**
     * Holds the latest 1102 reply. Each successful parse replaces it.
     */
    NewResultFirst firstResult = new NewResultFirst();

    /**
     * Reused for every CI 1103 call. handle1102Response fills its job id, model id and session id
     * before request1103 sends it.
     */
    NewWarnListbean listRequest = new NewWarnListbean();

    /**
     * Sent unchanged as the body of every CI 1101 request.
     */
    NewWarnFirstBean ciRequest = new NewWarnFirstBean();

    NewWarnResultListNewbean resultList = new NewWarnResultListNewbean();

    /**
     * Body of the 1102 request. handle1101Response sets its session id and time range before
     * request1102 sends it.
     */
    NewPushWarnbean pushRequest = new NewPushWarnbean();

    @Override
    public void onCreate() {
        // prefs must be set before the timer threads start, because both tasks read it on their
        // first run, which happens immediately.
        prefs = PreferenceHelper.getInstance(getApplicationContext());
        super.onCreate();
        new Thread("ControllerWarning") {
            @Override
            public void run() {
                super.run();
                if (pollTimer == null) {
                    pollTimer = new Timer();
                }
                if (warnTask == null) {
                    warnTask = createWarnTask();
                }
                if (pollTimer != null && warnTask != null) {
                    // The task runs with no initial delay and then every 40 * 1000 ms (40 s).
                    // Timer runs it on its own thread, so the blocking HTTP calls inside never run
                    // on the main thread.
                    pollTimer.schedule(warnTask, 0, 40 * 1000);
                }
            }
        }.start();

        new Thread("CIWarning") {
            @Override
            public void run() {
                super.run();
                if (ciTimer == null) {
                    ciTimer = new Timer();
                }
                if (ciTask == null) {
                    // Unlike createWarnTask, this method assigns the ciTask field itself instead
                    // of returning the task.
                    createCiTask();
                }
                if (ciTimer != null && ciTask != null) {
                    ciTimer.schedule(ciTask, 0, 40 * 1000);
                }
            }
        }.start();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported, so the service works only when started.
        return null;
    }

    @Override
    public void onDestroy() {
        // Timer.cancel stops future runs but does not interrupt a task that is already executing.
        if (pollTimer != null) {
            pollTimer.cancel();
            pollTimer = null;
        }
        if (ciTimer != null) {
            ciTimer.cancel();
            ciTimer = null;
        }
        super.onDestroy();
    }

    private void request1102() {
        // The t parameter carries the current epoch milliseconds, so every request URL differs.
        String url = "/rest/fmwebsite/v1/commands?t=" + new Date().getTime() + "&cmd=1102";
        HttpCallback callback = new HttpCallback() {
            @Override
            public void success(String content) {
                handle1102Response(content);
            }

            // Failures are dropped. The next CI tick restarts the chain from requestCi.
            @Override
            public void fail(String errorMsg) {
            }
        };
        HttpUtils.postJson(pushRequest.getJson().toString(), url, callback);
    }

    private void request1103() {
        // The list query asks for entries 1 to 20 of the job created by 1102.
        listRequest.setFrom(1);
        listRequest.setTo(20);
        String url = "/rest/fmwebsite/v1/commands?t=" + new Date().getTime() + "&cmd=1103";
        HttpCallback callback = new HttpCallback() {
            @Override
            public void success(String content) {
                handle1103Response(content);
            }

            @Override
            public void fail(String errorMsg) {
            }
        };
        HttpUtils.postJson(listRequest.getJson().toString(), url, callback);
    }

    private void requestCi() {
        String url = "/rest/fmwebsite/v1/commands?t=" + new Date().getTime() + "&cmd=1101";
        HttpCallback callback = new HttpCallback() {
            @Override
            public void success(String content) {
                try {
                    handle1101Response(content);
                } catch (JSONException e) {
                    AppLogger.getInstance().log("info", "getci fail");
                }
            }

            @Override
            public void fail(String errorMsg) {
            }
        };
        HttpUtils.postJson(ciRequest.getJson().toString(), url, callback);
    }

    private TimerTask createWarnTask() {
        return new TimerTask() {
            @Override
            public void run() {
                if (!SingleApplication.isLogined()) {
                    return;
                }
                // An unset WarnType defaults to "", which is not "0", so the first tick takes the
                // push path. sendPushWarning then stores "1" or "0", and that value picks the
                // branch on later ticks.
                String loginType = prefs.get("WarnType", "");
                if ("0".equals(loginType)) {
                    checkWarnNotification();
                } else {
                    sendPushWarning();
                }
            }
        };
    }

    private void sendPushWarning() {
        NewPushWarnbean newPushWarnbean = new NewPushWarnbean();
        NewWarnFirstBean newWarnFirstBean = new NewWarnFirstBean();
        String campusIp = prefs.get("campusip",
                "campus-controller.example");
        // Absolute URL built from the stored controller address, with the default host used when
        // campusip is unset.
        String urlCi = "https://" + campusIp + "/rest/fmwebsite/v1/commands?t=" + new Date().getTime() + "&cmd=1101";
        String warnResult = HttpRequestUtil.requestForString(RestType.POST_WARNING, urlCi, newWarnFirstBean);
        // An empty reply leaves WarnType unchanged, so the same branch is tried on the next tick.
        if (TextUtils.isEmpty(warnResult)) {
            return;
        }
        warnResult = NetworkUtil.resolve(warnResult);
        // This is a plain substring test on the whole reply text, not a JSON lookup.
        if (warnResult.contains("bspSessionId")) {
            prefs.put("WarnType", "1");
        } else {
            prefs.put("WarnType", "0");
        }
        try {
            // getString throws JSONException when a key is missing. The catch below then falls
            // through to sendPushRequest with no session id or time range set.
            String parameters = new JSONObject(warnResult).getString("parameters");
            String bspSessionId = new JSONObject(parameters).getString("bspSessionId");
            if (bspSessionId != null) {
                newPushWarnbean.setBspSessionId(bspSessionId);
                Date c = new Date();
                // With no stored login time, the method returns before any alarm query is made.
                if (0L == prefs.get("loginTime", 0L)) {
                    return;
                }
                prefs.put("endTime", c.getTime());
                // Builds the range "loginTime~now" in epoch milliseconds; for example, a login at
                // 1000 and a poll at 41000 give "1000~41000".
                String time = prefs.get("loginTime", 0L) + "~" + c.getTime();
                newPushWarnbean.setSelectTime(time);
            }
        } catch (JSONException e) {
            AppLogger.getInstance().log("info", "dealci fail");
        }
        sendPushRequest(campusIp, newPushWarnbean);
    }

    private void checkWarnNotification() {
        Warnbean warnbean = new Warnbean();
        String campusIp = prefs.get("campusip",
                "campus-controller.example");
        String url = "https://" + campusIp + "/rest/fmwebsite/v1/commands?_=" + new Date().getTime();
        String warnResult = HttpRequestUtil.requestForString(RestType.POST_WARNING, url, warnbean);
        // -1 marks a total that could not be read from the reply.
        ResultFirst firstResult = JsonUtils.fromJson(warnResult, ResultFirst.class);
        int warnTotalNub = -1;
        if (firstResult != null && firstResult.getParameters() != null) {
            warnTotalNub = firstResult.getParameters().getTotal();
        }
        int warnLastTotal = prefs.get("WarnTotalNub", -1);
        int oldNub = prefs.get("WarnOldNub", 0);
        Activity activity = ActivityCollector.getInstance().getTopActivity();
        // The rise since the stored total is notified only when it beats the last rise notified.
        // For example, with 10 stored, 13 now and WarnOldNub 2, addNub is 3, so 3 is stored and
        // notified. If the next poll still reads 13, 3 is not greater than 3 and no notification
        // is posted.
        if (-1 != warnTotalNub && -1 != warnLastTotal) {
            int addNub = warnTotalNub - warnLastTotal;
            if (addNub > oldNub) {
                prefs.put("WarnOldNub", addNub);
                // The top activity is used as the builder and PendingIntent context. With no
                // activity on top, the new rise is stored but not shown.
                if (activity != null) {
                    NotificationManager mNotification = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                    final String id = "AppTestNotificationId";
                    final String name = "AppTestNotificationName";
                    Notification.Builder builder = new Notification.Builder(activity);
                    builder.setContentTitle(String.format(Locale.ENGLISH,
                            ResourceUtil.getString(R.string.warn_add_part,
                                    activity), addNub))
                            .setSmallIcon(R.drawable.about_campus_icon)
                            .setContentText(null);
                    // Notification channels exist only from Android O on. Creating an existing
                    // channel id again keeps that channel and does not add a new one.
                    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        NotificationChannel mChannel = new NotificationChannel(id, name, NotificationManager.IMPORTANCE_DEFAULT);
                        mNotification.createNotificationChannel(mChannel);
                        builder.setChannelId(id);
                    }
                    // Notification id 1 and request code 0 are shared with showWarnNotification,
                    // so both controller paths replace the same notification.
                    PendingIntent pendingIntent = PendingIntent.getBroadcast(activity, 0, new Intent(activity, AarnsReceiver.class), 0);
                    builder.setContentIntent(pendingIntent);
                    builder.setAutoCancel(true);
                    mNotification.notify(1, builder.build());
                }
            }
        }
    }

    private void handle1102Response(String content) {
        if (!StringUtil.isEmpty(content)) {
            try {
                // If parsing throws IllegalStateException, the field keeps the earlier reply and
                // the checks below run on that.
                firstResult = JsonUtils.fromJson(content,
                        NewResultFirst.class);
            } catch (IllegalStateException e) {
                logger.log("error", "handle1102Data error!");
            }
            // Only a missing model id stops the chain. A null job id or session id is copied
            // through as is.
            if (null == firstResult || null == firstResult.getParameters()
                    || null == firstResult.getParameters().getModelID()) {
                return;
            }
            listRequest.setJobId(firstResult.getParameters().getJobId());
            // The model id may hold several values joined by "&amp". Only the first is sent.
            String[] modelIDs = NetworkUtil.resolve(firstResult
                    .getParameters().getModelID()).split("&amp");
            if (modelIDs.length > 0) {
                listRequest.setModelID(firstResult.getParameters().getModelID().split("&amp")[0]);
            } else {
                listRequest.setModelID(firstResult.getParameters().getModelID());
            }
            listRequest.setBspSessionId(firstResult.getParameters()
                    .getBspSessionId());
            // 1103 is sent only after listRequest has been filled from this 1102 reply.
            request1103();

        }
    }

    private void createCiTask() {
        ciTask = new TimerTask() {
            @Override
            public void run() {
                // CI login state is checked separately from the controller login that the other
                // task uses.
                if (!SingleApplication.isCiLoggedIn()) {
                    return;
                }
                Activity activity = ActivityCollector.getInstance().getTopActivity();
                // Without a top activity, the task skips the request chain as well as the
                // notification.
                if (activity == null) {
                    return;
                }
                // The count read next comes from CInub, which the callbacks write. Unless
                // HttpUtils finishes the chain before returning, the count shown is from an
                // earlier cycle.
                requestCi();
                int showWarnNub = prefs.get("CInub", 0);
                if (showWarnNub <= 0) {
                    return;
                }
                // A notification is posted only when the count changes. For example, CInub 7 with
                // CIOld 5 stores 7 and notifies 7, and the next tick at 7 posts nothing. A count
                // of 0 never clears CIOld.
                if (showWarnNub != prefs.get("CIOld", 0)) {
                    prefs.put("CIOld", showWarnNub);
                    NotificationManager mNotification = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                    final String id = "AppTestNotification";
                    final String name = "AppTestNotification";
                    Notification.Builder builder = new Notification.Builder(activity);
                    builder.setContentTitle(String.format(Locale.ENGLISH,
                            ResourceUtil.getString(R.string.warn_add_part1,
                                    activity), showWarnNub))
                            .setSmallIcon(R.drawable.about_campus_icon)
                            .setContentText(null);
                    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        NotificationChannel mChannel = new NotificationChannel(id, name, NotificationManager.IMPORTANCE_LOW);
                        mNotification.createNotificationChannel(mChannel);
                        builder.setChannelId(id);
                    }
                    // Request code 1000 and notification id 1000 keep this notification apart from
                    // the controller one, which uses code 0 and id 1.
                    PendingIntent pendingIntent = PendingIntent.getBroadcast(activity, 1000, new Intent(activity, CiWarnsReceiver.class), 0);
                    builder.setContentIntent(pendingIntent);
                    builder.setAutoCancel(true);
                    mNotification.notify(1000, builder.build());
                }
            }
        };
    }

    private void sendPushRequest(String ip, NewPushWarnbean newPushWarnbean) {
        // Fresh beans are built on each call, so this synchronous path never touches the bean
        // fields used by the CI callbacks.
        NewWarnListbean newWarnListbean = new NewWarnListbean();
        String url = "https://" + ip + "/rest/fmwebsite/v1/commands?_=" + new Date().getTime();
        String warnResult = HttpRequestUtil.requestForString(RestType.POST_WARNING, url, newPushWarnbean);
        NewResultFirst result = JsonUtils.fromJson(warnResult,
                NewResultFirst.class);
        // Each parameter is copied only when the push reply has it. Missing ones stay unset in the
        // 1103 body.
        if (result != null && result.getParameters() != null && result.getParameters().getJobId() != null) {
            newWarnListbean.setJobId(result.getParameters().getJobId());
        }
        if (result != null && result.getParameters() != null && result.getParameters().getModelID() != null) {
            String[] modelIDs = NetworkUtil.resolve(result.getParameters().getModelID()).split("&amp");
            if (modelIDs.length > 0) {
                newWarnListbean.setModelID(result.getParameters().getModelID().split("&amp")[0]);
            } else {
                newWarnListbean.setModelID(result.getParameters().getModelID());
            }
        }
        if (result != null && result.getParameters() != null && result.getParameters().getBspSessionId() != null) {
            newWarnListbean.setBspSessionId(result.getParameters().getBspSessionId());
        }
        newWarnListbean.setFrom(1);
        // Only entries 1 to 4 are requested, since only the total is used from the reply.
        newWarnListbean.setTo(4);
        String url1 = "https://" + ip + "/rest/fmwebsite/v1/commands?t=" + new Date().getTime() + "&cmd=1103";
        // This is a blocking call on the timer thread. A null reply makes showWarnNotification
        // return early.
        String resultList = HttpRequestUtil.requestForString(RestType.POST_WARNING, url1, newWarnListbean);
        showWarnNotification(resultList);
    }

    private void handle1103Response(final String content) {
        if (!StringUtil.isEmpty(content)) {
            resultList = JsonUtils.fromJson(content,
                    NewWarnResultListNewbean.class);
            // CInub is updated only when the data list is non-empty, so a reply with no entries
            // leaves the previous count in place.
            if (null != resultList && null != resultList.getParameters() && null != resultList.getParameters().getData() && resultList.getParameters().getData().size() > 0) {
                int showWarnNub = resultList.getParameters().getTotal();
                prefs.put("CInub", showWarnNub);
            }
        }
    }

    private void showWarnNotification(final String content) {
        if (content == null) {
            return;
        }
        NewWarnResultListNewbean resultListNewbean = JsonUtils.fromJson(content,
                NewWarnResultListNewbean.class);
        // -1 marks an unreadable reply, which matches neither branch below, so nothing is posted
        // or cancelled.
        int showWarnNub = -1;
        if (resultListNewbean != null && resultListNewbean.getParameters() != null) {
            showWarnNub = resultListNewbean.getParameters().getTotal();
        }
        // Both notification receivers reset WarnNub to 0 on tap.
        int lastWarnNub = prefs.get("WarnNub", 0);
        Activity activity = ActivityCollector.getInstance().getTopActivity();
        if (activity == null) {
            return;
        }
        NotificationManager mNotification = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        final String id = "AppTestNotificationId";
        final String name = "AppTestNotificationName";
        Notification.Builder builder = new Notification.Builder(activity);
        builder.setContentTitle(String.format(Locale.ENGLISH,
                ResourceUtil.getString(R.string.warn_add_part,
                        activity), showWarnNub))
                .setSmallIcon(R.drawable.about_campus_icon)
                .setContentText(null);
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The group is set only on Android O and later, inside the same version check as the
            // channel.
            builder.setGroupSummary(false).setGroup("group");
            NotificationChannel mChannel = new NotificationChannel(id, name, NotificationManager.IMPORTANCE_LOW);
            mNotification.createNotificationChannel(mChannel);
            builder.setChannelId(id);
        }
        // A total of 0 clears the stored count and removes notification 1. A positive total is
        // posted only when it differs from the stored one. For example, with 3 stored, 5 is posted
        // and stored; 5 again is ignored; after a tap resets the count, 5 is posted again.
        if (showWarnNub == 0) {
            prefs.put("WarnNub",
                    0);
            mNotification.cancel(1);
        } else if (showWarnNub > 0 && showWarnNub != lastWarnNub) {
            prefs.put("WarnNub", showWarnNub);
            PendingIntent pendingIntent = PendingIntent.getBroadcast(activity, 0, new Intent(activity, AarnsReceiver.class), 0);
            builder.setContentIntent(pendingIntent);
            builder.setAutoCancel(true);
            mNotification.notify(1, builder.build());
        }
    }

    /**
     * A missing parameters or bspSessionId key throws JSONException, which is caught in requestCi.
     */
    private void handle1101Response(String content) throws JSONException {
        if (!StringUtil.isEmpty(content)) {
            JSONObject resultObj = new JSONObject(content);
            String parameters = resultObj.getString("parameters");
            JSONObject parameObj = new JSONObject(parameters);
            String bspSessionId = parameObj.getString("bspSessionId");
            if (bspSessionId != null) {
                pushRequest.setBspSessionId(bspSessionId);
                Date c = new Date();
                // The CI path keeps its own loginTime1 and endTime1 keys, separate from the
                // loginTime and endTime keys used by sendPushWarning.
                if (0L == prefs.get("loginTime1", 0L)) {
                    return;
                }
                prefs.put("endTime1", c.getTime());
                String time = prefs.get("loginTime1", 0L) + "~" + c.getTime();
                pushRequest.setSelectTime(time);
                // 1102 is sent only once pushRequest holds both the session id and the time range.
                request1102();
            }
        }
    }
}
