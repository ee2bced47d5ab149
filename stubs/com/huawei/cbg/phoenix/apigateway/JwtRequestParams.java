// Replaces JwtRequestParams of the Phoenix SDK (not served): what the JWT exchange sends.
package com.huawei.cbg.phoenix.apigateway;

public class JwtRequestParams {
    private String appId;
    private String sso;
    private String token;
    private String timestamp;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setSso(String sso) {
        this.sso = sso;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
}
