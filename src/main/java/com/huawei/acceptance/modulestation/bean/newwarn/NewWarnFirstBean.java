/*
 * Returns a fixed cmd "1101" body with pageType alarmMonitor, either as "command=" prefixed text
 * or as a parsed JsonObject. With no fields, every call gives the same content; unlike the other
 * beans here, its cmd is a JSON string rather than a number.
 */
package com.huawei.acceptance.modulestation.bean.newwarn;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import com.huawei.acceptance.libcommon.util.httpclient.BaseHttpRequest;

import org.apache.http.HttpEntity;

public class NewWarnFirstBean extends BaseHttpRequest {

    @Override
    public HttpEntity getHttpEntity() {
        return null;
    }

    @Override
    public String getStringEntity() {
        return "command={\"cmd\":\"1101\",\"parameters\":{\"pageType\":\"alarmMonitor\"}}";
    }

    /**
     * Parses the same JSON as getStringEntity, without the prefix.
     */
    public JsonObject getJson() {
        return new Gson().fromJson("{\"cmd\":\"1101\",\"parameters\":{\"pageType\":\"alarmMonitor\"}}", JsonObject.class);
    }

    @Override
    public String getConditionUrl() {
        return null;
    }
}
