/*
 * Groups an error code and message with two lists, FailRecords entries and strings, into one
 * result. With no declared constructor every field starts null until its setter runs, and the
 * getters return the stored list references, so changes made through them show up here.
 */
package com.huawei.acceptance.moduleoperation.configure.bean;

import java.util.List;

public class DeleteSSIDResultBean {

    private String errcode;
    private String errmsg;
    private List<FailRecords> fail;
    private List<String> success;

    public String getErrcode() {
        return errcode;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public List<FailRecords> getFail() {
        return fail;
    }

    public List<String> getSuccess() {
        return success;
    }

    public void setErrcode(String errcode) {
        this.errcode = errcode;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }

    public void setFail(List<FailRecords> fail) {
        this.fail = fail;
    }

    public void setSuccess(List<String> success) {
        this.success = success;
    }
}
