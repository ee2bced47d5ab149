// Replaces the IdaaS SSO SDK's response base (not in the tree): success flag and error of a reply.
package com.huawei.his.idaas.sso.sdk.android.model.response;

public class BaseResponse {
    private boolean success;
    private String errorCode;
    private String errorMsg;

    public boolean isSuccess() {
        return success;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
