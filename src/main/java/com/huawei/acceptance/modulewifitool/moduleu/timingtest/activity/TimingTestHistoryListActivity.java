/*
 * Shows the stored history of one timing test as a list and opens a monitor detail screen for the
 * row that is tapped. In onCreate, views and the click handler are bound first. initView then
 * loads records for the id passed in the intent, turns each record into a HistoryItem4 row, and
 * calls refreshList to choose between the list and the empty-state text. The items list is shared
 * by the load step and the click handler, so a tapped position indexes straight into it.
 */
package com.huawei.acceptance.modulewifitool.moduleu.timingtest.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.acceptance.datacommon.database.bean.TestInfoBean;
import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import com.huawei.acceptance.modulewifitool.R;
import com.huawei.acceptance.modulewifitool.moduleu.wifimonitor.activity.WifiMonitorNewDetailResultActivity;
import com.huawei.acceptance.modulewifitool.moduleu.wifimonitor.bean.WifiMonitorResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.WifiHistoryAdapter;
import unnamed.HistoryItem4;
import unnamed.TestInfoHistoryDao;
import unnamed.WifiMonitorResultBuilder;
import unnamed.WifiMonitorTitleDao;

public class TimingTestHistoryListActivity extends BaseActivity implements View.OnClickListener {
    private ListView listView;

    private TextView emptyView;

    private TitleBar titleBar;

    /**
     * An id of 0 means no id was passed; no records are queried in that case.
     */
    private int testId;

    /**
     * Rows backing the adapter; their positions match list positions one to one.
     */
    private List<HistoryItem4> items = new ArrayList<>(16);

    private WifiHistoryAdapter adapter;

    private Context context;

    /**
     * when the activity is created the method is invoked.
     *
     * @param savedInstanceState savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifi_monitor_history_list);
        context = this;
        setupViews();
        initView();
    }


    /**
     * Sets up the title bar and the history list.
     */
    private void setupViews() {
        emptyView = (TextView) findViewById(R.id.tv_no_history);
        titleBar = (TitleBar) findViewById(R.id.ll_title);
        titleBar.setTitleWithBack(getString(R.string.acceptance_history_page_title),
                TimingTestHistoryListActivity.this);
        listView = (ListView) findViewById(R.id.lv_ssid);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int index, long l) {
                Intent intent = new Intent(TimingTestHistoryListActivity.this,
                        WifiMonitorNewDetailResultActivity.class);
                WifiMonitorResultBuilder builder = new WifiMonitorResultBuilder();
                // The detail result is built from the tapped row's title; a row whose record had
                // no monitor title never had setTitle called.
                WifiMonitorResult wifiMonitorResult =
                        builder.build(context, items.get(index).getTitle());
                intent.putExtra("extra", true);
                intent.putExtra("WifiMonitorResult", wifiMonitorResult);
                intent.putExtra("pointIndex", -2);
                intent.putExtra("showHistory", 2);
                startActivity(intent);
            }
        });
    }

    private void refreshList() {
        if (items.isEmpty()) {
            listView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            listView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            // A new adapter is bound to the current items list each time the list is non-empty.
            adapter = new WifiHistoryAdapter(this, items);
            listView.setAdapter(adapter);
        }
    }

    private void initView() {
        // Falls back to 0 when the extra is missing, which skips the query and ends in the empty
        // view.
        testId = getIntent().getIntExtra("TestHistoryBeanId", 0);
        items.clear();
        List<TestInfoBean> pro;
        if (testId != 0) {
            TestInfoHistoryDao testInfoHistoryDao = new TestInfoHistoryDao(context);
            List<TestInfoBean> queried = testInfoHistoryDao.queryAllById(testId);
            // A null query result is handled as an empty list.
            pro = queried == null ? new ArrayList<TestInfoBean>(16) : queried;
            HistoryItem4 item;
            // Reverses the query's order in place, so records returned as a, b, c are shown as c,
            // b, a.
            Collections.reverse(pro);
            int size = pro.size();
            WifiMonitorTitleDao wifiMonitorTitleDao = new WifiMonitorTitleDao(context);

            for (int i = 0; i < size; i++) {
                item = new HistoryItem4();
                item.setSelected(false);
                // The row title is fetched by the linked monitor title's id; records without one
                // still add a row, with no title set.
                if (pro.get(i).getWifiMonitorTitle() != null) {
                    item.setTitle(wifiMonitorTitleDao.queryById(pro.get(i).getWifiMonitorTitle().getId()));
                }
                items.add(item);
            }
        }
        // Runs even when testId is 0, so the empty view is shown rather than a blank list.
        refreshList();
    }

    @Override
    public void onClick(View v) {
        // The title bar's back view leaves through the normal back handling.
        if (v.getId() == R.id.tv_title) {
            onBackPressed();
        }
    }
}
