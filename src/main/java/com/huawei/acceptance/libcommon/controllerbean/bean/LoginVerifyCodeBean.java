/*
 * Login request bean whose form body carries the username, the password and, when present, a
 * verify code, each URL-encoded once. The ip, port and image fields travel with it only through
 * accessors, and getStringEntity and getConditionUrl both return null.
 */
package com.huawei.acceptance.libcommon.controllerbean.bean;

import com.huawei.acceptance.libcommon.tools.log.AppLogger;
import org.apache.commons.lang3.StringUtils;
import com.huawei.acceptance.libcommon.util.httpclient.BaseHttpRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;

public class LoginVerifyCodeBean extends BaseHttpRequest {
    private static final AppLogger LOGGER = AppLogger.getInstance();
    private String username;
    private String password;
    private String verifyCode;
    /**
     * This line declares two separate string fields, each with its own getter and setter.
     */
    private String ip, port;
    
    private String image;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getPort() {
        return port;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    @Override
    public String getStringEntity() {
        return null;
    }

    @Override
    public String getConditionUrl() {
        return null;
    }

    @Override
    public HttpEntity getHttpEntity() {
        HttpEntity httpEntity = null;
        try {
            // StringUtils.isNotBlank is false for null, "" and whitespace-only text such as "  ",
            // so those codes take the else branch and send no verifycode field at all.
            if (StringUtils.isNotBlank(getVerifyCode())) {
                // With single encoding a password "p&w" becomes p%26w, so it cannot split the form
                // into an extra field. LoginUnissoBean builds the same fields but encodes each
                // value twice.
                httpEntity = new StringEntity(
                        "userpasswordcredentials.username=" + URLEncoder.encode(getUsername(), "UTF-8")
                                                + "&userpasswordcredentials.password="
                                                + URLEncoder.encode(getPassword(), "UTF-8")
                                                + "&userpasswordcredentials.verifycode="
                                                + URLEncoder.encode(getVerifyCode(), "UTF-8")
                                                + "&Submit=Login", "UTF-8");
            } else {
                // A null username or password still reaches URLEncoder.encode and throws
                // NullPointerException, which the UnsupportedEncodingException catch does not
                // handle.
                httpEntity = new StringEntity(
                        "userpasswordcredentials.username=" + URLEncoder.encode(getUsername(), "UTF-8")
                                                + "&userpasswordcredentials.password="
                                                + URLEncoder.encode(getPassword(), "UTF-8")
                                                + "&Submit=Login", "UTF-8");
            }
        } catch (UnsupportedEncodingException e) {
            // The error is logged and the method returns null.
            LOGGER.error("error", "formparams error!");
        }
        return httpEntity;
    }

}
