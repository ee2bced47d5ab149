// Replaces the IdaaS SSO SDK's JsonParser (not in the tree): JSON to and from objects.
package com.huawei.his.idaas.sso.sdk.android.network.parser;

public interface JsonParser {
    String toJson(Object object);

    <T> T parse(String json, Class<T> type);
}
