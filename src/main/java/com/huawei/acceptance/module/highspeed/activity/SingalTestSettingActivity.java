/*
 * Shows the SSID of the current Wi-Fi connection and opens the system Wi-Fi settings when the SSID
 * row is tapped. A broadcast receiver, registered in onCreate and removed in onDestroy, tracks
 * Wi-Fi state. On disable it clears wifiEnabled and refreshes the label; otherwise it starts a
 * background SsidPoller. The poller loops until it reads a non-empty SSID, then posts the label
 * update through the Handler, so the view is only touched on the main thread.
 */
package com.huawei.acceptance.module.highspeed.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.acceptance.R;
import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import unnamed.NetworkUtil;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import unnamed.NetworkStrings;
import com.huawei.acceptance.libcommon.util.wifiutil.WifiUtil;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SingalTestSettingActivity extends BaseActivity {

    private TitleBar titleBar;
    private LinearLayout selectSsidLayout;
    private TextView ssidText;
    private Handler handler;
    private WifiManager wifiManager;
    /**
     * Set by the receiver on the main thread and read by the poller's loop on a worker thread;
     * when it reads false, the poller stops.
     */
    private boolean wifiEnabled;
    private WifiStateReceiver wifiStateReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before registerWifiReceiver so updateSsidText can post as soon as the first
        // broadcast arrives. Being made in onCreate, it is bound to the main looper.
        handler = new Handler();
        setContentView(R.layout.activity_scan_singal_setting);
        initViews();
        registerWifiReceiver();
    }

    private void initViews() {
        titleBar = (TitleBar)findViewById(R.id.ll_title);
        selectSsidLayout = (LinearLayout)findViewById(R.id.acceptance_selet_ssid);
        ssidText = (TextView)findViewById(R.id.acceptance_setting_ssid);
        wifiManager = (WifiManager)getApplicationContext().getSystemService(
            Context.WIFI_SERVICE);
        // The label is set only when an SSID is present; otherwise the layout's own text stays.
        if (!NetworkStrings.isNullOrEmpty(WifiUtil.getCurrentSsid())) {
            ssidText.setText(WifiUtil.getCurrentSsid());
        }
        selectSsidLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NetworkUtil.openWifiSettings(SingalTestSettingActivity.this);
            }
        });
        titleBar.setTitleWithBack(ResourceUtil.getString(R.string.acceptance_single, this),
            new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    finish();
                }
            });
    }

    private void registerWifiReceiver() {
        wifiStateReceiver = new WifiStateReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WifiManager.RSSI_CHANGED_ACTION);
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Only broadcasts from senders holding this permission are delivered to the receiver.
        registerReceiver(wifiStateReceiver, intentFilter,
            "com.huawei.opertion.permission", null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver is registered once in onCreate, so it is removed exactly once here.
        unregisterReceiver(wifiStateReceiver);
    }

    private void updateSsidText() {
        // Posting moves the setText onto the main thread, which matters because SsidPoller calls
        // this from an executor thread.
        handler.post(new Runnable() {

            @Override
            public void run() {
                ssidText.setText(WifiUtil.getCurrentSsid());
            }
        });
    }

    private final class SsidPoller implements Runnable {

        @Override
        public void run() {
            boolean finished = false;
            String wifiSsid = "";
            // Ends when an SSID is read, when wifiEnabled becomes false, or if wifiManager is
            // null. While Wi-Fi is enabled but not yet connected, it keeps re-reading with no
            // pause.
            while (!finished && wifiEnabled && wifiManager != null) {
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                // boolean 是否是WLAN连接上
                boolean isWifConected = ((ConnectivityManager)getApplicationContext()
                        .getSystemService(Context.CONNECTIVITY_SERVICE))
                        .getNetworkInfo(ConnectivityManager.TYPE_WIFI)
                        .isConnectedOrConnecting();
                if (isWifConected && null != wifiInfo) {
                    // getSSID normally returns the name wrapped in double quotes. The value after
                    // removeQuotes is what decides, just below, whether polling stops.
                    wifiSsid = WifiUtil.removeQuotes(wifiInfo.getSSID());
                }
                if (!TextUtils.isEmpty(wifiSsid)) {
                    finished = true;
                    updateSsidText();
                }
            }
        }
    }

    private final class WifiStateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // RSSI and connectivity broadcasts carry no EXTRA_WIFI_STATE, so they yield -1 and are
            // handled like an enabled broadcast, starting a fresh poller each time.
            int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, -1);
            if (wifiState == WifiManager.WIFI_STATE_DISABLED) {
                wifiEnabled = false;
                updateSsidText();
            } else if (wifiState == WifiManager.WIFI_STATE_ENABLED || wifiState == -1) {
                wifiEnabled = true;
                // Each broadcast gets its own single-thread executor. shutdown still lets the
                // submitted poller run to completion, then lets the thread end.
                ExecutorService executor = Executors.newSingleThreadExecutor();
                executor.submit(new SsidPoller());
                executor.shutdown();
            }
        }
    }
}
