/*
 * Offers two ways to open devices, each launching DeviceDeployActivity with the incoming groupid
 * extra and turnFlag 0 or 1. On creation, tenant details are read from preferences into tenantId
 * and saved back under "tenantId", with a toast when the tenant type is "0" or "1". As a
 * DeviceGroupView it hands out request beans built from tenantId and deviceList. When a group list
 * answer arrives, it records the current Wi-Fi SSID and refills deviceList from the JSON.
 */
package com.huawei.acceptance.moduleoperation.opening.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;

import com.huawei.acceptance.libcommon.LoginBaseActivity;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import com.huawei.acceptance.libcommon.controllerbean.BaseResult;
import com.huawei.acceptance.libcommon.controllerbean.bean.ImageStatusByIdBean;
import com.huawei.acceptance.libcommon.controllerbean.bean.TenantIdBean;
import com.huawei.acceptance.libcommon.tools.preference.PreferenceHelper;
import unnamed.NetworkStrings;
import com.huawei.acceptance.libcommon.util.wifiutil.WifiUtil;
import com.huawei.acceptance.libcommon.model.host.EquipmentEntity;
import com.huawei.acceptance.libcommon.ui.EmptyDataDialog;
import unnamed.JsonUtils;
import unnamed.ToastUtil2;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import com.huawei.acceptance.moduleoperation.R;
import com.huawei.acceptance.moduleoperation.localap.activity.SelectGroupN;
import com.huawei.acceptance.moduleoperation.localap.activity.SwitchEquipmentSiteActivity;
import com.huawei.acceptance.moduleoperation.localap.bean.DeviceBean;
import com.huawei.acceptance.moduleoperation.localap.bean.DeviceGroupBean;
import com.huawei.acceptance.moduleoperation.localap.view.DeviceGroupView;

import java.util.ArrayList;
import java.util.List;

public class OpenOptionActivity extends LoginBaseActivity implements DeviceGroupView {
    private RelativeLayout firstButton;

    private RelativeLayout secondButton;

    /**
     * Set by saveTenantId and sent in every device-group request.
     */
    private String tenantId;

    /**
     * Position in deviceList used by buildImageStatusRequest. It starts at -1, so it must be set
     * to a valid position before that call.
     */
    private int selectedIndex = -1;

    /**
     * Groups from the latest non-empty list answer, refilled in onDeviceGroupListLoaded.
     */
    private List<DeviceBean> deviceList = new ArrayList<>(16);

