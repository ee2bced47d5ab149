/*
 * Shows traffic figures for one SSID read over SNMP. onCreate reads the "address" and "SSID"
 * extras, shows the SSID name and starts a background thread that requests nine OIDs, each a
 * configured prefix plus the address. The callback posts updateSsidInfo to the UI thread, which
 * reads the reply by fixed position. It sums two user counts, shows the AP number, parses
 * positions 3 to 8 as hexadecimal text and derives two percentages from them.
 */
package com.huawei.acceptance.moduleoperation.leaderap.monitor;

import com.huawei.acceptance.libcommon.tools.ConfigProvider;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import com.huawei.acceptance.libcommon.tools.log.AppLogger;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import com.huawei.acceptance.moduleoperation.R;
import com.huawei.acceptance.moduleoperation.leaderap.util.SnmpRequester;

import org.snmp4j.PDU;
import org.snmp4j.smi.VariableBinding;

import java.util.ArrayList;
import java.util.List;

public class LeaderAPSSIDInfoActivity extends BaseActivity {
    private Context context;
    private String address;
    private TextView nameText;
    private TextView userNumText;
    private TextView apNumText;
    private TextView bitsText;
    private TextView framesText;
    private TextView retransmissionText;
    private TextView packetLossText;
    private String ssid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leader_ap_ssid_info);
        context = this;
        initView();

        // Both extras are read after initView because nameText must exist; a null SSID shows as
        // "SSID: null".
        address = getIntent().getStringExtra("address");
        ssid = getIntent().getStringExtra("SSID");
        nameText.setText("SSID: " + ssid);
        new Thread(new Runnable() {
            @Override
            public void run() {
                requestSsidInfo();
            }
        }).start();
    }

    private void initView() {
        TitleBar titleBar = (TitleBar) findViewById(R.id.title);
        titleBar.setTitle(ResourceUtil.getString(R.string.monitor_ssid_detail, context));
        titleBar.setBack(view -> finish());

        nameText = (TextView) findViewById(R.id.tv_name);
        userNumText = (TextView) findViewById(R.id.tv_user_num);
        apNumText = (TextView) findViewById(R.id.tv_ap_num);
        bitsText = (TextView) findViewById(R.id.tv_bits);
        framesText = (TextView) findViewById(R.id.tv_frames);
        retransmissionText = (TextView) findViewById(R.id.tv_retransmission);
        packetLossText = (TextView) findViewById(R.id.tv_packet_loss);
    }

    private void requestSsidInfo() {
        // This order fixes the positions 0 to 8 read in updateSsidInfo; any change here must be
        // matched there.
        List<String> list = new ArrayList<>();
        list.add(ConfigProvider.getInstance().getProperty("SSID_NUMBER_4G") + address);
        list.add(ConfigProvider.getInstance().getProperty("SSID_NUMBER_5G") + address);
        list.add(ConfigProvider.getInstance().getProperty("SSID_AP_NUMBER") + address);
        list.add(ConfigProvider.getInstance().getProperty("SSID_DOWN_FRAME_LOSS") + address);
        list.add(ConfigProvider.getInstance().getProperty("SSID_DOWN_PACKAGE_LOSS") + address);
        list.add(ConfigProvider.getInstance().getProperty("SSID_DOWN_FRAME") + address);
        list.add(ConfigProvider.getInstance().getProperty("SSID_UP_FRAME") + address);
        list.add(ConfigProvider.getInstance().getProperty("SSID_DOWN_PACKAGE") + address);
        list.add(ConfigProvider.getInstance().getProperty("SSID_UP_PACKAGE") + address);
        new SnmpRequester(this, response -> {
            runOnUiThread(() -> {
                    updateSsidInfo(response);
            });
        }).request(list);
    }

    private void updateSsidInfo(PDU response) {
        // Holds the position 5 frame count and stays 0 when that binding is missing, which selects
        // the 0% branch at the end.
        int count = 0;
        for (VariableBinding nodeBean : response.getVariableBindings()) {
            AppLogger.getInstance().log("error", nodeBean.getOid() + " = " + nodeBean.getVariable());
        }
        // Positions 0 and 1 are summed, but the total is shown only when position 1 is present: 12
        // and 8 give "20" followed by the user-number string. A missing position 1 leaves the view
        // unchanged even if position 0 arrived.
        int number4G = 0;
        if (response.get(0) != null) {
            number4G = response.get(0).getVariable().toInt();
        }
        if (response.get(1) != null) {
            number4G += response.get(1).getVariable().toInt();
            userNumText.setText(number4G + ResourceUtil.getString(R.string.user_number, context));
        }

        if (response.get(2) != null) {
            apNumText.setText(response.get(2).getVariable().toString());
        }
        int framesLoss = 0;
        int packageLoss = 0;
        if (response.get(3) != null) {
            // Integer.valueOf with radix 16 reads the value's string form as hexadecimal, so "1f"
            // becomes 31; text that is not plain hex or exceeds Integer.MAX_VALUE throws
            // NumberFormatException.
            framesLoss = Integer.valueOf(response.get(3).getVariable().toString(), 16);
        }
        if (response.get(4) != null) {
            packageLoss = Integer.valueOf(response.get(4).getVariable().toString(), 16);
        }
        if (response.get(5) != null) {
            count = Integer.valueOf(response.get(5).getVariable().toString(), 16);
            // append adds to whatever the layout put in the view rather than replacing it, here
            // and for bitsText; position 6 follows after a slash, as does position 8 in bitsText.
            framesText.append(count + "");
        }
        if (response.get(6) != null) {
            framesText.append("/" + Integer.valueOf(response.get(6).getVariable().toString(), 16));
        }
        if (response.get(7) != null) {
            bitsText.append(Integer.valueOf(response.get(7).getVariable().toString(), 16) + "");
        }
        if (response.get(8) != null) {
            bitsText.append("/" + Integer.valueOf(response.get(8).getVariable().toString(), 16));
        }
        // count is the index 5 value and guards both divisions. The result uses integer division,
        // so 7 out of 300 shows "2%". When index 5 is missing or zero, both fields show "0%".
        if (count != 0) {
            // The 100L makes the product a long, so a loss count near the int limit cannot
            // overflow before the division. retransmissionText uses the position 4 value and
            // packetLossText the position 3 value.
            retransmissionText.setText(packageLoss * 100L / count + "%");
            packetLossText.setText(framesLoss * 100L / count + "%");
        } else {
            retransmissionText.setText("0%");
            packetLossText.setText("0%");
        }
    }
}
