/*
 * Holds the filter and paging settings for a terminal lookup and sends them as a JSON body.
 * Callers set the filters and page values through setters. getStringEntity then returns the JSON
 * text, and getHttpEntity returns the same nine keys wrapped as a UTF-8 application/json entity.
 * The condition URL is empty. The device group id is stored and returned, but neither body
 * includes it.
 */
package com.huawei.acceptance.libcommon.controllerbean.bean;

import com.huawei.acceptance.libcommon.tools.log.AppLogger;
import com.huawei.acceptance.libcommon.util.httpclient.BaseHttpRequest;

import java.io.UnsupportedEncodingException;

import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 终端信息查询bean
 */
public class TerminalInfoQueryBean extends BaseHttpRequest {
    private static final AppLogger LOGGER = AppLogger.getInstance();

    /**
     * 终端状态
     */
    private int status;

    /**
     * 用户账号
     */
    private String account;

    /**
     * 终端MAC地址
     */
    private String terminalMac;

    /**
     * 终端IP地址
     */
    private String terminalIP;

    /**
     * 关联SSID
     */
    private String ssid;

    /**
     * 终端设备类型
     */
    private int deviceType;

    /**
     * Sent unchanged under sortKey. A null value leaves the key out.
     */
    private String sortKey;

    /**
     * pageSize and pageIndex default to 0 and go into both bodies unchanged, with no range check.
     */
    private int pageSize;

    private int pageIndex;

    /**
     * 站点id
     */
    private String mDeviceGroupID;

    /**
     * 获取请求string
     *
     * @return 请求JSON字符串
     */
    @Override
    public String getStringEntity() {
        // Writes the same keys as getHttpEntity in a different order; key order carries no meaning
        // in a JSON object. Unset strings are dropped by org.json, while the int fields are
        // written even when they are 0.
        JSONObject j = new JSONObject();
        try {
            j.put("deviceType", getDeviceType());
            j.put("terminalMac", getTerminalMac());
            j.put("pageSize", getPageSize());
            j.put("ssid", getSsid());
            j.put("pageIndex", getPageIndex());
            j.put("sortKey", getSortKey());
            j.put("terminalIP", getTerminalIP());
            j.put("account", getAccount());
            j.put("status", getStatus());
        } catch (JSONException e) {
            // The error is logged and the partial object's text is still returned.
            LOGGER.log("error", "getStringEntity error");
        }
        return j.toString();
    }

    @Override
    public HttpEntity getHttpEntity() {
        JSONObject Json = new JSONObject();
        try {
            Json.put("status", getStatus());
            Json.put("account", getAccount());
            Json.put("terminalMac", getTerminalMac());
            Json.put("terminalIP", getTerminalIP());
            Json.put("ssid", getSsid());
            Json.put("deviceType", getDeviceType());
            Json.put("sortKey", getSortKey());
            Json.put("pageIndex", getPageIndex());
            Json.put("pageSize", getPageSize());
            // The body is encoded as UTF-8 and labelled application/json through setContentType.
            StringEntity entity = new StringEntity(Json.toString(), "UTF-8");
            entity.setContentType("application/json");
            return entity;
        } catch (JSONException e) {
            // A JSONException yields null instead of an entity, so no body is produced.
            LOGGER.log("error", "getHttpEntity error!");
            return null;
        }
    }

    @Override
    public String getConditionUrl() {
        return "";
    }

    public String getAccount() {
        return account;
    }

    /**
     * Backed by mDeviceGroupID, which neither body writes.
     */
    public String getDeviceGroupID() {
        return mDeviceGroupID;
    }

    public int getDeviceType() {
        return deviceType;
    }

    /**
     * Overrides the base paging accessor, so both bodies read this class's own field.
     */
    @Override
    public int getPageIndex() {
        return pageIndex;
    }

    @Override
    public int getPageSize() {
        return pageSize;
    }

    public String getSortKey() {
        return sortKey;
    }

    public String getSsid() {
        return ssid;
    }

    public int getStatus() {
        return status;
    }

    public String getTerminalIP() {
        return terminalIP;
    }

    public String getTerminalMac() {
        return terminalMac;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setDeviceGroupID(String deviceGroupID) {
        mDeviceGroupID = deviceGroupID;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    @Override
    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    @Override
    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setSortKey(String sortKey) {
        this.sortKey = sortKey;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTerminalIP(String terminalIP) {
        this.terminalIP = terminalIP;
    }

    public void setTerminalMac(String terminalMac) {
        this.terminalMac = terminalMac;
    }
}
