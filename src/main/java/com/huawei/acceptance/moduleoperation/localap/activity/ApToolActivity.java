/*
 * Runs maintenance actions on a connected access point from one screen: blink its light, restart
 * it, restore factory settings, ping or traceroute an address from it, and open a command window.
 * Each click shows the shared loading dialog and calls ApDeviceController. The create…Bean methods
 * supply request data such as the typed address and a random message id, and the on…Result
 * callbacks take the device's reply text, show the outcome and dismiss the dialog. Restart and
 * restore share one confirm dialog, and the field redirection records which of them its confirm
 * button runs. Views, dialogs and the controller are built in onCreate, so no click or callback
 * may arrive before it finishes.
 */
package com.huawei.acceptance.moduleoperation.localap.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.huawei.acceptance.libcommon.LoginBaseActivity;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import com.huawei.acceptance.libcommon.tools.preference.PreferenceHelper;
import com.huawei.acceptance.libcommon.tools.log.AppLogger;
import unnamed.NetworkStrings;
import unnamed.LoadingDialog;
import com.huawei.acceptance.libcommon.ui.ActionDialog;
import unnamed.NetworkUtil;
import unnamed.ToastUtil2;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import com.huawei.acceptance.moduleoperation.R;
import com.huawei.acceptance.moduleoperation.localap.bean.DeviceFlashBean;
import com.huawei.acceptance.moduleoperation.localap.bean.DeviceRestartBean;
import com.huawei.acceptance.moduleoperation.localap.bean.DeviceRestorebean;
import com.huawei.acceptance.moduleoperation.localap.bean.DeviceTracerouteBean;
import com.huawei.acceptance.moduleoperation.localap.bean.PingBean;
import com.huawei.acceptance.moduleoperation.localap.service.HandShakeService;
import com.huawei.acceptance.moduleoperation.localap.service.ApDeviceController;
import com.huawei.acceptance.moduleoperation.localap.view.ApToolView;
import com.huawei.acceptance.moduleoperation.utils.WifiConnector;

import java.security.SecureRandom;

/**
 * One instance serves as click listener for every button, as the view the controller reports to,
 * and as the confirm dialog's listener.
 */
@SuppressLint("ResourceAsColor")
public class ApToolActivity extends LoginBaseActivity implements View.OnClickListener, ApToolView, ActionDialog.ActionListener {
    private WifiManager wifiManager;

    private TextView pingContent, tracerouteContent;

    private EditText pingIpInput, tracerouteInput;

    private Button flashLightButton, restartButton, restoreButton, pingButton, tracerouteButton, commandWindowButton;

    private ApDeviceController apDeviceController;

    private ActionDialog confirmDialog;

    /**
     * Read from the launching intent's "sessionvalue" extra and handed to the controller when it
     * is built.
     */
    private String sessionValue;

    private static AppLogger logger = AppLogger.getInstance();

    /**
     * True from a successful flash until the delayed reset message arrives; while it is true,
     * flash clicks are ignored.
     */
    private boolean flashing = false;

    /**
     * Shared by every action, so only one request at a time is shown as running; it stays null
     * until onCreate builds it.
     */
    private LoadingDialog progressDialog = null;

    /**
     * Holds dismissHandler and is released in onDestroy.
     */
    private WifiConnector wifiStateMonitor;

    /**待确认的操作：1 重启，2 恢复出厂设置，3 登录超时*/
    private int redirection;

