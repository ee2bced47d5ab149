/*
 * Lists generated report documents, newest first, and lets the user open, delete or share them.
 * initView scans the document directory through listDocPaths, wraps each path in an unselected
 * bean and binds the beans to the adapter, and refreshList switches between the list and the empty
 * view. The title icons call enterMode with operation 1 (delete) or 3 (share), which turns on edit
 * mode so that taps toggle selection. The option button leads through confirmOption to onConfirm,
 * which runs the action and then resets operation, edit mode and selection. selectBeans is the one
 * list read by the adapter and by the selection methods.
 */
package com.huawei.acceptance.moduleinsight.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.callback.ActionCallback;
import unnamed.ConfirmDialog;
import com.huawei.acceptance.libcommon.commview.OptionDialog;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import com.huawei.acceptance.libcommon.helper.FileTips;
import com.huawei.acceptance.libcommon.tools.file.AppFileUtils;
import unnamed.FileOpenUtils;
import com.huawei.acceptance.libcommon.tools.log.AppLogger;
import unnamed.ActivityCollector;
import unnamed.ShareHelper2;
import unnamed.NetworkUtil;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import unnamed.ToastUtil2;
import com.huawei.acceptance.moduleinsight.R;
import com.huawei.acceptance.moduleinsight.adapter.MetricReportAdapter;
import com.huawei.acceptance.moduleinsight.bean.MetricMonitorReportHistorySelectBean;
import com.huawei.acceptance.moduleinsight.view.SlideLayout;
import common.base.file.doc.check.FileChecker;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 报告的历史记录
 */
public class MetricMonitorReportHistoryActivity extends BaseActivity implements View.OnClickListener, ActionCallback {
    /**
     * The same object as this activity; it is used for the adapter, toasts, dialogs, sharing and
     * opening files.
     */
    private Context context;

    /**
     * While true, tapping an item toggles its selection instead of opening the file.
     */
    private boolean editMode;

    private ListView listView;

    private MetricReportAdapter adapter;

    private List<MetricMonitorReportHistorySelectBean> selectBeans;

    private TitleBar titleBar;

    /**
     * 1 means delete, 3 means share, and 0 means no edit action is pending.
     */
    private int operation;

    private LinearLayout optionLayout;

    private LinearLayout selectAllLayout;

    private CheckBox selectAllCheckBox;

    private TextView optionText;

    private TextView cancelText;

    private TextView emptyView;

    /**
     * 构造函数
     */
    public MetricMonitorReportHistoryActivity() {
        editMode = false;
    }

    /**
     * Returns the .doc paths found one level below the directory resolved from filePath. Top-level
     * entries that are plain files are skipped, and only the children of subdirectories are
     * checked. A directory that cannot be resolved, or is empty, gives an empty list. An
     * IOException stops the scan, but the paths gathered so far are still sorted and returned.
     */
    private static List<String> listDocPaths(final String filePath) {
        String path = AppFileUtils.getDirPath(filePath);
        if (TextUtils.isEmpty(path)) {
            return new ArrayList<>();
        }
        File file = new File(path);
        File[] allfiles = file.listFiles();
        if (allfiles == null || allfiles.length == 0) {
            return new ArrayList<>();
        } else {
            List<String> filesName = new ArrayList<>();
            try {
                for (File allfile : allfiles) {
                    collectDocPaths(allfile, filesName);
                }
            } catch (IOException e) {
                AppLogger.getInstance().log("error", "getFilesAllName fail--");
            }

            // The list is sorted in place, so the return value is not needed here.
            sortByModifiedDesc(filesName);
            return filesName;
        }
    }

    /**
     * Canonical paths are used both for the test and for the stored value. The match is a
     * substring test, so any path containing ".doc", such as a .docx file, is included.
     */
    private static void collectDocPaths(final File file, final List<String> filesName) throws IOException {
        File innerFile = new File(file.getCanonicalPath());
        if (innerFile.isDirectory()) {
            File[] files = innerFile.listFiles();
            for (int i = 0; i < files.length; i++) {
                if (NetworkUtil.normalize(files[i].getCanonicalPath()).contains(".doc")) {
                    filesName.add(files[i].getCanonicalPath());
                }
            }
        }
    }

