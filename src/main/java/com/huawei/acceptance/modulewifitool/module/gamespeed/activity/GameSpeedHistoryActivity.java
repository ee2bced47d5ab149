/*
 * Lists saved game speed test runs and lets the user open one or delete a selection. initView
 * loads every stored title, reverses the DAO's order and wraps each title in a selectable item;
 * refreshList then shows either the list or the empty view. The title-bar icons enter a select
 * mode whose option-bar label depends on currentMode, and the option button goes through
 * confirmDelete to confirm. Only mode 1 deletes, removing rows from the database and from the
 * items list together; every confirm then leaves select mode and clears the marks.
 */
package com.huawei.acceptance.modulewifitool.module.gamespeed.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.acceptance.datacommon.database.bean.GameSpeedTitle;
import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import com.huawei.acceptance.modulewifitool.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.ConfirmCancelListener;
import unnamed.ConfirmDialog2;
import com.huawei.acceptance.database.gamespeed.GameSpeedTitleDao;
import unnamed.GameSpeedItem;
import unnamed.GameSpeedTestAdapter;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import unnamed.ToastUtil2;

public class GameSpeedHistoryActivity extends BaseActivity implements View.OnClickListener, ConfirmCancelListener {
    public final static int TAG_DELETE = 1;

    public final static int TAG_SHARE = 3;

    private TitleBar titleBar;

    private ListView historyList;

    private LinearLayout optionBar;

    private LinearLayout selectAllLayout;

    private CheckBox selectAllBox;

    private View optionLine;

    private TextView cancelView;

    private TextView optionView;

    private TextView emptyView;

    /**
     * 0 when idle, 1 for delete, 2 for share, 3 for export; only mode 1 changes data in confirm.
     */
    private int currentMode;

    /**
     * While true, list taps toggle selection instead of opening details.
     */
    private boolean inSelectMode = false;

    /**
     * Set by onItemClick when every item is marked. When true, deleteSelected clears the whole
     * table instead of deleting row by row by id.
     */
    private boolean allSelected = false;

    /**
     * Display order of the list; its indexes match ListView positions.
     */
    private List<GameSpeedItem> items = new ArrayList<>(16);

