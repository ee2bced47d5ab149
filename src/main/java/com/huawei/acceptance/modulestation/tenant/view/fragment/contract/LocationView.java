package com.huawei.acceptance.modulestation.tenant.view.fragment.contract;

import com.huawei.acceptance.libcommon.base.BaseFragment;
import com.huawei.acceptance.libcommon.controllerbean.BaseResult;
import com.huawei.acceptance.modulestation.tenant.bean.FloorBean;
import com.huawei.acceptance.modulestation.tenant.bean.FloorDeviceBean;
import com.huawei.acceptance.modulestation.tenant.bean.LocationEntity;

/**
 * A screen showing a floor's map and the devices placed on it (InnerLocationPresenter).
 */
public interface LocationView {
    /**
     * The site, building and floor shown.
     */
    LocationEntity getLocation();

    void onFloorLoaded(BaseResult<FloorBean> floor);

    void onFloorDevicesLoaded(BaseResult<FloorDeviceBean> devices);

    /**
     * The floor has no map or no devices.
     */
    void clearDeviceMarkers();

    BaseFragment getFragment();
}
