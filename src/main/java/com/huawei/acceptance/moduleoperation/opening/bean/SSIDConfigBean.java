/*
 * Holds one wireless network's configuration: frequency as text, SSID name, password, and whether
 * the SSID is hidden.
 */
package com.huawei.acceptance.moduleoperation.opening.bean;

public class SSIDConfigBean {
    /**
     * 频率
     */
    private String frequency;

    /**
     * ssid 的名称
     */
    private String ssidName;

    /**
     * 是否隐藏ssid true 隐藏 false 显示
     */
    private boolean isHide;

    /**
     * ssid 密码
     */
    private String ssidPwd;

    public String getFrequency() {
        return frequency;
    }

    public String getSSIDName() {
        return ssidName;
    }

    /**
     * Returns the password exactly as set, held as a plain String.
     */
    public String getSSIDPwd() {
        return ssidPwd;
    }

    public boolean isHide() {
        return isHide;
    }

    public void setFrequency(String frequency) {
        this.frequency = frequency;
    }

    /**
     * Writes the field that isHide returns; new beans start not hidden.
     */
    public void setHide(boolean hide) {
        isHide = hide;
    }

    public void setSSIDName(String ssidName) {
        this.ssidName = ssidName;
    }

    public void setSSIDPwd(String ssidPwd) {
        this.ssidPwd = ssidPwd;
    }
}
