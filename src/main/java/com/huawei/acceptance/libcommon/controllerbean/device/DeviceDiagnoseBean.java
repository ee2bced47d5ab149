/*
 * Builds the request body for a device diagnose or display command and also carries diagnose
 * progress values that a caller stores on it. getStringEntity builds a prefix holding the
 * MessageID form field and a NETCONF edit-config rpc that merges into the running configuration.
 * It then appends one CLI command chosen by type and closes the rpc with the NETCONF 1.0
 * end-of-message marker ]]>]]>. The other fields are plain get/set state. getConditionUrl and
 * getHttpEntity always return null, so the request travels only as a string entity.
 */
package com.huawei.acceptance.libcommon.controllerbean.device;

import com.huawei.acceptance.libcommon.util.httpclient.BaseHttpRequest;

import org.apache.http.HttpEntity;

public class DeviceDiagnoseBean extends BaseHttpRequest {

    private String content;

    private String endTime;

    private String startTime;

    private String state;

    private String step;

    /**
     * Selects the command that getStringEntity writes: values 1 to 6 each map to one command, and
     * any other value, including the default 0, gives an empty body.
     */
    private int type;

    private boolean isShowDetailInfo = false;

    public String getContent() {
        return content;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getState() {
        return state;
    }

    public String getStep() {
        return step;
    }

    @Override
    public String getStringEntity() {
        // Stays empty unless a branch below matches, so an unknown type returns "" rather than an
        // rpc with no command.
        String typeString = "";

        // The same messageIdRanNum goes into both the MessageID form field and the rpc message-id
        // attribute, so the two carry one value. The featurename element is left open here, and
        // each branch closes it together with config, edit-config and rpc.
        String typeString1 =
                "htmlID=9999&" + "MessageID=" + messageIdRanNum + "&" + "<rpc message-id=\"" + messageIdRanNum
                        + "\" xmlns=\"urn:ietf:params:xml:ns:netconf:base:1.0\">\n"
                        + "<edit-config operation=\"merge\">\n" + "<target>\n" + "<running/>\n" + "</target>\n"
                        + "<error-option>stop-on-error</error-option>\n" + "<config>\n"
                        + "<featurename istop=\"true\" type=\"cli\">\n";

        if (this.type == 1) {
            // Type 1 runs auto-diagnose, and its time range is written as fixed text inside the
            // command itself.
            typeString =
                    typeString1 + "<diagnose></diagnose><auto-diagnose> fatap issue all diagnose-data time-range "
                            + "start-time 10:45 2016/07/1 end-time 10:50 2016/07/11</auto-diagnose></featurename>\n"
                            + "</config>\n" + "</edit-config>\n" + "</rpc>]]>]]>";
        } else if (this.type == 2) {
            // Types 2 to 6 differ only in the text of the display element; their closing tags
            // match those of type 1.
            typeString = typeString1 + "<diagnose></diagnose><display> auto-diagnose result</display></featurename>\n"
                            + "</config>\n" + "</edit-config>\n" + "</rpc>]]>]]>";
        } else if (this.type == 3) {
            typeString = typeString1
                            + "<diagnose></diagnose><display> cloud-mng online-fail-record</display></featurename>\n"
                            + "</config>\n" + "</edit-config>\n" + "</rpc>]]>]]>";
        } else if (this.type == 4) {
            typeString = typeString1
                            + "<diagnose></diagnose><display> cloud-mng offline-record</display></featurename>\n"
                            + "</config>\n" + "</edit-config>\n" + "</rpc>]]>]]>";
        } else if (this.type == 5) {
            typeString = typeString1
                            + "<diagnose></diagnose><display> system-information</display></featurename>\n"
                            + "</config>\n" + "</edit-config>\n" + "</rpc>]]>]]>";
        } else if (this.type == 6) {
            typeString =
                            typeString1 + "<diagnose></diagnose><display> ap run-info</display></featurename>\n"
                                            + "</config>\n" + "</edit-config>\n" + "</rpc>]]>]]>";
        }

        return typeString;
    }

    public int getType() {
        return type;
    }

    @Override
    public String getConditionUrl() {
        return null;
    }

    @Override
    public HttpEntity getHttpEntity() {
        return null;
    }

    public boolean isShowDetailInfoValue() {
        return isShowDetailInfo;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setShowDetailInfo(boolean showDetailInfo) {
        isShowDetailInfo = showDetailInfo;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setStep(String step) {
        this.step = step;
    }

    public void setType(int type) {
        this.type = type;
    }
}
