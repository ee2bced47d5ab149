/*
 * Builds a NETCONF edit-config request whose cli feature runs quit, then cd to the root, then dir
 * on web_diaginfo.txt, in that order. No field is needed. Each call draws a fresh message ID from
 * 0 to 999 and uses it for both the form field and the rpc attribute, and the URL and HttpEntity
 * hooks return null.
 */
package com.huawei.acceptance.moduleoperation.localap.bean;

import com.huawei.acceptance.libcommon.util.httpclient.BaseHttpRequest;

import java.security.SecureRandom;

import org.apache.http.HttpEntity;

/**
 * 查询诊断信息文件web_diaginfo.txt的请求bean
 */
public class RuuAskRequestBean extends BaseHttpRequest {
    @Override
    public String getStringEntity() {
        SecureRandom random = new SecureRandom();
        int messageIdRanNum = random.nextInt(1000);
        return "htmlID=9999&MessageID=" + messageIdRanNum + "&<rpc message-id=\"" +
                messageIdRanNum + "\" xmlns=\"urn:ietf:params:xml:ns:netconf:base:1.0\">\n" +
                "<edit-config operation=\"merge\">\n" +
                "<target>\n" +
                "<running/>\n" +
                "</target>\n" +
                "<error-option>stop-on-error</error-option>\n" +
                "<config>\n" +
                "<featurename istop=\"true\" type=\"cli\">\n" +
                "<quit/><cd>/</cd><dir>web_diaginfo.txt</dir></featurename>\n" +
                "</config>\n" +
                "</edit-config>\n" +
                "</rpc>]]>]]>\n";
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
