/*
 * Lists saved tracert history records and lets the user open one or select several to delete.
 * loadHistory reads every title through the DAO, wraps each in a selection holder kept in
 * selectedItems, and refreshList binds that list to the adapter or shows the empty-text view.
 * Tapping the delete icon calls setMode(1), which turns on edit mode so that row taps toggle
 * selection instead of opening the detail screen. The option button then asks for confirmation,
 * and confirm deletes the checked rows and leaves edit mode. optionMode and editMode are shared
 * state read by every handler, and setMode needs the adapter, which exists only once the list has
 * been non-empty.
 */
package com.huawei.acceptance.module.history;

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
import com.huawei.acceptance.database.history.tracert.TracertTitleDao;
import com.huawei.acceptance.model.history.tracert.TracertTitle;
import com.huawei.acceptance.module.history.adapter.TracertHistoryAdapter;
import com.huawei.acceptance.module.history.bean.TracertHistorySelected;
import com.huawei.acceptance.util.dialog.ConfirmDialog;
import com.huawei.acceptance.util.dialog.ConfirmCallback;
import com.huawei.wlanapp.util.toast.ToastUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TracertHistoryTitleActivity extends BaseActivity
        implements View.OnClickListener, ConfirmCallback {
    private Context context;

    private TitleBar titleBar;

    private ListView listView;

    private TextView noHistoryText;

    private TracertHistoryAdapter adapter;

    /**
     * One holder per history row, in the same order as the list view positions, so a click
     * position indexes it directly; the same list object is also handed to the adapter.
     */
    private List<TracertHistorySelected> selectedItems = new ArrayList<TracertHistorySelected>(16);

    /**
     * When true, row taps toggle selection and the option bar is shown; when false, row taps open
     * the detail screen.
     */
    private boolean editMode = false;

    private LinearLayout optionLayout;
    private View optionView;

    private LinearLayout selectAllLayout;

    private CheckBox selectAllCheckBox;

    private TextView optionText;
    private TextView cancelText;
    /**
     * 1 means delete, 3 means share, and 0 means no option is in progress; performOption and
     * confirm branch on this value.
     */
    private int optionMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.module_pingandtracert_activity_ping_history_title);
        context = this;
        // 标题
        initViews();
        // 查询Tracert历史记录信息
        loadHistory();
    }

    private void initViews() {
        titleBar = (TitleBar) findViewById(R.id.ll_title);
        titleBar.setTitleClickListener(getString(R.string.acceptance_history_page_title), this);
        titleBar.setFirstIcon(R.mipmap.title_delete_icon, this);

        noHistoryText = (TextView) findViewById(R.id.tv_no_history);
        listView = (ListView) findViewById(R.id.lv_ssid);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // In edit mode the tapped row's flag is flipped and the select-all box is synced:
                // with 3 rows, selecting the third after the other two gives a selected count of
                // 3, equal to the total, so the box becomes checked.
                if (editMode) {
                    selectedItems.get(position)
                            .setSelected(!selectedItems.get(position).isSelected());
                    // 全选和全不选
                    if (getSelectedItems().size() == selectedItems.size()) {
                        selectAllCheckBox.setChecked(true);
                    } else {
                        selectAllCheckBox.setChecked(false);
                    }
                    refreshList();
                } else {
                    // 进入下个界面，ID传递
                    Intent intent = new Intent(TracertHistoryTitleActivity.this,
                            TracertHistoryDetailActivity.class);
                    // The detail screen receives the record's id under "titleID", not the list
                    // position.
                    intent.putExtra("titleID", selectedItems.get(position).getTracertTitle().getId());
                    startActivity(intent);
                }
            }
        });

        optionLayout = (LinearLayout) findViewById(R.id.ll_option);
        optionView = findViewById(R.id.view_option);

        selectAllLayout = (LinearLayout) findViewById(R.id.ll_select_all);
        selectAllCheckBox = (CheckBox) findViewById(R.id.cb_select_all);

        selectAllLayout.setOnClickListener(this);

        optionText = (TextView) findViewById(R.id.tv_option);
        optionText.setOnClickListener(this);
        cancelText = (TextView) findViewById(R.id.tv_cancel);
        cancelText.setOnClickListener(this);

    }

    /**
     * Rebuilds selectedItems from the DAO on each call, so every selection flag starts false; a
     * null result is treated as no history.
     */
    private void loadHistory() {
        List<TracertTitle> historyList = new TracertTitleDao(this).queryAll();
        if (historyList == null) {
            historyList = new ArrayList<TracertTitle>(16);
        }
        // Reverses the DAO order, so the last record it returns is shown first.
        Collections.reverse(historyList);
        int size = historyList.size();
        selectedItems.clear();
        for (int i = 0; i < size; i++) {
            TracertHistorySelected selected = new TracertHistorySelected();
            selected.setSelected(false);
            selected.setTracertTitle(historyList.get(i));
            selectedItems.add(selected);
        }
        refreshList();
    }

    /**
     * With no rows, hides the list and the option bar and shows the no-history text; otherwise
     * creates the adapter once and afterwards only passes the same list back to it.
     */
    private void refreshList() {
        if (selectedItems.isEmpty()) {
            listView.setVisibility(View.GONE);
            noHistoryText.setVisibility(View.VISIBLE);
            setOptionBarVisible(false);
        } else {
            listView.setVisibility(View.VISIBLE);
            noHistoryText.setVisibility(View.GONE);
            if (adapter == null) {
                adapter = new TracertHistoryAdapter(this, selectedItems);
                listView.setAdapter(adapter);
            } else {
                adapter.setData(selectedItems);
            }
        }
    }

    private void setOptionBarVisible(boolean visible) {
        if (visible) {
            optionLayout.setVisibility(View.VISIBLE);
            optionView.setVisibility(View.VISIBLE);
        } else {
            optionLayout.setVisibility(View.GONE);
            optionView.setVisibility(View.GONE);
        }
    }

    /**
     * Stores the mode, sets the option button label (1 for delete, 3 for share, any other value
     * keeps the current label), and enters edit mode. Calling it from the delete icon is only
     * possible with a non-empty list, which guarantees the adapter exists.
     */
    private void setMode(int mode) {
        optionMode = mode;
        if (mode == 1) {
            optionText.setText(getString(R.string.acceptance_history_delete));
        } else if (mode == 3) {
            optionText.setText(getString(R.string.acceptance_drive_shared));
        }
        editMode = true;
        adapter.setEditMode(editMode);
        setOptionBarVisible(editMode);
    }

    /**
     * Builds a new list of the checked holders in display order; selectedItems itself is left
     * unchanged.
     */
    private List<TracertHistorySelected> getSelectedItems() {
        List<TracertHistorySelected> options = new ArrayList<TracertHistorySelected>(16);
        int size = selectedItems.size();
        for (int i = 0; i < size; i++) {
            if (selectedItems.get(i).isSelected()) {
                options.add(selectedItems.get(i));
            }
        }

        return options;
    }

    /**
     * Unchecks every row and the select-all box, but does not refresh the list view itself.
     */
    private void clearSelection() {
        for (int i = 0; i < selectedItems.size(); i++) {
            selectedItems.get(i)
                    .setSelected(false);
        }
        selectAllCheckBox.setChecked(false);
    }

    /**
     * Delete (mode 1) shows a toast when nothing is selected, otherwise a confirmation dialog that
     * calls back into this activity. Share (mode 3) accepts one to three selections: 4 selected
     * gives the maximum-share toast, while 2 go straight to confirm.
     */
    private void performOption() {
        if (1 == optionMode) {
            // 删除提醒
            if (getSelectedItems()
                    .isEmpty()) {
                ToastUtil.getInstance()
                        .show(this,
                                getString(R.string.acceptance_history_select_null_delete_toast));
            } else {
                ConfirmDialog dialog = new ConfirmDialog(context, getString(
                        R.string.acceptance_history_delete_dialog_message), this,
                        R.id.tv_option);
                dialog.show();
            }
        } else if (3 == optionMode) {
            // 分享提醒
            List<TracertHistorySelected> options = getSelectedItems();
            if (options.isEmpty()) {
                ToastUtil.getInstance()
                        .show(this, getString(R.string.acceptance_history_select_null_share_toast));
            } else if (options.size() > 3) {
                ToastUtil.getInstance().show(this,
                        getString(R.string.acceptance_history_select_max_share_toast));
            } else {
                confirm(R.id.tv_upload);
            }
        }
    }

    // 删除所有勾选的项目
    private void deleteSelected() {
        int size = selectedItems.size();
        TracertTitleDao titleDao = new TracertTitleDao(context);
        // Walking from the end lets remove(i) run without shifting rows not yet visited: with rows
        // 0 to 4 and rows 1 and 3 selected, removing 3 first leaves row 1 still at index 1.
        for (int i = size - 1; i >= 0; i--) {
            if (selectedItems.get(i).isSelected()) {
                titleDao.deleteId(selectedItems.get(i)
                        .getTracertTitle());
                // A row leaves the list only after the DAO delete call has been made for its
                // title.
                selectedItems.remove(i);
            }
        }
        refreshList();
        ToastUtil.getInstance().show(context, getString(R.string.acceptance_history_delete_finish_toast));
    }

    // 所有项目选择
    private void toggleSelectAll() {
        // Flips the box first and then copies its new state to every row, so a tap while only some
        // rows are checked checks the box and selects all of them.
        selectAllCheckBox.setChecked(!selectAllCheckBox.isChecked());
        int size = selectedItems.size();
        if (selectAllCheckBox.isChecked()) {
            for (int i = 0; i < size; i++) {
                selectedItems.get(i)
                        .setSelected(true);
            }
        } else {
            for (int i = 0; i < size; i++) {
                selectedItems.get(i)
                        .setSelected(false);
            }
        }
        refreshList();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_title) {
            // 返回事件
            onBackPressed();
        } else if (id == R.id.iv_first) {
            // 删除按钮事件
            if (selectedItems.isEmpty()) {
                ToastUtil.getInstance().show(context,
                        getString(R.string.acceptance_history_no_history_toast));
            } else {
                setMode(1);
            }
        } else if (id == R.id.tv_option) {
            performOption();
        } else if (id == R.id.tv_cancel) {
            // Cancel leaves edit mode and clears every selection without deleting anything.
            optionMode = 0;
            editMode = false;
            adapter.setEditMode(editMode);
            setOptionBarVisible(editMode);
            clearSelection();
        } else if (id == R.id.ll_select_all) {
            toggleSelectAll();
        }
    }

    @Override
    public void confirm(int id) {
        if (optionMode == 1) {
            deleteSelected();
        }
        optionMode = 0;
        editMode = false;
        adapter.setEditMode(editMode);
        setOptionBarVisible(editMode);
        clearSelection();
    }

    @Override
    public void cancel(int id) {
        
    }
}
