/*
 * Lists the CSV files in the checklist folder, opens a file when it is tapped, and in a selection
 * mode deletes or shares the chosen files. The int mode drives the flow: 0 means browsing, 1 means
 * delete and 3 means share. enterMode sets the mode and turns on selection. performAction checks
 * the selection for the current mode, and onConfirm runs the delete or the share, then sets mode
 * back to 0 and clears the selection. A delete waits for an OptionDialog confirmation, while a
 * share calls onConfirm directly. checklistFiles is shared with the adapter, and refreshList
 * either creates the adapter or passes the list to it.
 */
package com.huawei.acceptance.home.activity;

import com.huawei.acceptance.home.R;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.acceptance.home.adapter.ChecklistHistoryAdapter;
import com.huawei.acceptance.home.model.ChecklistFile;
import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.callback.ActionCallback;
import unnamed.ConfirmDialog;
import com.huawei.acceptance.libcommon.commview.OptionDialog;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import unnamed.CollectionUtils2;
import com.huawei.acceptance.libcommon.tools.file.AppFileUtils;
import unnamed.FileOpenUtils;
import unnamed.FileUtils2;
import unnamed.ShareHelper2;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import unnamed.ToastUtil2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 设备清单历史
 *
 */
public class ProductChecklistHistoryActivity extends BaseActivity implements View.OnClickListener,
    ActionCallback {
    private TitleBar titleBar;
    private ListView listView;
    
    private LinearLayout bottomLayout;
    private View bottomDivider;
    private LinearLayout selectAllLayout;
    private CheckBox selectAllCheckBox; // 全选
    private TextView actionButton; // 编辑、删除、分享
    private TextView cancelButton; // 取消
    
    private TextView emptyView;
    private boolean editing = false;
    
    private ChecklistHistoryAdapter adapter;
    
    private OptionDialog confirmDialog;
    /**
     * 0 while browsing, 1 for delete, 3 for share. onConfirm and the cancel button set it back to
     * 0.
     */
    private int mode;
    private Context context;
    /**
     * Paths collected for one share, cleared at the start of each share.
     */
    private List<String> sharePaths = new ArrayList<>(16);
    /**
     * Running byte count of the files added so far in the current share.
     */
    private long totalSize;
    private String checklistDir = "";
    /**
     * One entry for each CSV file found. Each entry's selected flag records the user's selection.
     */
    private List<ChecklistFile> checklistFiles = new ArrayList<>(16);
    
    private void setBottomBarVisible(boolean visible) {
        if (visible) {
            bottomLayout.setVisibility(View.VISIBLE);
            bottomDivider.setVisibility(View.VISIBLE);
        } else {
            bottomLayout.setVisibility(View.GONE);
            bottomDivider.setVisibility(View.GONE);
        }
    }
    
    private void init() {
        // 加载文件
        checklistDir = AppFileUtils.getChecklistDir();
        checklistFiles.clear();
        File direc = new File(checklistDir);
        // A missing folder, or a path that is not a folder, leaves the list empty.
        if (!direc.exists() || !direc.isDirectory()) {
            return;
        }
        // listFiles returns null if the folder cannot be read, so null and empty are handled the
        // same way.
        File[] files = direc.listFiles();
        if (files == null || files.length <= 0) {
            return;
        }
        int length = files.length;
        // Entries are added from the last array element to the first, so the display order is the
        // reverse of the listFiles order.
        for (int i = length - 1; i >= 0; i--) {
            String filePath = files[i].toString();
            File f = new File(filePath);
            // Skips subfolders and anything that is not a regular file.
            if (!f.exists() || !f.isFile()) {
                continue;
            }
            String fileName = f.getName();
            // Only names ending in ".csv" are listed. Any other file in the folder is ignored.
            if (fileName.endsWith(".csv")) {
                ChecklistFile checklistFile = new ChecklistFile();
                checklistFile.setPath(filePath);
                checklistFile.setName(fileName);
                checklistFiles.add(checklistFile);
            }
        }
        refreshList();
    }
    
    private void initView() {
        // Starts in browsing mode.
        mode = 0;
        context = this;

        cancelButton = findViewById(R.id.product_bottom_cancel);
        cancelButton.setOnClickListener(this);
        titleBar = findViewById(R.id.titlebar_list);
        titleBar.setRightText(getString(R.string.home_filter), this);
        titleBar.setSecondIcon(R.drawable.selector_double_q, this);
        titleBar.setThirdIcon(R.mipmap.new_select_photo,this );

        emptyView= findViewById(R.id.none_create);

        listView = findViewById(R.id.csv_list);
        // Outside selection, a tap opens the file. During selection, it toggles the entry instead.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            if(!editing){
                FileOpenUtils.openFile(context, checklistDir + "/" + checklistFiles.get(position).getName());
                return;
            }

            checklistFiles.get(position).setSelected(!checklistFiles.get(position).isSelected());
            // getSelectedFiles counts only selected entries whose file still exists on disk, so
            // the box is checked when that count equals the list size.
            selectAllCheckBox.setChecked(getSelectedFiles().size() == checklistFiles.size());
            refreshList();
        });
        
        bottomLayout = findViewById(R.id.product_bottom);
        bottomDivider = findViewById(R.id.bottom_divider);
        selectAllLayout = findViewById(R.id.product_select_all);
        selectAllCheckBox = findViewById(R.id.product_select_all_cb);
        selectAllLayout.setOnClickListener(this);
        
        actionButton = findViewById(R.id.product_action);
        actionButton.setTextColor(getResources().getColor(R.color.common_color_c3));
        actionButton.setOnClickListener(this);
    }
    
    /**
     * Mode 1 sets the action label to Delete and mode 3 sets it to Share. Any other value keeps
     * the current label but still turns on selection.
     */
    private void enterMode(int newMode) {
        mode = newMode;
        if (1 == mode) {
            actionButton.setText(ResourceUtil.getString(R.string.acceptance_delete, context));
        } else if (3 == mode) {
            actionButton.setText(ResourceUtil.getString(R.string.common_share, context));
        }
        editing = true;
        adapter.setEditMode(true);
        setBottomBarVisible(editing);
    }
    
    private void clearSelection() {
        if (checklistFiles == null) {
            return;
        }
        for (ChecklistFile item : checklistFiles) {
            item.setSelected(false);
        }
        selectAllCheckBox.setChecked(false);
    }
    

    private void deleteSelected() {
        // Walks backwards so that removing an entry does not shift entries still to be checked.
        for (int i = checklistFiles.size() - 1; i >= 0; i--) {
            if (checklistFiles.get(i).isSelected()) {
                String fileName = checklistFiles.get(i).getName();
                File delFile = new File(checklistDir + "/" + fileName);
                if (delFile.exists() && delFile.isFile()) {
                    delFile.delete();
                }
                // The entry is removed from the list after the delete is attempted.
                checklistFiles.remove(i);
            }
        }
        refreshList();
        ToastUtil2.getInstance().showToast(this, getString(R.string.home_delete_success));
    }
    
    /**
     * Skips selected entries whose file no longer exists, so delete and share only act on files
     * still present.
     */
    private List<ChecklistFile> getSelectedFiles() {
        List<ChecklistFile> selectedFiles = new ArrayList<>(16);
        for (ChecklistFile item : checklistFiles) {
            if (item.isSelected()) {
                String fileName = item.getName();
                File file = new File(checklistDir + "/" + fileName);
                if (file.exists() && file.isFile()) {
                    selectedFiles.add(item);
                }
            }
        }
        return selectedFiles;
    }
    
    private void performAction() {
        // Delete asks for confirmation through the dialog, whose confirm button calls onConfirm.
        if (1 == mode) {
            if (getSelectedFiles().isEmpty()) {
                ToastUtil2.getInstance().showToast(this, getString(R.string.acc_select_at_least_one_item));
                return;
            }
            if (confirmDialog == null) {
                confirmDialog =
                    new OptionDialog(context, ResourceUtil.getString(R.string.selected_delete_items, context), this,
                        R.id.checklist_delete_option);
            }
            if (!confirmDialog.isShowing()) {
                confirmDialog.show();
            }
        } else if (3 == mode) {
            List<ChecklistFile> selectFiles = getSelectedFiles();
            if (CollectionUtils2.isEmpty(selectFiles)) {
                ToastUtil2.getInstance().showToast(this, getString(R.string.home_need_select_one_file));
                return;
            }
            // A share may include at most three files, for example three is accepted and four
            // shows a toast.
            if (selectFiles.size() > 3) {
                ToastUtil2.getInstance().showToast(this, getString(R.string.checklist_too_max));
                return;
            }
            // A share needs no dialog. It calls onConfirm directly, which shares the files and
            // resets the mode.
            onConfirm(R.id.product_action);
        }
        
    }
    
    private void toggleSelectAll() {
        // The box is flipped first, and its new state is then copied to every entry.
        selectAllCheckBox.setChecked(!selectAllCheckBox.isChecked());
        for (ChecklistFile item : checklistFiles) {
            item.setSelected(selectAllCheckBox.isChecked());
        }
    }
    
    private void shareSelected() {
        sharePaths.clear();
        List<ChecklistFile> selectedFiles = getSelectedFiles();
        int pathNums = selectedFiles.size();
        // Reset so that the limit applies to each share on its own.
        totalSize = 0;
        for (int count = 0; count < pathNums; count++) {
            String filePath = checklistDir + File.separator + selectedFiles.get(count).getName();
            File shareFile = new File(filePath);
            if (shareFile.exists() && shareFile.isFile()) {
                totalSize += FileUtils2.getFileSize(filePath);
            }
            // 总大小上限 10MB
            if (totalSize > 10485760L) {
                // Once the running total exceeds 10485760 bytes (10 × 1024 × 1024), this dialog
                // shows and nothing is shared, including files already collected. Example: three 4
                // MB files pass after the first two (8 MB), then stop at 12 MB.
                new ConfirmDialog(context, ResourceUtil.getString(R.string.home_file_max_size_tip, context), ResourceUtil.getString(R.string.acceptance_log_file_max_size_title, context)).show();
                return;
            } else {
                sharePaths.add(filePath);
            }
        }
        // Reached only when every selected file fits under the limit.
        ShareHelper2.getInstance().shareToApps(context, sharePaths, "", "");
    }
    
    private void refreshList() {
        if (CollectionUtils2.isEmpty(checklistFiles)) {
            listView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            setBottomBarVisible(false);
        } else {
            listView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            // The adapter is created on the first refresh that has files, and later refreshes pass
            // the updated list to it.
            if (adapter == null) {
                adapter = new ChecklistHistoryAdapter(this, checklistFiles);
                listView.setAdapter(adapter);
            } else {
                adapter.updateData(checklistFiles);
            }
        }
    }
    
    @Override
    public void onConfirm(int id) {
        // The action depends on the mode, not on the id, because the share path passes
        // product_action and the dialog passes its own id.
        if (mode == 1) {
            deleteSelected();
        } else if (mode == 3) {
            shareSelected();
        }
        
        // Both actions end by returning to browsing and clearing every selection.
        mode = 0;
        editing = false;
        adapter.setEditMode(false);
        setBottomBarVisible(editing);
        clearSelection();
    }
    
    @Override
    public void onCancel(int id) {
    
    }
    
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_title) {
            // The title click goes back, like the system back key.
            onBackPressed();
        } else if (id == R.id.product_select_all) {
            toggleSelectAll();
            refreshList();
        } else if (id == R.id.product_bottom_cancel) {
            // Cancel returns to browsing without deleting or sharing anything.
            mode = 0;
            editing = false;
            adapter.setEditMode(false);
            setBottomBarVisible(editing);
            clearSelection();
        } else if (id == R.id.product_action) {
            performAction();
        } else if (id == R.id.right_text) {
            // 删除
            if (checklistFiles.isEmpty()) {
                ToastUtil2.getInstance().showToast(context, getString(R.string.home_no_item_to_edit));
                return;
            }
            // Mode 1 sets up a delete, which runs after the dialog is confirmed.
            enterMode(1);

        } else if (id == R.id.iv_second) {
            // 分享
            if (checklistFiles.isEmpty()) {
                ToastUtil2.getInstance().showToast(context, getString(R.string.home_no_item_to_edit));
                return;
            }
            // Mode 3 sets up a share, which runs as soon as the action button is tapped.
            enterMode(3);
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_checklist_history);
        // initView must run before init, because init's refreshList uses listView, emptyView and
        // the bottom bar views.
        initView();
        init();
    }
    
}
