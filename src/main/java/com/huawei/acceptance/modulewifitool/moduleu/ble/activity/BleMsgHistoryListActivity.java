/*
 * Lists the files in a BLE log directory, opens one when tapped, and lets the user select files to
 * delete or share. onCreate may replace dirPath with the "data" extra before initView builds the
 * title bar, the option bar and one HistoryItem3 per listed file. The title icons call
 * enterSelectMode, which sets actionType (1 delete, 3 share) and turns on selectMode, so taps then
 * toggle checkboxes instead of opening files. The option button runs the action through confirm,
 * right away for share and after a ConfirmDialog2 for delete. confirm and tv_cancel both leave
 * select mode and clear all checks.
 */
package com.huawei.acceptance.modulewifitool.moduleu.ble.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import com.huawei.acceptance.modulewifitool.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.ConfirmCancelListener;
import unnamed.ConfirmDialog2;
import unnamed.FileHistoryHelper;
import unnamed.FileOpenUtils;
import unnamed.FileUtils2;
import unnamed.HistoryItem3;
import unnamed.ItemAdapter;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import unnamed.ToastUtil2;

/**
 * BLE串口日志历史记录页面
 */
public class BleMsgHistoryListActivity extends BaseActivity implements View.OnClickListener, ConfirmCancelListener {

    private Context context;
    private TitleBar titleBar;
    /**
     * 0 means no action, 1 delete and 3 share; it is read by onOptionClicked and confirm and reset
     * to 0 afterwards.
     */
    private int actionType;
    private ListView listView;
    private ItemAdapter adapter;
    private boolean selectMode = false;
    /**
     * Replaced in initListView by the list handed to ItemAdapter, so later reads and check changes
     * act on the list the adapter shows.
     */
    private List<HistoryItem3> items = new ArrayList<>();
    private LinearLayout selectAllLayout;
    private CheckBox selectAllCheckBox;
    private TextView optionText;
    private LinearLayout optionLayout;
    private TextView cancelText;
    private TextView emptyView;
    private List<String> fileNames;
    /**
     * File names are appended directly, so the path must end with a separator; for example "a.csv"
     * becomes the root path followed by "/CloudCampusAPP/Ble/txt/a.csv".
     */
    private String dirPath = FileUtils2.getRootPath() + File.separator + "CloudCampusAPP/Ble/txt/";

    private void initView() {
        emptyView = findViewById(R.id.tv_no_history);

        initTitleBar();

        optionLayout = findViewById(R.id.ll_option);
        selectAllLayout = findViewById(R.id.ll_select_all);
        selectAllCheckBox = findViewById(R.id.cb_select_all);

        selectAllLayout.setOnClickListener(this);

        optionText = findViewById(R.id.tv_option);
        optionText.setOnClickListener(this);
        cancelText = findViewById(R.id.tv_cancel);
        cancelText.setOnClickListener(this);

        initListView();

        updateEmptyState();
    }

    private void clearSelection() {
        for (int i = 0; i < items.size(); i++) {
            items.get(i).setChecked(false);
        }
        selectAllCheckBox.setChecked(false);
    }

    /**
     * Skips null entries; the capacity of 16 is only an initial size.
     */
    private List<HistoryItem3> getCheckedItems() {
        List<HistoryItem3> selectList = new ArrayList<>(16);
        int total = items.size();
        for (int i = 0; i < total; i++) {
            HistoryItem3 item = items.get(i);
            if (item == null) {
                continue;
            }
            if (item.isChecked()) {
                selectList.add(items.get(i));
            }
        }
        return selectList;
    }

