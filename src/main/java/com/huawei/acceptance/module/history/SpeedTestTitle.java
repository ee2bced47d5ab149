/*
 * Lists the speed test history records of one type and opens the detail screen for a tapped
 * record. The "markValue" extra picks the type: "0" loads type 0 from SpeedDao, and any other
 * value, including a missing extra, loads type 1. The records are copied into titleList in
 * reversed order, and showAdapter binds them to a SliderListView, hiding the list and its header
 * views when there are none. onDelete, called through the SlideView delete listener, reruns
 * showAdapter to refresh that state.
 */
package com.huawei.acceptance.module.history;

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
import com.huawei.acceptance.modulewifitool.module.history.SpeedTestDetail;

public class SpeedTestTitle extends BaseActivity implements SlideView.OnDeleteListener {
    
    // 返回
    private TextView tvBack = null;
    
    // 标题
    private TextView tvTitle = null;
    
    private View llView;
    
    private LinearLayout llName;
    
    private SliderListView lvSsid;
    
    private DriveTestAdapter mAdapter;
    
    /**
     * Shared with DriveTestAdapter, which receives this same list on creation and again through
     * setData.
     */
    private List<TesttingHistory> titleList = new ArrayList<TesttingHistory>(16);
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_testing_history);
        tvBack = (TextView)findViewById(R.id.tv_title_bar_back);
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        tvTitle = (TextView)findViewById(R.id.tv_title);
        String title = this.getResources().getString(R.string.acceptance_history_page_title);
        tvTitle.setText(title);
        lvSsid = (SliderListView)findViewById(R.id.lv_history_time);
        llName = (LinearLayout)findViewById(R.id.lv_history_name);
        llView = findViewById(R.id.lv_history_pic);
        init();
    }
    
    private void init() {
        SpeedDao speedDao = new SpeedDao(this);
        
        String tetType = getIntent().getStringExtra("markValue");
        List<TesttingHistory> tempList = null;
        if ("0".equals(tetType)) {
            tempList = speedDao.queryByType(0);
        } else {
            tempList = speedDao.queryByType(1);
        }
        
        if (tempList == null) {
            tempList = new ArrayList<TesttingHistory>(16);
        }
        
        titleList.clear();
        titleList.addAll(tempList);
        // Reversing the copy rather than tempList puts rows in the reverse of queryByType's order
        // and leaves the returned list as it was.
        Collections.reverse(titleList);
        showAdapter();
    }
    
    private void showAdapter() {
        // With no records, the list and both header views are hidden.
        if (titleList == null || titleList.isEmpty()) {
            lvSsid.setVisibility(View.GONE);
            llName.setVisibility(View.GONE);
            llView.setVisibility(View.GONE);
        } else {
            lvSsid.setVisibility(View.VISIBLE);
            llName.setVisibility(View.VISIBLE);
            llView.setVisibility(View.VISIBLE);
            // The adapter and click listener are set up only once; later calls hand the list over
            // again and notify. The listener always reads titleList at the tapped position and
            // passes that record's id as "titleID".
            if (mAdapter == null) {
                mAdapter = new DriveTestAdapter(this, titleList);
                lvSsid.setAdapter(mAdapter);
                lvSsid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int positon, long id) {
                        Intent intent = new Intent(SpeedTestTitle.this, SpeedTestDetail.class);
                        intent.putExtra("titleID", titleList.get(positon).getId());
                        startActivity(intent);
                    }
                });
            } else {
                mAdapter.setData(titleList);
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onDelete(int position) {
        showAdapter();
    }
    
}
