/*
 * Holds identity, type, verifyCode and multiRegionName strings, with getters and setters and no
 * other logic.
 */
package com.huawei.modulelogincampus.controllerlogin.bean;

public class ForgetPwdBean {
    private String identity;
    private String type;
    private String multiRegionName;
    private String verifyCode;

    /**
     * multiRegionName is not a parameter, so it stays null until setMultiRegionName is called. The
     * three Strings must be passed as identity, type, verifyCode, because a swap still compiles.
     */
    public ForgetPwdBean(String identity, String type, String verifyCode) {
        this.identity = identity;
        this.type = type;
        this.verifyCode = verifyCode;
    }

    public String getIdentity() {
        return identity;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    public String getMultiRegionName() {
        return multiRegionName;
    }

    public void setMultiRegionName(String multiRegionName) {
        this.multiRegionName = multiRegionName;
    }
}
