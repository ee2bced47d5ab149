/*
 * Lists the phone and WiFi log text files found in the log directory and lets the user open,
 * select, delete or share them. onCreate builds the views and then scans the directory into
 * logFiles, whose items hold only bare file names; every file action rebuilds the full path as the
 * log directory plus "/" plus that name. The title-bar button toggles editMode, which switches
 * list taps from opening a file to toggling its selection and shows the select-all, delete and
 * share bar. Delete goes through a ConfirmDialog whose confirm callback, keyed by the view id,
 * runs the deletion, while share calls confirm directly; refreshList re-syncs the list, the empty
 * view and the adapter after each change.
 */
package com.huawei.acceptance.module.drivetest.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.acceptance.R;
import com.huawei.acceptance.libcommon.BaseActivity;
import unnamed.ShareHelper2;
import unnamed.DriveFileItem;
import com.huawei.acceptance.module.uploadpdf.FileItemAdapter;
import unnamed.ConfirmCancelListener;
import unnamed.ConfirmDialog;
import unnamed.TipDialog;
import unnamed.ToastUtil;
import unnamed.FileUtils2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * WiFi日志列表界面
 *
 */
public class WifiLogcatShowActivity extends BaseActivity implements View.OnClickListener, ConfirmCancelListener {

    // 日志列表ListView
    private ListView logListView;

    // 返回按钮
    private TextView backButton;

    // Title
    private TextView titleView;

    // 编辑图标
    private TextView refreshView;

    // 无数据
    private TextView emptyView;

    // 数据操作的view
    private LinearLayout optionLayout;

    // 分割线
    private View optionDivider;

    // 全选点击区域
    private LinearLayout selectAllLayout;

    // 全选Checkbox
    private CheckBox selectAllBox;

    // 删除按钮
    private TextView deleteView;

    // 分享按钮
    private TextView shareView;

    // 是否编辑
    private boolean editMode = false;

    /**
     * Created on the first non-empty refreshList and afterwards fed the same logFiles list through
     * setData.
     */
    private FileItemAdapter logAdapter;

    /**
     * Backing list for the ListView; positions passed to the item click listener index straight
     * into it.
     */
    private List<DriveFileItem> logFiles = new ArrayList<DriveFileItem>(16);

    private Context context;

