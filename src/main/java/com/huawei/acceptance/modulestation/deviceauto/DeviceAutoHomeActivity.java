/*
 * Drives one-tap provisioning ("一键开通") for a single site, identified by the group id passed in the
 * launching intent. A button press asks for confirmation, then starts an AutomaticTask. On success
 * the activity starts AutomaticService, which reports progress through local broadcasts. Both the
 * task callback and the StatusReceiver turn results into Messages with a numeric code, and
 * messageHandler is the single place that updates the UI for them. The site's open flag and
 * progress are saved through AutomaticDataUtils, so a recreated screen can resume showing a run in
 * progress or a finished run.
 */
package com.huawei.acceptance.modulestation.deviceauto;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.callback.ActionCallback;
import com.huawei.acceptance.libcommon.callback.RequestCallback;
import com.huawei.acceptance.libcommon.bean.AutomaticBean;
import com.huawei.acceptance.libcommon.bean.AutomaticSiteBean;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import com.huawei.acceptance.libcommon.commview.OptionDialog;
import unnamed.ConfirmDialog;
import com.huawei.acceptance.libcommon.helper.automatic.AutomaticDataUtils;
import com.huawei.acceptance.libcommon.tools.preference.PreferenceHelper;
import com.huawei.acceptance.libcommon.tools.number.DensityUtils;
import com.huawei.acceptance.libcommon.util.wifiutil.WifiUtil;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import com.huawei.acceptance.modulestation.R;
import com.huawei.acceptance.modulestation.deviceauto.service.AutomaticService;
import com.huawei.acceptance.modulestation.deviceauto.view.CircleProgressBar;
import com.huawei.acceptance.modulestation.task.AutomaticTask;
import com.huawei.acceptance.modulestation.task.AutomaticTaskImpl;
import com.huawei.secure.android.common.intent.SafeIntent;

import java.util.Locale;

/**
 * 一键开通主界面
 */

public class DeviceAutoHomeActivity extends BaseActivity implements View.OnClickListener {
    private Context context;
    private OptionDialog dialog;
    private TextView autoTimeText;
    private TextView autoEstimatedTimeText;
    private TextView autoButtonText;
    private RelativeLayout autoButton;
    private TitleBar titleBar;
    private CircleProgressBar progressBar;
    private String groupId = "";
    private String groupName = "";
    private int apNumber = 0;
    /**
     * Base estimate in minutes; restoreState adds whole minutes derived from apNumber, so this
     * must be read only after that call.
     */
    private int expectedMinutes = 20;
    private int expectedSeconds = 1;
    /**
     * True while a run is under way; it blocks the start button and controls whether the progress
     * bar is visible.
     */
    private boolean isPerforming = false;
    private Long startTime;
    private Long endTime;
    private String timeText;
    private ConfirmDialog networkErrorDialog;

    private PreferenceHelper sharedPrefs;
    private AutomaticTask automaticTask;
    private AutomaticBean automaticBean;
    private AutomaticSiteBean siteBean;

    private StatusReceiver statusReceiver = null;

