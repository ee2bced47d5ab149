/*
 * Shows the details of one device read over SNMP. onCreate builds the views, then initData takes
 * the "address" extra and starts a background thread whose single SnmpRequester request asks for
 * 24 OIDs, each a configured prefix with the address appended. The callback fills the views on the
 * UI thread by fixed position in the response. The AP type at position 6 sets apType and starts a
 * second chain: queryDeviceType steps through entries with requestNext until one matches, and
 * queryRadioNumber then fills radioText. An arrow button shows or hides the lower details section.
 */
package com.huawei.acceptance.moduleoperation.leaderap.monitor;

import com.huawei.acceptance.libcommon.tools.ConfigProvider;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import com.huawei.acceptance.libcommon.tools.log.AppLogger;
import com.huawei.acceptance.libcommon.tools.number.DensityUtils;
import unnamed.DateUtils;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import com.huawei.acceptance.moduleoperation.R;
import com.huawei.acceptance.moduleoperation.leaderap.util.LeaderApDisplayUtil;
import com.huawei.acceptance.moduleoperation.leaderap.util.SnmpRequester;

import org.snmp4j.PDU;
import org.snmp4j.smi.VariableBinding;

import java.util.ArrayList;
import java.util.List;

public class LeaderAPDeviceInfoActivity extends BaseActivity {
    /**
     * Set to this activity in onCreate and used for every string lookup and display helper call
     * below.
     */
    private Context context;
    private TextView nameText;
    private TextView userNumText;
    private TextView statusText;
    private TextView idText;
    private TextView macText;
    private TextView zoneText;
    private TextView ipAddressText;
    private TextView apTypeText;
    private TextView versionText;
    private TextView powerStatusText;
    private TextView channelText;
    private TextView rtuText;
    private TextView cpuText;
    private TextView memoryUsageText;

    /**
     * Holds the extra details; it starts hidden and onClick flips it together with the arrow icon.
     */
    private LinearLayout moreLayout;

    private TextView serialText;
    private TextView hardwareText;
    private TextView memoryText;
    private TextView nandText;
    private TextView radioText;
    private TextView locationText;
    private TextView throughputText;
    private TextView totalText;
    private TextView periodText;
    private TextView powerOffText;

