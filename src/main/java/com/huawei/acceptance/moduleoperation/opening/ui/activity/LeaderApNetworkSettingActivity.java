/*
 * Lets the user enter PPPoE credentials for a leader AP, push them to the device and check the
 * link status. onCreate reads the LeaderApBean from the data extra, builds an HttpUtil for the
 * configured device IP, and picks LiteSettingService or PppoeConfigurator from getLite(). It then
 * starts a status poll. Confirming runs a callback chain: disconnectDialer, then setPppAuth, then
 * dialUp. After that, lite devices report success directly, while other devices run another poll
 * whose outcome opens a result dialog. Poll state lives in the shared fields retryCount, upCount,
 * configSuccess and needRetry, and the typed credentials are saved to the LeaderApDao once a
 * result is shown.
 */
package com.huawei.acceptance.moduleoperation.opening.ui.activity;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.huawei.acceptance.datacommon.database.bean.LeaderApBean;
import com.huawei.acceptance.libcommon.SafeCommonIntent;
import com.huawei.acceptance.libcommon.commview.NavigationBar;
import com.huawei.acceptance.moduleoperation.R;
import com.huawei.acceptance.moduleoperation.utils.HttpUtil;

import unnamed.ConfigManager2;
import unnamed.ConfirmCancelListener;
import unnamed.ConfirmDialog2;
import unnamed.LeaderApDao;
import unnamed.LeaderApHelper;
import unnamed.LiteSettingService;
import unnamed.LoadingDialog;
import unnamed.NetworkSettingService;
import unnamed.NetworkUtil;
import unnamed.PppoeConfigurator;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import unnamed.ResultListener2;
import unnamed.ThreadUtils;
import unnamed.TipDialog;

public class LeaderApNetworkSettingActivity extends AppCompatActivity {
    /**
     * Read once when the class loads; every HttpUtil built by this activity targets this
     * configured address.
     */
    private static final String deviceFatIp = ConfigManager2.getInstance().getValue("DEVICE_FAT_IP");
    private LeaderApBean apBean;
    private NavigationBar navigationBar;
    private EditText userNameInput;
    private EditText passwordInput;
    private ImageView passwordToggle;
    private LinearLayout userNameAlert;
    private LinearLayout passwordAlert;
    private TextView userNameAlertText;
    private TextView passwordAlertText;
    private TextView confirmButton;
    private LeaderApDao<LeaderApBean> apBeanStore;
    private Activity activity;
    private TextView pppoeStatusText;
    private ImageView pppoeStatusIcon;
    private LoadingDialog loadingDialog;
    private boolean passwordVisible = false;
    private String ssidSummary;
    private HttpUtil httpUtil;
    /**
     * Set by each completed poll run; while it is true, confirming first asks before
     * reconfiguring.
     */
    private boolean configSuccess = false;
    /**
     * upCount and retryCount are counters for one poll run: the number of UP answers and the
     * number of requests sent. showBroadcastResult and poll errors reset both to zero.
     */
    private int upCount = 0;
    /**
     * Set when a poll error reaches HttpUtil's roaming-settings callback; onResume then restarts
     * the poll once.
     */
    private boolean needRetry = false;
    private int retryCount = 0;
    private NetworkSettingService settingService;

