/*
 * Groups an error code, an error message and one SSIDBean into a single result object, filled by
 * the constructor and replaceable through setters. No value is checked, so a null in any field is
 * kept as given and returned unchanged by its getter.
 */
package com.huawei.acceptance.moduleoperation.configure.bean;

import com.huawei.acceptance.libcommon.controllerbean.bean.SSIDBean;

public class AddAndModifySSIDResult {
    private String errcode;
    private String errmsg;
    private SSIDBean data;

    public AddAndModifySSIDResult(String errcode, String errmsg, SSIDBean data) {
        this.errcode = errcode;
        this.errmsg = errmsg;
        this.data = data;
    }

    public SSIDBean getData() {
        return data;
    }

    public String getErrcode() {
        return errcode;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public void setData(SSIDBean data) {
        this.data = data;
    }

    public void setErrcode(String errcode) {
        this.errcode = errcode;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }

}