    private void setOptionVisible(boolean visibility) {
        if (visibility) {
            optionLayout.setVisibility(View.VISIBLE);
        } else {
            optionLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Bubble sort on File.lastModified, newest first, done in place. Each pass moves the oldest
     * remaining entry to the end: with times 1, 3, 2 the first pass gives 3, 1, 2 and then 3, 2,
     * 1. Entries with equal times are never swapped, and a missing file reports 0, so it ends up
     * last.
     */
    private static List<String> sortByModifiedDesc(List<String> filesName) {
        long tempa;
        long tempb;
        if (filesName.isEmpty()) {
            return filesName;
        }
        for (int i = 0; i < filesName.size(); i++) {
            for (int j = 0; j < filesName.size() - i - 1; j++) {
                tempa = new File(filesName.get(j + 1)).lastModified();
                tempb = new File(filesName.get(j)).lastModified();
                if (tempb < tempa) {
                    String temp = filesName.get(j);
                    filesName.set(j, filesName.get(j + 1));
                    filesName.set(j + 1, temp);
                }

            }
        }
        return filesName;
    }

    private void initView() {
        emptyView = findViewById(R.id.tv_no_history);

        titleBar = findViewById(R.id.ll_title);
        titleBar.setTitleWithBack(getString(R.string.metric_monitor_history), this);

        titleBar.setFirstIcon(R.mipmap.title_delete_icon, this);
        titleBar.setSecondIcon(R.mipmap.more_icon, this);


        optionLayout = findViewById(R.id.ll_option);
        selectAllLayout = findViewById(R.id.ll_select_all);
        selectAllCheckBox = findViewById(R.id.cb_select_all);
        selectAllLayout.setOnClickListener(this);
        optionText = findViewById(R.id.tv_option);
        optionText.setOnClickListener(this);
        cancelText = findViewById(R.id.tv_cancel);
        cancelText.setOnClickListener(this);
        listView = findViewById(R.id.lv_ssid);
        // The beans keep the sorted order, so list positions run from newest to oldest.
        List<String> fieNames = listDocPaths(AppFileUtils.getDocDir());
        selectBeans = new ArrayList<>();

        for (int i = 0; i < fieNames.size(); i++) {
            MetricMonitorReportHistorySelectBean selectBean = new MetricMonitorReportHistorySelectBean();
            selectBean.setSelected(false);
            selectBean.setPath(fieNames.get(i));
            selectBeans.add(selectBean);
        }
        // 初始化列表
        initAdapter();
        // 刷新列表
        refreshList();
    }

    /**
     * Only 1 and 3 enter edit mode; any other value is still stored in operation but changes
     * nothing else.
     */
    private void enterMode(int isWhichClick) {
        this.operation = isWhichClick;
        switch (isWhichClick) {
            case 1:
                optionText.setText(ResourceUtil.getString(R.string.metric_monitor_delete, this));
                break;
            case 3:
                optionText.setText(ResourceUtil.getString(R.string.metric_monitor_share, this));
                break;
            default:
                return;
        }
        editMode = true;
        adapter.setEditMode(true);
        setOptionVisible(editMode);
    }

    /**
     * Only the beans and the select-all box are reset; this method does not notify the adapter
     * itself.
     */
    private void clearSelection() {
        for (int i = 0; i < selectBeans.size(); i++) {
            selectBeans.get(i).setSelected(false);
        }
        selectAllCheckBox.setChecked(false);
    }

    /**
     * Walks backwards so that removing index i leaves the indices still to be visited unchanged.
     * For each selected bean the file is deleted, then the directory before the last '/', so
     * /a/r1/x.doc removes x.doc and /a/r1. A bean leaves the list only when its path contains '/'.
     * The toast is shown even when nothing was removed.
     */
    private void deleteSelected() {
        for (int i = selectBeans.size() - 1; i >= 0; i--) {
            if (selectBeans.get(i).isSelected()) {
                AppFileUtils.deleteFile(selectBeans.get(i).getPath());
                // 删除doc文件夹
                int index = selectBeans.get(i).getPath().lastIndexOf("/");
                if (index != -1) {
                    AppFileUtils.deleteFile(selectBeans.get(i).getPath().substring(0, index));
                    selectBeans.remove(i);
                }
            }
        }
        refreshList();
        ToastUtil2.getInstance().showToast(context, getString(R.string.acceptance_history_delete_finish_toast));
    }

    /**
     * Builds a new list of the selected beans in list order; callers use it for counts and
     * emptiness checks.
     */
    private List<MetricMonitorReportHistorySelectBean> getSelectedBeans() {
        List<MetricMonitorReportHistorySelectBean> beans = new ArrayList<>(16);
        int selectBeansSize = selectBeans.size();
        for (int i = 0; i < selectBeansSize; i++) {
            if (selectBeans.get(i).isSelected()) {
                beans.add(selectBeans.get(i));
            }
        }
        return beans;
    }

    private void initAdapter() {
        adapter = new MetricReportAdapter(context, selectBeans);
        listView.setAdapter(adapter);
        // In edit mode a tap flips the bean's selection, and the select-all box is checked only
        // when every bean is selected. Outside edit mode the tap goes to onItemClick.
        adapter.setOnItemClickListener((view, position, slideLayout) -> {
            if (editMode) {
                selectBeans.get(position).setSelected(!selectBeans.get(position).isSelected());
                if (getSelectedBeans().size() != selectBeans.size()) {
                    selectAllCheckBox.setChecked(false);
                } else {
                    selectAllCheckBox.setChecked(true);
                }
                refreshList();
            } else {
                onItemClick(position, slideLayout);
            }
        });
    }

    /**
     * If nothing is selected, either action shows a toast and edit mode stays on. Share goes
     * straight to onConfirm. Delete first shows OptionDialog, which receives this activity as its
     * ActionCallback; onConfirm with operation 1 then performs the delete.
     */
    private void confirmOption() {
        String message;
        if (3 == operation) {
            if (getSelectedBeans().isEmpty()) {
                ToastUtil2.getInstance().showToast(this, getString(R.string.acceptance_history_select_null_share_toast));
                return;
            }
            onConfirm(R.id.tv_upload);
        } else if (1 == operation) {
            if (getSelectedBeans().isEmpty()) {
                ToastUtil2.getInstance().showToast(this, getString(R.string.acceptance_history_select_null_delete_toast));
                return;
            }
            message = ResourceUtil.getString(R.string.acceptance_history_delete_dialog_message, this);
            new OptionDialog(context, message, this, R.id.tv_option).show();
        }
    }

    /**
     * Shown on every onCreate; setCancelable(false) prevents the back key from dismissing it.
     */
    private void showDialog() {
        String message = ResourceUtil.getString(R.string.metric_monitor_open_document, context);
        Dialog mDialog = new ConfirmDialog(this, message, ResourceUtil.getString(R.string.confirm, context));
        mDialog.setCancelable(false);
        mDialog.show();
    }

    /**
     * The box is flipped first and its new state is then copied to every bean. A partial selection
     * therefore becomes a full one, and a box that was already checked clears all beans.
     */
    private void toggleSelectAll() {
        selectAllCheckBox.setChecked(!selectAllCheckBox.isChecked());
        int selectBeansSize = selectBeans.size();
        if (selectAllCheckBox.isChecked()) {
            for (int i = 0; i < selectBeansSize; i++) {
                selectBeans.get(i).setSelected(true);
            }
        } else {
            for (int i = 0; i < selectBeansSize; i++) {
                selectBeans.get(i).setSelected(false);
            }
        }
        // 改变所有复选框的选中状态
        refreshList();
    }

    /**
     * Paths are collected from the end of the list backwards. One path goes to share, several go
     * to shareToApps, and none sends nothing.
     */
    private void shareSelected() {
        // 收集路径
        List<String> filePaths = new ArrayList<>();
        for (int i = selectBeans.size() - 1; i >= 0; i--) {
            if (selectBeans.get(i).isSelected()) {
                filePaths.add(selectBeans.get(i).getPath());
            }
        }
        if (filePaths.size() == 1) {
            ShareHelper2.getInstance().share(context, filePaths.get(0), "CloudCampusAPP",
                    getResources().getString(R.string.metric_monitor_share_report_message));
        } else if (filePaths.size() > 1) {
            ShareHelper2.getInstance().shareToApps(context, filePaths, "CloudCampusAPP",
                    getResources().getString(R.string.metric_monitor_share_report_message));
        }
    }

    /**
     * With no beans the list is hidden, the empty view is shown and the adapter is not notified.
     */
    private void refreshList() {
        if (selectBeans.isEmpty()) {
            listView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            return;
        }
        listView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onCancel(int view) {
    }

    /**
     * The view id is ignored and the action is chosen by operation. With no pending operation the
     * method returns without leaving edit mode; otherwise edit mode, operation and selection are
     * all reset after the action.
     */
    @Override
    public void onConfirm(int view) {
        if (operation == 3) {
            shareSelected();
        } else if (operation == 1) {
            deleteSelected();
        } else {
            return;
        }
        editMode = false;
        operation = 0;
        adapter.setEditMode(false);
        setOptionVisible(editMode);
        clearSelection();
    }


    /**
     * iv_first enters delete mode and iv_second share mode. tv_cancel resets the same state as a
     * completed action without running one.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_title) {
            onBackPressed();
        } else if (id == R.id.iv_first) {
            enterMode(1);
        } else if (id == R.id.iv_second) {
            enterMode(3);
        } else if (id == R.id.tv_option) {
            // 确认选择
            confirmOption();
        } else if (id == R.id.tv_cancel) {
            // 取消选择
            operation = 0;
            editMode = false;
            adapter.setEditMode(false);
            setOptionVisible(editMode);
            // 清除已选择的
            clearSelection();
        } else if (id == R.id.ll_select_all) {
            toggleSelectAll();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_metric_monitor_report_history);
        ActivityCollector.getInstance().add(this);
        // context must be assigned before initView because initAdapter builds the adapter with it.
        context = this;
        initView();
        showDialog();
    }


    /**
     * A tap on a row whose slide menu is open only closes the menu. Otherwise the file is first
     * passed through FileChecker: a failed check shows FileTips and stops, while an IOException is
     * logged and the file is still opened.
     */
    private void onItemClick(int position, SlideLayout slideLayout) {
        if (!slideLayout.isOpen()) {
            String filePath = selectBeans.get(position).getPath();
            FileChecker checker = new FileChecker(3000, 80);
            try {
                if (!checker.check(filePath)) {
                    FileTips.show(context);
                    return;
                }
            } catch (IOException e) {
                AppLogger.getInstance().log("info", "initAdapter error");
            }
            FileOpenUtils.openFile(context, selectBeans.get(position).getPath());

        } else {
            slideLayout.closeMenu();
        }
    }

}
