/*
 * Mutable holder of nine string values behind plain getters and setters. As a BaseHttpRequest it
 * supplies no query condition, no string body and no HTTP entity, because all three overrides
 * return null.
 */
package com.huawei.acceptance.libcommon.controllerbean.bean;

import com.huawei.acceptance.libcommon.util.httpclient.BaseHttpRequest;

import org.apache.http.HttpEntity;

public class ModifyUserPwdBean extends BaseHttpRequest {
    /**
     * Each of the nine fields starts null and stays so until its setter runs; nothing here checks
     * or derives them.
     */
    private String changePassword;
    private String email;
    private String lt;
    private String newimt;
    private String eventId;
    private String bindEmailShow;
    private String oldimt;
    private String unissorand;
    private String verifyCode;

    public String getVerifyCode() {
        return verifyCode;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    public String getUnissorand() {
        return unissorand;
    }

    public void setUnissorand(String unissorand) {
        this.unissorand = unissorand;
    }

    public String getOldimt() {
        return oldimt;
    }

    public void setOldimt(String oldimt) {
        this.oldimt = oldimt;
    }

    public String getBindEmailShow() {
        return bindEmailShow;
    }

    public void setBindEmailShow(String bindEmailShow) {
        this.bindEmailShow = bindEmailShow;
    }

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public String getNewimt() {
        return newimt;
    }

    public void setNewimt(String newimt) {
        this.newimt = newimt;
    }

    public String getLt() {
        return lt;
    }

    public void setLt(String lt) {
        this.lt = lt;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getChangePassword() {
        return changePassword;
    }

    public void setChangePassword(String changePassword) {
        this.changePassword = changePassword;
    }

    @Override
    public String getConditionUrl() {
        return null;
    }

    @Override
    public String getStringEntity() {
        return null;
    }

    @Override
    public HttpEntity getHttpEntity() {
        // Unlike the login beans, this bean assembles no form body from its fields, so the entity
        // is always null.
        return null;
    }

}
