/*
 * Shows saved monitoring records of type 1 and lets the user open, export, compare or delete them.
 * loadHistory wraps each stored title in an unchecked ExportRecord, and refreshList binds the list
 * to the adapter. The more menu calls enterMode with 3 (export), 4 (compare) or 1 (delete), which
 * turns on selection mode and the option bar. The option button then checks the selection and runs
 * the action directly, through confirm, or by starting the compare screen. In mode 4 the shown
 * rows, positions, selection and select-all all use the case-type-filtered view, whose entries are
 * the same objects held in items.
 */
package com.huawei.acceptance.moduleu.wifimonitor.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.huawei.acceptance.R;
import com.huawei.acceptance.common.BaseActivity;
import com.huawei.acceptance.common.PopupWindowMore;
import com.huawei.acceptance.common.TitleBar;
import com.huawei.acceptance.moduleu.wifimonitor.adapter.WifiMonitorHistoryAdapter;
import com.huawei.acceptance.moduleu.wifimonitor.dao.WifiMonitorResultConverter;
import com.huawei.acceptance.moduleu.wifimonitor.dao.WifiMonitorTitleDao;
import com.huawei.acceptance.moduleu.wifimonitor.bean.ExportRecord;
import com.huawei.acceptance.moduleu.wifimonitor.bean.WifiMonitorResult;
import com.huawei.acceptance.moduleu.wifimonitor.bean.db.WifiMonitorTitle;
import com.huawei.acceptance.moduleu.wifimonitor.report.ReportHelper;
import com.huawei.acceptance.util.dialog.ConfirmCallback;
import com.huawei.acceptance.util.dialog.ConfirmTipDialog;
import com.huawei.acceptance.view.dialog.ConfirmDialog;
import com.huawei.wlanapp.util.ui.ResourceUtil;
import com.huawei.wlanapp.util.ui.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Wi-Fi监测历史列表界面
 */
