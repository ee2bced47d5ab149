/*
 * Holds a reply made of a command number, a status number, a content string and a nested
 * ParametersBean with a job id, a model id and a total. The int fields read 0 and parameters reads
 * null until set, so callers must check parameters before reading from it.
 */
package com.huawei.acceptance.modulestation.bean;

public class ResultFirst {

    private int cmd;
    private String content;
    private ParametersBean parameters;
    private int status;

    public int getCmd() {
        return cmd;
    }

    public String getContent() {
        return content;
    }

    public ParametersBean getParameters() {
        return parameters;
    }

    public int getStatus() {
        return status;
    }

    public void setCmd(int cmd) {
        this.cmd = cmd;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setParameters(ParametersBean parameters) {
        this.parameters = parameters;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Static nested, so it can be created without a ResultFirst instance.
     */
    public static class ParametersBean {
        private String jobId;
        private String modelID;
        private int total;

        public String getJobId() {
            return jobId;
        }

        public String getModelID() {
            return modelID;
        }

        public int getTotal() {
            return total;
        }

        public void setJobId(String jobId) {
            this.jobId = jobId;
        }

        public void setModelID(String modelID) {
            this.modelID = modelID;
        }

        public void setTotal(int total) {
            this.total = total;
        }
    }
}
