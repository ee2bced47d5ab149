/*
 * Tracks one AP through a firmware update: its id, MAC, name and device type, the current and
 * pushed version and patch, and whether an update applies. It also holds detail text in two
 * languages, plus status, progress text and a numeric progress value. Instances are mutable and
 * can be copied with clone, so a caller can keep a snapshot while the original keeps changing.
 */
package com.huawei.acceptance.moduleoperation.opening.bean;

import androidx.annotation.NonNull;

public class APUpdate implements Cloneable {
    private int apId;
    private String mac;
    private String deviceType;
    private String curVer;
    private String curPatch;
    private boolean update;
    private String pushVer;
    private String pushPatch;
    private String detail;
    private String detailEn;
    private String name;
    private String updateStatus;
    /**
     * Progress is kept twice, as text in updateProgress and as an int in currentProgress; the
     * setters do not keep them in step, so each must be set on its own.
     */
    private String updateProgress;
    private String updateStatusTip;
    private int currentProgress;

    /**
     * Uses Object.clone, a field-by-field shallow copy; since every field is a primitive or an
     * immutable String, the copy shares no mutable state with the source. The class implements
     * Cloneable, so super.clone will not actually throw, but callers still have to handle the
     * checked exception.
     */
    @NonNull
    @Override
    public APUpdate clone() throws CloneNotSupportedException {
        return (APUpdate) super.clone();
    }

    public int getAPId() {
        return apId;
    }

    public String getCurPatch() {
        return curPatch;
    }

    public String getCurVer() {
        return curVer;
    }

    public int getCurrentProgress() {
        return currentProgress;
    }

    public String getDetail() {
        return detail;
    }

    public String getDetailEn() {
        return detailEn;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getMac() {
        return mac;
    }

    public String getName() {
        return name;
    }

    public String getPushPatch() {
        return pushPatch;
    }

    public String getPushVer() {
        return pushVer;
    }

    public String getUpdateProgress() {
        return updateProgress;
    }

    public String getUpdateStatus() {
        return updateStatus;
    }

    public String getUpdateStatusTip() {
        return updateStatusTip;
    }

    public boolean isUpdate() {
        return update;
    }

    public void setAPId(int apId) {
        this.apId = apId;
    }

    public void setCurPatch(String curPatch) {
        this.curPatch = curPatch;
    }

    public void setCurVer(String curVer) {
        this.curVer = curVer;
    }

    public void setCurrentProgress(int currentProgress) {
        this.currentProgress = currentProgress;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setDetailEn(String detailEn) {
        this.detailEn = detailEn;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPushPatch(String pushPatch) {
        this.pushPatch = pushPatch;
    }

    public void setPushVer(String pushVer) {
        this.pushVer = pushVer;
    }

    public void setUpdate(boolean update) {
        this.update = update;
    }

    public void setUpdateProgress(String updateProgress) {
        this.updateProgress = updateProgress;
    }

    public void setUpdateStatus(String updateStatus) {
        this.updateStatus = updateStatus;
    }

    public void setUpdateStatusTip(String updateStatusTip) {
        this.updateStatusTip = updateStatusTip;
    }
}
