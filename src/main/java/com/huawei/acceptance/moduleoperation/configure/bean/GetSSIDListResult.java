/*
 * Groups an error code, an error message and a list of SSIDBean entries into one result object,
 * set by the constructor or by setters. The list reference is stored and returned as given, so a
 * null or later changes to the list pass straight through.
 */
package com.huawei.acceptance.moduleoperation.configure.bean;

import com.huawei.acceptance.libcommon.controllerbean.bean.SSIDBean;

import java.util.List;

public class GetSSIDListResult {
    private String errcode;
    private String errmsg;
    private List<SSIDBean> data;

    public GetSSIDListResult(String errcode, String errmsg, List<SSIDBean> data) {
        this.errcode = errcode;
        this.errmsg = errmsg;
        this.data = data;
    }

    public List<SSIDBean> getData() {
        return data;
    }

    public String getErrcode() {
        return errcode;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public void setData(List<SSIDBean> data) {
        this.data = data;
    }

    public void setErrcode(String errcode) {
        this.errcode = errcode;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }

}
