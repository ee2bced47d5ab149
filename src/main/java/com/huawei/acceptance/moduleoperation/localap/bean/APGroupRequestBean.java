/*
 * Builds a request body that wraps a NETCONF get with a subtree filter on an AP table MIB entry,
 * asking for each AP's group, id, name, MAC, IP, type, software version, serial number, run state,
 * longitude and latitude. Only the string body is supplied: the entity and condition URL getters
 * return null.
 */
package com.huawei.acceptance.moduleoperation.localap.bean;

import com.huawei.acceptance.libcommon.util.httpclient.BaseHttpRequest;

import java.security.SecureRandom;

import org.apache.http.HttpEntity;

public class APGroupRequestBean extends BaseHttpRequest {
    @Override
    public String getStringEntity() {
        SecureRandom random = new SecureRandom();
        // 随机数
        int messageIdRanNum = random.nextInt(1000);
        // The trailing ]]>]]> is the NETCONF 1.0 end-of-message marker.
        return "htmlID=9999&MessageID=" + messageIdRanNum + "&"
                + "<rpc message-id=\"" + messageIdRanNum + "\" "
                + "xmlns=\"urn:ietf:params:xml:ns:netconf:base:1.0\">\n"
                + "<get><filter type=\"subtree\"><featurename istop=\"true\" type=\"mib\"><hwWlanIDIndexedApEntry"
                + " position=\"iso.org.dod.internet.private.enterprises.huawei.huaweiUtility.hwWlan.hwWlanAp."
                + "hwWlanApObjects.hwWlanIDIndexedApTable\" number=\"20\">"
                + "<hwWlanIDIndexedApGroup/><hwWlanIDIndexedApId/>"
                + "<hwWlanIDIndexedApName/>"
                + "<hwWlanIDIndexedApMac/><hwWlanIDIndexedApIpAddress/>"
                + "<hwWlanIDIndexedApTypeInfo/>"
                + "<hwWlanIDIndexedApSoftwareVersion/>"
                + "<hwWlanIDIndexedApSn/><hwWlanIDIndexedApRunState/>"
                + "<hwWlanIDIndexedAPLongitude/>"
                + "<hwWlanIDIndexedAPLatitude/>"
                + "</hwWlanIDIndexedApEntry></featurename></filter></get>"
                + "</rpc>]]>]]>\n";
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
