/*
 * Builds a settings panel of eight on/off test items. Each item is a SettingToggleButton row
 * backed by a boolean flag, read from the SettingsStore "acceptance_share_pre" with a default of
 * true. The constructor inflates the layout, then initView finds and titles the rows, init loads
 * the flags into them, and setListener wires the clicks. Toggle taps change only the in-memory
 * flags, and saveData writes them back, refusing when every item is off. setRestoreDefaults writes
 * default flags and thresholds straight to the store and then reruns init. A tap on a row opens
 * that item's detail activity only while its flag is true.
 */
package com.huawei.acceptance.moduleu.wifimonitor.view;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import com.huawei.acceptance.R;
import com.huawei.acceptance.modulewifitool.moduleu.wifimonitor.activity.OfficeApRelateActivity;
import com.huawei.acceptance.modulewifitool.moduleu.wifimonitor.activity.OfficeInternetActivity;
import com.huawei.acceptance.modulewifitool.moduleu.wifimonitor.activity.OfficePingActivity;
import com.huawei.acceptance.modulewifitool.moduleu.wifimonitor.activity.OfficeSameActivity;
import com.huawei.acceptance.modulewifitool.moduleu.wifimonitor.activity.OfficeSignalActivity;
import com.huawei.acceptance.modulewifitool.moduleu.wifimonitor.activity.OfficeWebConnectActivity;
import com.huawei.acceptance.util.DefaultValuesUtils;
import com.huawei.wlanapp.util.commonutil.EasyToast;
import com.huawei.acceptance.modulewifitool.moduleu.wifimonitor.view.SettingToggleButton;

import unnamed.SettingsStore;

/**
 * Serves as the click listener for seven of the rows; the toggle inside each row gets its own
 * anonymous listener in setListener.
 */
public class WifiMonitorOfficeView implements View.OnClickListener{

    private Context context;
    private View view;
    /**
     * One row per test item, each found by id in the inflated layout; the field order here does
     * not match the order of the store keys in setRestoreDefaults and saveData.
     */
    private SettingToggleButton rlPing;
    private SettingToggleButton rlSignal;
    private SettingToggleButton rlSame;
    private SettingToggleButton rlAdjacent;
    private SettingToggleButton rlInternet;
    private SettingToggleButton rlWebConnect;
    private SettingToggleButton rlAprelate;
    private SettingToggleButton rlSafety;

    /**
     * In-memory state of each item, with three writers: init (from the store), the toggle
     * listeners (from the UI) and, through init, setRestoreDefaults. Only saveData persists them,
     * so toggle changes made without a later saveData are not stored.
     */
    private boolean pingCheck;
    private boolean signalCheck;
    private boolean sameCheck;
    private boolean adjacentCheck;
    private boolean internetCheck;
    private boolean webConnectCheck;
    private boolean apRelateCheck;
    private boolean safetyCheck;

    /**
     * The same store name is opened by WifiMonitorScenesView, so both panels read and write one
     * set of keys.
     */
    private SettingsStore spUtil;

    /**
     * Order matters: initView must assign the row fields before init calls setTb on them, and init
     * must set the flags before setListener makes row taps act on them.
     */
    public WifiMonitorOfficeView(Context context) {
        this.context = context;
        spUtil = new SettingsStore(context, "acceptance_share_pre");
        // Inflated with a null root, so the view has no parent until the caller takes it from
        // getView and attaches it.
        view = LayoutInflater.from(context).inflate(R.layout.module_wifimonitor_view_office, null);

        initView();
        init();
        setListener();
    }

