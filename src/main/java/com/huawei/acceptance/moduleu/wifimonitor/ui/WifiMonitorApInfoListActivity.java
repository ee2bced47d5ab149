/*
 * Lists the Excel workbooks (.xlsx or .xls) found in the app's ApInfo folder under the storage
 * root and lets the user pick one. onCreate builds the views, then scans the folder and binds the
 * names to the list. A row tap records the name and leaves through onBackPressed, which saves it
 * under the "high_road_ap_info_name" setting before finishing.
 */
package com.huawei.acceptance.moduleu.wifimonitor.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.huawei.acceptance.R;
import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import com.huawei.acceptance.moduleu.wifimonitor.adapter.WifiMonitorChooseApInfoAdapter;
import unnamed.FileUtils2;
import unnamed.SettingsStore;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * WiFi Monitor AP information list activity
 * WiFi Monitor AP信息列表界面
 */
public class WifiMonitorApInfoListActivity extends BaseActivity {
    private Context context;
    /**
     * Names shown in the list, in the order the scan adds them; the adapter is built over this
     * same list.
     */
    private List<String> apInfoNames = new ArrayList<>(16);
    private ListView apInfoListView;
    /**
     * Stays empty unless a row is tapped. onBackPressed stores it only when a row was tapped, so
     * leaving without a pick keeps the stored name.
     */
    private String selectedApInfoName = "";
    private WifiMonitorChooseApInfoAdapter apInfoAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.module_wifimonitor_activity_choose_ssid);
        context = this;
        initViews();
        loadApInfoFiles();
    }

    private void initViews() {
        TitleBar titleBar = findViewById(R.id.title_bar);
        // The title's back arrow goes through onBackPressed, so it follows the same
        // save-then-finish path as the back key.
        titleBar.setTitleWithBack(getString(R.string.acceptance_wifi_monitor_signal_scan_title),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                });

        apInfoListView = findViewById(R.id.lv_ssid);
        apInfoListView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes apInfoNames directly, since the adapter was given that
                // list.
                selectedApInfoName = apInfoNames.get(position);
                onBackPressed();
            }
        });
    }

    private void loadApInfoFiles() {
        // Cleared first so a repeat scan does not add each name twice.
        apInfoNames.clear();
        File directory = new File(FileUtils2.getRootPath() + File.separator +
                "com.huawei.acceptance" + File.separator + "ApInfo");

        // A missing folder, or a plain file at that path, leaves the list empty, and the empty
        // list is still bound to the view.
        if (directory.exists() && directory.isDirectory()) {
            File[] files = directory.listFiles();
            if (files != null && files.length > 0) {
                // Walks the array from its last entry to its first, so names appear in the reverse
                // of the order listFiles returned them.
                for (int i = files.length - 1; i >= 0; i--) {
                    String filePath = files[i].toString();
                    File file = new File(filePath);
                    // Subfolders fail the isFile check, and the suffix test is case sensitive, so
                    // "a.csv" and "a.XLSX" are both left out.
                    if (file.exists() && file.isFile()) {
                        String fileName = file.getName();
                        if (fileName.endsWith(".xlsx") || fileName.endsWith(".xls")) {
                            apInfoNames.add(fileName);
                        }
                    }
                }
            }
        }
        setupAdapter();
    }

    private void setupAdapter() {
        apInfoAdapter = new WifiMonitorChooseApInfoAdapter(context, apInfoNames);
        apInfoListView.setAdapter(apInfoAdapter);
    }

    @Override
    public void onBackPressed() {
        if (!selectedApInfoName.isEmpty()) {
            SettingsStore.getInstance(context).putString(
                    "high_road_ap_info_name", selectedApInfoName);
        }
        finish();
    }
}
