/*
 * Builds the request body that asks a device to run tracert against a target address. The caller
 * sets the address, then getStringEntity puts it inside a NETCONF edit-config RPC whose cli
 * feature carries the command, after form-style htmlID and MessageID fields. The URL and
 * HttpEntity hooks return null, so only the string body carries data.
 */
package com.huawei.acceptance.moduleoperation.localap.bean;

import com.huawei.acceptance.libcommon.util.httpclient.BaseHttpRequest;

import org.apache.http.HttpEntity;

/**
 * 设备trace请求实体类
 */
public class DeviceTracerouteBean extends BaseHttpRequest {
    private String address;

    public String getAddress() {
        return address;
    }

    @Override
    public String getStringEntity() {
        // The inherited messageIdRanNum appears twice, in the MessageID field and in the rpc
        // message-id attribute, so the two always match. The address passes through escapeXml so
        // characters such as < or & keep the XML well formed, and a null address is concatenated
        // as the text null. The closing ]]>]]> is the NETCONF 1.0 end-of-message marker.
        return "htmlID=9999&MessageID=" + messageIdRanNum + "&<rpc message-id=\"" + messageIdRanNum
                + "\" xmlns=\"urn:ietf:params:xml:ns:netconf:base:1.0\">\n<edit-config operation=\"merge\">\n" +
                "<target>\n<running/>\n</target>\n<error-option>stop-on-error</error-option>\n<config>\n" +
                "<featurename istop=\"true\" type=\"cli\">\n<tracert>-w 1000 " + escapeXml(address) + "</tracert></featurename>\n" +
                "</config>\n</edit-config>\n</rpc>]]>]]>";
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * Replaces the five XML special characters with entities and copies everything else unchanged,
     * e.g. "a&b<c" becomes "a&amp;b&lt;c". A null input returns null.
     */
    private static String escapeXml(String value) {
        if (value == null) {
            return null;
        }
        // The builder starts at the input length and grows as entities lengthen the text.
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
