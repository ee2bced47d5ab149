/*
 * Stand-in for the AnyOffice SDK's login callback (not in the tree): LoginAgent only keeps and
 * hands it back; no member of it is called.
 */
package com.huawei.anyoffice.sdk.login;

public interface LoginCallback {
}
