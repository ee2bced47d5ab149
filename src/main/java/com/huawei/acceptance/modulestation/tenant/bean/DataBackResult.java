/*
 * Overrides the four error-text accessors inherited from BaseResult so they use fields declared
 * here. Each getter returns what the matching setter in this class stored, or null before any set.
 */
package com.huawei.acceptance.modulestation.tenant.bean;

import com.huawei.acceptance.libcommon.controllerbean.BaseResult;

public class DataBackResult<T> extends BaseResult {

    private String erradvice;

    private String errdesc;

    private String errdetail;

    private String errreason;

    @Override
    public String getErradvice() {
        return erradvice;
    }

    @Override
    public String getErrdesc() {
        return errdesc;
    }

    @Override
    public String getErrdetail() {
        return errdetail;
    }

    @Override
    public String getErrreason() {
        return errreason;
    }

    @Override
    public void setErradvice(String erradvice) {
        this.erradvice = erradvice;
    }

    @Override
    public void setErrdesc(String errdesc) {
        this.errdesc = errdesc;
    }

    @Override
    public void setErrdetail(String errdetail) {
        this.errdetail = errdetail;
    }

    @Override
    public void setErrreason(String errreason) {
        this.errreason = errreason;
    }

}
