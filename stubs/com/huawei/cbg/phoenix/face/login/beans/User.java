// Replaces User of the Phoenix SDK (not served): the signed-in user handed to Phoenix callbacks.
package com.huawei.cbg.phoenix.face.login.beans;

import com.huawei.cbg.phoenix.modules.IPhxAccount;

public class User implements IPhxAccount.PxUser {
    private String uid;
    private String userId;
    private String userNameEN;
    private String userNameZH;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserNameEN(String userNameEN) {
        this.userNameEN = userNameEN;
    }

    public void setUserNameZH(String userNameZH) {
        this.userNameZH = userNameZH;
    }
}
