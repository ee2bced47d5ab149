/*
 * Carries one response from a server call: six error text fields, paging counters, three status
 * flags and a list of typed records. Values are set one at a time through the setters and read
 * back through the getters, with no checks between fields. Only the error code is normalized on
 * the way in. The type parameter fixes the element type of the data list.
 */
package com.huawei.acceptance.libcommon.controllerbean;

import java.util.List;

public class BaseResult<T> {

    private String errcode;

    private String errmsg;

    private String errdesc;

    private String errreason;

    private String errdetail;

    private String erradvice;

    private int pageIndex;

    private int pageSize;

    private int totalRecords;

    /**
     * Starts as true, and logout starts as false, so a result whose setters are never called
     * reports those values; loginResponse stays false because no method in this class changes it.
     */
    private boolean remoteServerStats = true;

    private boolean logout = false;

    private boolean loginResponse = false;
    /**
     * Null until setData is called; getData returns the same list reference that was set, so
     * changes made through either side are shared.
     */
    private List<T> data;

    public List<T> getData() {
        return data;
    }

    public String getErradvice() {
        return erradvice;
    }

    public String getErrcode() {
        return errcode;
    }

    public String getErrdesc() {
        return errdesc;
    }

    public String getErrdetail() {
        return errdetail;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public String getErrreason() {
        return errreason;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getTotalRecords() {
        return totalRecords;
    }

    public boolean isLogout() {
        return logout;
    }

    public boolean isRemoteServerStats() {
        return remoteServerStats;
    }

    public void setData(List<T> data) {
        this.data = data;
    }

    public void setErradvice(String erradvice) {
        this.erradvice = erradvice;
    }

    /**
     * Leading and trailing whitespace is trimmed, so " 0 " is stored as "0"; a null code is stored
     * as null, because calling trim on it would throw a NullPointerException.
     */
    public void setErrcode(String errcode) {
        if (null != errcode) {
            this.errcode = errcode.trim();
        } else {
            this.errcode = errcode;
        }
    }

    public void setErrdesc(String errdesc) {
        this.errdesc = errdesc;
    }

    public void setErrdetail(String errdetail) {
        this.errdetail = errdetail;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }

    public void setErrreason(String errreason) {
        this.errreason = errreason;
    }

    public void setLogout(boolean logout) {
        this.logout = logout;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setRemoteServerStats(boolean remoteServerStats) {
        this.remoteServerStats = remoteServerStats;
    }

    public void setTotalRecords(int totalRecords) {
        this.totalRecords = totalRecords;
    }

    @Override
    public String toString() {
        // Prints every field, with string values inside single quotes and the data list rendered
        // through its own toString, so a list that was never set shows as data=null.
        return "BaseResult{" + "errcode='" + errcode + '\'' + ", errmsg='" + errmsg + '\'' + ", errdesc='" + errdesc
                + '\'' + ", errreason='" + errreason + '\'' + ", errdetail='" + errdetail + '\'' + ", erradvice='"
                + erradvice + '\'' + ", pageIndex=" + pageIndex + ", pageSize=" + pageSize + ", totalRecords="
                + totalRecords + ", remoteServerStats=" + remoteServerStats + ", logout=" + logout
                + ", loginResponse=" + loginResponse + ", data=" + data + '}';
    }
}
