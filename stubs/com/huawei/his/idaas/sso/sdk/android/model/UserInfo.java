// Replaces the IdaaS SSO SDK's UserInfo (not in the tree): the logged-in user the SDK stores.
package com.huawei.his.idaas.sso.sdk.android.model;

public class UserInfo {
    private String uid;
    private String uuid;
    private String displayNameCn;
    private String displayNameEn;

    public String getUid() {
        return uid;
    }

    public String getUuid() {
        return uuid;
    }

    public String getDisplayNameCn() {
        return displayNameCn;
    }

    public String getDisplayNameEn() {
        return displayNameEn;
    }

    @Override
    public String toString() {
        return "UserInfo{uid=" + uid + "}";
    }
}
