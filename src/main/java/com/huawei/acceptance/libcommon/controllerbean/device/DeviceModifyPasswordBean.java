/*
 * Builds the form body for changing a device user's password. It holds the user name, the old
 * password under Password, the new password under NewPassword, and fixed htmlID and CustomizeCode
 * fields. Values are joined as given, so a null field appears as "null". The condition URL and
 * HttpEntity both return null.
 */
package com.huawei.acceptance.libcommon.controllerbean.device;

import com.huawei.acceptance.libcommon.util.httpclient.BaseHttpRequest;

import org.apache.http.HttpEntity;

public class DeviceModifyPasswordBean extends BaseHttpRequest {

    private String newPassword;

    private String oldPassword;

    private String languageType;

    private String userName;

    public String getLanguageType() {
        return languageType;
    }

    public String getNewPassword() {
        return newPassword;
    }

    public String getOldPassword() {
        return oldPassword;
    }

    @Override
    public String getStringEntity() {
        // The field order is fixed: user u, old p1 and new p2 give
        // "htmlID=9999&UserName=u&Password=p1&NewPassword=p2&CustomizeCode=107".
        return "htmlID=9999&" + "UserName=" + userName + "&" + "Password=" + oldPassword + "&" + "NewPassword="
                        + newPassword + "&" + "CustomizeCode=107";
    }

    public String getUserName() {
        return userName;
    }

    public void setLanguageType(String languageType) {
        this.languageType = languageType;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }

    public void setOldPassword(String oldPassword) {
        this.oldPassword = oldPassword;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
    public String getConditionUrl() {
        return null;
    }

    @Override
    public HttpEntity getHttpEntity() {
        return null;
    }
}
