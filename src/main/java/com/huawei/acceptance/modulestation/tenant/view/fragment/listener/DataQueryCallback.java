package com.huawei.acceptance.modulestation.tenant.view.fragment.listener;

import com.huawei.acceptance.libcommon.base.BaseFragment;
import com.huawei.acceptance.modulestation.bean.TopTrafficDevice;
import com.huawei.acceptance.modulestation.tenant.bean.DeviceGroupNumEntity;
import com.huawei.acceptance.modulestation.tenant.bean.SSIDBean;
import com.huawei.acceptance.modulestation.tenant.bean.SSIDRequestEntity;

import java.util.List;

/**
 * A screen that shows a site's top devices and SSIDs by traffic over a period (DataPresenter).
 */
public interface DataQueryCallback {
    BaseFragment getFragment();

    /**
     * The top-devices query of the period.
     */
    DeviceGroupNumEntity getDeviceGroupRequest(int period);

    /**
     * The SSID query of the period.
     */
    SSIDRequestEntity getSsidRequest(int period);

    void onTopDevicesLoaded(List<TopTrafficDevice> trafficDevices, int period);

    void onSsidsLoaded(List<SSIDBean> ssids, int period);

    /**
     * Both queries of a period ended.
     */
    default void onLoadFinished() {
    }
}
