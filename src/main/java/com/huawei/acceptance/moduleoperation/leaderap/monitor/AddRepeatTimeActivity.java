/*
 * Lets the user create or edit one repeating time range of a leader AP by picking repeat days and
 * begin and end clock times, then pushes that range to the device. onCreate builds the working
 * record from the intent, keeps a field-by-field copy of any edited record, and picks a lite or
 * standard service and picker. Confirming runs confirm, then confirmOrSave, then applyChange. An
 * active edited record is first removed through the service, the light source sends two chained
 * config.cgi requests, and other sources run a TimeRangeTask before calling the service's
 * addTimeRange. A blocking loading dialog stays up until success finishes the activity or an error
 * path dismisses it.
 */
package com.huawei.acceptance.moduleoperation.leaderap.monitor;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.huawei.acceptance.datacommon.database.bean.LeaderApBean;
import com.huawei.acceptance.datacommon.database.bean.TimeManageRecordBean;
import com.huawei.acceptance.libcommon.SafeCommonIntent;
import com.huawei.acceptance.libcommon.commview.NavigationBar;
import com.huawei.acceptance.moduleoperation.R;
import com.huawei.acceptance.moduleoperation.opening.ui.service.LeaderApTimeRangeService;
import com.huawei.acceptance.moduleoperation.opening.ui.service.LiteLeaderApTimeRangeService;
import com.huawei.acceptance.moduleoperation.opening.ui.service.TimeLeaderAPService;
import com.huawei.acceptance.moduleoperation.utils.HttpUtil;
import com.huawei.secure.android.common.intent.SafeIntent;

import java.util.Arrays;
import java.util.List;

import unnamed.ConfigManager2;
import unnamed.ConfirmCancelListener;
import unnamed.ConfirmDialog2;
import unnamed.CustomDialog;
import unnamed.LeaderApDao;
import unnamed.LeaderApHelper;
import unnamed.LoadingDialog;
import unnamed.PickerCallback2;
import unnamed.RepeatTimePicker;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import unnamed.ResultListener;
import unnamed.ResultListener2;
import unnamed.TimePickerPopup;
import unnamed.TimeRangeTask;

public class AddRepeatTimeActivity extends AppCompatActivity {

    private TextView repeatView;
    private TextView beginTimeView;
    private TextView endTimeView;
    private Context context;

    /**
     * Working record that the pickers change and that is sent on confirm; for an edit it is the
     * same object taken from the intent.
     */
    private TimeManageRecordBean record;

    private LoadingDialog loadingDialog;
    private TimeLeaderAPService timeService;
    /**
     * Value of the "from" extra; it selects the confirmation dialog and the LED path, and is
     * copied into both records.
     */
    private String source;
    private HttpUtil httpUtil;
    /**
     * Snapshot of the edited record taken before any picker changes it; null for a new record, and
     * used to remove or delete the original.
     */
    private TimeManageRecordBean editRecord;
    private boolean isNewRecord;
    private LeaderApBean leaderApBean;

    /**
     * Final step of the paths other than the light path: hands the record to the service. On
     * success, an edited record that was inactive has its stored row deleted by the original id,
     * and then the dialog closes and the activity finishes.
     */
    private void submitTimeRange() {
        ResultListener2 listener = new ResultListener2() {
            @Override
            public void onError(Exception exception) {
                super.onError(exception);
                handleRequestError(exception);
            }

            @Override
            public void onMessage(String message) {
                super.onMessage(message);
                if (editRecord != null && !editRecord.isIsActive()) {
                    LeaderApDao<TimeManageRecordBean> recordDao =
                            new LeaderApDao<>(context, TimeManageRecordBean.class);
                    recordDao.deleteById(editRecord.getId());
                }
                loadingDialog.dismiss();
                finish();
            }
        };
        timeService.addTimeRange(source, record, listener);
    }

    /**
     * Shows the loading dialog, then branches on source and on the original record's active state.
     */
    private void applyChange() {
        loadingDialog.show();
        if (source.equals("LeaderApLight")) {
            configureLightTime();
            return;
        }

        // For an active edited record, a TimeRangeTask runs first on the original values with the
        // flag set, and only its completion starts the add for the new values.
        if (editRecord != null && editRecord.isIsActive()) {
            new TimeRangeTask(httpUtil,
                    editRecord, true,
                    this::addNewTimeRangeNow).execute();
        } else {
            addNewTimeRange();
        }
    }

