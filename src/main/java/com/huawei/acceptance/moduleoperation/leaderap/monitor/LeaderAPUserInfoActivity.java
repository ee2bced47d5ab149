/*
 * Shows the details of one user read over SNMP. onCreate reads the "address" extra and starts a
 * background thread that requests 17 OIDs, each a configured prefix plus the address. The callback
 * posts updateUserInfo to the UI thread, which fills rates, loss, noise ratio and retransmission
 * from positions 0 to 5, then hands positions 6 to 16 on to updateUserStats. The value at position
 * 1 also serves as the divisor for the two percentage fields.
 */
package com.huawei.acceptance.moduleoperation.leaderap.monitor;

import com.huawei.acceptance.libcommon.tools.ConfigProvider;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import com.huawei.acceptance.libcommon.tools.log.AppLogger;
import com.huawei.acceptance.libcommon.tools.number.DensityUtils;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import com.huawei.acceptance.moduleoperation.R;
import com.huawei.acceptance.moduleoperation.leaderap.util.LeaderApDisplayUtil;
import com.huawei.acceptance.moduleoperation.leaderap.util.SnmpRequester;

import org.snmp4j.PDU;
import org.snmp4j.smi.VariableBinding;

import java.util.ArrayList;
import java.util.List;

public class LeaderAPUserInfoActivity extends BaseActivity {
    private Context context;
    private String address;
    private TextView userText;
    private TextView negotiatedRateText;
    private TextView packetLossText;
    private TextView signalNoiseRatioText;
    private TextView retransmissionText;
    private TextView ipAddressText;
    private TextView ssidText;
    private TextView apText;
    private TextView macText;
    private TextView bandText;
    private TextView phyText;
    private TextView rssiText;
    private TextView delayText;
    private TextView throughputText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leader_ap_user_info);
        context = this;
        initView();
        // The extra is read after initView and before the request thread starts, which appends it
        // to every OID prefix.
        address = getIntent().getStringExtra("address");
        // The request runs off the UI thread, so onCreate returns at once.
        new Thread(new Runnable() {
            @Override
            public void run() {
                requestUserInfo();
            }
        }).start();
    }

    private void initView() {
        TitleBar titleBar = (TitleBar) findViewById(R.id.title);
        titleBar.setTitle(ResourceUtil.getString(R.string.monitor_user_detail, context));
        titleBar.setBack(view -> finish());

        userText = (TextView) findViewById(R.id.tv_user);
        negotiatedRateText = (TextView) findViewById(R.id.tv_negotiated_rate);
        packetLossText = (TextView) findViewById(R.id.tv_packet_loss);
        signalNoiseRatioText = (TextView) findViewById(R.id.tv_signal_noise_ratio);
        retransmissionText = (TextView) findViewById(R.id.tv_retransmission);
        ipAddressText = (TextView) findViewById(R.id.tv_ip_address);
        ssidText = (TextView) findViewById(R.id.tv_ssid);
        apText = (TextView) findViewById(R.id.tv_ap);
        macText = (TextView) findViewById(R.id.tv_mac);
        bandText = (TextView) findViewById(R.id.tv_band);
        phyText = (TextView) findViewById(R.id.tv_phy);
        rssiText = (TextView) findViewById(R.id.tv_rssi);
        delayText = (TextView) findViewById(R.id.tv_delay);
        throughputText = (TextView) findViewById(R.id.tv_throughput);
    }

    private void requestUserInfo() {
        // This order fixes positions 0 to 16 as read in updateUserInfo and updateUserStats;
        // changing it shifts every later position.
        List<String> list = new ArrayList<>();
        list.add(ConfigProvider.getInstance().getProperty("USER_NAME") + address);
        list.add(ConfigProvider.getInstance().getProperty("USER_TX_RATE") + address);
        list.add(ConfigProvider.getInstance().getProperty("USER_RX_RATE") + address);
        list.add(ConfigProvider.getInstance().getProperty("USER_DOWN_PACKAGE_LOSS") + address);
        list.add(ConfigProvider.getInstance().getProperty("USER_SIGNAL_NOISE_RATIO") + address);
        list.add(ConfigProvider.getInstance().getProperty("USER_DOWN_RETRANSMISSION") + address);
        list.add(ConfigProvider.getInstance().getProperty("USER_IP") + address);
        list.add(ConfigProvider.getInstance().getProperty("USER_SSID") + address);
        list.add(ConfigProvider.getInstance().getProperty("USER_AP_NAME") + address);
        list.add(ConfigProvider.getInstance().getProperty("USER_MAC") + address);
        list.add(ConfigProvider.getInstance().getProperty("USER_BAND") + address);
        list.add(ConfigProvider.getInstance().getProperty("USER_RF_MODE") + address);
        list.add(ConfigProvider.getInstance().getProperty("USER_HT_MODE") + address);
        list.add(ConfigProvider.getInstance().getProperty("USER_RSSI") + address);
        list.add(ConfigProvider.getInstance().getProperty("USER_DELAY") + address);
        list.add(ConfigProvider.getInstance().getProperty("USER_DOWN") + address);
        list.add(ConfigProvider.getInstance().getProperty("USER_UP") + address);
        new SnmpRequester(this, response -> {
            runOnUiThread(() -> {
                updateUserInfo(response);
            });
        }).request(list);
    }

    private void updateUserInfo(PDU response) {
        for (VariableBinding nodeBean : response.getVariableBindings()) {
            AppLogger.getInstance().log("error", nodeBean.getOid() + " = " + nodeBean.getVariable());
        }
        // Holds the position 1 rate for the two percentage fields below and stays 0 when that
        // binding is missing, which forces both to "0%".
        int txRate = 0;

        if (response.get(0) != null) {
            userText.setText(response.get(0).getVariable().toString());
        }
        if (response.get(1) != null) {
            txRate = response.get(1).getVariable().toInt();
            // The rate view shows position 1, then position 2 appended after a slash, e.g.
            // "300/144".
            negotiatedRateText.setText(txRate + "");
        }
        if (response.get(2) != null) {
            negotiatedRateText.append("/" + response.get(2).getVariable().toString());
        }
        if (response.get(3) != null) {
            int packageLoss = response.get(3).getVariable().toInt();
            // A zero count or a zero rate shows "0%" without calling formatDivision, which also
            // keeps txRate from being used as a zero divisor.
            if (packageLoss != 0 && txRate != 0) {
                packetLossText.setText(DensityUtils.formatDivision(packageLoss, txRate) + "%");
            } else {
                packetLossText.setText("0%");
            }
        }
        if (response.get(4) != null) {
            // Integer division truncates toward zero, so 2575 shows "25" and -150 shows "-1".
            signalNoiseRatioText.setText("" + response.get(4).getVariable().toInt() / 100);
        }
        if (response.get(5) != null) {
            int retransmission = response.get(5).getVariable().toInt();
            // Same rule as the loss field: both values must be nonzero for a computed percentage.
            if (retransmission != 0 && txRate != 0) {
                retransmissionText.setText(DensityUtils.formatDivision(retransmission, txRate) + "%");
            } else {
                retransmissionText.setText("0%");
            }
        }

        // updateUserStats runs inside the same UI runnable, so its view updates also happen on the
        // UI thread.
        updateUserStats(response);
    }

    private void updateUserStats(PDU response) {
        if (response.get(6) != null) {
            ipAddressText.setText(response.get(6).getVariable().toString());
        }
        if (response.get(7) != null) {
            ssidText.setText(response.get(7).getVariable().toString());
        }
        if (response.get(8) != null) {
            apText.setText(response.get(8).getVariable().toString());
        }
        if (response.get(9) != null) {
            macText.setText(response.get(9).getVariable().toString());
        }
        if (response.get(10) != null) {
            String band = response.get(10).getVariable().toString();
            // Only the exact text "1" shows "2.4G"; any other value, including an empty string,
            // shows "5G".
            bandText.setText(band.equals("1") ? "2.4G" : "5G");
        }

        // rfMode stays empty when position 11 is missing, yet the PHY text is still built if
        // position 12 arrives; if position 12 is missing, the view is left unchanged.
        String rfMode = "";
        if (response.get(11) != null) {
            rfMode = response.get(11).getVariable().toString();
        }
        if (response.get(12) != null) {
            String htMode = response.get(12).getVariable().toString();
            phyText.setText(LeaderApDisplayUtil.getPhyModeText(rfMode, htMode));
        }

        // RSSI and delay are shown as received, without units or scaling.
        if (response.get(13) != null) {
            rssiText.setText(response.get(13).getVariable().toString());
        }
        if (response.get(14) != null) {
            delayText.setText(response.get(14).getVariable().toString());
        }
        if (response.get(15) != null) {
            // Positions 15 and 16 are shown as one text, the first value, then the second after a
            // slash.
            throughputText.setText(response.get(15).getVariable().toString());
        }
        if (response.get(16) != null) {
            throughputText.append("/" + response.get(16).getVariable().toString());
        }
    }
}
