/*
 * Pairs a DevicesPackageInfo record with a selection flag, so a list can mark chosen items without
 * changing the records; selected starts false and the record starts null until set.
 */
package com.huawei.acceptance.modulestation.bean;

import com.huawei.acceptance.datacommon.database.bean.DevicesPackageInfo;

public class DevicesPackageInfoSelectBean {

    private DevicesPackageInfo devicesPackageInfo;
    private boolean selected;

    public DevicesPackageInfo getDevicesPackageInfo() {
        return devicesPackageInfo;
    }

    public void setDevicesPackageInfo(DevicesPackageInfo devicesPackageInfo) {
        this.devicesPackageInfo = devicesPackageInfo;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

}