    /**
     * Only onFlashResult posts here: obj 1 grays the flash button and sets flashing, obj 2
     * restores the blue style and clears it.
     */
    @SuppressLint("HandlerLeak")
    private Handler flashHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int value;
            // obj must be an Integer; a message posted with a null or non-Integer obj would throw
            // here.
            value = (Integer) msg.obj;
            switch (value) {
                case 1:
                    flashing = true;
                    flashLightButton.setBackgroundResource(R.drawable.button_style_ping);
                    flashLightButton.setTextColor(getResources().getColor(R.color.word_gray));
                    break;
                case 2:
                    flashLightButton.setBackgroundResource(R.drawable.button_style_diagnose);
                    flashLightButton.setTextColor(getResources().getColor(R.color.word_blue));
                    flashing = false;
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Handed to WifiConnector. Any message it receives dismisses the progress dialog, whatever
     * its content.
     */
    @SuppressLint("HandlerLeak")
    private Handler dismissHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            dismissProgress();
        }
    };

    /**
     * Looks up the views and makes this activity the click listener for five of the buttons; the
     * command window button is wired in setupTextWatchers instead.
     */
    private void initView() {
        TitleBar titleBar = (TitleBar) findViewById(R.id.wlan_title);
        titleBar.setTitle(ResourceUtil.getString(R.string.wlan_tools_btn, this));
        // The title bar's back arrow just closes the screen.
        titleBar.setBack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        flashLightButton = (Button) findViewById(R.id.bt_flash_light);
        restartButton = (Button) findViewById(R.id.bt_restart);
        pingButton = (Button) findViewById(R.id.bt_ipstart);
        tracerouteButton = (Button) findViewById(R.id.bt_traceroutestart);
        restoreButton = (Button) findViewById(R.id.bt_restorefactorysetting);
        pingIpInput = (EditText) findViewById(R.id.ping_ip);
        tracerouteInput = (EditText) findViewById(R.id.ping_traceroute);
        pingContent = (TextView) findViewById(R.id.ping_content);
        tracerouteContent = (TextView) findViewById(R.id.traceroute_content);

        flashLightButton.setOnClickListener(this);
        restartButton.setOnClickListener(this);
        restoreButton.setOnClickListener(this);
        pingButton.setOnClickListener(this);
        tracerouteButton.setOnClickListener(this);
    }

    /**
     * Trims the typed text and accepts only an IPv4 address, showing a format-error toast and
     * returning false otherwise.
     */
    private boolean isPingInputValid() {
        String checkIp = pingIpInput.getText().toString().trim();
        if (NetworkStrings.isNullOrEmpty(checkIp) || !NetworkStrings.isIpv4(checkIp)) {
            ToastUtil2.getInstance().showToast(this, R.string.wlan_input_format_error);
            return false;
        } else {
            return true;
        }
    }

    /**
     * Accepts either a valid domain name or an IPv4 address, so traceroute can take host names
     * that ping would reject.
     */
    private boolean isTracerouteInputValid() {
        String checkIp = tracerouteInput.getText().toString().trim();
        boolean pingStatus = true;
        if (NetworkStrings.isNullOrEmpty(checkIp) || (!NetworkStrings.isValidDomain(checkIp) && !NetworkStrings
            .isIpv4(checkIp))) {
            ToastUtil2.getInstance().showToast(this, R.string.wlan_input_traceroute_error);
            pingStatus = false;
        }
        return pingStatus;
    }

    /**
     * Must run after initView, since the watchers use the buttons it looks up.
     */
    private void setupTextWatchers() {
        pingIpInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // count is the number of characters just inserted, so any deletion, even one that
                // leaves text behind, grays and disables the button, and any typing re-enables it;
                // clicks still pass through isPingInputValid.
                if (count == 0) {
                    pingButton.setClickable(false);
                    pingButton.setBackgroundResource(R.drawable.button_style_ping);
                    pingButton.setTextColor(getResources().getColor(R.color.word_gray));
                }
                if (count > 0) {
                    pingButton.setClickable(true);
                    pingButton.setBackgroundResource(R.drawable.button_style_diagnose);
                    pingButton.setTextColor(getResources().getColor(R.color.word_blue));
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        tracerouteInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (count == 0) {
                    tracerouteButton.setClickable(false);
                    tracerouteButton.setBackgroundResource(R.drawable.button_style_ping);
                    tracerouteButton.setTextColor(getResources().getColor(R.color.word_gray));
                }
                if (count > 0) {
                    tracerouteButton.setClickable(true);
                    tracerouteButton.setBackgroundResource(R.drawable.button_style_diagnose);
                    tracerouteButton.setTextColor(getResources().getColor(R.color.word_blue));
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Wired here rather than in initView, so skipping this method would leave the command
        // window button without a listener.
        commandWindowButton = (Button) findViewById(R.id.bt_open_command_window);
        commandWindowButton.setOnClickListener(this);
    }

    /**
     * Acts only when the stored "logindevice" preference equals "login": it logs out through the
     * controller and stops HandShakeService.
     */
    private void clearLoginDevice() {
        String logindevice = PreferenceHelper.getInstance(this).getString("logindevice", "");
        if ("login".equals(logindevice)) {
            apDeviceController.logout();
            Intent handServiceIntent = new Intent(this, HandShakeService.class);
            stopService(handServiceIntent);
            // Clearing the flag makes a second call do nothing, so repeated restart or restore
            // replies log out only once.
            PreferenceHelper.getInstance(this).putString("logindevice", "");
        }
    }

    /**
     * Called from the WifiConnector handler as well as from the restart and restore callbacks.
     */
    private void dismissProgress() {
        progressDialog.dismiss();
    }

    @Override
    public DeviceFlashBean createFlashBean() {
        // The flash time of 30 matches the 30 seconds after which onFlashResult re-enables the
        // flash button.
        DeviceFlashBean deviceRestartBean = new DeviceFlashBean();
        deviceRestartBean.setTime(30);
        deviceRestartBean.setType("ap");
        return deviceRestartBean;
    }

    @Override
    public void onConfirmClick() {
        // Runs the action chosen when the dialog was opened; the result returns through
        // onRestartResult or onRestoreResult, which dismiss the progress dialog shown here.
        switch (redirection) {
            case 1:
                progressDialog.show();
                apDeviceController.restart();
                break;
            case 2:
                progressDialog.show();
                apDeviceController.restore();
                break;
            // Covers redirection 3 and the initial 0, so confirming a login-timeout notice sends
            // nothing.
            default:
                break;
        }
    }

    @Override
    public void onPingResult(final String response) {
        String responseBack = response;
        if (null != responseBack) {
            // Normalized before the search so the closing tag and escaped characters can be
            // matched as plain text.
            responseBack = NetworkUtil.normalize(responseBack);
            if (responseBack.contains("</rpc-reply>")) {
                final String prefixStr = "</rpc-reply>";
                // 跳过结束标签及其后的一个字符
                int start = responseBack.indexOf(prefixStr) + prefixStr.length() + 1;
                int end = responseBack.length();
                // Example: for "<rpc-reply></rpc-reply>\nabc" the tag sits at 11, start is 11 + 12
                // + 1 = 24 and length is 27, giving "abc"; if the tag ends the text, start exceeds
                // length and the output is left unchanged instead of substring throwing.
                if (end >= start) {
                    String content = responseBack.substring(start);
                    // "&#x2F;" is the escaped '/'. The console hint is stripped from the text.
                    content = content.replace("&#x28;s&#x29;", "")
                        .replace("&#x2F;", "/")
                        .replace("press CTRL_C to break", "");
                    pingContent.setText(content);
                }
                logger.log("info", "ping success");
            } else {
                // A reply without the closing tag is passed to the controller rather than shown.
                apDeviceController.handleInvalidResponse();
            }
        } else {
            ToastUtil2.getInstance().showToast(this, R.string.wlan_error_ping_message);
            logger.log("error", "ping error");
        }
        // Dismissed on every path, so the dialog closes even when the reply is null or invalid.
        progressDialog.dismiss();
    }

    @Override
    public PingBean createPingBean() {
        PingBean deviceRestartBean = new PingBean();
        // nextInt(100) gives a message id from 0 to 99.
        SecureRandom random = new SecureRandom();
        deviceRestartBean.setMessageIdRanNum(random.nextInt(100));
        deviceRestartBean.setAddress(pingIpInput.getText().toString());
        return deviceRestartBean;
    }

    @Override
    public void onFlashResult(String response) {
        // Dismissed first because every branch below ends the request.
        progressDialog.dismiss();
        if (!NetworkStrings.isNullOrEmpty(response)) {
            switch (response) {
                case "ErrorMsg=0":
                    ToastUtil2.getInstance().showToast(this, R.string.wlan_aptools_flash);
                    // Message 1 is posted with no delay and message 2 after 30 000 ms, so the
                    // button stays gray and flash clicks are ignored for 30 seconds.
                    Message m1 = new Message();
                    m1.obj = 1;
                    flashHandler.sendMessageDelayed(m1, 0);
                    Message m2 = new Message();
                    m2.obj = 2;
                    flashHandler.sendMessageDelayed(m2, 1000 * 30);
                    logger.log("info", "device flash success");
                    break;
                // 1016 is handled as a login timeout. redirection 3 makes onConfirmClick do
                // nothing.
                case "ErrorMsg=1016":
                    confirmDialog.show();
                    redirection = 3;
                    confirmDialog.setDialogTitle(R.string.wlan_login_out);
                    logger.log("error", "device flash error, login timeout");
                    break;
                // Any other non-empty reply is reported as access refused.
                default:
                    ToastUtil2.getInstance().showToast(this, R.string.wlan_login_refuse);
                    logger.log("error", "device flash error, access is denied");
                    break;
            }
        } else {
            ToastUtil2.getInstance().showToast(this, R.string.wlan_error_timeout_message);
            logger.log("error", "flash error");
        }
    }

    @Override
    public DeviceRestartBean createRestartBean() {
        // Carries only a random message id from 0 to 99; restart needs no address.
        DeviceRestartBean DeviceRestartBean = new DeviceRestartBean();
        SecureRandom random = new SecureRandom();
        DeviceRestartBean.setMessageIdRanNum(random.nextInt(100));
        return DeviceRestartBean;
    }

    @Override
    public DeviceRestorebean createRestoreBean() {
        DeviceRestorebean deviceRestorebean = new DeviceRestorebean();
        SecureRandom random = new SecureRandom();
        deviceRestorebean.setMessageIdRanNum(random.nextInt(100));
        return deviceRestorebean;
    }

    @Override
    public void onRestartResult(String response) {
        if (!NetworkStrings.isNullOrEmpty(response)) {
            // A login timeout only dismisses the dialog and keeps the stored login state.
            if (response.equals("ErrorMsg=1016")) {
                progressDialog.dismiss();
                logger.log("error", "login timeout");
            } else {
                // Any other non-empty reply counts as done, since the device is going down: login
                // state is cleared before the dialog closes.
                clearLoginDevice();
                dismissProgress();
            }
            logger.log("info", "restart success");
        } else {
            progressDialog.dismiss();
            ToastUtil2.getInstance().showToast(this, R.string.wlan_error_timeout_message);
            logger.log("error", "connection timed out");
        }
    }

    @Override
    public DeviceTracerouteBean createTracerouteBean() {
        DeviceTracerouteBean deviceTracerouteBean = new DeviceTracerouteBean();
        SecureRandom random = new SecureRandom();
        deviceTracerouteBean.setMessageIdRanNum(random.nextInt(100));
        deviceTracerouteBean.setAddress(tracerouteInput.getText().toString());
        return deviceTracerouteBean;
    }

    @Override
    public void onRestoreResult(String response) {
        // Handles replies the same way as onRestartResult.
        if (!NetworkStrings.isNullOrEmpty(response)) {
            if (response.equals("ErrorMsg=1016")) {
                progressDialog.dismiss();
                logger.log("error", "login timeout");
            } else {
                clearLoginDevice();
                dismissProgress();
            }
        } else {
            progressDialog.dismiss();
            ToastUtil2.getInstance().showToast(this, R.string.wlan_error_timeout_message);
            logger.log("error", "connection timed out");
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.bt_flash_light) {
            // Ignored while a flash is running, so the controller is not called twice within the
            // 30-second window.
            if (!flashing) {
                progressDialog.show();
                apDeviceController.flash();
            }
        } else if (viewId == R.id.bt_restart) {
            // redirection is set each time the dialog opens, so onConfirmClick acts on the
            // button last pressed.
            confirmDialog.show();
            redirection = 1;
            confirmDialog.setDialogTitle(R.string.wlan_aptools_restart_title);
        } else if (viewId == R.id.bt_restorefactorysetting) {
            confirmDialog.show();
            redirection = 2;
            confirmDialog.setDialogTitle(R.string.wlan_aptools_restorefactorysetting_title);
        } else if (viewId == R.id.bt_ipstart) {
            // Invalid input shows a toast from the validator and sends nothing.
            if (isPingInputValid()) {
                progressDialog.show();
                apDeviceController.ping();
            }
        } else if (viewId == R.id.bt_traceroutestart) {
            if (isTracerouteInputValid()) {
                progressDialog.show();
                apDeviceController.traceroute();
            }
        } else if (viewId == R.id.bt_open_command_window) {
            // Forwards the "name" and "password" extras this activity was started with to the
            // remote login screen.
            Intent intent = new Intent(ApToolActivity.this, ApToolRemoteLogin.class);
            intent.putExtra("name", getIntent().getStringExtra("name"));
            intent.putExtra("password", getIntent().getStringExtra("password"));
            startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Steps run in dependency order: views, then watchers, then the monitor and dialogs, then
        // the controller.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ap_tool);
        sessionValue = getIntent().getStringExtra("sessionvalue");
        wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        initView();
        setupTextWatchers();
        flashing = false;
        // dismissHandler lets the WiFi monitor close the progress dialog.
        wifiStateMonitor = new WifiConnector(wifiManager, dismissHandler, this);
        confirmDialog = new ActionDialog(this, R.style.dialog);
        confirmDialog.setCanceledOnTouchOutside(false);
        confirmDialog.setActionListener(this);
        progressDialog = new LoadingDialog(this, R.style.dialog);
        progressDialog.setCanceledOnTouchOutside(false);
        // Built last, from the session value read above.
        this.apDeviceController = new ApDeviceController(this, sessionValue);
    }

    @Override
    protected void onDestroy() {
        // Pending messages are dropped so that the delayed flash-restore message and
        // WifiConnector messages don't touch views after destroy.
        super.onDestroy();
        // Released before pending messages are dropped, so it stops using dismissHandler.
        wifiStateMonitor.release();
        if (null != flashHandler) {
            flashHandler.removeCallbacksAndMessages(null);
        }
        if (null != dismissHandler) {
            dismissHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public ApToolActivity getActivity() {
        return this;
    }

    /**
     * Extracts the text after the closing tag the same way as onPingResult and shows it in the
     * traceroute output.
     */
    @Override
    public void onTracerouteResult(String response) {
        // Unlike onPingResult, normalization runs before the null check, so a null reply is passed
        // to normalize.
        String responseBack = NetworkUtil.normalize(response);
        if (null != responseBack) {
            if (responseBack.contains("</rpc-reply>")) {
                final String prefixStr = "</rpc-reply>";
                // 跳过结束标签及其后的一个字符
                int start = responseBack.indexOf(prefixStr) + prefixStr.length() + 1;
                int end = responseBack.length();
                if (end >= start) {
                    String content = responseBack.substring(start)
                        .replace("&#x28", "")
                        .replace("&#x29", "/")
                        .replace("press CTRL_C to break", "");
                    tracerouteContent.setText(content);
                }
                logger.log("info", "traceroute success");
            } else {
                apDeviceController.handleInvalidResponse();
            }
        } else {
            ToastUtil2.getInstance().showToast(this, R.string.wlan_aptools_traceroute);
            logger.log("error", "traceroute error");
        }
        // Dismissed on every path, including a null reply.
        progressDialog.dismiss();
    }

    @Override
    public void onSessionEnded() {
    }

}
