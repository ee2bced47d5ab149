/*
 * Waits for an AP to come online, showing a progress bar until onStatusResult receives an online
 * result and then enabling the confirm button. One second after initData, a timeout message sets
 * state to 2 and starts a 10-second polling loop. Each poll increments waitCount and calls the
 * ApStatusChecker. A FloorDataLoader connects to the SSID passed in the intent, and a successful
 * connect hands off to a diagnosis screen. Confirm leads to the SSID list in Cloud mode and to the
 * quick deploy screen otherwise. Back, or the title arrow, asks through an OptionDialog whether to
 * continue.
 */
package com.huawei.acceptance.moduleoperation.opening.quick;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.huawei.acceptance.libcommon.LoginBaseActivity;
import com.huawei.acceptance.libcommon.callback.ActionCallback;
import com.huawei.acceptance.libcommon.commview.OptionDialog;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import com.huawei.acceptance.libcommon.tools.preference.PreferenceHelper;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import com.huawei.acceptance.moduleoperation.R;
import com.huawei.acceptance.moduleoperation.ui.dialog.ApSelectDialog;
import com.huawei.acceptance.moduleoperation.common.dialog.WaitDialog;
import com.huawei.acceptance.moduleoperation.configure.activity.SSIDListActivity;
import com.huawei.acceptance.moduleoperation.localap.service.ApStatusChecker;
import com.huawei.acceptance.moduleoperation.opening.bean.CheckDeployStatusBean;
import com.huawei.acceptance.moduleoperation.opening.ui.activity.QuicklyDeployActivity;
import com.huawei.acceptance.moduleoperation.opening.ui.view.ModeSwitchCallback;
import com.huawei.acceptance.moduleoperation.utils.FloorDataLoader;
import com.huawei.acceptance.moduleoperation.utils.FloorDataLoader.FloorDataListener;

