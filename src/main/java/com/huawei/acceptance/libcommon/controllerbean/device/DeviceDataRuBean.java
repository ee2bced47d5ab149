/*
 * Builds a NETCONF edit-config request that runs a diagnose-mode CLI display command for one AP,
 * identified by the mac property, and sends it as the string entity. getConditionUrl and
 * getHttpEntity return null.
 */
package com.huawei.acceptance.libcommon.controllerbean.device;

import com.huawei.acceptance.libcommon.util.httpclient.BaseHttpRequest;

import lombok.Getter;
import lombok.Setter;

import org.apache.http.HttpEntity;

/**
 * 获取ru信息
 *
 */
@Getter
@Setter
public class DeviceDataRuBean extends BaseHttpRequest {
    
    private String mac;

    @Override
    public String getConditionUrl() {
        return null;
    }

    @Override
    public HttpEntity getHttpEntity() {
        return null;
    }

    /**
     * mac is concatenated into the display text unchanged, with a space on each side. It should be
     * set first; a null mac becomes the literal text null in the command.
     */
    @Override
    public String getStringEntity() {
        return "htmlID=9999&MessageID=" + messageIdRanNum + "&<rpc message-id=\"" 
        		+ messageIdRanNum + "\" xmlns=\"urn:ietf:params:xml:ns:netconf:base:1.0\">\n" 
        		+ "<edit-config operation=\"merge\">\n" + "<target>\n" + "<running/>\n" + "</target>\n" 
        		+ "<error-option>stop-on-error</error-option>\n" + "<config>\n" 
        		+ "<featurename istop=\"true\" type=\"cli\">\n" + "<diagnose></diagnose><display> wsrv ap mac " 
        		+ mac + "</display></featurename>\n" + "</config>\n" + "</edit-config>\n" + "</rpc>]]>]]>";
    }
}
