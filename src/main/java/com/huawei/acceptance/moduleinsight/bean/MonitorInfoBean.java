/*
 * Holds one evaluation result: an eval code, an index value, a rank string and a list of child
 * entries with the same eval, index and value shape. Both float getters return the stored number
 * passed through ReportTextUtils.round, while the setters store their input unchanged.
 */
package com.huawei.acceptance.moduleinsight.bean;

import com.huawei.acceptance.moduleinsight.util.ReportTextUtils;

import java.util.List;

public class MonitorInfoBean {

    private int eval;
    private float indexValue;
    private String rank;
    private List<ChildBean> child;

    public int getEval() {
        return eval;
    }

    public void setEval(int eval) {
        this.eval = eval;
    }

    /**
     * A read after a write can therefore return a different number than was written, and no
     * accessor returns the raw field.
     */
    public float getIndexValue() {
        return ReportTextUtils.round(indexValue);
    }

    public void setIndexValue(float indexValue) {
        this.indexValue = indexValue;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public List<ChildBean> getChild() {
        return child;
    }

    public void setChild(List<ChildBean> child) {
        this.child = child;
    }


    public static class ChildBean {
        private int eval;
        private String index;
        private float value;

        public int getEval() {
            return eval;
        }

        public void setEval(int eval) {
            this.eval = eval;
        }

        public String getIndex() {
            return index;
        }

        public void setIndex(String index) {
            this.index = index;
        }

        public float getValue() {
            return ReportTextUtils.round(value);
        }

        public void setValue(float value) {
            this.value = value;
        }
    }
}
