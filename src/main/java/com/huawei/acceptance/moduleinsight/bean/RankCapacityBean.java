/*
 * Response envelope with the same resultCode and error text fields as BaseResultBean. Its DataBean
 * payload holds capacity and channelusage as doubles, rank, recentChag and usercount as ints,
 * three nested objects and a list of region rows. Of the nested types only the region rows declare
 * fields. BasicValuesBean, RankListBean and WeightMapBean are empty, so parsing keeps only whether
 * each object was present. Region ids and names come from region_id and region_name via
 * SerializedName.
 */
package com.huawei.acceptance.moduleinsight.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RankCapacityBean {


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
        private BasicValuesBean basicValues;
        private double capacity;
        private double channelusage;
        private int rank;
        /**
         * A single object, not a list, unlike the rankList field of RankAccessTimeBean.
         */
        private RankListBean rankList;
        private int recentChag;
        private int usercount;
        /**
         * Refers to this class's own empty WeightMapBean, not RankBean.WeightMapBean, so no weight
         * values are kept.
         */
        private WeightMapBean weightMap;
        private List<RegionMapBean> regionMap;

        public BasicValuesBean getBasicValues() {
            return basicValues;
        }

        public void setBasicValues(BasicValuesBean basicValues) {
            this.basicValues = basicValues;
        }

        public double getCapacity() {
            return capacity;
        }

        public void setCapacity(double capacity) {
            this.capacity = capacity;
        }

        public double getChannelusage() {
            return channelusage;
        }

        public void setChannelusage(double channelusage) {
            this.channelusage = channelusage;
        }

        public int getRank() {
            return rank;
        }

        public void setRank(int rank) {
            this.rank = rank;
        }

        public RankListBean getRankList() {
            return rankList;
        }

        public void setRankList(RankListBean rankList) {
            this.rankList = rankList;
        }

        public int getRecentChag() {
            return recentChag;
        }

        public void setRecentChag(int recentChag) {
            this.recentChag = recentChag;
        }

        public int getUsercount() {
            return usercount;
        }

        public void setUsercount(int usercount) {
            this.usercount = usercount;
        }

        public WeightMapBean getWeightMap() {
            return weightMap;
        }

        public void setWeightMap(WeightMapBean weightMap) {
            this.weightMap = weightMap;
        }

        public List<RegionMapBean> getRegionMap() {
            return regionMap;
        }

        public void setRegionMap(List<RegionMapBean> regionMap) {
            this.regionMap = regionMap;
        }

        /**
         * With no fields, Gson skips every key inside this object. The getter then returns an
         * empty instance when the key was present and null when it was not.
         */
        public static class BasicValuesBean {
        }

        public static class RankListBean {
        }

        public static class WeightMapBean {
        }

        public static class RegionMapBean {
            @SerializedName("region_id")
            private String regionId;
            @SerializedName("region_name")
            private String regionName;
            /**
             * Kept as a String, whereas RankBean's region rows hold a double, so moving values
             * between the two needs parsing.
             */
            private String value;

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

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }
        }
    }
}
