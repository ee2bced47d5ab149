// BRIDGE for com.huawei.his.idaas.sso.sdk.android.IdaasLoginException (SDK part, missing): the
// (code, message) constructor that IdaasLoginConfig uses. Delete when the SDK part writes it.
package com.huawei.his.idaas.sso.sdk.android;

public class IdaasLoginException extends RuntimeException {
    private final String code;

    public IdaasLoginException(String code, String message) {
        super(message);
        this.code = code;
    }
}
