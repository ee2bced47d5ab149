/*
 * Shows the diagnosis text reports kept under one directory as a list and lets the user open,
 * delete or share them. initView builds one HistoryItem3 per .txt name and gives the same items
 * list to ItemAdapter, so later selection changes need only refreshList to redraw. A title icon
 * calls enterMode, which records the chosen operation and shows checkboxes and the bottom bar. The
 * option text then calls startAction: for delete it opens a ConfirmDialog, and for share it calls
 * confirm directly. confirm dispatches on the stored operation to FileHistoryHelper and then
 * resets edit state, selection and the bottom bar.
 */
package com.huawei.acceptance.modulewifitool.module.diagnosis;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import com.huawei.acceptance.modulewifitool.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.ArrayUtils;

import unnamed.ConfirmCancelListener;
import unnamed.CollectionUtils2;
import unnamed.HistoryItem3;
import unnamed.ItemAdapter;
import unnamed.ToastUtil2;
import unnamed.FileUtils2;
import unnamed.ConfirmDialog;
import unnamed.FileHistoryHelper;

public class IntelligentDiagnosisHistoryActivity extends BaseActivity implements ConfirmCancelListener {
    private TextView noHistoryView;

    private ListView listView;

    private LinearLayout optionLayout;

    private LinearLayout selectAllLayout;

    private CheckBox selectAllCheckBox;

    private TextView optionText;

    private List<HistoryItem3> items;

    private ItemAdapter adapter;

    /**
     * When true, a row tap toggles that item's selection instead of opening the detail page.
     */
    private boolean inEditMode;

    /**
     * Holds one of the Operation constants. startAction and confirm read it to choose between
     * delete and share, and it is reset to NONE after each confirm or cancel-button tap.
     */
    private int operation;

