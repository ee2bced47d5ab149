package com.huawei.acceptance.moduleoperation.localap.service;

import android.os.Handler;
import android.os.Looper;

import com.huawei.acceptance.libcommon.constant.DeviceConstants;
import com.huawei.acceptance.libcommon.tools.log.AppLogger;
import com.huawei.acceptance.libcommon.util.httpclient.RequestEntity;
import com.huawei.acceptance.moduleoperation.localap.view.ApToolView;

import java.io.IOException;
import java.util.function.Consumer;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import unnamed.HttpClientProvider;

/**
 * Runs the local AP tools on the AP the phone is logged in to (its web interface at
 * DeviceConstants.HOST, in the session the login opened): ping and traceroute from the AP,
 * restart, factory reset (config.cgi commands) and flashing the AP's light (customize.cgi). Each
 * answer goes back to the screen on the main thread; null when the AP could not be reached.
 */
public class ApDeviceController {
    private static final MediaType FORM = MediaType.parse("application/x-www-form-urlencoded; charset=utf-8");

    private static final String CLOSE_SESSION = "htmlID=9999&MessageID=1&<rpc message-id=\"1\" "
        + "xmlns=\"urn:ietf:params:xml:ns:netconf:base:1.0\"><close-session/></rpc>]]>]]>";

    private final ApToolView view;

    private final String session;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public ApDeviceController(ApToolView view, String session) {
        this.view = view;
        this.session = session;
    }

    public void ping() {
        send("/config.cgi", view.createPingBean(), view::onPingResult);
    }

    public void traceroute() {
        send("/config.cgi", view.createTracerouteBean(), view::onTracerouteResult);
    }

    public void restart() {
        send("/config.cgi", view.createRestartBean(), view::onRestartResult);
    }

    public void restore() {
        send("/config.cgi", view.createRestoreBean(), view::onRestoreResult);
    }

    public void flash() {
        send("/customize.cgi", view.createFlashBean(), view::onFlashResult);
    }

    /**
     * Closes the AP session; the screen is told when that is done.
     */
    public void logout() {
        new Thread(() -> {
            post("/config.cgi", CLOSE_SESSION, session);
            mainHandler.post(view::onSessionEnded);
        }).start();
    }

    /**
     * An answer that is no NETCONF reply means the AP dropped the session: it is closed here too.
     */
    public void handleInvalidResponse() {
        AppLogger.getInstance().log("error", "local AP: invalid answer, session ended");
        logout();
    }

    private void send(String page, RequestEntity bean, Consumer<String> result) {
        String body = bean.getStringEntity();
        new Thread(() -> {
            String answer = post(page, body, session);
            mainHandler.post(() -> result.accept(answer));
        }).start();
    }

    /**
     * The AP's answer to one form, or null when it could not be reached or refused it.
     */
    public static String post(String page, String body, String session) {
        Request.Builder builder = new Request.Builder().url("https://" + DeviceConstants.HOST + page)
            .post(RequestBody.create(FORM, body == null ? "" : body));
        if (session != null && !session.isEmpty()) {
            builder.header("Cookie", session);
        }
        try (Response response = HttpClientProvider.getClient().newCall(builder.build()).execute()) {
            ResponseBody responseBody = response.body();
            return response.isSuccessful() && responseBody != null ? responseBody.string() : null;
        } catch (IOException | IllegalArgumentException e) {
            AppLogger.getInstance().log("error", "local AP request failed: " + e.getClass().getSimpleName());
            return null;
        }
    }
}
