/*
 * Builds the JSON that modifies one switch port, or one aggregate port and its members, and
 * returns it from getConditionUrl instead of as a request body. getHttpEntity and getStringEntity
 * both return null. Callers fill the fields through setters before calling getConditionUrl.
 * changeStatusFlag chooses between sending only the port status and sending link type, VLANs and
 * optional PoE. portType chooses between a one-element JSON array and a single object that also
 * carries portMemberList built from nameList.
 */
package com.huawei.acceptance.modulestation.tenant.bean;

import com.huawei.acceptance.libcommon.tools.log.AppLogger;
import com.huawei.acceptance.libcommon.util.httpclient.RequestEntity;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改端口的请求实体
 *
 */
public class ModifiedPortDetailRequestEntity implements RequestEntity {

    /**
     * One logger per instance; it is used only to record a JSONException while the JSON is being
     * built.
     */
    private final AppLogger LOGGER = AppLogger.getInstance();

    private String name;

    private String linkType;

    private String defaultVlan;

    private String allowPassVlan;

    private boolean poe;

    private boolean status;

    /**
     * Defaults to false, so a new entity sends the link type and VLAN fields until
     * setChangeStatusFlag(true) switches it to a status-only change.
     */
    private boolean changeStatusFlag = false;

    /**
     * When false, the poe key is left out entirely rather than sent as false.
     */
    private boolean isSupportPoe;

    // 聚合端口更改VLAN用到
    private List<String> nameList = new ArrayList<>();

    // 用来判断是聚合端口更改vlan还是以太端口更改vlan，"ethernetBean"是以太，其余是聚合
    private String portType;

    public String getAllowPassVlan() {
        return allowPassVlan;
    }

    @Override
    public HttpEntity getHttpEntity() {
        return null;
    }

    @Override
    public String getConditionUrl() {
        JSONObject subObject = new JSONObject();
        JSONArray array = new JSONArray();

        try {
            subObject.put("name", name);
            // Example: with changeStatusFlag true, name "GE0/0/1", status true and portType
            // "ethernetBean", the result is an array holding one object with only the name and
            // status keys.
            if (changeStatusFlag) {
                subObject.put("status", status);
            } else {
                subObject.put("linkType", linkType);
                subObject.put("defaultVlan", defaultVlan);
                subObject.put("allowPassVlan", allowPassVlan);
                if (isSupportPoe) {
                    subObject.put("poe", poe);
                }
            }
            // portType must be set before this call, because equals is called on it and a null
            // value throws NullPointerException. The match is case-sensitive, so any other string,
            // including "EthernetBean", takes the aggregate branch.
            if (portType.equals("ethernetBean")) {
                array.put(subObject);
                return array.toString();
            } else {
                // Aggregate ports return a bare object, not an array, with the member names from
                // nameList under portMemberList.
                subObject.put("portMemberList", new JSONArray(nameList));
            }
        } catch (JSONException e) {
            // After the log, control falls through to return whatever keys were put before the
            // failure, as an object even when the ethernet branch was chosen.
            LOGGER.log("error", "getStringEntity error");
        }

        return subObject.toString();
    }

    public String getDefaultVlan() {
        return defaultVlan;
    }

    public String getLinkType() {
        return linkType;
    }

    public String getName() {
        return name;
    }

    public List<String> getNameList() {
        return nameList;
    }

    public String getPortType() {
        return portType;
    }

    public boolean isChangeStatusFlag() {
        return changeStatusFlag;
    }

    public boolean isIsSupportPoe() {
        return isSupportPoe;
    }

    public boolean isPoe() {
        return poe;
    }

    public boolean isStatus() {
        return status;
    }

    public void setAllowPassVlan(String allowPassVlan) {
        this.allowPassVlan = allowPassVlan;
    }

    public void setChangeStatusFlag(boolean changeStatusFlag) {
        this.changeStatusFlag = changeStatusFlag;
    }

    public void setDefaultVlan(String defaultVlan) {
        this.defaultVlan = defaultVlan;
    }

    public void setLinkType(String linkType) {
        this.linkType = linkType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNameList(List<String> nameList) {
        this.nameList = nameList;
    }

    public void setPoe(boolean poe) {
        this.poe = poe;
    }

    public void setPortType(String portType) {
        this.portType = portType;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public void setSupportPoe(boolean supportPoe) {
        this.isSupportPoe = supportPoe;
    }

    @Override
    public String getStringEntity() {
        return null;
    }
}
