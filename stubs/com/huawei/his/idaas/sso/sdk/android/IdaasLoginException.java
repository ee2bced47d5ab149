// Replaces the IdaaS SSO SDK's IdaasLoginException (not in the tree): thrown with an IDaaS code.
package com.huawei.his.idaas.sso.sdk.android;

public class IdaasLoginException extends RuntimeException {
    private final String code;

    public IdaasLoginException(String code, String message) {
        super(message);
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
