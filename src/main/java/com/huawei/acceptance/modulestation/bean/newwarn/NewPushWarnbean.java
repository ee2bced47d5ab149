/*
 * Builds the body of a cmd 1102 query from a session id, a severity filter and a latest-event
 * time, either as "command=" prefixed JSON text (getStringEntity) or as a Gson JsonObject
 * (getJson). The filter is a JSON document stored as the string value of "condition", so every
 * quote inside it is written escaped. Callers set bspSessionId and selectTime, and optionally
 * alarmLevel, before building, because both builders read the fields at call time without checking
 * them.
 */
package com.huawei.acceptance.modulestation.bean.newwarn;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import com.huawei.acceptance.libcommon.util.httpclient.BaseHttpRequest;

import org.apache.http.HttpEntity;

/**
 * 创建一键推送告警的请求实例
 */
public class NewPushWarnbean extends BaseHttpRequest {

    /**
     * Spliced in without surrounding quotes, so it must already be JSON text such as a quoted
     * string; left unset, it comes out as the JSON literal null.
     */
    private String bspSessionId;

    /**
     * Default filter of four severities. It stays in the escaped form because it lands inside the
     * condition string, so a value passed to setAlarmLevel needs the same form.
     */
    private String alarmLevel =
            "["
                    + "\\\"CRITICAL\\\","
                    + "\\\"MAJOR\\\","
                    + "\\\"MINOR\\\","
                    + "\\\"WARNING\\\""
                    + "]";
    /**
     * Fixed list of 40 ids, in the same escaped form. Only getStringEntity uses it, as the value
     * of an "in" match on alarmId, and with no setter it never changes.
     */
    private String alarmId =
            "["
                    + "\\\"303046688\\\","
                    + "\\\"13049866\\\","
                    + "\\\"135463086\\\","
                    + "\\\"3276800227\\\","
                    + "\\\"3416071\\\","
                    + "\\\"303046917\\\","
                    + "\\\"303046791\\\","
                    + "\\\"3276800150\\\","
                    + "\\\"303046406\\\","
                    + "\\\"3276800208\\\","
                    + "\\\"303046973\\\","
                    + "\\\"3276800198\\\","
                    + "\\\"3276800202\\\","
                    + "\\\"3276800205\\\","
                    + "\\\"3276800203\\\","
                    + "\\\"3276800206\\\","
                    + "\\\"1009\\\","
                    + "\\\"1012\\\","
                    + "\\\"303046711\\\","
                    + "\\\"3488620545\\\","
                    + "\\\"303046710\\\","
                    + "\\\"303046916\\\","
                    + "\\\"303046713\\\","
                    + "\\\"135462939\\\","
                    + "\\\"303046656\\\","
                    + "\\\"303046700\\\","
                    + "\\\"135462942\\\","
                    + "\\\"303046701\\\","
                    + "\\\"303046659\\\","
                    + "\\\"3276800009\\\","
                    + "\\\"3276800028\\\","
                    + "\\\"3276800029\\\","
                    + "\\\"3276800031\\\","
                    + "\\\"3276800038\\\","
                    + "\\\"4287373322\\\","
                    + "\\\"3224641536\\\","
                    + "\\\"3224641538\\\","
                    + "\\\"15794806\\\","
                    + "\\\"15794446\\\","
                    + "\\\"15794846\\\""
                    + "]";

    /**
     * Written into latestEventTime between escaped quotes, so the filter always receives it as a
     * string; if never set, the text null sits inside those quotes.
     */
    public String selectTime;


    public String getAlarmLevel() {
        return alarmLevel;
    }

    public String getBspSessionId() {
        return bspSessionId;
    }


