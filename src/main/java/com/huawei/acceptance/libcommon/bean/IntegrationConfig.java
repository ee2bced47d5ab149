/*
 * Request object that carries the integration settings only in the URL. getConditionUrl joins all
 * thirteen fields into name=value pairs, while getHttpEntity and getStringEntity return null, so
 * no body is given. The same class also serves as a plain data holder through its getters and
 * setters.
 */
package com.huawei.acceptance.libcommon.bean;

import com.huawei.acceptance.libcommon.util.httpclient.BaseHttpRequest;

import org.apache.http.HttpEntity;

/**
 * 第三方对接配置实体类
 */
public class IntegrationConfig extends BaseHttpRequest {
    /**
     * The fields have no access modifier, so code in this package can set them without the
     * setters. The boxed ones stay null until set.
     */
    Integer initialTime;
    String password;
    String serverDomain;
    String serverIp;
    /**
     * serverPort is a String while the SSO and southbound ports are Integer, so it is appended
     * exactly as given, with no number check.
     */
    String serverPort;
    String serverSsoIp;
    Integer serverSsoPort;
    String serverType;
    String southboundIp;
    Integer southboundPort;
    String syncGranularity;
    /**
     * Being primitive, this flag defaults to false and can never print as "null".
     */
    boolean syncRegular;
    String userName;

    @Override
    public HttpEntity getHttpEntity() {
        return null;
    }

    @Override
    public String getStringEntity() {
        return null;
    }

    @Override
    public String getConditionUrl() {
        // Every parameter starts with '&', including the first, so the result begins
        // "?&serverType=". Domain, user name and password are URL-encoded, other values are
        // appended as they are, and an unset field appears as
        // the text "null". Example: serverType "x" with nothing else set gives
        // "?&serverType=x&serverDomain=null…&syncRegular=false…&initialTime=null".
        String serverTypeParam = "&serverType=" + this.getServerType();
        String serverDomainParam = "&serverDomain=" + encodeString(this.getServerDomain());
        // IP and port values are appended as they are, with no encoding step.
        String serverIpParam = "&serverIp=" + this.getServerIp();
        String serverPortParam = "&serverPort=" + this.getServerPort();
        String serverSsoIpParam = "&serverSsoIp=" + this.getServerSsoIp();
        String serverSsoPortParam = "&serverSsoPort=" + this.getServerSsoPort();
        String userNameParam = "&userName=" + encodeString(this.getUserName());
        String passwordParam = "&password=" + encodeString(this.getPassword());
        // Prints "true" or "false" through string concatenation of the primitive.
        String syncRegularParam = "&syncRegular=" + this.isSyncRegular();
        String syncGranularityParam = "&syncGranularity=" + this.getSyncGranularity();
        String southboundIpParam = "&southboundIp=" + this.getSouthboundIp();
        String southboundPortParam = "&southboundPort=" + this.getSouthboundPort();
        String initialTimeParam = "&initialTime=" + this.getInitialTime();
        // The pieces are joined in a fixed order: type, domain, IP, port, SSO IP, SSO port, user
        // name, password, sync flag, granularity, southbound IP, southbound port and initial time.
        // Every call rebuilds the string from the current field values.
        return "?" + serverTypeParam
                + serverDomainParam
                + serverIpParam
                + serverPortParam
                + serverSsoIpParam
                + serverSsoPortParam
                + userNameParam
                + passwordParam
                + syncRegularParam
                + syncGranularityParam
                + southboundIpParam
                + southboundPortParam
                + initialTimeParam;
    }

    /**
     * Getters return the raw fields with no defaults, so the Integer ones can be null.
     */
    public Integer getInitialTime() {
        return initialTime;
    }

    public String getPassword() {
        return password;
    }

    public String getServerDomain() {
        return serverDomain;
    }

    public String getServerIp() {
        return serverIp;
    }

    public String getServerPort() {
        return serverPort;
    }

    public String getServerSsoIp() {
        return serverSsoIp;
    }

    public Integer getServerSsoPort() {
        return serverSsoPort;
    }

    public String getServerType() {
        return serverType;
    }

    public String getSouthboundIp() {
        return southboundIp;
    }

    public Integer getSouthboundPort() {
        return southboundPort;
    }

    public String getSyncGranularity() {
        return syncGranularity;
    }

    public String getUserName() {
        return userName;
    }

    public boolean isSyncRegular() {
        return syncRegular;
    }

    public void setInitialTime(Integer initialTime) {
        this.initialTime = initialTime;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setServerDomain(String serverDomain) {
        this.serverDomain = serverDomain;
    }

    public void setServerIp(String serverIp) {
        this.serverIp = serverIp;
    }

    public void setServerPort(String serverPort) {
        this.serverPort = serverPort;
    }

    public void setServerSsoIp(String serverSsoIp) {
        this.serverSsoIp = serverSsoIp;
    }

    public void setServerSsoPort(Integer serverSsoPort) {
        this.serverSsoPort = serverSsoPort;
    }

    public void setServerType(String serverType) {
        this.serverType = serverType;
    }

    public void setSouthboundIp(String southboundIp) {
        this.southboundIp = southboundIp;
    }

    public void setSouthboundPort(Integer southboundPort) {
        this.southboundPort = southboundPort;
    }

    public void setSyncGranularity(String syncGranularity) {
        this.syncGranularity = syncGranularity;
    }

    /**
     * Setting false here looks the same in the URL as never setting the flag.
     */
    public void setSyncRegular(boolean syncRegular) {
        this.syncRegular = syncRegular;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
