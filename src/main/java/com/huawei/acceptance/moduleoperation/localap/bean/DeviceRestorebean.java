/*
 * Uses the same NETCONF edit-config framing as the restart request, but its CLI part asks for a
 * reset to factory configuration. The message id is the inherited messageIdRanNum, written twice
 * so both occurrences match. The condition URL and HTTP entity are both null.
 */
package com.huawei.acceptance.moduleoperation.localap.bean;

import com.huawei.acceptance.libcommon.util.httpclient.BaseHttpRequest;

import org.apache.http.HttpEntity;

/**
 * 将设备恢复出厂配置的请求
 */
public class DeviceRestorebean extends BaseHttpRequest
{

    @Override
    public String getStringEntity()
    {
        StringBuilder sb = new StringBuilder();
        // Read once so that MessageID and the rpc message-id agree.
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
        // Unlike the restart request, no save is sent; only quit and the factory reset are issued.
        sb.append("<quit></quit><reset> factory-configuration </reset>");
        sb.append("</featurename>\n");
        sb.append("</config>\n");
        sb.append("</edit-config>\n");
        // End-of-message marker for NETCONF 1.0.
        sb.append("</rpc>]]>]]>");
        return sb.toString();
    }

    @Override
    public String getConditionUrl()
    {
        return null;
    }

    @Override
    public HttpEntity getHttpEntity()
    {
        return null;
    }
}