    private GameSpeedTestAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_speed_history);
        bindViews();
        initView();
    }

    private void clearSelection() {
        for (int i = 0; i < items.size(); i++) {
            items.get(i).setSelected(false);
        }
        selectAllBox.setChecked(false);
    }

    /**
     * When all items are selected, the whole table is deleted. Otherwise the loop walks backwards
     * so that removing index i does not shift items not yet visited. For example, with b and c of
     * [a, b, c] marked, c goes at 2, then b at 1, leaving a.
     */
    private void deleteSelected() {
        int num = items.size();
        GameSpeedTitleDao dao = new GameSpeedTitleDao(getApplicationContext());
        if (allSelected) {
            dao.deletAll();
            items.clear();
        } else {
            for (int i = num - 1; i >= 0; i--) {
                if (items.get(i).isSelected()) {
                    dao.deleteById(items.get(i).getTitle().getId());
                    items.remove(i);
                }
            }
        }
        refreshList();
        ToastUtil2.getInstance().showToast(this,
                getString(R.string.acceptance_history_delete_finish_toast));
    }

    /**
     * In delete mode, a non-empty selection needs the dialog, whose confirm comes back through
     * confirm with the option id as its tag. Other modes call confirm directly, which only leaves
     * select mode.
     */
    private void confirmDelete() {
        if (1 == currentMode) {
            if (getSelectedItems().isEmpty()) {
                ToastUtil2.getInstance().showToast(this,
                        getString(R.string.acceptance_history_select_null_delete_toast));
                return;
            }
            new ConfirmDialog2(this,
                    ResourceUtil.getString(R.string.acceptance_history_delete_dialog_message, this),
                    this, R.id.game_history_tv_option).show();
        } else {
            confirm(R.id.game_history_tv_option);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_title) {
            onBackPressed();
        } else if (id == R.id.iv_first) {
            setMode(1);
        } else if (id == R.id.iv_second) {
            setMode(3);
        } else if (id == R.id.game_history_ll_select_all) {
            toggleSelectAll();
        } else if (id == R.id.game_history_tv_cancel) {
            // Cancel leaves select mode the same way confirm does, but without deleting.
            currentMode = 0;
            inSelectMode = false;
            adapter.setSelectMode(false);
            setOptionVisible(inSelectMode);
            clearSelection();
        } else if (id == R.id.game_history_tv_option) {
            confirmDelete();
        }
    }

    /**
     * Builds a new list on each call; onItemClick compares its size with items to decide the
     * select-all state.
     */
    private List<GameSpeedItem> getSelectedItems() {
        List<GameSpeedItem> selected = new ArrayList<>(16);
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).isSelected()) {
                selected.add(items.get(i));
            }
        }
        return selected;
    }

    private void bindViews() {
        titleBar = findViewById(R.id.game_history_title);
        titleBar.setTitleWithBack(
                ResourceUtil.getString(R.string.acceptance_history_page_title, this), this);
        historyList = findViewById(R.id.game_history_detail);
        historyList.setOnItemClickListener((AdapterView<?> parent, View view, int position, long id)
                -> GameSpeedHistoryActivity.this.onItemClick(parent, view, position, id));
        optionLine = findViewById(R.id.game_history_line_option);
        optionBar = findViewById(R.id.game_history_option);
        selectAllLayout = findViewById(R.id.game_history_ll_select_all);
        selectAllLayout.setOnClickListener(this);
        selectAllBox = findViewById(R.id.game_history_cb_select_all);
        cancelView = findViewById(R.id.game_history_tv_cancel);
        cancelView.setOnClickListener(this);
        optionView = findViewById(R.id.game_history_tv_option);
        optionView.setOnClickListener(this);
        emptyView = findViewById(R.id.game_tv_no_history);
    }

    private void initView() {
        List<GameSpeedTitle> result = new GameSpeedTitleDao(this).queryAll();
        // A null query result is treated as no history. Reversing puts the DAO's last row at the
        // top.
        if (result == null) {
            result = new ArrayList<>(16);
        }
        Collections.reverse(result);
        int size = result.size();
        items.clear();
        for (int i = 0; i < size; i++) {
            GameSpeedItem item = new GameSpeedItem();
            item.setSelected(false);
            item.setTitle(result.get(i));
            items.add(item);
        }
        refreshList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void confirm(int tag) {
        if (currentMode == 1) {
            deleteSelected();
        }
        inSelectMode = false;
        this.currentMode = 0;
        adapter.setSelectMode(false);
        setOptionVisible(inSelectMode);
        clearSelection();
    }

    @Override
    public void cancel(int tag) {

    }

    /**
     * position indexes items directly, and the select-all box follows whether every item is now
     * marked. Outside select mode, the stored title is passed to the detail screen under
     * "GameSpeedResult", and a missing title only shows a toast.
     */
    private void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (inSelectMode) {
            items.get(position).setSelected(!items.get(position).isSelected());

            if (getSelectedItems().size() != items.size()) {
                selectAllBox.setChecked(false);
                allSelected = false;
            } else {
                selectAllBox.setChecked(true);
                allSelected = true;
            }
            refreshList();
        } else {
            Intent intent = new Intent(this, GameSpeedHistoryDetailActivity.class);
            GameSpeedTitle title = items.get(position).getTitle();
            if (title == null) {
                ToastUtil2.getInstance().showToast(this, R.string.data_does_not_exist);
                return;
            }
            intent.putExtra("GameSpeedResult", title);
            startActivity(intent);
        }
    }

    /**
     * Labels the option button for modes 1 to 3 and always enters select mode; any other value
     * keeps the previous label.
     */
    private void setMode(int type) {
        this.currentMode = type;
        if (currentMode == 1) {
            optionView.setText(ResourceUtil.getString(R.string.acceptance_history_delete, this));
        } else if (currentMode == 2) {
            optionView.setText(ResourceUtil.getString(R.string.acceptance_drive_shared, this));
        } else if (currentMode == 3) {
            optionView.setText(ResourceUtil.getString(R.string.acceptance_export_report, this));
        }
        inSelectMode = true;
        adapter.setSelectMode(true);
        setOptionVisible(inSelectMode);
    }

    /**
     * Flips the box first, then copies its new state to every item.
     */
    private void toggleSelectAll() {
        selectAllBox.setChecked(!selectAllBox.isChecked());
        int num = items.size();
        for (int i = 0; i < num; i++) {
            items.get(i).setSelected(selectAllBox.isChecked());
        }
        refreshList();
    }

    /**
     * With no items, the delete icon and option bar are hidden, so select mode cannot be started
     * from the title bar. The adapter is created once and afterwards only given the list again.
     */
    private void refreshList() {
        if (items.isEmpty()) {
            historyList.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            setOptionVisible(false);
            titleBar.hideFirstIcon();
            return;
        }
        titleBar.setFirstIcon(R.mipmap.title_delete_icon, this);
        historyList.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        if (adapter == null) {
            adapter = new GameSpeedTestAdapter(this, items);
            historyList.setAdapter(adapter);
        } else {
            adapter.setItems(items);
        }
    }

    /**
     * The divider line and the option bar are always shown and hidden together.
     */
    private void setOptionVisible(boolean visible) {
        optionLine.setVisibility(visible ? View.VISIBLE : View.GONE);
        optionBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
