/*
 * A handshake request whose whole body is MessageID: followed by the number set through setRan;
 * e.g. 42 gives MessageID:42, and an unset ran gives 0.
 */
package com.huawei.acceptance.libcommon.controllerbean.device;

import com.huawei.acceptance.libcommon.util.httpclient.BaseHttpRequest;

import org.apache.http.HttpEntity;

/**
 * 控制器通信请求数据：握手
 */
public class HandShakeBean extends BaseHttpRequest
{
    private int ran;
    
    @Override
    public String getConditionUrl() {
        return null;
    }
    
    @Override
    public HttpEntity getHttpEntity()
    {
        return null;
    }
    
    public int getRan() {
        return ran;
    }
    
    @Override
    public String getStringEntity()
    {
        return "MessageID:" + ran;
    }
    
    public void setRan(int ran) {
        this.ran = ran;
    }
}
