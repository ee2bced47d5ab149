// Replaces the IdaaS SSO SDK's GetMtokenResponse (not in the tree): what the login page hands back.
package com.huawei.his.idaas.sso.sdk.android.model.response;

import java.util.Map;

public class GetMtokenResponse extends BaseResponse {
    private String mtoken;
    private Map<String, String> token;
    private String rememberAccountNameMobile;

    public String getMtoken() {
        return mtoken;
    }

    public Map<String, String> getToken() {
        return token;
    }

    public String getRememberAccountNameMobile() {
        return rememberAccountNameMobile;
    }
}
