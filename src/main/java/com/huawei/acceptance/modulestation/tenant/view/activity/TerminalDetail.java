/*
 * Displays the details of one network terminal that arrives as a serialized TerminalBean under the
 * extra "terminalDetail" in the launching Intent. onCreate inflates the layout, looks up every
 * TextView in initView, and only then fills them in loadTerminal. Raw codes in the bean (band,
 * mode, auth type, signal levels, rates) are turned into labels by small private helpers before
 * they reach the views. The preference "site_type" decides whether the associated device name can
 * be tapped. A tap on it opens DeviceDetailActivity for that access point.
 */
package com.huawei.acceptance.modulestation.tenant.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.commview.MarqueeTextView;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import com.huawei.acceptance.libcommon.tools.preference.PreferenceHelper;
import unnamed.DateUtils;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import com.huawei.acceptance.modulestation.R;
import com.huawei.acceptance.modulestation.bean.TerminalBean;
import com.huawei.acceptance.modulestation.utils.format.TrafficFormatter;

import java.util.HashMap;
import java.util.Map;

public class TerminalDetail extends BaseActivity implements View.OnClickListener {
    /**
     * Same object as this, stored in onCreate before initView runs, because the title and every
     * label lookup pass it to ResourceUtil.getString.
     */
    private Context activityContext;

    private TitleBar titleBar;

    private TextView usernameView;

    private TextView deviceNameView;

    private TextView macView;

    private TextView ipView;

    private TextView frequencyBandView;

    private TextView accessTypeView;

    private TextView onlineStatusView;

    private TextView verifyMethodView;

    private TextView accessTimeView;

    private TextView onlineTimeView;

    /**
     * The only detail view that can get a click listener; loadTerminal underlines its text so it
     * reads as a link.
     */
    private MarqueeTextView associatedDeviceNameView;

    private TextView associatedDeviceMacView;

    private TextView ssidView;

    private TextView associatedFrequencyBandView;

    private TextView channelView;

    private TextView wirelessSignalRatioView;

    private TextView signalNoiseRatioView;

    private TextView negotiationRateView;

    private TextView uplinkRateView;

    private TextView downstreamRateView;

    private TextView cumulativeFlowView;

    private TextView packetLossRateView;

    private TextView retransmissionRateView;

    private TextView stickyTerminalView;

    private TextView accessVlanView;

    private TextView modeView;

