/*
 * Lists the log files under the directory given by the "path" extra, including files inside its
 * first-level subdirectories, newest first, and lets the user share or delete a selection. The
 * navigation bar's delete and share buttons enter select mode, which shows the bottom bar and sets
 * the confirm button's label; cancel leaves that mode and clears every selection. Confirm gathers
 * the selected items and either shares them through ShareHelper or, after a confirmation dialog,
 * deletes them from disk and from the adapter's list. The select-all box and the per-item checks
 * are kept in step through the adapter listener.
 */
package com.huawei.acceptance.moduleoperation.opening.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.acceptance.libcommon.SafeCommonIntent;
import com.huawei.acceptance.libcommon.commview.NavigationBar;
import com.huawei.acceptance.moduleoperation.R;
import com.huawei.acceptance.moduleoperation.opening.adapter.LogFileAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.CollectionUtils2;
import unnamed.ConfirmCancelListener;
import unnamed.ConfirmDialog2;
import unnamed.FileItem;
import unnamed.FileUtils2;
import unnamed.NetworkStrings;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import unnamed.ShareHelper;

public class LocalAPLogActivity extends AppCompatActivity {

    private Context context;

    /**
     * Set by setSharingMode; confirmOperation branches on it to choose between sharing and
     * deleting.
     */
    private Boolean isSharing;

    private NavigationBar navigationBar;

    private RelativeLayout bottomLayout;

    private TextView confirmButton;

    private CheckBox selectAllBox;

    private LogFileAdapter adapter;

