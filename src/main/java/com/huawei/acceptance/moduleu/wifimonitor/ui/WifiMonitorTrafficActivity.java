/*
 * Lets the user set up a Wi-Fi traffic test: server or client role, TCP or UDP, a duration, an
 * interval, a speed and a server address, all kept in shared preferences. onCreate builds the
 * views, fills them from stored values (or the defaults 10, 1 and 30) and registers a Wi-Fi
 * broadcast receiver that refreshes the shown SSID; onDestroy unregisters it. The two toggle pairs
 * are held in terminalType and agreementType. Text watchers call onTextChange, which range-checks
 * the three numeric fields and records each outcome in a flag. Going back saves only when all
 * three flags are true, and the title bar's right text offers a restore to defaults.
 */
package com.huawei.acceptance.moduleu.wifimonitor.ui;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.huawei.acceptance.R;
import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import com.huawei.acceptance.modulewifitool.receiver.WifiChangeBroadcastReceiver;
import unnamed.ConfirmCancelListener;
import unnamed.ConfirmDialog;
import unnamed.NetworkUtil;
import unnamed.ResourceUtils;
import unnamed.ToastUtil2;
import unnamed.DensityUtil;
import com.huawei.wlanapp.util.fileutil.SharedPreferencesUtil;
import unnamed.TextChangeListener;
import unnamed.EditTextWatcher;
import unnamed.WifiInfoHelper;
import unnamed.MathUtils;
import com.huawei.acceptance.libcommon.util.wifiutil.WifiUtil;

public class WifiMonitorTrafficActivity extends BaseActivity implements View.OnClickListener, TextChangeListener {

    private TextView ssidText;

    private EditText spaceTimeInput;

    private EditText serverAddressInput;

    private TextView clientButton;

    private TextView serverButton;


    private TextView tcpButton;

    private TextView udpButton;

    private EditText longTimeInput;

    private EditText speedInput;

    private WifiChangeBroadcastReceiver wifiReceiver;

    private SharedPreferencesUtil sharedPrefs;

    private Context context;

    /**
     * 0 selects TCP and 1 selects UDP; saveValue stores it as "t" or "u" and initValue reads it
     * back.
     */
    private int agreementType;

    /**
     * 0 means server and 1 means client; saveValue stores it as "s" or "c".
     */
    private int terminalType;

    /**
     * Server address text captured by saveValue at the moment of saving.
     */
    private String serverAddress;

    /**
     * Server address loaded from preferences in initValue; an empty stored value leaves the input
     * as it is.
     */
    private String server;

    /**
     * Last SSID shown; refreshSsid writes it before posting the text update.
     */
    private String ssid;

    /**
     * Error icon, loaded on first use in verifySize and then shared by every numeric field.
     */
    private Drawable errorDrawable;

    /**
     * Validity of each numeric field, set by onTextChange; they start true so stored values count
     * as valid until a field is edited.
     */
    private boolean longTimeCorrect = true;

    private boolean spaceTimeCorrect = true;

