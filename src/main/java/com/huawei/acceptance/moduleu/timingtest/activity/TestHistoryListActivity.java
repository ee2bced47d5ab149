/*
 * Lists stored test history records and lets the user open one, or select several to delete or
 * export as a report. Each TestHistoryBean from TestHistoryDao is wrapped in a HistoryItem that
 * carries a checked flag, and the adapter is built on that itemList. The title bar icons set
 * operation (1 for delete, 3 for export) and switch into select mode. The option button checks
 * that something is selected, then confirm performs the operation and resets select mode,
 * operation and every check. Delete goes through a ConfirmDialog that calls back into confirm,
 * while export calls confirm directly.
 */
package com.huawei.acceptance.moduleu.timingtest.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.acceptance.R;
import com.huawei.acceptance.common.BaseActivity;
import com.huawei.acceptance.common.TitleBar;
import com.huawei.acceptance.database.history.TestHistoryDao;
import com.huawei.acceptance.database.history.TestInfoHistoryDao;
import com.huawei.acceptance.model.timingtest.TestHistoryBean;
import com.huawei.acceptance.model.timingtest.TestInfoBean;
import com.huawei.acceptance.model.vmos.databean.VmosHistoryInfoTitleDao;
import com.huawei.acceptance.moduleu.timingtest.adapter.TestHistoryAdapter;
import com.huawei.acceptance.moduleu.timingtest.bean.HistoryItem;
import com.huawei.acceptance.moduleu.wifimonitor.dao.WifiMonitorTitleDao;
import com.huawei.acceptance.moduleu.wifimonitor.bean.ExportRecord;
import com.huawei.acceptance.moduleu.wifimonitor.report.ReportHelper;
import com.huawei.acceptance.util.dialog.ConfirmCallback;
import com.huawei.acceptance.util.dialog.ConfirmDialog;
import com.huawei.wlanapp.util.ui.ResourceUtil;
import com.huawei.wlanapp.util.ui.ToastUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TestHistoryListActivity extends BaseActivity implements View.OnClickListener, ConfirmCallback {
    private Context context;

    private TitleBar titleBar;

    private ListView listView;

    private TextView optionText;

    private TextView cancelText;

    private TextView emptyView;

    private CheckBox selectAllCheckBox;

    private LinearLayout optionLayout;

    private LinearLayout selectAllLayout;

    /**
     * Both lists are filled in the same order, but deletes later remove entries from itemList and
     * the database, not from historyList.
     */
    private List<TestHistoryBean> historyList;

    private List<HistoryItem> itemList;

    private TestHistoryAdapter adapter;

    private TestHistoryDao historyDao;

    private ReportHelper reportHelper;

    /**
     * selectMode decides whether a row click toggles its check or opens the record; operation
     * holds 0 for none, 1 for delete or 3 for export.
     */
    private boolean selectMode = false;

    private int operation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifi_monitor_history_list);
        context = this;
        reportHelper = new ReportHelper(this, 2);
        initViews();
    }

    private void initViews() {
        emptyView = findViewById(R.id.tv_no_history);
        titleBar = findViewById(R.id.ll_title);
        titleBar.setTitle(getString(R.string.acceptance_history_page_title), this);
        titleBar.setFirstIcon(R.mipmap.title_delete_icon, this);
        titleBar.setSecondIcon(R.mipmap.more_icon, this);
        listView = findViewById(R.id.lv_ssid);
        // Position indexes itemList directly, the same list the adapter was built on.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (selectMode) {
                    itemList.get(position).setChecked(!itemList.get(position).isChecked());
                    // Select-all is ticked only when every row is checked; e.g. 3 of 3 checked
                    // ticks it, and unchecking any one clears it.
                    if (getSelectedItems().size() != itemList.size()) {
                        selectAllCheckBox.setChecked(false);
                    } else {
                        selectAllCheckBox.setChecked(true);
                    }
                    // Called for its adapter refresh so the toggled check shows; the list cannot
                    // be empty here because a row was just clicked.
                    updateEmptyState();
                } else {
                    Intent toHistory = new Intent(context, TimingTestHistoryListActivity.class);
                    // Passes only the record id, under the extra key TestHistoryBeanId.
                    toHistory.putExtra("TestHistoryBeanId", itemList.get(position).getHistoryBean().getId());
                    startActivity(toHistory);
                }
            }
        });
        optionLayout = findViewById(R.id.ll_option);
        selectAllLayout = findViewById(R.id.ll_select_all);
        selectAllCheckBox = findViewById(R.id.cb_select_all);
        selectAllLayout.setOnClickListener(this);
        optionText = findViewById(R.id.tv_option);
        optionText.setOnClickListener(this);
        cancelText = findViewById(R.id.tv_cancel);
        cancelText.setOnClickListener(this);

        historyDao = new TestHistoryDao(context);

        itemList = new ArrayList<>();
        historyList = new ArrayList<>();
        // This is the only place the records are loaded in this class.
        historyList.addAll(historyDao.queryForAll());
        for (TestHistoryBean testHistoryBean : historyList) {
            HistoryItem historyItem = new HistoryItem();
            historyItem.setChecked(false);
            historyItem.setHistoryBean(testHistoryBean);
            itemList.add(historyItem);
        }

        adapter = new TestHistoryAdapter(context, itemList);
        listView.setAdapter(adapter);
        updateEmptyState();
    }

    /**
     * Only the non-empty branch notifies the adapter, which is why check toggles also call this
     * method.
     */
    private void updateEmptyState() {
        if (itemList.isEmpty()) {
            listView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            listView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns a new list of the checked items in display order; callers only test its size or
     * whether it is empty.
     */
    private List<HistoryItem> getSelectedItems() {
        List<HistoryItem> items = new ArrayList<>(16);
        int total = itemList.size();
        for (int i = 0; i < total; i++) {
            if (itemList.get(i).isChecked()) {
                items.add(itemList.get(i));
            }
        }
        return items;
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.tv_title) {
            onBackPressed();
        } else if (vId == R.id.iv_first) {
            enterMode(1);
        } else if (vId == R.id.iv_second) {
            enterMode(3);
        } else if (vId == R.id.tv_option) {
            onOptionClicked();
        } else if (vId == R.id.tv_cancel) {
            // Does the same reset as confirm, but touches no record.
            operation = 0;
            selectMode = false;
            adapter.setSelectMode(selectMode);
            setOptionVisible(selectMode);
            clearSelection();
        } else if (vId == R.id.ll_select_all) {
            toggleSelectAll();
        }
    }

    private void enterMode(int mode) {
        this.operation = mode;
        if (mode == 1) {
            optionText.setText(ResourceUtil.getString(R.string.acceptance_history_delete, this));
        } else if (mode == 3) {
            optionText.setText(ResourceUtil.getString(R.string.acceptance_export_report, this));
        }
        selectMode = true;
        adapter.setSelectMode(selectMode);
        setOptionVisible(selectMode);
    }

    private void onOptionClicked() {
        // Export skips the dialog and calls confirm directly; delete asks first, and the dialog
        // reports back through confirm or cancel.
        if (3 == operation) {
            if (getSelectedItems().isEmpty()) {
                ToastUtil.getInstance().showToast(this, getString(R.string.acceptance_history_select_null_share_toast));
            } else {
                confirm(R.id.tv_upload);
            }
        } else if (1 == operation) {
            if (getSelectedItems().isEmpty()) {
                ToastUtil.getInstance().showToast(this, getString(R.string.acceptance_history_select_null_delete_toast));
            } else {
                new ConfirmDialog(context, ResourceUtil.getString(R.string.acceptance_history_delete_dialog_message, this), this,
                        R.id.tv_option).show();
            }
        }
    }

    private void clearSelection() {
        for (int i = 0; i < itemList.size(); i++) {
            itemList.get(i).setChecked(false);
        }
        selectAllCheckBox.setChecked(false);
    }

    private void setOptionVisible(boolean visible) {
        if (visible) {
            optionLayout.setVisibility(View.VISIBLE);
        } else {
            optionLayout.setVisibility(View.GONE);
        }
    }

    private void toggleSelectAll() {
        // Flips the box first and then copies its new state to every item, so the box's state
        // decides select or unselect.
        selectAllCheckBox.setChecked(!selectAllCheckBox.isChecked());
        int total = itemList.size();
        if (selectAllCheckBox.isChecked()) {
            for (int i = 0; i < total; i++) {
                itemList.get(i).setChecked(true);
            }
        } else {
            for (int i = 0; i < total; i++) {
                itemList.get(i).setChecked(false);
            }
        }
        updateEmptyState();
    }

    @Override
    public void confirm(int option) {
        if (operation == 3) {
            exportSelected();
        } else if (operation == 1) {
            deleteSelected();
        }
        selectMode = false;
        operation = 0;
        adapter.setSelectMode(selectMode);
        setOptionVisible(selectMode);
        clearSelection();
    }

    /**
     * Collects the TestInfoBean rows of each checked record, then for each one re-reads the wifi
     * monitor title and the Vmos history title by id, leaving either field unset when the bean has
     * none.
     */
    private void exportSelected() {
        List<TestInfoBean> historyInfoTitles = new ArrayList<>();
        TestInfoHistoryDao historyInfoDao = new TestInfoHistoryDao(context);
        List<ExportRecord> exportRecords = new ArrayList<>();
        for (HistoryItem item : itemList) {
            if (item.isChecked()) {
                historyInfoTitles.addAll(historyInfoDao.querytAllById(item.getHistoryBean().getId()));
            }
        }
        if (historyInfoTitles == null) {
            historyInfoTitles = new ArrayList<>(16);
        }
        // Reverses the whole combined list, so the last checked record's rows come first and each
        // record's own rows are reversed too.
        Collections.reverse(historyInfoTitles);
        WifiMonitorTitleDao wifiDao = new WifiMonitorTitleDao(context);
        VmosHistoryInfoTitleDao vmosTitleDao = new VmosHistoryInfoTitleDao(context);
        for (TestInfoBean historyInfoTitle : historyInfoTitles) {
            ExportRecord exportRecord = new ExportRecord();
            exportRecord.setChecked(false);
            if (historyInfoTitle.getWifiMonitorTitle() != null) {
                exportRecord.setWifiMonitorTitle(
                        wifiDao.queryByTitleId(historyInfoTitle.getWifiMonitorTitle().getTitleId()));
            }
            if (historyInfoTitle.getVmosHistoryInfoTitle() != null) {
                exportRecord.setVmosHistoryInfoTitle(
                        vmosTitleDao.queryById(historyInfoTitle.getVmosHistoryInfoTitle().getId()));
            }
            exportRecords.add(exportRecord);
        }
        reportHelper.exportReport(exportRecords);
        // Shown once exportReport returns, with no check of its result.
        ToastUtil.getInstance().showToast(context, getString(R.string.acceptance_export_success_toast));
    }

    @Override
    public void cancel(int option) {
    }

    private void deleteSelected() {
        int total = itemList.size();
        // Walks backwards so removing index i does not shift items still to be visited; each
        // checked record is deleted from the database before it leaves the list.
        for (int i = total - 1; i >= 0; i--) {
            if (itemList.get(i).isChecked()) {
                historyDao.delete(itemList.get(i).getHistoryBean());
                itemList.remove(i);
            }
        }
        updateEmptyState();
        ToastUtil.getInstance().showToast(context, getString(R.string.acceptance_history_delete_finish_toast));
    }
}