    /**
     * The path ends with a slash, so a bare file name from items can be appended directly to form
     * a full path, as the row click does.
     */
    private String dirPath = FileUtils2.getRootPath() + File.separator + "CloudCampusAPP/IntelligentDiagnosis/txt/";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intelligent_diagnosis_history);
        initView();
    }

    /**
     * 初始化界面
     */
    private void initView() {
        noHistoryView = findViewById(R.id.tv_history_no_history);
        TitleBar mTitleBar = findViewById(R.id.ll_title);
        mTitleBar.setTitleWithBack(getResources().getString(R.string.acceptance_history_page_title), this);
        mTitleBar.setFirstIcon(R.mipmap.title_delete_icon, this);
        mTitleBar.setSecondIcon(R.mipmap.more_icon, this);
        listView = findViewById(R.id.list_history);
        setupItemClick();
        optionLayout = findViewById(R.id.ll_history_option);
        selectAllLayout = findViewById(R.id.ll_history_select_all);
        selectAllLayout.setOnClickListener(this);
        selectAllCheckBox = findViewById(R.id.cb_history_select_all);
        optionText = findViewById(R.id.tv_history_option);
        optionText.setOnClickListener(this);
        findViewById(R.id.tv_history_cancel).setOnClickListener(this);
        items = new ArrayList<>();
        String[] historyFiles = FileUtils2.listFiles(dirPath);
        // The adapter is built on this same list before the list is filled, so items added below
        // appear once refreshList notifies it.
        adapter = new ItemAdapter(this, items);
        listView.setAdapter(adapter);
        // With no files the method returns before refreshList, so the list and the empty-state
        // view keep the visibility set in the layout.
        if (ArrayUtils.isEmpty(historyFiles)) {
            return;
        }
        List<String> historyFileNames = new ArrayList<>();
        for (String historyFile : historyFiles) {
            // Only names for which FileUtils2.getFileExtension returns exactly "txt" become items,
            // and the comparison is case-sensitive.
            if(FileUtils2.getFileExtension(historyFile).equals("txt")) {
                historyFileNames.add(historyFile);
            }
        }
        for (String historyFileName : historyFileNames) {
            HistoryItem3 historyItem = new HistoryItem3();
            historyItem.setSelected(false);
            historyItem.setFileName(historyFileName);
            items.add(historyItem);
        }
        refreshList();
    }

    /**
     * 事件处理监听
     */
    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.tv_title) {
            onBackPressed();
        } else if (viewId == R.id.tv_history_option) {
            startAction();
        } else if (viewId == R.id.iv_first) {
            enterMode(Operation.DELETE);
        } else if (viewId == R.id.tv_history_cancel) {
            // This is the same reset that confirm performs after an action, but it touches no
            // files.
            operation = Operation.NONE;
            inEditMode = false;
            adapter.setShowCheckBox(false);
            setBottomBarVisible(false);
            clearSelection();
        } else if (viewId == R.id.iv_second) {
            enterMode(Operation.SHARE);
        } else if (viewId == R.id.ll_history_select_all) {
            toggleSelectAll();
        }
    }

    /**
     * 清除选择中item
     */
    private void clearSelection() {
        for (HistoryItem3 item : items) {
            item.setSelected(false);
        }
        selectAllCheckBox.setChecked(false);
    }

    /**
     * 获取选中item
     */
    private List<HistoryItem3> getSelectedItems() {
        List<HistoryItem3> selectedItems = new ArrayList<>(16);
        for (HistoryItem3 historyFile : items) {
            if (historyFile.isSelected()) {
                selectedItems.add(historyFile);
            }
        }
        return selectedItems;
    }

    /**
     * 处理Item点击事件
     */
    private void setupItemClick() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                if (!inEditMode) {
                    Intent intent = new Intent(IntelligentDiagnosisHistoryActivity.this, IntelligentDiagnosisHistoryDetailActivity.class);
                    // The detail page reads the full path from the "filePath" extra.
                    intent.putExtra("filePath", dirPath + items.get(position).getFileName());
                    startActivity(intent);
                } else {
                    // The position indexes items directly, which holds because the adapter was
                    // built on this same list.
                    items.get(position).setSelected(!items.get(position).isSelected());
                    // Select-all mirrors the selection. With 3 items, selecting the third gives 3
                    // == 3 and ticks it, and unselecting any one item clears it again.
                    selectAllCheckBox.setChecked(getSelectedItems().size() == items.size());
                    refreshList();
                }
            }
        });
    }

    private void enterMode(int op) {
        // Edit mode is refused when there is nothing to act on: a toast is shown and operation
        // stays as it was.
        if (CollectionUtils2.isEmpty(items)) {
            Toast.makeText(this, getText(R.string.acceptance_history_no_history_toast), Toast.LENGTH_SHORT).show();
            return;
        }
        operation = op;
        if (operation == Operation.DELETE) {
            optionText.setText(getString(R.string.acceptance_history_delete));
            optionText.setTextColor(getColor(R.color.red));
        } else if (operation == Operation.SHARE) {
            optionText.setText(getString(R.string.share));
            optionText.setTextColor(getColor(R.color.word_blue));
        }
        inEditMode = true;
        adapter.setShowCheckBox(inEditMode);
        setBottomBarVisible(inEditMode);
    }

    /**
     * 删除,分享操作
     */
    private void startAction() {
        if (Operation.DELETE == operation) {
            // An empty selection only shows a toast, so no dialog opens and edit mode stays on.
            if (getSelectedItems().isEmpty()) {
                ToastUtil2.getInstance().showToast(this,
                        getString(R.string.acceptance_history_select_null_delete_toast));
                return;
            }
            // The activity is passed as the dialog's listener, and the deletion itself is done
            // only in confirm.
            ConfirmDialog dialog = new ConfirmDialog(this,
                    getString(R.string.acceptance_history_delete_dialog_message), this, R.id.tv_option);
            dialog.show();
        } else if (Operation.SHARE == operation) {
            if (CollectionUtils2.isEmpty(getSelectedItems())) {
                ToastUtil2.getInstance().showToast(this,
                        getString(R.string.acceptance_history_select_null_share_toast));
                return;
            }
            // Share needs no confirmation. confirm does not read the view id passed here and
            // chooses by operation instead.
            confirm(R.id.tv_upload);
        }
    }

    /**
     * 点击全选
     */
    private void toggleSelectAll() {
        // The checkbox is flipped first, and its new state decides whether every item is selected
        // or cleared.
        selectAllCheckBox.setChecked(!selectAllCheckBox.isChecked());
        if (selectAllCheckBox.isChecked()) {
            for (HistoryItem3 item : items) {
                item.setSelected(true);
            }
        } else {
            for (HistoryItem3 item : items) {
                item.setSelected(false);
            }
        }
        refreshList();
    }

    /**
     * 更新List
     */
    private void refreshList() {
        // Only the non-empty branch notifies the adapter; an empty list just swaps the list for
        // the no-history text.
        if (items.isEmpty()) {
            listView.setVisibility(View.GONE);
            noHistoryView.setVisibility(View.VISIBLE);
        } else {
            listView.setVisibility(View.VISIBLE);
            noHistoryView.setVisibility(View.GONE);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 设置底部操作栏可见.
     *
     * @param visible true则显示底部操作栏。
     */
    private void setBottomBarVisible(boolean visible) {
        if (visible) {
            optionLayout.setVisibility(View.VISIBLE);
        } else {
            optionLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 确认列表项操作
     *
     * @param vId 资源id
     */
    @Override
    public void confirm(int vId) {
        if (Operation.SHARE == operation) {
            // Both helpers receive the whole items list plus dirPath, not the result of
            // getSelectedItems.
            FileHistoryHelper.shareSelectedFiles(this, items, dirPath);
        } else if (Operation.DELETE == operation) {
            FileHistoryHelper.deleteSelectedFiles(this, items, dirPath);
            // This call makes the list and empty-state view match items as the helper left them.
            refreshList();
        }
        // The reset runs for both operations, and clearSelection also unticks select-all.
        operation = Operation.NONE;
        inEditMode = false;
        adapter.setShowCheckBox(inEditMode);
        setBottomBarVisible(false);
        clearSelection();
    }

    @Override
    public void cancel(int vId) {

    }

    /**
     * 操作类型常量.
     */
    private static class Operation {
        public static final int NONE = 0;
        public static final int DELETE = 1;
        public static final int SHARE = 3;
    }

}
