/*
 * Lets the user pick the stream test's role (server or client) and protocol (TCP or UDP) from two
 * pairs of buttons. Each tap restyles its pair and writes a one-letter code to the settings store.
 * The screen also shows the current SSID, with a tap-through to Wi-Fi settings. Setup runs
 * bindViews, then initViews, then registerWifiReceiver: initViews needs the bound views and
 * creates the Handler that receiver callbacks post through. The Wi-Fi receiver and SsidPoller
 * follow the same flow as the signal-test settings screen.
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
import android.widget.Button;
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
import unnamed.SettingsStore;

/**
 * Stream-test settings screen. The role and the protocol are stored where the high-speed test's
 * stream run reads them: "high_road_traffic_terminal_type" ("s" server or "c" client) and
 * "high_road_traffic_agreement_type" ("t" TCP or "u" UDP). It also shows the SSID and opens Wi-Fi
 * selection.
 */
public class StreamTestSettingActivity extends BaseActivity implements View.OnClickListener {

    private Button serverButton;
    private Button clientButton;
    private Button tcpButton;
    private Button udpButton;
    private TitleBar titleBar;
    private WifiManager wifiManager;
    private Handler handler;
    /**
     * Shared between the receiver on the main thread and the poller's worker thread; the poller
     * exits when it reads false.
     */
    private boolean wifiEnabled;
    private WifiStateReceiver wifiStateReceiver;
    /**
     * Obtained in initViews and used by onClick. Taps can only arrive after onCreate has returned,
     * so it is set by then.
     */
    private SettingsStore sharedPreferencesUtil;
    private LinearLayout selectSsidLayout;
    private TextView ssidText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stream_test_setting);
        bindViews();
        initViews();
        registerWifiReceiver();
    }

    private void initViews() {
        // This is only a visual default: the screen opens with client and TCP highlighted, and
        // nothing is written to the store until a button is tapped.
        updateButtonSelection(clientButton, serverButton);
        updateButtonSelection(tcpButton, udpButton);
        sharedPreferencesUtil = SettingsStore.getInstance(
            StreamTestSettingActivity.this);

        titleBar.setTitleWithBack(ResourceUtil.getString(R.string.acceptance_stream_test,
            this), new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        wifiManager = (WifiManager)getApplicationContext().
            getSystemService(Context.WIFI_SERVICE);
        // Must exist before registerWifiReceiver runs, since a broadcast can lead to
        // updateSsidText.
        handler = new Handler();
        if (!NetworkStrings.isNullOrEmpty(WifiUtil.getCurrentSsid())) {
            ssidText.setText(WifiUtil.getCurrentSsid());
        }
    }

    /**
     * Must run before initViews, which restyles these buttons and sets ssidText. The activity
     * itself is the click listener for all five views, and onClick dispatches by id.
     */
    private void bindViews() {
        titleBar = (TitleBar)findViewById(R.id.ll_title);
        selectSsidLayout = (LinearLayout) findViewById(R.id.acceptance_stream_test_select_ssid);
        ssidText = (TextView) findViewById(R.id.acceptance_select_ssid);
        serverButton = (Button)findViewById(R.id.stream_server_btn);
        clientButton = (Button)findViewById(R.id.stream_client_btn);
        tcpButton = (Button)findViewById(R.id.stream_potroal_tcp_btn);
        udpButton = (Button)findViewById(R.id.stream_potroal_udp_btn);
        serverButton.setOnClickListener(this);
        clientButton.setOnClickListener(this);
        udpButton.setOnClickListener(this);
        tcpButton.setOnClickListener(this);
        selectSsidLayout.setOnClickListener(this);
    }

    private void registerWifiReceiver() {
        wifiStateReceiver = new WifiStateReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.RSSI_CHANGED_ACTION);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Only broadcasts from senders holding this permission are delivered to the receiver.
        registerReceiver(wifiStateReceiver, filter,
            "com.huawei.opertion.permission", null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the single registration in onCreate.
        unregisterReceiver(wifiStateReceiver);
    }

    /**
     * Runs the label refresh on the main thread, where the Handler was created, because the poller
     * calls this from a worker thread.
     */
    private void updateSsidText() {
        handler.post(new Runnable() {

            @Override
            public void run() {
                ssidText.setText(WifiUtil.getCurrentSsid());
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The five ids are distinct, so at most one of the independent checks below matches a
        // given view.
        int i = v.getId();
        if (i == R.id.acceptance_stream_test_select_ssid) {
            NetworkUtil.openWifiSettings(StreamTestSettingActivity.this);
        }

        // Each branch restyles first and then stores its code. For example, tapping server
        // highlights it, dims client and saves "s" under the terminal-type key.
        if (i == R.id.stream_server_btn) {
            updateButtonSelection(serverButton, clientButton);
            sharedPreferencesUtil.putString("high_road_traffic_terminal_type", "s");
        }
        if (i == R.id.stream_client_btn) {
            updateButtonSelection(clientButton, serverButton);
            sharedPreferencesUtil.putString("high_road_traffic_terminal_type", "c");
        }
        if (i == R.id.stream_potroal_tcp_btn) {
            updateButtonSelection(tcpButton, udpButton);
            sharedPreferencesUtil.putString("high_road_traffic_agreement_type", "t");
        }
        if (i == R.id.stream_potroal_udp_btn) {
            updateButtonSelection(udpButton, tcpButton);
            sharedPreferencesUtil.putString("high_road_traffic_agreement_type", "u");
        }
    }

    /**
     * Takes (selected, unselected); each tap passes its pair in the order that puts the tapped
     * button first.
     */
    private void updateButtonSelection(Button selected, Button unselected) {
        selected.setBackgroundResource(R.drawable.acceptance_setting_stream_testbutton);
        unselected.setBackgroundResource(R.drawable.acceptance_setting_stream_test_unselect);
        selected.setTextColor(ResourceUtil.getColor(R.color.yellow1));
        unselected.setTextColor(ResourceUtil.getColor(R.color.gray));
    }

    private final class WifiStateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // RSSI and connectivity broadcasts carry no EXTRA_WIFI_STATE, so they yield -1 and are
            // treated like an enabled broadcast, starting a new poller each time.
            int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, -1);
            if (wifiState == WifiManager.WIFI_STATE_ENABLED || wifiState == -1) {
                wifiEnabled = true;
                // A fresh single-thread executor per broadcast. shutdown refuses further tasks but
                // lets the submitted poller run to its end.
                ExecutorService executor = Executors.newSingleThreadExecutor();
                executor.submit(new SsidPoller());
                executor.shutdown();
            } else if (wifiState == WifiManager.WIFI_STATE_DISABLED) {
                wifiEnabled = false;
                updateSsidText();
            }
        }
    }

    private final class SsidPoller implements Runnable {

        @Override
        public void run() {
            boolean finished = false;
            String wifiSsid = "";
            // Loops while Wi-Fi is enabled and no non-empty SSID has been read; the else branch
            // ends it when wifiEnabled turns false or wifiManager is null.
            while (!finished) {
                if (wifiEnabled && wifiManager != null) {
                    boolean isWifConected = ((ConnectivityManager)getApplicationContext()
                            .getSystemService(Context.CONNECTIVITY_SERVICE))
                            .getNetworkInfo(ConnectivityManager.TYPE_WIFI)
                            .isConnectedOrConnecting();
                    WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                    // If Wi-Fi is not yet connected, wifiSsid stays empty and the next pass reads
                    // again without pausing.
                    if (isWifConected && null != wifiInfo) {
                        wifiSsid = WifiUtil.removeQuotes(wifiInfo.getSSID());
                    }
                    if (!TextUtils.isEmpty(wifiSsid)) {
                        // Posted through the Handler rather than set directly, since this runs on
                        // the executor's thread.
                        updateSsidText();
                        finished = true;
                    }
                } else {
                    finished = true;
                }
            }
        }
    }
}
