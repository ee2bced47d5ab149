/*
 * Builds the NETCONF close-session request that ends the device session. The inherited
 * messageIdRanNum fills both message ids, and ]]>]]> ends the message; the other two request
 * accessors return null.
 */
package com.huawei.acceptance.libcommon.controllerbean.device;

import com.huawei.acceptance.libcommon.util.httpclient.BaseHttpRequest;

import org.apache.http.HttpEntity;

/**
 * 控制器通信请求数据：退出会话
 */
public class DeviceQuitBean extends BaseHttpRequest
{
    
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
    
    /**
     * netconf协议在发送请求时，获取设备退出登陆的数据
     *
     * @return String
     */
    @Override
    public String getStringEntity()
    {
        String quitLogin = "htmlID=9999&MessageID=" + messageIdRanNum + "&<rpc message-id=\""
            + messageIdRanNum + "\" xmlns=\"urn:ietf:params:xml:ns:netconf:base:1.0\">\n";
        quitLogin = quitLogin + "<close-session/>\n" + "</rpc>]]>]]>";
        return quitLogin;
    }
    
}
