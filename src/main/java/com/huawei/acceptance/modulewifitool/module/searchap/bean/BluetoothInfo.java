/*
 * A serializable record of one Bluetooth device as it is displayed: name, address, rssi and max
 * stored as strings, an int device type and a FactoryInfo.
 */
package com.huawei.acceptance.modulewifitool.module.searchap.bean;

import com.huawei.acceptance.datacommon.database.bean.FactoryInfo;

import java.io.Serializable;

/**
 * 蓝牙信息
 */
public class BluetoothInfo implements Serializable {

    /**
     * With an explicit id, Java serialization does not derive one from the class shape, so adding
     * methods does not make older serialized objects unreadable.
     */
    private static final long serialVersionUID = 1L;

    private String name;

    private String address;

    /**
     * Kept as text, so callers must parse it before comparing signal strengths.
     */
    private String rssi;

    private int deviceType;

    private String max;

    private FactoryInfo factoryInfo;

    public String getAddress() {
        return address;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public FactoryInfo getFactoryInfo() {
        return factoryInfo;
    }

    public String getMax() {
        return max;
    }

    public String getName() {
        return name;
    }

    public String getRssi() {
        return rssi;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public void setFactoryInfo(FactoryInfo factoryInfo) {
        this.factoryInfo = factoryInfo;
    }

    public void setMax(String max) {
        this.max = max;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRssi(String rssi) {
        this.rssi = rssi;
    }

    @Override
    public String toString() {
        // max is not included here, so two objects that differ only in max print the same.
        return "BluetoothInfo{" +
                "name='" + name + '\'' +
                ", address='" + address + '\'' +
                ", rssi='" + rssi + '\'' +
                ", deviceType=" + deviceType +
                ", factoryInfo=" + factoryInfo +
                '}';
    }
}
