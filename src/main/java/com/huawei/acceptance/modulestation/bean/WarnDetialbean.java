/*
 * Builds one fixed command text in which the only variable is the int cmd field, placed as the
 * sole element of the csns array. getJson parses that text with Gson, and getStringEntity returns
 * it prefixed with command=.
 */
package com.huawei.acceptance.modulestation.bean;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import com.huawei.acceptance.libcommon.util.httpclient.RequestEntity;

import org.apache.http.HttpEntity;

public class WarnDetialbean implements RequestEntity
{
    private int cmd;

    public int getCmd()
    {
        return this.cmd;
    }

    public JsonObject getJson()
    {
        // The condition value is JSON written as an escaped string, so after parsing it is a
        // string, not an object. Example: cmd 5 gives csns [5], while the top-level cmd stays
        // 1117.
        return new Gson().fromJson("{\"cmd\":1117,\"parameters\":{\"csns\":[" + this.cmd + "],\"urlCondition\":\"\",\"condition\":\"" + "{\\\"alarmLevel\\\":[\\\"CRITICAL\\\",\\\"MAJOR\\\",\\\"MINOR\\\",\\\"WARNING\\\"],\\\"alarmStatus\\\":" + "[\\\"10\\\",\\\"11\\\",\\\"12\\\",\\\"13\\\"]" + "}" + "\"}}", JsonObject.class);
    }

    @Override
    public String getStringEntity()
    {
        // Same text that getJson parses, with command= in front; nothing in it is encoded.
        return "command={\"cmd\":1117,\"parameters\":{\"csns\":[" + this.cmd + "],\"urlCondition\":\"\",\"condition\":\"" + "{\\\"alarmLevel\\\":[\\\"CRITICAL\\\",\\\"MAJOR\\\",\\\"MINOR\\\",\\\"WARNING\\\"],\\\"alarmStatus\\\":" + "[\\\"10\\\",\\\"11\\\",\\\"12\\\",\\\"13\\\"]" + "}" + "\"}}";
    }

    public void setCmd(int cmd)
    {
        this.cmd = cmd;
    }

    @Override
    public String getConditionUrl() {
        // Returns null, so any caller that builds a URL from this bean must handle that case.
        return null;
    }

    @Override
    public HttpEntity getHttpEntity() {
        return null;
    }
}
