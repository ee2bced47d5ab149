/*
 * Holds a roaming ranking response: a result code, four error text fields and a DataBean payload.
 * The payload combines a rank, one RatioListBean with three roaming figures and a list of
 * per-region entries. All accessors are plain reads and writes with no validation, so unset
 * references stay null and unset numbers stay 0 or 0.0.
 */
package com.huawei.acceptance.moduleinsight.bean;

import java.util.List;

public class RankRoamingComplianceBean {

    /**
     * Null until setData runs; check it before reading the rank or the lists.
     */
    private DataBean data;
    private String errorAdvice;
    private String errorDes;
    private String errorDetail;
    private String errorReson;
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

    public static class DataBean {

        private int rank;
        /**
         * Holds one RatioListBean object, not a collection, and is null until set.
         */
        private RatioListBean ratioList;
        private List<RankListBean> rankList;

        public int getRank() {
            return rank;
        }

        public RatioListBean getRatioList() {
            return ratioList;
        }

        /**
         * Returns the stored list reference, so a null or empty result means no region rows were
         * set.
         */
        public List<RankListBean> getRankList() {
            return rankList;
        }

        public void setRank(int rank) {
            this.rank = rank;
        }

        public void setRatioList(RatioListBean ratioList) {
            this.ratioList = ratioList;
        }

        public void setRankList(List<RankListBean> rankList) {
            this.rankList = rankList;
        }

        /**
         * Groups the roaming figures: timeCostStandard is an int while the other two are doubles,
         * so a fractional time value would not fit it.
         */
        public static class RatioListBean {

            private int timeCostStandard;
            private double roamStandard;
            private double roamSucc;

            public int getTimeCostStandard() {
                return timeCostStandard;
            }

            public double getRoamStandard() {
                return roamStandard;
            }

            public double getRoamSucc() {
                return roamSucc;
            }

            public void setTimeCostStandard(int timeCostStandard) {
                this.timeCostStandard = timeCostStandard;
            }

            public void setRoamStandard(double roamStandard) {
                this.roamStandard = roamStandard;
            }

            public void setRoamSucc(double roamSucc) {
                this.roamSucc = roamSucc;
            }
        }

        /**
         * Declared separately from the region entry classes in the other beans even though its
         * fields match, so editing one leaves the others unchanged; value is a String.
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