    private void initView() {
        rlPing = (SettingToggleButton) view.findViewById(R.id.rl_ping);
        rlPing.setTitle(context.getString(R.string.acceptance_acceptancereport_ping));

        rlSignal = (SettingToggleButton) view.findViewById(R.id.rl_signal);
        rlSignal.setTitle(context.getString(R.string.acceptance_acceptancereport_singnal));

        rlSame = (SettingToggleButton) view.findViewById(R.id.rl_same);
        rlSame.setTitle(context.getString(R.string.acceptance_acceptancereport_samefrequency));

        rlAdjacent = (SettingToggleButton) view.findViewById(R.id.rl_adjacent);
        rlAdjacent.setTitle(context.getString(R.string.acceptance_acceptancereport_adjacentfrequency));

        rlInternet = (SettingToggleButton) view.findViewById(R.id.rl_internet);
        rlInternet.setTitle(context.getString(R.string.acceptance_ac_internet_quality));

        rlWebConnect = (SettingToggleButton) view.findViewById(R.id.rl_web_connect);
        rlWebConnect.setTitle(context.getString(R.string.acceptance_acceptancereport_webpage));

        rlAprelate = (SettingToggleButton) view.findViewById(R.id.rl_ap_relate);
        rlAprelate.setTitle(context.getString(R.string.acceptance_acceptancereport_relatedtime));

        rlSafety = (SettingToggleButton) view.findViewById(R.id.rl_safety);
        rlSafety.setTitle(context.getString(R.string.acceptance_acceptancereport_netsafe));

        // Hides the view returned by getIvTitle on all eight rows.
        rlPing.getIvTitle().setVisibility(View.GONE);
        rlSignal.getIvTitle().setVisibility(View.GONE);
        rlSame.getIvTitle().setVisibility(View.GONE);
        rlAdjacent.getIvTitle().setVisibility(View.GONE);
        rlInternet.getIvTitle().setVisibility(View.GONE);
        rlWebConnect.getIvTitle().setVisibility(View.GONE);
        rlAprelate.getIvTitle().setVisibility(View.GONE);
        rlSafety.getIvTitle().setVisibility(View.GONE);
    }

    /**
     * Each flag defaults to true when its key is absent, so a store with none of these keys shows
     * every item enabled. Each flag is also pushed to its row's toggle and, except for safety, to
     * setNextVisible. setRestoreDefaults calls this again to refresh the UI from the store.
     */
    private void init () {
        pingCheck = spUtil.getBoolean("ping_check", true);
        rlPing.setTb(pingCheck);
        rlPing.setNextVisible(pingCheck);

        signalCheck = spUtil.getBoolean("signal_strength", true);
        rlSignal.setTb(signalCheck);
        rlSignal.setNextVisible(signalCheck);

        sameCheck = spUtil.getBoolean("same_frequency", true);
        rlSame.setTb(sameCheck);
        rlSame.setNextVisible(sameCheck);

        adjacentCheck = spUtil.getBoolean("adjacent_frequency", true);
        rlAdjacent.setTb(adjacentCheck);
        rlAdjacent.setNextVisible(adjacentCheck);

        internetCheck = spUtil.getBoolean("internet_performance", true);
        rlInternet.setTb(internetCheck);
        rlInternet.setNextVisible(internetCheck);

        webConnectCheck = spUtil.getBoolean("web_connectivity", true);
        rlWebConnect.setTb(webConnectCheck);
        rlWebConnect.setNextVisible(webConnectCheck);

        apRelateCheck = spUtil.getBoolean("ap_association", true);
        rlAprelate.setTb(apRelateCheck);
        rlAprelate.setNextVisible(apRelateCheck);

        safetyCheck = spUtil.getBoolean("network_encryption", true);
        rlSafety.setTb(safetyCheck);
        // The safety row always gets setNextVisible(false), whatever its stored state. It has no row
        // click listener and no branch in onClick, so it never opens a detail screen.
        rlSafety.setNextVisible(false);
    }

