package com.huawei.acceptance.libcommon.bean;

/**
 * 基础返回实体类
 */
public class OperationResult {
    String errcode;

    String errmsg;

    /**
     * IntegrationConfigResponse overrides these accessors and uses its own field, so this one
     * stays unset for that subclass.
     */
    IntegrationConfig integrationConfig;

    /**
     * Defaults to false until set.
     */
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
