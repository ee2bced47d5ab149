/*
 * Settings screen where the user picks which whole-network Wi-Fi test items are switched on, each
 * item stored as a boolean in shared preferences. initViews reads the stored values, shows them on
 * the toggles and keeps a matching in-memory flag for each. Every toggle's change listener updates
 * its flag and writes the new value back at once, and tapping a row just flips its toggle, so the
 * same listener does the saving. The CC signal toggle drives two stored keys (CC and AC) together.
 * Leaving the screen by back or by the title is refused with a toast while all flags are off.
 */
package com.huawei.acceptance.moduleu.wholenetworkaccept.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import com.huawei.acceptance.R;
import com.huawei.acceptance.common.BaseActivity;
import com.huawei.acceptance.common.TitleBar;
import com.huawei.wlanapp.util.toast.ToastUtil;
import com.huawei.wlanapp.util.fileutil.SharedPreferencesUtil;

/**
 * 全网验收Wi-Fi设置界面
 *
 */
public class WholeNetHotWifiSettingActivity extends BaseActivity
        implements View.OnClickListener {

    /**
     * The activity itself, used for resource strings and for the toast in onBackPressed.
     */
    private Context context;
    private TitleBar titleBar;
    private SharedPreferencesUtil prefs;
    private ToggleButton vmosToggle;
    private ToggleButton pingToggle;
    private ToggleButton rssiToggle;
    private ToggleButton ccSignalToggle;
    private ToggleButton netPerformanceToggle;
    private ToggleButton webConnectToggle;
    private ToggleButton networkModeToggle;
    private RelativeLayout vmosLayout;
    private RelativeLayout pingLayout;
    private RelativeLayout rssiLayout;
    private RelativeLayout ccSignalLayout;
    private RelativeLayout netPerformanceLayout;
    private RelativeLayout webConnectLayout;
    private RelativeLayout networkModeLayout;
    /**
     * In-memory mirrors of the stored switches, first set from preferences in initViews and then
     * kept current by the change listeners; onBackPressed reads only these, not the toggles.
     */
    private boolean vmosChecked;
    private boolean pingChecked;
    private boolean rssiChecked;
    private boolean ccSignalChecked;
    /**
     * Has no toggle of its own: it is set from the stored AC key and afterwards always changes
     * together with ccSignalChecked in the CC toggle's listener.
     */
    private boolean acSignalChecked;
    private boolean netPerformanceChecked;
    private boolean webConnectChecked;
    private boolean networkModeChecked;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_whole_net_hot_wifi_setting);
        context = this;
        initPrefs();
        initViews();
    }

    private void initPrefs() {
        prefs = SharedPreferencesUtil.getInstance(getApplicationContext());
    }

    private void initViews() {
        titleBar = findViewById(R.id.whole_net_wifi_setting_title_bar);
        titleBar.setTitleClickListener(context.getResources().getString(R.string.whole_net_setting), this);
        vmosToggle = findViewById(R.id.tb_vmos);
        pingToggle = findViewById(R.id.tb_ping);
        rssiToggle = findViewById(R.id.tb_rssi);
        ccSignalToggle = findViewById(R.id.tb_cc_signal);
        netPerformanceToggle = findViewById(R.id.tb_net_performance);
        webConnectToggle = findViewById(R.id.tb_web_connect);
        networkModeToggle = findViewById(R.id.tb_network_mode);
        vmosLayout = findViewById(R.id.rl_vmos);
        pingLayout = findViewById(R.id.rl_ping);
        rssiLayout = findViewById(R.id.rl_rssi);
        ccSignalLayout = findViewById(R.id.rl_cc_signal);
        netPerformanceLayout = findViewById(R.id.rl_net_performance);
        webConnectLayout = findViewById(R.id.rl_web_connect);
        networkModeLayout = findViewById(R.id.rl_network_mode);
        // Only the RSSI item defaults to on, so with empty preferences exactly one item is enabled
        // and the back check passes.
        boolean isVmos = prefs.getBoolean("whole_wifi_vmos_test", false);
        boolean isPing = prefs.getBoolean("whole_wifi_ping_test", false);
        boolean isRssi = prefs.getBoolean("whole_wifi_rssi_test", true);
        boolean isCcSignal = prefs.getBoolean("whole_wifi_cc_signal_test", false);
        boolean isAcSignal = prefs.getBoolean("whole_wifi_ac_signal_test", false);
        boolean isNetPerformance = prefs.getBoolean("whole_wifi_net_performance_test", false);
        boolean isWebConnect = prefs.getBoolean("whole_wifi_web_connect_test", false);
        boolean isNetworkMode = prefs.getBoolean("whole_wifi_network_mode_test", false);
        vmosToggle.setChecked(isVmos);
        pingToggle.setChecked(isPing);
        rssiToggle.setChecked(isRssi);
        // The CC toggle shows as on only when both keys are true; for example CC true and AC false
        // shows it off, while ccSignalChecked stays true, so that item still counts as enabled for
        // the back check until the toggle is changed.
        ccSignalToggle.setChecked(isCcSignal && isAcSignal);
        netPerformanceToggle.setChecked(isNetPerformance);
        webConnectToggle.setChecked(isWebConnect);
        networkModeToggle.setChecked(isNetworkMode);
        vmosLayout.setOnClickListener(this);
        pingLayout.setOnClickListener(this);
        rssiLayout.setOnClickListener(this);
        ccSignalLayout.setOnClickListener(this);
        netPerformanceLayout.setOnClickListener(this);
        webConnectLayout.setOnClickListener(this);
        networkModeLayout.setOnClickListener(this);
        // Flags take the stored values, not the toggle states, which is why the CC and AC flags
        // can differ from what the CC toggle shows.
        vmosChecked = isVmos;
        pingChecked = isPing;
        rssiChecked = isRssi;
        ccSignalChecked = isCcSignal;
        acSignalChecked = isAcSignal;
        netPerformanceChecked = isNetPerformance;
        webConnectChecked = isWebConnect;
        networkModeChecked = isNetworkMode;
        // Listeners are attached only after the initial setChecked calls above, so opening the
        // screen fires no listener and writes nothing to preferences.
        vmosToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                vmosChecked = isChecked;
                prefs.putBoolean("whole_wifi_vmos_test", isChecked);
            }
        });
        pingToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                pingChecked = isChecked;
                prefs.putBoolean("whole_wifi_ping_test", isChecked);
            }
        });
        rssiToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                rssiChecked = isChecked;
                prefs.putBoolean("whole_wifi_rssi_test", isChecked);
            }
        });
        ccSignalToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Both keys get the same value, so after the first change on this toggle the CC
                // and AC settings always agree.
                ccSignalChecked = isChecked;
                prefs.putBoolean("whole_wifi_cc_signal_test", isChecked);
                acSignalChecked = isChecked;
                prefs.putBoolean("whole_wifi_ac_signal_test", isChecked);
            }
        });
        netPerformanceToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                netPerformanceChecked = isChecked;
                prefs.putBoolean("whole_wifi_net_performance_test", isChecked);
            }
        });
        webConnectToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                webConnectChecked = isChecked;
                prefs.putBoolean("whole_wifi_web_connect_test", isChecked);
            }
        });
        networkModeToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                networkModeChecked = isChecked;
                prefs.putBoolean("whole_wifi_network_mode_test", isChecked);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // At least one flag must be true to leave; with every flag false a toast is shown and the
        // activity stays open.
        if (!(vmosChecked || pingChecked || rssiChecked || ccSignalChecked || acSignalChecked
                || netPerformanceChecked || webConnectChecked || networkModeChecked)) {
            ToastUtil.getInstance().showToast(context, context.getString(R.string.acceptance_close_all_tp_error));
            return;
        }
        finish();
    }

    @Override
    public void onClick(View v) {
        // A title tap goes through onBackPressed, so it obeys the same at-least-one-item rule.
        int id = v.getId();
        if (id == R.id.tv_title) {
            onBackPressed();
        } else if (id == R.id.rl_vmos) {
            // Flipping the toggle fires its change listener, so a row tap updates the flag and
            // preferences exactly as a direct tap on the toggle does.
            vmosToggle.setChecked(!vmosToggle.isChecked());
        } else if (id == R.id.rl_ping) {
            pingToggle.setChecked(!pingToggle.isChecked());
        } else if (id == R.id.rl_rssi) {
            rssiToggle.setChecked(!rssiToggle.isChecked());
        } else if (id == R.id.rl_cc_signal) {
            ccSignalToggle.setChecked(!ccSignalToggle.isChecked());
        } else if (id == R.id.rl_net_performance) {
            netPerformanceToggle.setChecked(!netPerformanceToggle.isChecked());
        } else if (id == R.id.rl_web_connect) {
            webConnectToggle.setChecked(!webConnectToggle.isChecked());
        } else if (id == R.id.rl_network_mode) {
            networkModeToggle.setChecked(!networkModeToggle.isChecked());
        }
    }
}
