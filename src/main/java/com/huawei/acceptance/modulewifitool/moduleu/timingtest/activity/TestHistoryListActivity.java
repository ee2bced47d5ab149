/*
 * Lists saved test histories and lets the user delete them or export their detail records to a
 * spreadsheet. initView loads every history from TestHistoryDao, wraps each one in an unselected
 * PingRecord and binds the list to PingResultAdapter. The title icons switch the screen into an
 * edit mode, and menuType records the pending action (1 for delete, 3 for export). In that mode
 * item taps toggle selection and the select-all box, and the option button runs the action,
 * through a confirmation dialog for delete and directly for export. confirm and the cancel button
 * both leave edit mode and clear every selection, and outside edit mode a tap opens the history's
 * detail list.
 */
package com.huawei.acceptance.modulewifitool.moduleu.timingtest.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.acceptance.datacommon.database.bean.TestHistoryBean;
import com.huawei.acceptance.datacommon.database.bean.TestInfoBean;
import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import com.huawei.acceptance.modulewifitool.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.ConfirmCancelListener;
import unnamed.WifiMonitorExcelExporter;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import unnamed.ToastUtil;
import unnamed.TestHistoryDao;
import unnamed.PingResultAdapter;
import unnamed.PingRecord;
import unnamed.ConfirmDialog;
import unnamed.TestInfoHistoryDao;
import unnamed.WifiMonitorTitleDao;
import unnamed.HistoryItem4;

public class TestHistoryListActivity extends BaseActivity implements View.OnClickListener, ConfirmCancelListener {
    private TitleBar mTitleBar;

    private ListView listView;

    /**
     * The rows shown by the adapter, built one per entry of testHistoryBeans in the same order.
     * Deletions remove rows from this list only, and testHistoryBeans is read only while the list
     * is built.
     */
    private List<PingRecord> list;

    private PingResultAdapter adapter;

    private List<TestHistoryBean> testHistoryBeans;

    private TestHistoryDao testHistoryDao;

    /**
     * Holds 1 while choosing rows to delete, 3 while choosing rows to export, and 0 otherwise.
     * confirm and onOptionButtonClick read it to decide which action to run.
     */
    private int menuType;

    /**
     * True from the moment a title icon enters a mode until confirm or cancel. While it is true,
     * item taps toggle selection instead of opening details.
     */
    private boolean isEditing = false;

    private WifiMonitorExcelExporter excelReportGenerator;

    private LinearLayout selectAllLl;

    private LinearLayout optionLL;

    private TextView optionTv;

    private TextView cancelTv;

    private CheckBox selectAllCb;

    private Context context;

    private TextView tvNoHistory;

