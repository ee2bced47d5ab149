// Replaces PhxSFLoginInfo of the Phoenix login module (not served): result of the second-factor
// check; code 1 is verified, 2 cancelled by the user, with a message.
package com.huawei.cbg.phoenix.login.logic.bean;

public class PhxSFLoginInfo {
    private final int code;

    private final String message;

    public PhxSFLoginInfo(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }
}
