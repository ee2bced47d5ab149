/*
 * Drives a screen for editing a device's business Wi-Fi names and passwords on the 2.4G, 5G and
 * optional 6G bands, plus an auto-switch mode where one Wi-Fi covers every band. onCreate reads a
 * LeaderApBean from the intent and fills originalConfig and currentConfig from it. It then chains
 * three device queries (6G support, device status, per-band switches), and the last one fills the
 * input fields. Watchers, checkboxes and the mode toggle update currentConfig, and the confirm
 * button shows only when currentConfig differs from originalConfig and passes validation.
 * Confirming verifies, checks for name clashes, then saves through a call chosen by how the
 * auto-switch state changed.
 */
package com.huawei.acceptance.moduleoperation.leaderap.monitor;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.huawei.acceptance.datacommon.database.bean.LeaderApBean;
import com.huawei.acceptance.libcommon.SafeCommonIntent;
import com.huawei.acceptance.libcommon.commview.NavigationBar;
import com.huawei.acceptance.libcommon.util.commonutil.SingleApplication;
import com.huawei.acceptance.libcommon.util.wifiutil.WifiUtil;
import com.huawei.acceptance.moduleoperation.R;
import com.huawei.acceptance.moduleoperation.opening.bean.SSIDConfigBean;
import com.huawei.acceptance.moduleoperation.opening.ui.service.LeaderApWifiConfigurator;
import com.huawei.acceptance.moduleoperation.utils.HttpUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AdminPasswordVerifier;
import unnamed.ConfigManager2;
import unnamed.ConfirmCancelListener;
import unnamed.ConfirmDialog2;
import unnamed.FileLogger;
import unnamed.InputUtil;
import unnamed.LeaderApConfigService;
import unnamed.LeaderApDao;
import unnamed.LeaderApHelper;
import unnamed.LoadingDialog;
import unnamed.NetworkUtil;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import unnamed.ResultListener2;
import unnamed.SsidOptions;
import unnamed.TipDialog;

/**
 * LeaderAp场景配置界面
 */
public class LeaderApWifiActivity extends AppCompatActivity {
    private EditText ssidEditText2g;

    private EditText pwdEditText2g;

    private EditText ssidEditText5g;

    private EditText pwdEditText5g;

    private EditText ssidEditText6g;

    private EditText pwdEditText6g;

    private ImageView pwdStatusIcon2g;

    private ImageView pwdStatusIcon5g;

    private ImageView pwdStatusIcon6g;

    /**
     * Whether the 2.4G password is shown in clear text; setPwdStatus flips it after choosing the
     * input type.
     */
    private boolean pwdVisible2g = false;

    private boolean pwdVisible5g = false;

    private boolean pwdVisible6g = false;

    private TextView pwdAlertText2g;

    private TextView ssidAlertText2g;

    private LinearLayout pwdAlertLayout2g;

    private LinearLayout ssidAlertLayout2g;

    private TextView pwdAlertText5g;

    private TextView ssidAlertText5g;

    private LinearLayout pwdAlertLayout5g;

    private LinearLayout ssidAlertLayout5g;

    private TextView pwdAlertText6g;

    private TextView ssidAlertText6g;

    private LinearLayout pwdAlertLayout6g;

    private LinearLayout ssidAlertLayout6g;

    private TextView confirmButton;

    private TextView label2g;

    private TextView autoSwitchText;

    private LinearLayout wifiLayout5g;

    private LinearLayout wifiLayout6g;

    private CheckBox checkBox2g;

    private CheckBox checkBox5g;

    private CheckBox checkBox6g;

    private CheckBox checkBoxRouterPwd;

    /**
     * Snapshot of the values last loaded from the bean or saved to the device; compared with
     * currentConfig by equals to decide whether there are unsaved edits.
     */
    private SsidOptions originalConfig;

    /**
     * Live edit state, written by the validators, the checkbox handlers and refreshBandUi; it is
     * created in initOriginalConfig, so every handler that reads it assumes onCreate has reached
     * that point.
     */
    private SsidOptions currentConfig;

    private LoadingDialog loadingDialog;

    /**
     * Taken from the first status entry in init only when that entry is non-empty, and passed to
     * the VAP setup calls; it keeps the field default of null if the device never reports one.
     */
    private String deviceMac;

    private HttpUtil httpUtil;

    private LeaderApDao<LeaderApBean> leaderApStore;

    private LeaderApBean leaderApBean;

    private TextView titleText;

    private TextView tipText;

    /**
     * Starts true and is overwritten by the radio query result; it gates 6G layout visibility, 6G
     * validation, and whether 6G configs are built, saved and written back to the bean.
     */
    private boolean is6gEnabled = true;

    /**
     * Display label built from the bean's names in initOriginalConfig and rebuilt in
     * syncDeviceFromCurrent after each successful save.
     */
    private String ssidDisplayText;

    /**
     * Same object as this, set first in onCreate; used as the Context for dialogs, toasts, helpers
     * and string lookups.
     */
    private Activity hostActivity;

    /**
     * Backend chosen in initView from the bean's lite flag; every device query and save in this
     * screen goes through it.
     */
    private LeaderApConfigService wifiService;

    /**
     * Set when a load query fails, so that onResume reruns loadWifiConfig once and clears it.
     */
    private boolean needsReload = false;

    // 用于标记用户是否操作过输入框（避免误判未修改的密码）
    private boolean passwordFocused = false;

