/*
 * Holds a response made of an error code, an error message and a list of DataDTO entries, each
 * carrying its own resultCode, code and detail strings. All fields start null and have only plain
 * accessors, so a caller can compare the top-level errcode with each entry's resultCode.
 */
package com.huawei.acceptance.modulestation.bean;

import java.util.List;

public class LicensenCodeResult {

    private String errcode;
    private String errmsg;

    private List<DataDTO> data;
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

    public List<DataDTO> getData() {
        return data;
    }

    public void setData(List<DataDTO> data) {
        this.data = data;
    }

    /**
     * Declared static, so an entry can be created with no enclosing LicensenCodeResult instance;
     * its three strings start null and are never checked.
     */
    public static class DataDTO {

        private String resultCode;
        private String code;
        private String detail;

        public String getResultCode() {
            return resultCode;
        }

        public void setResultCode(String resultCode) {
            this.resultCode = resultCode;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getDetail() {
            return detail;
        }

        public void setDetail(String detail) {
            this.detail = detail;
        }
    }
}
