/*
 * Produces the same form-plus-NETCONF edit-config body as the other device display requests, with
 * the CLI command "display ap all" inside the featurename element. The condition URL and
 * HttpEntity are null, so only the string entity carries the request.
 */
package com.huawei.acceptance.libcommon.controllerbean.device;

import com.huawei.acceptance.libcommon.util.httpclient.BaseHttpRequest;

import org.apache.http.HttpEntity;

/**
 * AP RU信息查询实体类
 */
public class DeviceGetRuMacBean extends BaseHttpRequest {

    @Override
    public String getStringEntity() {
        String stringEntity = "htmlID=9999&" + "MessageID=" + messageIdRanNum + "&" + "<rpc message-id=\""
            + messageIdRanNum + "\" xmlns=\"urn:ietf:params:xml:ns:netconf:base:1.0\">\n"
            + "<edit-config operation=\"merge\">\n" + "<target>\n" + "<running/>\n"
            + "</target>\n" + "<error-option>stop-on-error</error-option>\n"
            + "<config>\n" + "<featurename istop=\"true\" type=\"cli\">\n";
        // The tags before the trailing ]]>]]> close, in reverse order, the elements that the
        // prefix opened; ]]>]]> itself marks the end of the NETCONF 1.0 message.
        return stringEntity + "<display> ap all</display></featurename>\n"
            + "</config>\n" + "</edit-config>\n" + "</rpc>]]>]]>";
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
