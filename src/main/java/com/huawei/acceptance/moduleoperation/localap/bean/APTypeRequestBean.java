/*
 * Builds a NETCONF edit-config request that merges into the running configuration with
 * stop-on-error, carrying a cli-type feature whose display element is image. It returns only a
 * string body: the entity and condition URL getters return null.
 */
package com.huawei.acceptance.moduleoperation.localap.bean;

import com.huawei.acceptance.libcommon.util.httpclient.BaseHttpRequest;

import java.security.SecureRandom;

import org.apache.http.HttpEntity;

public class APTypeRequestBean extends BaseHttpRequest {
    @Override
    public String getStringEntity() {
        // A fresh random id from 0 to 999 is drawn on each call and used in both the MessageID
        // parameter and the rpc message-id attribute.
        SecureRandom random = new SecureRandom();
        // 随机数
        int messageIdRanNum = random.nextInt(1000);
        return "htmlID=9999&MessageID=" + messageIdRanNum + "&"
                + "<rpc message-id=\"" + messageIdRanNum + "\" "
                + "xmlns=\"urn:ietf:params:xml:ns:netconf:base:1.0\">\n "
                + "<edit-config operation=\"merge\">\n         <target>"
                + "\n         <running/>\n         </target>\n         <error-option>stop-on-error</error-option>"
                + "\n         <config>\n         <featurename istop=\"true\" type=\"cli\">\n         "
                + "<diagnose></diagnose><display>image</display></featurename>\n         "
                + "</config>\n         </edit-config>\n         </rpc>]]>]]>";
    }

    @Override
    public HttpEntity getHttpEntity() {
        return null;
    }

    @Override
    public String getConditionUrl() {
        return null;
    }

}
