/*
 * Reuses the AP password layout, titled with the scanned network's name. Unlike ApSelectDialog, it
 * does not cache the password; it only passes it on. Before reporting, the dialog is dismissed.
 */
package com.huawei.acceptance.moduleoperation.widget.dialog;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.huawei.acceptance.moduleoperation.R;

import unnamed.NetworkUtil;
import unnamed.SafeDialog;

/**
 * Asks for the password of the Wi-Fi network picked in a scan; the password typed goes to the
 * listener.
 */
public class WifiPasswordDialog extends SafeDialog {
    private PasswordListener listener;

    private ScanResult scanResult;

    private TextView titleView;

    private EditText passwordEdit;

    /**
     * Told the password typed.
     */
    public interface PasswordListener {
        void onPasswordInput(String password);
    }

    public WifiPasswordDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_ap_select);
        titleView = findViewById(R.id.ap_select_title);
        passwordEdit = findViewById(R.id.ap_select_password);
        findViewById(R.id.ap_select_cancel).setOnClickListener(v -> dismiss());
        // An empty entry is ignored and the dialog stays open.
        findViewById(R.id.ap_select_confirm).setOnClickListener(v -> {
            String password = passwordEdit.getText().toString();
            if (password.isEmpty()) {
                return;
            }
            dismiss();
            if (listener != null) {
                listener.onPasswordInput(password);
            }
        });
        // The title is filled here as well, for a scan result that was set before the views
        // existed.
        showNetwork();
    }

    @Override
    public void show() {
        // The first show() runs onCreate, so passwordEdit exists only after super.show(). Clearing
        // the field afterwards drops any text left from an earlier use of the same dialog.
        super.show();
        passwordEdit.setText("");
        showNetwork();
    }

    public void setPasswordListener(PasswordListener listener) {
        this.listener = listener;
    }

    public void setScanResult(ScanResult scanResult) {
        this.scanResult = scanResult;
    }

    /**
     * Both guards are needed: show() and onCreate can run before setScanResult, and setScanResult
     * can run before the views exist.
     */
    private void showNetwork() {
        if (titleView != null && scanResult != null) {
            titleView.setText(getContext().getString(R.string.wlan_password_of, NetworkUtil.decodeSsid(scanResult.SSID)));
        }
    }
}