    // Bind the LED to the time range first, then send the time range itself.
    private void configureLightTime() {
        // Turns the LED off on the time range named LeaderApLight in the default AP system
        // profile, then leaves three levels and saves.
        String configXml = new StringBuilder()
                .append("<wlan/><ap-system-profile> name default </ap-system-profile>")
                .append("<led> off time-range LeaderApLight</led>")
                .append("<quit/><quit/><quit/><save/>").toString();
        String ip = ConfigManager2.getInstance().getValue("DEVICE_FAT_IP");
        String url = "https://" + ip + "/config.cgi";
        String encodedXml = httpUtil.buildConfigXml(true, configXml);
        httpUtil.sendRequest(url, encodedXml, "xml", new ResultListener() {
            @Override
            public void onError(int errorCode, Exception exception) {
                handleRequestError(exception);
            }

            @Override
            public void onResult(int resultCode, String result) {
                // Reached on any result of the first request, whose body is not inspected; the
                // time range text is built from the current record and source.
                String timeXml = "<time-range>" + LeaderApHelper.formatTimeRecord(record, source) + "</time-range><return/><save/>";
                String next = httpUtil.buildConfigXml(true, timeXml);
                httpUtil.sendRequest(url, next, "xml", new ResultListener() {
                    @Override
                    public void onError(int errorCode, Exception exception) {
                        handleRequestError(exception);
                    }

                    @Override
                    public void onResult(int resultCode, String result) {
                        // Only a reply that contains <ok/> counts as success; any other reply
                        // shows a toast and closes the dialog, leaving the screen open for another
                        // try.
                        if (!result.contains("<ok/>")) {
                            showAddFailure();
                            return;
                        }
                        if (editRecord != null && !editRecord.isIsActive()) {
                            LeaderApDao<TimeManageRecordBean> recordDao =
                                    new LeaderApDao<>(context, TimeManageRecordBean.class);
                            recordDao.deleteById(editRecord.getId());
                        }
                        loadingDialog.dismiss();

                        finish();
                    }
                });
            }
        });
    }

    /**
     * Posts the dismissal to the UI thread because it is called from a request callback.
     */
    private void showAddFailure() {
        Toast.makeText(context, ResourceUtil.getString(R.string.leader_ap_add_time_range_fail, context), Toast.LENGTH_LONG).show();
        runOnUiThread(this::dismissLoading);
    }

    // An active existing record goes through the service first, then the change is applied.
    private void confirmOrSave() {
        if (isNewRecord) {
            applyChange();
        } else {
            if (editRecord.isIsActive()) {
                submitEditedRecord();
            } else {
                applyChange();
            }
        }
    }

    private void bindClickListeners() {
        findViewById(R.id.repeat_layout).setOnClickListener(this::onRepeatClicked);
        findViewById(R.id.close_time).setOnClickListener(this::onCloseTimeClicked);
        findViewById(R.id.open_time).setOnClickListener(this::onOpenTimeClicked);
        findViewById(R.id.confirm_button).setOnClickListener(this::onConfirmClicked);
    }

