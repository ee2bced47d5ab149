package com.huawei.acceptance.modulestation.bean.newwarn;

import c.a.a.e_2;
import c.a.a.n;

import com.huawei.acceptance.libcommon.util.httpclient.BaseHttpRequest;

import org.apache.http.HttpEntity;

/**
 * A constant cmd 1101 request for the alarmMonitor page. Unlike the other beans, it sends cmd as a
 * quoted string.
 */
public class NewWarnFirstBean implements BaseHttpRequest {

    @Override
    public HttpEntity getHttpEntity() {
        return null;
    }

    @Override
    public String getStringEntity() {
        return "command={\"cmd\":\"1101\",\"parameters\":{\"pageType\":\"alarmMonitor\"}}";
    }

    public n getJson() {
        return new e_2().a("{\"cmd\":\"1101\",\"parameters\":{\"pageType\":\"alarmMonitor\"}}", n.class);
    }

    @Override
    public String getConditionUrl() {
        return null;
    }
}
