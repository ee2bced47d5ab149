/*
 * Wraps the result of a terminal query: an error code and message as strings, a total count and a
 * list of TerminalInfo. total is a separate field and is not derived from the size of data, which
 * stays null until setData is called.
 */
package com.huawei.acceptance.modulestation.tenant.bean;

import java.util.List;

public class TerminalInfoQueryResultBean {
    private String errcode;
    private String errmsg;
    private int total;
    private List<TerminalInfo> data;

    public List<TerminalInfo> getData() {
        return data;
    }

    public String getErrcode() {
        return errcode;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public int getTotal() {
        return total;
    }

    public void setData(List<TerminalInfo> data) {
        this.data = data;
    }

    public void setErrcode(String errcode) {
        this.errcode = errcode;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
