/*
 * Holds a generic ranking response: a result code, four error text fields and a DataBean payload.
 * The payload carries a root value, a rank, a list of per-region entries and a list of key/value
 * pairs, all as plain fields whose accessors only read or write them. Unset references stay null
 * and rank stays 0, so readers must check each list before iterating.
 */
package com.huawei.acceptance.moduleinsight.bean;

import java.util.List;

public class ResultBean {

    /**
     * Null until setData runs, so getData can return null even when resultCode is set.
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

        /**
         * Kept as a String like the other values here, so callers parse it if they need a number.
         */
        private String rootValue;
        private int rank;
        private List<RankListBean> rankList;
        /**
         * Holds SubValuesBean pairs in list order; nothing here stops two entries from sharing a
         * key, so lookups by key must decide which one wins.
         */
        private List<SubValuesBean> subValues;

        public String getRootValue() {
            return rootValue;
        }

        public int getRank() {
            return rank;
        }

        public List<RankListBean> getRankList() {
            return rankList;
        }

        public List<SubValuesBean> getSubValues() {
            return subValues;
        }

        public void setRootValue(String rootValue) {
            this.rootValue = rootValue;
        }

        public void setRank(int rank) {
            this.rank = rank;
        }

        public void setRankList(List<RankListBean> rankList) {
            this.rankList = rankList;
        }

        public void setSubValues(List<SubValuesBean> subValues) {
            this.subValues = subValues;
        }

        /**
         * Has the same three String fields as the region entries in the other ranking beans but is
         * a separate class, so changes here do not carry over.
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

        /**
         * A single key/value pair; both parts are Strings, and either may be null if unset.
         */
        public static class SubValuesBean {

            private String key;
            private String value;

            public String getKey() {
                return key;
            }

            public String getValue() {
                return value;
            }

            public void setKey(String key) {
                this.key = key;
            }

            public void setValue(String value) {
                this.value = value;
            }
        }
    }
}
