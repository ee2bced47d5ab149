/*
 * Lets the user pick access points under a leader AP, choose a time window, and then collect,
 * download and share their logs. onCreate reads the device bean from the launching intent and
 * builds the views, then queries the AP list and the device clock; the default window ends at the
 * device's current hour and starts one hour earlier. Confirm reads the device clock again,
 * requires the start to come before it, asks for confirmation, and then runs saveLogFile,
 * requestLogDiagnosis and downloadZipFile, each started from the previous step's callback, before
 * offering to share the saved zip. One loading dialog and the keep-screen-on window flag cover
 * that chain and are released on its error paths or at the share step. Selection state lives in
 * the beans list, which the adapter displays and the check-all logic reads and sets.
 */
package com.huawei.acceptance.moduleoperation.opening.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.acceptance.datacommon.database.bean.LeaderApBean;
import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.commview.NavigationBar;
import com.huawei.acceptance.moduleoperation.R;
import com.huawei.acceptance.moduleoperation.opening.adapter.APSelectAdapter;
import com.huawei.acceptance.moduleoperation.opening.bean.InfoCollectionBean;
import com.huawei.acceptance.moduleoperation.opening.bean.LogBean;
import com.huawei.acceptance.moduleoperation.utils.HttpUtil;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import unnamed.TipDialog;
import unnamed.FileLogger;
import unnamed.ConfirmCancelListener;
import unnamed.ShareHelper;
import unnamed.LoadingDialog;
import unnamed.LeaderApLogDownloader;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import unnamed.ResultListener;
import unnamed.LeaderApHelper;
import unnamed.BaseApHandler;
import unnamed.FileUtils2;
import unnamed.ResultListener2;
import unnamed.ConfirmDialog2;
import unnamed.LeaderApLogCollector;
import unnamed.ConfigManager2;
import unnamed.DateTimePickerDialog;

/**
 * 信息采集界面
 *
 */
public class InfoCollectionActivity extends BaseActivity {
    /**
     * Static, so it is held at class level and each onCreate overwrites it; getLite() on it picks
     * the collector type, the id list rule and the share mode.
     */
    private static LeaderApBean apBean;

    /**
     * Holds the window start as "yyyy-MM-dd HH:mm"; this text is the only copy of the value, read
     * by validation and sent in the diagnosis request.
     */
    private TextView startTimeText;

    /**
     * Holds the window end in the same "yyyy-MM-dd HH:mm" form; setEndTime only accepts values
     * after the current start text.
     */
    private TextView endTimeText;

    private CheckBox checkAll;

    private APSelectAdapter adapter;

    /**
     * Selection model for the AP list; it is empty until queryApInfo succeeds and is then replaced
     * wholesale, and its check flags drive select-all, the confirm guard and the ids sent for
     * diagnosis.
     */
    private List<InfoCollectionBean> beans = new ArrayList<>();

    private RecyclerView apRecycler;

    /**
     * Set in initCollector according to apBean.getLite(); every step of the collection chain goes
     * through this instance.
     */
    private BaseApHandler collector;

    /**
     * Built once in initCollector from the DEVICE_FAT_IP config value; the collector and both
     * device-time fetches use it.
     */
    private HttpUtil httpUtil;

    private Context context;

    /**
     * One shared loading dialog covers both the initial load and the whole collection chain.
     */
    private LoadingDialog progressDialog;

    private void onBackClick(final View view) {
        onBackPressed();
    }

    private void openLogList(View view) {
        // Opens the local log list on the same InformationLog root that downloadLog saves under.
        Intent at = new Intent(this.context, LocalAPLogActivity.class);
        String filePath = FileUtils2.getExternalRootPath() + "InformationLog";
        at.putExtra("path", filePath);
        startActivity(at);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_collection);

        // Any missing or non-LeaderApBean "data" extra falls back to an empty bean, so later
        // getLite and getApName calls always have an object.
        Object extraMap = this.getIntent().d().get("data");
        if (extraMap instanceof LeaderApBean) {
            apBean = (LeaderApBean) extraMap;
        } else {
            apBean = new LeaderApBean();
        }
        this.context = this;
        NavigationBar bar = findViewById(R.id.navigation_bar);
        bar.setBackClickListener(this::onBackClick);
        bar.setRightClickListener(this::openLogList);