    private boolean speedCorrect = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.module_wifimonitor_activity_traffic);
        context = this;
        sharedPrefs = SharedPreferencesUtil.getInstance(this);
        // initViews must run before initValue, because initValue writes into the views that
        // initViews looks up.
        initViews();
        initValue();
        // The receiver registered here is released in onDestroy, so the two calls stay paired.
        registerWifiReplace();
    }

    private void initViews() {
        final TitleBar mTitleBar = (TitleBar) findViewById(R.id.title_bar);
        mTitleBar.setTitleWithBack(getString(R.string.acceptance_home_tab_surroundings_title),
                this);
        mTitleBar.setRightText(getString(R.string.acceptance_defaultvalue), this);
        serverButton = (TextView) findViewById(R.id.tv_server);
        clientButton = (TextView) findViewById(R.id.tv_client);
        tcpButton = (TextView) findViewById(R.id.tv_tcp);
        udpButton = (TextView) findViewById(R.id.tv_udp);
        longTimeInput = (EditText) findViewById(R.id.et_long_time);
        spaceTimeInput = (EditText) findViewById(R.id.et_space_time);
        speedInput = (EditText) findViewById(R.id.et_speed);
        ssidText = (TextView) findViewById(R.id.tv_ssid);
        serverAddressInput = (EditText) findViewById(R.id.tv_server_address);
        serverButton.setOnClickListener(this);
        clientButton.setOnClickListener(this);
        tcpButton.setOnClickListener(this);
        udpButton.setOnClickListener(this);
        ssidText.setOnClickListener(this);
        serverAddressInput.setOnClickListener(this);
        // Each watcher is given its own field and this activity, so changes come back to
        // onTextChange with the field that changed.
        longTimeInput.addTextChangedListener(new EditTextWatcher(longTimeInput, "", this));
        spaceTimeInput.addTextChangedListener(new EditTextWatcher(spaceTimeInput, "", this));
        spaceTimeInput.addTextChangedListener(new EditTextWatcher(spaceTimeInput, "", this));
        speedInput.addTextChangedListener(new EditTextWatcher(speedInput, "", this));
        // Shows the current SSID straight away; refreshSsid replaces it when later Wi-Fi
        // broadcasts arrive.
        if (!TextUtils.isEmpty(WifiUtil.getCurrentSsid())) {
            ssidText.setText(WifiUtil.getCurrentSsid());
        }
    }

    private void initValue() {
        // "s" = server, anything else = client
        String teminalType =
                sharedPrefs.getString("high_road_traffic_terminal_type", "s");
        if ("s".equals(teminalType)) {
            terminalType = 0;
        } else {
            terminalType = 1;
        }
        // The chosen button gets the pressed background and select colour, and the other is
        // dimmed; onClick and initPriValue use the same styling.
        if (terminalType == 0) {
            serverButton
                    .setTextColor(ResourceUtils.getColor(R.color.wifi_monitor_select_text_color));
            serverButton.setBackgroundResource(R.drawable.wifi_monitor_traffic_bg_pressed);
            clientButton.setTextColor(ResourceUtils.getColor(R.color.word_lightblack));
            clientButton.setBackgroundResource(R.drawable.wifi_monitor_traffic_bg_unpress);
        } else {
            serverButton.setTextColor(ResourceUtils.getColor(R.color.word_lightblack));
            serverButton.setBackgroundResource(R.drawable.wifi_monitor_traffic_bg_unpress);
            clientButton
                    .setTextColor(ResourceUtils.getColor(R.color.wifi_monitor_select_text_color));
            clientButton.setBackgroundResource(R.drawable.wifi_monitor_traffic_bg_pressed);
        }

        // "t" = TCP, anything else = UDP
        String agreementTypeTemp =
                sharedPrefs.getString("high_road_traffic_agreement_type", "t");
        if ("t".equals(agreementTypeTemp)) {
            agreementType = 0;
        } else {
            agreementType = 1;
        }
        if (agreementType == 0) {
            tcpButton.setTextColor(ResourceUtils.getColor(R.color.wifi_monitor_select_text_color));
            tcpButton.setBackgroundResource(R.drawable.wifi_monitor_traffic_bg_pressed);
            udpButton.setTextColor(ResourceUtils.getColor(R.color.word_lightblack));
            udpButton.setBackgroundResource(R.drawable.wifi_monitor_traffic_bg_unpress);
        } else {
            tcpButton.setTextColor(ResourceUtils.getColor(R.color.word_lightblack));
            tcpButton.setBackgroundResource(R.drawable.wifi_monitor_traffic_bg_unpress);
            udpButton.setTextColor(ResourceUtils.getColor(R.color.wifi_monitor_select_text_color));
            udpButton.setBackgroundResource(R.drawable.wifi_monitor_traffic_bg_pressed);
        }

        // Missing numeric settings fall back to 10, 1 and 30, the same values that saveValue and
        // initPriValue use.
        int longTimeTemp =
                sharedPrefs.getInt("high_road_traffic_long_time", 10);
        longTimeInput.setText(String.valueOf(longTimeTemp));
        int spaceTimeTemp =
                sharedPrefs.getInt("high_road_traffic_space_time", 1);
        spaceTimeInput.setText(String.valueOf(spaceTimeTemp));
        int speedTemp =
                sharedPrefs.getInt("high_road_traffic_speed", 30);
        speedInput.setText(String.valueOf(speedTemp));
        server = sharedPrefs.getString("high_road_traffic_server", "");
        if (!TextUtils.isEmpty(server)) {
            serverAddressInput.setText(server);
        }
    }

    private void registerWifiReplace() {
        wifiReceiver = new WifiChangeBroadcastReceiver();
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        mFilter.addAction(WifiManager.RSSI_CHANGED_ACTION);
        mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);

        // Only broadcasts from senders holding the named permission reach the receiver; Wi-Fi
        // state, signal strength and connectivity changes all lead to refreshSsid.
        registerReceiver(wifiReceiver, mFilter, "com.huawei.opertion.permission", null);
        wifiReceiver.setListener(new WifiChangeBroadcastReceiver.ChangeListener() {
            @Override
            public void onIntent(Intent intent) {
                refreshSsid();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(wifiReceiver);
    }

    private void refreshSsid() {
        // When Wi-Fi is connected, the SSID is fetched through WifiInfoHelper and an empty result
        // is replaced by the default string; when it is not connected, the default string is shown
        // directly.
        if (NetworkUtil.isWifiConnected(context)) {
            new WifiInfoHelper().requestSsid(context, new WifiInfoHelper.SsidCallback() {
                @Override
                public void onSsid(String ssidT) {
                    ssid = ssidT;
                    if (TextUtils.isEmpty(ssid)) {
                        ssid =
                                ResourceUtils
                                        .getString(R.string.acceptance_main_ssid_default, context);
                    }
                    // The update goes through runOnUiThread, so the view is touched on the UI
                    // thread whichever thread runs the callback.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ssidText.setText(ssid);
                        }
                    });
                }
            });
        } else {
            ssid = ResourceUtils.getString(R.string.acceptance_main_ssid_default, context);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ssidText.setText(ssid);
                }
            });
        }
    }

    /**
     * An empty server address shows a toast and saves nothing. Otherwise each blank numeric field
     * falls back to its default (an empty speed becomes 30), and all six settings are written.
     */
    private void saveValue() {
        serverAddress = serverAddressInput.getText().toString();
        if (TextUtils.isEmpty(serverAddress)) {
            ToastUtil2.getInstance().showToast(this, R.string.wifi_monitor_server_not_empty);
        } else {
            String longTime = longTimeInput.getText().toString();
            if (TextUtils.isEmpty(longTime)) {
                longTime = "10";
            }
            String spaceTime = spaceTimeInput.getText().toString();
            if (TextUtils.isEmpty(spaceTime)) {
                spaceTime = "1";
            }
            String speed = speedInput.getText().toString();
            if (TextUtils.isEmpty(speed)) {
                speed = "30";
            }
            sharedPrefs.saveString("high_road_traffic_terminal_type",
                    terminalType == 0 ? "s" : "c");
            sharedPrefs.saveString("high_road_traffic_agreement_type",
                    agreementType == 0 ? "t" : "u");
            // Integer.valueOf parses the field text, so an input of "12" is stored as 12.
            sharedPrefs.saveInt("high_road_traffic_long_time",
                    Integer.valueOf(longTime));
            sharedPrefs.saveInt("high_road_traffic_space_time",
                    Integer.valueOf(spaceTime));
            sharedPrefs.saveInt("high_road_traffic_speed", Integer.valueOf(speed));
            sharedPrefs.saveString("high_road_traffic_server", serverAddress);
        }
    }

    private void showDialog() {
        // Confirming restores the defaults through initPriValue; cancelling does nothing.
        new ConfirmDialog(context, "是否恢复默认值！", new ConfirmCancelListener() {
            @Override
            public void confirm(int mConfirm) {
                initPriValue();
            }

            @Override
            public void cancel(int mCancel) {
            }
        }, 252).show();
    }

    @Override
    public void onBackPressed() {
        // Saves and closes only when all three numeric fields passed verifySize; otherwise a toast
        // is shown and the screen stays open. If the server address is empty, saveValue writes
        // nothing, but the screen still closes.
        if (longTimeCorrect && spaceTimeCorrect && speedCorrect) {
            saveValue();
            finish();
        } else {
            ToastUtil2.getInstance().showToast(
                    this,
                    ResourceUtils.getString(R.string.acceptance_wifi_mpnitor_stream_test_right,
                            this));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The title bar's back area is routed through onBackPressed, so the same validation
            // applies.
            case R.id.tv_title:
                onBackPressed();
                break;
            case R.id.right_text:
                showDialog();
                break;
            case R.id.tv_ssid:
                NetworkUtil.openWifiSettings(context);
                break;
            // Each role or protocol toggle restyles both buttons of its pair and sets the state
            // that saveValue later stores.
            case R.id.tv_server:
                serverButton.setTextColor(ResourceUtils
                        .getColor(R.color.wifi_monitor_select_text_color));
                serverButton.setBackgroundResource(R.drawable.wifi_monitor_traffic_bg_pressed);
                clientButton.setTextColor(ResourceUtils.getColor(R.color.word_lightblack));
                clientButton.setBackgroundResource(R.drawable.wifi_monitor_traffic_bg_unpress);
                terminalType = 0;
                break;
            case R.id.tv_client:
                serverButton.setTextColor(ResourceUtils.getColor(R.color.word_lightblack));
                serverButton.setBackgroundResource(R.drawable.wifi_monitor_traffic_bg_unpress);
                clientButton.setTextColor(ResourceUtils
                        .getColor(R.color.wifi_monitor_select_text_color));
                clientButton.setBackgroundResource(R.drawable.wifi_monitor_traffic_bg_pressed);
                terminalType = 1;
                break;
            case R.id.tv_tcp:
                tcpButton.setTextColor(ResourceUtils
                        .getColor(R.color.wifi_monitor_select_text_color));
                tcpButton.setBackgroundResource(R.drawable.wifi_monitor_traffic_bg_pressed);
                udpButton.setTextColor(ResourceUtils.getColor(R.color.word_lightblack));
                udpButton.setBackgroundResource(R.drawable.wifi_monitor_traffic_bg_unpress);
                agreementType = 0;
                break;
            case R.id.tv_udp:
                tcpButton.setTextColor(ResourceUtils.getColor(R.color.word_lightblack));
                tcpButton.setBackgroundResource(R.drawable.wifi_monitor_traffic_bg_unpress);
                udpButton.setTextColor(ResourceUtils
                        .getColor(R.color.wifi_monitor_select_text_color));
                udpButton.setBackgroundResource(R.drawable.wifi_monitor_traffic_bg_pressed);
                agreementType = 1;
                break;
            default:
                break;
        }
    }

    /**
     * Resets every control to its default (server, TCP, 10, 1, 30 and an empty address). The
     * numeric values and the empty address are written to preferences at once; the role and
     * protocol are written only when saveValue runs.
     */
    private void initPriValue() {
        tcpButton.setTextColor(ResourceUtils.getColor(R.color.wifi_monitor_select_text_color));
        tcpButton.setBackgroundResource(R.drawable.wifi_monitor_traffic_bg_pressed);
        udpButton.setTextColor(ResourceUtils.getColor(R.color.word_lightblack));
        udpButton.setBackgroundResource(R.drawable.wifi_monitor_traffic_bg_unpress);
        agreementType = 0;
        serverButton.setTextColor(ResourceUtils.getColor(R.color.wifi_monitor_select_text_color));
        serverButton.setBackgroundResource(R.drawable.wifi_monitor_traffic_bg_pressed);
        clientButton.setTextColor(ResourceUtils.getColor(R.color.word_lightblack));
        clientButton.setBackgroundResource(R.drawable.wifi_monitor_traffic_bg_unpress);
        terminalType = 0;
        longTimeInput.setText(String.valueOf(10));
        sharedPrefs.saveInt("high_road_traffic_long_time", 10);
        spaceTimeInput.setText(String.valueOf(1));
        sharedPrefs.saveInt("high_road_traffic_space_time", 1);
        speedInput.setText(String.valueOf(30));
        sharedPrefs.saveInt("high_road_traffic_speed", 30);
        serverAddressInput.setText("");
        sharedPrefs.saveString("high_road_traffic_server", "");
    }

    @Override
    public void onTextChange(EditText editText, String filter, String input) {
        // The ranges are duration 1 to 36000, interval 1 to 1000, and speed above zero up to 200.
        // For example, a speed of "0" fails because 0 < 0.000001, so the error icon appears.
        switch (editText.getId()) {
            case R.id.et_long_time:
                longTimeCorrect = verifySize(editText, input, 1F, 36000F);
                break;
            case R.id.et_space_time:
                spaceTimeCorrect = verifySize(editText, input, 1F, 1000F);
                break;
            case R.id.et_speed:
                speedCorrect = verifySize(editText, input, 0.000001F, 200F);
                break;
            default:
                break;
        }
    }

    /**
     * Marks the input with an error icon when its value is outside the given range.
     */
    private boolean verifySize(EditText mEditText, String input, float leftRange, float rightRange) {
        // Returns true only when the parsed value lies in the closed range from leftRange to
        // rightRange. For example, "5" with range 1 to 1000 clears the icon and returns true,
        // while "2000" shows the icon and returns false.
        boolean result = false;
        float temp = MathUtils.stringToInt(input);
        if (temp < leftRange || temp > rightRange) {
            int drawableSize = DensityUtil.dp2px(context, 20F);
            if (errorDrawable == null) {
                errorDrawable = getResources().getDrawable(R.mipmap.notcomplete);
            }
            // A 20 dp square bound is set first, because setCompoundDrawables draws with the
            // drawable's current bounds.
            errorDrawable.setBounds(0, 0, drawableSize, drawableSize);
            mEditText.setCompoundDrawables(null, null, errorDrawable, null);
        } else {
            mEditText.setCompoundDrawables(null, null, null, null);
            result = true;
        }
        return result;
    }
}
