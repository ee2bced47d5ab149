/*
 * Holds a JSON result mapped by Gson: ten string fields and an int total, two of them renamed with
 * @SerializedName because their JSON keys use underscores. There is no constructor or logic, so
 * any key absent from the JSON leaves its field null, or 0 for total.
 */
package com.huawei.modulelogincampus.controllerlogin.bean;

import com.google.gson.annotations.SerializedName;

public class CsrfTokenResultBean {

    private String userId;
    private String des;
    private String roleId;
    private String tenantId;
    /**
     * The JSON key is csrf_token; renaming the Java field leaves what Gson reads unchanged, but
     * removing this annotation would make Gson look for csrfToken instead.
     */
    @SerializedName("csrf_token")
    private String csrfToken;
    private String tenant;
    private String account;
    private String thirdPartyName;
    private String visitControlInfo;
    /**
     * Read from the key last_login and kept as the raw string, with no date parsing.
     */
    @SerializedName("last_login")
    private String lastLogin;
    /**
     * A primitive int, so a missing total reads as 0 and cannot be told apart from a real zero.
     */
    private int total;

    public String getAccount() {
        return account;
    }

    public String getCsrfToken() {
        return csrfToken;
    }

    public String getDes() {
        return des;
    }

    public String getLastLogin() {
        return lastLogin;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getTenant() {
        return tenant;
    }

    public String getTenantId() {
        return tenantId;
    }

    public String getThirdPartyName() {
        return thirdPartyName;
    }

    public int getTotal() {
        return total;
    }

    public String getUserId() {
        return userId;
    }

    public String getVisitControlInfo() {
        return visitControlInfo;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setCsrfToken(String csrfToken) {
        this.csrfToken = csrfToken;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public void setLastLogin(String lastLogin) {
        this.lastLogin = lastLogin;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setTenant(String tenant) {
        this.tenant = tenant;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public void setThirdPartyName(String thirdPartyName) {
        this.thirdPartyName = thirdPartyName;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setVisitControlInfo(String visitControlInfo) {
        this.visitControlInfo = visitControlInfo;
    }
}
