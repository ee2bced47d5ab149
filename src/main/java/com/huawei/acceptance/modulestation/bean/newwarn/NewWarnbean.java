/*
 * Builds the text of a request with the fixed command 1102 and a parameters object whose
 * additionalCondition and condition members are themselves JSON documents escaped inside strings.
 * Two fields feed it: bspSessionId, spliced in verbatim, and alarmLevel, spliced into the
 * condition string. getJson parses the text with Gson into a JsonObject, and getStringEntity
 * returns the same text prefixed with command=. Both read the fields at call time, so the setters
 * must run first.
 */
package com.huawei.acceptance.modulestation.bean.newwarn;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import com.huawei.acceptance.libcommon.util.httpclient.BaseHttpRequest;

import org.apache.http.HttpEntity;

public class NewWarnbean
        extends BaseHttpRequest {
    /**
     * Its quotes are already backslash-escaped because it is pasted inside the condition string;
     * any replacement passed to setAlarmLevel must be escaped the same way, or the built text
     * stops being valid JSON.
     */
    private String alarmLevel = "[\\\"CRITICAL\\\",\\\"MAJOR\\\",\\\"MINOR\\\",\\\"WARNING\\\"]";

    private String bspSessionId;

    public String getAlarmLevel() {
        return this.alarmLevel;
    }

    public String getBspSessionId() {
        return this.bspSessionId;
    }

    public JsonObject getJson() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("{\"cmd\":1102,\"parameters\":{\"modelID\":null,\"bspSessionId\":");
        // Appended without quotes, so the value must already be a JSON value here; a null field
        // appends the text null, giving a JSON null.
        stringBuilder.append(this.bspSessionId);
        stringBuilder.append(",\"showStatistic\":false,\"additionalCondition\":\"");
        stringBuilder.append(
                "{\\\"alarmGroupId\\\":{\\\"operation\\\":\\\"in\\\",\\\"value\\\":[]},\\\"soundInfoCond\\\":[{\\\"severity\\\":1,\\\"alarmStatus\\\":\\\"1\\\",\\\"duration\\\":60},{\\\"severity\\\":2,\\\"alarmStatus\\\":\\\"1\\\",\\\"duration\\\":60},{\\\"severity\\\":3,\\\"alarmStatus\\\":\\\"1\\\",\\\"duration\\\":60},{\\\"severity\\\":4,\\\"alarmStatus\\\":\\\"1\\\",\\\"duration\\\":60}]}");
        stringBuilder.append("\",\"timeMode\":3,\"urlCondition\":null,\"expression\":\"\",\"condition\":\"");
        stringBuilder.append("{\\\"alarmLevel\\\":" + alarmLevel + ",\\\"alarmStatus\\\":[11,13],\\\"orders\\\":[{\\\"field\\\":\\\"ColArriveUtc\\\",\\\"order\\\":1}]}");
        stringBuilder.append("\"}}");
        // Gson can throw JsonSyntaxException when the assembled text is malformed, for example
        // after an unescaped alarmLevel.
        return (new Gson()).fromJson(stringBuilder.toString(), JsonObject.class);
    }

    @Override
    public String getStringEntity() {
        // Repeats getJson's text exactly after the command= prefix; an edit to one builder must be
        // copied to the other to keep the two matching.
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("command={\"cmd\":1102,\"parameters\":{\"modelID\":null,\"bspSessionId\":");
        stringBuilder.append(this.bspSessionId);
        stringBuilder.append(",\"showStatistic\":false,\"additionalCondition\":\"");
        stringBuilder.append(
                "{\\\"alarmGroupId\\\":{\\\"operation\\\":\\\"in\\\",\\\"value\\\":[]},\\\"soundInfoCond\\\":[{\\\"severity\\\":1,\\\"alarmStatus\\\":\\\"1\\\",\\\"duration\\\":60},{\\\"severity\\\":2,\\\"alarmStatus\\\":\\\"1\\\",\\\"duration\\\":60},{\\\"severity\\\":3,\\\"alarmStatus\\\":\\\"1\\\",\\\"duration\\\":60},{\\\"severity\\\":4,\\\"alarmStatus\\\":\\\"1\\\",\\\"duration\\\":60}]}");
        stringBuilder.append("\",\"timeMode\":3,\"urlCondition\":null,\"expression\":\"\",\"condition\":\"");
        stringBuilder.append("{\\\"alarmLevel\\\":" + alarmLevel + ",\\\"alarmStatus\\\":[11,13],\\\"orders\\\":[{\\\"field\\\":\\\"ColArriveUtc\\\",\\\"order\\\":1}]}");
        stringBuilder.append("\"}}");
        return stringBuilder.toString();
    }

    public void setAlarmLevel(String alarmLevel) {
        this.alarmLevel = alarmLevel;
    }

    public void setBspSessionId(String bspSessionId) {
        this.bspSessionId = bspSessionId;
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
