// Replaces IPhxAccount of the Phoenix SDK (not served): the signed-in account module.
package com.huawei.cbg.phoenix.modules;

import com.huawei.cbg.phoenix.callback.Callback;

public interface IPhxAccount {
    void autoLogin(Callback<PxUser> callback);

    /**
     * A signed-in user.
     */
    interface PxUser {
    }
}
