/*
 * Lists saved game speed test records and lets the user select some of them and delete them.
 * loadHistory reads every title from the database in reverse query order and wraps each one in an
 * unselected item. refreshList then switches between the list and the empty message, and creates
 * or updates the adapter. A title bar icon calls setOperation, which stores an operation code and
 * puts the list and bottom bar into select mode. The option button then goes through confirmDelete
 * to confirm, which deletes only for code 1 and always leaves select mode. Outside select mode,
 * tapping a row opens the detail screen for that row's title.
 */
package com.huawei.acceptance.moduleu.gamespeed.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.acceptance.R;
import com.huawei.acceptance.common.BaseActivity;
import com.huawei.acceptance.common.TitleBar;
import com.huawei.acceptance.database.gamespeed.GameSpeedTitleDao;
import com.huawei.acceptance.moduleu.gamespeed.adapter.GameSpeedHistoryAdapter;
import com.huawei.acceptance.moduleu.gamespeed.adapter.GameSpeedHistoryItem;
import com.huawei.acceptance.moduleu.gamespeed.adapter.GameSpeedTitle;
import com.huawei.acceptance.util.dialog.ConfirmCallback;
import com.huawei.acceptance.util.dialog.ConfirmDialog;
import com.huawei.wlanapp.util.ui.ToastUtil;
import com.huawei.wlanapp.util.ui.ResourceUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * <游戏加速历史记录界面>
 */
public class GameSpeedHistoryActivity extends BaseActivity implements View.OnClickListener, ConfirmCallback {
    private TitleBar titleBar;

    private ListView historyList;

    private View optionLine;

    private LinearLayout optionLayout;

    private LinearLayout selectAllLayout;

    private CheckBox selectAllBox;

    private TextView cancelView;

    private TextView optionView;

    private TextView emptyView;

    private GameSpeedHistoryAdapter adapter;

    /**
     * True while a row tap toggles selection instead of opening details. setOperation, the cancel
     * button and confirm keep it in step with the adapter and the bottom bar.
     */
    private boolean selectMode = false;

    /**
     * Set only by row taps: true when the selected count equals the row count. deleteSelected uses
     * it to clear the whole table in one call instead of deleting row by row.
     */
    private boolean allSelected = false;

    /**
     * Row models in display order. The adapter receives this same list object, and each item holds
     * its own selection flag.
     */
    private List<GameSpeedHistoryItem> items = new ArrayList<>(16);