    /**
     * Root log directory from the "path" extra; each file path is rebuilt from it as root,
     * dirName, name.
     */
    private String logPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_local_aplog);
        context = this;
        SafeCommonIntent intent = new SafeCommonIntent(getIntent());
        logPath = intent.getExtras().getString("path");

        navigationBar = findViewById(R.id.navigation_bar);
        String title;
        // A path containing "InformationLog" gets the information-collection title; any other
        // path, or an empty one, gets the log-collection title.
        if (NetworkStrings.isNotEmpty(logPath) && logPath.contains("InformationLog")) {
            title = getString(R.string.collection_info);
        } else {
            title = getString(R.string.log_collection);
        }
        navigationBar.setTitle(title);

        navigationBar.setBackClickListener((view) -> onBackClicked(view));
        navigationBar.setRightClickListener((view) -> onDeleteClicked(view));
        navigationBar.setRightSecBtnClickListener((view) -> onShareClicked(view));
        navigationBar.setRightTextBtnClickListener((view) -> onCancelClicked(view));
        // Mode 0 is used whenever select mode is off and mode 1 while it is on.
        navigationBar.switchRightMode(0);

        bottomLayout = findViewById(R.id.bottom_operate_layout);
        confirmButton = findViewById(R.id.confim_btn);
        confirmButton.setOnClickListener((view) -> onConfirmClicked(view));

        selectAllBox = findViewById(R.id.select_all);
        selectAllBox.setOnClickListener((view) -> onSelectAllClicked(view));

        initView();
    }

    private void onBackClicked(View view) {
        finish();
    }

    private void onDeleteClicked(View view) {
        // Delete and share differ only in the isSharing value and the confirm button label.
        setSharingMode(false);
        navigationBar.switchRightMode(1);
    }

    private void onShareClicked(View view) {
        setSharingMode(true);
        navigationBar.switchRightMode(1);
    }

    private void onCancelClicked(View view) {
        setSelectMode(false);
        selectAllBox.setChecked(false);
        navigationBar.switchRightMode(0);
    }

    private void onConfirmClicked(View view) {
        confirmOperation();
    }

    private void onSelectAllClicked(View view) {
        // Applies the box's new checked state to every item, so one click either selects all items
        // or clears all of them.
        boolean selectAll = selectAllBox.isChecked();
        List<FileItem> files = adapter.getFiles();
        for (FileItem file : files) {
            file.setSelected(selectAll);
        }
        adapter.setFiles(files);
        adapter.notifyDataSetChanged();
    }

    private void setSharingMode(boolean sharing) {
        isSharing = sharing;
        setSelectMode(true);
        if (sharing) {
            confirmButton.setText(
                    ResourceUtil.getString(R.string.wlan_drive_shared, context));
        } else {
            confirmButton.setText(
                    ResourceUtil.getString(R.string.aul_common_del, context));
        }
    }

    private void initView() {
        List<FileItem> files = loadLogFiles();
        RecyclerView listView = findViewById(R.id.list_view);

        LinearLayoutManager layoutManager = new LinearLayoutManager(LocalAPLogActivity.this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        listView.setLayoutManager(layoutManager);

        adapter = new LogFileAdapter();
        adapter.setFiles(files);
        adapter.setSelectionMode(false);
        adapter.setListener((selectedFiles) -> updateSelectAllState(selectedFiles));
        listView.setAdapter(adapter);
    }

    /**
     * Checks the box only when every item handed over by the adapter is selected; an empty list
     * leaves allSelected true and so checks it.
     */
    private void updateSelectAllState(List<FileItem> files) {
        boolean allSelected = true;
        for (FileItem file : files) {
            if (!file.isSelected()) {
                allSelected = false;
                break;
            }
        }
        selectAllBox.setChecked(allSelected);
    }

    private void setSelectMode(boolean selectMode) {
        adapter.setSelectionMode(selectMode);
        // Leaving select mode clears every item's selection, so the next entry into select mode
        // starts with nothing selected.
        if (!selectMode) {
            List<FileItem> files = adapter.getFiles();
            for (FileItem file : files) {
                file.setSelected(false);
            }
            adapter.setFiles(files);
        }
        adapter.notifyDataSetChanged();
        bottomLayout.setVisibility(selectMode ? View.VISIBLE : View.GONE);
    }

    private void deleteLogFiles(List<FileItem> selectedFiles) {
        // Without a root path no file can be located, so nothing is deleted.
        if (NetworkStrings.isNullOrEmpty(logPath)) {
            return;
        }
        for (FileItem file : selectedFiles) {
            // For example, root logs, dirName ap1 and name a.log give logs/ap1/a.log; top-level
            // items have an empty dirName, which leaves an empty middle segment.
            String filePath = logPath + File.separator + file.getDirName() +
                    File.separator + file.getName();
            FileUtils2.deleteFile(filePath);
        }
    }

    private void confirmOperation() {
        List<FileItem> allFiles = adapter.getFiles();
        List<FileItem> selectedFiles = new ArrayList<>();
        for (FileItem file : allFiles) {
            if (file.isSelected()) {
                selectedFiles.add(file);
            }
        }
        // With nothing selected, a toast is shown and the current mode stays unchanged.
        if (CollectionUtils2.isEmpty(selectedFiles)) {
            Toast.makeText(context,
                            ResourceUtil.getString(R.string.leaderap_log_manage_empty_tip, context),
                            Toast.LENGTH_SHORT)
                    .show();
            return;
        }
        // Sharing needs no confirmation and leaves select mode at once; the share itself is
        // skipped when logPath is empty.
        if (isSharing) {
            navigationBar.switchRightMode(0);
            if (NetworkStrings.isNotEmpty(logPath)) {
                ShareHelper.getInstance().shareFiles(selectedFiles, context, logPath);
            }
            setSelectMode(false);
            selectAllBox.setChecked(false);
        } else {
            String message = ResourceUtil.getString(R.string.acceptance_history_delete_dialog_message, context);
            // Deletion waits for the dialog. Cancel does nothing and keeps select mode, and
            // touching outside the dialog cannot dismiss it.
            ConfirmDialog2 dialog = new ConfirmDialog2(this, message,
                    new ConfirmCancelListener() {
                        @Override
                        public void cancel(int id) {
                        }

                        @Override
                        public void confirm(int id) {
                            navigationBar.switchRightMode(0);
                            // Files are removed from disk first, then the same items are removed
                            // from the list, and the UI returns to normal mode.
                            deleteLogFiles(selectedFiles);
                            allFiles.removeAll(selectedFiles);
                            adapter.setFiles(allFiles);
                            adapter.setSelectionMode(false);
                            adapter.notifyDataSetChanged();
                            bottomLayout.setVisibility(View.GONE);
                            selectAllBox.setChecked(false);
                        }
                    }, 0);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
    }

    private List<FileItem> loadLogFiles() {
        List<FileItem> files = new ArrayList<>();
        // A missing or empty path, or a directory that does not exist, yields an empty list rather
        // than an error.
        if (NetworkStrings.isNullOrEmpty(logPath)) {
            return files;
        }

        File logDir = new File(logPath);
        if (!logDir.exists()) {
            return files;
        }

        // Top-level files and the files of each first-level subdirectory.
        for (File item : logDir.listFiles()) {
            // Only one level is read: files inside a subdirectory get its name as dirName, and
            // anything deeper is listed as a plain entry.
            if (item.isDirectory()) {
                List<FileItem> items = loadDirectoryLogs(item);
                files.addAll(items);
            } else {
                FileItem file = createLogItem(item);
                files.add(file);
            }
        }

        // Sorted newest first by last-modified time.
        Collections.sort(files, (oldFile, newFile) -> compareByTimeDesc(oldFile, newFile));
        return files;
    }

    private FileItem createLogItem(File item) {
        FileItem fileItem = new FileItem();
        fileItem.setSelected(false);
        // An empty dirName marks a file that sits directly under logPath.
        fileItem.setDirName("");
        fileItem.setName(item.getName());
        fileItem.setLastModified(item.lastModified());
        return fileItem;
    }

    private List<FileItem> loadDirectoryLogs(File directory) {
        List<FileItem> items = new ArrayList<>();
        String dirName = directory.getName();
        for (File file : directory.listFiles()) {
            FileItem item = new FileItem();
            item.setSelected(false);
            item.setDirName(dirName);
            item.setName(file.getName());
            item.setLastModified(file.lastModified());
            items.add(item);
        }
        return items;
    }

    /**
     * Compares the arguments in reverse order: times 100 and 200 give Long.compare(200, 100) = 1,
     * so the item with time 100 sorts after the one with time 200.
     */
    private static int compareByTimeDesc(FileItem oldFile, FileItem newFile) {
        return Long.compare(newFile.getLastModified(),
                oldFile.getLastModified());
    }
}