public class QuickModeSwitchActivity extends LoginBaseActivity
        implements ModeSwitchCallback, ApSelectDialog.ApSelectListener, FloorDataListener, ActionCallback {
    private TitleBar titleBar;

    /**
     * Holds 0 until the one-second timeout message sets it to 2; the polling runnable only reposts
     * itself while it is 2.
     */
    private int state;

    /**
     * Counts polls since the last reset; onStatusResult stops polling once it passes 30, which at
     * one poll per 10 seconds is just over five minutes.
     */
    private int waitCount;

    /**
     * True until the first online result, so the online screen update runs at most once.
     */
    private boolean waiting;

    private TextView statusText;

    private TextView endTimeText;

    /**
     * Used to connect to the SSID and the selected AP; this activity is set as its listener in
     * initData.
     */
    private FloorDataLoader deployChecker;

    private ApStatusChecker statusChecker;

    /**
     * Null until onApSelected stores a MAC; checkDeployStatus passes whatever value it holds.
     */
    private String apMac;

    /**
     * Read from the deviceId preference, with an empty string if absent, and placed in every
     * CheckDeployStatusBean.
     */
    private String apId;

    private String ssid;

    private Handler pollHandler;

    private ProgressBar progressBar;

    private ImageView statusImage;

    private WaitDialog waitDialog;

    /**
     * Set once in bindViews from the stored target mode; a missing preference counts as Cloud.
     */
    private boolean cloudMode;

    private Button confirmButton;

    /**
     * Created lazily on the first back request and reused afterwards.
     */
    private OptionDialog exitDialog;

    // polls the AP status every 10 seconds while in polling state
    private final Runnable pollRunnable = new Runnable() {
        @Override
        public void run() {
            // Stops the loop once the activity is finishing, so no further status checks are
            // queued.
            if (isFinishing()) {
                return;
            }
            // When state is not 2 the runnable does not repost, which ends the loop.
            if (state == 2) {
                waitCount++;
                refreshStatus();
                pollHandler.postDelayed(this, 10000L);
            }
        }
    };

    /**
     * Created during field initialisation on the main thread; the only message it receives here is
     * the start signal sent in initData.
     */
    @SuppressLint("HandlerLeak")
    private Handler timeoutHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (isFinishing()) {
                return;
            }
            super.handleMessage(msg);
            // The payload is the boxed int set in initData. Only 0 starts polling, so the first
            // status check comes about 11 seconds after initData: a 1 s delay plus 10 s.
            int count = (int) msg.obj;
            if (count == 0) {
                state = 2;
                pollHandler.postDelayed(pollRunnable, 10000L);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mode_switch);

        initView();
        initData();
        setConfirmListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (deployChecker != null) {
            deployChecker.release();
        }
        // Removing all callbacks and messages cancels both the pending start signal and the
        // polling loop once the screen is gone.
        if (timeoutHandler != null) {
            timeoutHandler.removeCallbacksAndMessages(null);
        }
        if (pollHandler != null) {
            pollHandler.removeCallbacksAndMessages(null);
        }
    }

    public void checkDeployStatus() {
        // Makes the same connect call as onApSelected, using the AP MAC currently stored.
        deployChecker.connect(ssid, true, 3, apMac, false);
    }

    @Override
    public void onApSelected(String mac) {
        apMac = mac;
        deployChecker.connect(ssid, true, 3, apMac, false);
    }

    @Override
    public void onConfirm(int eventType) {
        // Any confirmation from the exit dialog, whatever its event type, opens quick deploy and
        // finishes this screen.
        openQuickDeploy();
    }

    @Override
    public LoginBaseActivity getControllerActivity() {
        return this;
    }

    @Override
    public CheckDeployStatusBean getDeployBean() {
        // A fresh bean is built on each call and carries only the AP id.
        CheckDeployStatusBean bean = new CheckDeployStatusBean();
        bean.setApId(apId);
        return bean;
    }

    @Override
    public void onStatusResult(boolean online) {
        if (isFinishing()) {
            return;
        }
        // Only the first online result while waiting updates the screen. It stops polling and
        // enables confirm, which bindViews disabled in Cloud mode.
        if (online && waiting) {
            waitCount = 0;
            waiting = false;
            pollHandler.removeCallbacks(pollRunnable);
            progressBar.setVisibility(View.GONE);
            statusImage.setVisibility(View.VISIBLE);
            endTimeText.setVisibility(View.INVISIBLE);
            statusText.setText(R.string.wlan_ap_online_end);
            confirmButton.setEnabled(true);
            confirmButton.setBackgroundColor(ResourceUtil.getColor(R.color.word_blue));
        } else if (waitCount > 30) {
            waitCount = 0;
            pollHandler.removeCallbacks(pollRunnable);
            // The guard keeps the dialog from being shown again if another result arrives while it
            // is open.
            if (!waitDialog.isShowing()) {
                waitDialog.show();
            }
        }
    }

    @Override
    public void onConnectFailed() {

    }

    @Override
    public void onCancel(int count) {

    }

    @Override
    public void onConnected() {
        if (isFinishing()) {
            return;
        }
        // Opens a diagnosis screen in another module by its explicit component name, passes the
        // SSID and closes this screen.
        Intent intent = new Intent();
        ComponentName componentName = new ComponentName("com.huawei.acceptance",
                "com.huawei.acceptance.modulewifitool.module.diagnosis.IntelligentDiagnosisActivity");
        intent.setComponent(componentName);
        intent.putExtra("SSID", ssid);
        startActivity(intent);
        finish();
    }

    public void openQuickDeploy() {
        Intent intent = new Intent(this, QuicklyDeployActivity.class);
        startActivity(intent);
        finish();
    }


    @Override
    public void onBackPressed() {
        // Back does not finish the screen directly; it toggles the continue-deployment dialog.
        showDialog();
    }

    private void initData() {
        waitDialog = new WaitDialog(this, R.style.dialog);
        waitDialog.setCanceledOnTouchOutside(false);
        statusChecker = new ApStatusChecker(this);
        deployChecker = new FloorDataLoader(this);
        deployChecker.setListener(this);
        waitCount = 0;
        pollHandler = new Handler();
        waiting = true;
        apId = PreferenceHelper.getInstance(this).getString("deviceId", "");
        ssid = getIntent().getStringExtra("SSID");
        // The obj field carries a boxed 0, which handleMessage casts back to int.
        Message msg = new Message();
        msg.obj = 0;
        timeoutHandler.sendMessageDelayed(msg, 1000);
    }

    private void setConfirmListener() {
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cloudMode was fixed in bindViews, so this branch matches the button text set
                // there.
                if (cloudMode) {
                    Intent intent = new Intent(QuickModeSwitchActivity.this, SSIDListActivity.class);
                    intent.putExtra("isExistFloorImage", false);
                    intent.putExtra("TYPE", "TYPE_QUICK");
                    intent.putExtra("flag", true);
                    startActivity(intent);
                    finish();
                } else {
                    openQuickDeploy();
                }
            }
        });
    }

    private void refreshStatus() {
        statusChecker.checkStatus();
    }

    private void showDialog() {
        if (exitDialog == null) {
            exitDialog = new OptionDialog(QuickModeSwitchActivity.this,
                    getResources().getString(R.string.whether_continue_deployment),
                    QuickModeSwitchActivity.this, 1);
            exitDialog.show();
        } else {
            if (exitDialog.isShowing()) {
                // A second back request while the dialog is showing dismisses it instead of
                // exiting.
                exitDialog.dismiss();
            } else {
                if (exitDialog != null && !exitDialog.isShowing()) {
                    exitDialog.show();
                }
            }
        }
    }

    private void initView() {
        // bindViews must run first because it assigns titleBar, which is used just below.
        bindViews();
        View layoutStep = findViewById(R.id.layout_step);
        View layoutLine = findViewById(R.id.line);
        titleBar.setTitle(ResourceUtil.getString(R.string.acceptance_quick_start, QuickModeSwitchActivity.this));
        layoutStep.setVisibility(View.VISIBLE);
        layoutLine.setVisibility(View.VISIBLE);
    }

    private void bindViews() {
        statusImage = (ImageView) findViewById(R.id.image_ap_onlie_end);
        endTimeText = (TextView) findViewById(R.id.tv_ap_online_end_time);
        statusText = (TextView) findViewById(R.id.tv_ap_online_end);
        progressBar = (ProgressBar) findViewById(R.id.pb_ap_online_on);
        confirmButton = (Button) findViewById(R.id.btn_confirm);
        titleBar = (TitleBar) findViewById(R.id.title);
        titleBar.setBack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog();
            }
        });
        endTimeText.setVisibility(View.VISIBLE);
        statusImage.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);

        // The stored mode defaults to Cloud; any other value, such as Fit, takes the else branch.
        cloudMode = "Cloud".equals(PreferenceHelper.getInstance(this).getString("deploy_target_mode_cloud", "Cloud"));
        if (cloudMode) {
            confirmButton.setText(ResourceUtil.getString(R.string.wlan_inforenter_next, QuickModeSwitchActivity.this));
            // In Cloud mode confirm stays disabled until onStatusResult sees the AP online; in the
            // other mode it is usable at once.
            confirmButton.setEnabled(false);
            findViewById(R.id.rl_step_five).setVisibility(View.VISIBLE);
            endTimeText.setText(ResourceUtil.getString(R.string.wlan_ap_online_on_wait_minutes, QuickModeSwitchActivity.this));
        } else {
            confirmButton.setText(ResourceUtil.getString(R.string.wlan_continue_scan_code, QuickModeSwitchActivity.this));
            confirmButton.setEnabled(true);
            findViewById(R.id.rl_step_five).setVisibility(View.GONE);
            endTimeText.setText(ResourceUtil.getString(R.string.wlan_ap_online_on_rebbot_wait_minutes, QuickModeSwitchActivity.this));
        }
    }
}
