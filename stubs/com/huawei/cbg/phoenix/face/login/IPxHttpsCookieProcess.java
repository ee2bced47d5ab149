// Replaces IPxHttpsCookieProcess of the Phoenix SDK (not served): the sign-in that the Phoenix
// network runs when a cookie has expired.
package com.huawei.cbg.phoenix.face.login;

import com.huawei.cbg.phoenix.callback.Callback;

public interface IPxHttpsCookieProcess {
    void autoLogin(Callback userCallback);

    void autoLogin(String userName, Callback userCallback);

    void loginByUserName(Callback userCallback, String userName, String password);
}
