/*
 * Holds a throughput ranking response whose data is a list of DataBean entries rather than one
 * payload object, alongside a result code and four error text fields. Each entry carries a quota
 * value, a region, a trend, a rank and a list of RankDetailBean rows. Gson's @SerializedName
 * annotations tie the snake_case JSON keys to these camelCase fields, so the Java field names can
 * change freely but the annotation strings must match the incoming keys.
 */
package com.huawei.acceptance.moduleinsight.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RankThroughputBean {

    private String errorAdvice;
    private String errorDes;
    private String errorDetail;
    private String errorReson;
    private int resultCode;
    /**
     * Null until set, and it may hold any number of DataBean entries, including none.
     */
    private List<DataBean> data;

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

    public List<DataBean> getData() {
        return data;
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

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Read from the JSON key quota_num as a String, while the trend beside it is an int, so
         * any arithmetic on it needs parsing first.
         */
        @SerializedName("quota_num")
        private String quotaNum;
        private String region;
        @SerializedName("quota_num_trend")
        private int quotaNumTrend;
        private int rank;
        /**
         * The JSON key rank_detail fills this list; if the key is absent, Gson leaves the field
         * null rather than empty.
         */
        @SerializedName("rank_detail")
        private List<RankDetailBean> rankDetailBeans;

        public String getQuotaNum() {
            return quotaNum;
        }

        public String getRegion() {
            return region;
        }

        public int getQuotaNumTrend() {
            return quotaNumTrend;
        }

        public int getRank() {
            return rank;
        }

        public List<RankDetailBean> getRankDetailBeans() {
            return rankDetailBeans;
        }

        public void setQuotaNum(String quotaNum) {
            this.quotaNum = quotaNum;
        }

        public void setRegion(String region) {
            this.region = region;
        }

        public void setQuotaNumTrend(int quotaNumTrend) {
            this.quotaNumTrend = quotaNumTrend;
        }

        public void setRank(int rank) {
            this.rank = rank;
        }

        public void setRankDetailBeans(List<RankDetailBean> rankDetailBeans) {
            this.rankDetailBeans = rankDetailBeans;
        }

        /**
         * One detail row for an entry; region_id and region_name map to regionId and regionName,
         * while value needs no annotation because the key and the field name agree.
         */
        public static class RankDetailBean {

            private String value;
            @SerializedName("region_id")
            private String regionId;
            @SerializedName("region_name")
            private String regionName;

            public String getValue() {
                return value;
            }

            public String getRegionId() {
                return regionId;
            }

            public String getRegionName() {
                return regionName;
            }

            public void setValue(String value) {
                this.value = value;
            }

            public void setRegionId(String regionId) {
                this.regionId = regionId;
            }

            public void setRegionName(String regionName) {
                this.regionName = regionName;
            }
        }
    }
}
