/*
 * Shows the stored record titles in reversed query order and lets the user open a record's detail
 * page, or switch into a selection mode to pick and delete records. onCreate runs four steps in
 * order: initView finds the views, initData loads and reverses the records, setList wires item
 * taps, and init wraps each record in a HistoryItem and refreshes. The adapter is built on
 * realList itself, so selection flags and deletions are made directly in that list. The selectable
 * flag switches between browse and select mode and controls the bottom option bar. Deletion goes
 * through ConfirmDialog2, which reports back through confirm.
 */
package com.huawei.acceptance.modulewifitool.module.stabilitytest;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.acceptance.datacommon.database.bean.RecordTitleInfo;
import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import com.huawei.acceptance.modulewifitool.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.ConfirmCancelListener;
import unnamed.ConfirmDialog2;
import unnamed.HistoryAdapter;
import unnamed.HistoryItem;
import unnamed.RecordTitleInfoDao;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import unnamed.ToastUtil2;

/**
 * 稳定性测试历史记录展示页面
 */
public class StabilityTestHistoryActivity extends BaseActivity implements View.OnClickListener, ConfirmCancelListener {
    /**
     * Filled in reversed DAO order. getAllChoosedRecord reads it using realList's indices, and
     * deleteHistory removes items from realList only.
     */
    private List<RecordTitleInfo> recordTitleInfoList = new ArrayList<>();

    private ListView listView;

    private TitleBar historyTitleBar;

    /**
     * Holds one HistoryItem per record and is the same list instance the adapter displays.
     */
    private List<HistoryItem> realList = new ArrayList<>();

    private TextView noHistory;

    private HistoryAdapter adapter;

    private ImageView backHome;

    private TextView tvUpload;

    private View viewOption;

    private LinearLayout llOption;

    private LinearLayout llSelectAll;

    private CheckBox cbSelectAll;

    /**
     * Set in initData, before init calls refreshListView, which needs it as the adapter's context.
     */
    private StabilityTestHistoryActivity act;

