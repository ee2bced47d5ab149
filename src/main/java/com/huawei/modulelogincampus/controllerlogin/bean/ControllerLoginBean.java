/*
 * Carries the fields of a form login and turns them into a request in two ways: getConditionUrl
 * builds a query string and getHttpEntity builds a UTF-8 URL-encoded form, while getStringEntity
 * yields an empty string. Both encodings send the same core fields (username, password, lt,
 * _eventId and execution) plus verifyCode. The remaining fields (image, ip, port, account, nextUrl
 * and smscsrftoken) are only stored and read back here. Two Gson annotations rename fields so that
 * their JSON keys differ from the Java names.
 */
package com.huawei.modulelogincampus.controllerlogin.bean;

import com.google.gson.annotations.SerializedName;

import com.huawei.acceptance.libcommon.tools.log.AppLogger;
import unnamed.NetworkStrings;
import com.huawei.acceptance.libcommon.util.httpclient.BaseHttpRequest;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;

public class ControllerLoginBean extends BaseHttpRequest {

    /**
     *日志对象
     */
    private static final AppLogger LOGGER = AppLogger.getInstance();

    private String username;
    private String password;
    private String verifyCode;
    private String lt;
    private String execution;
    private String image;
    private String ip;
    private String port;
    private String account;
    private String nextUrl;
    /**
     * Gson reads and writes this field under the key _eventId, the same name both encodings use
     * when sending it.
     */
    @SerializedName("_eventId")
    private String eventId;
    /**
     * Gson maps this field to the key Sms-Csrf-Token, a name that could not be written as a Java
     * identifier.
     */
    @SerializedName("Sms-Csrf-Token")
    private String smscsrftoken;

    @Override
    public String getConditionUrl() {
        // The text starts with "?" so it can follow a path; each field is then handed to the
        // inherited setItem in the fixed order username, password, lt, _eventId, verifyCode,
        // execution.
        StringBuilder conditionUrl = new StringBuilder("?");
        setItem(conditionUrl, "username", username);
        setItem(conditionUrl, "password", password);
        setItem(conditionUrl, "lt", lt);
        setItem(conditionUrl, "_eventId", eventId);
        setItem(conditionUrl, "verifyCode", verifyCode);
        setItem(conditionUrl, "execution", execution);
        return conditionUrl.toString();
    }

    @Override
    public String getStringEntity() {
        return "";
    }

    @Override
    public HttpEntity getHttpEntity() {
        UrlEncodedFormEntity formEntity;
        try {
            // A capacity of 16 leaves room for the six pairs at most that are added below.
            List<NameValuePair> list = new ArrayList<>(16);
            list.add(new BasicNameValuePair("username", username));
            list.add(new BasicNameValuePair("password", password));
            list.add(new BasicNameValuePair("lt", lt));
            list.add(new BasicNameValuePair("_eventId", eventId));
            list.add(new BasicNameValuePair("execution", execution));
            // verifyCode is added only when NetworkStrings.isNotEmpty accepts it, so a login
            // without a code sends five pairs; the five pairs above are added even when their
            // values are null.
            if (NetworkStrings.isNotEmpty(verifyCode)) {
                list.add(new BasicNameValuePair("verifyCode", verifyCode));
            }
            formEntity = new UrlEncodedFormEntity(list, "UTF-8");
            return formEntity;
        } catch (IOException e) {
            LOGGER.log("error", "getHttpEntity fail---");
        }
        return null;
    }

    public String getAccount() {
        return account;
    }

    public String getEventId() {
        return eventId;
    }

    public String getExecution() {
        return execution;
    }

    public String getImage() {
        return image;
    }

    public String getIp() {
        return ip;
    }

    public String getLt() {
        return lt;
    }

    public String getNextUrl() {
        return nextUrl;
    }

    public String getPassword() {
        return password;
    }

    public String getPort() {
        return port;
    }

    public String getSmscsrftoken() {
        return smscsrftoken;
    }

    public String getUsername() {
        return username;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setExecution(String execution) {
        this.execution = execution;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setLt(String lt) {
        this.lt = lt;
    }

    public void setNextUrl(String nextUrl) {
        this.nextUrl = nextUrl;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public void setSmscsrftoken(String smscsrftoken) {
        this.smscsrftoken = smscsrftoken;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }
}
