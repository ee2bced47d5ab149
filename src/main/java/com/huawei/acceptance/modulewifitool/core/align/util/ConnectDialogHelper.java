/*
 * Builds a yes/no dialog asking to join a Wi-Fi network and, on yes, hands the SSID, mode and
 * pass-phrase to the HomeActivity that owns it. setup stores these values and must come before
 * show. Both dialog callbacks read the fields only when the user answers, so a later setup changes
 * what an open dialog uses.
 */
package com.huawei.acceptance.modulewifitool.core.align.util;

import com.huawei.acceptance.libcommon.tools.session.SessionCache;
import com.huawei.acceptance.modulewifitool.R;
import com.huawei.acceptance.modulewifitool.module.antennaligment.activity.HomeActivity;

import unnamed.ConfirmCallback;
import unnamed.ConfirmDialog;

import java.nio.charset.StandardCharsets;

/**
 * Asks whether to join the alignment AP's Wi-Fi and joins it (with the given pass-phrase, else the
 * device password kept in SessionCache). Declining an alignment start gives the screen back.
 */
public class ConnectDialogHelper {
    private final HomeActivity activity;

    private String ssid;

    private int mode;

    private byte[] bytes;

    private boolean aligning;

    public ConnectDialogHelper(HomeActivity activity) {
        this.activity = activity;
    }

    public void setup(String ssid, int mode, byte[] bytes, boolean aligning) {
        this.ssid = ssid;
        this.mode = mode;
        this.bytes = bytes;
        this.aligning = aligning;
    }

    public void show() {
        ConfirmDialog dialog = new ConfirmDialog(activity, new ConfirmCallback() {
            @Override
            public void onConfirm() {
                // Given bytes win. The session value is used only when none were given and
                // checkValue accepts it; otherwise null is passed on.
                byte[] passphrase = bytes;
                if (passphrase == null && SessionCache.checkValue(SessionCache.value)) {
                    passphrase = SessionCache.value.getBytes(StandardCharsets.UTF_8);
                }
                // The attempt count is set to 1 before each connect the user asks for.
                activity.setConnectAttempts(1);
                activity.connectToAp(ssid, mode, passphrase, null);
            }

            @Override
            public void onCancel() {
                if (aligning) {
                    activity.resetAlignUi();
                }
            }
        });
        dialog.setMessage(activity.getString(R.string.make_sure_connect) + " " + ssid + "?");
        dialog.setConfirmText(activity.getString(R.string.connect));
        dialog.showDialog();
    }
}
