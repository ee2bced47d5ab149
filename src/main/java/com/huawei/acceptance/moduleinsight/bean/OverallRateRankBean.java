/*
 * Holds an overall rate and seven per-category float scores in a nested ValuesBean; both levels
 * are plain get/set pairs.
 */
package com.huawei.acceptance.moduleinsight.bean;

public class OverallRateRankBean {
    /**
     * Stored as a double, unlike the float category scores in ValuesBean.
     */
    private double totalRate;
    /**
     * Null when the source has no values object, so callers check it before reading any category.
     */
    private ValuesBean values;

    public double getTotalRate() {
        return totalRate;
    }

    public void setTotalRate(double totalRate) {
        this.totalRate = totalRate;
    }

    public ValuesBean getValues() {
        return values;
    }

    public void setValues(ValuesBean values) {
        this.values = values;
    }

    /**
     * All seven scores are primitives, so a missing key leaves 0 and cannot be told apart from a
     * real zero score.
     */
    public static class ValuesBean {
        private float capacity;
        private float coverage;
        private float device;
        private float roaming;
        private float successCon;
        private float throughput;
        private float timeCon;

        public float getCapacity() {
            return capacity;
        }

        public void setCapacity(float capacity) {
            this.capacity = capacity;
        }

        public float getCoverage() {
            return coverage;
        }

        public void setCoverage(float coverage) {
            this.coverage = coverage;
        }

        public float getDevice() {
            return device;
        }

        public void setDevice(float device) {
            this.device = device;
        }

        public float getRoaming() {
            return roaming;
        }

        public void setRoaming(float roaming) {
            this.roaming = roaming;
        }

        public float getSuccessCon() {
            return successCon;
        }

        public void setSuccessCon(float successCon) {
            this.successCon = successCon;
        }

        public float getThroughput() {
            return throughput;
        }

        public void setThroughput(float throughput) {
            this.throughput = throughput;
        }

        public float getTimeCon() {
            return timeCon;
        }

        public void setTimeCon(float timeCon) {
            this.timeCon = timeCon;
        }
    }
}
