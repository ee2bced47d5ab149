package com.huawei.acceptance.moduleoperation.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.huawei.acceptance.libcommon.constant.DeviceConstants;
import com.huawei.acceptance.libcommon.controllerbean.device.DeviceDataBean;
import com.huawei.acceptance.libcommon.controllerbean.device.DeviceDiagnoseBean;
import com.huawei.acceptance.libcommon.controllerbean.device.DeviceLoginBean;
import com.huawei.acceptance.libcommon.tool.parse.DeviceResultParser;
import com.huawei.acceptance.libcommon.tools.session.SessionCache;
import com.huawei.acceptance.moduleoperation.localap.service.ApDeviceController;
import com.huawei.acceptance.moduleoperation.localap.service.WebMapSettings;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import unnamed.HttpClientProvider;

/**
 * Logs in to the web interface of the AP the phone is on (DEVICE_IP, login.cgi) and reads its
 * serial number (ESN); then shows the AP's main page in the settings' web view, if any. The screen
 * is told, on the main thread, the login's outcome ("1" logged in, "0" not), its session and the
 * AP's ESN.
 */
public class WlanDataLoader {
    private static final MediaType FORM = MediaType.parse("application/x-www-form-urlencoded");

    private static final String DEFAULT_NAME = "admin";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private WlanDataListener listener;

    private String name = DEFAULT_NAME;

    private String password = SessionCache.DEFAULT_PASSWORD;

    /**
     * Raised by every login and by cancel, so only the latest login, if not cancelled, is told.
     */
    private int loginId;

    /**
     * Told how the login went.
     */
    public interface WlanDataListener {
        /**
         * @param mode "1" when logged in, "0" when not
         * @param sessionValue the session's cookie, null when not logged in
         * @param esn the AP's serial number, null when not read
         */
        void onAuthResult(String mode, String sessionValue, String esn);
    }

    public WlanDataLoader(Context context) {
    }

    public void setListener(WlanDataListener listener) {
        this.listener = listener;
    }

    /**
     * @param userName the admin account, null for the default (admin)
     * @param userPassword its password, null for the device's default password
     */
    public void loadWebLogin(String userName, String userPassword, WebMapSettings settings) {
        final int id = ++loginId;
        name = userName == null ? DEFAULT_NAME : userName;
        password = userPassword == null ? SessionCache.DEFAULT_PASSWORD : userPassword;
        new Thread(() -> {
            String session = login();
            String esn = session == null ? null : readEsn(session);
            mainHandler.post(() -> {
                if (id != loginId) {
                    return;
                }
                if (session != null) {
                    showMainPage(settings, session);
                }
                if (listener != null) {
                    listener.onAuthResult(session == null ? "0" : "1", session, esn);
                }
            });
        }).start();
    }

    public String getName() {
        return name;
    }

    public String getPassword() {
        return password;
    }

    /**
     * The outcome of the login under way is no longer told.
     */
    public void cancel() {
        loginId++;
    }

    public void release() {
        cancel();
        mainHandler.removeCallbacksAndMessages(null);
    }

    private String login() {
        DeviceLoginBean bean = new DeviceLoginBean();
        bean.setUserName(name);
        bean.setPassword(password);
        Request request = new Request.Builder().url("https://" + DeviceConstants.HOST + "/login.cgi")
            .post(RequestBody.create(FORM, bean.getStringEntity())).build();
        try (Response response = HttpClientProvider.getClient().newCall(request).execute()) {
            String cookie = response.header("Set-Cookie");
            return response.isSuccessful() && cookie != null ? cookie.split(";")[0] : null;
        } catch (IOException | IllegalArgumentException e) {
            return null;
        }
    }

    private String readEsn(String session) {
        DeviceDiagnoseBean bean = new DeviceDiagnoseBean();
        bean.setType(5);
        String reply = ApDeviceController.post("/config.cgi", bean.getStringEntity(), session);
        DeviceDataBean data = reply == null ? null : DeviceResultParser.parseDeviceData(reply, 5);
        return data == null ? null : data.getEntPhysicalSerialNum();
    }

    private void showMainPage(WebMapSettings settings, String session) {
        if (settings == null || settings.getWebView() == null) {
            return;
        }
        settings.apply();
        android.webkit.CookieManager.getInstance().setCookie("https://" + DeviceConstants.HOST, session);
        settings.getWebView().loadUrl("https://" + DeviceConstants.HOST + "/view/main/default.html");
    }
}
