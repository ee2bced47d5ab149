// Replaces IPhxAccount of the Phoenix SDK (not served): the signed-in account module.
package com.huawei.cbg.phoenix.modules;

import com.huawei.cbg.phoenix.callback.Callback;

public interface IPhxAccount {
    void autoLogin(Callback<PxUser> callback);

    void loginSFByUserName(String userName, String password, Callback<PxUser> callback);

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
