/*
 * Holds cellphone, verifyCode, countryCode and newPwd strings, all four set by the constructor,
 * with setters and a toString.
 */
package com.huawei.modulelogincampus.controllerlogin.bean;

public class PhoneForgetBean {
    private String cellphone;
    private String verifyCode;
    private String countryCode;
    private String newPwd;

    /**
     * All four parameters are Strings, so the order cellphone, verifyCode, countryCode, newPwd
     * must be kept; a swap still compiles.
     */
    public PhoneForgetBean(String cellphone, String verifyCode, String countryCode, String newPwd) {
        this.cellphone = cellphone;
        this.verifyCode = verifyCode;
        this.countryCode = countryCode;
        this.newPwd = newPwd;
    }

    public String getCellphone() {
        return cellphone;
    }

    public void setCellphone(String cellphone) {
        this.cellphone = cellphone;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getNewPwd() {
        return newPwd;
    }

    public void setNewPwd(String newPwd) {
        this.newPwd = newPwd;
    }

    @Override
    public String toString() {
        // Fields print in declaration order inside single quotes, and a null one shows as 'null';
        // every field, newPwd included, appears in the output.
        return "PhoneForgetBean{" + "cellphone='" + this.cellphone + "'" + ", verifyCode='" + this.verifyCode + "'"
                + ", countryCode='" + this.countryCode + "'" + ", newPwd='" + this.newPwd + "'" + "}";
    }
}
