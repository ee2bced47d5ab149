/*
 * Response envelope like BaseResultBean with a concrete payload: four int averages, an int rank
 * and a per-region list. Each RankListBean repeats avgAssoCost, avgAuthCost and avgDHCPCost for
 * one region and adds the region's id, name and an int value. No field has a SerializedName
 * annotation, so JSON keys must match field names exactly. That includes regionId and regionName,
 * which the other rank beans read from region_id and region_name.
 */
package com.huawei.acceptance.moduleinsight.bean;

import java.util.List;

public class RankAccessTimeBean {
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

    /**
     * avgTimeCost has no counterpart in RankListBean; per-region rows carry only the three other
     * averages and their own value.
     */
    public static class DataBean {
        /**
         * All figures here are primitive ints, so any key missing from the response reads as 0
         * rather than null.
         */
        private int avgAssoCost;
        private int avgAuthCost;
        private int avgDHCPCost;
        private int avgTimeCost;
        private int rank;
        /**
         * Null when the response omits the list, which callers must handle apart from an empty
         * list.
         */
        private List<RankListBean> rankList;

        public int getAvgAssoCost() {
            return avgAssoCost;
        }

        public void setAvgAssoCost(int avgAssoCost) {
            this.avgAssoCost = avgAssoCost;
        }

        public int getAvgAuthCost() {
            return avgAuthCost;
        }

        public void setAvgAuthCost(int avgAuthCost) {
            this.avgAuthCost = avgAuthCost;
        }

        public int getAvgDHCPCost() {
            return avgDHCPCost;
        }

        public void setAvgDHCPCost(int avgDHCPCost) {
            this.avgDHCPCost = avgDHCPCost;
        }

        public int getAvgTimeCost() {
            return avgTimeCost;
        }

        public void setAvgTimeCost(int avgTimeCost) {
            this.avgTimeCost = avgTimeCost;
        }

        public int getRank() {
            return rank;
        }

        public void setRank(int rank) {
            this.rank = rank;
        }

        public List<RankListBean> getRankList() {
            return rankList;
        }

        public void setRankList(List<RankListBean> rankList) {
            this.rankList = rankList;
        }

        public static class RankListBean {
            private int avgAssoCost;
            private int avgAuthCost;
            private int avgDHCPCost;
            /**
             * Filled only from keys spelled regionId and regionName; a response using region_id or
             * region_name leaves them null.
             */
            private String regionId;
            private String regionName;
            /**
             * An int, unlike the String value in RankAccessSuccessBean's detail rows.
             */
            private int value;

            public int getAvgAssoCost() {
                return avgAssoCost;
            }

            public void setAvgAssoCost(int avgAssoCost) {
                this.avgAssoCost = avgAssoCost;
            }

            public int getAvgAuthCost() {
                return avgAuthCost;
            }

            public void setAvgAuthCost(int avgAuthCost) {
                this.avgAuthCost = avgAuthCost;
            }

            public int getAvgDHCPCost() {
                return avgDHCPCost;
            }

            public void setAvgDHCPCost(int avgDHCPCost) {
                this.avgDHCPCost = avgDHCPCost;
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

            public int getValue() {
                return value;
            }

            public void setValue(int value) {
                this.value = value;
            }
        }
    }
}
