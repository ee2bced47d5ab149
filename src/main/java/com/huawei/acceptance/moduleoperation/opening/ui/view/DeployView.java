package com.huawei.acceptance.moduleoperation.opening.ui.view;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.huawei.acceptance.libcommon.controllerbean.bean.UploadApUnregisterBean;
import com.huawei.acceptance.libcommon.tools.preference.PreferenceHelper;
import com.huawei.acceptance.moduleoperation.R;
import com.huawei.acceptance.moduleoperation.localap.bean.DeviceDataByEsnBean;
import com.huawei.acceptance.moduleoperation.opening.quick.QuickModeSwitchActivity;
import com.huawei.acceptance.moduleoperation.opening.service.DeviceQueryApi;

/**
 * The deploy step of a quick deployment, for the device scanned (extras extra_esn, extra_mac,
 * ne_type, device_name): it shows the device and whether the controller holds it, adds it to the
 * site chosen before (preference device_group_id) and, when waiting, goes on to wait for the AP
 * to come online.
 */
public class DeployView {
    protected final Activity activity;

    protected final Intent source;

    private final View view;

    private final TextView stateText;

    private boolean waiting;

    private String lastName = "";

    private boolean released;

    public DeployView(Activity activity, Intent intent) {
        this.activity = activity;
        this.source = intent;
        view = LayoutInflater.from(activity).inflate(R.layout.view_quick_deploy, null);
        stateText = view.findViewById(R.id.deploy_state);
        refresh();
    }

    public View getView() {
        return view;
    }

    /**
     * Shows the device of the intent.
     */
    public void refresh() {
        ((TextView) view.findViewById(R.id.deploy_device)).setText(activity.getString(R.string.wlan_device_summary,
            text(source.getStringExtra("extra_esn")), text(source.getStringExtra("extra_mac")),
            text(source.getStringExtra("ne_type"))));
    }

    /**
     * Asks the controller whether it holds the device already.
     */
    public void load() {
        DeviceDataByEsnBean request = new DeviceDataByEsnBean();
        request.setEsn(source.getStringExtra("extra_esn"));
        DeviceQueryApi.call(activity, () -> new DeviceQueryApi().queryDeviceByEsn(request), result -> {
            if (!released) {
                stateText.setText(DeviceQueryApi.first(result) == null ? R.string.wlan_deploy_state_new
                    : R.string.wlan_deploy_state_exists);
            }
        }, () -> { });
    }

    /**
     * @param waiting whether, once the device is added, the AP's coming online is waited for
     */
    public void setWaiting(boolean waiting) {
        this.waiting = waiting;
    }

    /**
     * Adds the device to the site under this name (the intent's device_name, else its ESN, when
     * empty).
     */
    public void deploy(String name) {
        lastName = name == null ? "" : name;
        UploadApUnregisterBean request = new UploadApUnregisterBean();
        String esn = source.getStringExtra("extra_esn");
        String deviceName = lastName.isEmpty() ? source.getStringExtra("device_name") : lastName;
        request.setDeviceEsn(esn);
        request.setDeviceMac(source.getStringExtra("extra_mac"));
        request.setNeType(source.getStringExtra("ne_type"));
        request.setDeviceName(deviceName == null || deviceName.isEmpty() ? esn : deviceName);
        request.setDeviceGroupId(PreferenceHelper.getInstance(activity).getString("device_group_id", ""));
        stateText.setText(R.string.wlan_deploy_state_adding);
        DeviceQueryApi.call(activity, () -> new DeviceQueryApi().registerDevice(request), result -> {
            if (released) {
                return;
            }
            if ("0".equals(result.getErrcode()) && DeviceQueryApi.first(result) != null) {
                PreferenceHelper.getInstance(activity).putString("deviceId", DeviceQueryApi.first(result).getDeviceId());
                stateText.setText(R.string.wlan_deploy_state_added);
                if (waiting) {
                    openModeSwitch();
                }
            } else {
                stateText.setText(activity.getString(R.string.wlan_deploy_state_failed, text(result.getErrmsg())));
            }
        }, () -> {
            if (!released) {
                stateText.setText(activity.getString(R.string.wlan_deploy_state_failed,
                    activity.getString(R.string.wlan_error_timeout_message)));
            }
        });
    }

    /**
     * Adds the device again under the name given last.
     */
    public void start() {
        deploy(lastName);
    }

    /**
     * Answers that come later change nothing.
     */
    public void release() {
        released = true;
    }

    /**
     * Goes on to wait for the AP to come online; the AP's management Wi-Fi is named after the end
     * of its MAC.
     */
    protected void openModeSwitch() {
        Intent intent = new Intent(activity, QuickModeSwitchActivity.class);
        String mac = text(source.getStringExtra("extra_mac")).replaceAll("[^0-9A-Fa-f]", "");
        if (mac.length() >= 4) {
            intent.putExtra("SSID", "hw_manage_" + mac.substring(mac.length() - 4));
        }
        activity.startActivity(intent);
        activity.finish();
    }

    protected View findViewById(int id) {
        return view.findViewById(id);
    }

    private static String text(String value) {
        return value == null ? "" : value;
    }
}