    /**
     * Written from response position 6 on the UI thread just before the type walk thread starts,
     * then read in each walk step's callback to pick the matching entry.
     */
    private String apType;
    /**
     * Appended to every OID prefix in requestDeviceInfo and shown in idText; a null extra would be
     * concatenated as the text "null".
     */
    private String address;
    /**
     * Read once when the class loads and shared by all instances. It is the OID the walk starts
     * from and the part each returned OID must contain; it is also stripped off to get the entry
     * suffix.
     */
    private static String deviceType = ConfigProvider.getInstance().getProperty("DEVICE_TYPE");
    private ImageView moreButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView looks up views, and initView must run before
        // initData, which writes idText.
        setContentView(R.layout.activity_leader_ap_device_info);
        context = this;
        initView();
        initData();
    }

    private void initView() {
        TitleBar titleBar = (TitleBar) findViewById(R.id.title);
        titleBar.setTitle(ResourceUtil.getString(R.string.monitor_device_detail, context));
        titleBar.setBack(view -> finish());

        moreButton = (ImageView) findViewById(R.id.iv_more);
        // Taps reach the onClick override below, which toggles the details section.
        moreButton.setOnClickListener(this);
        // The collapsed state with the down arrow matches the GONE branch in onClick, so the first
        // tap expands the section.
        moreButton.setImageDrawable(ResourceUtil.getDrawable(R.drawable.ic_bottom));
        moreLayout = (LinearLayout) findViewById(R.id.ll_more);
        moreLayout.setVisibility(View.GONE);

        nameText = (TextView) findViewById(R.id.tv_name);
        userNumText = (TextView) findViewById(R.id.tv_user_num);
        statusText = (TextView) findViewById(R.id.tv_status);
        idText = (TextView) findViewById(R.id.tv_id);
        macText = (TextView) findViewById(R.id.tv_mac);
        zoneText = (TextView) findViewById(R.id.tv_zone);
        ipAddressText = (TextView) findViewById(R.id.tv_ip_address);
        apTypeText = (TextView) findViewById(R.id.tv_ap_type);
        versionText = (TextView) findViewById(R.id.tv_version);
        powerStatusText = (TextView) findViewById(R.id.tv_power_status);
        channelText = (TextView) findViewById(R.id.tv_channel);
        rtuText = (TextView) findViewById(R.id.tv_rtu);
        cpuText = (TextView) findViewById(R.id.tv_cpu);
        memoryUsageText = (TextView) findViewById(R.id.tv_memory_usage);

        serialText = (TextView) findViewById(R.id.tv_serial);
        hardwareText = (TextView) findViewById(R.id.tv_hardware);
        memoryText = (TextView) findViewById(R.id.tv_memory);
        nandText = (TextView) findViewById(R.id.tv_nand);
        radioText = (TextView) findViewById(R.id.tv_radio);
        locationText = (TextView) findViewById(R.id.tv_location);
        throughputText = (TextView) findViewById(R.id.tv_throughput);
        periodText = (TextView) findViewById(R.id.tv_period);
        totalText = (TextView) findViewById(R.id.tv_total);
        powerOffText = (TextView) findViewById(R.id.tv_poweroff);
    }

    // Walks the device type table until the entry matching the AP type is found
    private void queryDeviceType(final String type) {
        // Each step handles one requestNext reply and reads only its first binding. When the
        // returned OID no longer contains deviceType, the walk has left that subtree and simply
        // ends, leaving radioText unchanged. Otherwise the entry either matches apType or becomes
        // the start of the next step. Each step builds a new SnmpRequester, so the number of
        // requests equals the number of entries up to the match.
        new SnmpRequester(this, deviceTypeResp -> {
            VariableBinding nodeBean = deviceTypeResp.get(0);
            if (nodeBean.getOid().toString().contains(deviceType)) {
                if (apType.equals(nodeBean.getVariable().toString())) {
                    AppLogger.getInstance().log("error", nodeBean.getOid() + " = " + nodeBean.getVariable());
                    // Removing deviceType from the OID leaves the entry suffix; for a returned OID
                    // made of deviceType followed by ".7", the radio query receives ".7".
                    queryRadioNumber(nodeBean.getOid().toString().replace(deviceType, ""));
                } else {
                    // Passing the OID just returned makes the next requestNext return the entry
                    // after it.
                    queryDeviceType(nodeBean.getOid().toString());
                }
            }

        }).requestNext(type);
    }

    private void queryRadioNumber(String radioNumber) {
        List<String> list = new ArrayList<>();
        // The radio OID is the configured prefix followed by the suffix found in the type walk.
        list.add(ConfigProvider.getInstance().getProperty("DEVICE_RADIO_NUMBER") + radioNumber);
        new SnmpRequester(this, radioResp -> {
            // The view change is posted to the UI thread, as Android requires for widgets.
            runOnUiThread(() -> {
                    VariableBinding nodeBean = radioResp.get(0);
                    radioText.setText(nodeBean.getVariable().toString());
            });

        }).request(list);
    }

    private void requestDeviceInfo() {
        // The order of this list fixes the response positions read below: 0 to 12 in
        // updateDeviceInfo and 13 to 23 in updateDeviceStats. Inserting, removing or reordering an
        // entry shifts every later position and puts values in the wrong views.
        List<String> list = new ArrayList<>();
        list.add(ConfigProvider.getInstance().getProperty("DEVICE_NAME") + address);
        list.add(ConfigProvider.getInstance().getProperty("DEVICE_USER_NUMBER") + address);
        list.add(ConfigProvider.getInstance().getProperty("DEVICE_STATUS") + address);
        list.add(ConfigProvider.getInstance().getProperty("DEVICE_MAC") + address);
        list.add(ConfigProvider.getInstance().getProperty("DEVICE_ZONE") + address);
        list.add(ConfigProvider.getInstance().getProperty("DEVICE_IP_ADDRESS") + address);
        list.add(ConfigProvider.getInstance().getProperty("DEVICE_AP_TYPE") + address);
        list.add(ConfigProvider.getInstance().getProperty("DEVICE_VERSION") + address);
        list.add(ConfigProvider.getInstance().getProperty("DEVICE_POWER_STATUS") + address);
        list.add(ConfigProvider.getInstance().getProperty("DEVICE_CHANNEL") + address);
        list.add(ConfigProvider.getInstance().getProperty("DEVICE_RTU") + address);
        list.add(ConfigProvider.getInstance().getProperty("DEVICE_CPU") + address);
        list.add(ConfigProvider.getInstance().getProperty("DEVICE_MEMORY_USAGE") + address);
        list.add(ConfigProvider.getInstance().getProperty("DEVICE_SERIAL") + address);
        list.add(ConfigProvider.getInstance().getProperty("DEVICE_HARDWARE") + address);
        list.add(ConfigProvider.getInstance().getProperty("DEVICE_MEMORY") + address);
        list.add(ConfigProvider.getInstance().getProperty("DEVICE_NAND") + address);
        // Positions 17 and 18 are joined into one location text in updateDeviceStats, and
        // positions 19 and 20 into one throughput text.
        list.add(ConfigProvider.getInstance().getProperty("DEVICE_LONGITUDE") + address);
        list.add(ConfigProvider.getInstance().getProperty("DEVICE_LATITUDE") + address);
        list.add(ConfigProvider.getInstance().getProperty("DEVICE_UP") + address);
        list.add(ConfigProvider.getInstance().getProperty("DEVICE_DOWN") + address);
        list.add(ConfigProvider.getInstance().getProperty("DEVICE_PERIOD") + address);
        list.add(ConfigProvider.getInstance().getProperty("DEVICE_TOTAL_RESTART") + address);
        list.add(ConfigProvider.getInstance().getProperty("DEVICE_OFF_START") + address);
        // The callback hands on the whole PDU; updateDeviceInfo moves to the UI thread itself.
        new SnmpRequester(this, response -> {
            updateDeviceInfo(response);
        }).request(list);
    }

    /**
     * Runs all view updates in one UI thread runnable: positions 0 to 12 here and the rest through
     * updateDeviceStats at the end. A missing binding at a position leaves its view as the layout
     * set it.
     */
    private void updateDeviceInfo(PDU response) {
        runOnUiThread(() -> {
            for (VariableBinding nodeBean : response.getVariableBindings()) {
                AppLogger.getInstance().log("error", nodeBean.getOid() + " = " + nodeBean.getVariable());
            }
            if (response.get(0) != null) {
                nameText.setText("AP: " + response.get(0).getVariable().toString());
            }

            if (response.get(1) != null) {
                userNumText.setText(response.get(1).getVariable().toString()
                        + ResourceUtil.getString(R.string.user_number, context));
            }

            if (response.get(2) != null) {
                // The status arrives as an integer code that LeaderApDisplayUtil turns into
                // display text; positions 8, 9 and 10 are handled the same way.
                statusText.setText(LeaderApDisplayUtil.getStatusText(context,
                        response.get(2).getVariable().toInt()));
            }

            if (response.get(3) != null) {
                macText.setText(response.get(3).getVariable().toString());
            }

            if (response.get(4) != null) {
                zoneText.setText(response.get(4).getVariable().toString());
            }

            if (response.get(5) != null) {
                ipAddressText.setText(response.get(5).getVariable().toString());
            }

            if (response.get(6) != null) {
                apType = response.get(6).getVariable().toString();
                apTypeText.setText(apType);
                // The walk gets its own thread because this code runs on the UI thread. It starts
                // from deviceType itself, so the first requestNext returns the first entry under
                // it. apType is assigned beforehand so the walk callbacks can compare against it.
                new Thread(() -> queryDeviceType(deviceType)).start();
            }

            if (response.get(7) != null) {
                versionText.setText(response.get(7).getVariable().toString());
            }

            if (response.get(8) != null) {
                powerStatusText.setText(LeaderApDisplayUtil.getPowerStatusText(context,
                        response.get(8).getVariable().toInt()));
            }

            if (response.get(9) != null) {
                channelText.setText(LeaderApDisplayUtil.getChannelText(context,
                        response.get(9).getVariable().toInt()));
            }

            if (response.get(10) != null) {
                rtuText.setText(LeaderApDisplayUtil.getRtuText(context,
                        response.get(10).getVariable().toInt()));
            }

            if (response.get(11) != null) {
                // The raw value gets a percent sign with no scaling; position 12 is shown the same
                // way.
                cpuText.setText(response.get(11).getVariable().toString() + "%");
            }

            if (response.get(12) != null) {
                memoryUsageText.setText(response.get(12).getVariable().toString() + "%");
            }

            updateDeviceStats(response);
        });
    }

    /**
     * Called only from inside updateDeviceInfo's UI runnable, so it changes views directly; a
     * caller on another thread would need the same runOnUiThread wrapping.
     */
    private void updateDeviceStats(PDU response) {
        if (response.get(13) != null) {
            serialText.setText(response.get(13).getVariable().toString());
        }

        if (response.get(14) != null) {
            hardwareText.setText(response.get(14).getVariable().toString());
        }

        if (response.get(15) != null) {
            // MB is appended to the raw value, here and for position 16, without any conversion.
            memoryText.setText(response.get(15).getVariable().toString() + "MB");
        }

        if (response.get(16) != null) {
            nandText.setText(response.get(16).getVariable().toString() + "MB");
        }

        if (response.get(17) != null) {
            // Longitude replaces the location text and latitude is appended after a slash, with
            // "-" for an empty part, so an empty longitude and a latitude of 30.5 give "-/30.5".
            // If position 17 is missing, the latitude is appended to whatever the view already
            // holds.
            String longitude = response.get(17).getVariable().toString();
            if (TextUtils.isEmpty(longitude)) {
                locationText.setText("-");
            } else {
                locationText.setText(longitude);
            }
        }

        if (response.get(18) != null) {
            String latitude = response.get(18).getVariable().toString();
            if (TextUtils.isEmpty(latitude)) {
                locationText.append("/-");
            } else {
                locationText.append("/" + latitude);
            }
        }

        if (response.get(19) != null) {
            int throughput =  response.get(19).getVariable().toInt();
            // The value is divided by 1000 through DensityUtils.formatDivision, which decides the
            // formatting; position 20 is appended after a slash the same way.
            throughputText.setText(DensityUtils.formatDivision(throughput, 1000));
        }

        if (response.get(20) != null) {
            int throughput =  response.get(20).getVariable().toInt();
            throughputText.append("/" + DensityUtils.formatDivision(throughput, 1000));
        }

        if (response.get(21) != null) {
            int period =  response.get(21).getVariable().toInt();
            periodText.setText(DateUtils.formatDuration(context, period));
        }

        if (response.get(22) != null) {
            totalText.setText(response.get(22).getVariable().toString());
        }

        if (response.get(23) != null) {
            powerOffText.setText(response.get(23).getVariable().toString());
        }
    }

    private void initData() {
        // The address identifies the device in every OID and is also shown as its ID.
        address = getIntent().getStringExtra("address");
        idText.setText(address);
        // The SNMP request runs on a new thread, so onCreate returns without waiting for it.
        new Thread(() -> requestDeviceInfo()).start();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.iv_more) {
            // Each tap flips the section's visibility and swaps the arrow: down while hidden, up
            // while shown.
            if (moreLayout.getVisibility() == View.VISIBLE) {
                moreButton.setImageDrawable(ResourceUtil.getDrawable(R.drawable.ic_bottom));
                moreLayout.setVisibility(View.GONE);
            } else {
                moreButton.setImageDrawable(ResourceUtil.getDrawable(R.drawable.ic_top));
                moreLayout.setVisibility(View.VISIBLE);
            }
        }
    }
}
