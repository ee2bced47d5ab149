package com.huawei.acceptance.modulestation.bean;

import java.util.List;

/**
 * The controller's licence import records: each code entered, when, and how it went.
 */
public class LicensenRecordResult {
    private String errcode;

    private String errmsg;

    private List<DataDTO> data;

    public String getErrcode() {
        return errcode;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public List<DataDTO> getData() {
        return data;
    }

    /**
     * One import: the code, its time and its result text.
     */
    public static class DataDTO {
        private String code;

        private String time;

        private String result;

        public String getCode() {
            return code;
        }

        public String getTime() {
            return time;
        }

        public String getResult() {
            return result;
        }
    }
}
