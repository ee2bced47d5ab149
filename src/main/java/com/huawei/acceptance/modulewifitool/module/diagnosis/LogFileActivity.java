/*
 * Lists the log files in the directory named by the "filepath" intent extra and lets the user
 * check them, share up to ten, or delete them. The FileItem list in fileList is shared by
 * reference with LogAdapter, so every handler changes that list and then calls refreshAdapter to
 * redraw. Sharing runs WifiUtil.canShare on a worker thread and posts the outcome through a
 * Handler created in onCreate, which onDestroy clears. Deletion goes through an OptionDialog whose
 * confirmation arrives in onConfirm. onCreate must call initView before loadFileList, because
 * refreshAdapter needs listView to be set.
 */
package com.huawei.acceptance.modulewifitool.module.diagnosis;

import com.huawei.acceptance.libcommon.tools.AssetTextReader;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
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
import com.huawei.acceptance.libcommon.tools.file.AppFileUtils;
import com.huawei.acceptance.libcommon.util.wifiutil.WifiUtil;
import unnamed.ShareHelper2;
import unnamed.LoadingDialog;
import unnamed.NetworkUtil;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import unnamed.FileItem;
import unnamed.ToastUtil2;
import com.huawei.acceptance.modulewifitool.R;
import com.huawei.acceptance.modulewifitool.module.diagnosis.dialog.ShareDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class LogFileActivity extends BaseActivity implements ActionCallback {
    /**
     * Created by the first refreshAdapter call and reused after that.
     */
    private LogAdapter adapter;
    /**
     * Backing list for the ListView: loadFileList clears and refills it, and deleteSelectedLogs
     * removes items from it in place.
     */
    private List<FileItem> fileList = new ArrayList<>();
    /**
     * Decoded once in initView and reused for the check mark of every row.
     */
    private Bitmap checkedBitmap;
    private Bitmap uncheckedBitmap;

    private ImageView selectAllIcon;
    /**
     * Toggled only by the select-all control; a row click changes the icon but not this flag.
     */
    private boolean allSelected = false;
    /**
     * Created in onCreate on the main thread, so runnables posted from the share worker run on the
     * UI thread.
     */
    private Handler handler;
    private LoadingDialog loadingDialog;
    /**
     * Directory of the logs, read from the "filepath" extra; each item path is built as this
     * value, a separator and the file name.
     */
    String filePath;
    private LinearLayout selectAllLayout;
    private LinearLayout shareLayout;
    private LinearLayout deleteLayout;
    private ListView listView;
    private OptionDialog deleteDialog;
    /**
     * Largest number of files one share may carry; above this a toast is shown and nothing is
     * shared.
     */
    private static final int MAX_SHARE_LOG_LENGTH = 10;
    /**
     * Reused across shares and cleared at the start of each shareFiles call.
     */
    private List<String> sharePaths = new ArrayList<>(MAX_SHARE_LOG_LENGTH);

    /**
     * Replaces the whole list, so reloading never duplicates entries; the empty second argument is
     * passed as it stands.
     */
    private void loadFileList(String path) {
        fileList.clear();
        fileList.addAll(AssetTextReader.getFileList(path, ""));
        refreshAdapter();
    }

    private void initView() {
        TitleBar titleBar = (TitleBar) findViewById(R.id.titlebar);
        titleBar.setTitle(ResourceUtil.getString(R.string.log_file_name2, this));
        titleBar.setBack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogFileActivity.this.finish();
            }
        });
        selectAllLayout = (LinearLayout) findViewById(R.id.layout_select_all);
        shareLayout = (LinearLayout) findViewById(R.id.layout_share);
        deleteLayout = (LinearLayout) findViewById(R.id.layout_delete);

        listView = (ListView) findViewById(R.id.listview);
        checkedBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.check_icon);
        uncheckedBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.round_icon);
        selectAllIcon = (ImageView) findViewById(R.id.iv_selected);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view1, int position, long id) {
                // Toggles the tapped item, then compares the number of checked files that still
                // exist on disk with the full list size to pick the select-all icon; e.g. with 3
                // items and 3 checked existing files the icon becomes forget_select.
                fileList.get(position).setChecked(!fileList.get(position).isChecked());
                if (getSelectedFiles().size() == fileList.size()) {
                    selectAllIcon.setImageResource(R.mipmap.forget_select);
                } else {
                    selectAllIcon.setImageResource(R.mipmap.select_all_icon);
                }
                refreshAdapter();
            }
        });
        // Runs after the layouts above are looked up, because the listeners are set on those
        // views.
        bindListeners();
    }

    /**
     * Count limits are checked before any thread starts: zero checked files, or more than
     * MAX_SHARE_LOG_LENGTH, only shows a toast. Otherwise a loading dialog that cannot be
     * cancelled by an outside touch covers the wait while WifiUtil.canShare runs off the UI
     * thread.
     */
    private void shareSelectedLogs() {
        if (getSelectedFiles().isEmpty()) {
            ToastUtil2.getInstance().showToast(this, getString(R.string.wlan_history_select_null_share_toast));
            return;
        }
        if (getSelectedFiles().size() > MAX_SHARE_LOG_LENGTH) {
            ToastUtil2.getInstance().showToast(this, getString(R.string.toast_max_share_log_length));
            return;
        }
        loadingDialog = new LoadingDialog(this, R.style.dialog);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.show();
        new Thread(() -> {
            // share directly when possible, otherwise offer to open the log directory
            if (WifiUtil.canShare()) {
                handler.post(() -> {
                    // The dialog is dismissed on the UI thread, and only if it is still showing,
                    // before the next step starts.
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    shareFiles();
                });
            } else {
                handler.post(() -> {
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    // Inside this lambda this is the activity, which showShareDialog casts to
                    // Activity.
                    showShareDialog(this);
                });
            }
        }).start();
    }

    /**
     * Walks backwards so that removing index i does not shift items not yet visited; e.g. with
     * checked items at 1 and 2, index 2 goes first and item 1 stays in place.
     */
    private void deleteSelectedLogs() {
        for (int i = fileList.size() -1;i >= 0 ;i--){
            if (fileList.get(i).isChecked()) {
                String fileName = fileList.get(i).getFileName();
                String selectFilePath = AppFileUtils.getFilePath(filePath + "/" + fileName);
                if (!TextUtils.isEmpty(selectFilePath)) {
                    File file = new File(selectFilePath);
                    if (file.exists() && file.isFile()) {
                        if (!file.delete()) {
                            AppLogger.getInstance().log("error","Failed to delete file");
                        }
                    }
                }
                // The item leaves the list whether or not its file existed or was deleted; a
                // failed delete is only logged.
                fileList.remove(i);
            }
        }
        refreshAdapter();
        ToastUtil2.getInstance().showToast(this,getString(R.string.wlan_history_delete_finish_toast));
    }

    /**
     * Called back by the delete OptionDialog created in bindListeners; any confirmation deletes
     * every checked item, whatever option holds.
     */
    @Override
    public void onConfirm(int option) {
        deleteSelectedLogs();
    }

    @Override
    public void onCancel(int option) {
    }

    /**
     * Returns only checked items whose path resolves to a non-empty string naming an existing
     * regular file, so a checked entry whose file is gone is not counted. The capacity of ten is
     * only an initial size, not a limit.
     */
    private List<FileItem> getSelectedFiles() {
        List<FileItem> selectedFiles = new ArrayList<>(MAX_SHARE_LOG_LENGTH);
        int size = fileList.size();
        for (int i = 0; i < size; i++) {
            if (fileList.get(i).isChecked()) {
                String fileName = fileList.get(i).getFileName();
                String selectFilePath = AppFileUtils.getFilePath(filePath + "/" + fileName);
                if (!TextUtils.isEmpty(selectFilePath)) {
                    File file = new File(selectFilePath);
                    if (file.exists() && file.isFile()) {
                        selectedFiles.add(fileList.get(i));
                    }
                }
            }
        }
        return selectedFiles;
    }

    private void bindListeners() {
        shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareSelectedLogs();
            }
        });

        // Asks for confirmation only when at least one checked file exists; the dialog reports
        // back through onConfirm.
        deleteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getSelectedFiles().isEmpty()) {
                    ToastUtil2.getInstance().showToast(LogFileActivity.this, getString(R.string.wlan_history_select_null_delete_toast));
                    return;
                }
                deleteDialog = new OptionDialog(LogFileActivity.this, getResources().getString(R.string.wlan_history_delete_dialog_message), LogFileActivity.this, R.id.layout_delete);
                deleteDialog.show();
            }
        });

        // Applies the flipped flag to every item, so pressing it twice clears all checks.
        selectAllLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                allSelected = !allSelected;
                int imageResourceId = allSelected ? R.mipmap.forget_select : R.mipmap.select_all_icon;
                selectAllIcon.setImageResource(imageResourceId);
                int size = fileList.size();
                for (int i = 0; i < size; i++) {
                    fileList.get(i).setChecked(allSelected);
                }
                refreshAdapter();
            }
        });
    }

    /**
     * The local list hides the field and holds only the selected files that exist. One file goes
     * through share with a single path, two or more go through shareToApps with the whole list,
     * and zero does nothing.
     */
    private void shareFiles() {
        sharePaths.clear();
        List<FileItem> fileList = getSelectedFiles();
        int shareSize = fileList.size();
        for (FileItem item : fileList) {
            String selectFilePath = AppFileUtils.getFilePath(filePath + File.separator + item.getFileName());
            if (!TextUtils.isEmpty(selectFilePath)) {
                sharePaths.add(selectFilePath);
            }
        }

        String title = getResources().getString(R.string.log_download_share);
        String content = getResources().getString(R.string.log_share_info);
        if (shareSize == 1) {
            ShareHelper2.getInstance().share(this, sharePaths.get(0), title, content);
        } else if (shareSize > 1) {
            ShareHelper2.getInstance().shareToApps(this, sharePaths, title, content);
        }
    }

    /**
     * The first call sets the adapter on listView; later calls pass the same list object and
     * trigger notifyDataSetChanged.
     */
    private void refreshAdapter() {
        if (adapter == null) {
            adapter = new LogAdapter(fileList);
            listView.setAdapter(adapter);
        } else {
            adapter.updateFiles(fileList);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_log_file);
        handler = new Handler();
        // Null when the extra is absent; it is passed on as it stands to loadFileList and to path
        // building.
        filePath = getIntent().getStringExtra("filepath");
        initView();
        loadFileList(filePath);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(handler!=null) {
            // Drops pending share results so they do not touch dialogs after the activity is gone.
            handler.removeCallbacksAndMessages(null);
        }
    }

    private class LogAdapter extends BaseAdapter {
        /**
         * The initial list is replaced by the constructor argument, so the adapter reads the
         * activity's fileList directly.
         */
        private List<FileItem> files = new ArrayList<>(10);
        public LogAdapter(List<FileItem> files){
            this.files=files;
        }
        public void updateFiles(List<FileItem> files){
            this.files=files;
            notifyDataSetChanged();
        }
        @Override
        public int getCount() {
            return files.size();
        }

        @Override
        public Object getItem(int position) {
            return files.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            LogViewHolder holder;
            // Inflates a row only when no recycled view is given, and caches its child views in a
            // LogViewHolder tag.
            if (convertView == null) {
                holder = new LogViewHolder();
                convertView = LayoutInflater.from(LogFileActivity.this).inflate(R.layout.item_log_file, null);
                holder.fileName = (TextView) convertView.findViewById(R.id.tv_filename);
                holder.selectedIcon = (ImageView) convertView.findViewById(R.id.iv_selected);
                convertView.setTag(holder);
            } else {
                holder = (LogViewHolder) convertView.getTag();
            }
            // The icon is set on every bind because a recycled row may still show the state of the
            // previous item.
            if (files.get(position).isChecked()) {
                holder.selectedIcon.setImageBitmap(checkedBitmap);
            } else {
                holder.selectedIcon.setImageBitmap(uncheckedBitmap);
            }
            String fileName = files.get(position).getFileName();
            String s = "Huawei";
            // When the normalized name contains the marker s, the shown text starts at the first
            // occurrence of s in the raw name and drops any prefix; otherwise the full name is
            // shown.
            if (NetworkUtil.normalize(fileName).contains(s)) {
                String tempS = fileName.substring(TextUtils.indexOf(fileName, s));
                holder.fileName.setText(tempS);
            } else {
                holder.fileName.setText(fileName);
            }
            return convertView;
        }
    }

    private static class LogViewHolder {
        TextView fileName;
        ImageView selectedIcon;
    }


    /**
     * The share action of the dialog opens the log directory through NetworkUtil. The context must
     * be an Activity for the cast, and the dialog is shown only while that activity is not
     * finishing.
     */
    public void showShareDialog(final Context context) {
        Dialog dialog = new ShareDialog(context, "6", new ShareDialog.OnShareListener() {
            @Override
            public void onShare(ShareDialog dialog, View view) {
                NetworkUtil.openDirectory(context);
            }
        });

        if (!((Activity) context).isFinishing()) {
            dialog.show();
        }
    }
}
