// Replaces the IdaaS SSO SDK's Storage (not in the tree): the key-value store of its cached data.
package com.huawei.his.idaas.sso.sdk.android.storage;

public interface Storage {
    String get(String key);

    void put(String key, String value);

    void remove(String key);
}
