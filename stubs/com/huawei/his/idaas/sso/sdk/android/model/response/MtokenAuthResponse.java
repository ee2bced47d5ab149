// Replaces the IdaaS SSO SDK's MtokenAuthResponse (not in the tree): reply of the mtoken sign-in.
package com.huawei.his.idaas.sso.sdk.android.model.response;

import com.huawei.his.idaas.sso.sdk.android.model.UserInfo;

import java.util.Map;

public class MtokenAuthResponse extends BaseResponse {
    private UserInfo userinfo;
    private Map<String, String> token;

    public UserInfo getUserinfo() {
        return userinfo;
    }

    public Map<String, String> getToken() {
        return token;
    }
}
