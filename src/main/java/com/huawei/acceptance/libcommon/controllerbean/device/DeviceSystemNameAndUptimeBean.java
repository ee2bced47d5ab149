/*
 * Builds a NETCONF get request with a subtree filter that asks the device for sysName and
 * sysUpTime from the MIB-2 system group. The inherited messageIdRanNum fills both message ids, and
 * ]]>]]> ends the message.
 */
package com.huawei.acceptance.libcommon.controllerbean.device;

import com.huawei.acceptance.libcommon.util.httpclient.BaseHttpRequest;

import org.apache.http.HttpEntity;

/**
 * 控制器通信请求数据：设备名和在线时长
 */
public class DeviceSystemNameAndUptimeBean extends BaseHttpRequest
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
     * netconf协议在发送请求时，获取设备名和在线时长的数据
     *
     * @return String
     */
    @Override
    public String getStringEntity()
    {
        String nameAndUptime = "htmlID=9999&MessageID=" + messageIdRanNum + "&<rpc message-id=\""
            + messageIdRanNum + "\" xmlns=\"urn:ietf:params:xml:ns:netconf:base:1.0\">\n";
        // The empty sysName and sysUpTime elements select just those two leaves from the system
        // group.
        nameAndUptime = nameAndUptime + "<get><filter type=\"subtree\">\n"
            + "<featurename istop=\"true\" type=\"mib\">\n"
            + "<system position=\"iso.org.dod.internet.mgmt.mib-2\"><sysName/>"
            + "<sysUpTime/></system></featurename></filter></get></rpc>]]>]]>";
        return nameAndUptime;
    }
    
}
