/*
 * Pairs an AP's identity (id, name, type and MAC) with text descriptions of interference on its
 * 2.4G and 5G bands. The identity is given at construction through the only constructor. The two
 * descriptions begin null and are filled later through their setters, so readers must allow for a
 * missing description.
 */
package com.huawei.acceptance.moduleoperation.opening.bean;

public class APInterferenceBean {
    /**
     * ap id
     */
    private int apId;
    /**
     * ap name
     */
    private String apName;
    /**
     * ap 类型
     */
    private String apType;
    /**
     * ap mac地址
     */
    private String apMac;
    /**
     * 2.4g干扰描述
     */
    private String interfere24Desc;
    /**
     * 5g干扰描述
     */
    private String interfere5Desc;

    /**
     * There is no no-argument constructor, so every instance starts with all four identity values
     * supplied; the setters can still replace them afterwards.
     */
    public APInterferenceBean(int apId, String apName, String apType, String apMac) {
        this.apId = apId;
        this.apName = apName;
        this.apType = apType;
        this.apMac = apMac;
    }

    public int getApId() {
        return apId;
    }

    public String getApMac() {
        return apMac;
    }

    public String getApName() {
        return apName;
    }

    public String getApType() {
        return apType;
    }

    public String getInterfere24Desc() {
        return interfere24Desc;
    }

    public String getInterfere5Desc() {
        return interfere5Desc;
    }

    public void setApId(int apId) {
        this.apId = apId;
    }

    public void setApMac(String apMac) {
        this.apMac = apMac;
    }

    public void setApName(String apName) {
        this.apName = apName;
    }

    public void setApType(String apType) {
        this.apType = apType;
    }

    public void setInterfere24Desc(String interfere24Desc) {
        this.interfere24Desc = interfere24Desc;
    }

    public void setInterfere5Desc(String interfere5Desc) {
        this.interfere5Desc = interfere5Desc;
    }
}
