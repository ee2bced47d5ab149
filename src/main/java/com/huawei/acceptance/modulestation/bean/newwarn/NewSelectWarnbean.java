/*
 * Builds a cmd 1102 query body from a session id, a model id and editable severity, status and id
 * filters, either as "command=" prefixed text (getStringEntity) or as a Gson JsonObject (getJson).
 * The two builders differ only in the id list: getStringEntity matches alarmId, and getJson
 * matches ciAlarmId instead. Each filter lands inside the condition string, a JSON document stored
 * as a string value, so each filter must keep its inner quotes escaped. Set bspSessionId, modelID
 * and any overrides first, since each call reads the fields as they stand.
 */
package com.huawei.acceptance.modulestation.bean.newwarn;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import com.huawei.acceptance.libcommon.util.httpclient.BaseHttpRequest;

import org.apache.http.HttpEntity;

public class NewSelectWarnbean extends BaseHttpRequest {
    /**
     * Spliced in unquoted, so it must already be JSON text; unset, it becomes the literal null.
     */
    private String bspSessionId;

    /**
     * Also spliced in unquoted, so null yields "modelID":null, the same literal NewPushWarnbean
     * writes.
     */
    private String modelID;

    /**
     * Default list of 40 ids in the escaped form. getStringEntity matches alarmId against it, and
     * getJson ignores it.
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
     * Seven ids that getJson matches instead of the 40 in alarmId.
     */
    private String ciAlarmId =
            "["
                    + "\\\"102607\\\","
                    + "\\\"102608\\\","
                    + "\\\"102610\\\","
                    + "\\\"102611\\\","
                    + "\\\"102613\\\","
                    + "\\\"102614\\\","
                    + "\\\"102616\\\""
                    + "]";

    /**
     * Severity filter read by both builders, escaped because it sits inside the condition string.
     */
    private String alarmLevel =
            "["
                    + "\\\"CRITICAL\\\","
                    + "\\\"MAJOR\\\","
                    + "\\\"MINOR\\\","
                    + "\\\"WARNING\\\""
                    + "]";

    /**
     * Status filter read by both builders, by default a one-item list holding the string "13"; a
     * replacement must use the same escaped, bracketed form.
     */
    private String alarmStatus =
            "["
                    + "\\\"13\\\""
                    + "]";

    public String getAlarmLevel() {
        return alarmLevel;
    }

    public String getBspSessionId() {
        return bspSessionId;
    }


    /**
     * With the defaults, condition carries four severities, status "13", eventType "in" the
     * strings "1" to "21", the 40 ids and ascending ColArriveUtc order 1. After it come
     * alarmBoardLevel "", showStatistic true and expression "", then modelID and bspSessionId,
     * both raw. For example, an unset modelID and a bspSessionId holding "s" with its quotes end
     * the body with "modelID":null,"bspSessionId":"s"}}.
     */
    @Override
    public String getStringEntity() {
        return "command={\"cmd\":1102,\"parameters\":{\"urlCondition\":\"\",\"condition\":\"{\\\"alarmLevel\\\":"
                + alarmLevel
                + ",\\\"alarmStatus\\\":"
                + alarmStatus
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
                + ",\"alarmBoardLevel\":\"\",\"showStatistic\":true,\"expression\":\"\",\"modelID\":"
                + modelID
                + ",\"bspSessionId\":"
                + bspSessionId
                + "}}";
    }

    /**
     * Same structure as getStringEntity without the "command=" prefix, except that alarmId is
     * matched against ciAlarmId. Gson parses only the outer object, so condition stays a single
     * string member of the result, not a nested object.
     */
    public JsonObject getJson() {
        return new Gson()
                .fromJson("{\"cmd\":1102,\"parameters\":{\"urlCondition\":\"\",\"condition\":\"{\\\"alarmLevel\\\":"
                                + alarmLevel
                                + ",\\\"alarmStatus\\\":"
                                + alarmStatus
                                + ",\\\"eventType\\\":"
                                + "{\\\"value\\\":"
                                + "[\\\"1\\\","
                                + "\\\"2\\\","
                                + "\\\"3\\\","
                                + "\\\"4\\\","
                                + "\\\"5\\\","
                                + "\\\"6\\\","
                                + "\\\"7\\\","
                                + "\\\"8\\\","
                                + "\\\"9\\\","
                                + "\\\"10\\\","
                                + "\\\"11\\\","
                                + "\\\"12\\\","
                                + "\\\"13\\\","
                                + "\\\"14\\\","
                                + "\\\"15\\\","
                                + "\\\"16\\\","
                                + "\\\"17\\\","
                                + "\\\"18\\\","
                                + "\\\"19\\\","
                                + "\\\"20\\\","
                                + "\\\"21\\\"],"
                                + "\\\"operation\\\":\\\"in\\\"},"
                                + "\\\"alarmId\\\":{"
                                + "\\\"value\\\":"
                                + ciAlarmId
                                + ","
                                + "\\\"operation\\\":\\\"in\\\""
                                + "},"
                                + "\\\"orders\\\":[{\\\"field\\\":\\\"ColArriveUtc\\\",\\\"order\\\":1}]}\",\"alarmBoardLevel\":\"\",\"showStatistic\":true,\"expression\":\"\",\"modelID\":"
                                + modelID
                                + ","
                                + "\"bspSessionId\":"
                                + bspSessionId
                                + "}}",
                        JsonObject.class);
    }

    /**
     * Affects only getStringEntity; the value must be a bracketed list in the escaped form.
     */
    public void setAlarmId(String alarmId) {
        this.alarmId = alarmId;
    }

    public void setAlarmLevel(String alarmLevel) {
        this.alarmLevel = alarmLevel;
    }

    /**
     * Read by both builders, so the change affects both forms.
     */
    public void setAlarmStatus(String alarmStatus) {
        this.alarmStatus = alarmStatus;
    }

    public void setBspSessionId(String bspSessionId) {
        this.bspSessionId = bspSessionId;
    }

    /**
     * Affects only getJson.
     */
    public void setCiAlarmId(String ciAlarmId) {
        this.ciAlarmId = ciAlarmId;
    }

    public void setModelID(String modelID) {
        this.modelID = modelID;
    }

    /**
     * No URL condition or HttpEntity is supplied; the body exists only in the two builder forms.
     */
    @Override
    public String getConditionUrl() {
        return null;
    }

    @Override
    public HttpEntity getHttpEntity() {
        return null;
    }
}
