/*
 * Builds a NETCONF get request whose subtree filter reads sysName under the mib-2 system branch.
 * It needs no input. Each call draws a new message ID, and the URL and HttpEntity hooks return
 * null.
 */
package com.huawei.acceptance.moduleoperation.localap.bean;

import com.huawei.acceptance.libcommon.util.httpclient.BaseHttpRequest;

import java.security.SecureRandom;

import org.apache.http.HttpEntity;

/**
 * 查询设备sysName的请求bean
 */
public class LogHeadRequestBean extends BaseHttpRequest {
    @Override
    public String getStringEntity() {
        SecureRandom random = new SecureRandom();
        // This local hides the inherited field. nextInt(1000) gives 0 to 999, and the same value
        // fills both the form field and the rpc attribute.
        int messageIdRanNum = random.nextInt(1000);
        return "htmlID=9999&MessageID=" + messageIdRanNum + "&<rpc message-id=\"" +
                messageIdRanNum + "\" xmlns=\"urn:ietf:params:xml:ns:netconf:base:1.0\">\n" +
                "<get><filter type=\"subtree\"><featurename istop=\"true\" type=\"mib\">" +
                "<system position=\"iso.org.dod.internet.mgmt.mib-2\"><sysName/>" +
                "</system></featurename></filter></get></rpc>]]>]]>\n";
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
