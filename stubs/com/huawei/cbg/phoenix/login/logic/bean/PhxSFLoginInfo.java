// Replaces PhxSFLoginInfo of the Phoenix login module (not served): result of the second-factor
// check; code 1 is verified.
package com.huawei.cbg.phoenix.login.logic.bean;

public class PhxSFLoginInfo {
    private int code;

    public int getCode() {
        return code;
    }
}