    private void initView() {
        tvNoHistory = (TextView) findViewById(R.id.tv_no_history);

        mTitleBar = (TitleBar) findViewById(R.id.ll_title);
        mTitleBar.setTitleWithBack(getString(R.string.acceptance_history_page_title), this);
        mTitleBar.setFirstIcon(R.mipmap.title_delete_icon, this);
        mTitleBar.setSecondIcon(R.mipmap.more_icon, this);

        listView = (ListView) findViewById(R.id.lv_ssid);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // In edit mode a tap flips the row's selection. The select-all box is then ticked
                // only when every row is selected: 3 of 3 ticks it, and 2 of 3 clears it.
                if (isEditing) {
                    list.get(position).setSelected(!list.get(position).isSelected());
                    if (findSelectedItems().size() != list.size()) {
                        selectAllCb.setChecked(false);
                    } else {
                        selectAllCb.setChecked(true);
                    }
                    updateListVisibility();
                } else {
                    // The history's id is passed so the detail screen can load that history's
                    // records.
                    Intent intent = new Intent(context, TimingTestHistoryListActivity.class);
                    intent.putExtra("TestHistoryBeanId", list.get(position).getHistoryBean().getId());
                    startActivity(intent);
                }
            }
        });
        selectAllLl = (LinearLayout) findViewById(R.id.ll_select_all);
        optionLL = (LinearLayout) findViewById(R.id.ll_option);
        selectAllCb = (CheckBox) findViewById(R.id.cb_select_all);
        selectAllLl.setOnClickListener(this);

        cancelTv = (TextView) findViewById(R.id.tv_cancel);
        cancelTv.setOnClickListener(this);
        optionTv = (TextView) findViewById(R.id.tv_option);
        optionTv.setOnClickListener(this);

        testHistoryDao = new TestHistoryDao(context);
        list = new ArrayList<>();
        testHistoryBeans = new ArrayList<>();
        testHistoryBeans.addAll(testHistoryDao.queryAll());
        // Every row starts unselected.
        for (TestHistoryBean bean : testHistoryBeans) {
            PingRecord item = new PingRecord();
            item.setSelected(false);
            item.setHistoryBean(bean);
            list.add(item);
        }
        adapter = new PingResultAdapter(context, list);
        listView.setAdapter(adapter);

        // Shows the no-history text instead of the list when nothing was loaded.
        updateListVisibility();
    }

    private void clearSelection() {
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setSelected(false);
        }
        selectAllCb.setChecked(false);
    }

    /**
     * The loop walks backwards so that removing a row does not shift rows still to be visited.
     * With rows 1 and 2 of 4 selected, removing index 2 first leaves row 1 at index 1. Each
     * selected history is deleted from the database before its row is dropped.
     */
    private void deleteSelected() {
        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.get(i).isSelected()) {
                testHistoryDao.delete(list.get(i).getHistoryBean());
                list.remove(i);
            }
        }
        updateListVisibility();
        ToastUtil.getInstance().showText(context,
                getString(R.string.acceptance_history_delete_finish_toast));
    }

    /**
     * Gathers the detail records of every selected history and reverses the combined order. Each
     * record becomes an unselected HistoryItem4 for the exporter.
     */
    private void exportSelected() {
        List<TestInfoBean> testInfos = new ArrayList<>();
        TestInfoHistoryDao testInfoHistoryDao = new TestInfoHistoryDao(context);
        List<HistoryItem4> info4s = new ArrayList<>();
        for (PingRecord item : list) {
            if (item.isSelected()) {
                testInfos.addAll(testInfoHistoryDao.queryAllById(item.getHistoryBean().getId()));
            }
        }
        Collections.reverse(testInfos);
        WifiMonitorTitleDao wifiMonitorTitleDao = new WifiMonitorTitleDao(context);
        for (TestInfoBean infoBean : testInfos) {
            HistoryItem4 info4 = new HistoryItem4();
            info4.setSelected(false);
            // A record without a monitor title gets no title; otherwise the title is reloaded from
            // WifiMonitorTitleDao by its id.
            if (infoBean.getWifiMonitorTitle() != null) {
                info4.setTitle(wifiMonitorTitleDao.queryById(infoBean.getWifiMonitorTitle().getId()));
            }
            info4s.add(info4);
        }
        excelReportGenerator.exportExcel(info4s);
        ToastUtil.getInstance().showText(context,
                getString(R.string.acceptance_export_success_toast));
    }

    private List<PingRecord> findSelectedItems() {
        List<PingRecord> selectedItems = new ArrayList<>(16);
        int size = list.size();
        for (int i = 0; i < size; i++) {
            if (list.get(i).isSelected()) {
                selectedItems.add(list.get(i));
            }
        }
        return selectedItems;
    }

    /**
     * Type 1 labels the option button for deleting and type 3 for exporting. Any other type keeps
     * the old label but still enters edit mode. The adapter is told that rows can now be selected.
     */
    private void enterEditMode(int type) {
        menuType = type;
        if (type == 1) {
            optionTv.setText(ResourceUtil.getString(R.string.acceptance_history_delete, this));
        } else if (type == 3) {
            optionTv.setText(ResourceUtil.getString(R.string.acceptance_export_report, this));
        }
        isEditing = true;
        adapter.setSelectable(true);
        setOptionBarVisible(isEditing);
    }

    /**
     * Refuses to act, with a toast, when nothing is selected. Export goes straight to confirm,
     * while delete opens a ConfirmDialog that calls back confirm or cancel on this activity.
     */
    private void onOptionButtonClick() {
        if (3 == menuType) {
            if (findSelectedItems().isEmpty()) {
                ToastUtil.getInstance().showText(this,
                        getString(R.string.acceptance_history_select_null_share_toast));
                return;
            }
            confirm(R.id.tv_upload);
        } else if (1 == menuType) {
            if (findSelectedItems().isEmpty()) {
                ToastUtil.getInstance().showText(this,
                        getString(R.string.acceptance_history_select_null_delete_toast));
                return;
            }
            new ConfirmDialog(context,
                    ResourceUtil.getString(
                            R.string.acceptance_history_delete_dialog_message, this),
                    this, R.id.tv_option).show();
        }
    }

    /**
     * The checkbox is flipped first, and its new state is then copied onto every row. The box
     * therefore decides the result even when some rows were selected by hand.
     */
    private void toggleSelectAll() {
        selectAllCb.setChecked(!selectAllCb.isChecked());
        int size = list.size();
        if (selectAllCb.isChecked()) {
            for (int i = 0; i < size; i++) {
                list.get(i).setSelected(true);
            }
        } else {
            for (int i = 0; i < size; i++) {
                list.get(i).setSelected(false);
            }
        }
        updateListVisibility();
    }

    /**
     * The adapter is notified only when rows remain; an empty list is simply hidden behind the
     * no-history text.
     */
    private void updateListVisibility() {
        if (!list.isEmpty()) {
            listView.setVisibility(View.VISIBLE);
            tvNoHistory.setVisibility(View.GONE);
            adapter.notifyDataSetChanged();
        } else {
            listView.setVisibility(View.GONE);
            tvNoHistory.setVisibility(View.VISIBLE);
        }
    }

    private void setOptionBarVisible(boolean visible) {
        if (visible) {
            optionLL.setVisibility(View.VISIBLE);
        } else {
            optionLL.setVisibility(View.GONE);
        }
    }

    /**
     * Dismissing the delete dialog keeps edit mode and the current selection, so the user can
     * change the selection and try again.
     */
    @Override
    public void cancel(int clickBtnId) {

    }

    @Override
    public void confirm(int clickBtnId) {
        if (menuType == 3) {
            exportSelected();
        } else if (menuType == 1) {
            deleteSelected();
        }
        isEditing = false;
        menuType = 0;
        adapter.setSelectable(false);
        setOptionBarVisible(isEditing);
        clearSelection();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_title) {
            onBackPressed();
        } else if (id == R.id.iv_first) {
            enterEditMode(1);
        } else if (id == R.id.iv_second) {
            enterEditMode(3);
        } else if (id == R.id.tv_option) {
            onOptionButtonClick();
        } else if (id == R.id.tv_cancel) {
            // Leaves edit mode the same way confirm does, but runs no action.
            menuType = 0;
            isEditing = false;
            adapter.setSelectable(false);
            setOptionBarVisible(isEditing);
            clearSelection();
        } else if (id == R.id.ll_select_all) {
            toggleSelectAll();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifi_monitor_history_list);
        // context must be set before initView, which uses it for the DAO, the adapter and intents.
        context = this;
        excelReportGenerator = new WifiMonitorExcelExporter(this, 2);
        initView();
    }
}
