package com.huawei.acceptance.moduleoperation.localap.service;

import android.os.Handler;
import android.os.Looper;

import com.huawei.acceptance.libcommon.controllerbean.device.DeviceConfigMessageBean;
import com.huawei.acceptance.libcommon.controllerbean.device.DeviceDiagnoseBean;
import com.huawei.acceptance.libcommon.controllerbean.device.DeviceOpenConfigurationBean;
import com.huawei.acceptance.moduleoperation.localap.view.LocalApCallback;

import java.security.SecureRandom;
import java.util.function.Consumer;

/**
 * The local AP screen's requests to the AP's web interface (config.cgi, in the session of the
 * local AP login): its name and up-time, its interface configuration, the diagnosis steps, a new
 * configuration and closing the session. Each answer goes back on the main thread.
 */
public class LocalApConnector {
    private static final String UNDO_CONTROLLER = "<undo><cloud-mng> controller </cloud-mng></undo>";

    private final LocalApCallback callback;

    private final String session;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public LocalApConnector(LocalApCallback callback, String session) {
        this.callback = callback;
        this.session = session;
    }

    public void querySystemNameAndUptime() {
        send(callback.createSystemNameAndUptimeBean().getStringEntity(), callback::onDeviceSystemNameResult);
    }

    public void queryConfiguration() {
        DeviceConfigMessageBean bean = new DeviceConfigMessageBean();
        bean.setMessageIdRanNum(new SecureRandom().nextInt(100));
        send(bean.getStringEntity(), callback::onConfigResult);
    }

    /**
     * Type 1 (start the auto-diagnosis) is answered through onDiagnoseUploadResult, the other
     * types through dispatchResult.
     */
    public void sendDiagnoseRequest() {
        DeviceDiagnoseBean bean = callback.createDiagnoseBean();
        send(bean.getStringEntity(), bean.getType() == 1 ? callback::onDiagnoseUploadResult : callback::dispatchResult);
    }

    /**
     * With a controller address to register at, the opening configuration is sent; else the
     * changed interface configuration.
     */
    public void uploadConfiguration() {
        DeviceOpenConfigurationBean open = callback.getOpenConfiguration();
        if (open != null && open.getControllerIp() != null && !open.getControllerIp().isEmpty()) {
            send(open.getStringEntity(), callback::onOpenConfigUploadResult);
        } else {
            send(callback.getModifyConfig().getStringEntity(), callback::onConfigUploadResult);
        }
    }

    /**
     * The AP already names a controller: that one is removed and the opening configuration sent
     * again.
     */
    public void handleSameAddress() {
        new Thread(() -> {
            ApDeviceController.post("/config.cgi", "htmlID=9999&MessageID=1&<rpc message-id=\"1\" "
                + "xmlns=\"urn:ietf:params:xml:ns:netconf:base:1.0\"><edit-config operation=\"merge\"><config>"
                + "<featurename istop=\"true\" type=\"cli\">" + UNDO_CONTROLLER + "</featurename></config></edit-config>"
                + "</rpc>]]>]]>", session);
            String answer = ApDeviceController.post("/config.cgi",
                callback.getOpenConfiguration().getStringEntity(), session);
            mainHandler.post(() -> callback.onOpenConfigUploadResult(answer));
        }).start();
    }

    /**
     * Closes the AP session; the screen is told when that is done.
     */
    public void logout() {
        new Thread(() -> {
            ApDeviceController.post("/config.cgi", "htmlID=9999&MessageID=1&<rpc message-id=\"1\" "
                + "xmlns=\"urn:ietf:params:xml:ns:netconf:base:1.0\"><close-session/></rpc>]]>]]>", session);
            mainHandler.post(callback::onSupportLogout);
        }).start();
    }

    private void send(String body, Consumer<String> result) {
        new Thread(() -> {
            String answer = ApDeviceController.post("/config.cgi", body, session);
            mainHandler.post(() -> result.accept(answer));
        }).start();
    }
}
