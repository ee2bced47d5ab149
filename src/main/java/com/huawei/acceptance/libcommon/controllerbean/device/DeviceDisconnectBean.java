/*
 * Supplies a body that is only "MessageID:" followed by the inherited message id, for example
 * "MessageID:42" when the id is 42. The condition URL and HttpEntity are both null.
 */
package com.huawei.acceptance.libcommon.controllerbean.device;

import com.huawei.acceptance.libcommon.util.httpclient.BaseHttpRequest;

import org.apache.http.HttpEntity;

public class DeviceDisconnectBean extends BaseHttpRequest {

    @Override
    public String getStringEntity() {
        return "MessageID:" + this.messageIdRanNum;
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
