/*
 * Builds a form-style body that carries a NETCONF edit-config RPC with CLI commands to leave the
 * current view, save the configuration and reboot. The class keeps no state of its own. The
 * message id comes from the inherited messageIdRanNum, and the condition URL and HTTP entity are
 * both null.
 */
package com.huawei.acceptance.moduleoperation.localap.bean;

import com.huawei.acceptance.libcommon.util.httpclient.BaseHttpRequest;

import org.apache.http.HttpEntity;

/**
 * 保存配置并重启设备的请求
 */
public class DeviceRestartBean extends BaseHttpRequest {

    @Override
    public String getStringEntity() {
        StringBuilder sb = new StringBuilder();
        // Read once so that the MessageID parameter and the rpc message-id attribute carry the
        // same value.
        String messageId = String.valueOf(messageIdRanNum);
        sb.append("htmlID=9999&");
        sb.append("MessageID=").append(messageId).append("&");
        sb.append("<rpc message-id=\"").append(messageId).append("\" ")
                .append("xmlns=\"urn:ietf:params:xml:ns:netconf:base:1.0\">\n");
        sb.append("<edit-config operation=\"merge\">\n");
        sb.append("<target>\n");
        sb.append("<running/>\n");
        sb.append("</target>\n");
        sb.append("<error-option>stop-on-error</error-option>\n");
        sb.append("<config>\n");
        sb.append("<featurename istop=\"true\" type=\"cli\">\n");
        // Within the CLI sequence, save is placed before reboot.
        sb.append("<quit></quit><save/><reboot> fast </reboot>");
        sb.append("</featurename>\n");
        sb.append("</config>\n");
        sb.append("</edit-config>\n");
        // ]]>]]> ends the NETCONF 1.0 message.
        sb.append("</rpc>]]>]]>");
        return sb.toString();
    }

    @Override
    public String getConditionUrl() {
        return null;
    }

    @Override
    public HttpEntity getHttpEntity() {
        return null;
    }
}
