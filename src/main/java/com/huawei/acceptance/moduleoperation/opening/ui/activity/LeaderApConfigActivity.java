/*
 * Guides the user through setting up a leader AP that the phone reaches over the AP's own Wi-Fi.
 * It waits until the phone has joined that network, logs in and registers with the device over
 * HTTP, checks the firmware, asks which internet mode to use, and then collects the business
 * Wi-Fi, optional PPPoE credentials and a room name. The work runs as a chain of callbacks:
 * initHttpUtil picks a LeaderAPService implementation, startWifiPolling hands over to registerAp,
 * and registerAp leads through continueSetup and the optional version check to queryInternetMode
 * and the mode screen. Four panels (scan, mode selection, PPPoE and Wi-Fi config) and their step
 * buttons are switched by visibility, and onBackPressed reads that visibility to decide where to
 * go. needPppoe holds the device's current mode, pendingPppoeMode the card the user picked, and
 * pppoeSelected the mode the later layouts and validation use.
 */
package com.huawei.acceptance.moduleoperation.opening.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.huawei.acceptance.datacommon.database.bean.LeaderApBean;
import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.commview.NavigationBar;
import com.huawei.acceptance.libcommon.commview.StepView;
import com.huawei.acceptance.libcommon.util.commonutil.SingleApplication;
import com.huawei.acceptance.libcommon.util.wifiutil.WifiUtil;
import com.huawei.acceptance.moduleoperation.R;
import com.huawei.acceptance.moduleoperation.opening.ui.service.LeaderAPService;
import com.huawei.acceptance.moduleoperation.opening.ui.service.LeaderApServiceImpl;
import com.huawei.acceptance.moduleoperation.opening.ui.service.LiteLeaderAPService;
import com.huawei.acceptance.moduleoperation.utils.HttpUtil;
import com.huawei.secure.android.common.intent.SafeIntent;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.regex.Matcher;

import org.apache.commons.lang3.StringUtils;

import unnamed.AppConstants;
import unnamed.CampusDataStore;
import unnamed.ConfigManager2;
import unnamed.ConfirmCancelListener;
import unnamed.ConfirmDialog2;
import unnamed.CustomNameDialog;
import unnamed.FileLogger;
import unnamed.LeaderApDao;
import unnamed.LeaderApHelper;
import unnamed.LoadingDialog;
import unnamed.MathUtils;
import unnamed.NetworkUtil;
import unnamed.RapidClickGuard;
import unnamed.RegistrationHelper;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import unnamed.ResultListener;
import unnamed.ResultListener2;
import unnamed.LeaderApSteps;
import unnamed.WindowUtil;
import unnamed.SettingsStore;
import unnamed.TipDialog;
import unnamed.ThreadUtils;

public class LeaderApConfigActivity extends BaseActivity {
    /**
     * The internet mode the device reported through checkDefaultIp, true for PPPoE. It is cleared
     * at the start of every polling round and decides which mode text the first card on the mode
     * screen shows.
     */
    private boolean needPppoe;

    /**
     * Set when the detected address belongs to a non-prefixed AP. It moves requests to the static
     * gateway address, skips the firmware check and is passed to the result screen as isSOHO.
     */
    private boolean sohoMode;

    /**
     * SSID of the AP's own network, taken from the name extra. Its last four characters serve as
     * the MAC, as the display suffix and as the settings key.
     */
    private String ssid = "";

    private String businessSsid;

    private String wifiPassword;

    /**
     * Admin password from the data extra. It may be replaced by a password from the weak-AP dialog
     * and is sent on to the result screen.
     */
    private String adminPassword = "";

    private NavigationBar navigationBar;

    private LinearLayout livingRoomLayout;

    private LinearLayout masterBedroomLayout;

    private LinearLayout familyLayout;

    private LinearLayout customizationLayout;

    private TextView customRoomLabel;

    private EditText userNameInput;

    private EditText userPasswordInput;

    private ImageView userPasswordToggle;

    private TextView wifiNameText;

    private EditText wifiPasswordInput;

    private ImageView wifiPasswordToggle;

    private CheckBox changePwdCheckBox;

    private TextView wifiPasswordLabel;

    private TextView wifiPasswordRegLabel;

    private LinearLayout wifiPasswordLayout;

    private View dividerView;

    private TextView confirmButton;

    private LinearLayout ssidAlertLayout;

    private TextView ssidAlertText;

    private LinearLayout ssidPasswordAlertLayout;

    private TextView ssidPasswordAlertText;

    /**
     * Holds the result of validating the PPPoE user name. Together with passwordValid it gates the
     * PPPoE step button, and it is only updated while pppoeSelected is true.
     */
    private boolean ssidValid;

    private boolean passwordValid;

    private LinearLayout usernameAlertLayout;

    private TextView usernameAlertText;

    private LinearLayout userPasswordAlertLayout;

    private TextView userPasswordAlertText;

    /**
     * Selected room tab. Values 1 to 3 map to fixed room names in buildLeaderApBean; any other
     * value, such as 4 from the custom tab, uses customRoomLabel.
     */
    private int roomType = 1;

    private TextView cellLabel;

    private TextView storeLabel;

    private TextView companyLabel;

    private RegistrationHelper registrationHelper;

    private RelativeLayout scanLayout;

    private View leadApConfigView;

    private RelativeLayout pppoeLayout;

    /**
     * Single-thread executor that runs registrationHelper.register once. It is shut down in
     * onDestroy.
     */
    private ScheduledThreadPoolExecutor backgroundExecutor;

    /**
     * Timer of the latest polling round, kept so onDestroy can cancel it.
     */
    private Timer pollingTimer;

    private WifiManager wifiManager;

    private RelativeLayout networkSelectLayout;

    private LinearLayout selectedModeLayout;

    private LinearLayout otherModeLayout;

    private TextView selectedModeContent;

    private TextView selectedModeDesc;

    private TextView otherModeContent;

    private TextView otherModeDesc;

    private LeaderApConfigActivity activityRef;

    /**
     * The mode the following screens use. It starts from the selectPPPoE extra and is later
     * overwritten by applyModeSelection or by the switch dialog.
     */
    private boolean pppoeSelected;

    /**
     * The card picked on the mode screen, stored relative to needPppoe until the step button
     * applies it.
     */
    private boolean pendingPppoeMode;

