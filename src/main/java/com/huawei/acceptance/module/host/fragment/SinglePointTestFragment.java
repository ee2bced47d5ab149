/*
 * Shows the name of the connected Wi-Fi and acts as a menu that opens the acceptance, roaming,
 * speed, ping, traceroute, Wi-Fi log and history screens. onCreateView inflates the layout.
 * onActivityCreated then looks up the views and sends every click to onClick. onStart reads the
 * current SSID and BSSID into two fields, which showSSID renders. Those fields are shared state:
 * wifiChange and onActivityResult can overwrite them from outside. beginAcceptance starts the
 * acceptance report only when both fields are non-empty and cantest finds at least one test item
 * enabled.
 */
package com.huawei.acceptance.module.host.fragment;

import unnamed.NetworkUtil;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.acceptance.R;
import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.util.commonutil.SingleApplication;
import com.huawei.acceptance.module.drivetest.ui.WLStatusActivity;
import com.huawei.acceptance.module.drivetest.ui.WifiLogcatShowActivity;
import com.huawei.acceptance.module.history.SingleHistoryNewActivity;
import com.huawei.acceptance.module.host.activity.SettingActivity;
import com.huawei.acceptance.module.pingandtracert.activity.PingNewActivity;
import com.huawei.acceptance.modulewifitool.module.pingandtracert.activity.TraceRouteActivity;
import com.huawei.acceptance.module.roam.ui.activity.RoamConfigActivity;
import com.huawei.acceptance.module.singaltest.activity.AcceptanceReportActivity;
import com.huawei.acceptance.modulewifitool.module.speed.activity.SpeedTestActivity;
import unnamed.TipDialog;
import unnamed.ToastUtil;
import unnamed.NetworkStrings;
import com.huawei.acceptance.libcommon.util.wifiutil.WifiUtil;

import java.util.Locale;
import unnamed.SettingsStore;

/**
 * 单点测试界面
 */