    /**
     * Puts "command=" before an outer object with cmd 1102. Its condition string holds alarmLevel,
     * alarmStatus ["13"], latestEventTime, eventType "in" the strings "1" to "21", alarmId "in"
     * the fixed list, and ascending ColArriveUtc order 1. For example, selectTime T yields
     * \"latestEventTime\":\"T\".
     */
    @Override
    public String getStringEntity() {
        return "command={\"cmd\":1102,\"parameters\":{\"urlCondition\":\"\",\"condition\":\"{\\\"alarmLevel\\\":"
                + alarmLevel
                + ",\\\"alarmStatus\\\":[\\\"13\\\"]"
                + ",\\\"latestEventTime\\\":"
                + "\\\"" + selectTime + "\\\""
                + ",\\\"eventType\\\":{\\\"value\\\":["
                + "\\\"1\\\",\\\"2\\\",\\\"3\\\",\\\"4\\\",\\\"5\\\",\\\"6\\\",\\\"7\\\",\\\"8\\\",\\\"9\\\",\\\"10\\\",\\\"11\\\",\\\"12\\\",\\\"13\\\",\\\"14\\\",\\\"15\\\",\\\"16\\\",\\\"17\\\",\\\"18\\\",\\\"19\\\",\\\"20\\\",\\\"21\\\"],\\\"operation\\\":\\\"in\\\"},"
                + "\\\"alarmId\\\":{"
                + "\\\"value\\\":"
                + alarmId
                + ","
                + "\\\"operation\\\":\\\"in\\\""
                + "}"
                + ","
                + "\\\"orders\\\":[{\\\"field\\\":\\\"ColArriveUtc\\\",\\\"order\\\":1}]}\""
                + ",\"alarmBoardLevel\":\"\",\"showStatistic\":true,\"expression\":\"\",\"modelID\":null,\"bspSessionId\":"
                + bspSessionId
                + "}}";
    }

    /**
     * Of the fields, only bspSessionId is used here, and the filter differs from getStringEntity:
     * severity is only CRITICAL, alarmStatus is the numbers 11 and 13, and there is an
     * additionalCondition with four severity entries and timeMode 3, but no time, eventType or
     * alarmId match.
     */
    public JsonObject getJson() {
        return new Gson()
                .fromJson("{\"cmd\":1102,\"parameters\":{\"modelID\":null,\"bspSessionId\":"
                                + bspSessionId + ",\"showStatistic\":false," +
                                "\"additionalCondition\":" +
                                "\"{\\\"alarmGroupId\\\":{\\\"operation\\\":" +
                                "\\\"in\\\",\\\"value\\\":[]}," +
                                "\\\"soundInfoCond\\\":" +
                                "[{\\\"severity\\\":1,\\\"alarmStatus\\\":\\\"1\\\",\\\"duration\\\":60}," +
                                "{\\\"severity\\\":2,\\\"alarmStatus\\\":\\\"1\\\",\\\"duration\\\":60},{\\\"severity\\\":3," +
                                "\\\"alarmStatus\\\":\\\"1\\\",\\\"duration\\\":60},{\\\"severity\\\":4,\\\"alarmStatus\\\":\\\"1\\\"," +
                                "\\\"duration\\\":60}]}\",\"timeMode\":3,\"urlCondition\":null," +
                                "\"expression\":\"\",\"condition\":\"{\\\"alarmLevel\\\":[\\\"CRITICAL\\\"]," +
                                "\\\"alarmStatus\\\":[11,13],\\\"orders\\\":[{\\\"field\\\":\\\"ColArriveUtc\\\",\\\"order\\\":1}]}\"}}",
                        JsonObject.class);
    }


    /**
     * Changes only getStringEntity; getJson keeps its own fixed CRITICAL filter.
     */
    public void setAlarmLevel(String alarmLevel) {
        this.alarmLevel = alarmLevel;
    }

    public void setBspSessionId(String bspSessionId) {
        this.bspSessionId = bspSessionId;
    }

    /**
     * Neither a URL condition nor an HttpEntity is supplied; the body exists only as
     * getStringEntity text or getJson's object.
     */
    @Override
    public String getConditionUrl() {
        return null;
    }

    @Override
    public HttpEntity getHttpEntity() {
        return null;
    }

    public void setSelectTime(String selectTime) {
        this.selectTime = selectTime;
    }
}
