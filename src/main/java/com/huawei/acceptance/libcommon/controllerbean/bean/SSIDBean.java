/*
 * Holds one SSID's settings as a serializable data bean, with VLAN entries and tags nested through
 * the static Vlan and Tag classes. As a BaseHttpRequest it builds no request body, since both body
 * methods return null. Its condition URL is whatever string was stored with setParameters. The id
 * and parameters fields carry Gson @Expose with both directions turned off, so a Gson instance
 * built to honor that annotation skips them. A Gson instance without that setting ignores the
 * annotation.
 */
package com.huawei.acceptance.libcommon.controllerbean.bean;

import com.google.gson.annotations.Expose;

import com.huawei.acceptance.libcommon.controllerbean.device.SsidAuthBean;
import com.huawei.acceptance.libcommon.controllerbean.device.SsidPolicybean;
import com.huawei.acceptance.libcommon.util.httpclient.BaseHttpRequest;

import java.io.Serializable;
import java.util.List;

import org.apache.http.HttpEntity;

/**
 * SSID相关bean
 */
public class SSIDBean extends BaseHttpRequest implements Serializable {
    /**
     * SSID状态
     */
    private boolean enable;

    /**
     * SSIDName
     */
    private String name;

    /**
     * 2.5G SSID
     */
    private boolean frequencyNavigation;

    /**
     * 插件SSID ID
     */
    @Expose(serialize = false, deserialize = false)
    private String id;

    /**
     * 接入用户数量最多
     */
    private Integer maxUserNumber;

    /**
     * 1代表2.4G；2代表5G；3代表2.4G+5G
     */
    private Integer relativeRadios;

    /**
     * 链接模式
     */
    private String connectionMode = "";

    /**
     * 用户间隔离
     */
    private boolean userSeparation;

    /**
     * vlan group
     */
    private List<Vlan> vlans;

    /**
     * 标签
     */
    private List<Tag> tags;

    /**
     * 是否隐藏SSID
     */
    private boolean hidedEnable;

    /**
     * SSID验证模式
     */
    private SsidAuthBean ssidAuth;

    /**
     * SSID策略
     */
    private SsidPolicybean ssidPolicy;

    /**
     * 插件SSID 参数
     */
    @Expose(serialize = false, deserialize = false)
    private String parameters;

    @Override
    public String getStringEntity() {
        // Returns null: none of the fields are turned into a string body here.
        return null;
    }

    @Override
    public HttpEntity getHttpEntity() {
        // Likewise no HttpEntity is built, and the result is null.
        return null;
    }

    @Override
    public String getConditionUrl() {
        // The stored parameters string doubles as the condition URL. setParameters is its only
        // writer, so this is null until that setter runs.
        return parameters;
    }

    public String getConnectionMode() {
        // Maps null to the empty string, so callers never see null, even after
        // setConnectionMode(null). The field also starts out empty.
        return connectionMode == null ? "" : connectionMode;
    }

    public String getId() {
        return id;
    }

    /**
     * Returns the boxed value unchanged, so it is null until set. Unboxing it into an int at that
     * point throws NullPointerException.
     */
    public Integer getMaxUserNumber() {
        return maxUserNumber;
    }

    public String getName() {
        return name;
    }

    /**
     * Boxed like maxUserNumber, so it is null until setRelativeRadios runs. The numeric codes are
     * described on the field.
     */
    public Integer getRelativeRadios() {
        return relativeRadios;
    }

    public SsidAuthBean getSsidAuth() {
        return ssidAuth;
    }

    public SsidPolicybean getSsidPolicy() {
        return ssidPolicy;
    }

    public List<Tag> getTags() {
        return tags;
    }

    public List<Vlan> getVlans() {
        return vlans;
    }

    public boolean isEnable() {
        return enable;
    }

    public boolean isFrequencyNavigation() {
        return frequencyNavigation;
    }

    public boolean isHidedEnable() {
        return hidedEnable;
    }

    public boolean isUserSeparation() {
        return userSeparation;
    }

    public void setConnectionMode(String connectionMode) {
        this.connectionMode = connectionMode;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setFrequencyNavigation(boolean frequencyNavigation) {
        this.frequencyNavigation = frequencyNavigation;
    }

    public void setHidedEnable(boolean hidedEnable) {
        this.hidedEnable = hidedEnable;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMaxUserNumber(Integer maxUserNumber) {
        this.maxUserNumber = maxUserNumber;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * This is the only way to set parameters, which has no getter of its own; getConditionUrl is
     * what reads it.
     */
    public void setParameters(String parameters) {
        this.parameters = parameters;
    }

    public void setRelativeRadios(Integer relativeRadios) {
        this.relativeRadios = relativeRadios;
    }

    public void setSsidAuth(SsidAuthBean ssidAuth) {
        this.ssidAuth = ssidAuth;
    }

    public void setSsidPolicy(SsidPolicybean ssidPolicy) {
        this.ssidPolicy = ssidPolicy;
    }

    public void setTags(List<Tag> tags) {
        this.tags = tags;
    }

    public void setUserSeparation(boolean userSeparation) {
        this.userSeparation = userSeparation;
    }

    public void setVlans(List<Vlan> vlans) {
        this.vlans = vlans;
    }


    /**
     * VLAN entry with a priority, a VLAN id and its own tag list. The fields are public and also
     * reachable through getters, and all three are boxed or reference types, so each starts as
     * null.
     */
    public static class Vlan implements Serializable {
        public Integer priority;

        public List<Tag> tags;

        public Integer vlanId;

        public Integer getPriority() {
            return priority;
        }

        public List<Tag> getTags() {
            return tags;
        }

        public Integer getVlanId() {
            return vlanId;
        }

        public void setPriority(Integer priority) {
            this.priority = priority;
        }

        public void setTags(List<Tag> tags) {
            this.tags = tags;
        }

        public void setVlanId(Integer vlanId) {
            this.vlanId = vlanId;
        }
    }

    /**
     * Tag holding just a name. It is shared by SSIDBean's own tag list and by each Vlan's tag
     * list.
     */
    public static class Tag implements Serializable {
        public String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
