/*
 * Keeps the controller and CI sessions alive from a background service. onCreate starts a
 * short-lived thread that creates the Timer and schedules a TimerTask. On each tick, while the app
 * is logged in, the task pings the CI idle endpoint if CI is logged in and then asks the
 * controller for a new token. A successful controller reply is written to the shared
 * PreferenceHelper, replacing the session tokens and cookie headers stored there. onDestroy
 * cancels the timer, which stops further ticks.
 */
package com.huawei.modulelogincampus.controllerlogin.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.huawei.acceptance.libcommon.callback.HttpCallback;
import com.huawei.acceptance.libcommon.tools.client.ClientIdUtil;
import com.huawei.acceptance.libcommon.tools.http.HttpUtils;
import com.huawei.acceptance.libcommon.tools.log.AppLogger;
import com.huawei.acceptance.libcommon.tools.preference.PreferenceHelper;
import com.huawei.acceptance.libcommon.util.commonutil.SingleApplication;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

// 定时刷新控制器与CI会话的后台服务
public class MyServices extends Service {

    /**
     * Assigned on MyServiceThread, not the main thread, and cancelled in onDestroy.
     */
    private Timer timerMyServices;

    private TimerTask taskMyServices;

    /**
     * Source of the refresh token, controller host, port and SSO cookie, and destination for the
     * refreshed tokens.
     */
    private PreferenceHelper campusUtil;

    @Override
    public void onCreate() {
        super.onCreate();
        campusUtil = PreferenceHelper.getInstance(this);
        MyServiceThread runnable = new MyServiceThread();
        runnable.start();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        // The timer may not exist yet if the service is destroyed before MyServiceThread has run.
        if (timerMyServices != null) {
            timerMyServices.cancel();
        }
        super.onDestroy();
    }

    // 线程
    class MyServiceThread extends Thread {
        public MyServiceThread() {
            super.setName("MyServiceThread");
        }

        @Override
        public void run() {
            timerMyServices = new Timer();
            taskMyServices = new TimerTask() {
                @Override
                public void run() {
                    if (SingleApplication.isLogined()) {
                        if (SingleApplication.isCiLoggedIn()) {
                            ciRefresh();
                        }
                        controllerRefresh();
                    }
                }
            };
            // 延迟5分钟后每9分钟刷新一次
            timerMyServices.schedule(taskMyServices, 300000L, 540000L);
        }
    }

    private void controllerRefresh() {
        JSONObject j = new JSONObject();
        // If a put fails, the error is only logged and the request is still sent with whatever
        // fields were set.
        try {
            j.put("refreshToken", campusUtil.getString("refreshToken", ""));
            j.put("appClientId", ClientIdUtil.getAppClientId(this));
        } catch (JSONException e) {
            AppLogger.getInstance().log("error", "json error");
        }
        String url = "https://" + campusUtil.getString("campusip", "")
                + ":" + campusUtil.getString("campusport", "") + "/controller/campus/api/v1/app/token";
        AppLogger.getInstance().log("error", "controller url:" + url);
        HttpUtils.postJson(j.toString(), url, new HttpCallback() {

            @Override
            public void success(String result) {
                AppLogger.getInstance().log("error", "controller res received");
                try {
                    JSONObject j = new JSONObject(result);
                    // getString throws when a key is absent, so a reply lacking accessToken or
                    // roaRand ends in the catch and stores nothing, even if errorCode is success.
                    String errorCode = j.getString("errorCode");
                    String accessToken = j.getString("accessToken");
                    String refreshtoken = j.getString("roaRand");
                    if (!TextUtils.isEmpty(errorCode) && errorCode.equals("success")) {
                        campusUtil.putString("bspsession", accessToken);
                        // The roaRand value serves as both the unisso token and the CSRF token.
                        campusUtil.putString("unissoToken", refreshtoken);
                        campusUtil.putString("csrftoken", refreshtoken);
                        // Combines the new access token with the stored SSO cookie. For
                        // accessToken abc and ssotgc xyz this gives bspsession=abc;SSOTGC=xyz,
                        // which is written under two keys.
                        String headerCookies = "bspsession=" + accessToken + ";SSOTGC=" + campusUtil.getString("ssotgc", "");
                        campusUtil.putString("headerCookies", headerCookies);
                        campusUtil.putString("headerCookies1", headerCookies);
                        AppLogger.getInstance().log("error", "controller refresh ok:");
                    }
                } catch (JSONException e) {
                    AppLogger.getInstance().log("error", "controller fail:" + e.getMessage());
                }

            }

            @Override
            public void fail(String error) {
                AppLogger.getInstance().log("error", "controller fail:" + error);
            }
        });
    }

    private void ciRefresh() {
        // The CI host and port come from static fields on HttpUtils, not from the preferences the
        // controller refresh uses.
        String url = "https://" + HttpUtils.host + ":" + HttpUtils.port + "/rest/plat/smapp/v1/idle";
        HttpUtils.get(url, new HttpCallback() {

            @Override
            public void success(String result) {
                String urlCIRefresh = "https://" + HttpUtils.host + ":" + HttpUtils.port + "/rest/plat/smapp/v1/idle";
                AppLogger.getInstance().log("error", urlCIRefresh + result);
                // Success is a substring test, so any body containing true passes. Otherwise the
                // body is handed to this callback's fail, which logs it.
                if (result.contains("true")) {
                    AppLogger.getInstance().log("error", "CI refresh Success");
                } else {
                    fail(result);
                }
            }

            @Override
            public void fail(String result) {
                AppLogger.getInstance().log("error", "CI refresh fail");
                AppLogger.getInstance().log("error", result);
            }
        });
    }
}
