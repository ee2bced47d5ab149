// Replaces IPhxAccount of the Phoenix SDK (not served): the signed-in account module.
package com.huawei.cbg.phoenix.modules;

import com.huawei.cbg.phoenix.callback.Callback;

public interface IPhxAccount {
    void autoLogin(Callback<PxUser> callback);

    void loginSFByUserName(String userName, String password, Callback<PxUser> callback);

    /**
     * Has a second-factor code sent to the signed-in user: 1 by text message, 2 by mail.
     */
    void getSFInfo(int authActType, Callback callback);

    /**
     * Checks the signed-in user's second factor: the code sent (1 phone, 2 mail) or the password
     * (3).
     */
    void confirmSFInfo(int authActType, String userAuInfo, Callback callback);

    /**
     * The signed-in user, or null.
     */
    PxUser getUserInfo();

    /**
     * A signed-in user.
     */
    interface PxUser {
    }
}
