/*
 * Stand-in for the AnyOffice SDK's share callback (com.huawei.anyoffice.sdk.ui.IDeskShareCallback,
 * not in the tree): the app's own sharing of the page shown (its address and title).
 */
package com.huawei.anyoffice.sdk.ui;

public interface IDeskShareCallback {
    void onShare(String url, String title);
}
