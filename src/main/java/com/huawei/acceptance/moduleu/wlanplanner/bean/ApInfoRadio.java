/*
 * Holds one access point's descriptive attributes as strings (name, scene, set type, height, type,
 * remark, IP, MAC, serial number) plus two lists of ApInfoFrequency. The two lists act as
 * alternates: getApFrequencyDtos returns apFrequencyDtos when it is non-null and otherwise
 * apFreList, while getApFreList always returns its own field.
 */
package com.huawei.acceptance.moduleu.wlanplanner.bean;

import java.util.List;

public class ApInfoRadio {
    private String apName;

    private String apScene;

    private String apSetType;

    /**
     * Height is kept as a string and is not parsed or checked here.
     */
    private String apHigh;

    private String apType;

    private String apRemark;

    private String  apIp;

    private String apMAC;

    private String apSN;

    private List<ApInfoFrequency> apFrequencyDtos;

    private List<ApInfoFrequency> apFreList;

    public List<ApInfoFrequency> getApFreList() {
        return apFreList;
    }

    public void setApFreList(List<ApInfoFrequency> apFreList) {
        this.apFreList = apFreList;
    }

    public String getApName() {
        return apName;
    }

    public void setApName(String apName) {
        this.apName = apName;
    }

    public String getApScene() {
        return apScene;
    }

    public void setApScene(String apScene) {
        this.apScene = apScene;
    }

    public String getApSetType() {
        return apSetType;
    }

    public void setApSetType(String apSetType) {
        this.apSetType = apSetType;
    }

    public String getApHigh() {
        return apHigh;
    }

    public void setApHigh(String apHigh) {
        this.apHigh = apHigh;
    }

    public String getApType() {
        return apType;
    }

    public void setApType(String apType) {
        this.apType = apType;
    }

    public String getApRemark() {
        return apRemark;
    }

    public void setApRemark(String apRemark) {
        this.apRemark = apRemark;
    }

    public String getApIp() {
        return apIp;
    }

    public void setApIp(String apIp) {
        this.apIp = apIp;
    }

    public String getApMAC() {
        return apMAC;
    }

    public void setApMAC(String apMAC) {
        this.apMAC = apMAC;
    }

    public String getApSN() {
        return apSN;
    }

    public void setApSN(String apSN) {
        this.apSN = apSN;
    }

    public List<ApInfoFrequency> getApFrequencyDtos() {
        // Only null triggers the fallback: with apFrequencyDtos null and apFreList holding two
        // entries, the two entries are returned, but an empty apFrequencyDtos list is returned as
        // is even if apFreList has entries.
        return apFrequencyDtos == null ? apFreList : apFrequencyDtos;
    }

    public void setApFrequencyDtos(List<ApInfoFrequency> apFrequencyDtos) {
        this.apFrequencyDtos = apFrequencyDtos;
    }

}
