/*
 * Collects an SSH target (IP, username, password, port) for a device on the current Wi-Fi network,
 * opens a JSch shell channel on a background thread, and passes the channel and its streams to a
 * bound IpopService before starting TerminalActivity. onCreate builds the views, prompts when
 * Wi-Fi is off, fills the SSID and a default IP, creates the Handler and then binds the service.
 * ConnectionThread reports its outcome only through handler messages 1 (connected), 2 (socket or
 * channel error) and 3 (authentication failure), which update the button and re-enable the inputs
 * on the main thread. The finished flag, set by finish and releaseService, makes the handler drop
 * results that arrive after the screen is closing.
 */
package com.huawei.acceptance.modulewifitool.moduleu.ipop;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.InputType;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.callback.ActionCallback;
import com.huawei.acceptance.libcommon.commview.OptionDialog;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import com.huawei.acceptance.libcommon.tools.ConfigProvider;
import com.huawei.acceptance.libcommon.tools.number.DensityUtils;
import com.huawei.acceptance.libcommon.util.wifiutil.WifiUtil;
import unnamed.EditTextHelper;
import unnamed.NetworkUtil;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import unnamed.ToastUtil2;
import com.huawei.acceptance.modulewifitool.R;
import com.huawei.acceptance.modulewifitool.moduleu.ipop.activity.IpopMsgHistoryListActivity;
import com.huawei.acceptance.modulewifitool.moduleu.ipop.service.IpopService;
import com.huawei.acceptance.modulewifitool.receiver.WifiChangeBroadcastReceiver;
import com.jcraft.jsch.Channel;
import com.jcraft.jsch.ChannelShell;
import com.jcraft.jsch.JSch;
import com.jcraft.jsch.JSchException;
import com.jcraft.jsch.Session;

import java.io.IOException;
import java.io.OutputStream;
import java.io.InputStream;

public class IpopActivity extends BaseActivity {
    private Context context;
    private TitleBar titleBar;
    private TextView ssidText;
    private Button connectButton;
    private EditText ipAddrEdit;
    private EditText usernameEdit;
    private EditText passwordEdit;
    private EditText portEdit;
    private WifiManager wifiManager;
    private WifiInfo wifiInfo;
    private ImageView pwdImageView;
    private ImageView historyImageView;

    /**
     * JSch objects are written by ConnectionThread inside connectSsh and read later on the main
     * thread when message 1 arrives.
     */
    private JSch jsch;
    private Session session;
    private Channel channel;
    private ChannelShell channelShell;

    private boolean pwdToggleEnabled = true;
    private boolean passwordVisible = false;

    private OptionDialog connectDialog;
    private WifiChangeBroadcastReceiver wifiChangeReceiver;
    private IpopService ipopService;

    /**
     * Shell streams taken in connectSsh and handed to IpopService on success.
     */
    private InputStream shellInput;