    // 1: 删除, 2: 分享, 3: 导出, 0: 无操作
    private int operation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_game_speed_history);

        initViews();

        // Views must be bound first, because refreshList touches the list, the empty view and the
        // title bar.
        loadHistory();
    }

    private void initViews() {
        titleBar = (TitleBar) findViewById(R.id.game_history_title);
        // The title text uses this activity as its click listener; onClick maps the tv_title id to
        // going back.
        titleBar.setTitleClickListener(
                ResourceUtil.getString(R.string.acceptance_history_page_title, GameSpeedHistoryActivity.this), this);

        historyList = (ListView) findViewById(R.id.game_history_detail);
        historyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // In select mode a tap flips that row's flag and recomputes the select-all box.
                // For example, with 3 rows where 2 are already selected, selecting the third makes
                // the selected count 3, equal to the row count, so the box is checked and
                // allSelected is set.
                if (selectMode) {
                    items.get(position).setSelected(!items.get(position).isSelected());

                    if (getSelectedItems().size() == items.size()) {
                        selectAllBox.setChecked(true);
                        allSelected = true;
                    } else {
                        selectAllBox.setChecked(false);
                        allSelected = false;
                    }

                    refreshList();
                } else {
                    Intent intent = new Intent(GameSpeedHistoryActivity.this, GameSpeedHistoryDetailActivity.class);
                    GameSpeedTitle title = items.get(position).getTitle();
                    // A row without a title cannot be opened, so a toast is shown instead of
                    // starting the detail screen.
                    if (title == null) {
                        ToastUtil.getInstance().showToast(GameSpeedHistoryActivity.this, R.string.data_does_not_exist);
                    } else {
                        // The detail screen reads the title back with getSerializableExtra under
                        // this same key.
                        intent.putExtra("GameSpeedResult", title);
                        Log.e("ly", "time " + formatTime(title.getTime()));
                        startActivity(intent);
                    }
                }
            }
        });

        optionLine = (View) findViewById(R.id.game_history_line_option);
        optionLayout = (LinearLayout) findViewById(R.id.game_history_option);

        selectAllLayout = (LinearLayout) findViewById(R.id.game_history_ll_select_all);
        // Tapping the whole select-all row runs toggleSelectAll, which flips the checkbox in code.
        selectAllLayout.setOnClickListener(this);
        selectAllBox = (CheckBox) findViewById(R.id.game_history_cb_select_all);
        cancelView = (TextView) findViewById(R.id.game_history_tv_cancel);
        cancelView.setOnClickListener(this);
        optionView = (TextView) findViewById(R.id.game_history_tv_option);
        optionView.setOnClickListener(this);
        emptyView = (TextView) findViewById(R.id.game_tv_no_history);
    }

    // 从数据库中读取历史数据
    private void loadHistory() {
        // A null result from the DAO is treated as no records, so the empty view is shown instead
        // of failing.
        List<GameSpeedTitle> records = new GameSpeedTitleDao(this).queryAll();
        if (records == null) {
            records = new ArrayList<>(16);
        }
        // Reversing shows the last record returned by the query at the top of the list.
        Collections.reverse(records);
        int size = records.size();
        // Clearing first makes a reload replace the existing rows rather than append to them.
        items.clear();
        for (int i = 0; i < size; i++) {
            GameSpeedHistoryItem item = new GameSpeedHistoryItem();
            item.setSelected(false);
            item.setTitle(records.get(i));
            items.add(item);
        }

        refreshList();
    }

    // 刷新历史数据显示
    private void refreshList() {
        // With no rows, the list, bottom bar and first title icon are hidden and the empty message
        // is shown. Otherwise the icon is set again with this activity as its listener, so it
        // returns once rows exist.
        if (items.isEmpty()) {
            historyList.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            setOptionBarVisible(false);
            titleBar.getFirst().setVisibility(View.GONE);
        } else {
            titleBar.setFirstIcon(R.mipmap.title_delete_icon, this);
            historyList.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);

            // The adapter is created once with the items list; later calls pass the same list back
            // through setItems so it redraws.
            if (adapter == null) {
                adapter = new GameSpeedHistoryAdapter(this, items);
                historyList.setAdapter(adapter);
            } else {
                adapter.setItems(items);
            }
        }
    }

    // 控制操作项是否显示
    private void setOptionBarVisible(boolean visible) {
        if (visible) {
            optionLine.setVisibility(View.VISIBLE);
            optionLayout.setVisibility(View.VISIBLE);
        } else {
            optionLine.setVisibility(View.GONE);
            optionLayout.setVisibility(View.GONE);
        }
    }

    // 进入选择模式并显示底部操作栏
    private void setOperation(int optionType) {

        this.operation = optionType;
        // Only codes 1, 2 and 3 change the button label. Any other code keeps the previous label
        // but still enters select mode.
        if (optionType == 1) {
            optionView.setText(ResourceUtil.getString(R.string.acceptance_history_delete, this));
        } else if (optionType == 2) {
            optionView.setText(ResourceUtil.getString(R.string.acceptance_drive_shared, this));
        } else if (optionType == 3) {
            optionView.setText(ResourceUtil.getString(R.string.acceptance_export_report, this));
        }
        selectMode = true;
        // The first title icon gets its listener only in refreshList's non-empty branch, which is
        // also where the adapter is created.
        adapter.setSelectMode(selectMode);
        setOptionBarVisible(selectMode);

    }

    // 获取选中的数据项
    private List<GameSpeedHistoryItem> getSelectedItems() {
        // Builds a new list of the selected rows in display order, so callers can count it without
        // touching items.
        List<GameSpeedHistoryItem> selectedItems = new ArrayList<>(16);
        int size = items.size();
        for (int i = 0; i < size; i++) {
            if (items.get(i).isSelected()) {
                selectedItems.add(items.get(i));
            }
        }
        return selectedItems;
    }

    // 取消选择
    private void clearSelection() {
        // Clears every row flag and unchecks the select-all box; it does not redraw the list, so
        // callers change the adapter mode themselves.
        for (int i = 0; i < items.size(); i++) {
            items.get(i).setSelected(false);
        }

        selectAllBox.setChecked(false);
    }

    // 确认删除所选数据
    private void confirmDelete() {
        // For deletion, an empty selection only shows a toast. Otherwise a confirm dialog is
        // shown, and its confirm reaches confirm below with the option button id as request code.
        // Any other operation skips the dialog and calls confirm directly, which only leaves
        // select mode.
        if (1 == operation) {
            if (getSelectedItems().isEmpty()) {
                ToastUtil.getInstance()
                        .showToast(this, getString(R.string.acceptance_history_select_null_delete_toast));
            } else {
                new ConfirmDialog(this,
                        ResourceUtil.getString(R.string.acceptance_history_delete_dialog_message, this), this,
                        R.id.game_history_tv_option).show();
            }
        } else {
            confirm(R.id.game_history_tv_option);
        }
    }

    // 执行数据的删除
    private void deleteSelected() {

        Log.e("ly", "delete");
        int size = items.size();
        GameSpeedTitleDao dao = new GameSpeedTitleDao(getApplicationContext());
        // When every row was selected, the whole table is cleared in one call; otherwise each
        // selected row is deleted by its title id.
        if (allSelected) {
            Log.e("ly", "delete all");
            dao.deletAll();
            items.clear();
        } else {

            // Walking backwards keeps the indices of rows not yet visited valid while remove
            // shifts later rows down. For example, with rows 0 to 3 and rows 1 and 3 selected, row
            // 3 goes first, then row 1, leaving the old rows 0 and 2.
            for (int i = size - 1; i >= 0; i--) {
                if (items.get(i).isSelected()) {
                    dao.deleteById(items.get(i).getTitle().getId());
                    items.remove(i);
                }
            }
        }

        // If nothing is left, refreshList shows the empty message and hides the delete icon.
        refreshList();

        ToastUtil.getInstance()
                .showToast(this, getString(R.string.acceptance_history_delete_finish_toast));
    }

    private void toggleSelectAll() {
        // The checkbox is flipped first and its new state is then copied to every row, so the box
        // alone decides the result.
        selectAllBox.setChecked(!selectAllBox.isChecked());
        int size = items.size();
        if (selectAllBox.isChecked()) {
            for (int i = 0; i < size; i++) {
                items.get(i).setSelected(true);
            }
        } else {
            for (int i = 0; i < size; i++) {
                items.get(i).setSelected(false);
            }
        }
        refreshList();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onClick(View v) {
        Log.e("ly", "Click");
        int id = v.getId();
        // tv_title, iv_first and iv_second are title bar views. iv_first starts a selection with
        // code 1 and iv_second one with code 3.
        if (id == R.id.tv_title) {
            onBackPressed();
        } else if (id == R.id.iv_first) {
            Log.e("ly", "delete");
            setOperation(1);
        } else if (id == R.id.iv_second) {
            setOperation(3);
        } else if (id == R.id.game_history_ll_select_all) {
            Log.e("ly", "select all");
            toggleSelectAll();
        } else if (id == R.id.game_history_tv_cancel) {
            Log.e("ly", "cancel");
            // Cancel leaves select mode and clears the selection without touching the database.
            operation = 0;
            selectMode = false;
            adapter.setSelectMode(selectMode);
            setOptionBarVisible(selectMode);
            clearSelection();
        } else if (id == R.id.game_history_tv_option) {
            Log.e("ly", "option");
            confirmDelete();
        }
    }

    @Override
    public void confirm(int requestCode) {
        // Reached both from the dialog and directly from confirmDelete. Only code 1 deletes, and
        // every path then resets the mode, the code, the bottom bar and the selection.
        if (operation == 1) {
            deleteSelected();
        }

        selectMode = false;
        operation = 0;
        adapter.setSelectMode(selectMode);
        setOptionBarVisible(selectMode);
        clearSelection();
    }

    /**
     * Dismissing the dialog leaves select mode and the current selection unchanged.
     */
    @Override
    public void cancel(int requestCode) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Formats a millisecond timestamp in the default time zone; it is used only for the log line
     * written when a record is opened.
     */
    private String formatTime(long time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(time);
    }
}