    /**
     * Full paths gathered for one share action; cleared at the start of each share so earlier
     * picks do not carry over.
     */
    private List<String> selectedPaths = new ArrayList<String>(16);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifi_logcat_show);
        // Kept so the anonymous click listener and the dialogs can use this activity as their
        // context.
        context = this;
        initViews();
        // Must run after initViews because refreshList touches the list, empty view and title
        // button found there.
        loadLogFiles();
    }

    private void initViews() {
        /** Title */
        // 返回
        backButton = (TextView) this.findViewById(R.id.tv_title_bar_back);
        backButton.setOnClickListener(this);

        // 标题
        titleView = (TextView) this.findViewById(R.id.tv_title);
        titleView.setText(getResources().getString(R.string.acceptance_wifi_log_title));

        // 编辑
        refreshView = (TextView) this.findViewById(R.id.tv_refresh);
        refreshView.setOnClickListener(this);
        refreshView.setVisibility(View.VISIBLE);
        // Edit mode starts off, matching the "more" label set next; onClick flips both together.
        editMode = false;
        refreshView.setText(getResources().getString(R.string.acceptance_more));

        // 数据
        emptyView = (TextView) this.findViewById(R.id.tv_no_history);
        // Hidden until refreshList finds no log files.
        emptyView.setVisibility(View.GONE);
        emptyView.setText(getResources().getString(R.string.acceptance_wifi_not_log));

        optionLayout = (LinearLayout) this.findViewById(R.id.ll_option);
        optionDivider = this.findViewById(R.id.view_option);
        logListView = (ListView) this.findViewById(R.id.lv_ssid);
        logListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (editMode) {
                    // Toggles the tapped item; the select-all box is then checked only when the
                    // count of selected items whose files still exist equals the whole list size,
                    // so a selected entry whose file is gone keeps the box unchecked.
                    logFiles.get(position).setSelected(!logFiles.get(position).isSelected());

                    // 判断是否是全选
                    if (getSelectedFiles().size() == logFiles.size()) {
                        selectAllBox.setChecked(true);
                    } else {
                        selectAllBox.setChecked(false);
                    }

                    refreshList();
                } else {
                    // Outside edit mode the tap hands the file to another app as plain text,
                    // through a file Uri built from the log directory and the stored name.
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setDataAndType(Uri.fromFile(new File(FileUtils2.getLogDirPath() + "/"
                        + logFiles.get(position).getPath())), "text/plain");
                    context.startActivity(intent);
                }

            }
        });
        selectAllLayout = (LinearLayout) this.findViewById(R.id.ll_select_all);
        selectAllBox = (CheckBox) this.findViewById(R.id.cb_select_all);
        selectAllLayout.setOnClickListener(this);

        deleteView = (TextView) this.findViewById(R.id.tv_delete);
        deleteView.setOnClickListener(this);

        shareView = (TextView) this.findViewById(R.id.tv_shared);
        shareView.setOnClickListener(this);
    }

    /**
     * 获取日志文件列表
     */
    private void loadLogFiles() {
        // Cleared first so a reload never appends duplicates of earlier entries.
        logFiles.clear();

        File wifiLogDir = new File(FileUtils2.getLogDirPath());
        // A missing log directory, or a path that is not a directory, still calls refreshList so
        // the empty view is shown.
        if (!wifiLogDir.exists() || !wifiLogDir.isDirectory()) {
            refreshList();
            return;
        }

        File[] files = wifiLogDir.listFiles();
        if (files == null || files.length <= 0) {
            refreshList();
            return;
        }

        // Walks the array from its last element to its first, so logFiles holds the entries in the
        // reverse of the order listFiles returned.
        for (int i = files.length - 1; i >= 0; i--) {
            String filepath = files[i].toString(); // 文件路径
            File file = new File(filepath);
            if (!file.exists() || !file.isFile()) {
                continue;
            }

            // Only the bare name is stored, as both path and name; callers prepend
            // FileUtils2.getLogDirPath() and "/" to reach the file.
            String filename = file.getName(); // 不带路径的文件名

            // 过滤条件：只保留以手机日志或WiFi日志前缀开头的txt文件
            if ((filename.startsWith(getResources().getString(R.string.acceptance_phone_logcat_start))
                || filename.startsWith(getResources().getString(R.string.acceptance_wifi_logcat_start)))
                && filename.endsWith(".txt")) {
                DriveFileItem item = new DriveFileItem();
                item.setPath(filename);
                item.setName(filename);
                logFiles.add(item);
            }
        }
        refreshList();
    }

    // 删除选中的日志
    private void deleteSelectedFiles() {
        // Iterates backwards so remove(i) does not shift the entries still to be visited; each
        // selected entry leaves the list whether or not a file was found to delete.
        for (int i = logFiles.size() - 1; i >= 0; i--) {
            if (logFiles.get(i).isSelected()) {
                String filepath = logFiles.get(i).getPath();
                File wifiLogFile =
                    new File(FileUtils2.getLogDirPath() + "/" + filepath);
                if (wifiLogFile.exists() && wifiLogFile.isFile()) {
                    wifiLogFile.delete();
                }
                logFiles.remove(i);
            }
        }
        refreshList();
        ToastUtil.getInstance().showToast(this, getString(R.string.acceptance_history_delete_finish_toast));
    }

    /**
     * Returns the selected items whose file still exists as a regular file, in list order, so the
     * result can be shorter than the selection; delete and share both use it to decide whether
     * anything is selected.
     */
    private List<DriveFileItem> getSelectedFiles() {
        List<DriveFileItem> selectList = new ArrayList<DriveFileItem>(16);

        int size = logFiles.size();
        for (int i = 0; i < size; i++) {
            if (logFiles.get(i).isSelected()) {
                // 判断文件是否存在
                String filepath = logFiles.get(i).getPath();
                File wifiLogFile =
                    new File(FileUtils2.getLogDirPath() + "/" + filepath);
                if (!wifiLogFile.exists() || !wifiLogFile.isFile()) {
                    continue;
                }
                selectList.add(logFiles.get(i));
            }
        }
        return selectList;
    }

    private void refreshList() {
        // With no files the list, the edit button and the option bar are hidden and the empty text
        // shown; editMode itself is left as it was.
        if (logFiles == null || logFiles.isEmpty()) {
            logListView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            refreshView.setVisibility(View.GONE);
            setOptionVisible(false);
        } else {
            logListView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            refreshView.setVisibility(View.VISIBLE);
            // The adapter is built once around logFiles; later calls pass the same list to setData
            // so changes to the items show up.
            if (logAdapter == null) {
                logAdapter = new FileItemAdapter(this, logFiles);
                logListView.setAdapter(logAdapter);
            } else {
                logAdapter.setData(logFiles);
            }
        }
    }

    /**
     * Shows or hides the option bar and its divider together.
     */
    private void setOptionVisible(boolean visible) {
        if (visible) {
            optionLayout.setVisibility(View.VISIBLE);
            optionDivider.setVisibility(View.VISIBLE);
        } else {
            optionLayout.setVisibility(View.GONE);
            optionDivider.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_title_bar_back) {
            onBackPressed();
        } else if (id == R.id.tv_refresh) {
            // Each press flips edit mode, tells the adapter, swaps the label between cancel and
            // more, and shows the option bar only in edit mode.
            editMode = !editMode;
            logAdapter.setEditMode(editMode);
            if (editMode) {
                refreshView.setText(getResources().getString(R.string.acceptance_cancel));
            } else {
                refreshView.setText(getResources().getString(R.string.acceptance_more));
            }
            setOptionVisible(editMode);
        } else if (id == R.id.ll_select_all) {
            // selectAll flips the check box and applies its new state to every item, then
            // refreshList redraws the rows.
            selectAll(selectAllBox, logFiles);
            refreshList();
        } else if (id == R.id.tv_delete) {
            // Delete needs at least one selected existing file and asks for confirmation; the
            // dialog later calls confirm with R.id.tv_delete.
            if (getSelectedFiles().isEmpty()) {
                ToastUtil.getInstance().showToast(this, getString(R.string.acceptance_history_select_null_delete_toast));
            } else {
                new ConfirmDialog(this,
                    getResources().getString(R.string.acceptance_history_delete_dialog_message), this, R.id.tv_delete)
                    .show();
            }
        } else if (id == R.id.tv_shared) {
            if (getSelectedFiles().isEmpty()) {
                ToastUtil.getInstance().showToast(this,
                    getResources().getString(R.string.acceptance_history_select_null_share_toast));
            } else {
                // Share skips any dialog and runs the same confirm path directly with
                // R.id.tv_shared.
                confirm(R.id.tv_shared);
            }
        }
    }

    @Override
    public void confirm(int id) {
        // Dispatches on the id passed back from the dialog or from onClick.
        if (id == R.id.tv_delete) {
            deleteSelectedFiles();
        } else if (id == R.id.tv_shared) {
            selectedPaths.clear();
            List<DriveFileItem> selectedFiles = getSelectedFiles();
            // Adds file sizes in list order and stops at the first file that pushes the total past
            // 10 * 1024 * 1024 = 10,485,760; then only the tip dialog shows and nothing is shared.
            // With two files of 6,000,000 each, the total reaches 12,000,000 on the second and the
            // share is abandoned.
            long allSize = 0;
            for (int i = 0, size = selectedFiles.size(); i < size; i++) {
                String path = FileUtils2.getLogDirPath() + "/" + selectedFiles.get(i).getPath();
                allSize = allSize + FileUtils2.getFileSize(path);
                if (allSize > 10 * 1024 * 1024) {
                    TipDialog dialog =
                        new TipDialog(context, getResources().getString(R.string.acceptance_image_share_max_toast),
                            getResources().getString(R.string.acceptance_confirm_button));
                    dialog.show();
                    return;
                }
                selectedPaths.add(path);
            }
            ShareHelper2.getInstance().shareToApps(context, selectedPaths,
                getResources().getString(R.string.acceptance_wifi_log_title), "");
        }
    }

    /**
     * Cancelling the delete dialog leaves the selection and files as they are.
     */
    @Override
    public void cancel(int id) {

    }

    /**
     * 全选
     */
    private void selectAll(CheckBox selectAllBox, List<DriveFileItem> fileItems) {
        // The box is toggled first and its new state decides whether all items become selected or
        // all cleared, including items whose files are missing.
        selectAllBox.setChecked(!selectAllBox.isChecked());
        int size = fileItems.size();
        if (selectAllBox.isChecked()) {
            for (int i = 0; i < size; i++) {
                fileItems.get(i).setSelected(true);
            }
        } else {
            for (int i = 0; i < size; i++) {
                fileItems.get(i).setSelected(false);
            }
        }
    }
}
