package com.huawei.acceptance.modulestation.tenant.view.activity;

import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.controllerbean.BaseResult;
import com.huawei.acceptance.libcommon.controllerbean.device.DeviceDetailBean;
import com.huawei.acceptance.libscan.bean.DeviceInfoHolder;
import com.huawei.acceptance.moduleoperation.localap.bean.DeleteDevicesBean;
import com.huawei.acceptance.moduleoperation.localap.bean.DeleteOldVerDevicesBean;
import com.huawei.acceptance.modulestation.bean.ModifyRfRequestEntity;
import com.huawei.acceptance.modulestation.bean.RfBean;
import com.huawei.acceptance.modulestation.tenant.bean.ConfigDetailBean;
import com.huawei.acceptance.modulestation.tenant.bean.ConfigDetailRequestEntity;

/**
 * The device detail screen as DeviceOperator sees it: the requests it builds and the answers it
 * shows (answer texts are null when the controller could not be reached).
 */
public interface DeviceDetailCallback {
    BaseActivity getBaseActivity();

    /**
     * The device worked on: its serial number and controller id.
     */
    DeviceInfoHolder getDeviceInfoHolder();

    RfBean buildRfBean();

    ConfigDetailRequestEntity buildConfigDetailRequest();

    DeleteDevicesBean buildDeleteDevicesRequest();

    DeleteOldVerDevicesBean buildDeleteOldVerRequest();

    /**
     * The radio settings with the radio at position switched on or off.
     */
    ModifyRfRequestEntity buildModifyRfRequest(Boolean isChecked, int position);

    void onDeviceDetailLoaded(BaseResult<DeviceDetailBean> result, boolean needTip);

    /**
     * The switch's ethernet and Eth-Trunk ports.
     */
    void onSwPortLoaded(String resultStr);

    /**
     * The radios' performance (or "403" without the right to it).
     */
    void onRfListLoaded(String resultStr);

    /**
     * The radios' list, asked for when the performance query was refused.
     */
    void onRadioListLoaded(String resultStr);

    /**
     * The radios' settings, which a change of one radio sends back with that change.
     */
    void onRfResponseLoaded(String resultStr);

    void onRfModified(String resultStr);

    void showConfigStatus(ConfigDetailBean configDetailBean);

    void onDeviceDeleted(String result);

    void onDeleteFailed(String message);

    /**
     * A restart or re-deployment: 1 when the controller took it, 0 otherwise, and its message.
     */
    void onStatusMessage(int status, String message);
}
