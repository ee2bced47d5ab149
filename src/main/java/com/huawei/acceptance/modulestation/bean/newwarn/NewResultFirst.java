/*
 * Plain data holder shaped like a command reply: an echoed cmd, a status, an error code, content
 * text, an error message of any type and a nested parameters object. The parameters carry
 * bspSessionId, modelID and jobId, the same three values NewWarnListbean must be given before it
 * builds its cmd 1103 body.
 */
package com.huawei.acceptance.modulestation.bean.newwarn;

public class NewResultFirst {

    private int cmd;
    private ParametersBean parameters;
    private int status;
    private String content;
    /**
     * Typed as Object, so whatever JSON shape arrives here, null included, can be held without a
     * fixed type.
     */
    private Object errorMsg;
    private int errorCode;

    public int getCmd() {
        return cmd;
    }

    public ParametersBean getParameters() {
        return parameters;
    }

    public int getStatus() {
        return status;
    }

    public String getContent() {
        return content;
    }

    public Object getErrorMsg() {
        return errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setCmd(int cmd) {
        this.cmd = cmd;
    }

    public void setParameters(ParametersBean parameters) {
        this.parameters = parameters;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setErrorMsg(Object errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    /**
     * Static, so an instance can be created on its own without an enclosing NewResultFirst.
     */
    public static class ParametersBean {

        private String bspSessionId;
        private String modelID;
        private String jobId;

        public String getBspSessionId() {
            return bspSessionId;
        }

        public String getModelID() {
            return modelID;
        }

        public String getJobId() {
            return jobId;
        }

        public void setBspSessionId(String bspSessionId) {
            this.bspSessionId = bspSessionId;
        }

        public void setModelID(String modelID) {
            this.modelID = modelID;
        }

        public void setJobId(String jobId) {
            this.jobId = jobId;
        }
    }
}