    private TextView confirmStepButton;

    private TextView pppoeStepButton;

    /**
     * Set in onCreate before init, because prepareConnection already reads it during init.
     */
    private Activity currentActivity;

    /**
     * False at start, so the first tap on the eye switches the PPPoE password to the visible
     * variant.
     */
    private boolean userPasswordHidden;

    /**
     * True at start, so the first tap on the eye switches the Wi-Fi password field to the masked
     * variant.
     */
    private boolean wifiPasswordHidden = true;

    private LeaderAPService apService;

    private HttpUtil httpUtil;

    private String deviceIp;

    /**
     * In initData this becomes the suggested business SSID by appending the upper-cased last four
     * characters of ssid.
     */
    private String apSsidPrefix = "VendorAP-";

    /**
     * Ticks of the current polling round; startWifiPolling resets it to 0.
     */
    private int retryCount;

    /**
     * Lets onResume skip the first resume, which follows onCreate while the first polling round is
     * still being set up.
     */
    private boolean resumedOnce;

    private CustomNameDialog customNameDialog;

    private LoadingDialog progressDialog;

    /**
     * Lite flag reported by checkLoginStatus. It chooses the service class and is stored in the
     * saved bean.
     */
    private boolean liteMode;

    /**
     * Shared by the SSID and Wi-Fi password fields. Each edit revalidates both fields in
     * onTextChanged, and again through updateConfirmButton once the text has changed.
     */
    private TextWatcher wifiWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            validateWifiInput();
        }

        @Override
        public void afterTextChanged(Editable editable) {
            updateConfirmButton();
        }
    };

    /**
     * Revalidates the PPPoE user name on each edit, then recomputes the PPPoE step button from
     * both PPPoE flags.
     */
    private TextWatcher userNameWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            validateUserName();
        }

        @Override
        public void afterTextChanged(Editable editable) {
            updatePppoeStepButton();
        }
    };

    /**
     * Same pattern as the user-name watcher, but for the PPPoE password and passwordValid.
     */
    private TextWatcher userPasswordWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            validateUserPassword();
        }

        @Override
        public void afterTextChanged(Editable editable) {
            updatePppoeStepButton();
        }
    };

    /**
     * Shows or hides the alert under each field from the helper's message; an empty or null
     * message means valid. Both fields are checked every time, so both alerts stay current.
     * Returns true only when both the SSID and the Wi-Fi password pass.
     */
    private boolean validateWifiInput() {
        boolean ssidOk = true;
        String ssidError = LeaderApHelper.validateWifiName(activityRef, wifiNameText.getText().toString());
        if (!TextUtils.isEmpty(ssidError)) {
            ssidAlertText.setText(ssidError);
            ssidAlertLayout.setVisibility(View.VISIBLE);
            ssidOk = false;
        } else {
            ssidAlertLayout.setVisibility(View.GONE);
        }

        boolean passwordOk = true;
        String passwordError = LeaderApHelper.validateWifiPassword(activityRef, wifiPasswordInput.getText().toString());
        if (!TextUtils.isEmpty(passwordError)) {
            ssidPasswordAlertText.setText(passwordError);
            ssidPasswordAlertLayout.setVisibility(View.VISIBLE);
            passwordOk = false;
        } else {
            ssidPasswordAlertLayout.setVisibility(View.GONE);
        }

        if (pppoeSelected) {
            return ssidOk && passwordOk;
        } else {
            return ssidOk && passwordOk;
        }
    }

    /**
     * Runs only while pppoeSelected is true. Otherwise the alert and ssidValid keep their previous
     * state.
     */
    private void validateUserName() {
        if (pppoeSelected) {
            String userError = LeaderApHelper.validatePppoeUser(activityRef, userNameInput.getText().toString());
            if (!TextUtils.isEmpty(userError)) {
                usernameAlertText.setText(userError);
                usernameAlertLayout.setVisibility(View.VISIBLE);
                ssidValid = false;
            } else {
                usernameAlertLayout.setVisibility(View.GONE);
                ssidValid = true;
            }
        }
    }

    /**
     * Runs only in PPPoE mode, keeping passwordValid and the password alert in step with the
     * field.
     */
    private void validateUserPassword() {
        if (pppoeSelected) {
            String pwdError = LeaderApHelper.validatePppoePassword(activityRef, userPasswordInput.getText().toString());
            if (!TextUtils.isEmpty(pwdError)) {
                userPasswordAlertText.setText(pwdError);
                userPasswordAlertLayout.setVisibility(View.VISIBLE);
                passwordValid = false;
            } else {
                userPasswordAlertLayout.setVisibility(View.GONE);
                passwordValid = true;
            }
        }
    }

    /**
     * The button is enabled whenever the inputs are valid, but it is shown only if the Wi-Fi
     * config panel is also visible; INVISIBLE keeps its space. Example: while scanning, the texts
     * set in initData are valid, yet the button stays invisible because leadApConfigView is GONE.
     */
    private void updateConfirmButton() {
        boolean valid = validateWifiInput();
        confirmButton.setEnabled(valid);
        confirmButton.setVisibility(valid && leadApConfigView.getVisibility() == View.VISIBLE ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Both flags start false, so the PPPoE step button stays hidden until each PPPoE field has
     * been edited into a valid value.
     */
    private void updatePppoeStepButton() {
        boolean enabled = ssidValid && passwordValid;
        pppoeStepButton.setEnabled(enabled);
        pppoeStepButton.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    private void findViews() {
        // The loading dialog is built here and cannot be dismissed by a touch outside it.
        progressDialog = new LoadingDialog(this, R.style.dialog);
        progressDialog.setCanceledOnTouchOutside(false);
        livingRoomLayout = findViewById(R.id.tv_living_room);
        masterBedroomLayout = findViewById(R.id.tv_master_bedroom);
        familyLayout = findViewById(R.id.tv_family);
        customizationLayout = findViewById(R.id.tv_customization);
        customRoomLabel = findViewById(R.id.label);
        userNameInput = findViewById(R.id.edit_user_name);
        userPasswordInput = findViewById(R.id.edit_user_password);
        userPasswordToggle = findViewById(R.id.image_user_pwd);
        wifiNameText = findViewById(R.id.edit_wifi_name);
        wifiPasswordInput = findViewById(R.id.edit_wifi_password);
        wifiPasswordToggle = findViewById(R.id.image_pwd);
        changePwdCheckBox = findViewById(R.id.check_wifi);
        wifiPasswordLabel = findViewById(R.id.tv_wifi_password_label);
        wifiPasswordRegLabel = findViewById(R.id.tv_wifi_password_reg_label);
        wifiPasswordLayout = findViewById(R.id.layout_wifi_password);
        dividerView = findViewById(R.id.view_divider);
        confirmButton = findViewById(R.id.tv_confirm);
        ssidAlertLayout = findViewById(R.id.wifi_config_wrong_inputssid_alert);
        ssidAlertText = findViewById(R.id.wifi_config_ssid_alert);
        ssidPasswordAlertLayout = findViewById(R.id.wifi_config_wrong_inputssid_pwd_alert);
        ssidPasswordAlertText = findViewById(R.id.wifi_config_ssid_pwd_alert);
        usernameAlertLayout = findViewById(R.id.wifi_config_wrong_username_alert);
        usernameAlertText = findViewById(R.id.wifi_config_username_alert);
        userPasswordAlertLayout = findViewById(R.id.wifi_config_wrong_user_password_alert);
        userPasswordAlertText = findViewById(R.id.wifi_config_user_password_alert);
        cellLabel = findViewById(R.id.image_cell);
        storeLabel = findViewById(R.id.image_store);
        companyLabel = findViewById(R.id.image_company);
        scanLayout = findViewById(R.id.scan);
        leadApConfigView = findViewById(R.id.lead_ap_config);
        pppoeLayout = findViewById(R.id.pppoe_overall);
        networkSelectLayout = findViewById(R.id.network_select);
        selectedModeLayout = findViewById(R.id.selected_mode);
        otherModeLayout = findViewById(R.id.other_mode);
        selectedModeContent = findViewById(R.id.selected_mode_content);
        selectedModeDesc = findViewById(R.id.selected_mode_content_desc);
        otherModeContent = findViewById(R.id.other_mode_content);
        otherModeDesc = findViewById(R.id.other_mode_content_desc);
        confirmStepButton = findViewById(R.id.tv_confirm_step);
        pppoeStepButton = findViewById(R.id.tv_pppoe_step);
        navigationBar = findViewById(R.id.navigation_bar);
    }

    /**
     * Creates the HTTP client for deviceIp and checks the login. On success it picks
     * LiteLeaderAPService or LeaderApServiceImpl by the returned flag, and only then runs
     * callback, so apService is set before anything that uses it. On error the failure goes to
     * handleHttpError and callback does not run.
     */
    private void initHttpUtil(LeaderApBean bean, HttpUtil.SuccessCallback callback) {
        httpUtil = new HttpUtil(deviceIp, currentActivity, bean, Boolean.TRUE);
        httpUtil.checkLoginStatus(new ResultListener2() {
            @Override
            public void onError(Exception exception) {
                handleHttpError(exception);
            }

            @Override
            public void onFinished(boolean liteSupported) {
                ThreadUtils.setLogLevel(Log.ERROR);
                liteMode = liteSupported;
                if (liteMode) {
                    apService = new LiteLeaderAPService(httpUtil);
                } else {
                    apService = new LeaderApServiceImpl(httpUtil);
                }
                callback.onSuccess();
            }
        });
    }

    /**
     * The order matters. Listeners and watchers must exist, and the panels must have their initial
     * visibility, before initData fills the fields whose watchers then run.
     */
    private void init() {
        findViews();
        setClickListeners();
        initData();
    }

    private void setClickListeners() {
        livingRoomLayout.setOnClickListener(this);
        masterBedroomLayout.setOnClickListener(this);
        familyLayout.setOnClickListener(this);
        customizationLayout.setOnClickListener(this);
        wifiPasswordToggle.setOnClickListener(this);
        // The confirm button alone uses its own handler; the other views are dispatched by id in
        // onClick.
        confirmButton.setOnClickListener(this::onConfirmClick);
        confirmStepButton.setOnClickListener(this);
        userPasswordToggle.setOnClickListener(this);
        pppoeStepButton.setOnClickListener(this);
        setupInputWatchers();
    }

    /**
     * Gives all four room tabs the gray background; callers then give the chosen tab the blue one.
     */
    private void resetTabBackgrounds() {
        familyLayout.setBackground(getResources().getDrawable(R.drawable.bg_btn_shape_gray));
        livingRoomLayout.setBackground(getResources().getDrawable(R.drawable.bg_btn_shape_gray));
        masterBedroomLayout.setBackground(getResources().getDrawable(R.drawable.bg_btn_shape_gray));
        customizationLayout.setBackground(getResources().getDrawable(R.drawable.bg_btn_shape_gray));
    }

    /**
     * Colors cellLabel, storeLabel and companyLabel in that order. The family tab passes blue
     * first, the living-room tab second and the master-bedroom tab third.
     */
    private void setImageTabColors(int familyColor, int livingColor, int bedroomColor) {
        cellLabel.setTextColor(familyColor);
        storeLabel.setTextColor(livingColor);
        companyLabel.setTextColor(bedroomColor);
    }

    private void setupInputWatchers() {
        setCheckBoxListener();
        wifiNameText.addTextChangedListener(wifiWatcher);
        wifiPasswordInput.addTextChangedListener(wifiWatcher);
        userNameInput.addTextChangedListener(userNameWatcher);
        userPasswordInput.addTextChangedListener(userPasswordWatcher);
        navigationBar.setBackClickListener(this::onBackClick);
        navigationBar.setRightTextBtnClickListener(this::onHelpClick);
        // Starts on the scan panel with every other panel and step button hidden; later stages
        // switch these by visibility.
        scanLayout.setVisibility(View.VISIBLE);
        leadApConfigView.setVisibility(View.GONE);
        networkSelectLayout.setVisibility(View.GONE);
        confirmButton.setVisibility(View.GONE);
        confirmStepButton.setVisibility(View.GONE);
        pppoeLayout.setVisibility(View.GONE);
        pppoeStepButton.setVisibility(View.GONE);
    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    private void onHelpClick(View view) {
        startActivity(new Intent(activityRef, FaqActivity.class));
    }

    /**
     * Reads the launch extras. The name extra must be present, since its length is used at once.
     */
    private void initData() {
        Intent intent = getIntent();
        ssid = intent.getStringExtra("name");
        adminPassword = intent.getStringExtra("data");
        pppoeSelected = intent.getBooleanExtra("selectPPPoE", false);
        needPppoe = intent.getBooleanExtra("needPPPoE", false);
        // StringUtils.substring with a negative start counts from the end and clamps to 0, so an
        // SSID shorter than four characters is used whole. Example: ssid "AP-ab12" gives
        // "VendorAP-AB12".
        apSsidPrefix = apSsidPrefix + StringUtils.substring(ssid, ssid.length() - 4).toUpperCase(Locale.ENGLISH);
        // Set before the texts, whose watchers check them against this screen's messages.
        activityRef = this;
        wifiNameText.setText(apSsidPrefix);
        wifiPasswordInput.setText(adminPassword);
        // The family tab is preselected, which matches roomType's initial value of 1.
        familyLayout.setBackground(getResources().getDrawable(R.drawable.bg_btn_shape_blue_button));
        cellLabel.setTextColor(ResourceUtil.getColor(R.color.word_blue));
        registrationHelper = new RegistrationHelper(this);
        backgroundExecutor = new ScheduledThreadPoolExecutor(1);
        // Registration runs off the UI thread on the single-thread executor.
        backgroundExecutor.execute(this::checkApConnection);
        StepView stepView = findViewById(R.id.step_view);
        List<String> labels = new ArrayList<>();
        for (Integer integer : LeaderApSteps.STEP_RES_IDS) {
            labels.add(getString(integer));
        }
        stepView.setSteps(labels);
        // The step bar is filled from LeaderApSteps.STEP_RES_IDS and shows step 3 as the current one.
        stepView.setCurrentStep(3);
        // Starts the connection chain: prepareConnection, then the login check, then polling.
        prepareConnection();
    }

    private void checkApConnection() {
        registrationHelper.register(ssid);
    }

    /**
     * Builds the login bean and chooses the device address. SSIDs with the fixed prefix use
     * DEVICE_FAT_IP and others use DEVICE_IP, both from ConfigManager2. If the phone is already on
     * this SSID with a non-zero address, applyDetectedIp may switch deviceIp to the SOHO gateway
     * before the HTTP client is created with it.
     */
    private void prepareConnection() {
        if (currentActivity.getApplicationContext().getSystemService(WIFI_SERVICE) instanceof WifiManager) {
            wifiManager = (WifiManager) currentActivity.getApplicationContext().getSystemService(WIFI_SERVICE);
        }
        LeaderApBean bean = new LeaderApBean();
        bean.setAdmin("admin");
        bean.setAdminPwd(adminPassword);
        // Only the last four characters are used as the MAC, and only if the SSID has that many.
        if (ssid.length() >= 4) {
            bean.setMac(ssid.substring(ssid.length() - 4));
        }
        deviceIp = ssid.startsWith("HUAWEI-") ? ConfigManager2.getInstance().getString("DEVICE_FAT_IP")
                : ConfigManager2.getInstance().getString("DEVICE_IP");
        // Only the lowest byte of the address integer is kept; zero there is treated as no address
        // yet.
        int ipAddress = wifiManager.getConnectionInfo().getIpAddress() & 255;
        String connectedSsid = WifiUtil.removeQuotes(wifiManager.getConnectionInfo().getSSID());
        if (ssid.equals(connectedSsid) && ipAddress != 0) {
            applyDetectedIp(ipAddress);
        }
        // startWifiPolling runs only after the login check succeeds.
        initHttpUtil(bean, this::startWifiPolling);
    }

    /**
     * Non-prefixed SSIDs whose address low byte is anything other than 169 are treated as SOHO
     * mode. The host of an existing client is updated as well, because the polling path calls this
     * after initHttpUtil has already built the client.
     */
    private void applyDetectedIp(int ipAddress) {
        if (!ssid.startsWith("HUAWEI-") && ipAddress != 169) {
            sohoMode = true;
            deviceIp = ConfigManager2.getInstance().getString("SOHO_AP_STATIC_GATEWAY");
            if (httpUtil != null) {
                httpUtil.setHost(deviceIp);
            }
        }
    }

    // Checks every two seconds whether the device's Wi-Fi is connected and has an address;
    // after five empty attempts the old-version or connect-failed dialog is shown.
    private void startWifiPolling() {
        // Each round creates a fresh Timer, and pollingTimer keeps the latest one so onDestroy can
        // cancel it. needPppoe stays cleared until checkDefaultIp reports again.
        retryCount = 0;
        needPppoe = false;
        Timer timer = new Timer();
        pollingTimer = timer;
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Runs on the timer thread, not the UI thread, so dialogs are posted with
                // runOnUiThread; registerAp is called directly from here.
                retryCount++;
                int ipAddress = wifiManager.getConnectionInfo().getIpAddress() & 0xFF;
                String connectedSsid = WifiUtil.removeQuotes(wifiManager.getConnectionInfo().getSSID());
                // Success means the right SSID with an address. The timer is cancelled before
                // registerAp, so no later tick registers a second time.
                if (ssid.equals(connectedSsid) && ipAddress != 0) {
                    applyDetectedIp(ipAddress);
                    timer.cancel();
                    registerAp();
                    return;
                }
                // Only a missing address is retried, for up to five ticks. Being on another
                // network with an address ends polling at the first tick through the connect-fail
                // branch. Example: ticks 1 to 4 with address 0 return; on tick 5 the SSID decides
                // which dialog appears.
                if (retryCount < 5 && ipAddress == 0) {
                    return;
                }
                // Still no address on the right SSID after the retries, so the device is treated
                // as an old version.
                if (ssid.equals(connectedSsid) && ipAddress == 0) {
                    timer.cancel();
                    FileLogger.getInstance().log("info", "checkWifiIPState showOldVersionDialog");
                    runOnUiThread(LeaderApConfigActivity.this::showOldVersionDialog);
                } else {
                    timer.cancel();
                    runOnUiThread(LeaderApConfigActivity.this::showConnectFailDialog);
                }
            }
        }, 0, 2000);
    }

    /**
     * Does nothing until apService exists. Otherwise it asks the device for its current internet
     * mode and continues in applyInternetModeResult, which posts the mode screen to the UI thread.
     */
    private void queryInternetMode() {
        if (apService == null) {
            return;
        }
        apService.checkDefaultIp(new ResultListener2() {
            @Override
            public void onError(Exception exception) {
                handleHttpError(exception);
            }

            @Override
            public void onFinished(boolean liteSupported) {
                applyInternetModeResult(liteSupported);
            }
        });
    }

    /**
     * The settings key is the SSID's last four characters followed by modify. When that flag is
     * true and the client is not lite, the admin password update chain starts and runs alongside
     * the mode screen.
     */
    private void applyInternetModeResult(boolean liteSupported) {
        String suffix = ssid.substring(ssid.length() - 4);
        boolean needChange = SettingsStore.getInstance(SingleApplication.getInstance())
                .getBoolean(suffix + "modify", false);
        if (needChange && !httpUtil.getIsLite()) {
            requestPasswordUpdate();
        }
        // The boolean from checkDefaultIp is the device's current mode and becomes the pending
        // choice, so the highlighted needPppoe option matches it.
        needPppoe = liteSupported;
        pendingPppoeMode = needPppoe;
        runOnUiThread(this::showModeSelection);
    }

    /**
     * Returns once the activity is finishing, because this is reached from timer and network
     * callbacks that may outlive the screen.
     */
    private void registerAp() {
        if (isFinishing()) {
            return;
        }
        int ipAddress = wifiManager.getConnectionInfo().getIpAddress() & 0xFF;
        // A prefixed SSID whose address low byte is 192 is reported as an old version without
        // registering.
        if (ssid.startsWith("HUAWEI-") && ipAddress == 192) {
            FileLogger.getInstance().log("info", "registerAP start with FAT_SSID_MARK");
            showOldVersionDialog();
            return;
        }
        // No service yet means the login check has not finished. prepareConnection rebuilds the
        // client and starts polling again, and polling calls back here.
        if (apService == null) {
            prepareConnection();
            return;
        }
        // The password is escaped before sending. An error-16 response opens the weak-AP dialog,
        // which either supplies a new password and retries through onPasswordFetched or closes the
        // screen. Any other non-empty response without "fail" in it sends the config request and
        // continues in continueSetup. Empty or failing responses end the chain here.
        apService.registerUser(LeaderApHelper.escapeSpecialChars(adminPassword), new ResultListener() {
            @Override
            public void onError(int i, Exception exception) {
                handleHttpError(exception);
            }

            @Override
            public void onResult(int i, String response) {
                if (LeaderApHelper.isError16(response)) {
                    LeaderApHelper.showWeakApDialogOnMain(currentActivity, LeaderApConfigActivity.this::onPasswordFetched,
                            LeaderApConfigActivity.this::closeOnUiThread);
                } else if (!TextUtils.isEmpty(response) && !response.toLowerCase(Locale.ROOT).contains("fail")) {
                    httpUtil.sendConfigRequest(LeaderApConfigActivity.this::continueSetup);
                }
            }
        });
    }

    /**
     * Stores the password from the weak-AP dialog, so both the retry and the later result screen
     * use it.
     */
    private void onPasswordFetched(String password) {
        adminPassword = password;
        registerAp();
    }

    private void closeOnUiThread() {
        runOnUiThread(LeaderApConfigActivity.this::closeActivity);
    }

    private void closeActivity() {
        finish();
    }

    /**
     * Only non-SOHO, non-lite devices get the firmware check; the rest go straight to the mode
     * query.
     */
    private void continueSetup() {
        if (!sohoMode && !httpUtil.getIsLite()) {
            fetchDeviceVersion();
        } else {
            queryInternetMode();
        }
    }

    /**
     * Every network error in this screen comes here together with the current SSID; the roaming
     * callback does nothing.
     */
    private void handleHttpError(Exception exception) {
        httpUtil.handleConnectFailure(exception, new HttpUtil.ActionCallback() {
            @Override
            public void onRoamingSettings() {
            }
        }, ssid);
    }

    /**
     * Asks the device for its version with an XML config request over HTTPS to deviceIp;
     * checkFirmwareVersion evaluates the answer.
     */
    private void fetchDeviceVersion() {
        String url = "https://" + deviceIp + "/config.cgi";
        String xml = httpUtil.buildConfigXml(true, "<display> version </display>");
        httpUtil.sendRequest(url, xml, "xml", new ResultListener() {
            @Override
            public void onError(int i, Exception exception) {
                handleHttpError(exception);
            }

            @Override
            public void onResult(int i, String response) {
                checkFirmwareVersion(response);
            }
        });
    }

    /**
     * Reads major and minor from the first two groups of AppConstants.rcPattern. A version below
     * 21.1 opens the old-version dialog and ends the flow; for example 21.0 stops, while 21.1 and
     * 22.0 go on. An empty answer or no match also goes on to the mode query.
     */
    private void checkFirmwareVersion(String response) {
        Matcher matcher = AppConstants.rcPattern.matcher(response);
        if (!TextUtils.isEmpty(response) && matcher.find()) {
            int major = MathUtils.stringToInt(matcher.group(1));
            int minor = MathUtils.stringToInt(matcher.group(2));
            if (major < 21 || (major == 21 && minor < 1)) {
                FileLogger.getInstance().log("info", "old version below 21");
                showOldVersionDialog();
                return;
            }
        }
        queryInternetMode();
    }

    private void onModeSwitchRequested() {
        runModeSwitchOnUi();
    }

    /**
     * Applies the picked mode on the UI thread, since doing so may show a dialog or switch panels.
     */
    private void runModeSwitchOnUi() {
        runOnUiThread(this::applyModeSelection);
    }

    /**
     * If the picked mode differs from the device's current one, a confirm dialog asks first; tip1
     * is used when the switch is towards PPPoE. Otherwise the matching panel opens directly.
     */
    private void applyModeSelection() {
        pppoeSelected = pendingPppoeMode;
        if (pppoeSelected != needPppoe) {
            showModeSwitchDialog(pppoeSelected ? getString(R.string.leaderap_config_check_mode_tip1)
                    : getString(R.string.leaderap_config_check_mode_tip2));
        } else {
            refreshLayoutByMode();
        }
    }

    /**
     * Disconnects from the current network before asking. Confirming opens the system Wi-Fi
     * settings, and on return onResume restarts polling because the scan panel is still shown.
     * Cancelling closes the screen.
     */
    private void showConnectFailDialog() {
        if (wifiManager != null) {
            wifiManager.disconnect();
        }
        String message = currentActivity.getString(R.string.check_unfinishap_connect_fail1) + " " + ssid
                + currentActivity.getString(R.string.check_unfinishap_connect_fail2);
        ConfirmDialog2 dialog = new ConfirmDialog2(currentActivity, message, new ConfirmCancelListener() {
            @Override
            public void cancel(int i) {
                activityRef.finish();
            }

            @Override
            public void confirm(int i) {
                NetworkUtil.openWifiSettings(currentActivity);
            }
        }, 0);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Can be called from background threads, because the alert itself is posted to the UI thread.
     */
    private void showOldVersionDialog() {
        FileLogger.getInstance().log("info", "showOldVersionDialog");
        runOnUiThread(this::showOldVersionAlert);
    }

    /**
     * selectedModeLayout shows the device's current mode, so tapping it sets the pending choice to
     * needPppoe, whether that is PPPoE or DHCP.
     */
    private void onPppoeModeClick(View view) {
        selectedModeLayout.setBackground(getDrawable(R.drawable.bg_round_light_blue));
        otherModeLayout.setBackground(getDrawable(R.drawable.bg_round_white));
        pendingPppoeMode = needPppoe;
    }

    /**
     * The other card holds the opposite mode, so tapping it sets the pending choice to the inverse
     * of needPppoe.
     */
    private void onDhcpModeClick(View view) {
        selectedModeLayout.setBackground(getDrawable(R.drawable.bg_round_white));
        otherModeLayout.setBackground(getDrawable(R.drawable.bg_round_light_blue));
        pendingPppoeMode = !needPppoe;
    }

    /**
     * Shows the mode selection panel with only its step button below it.
     */
    private void showModeSelection() {
        scanLayout.setVisibility(View.GONE);
        networkSelectLayout.setVisibility(View.VISIBLE);
        leadApConfigView.setVisibility(View.GONE);
        confirmStepButton.setVisibility(View.VISIBLE);
        confirmButton.setVisibility(View.GONE);
        pppoeLayout.setVisibility(View.GONE);
        pppoeStepButton.setVisibility(View.GONE);
        updateModeLayout();
    }

    /**
     * The first card is highlighted by default and labelled with the current mode; the second card
     * shows the alternative. Example: needPppoe false puts DHCP first and PPPoE second.
     */
    private void updateModeLayout() {
        selectedModeLayout.setBackground(ResourceUtil.getDrawable(R.drawable.bg_round_light_blue));
        if (needPppoe) {
            selectedModeContent.setText(getString(R.string.internet_mode_pppoe));
            selectedModeDesc.setText(getString(R.string.internet_mode_pppoe_text));
            otherModeContent.setText(getString(R.string.use_broadband_dhcp));
            otherModeDesc.setText(getString(R.string.internet_mode_dhcp_text));
        } else {
            selectedModeContent.setText(getString(R.string.use_broadband_dhcp));
            selectedModeDesc.setText(getString(R.string.internet_mode_dhcp_text));
            otherModeContent.setText(getString(R.string.internet_mode_pppoe));
            otherModeDesc.setText(getString(R.string.internet_mode_pppoe_text));
        }
        selectedModeLayout.setOnClickListener(this::onPppoeModeClick);
        otherModeLayout.setOnClickListener(this::onDhcpModeClick);
    }

    /**
     * Cancel keeps the device's current mode but leaves the mode screen shown; confirm takes the
     * other mode and opens its panel.
     */
    private void showModeSwitchDialog(String message) {
        ConfirmDialog2 dialog = new ConfirmDialog2(this, message, new ConfirmCancelListener() {
            @Override
            public void cancel(int i) {
                pppoeSelected = needPppoe;
            }

            @Override
            public void confirm(int i) {
                pppoeSelected = !needPppoe;
                refreshLayoutByMode();
            }
        }, 0);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    private void showOldVersionAlert() {
        new TipDialog(currentActivity, getString(R.string.leaderap_old_version),
                getString(R.string.acceptance_confirm_button), this::finish).show();
    }

    /**
     * PPPoE leads to the credentials panel, whose step button stays hidden until both fields are
     * valid; otherwise the Wi-Fi config panel opens directly.
     */
    private void refreshLayoutByMode() {
        if (pppoeSelected) {
            scanLayout.setVisibility(View.GONE);
            networkSelectLayout.setVisibility(View.GONE);
            confirmStepButton.setVisibility(View.GONE);
            pppoeLayout.setVisibility(View.VISIBLE);
            pppoeStepButton.setVisibility(View.GONE);
            updatePppoeStepButton();
        } else {
            showLeadApConfigLayout();
        }
    }

    /**
     * Final panel for the SSID and password; updateConfirmButton then decides whether the confirm
     * button shows.
     */
    private void showLeadApConfigLayout() {
        scanLayout.setVisibility(View.GONE);
        networkSelectLayout.setVisibility(View.GONE);
        pppoeLayout.setVisibility(View.GONE);
        pppoeStepButton.setVisibility(View.GONE);
        leadApConfigView.setVisibility(View.VISIBLE);
        confirmStepButton.setVisibility(View.GONE);
        updateConfirmButton();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first resume is skipped because onCreate already started the chain. Later resumes
        // while still scanning, for example on return from Wi-Fi settings, start a new polling
        // round.
        if (scanLayout.getVisibility() == View.VISIBLE && resumedOnce) {
            startWifiPolling();
        }
        resumedOnce = true;
    }

    @Override
    public void onBackPressed() {
        // From the PPPoE or Wi-Fi config panel, back returns to mode selection. From mode
        // selection it closes the screen. During scanning it is ignored and only logged.
        if (leadApConfigView.getVisibility() == View.VISIBLE || pppoeLayout.getVisibility() == View.VISIBLE) {
            scanLayout.setVisibility(View.GONE);
            networkSelectLayout.setVisibility(View.VISIBLE);
            leadApConfigView.setVisibility(View.GONE);
            confirmStepButton.setVisibility(View.VISIBLE);
            confirmButton.setVisibility(View.GONE);
            pppoeLayout.setVisibility(View.GONE);
            pppoeStepButton.setVisibility(View.GONE);
        } else if (scanLayout.getVisibility() == View.GONE) {
            finish();
        } else {
            FileLogger.getInstance().log("info", "returned when the network access mode is detected");
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the registration, stops the executor and cancels any running poll, so no
        // further tick calls back into the destroyed screen.
        super.onDestroy();
        registrationHelper.close();
        backgroundExecutor.shutdown();
        if (pollingTimer != null) {
            pollingTimer.cancel();
        }
    }

    @Override
    public void onClick(View view) {
        // Dispatches by view id for the room tabs, the two password eyes and the two step buttons.
        // The PPPoE step leads to the Wi-Fi config panel, so PPPoE users fill in both panels.
        super.onClick(view);
        int id = view.getId();
        if (id == R.id.image_return) {
            finish();
        } else if (id == R.id.tv_family) {
            roomType = 1;
            resetTabBackgrounds();
            familyLayout.setBackground(getResources().getDrawable(R.drawable.bg_btn_shape_blue_button));
            setImageTabColors(
                    ResourceUtil.getColor(R.color.word_blue),
                    ResourceUtil.getColor(R.color.word_black),
                    ResourceUtil.getColor(R.color.word_black));
        } else if (id == R.id.tv_living_room) {
            roomType = 2;
            resetTabBackgrounds();
            livingRoomLayout.setBackground(getResources().getDrawable(R.drawable.bg_btn_shape_blue_button));
            setImageTabColors(
                    ResourceUtil.getColor(R.color.word_black),
                    ResourceUtil.getColor(R.color.word_blue),
                    ResourceUtil.getColor(R.color.word_black));
        } else if (id == R.id.tv_master_bedroom) {
            roomType = 3;
            resetTabBackgrounds();
            masterBedroomLayout.setBackground(getResources().getDrawable(R.drawable.bg_btn_shape_blue_button));
            setImageTabColors(
                    ResourceUtil.getColor(R.color.word_black),
                    ResourceUtil.getColor(R.color.word_black),
                    ResourceUtil.getColor(R.color.word_blue));
        } else if (id == R.id.tv_customization) {
            // The custom tab opens a name dialog prefilled with the current label, and all three
            // label colors turn black.
            roomType = 4;
            resetTabBackgrounds();
            customizationLayout.setBackground(getResources().getDrawable(R.drawable.bg_btn_shape_blue_button));
            customNameDialog = new CustomNameDialog(this, customRoomLabel.getText().toString());
            customNameDialog.setOnConfirmListener(this::setCustomRoomName);
            customNameDialog.show();
            setImageTabColors(
                    ResourceUtil.getColor(R.color.word_black),
                    ResourceUtil.getColor(R.color.word_black),
                    ResourceUtil.getColor(R.color.word_black));
        } else if (id == R.id.image_user_pwd) {
            toggleUserPasswordVisibility();
        } else if (id == R.id.image_pwd) {
            toggleWifiPasswordVisibility();
        } else if (id == R.id.tv_confirm_step) {
            onModeSwitchRequested();
        } else if (id == R.id.tv_pppoe_step) {
            showLeadApConfigLayout();
        } else {
            FileLogger.getInstance().log("info", "unknown click " + id);
        }
    }

    private void setCustomRoomName(String name) {
        customRoomLabel.setText(name);
    }

    /**
     * Each tap switches between the visible and masked password variants and flips the flag; after
     * the flip, true selects the open-eye icon. Setting the typeface again keeps the font the same
     * in both variants, and the cursor is moved back to the end of the text.
     */
    private void toggleUserPasswordVisibility() {
        if (!userPasswordHidden) {
            userPasswordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            userPasswordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        userPasswordHidden = !userPasswordHidden;
        userPasswordToggle.setImageResource(userPasswordHidden ? R.mipmap.alading_login_eye_open
                : R.mipmap.alading_login_eye);
        userPasswordInput.setTypeface(Typeface.SANS_SERIF);
        Editable editable = userPasswordInput.getText();
        Selection.setSelection(editable, editable.length());
    }

    /**
     * Same toggle for the Wi-Fi password, but the flag starts true, so the first tap masks the
     * field.
     */
    private void toggleWifiPasswordVisibility() {
        if (!wifiPasswordHidden) {
            wifiPasswordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            wifiPasswordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        wifiPasswordHidden = !wifiPasswordHidden;
        wifiPasswordToggle.setImageResource(wifiPasswordHidden ? R.mipmap.alading_login_eye_open
                : R.mipmap.alading_login_eye);
        wifiPasswordInput.setTypeface(Typeface.SANS_SERIF);
        Editable editable = wifiPasswordInput.getText();
        Selection.setSelection(editable, editable.length());
    }

    /**
     * Ignores rapid repeats, then checks for empty fields, the SSID, the Wi-Fi password and, only
     * in PPPoE mode, the credentials. It stops at the first failure with a toast. On success the
     * bean is built and saved before the result screen starts with request code 1.
     */
    private void onConfirmClick(View view) {
        if (RapidClickGuard.isRapidClick()) {
            return;
        }
        businessSsid = wifiNameText.getText().toString();
        wifiPassword = wifiPasswordInput.getText().toString();
        if (TextUtils.isEmpty(businessSsid) || TextUtils.isEmpty(wifiPassword)) {
            Toast.makeText(this, getString(R.string.acceptance_input_can_be_null), Toast.LENGTH_SHORT).show();
            return;
        }
        String ssidError = LeaderApHelper.validateWifiName(activityRef, businessSsid);
        if (!TextUtils.isEmpty(ssidError)) {
            Toast.makeText(this, ssidError, Toast.LENGTH_SHORT).show();
            return;
        }
        String passwordError = LeaderApHelper.validateWifiPassword(activityRef, wifiPassword);
        if (!TextUtils.isEmpty(passwordError)) {
            Toast.makeText(this, passwordError, Toast.LENGTH_SHORT).show();
            return;
        }
        String userName = userNameInput.getText().toString();
        String userPassword = userPasswordInput.getText().toString();
        if (pppoeSelected) {
            String userError = LeaderApHelper.validatePppoeUser(activityRef, userName);
            if (!TextUtils.isEmpty(userError)) {
                Toast.makeText(this, userError, Toast.LENGTH_SHORT).show();
                return;
            }
            String pwdError = LeaderApHelper.validatePppoePassword(activityRef, userPassword);
            if (!TextUtils.isEmpty(pwdError)) {
                Toast.makeText(this, pwdError, Toast.LENGTH_SHORT).show();
                return;
            }
        }
        Intent intent = new Intent(activityRef, LeaderApResultActivity.class);
        intent.putExtra("name", ssid);
        intent.putExtra("pwd", adminPassword);
        intent.putExtra("leaderAp", buildLeaderApBean());
        intent.putExtra("isSOHO", sohoMode);
        startActivityForResult(new SafeIntent(intent), 1);
        // The registration is closed as soon as the result screen starts.
        registrationHelper.close();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result from the result screen closes this one and passes RESULT_OK on;
        // any other result leaves the user here.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Saves the bean through LeaderApDao every time it is built, so each confirm that passes
     * validation stores a record.
     */
    private LeaderApBean buildLeaderApBean() {
        LeaderApBean bean = new LeaderApBean();
        if (roomType == 1) {
            bean.setRoomName(getString(R.string.family));
        } else if (roomType == 2) {
            bean.setRoomName(getString(R.string.living_room));
        } else if (roomType == 3) {
            bean.setRoomName(getString(R.string.master_bedroom));
        } else {
            bean.setRoomName(customRoomLabel.getText().toString());
        }
        bean.setLite(liteMode);
        bean.setBusinessSsid(businessSsid);
        // The AP's own Wi-Fi, through which the phone reached it for this set-up.
        bean.setManagerSsid(ssid);
        bean.setWifiPwd(wifiPassword);
        bean.setAdmin("admin");
        bean.setAdminPwd(adminPassword);
        bean.setFinsh(0);
        bean.setMac(ssid.substring(ssid.length() - 4));
        bean.setTime(new Date().getTime());
        // 1 when the checkbox ties the Wi-Fi password to the admin password, otherwise 0.
        bean.setChangePwdTogether(changePwdCheckBox.isChecked() ? 1 : 0);
        String userName = userNameInput.getText().toString();
        String userPassword = userPasswordInput.getText().toString();
        // PPPoE credentials are stored only in PPPoE mode; the user name is also kept in
        // CampusDataStore under pppoe_username.
        if (pppoeSelected) {
            bean.setPppoeUserName(userName);
            CampusDataStore.getInstance(activityRef).putString("pppoe_username", userName);
            bean.setPppoePwd(userPassword);
        }
        LeaderApDao<LeaderApBean> dao = new LeaderApDao<>(activityRef, LeaderApBean.class);
        dao.save(bean);
        return bean;
    }

    private void setCheckBoxListener() {
        changePwdCheckBox.setOnCheckedChangeListener(this::onChangePwdCheckChanged);
    }

    /**
     * Checking the box hides the Wi-Fi password fields and resets the field to the admin password,
     * which the watcher then revalidates. Unchecking shows the fields again without clearing the
     * text.
     */
    private void onChangePwdCheckChanged(CompoundButton buttonView, boolean isChecked) {
        if (!isChecked) {
            wifiPasswordLabel.setVisibility(View.VISIBLE);
            wifiPasswordLayout.setVisibility(View.VISIBLE);
            dividerView.setVisibility(View.VISIBLE);
            wifiPasswordRegLabel.setVisibility(View.VISIBLE);
        } else {
            wifiPasswordLabel.setVisibility(View.GONE);
            wifiPasswordLayout.setVisibility(View.GONE);
            dividerView.setVisibility(View.GONE);
            wifiPasswordRegLabel.setVisibility(View.GONE);
            wifiPasswordInput.setText(adminPassword);
        }
    }

    /**
     * First of three requests in sequence: this customize call with the current admin password,
     * then loading the modify-password page, then changeAdminPassword from the password stored
     * under the SSID suffix to adminPassword.
     */
    private void requestPasswordUpdate() {
        String url = "https://" + deviceIp + "/customize.cgi?";
        String body = "htmlID=1000&UserName=\"\"&userPwd="
                + LeaderApHelper.escapeSpecialChars(adminPassword)
                + "&mode=pwd&CustomizeCode=232";
        httpUtil.sendRequest(url, body, "json", new ResultListener() {
            @Override
            public void onResult(int i, String s) {
                String suffix = ssid.substring(ssid.length() - 4);
                String password = SettingsStore.getInstance(SingleApplication.getInstance())
                        .getString(suffix, "");
                verifyAdminPassword(password);
            }

            @Override
            public void onError(int i, Exception e) {
                handleHttpError(e);
            }
        });
    }

    /**
     * The page response is not examined; its arrival alone triggers the change request.
     */
    private void verifyAdminPassword(String password) {
        String url = "https://" + deviceIp + "/view/main/modifyPwd.html?language=zh&pageid=835563";
        httpUtil.sendRequest(url, null, "json", new ResultListener() {
            @Override
            public void onResult(int i, String s) {
                changeAdminPassword(password, adminPassword);
            }
        });
    }

    /**
     * On success the modify flag is cleared and the new password is stored under the SSID suffix,
     * so the chain does not start again on the next visit. The config request is then sent with no
     * follow-up callback.
     */
    private void changeAdminPassword(String oldPassword, String newPassword) {
        String url = "https://" + deviceIp + "/customize.cgi";
        String body = "htmlID=1000&UserName=admin&Password="
                + LeaderApHelper.escapeSpecialChars(oldPassword)
                + "&NewPassword=" + LeaderApHelper.escapeSpecialChars(newPassword)
                + "&CustomizeCode=107";
        httpUtil.sendRequest(url, body, "json", new ResultListener() {
            @Override
            public void onResult(int i, String s) {
                String suffix = ssid.substring(ssid.length() - 4);
                SettingsStore.getInstance(SingleApplication.getInstance())
                        .putBoolean(suffix + "modify", false);
                SettingsStore.getInstance(SingleApplication.getInstance()).putString(suffix, newPassword);
                httpUtil.sendConfigRequest(null);
            }

            @Override
            public void onError(int i, Exception e) {
                handleHttpError(e);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leader_ap_config);
        // Must be set before init, because prepareConnection reads it during init.
        currentActivity = this;
        WindowUtil.applyStyle(getWindow());
        init();
    }

    @Override
    public void finish() {
        // Every finish path closes the screen without a transition animation.
        overridePendingTransition(0, 0);
        super.finish();
    }
}
