package com.huawei.modulelogincampus.controllerlogin.ui.register.bean;

/**
 * A country a registration may choose: its name, its code and the province code sent with it.
 */
public class RegistInfoItem {
    private String name;

    private String code;

    private String provinceCode;

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public String getProvinceCode() {
        return provinceCode;
    }
}