    private OutputStream shellOutput;
    private String host;
    private String username;
    private String password;
    private int port;
    private String ssid = "";
    /**
     * Exclusive upper bound for isPortValid, so it accepts 1 through 99999.
     */
    private int maxPort = 100000;
    /**
     * Once true, the handler ignores every message, so a connection that finishes after the user
     * leaves does not touch the UI.
     */
    private boolean finished = false;
    /**
     * Guards unbindService, which releaseService can reach twice: once from the title click and
     * again from onDestroy.
     */
    private boolean serviceBound = false;
    private Handler handler;
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Only a binder from IpopService is used; if it yields no service the screen closes,
            // because the success path needs the service to hold the shell.
            if (name.getClassName().equals("com.huawei.acceptance.modulewifitool.moduleu.ipop.service.IpopService")) {
                ipopService = ((IpopService.LocalBinder)service).getService();
                if (ipopService == null) {
                    finish();
                }
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Cleared so later code does not use a service that has gone away.
            ipopService = null;
        }
    };

    private boolean isValidIp(String ip) {
        String regexIpv4 = "^(1\\d{2}|2[0-4]\\d|25[0-5]|0?[1-9]\\d|0{0,2}\\d)" + "\\.(1\\d{2}|2[0-4]\\d|25[0-5]|0?[1-9]\\d|0{0,2}\\d)"
            + "\\.(1\\d{2}|2[0-4]\\d|25[0-5]|0?[1-9]\\d|0{0,2}\\d)" + "\\.(1\\d{2}|2[0-4]\\d|25[0-5]|0?[1-9]\\d|0{0,2}\\d)$";
        return ip.matches(regexIpv4);
    }

    private void setDefaultIp(String ssid) {
        // SSIDs starting with "HUAWEI-" or ending in "_manage" (for example "Office_manage") get
        // the Wi-Fi gateway IP; any other SSID gets the configured DEVICE_IP value.
        if (ssid.startsWith("HUAWEI-") || ssid.matches(".*_manage$")) {
            ipAddrEdit.setText(WifiUtil.getGatewayIp(context));
        } else {
            String ip = ConfigProvider.getInstance().getValue("DEVICE_IP");
            ipAddrEdit.setText(ip);
        }
    }

    private void initView() {
        context = this;
        titleBar = findViewById(R.id.ipop_title);
        titleBar.setTitleWithBack(getResources().getString(R.string.ipop_serial_port), this);
        titleBar.setFirstIcon(R.mipmap.history_newucd, this);
        ssidText = findViewById(R.id.tv_ipop_ssid);
        ssidText.setOnClickListener(this);
        connectButton = findViewById(R.id.bt_ipop_connect);
        connectButton.setOnClickListener(this);
        ipAddrEdit = findViewById(R.id.et_ipop_ip_addr);
        usernameEdit = findViewById(R.id.et_ipop_username);
        passwordEdit = findViewById(R.id.et_ipop_password);
        EditTextHelper.applyInputFilter(passwordEdit);
        portEdit = findViewById(R.id.et_ipop_port);
        wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        pwdImageView = findViewById(R.id.ipop_pwd_imageview);
        // Starts with the closed-eye icon to match passwordVisible being false.
        pwdImageView.setImageResource(com.huawei.modulelogincampus.R.mipmap.alading_login_eye);
        pwdImageView.setOnClickListener(this);
        historyImageView = findViewById(R.id.iv_first);
        // The title bar is looked up again and its back action replaced so that it only calls
        // finish(); the service is then unbound by releaseService in onDestroy.
        titleBar = findViewById(R.id.ipop_title);
        titleBar.setTitle(getString(R.string.ipop_serial_port));
        titleBar.setBack(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                IpopActivity.this.finish();
            }
        });
    }

    private void bindIpopService() {
        Intent initIntent = new Intent(this, IpopService.class);
        // bindService's return value is kept so releaseService unbinds only when binding
        // succeeded.
        serviceBound = bindService(initIntent, serviceConnection, BIND_AUTO_CREATE);
    }

    private boolean checkWifiConnected() {
        // Besides returning the state, this refreshes wifiInfo and, when connected, stores the
        // SSID without its surrounding quotes; on failure ssid keeps its previous value.
        wifiInfo = wifiManager.getConnectionInfo();
        ConnectivityManager connectivityManager =
            (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // Both a connected-or-connecting Wi-Fi network and a non-null WifiInfo are required.
        if (wifiNetworkInfo.isConnectedOrConnecting() && null != wifiInfo) {
            ssid = WifiUtil.removeQuotes(wifiInfo.getSSID());
            return true;
        }
        return false;
    }

    private void openWifiSettings() {
        if (context == null) {
            return;
        }
        NetworkUtil.openWifiSettings(context);
    }

    private void checkWifiEnabled() {
        // Only when the Wi-Fi radio is off: a toast plus a dialog whose cancel acts as a back
        // press and whose confirm opens the Wi-Fi settings.
        if (!wifiManager.isWifiEnabled()) {
            ToastUtil2.getInstance().showToast(context, ResourceUtil.getString(R.string.ipop_wifi_is_disabled, context));
            String text = ResourceUtil.getString(R.string.ipop_wifi_connect_request, context);
            connectDialog = new OptionDialog(context, text, new ActionCallback() {
                @Override
                public void onCancel(int optionId) {
                    IpopActivity.this.onBackPressed();
                }

                @Override
                public void onConfirm(int optionId) {
                    IpopActivity.this.openWifiSettings();
                }
            }, 0);
            connectDialog.show();
        }
    }

    /**
     * Locks the form while ConnectionThread runs; each handler outcome calls enableInputs to
     * unlock it.
     */
    private void disableInputs() {
        ipAddrEdit.setEnabled(false);
        usernameEdit.setEnabled(false);
        passwordEdit.setEnabled(false);
        portEdit.setEnabled(false);
        ssidText.setEnabled(false);
        historyImageView.setEnabled(false);
    }

    private void enableInputs() {
        ipAddrEdit.setEnabled(true);
        usernameEdit.setEnabled(true);
        passwordEdit.setEnabled(true);
        portEdit.setEnabled(true);
        ssidText.setEnabled(true);
        historyImageView.setEnabled(true);
    }

    @SuppressLint("HandlerLeak")
    private void initHandler() {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Results are dropped once the activity is finishing, so no terminal is started
                // and no views are touched.
                if (finished) {
                    return;
                }
                switch (msg.what) {
                    // Success: the button returns to its connect state, the shell channel and
                    // streams are stored on the bound service, then the terminal screen opens.
                    case 1: {
                        updateConnectButton(2);
                        enableInputs();
                        ipopService.setChannelShell(channelShell);
                        ipopService.setInputStream(shellInput);
                        ipopService.setOutputStream(shellOutput);
                        Intent terminalIntent = new Intent(IpopActivity.this, TerminalActivity.class);
                        // Only the last four characters of a long SSID are passed, e.g.
                        // "HUAWEI-AP-1A2B" becomes "1A2B"; an SSID of four characters or fewer is
                        // passed whole.
                        if (ssid.length() > 4) {
                            terminalIntent.putExtra("ssid", ssid.substring(ssid.length() - 4));
                        } else {
                            terminalIntent.putExtra("ssid", ssid);
                        }
                        startActivity(terminalIntent);
                        break;
                    }
                    // Session, channel or I/O failure other than authentication: toast, unlock the
                    // form and show the retry label (status 3).
                    case 2: {
                        Toast.makeText(context, ResourceUtil.getString(R.string.error_create_socket, context),
                            Toast.LENGTH_SHORT).show();
                        enableInputs();
                        updateConnectButton(3);
                        break;
                    }
                    // Authentication failure, detected in connectSsh from the exception text.
                    case 3: {
                        Toast.makeText(context, ResourceUtil.getString(R.string.wlan_account_pwd_error, context),
                            Toast.LENGTH_SHORT).show();
                        enableInputs();
                        updateConnectButton(3);
                        break;
                    }
                    default:
                        break;
                }
            }
        };
    }

    private void refreshSsid() {
        // When not connected the SSID field shows a no-connection message and the IP field keeps
        // its current text.
        if (checkWifiConnected()) {
            ssidText.setText(ssid);
            setDefaultIp(ssid);
        } else {
            ssidText.setText(ResourceUtil.getString(R.string.ipop_no_network_connection, context));
            ToastUtil2.getInstance().showToast(context, ResourceUtil.getString(R.string.ipop_network_not_connected, context));
        }
    }

    private void startConnection() {
        // A new thread per click; the connect button is made unclickable first, so a second thread
        // is not started while one is running.
        ConnectionThread connectionThread = new ConnectionThread();
        connectionThread.start();
    }

    private void releaseService() {
        // finished is set before unbinding so any handler message already queued is ignored.
        finished = true;
        if (serviceBound) {
            serviceBound = false;
            unbindService(serviceConnection);
        }
    }

    private boolean isInputFilled() {
        // Only the empty string counts as missing, so a field holding only spaces passes this
        // check.
        return !ipAddrEdit.getText().toString().equals("") && !usernameEdit.getText().toString().equals("")
            && !passwordEdit.getText().toString().equals("") && !portEdit.getText().toString().equals("");
    }

    private boolean isPortValid() {
        // "22" passes; "0" and "100000" fail because the range is strictly between 0 and maxPort.
        int portNumber = DensityUtils.parseInt(portEdit.getText().toString());
        if (portNumber > 0 && portNumber < maxPort) {
            return true;
        }
        return false;
    }

    class ConnectionThread extends Thread {
        public ConnectionThread() {
            super.setName("ConnectionThread");
        }

        @Override
        public void run() {
            // The field values are read when the thread starts; the inputs are already disabled,
            // so they match what was validated.
            host = ipAddrEdit.getText().toString();
            username = usernameEdit.getText().toString();
            password = passwordEdit.getText().toString();
            try {
                // Falls back to port 22 if the port text does not parse as an int.
                port = Integer.parseInt(portEdit.getText().toString());
            } catch (NumberFormatException e) {
                port = 22;
            }
            connectSsh(host, username, password, port);
        }
    }

    @Override
    public void finish() {
        // Marks the activity as finishing so late ConnectionThread results are ignored by the
        // handler.
        finished = true;
        super.finish();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // This path unbinds the service before finishing.
        if (id == R.id.tv_title) {
            releaseService();
            finish();
        } else if (id == R.id.iv_first) {
            Intent jumpIntent = new Intent(context, IpopMsgHistoryListActivity.class);
            startActivity(jumpIntent);
        } else if (id == R.id.bt_ipop_connect) {
            // Checks run in order (IP format, Wi-Fi, all fields filled, port range) and only the
            // first failure is toasted; because the IP check comes first, an empty IP field gets
            // the incorrect-IP message.
            if (!isValidIp(ipAddrEdit.getText().toString())) {
                ToastUtil2.getInstance().showToast(context, ResourceUtil.getString(R.string.ipop_incorrect_IP, context));
            } else if (!checkWifiConnected()) {
                ToastUtil2.getInstance().showToast(context, ResourceUtil.getString(R.string.ipop_network_not_connected, context));
            } else if (!isInputFilled()) {
                ToastUtil2.getInstance().showToast(context, ResourceUtil.getString(R.string.ipop_empty_input_field, context));
            } else if (!isPortValid()) {
                ToastUtil2.getInstance().showToast(context, ResourceUtil.getString(R.string.ipop_port_larger_then_five_digit, context));
            } else {
                Toast.makeText(context, ResourceUtil.getString(R.string.ipop_please_wait, context), Toast.LENGTH_SHORT).show();
                // Status 1 makes the button unclickable until the handler reports an outcome.
                updateConnectButton(1);
                disableInputs();
                startConnection();
            }
        } else if (id == R.id.tv_ipop_ssid) {
            openWifiSettings();
        } else if (id == R.id.ipop_pwd_imageview) {
            // pwdToggleEnabled is never changed in this class, so the toggle always works.
            if (pwdToggleEnabled) {
                if (!passwordVisible) {
                    passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    // The typeface is set after the input type in both branches so the text keeps
                    // the same sans-serif font whether shown or hidden.
                    passwordEdit.setTypeface(Typeface.SANS_SERIF);
                    pwdImageView.setImageResource(R.mipmap.alading_login_eye_open);
                    passwordVisible = true;
                } else {
                    passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    passwordEdit.setTypeface(Typeface.SANS_SERIF);
                    pwdImageView.setImageResource(R.mipmap.alading_login_eye);
                    passwordVisible = false;
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ipop);
        // FLAG_SECURE stops screenshots and screen recording while credentials are on screen.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        initView();
        checkWifiEnabled();
        refreshSsid();
        // The handler is created here, before any connect click can start ConnectionThread, which
        // posts to it.
        initHandler();
        bindIpopService();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (wifiChangeReceiver != null) {
            unregisterReceiver(wifiChangeReceiver);
        }
        if (handler != null) {
            // A null token removes every pending message and callback, so no result is delivered
            // after destruction.
            handler.removeCallbacksAndMessages(null);
        }
        releaseService();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-read on each resume so returning from the Wi-Fi settings shows the new SSID and its
        // default IP; the password is cleared every time.
        refreshSsid();
        passwordEdit.setText("");
    }

    /**
     * Status 1 shows "connecting" and blocks clicks; 2 shows the normal connect label; any other
     * value, 3 in practice, shows the continue-connect label; all three use white text.
     */
    private void updateConnectButton(int newStatus) {
        if (newStatus == 1) {
            connectButton.setText(ResourceUtil.getString(R.string.ipop_connecting, context));
            connectButton.setTextColor(ResourceUtil.getColor(R.color.white));
            connectButton.setClickable(false);
        } else if (newStatus == 2) {
            connectButton.setText(ResourceUtil.getString(R.string.ipop_connect, context));
            connectButton.setTextColor(ResourceUtil.getColor(R.color.white));
            connectButton.setClickable(true);
        } else {
            connectButton.setText(ResourceUtil.getString(R.string.continue_connect, context));
            connectButton.setTextColor(ResourceUtil.getColor(R.color.white));
            connectButton.setClickable(true);
        }
    }

    /**
     * Runs on ConnectionThread; the outcome reaches the UI only through the handler message it
     * sends, and every failure path disconnects the session first.
     */
    private ChannelShell connectSsh(String host, String username, String password, int port) {
        session = null;
        try {
            jsch = new JSch();
            session = jsch.getSession(username, host, port);
            session.setPassword(password);
            session.setConfig("StrictHostKeyChecking", "no");
            // Fifteen seconds bounds the connect and the channel setup.
            session.setTimeout(15000);
            session.connect();
            channel = session.openChannel("shell");
            // A null channel is treated as a socket error (message 2) after closing the session.
            if (channel == null) {
                session.disconnect();
                handler.sendEmptyMessage(2);
                return null;
            }
            channelShell = (ChannelShell) channel;
            // The streams are taken before the shell starts: JSch drops what the device prints
            // (its banner and first prompt) before they exist.
            shellInput = channelShell.getInputStream();
            shellOutput = channelShell.getOutputStream();
            // Starts the remote shell; the streams obtained just above are what IpopService
            // receives.
            channelShell.connect();
            // A timeout of zero removes the read timeout, so an idle terminal session is not cut
            // off after fifteen seconds.
            session.setTimeout(0);
            handler.sendEmptyMessage(1);
            return channelShell;
        } catch (JSchException | IOException e) {
            // session is still null if getSession itself threw, hence the check.
            if (session != null) {
                session.disconnect();
            }
            String erMsg = NetworkUtil.normalize(e.toString());
            // Only an exception whose text contains "Auth fail" is reported as wrong credentials
            // (message 3); every other JSch or I/O failure is reported as message 2.
            if (erMsg.contains("Auth fail")) {
                handler.sendEmptyMessage(3);
            } else {
                handler.sendEmptyMessage(2);
            }
            return null;
        }
    }
}
