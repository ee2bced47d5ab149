/*
 * Lists the Wi-Fi networks from the system's latest scan results and returns the one the user taps
 * to the calling activity. onCreate sets up the title bar and the list, then loads the results; a
 * null or empty result hides the list and shows a placeholder text. Tapping an item puts that
 * network's SSID in the "SSID" extra, sets RESULT_OK and finishes.
 */
package com.huawei.acceptance.moduleu.wifimonitor.ui;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.acceptance.R;
import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import com.huawei.acceptance.moduleu.wifimonitor.adapter.WifiListAdapter;

import java.util.ArrayList;
import java.util.List;

public class WifiMonitorWifiListActivity extends BaseActivity {

    /**
     * loadScanResults replaces this list, and both the adapter and the item click handler read the
     * replaced list, so a clicked position matches an index in it.
     */
    private List<ScanResult> scanResults = new ArrayList<>(16);

    private ListView wifiListView;

    private WifiListAdapter adapter;

    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.module_wifimonitor_activity_choose_ssid);
        context = this;
        initViews();
        // Runs after initViews because it uses wifiListView.
        loadScanResults();
    }

    private void initViews() {
        final TitleBar mTitleBar = (TitleBar) findViewById(R.id.title_bar);
        mTitleBar.setTitleWithBack(
                getString(R.string.acceptance_wifi_monitor_signal_scan_title),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WifiMonitorWifiListActivity.this.onBackPressed();
                    }
                });

        wifiListView = (ListView) findViewById(R.id.lv_ssid);
        wifiListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // The position comes from the list backed by scanResults, so it picks the matching
                // scan entry.
                intent.putExtra("SSID", scanResults.get(position).SSID.toString());
                WifiMonitorWifiListActivity.this.setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    private void loadScanResults() {
        WifiManager wifiManager = (WifiManager) this.getApplicationContext().getSystemService(
                Context.WIFI_SERVICE);
        // getScanResults returns the results of the most recent scan without starting a new one.
        scanResults = wifiManager.getScanResults();
        if (scanResults == null || scanResults.isEmpty()) {
            TextView nullToastTextView = (TextView) findViewById(R.id.tv_null_toast);
            nullToastTextView.setVisibility(View.VISIBLE);
            wifiListView.setVisibility(View.GONE);
        } else {
            showWifiList();
        }
    }

    private void showWifiList() {
        adapter = new WifiListAdapter(context, scanResults);
        wifiListView.setAdapter(adapter);
    }

}
