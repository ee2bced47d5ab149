/*
 * Builds a NETCONF edit-config request whose cli feature runs display diagnostic-information with
 * an AP name and the file name web_diaginfo.txt as arguments. That is the same file that
 * RuuAskRequestBean lists with dir. Set apname first, since getStringEntity escapes it into the
 * command when it is called. The URL and HttpEntity hooks return null.
 */
package com.huawei.acceptance.moduleoperation.localap.bean;

import com.huawei.acceptance.libcommon.util.httpclient.BaseHttpRequest;

import java.security.SecureRandom;

import org.apache.http.HttpEntity;

/**
 * 生成诊断信息文件web_diaginfo.txt的请求bean
 */
public class RuuConfigBean extends BaseHttpRequest {
    /**
     * Package-private, so code in this package can also set it without the setter. It is escaped
     * only when the body is built.
     */
    String apname;

    public String getApname() {
        return apname;
    }

    @Override
    public String getStringEntity() {
        SecureRandom random = new SecureRandom();
        // A fresh value from 0 to 999 is drawn on each call and held in a local that hides the
        // inherited field, so two calls can carry different IDs.
        int messageIdRanNum = random.nextInt(1000);
        return "htmlID=9999&MessageID=" + messageIdRanNum + "&<rpc message-id=\"" + messageIdRanNum
                + "\" xmlns=\"urn:ietf:params:xml:ns:netconf:base:1.0\">\n" +
                "<edit-config operation=\"merge\">\n" +
                "<target>\n" +
                "<running/>\n" +
                "</target>\n" +
                "<error-option>stop-on-error</error-option>\n" +
                "<config>\n" +
                "<featurename istop=\"true\" type=\"cli\">\n" +
                "<display> diagnostic-information " + escapeXml(apname) + " web_diaginfo.txt </display></featurename>\n" +
                "</config>\n" +
                "</edit-config>\n" +
                "</rpc>]]>]]>";
    }

    public void setApname(String apname) {
        this.apname = apname;
    }

    /**
     * Replaces the five XML special characters with entities, e.g. "A'1" becomes "A&apos;1". A
     * null input returns null.
     */
    private static String escapeXml(String value) {
        if (value == null) {
            return null;
        }
        // The starting capacity equals the input length, and entities make the builder grow past
        // it.
        StringBuilder sb = new StringBuilder(value.length());
        for (char c : value.toCharArray()) {
            switch (c) {
                case '&':
                    sb.append("&amp;");
                    break;
                case '<':
                    sb.append("&lt;");
                    break;
                case '>':
                    sb.append("&gt;");
                    break;
                case '"':
                    sb.append("&quot;");
                    break;
                case '\'':
                    sb.append("&apos;");
                    break;
                default:
                    sb.append(c);
            }
        }
        return sb.toString();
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
