package com.huawei.acceptance.moduleoperation.common.callback;

/**
 * Told the id of the guest ACL that a lookup found ("" for none).
 */
public interface AclIdCallback {
    void onAclId(int code, String aclId);
}
