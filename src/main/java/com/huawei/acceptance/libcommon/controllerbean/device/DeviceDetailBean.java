/*
 * Holds the detail record of one device: identity, location, group, tenant, load ratios, traffic
 * and user counts. Class-level Lombok generates getters and setters, but Lombok skips any getter
 * written by hand, so the explicit String getters take effect. They return an empty string instead
 * of null. Fields without an explicit getter, such as createTime, tenantId or tags, keep plain
 * Lombok getters and can return null. All three request hooks return null, so the class serves
 * only as a data holder.
 */
package com.huawei.acceptance.libcommon.controllerbean.device;

import com.huawei.acceptance.libcommon.util.httpclient.BaseHttpRequest;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

import org.apache.http.HttpEntity;

/**
 * @Description 设备详情
 *
 */
@Getter
@Setter
public class DeviceDetailBean extends BaseHttpRequest implements Serializable {

    /**
     * Fixed serialization version for Serializable; changing it makes previously serialized
     * instances fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    private String assSuccessRatio;

    private String building;

    private String cpuRatio;

    private String createTime;

    private String description;

    private String deviceCategory;

    /**
     * The only field with a non-null initial value. A new instance reports an empty group id even
     * before the getter's null check comes into play.
     */
    private String deviceGroupId = "";

    private String deviceGroupName;

    private String deviceGroupType;

    private String deviceId;

    private String deviceModel;

    private String deviceName;

    private String disdUseRatio;

    private String diskUseRatio;

    private String downFlow;

    private String esn;

    private String faultTime;

    private String floor;

    /**
     * Primitive floats default to 0.0, so an unset coordinate cannot be told apart from an
     * explicit zero.
     */
    private float gisLat;

    private float gisLon;

    private String indoorMapPathX;

    private String indoorMapPathY;

    private String ip;

    private String lanIp;

    private String mac;

    private String memoryRatio;

    private String modifyTime;

    private String neType;

    private String offlineRatio;

    private String registerTime;

    private String resourceId;

    /**
     * Array property with a plain Lombok getter and setter, so it can be null and is shared with
     * whoever passed it in.
     */
    private String[] role;

    private String runTime;

    private String sortField;

    private String startupTime;

    /**
     * Primitive int defaults to 0 when never set, and has no null-to-empty handling.
     */
    private int status;

    private String systemIp;

    private String tags;

    private String tenantId;

    private String tenantName;

    private String terminalNumbers;

    private String totalFlow;

    private String type;

    private String upFlow;

    /**
     * Primitive long, so it defaults to 0 rather than null when absent.
     */
    private long userNum;

    /**
     * Per-band user counts are primitive ints and default to 0, unlike the String counters such as
     * terminalNumbers, which come back as an empty string.
     */
    private int userStatisticOf2g;

    private int userStatisticOf5g;

    private String vendor;

    private String version;

    /**
     * Null is mapped to "". For example, a fresh instance with assSuccessRatio unset returns "",
     * and callers can concatenate or compare without a null check.
     */
    public String getAssSuccessRatio() {
        return assSuccessRatio == null ? "" : assSuccessRatio;
    }

    public String getBuilding() {
        return building == null ? "" : building;
    }

    public String getCpuRatio() {
        return cpuRatio == null ? "" : cpuRatio;
    }

    public String getDescription() {
        return description == null ? "" : description;
    }

    public String getDeviceCategory() {
        return deviceCategory == null ? "" : deviceCategory;
    }

    /**
     * The null check still matters because setDeviceGroupId can overwrite the initial "" with
     * null.
     */
    public String getDeviceGroupId() {
        return deviceGroupId == null ? "" : deviceGroupId;
    }

    public String getDeviceGroupName() {
        return deviceGroupName == null ? "" : deviceGroupName;
    }

    public String getDeviceGroupType() {
        return deviceGroupType == null ? "" : deviceGroupType;
    }

    public String getDeviceId() {
        return deviceId == null ? "" : deviceId;
    }

    public String getDeviceName() {
        return deviceName == null ? "" : deviceName;
    }

    /**
     * Backed by its own field, separate from diskUseRatio; each getter reads only its own value.
     */
    public String getDisdUseRatio() {
        return disdUseRatio == null ? "" : disdUseRatio;
    }

    public String getDiskUseRatio() {
        return diskUseRatio == null ? "" : diskUseRatio;
    }

    public String getDownFlow() {
        return downFlow == null ? "" : downFlow;
    }

    public String getEsn() {
        return esn == null ? "" : esn;
    }

    public String getFaultTime() {
        return faultTime == null ? "" : faultTime;
    }

    public String getFloor() {
        return floor == null ? "" : floor;
    }

    public String getIndoorMapPathX() {
        return indoorMapPathX == null ? "" : indoorMapPathX;
    }

    public String getIndoorMapPathY() {
        return indoorMapPathY == null ? "" : indoorMapPathY;
    }

    public String getIp() {
        return ip == null ? "" : ip;
    }

    public String getLanIp() {
        return lanIp == null ? "" : lanIp;
    }

    public String getMac() {
        return mac == null ? "" : mac;
    }

    public String getMemoryRatio() {
        return memoryRatio == null ? "" : memoryRatio;
    }

    public String getOfflineRatio() {
        return offlineRatio == null ? "" : offlineRatio;
    }

    public String getRunTime() {
        return runTime == null ? "" : runTime;
    }

    public String getStartupTime() {
        return startupTime == null ? "" : startupTime;
    }

    public String getTerminalNumbers() {
        return terminalNumbers == null ? "" : terminalNumbers;
    }

    public String getTotalFlow() {
        return totalFlow == null ? "" : totalFlow;
    }

    public String getType() {
        return type == null ? "" : type;
    }

    public String getUpFlow() {
        return upFlow == null ? "" : upFlow;
    }

    public String getVersion() {
        return version == null ? "" : version;
    }

    /**
     * Stores the value unchanged, including null; reads through getDeviceGroupId still return ""
     * for null.
     */
    public void setDeviceGroupId(String deviceGroupId) {
        this.deviceGroupId = deviceGroupId;
    }

    /**
     * Sets esn, version and mac in one call, in that parameter order. Swapping arguments silently
     * stores the wrong values, since all three are Strings.
     */
    public void setDeviceInfo(String esn, String version, String mac) {
        this.esn = esn;
        this.version = version;
        this.mac = mac;
    }

    /**
     * Returning null here, and from the other two hooks, means this bean carries no request of its
     * own.
     */
    @Override
    public String getConditionUrl() {
        return null;
    }

    @Override
    public String getStringEntity() {
        return null;
    }

    @Override
    public HttpEntity getHttpEntity() {
        return null;
    }
}
