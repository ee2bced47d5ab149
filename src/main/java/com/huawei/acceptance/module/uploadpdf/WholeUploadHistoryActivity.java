/*
 * Lists the .docx reports found in a fixed "Multi" folder under the app root path, opens one on
 * tap, and offers a selection mode for deleting, sharing or uploading several at once. The
 * title-bar icons call startEditMode with an operation code (1 delete, 3 share) that is kept in
 * operationType. The bottom action button then calls doOperation, which checks the selection and
 * either shows a confirmation dialog or calls confirm directly. confirm dispatches on
 * operationType to deleteReports, uploadReports or shareReports, then leaves edit mode and clears
 * the selection. Selection state lives on the DriveFileItem objects in reportList, the same list
 * that is handed to the adapter.
 */
package com.huawei.acceptance.module.uploadpdf;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.acceptance.R;
import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import unnamed.ShareHelper2;
import unnamed.ConfirmDialog;
import unnamed.ConfirmCancelListener;
import com.huawei.acceptance.util.dialog.ListTipDialog;
import unnamed.TipDialog;
import com.huawei.acceptance.util.http.HttpCallback;
import com.huawei.acceptance.util.http.HttpManager;
import unnamed.JsonUtils;
import com.huawei.wlanapp.util.codec.FileCodec;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import unnamed.ToastUtil;
import unnamed.FileOpenUtils;
import unnamed.FileUtils2;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import unnamed.DriveFileItem;

/**
 * 验收报告历史界面。
 */
public class WholeUploadHistoryActivity extends BaseActivity implements View.OnClickListener, ConfirmCancelListener {
    //报告保存目录
    private String reportDir = "";

    //显示文件列表
    private List<DriveFileItem> reportList = new ArrayList<DriveFileItem>(16);

    //list适配器
    private FileItemAdapter adapter;

    //分享列表
    private List<String> sharePathList = new ArrayList<String>(16);

    //操作项控件
    private LinearLayout optionLayout;

    //编辑控件
    private View optionView;


    //没有历史记录控件
    private TextView noHistoryText;

    //分享或者删除的选择按钮
    private LinearLayout selectAllLayout;

    //分享或者删除的选择按钮
    private CheckBox selectAllCheckBox;

    //分享或者删除按钮文本显示
    private TextView operationText;

    //可以批量删除和分享的判断
    private boolean isEditMode = false;

    private ListView listView;

    //取消按钮
    private TextView cancelText;

    //分享文件总大小
    private long totalSize;

    //操作标志（1，删除；2，上传；3，分享）
    private int operationType;

    //显示标题
    private TitleBar titleBar;

    //删除确认提示框
    private ConfirmDialog deleteDialog;

    //当前界面实例
    private Context context;

    /**
     * Created in uploadReports once a batch starts and dismissed in onUploadFinish when every
     * request of that batch has reported back.
     */
    private ProgressDialog progressDialog;

    /**
     * File names, with ".docx" appended again, of the uploads in the current batch that failed;
     * cleared at the start of each batch in uploadList.
     */
    private List<String> failList = new ArrayList<String>(16);

    /**
     * Number of upload callbacks counted so far in the current batch; onUploadFinish compares it
     * with the batch size.
     */
    private int finishedCount = 0;

    /**
     * Set once a back press is handled; from then on onUploadFinish ignores results, so no
     * counters change and no dialogs open.
     */
    private boolean isExit = false;

