/*
 * Builds a NETCONF get request with a subtree filter on the flash file table, asking for each
 * file's name, size and time. Only the string body is supplied: the entity and condition URL
 * getters return null.
 */
package com.huawei.acceptance.moduleoperation.localap.bean;

import com.huawei.acceptance.libcommon.util.httpclient.BaseHttpRequest;

import org.apache.http.HttpEntity;

public class AskLogListRequest extends BaseHttpRequest {
    @Override
    public String getStringEntity() {
        // messageIdRanNum is not declared in this class, and its single value fills both the
        // MessageID parameter and the rpc message-id attribute.
        return "htmlID=9999&MessageID=" + messageIdRanNum + "&"
                + "<rpc message-id=\"" + messageIdRanNum + "\" "
                + "xmlns=\"urn:ietf:params:xml:ns:netconf:base:1.0\">"
                + "<get><filter type=\"subtree\"><featurename istop=\"true\" type=\"mib\"><huaweiFlhFileEntry "
                + "position = \"iso.org.dod.internet.private.enterprises.huawei.huaweiUtility.hwFlash.huaweiFlashManMIBObjects."
                + "huaweiFlashDevice.hwFlashPartitions.hwFlhFiles.huaweiFlhFileTable\" number=\"1000\" "
                + "  ><hwFlhFileName/><hwFlhFileSize/><hwFlhFileTime/></huaweiFlhFileEntry></featurename></filter></get>"
                + "</rpc>]]>]]>";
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
