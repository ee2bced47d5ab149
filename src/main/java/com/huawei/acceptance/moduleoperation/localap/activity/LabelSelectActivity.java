/*
 * Lists device group labels received through the intent and passes the chosen label on to
 * MultiRecordScanActivity, together with the equipment, onlyScanFlag and group id it was given.
 * Tapping a row marks it selected and opens the scan screen at once. The skip button opens the
 * scan screen with the current selection, which is "-" when no row has been tapped. This activity
 * stays open behind the scan screen.
 */
package com.huawei.acceptance.moduleoperation.localap.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import com.huawei.acceptance.moduleoperation.R;
import com.huawei.acceptance.moduleoperation.localap.adapter.LabelListAdapter;
import com.huawei.acceptance.moduleoperation.opening.bean.DeviceGroupTag;

import java.util.ArrayList;
import java.util.List;

/**
 * 标签选择页面
 */
public class LabelSelectActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private ListView listView;

    private TextView skipButton;

    private String groupId;

    // 设备
    private String equipment;

    /**
     * Defaults to true, both here and when the intent lacks the extra.
     */
    private boolean onlyScanFlag = true;

    // 标签列表点击位置
    private int selectedIndex = -1;

    private String labelName;

    private List<DeviceGroupTag> labels = new ArrayList<DeviceGroupTag>(16);

    private LabelListAdapter adapter;

    private void initView() {
        if (getIntent() != null) {
            // 上个页面传递过来的设备信息
            equipment = getIntent().getStringExtra("equipment");
            onlyScanFlag = getIntent().getBooleanExtra("onlyScanFlag", true);
            groupId = getIntent().getStringExtra("groupid");
            // Replaces the empty default list with the intent's label_data, so a missing extra
            // leaves labels null.
            labels = (ArrayList<DeviceGroupTag>) getIntent().getSerializableExtra("label_data");
        }

        TitleBar titleBar = findViewById(R.id.label_select_title);
        titleBar.setTitle(ResourceUtil.getString(R.string.label_select, this));
        titleBar.setBack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        adapter = new LabelListAdapter(this, labels);
        listView = findViewById(R.id.listview_label_group);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        skipButton = findViewById(R.id.skip_label_btn);
        skipButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.skip_label_btn) {
            launchScan();
        }
    }
    private void launchScan() {
        // -1 means no row was tapped and maps to "-"; otherwise the name at the selected index is
        // used when the list has entries, and with no entries labelName keeps its previous value.
        if (-1 == selectedIndex) {
            labelName = "-"; //不选即为空
        } else {
            if (null != labels && !labels.isEmpty()) {
                labelName = labels.get(selectedIndex).getName();
            }
        }
        Intent intent = new Intent(LabelSelectActivity.this, MultiRecordScanActivity.class);
        intent.putExtra("equipment", equipment);
        intent.putExtra("onlyScanFlag", onlyScanFlag);
        intent.putExtra("labelName", labelName);
        intent.putExtra("groupid", groupId);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_label_select);
        initView();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The selection is recorded before launching so that launchScan reads the tapped position.
        adapter.setSelectedPosition(position);
        selectedIndex = position;
        launchScan();
    }
}
