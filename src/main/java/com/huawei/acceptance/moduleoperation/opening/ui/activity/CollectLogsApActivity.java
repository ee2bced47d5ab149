/*
 * Lists the APs reported by a leader AP, lets the user open one AP's log list in an overlay panel,
 * pick entries and download them to local storage, then offers to share the result. Control runs
 * from onResume through loadApList, an item click (non-leader APs confirm first), loadApLogs, the
 * log panel and the export button, to a worker-thread upload whose ExportCallback ends in
 * showExportResult. The lite flag on the leader bean picks which diagnose service and AP handler
 * pair is used. Steps share state through fields: selectedApBean, logBeans, adapter,
 * remoteFilePath and errorList.
 */
package com.huawei.acceptance.moduleoperation.opening.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.acceptance.datacommon.database.bean.LeaderApBean;
import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.commview.NavigationBar;
import com.huawei.acceptance.moduleoperation.R;
import com.huawei.acceptance.moduleoperation.opening.adapter.CollectLogsAdapter;
import com.huawei.acceptance.moduleoperation.opening.adapter.LeaderAPLogAdapter;
import com.huawei.acceptance.moduleoperation.opening.bean.LogApBean;
import com.huawei.acceptance.moduleoperation.opening.bean.LogBean;
import com.huawei.acceptance.moduleoperation.opening.ui.service.LeaderApDataSource;
import com.huawei.acceptance.moduleoperation.opening.ui.service.LeaderApDiagnoseService;
import com.huawei.acceptance.moduleoperation.opening.ui.service.LiteLeaderApMonitorService;
import com.huawei.acceptance.moduleoperation.utils.HttpUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;

import unnamed.BaseApHandler;
import unnamed.ConfigManager2;
import unnamed.ConfirmCancelListener;
import unnamed.ConfirmDialog2;
import unnamed.FileItem;
import unnamed.FileLogger;
import unnamed.FileUtils2;
import unnamed.LeaderApLogCollector;
import unnamed.LeaderApLogDownloader;
import unnamed.LoadingDialog;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import unnamed.ResultListener2;
import unnamed.ShareHelper;
import unnamed.TipDialog;

/**
 * AP日志采集/下载页面
 */
public class CollectLogsApActivity extends BaseActivity {

    /**
     * Read once when the class is initialised from the configuration key DEVICE_FAT_IP, and shared
     * by every instance as the address given to HttpUtil.
     */
    private final static String deviceFatIp = ConfigManager2.getInstance().getValue("DEVICE_FAT_IP");

    // ---- Fields ----
    private boolean isLogListVisible = false;
    /**
     * Starts true so the first onResume loads the AP list; handleLoadError sets it back to true
     * from the roaming-settings callback, so returning to this screen reloads the list.
     */
    private boolean needRefreshApList = true;
    /**
     * Set by startUpload before the upload thread starts; uploadLogs passes it to the handler, and
     * for lite leaders showExportResult appends it to the local directory to find the file to
     * share.
     */
    private String remoteFilePath = "";
    private String sessionId = "";

    /**
     * Taken from the launching intent, or an empty bean if the extra is missing or of another
     * type, so later getLite calls never see null.
     */
    private LeaderApBean leaderBean;
    private Activity activity;
    private LinearLayout logListView;
    private RecyclerView logRecycleView;
    private LeaderAPLogAdapter adapter;
    /**
     * The AP whose logs are open; its name labels the panel and names the local folder, and its
     * leader flag picks the export tip text.
     */
    private LogApBean selectedApBean;
    private TextView apName;
    private LoadingDialog loadingDialog;
    /**
     * Reset before each upload; showExportResult treats any entry as a failed download.
     */
    private List<String> errorList;
    /**
     * Filled by loadApLogs from the diagnose service; positions in the log adapter's selection map
     * index into this list.
     */
    List<LogBean> logBeans;

    /**
     * Either the lite monitor service or the full data source, chosen in onCreate from the same
     * lite flag as apOptHandler.
     */
    private LeaderApDiagnoseService leaderApDiagnoseService;
    private BaseApHandler apOptHandler;
    private HttpUtil httpUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Wires the navigation bar, panel buttons and loading dialog, then builds the HTTP helper
        // and the lite or non-lite service and handler.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect_logs_ap);

        Object object = getIntent().d().get("data");
        leaderBean = (object instanceof LeaderApBean) ? (LeaderApBean) object : new LeaderApBean();
        activity = this;