    /**
     * When there is no connection, the network error dialog is shown instead and the message is
     * dropped. Cancel dismisses the dialog and closes the activity, while confirm only dismisses
     * it.
     */
    private void showMessageDialog(String message) {
        if (!WifiUtil.isNetworkConnected(context)) {
            showNetworkErrorDialog();
            return;
        }
        // Only one OptionDialog is kept in the field, so an earlier one is closed before the
        // reference is replaced.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = new OptionDialog(context, message, new ActionCallback() {
            @Override
            public void onCancel(int viewId) {
                if (!isFinishing()) {
                    dialog.dismiss();
                    finish();
                }
            }

            @Override
            public void onConfirm(int viewId) {
                dialog.dismiss();
            }
        }, 0);
        dialog.show();
    }

    private void initView() {
        autoTimeText = (TextView)findViewById(R.id.auto_time_txt);
        autoTimeText.setText("");
        autoEstimatedTimeText = (TextView)findViewById(R.id.auto_estimated_time_txt);
        autoEstimatedTimeText.setText("");
        autoButton = (RelativeLayout)findViewById(R.id.auto_btn);
        autoButton.setOnClickListener(this);
        autoButtonText = (TextView)findViewById(R.id.auto_btn_txt);

        titleBar = (TitleBar)findViewById(R.id.auto_home_title);
        titleBar.setTitleWithBack(groupName, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        progressBar = (CircleProgressBar)findViewById(R.id.circle_progressbar);
        // The ring thickness comes from a dimension resource, converted to whole pixels.
        int outsideThick = (int)getResources().getDimension(R.dimen.qb_px_10);
        progressBar.setmOutsideThick(outsideThick);
    }

    /**
     * Confirming only starts the task; the dialog is left for the next showMessageDialog call to
     * replace.
     */
    private void showStartConfirmDialog() {
        dialog = new OptionDialog(this, getString(R.string.auto_device_popup_tip), new ActionCallback() {
            @Override
            public void onCancel(int viewId) {
                dialog.dismiss();
            }

            @Override
            public void onConfirm(int viewId) {
                startAutomatic();
            }
        }, 0);
        dialog.show();
    }

    /**
     * Message codes: -1 = start failed, 1 = started, 2 = progress in arg1, 3 = finished with final
     * progress in arg1, 4 = progress query failed, 5 = not supported. Any other code, such as the
     * receiver's default 0, only refreshes progress bar visibility.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg == null) {
                return;
            }
            // This runs before the switch, so visibility reflects isPerforming as it was before
            // this message changed it.
            updateProgressVisibility();
            switch (msg.what) {
                case -1:
                    showFailure(R.string.tool_acceptance_device_auto, R.string.tool_acceptance_device_auto_failed);
                    break;
                case 1:
                    autoButtonText.setText(R.string.auto_device_in);
                    isPerforming = true;
                    updateExpectTime();
                    // AutomaticService is started only after the task reports success, and the
                    // site id tells it which site to follow.
                    Intent intent = new Intent(context, AutomaticService.class);
                    intent.putExtra("siteId", groupId);
                    startService(intent);
                    break;
                case 2:
                    updateExpectTime();
                    autoButtonText.setText(R.string.auto_device_in);
                    progressBar.setProgress(msg.arg1);
                    break;
                case 3:
                    onAutomaticCompleted(msg);
                    break;
                case 4:
                    showMessageDialog(getString(R.string.tool_acceptance_device_auto_progress_failed));
                    break;
                case 5:
                    showFailure(R.string.tool_acceptance_device_auto, R.string.auto_device_not_support_tip);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * The callback result is posted to messageHandler rather than touching views directly, and it
     * is ignored once the activity is finishing.
     */
    private void startAutomatic() {
        automaticTask = new AutomaticTaskImpl();
        automaticTask.start(context, groupId, new RequestCallback() {
            @Override
            public void onResult(int status, String result, Object object) {
                if (isFinishing()) {
                    return;
                }
                Message msg = new Message();
                if (status == 1) {
                    // On success the site is marked open and its open count goes up before the
                    // start message is posted.
                    updateSiteOpen(true);
                    AutomaticDataUtils.saveAutomaticBean(context, automaticBean);
                    msg.what = 1;
                } else if (status == 403) {
                    msg.what = 5;
                } else {
                    msg.what = -1;
                }
                messageHandler.sendMessage(msg);
            }
        });
    }

    private void updateProgressVisibility() {
        if (isPerforming) {
            progressBar.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds the screen from saved data. A site marked open with progress 0–99 resumes as
     * running; at exactly 100 it is shown as finished. Any other state, including the -1 written
     * after completion, leaves the idle layout in place.
     */
    private void restoreState() {
        // Estimated duration grows with the number of APs
        expectedSeconds = DensityUtils.toInt(Math.ceil(DensityUtils.multiply(apNumber, 0.48)) % 60.0);
        // The AP-based extra time is rounded up to whole seconds and split into minutes and
        // seconds. For example, 200 APs give 96 seconds: 96 % 60 = 36 seconds, and 20 + floor(96 /
        // 60) = 21 minutes. Because this adds to the current value, calling it twice would count
        // the extra time twice.
        expectedMinutes = expectedMinutes + DensityUtils.toInt(Math.floor(Math.ceil(DensityUtils.multiply(apNumber,
                0.48)) / 60.0));
        automaticBean = AutomaticDataUtils.loadAutomaticBean(context);
        siteBean = AutomaticDataUtils.loadSiteBean(automaticBean, groupId);
        int status = siteBean.getSiteProgress();
        Message msg = new Message();
        msg.arg1 = status;
        if (siteBean.getOpen()) {
            if (status >= 0 && status < 100) {
                isPerforming = true;
                siteBean.setOpen(true);
                startTime = siteBean.getSiteStartTime();
                updateExpectTime();
                msg.what = 2;
                messageHandler.sendMessage(msg);
            } else if (status == 100) {
                endTime = siteBean.getSiteEndTime();
                msg.what = 3;
                messageHandler.sendMessage(msg);
            }
        }
    }

    /**
     * Seconds are zero-padded, so 21 minutes and 6 seconds are passed to the format string as 21
     * and "06".
     */
    private void updateExpectTime() {
        String expectText = String.format(Locale.ROOT, ResourceUtil.getString(R.string.auto_device_expect_time,
                context), expectedMinutes, formatTwoDigits(expectedSeconds));
        autoEstimatedTimeText.setText(expectText);
    }

    @Override
    public void onClick(View view) {
        // Clicks are ignored while a run is under way, so a second task cannot be started.
        if (view.getId() == R.id.auto_btn && !isPerforming) {
            if (!WifiUtil.isNetworkConnected(this)) {
                showNetworkErrorDialog();
            } else {
                showStartConfirmDialog();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_auto_home);
        context = this;
        sharedPrefs = PreferenceHelper.getInstance(this);
        if (getIntent() != null) {
            groupId = getIntent().getStringExtra("deviceGroupId");
            groupName = getIntent().getStringExtra("groupName");
            apNumber = getIntent().getIntExtra("apNumber", 0);
        }
        // The saved flag is keyed by group id, and it must be read before restoreState, which may
        // then set it to true.
        isPerforming = sharedPrefs.getBoolean(groupId + "isPerforming", false);
        // Views must exist before restoreState, because updateExpectTime writes to
        // autoEstimatedTimeText.
        initView();
        registerStatusReceiver();
        restoreState();
        updateProgressVisibility();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (context != null) {
            context = null;
        }
        // The receiver is already unregistered and nulled after completion; this covers leaving
        // the screen mid-run.
        if (statusReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(statusReceiver);
        }
        if (messageHandler != null) {
            // Clears queued messages so none reach views after the activity is destroyed.
            messageHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Pads single values with a leading zero: 7 becomes "07", while 12 stays "12".
     */
    private String formatTwoDigits(long digit) {
        if (digit < 10) {
            return "0" + digit;
        }
        return String.valueOf(digit);
    }

    private void registerStatusReceiver() {
        statusReceiver = new StatusReceiver();
        IntentFilter filter = new IntentFilter();
        // Actions carry the groupId suffix so only broadcasts for this site arrive; AutomaticService
        // sends them within the app. This must run after groupId is read from the intent.
        filter.addAction("com.example.auto.AUTOMATIC_UPDATE." + groupId);
        filter.addAction("com.example.auto.AUTOMATIC_END." + groupId);
        filter.addAction("com.example.auto.AUTOMATIC_FAILED." + groupId);
        filter.addAction("com.example.auto.AUTOMATIC_PROGRESS_FAILED." + groupId);
        LocalBroadcastManager.getInstance(this).registerReceiver(statusReceiver, filter);
    }

    /**
     * With both timestamps stored, the real run time is shown. For example, 3,723,000 ms gives 1
     * hour, 2 minutes and 3 seconds, shown as "01:02:03". A run under one second leaves the text
     * empty. Without timestamps, the estimate is shown instead.
     */
    private void updateTotalTime() {
        if (siteBean != null && siteBean.getSiteStartTime() != null && siteBean.getSiteEndTime() != null) {
            startTime = siteBean.getSiteStartTime();
            endTime = siteBean.getSiteEndTime();
            // Elapsed time split into hours, minutes and seconds; whole days are dropped
            long allTime = endTime - startTime;
            long day = allTime / 86400000L;
            long dayMinus = allTime - day * 86400000L;
            long hour = dayMinus / 3600000L;
            long hourMinus = dayMinus - hour * 3600000L;
            long minute = hourMinus / 60000L;
            long minuteMinus = hourMinus - minute * 60000L;
            long second = minuteMinus / 1000L;
            timeText = "";
            // Hours appear only when nonzero, so 125,000 ms is shown as "02:05".
            if (hour > 0) {
                timeText = formatTwoDigits(hour) + ":" + formatTwoDigits(minute) + ":" + formatTwoDigits(second);
            } else if (minute > 0) {
                timeText = formatTwoDigits(minute) + ":" + formatTwoDigits(second);
            } else if (second > 0) {
                timeText = "00:" + formatTwoDigits(second);
            }
        } else {
            timeText = formatTwoDigits(expectedMinutes) + ":" + formatTwoDigits(expectedSeconds);
        }
        autoTimeText.setVisibility(View.VISIBLE);
        autoTimeText.setText(ResourceUtil.getString(R.string.auto_device_total_time, context) + timeText);
    }

    private class StatusReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Extras are read through SafeIntent with defaults of 0 when they are missing.
            SafeIntent safeIntent = new SafeIntent(intent);
            int status = safeIntent.getIntExtra("status", 0);
            int progress = safeIntent.getIntExtra("progress", 0);
            Message msg = new Message();
            // The broadcast status is used directly as the handler's message code, so
            // AutomaticService must send the same codes that handleMessage switches on.
            msg.what = status;
            // Progress is attached only for progress and completion codes, which are the only
            // cases that read arg1.
            if (status == 2 || status == 3) {
                msg.arg1 = progress;
            }
            messageHandler.sendMessage(msg);
        }
    }

    /**
     * Opening raises the open count. Closing lowers it only when it is positive, and then also
     * resets site progress to -1 so restoreState will not report the site as finished again. The
     * site bean is stored into automaticBean before automaticBean itself is saved.
     */
    private void updateSiteOpen(boolean opn) {
        int count = automaticBean.getOpenCount();
        if (opn) {
            count += 1;
        } else if (count > 0) {
            count -= 1;
            siteBean.setSiteProgress(-1);
        }
        automaticBean.setOpenCount(count);
        siteBean.setOpen(opn);
        AutomaticDataUtils.saveSiteBean(automaticBean, siteBean, groupId);
        AutomaticDataUtils.saveAutomaticBean(context, automaticBean);
    }

    /**
     * Resets the screen to idle: the button shows the given title, both time texts are cleared,
     * and the reason is shown in a dialog.
     */
    private void showFailure(int title, int content) {
        isPerforming = false;
        updateProgressVisibility();
        autoButtonText.setText(title);
        autoEstimatedTimeText.setText("");
        autoTimeText.setText("");
        showMessageDialog(getString(content));
    }

    /**
     * Unregisters the receiver so later broadcasts for this site are ignored, and sets it to null
     * so onDestroy does not unregister it twice. Then the site is marked closed.
     */
    private void onAutomaticCompleted(Message msg) {
        updateExpectTime();
        progressBar.setProgress(msg.arg1);
        autoButtonText.setText(R.string.tool_acceptance_device_auto_completed);
        updateTotalTime();
        if (statusReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(statusReceiver);
            statusReceiver = null;
        }
        updateSiteOpen(false);
    }

    /**
     * An earlier network dialog is dismissed only while the activity is not finishing, but a new
     * one is always created and shown. Touching outside does not close it.
     */
    private void showNetworkErrorDialog() {
        if (!isFinishing()) {
            Dialog shownDialog = networkErrorDialog;
            if (shownDialog != null && shownDialog.isShowing()) {
                networkErrorDialog.dismiss();
            }
        }
        networkErrorDialog = new ConfirmDialog(context, ResourceUtil.getString(R.string.site_network_error_tips,
                context), ResourceUtil.getString(R.string.ok, this.context));
        networkErrorDialog.setCanceledOnTouchOutside(false);
        networkErrorDialog.show();
    }
}
