/*
 * Holds a ranking setup without the response envelope: a rankflag string, a WeightMapBean of seven
 * int weights and a list of regions with double values. Region ids and names come from the
 * snake_case keys region_id and region_name via SerializedName. Gson matches all other fields by
 * name.
 */
package com.huawei.acceptance.moduleinsight.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RankBean {

    /**
     * Kept as raw text; nothing here parses or checks its content.
     */
    private String rankflag;
    private WeightMapBean weightMap;
    /**
     * Null when the key is absent. Its order is whatever the source list gives, since nothing here
     * sorts it.
     */
    private List<RegionMapBean> regionMap;

    public String getRankflag() {
        return rankflag;
    }

    public void setRankflag(String rankflag) {
        this.rankflag = rankflag;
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
     * Each field name joins "weight" and a metric name in one word, for example weighttimeCost,
     * and the JSON keys must be spelled the same way to fill them. Absent weights read as 0, and
     * nothing here normalizes the seven values against each other.
     */
    public static class WeightMapBean {
        private int weighttimeCost;
        private int weightroam;
        private int weightthroughput;
        private int weightserviceability;
        private int weightaccessRatio;
        private int weightcapacity;
        private int weightcoverage;

        public int getWeighttimeCost() {
            return weighttimeCost;
        }

        public void setWeighttimeCost(int weighttimeCost) {
            this.weighttimeCost = weighttimeCost;
        }

        public int getWeightroam() {
            return weightroam;
        }

        public void setWeightroam(int weightroam) {
            this.weightroam = weightroam;
        }

        public int getWeightthroughput() {
            return weightthroughput;
        }

        public void setWeightthroughput(int weightthroughput) {
            this.weightthroughput = weightthroughput;
        }

        public int getWeightserviceability() {
            return weightserviceability;
        }

        public void setWeightserviceability(int weightserviceability) {
            this.weightserviceability = weightserviceability;
        }

        public int getWeightaccessRatio() {
            return weightaccessRatio;
        }

        public void setWeightaccessRatio(int weightaccessRatio) {
            this.weightaccessRatio = weightaccessRatio;
        }

        public int getWeightcapacity() {
            return weightcapacity;
        }

        public void setWeightcapacity(int weightcapacity) {
            this.weightcapacity = weightcapacity;
        }

        public int getWeightcoverage() {
            return weightcoverage;
        }

        public void setWeightcoverage(int weightcoverage) {
            this.weightcoverage = weightcoverage;
        }
    }

    /**
     * value is a double here, whereas RankCapacityBean's region rows keep it as a String.
     */
    public static class RegionMapBean {
        @SerializedName("region_id")
        private String regionId;
        @SerializedName("region_name")
        private String regionName;
        private double value;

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

        public double getValue() {
            return value;
        }

        public void setValue(double value) {
            this.value = value;
        }
    }
}