    private void initListView() {
        listView = findViewById(R.id.list_ble);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int clickPosition, long id) {
                // Outside selection mode, a .csv is opened directly, while other files open in
                // the log viewer; both use dirPath prepended. Inside selection mode, a
                // tap toggles the item's checkbox.
                if (!selectMode) {
                    String fileName = items.get(clickPosition).getFileName();
                    if (fileName.endsWith(".csv")) {
                        FileOpenUtils.openExcel(context, dirPath + fileName);
                        return;
                    }
                    Intent intent = new Intent(context, LogHistoryListActivity.class);
                    intent.putExtra("filePath", dirPath + items.get(clickPosition).getFileName());
                    startActivity(intent);
                } else {
                    items.get(clickPosition).setChecked(!items.get(clickPosition).isChecked());
                    // The select-all box follows whether every item is checked: with 3 items and 2
                    // checked it shows unchecked.
                    if (getCheckedItems().size() != items.size()) {
                        selectAllCheckBox.setChecked(false);
                    } else {
                        selectAllCheckBox.setChecked(true);
                    }
                    // Also calls notifyDataSetChanged, which redraws the toggled checkbox.
                    updateEmptyState();
                }
            }
        });

        // items is recreated before the adapter is built so both refer to the same list.
        fileNames = new ArrayList<>();
        items = new ArrayList<>();
        adapter = new ItemAdapter(context, items);
        listView.setAdapter(adapter);

        // A null or empty listing leaves the list empty and updateEmptyState shows the empty view;
        // otherwise each name becomes one unchecked item, in listing order.
        String[] wifiDirFiles = FileUtils2.listFiles(dirPath);
        if (wifiDirFiles != null && wifiDirFiles.length != 0) {
            Collections.addAll(fileNames, wifiDirFiles);
            for (String singleFileName : fileNames) {
                HistoryItem3 item3 = new HistoryItem3();
                item3.setChecked(false);
                item3.setFileName(singleFileName);
                items.add(item3);
            }
            adapter.notifyDataSetChanged();
        }
    }

    private void initTitleBar() {
        titleBar = findViewById(R.id.ll_title);
        titleBar.setTitleWithBack(getResources().getString(R.string.acceptance_history_page_title), this);
        titleBar.setFirstIcon(R.mipmap.title_delete_icon, this);
        titleBar.setSecondIcon(R.mipmap.more_icon, this);
    }

    @Override
    public void cancel(int actionType) {

    }

    /**
     * Reached from ConfirmDialog2 for delete and directly from onOptionClicked for share; the id
     * is ignored and only actionType picks the action. It then leaves select mode.
     */
    @Override
    public void confirm(int id) {
        if (actionType == 1) {
            FileHistoryHelper.deleteSelectedFiles(context, items, dirPath);
            updateEmptyState();
        } else if (actionType == 3) {
            FileHistoryHelper.shareSelectedFiles(context, items, dirPath);
        }
        selectMode = false;
        actionType = 0;
        adapter.setShowCheckBox(false);
        setOptionVisible(selectMode);
        clearSelection();
    }

    /**
     * iv_first starts delete mode and iv_second starts share mode, matching the icons set in
     * initTitleBar.
     */
    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.iv_first) {
            enterSelectMode(1);
        } else if (viewId == R.id.tv_title) {
            onBackPressed();
        } else if (viewId == R.id.iv_second) {
            enterSelectMode(3);
        } else if (viewId == R.id.ll_select_all) {
            toggleSelectAll();
        } else if (viewId == R.id.tv_option) {
            onOptionClicked();
        } else if (viewId == R.id.tv_cancel) {
            actionType = 0;
            selectMode = false;
            adapter.setShowCheckBox(false);
            setOptionVisible(selectMode);
            clearSelection();
        }
    }

    /**
     * Only types 1 and 3 set a label; any other value keeps the previous text.
     */
    private void enterSelectMode(int actionType) {
        this.actionType = actionType;
        if (actionType == 1) {
            optionText.setText(ResourceUtil.getString(R.string.acceptance_history_delete, context));
        } else if (actionType == 3) {
            optionText.setText(ResourceUtil.getString(R.string.acceptance_export_report, context));
        }
        selectMode = true;
        adapter.setShowCheckBox(true);
        setOptionVisible(selectMode);
    }

    /**
     * An empty selection shows a toast and does nothing else. Delete asks first through a dialog
     * that calls confirm on this listener when the user accepts.
     */
    private void onOptionClicked() {
        if (actionType == 3) {
            List<HistoryItem3> checkedItems = getCheckedItems();
            if (checkedItems.isEmpty()) {
                ToastUtil2.getInstance()
                        .showToast(
                                this,
                                getString(R.string.acceptance_history_select_null_share_toast)
                        );
            } else {
                confirm(R.id.tv_upload);
            }
        } else if (actionType == 1) {
            List<HistoryItem3> checkedItems = getCheckedItems();
            if (checkedItems.isEmpty()) {
                ToastUtil2.getInstance()
                        .showToast(
                                this,
                                getString(R.string.acceptance_history_select_null_delete_toast)
                        );
                return;
            }
            new ConfirmDialog2(
                    context,
                    ResourceUtil.getString(R.string.acceptance_history_delete_dialog_message, context),
                    this,
                    R.id.tv_option
            ).show();
        }
    }

    /**
     * The box is flipped first, and its new state is then applied to every item.
     */
    private void toggleSelectAll() {
        selectAllCheckBox.setChecked(!selectAllCheckBox.isChecked());
        int total = items.size();
        if (selectAllCheckBox.isChecked()) {
            for (int i = 0; i < total; i++) {
                items.get(i).setChecked(true);
            }
        } else {
            for (int i = 0; i < total; i++) {
                items.get(i).setChecked(false);
            }
        }
        updateEmptyState();
    }

    /**
     * Either the list or the empty view is shown, never both.
     */
    private void updateEmptyState() {
        if (items.isEmpty()) {
            listView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            listView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            adapter.notifyDataSetChanged();
        }
    }

    private void setOptionVisible(boolean isSelect) {
        if (isSelect) {
            optionLayout.setVisibility(View.VISIBLE);
        } else {
            optionLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ble_connect_history_list);
        context = this;
        // An empty or missing extra keeps the default directory; this must happen before initView
        // lists the files.
        String stringExtra = getIntent().getStringExtra("data");
        if (!TextUtils.isEmpty(stringExtra)) {
            dirPath = stringExtra;
        }
        initView();
    }

}
