/*
 * Shows drive-test runs stored in the database as a list. A tap opens the detail screen for that
 * run, or in selection mode the chosen runs can be deleted or shared. loadHistory queries every
 * title, reverses the order and builds a parallel HistoryItem list holding each title's formatted
 * time and log rows. Because of that, titles and items must stay aligned by index, and
 * deleteSelected removes from both at the same index. refreshList binds items to a lazily created
 * adapter and tells the host listener whether selection is possible. onClick either confirms
 * deletion with a dialog (tag 1) or shares at once (tag 3), both through confirm.
 */
package com.huawei.acceptance.modulewifitool.module.drivertest.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.huawei.acceptance.datacommon.database.bean.DriveInfoTitle;
import com.huawei.acceptance.modulewifitool.R;
import com.huawei.acceptance.modulewifitool.module.drivertest.activity.DriveHistoryDetailTitleActivity;
import com.huawei.acceptance.modulewifitool.module.drivertest.activity.DriveNewHistoryTitleActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.ConfirmCancelListener;
import unnamed.ConfirmDialog2;
import unnamed.DateUtils;
import unnamed.DriveInfoTitleDao;
import unnamed.FileUtils2;
import unnamed.HistoryItem;
import unnamed.HistoryItemAdapter;
import unnamed.LoadingDialog2;
import unnamed.NetworkStrings;
import unnamed.ShareHelper2;
import unnamed.ToastUtil2;
import unnamed.TipDialog;

public class HistoryTitleFragment extends Fragment implements View.OnClickListener, ConfirmCancelListener {
    private Context context;
    /**
     * Database rows for the listed runs. After loadHistory it has the same order and size as
     * items.
     */
    private List<DriveInfoTitle> titles = new ArrayList<>(16);
    /**
     * One display row per title, carrying the checked state used for selection.
     */
    private List<HistoryItem> items = new ArrayList<>(16);
    private View rootView;
    private ListView listView;
    private TextView emptyText;
    private View optionView;
    private LinearLayout optionLayout;
    private TextView deleteText;
    private TextView cancelText;
    private LinearLayout selectAllLayout;
    private CheckBox selectAllCheckBox;
    private DriveNewHistoryTitleActivity.HistoryActionListener titleListener;
    /**
     * Byte total of the spreadsheets queued in one shareSelected call. It is reset at the start of
     * that call.
     */
    private long totalSize;
    /**
     * When 1, loadHistory drops the first title after reversing the list.
     */
    private int filterType = 0;
    private HistoryItemAdapter adapter;
    private int mode;
    private List<String> sharePaths = new ArrayList<>(16);
    private boolean editMode = false;
    private LoadingDialog2 loadingDialog;
    /**
     * Set when a tap starts opening the detail screen, so later taps are ignored until onResume
     * clears it.
     */
    private boolean busy;

