/*
 * Serializable set of values for one SSID: name, password and encryption mode, IP address and
 * mask, uplink and downlink rates, a code and the effective band. It only stores what setters are
 * given; the rates are kept as strings and nothing is parsed or checked.
 */
package com.huawei.acceptance.moduleoperation.opening.bean;

import java.io.Serializable;

public class SsidInfoBean implements Serializable {

    /**
     * Fixed at 1, so serialized instances stay readable after compatible field changes.
     */
    private static final long serialVersionUID = 1L;

    /**
     * ip地址
     */
    private String ipAddress;

    /**
     * Ip mask
     */
    private String ipMask;

    /**
     * Up link rate
     */
    private String uplinKRate;

    /**
     * 密码
     */
    private String keyPassword;

    /**
     * Down link rate
     */
    private String downlinkRate;

    /**
     * 加密类型
     */
    private int encryptMode;

    /**
     * Starts at 0, as does encryptMode; no meaning is given to either value here.
     */
    private int code;

    /**
     * SSID 名称
     */
    private String name;

    /**
     * 生效的频段
     */
    private int effectiveRf = 2;

    public int getCode() {
        return code;
    }

    public String getDownlinkRate() {
        return downlinkRate;
    }

    public int getEffectiveRf() {
        return effectiveRf;
    }

    public int getEncryptMode() {
        return encryptMode;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public String getIpMask() {
        return ipMask;
    }

    public String getKeyPassword() {
        return keyPassword;
    }

    public String getName() {
        return name;
    }

    public String getUplinKRate() {
        return uplinKRate;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setDownlinkRate(String downlinkRate) {
        this.downlinkRate = downlinkRate;
    }

    /**
     * effectiveRf starts at 2 until this is called; any int is accepted.
     */
    public void setEffectiveRf(int effectiveRf) {
        this.effectiveRf = effectiveRf;
    }

    public void setEncryptMode(int encryptMode) {
        this.encryptMode = encryptMode;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public void setIpMask(String ipMask) {
        this.ipMask = ipMask;
    }

    public void setKeyPassword(String keyPassword) {
        this.keyPassword = keyPassword;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The accessor names keep the field's spelling, uplinKRate, which is also the name used in the
     * serialized form.
     */
    public void setUplinKRate(String uplinKRate) {
        this.uplinKRate = uplinKRate;
    }
}