    //网络请求实例
    private HttpManager httpManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_whole_update_history);
        initView();
        initData();
        // Obtained after the list is built; only the upload path and onDestroy use it.
        httpManager = HttpManager.getInstance(this);
    }

    @Override
    protected void onDestroy() {
        if (null != httpManager) {
            // Uses the same tag object that uploadReport passes as the last argument to
            // postRequest, so it targets this activity's uploads.
            httpManager.cancelRequest((Object) this);
        }
        super.onDestroy();
    }

    private void initView() {
        // 0 means no batch operation is pending; confirm does nothing for it except reset the edit
        // state.
        operationType = 0;
        this.context = this;

        cancelText = (TextView) findViewById(R.id.tv_cancel);
        cancelText.setOnClickListener(this);

        titleBar = (TitleBar) findViewById(R.id.ll_title);
        titleBar.setTitleWithBack(getString(R.string.acceptance_history_report), this);
        titleBar.setFirstIcon(R.mipmap.title_delete_icon, this);
        titleBar.setSecondIcon(R.mipmap.more_icon, this);

        noHistoryText = (TextView) findViewById(R.id.tv_no_history);
        listView = (ListView) findViewById(R.id.lv_ssid);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // In edit mode a tap toggles the item. The select-all box is ticked only when
                // getSelectedList matches the list size, and getSelectedList counts only selected
                // items whose file still exists. If a listed file has vanished from disk, the box
                // therefore stays unticked even when every row is selected.
                if (isEditMode) {
                    reportList.get(position).setSelected(!reportList.get(position).isSelected());
                    if (getSelectedList().size() == reportList.size()) {
                        selectAllCheckBox.setChecked(true);
                    } else {
                        selectAllCheckBox.setChecked(false);
                    }
                    refreshAdapter();
                } else {
                    // The path is rebuilt from reportDir and the item name rather than taken from
                    // the item's stored path.
                    FileOpenUtils.openFile(WholeUploadHistoryActivity.this,
                            reportDir + "/" + reportList.get(position).getName().toString());
                }
            }
        });

        optionLayout = (LinearLayout) findViewById(R.id.ll_option);
        optionView = findViewById(R.id.view_option);

        selectAllLayout = (LinearLayout) findViewById(R.id.ll_select_all);
        selectAllCheckBox = (CheckBox) findViewById(R.id.cb_select_all);
        selectAllLayout.setOnClickListener(this);

        //操作按钮
        operationText = (TextView) findViewById(R.id.tv_upload);
        operationText.setTextColor(getResources().getColor(R.color.red));
        operationText.setOnClickListener(this);
    }

    // 控制是否显示操作项
    private void showOption(boolean isShow) {
        if (isShow) {
            optionLayout.setVisibility(View.VISIBLE);
            optionView.setVisibility(View.VISIBLE);
        } else {
            optionLayout.setVisibility(View.GONE);
            optionView.setVisibility(View.GONE);
        }
    }

    // 初始化data
    private void initData() {
        // The folder is fixed; nothing else in this class changes reportDir.
        reportDir = FileUtils2.getRootPath() + File.separator + "com.huawei.acceptance" + File.separator + "Multi";
        // Cleared first so that rebuilding the list never duplicates entries.
        reportList.clear();
        File file = new File(reportDir);
        if (file.exists() && file.isDirectory()) {
            File[] files = file.listFiles();
            if (null != files && files.length > 0) {
                String path;
                String fileName;
                // Walks listFiles from the end, so rows appear in the reverse of the file system's
                // order. Only regular files whose name ends in ".docx" (case-sensitive) become
                // items; subfolders are skipped.
                for (int i = files.length - 1; i >= 0; i--) {
                    path = files[i].toString();
                    file = new File(path);
                    if (file.exists() && file.isFile()) {
                        fileName = file.getName();
                        if (fileName.endsWith(".docx")) {
                            DriveFileItem listItem = new DriveFileItem();
                            listItem.setPath(path);
                            listItem.setName(fileName);
                            reportList.add(listItem);
                        }
                    }
                }
            }
        }
        // Also runs when nothing was found, so the empty-state text is shown.
        refreshAdapter();
    }

    // 刷新adapter
    private void refreshAdapter() {
        // With an empty list the adapter is never created. This is why both title-bar icons refuse
        // to start edit mode when reportList is empty, since startEditMode and confirm dereference
        // adapter.
        if (reportList.isEmpty()) {
            listView.setVisibility(View.GONE);
            noHistoryText.setVisibility(View.VISIBLE);
            showOption(false);
        } else {
            listView.setVisibility(View.VISIBLE);
            noHistoryText.setVisibility(View.GONE);
            // The adapter is created once; later refreshes hand it the same list through setData.
            if (null == adapter) {
                adapter = new FileItemAdapter(this, reportList);
                listView.setAdapter(adapter);
            } else {
                adapter.setData(reportList);
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        isExit = true;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The title text acts as the back button.
        if (id == R.id.tv_title) {
            onBackPressed();
        } else if (id == R.id.ll_select_all) {
            // selectAll flips the checkbox itself, so the list only needs redrawing afterwards.
            selectAll(selectAllCheckBox, reportList);
            refreshAdapter();
        } else if (id == R.id.tv_cancel) {
            // Resets the same state that the end of confirm resets, but runs no operation.
            operationType = 0;
            isEditMode = false;
            adapter.setEditMode(isEditMode);
            showOption(isEditMode);
            clearSelection();
        } else if (id == R.id.tv_upload) {
            doOperation();
        } else if (id == R.id.iv_first) {
            // Both icons show the same toast when there is nothing to act on.
            if (reportList.isEmpty()) {
                ToastUtil.getInstance().showToast(this, getString(R.string.acceptance_history_no_history_toast));
            } else {
                startEditMode(1);
            }
        } else if (id == R.id.iv_second) {
            if (reportList.isEmpty()) {
                ToastUtil.getInstance().showToast(this, getString(R.string.acceptance_history_no_history_toast));
            } else {
                startEditMode(3);
            }
        }
    }

    private void doOperation() {
        // Delete asks for confirmation first. The dialog is built once and reused, and because
        // this activity is passed as its listener, confirming it reaches confirm(int).
        if (1 == operationType) {
            if (getSelectedList().isEmpty()) {
                ToastUtil.getInstance().showToast(this, getString(R.string.acceptance_history_select_null_delete_toast));
            } else {
                if (null == deleteDialog) {
                    deleteDialog = new ConfirmDialog(context, ResourceUtil.getString(R.string.acceptance_history_delete_dialog_message, this), this, R.id.tv_option);
                }
                if (!deleteDialog.isShowing()) {
                    deleteDialog.show();
                }
            }
        } else if (3 == operationType) {
            List<DriveFileItem> sharelist = getSelectedList();
            if (sharelist.isEmpty()) {
                ToastUtil.getInstance().showToast(this, getString(R.string.acceptance_history_select_null_share_toast));
            } else {
                // Sharing skips the dialog and calls confirm directly. At most three files are
                // allowed, so with four selected the toast is shown and edit mode stays on;
                // confirm ignores the tag it receives.
                if (sharelist.size() > 3) {
                    ToastUtil.getInstance().showToast(this, getString(R.string.acceptance_history_select_max_share_toast));
                } else {
                    confirm(R.id.tv_upload);
                }
            }
        }
    }

    // 用来开启批量操作模式。1，删除；2，上传；3，分享
    private void startEditMode(int action) {
        // Only codes 1 and 3 change the button label; any other code keeps the previous text.
        operationType = action;
        if (1 == action) {
            operationText.setText(ResourceUtil.getString(R.string.acceptance_history_delete, this));
        } else if (3 == action) {
            operationText.setText(ResourceUtil.getString(R.string.acceptance_drive_shared, this));
        }
        isEditMode = true;
        adapter.setEditMode(isEditMode);
        showOption(isEditMode);
    }

    private void deleteReports() {
        // Iterates from the end so that remove(i) does not shift items not yet visited. A selected
        // item is removed from the list even if its file was already gone, and the result of
        // delete is not checked.
        for (int i = reportList.size() - 1; i >= 0; i--) {
            if (reportList.get(i).isSelected()) {
                String path = reportList.get(i).getName();
                File file = new File(reportDir + "/" + path);
                if (file.exists() && file.isFile()) {
                    file.delete();
                }
                reportList.remove(i);
            }
        }
        refreshAdapter();
        ToastUtil.getInstance().showToast(this, getString(R.string.acceptance_history_delete_finish_toast));
    }

    /**
     * Returns only the selected items whose file still exists under reportDir, in list order; it
     * is used for validation and for sharing.
     */
    private List<DriveFileItem> getSelectedList(){
        List<DriveFileItem> shareList = new ArrayList<DriveFileItem>(16);
        String path;
        File file;
        int size = reportList.size();
        for (int i = 0; i < size; i++) {
            if (reportList.get(i).isSelected()) {
                path = reportList.get(i).getName();
                file = new File(reportDir + "/" + path);
                if (file.exists() && file.isFile()) {
                    shareList.add(reportList.get(i));
                }
            }
        }
        return shareList;
    }

    private void shareReports() {
        // Rebuilt on every share, so paths from an earlier share never leak in.
        sharePathList.clear();
        //批量分享前检查报告大小
        List<DriveFileItem> selectedList = getSelectedList();
        int size = selectedList.size();
        String shareFile;
        File file;
        totalSize = 0L;
        for (int i = 0; i < size; i ++) {
            shareFile = reportDir + File.separator + selectedList.get(i).getName();
            file = new File(shareFile);
            if (file.exists() && file.isFile()) {
                totalSize += FileUtils2.getFileSize(shareFile);
            }
            // The limit is 10 MiB (10,485,760 bytes), checked against the running total after each
            // file. For example, 4 MB followed by 7 MB trips on the second file: a tip dialog
            // opens and nothing is shared.
            if (totalSize > 10 * 1024 * 1024) {
                new TipDialog(context, ResourceUtil.getString(R.string.acceptance_image_share_max_toast, this),
                        ResourceUtil.getString(R.string.acceptance_confirm_button, this)).show();
                return;
            }
            sharePathList.add(shareFile);
        }

        final String title = ResourceUtil.getString(R.string.acceptance_whole_share_title, this);
        final String message = ResourceUtil.getString(R.string.acceptance_whole_share_message, this);

        // A single file goes through share, several go through shareToApps.
        if (sharePathList.size() == 1 ) {
            ShareHelper2.getInstance().share(context, sharePathList.get(0), title, message);
        } else {
            ShareHelper2.getInstance().shareToApps(context, sharePathList, title, message);
        }
        
    }

    private void uploadReports() {
        // Collects selected, existing files while the running size stays under 100 MiB
        // (104,857,600 bytes). Reaching the limit discards the whole batch. The "too large" toast
        // is shown whenever the batch ends up empty, including when no selected file exists.
        totalSize = 0L;
        List<DriveFileItem> deleteList = new ArrayList<DriveFileItem>(16);
        String path;
        File file;
        int size = reportList.size();
        for (int i = 0; i < size; i++) {
            if (reportList.get(i).isSelected()) {
                path = reportList.get(i).getName();
                file = new File(reportDir + "/" + path);
                if (file.exists() && file.isFile()) {
                    deleteList.add(reportList.get(i));
                    totalSize += file.length();
                    if (totalSize >= 100 * 1024 * 1024 ) {
                        deleteList.clear();
                        break;
                    }
                }
            }
        }
        if (deleteList.isEmpty()) {
            ToastUtil.getInstance().showToast(this, getString(R.string.acceptance_history_seleted_too_large));
        } else {
            // Requests are queued before the progress dialog is shown. The dialog can be cancelled
            // by the user while uploads keep running.
            uploadList(deleteList);
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(getString(R.string.acceptance_history_uploading_toast));
            progressDialog.setCanceledOnTouchOutside(true);
            progressDialog.setCancelable(true);
            progressDialog.show();
        }
    }

    private void uploadList(List<DriveFileItem> deleteList) {
        // Counters are reset per batch, and size is passed to every request as the total that
        // marks completion.
        finishedCount = 0;
        failList.clear();
        int size = deleteList.size();
        for (int i = 0; i < size; i ++) {
            // The base name is both the server's fileName and the label used in the failure list.
            String reportName =  FileCodec.getBaseName(deleteList.get(i).getName());
            Map<String, String> params = new HashMap<String, String>(10);
            // Each file's content is encoded by FileCodec.encodeFile from its stored path on the
            // calling thread, before its request is queued.
            params.put("appReportContent", FileCodec.encodeFile(deleteList.get(i).getPath()));
            params.put("fileName", reportName);
            params.put("userName", "demo_user");
            uploadReport(size, params, reportName);
        }
    }

    private void uploadReport(final int total, final Map<String, String> requestParams,
            final String requestName) {
        // Each report gets its own single-thread executor. Calling shutdown right after submit
        // lets the queued task run and then releases the thread.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.submit(new Runnable() {
            @Override
            public void run() {
                httpManager.postRequest(requestParams, "https://203.0.113.10:18008/controller/campus/v2/cloud/receiveAppReport", new HttpCallback() {
                    @Override
                    public void onSuccess(String result) {
                        ReportResponse bean = JsonUtils.fromJson(result, ReportResponse.class);
                        // Counts as success only when the body parses and its result status equals
                        // "Success" exactly; any other response counts as a failure.
                        if (null != bean && null != bean.getResult() && "Success".equals(bean.getResult().getStatus())) {
                            onUploadFinish(total, false, requestName);
                        } else {
                            onUploadFinish(total, true, requestName);
                        }
                    }

                    @Override
                    public void onFail(String result) {
                        onUploadFinish(total, true, requestName);
                    }
                }, WholeUploadHistoryActivity.this);
            }
        });
        executor.shutdown();
    }

    private void onUploadFinish(int total, boolean isFail, String fileName) {
        // Results arriving after a back press are dropped without counting.
        if (!isExit) {
            finishedCount++;
            if (isFail) {
                failList.add(fileName + ".docx");
            }
            // For example, with total 3, two successes and one failure, the third callback
            // dismisses the progress dialog and lists the one failed name in a ListTipDialog.
            if (finishedCount == total) {
                progressDialog.dismiss();
                if (failList.isEmpty()) {
                    new TipDialog(this, ResourceUtil.getString(R.string.acceptance_history_upload_finish_toast, this),
                            ResourceUtil.getString(R.string.acceptance_confirm_button, this)).show();
                } else {
                    new ListTipDialog(this, ResourceUtil.getString(R.string.acceptance_history_upload_fail_title, this), failList,
                            ResourceUtil.getString(R.string.acceptance_confirm_button, this)).show();
                }
            }
        }
    }

    @Override
    public void confirm(int tag) {
        // Runs the pending operation, then always leaves edit mode and clears every selection,
        // including after a share was refused for size.
        if (operationType == 1) {//删除
            deleteReports();
        } else if (operationType == 2) {//上传
            uploadReports();
        } else if (operationType == 3) {//分享
            shareReports();
        }

        operationType = 0;
        isEditMode = false;
        adapter.setEditMode(isEditMode);
        showOption(isEditMode);
        clearSelection();
    }

    // 将item全部不选中
    private void clearSelection() {
        // reportList is set at declaration, so this check only guards against later reassignment.
        if (null != reportList) {
            int size = reportList.size();
            for (int i = 0; i < size; i++) {
                reportList.get(i).setSelected(false);
            }
            selectAllCheckBox.setChecked(false);
        }
    }

    @Override
    public void cancel(int tag) {
    }

    /**
     * 点击删除的全选按钮
     * 
     * @param cb
     *            全选按钮
     * @param list
     *            传进来的list
     */
    public void selectAll(CheckBox cb, List<DriveFileItem> list) {
        // Flips the box first, then copies its new state onto every item, whether or not the
        // item's file still exists.
        cb.setChecked(!cb.isChecked());
        int size = list.size();
        int i;
        if (cb.isChecked()) {
            for (i = 0; i < size; i++) {
                list.get(i).setSelected(true);
            }
        } else {
            for (i = 0; i < size; i++) {
                list.get(i).setSelected(false);
            }
        }
    }

}