public class WifiMonitorHistoryListActivity extends BaseActivity implements OnClickListener, ConfirmCallback {
    private Context context;
    // 记录列表
    private ListView historyListView;
    // history records
    // 记录结果
    private List<ExportRecord> items = new ArrayList<>(16);
    // 操作按钮和操作栏
    private LinearLayout optionLayout;
    private TextView cancelText;
    private TextView optionText;
    private View optionBarView;
    // 标题栏
    private TitleBar titleBar;
    // 全选
    private LinearLayout selectAllLayout;
    private CheckBox selectAllCheckBox;
    // 显示更多
    private PopupWindowMore morePopupMenu = null;
    private PopupWindow morePopup = null;
    // 记录列表适配器
    private WifiMonitorHistoryAdapter historyAdapter;
    // 导出工具类
    private ReportHelper exporter;
    // 标识当前选择模式,默认为false
    private boolean selectionMode = false;
    // 无存储记录提示信息
    private TextView emptyView;
    // 1代表删除;3代表导出数据;4代表比对
    private int operationMode;
    // 对话框
    private ConfirmDialog confirmDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.module_pingandtracert_activity_ping_history_title);
        context = this;
        exporter = new ReportHelper(this, 1);
        // 初始化界面
        initViews();
        // 加载历史记录数据
        loadHistory();
    }

    @Override
    protected void onResume() {
        // onResume also runs after onCreate on first start, so the views are looked up and the
        // records reloaded twice then. Each reload builds fresh unchecked records, while
        // selectionMode and operationMode stay as they were.
        super.onResume();
        initViews();
        loadHistory();
    }

    private void initViews() {
        emptyView = findViewById(R.id.tv_no_history);
        titleBar = findViewById(R.id.ll_title);
        titleBar.setTitleClickListener(getString(R.string.acceptance_history_page_title), this);
        historyListView = findViewById(R.id.lv_ssid);
        historyListView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                List<ExportRecord> listItems;
                // In compare mode the adapter shows getFilteredItems, so the tapped position must
                // index that same filtered list, not items.
                if (operationMode == 4) {
                    listItems = getFilteredItems();
                } else {
                    listItems = items;
                }
                if (selectionMode) { // 如果当前处于选择模式
                    // Flipping the flag on the filtered entry also changes it in items, since both
                    // lists hold the same object.
                    listItems.get(position).setChecked(!listItems.get(position).isChecked());
                    // Select-all is ticked only when every shown row is checked; for example, 3 of
                    // 4 checked leaves it off.
                    if (getSelectedItems().size() != listItems.size()) {
                        selectAllCheckBox.setChecked(false);
                    } else {
                        selectAllCheckBox.setChecked(true);
                    }
                    refreshList();
                } else {
                    // 启动查看界面
                    Intent intent = new Intent(WifiMonitorHistoryListActivity.this, WifiMonitorNewDetailResultActivity.class);
                    WifiMonitorResultConverter converter = new WifiMonitorResultConverter();
                    // Loads the full result for the title; a null result shows a toast and opens
                    // nothing.
                    WifiMonitorResult result = converter.getResult(context, listItems.get(position).getTitle());
                    if (result == null) {
                        ToastUtil.getInstance().showToast(context, "数据不存在！");
                        return;
                    }
                    // 传递参数
                    intent.putExtra("WifiMonitorResult", result);
                    startActivity(intent);
                }

            }
        });

        optionLayout = findViewById(R.id.ll_option);
        optionBarView = findViewById(R.id.view_option);
        selectAllLayout = findViewById(R.id.ll_select_all);
        selectAllCheckBox = findViewById(R.id.cb_select_all);
        selectAllLayout.setOnClickListener(this);
        optionText = findViewById(R.id.tv_option);
        optionText.setOnClickListener(this);
        cancelText = findViewById(R.id.tv_cancel);
        cancelText.setOnClickListener(this);
    }

    private void loadHistory() {
        WifiMonitorTitleDao wifiMonitorTitleDao = new WifiMonitorTitleDao(this);
        // Only records stored with type 1 are listed; a null answer from the DAO is treated as no
        // records.
        List<WifiMonitorTitle> list = wifiMonitorTitleDao.queryByType(1);
        if (list == null) {
            list = new ArrayList<>(16);
        }
        // Reversed so the record the DAO returns last is shown first.
        Collections.reverse(list);
        int listSize = list.size();
        items.clear();
        for (int i = 0; i < listSize; i++) {
            ExportRecord info = new ExportRecord();
            info.setChecked(false);
            info.setTitle(list.get(i));
            items.add(info);
        }
        refreshList();
    }

    private void refreshList() {
        List<ExportRecord> listItems = new ArrayList<>(16);
        // The empty state is shown when there are no records at all. In compare mode it is also
        // shown when no record passes the scene filter, unless selection mode is on.
        if (items.isEmpty()) {
            showEmptyState();
            return;
        } else if (operationMode == 4) {
            listItems = getFilteredItems();
            if (listItems.isEmpty() && !selectionMode) {
                showEmptyState();
                return;
            }
        } else {
            listItems = items;
        }

        // The more icon is shown again here because showEmptyState hides it.
        titleBar.setFirstIcon(R.mipmap.more_white, this);
        historyListView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);

        // The adapter is created once and afterwards only given new data, so the ListView keeps
        // the same adapter.
        if (historyAdapter == null) {
            historyAdapter = new WifiMonitorHistoryAdapter(this, listItems);
            historyListView.setAdapter(historyAdapter);
        } else {
            historyAdapter.setData(listItems);
        }
    }

    private void showEmptyState() {
        historyListView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        setOptionBarVisible(false);
        // With the more icon hidden, the menu cannot be opened and no mode can be entered while
        // the list is empty.
        titleBar.getFirst().setVisibility(View.GONE);
    }

    private void setOptionBarVisible(boolean visible) {
        if (visible) {
            optionLayout.setVisibility(View.VISIBLE);
            optionBarView.setVisibility(View.VISIBLE);
        } else {
            optionLayout.setVisibility(View.GONE);
            optionBarView.setVisibility(View.GONE);
        }
    }

    private void enterMode(int mode) {
        // Closes the more menu that led to this call.
        if (morePopup != null) {
            morePopup.dismiss();
        }
        operationMode = mode;
        if (mode == 1) {
            optionText.setText(ResourceUtil.getString(R.string.acceptance_history_delete, this));
            // Delete and export work on the full list; only compare switches the adapter to the
            // filtered list.
            historyAdapter.setData(items);
        } else if (mode == 3) {
            optionText.setText(ResourceUtil.getString(R.string.acceptance_export_report, this));
            historyAdapter.setData(items);
        } else if (mode == 4) {
            optionText.setText(ResourceUtil.getString(R.string.acceptance_export_compare, this));
            historyAdapter.setData(getFilteredItems());
        }
        selectionMode = true;
        historyAdapter.setSelectMode(selectionMode);
        setOptionBarVisible(selectionMode);
        if (confirmDialog != null && confirmDialog.isShowing()) {
            confirmDialog.dismiss();
        }
    }

    // 获取已经勾选的信息
    private List<ExportRecord> getSelectedItems() {
        List<ExportRecord> selected = new ArrayList<>(16);
        List<ExportRecord> listItems = new ArrayList<>(16);
        // Checks are counted only among the rows currently shown, which in compare mode means the
        // filtered list.
        if (operationMode == 4) {
            listItems = getFilteredItems();
        } else {
            listItems = items;
        }
        int itemCount = listItems.size();
        for (int i = 0; i < itemCount; i++) {
            if (listItems.get(i).isChecked()) {
                selected.add(listItems.get(i));
            }
        }
        return selected;
    }

    private List<ExportRecord> getFilteredItems() {
        List<ExportRecord> filteredItems = new ArrayList<>(16);
        int itemCount = items.size();

        for (int i = 0; i < itemCount; i++) {
            // For example, a record with case type 5 is kept, and one with 0 or 21 is left out.
            int caseEnum = items.get(i).getTitle().getParam().getCaseType();
            // 只保留场景类型在1到20之间的记录
            if (caseEnum > 0 && caseEnum < 21) {

                filteredItems.add(items.get(i));
            }
        }
        return filteredItems;
    }

    private void clearSelection() {
        // Clears every record's flag, including records hidden by the compare filter, and then
        // unticks select-all.
        for (int i = 0; i < items.size(); i++) {
            items.get(i).setChecked(false);
        }
        selectAllCheckBox.setChecked(false);
    }

    private void onOptionClick() {
        if (1 == operationMode) {
            if (getSelectedItems().isEmpty()) {
                ToastUtil.getInstance().showToast(this, getString(R.string.acceptance_history_select_null_delete_toast));
            } else {
                // The dialog is given this activity as its ConfirmCallback; its confirm runs
                // deleteSelected while the mode is 1.
                new ConfirmTipDialog(context, ResourceUtil.getString(R.string.acceptance_history_delete_dialog_message, this),
                        this, R.id.tv_option).show();
            }
        } else if (3 == operationMode) {
            if (getSelectedItems().isEmpty()) {
                ToastUtil.getInstance().showToast(this,
                        getString(R.string.acceptance_history_select_null_share_toast));
            } else {
                // Export skips the dialog and calls confirm itself; confirm does not use the view
                // id.
                confirm(R.id.tv_upload);
            }
        } else if (4 == operationMode) {
            List<ExportRecord> selected = getSelectedItems();
            // At least two checked records are needed; size <= 1 already covers the empty case.
            if (selected.isEmpty() || selected.size() <= 1) {
                ToastUtil.getInstance()
                        .showToast(this, getString(R.string.acceptance_history_select_null_compare_toast));
            } else if (!isSameScene(selected)) {
                ToastUtil.getInstance().showToast(this,
                        getString(R.string.acceptance_history_select_null_compare_same_scenes_toast));
            } else {
                startCompare(selected);
            }
        }
    }

    private void deleteSelected() {
        int itemCount = items.size();
        WifiMonitorTitleDao titleDao = new WifiMonitorTitleDao(context);
        // Walks backwards so removing index i does not shift the entries still to be visited.
        for (int i = itemCount - 1; i >= 0; i--) {
            if (items.get(i).isChecked()) {
                // Each checked record is deleted from the database first and then from items; the
                // list is refreshed once after the loop.
                titleDao.delete(items.get(i).getTitle());
                items.remove(i);
            }
        }
        refreshList();
        ToastUtil.getInstance().showToast(context,
                getString(R.string.acceptance_history_delete_finish_toast));
    }

    private void exportSelected() {
        List<ExportRecord> list = new ArrayList<>();
        // Works on a copy so unchecked entries can be dropped without touching the shown list.
        list.addAll(items);
        for (int i = list.size() - 1; i >= 0; i--) {
            if (!list.get(i).isChecked()) {
                list.remove(i);
            }
        }
        exporter.export(list);
        ToastUtil.getInstance().showToast(context, getString(R.string.acceptance_export_success_toast));
    }

    /**
     * 判断选择列表是否是同一个场景的
     *
     * @param list
     * @return true:isSame
     */
    private boolean isSameScene(List<ExportRecord> list) {
        // Every record is checked against the first record's case type; at index 0 the first
        // record is simply compared with itself.
        int tempCase = list.get(0).getTitle().getParam().getCaseType();
        int crrentCase;
        int listSize = list.size();
        for (int i = 0; i < listSize; i++) {
            crrentCase = list.get(i).getTitle().getParam().getCaseType();
            if (tempCase != crrentCase) {
                // Case types below 3 count as one scene: [1, 2, 1] passes, while [1, 5] and [5, 1]
                // both return false at the second record.
                if (tempCase < 3
                        && list.get(i).getTitle().getParam().getCaseType() < 3) {
                    continue;
                }
                return false;
            }
        }
        return true;
    }

    private void startCompare(List<ExportRecord> list) {
        Intent intent = new Intent(this, WifiMonitorHistoryReportCompareActivity.class);
        WifiMonitorTitle tempWifiMonitorTile;
        List<WifiMonitorTitle> recodres = new ArrayList<>();
        int lstSize = list.size();
        for (int i = 0; i < lstSize; i++) {
            tempWifiMonitorTile = list.get(i).getTitle();
            recodres.add(tempWifiMonitorTile);
        }
        // Only the titles are passed; the compare screen reads them back under this same key and
        // loads each full result itself.
        intent.putExtra("WifiMonitorCompareResult", (Serializable) recodres);
        startActivity(intent);
        // Selection state is reset right after the compare screen starts, so coming back shows the
        // normal list with no checks.
        selectionMode = false;
        operationMode = 0;
        historyAdapter.setSelectMode(selectionMode);
        setOptionBarVisible(selectionMode);
        clearSelection();
    }

    private void toggleSelectAll() {
        List<ExportRecord> listItems = new ArrayList<>(16);
        if (operationMode == 4) {
            listItems = getFilteredItems();
        } else {
            listItems = items;
        }
        // The box is flipped first, and its new state decides whether every shown row is checked
        // or unchecked; rows hidden by the compare filter are left as they are.
        selectAllCheckBox.setChecked(!selectAllCheckBox.isChecked());
        int itemCount = listItems.size();
        if (selectAllCheckBox.isChecked()) {
            for (int i = 0; i < itemCount; i++) {
                listItems.get(i).setChecked(true);
            }
        } else {
            for (int i = 0; i < itemCount; i++) {
                listItems.get(i).setChecked(false);
            }
        }
        refreshList();
    }

    private void showMoreMenu() {
        // The menu and popup are built once and reused; the three items route back to onClick as
        // export, compare and delete.
        if (morePopupMenu == null) {
            morePopupMenu = new PopupWindowMore(this);
            morePopupMenu.setFirstItem(R.mipmap.more_icon, this);
            morePopupMenu.setSecondItem(R.mipmap.compare, this);
            morePopupMenu.setThirdItem(R.mipmap.title_delete_icon, this);
        }
        if (morePopup == null) {
            morePopup = new PopupWindow(morePopupMenu, ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            morePopup.setTouchable(true);
            morePopup.setOutsideTouchable(true);
            // A background drawable is set together with outside touch so that a tap outside the
            // popup closes it.
            morePopup.setBackgroundDrawable(new BitmapDrawable());
        }
        // Nothing happens if the popup is already open.
        if (!morePopup.isShowing()) {
            morePopup.showAsDropDown(titleBar.getFirst());
        }


    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.tv_title == id) {
            onBackPressed();
        } else if (R.id.iv_first == id) {
            showMoreMenu();
        } else if (R.id.more_first == id) {
            enterMode(3);
        } else if (R.id.more_second == id) {
            enterMode(4);
        } else if (R.id.more_third == id) {
            enterMode(1);
        } else if (R.id.tv_option == id) {
            onOptionClick();
        } else if (R.id.tv_cancel == id) {
            // Cancel leaves any mode, puts the full list back in the adapter and clears all
            // checks.
            operationMode = 0;
            selectionMode = false;
            historyAdapter.setData(items);
            historyAdapter.setSelectMode(selectionMode);
            setOptionBarVisible(selectionMode);
            clearSelection();
        } else if (R.id.ll_select_all == id) {
            toggleSelectAll();
        }
    }

    @Override
    public void confirm(int viewId) {
        // Runs the pending action chosen by the mode, then always returns to browsing.
        if (operationMode == 3) {
            exportSelected();
        } else if (operationMode == 1) {
            deleteSelected();
        }
        selectionMode = false;
        operationMode = 0;
        historyAdapter.setSelectMode(selectionMode);
        setOptionBarVisible(selectionMode);
        clearSelection();
    }

    @Override
    public void cancel(int viewId) {

    }
}
