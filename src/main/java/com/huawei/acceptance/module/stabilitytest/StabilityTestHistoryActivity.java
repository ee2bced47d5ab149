/*
 * Lists stored stability test runs, reversed from the order the loader returns them. Tapping a row
 * either opens that run's detail screen or, in edit mode, ticks it. onCreate loads historyRecords
 * and then wraps each record in a parallel selectableRecords entry, so list position i refers to
 * the same run in both lists. setListAdapter switches between the list and a no-history message
 * and reapplies the current mode through setMode. There, tag 0 means browsing, and any other value
 * turns on edit mode with the option bar.
 */
package com.huawei.acceptance.module.stabilitytest;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.acceptance.R;
import com.huawei.acceptance.common.BaseActivity;
import com.huawei.acceptance.common.TitleBar;
import com.huawei.acceptance.module.stabilitytest.adapter.StabilityTestListAdapter;
import com.huawei.acceptance.module.stabilitytest.model.StabilityHistoryLoader;
import com.huawei.acceptance.module.stabilitytest.model.SelectableHistoryItem;
import com.huawei.acceptance.module.stabilitytest.model.StabilityHistoryRecord;
import com.huawei.wlanapp.util.common.ResourceUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class StabilityTestHistoryActivity extends BaseActivity {
    /**
     * Replaced by the loader's result in initData. Its index order must match selectableRecords,
     * because clicks and selections are resolved by position.
     */
    private List<StabilityHistoryRecord> historyRecords = new ArrayList<>();
    private ListView listView;
    private StabilityTestListAdapter testListAdapter;
    private TitleBar titleBar;
    /**
     * Cleared and refilled in place rather than reassigned, so it stays the same list object that
     * was passed to the adapter when it was created.
     */
    private List<SelectableHistoryItem> selectableRecords = new ArrayList<>();
    /**
     * Set only by setMode while there are records. It decides whether a row tap toggles selection
     * or opens the record.
     */
    private boolean isEditMode = false;
    private LinearLayout optionView;
    private TextView optionTextView;
    private View optionLine;
    private CheckBox selectAllCheckBox;
    private TextView noHistoryView;
    /**
     * The last mode passed to setMode; it starts at 0, so the screen opens in browse mode.
     */
    private int tag;
    private LinearLayout selectAllLayout;
    private ImageView backArrow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stability_test_history);

        // Order matters here. initData must fill historyRecords before setSelectableList wraps it,
        // and initListener hides the no-history text before setListAdapter decides whether to show
        // it.
        initViews();
        initData();
        initListener();
        setSelectableList();
    }

    private void setSelectableList() {
        // Each entry starts unticked, so 3 records give 3 unticked items in the same order.
        selectableRecords.clear();
        SelectableHistoryItem info;
        for(int i=0;i<historyRecords.size();i++) {
            info = new SelectableHistoryItem();
            info.setRecord(historyRecords.get(i));
            info.setDate(historyRecords.get(i).getDate());
            info.setSelected(false);
            selectableRecords.add(info);
        }

        setListAdapter();
    }

    private void initViews() {
        optionTextView = (TextView) findViewById(R.id.tv_upload);
        optionView = (LinearLayout) findViewById(R.id.ll_option);
        selectAllCheckBox = (CheckBox) findViewById(R.id.cb_select_all);
        selectAllLayout = (LinearLayout) findViewById(R.id.ll_select_all);
        noHistoryView = (TextView) findViewById(R.id.tv_no_history);
        optionLine = (View) findViewById(R.id.view_option);
        titleBar = (TitleBar) findViewById(R.id.titlebar);
        listView = (ListView) findViewById(R.id.listview_stability);
        backArrow = (ImageView) findViewById(R.id.tv_title);
        titleBar.setTitle(ResourceUtil.getString(R.string.historyrecord, this));

        //全选
        selectAllLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectAll();
            }
        });

        backArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    private void initData() {
        //读取历史数据
        StabilityHistoryLoader historyLoader = new StabilityHistoryLoader(this);
        // A null result from the loader is replaced by an empty list, so the later size and
        // reverse calls can run.
        historyRecords = historyLoader.loadHistory();

        if (historyRecords == null) {
            historyRecords = new ArrayList();
            Log.e("StabilityTestHistoryAct", "initData: " + historyRecords + historyRecords.size());
        }
        // The reversal happens before setSelectableList copies the list, so both lists share the
        // reversed order.
        Collections.reverse(historyRecords); // 将list倒序排列

        Log.e("StabilityTestHistoryAct", "initData: " + historyRecords + historyRecords.size());
    }

    private void initListener() {
        noHistoryView.setVisibility(View.GONE);
        noHistoryView.setText(getResources().getString(R.string.acceptance_no_history_toast));
        //列表的点击事件
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Edit mode toggles the tapped item and keeps the select-all box in step. With 3
                // records and 2 ticked, ticking the third gives 3 == 3 and checks the box;
                // unticking any item clears it.
                if (isEditMode) {
                    selectableRecords.get(position).setSelected(!selectableRecords.get(position).isSelected());
                    if (getSelectedHistory().size() == selectableRecords.size()) {
                        selectAllCheckBox.setChecked(true);
                    } else {
                        selectAllCheckBox.setChecked(false);
                    }
                    setListAdapter();
                } else {
                    //点击之后展示该条历史记录
                    if (position < historyRecords.size()) {
                        // Reached only when the position has a matching history record, and the
                        // detail screen receives only that record's date.
                        Intent intent = new Intent();
                        intent.putExtra("date", historyRecords.get(position).getDate());
                        Log.e("ben", "onItemClick: "+historyRecords.get(position).getDate());
                        intent.setClass(StabilityTestHistoryActivity.this, StabilityHistoryShowActivity.class);
                        startActivity(intent);
                    }
                }

            }
        });
    }

    /**
     * Collects the records whose items are ticked by matching their indices. It stops at the first
     * ticked index that has no history record and returns what it has gathered so far.
     */
    private List<StabilityHistoryRecord> getSelectedHistory() {
        List<StabilityHistoryRecord> selectHistory = new ArrayList<>();
        int size = selectableRecords.size();
        for (int i = 0; i < size; i++) {
            if (selectableRecords.get(i).isSelected()) {
                if (i < historyRecords.size()) {
                    selectHistory.add(historyRecords.get(i));
                } else {
                    return selectHistory;
                }
            }
        }
        return selectHistory;
    }

    private void setListAdapter() {
        // With no records, the list is hidden and the empty message is shown. setMode is skipped,
        // so the option bar follows the current isEditMode.
        if (selectableRecords.isEmpty()) {
            listView.setVisibility(View.GONE);
            noHistoryView.setVisibility(View.VISIBLE);

            setOptionViewVisible(isEditMode);
        } else {
            listView.setVisibility(View.VISIBLE);
            noHistoryView.setVisibility(View.GONE);

            // The first call attaches an adapter over the selectableRecords list; later calls keep
            // it and rebuild the visible rows with the current selection. setMode then applies the
            // edit state to that adapter.
            if (testListAdapter == null) {
                testListAdapter = new StabilityTestListAdapter(this, selectableRecords);
                listView.setAdapter(testListAdapter);
            } else {
                listView.invalidateViews();
            }
            setMode(tag);
        }
    }

    private void setOptionViewVisible(boolean isVisible) {
        if (isVisible) {
            optionView.setVisibility(View.VISIBLE);
            optionLine.setVisibility(View.VISIBLE);
        } else {
            optionView.setVisibility(View.GONE);
            optionLine.setVisibility(View.GONE);
        }
    }

    public void setMode(int tag) {
        this.tag = tag;
        // The tag is still stored, but with no records isEditMode, the adapter and the option bar
        // are left untouched.
        if (!selectableRecords.isEmpty()) {
            if (this.tag == 0) {
                isEditMode = false;
            } else {
                isEditMode = true;
            }
            testListAdapter.setEditMode(isEditMode);
            setOptionViewVisible(isEditMode);
            // Only tags 1 and 3 change the option label. Other non-zero tags enter edit mode and
            // keep whatever label was there before.
            if (this.tag == 1) {
                optionTextView.setText(getResources().getString(R.string.acceptance_history_delete));
            } else if (this.tag == 3) {
                optionTextView.setText(getResources().getString(R.string.acceptance_drive_shared));
            }
        }
    }


    /**
     * 选择全部
     */
    private void selectAll() {
        // The checkbox is flipped first, and its new state is then applied to every item. So
        // tapping the row switches between all ticked and none ticked.
        selectAllCheckBox.setChecked(!selectAllCheckBox.isChecked());
        int len = selectableRecords.size();

        if (selectAllCheckBox.isChecked()) {
            for (int i = 0; i < len; i++) {
                selectableRecords.get(i).setSelected(true);
            }
        } else {
            for (int i = 0; i < len; i++) {
                selectableRecords.get(i).setSelected(false);
            }
        }
        setListAdapter();
    }

}
