package com.huawei.acceptance.moduleoperation.opening.ui.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.huawei.acceptance.libcommon.tools.preference.PreferenceHelper;
import com.huawei.acceptance.moduleoperation.R;

import unnamed.NetworkStrings;
import unnamed.ToastUtil2;

/**
 * The deploy step of a Fit deployment (the AP is managed by an access controller rather than the
 * cloud): the device scanned and the AC's address it is to find; confirming keeps the address
 * (preference fit_ac_address) and waits for the AP to come online.
 */
public class FitDeployView extends DeployView {
    private final EditText acAddress;

    public FitDeployView(Activity activity, Intent intent) {
        super(activity, intent);
        acAddress = (EditText) findViewById(R.id.deploy_ac_address);
        acAddress.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the AC's address given last.
     */
    @Override
    public void load() {
        acAddress.setText(PreferenceHelper.getInstance(activity).getString("fit_ac_address", ""));
    }

    public void confirm() {
        String address = acAddress.getText().toString().trim();
        if (!NetworkStrings.isIpv4Strict(address)) {
            ToastUtil2.getInstance().showToast(activity, activity.getString(R.string.wlan_fit_ac_address_invalid));
            return;
        }
        PreferenceHelper.getInstance(activity).putString("fit_ac_address", address);
        openModeSwitch();
    }
}