    /**
     * False means tapping an item opens its details; true means tapping toggles its selection.
     */
    private boolean selectable = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stability_test_history);
        initView();
        initData();
        setList();
        init();
    }

    /**
     * 取消全部选中状态
     */
    private void cancelSeleceAll() {
        // Clears only the flags and the checkbox. Callers update the adapter themselves.
        for (int i = 0; i < realList.size(); i++) {
            realList.get(i).setClicked(false);
        }
        cbSelectAll.setChecked(false);
    }

    /**
     * 删除历史记录
     */
    private void deleteHistory() {
        int size = realList.size();
        RecordTitleInfoDao recordTitleDao = new RecordTitleInfoDao(act);
        // Walks backwards so that remove(i) does not shift items not yet visited. For example,
        // with items 0 and 2 selected out of three, item 2 is removed first and item 0 stays at
        // index 0.
        for (int i = size - 1; i >= 0; i--) {
            if (realList.get(i).isClicked()) {
                recordTitleDao.deleteRecordTitle(realList.get(i).getRecord());
                realList.remove(i);
            }
        }
        refreshListView();
        ToastUtil2.getInstance().showToast(act, getString(R.string.acceptance_history_delete_finish_toast));
    }

    /**
     * 获取所有已被选中删除的记录
     */
    private List<RecordTitleInfo> getAllChoosedRecord() {
        List<RecordTitleInfo> recordList = new ArrayList<>();
        // Stops early once an index passes the end of recordTitleInfoList, so the count can be
        // smaller than the number of selected items.
        for (int i = 0; i < realList.size(); i++) {
            if (realList.get(i).isClicked()) {
                if (i >= recordTitleInfoList.size()) {
                    return recordList;
                }
                recordList.add(recordTitleInfoList.get(i));
            }
        }
        return recordList;
    }

    /**
     * 获取所有选中的项
     */
    private List<HistoryItem> getAllSelectedData() {
        List<HistoryItem> selectedData = new ArrayList<>(16);
        for (int i = 0; i < realList.size(); i++) {
            if (realList.get(i).isClicked()) {
                selectedData.add(realList.get(i));
            }
        }
        return selectedData;
    }

    private void setList() {
        noHistory.setVisibility(View.GONE);
        noHistory.setText(getResources().getString(R.string.acceptance_no_history_toast));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            if (selectable) {
                realList.get(position).setClicked(!realList.get(position).isClicked());
                // Keeps the select-all box in step with the items. With four items, selecting the
                // last unselected one makes the count 4, which equals the size, so the box is
                // checked.
                if (getAllChoosedRecord().size() == realList.size()) {
                    cbSelectAll.setChecked(true);
                } else {
                    cbSelectAll.setChecked(false);
                }
                refreshListView();
            } else {
                // In browse mode an out-of-range position is ignored instead of throwing.
                if (position >= realList.size()) {
                    return;
                }
                Intent intent = new Intent();
                // The detail page receives the record's time under the "date" key.
                intent.putExtra("date", realList.get(position).getTime());
                intent.setClass(this, StabilityHistoryShowActivity.class);
                startActivity(intent);
            }
        });
    }

    private void init() {
        // Clearing first means a repeat call does not duplicate items.
        realList.clear();
        for (int i = 0; i < recordTitleInfoList.size(); i++) {
            HistoryItem historyItem = new HistoryItem();
            historyItem.setRecord(recordTitleInfoList.get(i));
            historyItem.setTime(recordTitleInfoList.get(i).getTime());
            historyItem.setClicked(false);
            realList.add(historyItem);
        }
        refreshListView();
    }

    private void initData() {
        act = this;
        RecordTitleInfoDao recordTitleDao = new RecordTitleInfoDao(StabilityTestHistoryActivity.this);
        // A null query result becomes an empty list so that later size() and reverse calls still
        // work.
        if ((recordTitleInfoList = recordTitleDao.queryAllRecordTitles()) == null) {
            recordTitleInfoList = new ArrayList<>();
        }
        Collections.reverse(recordTitleInfoList);
    }

    private void initView() {
        tvUpload = findViewById(R.id.tv_upload);
        llOption = findViewById(R.id.ll_option);
        cbSelectAll = findViewById(R.id.cb_select_all);
        llSelectAll = findViewById(R.id.ll_select_all);
        noHistory = findViewById(R.id.tv_no_history);
        viewOption = findViewById(R.id.view_option);
        historyTitleBar = findViewById(R.id.titlebar);
        listView = findViewById(R.id.listview_stability);
        backHome = findViewById(R.id.tv_title);
        historyTitleBar.setTitle(ResourceUtil.getString(R.string.historyrecord, this));
        // The first icon's clicks go to this activity. onClick handles them under R.id.iv_first as
        // the start of delete selection.
        historyTitleBar.setFirstIcon(R.mipmap.title_delete_icon, this);
        llSelectAll.setOnClickListener(this);
        backHome.setOnClickListener(this);
        tvUpload.setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.ll_select_all).setOnClickListener(this);
    }

    /**
     * 刷新ListView
     */
    private void refreshListView() {
        // 历史记录为空显示内容
        if (realList.isEmpty()) {
            listView.setVisibility(View.GONE);
            noHistory.setVisibility(View.VISIBLE);
            setOptionVisable(selectable);
            return;
        }

        listView.setVisibility(View.VISIBLE);
        noHistory.setVisibility(View.GONE);
        // The adapter is created only on the first non-empty refresh and stays null while the list
        // has always been empty. The iv_first branch returns on an empty list before it touches
        // the adapter.
        if (adapter == null) {
            adapter = new HistoryAdapter(act, realList);
            listView.setAdapter(adapter);
        }
        adapter.setSelectable(selectable);
        setOptionVisable(selectable);
    }

    private void setOptionVisable(boolean visable) {
        if (visable) {
            llOption.setVisibility(View.VISIBLE);
            viewOption.setVisibility(View.VISIBLE);
        } else {
            llOption.setVisibility(View.GONE);
            viewOption.setVisibility(View.GONE);
        }
    }

    @Override
    public void confirm(int id) {
        deleteHistory();
        selectable = false;
        adapter.setSelectable(selectable);
        setOptionVisable(selectable);
        cancelSeleceAll();
    }

    @Override
    public void cancel(int id) {
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        // Entering select mode needs at least one record and relabels the bottom action as delete.
        if (i == R.id.iv_first) {
            // 点击历史记录标题头部删除按钮
            if (realList.isEmpty()) {
                ToastUtil2.getInstance().showToast(act, getString(R.string.acceptance_history_no_history_toast));
                return;
            }
            tvUpload.setText(ResourceUtil.getString(R.string.acceptance_delete, this));
            selectable = true;
            adapter.setSelectable(selectable);
            setOptionVisable(selectable);
        } else if (i == R.id.tv_title) {
            onBackPressed();
        } else if (i == R.id.tv_cancel) {
            // 点击历史记录底部Bar的取消按钮
            selectable = false;
            adapter.setSelectable(selectable);
            setOptionVisable(selectable);
            cancelSeleceAll();
        } else if (i == R.id.ll_select_all) {
            // 点击底部Bar的全选文字或勾型按钮
            cbSelectAll.setChecked(!cbSelectAll.isChecked());
            int size = realList.size();
            boolean isClicked = cbSelectAll.isChecked();
            for (int index = 0; index < size; index++) {
                realList.get(index).setClicked(isClicked);
            }
            refreshListView();
        } else if (i == R.id.tv_upload) {
            // 点击底部Bar的删除文字
            if (getAllSelectedData().isEmpty()) {
                ToastUtil2.getInstance().showToast(act, getString(R.string.acceptance_history_select_null_delete_toast));
                return;
            }
            // Passes act as the listener so the user's choice comes back to confirm or cancel.
            new ConfirmDialog2(act, ResourceUtil.getString(R.string
                    .acceptance_history_delete_dialog_message, act), act, R.id.tv_option).show();

        }
    }
}
