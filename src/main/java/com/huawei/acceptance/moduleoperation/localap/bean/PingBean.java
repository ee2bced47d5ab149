/*
 * Builds the request body that asks a device to ping an address. After setAddress, getStringEntity
 * embeds the escaped address in a cli ping element inside a NETCONF edit-config RPC, after
 * form-style fields. The URL and HttpEntity hooks return null.
 */
package com.huawei.acceptance.moduleoperation.localap.bean;

import com.huawei.acceptance.libcommon.util.httpclient.BaseHttpRequest;

import org.apache.http.HttpEntity;

/**
 * 设备ping请求实体类
 */
public class PingBean extends BaseHttpRequest {
    private String address;

    public String getAddress() {
        return address;
    }

    @Override
    public String getStringEntity() {
        // The MessageID field and the rpc message-id both use the inherited messageIdRanNum, so
        // they stay equal. The space after <ping> is part of the command text that is sent.
        // Escaping turns an address like a<b into a&lt;b so the XML stays well formed, and a null
        // address becomes the literal text null.
        return "htmlID=9999&MessageID=" + messageIdRanNum + "&<rpc message-id=\"" + messageIdRanNum
                + "\" xmlns=\"urn:ietf:params:xml:ns:netconf:base:1.0\">\n<edit-config " +
                "operation=\"merge\">\n<target>\n<running/>\n</target>\n<error-option>stop-on-error" +
                "</error-option>\n<config>\n<featurename istop=\"true\" type=\"cli\">\n" +
                "<ping> " + escapeXml(address) + "</ping></featurename>\n</config>\n</edit-config>\n</rpc>]]>]]>";
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * Replaces the five XML special characters with entities, e.g. "x\"y" becomes "x&quot;y". A
     * null input returns null.
     */
    private static String escapeXml(String value) {
        if (value == null) {
            return null;
        }
        // The initial capacity is the input length, and entity expansion grows the builder beyond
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
