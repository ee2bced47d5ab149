// Replaces the IdaaS SSO SDK's IdaasCallback (not in the tree): the result interface of its calls.
package com.huawei.his.idaas.sso.sdk.android;

public interface IdaasCallback<T> {
    void onSuccess(T data);

    void onFailure(String code, String message);
}
