package com.huawei.acceptance.moduleoperation.utils;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.huawei.acceptance.libcommon.util.wifiutil.WifiUtil;

/**
 * Puts the phone on a Wi-Fi network for a screen (through WifiConnector) and tells the screen, on
 * the main thread, whether it got on. cancel() drops the answer of the connection under way.
 */
public class FloorDataLoader {
    /**
     * What WifiConnector tells once the phone is on the network with an address.
     */
    private static final int CONNECTED = 30;

    private final WifiConnector connector;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private FloorDataListener listener;

    private boolean waiting;

    /**
     * Told whether the phone got on the network.
     */
    public interface FloorDataListener {
        void onConnected();

        void onConnectFailed();
    }

    public FloorDataLoader(Context context) {
        Handler answers = new Handler(Looper.getMainLooper(), this::onAnswer);
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        connector = new WifiConnector(wifiManager, answers, context);
    }

    public void setListener(FloorDataListener listener) {
        this.listener = listener;
    }

    /**
     * @param ssid the network's name
     * @param staticIp whether the phone takes a fixed address on it (an AP's management network
     *     hands out none)
     * @param security 1 open, 2 WEP, 3 WPA, 4 open with the leader AP's fixed address
     * @param password its password, if any
     * @param reconnect whether the phone joins again when it is on that network already
     */
    public void connect(String ssid, boolean staticIp, int security, String password, boolean reconnect) {
        waiting = true;
        if (!reconnect && ssid != null && ssid.equals(WifiUtil.getCurrentSsid())) {
            mainHandler.post(() -> tell(true));
            return;
        }
        connector.connectAsync(ssid, password, security, staticIp);
    }

    public void cancel() {
        waiting = false;
    }

    public void release() {
        cancel();
        mainHandler.removeCallbacksAndMessages(null);
        connector.release();
    }

    private boolean onAnswer(Message msg) {
        tell(msg.what == CONNECTED);
        return true;
    }

    private void tell(boolean connected) {
        if (!waiting || listener == null) {
            return;
        }
        waiting = false;
        if (connected) {
            listener.onConnected();
        } else {
            listener.onConnectFailed();
        }
    }
}
