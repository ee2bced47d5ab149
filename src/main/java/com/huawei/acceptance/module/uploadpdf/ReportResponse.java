package com.huawei.acceptance.module.uploadpdf;

/**
 * The reply of the report upload, read from JSON: its result and that result's status
 * ("Success" when the report was taken).
 */
public class ReportResponse {
    private Result result;

    public Result getResult() {
        return result;
    }

    public static class Result {
        private String status;

        public String getStatus() {
            return status;
        }
    }
}
