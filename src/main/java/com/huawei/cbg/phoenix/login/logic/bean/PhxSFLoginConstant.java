/*
 * Shared constants for second-factor authentication and login: one UI name and two end-of-login
 * status codes.
 */
package com.huawei.cbg.phoenix.login.logic.bean;

/**
 * 二次认证及登录使用的常量
 */
public class PhxSFLoginConstant {
    /**
     * 二次认证对应的UIName
     */
    public static final String PHX_SF_UI_CUSTOMER_SERVICE = "phx_sf_ui_customer_service";

    /**
     * 二次认证登录结束返回状态码 成功
     */
    public static final int PHX_SF_LOGIN_SUCCESS = 1;

    /**
     * 二次认证登录结束返回状态码 取消
     */
    public static final int PHX_SF_LOGIN_CANCEL = 2;

    /**
     * Throws so this constants holder can never be instantiated, even through reflection.
     */
    private PhxSFLoginConstant() {
        throw new IllegalStateException("Utility class");
    }
}
