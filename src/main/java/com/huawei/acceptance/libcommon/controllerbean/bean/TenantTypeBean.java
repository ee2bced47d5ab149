/*
 * Plain data holder with the same four tenant fields as TenantIdBean, but it does not extend
 * BaseHttpRequest and so has no request hooks. Each field is read and written only through its
 * getter and setter, and all four start as null.
 */
package com.huawei.acceptance.libcommon.controllerbean.bean;

/**
 * 获取tenanttype的bean
 */
public class TenantTypeBean {
    private String tenantId;

    private String desc;

    private String tenantType;

    private String tenantName;

    public String getDesc() {
        return desc;
    }

    public String getTenantId() {
        return tenantId;
    }

    public String getTenantName() {
        return tenantName;
    }

    public String getTenantType() {
        return tenantType;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public void setTenantName(String tenantName) {
        this.tenantName = tenantName;
    }

    public void setTenantType(String tenantType) {
        this.tenantType = tenantType;
    }
}
