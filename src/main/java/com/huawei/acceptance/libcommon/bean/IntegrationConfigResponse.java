package com.huawei.acceptance.libcommon.bean;

/**
 * 第三方对接配置查询返回实体类
 */
public class IntegrationConfigResponse extends OperationResult {
    /**
     * This field hides the same-named field in OperationResult. The overridden accessors use only
     * this one, so the parent's field stays unset.
     */
    IntegrationConfig integrationConfig;

    @Override
    public IntegrationConfig getIntegrationConfig() {
        return integrationConfig;
    }

    @Override
    public void setIntegrationConfig(IntegrationConfig integrationConfig) {
        this.integrationConfig = integrationConfig;
    }
}
