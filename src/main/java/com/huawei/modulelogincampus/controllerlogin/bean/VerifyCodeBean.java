package com.huawei.modulelogincampus.controllerlogin.bean;

/**
 * Whom the controller sends a verify code: a phone number ("86-13800001234") or an e-mail address.
 */
public class VerifyCodeBean {
    private final String identity;

    public VerifyCodeBean(String identity) {
        this.identity = identity;
    }

    public String getIdentity() {
        return identity;
    }
}
