/*
 * Builds a NETCONF request that merges into the running configuration with only a quit and a save
 * command as its CLI content. The inherited messageIdRanNum fills both message ids, and ]]>]]>
 * ends the message.
 */
package com.huawei.acceptance.libcommon.controllerbean.device;

import com.huawei.acceptance.libcommon.util.httpclient.BaseHttpRequest;

import org.apache.http.HttpEntity;

/**
 * 控制器通信请求数据：保存配置
 */
public class DeviceSaveConfigBean extends BaseHttpRequest
{
    
    @Override
    public String getConditionUrl() {
        return null;
    }
    
    @Override
    public HttpEntity getHttpEntity()
    {
        return null;
    }
    
    /**
     * netconf协议在发送请求时，获取设备保存配置的数据
     *
     * @return String
     */
    @Override
    public String getStringEntity()
    {
        // Uses the same header and closing as the opening-configuration request, with only quit
        // and save between them.
        return "htmlID=9999&MessageID=" + messageIdRanNum + "&<rpc message-id=\""
            + messageIdRanNum + "\" xmlns=\"urn:ietf:params:xml:ns:netconf:base:1.0\">\n"
            + "<edit-config operation=\"merge\">\n" + "<target>\n" + "<running/>\n" + "</target>\n"
            + "<error-option>stop-on-error</error-option>\n" + "<config>\n"
            + "<featurename istop=\"true\" type=\"cli\">\n<quit></quit><save></save>"
            + "</featurename>\n" + "</config>\n" + "</edit-config>\n" + "</rpc>]]>]]>";
    }
    
}
