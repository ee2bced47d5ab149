/*
 * Holds one ranking response as plain fields: a result code, four error text fields and a DataBean
 * payload that carries a rank, four double metrics and a list of per-region entries. Every
 * accessor only reads or writes its field, with no checks, so nulls, empty lists and any numbers
 * pass through unchanged. Callers fill it through the setters and then read the nested objects top
 * down: data first, then its rankList.
 */
package com.huawei.acceptance.moduleinsight.bean;

import java.util.List;

public class RankCoverageBean {

    /**
     * Stays null until setData runs, so readers of getData must allow for a missing payload.
     */
    private DataBean data;
    private String errorAdvice;
    private String errorDes;
    private String errorDetail;
    private String errorReson;
    /**
     * Defaults to 0 when never set; nothing here ties its value to the error fields.
     */
    private int resultCode;

    public DataBean getData() {
        return data;
    }

    public String getErrorAdvice() {
        return errorAdvice;
    }

    public String getErrorDes() {
        return errorDes;
    }

    public String getErrorDetail() {
        return errorDetail;
    }

    public String getErrorReson() {
        return errorReson;
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setErrorAdvice(String errorAdvice) {
        this.errorAdvice = errorAdvice;
    }

    public void setErrorDes(String errorDes) {
        this.errorDes = errorDes;
    }

    public void setErrorDetail(String errorDetail) {
        this.errorDetail = errorDetail;
    }

    public void setErrorReson(String errorReson) {
        this.errorReson = errorReson;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    /**
     * Payload holding the rank and the metrics; the four double fields default to 0.0 and rank
     * defaults to 0 if they are never set.
     */
    public static class DataBean {

        private int rank;
        private double discardACH;
        private double rssiACH;
        private double latencyACH;
        private double coverageACH;
        private List<RankListBean> rankList;

        public int getRank() {
            return rank;
        }

        public double getDiscardACH() {
            return discardACH;
        }

        public double getRssiACH() {
            return rssiACH;
        }

        public double getLatencyACH() {
            return latencyACH;
        }

        public double getCoverageACH() {
            return coverageACH;
        }

        public List<RankListBean> getRankList() {
            // Returns the stored list itself rather than a copy, so a caller's changes to it are
            // seen by every later reader of this bean.
            return rankList;
        }

        public void setRank(int rank) {
            this.rank = rank;
        }

        public void setDiscardACH(double discardACH) {
            this.discardACH = discardACH;
        }

        public void setRssiACH(double rssiACH) {
            this.rssiACH = rssiACH;
        }

        public void setLatencyACH(double latencyACH) {
            this.latencyACH = latencyACH;
        }

        public void setCoverageACH(double coverageACH) {
            this.coverageACH = coverageACH;
        }

        public void setRankList(List<RankListBean> rankList) {
            this.rankList = rankList;
        }

        /**
         * One region's entry in the ranking; value is kept as a String, so any numeric use needs
         * parsing by the caller.
         */
        public static class RankListBean {

            private String regionId;
            private String regionName;
            private String value;

            public String getRegionId() {
                return regionId;
            }

            public String getRegionName() {
                return regionName;
            }

            public String getValue() {
                return value;
            }

            public void setRegionId(String regionId) {
                this.regionId = regionId;
            }

            public void setRegionName(String regionName) {
                this.regionName = regionName;
            }

            public void setValue(String value) {
                this.value = value;
            }

        }
    }
}
