/*
 * Lists the CSV reports found in the high speed test XLS folder under the app root path and lets
 * the user open, delete or share them. The title bar icons put the screen into delete mode 1 or
 * share mode 3, which turns on edit mode. In edit mode the adapter shows checkboxes, the option
 * bar appears, and row taps toggle selection instead of opening the file. The action button
 * confirms a delete through a dialog, or checks the share count and calls onConfirm directly.
 * onConfirm performs the chosen action and then resets the mode, the edit state and every
 * selection. historyFiles is the single data list handed to the adapter through refreshList after
 * each change.
 */
package com.huawei.acceptance.modulewifitool.module.highspeed.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.callback.ActionCallback;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import com.huawei.acceptance.libcommon.commview.OptionDialog;
import unnamed.ConfirmDialog;
import unnamed.FileOpenUtils;
import unnamed.FileUtils2;
import unnamed.ShareHelper2;
import unnamed.ToastUtil2;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import com.huawei.acceptance.modulewifitool.R;
import com.huawei.acceptance.modulewifitool.function.report.adapter.HistoryFileAdapter;
import com.huawei.acceptance.modulewifitool.function.model.HistoryFileItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 漫游历史报告
 */

public class NewHighSpeedHistoryActivity extends BaseActivity implements View.OnClickListener, ActionCallback {
    private Context context;
    private TitleBar titleBar;
    private TextView cancelText;
    private ListView listView;
    private TextView noHistoryText;
    private HistoryFileAdapter adapter;
    /**
     * Paths collected by shareSelected for the current share; cleared at the start of each share.
     */
    private List<String> sharePaths = new ArrayList<>(16);
    /**
     * Running byte total of the files added so far, checked against the 10 MB limit.
     */
    private long shareSize;
    /**
     * True while checkboxes are shown; row taps then toggle selection rather than open the file.
     */
    private boolean editing = false;
    private LinearLayout optionLayout;
    private View optionView;
    private LinearLayout selectAllLayout;
    private CheckBox selectAllCheckBox;
    private TextView uploadText;
    // 0: 无操作, 1: 删除, 3: 分享
    private int mode;
    private OptionDialog deleteDialog;
    /**
     * Empty until init builds it; every file path below is historyDir plus a file name.
     */
    private String historyDir = "";
    private List<HistoryFileItem> historyFiles = new ArrayList<>(16);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_whole_update_history);
        // initView must run first, because init ends in refreshList, which uses listView and
        // noHistoryText set there.
        initView();
        init();
    }

    /**
     * 初始化数据
     */
    private void init() {
        historyDir = FileUtils2.getRootPath() + "HighSpeedTest" + File.separator + "XLS";
        // Rebuilt from disk each time. If the folder is missing or empty, the list stays empty and
        // no adapter is created.
        historyFiles.clear();
        File dir = new File(historyDir);
        if (!dir.exists() || !dir.isDirectory()) {
            return;
        }
        File[] files = dir.listFiles();
        if (null == files || files.length <= 0) {
            return;
        }
        int index;
        // Walks listFiles from last to first, so rows appear in the reverse of the order the file
        // system returns; subfolders and non-.csv files are skipped.
        for (index = files.length - 1; index >= 0; index--) {
            String filePath = files[index].toString();
            File file = new File(filePath);
            if (!file.exists() || !file.isFile()) {
                continue;
            }
            String fileName = file.getName();
            if (!fileName.endsWith(".csv")) {
                continue;
            }
            HistoryFileItem fileItem = new HistoryFileItem();
            fileItem.setFilePath(filePath);
            fileItem.setFileName(fileName);
            historyFiles.add(fileItem);
        }
        refreshList();
    }

    /**
     * 初始化界面
     */
    private void initView() {
        mode = 0;
        context = this;
        cancelText = findViewById(R.id.tv_cancel);
        cancelText.setOnClickListener(this);
        titleBar = findViewById(R.id.ll_title);
        titleBar.setTitleWithBack(this.getString(R.string.acceptance_history_report), this);
        titleBar.setFirstIcon(R.mipmap.title_delete_icon, this);
        titleBar.setSecondIcon(R.mipmap.more_icon, this);
        noHistoryText = findViewById(R.id.tv_no_history);
        listView = findViewById(R.id.lv_ssid);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Outside edit mode, a tap hands historyDir + "/" + the file name to
                // FileOpenUtils.openFile.
                if (!editing) {
                    FileOpenUtils.openFile(context,
                            historyDir + "/" + historyFiles.get(position).getFileName());
                    return;
                }
                historyFiles.get(position).setSelected(!historyFiles.get(position).isSelected());
                // getSelectedFiles counts only selected rows whose file still exists, so
                // select-all is ticked only when every row is selected and on disk. For example,
                // with 3 rows all selected but one file removed outside the app, the box stays
                // unticked.
                if (getSelectedFiles().size() == historyFiles.size()) {
                    selectAllCheckBox.setChecked(true);
                } else {
                    selectAllCheckBox.setChecked(false);
                }
                refreshList();
            }
        });
        optionLayout = findViewById(R.id.ll_option);
        optionView = findViewById(R.id.view_option);
        selectAllLayout = findViewById(R.id.ll_select_all);
        selectAllCheckBox = findViewById(R.id.cb_select_all);
        selectAllLayout.setOnClickListener(this);
        uploadText = findViewById(R.id.tv_upload);
        uploadText.setTextColor(getResources().getColor(R.color.red));
        uploadText.setOnClickListener(this);
    }

    @Override
    public void onCancel(int type) {
        //无需实现
    }

    @Override
    public void onConfirm(int type) {
        // The type argument is ignored; what runs depends on the mode set by the title icon. Both
        // paths end by leaving edit mode and clearing all selections.
        if (mode == 1) {
            deleteSelected();
        } else if (mode == 3) {
            shareSelected();
        }
        mode = 0;
        editing = false;
        adapter.setEditMode(editing);
        setOptionVisible(editing);
        clearSelection();
    }

    @Override
    public void onClick(View v) {
        int clickId = v.getId();
        if (clickId == R.id.tv_title) {
            onBackPressed();
        } else if (clickId == R.id.ll_select_all) {
            // Toggles the select-all box, copies its new state to every row, then redraws.
            setAllSelected(selectAllCheckBox, historyFiles);
            refreshList();
        } else if (clickId == R.id.tv_cancel) {
            // Cancel leaves edit mode without acting on the selection.
            mode = 0;
            editing = false;
            adapter.setEditMode(editing);
            setOptionVisible(editing);
            clearSelection();
        } else if (clickId == R.id.tv_upload) {
            handleUploadClick();
        } else if (clickId == R.id.iv_first) {
            // setMode calls the adapter, which refreshList creates only for a non-empty list, so
            // an empty list stops here with a toast.
            if (historyFiles.isEmpty()) {
                ToastUtil2.getInstance().showToast(context, getString(R.string.acceptance_history_no_history_toast));
                return;
            }
            setMode(1);
        } else if (clickId == R.id.iv_second) {
            if (historyFiles.isEmpty()) {
                ToastUtil2.getInstance().showToast(context, getString(R.string.acceptance_history_no_history_toast));
                return;
            }
            setMode(3);
        }
    }

    /**
     * 设置是否显示复选框
     *
     * @param visible 是否显示
     */
    private void setOptionVisible(boolean visible) {
        if (visible) {
            optionLayout.setVisibility(View.VISIBLE);
            optionView.setVisibility(View.VISIBLE);
        } else {
            optionLayout.setVisibility(View.GONE);
            optionView.setVisibility(View.GONE);
        }
    }

    /**
     * 设置全选或不全选
     *
     * @param imageView 选中按钮
     * @param files     数据源
     */
    public void setAllSelected(CheckBox imageView, List<HistoryFileItem> files) {
        // Flips the box first, then copies its new checked state to every item; e.g. an unchecked
        // box becomes checked and all rows become selected.
        imageView.setChecked(!imageView.isChecked());
        int size = files.size();
        if (imageView.isChecked()) {
            for (int i = 0; i < size; i++) {
                files.get(i).setSelected(true);
            }
        } else {
            for (int i = 0; i < size; i++) {
                files.get(i).setSelected(false);
            }
        }
    }

    /**
     * 刷新列表
     */
    private void refreshList() {
        // An empty list hides the list view and the option bar and shows the no-history text; the
        // adapter is left as it is.
        if (historyFiles.isEmpty()) {
            listView.setVisibility(View.GONE);
            noHistoryText.setVisibility(View.VISIBLE);
            setOptionVisible(false);
            return;
        }
        listView.setVisibility(View.VISIBLE);
        noHistoryText.setVisibility(View.GONE);
        // The adapter is created once; afterwards it only receives the list again through setData.
        if (adapter == null) {
            adapter = new HistoryFileAdapter(this, historyFiles);
            listView.setAdapter(adapter);
        } else {
            adapter.setData(historyFiles);
        }
    }

    /**
     * 设置模式
     *
     * @param mode 删除/分享
     */
    private void setMode(int mode) {
        this.mode = mode;
        // Only the button label depends on the mode. Any other mode value keeps the previous label
        // but still enters edit mode.
        if (1 == mode) {
            uploadText.setText(ResourceUtil.getString(R.string.acceptance_history_delete, context));
        } else if (3 == mode) {
            uploadText.setText(ResourceUtil.getString(R.string.acceptance_drive_shared, context));
        }

        editing = true;
        adapter.setEditMode(editing);
        setOptionVisible(editing);
    }

    /**
     * 清除选中
     */
    private void clearSelection() {
        if (null == historyFiles) {
            return;
        }
        int size = historyFiles.size();
        for (int i = 0; i < size; i++) {
            historyFiles.get(i).setSelected(false);
        }
        // Also unticks select-all so it matches the cleared rows.
        selectAllCheckBox.setChecked(false);
    }

    /**
     * 删除选中的文件
     */
    private void deleteSelected() {
        // Runs from the end so that remove(i) does not shift items not yet visited. A marked row
        // is removed once its file is deleted or no longer on disk; a failed delete keeps it.
        boolean allDeleted = true;
        for (int i = historyFiles.size() - 1; i >= 0; i--) {
            if (historyFiles.get(i).isSelected()) {
                String fileName = historyFiles.get(i).getFileName();
                File file = new File(historyDir + "/" + fileName);
                if (file.exists() && file.isFile() && !file.delete()) {
                    allDeleted = false;
                    continue;
                }
                historyFiles.remove(i);
            }
        }
        refreshList();
        // The finish toast appears only when no delete failed; a failure shows no message here.
        if (allDeleted) {
            ToastUtil2.getInstance().showToast(this, getString(R.string.acceptance_history_delete_finish_toast));
        }
    }

    /**
     * 获取已经勾选的文件
     *
     * @return 已经勾选的文件列表
     */
    private List<HistoryFileItem> getSelectedFiles() {
        // Returns selected rows in list order, skipping any whose file is no longer a regular file
        // on disk.
        List<HistoryFileItem> selectedList = new ArrayList<>(16);
        int size = historyFiles.size();
        for (int i = 0; i < size; i++) {
            if (historyFiles.get(i).isSelected()) {
                String fileName = historyFiles.get(i).getFileName();
                File file = new File(historyDir + "/" + fileName);
                if (file.exists() && file.isFile()) {
                    selectedList.add(historyFiles.get(i));
                }
            }
        }
        return selectedList;
    }

    /**
     * 处理点击上传删除事件
     */
    private void handleUploadClick() {
        if (1 == mode) {
            if (getSelectedFiles().isEmpty()) {
                ToastUtil2.getInstance().showToast(this, getString(R.string.acceptance_history_select_null_delete_toast));
                return;
            }
            // The dialog is built once with this activity as its callback and then reused; its
            // confirm comes back through onConfirm while mode is still 1.
            if (deleteDialog == null) {
                deleteDialog = new OptionDialog(context,
                        ResourceUtil.getString(R.string.acceptance_history_delete_dialog_message, context),
                        this, R.id.tv_option);
            }
            if (!deleteDialog.isShowing()) {
                deleteDialog.show();
            }
        } else if (3 == mode) {
            List<HistoryFileItem> historyList = getSelectedFiles();
            if (historyList.isEmpty()) {
                ToastUtil2.getInstance().showToast(this, getString(R.string.acceptance_history_select_null_share_toast));
                return;
            } else if (historyList.size() > 3) {
                ToastUtil2.getInstance().showToast(this, getString(R.string.acceptance_history_select_max_share_toast));
                return;
            }
            // Sharing needs no confirmation dialog, so onConfirm is called directly; the id passed
            // is ignored there.
            onConfirm(R.id.tv_upload);
        }
    }

    /**
     * 分享选中的文件
     */
    private void shareSelected() {
        sharePaths.clear();
        List<HistoryFileItem> selectedFiles = getSelectedFiles();
        int size = selectedFiles.size();
        shareSize = 0;
        for (int i = 0; i < size; i++) {

            String filePath = historyDir + File.separator + selectedFiles.get(i).getFileName();
            File file = new File(filePath);
            if (file.exists() && file.isFile()) {
                shareSize += FileUtils2.getFileSize(filePath);
            }
            // 分享总大小上限 10MB
            if (shareSize > 10485760L) {
                new ConfirmDialog(context, ResourceUtil.getString(R.string.acceptance_image_share_max_toast, context),
                        ResourceUtil.getString(R.string.acceptance_confirm_button, context)).show();
                return;
            }
            sharePaths.add(filePath);
        }
        String title = ResourceUtil.getString(R.string.high_speed_share_title, context);
        String message = ResourceUtil.getString(R.string.high_speed_share_message, context);
        // One path uses the single-file share and two or three use shareToApps; with no paths,
        // nothing is shared.
        if (sharePaths.size() == 1) {
            ShareHelper2.getInstance().share(context, sharePaths.get(0), title, message);
        } else if (sharePaths.size() > 1) {
            ShareHelper2.getInstance().shareToApps(context, sharePaths, title, message);
        }
    }
}
