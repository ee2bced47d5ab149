/*
 * Response envelope with the same resultCode and error text fields as BaseResultBean, but with a
 * fixed DataBean payload: an int rankValue and a list of per-region detail rows. SerializedName
 * maps the snake_case keys rank_detail, region_id and region_name onto camelCase fields. Gson
 * matches every other field by its own name.
 */
package com.huawei.acceptance.moduleinsight.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RankAccessSuccessBean {

    private DataBean data;
    private String errorAdvice;
    private String errorDes;
    private String errorDetail;
    private String errorReson;
    private int resultCode;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getErrorAdvice() {
        return errorAdvice;
    }

    public void setErrorAdvice(String errorAdvice) {
        this.errorAdvice = errorAdvice;
    }

    public String getErrorDes() {
        return errorDes;
    }

    public void setErrorDes(String errorDes) {
        this.errorDes = errorDes;
    }

    public String getErrorDetail() {
        return errorDetail;
    }

    public void setErrorDetail(String errorDetail) {
        this.errorDetail = errorDetail;
    }

    public String getErrorReson() {
        return errorReson;
    }

    public void setErrorReson(String errorReson) {
        this.errorReson = errorReson;
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public static class DataBean {
        /**
         * Primitive int, so it reads 0 when the key is absent.
         */
        private int rankValue;
        /**
         * Without this mapping Gson would look for a key named rankDetailBeans, and the list would
         * stay null.
         */
        @SerializedName("rank_detail")
        private List<RankDetailBean> rankDetailBeans;

        public int getRankValue() {
            return rankValue;
        }

        public void setRankValue(int rankValue) {
            this.rankValue = rankValue;
        }

        public List<RankDetailBean> getRankDetailBeans() {
            return rankDetailBeans;
        }

        public void setRankDetailBeans(List<RankDetailBean> rankDetailBeans) {
            this.rankDetailBeans = rankDetailBeans;
        }

        /**
         * One region's row. value is a String here, so any numeric comparison needs parsing by the
         * caller.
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

            public void setValue(String value) {
                this.value = value;
            }

            public String getRegionId() {
                return regionId;
            }

            public void setRegionId(String regionId) {
                this.regionId = regionId;
            }

            public String getRegionName() {
                return regionName;
            }

            public void setRegionName(String regionName) {
                this.regionName = regionName;
            }
        }
    }
}