        // Order matters: listenViewEvent uses checkAll and the adapter created in initView, and
        // initData shows the progress dialog built there.
        initView();
        listenViewEvent();
        initData();
    }

    private void initData() {
        progressDialog.show();
        initCollector();
    }

    private void initView() {
        checkAll = findViewById(R.id.check_all);
        apRecycler = findViewById(R.id.ap_select_recycler);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        apRecycler.setLayoutManager(layoutManager);

        adapter = new APSelectAdapter();
        startTimeText = findViewById(R.id.start_time_text);
        endTimeText = findViewById(R.id.end_time_text);
        progressDialog = new LoadingDialog(this.context, R.style.dialog);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        progressDialog.setBackPressDismissible(true);
        // Consuming BACK keeps the dialog up while a request runs, so only the dismiss calls in
        // this class close it.
        progressDialog.setOnKeyListener((dialog, keyCode, event) -> {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            });
    }

    private void initCollector() {
        String ipAddress = ConfigManager2.getInstance()
                .getValue("DEVICE_FAT_IP");
        httpUtil = new HttpUtil(ipAddress, this, apBean, false);
        // Lite devices get a LeaderApLogCollector and other devices a LeaderApLogDownloader.
        if (apBean.getLite()) {

            collector = new LeaderApLogCollector(httpUtil, apBean);
        } else {
            collector = new LeaderApLogDownloader(httpUtil, apBean);
        }
        collector.queryApInfo(new ResultListener2() {
                @Override
                public void onError(Exception error) {
                    super.onError(error);
                    dismissProgressOnUi();
                }

                @Override
                public <T> void onItems(List<T> items) {
                    super.onItems(items);
                    // Unchecked cast: the collector's item list is assumed to hold
                    // InfoCollectionBean entries; the device time is fetched only after this list
                    // is stored.
                    InfoCollectionActivity.this.beans = (List<InfoCollectionBean>) items;
                    fetchDeviceTime();
                }
            });
    }

    private void fetchDeviceTime() {
        LeaderApHelper.fetchUpgradeInfo(httpUtil, new ResultListener2() {
                @Override
                public void onError(Exception error) {
                    super.onError(error);
                    dismissProgressOnUi();
                }

                @Override
                public void onMessage(String message) {
                    super.onMessage(message);
                    if (isFinishing()) {
                        return;
                    }

                    applyDeviceTime(message);
                }
            });
    }

    /**
     * Turns the device clock into the default window by joining its first four fields into
     * "yyyy-MM-dd HH:00". For example, a device time at 14:37:05 splits into year, month, day, 14,
     * 37, 05, giving an end of 14:00 and, one hour earlier, a start of 13:00.
     */
    private void applyDeviceTime(String deviceTime) {
        deviceTime = deviceTime.replace(" ", "-")
                .replace(":", "-");
        String[] timeData = deviceTime.split("-");

        String baseTime = String.format(Locale.ROOT,
                "%s-%s-%s %s:00",
                timeData[0],
                timeData[1],
                timeData[2],
                timeData[3]);
        // timeToMillis returns 0 if the string does not parse, so the start is then one hour
        // before the epoch.
        long timestamp = timeToMillis(baseTime);
        // 采集时间前一个小时
        timestamp = timestamp - (60 * 60 * 1000);
        String startTime = millisToTime(timestamp);

        // Posted to the UI thread because applyTimeRange touches views.
        runOnUiThread(() -> applyTimeRange(startTime, baseTime));
    }

    private void applyTimeRange(String startTime, String endTime) {
        // The adapter is attached only once the list and times are ready, so the recycler stays
        // empty while loading.
        adapter.setInfoList(beans);
        apRecycler.setAdapter(adapter);

        startTimeText.setText(startTime);
        endTimeText.setText(endTime);

        // 在展示数据后关闭进度弹窗
        progressDialog.dismiss();
    }

    private void listenViewEvent() {
        checkAll.setOnClickListener(this::onCheckAllClick);

        adapter.setClickListener(this::syncCheckAll);

        findViewById(R.id.start_time)
                .setOnClickListener(this::onStartTimeClick);
        findViewById(R.id.end_time)
                .setOnClickListener(this::onEndTimeClick);
        findViewById(R.id.confirm_button)
                .setOnClickListener(this::onConfirmClick);
    }

    /**
     * Copies the box's new state into every bean and then redraws the whole list.
     */
    private void onCheckAllClick(View view) {
        boolean isChecked = checkAll.isChecked();
        for (InfoCollectionBean bean : beans) {
            bean.setCheck(isChecked);
        }
        adapter.setInfoList(beans);
        adapter.notifyDataSetChanged();
    }

    /**
     * Run after an item click in the adapter; with an empty list the loop finds nothing unchecked,
     * so the box becomes checked.
     */
    private void syncCheckAll(View view) {
        boolean isAllChecked = true;
        for (InfoCollectionBean bean : beans) {
            if (!bean.isCheck()) {
                isAllChecked = false;
                break;
            }
        }

        checkAll.setChecked(isAllChecked);
    }

    private void onStartTimeClick(View view) {
        // The picker opens on the current start text, and its result goes through setStartTime's
        // range check.
        DateTimePickerDialog dateDialog = new DateTimePickerDialog(this.context,
                startTimeText.getText()
                        .toString(),
                getString(R.string.start_time),
                (time) -> setStartTime(time));
        dateDialog.show();
    }

    private void setStartTime(String time) {
        String oldEndTime = endTimeText.getText()
                .toString();
        // A start not strictly before the current end shows a toast and keeps the old value.
        if (checkTimeRange(time, oldEndTime)) {
            startTimeText.setText(time);
        }
    }

    private void onEndTimeClick(View view) {
        DateTimePickerDialog dateDialog = new DateTimePickerDialog(this.context,
                endTimeText.getText()
                        .toString(),
                getString(R.string.end_time),
                (time) -> setEndTime(time));
        dateDialog.show();
    }

    private void setEndTime(String time) {
        String oldStartTime = startTimeText.getText()
                .toString();
        // An end not strictly after the current start shows a toast and keeps the old value.
        if (checkTimeRange(oldStartTime, time)) {
            endTimeText.setText(time);
        }
    }

    private void onConfirmClick(View view) {
        startCollection();
    }

    private void startCollection() {
        // Returns early whenever the base activity reports clicks as blocked, so repeated taps
        // don't start overlapping requests.
        if (getViewUtil().isClickBlocked()) {
            return;
        }
        // At least one checked bean is required before any request is made.
        if (!hasCheckedAp()) {
            Toast.makeText(this.context,
                    ResourceUtil.getString(R.string.choose_devices,
                            this.context),
                    Toast.LENGTH_LONG)
                    .show();
            return;
        }

        progressDialog.show();
        // The device clock is fetched again so the start can be checked against the device's time
        // now, not the time when the screen opened.
        LeaderApHelper.fetchUpgradeInfo(httpUtil, new ResultListener2() {
                @Override
                public void onError(Exception error) {
                    super.onError(error);
                    dismissProgressOnUi();
                }

                @Override
                public void onMessage(String deviceTime) {
                    super.onMessage(deviceTime);
                    if (isFinishing()) {
                        return;
                    }

                    validateStartTime(deviceTime);
                }
            });
    }

    private boolean hasCheckedAp() {
        for (InfoCollectionBean bean : beans) {
            if (bean.isCheck()) {
                return true;
            }
        }

        return false;
    }

    /**
     * Only the start is compared with the device time; equal values are rejected as well. On
     * failure showTimeRangeError runs, otherwise the user is asked to confirm.
     */
    private void validateStartTime(String deviceTime) {
        String input = startTimeText.getText()
                .toString();
        long startTime = LeaderApHelper.parseTimeMillis(input);
        long endTime = LeaderApHelper.parseTimeMillis(deviceTime);
        if (startTime >= endTime) {
            runOnUiThread(this::showTimeRangeError);
        } else {
            runOnUiThread(this::confirmClearLogs);
        }

    }

    /**
     * The progress dialog is hidden while the confirmation dialog waits, and showOneClickTip's
     * confirm shows it again.
     */
    private void confirmClearLogs() {
        showOneClickTip();

        progressDialog.dismiss();
    }

    private void startCollecting(HttpUtil httpUtil) {
        // masterFlag is 1 only when the master bean is present and checked; getSelectedApIds works
        // with this flag.
        int masterFlag = isMasterChecked() ? 1 : 0;
        String startTime = startTimeText.getText()
                .toString();
        String endTime = endTimeText.getText()
                .toString();
        // The id list rule depends on the device type; see getSelectedApIds.
        List<String> apIds = getSelectedApIds(apBean.getLite());

        // The diagnosis result message is taken as the name of the file to download next.
        collector.requestLogDiagnosis(masterFlag, apIds, startTime, endTime, new ResultListener2() {
            @Override
            public void onError(Exception error) {
                super.onError(error);
                showErrorOnUi();
            }

            @Override
            public void onMessage(String fileName) {
                super.onMessage(fileName);
                if (isFinishing()) {
                    return;
                }

                downloadLog(fileName);
            }
        });
    }

    private boolean isMasterChecked() {
        // Reports the check state of the first bean marked master, or false when no bean is
        // master.
        for (InfoCollectionBean bean : beans) {
            if (bean.isMaster()) {
                return bean.isCheck();
            }
        }
        return false;
    }

    /**
     * 获取选中的设备id
     * @param isLite 是否是轻量化设备
     * @return 选中的设备id
     */
    private List<String> getSelectedApIds(boolean isLite) {
        List<String> apIds = new ArrayList<>();
        for (InfoCollectionBean bean : beans) {
            if (bean.isCheck()) {
                // Lite devices list every checked id, master included; other devices leave the
                // master out because masterFlag carries it. For example, with the master and AP 7
                // checked and AP 9 unchecked, lite gives [masterId, 7] and non-lite gives [7].
                if (isLite) {
                    apIds.add(String.valueOf(bean.getApId()));
                } else if (!bean.isMaster()) {
                    apIds.add(String.valueOf(bean.getApId()));
                }
            }
        }
        return apIds;
    }

    private void requestLogFile() {
        // Keeps the screen on for the whole save, diagnose and download chain. shareLogFile and
        // the failure paths clear the flag.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // The chain moves on from onStart: the diagnosis request begins once saving is reported as
        // started.
        collector.saveLogFile(new ResultListener2() {
            @Override
            public void onError(Exception error) {
                super.onError(error);
                dismissProgressOnUi();
            }

            @Override
            public void onStart() {
                super.onStart();
                if (isFinishing()) {
                    return;
                }

                FileLogger.getInstance().log("info", "saveLogFile");
                startCollecting(httpUtil);
            }
        });
    }

    private void downloadLog(String fileName) {
        // Files are saved under InformationLog/<AP name>/, the same path shareLogFile shows and
        // shares from.
        String saveFilePath = FileUtils2.getExternalRootPath()
                + "InformationLog"
                + File.separator
                + apBean.getApName()
                + File.separator;
        collector.downloadZipFile(fileName, saveFilePath, new ResultListener() {
            @Override
            public void onError(int id, Exception error) {
                super.onError(id, error);
                if (isFinishing()) {
                    return;
                }

                showErrorOnUi();
            }

            @Override
            public void onResult(int id, String message) {
                super.onResult(id, message);
                if (isFinishing()) {
                    return;
                }

                // The result id picks the outcome; handleFailure runs on the UI thread because it
                // shows a toast or a dialog.
                runOnUiThread(() -> handleFailure(id, fileName));
            }
        });
    }

    private void showErrorOnUi() {
        runOnUiThread(this::showErrorDialog);
    }

    /**
     * Skipped when finishing; otherwise dismissProgress also clears the keep-screen-on flag set by
     * requestLogFile.
     */
    private void dismissProgressOnUi() {
        if (isFinishing()) {
            return;
        }

        runOnUiThread(this::dismissProgress);
    }

    private void handleFailure(int id, String fileName) {
        // Result id 219 closes progress and shows aum_opera_device_data_empty; any other id counts
        // as a finished download and leads to the share dialog.
        if (id == 219) {
            dismissProgress();
            Toast.makeText(this.context, R.string.aum_opera_device_data_empty, Toast.LENGTH_LONG)
                    .show();
        } else {
            // Only the dialog is dismissed here; shareLogFile clears the keep-screen-on flag
            // itself.
            progressDialog.dismiss();
            shareLogFile(fileName);
        }
    }

    private void showOneClickTip() {
        ConfirmDialog2 dialog = new ConfirmDialog2(this.context,
                ResourceUtil.getString(R.string.one_click_tip,
                        this.context),
                ResourceUtil.getString(R.string.confirm,
                        this.context),
                ResourceUtil.getString(R.string.cancel,
                        this.context),
                new ConfirmCancelListener() {
                    @Override
                    public void confirm(int id) {
                        // The dialog is shown on the UI thread and then the save, diagnose and
                        // download chain begins; cancel leaves everything as it is.
                        runOnUiThread(this::showProgressDialog);
                        requestLogFile();
                    }

                    @Override
                    public void cancel(int id) {
                    }

                    private void showProgressDialog() {
                        progressDialog.show();
                    }
                });
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    private void shareLogFile(String fileName) {
        // End of the chain: the keep-screen-on flag set by requestLogFile is cleared here.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        List<LogBean> fileNames = new ArrayList<>();
        LogBean log = new LogBean();
        log.setFileName(fileName);
        fileNames.add(log);
        // Wraps the single downloaded file name in a LogBean list, so ShareHelper can build share
        // items under the AP's name.
        List items = ShareHelper.getInstance()
                .toFileItems(fileNames, apBean.getApName());
        String saveFilePath = FileUtils2.getExternalRootPath() + "InformationLog"
                + File.separator + apBean.getApName() + File.separator;
        String logTip = ResourceUtil.getString(R.string.leaderap_log_localtion_tip,
                this.context) + saveFilePath;

        ConfirmDialog2 dialog = new ConfirmDialog2(this.context, logTip, ResourceUtil.getString(
                R.string.to_share, this.context), ResourceUtil.getString(R.string.wlan_get_info_btn,
                this.context), new ConfirmCancelListener() {
            @Override
            public void confirm(int id) {

                // Lite devices share the one zip at saveFilePath plus fileName; other devices
                // share the built item list relative to the InformationLog root.
                if (apBean.getLite()) {
                    ShareHelper.getInstance().shareFile(new File(saveFilePath + fileName), context);
                } else {
                    ShareHelper.getInstance()
                            .shareFiles(items, InfoCollectionActivity.this.context,
                                    FileUtils2.getExternalRootPath() + "InformationLog");
                }
            }


            @Override
            public void cancel(int id) {
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Both strings are parsed by LeaderApHelper.parseTimeMillis; the window must be strictly
     * increasing, so an equal start and end is rejected with a toast.
     */
    private boolean checkTimeRange(String startTime, String endTime) {
        long start = LeaderApHelper.parseTimeMillis(startTime);
        long end = LeaderApHelper.parseTimeMillis(endTime);
        if (start >= end) {
            Toast.makeText(this.context, getString(R.string.time_range_error1), Toast.LENGTH_LONG)
                    .show();
            return false;
        }

        return true;
    }

    private long timeToMillis(String time) {
        try {
            // Same pattern as millisToTime, so values round-trip; the default locale and time zone
            // apply to both.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            Date dateTime = sdf.parse(time);

            return dateTime.getTime();
        } catch (ParseException e) {
            FileLogger.getInstance()
                    .log("error", "time2timestamp error");

            // Parse failures are logged, and 0 is returned rather than thrown.
            return 0;
        }
    }

    private String millisToTime(long millis) {
        // Produces the "yyyy-MM-dd HH:mm" form that the time labels and timeToMillis use.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return dateFormat.format(new Date(millis));
    }

    /**
     * Used on the failure and empty-data paths to release both the loading dialog and the
     * keep-screen-on flag together.
     */
    private void dismissProgress() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        progressDialog.dismiss();
    }

    /**
     * Runs before the chain starts, so only the dialog needs dismissing; the keep-screen-on flag
     * is not yet set.
     */
    private void showTimeRangeError() {
        Toast.makeText(this.context, ResourceUtil.getString(R.string.time_range_error2, this.context),
                Toast.LENGTH_LONG)
                .show();
        progressDialog.dismiss();
    }

    private void showErrorDialog() {
        String msg = ResourceUtil.getString(R.string.one_click_error, this.context);
        // The tip dialog cannot be cancelled by back, so the user must press confirm; progress and
        // the screen flag are released under it.
        Dialog tipDialog = new TipDialog(this, msg, ResourceUtil.getString(R.string.confirm, this.context));
        tipDialog.setCancelable(false);
        tipDialog.show();
        dismissProgress();
    }
}
