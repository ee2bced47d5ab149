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
    private String auType;
    private String phoneNumber;
    private String mailAddr;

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

    public void setNeedSFReg(String needSFReg) {
        this.needSFReg = needSFReg;
    }

    /**
     * The second factors the account has, as the sign-in service numbers them (4 phone, 2 mail,
     * 1 password, 6 phone and mail, 5 phone and password, 3 mail and password, 7 all three).
     */
    public String getAuType() {
        return auType;
    }

    public void setAuType(String auType) {
        this.auType = auType;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getMailAddr() {
        return mailAddr;
    }

    public void setMailAddr(String mailAddr) {
        this.mailAddr = mailAddr;
    }
}
