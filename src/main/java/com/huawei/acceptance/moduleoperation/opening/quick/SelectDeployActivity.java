/*
 * Lets the user pick a deployment mode and routes to the next screen. onCreate first records the
 * current Wi-Fi SSID in preferences under wifiName, or an empty string when Wi-Fi is off or no
 * SSID is known. Choosing small store stores Cloud as the target mode, and choosing remote branch
 * stores Fit. The aptype intent extra then decides the route. Without it, both choices open the
 * equipment group screen. With it, Cloud goes straight to quick deploy, and Fit goes there only
 * when aptype contains AC; otherwise a message dialog is shown.
 */
package com.huawei.acceptance.moduleoperation.opening.quick;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import com.huawei.acceptance.libcommon.tools.preference.PreferenceHelper;
import unnamed.NetworkStrings;
import com.huawei.acceptance.libcommon.util.wifiutil.WifiUtil;
import com.huawei.modulelogincampus.common.ui.dialog.MessageDialog;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import com.huawei.acceptance.moduleoperation.R;
import com.huawei.acceptance.moduleoperation.localap.activity.SwitchEquipmentGroupActivity;
import com.huawei.acceptance.moduleoperation.opening.ui.activity.QuicklyDeployActivity;

public class SelectDeployActivity extends BaseActivity {

    /**
     * Holds the aptype extra from the launching intent; null or empty means both choices open the
     * equipment group screen.
     */
    private String deployType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_deploy);
        WifiManager wifi = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifi.isWifiEnabled()) {
            WifiInfo wifiInfo = wifi.getConnectionInfo();
            // Android reports SSIDs in quotes and returns the <unknown ssid> placeholder when the
            // name is unavailable. Both that placeholder and an empty name are stored as an empty
            // string.
            String ssidName = WifiUtil.removeQuotes(wifiInfo.getSSID());
            if (NetworkStrings.equalsOrBothEmpty("<unknown ssid>", ssidName) || NetworkStrings.isNullOrEmpty(ssidName)) {
                PreferenceHelper.getInstance(this).putString("wifiName", "");
            } else {
                PreferenceHelper.getInstance(this).putString("wifiName", ssidName);
            }
        } else {
            PreferenceHelper.getInstance(this).putString("wifiName", "");
        }
        initView();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.rl_small_store) {
            // The mode is stored before navigating, so the later screens read it from preferences.
            PreferenceHelper.getInstance(SelectDeployActivity.this).putString("deploy_target_mode_cloud",
                    "Cloud");
            if (TextUtils.isEmpty(deployType)) {
                openEquipmentGroup();
            } else {
                Intent intent = new Intent(this, QuicklyDeployActivity.class);
                // site_type is set to 0 on both paths that open quick deploy.
                PreferenceHelper.getInstance(SelectDeployActivity.this).putInt("site_type", 0);
                startActivity(intent);
            }
        } else if (id == R.id.rl_remote_branch) {
            PreferenceHelper.getInstance(SelectDeployActivity.this).putString("deploy_target_mode_cloud",
                    "Fit");
            handleFitMode(deployType);
        }
    }

    private void initView() {
        TitleBar titleBar = findViewById(R.id.ll_title);
        titleBar.setTitle(ResourceUtil.getString(R.string.deploy_select_mode, SelectDeployActivity.this));
        titleBar.setBack(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        findViewById(R.id.rl_small_store).setOnClickListener(this);
        findViewById(R.id.rl_remote_branch).setOnClickListener(this);

        // Read at the end of initView, before any click can use it.
        deployType = getIntent().getStringExtra("aptype");
    }

    private void handleFitMode(String coridinateType) {
        if (TextUtils.isEmpty(coridinateType)) {
            openEquipmentGroup();
        } else {
            // Any aptype containing the substring AC, compared case-sensitively, qualifies; any
            // other value gets the message dialog instead of navigation.
            if (coridinateType.contains("AC")) {
                Intent intent = new Intent(this, QuicklyDeployActivity.class);
                PreferenceHelper.getInstance(SelectDeployActivity.this).putInt("site_type", 0);
                startActivity(intent);
            } else {
                MessageDialog dialog = new MessageDialog(SelectDeployActivity.this, R.style.dialog);
                dialog.setMessage(ResourceUtil.getString(R.string.deploy_fit_support_wac, SelectDeployActivity.this));
                dialog.show();
            }
        }
    }

    private void openEquipmentGroup() {
        Intent intent = new Intent(this, SwitchEquipmentGroupActivity.class);
        intent.putExtra("1", 111);
        startActivity(intent);
    }
}