        NavigationBar navigationBar = findViewById(R.id.navigation_bar);
        navigationBar.setBackClickListener(v -> this.onBackClicked(v));
        navigationBar.setRightClickListener(v -> this.onLocalLogClicked(v));

        logListView = findViewById(R.id.logListView);
        // mutate gives this view its own drawable copy so setting alpha to 100 of 255 does not
        // change other views sharing the same background.
        logListView.getBackground().mutate().setAlpha(100);

        findViewById(R.id.logview_ap_name).setOnClickListener(v -> this.onApNameClicked(v));
        findViewById(R.id.space_view).setOnClickListener(v -> this.onSpaceViewClicked(v));
        findViewById(R.id.cancel).setOnClickListener(v -> this.onCancelClicked(v));
        ((TextView) findViewById(R.id.export_btn)).setOnClickListener(v -> this.onExportClicked(v));

        apName = findViewById(R.id.logview_ap_name);
        loadingDialog = new LoadingDialog(activity, R.style.dialog);
        // The loading dialog cannot be dismissed by touch or cancel, and the key listener consumes
        // the back key by returning true, so it only closes through the dismiss calls in this
        // class.
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setCancelable(false);
        loadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });

        logRecycleView = findViewById(R.id.logRecycleView);
        LinearLayoutManager logLayoutManager = new LinearLayoutManager(this);
        logLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        logRecycleView.setLayoutManager(logLayoutManager);

        // One HttpUtil is shared by the diagnose service, the AP handler and handleLoadError.
        httpUtil = new HttpUtil(deviceFatIp, activity, leaderBean, false);
        leaderApDiagnoseService = leaderBean.getLite() ?
                new LiteLeaderApMonitorService(httpUtil) : new LeaderApDataSource(httpUtil);
        apOptHandler = leaderBean.getLite() ?
                new LeaderApLogCollector(httpUtil, leaderBean) :
                new LeaderApLogDownloader(httpUtil, leaderBean);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing the flag before loading prevents a second load if onResume runs again while the
        // first request is pending.
        if (needRefreshApList) {
            needRefreshApList = false;
            loadingDialog.show();
            loadApList();
        }
    }

    /**
     * 加载AP列表
     */
    private void loadApList() {
        apOptHandler.queryLogApList(new ResultListener2() {
            @Override
            public <T> void onItems(List<T> packages) {
                super.onItems(packages);
                // The listener may return after the activity is closing; the check avoids building
                // views and dialogs for a finishing activity.
                if (activity.isFinishing()) {
                    return;
                }
                runOnUiThread(() -> {
                    RecyclerView recyclerView = activity.findViewById(R.id.logApList);
                    LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
                    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                    recyclerView.setLayoutManager(layoutManager);
                    // The handler's generic items are cast to LogApBean; the click lambda casts
                    // each item the same way.
                    CollectLogsAdapter adapter = new CollectLogsAdapter((List<LogApBean>) packages, activity, leaderBean.getLite());
                    adapter.setOnItemClickListener(position -> {
                        LogApBean logApBean = (LogApBean) packages.get(position);
                        selectedApBean = logApBean;
                        // Leader APs load their logs straight away; other APs first show a
                        // long-time confirmation, and only on confirm reach loadApLogs.
                        if (logApBean.isLeader()) {
                            loadApLogs(logApBean);
                        } else {
                            confirmDownload(logApBean);
                        }
                    });
                    recyclerView.setAdapter(adapter);
                    loadingDialog.dismiss();
                });
            }

            @Override
            public void onError(Exception e) {
                super.onError(e);
                // Errors go to the shared failure handler and the loading dialog is not dismissed
                // here.
                handleLoadError(e);
            }
        });
    }

    /**
     * 加载AP日志
     */
    private void loadApLogs(LogApBean logApBean) {
        loadingDialog.show();
        selectedApBean = logApBean;
        // The log list is read only after the handler's config request finishes.
        apOptHandler.requestConfig(new ResultListener2() {
            @Override
            public void onFinished(boolean isSuccess) {
                super.onFinished(isSuccess);
                if (activity.isFinishing()) {
                    return;
                }
                FileLogger.getInstance().log("info", "getConfigOK");
                // loadLogs is called inside the listener, not on the UI thread; whether the panel
                // or the error tip is shown depends only on it returning null or a list.
                logBeans = leaderApDiagnoseService.loadLogs(selectedApBean.getApName());
                if (logBeans == null) {
                    showOneClickErrorOnUi();
                } else {
                    showLogList(logBeans);
                }
                // Both branches post their own UI work, and this dismiss is posted after them.
                runOnUiThread(() -> loadingDialog.dismiss());
            }

            @Override
            public void onError(Exception e) {
                super.onError(e);
                if (activity.isFinishing()) {
                    return;
                }
                runOnUiThread(() -> loadingDialog.dismiss());
                handleLoadError(e);
            }
        });
    }

    // ---- Click handlers ----

    private void onBackClicked(View view) {
        onBackPressed();
    }

    private void onLocalLogClicked(View view) {
        Intent intent = new Intent(activity, LocalAPLogActivity.class);
        // Local logs live under the external root in an APLog folder, the same base used for
        // downloads in showExportResult.
        intent.putExtra("path", FileUtils2.getExternalRootPath() + "APLog");
        startActivity(intent);
    }

    private void onApNameClicked(View view) {
        hideLogList();
    }

    private void onSpaceViewClicked(View view) {
        hideLogList();
    }

    private void onCancelClicked(View view) {
        hideLogList();
    }

    private void onExportClicked(View view) {
        exportSelectedLogs();
    }

    /**
     * 导出选中的日志
     */
    private void exportSelectedLogs() {
        List<LogBean> selectedLogs = new ArrayList<>();
        // The adapter maps row positions to checked state. Example: a selection of 0 true, 2
        // false, 3 true collects logBeans entries 0 and 3, in the map's iteration order.
        Map<Integer, Boolean> selection = adapter.getSelection();
        Iterator<Map.Entry<Integer, Boolean>> iterator = selection.entrySet().iterator();

        while (iterator.hasNext()) {
            Map.Entry<Integer, Boolean> mapEntry = iterator.next();
            if (mapEntry.getValue()) {
                Integer pos = mapEntry.getKey();
                selectedLogs.add(logBeans.get(pos));
            }
        }

        // With nothing checked the user gets an empty-selection tip and no confirmation dialog
        // opens.
        if (CollectionUtils.isEmpty(selectedLogs)) {
            runOnUiThread(() -> showEmptyTip());
            return;
        }

        String tipMessage;
        // Leader APs get a download tip; other APs get the same long-time warning shown before
        // loading their logs.
        if (selectedApBean.isLeader()) {
            tipMessage = ResourceUtil.getString(R.string.leaderap_log_download_tip, activity);
        } else {
            tipMessage = ResourceUtil.getString(R.string.long_time_need, activity);
        }

        ConfirmDialog2 confirmDialog = new ConfirmDialog2(this, tipMessage, new ConfirmCancelListener() {
            @Override
            public void cancel(int pos) {
            }

            @Override
            public void confirm(int pos) {
                hideLogList();
                runOnUiThread(() -> showLoadingDialog());

                // File items are built from the selection before the upload starts and are later
                // passed to the sharing step.
                List<FileItem> fileItems = ShareHelper.getInstance().toFileItems(
                        selectedLogs, selectedApBean.getApName());

                // A fresh list per export keeps failures from an earlier export from affecting
                // this result.
                errorList = new ArrayList<>();
                startUpload(selectedLogs, position -> onExportFinished(fileItems, selection, position));
            }

            private void showLoadingDialog() {
                loadingDialog.show();
            }

            private void onExportFinished(List<FileItem> fileItems, Map<Integer, Boolean> selection, int position) {
                if (activity.isFinishing()) {
                    return;
                }
                showExportResultOnUi(fileItems);
                // After the result is shown, the checked rows are cleared and the emptied map is
                // handed back to the adapter.
                selection.clear();
                adapter.setSelection(selection);
            }
        }, 0);
        confirmDialog.setCanceledOnTouchOutside(false);
        confirmDialog.show();
    }

    private void startUpload(List<LogBean> selectedLogs, ExportCallback callback) {
        // The remote path is computed on the calling thread before the upload thread starts, so
        // the field is set before uploadLogs reads it.
        remoteFilePath = apOptHandler.buildLogPath(selectedLogs);
        new Thread(() -> this.uploadLogs(selectedLogs, callback)).start();
    }

    private void showExportResultOnUi(List<FileItem> fileItems) {
        runOnUiThread(() -> showExportResult(fileItems));
    }

    private void showOneClickErrorOnUi() {
        runOnUiThread(() -> showOneClickError());
    }

    private void handleLoadError(Exception e) {
        // The roaming-settings callback only marks the AP list for reload on the next onResume.
        httpUtil.handleConnectFailure(e, new HttpUtil.ActionCallback() {
            @Override
            public void onRoamingSettings() {
                needRefreshApList = true;
            }
        }, "");
    }

    private void confirmDownload(LogApBean logApBean) {
        String message = ResourceUtil.getString(R.string.long_time_need, activity);
        ConfirmDialog2 confirmDialog = new ConfirmDialog2(this, message, new ConfirmCancelListener() {
            @Override
            public void cancel(int pos) {
            }

            @Override
            public void confirm(int pos) {
                loadApLogs(logApBean);
            }
        }, 0);
        confirmDialog.setCanceledOnTouchOutside(false);
        confirmDialog.show();
    }

    // ---- UI helpers ----

    private void hideLogList() {
        // The flag changes at once while hiding the view is posted, so onBackPressed sees the new
        // state even before the panel disappears.
        runOnUiThread(() -> hideLogListView());
        isLogListVisible = false;
    }

    private void showLogList(List packages) {
        // Rendering is posted because this runs from the config listener; the flag is set before
        // the panel is drawn.
        runOnUiThread(() -> renderLogList(packages));
        isLogListVisible = true;
    }

    private void uploadLogs(List selectedLogs, ExportCallback exportCallback) {
        apOptHandler.uploadApLogs(sessionId, remoteFilePath, selectedLogs, selectedApBean, exportCallback);
    }

    private void showExportResult(List fileLists) {
        this.loadingDialog.dismiss();
        // Any recorded error shows one download-error tip instead of the share prompt.
        if (errorList.size() > 0) {
            String message = ResourceUtil.getString(R.string.download_error, this);
            Dialog dialog = new TipDialog(this, message,
                    ResourceUtil.getString(R.string.record_count_confirm, this), null);
            dialog.setCancelable(false);
            dialog.show();
        } else {
            // Example: for an AP named ap1, localDir is the external root followed by APLog/ap1/
            // with the platform separator.
            String localDir = FileUtils2.getExternalRootPath() + "APLog" + File.separator +
                    this.selectedApBean.getApName() + File.separator;
            String message = ResourceUtil.getString(R.string.leaderap_log_localtion_tip, this.activity)
                    + localDir;
            ConfirmDialog2 confirmDialog = new ConfirmDialog2(this.activity, message,
                    ResourceUtil.getString(R.string.to_share, this.activity),
                    ResourceUtil.getString(R.string.wlan_get_info_btn, this.activity),
                    new ConfirmCancelListener() {
                        @Override
                        public void cancel(int pos) {
                        }

                        @Override
                        public void confirm(int pos) {
                            // Lite leaders share the single downloaded file at localDir plus
                            // remoteFilePath; others share the file items relative to the APLog
                            // root.
                            if (leaderBean.getLite()) {
                                File file = new File(localDir + remoteFilePath);
                                ShareHelper.getInstance().shareFile(file, activity);
                            } else {
                                ShareHelper.getInstance().shareFiles(fileLists, activity,
                                        FileUtils2.getExternalRootPath() + "APLog");
                            }
                        }
                    });
            confirmDialog.setCanceledOnTouchOutside(false);
            confirmDialog.show();
        }
    }

    private void showEmptyTip() {
        (new TipDialog(this.activity,
                ResourceUtil.getString(R.string.leaderap_log_empty_tip, this.activity),
                ResourceUtil.getString(R.string.confirm, this.activity))).show();
    }

    private void hideLogListView() {
        findViewById(R.id.logListView).setVisibility(View.GONE);
    }

    private void renderLogList(List packages) {
        // Each load replaces the adapter, so the selection read by exportSelectedLogs always
        // belongs to the latest list.
        this.adapter = new LeaderAPLogAdapter(packages, this.activity);
        this.logRecycleView.setAdapter(this.adapter);
        this.apName.setText("AP: " + this.selectedApBean.getApName());
        this.findViewById(R.id.logListView).setVisibility(View.VISIBLE);
        this.loadingDialog.dismiss();
    }

    private void showOneClickError() {
        Dialog dialog = new TipDialog(this.activity,
                ResourceUtil.getString(R.string.one_click_error, this.activity),
                ResourceUtil.getString(R.string.confirm, this.activity));
        dialog.setCancelable(false);
        dialog.show();
        // Dismisses the loading dialog shown by loadApLogs, since no list panel will be rendered.
        this.loadingDialog.dismiss();
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open log panel and only finishes the activity when the panel is
        // hidden.
        if (this.isLogListVisible) {
            this.hideLogList();
        } else {
            this.finish();
        }
    }

    /**
     * Passed to the AP handler's uploadApLogs, which calls onSelected to signal the end of an
     * export; here that leads to showExportResult.
     */
    public interface ExportCallback {
        void onSelected(int position);
    }
}
