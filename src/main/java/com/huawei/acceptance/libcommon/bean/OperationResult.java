/*
 * Common result shape: an error code, an error message, a status flag and an optional
 * IntegrationConfig. The fields are package-private, so classes in this package can set them
 * directly. status defaults to false and the others to null.
 */
package com.huawei.acceptance.libcommon.bean;

/**
 * 基础返回实体类
 */
public class OperationResult {
    String errcode;

    String errmsg;

    /**
     * IntegrationConfigResponse's accessors read and write this field too; its own is transient.
     */
    IntegrationConfig integrationConfig;

    boolean status;

    public String getErrcode() {
        return errcode;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public IntegrationConfig getIntegrationConfig() {
        return integrationConfig;
    }

    public boolean isStatus() {
        return status;
    }

    public void setErrcode(String errcode) {
        this.errcode = errcode;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }

    public void setIntegrationConfig(IntegrationConfig integrationConfig) {
        this.integrationConfig = integrationConfig;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }
}
