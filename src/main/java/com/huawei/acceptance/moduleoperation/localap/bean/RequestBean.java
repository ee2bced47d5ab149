/*
 * Holds the parameters of a log download request and renders them in two ways. getConditionUrl
 * joins every field except logFlag and apID into a query string through the getters.
 * getStringEntity builds a body with fixed htmlID, ACFlag and CustomizeCode values, then picks
 * either the time window or LogFlag depending on logFlag. The Gson annotations set the capitalized
 * names used when Gson serializes the bean.
 */
package com.huawei.acceptance.moduleoperation.localap.bean;

import com.google.gson.annotations.SerializedName;

import com.huawei.acceptance.libcommon.tools.log.AppLogger;
import com.huawei.acceptance.libcommon.util.httpclient.BaseHttpRequest;

import org.apache.http.HttpEntity;

/**
 * 日志下载请求bean
 */
public class RequestBean extends BaseHttpRequest {
    private static final AppLogger LOGGER = AppLogger.getInstance();

    /**
     * This field has no SerializedName, so Gson uses the field name htmlID as it is.
     */
    private String htmlID;
    @SerializedName("AcFlag")
    private String acFlag;
    @SerializedName("DiagFlag")
    private String diagFlag;
    @SerializedName("DebugFlag")
    private String debugFlag;
    @SerializedName("TimeBegin")
    private String timeBegin;
    @SerializedName("TimeEnd")
    private String timeEnd;
    @SerializedName("ApID")
    private String apID;
    @SerializedName("LogFlag")
    private String logFlag;
    @SerializedName("CustomizeCode")
    private String customizeCode;


    public String getAcFlag() {
        return acFlag;
    }

    public String getApID() {
        return apID;
    }

    @Override
    public String getConditionUrl() {
        // Each getter value is appended as it is, and a null field yields the text null. For
        // example, htmlID 1, acFlag 1, diagFlag 0, debugFlag 0, timeBegin 100, timeEnd 200 and
        // customizeCode 7 give
        // htmlID=1&ACFlag=1&DiagFlag=0&DebugFlag=0&TimeBegin=100&TimeEnd=200&CustomizeCode=7.
        String url = "htmlID=" + getHtmlID();
        String acFlag = "&ACFlag=" + getAcFlag();
        String diagFlag = "&DiagFlag=" + getDiagFlag();
        String debugFlag = "&DebugFlag=" + getDebugFlag();
        String timeBegin = "&TimeBegin=" + getTimeBegin();
        String timeEnd = "&TimeEnd=" + getTimeEnd();
        String customize = "&CustomizeCode=" + getCustomizeCode();
        url += acFlag + diagFlag + debugFlag + timeBegin + timeEnd + customize;
        return url;
    }

    public String getCustomizeCode() {
        return customizeCode;
    }

    public String getDebugFlag() {
        return debugFlag;
    }

    public String getDiagFlag() {
        return diagFlag;
    }

    public String getHtmlID() {
        return htmlID;
    }

    public String getLogFlag() {
        return logFlag;
    }

    @Override
    public String getStringEntity() {
        String res;
        LOGGER.log("info", "111: ");
        // Comparing from the constant means a null logFlag does not throw and takes the
        // time-window branch. With diagFlag 1, debugFlag 0 and logFlag 0, the body is
        // htmlID=9999&ACFlag=1&DiagFlag=1&DebugFlag=0&LogFlag=0&CustomizeCode=105. Any other
        // logFlag sends TimeBegin and TimeEnd instead and leaves out LogFlag.
        if ("0".equals(logFlag)) {
            res = "htmlID=9999&ACFlag=1&DiagFlag=" + diagFlag + "&DebugFlag=" + debugFlag + "&LogFlag=" + logFlag + "&CustomizeCode=105";
        } else {
            res = "htmlID=9999&ACFlag=1&DiagFlag=" + diagFlag + "&DebugFlag=" + debugFlag + "&TimeBegin=" + timeBegin + "&TimeEnd=" + timeEnd + "&CustomizeCode=105";
            LOGGER.log("info", "222: ");
        }
        return res;
    }

    public String getTimeBegin() {
        return timeBegin;
    }

    public String getTimeEnd() {
        return timeEnd;
    }

    public void setAcFlag(String acFlag) {
        this.acFlag = acFlag;
    }

    public void setApID(String apID) {
        this.apID = apID;
    }

    public void setCustomizeCode(String customizeCode) {
        this.customizeCode = customizeCode;
    }

    public void setDebugFlag(String debugFlag) {
        this.debugFlag = debugFlag;
    }

    public void setDiagFlag(String diagFlag) {
        this.diagFlag = diagFlag;
    }

    public void setHtmlID(String htmlID) {
        this.htmlID = htmlID;
    }

    public void setLogFlag(String logFlag) {
        this.logFlag = logFlag;
    }

    public void setTimeBegin(String timeBegin) {
        this.timeBegin = timeBegin;
    }

    public void setTimeEnd(String timeEnd) {
        this.timeEnd = timeEnd;
    }

    @Override
    public HttpEntity getHttpEntity() {
        return null;
    }

}
