/*
 * Shows the records that belong to one test history entry, whose id comes from the
 * "TestHistoryBeanId" extra. loadHistory queries the entry's TestInfoBean rows and reverses their
 * order. For each row it builds an unchecked ExportRecord whose WiFi-monitor and VMOS titles are
 * fetched again from their own DAOs, and updateListView then shows either the list or the empty
 * text. Tapping a row converts its two titles into a WifiMonitorResult and opens the detail
 * screen, or shows a toast when nothing could be loaded.
 */
package com.huawei.acceptance.moduleu.timingtest.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.acceptance.R;
import com.huawei.acceptance.common.BaseActivity;
import com.huawei.acceptance.common.TitleBar;
import com.huawei.acceptance.database.history.TestInfoHistoryDao;
import com.huawei.acceptance.model.timingtest.TestInfoBean;
import com.huawei.acceptance.model.vmos.databean.VmosHistoryInfoTitleDao;
import com.huawei.acceptance.moduleu.timingtest.adapter.TestHistoryAdapter2;
import com.huawei.acceptance.moduleu.wifimonitor.data.WifiMonitorResultConverter;
import com.huawei.acceptance.moduleu.wifimonitor.data.WifiMonitorTitleDao;
import com.huawei.acceptance.moduleu.wifimonitor.bean.ExportRecord;
import com.huawei.acceptance.moduleu.wifimonitor.bean.WifiMonitorResult;
import com.huawei.acceptance.moduleu.wifimonitor.ui.WifiMonitorNewDetailResultActivity;
import com.huawei.wlanapp.util.common.ResourceUtil;
import com.huawei.wlanapp.util.common.ToastUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 
 * 定时测试历史记录界面
 */
public class TimingTestHistoryListActivity extends BaseActivity implements View.OnClickListener {
    private Context context;
    private TitleBar titleBar;
    private TextView emptyText;
    private ListView listView;
    private Intent intent;
    private int testHistoryId;
    private TestHistoryAdapter2 adapter;
    /**
     * Backing list for the adapter, filled only by loadHistory.
     */
    private List<ExportRecord> resultList = new ArrayList<>(16);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifi_monitor_history_list);
        context = this;
        initView();
        loadHistory();
    }

    private void initView() {
        emptyText = (TextView) findViewById(R.id.tv_no_history);

        titleBar = (TitleBar) findViewById(R.id.ll_title);
        titleBar.setTitleClickListener(getString(R.string.acceptance_history_page_title),
                this);
        listView = (ListView) findViewById(R.id.lv_ssid);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(TimingTestHistoryListActivity.this,
                        WifiMonitorNewDetailResultActivity.class);
                WifiMonitorResultConverter converter = new WifiMonitorResultConverter();
                WifiMonitorResult resultItem = converter.loadResult(context,
                        resultList.get(position).getWifiMonitorTitle(),
                        resultList.get(position).getVmosHistoryInfoTitle());
                // The converter gives null when the record's data cannot be loaded, so a toast is
                // shown instead of opening an empty detail screen.
                if (resultItem == null) {
                    ToastUtil.getInstance().showToast(context,
                    ResourceUtil.getString(R.string.data_does_not_exist, TimingTestHistoryListActivity.this));
                } else {
                    intent.putExtra("WifiMonitorResult", resultItem);
                    // The detail screen receives a fixed pointIndex of -2 for records opened from
                    // here.
                    intent.putExtra("pointIndex", -2);
                    TimingTestHistoryListActivity.this.startActivity(intent);
                }
            }
        });
    }

    private void loadHistory() {
        intent = getIntent();
        testHistoryId = intent.getIntExtra("TestHistoryBeanId", 0);
        resultList.clear();
        // An id of 0, which is also the value when the extra is missing, skips the query and
        // leaves the list empty.
        if (testHistoryId != 0) {
            TestInfoHistoryDao historyDao = new TestInfoHistoryDao(context);
            List<TestInfoBean> infoList = historyDao.querytAllById(testHistoryId);
            // A null query result is treated as an empty list, so the reverse and the loop still
            // run.
            if (infoList == null) {
                infoList = new ArrayList<>(16);
            }
            // Reversing shows the rows in the opposite order to the query result; rows A, B, C are
            // shown as C, B, A.
            Collections.reverse(infoList);
            int size = infoList.size();
            WifiMonitorTitleDao wifiMonitorDao = new WifiMonitorTitleDao(context);
            VmosHistoryInfoTitleDao vmosHistoryDao = new VmosHistoryInfoTitleDao(context);
            for (int i = 0; i < size; i++) {
                ExportRecord record = new ExportRecord();
                record.setChecked(false);
                // Each title is looked up again by its id only when the info row has one; a
                // missing title stays unset on the record.
                if (infoList.get(i).getWifiMonitorTitle() != null) {
                    record.setWifiMonitorTitle(
                            wifiMonitorDao.queryByTitleId(infoList.get(i).getWifiMonitorTitle().getTitleId()));
                }
                if (infoList.get(i).getVmosHistoryInfoTitle() != null) {
                    record.setVmosHistoryInfoTitle(
                            vmosHistoryDao.queryById(infoList.get(i).getVmosHistoryInfoTitle().getId()));
                }
                resultList.add(record);
            }
        }
        updateListView();
    }

    private void updateListView() {
        // An empty list hides the list view and shows the no-history text; otherwise a new adapter
        // is built over resultList each time.
        if (resultList.isEmpty()) {
            listView.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
        } else {
            listView.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.GONE);
            adapter = new TestHistoryAdapter2(this, resultList);
            listView.setAdapter(adapter);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_title:
                // Clicking the title behaves like the back key.
                onBackPressed();
                break;
            default:
                break;
        }
    }
}