public class SinglePointTestFragment extends Fragment implements
        View.OnClickListener {
    /**
     * Request code checked in onActivityResult; a result that carries it replaces the shown SSID.
     */
    private static final int EXTRE_RESULT_SSID = 1001;
    private ImageView tittleMap;
    private ImageView ivSettings;
    private TextView tvSsid;
    private TextView tvTestTime;
    private LinearLayout llRoaming;
    private ImageView ivHistroy;
    private LinearLayout llSpeed;
    private LinearLayout llPing;
    private LinearLayout llTracert;
    private LinearLayout llWifiLogcat;
    private View rootView;


    /**
     * Unquoted name of the network to test. onStart sets it to an empty string when Wi-Fi is not
     * connected, and showSSID then renders the default label instead.
     */
    private String ssid;
    /**
     * BSSID of the network to test; beginAcceptance refuses to start while it is null or empty.
     * onStart writes it only when Wi-Fi is connected, so otherwise the previous value stays.
     */
    private String mSelectedBssid;

    private WifiManager mWifiManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated root is kept because onActivityCreated looks up every child view through
        // it, so this must run first.
        rootView = inflater.inflate(R.layout.fragment_intranet_test, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        tittleMap = (ImageView) rootView.findViewById(R.id.background_ic);
        ivSettings = (ImageView) rootView.findViewById(R.id.iv_settings);
        tvSsid = (TextView) rootView.findViewById(R.id.tv_ssid);
        tvTestTime = (TextView) rootView.findViewById(R.id.tv_test_time);
        tvTestTime.setVisibility(View.GONE);

        tittleMap.setOnClickListener(this);
        ivSettings.setOnClickListener(this);
        tvSsid.setOnClickListener(this);
        tvTestTime.setOnClickListener(this);

        // Locale.equals compares language and country exactly, so only plain zh or zh_CN gets the
        // Chinese image; zh_TW, for example, falls through to the English one.
        Locale language = BaseActivity.getLanguageLocale(getActivity());
        if(Locale.CHINESE.equals(language) || Locale.CHINA.equals(language)){
            tittleMap.setBackgroundResource(R.mipmap.single_ic2);
        }else{
            tittleMap.setBackgroundResource(R.mipmap.single_ic2_en);
        }
        // Taken from the application context rather than the activity; onStart reads the
        // connection from it each time the fragment starts.
        mWifiManager = (WifiManager)getActivity().getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
        ivHistroy = (ImageView) rootView.findViewById(R.id.iv_histroy);
        ivHistroy.setVisibility(View.VISIBLE);
        ivHistroy.setOnClickListener(this);

        llRoaming = (LinearLayout) rootView.findViewById(R.id.ll_roaming);
        llSpeed = (LinearLayout) rootView.findViewById(R.id.ll_speed);
        llPing = (LinearLayout) rootView.findViewById(R.id.ll_ping);
        llTracert = (LinearLayout) rootView.findViewById(R.id.ll_tracert);
        llWifiLogcat = (LinearLayout) rootView.findViewById(R.id.ll_wifi_logcat);

        llRoaming.setOnClickListener(this);
        llSpeed.setOnClickListener(this);
        llPing.setOnClickListener(this);
        llTracert.setOnClickListener(this);
        llWifiLogcat.setOnClickListener(this);
        // 默认不显示
        LinearLayout ll_wl_status = (LinearLayout) rootView.findViewById(R.id.ll_wl_status);
        // The WL status entry is hidden by default but still wired, so the root check in onClick
        // applies once it is made visible.
        ll_wl_status.setVisibility(View.GONE);
        ll_wl_status.setOnClickListener(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Re-read on every start so the label follows connection changes made while the user was
        // on another screen, such as the Wi-Fi settings opened from the SSID label.
        WifiInfo infos = mWifiManager.getConnectionInfo();
        ConnectivityManager connManager = (ConnectivityManager)getActivity()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // A connection that is still being set up counts as connected here, so the name shown may
        // belong to a network not yet fully joined.
        boolean wifi = networkInfo.isConnectedOrConnecting();
        if (wifi && infos != null) {
            String ssidNew = infos.getSSID();
            mSelectedBssid = infos.getBSSID();
            // getSSID wraps a UTF-8 name in double quotes; the result goes through
            // WifiUtil.removeQuotes before it is stored.
            ssid = WifiUtil.removeQuotes(ssidNew);
        } else {
            ssid = "";
        }
        showSSID();
    }

    @Override
    public void onStop() {
        super.onStop();

    }

    /**
     * wifi变化方法
     *
     * @param mssid 选择的ssid
     * @param bssid 选择的wifi
     */
    public void wifiChange(String mssid, String bssid) {
        // Lets the host replace the network to test. Both values are taken as given, with no
        // connection check, and the label is redrawn at once.
        ssid = mssid;
        mSelectedBssid = bssid;
        showSSID();
    }

//        将当前WiFi名显示在屏幕上
    @SuppressLint("StringFormatMatches")
    private void showSSID() {
        // The resource text holds a format placeholder for the network name. When ssid is empty,
        // the placeholder is first filled with the default label and the second format call then
        // runs on that filled text; otherwise only the second call fills it, with ssid.
        String ssidText = getResources().getString(R.string.acceptance_current_ssid);
        if (TextUtils.isEmpty(ssid)) {
            ssidText = String.format(ssidText, getResources().getString(R.string.acceptance_main_ssid_default));
        }
        ssidText = String.format(ssidText, ssid);
        tvSsid.setText(ssidText);
    }

    @Override
    public void onClick(View v) {
        // Clicks can arrive after the fragment is detached. Every branch needs an activity to
        // build its intent or dialog, so such clicks are dropped.
        if (getActivity() == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.background_ic:
                beginAcceptance();//点击图标 实现验收方法
                break;
            case R.id.iv_settings:
                Intent intent = new Intent(getActivity(), SettingActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_ssid:
                if (getActivity() != null) {
                    NetworkUtil.openWifiSettings(getActivity());
                }
                break;
            case R.id.iv_histroy:
                Intent intenthistroy = new Intent(getActivity(), SingleHistoryNewActivity.class);
                startActivity(intenthistroy);
                break;
            case R.id.ll_roaming:
                Intent roamIntent = new Intent(getActivity(), RoamConfigActivity.class);
                startActivity(roamIntent);
                break;
            case R.id.ll_speed:
                Intent speedIntent = new Intent(getActivity(), SpeedTestActivity.class);
                startActivity(speedIntent);
                break;
            case R.id.ll_ping:
                Intent pingIntent = new Intent(getActivity(), PingNewActivity.class);
                startActivity(pingIntent);
                break;
            case R.id.ll_tracert:
                Intent tracertIntent = new Intent(getActivity(), TraceRouteActivity.class);
                startActivity(tracertIntent);
                break;
            case R.id.ll_wifi_logcat:
                // Android4.1以上版本，检查是否有系统权限
                if (Build.VERSION.SDK_INT >= 16
                        && !SingleApplication.getInstance().getIsRootAccess()) {
                    if (getActivity() == null) {
                        return;
                    }
                    Context context = getActivity();
                    TipDialog dialog =
                            new TipDialog(context, getResources()
                                    .getString(R.string.acceptance_need_root),
                                    getResources().getString(R.string.acceptance_confirm_button));
                    dialog.show();
                } else {
                    // Reached on API levels below 16, or when the root flag is set.
                    Intent wifiLogcatIntent = new Intent(getActivity(), WifiLogcatShowActivity.class);
                    startActivity(wifiLogcatIntent);
                }
                break;
            case R.id.ll_wl_status:
                //检查是否有root权限
                if (SingleApplication.getInstance().getIsRootAccess()) {
                    // Unlike the Wi-Fi log entry, this one has no API-level exemption: only the
                    // root flag decides.
                    Intent trintent = new Intent(getActivity(), WLStatusActivity.class);
                    startActivity(trintent);
                } else {
                    if (getActivity() == null) {
                        return;
                    }
                    Context context = getActivity();
                    TipDialog dialog = new TipDialog(context,
                            "当前功能需要手机root权限才能使用！", "确定");
                    dialog.show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 验收
     */
    private void beginAcceptance() {
//判断是否可以测试
        if (cantest()) {
            //当前网络名不能为空
            if (!NetworkStrings.isNullOrEmpty(ssid) && !NetworkStrings.isNullOrEmpty(mSelectedBssid)) {
                // Started only once cantest passes and both ssid and mSelectedBssid are set; the
                // intent carries no extras.
                Intent intent = new Intent(getActivity(), AcceptanceReportActivity.class);
                startActivity(intent);
            } else {//当前网络名为空
                ToastUtil.getInstance().showText(getActivity(), getResources().
                        getString(R.string.acceptance_current_net_is_null));
            }
        } else {
            // Shown when every test item is switched off in the shared settings.
            ToastUtil.getInstance().showText(getActivity(),
                    getActivity().getString(R.string.acceptance_ac_choose_please));
        }
    }

    /**
     * True when at least one of nine test items is enabled in the SettingsStore opened as
     * acceptance_share_pre. Every item defaults to on except internal_network_performance, so with
     * nothing saved the result is true. It becomes false only when all nine are stored as false.
     */
    private boolean cantest() {
        SettingsStore sputil =
                new SettingsStore(getActivity(), "acceptance_share_pre");
        boolean pings = sputil.getBoolean("ping_check", true);
        boolean signals = sputil.getBoolean("signal_strength", true);
        boolean sames = sputil.getBoolean("same_frequency", true);
        boolean adjacent = sputil.getBoolean("adjacent_frequency", true);
        boolean web = sputil.getBoolean("internet_performance", true);
        boolean intranet = sputil.getBoolean("internal_network_performance", false);
        boolean asso = sputil.getBoolean("ap_association", true);
        boolean network = sputil.getBoolean("web_connectivity", true);
        boolean security = sputil.getBoolean("network_encryption", true);
        return pings || signals || sames || adjacent || web || intranet || asso || network
                        || security;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only the SSID request code with RESULT_OK. mSelectedBssid is not touched. An
        // empty returned name still overwrites ssid but leaves the label as it was.
        if (requestCode == EXTRE_RESULT_SSID && resultCode == Activity.RESULT_OK) {
            Bundle extras = data.getExtras();
            ssid = extras.getString("SSID");
            if (!TextUtils.isEmpty(ssid)) {
                showSSID();
            }
        }
    }
}
