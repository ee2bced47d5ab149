package com.huawei.acceptance.moduleoperation.localap.activity;

import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.huawei.acceptance.libcommon.controllerbean.device.DeviceConfigMessageBean;
import com.huawei.acceptance.libcommon.controllerbean.device.DeviceModifyConfigurationBean;
import com.huawei.acceptance.libcommon.controllerbean.device.DeviceOpenConfigurationBean;
import com.huawei.acceptance.moduleoperation.R;

/**
 * The local AP's configuration page: its WAN address by DHCP or static (address, mask, gateway,
 * DNS servers) and, for the opening, the controller to register at. Saving hands the values to
 * the local AP screen, which sends them to the AP.
 */
class DeviceConfigHelper {
    private final LocalAPActivity activity;

    private CheckBox dhcpBox;

    private EditText ipInput;

    private EditText maskInput;

    private EditText gatewayInput;

    private EditText mainDnsInput;

    private EditText spareDnsInput;

    private EditText controllerInput;

    DeviceConfigHelper(LocalAPActivity activity) {
        this.activity = activity;
    }

    View createView() {
        LinearLayout page = new LinearLayout(activity);
        page.setOrientation(LinearLayout.VERTICAL);
        dhcpBox = new CheckBox(activity);
        dhcpBox.setText(R.string.btn_dhcp);
        page.addView(dhcpBox);
        ipInput = field(page, R.string.local_ap_ip_address);
        maskInput = field(page, R.string.local_ap_mask);
        gatewayInput = field(page, R.string.local_ap_gateway);
        mainDnsInput = field(page, R.string.local_ap_main_dns);
        spareDnsInput = field(page, R.string.local_ap_spare_dns);
        controllerInput = field(page, R.string.local_ap_controller);
        Button save = new Button(activity);
        save.setText(R.string.local_ap_save_configuration);
        save.setOnClickListener(v -> activity.showLoading());
        page.addView(save);
        return page;
    }

    private EditText field(LinearLayout page, int hint) {
        EditText input = new EditText(activity);
        input.setHint(hint);
        input.setInputType(InputType.TYPE_CLASS_TEXT);
        page.addView(input);
        return input;
    }

    /**
     * Type "1" is DHCP, "3" a static address. The page offers no MSS adjustment, so it goes
     * unchecked.
     */
    DeviceModifyConfigurationBean getModifyConfig() {
        DeviceModifyConfigurationBean bean = new DeviceModifyConfigurationBean();
        bean.setType(dhcpBox.isChecked() ? "1" : "3");
        bean.setIsChecked(false);
        bean.setIp(text(ipInput));
        bean.setSubnetMask(text(maskInput));
        bean.setDefaultGateway(text(gatewayInput));
        bean.setMainDns(text(mainDnsInput));
        bean.setSpareDns(text(spareDnsInput));
        return bean;
    }

    /**
     * The opening configuration: the controller address typed (empty: none) on the address set,
     * without MSS adjustment as above.
     */
    DeviceOpenConfigurationBean getOpenConfig() {
        DeviceOpenConfigurationBean bean = new DeviceOpenConfigurationBean();
        bean.setType(dhcpBox.isChecked() ? "1" : "3");
        bean.setIsChecked(false);
        bean.setControllerIp(text(controllerInput));
        bean.setIp(text(ipInput));
        bean.setSubnetMask(text(maskInput));
        bean.setDefaultGateway(text(gatewayInput));
        bean.setMainDns(text(mainDnsInput));
        bean.setSpareDns(text(spareDnsInput));
        return bean;
    }

    /**
     * Shows what the AP has now; nothing when it could not be read.
     */
    void applyConfigMessage(DeviceConfigMessageBean config) {
        if (config == null || ipInput == null) {
            return;
        }
        ipInput.setText(config.getIpAddress());
        maskInput.setText(config.getMask());
        gatewayInput.setText(config.getGateway());
        mainDnsInput.setText(config.getMainDns());
        spareDnsInput.setText(config.getSecDns());
    }

    private static String text(EditText input) {
        return input.getText().toString().trim();
    }
}
