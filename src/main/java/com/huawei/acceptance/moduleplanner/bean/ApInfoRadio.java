/*
 * Holds an access point's radio and inventory details as strings, together with two frequency
 * lists, either of which may be the one that is filled. getApFrequencyDtos merges the two, while
 * getApFreList returns only the older list.
 */
package com.huawei.acceptance.moduleplanner.bean;

import java.util.List;

/**
 * Ap无线信号参数
 */
public class ApInfoRadio {
    private String apName;

    private String apMAC;

    private String apIp;

    private String apType;

    private String apScene;

    /**
     * Height is kept as a String, so callers parse it themselves if they need a number.
     */
    private String apHigh;

    private String apRemark;

    private String apSetType;

    private String apSN;

    /**
     * Older frequency list. It is read directly through getApFreList and is the fallback of
     * getApFrequencyDtos.
     */
    private List<ApInfoFrequency> apFreList;

    /**
     * 新的场景仿真会返回该字段
     */
    private List<ApInfoFrequency> apFrequencyDtos;

    /**
     * 获取AP频段信息
     *
     * @return List
     */
    public List<ApInfoFrequency> getApFreList() {
        return apFreList;
    }

    /**
     * 获取AP频段信息
     *
     * @return List
     */
    public List<ApInfoFrequency> getApFrequencyDtos() {
        // The fallback triggers only on null: a non-null empty apFrequencyDtos is returned as is,
        // even if apFreList has entries. With apFrequencyDtos null and apFreList holding two
        // entries, those two entries are returned.
        return apFrequencyDtos != null ? apFrequencyDtos : apFreList;
    }

    public String getApHigh() {
        return apHigh;
    }

    public String getApIp() {
        return apIp;
    }

    public String getApMAC() {
        return apMAC;
    }

    public String getApName() {
        return apName;
    }

    public String getApRemark() {
        return apRemark;
    }

    public String getApSN() {
        return apSN;
    }

    public String getApScene() {
        return apScene;
    }

    public String getApSetType() {
        return apSetType;
    }

    public String getApType() {
        return apType;
    }

    public void setApFreList(List<ApInfoFrequency> apFreList) {
        this.apFreList = apFreList;
    }

    public void setApFrequencyDtos(List<ApInfoFrequency> apFrequencyDtos) {
        this.apFrequencyDtos = apFrequencyDtos;
    }

    public void setApHigh(String apHigh) {
        this.apHigh = apHigh;
    }

    public void setApIp(String apIp) {
        this.apIp = apIp;
    }

    public void setApMAC(String apMAC) {
        this.apMAC = apMAC;
    }

    public void setApName(String apName) {
        this.apName = apName;
    }

    public void setApRemark(String apRemark) {
        this.apRemark = apRemark;
    }

    public void setApSN(String apSN) {
        this.apSN = apSN;
    }

    public void setApScene(String apScene) {
        this.apScene = apScene;
    }

    public void setApSetType(String apSetType) {
        this.apSetType = apSetType;
    }

    public void setApType(String apType) {
        this.apType = apType;
    }
}
