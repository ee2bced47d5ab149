/*
 * Holds an error code and message, plus a success list of SuccessRecords and a fail list of
 * strings, as a plain mutable holder. Every field starts null, so callers must check each list
 * before using it.
 */
package com.huawei.acceptance.modulestation.bean;

import java.util.List;

public class GetOldVerDeleteDevicesListResult {
    private String errcode;
    private String errmsg;
    private List<SuccessRecords> success;
    private List<String> fail;

    public String getErrcode() {
        return errcode;
    }

    public void setErrcode(String errcode) {
        this.errcode = errcode;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }

    public List<SuccessRecords> getSuccess() {
        return success;
    }

    public void setSuccess(List<SuccessRecords> success) {
        this.success = success;
    }

    public List<String> getFail() {
        return fail;
    }

    public void setFail(List<String> fail) {
        this.fail = fail;
    }

}