    /**
     * Revalidates both fields after every edit so that the confirm button and the alert rows track
     * the input.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            updateConfirmButton();
        }
    };

    /**
     * While input is invalid the button is made unclickable rather than hidden. isInputValid also
     * shows or hides the error rows as a side effect.
     */
    private void updateConfirmButton() {
        if (isInputValid()) {
            confirmButton.setBackground(getResources().getDrawable(R.drawable.bg_btn_shape_blue));
            confirmButton.setClickable(true);
        } else {
            confirmButton.setBackground(getResources().getDrawable(R.drawable.bg_btn_shape_blue_button));
            confirmButton.setClickable(false);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leader_ap_network_setting);
        NetworkUtil.applyWindowStyle(getWindow());
        SafeCommonIntent intent = new SafeCommonIntent(getIntent());
        // A missing or wrongly typed data extra falls back to an empty LeaderApBean.
        Object apData = intent.getExtras().get("data");
        apBean = apData instanceof LeaderApBean ? (LeaderApBean) apData : new LeaderApBean();
        activity = this;
        apBeanStore = new LeaderApDao<>(activity, LeaderApBean.class);
        initView();
        bindListeners();
        // Runs once so the button matches the prefilled credentials before any edit.
        updateConfirmButton();
        runOnUiThread(this::showLoadingDialog);
        httpUtil = new HttpUtil(deviceFatIp, activity, apBean, false);
        // All later device steps go through this service; apart from this choice, only
        // requestDeviceMode checks getLite().
        settingService = apBean.getLite() ? new LiteSettingService(httpUtil, apBean) : new PppoeConfigurator(httpUtil, apBean);
        // The initial poll passes isBackPress false, so it updates the status row and closes the
        // loading dialog but opens no result dialog.
        startBroadcast(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before polling so that a further error can set it again for the next
        // resume.
        if (needRetry) {
            needRetry = false;
            startBroadcast(false);
        }
    }

    // Polls the broadcast status up to 5 times; the result is good only if every poll reports "UP".
    private void checkBroadcastResult(String broadResult, boolean isBackPress) {
        // Example: the first poll is sent with retryCount 1. If all five answers contain UP,
        // upCount reaches 5 as retryCount reaches 5, so allUp is true. If the third answer lacks
        // UP, retryCount is forced to 5 with upCount at 2, polling stops and the result is a
        // failure.
        if (broadResult.contains("UP")) {
            upCount++;
        } else {
            retryCount = 5;
        }
        if (retryCount < 5) {
            ThreadUtils.sleepMillis(500);
            startBroadcast(isBackPress);
        } else {
            // allUp needs exactly 5 UP answers, and one non-UP answer ends the run with fewer.
            boolean allUp = upCount == 5;
            showBroadcastResult(allUp, isBackPress);
        }
    }

    private void moveCursorToEnd() {
        Editable text = passwordInput.getText();
        Selection.setSelection(text, text.length());
    }

    /**
     * Starts the confirm chain; each later step is started from the previous step's onFinished
     * after a pause.
     */
    private void showLoadingAndRequest() {
        loadingDialog.show();
        requestWanCheck();
    }

    /**
     * Posted to the UI thread because the dialog must be shown there; the device request then
     * starts from that thread as well.
     */
    private void showLoadingOnUi() {
        runOnUiThread(this::showLoadingAndRequest);
    }

    private void showLoadingDialog() {
        loadingDialog.show();
    }

    /**
     * On error only handleConnectFailure runs, so the chain stops and setPppAuth is never sent.
     */
    private void requestWanCheck() {
        settingService.disconnectDialer(new ResultListener2() {
            @Override
            public void onError(Exception e) {
                super.onError(e);
                httpUtil.handleConnectFailure(e, new HttpUtil.ActionCallback() {
                }, "");
            }

            @Override
            public void onFinished(boolean result) {
                super.onFinished(result);
                ThreadUtils.sleepSeconds(1);
                submitPppoeConfig();
            }
        });
    }

    /**
     * Resets the counters so the next poll run starts from zero, and posts the status icon, text
     * and dialog updates to the UI thread.
     */
    private void showBroadcastResult(boolean allUp, boolean isBackPress) {
        configSuccess = allUp;
        retryCount = 0;
        upCount = 0;
        runOnUiThread(() -> {
            pppoeStatusIcon.setImageResource(allUp ? R.drawable.img_network_success : R.drawable.img_network_fail);
            pppoeStatusText.setText(ResourceUtil.getString(allUp ? R.string.leader_ap_network_setting_broad_normal
                    : R.string.leader_ap_network_setting_broad_fail, this));
            onConfigResult(isBackPress, allUp);
        });
    }

    private void submitPppoeConfig() {
        // Both values are passed through escapeHtml before sending, while showPppoeResult stores
        // the raw field text.
        String user = LeaderApHelper.escapeHtml(userNameInput.getText().toString());
        String pwd = LeaderApHelper.escapeHtml(passwordInput.getText().toString());
        settingService.setPppAuth(user, pwd, new ResultListener2() {
            @Override
            public void onError(Exception e) {
                super.onError(e);
                httpUtil.handleConnectFailure(e, new HttpUtil.ActionCallback() {
                }, "");
            }

            @Override
            public void onFinished(boolean result) {
                super.onFinished(result);
                ThreadUtils.sleepSeconds(1);
                requestDeviceMode();
            }
        });
    }

    /**
     * Only runs started after dialUp (isBackPress true) show the PPPoE result dialog; the initial
     * and resume polls just close the loading dialog.
     */
    private void onConfigResult(boolean isBackPress, boolean allUp) {
        loadingDialog.dismiss();
        if (isBackPress) {
            showPppoeResult(allUp);
        }
    }

    /**
     * Saves the typed credentials whether or not configuration succeeded. On failure, the dialog's
     * callback moves the password cursor to the end.
     */
    private void showPppoeResult(boolean success) {
        if (success) {
            new TipDialog(activity,
                    ResourceUtil.getString(R.string.leader_ap_network_setting_pppoe_sucess, this),
                    ResourceUtil.getString(R.string.acceptance_confirm_button, activity)).show();
        } else {
            new TipDialog(activity,
                    ResourceUtil.getString(R.string.leader_ap_network_setting_pppoe_fail, this),
                    ResourceUtil.getString(R.string.acceptance_confirm_button, activity),
                    LeaderApNetworkSettingActivity.this::moveCursorToEnd).show();
        }
        apBean.setPppoeUserName(userNameInput.getText().toString());
        apBean.setPppoePwd(passwordInput.getText().toString());
        apBeanStore.update(apBean);

    }

    /**
     * Lite path: no status poll runs, so success is reported right after dialUp finishes, and
     * configSuccess is left unchanged.
     */
    private void showPppoeSuccess() {
        loadingDialog.dismiss();
        showPppoeResult(true);
    }

    private void showPppoeDoneOnUi() {
        runOnUiThread(this::showPppoeSuccess);
    }

    /**
     * After dialing, the callback pauses 3 seconds before either branch.
     */
    private void requestDeviceMode() {
        settingService.dialUp(new ResultListener2() {
            @Override
            public void onError(Exception e) {
                httpUtil.handleConnectFailure(e, new HttpUtil.ActionCallback() {
                }, "");
            }

            @Override
            public void onFinished(boolean result) {
                super.onFinished(result);
                ThreadUtils.sleepSeconds(3);
                if (apBean.getLite()) {
                    showPppoeDoneOnUi();
                    return;
                }
                startBroadcast(true);
            }
        });
    }

    private void initView() {
        loadingDialog = new LoadingDialog(this, R.style.dialog);
        navigationBar = findViewById(R.id.navigation_bar);
        userNameInput = findViewById(R.id.user_name);
        passwordInput = findViewById(R.id.password);
        userNameInput.setText(apBean.getPppoeUserName());
        passwordInput.setText(apBean.getPppoePwd());
        passwordToggle = findViewById(R.id.admin_pwd_status_change);
        userNameAlert = findViewById(R.id.pppoe_username_alert);
        passwordAlert = findViewById(R.id.pppoe_password_alert);
        userNameAlertText = findViewById(R.id.pppoe_username_alert_text);
        passwordAlertText = findViewById(R.id.pppoe_password_alert_text);
        confirmButton = findViewById(R.id.confirm);
        pppoeStatusIcon = findViewById(R.id.pppoe_status);
        pppoeStatusText = findViewById(R.id.pppoe_status_alert);
        // Builds the SSID text for the Wi-Fi tip: the business SSID alone, or the business SSID,
        // the localized "or" string and the 5G SSID when a 5G SSID is set.
        ssidSummary = TextUtils.isEmpty(apBean.getBusinessSsid5G())
                ? apBean.getBusinessSsid()
                : apBean.getBusinessSsid() + ResourceUtil.getString(R.string.leader_ap_manager_or, this)
                + apBean.getBusinessSsid5G();
    }

    /**
     * An empty or null validator message means the field is valid. Both validators always run, so
     * both alert rows update together.
     */
    private boolean isInputValid() {
        String username = userNameInput.getText().toString();
        String pwd = passwordInput.getText().toString();
        boolean userValid = true;
        boolean pwdValid = true;
        String usernameError = LeaderApHelper.validatePppoeUser(activity, username);
        if (TextUtils.isEmpty(usernameError)) {
            userNameAlert.setVisibility(View.GONE);
        } else {
            userNameAlertText.setText(usernameError);
            userNameAlert.setVisibility(View.VISIBLE);
            userValid = false;
        }
        String pwdError = LeaderApHelper.validatePppoePassword(activity, pwd);
        if (TextUtils.isEmpty(pwdError)) {
            passwordAlert.setVisibility(View.GONE);
        } else {
            passwordAlertText.setText(pwdError);
            passwordAlert.setVisibility(View.VISIBLE);
            pwdValid = false;
        }
        return userValid && pwdValid;
    }

    private void bindListeners() {
        passwordToggle.setOnClickListener(this::togglePasswordVisibility);
        navigationBar.setBackClickListener(this::onBackClick);
        confirmButton.setOnClickListener(this::onConfirmClick);
        userNameInput.addTextChangedListener(textWatcher);
        passwordInput.addTextChangedListener(textWatcher);
    }

    private void onConfirmClick(View view) {
        checkNetworkAndConfirm();
    }

    /**
     * Size, bold typeface and the cursor at the end of the text are reapplied after every toggle.
     */
    private void togglePasswordVisibility(View view) {
        passwordVisible = !passwordVisible;
        if (passwordVisible) {
            passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        passwordToggle.setImageResource(passwordVisible
                ? com.huawei.modulelogincampus.R.mipmap.alading_login_eye_open
                : com.huawei.modulelogincampus.R.mipmap.alading_login_eye);
        passwordInput.setTextSize(22.0f);
        passwordInput.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        Editable text = passwordInput.getText();
        Selection.setSelection(text, text.length());
    }

    private void checkNetworkAndConfirm() {
        // The phone must be on one of the AP's business SSIDs; otherwise a tip naming ssidSummary
        // is shown and nothing is sent.
        if (!LeaderApHelper.isConnectedTo(activity, apBean.getBusinessSsid()) &&
                !LeaderApHelper.isConnectedTo(activity, apBean.getBusinessSsid5G())) {
            LeaderApHelper.showWifiTipDialog(activity, ssidSummary);
            return;
        }
        // After a successful run, a second confirm asks first; cancelling does nothing.
        if (configSuccess) {
            showModifyDialog();
            return;
        }
        showLoadingOnUi();
    }

    private void showModifyDialog() {
        ConfirmDialog2 confirmDialog = new ConfirmDialog2(this,
                activity.getString(R.string.leader_ap_network_setting_modify_suggest),
                new ConfirmCancelListener() {
                    @Override
                    public void confirm(int ex) {
                        showLoadingOnUi();
                    }

                    @Override
                    public void cancel(int ex) {
                    }
                }, 0);
        // Tapping outside the dialog does not dismiss it.
        confirmDialog.setCanceledOnTouchOutside(false);
        confirmDialog.show();
    }

    private void onBackClick(View view) {
        finish();
    }

    private void startBroadcast(boolean isBackPress) {
        // Counted before the request is sent, so retryCount equals the number of polls started in
        // the current run.
        retryCount++;
        settingService.getSessionSummary(new ResultListener2() {
            @Override
            public void onError(Exception e) {
                super.onError(e);
                // An error abandons the run and clears both counters without calling
                // showBroadcastResult.
                retryCount = 0;
                upCount = 0;
                httpUtil.handleConnectFailure(e, new HttpUtil.ActionCallback() {
                    @Override
                    public void onRoamingSettings() {
                        needRetry = true;
                    }
                }, "");
            }

            @Override
            public void onMessage(String message) {
                super.onMessage(message);
                // Each status message goes to checkBroadcastResult, which either schedules the
                // next poll or ends the run.
                checkBroadcastResult(message, isBackPress);
            }
        });
    }

}
