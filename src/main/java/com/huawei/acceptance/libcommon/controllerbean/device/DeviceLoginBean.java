/*
 * Builds the form-style login parameters from a user name, a password and a language type.
 * getConditionUrl and getStringEntity return identical strings, so both paths carry the same
 * parameters. getHttpEntity returns null.
 */
package com.huawei.acceptance.libcommon.controllerbean.device;

import com.huawei.acceptance.libcommon.util.httpclient.BaseHttpRequest;

import org.apache.http.HttpEntity;

public class DeviceLoginBean extends BaseHttpRequest {

    private String userName;

    private String password;

    private String languageType;

    @Override
    public String getConditionUrl() {
        // Values are inserted exactly as given, and an unset field appears as the text "null":
        // with only the user name u set, the result is
        // "UserName=u&Password=null&LanguageType=null".
        return "UserName=" + userName + "&Password=" + password + "&LanguageType=" + languageType;
    }

    public String getLanguageType() {
        return languageType;
    }

    public String getPassword() {
        return password;
    }

    @Override
    public String getStringEntity() {
        return "UserName=" + userName + "&Password=" + password + "&LanguageType=" + languageType;
    }

    public String getUserName() {
        return userName;
    }

    public void setLanguageType(String languageType) {
        this.languageType = languageType;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
    public HttpEntity getHttpEntity() {
        return null;
    }

}
