/*
 * Lists saved traceroute records and lets the user open one or select several for deletion.
 * initView loads every record into the items list of selectable wrappers. refreshList either hands
 * that same list to a lazily created adapter or shows the empty-state text. Tapping the delete
 * icon enters select mode with mode 1. Taps on items then toggle their flags, the option text asks
 * for confirmation through a dialog, and confirm deletes the flagged records before returning to
 * browse mode. The mode field and the selectMode flag together decide what item clicks and the
 * option text do.
 */
package com.huawei.acceptance.modulewifitool.module.pingandtracert.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.acceptance.datacommon.database.bean.TracertTitle;
import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import com.huawei.acceptance.modulewifitool.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.ConfirmCancelListener;
import unnamed.ConfirmDialog2;
import unnamed.ToastUtil2;
import unnamed.TracertTitleItem;
import unnamed.TracertTitleManager;
import unnamed.WifiRecordAdapter;

public class TracertHistoryTitleActivity extends BaseActivity implements View.OnClickListener, ConfirmCancelListener {
    private Context context;
    private TitleBar titleBar;
    private TextView emptyView;
    private ListView listView;
    private WifiRecordAdapter adapter;
    /**
     * Shared with the adapter; each entry pairs a record with its selection flag, and every
     * selection method reads or writes these flags.
     */
    private List<TracertTitleItem> items = new ArrayList<>(16);
    private CheckBox selectAllBox;
    private boolean selectMode = false;
    private View optionView;
    private LinearLayout optionLayout;
    private TextView optionText;
    private LinearLayout selectAllLayout;
    private TextView cancelView;
    /**
     * 1 is delete mode, 3 shows the share label, and 0 is browsing. enterSelectMode sets the
     * value, and confirm and the cancel button reset it.
     */
    private int mode;

    private void clearSelection() {
        //设置所有的Item标志位为非选中状态
        for (int i = 0; i < items.size(); i++) {
            items.get(i).setSelected(false);
        }
        selectAllBox.setChecked(false);
    }

    /**
     * 初始化显示
     */
    private void initView() {
        TracertTitleManager titleManager = new TracertTitleManager(this);
        List<TracertTitle> titles = titleManager.queryAll();
        if (titles == null) {
            titles = new ArrayList<>(16);
        }
        //反转列表顺序
        Collections.reverse(titles);
        int cal = titles.size();
        // items is cleared and rebuilt, so any earlier selection flags are dropped.
        items.clear();
        for (int i = 0; i < cal; i++) {
            TracertTitleItem item = new TracertTitleItem();
            item.setSelected(false);
            item.setTitle(titles.get(i));
            items.add(item);
        }
        refreshList();
    }

    /**
     * 删除已选择的项目
     */
    private void deleteSelected() {
        int cal = items.size();
        TracertTitleManager titleManager = new TracertTitleManager(context);
        // 逆向遍历，去除选中项目
        for (int i = cal - 1; i >= 0; i--) {
            // Walking from the end means items.remove(i) only shifts entries already visited, so
            // no selected item is skipped. Each record is deleted from storage before it leaves
            // the list.
            if (items.get(i).isSelected()) {
                titleManager.deleteTitle(items.get(i).getTitle());
                items.remove(i);
            }
        }
        refreshList();
        ToastUtil2.getInstance().showToast(context, getString(R.string.acceptance_history_delete_finish_toast));
    }

