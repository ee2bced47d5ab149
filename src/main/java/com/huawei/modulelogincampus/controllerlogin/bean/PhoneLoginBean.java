package com.huawei.modulelogincampus.controllerlogin.bean;

/**
 * A phone login of the controller's app API: the number, the SMS code and the country's area code.
 */
public class PhoneLoginBean {
    private final String phone;

    private final String verifyCode;

    private final String areaCode;

    public PhoneLoginBean(String phone, String verifyCode, String areaCode) {
        this.phone = phone;
        this.verifyCode = verifyCode;
        this.areaCode = areaCode;
    }

    public String getPhone() {
        return phone;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    public String getAreaCode() {
        return areaCode;
    }
}
