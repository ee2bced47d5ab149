/*
 * A plain serializable holder that pairs a device type and model with a list of devicePN strings
 * and has no behaviour beyond get and set.
 */
package com.huawei.acceptance.libcommon.controllerbean.device;

import java.io.Serializable;
import java.util.List;

/**
 * 设备类型与型号实体类
 */
public class DeviceModelBean implements Serializable {

    /**
     * The fields are package-private, so code in this package can also read and write them without
     * going through the accessors.
     */
    String deviceType;

    String deviceModel;

    List<String> devicePN;

    public String getDeviceModel() {
        return deviceModel;
    }

    public List<String> getDevicePN() {
        return devicePN;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void setDevicePN(List<String> devicePN) {
        this.devicePN = devicePN;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }
}