    private void bindViews() {
        titleBar = findViewById(R.id.ll_title);
        titleBar.setTitleWithBack(getString(R.string.acceptance_history_page_title), this);
        titleBar.setFirstIcon(R.mipmap.title_delete_icon, this);
        emptyView = findViewById(R.id.tv_no_history);
        listView = findViewById(R.id.lv_ssid);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // In select mode a tap flips that item's flag, and the select-all box is checked
                // only when every item is selected. Otherwise the tap opens the detail screen for
                // the tapped record.
                if (selectMode) {
                    items.get(position).setSelected(!items.get(position).isSelected());
                    selectAllBox.setChecked(getSelectedItems().size() == items.size());
                    refreshList();
                } else {
                    Intent intent = new Intent(TracertHistoryTitleActivity.this, TracertHistoryDetailActivity.class);
                    // This key must match the one TracertHistoryDetailActivity reads.
                    intent.putExtra("titleID", items.get(position).getTitle().getId());
                    startActivity(intent);
                }
            }
        });
        optionView = findViewById(R.id.view_option);
        optionLayout = findViewById(R.id.ll_option);
        selectAllBox = findViewById(R.id.cb_select_all);
        selectAllLayout = findViewById(R.id.ll_select_all);
        selectAllLayout.setOnClickListener(this);
        cancelView = findViewById(R.id.tv_cancel);
        cancelView.setOnClickListener(this);
        optionText = findViewById(R.id.tv_option);
        optionText.setOnClickListener(this);
    }

    /**
     * 获取当前已选择的项
     *
     * @return 已选择的项
     */
    private List<TracertTitleItem> getSelectedItems() {
        List<TracertTitleItem> ret = new ArrayList<>(16);
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).isSelected()) {
                ret.add(items.get(i));
            }
        }
        return ret;
    }

    /**
     * 进入模式
     *
     * @param select 模式
     */
    private void enterSelectMode(int select) {
        this.mode = select;
        // Only modes 1 and 3 change the option label; any other value keeps the previous text.
        if (mode == 1) {
            optionText.setText(getString(R.string.acceptance_history_delete));
        } else if (select == 3) {
            optionText.setText(getString(R.string.acceptance_drive_shared));
        }
        selectMode = true;
        adapter.setSelectMode(selectMode);
        setOptionBarVisible(selectMode);
    }

    private void onOptionClicked() {
        //确认删除
        if (TracertHistoryTitleActivity.this.mode == 1) {
            if (getSelectedItems().isEmpty()) {
                ToastUtil2.getInstance().showToast(this,
                        getString(R.string.acceptance_history_select_null_delete_toast));
                return;
            }
            // Deletion waits for the dialog, which calls confirm on this activity.
            new ConfirmDialog2(context, getString(R.string.acceptance_history_delete_dialog_message),
                    TracertHistoryTitleActivity.this, R.id.tv_option).show();
        } else if (TracertHistoryTitleActivity.this.mode == 3) {
            List<TracertTitleItem> selectedItems = getSelectedItems();
            if (selectedItems.isEmpty()) {
                ToastUtil2.getInstance().showToast(this, getString(R.string.acceptance_history_select_null_share_toast));
                return;
            }
            // mode is 3 here, so a selection of more than three records is refused.
            if (selectedItems.size() > mode) {
                ToastUtil2.getInstance().showToast(this, getString(R.string.acceptance_history_select_max_share_toast));
                return;
            }
            // Share mode goes straight to confirm, which for mode 3 only resets the screen to
            // browse mode.
            confirm(R.id.tv_upload);
        }
    }

    /**
     * 列项全选
     */
    private void toggleSelectAll() {
        // The box is flipped first and its new state is copied into every item, so tapping it
        // either selects all or clears all.
        selectAllBox.setChecked(!selectAllBox.isChecked());
        for (int i = 0; i < items.size(); i++) {
            items.get(i).setSelected(selectAllBox.isChecked());
        }
        refreshList();
    }

    private void refreshList() {
        // An empty list also hides the option bar, for example after every record has been
        // deleted.
        if (items.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            setOptionBarVisible(false);
        } else {
            emptyView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            // The adapter is created once, on the first non-empty refresh; later calls only pass
            // the list again.
            if (adapter == null) {
                adapter = new WifiRecordAdapter(this, items);
                listView.setAdapter(adapter);
            } else {
                adapter.setItems(items);
            }
        }
    }

    private void setOptionBarVisible(boolean visible) {
        if (!visible) {
            optionLayout.setVisibility(View.GONE);
            optionView.setVisibility(View.GONE);
        } else {
            optionLayout.setVisibility(View.VISIBLE);
            optionView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void cancel(int id) {

    }

    @Override
    public void confirm(int id) {
        // Only delete mode removes records; every mode then returns to browse mode with no item
        // selected.
        if (mode == 1) {
            deleteSelected();
        }
        mode = 0;
        selectMode = false;
        adapter.setSelectMode(selectMode);
        setOptionBarVisible(selectMode);
        clearSelection();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_title) {
            onBackPressed();
        } else if (id == R.id.iv_first) {
            // Refusing on an empty list also means enterSelectMode never runs before refreshList
            // has created the adapter.
            if (items.isEmpty()) {
                ToastUtil2.getInstance().showToast(context, getString(R.string.acceptance_history_no_history_toast));
                return;
            }
            enterSelectMode(1);
        } else if (id == R.id.tv_option) {
            onOptionClicked();
        } else if (id == R.id.ll_select_all) {
            toggleSelectAll();
        } else if (id == R.id.tv_cancel) {
            mode = 0;
            selectMode = false;
            adapter.setSelectMode(selectMode);
            setOptionBarVisible(selectMode);
            clearSelection();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.module_pingandtracert_activity_ping_history_title);
        // bindViews must run before initView because refreshList writes to the views it finds.
        context = this;
        bindViews();
        initView();
    }
}
