/*
 * Shows the entries of the app's offline diagnosis directory as a checkable list. Tapping a row
 * opens that entry in LogFileActivity, and the marked directories are deleted after the user
 * confirms an OptionDialog. The activity, its LogAdapter and the per-row click listeners all share
 * the logItems list and read each item's selected flag. Deletion removes entries from that list in
 * place and then refreshes the view. The activity is itself the ActionCallback that the dialog
 * reports back to.
 */
package com.huawei.acceptance.modulewifitool.module.diagnosis;

import com.huawei.acceptance.libcommon.tools.file.AppFileUtils;
import com.huawei.acceptance.libcommon.tools.AssetTextReader;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.callback.ActionCallback;
import com.huawei.acceptance.libcommon.commview.OptionDialog;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import com.huawei.acceptance.libcommon.tools.log.AppLogger;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import unnamed.FileItem;
import unnamed.ToastUtil2;
import com.huawei.acceptance.modulewifitool.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class LogManagementActivity extends BaseActivity implements ActionCallback {
    ListView listView;

    TitleBar titleBar;

    private LinearLayout selectAllLayout;

    private LinearLayout deleteLayout;

    /**
     * The single backing list for the screen: the adapter reads this field directly rather than
     * keeping a copy, so every change here is what the next refresh draws.
     */
    private List<FileItem> logItems = new ArrayList<>();

    private LogAdapter adapter;

    private Bitmap checkBitmap;

    private Bitmap uncheckBitmap;

    /**
     * Only the select-all button toggles this flag. Row taps change the select-all icon but leave
     * the flag as it was, so the next select-all click still flips from the flag's last value.
     */
    private boolean selectAllFlag = false;

    private ImageView selectAllImage;

    private String logDirPath;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_log_management);
        // initView must run first, because init ends in refreshAdapter, which calls setAdapter on
        // listView and needs it already bound.
        initView();
        init();
    }

    private void init() {
        // The path already ends in a slash, and the delete and selection code append another "/"
        // plus the entry name before resolving it.
        logDirPath = AppFileUtils.getAppDir() + "/OfflineDiagnosis/";
        logItems.clear();
        logItems.addAll(AssetTextReader.getFileList(logDirPath, ""));
        refreshAdapter();
    }

    private void initView() {
        selectAllLayout = findViewById(R.id.layout_select_all);
        selectAllImage = findViewById(R.id.iv_selected);
        deleteLayout = findViewById(R.id.layout_delete);
        checkBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.check_icon);
        uncheckBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.round_icon);
        titleBar = findViewById(R.id.title);
        titleBar.setTitle(ResourceUtil.getString(R.string.log_management, LogManagementActivity.this));
        titleBar.setBack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        listView = findViewById(R.id.listview);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // The tapped position indexes logItems directly, and the entry's path travels to
                // LogFileActivity under the "filepath" extra.
                intent.putExtra("filepath", logItems.get(position).getPath());
                intent.setClass(LogManagementActivity.this, LogFileActivity.class);
                startActivity(intent);
            }
        });
        deleteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getSelectedLogs counts only selected entries that still resolve to existing
                // directories. If the only selected entries are plain files or have vanished, the
                // "nothing selected" toast shows and no dialog opens.
                if (getSelectedLogs().isEmpty()) {
                    ToastUtil2.getInstance().showToast(LogManagementActivity.this,
                            getString(R.string.wlan_history_select_null_delete_toast));
                    return;
                }
                // R.id.layout_delete is passed as the caller code, but onConfirm ignores it and
                // always runs the delete.
                new OptionDialog(LogManagementActivity.this,
                        LogManagementActivity.this.getResources().getString(
                                R.string.wlan_history_delete_dialog_message),
                        LogManagementActivity.this,
                        R.id.layout_delete).show();
            }
        });

        selectAllLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every item is set to the new flag value. For example, a second click after
                // "select all" clears every selection.
                selectAllFlag = !selectAllFlag;
                selectAllImage.setImageResource(selectAllFlag ? R.mipmap.forget_select : R.mipmap.select_all_icon);
                for (int i = 0; i < logItems.size(); i++) {
                    logItems.get(i).setSelected(selectAllFlag);
                }
                refreshAdapter();
            }
        });
    }

    @Override
    public void onConfirm(int from) {
        deleteSelectedLogs();
    }

    @Override
    public void onCancel(int from) {

    }

    private void deleteSelectedLogs() {
        boolean allDeleted = true;
        // Walking from the end means remove(i) only shifts entries that have already been visited,
        // so no index is skipped.
        for (int i = logItems.size() - 1; i >= 0; i--) {
            if (logItems.get(i).isSelected()) {
                String fileName = logItems.get(i).getName();
                // If getDirPath returns an empty path, the entry is left in the list, stays
                // selected, and does not clear allDeleted.
                String logFilePath = AppFileUtils.getDirPath(logDirPath + "/" + fileName);
                if (!TextUtils.isEmpty(logFilePath)) {
                    File file = new File(logFilePath);
                    if (file.exists() && file.isDirectory()) {
                        // File.delete succeeds only on an empty directory. A non-empty one falls
                        // through to deleteDirectory, which empties it first.
                        if (!file.delete()) {
                            // 文件夹非空时先删除其中的文件
                            boolean flag = deleteDirectory(file);
                            if (!flag) {
                                AppLogger.getInstance().log("error", "Failed to delete directory");
                                allDeleted = false;
                            } else {
                                // The entry is dropped from the list only when deleteDirectory succeeds.
                                logItems.remove(i);
                            }
                        } else {
                            logItems.remove(i);
                        }
                    }
                }
            }
        }
        refreshAdapter();
        // The success toast appears only when no directory failed. For example, with three
        // selected and one failing, there is no toast, and the failed entry stays listed and
        // selected.
        if (allDeleted) {
            ToastUtil2.getInstance().showToast(LogManagementActivity.this,
                    getString(R.string.wlan_history_delete_finish_toast));
        }
    }

    private List<FileItem> getSelectedLogs() {
        // The 10 is only an initial capacity, not a limit on how many entries can be returned.
        List<FileItem> selectedLogs = new ArrayList<>(10);
        int logCount = logItems.size();
        for (int i = 0; i < logCount; i++) {
            FileItem resultsHistBean = logItems.get(i);
            if (resultsHistBean.isSelected()) {
                String fileName = logItems.get(i).getName();
                String logFilePath = AppFileUtils.getDirPath(logDirPath + "/" + fileName);
                if (!TextUtils.isEmpty(logFilePath)) {
                    File file = new File(logFilePath);
                    if (file.exists() && file.isDirectory()) {
                        selectedLogs.add(logItems.get(i));
                    }
                }
            }
        }
        return selectedLogs;
    }

    /**
     * The first call creates the adapter and attaches it to the list. Later calls only trigger a
     * redraw from the current logItems.
     */
    private void refreshAdapter() {
        if (adapter == null) {
            adapter = new LogAdapter();
            listView.setAdapter(adapter);
        } else {
            adapter.setData(logItems);
        }
    }

    private class LogAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return logItems.size();
        }

        @Override
        public Object getItem(int position) {
            return logItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int i, View convertView, ViewGroup parent) {
            LogViewHolder logViewHolder;
            // A row is inflated and its listener attached only when there is no recycled view.
            // Recycled rows reuse the holder and listener saved in the view's tag.
            if (convertView == null) {
                logViewHolder = new LogViewHolder();
                convertView = LayoutInflater.from(LogManagementActivity.this)
                        .inflate(R.layout.item_fie_manage, null);
                logViewHolder.nameView = convertView.findViewById(R.id.tv_log_name);
                logViewHolder.selectView = convertView.findViewById(R.id.iv_selected);
                // The listener updates only its own row's icon, without notifying the adapter. The
                // select-all icon shows "all selected" only when the count of selected existing
                // directories equals the whole list size.
                logViewHolder.selectView.setOnClickListener(v -> {
                    int pos = (int) v.getTag();
                    logItems.get(pos).setSelected(!logItems.get(pos).isSelected());
                    if (logItems.get(pos).isSelected()) {
                        logViewHolder.selectView.setImageBitmap(checkBitmap);
                    } else {
                        logViewHolder.selectView.setImageBitmap(uncheckBitmap);
                    }
                    if (getSelectedLogs().size() == logItems.size()) {
                        selectAllImage.setImageResource(R.mipmap.forget_select);
                    } else {
                        selectAllImage.setImageResource(R.mipmap.select_all_icon);
                    }
                });
                convertView.setTag(logViewHolder);
            } else {
                logViewHolder = (LogViewHolder) convertView.getTag();
            }
            // The tag holds the position currently bound, which the row listener reads.
            logViewHolder.selectView.setTag(i);
            if (logItems.get(i).isSelected()) {
                logViewHolder.selectView.setImageBitmap(checkBitmap);
            } else {
                logViewHolder.selectView.setImageBitmap(uncheckBitmap);
            }
            String totalLogInfo = logItems.get(i).getName();
            logViewHolder.nameView.setText(totalLogInfo);
            return convertView;
        }

        /**
         * The argument is not read. The adapter always draws from the activity's logItems, so this
         * call only asks the list to redraw.
         */
        public void setData(List<FileItem> logList) {
            notifyDataSetChanged();
        }
    }

    private static class LogViewHolder {
        TextView nameView;
        ImageView selectView;
    }

    /**
     * 删除文件夹下的文件及文件夹本身
     */
    public boolean deleteDirectory(File directory) {
        // Returns false without touching anything when the path is missing or is a plain file.
        if (!directory.exists() || !directory.isDirectory()) {
            return false;
        }
        File[] files = directory.listFiles();
        if (files == null) {
            return directory.delete(); // 无法列出内容时直接删除
        }
        // Only direct child files are deleted; subdirectories are left in place. If any
        // subdirectory or undeletable file remains, the final delete fails and the method returns
        // false.
        for (File file : files) {
            if (file.isFile()) {
                if (!file.delete()) {
                    AppLogger.getInstance().log("error", "Failed to delete file");
                }
            }
        }
        return directory.delete(); // 删除文件夹本身
    }
}
