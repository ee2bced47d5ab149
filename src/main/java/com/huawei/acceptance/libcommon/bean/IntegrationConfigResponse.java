package com.huawei.acceptance.libcommon.bean;

/**
 * 第三方对接配置查询返回实体类
 */
public class IntegrationConfigResponse extends OperationResult {
    /**
     * This field hides the same-named field in OperationResult. It is transient, so JSON maps to the
     * parent's field, which the overridden accessors read and write.
     */
    transient IntegrationConfig integrationConfig;

    @Override
    public IntegrationConfig getIntegrationConfig() {
        return super.getIntegrationConfig();
    }

    @Override
    public void setIntegrationConfig(IntegrationConfig integrationConfig) {
        super.setIntegrationConfig(integrationConfig);
        this.integrationConfig = integrationConfig;
    }
}