    /**
     * Shared by the 2.4G name and password fields: each edit reruns validate24g, which also copies
     * the text into currentConfig, and then recomputes the confirm button.
     */
    private TextWatcher watcher2g = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            validate24g();
        }

        @Override
        public void afterTextChanged(Editable s) {
            updateConfirmButton();
        }
    };

    /**
     * Same pattern for the 5G name and password fields.
     */
    private TextWatcher watcher5g = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            validate5g();
        }

        @Override
        public void afterTextChanged(Editable s) {
            updateConfirmButton();
        }
    };

    /**
     * Same pattern for the 6G fields; validate6g does nothing while 6G is disabled.
     */
    private TextWatcher watcher6g = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            validate6g();
        }

        @Override
        public void afterTextChanged(Editable s) {
            updateConfirmButton();
        }
    };

    /**
     * Builds the request bean for one band: the name is read from that band's EditText, while the
     * password and enabled flag come from currentConfig. Any frequency other than "5G" or "6G"
     * takes the 2.4G branch, and the frequency string is stored exactly as passed.
     */
    private SSIDConfigBean buildSsidConfig(String frequency) {
        SSIDConfigBean config = new SSIDConfigBean();
        if ("5G".equals(frequency)) {
            config.setSSIDName(ssidEditText5g.getText().toString());
            config.setSSIDPwd(currentConfig.getPwd5g());
            config.setHide(currentConfig.is5gEnabled());
        } else if ("6G".equals(frequency)) {
            config.setSSIDName(ssidEditText6g.getText().toString());
            config.setSSIDPwd(currentConfig.getPwd6g());
            config.setHide(currentConfig.is6gEnabled());
        } else {
            config.setSSIDName(ssidEditText2g.getText().toString());
            config.setSSIDPwd(currentConfig.getPwd2g());
            config.setHide(currentConfig.is2gEnabled());
        }
        config.setFrequency(frequency);
        return config;
    }

    /**
     * 页面未关闭时处理异常
     */
    private void handleDeviceError(Exception e) {
        // Once the activity is finishing nothing is handled; otherwise the shared failure handler
        // runs, and its onStart dismisses the loading dialog on the main thread.
        if (isFinishing()) {
            return;
        }
        httpUtil.handleConnectFailure(e, new HttpUtil.ActionCallback() {
            @Override
            public void onStart() {
                runOnUiThread(() -> loadingDialog.dismiss());
            }
        }, "");
    }

    private void updateWifiConfig() {
        // Used by onConfirmSave when the auto-switch state is unchanged and the 2.4G password
        // still equals the mask string; it sends the whole currentConfig in one call and reports
        // through postSaveResult, which leaves the device session untouched.
        wifiService.configureSsidOptions(leaderApBean, currentConfig, new ResultListener2() {
            @Override
            public void onError(Exception e) {
                handleRequestError(e);
            }

            @Override
            public void onFinished(boolean allSuccess) {
                postSaveResult(allSuccess);
            }
        });
    }

    private void post24gSwitch(boolean enabled) {
        // Posted to the main thread because apply24gSwitch touches views and the loading dialog,
        // whichever thread the listener fires on.
        runOnUiThread(() -> apply24gSwitch(enabled));
    }

    /**
     * 查询是否支持6G，随后初始化Wi-Fi配置
     */
    private void loadWifiConfig() {
        // The loading dialog cannot be cancelled by the user, so it stays up until a switch
        // applier or handleNetworkError dismisses it.
        runOnUiThread(() -> showLoadingDialog());
        wifiService.queryRadioEnabled(new ResultListener2() {
            @Override
            public void onError(Exception e) {
                handleNetworkError(e);
            }

            @Override
            public void onFinished(boolean is6gEnabled) {
                // Overwrites the field default of true. When 6G is on, the title and tip switch to
                // the 6G texts, and init continues the load chain in both cases.
                LeaderApWifiActivity.this.is6gEnabled = is6gEnabled;
                if (LeaderApWifiActivity.this.is6gEnabled) {
                    runOnUiThread(() -> {
                        titleText.setText(getString(R.string.leaderap_wifi_6gfirst));
                        tipText.setText(getString(R.string.leaderap_wifi_6gfirst_text));
                    });
                }
                init();
            }
        });
    }

    private void post5gSwitch(boolean enabled) {
        runOnUiThread(() -> apply5gSwitch(enabled));
    }

    /**
     * 下发业务VAP配置
     */
    private void applyDeviceWifi() {
        // Second step of saveAllBandWifi: sets up the business VAP using the device MAC and the 6G
        // flag, and its result is the one shown to the user.
        wifiService.setupBusinessVap(leaderApBean, deviceMac, is6gEnabled, new ResultListener2() {
            @Override
            public void onError(Exception e) {
                handleRequestError(e);
            }

            @Override
            public void onFinished(boolean allSuccess) {
                postSaveResult(allSuccess);
            }
        });
    }

    private void bindViews6g() {
        // Binds the 6G widgets plus the title and tip text. It is called at the end of initView,
        // before onCreate reads wifiLayout6g; both 6G alert layouts start hidden.
        ssidEditText6g = findViewById(R.id.wifi_name_6g);
        pwdStatusIcon6g = findViewById(R.id.pwd_status_change_6g);
        titleText = findViewById(R.id.leader_ap_title);
        tipText = findViewById(R.id.leader_ap_tip);
        pwdEditText6g = findViewById(R.id.wifi_password_6g);
        pwdAlertText6g = findViewById(R.id.wifi_pwd_alert_6g);
        pwdAlertLayout6g = findViewById(R.id.wifi_wrong_input_alert_6g);
        pwdAlertLayout6g.setVisibility(View.GONE);
        ssidAlertText6g = findViewById(R.id.wifi_ssid_alert_6g);
        ssidAlertLayout6g = findViewById(R.id.wifi_wrong_inputssid_alert_6g);
        ssidAlertLayout6g.setVisibility(View.GONE);
        wifiLayout6g = findViewById(R.id.leader_ap_wifi_6g);
        checkBox6g = findViewById(R.id.leader_ap_wifi_checkbox_6g);
        checkBox6g.setOnClickListener(this::onCheckBox6gClick);
        pwdStatusIcon6g.setOnClickListener(this::onPwdVisibility6gClick);
    }

    private void post6gSwitch(boolean enabled) {
        runOnUiThread(() -> apply6gSwitch(enabled));
    }

    /**
     * 显示二次修改确认 checkbox 选中，密码由 "******"变更，强制先验证密码，验证成功后，检查SSID是否已存在
     */
    private void showModifySuggestDialog() {

        // On confirm the progress dialog opens. The admin password is verified first only when the
        // router-password box is checked and the 2.4G password differs from both the stored admin
        // password and the mask string; every other case goes straight to the name clash check.
        ConfirmDialog2 confirmDialog = new ConfirmDialog2(this,
                hostActivity.getString(R.string.leader_ap_wifi_setting_modify_suggest), new ConfirmCancelListener() {
                    @Override
                    public void confirm(int currentTabIndex) {
                        runOnUiThread(() -> showModifyingProgress());
                        if (checkBoxRouterPwd.isChecked()) {
                            if (!leaderApBean.getAdminPwd().equals(pwdEditText2g.getText().toString())
                                    && !"******".equals(pwdEditText2g.getText().toString())) {
                                verifyAdminPwd();
                            } else {
                                checkSsidExists();
                            }
                        } else {
                            checkSsidExists();
                        }
                    }

                    private void showModifyingProgress() {
                        loadingDialog.show();
                        loadingDialog.setMessage(hostActivity.getString(R.string.leader_ap_wifi_setting_modify));
                    }

                    @Override
                    public void cancel(int currentTabIndex) {
                    }
                }, 0);
        // Touching outside does not close it, so only the buttons end it; cancel does nothing and
        // leaves the edits in place.
        confirmDialog.setCanceledOnTouchOutside(false);

        confirmDialog.show();
    }

    private void setClickListeners() {
        // Listeners for the 6G checkbox and icon are set in bindViews6g instead. This runs after
        // initOriginalConfig because the handlers write to currentConfig.
        checkBox2g.setOnClickListener(this::onCheckBox2gClick);
        checkBox5g.setOnClickListener(this::onCheckBox5gClick);
        autoSwitchText.setOnClickListener(this::onAutoSwitchClick);
        confirmButton.setOnClickListener(this::onConfirmClick);
        pwdStatusIcon2g.setOnClickListener(this::onPwdStatusClick);
        pwdStatusIcon5g.setOnClickListener(this::onPwd5gVisibilityClick);
        checkBoxRouterPwd.setOnClickListener(this::onRouterPwdCheckClick);
    }

    private void onCheckBox2gClick(View v) {
        // The checkbox handlers copy the checked state into currentConfig and then recompute the
        // button, so toggling back to the loaded value hides the button again.
        currentConfig.set2gEnabled(checkBox2g.isChecked());
        updateConfirmButton();
    }

    private void onCheckBox5gClick(View v) {
        currentConfig.set5gEnabled(checkBox5g.isChecked());
        updateConfirmButton();
    }

    private void onCheckBox6gClick(View v) {
        currentConfig.set6gEnabled(checkBox6g.isChecked());
        updateConfirmButton();
    }

    private void onPwdVisibility6gClick(View v) {
        pwdVisible6g = !pwdVisible6g;
        togglePwdVisibility(pwdVisible6g, pwdEditText6g, pwdStatusIcon6g);
    }

    private void onAutoSwitchClick(View v) {
        // Flips the mode; refreshBandUi then blanks or re-reads the 5G and 6G entries of
        // currentConfig, and the 6G layout is shown only when 6G is enabled and auto-switch is
        // off.
        currentConfig.setAutoSwitch(!currentConfig.isAutoSwitch());
        refreshBandUi(currentConfig.isAutoSwitch());
        wifiLayout5g.setVisibility(currentConfig.isAutoSwitch() ? View.GONE : View.VISIBLE);
        wifiLayout6g.setVisibility((is6gEnabled && !currentConfig.isAutoSwitch()) ? View.VISIBLE : View.GONE);
        label2g.setText(currentConfig.isAutoSwitch() ? "Wi-Fi" : "2.4G Wi-Fi");
        updateConfirmButton();
    }

    // 确定按钮点击
    private void onConfirmClick(View v) {
        // Equal 2.4G and 5G names are rejected before any dialog opens. If refreshBandUi last ran
        // in auto mode, the 5G name here is the empty string it stored.
        if (currentConfig.getSsid2g().equals(currentConfig.getSsid5g())) {
            Toast.makeText(hostActivity, getResources().getString(R.string.wifi_name_not_same), Toast.LENGTH_SHORT)
                    .show();
        } else {
            showModifySuggestDialog();
        }
    }

    private void onPwdStatusClick(View v) {
        setPwdStatus();
    }

    /**
     * The 5G and 6G icons flip their flag first and pass the new value to togglePwdVisibility,
     * while the 2.4G icon goes through setPwdStatus.
     */
    private void onPwd5gVisibilityClick(View v) {
        pwdVisible5g = !pwdVisible5g;
        togglePwdVisibility(pwdVisible5g, pwdEditText5g, pwdStatusIcon5g);
    }

    private void onRouterPwdCheckClick(View v) {
        // Checking the box adds the stricter getPwdErrorMessage rules to validate24g, so the
        // button state is recomputed.
        updateConfirmButton();
    }

    /**
     * 仅修改2.4G Wi-Fi
     */
    private void submit24gWifi() {
        // Reached on a worker thread from onConfirmSave when auto-switch stays on and no early
        // branch matched.
        save24gWifi();
    }

    /**
     * 修改2.4G与5G Wi-Fi
     */
    private void submit24gAnd5gWifi() {
        // Reached on a worker thread when auto-switch goes from on to off and the passwords are
        // not both masked.
        save24gAnd5gWifi();
    }

    /**
     * 修改各频段Wi-Fi
     */
    private void submitMultiBandWifi() {
        // Reached on a worker thread when auto-switch stays off and no early branch matched.
        saveMultiBandWifi();
    }

    /**
     * 删除5G Wi-Fi
     */
    private void submitDelete5gWifi() {
        // Reached on a worker thread when auto-switch goes from off to on and the 2.4G password
        // was changed.
        delete5gWifi();
    }

    private void onSaveResult(boolean allSuccess) {
        // Main-thread end of the updateWifiConfig, saveHidden24gWifi and saveAllBandWifi paths. A
        // failure only dismisses the dialog and shows a toast, leaving originalConfig as it was,
        // so the edits stay pending. Success persists the bean, resyncs originalConfig and hides
        // the button; unlike onModifyResult it keeps the session fields.
        if (!allSuccess) {
            loadingDialog.dismiss();
            Toast.makeText(hostActivity, getString(R.string.modify_fail), Toast.LENGTH_LONG).show();
            return;
        }
        syncDeviceFromCurrent();
        confirmButton.setVisibility(View.INVISIBLE);
        confirmButton.setEnabled(false);
        loadingDialog.dismiss();
        Toast.makeText(hostActivity, ResourceUtil.getString(R.string.modify_success, hostActivity),
                Toast.LENGTH_LONG).show();
    }

    /**
     * 从设备查询各频段开关状态
     */
    private void queryBandSwitches() {
        // The keys in the map decide which bands are queried: only "2.4G" in auto mode, all three
        // otherwise, each starting at false. The same map is handed to the service and read back
        // in onStart.
        Map<String, Boolean> bandStatus = new HashMap<String, Boolean>() {{
            put("2.4G", false);
            if (!originalConfig.isAutoSwitch()) {
                put("5G", false);
                put("6G", false); // 6G也需要查询
            }
        }};
        wifiService.queryBusinessSsid(leaderApBean, bandStatus, new ResultListener2() {
            @Override
            public void onError(Exception e) {
                handleNetworkError(e);
            }

            @Override
            public void onStart() {
                // HashMap order is not fixed. In auto mode only the 2.4G entry exists and
                // apply24gSwitch finishes the load; otherwise the 5G and 6G entries fill the
                // fields, and apply6gSwitch dismisses the dialog.
                for (Map.Entry<String, Boolean> entry : bandStatus.entrySet()) {
                    if ("5G".equals(entry.getKey())) {
                        post5gSwitch(entry.getValue());
                    } else if ("6G".equals(entry.getKey())) {
                        post6gSwitch(entry.getValue());
                    } else {
                        post24gSwitch(entry.getValue());
                    }
                }
            }
        });
    }

    private void init() {
        // Third step of the load chain, started from the radio query callback in loadWifiConfig.
        wifiService.queryLeaderApStatus(new ResultListener2() {
            @Override
            public void onError(Exception e) {
                handleNetworkError(e);
            }

            @Override
            public void onFiles(String[] arg) {
                // Expects at least two entries. An empty second entry turns auto-switch off in
                // both configs before the band query, so queryBandSwitches then asks for all three
                // bands.
                if (arg[0].length() > 0) {
                    deviceMac = arg[0];
                }
                if (arg[1].length() == 0) {
                    originalConfig.setAutoSwitch(false);
                    currentConfig.setAutoSwitch(false);
                }
                queryBandSwitches();
            }
        });
    }

    /**
     * 检测SSID名称是否存在
     */
    private void checkSsidExists() {
        // All three typed names are sent, including the 6G field even when 6G is off; the service
        // also receives the 6G flag.
        String[] wifiNames = {ssidEditText2g.getText().toString(), ssidEditText5g.getText().toString(),
                ssidEditText6g.getText().toString()};
        wifiService.queryGuestWifiFrequency(Arrays.asList(wifiNames), is6gEnabled, new ResultListener2() {
            @Override
            public void onError(Exception e) {
                handleDeviceError(e);
            }

            @Override
            public void onMessage(String message) {
                if (isFinishing()) {
                    return;
                }
                // The reply names a band: "2.4G" gives the single-name or 2.4G message depending
                // on the mode, "5G" or "6G" is inserted into a format string, and any other reply
                // continues to onConfirmSave. Each toast also closes the progress dialog.
                if ("2.4G".equals(message)) {
                    boolean isAutoSwitch = currentConfig != null && currentConfig.isAutoSwitch();
                    postToastOnUi(isAutoSwitch ? getString(R.string.aum_opera_wifi_name_exist)
                            : getString(R.string.aum_opera_wifi_2g_exist));
                } else if ("5G".equals(message) || "6G".equals(message)) {
                    postToastOnUi(String.format(getString(R.string.aum_opera_wifi_exist), message));
                } else {
                    onConfirmSave();
                }
            }
        });
    }

    private void initView() {
        // 导航栏设置
        NavigationBar navigationBar = findViewById(R.id.navigation_bar);
        // Leaving with unsaved edits asks for confirmation; equality of the two configs is the
        // only dirty check.
        navigationBar.setBackClickListener(view -> {
            if (!currentConfig.equals(originalConfig)) {
                showBackConfirmDialog();
            } else {
                finish();
            }
        });

        pwdStatusIcon2g = findViewById(R.id.pwd_status_change);
        pwdStatusIcon5g = findViewById(R.id.pwd_status_change_5g);
        ssidEditText2g = findViewById(R.id.wifi_name);
        pwdEditText2g = findViewById(R.id.wifi_password);
        confirmButton = findViewById(R.id.leader_ap_wifi_modify_confirm);
        // HttpUtil is built from the configured DEVICE_FAT_IP value and the bean, so leaderApBean
        // must be set before initView runs.
        httpUtil = new HttpUtil(ConfigManager2.getInstance().getValue("DEVICE_FAT_IP"), hostActivity, leaderApBean,
                false);
        // The bean's lite flag picks between two configurator classes with the same simple name
        // from different packages; both are used through the LeaderApConfigService type.
        wifiService = leaderApBean.getLite() ? new LeaderApWifiConfigurator(httpUtil) :
                new unnamed.LeaderApWifiConfigurator(httpUtil);
        loadingDialog = new LoadingDialog(hostActivity, R.style.dialog);
        // The loading dialog ignores outside touches and the back key, so every load or save path
        // must dismiss it itself.
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setCancelable(false);
        pwdAlertText2g = findViewById(R.id.wifi_pwd_alert);
        pwdAlertLayout2g = findViewById(R.id.wifi_wrong_input_alert);
        pwdAlertLayout2g.setVisibility(View.GONE);
        ssidAlertText2g = findViewById(R.id.wifi_ssid_alert);
        ssidAlertLayout2g = findViewById(R.id.wifi_wrong_inputssid_alert);
        ssidAlertLayout2g.setVisibility(View.GONE);
        ssidEditText5g = findViewById(R.id.wifi_name_5g);
        pwdEditText5g = findViewById(R.id.wifi_password_5g);
        autoSwitchText = findViewById(R.id.leader_ap_5gFirst);
        pwdAlertText5g = findViewById(R.id.wifi_pwd_alert_5g);
        pwdAlertLayout5g = findViewById(R.id.wifi_wrong_input_alert_5g);
        pwdAlertLayout5g.setVisibility(View.GONE);
        ssidAlertText5g = findViewById(R.id.wifi_ssid_alert_5g);
        ssidAlertLayout5g = findViewById(R.id.wifi_wrong_inputssid_alert_5g);
        ssidAlertLayout5g.setVisibility(View.GONE);
        wifiLayout5g = findViewById(R.id.leader_ap_wifi_5g);
        label2g = findViewById(R.id.leader_ap_name_2g);
        checkBox2g = findViewById(R.id.leader_ap_wifi_checkbox_2g);
        checkBox5g = findViewById(R.id.leader_ap_wifi_checkbox_5g);
        checkBoxRouterPwd = findViewById(R.id.router_pwd_checkbox);
        bindViews6g();
    }

    /**
     * 应用2.4G开关状态
     */
    private void apply24gSwitch(boolean enabled) {
        // Sets both configs so the device switch alone never counts as an edit. It finishes the
        // load only in auto mode, where 2.4G is the only band queried; otherwise the 5G and 6G
        // appliers fill the fields.
        originalConfig.set2gEnabled(enabled);
        currentConfig.set2gEnabled(enabled);
        checkBox2g.setChecked(enabled);
        if (originalConfig.isAutoSwitch()) {
            fillWifiFields();
            refreshBandUi(originalConfig.isAutoSwitch());
            wifiLayout5g.setVisibility(View.GONE);
            wifiLayout6g.setVisibility(View.GONE);
            loadingDialog.dismiss();
        }
    }

    /**
     * 应用5G开关状态
     */
    private void apply5gSwitch(boolean enable5g) {
        // fillWifiFields writes into the EditTexts, and their watchers copy those texts into
        // currentConfig through validation before refreshBandUi syncs the 5G and 6G entries.
        originalConfig.set5gEnabled(enable5g);
        currentConfig.set5gEnabled(enable5g);
        checkBox5g.setChecked(enable5g);
        fillWifiFields();
        refreshBandUi(originalConfig.isAutoSwitch());
        wifiLayout5g.setVisibility(originalConfig.isAutoSwitch() ? View.GONE : View.VISIBLE);
        wifiLayout6g.setVisibility(is6gEnabled && !currentConfig.isAutoSwitch() ? View.VISIBLE : View.GONE);
    }

    /**
     * 应用6G开关状态
     */
    private void apply6gSwitch(boolean enable6g) {
        // Dismisses the loading dialog even when 6G is disabled, because the 6G entry is queried
        // whenever auto-switch is off.
        originalConfig.set6gEnabled(enable6g);
        currentConfig.set6gEnabled(enable6g);
        checkBox6g.setChecked(enable6g);
        fillWifiFields();
        refreshBandUi(originalConfig.isAutoSwitch());
        wifiLayout6g.setVisibility(is6gEnabled && !currentConfig.isAutoSwitch() ? View.VISIBLE : View.GONE);
        loadingDialog.dismiss();
    }

    private void showLoadingDialog() {
        loadingDialog.show();
    }

    /**
     * 关闭加载框并提示
     */
    private void showToast(String msg) {
        // Reached through postToastOnUi for name clash messages, so it also ends the modify
        // progress dialog.
        loadingDialog.dismiss();
        Toast.makeText(hostActivity, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 根据自动切换状态的变化选择保存方式
     */
    private void onConfirmSave() {
        // Picks the save path. Example: the page loaded in auto mode and the user turns auto off,
        // leaving both passwords as the mask string. The first test fails because the modes
        // differ, the XOR is true, the second inner test matches, and saveAllBandWifi runs. Had
        // the 2.4G password been typed, both inner tests fail and the last block starts
        // submit24gAnd5gWifi.
        if (originalConfig.isAutoSwitch() == currentConfig.isAutoSwitch()
                && currentConfig.getPwd2g().equals("******")) {
            updateWifiConfig();
            return;
        }
        // True only when the mode changed in either direction.
        if (originalConfig.isAutoSwitch() ^ currentConfig.isAutoSwitch()) {
            if (currentConfig.isAutoSwitch() && currentConfig.getPwd2g().equals("******")) {
                saveHidden24gWifi();
                return;
            }
            if (!currentConfig.isAutoSwitch() && currentConfig.getPwd2g().equals("******")
                    && currentConfig.getPwd5g().equals("******")) {
                saveAllBandWifi();
                return;
            }
        }
        // These four mode combinations cover every case, so exactly one of them starts a worker
        // thread.
        if (originalConfig.isAutoSwitch() && currentConfig.isAutoSwitch()) {
            new Thread(() -> submit24gWifi()).start();
        } else if (originalConfig.isAutoSwitch() && !currentConfig.isAutoSwitch()) {
            new Thread(() -> submit24gAnd5gWifi()).start();
        } else if (!originalConfig.isAutoSwitch() && !currentConfig.isAutoSwitch()) {
            new Thread(() -> submitMultiBandWifi()).start();
        } else if (!originalConfig.isAutoSwitch() && currentConfig.isAutoSwitch()) {
            new Thread(() -> submitDelete5gWifi()).start();
        }
    }

    private void save24gAnd5gWifi() {
        // Configures 2.4G and 5G together. Only full success with 6G enabled chains save6gWifi,
        // whose result becomes the final one; a failure is reported at once and 6G is left alone.
        wifiService.configureDualBandVap(leaderApBean, buildSsidConfig("2.4G"), buildSsidConfig("5G"), deviceMac,
                new ResultListener2() {
                    @Override
                    public void onError(Exception e) {
                        handleRequestError(e);
                    }

                    @Override
                    public void onFinished(boolean allSuccess) {
                        if (is6gEnabled && allSuccess) {
                            save6gWifi();
                        } else {
                            postModifyResult(allSuccess);
                        }
                    }
                });
    }

    private void saveMultiBandWifi() {
        // Sends 2.4G, 5G and, when enabled, 6G in one list; the result goes through
        // onModifyResult, which also clears the device session on success.
        wifiService.configureSsidList(leaderApBean, buildBandConfigList(), new ResultListener2() {
            @Override
            public void onError(Exception e) {
                FileLogger.getInstance().log("error", "modify2gAnd5gWifi error");
                handleRequestError(e);
            }

            @Override
            public void onFinished(boolean allSuccess) {
                FileLogger.getInstance().log("info", "modify2gAnd5gWifi");
                postModifyResult(allSuccess);
            }
        });
    }

    private void save6gWifi() {
        // Reports success directly when 6G is off; the shown caller only reaches it with 6G
        // enabled.
        if (!is6gEnabled) {
            postModifyResult(true);
            return;
        }
        wifiService.configureSsid6G(leaderApBean, buildSsidConfig("6G"), new ResultListener2() {
            @Override
            public void onError(Exception e) {
                handleRequestError(e);
            }

            @Override
            public void onFinished(boolean allSuccess) {
                postModifyResult(allSuccess);
            }
        });
    }

    private void save24gWifi() {
        // Only the 2.4G config is sent; success clears the device session in onModifyResult.
        wifiService.configureSsid24G(leaderApBean, buildSsidConfig("2.4G"), new ResultListener2() {
            @Override
            public void onError(Exception e) {
                handleRequestError(e);
            }

            @Override
            public void onFinished(boolean allSuccess) {
                postModifyResult(allSuccess);
            }
        });
    }

    private void syncOriginalFromCurrent() {
        // Copies all ten fields one by one, including the mode flag, so originalConfig stays a
        // separate snapshot that later edits to currentConfig do not change.
        originalConfig.setSsid2g(currentConfig.getSsid2g());
        originalConfig.setSsid5g(currentConfig.getSsid5g());
        originalConfig.setSsid6g(currentConfig.getSsid6g());
        originalConfig.setPwd2g(currentConfig.getPwd2g());
        originalConfig.setPwd5g(currentConfig.getPwd5g());
        originalConfig.setPwd6g(currentConfig.getPwd6g());
        originalConfig.set2gEnabled(currentConfig.is2gEnabled());
        originalConfig.set5gEnabled(currentConfig.is5gEnabled());
        originalConfig.set6gEnabled(currentConfig.is6gEnabled());
        originalConfig.setAutoSwitch(currentConfig.isAutoSwitch());
    }

    /**
     * 在主线程显示保存结果
     */
    private void postSaveResult(boolean allSuccess) {
        runOnUiThread(() -> onSaveResult(allSuccess));
    }

    /**
     * 验证管理员密码，成功后检查SSID是否已存在
     */
    private void verifyAdminPwd() {
        // The 2.4G password field doubles as the candidate admin password when the router-password
        // box is checked.
        String adminPwd = pwdEditText2g.getText().toString();
        AdminPasswordVerifier.verify(hostActivity, httpUtil, leaderApBean, adminPwd,
                new AdminPasswordVerifier.VerifyCallback() {
                    @Override
                    public void onSuccess() {
                        // The verified password is stored in the bean, persisted and given to
                        // httpUtil before the name check, so later requests use it.
                        leaderApBean.setAdminPwd(adminPwd);
                        leaderApStore.update(leaderApBean);
                        httpUtil.setApBean(leaderApBean);
                        checkSsidExists();
                    }

                    @Override
                    public void onVerifyFailed(String msg) {
                        // A failed verification shows a tip dialog and ends the progress; the flow
                        // stops here and nothing is saved.
                        runOnUiThread(() -> showErrorDialog(msg));
                    }

                    private void showErrorDialog(String msg) {
                        new TipDialog(hostActivity, msg, getString(R.string.confirm)).show();
                        loadingDialog.dismiss();
                    }
                });
    }

    private void saveHidden24gWifi() {
        // Used when auto-switch is turned on while the 2.4G password is still the mask string:
        // only the 2.4G enabled flag and the MAC are sent, and the result goes through
        // onSaveResult.
        wifiService.configureVapWithRadio(leaderApBean, currentConfig.is2gEnabled(), deviceMac,
                new ResultListener2() {
            @Override
            public void onError(Exception e) {
                handleRequestError(e);
            }

            @Override
            public void onFinished(boolean allSuccess) {
                postSaveResult(allSuccess);
            }
        });
    }

    private void refreshBandUi(boolean autoSwitch) {
        // Updates the auto-switch text, its colour and the 2.4G label, then syncs the 5G and 6G
        // parts of currentConfig.
        autoSwitchText
                .setText(autoSwitch ? getResources().getString(R.string.wifi_auto_switch_on)
                        : getResources().getString(R.string.wifi_auto_switch_off));
        autoSwitchText
                .setTextColor(ResourceUtil.getColor(autoSwitch ? R.color.icon_blue : R.color.aul_common_search_bg));
        label2g.setText(autoSwitch ? "Wi-Fi" : "2.4G Wi-Fi");
        // Auto mode blanks and disables the 5G and 6G entries. Manual mode re-reads them from the
        // fields and checkboxes, so switching back restores whatever is still typed.
        if (autoSwitch) {
            currentConfig.setSsid5g("");
            currentConfig.setSsid6g("");
            currentConfig.setPwd5g("");
            currentConfig.setPwd6g("");
            currentConfig.set5gEnabled(false);
            currentConfig.set6gEnabled(false);
        } else {
            currentConfig.setSsid5g(ssidEditText5g.getText().toString());
            currentConfig.setPwd5g(pwdEditText5g.getText().toString());
            currentConfig.set5gEnabled(checkBox5g.isChecked());
            currentConfig.setSsid6g(ssidEditText6g.getText().toString());
            currentConfig.setPwd6g(pwdEditText6g.getText().toString());
            currentConfig.set6gEnabled(checkBox6g.isChecked());
        }
    }

    private void bindFocusListeners() {
        // Only the 2.4G and 5G fields get focus listeners; any focus change, gained or lost, sets
        // passwordFocused.
        ssidEditText2g.setOnFocusChangeListener((v, hasFocus) -> onSsid2gFocusChange(v, hasFocus));
        pwdEditText2g.setOnFocusChangeListener((v, hasFocus) -> onPwd2gFocusChange(v, hasFocus));
        ssidEditText5g.setOnFocusChangeListener((v, hasFocus) -> onSsid5gFocusChange(v, hasFocus));
        pwdEditText5g.setOnFocusChangeListener((v, hasFocus) -> onPwd5gFocusChange(v, hasFocus));
    }

    /**
     * 保存修改结果
     */
    private void postModifyResult(boolean allSuccess) {
        runOnUiThread(() -> onModifyResult(allSuccess));
    }

    /**
     * 显示修改结果，成功时清除设备会话
     */
    private void onModifyResult(boolean allSuccess) {
        // Same as onSaveResult on failure. On success it also sets the application's device web
        // session id and token to empty strings before confirming.
        if (!allSuccess) {
            loadingDialog.dismiss();
            Toast.makeText(hostActivity, getString(R.string.modify_fail), Toast.LENGTH_LONG).show();
            return;
        }
        syncDeviceFromCurrent();
        confirmButton.setVisibility(View.INVISIBLE);
        confirmButton.setEnabled(false);
        SingleApplication.getInstance().setDeviceWebSessionID("");
        SingleApplication.getInstance().setDeviceToken("");
        loadingDialog.dismiss();
        Toast.makeText(hostActivity, ResourceUtil.getString(R.string.modify_success, hostActivity), Toast.LENGTH_LONG)
                .show();
    }

    private void togglePwdVisibility(boolean show, EditText editText, ImageView icon) {
        // Hides the keyboard, switches between visible and masked password input, resets the
        // typeface that the input type change can alter, swaps the icon and puts the cursor at the
        // end of the text.
        InputUtil.hideSoftInput(this);
        if (show) {
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        editText.setTypeface(Typeface.DEFAULT);
        icon.setImageResource(show ? com.huawei.modulelogincampus.R.mipmap.alading_login_eye
                : com.huawei.modulelogincampus.R.mipmap.alading_login_eye_open);
        Editable editable = editText.getText();
        Selection.setSelection(editable, editable.length());
    }

    /**
     * 2.4GHz验证逻辑
     */
    private boolean validate24g() {
        // Copies both 2.4G fields into currentConfig, then checks the name and password with
        // LeaderApHelper. When the router-password box is checked and the basic check passed,
        // getPwdErrorMessage runs too and can replace the alert text.
        currentConfig.setSsid2g(ssidEditText2g.getText().toString());
        currentConfig.setPwd2g(pwdEditText2g.getText().toString());
        boolean isPwd2gValid = true;
        boolean isSsidValid = true;
        String ssidMsg = LeaderApHelper.validateWifiName(hostActivity, currentConfig.getSsid2g());
        if (TextUtils.isEmpty(ssidMsg)) {
            ssidAlertLayout2g.setVisibility(View.GONE);
        } else {
            isSsidValid = false;
            ssidAlertText2g.setText(ssidMsg);
            ssidAlertLayout2g.setVisibility(View.VISIBLE);
        }
        String pwdMsg = LeaderApHelper.validateWifiPassword(hostActivity, currentConfig.getPwd2g());
        if (TextUtils.isEmpty(pwdMsg)) {
            pwdAlertLayout2g.setVisibility(View.GONE);
        } else {
            isPwd2gValid = false;
            pwdAlertText2g.setText(pwdMsg);
            pwdAlertLayout2g.setVisibility(View.VISIBLE);
        }
        if (checkBoxRouterPwd.isChecked() && isPwd2gValid) {
            pwdMsg = getPwdErrorMessage(currentConfig.getPwd2g());
            if (TextUtils.isEmpty(pwdMsg)) {
                pwdAlertLayout2g.setVisibility(View.GONE);
            } else {
                isPwd2gValid = false;
                pwdAlertText2g.setText(pwdMsg);
                pwdAlertLayout2g.setVisibility(View.VISIBLE);
            }
        }
        // 如果密码为"******"且未修改过，不报错误
        if (!passwordFocused && currentConfig.getPwd2g().equals("******")) {
            pwdAlertText2g.setText(getString(R.string.recover_pwd_tip));
            isPwd2gValid = true;
        }
        return isSsidValid && isPwd2gValid;
    }

    /**
     * 根据设备信息初始化当前配置与原始配置
     */
    private void initOriginalConfig(LeaderApBean bean) {
        // Fills currentConfig from the bean with both band switches off and auto-switch on, then
        // copies it to originalConfig; the later device queries correct the switches and the mode.
        if (bean == null) {
            return;
        }
        currentConfig = new SsidOptions();
        originalConfig = new SsidOptions();
        currentConfig.setSsid2g(bean.getBusinessSsid());
        currentConfig.setPwd2g(bean.getWifiPwd());
        currentConfig.set2gEnabled(false);
        currentConfig.setSsid5g(bean.getBusinessSsid5G());
        currentConfig.setPwd5g(bean.getWifiPwd5G());
        currentConfig.setSsid6g(bean.getBusinessSsid6G());
        currentConfig.setPwd6g(bean.getWifiPwd6G());
        currentConfig.set5gEnabled(false);
        currentConfig.setAutoSwitch(true);
        // Example: names "A" and "A5" give "A", then the or-string, then "A5"; an empty 5G name
        // gives just "A".
        ssidDisplayText =
                TextUtils.isEmpty(bean.getBusinessSsid5G()) ? bean.getBusinessSsid() : bean.getBusinessSsid()
                        + ResourceUtil.getString(R.string.leader_ap_manager_or, this) + bean.getBusinessSsid5G();
        syncOriginalFromCurrent();
        // The router-password box starts checked only when getChangePwdTogether returns 1.
        checkBoxRouterPwd.setChecked(bean.getChangePwdTogether() == 1);
    }

    /**
     * 5GHz验证逻辑
     */
    private boolean validate5g() {
        currentConfig.setSsid5g(ssidEditText5g.getText().toString());
        currentConfig.setPwd5g(pwdEditText5g.getText().toString());
        // Same checks as 2.4G done through showValidationError, without the router-password rules.
        boolean isSsidValid = showValidationError(
                LeaderApHelper.validateWifiName(hostActivity, currentConfig.getSsid5g()),
                ssidAlertLayout5g, ssidAlertText5g);
        boolean isPwd5gValid = showValidationError(
                LeaderApHelper.validateWifiPassword(hostActivity, currentConfig.getPwd5g()), pwdAlertLayout5g,
                pwdAlertText5g);
        // 如果密码为"******"且未修改过，不报错误
        if (!passwordFocused && currentConfig.getPwd5g().equals("******")) {
            pwdAlertText5g.setText(getString(R.string.recover_pwd_tip));
            isPwd5gValid = true;
        }
        return isSsidValid && isPwd5gValid;
    }

    /**
     * 处理请求异常并关闭加载框
     */
    private void handleRequestError(Exception e) {
        // Used on the save paths; unlike handleNetworkError it does not schedule a reload.
        httpUtil.handleConnectFailure(e, new HttpUtil.ActionCallback() {
            @Override
            public void onStart() {
                runOnUiThread(() -> loadingDialog.dismiss());
            }
        }, "");
    }

    /**
     * 6GHz验证逻辑
     */
    private boolean validate6g() {
        // Returns true without touching currentConfig when 6G is off, so the 6G entries keep
        // whatever they held.
        if (!is6gEnabled) {
            return true;
        }
        currentConfig.setSsid6g(ssidEditText6g.getText().toString());
        currentConfig.setPwd6g(pwdEditText6g.getText().toString());
        boolean is6gSsidValid = showValidationError(
                LeaderApHelper.validateWifiName(hostActivity, currentConfig.getSsid6g()),
                ssidAlertLayout6g, ssidAlertText6g);
        boolean is6gPwdValid = showValidationError(
                LeaderApHelper.validateWifiPassword(hostActivity, currentConfig.getPwd6g()), pwdAlertLayout6g,
                pwdAlertText6g);
        // Accepts the mask string without the passwordFocused condition used for the other bands;
        // no focus listener is bound to the 6G fields.
        if (currentConfig.getPwd6g().equals("******")) {
            pwdAlertText6g.setText(getString(R.string.recover_pwd_tip));
            is6gPwdValid = true;
        }
        return is6gSsidValid && is6gPwdValid;
    }

    /**
     * 处理查询异常，并在页面恢复时重新加载
     */
    private void handleNetworkError(Exception e) {
        // Marks a reload so onResume reruns the whole load chain once the page is back in front.
        httpUtil.handleConnectFailure(e, new HttpUtil.ActionCallback() {
            @Override
            public void onStart() {
                runOnUiThread(() -> loadingDialog.dismiss());
                needsReload = true;
            }
        }, "");
    }

    private void saveAllBandWifi() {
        // Used when auto-switch is turned off while the 2.4G and 5G passwords are still masked;
        // the 6G entry is added only when enabled.
        List<SSIDConfigBean> configs = new ArrayList<>();
        configs.add(buildSsidConfig("2.4G"));
        configs.add(buildSsidConfig("5G"));
        if (is6gEnabled) {
            configs.add(buildSsidConfig("6G"));
        }
        wifiService.configureLeaderSsids(leaderApBean, configs, new ResultListener2() {
            @Override
            public void onError(Exception e) {
                handleRequestError(e);
            }

            @Override
            public void onStart() {
                // applyDeviceWifi starts from configureLeaderSsids' onStart, so the SSIDs exist before
                // the business VAP is set up. The final result comes from that second call.
                applyDeviceWifi();
            }
        });
    }

    private void showBackConfirmDialog() {

        //退出提示弹框
        ConfirmDialog2 confirmDialog = new ConfirmDialog2(this, getResources().getString(R.string.leaderap_wifi_back_alert), new ConfirmCancelListener() {
            @Override
            public void confirm(int currentTabIndex) {
                // Confirm closes the screen without saving; cancel keeps the page as it is.
                hostActivity.finish();
            }

            @Override
            public void cancel(int currentTabIndex) {
            }
        },0);
        confirmDialog.setCanceledOnTouchOutside(false);

        confirmDialog.show();
    }

    /**
     * 删除5G Wi-Fi
     */
    private void delete5gWifi() {
        // Auto-switch is being turned on, so only the 2.4G config is sent together with the device
        // MAC.
        wifiService.configureVapSsid(leaderApBean, buildSsidConfig("2.4G"), deviceMac, new ResultListener2() {
            @Override
            public void onError(Exception e) {
                FileLogger.getInstance().log("info", "delete5gWifi Error");
                handleRequestError(e);
            }

            @Override
            public void onFinished(boolean allSuccess) {
                FileLogger.getInstance().log("info", "delete5gWifi");
                postModifyResult(allSuccess);
            }
        });
    }

    private void postToastOnUi(String msg) {
        runOnUiThread(() -> showToast(msg));
    }

    private List<SSIDConfigBean> buildBandConfigList() {
        // Copied into an ArrayList because the list from Arrays.asList has a fixed size and the 6G
        // entry may be appended.
        List<SSIDConfigBean> configs = new ArrayList<>(
                Arrays.asList(buildSsidConfig("2.4G"), buildSsidConfig("5G")));
        if (is6gEnabled) {
            configs.add(buildSsidConfig("6G"));
        }
        return configs;
    }

    /**
     * 将当前配置写回设备信息并保存
     */
    private void syncDeviceFromCurrent() {
        // Writes the saved values into the bean, and the 6G fields only when 6G is enabled. It
        // then persists the bean, snapshots originalConfig and rebuilds ssidDisplayText for the
        // saved mode.
        leaderApBean.setBusinessSsid5G(currentConfig.getSsid5g());
        leaderApBean.setWifiPwd5G(currentConfig.getPwd5g());
        leaderApBean.setBusinessSsid(currentConfig.getSsid2g());
        leaderApBean.setWifiPwd(currentConfig.getPwd2g());
        if (is6gEnabled) {
            leaderApBean.setBusinessSsid6G(currentConfig.getSsid6g());
            leaderApBean.setWifiPwd6G(currentConfig.getPwd6g());
        }
        leaderApStore.update(leaderApBean);
        syncOriginalFromCurrent();
        ssidDisplayText =
                originalConfig.isAutoSwitch() ? leaderApBean.getBusinessSsid()
                        : LeaderApHelper.buildBusinessSsidLabel(leaderApBean, hostActivity);
    }

    // 密码校验
    private String getPwdErrorMessage(String pwd) {
        // Returns the message of the first rule that fails, or an empty string when both pass;
        // validate24g treats empty as valid.
        if (!WifiUtil.hasNoChinese(pwd)) {
            return getString(R.string.wifi_pwd_contain_tip);
        }
        if (!WifiUtil.hasEnoughCharTypes(pwd)) {
            return getString(R.string.wifi_pwd_type_tip);
        }
        return "";
    }

    @Override
    public void onBackPressed() {
        // Same dirty check as the navigation bar's back button.
        if (currentConfig.equals(originalConfig)) {
            super.onBackPressed();
        } else {
            showBackConfirmDialog();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here. The bean must exist before initView builds HttpUtil and the service,
        // and the configs must exist before the listeners run. Watchers are added before
        // loadWifiConfig so its later setText calls feed currentConfig.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leader_apwifi);
        NetworkUtil.applyWindowStyle(getWindow());
        hostActivity = this;
        leaderApStore = new LeaderApDao<>(hostActivity, LeaderApBean.class);
        SafeCommonIntent safeCommonIntent = new SafeCommonIntent(getIntent());
        Object deviceData = safeCommonIntent.getExtras().get("data");
        // A missing extra, or one of another type, falls back to an empty bean.
        leaderApBean = deviceData instanceof LeaderApBean ? (LeaderApBean) deviceData : new LeaderApBean();
        initView();
        // Previews the 6G section when a 6G name is stored, otherwise the 5G section when a 5G
        // name is stored; the switch appliers later reset these visibilities from the device
        // state.
        if (!TextUtils.isEmpty(leaderApBean.getBusinessSsid6G())) {
            autoSwitchText.setTextColor(ResourceUtil.getColor(R.color.aul_common_search_bg));
            autoSwitchText.setText(getResources().getString(R.string.wifi_auto_switch_off));
            wifiLayout6g.setVisibility(View.VISIBLE);
        } else if (!TextUtils.isEmpty(leaderApBean.getBusinessSsid5G())) {
            autoSwitchText.setTextColor(ResourceUtil.getColor(R.color.aul_common_search_bg));
            autoSwitchText.setText(getResources().getString(R.string.wifi_auto_switch_off));
            wifiLayout5g.setVisibility(View.VISIBLE);
        }
        initOriginalConfig(leaderApBean);
        setClickListeners();
        ssidEditText2g.addTextChangedListener(watcher2g);
        pwdEditText2g.addTextChangedListener(watcher2g);
        ssidEditText5g.addTextChangedListener(watcher5g);
        pwdEditText5g.addTextChangedListener(watcher5g);
        ssidEditText6g.addTextChangedListener(watcher6g);
        pwdEditText6g.addTextChangedListener(watcher6g);
        loadWifiConfig();
        // 为输入框添加焦点监听器，用于标记用户是否与输入框交互
        bindFocusListeners();
    }

    /**
     * 2.4GHz SSID 焦点变化监听 标记用户与2.4G SSID输入框发生过交互
     */
    private void onSsid2gFocusChange(View v, boolean hasFocus) {
        // Any focus change on these fields marks the page as touched; once set, the flag stays
        // true for the life of the activity.
        passwordFocused = true;
    }

    /**
     * 2.4GHz 密码 焦点变化监听 标记用户与2.4G 密码输入框发生过交互
     */
    private void onPwd2gFocusChange(View v, boolean hasFocus) {
        passwordFocused = true;
    }

    /**
     * 5GHz SSID 焦点变化监听 标记用户与5G SSID输入框发生过交互
     */
    private void onSsid5gFocusChange(View v, boolean hasFocus) {
        passwordFocused = true;
    }

    /**
     * 5GHz 密码 焦点变化监听 标记用户与5G 密码输入框发生过交互
     */
    private void onPwd5gFocusChange(View v, boolean hasFocus) {
        passwordFocused = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before reloading, so a failure during the reload sets it again for
        // the next resume.
        if (needsReload) {
            needsReload = false;
            loadWifiConfig();
        }
    }

    private void fillWifiFields() {
        // Three cases. With no stored 2.4G password, masks are used and the other names are built
        // from the 2.4G name. In auto mode the 2.4G name and password are mirrored with suffixes.
        // Otherwise each band's stored values are used. Example: name "Home", no 5G name, empty
        // password gives "Home_5G" in the 5G field.
        if (TextUtils.isEmpty(leaderApBean.getWifiPwd())) {
            ssidEditText2g.setText(TextUtils.isEmpty(leaderApBean.getBusinessSsid()) ? "******"
                    : leaderApBean.getBusinessSsid());
            pwdEditText2g.setText("******");
            ssidEditText5g.setText(TextUtils.isEmpty(leaderApBean.getBusinessSsid5G())
                    ? (leaderApBean.getBusinessSsid() + "_5G")
                    : leaderApBean.getBusinessSsid5G());
            ssidEditText6g.setText(TextUtils.isEmpty(leaderApBean.getBusinessSsid6G())
                    ? (leaderApBean.getBusinessSsid() + "_6G")
                    : leaderApBean.getBusinessSsid6G());
            pwdEditText5g.setText("******");
            pwdEditText6g.setText("******");
        } else if (originalConfig.isAutoSwitch()) {
            ssidEditText5g.setText(leaderApBean.getBusinessSsid() + "_5G");
            ssidEditText6g.setText(leaderApBean.getBusinessSsid() + "_6G");
            pwdEditText5g.setText(leaderApBean.getWifiPwd());
            pwdEditText6g.setText(leaderApBean.getWifiPwd());
            ssidEditText2g.setText(leaderApBean.getBusinessSsid());
            pwdEditText2g.setText(leaderApBean.getWifiPwd());
        } else {
            ssidEditText5g.setText(leaderApBean.getBusinessSsid5G());
            ssidEditText6g.setText(leaderApBean.getBusinessSsid6G());
            pwdEditText5g.setText(leaderApBean.getWifiPwd5G());
            pwdEditText6g.setText(leaderApBean.getWifiPwd6G());
            ssidEditText2g.setText(leaderApBean.getBusinessSsid());
            pwdEditText2g.setText(leaderApBean.getWifiPwd());
        }
        // When empty, originalConfig's 2.4G password becomes the mask string so an untouched
        // masked field matches it. In manual mode all six values are rebuilt the same way as the
        // fields.
        if (originalConfig.isAutoSwitch() && TextUtils.isEmpty(originalConfig.getPwd2g())) {
            originalConfig.setPwd2g("******");
        }
        // 非自动模式下原始配置的2.4G Wi-Fi密码为空
        if (!originalConfig.isAutoSwitch() && TextUtils.isEmpty(originalConfig.getPwd2g())) {
            // 2.4G Wi-Fi信息从设备信息中获取
            originalConfig.setSsid2g(
                    TextUtils.isEmpty(leaderApBean.getBusinessSsid()) ? "******" : leaderApBean.getBusinessSsid());
            originalConfig.setPwd2g("******");
            // 5G Wi-Fi信息从设备信息中获取
            originalConfig.setSsid5g(TextUtils.isEmpty(leaderApBean.getBusinessSsid5G())
                    ? leaderApBean.getBusinessSsid() + "_5G"
                    : leaderApBean.getBusinessSsid5G());
            originalConfig.setPwd5g("******");
            // 6G Wi-Fi信息从设备信息中获取
            originalConfig.setSsid6g(TextUtils.isEmpty(leaderApBean.getBusinessSsid6G())
                    ? leaderApBean.getBusinessSsid() + "_6G"
                    : leaderApBean.getBusinessSsid6G());
            originalConfig.setPwd6g("******");

        }
        // Hides the confirm button after the setText calls, whose watchers may have shown it.
        confirmButton.setVisibility(View.INVISIBLE);
        confirmButton.setEnabled(false);
    }

    /**
     * 切换2.4G密码的显示/隐藏
     */
    public void setPwdStatus() {
        InputUtil.hideSoftInput(this);
        // The input type is chosen from the old flag value, and the flag is flipped afterwards to
        // pick the icon.
        if (!pwdVisible2g) {
            pwdEditText2g.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            pwdEditText2g.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        pwdEditText2g.setTypeface(Typeface.DEFAULT);
        pwdVisible2g = !pwdVisible2g;
        pwdStatusIcon2g.setImageResource(pwdVisible2g ? com.huawei.modulelogincampus.R.mipmap.alading_login_eye_open
                : com.huawei.modulelogincampus.R.mipmap.alading_login_eye);
        Editable editable = pwdEditText2g.getText();
        Selection.setSelection(editable, editable.length());
    }

    private void updateConfirmButton() {
        // True when nothing has changed; the button is then hidden without running any validation.
        boolean isBasicChange = currentConfig.equals(originalConfig);
        if (isBasicChange) {
            confirmButton.setVisibility(View.INVISIBLE);
            confirmButton.setEnabled(false);
        } else {
            // The non-short-circuit & runs all three validators, so every band's alerts refresh
            // and each band's text reaches currentConfig; with auto-switch on only 2.4G is
            // checked.
            boolean isValid = currentConfig.isAutoSwitch() ? validate24g()
                    : (validate24g() & validate5g() & validate6g());
            confirmButton.setVisibility(isValid ? View.VISIBLE : View.INVISIBLE);
            confirmButton.setEnabled(isValid);
        }
    }

    /**
     * 异常显示
     */
    private boolean showValidationError(String msg, LinearLayout alertLayout, TextView alertText) {
        // An empty or null message means valid and hides the alert; otherwise the message is
        // shown. The caller combines the returned flag.
        boolean isValid = TextUtils.isEmpty(msg);
        if (isValid) {
            alertLayout.setVisibility(View.GONE);
        } else {
            alertText.setText(msg);
            alertLayout.setVisibility(View.VISIBLE);
        }
        return isValid;
    }
}
