/*
 * Holds grantType, userName, value, appClientId and verifycode strings, with getters, setters and
 * a toString that prints all five.
 */
package com.huawei.modulelogincampus.controllerlogin.bean;

public class UserLoginBean {
    private String grantType;
    private String userName;
    private String value;
    private String appClientId;
    private String verifycode;

    /**
     * Takes four of the five fields; verifycode is not a parameter and stays null until
     * setVerifycode is called. The four Strings must be passed in signature order, since a swap
     * still compiles.
     */
    public UserLoginBean(String grantType, String userName, String value, String appClientId) {
        this.grantType = grantType;
        this.userName = userName;
        this.value = value;
        this.appClientId = appClientId;
    }

    public String getAppClientId() {
        return appClientId;
    }

    public void setAppClientId(String appClientId) {
        this.appClientId = appClientId;
    }

    public String getGrantType() {
        return grantType;
    }

    public void setGrantType(String grantType) {
        this.grantType = grantType;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getVerifycode() {
        return verifycode;
    }

    public void setVerifycode(String verifycode) {
        this.verifycode = verifycode;
    }

    @Override
    public String toString() {
        // Each value sits in single quotes and a null one shows as 'null', so an instance built
        // without calling setVerifycode ends with verifycode='null'.
        return "UserLoginBean{" + "grantType='" + grantType + '\'' + ", userName='" + userName + '\'' + ", value='"
                + value + '\'' + ", appClientId='" + appClientId + '\'' + ", verifycode='" + verifycode + '\'' + '}';
    }
}