    /**
     * Set by loadTerminal and read again by onClick, which passes its access point name to the
     * next screen.
     */
    private TerminalBean terminalBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before initView, or every findViewById would return null.
        setContentView(R.layout.fragment_terminal_detail);
        activityContext = this;
        // initView has to run before loadTerminal, because loadTerminal writes into the fields
        // that initView assigns.
        initView();
        loadTerminal();
    }

    /**
     * A zero duration gives an empty field rather than a formatted zero; any other value, negative
     * ones included, goes to DateUtils.formatDuration.
     */
    private void showOnlineTime(Context context, long onlineTime) {
        if (onlineTime != 0) {
            onlineTimeView.setText(DateUtils.formatDuration(context, onlineTime));
        } else {
            onlineTimeView.setText("");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initView() {
        titleBar = findViewById(R.id.ll_title);
        // This activity is passed as the title bar's click listener, so its back action reaches
        // onClick, and the tv_title branch there closes the screen.
        titleBar.setTitleWithBack(
                ResourceUtil.getString(R.string.terminal_detail, activityContext),
                this);
        usernameView = findViewById(R.id.terminal_detail_username);
        deviceNameView = findViewById(R.id.terminal_detail_devicename);
        frequencyBandView = findViewById(R.id.terminal_detail_frequency_band);
        onlineStatusView = findViewById(R.id.terminal_detail_online_status);
        macView = findViewById(R.id.terminal_detail_mac);
        ipView = findViewById(R.id.terminal_detail_ip);
        verifyMethodView = findViewById(R.id.terminal_detail_verify_method);
        accessTimeView = findViewById(R.id.terminal_detail_access_time);
        onlineTimeView = findViewById(R.id.terminal_detail_online_time);
        accessTypeView = findViewById(R.id.terminal_detail_access_type);
        associatedDeviceNameView = findViewById(R.id.terminal_detail_associated_device_name);

        // The associated device link is only clickable for site type 0
        if (PreferenceHelper.getInstance(this).getInt("site_type", 0) == 0) {
            // With any other site type no listener is attached, so taps on the name do nothing and
            // onClick never opens the device screen.
            associatedDeviceNameView.setOnClickListener(this);
        }

        associatedDeviceMacView = findViewById(R.id.terminal_detail_associated_device_mac);
        ssidView = findViewById(R.id.terminal_detail_ssid);
        associatedFrequencyBandView = findViewById(R.id.terminal_detail_associated_frequency_band);
        channelView = findViewById(R.id.terminal_detail_channel);
        wirelessSignalRatioView = findViewById(R.id.terminal_detail_wireless_signal_ratio);
        signalNoiseRatioView = findViewById(R.id.terminal_detail_signal_noise_ratio);
        negotiationRateView = findViewById(R.id.terminal_detail_negotiation_rate);
        uplinkRateView = findViewById(R.id.terminal_detail_uplink_rate);
        downstreamRateView = findViewById(R.id.terminal_detail_downstream_rate);
        cumulativeFlowView = findViewById(R.id.terminal_detail_cumulative_flow);
        packetLossRateView = findViewById(R.id.terminal_detail_packet_loss_rate);
        retransmissionRateView = findViewById(R.id.terminal_detail_restransmission_rate);
        stickyTerminalView = findViewById(R.id.terminal_detail_sticky_terminal);
        accessVlanView = findViewById(R.id.terminal_detail_access_vlan);
        modeView = findViewById(R.id.terminal_detail_mode);
    }

    // Signal strength in dBm: above -66 is excellent, above -74 is good, otherwise poor
    private String describeRssi(int rssi) {
        // Both bounds are strict: -65 dBm counts as excellent, -66 as good, and -74 as poor.
        if (rssi > -66) {
            return ResourceUtil.getString(R.string.acceptance_ap_excellent,
                    activityContext) + "(" + rssi + "dBm)";
        } else if (rssi > -74) {
            return ResourceUtil.getString(R.string.acceptance_ap_good,
                    activityContext) + "(" + rssi + "dBm)";
        } else {
            return ResourceUtil.getString(R.string.acceptance_ap_poor,
                    activityContext) + "(" + rssi + "dBm)";
        }
    }

    // Signal-to-noise ratio in dB: above 34 is excellent, above 24 is good, otherwise poor
    private String describeSnr(int snr) {
        // Both bounds are strict: 35 dB counts as excellent, 34 as good, and 24 as poor.
        if (snr > 34) {
            return ResourceUtil.getString(R.string.acceptance_ap_excellent,
                    activityContext) + "(" + snr + "dB)";
        } else if (snr > 24) {
            return ResourceUtil.getString(R.string.acceptance_ap_good,
                    activityContext) + "(" + snr + "dB)";
        } else {
            return ResourceUtil.getString(R.string.acceptance_ap_poor,
                    activityContext) + "(" + snr + "dB)";
        }
    }

    public void loadTerminal() {
        // With no Intent or no extras the method returns at once, and every view keeps its layout
        // default.
        if (getIntent() == null) {
            return;
        }
        if (getIntent().getExtras() == null) {
            return;
        }
        // If the cast finds no object under this key, the whole block is skipped and terminalBean
        // stays null.
        terminalBean = (TerminalBean) getIntent().getExtras().getSerializable("terminalDetail");
        if (terminalBean != null) {
            // Only account and host name get null replaced by an empty string; the other getters
            // go to setText as they are.
            usernameView.setText(terminalBean.getAccount() == null ? "" : terminalBean.getAccount());
            deviceNameView.setText(terminalBean.getHostName() == null ? "" : terminalBean.getHostName());
            macView.setText(terminalBean.getTerminalMac());
            ipView.setText(terminalBean.getTerminalIP());
            frequencyBandView.setText(describeFrequencyBand(terminalBean.getDualFrequency()));

            // Only a status of exactly 1 counts as online; any other value shows offline.
            onlineStatusView.setText(terminalBean.getOnlineStatus() == 1 ?
                    ResourceUtil.getString(R.string.device_online,
                            activityContext) : ResourceUtil.getString(R.string.device_offline,
                    activityContext));
            showAuthType(terminalBean.getAuthType());
            accessTimeView.setText(DateUtils.formatTimestamp(terminalBean.getAccessTime()));
            long onlineTime = terminalBean.getOnlineTime();
            showOnlineTime(activityContext, onlineTime);
            // An access type of 0 means wired, and any other value means wireless.
            accessTypeView.setText(terminalBean.getAccessType() == 0 ?
                    ResourceUtil.getString(R.string.terminal_detail_wired_access,
                            activityContext) : ResourceUtil.getString(R.string.terminal_detail_wireless_access,
                    activityContext));
            // The access point value is wrapped in <u> tags, so Html.fromHtml shows it underlined.
            // The same getAp value also fills the MAC field below and becomes the extra in
            // onClick.
            associatedDeviceNameView.setText(Html.fromHtml("<u>" + terminalBean.getAp() + "</u>"));
            associatedDeviceMacView.setText(terminalBean.getAp());
            ssidView.setText(terminalBean.getSsid());
            // This field uses a different coding from describeFrequencyBand: here 1 gives "2.4G"
            // and every other value gives "5G".
            associatedFrequencyBandView.setText(terminalBean.getFrequencyBand() == 1 ? "2.4G" : "5G");
            // Appending "" turns the value into a string. Passing an int straight to setText would
            // pick the overload that treats it as a string resource id.
            channelView.setText(terminalBean.getChannel() + "");
            wirelessSignalRatioView.setText(describeRssi(terminalBean.getRssi()));
            signalNoiseRatioView.setText(describeSnr(terminalBean.getSignalNoiseRatio()));
            // The three rate strings must hold plain decimal integers. Long.parseLong throws
            // NumberFormatException for anything else, including null, and nothing here catches
            // it.
            negotiationRateView
                    .setText(TrafficFormatter.formatRate(Long.parseLong(terminalBean.getAssociatedRate())));

            uplinkRateView.setText(TrafficFormatter.formatRate(Long.parseLong(terminalBean.getUpwardFlow())));
            downstreamRateView
                    .setText(TrafficFormatter.formatRate(Long.parseLong(terminalBean.getDownwardFlow())));
            cumulativeFlowView
                    .setText(TrafficFormatter.formatFlow(terminalBean.getCumulativeTraffic()));
            packetLossRateView.setText(terminalBean.getLossRate() + "%");
            retransmissionRateView.setText(terminalBean.getRetransRate() + "%");
            modeView.setText(describeWirelessMode(terminalBean.getMode()));
            // "0".equals is null-tolerant: only the exact string "0" picks the first message, and
            // null or any other tag picks the second.
            stickyTerminalView.setText(("0".equals(terminalBean.getStickyTags())) ?
                    ResourceUtil.getString(R.string.warn_automatic_clear_1,
                            activityContext) : ResourceUtil.getString(R.string.warn_automatic_clear_2,
                    activityContext));
            accessVlanView.setText(terminalBean.getVlan() + "");
        }
    }

    /**
     * Resolves an auth type code to a localized name and writes it to verifyMethodView; a code
     * that matches shows its name whatever the preferences say.
     */
    public void showAuthType(int authType) {
        String authTypeValue = "";
        String name;
        boolean flag = false;
        // The lookup table is rebuilt on every call: twelve base entries here, plus the extended
        // codes added by extendAuthTypeMap.
        Map<Integer, Integer> authTypeMap = new HashMap<>();
        authTypeMap.put(1, R.string.auth_type_one);
        authTypeMap.put(2, R.string.auth_type_two);
        authTypeMap.put(4, R.string.auth_type_four);
        authTypeMap.put(8, R.string.auth_type_portal);
        authTypeMap.put(16, R.string.auth_type_ipsec);
        authTypeMap.put(32, R.string.auth_type_ppp);
        authTypeMap.put(64, R.string.auth_type_sslvpn);
        authTypeMap.put(128, R.string.auth_type_pppoe);
        authTypeMap.put(256, R.string.auth_type_psk);
        authTypeMap.put(512, R.string.auth_type_ppsk);
        authTypeMap.put(65536, R.string.auth_type_open);
        authTypeMap.put(65537, R.string.auth_type_open_mac);
        authTypeMap = extendAuthTypeMap(authTypeMap);
        // Keys are unique, so the scan finds at most one match and gives the same result as
        // authTypeMap.get(authType).
        for (Map.Entry<Integer, Integer> entry : authTypeMap.entrySet()) {
            final int nameKey = entry.getKey();
            final int nameValue = entry.getValue();
            if (authType == nameKey) {
                name = getResources().getString(nameValue);
                flag = true;
                authTypeValue = name;
                break;
            }
        }
        // Unknown auth type: show "open" only for a local SSID type 0 on a non-zero site type
        if (!flag && PreferenceHelper.getInstance(this).getInt("local_ssid_type", 0) == 0) {
            if (PreferenceHelper.getInstance(this).getInt("site_type", 0) != 0) {
                name = "open";
            } else {
                name = "";
            }
            authTypeValue = name;
        }
        verifyMethodView.setText(authTypeValue);
    }

    /**
     * Adds the extended codes to the map it receives and returns that same instance, so the
     * caller's reassignment points to the one shared table. A key is stored once; a later put with
     * the same key would replace the string.
     */
    private Map<Integer, Integer> extendAuthTypeMap(Map<Integer, Integer> authTypeMap) {
        authTypeMap.put(65539, R.string.auth_type_open_8021x);
        authTypeMap.put(65538, R.string.auth_type_open_portal);

        authTypeMap.put(65540, R.string.auth_type_wep_share);
        authTypeMap.put(65541, R.string.auth_type_wep_share_mac);
        authTypeMap.put(65542, R.string.auth_type_wep_share_8021x);
        authTypeMap.put(65543, R.string.auth_type_wep_share_portal);

        authTypeMap.put(65544, R.string.auth_type_wpa_8021x);
        authTypeMap.put(65545, R.string.auth_type_wpa_psk);
        authTypeMap.put(65547, R.string.auth_type_wpa_psk_portal);

        authTypeMap.put(65548, R.string.auth_type_wpa2_8021x);
        authTypeMap.put(65549, R.string.auth_type_wpa2_psk);
        authTypeMap.put(65550, R.string.auth_type_wpa2_psk_mac);
        authTypeMap.put(65551, R.string.auth_type_wpa2_psk_portal);

        authTypeMap.put(65552, R.string.auth_type_wapi_cert);
        authTypeMap.put(65553, R.string.auth_type_wapi_psk);

        authTypeMap.put(65554, R.string.auth_type_wpa_wpa2_psk);
        authTypeMap.put(65555, R.string.auth_type_wpa_wpa2_psk_mac);
        authTypeMap.put(65556, R.string.auth_type_wpa_wpa2_psk_portal);
        authTypeMap.put(65557, R.string.auth_type_wpa_wpa2_8021x);

        authTypeMap.put(65558, R.string.auth_type_wapi_psk_portal);
        authTypeMap.put(65559, R.string.auth_type_open_8021x_mac);
        authTypeMap.put(65560, R.string.auth_type_wep_share_8021x_mac);
        authTypeMap.put(65561, R.string.auth_type_wpa_8021x_mac);
        authTypeMap.put(65562, R.string.auth_type_wpa2_8021x_mac);
        authTypeMap.put(65563, R.string.auth_type_wpa_wpa2_8021x_mac);

        authTypeMap.put(65564, R.string.auth_type_open_portal_mac);
        authTypeMap.put(65565, R.string.auth_type_wep_share_portal_mac);
        authTypeMap.put(65566, R.string.auth_type_wpa_portal_mac1);
        authTypeMap.put(65567, R.string.auth_type_wpa2_portal_mac1);
        authTypeMap.put(65568, R.string.auth_type_wpa_wpa2_portal_mac1);

        authTypeMap.put(65569, R.string.auth_type_wpa_psk_portal_mac);
        authTypeMap.put(65570, R.string.auth_type_wpa_ppsk);
        authTypeMap.put(65571, R.string.auth_type_wpa_ppsk_mac);
        authTypeMap.put(65572, R.string.auth_type_wpa_ppsk_portal);
        authTypeMap.put(65573, R.string.auth_type_wpa_portal_mac2);

        authTypeMap.put(65574, R.string.auth_type_wpa2_ppsk);
        authTypeMap.put(65575, R.string.auth_type_wpa2_ppsk_mac);
        authTypeMap.put(65576, R.string.auth_type_wpa2_ppsk_portal);
        authTypeMap.put(65577, R.string.auth_type_wpa2_portal_mac2);

        authTypeMap.put(65578, R.string.auth_type_wpa_wpa2_ppsk);
        authTypeMap.put(65579, R.string.auth_type_wpa_wpa2_mac);
        authTypeMap.put(65580, R.string.auth_type_wpa_wpa2_portal);
        authTypeMap.put(65581, R.string.auth_type_wpa_wpa2_portal_mac2);

        authTypeMap.put(65582, R.string.auth_type_wep_8021x);
        return authTypeMap;
    }

    /**
     * Codes 0 to 4 become standard names, for example 2 gives "802.11n"; any other code gives an
     * empty string instead of an error.
     */
    private String describeWirelessMode(int mode) {
        switch (mode) {
            case 0:
                return "802.11b";
            case 1:
                return "802.11g";
            case 2:
                return "802.11n";
            case 3:
                return "802.11a";
            case 4:
                return "802.11ac";
            default:
                return "";
        }
    }

    /**
     * 0 gives "2.4G" and 1 gives "5G"; any other value, such as 2 or -1, falls through to the
     * combined "2.4G&5G" label.
     */
    private String describeFrequencyBand(int dualFrequency) {
        if (dualFrequency == 0) {
            return "2.4G";
        } else if (dualFrequency == 1) {
            return "5G";
        } else {
            return "2.4G&5G";
        }
    }

    @Override
    public void onClick(View view) {
        // Ids are compared one after another; a click from any other view matches neither branch
        // and is ignored.
        if (view.getId() == R.id.tv_title) {
            finish();
        } else if (view.getId() == R.id.terminal_detail_associated_device_name) {
            Intent intent = new Intent(activityContext, DeviceDetailActivity.class);
            // The next screen receives the access point value under "DeviceName". This branch can
            // only run when initView attached the listener, which happens for site type 0.
            intent.putExtra("DeviceName", terminalBean.getAp());
            startActivity(intent);
        }
    }
}
