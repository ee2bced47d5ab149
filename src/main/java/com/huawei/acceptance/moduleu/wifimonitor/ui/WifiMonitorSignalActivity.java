/*
 * Lets the user choose the SSID used for signal scanning: the value stored under
 * high_road_signal_scan is shown, tapping it opens WifiMonitorWifiListActivity for a result, and
 * the chosen SSID is written back to the store when the screen is left.
 */
package com.huawei.acceptance.moduleu.wifimonitor.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.huawei.acceptance.R;
import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import unnamed.SettingsStore;

/**
 * 信号扫描的设置页面
 */
public class WifiMonitorSignalActivity extends BaseActivity {
    private Context context;

    private SettingsStore preferences;

    private TextView ssidView;

    private String ssid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.module_wifimonitor_wifi_monitor_signal_activity);
        context = this;
        preferences = SettingsStore.getInstance(this);
        initViews();
    }

    private void initViews() {
        TitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setTitleWithBack(getString(R.string.acceptance_wifi_monitor_signal_scan_title), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        ssidView = findViewById(R.id.tv_ssid);
        ssidView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(WifiMonitorSignalActivity.this, WifiMonitorWifiListActivity.class);
                startActivityForResult(intent, 200);
            }
        });

        // Empty when nothing has been stored yet.
        ssid = preferences.getString("high_road_signal_scan", "");
        ssidView.setText(ssid);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code is accepted for request 200; a null intent keeps the previous SSID.
        if (requestCode == 200) {
            if (null != data) {
                ssid = data.getStringExtra("SSID");
            }
            ssidView.setText(ssid);
        }
    }

    @Override
    public void onBackPressed() {
        // Saved on every back press, including the title back button, even if unchanged.
        preferences.putString("high_road_signal_scan", ssid);
        finish();
    }
}