    /**
     * Ignored while items is empty, because the adapter is created only for a non-empty list. Mode
     * 0 leaves edit mode and any other value enters it. Modes 1 and 3 relabel the action button as
     * delete or share.
     */
    public void setMode(int currentMode) {
        if (items.isEmpty()) {
            return;
        }

        if (currentMode == 0) {
            this.editMode = false;
        } else {
            this.editMode = true;
        }
        adapter.setShowSelection(editMode);
        setOptionVisible(editMode);
        this.mode = currentMode;
        if (this.mode == 1) {
            deleteText.setText(getResources().getString(R.string.acceptance_history_delete));
        } else if (this.mode == 3) {
            deleteText.setText(getResources().getString(R.string.acceptance_drive_shared));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_title, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        context = getActivity();
        initViews();
        loadHistory();
    }

    private void initViews() {
        busy = false;
        // The loading dialog is built once and reused for every open. It can be dismissed with the
        // back key but not by touching outside it.
        loadingDialog = new LoadingDialog2(getActivity(), null, R.style.dialog);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setCancelable(true);
        emptyText = rootView.findViewById(R.id.tv_no_history);
        emptyText.setVisibility(View.GONE);
        emptyText.setText(getResources().getString(R.string.acceptance_no_history_toast));
        optionLayout = rootView.findViewById(R.id.ll_option);
        optionView = rootView.findViewById(R.id.view_option);

        listView = rootView.findViewById(R.id.lv_ssid);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            onListItemClick(parent, view, position, id);
        });
        selectAllCheckBox = rootView.findViewById(R.id.cb_select_all);
        selectAllLayout = rootView.findViewById(R.id.ll_select_all);
        selectAllLayout.setOnClickListener(this);
        cancelText = rootView.findViewById(R.id.tv_cancel);
        cancelText.setOnClickListener(this);
        deleteText = rootView.findViewById(R.id.tv_delete);
        deleteText.setOnClickListener(this);
    }

    private void onListItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (busy) {
            return;
        }
        if (editMode) {
            // In edit mode a tap flips the row's checked flag. The select-all box is checked only
            // when the number of selected titles equals the number of rows.
            items.get(position).setChecked(!items.get(position).isChecked());
            int total = getSelectedTitles().size();
            if (total == items.size()) {
                selectAllCheckBox.setChecked(true);
            } else {
                selectAllCheckBox.setChecked(false);
            }
            refreshList();
        } else {
            // Marks the fragment busy and shows the loading dialog before launching the detail
            // activity. The activity receives the title's id in the TitleId extra.
            busy = true;
            loadingDialog.show();
            // 跳转到详情页面
            if (position >= titles.size()) {
                return;
            }
            Intent intent = new Intent(getActivity(), DriveHistoryDetailTitleActivity.class);
            intent.putExtra("TitleId", titles.get(position).getId());
            startActivity(intent);
        }
    }

    /**
     * Returning from the detail screen hides the loading dialog and accepts taps again.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadingDialog.dismiss();
        busy = false;
    }

    /**
     * Clears the select-all box before the list is rebuilt from the database.
     */
    public void reload() {
        if (editMode) {
            selectAllCheckBox.setChecked(false);
        }
        loadHistory();
    }

    /**
     * Builds the list from the database on every call. A null or empty query result shows the
     * empty view. Otherwise the titles are reversed, so the last row returned by queryAll is
     * listed first, and each title becomes a HistoryItem with its time formatted as yyyy.MM.dd
     * HH:mm:ss.
     */
    public void loadHistory() {
        DriveInfoTitleDao dao = new DriveInfoTitleDao(context);
        titles = dao.queryAll();
        if (titles == null || titles.isEmpty()) {
            items.clear();
            listView.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
            setOptionVisible(false);
            if (titleListener != null) {
                titleListener.onSelectionModeChanged(false);
            }
        } else {
            Collections.reverse(titles);
            if (titles.isEmpty()) {
                items.clear();
            } else {
                // With filterType 1 the first title after reversal is removed before any rows are
                // built, so titles and items still line up; for example, 4 titles give 3 rows.
                if (filterType == 1) {
                    titles.remove(0);
                }
                items.clear();
                int total = titles.size();
                // 查询标题内容
                for (int index = 0; index < total; index++) {
                    HistoryItem item = new HistoryItem();
                    item.setChecked(false);
                    item.setTime(DateUtils.formatTimestampPattern(titles.get(index).getTime(), "yyyy.MM.dd HH:mm:ss"));
                    item.setTitle(titles.get(index));
                    // Runs one extra database query per title to attach that title's log rows.
                    item.setLogs(dao.queryById(titles.get(index).getId()));
                    items.add(item);
                }
            }
            refreshList();
        }
    }

    /**
     * A non-empty list shows the list, reports that selection is available and creates the adapter
     * only once. An empty list hides the list and the action bar.
     */
    private void refreshList() {
        if (items == null || items.isEmpty()) {
            listView.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
            setOptionVisible(false);
            if (titleListener != null) {
                titleListener.onSelectionModeChanged(false);
            }
        } else {
            emptyText.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            if (titleListener != null) {
                titleListener.onSelectionModeChanged(true);
            }
            if (adapter == null) {
                adapter = new HistoryItemAdapter(context, items);
                listView.setAdapter(adapter);
            } else {
                adapter.setItems(items);
            }
        }
    }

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
     * Deletes each checked run's title from the database, and its spreadsheet under XLS_DIR when
     * the title names one. It then removes that index from both titles and items so the two stay
     * aligned. Walking backwards keeps the unvisited indices valid after each removal.
     */
    private void deleteSelected() {
        int total = items.size();
        DriveInfoTitleDao dao = new DriveInfoTitleDao(context);
        for (int index = total - 1; index >= 0; index--) {
            if (items.get(index).isChecked()) {
                dao.deleteTitle(titles.get(index));
                String fileName = titles.get(index).getExcelTitle();
                if (!NetworkStrings.isNullOrEmpty(fileName)) {
                    // 删除对应的Excel文件
                    String fullFileName = DriveLineCharFragment.XLS_DIR + fileName;
                    deleteFile(fullFileName);
                }

                titles.remove(index);
                items.remove(index);
            }
        }
        refreshList();
        if (titleListener != null) {
            titleListener.onRefresh();
        }
        ToastUtil2.getInstance().showToast(context, getString(R.string.acceptance_history_delete_finish_toast));
    }

    @Override
    public void confirm(int tag) {
        // Tag 1 comes from the delete confirmation dialog, and tag 3 is passed directly by onClick
        // for sharing.
        if (tag == 1) {
            deleteSelected();
        } else if (tag == 3) {
            shareSelected();
        }
    }

    @Override
    public void cancel(int tag) {
        // 不需要实现任何操作
    }

    /**
     * Queues the spreadsheet of every selected title whose validated path is non-empty, adding
     * each existing file's size to totalSize. Once the total passes 10485760 bytes (10 MiB) it
     * shows a tip and returns without sharing anything. Only spreadsheet files are queued.
     */
    private void shareSelected() {
        sharePaths.clear();
        List<DriveInfoTitle> selectedItems = getSelectedTitles();
        int total = selectedItems.size();
        totalSize = 0;
        for (int index = 0; index < total; index++) {
            String excelTitle = selectedItems.get(index).getExcelTitle();
            String fullPath = DriveLineCharFragment.XLS_DIR + excelTitle;
            String sharePath = FileUtils2.validatePath(fullPath);
            if (!TextUtils.isEmpty(sharePath)) {
                File shareFile = new File(sharePath);
                if (shareFile.exists() && shareFile.isFile()) {
                    totalSize += FileUtils2.getFileSize(sharePath);
                }
                if (totalSize > 10485760L) {
                    // 分享的日志文件大小不能超过10M
                    new TipDialog(context, getResources().getString(
                        R.string.acceptance_image_share_max_toast), getResources().getString(
                        R.string.acceptance_confirm_button)).show();
                    return;
                }
                sharePaths.add(sharePath);
            }
        }

        String shareMessage = getResources().getString(R.string.acceptance_drive_share_message);
        String shareTitle = getResources().getString(R.string.acceptance_drive_share_title);
        // A single path uses a single-file chooser and several paths use a multi-file share. With
        // no paths, nothing is shared.
        if (sharePaths.size() == 1) {
            ShareHelper2.getInstance().shareViaChooser(context, sharePaths.get(0), shareTitle, shareMessage);
        } else if (sharePaths.size() > 1) {
            ShareHelper2.getInstance().shareToApps(context, sharePaths, shareTitle, shareMessage);
        }
    }

    /**
     * Returns true only when the validated path is non-empty, the file exists and File.delete
     * succeeds. In every other case it returns false.
     */
    public boolean deleteFile(String fileName) {
        String filePath = FileUtils2.validatePath(fileName);
        if (!TextUtils.isEmpty(filePath)) {
            File file = new File(filePath);
            if (file.exists()) {
                return file.delete();
            }
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        // Cancel resets the host, unchecks every row and clears the select-all box.
        if (v.getId() == R.id.tv_cancel) {
            if (titleListener != null) {
                titleListener.onReset();
            }
            int total = items.size();
            for (int index = 0; index < total; index++) {
                items.get(index).setChecked(false);
            }
            refreshList();
            selectAllCheckBox.setChecked(false);
        } else if (v.getId() == R.id.ll_select_all) {
            // The box flips first and every row then copies its new state. For example, an
            // unchecked box with two rows checked becomes checked, and all rows become checked.
            selectAllCheckBox.setChecked(!selectAllCheckBox.isChecked());
            int total = items.size();
            for (int index = 0; index < total; index++) {
                items.get(index).setChecked(selectAllCheckBox.isChecked());
            }
            refreshList();
        } else if (v.getId() == R.id.tv_delete) {
            // Share needs at least one selection and calls confirm(3) directly. Delete also needs
            // a selection, then asks through a dialog that calls confirm(1).
            if (mode == 3) {
                List<DriveInfoTitle> selectList = getSelectedTitles();
                if (selectList.isEmpty()) {
                    ToastUtil2.getInstance().showToast(context, getString(
                            R.string.acceptance_history_select_null_share_toast));
                    return;
                }
                confirm(3);
            } else if (mode == 1) {
                List<DriveInfoTitle> selectList = getSelectedTitles();
                if (selectList.isEmpty()) {
                    ToastUtil2.getInstance().showToast(context, getString(
                            R.string.acceptance_history_select_null_delete_toast));
                    return;
                }
                ConfirmDialog2 dialog = new ConfirmDialog2(context, getResources().getString(
                        R.string.acceptance_history_delete_dialog_message), this, 1);
                dialog.show();
            }
        }
    }

    /**
     * Maps checked rows to titles by their shared index, in list order. It stops and returns what
     * it has at the first checked index that has no matching title.
     */
    private List<DriveInfoTitle> getSelectedTitles() {
        List<DriveInfoTitle> selects = new ArrayList<>(16);
        int total = items.size();
        for (int index = 0; index < total; index++) {
            if (items.get(index).isChecked()) {
                if (index >= titles.size()) {
                    return selects;
                }
                selects.add(titles.get(index));
            }
        }
        return selects;
    }

    public void setTitleListener(DriveNewHistoryTitleActivity.HistoryActionListener listener) {
        this.titleListener = listener;
    }

    /**
     * Read on the next loadHistory.
     */
    public void setFilterType(int type) {
        this.filterType = type;
    }
}
