/*
 * Holds one device alarm record as plain mutable fields, read and written through matching getters
 * and setters with no validation or derived values. Nothing here links the fields: clearStatus and
 * clearDate, for instance, are set independently, so a caller must keep them consistent itself.
 * Until a setter runs, the long and int fields read as 0 and the String fields as null.
 */
package com.huawei.acceptance.modulestation.tenant.bean;

/**
 * 设备告警信息
 * 
 */

public class AlarmBean {
    /**
     * Occurrence time is stored as a raw long; this class applies no unit or time-zone conversion.
     */
    private long occtime;

    private String alarmName;

    /**
     * The count is kept as an int exactly as supplied; no lower bound is enforced, so a negative
     * value is stored unchanged.
     */
    private int alarmcount;

    private String deviceName;

    private String objectInstance;

    private String mac;

    private String sn;

    /**
     * Kept as a plain int code rather than a boolean; this class gives no meaning to particular
     * values.
     */
    private int clearStatus;

    private String suggestion;

    private String alarmReason;

    private String additionalInformation;

    /**
     * The level is an unchecked int, so any range is left to whoever fills the bean.
     */
    private int alarmLevel;

    /**
     * The clear time is a raw long alongside occtime and reads 0 when it was never set.
     */
    private long clearDate;

    private String sort;

    private int alarmID;

    public String getAdditionalInformation() {
        return additionalInformation;
    }

    public int getAlarmID() {
        return alarmID;
    }

    public int getAlarmLevel() {
        return alarmLevel;
    }

    public String getAlarmName() {
        return alarmName;
    }

    public String getAlarmReason() {
        return alarmReason;
    }

    public int getAlarmcount() {
        return alarmcount;
    }

    public long getClearDate() {
        return clearDate;
    }

    public int getClearStatus() {
        return clearStatus;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getMac() {
        return mac;
    }

    public String getObjectInstance() {
        return objectInstance;
    }

    public long getOcctime() {
        return occtime;
    }

    public String getSn() {
        return sn;
    }

    public String getSort() {
        return sort;
    }

    public String getSuggestion() {
        return suggestion;
    }

    public void setAdditionalInformation(String additionalInformation) {
        this.additionalInformation = additionalInformation;
    }

    public void setAlarmID(int alarmID) {
        this.alarmID = alarmID;
    }

    public void setAlarmLevel(int alarmLevel) {
        this.alarmLevel = alarmLevel;
    }

    public void setAlarmName(String alarmName) {
        this.alarmName = alarmName;
    }

    public void setAlarmReason(String alarmReason) {
        this.alarmReason = alarmReason;
    }

    public void setAlarmcount(int alarmcount) {
        this.alarmcount = alarmcount;
    }

    public void setClearDate(long clearDate) {
        this.clearDate = clearDate;
    }

    public void setClearStatus(int clearStatus) {
        this.clearStatus = clearStatus;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setObjectInstance(String objectInstance) {
        this.objectInstance = objectInstance;
    }

    public void setOcctime(long occtime) {
        this.occtime = occtime;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public void setSuggestion(String suggestion) {
        this.suggestion = suggestion;
    }
}
