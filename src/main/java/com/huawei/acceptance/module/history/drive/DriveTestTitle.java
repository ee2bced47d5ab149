/*
 * Lists the speed-test history records of one type, chosen by the "markValue" string extra, and
 * opens DriveTestDetail with the tapped record's id. loadHistory copies the DAO result into
 * historyList in reverse order. refreshList then hides the list and its header row when the list
 * is empty, or otherwise binds the same list to the adapter and attaches the item click listener
 * the first time the adapter is made. onDelete from the slide view only refreshes the display.
 */
package com.huawei.acceptance.module.history.drive;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.acceptance.R;
import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.database.history.SpeedDao;
import com.huawei.acceptance.datacommon.database.bean.TesttingHistory;
import com.huawei.acceptance.module.history.adapter.DriveTestAdapter;
import com.huawei.acceptance.libcommon.commview.SlideView;
import com.huawei.acceptance.libcommon.commview.SliderListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DriveTestTitle extends BaseActivity implements SlideView.OnDeleteListener {
    private Context context;

    private TextView backButton = null;

    private TextView titleText;

    private SliderListView historyListView;

    private DriveTestAdapter adapter;

    /**
     * Shared with the adapter and the click listener; loadHistory refills it in place so that
     * their references stay valid.
     */
    private List<TesttingHistory> historyList = new ArrayList<TesttingHistory>(16);

    private LinearLayout nameLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_testing_history);
        context = this;
        backButton = (TextView) findViewById(R.id.tv_title_bar_back);
        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 返回事件
                onBackPressed();
            }
        });
        titleText = (TextView) findViewById(R.id.tv_title);
        String title = context.getResources()
                .getString(R.string.acceptance_history_page_title);
        titleText.setText(title);

        historyListView = (SliderListView) findViewById(R.id.lv_history_time);
        nameLayout = (LinearLayout) findViewById(R.id.lv_history_name);

        loadHistory();
    }

    private void loadHistory() {
        SpeedDao speedDao = new SpeedDao(this);
        List<TesttingHistory> testingHistories;
        String mark = getIntent().getStringExtra("markValue");

        // Only the exact string "0" selects type 0; any other value, including a missing extra
        // that reads as null, selects type 1.
        if (String.valueOf(0).equals(mark)) {
           testingHistories = speedDao.queryByType(0);
        } else {
           testingHistories = speedDao.queryByType(1);
        }

        // A null DAO result is treated as an empty history.
        if (testingHistories == null) {
            testingHistories = new ArrayList<TesttingHistory>(16);
        }
        historyList.clear();
        historyList.addAll(testingHistories);

        // Reversed after copying, so the last record the DAO returns is shown first.
        Collections.reverse(historyList);
        refreshList();
    }

    private void refreshList() {
        // An empty list hides both the list and its name header, and leaves any existing adapter
        // untouched.
        if (historyList == null || historyList.isEmpty()) {
            historyListView.setVisibility(View.GONE);
            nameLayout.setVisibility(View.GONE);
        } else {
            historyListView.setVisibility(View.VISIBLE);
            nameLayout.setVisibility(View.VISIBLE);
            if (adapter == null) {
                adapter = new DriveTestAdapter(this, historyList);
                historyListView.setAdapter(adapter);
                // The listener is registered once, together with adapter creation, and looks up
                // historyList at tap time, so it sees later refills.
                historyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
                        Intent intent = new Intent(DriveTestTitle.this,
                                DriveTestDetail.class);
                        // Passes the record's id, not its position, which DriveTestDetail reads
                        // back as an int.
                        intent.putExtra("titleID", historyList.get(position).getId());
                        startActivity(intent);
                    }
                });
            } else {
                // Later refreshes hand back the same list and notify the adapter so that the rows
                // redraw.
                adapter.setData(historyList);
                adapter.notifyDataSetChanged();
            }
        }

    }

    @Override
    public void onDelete(int position) {
        refreshList();
    }
}
