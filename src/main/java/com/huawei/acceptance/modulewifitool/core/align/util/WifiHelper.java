/*
 * Wraps WifiConnector so that the join result comes back to the alignment screen. On success it
 * posts connectWithTask to the handler's thread with the same SSID, mode, BSSID and bytes; on
 * failure it sends message 2. release only sets a flag that is checked when a result arrives, so
 * any result after it is dropped.
 */
package com.huawei.acceptance.modulewifitool.core.align.util;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.huawei.acceptance.moduleoperation.utils.WifiConnector;
import com.huawei.acceptance.modulewifitool.module.antennaligment.activity.HomeActivity;

import java.nio.charset.StandardCharsets;

/**
 * Joins the phone to the alignment AP's Wi-Fi (WPA2 with the given pass-phrase, open without one).
 * Once joined, the screen checks the AP (connectWithTask); a failed join is reported to the
 * screen's handler as message 2 with the "ssid". After release nothing more is reported.
 */
public class WifiHelper {
    private static final int SECURITY_OPEN = 1;

    private static final int SECURITY_WPA = 3;

    private final HomeActivity activity;

    private final Handler handler;

    private final WifiConnector connector;

    /**
     * Volatile so that a release made on one thread is seen by a result callback running on
     * another.
     */
    private volatile boolean released;

    public WifiHelper(HomeActivity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
        this.connector = new WifiConnector((WifiManager) activity.getApplicationContext()
            .getSystemService(Context.WIFI_SERVICE), activity);
    }

    public void connect(final String ssid, final byte[] bytes, final int mode, final String bssid) {
        // Null bytes become an empty string. An empty pass-phrase, from null or zero-length bytes,
        // selects open security; any other selects WPA.
        String passphrase = bytes == null ? "" : new String(bytes, StandardCharsets.UTF_8);
        connector.connectWithCallback(ssid, passphrase, passphrase.isEmpty() ? SECURITY_OPEN : SECURITY_WPA,
            new WifiConnector.ResultCallback() {
                @Override
                public void onResult(boolean result) {
                    // Checked only when the result arrives, so a connectWithTask already posted
                    // still runs.
                    if (released) {
                        return;
                    }
                    if (result) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                activity.connectWithTask(ssid, mode, bssid, bytes);
                            }
                        });
                        return;
                    }
                    // Message 2 carries only the SSID; no reason for the failure is passed on.
                    Message message = handler.obtainMessage(2);
                    Bundle data = new Bundle();
                    data.putString("ssid", ssid);
                    message.setData(data);
                    handler.sendMessage(message);
                }
            });
    }

    public void release() {
        released = true;
    }
}
