package com.huawei.acceptance.moduleoperation.localap.view;

import com.huawei.acceptance.moduleoperation.localap.bean.DeviceGroupBean;
import com.huawei.acceptance.moduleoperation.localap.service.SearchDataProvider;

/**
 * A screen that lists the tenant's device groups (sites) through the controller (EquipmentService2)
 * and reads the buildings and floors of the one chosen.
 */
public interface DeviceGroupView extends SearchDataProvider {
    /**
     * The tenant whose device groups are listed.
     */
    DeviceGroupBean buildDeviceGroupRequest();

    /**
     * @param groups the device groups as a JSON array ("[]" when there are none)
     */
    void onDeviceGroupListLoaded(String groups);
}