    /**
     * Puts both clock times on the same fixed date so that only the time of day is compared. Begin
     * must be strictly before end: equal times, or a begin after the end, show the hint and return
     * false, and the caller then keeps its old value.
     */
    private boolean isValidTimeRange(String start, String end) {
        long startTime = LeaderApHelper.parseTimeMillis("2022-01-01 " + start);
        long endTime = LeaderApHelper.parseTimeMillis("2022-01-01 " + end);
        if (startTime >= endTime) {
            Toast.makeText(context, getString(R.string.leader_ap_add_time_range_tip), Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    /**
     * Method-reference target used as the completion callback of TimeRangeTask in addNewTimeRange.
     */
    private void submitTimeRangeNow() {
        submitTimeRange();
    }

    /**
     * Method-reference target used as the completion callback of the TimeRangeTask for the
     * original record in applyChange.
     */
    private void addNewTimeRangeNow() {
        addNewTimeRange();
    }

    private void dismissLoading() {
        loadingDialog.dismiss();
    }

    /**
     * The AP's lite flag picks the dialog; either way the picked text becomes the date range and
     * is shown formatted.
     */
    private void onRepeatClicked(View v) {
        PickerCallback2 callback = new PickerCallback2() {
            @Override
            public void onPicked(String result) {
                record.setDateRange(result);
                showRepeatText(result);
            }
        };
        if (leaderApBean.getLite()) {
            new CustomDialog(context, record.getDateRange(), callback).show(v);
        } else {
            new RepeatTimePicker(context, record.getDateRange(), callback).show(v);
        }
    }

    /**
     * The close time is the range begin; the picked value is checked against the current end
     * before it is stored and shown.
     */
    private void onCloseTimeClicked(View v) {
        new TimePickerPopup(context, record.getTimeBegin(),
                getString(R.string.leaderap_device_set_off_time), new PickerCallback2() {
            @Override
            public void onPicked(String result) {
                if (!isValidTimeRange(result, record.getTimeEnd())) {
                    return;
                }
                record.setTimeBegin(result);
                beginTimeView.setText(result);
            }
        }).show(v);
    }

    /**
     * The open time is the range end; the picked value is checked against the current begin before
     * it is stored and shown.
     */
    private void onOpenTimeClicked(View v) {
        new TimePickerPopup(context, record.getTimeEnd(),
                getString(R.string.leaderap_device_set_on_time), new PickerCallback2() {
            @Override
            public void onPicked(String result) {
                if (!isValidTimeRange(record.getTimeBegin(), result)) {
                    return;
                }
                record.setTimeEnd(result);
                endTimeView.setText(result);
            }
        }).show(v);
    }

    private void onConfirmClicked(View view) {
        confirm();
    }

    private void onBackClicked(View view) {
        finish();
    }

    private void showRepeatText(String text) {
        // Splits on single spaces, so text with three tokens gives three entries; an empty range
        // gives one empty entry.
        List<String> days = Arrays.asList(text.split(" "));
        repeatView.setText(LeaderApHelper.formatWeekDays(days, context));
    }

    /**
     * Shared by every request failure; the callback's onStart posts the loading-dialog dismissal
     * to the UI thread.
     */
    private void handleRequestError(Exception exception) {
        HttpUtil.ActionCallback callback = new HttpUtil.ActionCallback() {
            @Override
            public void onStart() {
                runOnUiThread(this::dismissDialog);
            }

            private void dismissDialog() {
                loadingDialog.dismiss();
            }
        };
        httpUtil.handleConnectFailure(exception, callback, "");
    }


    /**
     * Removes the original range through the service and re-enters applyChange only after that
     * succeeds; a failure goes to handleRequestError.
     */
    private void submitEditedRecord() {
        loadingDialog.show();
        ResultListener2 listener = new ResultListener2() {
            @Override
            public void onError(Exception exception) {
                super.onError(exception);
                handleRequestError(exception);
            }

            @Override
            public void onMessage(String message) {
                super.onMessage(message);
                applyChange();
            }
        };
        timeService.removeTimeRange(source, editRecord, listener);
    }

    private void confirm() {
        // Wi-Fi ranges ask for confirmation first; cancelling does nothing and keeps the screen
        // open.
        if ("LeaderApWifi".equals(source)) {
            ConfirmDialog2 dialog = new ConfirmDialog2(this, getResources().getString(R.string.aum_opera_wifi_health_tip),
                    new ConfirmCancelListener() {
                        @Override
                        public void cancel(int status) {
                        }

                        @Override
                        public void confirm(int status) {
                            confirmOrSave();
                        }
                    }, 0);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        } else {
            confirmOrSave();
        }
    }

    /**
     * Reads record, so it must run after onCreate has set it.
     */
    private void initView() {
        repeatView = findViewById(R.id.tv_repeat_time);
        beginTimeView = findViewById(R.id.tv_time_begin);
        beginTimeView.setText(record.getTimeBegin());
        endTimeView = findViewById(R.id.tv_time_end);
        endTimeView.setText(record.getTimeEnd());
    }

    /**
     * Runs the TimeRangeTask for the new values, then submits them through the service.
     */
    private void addNewTimeRange() {
        new TimeRangeTask(httpUtil, record, false,
                this::submitTimeRangeNow).execute();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_repeat_time);
        context = this;

        SafeIntent intent = new SafeCommonIntent(getIntent());
        // The source must be read before the record setup below, which copies it into both
        // records.
        source = intent.e("from");

        Object recordBean = intent.d().get("timeManageRecordBean");
        // A missing record extra means creating; any non-null value counts as an edit.
        isNewRecord = recordBean == null;
        if (recordBean == null) {
            record = new TimeManageRecordBean();
        } else {
            if (recordBean instanceof TimeManageRecordBean) {
                record = (TimeManageRecordBean) recordBean;
            }
            // Copied field by field so that the original begin, end, days, active state and id
            // survive while the pickers change record.
            editRecord = new TimeManageRecordBean();
            editRecord.setActive(record.isIsActive());
            editRecord.setTimeBegin(record.getTimeBegin());
            editRecord.setTimeEnd(record.getTimeEnd());
            editRecord.setDateRange(record.getDateRange());
            editRecord.setId(record.getId());
            editRecord.setFrom(source);
        }
        // TimeRangeTask names the time range after the record's source
        record.setFrom(source);

        NavigationBar navBar = findViewById(R.id.navigation_bar);
        navBar.setBackClickListener(this::onBackClicked);

        // Falls back to an empty bean when the extra is absent or of another type.
        Object bean = intent.d().get("data");
        if (bean instanceof LeaderApBean) {
            leaderApBean = (LeaderApBean) bean;
        } else {
            leaderApBean = new LeaderApBean();
        }
        httpUtil = new HttpUtil(ConfigManager2.getInstance().getValue("DEVICE_FAT_IP"), this, leaderApBean, Boolean.FALSE);

        // The lite flag picks the service variant, just as it picks the repeat picker.
        if (leaderApBean.getLite()) {
            timeService = new LiteLeaderApTimeRangeService(httpUtil, leaderApBean);
        } else {
            timeService = new LeaderApTimeRangeService(httpUtil, leaderApBean);
        }
        // The dialog cannot be closed by touch, cancel or back, so each request path must dismiss
        // it itself.
        loadingDialog = new LoadingDialog(context, R.style.dialog);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setCancelable(false);
        loadingDialog.setBackPressDismissible(false);

        initView();

        bindClickListeners();

        // Shows the initial days; a new record shows whatever date range a fresh bean holds.
        showRepeatText(record.getDateRange());
    }
}
