// Replaces ApiJwtService of the Phoenix SDK (not served): the API gateway's JWT exchange.
package com.huawei.cbg.phoenix.apigateway;

import com.huawei.hms.network.httpclient.Submit;

public interface ApiJwtService {
    Submit<JwtResponse> getAccessToken(JwtRequestParams params, String appId);
}
