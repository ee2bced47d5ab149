/*
 * Builds the body of a request that makes a device blink, choosing the format from the type field.
 * For "ap" or "ad" the body is a short form string carrying the time field. For "ru" it is a
 * NETCONF edit-config RPC that names the AP by mac and takes its message id from the inherited
 * messageIdRanNum. The condition URL and the HTTP entity are both null.
 */
package com.huawei.acceptance.moduleoperation.localap.bean;

import com.huawei.acceptance.libcommon.util.httpclient.BaseHttpRequest;

import org.apache.http.HttpEntity;

/**
 *〈设备点灯使设备闪烁〉<p>
 *
 */
public class DeviceFlashBean extends BaseHttpRequest {
    /**
     * 设备类型
     */
    private String type;

    /**
     * 闪烁时间
     */
    private int time;

    /**
     * AP的mac
     */
    private String mac;

    public String getMac() {
        return mac;
    }

    @Override
    public String getStringEntity() {
        String bodyData = null;
        // Example: type "ap" with time 30 gives "htmlID=9999&FlashTime=30&CustomizeCode=129".
        if ("ap".equals(type) || "ad".equals(type)) {
            bodyData = "htmlID=9999&FlashTime=" + time + "&CustomizeCode=129";
        } else if ("ru".equals(type)) {
            StringBuilder sb = new StringBuilder();
            // The same id fills both the MessageID parameter and the rpc message-id attribute, so
            // both must come from this single read.
            String messageId = String.valueOf(messageIdRanNum);
            sb.append("htmlID=9999&");
            sb.append("MessageID=").append(messageId).append("&");
            sb.append("<rpc message-id=\"").append(messageId).append("\" ")
                    .append("xmlns=\"urn:ietf:params:xml:ns:netconf:base:1.0\">\n");
            sb.append("<edit-config operation=\"merge\">\n");
            sb.append("<target>\n");
            sb.append("<running/>\n");
            sb.append("</target>\n");
            sb.append("<error-option>stop-on-error</error-option>\n");
            sb.append("<config>\n");
            sb.append("<featurename istop=\"true\" type=\"cli\">\n");
            sb.append("<quit/><led> blink-time 60 ap-mac ").append(mac)
                    .append("</led></featurename>\n");
            sb.append("</config>\n");
            sb.append("</edit-config>\n");
            // ]]>]]> is the NETCONF 1.0 end-of-message marker that closes the RPC.
            sb.append("</rpc>]]>]]>");
            bodyData = sb.toString();
        }
        // Any other type, including null, matches neither branch and returns null.
        return bodyData;
    }

    @Override
    public String getConditionUrl() {
        return null;
    }

    @Override
    public HttpEntity getHttpEntity() {
        return null;
    }

    public int getTime() {
        return time;
    }

    public String getType() {
        return type;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public void setType(String type) {
        this.type = type;
    }
}
