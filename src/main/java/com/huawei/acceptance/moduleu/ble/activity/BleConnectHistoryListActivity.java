/*
 * Lists stored BLE connection histories and lets the user delete or export a chosen subset. Each
 * history loaded from BleConnectHistoryDao is wrapped in a SelectableHistory, and selectableItems
 * is the list the screen shows and edits. Title-bar icons enter select mode with an operation
 * code, 1 for delete or 3 for export. The bottom option button then goes to confirm, through a
 * dialog for delete or directly for export. confirm runs the action and leaves select mode.
 * Outside select mode, tapping an item exports that history to a file and opens the log screen.
 */
package com.huawei.acceptance.moduleu.ble.activity;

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
import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import com.huawei.acceptance.datacommon.database.bean.BleConnectHistory;
import com.huawei.acceptance.datacommon.database.bean.common.LogInformation;
import com.huawei.acceptance.modulewifitool.moduleu.ble.activity.LogHistoryListActivity;
import com.huawei.acceptance.moduleu.ble.BleHistoryExporter;
import com.huawei.acceptance.moduleu.ble.adapter.BleHistoryAdapter;
import com.huawei.acceptance.moduleu.ble.model.SelectableHistory;
import com.huawei.acceptance.database.history.BleConnectHistoryDao;
import unnamed.ConfirmCancelListener;
import unnamed.ConfirmDialog;
import unnamed.ResourceUtils;
import unnamed.LeaderApDao;
import unnamed.ToastUtil2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BleConnectHistoryListActivity extends BaseActivity implements
        View.OnClickListener, ConfirmCancelListener {
    private Context context;

    private TitleBar titleBar;

    private ListView listView;

    private BleConnectHistoryDao historyDao;

    /**
     * Filled once in initViews from queryAll. deleteSelected removes entries from selectableItems,
     * not from this list.
     */
    private List<BleConnectHistory> historyList;

    private BleHistoryAdapter adapter;

    private TextView optionText;

    private TextView cancelText;

    private TextView emptyText;

    private LinearLayout optionLayout;

    private LinearLayout selectAllLayout;

    private CheckBox selectAllBox;

    /**
     * 0 when idle, 1 for delete, 3 for export. It is read by onOptionClick and confirm, and reset
     * to 0 on cancel or after confirm.
     */
    private int operation;

    /**
     * One wrapper per history, in the order queryAll returned them. It is handed to
     * BleHistoryAdapter, and refreshList redraws it.
     */
    private List<SelectableHistory> selectableItems;

    private BleHistoryExporter exporter;

    private boolean selectMode = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ble_connect_history_list);
        context = this;
        exporter = new BleHistoryExporter(this);
        initViews();
    }

    private void initViews() {
        emptyText = (TextView) findViewById(R.id.tv_no_history);
        titleBar = (TitleBar) findViewById(R.id.ll_title);
        titleBar.setTitleWithBack(
                getResources().getString(R.string.acceptance_history_page_title), this);
        titleBar.setFirstIcon(R.mipmap.title_delete_icon, this);
        titleBar.setSecondIcon(R.mipmap.more_icon, this);
        listView = (ListView) findViewById(R.id.list_ble);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // In select mode a tap flips that item's selection. It then sets the select-all
                // box checked only when every item is selected.
                if (selectMode) {
                    selectableItems.get(position).setSelected(
                            !selectableItems.get(position).isSelected());
                    if (getSelectedItems().size() != selectableItems.size()) {
                        selectAllBox.setChecked(false);
                    } else {
                        selectAllBox.setChecked(true);
                    }
                    refreshList();
                } else {
                    Intent intent = new Intent(context, LogHistoryListActivity.class);
                    BleConnectHistory history = selectableItems.get(position).getHistory();
                    // Finds the log entries whose bleConnectHistory field equals this history's
                    // id.
                    List<LogInformation> infoList = new LeaderApDao<>(context, LogInformation.class)
                            .queryByField("bleConnectHistory", history.getId());
                    // The log list opens only when the history has at least one log entry.
                    // Otherwise the click does nothing. The log screen shows a file: the entries
                    // are written to one first.
                    if (infoList != null && !infoList.isEmpty()) {
                        // Exports only this one history and passes the first returned path to the
                        // log screen under the key "filePath".
                        intent.putExtra("filePath", exporter.export(Collections.singletonList(history)).get(0));
                        startActivity(intent);
                    }
                }
            }
        });
        //底部操作区
        optionLayout = (LinearLayout) findViewById(R.id.ll_option);
        selectAllLayout = (LinearLayout) findViewById(R.id.ll_select_all);
        selectAllBox = (CheckBox) findViewById(R.id.cb_select_all);
        selectAllLayout.setOnClickListener(this);
        optionText = (TextView) findViewById(R.id.tv_option);
        optionText.setOnClickListener(this);
        cancelText = (TextView) findViewById(R.id.tv_cancel);
        cancelText.setOnClickListener(this);

        historyDao = new BleConnectHistoryDao(context);
        historyList = new ArrayList<BleConnectHistory>();
        selectableItems = new ArrayList<>();

        // Every history starts unselected.
        historyList.addAll(historyDao.queryAll());
        for (BleConnectHistory history: historyList) {
            SelectableHistory selectableItem = new SelectableHistory();
            selectableItem.setSelected(false);
            selectableItem.setHistory(history);
            selectableItems.add(selectableItem);
        }

        adapter = new BleHistoryAdapter(context, selectableItems);
        listView.setAdapter(adapter);
        refreshList();
    }

    /**
     * Shows the empty-state text in place of the list when no items remain, e.g. after everything
     * is deleted. The adapter is only notified when items remain.
     */
    private void refreshList() {
        if (selectableItems.isEmpty()) {
            listView.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
        } else {
            listView.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.GONE);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Collects the selected wrappers in list order. An empty result means nothing is selected.
     */
    private List<SelectableHistory> getSelectedItems() {
        List<SelectableHistory> selectedList = new ArrayList<>(16);
        int size = selectableItems.size();
        for (int i = 0; i < size; i++) {
            if (selectableItems.get(i).isSelected()) {
                selectedList.add(selectableItems.get(i));
            }
        }

        return selectedList;
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.tv_title) {
            onBackPressed();
        } else if (i == R.id.iv_first) {
            enterMode(1);

        } else if (i == R.id.iv_second) {
            enterMode(3);

        } else if (i == R.id.tv_option) {
            onOptionClick();

        } else if (i == R.id.tv_cancel) {
            // Cancel leaves select mode without running anything and clears every item's selection
            // and the select-all box.
            operation = 0;
            selectMode = false;
            adapter.setSelectMode(selectMode);
            setOptionVisible(selectMode);
            clearSelection();

        } else if (i == R.id.ll_select_all) {
            toggleSelectAll();
        }
    }

    // 1: 删除, 3: 导出
    private void enterMode(int operation) {
        // Stores the operation and sets the option button's label to match. A code other than 1 or
        // 3 still enters select mode but leaves the label unchanged.
        this.operation = operation;
        if (operation == 1) {
            optionText.setText(ResourceUtils.getString(R.string.acceptance_history_delete, context));
        } else if (operation == 3) {
            optionText.setText(ResourceUtils.getString(R.string.acceptance_export_report, context));
        }
        selectMode = true;
        adapter.setSelectMode(selectMode);
        setOptionVisible(selectMode);
    }

    private void onOptionClick() {
        // With nothing selected, each operation shows its own toast and stays in select mode.
        // Delete asks first through ConfirmDialog, which gets this activity as its listener and
        // R.id.tv_option. Export calls confirm straight away.
        if (1 == operation) {
            if (getSelectedItems().isEmpty()) {
                ToastUtil2.getInstance().showToast(this, getString(R.string.acceptance_history_select_null_delete_toast));
            } else {
                ConfirmDialog deleteConfirmDialog = new ConfirmDialog(context,
                        ResourceUtils.getString(R.string.acceptance_history_delete_dialog_message, context),
                        this, R.id.tv_option);
                deleteConfirmDialog.show();
            }
        } else if (3 == operation) {
            if (getSelectedItems().isEmpty()) {
                ToastUtil2.getInstance().showToast(this, getString(R.string.acceptance_history_select_null_share_toast));
            } else {
                confirm(R.id.tv_upload);
            }
        }
    }

    private void setOptionVisible(boolean selectMode) {
        if (selectMode) {
            optionLayout.setVisibility(View.VISIBLE);
        } else {
            optionLayout.setVisibility(View.GONE);
        }
    }

    private void clearSelection() {
        for (int i = 0; i < selectableItems.size(); i++) {
            selectableItems.get(i).setSelected(false);
        }
        selectAllBox.setChecked(false);
    }

    /**
     * Flips the box first, then sets every item to the box's new state. One tap therefore selects
     * all or clears all, whatever each item's current state.
     */
    private void toggleSelectAll() {
        selectAllBox.setChecked(!selectAllBox.isChecked());
        int size = selectableItems.size();
        if (selectAllBox.isChecked()) {
            for (int i = 0; i < size; i++) {
                selectableItems.get(i).setSelected(true);
            }
        } else {
            for (int i = 0; i < size; i++) {
                selectableItems.get(i).setSelected(false);
            }
        }
        refreshList();
    }

    @Override
    public void confirm(int id) {
        // The id argument isn't read; the stored operation chooses the action. Afterwards the
        // screen leaves select mode, resets operation to 0 and clears the selection.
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

    @Override
     public void cancel(int id) {

    }

    private void exportSelected() {
        // This local list shadows the field. Only checked items are collected for export, in list
        // order.
        List<BleConnectHistory> historyList = new ArrayList<>();
        for (SelectableHistory item : selectableItems) {
            if (item.isSelected()) {
                historyList.add(item.getHistory());
            }
        }
        exporter.export(historyList);
        ToastUtil2.getInstance().showToast(context, getString(R.string.acceptance_export_success_toast));
    }

    private void deleteSelected() {
        // Walks backwards so that remove(i) doesn't shift indexes still to be visited. For
        // example, with items 0 to 3 where 1 and 3 are selected, 3 is removed first, then 1, and
        // the loop never skips an item. Each selected history is deleted from the database as well
        // as from the list.
        for (int i = selectableItems.size() - 1; i >= 0; i--) {
            if (selectableItems.get(i).isSelected()) {
                 historyDao.delete(selectableItems.get(i).getHistory());
                selectableItems.remove(i);
            }
        }
        refreshList();
        ToastUtil2.getInstance().showToast(context, getString(R.string.acceptance_history_delete_finish_toast));
    }

}
