/*
 * Builds a NETCONF edit-config request that runs the diagnose-mode CLI command display system-mac.
 * It has no fields of its own and depends only on the inherited messageIdRanNum. The URL and
 * HttpEntity hooks return null.
 */
package com.huawei.acceptance.libcommon.controllerbean.device;

import com.huawei.acceptance.libcommon.util.httpclient.BaseHttpRequest;

import org.apache.http.HttpEntity;

/**
 * 获取设备的mac地址
 *
 */
public class DeviceDataSecBean extends BaseHttpRequest {

    @Override
    public String getConditionUrl() {
        return null;
    }

    @Override
    public HttpEntity getHttpEntity() {
        return null;
    }

    /**
     * The command text is fixed, so the message id is the only part that changes between calls.
     */
    @Override
    public String getStringEntity() {
        return "htmlID=9999&MessageID=" + messageIdRanNum + "&<rpc message-id=\"" 
        		+ messageIdRanNum + "\" xmlns=\"urn:ietf:params:xml:ns:netconf:base:1.0\">\n" 
        		+ "<edit-config operation=\"merge\">\n" + "<target>\n" + "<running/>\n" + "</target>\n" 
        		+ "<error-option>stop-on-error</error-option>\n" + "<config>\n" + "<featurename istop=\"true\"" 
        		+ " type=\"cli\">\n" + "<diagnose></diagnose><display> system-mac </display></featurename>\n" 
        		+ "</config>\n" + "</edit-config>\n" + "</rpc>]]>]]>";
    }
}
