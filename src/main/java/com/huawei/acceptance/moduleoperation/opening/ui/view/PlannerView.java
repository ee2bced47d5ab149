package com.huawei.acceptance.moduleoperation.opening.ui.view;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.huawei.acceptance.libcommon.tools.preference.PreferenceHelper;
import com.huawei.acceptance.moduleoperation.R;
import com.huawei.acceptance.moduleoperation.opening.quick.QuickDeployActivity;
import com.huawei.acceptance.moduleoperation.opening.quick.QuickFitDeployActivity;

import unnamed.NetworkStrings;
import unnamed.ToastUtil2;

/**
 * The information step of a deployment: the device scanned (extras extra_esn, extra_mac, ne_type)
 * and the name it is to have. Confirming a valid name makes the deploy step's intent (the cloud's
 * or the Fit one, by the mode chosen, preference deploy_target_mode_cloud), with the scan's extras
 * and device_name, and hands it to the callback.
 */
public class PlannerView {
    private final Activity activity;

    private final Intent source;

    private final View view;

    private final EditText nameEdit;

    private Callback callback;

    private Intent deployIntent;

    /**
     * Told the deploy step's intent.
     */
    public interface Callback {
        void onDeployIntent(Intent intent);
    }

    public PlannerView(Activity activity, Intent intent) {
        this.activity = activity;
        this.source = intent;
        view = LayoutInflater.from(activity).inflate(R.layout.view_quick_planner, null);
        nameEdit = view.findViewById(R.id.planner_name);
        prepare();
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * Shows the device and proposes its ESN as its name.
     */
    public void prepare() {
        String esn = text(source.getStringExtra("extra_esn"));
        ((TextView) view.findViewById(R.id.planner_device)).setText(activity.getString(R.string.wlan_device_summary,
            esn, text(source.getStringExtra("extra_mac")), text(source.getStringExtra("ne_type"))));
        if (nameEdit.getText().length() == 0) {
            nameEdit.setText(esn);
        }
    }

    public View getView() {
        return view;
    }

    public String getTargetName() {
        return nameEdit.getText().toString().trim();
    }

    /**
     * The deploy step's intent once confirmed, else the intent the step was opened with.
     */
    public Intent getIntent() {
        return deployIntent == null ? source : deployIntent;
    }

    /**
     * Whether the information was confirmed.
     */
    public boolean isReady() {
        return deployIntent != null;
    }

    /**
     * Checks the name (not empty, at most 64 bytes, no character the controller refuses) and makes
     * the deploy step's intent.
     */
    public void confirm() {
        String name = getTargetName();
        if (name.isEmpty()) {
            ToastUtil2.getInstance().showToast(activity, activity.getString(R.string.wlan_device_name_null));
            return;
        }
        if (NetworkStrings.byteLength(name, "UTF-8") > 64 || NetworkStrings.containsSpecialChar(name)) {
            ToastUtil2.getInstance().showToast(activity, activity.getString(R.string.wlan_device_name_contain_special));
            return;
        }
        boolean cloud = "Cloud".equals(
            PreferenceHelper.getInstance(activity).getString("deploy_target_mode_cloud", "Cloud"));
        deployIntent = new Intent(source);
        deployIntent.setClass(activity, cloud ? QuickDeployActivity.class : QuickFitDeployActivity.class);
        deployIntent.putExtra("device_name", name);
        stop();
        if (callback != null) {
            callback.onDeployIntent(deployIntent);
        }
    }

    /**
     * The name can be changed (again).
     */
    public void start() {
        nameEdit.setEnabled(true);
    }

    /**
     * The name is kept as it is while the device is deployed.
     */
    public void stop() {
        nameEdit.setEnabled(false);
    }

    /**
     * Drops the confirmation: the name can be changed and confirmed again.
     */
    public void cancel() {
        deployIntent = null;
        start();
    }

    private static String text(String value) {
        return value == null ? "" : value;
    }
}
