/*
 * Builds a cmd 1103 body from the from and to positions plus a session, model and job id, either
 * as "command=" text or as a parsed JsonObject. modelID and jobId are quoted, and bspSessionId is
 * spliced in raw. After the shared fields the forms differ: getJson adds showStatistic false and
 * versionFlag true, and getStringEntity adds firstlogSN 0, versionFlag false and timeMode 3.
 */
package com.huawei.acceptance.modulestation.bean.newwarn;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import com.huawei.acceptance.libcommon.util.httpclient.BaseHttpRequest;

import org.apache.http.HttpEntity;

public class NewWarnListbean extends BaseHttpRequest {

    /**
     * Written without quotes, so it must already be JSON text, unlike modelID and jobId.
     */
    private String bspSessionId;

    /**
     * Defaults to 0, as does to. Both are written as bare numbers with no range check, so from 0
     * and to 49 give "from":0,"to":49.
     */
    private int from;

    private String modelID;

    private String jobId;

    private int to;


    public String getBspSessionId() {
        return bspSessionId;
    }

    public int getFrom() {
        return from;
    }

    public String getJobId() {
        return jobId;
    }

    /**
     * The quotes are added around the concatenated text, so a null modelID or jobId becomes the
     * string "null", not JSON null.
     */
    public JsonObject getJson() {
        return new Gson()
                .fromJson("{\"cmd\":1103,\"parameters\":{\"from\":"
                                + from
                                + ","
                                + "\"to\":"
                                + to
                                + ","
                                + "\"modelID\":\"" + modelID + "\","
                                + "\"jobId\":\"" + jobId + "\","
                                + "\"bspSessionId\":" + bspSessionId + ","
                                + "\"showStatistic\":false,"
                                + "\"versionFlag\":true}}",
                        JsonObject.class);
    }

    public String getModelID() {
        return modelID;
    }


    /**
     * Same shared fields as getJson, but ends with firstlogSN 0, versionFlag false and timeMode 3,
     * and omits showStatistic.
     */
    @Override
    public String getStringEntity() {
        return "command={\"cmd\":1103,\"parameters\":{\"from\":"
                + from
                + ","
                + "\"to\":"
                + to
                + ","
                + "\"modelID\":\"" + modelID + "\","
                + "\"jobId\":\"" + jobId + "\","
                + "\"bspSessionId\":" + bspSessionId + ","
                + "\"firstlogSN\":0,"
                + "\"versionFlag\":false,"
                + "\"timeMode\":3}}";
    }

    public int getTo() {
        return to;
    }

    public void setBspSessionId(String bspSessionId) {
        this.bspSessionId = bspSessionId;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }

    public void setModelID(String modelID) {
        this.modelID = modelID;
    }

    public void setTo(int to) {
        this.to = to;
    }

    /**
     * No URL condition or HttpEntity is supplied; callers build the body from getStringEntity or
     * getJson.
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