    private void setupOptionClicks() {
        firstButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(OpenOptionActivity.this, DeviceDeployActivity.class);
                intent.putExtra("turnFlag", 0);
                intent.putExtra("groupid", getIntent().getStringExtra("groupid"));
                startActivity(intent);
            }
        });
        secondButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(OpenOptionActivity.this, DeviceDeployActivity.class);
                intent.putExtra("turnFlag", 1);
                intent.putExtra("groupid", getIntent().getStringExtra("groupid"));
                startActivity(intent);
            }
        });
    }
    private void closeActivity() {
        finish();
    }

    private void initView() {
        TitleBar titleBar = (TitleBar) findViewById(R.id.wlan_titlebar);
        titleBar.setBack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeActivity();
            }
        });
        titleBar.setTitle(ResourceUtil.getString(R.string.open_option, this));
        // 手动部署
        firstButton = (RelativeLayout) findViewById(R.id.device_button_replace1);
        // 扫码开通
        secondButton = (RelativeLayout) findViewById(R.id.device_button_replace2);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_option);
        initView();
        setupOptionClicks();
        // 加载租户信息
        loadTenantInfo();
    }

    public SwitchEquipmentSiteActivity getSwitchEquipmentSite() {
        return null;
    }

    /**
     * Missing preference entries come through as empty strings, and the bean is passed straight to
     * saveTenantId.
     */
    public void loadTenantInfo() {
        TenantIdBean tenantBean = new TenantIdBean();
        String tenantType = PreferenceHelper.getInstance(this)
            .get("TenantType", "");
        String tenantName = PreferenceHelper.getInstance(this)
            .get("TenantName", "");
        tenantBean.setTenantId(PreferenceHelper.getInstance(this).get("TenantId", ""));
        tenantBean.setTenantName(tenantName);
        tenantBean.setTenantType(tenantType);
        saveTenantId(tenantBean);
    }

    /**
     * Needs deviceList loaded and selectedIndex pointing at the chosen group; an out-of-range
     * index makes get throw IndexOutOfBoundsException.
     */
    @Override
    public ImageStatusByIdBean buildImageStatusRequest() {
        ImageStatusByIdBean imageStatusByIdBean = new ImageStatusByIdBean();
        imageStatusByIdBean.setDeviceGroupId(deviceList.get(selectedIndex).getDeviceGroupId());
        return imageStatusByIdBean;
    }

    @Override
    public void onDeviceGroupListLoaded(String deviceGroupList) {
        // Skips the answer when the activity is finishing.
        if (isFinishing()) {
            return;
        }

        // The SSID is cached as "wifiName" only when Wi-Fi is on and the name is known; every
        // other case stores an empty string, so no old name is kept. For example, a reported
        // "\"Lab\"" has its quotes removed and is stored as Lab, while Android's "<unknown ssid>"
        // placeholder is stored as "".
        WifiManager wifi = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifi.isWifiEnabled()) {
            String wifiSsid = WifiUtil.removeQuotes(wifi.getConnectionInfo().getSSID());
            if (!NetworkStrings.equalsOrBothEmpty("<unknown ssid>", wifiSsid) && !NetworkStrings.isNullOrEmpty(wifiSsid)) {
                PreferenceHelper.getInstance(this).put("wifiName", wifiSsid);
            } else {
                PreferenceHelper.getInstance(this).put("wifiName", "");
            }
        } else {
            PreferenceHelper.getInstance(this).put("wifiName", "");
        }
        // Parses the JSON list with the DeviceGroupListType type token from SelectGroupN.
        List<DeviceBean> gorups = JsonUtils.fromJson(
            deviceGroupList, new SelectGroupN.DeviceGroupListType().getType());

        // A null parse result opens an empty-data dialog that back presses and outside touches
        // cannot dismiss. An empty list only shows a toast, and in both cases deviceList keeps its
        // previous content.
        if (gorups == null) {
            EmptyDataDialog emptyDataDialog = new EmptyDataDialog(this);
            emptyDataDialog.setCancelable(false);
            emptyDataDialog.setCanceledOnTouchOutside(false);
            emptyDataDialog.show();
        } else if (gorups.isEmpty()) {
            ToastUtil2.getInstance().showToast(this, getString(R.string.wlan_device_group_is_nulll));
        } else {
            // Cleared first so a repeated answer replaces the groups instead of appending to them.
            deviceList.clear();
            for (int i = 0; i < gorups.size(); i++) {
                EquipmentEntity entity = new EquipmentEntity();
                entity.setType(2);
                entity.setEquipmentId(gorups.get(i).getDeviceGroupId());
                entity.setEquipmentName(gorups.get(i).getName());
                deviceList.add(gorups.get(i));
            }
        }
    }

    /**
     * Uses tenantId as set by saveTenantId, so loadTenantInfo must have run first.
     */
    @Override
    public DeviceGroupBean buildDeviceGroupRequest() {
        DeviceGroupBean deviceGroupBean = new DeviceGroupBean();
        deviceGroupBean.setTenantId(tenantId);
        return deviceGroupBean;
    }

    @Override
    public void onImageStatusResult(BaseResult<ImageStatusByIdBean> imageStatusByIdResponse) {
    }

    /**
     * A null bean is ignored. Otherwise tenantId is saved in preferences under "tenantId", passing
     * true as the third argument, and tenant types "0" and "1" trigger a toast with the
     * network-error text.
     */
    public void saveTenantId(TenantIdBean tenantBean) {
        if (tenantBean != null) {
            tenantId = tenantBean.getTenantId();
            tenantBean.getTenantType();
            PreferenceHelper.getInstance(this).save("tenantId", tenantId, true);
            if ("0".equals(tenantBean.getTenantType())
                || "1".equals(tenantBean.getTenantType())) {
                ToastUtil2.getInstance().showToast(this, getResources().getString(R.string.acceptance_speed_net_error_toast));
            }
        }
    }

    @Override
    public FragmentActivity getControllerActivity() {
        return OpenOptionActivity.this;
    }
}
