/*
 * Login request bean that sends a form body of username, password and an optional verify code,
 * URL-encoding each value twice before the body string is built. The ip, port and image fields sit
 * alongside it behind accessors, and the string entity and condition URL are both null.
 */
package com.huawei.acceptance.libcommon.controllerbean.bean;

import com.huawei.acceptance.libcommon.tools.log.AppLogger;
import unnamed.NetworkStrings;
import com.huawei.acceptance.libcommon.util.httpclient.BaseHttpRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;

public class LoginUnissoBean extends BaseHttpRequest {
    private static final AppLogger LOGGER = AppLogger.getInstance();
    private String username;
    private String password;
    private String verifyCode;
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
        // The body goes to StringEntity with UTF-8. A null username, password or verify code makes
        // URLEncoder.encode throw NullPointerException, which the catch below does not take.
        HttpEntity httpEntity = null;
        try {
            // The verifycode parameter is only added when NetworkStrings.isEmpty reports the code as
            // empty-free; otherwise the body holds username, password and Submit only.
            if (NetworkStrings.isNullOrEmpty(getVerifyCode())) {
                // Double encoding turns a password "a b%" into "a+b%25" on the first pass and
                // "a%2Bb%2525" on the second, so a single decode yields only the once-encoded
                // text.
                httpEntity = new StringEntity(
                        "userpasswordcredentials.username=" + URLEncoder.encode(URLEncoder.encode(getUsername(), "UTF-8"), "UTF-8")
                                + "&userpasswordcredentials.password="
                                + URLEncoder.encode(URLEncoder.encode(getPassword(), "UTF-8"), "UTF-8")
                                + "&Submit=Login", "UTF-8");
            } else {
                // This branch adds userpasswordcredentials.verifycode between the password and
                // Submit, encoded the same two times.
                httpEntity = new StringEntity(
                        "userpasswordcredentials.username=" + URLEncoder.encode(URLEncoder.encode(getUsername(), "UTF-8"), "UTF-8")
                                + "&userpasswordcredentials.password="
                                + URLEncoder.encode(URLEncoder.encode(getPassword(), "UTF-8"), "UTF-8")
                                + "&userpasswordcredentials.verifycode="
                                + URLEncoder.encode(URLEncoder.encode(getVerifyCode(), "UTF-8"), "UTF-8")
                                + "&Submit=Login", "UTF-8");
            }
        } catch (UnsupportedEncodingException e) {
            // Only an unsupported charset lands here; the error is logged and the method returns
            // null.
            LOGGER.error("error", "formparams error!");
        }
        return httpEntity;
    }
}
