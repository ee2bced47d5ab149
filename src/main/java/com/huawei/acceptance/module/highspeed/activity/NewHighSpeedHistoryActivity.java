/*
 * Lists the .xls reports saved under the HighSpeedTest/XLS folder below FileUtil.getRootPath() and
 * lets the user open, delete or share them. Tapping an item opens its file, except in edit mode,
 * where the tap toggles that item's selection. The title bar's first icon enters delete mode and
 * its second enters share mode, recorded in selectionMode as 1 or 3. The bottom button then runs
 * performSelectedAction, which asks through a ConfirmDialog for delete and calls confirm directly
 * for share. confirm performs the action and then always returns to mode 0 with every selection
 * cleared.
 */
package com.huawei.acceptance.module.highspeed.activity;

import android.content.Context;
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
import com.huawei.acceptance.module.drivetest.share.ShareHelper;
import com.huawei.acceptance.module.uploadpdf.FileItem;
import com.huawei.acceptance.module.uploadpdf.FileItemAdapter;
import com.huawei.acceptance.util.dialog.ConfirmCallback;
import com.huawei.acceptance.util.dialog.ConfirmDialog;
import com.huawei.acceptance.util.dialog.MessageDialog;
import com.huawei.wlanapp.util.fileutil.FileOpener;
import com.huawei.wlanapp.util.fileutil.FileUtil;
import com.huawei.wlanapp.util.ui.ResourceUtil;
import com.huawei.wlanapp.util.ui.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class NewHighSpeedHistoryActivity extends BaseActivity implements View.OnClickListener, ConfirmCallback {
    private ListView historyList; // 内容列表

    private Context context;

    /**
     * True while items are selectable; it is kept in step with the adapter's selection mode and
     * the visibility of the option bar.
     */
    private boolean editMode = false; // 是否编辑模式

    /**
     * Reused by shareSelected, which clears it first, so it holds only the paths of the latest
     * share.
     */
    private List<String> shareFilePaths = new ArrayList<>(16);

    /**
     * Running byte total of the files collected for one share.
     */
    private long totalSize;

    private FileItemAdapter historyAdapter;

    private TextView emptyText;

    private String reportDir = "";

    private List<FileItem> historyItems = new ArrayList<>(16);

    /**
     * 0 for none, 1 for delete and 3 for share; performSelectedAction and confirm branch on it.
     */
    private int selectionMode; // 选择action mode

    private LinearLayout optionLayout; // 选项的布局

    private View optionDivider; // 选项的分割线

    private LinearLayout selectAllLayout; // 全选布局

    private CheckBox selectAllBox; // 全选复选框

    private TextView cancelButton;

    private TextView uploadButton; // 多选底部分享、删除

    private TitleBar titleBar;

    private ConfirmDialog deleteDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_whole_update_history);
        initView();
        initData();
    }

    private void initView() {
        selectionMode = 0;
        context = this;

        cancelButton = (TextView) findViewById(R.id.tv_cancel);
        cancelButton.setOnClickListener(this);
        titleBar = (TitleBar) findViewById(R.id.ll_title);
        // The activity itself handles clicks on the title and on both icons, in onClick.
        titleBar.setTitleClickListener(getString(R.string.acceptance_history_report), this);
        titleBar.setFirstIcon(R.mipmap.title_delete_icon, this);
        titleBar.setSecondIcon(R.mipmap.more_icon, this);

        emptyText = (TextView) findViewById(R.id.tv_no_history);
        historyList = (ListView) findViewById(R.id.lv_ssid);
        historyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // In edit mode a tap flips the item's selection. The select-all box is then
                // checked only when the number of selected items that still exist as files equals
                // the list size.
                if (editMode) {
                    historyItems.get(position).setSelected(!historyItems.get(position).isSelected());
                    if (getSelectedItems().size() == historyItems.size()) {
                        selectAllBox.setChecked(true);
                    } else {
                        selectAllBox.setChecked(false);
                    }
                    refreshList();
                } else {
                    FileOpener.open(context, historyItems.get(position).getPath());
                }
            }
        });

        optionLayout = (LinearLayout) findViewById(R.id.ll_option);
        optionDivider = findViewById(R.id.view_option);
        selectAllLayout = (LinearLayout) findViewById(R.id.ll_select_all);
        selectAllBox = (CheckBox) findViewById(R.id.cb_select_all);
        selectAllLayout.setOnClickListener(this);
        uploadButton = (TextView) findViewById(R.id.tv_upload);
        uploadButton.setTextColor(getResources().getColor(R.color.red));
        uploadButton.setOnClickListener(this);
    }

    /**
     * 批量更新操作，显示或者隐藏选项
     *
     * @param visibleFlag 是否可见
     */
    private void setOptionVisible(boolean visibleFlag) {
        if (visibleFlag) {
            optionLayout.setVisibility(View.VISIBLE);
            optionDivider.setVisibility(View.VISIBLE);
        } else {
            optionLayout.setVisibility(View.GONE);
            optionDivider.setVisibility(View.GONE);
        }
    }

    private void initData() {
        reportDir = FileUtil.getRootPath() + File.separator + "com.huawei.acceptance" + File.separator
                + "HighSpeedTest" + File.separator + "XLS";
        historyItems.clear();
        File excelFile = new File(reportDir);
        // If the folder is missing or has no entries, refreshList is skipped, so the adapter stays
        // null and the views keep their layout state.
        if (excelFile.exists() && excelFile.isDirectory()) {
            File[] imageArray = excelFile.listFiles();
            if (imageArray != null && imageArray.length > 0) {
                // Files are added from the last array entry back to the first, and listFiles gives
                // no guaranteed order, so the list follows whatever the file system returns,
                // reversed. Only regular files ending in .xls are kept.
                for (int i = imageArray.length - 1; i >= 0; i--) {
                    String filePathOld = imageArray[i].toString();
                    File fileTmp = new File(filePathOld);
                    if (fileTmp.exists() && fileTmp.isFile()) {
                        String fileNameTmp = fileTmp.getName();
                        if (fileNameTmp.endsWith(".xls")) {
                            FileItem item = new FileItem();
                            item.setPath(filePathOld);
                            item.setName(fileNameTmp);
                            historyItems.add(item);
                        }
                    }
                }
                refreshList();
            }
        }

    }

    private void refreshList() {
        // The adapter is built on the first non-empty refresh and only updated afterwards. An
        // empty list also hides the option bar, as happens after every file is deleted.
        if (historyItems.isEmpty()) { // 没有内容
            historyList.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
            setOptionVisible(false);
        } else {
            historyList.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.GONE);
            if (historyAdapter == null) {
                historyAdapter = new FileItemAdapter(this, historyItems);
                historyList.setAdapter(historyAdapter);
            } else {
                historyAdapter.updateList(historyItems);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.tv_title) {
            onBackPressed();
        } else if (i == R.id.ll_select_all) {
            // The select-all row takes the click rather than the box itself; selectAll flips the
            // box and copies its new state to every item.
            selectAll(selectAllBox, historyItems);
            refreshList();
        } else if (i == R.id.tv_cancel) {
            // Cancel leaves edit mode without acting and clears every selection.
            selectionMode = 0;
            editMode = false;
            historyAdapter.setSelectionMode(editMode);
            setOptionVisible(editMode);
            clearSelection();
        } else if (i == R.id.tv_upload) {
            performSelectedAction();
        } else if (i == R.id.iv_first) {
            // setActionMode calls the adapter, which exists only once refreshList has seen a
            // non-empty list, so both icons refuse to enter a mode while the list is empty.
            if (historyItems.isEmpty()) { // 没有内容，提示没有内容删除
                ToastUtil.getInstance().showToast(context, getString(R.string.acceptance_history_no_history_toast));
            } else {
                setActionMode(1);
            }
        } else if (i == R.id.iv_second) {
            if (historyItems.isEmpty()) { // 没有内容，提示没有内容
                ToastUtil.getInstance().showToast(context, getString(R.string.acceptance_history_no_history_toast));
            } else {
                setActionMode(3);
            }
        }
    }

    /**
     * 执行所选择的分享或者删除操作
     */
    private void performSelectedAction() {
        // Delete needs at least one selected file that still exists, plus confirmation through the
        // dialog, which calls confirm back on this activity; the dialog is built once and not
        // shown twice.
        if (1 == selectionMode) {
            if (getSelectedItems().isEmpty()) { // 没有选择任何文件进行删除，提示
                ToastUtil.getInstance().showToast(this, getString(R.string.acceptance_history_select_null_delete_toast));
            } else {
                if (deleteDialog == null) {
                    deleteDialog = new ConfirmDialog(context,ResourceUtil.getString(R.string.acceptance_history_delete_dialog_message,context), this, R.id.tv_option);
                }
                if (!deleteDialog.isShowing()) {
                    deleteDialog.show();
                }
            }
        } else if (3 == selectionMode) {
            List<FileItem> selectedItems = getSelectedItems();
            if (selectedItems.isEmpty()) {
                ToastUtil.getInstance().showToast(this, getString(R.string.acceptance_history_select_null_share_toast));
            } else if (selectedItems.size() > 3) {// 分享超过三个文件，提示
                ToastUtil.getInstance().showToast(this, getString(R.string.acceptance_history_select_max_share_toast));
            } else {
                confirm(R.id.tv_upload);
            }
        }
    }

    /**
     * Modes other than 1 and 3 keep the button text but still turn edit mode on.
     */
    private void setActionMode(int actionMode) {
        selectionMode = actionMode;
        if (actionMode == 1) {
            uploadButton.setText(ResourceUtil.getString(R.string.acceptance_history_delete, context));
        } else if (actionMode == 3) {
            uploadButton.setText(ResourceUtil.getString(R.string.acceptance_drive_shared, context));
        }
        editMode = true;
        historyAdapter.setSelectionMode(editMode);
        setOptionVisible(editMode);
    }

    /**
     * 删除所选择的内容
     */
    private void deleteSelected() {
        // Walks backwards so that removing index i does not shift the entries still to be visited.
        // A selected entry leaves the list even when no file existed at its path.
        for (int i = historyItems.size() - 1; i >= 0; i--) {
            if (historyItems.get(i).isSelected()) {
                String filePath = historyItems.get(i).getPath();
                File file = new File(filePath);
                if (file.exists() && file.isFile()) {
                    file.delete();
                }
                historyItems.remove(i);
            }
        }
        refreshList();
        ToastUtil.getInstance().showToast(this, getString(R.string.acceptance_history_delete_finish_toast));
    }

    /**
     * 获取所选择的内容
     *
     * @return List<FileItem> 返回所选择的文件
     */
    private List<FileItem> getSelectedItems() {
        // Counts only selected items whose path is still an existing regular file, so a file
        // removed elsewhere drops out of the result while staying selected.
        List<FileItem> selectedList = new ArrayList<>(16);
        int size = historyItems.size();
        for (int i = 0; i < size; i++) {
            FileItem item = historyItems.get(i);
            if (item.isSelected()) {
                String filePath = item.getPath();
                File file = new File(filePath);
                if (file.exists() && file.isFile()) {
                    selectedList.add(historyItems.get(i));
                }
            }
        }
        return selectedList;
    }

    /**
     * 批量分享所选择的内容
     */
    private void shareSelected() {
        shareFilePaths.clear();
        List<FileItem> selectedItems = getSelectedItems();
        int size = selectedItems.size();
        totalSize = 0;
        for (int i = 0; i < size; i++) {
            String filePath = selectedItems.get(i).getPath();
            File file = new File(filePath);
            if (file.exists() && file.isFile()) {
                totalSize = totalSize + FileUtil.getFileSize(filePath);
            }
            // The limit is 10 MiB (10,485,760 bytes), checked after each file is added to the
            // total. With three 4 MiB files the total is 8 MiB after two files and 12 MiB after
            // three, so the dialog shows and nothing is shared.
            if (totalSize > 1024 * 1024 * 10) {
                MessageDialog messageDialog = new MessageDialog(context, ResourceUtil.getString(R.string.acceptance_image_share_max_toast, context), ResourceUtil.getString(R.string.acceptance_confirm_button, context));
                messageDialog.show();
                return;
            }
            shareFilePaths.add(filePath);
        }

        String title = ResourceUtil.getString(R.string.high_speed_share_title, context);
        String message = ResourceUtil.getString(R.string.high_speed_share_message, context);;
        // Exactly one path uses shareFile; any other count uses shareFiles.
        if (shareFilePaths.size() == 1) {
            ShareHelper.getInstance().shareFile(context, shareFilePaths.get(0), title,
                    message);
        } else {
            ShareHelper.getInstance().shareFiles(context, shareFilePaths, title, message);
        }
    }

    @Override
    public void confirm(int viewId) {
        // The action runs whatever viewId is passed, and the reset afterwards also happens when
        // shareSelected stopped at the size limit.
        if (selectionMode == 1) {
            deleteSelected();
        } else if (selectionMode == 3) {
            shareSelected();
        }
        selectionMode = 0;
        editMode = false;
        historyAdapter.setSelectionMode(editMode);
        setOptionVisible(editMode);
        clearSelection();

    }

    /**
     * Declining the dialog changes nothing here, so delete mode and the selection stay as they
     * were.
     */
    @Override
    public void cancel(int viewId) {

    }

    /**
     * 分享或者删除所选择的内容完毕之后需要把没选择的内容都清空
     */
    private void clearSelection() {
        // Also unchecks the select-all box, so the next selectAll starts from unchecked and
        // selects everything.
        if (historyItems != null) {
            int size = historyItems.size();
            for (int i = 0; i < size; i++) {
                historyItems.get(i).setSelected(false);
            }
            selectAllBox.setChecked(false);
        }
    }

    /**
     * 全选
     * 
     * @param box 全选复选框
     * @param list 列表  
     */
    public void selectAll(CheckBox box, List<FileItem> list) {

        // Because the box is flipped first, the first click on an unchecked box selects every item
        // and the next click clears them all, whatever the items' individual states were.
        box.setChecked(!box.isChecked());
        int size = list.size();
        if (box.isChecked()) {
            for (int i = 0; i < size; i++) {
                list.get(i).setSelected(true);
            }
        } else {
            for (int i = 0; i < size; i++) {
                list.get(i).setSelected(false);
            }
        }
    }
}
