/*
 * Holds one static route of a device as plain String fields plus a boolean that records whether it
 * may be modified, along with the name, type and ESN of the device. There are only getters and
 * setters, with no validation or parsing, so the address, mask and priority stay as text.
 */
package com.huawei.acceptance.modulestation.tenant.bean;

public class DeviceStaticRouteBean {
    /**
     * The destination is free text; nothing here checks its format or that it agrees with the
     * mask.
     */
    private String destinationAdress;

    // 掩码
    private String mask;

    // 下一跳
    private String nextHop;

    // 来源
    private String source;

    // 优先级
    private String priority;

    // 描述
    private String description;

    // 路由ID
    private String routeId;

    // 是否可以被修改
    private boolean modifiyEnable;

    /**
     * These three fields identify the owning device and are set independently of the route fields.
     */
    private String deviceName;

    private String deviceType;

    private String deviceEsn;

    public String getDescription() {
        return description;
    }

    public String getDestinationAdress() {
        return destinationAdress;
    }

    public String getDeviceEsn() {
        return deviceEsn;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getMask() {
        return mask;
    }

    public String getNextHop() {
        return nextHop;
    }

    public String getPriority() {
        return priority;
    }

    public String getRouteId() {
        return routeId;
    }

    public String getSource() {
        return source;
    }

    /**
     * Defaults to false, so a route reads as not modifiable until setModifiyEnable(true) is
     * called.
     */
    public boolean isModifiyEnable() {
        return modifiyEnable;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDestinationAdress(String destinationAdress) {
        this.destinationAdress = destinationAdress;
    }

    public void setDeviceEsn(String deviceEsn) {
        this.deviceEsn = deviceEsn;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setMask(String mask) {
        this.mask = mask;
    }

    public void setModifiyEnable(boolean modifiyEnable) {
        this.modifiyEnable = modifiyEnable;
    }

    public void setNextHop(String nextHop) {
        this.nextHop = nextHop;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    public void setRouteId(String routeId) {
        this.routeId = routeId;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
