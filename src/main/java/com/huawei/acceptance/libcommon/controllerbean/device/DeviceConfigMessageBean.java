/*
 * Builds a NETCONF edit-config request in merge mode that runs a CLI display command on the wan0
 * interface against the running configuration. The request is sent as a form-style string, and
 * getConditionUrl and getHttpEntity both return null, so getStringEntity is the only source of the
 * payload.
 */
package com.huawei.acceptance.libcommon.controllerbean.device;

import com.huawei.acceptance.libcommon.util.httpclient.BaseHttpRequest;

import lombok.Getter;
import lombok.Setter;

import org.apache.http.HttpEntity;

/**
 * 获取公网配置信息
 *
 */
@Getter
@Setter
public class DeviceConfigMessageBean extends BaseHttpRequest {

    private String ipAddress;

    private String mask;

    private String gateway;

    private String mainDns;

    private String secDns;

    @Override
    public String getConditionUrl() {
        return null;
    }

    @Override
    public HttpEntity getHttpEntity() {
        return null;
    }

    @Override
    public String getStringEntity() {
        // messageIdRanNum, inherited from BaseHttpRequest, is written twice, as the MessageID form
        // value and as the rpc message-id, so the two always match. The trailing ]]>]]> is the
        // NETCONF 1.0 end-of-message delimiter.
        return "htmlID=9999&MessageID=" + messageIdRanNum + "&<rpc message-id=\"" 
        	+ messageIdRanNum + "\" xmlns=\"urn:ietf:params:xml:ns:netconf:base:1.0\">\n" 
        	+ "<edit-config operation=\"merge\">\n" + "<target>\n" + "<running/>\n" 
        	+ "</target>\n" + "<error-option>stop-on-error</error-option>\n" 
        	+ "<config>\n" + "<featurename istop=\"true\" type=\"cli\">\n" 
        	+ "<interface>wan0</interface><display>this</display></featurename>\n" + "</config>\n" 
        	+ "</edit-config>\n" + "</rpc>]]>]]>";
    }
}
