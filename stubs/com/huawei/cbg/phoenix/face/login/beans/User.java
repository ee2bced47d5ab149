// Replaces User of the Phoenix SDK (not served): the signed-in user handed to Phoenix callbacks.
package com.huawei.cbg.phoenix.face.login.beans;

import com.huawei.cbg.phoenix.modules.IPhxAccount;

public class User implements IPhxAccount.PxUser {
    private String uid;
    private String userId;
    private String userNameEN;
    private String userNameZH;
    private String userName;
    private String isSFReg;
    private String needSFReg;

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

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserName() {
        return userName;
    }

    /**
     * "false" when the account has not registered its second factor yet.
     */
    public String getIsSFReg() {
        return isSFReg;
    }

    /**
     * "1" when this sign-in needs the second-factor check.
     */
    public String getNeedSFReg() {
        return needSFReg;
    }
}