    /**
     * Only seven rows get a row click listener; the safety row is left out, so tapping it never
     * reaches onClick.
     */
    private void setListener () {
        rlPing.setOnClickListener(this);
        rlSignal.setOnClickListener(this);
        rlSame.setOnClickListener(this);
        rlAdjacent.setOnClickListener(this);
        rlInternet.setOnClickListener(this);
        rlWebConnect.setOnClickListener(this);
        rlAprelate.setOnClickListener(this);

        // Each toggle listener copies the toggle state into its flag and keeps setNextVisible in step
        // with it. onClick reads these flags, so a row opens its screen only while its toggle is
        // on. The change stays unsaved until saveData.
        rlPing.getTbSelect().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pingCheck = rlPing.isChecked();
                rlPing.setNextVisible(pingCheck);
            }
        });
        rlSignal.getTbSelect().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signalCheck = rlSignal.isChecked();
                rlSignal.setNextVisible(signalCheck);
            }
        });
        rlSame.getTbSelect().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sameCheck = rlSame.isChecked();
                rlSame.setNextVisible(sameCheck);
            }
        });
        rlAdjacent.getTbSelect().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adjacentCheck = rlAdjacent.isChecked();
                rlAdjacent.setNextVisible(adjacentCheck);
            }
        });
        rlInternet.getTbSelect().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                internetCheck = rlInternet.isChecked();
                rlInternet.setNextVisible(internetCheck);
            }
        });
        rlWebConnect.getTbSelect().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                webConnectCheck = rlWebConnect.isChecked();
                rlWebConnect.setNextVisible(webConnectCheck);
            }
        });
        rlAprelate.getTbSelect().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                apRelateCheck = rlAprelate.isChecked();
                rlAprelate.setNextVisible(apRelateCheck);
            }
        });
        // Unlike the other toggles, this one only records the flag and leaves setNextVisible untouched.
        rlSafety.getTbSelect().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                safetyCheck = rlSafety.isChecked();
            }
        });
    }

    /**
     * Unlike toggle edits, these values go to the store at once, with no saveData call and no
     * all-off check. All eight flags become true.
     */
    public void setRestoreDefaults() {
        spUtil.putBoolean("ping_check", true);
        spUtil.putBoolean("signal_strength", true);
        spUtil.putBoolean("same_frequency", true);
        spUtil.putBoolean("adjacent_frequency", true);
        spUtil.putBoolean("internet_performance", true);
        spUtil.putBoolean("ap_association", true);
        spUtil.putBoolean("web_connectivity", true);
        spUtil.putBoolean("network_encryption", true);

        // Ping defaults: count 5 and size 32, then delay thresholds rising from full to zero (100,
        // 200, 500, 2000) and loss thresholds rising the same way (0, 1, 5, 50).
        spUtil.putString("ping_check_website", "");
        spUtil.putInt("ping_check_time", 5);
        spUtil.putInt("ping_check_size", 32);
        spUtil.putInt("ping_check_delay_full", 100);
        spUtil.putInt("ping_check_delay_excellent", 200);
        spUtil.putInt("ping_check_delay_good", 500);
        spUtil.putInt("ping_check_delay_zero", 2000);
        spUtil.putInt("ping_check_lost_full", 0);
        spUtil.putInt("ping_check_lost_excellent", 1);
        spUtil.putInt("ping_check_lost_good", 5);
        spUtil.putInt("ping_check_lost_zero", 50);

        // Signal thresholds fall from full to zero: -65, -67, -75, -85.
        spUtil.putInt("signal_strength_time", 3);
        spUtil.putInt("signal_strength_full", -65);
        spUtil.putInt("signal_strength_excellent", -67);
        spUtil.putInt("signal_strength_good", -75);
        spUtil.putInt("signal_strength_zero", -85);

        spUtil.putInt("same_frequency_ap_num", 2);
        spUtil.putInt("same_frequency_zero", -50);
        spUtil.putInt("same_frequency_excellent", -75);
        spUtil.putInt("same_frequency_good", -70);
        spUtil.putInt("same_frequency_full", -82);

        // Adjacent-frequency thresholds rise from full to zero: -70, -65, -60, -40, with an AP
        // count of 2.
        spUtil.putInt("adjacent_frequency_ap_num", 2);
        spUtil.putInt("adjacent_frequency_full", -70);
        spUtil.putInt("adjacent_frequency_excellent", -65);
        spUtil.putInt("adjacent_frequency_good", -60);
        spUtil.putInt("adjacent_frequency_zero", -40);

        // Internet delay thresholds match ping's (100, 200, 500, 2000). The up and down rate
        // thresholds fall from full to zero, for example down 8.0, 6.0, 1.0, 0.02.
        spUtil.putInt("internet_test_time_title", 1);
        spUtil.putInt("internet_performance_delay_full", 100);
        spUtil.putInt("internet_performance_delay_excellent", 200);
        spUtil.putInt("internet_performance_time", 1);
        spUtil.putInt("internet_performance_delay_zero", 2000);
        spUtil.putInt("internet_performance_delay_good", 500);
        spUtil.putFloat("internet_performance_up_excellent", 3.0f);
        spUtil.putFloat("internet_performance_up_full", 4.0f);
        spUtil.putFloat("internet_performance_up_zero", 0.02f);
        spUtil.putFloat("internet_performance_up_good", 0.5f);
        spUtil.putFloat("internet_performance_down_excellent", 6.0f);
        spUtil.putFloat("internet_performance_down_full", 8.0f);
        spUtil.putFloat("internet_performance_down_zero", 0.02f);
        spUtil.putFloat("internet_performance_down_good", 1.0f);

        spUtil.putInt("web_connectivity_time", 3);
        // The default URL comes from DefaultValuesUtils.defaultWebSite(context) rather than a
        // literal; the time thresholds that follow rise from 2000 to 10000.
        spUtil.putString("web_connectivity_url", DefaultValuesUtils.defaultWebSite(context));
        spUtil.putInt("web_connectivity_full", 2000);
        spUtil.putInt("web_connectivity_excellent", 3000);
        spUtil.putInt("web_connectivity_good", 6000);
        spUtil.putInt("web_connectivity_zero", 10000);

        // AP association thresholds rise from full 4500 to zero 13000, with a time count of 2.
        spUtil.putInt("ap_association_time", 2);
        spUtil.putInt("ap_association_full", 4500);
        spUtil.putInt("ap_association_excellent", 5000);
        spUtil.putInt("ap_association_good", 8000);
        spUtil.putInt("ap_association_zero", 13000);

        // Re-reads the flags just written, all true, so the toggles and next indicators match the
        // restored store.
        init();
    }

    /**
     * Dispatches on the tapped row's id. Each branch checks its flag, so a tap on a disabled row
     * does nothing. No branch handles rl_safety.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_ping) {
            if (pingCheck) {
                gotActivity(OfficePingActivity.class);
            }
        } else if (id == R.id.rl_signal) {
            if (signalCheck) {
                gotActivity(OfficeSignalActivity.class);
            }
        } else if (id == R.id.rl_same) {
            if (sameCheck) {
                // The same-frequency and adjacent-frequency rows both open OfficeSameActivity and
                // differ only in the boolean extra "IsSame" (true here, false below).
                Intent intent = new Intent(context, OfficeSameActivity.class);
                intent.putExtra("IsSame", true);
                context.startActivity(intent);
            }
        } else if (id == R.id.rl_adjacent) {
            if (adjacentCheck) {
                Intent intent = new Intent(context, OfficeSameActivity.class);
                intent.putExtra("IsSame", false);
                context.startActivity(intent);
            }

        } else if (id == R.id.rl_internet) {
            if (internetCheck) {
                gotActivity(OfficeInternetActivity.class);
            }
        } else if (id == R.id.rl_web_connect) {
            if (webConnectCheck) {
                gotActivity(OfficeWebConnectActivity.class);
            }
        } else if (id == R.id.rl_ap_relate) {
            if (apRelateCheck) {
                gotActivity(OfficeApRelateActivity.class);
            }
        }
    }

    /**
     * Shared launcher for the rows that need no extras; it starts the activity from the
     * constructor's context.
     */
    private void gotActivity(Class actvity) {
        Intent intent = new Intent(context, actvity);
        context.startActivity(intent);
    }

    /**
     * Returns the root inflated in the constructor; the same instance is returned on every call.
     */
    public View getView () {
        return view;
    }

    /**
     * Returns false and shows a toast, storing nothing, when all eight flags are off. For example,
     * if every toggle is off, the store keeps its previous values. If only safety is on, the check
     * passes, because safetyCheck counts even though its row opens no screen.
     */
    public boolean saveData (){
        if (!pingCheck
                && ! signalCheck
                && !sameCheck
                && !adjacentCheck
                && !internetCheck
                && !webConnectCheck
                && !apRelateCheck
                && !safetyCheck) {
            EasyToast.getInstence().showShort(context, context.getString(R.string.acceptance_close_all_tp_error));
            return false;
        }
        // All eight flags are written together, so a successful save always overwrites every key,
        // changed or not.
        spUtil.putBoolean("ping_check", pingCheck);
        spUtil.putBoolean("signal_strength", signalCheck);
        spUtil.putBoolean("same_frequency", sameCheck);
        spUtil.putBoolean("adjacent_frequency", adjacentCheck);
        spUtil.putBoolean("internet_performance", internetCheck);
        spUtil.putBoolean("ap_association", apRelateCheck);
        spUtil.putBoolean("web_connectivity", webConnectCheck);
        spUtil.putBoolean("network_encryption", safetyCheck);

        return true;
    }
}
